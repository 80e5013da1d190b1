/*
 * Sends the remote table's selected row to the panel's remote action as a 1-based index, then
 * marks the matching popup menu item.
 */
package com.huawei.kinescope.ui;

import com.library.LoggerUtil;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;

/**
 * Action 快播远端列表判断对应菜单的功能类
 * 
 *  
 */
class OnlyPlayTimeMenuActionListener extends AbstractAction
{

    private static final long serialVersionUID = 1L;

    private RightMenuPanel rmp = null;

    /**
     * 构造函数
     * 
     * @param rmp RightMenuPanel
     */
    public OnlyPlayTimeMenuActionListener(RightMenuPanel rmp)
    {
        this.rmp = rmp;
    }

    public void actionPerformed(ActionEvent e)
    {

        // 未选中行时不处理
        int indexSelect = rmp.getRemoteTable()
                .getSelectedRow() + 1;
        // getSelectedRow returns -1 with no selection, so the index becomes 0 and stops here; row
        // 0 becomes index 1.
        if (indexSelect < 1)
        {
            return;
        }
        else
        {
            try
            {
                rmp
                        .remoteAction(
                                1,
                                indexSelect);
            }
            catch (IOException e1)
            {
                LoggerUtil.error(e1.getClass().getName());
            }
            // The menu is updated even when remoteAction threw, because the catch only logs.
            rmp.getMainPanel().getKinPopupMenu()
                    .setMenuSelected(
                            1,
                            indexSelect);

        }

    }

}
