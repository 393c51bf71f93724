/*
 * Shows a strip of days in a HorizontalCalendarView, one list position per day from the start
 * date. The Builder collects the view, range, default day, the number of days on screen and the
 * ConfigBuilder settings. build() runs the constructor, which counts the days, clamps the default
 * selection into the range and installs a horizontal LinearLayoutManager and a DaysAdapter. A tap
 * calls selectDate, which moves the selection, rebinds the old and new items, scrolls the
 * selection to the centre and tells the listener. range must be set before build, because dayStart
 * clones its argument and a null start or end throws NullPointerException.
 */
package com.talbevel.app.customcalendar;

import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.customcalendar.utils.HorizontalCalendarListener;

import java.util.Calendar;

/**
 * A strip of days from a start to an end date in a HorizontalCalendarView, a given number on the
 * screen at once. Each day shows a top, middle and bottom text (formatted from the date); the
 * selected day is kept in the middle of the strip and drawn in the selected colour. A tap on a day
 * selects it and tells the listener.
 */
public class HorizontalCalendar {

    /**
     * Looked up by id in the builder's root view, so that view must already contain it.
     */
    private final HorizontalCalendarView calendarView;
    private final Calendar startDate;
    private final int numberOfDays;
    private final int datesNumberOnScreen;
    private final ConfigBuilder config;
    private Calendar selectedDate;
    private int selectedPosition;
    private HorizontalCalendarListener calendarListener;

    private HorizontalCalendar(Builder builder) {
        calendarView = builder.rootView.findViewById(builder.viewId);
        startDate = dayStart(builder.startDate);
        Calendar endDate = dayStart(builder.endDate);
        // The count includes both ends: from 1 January to 7 January gives 6 + 1 = 7 positions.
        numberOfDays = daysBetween(startDate, endDate) + 1;
        datesNumberOnScreen = builder.datesNumberOnScreen;
        config = builder.configBuilder;

        // With no default given, today is selected.
        Calendar defaultDate = dayStart(builder.defaultSelectedDate != null ? builder.defaultSelectedDate : Calendar.getInstance());
        // Clamped into the range. With 10 days, a default 15 days after the start selects position
        // 9, and a default before the start selects 0.
        selectedPosition = Math.max(0, Math.min(numberOfDays - 1, daysBetween(startDate, defaultDate)));
        selectedDate = dateAt(selectedPosition);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(calendarView.getContext(), RecyclerView.HORIZONTAL, false);
        calendarView.setLayoutManager(layoutManager);
        calendarView.setAdapter(new DaysAdapter());
        // Centring needs the strip's width, so it is posted to run later, after the view has had a
        // chance to be laid out, rather than run now.
        calendarView.post(new Runnable() {
            @Override
            public void run() {
                centerSelected();
            }
        });
    }

    public Calendar getSelectedDate() {
        // Returns a clone, so callers cannot change the stored selection.
        return (Calendar) selectedDate.clone();
    }

    public void setCalendarListener(HorizontalCalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    /**
     * Only the old and the new position are rebound, which is enough to swap their colours.
     * Tapping the already selected day still recentres and notifies the listener.
     */
    private void selectDate(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        selectedDate = dateAt(position);
        calendarView.getAdapter().notifyItemChanged(previous);
        calendarView.getAdapter().notifyItemChanged(position);
        centerSelected();
        if (calendarListener != null) {
            calendarListener.onDateSelected(getSelectedDate(), position);
        }
    }

    private void centerSelected() {
        // Scrolling the selected item so its left edge is this far in centres it. Example: a 1000
        // px strip with 5 days on screen has 200 px items, so the offset is 400. With no width
        // yet, itemWidth uses the screen width, the offset goes negative and is clamped to 0.
        int offset = (calendarView.getWidth() - itemWidth()) / 2;
        ((LinearLayoutManager) calendarView.getLayoutManager()).scrollToPositionWithOffset(selectedPosition, Math.max(offset, 0));
    }

    private int itemWidth() {
        int width = calendarView.getWidth();
        if (width == 0) {
            width = calendarView.getResources().getDisplayMetrics().widthPixels;
        }
        // Integer division: 1080 px over 7 days gives 154 px items and leaves 2 px unused.
        return width / datesNumberOnScreen;
    }

    private Calendar dateAt(int position) {
        // Works on a clone of the midnight start date; Calendar carries month and year ends.
        // Position 31 from 1 January gives 1 February.
        Calendar date = (Calendar) startDate.clone();
        date.add(Calendar.DAY_OF_MONTH, position);
        return date;
    }

    /**
     * Clears only the time of day on a clone, so the caller's Calendar is left as it was.
     */
    private static Calendar dayStart(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /**
     * Whole days from one day start to another; rounding covers a daylight-saving hour.
     */
    private static int daysBetween(Calendar from, Calendar to) {
        // A day is 86,400,000 ms. Across a spring clock change one day lasts 23 hours, and 0.958
        // still rounds to 1.
        return (int) Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / 86400000d);
    }

    /**
     * Builds each day's views in code, one per position, from the ConfigBuilder settings.
     */
    private class DaysAdapter extends RecyclerView.Adapter<DayViewHolder> {

        @Override
        public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout dayLayout = new LinearLayout(parent.getContext());
            dayLayout.setOrientation(LinearLayout.VERTICAL);
            dayLayout.setGravity(Gravity.CENTER);
            // Every item gets the same fixed width, so datesNumberOnScreen of them fill the strip.
            // The width is taken when the holder is created.
            dayLayout.setLayoutParams(new RecyclerView.LayoutParams(itemWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView top = dayText(dayLayout, config.topTextSize);
            TextView middle = dayText(dayLayout, config.middleTextSize);
            TextView bottom = dayText(dayLayout, config.bottomTextSize);
            // The top and bottom texts become GONE when hidden, so they take no space; the middle
            // text is always shown.
            top.setVisibility(config.showTopText ? View.VISIBLE : View.GONE);
            bottom.setVisibility(config.showBottomText ? View.VISIBLE : View.GONE);
            return new DayViewHolder(dayLayout, top, middle, bottom);
        }

        private TextView dayText(LinearLayout dayLayout, float size) {
            TextView textView = new TextView(dayLayout.getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            dayLayout.addView(textView);
            return textView;
        }

        @Override
        public void onBindViewHolder(DayViewHolder holder, final int position) {
            Calendar date = dateAt(position);
            // Each text is formatted from the same date with its own pattern. The defaults give
            // the short month name, the two-digit day and the short weekday name.
            holder.top.setText(DateFormat.format(config.formatTopText, date));
            holder.middle.setText(DateFormat.format(config.formatMiddleText, date));
            holder.bottom.setText(DateFormat.format(config.formatBottomText, date));
            // The colour is chosen from the position at bind time, which is why selectDate's two
            // notify calls are enough to repaint.
            int color = position == selectedPosition ? config.selectedTextColor : config.textColor;
            holder.top.setTextColor(color);
            holder.middle.setTextColor(color);
            holder.bottom.setTextColor(color);
            // A new click listener is set at every bind, so a recycled view always reports the
            // position it is currently showing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDate(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return numberOfDays;
        }
    }

    private static class DayViewHolder extends RecyclerView.ViewHolder {
        final TextView top;
        final TextView middle;
        final TextView bottom;

        DayViewHolder(View itemView, TextView top, TextView middle, TextView bottom) {
            super(itemView);
            this.top = top;
            this.middle = middle;
            this.bottom = bottom;
        }
    }

    /**
     * datesNumberOnScreen defaults to 5 and must not be 0, because itemWidth divides by it.
     */
    public static class Builder {
        private final View rootView;
        private final int viewId;
        private Calendar startDate;
        private Calendar endDate;
        private Calendar defaultSelectedDate;
        private int datesNumberOnScreen = 5;
        /**
         * Created with this Builder so that ConfigBuilder.end() returns here and the chain of
         * calls can continue.
         */
        private final ConfigBuilder configBuilder = new ConfigBuilder(this);

        /**
         * @param rootView the view holding the HorizontalCalendarView
         * @param viewId   the id of the HorizontalCalendarView
         */
        public Builder(View rootView, int viewId) {
            this.rootView = rootView;
            this.viewId = viewId;
        }

        /**
         * Both dates are included in the strip; only their day matters, since times are cleared in
         * the constructor.
         */
        public Builder range(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder datesNumberOnScreen(int datesNumberOnScreen) {
            this.datesNumberOnScreen = datesNumberOnScreen;
            return this;
        }

        public Builder defaultSelectedDate(Calendar defaultSelectedDate) {
            this.defaultSelectedDate = defaultSelectedDate;
            return this;
        }

        /**
         * Returns the same ConfigBuilder every time, so settings from repeated calls accumulate.
         */
        public ConfigBuilder configure() {
            return configBuilder;
        }

        /**
         * The Builder's fields are read only at this point, so later changes to the Builder do not
         * affect this calendar.
         */
        public HorizontalCalendar build() {
            return new HorizontalCalendar(this);
        }
    }

    public static class ConfigBuilder {
        private final Builder builder;
        private String formatTopText = "MMM";
        private String formatMiddleText = "dd";
        private String formatBottomText = "EEE";
        private float topTextSize = 12f;
        private float middleTextSize = 22f;
        private float bottomTextSize = 12f;
        private boolean showTopText = true;
        private boolean showBottomText = true;
        /**
         * These defaults are opaque grey for the days and opaque black for the selected day.
         */
        private int textColor = 0xFF808080;
        private int selectedTextColor = 0xFF000000;

        ConfigBuilder(Builder builder) {
            this.builder = builder;
        }

        public ConfigBuilder formatTopText(String formatTopText) {
            this.formatTopText = formatTopText;
            return this;
        }

        public ConfigBuilder formatMiddleText(String formatMiddleText) {
            this.formatMiddleText = formatMiddleText;
            return this;
        }

        public ConfigBuilder formatBottomText(String formatBottomText) {
            this.formatBottomText = formatBottomText;
            return this;
        }

        /**
         * Sizes in sp of the top, middle and bottom texts.
         */
        public ConfigBuilder textSize(float topTextSize, float middleTextSize, float bottomTextSize) {
            this.topTextSize = topTextSize;
            this.middleTextSize = middleTextSize;
            this.bottomTextSize = bottomTextSize;
            return this;
        }

        public ConfigBuilder showTopText(boolean showTopText) {
            this.showTopText = showTopText;
            return this;
        }

        public ConfigBuilder showBottomText(boolean showBottomText) {
            this.showBottomText = showBottomText;
            return this;
        }

        /**
         * @param textColor         colour of the days
         * @param selectedTextColor colour of the selected day
         */
        public ConfigBuilder textColor(int textColor, int selectedTextColor) {
            this.textColor = textColor;
            this.selectedTextColor = selectedTextColor;
            return this;
        }

        /**
         * Returns the owning Builder so that range, build and the other Builder calls can follow
         * in one chain.
         */
        public Builder end() {
            return builder;
        }
    }
}
