/*
 * Builds the mod's single creative tab. Its icon and contents come from ItemRegister and from a
 * scan of the whole item registry for soap items.
 */
package net.telterex.bodyhygiene.common.register;

import java.util.List;
import java.util.function.Supplier;

import net.telterex.bodyhygiene.common.item.SoapItem;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CreativeTabRegister {
    public static final DeferredRegister<CreativeModeTab> tab = DeferredRegister.create(BuiltInRegistries.CREATIVE_MODE_TAB, "bodyhygiene");

    public static final Supplier<CreativeModeTab> bodyHygieneTab = tab.register("bodyhygiene_tab", () -> CreativeModeTab.builder()
            .icon(ItemRegister.dispensingBarrel.get()::getDefaultInstance)
            .title(Component.translatable("itemGroup.bodyhygiene"))
            .displayItems((parameters, output) -> {
                // Entries appear in the tab in the order they are accepted here.
                output.accept(ItemRegister.dispensingBarrel.get());
                output.accept(ItemRegister.ash.get());
                output.accept(ItemRegister.bleachBottle.get());
                output.accept(ItemRegister.roastedPumpkinSeeds.get());
                output.accept(ItemRegister.oilBottle.get());
                output.accept(ItemRegister.claySoapShaper.get());
                output.accept(ItemRegister.soapShaper.get());
                output.accept(ItemRegister.woodenLadle.get());
                output.accept(ItemRegister.soapFormer.get());
                // Picks up every registered SoapItem, so new soaps show up without editing this
                // list. If none exist, the loop adds nothing.
                List<Item> items = BuiltInRegistries.ITEM.stream().filter(item -> item instanceof SoapItem).toList();
                for(Item item : items) {
                    ItemStack itemStack = new ItemStack(item);
                    // Each stack gets the soap component set to 2 before it is shown.
                    itemStack.set(DataComponentsRegister.soap.get(), 2);
                    output.accept(itemStack);
                }
                // Accepted after all soap stacks, so the shower always ends the list.
                output.accept(ItemRegister.shower.get());
            })
            .build());

    public static void register(IEventBus modBus) {
        tab.register(modBus);
    }
}
