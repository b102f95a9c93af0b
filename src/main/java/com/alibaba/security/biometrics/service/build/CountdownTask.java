/*
 * One tick of a CountdownTimer: each run lowers the shared count by one, clamps it at 0 and
 * cancels and drops the timer there, then reports the count to the listener, so the last tick
 * reports 0.
 */
package com.alibaba.security.biometrics.service.build;

import java.util.TimerTask;

public class CountdownTask extends TimerTask {

    public final CountdownTimer countdownTimer;

    public CountdownTask(CountdownTimer countdownTimer) {
        this.countdownTimer = countdownTimer;
    }

    @Override
    public void run() {
        countdownTimer.remainingCount -= 1;
        if (countdownTimer.remainingCount <= 0) {
            countdownTimer.remainingCount = 0;
            if (null != countdownTimer.timer) {
                countdownTimer.timer.cancel();
                countdownTimer.timer = null;
            }
        }

        if (null != countdownTimer.listener) {
            countdownTimer.listener.onTick(countdownTimer.remainingCount);
        }
    }
}
