/*
 * Keeps the download bar in step with the recording thread's byte counts on each timer tick. It
 * tears down the timer and the download panel once the thread is gone or the current size equals
 * the total size.
 */
package com.huawei.kinescope.ui;

import java.util.TimerTask;

/**
 * 定时器的功能类，刷新下载bar
 * 
 *  
 */
class OnlyDownloadTimerTask extends TimerTask
{

    private MainPanel mp = null;

    public OnlyDownloadTimerTask(MainPanel mp)
    {
        this.mp = mp;
    }

    /**
     * 定时器刷新每次的动作
     */
    public void run()
    {
        // With no thread there is nothing to track. The timer is cancelled, its reference cleared
        // and the panel destroyed, and the return skips the reads that would use the null thread.
        if (null == mp.getKinescopeThread())
        {
            mp.getDownLoadTimer().cancel();
            mp.setDownLoadTimer(null);
            mp.getDownLoadPanel().destory();
            return;
        }
        // A total of zero is skipped to avoid dividing by it, so the timer keeps running.
        if (0 != mp.getKinescopeThread().getTotFileSize())
        {
            mp.getDownLoadPanel()
                    .getDownLoadBar()
                    .setValue(
                            (int) Math.round((double) mp.getKinescopeThread()
                                    .getNowfileSizes()
                                    / mp.getKinescopeThread().getTotFileSize()
                                    * 100));

            // Only an exact match of current and total size ends the task.
            if (mp.getKinescopeThread().getNowfileSizes() == mp
                    .getKinescopeThread().getTotFileSize())
            {
                // 首先停止定时器
                mp.getDownLoadTimer().cancel();
                mp.setDownLoadTimer(null);

                mp.getDownLoadPanel().destory();
            }
        }
    }
}
