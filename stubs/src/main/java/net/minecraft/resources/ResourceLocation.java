// Stand-in for Minecraft's ResourceLocation: a namespaced id such as minecraft:stone.
package net.minecraft.resources;

public final class ResourceLocation implements Comparable<ResourceLocation> {
    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        ResourceLocation location = tryBuild(namespace, path);
        // Throws IllegalArgumentException here, where Minecraft throws its
        // ResourceLocationException.
        if (location == null) throw new IllegalArgumentException("Non [a-z0-9/._-] character in id " + namespace + ":" + path);
        return location;
    }

    public static ResourceLocation tryBuild(String namespace, String path) {
        return valid(namespace, "_-.") && valid(path, "_-./") ? new ResourceLocation(namespace, path) : null;
    }

    public static ResourceLocation tryParse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? tryBuild("minecraft", id) : tryBuild(colon == 0 ? "minecraft" : id.substring(0, colon), id.substring(colon + 1));
    }

    public static ResourceLocation parse(String id) {
        ResourceLocation location = tryParse(id);
        if (location == null) throw new IllegalArgumentException("Non [a-z0-9/._-] character in id " + id);
        return location;
    }

    private static boolean valid(String text, String extra) {
        if (text == null) return false;
        for (char c : text.toCharArray()) {
            if (!(c >= 'a' && c <= 'z') && !(c >= '0' && c <= '9') && extra.indexOf(c) < 0) return false;
        }
        return true;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation location && location.namespace.equals(namespace) && location.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    /**
     * Compares the whole namespace:path text; Minecraft compares paths first and namespaces only
     * on a tie.
     */
    @Override
    public int compareTo(ResourceLocation other) {
        return toString().compareTo(other.toString());
    }
}
