/*
 * Stand-in for achartengine's GraphicalView (org.achartengine:achartengine is not served): a View
 * that draws an XYMultipleSeriesDataset as bars (a BarChart.Type) or as lines with point marks,
 * as its XYMultipleSeriesRenderer says: background, y labels and title, x text labels, grid, axes,
 * values and legend. A horizontal drag pans the visible x range within the pan limits, and after a
 * tap getCurrentSeriesAndPoint gives the bar or point under it.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.chart.BarChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

public class GraphicalView extends View {

    /**
     * How near, in pixels, a tap must be to a line chart's point to select it.
     */
    private static final float SELECTION_RADIUS = 30;

    private final XYMultipleSeriesDataset mDataset;
    private final XYMultipleSeriesRenderer mRenderer;

    /**
     * Null for a line chart.
     */
    private final BarChart.Type mBarType;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mPlot = new RectF();
    private double mMinX, mMaxX, mMinY, mMaxY;
    private float mTouchX, mTouchY, mLastTouchX;

    /**
     * The chart is built here from the dataset, the renderer and a bar type (null for lines) by
     * ChartFactory only, as this constructor is package-private; achartengine's public constructor
     * takes an already built chart object instead.
     */
    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer,
            BarChart.Type barType) {
        super(context);
        mDataset = dataset;
        mRenderer = renderer;
        mBarType = barType;
    }

    /**
     * The bar or point under the last tap, or null when there is none (or clicks are off).
     */
    public SeriesSelection getCurrentSeriesAndPoint() {
        if (!mRenderer.isClickEnabled() || !mPlot.contains(mTouchX, mTouchY)) {
            return null;
        }
        for (int s = 0; s < mDataset.getSeriesCount(); s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                float x = toScreenX(series.getX(i));
                if (mBarType != null) {
                    if (Math.abs(mTouchX - x) <= barWidth() / 2) {
                        // The selection carries only the x value of the bar or point. In
                        // achartengine a SeriesSelection also gives the series index, the point
                        // index and the y value, so code that reads those gets nothing useful from
                        // this stub.
                        return new SeriesSelection(series.getX(i));
                    }
                } else if (Math.hypot(mTouchX - x, mTouchY - toScreenY(series.getY(i))) <= SELECTION_RADIUS) {
                    return new SeriesSelection(series.getX(i));
                }
            }
        }
        return null;
    }

    /**
     * A horizontal drag pans the x range, and nothing else happens here. Unlike achartengine, this
     * stub has no pinch zoom, no zoom buttons and no vertical pan, even when the renderer enables
     * them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                if (mRenderer.isInScroll()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRenderer.isPanXEnabled() && mPlot.width() > 0) {
                    pan((mLastTouchX - event.getX()) * (mMaxX - mMinX) / mPlot.width());
                    mLastTouchX = event.getX();
                }
                break;
            default:
                break;
        }
        mTouchX = event.getX();
        mTouchY = event.getY();
        return super.onTouchEvent(event) || mRenderer.isPanXEnabled();
    }

    private void pan(double shift) {
        double min = mRenderer.getXAxisMin() + shift;
        double range = mRenderer.getXAxisMax() - mRenderer.getXAxisMin();
        double[] limits = mRenderer.getPanLimits();
        if (limits != null) {
            if (limits[1] - limits[0] < range) {
                return;
            }
            min = Math.max(limits[0], Math.min(min, limits[1] - range));
        }
        mRenderer.setXAxisMin(min);
        mRenderer.setXAxisMax(min + range);
        invalidate();
    }

    private float toScreenX(double x) {
        return (float) (mPlot.left + (x - mMinX) * mPlot.width() / (mMaxX - mMinX));
    }

    private float toScreenY(double y) {
        return (float) (mPlot.bottom - (y - mMinY) * mPlot.height() / (mMaxY - mMinY));
    }

    private float barWidth() {
        if (mRenderer.getBarWidth() > 0) {
            return mRenderer.getBarWidth();
        }
        return (float) (mPlot.width() / (mMaxX - mMinX) / (1 + mRenderer.getBarSpacing()));
    }

    /**
     * The renderer's range, or where it is unset the range of the data.
     */
    private void computeRange() {
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = 0, maxY = -Double.MAX_VALUE;
        for (int s = 0; s < mDataset.getSeriesCount(); s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                minX = Math.min(minX, series.getX(i));
                maxX = Math.max(maxX, series.getX(i));
                minY = Math.min(minY, series.getY(i));
                maxY = Math.max(maxY, series.getY(i));
            }
        }
        mMinX = Double.isNaN(mRenderer.getXAxisMin()) ? minX - 0.5 : mRenderer.getXAxisMin();
        mMaxX = Double.isNaN(mRenderer.getXAxisMax()) ? maxX + 0.5 : mRenderer.getXAxisMax();
        mMinY = Double.isNaN(mRenderer.getYAxisMin()) ? minY : mRenderer.getYAxisMin();
        mMaxY = Double.isNaN(mRenderer.getYAxisMax()) ? maxY : mRenderer.getYAxisMax();
        if (!(mMaxX > mMinX)) {
            mMinX = 0;
            mMaxX = 1;
        }
        if (!(mMaxY > mMinY)) {
            mMaxY = mMinY + 1;
        }
    }

    private static String format(double value, boolean rounded) {
        if (rounded || value == Math.rint(value)) {
            return String.valueOf(Math.round(value));
        }
        return String.valueOf(Math.round(value * 100) / 100.0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] margins = mRenderer.getMargins();
        float legendHeight = mRenderer.isShowLegend() ? mRenderer.getLegendTextSize() * 2 : 0;
        mPlot.set(margins[1], margins[0], getWidth() - margins[3], getHeight() - margins[2] - legendHeight);
        if (mPlot.width() <= 0 || mPlot.height() <= 0) {
            return;
        }
        computeRange();
        mPaint.setTypeface(mRenderer.getTextTypeface());
        mPaint.setShader(null);
        mPaint.setStyle(Paint.Style.FILL);

        if (mRenderer.isApplyBackgroundColor()) {
            canvas.drawColor(mRenderer.getMarginsColor());
            mPaint.setColor(mRenderer.getBackgroundColor());
            canvas.drawRect(mPlot, mPaint);
        }
        drawYLabels(canvas);
        drawXLabels(canvas);

        mPaint.setColor(mRenderer.getAxesColor());
        mPaint.setStrokeWidth(1);
        canvas.drawLine(mPlot.left, mPlot.top, mPlot.left, mPlot.bottom, mPaint);
        canvas.drawLine(mPlot.left, mPlot.bottom, mPlot.right, mPlot.bottom, mPaint);

        if (mRenderer.getYTitle().length() > 0) {
            mPaint.setColor(mRenderer.getLabelsColor());
            mPaint.setTextSize(mRenderer.getAxisTitleTextSize());
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.save();
            canvas.rotate(-90, mRenderer.getAxisTitleTextSize(), mPlot.centerY());
            canvas.drawText(mRenderer.getYTitle(), mRenderer.getAxisTitleTextSize(), mPlot.centerY(), mPaint);
            canvas.restore();
        }

        canvas.save();
        canvas.clipRect(mPlot.left, 0, mPlot.right, getHeight());
        for (int s = 0; s < mDataset.getSeriesCount() && s < mRenderer.getSeriesRendererCount(); s++) {
            if (mBarType != null) {
                drawBars(canvas, mDataset.getSeriesAt(s), mRenderer.getSeriesRendererAt(s));
            } else {
                drawLine(canvas, mDataset.getSeriesAt(s), mRenderer.getSeriesRendererAt(s));
            }
        }
        canvas.restore();

        if (mRenderer.isShowLegend()) {
            drawLegend(canvas);
        }
    }

    private void drawYLabels(Canvas canvas) {
        if (mRenderer.getYLabels() <= 0) {
            return;
        }
        // Steps of 1, 2 or 5 times a power of ten, about getYLabels() of them over the range.
        double rough = (mMaxY - mMinY) / mRenderer.getYLabels();
        double magnitude = Math.pow(10, Math.floor(Math.log10(rough)));
        double fraction = rough / magnitude;
        double step = (fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10) * magnitude;
        mPaint.setTextSize(mRenderer.getLabelsTextSize());
        mPaint.setTextAlign(mRenderer.getYLabelsAlign());
        float labelX = mRenderer.getYLabelsAlign() == Paint.Align.RIGHT ? mPlot.left - 4
                : mRenderer.getYLabelsAlign() == Paint.Align.LEFT ? mPlot.left + 4 : mPlot.left - mPaint.getTextSize();
        for (double y = Math.ceil(mMinY / step) * step; y <= mMaxY; y += step) {
            float screenY = toScreenY(y);
            if (mRenderer.isShowGridY()) {
                mPaint.setColor(mRenderer.getGridColor());
                canvas.drawLine(mPlot.left, screenY, mPlot.right, screenY, mPaint);
            }
            mPaint.setColor(mRenderer.getYLabelsColor());
            canvas.drawText(format(y, false), labelX, screenY + mPaint.getTextSize() / 3, mPaint);
        }
    }

    private void drawXLabels(Canvas canvas) {
        mPaint.setTextSize(mRenderer.getLabelsTextSize());
        mPaint.setTextAlign(mRenderer.getXLabelsAlign());
        float firstLine = mPlot.bottom + mRenderer.getXLabelsPadding() + mPaint.getTextSize();
        int labels = mRenderer.getXLabels();
        for (int i = 0; i <= labels && labels > 0; i++) {
            double x = mMinX + (mMaxX - mMinX) * i / labels;
            float screenX = toScreenX(x);
            if (mRenderer.isShowGridX()) {
                mPaint.setColor(mRenderer.getGridColor());
                canvas.drawLine(screenX, mPlot.top, screenX, mPlot.bottom, mPaint);
            }
            mPaint.setColor(mRenderer.getXLabelsColor());
            canvas.drawText(format(x, mRenderer.isXRoundedLabels()), screenX, firstLine, mPaint);
        }
        for (Map.Entry<Double, String> label : mRenderer.getXTextLabels().entrySet()) {
            if (label.getKey() < mMinX || label.getKey() > mMaxX || label.getValue() == null) {
                continue;
            }
            float screenX = toScreenX(label.getKey());
            if (mRenderer.isShowCustomTextGrid()) {
                mPaint.setColor(mRenderer.getGridColor());
                canvas.drawLine(screenX, mPlot.top, screenX, mPlot.bottom, mPaint);
            }
            mPaint.setColor(mRenderer.getXLabelsColor());
            String[] lines = label.getValue().split("\n");
            for (int i = 0; i < lines.length; i++) {
                canvas.drawText(lines[i], screenX, firstLine + i * mPaint.getTextSize(), mPaint);
            }
        }
    }

    private void drawBars(Canvas canvas, XYSeries series, XYSeriesRenderer seriesRenderer) {
        float halfWidth = barWidth() / 2;
        float bottom = toScreenY(Math.max(mMinY, Math.min(0, mMaxY)));
        mPaint.setStyle(Paint.Style.FILL);
        if (seriesRenderer.isGradientEnabled()) {
            mPaint.setShader(new LinearGradient(0, toScreenY(seriesRenderer.getGradientStartValue()), 0,
                    toScreenY(seriesRenderer.getGradientStopValue()), seriesRenderer.getGradientStartColor(),
                    seriesRenderer.getGradientStopColor(), Shader.TileMode.CLAMP));
        } else {
            mPaint.setColor(seriesRenderer.getColor());
        }
        // Each series draws its bars centred on the x value at the full bar width, so bars of
        // several series at one x overlap, with later series on top. The bar type only chooses
        // bars over lines. In achartengine the DEFAULT type places such bars side by side.
        for (int i = 0; i < series.getItemCount(); i++) {
            float x = toScreenX(series.getX(i));
            float top = toScreenY(series.getY(i));
            canvas.drawRect(x - halfWidth, Math.min(top, bottom), x + halfWidth, Math.max(top, bottom), mPaint);
        }
        mPaint.setShader(null);
        drawValues(canvas, series, seriesRenderer);
    }

    private void drawLine(Canvas canvas, XYSeries series, XYSeriesRenderer seriesRenderer) {
        mPaint.setColor(seriesRenderer.getColor());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(seriesRenderer.getLineWidth());
        Path path = new Path();
        for (int i = 0; i < series.getItemCount(); i++) {
            if (!seriesRenderer.isDisplayBoundingPoints() && (series.getX(i) < mMinX || series.getX(i) > mMaxX)) {
                continue;
            }
            float x = toScreenX(series.getX(i));
            float y = toScreenY(series.getY(i));
            if (path.isEmpty()) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, mPaint);
        if (seriesRenderer.getPointStyle() != null) {
            float size = mRenderer.getPointSize();
            mPaint.setStrokeWidth(seriesRenderer.getPointStrokeWidth());
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            for (int i = 0; i < series.getItemCount(); i++) {
                drawPoint(canvas, seriesRenderer.getPointStyle(), toScreenX(series.getX(i)),
                        toScreenY(series.getY(i)), size);
            }
        }
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);
        drawValues(canvas, series, seriesRenderer);
    }

    private void drawPoint(Canvas canvas, PointStyle style, float x, float y, float size) {
        switch (style) {
            case CIRCLE:
                canvas.drawCircle(x, y, size, mPaint);
                break;
            case SQUARE:
                canvas.drawRect(x - size, y - size, x + size, y + size, mPaint);
                break;
            case DIAMOND:
                Path diamond = new Path();
                diamond.moveTo(x, y - size);
                diamond.lineTo(x + size, y);
                diamond.lineTo(x, y + size);
                diamond.lineTo(x - size, y);
                diamond.close();
                canvas.drawPath(diamond, mPaint);
                break;
            // Only CIRCLE, SQUARE and DIAMOND marks are drawn. Any other PointStyle, such as X,
            // TRIANGLE or POINT, leaves no mark in this stub, whereas achartengine draws each of
            // them.
            default:
                break;
        }
    }

    private void drawValues(Canvas canvas, XYSeries series, XYSeriesRenderer seriesRenderer) {
        if (!seriesRenderer.isDisplayChartValues()) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(seriesRenderer.getColor());
        mPaint.setTextSize(seriesRenderer.getChartValuesTextSize());
        mPaint.setTextAlign(seriesRenderer.getChartValuesTextAlign());
        for (int i = 0; i < series.getItemCount(); i++) {
            canvas.drawText(format(series.getY(i), false), toScreenX(series.getX(i)),
                    toScreenY(series.getY(i)) - 4, mPaint);
        }
    }

    private void drawLegend(Canvas canvas) {
        float size = mRenderer.getLegendTextSize();
        float x = mPlot.left;
        float y = getHeight() - size / 2;
        mPaint.setTextSize(size);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < mDataset.getSeriesCount() && s < mRenderer.getSeriesRendererCount(); s++) {
            mPaint.setColor(mRenderer.getSeriesRendererAt(s).getColor());
            canvas.drawRect(x, y - size * 0.7f, x + size * 0.7f, y, mPaint);
            x += size;
            String title = mDataset.getSeriesAt(s).getTitle();
            canvas.drawText(title, x, y, mPaint);
            x += mPaint.measureText(title) + size;
        }
    }
}
