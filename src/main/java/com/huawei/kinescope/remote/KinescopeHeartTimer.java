package com.huawei.kinescope.remote;

import java.util.TimerTask;

/**
 * Heart Timer.
 */
public class KinescopeHeartTimer extends TimerTask {
    /**
     * kinescope thread of remote leg .
     */
    private KinescopeThread kinescopeThread;

    /**
     * Constructor.
     *
     * @param kinescopeThread
     *            Thread of the remote leg.
     */
    public KinescopeHeartTimer(final KinescopeThread kinescopeThread) {
        this.kinescopeThread = kinescopeThread;
    }

    @Override
    public void run() {
        if (!kinescopeThread.getKinescopeCommu().getSocket().isClosed()) {
            kinescopeThread.getKinescopeCommu().sendData(
                    kinescopeThread.getPackData().heartBeat());
        }
    }
}
