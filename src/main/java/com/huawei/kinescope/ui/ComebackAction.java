/*
 * Restores normal playback speed from the popup menu: it sets the speed flag to 1.0, shows the
 * normal speed text in the south panel and, for a remote stream, sends a speed command.
 */
package com.huawei.kinescope.ui;

import com.huawei.kinescope.resource.RepResource;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * 恢复正常速度
 * 
 */
class ComebackAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    private KinPopupMenu popupMenu = null;

    public ComebackAction(KinPopupMenu reference) {
        super();
        popupMenu = reference;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        popupMenu.getKinescopeState().setSpeedFlag(1.0F);

        popupMenu.getMainPanel().getSouthPanel().getSpeedMegLib().
        
        setText(RepResource.REP_SPEED_1);
        
        // The remote side is sent speedFrame(0) while the local flag is 1.0F, so the two use
        // different values for normal speed.
        if (popupMenu.getMainPanel().isRemote()) {
            popupMenu
            .getMainPanel()
            .getKinescopeThread()
            .getKinescopeCommu()
            .sendData(popupMenu.getMainPanel()
                    .getKinescopeThread().getPackData().
                    
                    speedFrame(0));
        }
    }
}
