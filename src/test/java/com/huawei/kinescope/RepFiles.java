/*
 * Builds .rep recordings for tests. Each frame is wrapped in a type-3 packet, and the frames are
 * preceded by a header packet and a chain of index packets that list the I-frames with their file
 * offsets. With compression 0, pictures are PNGs; with compression 1, they are run-length pairs of
 * palette indexes, XORed onto the previous frame for non-I-frames.
 */
package com.huawei.kinescope;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import recordserver.RecordingServer;

/**
 * Writes .rep recordings (../shared/format.md) from pictures it draws: the top half of frame n is
 * filled with the 3-3-2 palette colour {@link #colour(int)}, the bottom half with noise.
 */
public final class RepFiles {

    /** Time of frame 1. */
    public static final long START = 1700000000000L;

    private RepFiles() {
    }

    /** Writes stubs/sample.rep: 50 frames, 320x240, compression 0. */
    public static void main(String[] args) throws IOException {
        write(new File(args[0]), 50, 0, 10, 320, 240, true);
    }

    /** @return the palette index that fills frame n */
    public static int colour(int frame) {
        // Frame 1 gives (53 + 17) & 0xff = 70; the mask keeps the index within 0 to 255.
        return (frame * 53 + 17) & 0xff;
    }

    /** @return the RGB of a 3-3-2 palette index */
    public static Color rgb(int index) {
        // Index 70 is 010 001 10 in bits, so red is 2*255/7 = 72, green 1*255/7 = 36 and blue
        // 2*255/3 = 170.
        return new Color((index >> 5) * 255 / 7, ((index >> 2) & 7) * 255 / 7, (index & 3) * 255 / 3);
    }

    /**
     * @param frames frame count
     * @param compression 0 pictures, 1 RLE + XOR
     * @param iEvery an I-frame every so many frames, from frame 1
     * @param drawn draw a moving square and the frame number on each picture
     */
    public static File write(File file, int frames, int compression, int iEvery, int width, int height,
            boolean drawn) throws IOException {
        Files.write(file.toPath(), build(frames, compression, iEvery, width, height, drawn));
        return file;
    }

    public static byte[] build(int frames, int compression, int iEvery, int width, int height, boolean drawn)
            throws IOException {
        List<byte[]> framePackets = new ArrayList<byte[]>();
        List<Integer> iFrames = new ArrayList<Integer>();
        for (int n = 1; n <= frames; n++) {
            // Frame 1 is always an I-frame; with iEvery 2, frames 1, 3, 5 and so on are I-frames.
            // iEvery must be at least 1.
            boolean isI = (n - 1) % iEvery == 0;
            if (isI) {
                iFrames.add(n);
            }
            byte[] data = compression == 0 ? picture(n, width, height, drawn) : rle(n, isI, width, height);
            byte[] body = new byte[19 + data.length];
            body[0] = 3;
            // Bit 0x10 marks a compression-0 picture and bit 0 a non-I-frame, so a compression-0
            // I-frame gives 0x10 and the P-frame after it 0x11.
            body[1] = (byte) ((compression == 0 ? 0x10 : 0) | (isI ? 0 : 1));
            body[2] = (byte) compression;
            le(body, 3, n, 4);
            le(body, 7, width, 2);
            le(body, 9, height, 2);
            le(body, 11, START + 50L * n, 8);
            System.arraycopy(data, 0, body, 19, data.length);
            framePackets.add(RecordingServer.packet(body));
        }
        // Twenty entries fit in one index packet, so this is a ceiling division with at least one
        // packet: 30 I-frames need (30 + 19) / 20 = 2.
        int indexCount = Math.max(1, (iFrames.size() + 19) / 20);
        // Frames start after the 52-byte header packet and the 255-byte first index packet, the
        // sizes this layout assumes for the 46- and 249-byte bodies.
        long offset = 52 + 255;
        long[] frameOffsets = new long[frames + 1];
        for (int n = 1; n <= frames; n++) {
            frameOffsets[n] = offset;
            offset += framePackets.get(n - 1).length;
        }
        // The later index packets follow the last frame, so the length is the end of the frames
        // plus 255 bytes for each of them.
        long total = offset + 255L * (indexCount - 1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] header = new byte[46];
        header[0] = 1;
        le(header, 2, frames, 4);
        le(header, 14, total, 8);
        header[22] = (byte) compression;
        out.write(RecordingServer.packet(header));
        List<byte[]> indexPackets = new ArrayList<byte[]>();
        for (int p = 0; p < indexCount; p++) {
            byte[] body = new byte[249];
            body[0] = 2;
            // Each entry is a 4-byte frame number and an 8-byte file offset, so 20 entries end at
            // byte 241.
            for (int e = 0; e < 20 && p * 20 + e < iFrames.size(); e++) {
                int n = iFrames.get(p * 20 + e);
                le(body, 1 + 12 * e, n, 4);
                le(body, 5 + 12 * e, frameOffsets[n], 8);
            }
            if (p + 1 < indexCount) {
                // Bytes 241 to 248 point to the next index packet: index 1 sits right after the
                // frames, index 2 one packet later, and the last index leaves these bytes zero.
                le(body, 241, offset + 255L * p, 8);
            }
            indexPackets.add(RecordingServer.packet(body));
        }
        out.write(indexPackets.get(0));
        for (byte[] f : framePackets) {
            out.write(f);
        }
        for (int p = 1; p < indexCount; p++) {
            out.write(indexPackets.get(p));
        }
        return out.toByteArray();
    }

    private static void le(byte[] b, int off, long v, int count) {
        for (int i = 0; i < count; i++) {
            b[off + i] = (byte) (v >> (8 * i));
        }
    }

    private static byte[] picture(int n, int width, int height, boolean drawn) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(rgb(colour(n)));
        g.fillRect(0, 0, width, height);
        if (drawn) {
            g.setColor(Color.WHITE);
            // With width 320 the square moves 6 px per frame and wraps every 280 px, so frame 50
            // sits at x = 20.
            g.fillRect((n * 6) % (width - 40), height / 2 - 20, 40, 40);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
            g.drawString("Frame " + n, 10, 30);
        } else {
            Random noise = new Random(n);
            for (int y = height / 2; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    image.setRGB(x, y, noise.nextInt());
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** @return the palette indexes of frame n: its colour on the top half, noise on the bottom */
    private static byte[] indexes(int n, int width, int height) {
        byte[] pixels = new byte[width * height];
        Arrays.fill(pixels, 0, width * (height / 2), (byte) colour(n));
        // Seeding with the frame number lets rle regenerate frame n - 1 exactly for the XOR.
        Random noise = new Random(n);
        for (int i = width * (height / 2); i < pixels.length; i++) {
            pixels[i] = (byte) noise.nextInt();
        }
        return pixels;
    }

    /** Run-length pairs of the picture for an I-frame, of its XOR onto the last one else. */
    private static byte[] rle(int n, boolean isI, int width, int height) {
        byte[] pixels = indexes(n, width, height);
        if (!isI) {
            byte[] last = indexes(n - 1, width, height);
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] ^= last[i];
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < pixels.length;) {
            int run = 1;
            // Runs stop at 255 so that the length fits in one byte; the uniform 200-byte top half
            // of a 20x20 I-frame is covered by one pair.
            while (run < 255 && i + run < pixels.length && pixels[i + run] == pixels[i]) {
                run++;
            }
            out.write(run);
            out.write(pixels[i]);
            i += run;
        }
        return out.toByteArray();
    }
}
