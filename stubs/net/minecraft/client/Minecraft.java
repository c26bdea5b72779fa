// Stand-in for the game client: the level, the local player (the camera entity), GUI, renderer and options.
package net.minecraft.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel level;
    public Player player;
    public Gui gui;
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Options options = new Options();

    private Minecraft() {}

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /**
     * Always the player; in the game it can be another entity.
     */
    public Entity getCameraEntity() {
        return player;
    }
}
