/*
 * Shows a detail screen. The companion factory packs a name string and an optional parameter
 * bundle into the arguments. onCreateView inflates a data-bound layout, loads a fixed page into
 * its web view, and copies the username, location and time strings from the nested bundle into the
 * included text views. onAttach caches the context and the toolbar held by ApplicationUtil's
 * singleton.
 */
package com.talbevel.parent.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil

import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.parent.ui.databinding.FragmentTalbevelActivityDescriptionBinding

import java.util.Observable
import java.util.Observer

class TalbevelActivityDescription : TalbevelModuleSearchImplActivity(), Observer {
    private var views : View? = null
    private var contexts: Context? = null
    private var toolbars: Toolbar? = null
    private var binding : FragmentTalbevelActivityDescriptionBinding? = null

    companion object {
        /**
         * Stores param1 under "fragmentname" and param2 under "parameters". onCreateView reads the
         * text fields back from that nested bundle, so param2 must carry the "username",
         * "location" and "time" keys for them to show.
         */
        fun newInstance(param1: String, param2: Bundle?): TalbevelActivityDescription {
            val fragment = TalbevelActivityDescription()
            val bundle = Bundle()
            bundle.putString("fragmentname", param1)
            bundle.putBundle("parameters", param2)
            fragment.arguments = bundle

            return fragment
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_talbevel_activity_description, container, false)
        binding!!.webview.loadUrl("https://www.javatpoint.com/java-date-to-string")
        // Each safe call yields null if the arguments, the nested bundle or the key is absent, and
        // the text view then shows empty text.
        binding!!.included.textviewName.text = arguments?.getBundle("parameters")?.getString("username")
        binding!!.included.textviewLocation.text = arguments?.getBundle("parameters")?.getString("location")
        binding!!.included.textviewTime.text = arguments?.getBundle("parameters")?.getString("time")

        views = binding!!.root
        return views
    }

    override fun update(observable: Observable?, arg: Any?) {
        TODO("not implemented")
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexts = context
        toolbars = ApplicationUtil.getInstance().toolBar
    }
}
