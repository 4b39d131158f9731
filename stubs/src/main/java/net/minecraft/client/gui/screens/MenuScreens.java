// Stand-in for Minecraft's MenuScreens: the screen made for each menu type.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> screens = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends AbstractContainerScreen<M>> void register(MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        // A second registration for the same menu type silently replaces the first here, while
        // Minecraft throws IllegalStateException.
        screens.put(type, constructor);
    }

    @SuppressWarnings("unchecked")
    public static <M extends AbstractContainerMenu> AbstractContainerScreen<M> create(M menu, Inventory inventory, Component title) {
        ScreenConstructor<M, ?> constructor = (ScreenConstructor<M, ?>) screens.get(menu.getType());
        return constructor == null ? null : constructor.create(menu, inventory, title);
    }

    public interface ScreenConstructor<M extends AbstractContainerMenu, U extends AbstractContainerScreen<M>> {
        U create(M menu, Inventory inventory, Component title);
    }
}
