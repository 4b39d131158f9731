/*
 * Status effect that runs on every tick and, on every third call, spawns a spit particle 1.5
 * blocks above the entity.
 */
package net.telterex.bodyhygiene.common.effect;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

public class SoapingEffect extends MobEffect {
    public SoapingEffect(MobEffectCategory mobEffectCategory, int color) {
        super(mobEffectCategory, color);
    }

    /**
     * Static, so one counter is shared by all entities with the effect, and the every-third
     * cadence counts calls across all of them, not per entity.
     */
    public static int timer;

    @Override
    public boolean applyEffectTick(@NotNull LivingEntity livingEntity, int amplifier) {
        super.applyEffectTick(livingEntity, amplifier);
        timer++;
        double xPos = livingEntity.getX();
        double yPos = livingEntity.getY();
        double zPos = livingEntity.getZ();
        if (timer % 3 == 0) {
            livingEntity.level().addParticle(ParticleTypes.SPIT, xPos, yPos + 1.5, zPos, 0.001, 0.001, 0.001);
        }
        // Returning true keeps the effect active.
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }
}
