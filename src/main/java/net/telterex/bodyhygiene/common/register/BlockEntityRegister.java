/*
 * Registers the block entity types for the dispensing barrel and the soap shaper, binds each to
 * its block from BlockRegister, and attaches the register to the mod event bus.
 */
package net.telterex.bodyhygiene.common.register;

import java.util.function.Supplier;

import net.telterex.bodyhygiene.common.block.entity.DispensingBarrelBlockEntity;
import net.telterex.bodyhygiene.common.block.entity.SoapShaperBlockEntity;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class BlockEntityRegister {
    public static final DeferredRegister<BlockEntityType<?>> blockEntityType = DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "bodyhygiene");

    /**
     * The block supplier's get() sits inside the lambda, so it runs only when this registry fires,
     * and the block must be registered by then.
     */
    public static final Supplier<BlockEntityType<DispensingBarrelBlockEntity>> dispensingBarrel =
            blockEntityType.register(
                    "dispensing_barrel",
                    () -> BlockEntityType.Builder.of(DispensingBarrelBlockEntity::new,
                            BlockRegister.dispensingBarrel.get()).build(null)
            );

    /**
     * The type is bound only to the soap shaper block, so it is valid for that block alone.
     * build(null) passes no data-fixer type.
     */
    public static final Supplier<BlockEntityType<SoapShaperBlockEntity>> soapShaper =
            blockEntityType.register(
                    "soap_shaper",
                    () -> BlockEntityType.Builder.of(SoapShaperBlockEntity::new,
                            BlockRegister.soapShaper.get()).build(null)
            );

    public static void register(IEventBus modBus) {
        blockEntityType.register(modBus);
    }
}
