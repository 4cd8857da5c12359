// Stand-in for Minecraft 1.12.2's TileEntity: the data a block keeps in the world beside its state.
package net.minecraft.tileentity;

public abstract class TileEntity {
    private boolean dirty;

    /** markDirty: the host saves this tile entity with its chunk. */
    public void func_70296_d() {
        // Only a flag here; Minecraft also marks the chunk for saving.
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }
}
