/*
 * Maps the popup menu item that fired the event to a code and sends it with mode 3 to the control
 * dialog's remoteAction. The three download-and-play items give 1, 2 and 3, and any other source
 * gives 0.
 */
package com.huawei.kinescope.ui;

import com.library.LoggerUtil;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;

/**
 * 播放方式菜单动作
 * 
 */
class DownloadAndPlayAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    private KinPopupMenu popupMenu = null;

    public DownloadAndPlayAction(KinPopupMenu reference) {
        super();
        popupMenu = reference;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object checkBoxMenu = e.getSource();
        int state = 0;
        // Sources are matched by reference to the menu items, not by their labels.
        if (popupMenu.getDownLoadAndPlayHostNotFrameMenu() == checkBoxMenu) {
            //主机无帧
            state = 1;
        } else if (popupMenu.
                getDownLoadAndPlayHostCatErrorMenu() == checkBoxMenu) {
            //主机有丢帧
            state = 2;
        } else if (popupMenu.getDownLoadAndPlayHostManyStateMenu() ==
                checkBoxMenu) {
            //主机有时停码流
            state = 3;
        }
        try {
            popupMenu.getMainPanel().getKinControlDialog().remoteAction(3,state);
        } catch (IOException e1) {
            LoggerUtil.error(e1.getClass().getName());
        }
    }
}
