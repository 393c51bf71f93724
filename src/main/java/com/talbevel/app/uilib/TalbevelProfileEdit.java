/*
 * Drives the profile edit screen through fragment callbacks: each field is a ViewSwitcher pairing
 * a read-only text with an edit box, and save validates the boxes in a fixed order. It then writes
 * them to the local user table with server_update_flag set and starts a LoginTokenSyncService job.
 * A "Login" value of "login" in the bundle selects first-login mode, which fetches the profile
 * from the server behind a progress dialog and then moves through the login-flow screens. Worker
 * threads hand results to Handlers built on the main thread in onCreateView, so those handlers
 * must exist before the threads start. Camera or gallery pictures are scaled, saved as user.PNG,
 * flagged and uploaded.
 */
package com.talbevel.app.uilib;

import android.Manifest;
import android.app.Activity;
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
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.sendingservices.UploadUserProfilePictureService;
import com.talbevel.app.sync.syncmanager.LoginTokenSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.output.ByteArrayOutputStream;

/**
 * Subscribes to sync worker events in onResume and unsubscribes in onPause, so workerSucceed and
 * workerFailed only arrive while the screen is in the foreground. As the key listener of the five
 * edit boxes, it turns Enter into a keyboard toggle instead of a line break.
 */
@SuppressWarnings( "deprecation" )
public class TalbevelProfileEdit extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber, View.OnKeyListener
{

    /**
     * Holds the "parameters" sub-bundle from the arguments, or the bundle from
     * ApplicationUtil.getBundleInfo when no arguments were set. Its "Login" value chooses between
     * first-login and normal edit mode, and its "isFromUpdate" value is passed on after a
     * first-login save.
     */
    private Bundle bundle;

    private CustomAnimatedRelativeLayout profileimagelayout;
    private CustomAnimatedLinearLayout linear_child;
    private View profileView;
    private CustomAnimatedLinearLayout enrollmentNumberLinearLayout, skipbtnlinear;
    private CustomAlphaAnimatedTextView skipbtnText;

    private CustomAnimatedTextView firstNameTxt, lastNameTxt, emailTxt, courseListTxt, lastAccess, cityTxt, enrollmentNumber;

    /**
     * Last saved values, compared case-insensitively with the new values in
     * setUpdatedValueToTextView. They start null, and equalsIgnoreCase(null) is false, so the
     * first save in a view treats every field as changed. enrollmentString is filled by
     * showProfile; while it is null, the enrollment row is hidden.
     */
    private String firstname, lastname, emailId, enrollmentString, city, mobileno;
    private CustomEditText textValfirstname_edit, textValemail_edit, textVallastname_edit,
            textValCity_edit;
    private CustomAnimatedTextView lastaccesstxt;
    /**
     * Request code of the gallery pick. onActivityResult tells the two picture sources apart only
     * by this value and CAMERA_PIC_REQUEST, so the two must stay different.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private CustomAlphaAnimatedTextView savebtnText;
    private CustomAnimatedLinearLayout savebtnlinear;
    /**
     * Snapshot of the edit boxes, taken by savetoDatabase just before the database write and read
     * again by setUpdatedValueToTextView.
     */
    private String firstNameValue = "";
    private String lastNameValue = "";
    private String emailIdValue = "";
    private String cityValue = "";
    private String mobNumValue = "";
    private String userMobileNo = "";
    private static final int CAMERA_PIC_REQUEST = 1337;
    /**
     * Battery percentage from 0 to 100, written by batteryLevelReceiver through getBatteryLevel; 0
     * also stands for a reading with missing extras.
     */
    float batteryLevel = 0;
    /**
     * Bitmap decoded by showProfile, either the saved user.PNG or the default drawable; onDestroy
     * recycles it.
     */
    Bitmap bitmapImg = null;
    private ViewSwitcher firstNameSwitcher, lastNameSwitcher, emailSwitcher, mobSwitcher, citySwitcher;
    private ImageButton firstNext, firstPrevious, lastNext, lastPrevious, emailNext, emailPrevious, cityNext, cityPrevious, mobnext, mobprivious;
    /**
     * Each flag is true while its switcher is taken to show its read-only child (index 0). Next
     * buttons clear the flag and previous buttons set it. validateEditTextValues flips a switcher
     * to the edit box only while the flag is true, so a box already open is not flipped back to
     * read-only.
     */
    private boolean isFirstNameBlank = true;
    private boolean isLastNameBlank = true;
    private boolean isCitytNameBlank = true;
    private boolean isEmailNameBlank = true;
    private boolean isMobNameBlank = true;
    private CustomAnimatedImageButton passwordLink, awardLink;
    private View openDialogView;
    private CustomAnimatedTextView serverUrlName;
    /**
     * Reset to false in onCreateView and set to true by checkEmailCorrect only when it accepts an
     * address. While true, validateEditTextValues saves even when a later email check fails.
     */
    private boolean isEmailDialogShown = false;
    /**
     * Last login time as a string of epoch value, read on a worker thread by fetchLastAccessTime
     * and parsed on the main thread by showLastAccessHandler.
     */
    private String previousLogin;
    private CustomAnimatedLinearLayout lastAccessAndCourseEnrolledLayout;
    private CustomAnimatedTextView courseEnrolledText;
    private Handler showProfileHandler;

    private Handler handlerUpdate;
    private String DueDateTimeFormatValue;
    /**
     * Course rows from CoursesEntity.getAllCoursesName, written on a worker thread and read on the
     * main thread only after showCourseListHandler receives its message; column 0 of each row is
     * shown as the course name.
     */
    private ArrayList<ArrayList<String>> listDBElemntCourse;
    private Handler showLastAccessHandler, profileBroadcastHandler, changePasswordhandler, errorNetworkMessageHandler;
    private Handler showCourseListHandler;
    /**
     * Host activity cast in onAttach; a host that does not implement GetSelected makes onAttach
     * throw ClassCastException.
     */
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    Toolbar toolbar;
    View view;
    protected ParticipantListDTO participantListDTO;
    private CustomAnimatedTextView mobileNumber;

    private ImageView profileImage;
    /**
     * Created only by fetchProfileDataFromServer. Dismissing it does not clear the field, so
     * showProfileHandler still reloads the profile after the dialog was closed by the OK button.
     */
    ProgressDialog fetchprogressDialog;
    Context context;
    private CustomEditText textValmob_edit;



    /**
     * Acts on ACTION_DOWN only, so one Enter press toggles the keyboard once instead of once for
     * down and once for up. Returning true consumes the event, so the edit box never receives the
     * Enter key; every other key returns false and is handled normally.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (((event.getAction() == KeyEvent.ACTION_DOWN)) && ((keyCode == KeyEvent.KEYCODE_ENTER))) {
            ApplicationUtil.hideShowSoftKeyboard(ApplicationUtil.context,view);
            return true;
        }
        return false;
    }

    /**
     * Stores the class name under "fragmentname" and the caller's bundle under "parameters";
     * onCreate reads back only "parameters", so a null bundle here leads to the getBundleInfo
     * fallback in onCreateView.
     */
    public static TalbevelProfileEdit newInstance(String fragmentclassName, Bundle bundle) {
        TalbevelProfileEdit fragment = new TalbevelProfileEdit();
        Bundle args = new Bundle();

        args.putString("fragmentname", fragmentclassName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Retaining the instance keeps fields such as bundle, handlers and the course list across
     * configuration changes instead of rebuilding them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setRetainInstance( true );
    }


    /**
     * getArguments is null when the instance was built without newInstance; bundle then stays null
     * until onCreateView fills it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bundle = getArguments().getBundle("parameters");
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    /**
     * The activity is kept as context because worker threads and handlers later use it for
     * preferences, toasts and entities.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected)activity;
        toolbar = ApplicationUtil.getInstance().getToolBar();

    }
    
  
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup inflatePage, Bundle savedInstanceState) {

       initContext( context );

        // Each new view starts with the email check required to pass before the check can be
        // bypassed.
        isEmailDialogShown = false;

		if(bundle==null)
        {
            bundle =   ApplicationUtil.getInstance().getBundleInfo();
        }


        // Built here on the main thread, so sync callbacks from any thread can post to it. It does
        // nothing unless fetchProfileDataFromServer created the progress dialog; then it closes
        // the dialog and reloads the profile from the local database.
        showProfileHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                if (fetchprogressDialog != null) {
                    fetchprogressDialog.dismiss();
                    showProfile();
                }
                return false;
            }
        });
               // Sends the "com.refresh.profilePic" local broadcast inside this app.
               // savetoDatabase and refreshScreen post here after they change or reload the user
               // data, so listeners can redraw the picture.
               profileBroadcastHandler = new Handler( new Handler.Callback()
                {
                                        
                    @Override
                    public boolean handleMessage( Message msg )
                    {
                        MLog.info("user profile refresh fun called--->");
                        Intent intent = new Intent( "com.refresh.profilePic" );
                        intent.setAction( "com.refresh.profilePic" );
                        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).sendBroadcast( intent );
                        return false;
                    }
                } );
               
                // Lets fetchAllCourseList's worker thread run showEnrolledCourse on the main
                // thread, where views may be changed.
                showCourseListHandler = new Handler(new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message arg0) {

                        showEnrolledCourse();
                        return false;
                    }

                });
                // A null or empty previousLogin becomes "0", which hides both the label and the
                // time. Otherwise the value is parsed as a long and formatted by
                // getGlobalDateFormatForAgo. Difference key 2 hides the time even when one is
                // known, but leaves the label as it is.
                showLastAccessHandler = new Handler(new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message arg0) {
                        if (previousLogin != null && !previousLogin.equals(""))
                        {
                            DueDateTimeFormatValue = ApplicationUtil.getGlobalDateFormatForAgo(Long.valueOf(previousLogin));

                        }
                        else
                            DueDateTimeFormatValue = "0";

                        if (DueDateTimeFormatValue != null && !DueDateTimeFormatValue.equals("") && !DueDateTimeFormatValue.equals("0"))
                        {
                            lastAccess.setText(DueDateTimeFormatValue);

                            if(ApplicationUtil.checkApplicationDifferenceKey(context)==2){
                                lastAccess.setVisibility(View.GONE);
                            }else{
                                lastAccess.setVisibility(View.VISIBLE);
                            }
                        } else {
                            lastaccesstxt.setVisibility(View.GONE);
                            MLog.info("previous login is 0");
                            lastAccess.setVisibility(View.GONE);
                        }
                        return false;
                    }
                });

                // Reads the "changestatus" boolean from the message data; a null message, missing
                // data or missing key counts as a failed change. On success it shows a toast and
                // pops the back stack, leaving this screen.
                changePasswordhandler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        MLog.info("change password handler called");
                        boolean isPasswordChanged=false;
                        if (msg != null && msg.getData() != null && msg.getData().containsKey("changestatus")) {
                            isPasswordChanged = msg.getData().getBoolean("changestatus");
                        }
                        if (isPasswordChanged) {
                            Toast.makeText(context, context.getResources().getString(R.string.passwordchangedmessage), Toast.LENGTH_LONG).show();
                            ApplicationUtil.getFragmentManager().popBackStack();
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.passwordchangedmessagefail), Toast.LENGTH_LONG).show();
                        }
                            return false;
                    }
                });


        
		// attachToRoot is false because the caller attaches the returned view; the container is
		// passed only for layout parameters.
		view = inflater.inflate( R.layout.talbevel_profile_edit, inflatePage, false );

        firstNameSwitcher = ( ViewSwitcher ) view.findViewById( R.id.ViewSwitcher_firstname );
        firstNext = (ImageButton)view.findViewById( R.id.firstname_next );
        courseEnrolledText = (CustomAnimatedTextView)view.findViewById( R.id.courseenrolledtext );
        awardLink = (CustomAnimatedImageButton) view.findViewById( R.id.award );
        firstPrevious = (ImageButton)view.findViewById( R.id.firstname_previous );
        lastNameSwitcher = ( ViewSwitcher ) view.findViewById( R.id.ViewSwitcher_lastname );
        lastNext = (ImageButton)view.findViewById( R.id.lastname_next );
        lastAccessAndCourseEnrolledLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.lastaccess_and_course_enrolled_layout);
        lastPrevious = (ImageButton)view.findViewById( R.id.lastname_previous );
        emailSwitcher = ( ViewSwitcher ) view.findViewById( R.id.ViewSwitcher_email );
        mobSwitcher = ( ViewSwitcher ) view.findViewById( R.id.ViewSwitcher_mob );
        emailNext = (ImageButton)view.findViewById( R.id.email_next );
        mobnext = (ImageButton)view.findViewById( R.id.mobile_next );
        // The mobile edit button follows EMAIL_LOGIN, but emailNext's final visibility is set by
        // the package check just below, which shows it for every package except the kids one.
        if (ApplicationConstantBase.EMAIL_LOGIN == 1){
            emailNext.setVisibility( View.VISIBLE );
            mobnext.setVisibility(View.INVISIBLE);
        } else {
            mobnext.setVisibility(View.VISIBLE);
            emailNext.setVisibility( View.INVISIBLE );
        }
        String PACKAGE_NAME = context.getPackageName();

        if(PACKAGE_NAME.startsWith("com.talbevel.teacher.ui.kids"))
        {
            emailNext.setVisibility(View.GONE);
        }
        else
        {
            emailNext.setVisibility( View.VISIBLE );
        }
        savebtnlinear=(CustomAnimatedLinearLayout)view.findViewById(R.id.savebtnlinear);
        savebtnText = (CustomAlphaAnimatedTextView)view.findViewById(R.id.saveprofile);
        skipbtnlinear = (CustomAnimatedLinearLayout)view.findViewById(R.id.skipbtnlinear);
        skipbtnText = (CustomAlphaAnimatedTextView)view.findViewById(R.id.skipprofile);
        emailPrevious = (ImageButton)view.findViewById( R.id.email_previous );
        citySwitcher = (ViewSwitcher)view.findViewById( R.id.ViewSwitcher_city );


        // Difference key 2 hides the whole city row, while the display and edit views inside it
        // are still bound below.
        if(ApplicationUtil.checkApplicationDifferenceKey(context)==2){
            citySwitcher.setVisibility(View.GONE);
        }else{
            citySwitcher.setVisibility(View.VISIBLE);
        }

        enrollmentNumber = (CustomAnimatedTextView)view.findViewById( R.id.enrollmenttextval );
        cityNext = (ImageButton)view.findViewById( R.id.city_next );
        cityPrevious = (ImageButton) view.findViewById( R.id.city_previous );

        CustomAnimatedImageButton serachButton=null;
        SimpleAlphaAnimatedTextView tootbarHeaderTextView = null;
        // The toolbar is optional; when present, its search button is hidden and its header text
        // view is kept for the mode branch further down.
        if(ApplicationUtil.getInstance().getToolBar()!=null)
        {
            /** Hide the toolbar search button*/
             serachButton = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
            serachButton.setVisibility(View.INVISIBLE);

            tootbarHeaderTextView = ((SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById( R.id.topHeaderText ));
        }

        firstNameTxt = ( CustomAnimatedTextView ) view.findViewById( R.id.profilefirstname );
        lastNameTxt = ( CustomAnimatedTextView ) view.findViewById( R.id.profilelasttname );
        emailTxt = ( CustomAnimatedTextView ) view.findViewById( R.id.profileemail );
        cityTxt = ( CustomAnimatedTextView ) view.findViewById( R.id.profilecity );
        courseListTxt = ( CustomAnimatedTextView ) view.findViewById( R.id.courselist );
        lastAccess = ( CustomAnimatedTextView ) view.findViewById( R.id.lastaccess );
        lastaccesstxt = ( CustomAnimatedTextView ) view.findViewById( R.id.lastaccesstxt );
        enrollmentNumberLinearLayout = (CustomAnimatedLinearLayout) view.findViewById( R.id.enrollment_number_linearLayout );
        linear_child = (CustomAnimatedLinearLayout) view.findViewById(R.id.linear_child_id);

        // The if/else after the data loads sets this row's visibility in both branches, so that
        // later block decides it.
        if(ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("https://apex.example") || ApplicationConstant.EMAIL_LOGIN==0)
        {
            enrollmentNumberLinearLayout.setVisibility(View.GONE);
        }
        profileImage = (ImageView) view.findViewById(R.id.editprofileimage);
        textValfirstname_edit = (CustomEditText) view.findViewById(R.id.profilefirstname_switch);
        // Each edit box gets this object as key listener, so Enter in any of them goes to onKey.
        textValfirstname_edit.setOnKeyListener(this);
        textVallastname_edit = (CustomEditText) view.findViewById(R.id.profilelasttname_switch);
        textVallastname_edit.setOnKeyListener(this);
        textValemail_edit = (CustomEditText) view.findViewById(R.id.profileemail_switch);
        textValemail_edit.setOnKeyListener(this);
        profileimagelayout = (CustomAnimatedRelativeLayout) view.findViewById(R.id.editprofileimagelinear);
        textValCity_edit = (CustomEditText) view.findViewById(R.id.profilecity_switch);
        textValCity_edit.setOnKeyListener(this);
        passwordLink = (CustomAnimatedImageButton)view.findViewById( R.id.greyHeaderTextTwo );
        serverUrlName = (CustomAnimatedTextView) view.findViewById( R.id.serverurl );
        mobileNumber = (CustomAnimatedTextView) view.findViewById( R.id.mobilenotext );
        mobprivious = (ImageButton)view.findViewById( R.id.mob_previous );
        textValmob_edit = (CustomEditText)view.findViewById( R.id.profilemob_switch );
        textValmob_edit.setOnKeyListener(this);

        // Listeners are wired before the two loaders start. Both loaders post to handlers created
        // above, so creating those handlers after this point would make the worker threads fail.
        click();
        fetchAllCourseList();
        fetchLastAccessTime();

        // The enrollment row is shown only when BUILD_CONFIG is not 1, EMAIL_LOGIN is not 0 and
        // the difference key is not 3. The teacher app name and difference key 2 then hide it
        // again, and showProfile's handler also hides it when no enrollment number was found.
        if ((ApplicationConstantBase.BUILD_CONFIG != 1) && ApplicationConstantBase.EMAIL_LOGIN != 0 && ApplicationUtil.checkApplicationDifferenceKey(context) != 3) {
           enrollmentNumberLinearLayout.setVisibility(View.VISIBLE);
        }else{
            enrollmentNumberLinearLayout.setVisibility(View.GONE);
        }

        if(ApplicationConstant.APP_NAME.equalsIgnoreCase("teacher")){
            enrollmentNumberLinearLayout.setVisibility(View.GONE);
        }
        if(ApplicationUtil.checkApplicationDifferenceKey(context)==2){
            enrollmentNumberLinearLayout.setVisibility(View.GONE);

        }

        // checkApplicationPackage picks the wording of the enrolled-courses heading.
        if((ApplicationUtil.checkApplicationPackage(context))){
            courseEnrolledText.setText(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.course_enroll_by_teacher));
        }else{
            courseEnrolledText.setText(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.courseenrolled));
        }

         currentClassName = TalbevelProfileEdit.class.getName();
    // First-login mode: the password and award links, the normal header and the header title are
    // hidden and the login header is shown. In this mode the profile is filled later, by
    // showProfileHandler, once the server fetch reports back.
    if(  bundle!=null && bundle.getString( "Login" ).equals("login"))
        {

              ApplicationUtil.getInstance().getToolBar().findViewById( R.id.login_header ).setVisibility( View.VISIBLE );
              passwordLink.setVisibility( View.GONE );
            awardLink.setVisibility(View.GONE);
            ApplicationUtil.getInstance().getToolBar().findViewById( R.id.all_header ).setVisibility( View.GONE );
            ( (RelativeLayout) toolbar.findViewById( R.id.login_header ) ).setVisibility( View.VISIBLE );
              if(tootbarHeaderTextView!=null) {
                  tootbarHeaderTextView.setText(null);
                  tootbarHeaderTextView.setVisibility( View.GONE );
              }

            // Read in onResume together with EDIT_PROFILE_PREF_VALUE to decide whether Skip is
            // shown; onResume runs after onCreateView, so the value set here is already in place.
            // savetoDatabase clears it after a first-login save.
            ApplicationUtil.isProfleEditFirstTime = true;
            // In email login the confirmation dialog appears first, and the progress dialog from
            // the fetch opens over it.
            if (ApplicationConstant.EMAIL_LOGIN == 1 ){
                generateCheckDetailDialog();
            }
            fetchProfileDataFromServer();
        }
        else
        {

            // Normal edit mode loads the profile from the local database right away, with no
            // server call.
            showProfile();

            // Difference key 5 hides the password link, and keys 3 and 5 hide the award link and
            // linear_child; INVISIBLE keeps their space in the layout.
            if(ApplicationUtil.checkApplicationDifferenceKey(context)==5){
                passwordLink.setVisibility( View.INVISIBLE );
            }else{
                passwordLink.setVisibility( View.VISIBLE );
            }

            if(ApplicationUtil.checkApplicationDifferenceKey(context)!=3
            && ApplicationUtil.checkApplicationDifferenceKey(context)!=5){
                awardLink.setVisibility(View.VISIBLE);
            }else{
                linear_child.setVisibility(View.INVISIBLE);
                awardLink.setVisibility(View.INVISIBLE);
            }

            ApplicationUtil.getInstance().getToolBar().findViewById( R.id.login_header ).setVisibility( View.GONE );
              ApplicationUtil.getInstance().getToolBar().findViewById( R.id.all_header ).setVisibility( View.VISIBLE );


            if (tootbarHeaderTextView!=null) {
                 tootbarHeaderTextView.setText(R.string.editprofile_name);
                tootbarHeaderTextView.setVisibility( View.VISIBLE );
            }
        }

        // Reports this screen to the host through GetSelected on every view creation.
        getSelected.getSelectedFragmentName(28,false);


        return view;
    }
	/**
	 * Looks for "previous_login" in the app info preferences first; a missing key or a stored "0"
	 * falls back to the user settings table for ApplicationUtil.userId. The handler message is
	 * sent even when reading throws, so the last-access views are always updated, with an empty
	 * value hiding them.
	 */
	private void fetchLastAccessTime() {
		Thread t = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					
					UserEntity userEntity = new UserEntity();
					
					SharedPreferences sharedGlobalSettings = context.getSharedPreferences( ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE );

                    if (sharedGlobalSettings.contains( "previous_login" )) {
                        previousLogin = sharedGlobalSettings.getString( "previous_login", "0" );
                        if(previousLogin !=null && previousLogin.equals( "0" ))
                            previousLogin = userEntity.getUserSettings( "previous_login", ApplicationUtil.userId );
                    }     else {
						
						previousLogin = userEntity.getUserSettings( "previous_login", ApplicationUtil.userId );
					}
					

				} catch (Exception e) {
					e.printStackTrace();
                     ApplicationUtil.loggerInfo( e );
				}
				showLastAccessHandler.sendEmptyMessage( 0 );
			}
		});
		t.start();
	}

	/**
	 * Joins column 0 of every row with ", " and puts no separator after the last one; rows [Math]
	 * and [Art] give "Math, Art". A null or empty list hides the heading and sets the text to "".
	 */
	private void showEnrolledCourse () {
        String courseName = "" ;
        if (listDBElemntCourse != null && listDBElemntCourse.size()>0) {
            for (int course = 0; course < listDBElemntCourse.size(); course++) {
                if(course==listDBElemntCourse.size()-1){
                    MLog.info( "last course=====>" );
                    courseName = courseName + listDBElemntCourse.get(course).get(0);
                }else{
                    courseName = courseName + listDBElemntCourse.get(course).get(0) + ", ";
                }

                MLog.info( "course list name before loop---. " + courseName );
            }
            MLog.info( "course list name after loop---. " + courseName );
        } else {
            courseEnrolledText.setVisibility( View.INVISIBLE );
        }
        courseListTxt.setText( courseName );

    }

	/**
	 * Runs the course query on a worker thread and then posts showCourseListHandler. If the query
	 * throws after the first assignment, the list stays empty and the heading is hidden.
	 */
	private void fetchAllCourseList() {
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                CoursesEntity coursesEntity = new CoursesEntity( context );
                try {
                
                    MLog.info( "popup called" );

                    listDBElemntCourse = new ArrayList<ArrayList<String>>();
                    listDBElemntCourse = coursesEntity.getAllCoursesName();
                    MLog.info( "course list in edit profile page is----->"+ String.valueOf( listDBElemntCourse ) );

                } catch (Exception e) {
                    e.printStackTrace();
                     ApplicationUtil.loggerInfo( e );
                }
                
                
                showCourseListHandler.sendEmptyMessage( 0 );
                
            }
        });
        t.start();

    }

    /**
     * Wires every listener of the screen. Clicking an edit box clears its error marker, next
     * buttons open a field for editing, previous buttons close it, and the picture area opens the
     * source menu.
     */
    private void click() {
    	
    	textValfirstname_edit.setOnClickListener(new View.OnClickListener() {

           @Override
           public void onClick(View view) {
        	   
        	   textValfirstname_edit.setError( null );
           }

       });
    	
		// On OS versions where checkDeviceOSVersion is true, the source menu opens only once
		// camera permission is granted; otherwise permission is requested with code 1. The clicked
		// view is stored in profileView so onRequestPermissionsResult can open the menu on it
		// after permission is granted. When a rationale should be shown, a toast explains the
		// denial before the request is repeated.
		profileimagelayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                MLog.info( "prfile pic change picture clicked" );
                profileView = view;

                if(ApplicationUtil.checkDeviceOSVersion()){
                    if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                {
                    registerForContextMenu( profileimagelayout );
                    view.showContextMenu();
                }else if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)){
                    Toast.makeText(getActivity(), R.string.camera_permission_denied, Toast.LENGTH_LONG).show();
                    requestPermissions( new String[]{Manifest.permission.CAMERA}, 1 );

                }else{
                    requestPermissions( new String[]{Manifest.permission.CAMERA}, 1 );
                }

                }else{
                    registerForContextMenu( profileimagelayout );
                    view.showContextMenu();
                }



            }
        } );
		
		  
        
		// Opens the change password screen through ApplicationUtil.openClass in the current
		// activity.
		passwordLink.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

                    ApplicationUtil.openClass( TalbevelChangePassword.newInstance(TalbevelChangePassword.class.getName(), null), (AppCompatActivity) getActivity());

				}
			});
        
        awardLink.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    ApplicationUtil.openClass(TalbevelAwardListFragment.newInstance(TalbevelAwardListFragment.class.getName(), null), (AppCompatActivity) getActivity());


                }
            });


        textVallastname_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
         	   
         	   textVallastname_edit.setError( null );
            }

        });
        
        
        
        textValemail_edit.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
         	   
         	   textValemail_edit.setError( null );
            }

        });
        
        
        textValmob_edit.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
         	   
         	   textValmob_edit.setError( null );
            }

        });
        
        textValCity_edit.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick( View view )
            {
                
                textValCity_edit.setError( null );
            }
        
        } );        

        // Marks the field as open, switches to the edit box, focuses it and puts the cursor after
        // the last character. The other next buttons below follow the same steps for their own
        // fields.
        firstNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                isFirstNameBlank = false;
                firstNameSwitcher.showNext();
                textValfirstname_edit.requestFocus();
                textValfirstname_edit.setSelection( textValfirstname_edit.getText().length() );
            }

        });
        
        // Saving is attempted only through validateEditTextValues, which writes nothing until
        // every check passes.
        savebtnlinear.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                sendAnalyticEventDataFireBase("Profile Edit", "", "EditProfile", "", "action_performed");
                validateEditTextValues();
            }

        });
        // Skips saving and goes to the next login-flow screen with FIRST_LOGIN set, leaving the
        // database unchanged.
        skipbtnlinear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                sendAnalyticEventDataFireBase("Profile Edit", "", "EditProfile", "", "action_performed");
                ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
                Bundle bundle = new Bundle();
                bundle.putBoolean("FIRST_LOGIN", true);
               dynamicNextScreenNavigation(bundle);
            }

        });

        // Returns to the read-only view but keeps the typed text, because save always reads the
        // edit boxes and not the display views.
        firstPrevious.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                isFirstNameBlank = true;
                firstNameSwitcher.showPrevious();
            }

        });



        lastNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                isLastNameBlank = false;
                lastNameSwitcher.showNext();
                textVallastname_edit.requestFocus();
                textVallastname_edit.setSelection( textVallastname_edit.getText().length() );
            }

        });

        lastPrevious.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                isLastNameBlank = true;
                lastNameSwitcher.showPrevious();
            }

        });

        emailNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                isEmailNameBlank = false;
                emailSwitcher.showNext();
                textValemail_edit.requestFocus();
                textValemail_edit.setSelection( textValemail_edit.getText().length() );
            }

        });
        
        mobnext.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                isMobNameBlank = false;
                mobSwitcher.showNext();
                textValmob_edit.requestFocus();
                textValmob_edit.setSelection( textValmob_edit.getText().length() );
            }
        
        });

        emailPrevious.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                isEmailNameBlank = true;
                emailSwitcher.showPrevious();
            }

        });
        
        mobprivious.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                isMobNameBlank = true;
                mobSwitcher.showPrevious();
            }
        
        });
        
        cityNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                isCitytNameBlank = false;
                 citySwitcher.showNext();
                 textValCity_edit.requestFocus();
                 textValCity_edit.setSelection( textValCity_edit.getText().length() );

            }

        });

         cityPrevious.setOnClickListener(new View.OnClickListener() {

             @Override
             public void onClick(View view) {
                 isCitytNameBlank = true;
                    citySwitcher.showPrevious();
             }

          });
         
         
    }
    
    /**
     * Only request code 1, the camera request from the picture click, is handled. A cancelled
     * request gives empty result arrays and is treated as a denial.
     */
    @Override
    public void onRequestPermissionsResult( int requestCode, String permissions[], int[] grantResults )
    {
        switch ( requestCode )
{
            case 1:
                {
                    // If request is cancelled, the result arrays are empty.
                    if ( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED )
                    {
                        // Camera permission granted: show the picture source menu
                        registerForContextMenu( profileimagelayout );
                        // profileView is set only by the picture click listener, so without an
                        // earlier click the menu is registered but not opened.
                        if(profileView!=null) {
                            profileView.showContextMenu();
                        }

                    }

                    else
                    {
                        Toast.makeText( getActivity(), R.string.camera_permission_denied, Toast.LENGTH_LONG )
                                .show();

                    }
                    return;
                }

        }
    }

    /**
     * Hides the last access and courses block and shows a non-cancelable dialog. Its OK button
     * also closes the fetch progress dialog while the server sync may still be running.
     */
    private void generateCheckDetailDialog() {
        lastAccessAndCourseEnrolledLayout.setVisibility( View.INVISIBLE );
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogLayout = inflater.inflate(R.layout.profile_edit_alert_dialog_box, null);
        TextView usernameTextView = (TextView) dialogLayout.findViewById(R.id.change_usrname_textView);
        usernameTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_blue_color));

        dialog.setCancelable(false)
                .setView(dialogLayout)
                .setPositiveButton(context.getString(R.string.ok_string), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int id) {
                        if (fetchprogressDialog != null)
                            fetchprogressDialog.dismiss();
                    }
                });

        final AlertDialog alertDialog = dialog.create();

        // Needs a network connection; without one, a toast appears and the dialog stays open. With
        // a connection, both dialogs close and a browser view opens the token login URL.
        usernameTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if ( ApplicationUtil.checkInternetConn(context) )
                {
                    alertDialog.dismiss();
                    if (fetchprogressDialog != null)
                        fetchprogressDialog.dismiss();
                    // Example: userId 42 gives "/user/edit.php?id=42&course=1" after SERVICE_URL.
                    // That string, URL-encoded, then becomes the redirecturl argument of the token
                    // login call, together with uid and wstoken.
                    String user_edit_profile_url = ApplicationConstantBase.SERVICE_URL +"/user/edit.php?id="+"%1$s"+"&course="+"%2$s";
                    String url = String.format(user_edit_profile_url,ApplicationUtil.userId,"1");
                    // String.format fills %1$s, %2$s and %3$s in order. Uri.encode keeps the
                    // redirect's own "?", "=" and "&" from splitting the outer query.
                    String LOG_IN_THROUGH_TOKEN_API_METHOD = "/loginthroughtoken.php?uid=%1$s&wstoken=%2$s&iseditprofile="+1+"&redirecturl=%3$s";
                    String URL_IS_EDIT_PROFILE = String.format(ApplicationConstantBase.SERVICE_URL+LOG_IN_THROUGH_TOKEN_API_METHOD,ApplicationUtil.userId,ApplicationUtil.accessToken,Uri.encode(url));

                    Intent webActivity = new Intent(Intent.ACTION_VIEW);
                    webActivity.setData(Uri.parse(URL_IS_EDIT_PROFILE));
                    startActivity(webActivity);
                }else{
                    Toast.makeText( context, ApplicationConstantBase.INTERNET_CONNECTION_STRING, Toast.LENGTH_LONG ).show();

                }

                }
        });
        // The button color is set in the show listener because AlertDialog creates its buttons
        // only when it is shown.
        alertDialog.setOnShowListener ( new DialogInterface.OnShowListener ()
        {
            @Override
            public void onShow ( DialogInterface arg0 )
            {
                alertDialog.getButton( DialogInterface.BUTTON_POSITIVE ).setTextColor( context.getResources().getColor( R.color.color_green ) );
            }
        } );
        alertDialog.show();
    }

    /**
     * Checks run in a fixed order and only the first failing field is handled per tap: first name,
     * last name, email, mobile, city, then the email format. A blank mobile number blocks saving
     * whatever EMAIL_LOGIN is. Example: first name filled and last name blank puts the error on
     * last name, opens that box if its flag is true, and recomputes isFirstNameBlank from the
     * child the first-name switcher shows.
     */
    private void validateEditTextValues() {
        
        if (textValfirstname_edit.getText().toString().trim().length() == 0) {
            textValfirstname_edit.setError(ApplicationUtil.getApplicatioContext().getResources().getString( R.string.Validator_EMPTY_USERNAME ) );
            textValfirstname_edit.requestFocus();
            textValfirstname_edit.setFocusable(true);
            if(isFirstNameBlank){
                firstNameSwitcher.showNext();
                isFirstNameBlank = false;
            }

        } else if (textValfirstname_edit.getText().toString().trim().length() > 0 &&
                textVallastname_edit.getText().toString().trim().length() == 0) {

            textVallastname_edit.setError(ApplicationUtil.getApplicatioContext().getResources().getString( R.string.Validator_EMPTY_LNAME ) );
            textValfirstname_edit.setError(null);
            textVallastname_edit.requestFocus();
            textVallastname_edit.setFocusable(true);
            if(isLastNameBlank) {
                lastNameSwitcher.showNext();
                isLastNameBlank = false;
                // Index 0 is the read-only child, so the flag again matches what the switcher
                // really shows after the earlier field's error was cleared.
                isFirstNameBlank = firstNameSwitcher.getDisplayedChild() == 0;
            }
        } else if (textValemail_edit.getText().toString().trim().length() == 0 &&
             
            textVallastname_edit.getText().toString().trim().length() > 0) {
            
            textValemail_edit.setError(ApplicationUtil.getApplicatioContext().getResources().getString( R.string.Validator_EMAIL ) );
                textVallastname_edit.setError(null);
                textValemail_edit.requestFocus();
                textValemail_edit.setFocusable(true);
                if(isEmailNameBlank) {
                    emailSwitcher.showNext();
                    isEmailNameBlank = false;
                    isLastNameBlank = lastNameSwitcher.getDisplayedChild() == 0;
                }
        }else if(textValmob_edit.getText().toString().trim().length() == 0 &&
            textVallastname_edit.getText().toString().trim().length() > 0){
                textValmob_edit.setError(ApplicationUtil.getApplicatioContext().getResources().getString( R.string.Validator_Mobile ) );
                textVallastname_edit.setError(null);
                textValmob_edit.requestFocus();
                textValmob_edit.setFocusable(true);
                if(isMobNameBlank) {
                    mobSwitcher.showNext();
                    isMobNameBlank = false;
                    isEmailNameBlank = emailSwitcher.getDisplayedChild() == 0;
                }
        } else if (textValCity_edit.getText().toString().trim().length() == 0 &&
                textValemail_edit.getText().toString().trim().length() > 0) {
            
            textValCity_edit.setError(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.Validator_EMPTY_CITYNAME ) );
            textValmob_edit.setError(null);
            textValemail_edit.setError(null);
            textValCity_edit.requestFocus();
            textValCity_edit.setFocusable(true);
            if(isCitytNameBlank) {
                citySwitcher.showNext();
                isCitytNameBlank = false;
                isMobNameBlank = mobSwitcher.getDisplayedChild() == 0;
            }
        }else {
            // An email rejected by checkEmailCorrect blocks saving only while isEmailDialogShown
            // is false. Once any earlier call in this view accepted an address, the save goes
            // ahead anyway.
            if (textValCity_edit.getText().toString().trim().length() > 0) {
                    if (!checkEmailCorrect(textValemail_edit.getText().toString())) {
                        if (isEmailDialogShown == false) {
                            ApplicationUtil.showAlertDialog(context, context.getResources().getString(R.string.emailchangeconfirm)).show();
                            textValemail_edit.setError(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.Validator_EMAIL));
                            textValCity_edit.setError(null);
                            textValemail_edit.requestFocus();
                            textValemail_edit.setFocusable(true);
                            textValemail_edit.setSelection(textValemail_edit.getText().length());
                            if (isEmailNameBlank) {
                                emailSwitcher.showNext();
                                isEmailNameBlank = false;
                            }
                        } else {
                            // Resetting the city and email flags to true goes with
                            // setUpdatedValueToTextView flipping changed fields back toward the
                            // read-only view during the save.
                            isCitytNameBlank = true;
                            isEmailNameBlank = true;
                            savetoDatabase();
                        }
                } else {
                    isCitytNameBlank = true;
                    isEmailNameBlank = true;
                    savetoDatabase();
                }
            }
        }
    }

    /**
     * Saves the untrimmed edit box text. phone1 is written only for mobile login (EMAIL_LOGIN 0),
     * and server_update_flag 1 with the current unix time marks the row for the sync that
     * updateDataOnServer starts. Any exception is printed and skips everything after it, including
     * the navigation and the refresh broadcast.
     */
    private void savetoDatabase() {
        firstNameValue = textValfirstname_edit.getText().toString();
        lastNameValue = textVallastname_edit.getText().toString();
        cityValue = textValCity_edit.getText().toString();
        emailIdValue = textValemail_edit.getText().toString();
        mobNumValue = textValmob_edit.getText().toString();

        try {
            ContentValues userProfileDataValues = new ContentValues();
            userProfileDataValues.put( "first_name", firstNameValue);
            userProfileDataValues.put( "last_name", lastNameValue);
            userProfileDataValues.put( "email", emailIdValue);
            userProfileDataValues.put( "city", cityValue);

            if(ApplicationConstantBase.EMAIL_LOGIN==0) {
                userProfileDataValues.put("phone1", mobNumValue);
            }
            userProfileDataValues.put("server_update_flag", 1);
            userProfileDataValues.put("user_modified_time", ApplicationUtil.getCurrentUnixTime());
            UserEntity userEntity  = new UserEntity(context);
            userEntity.updateUserDataInDB(userProfileDataValues);
            setUpdatedValueToTextView();
            updateDataOnServer();

            // After a first-login save, the email is marked confirmed both in the configuration
            // table ("is_email_id_confirmed" = 1) and in the login preferences, and the
            // first-login flags are cleared before the next screen opens.
            if (bundle != null && bundle.containsKey( "Login" ) && bundle.getString( "Login" ).equals( "login" )) {

                ApplicationUtil.TALBEVEL_PROFILE_EDIT_BACK = false;
                ApplicationUtil.isProfleEditFirstTime = false;
                ContentValues emailContentValues = new ContentValues();
                emailContentValues.put( "value", 1 );
                UserEntity emailSetEntity = new UserEntity();
                emailSetEntity.updateConfigurationDataInDB( emailContentValues, "is_email_id_confirmed" );

                SharedPreferences emailPref;
                emailPref = context.getSharedPreferences(
                        ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
                SharedPreferences.Editor editorreg = emailPref.edit();
                editorreg.putBoolean( ApplicationConstantBase.EMAIL_SET, true ).apply();
                editorreg.commit();

                // This local bundle hides the field of the same name. It carries "Login" and
                // "isFromUpdate" only when the field bundle has "isFromUpdate"; otherwise the
                // terms screen receives null.
                Bundle bundle = new Bundle();
                bundle.putString( "Login", "login" );
                if (this.bundle != null && this.bundle.containsKey( "isFromUpdate" )) {
                    bundle.putString( "isFromUpdate", this.bundle.getString( "isFromUpdate" ) );
                } else {
                    bundle = null;
                }
                // Difference key 2 goes through dynamicNextScreenNavigation with FIRST_LOGIN set;
                // every other key opens the terms screen directly.
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2){
                    ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
                    Bundle firstLoginBundle = new Bundle();
                    firstLoginBundle.putBoolean("FIRST_LOGIN", true);
                    dynamicNextScreenNavigation(firstLoginBundle);
                } else{
                    ApplicationUtil.openClassFinish(context,  "TalbevelTermsAndConditionsFragment", bundle);
                }
            } else {
                ApplicationUtil.getFragmentManager().popBackStack();
            }
            profileBroadcastHandler.sendEmptyMessage( 0 );
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        
    }

    /**
     * Runs on a worker thread. It sets up the LoginTokenSyncService instance with
     * setEntityDTO(false), the context and setInput, then fires the start event. Exceptions are
     * only printed, so the screen gets no sign of a failed start.
     */
    private void updateDataOnServer() {
        Thread t = new Thread(new Runnable() {


            @Override
            public void run() {

                try {

                    INetworkService syncService = SyncManager.getSyncManagerInstance().getSyncInstance(LoginTokenSyncService.class);


                    if (syncService != null) {

                        syncService.setEntityDTO(false);
                        syncService.setContext(context);
                        syncService.setInput();
                    }

                    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(syncService);


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });


        t.start();

    }

    /**
     * Copies the saved values into the display views. A switcher is flipped with showPrevious only
     * when its value differs, ignoring case, from the stored one; changing "anna" to "Anna" flips
     * nothing and keeps the old stored value.
     */
    private void setUpdatedValueToTextView() {
        firstNameTxt.setText(firstNameValue);
        lastNameTxt.setText(lastNameValue);
        emailTxt.setText(emailIdValue);
        cityTxt.setText(cityValue);
        mobileNumber.setText(mobNumValue);

        if(!firstNameValue.equalsIgnoreCase(firstname)) {
            firstNameSwitcher.showPrevious();
            firstname = firstNameValue;
        }
        if(!lastNameValue.equalsIgnoreCase(lastname)) {
            lastNameSwitcher.showPrevious();
            lastname = lastNameValue;
        }
        if(!emailIdValue.equalsIgnoreCase(emailId)) {
            emailSwitcher.showPrevious();
            emailId = emailIdValue;
        }
        if(!mobNumValue.equalsIgnoreCase(mobileno)) {
            mobSwitcher.showPrevious();
            mobileno = mobNumValue;
        }
        if(!cityValue.equalsIgnoreCase(city)) {
            citySwitcher.showPrevious();
            city = cityValue;
        }
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    
    
    /**
     * refreshScreen reloads the user record on a worker thread and broadcasts a picture refresh.
     * Unsubscribing pairs with the subscription in onResume, so no worker callbacks reach a paused
     * screen.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        refreshScreen("profilePicture",context);

        SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        checkToolbarSearchViewSwitcher();
        hideSoftKeyBoard();
    }

    /**
     * An APPLICATION_COLOR_THEME that Color.parseColor cannot read throws, and the catch falls
     * back to the green resource for both buttons. Skip is shown only when EDIT_PROFILE_PREF_VALUE
     * is 3 and isProfleEditFirstTime is true; with the default 1, Skip stays hidden.
     */
    @Override
    public void onResume()
    {
        try
        {
            SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
            if ( !ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty() )
            {
                savebtnlinear.setBackgroundColor( Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME ) );
                skipbtnlinear.setBackgroundColor( Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME ) );
            }
            else
            {
                savebtnlinear.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources()
                        .getColor( R.color.color_green ) );
                skipbtnlinear.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources()
                        .getColor( R.color.color_green ) );
            }
        }
        catch ( Exception ex )
        {
            ApplicationUtil.loggerInfo( ex );
            savebtnlinear.setBackgroundColor( ApplicationUtil.getApplicatioContext().getResources()
                    .getColor( R.color.color_green ) );
            skipbtnlinear.setBackgroundColor( ApplicationUtil.getApplicatioContext().getResources()
                    .getColor( R.color.color_green ) );
        }

        SharedPreferences editProfileFlow = context.getSharedPreferences(ApplicationConstantBase.LOGIN_FLOW_DATA, Context.MODE_PRIVATE);
        int editProfileData = editProfileFlow.getInt(ApplicationConstantBase.EDIT_PROFILE_PREF_VALUE, 1);

        if (!((editProfileData != 3) || (ApplicationUtil.isProfleEditFirstTime == false))) {
            skipbtnlinear.setVisibility(View.VISIBLE);
        } else {
            skipbtnlinear.setVisibility(View.GONE);
        }
        sendAnalyticsData( "Profile Edit" );

        super.onResume();
    }

/**
 * Must run on the main thread, since it shows the progress dialog and creates
 * errorNetworkMessageHandler there. The worker thread starts the sync with module type
 * "editprofile", and the result returns through workerSucceed or workerFailed. Without a
 * connection the dialog closes and the handler shows the internet alert on the main thread.
 */
private void fetchProfileDataFromServer() {
    fetchprogressDialog = ProgressDialog.show(getActivity(), "", getActivity().getResources().getString(R.string.profile_info));
    errorNetworkMessageHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message arg0) {
            ApplicationUtil.showAlertDialog( TalbevelProfileEdit.this.context, ApplicationUtil.getApplicatioContext().getResources().getString(
                    R.string.CHECK_INTERNET_CONNECTION) ).show();
            return false;
        }
    });
        Thread t = new Thread(new Runnable() {
            public void run() {

                try {
                    if (ApplicationUtil.checkInternetConn(context))
                    {
                        INetworkService syncService = SyncManager.getSyncManagerInstance().getSyncInstance(LoginTokenSyncService.class);

                        if ( syncService != null )
                        {
                           syncService.setContext(context);
                           syncService.setInput();
                           syncService.setModuleType("editprofile");
                        }
                        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(syncService);
                    } else {
                        if(fetchprogressDialog != null)
                            fetchprogressDialog.dismiss();

                        errorNetworkMessageHandler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    printLog.exception(e);
                    if (fetchprogressDialog != null)
                        fetchprogressDialog.dismiss();
                }
            }
        });
        t.start();
  }

    /**
     * The menu is cleared first so repeated openings do not stack items. Item ids 0 and 1 must
     * match the cases in onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.clear();
        MLog.info( "profile pic id is first called" + v.getId() );
        if ( v.getId() == R.id.editprofileimagelinear )
        {
            menu.setHeaderIcon(android.R.drawable.ic_menu_more);
            menu.setHeaderTitle(R.string.sethdrTitle_talbevelProfileEdit);

            menu.add(0, 0, 0, R.string.gallery);
            menu.add(0, 1, 0, R.string.camera);
            MLog.info( "profile pic id is matched" + v.getId() );
        }
        else
        {
            MLog.info( "profile pic id is not match--" + v.getId() );
        }
    }
    /**
     * Item 0 starts the gallery pick and item 1 the camera, each with a request code that
     * onActivityResult checks. The gallery launch is skipped when isAdded is false. The method
     * returns true for every item, so no other handler sees the selection.
     */
    @Override
    public boolean onContextItemSelected( MenuItem item )
    {
        int imageSelectedMode = item.getItemId();
        switch (imageSelectedMode)
        {
            case 0:
                // Image from gallery
                MLog.info("profile pic from gallery");
                ApplicationConstant.THIRD_PART_INVOKE = true;
                Intent gallery = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                if(isAdded()){
                startActivityForResult(gallery, RESULT_LOAD_IMAGE);}
                break;
            case 1:
                // Image from camera
                MLog.info("profile pic from camera");
                ApplicationConstant.THIRD_PART_INVOKE = true;
                Intent camera_pic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(camera_pic, CAMERA_PIC_REQUEST);
                break;
            case 2:
                // default dummy image
                profileImage.setImageResource( R.drawable.user_default );
                break;
        }
        return true;
    }

    /**
     * handlerUpdate is created on the calling thread's looper, so showProfile must run on the main
     * thread, as it does from onCreateView and showProfileHandler. The enrollment number is read
     * first because handlerUpdate's message decides from it whether the enrollment row stays
     * visible.
     */
    private void showProfile() {
         handlerUpdate = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message arg0) {
                if (participantListDTO != null)
                {
                    firstNameTxt.setText( participantListDTO.getFirstName() );
                    textValfirstname_edit.setText(participantListDTO.getFirstName());

                    mobileNumber.setText( participantListDTO.getPhone1() );
                    textValmob_edit.setText( participantListDTO.getPhone1() );

                    lastNameTxt.setText( participantListDTO.getLastName() );
                    textVallastname_edit.setText( participantListDTO.getLastName() );
                    if(enrollmentString != null){
                        enrollmentNumber.setText( enrollmentString );
                    }else{
                        enrollmentNumberLinearLayout.setVisibility(View.GONE);
                    }

                    emailTxt.setText( participantListDTO.getEmail() );
                    textValemail_edit.setText(participantListDTO.getEmail());
                    serverUrlName.setText(ApplicationConstantBase.SERVICE_URL);
                    if(participantListDTO.getCity() != null && !participantListDTO.getCity().equalsIgnoreCase("") && !participantListDTO.getCity().equalsIgnoreCase("null")) {
                        cityTxt.setText(participantListDTO.getCity());
                        textValCity_edit.setText(participantListDTO.getCity());
                    }

                    MLog.info("userfirst name is----->  "+firstname);
                }

                return false;
            }
        });

        UserEntity userEntity = new UserEntity();
        participantListDTO = new ParticipantListDTO();
        try
        {

            // When several user_setting rows match, the last row decides. A null, "null" or empty
            // value gives "", which still counts as found and keeps the row visible.
            ArrayList<ArrayList<String>> settingData = ApplicationUtil.getInstance().uploadListFromDB( "user_setting", new String[] { "enrollment_number" }, "user_id='"+ApplicationUtil.userId+"'",context );
           
            if ( settingData != null && settingData.size()>0 )
            {
                for ( int i=0;i<settingData.size();i++ )
                {
                    ArrayList<String> rowKey = settingData.get(i);
                    if(rowKey.get( 0 ) != null && !rowKey.get( 0 ).equalsIgnoreCase( "null" ) && !rowKey.get( 0 ).equals(""))
                    {
                        enrollmentString  = rowKey.get(0);
                    }
                    else
                    {
                        enrollmentString ="";
                    }

                }
            }
            
            // If getUserInfo throws, the empty DTO created above stays in participantListDTO and
            // the handler message is not sent.
            participantListDTO = userEntity.getUserInfo();
            handlerUpdate.sendEmptyMessage(0);

        }
        catch (Exception e) {
            e.printStackTrace();
             ApplicationUtil.loggerInfo( e );
        }
        
        String imagePath = "";

        // Difference key 3 stores the picture under the course id and every other key under the
        // user id. A missing file falls back to the default drawable, so a picture is shown either
        // way.
        if(ApplicationUtil.checkApplicationDifferenceKey(context)==3){
            imagePath = File.separator + DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME
                    +File.separator + participantListDTO.getCourseId() + File.separator + "user.PNG";
        }else {
            imagePath = File.separator + DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME
                    + File.separator + ApplicationUtil.userId + File.separator + "user.PNG";
        }
        
        File file = new File( imagePath );
        if (file.exists())
        {
            bitmapImg = BitmapFactory.decodeFile( file.getAbsolutePath() );
            

        }
        else
        {
             bitmapImg = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.user_default);
        }

        if (bitmapImg != null) {
            profileImage.setImageBitmap( bitmapImg );
        }

        MLog.info("user id from on compose page" +ApplicationUtil.userName);
        
    }
    
    protected void showCustomDialog(String string, String dialogtext) {
				
				if(string=="lastname")
		{
			int length = textVallastname_edit.getText().length();
		}
	}

/**
 * The checks run in this order and the first match decides. A local part of only digits, dots,
 * underscores or hyphens before a lowercase single-dot domain is rejected. So is the change
 * domain below. Any other lowercase single-dot domain is accepted. Anything else is accepted only
 * if Patterns.EMAIL_ADDRESS matches, for example a domain with two dots or capital letters. Null
 * or empty returns false. Only an accepted address sets isEmailDialogShown.
 */
boolean checkEmailCorrect( String myEmailID ) {
    if (myEmailID != null && !myEmailID.equals("")) {
        // The first rule wins over the third: an address rejected here is never accepted later in
        // this method, even though it also fits the third pattern.
        if (myEmailID.matches( "[0-9._-]+@[a-z]+\\.[a-z]+" )) {
            MLog.warn("apk update email contain number in starting" );
            return false;
        } else if (myEmailID.matches( "[a-zA-Z0-9._-]+@change\\.[a-z]+" )) {
            MLog.warn("apk update email contains change.com");
            return false;
        } else if (myEmailID.matches( "[a-zA-Z0-9._-]+@[a-z]+\\.[a-z]+" )) {
            MLog.warn("apk update email is correct pls proceed");
            isEmailDialogShown = true;
            return true;
        } else if (!TextUtils.isEmpty( myEmailID ) && Patterns.EMAIL_ADDRESS.matcher( myEmailID ).matches()) {
            isEmailDialogShown = true;
            return true;
        } else {
            MLog.warn ( "apk update profile email is inside else" + myEmailID);
            return false;
        }
    } else {
        MLog.info ( "update profile validate false" + myEmailID);
        return false;
    }
}

/**
 * Accepts at most one leading '+', ',', '#', '*' or digit, then 1 to 19 digits, so "+12345" passes
 * and "12-34" fails. A failure also shows a toast. A null argument throws NullPointerException.
 */
boolean checkPhoneNo(String myPhoneNo){
    String patternStr = "^[+,#,*,[0-9]]?[0-9]{1,19}$";
    if (!myPhoneNo.matches(patternStr) ){
        Toast.makeText(context, R.string.Validator_PHONENO, Toast.LENGTH_SHORT).show();
        MLog.info("update profile validate  phone false" + myPhoneNo);
        return false;
    }else{
        MLog.info("update profile validate  phone true" + myPhoneNo);
        return true;

    }
}

    /**
     * The analytics event is sent for every result, cancelled ones included. Each source ends the
     * same way: a 180 by 180 copy, aspect ratio not kept, is written as user.PNG in the user's
     * folder and image_updated_flag is set. The upload starts only with a non-empty access token
     * and a connection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );
        try {
            sendAnalyticEventDataFireBase("Talbevel Profile ", "", "Profile Pic Changed", "Update", "action_performed");
           
           
            if ( requestCode == CAMERA_PIC_REQUEST )
            {
                MLog.info( "inside camera request code" );
                if ( resultCode == getActivity().RESULT_OK )
                {
                    if(data!=null){
                        MLog.info( "inside camera request code data not null" );
                    // Without an output URI, the camera app returns only a small thumbnail bitmap
                    // in the "data" extra, and that thumbnail is what gets scaled and saved.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    MLog.info("inside camera bitmap image======> " + bitmap);

                    Bitmap b = Bitmap.createScaledBitmap(bitmap, 180, 180, false);
                    profileImage.setImageBitmap( b );


                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument 40 has no effect on the bytes
                    // written.
                    b.compress(Bitmap.CompressFormat.PNG, 40, stream);

                    MLog.info("byte array of camera image is------> "+stream);
                    Bitmap camimage = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.toByteArray().length);
                    MLog.info("bitmap campera image is--------->  " + camimage);
                    
                    
                    
                    // mkdirs creates any missing parent folders, so the user folder can be created
                    // even when the app folder is missing.
                    String profileImageDir= DBAdapter.SD_CARD+ File.separator+ ApplicationConstant.FOLDER_NAME;
                    File profilepicdir = new File(profileImageDir);
                    
                    if(!profilepicdir.exists()){
                        profilepicdir.mkdirs();
                    }
                    String profilepicfilepath= DBAdapter.SD_CARD+ File.separator+ ApplicationConstant.FOLDER_NAME +File.separator+ ApplicationUtil.userId;
                    
                    File profileImageFile=new File(profilepicfilepath);
                    if(!profileImageFile.exists()){
                        profileImageFile.mkdirs();
                        
                    }
                    File picImageFile=new File(profileImageFile, "user.PNG");
                    
                        FileOutputStream fileOutStream=null;
                        try
                        {
                            MLog.info( "going to write file on camera" );
                            fileOutStream = new FileOutputStream( picImageFile );
                            fileOutStream.write( stream.toByteArray() );
                            fileOutStream.close();
                            ContentValues userProfileDataValues = new ContentValues();
                            userProfileDataValues.put( "image_updated_flag", "1" );
                            UserEntity userEntity = new UserEntity();
                            userEntity.updateUserDataInDB( userProfileDataValues );
                            if ( ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals( "" ) )
                            {
                                if(ApplicationUtil.checkInternetConn(context))
                                {
                                    INetworkService syncService = SyncManager.getSyncManagerInstance()
                                            .getSyncInstance( UploadUserProfilePictureService.class );

                                    if ( syncService != null )
                                    {
                                        syncService.setContext( context );
                                        syncService.setInput();
                                    }

                                    SyncEventManager.getSyncEventManagerInstance()
                                            .fireEventStartNetworkService( syncService );

                                }
                            }

                        }
                        catch ( IOException excep )
                        {
                            excep.printStackTrace();
                             ApplicationUtil.loggerInfo( excep );
                        }
                        catch ( Exception exp )
                        {
                            exp.printStackTrace();
                             ApplicationUtil.loggerInfo( exp );
                        }
                        finally {
                            try {
                                if ( fileOutStream != null )
                                    fileOutStream.close();
                                stream.close();
                               
                                
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                }
                }
                else
                {
                    MLog.info("user has cancelled pic ");
                }
            }
             else if ( requestCode == RESULT_LOAD_IMAGE )
            {
                if ( resultCode == getActivity().RESULT_OK )
                {
                    if(data!=null){
                        MLog.info( "profile pic from gallery is done" );
                    // URI of the picked image
                    Uri pickedImage = data.getData();
                    // Resolve the picked image path through the content resolver
                    String[] filePath = { MediaStore.Images.Media.DATA };
                    MLog.info( "profile pic from gallery is selected image is--->" + pickedImage );
                    Cursor cursor = context.getContentResolver().query(pickedImage, filePath, null, null, null);
                    String imagePath;
                    if ( cursor != null )
                    {
                        try {
                            cursor.moveToFirst();
                            imagePath = cursor.getString(cursor.getColumnIndex(filePath[0]));
                        } finally {
                            cursor.close();
                        }
                    }
                    else
                    {
                        imagePath = pickedImage.getPath();
                    }

                    MLog.warn( "Selected image edit image path-" + imagePath );
                    File imageFile = new File(imagePath);

                    if (imageFile.exists() ) {
                        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());

                        // A file that BitmapFactory cannot decode is only logged; nothing is shown
                        // or saved.
                        if (bitmap == null) {
                            MLog.info("images from content folder");
                        } else {
                            Bitmap b = Bitmap.createScaledBitmap(bitmap, 180, 180, false);
                            // The view shows the full-size original decoded again, while the saved
                            // file holds the 180 by 180 copy.
                            profileImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));

                            ByteArrayOutputStream stream_gallery = new ByteArrayOutputStream();
                            b.compress(Bitmap.CompressFormat.PNG, 40, stream_gallery);
                            Bitmap camimage = BitmapFactory.decodeByteArray(stream_gallery.toByteArray(), 0, stream_gallery.toByteArray().length);
                            MLog.info("profile pic from gallery bitmap campera image is--------->  " + camimage);


                            String profileImageDir = DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME;
                            File profilepicdir = new File(profileImageDir);

                            if (!profilepicdir.exists()) {
                                profilepicdir.mkdirs();
                            }
                            String profilepicfilepath = DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationUtil.userId;

                            File profileImageFile = new File(profilepicfilepath);
                            if (!profileImageFile.exists()) {
                                profileImageFile.mkdirs();

                            }
                            File picImageFile = new File(profileImageFile, "user.PNG");

                                FileOutputStream fileOutStream = null;
                                try {

                                    fileOutStream = new FileOutputStream(picImageFile);
                                    fileOutStream.write(stream_gallery.toByteArray());
                                    fileOutStream.close();
                                    ContentValues userProfileDataValues = new ContentValues();
                                    userProfileDataValues.put("image_updated_flag", "1");
                                    UserEntity userEntity = new UserEntity();
                                    userEntity.updateUserDataInDB(userProfileDataValues);
                                    if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {

                                        if(ApplicationUtil.checkInternetConn(context))
                                        {
                                            INetworkService syncService = SyncManager.getSyncManagerInstance()
                                                    .getSyncInstance(UploadUserProfilePictureService.class);

                                            if (syncService != null) {
                                                syncService.setContext(context);
                                                syncService.setInput();
                                            }

                                            SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(syncService);

                                        }
                                    }

                                } catch (IOException excep) {
                                    excep.printStackTrace();
                                     ApplicationUtil.loggerInfo( excep );
                                } catch (Exception exp) {
                                    exp.printStackTrace();
                                     ApplicationUtil.loggerInfo( exp );
                                } finally {
                                    try {
                                        if (fileOutStream != null)
                                            fileOutStream.close();
                                        stream_gallery.close();


                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                        }

                    }
                    }
                }
            }
        } catch (Exception e) {
             ApplicationUtil.loggerInfo( e );
        }
    }
   
    /**
     * The help page address comes from the editProfileHelpUrl string resource and is read through
     * the stored context.
     */
    @Override
    protected void setHelpURL() {
        this.helpWebURL = this.context.getString( R.string.editProfileHelpUrl );
    }

    @Override
    public void startWorker(ISyncWorkerService iSyncWorkerService, boolean b) {

    }

    /**
     * Only the worker named GET_USER_TOKEN matters. Success and failure post the same message, so
     * in first-login mode the progress dialog closes and the local profile is shown either way.
     * Posting through the handler moves the UI work onto the main thread.
     */
    @Override
    public void workerSucceed(ISyncWorkerService iSyncWorkerService) {
        if(iSyncWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.GET_USER_TOKEN)) {
            showProfileHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService iSyncWorkerService) {
        if(iSyncWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.GET_USER_TOKEN)) {
            showProfileHandler.sendEmptyMessage(0);
        }
    }



    /**
     * Gets the sticky battery broadcast once registerReceiver runs. getBatteryLevel unregisters
     * it, so each registration records one reading.
     */
    BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent) {
            batteryLevel = getBatteryLevel(intent);
        }
    };

    public void registerReceiver() {
        IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(batteryLevelReceiver, batteryLevelFilter);
    }

    /**
     * Missing extras give -1 and a reading of 0. Otherwise level / scale * 100: level 3 with scale
     * 5 gives 60.0.
     */
    public float getBatteryLevel(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        printLog.d("Device Security currentLevel--", "" + level);
        printLog.d("--scale--", "" + scale);
        float val;
        if (level < 0 || scale <= 0) {
            val = 0f;
        } else {
            val = ((float) level / (float) scale) * 100.0f;
        }

        printLog.d("Device Security batteryval--", "" + val);
        context.unregisterReceiver(batteryLevelReceiver);
        return val;
    }

    /**
     * Reads the user through the outer context, stores the DTO with setResDTO so other screens can
     * use it, and then posts the picture refresh broadcast.
     */
    private void refreshScreen( String refreshString, Context context )
    {


        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserEntity userEntity = new UserEntity(TalbevelProfileEdit.this.context);
                    ParticipantListDTO resultDTO = new ParticipantListDTO();
                    resultDTO = userEntity.getUserInfo();
                    ApplicationUtil.getInstance().setResDTO(resultDTO);
                    profileBroadcastHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        thread.start();




    }

    /**
     * The parts are joined without separators in the order shown, and the joined string is
     * returned as getActualString makes it.
     */
    private String getDeviceLocalToken(long timeStamp,Context context){
        // <username><IMEI><seed><timestamp>
        String deviceCode = ApplicationUtil.fetchDeviceIMEI(context);
        String URL = ApplicationUtil.userName+deviceCode+ "<DEVICE_TOKEN_SEED>"+timeStamp;
        MLog.info("prefeidned string is generated");
        URL = ApplicationUtil.getActualString(URL);
        return URL;

    }

    /**
     * Frees the bitmap decoded by showProfile; any error while recycling is only logged.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (bitmapImg != null) {
                bitmapImg.recycle();
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo( e );
        }
    }

    @Override
    public boolean onBackPressedFragment()
    {
        // Always returns false. The only effect is recording in TALBEVEL_PROFILE_EDIT_BACK whether
        // back was pressed during first login.
        if ( bundle != null && bundle.getString( "Login" ).equals( "login" ) )
        {
            ApplicationUtil.TALBEVEL_PROFILE_EDIT_BACK = true;
            return false;
        }
        else
        {
            ApplicationUtil.TALBEVEL_PROFILE_EDIT_BACK = false;
            return false;
        }
    }

    /**
     * Each login-flow step reads an int from LOGIN_FLOW_DATA that defaults to 1, and 2 means skip
     * the step. The first step not set to 2 opens. For example, terms 2 with social 1 opens the
     * social media screen with pBundle, and all four set to 2 open SessionFormatCourse. Only the
     * terms step finishes through openClassFinish.
     */
    private void dynamicNextScreenNavigation(Bundle pBundle) {
        SharedPreferences fetchTermsUrl = context.getSharedPreferences(ApplicationConstantBase.LOGIN_FLOW_DATA, Context.MODE_PRIVATE);
        int termsUrlData = fetchTermsUrl.getInt(ApplicationConstantBase.TERMS_CONDITION_PREF_VALUE, 1);
        int socialMediaData = fetchTermsUrl.getInt(ApplicationConstantBase.SOCIAL_PREF_VALUE, 1);
        int welcomeScreenData = fetchTermsUrl.getInt(ApplicationConstantBase.WELCOME_PREF_VALUE, 1);
        int sponsorListData = fetchTermsUrl.getInt(ApplicationConstantBase.SPONSOR_PREF_VALUE, 1);
        if (termsUrlData != 2) {
            ApplicationUtil.openClassFinish(context,"TalbevelTermsAndConditionsFragment", pBundle);

        } else if (socialMediaData != 2) {
            ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
            Bundle bundle = new Bundle();
            bundle.putBoolean("FIRST_LOGIN", true);
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSocialMediaFragment", pBundle);

        } else if (welcomeScreenData != 2)
        {
            ApplicationUtil.openTeacherStudentNavigationFragment(context,"TalbevelConferenceWelcomeFragment",null);

        } else if (sponsorListData != 2) {
            Bundle b = new Bundle();
            b.putString("FROM_WELCOME","YES");
            b.putString("previousfragment","Welcome Screen");
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceSponsorList",b);

        } else {
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "SessionFormatCourse",null);
        }
    }

    private void checkCameraPermission() {}

}
