package org.zenroro.agedcrops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

import me.shedaniel.clothconfig2.api.ConfigScreen;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.zenroro.agedcrops.client.AgedCropsClient;
import org.zenroro.agedcrops.config.ParticleConfig;

/** Each job through the mod's entrypoints, as the stand-in game calls them. */
class AgedCropsTest {
    /**
     * Relative to the working directory, which is the same folder the loader stub's getConfigDir
     * gives, so the mod reads and writes this exact file.
     */
    private static final Path CONFIG = Path.of("config/agedcrops.json");

    /** A new game with these settings (no file when null) and pack; the player at 0 64 0. */
    private static Minecraft start(String settings, Path pack) throws Exception {
        // Made first so that writeString cannot fail in a fresh working directory that has no
        // config folder yet.
        Files.createDirectories(CONFIG.getParent());
        if (settings == null) Files.deleteIfExists(CONFIG);
        else Files.writeString(CONFIG, settings);
        // A new game process has loaded no settings yet.
        Field loaded = ParticleConfig.class.getDeclaredField("INSTANCE");
        loaded.setAccessible(true);
        loaded.set(null, null);
        // The constructor runs every main and client entrypoint and then reloads this pack, so
        // settings and textures are in place when it returns; the player is added afterwards but
        // before any tick.
        Minecraft client = new Minecraft(pack);
        client.player = new LocalPlayer(new BlockPos(0, 64, 0));
        return client;
    }

    private static JsonObject saved() throws Exception {
        return JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject();
    }

    /** Sets the block's age (or stage). */
    @SuppressWarnings("unchecked")
    private static void plant(Minecraft client, String block, int value, int x, int y, int z) {
        // A bare id such as "wheat" parses into the minecraft namespace; the first property of the
        // default state is assumed to be the integer age or stage, and an unregistered id throws
        // from orElseThrow.
        BlockState state = BuiltInRegistries.BLOCK.get(Identifier.tryParse(block)).orElseThrow().value().defaultBlockState();
        client.level.setBlock(new BlockPos(x, y, z), state.setValue((Property<Integer>) state.getProperties().iterator().next(), value));
    }

    /** Each particle's block x, height and block z. */
    private static List<String> spawned(Minecraft client) {
        // Floor keeps negative coordinates in their own block (x -1.5 gives -1.5 floored to -2,
        // where a plain int cast would give -1), and Locale.ROOT keeps '.' as the decimal point,
        // so the strings match the literals below.
        return client.level.particles.stream()
                .map(p -> String.format(Locale.ROOT, "%d %.3f %d", (int) Math.floor(p.x()), p.y(), (int) Math.floor(p.z()))).toList();
    }

    @Test
    void settingsAreWrittenCorrectedOrReset() throws Exception {
        // The expected file is a Gson tree of a fresh ParticleConfig, so it follows the class's
        // own field defaults and Gson's field names.
        JsonObject defaults = new Gson().toJsonTree(new ParticleConfig()).getAsJsonObject();
        start(null, null);
        assertEquals(defaults, saved());

        // Of these values only enabled false and yRange 3 survive; an interval of 0, a radius of
        // -1, an empty particle type and a null keybind each come back as their defaults.
        start("{\"enabled\": false, \"spawnInterval\": 0, \"radius\": -1, \"yRange\": 3, \"particleType\": \"\", \"keybind\": null}", null);
        JsonObject corrected = defaults.deepCopy();
        corrected.addProperty("enabled", false);
        corrected.addProperty("yRange", 3);
        assertEquals(corrected, saved());

        // A file cut off mid-object cannot be parsed, and it is rewritten whole with defaults
        // rather than partly kept.
        start("{\"radius\": ", null);
        assertEquals(defaults, saved());
    }

    @Test
    void reloadSizesEachCropFromItsHighestReadableStageTexture(@TempDir Path pack) throws Exception {
        Path textures = Files.createDirectories(pack.resolve("assets/minecraft/textures/block"));
        // Each value is the top row of the opaque column drawn below, so 16 minus it is the
        // texture's visible height in pixels: 0, 6, 4 and 12 give 16, 10, 12 and 4.
        Map<String, Integer> topRows = Map.of("wheat_stage7", 0, "beetroots_stage3", 6, "potatoes_stage6", 4, "potatoes_stage0", 12);
        for (Map.Entry<String, Integer> texture : topRows.entrySet()) {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
            for (int y = texture.getValue(); y < 16; y++) image.setRGB(8, y, 0xFF00AA00);
            ImageIO.write(image, "png", textures.resolve(texture.getKey() + ".png").toFile());
        }
        // Potatoes' highest stage file exists but is not a PNG, so the expected 12/16 comes from
        // stage 6; stage 0's 4/16 is not used.
        Files.writeString(textures.resolve("potatoes_stage7.png"), "not an image");
        Minecraft client = start(null, pack);
        plant(client, "wheat", 7, 1, 64, 0);
        plant(client, "beetroots", 3, 2, 64, 0);
        plant(client, "potatoes", 7, 3, 64, 0);
        // The pack holds no carrot texture at all.
        plant(client, "carrots", 7, 4, 64, 0);
        client.tick();
        // 0.15 above the offset: wheat's 1.0 is the "no texture" value, so it takes its fallback 0.95 as
        // carrots do; beetroots 10/16, potatoes 12/16 from their highest readable stage.
        assertEquals(List.of("1 65.100 0", "2 64.775 0", "3 64.900 0", "4 65.100 0"), spawned(client));
    }

    @Test
    void particlesRiseOnTheIntervalAboveGrownCropsNearThePlayer() throws Exception {
        // Only three of the nine plants below are expected to spawn. Wheat at age 6, the berry
        // bush at age 1, the sapling and the stem are not grown. The wheat at x 3 is beyond the
        // radius of 2, and the wheat at y 66 is 2 above the player, past the yRange of 1.
        Minecraft client = start("{\"spawnInterval\": 3, \"radius\": 2, \"yRange\": 1, \"particleType\": \"minecraft:flame\"}", null);
        plant(client, "wheat", 7, 1, 64, 0);
        plant(client, "wheat", 7, 2, 63, -2);
        plant(client, "sweet_berry_bush", 2, 0, 64, 1);
        plant(client, "sweet_berry_bush", 1, 0, 64, -1);
        plant(client, "wheat", 6, -1, 64, 0);
        plant(client, "oak_sapling", 1, 1, 64, 1);
        plant(client, "pumpkin_stem", 7, -1, 64, 1);
        plant(client, "wheat", 7, 3, 64, 0);
        plant(client, "wheat", 7, 0, 66, 0);
        // Four ticks at an interval of 3 give two spawning ticks, the first and the fourth.
        for (int tick = 0; tick < 4; tick++) client.tick();
        // Twice, on counts 0 and 3
        List<String> grown = List.of("0 65.050 1", "1 65.100 0", "2 64.100 -2");
        assertEquals(List.of(grown, grown).stream().flatMap(List::stream).toList(), spawned(client));
        // The particle type is also read back from the settings file, not only the positions.
        assertEquals("minecraft:flame", client.level.particles.get(0).type());

        // Neither an unregistered id nor dust is accepted as the particle type; each falls back to
        // end_rod, and a single tick is enough to spawn.
        for (String notOptions : List.of("minecraft:unknown", "minecraft:dust")) {
            client = start("{\"particleType\": \"" + notOptions + "\"}", null);
            plant(client, "wheat", 7, 1, 64, 0);
            client.tick();
            assertEquals("minecraft:end_rod", client.level.particles.get(0).type());
        }
    }

    @Test
    void whileDisabledNoParticlesButTheBoundKeyOpensTheConfigScreen() throws Exception {
        Minecraft client = start("{\"enabled\": false, \"keybind\": \"key.keyboard.f6\"}", null);
        plant(client, "wheat", 7, 1, 64, 0);
        // The press is only counted here; the following tick is what consumes it and opens the
        // screen.
        KeyMapping.click(InputConstants.getKey("key.keyboard.f6"));
        client.tick();
        assertInstanceOf(ConfigScreen.class, client.screen);
        // Grown wheat stands one block away, so the empty list comes from the disabled setting
        // alone.
        assertEquals(List.of(), client.level.particles);
    }

    @Test
    void modMenuScreensShowAndSaveTheSettings() throws Exception {
        // The unknown particle type should appear as its fallback on the screens, and key a as the
        // bound key.
        Minecraft client = start("{\"particleType\": \"minecraft:unknown\", \"keybind\": \"key.keyboard.a\"}", null);
        List<Screen> screens = client.modConfigScreens();
        // The stub's modConfigScreens asks every modmenu entrypoint listed on the class path; two
        // are expected, and each must show and save the same settings.
        assertEquals(2, screens.size());
        InputConstants.Key zero = InputConstants.getKey("key.keyboard.0");
        for (Screen screen : screens) {
            ConfigScreen config = (ConfigScreen) screen;
            // Shown without its namespace, and already replaced by the fallback because
            // minecraft:unknown is not accepted.
            assertEquals("end_rod", config.entry("Particle Type").getValue());
            assertEquals(InputConstants.getKey("key.keyboard.a"), config.entry("Open Config Key").getValue());
            // A blank particle type is saved as the fallback minecraft:end_rod, while key 0 is
            // saved under its name.
            config.entry("Particle Type").setValue(" ");
            config.entry("Open Config Key").setValue(zero);
            // The stub's save hands each entry's value to its save consumer and then runs the
            // builder's saving runnable.
            config.save();
            assertEquals("minecraft:end_rod", saved().get("particleType").getAsString());
            assertEquals("key.keyboard.0", saved().get("keybind").getAsString());
            // Cleared so that the assertion below sees a screen opened by this click, not the one
            // from the previous loop pass.
            client.screen = null;
            // In the stub, click only reaches mappings whose bound key matches, and only
            // KeyMapping.resetMapping moves a newly set key into bound. The opened screen
            // therefore shows that saving also rebinds the live mapping.
            KeyMapping.click(zero);
            client.tick();
            assertInstanceOf(ConfigScreen.class, client.screen);
        }
    }

    @Test
    void keyReboundInTheControlsIsSaved() throws Exception {
        // An empty object leaves every setting at its default.
        start("{}", null);
        KeyMapping mapping = AgedCropsClient.getOpenConfigKey();
        // The stub's setKey only stores the key, so the rewritten file shows that the mod's own
        // code runs whenever the controls rebind it.
        mapping.setKey(InputConstants.getKey("key.keyboard.a"));
        assertEquals("key.keyboard.a", saved().get("keybind").getAsString());
        // The unbound key is saved as an empty string, not as key.keyboard.unknown.
        mapping.setKey(InputConstants.UNKNOWN);
        assertEquals("", saved().get("keybind").getAsString());
    }
}
