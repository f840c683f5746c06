// Stand-in for Minecraft's ResourceLocation.
package net.minecraft.resources;

import java.util.regex.Pattern;

public record ResourceLocation(String namespace, String path) {
    private static final Pattern VALID = Pattern.compile("([a-z0-9_.-]+:)?[a-z0-9_./-]+");

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        // No validation here; Minecraft throws on invalid characters.
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation("minecraft", path);
    }

    public static ResourceLocation tryParse(String id) {
        int colon = id.indexOf(':');
        return VALID.matcher(id).matches() ? new ResourceLocation(colon < 0 ? "minecraft" : id.substring(0, colon), id.substring(colon + 1)) : null;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
