/*
 * Lists the recordings in liveclass_recording whose visible column is 1, newest
 * video_creation_time first, each as the video name over a line of live class name and creation
 * time, and plays a row's streaming url on a tap. onCreateView wires the click, then a background
 * thread queries the table into recordings and posts to loadHandler, whose callback builds the
 * adapter on the main thread. The click and the adapter both read recordings, one row per entry,
 * so positions line up.
 */
package com.talbevel.app.uilib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The recordings of the user's live classes (table liveclass_recording, filled by the sync),
 * newest first; a tap plays the recording from its streaming address.
 */
public class TalbevelMyRecordingListFragment extends TalbevelModuleSearchImplActivity {

    View view;
    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    private ListView recordingListView;
    private TextView listStatus;
    private Handler loadHandler;
    // rows: video name, live class name, streaming url, creation time
    private ArrayList<ArrayList<String>> recordings = new ArrayList<>();

    public static TalbevelMyRecordingListFragment newInstance(String fragmentName, Bundle bundle) {
        TalbevelMyRecordingListFragment fragment = new TalbevelMyRecordingListFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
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
        view = inflater.inflate(R.layout.talbevel_my_recording_list, container, false);
        try {
            recordingListView = (ListView) view.findViewById(R.id.recordinglist);
            listStatus = (TextView) view.findViewById(R.id.liststatus);
            recordingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                    // Index 2 is streaming_url; rows without a url are ignored, and the others go
                    // to whatever app handles ACTION_VIEW.
                    String streamingUrl = recordings.get(position).get(2);
                    if (streamingUrl != null && !streamingUrl.isEmpty()) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(streamingUrl)));
                    }
                }
            });
            // Built on the main thread in onCreateView, so its callback runs there and may update
            // the views.
            loadHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    createRecordingListView();
                    return false;
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The query runs off the main thread, and loadHandler is told once recordings
                    // holds its result.
                    recordings = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("liveclass_recording",
                            new String[]{"video_name", "training_name", "streaming_url", "video_creation_time"}, "visible=1",
                            null, null, null, "video_creation_time DESC");
                    loadHandler.sendEmptyMessage(0);
                }
            }).start();
        } catch (Exception e) {
            printLog.exception(e);
        }
        return view;
    }

    private void createRecordingListView() {
        printLog.d("recordings", "recordings : " + recordings.size());
        // An empty result hides the list and shows the no-data text instead.
        if (recordings.isEmpty()) {
            recordingListView.setVisibility(View.GONE);
            listStatus.setVisibility(View.VISIBLE);
            listStatus.setText(R.string.no_data_available);
            return;
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (ArrayList<String> recording : recordings) {
            Map<String, String> row = new HashMap<>();
            row.put("name", recording.get(0));
            // Joins the live class name and the creation time, formatted as "dd MMM yyyy HH:mm",
            // with two spaces; a null name leaves only the time, and a null time leaves only the
            // name followed by the two spaces.
            row.put("detail", (recording.get(1) != null ? recording.get(1) + "  " : "")
                    + (recording.get(3) != null ? ApplicationUtil.getInstance().getDateTimeFromTimeStamp(recording.get(3), "dd MMM yyyy HH:mm") : ""));
            rows.add(row);
        }
        // Both views are set here and in the empty case, so each rebuild leaves exactly one of
        // them showing.
        listStatus.setVisibility(View.GONE);
        recordingListView.setVisibility(View.VISIBLE);
        recordingListView.setAdapter(new SimpleAdapter(context, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public void onResume() {
        super.onResume();
        currentClassName = TalbevelMyRecordingListFragment.class.getName();
        SimpleAlphaAnimatedTextView topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        topHeaderText.setText(R.string.screens_a_my_recordings);
        // Tells the host activity which screen is showing, first with a flag and then with this
        // fragment.
        getSelected.getSelectedFragmentName(214, false);
        getSelected.getSelectedFragmentName(214, this);
        // Sends the screen-view event with the screen and item names given here and no course id.
        sendAnalyticEventDataFireBase("My Recordings", "", "recording", "", "view_screen");
    }
}
