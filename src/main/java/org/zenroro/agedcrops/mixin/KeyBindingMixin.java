/*
 * Hooks the end of KeyMapping.setKey so that when the mod's config-screen key is rebound, the new
 * key's name is stored in the particle config and saved to disk.
 */
package org.zenroro.agedcrops.mixin;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

import org.zenroro.agedcrops.client.AgedCropsClient;
import org.zenroro.agedcrops.config.ParticleConfig;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeyMapping.class)
public abstract class KeyBindingMixin {

    // Persists the config-screen key binding whenever it is rebound
    @Inject(method = "setKey", at = @At("TAIL"))
    private void onSetBoundKey(InputConstants.Key key, CallbackInfo ci) {
        // The double cast is needed because the mixin class is not a KeyMapping subtype at compile
        // time.
        KeyMapping self = (KeyMapping) (Object) this;
        // Identity comparison, so every other mapping's rebinding is ignored.
        if (self == AgedCropsClient.getOpenConfigKey()) {
            ParticleConfig config = ParticleConfig.get();
            // An unbound or null key is stored as an empty string.
            config.keybind = (key != null && key != InputConstants.UNKNOWN) ? key.getName() : "";
            ParticleConfig.save();
        }
    }
}
