// Stand-in for Minecraft 1.12.2's EntityDragon.
package net.minecraft.entity.boss;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityDragon extends Entity {
    public EntityDragon(World world) {
        super(world);
    }
}
