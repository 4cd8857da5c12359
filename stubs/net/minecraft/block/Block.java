// Stand-in for Minecraft 1.12.2's Block, with the block registry that holds the vanilla blocks.
package net.minecraft.block;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.RegistryNamespaced;

public class Block {
    /** The block registry. */
    public static final RegistryNamespaced<ResourceLocation, Block> field_149771_c = new RegistryNamespaced<>();

    static {
        // Only these vanilla blocks are registered, unlike Minecraft, which registers all.
        for (String name : new String[]{"air", "sandstone", "grass", "log", "leaves", "water", "iron_block",
                "gold_block", "obsidian", "stonebrick", "nether_brick", "nether_brick_stairs", "glowstone",
                "quartz_block", "redstone_block", "sea_lantern", "purple_glazed_terracotta"}) {
            field_149771_c.register(new ResourceLocation(name), new Block());
        }
        field_149771_c.register(new ResourceLocation("chest"), new BlockChest());
    }

    private final IBlockState defaultState = new IBlockState(this);

    /** getDefaultState */
    public IBlockState func_176223_P() {
        return defaultState;
    }

    /** The id this block was registered under, null if none. */
    public ResourceLocation getRegistryName() {
        return field_149771_c.getKey(this);
    }
}
