/*
 * Runs a device-registration and profile-update screen through fragment-style callbacks
 * (arguments, onAttach, onCreateView). When opened with registationMode "fromUtill",
 * deviceThreadActivation asks the web server to register the device on a worker thread.
 * successActivateUserInfoHandler then brings the result back to the main thread, and
 * activateUserTalbevelDevice fills the form from the returned LoginDTO. A save click runs
 * validateEditTextValues, then updateUserRecords sends the edited DTO on another worker thread,
 * and updateUserInfoHandler shows the outcome. The regstnDTO and userInfoFlag fields are shared
 * between those worker threads and the handlers. A local broadcast receiver is registered in
 * onResume and unregistered in onPause, and it keeps the no-network banner in step with
 * connectivity.
 */
package com.talbevel.app.uilib;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.animation.CustomAlphaAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CountryDataUtil;

import java.util.ArrayList;

/**
 * The host passed to onAttach must implement TalbevelDirectionHelpImplActivity.GetSelected, or the
 * cast there throws ClassCastException before any view is built.
 */
public class TalbevelAppRegistrationActivity extends ModuleActivity {

    /**
     * This class gives this layout its save click listener only inside activateUserTalbevelDevice,
     * so it reacts to clicks only after a successful registration result. The dialogs re-enable it
     * after they close.
     */
    private CustomAlphaAnimatedLinearLayout ActivateLayoutbtn;
    /**
     * zipCodeSpin ends up read-only, holding "zip-name" rebuilt from the two parts of the
     * registered user name. enrollmentTextValue is hidden when ApplicationConstant.EMAIL_LOGIN is
     * 0.
     */
    private CustomEditText zipCodeSpin, enrollmentTextValue, cityValue,
            emailValue;
    private CustomAlphaAnimatedTextView activateButton;

    private CustomEditText userDeviceIMEIValue;
    private CustomAlphaAnimatedTextView resetButton;

    private CustomAnimatedLinearLayout noNtwrkRelative;
    private CustomAnimatedLinearLayout registrationLayout;
    private CustomEditText userFnameValue;
    private CustomEditText userLnameValue;

    /**
     * Read in onCreateView and used by the reset button to clear REGISTER_USER_FLAG.
     */
    SharedPreferences prefs;

    /**
     * Stays null until the first onResume; onPause skips unregistering while it is null.
     */
    LocalBroadcastManager localregister;

    /**
     * Both handlers are created in onCreateView with the Handler(Callback) constructor, so they
     * bind to that thread's Looper (the main thread). This lets the worker threads hand results
     * back for view updates with sendEmptyMessage.
     */
    private Handler successActivateUserInfoHandler, updateUserInfoHandler;

    private ArrayList<ArrayList<String>> listCountryDetail = null;

    /**
     * Created by updateUserRecords just before its worker starts, and dismissed by
     * updateUserInfoHandler.
     */
    private ProgressDialog updateUserProgressDialog;


    /**
     * Starts as an empty LoginDTO and is replaced by the worker in deviceThreadActivation. If that
     * call throws, the field keeps its earlier value, and the handler judges that value instead.
     * updateUserRecords later fills in more fields on this same object.
     */
    private LoginDTO regstnDTO = new LoginDTO();

    /**
     * Set by the update worker just before it sends its message, so updateUserInfoHandler reads
     * the outcome of that attempt.
     */
    private Boolean userInfoFlag = false;

    private Context context;

    /**
     * Only the exact value "fromUtill" starts device registration and shows the form.
     */
    private String fromUtillData;

    Bundle bundle;
    CustomAnimatedTextView liststatustxt;

    SimpleAlphaAnimatedTextView topHeaderText;

    private Toolbar toolbar;

    String fragmnetName;

    TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    /**
     * Packs fragName under "fragmentname" and args under "parameters", the keys onCreate reads
     * back. Passing null args leaves bundle null, so onCreateView then starts no registration from
     * the bundle.
     */
    public static TalbevelAppRegistrationActivity newInstance(String
                                                                fragName, Bundle args) {
        TalbevelAppRegistrationActivity fragment = new TalbevelAppRegistrationActivity();
        Bundle b = new Bundle();
        b.putString("fragmentname", fragName);
        b.putBundle("parameters", args);
        fragment.setArguments(b);
        return fragment;
    }
    /**
     * the broadcast receiver to check the internet connection
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            try {
                // The action string matches the IntentFilter built in onResume. A null action
                // throws here and is caught and logged below.
                if (intent.getAction().equals("com.net.check.broadcast")) {
                    updateUIOnNetworkChange();
                }
            } catch (Exception e) {
                printLog.exception(e);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is non-null only when the object came from newInstance; one built any
        // other way throws NullPointerException here.
        fragmnetName = getArguments().getString("fragmentname");
        bundle = getArguments().getBundle("parameters");

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The stored context serves preferences, network checks, dialogs and the device id lookup,
        // so every later callback depends on onAttach having run first.
        context = activity;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Builds the view, binds the fields and handlers, and may start registration. Any handler
        // callback runs only after this method has returned, so all views are bound by the time
        // the worker's result arrives.
        View v = inflater.inflate(R.layout.talbevel_app_registration, container, false);

        toolbar = ApplicationUtil.getInstance().getToolBar();

        // The shared toolbar comes from the ApplicationUtil singleton: this screen shows its
        // login_header and hides all_header.
        ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.VISIBLE);

        ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.GONE);


        prefs = context
                .getSharedPreferences(
                        ApplicationConstantBase.APP_SHARED_PREFS_INFO,
                        Context.MODE_PRIVATE);


        ActivateLayoutbtn = (CustomAlphaAnimatedLinearLayout) v.findViewById(R.id.activatebtnlinear);
        activateButton = (CustomAlphaAnimatedTextView) v.findViewById(R.id.activatebtn);

        activateButton.setText(R.string.savebtntxt);

        currentClassName = TalbevelAppRegistrationActivity.class.getName();

        resetButton = (CustomAlphaAnimatedTextView) v.findViewById(R.id.resetbtn);

        registrationLayout = (CustomAnimatedLinearLayout) v.findViewById(R.id.linearregisterform);
        userDeviceIMEIValue = (CustomEditText) v.findViewById(R.id.imeinumberval);
        userFnameValue = (CustomEditText) v.findViewById(R.id.profilefirstname);
        noNtwrkRelative = (CustomAnimatedLinearLayout) v.findViewById(R.id.nontwrkrelative);

        userLnameValue = (CustomEditText) v.findViewById(R.id.profilelasttname);
        cityValue = (CustomEditText) v.findViewById(R.id.profilecity);

        emailValue = (CustomEditText) v.findViewById(R.id.profileemail);
        zipCodeSpin = (CustomEditText) v.findViewById(R.id.zipcodespinner);

        enrollmentTextValue = (CustomEditText) v.findViewById(R.id.enrollmenttext);

        // With EMAIL_LOGIN equal to 0, both the enrollment field and the separator line above it
        // are hidden.
        if(ApplicationConstant.EMAIL_LOGIN==0) {
            View lnView=v.findViewById(R.id.lineAboveEnroll);
            lnView.setVisibility(View.GONE);

            enrollmentTextValue.setVisibility(View.GONE);
        }

        listCountryDetail = CountryDataUtil.getCountryDataFromDb(context);

        // A status that matches "success" after trimming and ignoring case (for example " Success
        // ") leads to filling the form. Any other status, or a null DTO or status, shows
        // BLANK_USER_ALERT and sets TalbevelMainActivity.registerUserFlag. THIRD_PART_INVOKE is
        // cleared in both cases.
        successActivateUserInfoHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message arg0) {

                System.out.println("device registrationt successActivateUserInfoHandler  called----> ");
                if (regstnDTO != null
                        && regstnDTO.getStatus() != null
                        && regstnDTO.getStatus().trim()
                        .equalsIgnoreCase("success")) {
                    System.out.println("device registration Long operation pre execute called----> regstnDTO is sucesss---> " + regstnDTO.getStatus());
                    activateUserTalbevelDevice();
                } else {
                    System.out.println("device registration Long operation pre execute called----> regstnDTO is fail---> " + (regstnDTO == null ? null : regstnDTO.getStatus()));

                    displayBlankUserAlert(ApplicationUtil.getApplicatioContext()
                            .getResources().getString(
                                    R.string.BLANK_USER_ALERT));

                    TalbevelMainActivity.registerUserFlag = true;
                }

                ApplicationConstant.THIRD_PART_INVOKE = false;

                // Returning false lets the Handler's own handleMessage run too; a plain Handler's
                // version does nothing.
                return false;
            }
        });

        updateUserInfoHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message arg0) {
                // The dialog only exists once updateUserRecords has run, so the check keeps a
                // message without a prior save from throwing.
                if (updateUserProgressDialog != null) {
                    updateUserProgressDialog.dismiss();
                }

                if (userInfoFlag == true) {
                    displayBlankUserAlert(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.SUCCESS_USER_ALERT));

                    TalbevelMainActivity.registerUserFlag = true;

                    // On success both flags are stored under APP_SHARED_PREFS_INFO. commit writes
                    // them before returning, so they are saved before the alert's OK button can
                    // replace this screen.
                    SharedPreferences.Editor ed = context
                            .getSharedPreferences(
                                    ApplicationConstantBase.APP_SHARED_PREFS_INFO,
                                    Context.MODE_PRIVATE).edit();
                    ed.putBoolean("activatedUserValue", true);
                    ed.putBoolean("REGISTER_USER_FLAG", true);
                    ed.commit();
                    ApplicationUtil.IS_FIRST = "yes";
                } else {
                    displayBlankUserAlert(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.FAILURE_USER_ALERT));
                }

                return false;
            }
        });

        // bundle is null when newInstance received null args; fromUtillData then stays null and
        // the form stays hidden unless a registration is already running.
        if (bundle != null) {
            fromUtillData = bundle.getString("registationMode");

            System.out.println("updated utility activty from utill in online mode is--->" + fromUtillData);

            if (fromUtillData != null && fromUtillData.equals("fromUtill")) {

                // The registration worker starts here, before the text watchers below are
                // attached. This is possible because its result is delivered only through the
                // main-thread handler.
                deviceThreadActivation();
            }

        }

        /*
         * On initial screen : Device registration
         */
        if ((fromUtillData != null && fromUtillData.equals("fromUtill")) || ApplicationConstantBase.isOnlineRegistrationRunning) {
            // The form becomes visible either for a "fromUtill" launch or while
            // ApplicationConstantBase.isOnlineRegistrationRunning is set. In both cases the
            // no-network banner is refreshed first.
            updateUIOnNetworkChange();
            registrationLayout.setVisibility(View.VISIBLE);
            ApplicationUtil.setUpUIForHideKeyboard(
                    v.findViewById(R.id.parentlinearregisterform), getActivity());

            System.out.println("updated utility activty from utill register form is  display--->" + fromUtillData);
        }

        // Each of the four watchers clears the error that validateEditTextValues put on its field
        // as soon as the user edits that field.
        userFnameValue.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable edit) {
                userFnameValue.setError(null);

            }
        });

        userLnameValue.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable edit) {

                userLnameValue.setError(null);
            }
        });

        emailValue.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable edit) {

                emailValue.setError(null);
            }
        });

        cityValue.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable edit) {

                cityValue.setError(null);
            }
        });

        setHelpURL();

        return v;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard as the screen goes away, so it does not stay open over the next
        // screen.
        hideSoftKeyBoard();

    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // the receiver is registered with the local broadcast manager in onResume
            if (localregister != null) {
                localregister.unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {

        super.onResume();

        // The manager is fetched again on every resume and kept in localregister, so onPause
        // unregisters from the same instance.
        localregister = LocalBroadcastManager
                .getInstance(getActivity());
        getSelected.getSelectedFragmentName(33,false);


        // Each resume registers the receiver, and each pause unregisters it, so no network
        // broadcast is handled while the screen is paused.
        localregister.registerReceiver(
                broadcastReceiver,
                new IntentFilter(
                        "com.net.check.broadcast"));

    }

    @Override
    public boolean isBackTrue() {
        return true;
    }

    @Override
    public void onfilterclicked(boolean LeftMenu, DrawerLayout drawerlayout) {

    }

    /**
     * Locks and shows the device id, then, for a success status only, fills the form from
     * regstnDTO and attaches the save and reset listeners. It reaches this point only after
     * successActivateUserInfoHandler has already passed the same status check.
     */
    private void activateUserTalbevelDevice() {

        String imeiNUmber = ApplicationUtil.fetchDeviceIMEI(context);

        // The device id is shown greyed out and cannot be edited or clicked.
        userDeviceIMEIValue.setText(imeiNUmber);
        userDeviceIMEIValue.setClickable(false);
        userDeviceIMEIValue.setEnabled(false);
        userDeviceIMEIValue.setTextColor(ApplicationUtil
                .getApplicatioContext().getResources()
                .getColor(R.color.light_grey_txt));


        if (regstnDTO != null
                ) {
            if (regstnDTO.getStatus() != null
                    && regstnDTO.getStatus().trim()
                    .equalsIgnoreCase("success")) {
                userFnameValue.setText(regstnDTO.getFname());

                // Focus goes to the first name with the cursor after the prefilled text; for
                // example, "Anna" puts the cursor at position 4.
                userFnameValue.requestFocus();

                userFnameValue.setSelection(userFnameValue.getText().length());


                userLnameValue.setText(regstnDTO.getLname());


                enrollmentTextValue.setText(regstnDTO.getEnrollmentNumber());

                // The enrollment number is locked like the device id, so the user cannot change it
                // before saving.
                enrollmentTextValue.setClickable(false);
                enrollmentTextValue.setEnabled(false);
                enrollmentTextValue.setTextColor(ApplicationUtil
                        .getApplicatioContext().getResources()
                        .getColor(R.color.light_grey_txt));

                // The user name must contain at least one "-" or unameParts[1] throws; only the first two
                // parts are kept, so "A-B-C" gives zip "A", name "B", and the field shows "A-B".
                String[] unameParts = regstnDTO.getUname().split("-");

                final String zipCodeString = unameParts[0];
                final String registerUserFullName = unameParts[1];

                emailValue.setText(regstnDTO.getEmail());

                // Email stays editable only when ApplicationConstantBase.EMAIL_LOGIN is non-zero.
                if(ApplicationConstantBase.EMAIL_LOGIN==0) {
                    emailValue.setEnabled(false);
                } else {
                    emailValue.setEnabled(true);
                }
                cityValue.setText(regstnDTO.getCity());

                // Shows "zip-name" built from the first two parts, for example "A-B" from user
                // name "A-B".
                zipCodeSpin.setText(zipCodeString + "-" + registerUserFullName);

                zipCodeSpin.setClickable(false);
                zipCodeSpin.setEnabled(false);
                zipCodeSpin.setTextColor(ApplicationUtil
                        .getApplicatioContext().getResources()
                        .getColor(R.color.light_grey_txt));

                // With a connection, a click runs validation, which may go on to send the update.
                // Without one, it opens the settings dialog instead.
                ActivateLayoutbtn
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                if (ApplicationUtil.checkInternetConn(context)) {
                                    try {

                                        String zipCodeValue = registerUserFullName;

                                        zipCodeValue = zipCodeSpin.getText().toString() + "-"  +zipCodeValue;

                                        String firstNameValue = userFnameValue.getText().toString();

                                        String lastNameValue = userLnameValue.getText().toString();

                                        String emailId = emailValue.getText().toString();

                                        validateEditTextValues();
                                    } catch (Exception e) {
                                        // A failure during validation or sending is only logged,
                                        // and the form stays as it is.
                                        printLog.exception(e);
                                    }
                                } else {
                                    showSettingsDialog();


                                }

                            }

                        });

                // Reset sets IS_FIRST to "yes", clears REGISTER_USER_FLAG, and replaces the
                // fragment container with TalbevelMainActivity.newInstance("mELIMI", null).
                resetButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        ApplicationUtil.IS_FIRST = "yes";
                        prefs.edit().putBoolean("REGISTER_USER_FLAG", false).commit();

                        ApplicationUtil.getFragmentManager().beginTransaction()
                                .replace(R.id.fragment_container, TalbevelMainActivity.newInstance("mELIMI",null)).commit();
                    }
                });
            } else {

                // With a non-success status, the form stays empty and no save or reset listener is
                // attached.
                System.out.println("device registration is blank dto----");

            }
        }
    }

    /*
    * This Method is called for validating online registration details!
    * */

    private void validateEditTextValues() {
        // Checks fields in a fixed order: first name, last name, email present, city, then email
        // format. It stops at the first failure by focusing that field and setting its error. For
        // example, first name "Ann" with a blank last name sets only the last-name error. Blank
        // means empty after trim, so "   " counts as blank.
        if (userFnameValue.getText().toString().
                trim().length() == 0) {

            userFnameValue.requestFocus();

            userFnameValue.setError(ApplicationUtil
                    .getApplicatioContext().getResources()
                    .getString(R.string.blank_fname_alert));

        } else if (userFnameValue.getText().toString().
                trim().length() > 0) {

            if (userLnameValue.getText().toString().
                    trim().length() == 0) {

                // Moving past a field clears its earlier error, so only the field that currently
                // fails keeps one.
                userFnameValue.setError(null);

                userLnameValue.requestFocus();


                userLnameValue.setError(ApplicationUtil
                        .getApplicatioContext().getResources()
                        .getString(R.string.Validator_EMPTY_LNAME));

            } else {
                if (emailValue.getText().toString().
                        trim().length() == 0 && userLnameValue.getText().toString().
                        trim().length() > 0)
                {

                    emailValue.setError(ApplicationUtil
                            .getApplicatioContext().getResources()
                            .getString(R.string.Validator_EMAIL));

                    emailValue.requestFocus();
                    userLnameValue.setError(null);

                } else {

                    // By this point the email is known to be non-blank, so a city made only of
                    // spaces is caught here.
                    if (cityValue.getText().toString().
                            trim().length() == 0 && emailValue.getText().toString().
                            trim().length() > 0)
                    {
                        cityValue.setError(ApplicationUtil
                                .getApplicatioContext().getResources()
                                .getString(R.string.Validator_EMPTY_CITYNAME));

                        cityValue.requestFocus();
                        emailValue.setError(null);

                    } else if (cityValue.getText().length() > 0) {

                        cityValue.setError(null);


                        if( checkEmailCorrect( emailValue.getText().toString())) {

                            regstnDTO.setEmail(emailValue.getText().toString());

                            regstnDTO.setFname(userFnameValue.getText().toString());
                            regstnDTO.setLname(userLnameValue.getText().toString());
                            regstnDTO.setCity(cityValue.getText().toString());

                            updateUserRecords(regstnDTO);
                        } else {

                            emailValue.requestFocus();

                            emailValue.setError(ApplicationUtil
                                    .getApplicatioContext().getResources()
                                    .getString(R.string.Validator_EMAIL));

                        }
                    }
                }

            }

        }

    }



    /**
     * An empty string fails before the pattern runs, and the whole string must match, not just
     * part of it.
     */
    private boolean checkEmailCorrect(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();

    }

    /**
     * Shows the progress dialog on the calling (main) thread, then does the network work on a new
     * thread. Every path inside the worker, including a thrown exception or a null response
     * message, sends exactly one message to updateUserInfoHandler, so the dialog is always
     * dismissed.
     */
    protected void updateUserRecords( final LoginDTO regstnDTO) {
        updateUserProgressDialog = ProgressDialog.show(context, "",
                getString(R.string.PROGRESS_MSG));

        new Thread(new Runnable() {

            @Override
            public void run() {


                // One time value feeds the local token, the DTO timestamp and the tStamp argument,
                // so all three agree. For example, time 12345 gives tStamp "12345".
                long unixTime = ApplicationUtil.getCurrentUnixTime();

                String tokenString = ApplicationUtil.getDeviceLocalToken(
                        unixTime, context);

                regstnDTO.setLocalDeviceToken(tokenString);

                regstnDTO.setTimeStamp(unixTime);

                String tStamp = String.valueOf(unixTime);
                // The country is always sent as an empty string, whatever the DTO held before.
                regstnDTO.setCountry("");

                try {

                    LoginDTO loginDTO = ApplicationUtil
                            .getInstance()
                            .getWebServer()
                            .saveUserData(
                                    regstnDTO, tStamp,
                                     regstnDTO.getToken());

                    if (loginDTO != null) {

                        // The response message is compared ignoring case. A null message throws
                        // here and falls into the catch, which reports failure.
                        if (loginDTO
                                .getServiceResponseMsg().equalsIgnoreCase(
                                        "success")) {

                            userInfoFlag = true;
                            updateUserInfoHandler.sendEmptyMessage(0);
                        }
                        else {
                            userInfoFlag = false;
                            updateUserInfoHandler.sendEmptyMessage(0);
                        }
                    } else {
                        userInfoFlag = false;
                        updateUserInfoHandler.sendEmptyMessage(0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    printLog.exception(e);
                    userInfoFlag = false;
                    updateUserInfoHandler.sendEmptyMessage(0);
                }


            }
        }).start();
    }

    // Shown when there is no network connection
    private void showSettingsDialog() {
        // Built on the stored context but reads its title through getActivity(), so it needs the
        // screen to be attached. It cannot be cancelled; only its two buttons close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String text = getActivity().getResources().getString(R.string.faliure_dialog_heading);
        builder.setTitle(text);
        builder.setMessage(ApplicationConstantBase.INTERNET_CONNECTION_STRING)
                .setCancelable(false)

                .setPositiveButton(R.string.settings_btn_heading,
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {

                                // THIRD_PART_INVOKE is set before leaving for the system settings.
                                // The registration handler, launchLogin and displayBlankUserAlert
                                // set it back to false.
                                ApplicationConstant.THIRD_PART_INVOKE = true;

                                dialog.dismiss();

                                Intent i = new Intent(Settings.ACTION_SETTINGS);
                                startActivity(i);

                                // Both buttons re-enable the save layout, so it can be clicked
                                // again after the dialog closes.
                                ActivateLayoutbtn.setEnabled(true);
                                ActivateLayoutbtn.setClickable(true);
                            }

                        })
                .setNegativeButton(R.string.cancel_btn_heading,
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {

                                dialog.dismiss();
                                ActivateLayoutbtn.setEnabled(true);
                                ActivateLayoutbtn.setClickable(true);

                            }
                        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows the no-network banner when ApplicationUtil.checkInternetConn reports no connection and
     * hides it otherwise. It attaches a fresh listener on every call that opens the system
     * settings.
     */
    private void updateUIOnNetworkChange() {

        if (ApplicationUtil.checkInternetConn(context) == false) {
            noNtwrkRelative.setVisibility(View.VISIBLE);
        } else {
            noNtwrkRelative.setVisibility(View.GONE);

        }

        noNtwrkRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ApplicationConstant.THIRD_PART_INVOKE = true;

                Intent i = new Intent(Settings.ACTION_SETTINGS);
                startActivity(i);

            }

        });
    }

    private void launchLogin() {

        // THIRD_PART_INVOKE is cleared before TalbevelMainActivity is opened through
        // ApplicationUtil.openClassFinish.
        ApplicationConstant.THIRD_PART_INVOKE = false;

        ApplicationUtil.openClassFinish(context, "TalbevelMainActivity", null);

    }

    /*
     * passValues is to check whether another activity has to be launched or not
     * launchlogIn is to check if launch talbevel activity is needed.
     */

    private void showDialog(String title, String descriptionString, final boolean launchlogIn, final boolean passValues) {

        // A title is set only when it is non-blank. The OK button re-enables the save layout and
        // opens the login screen only when both launchlogIn and passValues are true.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (title != null && !title.trim().equalsIgnoreCase("")) {
            builder.setTitle(title);
        }
        builder.setMessage(descriptionString)
                .setCancelable(false)

                .setNeutralButton(R.string.oktext,
                        new DialogInterface.OnClickListener() {

                            public void onClick(final DialogInterface dialog, final int id) {

                                ActivateLayoutbtn.setEnabled(true);
                                ActivateLayoutbtn.setClickable(true);

                                if (passValues && launchlogIn) {

                                    launchLogin();
                                }
                                dialog.dismiss();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();

    }
    /*
     * Method for device registration
     */
    protected void deviceThreadActivation() {

        // Registration runs on a new thread and reports back through
        // successActivateUserInfoHandler.
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    // The same time value goes into the token and into the DeviceRegistration
                    // call, and the device id is fetched once for that call.
                    final long unixTime = ApplicationUtil.getCurrentUnixTime();

                    final String deviceImeiStr = ApplicationUtil
                            .fetchDeviceIMEI(context);

                    String deviceTokenString = getDeviceLocalTokenForRegistn(unixTime);

                    // regstnDTO is written on this worker and read on the main thread only after
                    // the handler message below.
                    regstnDTO = ApplicationUtil.getInstance()
                            .getWebServer()
                            .DeviceRegistration(deviceImeiStr, deviceTokenString, unixTime, context);

                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
                // The message is sent after the try/catch, so the handler runs even when
                // registration throws. In that case it judges whatever regstnDTO held before.
                successActivateUserInfoHandler.sendEmptyMessage(0);
            }
        }).start();
    }


    /**
     * Builds a two-element array: "0" followed by the device id, and the time as a decimal string
     * (12345 becomes "12345"). It formats them into R.string.sOne_appReg with
     * ApplicationUtil.getStringFormat and passes the result through
     * ApplicationUtil.getActualString to get the token.
     */
    public String getDeviceLocalTokenForRegistn(long systemTime) {
        String token = null;

        String IMEI_COMMA_OPTION = "0" + ApplicationUtil.fetchDeviceIMEI(context);
        String OPTION_STR_systemTime = systemTime + "";

        String[] apppendStringSequence = {IMEI_COMMA_OPTION, OPTION_STR_systemTime};

        String preFormedString = ApplicationUtil.getStringFormat(context,
                R.string.sOne_appReg, apppendStringSequence);
        System.out.println("prefeidned string is-------> " + preFormedString);
        token = ApplicationUtil.getActualString(preFormedString);
        return token;
    }

    /**
     * Every result alert (registration failure, update success, update failure) goes through here.
     * It is built on ApplicationUtil.getHomeInstance() and can only be closed with OK, which
     * clears THIRD_PART_INVOKE and replaces the container with
     * TalbevelMainActivity.newInstance("mELIMI", null).
     */
    public void displayBlankUserAlert(String str) {
        final AlertDialog alertDialog = new AlertDialog.Builder(
                ApplicationUtil.getHomeInstance()).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        alertDialog.setMessage(str);

        alertDialog.setButton(ApplicationUtil.context.getResources()
                .getString(R.string.oktext),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        ApplicationConstant.THIRD_PART_INVOKE = false;

                        ApplicationUtil.getFragmentManager().beginTransaction()
                                .replace(R.id.fragment_container, TalbevelMainActivity.newInstance("mELIMI", null)).commit();


                    }
                });

        // The alert is shown only while the stored context is non-null; otherwise a line is
        // printed and no dialog appears.
        if(context!=null) {
            alertDialog.show();
        } else {
            System.out.println("countdown context is null");
        }
    }

    @Override
    public boolean onBackPressedFragment() {

        printLog.d("talbevel app registration screen == "," back pressed is implemented in fragments ");
        return false;
    }
}
