/*
 * Creates three blocks under "bodyhygiene", each built from fresh block properties with a sound
 * type and a strength. They are registered once register is called with the mod event bus.
 */
package net.telterex.bodyhygiene.common.register;

import java.util.function.Supplier;

import net.telterex.bodyhygiene.common.block.DispensingBarrelBlock;
import net.telterex.bodyhygiene.common.block.ShowerBlock;
import net.telterex.bodyhygiene.common.block.SoapShaperBlock;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class BlockRegister {
    public static final DeferredRegister<Block> block = DeferredRegister.create(BuiltInRegistries.BLOCK, "bodyhygiene");

    /**
     * BlockEntityRegister and ItemRegister call get() on this supplier, and it only resolves after
     * the block registry has fired.
     */
    public static final Supplier<DispensingBarrelBlock> dispensingBarrel = block.register(
            "dispensing_barrel",
            () -> new DispensingBarrelBlock(BlockBehaviour.Properties.of()
                    .sound(SoundType.WOOD)
                    .strength(0.5f))
    );

    /**
     * The single-argument strength call uses 0.4 for both hardness and blast resistance.
     */
    public static final Supplier<SoapShaperBlock> soapShaper = block.register(
            "soap_shaper",
            () -> new SoapShaperBlock(BlockBehaviour.Properties.of()
                    .sound(SoundType.STONE)
                    .strength(0.4f))
    );

    public static final Supplier<ShowerBlock> shower = block.register(
            "shower",
            () -> new ShowerBlock(BlockBehaviour.Properties.of()
                    .sound(SoundType.STONE)
                    .strength(0.6f))
    );

    /**
     * Until this register is attached and its event has fired, get() on the suppliers above has
     * nothing to return.
     */
    public static void register(IEventBus modBus) {
        block.register(modBus);
    }
}
