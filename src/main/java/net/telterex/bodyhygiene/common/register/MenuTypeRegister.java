/*
 * Registers two menu types, one for each block entity menu, created through NeoForge's menu type
 * extension, and attaches the register to the mod event bus.
 */
package net.telterex.bodyhygiene.common.register;

import java.util.function.Supplier;

import net.telterex.bodyhygiene.common.block.entity.container.DispensingBarrelMenu;
import net.telterex.bodyhygiene.common.block.entity.container.SoapShaperMenu;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MenuTypeRegister {
    public static final DeferredRegister<MenuType<?>> menuType = DeferredRegister.create(BuiltInRegistries.MENU, "bodyhygiene");

    /**
     * IMenuTypeExtension.create expects a factory taking a container id, the player inventory and
     * a buffer of extra data. Each menu class needs a constructor of that shape for ::new to bind.
     */
    public static final Supplier<MenuType<DispensingBarrelMenu>> dispensingBarrel = menuType.register(
            "dispensing_barrel",
            () -> IMenuTypeExtension.create(DispensingBarrelMenu::new)
    );

    public static final Supplier<MenuType<SoapShaperMenu>> soapShaper = menuType.register(
            "soap_shaper",
            () -> IMenuTypeExtension.create(SoapShaperMenu::new)
    );

    public static void register(IEventBus modBus) {
        menuType.register(modBus);
    }
}
