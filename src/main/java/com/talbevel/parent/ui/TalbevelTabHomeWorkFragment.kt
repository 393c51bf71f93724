/*
 * Shows the homework screen as tabbed pages. Its instances are created through a companion factory
 * that stores the name and parameter bundle as arguments. On resume it reports 207 to the host
 * twice and shows the homework header on the shared toolbar. It then builds a new pager adapter on
 * the child fragment manager. The adapter is attached and the tabs linked only while
 * ApplicationUtil says the app is in the foreground. The toolbar and host callback come from
 * onAttach, and the binding comes from onCreateView.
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

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.parent.ui.adapter.TalbevelTabHomeWorkAdapter
import com.talbevel.parent.ui.databinding.FragmentTalbevelTabHomeworkBinding

class TalbevelTabHomeWorkFragment : TalbevelModuleSearchImplActivity() {

    private var binding: FragmentTalbevelTabHomeworkBinding? = null
    private var views: View? = null
    private var toolbars: Toolbar? = null
    internal var getSelected: TalbevelDirectionHelpImplActivity.GetSelected? = null
    private var contexts: Context? = null
    private var topHeaderText: SimpleAlphaAnimatedTextView? = null

    companion object {
        /**
         * Stores param1 under "fragmentname" and param2 under "parameters"; this class itself
         * never reads them back.
         */
        fun newInstance(param1: String, param2: Bundle?): TalbevelTabHomeWorkFragment {
            val fragment = TalbevelTabHomeWorkFragment()
            val args = Bundle()
            args.putString("fragmentname", param1)
            args.putBundle("parameters", param2)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_talbevel_tab_homework, container, false)
        views = binding!!.getRoot()
        return views
    }


    /**
     * Does nothing until onResume has looked up the header view, because topHeaderText starts as
     * null.
     */
    fun setHeaderText() {
        if (topHeaderText != null)
            topHeaderText!!.setText(getString(R.string.homeworkscreen))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexts = context
        // Fails with ClassCastException if the host activity does not implement GetSelected.
        getSelected = context as TalbevelDirectionHelpImplActivity.GetSelected
        toolbars =  ApplicationUtil.getInstance().getToolBar()
    }
    override fun onResume() {
        super.onResume()
        Log.d("DebugTag", "----OnResume()")
        // Reports 207 to the host twice: first with false, then with this fragment.
        getSelected!!.getSelectedFragmentName(207, false)
        getSelected!!.getSelectedFragmentName(207, this)

        // Performs the lookup twice and keeps the view only if it is a
        // SimpleAlphaAnimatedTextView; otherwise the field becomes null.
        topHeaderText = if (toolbars!!.findViewById<View>(R.id.topHeaderText) is SimpleAlphaAnimatedTextView)
            toolbars!!.findViewById<View>(R.id.topHeaderText) as SimpleAlphaAnimatedTextView
        else
            null
        topHeaderText!!.visibility = View.VISIBLE
        topHeaderText!!.setText(getString(R.string.homeworkscreen))
        // The adapter is built on every resume, using the child fragment manager because the pages
        // are nested in this fragment.
        val adapter = TalbevelTabHomeWorkAdapter(this.childFragmentManager)
       // When the app is not in the foreground, the pager keeps whatever adapter it had before,
       // and the new adapter is dropped.
       if(ApplicationUtil.isAppOnForeground()) {
           binding!!.viewpagerMain.setAdapter(adapter)
           binding!!.tabsMain.setupWithViewPager(binding!!.viewpagerMain)
       }

    }
}
