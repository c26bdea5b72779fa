/*
 * Wires the mod into the client at startup: loads the config, registers two key mappings, attaches
 * the radar layer after the crosshair and hooks a handler run at the end of every client tick. The
 * active RadarConfig lives in one static field that the HUD and scanner read through config() each
 * frame, so replacing it on reload takes effect on the next frame.
 */
package com.norvitix.mobradar;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Точка входа на клиенте: конфиг, клавиши, HUD-элемент, тики. */
public class MobRadarClient implements ClientModInitializer {

    public static final String MOD_ID = "mobradar";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Starts as an in-memory default so config() does not return null before onInitializeClient
     * swaps in the loaded one.
     */
    private static RadarConfig config = new RadarConfig();

    public static RadarConfig config() {
        return config;
    }

    /**
     * Both keys are built with InputConstants.UNKNOWN, so they have no default binding and do
     * nothing until the player assigns one in the controls menu.
     */
    private static final KeyMapping TOGGLE_KEY = createKey("key.mobradar.toggle");
    private static final KeyMapping RELOAD_KEY = createKey("key.mobradar.reload");

    @Override
    public void onInitializeClient() {
        config = RadarConfig.load();

        registerKey(TOGGLE_KEY);
        registerKey(RELOAD_KEY);

        RadarHudElement radar = new RadarHudElement();
        // Слой рисуется сразу после прицела.
        HudElementRegistry.attachElementAfter(
                VanillaHudElements.CROSSHAIR,
                Identifier.fromNamespaceAndPath(MOD_ID, "radar"),
                (graphics, tickCounter) -> radar.render(graphics, tickCounter.getGameTimeDeltaPartialTick(false)));

        ClientTickEvents.END_CLIENT_TICK.register(MobRadarClient::handleKeys);

        LOGGER.info("[{}] Радар мобов загружен", MOD_ID);
    }

    private static KeyMapping createKey(String translationKey) {
        return new KeyMapping(translationKey, InputConstants.Type.KEYSYM,
                InputConstants.UNKNOWN.getValue(), KeyMapping.Category.MISC);
    }

    private static void registerKey(KeyMapping key) {
        KeyMappingHelper.registerKeyMapping(key);
    }

    private static void handleKeys(Minecraft minecraft) {
        // Each loop drains every click queued since the last tick; two presses in one tick flip
        // the flag twice and end where they started, saving both times.
        while (TOGGLE_KEY.consumeClick()) {
            config.enabled = !config.enabled;
            config.save();
            say(minecraft, config.enabled ? "mobradar.message.enabled" : "mobradar.message.disabled");
        }
        while (RELOAD_KEY.consumeClick()) {
            // Replaces the whole object with what is on disk, discarding unsaved in-memory state;
            // a missing or unreadable file yields defaults that load() writes back.
            config = RadarConfig.load();
            say(minecraft, "mobradar.message.reloaded");
        }
    }

    private static void say(Minecraft minecraft, String translationKey) {
        // If gui is not set yet the message is dropped instead of failing.
        if (minecraft.gui == null) {
            return;
        }
        minecraft.gui.hud.setOverlayMessage(Component.translatable(translationKey), false);
    }
}
