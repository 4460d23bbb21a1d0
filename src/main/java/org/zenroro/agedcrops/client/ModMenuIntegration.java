/*
 * Gives Mod Menu a factory that builds ParticleConfigScreen over the screen it was opened from.
 */
package org.zenroro.agedcrops.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ParticleConfigScreen::create;
    }
}
