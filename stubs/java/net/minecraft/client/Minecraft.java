// Stand-in for the game's client: loads the mods, ticks, reloads resources and shows screens; no window.
package net.minecraft.client;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;

public class Minecraft {
    public LocalPlayer player;
    public Level level = new Level();
    public Screen screen;

    /** A new game: no listeners of an earlier one; the mods' entrypoints, then the pack's resources. */
    public Minecraft(Path pack) {
        ClientTickEvents.END_CLIENT_TICK.listeners.clear();
        ResourceManagerHelper.get(PackType.CLIENT_RESOURCES).listeners.clear();
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        reloadResources(pack);
    }

    public boolean isPaused() {
        return false;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(this));
    }

    /** The pack is a resource pack folder, or null for none. */
    public void reloadResources(Path pack) {
        ResourceManager manager = id -> {
            Path file = pack == null ? null : pack.resolve("assets/" + id.getNamespace() + "/" + id.getPath());
            return file != null && Files.isRegularFile(file) ? Optional.of(() -> Files.newInputStream(file)) : Optional.empty();
        };
        ResourceManagerHelper.get(PackType.CLIENT_RESOURCES).listeners.forEach(listener -> listener.onResourceManagerReload(manager));
    }

    /** Mod Menu's part: each mod's config screen, the current screen its parent. */
    public List<Screen> modConfigScreens() {
        return FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).stream()
                .<Screen>map(api -> api.getModConfigScreenFactory().create(screen)).toList();
    }
}
