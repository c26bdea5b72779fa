/*
 * Draws, each frame, short arcs near the screen edge pointing toward tracked entities that are out
 * of view, fading them in and out over time. render() asks RadarScanner for current sightings,
 * merges them into traces keyed by entity id, advances each trace's brightness by the real time
 * since the previous frame, then draws the visible ones. Traces outlive single frames so an entity
 * that leaves the scan fades out instead of vanishing; they are dropped once dark and unseen, or
 * all at once when the radar is off or no world is loaded.
 */
package com.norvitix.mobradar;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.util.Mth;

/** Рисует дуги у края экрана в сторону мобов вне кадра, с плавным появлением и исчезновением. */
public class RadarHudElement {

    private static final float MIN_VISIBLE_ALPHA = 0.01f;

    /** След моба: направление, дистанция, цвет и текущая яркость дуги. */
    private static final class Trace {
        float bearing;
        float distance;
        int rgb;
        float fade;       // текущая яркость 0..1
        /**
         * Reset at the start of every update and set again only for entities in the current scan.
         */
        boolean seen;
        boolean offscreen;
    }

    private final Map<Integer, Trace> traces = new HashMap<>();
    /**
     * Zero means no previous frame, so the first frame after a reset advances fades by nothing.
     */
    private long lastFrameNanos;

    public void render(GuiGraphicsExtractor graphics, float partialTick) {
        Minecraft minecraft = Minecraft.getInstance();
        RadarConfig config = MobRadarClient.config();
        if (!config.enabled || minecraft.level == null || minecraft.player == null) {
            // Радар выключен или мира нет — следы сбрасываются.
            traces.clear();
            lastFrameNanos = 0L;
            return;
        }
        // aspectRatio — ширина/высота экрана.
        double aspectRatio = (double) graphics.guiWidth() / Math.max(1, graphics.guiHeight());
        List<RadarScanner.Sighting> sightings =
                RadarScanner.scan(minecraft, config, partialTick, aspectRatio);
        updateTraces(sightings, config, realtimeDeltaTicks());
        drawArcs(graphics, config);
    }

    /** Прошедшее время между кадрами в тиках (1 тик = 50 мс), ограничено 5 тиками. */
    private float realtimeDeltaTicks() {
        long now = System.nanoTime();
        if (lastFrameNanos == 0L) {
            lastFrameNanos = now;
            return 0f;
        }
        // 50,000,000 ns per tick: a 16.7 ms frame gives about 0.33 ticks, and a 2-second pause is
        // cut to 5 ticks so fades don't jump.
        float ticks = (now - lastFrameNanos) / 50_000_000f;
        lastFrameNanos = now;
        return Math.min(ticks, 5f);
    }

    /** Обновляет следы по новым наблюдениям и плавно меняет их яркость. */
    private void updateTraces(List<RadarScanner.Sighting> sightings, RadarConfig config, float deltaTicks) {
        for (Trace trace : traces.values()) {
            trace.seen = false;
        }
        for (RadarScanner.Sighting sighting : sightings) {
            Trace trace = traces.computeIfAbsent(sighting.entityId(), id -> new Trace());
            trace.bearing = sighting.bearing();
            trace.distance = sighting.distance();
            trace.rgb = sighting.rgb();
            trace.offscreen = sighting.offscreen();
            trace.seen = true;
        }
        Iterator<Map.Entry<Integer, Trace>> iterator = traces.entrySet().iterator();
        while (iterator.hasNext()) {
            Trace trace = iterator.next().getValue();
            // След разгорается, пока моб замечен и вне кадра; иначе гаснет.
            float target = trace.seen && trace.offscreen ? 1f : 0f;
            double ticks = target > trace.fade ? config.fade.inTicks : config.fade.outTicks;
            if (ticks <= 0.0) {
                trace.fade = target;
            } else {
                // With inTicks = 2 and 0.33-tick frames the step is about 0.167, so an arc reaches
                // full brightness in roughly six frames.
                float step = deltaTicks / (float) ticks;
                trace.fade = target > trace.fade
                        ? Math.min(target, trace.fade + step)
                        : Math.max(target, trace.fade - step);
            }
            // A trace still seen but on screen stays in the map at zero brightness; only unseen
            // ones are removed.
            if (!trace.seen && trace.fade <= MIN_VISIBLE_ALPHA) {
                iterator.remove();
            }
        }
    }

    private void drawArcs(GuiGraphicsExtractor graphics, RadarConfig config) {
        if (traces.isEmpty()) {
            return;
        }
        float centerX = graphics.guiWidth() / 2f;
        float centerY = graphics.guiHeight() / 2f;
        // Radii follow half the screen size minus the margin, floored at 8 so a tiny window still
        // gets a usable ellipse.
        double radiusX = Math.max(8, centerX - config.arc.marginPx);
        double radiusY = Math.max(8, centerY - config.arc.marginPx);
        int segments = config.arc.segments;
        double spanRadians = Math.toRadians(config.arc.spanDegrees);

        for (Trace trace : traces.values()) {
            if (trace.fade <= MIN_VISIBLE_ALPHA) {
                continue;
            }
            // Ближние — яркие и толстые, дальние — тусклые и тонкие: глубина интуитивно видна.
            float closeness = 1f - Mth.clamp(trace.distance / (float) config.maxDistance, 0f, 1f);
            float alpha = Mth.lerp(closeness, (float) config.arc.alphaFar, (float) config.arc.alphaNear) * trace.fade;
            double thickness = config.arc.thickness * Mth.lerp(closeness, (float) config.arc.farThicknessScale, 1f);
            int thicknessPx = Math.max(1, (int) Math.round(thickness));
            for (int i = 0; i < segments; i++) {
                double positionOnArc = (i + 0.5) / segments; // 0..1 по дуге
                // Дуга — часть эллипса с размерами, совпадающими с краем кадра.
                double angle = Math.toRadians(trace.bearing) + (positionOnArc - 0.5) * spanRadians;
                // Угол от «вверх» по часовой стрелке (bearing=0 — прямо перед игроком).
                double dirX = Math.sin(angle);
                double dirY = -Math.cos(angle); // экранный y вниз
                // Точка на эллипсе по направлению dir: t = 1 / sqrt(dx²/a² + dy²/b²).
                double radius = 1.0
                        / Math.sqrt(dirX * dirX / (radiusX * radiusX) + dirY * dirY / (radiusY * radiusY));

                // With softEnds brightness scales by cos^0.6 of the offset from the middle: 1 at
                // the center, about 0.22 for the outermost of 20 segments.
                float segmentAlpha = alpha;
                if (config.arc.softEnds) {
                    segmentAlpha *= (float) Math.pow(Math.cos((positionOnArc - 0.5) * Math.PI), 0.6);
                }
                int alpha255 = Math.round(segmentAlpha * 255f);
                if (alpha255 <= 2) {
                    continue;
                }

                // The rectangle is drawn in a frame rotated by angle around the screen center,
                // where negative y points along the bearing; it starts at the ellipse edge and
                // extends thicknessPx inward.
                int outerY = -(int) Math.round(radius);
                int innerY = outerY + thicknessPx;
                // Width is 1.8 times one slice's arc length; e.g. radius 200, 26° span, 20
                // segments give ceil(4.1) = 5, a 10 px rectangle over a 4.5 px slice.
                int halfWidth = Math.max(1,
                        (int) Math.ceil(radius * spanRadians / segments * 0.9)); // перекрытие без щелей
                graphics.pose().pushMatrix();
                graphics.pose().translate(centerX, centerY);
                graphics.pose().rotate((float) angle);
                // Alpha goes in the top byte over the 24-bit RGB, which is why palette and parsed
                // colors stay within 0xFFFFFF.
                graphics.fill(-halfWidth, outerY, halfWidth, innerY, (alpha255 << 24) | trace.rgb);
                graphics.pose().popMatrix();
            }
        }
    }
}
