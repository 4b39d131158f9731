// Stand-in for FML's ModConfig: a config spec registered by a mod, with its type and file name.
package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public record ModConfig(Type type, ModConfigSpec spec, String fileName) {
    public enum Type { COMMON, CLIENT, SERVER }
}
