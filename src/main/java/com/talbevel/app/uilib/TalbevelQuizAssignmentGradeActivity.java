package com.talbevel.app.uilib;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks an assignment ("TALBEVEL_FROM_LINK" assignmentLink) or a quiz (quizLink) as a reference
 * link for the message thread or the personal event. The callers open it in place of themselves
 * (the back stack is cleared), so the screen that asks is noted here when this one is made, with
 * the screens of the back stack under it, and a tap opens them again with their own parameters,
 * each on the back stack as before, and the link in "string_key" of the shared bundle.
 */
public class TalbevelQuizAssignmentGradeActivity extends TalbevelModuleSearchImplActivity {

    private static final String PREVIOUS_PARAMETERS = "previousParameters";
    private static final String UNDER_FRAGMENTS = "underFragments";
    private static final String UNDER_PARAMETERS = "underParameters";

    View view;
    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    private ListView listView;
    private TextView listStatus;
    // rows: server id, name, topic name, module name
    private ArrayList<ArrayList<String>> linkList = new ArrayList<>();
    private boolean quizLink;

    public static TalbevelQuizAssignmentGradeActivity newInstance(String fragmentName, Bundle bundle) {
        TalbevelQuizAssignmentGradeActivity fragment = new TalbevelQuizAssignmentGradeActivity();
        // the screen still shown is the one asking for the link
        Fragment previous = ApplicationUtil.getFragmentManager() != null
                ? ApplicationUtil.getFragmentManager().findFragmentById(R.id.fragment_container) : null;
        if (bundle != null && previous != null && previous.getArguments() != null) {
            bundle.putString(ApplicationUtil.PREVIOUS_FRAGMENT, previous.getClass().getSimpleName());
            bundle.putBundle(PREVIOUS_PARAMETERS, previous.getArguments().getBundle("parameters"));
            // the screens under it: each back stack entry is named as the screen it opened
            ArrayList<String> under = new ArrayList<>();
            ArrayList<Bundle> underParameters = new ArrayList<>();
            for (int i = 0; i < ApplicationUtil.getFragmentManager().getBackStackEntryCount() - 1; i++) {
                Fragment screen = ApplicationUtil.getFragmentManager().findFragmentByTag(
                        ApplicationUtil.getFragmentManager().getBackStackEntryAt(i).getName());
                if (screen != null && screen.getArguments() != null) {
                    under.add(screen.getClass().getSimpleName());
                    underParameters.add(screen.getArguments().getBundle("parameters"));
                }
            }
            bundle.putStringArrayList(UNDER_FRAGMENTS, under);
            bundle.putParcelableArrayList(UNDER_PARAMETERS, underParameters);
        }
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        quizLink = bundle != null && "quizLink".equalsIgnoreCase(bundle.getString("TALBEVEL_FROM_LINK"));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        initContext(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.talbevel_quiz_assignment_grade, container, false);
        try {
            listView = (ListView) view.findViewById(R.id.quizassignmentgradelist);
            listStatus = (TextView) view.findViewById(R.id.liststatus);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                    ArrayList<String> link = linkList.get(position);
                    returnReferenceLink("[entity:" + (quizLink ? "Quiz" : link.get(3)) + "##entityid:" + link.get(0)
                            + "##name:" + link.get(1) + "##extraparams:]");
                }
            });
            if (quizLink) {
                linkList = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("quiz",
                        new String[]{"quiz_server_id", "name", "topic_name", "mod_name"}, "visible != 0",
                        null, "quiz_server_id", null, "name");
            } else {
                linkList = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("activities",
                        new String[]{"server_id", "name", "topic_name", "mod_name"}, "visible != 0 AND mod_name = ?",
                        new String[]{"assign"}, "server_id", null, "name");
            }
            showList();
        } catch (Exception e) {
            printLog.exception(e);
        }
        return view;
    }

    private void showList() {
        MLog.info((quizLink ? "quizzes " : "assignments ") + linkList.size() + " to link");
        if (linkList.isEmpty()) {
            listView.setVisibility(View.GONE);
            listStatus.setVisibility(View.VISIBLE);
            listStatus.setText(R.string.no_data_available);
            return;
        }
        List<Map<String, String>> items = new ArrayList<>();
        for (ArrayList<String> row : linkList) {
            Map<String, String> item = new HashMap<>();
            item.put("name", row.get(1));
            item.put("detail", row.get(2) != null ? row.get(2) : "");
            items.add(item);
        }
        listStatus.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(new SimpleAdapter(context, items, android.R.layout.simple_list_item_2,
                new String[]{"name", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    /**
     * Hands the picked reference link to the screen that asked for it ("string_key" of the
     * shared bundle) and opens that screen again, on the screens of the back stack that were under
     * it, so that Back leaves it as before.
     */
    private void returnReferenceLink(String link) {
        Bundle linkBundle = new Bundle();
        linkBundle.putString("string_key", link);
        ApplicationUtil.getInstance().setBundleInfo(linkBundle);
        ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
        ArrayList<String> under = bundle.getStringArrayList(UNDER_FRAGMENTS);
        if (under == null || under.isEmpty()) {
            ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context, bundle.getString(ApplicationUtil.PREVIOUS_FRAGMENT),
                    bundle.getBundle(PREVIOUS_PARAMETERS));
            return;
        }
        ArrayList<Bundle> underParameters = bundle.getParcelableArrayList(UNDER_PARAMETERS);
        for (int i = 0; i < under.size(); i++) {
            if (i == 0) {
                ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context, under.get(i), underParameters.get(i));
            } else {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, under.get(i), underParameters.get(i));
            }
        }
        ApplicationUtil.openTeacherStudentNavigationFragment(context, bundle.getString(ApplicationUtil.PREVIOUS_FRAGMENT),
                bundle.getBundle(PREVIOUS_PARAMETERS));
    }

    @Override
    public void onResume() {
        super.onResume();
        currentClassName = TalbevelQuizAssignmentGradeActivity.class.getName();
        SimpleAlphaAnimatedTextView topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        topHeaderText.setText(quizLink ? R.string.quizheading : R.string.assignment);
        getSelected.getSelectedFragmentName(3, false);
    }
}
