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
    private KinPopupMenu refer_ComebackAction = null;

    public ComebackAction(KinPopupMenu reference) {
        super();
        refer_ComebackAction = reference;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A speed flag of 1.0 is normal speed.
        refer_ComebackAction.getKinescopeState().setSpeedFlag(1.0F);

        // The speed label shows the 1x text to match.
        refer_ComebackAction.getMainPanel().getSouthPanel().getSpeedMegLib().
        
        setText(RepResource.REP_SPEED_1);
        
        // Only a remote source is told, via speedFrame(0); local playback relies on the flag
        // alone.
        if (refer_ComebackAction.getMainPanel().isRemote()) {
            refer_ComebackAction
            .getMainPanel()
            .getKinescopeThread()
            .getKinescopeCommu()
            .sendData(refer_ComebackAction.getMainPanel()
                    .getKinescopeThread().getPackData().
                    
                    speedFrame(0));
        }
    }
}
