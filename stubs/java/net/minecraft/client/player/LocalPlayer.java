// Stand-in for the game's player: only where it stands.
package net.minecraft.client.player;

import net.minecraft.core.BlockPos;

public record LocalPlayer(BlockPos blockPosition) {
}
