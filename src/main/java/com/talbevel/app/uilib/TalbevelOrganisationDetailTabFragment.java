/*
 * Shows one organisation's name, summary and course categories, and lets a logged-in user enroll
 * in every course of a category after confirming. onCreateView subscribes this fragment to sync
 * events and starts the category-list request. workerSucceed and workerFailed tell the list
 * request from the enroll-all request by worker name and post a code to organisationHandler, whose
 * callback does the view work. The loading and restartLoading flags, set in onStop and read in
 * onStart, restart a list load that a stop cut off. Without login, a sign-up button passes the
 * organisation id on to the sign-up screen instead.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.OrganisationCategoryBean;
import com.talbevel.app.bean.OrganisationCategoryDTO;
import com.talbevel.app.bean.OrganisationListBean;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.OrganisationCategoryListSycServcie;
import com.talbevel.app.sync.syncmanager.OrganisationalCourseEnrollAll;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * One organisation (organisation_server_id) with its course categories, from the server list
 * talbevel_enrol_list_organization_category. A logged-in user enrolls in all courses of a
 * category with a tap; a new user of the organisation's app (opened before any login) signs up
 * for the organisation.
 */
public class TalbevelOrganisationDetailTabFragment extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber {

    /**
     * Worker names compared with getWorkerServiceName, so each callback can tell which of the two
     * requests it answers.
     */
    private static final String CATEGORY_LIST_SERVICE = "talbevel_enrol_list_organization_category";
    private static final String ENROLL_ALL_SERVICE = "talbevel_enrol_enrol_all";
    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    private View view;
    private String organisationId;
    private OrganisationCategoryDTO organisationCategoryDTO;
    private Handler organisationHandler;
    /**
     * True from the start of the list request until its success or failure; only the list request
     * sets it, not enroll-all.
     */
    private boolean loading;
    /**
     * Copy of loading taken in onStop; when true, onStart asks for the list again, because the
     * stop unsubscribed this fragment and its answer would be missed.
     */
    private boolean restartLoading;

    public static TalbevelOrganisationDetailTabFragment newInstance(String fragmentName, Bundle bundle) {
        TalbevelOrganisationDetailTabFragment fragment = new TalbevelOrganisationDetailTabFragment();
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

    /**
     * A null, empty or blank token counts as logged out, so a token of "  " gives false.
     */
    private boolean isLoggedIn() {
        return ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.trim().equals("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(context);
        view = inflater.inflate(R.layout.talbevel_organisation_detail_tab_fragment, container, false);
        // bundle is not declared in this class, so it comes from the superclass; without it
        // organisationId stays null and null goes to both the list request and the sign-up screen.
        organisationId = bundle != null ? bundle.getString("organisation_server_id") : null;
        TextView listStatus = (TextView) view.findViewById(R.id.organisationCategoryStatus);
        listStatus.setText(getString(R.string.PROGRESS_MSG));
        listStatus.setVisibility(View.VISIBLE);
        // Codes: 0 redraws the organisation, 1 reports a finished enrollment, anything else an
        // error. The worker callbacks only post a code, so the view work runs on the thread that
        // built this handler in onCreateView.
        organisationHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    showOrganisation();
                } else if (msg.what == 1) {
                    ApplicationUtil.showAlertDialog(context, getString(R.string.screens_b_enrolled)).show();
                } else {
                    ApplicationUtil.showAlertDialog(context, getString(R.string.unknown_error)).show();
                }
                return false;
            }
        });
        // Sign-up is offered only when logged out, while showOrganisation wires category taps only
        // when logged in, so each state gets one of the two actions.
        if (!isLoggedIn()) {
            Button signUpButton = (Button) view.findViewById(R.id.organisationSignUp);
            signUpButton.setVisibility(View.VISIBLE);
            signUpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle signUpBundle = new Bundle();
                    signUpBundle.putString("organisation_server_id", organisationId);
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSignUpFragment", signUpBundle);
                }
            });
        }
        // Flags are reset and the fragment subscribed before the request starts, so an answer
        // cannot arrive before this fragment listens for it.
        loading = true;
        restartLoading = false;
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
        startService(OrganisationCategoryListSycServcie.class, organisationId, null);
        return view;
    }

    /**
     * Starts either request: entityId is the organisation id with a null module type for the list,
     * or a category id with "category" for enroll-all. The start event is fired whether or not
     * getSyncInstance returned an instance.
     */
    private void startService(Class serviceClass, String entityId, String moduleType) {
        INetworkService networkService = SyncManager.getSyncManagerInstance().getSyncInstance(serviceClass);
        if (networkService != null) {
            networkService.setContext(context);
            networkService.setEntityID(entityId);
            networkService.setModuleType(moduleType);
            networkService.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkService);
    }

    /**
     * The name and summary come only from the first organisation bean. Categories and their names
     * are filled in the same order, so a list position also indexes categories.
     */
    private void showOrganisation() {
        final ArrayList<OrganisationCategoryBean> categories = new ArrayList<>();
        ArrayList<String> categoryNames = new ArrayList<>();
        // A DTO still null after a failed or mismatched answer gives an empty list, and the status
        // text then stays visible with the no-categories message.
        if (organisationCategoryDTO != null) {
            if (organisationCategoryDTO.getOrganisationListBeanArrayList() != null && !organisationCategoryDTO.getOrganisationListBeanArrayList().isEmpty()) {
                OrganisationListBean organisation = organisationCategoryDTO.getOrganisationListBeanArrayList().get(0);
                ((TextView) view.findViewById(R.id.organisationName)).setText(organisation.getOrganizationName());
                ((TextView) view.findViewById(R.id.organisationSummary)).setText(organisation.getSummary());
            }
            for (OrganisationCategoryBean category : organisationCategoryDTO.getOrganisationCategoryBeen()) {
                categories.add(category);
                categoryNames.add(category.getName());
            }
        }
        ListView listView = (ListView) view.findViewById(R.id.organisationCategoryList);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, categoryNames));
        TextView listStatus = (TextView) view.findViewById(R.id.organisationCategoryStatus);
        if (categories.isEmpty()) {
            listStatus.setText(getString(R.string.screens_b_no_categories));
        } else {
            listStatus.setVisibility(View.GONE);
        }
        if (isLoggedIn()) {
            // Example: a tap on the third row puts categories.get(2)'s name in the confirmation,
            // and Yes sends categories.get(2)'s id; No only closes the dialog.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, final int position, long id) {
                    new AlertDialog.Builder(context)
                            .setMessage(getString(R.string.screens_b_enroll_all, categories.get(position).getName()))
                            .setPositiveButton(getString(R.string.alertposbtn_module), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Subscribes before the enroll-all request so its success or
                                    // failure reaches this fragment and shows as code 1 or 2.
                                    SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(TalbevelOrganisationDetailTabFragment.this);
                                    startService(OrganisationalCourseEnrollAll.class, categories.get(position).getId(), "category");
                                }
                            })
                            .setNegativeButton(getString(R.string.alertnegbtn_module), null)
                            .show();
                }
            });
        }
    }

    @Override
    public void startWorker(ISyncWorkerService workerService, boolean isPrior) {
    }

    @Override
    public void workerSucceed(ISyncWorkerService workerService) {
        // The answer is kept only if it is an OrganisationCategoryDTO; otherwise the earlier value
        // stays, and the redraw happens in either case.
        if (CATEGORY_LIST_SERVICE.equals(workerService.getWorkerServiceName())) {
            if (workerService.getWorkerReponse() instanceof OrganisationCategoryDTO) {
                organisationCategoryDTO = (OrganisationCategoryDTO) workerService.getWorkerReponse();
            }
            loading = false;
            organisationHandler.sendEmptyMessage(0);
        } else if (ENROLL_ALL_SERVICE.equals(workerService.getWorkerServiceName())) {
            organisationHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService workerService) {
        // A failed list load still redraws, so the progress text gives way to whatever the DTO
        // holds, the no-categories message on a first load.
        if (CATEGORY_LIST_SERVICE.equals(workerService.getWorkerServiceName())) {
            loading = false;
            organisationHandler.sendEmptyMessage(0);
        } else if (ENROLL_ALL_SERVICE.equals(workerService.getWorkerServiceName())) {
            // Code 2 falls to the handler's else branch, the unknown-error alert.
            organisationHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
        // The first onStart after onCreateView finds restartLoading false, so the list is not
        // asked for twice.
        if (restartLoading) {
            restartLoading = false;
            startService(OrganisationCategoryListSycServcie.class, organisationId, null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Taken before unsubscribing: a list load still running is marked for a restart, since its
        // answer can no longer reach this fragment.
        restartLoading = loading;
        SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar comes from ApplicationUtil's instance and must hold a topHeaderText view of
        // this animated type, or the cast fails.
        SimpleAlphaAnimatedTextView headerText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        headerText.setText(getString(R.string.screens_b_organisations));
        // 311 is passed to the attached activity twice, once with false and once with this
        // fragment; onAttach requires that activity to implement GetSelected.
        getSelected.getSelectedFragmentName(311, false);
        getSelected.getSelectedFragmentName(311, this);
    }
}
