// Stand-in for Minecraft's Player: inventory, game mode, open menu and the messages it was shown.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private GameType gameMode = GameType.SURVIVAL;
    public AbstractContainerMenu containerMenu;
    public final List<Message> messages = new ArrayList<>();

    protected Player(Level level, String name) {
        super(level);
        this.name = name;
    }

    public String getScoreboardName() {
        return name;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public GameType getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
    }

    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.getFirst();
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items.set(inventory.selected, stack);
        else inventory.offhand.set(0, stack);
    }

    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    /**
     * Here each message is stored in the list above for reading later; Minecraft's own player
     * classes show it or send it to the client instead.
     */
    public void displayClientMessage(Component message, boolean actionBar) {
        messages.add(new Message(message, actionBar));
    }

    @Override
    public void playSound(SoundEvent sound, float volume, float pitch) {
        level.playSound(this, getX(), getY(), getZ(), sound, SoundSource.PLAYERS, volume, pitch);
    }

    public OptionalInt openMenu(MenuProvider provider, BlockPos pos) {
        return OptionalInt.empty();
    }

    public record Message(Component text, boolean actionBar) {
    }
}
