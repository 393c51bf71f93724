/*
 * Extends FragmentPagerAdapter but reports a count of zero and returns null for every position, so
 * a pager bound to it has no pages.
 */
package com.talbevel.app.graph;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TalbevelFragmentPagerAdapter extends FragmentPagerAdapter {

    public TalbevelFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }
}
