/*
 * Each time the action fires, it copies the selected state of RightMenuPanel's menu-play item into
 * KinescopeState's menuPlay flag.
 */
package com.huawei.kinescope.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * 菜单播放状态切换
 */
class MenuAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    private RightMenuPanel rmp = null;

    public MenuAction(RightMenuPanel rmp) {
        this.rmp = rmp;
    }

    public void actionPerformed(ActionEvent ae) {

        if (rmp.getMenuPlay().isSelected()) {
            rmp.getMainPanel().getKinescopeState().setMenuPlay(true);
        }
        else {
            rmp.getMainPanel().getKinescopeState().setMenuPlay(false);
        }
    }
}
