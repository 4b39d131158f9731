// Stand-in for Minecraft's MobEffect: a status effect of a category and colour.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        return true;
    }

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return false;
    }
}
