// Stand-in for the game's entity: a type, a fixed position (feet), a look direction and a few flags.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public class Entity {

    private static int nextId;

    private final int id = ++nextId;
    private final EntityType type;
    private final Vec3 position;
    /** Yaw and pitch in degrees. */
    public float yRot;
    public float xRot;
    public boolean alive = true;
    public boolean invisible;

    public Entity(EntityType type, Vec3 position) {
        this.type = type;
        this.position = position;
    }

    public EntityType getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public boolean isAlive() {
        return alive;
    }

    public boolean isInvisible() {
        return invisible;
    }

    /** Nothing moves, so every partial tick gives the same eyes, at 0.85 of the height. */
    public Vec3 getEyePosition(float partialTick) {
        return new Vec3(position.x, position.y + type.height * 0.85, position.z);
    }

    public float getBbWidth() {
        return type.width;
    }

    public float getBbHeight() {
        return type.height;
    }
}
