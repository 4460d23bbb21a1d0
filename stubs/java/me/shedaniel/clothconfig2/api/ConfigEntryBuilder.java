// Stand-in for Cloth Config's ConfigEntryBuilder: starts the entries that the mod's screen uses.
package me.shedaniel.clothconfig2.api;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;

/**
 * Each start returns the entry itself; Cloth Config returns builders that build() separate
 * entries.
 */
public class ConfigEntryBuilder {

    public ConfigEntry<Boolean> startBooleanToggle(Component name, boolean value) {
        return new ConfigEntry<>(name, value, null, null);
    }

    public ConfigEntry<InputConstants.Key> startKeyCodeField(Component name, InputConstants.Key value) {
        return new ConfigEntry<>(name, value, null, null);
    }

    public ConfigEntry<Integer> startIntSlider(Component name, int value, int min, int max) {
        return new ConfigEntry<>(name, value, min, max);
    }

    public ConfigEntry<String> startStringDropdownMenu(Component name, String value) {
        return new ConfigEntry<>(name, value, null, null);
    }
}
