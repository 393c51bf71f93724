/*
 * Single callback invoked with a duration value on each timer tick.
 */
package com.talbevel.app.interfaces;

public interface IOnTimerTick {
    public void timerTick(long duration);
}
