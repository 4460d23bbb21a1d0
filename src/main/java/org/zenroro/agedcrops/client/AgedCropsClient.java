/*
 * Shows particles above fully grown crops near the player, all on the client. At start it loads
 * the config, registers the open-config key and adds a resource reload listener. On each resource
 * reload the listener measures the crop textures and stores, per block id, how high the tallest
 * grown texture reaches. Every spawnInterval ticks the tick handler scans a box around the player
 * and uses those heights to spawn the configured particle over each grown block. DYNAMIC_OFFSETS
 * is the shared state between the reload and the tick, and refreshKeybind re-applies the key after
 * the config screen saves.
 */
package org.zenroro.agedcrops.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.client.KeyMapping;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

import org.jspecify.annotations.NonNull;
import org.zenroro.agedcrops.config.ParticleConfig;

public class AgedCropsClient implements ClientModInitializer {

    /**
     * Maps a full block id such as "namespace:path" to the height of its top visible texture
     * pixel, as a fraction of a block. It is cleared and refilled on each reload, and every stored
     * value is clamped to 0.25–3.0.
     */
    public static final Map<String, Float> DYNAMIC_OFFSETS = new HashMap<>();
    /**
     * It only advances on ticks that pass the player, level, pause and enabled checks, so paused
     * or disabled time does not count toward the interval.
     */
    private int tickCounter = 0;

    /**
     * Static so the tick handler, refreshKeybind and the config screen all use one mapping; it is
     * null until registerDynamicKeybind runs.
     */
    private static KeyMapping openConfigKey;

    public static KeyMapping getOpenConfigKey() {
        return openConfigKey;
    }

    @Override
    public void onInitializeClient() {
        // Must run before registerDynamicKeybind, which reads the keybind name from the loaded
        // config.
        ParticleConfig.load();

        registerDynamicKeybind();

        // Registered with the client resources, so the offsets are rebuilt whenever resource packs
        // reload and follow the active textures.
        ResourceManagerHelper.get(PackType.CLIENT_RESOURCES).registerReloadListener(new SimpleSynchronousResourceReloadListener() {
            @Override
            public @NonNull Identifier getFabricId() {
                return Identifier.fromNamespaceAndPath("agedcrops_listener", "offset_autoscan");
            }

            @Override
            public void onResourceManagerReload(ResourceManager manager) {
                scanCropTextures(manager);
            }
        });

        ClientTickEvents.END_CLIENT_TICK.register((client) -> {
            if (client.player == null || client.level == null || client.isPaused()) return;

            // Checked before the enabled flag, so the key still opens the screen while particles
            // are switched off.
            if (openConfigKey != null && openConfigKey.consumeClick()) {
                client.setScreen(ParticleConfigScreen.create(client.screen));
            }

            ParticleConfig cfg = ParticleConfig.get();
            if (cfg == null || !cfg.enabled) return;

            // A non-positive interval becomes 1 so the modulo never divides by zero. With interval
            // 20, particles spawn on counter values 0, 20, 40 and so on.
            int interval = (cfg.spawnInterval <= 0) ? 1 : cfg.spawnInterval;
            if ((tickCounter++ % interval) != 0) return;

            // END_ROD stays when the id is blank, unparseable or unregistered, or when its type is
            // not itself a ParticleOptions (types that need extra parameters). Any exception also
            // leaves END_ROD.
            ParticleOptions particleToSpawn = ParticleTypes.END_ROD;
            try {
                if (cfg.particleType != null && !cfg.particleType.isEmpty()) {
                    Identifier pid = Identifier.tryParse(cfg.particleType);
                    if (pid != null && BuiltInRegistries.PARTICLE_TYPE.containsKey(pid)) {
                        ParticleType<?> type = BuiltInRegistries.PARTICLE_TYPE.get(pid).map(Holder::value).orElse(null);
                        if (type instanceof ParticleOptions pe) {
                            particleToSpawn = pe;
                        }
                    }
                }
            } catch (Exception ignored) {}

            BlockPos playerPos = client.player.blockPosition();
            // Radius 5, yRange 2 checks 11 × 5 × 11 = 605 blocks per spawn tick. A negative yRange
            // makes the y loop run zero times.
            int radius = (cfg.radius <= 0) ? 5 : Math.max(1, cfg.radius);

            RandomSource random = client.level.getRandom();
            Level level = client.level;

            for (int x = -radius; x <= radius; x++) {
                for (int y = -cfg.yRange; y <= cfg.yRange; y++) {
                    for (int z = -radius; z <= radius; z++) {
                        BlockPos pos = playerPos.offset(x, y, z);
                        BlockState state = level.getBlockState(pos);

                        Block b = state.getBlock();
                        String idStr = BuiltInRegistries.BLOCK.getKey(b).toString();

                        // Saplings and excluded ids are skipped before any growth check.
                        if (idStr.endsWith("_sapling") || ParticleConfig.EXCLUDED_BLOCKS.contains(idStr)) continue;

                        boolean isFullyGrown = false;

                        // The bush counts as grown at age 2 or higher, so both of its top stages
                        // get particles.
                        if (b instanceof SweetBerryBushBlock) {
                            Integer age = state.getValue(SweetBerryBushBlock.AGE);
                            isFullyGrown = age >= 2;
                        } else {
                            // Any property whose name contains "age" qualifies. It is grown when
                            // its value equals the largest possible value, and never when that
                            // largest value is "0".
                            for (var prop : state.getProperties()) {
                                String n = prop.getName().toLowerCase();
                                if (n.contains("age")) {
                                    String currentValStr = state.getValue(prop).toString();
                                    // For an integer age from 0 to 7 the largest value is 7, so
                                    // "7" matches at full growth and "6" does not.
                                    String maxValStr = prop.getPossibleValues().stream()
                                            .max((o1, o2) -> o1.compareTo(o2))
                                            .map(Object::toString)
                                            .orElse("0");

                                    if (currentValStr.equalsIgnoreCase(maxValStr) && !maxValStr.equals("0")) {
                                        isFullyGrown = true;
                                        break;
                                    }
                                }
                            }
                        }

                        if (isFullyGrown) {
                            // Blocks the scan never measured, such as ones whose age property is
                            // not named exactly "age", fall back to 0.9.
                            float dynamicOffset = DYNAMIC_OFFSETS.getOrDefault(idStr, 0.9f);

                            // 1.0 is both the unmeasured default and a texture filled to its top
                            // row, and 0.25 is the clamp floor. Both are swapped for fixed heights
                            // by name: a wheat offset of 1.0 becomes 0.95.
                            if (dynamicOffset <= 0.25f || dynamicOffset == 1.0f) {
                                if (idStr.contains("wheat") || idStr.contains("carrots") || idStr.contains("potatoes")) {
                                    dynamicOffset = 0.95f;
                                } else if (idStr.contains("beetroots") || idStr.contains("nether_wart")) {
                                    dynamicOffset = 0.65f;
                                } else {
                                    dynamicOffset = 0.90f;
                                }
                            }

                            // x and z fall between 0.2 and 0.8 inside the block. With offset 0.95
                            // the particle starts 1.10 above the block's base.
                            double rx = pos.getX() + 0.2 + (random.nextDouble() * 0.6);
                            double ry = pos.getY() + dynamicOffset + 0.15;
                            double rz = pos.getZ() + 0.2 + (random.nextDouble() * 0.6);

                            // The only velocity is a slight upward drift of 0.01.
                            level.addParticle(particleToSpawn, rx, ry, rz, 0.0, 0.01, 0.0);
                        }
                    }
                }
            }
        });
    }

    /**
     * A null or empty name leaves the mapping on UNKNOWN, which means unbound. Called at init, and
     * from refreshKeybind when no mapping exists yet.
     */
    public static void registerDynamicKeybind() {
        String keyName = ParticleConfig.get().keybind;
        InputConstants.Key key = InputConstants.UNKNOWN;

        if (keyName != null && !keyName.isEmpty()) {
            key = InputConstants.getKey(keyName);
        }

        openConfigKey = KeyMappingHelper.registerKeyMapping(
                new KeyMapping("key.agedcrops.open_config", key.getType(), key.getValue(), KeyMapping.Category.MULTIPLAYER)
        );
    }

    /**
     * Rebinds the existing mapping in place. resetMapping rebuilds the key lookup so the new key
     * takes effect at once.
     */
    public static void refreshKeybind() {
        if (openConfigKey != null) {
            String keyName = ParticleConfig.get().keybind;
            InputConstants.Key key = InputConstants.UNKNOWN;
            if (keyName != null && !keyName.isEmpty()) {
                key = InputConstants.getKey(keyName);
            }
            openConfigKey.setKey(key);
            KeyMapping.resetMapping();
        } else {
            registerDynamicKeybind();
        }
    }

    /**
     * Needs a property named exactly "age" (any case) on the default state, which is stricter than
     * the tick loop's substring match. Excluded ids always fail.
     */
    private static boolean isCropLike(Block block) {
        String idStr = BuiltInRegistries.BLOCK.getKey(block).toString();
        if (ParticleConfig.EXCLUDED_BLOCKS.contains(idStr)) return false;

        return block.defaultBlockState().getProperties().stream()
                .map(Property::getName)
                .anyMatch(n -> n.equalsIgnoreCase("age"));
    }

    /**
     * For each crop-like block it tries textures/block/<path>_stage<n>.png in the block's
     * namespace from stage 7 down to 0. The first readable texture sets the offset, and 1.0 stays
     * when none loads. Example: top visible row 4 of 16 stores 0.75; a fully transparent texture
     * gives 0, which is clamped to 0.25.
     */
    private void scanCropTextures(ResourceManager manager) {
        DYNAMIC_OFFSETS.clear();

        for (Block block : BuiltInRegistries.BLOCK) {
            if (!isCropLike(block)) continue;

            Identifier id = BuiltInRegistries.BLOCK.getKey(block);
            String cropKey = id.toString();
            String namespace = id.getNamespace();
            String cropName = id.getPath();

            float highestOffset = 1.0f;

            // Highest stage first, so the fully grown texture is measured whenever it exists.
            for (int stage = 7; stage >= 0; stage--) {
                Identifier textureId = Identifier.fromNamespaceAndPath(namespace, "textures/block/" + cropName + "_stage" + stage + ".png");

                try {
                    Optional<Resource> resOpt = manager.getResource(textureId);
                    if (resOpt.isEmpty()) continue;

                    Resource res = resOpt.get();

                    try (InputStream stream = res.open(); NativeImage image = NativeImage.read(stream)) {
                        highestOffset = getHighestPixelOffset(image);
                        // The catch sits outside this block, so a read failure skips the break and
                        // the next lower stage is tried.
                        break;
                    }
                } catch (Exception ignored) {
                }
            }

            highestOffset = Math.max(0.25f, Math.min(3.0f, highestOffset));
            DYNAMIC_OFFSETS.put(cropKey, highestOffset);
        }
    }

    /**
     * Returns the height of the highest visible pixel above the image's bottom edge, as a fraction
     * of image height; rows count downward. A 16-pixel image whose top visible row is 4 gives 0.75,
     * one filled from row 0 gives 1.0, and a fully transparent one gives 0.
     */
    private float getHighestPixelOffset(NativeImage image) {
        int h = image.getHeight();
        int highestPixel = h;
        int w = image.getWidth();

        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int argb = image.getPixel(x, y);
                // The top byte of the pixel is taken as alpha, and any non-zero alpha counts as
                // visible.
                int a = (argb >>> 24) & 0xFF;
                if (a > 0) {
                    if (y < highestPixel) highestPixel = y;
                }
            }
        }
        return (float) (h - highestPixel) / h;
    }
}
