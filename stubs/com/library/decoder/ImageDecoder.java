/*
 * Stand-in for the outside video codec's ImageDecoder, which no package serves: it reads the whole
 * JPEG or PNG picture of a frame through ImageIO and cuts it into 64x64 tiles in row order.
 */
package com.library.decoder;

import com.library.LibException;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Decoder of new-compression frames.
 */
public class ImageDecoder {

    /**
     * Tile edge in pixels.
     */
    static final int BLOCK = 64;

    /**
     * Decodes a frame picture into tiles.
     *
     * @param data the picture
     * @param width frame width
     * @param height frame height
     * @return the tiles in row order
     * @throws LibException when ImageIO can't read the data
     */
    public ImageBlock[] decodeRLEorJPEG0(byte[] data, int width, int height) throws LibException {
        BufferedImage picture;
        try {
            picture = ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            throw new LibException(e.getClass().getName());
        }
        if (picture == null) {
            throw new LibException("unreadable picture");
        }
        List<ImageBlock> blocks = new ArrayList<ImageBlock>();
        for (int y = 0; y < height; y += BLOCK) {
            for (int x = 0; x < width; x += BLOCK) {
                BufferedImage tile = new BufferedImage(BLOCK, BLOCK, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = tile.createGraphics();
                g.drawImage(picture, -x, -y, null);
                g.dispose();
                blocks.add(new ImageBlock(tile, x, y, Math.min(BLOCK, width - x), Math.min(BLOCK, height - y)));
            }
        }
        return blocks.toArray(new ImageBlock[0]);
    }
}
