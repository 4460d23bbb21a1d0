// Stand-in for the game's Registry: values by id, in the order they were registered.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;

public class Registry<T> implements Iterable<T> {
    private final Map<Identifier, T> values = new LinkedHashMap<>();
    private final Map<T, Identifier> ids = new IdentityHashMap<>();

    public <V extends T> V register(String path, V value) {
        Identifier id = Identifier.fromNamespaceAndPath("minecraft", path);
        // Reusing an id silently replaces its value here, whereas the game's registry rejects a
        // duplicate id.
        values.put(id, value);
        ids.put(value, id);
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
        return ids.get(value);
    }

    public Set<Identifier> keySet() {
        return values.keySet();
    }

    @Override
    public Iterator<T> iterator() {
        return values.values().iterator();
    }
}
