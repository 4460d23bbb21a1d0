// Stand-in for Cloth Config's entry builders and entries: one class builds an entry and holds its value.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class ConfigEntry<T> {
    public final Component name;
    private final Integer min;
    private final Integer max;
    private T value;
    private Function<T, Component> textGetter = value -> Component.literal(String.valueOf(value));
    private Consumer<T> saveConsumer = value -> {};

    ConfigEntry(Component name, T value, Integer min, Integer max) {
        this.name = name;
        this.min = min;
        this.max = max;
        setValue(value);
    }

    /** No reset button, tooltips or dropdown list here: the default, tooltip and selections are not kept. */
    public ConfigEntry<T> setDefaultValue(T defaultValue) {
        return this;
    }

    public ConfigEntry<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public ConfigEntry<T> setKeySaveConsumer(Consumer<T> saveConsumer) {
        return setSaveConsumer(saveConsumer);
    }

    public ConfigEntry<T> setTooltip(Component... tooltip) {
        return this;
    }

    public ConfigEntry<T> setTextGetter(Function<T, Component> textGetter) {
        this.textGetter = textGetter;
        return this;
    }

    public ConfigEntry<T> setSelections(List<T> selections) {
        return this;
    }

    public ConfigEntry<T> build() {
        return this;
    }

    /** What a player's edit does; a slider keeps the value within its bounds. */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        this.value = (T) (max == null ? value : Math.max(min, Math.min(max, (Integer) value)));
    }

    public T getValue() {
        return value;
    }

    void save() {
        saveConsumer.accept(value);
    }

    @Override
    public String toString() {
        return name + ": " + textGetter.apply(value);
    }
}
