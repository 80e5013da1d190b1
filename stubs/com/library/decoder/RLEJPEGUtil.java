/*
 * Stand-in for the outside video codec's RLEJPEGUtil, which no package serves: it expands the
 * old compression's run-length pairs into one palette index a pixel.
 */
package com.library.decoder;

import com.library.LibException;

import java.util.Arrays;

/**
 * Run-length decoder of old-compression frames.
 */
public final class RLEJPEGUtil {

    private RLEJPEGUtil() {
    }

    /**
     * Expands (count, value) pairs into exactly width x height bytes.
     *
     * @param data the pairs
     * @param width frame width
     * @param height frame height
     * @return the pixels, rows top down
     * @throws LibException when the pairs don't make exactly that many pixels
     */
    public static byte[] unZipData(byte[] data, int width, int height) throws LibException {
        byte[] pixels = new byte[width * height];
        if (data.length % 2 != 0) {
            throw new LibException("odd run-length data");
        }
        int pos = 0;
        for (int i = 0; i < data.length; i += 2) {
            int count = data[i] & 0xff;
            if (count == 0 || pos + count > pixels.length) {
                throw new LibException("bad run");
            }
            Arrays.fill(pixels, pos, pos + count, data[i + 1]);
            pos += count;
        }
        if (pos != pixels.length) {
            throw new LibException("short run-length data");
        }
        return pixels;
    }
}
