// Stand-in for Minecraft's VillagerData.
package net.minecraft.world.entity.npc;

/**
 * Profession only; the game's also has type and level.
 */
public record VillagerData(VillagerProfession profession) {
    public VillagerProfession getProfession() {
        return profession;
    }
}
