/*
 * Shows the results of the last global search in a vertical list with dividers. The rows come from
 * the hosting Home activity's searchDataMainList, which this fragment only reads, and
 * SearchListAdapter handles taps on them. onCreate reads the arguments that newInstance sets.
 * onAttach stores the host and casts it. onResume sets the title on the shared toolbar and reports
 * this screen to the host.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.adapter.SearchListAdapter;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.util.ApplicationUtil;

/**
 * Result list of the global search: the rows Home found for the search text (Home's
 * searchDataMainList), shown through SearchListAdapter, which opens the matching screen on a tap.
 */
public class TalbevelSearchFragment extends TalbevelModuleSearchImplActivity {

    private View view;
    private Bundle bundle;
    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    public static TalbevelSearchFragment newInstance(String fragmentName, Bundle bundle) {
        TalbevelSearchFragment fragment = new TalbevelSearchFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only non-null when the fragment was made through newInstance.
        // fragmnetName is not declared here, so it comes from the superclass.
        fragmnetName = getArguments().getString("fragmentname");
        bundle = getArguments().getBundle("parameters");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        // The host must implement GetSelected, or this cast throws ClassCastException during
        // attach. onResume relies on getSelected being set here.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the context stored in onAttach, which the fragment lifecycle always runs before
        // onCreateView.
        initContext(context);
        view = inflater.inflate(R.layout.talbevel_search_fragment, container, false);
        RecyclerView resultList = (RecyclerView) view.findViewById(R.id.search_result_list);
        resultList.setLayoutManager(new LinearLayoutManager(context));
        resultList.addItemDecoration(new ListDivider(context));
        // The host is Home, which holds the results of the last search.
        Home home = (Home) getActivity();
        // When the list is null, no adapter is set and the screen simply stays empty.
        if (home.searchDataMainList != null) {
            printLog.d("search screen", "search results " + home.searchDataMainList.size());
            resultList.setAdapter(new SearchListAdapter(context, home, home.searchDataMainList));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        currentClassName = TalbevelSearchFragment.class.getName();
        SimpleAlphaAnimatedTextView headerText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        headerText.setText(R.string.views_search_results);
        // The host is told about this screen twice with the same number: first with a flag, then
        // with the fragment itself.
        getSelected.getSelectedFragmentName(26, false);
        getSelected.getSelectedFragmentName(26, this);
        sendAnalyticEventDataFireBase("Search Results", "", "", "", "view_screen");
    }
}
