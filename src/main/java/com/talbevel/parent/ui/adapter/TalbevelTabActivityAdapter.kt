/*
 * Supplies two tabs, upcoming and past activities. Each is a new TalbevelActivityFragment with no
 * arguments, so the two pages differ only in their titles.
 */
package com.talbevel.parent.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.talbevel.parent.ui.TalbevelActivityFragment

/**
 * FragmentStatePagerAdapter keeps only the saved state of pages that are far off screen and
 * recreates them through getItem.
 */
class TalbevelTabActivityAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {


    override fun getItem(position: Int): Fragment {
        when (position) {
            0 -> return TalbevelActivityFragment()
            else -> return TalbevelActivityFragment()
        }

    }

    override fun getPageTitle(position: Int): CharSequence? {
        when (position) {
            0 -> return "Upcoming Activities"
            else -> return "Past Activities"
        }
    }

    override fun getCount(): Int {
        return 2
    }


}
