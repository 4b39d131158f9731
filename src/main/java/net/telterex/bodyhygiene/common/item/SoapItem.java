/*
 * Block item that is used like a drink. Holding use for 100 ticks finishes the use, gives a server
 * player the soaping effect for 800 ticks, and spends one charge from the soap component. Charges
 * start at 2, and the stack is removed only once the count has already reached zero before a use.
 */
package net.telterex.bodyhygiene.common.item;

import net.telterex.bodyhygiene.common.register.DataComponentsRegister;
import net.telterex.bodyhygiene.common.register.EffectRegister;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.NotNull;

public class SoapItem extends BlockItem {
    public SoapItem(Block block, Properties properties) {
        // Every new stack starts with 2 in the soap data component.
        super(block, properties.component(DataComponentsRegister.soap.get(), 2));
    }

    @Override
    public boolean hasCraftingRemainingItem(ItemStack stack) {
        return super.hasCraftingRemainingItem(stack);
    }
    @Override
    public int getUseDuration(@NotNull ItemStack itemStack, @NotNull LivingEntity livingEntity) {
        return 100;
    }

    @Override
    public @NotNull UseAnim getUseAnimation(@NotNull ItemStack itemStack) {
        return UseAnim.DRINK;
    }

    @Override
    public @NotNull ItemStack finishUsingItem(@NotNull ItemStack itemStack, @NotNull Level level, @NotNull LivingEntity livingEntity) {
        if (livingEntity instanceof ServerPlayer serverPlayer) {
            CriteriaTriggers.CONSUME_ITEM.trigger(serverPlayer, itemStack);
            // Amplifier 0, not ambient, particles visible.
            serverPlayer.addEffect(new MobEffectInstance(EffectRegister.soaping, 800, 0, false, true));
        }

        if (!level.isClientSide()) {
            // A missing component reads as 0, so such a stack is removed on its first finished
            // use.
            int soap = itemStack.getOrDefault(DataComponentsRegister.soap, 0);
            itemStack.set(DataComponentsRegister.soap.get(),soap - 1);
            // Compares the value before the decrement. 2 becomes 1 and 1 becomes 0 with the stack
            // kept, then 0 becomes -1 and EMPTY is returned, giving three finished uses per stack.
            if(soap == 0){
                return ItemStack.EMPTY;
            }
        }

        return itemStack;
    }

    @Override
    public @NotNull SoundEvent getDrinkingSound() {
        return SoundEvents.HONEY_BLOCK_BREAK;
    }


    @Override
    public @NotNull InteractionResultHolder<ItemStack> use(@NotNull Level level, @NotNull Player player, @NotNull InteractionHand interactionHand) {
        // Starts the use at once, so the 100-tick use duration begins without a charge-up.
        return ItemUtils.startUsingInstantly(level, player, interactionHand);
    }
}
