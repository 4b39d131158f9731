// Stand-in for Minecraft's DeltaTracker: the partial tick handed to the HUD, unused here.
package net.minecraft.client;

public interface DeltaTracker {
}
