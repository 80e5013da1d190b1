/*
 * Mouse listener for the south panel's loop button. A click toggles KinescopeState's cycle-play
 * flag and keeps the button icon and the popup menu's cycle-play item in step. Entering shows the
 * hover icon, and leaving restores the pressed or normal icon to match the current flag.
 */
package com.huawei.kinescope.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

/**
 * 循环播放事件处理
 */
class LoopPlayAction extends MouseAdapter {
    private MainPanel mp = null;

    public LoopPlayAction(MainPanel mp) {
        this.mp = mp;
    }

    public void mousePressed(MouseEvent eve) {
    }
    public void mouseEntered(MouseEvent eve) {
        mp.getSouthPanel().getLoopButton().setImageIcon(new ImageIcon(getClass().getResource(
                "/com/huawei/kinescope/image/loop_entered.png")));
    }
    public void mouseExited(MouseEvent eve) {
        // The exit icon follows the flag, so hovering does not lose the on/off indication.
        if (mp.getKinescopeState().isCyclePlay()) {
            mp.getSouthPanel().getLoopButton().setImageIcon(
                    new ImageIcon(getClass().getResource("/com/huawei/kinescope/image/loop_pressed.png")));
        }
        else {
            mp.getSouthPanel().getLoopButton().setImageIcon(
                    new ImageIcon(getClass().getResource("/com/huawei/kinescope/image/loop.png")));
        }
    }

    /**
     * 循环播放点击处理
     */
    public void mouseClicked(MouseEvent eve) {
        // With no file loaded, the click is ignored and the flag, icon and menu item stay
        // unchanged.
        if (mp.getPath() == null) {
            return;
        }
        // 循环播放
        if (mp.getKinescopeState().isCyclePlay()) {
            // 改变是否循环播放标志
            mp.getKinescopeState().setCyclePlay(false);
            mp.getSouthPanel().getLoopButton().setImageIcon(
                    new ImageIcon(getClass().getResource("/com/huawei/kinescope/image/loop.png")));
            mp.getKinPopupMenu().getCyclePlayMenu().setSelected(false);
        }
        else {
            // 改变是否循环播放标志
            mp.getKinescopeState().setCyclePlay(true);
            mp.getSouthPanel().getLoopButton().setImageIcon(
                    new ImageIcon(getClass().getResource("/com/huawei/kinescope/image/loop_pressed.png")));
            mp.getKinPopupMenu().getCyclePlayMenu().setSelected(true);
        }

    }

    public void mouseReleased(MouseEvent eve) {

    }

}
