// Stand-in for the game's Block: its properties, each at its first value in the default state.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    private final BlockState defaultState;

    public Block(Property<?>... properties) {
        Map<Property<?>, Object> values = new LinkedHashMap<>();
        for (Property<?> property : properties) values.put(property, property.getPossibleValues().get(0));
        defaultState = new BlockState(this, values);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }
}
