/*
 * Holds the particle settings as a lazily created singleton stored as pretty-printed JSON in the
 * Fabric config directory. get() loads on first use. load() reads the file with Gson, repairs bad
 * values and writes the result back so the file matches the settings in effect. save() writes the
 * current instance, creating parent directories, and logs failures instead of throwing them.
 */
package org.zenroro.agedcrops.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Path;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ParticleConfig {

    private static final Logger LOGGER = LogManager.getLogger("AgedCrops");
    public boolean enabled = true;
    public int spawnInterval = 20;
    public int radius = 5;
    public int yRange = 6;
    public String particleType = "minecraft:end_rod";
    /**
     * An empty string means no key is bound; KeyBindingMixin writes key names here.
     */
    public String keybind = "";

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("agedcrops.json");

    public static final Set<String> EXCLUDED_BLOCKS = Set.of(
            "minecraft:twisting_vines",
            "minecraft:weeping_vines",
            "minecraft:pumpkin_stem",
            "minecraft:melon_stem",
            "minecraft:mangrove_propagule",
            "minecraft:kelp",
            "minecraft:frosted_ice",
            "minecraft:fire",
            "minecraft:cave_vines",
            "minecraft:sugar_cane",
            "minecraft:bamboo",
            "minecraft:cactus"
    );

    private static ParticleConfig INSTANCE;

    public static ParticleConfig get() {
        // The first call reads the file; later calls return the cached instance without touching
        // disk.
        if (INSTANCE == null) load();
        return INSTANCE;
    }

    public static void load() {
        try {
            File file = CONFIG_PATH.toFile();
            if (file.exists()) {
                try (FileReader reader = new FileReader(file)) {
                    // Fields absent from the JSON keep their initializer values from the implicit
                    // constructor; an empty file yields null, which falls through to defaults
                    // below.
                    INSTANCE = GSON.fromJson(reader, ParticleConfig.class);
                }
            }

            if (INSTANCE == null) {
                INSTANCE = new ParticleConfig();
            } else {
                // Replace invalid or missing values with defaults
                if (INSTANCE.spawnInterval <= 0) INSTANCE.spawnInterval = 20;
                if (INSTANCE.radius <= 0) INSTANCE.radius = 5;
                // For example, a file containing "yRange": -2 loads as 6 and is written back as 6.
                if (INSTANCE.yRange <= 0) INSTANCE.yRange = 6;
                // An explicit JSON null overrides the field initializer, so strings need this
                // separate check.
                if (INSTANCE.particleType == null || INSTANCE.particleType.isEmpty()) INSTANCE.particleType = "minecraft:end_rod";
                if (INSTANCE.keybind == null) INSTANCE.keybind = "";
            }
            // This also creates the file on first run.
            save();
        } catch (Exception e) {
            // Any failure, including malformed JSON, discards the file's contents and overwrites
            // them with defaults.
            LOGGER.error("Failed to load particle config, resetting to default.", e);
            INSTANCE = new ParticleConfig();
            save();
        }
    }

    public static void save() {
        try {
            File file = CONFIG_PATH.toFile();
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // If this fails, FileWriter throws and the catch below logs the failure.
                parent.mkdirs();
            }

            try (FileWriter writer = new FileWriter(file)) {
                GSON.toJson(INSTANCE, writer);
            }
        } catch (Exception e) {
            LOGGER.error("Failed to save particle config", e);
        }
    }
}
