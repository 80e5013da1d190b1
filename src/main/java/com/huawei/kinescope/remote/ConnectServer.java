package com.huawei.kinescope.remote;

import com.huawei.kinescope.resource.RepResource;
import com.huawei.kinescope.ui.MainPanel;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Class for connecting sever.
 */
public class ConnectServer extends Thread {
    /**
     * dialog of connecting repServer.
     */
    JDialog dis;

    /**
     * open or close kinescope state.
     */
    int state;

    /**
     * play mode.
     */
    int playMode;

    /**
     * main panel product and receive message.
     */
    MainPanel mainPanel;

    /**
     * Constructor of ConnectServer.
     *
     * @param state
     *            open or close kinescope state.
     * @param dis
     *            dialog of connecting server.
     * @param playMode
     *            play mode.
     * @param mainPanel
     *            main panel product and receive message.
     */
    public ConnectServer(int state, JDialog dis, int playMode,
            MainPanel mainPanel) {
        super();
        this.state = state;
        this.dis = dis;
        this.playMode = playMode;
        this.mainPanel = mainPanel;
    }

    @Override
    public void run() {
        boolean result = false;
        result = mainPanel.setReplayAppThread("", state, playMode, false);
        dis.setVisible(false);
        dis.dispose();
        if (!result) {
            JOptionPane.showMessageDialog(mainPanel,
                    RepResource.ERROR_MESSAGE3);
            mainPanel.getKinControlDialog().getRemoteTable().clearSelection();
            mainPanel.getKinPopupMenu().clearMenuSelect();
            mainPanel.setPath(null);
            mainPanel.getKinPopupMenu().menuInit();
            // clear old kinescopeFrame in image panel.
            mainPanel.setKinescopeImagePanel(null);
        }
    }

}
