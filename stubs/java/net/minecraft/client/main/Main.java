// Stand-in for the game's start: loads the mod beside a few crops, ticks and opens the config screens.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;

import java.nio.file.Path;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SweetBerryBushBlock;

import org.zenroro.agedcrops.config.ParticleConfig;

public class Main {
    public static void main(String[] args) {
        // Here the first argument is a resource pack folder, an empty or missing one meaning none,
        // unlike the game's Main, which reads named options such as --username.
        Minecraft client = new Minecraft(args.length > 0 && !args[0].isEmpty() ? Path.of(args[0]) : null);
        client.player = new LocalPlayer(new BlockPos(0, 64, 0));
        client.level.setBlock(new BlockPos(1, 64, 0), Blocks.WHEAT.defaultBlockState().setValue(Blocks.AGE_7, 7));
        client.level.setBlock(new BlockPos(2, 64, 0), Blocks.WHEAT.defaultBlockState().setValue(Blocks.AGE_7, 3));
        client.level.setBlock(new BlockPos(0, 64, 2), Blocks.BEETROOTS.defaultBlockState().setValue(SweetBerryBushBlock.AGE, 3));
        client.level.setBlock(new BlockPos(-2, 63, 1), Blocks.SWEET_BERRY_BUSH.defaultBlockState().setValue(SweetBerryBushBlock.AGE, 2));
        client.level.setBlock(new BlockPos(-1, 64, -1), Blocks.OAK_SAPLING.defaultBlockState().setValue(Blocks.STAGE, 1));
        for (int tick = 0; tick < 41; tick++) client.tick();
        client.level.particles.forEach(System.out::println);

        String keybind = ParticleConfig.get().keybind;
        if (!keybind.isEmpty()) {
            KeyMapping.click(InputConstants.getKey(keybind));
            client.tick();
            System.out.println("Key " + keybind + " opened: " + client.screen);
        }
        System.out.println("Mod Menu: " + client.modConfigScreens().get(0));
    }
}
