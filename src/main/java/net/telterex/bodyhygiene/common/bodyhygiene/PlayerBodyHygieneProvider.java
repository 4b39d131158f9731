/*
 * Attaches two lazily created per-owner values, hygiene and its limit, through Forge's capability
 * system and saves both into one NBT tag. getCapability hands out LazyOptionals that resolve
 * through the same create methods that serializeNBT and deserializeNBT use. All three paths
 * therefore share one instance of each value. Both values write into and read from the same
 * CompoundTag, so their keys must differ.
 */
package net.telterex.bodyhygiene.common.bodyhygiene;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlayerBodyHygieneProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {
    /**
     * Forge resolves these handles from the token's generic type; getCapability matches against
     * them by identity.
     */
    public static Capability<PlayerBodyHygiene> bodyHygiene = CapabilityManager.get(new CapabilityToken<>() {});
    public static Capability<PlayerBodyHygieneLimit> bodyHygieneLimit = CapabilityManager.get(new CapabilityToken<>() {});
    /**
     * Stays null until first needed; the create methods below build it, not the constructor.
     */
    private PlayerBodyHygiene playerBodyHygiene = null;
    private PlayerBodyHygieneLimit playerBodyHygieneLimit = null;
    /**
     * The supplier calls the create method, so lookups through the LazyOptional get the same
     * object that the NBT methods use.
     */
    private final LazyOptional<PlayerBodyHygiene> bodyHygieneLazyOptional = LazyOptional.of(this::createPlayerBodyHygiene);
    private final LazyOptional<PlayerBodyHygieneLimit> bodyHygieneLimitLazyOptional = LazyOptional.of(this::createPlayerBodyHygieneLimit);

    private PlayerBodyHygiene createPlayerBodyHygiene(){
        // The null check lets any path create the value first, whether a lookup, a save or a load.
        // Every later caller reuses that instance.
        if (this.playerBodyHygiene == null){
            this.playerBodyHygiene = new PlayerBodyHygiene();
        }
        return this.playerBodyHygiene;
    }

    private PlayerBodyHygieneLimit createPlayerBodyHygieneLimit(){
        if (this.playerBodyHygieneLimit == null){
            this.playerBodyHygieneLimit = new PlayerBodyHygieneLimit();
        }
        return this.playerBodyHygieneLimit;
    }

    @org.jetbrains.annotations.NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> capability, @org.jetbrains.annotations.Nullable Direction direction){
        if (capability == bodyHygiene) {
            return bodyHygieneLazyOptional.cast();
        }
        if(capability == bodyHygieneLimit){
            return bodyHygieneLimitLazyOptional.cast();
        }
        // Any capability other than these two handles yields an empty optional.
        return LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag compoundTag = new CompoundTag();
        // Creating before saving means a value never looked up is still written, holding whatever
        // a fresh instance holds.
        createPlayerBodyHygiene().saveNBTData(compoundTag);
        createPlayerBodyHygieneLimit().saveNBTData(compoundTag);
        return compoundTag;
    }

    @Override
    public void deserializeNBT(CompoundTag compoundTag) {
        // Data is loaded into the instances the LazyOptionals hand out, so earlier lookups also
        // see the loaded values.
        createPlayerBodyHygiene().loadNBTData(compoundTag);
        createPlayerBodyHygieneLimit().loadNBTData(compoundTag);
    }
}
