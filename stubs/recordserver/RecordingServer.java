/*
 * Stand-in for the device that serves recordings (../shared/format.md): a plain server on a
 * loopback port that streams .rep files to the player's remote protocol. It is not a rebuilt
 * device server. A download-only stream (play mode 2) is sent as the recording is stored, never
 * encrypted. An encrypted stream's header gives the size of the stream as sent.
 */
package recordserver;

import com.library.AESHandler;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Usage: RecordingServer PORT FILE [FILE FILE] [-key VIDEOKEY -salt HEX]. Video type n plays file
 * n, or the one file for every type.
 */
public class RecordingServer {

    private final List<List<byte[]>> recordings = new ArrayList<List<byte[]>>();
    private final byte[] codekey;
    private final ServerSocket serverSocket;

    /**
     * @param port loopback port, 0 for any free one
     * @param files the recordings
     * @param videoKey the video key, or null for a plain stream
     * @param salt the salt of the video key
     */
    public RecordingServer(int port, List<String> files, String videoKey, byte[] salt)
            throws IOException, GeneralSecurityException {
        for (String file : files) {
            recordings.add(packets(Files.readAllBytes(Paths.get(file))));
        }
        codekey = videoKey == null ? null : AESHandler.getcodekey(videoKey, 56, salt, "PBKDF2WithHmacSHA256", 10000);
        serverSocket = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
    }

    public static void main(String[] args) throws Exception {
        List<String> files = new ArrayList<String>();
        String key = null;
        byte[] salt = null;
        for (int i = 1; i < args.length; i++) {
            if ("-key".equals(args[i])) {
                key = args[++i];
            } else if ("-salt".equals(args[i])) {
                salt = hex(args[++i]);
            } else {
                files.add(args[i]);
            }
        }
        RecordingServer server = new RecordingServer(Integer.parseInt(args[0]), files, key, salt);
        System.out.println("serving on 127.0.0.1:" + server.getPort());
        server.serve();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Accepts sessions until the server is closed. */
    public void serve() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                new Thread(new Session(socket), "RecordingSession").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Starts serving on a thread of its own. */
    public void start() {
        new Thread(new Runnable() {
            public void run() {
                serve();
            }
        }, "RecordingServer").start();
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    /**
     * @param text hex digits
     * @return the bytes
     */
    public static byte[] hex(String text) {
        byte[] b = new byte[text.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /** Splits a recording into its packets. */
    private static List<byte[]> packets(byte[] file) {
        List<byte[]> list = new ArrayList<byte[]>();
        int pos = 0;
        while (pos + 6 <= file.length) {
            int len = ((file[pos + 2] & 0xff) << 24) | ((file[pos + 3] & 0xff) << 16) | ((file[pos + 4] & 0xff) << 8)
                    | (file[pos + 5] & 0xff);
            list.add(Arrays.copyOfRange(file, pos, pos + len));
            pos += len;
        }
        return list;
    }

    private static int le(byte[] b, int off, int count) {
        int v = 0;
        for (int i = count - 1; i >= 0; i--) {
            v = (v << 8) | (b[off + i] & 0xff);
        }
        return v;
    }

    /**
     * @param body the packet body
     * @return FE F6, the big-endian length, the body
     */
    public static byte[] packet(byte[] body) {
        byte[] p = new byte[body.length + 6];
        p[0] = (byte) 0xFE;
        p[1] = (byte) 0xF6;
        p[2] = (byte) (p.length >> 24);
        p[3] = (byte) (p.length >> 16);
        p[4] = (byte) (p.length >> 8);
        p[5] = (byte) p.length;
        System.arraycopy(body, 0, p, 6, body.length);
        return p;
    }

    /** One client connection. */
    private class Session implements Runnable {
        private final Socket socket;
        private OutputStream out;
        private List<byte[]> recording;
        private int next = -1;
        private boolean paused = false;
        private boolean gcm = true;
        private boolean download = false;
        private final SecureRandom random = new SecureRandom();

        Session(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            try {
                out = socket.getOutputStream();
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] head = new byte[12];
                    in.readFully(head);
                    byte[] command = Arrays.copyOf(head, (head[3] & 0xff) + 8);
                    in.readFully(command, 12, command.length - 12);
                    int cmd = command[10] & 0xff;
                    System.out.println(String.format("command 0x%02x %s", cmd, Arrays.toString(command)));
                    if (!handle(cmd, command)) {
                        break;
                    }
                }
            } catch (IOException e) {
                System.out.println("session closed: " + e.getClass().getName());
            } finally {
                synchronized (this) {
                    next = -1;
                    notifyAll();
                }
                try {
                    socket.close();
                } catch (IOException e) {
                    System.out.println("close failed");
                }
            }
        }

        private boolean handle(int cmd, byte[] command) throws IOException {
            switch (cmd) {
            case 0x22:
                send(packet(new byte[] {0x23}));
                break;
            case 0x25:
                boolean accepted = codekey == null
                        || Arrays.equals(Arrays.copyOfRange(codekey, 16, 40), Arrays.copyOfRange(command, 16, 40));
                send(packet(new byte[] {4, (byte) (accepted ? 4 : 5)}));
                break;
            case 0x26:
                return false;
            case 0x29:
                int type = command[13];
                recording = recordings.get(type >= 1 && type <= recordings.size() ? type - 1 : 0);
                download = command[15] == 2;
                startSending();
                break;
            case 0x30:
                setPaused(true);
                break;
            case 0x31:
                setPaused(false);
                break;
            case 0x33:
                jump(((command[12] & 0xff) << 24) | ((command[13] & 0xff) << 16) | ((command[14] & 0xff) << 8)
                        | (command[15] & 0xff));
                break;
            case 0x34:
                jump(1);
                break;
            case 0x37:
                gcm = command[16] == 1;
                break;
            default:
                break;
            }
            return true;
        }

        private synchronized void setPaused(boolean paused) {
            this.paused = paused;
            notifyAll();
        }

        /** Goes on from the indexed I-frame with the largest number not above the one asked. */
        private synchronized void jump(int frame) {
            if (recording == null) {
                return;
            }
            TreeMap<Integer, Integer> iFrames = new TreeMap<Integer, Integer>();
            TreeMap<Integer, Integer> positions = new TreeMap<Integer, Integer>();
            for (int i = 0; i < recording.size(); i++) {
                byte[] p = recording.get(i);
                if (p[6] == 2) {
                    for (int e = 0; e < 20 && le(p, 7 + 12 * e, 4) != 0; e++) {
                        iFrames.put(le(p, 7 + 12 * e, 4), 0);
                    }
                } else if (p[6] == 3) {
                    positions.put(le(p, 9, 4), i);
                }
            }
            Integer target = iFrames.floorKey(frame);
            Integer position = positions.get(target == null ? 1 : target);
            next = position == null ? next : position;
            notifyAll();
        }

        private void startSending() {
            synchronized (this) {
                next = 0;
            }
            new Thread(new Runnable() {
                public void run() {
                    sendRecording();
                }
            }, "RecordingSender").start();
        }

        private void sendRecording() {
            try {
                while (true) {
                    byte[] p;
                    synchronized (this) {
                        while (next >= 0 && (paused || next >= recording.size())) {
                            wait();
                        }
                        if (next < 0) {
                            return;
                        }
                        p = recording.get(next++);
                    }
                    boolean encrypted = codekey != null && !download;
                    send(encrypted && p[6] == 3 ? encrypt(p) : encrypted && p[6] == 1 ? sizedHeader(p) : p);
                }
            } catch (IOException | InterruptedException | GeneralSecurityException e) {
                System.out.println("sending ended: " + e.getClass().getName());
            }
        }

        /** The header with [14..21] the size of the stream as sent, its frames encrypted. */
        private byte[] sizedHeader(byte[] p) throws GeneralSecurityException {
            long size = 0;
            for (byte[] q : recording) {
                size += q[6] == 3 ? encrypt(q).length : q.length;
            }
            byte[] header = p.clone();
            for (int i = 0; i < 8; i++) {
                header[20 + i] = (byte) (size >> (8 * i));
            }
            return header;
        }

        /** Frame data becomes [plain length][IV][ciphertext]. */
        private byte[] encrypt(byte[] p) throws GeneralSecurityException {
            byte[] plain = Arrays.copyOfRange(p, 25, p.length);
            SecretKeySpec key = new SecretKeySpec(codekey, 0, 16, "AES");
            byte[] iv = new byte[gcm ? 12 : 16];
            random.nextBytes(iv);
            Cipher cipher;
            byte[] cipherText;
            if (gcm) {
                cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
                cipherText = cipher.doFinal(plain);
            } else {
                cipher = Cipher.getInstance("AES/CBC/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
                cipherText = cipher.doFinal(Arrays.copyOf(plain, (plain.length + 15) / 16 * 16));
            }
            byte[] body = new byte[19 + 4 + iv.length + cipherText.length];
            System.arraycopy(p, 6, body, 0, 19);
            body[19] = (byte) (plain.length >> 24);
            body[20] = (byte) (plain.length >> 16);
            body[21] = (byte) (plain.length >> 8);
            body[22] = (byte) plain.length;
            System.arraycopy(iv, 0, body, 23, iv.length);
            System.arraycopy(cipherText, 0, body, 23 + iv.length, cipherText.length);
            return packet(body);
        }

        private void send(byte[] data) throws IOException {
            synchronized (socket) {
                out.write(data);
                out.flush();
            }
        }
    }
}
