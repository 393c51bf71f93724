package com.talbevel.app.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.talbevel.app.uilib.R;

/**
 * The pie chart of the library, placed in layouts with a help description and a shape read from
 * the font_small styleable, like the other custom views. The library draws the slices from the
 * data it is given.
 */
public class PieChart extends com.github.mikephil.charting.charts.PieChart {

    private String helpDescription;
    private String shape;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialiseView(attrs, context);
    }

    public String getHelpDescription() {
        return helpDescription;
    }

    public String getShape() {
        return shape;
    }

    private void initialiseView(AttributeSet attrs, Context context) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.font_small);
            try {
                // getString returns null when the attribute is absent.
                helpDescription = a.getString(R.styleable.font_small_help_description);
                shape = a.getString(R.styleable.font_small_view_shape);
            } finally {
                a.recycle();
            }
        }
    }
}
