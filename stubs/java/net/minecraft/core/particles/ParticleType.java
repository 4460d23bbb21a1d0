// Stand-in for the game's ParticleType; one that needs options (as dust does) is not itself a ParticleOptions.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
}
