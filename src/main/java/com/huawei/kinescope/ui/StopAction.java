package com.huawei.kinescope.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * mouse click stop menu 
 * 
 */
class StopAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    private KinPopupMenu refer_StopAction;

    public StopAction(KinPopupMenu refer_StopAction) {
        this.refer_StopAction = refer_StopAction;
    }

    public void actionPerformed(ActionEvent e) {
        // When stopped in remote mode, the continuing packet goes out before the local toggle, so
        // the remote side resumes too. Locally only playAndStop runs.
        if (refer_StopAction.getKinescopeState().isStop()
                && refer_StopAction.getMainPanel().isRemote()) {
            refer_StopAction
                    .getMainPanel()
                    .getKinescopeThread()
                    .getKinescopeCommu()
                    .sendData(
                            refer_StopAction.getMainPanel().getKinescopeThread()
                                    .getPackData().continuing());
        }
        refer_StopAction.getMainPanel().playAndStop();
    }

}
