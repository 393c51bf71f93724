/*
 * Builds the fee list screen and keeps it in step with a FeeViewModel. onCreateView inflates the
 * data-bound talbevel_fee_layout and sets up the RecyclerView with an adapter, a vertical linear
 * layout and divider lines. It then creates the view model, binds it to the layout and registers
 * this class as a java.util.Observer of it. When the view model notifies, update pushes its people
 * list into the adapter. onAttach must run first, because onResume relies on the GetSelected host
 * it stores to report id 201, and onResume also sets the toolbar title and hides the search
 * button.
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
import com.talbevel.parent.ui.adapter.RecyclerViewAdapter
import com.talbevel.parent.ui.databinding.TalbevelFeeLayoutBinding
import com.talbevel.parent.viewmodel.FeeViewModel

import java.util.Observable
import java.util.Observer

/**
 * Use the [TalbevelFeeFragment.newInstance_2] factory method to
 * create an instance of this fragment.
 */

class TalbevelFeeFragment : TalbevelModuleSearchImplActivity(), Observer {

    /**
     * Set in onAttach by casting the host, so a host that does not implement GetSelected fails
     * there with a ClassCastException.
     */
    private var getSelected: TalbevelDirectionHelpImplActivity.GetSelected? = null
    private var contexts: Context? = null
    private var binding: TalbevelFeeLayoutBinding? = null
    lateinit var sampleViewModel: FeeViewModel
    lateinit internal var adapter: RecyclerViewAdapter
    private var views: View? = null
    private var toolbars: Toolbar? = null
    private var searchIcon: CustomAnimatedImageButton? = null
    private var topHeaderText: SimpleAlphaAnimatedTextView? = null

    companion object {
        private val TAG = "MainActivity"
    }

    /**
     * Returns a new instance with param1 under "fragmentname" and param2 under "parameters" in its
     * arguments; because it is not in the companion object, the caller needs an existing instance
     * to call it.
     */
    fun newInstance_2(param1: String, param2: Bundle?): TalbevelFeeFragment {
        val fragment = TalbevelFeeFragment()
        val args = Bundle()
        args.putString("fragmentname", param1)
        args.putBundle("parameters", param2)
        fragment.setArguments(args)
        return fragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.talbevel_fee_layout, container, false)
        views = binding!!.root

        val recycleview = binding!!.recycleview
        setupSampleList(recycleview)

        // The view model needs a non-null context; if the screen is not attached, the !! throws
        // here.
        sampleViewModel = context?.let { FeeViewModel(it, binding!!) }!!
        binding!!.sampleviewmodel = sampleViewModel
        // Registration comes after the binding is assigned, so update can reach binding when the
        // first notification arrives.
        setupObserver(sampleViewModel!!)

        return views
    }

    private fun setupObserver(sampleViewModel: FeeViewModel) {
        sampleViewModel.addObserver(this)
    }

    private fun setupSampleList(recyclerView: RecyclerView) {

        // The adapter is in place before the view model exists, so the cast in update always finds
        // a RecyclerViewAdapter.
        adapter = RecyclerViewAdapter()
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        //add separator line
        recyclerView.addItemDecoration(DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL))
    }

    override fun onResume() {
        super.onResume()
        sendAnalyticEventDataFireBase("Fee fragment", "", "", "", "view_screen")
        // Reports 201 and false to the host on every resume, not only on first creation.
        getSelected!!.getSelectedFragmentName(201, false)
        // The title and search button are looked up again on each resume, because another screen
        // may have changed the shared toolbar in between.
        topHeaderText = toolbar.findViewById<View>(R.id.topHeaderText) as SimpleAlphaAnimatedTextView
        topHeaderText!!.visibility = View.VISIBLE
        topHeaderText!!.text = getString(R.string.fee_screen)
        searchIcon = toolbar.findViewById<View>(R.id.searchbtnmain) as CustomAnimatedImageButton
        searchIcon!!.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Notifications from any observable other than a FeeViewModel are ignored; for a FeeViewModel,
     * the whole list in the adapter is replaced.
     */
    override fun update(observable: Observable, arg: Any?) {
        if (observable is FeeViewModel) {
            (binding!!.recycleview.adapter as RecyclerViewAdapter).setPeopleList(observable.getPeopleList())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.contexts = context
        // Keeps the attaching context both as contexts and as the GetSelected callback.
        getSelected = context as TalbevelDirectionHelpImplActivity.GetSelected

        // Takes the application-wide toolbar when attached; onResume itself reads the inherited
        // toolbar property.
        toolbars = ApplicationUtil.getInstance().toolBar
    }


}
