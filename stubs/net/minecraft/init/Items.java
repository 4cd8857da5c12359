// Stand-in for Minecraft 1.12.2's Items: the vanilla items that the mod names, read from the registry.
package net.minecraft.init;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;

public class Items {
    public static final Item field_151045_i = get("diamond");
    public static final Item field_151153_ao = get("golden_apple");
    public static final Item field_151156_bN = get("nether_star");
    public static final Item field_151048_u = get("diamond_sword");
    public static final Item field_151163_ad = get("diamond_chestplate");

    private static Item get(String name) {
        return Item.field_150901_e.func_82594_a(new ResourceLocation(name));
    }
}
