/*
 * Shows the timetable screen as tabbed pages. On each resume it attaches a new pager adapter,
 * links the tab strip to it and reports 208 to the host twice. It then shows the timetable header
 * and hides the search button on the shared toolbar. The binding comes from onCreateView, and the
 * toolbar and GetSelected callback come from onAttach. onResume dereferences them with !!, so it
 * depends on both having run first.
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

import com.talbevel.app.animation.CustomAnimatedImageButton
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.parent.ui.adapter.TalbevelTabActivityAdapter
import com.talbevel.parent.ui.databinding.FragmentTalbevelTabActivityBinding

class TalbevelTabActivityFragment : TalbevelModuleSearchImplActivity() {

    private var binding: FragmentTalbevelTabActivityBinding? = null
    private var views: View? = null
    private var toolbars: Toolbar? = null
    internal var getSelected: TalbevelDirectionHelpImplActivity.GetSelected? = null
    private var contexts: Context? = null
    private var searchIcon: CustomAnimatedImageButton? = null
    var topHeaderText: SimpleAlphaAnimatedTextView? = null
    /**
     * Returns a new instance with "fragmentname" and "parameters" arguments; this class never
     * reads them back.
     */
    fun newInstance_2(param1: String, param2: Bundle?): TalbevelTabActivityFragment {
        val fragment = TalbevelTabActivityFragment()
        val args = Bundle()
        args.putString("fragmentname", param1)
        args.putBundle("parameters", param2)
        fragment.arguments = args
        return fragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                     savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_talbevel_tab_activity, container, false)
        // The root is also kept in views, which is assigned here but not read elsewhere in this
        // class.
        views = binding!!.getRoot()
        return views
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexts = context
        toolbars = ApplicationUtil.getInstance().getToolBar()
        // Fails with ClassCastException if the host activity does not implement GetSelected.
        getSelected = context as TalbevelDirectionHelpImplActivity.GetSelected
    }

    override fun onResume() {
        super.onResume()
        Log.d("DebugTag","----OnResume()")
        var adapter: TalbevelTabActivityAdapter? = null
        // fragmentManager is null when the fragment is not attached. The pager then gets a null
        // adapter and shows no pages. The pages are nested in this fragment, so the child manager
        // holds them.
        if (fragmentManager != null) {
            adapter = TalbevelTabActivityAdapter(childFragmentManager)
        }
        // Requires onCreateView to have set binding; a null adapter leaves the pager empty.
        binding!!.viewpagerMain.setAdapter(adapter)
        // Run after setAdapter so the tabs reflect the pages of the new adapter.
        binding!!.tabsMain.setupWithViewPager(binding!!.viewpagerMain)
        // The host is told 208 twice, first with false and then with this fragment, through two
        // overloads of its callback.
        getSelected!!.getSelectedFragmentName(208, false)
        getSelected!!.getSelectedFragmentName(208, this)
        // Uses the toolbar captured in onAttach; the cast fails if that view is not a
        // SimpleAlphaAnimatedTextView.
        topHeaderText = toolbars!!.findViewById<View>(R.id.topHeaderText) as SimpleAlphaAnimatedTextView
        topHeaderText!!.setVisibility(View.VISIBLE)
        topHeaderText!!.setText(getString(R.string.timetablescreen))
        searchIcon = toolbars!!.findViewById<View>(R.id.searchbtnmain) as CustomAnimatedImageButton
        searchIcon!!.setVisibility(View.GONE)
    }
}
