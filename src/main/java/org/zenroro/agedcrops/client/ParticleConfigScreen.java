/*
 * Builds the Cloth Config screen over the shared ParticleConfig instance. Entries start from the
 * current values, and their save consumers write straight back into that same object. The saving
 * runnable then persists the config and re-applies the open-config key. An invalid stored particle
 * id is replaced with end_rod before the screen is built.
 */
package org.zenroro.agedcrops.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;
import java.util.stream.Collectors;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.zenroro.agedcrops.config.ParticleConfig;
import org.zenroro.agedcrops.mixin.KeyBindingAccessor;

public class ParticleConfigScreen {

    /**
     * Every '&' becomes the section sign, so "&fGeneral" shows as white "General". A literal
     * ampersand cannot be displayed.
     */
    public static Component parseColorCodes(String text) {
        return Component.literal(text.replace('&', '\u00A7'));
    }

    public static Screen create(Screen parent) {
        ParticleConfig config = ParticleConfig.get();

        // A blank, unparseable or unregistered id is reset here so the dropdown starts on a real
        // entry. The object is changed now, before any save.
        Identifier id = (config.particleType != null && !config.particleType.isEmpty()) ? Identifier.tryParse(config.particleType) : null;
        if (id == null || !BuiltInRegistries.PARTICLE_TYPE.containsKey(id)) {
            config.particleType = "minecraft:end_rod";
        }

        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                // Yellow suns around a white bold title
                .setTitle(parseColorCodes("&e☼ &f&lAged Crops &r&e☼"));

        ConfigEntryBuilder eb = builder.entryBuilder();

        // --- General Category ---
        // &f for White
        ConfigCategory general = builder.getOrCreateCategory(parseColorCodes("&fGeneral"));
        general.addEntry(eb.startBooleanToggle(parseColorCodes("&fEnable Mod"), config.enabled)
                .setDefaultValue(true)
                .setSaveConsumer(v -> config.enabled = v)
                .build());

        // Shows the live mapping's bound key when one is registered. Otherwise it parses the
        // stored name, falling back to UNKNOWN if the name is blank or parsing throws.
        InputConstants.Key currentKey = InputConstants.UNKNOWN;
        if (AgedCropsClient.getOpenConfigKey() != null) {
            currentKey = ((KeyBindingAccessor) AgedCropsClient.getOpenConfigKey()).getBoundKey();
        } else if (config.keybind != null && !config.keybind.isEmpty()) {
            try {
                currentKey = InputConstants.getKey(config.keybind);
            } catch (Exception ignored) {
                currentKey = InputConstants.UNKNOWN;
            }
        }

        general.addEntry(eb.startKeyCodeField(parseColorCodes("&fOpen Config Key"), currentKey)
                .setDefaultValue(InputConstants.UNKNOWN)
                .setKeySaveConsumer(key -> config.keybind = (key != null && key != InputConstants.UNKNOWN) ? key.getName() : "")
                .setTooltip(parseColorCodes("&fClick, then press a key to set. ESC to clear."))
                .build());

        // --- Particles Category ---
        // &f for White Category Name
        ConfigCategory particles = builder.getOrCreateCategory(parseColorCodes("&fParticles"));

        // The three sliders limit spawnInterval to 1–200, radius to 1–30 and yRange to 1–20. The
        // tick loop's zero and negative guards only matter for values set outside this screen.
        particles.addEntry(eb.startIntSlider(parseColorCodes("&fSpawn Interval (ticks)"), config.spawnInterval, 1, 200)
                .setTextGetter(v -> Component.literal(v + " ticks"))
                .setSaveConsumer(v -> config.spawnInterval = v)
                .build());

        particles.addEntry(eb.startIntSlider(parseColorCodes("&fRadius Around Player To Spawn Particles (blocks)"), config.radius, 1, 30)
                .setTextGetter(v -> Component.literal(String.valueOf(v)))
                .setSaveConsumer(v -> config.radius = v)
                .build());

        particles.addEntry(eb.startIntSlider(parseColorCodes("&fY Range Around Player (blocks)"), config.yRange, 1, 20)
                .setTextGetter(v -> Component.literal(String.valueOf(v)))
                .setSaveConsumer(v -> config.yRange = v)
                .build());

        // Ids are listed without the minecraft namespace, which a selection without one gets back.
        List<String> ids = BuiltInRegistries.PARTICLE_TYPE.keySet().stream()
                .map(key -> key.toString().replace("minecraft:", ""))
                .sorted()
                .collect(Collectors.toList());

        // Strips the namespace to match the dropdown entries, so "minecraft:end_rod" shows as
        // "end_rod". Ids from other namespaces keep theirs.
        String rawId = config.particleType.replace("minecraft:", "");
        particles.addEntry(eb.startStringDropdownMenu(parseColorCodes("&fParticle Type"), rawId)
                .setSelections(ids)
                .setDefaultValue("end_rod")
                .setSaveConsumer(v -> {
                    // Blank or unparseable selections become end_rod. A selection is not checked
                    // against the registry here, because the tick loop falls back to END_ROD on
                    // unknown ids.
                    if (v == null || v.trim().isEmpty() || Identifier.tryParse(v) == null) {
                        config.particleType = "minecraft:end_rod";
                    } else {
                        config.particleType = Identifier.tryParse(v).toString();
                    }
                })
                .build());

        // Saves first, because refreshKeybind reads the keybind name from the saved config.
        builder.setSavingRunnable(() -> {
            ParticleConfig.save();
            AgedCropsClient.refreshKeybind();
        });

        return builder.build();
    }
}
