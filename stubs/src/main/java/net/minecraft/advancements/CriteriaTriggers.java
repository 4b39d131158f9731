// Stand-in for Minecraft's CriteriaTriggers: advancements are not kept here.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.ConsumeItemTrigger;

public class CriteriaTriggers {
    public static final ConsumeItemTrigger CONSUME_ITEM = new ConsumeItemTrigger();
}
