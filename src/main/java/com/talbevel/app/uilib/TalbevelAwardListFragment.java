/*
 * Lists the stored awards. onCreateView sets the toolbar title, shows the search button, opens a
 * progress dialog, and then starts a worker thread that reads the list through BookmarksEntity
 * into listDBElemnt. When that thread finishes, progressHandler runs on the main thread: it closes
 * the dialog and either binds an AwardsAdapter or shows the empty-list status text. onDestroyView
 * closes and clears the dialog, and onResume reports id 187 to the host activity.
 */
package com.talbevel.app.uilib;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.adapter.AwardsAdapter;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.AwardListDTO;
import com.talbevel.app.entities.BookmarksEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * As with the detail screen, the host activity must implement
 * TalbevelDirectionHelpImplActivity.GetSelected, or the cast in onAttach throws.
 */
public class TalbevelAwardListFragment extends TalbevelModuleSearchImplActivity {
    private RecyclerView awardListView;
    /**
     * Filled by the worker thread in loadAwardList and read by progressHandler on the main thread
     * after the message is sent.
     */
    private ArrayList<AwardListDTO> listDBElemnt;
    private TextView liststatus;
    private LinearLayout noBookmarkESPLayout;
    private CustomAnimatedButton insertLayout;
    private CustomAnimatedTextView noBookmarkESP;
    private Bundle bundle;
    private ProgressDialog progressBookmarkDialog;
    private String fromLinkActivityValue;
    private Handler progressHandler;
    private int selectedCourseId = 0;
    private AwardsAdapter mListAdapter;

    private ArrayList<ArrayList<String>> listCourses;
    private int listSelectedPostion = 0;

    ActionMode actionMode;
    private boolean actionModeButtonClicked = false;
    Context context;

    RecyclerView.LayoutManager mLayoutManager;
    DrawerLayout contentDrawerLayout;
    Toolbar toolbar;
    DrawerLayout drawer;
    private Handler errorhandler;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    public TalbevelAwardListFragment() {
    }

    /**
     * Stores the same "fragmentname" and "parameters" keys that onCreate reads back.
     */
    public static TalbevelAwardListFragment newInstance(String fragmanetName, Bundle bundle) {
        TalbevelAwardListFragment f = new TalbevelAwardListFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmanetName);
        args.putBundle("parameters", bundle);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            fragmnetName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this instance across activity recreation, but onCreateView still starts a new load
        // each time the view is rebuilt.
        setRetainInstance(true);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        // Resets shared static message state in ApplicationUtil on every attach, so the counter
        // starts at 0 and both flags start false here.
        ApplicationUtil.messageMeCounter = 0;
        ApplicationUtil.selectedMessageFlag = false;
        ApplicationUtil.selectedAllMessageFlag = false;
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        toolbar = ApplicationUtil.getInstance().getToolBar();
        drawer = ApplicationUtil.getInstance().getDrawer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState)
    {
        final View mainView = inflater.inflate(R.layout.talbevel_award_list, parent, false);
        SimpleAlphaAnimatedTextView txt = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        txt.setText(context.getResources().getString(R.string.award_list));
        CustomAnimatedImageButton img = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
        // Makes the search button visible again after the detail screen hides it in its onResume.
        img.setVisibility(View.VISIBLE);
        liststatus = mainView.findViewById(R.id.liststatus);
        // The dialog stays open until progressHandler runs or the view is destroyed.
        progressBookmarkDialog = ProgressDialog.show(getActivity(), "",
                getString(R.string.PROGRESS_MSG));
        try {
            // Built on the main thread before loadAwardList starts, so the worker's message always
            // finds a handler. It runs on the main thread.
            progressHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // The null check covers the case where onDestroyView has already dismissed and
                    // cleared the dialog before the message arrives.
                    if (progressBookmarkDialog != null)
                        progressBookmarkDialog.dismiss();
                    // A null list (the load threw before assignment) and an empty list both show
                    // liststatus. For example, 0 awards shows the status text, while 3 awards
                    // hides it and builds the adapter.
                    if (listDBElemnt != null && listDBElemnt.size() > 0) {
                        liststatus.setVisibility(View.GONE);
                        setAwardAdapter();
                    } else {
                        liststatus.setVisibility(View.VISIBLE);
                    }
                    return false;
                }
            });

        } catch (Exception e) {
            printLog.exception(e);
            errorhandler.sendEmptyMessage(0);
        }
        awardListView = mainView.findViewById(R.id.awardlist);
        loadAwardList(-1);
        return mainView;
    }

    private void setAwardAdapter() {
        // Each call creates a new layout manager, divider and adapter over the current
        // listDBElemnt; the adapter also gets the logger and this fragment.
        mLayoutManager = new LinearLayoutManager(getActivity());
        awardListView.setLayoutManager(mLayoutManager);
        awardListView.setItemAnimator(new DefaultItemAnimator());
        awardListView.addItemDecoration(new ListDivider(getActivity()));
        mListAdapter = new AwardsAdapter(context, listDBElemnt, printLog, this);
        awardListView.setAdapter(mListAdapter);
    }

    private void loadAwardList(final int certificateId) {
        Thread a = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BookmarksEntity bookMarkentities = new BookmarksEntity();
                    listDBElemnt = bookMarkentities.getAwardList();
                    // Sent on success and on failure, and the dialog is dismissed only when this
                    // message is handled.
                    progressHandler.sendEmptyMessage(0);
                } catch (Exception ex) {
                    printLog.exception(ex);
                    progressHandler.sendEmptyMessage(0);
                }
            }
        });
        a.start();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Clearing the field lets a late progressHandler message skip the dismiss.
        if (progressBookmarkDialog != null) {
            progressBookmarkDialog.dismiss();
            progressBookmarkDialog = null;
        }
        super.onDestroyView();
    }

    //To detach the fragment form activity
    @Override
    public void onDetach() {
        super.onDetach();
    }

    // To pause the action performing the fragment in background
    @Override
    public void onPause() {
        super.onPause();
    }

    // To stop the action performing the fragment in background
    @Override
    public void onStop() {
        super.onStop();
        // Also hides the soft keyboard when the list stops being visible.
        checkToolbarSearchViewSwitcher();
        hideSoftKeyBoard();
    }

    // To resume the action, if this fragment is replaced form any other fragment
    @Override
    public void onResume() {
        super.onResume();
        sendAnalyticEventDataFireBase("award List","","","","view_screen");
        // Sends id 187 to the host, once with this fragment and once with false, on each resume.
        getSelected.getSelectedFragmentName(187, this);
        getSelected.getSelectedFragmentName(187, false);
    }


}
