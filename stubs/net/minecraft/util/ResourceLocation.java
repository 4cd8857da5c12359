// Stand-in for Minecraft 1.12.2's ResourceLocation: a registry id "namespace:path", kept as given.
package net.minecraft.util;

public class ResourceLocation {
    private final String namespace;
    private final String path;

    /** An id without a colon is in the "minecraft" namespace. */
    public ResourceLocation(String id) {
        int colon = id.indexOf(':');
        // Minecraft lowercases both parts; this stub keeps case.
        this.namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        this.path = id.substring(colon + 1);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ResourceLocation)) return false;
        ResourceLocation that = (ResourceLocation) other;
        return namespace.equals(that.namespace) && path.equals(that.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
