// Stand-in for Fabric API's KeyMappingHelper: a KeyMapping takes presses once it is made, so this hands it back.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public class KeyMappingHelper {
    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        return mapping;
    }
}
