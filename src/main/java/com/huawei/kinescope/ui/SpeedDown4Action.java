/*
 * Handles the slowest menu speed. It stores speed flag 4.0 in the kinescope state, shows the
 * matching label and, in remote mode, sends a speed packet to the server.
 */
package com.huawei.kinescope.ui;

import com.huawei.kinescope.resource.RepResource;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * 减速播放事件（速度标志为4）
 */
class SpeedDown4Action extends AbstractAction {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    private KinPopupMenu popupMenu;

    public SpeedDown4Action(KinPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // 减速播放
        popupMenu.getKinescopeState().setSpeedFlag(4.0F);
        popupMenu.getMainPanel().getSouthPanel().getSpeedMegLib()
            .setText(RepResource.REP_SPEED_DOWN_4);
        // 向服务器端发送数据
        if (popupMenu.getMainPanel().isRemote()) {
            // Flag 4.0 is paired with server code 1, the lowest code among the four speed actions
            // (0.25→4, 0.5→3, 2.0→2, 4.0→1).
            popupMenu.getMainPanel().getKinescopeThread().getKinescopeCommu()
                .sendData(popupMenu.getMainPanel().getKinescopeThread().getPackData().speedFrame(1));
        }
    }

}
