/*
 * Collects a new user's first and last name, email, country code and mobile, checks them, and
 * sends a SignUpDTO through the sync service that getSignUpService names. Three protected hooks
 * choose the service, the worker name its events are matched on, and the role code, so
 * TalbevelSignUpTeacher changes only those. The fragment subscribes to worker events just before
 * sending. It unsubscribes when its service answers or the fragment stops. Each answer becomes a
 * Message for signUpHandler, which runs on the main thread, closes the progress dialog, and shows
 * either the success dialog or an error text.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.SignUpDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.sync.syncmanager.TalbevelSignupService;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Sign up of a student of the ESP app, opened from the login screen: name, email and mobile are
 * sent with the campaign the app was installed from and the organisation (organisation_server_id,
 * else the install referrer's). The server mails a confirmation; then the login screen opens.
 */
public class TalbevelSignUpFragment extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber {

    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    private EditText firstNameText, lastNameText, emailText, countryCodeText, mobileText;
    private CheckBox agreeCheckBox;
    private TalbevelProgressDialog progressDialog;
    private Handler signUpHandler;

    public static TalbevelSignUpFragment newInstance(String fragmentName, Bundle bundle) {
        TalbevelSignUpFragment fragment = new TalbevelSignUpFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    /** The service that sends the sign up. */
    protected Class getSignUpService() {
        return TalbevelSignupService.class;
    }

    /** Its name, as its worker events carry it. */
    protected String getSignUpServiceName() {
        // A subclass that changes the service must also return that service's worker name here, or
        // both worker callbacks ignore its results.
        return "local_melimucourse_student_signup";
    }

    /** "2" for a student, "1" for a teacher. */
    protected String getTeacherOrStudent() {
        return "2";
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
        View view = inflater.inflate(R.layout.talbevel_sign_up_fragment, container, false);
        firstNameText = (EditText) view.findViewById(R.id.signUpFirstName);
        lastNameText = (EditText) view.findViewById(R.id.signUpLastName);
        emailText = (EditText) view.findViewById(R.id.signUpEmail);
        countryCodeText = (EditText) view.findViewById(R.id.signUpCountryCode);
        mobileText = (EditText) view.findViewById(R.id.signUpMobile);
        agreeCheckBox = (CheckBox) view.findViewById(R.id.signUpAgree);
        // Made on the main thread without a Looper argument, so the worker callbacks can post to
        // it and the dialogs open on the main thread.
        signUpHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The null check covers a message that arrives when no dialog was ever created.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // A what of 1 means the server accepted the account. This alert can only be closed
                // with its button, which opens TalbevelMainActivity.
                if (msg.what == 1) {
                    new AlertDialog.Builder(context)
                            .setMessage(getString(R.string.screens_b_sign_up_done))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.alertposbtn_module), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ApplicationUtil.openClass(TalbevelMainActivity.newInstance(TalbevelMainActivity.class.getName(), null), (AppCompatActivity) getActivity());
                                }
                            })
                            .show();
                } else {
                    // Uses the server's message when one was parsed. Otherwise it shows the
                    // generic unknown error, as happens after workerFailed or when the answer
                    // cannot be read.
                    String message = msg.obj != null ? msg.obj.toString() : getString(R.string.unknown_error);
                    ApplicationUtil.showAlertDialog(context, message).show();
                }
                return false;
            }
        });
        view.findViewById(R.id.signUpButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUp();
            }
        });
        return view;
    }

    private void signUp() {
        String email = emailText.getText().toString().trim();
        // Checks run in this order and stop at the first failure: required fields, email format,
        // the agreement box, then the network. The country code is not required.
        if (firstNameText.getText().toString().trim().equals("") || lastNameText.getText().toString().trim().equals("")
                || email.equals("") || mobileText.getText().toString().trim().equals("")) {
            ApplicationUtil.showAlertDialog(context, getString(R.string.all_fields_blank)).show();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ApplicationUtil.showAlertDialog(context, getString(R.string.emailFormatError)).show();
        } else if (!agreeCheckBox.isChecked()) {
            ApplicationUtil.showAlertDialog(context, getString(R.string.accpetcheckboxtext)).show();
        } else if (!ApplicationUtil.checkInternetConn(context)) {
            ApplicationUtil.showAlertDialog(context, getString(R.string.settings_dialog_msg)).show();
        } else {
            String now = String.valueOf(ApplicationUtil.getCurrentUnixTime());
            // The organisation from the parameters bundle wins. When the bundle or its key is
            // missing, ApplicationConstant.ORGANIZATION is used.
            String organisation = bundle != null && bundle.getString("organisation_server_id") != null
                    ? bundle.getString("organisation_server_id") : ApplicationConstant.ORGANIZATION;
            SignUpDTO signUpDTO = new SignUpDTO();
            signUpDTO.setFirstName(firstNameText.getText().toString().trim());
            signUpDTO.setLastName(lastNameText.getText().toString().trim());
            signUpDTO.setEmail(email);
            signUpDTO.setCountrycodeFirst(countryCodeText.getText().toString().trim());
            signUpDTO.setMobile(mobileText.getText().toString().trim());
            // Country and language come from the device's default locale; for example, en_US gives
            // "US" and "en".
            signUpDTO.setCountry(Locale.getDefault().getCountry());
            signUpDTO.setLanguage(Locale.getDefault().getLanguage());
            signUpDTO.setTimeCreated(now);
            // A new account starts unconfirmed and never accessed. agree is "1" because the
            // checkbox was verified above, and the agreement time is the same as the creation
            // time.
            signUpDTO.setFirstAccess("0");
            signUpDTO.setConfirmed("0");
            signUpDTO.setAgree("1");
            signUpDTO.setAgreeDate(now);
            // The install campaign fields are sent as ApplicationConstant holds them at the moment
            // of sending.
            signUpDTO.setSource(ApplicationConstant.UTM_SOURCE);
            signUpDTO.setMedium(ApplicationConstant.UTM_MEDIUM);
            signUpDTO.setCampaign(ApplicationConstant.UTM_CAMPAIGN);
            signUpDTO.setOrganization(organisation);
            signUpDTO.setTeacherOrStudent(getTeacherOrStudent());
            progressDialog = new TalbevelProgressDialog(context).show(context, "", getString(R.string.PROGRESS_MSG));
            // Subscribing before the service is fired ensures its answer cannot arrive before this
            // fragment is listening.
            SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
            INetworkService networkService = SyncManager.getSyncManagerInstance().getSyncInstance(getSignUpService());
            if (networkService != null) {
                networkService.setContext(context);
                networkService.setEntityDTO(signUpDTO);
                networkService.setInput();
            }
            SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkService);
            // The entered email is recorded as the analytics event's label.
            sendAnalyticEventDataFireBase("Sign Up clicked", "Login Screen", email, "", "action_performed");
        }
    }

    @Override
    public void startWorker(ISyncWorkerService workerService, boolean isPrior) {
    }

    /**
     * The answer is {"status":..,"message":..}; status 1 is a new account.
     */
    @Override
    public void workerSucceed(ISyncWorkerService workerService) {
        // Only the answer from this screen's own service counts. After the first one the fragment
        // unsubscribes, so later events are not handled.
        if (getSignUpServiceName().equals(workerService.getWorkerServiceName())) {
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
            // A fresh Message has what 0, so a status other than "1", or a response that does not
            // parse as JSON, ends as a failure.
            Message message = Message.obtain();
            try {
                // The response is read through String.valueOf. For example, {"status":"1"} gives
                // what 1, while {"status":"0","message":"x"} shows x in the error alert.
                JSONObject answer = new JSONObject(String.valueOf(workerService.getWorkerReponse()));
                message.what = "1".equals(answer.optString("status")) ? 1 : 0;
                if (answer.has("message")) {
                    message.obj = answer.getString("message");
                }
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
            signUpHandler.sendMessage(message);
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService workerService) {
        if (getSignUpServiceName().equals(workerService.getWorkerServiceName())) {
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
            // Sends no message object, so the handler falls back to the unknown error text.
            signUpHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen before an answer arrives stops this fragment from listening for it.
        SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        SimpleAlphaAnimatedTextView headerText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        headerText.setText(getString(R.string.screens_b_sign_up));
        // as the parent app's sign up: no drawer, back returns to the login screen
        getSelected.getSelectedFragmentName(210, false);
        getSelected.getSelectedFragmentName(210, this);
    }
}
