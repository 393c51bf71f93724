/*
 * Fetches the community list through GetCommunityListService when online and shows it in a
 * two-line ListView. onCreateView subscribes to sync worker events and starts the service.
 * workerSucceed or workerFailed then unsubscribes, copies any returned communities into
 * communityList and signals communityHandler, which runs showCommunities on the UI thread.
 * showCommunities narrows communityList in place, so list positions and communityList indexes stay
 * aligned for the row click. Offline, showCommunities runs at once on communityList as it stands,
 * which is empty for a new fragment.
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
import com.talbevel.app.bean.CommunityArrayListSerialized;
import com.talbevel.app.bean.CommunityDetailDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.GetCommunityListService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The communities from the server's community list. Opened with "cserverid" (drawer item
 * "communities") it lists them all; without it (drawer item "mycommunities") only those the user
 * is enrolled in. A tap opens the community's topics like any course.
 */
public class TalbevelCommunityListNavigator extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber {

    /**
     * The worker reports this name for the community list request; only events that carry it are
     * handled.
     */
    private static final String COMMUNITY_LIST_SERVICE = "/stubs/talbevel_get_community.json";
    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    private ListView listView;
    private TextView listStatus;
    /**
     * Holds the server response until showCommunities runs, and from then on only the communities
     * on screen, in row order.
     */
    private final ArrayList<CommunityDetailDTO> communityList = new ArrayList<>();
    private Handler communityHandler;

    public static TalbevelCommunityListNavigator newInstance(String fragmentName, Bundle bundle) {
        TalbevelCommunityListNavigator fragment = new TalbevelCommunityListNavigator();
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
        View view = inflater.inflate(R.layout.talbevel_community_list_navigator, container, false);
        listView = (ListView) view.findViewById(R.id.communityList);
        listStatus = (TextView) view.findViewById(R.id.communityListStatus);
        communityHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                showCommunities();
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                Bundle courseBundle = new Bundle();
                // position indexes communityList directly, because after showCommunities it holds
                // exactly the shown rows.
                courseBundle.putString("courserIdString", String.valueOf(communityList.get(position).getCourseid()));
                courseBundle.putString("courseName", communityList.get(position).getFullname());
                courseBundle.putString("fromActivty", "course");
                // The community opens as a course: its id and full name go to the topic list under
                // the course keys.
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicListActivity", courseBundle);
            }
        });
        if (ApplicationUtil.checkInternetConn(context)) {
            // Subscribes before starting the service so the result event cannot be missed.
            SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
            INetworkService networkService = SyncManager.getSyncManagerInstance().getSyncInstance(GetCommunityListService.class);
            if (networkService != null) {
                networkService.setContext(context);
                networkService.setInput();
            }
            SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkService);
        } else {
            // On the offline path no request is made, so the list is built from whatever
            // communityList already holds.
            showCommunities();
        }
        return view;
    }

    private void showCommunities() {
        // "cserverid" only has to be present; its value is not read.
        boolean allCommunities = bundle != null && bundle.containsKey("cserverid");
        List<Map<String, String>> rows = new ArrayList<>();
        ArrayList<CommunityDetailDTO> shown = new ArrayList<>();
        for (CommunityDetailDTO community : communityList) {
            // For example, with three communities of which only one has is_enrolled 1, the
            // my-communities view shows one row and the full view shows three.
            if (allCommunities || community.getIs_enrolled() == 1) {
                Map<String, String> row = new HashMap<>();
                row.put("name", community.getFullname());
                row.put("organisation", community.getOrganization_name());
                rows.add(row);
                shown.add(community);
            }
        }
        // Keeping only the shown communities lets the click handler index communityList by row
        // position.
        communityList.clear();
        communityList.addAll(shown);
        listView.setAdapter(new SimpleAdapter(context, rows, android.R.layout.simple_list_item_2,
                new String[] { "name", "organisation" }, new int[] { android.R.id.text1, android.R.id.text2 }));
        // The status text is made visible only here, for an empty result.
        if (rows.isEmpty()) {
            listStatus.setText(getString(R.string.screens_b_no_communities));
            listStatus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void startWorker(ISyncWorkerService workerService, boolean isPrior) {
    }

    @Override
    public void workerSucceed(ISyncWorkerService workerService) {
        if (COMMUNITY_LIST_SERVICE.equals(workerService.getWorkerServiceName())) {
            // One response is expected per request, so the subscription ends with it.
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
            CommunityArrayListSerialized[] response = (CommunityArrayListSerialized[]) workerService.getWorkerReponse();
            // A null, empty or list-less response leaves communityList as it was.
            if (response != null && response.length > 0 && response[0].getListDto() != null) {
                communityList.clear();
                communityList.addAll(response[0].getListDto());
            }
            printLog.d("community list", "communities received " + communityList.size());
            // The handler runs showCommunities on the UI thread.
            communityHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService workerService) {
        if (COMMUNITY_LIST_SERVICE.equals(workerService.getWorkerServiceName())) {
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
            // On failure the list is still drawn, from whatever communityList holds.
            communityHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the subscription if the screen stops before a result arrives.
        SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        SimpleAlphaAnimatedTextView headerText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        headerText.setText(getString(R.string.screens_b_communities));
        // Reports screen 305 to the hosting activity through both overloads, first with a flag and
        // then with this fragment.
        getSelected.getSelectedFragmentName(305, false);
        getSelected.getSelectedFragmentName(305, this);
    }
}
