// Stand-in for Minecraft 1.12.2's BlockChest: the block whose placing makes a chest tile entity.
package net.minecraft.block;

import net.minecraft.block.properties.PropertyDirection;

public class BlockChest extends Block {
    /** FACING */
    public static final PropertyDirection field_176459_a = new PropertyDirection("facing");
}
