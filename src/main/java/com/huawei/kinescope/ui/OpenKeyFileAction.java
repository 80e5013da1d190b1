/*
 * Popup-menu action that runs MainPanel.openFile and logs only the class name of a
 * HeadlessException or IOException, without rethrowing it.
 */
package com.huawei.kinescope.ui;

import com.library.LoggerUtil;

import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;

/**
 * The popup menu's Open: opens local files.
 */
class OpenKeyFileAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    private MainPanel mp = null;

    public OpenKeyFileAction(MainPanel mp) {
        this.mp = mp;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Unchecked exceptions from openFile are not caught here and leave actionPerformed.
        try {
            mp.openFile();
        } catch (HeadlessException | IOException ex) {
            LoggerUtil.error(ex.getClass().getName());
        }
    }
}
