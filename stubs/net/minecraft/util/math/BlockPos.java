// Stand-in for Minecraft 1.12.2's BlockPos: an immutable block position.
package net.minecraft.util.math;

public class BlockPos {
    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getX */
    public int func_177958_n() {
        return x;
    }

    /** getY */
    public int func_177956_o() {
        return y;
    }

    /** getZ */
    public int func_177952_p() {
        return z;
    }

    /** up: one block higher */
    public BlockPos func_177984_a() {
        return new BlockPos(x, y + 1, z);
    }

    /** add */
    public BlockPos func_177982_a(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BlockPos)) return false;
        BlockPos that = (BlockPos) other;
        return x == that.x && y == that.y && z == that.z;
    }

    @Override
    public int hashCode() {
        return (x * 31 + y) * 31 + z;
    }

    @Override
    public String toString() {
        // Prints "(x, y, z)", unlike Minecraft, whose BlockPos prints "BlockPos{x=1, y=2, z=3}".
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
