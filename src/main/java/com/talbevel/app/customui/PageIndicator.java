/*
 * The contract for a page indicator that is bound to a ViewPager and is itself the pager's
 * page-change listener.
 */
package com.talbevel.app.customui;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    /**
     * Lets another listener receive the page events as well as the indicator.
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();

}
