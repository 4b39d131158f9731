// Stand-in for Minecraft's RegistryFriendlyByteBuf: a buffer that may write registry entries.
package net.minecraft.network;

/**
 * Carries no RegistryAccess, unlike Minecraft's.
 */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
