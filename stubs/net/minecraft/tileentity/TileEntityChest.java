// Stand-in for Minecraft 1.12.2's TileEntityChest: a chest's 27 slots.
package net.minecraft.tileentity;

import java.util.Arrays;

import net.minecraft.item.ItemStack;

public class TileEntityChest extends TileEntity {
    private final ItemStack[] slots = new ItemStack[27];

    public TileEntityChest() {
        Arrays.fill(slots, ItemStack.EMPTY);
    }

    /** getSizeInventory */
    public int func_70302_i_() {
        return slots.length;
    }

    /** getStackInSlot: an empty stack, never null, where nothing lies. */
    public ItemStack func_70301_a(int slot) {
        return slots[slot];
    }

    /** setInventorySlotContents */
    public void func_70299_a(int slot, ItemStack stack) {
        // Unlike Minecraft, this never calls markDirty.
        slots[slot] = stack;
    }
}
