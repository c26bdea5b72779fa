// Stand-in for the game's spawn categories of entity types.
package net.minecraft.world.entity;

/**
 * Only three of the game's categories; the game has more, such as AMBIENT.
 */
public enum MobCategory {MONSTER, CREATURE, MISC}
