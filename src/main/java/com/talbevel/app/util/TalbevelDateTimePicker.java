/*
 * A DialogFragment that shows a date picker or a 24-hour time picker, depending on the mode string
 * in DateTime ("Date", "Time" or "TimeMili"), and reports the choice as formatted text to an
 * OnDateSelectListener. Constructors store the mode, a tag that is handed back unchanged, optional
 * minimum and maximum day offsets, start and preselected date strings and a base calendar.
 * onSaveInstanceState writes these to a bundle and onCreateDialog reads them back. onCreateDialog
 * builds the dialog and its limits, and onDateSet and onTimeSet are the platform dialogs'
 * callbacks. The two getCurrentDateAndTime helpers work out today plus a number of days, as text
 * or as milliseconds.
 */
package com.talbevel.app.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.talbevel.app.interfaces.OnDateSelectListener;
import com.talbevel.app.uilib.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class TalbevelDateTimePicker extends DialogFragment
        implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    private long selectedDateTimeApp;
    private Calendar calendar;
    /**
     * Mode string, compared ignoring case. onCreateDialog and onTimeSet dereference it, so it must
     * be set before the dialog is shown.
     */
    private String DateTime;
    /**
     * Pattern with a 12-hour clock and AM/PM marker after the date, joined by a dash. Locale.US
     * keeps the digits and markers in ASCII whatever the default locale is.
     */
    private SimpleDateFormat simpleDateFormatDateTime = new SimpleDateFormat("dd/MM/yyyy-hh:mm a", Locale.US);

    private SimpleDateFormat simpleDateFormatDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    private SimpleDateFormat simpleDateFormatTime = new SimpleDateFormat("hh:mm a", Locale.US);

    /**
     * 24-hour pattern, for example "14:05", used in TimeMili mode.
     */
    private SimpleDateFormat simpleDateFormatTimeNew = new SimpleDateFormat("HH:mm", Locale.US);
    /**
     * Tag handed back to the listener with each result. In the helper methods it picks the output
     * format instead.
     */
    private String viewToSetDatTime;
    /**
     * When true, and there is neither a minimum duration nor a start date, past dates stay
     * selectable.
     */
    private boolean needPreviouscalender = false;
    private Context context;
    private OnDateSelectListener onDateSelectListener;
    private String selectedDateTime;
    private String startDateTime;
    /**
     * "parseInDate" makes start and selected strings parse as dd/MM/yyyy; any other value uses the
     * date-time pattern. It is dereferenced whenever selectedDateTime is set, or when minDuration
     * and startDateTime are both set.
     */
    private String parseFormat;
    /**
     * Day counts stored as decimal strings and read with Integer.parseInt; non-numeric text throws
     * NumberFormatException in onCreateDialog.
     */
    private String minDuration;
    private String maxDuration;
    /**
     * Caller's calendar. onDateSet changes it in place, and TimeMili mode in onTimeSet requires it
     * to be non-null.
     */
    private Calendar calendarDateInsatnce;

    /**
     * Used by the framework to recreate the picker; onSaveInstanceState keeps what the other
     * constructors set.
     */
    public TalbevelDateTimePicker() {
    }

    /**
     * The listener is cast right away, so an object that does not implement OnDateSelectListener
     * throws ClassCastException here.
     */
    public TalbevelDateTimePicker(Object listener, Context context, String dateTime, String viewToSetCurrentDatTime) {
        // 1. Pass your fragment class
        onDateSelectListener = (OnDateSelectListener) listener;
        this.context = context;
        DateTime = dateTime;
        viewToSetDatTime = viewToSetCurrentDatTime;
    }

    /**
     * Adds limits: min and Max are day offsets, startDateTime is the base date they are added to,
     * and selectedDateTime is the date the picker opens on.
     */
    public TalbevelDateTimePicker(Object listener, Context context, String dateTime, String viewToSetCurrentDatTime, String min, String Max, String startDateTime, String selectedDateTime, String parseFormat) {
        // 1. Pass your fragment class
        onDateSelectListener = (OnDateSelectListener) listener;
        this.context = context;
        DateTime = dateTime;
        viewToSetDatTime = viewToSetCurrentDatTime;
        this.minDuration = min;
        this.maxDuration = Max;
        this.startDateTime = startDateTime;
        this.selectedDateTime = selectedDateTime;
        this.parseFormat = parseFormat;
    }

    public TalbevelDateTimePicker(Object listener, Context context, String dateTime, String viewToSetCurrentDatTime, Calendar calendarDateInsatnce) {
        // 1. Pass your fragment class
        onDateSelectListener = (OnDateSelectListener) listener;
        this.context = context;
        DateTime = dateTime;
        viewToSetDatTime = viewToSetCurrentDatTime;
        this.calendarDateInsatnce = calendarDateInsatnce;
    }


    /**
     * With only a context, DateTime stays null, so this form suits the helper methods and cannot
     * build a dialog.
     */
    public TalbevelDateTimePicker(Context context) {

        this.context = context;
    }

    public TalbevelDateTimePicker(Context context, Calendar calendarDateInsatnce) {

        this.context = context;
        this.calendarDateInsatnce = calendarDateInsatnce;
    }

    public TalbevelDateTimePicker(Object listener, Context context, String dateTime, String viewToSetCurrentDatTime, boolean needPreviouscalender) {
        // 1. Pass your fragment class
        onDateSelectListener = (OnDateSelectListener) listener;
        this.context = context;
        DateTime = dateTime;
        viewToSetDatTime = viewToSetCurrentDatTime;
        this.needPreviouscalender = needPreviouscalender;
    }

    /**
     * With a null date, takes now, adds duration days only if positive, and formats by mode:
     * "both" as date-time, "date" as date, and "time" or "timenext" as time only. Any other mode
     * returns null, and a null mode throws. With a date string, parses dd/MM/yyyy, adds the days
     * and always returns date-only text; a parse failure returns null. Adding to DAY_OF_YEAR rolls
     * the month and year over, so 31/01 plus 1 gives 01/02.
     */
    public String getCurrentDateAndTime(String selectedDateTimeFromToDate, int duration, String viewToSetDatTime) {

        calendar = GregorianCalendar.getInstance();
        if (selectedDateTimeFromToDate == null) {
            if (duration > 0)
                calendar.add(Calendar.DAY_OF_YEAR, duration);
            if (viewToSetDatTime.equalsIgnoreCase("both")) {
                return simpleDateFormatDateTime.format(calendar.getTime());
            } else if (viewToSetDatTime.equalsIgnoreCase("date")) {
                return simpleDateFormatDate.format(calendar.getTime());
            } else if (viewToSetDatTime.equalsIgnoreCase("time")) {
                return simpleDateFormatTime.format(calendar.getTime());
            } else if (viewToSetDatTime.equalsIgnoreCase("timenext")) {
                return simpleDateFormatTime.format(calendar.getTime());
            }
        } else if (selectedDateTimeFromToDate != null) {
            try {
                calendar.setTime(simpleDateFormatDate.parse(selectedDateTimeFromToDate));
                if (duration > 0)
                    calendar.add(Calendar.DAY_OF_YEAR, duration);
                return simpleDateFormatDate.format(calendar.getTime());
            } catch (ParseException e) {

                e.printStackTrace();
            }

        }

        return null;
    }

    /**
     * Same steps as getCurrentDateAndTime but returns epoch milliseconds; unknown modes and parse
     * failures return 0.
     */
    public long getCurrentDateAndTimeNew(String selectedDateTimeFromToDate, int duration, String viewToSetDatTime) {

        calendar = GregorianCalendar.getInstance();
        if (selectedDateTimeFromToDate == null) {
            if (duration > 0)
                calendar.add(Calendar.DAY_OF_YEAR, duration);
            if (viewToSetDatTime.equalsIgnoreCase("both")) {
                return calendar.getTimeInMillis();
            } else if (viewToSetDatTime.equalsIgnoreCase("date")) {
                return calendar.getTimeInMillis();
            } else if (viewToSetDatTime.equalsIgnoreCase("time")) {
                return calendar.getTimeInMillis();
            } else if (viewToSetDatTime.equalsIgnoreCase("timenext")) {
                // Only "timenext" adds one hour on top, which can carry into the next day; for
                // example 23:30 becomes 00:30 the following day.
                calendar.add(Calendar.HOUR, 1);
                return calendar.getTimeInMillis();
            }
        } else if (selectedDateTimeFromToDate != null) {
            try {
                calendar.setTime(simpleDateFormatDate.parse(selectedDateTimeFromToDate));
                if (duration > 0)
                    calendar.add(Calendar.DAY_OF_YEAR, duration);
                return calendar.getTimeInMillis();
            } catch (ParseException e) {

                e.printStackTrace();
            }

        }

        return 0;
    }


    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // Reports nothing unless the picker view is currently shown.
        if (datePicker.isShown()) {
            if (calendarDateInsatnce != null) {
                // A supplied calendar is reused and changed in place, so it keeps its time of day
                // and the caller's object holds the new date.
                calendar = calendarDateInsatnce;
            } else {
                calendar = Calendar.getInstance();
            }
            calendar.set(Calendar.YEAR, year);
            // The picker's month is 0-based, the same as Calendar.MONTH, so it is stored without
            // adjustment.
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            onDateSelectListener.onDateSet(simpleDateFormatDate.format(calendar.getTime()), viewToSetDatTime, calendar);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A listener screen is found again through its fragment manager once both are recreated.
        if (onDateSelectListener instanceof Fragment)
            getParentFragmentManager().putFragment(outState, "listener", (Fragment) onDateSelectListener);
        // These keys must match the ones onCreateDialog reads back.
        outState.putString("DateTime", DateTime);
        outState.putString("viewToSetDatTime", viewToSetDatTime);
        outState.putBoolean("needPreviouscalender", needPreviouscalender);
        outState.putString("selectedDateTime", selectedDateTime);
        outState.putString("startDateTime", startDateTime);
        outState.putString("parseFormat", parseFormat);
        outState.putString("minDuration", minDuration);
        outState.putString("maxDuration", maxDuration);
        // Calendar is Serializable, so it can go into the bundle as is.
        outState.putSerializable("calendarDateInsatnce", calendarDateInsatnce);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // On recreation the fields are empty, so every value, and the context from the hosting
            // activity, is restored from the bundle before any of them is used.
            context = getActivity();
            onDateSelectListener = (OnDateSelectListener) getParentFragmentManager().getFragment(savedInstanceState, "listener");
            DateTime = savedInstanceState.getString("DateTime");
            viewToSetDatTime = savedInstanceState.getString("viewToSetDatTime");
            needPreviouscalender = savedInstanceState.getBoolean("needPreviouscalender");
            selectedDateTime = savedInstanceState.getString("selectedDateTime");
            startDateTime = savedInstanceState.getString("startDateTime");
            parseFormat = savedInstanceState.getString("parseFormat");
            minDuration = savedInstanceState.getString("minDuration");
            maxDuration = savedInstanceState.getString("maxDuration");
            calendarDateInsatnce = (Calendar) savedInstanceState.getSerializable("calendarDateInsatnce");
        }

        if (DateTime.equalsIgnoreCase("Date")) {


            // The date picker opens on today; the later steps may move it and set limits.
            calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(context, this, year, month, day);
            dialog.setCanceledOnTouchOutside(false);
            if (minDuration == null) {

                // With no minimum duration, today becomes the earliest date unless past dates are
                // allowed or a start date is given.
                if (!needPreviouscalender && startDateTime == null) {
                    dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                }

                // A start date parsed as dd/MM/yyyy becomes the earliest date, whatever
                // needPreviouscalender says. If parsing fails, no minimum is set.
                if (startDateTime != null) {
                    try {
                        if (startDateTime != null)
                            calendar.setTime(simpleDateFormatDate.parse(startDateTime));
                        dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else if (minDuration != null) {
                try {

                    // The start is parsed as the parseFormat value says. Without a start, the
                    // calendar still holds today, so the offset counts from today.
                    if (startDateTime != null)
                        if (parseFormat.equalsIgnoreCase("parseInDate")) {
                            calendar.setTime(simpleDateFormatDate.parse(startDateTime));
                        } else {
                            calendar.setTime(simpleDateFormatDateTime.parse(startDateTime));
                        }

                    // For example, minDuration "2" and no start makes the day after tomorrow the
                    // earliest date.
                    if (minDuration != null)
                        calendar.add(Calendar.DAY_OF_YEAR, Integer.parseInt(minDuration));

                    dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Opens the picker on the preselected date. The shared calendar is overwritten here,
            // so the minimum must already have been set above.
            if (selectedDateTime != null && selectedDateTime != null) {
                try {

                    if (parseFormat.equalsIgnoreCase("parseInDate")) {
                        calendar.setTime(simpleDateFormatDate.parse(selectedDateTime));
                    } else {
                        calendar.setTime(simpleDateFormatDateTime.parse(selectedDateTime));
                    }
                    dialog.getDatePicker().updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }


            // The maximum is startDateTime parsed with the date-time pattern plus maxDuration
            // days. If parsing fails, the exception is printed and no maximum is set.
            if (maxDuration != null && maxDuration != null && startDateTime != null) {
                try {

                    calendar.setTime(simpleDateFormatDateTime.parse(startDateTime));

                    if (maxDuration != null)
                        calendar.add(Calendar.DAY_OF_YEAR, Integer.parseInt(maxDuration));

                    dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }

            return dialog;
        } else if (DateTime.equalsIgnoreCase("Time")) {
            calendar = Calendar.getInstance();
            // A 24-hour time picker starting at 00:00.
            TimePickerDialog dialog = new TimePickerDialog(context, this, 0, 0, true);
            dialog.setCanceledOnTouchOutside(false);
            // The negative button is replaced, so pressing it still reports a time: the one
            // captured when the dialog was built, formatted hh:mm a, with the tag.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.cancel_btn_heading), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {


                    Log.e("current time", calendar.getTime().toString());
                    onDateSelectListener.onTimeSet(simpleDateFormatTime.format(calendar.getTime()), viewToSetDatTime);


                }
            });
            return dialog;
        } else if (DateTime.equalsIgnoreCase("TimeMili")) {
            calendar = Calendar.getInstance();
            // Same as Time mode, except that the negative button reports HH:mm text and the
            // captured time in milliseconds.
            TimePickerDialog dialog = new TimePickerDialog(context, this, 0, 0, true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.cancel_btn_heading), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {


                    Log.e("current time", calendar.getTime().toString());
                    onDateSelectListener.onTimeSet(simpleDateFormatTimeNew.format(calendar.getTime()), viewToSetDatTime, calendar.getTimeInMillis());


                }
            });
            return dialog;
        }

        // Any other mode produces no dialog.
        return null;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        // TimeMili sets the chosen hour and minute on the supplied calendar, which must be
        // non-null, so its date is kept. It then reports HH:mm text and that time in milliseconds
        // plus selectedDateTimeApp.
        if (DateTime.equalsIgnoreCase("TimeMili")) {
            SimpleDateFormat simpleDateFormatTimeNew = new SimpleDateFormat("HH:mm", Locale.US);
            calendar = calendarDateInsatnce;
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            onDateSelectListener.onTimeSet(simpleDateFormatTimeNew.format(calendar.getTime()), viewToSetDatTime, calendar.getTimeInMillis() + selectedDateTimeApp);
        } else {

            SimpleDateFormat simpleDateFormatTime = new SimpleDateFormat("hh:mm a", Locale.US);
            // Other modes put the chosen time on today's date and report 12-hour text; for example
            // 14 and 5 give "02:05 PM".
            calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            onDateSelectListener.onTimeSet(simpleDateFormatTime.format(calendar.getTime()), viewToSetDatTime);

        }
    }
}
