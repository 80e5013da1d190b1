/*
 * Timer task run after a left-button press on ToolPanel's menu slider. If the slider is enabled
 * and not being dragged, it maps the press position to a frame index. It switches a stopped player
 * to play and sets the slider-frame flag and index in KinescopeState. For remote playback it also
 * sends a jump-frame packet. x is captured at construction, so the seek uses the position at press
 * time.
 */
package com.huawei.kinescope.ui;

import java.util.TimerTask;

/**
 * 鼠标左键按下去定时器
 */
class MousePressedTimer extends TimerTask {

    private ToolPanel toolPanel;
    private int x;

    public MousePressedTimer(ToolPanel tp, int x) {
        this.toolPanel = tp;
        this.x = x;
    }

    public void run() {
        if (toolPanel.getMenuSlider().isEnabled() && !toolPanel.isDragged()) {
            // 停止状态下先切换为播放
            if (toolPanel.getMainPanel().getKinescopeState().isStop()) {
                // The player is switched to play before the seek flag and index are set.
                toolPanel.getMainPanel().playAndStop();
            }
            toolPanel.getMainPanel().getKinescopeState().setSliderFrame(true);
            // index = round(x / sliderWidth * totalFrames). For example, x = 150 on a 300-pixel
            // slider with 1000 frames gives 500. A result of 0 or less becomes 1, so indexes start
            // at 1.
            int index = Math.round((float) x / toolPanel.getMenuSlider().getWidth()
                    * toolPanel.getMainPanel().getTotFrame());
            if (index == 0 || index < 0) {
                index = 1;
            }
            toolPanel.getMainPanel().getKinescopeState().setSliderIndex(index);
            // The index is stored in state either way. Only remote playback also sends it through
            // the communication object as a jump-frame packet.
            if (toolPanel.getMainPanel().isRemote()) {
                // 跳帧
                toolPanel.getMainPanel().getKinescopeThread().getKinescopeCommu().sendData(
                        toolPanel.getMainPanel().getKinescopeThread().getPackData().jumpingFrame(
                                toolPanel.getMainPanel().getKinescopeState().getSliderIndex()));
            }
        }
    }
}
