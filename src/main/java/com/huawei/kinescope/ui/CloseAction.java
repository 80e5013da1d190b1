/*
 * Closes the player: it flags the main panel as closed, then destroys the frame player or the
 * applet player according to the panel's display type.
 */
package com.huawei.kinescope.ui;

import com.huawei.kinescope.util.Base;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CloseAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    private NorthPanel np = null;

    public CloseAction(NorthPanel np) {
        super();
        this.np = np;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        np.getMp().setClose(true);
        // A type that is neither the pop-up nor the insert type only sets the close flag.
        if (np.getMp().getType() == Base.getPOP_UP_TYPE()) {
            np.getMp().getFramePlayer().destroy();
        } else if (np.getMp().getType() == Base.getINSERT_TYPE()) {
            np.getMp().getAppletPlayer().destroy();
        }
    }
}
