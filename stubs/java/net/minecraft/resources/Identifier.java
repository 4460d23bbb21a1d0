// Stand-in for the game's Identifier: namespace:path, of lower-case letters, digits and _ - . (and / in the path).
package net.minecraft.resources;

public record Identifier(String getNamespace, String getPath) {

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    /** Without a namespace, minecraft; null when either part holds a character that ids forbid. */
    public static Identifier tryParse(String text) {
        int colon = text.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : text.substring(0, colon);
        String path = text.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]*") && path.matches("[a-z0-9_.\\-/]*") ? new Identifier(namespace, path) : null;
    }

    @Override
    public String toString() {
        return getNamespace + ":" + getPath;
    }
}
