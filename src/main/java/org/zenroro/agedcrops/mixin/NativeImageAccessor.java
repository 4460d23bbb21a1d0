package org.zenroro.agedcrops.mixin;

import com.mojang.blaze3d.platform.NativeImage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(NativeImage.class)
public interface NativeImageAccessor {
    /**
     * Calls NativeImage's getPixel and returns the int pixel value at x, y.
     */
    @Invoker("getPixel")
    int invokeGetPixel(int x, int y);
}
