// Stand-in for the game's ParticleTypes: a few of them.
package net.minecraft.core.particles;

import static net.minecraft.core.registries.BuiltInRegistries.PARTICLE_TYPE;

public class ParticleTypes {
    public static final SimpleParticleType END_ROD = PARTICLE_TYPE.register("end_rod", new SimpleParticleType());
    public static final SimpleParticleType FLAME = PARTICLE_TYPE.register("flame", new SimpleParticleType());
    public static final ParticleType<?> DUST = PARTICLE_TYPE.register("dust", new ParticleType<>());

    public static void bootstrap() {
    }
}
