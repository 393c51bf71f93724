/*
 * Reads the optional help description and shape once, in the constructor. Each onDraw then clips
 * the canvas to a rounded rectangle the size of the view, and AppCompatImageView draws the image
 * inside that clip. The path and rectangle are fields that every draw resets and fills again.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.talbevel.app.uilib.R;

/**
 * ImageView that draws its image inside rounded corners. Help description and shape come from the
 * font_small styleable, like the other custom views.
 */
public class RoundedImageView extends AppCompatImageView {

    /**
     * Corner radius in dp.
     */
    private static final float CORNER_RADIUS = 8f;

    private String helpDescription;
    private String shape;
    /**
     * Reused on every draw instead of allocating in onDraw.
     */
    private final Path clipPath = new Path();
    private final RectF clipRect = new RectF();

    public RoundedImageView(Context context, AttributeSet attrs) {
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

    @Override
    protected void onDraw(Canvas canvas) {
        // Converts dp to pixels. For example at density 2.0 the radius is 8 × 2 = 16 px.
        float radius = CORNER_RADIUS * getResources().getDisplayMetrics().density;
        clipRect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(clipRect, radius, radius, Path.Direction.CW);
        // Saving before the clip and restoring after drawing keeps the rounded clip from affecting
        // anything drawn later on the same canvas.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
