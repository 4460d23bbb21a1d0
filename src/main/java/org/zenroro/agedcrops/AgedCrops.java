/*
 * Loads the particle config at startup and gives Mod Menu the factory that builds the config
 * screen.
 */
package org.zenroro.agedcrops;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ModInitializer;

import org.zenroro.agedcrops.client.ParticleConfigScreen;
import org.zenroro.agedcrops.config.ParticleConfig;

public class AgedCrops implements ModInitializer, ModMenuApi {

    @Override
    public void onInitialize() {
        ParticleConfig.load();
    }

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Each request builds a new config screen whose parent is the screen Mod Menu passes in.
        return ParticleConfigScreen::create;
    }
}
