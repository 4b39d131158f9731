/*
 * Draws a dispensing barrel's contents in the world each frame. First it draws one stack built
 * from the item type in handler slot 0, placed according to the block's facing. Then it draws one
 * copy of the item in slot 2 for each unit in that slot, each fanned out at its own angle. Every
 * draw has its own push/pop, so transforms never carry over between parts. Light is sampled from
 * the level at the block's position instead of using the packedLight argument.
 */
package net.telterex.bodyhygiene.common.block.entity.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.telterex.bodyhygiene.common.block.DispensingBarrelBlock;
import net.telterex.bodyhygiene.common.block.entity.DispensingBarrelBlockEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;

import org.jetbrains.annotations.NotNull;

public class DispensingBarrelBlockEntityRenderer implements BlockEntityRenderer<DispensingBarrelBlockEntity> {


    /**
     * The context is not kept; the item renderer is fetched from the client on every render call.
     */
    public DispensingBarrelBlockEntityRenderer(BlockEntityRendererProvider.Context ignoredContext) {
    }

    @Override
    public void render(@NotNull DispensingBarrelBlockEntity dispensingBarrelBlockEntity, float partialTick, @NotNull PoseStack poseStack,
                       @NotNull MultiBufferSource multiBufferSource, int packedLight, int packedOverlay) {
        ItemRenderer itemRenderer = Minecraft.getInstance().getItemRenderer();

        // draw paper
        poseStack.pushPose();
        // Scaling before translating puts the later offsets in units of 0.375 block, so 1.3 moves
        // 0.4875 block.
        poseStack.scale(0.375F, 0.375F, 0.375F);

        // Only the item type is copied, and the count is fixed at 4. An empty slot yields air,
        // which draws nothing.
        ItemStack itemStackPaper = new ItemStack(dispensingBarrelBlockEntity.itemStackHandler.getStackInSlot(0).getItem(), 4);
        switch (dispensingBarrelBlockEntity.getBlockState().getValue(DispensingBarrelBlock.facing)) {
            case WEST -> {
                // WEST and EAST rotate before translating, so their offsets run along the turned
                // axes. EAST differs from WEST only in depth, -2.5 against -0.16.
                poseStack.mulPose(Axis.YN.rotationDegrees(90));
                poseStack.translate(1.3F, 0.455F, -0.16F);
            }
            case EAST -> {
                poseStack.mulPose(Axis.YN.rotationDegrees(90));
                poseStack.translate(1.3F, 0.455F, -2.5F);
            }
            case NORTH -> poseStack.translate(1.3F, 0.455F, 0.16F);
            // default covers SOUTH and any facing not named above.
            default -> poseStack.translate(1.3F, 0.455F, 2.5F);
        }

        // The GUI display context applies the item's inventory-icon transform, and the trailing 2
        // is the model seed.
        itemRenderer.renderStatic(itemStackPaper,
                ItemDisplayContext.GUI,
                getLightLevel(dispensingBarrelBlockEntity.getLevel(), dispensingBarrelBlockEntity.getBlockPos()),
                OverlayTexture.NO_OVERLAY, poseStack, multiBufferSource, dispensingBarrelBlockEntity.getLevel(), 2);
        poseStack.popPose();

        // draw item
        int count = dispensingBarrelBlockEntity.itemStackHandler.getStackInSlot(2).getCount();

        // Runs once per item in slot 2, and not at all when the slot is empty.
        for (int i = 1; i <= count; i++) {
            poseStack.pushPose();

            // Each copy is again fixed at count 4 whatever the slot holds.
            ItemStack itemStackItem = new ItemStack(dispensingBarrelBlockEntity.itemStackHandler.getStackInSlot(2).getItem(), 4);

            assert dispensingBarrelBlockEntity.getLevel() != null;
            poseStack.scale(0.375F, 0.375F, 0.375F);
            switch (dispensingBarrelBlockEntity.getBlockState().getValue(DispensingBarrelBlock.facing)) {
                case WEST -> poseStack.translate(1.65F, 0.4F, 1.35F);
                case EAST -> poseStack.translate(1.0F, 0.4F, 1.35F);
                case NORTH -> poseStack.translate(1.35F, 0.4F, 1.65F);
                default -> poseStack.translate(1.35F, 0.4F, 0.95F);
            }

            // Each copy yaws by 80 * i degrees (80, 160, 240 and so on), then tilts back 40
            // degrees and steps out in the tilted frame. Because each copy has its own push/pop,
            // the angles do not add up across iterations.
            poseStack.mulPose(Axis.YP.rotationDegrees(80 * i));
            poseStack.mulPose(Axis.XP.rotationDegrees(-40F));
            poseStack.translate(0.05F, 0.55F, -0.2F);

            itemRenderer.renderStatic(itemStackItem,
                    ItemDisplayContext.GUI,
                    getLightLevel(dispensingBarrelBlockEntity.getLevel(), dispensingBarrelBlockEntity.getBlockPos()),
                    OverlayTexture.NO_OVERLAY, poseStack, multiBufferSource, dispensingBarrelBlockEntity.getLevel(), 2);
            poseStack.popPose();
        }

    }

    private int getLightLevel(Level level, BlockPos blockPos) {
        int lightBlock = level.getBrightness(LightLayer.BLOCK, blockPos);
        int lightSky = level.getBrightness(LightLayer.SKY, blockPos);

        // Block light goes into bits 4-7 and sky light into bits 20-23, so block 0 with sky 15
        // packs to 15728640.
        return LightTexture.pack(lightBlock, lightSky);
    }
}
