/*
 * Shows a list of activities in a RecyclerView that an AppActivitiesFragmentViewModel drives.
 * onCreateView inflates the data-bound layout and installs a fresh adapter and layout manager. It
 * then creates the view model from the context and binding, binds it to the layout and registers
 * this class as its java.util.Observer. onResume repeats that setup and sets the header text on
 * the shared toolbar, so it relies on onAttach having cached the toolbar and on binding being set.
 * When the view model notifies, update pushes its user and user-type lists into the adapter the
 * RecyclerView currently holds.
 */
package com.talbevel.parent.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.parent.ui.adapter.RecycleViewAdapterAppActivities
import com.talbevel.parent.ui.databinding.TalbevelActivityLayoutBinding
import com.talbevel.parent.viewmodel.AppActivitiesFragmentViewModel

import java.util.Observable
import java.util.Observer

class TalbevelActivityFragment : TalbevelModuleSearchImplActivity(), Observer {
    private var topHeaderText: SimpleAlphaAnimatedTextView?=null
    /**
     * This is an instance member, so calling it needs an existing TalbevelActivityFragment. It
     * builds a new fragment whose arguments use the same keys as
     * TalbevelActivityDescription.newInstance.
     */
    fun newInstance_2(param1: String, param2: Bundle?): TalbevelActivityFragment {
        val fragment = TalbevelActivityFragment()
        val bundle = Bundle()
        bundle.putString("fragmentname", param1)
        bundle.putBundle("parameters", param2)
        fragment.arguments = bundle

        return fragment
    }

    /** Reference to the [AppActivitiesFragmentViewModel] object */
    lateinit var appActivitiesFragmentViewModel: AppActivitiesFragmentViewModel
    /** [RecycleViewAdapterAppActivities] to display user list in a recyclerview */
    internal lateinit var adapter: RecycleViewAdapterAppActivities
    private var binding: TalbevelActivityLayoutBinding? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.talbevel_activity_layout, container, false)
        views = binding!!.root
        // Add sample list
        setupSampleList(binding!!.recycleview)
        // context!! throws if the class is not attached when the view is created.
        appActivitiesFragmentViewModel = AppActivitiesFragmentViewModel(context!!, binding!!)
        binding!!.sampleviewmodel = appActivitiesFragmentViewModel

        // Listen to changes of the view model
        setupObserver(appActivitiesFragmentViewModel)
        return views
    }
    private fun setupObserver(appActivitiesFragmentViewModel: AppActivitiesFragmentViewModel) {
        appActivitiesFragmentViewModel.addObserver(this)
    }
    /**
     * Setup a scrollable recycler view
     */
    private fun setupSampleList(recyclerView: RecyclerView) {
        adapter = RecycleViewAdapterAppActivities()
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The guard keeps a single divider. onResume calls this again on the same RecyclerView,
        // and without the check each call would stack another decoration.
        if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(
            DividerItemDecoration(
                context!!,
                DividerItemDecoration.VERTICAL
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // Throws if onAttach has not set toolbars, or if the toolbar has no topHeaderText view of
        // the SimpleAlphaAnimatedTextView type.
        topHeaderText = toolbars!!.findViewById<View>(R.id.topHeaderText) as SimpleAlphaAnimatedTextView
        topHeaderText!!.visibility = View.VISIBLE
        topHeaderText!!.text = "Activities"
        setupSampleList(binding!!.recycleview)
        // Each resume builds a new view model and registers this class on it, so the lists shown
        // come from that instance.
        appActivitiesFragmentViewModel = AppActivitiesFragmentViewModel(context!!, binding!!)
        binding!!.sampleviewmodel = appActivitiesFragmentViewModel
        // Listen to changes of the view model
        setupObserver(appActivitiesFragmentViewModel)
    }

    override fun onPause() {
        super.onPause()
    }
    /**
     * Passes the user lists of the view model to the adapter
     */
    override fun update(observable: Observable, arg: Any?) {

        // Notifications from any other Observable are ignored.
        if (observable is AppActivitiesFragmentViewModel) {
            val activitiesFragmentViewModel = observable
            // Reads the adapter from the RecyclerView rather than from the adapter field. Both
            // point to the instance set by the latest setupSampleList call.
            val adapter = binding!!.recycleview.adapter as RecycleViewAdapterAppActivities
            adapter.setUserListAndType(
                activitiesFragmentViewModel.getPeopleListusersList(),
                activitiesFragmentViewModel.getPeopleListuserTypeList())
        }
    }

    private var views : View? = null
    private var contexts: Context? = null
    private var toolbars: Toolbar? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexts = context
        toolbars = ApplicationUtil.getInstance().toolBar

    }

    companion object {
        private const val TAG = "MainActivity"
    }
}
