// Stand-in for the game's BuiltInRegistries: the blocks and particle types of the stand-in game.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>();
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = new Registry<>();

    static {
        // Fills both registries, as the game's bootstrap does.
        Blocks.bootstrap();
        ParticleTypes.bootstrap();
    }
}
