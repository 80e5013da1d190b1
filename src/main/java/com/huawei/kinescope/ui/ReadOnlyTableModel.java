/*
 * Keeps DefaultTableModel's data handling but refuses edits, so no cell is editable.
 */
package com.huawei.kinescope.ui;

import javax.swing.table.DefaultTableModel;

/**
 * 修改表格定制的类
 */
class ReadOnlyTableModel extends DefaultTableModel
{
    private static final long serialVersionUID = 1L;
    
    /**
     * 构造函数
     */
    public ReadOnlyTableModel()
    {
        super();
    }
    
    /**
     * 单元格启用判断
     */
    public boolean isCellEditable(int row,int column)
    {
        // Returns false for every row and column.
        return false;
    }
}
