/*
 * Registers two mob effects, one beneficial and one harmful, whose behaviour lives in their own
 * classes. The register is attached to the mod event bus.
 */
package net.telterex.bodyhygiene.common.register;

import net.telterex.bodyhygiene.common.effect.SoapingEffect;
import net.telterex.bodyhygiene.common.effect.UnpleasantSmellEffect;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class EffectRegister {
    public static final DeferredRegister<MobEffect> mobEffect = DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, "bodyhygiene");

    /**
     * This is a DeferredHolder rather than a plain Supplier, so callers can pass it wherever a
     * Holder of MobEffect is expected, such as when applying the effect.
     */
    public static final DeferredHolder<MobEffect, SoapingEffect> soaping = mobEffect.register(
            "soaping",
            () -> new SoapingEffect(
                    MobEffectCategory.BENEFICIAL, 0)
    );

    /**
     * The HARMFUL category and the second argument go unchanged into UnpleasantSmellEffect's
     * constructor.
     */
    public static final DeferredHolder<MobEffect, UnpleasantSmellEffect> unpleasantSmell = mobEffect.register(
            "unpleasant_smell",
            () -> new UnpleasantSmellEffect(
                    MobEffectCategory.HARMFUL, 2544672)
    );

    public static void register(IEventBus modBus) {
        mobEffect.register(modBus);
    }
}
