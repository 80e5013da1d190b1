package com.huawei.kinescope.ui.util;

import java.awt.event.MouseEvent;

import javax.swing.JFrame;

/**
 * 无边框窗口: an undecorated frame that keeps the press point and passes drags to mouseDragged.
 */
public class RectangleFrame extends JFrame {

    private static final long serialVersionUID = 1L;

    /**
     * 按下时的位置
     */
    protected int beForX = 0;

    protected int beForY = 0;

    public RectangleFrame() {
        setUndecorated(true);
        RectangleFrameMouseAdapter adapter = new RectangleFrameMouseAdapter(this);
        addMouseListener(adapter);
        addMouseMotionListener(adapter);
    }

    /**
     * Keeps the press point.
     *
     * @param e the press
     */
    void mousePressed(MouseEvent e) {
        beForX = e.getX();
        beForY = e.getY();
    }

    /**
     * A drag on the frame; subclasses move the window.
     *
     * @param e the drag
     */
    public void mouseDragged(MouseEvent e) {
    }
}
