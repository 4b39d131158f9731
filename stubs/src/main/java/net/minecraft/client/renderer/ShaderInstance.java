// Stand-in for Minecraft's ShaderInstance: nothing is drawn, so there are no shaders.
package net.minecraft.client.renderer;

public class ShaderInstance {
}
