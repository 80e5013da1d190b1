/*
 * Handles the half, default and double zoom menu items. It sets replay state 1, clears the
 * full-zoom check and stores the chosen scale. It then sizes the applet player to its base size
 * times that scale, limited by the screen size, and always finishes with a repaint.
 */
package com.huawei.kinescope.ui;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * 放大缩小面板事件监听器
 */
class ScaleZoomAction extends AbstractAction {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    /**
     * 弹出菜单
     */
    private KinPopupMenu popupMenu;

    public ScaleZoomAction(KinPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        popupMenu.getKinescopeState().setReplayState(1);
        popupMenu.getFullZoomMenu().setSelected(false);
        // Any other event source leaves the previously stored zoom scale unchanged, but the resize
        // below still runs with it.
        if (e.getSource() == popupMenu.getHalfZoomMenu()) {
            popupMenu.getKinescopeState().setZoomScale(0.5f);
        } else if (e.getSource() == popupMenu.getDefaultZoomMenu()) {
            popupMenu.getKinescopeState().setZoomScale(1.0f);
        } else if (e.getSource() == popupMenu.getTwiceZoomMenu()) {
            popupMenu.getKinescopeState().setZoomScale(2.0f);
        }
        int appWidth = 0;
        int appHeight = 0;
        if (popupMenu.getMainPanel().getAppletPlayer() != null) {
            // A width and height of -1 mean the base size has not been recorded. The player's
            // current preferred size is captured once, so later zooms multiply that base rather
            // than an already-zoomed size.
            if (popupMenu.getMainPanel().getAppletWidth() == -1
                && popupMenu.getMainPanel().getAppletHeight() == -1) {
                Dimension dim = popupMenu.getMainPanel().getAppletPlayer().getPreferredSize();
                if (dim != null) {
                    popupMenu.getMainPanel().setAppletWidth(dim.width);
                    popupMenu.getMainPanel().setAppletHeight(dim.height);
                }
            }
            // Example: a base of 800x600 at scale 2.0 gives 1600x1200. On a 1920x1080 screen the
            // height exceeds 1080 and becomes 1030, while the width stays 1600. A dimension is
            // clamped to the screen size minus 50 only when it is larger than the screen.
            appWidth = Math.round(popupMenu.getMainPanel().getAppletWidth()
                * popupMenu.getKinescopeState().getZoomScale());
            appHeight = Math.round(popupMenu.getMainPanel().getAppletHeight()
                * popupMenu.getKinescopeState().getZoomScale());
            if (appWidth > (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth()) {
                appWidth = (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth() - 50;
            }
            if (appHeight > (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight()) {
                appHeight = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 50;
            }
            popupMenu.getMainPanel().getAppletPlayer()
                .setPreferredSize(new Dimension(appWidth, appHeight));
        }
        // The repaint runs even when there is no applet player to resize.
        popupMenu.getMainPanel().repaintImage();
    }

}
