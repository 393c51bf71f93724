/*
 * A SeekBar that keeps a list of integer marker positions and places ImageButtons over a parent
 * FrameLayout at horizontal offsets along the bar. init reads two optional styled attributes: an
 * int-array resource that seeds the positions, and a drawable that is decoded into the marker
 * bitmap. setDots places a button using either a position in thousandths of the measured width or
 * the current progress ratio, so setParentView must be called before it. setDots and
 * setDotsDrawable both append to the shared position list, creating it first if it is still null.
 */
package com.google.android.exoplayer.framework;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.google.android.exoplayer.R;

import java.util.ArrayList;
import java.util.List;

public class TalbevelCustomSeekBar extends SeekBar {
    private int max;
    /**
     * Null until init finds an array resource or a caller supplies a list; duplicates are kept
     * because every add appends.
     */
    private List<Integer> mDotsPositions=null;
    Context context;
    /**
     * Set from the dots_drawable attribute, or replaced later by a button's drawing cache; may
     * stay null.
     */
    private Bitmap mDotBitmap=null;
    /**
     * setDots adds buttons here, so it must be set before any setDots call.
     */
    FrameLayout parentView ;
    View.OnClickListener viewListener;

    /**
     * Only stored and returned; setDots uses its own fixed left margin of 40.
     */
    int marginOffset;

    public int getMarginOffset() {
        return marginOffset;
    }

    public void setMarginOffset(int marginOffset) {
        this.marginOffset = marginOffset;
    }

    public View.OnClickListener getViewListener() {
        return viewListener;
    }

    public void setViewListener(View.OnClickListener viewListener) {
        this.viewListener = viewListener;
    }

    public FrameLayout getParentView() {
        return parentView;
    }

    public void setParentView(FrameLayout parentView) {
        this.parentView = parentView;
    }



    public List<Integer> getmDotsPositions() {
        return mDotsPositions;
    }

    /**
     * Keeps the caller's list reference, so later setDots calls append into that same list.
     */
    public void setmDotsPositions(List<Integer> mDotsPositions) {
        this.mDotsPositions = mDotsPositions;
    }

    public TalbevelCustomSeekBar(Context context)
    {
        super(context);
        this.context =context;
        init(null);
    }

    public TalbevelCustomSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context =context;
        init(attrs);
    }

    public TalbevelCustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context =context;
        init(attrs);
    }

    private void init(AttributeSet attrs)
    {
        TypedArray ta = getContext().obtainStyledAttributes(attrs,
                R.styleable.TalbevelCustomSeekBar,
                0, 0);
        // A resource id of 0 means the attribute is absent, and mDotsPositions then stays null.
        int tickMarkId = ta.getResourceId(R.styleable.TalbevelCustomSeekBar_dots_positions,0);
        max = ta.getResourceId(R.styleable.TalbevelCustomSeekBar_custom_max,0);
        if (tickMarkId != 0) {
            int[] tickMarks = getResources().getIntArray(tickMarkId);
            mDotsPositions = new ArrayList<>();
            for (int tickMark : tickMarks) {
                mDotsPositions.add(tickMark);
            }
        }
        int tickMarkBitmapId=ta.getResourceId(R.styleable.TalbevelCustomSeekBar_dots_drawable,0);
        if(tickMarkBitmapId!=0)
        {
            mDotBitmap = BitmapFactory.decodeResource(getResources(),tickMarkBitmapId);
        }
        // The TypedArray is released after the last read and must not be used afterwards.
        ta.recycle();
    }

    // Places the button over the bar, offset from the left by the given position or the current progress
    public void setDots(int position, ImageButton button, boolean setViewClick) {
        // The measured width is 0 before the first measure pass, so any offset computed then is 0.
        int width = this.getMeasuredWidth();
        if(mDotsPositions==null)
        {
            mDotsPositions = new ArrayList<>();
        }
        int offset;
        // The position is recorded in both branches, even when placement uses progress instead.
        mDotsPositions.add(new Integer(position));
        if(setViewClick) {
            // Floating division keeps fractional positions; position 500 on a bar 480 wide gives
            // ceil(0.5 * 480) = 240, so the left margin becomes 40 + 240 = 280.
            offset = (int) Math.ceil((position / 1000.0) * width);
            FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams
                    (FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

            // The top margin is fixed at 35, and the left margin is 40 plus the computed offset.
            rl.setMargins((40 + offset), 35, 0, 0);
            parentView.addView(button, rl);
        }
        else {
            int widthUnit = width * 10 / this.getMax();

            int progressPosition = getProgress();


            // Both operands are cast to double so the ratio is not truncated to zero; progress 25
            // of max 100 gives 0.25, on a bar 480 wide offset 120 and margin 160.
            double currentPercent =(  (double)progressPosition /  (double)( getMax()));


            double offset1 = width * currentPercent;
            offset = (int) Math.ceil(offset1);

            FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams
                    (FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

            rl.setMargins((40 + offset), 35, 0, 0);
            parentView.addView(button, rl);
        }
    }

    public void setDotsDrawable(ImageButton button, int position) {
        // The marker bitmap becomes whatever the button's drawing cache holds at this moment.
        mDotBitmap=button.getDrawingCache();
        if(mDotsPositions==null)
        {
            mDotsPositions=new ArrayList<>();
        }
        mDotsPositions.add(new Integer(position));
        // Schedules a redraw so the new bitmap and position are picked up by onDraw.
        invalidate();
    }
    @SuppressWarnings("ResourceType")
    @Override
    protected synchronized void onDraw(Canvas canvas)
    {

        super.onDraw(canvas);

        int width = this.getMeasuredWidth()*10 / this.getMax();
    }

    @Override
    public synchronized int getMax() {
        return super.getMax();
    }
}
