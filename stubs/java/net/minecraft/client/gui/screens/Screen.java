// Stand-in for the game's Screen: a titled screen, shown by Minecraft.setScreen.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class Screen {
    public final Component title;

    public Screen(Component title) {
        this.title = title;
    }
}
