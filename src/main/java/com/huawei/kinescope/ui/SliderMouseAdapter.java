/*
 * Handles mouse input on the ToolPanel slider. A press schedules a MousePressedTimer 100 ms later
 * with the press x position. A release after a drag converts the release x into a frame index and
 * seeks to it. The dragged flag it reads and clears is set by SliderMouseMotionAdapter.
 */
package com.huawei.kinescope.ui;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Slider拖动事件监听器
 */
class SliderMouseAdapter extends MouseAdapter {
    private ToolPanel toolPanel;

    public SliderMouseAdapter(ToolPanel toolPanel) {
        this.toolPanel = toolPanel;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        toolPanel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        // The tooltip holds the slider value at the moment the pointer enters; it is not refreshed
        // while the pointer stays over the slider.
        toolPanel.getMenuSlider().setToolTipText("" + toolPanel.getMenuSlider().getValue());
    }

    @Override
    public void mouseExited(MouseEvent e) {
        toolPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // 延迟100毫秒按鼠标点击位置处理
        final int x = e.getX();
        // A new daemon Timer is created per press, so it keeps no closed player alive. The task
        // runs on the timer's thread 100 ms later, not on the event thread.
        Timer t = new Timer(true);
        TimerTask task = new MousePressedTimer(toolPanel,x);
        t.schedule(task, 100);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // 拖动结束后按鼠标释放位置跳转
        if (!toolPanel.isDragged() || !toolPanel.getMenuSlider().isEnabled()) {
            return;
        }
        // A stopped player is toggled back on through playAndStop before the new position is
        // applied.
        if (toolPanel.getMainPanel().getKinescopeState().isStop()) {
            toolPanel.getMainPanel().playAndStop();
        }
        // index = round(x / width * totalFrames). For example, x 150 on a 300-pixel slider with 40
        // frames gives 20. A release left of the slider gives a negative or zero value, which
        // becomes 1. A release past the right edge is not capped at the total.
        int index = Math.round((float)e.getX() / toolPanel.getMenuSlider().getWidth()
            * toolPanel.getMainPanel().getTotFrame());
        if (index == 0 || index<0) {
            index = 1;
        }
        toolPanel.getMainPanel().getKinescopeState().setSliderIndex(index);
        // 第index个I帧
        toolPanel.getMainPanel().getKinescopeState().setSliderFrame(true);
        // In remote mode the jump is also sent to the server as a jumping-frame packet built from
        // the stored slider index.
        if (toolPanel.getMainPanel().isRemote()) {
            toolPanel.getMainPanel().getKinescopeThread().getKinescopeCommu()
                .sendData(toolPanel.getMainPanel().getKinescopeThread().getPackData()
                    .jumpingFrame(toolPanel.getMainPanel().getKinescopeState().getSliderIndex()));
        }
        // Clearing the flag means the next release is ignored unless another drag sets it again.
        toolPanel.setDragged(false);
    }

}
