/*
 * Shows the organizers read from CoursesEntity and sends the contact form through the sync
 * framework. onCreateView binds the four fields, fills the organizer text and builds
 * contactHandler, and the send button runs sendContactForm. That method validates the fields,
 * subscribes this fragment to sync worker events and starts ConferenceContactUsSyncService with a
 * ContactUsDto. The worker callbacks unsubscribe and post 1 for sent or 0 for failed to
 * contactHandler, which closes the progress dialog and shows the outcome. onDestroy unsubscribes
 * as well, for a screen that closes before any result arrives.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.ContactUsDto;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.ConferenceContactUsSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import java.util.ArrayList;

/**
 * The conference organizers (drawer item "conforganizers"): who they are (table organization) and
 * a form that sends the user's name, email, phone and message to them.
 */
public class ConferenceContactUs extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber {

    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    private EditText nameText, emailText, phoneText, messageText;
    /**
     * Created anew on each send and dismissed by contactHandler; it is null until the first send,
     * hence the null check there.
     */
    private TalbevelProgressDialog progressDialog;
    /**
     * Built in onCreateView on the main thread, so its callback runs there whatever thread calls
     * workerSucceed or workerFailed; those callbacks only post messages and never touch views
     * themselves.
     */
    private Handler contactHandler;

    public static ConferenceContactUs newInstance(String fragmentName, Bundle bundle) {
        ConferenceContactUs fragment = new ConferenceContactUs();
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
        View view = inflater.inflate(R.layout.conference_contact_us, container, false);
        nameText = (EditText) view.findViewById(R.id.contactName);
        emailText = (EditText) view.findViewById(R.id.contactEmail);
        phoneText = (EditText) view.findViewById(R.id.contactPhone);
        messageText = (EditText) view.findViewById(R.id.contactMessage);
        try {
            // name, description and logo of each organizer
            StringBuilder organizers = new StringBuilder();
            // Each organizer row is read by index: column 0 is always written, column 1 only when
            // it is not null, and no later column reaches the text. If the query throws, the text
            // view keeps its layout content.
            for (ArrayList<String> organizer : new CoursesEntity(context).getOrganizerDetail()) {
                organizers.append(organizer.get(0)).append("\n");
                if (organizer.get(1) != null) {
                    organizers.append(organizer.get(1)).append("\n");
                }
            }
            ((TextView) view.findViewById(R.id.contactOrganizer)).setText(organizers.toString());
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        contactHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // what 1 comes only from workerSucceed and 0 only from workerFailed. On success
                // only the message field is cleared, so name, email and phone stay filled for
                // another message.
                if (msg.what == 1) {
                    messageText.setText("");
                    ApplicationUtil.showAlertDialog(context, getString(R.string.screens_b_contact_sent)).show();
                } else {
                    ApplicationUtil.showAlertDialog(context, getString(R.string.unknown_error)).show();
                }
                // Returning false also lets Handler.handleMessage run, which does nothing for a
                // plain Handler.
                return false;
            }
        });
        view.findViewById(R.id.contactSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendContactForm();
            }
        });
        return view;
    }

    private void sendContactForm() {
        String email = emailText.getText().toString().trim();
        // Phone is the only optional field. Every value is trimmed, so whitespace-only input
        // counts as blank, and the trimmed values are what gets sent.
        if (nameText.getText().toString().trim().equals("") || email.equals("") || messageText.getText().toString().trim().equals("")) {
            ApplicationUtil.showAlertDialog(context, getString(R.string.all_fields_blank)).show();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ApplicationUtil.showAlertDialog(context, getString(R.string.emailFormatError)).show();
        } else if (!ApplicationUtil.checkInternetConn(context)) {
            ApplicationUtil.showAlertDialog(context, getString(R.string.CHECK_INTERNET_CONNECTION)).show();
        } else {
            ContactUsDto contactUsDto = new ContactUsDto();
            contactUsDto.setUsername(nameText.getText().toString().trim());
            contactUsDto.setEmail(email);
            contactUsDto.setPhoneNo(phoneText.getText().toString().trim());
            contactUsDto.setMessage(messageText.getText().toString().trim());
            // The dialog goes up before the request starts and stays until a worker result reaches
            // contactHandler.
            progressDialog = new TalbevelProgressDialog(context).show(context, "", getString(R.string.PROGRESS_MSG));
            // Subscribing before the service is fired means a fast response cannot arrive while no
            // listener is attached.
            SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
            INetworkService networkService = SyncManager.getSyncManagerInstance().getSyncInstance(ConferenceContactUsSyncService.class);
            if (networkService != null) {
                networkService.setContext(context);
                networkService.setEntityDTO(contactUsDto);
                networkService.setInput();
            }
            SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkService);
        }
    }

    @Override
    public void startWorker(ISyncWorkerService workerService, boolean isPrior) {
    }

    @Override
    public void workerSucceed(ISyncWorkerService workerService) {
        // This subscriber hears every worker's events, so only the contact-us worker's result is
        // acted on; unsubscribing on that result leaves the next send to subscribe afresh.
        if (ApplicationConstantBase.CONFERENCE_CONTACT_US_SERVICE.equals(workerService.getWorkerServiceName())) {
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
            contactHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService workerService) {
        if (ApplicationConstantBase.CONFERENCE_CONTACT_US_SERVICE.equals(workerService.getWorkerServiceName())) {
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
            contactHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers a screen destroyed while a request is pending, so a late worker result is not
        // delivered to a fragment whose views are gone.
        SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        SimpleAlphaAnimatedTextView headerText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        headerText.setText(getString(R.string.screens_b_contact_us));
        // Reports screen id 309 through both GetSelected overloads, as AppointmentList does with
        // 303.
        getSelected.getSelectedFragmentName(309, false);
        getSelected.getSelectedFragmentName(309, this);
    }
}
