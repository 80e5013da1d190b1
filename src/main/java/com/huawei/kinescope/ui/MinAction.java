/*
 * Minimizes the player frame, reached through NorthPanel's MainPanel, by setting its extended
 * state to Frame.ICONIFIED.
 */
package com.huawei.kinescope.ui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * 最小化
 */
class MinAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    private NorthPanel np = null;

    public MinAction(NorthPanel np) {
        this.np = np;
    }

    public void actionPerformed(ActionEvent ae) {
        np.getMp().getFramePlayer().setExtendedState(Frame.ICONIFIED);
    }
}
