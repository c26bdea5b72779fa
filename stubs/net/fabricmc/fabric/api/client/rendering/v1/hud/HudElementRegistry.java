// Stand-in for Fabric API's HUD registry: the ordered HUD layers that each frame draws, starting with the crosshair.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.resources.Identifier;

public final class HudElementRegistry {

    public record Layer(Identifier id, HudElement element) {}

    private static final List<Layer> LAYERS = new ArrayList<>();

    static {
        // The game's crosshair is a sprite drawn among many vanilla HUD layers; here it is the
        // only layer, made of two white fills.
        LAYERS.add(new Layer(VanillaHudElements.CROSSHAIR, (graphics, deltaTracker) -> {
            int x = graphics.guiWidth() / 2;
            int y = graphics.guiHeight() / 2;
            graphics.fill(x - 4, y, x + 5, y + 1, 0xFFFFFFFF);
            graphics.fill(x, y - 4, x + 1, y + 5, 0xFFFFFFFF);
        }));
    }

    private HudElementRegistry() {}

    public static void attachElementAfter(Identifier before, Identifier id, HudElement element) {
        for (int i = 0; i < LAYERS.size(); i++) {
            if (LAYERS.get(i).id().equals(before)) {
                LAYERS.add(i + 1, new Layer(id, element));
                return;
            }
        }
        throw new IllegalArgumentException("No HUD layer " + before);
    }

    /** The layers in drawing order. */
    public static List<Layer> layers() {
        return Collections.unmodifiableList(LAYERS);
    }
}
