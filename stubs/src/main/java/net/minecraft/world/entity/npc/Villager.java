// Stand-in for Minecraft's Villager: trades with a player who interacts, unless refused.
package net.minecraft.world.entity.npc;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Only a NONE profession gives PASS here; any other records the player and succeeds, opening no
 * trade screen, unlike Minecraft.
 */
public class Villager extends LivingEntity {
    private final VillagerData villagerData;
    private int unhappyCounter;
    private Player tradingPlayer;

    public Villager(Level level, VillagerProfession profession) {
        super(level);
        this.villagerData = new VillagerData(profession);
    }

    public VillagerData getVillagerData() {
        return villagerData;
    }

    public int getUnhappyCounter() {
        return unhappyCounter;
    }

    public void setUnhappyCounter(int unhappyCounter) {
        this.unhappyCounter = unhappyCounter;
    }

    public Player getTradingPlayer() {
        return tradingPlayer;
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        if (villagerData.getProfession().equals(VillagerProfession.NONE)) return InteractionResult.PASS;
        tradingPlayer = player;
        return InteractionResult.SUCCESS;
    }
}
