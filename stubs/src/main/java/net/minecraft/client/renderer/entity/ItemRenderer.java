// Stand-in for Minecraft's ItemRenderer: records each item it is asked to draw, with the pose matrix.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    public final List<Render> renders = new ArrayList<>();

    public void renderStatic(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack, MultiBufferSource buffers, Level level, int seed) {
        // The overlay, buffers, level and seed are ignored, though Minecraft uses them for
        // drawing.
        if (!stack.isEmpty()) renders.add(new Render(stack.copy(), context, light, new Matrix4f(poseStack.last().pose())));
    }

    public record Render(ItemStack stack, ItemDisplayContext context, int light, Matrix4f pose) {
    }
}
