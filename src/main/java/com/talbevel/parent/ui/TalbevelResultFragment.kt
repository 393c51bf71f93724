/*
 * Fragment that shows a result list inside the host's drawer layout. onAttach keeps the context,
 * the host's GetSelected callback, and the drawer and toolbar from ApplicationUtil. onCreate then
 * reads the arguments that newInstance_2 packs. onCreateView inflates the data-bound layout and
 * adds a divider to the list. Each onResume reports the selection to the host, unlocks the drawer
 * and sends an analytics event. Several later steps rely on fields set in onAttach, which runs
 * before onCreate.
 */
package com.talbevel.parent.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.talbevel.app.uilib.ListDivider
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.parent.ui.databinding.TalbevelResultFragmentBinding

class TalbevelResultFragment: TalbevelModuleSearchImplActivity() {
    private var bundles: Bundle? = null
    private var contexts: Context? = null
    private var fragmentName: String? = null
    private var localBroadcastManager: LocalBroadcastManager? = null
    private var getSelected: TalbevelDirectionHelpImplActivity.GetSelected? = null

    private var courselistDrawerLayout: DrawerLayout? = null
    /**
     * Reads false when "assign_only" is absent, because getBoolean defaults to false.
     */
    private var filterKey: Boolean? = null

    private var resultBinding: TalbevelResultFragmentBinding? = null

    private var toolbars: Toolbar? = null


    /**
     * Builds a separate fragment and leaves this instance untouched. The keys "fragmentname" and
     * "parameters" are the ones onCreate reads back.
     */
    fun newInstance_2(param1: String, param2: Bundle?): TalbevelResultFragment {
        val fragment = TalbevelResultFragment()
        val args = Bundle()
        args.putString("fragmentname", param1)
        args.putBundle("parameters", param2)
        fragment.arguments = args
        return fragment
    }
    /**
     * Called when the fragment's activity has been created and this
     * fragment's view hierarchy instantiated.
     *
     * @param savedInstanceState If the fragment is being re-created from
     * a previous saved state, this is the state.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Keeps this instance, with fields such as bundles and filterKey, across recreation of the
        // host activity.
        retainInstance = true
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            fragmentName = arguments!!.getString("fragmentname")
            bundles = arguments!!.getBundle("parameters")
            // Falls back to the arguments bundle itself when no nested "parameters" bundle was
            // passed, so "assign_only" can also sit at the top level.
            if (bundles == null) {
                bundles = arguments
            }
            filterKey = bundles!!.getBoolean("assign_only")
            Log.d("filterKey",filterKey.toString())
        }
        // contexts was already set in onAttach, which runs before onCreate.
        initContext(contexts)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // getSelected comes from onAttach, and the !! depends on that order.
        getSelected!!.getSelectedFragmentName(188, false)
        localBroadcastManager = LocalBroadcastManager.getInstance(activity!!)
        // Drawer failures are only logged, so onResume still continues to the analytics call.
        try {
            courselistDrawerLayout = ApplicationUtil.getInstance().getContentDrawer()
            ApplicationUtil.getInstance().setDrawerEnableDisable(true)
            ApplicationUtil.getInstance().drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        } catch (e: Exception) {
            ApplicationUtil.loggerInfo(e)
        }

        sendAnalyticsData("Result Fragment")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexts = context
        // Throws ClassCastException if the host does not implement GetSelected.
        getSelected = context as TalbevelDirectionHelpImplActivity.GetSelected
        courselistDrawerLayout = ApplicationUtil.getInstance().getContentDrawer()
        toolbars = ApplicationUtil.getInstance().getToolBar()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        resultBinding = DataBindingUtil.inflate(inflater, R.layout.talbevel_result_fragment, container, false)
        // Passes the binding that was just stored. setUpLayout reads the field, which is the same
        // object.
        setUpLayout(resultBinding!!)
        return resultBinding!!.root
    }

    private fun setUpLayout(dashBoardBinding: TalbevelResultFragmentBinding) {
        // Runs on every view creation. Each call gets a freshly inflated list, so the divider is
        // added once per list.
        resultBinding!!.listresult.addItemDecoration(ListDivider(context))
    }
}
