/*
 * Turns the entities the client renders into Sightings: for each tracked one within range it
 * computes its direction relative to the camera and whether it lies outside the view. Position and
 * angles come from the main camera, so third-person views measure from the camera, not the player.
 * The scan holds no state; RadarHudElement calls it every frame.
 */
package com.norvitix.mobradar;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/** Находит цели и считает для каждой угол относительно взгляда и «видимость» (вне кадра = пятно). */
public final class RadarScanner {

    private RadarScanner() {}

    /**
     * bearing — угол цели в градусах относительно взгляда: 0 = перед игроком, +90 = вправо.
     * offscreen — цель стоит вне конуса экрана; только такие пятна плавно появляются.
     */
    public record Sighting(int entityId, float bearing, float distance, int rgb, boolean offscreen) {}

    public static List<Sighting> scan(Minecraft minecraft, RadarConfig config, float partialTick, double aspectRatio) {
        List<Sighting> result = new ArrayList<>();
        ClientLevel level = minecraft.level;
        Entity cameraEntity = minecraft.getCameraEntity();
        if (level == null || cameraEntity == null) {
            return result;
        }
        Camera camera = minecraft.gameRenderer.mainCamera();
        if (!camera.isInitialized()) {
            return result;
        }
        Vec3 cameraPos = camera.position(); // позиция камеры с учётом F5
        float cameraYaw = camera.yRot();
        float cameraPitch = camera.xRot();

        // Половинный FOV кадра: горизонтальный выводится из вертикального через aspectRatio.
        double verticalFov = minecraft.options.fov().get();
        // With fov 70 on a 16:9 screen the vertical half is 35° and the horizontal half atan(tan
        // 35° * 1.778) ≈ 51.2°, each widened by fovMarginDegrees.
        double halfVertical = verticalFov / 2.0 + config.fovMarginDegrees;
        double halfHorizontal = Math.toDegrees(
                Math.atan(Math.tan(Math.toRadians(verticalFov / 2.0)) * aspectRatio)) + config.fovMarginDegrees;
        // Range is compared squared, so the square root is taken only for entities inside it.
        double maxDistanceSq = config.maxDistance * config.maxDistance;

        for (Entity entity : level.entitiesForRendering()) {
            if (entity == cameraEntity || !entity.isAlive()) {
                continue;
            }
            if (config.ignoreInvisible && entity.isInvisible()) {
                continue;
            }
            if (entity instanceof Player player && player.isSpectator()) {
                continue;
            }
            RadarConfig.Group group = RadarConfig.groupOf(entity);
            if (!config.shouldTrack(entity, group)) {
                continue;
            }
            // Interpolated by partialTick so the direction moves smoothly between ticks.
            Vec3 target = entity.getEyePosition(partialTick);
            double dx = target.x - cameraPos.x;
            double dy = target.y - cameraPos.y;
            double dz = target.z - cameraPos.z;
            double distanceSq = dx * dx + dy * dy + dz * dz;
            if (distanceSq > maxDistanceSq) {
                continue;
            }
            double distance = Math.sqrt(distanceSq);

            // Subtracting 90 turns atan2(dz, dx) into Minecraft yaw, where 0 faces +Z; e.g. camera
            // yaw 0 and a target at -X give 180 - 90 = 90, to the right.
            float worldYaw = (float) Math.toDegrees(Mth.atan2(dz, dx)) - 90.0f;
            float bearing = Mth.wrapDegrees(worldYaw - cameraYaw);
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            // Negated because Minecraft pitch grows downward, so a target below the camera gets a
            // positive value.
            float worldPitch = (float) -Math.toDegrees(Math.atan2(dy, horizontal));
            float relativePitch = Mth.wrapDegrees(worldPitch - cameraPitch);

            // Угловой радиус габарита: моб, частично попавший в кадр, не считается «вне кадра».
            double size = Math.max(entity.getBbWidth(), entity.getBbHeight()) * 0.5;
            // Example: height 1.95 at 10 blocks gives size 0.975 and about 5.6°, so the mob counts
            // as on screen until its bearing exceeds the horizontal half plus 5.6°.
            double angularRadius = Math.toDegrees(Math.atan2(size, Math.max(distance, 0.001)));
            boolean offscreen =
                    Math.abs(bearing) - angularRadius > halfHorizontal
                    || Math.abs(relativePitch) - angularRadius > halfVertical;

            result.add(new Sighting(
                    entity.getId(),
                    bearing,
                    (float) distance,
                    config.colorOf(entity, group),
                    offscreen));
        }
        return result;
    }
}
