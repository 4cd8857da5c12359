// Stand-in for Minecraft 1.12.2's Entity: a position and a custom name; no movement or AI.
package net.minecraft.entity;

import net.minecraft.world.World;

public abstract class Entity {
    private double x;
    private double y;
    private double z;
    private String customName = "";

    /** The host's entities are made for a world; the stand-in keeps no reference to it. */
    protected Entity(World world) {
    }

    /** setPosition */
    public void func_70107_b(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** setCustomNameTag */
    public void func_96094_a(String name) {
        customName = name;
    }

    public String getCustomNameTag() {
        return customName;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }
}
