/*
 * Starts the stub game, which reads fabric.mod.json from the class path, and checks what the mod's
 * client entrypoint set up: the default config file, the toggle and reload key mappings, and the
 * radar HUD layer placed directly after the crosshair.
 */
package com.norvitix.mobradar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

class LoadingTest {

    @Test
    void loaderStartsTheModThroughItsFabricModJson() throws Exception {
        Game.start();

        assertTrue(Files.exists(Game.CONFIG), "the entrypoint wrote the default config");
        List<String> mappings = Minecraft.getInstance().options.keyMappings.stream().map(KeyMapping::getName).toList();
        assertTrue(mappings.containsAll(List.of("key.mobradar.toggle", "key.mobradar.reload")), mappings.toString());
        List<Identifier> layers = HudElementRegistry.layers().stream().map(HudElementRegistry.Layer::id).toList();
        // indexOf gives -1 for a missing layer. The crosshair is at index 0 in the stub registry,
        // so the radar must sit at index 1.
        assertEquals(layers.indexOf(VanillaHudElements.CROSSHAIR) + 1,
                layers.indexOf(Identifier.fromNamespaceAndPath("mobradar", "radar")), layers.toString());
    }
}
