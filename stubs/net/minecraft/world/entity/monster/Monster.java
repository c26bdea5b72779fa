// Stand-in for the game's monster: a living entity that is an Enemy.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class Monster extends LivingEntity implements Enemy {

    public Monster(EntityType type, Vec3 position) {
        super(type, position);
    }
}
