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
    private RightMenuPanel rmp_ClearAction = null;

    public ClearAction(RightMenuPanel reference) {
        super();
        rmp_ClearAction = reference;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int state = JOptionPane.showConfirmDialog(rmp_ClearAction.getMainPanel(), RepResource.REP_MESSAGE1,
                RepResource.REP_TITLE1, JOptionPane.YES_NO_OPTION);
        // Any answer but Yes, including closing the dialog, cancels the clear.
        if (state != JOptionPane.YES_OPTION) {
            return;
        }
        int row = rmp_ClearAction.getLocalTable().getRowCount();
        if (row > 0) {
            // The playback thread is stopped and the player reset before any row is removed.
            rmp_ClearAction.getMainPanel().destoryOldThread();
            rmp_ClearAction.getMainPanel().newPlayInit(0);
            // Rows are removed from last to first so the remaining indices stay valid; 3 rows
            // removes index 2, then 1, then 0.
            while (row > 0) {
                rmp_ClearAction.getLocalModel().removeRow(row - 1);
                row--;
            }
            rmp_ClearAction.getLocalTable().updateUI();
        }
        // Path and popup menu are reset only when the main panel has a path and this panel's path
        // is not empty.
        if (rmp_ClearAction.getMainPanel().getPath() != null
                && !"".equals(rmp_ClearAction.getPath())) {
            rmp_ClearAction.getMainPanel().setPath(null);
            rmp_ClearAction.getMainPanel().getKinPopupMenu().menuInit();
        }
        // -1 marks that no row is playing.
        rmp_ClearAction.setPlayRow(-1);
    }
}
