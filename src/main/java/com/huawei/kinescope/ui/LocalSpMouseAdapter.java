/*
 * A right-button click on the local panel pops up the control menu at the click point, using
 * coordinates relative to getLocalSp.
 */
package com.huawei.kinescope.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 本地菜单面板右点击
 */
class LocalSpMouseAdapter extends MouseAdapter {
    private RightMenuPanel rmp = null;

    public LocalSpMouseAdapter(RightMenuPanel rmp) {
        this.rmp = rmp;
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON3) {
            rmp.getControlMenu().show(rmp.getLocalSp(), e.getX(), e.getY());
        }
    }
}
