package com.huawei.kinescope.ui;

import java.util.TimerTask;

/**
 * 鼠标左键按下去定时器
 */
class MousePressedTimer extends TimerTask {

    private ToolPanel refer_MousePressed;
    private int x;

    public MousePressedTimer(ToolPanel tp, int x) {
        this.refer_MousePressed = tp;
        this.x = x;
    }

    public void run() {
        // Runs on the timer thread; it does nothing while the slider is disabled or a drag is in
        // progress.
        if (refer_MousePressed.getMenuSlider().isEnabled() && !refer_MousePressed.isDragged()) {
            // 停止状态下先切换为播放
            if (refer_MousePressed.getMainPanel().getKinescopeState().isStop()) {
                // From the stop state, playback is started before seeking.
                refer_MousePressed.getMainPanel().playAndStop();
            }
            refer_MousePressed.getMainPanel().getKinescopeState().setSliderFrame(true);
            // Maps the click position to a frame; for example x = 150 on a 600-wide slider with
            // 200 frames gives round(0.25 * 200) = 50.
            int index = Math.round((float) x / (float) refer_MousePressed.getMenuSlider().getWidth()
                    * refer_MousePressed.getMainPanel().getTotFrame());
            // Frames start at 1, so a click at or before the left edge selects the first frame.
            if (index == 0 || index < 0) {
                index = 1;
            }
            refer_MousePressed.getMainPanel().getKinescopeState().setSliderIndex(index);
            // Only a remote session sends a jump-frame request with the new slider index.
            if (refer_MousePressed.getMainPanel().isRemote()) {
                // 跳帧
                refer_MousePressed.getMainPanel().getKinescopeThread().getKinescopeCommu().sendData(
                        refer_MousePressed.getMainPanel().getKinescopeThread().getPackData().jumpingFrame(
                                refer_MousePressed.getMainPanel().getKinescopeState().getSliderIndex()));
            }
        }
    }
}
