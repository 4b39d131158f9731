/*
 * Draws items from a DispensingBarrelBlockEntity's item handler, placed according to the block's
 * facing. The item in slot 0 is drawn once as a four-count stack. The item in slot 2 is drawn once
 * per unit of its m_41613_ value, each copy turned further than the one before. Both draws take
 * their light from getLightLevel rather than from the packedLight argument.
 */
package net.telterex.bodyhygiene.common.block.entity.container.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Vector3f;

import net.telterex.bodyhygiene.common.block.DispensingBarrelBlock;
import net.telterex.bodyhygiene.common.block.entity.DispensingBarrelBlockEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;

import org.jetbrains.annotations.NotNull;

public class DispensingBarrelBlockEntityRenderer implements BlockEntityRenderer<DispensingBarrelBlockEntity> {
    /**
     * The context is not kept, so the renderer holds no state and fetches the item renderer again
     * on every call.
     */
    public DispensingBarrelBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(@NotNull DispensingBarrelBlockEntity DispensingBarrelBlockEntity, float partialTick, @NotNull PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();

        poseStack.m_85836_();
        poseStack.m_85841_(0.375f, 0.375f, 0.375f);
        // A new four-count stack is built from slot 0's m_41720_ result, so the drawn stack does
        // not follow the slot's real count.
        ItemStack item = new ItemStack(DispensingBarrelBlockEntity.itemStackHandler.getStackInSlot(0).m_41720_(), 4);
        // Default covers every facing not named, SOUTH included, wherever it sits among the arrow
        // cases; only WEST and EAST apply an m_85845_ call before their offset.
        switch (DispensingBarrelBlockEntity.m_58900_().m_61143_(DispensingBarrelBlock.facing)){
            case NORTH -> {
                poseStack.m_85837_(1.3f, 0.455f, 0.16f);
            }
            default -> {
                poseStack.m_85837_(1.3f, 0.455f, 2.5);
            }
            case WEST -> {
                poseStack.m_85845_(Vector3f.f_122224_.m_122240_(90));
                poseStack.m_85837_(1.3f, 0.455f, -0.16f);
            }
            case EAST -> {
                poseStack.m_85845_(Vector3f.f_122224_.m_122240_(90));
                poseStack.m_85837_(1.3f, 0.455f, -2.5);
            }
        }

        // The light is sampled from the level at the block's own position; packedLight is not
        // used.
        itemRenderer.m_174269_(item, ItemTransforms.TransformType.GUI, getLightLevel(DispensingBarrelBlockEntity.m_58904_(), DispensingBarrelBlockEntity.m_58899_()),OverlayTexture.f_118083_,poseStack,bufferSource,1);
        poseStack.m_85849_();

        // Power is the m_41613_ value of slot 2, and the loop runs from 1 to Power inclusive, so 0
        // draws nothing and 3 draws three copies.
        int Power = DispensingBarrelBlockEntity.itemStackHandler.getStackInSlot(2).m_41613_();
        for (int i = 1; i <= Power; i++){
            poseStack.m_85836_();
            ItemStack towel2 = new ItemStack(DispensingBarrelBlockEntity.itemStackHandler.getStackInSlot(2).m_41720_(), 4);
            assert DispensingBarrelBlockEntity.m_58904_() != null;
            poseStack.m_85841_(0.375f, 0.375f, 0.375f);
            // These offsets differ per side, and unlike the slot 0 block no side is rotated before
            // translating.
            switch (DispensingBarrelBlockEntity.m_58900_().m_61143_(DispensingBarrelBlock.facing)){
                case NORTH -> {
                    poseStack.m_85837_(1.35f, 0.4, 1.65f);
                }
                default -> {
                    poseStack.m_85837_(1.35f, 0.4, 0.95f);
                }
                case WEST -> {
                    poseStack.m_85837_(1.65f, 0.4, 1.35f);
                }
                case EAST -> {
                    poseStack.m_85837_(1.0, 0.4, 1.35f);
                }
            }

            // The angle grows with i, so copies 1, 2 and 3 get 80, 160 and 240, while the -40 tilt
            // and the offset after it are the same for every copy.
            poseStack.m_85845_(Vector3f.f_122225_.m_122240_(80 * i));
            poseStack.m_85845_(Vector3f.f_122223_.m_122240_(-40));
            poseStack.m_85837_(0.05f, 0.55, -0.2f);

            itemRenderer.m_174269_(towel2, ItemTransforms.TransformType.GUI, getLightLevel(DispensingBarrelBlockEntity.m_58904_(), DispensingBarrelBlockEntity.m_58899_()),OverlayTexture.f_118083_,poseStack,bufferSource,2);
            poseStack.m_85849_();
        }
    }


    /**
     * Reads the BLOCK and SKY light values at pos and merges them with LightTexture.m_109885_ into
     * the single int that the draw call takes.
     */
    private int getLightLevel(Level level, BlockPos pos) {
        int bLight = level.m_45517_(LightLayer.BLOCK, pos);
        int sLight = level.m_45517_(LightLayer.SKY, pos);
        return LightTexture.m_109885_(bLight, sLight);
    }

}
