// Stand-in for the game's Registry: values by id, in the order they were registered.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;

public class Registry<T> implements Iterable<T> {
    private final Map<Identifier, T> values = new LinkedHashMap<>();

    public <V extends T> V register(String path, V value) {
        values.put(Identifier.fromNamespaceAndPath("minecraft", path), value);
        return value;
    }

    public boolean containsKey(Identifier id) {
        return values.containsKey(id);
    }

    public Optional<Holder<T>> get(Identifier id) {
        T value = values.get(id);
        return value == null ? Optional.empty() : Optional.of(() -> value);
    }

    public Identifier getKey(T value) {
        return values.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    public Set<Identifier> keySet() {
        return values.keySet();
    }

    @Override
    public Iterator<T> iterator() {
        return values.values().iterator();
    }
}
