/*
 * Handles the 4x speed menu item. It stores speed flag 0.25, the smallest flag used by the four
 * speed actions, shows the 4x label and, in remote mode, sends a speed packet to the server.
 */
package com.huawei.kinescope.ui;

import com.huawei.kinescope.resource.RepResource;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * 4倍速播放事件
 */
class SpeedUp4Action extends AbstractAction {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    private KinPopupMenu popupMenu;

    public SpeedUp4Action(KinPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // 4 倍速
        popupMenu.getKinescopeState().setSpeedFlag(0.25F);
        popupMenu.getMainPanel().getSouthPanel().getSpeedMegLib().setText(RepResource.REP_SPEED_4);
        // 向服务器端发送数据
        if (popupMenu.getMainPanel().isRemote()) {
            // Flag 0.25 is paired with server code 4, the highest code among the four speed
            // actions (0.25→4, 0.5→3, 2.0→2, 4.0→1).
            popupMenu.getMainPanel().getKinescopeThread().getKinescopeCommu()
                .sendData(popupMenu.getMainPanel().getKinescopeThread().getPackData().speedFrame(4));
        }
    }

}
