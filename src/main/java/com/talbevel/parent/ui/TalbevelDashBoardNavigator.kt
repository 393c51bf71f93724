/*
 * Hosts the parent dashboard's bottom navigation bar and, for each tapped menu item, swaps a child
 * fragment into fragment_container. onCreate reads the name and parameter bundle that
 * newInstance_2 stores in the arguments. onCreateView inflates the layout, loads the home
 * dashboard, turns off the bar's shifting, tints it and registers this class as the listener, so
 * each tap runs onNavigationItemSelected and then loadFragment. onPause saves the selected item
 * id, and onResume resets the toolbar header and reselects that id through the same listener.
 * onAttach must run before onResume, because onResume uses the getSelected callback and the
 * toolbar that onAttach sets.
 */
package com.talbevel.parent.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talbevel.app.animation.CustomAnimatedImageButton
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.app.uilib.TalbevelNewEventCalendar
import com.talbevel.app.util.ApplicationConstantBase
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.parent.ui.databinding.DashboardViewNavigatorBinding

import org.apache.log4j.Logger

class TalbevelDashBoardNavigator : TalbevelModuleSearchImplActivity(),
    BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Stays null until onCreateView inflates it; setupnavigation, onPause and
     * loadFirstFragmentSelected dereference it with !!, so the view must exist before they run.
     */
    private var bottomBinding: DashboardViewNavigatorBinding? = null
    /**
     * Holds the menu item id saved in onPause and applied again in onResume; it is 0 until the
     * first pause.
     */
    private var lastSelectedFragment = 0
    private var topHeaderText: SimpleAlphaAnimatedTextView? = null
    private var searchIcon: CustomAnimatedImageButton? = null
    /**
     * Set in onAttach, and the same context is cast to the GetSelected callback.
     */
    private var contextz: Context? = null
    private var getSelected: TalbevelDirectionHelpImplActivity.GetSelected? = null
    private var MLogs: Logger? = null
    /**
     * Stores the name under "fragmentname" and the bundle under "parameters", the keys onCreate
     * reads back; a null parameters bundle is read back as null.
     */
    fun newInstance_2(fragmentName: String, parameters: Bundle?): TalbevelDashBoardNavigator {
        val fragment = TalbevelDashBoardNavigator()
        val all = Bundle()
        all.putString("fragmentname", fragmentName)
        all.putBundle("parameters", parameters)
        fragment.arguments = all
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here because onCreateView and loadFragment use it with !!.
        MLogs = Logger.getLogger(ApplicationUtil::class.java)
        MLogs!!.warn("TalbevelDashBoardNavigator ----  on create")
        // Without arguments, fragmnetName and bundle keep their current values.
        if (arguments != null) {
            fragmnetName = arguments!!.getString("fragmentname")
            bundle = arguments!!.getBundle("parameters")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false for attachToRoot leaves adding the returned root to container to the
        // framework.
        bottomBinding =
            DataBindingUtil.inflate(inflater, R.layout.dashboard_view_navigator, container, false)
        MLogs!!.warn("TalbevelDashBoardNavigator ----  on createView")
        // Whatever selection is saved, the home dashboard shows first, until onResume reselects
        // lastSelectedFragment.
        loadFragment(TalbevelParentDashBoard())
        val navigation = bottomBinding!!.navigation
        BottomNavigationViewHelper.removeShiftMode(navigation)
        setupnavigation()
        // The listener is registered after the first load, so that load does not pass through
        // onNavigationItemSelected.
        bottomBinding!!.navigation.setOnNavigationItemSelectedListener(this)
        return bottomBinding!!.root
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Stays null for any id not listed; loadFragment then returns false and the bar does not
        // mark that item selected.
        var fragment: Fragment? = null
        when (item.itemId) {
            R.id.parent_home -> fragment = TalbevelParentDashBoard()
            R.id.parent_events -> fragment = TalbevelNewEventCalendar()
            R.id.parent_timetable -> fragment = TalbevelTimeTableFragment()
            R.id.parent_homework -> fragment = TalbevelTabHomeWorkFragment()
            R.id.parent_activities -> fragment = TalbevelTabActivityFragment()
        }
        // Every tap builds a new fragment and replaces the shown one, so a tab does not keep its
        // state between switches.
        return loadFragment(fragment)
    }

    fun setupnavigation(){
        var colorTheme = ""
        // A non-empty configured theme wins; otherwise the color depends on whether SERVICE_URL
        // contains MAVERICKS.
        if (ApplicationConstantBase.APPLICATION_COLOR_THEME.length != 0) {
            colorTheme = ApplicationConstantBase.APPLICATION_COLOR_THEME
        } else {
            if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
                colorTheme = "#39a4ce"
            } else {
                colorTheme = "#1B4225"
            }
        }
        // ColorStateList takes the first row whose states all match, so a checked item gets the
        // theme color and an unchecked enabled item falls to the second row and turns gray.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_focused),
            intArrayOf(android.R.attr.state_pressed)
        )

        // Entries pair with the states rows by index; Color.parseColor throws
        // IllegalArgumentException if colorTheme is not a valid color string.
        val colors = intArrayOf(
            Color.parseColor(colorTheme),
            Color.GRAY,
            Color.GRAY,
            Color.GRAY,
            Color.GRAY
        )

        val myList = ColorStateList(states, colors)
        bottomBinding!!.navigation.setItemIconTintList(myList)
        bottomBinding!!.navigation.setItemTextColor(myList)
    }

    // Adds all tab fragments once and switches between them by hiding and showing.
    fun setListener(binding: DashboardViewNavigatorBinding) {
        val dashBoardFragment = TalbevelParentDashBoard()
        val timeTableFragment = TalbevelTimeTableFragment()
        val homeWorkFragment = TalbevelTabHomeWorkFragment()
        val eventCalendarFragment = TalbevelNewEventCalendar()
        // The listener below captures this and updates it on each tap, so the next switch hides
        // whichever fragment was shown last.
        var activeFragment: Fragment? = dashBoardFragment
        // Each tab fragment is added under its own tag to the same container, and all except the
        // dashboard start hidden, so only the dashboard is visible after these commits.
        childFragmentManager.beginTransaction()
            .add(R.id.fragment_container, eventCalendarFragment, "4").hide(eventCalendarFragment).commit()
        childFragmentManager.beginTransaction()
            .add(R.id.fragment_container, homeWorkFragment, "3").hide(homeWorkFragment).commit()
        childFragmentManager.beginTransaction()
            .add(R.id.fragment_container, timeTableFragment, "2").hide(timeTableFragment).commit()
        childFragmentManager.beginTransaction()
            .add(R.id.fragment_container, dashBoardFragment, "1").commit()
        binding.navigation.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.parent_home -> {
                        childFragmentManager.beginTransaction()
                            .hide(activeFragment!!).show(dashBoardFragment).commit()
                        activeFragment = dashBoardFragment
                        dashBoardFragment.setHeaderText()
                        return true
                    }
                    R.id.parent_timetable -> {
                        childFragmentManager.beginTransaction()
                            .hide(activeFragment!!).show(timeTableFragment).commit()
                        activeFragment = timeTableFragment
                        // The timetable and calendar tabs reload their listings each time they are
                        // shown, while home and homework only refresh their header.
                        timeTableFragment.fetchEventListingThread(null)
                        timeTableFragment.setHeaderText()
                        return true
                    }
                    R.id.parent_homework -> {
                        childFragmentManager.beginTransaction()
                            .hide(activeFragment!!).show(homeWorkFragment).commit()
                        activeFragment = homeWorkFragment
                        homeWorkFragment.setHeaderText()
                        return true
                    }
                    R.id.parent_events -> {
                        childFragmentManager.beginTransaction()
                            .hide(activeFragment!!).show(eventCalendarFragment).commit()
                        activeFragment = eventCalendarFragment
                        eventCalendarFragment.fetchEventListingThread(null)
                        eventCalendarFragment.setHeaderText()
                        return true
                    }
                }
                // Any other id returns false, which leaves the shown tab and the selection
                // unchanged.
                return false
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contextz = context
        // Throws ClassCastException if the host context does not implement GetSelected.
        getSelected = contextz as TalbevelDirectionHelpImplActivity.GetSelected
        val utilInstance = ApplicationUtil.getInstance()
        // onResume looks up the header text and the search button inside this toolbar.
        toolbar = utilInstance.getToolBar()
    }

    private fun loadFragment(fragment: Fragment?): Boolean {
        MLogs!!.warn("TalbevelDashBoardNavigator ----  on loadframent")
        // A null fragment returns false, which the caller passes back to the bar.
        if (fragment != null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment).commit()
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // 205 and false are passed to the host callback exactly as written.
        getSelected!!.getSelectedFragmentName(205, false)
        // Whichever tab is restored afterwards, each resume shows the dashboard title and hides
        // the search button.
        topHeaderText = toolbar.findViewById<View>(R.id.topHeaderText) as SimpleAlphaAnimatedTextView
        topHeaderText!!.visibility = View.VISIBLE
        topHeaderText!!.setText(getString(R.string.Dashboard))
        searchIcon = toolbar.findViewById<View>(R.id.searchbtnmain) as CustomAnimatedImageButton
        searchIcon!!.visibility = View.GONE
        loadFirstFragmentSelected()
    }

    override fun onPause() {
        super.onPause()
        // Saved so that onResume can return to the same tab.
        lastSelectedFragment = bottomBinding!!.navigation.selectedItemId
    }

    private fun loadFirstFragmentSelected() {
        MLogs!!.warn("TalbevelDashBoardNavigator ----  on loadFirstFragmentSelected")
        // Setting selectedItemId runs the registered listener for that id, which loads its
        // fragment; an id with no menu item, such as the initial 0, leaves the current fragment in
        // place.
        bottomBinding!!.navigation.selectedItemId = lastSelectedFragment
    }

    object BottomNavigationViewHelper {
        // Turns off the shifting animation through the private "mShiftingMode" field.
        fun removeShiftMode(view: BottomNavigationView) {
            // Expects the bar's first child to be its menu view; otherwise the cast throws.
            val menuView = view.getChildAt(0) as BottomNavigationMenuView
            try {
                // getDeclaredField searches only the runtime class; if the field is missing, the
                // exception also skips the loop, so the items keep shifting.
                val shiftingMode = menuView.javaClass.getDeclaredField("mShiftingMode")
                shiftingMode.isAccessible = true
                shiftingMode.setBoolean(menuView, false)
                // Access is turned back off once the write is done.
                shiftingMode.isAccessible = false
                for (i in 0 until menuView.childCount) {
                    val item = menuView.getChildAt(i) as BottomNavigationItemView
                    item.setShifting(false)
                    // Setting each item's checked state again makes it redraw without shifting.
                    item.setChecked(item.getItemData()!!.isChecked())
                }
            } catch (ex: NoSuchFieldException) {
                Log.e("ERROR NO SUCH FIELD", "Unable to get shift mode field")
            } catch (ex: IllegalAccessException) {
                Log.e("ERROR ILLEGAL ALG", "Unable to change value of shift mode")
            }
        }
    }
}
