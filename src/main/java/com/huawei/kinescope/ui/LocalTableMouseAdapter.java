/*
 * Handles clicks on RightMenuPanel's local file table. A left double-click records the selected
 * row as the play row and replays the path in column 0 through MainPanel.setReplayAppThread. A
 * right-click on a row selects that row and opens the delete menu.
 */
package com.huawei.kinescope.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 文件列表单击
 */
class LocalTableMouseAdapter extends MouseAdapter {
    private RightMenuPanel rmp = null;

    public LocalTableMouseAdapter(RightMenuPanel rmp) {
        this.rmp = rmp;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
            rmp.setPlayRow(rmp.getLocalTable().getSelectedRow());
            final String selectPath = rmp.getLocalTable()
                    .getValueAt(rmp.getPlayRow(), 0).toString();
            // An empty path cell means there is nothing to play, so no replay starts.
            if (selectPath.equals("")) {
                return;
            }
            // 播放文件
            rmp.getMainPanel().setReplayAppThread(selectPath, 0, 0, true);
        }
        // A right-click on a row selects it and opens the delete menu at the click point.
        int row = rmp.getLocalTable().rowAtPoint(e.getPoint());
        if (e.getButton() == MouseEvent.BUTTON3 && row >= 0) {
            rmp.getLocalTable().setRowSelectionInterval(row, row);
            rmp.getDeleteMenu().show(rmp.getLocalTable(), e.getX(), e.getY());
        }
    }
}
