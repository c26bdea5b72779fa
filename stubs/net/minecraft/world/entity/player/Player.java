// Stand-in for the game's player, which may be a spectator.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class Player extends LivingEntity {

    public boolean spectator;

    public Player(EntityType type, Vec3 position) {
        super(type, position);
    }

    public boolean isSpectator() {
        return spectator;
    }
}
