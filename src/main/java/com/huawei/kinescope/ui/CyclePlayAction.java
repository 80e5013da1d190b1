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
    private KinPopupMenu refer_CyclePlayAction = null;

    public CyclePlayAction(KinPopupMenu reference) {
        super();
        refer_CyclePlayAction = reference;
    }

    /**
     * Toggles loop mode. The state flag, the menu check mark and the loop button icon change
     * together so all three stay in step.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (refer_CyclePlayAction.getKinescopeState().isCyclePlay()) {
            refer_CyclePlayAction.getKinescopeState().setCyclePlay(false);
            refer_CyclePlayAction.getCyclePlayMenu().setSelected(false);
            refer_CyclePlayAction.getMainPanel().getSouthPanel().getLoopButton().setImageIcon(
                    new ImageIcon(getClass().getResource("/com/huawei/kinescope/image/loop.png")));
        } else {
            refer_CyclePlayAction.getKinescopeState().setCyclePlay(true);
            refer_CyclePlayAction.getCyclePlayMenu().setSelected(true);
            refer_CyclePlayAction.getMainPanel().getSouthPanel().getLoopButton().setImageIcon(
                    new ImageIcon(getClass().getResource("/com/huawei/kinescope/image/loop_pressed.png")));
        }
    }
}
