/*
 * Lists every choice of every poll of the event as its own row and sends a tapped choice as the
 * user's answer. Poll ids come from conference_poll, PollEntity expands each id into polls with
 * choices, and conference_poll_submissions supplies the stored answer that gets the check mark.
 * Each row is kept in two parallel lists, so a list position finds both its poll and its choice. A
 * tap subscribes the fragment to sync worker events and starts the submission service. The success
 * or failure callback unsubscribes and posts to a Handler, which shows a toast and reloads, or
 * shows an error.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.Context;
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
import android.widget.Toast;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.ConferencePollChoicesDTO;
import com.talbevel.app.bean.ConferencePollDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.PollEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.ConferencePollSubmissionSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The polls of one conference (EVENT_ID) with their choices, one row per choice; the answer the
 * user gave is marked. Tapping a choice sends it as the user's answer to that poll.
 */
public class ConferencePollFragment extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber {

    /**
     * Matched against getWorkerServiceName of every worker that finishes; events from any other
     * worker are ignored and leave the subscription in place.
     */
    private static final String POLL_SUBMISSION_SERVICE = "local_melimucourse_confrence_pooling_submission";
    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    private ListView listView;
    private TextView listStatus;
    // one entry per row: the poll and the choice of that row
    private final ArrayList<ConferencePollDTO> rowPolls = new ArrayList<>();
    /**
     * Grown together with rowPolls and with the adapter rows in loadPolls, so index i in all three
     * is the same row; a tap's position relies on this.
     */
    private final ArrayList<ConferencePollChoicesDTO> rowChoices = new ArrayList<>();
    /**
     * Created in onCreateView, so it runs its callback on the looper of the thread that inflated
     * the view; the sync callbacks only send it a message.
     */
    private Handler submissionHandler;

    /**
     * The fragment name goes under "fragmentname" and the caller's parameters, which must hold
     * EVENT_ID, go under "parameters".
     */
    public static ConferencePollFragment newInstance(String fragmentName, Bundle bundle) {
        ConferencePollFragment fragment = new ConferencePollFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        // Throws ClassCastException if the host activity does not implement GetSelected; onResume
        // calls it on every resume.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(context);
        View view = inflater.inflate(R.layout.conference_poll_fragment, container, false);
        listView = (ListView) view.findViewById(R.id.pollChoiceList);
        listStatus = (TextView) view.findViewById(R.id.pollChoiceListStatus);
        submissionHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message 1 comes only from workerSucceed. Any other value, here 0 from
                // workerFailed, shows the generic error and leaves the list as it is.
                if (msg.what == 1) {
                    Toast.makeText(context, getString(R.string.screens_b_poll_submitted), Toast.LENGTH_LONG).show();
                    // Rebuilds the rows from the database, so the check mark follows whatever
                    // answer conference_poll_submissions now holds.
                    loadPolls();
                } else {
                    ApplicationUtil.showAlertDialog(context, getString(R.string.unknown_error)).show();
                }
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                submitChoice(rowPolls.get(position), rowChoices.get(position));
            }
        });
        loadPolls();
        return view;
    }

    private void loadPolls() {
        // Cleared first so that a reload never keeps rows from an earlier pass; both lists and the
        // rows then grow in step.
        rowPolls.clear();
        rowChoices.clear();
        List<Map<String, String>> rows = new ArrayList<>();
        try {
            // With no bundle, String.valueOf turns the null id into the text "null", and that text
            // is what the query compares against.
            String eventId = bundle != null ? bundle.getString("EVENT_ID") : null;
            DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
            ArrayList<ArrayList<String>> pollIds = dbAdapter.selectRecordsFromDBList("conference_poll", new String[] { "poll_server_id" },
                    "poll_event_id=?", new String[] { String.valueOf(eventId) }, null, null, null);
            PollEntity pollEntity = new PollEntity(context);
            for (ArrayList<String> pollId : pollIds) {
                // Column 0 is poll_server_id, the only column selected above.
                for (ConferencePollDTO poll : pollEntity.getPollDetails(pollId.get(0))) {
                    ArrayList<ArrayList<String>> answer = dbAdapter.selectRecordsFromDBList("conference_poll_submissions", new String[] { "choice_id" },
                            "poll_server_id=?", new String[] { poll.getId() }, null, null, null);
                    for (ConferencePollChoicesDTO choice : poll.getChoiceoptions()) {
                        Map<String, String> row = new HashMap<>();
                        row.put("poll", poll.getName());
                        // For example, with answer [["7"]] the choice whose id is "7" shows as "✓
                        // name" and the others show unmarked; when there is no answer row, nothing
                        // is marked.
                        boolean isAnswer = !answer.isEmpty() && choice.getId().equals(answer.get(0).get(0));
                        row.put("choice", (isAnswer ? "\u2713 " : "") + choice.getName());
                        rows.add(row);
                        rowPolls.add(poll);
                        rowChoices.add(choice);
                    }
                }
            }
            printLog.d("conference poll", "poll choices found " + rows.size() + " for event " + eventId);
        } catch (Exception e) {
            // An exception stops the loop part-way. The rows added so far are still shown, and the
            // lists stay the same length as the rows.
            ApplicationUtil.loggerInfo(e);
        }
        // The poll name goes to text1 and the choice to text2, so the poll name repeats on each of
        // its choice rows.
        listView.setAdapter(new SimpleAdapter(context, rows, android.R.layout.simple_list_item_2,
                new String[] { "poll", "choice" }, new int[] { android.R.id.text1, android.R.id.text2 }));
        // Also covers a load that failed before its first row.
        if (rows.isEmpty()) {
            listStatus.setText(getString(R.string.screens_b_no_polls));
            listStatus.setVisibility(View.VISIBLE);
        } else {
            listStatus.setVisibility(View.GONE);
        }
    }

    private void submitChoice(ConferencePollDTO poll, ConferencePollChoicesDTO choice) {
        // When offline, nothing is changed or subscribed and no service starts.
        if (!ApplicationUtil.checkInternetConn(context)) {
            ApplicationUtil.showAlertDialog(context, getString(R.string.CHECK_INTERNET_CONNECTION)).show();
            return;
        }
        // This DTO is the same object held in rowPolls, and it becomes the entity DTO of the
        // service. The chosen id and name therefore travel with the poll.
        poll.setSubmittedOptionId(choice.getId());
        poll.setGetSubmittedOptionName(choice.getName());
        // Subscribed before the service is fired, so the success or failure of this run reaches
        // workerSucceed or workerFailed.
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
        INetworkService networkService = SyncManager.getSyncManagerInstance().getSyncInstance(ConferencePollSubmissionSyncService.class);
        if (networkService != null) {
            networkService.setContext(context);
            networkService.setEntityID(poll.getId());
            networkService.setEntityDTO(poll);
            // setInput is called after the context, entity id and DTO are set on the service.
            networkService.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkService);
        // Logged once the submission has started, whatever its outcome.
        sendAnalyticEventDataFireBase("Conference Poll submitted", "", poll.getName(), poll.getId(), "action_performed");
    }

    @Override
    public void startWorker(ISyncWorkerService workerService, boolean isPrior) {
    }

    @Override
    public void workerSucceed(ISyncWorkerService workerService) {
        if (POLL_SUBMISSION_SERVICE.equals(workerService.getWorkerServiceName())) {
            // Unsubscribes before posting, so only one outcome per subscription is handled.
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
            submissionHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService workerService) {
        if (POLL_SUBMISSION_SERVICE.equals(workerService.getWorkerServiceName())) {
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
            submissionHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // If a submission is still running when the screen stops, its outcome no longer reaches
        // this fragment, and no toast or reload happens.
        SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the title on the shared toolbar each time the screen comes back, because other
        // screens change the same header.
        SimpleAlphaAnimatedTextView headerText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        headerText.setText(getString(R.string.screens_b_polls));
        getSelected.getSelectedFragmentName(304, false);
        getSelected.getSelectedFragmentName(304, this);
    }
}
