// Stand-in for the game's camera: follows its entity's eyes and look direction, set up before each frame.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {

    private Entity entity;
    private float partialTick;

    public void setup(Entity entity, float partialTick) {
        this.entity = entity;
        this.partialTick = partialTick;
    }

    public boolean isInitialized() {
        return entity != null;
    }

    public Vec3 position() {
        // No third-person offset, unlike the game's camera.
        return entity.getEyePosition(partialTick);
    }

    /** Yaw in degrees: 0 faces +Z, 90 faces -X. */
    public float yRot() {
        return entity.yRot;
    }

    /** Pitch in degrees, negative looking up. */
    public float xRot() {
        return entity.xRot;
    }
}
