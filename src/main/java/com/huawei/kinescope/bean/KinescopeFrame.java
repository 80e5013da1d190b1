/*
 * Carries one decoded recording frame from the code that fills it to the code that shows it: its
 * number, I-frame flag, quantization-table selector, picture size, timestamp and image payload.
 * Each field has a plain getter and setter with no checks, and starts at zero, false or null until
 * set.
 */
package com.huawei.kinescope.bean;

/**
 * 录屏帧: one frame packet of a recording.
 */
public class KinescopeFrame {

    /**
     * 帧号, from 1
     */
    private int frameNum = 0;

    /**
     * 是否I帧
     */
    private boolean isIFrame = false;

    /**
     * 量化表, 0 keeps the last one
     */
    private int dqt = 0;

    /**
     * 宽
     */
    private int width = 0;

    /**
     * 高
     */
    private int height = 0;

    /**
     * 时间, ms since 1970
     */
    private long date = 0L;

    /**
     * 图像数据
     */
    private Object sourceData = null;

    public int getFrameNum() {
        return frameNum;
    }

    public void setFrameNum(int frameNum) {
        this.frameNum = frameNum;
    }

    public boolean isIFrame() {
        return isIFrame;
    }

    public void setIFrame(boolean isIFrame) {
        this.isIFrame = isIFrame;
    }

    public int getDqt() {
        return dqt;
    }

    public void setDqt(int dqt) {
        this.dqt = dqt;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public Object getSourceData() {
        return sourceData;
    }

    /**
     * Stores any object as given, so readers must cast it back to the type the producer stored;
     * nothing checks it against width or height.
     */
    public void setSourceData(Object sourceData) {
        this.sourceData = sourceData;
    }
}
