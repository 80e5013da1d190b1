/*
 * Popup-menu action that toggles between playing and stopped through the main panel. In a remote
 * session that is currently stopped, it first sends the packet built by getPackData().continuing()
 * over the thread's connection, and only then toggles.
 */
package com.huawei.kinescope.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * mouse click stop menu 
 * 
 */
class StopAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    private KinPopupMenu popupMenu;

    public StopAction(KinPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    public void actionPerformed(ActionEvent e) {
        // Both conditions must hold; a local session, or a remote one that is running, just
        // toggles with no packet.
        if (popupMenu.getKinescopeState().isStop()
                && popupMenu.getMainPanel().isRemote()) {
            popupMenu
                    .getMainPanel()
                    .getKinescopeThread()
                    .getKinescopeCommu()
                    .sendData(
                            popupMenu.getMainPanel().getKinescopeThread()
                                    .getPackData().continuing());
        }
        popupMenu.getMainPanel().playAndStop();
    }

}
