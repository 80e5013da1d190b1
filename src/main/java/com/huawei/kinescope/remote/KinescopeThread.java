/*
 * Receives a recorded session from the server on its own thread, splits the byte stream into
 * packets and turns them into queued frames, an I-frame index and playback settings, optionally
 * copying every packet to a local file. The constructor opens the connection through
 * KinescopeCommu and gives it the shared PackData and this object, so reconnection and heartbeat
 * code can reach the packet builder and the parser. Callers set the main panel, the play mode and,
 * for download modes, the path before startThread, because run uses the panel and opens the file
 * first. run pulls buffers from KinescopeCommu.getData and feeds them to divStream, whose parser
 * fields persist across buffers, then dispatches each finished packet on its first byte. destory
 * ends the session by setting isClose and closing the socket.
 */
package com.huawei.kinescope.remote;

import com.huawei.kinescope.bean.KinescopeFrame;
import com.huawei.kinescope.bean.KinescopeState;
import com.huawei.kinescope.resource.RepResource;
import com.huawei.kinescope.ui.MainPanel;
import com.huawei.kinescope.util.Base;
import com.huawei.kinescope.util.KinescopeUtil;
import com.library.AESHandler;
import com.library.LibException;
import com.library.LoggerUtil;
import com.library.decoder.JPEGData;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Thread to connect to server.
 */
public class KinescopeThread implements Runnable {

    /**
     * @param suiteState
     *            consult state.
     */
    public void setSuiteState(final int suiteState) {
        // Set to 1 by run right after procSuite answers the server's suite packet; it stays 0
        // until then.
        this.suiteState = suiteState;
    }

    /**
     * @param isNowFrameNum
     *            show now frame number.
     */
    public void setIsNowFrameNum(final int isNowFrameNum) {
        // This frame number is what getConectStateData sends in the reConnect packet, so playback
        // resumes at that frame after a reconnection.
        this.isNowFrameNum = isNowFrameNum;
    }

    /**
     * @return kinescopeState of main panel.
     */
    public KinescopeState getKinescopeState() {
        return kinescopeState;
    }

    /**
     * @param kinescopeState
     *            of main panel.
     */
    public void setKinescopeState(final KinescopeState kinescopeState) {
        this.kinescopeState = kinescopeState;
    }

    /**
     * @param isStop
     *            play or stop kinescope.
     */
    public void setStop(final boolean isStop) {
        // Setting this true releases run from both frame-buffer loops, so the reader stops waiting
        // on the queue while playback is stopped.
        this.isStop = isStop;
    }

    /**
     * Communication with the server.
     */
    private KinescopeCommu kinescopeCommu;

    /**
     * PackData.
     *
     */
    private PackData packData;

    /**
     * @return communication with the server.
     */
    public KinescopeCommu getKinescopeCommu() {
        return kinescopeCommu;
    }

    /**
     * Vector for remote leg.
     */
    private Vector<KinescopeFrame> kinescopeFrames = new Vector<KinescopeFrame>(
            10);

    /**
     * @return kinescopeFrames.
     */
    public Vector<KinescopeFrame> getKinescopeFrames() {
        // This is the live queue that run fills and the slider scan trims, so anything removed
        // through it changes when the waiting loop in run lets the reader continue.
        return kinescopeFrames;
    }

    /**
     * kinescopeThread will be closed.
     */
    private boolean isClose = false;

    /**
     * @return if kinescopeThread is closed.
     */
    public boolean isClose() {
        return isClose;
    }

    /**
     * main panel product and receive message.
     */
    private MainPanel mainPanel = null;

    /**
     * temp buffer to receive data from server.
     */
    private byte[] bytes = null;

    /**
     * if kinescope is playing.
     */
    private int playState = 1;

    /**
     * current play mode.
     */
    private int playMode = 1;

    /**
     * latest file time.
     */
    private long fs = 0;

    /**
     * latest history time.
     */
    private long hs = 0;

    /**
     * if it is remote board.
     */
    private boolean isRemote = false;

    /**
     * kinescope frame totalNumber.
     */
    private int frameTotle = 0;

    /**
     * compress or decompress data buffer type.
     */
    private int zipNewOldType = 0;

    /**
     * default number of memorizing frame.
     */
    private static int indexCount = 20;

    /**
     * Memory index number.
     */
    private Map<Integer, Long> indexData = null;

    /**
     * Thread resource.
     */
    private Thread thread = null;

    /**
     * download l ocal file.
     */
    private File downLoadFile = null;

    /**
     * download local file FileOutputStream.
     */
    private DataOutputStream fdos = null;

    /**
     * if download.
     */
    private boolean isSaveLocal = false;

    /**
     * download local path.
     */
    private String pathName = "";

    /**
     * the total size of remote file.
     */
    private long totFileSize = 0;

    /**
     * file size down load.
     */
    private long nowfileSize = 0;

    /**
     * consult type and expansion type.
     */
    public int suiteState = 0;

    /**
     * @return suiteState.
     */
    public int getSuiteState() {
        return suiteState;
    }

    /**
     * @return nowfileSizes.
     */
    public long getNowfileSizes() {
        return nowfileSize;
    }

    /**
     * kinescope state.
     */
    private KinescopeState kinescopeState;

    /**
     * get frame number of frame in imagePanel.
     */
    private int isNowFrameNum;

    /**
     * if stop play .
     */
    private boolean isStop = false;

    /**
     * Constructor.
     *
     * @param ip
     *            server's ip address.
     * @param port
     *            server's port.
     * @throws LibException Exception
     *             LibException.
     */
    public KinescopeThread(final String ip, final int port) throws LibException {
        super();
        packData = new PackData();
        // KinescopeCommu opens the socket in its own constructor and throws LibException when it
        // cannot, so a failed connection propagates out of here and isConnect is true whenever the
        // next line runs.
        kinescopeCommu = new KinescopeCommu(ip, port);
        kinescopeState = new KinescopeState();
        if (kinescopeCommu.isConnect()) {
            // Giving the communication object the shared PackData and this thread lets reConnBlade
            // send packets and reset the parser through setState, setHead and setRdlen.
            kinescopeCommu.setPackData(packData);
            kinescopeCommu.setKinescopeThread(this);
            // Frame number to file position map, filled by getIndexData and searched by
            // findIFrame.
            indexData = new HashMap<Integer, Long>(10);
        }
    }

    /**
     * Start thread.
     */
    public void startThread() {
        // A new named Thread runs this Runnable; mainPanel must already be set, because run calls
        // it before the first read.
        thread = new Thread(this);
        thread.setName("KinescopeThread");
        thread.start();
    }

    @Override
    public void run() {
        // Modes 2 and 3 both save to pathName; mode 2 is download only, since getKinescopeFrame
        // returns before queuing and the waiting loops below are skipped for it.
        if ((playMode == 2)
                || (playMode == 3)) {
            downLoadFile = new File(pathName);
            try {
                // Append is false, so an existing file at pathName is truncated; if opening fails
                // run stops before reading, and closeDataOutputStream only closes the connection
                // streams because fdos is still null.
                fdos = new DataOutputStream(new FileOutputStream(downLoadFile,
                        false));
            } catch (FileNotFoundException e) {
                LoggerUtil.error(e.getClass().getName());
                closeDataOutputStream();
                return;
            }
            // From here on every header, index and frame packet is written to the file by saveData
            // before it is processed.
            isSaveLocal = true;
        }

        // With the break flag clear, a read failure in getData counts as a dropped link (10-second
        // wait, then destoryOldThread) instead of a user break.
        mainPanel.getKinescopeState().setBreak(false);
        boolean flag = false;
        try {
            while (!isClose) {
                // A null buffer means getData hit a closed or failed stream; returning here still
                // runs the finally block that closes the file and streams.
                bytes = kinescopeCommu.getData();
                if (bytes == null) {
                    return;
                }
                // divStream returns true each time a whole packet is in result and keeps its read
                // position in start, so the inner loop keeps calling it on the same buffer until
                // it returns false, meaning the buffer is used up.
                flag = divStream(bytes);
                while (flag) {
                    // Connection-state and suite packets are handled at once, without waiting for
                    // the frame queue to drain.
                    if (result[0] == UnPackData.KVM_VIDEO_CONNECT_STATE) {
                        getConectStateData(result);
                    } else {
                        if (result[0] == UnPackData.KVM_VIDEO_CMD_RSP_SUITE) {
                            procSuite(result);
                            setSuiteState(1);
                        } else {
                            // Drop buffered frames until the I-frame of the slider position; a closed
                            // session waits for nothing.
                            while (kinescopeFrames.size() > 0
                                    && (playMode != 2)
                                    && !isStop && !isClose) {
                                // Example: with index keys 1, 50 and 100 and slider index 75,
                                // findIFrame gives 50, so head frames are removed until the head
                                // frame number is 50.
                                if (kinescopeState.isSliderFrame()) {
                                    KinescopeFrame kinescopeFrame = null;
                                    try {
                                        // getKinescopeFrames exposes the vector, so it can shrink
                                        // between the size check and get; an index exception then
                                        // just ends the scan.
                                        kinescopeFrame = kinescopeFrames.get(0);
                                    } catch (ArrayIndexOutOfBoundsException e) {
                                        LoggerUtil.error(e.getClass().getName());
                                        break;
                                    }
                                    if (findIFrame(kinescopeState
                                            .getSliderIndex()) == kinescopeFrame
                                            .getFrameNum()) {
                                        // Clearing the flag and the index stops further dropping
                                        // and leaves the matching frame at the head of the queue.
                                        kinescopeState.setSliderFrame(false);
                                        kinescopeState.setSliderIndex(0);
                                        break;
                                    }
                                    try {
                                        kinescopeFrames.remove(0);
                                    } catch (ArrayIndexOutOfBoundsException e) {
                                        LoggerUtil.error(e.getClass().getName());
                                        break;
                                    }
                                }
                            }
                            // Wait until the buffered frames are consumed.
                            while ((kinescopeFrames.size() > 0)
                                    && (playMode != 2)
                                    && !isStop && !isClose) {
                                try {
                                    // Polling every 10 ms holds back the socket reader until the
                                    // queue is empty, so in play modes each new video packet is
                                    // handled only after the earlier frames are gone, unless
                                    // playback is stopped or the thread is closing.
                                    Thread.sleep(10);
                                } catch (InterruptedException e) {
                                    LoggerUtil.error(e.getClass().getName());
                                    break;
                                }
                            }
                            // Dispatch on the tag byte; packets with any other tag are dropped
                            // without being saved.
                            switch (result[0]) {
                            case UnPackData.TAG_VIDEO_PACKET:
                                getFileTopData(result);
                                break;
                            case UnPackData.KVM_VIDEO_INDEX:
                                getIndexData(result);
                                break;
                            case UnPackData.KVM_VIDEO_PACKET:
                                getKinescopeFrame(result);
                                break;
                            default:
                                break;
                            }
                        }

                    }
                    // Parsing resumes at start in the same buffer; once it returns false, start is
                    // back at 0 for the next buffer.
                    flag = divStream(bytes);
                }
            }
        } catch (InterruptedException | NumberFormatException e1) {
            // An interrupted sleep in getData or a NumberFormatException from findIFrame ends the
            // thread after logging; other runtime exceptions, such as a packet shorter than the
            // offsets read from it, also leave run through the finally block.
            LoggerUtil.error(e1.getClass().getName());
            return;
        } finally {
            // Runs on every exit from the loop, so the file and both connection streams are closed
            // however run ends.
            closeDataOutputStream();
        }

    }

    /**
     * close Data Output Stream; a download that falls short of the header's file size is deleted.
     */
    private void closeDataOutputStream() {
        try {
            if (fdos != null) {
                fdos.close();
                // nowfileSize counts every byte saveData wrote, including the six rebuilt header
                // bytes per packet; when it is below the size from the file header packet the
                // partial file is removed.
                if (nowfileSize < totFileSize && !downLoadFile.delete()) {
                    LoggerUtil.error("delete file failed");
                }
            }
            // The connection streams are closed whether or not a download was active.
            kinescopeCommu.getDin().close();
            kinescopeCommu.getDout().close();
        } catch (final IOException e1) {
            LoggerUtil.error(e1.getClass().getName());
        }

    }

    /**
     * read position in the received buffer.
     */
    private int start = 0;

    /**
     * @param mainPanel
     *            main panel product and receive message.
     */
    public void setMainPanel(final MainPanel mainPanel) {
        // Must be set before startThread: run, procSuite, getConectStateData and
        // getKinescopeFrame's callers all use it.
        this.mainPanel = mainPanel;
    }

    /**
     * status state in reconnection navigation packet.
     */
    private int state = 0;

    /**
     * @param state
     *            status in reconnection navigation packet.
     */
    public void setState(final int state) {
        // Together with setHead and setRdlen, this is how reConnBlade returns the parser to
        // hunting for sync after reopening the socket.
        this.state = state;
    }

    /**
     * recording results[].
     */
    private int resultStart = 0;

    /**
     * Packet Head value, using for synchronization and reconnection block navigation.
     */
    private int head = 0;

    /**
     * @param head
     *            head
     */
    public void setHead(final int head) {
        this.head = head;
    }

    /**
     * variable for Record the data length.
     */
    private int dlen = 0;

    /**
     * Variable to record data has been read.
     */
    private int rdlen = 0;

    /**
     * @param rdlen
     *            Variable to record data has been read.
     */
    public void setRdlen(final int rdlen) {
        this.rdlen = rdlen;
    }

    /**
     * number of length bytes read.
     */
    private int sublen = 0;

    /**
     * Data arrays after the de - packet.
     */
    private byte[] result = null;

    /**
     * length of the packet body being read.
     */
    private int packetLen = 0;

    /**
     * unpack for packet.
     *
     * @param bytes
     *            bytes
     * @return Boolean
     */
    public boolean divStream(final byte[] bytes) {
        // A resumable three-state parser: 0 hunts for the two sync bytes, 1 collects a four-byte
        // length, 2 copies the body into result. Its counters are fields, so a packet split across
        // several buffers is finished over several calls.
        while (start < bytes.length) {
            switch (state) {
            case 0:
                // head is a sliding window: the new byte is added to the previous value shifted up
                // by 8, so bytes 0xfe then 0xf6 give 0xfef6 on the second byte and switch to state
                // 1; bytes before the sync pair are skipped.
                head += (bytes[start++] & 0xff);
                if (0xfef6 == (head & 0xffff)) {
                    state = 1;
                }
                head <<= 8;
                break;
            case 1:
                if (start < bytes.length) {
                    // The length is big-endian: sublen 0 to 3 shifts the byte by 24, 16, 8 and 0,
                    // so bytes 00 00 01 0A give dlen 266.
                    dlen += (bytes[start++] & 0xff) << (8 * (3 - sublen));
                    sublen++;
                }
                if (sublen > 3) {
                    resultStart = 0;
                    sublen = 0;
                    // The length counts the two sync bytes and its own four bytes, so the body is
                    // dlen - 6 (266 gives 260); a length of 6 or less, or one whose top bit makes
                    // the int negative, carries no body and returns to sync hunting.
                    if (dlen <= 6) {
                        dlen = 0;
                        head = 0;
                        state = 0;
                        break;
                    }
                    packetLen = dlen - 6;
                    // The buffer starts no larger than the current input buffer and doubles on
                    // demand up to packetLen; packetLen 5000 with 2048-byte reads grows 2048,
                    // 4096, 5000, ending exactly at packetLen.
                    result = new byte[Math.min(packetLen, bytes.length)];
                    state = 2;
                    dlen = 0;
                }
                break;
            case 2:
                if (resultStart >= result.length) {
                    result = Arrays.copyOf(result, (int) Math.min(
                            packetLen, (long) result.length * 2));
                }
                result[resultStart++] = bytes[start++];
                // rdlen counts body bytes across calls, so a body spread over several buffers
                // still completes at packetLen.
                rdlen++;
                if (rdlen >= packetLen) {
                    rdlen = 0;
                    state = 0;
                    head = 0;
                    // Returning with start still inside bytes lets the caller take result, which
                    // now holds exactly packetLen bytes, and call again for the next packet in
                    // this buffer.
                    return true;
                }
                break;
            default:
                head = 0;
                state = 0;
                break;
            }
        }
        // Buffer exhausted: start goes back to 0 for the next buffer, while state, dlen, sublen
        // and rdlen keep any half-read packet.
        start = 0;
        return false;
    }

    /**
     * download data local.
     *
     * @param bytes
     *            date for download.
     * @return byte[].
     */
    private byte[] saveData(final byte[] bytes) {
        // Rebuilds the wire framing around a packet body so the saved file has the sync, length
        // and body layout divStream parses; the length field is the full size, so a 260-byte body
        // is written with length 266 (00 00 01 0A).
        byte[] result = new byte[bytes.length + 6];
        result[0] = (byte) 0xfe;
        result[1] = (byte) 0xf6;
        result[2] = (byte) (result.length >> 24);
        result[3] = (byte) (result.length >> 16);
        result[4] = (byte) (result.length >> 8);
        result[5] = (byte) (result.length >> 0);
        System.arraycopy(bytes, 0, result, 6, bytes.length);
        try {
            int off = 0;
            final int length = 2048;
            // Writes in 2048-byte pieces with a flush after each; a 5000-byte packet goes out as
            // 2048, 2048 and 904.
            while (off < result.length) {
                if (result.length - length >= off) {
                    fdos.write(result, off, length);
                    off += length;
                } else {
                    fdos.write(result, off, result.length - off);
                    off = result.length;
                }
                fdos.flush();
            }
            // Counted only after every piece is written, so a failed write leaves nowfileSize
            // short and the file is deleted on close if it ends below totFileSize.
            nowfileSize += result.length;
        } catch (IOException e) {
            LoggerUtil.error(e.getClass().getName());
        }
        return result;
    }

    /**
     * Choose algorithm.
     *
     * @param bytes
     *            Data.
     */
    public void procSuite(final byte[] bytes) { // Choose algorithm
        // The same iteration count is sent to the server in setSuite and used for the panel's
        // PBKDF2WithHmacSHA256 key derivation.
        final int iterations = 10000;
        kinescopeCommu.sendData(packData.setSuite(iterations, 3));
        mainPanel.generateCodeKey(iterations,
                "PBKDF2WithHmacSHA256");
        kinescopeCommu.sendData(packData
                .setCipherAlgo(AESHandler.EncryptAlgoType.AES_GCM_128));
        // After AES-GCM-128 is announced to the server, the same algorithm is selected locally
        // through AESHandler's static setter.
        AESHandler.setEncryptAlgo(AESHandler.EncryptAlgoType.AES_GCM_128);
    }

    /**
     * Handling status of Association Message.
     *
     * @param bytes
     *            Data.
     */
    public void getConectStateData(final byte[] bytes) {
        if (bytes[0] != UnPackData.KVM_VIDEO_CONNECT_STATE) {
            return;
        }
        // The status code is the packet's last byte; codes outside 4 to 9 are ignored.
        switch (bytes[bytes.length - 1]) {
        case 4:
            // Code 4 on a fresh connection asks for video with the current play state and mode;
            // after reConnBlade it instead restores the stop, cycle and end state, the speed and
            // the frame position.
            if (!kinescopeCommu.isReconnect()) {
                kinescopeCommu.sendData(packData.sendVideo(playState, playMode));
            } else {
                if (kinescopeState == null) {
                    kinescopeState = new KinescopeState();
                }
                // link blade connection kinescope paused .
                kinescopeCommu.sendData(packData.beforeReConnect(playState,
                        playMode, KinescopeUtil.getState(kinescopeState.isStop(),
                                kinescopeState.isCyclePlay(),
                                kinescopeState.isRepEnd()),
                        KinescopeUtil.getSpeed(kinescopeState.getSpeedFlag())));
                kinescopeCommu.sendData(packData.reConnect(isNowFrameNum));
                // Clearing the reconnect flag makes a later code 4 take the fresh-connection path.
                kinescopeCommu.setReconnect(false);
            }
            break;
        case 5:
            try {
                // Codes 5 to 9 all wait 50 ms and then end the session through destoryOldThread;
                // codes 6 to 9 first show a modal message, which blocks this reader thread until
                // it is dismissed.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                LoggerUtil.error(e.getClass().getName());
            }
            mainPanel.destoryOldThread();
            break;
        case 6:
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                LoggerUtil.error(e.getClass().getName());
            }
            JOptionPane.showMessageDialog(mainPanel, RepResource.ERROR_MESSAGE6);
            mainPanel.destoryOldThread();
            break;
        case 7:
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                LoggerUtil.error(e.getClass().getName());
            }
            JOptionPane.showMessageDialog(mainPanel, RepResource.ERROR_MESSAGE7);
            mainPanel.destoryOldThread();
            break;
        case 8:
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                LoggerUtil.error(e.getClass().getName());
            }
            JOptionPane.showMessageDialog(mainPanel, RepResource.ERROR_MESSAGE8);
            mainPanel.destoryOldThread();
            break;
        case 9:
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                LoggerUtil.error(e.getClass().getName());
            }
            JOptionPane.showMessageDialog(mainPanel, RepResource.ERROR_MESSAGE9);
            mainPanel.destoryOldThread();
            break;
        default:
            break;
        }
    }

    /**
     * Processing file header data.
     *
     * @param bytes
     *            Data.
     */
    public void getFileTopData(final byte[] bytes) {
        if (bytes[0] != UnPackData.TAG_VIDEO_PACKET) {
            return;
        }
        if (isSaveLocal) {
            // The header packet is saved before parsing, so the local file keeps the order the
            // packets were received in.
            saveData(bytes);
        }
        // Byte 1 equal to 1 switches getKinescopeFrame to the two-field timestamp decoding.
        isRemote = bytes[1] == 1;
        // To obtain the total number of frames.
        byte[] totFrameData = new byte[4];
        // Bytes read: 2 to 5 frame count, 14 to 21 file size, 22 compression choice, 23 the value
        // for JPEGData.setDqttags; bytes 6 to 13 are not read, and a packet shorter than 24 bytes
        // throws out of run.
        System.arraycopy(bytes, 2, totFrameData, 0, 4);
        setFrameTotle(KinescopeUtil.lowBytesToInt(totFrameData));
        getKinescopeState().setFrameTotle(getFrameTotle());
        // Get size.
        byte[] totFileData = new byte[8];
        System.arraycopy(bytes, 6 + 8, totFileData, 0, 8);
        // closeDataOutputStream compares this with the bytes written to decide whether to keep the
        // download.
        totFileSize = KinescopeUtil.lowBytesToLong(totFileData);
        // To obtain and consult the type.
        byte[] tempOldNewType = new byte[1];
        System.arraycopy(bytes, 22, tempOldNewType, 0, 1);
        // A zero here selects the new compression algorithm in Base; any other value selects the
        // other one.
        setZipNewOldType(KinescopeUtil.lowBytesToInt(tempOldNewType));
        // choose compress algorithm and decompress algorithm.
        Base.setNewCompAlgorithm(tempOldNewType[0] == 0);
        // choose decompress algorithm for JPEGData.
        byte[] tempDqtzType = new byte[1];
        System.arraycopy(bytes, 23, tempDqtzType, 0, 1);
        JPEGData.setDqttags(KinescopeUtil.lowBytesToInt(tempDqtzType));
    }

    /**
     * @param bytes
     *            Data.
     * process index data.
     */
    public void getIndexData(final byte[] bytes) {
        if (bytes[0] != UnPackData.KVM_VIDEO_INDEX) {
            return;
        }
        if (isSaveLocal) {
            saveData(bytes);
        }
        int fPos = 0;
        long iPos = 0;
        byte[] framePos = null;
        byte[] indexPos = null;
        // Up to indexCount (20) entries of 12 bytes follow the tag, each a 4-byte frame number and
        // an 8-byte position, so entry i starts at 1 + 12 * i and a full packet needs 241 bytes.
        for (int i = 0; i < indexCount; i++) {
            framePos = new byte[4];
            indexPos = new byte[8];
            System.arraycopy(bytes, 1 + i * 12, framePos, 0, framePos.length);
            System.arraycopy(bytes, 1 + i * 12 + 4, indexPos, 0, indexPos.length);
            fPos = KinescopeUtil.lowBytesToInt(framePos);
            iPos = KinescopeUtil.lowBytesToLong(indexPos);
            // An entry with both values zero ends the list early.
            if ((fPos == 0) && (iPos == 0)) {
                return;
            }
            // The first position recorded for a frame number is kept; repeats from later index
            // packets are ignored.
            if (indexData.get(fPos) == null) {
                indexData.put(fPos, iPos);
            }
        }
    }

    /**
    * @param framePos
    *            Frame Data.
    * @return Kinescope Frame Data.
    * @throws NumberFormatException
    *            Exception.
    */
    public int findIFrame(final int framePos) throws NumberFormatException {
        Object[] keyArrays = indexData.keySet().toArray();
        // Sorted keys are ascending frame numbers: keys 1, 50 and 100 give 1 for 1, 50 for 75, 100
        // for 100 and 100 for 150; an empty index gives 0.
        Arrays.sort(keyArrays);
        if (keyArrays.length == 0) {
            return 0;
        }
        for (int i = 0; i < keyArrays.length - 1; i++) {
            if (framePos == Integer.parseInt(keyArrays[i].toString())) {
                return framePos;
            }
            if ((framePos > Integer.parseInt(keyArrays[i].toString()))
                    && (framePos < Integer.parseInt(keyArrays[i + 1].toString()))) {
                return Integer.parseInt(keyArrays[i].toString());
            }
        }
        // The last key is never tested inside the loop, so a position equal to it or beyond it
        // ends here and returns that key.
        return Integer.parseInt(keyArrays[keyArrays.length - 1].toString());
    }

    /**
     * @param unpackData
     *            Data after be packed.
     * process kinescope frame data.
     */
    public void getKinescopeFrame(final byte[] unpackData) {
        if (isSaveLocal) {
            // Frames are saved before the mode check, so download-only mode 2 still writes every
            // frame but never decodes or queues it.
            saveData(unpackData);
        }
        if (playMode == 2) {
            // only down load.
            return;
        }
        KinescopeFrame kinescopeFrame = new KinescopeFrame();
        // I- frame.
        byte[] iFrameData = new byte[1];
        System.arraycopy(unpackData, 1, iFrameData, 0, 1);
        // Byte 1 equal to 0 marks an I-frame; byte 2 is copied out but not used here.
        kinescopeFrame.setIFrame(iFrameData[0] == 0);
        // zip type.
        byte[] zipType = new byte[1];
        System.arraycopy(unpackData, 2, zipType, 0, 1);
        // serial number.
        byte[] seqFrameData = new byte[4];
        // Bytes read: 3 to 6 frame number, 7 to 8 width, 9 to 10 height, 11 to 18 timestamp, and
        // image data from byte 19 to the end.
        System.arraycopy(unpackData, 3, seqFrameData, 0, 4);
        kinescopeFrame.setFrameNum(KinescopeUtil.lowBytesToInt(seqFrameData));
        // width.
        byte[] widthData = new byte[2];
        System.arraycopy(unpackData, 7, widthData, 0, 2);
        kinescopeFrame.setWidth(KinescopeUtil.lowBytesToInt(widthData));
        // height.
        byte[] heigthData = new byte[2];
        System.arraycopy(unpackData, 9, heigthData, 0, 2);
        kinescopeFrame.setHeight(KinescopeUtil.lowBytesToInt(heigthData));
        // time.
        byte[] timeData = new byte[8];
        System.arraycopy(unpackData, 11, timeData, 0, 8);
        long ns;
        long ss;
        if (isRemote) {
            // For remote recordings the first four timestamp bytes are big-endian and built in int
            // arithmetic, so a top byte of 0x80 or more gives a negative value before widening to
            // long.
            ns = ((timeData[0] & 0xff) << 24) + ((timeData[1] & 0xff) << 16)
                    + ((timeData[2] & 0xff) << 8) + ((timeData[3] & 0xff) << 0);
            // Frame 1 sets the base fs to the first field times 1000; later frames add both fields
            // to it, so a first field of 5 gives fs 5000 and a later frame with fields 200 and 30
            // gets 5230.
            if (kinescopeFrame.getFrameNum() == 1) {
                fs = ns * 1000;
                hs = fs;
            } else {
                ss = ((timeData[4] & 0xff) << 24)
                        + ((timeData[5] & 0xff) << 16)
                        + ((timeData[6] & 0xff) << 8)
                        + ((timeData[7] & 0xff) << 0);
                hs = fs + ns + ss;
            }
            kinescopeFrame.setDate(hs);
        } else {
            kinescopeFrame.setDate(KinescopeUtil.lowBytesToLong(timeData));
        }
        // Real data.
        byte[] sourceData = new byte[unpackData.length - (11 + 8)];
        System.arraycopy(unpackData, 11 + 8, sourceData, 0, sourceData.length);
        kinescopeFrame.setSourceData(sourceData);
        // Add to the vector.
        kinescopeFrames.add(kinescopeFrame);
        // When the last frame arrives during a single pass that is neither a replay nor cycling,
        // the stop control is disabled in the shared state.
        if (!kinescopeState.isAgainPlay()
                && (kinescopeFrame.getFrameNum() == getFrameTotle())
                && !kinescopeState.isCyclePlay()) {
            kinescopeState.setStopEnable(false);
        }
    }

    /**
     * @param playMode
     *            the playMode to set.
     */
    public void setPlayMode(final int playMode) {
        this.playMode = playMode;
    }

    /**
     * @param pathName
     *            path for download.
     */
    public void setPathName(final String pathName) {
        this.pathName = pathName;
    }

    /**
     * Close kinescope stop remote leg.
     */
    public void destory() {
        // isClose alone frees run from the frame waiting loops; closing the socket makes a read
        // blocked in KinescopeCommu.getData fail, so getData returns null and run ends.
        isClose = true;
        try {
            kinescopeCommu.getSocket().close();
        } catch (IOException e) {
            LoggerUtil.error(e.getClass().getName());
        }
    }

    /**
     * @return the packData.
     */
    public PackData getPackData() {
        return packData;
    }

    /**
     * @return the totFileSize.
     */
    public long getTotFileSize() {
        return totFileSize;
    }

    /**
     * @return the frameTotle.
     */
    public int getFrameTotle() {
        return frameTotle;
    }

    /**
     * @param frameTotle
     *            the frameTotle to set.
     */
    public void setFrameTotle(final int frameTotle) {
        this.frameTotle = frameTotle;
    }

    /**
     * @param playState
     *            the playState to set.
     */
    public void setPlayState(final int playState) {
        // Sent together with playMode in sendVideo and beforeReConnect when the server reports
        // status 4.
        this.playState = playState;
    }

    /**
     * @param frameType
     *            the zip New Old Type to set.
     */
    public void setZipNewOldType(final int frameType) {
        this.zipNewOldType = frameType;
    }

    /**
     * @return zipNewOldType the zipNewOldType.
     */
    public int getZipNewOldType() {
        return zipNewOldType;
    }
}
