// Stand-in for Forge 1.12.2's PlayerInteractEvent: a player's action on a block with one hand; no player.
package net.minecraftforge.event.entity.player;

import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class PlayerInteractEvent {
    private final World world;
    private final EnumHand hand;
    private final BlockPos pos;

    protected PlayerInteractEvent(World world, EnumHand hand, BlockPos pos) {
        this.world = world;
        this.hand = hand;
        this.pos = pos;
    }

    public World getWorld() {
        return world;
    }

    public EnumHand getHand() {
        return hand;
    }

    public BlockPos getPos() {
        return pos;
    }

    /** A right click on the block at pos; the host posts one for each hand unless the main hand's is consumed. */
    public static class RightClickBlock extends PlayerInteractEvent {
        public RightClickBlock(World world, EnumHand hand, BlockPos pos) {
            super(world, hand, pos);
        }
    }
}
