/*
 * Handles clicks on the remote table. A left double-click with exactly one selected row sends
 * remote action 1 with that row's 1-based index and syncs the popup menu. A right click on a
 * selection shows the play-mode menu at the cursor.
 */
package com.huawei.kinescope.ui;

import com.library.LoggerUtil;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

class RemoteTableMouseAdapter extends MouseAdapter {

	private RightMenuPanel rmp = null;

	public RemoteTableMouseAdapter(RightMenuPanel rmp) {
		this.rmp = rmp;
	}

    public void mouseClicked(MouseEvent e)
    {
        // With no row or several rows selected, the click is ignored.
        int[] indexSelect = rmp.getRemoteTable().getSelectedRows();
        
        // 多选失效
        if (indexSelect.length != 1)
        {
            // Returning here also suppresses the right-click menu when zero or several rows are
            // selected.
            return;
        }

        // 双击
        if ((e.getButton() == MouseEvent.BUTTON1) && (e.getClickCount() == 2))
        {
            try
            {
                // Row 0 becomes index 1 and row 4 becomes 5, the same 1-based numbering the menu
                // listener uses.
                int remoteSelect = indexSelect[0] + 1;
                rmp.remoteAction(1,
                        remoteSelect);
                // The popup menu is synced only when remoteAction did not fail.
                rmp.getMainPanel()
                        .getKinPopupMenu()
                        .setMenuSelected(1,
                                indexSelect[0] + 1);
            }
            catch (IOException e1)
            {
                // Only the exception's class name is logged.
                LoggerUtil.error(e1.getClass().getName());
            }

        }
        // 右键单击
        if ((e.getButton() == MouseEvent.BUTTON3)
                && (rmp.getRemoteTable().getRowCount() > 0)
                && rmp.getRemoteTable().getSelectedRow() > -1)
        {
            // 快播菜单位置
            rmp.getPlayModeMenu().show(rmp.getRemoteTable(), e.getX(), e.getY());
        }
    }
}
