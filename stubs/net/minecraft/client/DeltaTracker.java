// Stand-in for the game's frame timing: the fraction of the current tick that has passed.
package net.minecraft.client;

@FunctionalInterface
public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
