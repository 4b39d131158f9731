/*
 * Server-side game-bus handlers that track each non-creative, non-spectator player's cleanliness
 * through two values. Per-tick and per-action handlers move a limit counter: water, rain and a
 * running shower raise it, while sprinting, jumping, swamp water and breaking blocks lower it.
 * When the counter reaches 0 or 3000, it is reset to 1500 and the hygiene level moves down or up
 * by one. A hygiene level of 0 keeps an unpleasant-smell effect on the player, and that effect
 * makes employed villagers refuse interaction.
 */
package net.telterex.bodyhygiene.common;

import net.telterex.bodyhygiene.common.block.ShowerBlock;
import net.telterex.bodyhygiene.common.bodyhygiene.PlayerBodyHygiene;
import net.telterex.bodyhygiene.common.bodyhygiene.PlayerBodyHygieneLimit;
import net.telterex.bodyhygiene.common.command.BodyHygieneCommand;
import net.telterex.bodyhygiene.common.register.AttachmentTypeRegister;
import net.telterex.bodyhygiene.common.register.EffectRegister;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "bodyhygiene")
public class Event {
    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        // Hands the server's command dispatcher to the command class so its command tree is
        // registered.
        BodyHygieneCommand.commandPlayerBodyHygiene(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onPlayerJoinWorld(EntityJoinLevelEvent event){
        Level level = event.getLevel();
        // getData creates the default attachment when the player has none yet. The stored values
        // are then passed back through set, so joining goes through the same path as any other
        // change.
        if(!level.isClientSide() && event.getEntity() instanceof ServerPlayer serverPlayer){
            PlayerBodyHygiene.set(serverPlayer, serverPlayer.getData(AttachmentTypeRegister.bodyHygiene));
            PlayerBodyHygieneLimit.set(serverPlayer, serverPlayer.getData(AttachmentTypeRegister.bodyHygieneLimit));
        }
    }

    @SubscribeEvent
    public static void onPlayerSprinting(PlayerTickEvent.Pre event){
        if(event.getEntity() instanceof ServerPlayer serverPlayer){
            if (isSurvival(serverPlayer)) {
                // A running shower at the player's position makes sprinting free. At the default
                // of 2 per tick, sprinting alone takes 750 ticks to move the counter from 1500 to
                // 0.
                if(!onPlayerShower(serverPlayer) && serverPlayer.isSprinting()){
                    PlayerBodyHygieneLimit.sub(serverPlayer, ConfigurationServer.sprinting.get());
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerJump(LivingEvent.LivingJumpEvent event){
        if(event.getEntity() instanceof ServerPlayer serverPlayer){
            if (isSurvival(serverPlayer)) {
                // Runs once per jump, so each jump outside a shower costs the full amount, 40 by
                // default.
                if(!onPlayerShower(serverPlayer)) PlayerBodyHygieneLimit.sub(serverPlayer, ConfigurationServer.jump.get());
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerInWater(PlayerTickEvent.Pre event){
        Level level = event.getEntity().level();
        if(event.getEntity() instanceof ServerPlayer serverPlayer){
            // The biome is read at the block under the player's feet. This test is the exact
            // opposite of the swamp test in onPlayerInWaterDirty, so at most one of the two
            // handlers changes the counter for water on a given tick.
            if (isSurvival(serverPlayer) && !level.getBiome(serverPlayer.getOnPos()).is(Biomes.SWAMP)) {
                // Partly submerged and fully submerged are exclusive, so only one branch runs per
                // tick. Partly submerged with soap adds both amounts, 6 + 3 = 9 per tick by
                // default.
                if(serverPlayer.isInWater() && !serverPlayer.isUnderWater()) {
                    if(serverPlayer.hasEffect(EffectRegister.soaping)) PlayerBodyHygieneLimit.add(serverPlayer, ConfigurationServer.inWaterSoaping.get());
                    PlayerBodyHygieneLimit.add(serverPlayer, ConfigurationServer.inWater.get());
                }
                if(serverPlayer.isUnderWater()) {
                    // Fully submerged adds one amount or the other, never both: 10 with soap, 5
                    // without.
                    if(serverPlayer.hasEffect(EffectRegister.soaping)) PlayerBodyHygieneLimit.add(serverPlayer, ConfigurationServer.inUnderWaterSoaping.get());
                    else PlayerBodyHygieneLimit.add(serverPlayer, ConfigurationServer.inUnderWater.get());
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerInWaterDirty(PlayerTickEvent.Pre event){
        Level level = event.getEntity().level();
        if(event.getEntity() instanceof ServerPlayer serverPlayer){
            if (isSurvival(serverPlayer) && level.getBiome(serverPlayer.getOnPos()).is(Biomes.SWAMP)) {
                if(serverPlayer.isInWater() && !serverPlayer.isUnderWater()) {
                    // Swamp water lowers the counter each tick: 8 when partly submerged and 18
                    // when fully submerged, by default.
                    PlayerBodyHygieneLimit.sub(serverPlayer, ConfigurationServer.inWaterDirty.get());
                }
                if(serverPlayer.isUnderWater()) {
                    PlayerBodyHygieneLimit.sub(serverPlayer, ConfigurationServer.inUnderWaterDirty.get());
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerInRain(PlayerTickEvent.Pre event){
        Level level = event.getEntity().level();
        if(event.getEntity() instanceof ServerPlayer serverPlayer){
            if (isSurvival(serverPlayer)) {
                // isRainingAt is true only where rain actually reaches that block, so a roof or a
                // biome without rain gives nothing.
                if(level.isRainingAt(serverPlayer.blockPosition())) {
                    // As in open water, soap adds its amount on top of the plain rain amount, 2 +
                    // 1 = 3 per tick by default.
                    if(serverPlayer.hasEffect(EffectRegister.soaping)) PlayerBodyHygieneLimit.add(serverPlayer, ConfigurationServer.inRainSoaping.get());
                    PlayerBodyHygieneLimit.add(serverPlayer, ConfigurationServer.inRain.get());
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerShower(PlayerTickEvent.Pre event){
        if(event.getEntity() instanceof ServerPlayer serverPlayer){
            if (isSurvival(serverPlayer)) {
                if(onPlayerShower(serverPlayer)){
                    // In the shower the amounts are exclusive. With soap the counter rises by 20
                    // per tick, so it goes from 1500 to 3000 in 75 ticks and earns one hygiene
                    // point.
                    if(serverPlayer.hasEffect(EffectRegister.soaping)) PlayerBodyHygieneLimit.add(serverPlayer, ConfigurationServer.inShowerSoaping.get());
                    else PlayerBodyHygieneLimit.add(serverPlayer, ConfigurationServer.inShower.get());
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerInteractVillagerInStateDirty(PlayerInteractEvent.EntityInteract event){
        if(event.getTarget() instanceof Villager villager){
            if(event.getEntity() instanceof ServerPlayer serverPlayer){
                if (isSurvival(serverPlayer)) {
                    // Only villagers with a profession refuse; those with NONE can still be
                    // interacted with while the player smells.
                    if(!villager.getVillagerData().getProfession().equals(VillagerProfession.NONE) && serverPlayer.hasEffect(EffectRegister.unpleasantSmell)) {
                        serverPlayer.displayClientMessage(Component.translatable("message.bodyhygiene.villager.no"), true);
                        villager.playSound(SoundEvents.VILLAGER_NO, 1.0F, 1.0F);
                        villager.setUnhappyCounter(40);
                        // Cancelling the event stops the interaction itself, so the trade screen
                        // does not open.
                        event.setCanceled(true);
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerDestroyBlock(BlockEvent.BreakEvent event){
        if(event.getPlayer() instanceof ServerPlayer serverPlayer){
            if (isSurvival(serverPlayer)) {
                // Applies to every block the player breaks, whatever the block or tool, 18 by
                // default.
                PlayerBodyHygieneLimit.sub(serverPlayer, ConfigurationServer.onDestroyBlock.get());
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerBodyHygieneDirty(PlayerTickEvent.Pre event){
        if(event.getEntity() instanceof ServerPlayer serverPlayer){
            // The effect lasts 100 ticks and is added again only once the previous one has ended.
            // It therefore stays on while hygiene is exactly 0 and runs out within 100 ticks after
            // hygiene leaves 0.
            if(PlayerBodyHygiene.get(serverPlayer) == 0 && !serverPlayer.hasEffect(EffectRegister.unpleasantSmell)){
                serverPlayer.addEffect(new MobEffectInstance(EffectRegister.unpleasantSmell, 100, 0, true, true));
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerBodyHygieneLimit(PlayerTickEvent.Pre event){
        if(event.getEntity() instanceof ServerPlayer serverPlayer){
            int bodyHygieneLimit = PlayerBodyHygieneLimit.get(serverPlayer);
            // When the limit counter hits either end, reset it to the middle and shift the hygiene level by one
            if(bodyHygieneLimit == 0 || bodyHygieneLimit == 3000) {
                // The test uses exact equality, so the counter must land on 0 or 3000 itself to
                // trigger the reset.
                PlayerBodyHygieneLimit.set(serverPlayer, 1500);
                if(bodyHygieneLimit == 0) PlayerBodyHygiene.sub(serverPlayer, 1);
                else PlayerBodyHygiene.add(serverPlayer, 1);
            }
        }
    }

    /**
     * Only creative and spectator are excluded, so adventure-mode players count as survival here.
     */
    public static boolean isSurvival(ServerPlayer serverPlayer){
        return !serverPlayer.isCreative() && !serverPlayer.isSpectator();
    }

    /**
     * Same test as isSurvival, but it takes any Player so client-side code can use it.
     */
    public static boolean isSurvivalClient(Player player){
        return !player.isCreative() && !player.isSpectator();
    }

    public static boolean onPlayerShower(Player player){
        Level level = player.level();
        BlockPos blockPos = player.blockPosition();
        BlockState blockState = level.getBlockState(blockPos);
        // The shower block must occupy the player's own block position with its change property at
        // 1, and the block two below that position must be water. If either condition fails, the
        // shower bonus and free sprinting both stop.
        return blockState.getBlock() instanceof ShowerBlock && blockState.getValue(ShowerBlock.change) == 1 && level.getBlockState(blockPos.below(2)).is(Blocks.WATER);
    }
}
