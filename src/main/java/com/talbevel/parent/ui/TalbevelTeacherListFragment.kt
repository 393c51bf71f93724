/*
 * Shows a teacher list. onCreateView inflates the data-bound layout, installs an adapter on the
 * RecyclerView, builds a TeacherListViewModel around the binding and registers this fragment as
 * its Observer. When the view model notifies, update() pushes the list into the adapter and
 * toggles an empty-state layout. onAttach must run before onResume, because it stores the host as
 * GetSelected, and onResume calls that host and restyles the toolbar header. newInstance_2 builds
 * a TalbevelFeeFragment, not this class.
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

import com.talbevel.app.animation.CustomAnimatedImageButton
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.parent.ui.adapter.TalbevelTeacherListAdapter
import com.talbevel.parent.ui.databinding.TalbevelTeacherLayoutBinding
import com.talbevel.parent.viewmodel.TeacherListViewModel

import java.util.Observable
import java.util.Observer

/**
 * Fragment class for the Teacher List screen
 */
class TalbevelTeacherListFragment : TalbevelModuleSearchImplActivity(), Observer {

    private var views: View? = null
    private var binding: TalbevelTeacherLayoutBinding? = null
    /**
     * Stays null if context was null in onCreateView, and then setupObserver's !! throws.
     */
    private var sampleViewModel: TeacherListViewModel? = null
    /**
     * Assigned in setupSampleList. update() reads the adapter back from the RecyclerView rather
     * than from this field.
     */
    internal lateinit var adapter: TalbevelTeacherListAdapter
    private var topHeaderText: SimpleAlphaAnimatedTextView? = null
    private var searchIcon: CustomAnimatedImageButton? = null
    private var toolbars: Toolbar? = null
    /**
     * Filled in onAttach by casting the host, so a host that does not implement GetSelected fails
     * there with ClassCastException.
     */
    private var getSelected: TalbevelDirectionHelpImplActivity.GetSelected? = null
    private var contexts: Context? = null

    /**
     * Builds a TalbevelFeeFragment whose arguments carry param1 under "fragmentname" and param2
     * under "parameters"; a null param2 is stored as null.
     */
    fun newInstance_2(param1: String, param2: Bundle?): TalbevelFeeFragment {
        val fragment = TalbevelFeeFragment()
        val bundle = Bundle()
        bundle.putString("fragmentname", param1)
        bundle.putBundle("parameters", param2)
        fragment.arguments = bundle
        return fragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.talbevel_teacher_layout, container, false);
        views = binding!!.root;
        // The adapter is installed before the view model exists, so update() always finds a
        // TalbevelTeacherListAdapter on the RecyclerView.
        setupSampleList(binding!!.recycleview)
        sampleViewModel = context?.let { TeacherListViewModel(it, binding!!) }
        binding!!.sampleviewmodel = sampleViewModel

        // Registration happens after the view model is bound, so the first notification finds the
        // binding ready.
        setupObserver(sampleViewModel!!);
        return views;
    }

    private fun setupObserver(sampleViewModel: TeacherListViewModel) {
        sampleViewModel.addObserver(this);
    }


    /**
     * Uses context!!, so it must run while the fragment is attached, as it does from onCreateView.
     */
    private fun setupSampleList(recyclerView: RecyclerView) {
        adapter = TalbevelTeacherListAdapter()
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(
            DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL)
        )

    }


    override fun onResume() {
        super.onResume()

        sendAnalyticEventDataFireBase("Teacher List fragment", "", "", "", "view_screen")
        // Passes 206 and false to the host on every resume, including returns from the back stack.
        getSelected!!.getSelectedFragmentName(206, false)
        // Header Text

        topHeaderText = toolbar.findViewById<View>(R.id.topHeaderText) as SimpleAlphaAnimatedTextView;
        // Looked up on the inherited toolbar, not on the toolbars field set in onAttach.
        topHeaderText!!.visibility = View.VISIBLE
        topHeaderText!!.text = ""+getString(R.string.teacher_screen);

        searchIcon  = toolbar.findViewById<View>(R.id.searchbtnmain) as CustomAnimatedImageButton;
        // Hidden again on each resume, so this screen never shows the search button.
        searchIcon!!.visibility = View.GONE

    }

    override fun onPause() {

        super.onPause()

    }

    /**
     * Notifications from any other Observable are ignored.
     */
    override fun update(o: Observable?, arg: Any?) {

        if (o is TeacherListViewModel) {

            val adapter =
                binding!!.recycleview.adapter as TalbevelTeacherListAdapter
            val samplesList = o.getPeopleList()
            // A null or empty list shows the blank layout but leaves the adapter's old rows. For
            // example, a first notification with 3 teachers fills 3 rows and hides the blank
            // layout; a later empty notification shows the blank layout and the 3 rows stay.
            if (samplesList != null && samplesList.size > 0) {

                adapter.setPeopleList(samplesList)
                binding!!.blanklayout.visibility = View.GONE

            } else {
                binding!!.blanklayout.visibility = View.VISIBLE
            }
        }


    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexts = context
        getSelected = context as TalbevelDirectionHelpImplActivity.GetSelected
        val appUtil = ApplicationUtil.getInstance()
        // Taken from the ApplicationUtil singleton at attach time.
        toolbars = appUtil.toolBar
    }




}
