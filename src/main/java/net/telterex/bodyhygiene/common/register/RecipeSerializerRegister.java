/*
 * Registers one recipe serializer for each of the mod's two recipe classes and attaches the
 * register to the mod event bus.
 */
package net.telterex.bodyhygiene.common.register;

import java.util.function.Supplier;

import net.telterex.bodyhygiene.common.recipe.DispensingBarrelRecipe;
import net.telterex.bodyhygiene.common.recipe.SoapShaperRecipe;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class RecipeSerializerRegister {
    public static final DeferredRegister<RecipeSerializer<?>> recipeSerializer = DeferredRegister.create(Registries.RECIPE_SERIALIZER, "bodyhygiene");

    /**
     * Serializer::new serves as the supplier, so one serializer instance is created when the
     * registry fires. The names match those used in RecipeTypeRegister.
     */
    public static final Supplier<RecipeSerializer<DispensingBarrelRecipe>> dispensingBarrel = recipeSerializer.register("dispensing_barrel", DispensingBarrelRecipe.Serializer::new);
    public static final Supplier<RecipeSerializer<SoapShaperRecipe>> soapShaper = recipeSerializer.register("soap_shaper", SoapShaperRecipe.Serializer::new);

    public static void register(IEventBus modBus) {
        recipeSerializer.register(modBus);
    }
}
