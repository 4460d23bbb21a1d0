// Stand-in for the game's InputConstants: keyboard keys by code and by name, one instance per key.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

public class InputConstants {

    public enum Type {
        KEYSYM;

        private final Map<Integer, Key> keys = new HashMap<>();

        public Key getOrCreate(int value) {
            return keys.computeIfAbsent(value, v -> new Key(this, v));
        }
    }

    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    public static final class Key {
        private final Type type;
        private final int value;

        private Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        public Type getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        /** Letters and digits by their character, 290 to 314 as f1 to f25, others unknown. */
        public String getName() {
            // Every other key, such as the space bar, is named key.keyboard.unknown in this stub,
            // whereas the game gives such keys their own names.
            String name = value >= 290 && value <= 314 ? "f" + (value - 289)
                    : Character.isLetterOrDigit(value) && value < 91 ? String.valueOf((char) value).toLowerCase() : "unknown";
            return "key.keyboard." + name;
        }

        @Override
        public String toString() {
            return getName();
        }
    }

    public static Key getKey(String name) {
        return IntStream.rangeClosed(-1, 314).mapToObj(Type.KEYSYM::getOrCreate).filter(k -> k.getName().equals(name))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("Unknown key name: " + name));
    }
}
