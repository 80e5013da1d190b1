package com.huawei.kinescope.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 文件列表单击
 */
class LocalTableMouseAdapter extends MouseAdapter {
    private RightMenuPanel rmp_LocalTableMouse = null;

    public LocalTableMouseAdapter(RightMenuPanel rmp) {
        rmp_LocalTableMouse = rmp;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Only a left double-click plays a file.
        if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
            rmp_LocalTableMouse.setPlayRow(rmp_LocalTableMouse.getLocalTable().getSelectedRow());
            final String selectPath = rmp_LocalTableMouse.getLocalTable()
                    .getValueAt(rmp_LocalTableMouse.getPlayRow(), 0).toString();
            // A row whose first column is empty is ignored, and nothing is played.
            if (selectPath.equals("")) {
                return;
            }
            // 播放文件
            rmp_LocalTableMouse.getMainPanel().setReplayAppThread(selectPath, 0, 0, true);
        }
        // A right-click on a row selects it and opens the delete menu at the click point.
        int row = rmp_LocalTableMouse.getLocalTable().rowAtPoint(e.getPoint());
        if (e.getButton() == MouseEvent.BUTTON3 && row >= 0) {
            rmp_LocalTableMouse.getLocalTable().setRowSelectionInterval(row, row);
            rmp_LocalTableMouse.getDeleteMenu().show(rmp_LocalTableMouse.getLocalTable(), e.getX(), e.getY());
        }
    }
}
