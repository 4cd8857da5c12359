// Stand-in for Forge 1.12.2's BlockEvent: something that happens to the block at a position.
package net.minecraftforge.event.world;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockEvent {
    private final World world;
    private final BlockPos pos;
    private final IBlockState state;

    protected BlockEvent(World world, BlockPos pos, IBlockState state) {
        this.world = world;
        this.pos = pos;
        this.state = state;
    }

    public World getWorld() {
        return world;
    }

    public BlockPos getPos() {
        return pos;
    }

    public IBlockState getState() {
        return state;
    }

    /** The block of state at pos is being broken; no player is carried. */
    public static class BreakEvent extends BlockEvent {
        public BreakEvent(World world, BlockPos pos, IBlockState state) {
            super(world, pos, state);
        }
    }
}
