// Stand-in for the game's BlockState: a block with a value for each of its properties.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values;

    public BlockState(Block block, Map<Property<?>, Object> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() {
        return block;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        // A missing property gives null; the game throws.
        return (T) values.get(property);
    }

    public Collection<Property<?>> getProperties() {
        return values.keySet();
    }

    public <T extends Comparable<T>> BlockState setValue(Property<T> property, T value) {
        Map<Property<?>, Object> changed = new LinkedHashMap<>(values);
        // Unknown properties or values are accepted; the game throws.
        changed.put(property, value);
        return new BlockState(block, changed);
    }
}
