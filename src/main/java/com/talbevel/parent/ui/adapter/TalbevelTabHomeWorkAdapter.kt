/*
 * Supplies three homework tabs: To Do, Submitted and Graded. Each is a new
 * TalbevelHomeWorkFragment, and the filterData string in its arguments tells it which of these
 * labels to apply.
 */
package com.talbevel.parent.ui.adapter

import android.os.Bundle
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.talbevel.parent.ui.TalbevelHomeWorkFragment

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED, and the other
 * pages stop at STARTED.
 */
class TalbevelTabHomeWorkAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {


    /**
     * Overwritten on each getItem call, so it holds only the last fragment created.
     */
    private lateinit var fragment: Fragment

    override fun getItem(position: Int): Fragment {

        val bundle = Bundle()
        // Positions here line up with the titles in getPageTitle; any position past 1 gets the
        // Graded filter.
        when (position) {

            0 -> {
                Log.d("filterData", "todo"+position)


                bundle.putString("filterData", "Due date")

                this.fragment = TalbevelHomeWorkFragment()
                this.fragment.arguments = bundle

                return this.fragment
            }
            1 -> {
                Log.d("filterData", "submit"+position)


                bundle.putString("filterData", "Submitted on")

                this.fragment = TalbevelHomeWorkFragment()
                this.fragment.arguments = bundle

                return this.fragment
            }

            else -> {
                Log.d("filterData", "grade"+position)


                bundle.putString("filterData", "Graded")

                this.fragment = TalbevelHomeWorkFragment()
                this.fragment.arguments = bundle

                return this.fragment
            }
        }

    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> {
                "To Do"
            }
            1 -> {
                "Submitted"
            }
            else -> {
                "Graded"

            }
        }
    }



    override fun getCount(): Int {
        return 3
    }



}
