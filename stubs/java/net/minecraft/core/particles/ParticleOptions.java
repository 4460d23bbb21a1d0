// Stand-in for the game's ParticleOptions: what a particle is spawned with.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
