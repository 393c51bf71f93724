/*
 * Lets a user identify themselves by phone-style username, email or enrollment number, checks the
 * entry's format, and hands it to a central authentication network service through the sync event
 * manager. The result comes back through workerSucceed or workerFailed. On success, updateConfig
 * writes the login type and user value to the configuration table on a background thread. It then
 * signals centralServerHandler, which stores the returned server URL, support email and theme
 * colour in shared preferences and static constants, then shows a dialog that moves on to
 * registration or login. Failures reach centralServerErrorHandler, whose message code picks the
 * error text. Call order matters: onAttach must set context before onCreateView builds the
 * handlers, and any response must arrive after that.
 */
package com.talbevel.app.uilib;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talbevel.app.animation.CustomAlphaAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.bean.CentralUserDTO;
import com.talbevel.app.bean.UniversityDetailMainDTO;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.sync.syncmanager.UserCentralSeverAuthenticationService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

/**
 * Implements both subscriber interfaces so the sync event manager can deliver worker results to
 * it. Only workerSucceed and workerFailed do any work; the other sync callbacks are empty or
 * return fixed values.
 */
public class TalbevelCentralAuthenticationFragment extends TalbevelModuleSearchImplActivity implements ISyncSubscriber,ISyncWorkerSubscriber{
    /**
     * Set from the host activity in onAttach. Every resource lookup, preference write and dialog
     * in this class reads it, so it must be set before onCreateView runs.
     */
    private Context context;
    private View view;
    private RadioGroup selectValue;
    private CustomEditText valueInputTextEdit;
    private CustomAlphaAnimatedButton userAuthenticateButton;
    /**
     * Holds the request built in authenticateUser until workerSucceed replaces it with the service
     * response. The success handler and setSharedPreference then read the university details from
     * that response's user DTO.
     */
    private UniversityDetailMainDTO centralUserDTO;
    /**
     * Non-null only while a request is pending. dismissLoader sets it back to null, so repeated
     * dismiss calls do nothing.
     */
    private TalbevelProgressDialog progressDialog;
    /**
     * selectedField, modeOfAuthentication and errorMessage are kept in step by the radio listener.
     * Their defaults match the username option: "username", mode 3 and the username error text.
     */
    private String selectedField = "username";
    private int modeOfAuthentication = 3;
    private String errorMessage ="";
    private TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Both handlers are created inside onCreateView on the UI thread, so messages sent from the
     * background thread in updateConfig are handled on the UI thread, where dialogs can be shown.
     */
    private Handler centralServerErrorHandler , centralServerHandler;


    /**
     * Builds the fragment with its name under "fragmentname" and the caller's bundle under
     * "parameters" as arguments.
     */
    public static TalbevelCentralAuthenticationFragment newInstance(String mitemName, Bundle justReceivedItemId) {
        TalbevelCentralAuthenticationFragment fragInfo = new TalbevelCentralAuthenticationFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", mitemName);
        args.putBundle("parameters", justReceivedItemId);
        fragInfo.setArguments(args);
        return fragInfo;
    }
    /**
     * Load the desire xml layout with the help of this method
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle extras) {
        /*Initialize the context and check the internet connection*/
        initContext(context);
        // The internet check runs here and again just before the view is returned.
        checkInternet(context);
        MLog.info("oncreate called talbevel central server authentication screen");

        /*Get and set the layout file which shows the application*/
        view = inflater.inflate(R.layout.talbevel_central_auth_page, parent, false);
        userAuthenticateButton = (CustomAlphaAnimatedButton) view.findViewById(R.id.centralGo);
        userAuthenticateButton.setText(R.string.gotext);
        selectValue = (RadioGroup)view.findViewById(R.id.valueselect);
        valueInputTextEdit = (CustomEditText) view.findViewById(R.id.valueInput);
        errorMessage = context.getResources().getString(R.string.username_auth_error);
        // While this screen is shown, the toolbar's search button and general header are hidden
        // and its login header is shown.
        CustomAnimatedImageButton SearchButton = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
        SearchButton.setVisibility(View.GONE);
        RadioButton val = (RadioButton) view.findViewById(R.id.enroll_number);
        // When checkApplicationPackage returns true, the enrollment number option is hidden,
        // leaving only username and email to choose from.
        if(ApplicationUtil.checkApplicationPackage(context))
        {
            val.setVisibility(View.GONE);
        }
        else{
            val.setVisibility(View.VISIBLE);
        }
         ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.VISIBLE);
        ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.GONE);
        /**
         * Radio group item value change and on change we are updating the label of the edittext
         */
        selectValue.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // find which radio button is selected
                int selectedId = selectValue.getCheckedRadioButtonId();
                // The mode is chosen by comparing the checked button's label with string
                // resources, so labels and resources must stay identical. A label that matches
                // none of them leaves the previous field, mode and error text unchanged.
                RadioButton radioButton = (RadioButton) selectValue.findViewById(selectedId);
                MLog.info("Authenticate central server"+radioButton.getText());
                if (radioButton.getText().toString().equals(context.getResources().getString(R.string.username_auth))) {
                    MLog.info("username selected");
                    valueInputTextEdit.setHint(context.getResources().getString(R.string.username_auth_hint));
                    // Username entry uses the phone keyboard because validatePhone accepts a
                    // username only when it is a phone number starting with "+".
                    valueInputTextEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                    valueInputTextEdit.setText("");
                    selectedField ="username";
                    modeOfAuthentication =3;
                    errorMessage = context.getResources().getString(R.string.username_auth_error);

                }
                // Choosing email gives selectedField "email", mode 1 and plain text input. These
                // values later decide which DTO value updateConfig stores as the login user.
                if (radioButton.getText().toString().equals(context.getResources().getString(R.string.email_select))) {
                    MLog.info("email selected");
                    valueInputTextEdit.setHint(context.getResources().getString(R.string.email_select_hint));
                    selectedField = "email";
                    valueInputTextEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                    valueInputTextEdit.setText("");
                    errorMessage = context.getResources().getString(R.string.email_select_error);
                    modeOfAuthentication =1;

                }
                if (radioButton.getText().toString().equals(context.getResources().getString(R.string.enroll_number))) {
                    MLog.info("username selected");
                    valueInputTextEdit.setHint(context.getResources().getString(R.string.enroll_number_hint));
                    valueInputTextEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                    // Enrollment numbers are not format-checked by validatePhone, so any non-empty
                    // text is sent to the service.
                    selectedField ="enrollmentnumber";
                    valueInputTextEdit.setText("");
                    modeOfAuthentication =2;
                    errorMessage = context.getResources().getString(R.string.enroll_number_error);
                }
                // After every option change the input is cleared and focused, so a value typed for
                // one mode is never sent under another.
                valueInputTextEdit.setFocusable(true);
                valueInputTextEdit.requestFocus();
            }
        });
        /**
         * Perform action when keyboard search button clicked
         */
        valueInputTextEdit.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action submits. Returning true marks the event as
                // consumed, and other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    authenticateUser();
                    handled = true;
                }
                return handled;
            }
        });

        /*
        * Authenticate the user when the enter key is pressed
        */
         valueInputTextEdit.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A hardware Enter key submits on key down. Returning false lets the EditText
                // still process the key.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_ENTER) {
                    authenticateUser();
                }
                return false;
            }
        });
         /*
         *Perform action when auth button click
          */
        userAuthenticateButton.setOnClickListener(new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View v) {
                                                          /**
                                                           * Search mechanism to get all required university
                                                           */
                                                          authenticateUser();
                                                      }
                                                  }
        );


        // Runs after updateConfig has finished its database writes. It stores the university
        // settings with submission mode "1", then shows a success message with the university's
        // full name formatted in. It passes failed=false, so pressing OK navigates onward.
        centralServerHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                dismissLoader();
                setSharedPreference(centralUserDTO.getUserDTO().getUniversityBaseurl(),centralUserDTO.getUserDTO().getUniversitySupportEmail(),"1");
                String message = String.format(getResources().getString(R.string.central_user_success),centralUserDTO.getUserDTO().getUniversityFullname());
                showDialog(context,message,false);
                return false;
            }
        });
         // Maps message codes to texts. Code 3 means the user was not found. Code 0, and any other
         // code such as the 2 sent by workerSucceed, shows the general error. All of these pass
         // failed=true, so OK only closes the dialog.
         centralServerErrorHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                dismissLoader();
                if(msg.what==0) {
                    showDialog(context,getResources().getString(R.string.central_user_error).toString(),true);
                }
                else if(msg.what==3) {
                    showDialog(context,getResources().getString(R.string.central_user_notexits).toString(),true);

                }
                else{
                    showDialog(context,getResources().getString(R.string.central_user_error).toString(),true);
                }
                return false;
            }
        });
        checkInternet(context);
        return view;
    }

    /**
     * Store the values in shared preferences so we can get these values after re-start tha application
     * @param serveUrlValue
     * @param supportEmailValue
     * @param submissionMode
     */
    private void setSharedPreference(String serveUrlValue,String supportEmailValue,String submissionMode)
    {
        // Writes the server URL, support email, theme colour and submission mode to the private
        // "central_activtaed" preferences. apply() saves them asynchronously so the values survive
        // a restart.
        SharedPreferences prefs = context.getSharedPreferences("central_activtaed", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("server_url", serveUrlValue);
        edit.putString("support_email", supportEmailValue);
        edit.putString("theme_color",centralUserDTO.getUserDTO().getUniversityColors().getUniversityColors().getMaincolor());
        edit.putString("submissionMode",submissionMode);
        edit.apply();
        MLog.warn("university url on Auth"+serveUrlValue);
        // SERVICE_URL is replaced only when the returned base URL is non-empty. An empty URL keeps
        // the current service URL, although the empty value is still written to preferences.
        if(!centralUserDTO.getUserDTO().getUniversityBaseurl().isEmpty())
        {
            ApplicationConstantBase.SERVICE_URL = centralUserDTO.getUserDTO().getUniversityBaseurl();
        }
        ApplicationConstantBase.TO_EMAIL_ID  = supportEmailValue;
        ApplicationConstantBase.APPLICATION_COLOR_THEME = centralUserDTO.getUserDTO().getUniversityColors().getUniversityColors().getMaincolor().trim();
        ApplicationConstantBase.SUBMISSION_MODE = submissionMode;
        if(ApplicationUtil.containsIgnoreCase(centralUserDTO.getUserDTO().getUniversityBaseurl(),"https")) {
            ApplicationConstantBase.SITE_URL_IS_HTTPS = true;
        }
        else{
            ApplicationConstantBase.SITE_URL_IS_HTTPS = false;
        }



    }


    /**
     * Dismiss the progress dialog if it is showing
     */
    public void dismissLoader(){
        if(progressDialog!=null && progressDialog.isShowing())
        {
            // The reference is cleared only when the dialog was actually showing. A dialog that
            // exists but is hidden stays referenced.
            progressDialog.dismiss();
            progressDialog = null;
        }
    }/**
     * Call the service when user want to login in application with the help of email, username or enrollment number
     *
     */
    private void authenticateUser() {
        // Checks run in order: connectivity, then non-empty input, then format. Each failed check
        // shows an alert instead of sending. Any exception closes the loader and shows the
        // unknown-error alert.
        try {
            if (ApplicationUtil.checkInternetConn(context)) {
                if (!valueInputTextEdit.getText().toString().equals("")) {
                    // validatePhone also overwrites errorMessage with a format message. Because of
                    // that, a later empty-input alert shows that format text until the radio
                    // option changes again.
                    boolean checkValidValue = validatePhone(selectedField,valueInputTextEdit.getText().toString());
                    if (checkValidValue) {
                        progressDialog = new TalbevelProgressDialog(context).show(context,"",
                                ApplicationUtil.getApplicatioContext().getResources().getString(R.string.university_fetch));
                        // Each attempt builds a new request DTO carrying the field name and the
                        // raw text the user entered.
                        centralUserDTO = new UniversityDetailMainDTO();
                        centralUserDTO.setUserDTO(new CentralUserDTO());
                        centralUserDTO.getUserDTO().setWhichField(selectedField);
                        centralUserDTO.getUserDTO().setCheckUser(valueInputTextEdit.getText().toString());
                        // Subscribes before starting the service so its completion event can reach
                        // workerSucceed or workerFailed.
                        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(TalbevelCentralAuthenticationFragment.this);
                        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncEvent(TalbevelCentralAuthenticationFragment.this);
                        INetworkService networkService = SyncManager.getSyncManagerInstance().getSyncInstance(UserCentralSeverAuthenticationService.class);
                        // The service is configured only when the manager returns an instance for
                        // this class, but the start event is fired either way.
                        if (networkService != null) {
                            networkService.setContext(context);
                            networkService.setEntityDTO(centralUserDTO);
                            networkService.setInput();
                        }
                        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkService);

                    } else {
                        ApplicationUtil.showAlertDialog(context, errorMessage).show();
                    }
                }
                else {
                    ApplicationUtil.showAlertDialog(context, errorMessage).show();
                }
            }
            else
                ApplicationUtil.showAlertDialog(context, getString(R.string.settings_dialog_msg)).show();

            } catch (Exception e) {
            dismissLoader();
            ApplicationUtil.showAlertDialog(context, getString(R.string.unknown_error)).show();
            ApplicationUtil.loggerInfo(e);
        }

    }
    /**
     * validate phone number to check whether we have proper;
     * @param singinType
     * @param value
     * @return
     */
    private boolean validatePhone(String singinType,String value) {
        // The result defaults to true, so any sign-in type other than username or email passes.
        // For example, "+15551234567" passes as a username, but "5551234567" fails because it
        // lacks the leading "+".
        boolean result = true;
        if (singinType.equalsIgnoreCase("username")) {
            result = value.startsWith("+") && Patterns.PHONE.matcher(value).matches();
            errorMessage = context.getResources().getString(R.string.phoneFormatError);

        }
        else if (singinType.equalsIgnoreCase("email")) {
            result = Patterns.EMAIL_ADDRESS.matcher(value).matches();
            errorMessage = context.getResources().getString(R.string.emailFormatError);
        }
        return result;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        /**
         * Initialize the respective classes and disable the drawer
         */
        context = activity;
        // Disables the navigation drawer while this screen is attached. The host activity must
        // implement GetSelected, or the cast throws ClassCastException.
        ApplicationUtil.getInstance().setDrawerEnableDisable(false);
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * On stop we unsubscribe from the sync events and leave fullscreen
     */
    @Override
    public void onStop() {
        // Unsubscribing on stop means results that finish after the screen leaves are not
        // delivered here. Exiting fullscreen restores the toolbar and system bars for the next
        // screen.
        super.onStop();
        SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
        SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncEvent(this);

        exitFullscreen(getActivity());
    }
    /**
     * On resume we subscribe to the sync events and enter fullscreen
     */
    @Override
    public void onResume() {
        super.onResume();
        // Notifies the host through getSelected, then re-subscribes for results and hides the
        // toolbar and system bars.
        getSelected.getSelectedFragmentName(157,false);
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(TalbevelCentralAuthenticationFragment.this);
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncEvent(TalbevelCentralAuthenticationFragment.this);

        setFullscreen(getActivity());

    }
    /**
     * Handle the response of the central user check service
     */
    @Override
    public void workerSucceed(ISyncWorkerService iSyncWorkerService) {
        // Events from other workers are ignored by comparing the worker's service name. On a
        // match, the response replaces the request DTO.
        if (iSyncWorkerService.getWorkerServiceName().equals("https://central.lms.example/check_central_user.php")) {
            centralUserDTO = (UniversityDetailMainDTO) ((UserCentralSeverAuthenticationService) iSyncWorkerService).getServiceResponse();
            try {
                // A trimmed status of "success" goes on to updateConfig. Otherwise a user status
                // of 3 sends code 3 and anything else sends code 2. An exception, for example from
                // a missing status, sends code 0. The loader closes only when a handler runs.
                if (centralUserDTO.getStatus().trim().equals("success")) {
                    updateConfig(centralUserDTO.getUserDTO());

                } else if (centralUserDTO.getUserDTO().getStatus()==3) {
                    centralServerErrorHandler.sendEmptyMessage(3);
                } else {
                    centralServerErrorHandler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                MLog.warn("central service with exception " + e);
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
                centralServerErrorHandler.sendEmptyMessage(0);
            }

        }
    }
    /**
     * Show the error when the central user check service fails
     */
    @Override
    public void workerFailed(ISyncWorkerService iSyncWorkerService) {
        if (iSyncWorkerService.getWorkerServiceName().equals("https://central.lms.example/check_central_user.php")) {
            // On failure the fragment stops listening to both event streams, then reports the
            // general error through code 0.
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncEvent(this);
            MLog.warn("getting the failure response from open central check user service");

            try {
                    centralServerErrorHandler.sendEmptyMessage(0);


            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
                centralServerErrorHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * startWorker and the sync lifecycle and schedule callbacks do nothing here, and
     * getSyncScheduleTime always returns 0.
     */
    @Override
    public void startWorker(ISyncWorkerService iSyncWorkerService, boolean b) {

    }

    /**
     * When sync server completed their process onsucceed method will call
     */
    @Override
    public void syncSucceed(boolean b, Context context, String s) {

    }

    /**
     * When sync server interrupted or not called
     */
    @Override
    public void syncInteruppted(boolean b, Context context, String s) {

    }
    /**
     * When sync server get started
     */
    @Override
    public void syncStarted(boolean b, Context context) {

    }

    @Override
    public void setSyncScheduleTime(long l) {

    }
    @Override
    public long getSyncScheduleTime() {
        return 0;
    }
    @Override
    public void setSyncHighScheduleTime(Context context) {

    }
    /**
     * Immersive sticky mode is available from API 19 (KitKat) onward, which decides the flag set
     * used in setFullscreen and exitFullscreen.
     */
    public static boolean isImmersiveAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setFullscreen(Activity activity) {
        // Hides the toolbar, then hides the system bars. On API 19 and above it uses layout,
        // navigation and fullscreen flags with immersive sticky. Above API 10 but below 19 it uses
        // only layout-fullscreen and fullscreen. On API 10 and below it uses the window's
        // FLAG_FULLSCREEN.
        ApplicationUtil.getInstance().getToolBar().setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
           int flags;
            flags = isImmersiveAvailable() ?
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY :
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_FULLSCREEN;
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        } else {
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void exitFullscreen(Activity activity) {
        // Reverses setFullscreen. It shows the toolbar again and resets the system UI flags to
        // LAYOUT_STABLE on API 19 and above, or to 0 below that. On API 10 and below it forces the
        // window out of fullscreen.
        ApplicationUtil.getInstance().getToolBar().setVisibility(View.VISIBLE);
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1){
            if(isImmersiveAvailable()) {
                activity.getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }else {
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }else{
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }
    /**
     * Database writes run on a new thread to keep them off the UI thread. It first stores the
     * login type, then the user value: mode 1 stores the email, 2 the enrollment number and 3 the
     * username. modeOfAuthentication is read when the thread runs, so the current radio choice
     * decides both writes.
     */
    private  void  updateConfig(final CentralUserDTO userDTO)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    ContentValues values = new ContentValues();
                    values.put( "value",modeOfAuthentication);
                    UserEntity userEntity = new UserEntity();
                    /* UPDATING THE LOGIN TYPE AND USER IN THE CONFIGURATION TABLE*/
                    userEntity.updateConfigurationDataInDB(values,"central_server_login_type");
                    if(modeOfAuthentication ==1)
                    {
                        ContentValues email = new ContentValues();
                        email.put( "value",userDTO.getEmail());
                        userEntity.updateConfigurationDataInDB(email,"central_server_login_user");
                    }
                   else if(modeOfAuthentication ==2)
                    {
                        ContentValues email = new ContentValues();
                        email.put( "value",userDTO.getEnrollmentnumber());
                        userEntity.updateConfigurationDataInDB(email,"central_server_login_user");
                    }
                    else if(modeOfAuthentication ==3)
                    {
                        ContentValues email = new ContentValues();
                        email.put( "value",userDTO.getUsername());
                        userEntity.updateConfigurationDataInDB(email,"central_server_login_user");
                    }


                    // Signals the success handler only after all writes finish. Any exception
                    // instead sends code 0 to the error handler.
                    centralServerHandler.sendEmptyMessage(0);

                } catch (Exception e)
                {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                    centralServerErrorHandler.sendEmptyMessage(0);
                }

            }
        }).start();
    }
    /**
     * Shows a non-cancellable message dialog, so the user must press OK. When failed is false, OK
     * replaces the screen with the registration fragment if checkApplicationPackage is true, or
     * otherwise opens the login screen. Both targets receive "registationMode" set to "fromUtill".
     */
    public void showDialog(final Context context, String message,final boolean failed)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.open_attendance_alert_message, null);
        CustomAnimatedTextView messagetxt= view.findViewById(R.id.message_txt);
        CustomAnimatedButton attendBtn = view.findViewById(R.id.attendBtn);
        CustomAnimatedButton callservice = view.findViewById(R.id.callservice);
        // The message is rendered as HTML, so formatted string resources can carry markup such as
        // bold text.
        messagetxt.setText(Html.fromHtml(message));
        builder.setView(view).setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.ok_text), new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
            if(!failed) {
                Bundle b = new Bundle();
                b.putString("registationMode", "fromUtill");
                if(ApplicationUtil.checkApplicationPackage(context)) {
                    ApplicationUtil.getFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, TalbevelMainActivity.newInstance("REgistation", b))
                            .commit();
                }
                else {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", b);
                }

            }

            }
        });

        final AlertDialog dialog = builder.create();
        // The positive button is coloured in the show listener because AlertDialog creates its
        // buttons only when the dialog is shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.green_text));
            }
        });

        dialog.show();

    }
}
