/*
 * Sets the ToolPanel's dragged flag whenever the mouse is dragged on an enabled slider.
 * SliderMouseAdapter checks this flag on release to decide whether to seek, then clears it.
 */
package com.huawei.kinescope.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * SliderMouse拖动事件监听器
 */
class SliderMouseMotionAdapter extends MouseMotionAdapter {
    private ToolPanel toolPanel;

    public SliderMouseMotionAdapter(ToolPanel toolPanel) {
        this.toolPanel = toolPanel;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (toolPanel.getMenuSlider().isEnabled()) {
            toolPanel.setDragged(true);
        }
    }
}
