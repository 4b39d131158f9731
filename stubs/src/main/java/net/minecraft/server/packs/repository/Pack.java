// Stand-in for Minecraft's Pack: a resource pack with the metadata read from its pack.mcmeta.
package net.minecraft.server.packs.repository;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;

public record Pack(PackLocationInfo location, ResourcesSupplier resources, String description, int packFormat, PackType type, PackSelectionConfig selectionConfig) {
    public static Pack readMetaAndCreate(PackLocationInfo location, ResourcesSupplier resources, PackType type, PackSelectionConfig selectionConfig) {
        try (Reader reader = Files.newBufferedReader(resources.root().resolve("pack.mcmeta"))) {
            JsonObject pack = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("pack");
            // Description must be a plain string here; Minecraft reads it as a text component, so
            // JSON objects and arrays work too.
            return new Pack(location, resources, pack.get("description").getAsString(), pack.get("pack_format").getAsInt(), type, selectionConfig);
        } catch (Exception e) {
            LogUtils.getLogger().warn("Missing metadata in pack {}", location.id(), e);
            return null;
        }
    }

    public interface ResourcesSupplier {
        Path root();
    }

    public enum Position {
        TOP, BOTTOM
    }
}
