/*
 * Forwards presses and drags on a RectangleFrame to the frame's own methods, so the frame records
 * the press point and a subclass can move the window on drags.
 */
package com.huawei.kinescope.ui.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Hands presses and drags on the frame to the frame.
 */
class RectangleFrameMouseAdapter extends MouseAdapter {

    private RectangleFrame frame = null;

    public RectangleFrameMouseAdapter(RectangleFrame frame) {
        this.frame = frame;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        frame.mousePressed(e);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        frame.mouseDragged(e);
    }
}
