// Stand-in for the game's Blocks: air, some crops, a sapling and a stem.
package net.minecraft.world.level.block;

import static net.minecraft.core.registries.BuiltInRegistries.BLOCK;

import net.minecraft.world.level.block.state.properties.Property;

public class Blocks {
    public static final Property<Integer> AGE_7 = Property.create("age", 0, 7);
    public static final Property<Integer> STAGE = Property.create("stage", 0, 1);

    public static final Block AIR = BLOCK.register("air", new Block());
    /**
     * Crops here are plain blocks with only an age property, unlike the game's crop blocks, which
     * grow on their own.
     */
    public static final Block WHEAT = BLOCK.register("wheat", new Block(AGE_7));
    public static final Block CARROTS = BLOCK.register("carrots", new Block(AGE_7));
    public static final Block POTATOES = BLOCK.register("potatoes", new Block(AGE_7));
    public static final Block BEETROOTS = BLOCK.register("beetroots", new Block(SweetBerryBushBlock.AGE));
    public static final Block SWEET_BERRY_BUSH = BLOCK.register("sweet_berry_bush", new SweetBerryBushBlock());
    public static final Block OAK_SAPLING = BLOCK.register("oak_sapling", new Block(STAGE));
    public static final Block PUMPKIN_STEM = BLOCK.register("pumpkin_stem", new Block(AGE_7));

    public static void bootstrap() {
    }
}
