/*
 * End-to-end radar tests on one game, started once for the whole class. Entities spawned by one
 * test stay in the level for the other, so neither test may assume an empty world. Positions are
 * relative to the local player at the origin, and the frame is 427 pixels wide.
 */
package com.norvitix.mobradar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

class RadarTest {

    /**
     * The arc colours expected for these mobs, checked with Game.shows.
     */
    private static final int BLAZE = 0xFFB100;
    private static final int ENDERMAN = 0xA64DFF;
    private static final int CREEPER = 0x7CFF6B;

    @BeforeAll
    static void start() throws Exception {
        Game.start();
    }

    @Test
    void offscreenMobGetsAnArcAtItsEdgeThatFadesOutOnceInView() throws Exception {
        // Looking at yaw 0 faces +Z, so the blaze at x=-10 is to the right at distance 10 and the
        // enderman at z=10 is straight ahead. The creeper is 30 away, beyond the default
        // maxDistance of 24. Running for 1000 ms lets any fade finish.
        Game.play("""
                look 0 0
                spawn monster minecraft:blaze -10 0 0
                spawn monster minecraft:enderman 0 0 10
                spawn monster minecraft:creeper 30 0 0
                run 1000
                """);
        BufferedImage shot = Game.screenshot();
        // Columns 300 to 427 are the right edge of the frame; 0 to 127, used later, are the left
        // edge.
        assertTrue(Game.shows(shot, 300, 427, BLAZE), "blaze to the right: arc at the right edge");
        assertFalse(Game.shows(shot, 0, 427, ENDERMAN), "enderman in view: no arc");
        assertFalse(Game.shows(shot, 0, 427, CREEPER), "creeper beyond maxDistance: no arc");

        // Yaw 90 faces -X: the blaze is now ahead and the enderman at +Z is on the left.
        Game.play("""
                look 90 0
                run 1000
                """);
        shot = Game.screenshot();
        assertFalse(Game.shows(shot, 0, 427, BLAZE), "blaze now in view: its arc faded out");
        assertTrue(Game.shows(shot, 0, 127, ENDERMAN), "enderman now to the left: arc at the left edge");
    }

    @Test
    void scannerSkipsInvisibleEntitiesAndSpectators() throws Exception {
        Game.play("""
                spawn monster minecraft:zombie 0 0 -5
                spawn player minecraft:player 5 0 0
                run 100
                """);
        Entity zombie = null;
        Player other = null;
        // Finds the spawned zombie and a player other than the local one, which is also in the
        // level.
        for (Entity entity : Minecraft.getInstance().level.entitiesForRendering()) {
            String id = EntityType.getKey(entity.getType()).toString();
            if (id.equals("minecraft:zombie")) {
                zombie = entity;
            } else if (entity instanceof Player player && entity != Minecraft.getInstance().player) {
                other = player;
            }
        }
        RadarConfig config = MobRadarClient.config();
        // Players are switched on so that the other player can appear in the scan.
        config.targets.players = true;
        assertEquals(List.of(zombie.getId(), other.getId()), scanned(zombie, other));

        zombie.invisible = true;
        other.spectator = true;
        // With both flagged, neither is expected: the invisible zombie is dropped and the
        // spectator is skipped.
        assertEquals(List.of(), scanned(zombie, other));

        config.ignoreInvisible = false;
        // With ignoreInvisible off, the zombie returns but the spectator stays out.
        assertEquals(List.of(zombie.getId()), scanned(zombie, other));
    }

    /**
     * Keeps only the given entities from the scan, in scan order, so entities left over from other
     * tests do not change the list.
     */
    private static List<Integer> scanned(Entity... entities) {
        List<Integer> wanted = Arrays.stream(entities).map(Entity::getId).toList();
        return RadarScanner.scan(Minecraft.getInstance(), MobRadarClient.config(), 0f, 16 / 9.0).stream()
                .map(RadarScanner.Sighting::entityId).filter(wanted::contains).toList();
    }
}
