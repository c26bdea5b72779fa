/*
 * Checks the toggle key from a fresh start. The toggle mapping is bound to 82, and pressing it
 * must print the state, save "enabled": false to the file and stop drawing. A second press must
 * turn the radar back on, with the arc fading in rather than appearing at once.
 */
package com.norvitix.mobradar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ToggleKeyTest {

    private static final int BLAZE = 0xFFB100;

    @Test
    void boundKeyTurnsTheRadarOffAndSavesIt() throws Exception {
        Game.start();
        String printed = Game.play("""
                spawn monster minecraft:blaze -10 0 0
                press -1
                press 82
                run 1000
                """);
        // -1 is the unbound code and matches no mapping, and 82 is not yet bound to the toggle, so
        // nothing may be printed, not even a skipped-command line.
        assertEquals("", printed, "an unbound key does nothing");
        assertTrue(Game.shows(Game.screenshot(), 300, 427, BLAZE));

        printed = Game.play("""
                bind key.mobradar.toggle 82
                press 82
                run 300
                """);
        assertTrue(printed.contains("Mob radar disabled"), printed);
        assertTrue(Files.readString(Game.CONFIG).contains("\"enabled\": false"));
        assertFalse(Game.shows(Game.screenshot(), 0, 427, BLAZE), "the radar draws nothing");

        printed = Game.play("""
                press 82
                run 60
                """);
        assertTrue(printed.contains("Mob radar enabled"), printed);
        // 60 ms is only about one tick after re-enabling, too short for the fade-in to make the
        // arc visible.
        assertFalse(Game.shows(Game.screenshot(), 0, 427, BLAZE), "turned on again, the arc fades in");
    }
}
