// Stand-in for the game's Property: a named block state property and its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    private Property(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public static Property<Integer> create(String name, int min, int max) {
        // The game throws unless 0 <= min < max; here any range passes.
        return new Property<>(name, IntStream.rangeClosed(min, max).boxed().collect(Collectors.toList()));
    }

    public String getName() {
        return name;
    }

    public List<T> getPossibleValues() {
        return values;
    }
}
