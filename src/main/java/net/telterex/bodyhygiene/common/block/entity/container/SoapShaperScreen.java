package net.telterex.bodyhygiene.common.block.entity.container;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import org.jetbrains.annotations.NotNull;

/**
 * Container screen for the soap shaper: draws the panel texture centred, then a count gauge, the
 * wait bar while the soap sets and, while crafting, a progress bar.
 */
public class SoapShaperScreen extends AbstractContainerScreen<SoapShaperMenu> {

    /**
     * tryBuild returns null for an invalid location, which is why renderBg asserts before drawing.
     */
    private final ResourceLocation texture;

    public SoapShaperScreen(SoapShaperMenu soapShaperMenu, Inventory inventory, Component component) {
        super(soapShaperMenu, inventory, component);
        texture = ResourceLocation.tryBuild("bodyhygiene", "textures/gui/container/soap_shaper.png");
    }

    public void renderBg(@NotNull GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Centres the panel. With the default 176 by 166 panel on a 427 by 240 screen, the corner
        // is (125, 37).
        int x = (width - imageWidth) / 2;
        int y = (height - imageHeight) / 2;

        assert texture != null;

        RenderSystem.setShader(GameRenderer::getPositionShader);
        RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
        RenderSystem.setShaderTexture(0, texture);
        // The panel is drawn first so the gauges drawn after it land on top.
        guiGraphics.blit(texture, x, y, 0, 0, imageWidth, imageHeight);

        // Count gauge drawn 4 pixels wide from texture column 192, as high as the menu reports.
        guiGraphics.blit(texture, x + 69, y + 68, 192, 0, 4, menu.getScaledCount());
        if (menu.isWaitTimeProgress()) {
            // Wait bar taken from texture column 184, growing downward while the soap sets.
            guiGraphics.blit(texture, x + 97, y + 44, 184, 0, 8, menu.getScaledWaitTime());
        }
        if (menu.isCrafting()) {
            // Progress bar taken from texture column 176, only while the menu reports crafting.
            guiGraphics.blit(texture, x + 67, y + 44, 176, 0, 8, menu.getScaledProgress());
        }
    }

    @Override
    public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        // The dimmed backdrop must come before super.render, which draws the panel, slots and
        // items over it.
        renderBackground(guiGraphics, mouseX, mouseY, delta);

        super.render(guiGraphics, mouseX, mouseY, delta);
    }
}
