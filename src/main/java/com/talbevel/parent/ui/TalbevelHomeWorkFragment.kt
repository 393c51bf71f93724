/*
 * Shows homework in a RecyclerView fed by a TalbevelHomeWorkViewModel built for a filter key from
 * the fragment arguments. onAttach must run first, storing the context, the shared toolbar and the
 * GetSelected host. onCreateView then inflates the binding, attaches the adapter, creates the view
 * model and registers as its observer. onResume updates the host's selection and the toolbar
 * header, and update() switches between the list and an empty-state text.
 */
package com.talbevel.parent.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talbevel.app.animation.CustomAnimatedImageButton
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.parent.ui.adapter.HomeWorkRecycleViewAdapter
import com.talbevel.parent.ui.databinding.FragmentTalbevelHomeworkBinding
import com.talbevel.parent.viewmodel.TalbevelHomeWorkViewModel
import java.util.Observable
import java.util.Observer

/**
 * Homework list screen. It receives list changes from TalbevelHomeWorkViewModel through
 * java.util.Observer, so update() is the only place the list is refreshed.
 */
class TalbevelHomeWorkFragment() : TalbevelModuleSearchImplActivity(), Observer {

    private var binding: FragmentTalbevelHomeworkBinding? = null
    private var bundles: Bundle? = null
    private var filterKey: String? = null
    /**
     * Set in onAttach by casting the host; a host that does not implement GetSelected throws
     * ClassCastException there.
     */
    internal var getSelected: TalbevelDirectionHelpImplActivity.GetSelected? = null
    private var contexts: Context? = null
    private var toolbars: Toolbar? = null
    private var topHeaderText: SimpleAlphaAnimatedTextView? = null
    private var searchIcon: CustomAnimatedImageButton? = null
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var talbevelHomeWorkViewModel: TalbevelHomeWorkViewModel
    internal lateinit var adapter: HomeWorkRecycleViewAdapter

    companion object {
        private const val TAG = "MainActivity"
    }

    /**
     * This is an instance method, so an existing fragment is needed to build a new one. It stores
     * param1 under "fragmentname" and param2 under "parameters", the key onCreateView reads first.
     */
    fun newInstance_2(param1: String, param2: Bundle?): TalbevelHomeWorkFragment {
        val fragment = TalbevelHomeWorkFragment()
        val args = Bundle()
        args.putString("fragmentname", param1)
        args.putBundle("parameters", param2)
        fragment.arguments = args
        return fragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_talbevel_homework,
            container,
            false
        )

        // Parameters can arrive nested under "parameters" or flat in the arguments. When no nested
        // bundle exists, the arguments themselves are read for "filterData"; without it the list
        // is the first tab's, "Due date".
        if (arguments != null) {
            bundles = arguments!!.getBundle("parameters")
            if(bundles==null){
                bundles=arguments
            }

            // The default also applies when the key is present but holds null.
            filterKey = bundles!!.getString( "filterData", "Due date")
        }

        // The adapter is attached before the view model exists, so update() always finds a
        // HomeWorkRecycleViewAdapter to cast. A null filterKey (no arguments at all) reaches the
        // adapter as the text "null".
        setHomeWorkList(binding!!.recycleview)
        // Needs both an attached context and a filter key. If either is missing, the !! throws
        // here.
        talbevelHomeWorkViewModel = context?.let {
            filterKey?.let { it1 ->
                TalbevelHomeWorkViewModel(it, it1)
            }
        }!!

        binding!!.talbevelHomeWorkViewModel = talbevelHomeWorkViewModel
        setupObserver(talbevelHomeWorkViewModel)

        return binding!!.root
    }

    private fun setupObserver(talbevelHomeWorkViewModel: TalbevelHomeWorkViewModel) {
        // java.util.Observable reaches update() only when the view model calls setChanged() before
        // notifyObservers().
        talbevelHomeWorkViewModel.addObserver(this)
    }

    private fun setHomeWorkList(recyclerView: RecyclerView) {

        adapter = HomeWorkRecycleViewAdapter(filterKey.toString())

        recyclerView.adapter = adapter

        // contexts is already set, because onAttach runs before onCreateView.
        recyclerView.layoutManager = LinearLayoutManager(contexts, LinearLayoutManager.VERTICAL, false)

    }

    override fun onResume() {
        super.onResume()
        // The host is notified twice with the same code, first through the overload taking false
        // and then through the one taking this fragment.
        getSelected!!.getSelectedFragmentName(204, false)
        getSelected!!.getSelectedFragmentName(204, this)
        val toolbar = toolbars
        // The toolbar was captured in onAttach; its header text and search button are set again on
        // every resume.
        topHeaderText =  toolbar!!.findViewById<View>(R.id.topHeaderText) as SimpleAlphaAnimatedTextView
        topHeaderText!!.visibility = View.VISIBLE
        topHeaderText!!.text = getString(R.string.homeworkscreen)
        searchIcon = toolbar!!.findViewById<View>(R.id.searchbtnmain) as CustomAnimatedImageButton
        searchIcon!!.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexts = context
        toolbars = ApplicationUtil.getInstance().toolBar
        getSelected = contexts as TalbevelDirectionHelpImplActivity.GetSelected
    }


    override fun update(observable: Observable, arg: Any?) {
        when (observable) {
            is TalbevelHomeWorkViewModel -> {

                // This is the same adapter that setHomeWorkList attached.
                val adapter = binding!!.recycleview.adapter as HomeWorkRecycleViewAdapter

                val peopleList = observable.getPeopleList()
                // A null list throws here. An empty list hides the RecyclerView and shows
                // textView2, but the adapter keeps its previous items.
                if (peopleList!!.size == 0) {
                    binding!!.recycleview.visibility = View.INVISIBLE
                    binding!!.textView2.visibility = View.VISIBLE
                } else {
                    // The list is fetched a second time rather than reusing peopleList.
                    adapter.setPeopleList(observable.getPeopleList())
                    // This rebinds every visible row, not only the changed ones.
                    adapter.notifyDataSetChanged()
                    binding!!.textView2.visibility = View.INVISIBLE
                    binding!!.recycleview.visibility = View.VISIBLE
                }


            }
        }
    }
}
