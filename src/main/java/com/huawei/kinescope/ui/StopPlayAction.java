/*
 * Action that restarts playback from the beginning. It first raises the againPlay flag in the
 * shared state. It then stops playback locally, or sends a stop packet to the remote side, and
 * finally calls initAgainPlay on the main panel.
 */
package com.huawei.kinescope.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * start a new play 
 * 
 */
class StopPlayAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    private MainPanel mp = null;

    public StopPlayAction(MainPanel mainPanel) {
        mp = mainPanel;
    }

    public void actionPerformed(ActionEvent e) {
        // While a restart is already flagged, further clicks are ignored, so one restart cannot be
        // stacked on another.
        if (mp.getKinescopeState().isAgainPlay()) {
            return;
        }
        if (!mp.isRemote()) {
            mp.getKinescopeState().setAgainPlay(true);
            // With no local player, the flag stays raised but the method returns before
            // initAgainPlay runs.
            if(mp.getNewPlayer()==null){
                return;
            }
            if (mp.getKinescopeState().isStop()) {
                mp.playAndStop();
            }
        } else {
            // In remote mode the stop packet is sent in both branches; only the stopped branch
            // also calls playAndStop.
            if (mp.getKinescopeState().isStop()) {
                mp.getKinescopeState().setAgainPlay(true);
                mp.getKinescopeThread().getKinescopeCommu()
                        .sendData(mp.getKinescopeThread().getPackData().stop());
                mp.playAndStop();
            } else {
                mp.getKinescopeState().setAgainPlay(true);
                mp.getKinescopeThread().getKinescopeCommu()
                        .sendData(mp.getKinescopeThread().getPackData().stop());
            }
        }
        mp.initAgainPlay();
    }
}
