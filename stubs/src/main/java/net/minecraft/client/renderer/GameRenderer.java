// Stand-in for Minecraft's GameRenderer: the shaders it names do not exist here.
package net.minecraft.client.renderer;

/**
 * Both give null here; Minecraft returns its loaded shaders.
 */
public class GameRenderer {
    public static ShaderInstance getPositionShader() {
        return null;
    }

    public static ShaderInstance getPositionTexShader() {
        return null;
    }
}
