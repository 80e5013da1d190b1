/*
 * Handles the 2x speed menu item. It stores speed flag 0.5 in the kinescope state, shows the 2x
 * label and, in remote mode, sends a speed packet to the server.
 */
package com.huawei.kinescope.ui;

import com.huawei.kinescope.resource.RepResource;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * 2倍速播放事件
 */
class SpeedUp2Action extends AbstractAction {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    private KinPopupMenu popupMenu;

    public SpeedUp2Action(KinPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // 2 倍速
        popupMenu.getKinescopeState().setSpeedFlag(0.5F);
        popupMenu.getMainPanel().getSouthPanel().getSpeedMegLib().setText(RepResource.REP_SPEED_2);
        // 向服务器端发送数据
        if (popupMenu.getMainPanel().isRemote()) {
            // Flag 0.5 is paired with server code 3. Of the four speed actions, only the 0.25 flag
            // sends a higher code (4).
            popupMenu.getMainPanel().getKinescopeThread().getKinescopeCommu()
                .sendData(popupMenu.getMainPanel().getKinescopeThread().getPackData().speedFrame(3));
        }
    }

}
