/*
 * Counts down whole steps on a java.util.Timer and reports each value to a listener, while
 * CountdownTask does the ticking on the timer's own background thread. start reports the initial
 * count at once, then ticks follow after firstDelay and every period milliseconds.
 */
package com.alibaba.security.biometrics.service.build;

import java.util.Timer;

/**
 * 计时器
 */
public class CountdownTimer {
    public Timer timer = null;

    public interface OnTickListener {
        void onTick(int remainingCount);
    }

    public OnTickListener listener;

    public int initialCount = 30;

    public int remainingCount = 30;

    public int firstDelay = 1000;

    public int period = 1000;

    public CountdownTimer(int seconds) {
        this.initialCount = seconds;
        remainingCount = seconds;
    }

    public void setListener(OnTickListener listener) {
        this.listener = listener;
    }

    public boolean isFinished() {
        return remainingCount == 0;
    }

    public void reset() {
        remainingCount = initialCount;
    }

    public void start() {
        remainingCount = initialCount;
        if (null != listener) {
            listener.onTick(initialCount);
        }
        // stop cancels any earlier timer before a new one is made, so only one task ticks; stop
        // also resets the count, which start has already done. For example, seconds 3 reports 3,
        // then 2, 1 and 0 at one-second steps.
        stop();
        timer = new Timer();
        timer.schedule(new CountdownTask(CountdownTimer.this), firstDelay, period);
    }


    public void stop() {
        this.remainingCount = initialCount;
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    public int getRemainingCount() {
        return remainingCount;
    }
}
