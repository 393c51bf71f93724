package com.talbevel.app.graph;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the progress graph screens. Its pages are chosen from the course list of the right
 * drawer (setCurrentItem); swiping does not change the page, so the touches stay with the graph
 * and the shown page always matches the drawer's selection.
 */
public class TalbevelCustomViewPager extends ViewPager {

    public TalbevelCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
