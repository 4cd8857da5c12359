// Stand-in for Minecraft 1.12.2's Blocks: the vanilla blocks that the mod names, read from the registry.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.util.ResourceLocation;

/**
 * Holds only 18 vanilla blocks, each looked up in the stub registry; the real Blocks declares
 * every vanilla block.
 */
public class Blocks {
    public static final Block field_150350_a = get("air");
    public static final Block field_150322_A = get("sandstone");
    public static final Block field_150349_c = get("grass");
    public static final Block field_150364_r = get("log");
    public static final Block field_150362_t = get("leaves");
    public static final Block field_150355_j = get("water");
    public static final Block field_150339_S = get("iron_block");
    public static final Block field_150340_R = get("gold_block");
    public static final Block field_150343_Z = get("obsidian");
    public static final Block field_150417_aV = get("stonebrick");
    public static final Block field_150385_bj = get("nether_brick");
    public static final Block field_150387_bl = get("nether_brick_stairs");
    public static final Block field_150426_aN = get("glowstone");
    public static final Block field_150371_ca = get("quartz_block");
    public static final Block field_150451_bX = get("redstone_block");
    public static final Block field_150486_ae = get("chest");
    public static final Block field_180398_cJ = get("sea_lantern");
    public static final Block field_192437_dL = get("purple_glazed_terracotta");

    private static Block get(String name) {
        return Block.field_149771_c.func_82594_a(new ResourceLocation(name));
    }
}
