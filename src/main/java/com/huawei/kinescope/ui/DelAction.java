/*
 * Deletes the selected row from the local play list. With nothing selected it shows a prompt and
 * stops; if the row's path is the one currently loaded, it first tears down that playback, asking
 * for confirmation only while it is still playing, then removes the row and shifts the play row
 * index.
 */
package com.huawei.kinescope.ui;

import com.huawei.kinescope.resource.RepResource;

import java.awt.event.ActionEvent;
import java.util.Objects;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * 删除动作
 * 
 */
class DelAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    private RightMenuPanel rmp = null;

    public DelAction(RightMenuPanel reference) {
        super();
        rmp = reference;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int row = rmp.getLocalTable().getSelectedRow();
        if (row < 0) {
            JOptionPane.showMessageDialog(rmp,
            		RepResource.PDELDATA);
            return;
        }
        String rowPath = rmp.getLocalTable().getValueAt(row, 0).toString();
        // Objects.equals treats two null paths as equal and does not throw when the panel has no
        // path.
        if (Objects.equals(rmp.getMainPanel().getPath() , rowPath)) {
            if (!rmp.getMainPanel().getKinescopeState().isStop()) {
            	// 当前删除的是正在播放的流
                // 弹出提示框询问是否要关闭当前视频再删除.
                int state = JOptionPane.showConfirmDialog(
                        rmp.getMainPanel(), RepResource.REP_MESSAGE2,
                        RepResource.REP_TITLE1, JOptionPane.OK_CANCEL_OPTION);
                // Cancel or closing the dialog leaves both the list and the playback untouched.
                if (state != JOptionPane.OK_OPTION) {
                    return;
                }
            }
            rmp.getMainPanel().destoryOldThread();
            rmp.getMainPanel().newPlayInit(0);
            rmp.getMainPanel().getKinPopupMenu().menuInit();
            rmp.getMainPanel().setPath(null);
        }
        rmp.getLocalModel().removeRow(row);
        // Deleting a row at or above the playing row moves the play row up by one; for example
        // play row 4 with row 2 deleted becomes 3, and deleting row 4 itself also gives 3.
        if (row <= rmp.getPlayRow()) {
            rmp.setPlayRow(rmp.getPlayRow() - 1);
        }
        rmp.getLocalTable().updateUI();
    }
}
