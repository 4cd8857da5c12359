// Stand-in for Minecraft 1.12.2's Item, with the item registry that holds the vanilla items the mod names.
package net.minecraft.item;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.RegistryNamespaced;

public class Item {
    /** The item registry. */
    public static final RegistryNamespaced<ResourceLocation, Item> field_150901_e = new RegistryNamespaced<>();

    static {
        for (String name : new String[]{"diamond", "golden_apple", "nether_star", "diamond_sword", "diamond_chestplate"}) {
            field_150901_e.register(new ResourceLocation(name), new Item());
        }
    }
}
