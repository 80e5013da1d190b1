package com.huawei.kinescope.bean;

/**
 * 录屏状态<br>
 * 
 */
public class KinescopeState {
    
    /**
     * 是否中断播放
     */
    private boolean isBreak = false;
    
    /**
     * 播放结束 是/否
     */
    private boolean isStop = true;
    
    /**
     * 倍速 调整值  默认1倍
     */
    private float speedFlag =1f;
    
    /**
     * 是否全屏
     */
    private boolean isFullScreen = false;
    
    /**
     * 是否拖动滑块回放
     */
    private boolean isSliderFrame = false;
    
    /**
     * 播放结束 是/否
     */
    private boolean isRepEnd = false;
    
    /**
     * 是否循环播放
     */
    private boolean isCyclePlay = false;
    
    /**
     * 重新播放
     */
    private boolean isAgainPlay = false;
    
    /**
     * 将回放图片填充类型
     */
    private int replayState = 1;
    
    /**
     * 缩放尺寸 默认 1
     */
    private float zoomScale = 1.0F;
    
    /**
     * 滑动到指定帧 帧号
     */
    private int sliderIndex = 0;
    
    /**
     * 控制面板播放和菜单播放
     */
    private boolean isMenuPlay  =false;
    
    /**
     * 是否可以切换
     */
    private boolean isStopEnable = true;
    
    /**
     * 下一次播放
     */
    private String nextPlayStr = null;
    
    /**
     * 总帧数
     */
    private int frameTotle = 0;
    
    
    /**
     * 构造函数<br>
     * @see [类、类#方法、类#成员]
     */
    public KinescopeState(){
        // init() runs after the field initialisers, so a new state starts with isStop false even
        // though the field is declared true.
        init();
    }
    
    
    /**
     * setSliderIndex clamps against this value, so set it first. While it is still 0, any positive
     * slider index becomes -1.
     */
    public void setFrameTotle(int frameTotle) {
        this.frameTotle = frameTotle;
    }


    public boolean isStopEnable() {
        return isStopEnable;
    }


    public void setStopEnable(boolean isStopEnable) {
        this.isStopEnable = isStopEnable;
    }


    public String getNextPlayStr() {
        return nextPlayStr;
    }


    public void setNextPlayStr(String nextPlayStr) {
        this.nextPlayStr = nextPlayStr;
    }


    public boolean isMenuPlay() {
        return isMenuPlay;
    }


    public void setMenuPlay(boolean isMenuPlay) {
        this.isMenuPlay = isMenuPlay;
    }


    
    
    /**
     * 初始化录屏
     */
    public void init(){
        // Only the playback flags, speed, fill type and slider index are reset. Full screen, zoom,
        // menu play, isStopEnable, nextPlayStr and the frame total keep their values.
        isBreak = false;
        // This differs from the field default of true. Every constructed or re-initialised state
        // reports not stopped.
        isStop = false;
        speedFlag = 1;
        isSliderFrame = false;
        isRepEnd = false;
        isCyclePlay = false;
        isAgainPlay = false;
        replayState = 1;
        sliderIndex = 0;
    }
    
    /**
     * @return 返回 isBreak
     */
    public boolean isBreak() {
        return isBreak;
    }


    /**
     * 设置 isBreak
     * @param isBreak 对isBreak进行赋值
     */
    public void setBreak(boolean isBreak) {
        this.isBreak = isBreak;
    }


    /**
     * @return 返回 isStop
     */
    public boolean isStop() {
        return isStop;
    }


    /**
     * 设置 isStop
     * @param isStop 对isStop进行赋值
     */
    public void setStop(boolean isStop) {
        this.isStop = isStop;
    }


    /**
     * @return 返回 speedFlag
     */
    public float getSpeedFlag() {
        return speedFlag;
    }


    /**
     * 设置 speedFlag
     * @param speedFlag 对speedFlag进行赋值
     */
    public void setSpeedFlag(float speedFlag) {
        this.speedFlag = speedFlag;
    }


    /**
     * @return 返回 isFullScreen
     */
    public boolean isFullScreen() {
        return isFullScreen;
    }


    /**
     * 设置 isFullScreen
     * @param isFullScreen 对isFullScreen进行赋值
     */
    public void setFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }


    /**
     * @return 返回 isSliderFrame
     */
    public boolean isSliderFrame() {
        return isSliderFrame;
    }


    /**
     * 设置 isSliderFrame
     * @param isSliderFrame 对isSliderFrame进行赋值
     */
    public void setSliderFrame(boolean isSliderFrame) {
        this.isSliderFrame = isSliderFrame;
    }


    /**
     * @return 返回 isRepEnd
     */
    public boolean isRepEnd() {
        return isRepEnd;
    }


    /**
     * 设置 isRepEnd
     * @param isRepEnd 对isRepEnd进行赋值
     */
    public void setRepEnd(boolean isRepEnd) {
        this.isRepEnd = isRepEnd;
    }


    /**
     * @return 返回 isCyclePlay
     */
    public boolean isCyclePlay() {
        return isCyclePlay;
    }


    /**
     * 设置 isCyclePlay
     * @param isCyclePlay 对isCyclePlay进行赋值
     */
    public void setCyclePlay(boolean isCyclePlay) {
        this.isCyclePlay = isCyclePlay;
    }


    /**
     * @return 返回 isAgainPlay
     */
    public boolean isAgainPlay() {
        return isAgainPlay;
    }


    /**
     * 设置 isAgainPlay
     * @param isAgainPlay 对isAgainPlay进行赋值
     */
    public void setAgainPlay(boolean isAgainPlay) {
        this.isAgainPlay = isAgainPlay;
    }


    /**
     * @return 返回 replayState
     */
    public int getReplayState() {
        return replayState;
    }


    /**
     * 设置 replayState
     * @param replayState 对replayState进行赋值
     */
    public void setReplayState(int replayState) {
        this.replayState = replayState;
    }


    /**
     * @return 返回 zoomScale
     */
    public float getZoomScale() {
        return zoomScale;
    }


    /**
     * 设置 zoomScale
     * @param zoomScale 对zoomScale进行赋值
     */
    public void setZoomScale(float zoomScale) {
        this.zoomScale = zoomScale;
    }


    /**
     * @return 返回 sliderIndex
     */
    public int getSliderIndex() {
        return sliderIndex;
    }


    /**
     * 设置 sliderIndex
     * @param sliderIndex 对sliderIndex进行赋值
     */
    public void setSliderIndex(int sliderIndex) {
        // Only indexes above the total are clamped, to total - 1. With a total of 100, 150 becomes
        // 99, while 100 is kept as 100. Negative values are stored unchanged.
        this.sliderIndex = sliderIndex;
        if(sliderIndex > frameTotle){
            this.sliderIndex = frameTotle - 1;
        }
    }
}
