/*
 * Plays back a recorded screen session on its own thread: it repeatedly takes the oldest frame
 * from the parser's frame list, decodes it, hands the image to the replay panel and refreshes the
 * slider, frame, time and date labels of the main panel's south panel. It is steered through the
 * shared KinescopeState: break ends the loop, againPlay and cyclePlay rewind to frame 1 through
 * the parser's skip settings, and sliderFrame starts a seek to sliderIndex. The parser's zip type
 * picks the format: type 1 frames are unpacked with RLEJPEGUtil and, unless they are I-frames,
 * rebuilt on top of the previous image, while type 0 frames go through ImageDecoder. startThread
 * must be called before destoryThread.
 */
package com.huawei.kinescope.local;

import com.huawei.kinescope.bean.KinescopeFrame;
import com.huawei.kinescope.bean.KinescopeState;
import com.huawei.kinescope.resource.RepResource;
import com.huawei.kinescope.ui.KinescopeImagePanel;
import com.huawei.kinescope.ui.MainPanel;
import com.huawei.kinescope.util.KinescopeUtil;
import com.library.LibException;
import com.library.LoggerUtil;
import com.library.decoder.ImageDecoder;
import com.library.decoder.JPEGData;
import com.library.decoder.RLEJPEGUtil;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

/**
 * 读取回放文件并播放<br>
 * 
 */
public class NewPlayerThread implements Runnable {
    
    /**
     * 主窗口
     */
    private MainPanel mainPanel;
    
    /**
     * 录屏回放面板
     */
    private KinescopeImagePanel repImagePanel;
    
    /**
     * 录屏状态对象
     */
    private KinescopeState kinescopeState;
    
    /**
     * 解析器
     */
    private RandomAccessFileDataParse newDataParse;
    
    /**
     * 该线程中的该类
     */
    private Thread thread = null;
    
    /**
     * 是否关闭线程
     */
    private boolean isClose = false;
    
    
    /**
     * Last rebuilt image for zip type 1; an I-frame replaces it, any other frame is combined with
     * it, so frames must be decoded in order even when they are not shown.
     */
    private byte[] previImage;
 
    /**
     * Date of the last decoded frame, copied into tempTime once that frame has been handled.
     */
    private long preTime = 0L;
    
    /**
     * Zero means the next frame is shown at once; any other value makes playImage sleep before
     * showing it.
     */
    private long tempTime = 0L;
    
    
    /**
     * 是否滑动到指定的帧
     */
    private boolean isAchieveFrame = false; 
    
    /**
     * Target frame of a pending seek, taken from the slider index.
     */
    private int achieveFrame = 0;
    
    /**
     * Number of the last decoded frame; a seek compares it with the target to tell a backward
     * jump.
     */
    private int nowFrame = 0;
    
    
    /**
     * Decoder result for zip type 0, passed unchanged to setNewImages.
     */
    private Object previImages = null;
    
    private KinescopeUtil replayUtil;
    
    
    private ImageDecoder imageDecoder;
    
    /**
     * 每帧间隔时间(毫秒)
     */
    private int per_time = 50;
    
    
    /**
     * 构造函数<br>
     * 
     * @param mainPanel 主窗口
     * @param kinescopeState 录屏状态对象
     * @param newDataParse 解析器
     * @see [类、类#方法、类#成员]
     */
    public NewPlayerThread(MainPanel mainPanel, KinescopeState kinescopeState, RandomAccessFileDataParse newDataParse) {
        this.mainPanel = mainPanel;
        // The image panel is fetched once here, so later frames all go to this panel.
        this.repImagePanel = mainPanel.getKinescopeImagePanel();
        this.kinescopeState = kinescopeState;
        this.newDataParse = newDataParse;
        replayUtil = new KinescopeUtil();
        // Frame spacing used for the time labels: 88 ms for zip type 1, 50 ms otherwise.
        if (newDataParse.getZipNewOldType() == 1)
        {
            per_time = 88;
        }
        else
        {
            per_time = 50;
        }
        imageDecoder = new ImageDecoder();
    }
    
    /**
     * <功能描述> Image转换为byte[]<br>
     * 
     * @param image
     * @return
     * @see [类、类#方法、类#成员]
     */
    public byte[] imageToBytes(Image image) {
        // JPEG holds no alpha, so the copy is RGB. If ImageIO throws, the error is logged and the
        // method returns whatever bytes were written so far, possibly none.
        BufferedImage bImage = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_RGB);
        Graphics bg = bImage.getGraphics();
        bg.drawImage(image, 0, 0, null);
        bg.dispose();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(bImage, "jpg", out);
        } catch (IOException e) {
           LoggerUtil.error(e.getClass().getName());
        }
        return out.toByteArray();
    }

    @Override
    public void run() {
        // Each pass handles control flags first and then at most one frame, so a seek or rewind
        // takes effect before the next frame is drawn.
        while (!isClose) {
            if (Thread.interrupted())
                break;
            // A break request also sets isClose, so the thread cannot resume this loop afterwards.
            if (kinescopeState.isBreak()) {
                isClose = true;
                break;
            }
            // Called before the flags are read, so anything it changes in the state applies to
            // this pass.
            mainPanel.checkKinescopeState();
            //重新播放
            if(kinescopeState.isAgainPlay()){
                // Rewinding to frame 1; the flag is cleared only once frame 1 arrives, so the
                // rewind is requested again on each pass until then.
                newDataParse.setSkipFrame(true);
                newDataParse.setSkipFramePos(1);
                tempTime = 0L;
            }
            //滑块滑动
            if (kinescopeState.isSliderFrame()) {
                // Cleared first so one slider move gives exactly one seek.
                kinescopeState.setSliderFrame(false);
                isAchieveFrame = true;
                achieveFrame =  kinescopeState.getSliderIndex();
                newDataParse.setSkipFrame(true);
                // The parser is told the current frame along with the target position.
                newDataParse.setNowFrame(nowFrame);
                newDataParse.setSkipFramePos(kinescopeState.getSliderIndex());
                mainPanel.getSouthPanel().getMenuSlider().setValue(achieveFrame);
                mainPanel.getSouthPanel().getFrameLib().setText(RepResource.REP_FRAME + achieveFrame + "/" + newDataParse.getFrameTotle());
                //当前时间
                int seconds = (int)((achieveFrame * per_time * kinescopeState.getSpeedFlag()/ 1000) % 60);
                // Time is frame × per_time × speedFlag in ms; e.g. frame 1500 at 50 ms and speed 1
                // gives 75000 ms, shown as 1:15.
                int minites = (int)((achieveFrame * per_time * kinescopeState.getSpeedFlag() / 1000) / 60);
                mainPanel.getSouthPanel().getCurrentFrameLib().setText("" + minites + ":" + seconds);
                //总共时间
                seconds = (int)((newDataParse.getFrameTotle() * per_time *kinescopeState.getSpeedFlag() / 1000) % 60);
                minites = (int)((newDataParse.getFrameTotle()* per_time * kinescopeState.getSpeedFlag() / 1000) / 60);
                mainPanel.getSouthPanel().getTotalFrameLib().setText("" + minites + ":" + seconds);
                //GOTO
                mainPanel.getSouthPanel().getGotoTxt().setText(achieveFrame+"");
                // Reset so a later setSliderIndex starts from 0; the target is already held in
                // achieveFrame.
                kinescopeState.setSliderIndex(0);
                // The wait cursor stays until playImage reaches the target frame and sets the
                // default cursor back.
                repImagePanel.getImagePanel().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                tempTime = 0L;
            }
            // 读取录屏数据
            if (newDataParse.getKinescopeFrames().size() == 0) {
                // Nothing to play yet: poll again after 50 ms rather than spin.
                try {
                    Thread.sleep(50);
                    continue;
                } catch (InterruptedException e) {
                   LoggerUtil.error(e.getClass().getName());
                    continue;
                }
            }
            KinescopeFrame kinescopeFrame = null;
            try
            {
                // Frames are consumed oldest first; a removed frame is never seen again.
                kinescopeFrame = newDataParse.getKinescopeFrames().remove(0);
            }
            catch (ArrayIndexOutOfBoundsException e) 
            {
                LoggerUtil.error(e.getClass().getName());
                return;
            }
            //快速滑动定位
            if(isAchieveFrame && achieveFrame < nowFrame && null != newDataParse.getIndexData() && newDataParse.getIndexData().size() != 0){
               // During a backward seek with index data, frames are dropped undecoded until the
               // one the parser marked as skip frame arrives; that match clears the mark with 0.
               if(kinescopeFrame.getFrameNum() != newDataParse.getSkipFrame()){
                   continue;
               }else{
                   newDataParse.setSkipFrame(0);
               }
            }
            playImage(kinescopeFrame);
            //重播的快进效果
            if(kinescopeFrame.getFrameNum() == 1){
                // Reaching frame 1 completes a rewind: the again-play flag and the parser's skip
                // setting are cleared and the stopped view is restored.
                if (kinescopeState.isAgainPlay()){
                    kinescopeState.setAgainPlay(false);
                    newDataParse.setSkipFrame(false);
                    newDataParse.setSkipFramePos(0);
                    this.mainPanel.viewStopState();
                }
                // Slider range and total are refreshed at frame 1, once the parser knows the frame
                // total.
                mainPanel.getSouthPanel().getMenuSlider().setMaximum(newDataParse.getFrameTotle());
                mainPanel.setTotFrame(newDataParse.getFrameTotle());
            }
            // The last frame ends playback; all three branches either rewind to frame 1 or hand
            // over to initAgainPlay.
            if(kinescopeFrame.getFrameNum() == newDataParse.getFrameTotle()){
                //循环播放
                if(kinescopeState.isCyclePlay()){
                    newDataParse.setSkipFrame(true);
                    newDataParse.setSkipFramePos(1);
                    tempTime= 0L;
                }else
                //控制台播放
                if(kinescopeState.isMenuPlay()){
                    // When the control dialog reports true, initAgainPlay takes over and the loop
                    // skips the rewind below.
                    if(mainPanel.getKinControlDialog().setMenuPlay()){
                        mainPanel.initAgainPlay();
                        continue;
                    }
                    // Play/stop is toggled and the stream rewound, so the next play starts from
                    // frame 1.
                    mainPanel.playAndStop();
                    newDataParse.setSkipFrame(true);
                    newDataParse.setSkipFramePos(1);
                    tempTime= 0L;
                }
                else{
                    mainPanel.playAndStop();
                    newDataParse.setSkipFrame(true);
                    newDataParse.setSkipFramePos(1);
                    tempTime= 0L;
                }
            }
        }

    }

    
    /**
     * <根据图片数据播放>
     * 
     * @param kinescopeFrame 图片数据对象
     * @return 是否播放
     * @see [类、类#方法、类#成员]
     */
    public boolean playImage(KinescopeFrame kinescopeFrame) {
      //跳帧播放
        boolean play = true;
        // While seeking, tempTime is forced to 0 so no frame on the way to the target is delayed.
        if(isAchieveFrame)
        {
            if (newDataParse.getZipNewOldType() == 1)
            {
                // Type 1 frames before the target are still decoded to keep previImage current,
                // but not shown.
                if(kinescopeFrame.getFrameNum() < achieveFrame)
                {
                    play = false;
                }
                else
                {
                    repImagePanel.getImagePanel().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    isAchieveFrame = false;
                    achieveFrame = 0;
                    play = true;
                }
            }
            else
            {
                // Type 0 frames before the target are shown as they pass; only the cursor and seek
                // state wait for the target.
                if(kinescopeFrame.getFrameNum() >= achieveFrame)
                {
                    repImagePanel.getImagePanel().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    isAchieveFrame = false;
                    achieveFrame = 0;
                }
            }
            tempTime = 0L;
        }
        /**
         * 数据流
         */
        byte[] temp = (byte[]) kinescopeFrame.getSourceData();
        // A frame without data is skipped: nothing is shown and no label or nowFrame changes.
        if(temp == null){
            return false;
        }
        /**
         * 拷贝数据
         */
        byte[] tempData = new byte[temp.length];
        // The decoder works on a copy, so the frame's own array is not what gets passed to it.
        System.arraycopy(temp, 0, tempData, 0, tempData.length);
        int reWidth = kinescopeFrame.getWidth();
        int reHeigth = kinescopeFrame.getHeight();
        //解析图片
        int zipType = newDataParse.getZipNewOldType();
        byte[] data = null;
        try {
            if(zipType == 1)
            {
                // A LibException here leaves data null, which makes the type 1 path below return
                // false.
                data = RLEJPEGUtil.unZipData(tempData, reWidth, reHeigth);
            }
            else if(zipType == 0)
            {
                if (kinescopeFrame.getDqt() > 0)
                {
                    // A dqt of 0 leaves the table setting alone; a value n selects n - 1, e.g. 3
                    // selects 2.
                    JPEGData.setDqttags(kinescopeFrame.getDqt() - 1); 
                }
                // If this throws, previImages keeps the image from the previous frame and that
                // image is passed on.
                previImages = imageDecoder.decodeRLEorJPEG0(tempData,reWidth,reHeigth);
            }
        } catch (LibException e1) {
           LoggerUtil.error(e1.getClass().getName());
        }
        if (zipType == 1)
        {
            if(null == data){
                return false;
            }
            // An I-frame is copied whole, so later decoding never writes into the unpacked buffer.
            if(kinescopeFrame.isIFrame()){
                previImage = new byte[data.length];
                System.arraycopy(data, 0, previImage, 0, previImage.length);
            } else{
                // A non-I-frame is combined with the previous image; a null result stops this
                // frame before anything is shown.
                previImage = replayUtil.xorData(data, previImage);
                if(previImage==null){
                    return false;
                }
            }
            this.nowFrame = kinescopeFrame.getFrameNum();
            preTime = kinescopeFrame.getDate();
            if(play){
                if(tempTime == 0L){
                    repImagePanel.setImage(previImage, reWidth, reHeigth, kinescopeState.getReplayState());
                }else{
                    try {
                        // The pause grows with speedFlag: at 2.0 it is 160 ms, at 0.5 it is 40 ms.
                        long stime = 80;
                        Thread.sleep((long) (stime * kinescopeState.getSpeedFlag()));
                        repImagePanel.setImage(previImage, reWidth, reHeigth, kinescopeState.getReplayState());
                    } catch (InterruptedException e) {
                    }
                }
            }
        }else{
            if(null == previImages){
                return false;
            }
            // nowFrame advances even for frames hidden during a seek, keeping backward-seek
            // detection current.
            this.nowFrame = kinescopeFrame.getFrameNum();
            preTime = kinescopeFrame.getDate();
            if(play){
                if(tempTime == 0L){
                    repImagePanel.setNewImages(previImages, reWidth, reHeigth);
                }else{
                    try {
                        long stime = 80;
                        Thread.sleep((long) (stime * kinescopeState.getSpeedFlag()));
                        repImagePanel.setNewImages(previImages, reWidth, reHeigth);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
        //进度条
        mainPanel.getSouthPanel().getMenuSlider().setValue(kinescopeFrame.getFrameNum());
        // Labels are updated for every decoded frame, shown or not, so during a type 1 seek they
        // run up to the target.
        mainPanel.getSouthPanel().getFrameLib().setText(RepResource.REP_FRAME + kinescopeFrame.getFrameNum() + "/" + newDataParse.getFrameTotle());
        //当前时间
        int seconds = (int)((kinescopeFrame.getFrameNum() * per_time * kinescopeState.getSpeedFlag() / 1000) % 60);
        int minites = (int)((kinescopeFrame.getFrameNum() * per_time * kinescopeState.getSpeedFlag() / 1000) / 60);
        mainPanel.getSouthPanel().getCurrentFrameLib().setText("" + minites + ":" + seconds);
        //总共时间
        seconds = (int)((newDataParse.getFrameTotle() * per_time * kinescopeState.getSpeedFlag() / 1000) % 60);
        minites = (int)((newDataParse.getFrameTotle() * per_time * kinescopeState.getSpeedFlag() / 1000) / 60);
        mainPanel.getSouthPanel().getTotalFrameLib().setText("" + minites + ":" + seconds);
        
        // A date of -1 marks a frame without a timestamp and leaves the date label as it was.
        if(kinescopeFrame.getDate() != -1){
            SimpleDateFormat sdf =   new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
            mainPanel.getSouthPanel().getDateLib().setText(sdf.format(new Date(kinescopeFrame.getDate())));
        }
        //GOTO
        mainPanel.getSouthPanel().getGotoTxt().setText(kinescopeFrame.getFrameNum()+"");
        // From here on tempTime is non-zero unless the frame's date was 0, so following frames get
        // the pause in front of them.
        tempTime = preTime;
        return true;
    }

    /**
     * 启动线程
     */
    public void startThread() {
        // Cleared so a fresh thread runs the loop after an earlier destoryThread.
        isClose = false;
        thread = new Thread(this);
        thread.setName("NewPlayerThread");
        thread.start();
    }

    /**
     * 销毁线程
     */
    public void destoryThread() {
        isClose = true;
        // Blocks the caller, interrupting the thread every 10 ms, until run has returned; thread
        // is null unless startThread was called first.
        while (thread.isAlive()) {
            try {
                thread.interrupt();
                Thread.sleep(10L);
            } catch (InterruptedException e) {
               LoggerUtil.error(e.getClass().getName());
            }
        }
    }
}
