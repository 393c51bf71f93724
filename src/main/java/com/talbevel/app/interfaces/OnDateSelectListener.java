/*
 * Callbacks for a chosen date or time given as text plus its format; each is also overloaded with
 * a Calendar or a millisecond time value.
 */
package com.talbevel.app.interfaces;

import java.util.Calendar;

public interface OnDateSelectListener
{
	public void onDateSet(String date, String dateFormat);

	public void onTimeSet(String time, String timeFormat);

	public void onDateSet(String date, String dateFormat, Calendar calendar);

	void onTimeSet(String time, String timeFormat, long timeInMilli);


	}
