/*
 * Registers two recipe types through a shared generic helper and attaches the register to the mod
 * event bus.
 */
package net.telterex.bodyhygiene.common.register;

import java.util.function.Supplier;

import net.telterex.bodyhygiene.common.recipe.DispensingBarrelRecipe;
import net.telterex.bodyhygiene.common.recipe.SoapShaperRecipe;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class RecipeTypeRegister {
    public static final DeferredRegister<RecipeType<?>> recipeType = DeferredRegister.create(Registries.RECIPE_TYPE, "bodyhygiene");

    public static final Supplier<RecipeType<DispensingBarrelRecipe>> dispensingBarrel = register("dispensing_barrel");
    public static final Supplier<RecipeType<SoapShaperRecipe>> soapShaper = register("soap_shaper");

    /**
     * The registered object is an anonymous RecipeType<Recipe<?>> cast to the caller's T, which is
     * inferred from the field's declared type. The cast is unchecked.
     */
    public static <T extends RecipeType<?>> Supplier<T> register(final String name) {
        //noinspection unchecked
        return (Supplier<T>) recipeType.register(name, () -> new RecipeType<Recipe<?>>() {
            @Override
            public String toString() {
                // toString yields the namespaced id, so register("soap_shaper") gives
                // "bodyhygiene:soap_shaper".
                return "bodyhygiene:" + name;
            }
        });
    }

    public static void register(IEventBus modBus) {
        recipeType.register(modBus);
    }
}
