// Stand-in for Minecraft 1.12.2's EntityWither.
package net.minecraft.entity.boss;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityWither extends Entity {
    public EntityWither(World world) {
        super(world);
    }
}
