/*
 * Defines the JSON-backed settings and the rules that turn an entity into a tracking decision and
 * a color. Gson maps the public fields of RadarConfig and its nested Targets, Colors, Arc and Fade
 * classes to mobradar.json in the Fabric config directory; load() reads it, sanitize() repairs
 * nulls and out-of-range numbers, and save() writes the object back. The scanner calls groupOf
 * once per entity and hands the result to both shouldTrack and colorOf, so they share one
 * classification.
 */
package com.norvitix.mobradar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;

/** Настройки мода: что трекать, какими цветами, как рисовать. Хранится в конфиге Fabric. */
public class RadarConfig {

    public static class Targets {
        public boolean hostile = true;
        public boolean players = false;
        public boolean animals = false;
        public boolean otherLiving = false;
        /** Полные id (пример: "minecraft:ender_dragon") — трекать ВСЕГДА, минуя правила выше. */
        public List<String> include = new ArrayList<>();
        /** Полные id — НЕ трекать никогда; главный приоритет. */
        public List<String> exclude = new ArrayList<>();
    }

    public static class Colors {
        /** Брать встроенные цвета мобов из MobPalette. */
        public boolean useBuiltInPalette = true;

        public String hostile = "#FF3B30";
        public String player = "#4DA3FF";
        public String animal = "#7BE04F";
        public String other = "#D0D0D0";

        /**
         * Per-id overrides keyed by full entity id, e.g. "minecraft:creeper" -> "#00FF00"; they
         * win over both the palette and the group colors.
         */
        public Map<String, String> byEntity = new HashMap<>();
    }

    public static class Arc {
        public double spanDegrees = 26.0;
        public double thickness = 4.0;
        /** Толщина самой дальней дуги относительно ближней (дальние — тоньше). */
        public double farThicknessScale = 0.55;
        public double marginPx = 10.0;
        public int segments = 20;
        /** Мягкое затухание к краям дуги. */
        public boolean softEnds = true;
        public double alphaNear = 0.95;
        public double alphaFar = 0.18;
    }

    public static class Fade {
        public double inTicks = 2.0;
        public double outTicks = 5.0;
    }

    public boolean enabled = true;
    public double maxDistance = 24.0;
    public boolean ignoreInvisible = true;
    /** Запас в градусах к половине FOV при проверке «вне кадра». */
    public double fovMarginDegrees = 5.0;
    public Targets targets = new Targets();
    public Colors colors = new Colors();
    public Arc arc = new Arc();
    public Fade fade = new Fade();

    /**
     * NOT_LIVING has no toggle in Targets; such entities are tracked only when their id is in
     * include.
     */
    public enum Group {HOSTILE, PLAYER, ANIMAL, OTHER, NOT_LIVING}

    /**
     * Order matters: Player is tested first because players are also LivingEntity, and non-living
     * entities are sorted out before the hostile test.
     */
    public static Group groupOf(Entity entity) {
        if (entity instanceof Player) {
            return Group.PLAYER;
        }
        if (!(entity instanceof LivingEntity)) {
            return Group.NOT_LIVING;
        }
        // Either implementing Enemy or being in the MONSTER category is enough to count as
        // hostile.
        if (entity instanceof Enemy || entity.getType().getCategory() == MobCategory.MONSTER) {
            return Group.HOSTILE;
        }
        // Remaining living entities split on category alone: MISC becomes OTHER, every other
        // category becomes ANIMAL.
        return entity.getType().getCategory() == MobCategory.MISC ? Group.OTHER : Group.ANIMAL;
    }

    /**
     * Priority is exclude, then include, then the group flag: an id in both lists is not tracked,
     * and include enables even a NOT_LIVING entity that the switch would reject.
     */
    public boolean shouldTrack(Entity entity, Group group) {
        String id = EntityType.getKey(entity.getType()).toString();
        if (targets.exclude.contains(id)) {
            return false;
        }
        if (targets.include.contains(id)) {
            return true;
        }
        return switch (group) {
            case HOSTILE -> targets.hostile;
            case PLAYER -> targets.players;
            case ANIMAL -> targets.animals;
            case OTHER -> targets.otherLiving;
            case NOT_LIVING -> false;
        };
    }

    /**
     * Priority is the byEntity override, then the built-in palette when enabled, then the group
     * color; OTHER and NOT_LIVING both land in the default branch.
     */
    public int colorOf(Entity entity, Group group) {
        String id = EntityType.getKey(entity.getType()).toString();
        String override = colors.byEntity.get(id);
        if (override != null) {
            // A malformed override falls back to white, not to the group color.
            return parseColor(override, 0xFFFFFF);
        }
        if (colors.useBuiltInPalette) {
            Integer fromPalette = MobPalette.get(id);
            if (fromPalette != null) {
                return fromPalette;
            }
        }
        return switch (group) {
            case HOSTILE -> parseColor(colors.hostile, 0xFF3B30);
            case PLAYER -> parseColor(colors.player, 0x4DA3FF);
            case ANIMAL -> parseColor(colors.animal, 0x7BE04F);
            default -> parseColor(colors.other, 0xD0D0D0);
        };
    }

    /**
     * Returns min when value is below it, otherwise the smaller of value and max; e.g. clamp(300,
     * 2, 128) gives 128.
     */
    private static double clamp(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    private static int clamp(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    /**
     * Парсер цвета: «#RRGGBB», «0xRRGGBB» или «RRGGBB» без учёта регистра.
     * Записанный от руки конфиг не должен ронять мод при загрузке.
     */
    private static int parseColor(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        // Trimming and lower-casing accept inputs like " #ff3b30 " or "0XFF3B30".
        String hex = value.trim().toLowerCase(Locale.ROOT);
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        } else if (hex.startsWith("0x")) {
            hex = hex.substring(2);
        }
        try {
            // Parsing as long and masking keeps the low 24 bits: "#ff3b30" gives 0xFF3B30, and
            // "#80ff3b30" drops its top byte to give the same; empty or non-hex text throws and
            // returns the fallback.
            return (int) (Long.parseLong(hex, 16) & 0xFFFFFF);
        } catch (NumberFormatException e) {
            MobRadarClient.LOGGER.warn("[mobradar] не понял цвет '{}', беру запасной", value);
            return fallback;
        }
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("mobradar.json");

    /**
     * Returns a usable config in every case: a readable file is parsed and sanitized, otherwise
     * defaults are created and saved, which also overwrites a file that failed to parse.
     */
    public static RadarConfig load() {
        if (Files.exists(PATH)) {
            try (Reader reader = Files.newBufferedReader(PATH, StandardCharsets.UTF_8)) {
                // Gson builds the object through the no-argument constructor, so keys missing from
                // the file keep their field defaults, while keys written as null arrive as null
                // and are repaired by sanitize().
                RadarConfig loaded = GSON.fromJson(reader, RadarConfig.class);
                // An empty file parses to null and falls through to the defaults below.
                if (loaded != null) {
                    loaded.sanitize();
                    return loaded;
                }
            } catch (Exception e) {
                MobRadarClient.LOGGER.error(
                        "[mobradar] не смог прочитать конфиг, беру настройки по умолчанию", e);
            }
        }
        RadarConfig fresh = new RadarConfig();
        fresh.save();
        return fresh;
    }

    /** Делает значения из файла безопасными для рендера: мусор превращается в разумный дефолт. */
    private void sanitize() {
        if (targets == null) {
            targets = new Targets();
        }
        if (colors == null) {
            colors = new Colors();
        }
        if (arc == null) {
            arc = new Arc();
        }
        if (fade == null) {
            fade = new Fade();
        }
        if (targets.include == null) {
            targets.include = new ArrayList<>();
        }
        if (targets.exclude == null) {
            targets.exclude = new ArrayList<>();
        }
        if (colors.byEntity == null) {
            colors.byEntity = new HashMap<>();
        }
        // Kept at least 1 because the HUD divides entity distances by maxDistance.
        maxDistance = Math.max(1.0, maxDistance);
        fovMarginDegrees = clamp(fovMarginDegrees, -20.0, 60.0);
        arc.spanDegrees = clamp(arc.spanDegrees, 2.0, 180.0);
        arc.thickness = Math.max(1.0, arc.thickness);
        arc.farThicknessScale = clamp(arc.farThicknessScale, 0.05, 1.0);
        arc.marginPx = Math.max(0.0, arc.marginPx);
        // The HUD divides by segments when placing and sizing each slice, so it cannot drop below
        // 2.
        arc.segments = clamp(arc.segments, 2, 128);
        arc.alphaNear = clamp(arc.alphaNear, 0.0, 1.0);
        arc.alphaFar = clamp(arc.alphaFar, 0.0, 1.0);
        fade.inTicks = Math.max(0.0, fade.inTicks);
        fade.outTicks = Math.max(0.0, fade.outTicks);
    }

    /**
     * Creates the config directory if needed and rewrites the whole file; write errors are logged
     * and swallowed, so callers never see them.
     */
    public void save() {
        try {
            Files.createDirectories(PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(PATH, StandardCharsets.UTF_8)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            MobRadarClient.LOGGER.error("[mobradar] не смог сохранить конфиг", e);
        }
    }
}
