package com.huawei.kinescope.util;

/**
 * 录屏工具: byte conversions of the file format and the remote protocol.
 */
public class KinescopeUtil {

    /**
     * Reads up to 8 bytes little-endian and keeps the low 32 bits.
     *
     * @param b 1 to 8 bytes, lowest first
     * @return the int
     */
    public static int lowBytesToInt(byte[] b) {
        return (int) lowBytesToLong(b);
    }

    /**
     * Reads up to 8 bytes little-endian.
     *
     * @param b 1 to 8 bytes, lowest first
     * @return the long
     */
    public static long lowBytesToLong(byte[] b) {
        long value = 0L;
        for (int i = Math.min(b.length, 8) - 1; i >= 0; i--) {
            value = (value << 8) | (b[i] & 0xff);
        }
        return value;
    }

    /**
     * Writes v big-endian into b[off..off+3].
     *
     * @param b the packet
     * @param off where to write
     * @param v the int
     */
    public static void intToByteCon(byte[] b, int off, int v) {
        b[off] = (byte) (v >> 24);
        b[off + 1] = (byte) (v >> 16);
        b[off + 2] = (byte) (v >> 8);
        b[off + 3] = (byte) v;
    }

    /**
     * XORs a frame onto the last picture.
     *
     * @param data the frame
     * @param previous the last picture
     * @return the new picture, null when either is null or their lengths differ
     */
    public byte[] xorData(byte[] data, byte[] previous) {
        if (data == null || previous == null || data.length != previous.length) {
            return null;
        }
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) (data[i] ^ previous[i]);
        }
        return result;
    }

    /**
     * The server's code of a speed flag: 1 to 0, 4 to 1, 2 to 2, 0.5 to 3, 0.25 to 4.
     *
     * @param speedFlag the inverse speed factor
     * @return the speed code
     */
    public static int getSpeed(float speedFlag) {
        if (speedFlag == 4) {
            return 1;
        } else if (speedFlag == 2) {
            return 2;
        } else if (speedFlag * 10 == 5) {
            return 3;
        } else if (speedFlag * 100 == 25) {
            return 4;
        }
        return 0;
    }

    /**
     * The loop choice of PackData.beforeReConnect.
     *
     * @param isStop paused
     * @param isCyclePlay looping
     * @param isRepEnd at the end
     * @return 1 loop, 0 none
     */
    public static int getState(boolean isStop, boolean isCyclePlay, boolean isRepEnd) {
        return isCyclePlay ? 1 : 0;
    }
}
