package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.talbevel.app.animation.CustomAlphaAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.encryptionserver.topicContentEnryption;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.sendingservices.ChangePasswordServerService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class TalbevelChangePassword extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber, ISyncSubscriber {


    private TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    private ProgressDialog progressDialog;
    CustomEditText mOldPasswordEditText, mNewPasswordEditText, mConfirmNewPasswordEditText;
    Handler changePasswordhandler;
    Context context;
    View view;

    //posts a successful change password result to the handler
    public void workerSucceed(ISyncWorkerService syncWorkerService) {
        if (syncWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.PASSWORD_CHANGE)) {
            Message changestatusmessage = Message.obtain();
            Bundle bundlepswdchangestatusm = new Bundle();
            bundlepswdchangestatusm.putBoolean("changestatus", true);
            changestatusmessage.setData(bundlepswdchangestatusm);
            changePasswordhandler.sendMessage(changestatusmessage);
        }
    }

    //posts a failed change password result to the handler
    public void workerFailed(ISyncWorkerService syncWorkerService) {
        if (syncWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.PASSWORD_CHANGE)) {

            Message changestatusmessage = Message.obtain();
            Bundle bundlepswdchangestatusm = new Bundle();
            bundlepswdchangestatusm.putBoolean("changestatus", false);
            changestatusmessage.setData(bundlepswdchangestatusm);
            changePasswordhandler.sendMessage(changestatusmessage);
        }
    }


    // TalbevelChangePassword newInstance() method
    public static TalbevelChangePassword newInstance(String fragmentName, Bundle bundle) {
        TalbevelChangePassword fragmentContacted = new TalbevelChangePassword();
        Bundle changepasswordargs = new Bundle();
        changepasswordargs.putString("fragmentname", fragmentName);
        changepasswordargs.putBundle("parameters", bundle);
        fragmentContacted.setArguments(changepasswordargs);
        return fragmentContacted;


    }

    // public constructor, required by the framework
    public TalbevelChangePassword() {


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) fragmnetName = getArguments().getString("fragmentname");

        this.bundle = getArguments().getBundle("parameters");

    }

    @Override
    public void onStart() {

        super.onStart();

    }

    //keeps the context and the activity's fragment selection callback
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
        this.getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle arg2) {

        view = inflater.inflate(R.layout.talbevel_change_password, container, false);
        //subscribing to sync worker events to receive the change password result
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
        //for checking sync status
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncEvent(this);

        //initalizing the edit text for oldpassword
        mOldPasswordEditText = (CustomEditText) view.findViewById(R.id.oldtextvalue);
        //initalizing the edit text for newpassword
        mNewPasswordEditText = (CustomEditText) view.findViewById(R.id.newtextvalue);
        //initalizing the edit text for confirm password
        mConfirmNewPasswordEditText = (CustomEditText) view.findViewById(R.id.confirmtextvalue);
        //initalizing the button layout
        CustomAlphaAnimatedLinearLayout mCustomAlphaAnimatedLinearLayout = (CustomAlphaAnimatedLinearLayout)
                view.findViewById(R.id.DoneBtnLinear);
        mCustomAlphaAnimatedLinearLayout.setClickable(true);

        /*
        This is for changing the app theme programatically
         */
        try {
            if(!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()){
                mCustomAlphaAnimatedLinearLayout.setBackgroundColor(Color.parseColor
                        (ApplicationConstantBase.APPLICATION_COLOR_THEME));
            }else{
                mCustomAlphaAnimatedLinearLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext()
                        .getResources().getColor(R.color.color_green));
            }
        }catch(Exception e){
            ApplicationUtil.loggerInfo(e);
        }




        //Setting text to Activity Header
        TextView changepswtxt = (TextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        changepswtxt.setText(R.string.changepasswordheading);

        //setting text to button
        ((CustomAlphaAnimatedTextView) view.findViewById(R.id.donetext)).setText
                (R.string.donebtntxt);

        //setting up text to cancel
        CustomAnimatedTextView canceltexthome = (CustomAnimatedTextView) view
                .findViewById(R.id.canceltext);
        canceltexthome.setText
                (R.string.cancelbtntxt);
        canceltexthome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //pops this fragment off the back stack
                ApplicationUtil.getFragmentManager().popBackStack();

            }
        });

        //setting trim spaces for old pass
        mOldPasswordEditText.setText(mOldPasswordEditText.getText().toString().trim());
        //setting trim spaces for new pass
        mNewPasswordEditText.setText(mNewPasswordEditText.getText().toString().trim());
        //sets the new password field from the trimmed confirm password
        mNewPasswordEditText.setText(mConfirmNewPasswordEditText.getText().toString().trim());


        MLog.info("change password fields trimmed");

        /*
        calling blankFieldValidation when user clicks on Done button
         */
        mCustomAlphaAnimatedLinearLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (ApplicationUtil.checkInternetConn(context)) {


                    progressDialog = ProgressDialog.show(context, "",
                            ApplicationUtil.getApplicatioContext()
                                    .getResources().getString(R.string.PROGRESS_MSG));
                    if (blankFieldValidation(mNewPasswordEditText, mOldPasswordEditText, context)) {
                        sendAnalyticEventDataFireBase("Talbevel Change Password", "", "Password Change", "",
                                "action_performed");
                    } else if (progressDialog != null) {

                        progressDialog.dismiss();
                    }

                }else{

                    displayErrorMsg(getString(R.string.NOT_INTERNET_CONN));
                }

                //logging the password update event
                long dayTimestamp = ApplicationUtil.getCurrentUnixTime();

                ApplicationUtil.getDevicesavedAllLogsinDB(context, dayTimestamp, ApplicationUtil.userId, ApplicationUtil
                                .userId, "\\core\\event\\user_password_updated",
                        "view", ApplicationUtil
                                .userId);


            }

            /*
            method for checking the new and confirm both are blank or not

            If no field is blank then it checks the passwords
            using method passwordValidation
             */
            private boolean blankFieldValidation(EditText mNewPasswordEditText, EditText
                    mOldPasswordEditText, Context context) {

                if (!mNewPasswordEditText.getText().toString().equals("")
                        && !mConfirmNewPasswordEditText.getText().toString().equals("") && !mOldPasswordEditText
                        .getText().toString().equals("")) {
                    MLog.info("change password field is not blank");

                    return passwordValidation(mNewPasswordEditText, mConfirmNewPasswordEditText, mOldPasswordEditText,
                            context);


                } else if (mOldPasswordEditText.getText().toString().equals("") && mNewPasswordEditText.getText()
                        .toString().equals("") && mConfirmNewPasswordEditText.getText().toString().equals("")) {

                    Toast.makeText(context, context.getResources().getString(R.string.all_fields_blank), Toast.LENGTH_LONG).show();
                    return false;
                }else if(mOldPasswordEditText.getText()
                        .toString().equals("") && mConfirmNewPasswordEditText.getText().toString().equals("")){

                    Toast.makeText(context, context.getResources().getString(R.string.current_and_confirm_password), Toast.LENGTH_LONG).show();
                    return false;

                }else if(mOldPasswordEditText.getText()
                        .toString().equals("") && mNewPasswordEditText.getText().toString().equals("")){

                    Toast.makeText(context, context.getResources().getString(R.string.current_and_new_password_blank), Toast.LENGTH_LONG).show();
                    return false;

                } else if (mNewPasswordEditText.getText().toString().equals("") && mConfirmNewPasswordEditText
                        .getText().toString().equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.newpswblankalert),
                            Toast.LENGTH_LONG).show();
                    return false;


                } else if (mOldPasswordEditText.getText().toString().equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.oldpswdblankalert),
                            Toast.LENGTH_LONG).show();
                    return false;


                } else if (mConfirmNewPasswordEditText.getText().toString().equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.confirmpswblankalert),
                            Toast.LENGTH_LONG).show();
                    return false;

                } else if (mNewPasswordEditText.getText().toString().equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.firstpswblankalert), Toast.LENGTH_LONG).show();
                    MLog.info("change password field is  blank");
                }
                return false;


            }

            /*
           Method for matching the new password and confirm
           password. If both password fields are matched then change password process
           will start and if not matched then an alert message will be shown for new and confirmed password mismatch.
           */
            @SuppressWarnings("unchecked")
            private boolean passwordValidation(EditText newPasswordText, EditText confirmPasswordText, EditText oldPasswordText, Context context) {


                //this list is for getting old password from database in order to cross-check old password.
                ArrayList dbdata = null;
                //querying the database for the parent's password when logged in as parent,
                // otherwise for the password of the logged in user id.
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3 && !ApplicationUtil
                        .userNameParent.isEmpty() && !"1".equals(ApplicationUtil.userIdParent)) {
                    //here query the data where user server id is the parent user id
                    dbdata = ApplicationUtil.getInstance().uploadListFromDB
                            ("user", new String[]{"password"},
                                    "user_server_id=='" + ApplicationUtil.userIdParent + "'", context);

                } else {
                    //here query the data where user server id is the logged in user id
                    dbdata = ApplicationUtil.getInstance().
                            uploadListFromDB("user", new String[]{"password"},
                                    "user_server_id" + "=='" + ApplicationUtil.userId +
                                            "'", context);
                }

                String oldpasswordin_string = "";
                if (dbdata != null && dbdata.size() > 0) {

                    for (int c = 0; c < dbdata.size(); c++) {
                        //string that will contain old password
                        String oldpassword_string = (String) ((ArrayList) dbdata.get(c)).get(0);
                        try {
                            //here decrypting the old password
                            oldpasswordin_string = topicContentEnryption.decipher(oldpassword_string);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        MLog.info("change password saved old password loaded");

                    }
                }
                if (newPasswordText.getText().toString().equals(confirmPasswordText.getText().toString())) {
                    //condition check if ol password is equal to password fetched from database or not
                    if (oldPasswordText.getText().toString().equals(oldpasswordin_string)) {
                        MLog.info("change password field is matched");
                        //Change password from server
                        INetworkService changepasswordservice = null;
                        try {
                            changepasswordservice = SyncManager
                                    .getSyncManagerInstance()
                                    .getSyncInstance(ChangePasswordServerService.class);
                            if (changepasswordservice != null) {

                                //creating an object of entityIdAndroDto to set old pwd and new pwd
                                EntityIdArrDTO entityIdArrDTOobj = new EntityIdArrDTO();
                                //set old password in entity object
                                entityIdArrDTOobj.setOldPassword(oldPasswordText.getText().toString().trim());
                                //set new password in entity object
                                entityIdArrDTOobj.setNewPassword
                                        (newPasswordText.getText().toString().trim());


                                changepasswordservice.setEntityDTO(entityIdArrDTOobj);
                                //set context to send
                                changepasswordservice.setContext(context);
                                if( ApplicationUtil.checkApplicationDifferenceKey(context) == 3 ) {
                                    //app difference key 3 uses the parent module
                                    changepasswordservice.setModuleType("parent");

                                }
                                //set call input to make a server call and change  password of that user from server side database
                                changepasswordservice.setInput();

                            }
                            //fire the start network service event for the change password service
                            SyncEventManager.getSyncEventManagerInstance()
                                    .fireEventStartNetworkService(changepasswordservice);

                        } catch (Exception e) {

                            e.printStackTrace();
                            ApplicationUtil.loggerInfo(e);
                        }

                        return true;
                        //condition check if ol pass is not equal to saved password in case of failure attempt
                    } else {

                        Toast.makeText(context, context.getResources().getString(R.string.incoorectoldpasswordmessage), Toast.LENGTH_LONG).show();
                        return false;
                    }

                    //condition if password and confirm password fields are not matched then it will show an toast
                } else {

                    MLog.info("change password field is not  matched");
                    newPasswordText.setText("");
                    confirmPasswordText.setText("");
                    Toast.makeText(context, context.getResources().getString(R.string.psswrdmismatchmsg), Toast.LENGTH_LONG).show();
                    return false;

                }


            }

            /*
            Returns a device token built from the user name, the device IMEI,
            a fixed string and the given time, passed through getActualString().
             */
            private String getDeviceLocalToken(long currentDate) {


                String fetchedIMEI = ApplicationUtil.fetchDeviceIMEI(context);
                String prefiedstring = ApplicationUtil.userName + fetchedIMEI +
                        "<DEVICE_TOKEN_SALT>" + currentDate;

                MLog.info("prefeidned string is built");
                return ApplicationUtil.getActualString(prefiedstring);

            }


        });

        //init of handler. It will process the handle message  and further behavior of the program will be handled according to handleMessage.
        changePasswordhandler = new Handler(new Handler.Callback() {

            //overridden method to handle message posted to it.
            public boolean handleMessage(Message msg) {

                MLog.info("change password handler called");

                //boolean type of object, default value set to "false"
                boolean passwordChanged = false;
                //condition to check whether message or data in message is null or not
                if (msg != null && msg.getData() != null) {
                    //if message or data in the message is not null then find whether bundle
                    // contains "changestatus" key or not
                    if (msg.getData().containsKey("changestatus")) {

                        passwordChanged = msg.getData().getBoolean("changestatus");
                    }

                }

                if (progressDialog != null) {

                    progressDialog.dismiss();
                }
                //case in which when change password of the user is successful
                if (passwordChanged) {

                    final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:

                                    //Yes button clicked
                                    ApplicationUtil.getFragmentManager().popBackStack();
                                    break;
                            }
                        }
                    };


                    //message will be shown through alert dailog box.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(context.getResources().getString(R.string.passwordchangedmessage))
                            .setPositiveButton(context.getString(R.string.ok_string), dialogClickListener).setCancelable(false)
                            .show();

                } else {

                    //On failure a toast message will be displayed.
                    Toast.makeText(context, context.getResources().getString(R.string.passwordchangedmessagefail),
                            Toast.LENGTH_LONG).show();

                }

                return false;
            }
        });


        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    // this method is called when the fragment is no longer connected to the Activity
    @Override
    public void onDetach() {
        super.onDetach();
    }

    // this method is called to do the final clean up of the fragment's state.
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPause() {

        super.onPause();
        //unsubscribe from sync worker and sync events
        SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
        SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncEvent(this);

    }

    //when the fragment is no longer started the progress dialog is cancelled
    @Override
    public void onStop() {

        super.onStop();

        if (progressDialog != null) {

            progressDialog.cancel();
            progressDialog = null;
        }


    }

    @Override
    public void onResume() {

        getSelected.getSelectedFragmentName(86, false);
        //subscribing again to the events onPause unsubscribed from
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncEvent(this);

        //Triggering for firabse analytics
        sendAnalyticEventDataFireBase("Talbevel Change Password", "", "Password Change",
                "", "view_screen");

        super.onResume();

    }


    @Override
    public long getSyncScheduleTime() {
        return 0;
    }

    @Override
    public void setSyncHighScheduleTime(Context context) {

    }

    @Override
    public void setSyncScheduleTime(long scheduleTime) {
    }


    @Override
    public void startWorker(ISyncWorkerService iSyncWorkerService, boolean b) {
    }

    @Override
    public void syncStarted(boolean isSyscStarted, Context context) {

    }

    @SuppressWarnings("unchecked")
    private void blankFieldValidation(EditText editText1, EditText confipassword, Context context) {

        if (!mNewPasswordEditText.getText().toString().equals("") && !mConfirmNewPasswordEditText.getText().toString().equals(""
                ) && !confipassword.getText().toString().equals("")) {
            MLog.info("change password field is not blank");



        } else {
            if (mNewPasswordEditText.getText().toString().equals("") && mConfirmNewPasswordEditText.getText().toString().equals("")
                    ) {
                Toast.makeText(context, context.getResources().getString(R.string.newpswblankalert),
                        Toast.LENGTH_LONG).show();


            } else if (confipassword.getText().toString().equals("")) {
                Toast.makeText(context, context.getResources().getString(R.string.oldpswdblankalert),
                        Toast.LENGTH_LONG).show();


            } else if (mConfirmNewPasswordEditText.getText().toString().equals("")) {
                Toast.makeText(context, context.getResources().getString(R.string.confirmpswblankalert),
                        Toast.LENGTH_LONG).show();

            } else if (mNewPasswordEditText.getText().toString().equals("")) {
                Toast.makeText(context, context.getResources().getString(R.string.firstpswblankalert), Toast.LENGTH_LONG).show();
            }
            MLog.info("change password field is  blank");
        }

    }

    @Override
    public void syncInteruppted(boolean isSynscSuccess, Context contexttt, String message) {
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
    }

    @Override
    public void syncSucceed(boolean isSynscSuccess, Context contexttt, String message) {
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
    }

}
