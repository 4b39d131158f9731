/*
 * Registers every item of the mod under "bodyhygiene": block items for the three blocks, stackable
 * plain items, single-stack plain items, and a pair of plain items for each flower. Three helpers
 * pick the stack rule. simpleRegister keeps the default stack size, register limits it to 1, and
 * registerBlockItem wraps a block supplier with a limit of 1. Static fields initialise top to
 * bottom, and the register must be attached to the mod event bus before any supplier resolves.
 */
package net.telterex.bodyhygiene.common.register;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ItemRegister {
    /**
     * This field must stay above every field that calls a helper. Static initialisers run in
     * textual order, so a helper running before this line would find it null.
     */
    public static final DeferredRegister<Item> item = DeferredRegister.create(BuiltInRegistries.ITEM, "bodyhygiene");

    /**
     * BlockRegister.dispensingBarrel is passed as a supplier, not resolved, so the block is looked
     * up only when the item registry fires.
     */
    public static final Supplier<BlockItem> dispensingBarrel = registerBlockItem("dispensing_barrel", BlockRegister.dispensingBarrel);

    /**
     * simpleRegister gives a plain item with default properties, so it stacks to the vanilla
     * default of 64.
     */
    public static final Supplier<Item> ash = ItemRegister.simpleRegister("ash");

    /**
     * register(String) caps this item at a stack of 1.
     */
    public static final Supplier<Item> bleachBottle = ItemRegister.register("bleach_bottle");

    public static final Supplier<Item> roastedPumpkinSeeds = ItemRegister.simpleRegister("roasted_pumpkin_seeds");

    public static final Supplier<Item> oilBottle = ItemRegister.register("oil_bottle");

    public static final Supplier<Item> claySoapShaper = ItemRegister.register("clay_soap_shaper");

    public static final Supplier<BlockItem> soapShaper = registerBlockItem("soap_shaper", BlockRegister.soapShaper);

    public static final Supplier<Item> woodenLadle = ItemRegister.register("wooden_ladle");

    public static final Supplier<Item> soapFormer = ItemRegister.register("soap_former");

    /**
     * Each flower has two progress items, "<flower>_soap_progress" and "<flower>_soap_progress_1",
     * both plain stackable items. The names become registry paths under "bodyhygiene", and
     * DeferredRegister rejects a second registration that reuses one.
     */
    public static final Supplier<Item> dandelionSoapProgress = ItemRegister.simpleRegister("dandelion_soap_progress");

    public static final Supplier<Item> dandelionSoapProgress1 = ItemRegister.simpleRegister("dandelion_soap_progress_1");

    public static final Supplier<Item> poppySoapProgress = ItemRegister.simpleRegister("poppy_soap_progress");

    public static final Supplier<Item> poppySoapProgress1 = ItemRegister.simpleRegister("poppy_soap_progress_1");

    public static final Supplier<Item> blueOrchidSoapProgress = ItemRegister.simpleRegister("blue_orchid_soap_progress");

    public static final Supplier<Item> blueOrchidSoapProgress1 = ItemRegister.simpleRegister("blue_orchid_soap_progress_1");

    public static final Supplier<Item> alliumSoapProgress = ItemRegister.simpleRegister("allium_soap_progress");

    public static final Supplier<Item> alliumSoapProgress1 = ItemRegister.simpleRegister("allium_soap_progress_1");

    public static final Supplier<Item> azureBluetSoapProgress = ItemRegister.simpleRegister("azure_bluet_soap_progress");

    public static final Supplier<Item> azureBluetSoapProgress1 = ItemRegister.simpleRegister("azure_bluet_soap_progress_1");

    public static final Supplier<Item> redTulipSoapProgress = ItemRegister.simpleRegister("red_tulip_soap_progress");

    public static final Supplier<Item> redTulipSoapProgress1 = ItemRegister.simpleRegister("red_tulip_soap_progress_1");

    public static final Supplier<Item> orangeTulipSoapProgress = ItemRegister.simpleRegister("orange_tulip_soap_progress");

    public static final Supplier<Item> orangeTulipSoapProgress1 = ItemRegister.simpleRegister("orange_tulip_soap_progress_1");

    public static final Supplier<Item> whiteTulipSoapProgress = ItemRegister.simpleRegister("white_tulip_soap_progress");

    public static final Supplier<Item> whiteTulipSoapProgress1 = ItemRegister.simpleRegister("white_tulip_soap_progress_1");

    public static final Supplier<Item> pinkTulipSoapProgress = ItemRegister.simpleRegister("pink_tulip_soap_progress");

    public static final Supplier<Item> pinkTulipSoapProgress1 = ItemRegister.simpleRegister("pink_tulip_soap_progress_1");

    public static final Supplier<Item> oxeyeDaisySoapProgress = ItemRegister.simpleRegister("oxeye_daisy_soap_progress");

    public static final Supplier<Item> oxeyeDaisySoapProgress1 = ItemRegister.simpleRegister("oxeye_daisy_soap_progress_1");

    public static final Supplier<Item> cornflowerSoapProgress = ItemRegister.simpleRegister("cornflower_soap_progress");

    public static final Supplier<Item> cornflowerSoapProgress1 = ItemRegister.simpleRegister("cornflower_soap_progress_1");

    public static final Supplier<Item> lilyOfTheValleySoapProgress = ItemRegister.simpleRegister("lily_of_the_valley_soap_progress");

    public static final Supplier<Item> lilyOfTheValleySoapProgress1 = ItemRegister.simpleRegister("lily_of_the_valley_soap_progress_1");

    public static final Supplier<Item> witherRoseSoapProgress = ItemRegister.simpleRegister("wither_rose_soap_progress");

    public static final Supplier<Item> witherRoseSoapProgress1 = ItemRegister.simpleRegister("wither_rose_soap_progress_1");

    public static final Supplier<Item> sporeBlossomSoapProgress = ItemRegister.simpleRegister("spore_blossom_soap_progress");

    public static final Supplier<Item> sporeBlossomSoapProgress1 = ItemRegister.simpleRegister("spore_blossom_soap_progress_1");

    public static final Supplier<Item> sunflowerSoapProgress = ItemRegister.simpleRegister("sunflower_soap_progress");

    public static final Supplier<Item> sunflowerSoapProgress1 = ItemRegister.simpleRegister("sunflower_soap_progress_1");

    public static final Supplier<Item> lilacSoapProgress = ItemRegister.simpleRegister("lilac_soap_progress");

    public static final Supplier<Item> lilacSoapProgress1 = ItemRegister.simpleRegister("lilac_soap_progress_1");

    public static final Supplier<Item> roseBushSoapProgress = ItemRegister.simpleRegister("rose_bush_soap_progress");

    public static final Supplier<Item> roseBushSoapProgress1 = ItemRegister.simpleRegister("rose_bush_soap_progress_1");

    public static final Supplier<Item> peonySoapProgress = ItemRegister.simpleRegister("peony_soap_progress");

    public static final Supplier<Item> peonySoapProgress1 = ItemRegister.simpleRegister("peony_soap_progress_1");

    /**
     * Uses BlockRegister.shower, which must be in the block registry by the time this item is
     * built.
     */
    public static final Supplier<BlockItem> shower = registerBlockItem("shower", BlockRegister.shower);

    /**
     * Returns the supplier from DeferredRegister. The Item itself is built only when the registry
     * event runs, one instance per name.
     */
    public static Supplier<Item> simpleRegister(String name) {
        return item.register(
                name,
                () -> new Item(new Item.Properties())
        );
    }

    /**
     * This overloads the register(IEventBus) method below by argument type. It registers an Item
     * limited to one per stack, so bleach_bottle, for example, never stacks beyond 1.
     */
    public static Supplier<Item> register(String name) {
        return item.register(
                name,
                () -> new Item(new Item.Properties().stacksTo(1))
        );
    }

    /**
     * The generic bound accepts a supplier of any Block subclass. block.get() is called inside the
     * lambda, so the block must resolve by the time items are registered. Every block item made
     * here stacks to 1.
     */
    public static <T extends Block> Supplier<BlockItem> registerBlockItem(String name, Supplier<T> block) {
        return item.register(name, () -> new BlockItem(block.get(), new Item.Properties().stacksTo(1)));
    }

    /**
     * Until this is called with the mod event bus, none of the suppliers above can be resolved.
     */
    public static void register(IEventBus modBus) {
        item.register(modBus);
    }
}
