/*
 * Unit tests of RadarConfig that need no running game. They cover sorting entities into groups,
 * the include/exclude tracking rules, the order in which colours are resolved, and loading the
 * JSON file at Game.CONFIG. Loading is tested three ways: writing defaults when the file is
 * missing, repairing bad values, and replacing a file that cannot be parsed.
 */
package com.norvitix.mobradar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

class RadarConfigTest {

    private static final Vec3 HERE = new Vec3(0, 0, 0);

    /**
     * Every type gets the minecraft namespace, so the ids used in targets and colours are
     * "minecraft:" plus path. The size is fixed at player dimensions.
     */
    private static EntityType type(String path, MobCategory category) {
        return new EntityType(Identifier.fromNamespaceAndPath("minecraft", path), category, 0.6f, 1.8f);
    }

    /**
     * A player that also carries the Enemy marker and the MONSTER category; the test expects
     * PLAYER to win over both hostile signs.
     */
    private static class EnemyPlayer extends Player implements Enemy {
        EnemyPlayer() {
            super(type("player", MobCategory.MONSTER), HERE);
        }
    }

    @BeforeEach
    void noFile() throws Exception {
        // Without this, load would read a file left behind by another test or by a game start.
        Files.deleteIfExists(Game.CONFIG);
    }

    @Test
    void groupsAndTrackingRules() {
        Entity zombie = new Monster(type("zombie", MobCategory.MONSTER), HERE);
        Entity cow = new LivingEntity(type("cow", MobCategory.CREATURE), HERE);
        Entity arrow = new Entity(type("arrow", MobCategory.MISC), HERE);
        assertEquals(RadarConfig.Group.PLAYER, RadarConfig.groupOf(new EnemyPlayer()));
        assertEquals(RadarConfig.Group.HOSTILE, RadarConfig.groupOf(zombie));
        // A Monster class counts as hostile even with CREATURE category, and a MONSTER category
        // counts as hostile on a plain LivingEntity. A living MISC entity is OTHER, and an entity
        // that is not a LivingEntity is NOT_LIVING.
        assertEquals(RadarConfig.Group.HOSTILE, RadarConfig.groupOf(new Monster(type("x", MobCategory.CREATURE), HERE)));
        assertEquals(RadarConfig.Group.HOSTILE, RadarConfig.groupOf(new LivingEntity(type("y", MobCategory.MONSTER), HERE)));
        assertEquals(RadarConfig.Group.OTHER, RadarConfig.groupOf(new LivingEntity(type("z", MobCategory.MISC), HERE)));
        assertEquals(RadarConfig.Group.ANIMAL, RadarConfig.groupOf(cow));
        assertEquals(RadarConfig.Group.NOT_LIVING, RadarConfig.groupOf(arrow));

        RadarConfig config = new RadarConfig();
        // By default hostiles are tracked, while animals and non-living entities are not.
        assertTrue(config.shouldTrack(zombie, RadarConfig.Group.HOSTILE));
        assertFalse(config.shouldTrack(cow, RadarConfig.Group.ANIMAL));
        assertFalse(config.shouldTrack(arrow, RadarConfig.Group.NOT_LIVING));
        config.targets.include.add("minecraft:cow");
        config.targets.include.add("minecraft:arrow");
        config.targets.include.add("minecraft:zombie");
        // The zombie is on both lists at once, to show that exclude wins.
        config.targets.exclude.add("minecraft:zombie");
        assertTrue(config.shouldTrack(cow, RadarConfig.Group.ANIMAL));
        assertTrue(config.shouldTrack(arrow, RadarConfig.Group.NOT_LIVING));
        assertFalse(config.shouldTrack(zombie, RadarConfig.Group.HOSTILE), "exclude beats include");
    }

    @Test
    void coloursOverrideThenPaletteThenGroup() {
        Entity zombie = new Monster(type("zombie", MobCategory.MONSTER), HERE);
        Entity unknown = new Monster(type("unknown_mob", MobCategory.MONSTER), HERE);
        RadarConfig config = new RadarConfig();
        // With the built-in palette on, a known id gets its own colour. An id the palette lacks
        // falls back to the hostile group colour 0xFF3B30.
        assertEquals(0x4C9E4C, config.colorOf(zombie, RadarConfig.Group.HOSTILE));
        assertEquals(0xFF3B30, config.colorOf(unknown, RadarConfig.Group.HOSTILE));
        config.colors.byEntity.put("minecraft:zombie", "0x12AB34");
        assertEquals(0x12AB34, config.colorOf(zombie, RadarConfig.Group.HOSTILE));
        // Eight hex digits are read as ARGB: 0x80 is alpha and is dropped, leaving 0xFF0000.
        config.colors.byEntity.put("minecraft:zombie", "#80FF0000");
        assertEquals(0xFF0000, config.colorOf(zombie, RadarConfig.Group.HOSTILE), "alpha byte dropped");
        // An override that cannot be parsed gives white rather than falling through to the palette
        // or the group colour.
        config.colors.byEntity.put("minecraft:zombie", "green");
        assertEquals(0xFFFFFF, config.colorOf(zombie, RadarConfig.Group.HOSTILE), "unparsable override is white");
        config.colors.byEntity.clear();
        // With the palette off and no override, the group colour string decides.
        config.colors.useBuiltInPalette = false;
        config.colors.hostile = "#00FF00";
        assertEquals(0x00FF00, config.colorOf(zombie, RadarConfig.Group.HOSTILE));
    }

    @Test
    void missingFileIsWrittenWithDefaults() throws Exception {
        RadarConfig config = RadarConfig.load();
        assertTrue(config.enabled);
        // The default file is written with "key": value spacing, and maxDistance is written as the
        // double 24.0.
        assertTrue(Files.readString(Game.CONFIG).contains("\"maxDistance\": 24.0"));
    }

    @Test
    void outOfRangeValuesAndNullSectionsAreRepaired() throws Exception {
        // Expected repairs: maxDistance -3 is raised to 1.0 and fovMarginDegrees 90 is cut to
        // 60.0. The null colors and fade sections and the null include list come back as defaults,
        // while the explicit "hostile": false is kept. In arc, 1000 segments become 128, alphaNear
        // 2 becomes 1.0, thickness 0 becomes 1.0 and farThicknessScale 0 becomes 0.05.
        Files.writeString(Game.CONFIG, """
                {"maxDistance": -3, "fovMarginDegrees": 90, "colors": null, "fade": null,
                 "targets": {"include": null, "hostile": false},
                 "arc": {"segments": 1000, "alphaNear": 2, "thickness": 0, "farThicknessScale": 0}}
                """);
        RadarConfig config = RadarConfig.load();
        assertEquals(1.0, config.maxDistance);
        assertEquals(60.0, config.fovMarginDegrees);
        assertTrue(config.colors.byEntity.isEmpty());
        assertEquals(2.0, config.fade.inTicks);
        assertTrue(config.targets.include.isEmpty());
        assertFalse(config.targets.hostile);
        assertEquals(128, config.arc.segments);
        assertEquals(1.0, config.arc.alphaNear);
        assertEquals(1.0, config.arc.thickness);
        assertEquals(0.05, config.arc.farThicknessScale);
    }

    @Test
    void brokenFileIsReplacedByDefaults() throws Exception {
        // JSON cut off after a key: loading must give the defaults and rewrite the file with them.
        Files.writeString(Game.CONFIG, "{\"maxDistance\": ");
        assertEquals(24.0, RadarConfig.load().maxDistance);
        assertTrue(Files.readString(Game.CONFIG).contains("\"maxDistance\": 24.0"));
    }
}
