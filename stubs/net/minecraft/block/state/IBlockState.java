// Stand-in for Minecraft 1.12.2's IBlockState (an interface in the host): a block with its property values.
package net.minecraft.block.state;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.util.EnumFacing;

public final class IBlockState {
    private final Block block;
    private final Map<PropertyDirection, EnumFacing> values;

    public IBlockState(Block block) {
        this(block, Collections.emptyMap());
    }

    private IBlockState(Block block, Map<PropertyDirection, EnumFacing> values) {
        this.block = block;
        this.values = values;
    }

    /** getBlock */
    public Block func_177230_c() {
        return block;
    }

    /** withProperty: a state of the same block carrying that value. */
    public IBlockState func_177226_a(PropertyDirection property, EnumFacing value) {
        Map<PropertyDirection, EnumFacing> copy = new HashMap<>(values);
        copy.put(property, value);
        return new IBlockState(block, copy);
    }

    /** The value of property in this state, or null where it was never set. */
    public EnumFacing getValue(PropertyDirection property) {
        // Null here; Minecraft returns a default, or throws for foreign properties.
        return values.get(property);
    }
}
