// Stand-in for Minecraft 1.12.2's World: stores block states, tile entities and entities; no chunks,
// block updates or clients.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.BlockChest;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.math.BlockPos;

public class World {
    /** isRemote: true on the client's copy of the world. */
    public final boolean field_72995_K;

    private final Map<BlockPos, IBlockState> blocks = new HashMap<>();
    private final Map<BlockPos, TileEntity> tileEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(boolean isRemote) {
        this.field_72995_K = isRemote;
    }

    /** getBlockState: air's default state where nothing is stored. */
    public IBlockState func_180495_p(BlockPos pos) {
        IBlockState state = blocks.get(pos);
        return state != null ? state : Blocks.field_150350_a.func_176223_P();
    }

    /**
     * setBlockState. The flags choose neighbour updates and client syncing, which the stand-in does not
     * have. A chest block gets a new chest tile entity; any other block drops the old one.
     */
    public boolean func_180501_a(BlockPos pos, IBlockState state, int flags) {
        if (state.func_177230_c() == Blocks.field_150350_a) blocks.remove(pos);
        else blocks.put(pos, state);
        if (state.func_177230_c() instanceof BlockChest) tileEntities.put(pos, new TileEntityChest());
        else tileEntities.remove(pos);
        // Always true here; Minecraft returns false outside build height.
        return true;
    }

    /** getTileEntity, or null. */
    public TileEntity func_175625_s(BlockPos pos) {
        return tileEntities.get(pos);
    }

    /** spawnEntity */
    public boolean func_72838_d(Entity entity) {
        // Always accepts; Minecraft's spawn can return false.
        return entities.add(entity);
    }

    /** Every position that holds something other than air, with its state. */
    public Map<BlockPos, IBlockState> getBlockStates() {
        return Collections.unmodifiableMap(blocks);
    }

    public List<Entity> getEntities() {
        return Collections.unmodifiableList(entities);
    }
}
