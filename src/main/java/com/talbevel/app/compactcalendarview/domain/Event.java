package com.talbevel.app.compactcalendarview.domain;

/**
 * One event shown on the calendar: a dot of the given colour under the day that holds the time
 * (milliseconds since the epoch).
 */
public class Event {

    private final int color;
    private final long timeInMillis;

    public Event(int color, long timeInMillis) {
        this.color = color;
        this.timeInMillis = timeInMillis;
    }

    public int getColor() {
        return color;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }
}
