/*
 * Keyboard action that takes a screenshot through the main panel, doing nothing while no file path
 * is set.
 */
package com.huawei.kinescope.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * 截屏键动作
 * 
 */
class CutScreenKeyAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    private MainPanel mp = null;

    public CutScreenKeyAction(MainPanel mp) {
        super();
        this.mp = mp;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Same null-path check as the click handler in CutScreenMouseAdapter.
        if (mp.getPath() == null) {
            return;
        }
        mp.cutScreen();
    }

}
