// Stand-in for the game's Component: plain text, with its formatting codes as they are.
package net.minecraft.network.chat;

public record Component(String text) {

    public static Component literal(String text) {
        return new Component(text);
    }

    @Override
    public String toString() {
        return text;
    }
}
