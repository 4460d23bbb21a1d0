// Stand-in for Cloth Config's built screen: its categories of entries; save() hands each value on, then runs the saving runnable.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigScreen extends Screen {
    public final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    ConfigScreen(Component title, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    @SuppressWarnings("unchecked")
    public <T> ConfigEntry<T> entry(String label) {
        // Cloth Config's screens have no such lookup: this finds the first entry whose name ends
        // with the label and throws NoSuchElementException when none does.
        return (ConfigEntry<T>) categories.stream().flatMap(c -> c.entries.stream())
                .filter(e -> e.name.text().endsWith(label)).findFirst().orElseThrow();
    }

    public void save() {
        categories.forEach(c -> c.entries.forEach(ConfigEntry::save));
        savingRunnable.run();
    }

    @Override
    public String toString() {
        return title + categories.stream().map(c -> "\n  " + c.name + c.entries.stream().map(e -> "\n    " + e)
                .collect(Collectors.joining())).collect(Collectors.joining());
    }
}
