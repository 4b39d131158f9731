// Stand-in for Minecraft's LivingEntity: health, effects and item use.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health = 20;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;

    protected LivingEntity(Level level) {
        super(level);
    }

    /**
     * Not clamped here; Minecraft keeps health between zero and max health.
     */
    public void setHealth(float health) {
        this.health = health;
    }

    public boolean isDeadOrDying() {
        return health <= 0;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect.value());
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect.value());
    }

    /**
     * A new instance replaces the old one outright; Minecraft merges them, keeping the stronger or
     * longer.
     */
    public boolean addEffect(MobEffectInstance instance) {
        activeEffects.put(instance.getEffect().value(), instance);
        return true;
    }

    public void tickEffects() {
        for (MobEffectInstance instance : List.copyOf(activeEffects.values())) {
            if (!instance.tick(this)) activeEffects.remove(instance.getEffect().value());
        }
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return ItemStack.EMPTY;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        usedHand = hand;
        useItem = stack;
        useItemRemaining = stack.getItem().getUseDuration(stack, this);
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public void updatingUsingItem() {
        if (!isUsingItem()) return;
        if (getItemInHand(usedHand) != useItem) {
            useItem = ItemStack.EMPTY;
            return;
        }
        if (--useItemRemaining > 0) return;
        ItemStack used = useItem;
        useItem = ItemStack.EMPTY;
        UseAnim animation = used.getItem().getUseAnimation(used);
        if (animation == UseAnim.DRINK || animation == UseAnim.EAT) playSound(used.getItem().getDrinkingSound(), 0.5F, 1.0F);
        setItemInHand(usedHand, used.finishUsingItem(level, this));
    }
}
