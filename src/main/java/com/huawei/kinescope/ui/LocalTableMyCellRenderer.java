/*
 * Bolds each cell of the row whose index equals the play row that the owning RightMenuPanel
 * reports; other rows keep the default look.
 */
package com.huawei.kinescope.ui;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of the playlist: the playing row is bold.
 */
class LocalTableMyCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    private RightMenuPanel rmp = null;

    public LocalTableMyCellRenderer(RightMenuPanel rmp) {
        this.rmp = rmp;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // The base renderer resets the font from the table on each call, so bold set for the play
        // row does not carry over into later rows.
        Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (row == rmp.getPlayRow()) {
            cell.setFont(cell.getFont().deriveFont(Font.BOLD));
        }
        return cell;
    }
}
