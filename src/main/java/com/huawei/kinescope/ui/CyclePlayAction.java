/*
 * Toggles loop playback from the popup menu, keeping three things in step: the cycle flag in the
 * playback state, the checked state of the cycle menu item and the loop button icon.
 */
package com.huawei.kinescope.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * 循环播
 * 
 */
class CyclePlayAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    private KinPopupMenu popupMenu = null;

    public CyclePlayAction(KinPopupMenu reference) {
        super();
        popupMenu = reference;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Each call flips the flag, so two calls return to the first state; the icon is
        // loop_pressed.png while looping is on and loop.png while it is off.
        if (popupMenu.getKinescopeState().isCyclePlay()) {
            popupMenu.getKinescopeState().setCyclePlay(false);
            popupMenu.getCyclePlayMenu().setSelected(false);
            popupMenu.getMainPanel().getSouthPanel().getLoopButton().setImageIcon(
                    new ImageIcon(getClass().getResource("/com/huawei/kinescope/image/loop.png")));
        } else {
            popupMenu.getKinescopeState().setCyclePlay(true);
            popupMenu.getCyclePlayMenu().setSelected(true);
            popupMenu.getMainPanel().getSouthPanel().getLoopButton().setImageIcon(
                    new ImageIcon(getClass().getResource("/com/huawei/kinescope/image/loop_pressed.png")));
        }
    }
}
