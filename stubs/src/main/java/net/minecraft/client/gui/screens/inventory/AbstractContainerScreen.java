// Stand-in for Minecraft's AbstractContainerScreen: a menu's screen; rendering draws its background.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> {
    protected final T menu;
    protected final Component title;
    public int width;
    public int height;
    protected int imageWidth = 176;
    protected int imageHeight = 166;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        this.menu = menu;
        this.title = title;
    }

    public void init(int width, int height) {
        this.width = width;
        this.height = height;
    }

    protected abstract void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY);

    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    protected void renderTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
    }

    /**
     * Only renderBg and renderTooltip run, and renderBackground never does; Minecraft's render
     * also draws slots, labels and the carried stack.
     */
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBg(guiGraphics, partialTick, mouseX, mouseY);
        renderTooltip(guiGraphics, mouseX, mouseY);
    }
}
