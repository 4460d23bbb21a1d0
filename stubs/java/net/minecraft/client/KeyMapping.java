// Stand-in for the game's KeyMapping: a named binding that counts the presses of its key.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.Map;

public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new HashMap<>();

    public enum Category {
        MULTIPLAYER
    }

    private InputConstants.Key key, bound;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int value, Category category) {
        bound = key = type.getOrCreate(value);
        ALL.put(name, this);
    }

    /** A press of the key: each mapping bound to it gets a click. */
    public static void click(InputConstants.Key key) {
        ALL.values().stream().filter(m -> m.bound == key).forEach(m -> m.clickCount++);
    }

    /** Binds each mapping to the key last set on it. */
    public static void resetMapping() {
        ALL.values().forEach(m -> m.bound = m.key);
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public void setKey(InputConstants.Key key) {
        this.key = key;
    }
}
