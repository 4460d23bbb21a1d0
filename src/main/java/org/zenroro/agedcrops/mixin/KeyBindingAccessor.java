/*
 * Exposes the key a KeyMapping is currently bound to by reading its private key field.
 */
package org.zenroro.agedcrops.mixin;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(KeyMapping.class)
public interface KeyBindingAccessor {
    @Accessor("key")
    InputConstants.Key getBoundKey();
}
