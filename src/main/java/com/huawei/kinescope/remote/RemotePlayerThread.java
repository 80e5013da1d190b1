/*
 * Runs a background loop that takes recorded frames from the KinescopeThread's queue, decrypts and
 * decodes each one, waits according to timestamps and speed, and hands the picture to the image
 * panel. For zipType 1, frames are unzipped to raw bytes; an I-frame replaces previImage and any
 * other frame is XORed onto it. Other zip types go through ImageDecoder into previImages.
 * KinescopeState flags steer the loop: break, replay, slider seek and cycle play. startThread
 * begins playback, and destoryThread sets isClose and interrupts until the thread is gone.
 */
package com.huawei.kinescope.remote;

import com.huawei.kinescope.bean.KinescopeFrame;
import com.huawei.kinescope.bean.KinescopeState;
import com.huawei.kinescope.resource.RepResource;
import com.huawei.kinescope.ui.KinescopeImagePanel;
import com.huawei.kinescope.ui.MainPanel;
import com.huawei.kinescope.util.KinescopeUtil;
import com.library.AESHandler;
import com.library.LibException;
import com.library.LoggerUtil;
import com.library.decoder.ImageDecoder;
import com.library.decoder.RLEJPEGUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>功能简述 : 播放远端的录屏解码. <br>
 * 主要是解码部分，并完成在面板上的显示
 * </p>
 * <p>详细说明 : 播放录屏的线程，从解码到显示，同时会有时间戳的更新.</p>
 * 
 */
public class RemotePlayerThread implements Runnable{
    /** 每帧之间休眠的时间 . */
    public static final int per_time = 50;
        
	/**
	 * Set by startThread; destoryThread returns at once while it is still null.
	 */
	private Thread remotePlayerThread;
    /**
     * Checked at the loop head and in the empty-queue wait, and set by destoryThread or when the
     * state reports a break; nothing here resets it, so this object does not play again once it is
     * set.
     */
    private boolean isClose = false;
    
    
    private MainPanel mainPanel;
    private KinescopeImagePanel repImagePanel;
    private KinescopeUtil replayUtil;
    private KinescopeState kinescopeState;
    private KinescopeThread kinescopeThread;
    private ImageDecoder imageDecoder;
    /**
     * This holds the last decoded picture on the zipType 1 path: an I-frame, or a frame XORed
     * onto the picture before it. It is the image passed to setImage.
     */
    private byte[] previImage;
    /**
     * Holds the decoder output for zip types other than 1 and is passed to setNewImages; its type
     * is whatever ImageDecoder returns.
     */
    private Object previImages;
	
	
    /**
     * Gives the producer the same KinescopeState that this thread reads; the null check covers
     * only that call, and run uses kinescopeThread without one.
     */
    public RemotePlayerThread(MainPanel mainPanel, KinescopeState kinescopeState,KinescopeThread kinescopeThread)
	{
		this.mainPanel = mainPanel;
		this.repImagePanel = mainPanel.getKinescopeImagePanel();
		this.kinescopeState = kinescopeState;
		this.kinescopeThread = kinescopeThread;
		this.replayUtil = new KinescopeUtil();
		imageDecoder = new ImageDecoder();
		if(this.kinescopeThread!=null)
		this.kinescopeThread.setKinescopeState(kinescopeState);
		
	}
	
	 /**
	 * 功能描述 : 启动远控回放播放线程.<br>
	 */
	public void startThread(){
	    // Each call creates and starts a new thread running this object, and only the latest is
	    // kept for destoryThread.
	    remotePlayerThread = new Thread(this);
	    remotePlayerThread.setName("RemotePlayerThread");
	    remotePlayerThread.start();
    }
	

    public void run()
    {
    	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	byte[] data = null;
        KinescopeFrame kinescopeFrame = null;
        long preTime = 0L;
        long tempTime = 0L;
        int size = 0;
        int seconds = 0;
        int minites = 0;

        
        int reWidth = 0;
        int reHeigth = 0;
        int zipType = 0;
        int frameNum = 0;
        byte[] temp = null;
        byte[] temDes = null;
        int reallen = 0;
        byte[] tempData = null;
        try {
            // An interrupt from destoryThread ends the loop here or raises InterruptedException
            // from one of the sleeps below.
            while(!isClose && !Thread.interrupted()){
            		data = null;
                    kinescopeFrame = null;
                    temp = null;
                    temDes = null;
                    reallen = 0;
                    tempData = null;
                    
                    
                    size = kinescopeThread.getKinescopeFrames().size();
            		// Polls every per_time ms until the producer has queued a frame or the thread
            		// is closed.
            		while(size == 0 && !isClose)
                    {
                        Thread.sleep(per_time);
            			size = kinescopeThread.getKinescopeFrames().size();
            			
                    }
            		
	                // This base pause is scaled by the speed flag; with speedFlag 1 it is 50*1*3/5
	                // = 30 ms.
	                Thread.sleep((long) (per_time * kinescopeState.getSpeedFlag() * 3 / 5));
	                // 如果停止,则退出线程 
	          		if(kinescopeState.isBreak())
	          		{
	          			isClose=true;
	          			return;
	          		}
				
					mainPanel.stopKinescopeState();					
					
                    // On replay the producer is told to stop. If the newest queued frame is frame
                    // 1, every frame before it is dropped, so playback restarts from there.
                    if(kinescopeState.isAgainPlay())
                    {
                    	kinescopeThread.setStop(true);
                    	Thread.sleep(50);
                    	// 最后一帧为第一帧时，清除旧帧，只保留最后一帧
                    	if(kinescopeThread.getKinescopeFrames().get(kinescopeThread.getKinescopeFrames().size() - 1).getFrameNum()==1){
							while(kinescopeThread.getKinescopeFrames().size() > 1)
							{
							    try{
							        kinescopeThread.getKinescopeFrames().remove(0);
							    }catch(ArrayIndexOutOfBoundsException e){
							        LoggerUtil.error(e.getClass().getName());
							        break;
							    }
								
							}
                    	}
                    }
                    
					
                    try{
                        // Takes the head of the queue; a failed removal is logged and the loop
                        // starts over.
                        kinescopeFrame = kinescopeThread.getKinescopeFrames().remove(0);
                    }catch(ArrayIndexOutOfBoundsException e){
                        LoggerUtil.error(e.getClass().getName());
                        continue;
                    }

					frameNum =  kinescopeFrame.getFrameNum();
                    
					temp = (byte[])kinescopeFrame.getSourceData();
					if(temp==null)
					{
						// A frame without source data ends the thread.
						return ;
					}

					// Encrypted frames start with a 4-byte big-endian plaintext length, so 00 00
					// 01 00 gives reallen 256. The bytes after it are decrypted with the panel's
					// key.
					if (mainPanel.getCompress() == 1) {
						if (temp.length < 4) {
							LoggerUtil.error("invalid frame length");
							continue;
						}
						byte[] cipherData = new byte[temp.length -4];
						for (int i = 0; i < 4; i++) {
					 		reallen += (temp[i] & 0xff) << ((3 - i) * 8);
						}
						System.arraycopy(temp, 4, cipherData, 0, cipherData.length);
						temDes = AESHandler.decryptVideoData(cipherData, mainPanel.getMainPanelCodekey(), cipherData.length);
					}else {
						temDes = temp;
						reallen = temp.length;
					}
					 
				   	// A frame is skipped if it did not decrypt or if the stated length does not
				   	// fit the buffer. The copy below keeps only the first reallen bytes.
				   	if (temDes == null || reallen < 0 || reallen > temDes.length) {
				   		LoggerUtil.error("invalid frame length");
				   		continue;
				   	}
				   	tempData = new byte[reallen];
				   	System.arraycopy(temDes, 0, tempData, 0, tempData.length);
				   	
					reWidth = kinescopeFrame.getWidth();
					reHeigth = kinescopeFrame.getHeight();
					// The zip type is read from the producer for each frame, not from the frame
					// itself.
					zipType = kinescopeThread.getZipNewOldType();
					
					if(zipType==1)
					{
						data = RLEJPEGUtil.unZipData(tempData,reWidth,reHeigth);
					}else
					{
						
					    previImages = imageDecoder.decodeRLEorJPEG0(tempData, reWidth, reHeigth);	
					}
					
					if(zipType==1)
					{
						// An I-frame replaces the picture. Any other frame is XORed onto it, and
						// is skipped until a picture exists.
						if(kinescopeFrame.isIFrame())
						{

						    if(null != data){
						        previImage = new byte[data.length];
						        System.arraycopy(data, 0, previImage, 0, previImage.length);
						    }
						}
						else
						{
						    if(data == null || previImage == null){
	                            continue;
                            }
							
						    byte[] dataImage = replayUtil.xorData(data, previImage);
							if(dataImage == null)
							{
								continue;
							}
							previImage = dataImage;
						}
							
						preTime = kinescopeFrame.getDate();
						if(kinescopeState.isSliderFrame()){
							// During a slider seek, frames are thrown away until the frame number
							// matches the I-frame found for the slider index. previImage is
							// updated before this check, so the skipped frames still feed the XOR
							// chain.
							if(kinescopeThread.findIFrame(kinescopeState.getSliderIndex())==(kinescopeFrame.getFrameNum())){
								kinescopeState.setSliderFrame(false);
								kinescopeState.setSliderIndex(0);
							}else{
								continue;
							}
						}
							
			    	    // 不是单帧,则实现正常的播放过程 
			            if(kinescopeThread.getKinescopeFrames().size() > 1 &&
			               !kinescopeState.isCyclePlay())
					    {
			                // tempTime is not reassigned in this loop, so the gap becomes the
			                // timestamp of queue entry 1 minus this frame's timestamp. After the
			                // removal above, that entry is the second frame still waiting.
			                long stime = preTime - tempTime;
			                if(0L==tempTime){
			                    try{
			                        stime = kinescopeThread.getKinescopeFrames().get(1).getDate()-preTime;
			                    }catch(ArrayIndexOutOfBoundsException e){
			                        LoggerUtil.error(e.getClass().getName());
			                        return;
			                    }
			                }

			                // The gap is capped at 1000 ms, and a negative gap becomes 50 ms here
			                // but 0 ms in the other branch. For example, a 120 ms gap at speedFlag
			                // 2 sleeps 240 ms.
			                if(1000L < stime)
			                    stime = 1000L;
			                else if(stime < 0L)
			                    stime = 50L;
			                Thread.sleep((long)(stime * kinescopeState.getSpeedFlag()));
					                    				                    
					                    
					        repImagePanel.setImage(previImage,reWidth,reHeigth,kinescopeState.getReplayState());
					                       
						}else{
						    // With one frame or none left, or in cycle play, the picture is shown
						    // right after the base pause.
						    repImagePanel.setImage(previImage,reWidth,reHeigth,kinescopeState.getReplayState());
						}
					}else{
						preTime = kinescopeFrame.getDate();
						if(kinescopeState.isSliderFrame()){
							if(kinescopeThread.findIFrame(kinescopeState.getSliderIndex())==(kinescopeFrame.getFrameNum())){
								kinescopeState.setSliderFrame(false);
								kinescopeState.setSliderIndex(0);
							}else
							{
								continue;
							}
						}
					             
			            if(kinescopeThread.getKinescopeFrames().size() > 1 &&
			                    !kinescopeState.isCyclePlay())
					    {
			                 long stime = preTime - tempTime;
			                 if(tempTime == 0L){
			                     try{
			                         stime = kinescopeThread.getKinescopeFrames().get(1).getDate()-preTime;
			                     }catch(ArrayIndexOutOfBoundsException e){
			                         LoggerUtil.error(e.getClass().getName());
			                         return;
			                     }
			                 }
			                 
			                 if(stime > 1000L)
			                    stime = 1000L;
			                 else if(stime < 0L)
			                    stime = 0L;
			                 Thread.sleep((long)(stime * kinescopeState.getSpeedFlag()));
						     repImagePanel.setNewImages(previImages, reWidth, reHeigth);
					    }else{
				           repImagePanel.setNewImages(previImages, reWidth, reHeigth);
					    }
					}
					
					mainPanel.getSouthPanel().getMenuSlider().setValue(kinescopeFrame.getFrameNum());
					mainPanel.getSouthPanel().getFrameLib().setText(RepResource.REP_FRAME + frameNum + '/' + kinescopeThread.getFrameTotle());
					// Elapsed time assumes per_time ms per frame: frame 1500 at speedFlag 1 gives
					// 75000 ms, shown as 1:15.
					seconds = (int)((kinescopeFrame.getFrameNum() * per_time*kinescopeState.getSpeedFlag())/1000)%60;
					minites = (int)((kinescopeFrame.getFrameNum() * per_time*kinescopeState.getSpeedFlag())/1000)/60;
					mainPanel.getSouthPanel().getCurrentFrameLib().setText(minites+":"+seconds );
					seconds = (int)((kinescopeThread.getFrameTotle() * per_time*kinescopeState.getSpeedFlag())/1000)%60;
					minites = (int)((kinescopeThread.getFrameTotle() * per_time*kinescopeState.getSpeedFlag())/1000)/60;
					mainPanel.getSouthPanel().getTotalFrameLib().setText(minites+":"+seconds );
                    LoggerUtil.error(minites + ":" + seconds);
					mainPanel.getSouthPanel().getDateLib().setText(sdf.format(new Date(kinescopeFrame.getDate())));
					mainPanel.getSouthPanel().getGotoTxt().setText(frameNum+"");
					// Frame 1 sets the slider range. If a replay was pending, it also shows the
					// stop view, lets the producer run again and clears the replay flag.
					if(frameNum == 1)
					{
						mainPanel.getSouthPanel().getMenuSlider().setMaximum(kinescopeThread.getFrameTotle());
						this.mainPanel.setTotFrame(kinescopeThread.getFrameTotle());
						
						if(kinescopeState.isAgainPlay())
						{
							mainPanel.viewStopState();
							kinescopeThread.setStop(false);
							kinescopeState.setAgainPlay(false);
						}
						
					}	
					
					// Tells the producer which frame comes next: 0 after the last frame without
					// cycling, 1 after the last frame with cycling, otherwise frameNum+1.
					if(frameNum == kinescopeThread.getFrameTotle() && kinescopeState.isCyclePlay()==false)
						kinescopeThread.setIsNowFrameNum(0);
					else if(frameNum == kinescopeThread.getFrameTotle() && kinescopeState.isCyclePlay())
					    kinescopeThread.setIsNowFrameNum(1);
                    else
						kinescopeThread.setIsNowFrameNum(frameNum+1);
					// Reaching the last frame outside a replay enables stop; without cycle play it
					// also shows the stop view and marks playback as ended.
					if(kinescopeState.isAgainPlay()==false)
					{
						if(frameNum == kinescopeThread.getFrameTotle())
						{
							if(!kinescopeState.isCyclePlay()){
								mainPanel.viewStopState();
								kinescopeState.setRepEnd(true);
							}
							kinescopeState.setStopEnable(true);
						}
					}
					
            }
        }catch(InterruptedException | LibException | NumberFormatException e){
            // An interrupt, library error or number-format error is logged by class name and ends
            // the thread.
            LoggerUtil.error(e.getClass().getName());
        }
    }
	
	
	
   
	 /**
	 * 功能描述 : 停止播放线程，并等待其结束.<br>
	 */
	public void destoryThread(){
	    this.isClose = true;
	    
	    if(null == remotePlayerThread) return;
        try{        
      		// Re-sends the interrupt every 10 ms until run has returned, so this call blocks the
      		// caller until then.
      		while(remotePlayerThread.isAlive())
      		{
              	this.remotePlayerThread.interrupt();
              	Thread.sleep(10);
      		}
        }
        catch(InterruptedException e)
		{
      	    // If the calling thread is itself interrupted, the wait stops and the player thread
      	    // may still be running.
      	    LoggerUtil.error(e.getClass().getName());
		}
    }

}
