/*
 * Registers two recipe serializers, dispensing_barrel and soap_shaper, under the bodyhygiene
 * namespace through a DeferredRegister. register must be given the mod event bus so that Forge
 * creates the entries during its registry events.
 */
package net.telterex.bodyhygiene.common.register;

import net.telterex.bodyhygiene.common.recipe.DispensingBarrelRecipe;
import net.telterex.bodyhygiene.common.recipe.SoapShaperRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RecipeRegister {

    public static final DeferredRegister<RecipeSerializer<?>> recipeSerializer = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "bodyhygiene");

    /**
     * The constructor reference defers building the Serializer until the registry event; the
     * RegistryObject can be read only after that.
     */
    public static final RegistryObject<RecipeSerializer<DispensingBarrelRecipe>> dispensingBarrel = recipeSerializer.register("dispensing_barrel", DispensingBarrelRecipe.Serializer::new);

    public static final RegistryObject<RecipeSerializer<SoapShaperRecipe>> soapShaper = recipeSerializer.register("soap_shaper", SoapShaperRecipe.Serializer::new);

    public RecipeRegister() {
    }
    public static void register(IEventBus bus) {
        recipeSerializer.register(bus);
    }
}
