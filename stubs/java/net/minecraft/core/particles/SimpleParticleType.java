// Stand-in for the game's SimpleParticleType: a particle type that needs no options.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
}
