/*
 * Mirrors download progress into the download bar on each timer tick. It stops the timer and
 * destroys the download panel when the thread is missing, the download is complete or the thread
 * reports it is closed.
 */
package com.huawei.kinescope.ui;

import java.util.TimerTask;

/**
 * 定时器功能类
 * 
 *  
 */
class PlayAndDownloadTimerTask extends TimerTask
{

    private MainPanel mp = null;

    public PlayAndDownloadTimerTask(MainPanel mp)
    {
        this.mp = mp;
    }

    /**
     * 定时器操作动作
     */
    public void run()
    {

        // 如果下载的线程为null重置定时器，去除控件
        if (null == mp.getKinescopeThread())
        {
            // The order is cancel, clear the panel's timer reference, then destroy the panel; the
            // return keeps the null thread from being read.
            mp.getDownLoadTimer().cancel();
            mp.setDownLoadTimer(null);
            mp.getDownLoadPanel().destory();
            return;
        }

        // A zero total skips both the bar update and the close check, so a closed thread with
        // total 0 leaves the timer running.
        if (0 != mp.getKinescopeThread().getTotFileSize())
        {
            // Percent done, rounded. For example, 300 of 1200 bytes sets the bar to 25.
            mp.getDownLoadPanel()
                    .getDownLoadBar()
                    .setValue(
                            (int) Math.round((double) mp.getKinescopeThread()
                                    .getNowfileSizes()
                                    / mp.getKinescopeThread()
                                            .getTotFileSize() * 100));

            // isClose lets a closed thread end the timer even when the sizes never match.
            if ((mp.getKinescopeThread().getNowfileSizes() == mp
                    .getKinescopeThread().getTotFileSize())
                    || (mp.getKinescopeThread().isClose()))
            {
                mp.getDownLoadTimer().cancel();
                mp.setDownLoadTimer(null);
                mp.getDownLoadPanel().destory();
            }
        }
    }
}
