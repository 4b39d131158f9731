/*
 * Registers one integer item data component, "soap", and attaches its register to the mod event
 * bus.
 */
package net.telterex.bodyhygiene.common.register;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class DataComponentsRegister {
    public static final DeferredRegister.DataComponents dataComponents = DeferredRegister.createDataComponents("bodyhygiene");

    /**
     * persistent(Codec.INT) stores the value with the item stack when it is saved.
     * CreativeTabRegister sets it to 2 on soap stacks.
     */
    public static final Supplier<DataComponentType<Integer>> soap = dataComponents.registerComponentType(
            "soap",
            data -> data.persistent(Codec.INT)
    );

    public static void register(IEventBus modBus) {
        dataComponents.register(modBus);
    }

}
