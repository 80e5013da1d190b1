/*
 * Handles a slow-down menu item. It stores speed flag 2.0 in the kinescope state, shows the
 * matching label in the south panel and, in remote mode, sends a speed packet to the server.
 */
package com.huawei.kinescope.ui;

import com.huawei.kinescope.resource.RepResource;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * 减速播放事件（速度标志为2）
 */
class SpeedDown2Action extends AbstractAction {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    private KinPopupMenu popupMenu;

    public SpeedDown2Action(KinPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // 减速播放
        popupMenu.getKinescopeState().setSpeedFlag(2.0F);
        popupMenu.getMainPanel().getSouthPanel().getSpeedMegLib()
            .setText(RepResource.REP_SPEED_DOWN_2);
        // 向服务器端发送数据
        if (popupMenu.getMainPanel().isRemote()) {
            // Across the four speed actions, the local flag and the server code differ: 0.25 sends
            // 4, 0.5 sends 3, 2.0 sends 2 and 4.0 sends 1. This action is the 2.0 / code 2 pair.
            popupMenu.getMainPanel().getKinescopeThread().getKinescopeCommu()
                .sendData(popupMenu.getMainPanel().getKinescopeThread().getPackData().speedFrame(2));
        }
    }

}
