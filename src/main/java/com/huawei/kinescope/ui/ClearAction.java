/*
 * Empties the local play list after the user answers Yes: it tears down the playing thread,
 * removes every row, clears the current path and resets the play row to -1.
 */
package com.huawei.kinescope.ui;

import com.huawei.kinescope.resource.RepResource;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * 清空动作
 * 
 */
class ClearAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    private RightMenuPanel rmp = null;

    public ClearAction(RightMenuPanel reference) {
        super();
        rmp = reference;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int state = JOptionPane.showConfirmDialog(rmp.getMainPanel(), RepResource.REP_MESSAGE1,
                RepResource.REP_TITLE1, JOptionPane.YES_NO_OPTION);
        if (state != JOptionPane.YES_OPTION) {
            return;
        }
        int row = rmp.getLocalTable().getRowCount();
        if (row > 0) {
            // Playback is shut down only when the table had rows; an empty table skips straight to
            // the path check.
            rmp.getMainPanel().destoryOldThread();
            rmp.getMainPanel().newPlayInit(0);
            // Rows are removed from last to first so each index stays valid; with 3 rows it
            // removes 2, then 1, then 0.
            while (row > 0) {
                rmp.getLocalModel().removeRow(row - 1);
                row--;
            }
            rmp.getLocalTable().updateUI();
        }
        // Runs only when the main panel has a path and the list panel's own path is not empty; it
        // then clears the path and resets the popup menu.
        if (rmp.getMainPanel().getPath() != null
                && !"".equals(rmp.getPath())) {
            rmp.getMainPanel().setPath(null);
            rmp.getMainPanel().getKinPopupMenu().menuInit();
        }
        // The play row is reset to -1 even when the table was already empty.
        rmp.setPlayRow(-1);
    }
}
