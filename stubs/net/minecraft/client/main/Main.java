// Stand-in for the game's start: loads the client mods as the Fabric loader does, puts the local player at 0 0 0
// in a level, then plays a session of commands from standard input, one a line (see README.md).
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.locks.LockSupport;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class Main {

    private static final long TICK_NANOS = 50_000_000L;
    private static final long FRAME_NANOS = 1_000_000_000L / 60;
    /**
     * The GUI is a fixed 427×240 here, whereas in the game it follows the window size and GUI
     * scale.
     */
    private static final BufferedImage FRAME = new BufferedImage(427, 240, BufferedImage.TYPE_INT_ARGB);

    private Main() {}

    /**
     * args is ignored; the game's own main parses it as launch options.
     */
    public static void main(String[] args) throws Exception {
        start();
        play(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    }

    /** Loads every mod on the class path, then puts the local player, the camera entity, in a level. */
    public static void start() throws Exception {
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            JsonObject mod;
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mod = JsonParser.parseReader(reader).getAsJsonObject();
            }
            Component.loadLanguage(mod.get("id").getAsString());
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints != null && entrypoints.has("client")) {
                // Each client entrypoint must be a plain class name with a no-argument
                // constructor. Fabric Loader also accepts entrypoint objects with an adapter and
                // "Class::member" references, and runs "main" entrypoints before client ones,
                // which this loop never does.
                for (JsonElement entrypoint : entrypoints.getAsJsonArray("client")) {
                    ((ClientModInitializer) Class.forName(entrypoint.getAsString())
                            .getDeclaredConstructor().newInstance()).onInitializeClient();
                }
            }
        }
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.gui = new Gui();
        minecraft.level = new ClientLevel();
        minecraft.player = new Player(type("minecraft:player", MobCategory.MISC), new Vec3(0, 0, 0));
        minecraft.level.addEntity(minecraft.player);
    }

    /** Runs the session's commands; a line that cannot be read is reported and skipped. */
    public static void play(Reader session) throws IOException {
        BufferedReader reader = new BufferedReader(session);
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                execute(line.split("\\s+"));
            } catch (IllegalArgumentException | IOException e) {
                System.out.println("Skipped '" + line + "': " + e.getMessage());
            }
        }
    }

    private static void execute(String[] words) throws IOException {
        Minecraft minecraft = Minecraft.getInstance();
        switch (words[0]) {
            case "spawn" -> {
                expect(words, 6);
                MobCategory category = switch (words[1]) {
                    case "monster" -> MobCategory.MONSTER;
                    case "creature" -> MobCategory.CREATURE;
                    case "misc", "player", "object" -> MobCategory.MISC;
                    default -> throw new IllegalArgumentException("unknown kind " + words[1]);
                };
                EntityType type = type(words[2], category);
                Vec3 position = new Vec3(Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                        Double.parseDouble(words[5]));
                minecraft.level.addEntity(switch (words[1]) {
                    case "monster" -> new Monster(type, position);
                    case "player" -> new Player(type, position);
                    case "object" -> new Entity(type, position);
                    default -> new LivingEntity(type, position);
                });
            }
            case "look" -> {
                expect(words, 3);
                minecraft.player.yRot = Float.parseFloat(words[1]);
                minecraft.player.xRot = Float.parseFloat(words[2]);
            }
            case "bind" -> {
                expect(words, 3);
                int keyCode = Integer.parseInt(words[2]);
                minecraft.options.keyMappings.stream()
                        .filter(mapping -> mapping.getName().equals(words[1]))
                        .findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("no key mapping " + words[1]))
                        .setKey(keyCode);
            }
            case "press" -> {
                expect(words, 2);
                int keyCode = Integer.parseInt(words[1]);
                for (KeyMapping mapping : minecraft.options.keyMappings) {
                    mapping.click(keyCode);
                }
            }
            case "run" -> {
                expect(words, 2);
                run(minecraft, Long.parseLong(words[1]) * 1_000_000L);
            }
            case "screenshot" -> {
                expect(words, 2);
                screenshot(new File(words[1]));
            }
            default -> throw new IllegalArgumentException("unknown command " + words[0]);
        }
    }

    private static void expect(String[] words, int count) {
        if (words.length != count) {
            throw new IllegalArgumentException(words[0] + " takes " + (count - 1) + " arguments");
        }
    }

    private static EntityType type(String id, MobCategory category) {
        String[] parts = id.split(":", 2);
        if (parts.length != 2) {
            throw new IllegalArgumentException("not a namespace:path id: " + id);
        }
        return new EntityType(Identifier.fromNamespaceAndPath(parts[0], parts[1]), category, 0.6f, 1.8f);
    }

    /** The game loop in real time: a client tick every 50 ms, frames at about 60 a second in between. */
    private static void run(Minecraft minecraft, long nanos) {
        long start = System.nanoTime();
        long lastTick = start;
        long nextFrame = start;
        for (long now = start; now - start < nanos; now = System.nanoTime()) {
            if (now - lastTick >= TICK_NANOS) {
                lastTick += TICK_NANOS;
                for (ClientTickEvents.EndTick handler : ClientTickEvents.END_CLIENT_TICK.handlers()) {
                    handler.onEndTick(minecraft);
                }
            } else if (now >= nextFrame) {
                frame(minecraft, (now - lastTick) / (float) TICK_NANOS);
                nextFrame = now + FRAME_NANOS;
            } else {
                LockSupport.parkNanos(Math.min(Math.min(lastTick + TICK_NANOS, nextFrame), start + nanos) - now);
            }
        }
    }

    /** Draws the HUD layers in order onto a cleared frame. */
    private static void frame(Minecraft minecraft, float partialTick) {
        Graphics2D g = FRAME.createGraphics();
        g.setComposite(AlphaComposite.Clear);
        g.fillRect(0, 0, FRAME.getWidth(), FRAME.getHeight());
        g.dispose();
        minecraft.gameRenderer.mainCamera().setup(minecraft.getCameraEntity(), partialTick);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(FRAME);
        for (HudElementRegistry.Layer layer : HudElementRegistry.layers()) {
            layer.element().render(graphics, runsNormally -> partialTick);
        }
    }

    /** Writes the last frame on a plain dark background. */
    private static void screenshot(File file) throws IOException {
        // The image holds only the HUD over a flat colour, with no world rendered behind it as in
        // the game's screenshots.
        BufferedImage shot = new BufferedImage(FRAME.getWidth(), FRAME.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = shot.createGraphics();
        g.setColor(new Color(0x202428));
        g.fillRect(0, 0, shot.getWidth(), shot.getHeight());
        g.drawImage(FRAME, 0, 0, null);
        g.dispose();
        ImageIO.write(shot, "png", file);
        System.out.println("Saved screenshot " + file);
    }
}
