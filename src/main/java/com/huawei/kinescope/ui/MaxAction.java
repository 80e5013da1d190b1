/*
 * Action that passes the event to NorthPanel.setPlayerSizeState, which decides the player's size
 * state.
 */
package com.huawei.kinescope.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * 最大化
 */
class MaxAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    private NorthPanel np = null;

    public MaxAction(NorthPanel np) {
        this.np = np;
    }

    public void actionPerformed(ActionEvent ae) {
        np.setPlayerSizeState();
    }

}
