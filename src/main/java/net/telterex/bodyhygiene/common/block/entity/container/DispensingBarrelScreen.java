/*
 * Draws the dispensing barrel's container screen from one texture sheet. The panel is centred in
 * the window, then a fill strip is drawn whose height comes from the menu's scaled count. Only
 * while the menu reports crafting, a progress strip is drawn whose height comes from its scaled
 * progress. render paints the dimmed background first and then hands off to the base screen, which
 * calls renderBg and draws slots and items on top.
 */
package net.telterex.bodyhygiene.common.block.entity.container;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import org.jetbrains.annotations.NotNull;

public class DispensingBarrelScreen extends AbstractContainerScreen<DispensingBarrelMenu> {

    private final ResourceLocation texture;

    public DispensingBarrelScreen(DispensingBarrelMenu dispensingBarrelMenu, Inventory inventory, Component component) {
        super(dispensingBarrelMenu, inventory, component);
        texture = ResourceLocation.tryBuild("bodyhygiene", "textures/gui/container/dispensing_barrel.png");
    }

    public void renderBg(@NotNull GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {

        // Integer centring: a 427-wide window with a 176-wide panel gives x = 125, and the odd
        // pixel is dropped.
        int x = (width - imageWidth) / 2;
        int y = (height - imageHeight) / 2;

        assert texture != null;

        RenderSystem.setShader(GameRenderer::getPositionShader);
        RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
        RenderSystem.setShaderTexture(0, texture);
        guiGraphics.blit(texture, x, y, 0, 0, imageWidth, imageHeight);

        // Both strips are cut from the sheet to the right of the panel (u 184 here, u 176 below)
        // and drawn over it, so a scaled height of 0 draws nothing.
        guiGraphics.blit(texture, x + 69, y + 68, 184, 0, 4, menu.getScaledCount());
        if (menu.isCrafting()) {
            guiGraphics.blit(texture, x + 67, y + 44, 176, 0, 8, menu.getScaledProgress());
        }
    }

    @Override
    protected void renderTooltip(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY) {
        super.renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        // Painting the background first keeps it under everything the base render draws
        // afterwards.
        renderBackground(guiGraphics, mouseX, mouseY, delta);

        super.render(guiGraphics, mouseX, mouseY, delta);
    }

}
