/*
 * Stand-in for achartengine's XYSeriesRenderer (org.achartengine:achartengine is not served): how
 * one series is drawn: its colour or colour gradient, the line and point marks of a line chart, and
 * whether and how each value is written beside its point.
 */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {

    private int mColor = Color.BLUE;
    private boolean mGradientEnabled;
    private double mGradientStartValue;
    private int mGradientStartColor;
    private double mGradientStopValue;
    private int mGradientStopColor;
    private boolean mDisplayChartValues;
    private float mChartValuesTextSize = 10;
    private Paint.Align mChartValuesTextAlign = Paint.Align.CENTER;
    private PointStyle mPointStyle;
    private float mLineWidth = 1;
    private boolean mDisplayBoundingPoints = true;
    private float mPointStrokeWidth = 1;

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public boolean isGradientEnabled() {
        return mGradientEnabled;
    }

    /**
     * Bars then fade from the start colour at the start value to the stop colour at the stop value.
     */
    public void setGradientEnabled(boolean enabled) {
        mGradientEnabled = enabled;
    }

    public double getGradientStartValue() {
        return mGradientStartValue;
    }

    public int getGradientStartColor() {
        return mGradientStartColor;
    }

    public void setGradientStart(double value, int color) {
        mGradientStartValue = value;
        mGradientStartColor = color;
    }

    public double getGradientStopValue() {
        return mGradientStopValue;
    }

    public int getGradientStopColor() {
        return mGradientStopColor;
    }

    public void setGradientStop(double value, int color) {
        mGradientStopValue = value;
        mGradientStopColor = color;
    }

    public boolean isDisplayChartValues() {
        return mDisplayChartValues;
    }

    public void setDisplayChartValues(boolean display) {
        mDisplayChartValues = display;
    }

    public float getChartValuesTextSize() {
        return mChartValuesTextSize;
    }

    public void setChartValuesTextSize(float size) {
        mChartValuesTextSize = size;
    }

    public Paint.Align getChartValuesTextAlign() {
        return mChartValuesTextAlign;
    }

    public void setChartValuesTextAlign(Paint.Align align) {
        mChartValuesTextAlign = align;
    }

    /**
     * Null draws no marks at the points.
     */
    public PointStyle getPointStyle() {
        return mPointStyle;
    }

    public void setPointStyle(PointStyle style) {
        mPointStyle = style;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    /**
     * Whether the points just outside the visible range are drawn too, so lines run to the edges.
     */
    public boolean isDisplayBoundingPoints() {
        return mDisplayBoundingPoints;
    }

    public void setDisplayBoundingPoints(boolean display) {
        mDisplayBoundingPoints = display;
    }

    public float getPointStrokeWidth() {
        return mPointStrokeWidth;
    }

    public void setPointStrokeWidth(float width) {
        mPointStrokeWidth = width;
    }
}
