// Stand-in for Minecraft's PathPackResources: a pack read from a folder.
package net.minecraft.server.packs;

import java.nio.file.Path;

import net.minecraft.server.packs.repository.Pack;

public class PathPackResources {
    public record PathResourcesSupplier(Path content) implements Pack.ResourcesSupplier {
        @Override
        public Path root() {
            return content;
        }
    }
}
