// Plays the host, as Forge and a player would in a real game: loads the mod, places a block and
// right-clicks or breaks it, then prints what the mod built. Part of the stand-in, not of the mod.
package example;

import java.util.Map;
import java.util.TreeMap;

import com.cyvira.worldexpansion.CyviRaLuckyStructureGate;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;

public final class HostExample {
    private static final String USAGE = "usage: HostExample <block id, e.g. lucky:lucky_block> click|break [tries, default 1]";

    public static void main(String[] args) {
        int tries;
        try {
            tries = args.length > 2 ? Integer.parseInt(args[2]) : 1;
        } catch (NumberFormatException e) {
            tries = -1;
        }
        if (args.length < 2 || !(args[1].equals("click") || args[1].equals("break")) || tries < 0) {
            System.out.println(USAGE);
            return;
        }

        new CyviRaLuckyStructureGate().init(new FMLInitializationEvent());
        ResourceLocation id = new ResourceLocation(args[0]);
        Block used = Block.field_149771_c.func_82594_a(id);
        if (used == null) {
            used = new Block();
            Block.field_149771_c.register(id, used);
        }

        BlockPos pos = new BlockPos(0, 64, 0);
        for (int i = 0; i < tries; i++) {
            // The real World class is abstract and cannot be built from a single flag like this.
            World world = new World(false);
            IBlockState state = used.func_176223_P();
            world.func_180501_a(pos, state, 3);
            if (args[1].equals("click")) {
                // Nothing consumes the main hand's click, so the host goes on to the off hand.
                MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(world, EnumHand.MAIN_HAND, pos));
                // The real RightClickBlock event also carries the player and the clicked face,
                // which this host leaves out.
                MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(world, EnumHand.OFF_HAND, pos));
            } else {
                // The real BreakEvent also needs the player who broke the block.
                MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, pos, state));
            }
            System.out.println(describe(world, pos));
        }
    }

    private static String describe(World world, BlockPos used) {
        int blocks = 0;
        int chests = 0;
        int[] min = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE};
        int[] max = {Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
        Map<String, Integer> items = new TreeMap<>();
        for (BlockPos pos : world.getBlockStates().keySet()) {
            if (pos.equals(used)) continue;
            blocks++;
            int[] xyz = {pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()};
            for (int axis = 0; axis < 3; axis++) {
                min[axis] = Math.min(min[axis], xyz[axis]);
                max[axis] = Math.max(max[axis], xyz[axis]);
            }
            TileEntity tile = world.func_175625_s(pos);
            if (!(tile instanceof TileEntityChest)) continue;
            chests++;
            TileEntityChest chest = (TileEntityChest) tile;
            for (int slot = 0; slot < chest.func_70302_i_(); slot++) {
                ItemStack stack = chest.func_70301_a(slot);
                if (stack.func_190926_b()) continue;
                items.merge(String.valueOf(Item.field_150901_e.getKey(stack.getItem())), stack.getCount(), Integer::sum);
            }
        }
        if (blocks == 0 && world.getEntities().isEmpty()) return "nothing built";

        StringBuilder line = new StringBuilder("built ").append(blocks).append(" blocks spanning ")
                .append(max[0] - min[0] + 1).append('x').append(max[1] - min[1] + 1).append('x').append(max[2] - min[2] + 1)
                .append(", ").append(chests).append(" chests holding ").append(items).append(", entities: [");
        String separator = "";
        for (Entity entity : world.getEntities()) {
            line.append(separator).append(entity.getClass().getSimpleName()).append(" \"").append(entity.getCustomNameTag()).append('"');
            separator = ", ";
        }
        return line.append(']').toString();
    }
}
