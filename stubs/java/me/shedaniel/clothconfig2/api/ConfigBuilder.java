// Stand-in for Cloth Config's ConfigBuilder: collects categories of entries into a ConfigScreen.
package me.shedaniel.clothconfig2.api;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigBuilder {
    private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();
    /**
     * Null until setTitle is called in this stub, whereas Cloth Config starts from its own
     * translated default title.
     */
    private Component title;
    private Runnable savingRunnable = () -> {};

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    /** The screen is never closed here: no parent is kept. */
    public ConfigBuilder setParentScreen(Screen parent) {
        return this;
    }

    public ConfigBuilder setTitle(Component title) {
        this.title = title;
        return this;
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    public ConfigCategory getOrCreateCategory(Component name) {
        return categories.computeIfAbsent(name.text(), text -> new ConfigCategory(name));
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public Screen build() {
        return new ConfigScreen(title, List.copyOf(categories.values()), savingRunnable);
    }
}
