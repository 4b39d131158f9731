// Stand-in for Minecraft's client: its level, player, open screen, HUD layers and client-side registrations; nothing is drawn.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

public class Minecraft {
    /**
     * A fixed GUI size in this stub, whereas Minecraft derives it from the window size and GUI
     * scale.
     */
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    private static Minecraft instance;
    public final Font font = new Font();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    /**
     * Holds a single hotbar layer whose render does nothing, whereas Minecraft's GUI stacks many
     * vanilla layers.
     */
    public final List<Map.Entry<ResourceLocation, LayeredDraw.Layer>> guiLayers = new ArrayList<>(List.of(Map.entry(VanillaGuiLayers.HOTBAR, (graphics, delta) -> {
    })));
    public final Map<Block, BlockColor> blockColors = new HashMap<>();
    public final Map<Item, ItemColor> itemColors = new HashMap<>();
    public final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> blockEntityRenderers = new HashMap<>();
    public final List<Pack> packs = new ArrayList<>();
    public ClientLevel level;
    public LocalPlayer player;
    public AbstractContainerScreen<?> screen;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    public void setScreen(AbstractContainerScreen<?> screen) {
        this.screen = screen;
        // Uses the fixed size above, whereas Minecraft first calls removed on the old screen and
        // passes the window's scaled width and height.
        if (screen != null) screen.init(GUI_WIDTH, GUI_HEIGHT);
    }

    public GuiGraphics renderGui() {
        GuiGraphics graphics = new GuiGraphics(GUI_WIDTH, GUI_HEIGHT);
        DeltaTracker delta = new DeltaTracker() {
        };
        guiLayers.forEach(layer -> layer.getValue().render(graphics, delta));
        return graphics;
    }

    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> void renderBlockEntity(T blockEntity) {
        BlockEntityRendererProvider<T> provider = (BlockEntityRendererProvider<T>) blockEntityRenderers.get(blockEntity.getType());
        BlockEntityRenderer<T> renderer = provider.create(new BlockEntityRendererProvider.Context());
        renderer.render(blockEntity, 0, new PoseStack(), new net.minecraft.client.renderer.MultiBufferSource() {
        }, LightTexture.pack(0, 15), OverlayTexture.NO_OVERLAY);
    }
}
