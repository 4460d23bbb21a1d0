// Stand-in for the game's Level: block states by position (air elsewhere); spawned particles are kept in a list.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public record Particle(String type, double x, double y, double z) {
    }

    public final List<Particle> particles = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final RandomSource random = new Random()::nextDouble;

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    public RandomSource getRandom() {
        return random;
    }

    /**
     * Only records the particle's type id and position, ignoring the three velocity arguments,
     * where the game's client level spawns a visible particle.
     */
    public void addParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(BuiltInRegistries.PARTICLE_TYPE.getKey((ParticleType<?>) options).toString(), x, y, z));
    }
}
