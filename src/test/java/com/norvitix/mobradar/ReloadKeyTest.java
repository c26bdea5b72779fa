/*
 * Checks that an edited config takes effect only after the reload key. The reload mapping is bound
 * to key 75 and a cow is spawned at x=10, which is on the left when facing +Z. The cow must stay
 * undrawn while animals are off, then be drawn once the file enables animals and 75 is pressed.
 */
package com.norvitix.mobradar;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ReloadKeyTest {

    private static final int COW = 0x8B5A2B;

    @Test
    void editedFileAppliesAfterTheReloadKey() throws Exception {
        Game.start();
        Game.play("""
                bind key.mobradar.reload 75
                spawn creature minecraft:cow 10 0 0
                run 300
                """);
        assertFalse(Game.shows(Game.screenshot(), 0, 427, COW), "animals are off by default");

        // A plain text replace, so it depends on the written file containing exactly "animals":
        // false; if it does not, nothing changes and the later assertion fails.
        Files.writeString(Game.CONFIG, Files.readString(Game.CONFIG).replace("\"animals\": false", "\"animals\": true"));
        String printed = Game.play("""
                press 75
                run 1000
                """);
        assertTrue(printed.contains("Mob radar config reloaded"), printed);
        assertTrue(Game.shows(Game.screenshot(), 0, 127, COW), "cow to the left: arc at the left edge");
    }
}
