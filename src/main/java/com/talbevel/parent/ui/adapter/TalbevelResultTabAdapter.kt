/*
 * Builds the tab pages of a results pager whose tab count and titles come from the caller.
 * Position 0 is a homework fragment filtered to graded work. Every other position gets a new
 * result fragment, which is also appended to this adapter's list and to the hosting tab fragment's
 * fragmentsAddedHere, so the host can reach the pages that were created.
 */
package com.talbevel.parent.ui.adapter

import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.talbevel.parent.ui.TalbevelHomeWorkFragment
import com.talbevel.parent.ui.TalbevelResultFragment
import com.talbevel.parent.ui.TalbevelResultTabFragment

import java.util.ArrayList

class TalbevelResultTabAdapter(
    fm: FragmentManager,
    context: Context?,
    numboftab: Int,
    var tabViewLayout: TalbevelResultTabFragment,
    title: ArrayList<String>
) :
    FragmentPagerAdapter(fm) {

    /**
     * Holds only the fragment made most recently for position 0.
     */
    private lateinit var fragment: Fragment
    var context: Context? = context
    val titles: ArrayList<String>? = title
    var numboftabs: Int = numboftab

    var fragmentsAdded: ArrayList<Fragment> = ArrayList<Fragment>()

    override fun getItem(position: Int): Fragment {

        val bundle = Bundle()
        when (position) {

            0 -> {
                Log.d("filterData", "grade"+position)


                bundle.putString("filterData", "Graded")

                this.fragment = TalbevelHomeWorkFragment()
                this.fragment.arguments = bundle

                return this.fragment
            }
            else -> {
                // FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment
                // for that position yet, so the lists gain one entry per newly created page.
                val fragment = TalbevelResultFragment()

                bundle.putBoolean(
                    "assign_only", false
                )
                fragment.arguments = bundle
                fragmentsAdded.add(fragment)
                tabViewLayout.fragmentsAddedHere.add(fragment)
                return fragment
            }
        }


    }

    override fun getCount(): Int {
        return numboftabs
    }

    /**
     * titles must hold at least numboftabs entries, or this lookup throws.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return titles!!.get(position)
    }
}
