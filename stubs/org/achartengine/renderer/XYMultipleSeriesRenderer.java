/*
 * Stand-in for achartengine's XYMultipleSeriesRenderer (org.achartengine:achartengine is not
 * served): how a GraphicalView draws its chart: the visible and pannable x/y ranges, margins,
 * colours, axis labels (numbers and text labels at given x), grid, y title, bar size, legend, and
 * the renderer of each series. Sizes are in pixels.
 */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {

    private final List<XYSeriesRenderer> mSeriesRenderers = new ArrayList<XYSeriesRenderer>();
    private final Map<Double, String> mXTextLabels = new TreeMap<Double, String>();

    private float mAxisTitleTextSize = 12;
    private float mChartTitleTextSize = 15;
    private float mLabelsTextSize = 10;
    private float mLegendTextSize = 12;
    private int[] mMargins = new int[]{20, 30, 10, 20};
    private float mBarWidth = -1;
    private double mBarSpacing = 0;
    private double mXAxisMin = Double.NaN;
    private double mXAxisMax = Double.NaN;
    private double mYAxisMin = Double.NaN;
    private double mYAxisMax = Double.NaN;
    private Paint.Align mXLabelsAlign = Paint.Align.CENTER;
    private Paint.Align mYLabelsAlign = Paint.Align.CENTER;
    private String mYTitle = "";
    private float mPointSize = 3;
    private boolean mShowGridX;
    private boolean mShowGridY;
    private boolean mShowCustomTextGrid;
    private int mGridColor = Color.argb(75, 200, 200, 200);
    private int mXLabels = 5;
    private int mYLabels = 5;
    private float mXLabelsPadding = 0;
    private boolean mClickEnabled;
    private double[] mPanLimits;
    private boolean mShowLegend = true;
    private boolean mApplyBackgroundColor;
    private int mBackgroundColor = Color.BLACK;
    private int mMarginsColor = Color.TRANSPARENT;
    private int mXLabelsColor = Color.LTGRAY;
    private int mYLabelsColor = Color.LTGRAY;
    private int mLabelsColor = Color.LTGRAY;
    private int mAxesColor = Color.LTGRAY;
    private Typeface mTextTypeface = Typeface.DEFAULT;
    private boolean mInScroll;
    private boolean mXRoundedLabels = true;
    private float mZoomRate = 1.5f;
    private boolean mZoomXEnabled = true;
    private boolean mZoomYEnabled = true;
    private boolean mPanXEnabled = true;
    private boolean mPanYEnabled = true;

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        mSeriesRenderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return mSeriesRenderers.size();
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return mSeriesRenderers.get(index);
    }

    /**
     * Text written under the x axis at x instead of a number.
     */
    public void addXTextLabel(double x, String text) {
        mXTextLabels.put(x, text);
    }

    public void clearXTextLabels() {
        mXTextLabels.clear();
    }

    public Map<Double, String> getXTextLabels() {
        return mXTextLabels;
    }

    public float getAxisTitleTextSize() {
        return mAxisTitleTextSize;
    }

    public void setAxisTitleTextSize(float size) {
        mAxisTitleTextSize = size;
    }

    /**
     * Size of the chart's title; the app's charts set no title.
     */
    public void setChartTitleTextSize(float size) {
        mChartTitleTextSize = size;
    }

    public float getLabelsTextSize() {
        return mLabelsTextSize;
    }

    public void setLabelsTextSize(float size) {
        mLabelsTextSize = size;
    }

    public float getLegendTextSize() {
        return mLegendTextSize;
    }

    public void setLegendTextSize(float size) {
        mLegendTextSize = size;
    }

    /**
     * Top, left, bottom, right.
     */
    public int[] getMargins() {
        return mMargins;
    }

    public void setMargins(int[] margins) {
        mMargins = margins;
    }

    /**
     * A bar's width; unset (below 0), bars share the visible slots less the bar spacing.
     */
    public float getBarWidth() {
        return mBarWidth;
    }

    public void setBarWidth(float width) {
        mBarWidth = width;
    }

    /**
     * Space between bars, as a share of a bar's width; used while the bar width is unset.
     */
    public double getBarSpacing() {
        return mBarSpacing;
    }

    public void setBarSpacing(double spacing) {
        mBarSpacing = spacing;
    }

    public double getXAxisMin() {
        return mXAxisMin;
    }

    public void setXAxisMin(double min) {
        mXAxisMin = min;
    }

    public double getXAxisMax() {
        return mXAxisMax;
    }

    public void setXAxisMax(double max) {
        mXAxisMax = max;
    }

    public double getYAxisMin() {
        return mYAxisMin;
    }

    public void setYAxisMin(double min) {
        mYAxisMin = min;
    }

    public double getYAxisMax() {
        return mYAxisMax;
    }

    public void setYAxisMax(double max) {
        mYAxisMax = max;
    }

    public Paint.Align getXLabelsAlign() {
        return mXLabelsAlign;
    }

    public void setXLabelsAlign(Paint.Align align) {
        mXLabelsAlign = align;
    }

    public Paint.Align getYLabelsAlign() {
        return mYLabelsAlign;
    }

    public void setYLabelsAlign(Paint.Align align) {
        mYLabelsAlign = align;
    }

    public String getYTitle() {
        return mYTitle;
    }

    public void setYTitle(String title) {
        mYTitle = title;
    }

    public float getPointSize() {
        return mPointSize;
    }

    public void setPointSize(float size) {
        mPointSize = size;
    }

    public void setShowGrid(boolean showGrid) {
        mShowGridX = showGrid;
        mShowGridY = showGrid;
    }

    /**
     * Lines across the chart at the numeric x labels.
     */
    public boolean isShowGridX() {
        return mShowGridX;
    }

    public void setShowGridX(boolean showGrid) {
        mShowGridX = showGrid;
    }

    /**
     * Lines across the chart at the y labels.
     */
    public boolean isShowGridY() {
        return mShowGridY;
    }

    public void setShowGridY(boolean showGrid) {
        mShowGridY = showGrid;
    }

    /**
     * Lines across the chart at the x text labels.
     */
    public boolean isShowCustomTextGrid() {
        return mShowCustomTextGrid;
    }

    public void setShowCustomTextGrid(boolean showGrid) {
        mShowCustomTextGrid = showGrid;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    /**
     * How many numbers are written along the x axis; 0 leaves only the text labels.
     */
    public int getXLabels() {
        return mXLabels;
    }

    public void setXLabels(int labels) {
        mXLabels = labels;
    }

    public int getYLabels() {
        return mYLabels;
    }

    public void setYLabels(int labels) {
        mYLabels = labels;
    }

    /**
     * Space between the x axis and its labels.
     */
    public float getXLabelsPadding() {
        return mXLabelsPadding;
    }

    public void setXLabelsPadding(float padding) {
        mXLabelsPadding = padding;
    }

    /**
     * Whether a tap on the chart selects the point under it (GraphicalView.getCurrentSeriesAndPoint).
     */
    public boolean isClickEnabled() {
        return mClickEnabled;
    }

    public void setClickEnabled(boolean enabled) {
        mClickEnabled = enabled;
    }

    /**
     * x min, x max, y min, y max the visible range may be panned to; null leaves panning unbounded.
     */
    public double[] getPanLimits() {
        return mPanLimits;
    }

    public void setPanLimits(double[] panLimits) {
        mPanLimits = panLimits;
    }

    public boolean isShowLegend() {
        return mShowLegend;
    }

    public void setShowLegend(boolean showLegend) {
        mShowLegend = showLegend;
    }

    /**
     * Whether the plot area is filled with the background colour and the margins with theirs.
     */
    public boolean isApplyBackgroundColor() {
        return mApplyBackgroundColor;
    }

    public void setApplyBackgroundColor(boolean apply) {
        mApplyBackgroundColor = apply;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public int getMarginsColor() {
        return mMarginsColor;
    }

    public void setMarginsColor(int color) {
        mMarginsColor = color;
    }

    public int getXLabelsColor() {
        return mXLabelsColor;
    }

    public void setXLabelsColor(int color) {
        mXLabelsColor = color;
    }

    public int getYLabelsColor() {
        return mYLabelsColor;
    }

    /**
     * scale is the y axis the colour is for; the charts here have one (0).
     */
    public void setYLabelsColor(int scale, int color) {
        mYLabelsColor = color;
    }

    /**
     * Colour of the axis titles.
     */
    public int getLabelsColor() {
        return mLabelsColor;
    }

    public void setLabelsColor(int color) {
        mLabelsColor = color;
    }

    public int getAxesColor() {
        return mAxesColor;
    }

    public void setAxesColor(int color) {
        mAxesColor = color;
    }

    public Typeface getTextTypeface() {
        return mTextTypeface;
    }

    public void setTextTypeface(String typefaceName, int style) {
        mTextTypeface = Typeface.create(typefaceName, style);
    }

    /**
     * Set when the chart sits in a scrolling view; the chart then keeps the touches it pans with.
     */
    public boolean isInScroll() {
        return mInScroll;
    }

    public void setInScroll(boolean inScroll) {
        mInScroll = inScroll;
    }

    /**
     * Whether the numeric x labels are written as whole numbers.
     */
    public boolean isXRoundedLabels() {
        return mXRoundedLabels;
    }

    public void setXRoundedLabels(boolean rounded) {
        mXRoundedLabels = rounded;
    }

    /**
     * Step of a zoom; zooming is off in the app's charts and not done here.
     */
    public void setZoomRate(float rate) {
        mZoomRate = rate;
    }

    public void setZoomEnabled(boolean enabledX, boolean enabledY) {
        mZoomXEnabled = enabledX;
        mZoomYEnabled = enabledY;
    }

    public boolean isPanXEnabled() {
        return mPanXEnabled;
    }

    /**
     * Whether a drag moves the visible range along x and y; GraphicalView pans along x.
     */
    public void setPanEnabled(boolean enabledX, boolean enabledY) {
        mPanXEnabled = enabledX;
        mPanYEnabled = enabledY;
    }
}
