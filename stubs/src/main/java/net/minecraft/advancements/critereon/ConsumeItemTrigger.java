// Stand-in for Minecraft's ConsumeItemTrigger: advancements are not kept here, so a trigger does nothing.
package net.minecraft.advancements.critereon;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class ConsumeItemTrigger {
    public void trigger(ServerPlayer player, ItemStack stack) {
    }
}
