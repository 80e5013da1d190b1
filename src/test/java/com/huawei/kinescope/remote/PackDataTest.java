/*
 * Checks the byte layout of the packets PackData builds, then drives KinescopeThread against a
 * local ServerSocket on a free port. One test feeds divStream a packet split over two reads; the
 * other has the server drop the connection at once.
 */
package com.huawei.kinescope.remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.library.AESHandler;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.Test;

import recordserver.RecordingServer;

public class PackDataTest {

    /**
     * The expected 12-byte header: the 0xFE 0xF6 marker, n at byte 3, the command code at byte 10,
     * and zeros elsewhere.
     */
    private static byte[] header(int n, int cmd) {
        return new byte[] {(byte) 0xFE, (byte) 0xF6, 0, (byte) n, 0, 0, 0, 0, 0, 0, (byte) cmd, 0};
    }

    @Test
    public void packetsCarryTheHeaderAndTheirFields() {
        PackData pack = new PackData();
        byte[] key = new byte[56];
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) i;
        }
        byte[] connect = pack.connect(key);
        assertEquals(40, connect.length);
        assertArrayEquals(header(32, 0x25), Arrays.copyOf(connect, 12));
        // Only key bytes 16 to 39 are expected in the packet, at the same positions.
        assertArrayEquals(Arrays.copyOfRange(key, 16, 40), Arrays.copyOfRange(connect, 16, 40));

        byte[] jump = pack.jumpingFrame(0x01020304);
        assertArrayEquals(header(8, 0x33), Arrays.copyOf(jump, 12));
        assertArrayEquals(new byte[] {1, 2, 3, 4}, Arrays.copyOfRange(jump, 12, 16));

        byte[] suite = pack.setSuite(8080, 3);
        assertEquals(21, suite.length);
        // Byte 16 holds the 3, followed by port 8080 (0x1F90) as four big-endian bytes.
        assertArrayEquals(new byte[] {3, 0, 0, 0x1F, (byte) 0x90}, Arrays.copyOfRange(suite, 16, 21));

        byte[] video = pack.sendVideo(2, 3);
        assertArrayEquals(header(8, 0x29), Arrays.copyOf(video, 12));
        assertEquals(2, video[13]);
        assertEquals(3, video[15]);

        assertEquals(1, pack.setCipherAlgo(AESHandler.EncryptAlgoType.AES_GCM_128)[16]);
        assertEquals(0, pack.setCipherAlgo(AESHandler.EncryptAlgoType.AES_CBC_128)[16]);
        assertEquals(4, pack.speedFrame(4)[15]);
    }

    @Test
    public void divStreamJoinsAPacketSplitOverTwoReads() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            KinescopeThread thread = new KinescopeThread("127.0.0.1", server.getLocalPort());
            // accept returns only once the KinescopeThread constructor has connected.
            try (Socket accepted = server.accept()) {
                byte[] body = new byte[3000];
                for (int i = 0; i < body.length; i++) {
                    body[i] = (byte) (i * 7);
                }
                byte[] packet = RecordingServer.packet(body);
                // The first 2048 bytes hold only part of the 3000-byte body, so divStream reports
                // the packet incomplete and keeps the part; the second read completes it.
                assertFalse(thread.divStream(Arrays.copyOfRange(packet, 0, 2048)));
                assertTrue(thread.divStream(Arrays.copyOfRange(packet, 2048, packet.length)));
                Field result = KinescopeThread.class.getDeclaredField("result");
                result.setAccessible(true);
                // result is private, so reflection reads it; it must hold the body without the
                // packet framing.
                assertArrayEquals(body, (byte[]) result.get(thread));
            } finally {
                thread.destory();
            }
        }
    }

    @Test
    public void aConnectionTheServerDropsReadsNoData() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            KinescopeThread thread = new KinescopeThread("127.0.0.1", server.getLocalPort());
            server.accept().close();
            // A connection that the peer has closed yields null from getData.
            assertNull(thread.getKinescopeCommu().getData());
            thread.destory();
        }
    }
}
