// Stand-in for Minecraft 1.12.2's PropertyDirection: a block state property holding an EnumFacing.
package net.minecraft.block.properties;

public class PropertyDirection {
    private final String name;

    public PropertyDirection(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
