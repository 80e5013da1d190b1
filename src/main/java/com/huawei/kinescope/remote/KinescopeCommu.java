package com.huawei.kinescope.remote;

import com.huawei.kinescope.resource.RepResource;
import com.huawei.kinescope.ui.MainPanel;
import com.library.LibException;
import com.library.LoggerUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * Class for connect to the server and get data.
 */
public class KinescopeCommu {
    /**
     * READ_SIZE specified 2048.
     */
    private static final int READ_SIZE = 2048;

    /**
     * Socket for connect server.
     */
    private Socket socket;

    /**
     * @return socket for connect server.
     */
    public Socket getSocket() {
        return socket;
    }

    /**
     * Stream for send data.
     */
    private BufferedOutputStream dout;

    /**
     * @return stream for send data.
     */
    public BufferedOutputStream getDout() {
        return dout;
    }

    /**
     * Stream for receive data.
     */
    private BufferedInputStream din;

    /**
     * @return stream for receive data.
     */
    public BufferedInputStream getDin() {
        return din;
    }

    /**
     * Buffer read data size.
     */
    private byte[] data = new byte[READ_SIZE];

    /**
     * Server's ip address.
     */
    private String ip = "";

    /**
     * Server's port.
     */
    private int port = 0;

    /**
     * Packet data for packing.
     */
    private PackData packData = null;

    /**
     * If status is reconnect.
     */
    private boolean isReconnect = false;

    /**
     * If connect successful.
     */
    private boolean isConnect = false;

    /**
     * main panel product and receive message.
     */
    private MainPanel mainPanel;

    /**
     * @return if connect successful.
     */
    public boolean isConnect() {
        return isConnect;
    }

    /**
     * Thread for receive data.
     */
    private KinescopeThread kinescopeThread;

    /**
     * @return thread for receive data.
     */
    public KinescopeThread getKinescopeThread() {
        return kinescopeThread;
    }

    /**
     * @param kinescopeThread
     *            thread for receive data.
     */
    public void setKinescopeThread(final KinescopeThread kinescopeThread) {
        this.kinescopeThread = kinescopeThread;
    }

    /**
     * @param mainPanel
     *            main panel product and receive message.
     */
    public void setMainPanel(final MainPanel mainPanel) {
        this.mainPanel = mainPanel;
    }

    /**
     * @return if status is reconnect.
     */
    public boolean isReconnect() {
        return isReconnect;
    }

    /**
     * @param isReconnect
     *            if status is reconnect.
     */
    public void setReconnect(final boolean isReconnect) {
        this.isReconnect = isReconnect;
    }

    /**
     * Constructor.
     *
     * @param ip
     *            server's ip address.
     * @param port
     *            server's port.
     * @throws LibException
     *             Exception
     */
    public KinescopeCommu(final String ip, final int port) throws LibException {
        super();
        this.ip = ip;
        this.port = port;
        try {
            socket = new Socket(ip, port);
            socket.setTcpNoDelay(true);
            // data from server.
            din = new BufferedInputStream(socket.getInputStream());
            // data to server.
            dout = new BufferedOutputStream(socket.getOutputStream());
            isConnect = true;
        } catch (IOException e) {
            isConnect = false;
            throw new LibException(RepResource.ERROR_MESSAGE3);
        }

    }

    /**
     * Send data to server.
     *
     * @param data
     *            packed data to send.
     */
    public void sendData(final byte[] data) {
        try {
            dout.write(data);
            dout.flush();
        } catch (IOException e) {
            LoggerUtil.error(e.getClass().getName());
        }
    }

    /**
     * Receive byte[] data from server.
     *
     * @return byte[] data from server.
     * @throws InterruptedException exception
     *             InterruptedException.
     */
    public byte[] getData() throws InterruptedException {
        byte[] receiveData;
        try {
            int length = din.read(data);
            if (length < READ_SIZE) {
                if (length < 0) {
                    throw new IOException("Data's length is negative");
                }
                byte[] result = new byte[length];
                System.arraycopy(data, 0, result, 0, length);
                return result;
            }
        } catch (IOException e) {
            /*
             * if user has broken out ,don't print error .
             */
            if ((null != mainPanel) && mainPanel.getKinescopeState().isBreak()) {
                receiveData = null;
                return receiveData;
            } else {
                if (data.length > 0) {
                    data = new byte[READ_SIZE];
                }
                Thread.sleep(10000);
                if (null != mainPanel) {
                    mainPanel.destoryOldThread();
                }
                return null;
            }
        }
        if (null != data) {
            receiveData = data.clone();
        } else {
            receiveData = null;
        }

        return receiveData;
    }

    /**
     * Connect to again.
     *
     * @param reConnNum
     *            Connect number.
     * @param maxNum
     *            maximum number of reconnect attempts.
     * @throws LibException Exception
     *             LibException.
     */
    public void reConnBlade(int reConnNum, final int maxNum)
            throws LibException {
        if (reConnNum > maxNum) {
            return;
        }

        try {
            if (null == ip) {
                return;
            }
            isReconnect = true;
            // reconnect to server.
            socket = new Socket(ip, port);
            socket.setTcpNoDelay(true);
            din = new BufferedInputStream(socket.getInputStream());
            dout = new BufferedOutputStream(socket.getOutputStream(), 1);
            sendData(getPackData().disConnect());
            getKinescopeThread().setState(0);
            getKinescopeThread().setHead(0);
            getKinescopeThread().setRdlen(0);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                LoggerUtil.error(e.getClass().getName());
            }
            // reconnect to server again.
            socket = new Socket(ip, port);
            socket.setTcpNoDelay(true);
            din = new BufferedInputStream(socket.getInputStream());
            dout = new BufferedOutputStream(socket.getOutputStream(), 1);
            if (null != mainPanel) {
                sendData(getPackData().connect(mainPanel.getMainPanelCodekey()));
            }
        } catch (IOException ioe) {
            if (++reConnNum <= maxNum) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // the retry goes on anyway.
                }
                reConnBlade(reConnNum, maxNum);
                return;
            }
            throw new LibException(ioe.getMessage());
        }
    }

    /**
     * @return packed data.
     */
    public PackData getPackData() {
        return packData;
    }

    /**
     * @param packData
     *             for packing.
     */
    public void setPackData(final PackData packData) {
        this.packData = packData;
    }
}
