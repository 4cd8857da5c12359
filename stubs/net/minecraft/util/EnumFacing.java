// Stand-in for Minecraft 1.12.2's EnumFacing: only the direction that the mod names.
package net.minecraft.util;

public enum EnumFacing {
    NORTH
}
