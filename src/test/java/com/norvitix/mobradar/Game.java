/*
 * Test helper that runs the stub game the way a player would. `start` removes the config file and
 * then loads the mods, so every start is a first start. `play` feeds a session of commands to the
 * game and returns everything it printed. `screenshot` has the game write a PNG and reads it back,
 * and `shows` searches that image for a colour alpha-blended over the background. CONFIG is a
 * relative path, so it points at the same file as the stub FabricLoader's config directory, which
 * is also built from the working directory.
 */
package com.norvitix.mobradar;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.client.main.Main;

/** Drives the stand-in game's start as a player does: a fresh game directory, then sessions of commands. */
final class Game {

    static final Path CONFIG = Path.of("config", "mobradar.json");

    private Game() {}

    /** First start: no config file yet. */
    static void start() throws Exception {
        // The mod's entrypoint runs inside Main.start, so it finds no file and has to write the
        // defaults, which LoadingTest checks.
        Files.deleteIfExists(CONFIG);
        Main.start();
    }

    /** Plays the session and returns what the game printed. */
    static String play(String session) throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on, so each println from the game lands in the buffer as it is written.
        System.setOut(new PrintStream(printed, true));
        try {
            Main.play(new StringReader(session));
        } finally {
            // Restored in finally so that a failing session does not leave later output going into
            // a discarded buffer.
            System.setOut(stdout);
        }
        return printed.toString();
    }

    static BufferedImage screenshot() throws Exception {
        File file = File.createTempFile("radar", ".png");
        // The game's "Saved screenshot" line is captured by play and dropped here. Main splits
        // commands on whitespace, so the temp path must not contain spaces.
        play("screenshot " + file);
        return ImageIO.read(file);
    }

    /** Whether columns x0..x1 hold a pixel of rgb blended at least a tenth over the background. */
    static boolean shows(BufferedImage shot, int x0, int x1, int rgb) {
        // Pixel (0,0) is taken as the background, so nothing being searched for may cover the
        // top-left corner. x1 is exclusive and every row is scanned.
        int background = shot.getRGB(0, 0);
        for (int x = x0; x < x1; x++) {
            for (int y = 0; y < shot.getHeight(); y++) {
                if (isBlend(shot.getRGB(x, y), background, rgb)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Estimates the blend factor from the channel where rgb and background differ most, then
     * checks that every channel matches that blend. Example: background 0x202428 and BLAZE
     * 0xFFB100 differ by 223 in red, 141 in green and 40 in blue. Red is used, so a red value of
     * 143 gives alpha 111/223 ≈ 0.5, and green must then be near 36 + 0.5·141 ≈ 106.
     */
    private static boolean isBlend(int pixel, int background, int rgb) {
        int widest = 0;
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs(channel(rgb, shift) - channel(background, shift))
                    > Math.abs(channel(rgb, widest) - channel(background, widest))) {
                widest = shift;
            }
        }
        double alpha = (double) (channel(pixel, widest) - channel(background, widest))
                / (channel(rgb, widest) - channel(background, widest));
        // Alpha below 0.1 rejects faint pixels and the background itself (alpha 0). The 0.05
        // allowance above 1 absorbs rounding.
        if (alpha < 0.1 || alpha > 1.05) {
            return false;
        }
        for (int shift = 0; shift <= 16; shift += 8) {
            double expected = channel(background, shift) + alpha * (channel(rgb, shift) - channel(background, shift));
            // Blending rounds each channel to an integer, so up to 4 levels of difference are
            // accepted.
            if (Math.abs(expected - channel(pixel, shift)) > 4) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shift 0 gives blue, 8 green and 16 red; callers never pass 24, so the alpha byte is ignored.
     */
    private static int channel(int rgb, int shift) {
        return (rgb >> shift) & 0xFF;
    }
}
