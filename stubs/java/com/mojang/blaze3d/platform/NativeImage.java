// Stand-in for the game's NativeImage: a PNG read through javax.imageio, pixels as ARGB.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    private final BufferedImage image;

    private NativeImage(BufferedImage image) {
        this.image = image;
    }

    public static NativeImage read(InputStream stream) throws IOException {
        // Data that no reader recognises yields an image holding null in this stub, so its getters
        // later throw NullPointerException, whereas the game's read throws IOException straight
        // away.
        return new NativeImage(ImageIO.read(stream));
    }

    public int getPixel(int x, int y) {
        return image.getRGB(x, y);
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    @Override
    public void close() {
    }
}
