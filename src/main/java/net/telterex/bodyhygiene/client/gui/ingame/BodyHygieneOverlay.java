/*
 * Two HUD layers read hygiene values cached on the client in ClientBodyHygieneData: one draws a
 * bar frame chosen from a vertical sprite strip, and the other optionally prints the raw numbers.
 * Both are anchored horizontally on the screen center and vertically on the bottom edge, then
 * shifted by config offsets.
 */
package net.telterex.bodyhygiene.client.gui.ingame;

import com.mojang.blaze3d.systems.RenderSystem;

import net.telterex.bodyhygiene.common.ConfigurationServer;
import net.telterex.bodyhygiene.common.bodyhygiene.ClientBodyHygieneData;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class BodyHygieneOverlay {
    public static class BodyHygiene implements LayeredDraw.Layer {
        @Override
        public void render(GuiGraphics guiGraphics, @NotNull DeltaTracker deltaTracker) {
            ResourceLocation bodyHygieneLocation = ResourceLocation.fromNamespaceAndPath("bodyhygiene", "textures/gui/game/bodyhygiene.png");

            int x = guiGraphics.guiWidth() / 2;
            // The texture is a 6x198 strip of 18-pixel frames. Hygiene 10 selects v=0 and hygiene
            // 0 selects v=180, the last frame; each point higher moves the frame 18 pixels up.
            int frameV = 180 - (ClientBodyHygieneData.getBodyHygiene() * 18);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            // Blending and a white, opaque shader color let transparent pixels show and keep an
            // earlier tint from carrying over; blending is switched off after the blit for later
            // layers.
            RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
            RenderSystem.setShader(GameRenderer::getPositionTexShader);
            guiGraphics.blit(bodyHygieneLocation,
                    x + ConfigurationServer.barX.get(),
                    guiGraphics.guiHeight() + ConfigurationServer.barY.get(),
                    0F, frameV, 6, 18, 6, 198);
            RenderSystem.disableBlend();
        }
    }
    public static class Variable implements LayeredDraw.Layer {
        @Override
        public void render(@NotNull GuiGraphics guiGraphics, @NotNull DeltaTracker deltaTracker) {
            int x = guiGraphics.guiWidth() / 2;
            String variable = "Variable: " + ClientBodyHygieneData.getBodyHygiene() + "-" + ClientBodyHygieneData.getBodyHygieneLimit();
            // The string is built every frame but drawn only when the config flag is on, for
            // example "Variable: 7-10" for hygiene 7 with limit 10.
            if (ConfigurationServer.variable.get()) {
                guiGraphics.drawString(Minecraft.getInstance().font,
                        variable,
                        x + ConfigurationServer.variableX.get(),
                        guiGraphics.guiHeight() + ConfigurationServer.variableY.get(),
                        0x163A89
                );
            }
        }
    }
}
