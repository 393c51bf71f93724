/*
 * Lists the organisations returned by the organisation-list request as two-line rows of name and
 * summary, and opens the detail screen of a tapped organisation. loadOrganisations subscribes to
 * sync events and starts the request; workerSucceed copies the answer into organisationList and
 * posts to organisationHandler, whose callback rebuilds the rows. onStop records whether a load
 * was running, and onStart then asks again, since the stop unsubscribed this fragment.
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

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.OrganisationListBean;
import com.talbevel.app.bean.OrganisationListDto;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.OrganisationListSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The organisations offering courses (server list talbevel_enrol_list_organization). A tap opens
 * the organisation with its course categories. The drawer opens it only when online.
 */
public class TalbevelOrganizationListFragment extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber {

    private static final String ORGANISATION_LIST_SERVICE = "talbevel_enrol_list_organization";
    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    private ListView listView;
    private TextView listStatus;
    /**
     * Cleared and refilled on each successful answer; rows and tap positions both index into it,
     * so its order is the shown order.
     */
    private final ArrayList<OrganisationListBean> organisationList = new ArrayList<>();
    private Handler organisationHandler;
    /**
     * loading covers one request from start to answer; restartLoading is its copy taken at onStop
     * and read at onStart.
     */
    private boolean loading;
    private boolean restartLoading;

    public static TalbevelOrganizationListFragment newInstance(String fragmentName, Bundle bundle) {
        TalbevelOrganizationListFragment fragment = new TalbevelOrganizationListFragment();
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
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(context);
        View view = inflater.inflate(R.layout.talbevel_organization_list_fragment, container, false);
        listView = (ListView) view.findViewById(R.id.organisationList);
        listStatus = (TextView) view.findViewById(R.id.organisationListStatus);
        listStatus.setText(getString(R.string.PROGRESS_MSG));
        listStatus.setVisibility(View.VISIBLE);
        // Every message, whatever its code, redraws from organisationList on the thread that built
        // the handler.
        organisationHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                showOrganisations();
                return false;
            }
        });
        // The position matches organisationList because showOrganisations adds rows in list order;
        // the id goes under "organisation_server_id", the key the detail screen reads.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                Bundle organisationBundle = new Bundle();
                organisationBundle.putString("organisation_server_id", organisationList.get(position).getOrganizationId());
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelOrganisationDetailTabFragment", organisationBundle);
            }
        });
        // The first onStart after this finds restartLoading false, so the load is not repeated.
        loadOrganisations();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // a load that onStop cut off is asked again
        if (restartLoading) {
            loadOrganisations();
        }
    }

    /** Asks for the organisation list; workerSucceed or workerFailed ends the load. */
    private void loadOrganisations() {
        // Flags are reset and the subscription made before the start event fires, so an answer
        // cannot come before this fragment listens. Only the context is set on the service; there
        // is no entity id or module type.
        loading = true;
        restartLoading = false;
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
        INetworkService networkService = SyncManager.getSyncManagerInstance().getSyncInstance(OrganisationListSyncService.class);
        if (networkService != null) {
            networkService.setContext(context);
            networkService.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkService);
    }

    /**
     * One map per organisation; SimpleAdapter puts "name" into text1 and "summary" into text2.
     * Example: three organisations give three rows and hide the status; none replaces the progress
     * text with the no-organisations message.
     */
    private void showOrganisations() {
        List<Map<String, String>> rows = new ArrayList<>();
        for (OrganisationListBean organisation : organisationList) {
            Map<String, String> row = new HashMap<>();
            row.put("name", organisation.getOrganizationName());
            row.put("summary", organisation.getSummary());
            rows.add(row);
        }
        listView.setAdapter(new SimpleAdapter(context, rows, android.R.layout.simple_list_item_2,
                new String[] { "name", "summary" }, new int[] { android.R.id.text1, android.R.id.text2 }));
        if (rows.isEmpty()) {
            listStatus.setText(getString(R.string.screens_b_no_organisations));
        } else {
            listStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void startWorker(ISyncWorkerService workerService, boolean isPrior) {
    }

    @Override
    public void workerSucceed(ISyncWorkerService workerService) {
        if (ORGANISATION_LIST_SERVICE.equals(workerService.getWorkerServiceName())) {
            // Unsubscribes on its own answer, so later sync events no longer reach this list until
            // the next load subscribes again.
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
            loading = false;
            // Cleared first so a repeated load does not add the same organisations twice.
            organisationList.clear();
            // An empty answer leaves no response.
            if (workerService.getWorkerReponse() instanceof OrganisationListDto) {
                organisationList.addAll(((OrganisationListDto) workerService.getWorkerReponse()).getOrganisationListBeen());
            }
            printLog.d("organisation list", "organisations received " + organisationList.size());
            organisationHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService workerService) {
        // A failure keeps organisationList as it was: the redraw shows the earlier list, or the
        // no-organisations message on a first load.
        if (ORGANISATION_LIST_SERVICE.equals(workerService.getWorkerServiceName())) {
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
            loading = false;
            organisationHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Taken before unsubscribing, so a load still running when stopped is requested again by
        // onStart.
        restartLoading = loading;
        SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        SimpleAlphaAnimatedTextView headerText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        headerText.setText(getString(R.string.screens_b_organisations));
        // 310 goes to the activity twice, first with false and then with this fragment; onAttach
        // requires the activity to implement GetSelected.
        getSelected.getSelectedFragmentName(310, false);
        getSelected.getSelectedFragmentName(310, this);
    }
}
