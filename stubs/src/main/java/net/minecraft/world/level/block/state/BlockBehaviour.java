// Stand-in for Minecraft's BlockBehaviour: the properties a block is built with.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.SoundType;

public abstract class BlockBehaviour {
    protected final float destroyTime;

    protected BlockBehaviour(Properties properties) {
        this.destroyTime = properties.destroyTime;
    }

    public static class Properties {
        private float destroyTime;

        public static Properties of() {
            return new Properties();
        }

        /**
         * Ignores the sound type, which the real properties keep.
         */
        public Properties sound(SoundType soundType) {
            return this;
        }

        public Properties strength(float strength) {
            this.destroyTime = strength;
            return this;
        }
    }
}
