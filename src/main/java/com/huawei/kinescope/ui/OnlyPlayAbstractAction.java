/*
 * Maps the popup menu item that fired the event to a play-mode index and asks the control dialog
 * to apply it remotely.
 */
package com.huawei.kinescope.ui;

import com.library.LoggerUtil;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;

/**
 * Action 快播远端判断对应菜单的功能类
 * 
 *  
 */
class OnlyPlayAbstractAction extends AbstractAction
{

    private static final long serialVersionUID = 1L;

    private KinPopupMenu kpm = null;

    public OnlyPlayAbstractAction(KinPopupMenu kpm)
    {
        this.kpm = kpm;
    }

    /**
     * 远端播放时右键菜单的处理类
     */
    public void actionPerformed(ActionEvent e)
    {
        // 判断是哪个控件
        int indexSelect = 0;
        Object b = e.getSource();

        // Sources are compared by identity. The not-frame item gives 1, cat-error gives 2 and
        // many-state gives 3; any other source leaves 0, and that 0 is still sent.
        if (kpm.getOnlyPlayHostNotFrameMenu() == b)
        {
            // 丢帧
            indexSelect = 1;

        }
        else if (kpm.getOnlyPlayHostCatErrorMenu() == b)
        {
            // 丢错分组
            indexSelect = 2;
        }
        else if (kpm.getOnlyPlayHostManyStateMenu() == b)
        {
            // 多状态点
            indexSelect = 3;
        }

        try
        {
            // The first argument is always 1 here. An IOException is logged by class name only, so
            // its message is lost.
            kpm.getMainPanel()
                    .getKinControlDialog()
                    .remoteAction(1,
                            indexSelect);
        }
        catch (IOException e1)
        {
            LoggerUtil.error(e1.getClass().getName());
        }
    }
}
