/*
 * Wraps Android's CountDownTimer so a countdown can stop and go on later: each start() builds a
 * new timer from millisRemaining, and every tick writes the time left back into that field. So a
 * later start() goes on from the last tick's value. isPaused is true before the first start() and
 * after pause() or cancel(), and only then does start() make a timer. Every start() also
 * overwrites the static countDownTimer shared by all instances.
 */
package com.talbevel.app.util;

import android.os.CountDownTimer;

/**
 * A CountDownTimer that can be paused: start() after pause() goes on from the time that was left.
 */
public abstract class CountDownTimerPausable {

    // The most recently started timer of any instance.
    public static CountDownTimer countDownTimer = null;

    // This instance's own running timer.
    private CountDownTimer timer = null;

    private final long countDownInterval;
    /**
     * Written on each tick and set to 0 on finish. cancel() leaves it as is, so start() after
     * cancel() still goes on from the last tick.
     */
    private long millisRemaining;
    /**
     * Starts true so that the first start() creates and runs a timer.
     */
    private boolean isPaused = true;

    public CountDownTimerPausable(long millisInFuture, long countDownInterval) {
        this.millisRemaining = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized void start() {
        // A second start() while the timer runs does nothing, so two timers never count for one
        // instance.
        if (isPaused) {
            timer = new CountDownTimer(millisRemaining, countDownInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    millisRemaining = millisUntilFinished;
                    CountDownTimerPausable.this.onTick(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    millisRemaining = 0;
                    CountDownTimerPausable.this.onFinish();
                }
            };
            // Replaces whatever timer another instance put here.
            countDownTimer = timer;
            timer.start();
            isPaused = false;
        }
    }

    public synchronized void pause() {
        if (!isPaused && timer != null) {
            // Cancelling stops further ticks; millisRemaining keeps the value from the last tick,
            // for example 4,000 ms.
            timer.cancel();
        }
        isPaused = true;
    }

    public synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
        }
        isPaused = true;
    }
}
