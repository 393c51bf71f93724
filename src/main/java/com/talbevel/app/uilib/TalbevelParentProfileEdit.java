/*
 * Fragment screen where a parent edits their own profile, changes the profile picture and links
 * children by entering a security code. onCreateView builds the main-thread handlers and views,
 * then either loads the profile from the local database through showProfile or, in the first-login
 * flow, starts a server fetch first. Network work runs on background threads through SyncManager
 * services. Results return through workerSucceed and workerFailed, which route by worker name into
 * those handlers so the UI updates on the main thread. Saving writes the local user row, starts a
 * server update and either pops back or moves on through the login flow. The sync-event
 * subscription is held only between onResume and onPause, so results that arrive outside that
 * window never reach this screen.
 */
package com.talbevel.app.uilib;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.adapter.MyCustomToggleListener;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.bean.AddKidDTO;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.bean.SyncStatusListDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.sendingservices.ParentAddChildService;
import com.talbevel.app.sync.sendingservices.UploadUserProfilePictureService;
import com.talbevel.app.sync.syncmanager.LoginTokenSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.SyncStripHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.output.ByteArrayOutputStream;

/**
 * Acts as an ISyncWorkerSubscriber so the sync services can report back to it, and as a key
 * listener for its own onKey handler.
 */
public class TalbevelParentProfileEdit extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber, View.OnKeyListener  {

    /**
     * Editable profile fields found in onCreateView. serverUrlName only ever displays the service
     * URL, and the Enter key moves focus from first name to last name, then to email, then to
     * mobile number.
     */
    private CustomEditText emailTxt, mobileNumber, serverUrlName, firstNameTxt,
            lastNameTxt, cityTxt, enrollmentNumber, lastaccesstxt, homeLocation;
    private LinearLayout parentlayout;
    private CustomAnimatedRelativeLayout parentRelativelayout;
    private CustomAnimatedImageButton awardLink;
    private CircleImageView profileImage, passwordLink;
    private CircleImageView profileimagelayout;
    Button savebtnText;
    /**
     * Last profile bitmap decoded by showProfile, either from the saved user.PNG or from the
     * default drawable. onDestroy recycles it.
     */
    Bitmap bitmapImg = null;
    /**
     * Request code for the gallery pick, compared in onActivityResult. The camera permission
     * request also uses the number 1, but it comes back through onRequestPermissionsResult, so the
     * two never clash.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Request code for the camera capture. It differs from RESULT_LOAD_IMAGE, so onActivityResult
     * can tell the two results apart.
     */
    private static final int CAMERA_PIC_REQUEST = 1337;
    /**
     * These handlers are created in onCreateView on the main thread, so messages posted from
     * worker threads run their callbacks on the UI thread. errorNetworkMessageHandler is the
     * exception: fetchProfileDataFromServer creates it.
     */
    private Handler showProfileHandler, profileBroadcastHandler,
            errorNetworkMessageHandler, changePasswordhandler, showCourseListHandler;
    ProgressDialog fetchprogressDialog;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    private CustomAnimatedLinearLayout lastAccessAndCourseEnrolledLayout, savebtnlinear;
    private TextView lastAccess, courseEnrolledText, courseListTxt, addKids, kidsInfo, kidsDetailText;
    private CustomAlphaAnimatedTextView skipbtnText;
    /**
     * Cached profile values that setUpdatedValueToTextView refreshes after a save.
     */
    private String firstname, lastname, emailId, mobileno, previousLogin, enrollmentString, city;
    /**
     * Screen parameters, either read from the "parameters" argument or taken from
     * ApplicationUtil's bundle info. A "Login" value of "login" selects the first-login flow.
     */
    private Bundle bundle;
    private Handler handlerUpdate, addKidsHandlers;
    private ArrayList<ArrayList<String>> listDBElemntCourse;
    View view;
    private View profileView;
    /**
     * Set when a child is linked successfully. The next save then starts a manual sync and clears
     * the flag.
     */
    private boolean ifkidsAdded = false;
    protected ParticipantListDTO participantListDTO;
    /**
     * Snapshot of the field texts taken at the start of savetoDatabase and written back to the
     * fields afterwards.
     */
    private String DueDateTimeFormatValue, firstNameValue = "", lastNameValue = "", emailIdValue = "", cityValue = "", mobNumValue = "";
    private String userMobileNo = "";
    /**
     * Percentage written by batteryLevelReceiver through getBatteryLevel. It stays 0 until a
     * battery broadcast arrives.
     */
    float batteryLevel = 0;
    private CustomEditText securityCodeInputText;
    private Button addKidsButton;
    private ImageView closeButtonDialog;
    private LinearLayout popupLayout;
    private TalbevelProgressDialog progressDialog;
    private AddKidDTO addChildDTO;
    Context context;
    Toolbar toolbar;
    private Button addKidsBtn;
    private View openDialogView;
    private MyCustomToggleListener myCustomToggleListener;
    private boolean isFirstNameBlank =true ;
    private boolean isLastNameBlank=  true;
    private boolean isCitytNameBlank=true;
    private boolean isEmailNameBlank= true ;
    private boolean isMobNameBlank =true;
    /**
     * Reset to false for each new view and set to true by checkEmailCorrect when an email passes.
     * validateEditTextValues shows the invalid-email alert only while this is false.
     */
    private boolean isEmailDialogShown = false;
    /**
     * Add-child dialog view, inflated again on each openAlertDialog call so the dialog's control
     * fields always refer to the dialog currently shown.
     */
    private View popupInputDialogView = null;

    // Hides the soft keyboard when Enter is pressed
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                (keyCode == KeyEvent.KEYCODE_ENTER)) {
            ApplicationUtil.hideShowSoftKeyboard(ApplicationUtil.context, v);
            return true;
        }
        return false;
    }

    /**
     * Stores the screen name under "fragmentname" and the caller's bundle nested under
     * "parameters". onCreate reads that nested bundle back into the bundle field.
     */
    public static TalbevelParentProfileEdit newInstance(String fragmentname, Bundle bundle) {
        Bundle args = null;
        final TalbevelParentProfileEdit f = new TalbevelParentProfileEdit();
        args = new Bundle();
        args.putString("fragmentname", fragmentname);
        args.putBundle("parameters", bundle);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // retain this fragment instance across configuration changes
        setRetainInstance(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Without arguments the bundle stays null, and onCreateView then falls back to
        // ApplicationUtil's stored bundle info.
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            bundle = getArguments().getBundle("parameters");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        getSelected =
                ((TalbevelDirectionHelpImplActivity.GetSelected) context);
        toolbar = ApplicationUtil.getInstance().getToolBar();
        this.myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        initContext(context);
        // Cleared on every view creation so the invalid-email alert can appear again on a freshly
        // opened screen.
        isEmailDialogShown = false;
        // A retained or argument-less instance picks up whatever bundle ApplicationUtil last
        // stored.
        if (bundle == null) {
            bundle = ApplicationUtil.getInstance().getBundleInfo();
        }
        // Posted by both worker callbacks for GET_USER_TOKEN. It reloads the profile only when
        // fetchprogressDialog exists, that is, after fetchProfileDataFromServer has run in the
        // login flow. In the other mode the message changes nothing.
        showProfileHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (fetchprogressDialog != null) {
                    fetchprogressDialog.dismiss();
                    //Get the Profile data immediate after screen is invoked
                    showProfile();
                }
                return false;
            }
        });

        // what 0 comes from workerSucceed and what 1 from workerFailed for the add-child worker.
        // Both branches read addChildDTO, the object callTheServiceToAddKids handed to the
        // service, so that field must still hold the request's DTO when the result arrives.
        addKidsHandlers = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Reloads the profile from the local database so that the kids detail text
                    // reflects the new link.
                    showProfile();
                    // Status 1 means the child was added, 2 that the code was not found and 3 that
                    // the child was already linked. Any other status only dismisses the progress
                    // dialog and refreshes the profile.
                    if (addChildDTO.getStatus() == 1) {
                        if (null != securityCodeInputText) {
                            securityCodeInputText.setText("");
                        }
                        // Marks that the next save must start a manual sync so the newly linked
                        // child's data is downloaded.
                        ifkidsAdded = true;
                        ApplicationUtil.showAlertDialog(context, context.getResources().getString(R.string.success_addkid));
                    } else if (addChildDTO.getStatus() == 2) {
                        ApplicationUtil.showAlertDialog(context, context.getResources().getString(R.string.code_not_found));
                    } else if (addChildDTO.getStatus() == 3) {
                        ApplicationUtil.showAlertDialog(context, context.getResources().getString(R.string.child_already_added));
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // On failure the message the service stored in the DTO is shown as it stands.
                    ApplicationUtil.showAlertDialog(context, addChildDTO.getMessage());
                }

                return false;
            }
        });

        // Sends a local broadcast with action "com.refresh.profilePic" so that receivers elsewhere
        // in the app reload the picture. savetoDatabase and the background thread in refreshScreen
        // post to it, and the handler runs the broadcast on the main thread.
        profileBroadcastHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                MLog.info("user profile refresh fun called--->");
                // notify listeners that the profile picture should be refreshed
                Intent intent = new Intent("com.refresh.profilePic");
                intent.setAction("com.refresh.profilePic");
                LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).sendBroadcast(intent);
                return false;
            }
        });
        // Fills the enrolled-course line on the main thread when a message is posted.
        showCourseListHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                showEnrolledCourse();
                return false;
            }
        });
        // Reads the boolean "changestatus" from the message data. A missing message, bundle or key
        // leaves status false and shows the failure toast. On success it shows a toast and pops
        // this screen off the back stack.
        changePasswordhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                MLog.info("change password handler called");
                boolean status = false;
                if (msg != null) {
                    if (msg.getData() != null) {
                        if (msg.getData().containsKey("changestatus")) {
                            status = msg.getData().getBoolean("changestatus");
                        }
                    }
                }
                if (status) {
                    Toast.makeText(context, context.getResources().getString(R.string.passwordchangedmessage), Toast.LENGTH_LONG).show();
                    ApplicationUtil.getFragmentManager().popBackStack();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.passwordchangedmessagefail), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        });
        // All findViewById calls below depend on this inflated layout, and they must finish before
        // click() attaches listeners.
        view = inflater.inflate(R.layout.talbevel_parent_profile_edit, container, false);
        awardLink = (CustomAnimatedImageButton) view.findViewById(R.id.award);
        lastAccessAndCourseEnrolledLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.lastaccess_and_course_enrolled_layout);
        savebtnlinear = (CustomAnimatedLinearLayout) view.findViewById(R.id.savebtnlinear);
        savebtnText = (Button) view.findViewById(R.id.saveprofile);
        skipbtnText = (CustomAlphaAnimatedTextView) view.findViewById(R.id.skipprofile);

        addKidsBtn = (Button) view.findViewById(R.id.addKidsBtn);
        enrollmentNumber = (CustomEditText) view.findViewById(R.id.enrollmenttextval);

        // Stays null when there is no toolbar. Every later use checks for null first.
        final SimpleAlphaAnimatedTextView titleText;
        if (ApplicationUtil.getInstance().getToolBar() != null) {
            ((CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain)).setVisibility(View.INVISIBLE);
            titleText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        } else {
            titleText = null;
        }

        courseEnrolledText = (TextView) view.findViewById(R.id.courseenrolledtext);
        firstNameTxt = (CustomEditText) view.findViewById(R.id.profilefirstname);
        lastNameTxt = (CustomEditText) view.findViewById(R.id.profilelasttname);
        emailTxt = (CustomEditText) view.findViewById(R.id.profileemail);
        cityTxt = (CustomEditText) view.findViewById(R.id.profilecity);
        courseListTxt = (TextView) view.findViewById(R.id.courselist);
        if (!ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("https://portal.example")) {
            int emailLogin = ApplicationConstant.EMAIL_LOGIN;
        }
        profileImage = (CircleImageView) view.findViewById(R.id.editprofileimage);
        profileimagelayout = (CircleImageView) view.findViewById(R.id.editprofileimagelinear);
        passwordLink = (CircleImageView) view.findViewById(R.id.greyHeaderTextTwo);
        serverUrlName = (CustomEditText) view.findViewById(R.id.serverurl);
        mobileNumber = (CustomEditText) view.findViewById(R.id.mobilenotext);
        parentlayout = (LinearLayout) view.findViewById(R.id.parentlayout);
        parentRelativelayout = (CustomAnimatedRelativeLayout) view.findViewById(R.id.parentRelative);
        addKids = (TextView) view.findViewById(R.id.addKids);
        kidsInfo = (TextView) view.findViewById(R.id.kidsInfo);
        kidsDetailText = (TextView) view.findViewById(R.id.kidsDetailText);
        // Must run after the lookups above, because it sets listeners on the image, password,
        // award, save and email views.
        click();
        currentClassName = TalbevelParentProfileEdit.class.getName();
        // move focus to the next field when Enter is released
        emailTxt.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        emailTxt.clearFocus();
                        mobileNumber.requestFocus();
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
        // The first-name field passes focus to the last-name field when Enter is released.
        firstNameTxt.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        firstNameTxt.clearFocus();
                        lastNameTxt.requestFocus();
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
        // The last-name field passes focus to the email field when Enter is released.
        lastNameTxt.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        lastNameTxt.clearFocus();
                        emailTxt.requestFocus();
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });

        // The text link and the button both open the same add-child dialog.
        addKids.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAlertDialog();
            }
        });

        addKidsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAlertDialog();
            }
        });
        // A present bundle is expected to carry a "Login" string. The value "login" selects the
        // first-login layout: it shows the login header, hides the password and award links, and
        // clears the title.
        if (bundle != null) {
            if (bundle.getString("Login").equals("login")) {

                ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.VISIBLE);
                passwordLink.setVisibility(View.GONE);
                awardLink.setVisibility(View.GONE);
                ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.GONE);
                RelativeLayout mTopHeaderText = (RelativeLayout) toolbar.findViewById(R.id.login_header);
                // Only an application difference key of 4 hides the login header.
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                    mTopHeaderText.setVisibility(View.INVISIBLE);
                } else {
                    mTopHeaderText.setVisibility(View.VISIBLE);
                }
                if (titleText != null) {
                    titleText.setText(null);
                    titleText.setVisibility(View.GONE);
                }
                myCustomToggleListener.setDrawerIndicatorEnabled(true);
                myCustomToggleListener.syncState();
                // Marks that the profile is being edited for the first time. savetoDatabase clears
                // this after a successful login-flow save.
                ApplicationUtil.isProfleEditFirstTime = true;

                // With EMAIL_LOGIN equal to 1 a dialog offers editing on the web. It opens before
                // the fetch below, and its OK button later dismisses the fetch progress dialog.
                if (ApplicationConstant.EMAIL_LOGIN == 1) {
                    generateCheckDetailDialog();
                }

                // Shows a progress dialog and starts the server fetch. showProfileHandler fills
                // the fields once a worker reports back.
                fetchProfileDataFromServer();
            } else {
                // Outside the login flow the profile is read straight from the local database with
                // no network call. Both branches hide the award link.
                showProfile();
                passwordLink.setVisibility(View.GONE);
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                    awardLink.setVisibility(View.INVISIBLE);
                } else {
                    awardLink.setVisibility(View.INVISIBLE);
                }
                ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
                ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);
                if (titleText != null) {
                    titleText.setText(R.string.editprofile_name);
                    titleText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Same setup as the non-login branch above, used when no bundle could be found at all.
            showProfile();
            passwordLink.setVisibility(View.GONE);
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                awardLink.setVisibility(View.INVISIBLE);
            } else {
                awardLink.setVisibility(View.INVISIBLE);
            }
            ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
            ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);
            if (titleText != null) {
                titleText.setText(R.string.editprofile_name);
                titleText.setVisibility(View.VISIBLE);
            }
        }

        // Tells the host activity, through GetSelected, which screen is showing, using the index
        // the host expects.
        getSelected.getSelectedFragmentName(28, false);
        return view;
    }

    //Helps to do manual sync in background thread without locking the UI
    private void startManualSync(final Messenger messenger) {
        // Does nothing unless there is a non-empty access token and a network connection. The
        // whole body runs on a new thread, and any exception is logged.
        new Thread("Thread1") {
            public void run() {

                try {

                    if (ApplicationUtil.accessToken != null && !(ApplicationUtil.accessToken.equals("")) && ApplicationUtil.checkInternetConn(context)) {

                        // If a course, file or image sync is already flagged as running, the
                        // progress columns in user_setting are reset to '0' so that the new sync
                        // starts from scratch.
                        if (ApplicationConstantBase.COURSE_SYNC_FLAG || ApplicationConstantBase.FILE_SYNC_FLAG
                                || ApplicationConstantBase.IMAGE_SYNC_FLAG) {
                            MLog.error("sync is stopped as new sync request is found so let it get completed");
                            try {
                                ApplicationUtil.getInstance().executeQuery("UPDATE user_setting SET " +
                                        "last_sync_time = '0', sync_pending_status = '0', course_structure = '0', image_download = '0', " +
                                        "file_download = '0'", context);
                            } catch (Exception ex) {
                                ApplicationUtil.loggerInfo(ex);
                            }
                        } else {
                            MLog.warn("sync was not running earlier so new request is processed");
                        }

                        ApplicationUtil.DOWNLOADING_DIRECTORY = context.getResources().getString(R.string.wait_sync);
                        ApplicationUtil.DOWNLOADING_DIRECTORY = context.getResources().getString(R.string.wait_sync_running);

                        // Global flags are set before the service starts so that
                        // BGNotificationService sees a forced manual course sync.
                        ApplicationConstantBase.COURSE_SYNC_FLAG = true;
                        ApplicationConstantBase.COURSE_FINDER_DONE = false;
                        ApplicationConstantBase.SYNC_FLAG = false;
                        ApplicationConstant.MEMBER_SITE_INFO_COMPLETE = false;

                        // A running service is stopped and started again so that it picks up the
                        // new flags and the messenger. Otherwise it is just started. In both cases
                        // the messenger travels as the "SYNC_STRIP_MESSANGER" extra so that the
                        // service can report to SyncStripHandler.
                        if (isMyServiceRunning("com.talbevel.app.background.BGNotificationService")) {
                            ApplicationConstantBase.START_SYNC_FLAG = true;
                            ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
                            ApplicationConstantBase.isRegularSyc = true;
                            ApplicationConstant.SYNC_TEMP_FLAG = true;
                            ApplicationConstant.SYNC_FLAG_FILE_DOWNLOAD = true;
                            Intent intent = new Intent(context, BGNotificationService.class);
                            intent.putExtra("SYNC_STRIP_MESSANGER", messenger);
                            context.stopService(intent);
                            context.startService(intent);
                        } else {

                            ApplicationConstantBase.START_SYNC_FLAG = true;
                            ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
                            ApplicationConstantBase.isRegularSyc = true;
                            Intent intent = new Intent(context, BGNotificationService.class);
                            ApplicationConstant.SYNC_TEMP_FLAG = true;
                            ApplicationConstant.SYNC_FLAG_FILE_DOWNLOAD = true;
                            intent.putExtra("SYNC_STRIP_MESSANGER", messenger);
                            context.startService(intent);
                        }

                        // Clears the shared sync status list so that progress reporting starts
                        // empty for this run.
                        SyncStatusListDto.getSyncListStatusDtoInstance().getSyncStatusList().clear();

                    } else {
                        MLog.warn("sync not started due to login or wifi");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }

            }
        }.start();

    }

    /**
     * Joins the first column of each row with ", " and adds no trailing separator. For example,
     * rows [["Math"], ["Art"]] become "Math, Art". A null or empty list hides the heading and sets
     * empty text.
     */
    private void showEnrolledCourse() {
        String enrolledCourseName = "";
        if (listDBElemntCourse != null && listDBElemntCourse.size() > 0) {

            for (int i = 0; i < listDBElemntCourse.size(); i++) {
                if (i == listDBElemntCourse.size() - 1) {
                    MLog.info("last course=====>");
                    enrolledCourseName += listDBElemntCourse.get(i).get(0);
                } else {
                    enrolledCourseName += listDBElemntCourse.get(i).get(0) + ", ";
                }
                MLog.info("course list name before loop---. " + enrolledCourseName);
            }
            MLog.info("course list name after loop---. " + enrolledCourseName);
        } else {
            courseEnrolledText.setVisibility(View.INVISIBLE);
        }

        courseListTxt.setText(enrolledCourseName);
    }

    //Sets up the click listeners of this screen.
    private void click() {
        // On devices where checkDeviceOSVersion is true, the gallery/camera menu appears only once
        // the CAMERA permission is granted. Otherwise permission is requested with code 1.
        // profileView keeps the tapped view so that onRequestPermissionsResult can show the menu
        // after the grant.
        profileimagelayout.setOnClickListener(new OnClickListener() {
            public void onClick(final View v) {

                MLog.info("prfile pic change picture clicked");
                profileView = v;
                if (ApplicationUtil.checkDeviceOSVersion()) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        registerForContextMenu(profileimagelayout);
                        v.showContextMenu();
                    } else {
                        // When a rationale is due, a toast explains the refusal first. Both
                        // branches then request the permission again.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            Toast.makeText(getActivity(), R.string.camera_permission_denied, Toast.LENGTH_LONG).show();
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                        } else {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                        }

                    }
                } else {

                    registerForContextMenu(profileimagelayout);
                    v.showContextMenu();

                }
            }
        });
        // Opens the change-password screen. onCreateView hides this link in every mode.
        passwordLink.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ApplicationUtil.openClass(TalbevelChangePassword.newInstance(
                                TalbevelChangePassword.class.getName(), null),
                        (AppCompatActivity) getActivity());
            }
        });

        // Opens the award list. onCreateView makes this link gone or invisible in every mode.
        awardLink.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ApplicationUtil.openClass(TalbevelAwardListFragment.newInstance(
                                TalbevelAwardListFragment.class.getName(), null),
                        (AppCompatActivity) getActivity());
            }
        });

        // Logs the analytics event first. The actual save happens only if validation passes.
        savebtnText.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                sendAnalyticEventDataFireBase("Profile Edit", "", "EditProfile", "", "action_performed");
                validateEditTextValues();
            }
        });

        // Clears isEmailNameBlank when the email field is tapped.
        emailTxt.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                isEmailNameBlank = false;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // Code 1 matches the request made in click(). An empty grantResults, as happens when the
        // request is cancelled, is treated as a denial.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted: show the gallery/camera menu
                registerForContextMenu(profileimagelayout);
                if (profileView != null) {
                    profileView.showContextMenu();
                }

            } else {

                // Permission request was denied.
                Toast.makeText(getActivity(), R.string.camera_permission_denied, Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Builds a non-cancelable dialog. OK only dismisses the fetch progress dialog, while tapping
     * the link text opens the web profile editor. Without a connection the link shows a toast and
     * the dialog stays open.
     */
    private void generateCheckDetailDialog() {
        AlertDialog.Builder emailDialog = new AlertDialog.Builder(getActivity());
        LayoutInflater emailInflater = LayoutInflater.from(getActivity());
        View alertiView = emailInflater.inflate(R.layout.profile_edit_alert_dialog_box, null);
        TextView change_usrname_textView = (TextView) alertiView.findViewById(R.id.change_usrname_textView);
        // The link text is drawn in light blue.
        change_usrname_textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_blue_color));
        emailDialog.setCancelable(false)
                .setView(alertiView)
                .setPositiveButton(context.getString(R.string.ok_string),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (fetchprogressDialog != null) {
                                    fetchprogressDialog.dismiss();
                                }
                            }
                        });

        final AlertDialog alertDialog = emailDialog.create();
        change_usrname_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApplicationUtil.checkInternetConn(context)) {
                    alertDialog.dismiss();
                    if (fetchprogressDialog != null) {
                        fetchprogressDialog.dismiss();
                    }
                    // Both format strings take the user id first. The token-login page receives
                    // the access token, iseditprofile 1 and a redirect to the web edit page with
                    // course 1, URL-encoded.
                    String URL = String.format(ApplicationConstantBase.SERVICE_URL
                                    + "/loginthroughtoken.php?uid=%1$s&wstoken=%2$s&iseditprofile=%3$s&redirecturl=%4$s",
                            ApplicationUtil.userId,
                            ApplicationUtil.accessToken,
                            1,
                            Uri.encode(String.format(ApplicationConstantBase.SERVICE_URL +
                                            "/user/edit.php?id=%1$s&course=%2$s",
                                    ApplicationUtil.userId, "1")));
                    // ACTION_VIEW with an http(s) URI hands the page to whichever browser the
                    // system picks.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(URL));
                    startActivity(intent);
                } else {
                    Toast.makeText(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING, Toast.LENGTH_LONG).show();
                }
            }
        });
        // The positive button can be recoloured only once the dialog is shown, because getButton
        // returns no button before then.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                alertDialog.getButton(
                        AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_green));
            }
        });
        alertDialog.show();

    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, which gets an error message
     * and focus. For example, first "Ann" and last "" gives the last-name error, and a mobile
     * "1234" gives the too-few-digits error, since fewer than 5 trimmed characters are rejected.
     * The city is not checked. The email format is checked last, and only a full pass reaches
     * savetoDatabase.
     */
    private void validateEditTextValues() {

        if (firstNameTxt.getText().toString().trim().length() == 0) {
            firstNameTxt.setError(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.Validator_EMPTY_USERNAME));
            firstNameTxt.requestFocus();
            firstNameTxt.setFocusable(true);
        } else if (firstNameTxt.getText().toString().trim().length() > 0 && lastNameTxt.getText().toString().trim().length() == 0) {
            lastNameTxt.setError(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.Validator_EMPTY_LNAME));
            firstNameTxt.setError(null);
            lastNameTxt.requestFocus();
            lastNameTxt.setFocusable(true);
        } else if ((emailTxt.getText().toString().trim().length() == 0) && (lastNameTxt.getText().toString().trim().length() > 0)) {
            emailTxt.setError(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.Validator_EMAIL));
            lastNameTxt.setError(null);
            emailTxt.requestFocus();
            emailTxt.setFocusable(true);
        } else if (mobileNumber.getText().toString().trim().length() == 0 && lastNameTxt.getText().toString().trim().length() > 0) {
            mobileNumber.setError(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.Validator_Mobile));
            lastNameTxt.setError(null);
            mobileNumber.requestFocus();
            mobileNumber.setFocusable(true);

        } else if (mobileNumber.getText().toString().trim().length() < 5) {
            mobileNumber.setError(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.Validator_Mobile_Digit));
            lastNameTxt.setError(null);
            mobileNumber.requestFocus();
            mobileNumber.setFocusable(true);

        } else if (!checkEmailCorrect(emailTxt.getText().toString())) {

             // The alert and error appear only while isEmailDialogShown is false. Once a valid
             // email has passed in this view the flag stays true, so a later invalid email neither
             // alerts nor saves.
             if(!isEmailDialogShown ){
                 ApplicationUtil.showAlertDialog(context, context.getResources().getString( R.string.emailchangeconfirm)).show();


                 emailTxt.setError(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.Validator_EMAIL));
                 cityTxt.setError(null);
                 emailTxt.requestFocus();
                 emailTxt.setFocusable(true);
                 // Puts the cursor at the end of the email text so the user can correct it
                 // directly.
                 emailTxt.setSelection(emailTxt.getText().length());
             }




        } else {
            savetoDatabase();
        }
    }

    /**
     * Writes the edited values to the local user row with server_update_flag 1 and the current
     * Unix time, then reflects them in the fields, starts the server update and navigates. Any
     * exception is only printed and skips every later step, including navigation and the
     * broadcast.
     */
    private void savetoDatabase() {
        ContentValues values = null;
        firstNameValue = firstNameTxt.getText().toString();
        lastNameValue = lastNameTxt.getText().toString();
        cityValue = cityTxt.getText().toString();
        emailIdValue = emailTxt.getText().toString();
        mobNumValue = mobileNumber.getText().toString();

        try {
            values = new ContentValues();
            values.put("first_name", firstNameValue);
            values.put("last_name", lastNameValue);
            values.put("email", emailIdValue);
            values.put("city", cityValue);
            // The phone column is written only when EMAIL_LOGIN is 0. In other modes the typed
            // mobile number is validated but not stored.
            if (ApplicationConstantBase.EMAIL_LOGIN == 0) {
                values.put("phone1", mobNumValue);
            }
            values.put("server_update_flag", 1);
            values.put("user_modified_time", ApplicationUtil.getCurrentUnixTime());
            new UserEntity(context).updateUserDataInDB(values);

            setUpdatedValueToTextView();
            updateDataOnServer();
            // A child linked during this visit triggers a manual sync whose progress is reported
            // to the home screen's SyncStripHandler.
            if(ifkidsAdded) {
                SyncStripHandler syncStripHandler = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance());
                Messenger messenger = new Messenger(syncStripHandler);
                startManualSync(messenger);
                ifkidsAdded = false;
            }

            // The first-login save marks the email as confirmed in the configuration table and in
            // the login shared preferences, then moves on to the next onboarding screen instead of
            // popping back.
            if (bundle != null && bundle.containsKey("Login") && bundle.getString("Login").equals("login")) {

                ApplicationUtil.TALBEVEL_PROFILE_EDIT_BACK = false;
                ApplicationUtil.isProfleEditFirstTime = false;
                ContentValues valuesEmail = new ContentValues();
                valuesEmail.put("value", 1);
                new UserEntity().updateConfigurationDataInDB(valuesEmail, "is_email_id_confirmed");
                SharedPreferences sharedPreferences =
                        context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(ApplicationConstantBase.EMAIL_SET, true).apply();
                editor.commit();

                // The terms screen receives "Login" plus the original "isFromUpdate" value.
                // Without that key bundle1 becomes null and the screen opens with no arguments.
                Bundle bundle1 = new Bundle();
                bundle1.putString("Login", "login");
                if (bundle != null) {
                    if (bundle.containsKey("isFromUpdate")) {
                        bundle1.putString("isFromUpdate", bundle.getString("isFromUpdate"));
                    } else
                        bundle1 = null;
                }

                // With difference key 2, dynamicNextScreenNavigation picks the next screen from
                // the stored login-flow progress.
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) { // navigate without the terms screen
                    ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
                    Bundle welArgs = new Bundle();
                    welArgs.putBoolean("FIRST_LOGIN", true);
                    dynamicNextScreenNavigation(welArgs);
                } else {
                    ApplicationUtil.openClassFinish(context, "TalbevelTermsAndConditionsFragment", bundle1);
                }

            } else {
                // Outside the login flow the screen simply returns to the previous one.
                ApplicationUtil.getFragmentManager().popBackStack();
            }

            // Notifies listeners after the save so that other screens reload the picture and name.
            profileBroadcastHandler.sendEmptyMessage(0);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Sends the locally updated profile to the server through LoginTokenSyncService on a
     * background thread. setEntityDTO(false) is passed before setContext and setInput, and the
     * event is fired even when no instance is returned.
     */
    private void updateDataOnServer() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    INetworkService sync = SyncManager.getSyncManagerInstance().getSyncInstance(LoginTokenSyncService.class);

                    if (null != sync) {
                        sync.setEntityDTO(false);
                        sync.setContext(context);
                        sync.setInput();
                    }
                    // startNetworkService
                    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(sync);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        thread.start();

    }

    /**
     * Writes the saved snapshot back into the fields, then updates each cached value only when it
     * differs ignoring case. For example, changing "anna" to "Anna" leaves the cached first name
     * as "anna".
     */
    private void setUpdatedValueToTextView() {
        firstNameTxt.setText(firstNameValue);
        lastNameTxt.setText(lastNameValue);
        emailTxt.setText(emailIdValue);
        cityTxt.setText(cityValue);
        mobileNumber.setText(mobNumValue);
        if (!(firstNameValue.equalsIgnoreCase(firstname))) {
            firstname = firstNameValue;
        }
        if (!(lastNameValue.equalsIgnoreCase(lastname))) {
            lastname = lastNameValue;
        }
        if (!(emailIdValue.equalsIgnoreCase(emailId))) {
            emailId = emailIdValue;
        }
        if (!(mobNumValue.equalsIgnoreCase(mobileno))) {
            mobileno = mobNumValue;
        }

        if (!(cityValue.equalsIgnoreCase(city))) {
            city = cityValue;
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Refreshes the stored user details and broadcasts a picture refresh, then stops receiving
     * worker events until onResume subscribes again.
     */
    @Override
    public void onPause() {
        super.onPause();
        refreshScreen("profilePicture", context);
        SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaves the toolbar search state and keyboard tidy when the screen is no longer visible.
        checkToolbarSearchViewSwitcher();
        hideSoftKeyBoard();
    }

    /**
     * Subscribes first so that results of work started from this screen are delivered. An invalid
     * theme colour string makes Color.parseColor throw, and the exception is only logged.
     */
    @Override
    public void onResume() {

        try {
            SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
            // An empty theme string falls back to the green colour resource.
            if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                parentlayout.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                parentRelativelayout.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            } else {
                parentlayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
                parentRelativelayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            }

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_FLOW_DATA, Context.MODE_PRIVATE);
        int editProfile = sharedPreferences.getInt(ApplicationConstantBase.EDIT_PROFILE_PREF_VALUE, 1);
        sendAnalyticsData("Profile Edit");
        super.onResume();

    }

    /**
     * Shows the progress dialog on the UI thread, then checks connectivity and starts the
     * "editprofile" token service on a background thread. The result arrives through workerSucceed
     * or workerFailed as GET_USER_TOKEN, which dismisses the dialog and shows the profile.
     */
    private void fetchProfileDataFromServer() {

        fetchprogressDialog = ProgressDialog.show(
                getActivity(),
                "",
                getActivity().getResources().getString(R.string.profile_info));
        Thread serviceCallThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (ApplicationUtil.checkInternetConn(context)) {

                        INetworkService sync = SyncManager.getSyncManagerInstance().getSyncInstance(LoginTokenSyncService.class);
                        if (null != sync) {
                            sync.setContext(context);
                            sync.setInput();
                            sync.setModuleType("editprofile");
                        }
                        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(sync);
                    } else {
                        if (fetchprogressDialog != null) {
                            fetchprogressDialog.dismiss();
                        }

                        // Without a connection the dialog is dismissed and the main-thread handler
                        // shows the alert.
                        errorNetworkMessageHandler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    printLog.exception(e);
                    if (fetchprogressDialog != null) {
                        fetchprogressDialog.dismiss();
                    }
                }
            }
        });

        // Created after the thread object but before start(), so the handler already exists when
        // the thread may post to it.
        errorNetworkMessageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                ApplicationUtil.showAlertDialog(context, ApplicationUtil.getApplicatioContext().getResources().getString(R.string.CHECK_INTERNET_CONNECTION)).show();

                return false;
            }
        });
        serviceCallThread.start();

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Clears the menu before adding items so that repeated long presses never duplicate
        // entries.
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.clear();
        MLog.info("profile pic id is first called" + v.getId());
        // Only the profile image view gets items: id 0 for the gallery and id 1 for the camera,
        // matching the cases in onContextItemSelected.
        if (v.getId() == R.id.editprofileimagelinear) {
            menu.setHeaderIcon(android.R.drawable.ic_menu_more);
            menu.setHeaderTitle(R.string.sethdrTitle_talbevelProfileEdit);
            menu.add(0, 0, 0, R.string.gallery);
            menu.add(0, 1, 0, R.string.camera);
            MLog.info("profile pic id is matched" + v.getId());

        } else {
            MLog.info("profile pic id is not match--" + v.getId());

        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returns true for every item, so the selection always counts as handled here.
        switch (item.getItemId()) {
            case 0:
                MLog.info("profile pic from gallery");
                // Records that an external app is about to open before leaving for the gallery or
                // camera.
                ApplicationConstant.THIRD_PART_INVOKE = true;
                Intent imageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // startActivityForResult needs the fragment attached, so the gallery intent is
                // sent only while isAdded() is true.
                if (isAdded()) {
                    startActivityForResult(imageIntent, RESULT_LOAD_IMAGE);
                }
                break;
            case 1:
                MLog.info("profile pic from camera");
                ApplicationConstant.THIRD_PART_INVOKE = true;
                Intent cam_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cam_intent,
                        CAMERA_PIC_REQUEST);
                break;
            case 2:
                // Resets the picture to the default drawable for item id 2.
                profileImage.setImageResource(R.drawable.user_default);
                break;
            default:
                break;
        }
        return true;

    }

    /**
     * Reads the enrollment number and the parent's details from the local database, then posts a
     * message so the fields are filled on the main thread after this method returns. It also loads
     * the profile picture from user.PNG, or the default drawable when no such file exists.
     */
    private void showProfile() {

        // Each call replaces handlerUpdate, so only the handler from the latest call receives this
        // call's message.
        handlerUpdate = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                // Fields are set only for non-null values, so a missing value keeps whatever the
                // field already shows.
                if (participantListDTO != null) {
                    if (participantListDTO.getFirstName() != null) {
                        firstNameTxt.setText(participantListDTO.getFirstName());
                    }
                    if (participantListDTO.getPhone1() != null) {
                        mobileNumber.setText(participantListDTO.getPhone1());
                    }
                    if (participantListDTO.getLastName() != null) {
                        lastNameTxt.setText(participantListDTO.getLastName());
                    }
                    if (participantListDTO.getEmail() != null) {
                        emailTxt.setText(participantListDTO.getEmail());
                    }

                    // A non-null but empty kids string hides the kids heading. Any other value,
                    // null included, goes into kidsInfo.
                    if(participantListDTO.getKidsDetailString()!=null && participantListDTO.getKidsDetailString().isEmpty()){
                        kidsDetailText.setVisibility(View.GONE);
                    }else{
                        kidsInfo.setText(participantListDTO.getKidsDetailString());
                    }

                    serverUrlName.setText(ApplicationConstantBase.SERVICE_URL);
                    // A city stored as the literal text "null", in any case, is treated as
                    // missing.
                    if (participantListDTO.getCity() != null && !participantListDTO.getCity().equalsIgnoreCase("") &&
                            !participantListDTO.getCity().equalsIgnoreCase("null")) {
                        cityTxt.setText(participantListDTO.getCity());
                        cityTxt.setText(participantListDTO.getCity());
                    }
                    MLog.info("userfirst name is----->  " + firstname);
                }

                return false;
            }
        });
        UserEntity userEntity = new UserEntity();
        participantListDTO = new ParticipantListDTO();
        String path = null;
        try {
            // Reads enrollment_number for the current user id, which is inserted directly into the
            // where clause.
            ArrayList<ArrayList<String>> userSettingEnrollment = ApplicationUtil.getInstance().uploadListFromDB("user_setting", new String[]{"enrollment_number"}, "user_id='" + ApplicationUtil.userId + "'", context);
            if (userSettingEnrollment != null && userSettingEnrollment.size() > 0) {
                // Every row overwrites enrollmentString, so the last row wins, and a null, "null"
                // or empty value becomes "".
                for (int i = 0; i < userSettingEnrollment.size(); i++) {
                    if (userSettingEnrollment.get(i).get(0) != null && !userSettingEnrollment.get(i).get(0).equalsIgnoreCase("null")
                            && !userSettingEnrollment.get(i).get(0).equals("")) {
                        enrollmentString = userSettingEnrollment.get(i).get(0);
                    } else {
                        enrollmentString = "";
                    }
                }
            }
            // If reading the DTO throws, participantListDTO keeps the empty instance created
            // above.
            participantListDTO = userEntity.getUserInfoParent();
            handlerUpdate.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }

        // With difference key 3 the picture folder is named after the course id. Otherwise it is
        // named after the user id, for example <SD_CARD>/<FOLDER_NAME>/<userId>/user.PNG.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
            path = File.separator + DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME +
                    File.separator + participantListDTO.getCourseId() + File.separator + "user.PNG";
        } else
            path = File.separator + DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME +
                    File.separator + ApplicationUtil.userId + File.separator + "user.PNG";

        File file = new File(path);
        if (file.exists()) {
            bitmapImg = BitmapFactory.decodeFile(file.getAbsolutePath());
        } else {
            bitmapImg = BitmapFactory.decodeResource(this.context.getApplicationContext().getResources(), R.drawable.user_default);
        }
        // Decoding returns null for an unreadable file, and the current image is then left
        // unchanged.
        if (bitmapImg != null) {
            profileImage.setImageBitmap(bitmapImg);
        }

        MLog.info("user id from on compose page" + ApplicationUtil.userName);
    }


    /**
     * This method for email validation
     */
    boolean checkEmailCorrect(String profileEmail) {
        boolean status = false;
        if (profileEmail != null && !profileEmail.equals("")) {
            if (profileEmail.matches("[0-9._-]+@[a-z]+\\.[a-z]+")) {
                MLog.warn("apk update email contain number in starting");
                return status;
            } else if (profileEmail.matches("[a-zA-Z0-9._-]+@change\\.[a-z]+")) {
                MLog.warn("apk update email contains change.com");
                return status;
            } else if (profileEmail.matches("[a-zA-Z0-9._-]+@[a-z]+\\.[a-z]+")) {
                MLog.warn("apk update email is correct pls proceed");
                status = true;
                isEmailDialogShown = true;

            } else if (!TextUtils.isEmpty(profileEmail)
                    && Patterns.EMAIL_ADDRESS.matcher(
                    profileEmail).matches()) {
                status = true;
                isEmailDialogShown = true;
            } else {
                MLog.warn("apk update profile email is inside else" + profileEmail);
            }
            return status;
        } else {
            MLog.info("update profile validate false" + profileEmail);
        }
        return false;

    }

    /**
     * This method for Compostion Page Phone Number validation
     */
    boolean checkPhoneNo(String profilePhno) {
        boolean status = false;
        if (profilePhno
                .matches("^[+,#,*,[0-9]]?[0-9]{1,19}$")) {
            status = true;
            MLog.info("update profile validate  phone true" + profilePhno);
            return status;
        } else {
            Toast.makeText(context, R.string.Validator_PHONENO,
                    Toast.LENGTH_SHORT).show();
            MLog.info("update profile validate  phone false" + profilePhno);
        }

        return status;

    }

    //handles the picture returned by the camera or the gallery
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            String userId = "";
            // The parent's id is used when a parent name is set and the parent id is not "1".
            // Otherwise the logged-in user id is used.
            if (!ApplicationUtil.userNameParent.isEmpty() && !ApplicationUtil.userIdParent.equals("1")) {
                userId = ApplicationUtil.userIdParent;
            } else {
                userId = ApplicationUtil.userId;
            }

            sendAnalyticEventDataFireBase("Talbevel Profile ", "", "Profile Pic Changed", "Update", "action_performed");
            if (requestCode == CAMERA_PIC_REQUEST) {
                MLog.info("inside camera request code");
                getActivity();
                // A cancelled capture only logs, and nothing is written.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        MLog.info("inside camera request code data not null");
                        // Without EXTRA_OUTPUT the camera returns only a small thumbnail bitmap in
                        // the "data" extra. That bitmap is what gets scaled and saved.
                        Bitmap imageBitmapCamera = (Bitmap) data.getExtras().get(
                                "data");
                        MLog.info("inside camera bitmap image======> " + imageBitmapCamera);

                        // Scaling ignores the aspect ratio, so a 160x120 thumbnail becomes a
                        // stretched 180x180 image. Filtering is off.
                        Bitmap writeScreenBitmap = Bitmap.createScaledBitmap(imageBitmapCamera, 180, 180, false);
                        profileImage.setImageBitmap(writeScreenBitmap);

                        //getting pic on camera capture
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // For PNG the quality value 40 is ignored, because the format is lossless.
                        writeScreenBitmap.compress(Bitmap.CompressFormat.PNG, 40,
                                baos);
                        MLog.info("byte array of camera image is------> " + baos);
                        Bitmap imageBitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);
                        MLog.info("bitmap campera image is--------->  " + imageBitmap);
                        String dirPath = DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME;

                        // The base folder and the per-user folder are created in two steps so that
                        // the nested path exists before the file is opened.
                        File projDir = new File(dirPath);
                        if (!projDir.exists())
                            projDir.mkdirs();

                        dirPath = DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + userId;

                        projDir = new File(dirPath);
                        if (!projDir.exists())
                            projDir.mkdirs();

                        File file = new File(projDir, "user.PNG");


                        try {
                            MLog.info("going to write file on camera");
                            // The stream is closed in finally even if the write fails. The outer
                            // catch then logs the error and skips the database flag and the
                            // upload.
                            FileOutputStream outStream = new FileOutputStream(file);
                            try {
                                outStream.write(baos.toByteArray());
                            } finally {
                                outStream.close();
                            }
                            ContentValues values = new ContentValues();
                            values.put("image_updated_flag", "1");
                            new UserEntity().updateUserDataInDB(values);
                            if (ApplicationUtil.accessToken != null && !(ApplicationUtil.accessToken.equals("")) && ApplicationUtil.checkInternetConn(context)) {
                                // upload the new profile picture
                                INetworkService sync = SyncManager.getSyncManagerInstance().getSyncInstance(UploadUserProfilePictureService.class);

                                if (null != sync) {
                                    sync.setContext(context);
                                    sync.setInput();

                                }
                                SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(sync);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            ApplicationUtil.loggerInfo(e);
                        } catch (Exception Ex) {
                            Ex.printStackTrace();
                            ApplicationUtil.loggerInfo(Ex);
                        } finally {
                            try {
                                baos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }


                    }
                } else {
                    MLog.info("user has cancelled pic ");
                }
            }

            // A separate if rather than else: each request code is checked on its own, and only
            // one can match.
            if (requestCode == RESULT_LOAD_IMAGE) {
                getActivity();
                if (resultCode == Activity.RESULT_OK && null != data) {
                    MLog.info("profile pic from gallery is done");
                    Uri mImageCaptureUri = data.getData();
                    // Resolves the picked URI to a file path through the MediaStore DATA column.
                    // Without a cursor, the URI's own path is used.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    MLog.info("profile pic from gallery is selected image is--->" + mImageCaptureUri);
                    Cursor cursor = context.getContentResolver()
                            .query(mImageCaptureUri, filePathColumn, null, null, null);
                    String picturePath;
                    if (cursor != null) {
                        try {
                            cursor.moveToFirst();

                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            picturePath = cursor.getString(columnIndex);
                        } finally {
                            cursor.close();
                        }
                    } else {
                        picturePath = mImageCaptureUri.getPath();
                    }
                    MLog.warn("Selected image edit image path-" + picturePath);

                    File file = new File(picturePath);
                    // A path that does not exist as a file ends handling silently.
                    if (file.exists()) {
                        Bitmap bitmapTemp = BitmapFactory.decodeFile(file.getAbsolutePath());
                        if (bitmapTemp != null) {

                            Bitmap writeScreenBitmap = Bitmap.createScaledBitmap(bitmapTemp, 180, 180, false);
                            // The screen shows the full-size decoded image, while the file written
                            // below is the 180x180 scaled copy.
                            profileImage.setImageBitmap(BitmapFactory.decodeFile(picturePath));

                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            writeScreenBitmap.compress(Bitmap.CompressFormat.PNG, 40, baos);
                            Bitmap imageBitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);
                            MLog.info("profile pic from gallery bitmap campera image is--------->  " + imageBitmap);

                            String dirPath = DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME;

                            File projDir = new File(dirPath);
                            if (!projDir.exists())
                                projDir.mkdirs();
                            dirPath = DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + userId;

                            projDir = new File(dirPath);
                            if (!projDir.exists())
                                projDir.mkdirs();

                            File filess = new File(projDir, "user.PNG");

                            try {
                                FileOutputStream outStream = new FileOutputStream(filess);
                                try {
                                    outStream.write(baos.toByteArray());
                                } finally {
                                    outStream.close();
                                }
                                ContentValues values = new ContentValues();
                                values.put("image_updated_flag", "1");
                                new UserEntity().updateUserDataInDB(values);
                                if (ApplicationUtil.accessToken != null && !(ApplicationUtil.accessToken.equals("")) && ApplicationUtil.checkInternetConn(context)) {
                                    // upload the new profile picture
                                    INetworkService sync = SyncManager.getSyncManagerInstance().getSyncInstance(UploadUserProfilePictureService.class);
                                    if (null != sync) {
                                        sync.setContext(context);
                                        sync.setInput();

                                    }
                                    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(sync);
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                ApplicationUtil.loggerInfo(e);
                            } catch (Exception Ex) {
                                Ex.printStackTrace();
                                ApplicationUtil.loggerInfo(Ex);
                            } finally {
                                try {
                                    baos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }


                        } else {
                            MLog.info("images from content folder");
                        }
                    }
                }
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Supplies the help page URL for this screen from string resources.
     */
    @Override
    protected void setHelpURL() {
        helpWebURL = context.getString(R.string.editProfileHelpUrl);
    }


    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current battery
     * state at once.
     */
    public void registerReceiver() {

        IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        context.registerReceiver(batteryLevelReceiver, batteryLevelFilter);
    }

    BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            batteryLevel = getBatteryLevel(intent);
        }
    };

    /**
     * Converts the level to a percentage, for example level 45 with scale 100 gives 45.0. A
     * missing extra reads as -1 and leaves the result at 0. The receiver is unregistered after
     * this first reading, so each registration yields a single update.
     */
    public float getBatteryLevel(Intent batteryIntent) {

        int currentLevel = 0;
        int scale = 0;
        float batteryval = 0;
        currentLevel = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        printLog.d("Device Security currentLevel--", currentLevel + "");
        printLog.d("--scale--", scale + "");

        if (currentLevel >= 0 && scale > 0) {
            batteryval = ((float) currentLevel / (float) scale) * 100;
        }

        printLog.d("Device Security batteryval--", batteryval + "");
        context.unregisterReceiver(batteryLevelReceiver);
        return batteryval;
    }

    //Reloads the user details and notifies the profile picture listeners.
    private void refreshScreen(String flag, Context context) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Loads the parent details on the background thread and stores them in
                    // ApplicationUtil for other screens. The broadcast then goes through the
                    // main-thread handler.
                    UserEntity userEntity = new UserEntity(TalbevelParentProfileEdit.this.context);
                    //get the user details for change the Edit screen name and image.
                    ParticipantListDTO participantListDTO = new ParticipantListDTO();
                    participantListDTO = userEntity.getUserInfoParent();
                    ApplicationUtil.getInstance().setResDTO(participantListDTO);
                    profileBroadcastHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        thread.start();
    }

    /**
     * Joins the user name, the device IMEI, a fixed string and the given time in that order, then
     * transforms the result with ApplicationUtil.getActualString.
     */
    private String getDeviceLocalToken(long time, Context context) {
        String finalString = "";
        //Device IMEI Number
        String deviceIMEINumber = ApplicationUtil.fetchDeviceIMEI(context);
        String prefieldingTokenString = ApplicationUtil.userName + deviceIMEINumber + "YOUR_TOKEN_SALT" + time;
        MLog.info("device local token string prepared");
        String lessFilterString = ApplicationUtil.getActualString(prefieldingTokenString);
        finalString = lessFilterString;
        return finalString;
    }

    @Override
    public void onDestroy() {
        // Frees the native pixel memory of the last loaded picture. Failures are only logged.
        super.onDestroy();
        try {
            if (bitmapImg != null) {
                bitmapImg.recycle();
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    //callbacks from Workers
    @Override
    public void workerSucceed(ISyncWorkerService sync) {
        // Routes by worker name: the user-token worker refreshes the profile and the
        // add/remove-role worker reports a successful child link. Results from other workers are
        // ignored. Posting to handlers moves the work onto the main thread whichever thread the
        // worker calls from.
        if (sync.getWorkerServiceName().equals(ApplicationConstantBase.GET_USER_TOKEN)) {
            showProfileHandler.sendEmptyMessage(0);
        } else if (sync.getWorkerServiceName().equals("talbevel_core_addremove_role")) {
            addKidsHandlers.sendEmptyMessage(0);
        }
    }

    /**
     * Builds a fresh non-cancelable dialog on each call, closed only by its close button. An empty
     * code after trimming shows a toast, and a missing connection shows an alert. The dialog stays
     * open after a request is sent, and the success handler clears the code field.
     */
    private void openAlertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setCancelable(false);
        initPopupViewControls();
        alertDialogBuilder.setView(popupInputDialogView);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        addKidsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (securityCodeInputText.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_student_code), Toast.LENGTH_LONG).show();
                } else {
                    if (ApplicationUtil.checkInternetConn(context)) {
                        callTheServiceToAddKids();
                    } else {
                        ApplicationUtil.showAlertInternet(context, getString(R.string.NO_INTERNET));
                    }
                }
            }
        });
        closeButtonDialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
    }

    /**
     * Inflates the add-child layout, keeps references to its controls, and paints the popup with
     * the theme colour or the default green.
     */
    private void initPopupViewControls() {
        popupInputDialogView =
                LayoutInflater.from(context).inflate(R.layout.add_child_popup, null);
        addKidsButton = (Button) popupInputDialogView.findViewById(R.id.addKidsDialog);
        popupLayout = (LinearLayout) popupInputDialogView.findViewById(R.id.popLayout);
        securityCodeInputText = (CustomEditText) popupInputDialogView.findViewById(R.id.securityCode);
        closeButtonDialog = (ImageView) popupInputDialogView.findViewById(R.id.closeDialog);

        if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
            popupLayout.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
        } else {
            popupLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
        }
    }

    /**
     * The code is sent untrimmed. The service fills in the status and message of addChildDTO,
     * which addKidsHandlers reads once the worker reports back, so a second request before the
     * first finishes replaces the DTO the handler will read.
     */
    private void callTheServiceToAddKids() {
        progressDialog = new TalbevelProgressDialog(context).show(context, "", ApplicationUtil.getApplicatioContext().getResources().getString(R.string.add_child_progress));
        addChildDTO = new AddKidDTO();
        addChildDTO.setSecurityCode(securityCodeInputText.getText().toString());
        INetworkService sync = SyncManager.getSyncManagerInstance().getSyncInstance(ParentAddChildService.class);
        if (null != sync) {
            sync.setEntityDTO(addChildDTO);
            sync.setModuleType("add_child");
            sync.setContext(context);
            sync.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(sync);

    }

    @Override
    public void workerFailed(ISyncWorkerService sync) {
        // A failed user-token fetch still dismisses the dialog and shows the locally stored
        // profile. A failed child link posts what 1 so that the service's message is shown.
        if (sync.getWorkerServiceName().equals(ApplicationConstantBase.GET_USER_TOKEN)) {
            showProfileHandler.sendEmptyMessage(0);
        } else if (sync.getWorkerServiceName().equals("talbevel_core_addremove_role")) {
            addKidsHandlers.sendEmptyMessage(1);
        }
    }

    @Override
    public void startWorker(ISyncWorkerService sync, boolean asyncFlag) {

    }

    /**
     * Scans the running services and matches the fully qualified class name exactly.
     */
    private boolean isMyServiceRunning(String MyServiceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (MyServiceName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onBackPressedFragment() {
        ApplicationUtil.TALBEVEL_PROFILE_EDIT_BACK = false;
        if (bundle != null) {
            if (bundle.getString("Login").equals("login"))
                ApplicationUtil.TALBEVEL_PROFILE_EDIT_BACK = true;
        }
        return false;
    }

    /**
     * Opens the first incomplete onboarding step from the stored login-flow preferences, in the
     * order terms, social media, welcome and sponsors, then the session format screen. A missing
     * preference reads as 1, which counts as incomplete.
     */
    private void dynamicNextScreenNavigation(Bundle argsBundle) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_FLOW_DATA, Context.MODE_PRIVATE);
        int termCond = sharedPreferences.getInt(ApplicationConstantBase.TERMS_CONDITION_PREF_VALUE, 1);
        int socialMedia = sharedPreferences.getInt(ApplicationConstantBase.SOCIAL_PREF_VALUE, 1);
        int welcome = sharedPreferences.getInt(ApplicationConstantBase.WELCOME_PREF_VALUE, 1);
        int sponsor = sharedPreferences.getInt(ApplicationConstantBase.SPONSOR_PREF_VALUE, 1);

        // a value of 2 marks a completed login flow step
        if (termCond != 2) {
            ApplicationUtil.openClassFinish(context, "TalbevelTermsAndConditionsFragment", argsBundle);
        } else {
            // For example, terms and social media at 2 with welcome at 1 opens the welcome screen
            // with no arguments. argsBundle goes only to the terms and social media screens.
            if (socialMedia != 2) {
                ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
                Bundle args = new Bundle();
                args.putBoolean("FIRST_LOGIN", true);
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSocialMediaFragment", argsBundle);

            } else if (welcome != 2) {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceWelcomeFragment", null);
            } else if (sponsor != 2) {
                // The sponsor list gets its own arguments, which mark that it was reached from the
                // welcome screen.
                Bundle args = new Bundle();
                args.putString("FROM_WELCOME", "YES");
                args.putString("previousfragment", "Welcome Screen");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceSponsorList", args);
            } else {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "SessionFormatCourse", null);
            }
        }
    }
}
