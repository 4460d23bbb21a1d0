// Stand-in for the game's SweetBerryBushBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;

public class SweetBerryBushBlock extends Block {
    public static final Property<Integer> AGE = Property.create("age", 0, 3);

    public SweetBerryBushBlock() {
        super(AGE);
    }
}
