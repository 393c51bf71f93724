package com.talbevel.app.customcalendar.utils;

import java.util.Calendar;

/**
 * Told of the date the user picks on a HorizontalCalendar and its position in the strip.
 */
public abstract class HorizontalCalendarListener {

    public abstract void onDateSelected(Calendar date, int position);
}
