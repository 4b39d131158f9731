/*
 * Draws up to three items from the soap shaper's item handler on the block each frame: slot 0 as a
 * mold, slot 1 as a stick and slot 4 as a drying soap. Each part gets its own push/pop with a
 * scale and a pose picked by the block's facing. For the mold and the soap the pose also depends
 * on the change property, so those stacks move as that value changes. Light for all three parts is
 * sampled from the level at the block's position rather than taken from packedLight.
 */
package net.telterex.bodyhygiene.common.block.entity.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Objects;

import net.telterex.bodyhygiene.common.block.SoapShaperBlock;
import net.telterex.bodyhygiene.common.block.entity.SoapShaperBlockEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

import org.jetbrains.annotations.NotNull;

public class SoapShaperBlockEntityRenderer implements BlockEntityRenderer<SoapShaperBlockEntity> {

    /**
     * Keeps no state, and the context goes unused.
     */
    public SoapShaperBlockEntityRenderer(BlockEntityRendererProvider.Context ignoredContext) {

    }

    @Override
    public void render(@NotNull SoapShaperBlockEntity soapShaperBlockEntity, float partialTick, @NotNull PoseStack poseStack,
                       @NotNull MultiBufferSource multiBufferSource, int packedLight, int packedOverlay) {

        ItemRenderer itemRenderer = Minecraft.getInstance().getItemRenderer();
        // Read once, so every facing switch and change test below works on the same snapshot.
        BlockState blockState = soapShaperBlockEntity.getBlockState();

        // draw mold
        poseStack.pushPose();

        // Mold offsets are in units of 0.375 block: y 0.5 lifts it 0.1875 block, while y 0.03
        // keeps it close to the base.
        poseStack.scale(0.375F, 0.375F, 0.375F);

        Property<Direction> facing = SoapShaperBlock.facing;
        Property<Integer> change = SoapShaperBlock.change;

        // Each facing has three mold poses. Change 3 and change 4 share one raised position and
        // differ in a single angle, while every other change value lays the mold flat with a yaw
        // followed by a 90-degree X turn.
        switch (blockState.getValue(facing)) {
            case EAST -> {
                // For EAST and WEST the raised poses differ only in Z roll: 70 against 30 degrees
                // for EAST, 30 against 60 for WEST.
                if (blockState.getValue(change) == 3) {
                    poseStack.translate(0.85F, 0.5F, 2.2F);
                    poseStack.mulPose(Axis.XP.rotationDegrees(-150F));
                    poseStack.mulPose(Axis.ZP.rotationDegrees(70F));
                } else if (blockState.getValue(change) == 4) {
                    poseStack.translate(0.85F, 0.5F, 2.2F);
                    poseStack.mulPose(Axis.XP.rotationDegrees(-150F));
                    poseStack.mulPose(Axis.ZP.rotationDegrees(30F));
                } else {
                    poseStack.translate(0.9F, 0.03F, 1.15F);
                    poseStack.mulPose(Axis.YP.rotationDegrees(-140F));
                    poseStack.mulPose(Axis.XP.rotationDegrees(90F));
                }
            }
            case WEST -> {
                if (blockState.getValue(change) == 3) {
                    poseStack.translate(1.75F, 0.5F, 0.5F);
                    poseStack.mulPose(Axis.XP.rotationDegrees(150F));
                    poseStack.mulPose(Axis.ZP.rotationDegrees(30F));
                } else if (blockState.getValue(change) == 4) {
                    poseStack.translate(1.75F, 0.5F, 0.5F);
                    poseStack.mulPose(Axis.XP.rotationDegrees(150F));
                    poseStack.mulPose(Axis.ZP.rotationDegrees(60F));
                } else {
                    poseStack.translate(1.75F, 0.03F, 1.55F);
                    poseStack.mulPose(Axis.YP.rotationDegrees(40F));
                    poseStack.mulPose(Axis.XP.rotationDegrees(90F));
                }
            }
            case NORTH -> {
                // For NORTH and the default case the raised poses differ in X tilt instead, 240
                // against 220 degrees in magnitude.
                if (blockState.getValue(change) == 3) {
                    poseStack.translate(2.2F, 0.5F, 1.85F);
                    poseStack.mulPose(Axis.XP.rotationDegrees(-240F));
                    poseStack.mulPose(Axis.YP.rotationDegrees(-130F));
                } else if (blockState.getValue(change) == 4) {
                    poseStack.translate(2.2F, 0.5F, 1.85F);
                    poseStack.mulPose(Axis.XP.rotationDegrees(-220F));
                    poseStack.mulPose(Axis.YP.rotationDegrees(-130F));
                } else {
                    poseStack.translate(1.15F, 0.03F, 1.75F);
                    poseStack.mulPose(Axis.YP.rotationDegrees(-50F));
                    poseStack.mulPose(Axis.XP.rotationDegrees(90F));
                }
            }
            // default covers SOUTH and any facing not named above.
            default -> {
                if (blockState.getValue(change) == 3) {
                    poseStack.translate(0.45F, 0.6F, 0.85F);
                    poseStack.mulPose(Axis.XP.rotationDegrees(240F));
                    poseStack.mulPose(Axis.YP.rotationDegrees(50F));
                } else if (blockState.getValue(change) == 4) {
                    poseStack.translate(0.45F, 0.6F, 0.85F);
                    poseStack.mulPose(Axis.XP.rotationDegrees(220F));
                    poseStack.mulPose(Axis.YP.rotationDegrees(50F));
                } else {
                    poseStack.translate(1.55F, 0.03F, 0.95F);
                    poseStack.mulPose(Axis.YP.rotationDegrees(-230F));
                    poseStack.mulPose(Axis.XP.rotationDegrees(90F));
                }
            }
        }

        // The GUI display context uses the inventory-icon transform, and the trailing 2 is the
        // model seed. requireNonNull throws if the block entity has no level.
        itemRenderer.renderStatic(soapShaperBlockEntity.itemStackHandler.getStackInSlot(0),
                ItemDisplayContext.GUI,
                getLightLevel(Objects.requireNonNull(soapShaperBlockEntity.getLevel()), soapShaperBlockEntity.getBlockPos()),
                OverlayTexture.NO_OVERLAY, poseStack, multiBufferSource, soapShaperBlockEntity.getLevel(), 2);
        poseStack.popPose();

        // draw stick
        poseStack.pushPose();

        // Stick offsets are in units of 0.61 block, which puts the block centre near 0.82. The
        // EAST/WEST and NORTH/default offsets roughly mirror through that centre, e.g. x 0.65 +
        // 1.0 = 1.65.
        poseStack.scale(0.61F, 0.61F, 0.61F);

        // All four cases end with the same X 5, Z 18, negative-Y -63 chain and differ only in the
        // first yaw. That yaw is -72 and 108 for EAST and WEST, and 20 and 200 for NORTH and
        // default, with opposite facings 180 degrees apart.
        switch (blockState.getValue(facing)) {
            case EAST -> {
                poseStack.translate(0.65F, 0.22F, 0.4F);
                poseStack.mulPose(Axis.YP.rotationDegrees(-72F));
                poseStack.mulPose(Axis.XP.rotationDegrees(5F));
                poseStack.mulPose(Axis.ZP.rotationDegrees(18F));
                poseStack.mulPose(Axis.YN.rotationDegrees(-63F));
            }
            case WEST -> {
                poseStack.translate(1.0F, 0.22F, 1.22F);
                poseStack.mulPose(Axis.YP.rotationDegrees(108F));
                poseStack.mulPose(Axis.XP.rotationDegrees(5F));
                poseStack.mulPose(Axis.ZP.rotationDegrees(18F));
                poseStack.mulPose(Axis.YN.rotationDegrees(-63F));
            }
            case NORTH -> {
                poseStack.translate(0.4F, 0.22F, 1.0F);
                poseStack.mulPose(Axis.YP.rotationDegrees(20F));
                poseStack.mulPose(Axis.XP.rotationDegrees(5F));
                poseStack.mulPose(Axis.ZP.rotationDegrees(18F));
                poseStack.mulPose(Axis.YN.rotationDegrees(-63F));
            }
            default -> {
                poseStack.translate(1.22F, 0.22F, 0.65F);
                poseStack.mulPose(Axis.YP.rotationDegrees(200F));
                poseStack.mulPose(Axis.XP.rotationDegrees(5F));
                poseStack.mulPose(Axis.ZP.rotationDegrees(18F));
                poseStack.mulPose(Axis.YN.rotationDegrees(-63F));
            }
        }

        // Only slots 0, 1 and 4 are drawn here; slots 2 and 3 never appear in the world.
        itemRenderer.renderStatic(soapShaperBlockEntity.itemStackHandler.getStackInSlot(1),
                ItemDisplayContext.GUI,
                getLightLevel(Objects.requireNonNull(soapShaperBlockEntity.getLevel()), soapShaperBlockEntity.getBlockPos()),
                OverlayTexture.NO_OVERLAY, poseStack, multiBufferSource, soapShaperBlockEntity.getLevel(), 2);
        poseStack.popPose();

        // draw drying soap
        poseStack.pushPose();
        // Change 5 selects a uniform 0.61 scale. Any other value keeps full width but squashes
        // height to a tenth, so the y offset 1.4 below lands at 0.14 block.
        float x = blockState.getValue(change) == 5 ? 0.61F : 1F;
        float y = blockState.getValue(change) == 5 ? 0.61F : 0.1F;
        float z = blockState.getValue(change) == 5 ? 0.61F : 1F;

        poseStack.scale(x, y, z);

        // With change 5 the soap stands with a 20-degree tilt and a yaw per facing (145, -35, 235,
        // 55), where opposite facings are 180 degrees apart.
        switch (blockState.getValue(facing)) {
            case EAST -> {
                if (blockState.getValue(change) == 5) {
                    poseStack.translate(0.995F, 0.5F, 0.685F);
                    poseStack.mulPose(Axis.YP.rotationDegrees(145F));
                    poseStack.mulPose(Axis.XP.rotationDegrees(-20F));
                }
                else {
                    // Otherwise the flattened soap turns 90 degrees about X to lie on the block,
                    // plus a Z quarter-turn that depends on facing: 180 for EAST, none for WEST,
                    // 90 for NORTH and -90 for the default case.
                    poseStack.translate(0.38F, 1.4F, 0.75F);
                    poseStack.mulPose(Axis.XP.rotationDegrees(90F));
                    poseStack.mulPose(Axis.ZP.rotationDegrees(180F));
                }
            }
            case WEST -> {
                if (blockState.getValue(change) == 5) {
                    poseStack.translate(0.645F, 0.5F, 0.95F);
                    poseStack.mulPose(Axis.YP.rotationDegrees(-35F));
                    poseStack.mulPose(Axis.XP.rotationDegrees(-20F));
                } else {
                    poseStack.translate(0.62F, 1.4F, 0.25F);
                    poseStack.mulPose(Axis.XP.rotationDegrees(90F));
                }
            }
            case NORTH -> {
                if (blockState.getValue(change) == 5) {
                    poseStack.translate(0.685F, 0.5F, 0.642F);
                    poseStack.mulPose(Axis.YP.rotationDegrees(235F));
                    poseStack.mulPose(Axis.XP.rotationDegrees(-20F));
                } else {
                    poseStack.translate(0.75F, 1.4F, 0.62F);
                    poseStack.mulPose(Axis.XP.rotationDegrees(90F));
                    poseStack.mulPose(Axis.ZP.rotationDegrees(90F));
                }
            }
            default -> {
                if (blockState.getValue(change) == 5) {
                    poseStack.translate(0.95F, 0.5F, 0.995F);
                    poseStack.mulPose(Axis.YP.rotationDegrees(55F));
                    poseStack.mulPose(Axis.XP.rotationDegrees(-20F));
                } else {
                    poseStack.translate(0.25F, 1.4F, 0.38F);
                    poseStack.mulPose(Axis.XP.rotationDegrees(90F));
                    poseStack.mulPose(Axis.ZP.rotationDegrees(-90F));
                }
            }
        }

        // Slot 4 is the same handler slot whose count SoapShaperMenu scales for its count bar.
        itemRenderer.renderStatic(soapShaperBlockEntity.itemStackHandler.getStackInSlot(4),
                ItemDisplayContext.GUI,
                getLightLevel(Objects.requireNonNull(soapShaperBlockEntity.getLevel()), soapShaperBlockEntity.getBlockPos()),
                OverlayTexture.NO_OVERLAY, poseStack, multiBufferSource, soapShaperBlockEntity.getLevel(), 2);

        // Balances the push above so the caller's pose stack comes back unchanged.
        poseStack.popPose();

    }

    private int getLightLevel(Level level, BlockPos blockPos) {
        int lightBlock = level.getBrightness(LightLayer.BLOCK, blockPos);
        int lightSky = level.getBrightness(LightLayer.SKY, blockPos);

        // Uses the same packing as the barrel renderer: block light shifted left 4 bits and sky
        // light 20, so block 12 with sky 8 gives 192 + 8388608 = 8388800.
        return LightTexture.pack(lightBlock, lightSky);
    }
}
