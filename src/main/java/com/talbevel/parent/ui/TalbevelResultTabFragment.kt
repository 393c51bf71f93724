/*
 * Shows a two-tab results screen: it reads its arguments when created, inflates a data-bound
 * layout, and builds the tab pager each time it resumes. onAttach takes the host context as the
 * GetSelected callback and gets the shared toolbar from ApplicationUtil. onResume uses both, so
 * they must be set before it runs. In onResume the fragment reports 188 to the host, shows the
 * result header, hides the search button, unlocks the drawer and then builds the tabs through
 * setUpLayout and getAllTabData. Any exception in that sequence is logged and the remaining steps
 * are skipped.
 */
package com.talbevel.parent.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.talbevel.app.animation.CustomAnimatedImageButton
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.parent.ui.adapter.TalbevelResultTabAdapter
import com.talbevel.parent.ui.databinding.TalbevelResultTabFragmentBinding

class TalbevelResultTabFragment : TalbevelModuleSearchImplActivity() {

    /**
     * Set in onCreateView and dereferenced in onResume, so it is null until the view has been
     * inflated.
     */
    private var dashBoardBinding: TalbevelResultTabFragmentBinding? = null
    private var fragmentName: String? = null
    private var contexts: Context? = null
    /**
     * The host activity, cast in onAttach; a host that does not implement GetSelected fails with
     * ClassCastException there.
     */
    private var getSelected: TalbevelDirectionHelpImplActivity.GetSelected? = null
    private var localBroadcastManager: LocalBroadcastManager? = null
    private var bundles: Bundle? = null
    /**
     * Cleared and refilled on every getAllTabData call, so repeated resumes never add duplicate
     * titles.
     */
    private val title = ArrayList<String>()
    var fragmentsAddedHere = ArrayList<Fragment>()
    var adapter: TalbevelResultTabAdapter? = null
    private var toolbars: Toolbar? = null
    private var topHeaderText: SimpleAlphaAnimatedTextView? = null
    private var searchIcon: CustomAnimatedImageButton? = null
    private var courselistDrawerLayout: DrawerLayout? = null
    /**
     * The tab count passed to the adapter; it matches the two titles added in getAllTabData.
     */
    val Numboftabs = 2

    /**
     * Creates a fresh instance rather than configuring the receiver; the "fragmentname" and
     * "parameters" keys must match the ones onCreate reads.
     */
    fun newInstance_2(param1: String, param2: Bundle?): TalbevelResultTabFragment {
        val fragment = TalbevelResultTabFragment()
        val args = Bundle()
        args.putString("fragmentname", param1)
        args.putBundle("parameters", param2)
        fragment.arguments = args
        return fragment
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Asks the framework to keep this instance when the host activity is recreated, so its
        // fields outlive a configuration change.
        setRetainInstance(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            fragmentName = arguments!!.getString("fragmentname")
            bundles = arguments!!.getBundle("parameters")
            // When newInstance_2 was given a null bundle, nothing is stored under "parameters", so
            // the whole arguments bundle, including "fragmentname", becomes bundles.
            if (bundles == null) {
                bundles = arguments
            }
        }
        // onAttach runs before onCreate, so contexts already holds the host context here.
        initContext(contexts)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Throws NullPointerException if onAttach has not set getSelected; this happens before the
        // try block, so the exception is not caught.
        getSelected!!
                .getSelectedFragmentName(
                        188, false)
        localBroadcastManager = LocalBroadcastManager
                .getInstance(activity!!)
        // If a toolbar view is missing or has the wrong type, or the binding is null, the
        // exception is logged and setUpLayout is skipped, so no tabs are built on this resume; the
        // analytics call below still runs.
        try {

            topHeaderText = toolbars!!.findViewById<View>(R.id.topHeaderText) as SimpleAlphaAnimatedTextView
            topHeaderText!!.visibility = View.VISIBLE
            topHeaderText!!.setText(getString(R.string.resultscreen))
            searchIcon = toolbars!!.findViewById<View>(R.id.searchbtnmain) as CustomAnimatedImageButton
            searchIcon!!.visibility = View.GONE
            courselistDrawerLayout = ApplicationUtil.getInstance().getContentDrawer()
            ApplicationUtil.getInstance().setDrawerEnableDisable(true)
            // Lets the user open the drawer by swiping while this screen is shown.
            ApplicationUtil.getInstance().getDrawer().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            setUpLayout(dashBoardBinding!!)
        } catch (e: Exception) {
            ApplicationUtil.loggerInfo(e)
        }
        // Tracking screen view
        sendAnalyticsData("Parent DashBoard")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexts = context
        getSelected = context as TalbevelDirectionHelpImplActivity.GetSelected
        courselistDrawerLayout = ApplicationUtil.getInstance().getContentDrawer()
        toolbars = ApplicationUtil.getInstance().getToolBar()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        dashBoardBinding = DataBindingUtil.inflate(
                inflater, R.layout.talbevel_result_tab_fragment, container, false)
        return dashBoardBinding!!.root
    }

    private fun setUpLayout(dashBoardBinding: TalbevelResultTabFragmentBinding) {
        getAllTabData()
    }
    private fun getAllTabData() {

        try {
            title.clear()
            title.add(0,"Academic")
            title.add(1,"Activities")

          // The pages are nested in this fragment, so they go to the child fragment manager; a new
          // adapter is built on every resume.
          adapter = TalbevelResultTabAdapter(childFragmentManager, contexts,Numboftabs,this,title)
            if (dashBoardBinding != null && dashBoardBinding!!.viewpagerMain != null) {
                dashBoardBinding!!.viewpagerMain?.setAdapter(adapter)
            }
            if (dashBoardBinding != null && dashBoardBinding!!.tabsMain != null) {
                // TabLayout creates its tabs from the pager's adapter, so this has to run after
                // setAdapter.
                dashBoardBinding!!.tabsMain?.setupWithViewPager(dashBoardBinding!!.viewpagerMain)
            }
        } catch (e: Exception) {
            ApplicationUtil.loggerInfo(e)
        }

    }
}
