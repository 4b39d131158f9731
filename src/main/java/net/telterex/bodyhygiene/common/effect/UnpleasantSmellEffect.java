package net.telterex.bodyhygiene.common.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Status effect given while hygiene is 0; villagers with a profession refuse a player who has it.
 */
public class UnpleasantSmellEffect extends MobEffect {
    /**
     * Category and colour go to MobEffect unchanged; this class adds no behaviour of its own.
     */
    public UnpleasantSmellEffect(MobEffectCategory mobEffectCategory, int color) {
        super(mobEffectCategory, color);
    }
}
