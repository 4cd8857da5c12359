// Stand-in for Forge 1.12.2's PlayerInteractEvent: a player's action on a block; no player or hand.
package net.minecraftforge.event.entity.player;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class PlayerInteractEvent {
    private final World world;
    private final BlockPos pos;

    protected PlayerInteractEvent(World world, BlockPos pos) {
        this.world = world;
        this.pos = pos;
    }

    public World getWorld() {
        return world;
    }

    public BlockPos getPos() {
        return pos;
    }

    /** A right click on the block at pos. */
    public static class RightClickBlock extends PlayerInteractEvent {
        public RightClickBlock(World world, BlockPos pos) {
            super(world, pos);
        }
    }
}
