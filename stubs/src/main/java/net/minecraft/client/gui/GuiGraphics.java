// Stand-in for Minecraft's GuiGraphics: records each blit and string instead of drawing it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final int width;
    private final int height;
    public final List<Object> draws = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int blitWidth, int blitHeight) {
        blit(texture, x, y, (float) u, (float) v, blitWidth, blitHeight, 256, 256);
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int blitWidth, int blitHeight, int textureWidth, int textureHeight) {
        draws.add(new Blit(texture, x, y, u, v, blitWidth, blitHeight, textureWidth, textureHeight));
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        draws.add(new Text(text, x, y, color));
        // Returns the starting x unchanged, whereas Minecraft returns the x where the drawn text
        // ends.
        return x;
    }

    public record Blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    public record Text(String text, int x, int y, int color) {
    }
}
