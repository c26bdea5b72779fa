// Stand-in for the game's marker of hostile entities.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
