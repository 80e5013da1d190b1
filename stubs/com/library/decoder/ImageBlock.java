/*
 * Stand-in for the outside video codec's ImageBlock: one 64x64 tile of a decoded frame.
 */
package com.library.decoder;

import java.awt.Image;

/**
 * A 64x64 tile of a frame.
 */
public class ImageBlock {

    private final Image image;
    private final int x;
    private final int y;
    private final int cutWidth;
    private final int cutHeight;
    private boolean aboveSame;

    /**
     * @param image the 64x64 tile
     * @param x left edge in the frame
     * @param y top edge in the frame
     * @param cutWidth width of the part that is picture
     * @param cutHeight height of the part that is picture
     */
    public ImageBlock(Image image, int x, int y, int cutWidth, int cutHeight) {
        this.image = image;
        this.x = x;
        this.y = y;
        this.cutWidth = cutWidth;
        this.cutHeight = cutHeight;
    }

    public Image getImage() {
        return image;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getCutWidth() {
        return cutWidth;
    }

    public int getCutHeight() {
        return cutHeight;
    }

    /**
     * @return true when only part of the tile is picture
     */
    public boolean isFill() {
        return cutWidth < ImageDecoder.BLOCK || cutHeight < ImageDecoder.BLOCK;
    }

    public boolean isAboveSame() {
        return aboveSame;
    }

    public void setAboveSame(boolean aboveSame) {
        this.aboveSame = aboveSame;
    }
}
