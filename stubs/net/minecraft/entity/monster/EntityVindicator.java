// Stand-in for Minecraft 1.12.2's EntityVindicator.
package net.minecraft.entity.monster;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/**
 * A bare entity, without the real vindicator's AI.
 */
public class EntityVindicator extends Entity {
    public EntityVindicator(World world) {
        super(world);
    }
}
