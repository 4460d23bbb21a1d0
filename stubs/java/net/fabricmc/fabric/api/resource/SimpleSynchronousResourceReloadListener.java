// Stand-in for Fabric API's SimpleSynchronousResourceReloadListener: called by Minecraft.reloadResources.
package net.fabricmc.fabric.api.resource;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

public interface SimpleSynchronousResourceReloadListener {
    Identifier getFabricId();

    void onResourceManagerReload(ResourceManager manager);
}
