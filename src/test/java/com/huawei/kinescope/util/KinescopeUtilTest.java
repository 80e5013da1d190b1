/*
 * Pins KinescopeUtil's byte helpers: little-endian reads, big-endian int writes at an offset, and
 * xorData, which gives null for arrays that are missing or of different lengths.
 */
package com.huawei.kinescope.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class KinescopeUtilTest {

    @Test
    public void lowBytesReadLittleEndianAndIntKeepsTheLow32Bits() {
        // The first byte is the lowest: {0x0B, 0x0A} gives 0x0A0B, and 0xFF alone gives 255, so
        // bytes are read unsigned.
        assertEquals(0x0A0B, KinescopeUtil.lowBytesToInt(new byte[] {0x0B, 0x0A}));
        assertEquals(0xFF, KinescopeUtil.lowBytesToInt(new byte[] {(byte) 0xFF}));
        byte[] eight = {4, 3, 2, 1, 8, 7, 6, 5};
        assertEquals(0x0506070801020304L, KinescopeUtil.lowBytesToLong(eight));
        // From eight bytes the int keeps only the first four: 4, 3, 2, 1 give 0x01020304.
        assertEquals(0x01020304, KinescopeUtil.lowBytesToInt(eight));
        // Four 0xFF bytes fill all 32 bits, so the int is -1.
        assertEquals(-1, KinescopeUtil.lowBytesToInt(new byte[] {-1, -1, -1, -1}));
    }

    @Test
    public void intToByteConWritesBigEndianAtTheOffset() {
        byte[] b = new byte[6];
        // The int goes high byte first into bytes 2..5; bytes 0 and 1 stay 0.
        KinescopeUtil.intToByteCon(b, 2, 0x01020304);
        assertArrayEquals(new byte[] {0, 0, 1, 2, 3, 4}, b);
    }

    @Test
    public void xorDataXorsOntoThePreviousPictureAndRefusesMismatches() {
        KinescopeUtil util = new KinescopeUtil();
        // Byte by byte: 1 ^ 2 = 3, 5 ^ 5 = 0, 0x0F ^ 0xF0 = 0xFF.
        assertArrayEquals(new byte[] {3, 0, (byte) 0xFF}, util.xorData(new byte[] {1, 5, 0x0F}, new byte[] {2, 5, (byte) 0xF0}));
        assertNull(util.xorData(new byte[] {1}, new byte[] {1, 2}));
        assertNull(util.xorData(null, new byte[] {1}));
        assertNull(util.xorData(new byte[] {1}, null));
    }
}
