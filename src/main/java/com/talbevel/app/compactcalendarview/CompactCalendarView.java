/*
 * Draws one month as a grid of seven columns and seven rows: row 0 holds the weekday initials and
 * rows 1 to 6 hold the days of the month. Events are filed in a map by a day key, and onDraw looks
 * up each day by the same key to draw its dots. Every touch goes to a GestureDetector. A tap is
 * turned into a day by dayAt, which uses the same cell arithmetic as onDraw, and a fling calls
 * scrollMonth. currentMonth is kept at midnight on the first day of the shown month, and
 * firstColumn, dayAt and onDraw all rely on that.
 */
package com.talbevel.app.compactcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.talbevel.app.compactcalendarview.domain.Event;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Month calendar: a row of weekday initials and the days of the shown month in a grid, with a dot
 * for each event (up to three) under its day. A tap on a day reports the day, a horizontal swipe
 * moves to the next or previous month and reports its first day.
 */
public class CompactCalendarView extends View {

    /**
     * Only this many dots are drawn under a day; further events stay stored but are not shown.
     */
    private static final int MAX_DOTS = 3;
    /**
     * One header row plus six week rows. The most cells a month needs is 37, when the first day
     * falls in column 6 and the month has 31 days; the last of them lands in row 36 / 7 + 1 = 6,
     * so six week rows are enough.
     */
    private static final int ROWS = 7;

    private CompactCalendarViewListener listener;
    /**
     * Always midnight on day 1 of the shown month. Callers read it or work on clones of it, except
     * scrollMonth, which moves it by whole months.
     */
    private final Calendar currentMonth = Calendar.getInstance(Locale.getDefault());
    /**
     * The highlighted day. Its time of day does not matter because it is compared only through
     * dayKey. It is null after a scroll when firstDayOfMonthSelected is false, and then no day is
     * highlighted.
     */
    private Calendar selectedDay;
    private boolean mondayAsFirstDay = true;
    /**
     * Read only by scrollMonth, so changing it affects only later swipes.
     */
    private boolean firstDayOfMonthSelected = true;
    /**
     * Events keyed by day (year * 10000 + month * 100 + day of month).
     */
    private final Map<Integer, List<Event>> events = new HashMap<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Receives every touch through onTouchEvent and turns it into the tap and fling callbacks
     * below.
     */
    private final GestureDetector gestureDetector;

    public interface CompactCalendarViewListener {
        void onDayClick(Date dateClicked);

        void onMonthScroll(Date firstDayOfNewMonth);
    }

    /**
     * The 14 sp text size is converted to pixels for the current screen. The view starts on the
     * current month with today selected.
     */
    public CompactCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        circlePaint.setStyle(Paint.Style.FILL);
        dotPaint.setStyle(Paint.Style.FILL);
        setToMonthStart(currentMonth);
        selectedDay = Calendar.getInstance(Locale.getDefault());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event keeps the detector receiving the rest of the
                // gesture; with false, no tap or fling would ever be reported.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // dayAt gives null for the header row and for the empty cells before day 1 and
                // after the last day, so taps there change nothing and tell no one.
                Calendar day = dayAt(e.getX(), e.getY());
                if (day != null) {
                    selectedDay = day;
                    invalidate();
                    if (listener != null) {
                        listener.onDayClick(day.getTime());
                    }
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling whose vertical travel exceeds its horizontal travel is left alone; equal
                // travel counts as horizontal. e1 can be null when the gesture's down event was
                // not seen.
                if (e1 == null || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                // A swipe to the left shows the next month.
                scrollMonth(e2.getX() < e1.getX() ? 1 : -1);
                return true;
            }
        });
    }

    public void setListener(CompactCalendarViewListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws at once, because this flag moves both the weekday header and every day's column.
     */
    public void setShouldShowMondayAsFirstDay(boolean mondayAsFirstDay) {
        this.mondayAsFirstDay = mondayAsFirstDay;
        invalidate();
    }

    /**
     * No redraw is needed, because the flag is only read on the next swipe.
     */
    public void setShouldShowFirstDayOfMonthSelected(boolean firstDayOfMonthSelected) {
        this.firstDayOfMonthSelected = firstDayOfMonthSelected;
    }

    /**
     * Shows the month of the given date with that day selected.
     */
    public void setCurrentDate(Date date) {
        // The month is set from the date and then cut back to its first day; selectedDay keeps the
        // full date. Unlike a swipe, this calls no listener.
        currentMonth.setTime(date);
        setToMonthStart(currentMonth);
        selectedDay = Calendar.getInstance(Locale.getDefault());
        selectedDay.setTime(date);
        invalidate();
    }

    public Date getFirstDayOfCurrentMonth() {
        return currentMonth.getTime();
    }

    /**
     * The event's day is computed in the default time zone from its milliseconds. Events on the
     * same day are appended to one list, duplicates included, so the dots show the first three
     * added. Passing false lets a caller add many events and redraw once.
     */
    public void addEvent(Event event, boolean shouldInvalidate) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(event.getTimeInMillis());
        int key = dayKey(calendar);
        List<Event> dayEvents = events.get(key);
        if (dayEvents == null) {
            dayEvents = new ArrayList<>();
            events.put(key, dayEvents);
        }
        dayEvents.add(event);
        if (shouldInvalidate) {
            invalidate();
        }
    }

    public void removeAllEvents() {
        events.clear();
        invalidate();
    }

    /**
     * Adding months to a day-1 date never spills into another month, and Calendar carries the
     * year: December plus 1 gives January of the next year.
     */
    private void scrollMonth(int months) {
        currentMonth.add(Calendar.MONTH, months);
        if (firstDayOfMonthSelected) {
            selectedDay = (Calendar) currentMonth.clone();
        } else {
            selectedDay = null;
        }
        invalidate();
        if (listener != null) {
            // The listener gets midnight on the first day of the newly shown month.
            listener.onMonthScroll(currentMonth.getTime());
        }
    }

    /**
     * Keeps the year and month and clears the day and time. This is what lets
     * getFirstDayOfCurrentMonth return midnight on day 1 and lets dayAt and onDraw set day numbers
     * on clones.
     */
    private static void setToMonthStart(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Calendar.MONTH counts from 0, so 15 March 2024 gives 2024 * 10000 + 2 * 100 + 15 = 20240215.
     * Month and day are both below 100, so no two dates share a key.
     */
    private static int dayKey(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Column of the first day of the shown month (0 to 6).
     */
    private int firstColumn() {
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. With Monday first, (2 + 5) % 7 = 0 for
        // Monday and (1 + 5) % 7 = 6 for Sunday; with Sunday first, Sunday gives 0.
        int dayOfWeek = currentMonth.get(Calendar.DAY_OF_WEEK);
        return mondayAsFirstDay ? (dayOfWeek + 5) % 7 : dayOfWeek - 1;
    }

    /**
     * The day under a touch point of the grid, or null outside the month's days.
     */
    private Calendar dayAt(float x, float y) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) ROWS;
        // The minus 1 skips the header row, so a tap in it gives row -1 and returns null.
        int row = (int) (y / cellHeight) - 1;
        int column = (int) (x / cellWidth);
        if (row < 0 || column < 0 || column > 6) {
            return null;
        }
        // Example: a month whose day 1 is in column 2, tapped at row 0 and column 4, gives 0 * 7 +
        // 4 - 2 + 1 = 3, the 3rd.
        int day = row * 7 + column - firstColumn() + 1;
        // Also rejects the cells after the last day, including whole empty rows at the bottom.
        if (day < 1 || day > currentMonth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return null;
        }
        // Cloning the month start keeps midnight and leaves currentMonth unchanged.
        Calendar calendar = (Calendar) currentMonth.clone();
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With seven columns and seven rows, a height of width * 7 / 7 makes every cell square.
        // AT_MOST caps it at the parent's limit, and an unspecified height takes it as is.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Square cells unless the layout fixes the height.
            int wanted = width * ROWS / 7;
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) ROWS;
        // Ascent is negative and descent positive, so subtracting half their sum from a cell's
        // centre puts the text baseline where the glyphs sit vertically centred.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        // The highlight circle covers 80% of the smaller cell side, and each dot is an eighth of
        // the circle's radius.
        float radius = Math.min(cellWidth, cellHeight) * 0.4f;
        float dotRadius = radius / 8;

        // weekday initials
        Calendar weekday = Calendar.getInstance(Locale.getDefault());
        // Starts from the Monday or Sunday of the current week and steps one day per column. Only
        // the first character of each short day name is drawn.
        weekday.set(Calendar.DAY_OF_WEEK, mondayAsFirstDay ? Calendar.MONDAY : Calendar.SUNDAY);
        textPaint.setColor(Color.GRAY);
        for (int column = 0; column < 7; column++) {
            String name = weekday.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
            canvas.drawText(name.substring(0, 1), cellWidth * column + cellWidth / 2,
                    cellHeight / 2 - textOffset, textPaint);
            weekday.add(Calendar.DAY_OF_MONTH, 1);
        }

        Calendar today = Calendar.getInstance(Locale.getDefault());
        Calendar day = (Calendar) currentMonth.clone();
        int daysInMonth = currentMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        int firstColumn = firstColumn();
        for (int dayOfMonth = 1; dayOfMonth <= daysInMonth; dayOfMonth++) {
            day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // The same cell arithmetic as dayAt, run in reverse. With firstColumn 2, day 31 is
            // cell 32: column 32 % 7 = 4 and row 32 / 7 + 1 = 5, one row below the header.
            int cell = firstColumn + dayOfMonth - 1;
            float centerX = cellWidth * (cell % 7) + cellWidth / 2;
            float centerY = cellHeight * (cell / 7 + 1) + cellHeight / 2;
            int key = dayKey(day);

            textPaint.setColor(Color.BLACK);
            // The selected day takes precedence over today: a blue circle with white text. Today
            // alone gets a light grey circle and keeps black text.
            if (selectedDay != null && key == dayKey(selectedDay)) {
                circlePaint.setColor(Color.argb(255, 27, 149, 217));
                canvas.drawCircle(centerX, centerY, radius, circlePaint);
                textPaint.setColor(Color.WHITE);
            } else if (key == dayKey(today)) {
                circlePaint.setColor(Color.LTGRAY);
                canvas.drawCircle(centerX, centerY, radius, circlePaint);
            }
            canvas.drawText(String.valueOf(dayOfMonth), centerX, centerY - textOffset, textPaint);

            List<Event> dayEvents = events.get(key);
            if (dayEvents != null) {
                // The dots sit three dot radii apart, centre to centre, and startX centres the
                // group. Three dots land at -3, 0 and +3 dot radii from the centre; two land at
                // -1.5 and +1.5.
                int count = Math.min(dayEvents.size(), MAX_DOTS);
                float startX = centerX - (count - 1) * dotRadius * 1.5f;
                for (int i = 0; i < count; i++) {
                    dotPaint.setColor(dayEvents.get(i).getColor());
                    // Each dot's colour comes from its event, and the row sits at 0.7 of the
                    // circle radius below the cell centre.
                    canvas.drawCircle(startX + i * dotRadius * 3, centerY + radius * 0.7f, dotRadius, dotPaint);
                }
            }
        }
    }
}
