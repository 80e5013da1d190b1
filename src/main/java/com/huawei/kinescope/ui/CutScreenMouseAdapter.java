/*
 * Drives the screenshot button by mouse: hovering shows the entered icon, leaving restores the
 * normal icon, and a click shows the pressed icon and takes a screenshot. Press and release do
 * nothing.
 */
package com.huawei.kinescope.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

/**
 * 截图鼠标动作
 * 
 */
class CutScreenMouseAdapter extends MouseAdapter {
    private MainPanel mp = null;

    public CutScreenMouseAdapter(MainPanel mp) {
        super();
        this.mp = mp;
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        mp.getSouthPanel().getCutButton().setImageIcon(
                new ImageIcon(getClass().getResource(
                        "/com/huawei/kinescope/image/cut_entered.png")));
    }

    @Override
    public void mouseExited(MouseEvent e) {
        mp.getSouthPanel().getCutButton().setImageIcon(
                new ImageIcon(getClass().getResource(
                        "/com/huawei/kinescope/image/cut.png")));
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // With no path set the click is ignored entirely, so the icon stays the entered one.
        if (mp.getPath() == null) {
            return;
        }
        // The pressed icon stays until the mouse leaves and mouseExited puts back cut.png.
        mp.getSouthPanel().getCutButton().setImageIcon(
                new ImageIcon(getClass().getResource(
                        "/com/huawei/kinescope/image/cut_pressed.png")));
        mp.cutScreen();
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

}
