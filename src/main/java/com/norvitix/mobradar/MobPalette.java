/*
 * Holds a fixed lookup table from full entity type ids to 24-bit RGB colors, filled once when the
 * class is initialized and only read afterwards. Each entry is registered under a short path and
 * stored with the "minecraft:" prefix, so lookups must use the full id string that
 * RadarConfig.colorOf builds from the entity type. The table carries no alpha; the HUD ORs its own
 * alpha into the top byte, so each value has to stay within 0xFFFFFF.
 */
package com.norvitix.mobradar;

import java.util.HashMap;
import java.util.Map;

/** Встроенная палитра цветов для базовых мобов ванилы, ключ — id типа. */
public final class MobPalette {

    /**
     * Keys are full ids such as "minecraft:zombie" and values are plain RGB; registering the same
     * path twice keeps only the later color.
     */
    private static final Map<String, Integer> COLORS = new HashMap<>();

    static {
        // === Нежить ===
        put("zombie", 0x4C9E4C);
        put("zombie_villager", 0x6E8C4C);
        put("husk", 0xC2B280);
        put("camel_husk", 0xD9C48A);
        put("drowned", 0x56A08C);
        put("parched", 0xD8A85C);
        put("giant", 0x2F7A2F);
        put("zombified_piglin", 0x8FBF7A);
        put("zoglin", 0xC09080);
        put("zombie_horse", 0x6E9E7E);
        put("zombie_nautilus", 0x5A8C9E);

        put("skeleton", 0xE0E0E0);
        put("stray", 0xB9E4F0);
        put("bogged", 0x8FA87A);
        put("wither_skeleton", 0x6A6A6A);
        put("skeleton_horse", 0xC8C8C8);

        put("spider", 0xA44A3A);
        put("cave_spider", 0x2E9E9E);
        put("silverfish", 0x9AA0A6);
        put("endermite", 0x6F4FA0);

        put("creeper", 0x7CFF6B);
        put("ghast", 0xF2F2F2);
        put("happy_ghast", 0xFFE7A8);
        put("blaze", 0xFFB100);
        put("magma_cube", 0xFF6A2B);
        put("slime", 0x46C24A);
        put("breeze", 0x7FE7DC);
        put("sulfur_cube", 0xE8D84A);

        put("enderman", 0xA64DFF);
        put("shulker", 0x9A7FB0);
        put("pillager", 0x8A9A7B);
        put("vindicator", 0x6E7A6E);
        put("evoker", 0xD8D2C0);
        put("illusioner", 0x7FA8D8);
        put("vex", 0x8FA8FF);
        put("ravager", 0x6E5A4A);
        put("witch", 0x9A6FB0);
        put("piglin", 0xE8A0A0);
        put("piglin_brute", 0xC97070);
        put("hoglin", 0xD08A6E);
        put("strider", 0xC0405A);

        put("guardian", 0x3FBFB0);
        put("elder_guardian", 0xB8AEC8);
        put("phantom", 0x4C8C8C);

        put("warden", 0x22E0C8);
        put("creaking", 0xD97A2B);

        put("killer_bunny", 0xFF8080);
        put("wither", 0xFF2A6D);
        put("ender_dragon", 0xC040FF);
        put("wolf", 0xE8E8E8);
        put("polar_bear", 0xFAFAFA);
        put("iron_golem", 0xC8C8B0);
        put("copper_golem", 0xE07A3A);
        put("bee", 0xFFD24A);
        put("llama", 0xD8C0A0);
        put("trader_llama", 0xC0A8D8);
        put("goat", 0xBFAE96);
        put("panda", 0xF0F0F0);
        put("dolphin", 0x8FC0D8);
        put("pufferfish", 0xF0C040);
        put("cow", 0x8B5A2B);
        put("mooshroom", 0xB03030);
        put("pig", 0xF0A0A8);
        put("sheep", 0xF0EDE4);
        put("chicken", 0xF0E0C0);
        put("horse", 0xC8A070);
        put("cat", 0xD8A860);
        put("fox", 0xE08840);
        put("rabbit", 0xC8A888);
        put("villager", 0xA07850);
        put("wandering_trader", 0x5A7FB0);
        put("allay", 0x7FD8FF);

        put("axolotl", 0xF0A0D0);
        put("frog", 0xC0D040);
        put("turtle", 0x7FC060);

        put("armadillo", 0xB08858);
        put("sniffer", 0xB05A80);
        put("camel", 0xE0C080);
        put("nautilus", 0x7FB8C8);

        put("mannequin", 0xB0B0B0);
    }

    private MobPalette() {}

    /** Цвет из палитры или null, если моба там нет. */
    public static Integer get(String entityId) {
        // Returns a boxed Integer so a missing id is distinguishable from black (0x000000);
        // colorOf falls back to the group colors on null.
        return COLORS.get(entityId);
    }

    /**
     * put("zombie", ...) stores the key "minecraft:zombie", so ids from other namespaces never
     * match here and get their color from the config instead.
     */
    private static void put(String path, int rgb) {
        COLORS.put("minecraft:" + path, rgb);
    }
}
