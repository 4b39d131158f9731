/*
 * Draws three item stacks from a SoapShaperBlockEntity's item handler, from slots 0, 1 and 4. Each
 * is posed by the block's facing and, for two of them, by its change value. The block state is
 * read once, and its facing and change properties drive three separate switch blocks, one per
 * slot. Each block opens with m_85836_, sets its own scale, then applies translations and m_85845_
 * rotations, draws its stack and closes with m_85849_, so the blocks run in order without sharing
 * settings. All three draws take their light from getLightLevel, not from packedLight.
 */
package net.telterex.bodyhygiene.common.block.entity.container.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Vector3f;

import java.util.Objects;

import net.telterex.bodyhygiene.common.block.SoapShaperBlock;
import net.telterex.bodyhygiene.common.block.entity.SoapShaperBlockEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

import org.jetbrains.annotations.NotNull;

public class SoapShaperBlockEntityRenderer implements BlockEntityRenderer<SoapShaperBlockEntity> {
    /**
     * The context is ignored; the item renderer is fetched again on every call instead of being
     * stored.
     */
    public SoapShaperBlockEntityRenderer(BlockEntityRendererProvider.Context ignoredContext) {
    }

    @Override
    public void m_6922_(@NotNull SoapShaperBlockEntity soapShaperBlockEntity, float partialTick, @NotNull PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();

        // This state is read once and reused by all three switch blocks, so every draw in one call
        // sees the same facing and change values.
        BlockState state = soapShaperBlockEntity.m_58900_();

        poseStack.m_85836_();
        // This is the same 0.375 scale the barrel renderer uses for its item draws.
        poseStack.m_85841_(0.375f, 0.375f, 0.375f);

        // These are local aliases for the block's properties; change is compared against 3, 4 and
        // 5 below.
        Property<Direction> Facing = SoapShaperBlock.facing;
        Property<Integer> change = SoapShaperBlock.change;

        // For slot 0, change values 3 and 4 share one translation per facing and differ in one
        // angle: EAST 70 vs 30, WEST 30 vs 60, NORTH -240 vs -220, default 240 vs 220. Every other
        // change value, 5 included, takes the low placement at y 0.03, which ends with 90 on
        // f_122223_.
        switch (state.m_61143_(Facing)){
            case EAST -> {
                if (state.m_61143_(change) == 3) {
                    poseStack.m_85837_(0.85, 0.5, 2.2);
                    poseStack.m_85845_(Vector3f.f_122223_.m_122240_(-150));
                    poseStack.m_85845_(Vector3f.f_122227_.m_122240_(70));
                } else if (state.m_61143_(change) == 4) {
                    poseStack.m_85837_(0.85, 0.5, 2.2);
                    poseStack.m_85845_(Vector3f.f_122223_.m_122240_(-150));
                    poseStack.m_85845_(Vector3f.f_122227_.m_122240_(30));
                } else {
                    poseStack.m_85837_(0.90, 0.03, 1.15);
                    poseStack.m_85845_(Vector3f.f_122225_.m_122240_(-140));
                    poseStack.m_85845_(Vector3f.f_122223_.m_122240_(90));
                }
            }
            case WEST -> {
                if (state.m_61143_(change) == 3) {
                    poseStack.m_85837_(1.75, 0.5, 0.5);
                    poseStack.m_85845_(Vector3f.f_122223_.m_122240_(150));
                    poseStack.m_85845_(Vector3f.f_122227_.m_122240_(30));
                } else if (state.m_61143_(change) == 4) {
                    poseStack.m_85837_(1.75, 0.5, 0.5);
                    poseStack.m_85845_(Vector3f.f_122223_.m_122240_(150));
                    poseStack.m_85845_(Vector3f.f_122227_.m_122240_(60));
                } else {
                    poseStack.m_85837_(1.75, 0.03, 1.55);
                    poseStack.m_85845_(Vector3f.f_122225_.m_122240_(40));
                    poseStack.m_85845_(Vector3f.f_122223_.m_122240_(90));
                }
            }
            case NORTH -> {
                if (state.m_61143_(change) == 3) {
                    poseStack.m_85837_(2.2, 0.5, 1.85);
                    poseStack.m_85845_(Vector3f.f_122223_.m_122240_(-240));
                    poseStack.m_85845_(Vector3f.f_122225_.m_122240_(-130));
                } else if (state.m_61143_(change) == 4) {
                    poseStack.m_85837_(2.2, 0.5, 1.85);
                    poseStack.m_85845_(Vector3f.f_122223_.m_122240_(-220));
                    poseStack.m_85845_(Vector3f.f_122225_.m_122240_(-130));
                } else {
                    poseStack.m_85837_(1.15, 0.03, 1.75);
                    poseStack.m_85845_(Vector3f.f_122225_.m_122240_(-50));
                    poseStack.m_85845_(Vector3f.f_122223_.m_122240_(90));
                }
            }
            // Default covers SOUTH and any other facing not named above.
            default -> {
                if (state.m_61143_(change) == 3) {
                    poseStack.m_85837_(0.45, 0.6, 0.85);
                    poseStack.m_85845_(Vector3f.f_122223_.m_122240_(240));
                    poseStack.m_85845_(Vector3f.f_122225_.m_122240_(50));
                } else if (state.m_61143_(change) == 4) {
                    poseStack.m_85837_(0.45, 0.6, 0.85);
                    poseStack.m_85845_(Vector3f.f_122223_.m_122240_(220));
                    poseStack.m_85845_(Vector3f.f_122225_.m_122240_(50));
                } else {
                    poseStack.m_85837_(1.55, 0.03, 0.95);
                    poseStack.m_85845_(Vector3f.f_122225_.m_122240_(-230));
                    poseStack.m_85845_(Vector3f.f_122223_.m_122240_(90));
                }
            }
        }

        // The stack from slot 0 is passed directly. Objects.requireNonNull throws
        // NullPointerException here if the block entity has no level.
        itemRenderer.m_174269_(soapShaperBlockEntity.itemStackHandler.getStackInSlot(0), ItemTransforms.TransformType.GUI, getLightLevel(Objects.requireNonNull(soapShaperBlockEntity.m_58904_()), soapShaperBlockEntity.m_58899_()), OverlayTexture.f_118083_, poseStack, bufferSource, 2);
        poseStack.m_85849_();

        poseStack.m_85836_();
        // Slot 1 uses a larger uniform scale of 0.61, and its pose depends on facing only, never
        // on change.
        poseStack.m_85841_(0.61f, 0.61f, 0.61f);

        // All four facings apply the same last three rotations (5, 18, -63); only the translation
        // and the first f_122225_ angle differ. WEST's 108 is EAST's -72 plus 180, and the
        // default's 200 is NORTH's 20 plus 180.
        switch (state.m_61143_(Facing)){
            case EAST -> {
                poseStack.m_85837_(0.65, 0.22, 0.4);
                poseStack.m_85845_(Vector3f.f_122225_.m_122240_(-72));
                poseStack.m_85845_(Vector3f.f_122223_.m_122240_(5));
                poseStack.m_85845_(Vector3f.f_122227_.m_122240_(18));
                poseStack.m_85845_(Vector3f.f_122224_.m_122240_(-63));
            }
            case WEST -> {
                poseStack.m_85837_(1, 0.22, 1.22);
                poseStack.m_85845_(Vector3f.f_122225_.m_122240_(108));
                poseStack.m_85845_(Vector3f.f_122223_.m_122240_(5));
                poseStack.m_85845_(Vector3f.f_122227_.m_122240_(18));
                poseStack.m_85845_(Vector3f.f_122224_.m_122240_(-63));
            }
            case NORTH -> {
                poseStack.m_85837_(0.4, 0.22, 1);
                poseStack.m_85845_(Vector3f.f_122225_.m_122240_(20));
                poseStack.m_85845_(Vector3f.f_122223_.m_122240_(5));
                poseStack.m_85845_(Vector3f.f_122227_.m_122240_(18));
                poseStack.m_85845_(Vector3f.f_122224_.m_122240_(-63));
            }
            default -> {
                poseStack.m_85837_(1.22, 0.22, 0.65);
                poseStack.m_85845_(Vector3f.f_122225_.m_122240_(200));
                poseStack.m_85845_(Vector3f.f_122223_.m_122240_(5));
                poseStack.m_85845_(Vector3f.f_122227_.m_122240_(18));
                poseStack.m_85845_(Vector3f.f_122224_.m_122240_(-63));
            }
        }

        itemRenderer.m_174269_(soapShaperBlockEntity.itemStackHandler.getStackInSlot(1), ItemTransforms.TransformType.GUI, getLightLevel(Objects.requireNonNull(soapShaperBlockEntity.m_58904_()), soapShaperBlockEntity.m_58899_()), OverlayTexture.f_118083_, poseStack, bufferSource, 2);
        poseStack.m_85849_();

        poseStack.m_85836_();
        // Slot 4's scale depends on change. At 5 all three factors are 0.61. For any other value,
        // for example 2, the factors are (1, 0.1, 1), so the middle factor is a tenth of the other
        // two.
        float x = (state.m_61143_(change) == 5) ? 0.61f : 1;
        float y = (state.m_61143_(change) == 5) ? 0.61f : 0.1f;
        float z = (state.m_61143_(change) == 5) ? 0.61f : 1;
        poseStack.m_85841_(x, y, z);

        // The change == 5 branches sit at y 0.5 with a -20 angle on f_122223_. Every other value
        // sits at y 1.4 with 90 on f_122223_, plus a per-side f_122227_ angle: EAST 180, NORTH 90,
        // default -90, and none for WEST.
        switch (state.m_61143_(Facing)){
            case EAST -> {
                if (state.m_61143_(change) == 5) {
                    poseStack.m_85837_(0.995, 0.5, 0.685);
                    poseStack.m_85845_(Vector3f.f_122225_.m_122240_(145));
                    poseStack.m_85845_(Vector3f.f_122223_.m_122240_(-20));
                } else {
                    poseStack.m_85837_(0.38, 1.4, 0.75);
                    poseStack.m_85845_(Vector3f.f_122223_.m_122240_(90));
                    poseStack.m_85845_(Vector3f.f_122227_.m_122240_(180));
                }
            }
            case WEST -> {
                if (state.m_61143_(change) == 5) {
                    poseStack.m_85837_(0.645, 0.5, 0.95);
                    poseStack.m_85845_(Vector3f.f_122225_.m_122240_(-35));
                    poseStack.m_85845_(Vector3f.f_122223_.m_122240_(-20));
                } else {
                    poseStack.m_85837_(0.62, 1.4, 0.25);
                    poseStack.m_85845_(Vector3f.f_122223_.m_122240_(90));
                }
            }
            case NORTH -> {
                if (state.m_61143_(change) == 5) {
                    poseStack.m_85837_(0.685, 0.5, 0.642);
                    poseStack.m_85845_(Vector3f.f_122225_.m_122240_(235));
                    poseStack.m_85845_(Vector3f.f_122223_.m_122240_(-20));
                } else {
                    poseStack.m_85837_(0.75, 1.4, 0.62);
                    poseStack.m_85845_(Vector3f.f_122223_.m_122240_(90));
                    poseStack.m_85845_(Vector3f.f_122227_.m_122240_(90));
                }
            }
            default -> {
                if (state.m_61143_(change) == 5) {
                    poseStack.m_85837_(0.95, 0.5, 0.995);
                    poseStack.m_85845_(Vector3f.f_122225_.m_122240_(55));
                    poseStack.m_85845_(Vector3f.f_122223_.m_122240_(-20));
                } else {
                    poseStack.m_85837_(0.25, 1.4, 0.38);
                    poseStack.m_85845_(Vector3f.f_122223_.m_122240_(90));
                    poseStack.m_85845_(Vector3f.f_122227_.m_122240_(-90));
                }
            }
        }

        // Slot 4 is drawn last; this method never reads slots 2 and 3.
        itemRenderer.m_174269_(soapShaperBlockEntity.itemStackHandler.getStackInSlot(4), ItemTransforms.TransformType.GUI, getLightLevel(Objects.requireNonNull(soapShaperBlockEntity.m_58904_()), soapShaperBlockEntity.m_58899_()), OverlayTexture.f_118083_, poseStack, bufferSource, 2);
        poseStack.m_85849_();
    }


    /**
     * Samples the BLOCK and SKY light at pos and merges them with LightTexture.m_109885_, the same
     * steps as the helper in DispensingBarrelBlockEntityRenderer.
     */
    private int getLightLevel(Level level, BlockPos pos) {
        int bLight = level.m_45517_(LightLayer.BLOCK, pos);
        int sLight = level.m_45517_(LightLayer.SKY, pos);
        return LightTexture.m_109885_(bLight, sLight);
    }
}
