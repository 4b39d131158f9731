// Stand-in for Minecraft's CreativeModeTab: a titled tab whose contents are built by its generator.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Supplier<ItemStack> icon;
    private final Component title;
    private final DisplayItemsGenerator generator;
    private final List<ItemStack> displayItems = new ArrayList<>();

    private CreativeModeTab(Builder builder) {
        this.icon = builder.icon;
        this.title = builder.title;
        this.generator = builder.generator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Component getDisplayName() {
        return title;
    }

    public ItemStack getIconItem() {
        return icon.get();
    }

    public void buildContents(ItemDisplayParameters parameters) {
        displayItems.clear();
        // Every stack the generator gives is kept here, repeats and counts included, where
        // Minecraft rejects a repeated stack or a count other than one.
        generator.accept(parameters, displayItems::add);
    }

    public List<ItemStack> getDisplayItems() {
        return displayItems;
    }

    public static class Builder {
        private Supplier<ItemStack> icon = () -> ItemStack.EMPTY;
        private Component title = Component.empty();
        private DisplayItemsGenerator generator = (parameters, output) -> {
        };

        public Builder icon(Supplier<ItemStack> icon) {
            this.icon = icon;
            return this;
        }

        public Builder title(Component title) {
            this.title = title;
            return this;
        }

        public Builder displayItems(DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(this);
        }
    }

    public record ItemDisplayParameters(boolean hasPermissions) {
    }

    public interface Output {
        void accept(ItemStack stack);

        default void accept(ItemLike item) {
            accept(new ItemStack(item));
        }
    }

    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }
}
