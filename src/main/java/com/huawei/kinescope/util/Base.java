/*
 * Holds static UI state shared by every caller: the screen size read once when the class loads,
 * fixed codes for run mode (1 pop-up, 2 embedded) and window state (0 normal, 1 maximized), and
 * settable flags for the speed buttons, recording type and compression algorithm. The private
 * constructor leaves only static members, so each setter changes the value that every reader sees.
 */
package com.huawei.kinescope.util;

import com.huawei.kinescope.resource.RepResource;

import java.awt.Toolkit;

/**
 * The UI's shared static state.
 */
public final class Base {

    /**
     * 屏幕宽
     */
    public static int ScreenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;

    /**
     * 屏幕高
     */
    public static int ScreenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;

    /**
     * 弹出窗口运行
     */
    private static final int POP_UP_TYPE = 1;

    /**
     * 嵌入页面运行
     */
    private static final int INSERT_TYPE = 2;

    /**
     * 窗口正常大小
     */
    private static final int Frame_state = 0;

    /**
     * 窗口最大化
     */
    private static final int Frame_state_max = 1;

    /**
     * 加速按钮选中
     */
    private static boolean speedUpSelected = false;

    /**
     * 减速按钮选中
     */
    private static boolean speedDownSelected = false;

    /**
     * 录像类型: 0 local, 1 power-off, 2 catastrophic error, 3 OS reset
     */
    private static int videoMode = 0;

    /**
     * 新压缩算法
     */
    private static boolean newCompAlgorithm = true;

    private Base() {
    }

    public static int getPOP_UP_TYPE() {
        return POP_UP_TYPE;
    }

    public static int getINSERT_TYPE() {
        return INSERT_TYPE;
    }

    public static int getFrame_state() {
        return Frame_state;
    }

    public static int getFrame_state_max() {
        return Frame_state_max;
    }

    /**
     * The speed-up and speed-down flags both start false and are set independently; nothing here
     * keeps both from being true.
     */
    public static boolean getSpeedUpSelected() {
        return speedUpSelected;
    }

    public static void setSpeedUpSelected(boolean selected) {
        speedUpSelected = selected;
    }

    public static boolean getSpeedDownSelected() {
        return speedDownSelected;
    }

    public static void setSpeedDownSelected(boolean selected) {
        speedDownSelected = selected;
    }

    public static int getVideoMode() {
        return videoMode;
    }

    /**
     * Stores the mode as given, with no check that it lies in the 0 to 3 range listed on the
     * field.
     */
    public static void setVideoMode(int mode) {
        videoMode = mode;
    }

    /**
     * @return the name shown for video mode 1
     */
    public static String getVideoPowerOff() {
        // Modes 1, 2 and 3 map to the menu strings REP_MENU1, REP_MENU3 and REP_MENU4
        // respectively.
        return RepResource.REP_MENU1;
    }

    /**
     * @return the name shown for video mode 2
     */
    public static String getVideoCateError() {
        return RepResource.REP_MENU3;
    }

    /**
     * @return the name shown for video mode 3
     */
    public static String getVideoOsReset() {
        return RepResource.REP_MENU4;
    }

    public static boolean isNewCompAlgorithm() {
        return newCompAlgorithm;
    }

    public static void setNewCompAlgorithm(boolean isNew) {
        newCompAlgorithm = isNew;
    }
}
