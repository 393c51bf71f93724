/*
 * Stand-in for MPAndroidChart's PieChart (com.github.PhilJay:MPAndroidChart is not served): a View
 * that draws its PieData as slices around the centre, with an optional hole, a translucent ring
 * round the hole, a centre text, the slice values and a legend row, and grows the slices in with
 * animateY. Rotation and tap highlighting are off in the app, so touches are not handled.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Draws the PieData in onDraw as wedges starting at the rotation angle, each cut down by a phase
 * that animateY runs from 0 to 1, then an optional translucent ring and hole, wrapped centre text
 * and a row of colour squares. Most setters only store values that onDraw reads later. In
 * MPAndroidChart, PieChart is a ViewGroup that turns on drag and highlights on tap. This stub is a
 * plain View and handles no touches.
 */
public class PieChart extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBox = new RectF();
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();

    private PieData mData;
    private boolean mUsePercentValues;
    private float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private CharSequence mCenterText = "";
    private boolean mDrawCenterText = true;
    private float mCenterTextSize = 12f;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;

    /**
     * Share of each slice drawn, 0 to 1; animateY runs it up to 1.
     */
    private float mPhaseY = 1f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieData getData() {
        return mData;
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * Slice values are written as their share of the total, in percent.
     */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /**
     * Extra space round the pie, in dp.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
    }

    /**
     * How fast a spin slows down after a drag; kept, as rotation by touch is not done here.
     */
    public float getDragDecelerationFrictionCoef() {
        return mDragDecelerationFrictionCoef;
    }

    /**
     * MPAndroidChart clamps this coefficient to at least 0 and below 1, but this stub stores any
     * value as given.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    /**
     * In dp.
     */
    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /**
     * In percent of the pie's radius.
     */
    public float getHoleRadius() {
        return mHoleRadius;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    /**
     * In percent of the pie's radius.
     */
    public float getTransparentCircleRadius() {
        return mTransparentCircleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    /**
     * Where the first slice starts, in degrees clockwise from three o'clock.
     */
    public float getRotationAngle() {
        return mRotationAngle;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
        invalidate();
    }

    public boolean isRotationEnabled() {
        return mRotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    /**
     * Whether a slice's label is written on it.
     */
    public void setDrawSliceText(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    /**
     * In dp.
     */
    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    /**
     * Marks the given slices; the app only clears the marks (null), and no slice is ever marked.
     */
    public void highlightValues(Object[] highlights) {
        // The highlights argument is ignored here. In MPAndroidChart, non-null highlights mark
        // their slices. Both versions end with a redraw.
        invalidate();
    }

    /**
     * Grows the slices from nothing to their full size over durationMillis.
     */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        List<PieEntry> entries = mData.getDataSet().getEntries();
        List<Integer> colors = mData.getDataSet().getColors();
        float legendHeight = mLegend.isEnabled() ? dp(20) : 0;
        float left = getPaddingLeft() + dp(mExtraLeft);
        float top = getPaddingTop() + dp(mExtraTop);
        float right = getWidth() - getPaddingRight() - dp(mExtraRight);
        float bottom = getHeight() - getPaddingBottom() - dp(mExtraBottom) - legendHeight;
        float radius = Math.min(right - left, bottom - top) / 2f;
        if (radius <= 0) {
            return;
        }
        float centerX = (left + right) / 2f;
        float centerY = (top + bottom) / 2f;
        mCircleBox.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        float total = 0;
        for (PieEntry entry : entries) {
            total += entry.getValue();
        }
        mPaint.setStyle(Paint.Style.FILL);
        float angle = mRotationAngle;
        float valueRadius = mDrawHole ? radius * (1f + mHoleRadius / 100f) / 2f : radius * 0.7f;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size() && total > 0; i++) {
            float value = entries.get(i).getValue();
            float sweep = value / total * 360f * mPhaseY;
            mPaint.setColor(colors.get(i % colors.size()));
            canvas.drawArc(mCircleBox, angle, sweep, true, mPaint);
            if (mData.getValueTextSize() > 0 && value > 0) {
                float shown = mUsePercentValues ? value / total * 100f : value;
                String text = mData.getValueFormatter() != null
                        ? mData.getValueFormatter().getFormattedValue(shown) : String.valueOf(shown);
                double middle = Math.toRadians(angle + sweep / 2f);
                mTextPaint.setColor(mData.getValueTextColor());
                mTextPaint.setTextSize(dp(mData.getValueTextSize()));
                canvas.drawText(text, centerX + (float) (valueRadius * Math.cos(middle)),
                        centerY + (float) (valueRadius * Math.sin(middle)), mTextPaint);
            }
            angle += sweep;
        }
        // Entries carry no labels, so with mDrawEntryLabels there is nothing more to write in the
        // slices (mEntryLabelColor, mEntryLabelTextSize).

        if (mDrawHole) {
            if (mTransparentCircleRadius > mHoleRadius) {
                mPaint.setColor(mTransparentCircleColor);
                mPaint.setAlpha(mTransparentCircleAlpha);
                canvas.drawCircle(centerX, centerY, radius * mTransparentCircleRadius / 100f, mPaint);
            }
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(centerX, centerY, radius * mHoleRadius / 100f, mPaint);
        }

        if (mDrawCenterText && mCenterText.length() > 0) {
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextSize(dp(mCenterTextSize));
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            int width = (int) (mDrawHole ? radius * mHoleRadius / 100f * 2f : radius * 2f);
            StaticLayout layout = StaticLayout.Builder.obtain(mCenterText, 0, mCenterText.length(), mTextPaint,
                    Math.max(width, 1)).setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            canvas.save();
            canvas.translate(centerX - layout.getWidth() / 2f, centerY - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }

        // MPAndroidChart's legend writes a label beside each colour form, but this stub draws only
        // an unlabelled square per slice. It also never draws the description text, whatever
        // mDescription is set to.
        if (mLegend.isEnabled()) {
            float box = dp(8);
            float x = getPaddingLeft() + dp(5);
            float y = getHeight() - getPaddingBottom() - legendHeight / 2f - box / 2f;
            for (int i = 0; i < entries.size(); i++) {
                mPaint.setColor(colors.get(i % colors.size()));
                canvas.drawRect(x, y, x + box, y + box, mPaint);
                x += box * 2;
            }
        }
    }
}
