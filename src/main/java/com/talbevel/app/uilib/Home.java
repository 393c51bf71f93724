package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.talbevel.app.adapter.MyCustomToggleListener;
import com.talbevel.app.adapter.RightNavigationCourseListAdapter;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.animation.SimpleWebView;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.bean.ApplicationMenuDTO;
import com.talbevel.app.bean.ChatRoomDto;
import com.talbevel.app.bean.MenuSectionItems;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.bean.SearchArrDTO;
import com.talbevel.app.bean.SearchListArrayDTO;
import com.talbevel.app.customui.CustomDialogClass;
import com.talbevel.app.customui.TooltipWindow;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.entities.NotificationEntity;
import com.talbevel.app.entities.SearchEntity;
import com.talbevel.app.entities.TeacherGradeEntity;
import com.talbevel.app.entities.UserChatEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.IOnFocusListenable;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.interfaces.OnHomePressedListener;
import com.talbevel.app.logger.TalbevelLogger;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.threadmanagement.ThreadManager;
import com.talbevel.app.uilib.databinding.TalbevelPopupDialogStudentBinding;
import com.talbevel.app.uilib.databinding.TalbevelPopupDialogUniversityBinding;
import com.talbevel.app.update.AppUpdater;
import com.talbevel.app.update.enums.Display;
import com.talbevel.app.update.enums.UpdateFrom;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationConstantTeacher;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.HomeWatcher;
import com.talbevel.app.util.ModuleLabelSingleton;
import com.talbevel.app.util.PhoneCallListener;
import com.talbevel.app.util.StorageUtils;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.SyncStripHandler;
import com.talbevel.app.views.FontPreference;
import com.talbevel.app.views.FontStyle;

import de.hdodenhof.circleimageview.CircleImageView;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Main screen activity. It also receives sync events, navigation drawer selections, back presses
 * from ModuleActivity, touches, clicks and the selected-item callback from
 * TalbevelDirectionHelpImplActivity.
 *
 * Main navigation activity hosting the left and right navigation drawers.
 *
 * Landing activity that holds the message handlers used to switch screens after login, sync and
 * notification events.
 *
 * The main activity: it hosts the left navigation drawer with notification badges, the right
 * course drawer and the header search bar. It also receives sync and navigation callbacks.
 *
 * Activity that hosts the left navigation drawer and the current ModuleActivity fragment, and
 * routes each drawer selection to a screen through ApplicationUtil.
 *
 * Hosts the app's screens and drawers, and reacts to sync events, navigation-drawer picks, touches
 * and clicks. It decides back-press handling from the id of the visible screen and from global
 * one-shot flags.
 *
 * Home : common controller activity for the home screens of student & teacher; it also routes notification
 * intents to the matching screen.
 *
 * Main navigation activity. Several helpers update the shared static settings in
 * ApplicationConstantBase and ApplicationUtil, so the order in which they run decides which values
 * the views see.
 *
 * Hosts the left navigation drawer and a right content drawer. The right drawer shows one of four
 * panels, picked by the button that opened it. Lock modes, button visibility and the toggle
 * indicator depend on the code of the current screen kept in visibleFragment.
 *
 * Activity hosting the main fragments; each time a fragment reports itself visible, the toolbar,
 * drawer and floating button are reset to match its constant.
 *
 * Main activity: it hosts the navigation drawer and the right-hand course list, and switches
 * toolbar buttons per screen id through kidsSwitchFunction.
 *
 * Home screen activity that listens for sync events, navigation drawer selections, touches and
 * clicks. It reshapes its shared toolbar buttons and right-hand course list according to an
 * integer code for the screen being shown.
 *
 * Main screen activity. It builds the left navigation menu from menuLabelList, handles logout and
 * loads the course list for the right navigation drawer.
 */
@SuppressWarnings("all")
public class Home extends AppCompatActivity implements ISyncWorkerSubscriber,
        NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface, View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {

    public static final String home_showcaseId = "Home_Activity";
    public static Boolean registerUserFlag = false;
    public static Handler gcmRegisterHanlder;
    public static TalbevelProgressDialog updateContinueDialog;
    public Dialog dialog;
    boolean isONHomeScreen = false, enableSecurityMethodCallEnable = false;
    public List<SearchArrDTO> searchDataMainList;
    public SearchView searchView;
	public Logger MLog = Logger.getLogger(Home.class);
    public TalbevelProgressDialog progressDialog, progressDialogZ;
    protected ParticipantListDTO resDto = new ParticipantListDTO();
    CircleImageView profileImage;
    LocalBroadcastManager localBroadcastManager;
    private String language;
    private SharedPreferences sharedPreferencesSignup, prefs;
    private String is_Update_Done;
    private CustomAnimatedImageButton searchSettingBtn;
    private Boolean isTeacherApplication;
    private ImageButton fab;
    private ArrayList<ChatRoomDto> chatRoomDbList;
    boolean is_first, isBound;

    private TalbevelPrintLog printLog;
    /**
     * Tracks receivers registered with localBroadcastManager. onDestroy and isReceiverRegistered
     * read this list, so remove an entry whenever its receiver is unregistered.
     */
    private List<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();

    /**
     * Can be null, for example before any fragment is attached, so every call on it in this class
     * is guarded by a null check.
     */
    public ModuleActivity selectedFragment;
    // Id of the screen currently shown
    private int visibleFragment;
    private ArrayList<ArrayList<String>> countMenuData;

    private TalbevelDirectionHelpImplActivity fragmentInstance;

    public String dateStr;

    /**
     * Keeps the callback passed in, so later showcase calls go to that instance.
     */
    @Override
    public void initializeIshowCaseListener(TalbevelDirectionHelpImplActivity iShowCaseViewListener1) {
        this.iShowCaseViewListener1 = iShowCaseViewListener1;
    }

    public ViewSwitcher viewSwitcher;
    public String previousLogin;

    private ArrayList<ArrayList<String>> ApplicationDBList = new ArrayList<ArrayList<String>>();
    private ArrayList<ApplicationMenuDTO> menuLabelList;
    private String labelkey;
    private SearchListArrayDTO searchDBElemntList;

    private int RESULT_ENABLE = 1;
    private Handler updateServerUrlHandler, checkEmailAgreementDoneHandler, launchLoginHandler, errorhandler, logoutProgressHandler, menuItemsHandler, searchHandler, menuBadgeHandler;
    private Handler acceptedDoneHandler, courseListHandler, handleNavigation, handlerNavigate, universityThemeHandler, userOpenNotification, userRenderHandler;
    public String practiceString = "practice", liveString = "live";
    public String version = "";

    private float lastTranslate = 0.0f;

    String discussionName = "", discussionId = "", fourmId = "";

    private ArrayList<String> moduleCheckboxList = new ArrayList();
    private Boolean selectedTopicFlag = false, selectedQuizFlag = false, selectedAssignFlag = false, selectedSurveyFlag = false, selectedForumFlag = false, selectedCourseFlag = false, selectedMessageFlag = false, selectedAdminMessageFlag = false, selectedParticipantNameFlag = false, selectedAdminParticipantNameFlag = false, notNavigated = true, isRightDrawerOpened = false, navigationItemSelected = false, isMovedFromNavigationDrawer = false;
    private Boolean isRightNavigationCourseFetchStarted = false;

    View view;
    FrameLayout fragment_view, frameContent;
    private LinearLayout coursetTypeFilter;
    //layout for filtering the course type
    private  CustomAnimatedRelativeLayout coursetTypeFilterLayout;
    private ExpandableListView coursetypeexpandview;
    public View clickedViewId = null;
    public int clickedViewPosition = -1;
    public String color_2 = "";

    CustomAnimatedImageViewLayout activityNav, settingNav;
    LinearLayout activitywallLinearlayout;
    private AlarmManager am;
    AppBarLayout appBarLayout;
    TextView assignTextView, floatingTextCounter;
    private Bitmap bitmapImg;
    private Context context;
    /**
     * Right-hand course list; its adapter is rebuilt by the course-list cases in
     * kidsSwitchFunction.
     */
    ListView courseListView;
    DrawerLayout drawer, drawerLayoutRight;
    private RelativeLayout headerRelativeLayout, mainLayoutLogin, relativeLayoutFloating;
    private ImageView imageViewLogo, imgTalbevelHeader, settingCourseButton, unversityLogo;
    private InternetConnectivityReceiver internetRecieverForNaugatAndAbove;
    private ComponentName mDeviceAdminSample;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Locale myLocale;
    NavigationView navViewRight, navigationView;
    private PendingIntent pi;
    private CustomAnimatedTextView syncNavRunning;
    SyncStripHandler syncStripHandler;
    private TooltipWindow tipWindow;
    Toolbar toolbar;
    private SimpleAlphaAnimatedTextView topHeaderText;
    SimpleWebView webView;

    IShowCaseViewListener iShowCaseViewListener;

    IShowCaseViewListener iShowCaseViewListener1;

    public int REQUEST_CODE = 1001;
    /**
     * Both flags use 0 for not done, and isEmailIdConfirmed uses 1 for confirmed. Their values
     * decide which screen the email-agreement handler opens.
     */
    int isEmailIdConfirmed = 0, isTermsAndconditionAccepted = 0;

    private String serverUrl = "";
    Messenger myService = null;
    /**
     * isBound follows myService: true while a Messenger is held, false and null once the service
     * disconnects.
     */
    private ServiceConnection myConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            myService = new Messenger(service);
            isBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            myService = null;
            isBound = false;
        }
    };


    private HomeWatcher mHomeWatcher;

    BroadcastReceiver mScreenStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // THIRD_PART_INVOKE is set only for ACTION_SCREEN_ON, but the home-button flag below
            // is set for every action this receiver gets.
            if (intent.getAction().equalsIgnoreCase(Intent.ACTION_SCREEN_ON)) {
                ApplicationConstant.THIRD_PART_INVOKE = true;
            }
            ApplicationConstant.setHomeButtonPressed(true);
        }
    };

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("com.refresh.syncdone")) {
                    try {
                        // The header is looked up again on each broadcast. Each badge update has
                        // its own catch, so a missing header view is logged and the other actions
                        // still run.
                        navigationView = (NavigationView) findViewById(R.id.nav_view);
                        view = navigationView.getHeaderView(0);
                        ((CustomAnimatedTextView) view.findViewById(R.id.setting_badge)).setVisibility(View.GONE);

                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }
                } else if (intent.getAction().equals("com.refresh.syncstarted")) {
                    try {
                        navigationView = (NavigationView) findViewById(R.id.nav_view);
                        view = navigationView.getHeaderView(0);
                        ((CustomAnimatedTextView) view.findViewById(R.id.setting_badge)).setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }
                } else if (intent.getAction().equals("com.refresh.profilePic")) {
                    loadUserProfile();
                } else if (intent.getAction().equals("com.loadcourse")) {
                    // A course fetch starts only when listCourses is non-null and
                    // isRightNavigationCourseFetchStarted is false; a null list skips the refresh.
                    if (listCourses != null && (listCourses.size() == 0 || listCourses.size() > 0)) {
                        if (!isRightNavigationCourseFetchStarted) {
                            new GetCourseData().execute();
                        }
                    }
                } else if (intent.getAction().equals("com.refreshuser_info")) {
                    loadUserProfile();
                } else if (intent.getAction().equals("com.message_update.notification")) {
                    // The button is made visible again only when it is INVISIBLE now and
                    // visibleFragment is one of the listed values. Difference key 3 keeps it
                    // hidden even then.
                    if (ApplicationUtil.getInstance().getFab().getVisibility() == View.INVISIBLE) {
                        if (visibleFragment == 3 || visibleFragment == 4 || visibleFragment == 5 || visibleFragment == 6 || visibleFragment == 8 || visibleFragment == 11 || visibleFragment == 12 || visibleFragment == 14 || visibleFragment == 15 || visibleFragment == 17 || visibleFragment == 18 || visibleFragment == 19 || visibleFragment == 27 || visibleFragment == 30 || visibleFragment == 36 || visibleFragment == 38 || visibleFragment == 45 || visibleFragment == 43) {
                            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                                ApplicationUtil.getInstance().getFab().setVisibility(View.INVISIBLE);
                            } else {
                                ApplicationUtil.getInstance().getFab().setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // The shown count is read back from the text and increased, so "4" becomes 5.
                    // It is saved with commit() before the view changes. Non-numeric text throws;
                    // the outer catch logs it, and nothing is saved or shown.
                    int i = Integer.parseInt(floatingTextCounter.getText().toString()) + 1;
                    prefs.edit().putInt("notification_counter", i).commit();
                    floatingTextCounter.setText(String.valueOf(i));
                } else if (intent.getAction().equalsIgnoreCase("com.leftmenu.org")) {
                    // The extra is passed on unchecked, and setOrganisationLogo needs a non-null
                    // path.
                    setOrganisationLogo(intent.getStringExtra("file_path"));
                } else if (intent.getAction().equalsIgnoreCase("com.refresh.university")) {
                    MLog.warn("Path to set the theme color of the university");
                    setUniversityLogo(intent.getStringExtra("university_file_path_local"));
                    // The logo is set before the theme.
                    setUniversityTheme();
                }
                // This test is outside the else-if chain, so a menu refresh is checked on its own.
                // Menus load on a new thread, so onReceive returns without waiting for them.
                if (intent.getAction().equals("com.refresh.menu")) {
                    printLog.d("module menu ", "module menu refresh called");
                    try {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadApplicationMenus();
                            }
                        }).start();
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }
                }
            } catch (Exception e) {
                printLog.exception(e);
            }
        }
    };

    private ImageView webViewFragmentButton;


    //left navigation header layout element
     LinearLayout leftForPro;
    //list to store all course item details
    private  ArrayList<ArrayList<String>> listCourses;
    /**
     * Column 0 of each row is listed in the absent notification, and column 1 is matched against
     * course_server_id.
     */
    ArrayList<ArrayList<String>> courseList = new ArrayList<>();

    //Adapter settings to access right navigation
     RightNavigationCourseListAdapter rightNavigationCourseListAdapter;

    MyCustomToggleListener myCustomToggleListener, mtoggle;

    private BroadcastReceiver updateBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("com.updateapk.progress")) {
                    // Only an intent carrying a "progress" extra changes the update dialog; any
                    // other intent is only logged.
                    if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("progress")) {//Handling null pointer exception
                        int progress = intent.getExtras().getInt("progress");
                        // A progress of -1 closes the dialog. Any other value updates it only
                        // while it is showing, so a closed dialog is never reopened.
                        if (progress != -1) {
                            if (updateContinueDialog != null && updateContinueDialog.isShowing()) {
                                updateContinueDialog.setProgress(progress);
                            }
                        } else {
                            if (updateContinueDialog != null)
                                updateContinueDialog.dismiss();
                        }
                    } else {
                        printLog.d("com.updateapk.progress", "prefs received");
                    }
                } else {
                    printLog.d("home activity ", " prefs not matched broadcast");
                }
            } catch (Exception e) {
                printLog.exception(e);
                // The dialog is closed on any failure, so it is not left on screen.
                if (updateContinueDialog != null)
                    updateContinueDialog.dismiss();
            }
        }
    };

    /**
     * Saves the path under "logoPath" in the "UniversityLogo" preferences and then updates the
     * header logo. filePath must be non-null: it is written first and then compared with "".
     */
    private void setOrganisationLogo(String filePath) {

        // The path is stored before the view is touched, so an empty path is saved as well.
        SharedPreferences sharedPreferences = getSharedPreferences("UniversityLogo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("logoPath", filePath);
        editor.apply();

        // With an empty path, the logo comes from the file at checkUniveristyLogoPath() only when
        // BUILD_CONFIG is 0 and EMAIL_LOGIN is 1. If that file is missing, the current image
        // stays. Every other setup gets the built-in header drawable.
        if (filePath.equalsIgnoreCase("")) {
            if (ApplicationConstantBase.BUILD_CONFIG == 0) {

                if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                    if (ApplicationUtil.checkUniveristyLogoPath().exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(ApplicationUtil.checkUniveristyLogoPath().getAbsolutePath());
                        unversityLogo.setImageBitmap(bitmap);
                    }

                } else {

                    unversityLogo.setImageResource(R.drawable.universityheaderlogo);

                }
            } else {
                unversityLogo.setImageResource(R.drawable.universityheaderlogo);
            }
        } else {
            // With a non-empty path, BUILD_CONFIG 0 with EMAIL_LOGIN 1 still uses the
            // checkUniveristyLogoPath() file, not the path given. Every other setup decodes
            // filePath itself.
            if (ApplicationConstantBase.BUILD_CONFIG == 0) {

                if (ApplicationConstantBase.EMAIL_LOGIN == 1) {

                    if (ApplicationUtil.checkUniveristyLogoPath().exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(ApplicationUtil.checkUniveristyLogoPath().getAbsolutePath());
                        unversityLogo.setImageBitmap(bitmap);
                    }

                } else {
                    // The logo is looked up inside the view field, so view must already hold a
                    // layout that contains university_header_logo.
                    unversityLogo = (ImageView) view.findViewById(R.id.university_header_logo);

                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);

                    // Layout params are in pixels, so the height becomes 100 px whatever the
                    // screen density. requestLayout() makes the new height take effect.
                    unversityLogo.getLayoutParams().height = 100;
                    unversityLogo.requestLayout();

                    unversityLogo.setImageBitmap(bitmap);
                }

            } else {
                // Same as the branch above: find the logo in view, decode the given file and fix
                // the height at 100 px.
                unversityLogo = (ImageView) view.findViewById(R.id.university_header_logo);

                Bitmap bitmap = BitmapFactory.decodeFile(filePath);

                unversityLogo.getLayoutParams().height = 100;
                unversityLogo.requestLayout();

                unversityLogo.setImageBitmap(bitmap);
            }
        }
    }

	private class ClientWebView extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets this WebView load the URL itself instead of passing it to
			// another app.
			return false;
		}
	}


	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4)
		{
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		sharedPreferencesSignup = context.getSharedPreferences(
				"signupdata", Activity.MODE_PRIVATE);

		isTeacherApplication = ApplicationUtil.checkApplicationPackage(context);

		//to make log file
		TalbevelLogger talbevelLogger = new TalbevelLogger();
		// The log file path is internal storage, then the folder name, then the log file name. The
		// logger is configured before MLog is first used by the storage check and the notification
		// cancel further down.
		talbevelLogger
				.setFileName(ApplicationUtil.getInternalStoragePath() + File.separator +
						ApplicationConstant.FOLDER_NAME + File.separator +
						ApplicationConstant.LOG_FILE_NAME);
		talbevelLogger.getMaxFileSize();
		talbevelLogger.configure();
		//get logger instance
		MLog = Logger.getLogger(ApplicationUtil.class);

		// The layout must be set before any findViewById call below; each lookup returns null
		// until then.
		setContentView(R.layout.activity_main);
		leftForPro = findViewById(R.id.layout_for_proCourse);
		floatingTextCounter = findViewById(R.id.floatingTextCounter);
		prefs = getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Activity.MODE_PRIVATE);
		// The stored counter defaults to 0 when absent. It is turned into a String first because
		// setText(int) would treat the number as a string resource id.
		floatingTextCounter.setText(prefs.getInt("notification_counter", 0) + "");

		toolbar = findViewById(R.id.toolbar);
		fab = findViewById(R.id.fab);
		relativeLayoutFloating = findViewById(R.id.floaingrelativeLayout);
		drawer = findViewById(R.id.drawer_layout);

		navigationView = findViewById(R.id.nav_view);
		view = navigationView.getHeaderView(0);

		settingNav = view.findViewById(R.id.setting_nav_header);
		setSupportActionBar(toolbar);
		activityNav = view.findViewById(R.id.activityWallNavigation);
		coursetTypeFilterLayout = findViewById(R.id.coursetypefilterlayout);

		coursetTypeFilter = findViewById(R.id.coursetypefilter);
		appBarLayout = findViewById(R.id.appBarLayout);

		//right drawer
		drawerLayoutRight = findViewById(R.id.drawer_layout_right);
		// The right drawer cannot be swiped open. It only opens from code, through openDrawer.
		drawerLayoutRight.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		navViewRight = findViewById(R.id.nav_view_right);

		imageViewLogo = findViewById(R.id.imageViewLogo);
		mainLayoutLogin = findViewById(R.id.mainlayoutlogin);
		imgTalbevelHeader = findViewById(R.id.imgMelimuheader);
		webViewFragmentButton = findViewById(R.id.webView_fragment_button);
		settingCourseButton = findViewById(R.id.setting_course_button);
		webView = findViewById(R.id.webView_drawer);
		webView.getSettings().setJavaScriptEnabled(true);

		frameContent = findViewById(R.id.frame_content);
		fragment_view = findViewById(R.id.fragment_view);
		courseListView = findViewById(R.id.course_list_view);
		coursetypeexpandview = findViewById(R.id.coursetypeExpandableListView);
		courseListView.setVisibility(View.VISIBLE);
		webViewFragmentButton.setOnClickListener(this);
		settingCourseButton.setOnClickListener(this);
		navigationView.setItemTextAppearance(R.style.CodeFont);

		navigationView.setNavigationItemSelectedListener(this);
		activitywallLinearlayout = view.findViewById(R.id.activitywall);
		headerRelativeLayout = view.findViewById(R.id.headerrelativeparent);
		syncNavRunning = view.findViewById(R.id.setting_badge);
		// These three calls need the views found above. setListners uses settingNav, activityNav,
		// coursetTypeFilter and webView, and setApplicationContextVariable publishes toolbar,
		// drawer and other views into ApplicationUtil.
		setHandlers();
		setListners();
		setApplicationContextVariable();
		printLog = new TalbevelPrintLog().getPrintLogInstance();

		localBroadcastManager = LocalBroadcastManager.getInstance(this);
        /* Added for kids app only */
		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
			// The blocking progress dialog is shown only when the difference key is 3.
			progressDialogZ = new TalbevelProgressDialog(context).show(
					context, "", getString(R.string.kidsDataProgress));
		}

		checkDeviceStorageCapacity();
		//set sqlite database  path
		if (DBAdapter.DB_PATH == null || DBAdapter.DB_PATH.isEmpty()) {
			DBAdapter.SD_CARD = ApplicationUtil.getInternalStoragePath();
			DBAdapter.DB_PATH = DBAdapter.SD_CARD
					+ File.separator + ApplicationConstant.FOLDER_NAME + File.separator;
		}
		new PhoneCallListener(this);
		// This relies on the fragment manager that setApplicationContextVariable has already
		// stored.
		Log.d("talbeVelLog", "" + ApplicationUtil.getFragmentManager().getBackStackEntryCount());

		// set application level module labels
		setApplicationLevelModuleLabel();

		new GetCourseData().execute();
		// cancel the apk update notification
		try {
			MLog.warn("apk on home screen oncreate cancel notification ");
			if (ApplicationUtil.getInstance().getNotificationUpdateInstance() != null) {
				// Cancel matches by notification id, so this id must equal the one the update
				// notification was posted with.
				ApplicationUtil.getInstance().getNotificationUpdateInstance().cancel(121212134);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}


		// The floating counter shows only for a non-zero count and when the difference key is not
		// 3. INVISIBLE keeps its space in the layout.
		if (prefs.getInt("notification_counter", 0) != 0
				&& ApplicationUtil.checkApplicationDifferenceKey(context) != 3) {
			relativeLayoutFloating.setVisibility(View.VISIBLE);
		} else {
			relativeLayoutFloating.setVisibility(View.INVISIBLE);
		}

		printLog.d("module toogle", " module toggle listener called method");
		setDrawerToggleListener();

		// Touch listeners are attached only when EMAIL_LOGIN is non-zero; click listeners are
		// always set.
		if (ApplicationConstant.EMAIL_LOGIN != 0) {
			webViewFragmentButton.setOnTouchListener(this);
			settingCourseButton.setOnTouchListener(this);
		}
		//for set bg color in drawer
		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
			if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
				headerRelativeLayout.setBackgroundResource(R.drawable.mav_background);
			} else
				if (ApplicationUtil.checkApplicationBundle(context) == 2 || ApplicationUtil.checkApplicationBundle(context) == 3) {
				headerRelativeLayout.setBackgroundResource(R.drawable.edcoach_main_background);
			} else {
				headerRelativeLayout.setBackgroundResource(R.drawable.kids_main_background);
			}
		} else {
			if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
				// Color.parseColor throws IllegalArgumentException on a malformed value, so a
				// non-empty theme must be a colour string it accepts, such as "#RRGGBB".
				headerRelativeLayout.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
			} else {
				headerRelativeLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
			}
			tintNavigationMenuIcon();
		}

		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
			activitywallLinearlayout.setVisibility(View.INVISIBLE);
		}

		// The sync badge shows while any one of the course, file or image sync flags is set.
		if (ApplicationConstantBase.COURSE_SYNC_FLAG || ApplicationConstantBase.FILE_SYNC_FLAG || ApplicationConstantBase.IMAGE_SYNC_FLAG) {
			syncNavRunning.setVisibility(View.VISIBLE);
		} else {
			syncNavRunning.setVisibility(View.GONE);
		}
		openDrawer(0);
		//tag related parse
		TalbevelParseApkQueriesXML.tagArrayList = new ArrayList<>();

		IntentFilter filter = new IntentFilter();
		filter.addAction(ApplicationConstantBase.fileThreadBroadcast);

		IntentFilter messageFilter = new IntentFilter();
		messageFilter.addAction("");

		printLog.d("HOME IN onCreate", "In Resume onCreate");


		//load user profile//
		loadUserProfile();

		//set search view//
		setSearchView();

		//set listeners related to Broadcast//
		setBroadCastListeners();

		checkForPlayStoreUpdate();
	}

	/**
	 * Warns with an alert when storage is low. Any exception is logged rather than thrown, so the
	 * activity keeps starting.
	 */
	private void checkDeviceStorageCapacity() {
		try {
			if (!StorageUtils.getAvailableStorageApp()) {
				MLog.warn("application is in low storage please clean");
				ApplicationUtil.showAlertDialog(context, ApplicationUtil.getApplicatioContext().getString(R.string.low_storage)).show();
			} else {
				MLog.warn("application is not in low storage");
			}
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
    }
	}

	/**
	 * Stores this activity and its views in ApplicationUtil and ApplicationConstantBase statics
	 * for use by other screens. The views must already have been found.
	 */
	private void setApplicationContextVariable() {

		ApplicationUtil.getInstance().setActivityContext(this);

		ApplicationUtil.setApplicatioContext(this);
		ApplicationUtil.context = this;
		ApplicationUtil.setAppNavigationView(leftForPro);
		ApplicationUtil.getInstance().setAppBarLayout(appBarLayout);
		//set pref const
		ApplicationConstantBase.getPrefs(context);
		ApplicationConstantBase.setHelpGuidePref(context, false);

		ApplicationUtil.APPLICATION_STATE = true;
		ApplicationUtil.getInstance().setToolbar(toolbar);
		ApplicationUtil.getInstance().setCounterText(floatingTextCounter);
		ApplicationUtil.getInstance().setFab(relativeLayoutFloating);
		ApplicationUtil.setFragmentManager(getSupportFragmentManager());

		ApplicationUtil.setMainNavigationView(navigationView);
		ApplicationUtil.getInstance().setCourseTypeFilter(coursetTypeFilterLayout);
		ApplicationUtil.drawer = drawer;

	}

	private void setListners() {
		fab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// Back press is re-enabled before any navigation is started from the drawer or the
				// button.
				if (ApplicationUtil.DISABLE_BACK_PRESS) {
					ApplicationUtil.DISABLE_BACK_PRESS = false;
				}
				showDialog();
			}
		});


		settingNav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ApplicationUtil.DISABLE_BACK_PRESS) {
					ApplicationUtil.DISABLE_BACK_PRESS = false;
				}
				// The current fragment is told about the drawer click before the new screen is
				// opened.
				if (selectedFragment != null) {
					selectedFragment.onLeftDrawerClicked(true);
				}
				ApplicationUtil.openClass(TalbevelSettingActivity.newInstance(TalbevelSettingActivity.class
						.getName(), null), Home.this);
				drawer.closeDrawer(GravityCompat.START);
			}
		});

		activityNav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ApplicationUtil.DISABLE_BACK_PRESS) {
					ApplicationUtil.DISABLE_BACK_PRESS = false;
				}
				if (selectedFragment != null) {
					selectedFragment.onLeftDrawerClicked(true);
				}
				ApplicationUtil.openClass(ActivityWallMainActivity
						.newInstance(ActivityWallMainActivity.class
								.getName(), null), Home.this);
				drawer.closeDrawer(GravityCompat.START);
			}
		});

		if (coursetTypeFilter != null) {
			coursetTypeFilter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicking acts as a toggle. If the right drawer is open it closes; otherwise
					// the left menu is hidden and locked shut before the right drawer opens, so
					// both cannot be open at once.
					if (isRightDrawerOpened) {
						drawerLayoutRight.closeDrawer(Gravity.RIGHT);
					} else {
						navigationView.setVisibility(View.GONE);
						drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
						openDrawer(v.getId());
					}
				}
			});
		}

		webView.setWebViewClient(new ClientWebView());
		if (!navigationItemSelected) {
			navigationItemSelected = true;
		}
	}

	/**
	 * Every local broadcast action the main receiver handles is listed here. Each registered
	 * receiver is also added to receivers.
	 */
	private void setBroadCastListeners() {
		IntentFilter filter = new IntentFilter();
	filter.addAction("com.refresh.profilePic");
	filter.addAction("com.loadcourse");
	filter.addAction("com.refreshuser_info");

	filter.addAction("com.message_update.notification");
	filter.addAction("com.refresh.syncdone");
	filter.addAction("com.refresh.syncstarted");
	filter.addAction("com.leftmenu.org");
	filter.addAction("com.refresh.university");
	filter.addAction("com.refresh.menu");
		localBroadcastManager.registerReceiver(broadcastReceiver, filter);
		receivers.add(broadcastReceiver);

		// The update-progress receiver is kept separate and listens only to its own action.
		LocalBroadcastManager.getInstance(this)
				.registerReceiver(updateBroadcast,
						new IntentFilter("com.updateapk.progress"));
		receivers.add(updateBroadcast);
	}


    private void setHandlers() {

        mHomeWatcher = new HomeWatcher(this);
        // Both a short and a long press of the home button set the same flag.
        mHomeWatcher
                .setOnHomePressedListener(new OnHomePressedListener() {
                    @Override
                    public void onHomePressed() {
                        MLog.warn("On Home watcher");
                        ApplicationConstant.setHomeButtonPressed(true);
                    }

                    @Override
                    public void onHomeLongPressed() {
                        MLog.warn("On Home watcher long");
                        ApplicationConstant.setHomeButtonPressed(true);
                    }
                });
        mHomeWatcher.startWatch();


        // All callbacks in setHandlers return false, so Handler.handleMessage also runs after
        // them. By default it does nothing.
        menuItemsHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    // A difference key of 4 builds the kids menu and every other key builds the
                    // standard one. A failure is only logged, and no menu is rendered.
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                        renderMenuItemsKids();
                    } else {
                        renderMenuItems();
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
                return false;
            }
        });

        logoutProgressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                navigateWhenLogout();
                return false;
            }
        });

        checkEmailAgreementDoneHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    MLog.debug("check nav check email");
                    // A "fragmentname" extra in the launching intent takes precedence over the
                    // email and terms checks below.
                    if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("fragmentname")) {
                        if (getIntent().getExtras().getString("fragmentname").equals("talbevel_syncsummary")) {
                            ApplicationUtil.getFragmentManager().beginTransaction().add(R.id.fragment_container, TalbevelSyncSummary.newInstance(TalbevelSyncSummary.class.getName(), null)).commit();
                        } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3 && getIntent().getExtras().getString("fragmentname").equals("edit_profile")) {

                            ApplicationUtil.openClassFinish(context, "TalbevelDashBoardNavigator", null);


                        } else {
                            notificationNavigation();

                        }
                    } else {
                        MLog.debug("check nav check email 1");
                        Bundle editBundle = new Bundle();
                        editBundle.putString("Login", "login");
                        // Only the exact value "1" marks the profile edit as coming from an
                        // update. Null or empty values add nothing.
                        if (is_Update_Done != null && !is_Update_Done.equals("") && is_Update_Done.equals("1")) {
                            editBundle.putString("isFromUpdate", "true");
                        }

                        // 0 means the email is not confirmed yet, so the profile edit screen for
                        // the current difference key is opened before anything else.
                        if (isEmailIdConfirmed == 0) {

                            ApplicationUtil.isProfleEditFirstTime = true;

                            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                                ApplicationUtil.openClassFinish(context, "TalbevelKidsProfileEdit", editBundle);

                            } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                                ApplicationUtil.openClassFinish(context, "TalbevelParentProfileEdit", editBundle);

                            } else {
                                ApplicationUtil.openClassFinish(context, "TalbevelProfileEdit", editBundle);
                            }
                        } else {
                            // Only the exact pair confirmed = 1 and terms = 0 leads to the terms
                            // screen. Any other combination falls through to the landing flow.
                            if (isEmailIdConfirmed == 1 && isTermsAndconditionAccepted == 0) {

                                ApplicationUtil.openClassFinish(context, "TalbevelTermsAndConditionsFragment", editBundle);


                            } else {
                                ApplicationUtil.isProfleEditFirstTime = false;
                                MLog.debug("home screen starting bgnotfication service");
                                displaySyncStripWhileSyncRunning();
                                ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
                                MLog.warn("another naigation " + "isUpdateFailed is false");
                                if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                                    SharedPreferences sharedpreferences = getSharedPreferences("central_activtaed", Context.MODE_PRIVATE);
                                    MLog.warn("We have the shared preference here" + sharedpreferences);

                                    // an empty access token means no user is logged in: go to login and stop the sync
                                    if (ApplicationUtil.accessToken != null && ApplicationUtil.accessToken.equalsIgnoreCase("")) {
                                        basedOnPackageConditionNavigateLogin();
                                        stopSyncInBackground();

                                    } else {
                                        // A null access token also ends up here, because only an
                                        // empty string is treated as logged out.
                                        MLog.warn("hanlder navigating to course list 1");
                                      navigateLandingScreenBasedOnPackage();
                                    }

                                } else {
                                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseTeacherMergedListFragment", null);

                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
                return false;
            }
        });

        userOpenNotification = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    Bundle activity_detail = msg.getData();
                    ArrayList data = (ArrayList) activity_detail.getSerializable("NOTIFICATION_DATA");
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    // When a fragment tagged "dialog" is already present, no new notification
                    // dialog is shown in this pass.
                    Fragment prev = getFragmentManager().findFragmentByTag("dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    } else {
                        ft.addToBackStack(null);
                        NotificationDialog.newInstance("m", data).show(ft, "dialog");
                    }
                    // The unread counter is reset both in prefs and in the floating badge whenever
                    // this message is handled. commit() writes synchronously.
                    prefs.edit().putInt("notification_counter", 0).commit();
                    floatingTextCounter.setText("0");
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
                return false;
            }
        });

        /*renders user name and image in navigation drawer */
        userRenderHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                showUserProfileInfo(view);

                try {
                    // Menu item 31 is hidden only for this exact service URL, compared ignoring
                    // case. A missing item is left alone.
                    MenuItem menuItem = navigationView.getMenu().findItem(31);
                    if (menuItem != null) {
                        if (ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("https://lms.example")) {
                            menuItem.setVisible(false);
                        }
                    }
                } catch (Exception exception) {
                    ApplicationUtil.loggerInfo(exception);
                }


                return false;
            }
        });

        launchLoginHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The saved login credential is removed before any login screen is chosen.
                SharedPreferences loginCredentialPrefEdit = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, MODE_PRIVATE);
                loginCredentialPrefEdit.edit().remove("LOGIN_CREDENTIAL").apply();
                SharedPreferences appSharedpref = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, MODE_PRIVATE);
                Bundle bundle = new Bundle();
                boolean status = appSharedpref.getBoolean("FIRST_TIME_USER", false);
                bundle.putBoolean("IS_SIGN_UP_VISIBLE", status);
                // Every BUILD_CONFIG other than 1 uses the package-based login navigation. Only 1
                // goes through the user-exists and organisation checks.
                if (ApplicationConstantBase.BUILD_CONFIG != 1) {
                    basedOnPackageConditionNavigateLogin();
                } else {
                    if (!ApplicationUtil.isUserExist) {
                        if (ApplicationUtil.checkApplicationPackage(context)) {
                            ApplicationUtil.openStudentFragment(context, "TalbevelLoginSignUpTeacherActivity", null);
                        } else {
                            // An organisation value of "None" (any case) opens the start screen.
                            // Any other value is passed on as the organisation server id.
                            if (ApplicationConstant.ORGANIZATION.equalsIgnoreCase("None")) {
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelStudentProfStartFragment", null);
                            } else {
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("organisation_server_id", ApplicationConstant.ORGANIZATION);
                                ApplicationUtil.isProfleEditFirstTime = true;
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelOrganisationDetailTabFragment", bundle1);

                            }
                        }
                    } else {
                        MLog.debug("home screen outside else 5");
                        if (ApplicationUtil.checkApplicationDifferenceKey(context) != 2) {
                            ApplicationUtil.openTeacherStudentNavigationFragment(Home.this, "TalbevelLoginScreenFragment", null);
                        } else {
                            ApplicationUtil.openTeacherStudentNavigationFragment(Home.this, "TalbevelConfernenceLoginFragment", null);
                        }
                    }
                }
                return false;
            }
        });

        if (ApplicationConstantBase.BUILD_CONFIG == 0) {
            if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                if (ApplicationUtil.checkUniveristyLogoPath().exists()) {
                    // BitmapFactory.decodeFile returns null for a file it cannot decode, which
                    // leaves the header with no image. When the file is missing, the current image
                    // is kept.
                    Bitmap myBitmap = BitmapFactory.decodeFile(ApplicationUtil.checkUniveristyLogoPath().getAbsolutePath());
                    imgTalbevelHeader.setImageBitmap(myBitmap);
                }
            } else {
                imgTalbevelHeader.setImageResource(R.drawable.universitylogo);
            }

            // For this one service URL the logo is hidden and a fixed header color is used. The
            // theme colors in the else branch are not applied.
            if(ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("http://portal.example/learning")){

                imageViewLogo.setVisibility(View.GONE);
                imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_headercolor_ku));

            }else{

                imageViewLogo.setVisibility(View.VISIBLE);


                try {
                    // Color.parseColor throws on a string it cannot parse. The catch below then
                    // logs it and skips tintNavigationMenuIcon and any colors not yet set.
                    if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                        mainLayoutLogin.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                            MLog.warn("setting toolbar color here -1");
                            toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
                        } else {
                            imgTalbevelHeader.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                            MLog.warn("setting toolbar color here -2" + ApplicationConstantBase.APPLICATION_COLOR_THEME);
                            toolbar.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                        }

                        tintNavigationMenuIcon();

                    } else {
                        mainLayoutLogin.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                            MLog.warn("setting toolbar color here -3");
                            toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
                        } else {

                            MLog.warn("setting toolbar color here -4");
                            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                                if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
                                    imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.mav_color));
                                    toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.mav_color));
                                } else {
                                    imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
                                    toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
                                }
                            } else {
                                imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
                                toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
                            }
                        }
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        } else {


            if(!isTeacherApplication){
                imgTalbevelHeader.setImageResource(R.drawable.universitylogo);
            }else{
                imgTalbevelHeader.setImageResource(R.drawable.universitylogo);
            }

            imageViewLogo.setVisibility(View.VISIBLE);
            mainLayoutLogin.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));

            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4)
            {

                MLog.warn("setting toolbar color here -5");
                toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));

            }
            else
            {

                MLog.warn("setting toolbar color here -6");
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                    if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
                        imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.mav_color));
                        toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.mav_color));
                    } else {
                        imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
                        toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
                    }
                } else {
                    toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
                    imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
                }

            }
        }

        courseListHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // A null or empty course list skips the whole check.
                if (courseList != null && courseList.size() > 0) {
                    String exceptcourses = "";
                    for (int i = 0; i < courseList.size(); i++) {
                        // Counts unmarked attendance rows (status '0', not deleted) for this
                        // student and course from the last 345600 seconds, which is 4 × 86400, the
                        // last four days. Column 1 of the course row is put into the query as the
                        // course server id.
                        ArrayList<ArrayList<String>> attendanceDetailsList = ApplicationUtil.getInstance().uploadListFromDB(
                                "common_attendance_detail",
                                new String[]{"course_server_id", "group_server_id",
                                        "student_id", "attendance_status",
                                        "attendance_code", "security_code",
                                        "is_remote", "attendance_time",
                                        "modified_time", "is_validated",
                                        "lat_lng,is_deleted"},
                                "attendance_status='0' and is_deleted=0 and attendance_time >=(" + ApplicationUtil.getCurrentUnixTime() + "- 345600) and " +
                                        "course_server_id =" + courseList.get(i).get(1) + " and " +
                                        "student_id =" + ApplicationUtil.userId, context);
                        // Three or more matching rows in the window put a course on the absent
                        // list. The list is column 0 of each course row, each followed by a comma,
                        // so two flagged courses give "A,B," with a trailing comma.
                        if (attendanceDetailsList != null && attendanceDetailsList.size() >= 3) {
                            exceptcourses = exceptcourses + courseList.get(i).get(0) + ",";
                        }
                    }

                    // Nothing is written to prefs when no course was flagged, so the stored date
                    // only moves on days with absences.
                    if (exceptcourses.trim().length() > 0) {
                        String lastOutBoundAttendance = prefs.getString("currentDate", null);

                        SharedPreferences.Editor currentAppViewTime = prefs.edit();
                        // The notification is shown at most once per value of getCurrentDate(). If
                        // "currentDate" already holds today, only the date is rewritten. Otherwise
                        // the notification is raised first and then today is stored.
                        if (lastOutBoundAttendance != null && lastOutBoundAttendance.equals(ApplicationUtil.getCurrentDate())) {
                            currentAppViewTime.putString("currentDate", ApplicationUtil.getCurrentDate());
                            currentAppViewTime.commit();
                        } else {
                            ApplicationUtil.generateCommonNotification(context, exceptcourses, "Attendance Absent Notification", null, 1121225);
                            currentAppViewTime.putString("currentDate", ApplicationUtil.getCurrentDate());
                            currentAppViewTime.commit();
                        }
                    }
                }
                return false;
            }
        });
    }


    /**
     * Looks up the chat rooms for the course and activity in the background. It opens the first
     * room, or falls back to the landing screen when none is found.
     */
    private void navigateToChatPost(final String course_id, final String activity_id, String extraFirst, String extraSecond) {
        // The Handler is bound to the looper of the thread that calls navigateToChatPost, so the
        // navigation runs there and not on the worker thread. Each call replaces the previous
        // handler.
        handlerNavigate = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    long chatTime = Long.parseLong(chatRoomDbList.get(0).getChatTime());
                    String chatDate = ApplicationUtil.getDateFromTime(chatTime);

                    // A room whose chat time is already in the past opens directly. A future time
                    // shows the opening date and still lets the user open it with OK, while cancel
                    // does nothing.
                    if(chatTime < ApplicationUtil.getCurrentUnixTime()) {
                        Bundle chatBundle = new Bundle();
                        chatBundle.putString("courserIdString", chatRoomDbList.get(0).getCourseId());
                        chatBundle.putString("courseName", chatRoomDbList.get(0).getCourseName());
                        chatBundle.putString("chatId", chatRoomDbList.get(0).getChatRoomId());
                        chatBundle.putString("chatRoomname", chatRoomDbList.get(0).getChatName());
                        chatBundle.putString("screenUIFor", "userChat");
                        chatBundle.putString("msgtime", "");
                        chatBundle.putBoolean("adminActiveFlag", false);
                        chatBundle.putString("chatRoomReadStatus", "read");

                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelChatFragment", chatBundle);
                    }else{
                        AlertDialog alertDialogBuilder = new AlertDialog.Builder(context)
                                .setTitle("")
                                .setMessage("This Chatroom is unavailable and will open on " + chatDate + ".\n" +
                                        "Still want to send a message, click Ok")
                                .setNegativeButton(android.R.string.cancel, null)
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        // This bundle must stay the same as the one built above,
                                        // because both paths open TalbevelChatFragment.
                                        Bundle chatBundle = new Bundle();
                                        chatBundle.putString("courserIdString", chatRoomDbList.get(0).getCourseId());
                                        chatBundle.putString("courseName", chatRoomDbList.get(0).getCourseName());
                                        chatBundle.putString("chatId", chatRoomDbList.get(0).getChatRoomId());
                                        chatBundle.putString("chatRoomname", chatRoomDbList.get(0).getChatName());
                                        chatBundle.putString("screenUIFor", "userChat");
                                        chatBundle.putString("msgtime", "");
                                        chatBundle.putBoolean("adminActiveFlag", false);
                                        chatBundle.putString("chatRoomReadStatus", "read");

                                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelChatFragment", chatBundle);
                                    }
                                }).create();

                        alertDialogBuilder.show();
                    }
                } else {
                    navigateLandingScreenBasedOnPackage();
                }
                return false;
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // chatRoomDbList is written on this worker thread and read in handlerNavigate.
                    // The message is sent after the assignment, so the handler sees the loaded
                    // list.
                    chatRoomDbList = new ArrayList<>();
                    UserChatEntity userChatEntity = new UserChatEntity(course_id, context);
                    chatRoomDbList = userChatEntity.getChatRoomDetailList(course_id, activity_id);
                    // Message 0 is sent only when the list has at least one entry, so the get(0)
                    // calls in the handler always have a room to read. An empty or null result, or
                    // any exception while loading, sends 1 instead.
                    if (chatRoomDbList != null && chatRoomDbList.size() > 0) {
                        handlerNavigate.sendEmptyMessage(0);
                    } else {
                        handlerNavigate.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    handlerNavigate.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    private void navigateToForumPost(final String course_id, final String activity_id, final String cmid,
                                     final String course_name, final String forumDiscussId, final String forumDiscussionName,
                                     final String notificationType){

        discussionId = "";
        discussionName = "";
        fourmId = "";

        /**
         * Handle result for discussion details from local database
         */
        handlerNavigate = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    Bundle bundle = new Bundle();

                    if (!"".equals(discussionId)) {
                        bundle.putString("discussionforum_id", discussionId);
                    } else {
                        bundle.putString("discussionforum_id", forumDiscussId);
                    }
                    bundle.putString("courserIdString", course_id);
                    bundle.putString("courseName", course_name);
                    // Only an "update" notification takes the forum id from the stored row; every
                    // other type uses cmid.
                    if (notificationType.equalsIgnoreCase("update") && !"".equals(fourmId)){
                        bundle.putString("forumid", fourmId);
                    }else {
                        bundle.putString("forumid", cmid);
                    }
                    bundle.putString("screenUIFor", "forumPost");
                    if (!"".equals(discussionId)) {
                        bundle.putString("discussionName", discussionName);

                    } else {
                        bundle.putString("discussionName", forumDiscussionName);
                    }
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelForumDiscussionWindowFragment", bundle);
                } else {
                    // Without a stored row, the discussion id passed in is used; if that is null
                    // or empty too, the landing screen is shown.
                    if (forumDiscussId != null && !forumDiscussId.equals("")) {
                        Bundle bundle = new Bundle();

                        if (!"".equals(discussionId)) {
                            bundle.putString("discussionforum_id", discussionId);
                        } else {
                            bundle.putString("discussionforum_id", forumDiscussId);
                        }
                        bundle.putString("courserIdString", course_id);
                        bundle.putString("courseName", course_name);
                        if (notificationType.equalsIgnoreCase("update") && !"".equals(fourmId)){
                            bundle.putString("forumid", fourmId);
                        }else {
                            bundle.putString("forumid", cmid);
                        }
                        bundle.putString("screenUIFor", "forumPost");
                        if (!"".equals(discussionId)) {
                            bundle.putString("discussionName", discussionName);

                        } else {
                            bundle.putString("discussionName", forumDiscussionName);
                        }
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelForumDiscussionWindowFragment", bundle);
                    } else {
                        navigateLandingScreenBasedOnPackage();
                    }
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });

        // Load the discussion details from the local database off the UI thread
        new Thread(new Runnable() {
            public void run() {
                try {
                    ForumEntity forumEntity = new ForumEntity(context);
                    ArrayList<ArrayList<String>> forum_discussion_arr = forumEntity.getDiscussionPostDetail(activity_id);
                    if (forum_discussion_arr != null && forum_discussion_arr.size()>0){
                        // Only the first row is used: column 0 is the discussion id, 1 its name
                        // and 2 the forum id. These fields are written before the message is sent,
                        // so the handler reads the looked-up values.
                        discussionId = forum_discussion_arr.get(0).get(0);
                        discussionName = forum_discussion_arr.get(0).get(1);
                        fourmId = forum_discussion_arr.get(0).get(2);
                        handlerNavigate.sendEmptyMessage(0);
                    }else {
                        handlerNavigate.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    printLog.exception(e);
                    // Any failure still sends a message, so the UI always either navigates or
                    // falls back.
                    handlerNavigate.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * Navigate to forum discussions list
     * @param course_id
     * @param forumIdDelete
     * @param forumIdOther
     * @param course_name
     * @param notificationType
     */
    private void navigateToForumDiscussionFragment(String course_id, String forumIdDelete,String forumIdOther,
                                                   String course_name, String notificationType) {
        Bundle bundle = new Bundle();
        bundle.putString("courserIdString", course_id);
        bundle.putString("courseName", course_name);
        ApplicationUtil.getInstance().setCourseSelected(course_id);
        // notificationType must be non-null. "delete" (any case) selects forumIdDelete, and the
        // bundle and the global forum selection always get the same id.
        if (notificationType.equalsIgnoreCase("delete")) {
            bundle.putString("forum_id", forumIdDelete);
            ApplicationUtil.getInstance().setForumSelected(forumIdDelete);
        } else {
            bundle.putString("forum_id", forumIdOther);
            ApplicationUtil.getInstance().setForumSelected(forumIdOther);
        }
        ApplicationUtil.openClass(TalbevelLauncherForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(), bundle), this);
    }


    /**
     * Driver function for creating and setting Navigation drawer toggle listener
     */
    private void setDrawerToggleListener()
    {
        printLog.d("module set listener"," toggle listener called");
        // menuBadgeHandler must exist before the listener below is registered, because every
        // drawer opening calls checkAddBadgeCountOnMenuItem, which posts to it.
        menuBadgeHandler =new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    // Each row is a type and a count as a string, and several types add into one
                    // badge. For example, ("assign","2") and ("quiz","3") show 5 on item 26. A
                    // non-numeric count throws in parseInt and is logged, leaving badges set
                    // before that row in place.
                    if(countMenuData != null && countMenuData.size()>0){
                        int assignBadgeCount = 0,forumBadgeCount = 0,chatBadgeCount = 0,messageBadgeCount =0,surveyBadgeCount= 0;
                        for(int i=0;i<countMenuData.size();i++) {
                            if(countMenuData.get(i).get(0).equals("assign") || countMenuData.get(i).get(0).equals("quiz")){
                                assignBadgeCount = assignBadgeCount + Integer.parseInt(countMenuData.get(i).get(1));
                            }
                            if (countMenuData.get(i).get(0).equals("forum") || countMenuData.get(i).get(0).equals("discussionpost") || countMenuData.get(i).get(0).equals("forumdiscussion")) {
                                forumBadgeCount = forumBadgeCount + Integer.parseInt(countMenuData.get(i).get(1));
                            }
                            if (countMenuData.get(i).get(0).equals("chat") || countMenuData.get(i).get(0).equals("chatpost")) {
                                chatBadgeCount = chatBadgeCount + Integer.parseInt(countMenuData.get(i).get(1));
                            }
                            if (countMenuData.get(i).get(0).equals("message") || countMenuData.get(i).get(0).equals("participant")) {
                                messageBadgeCount = messageBadgeCount + Integer.parseInt(countMenuData.get(i).get(1));
                            }
                            if (countMenuData.get(i).get(0).equals("survey") || countMenuData.get(i).get(0).equals("questionnaire")) {
                                surveyBadgeCount = surveyBadgeCount + Integer.parseInt(countMenuData.get(i).get(1));
                            }
                            switch (countMenuData.get(i).get(0)) {
                                case "course":
                                    assignTextView = (TextView) navigationView.getMenu().findItem(26).getActionView();
                                    assignTextView.setText(countMenuData.get(i).get(1));
                                    break;
                        }
                    }
                    // Totals are applied after the loop, so an assign or quiz total above zero
                    // replaces the raw "course" count written to item 26. A zero total leaves a
                    // badge's earlier text unchanged.
                    if (assignBadgeCount > 0){
                        assignTextView = (TextView) navigationView.getMenu().findItem(26).getActionView();
                        assignTextView.setText(String.valueOf(assignBadgeCount));
                    }
                    if (forumBadgeCount > 0){
                        assignTextView = (TextView) navigationView.getMenu().findItem(22).getActionView();
                        assignTextView.setText(String.valueOf(forumBadgeCount));
                    }
                    if (chatBadgeCount > 0){
                        assignTextView = (TextView) navigationView.getMenu().findItem(21).getActionView();
                        assignTextView.setText(String.valueOf(chatBadgeCount));
                    }
                    if (messageBadgeCount > 0){
                        assignTextView = (TextView) navigationView.getMenu().findItem(23).getActionView();
                        assignTextView.setText(String.valueOf(messageBadgeCount));
                    }
                    if (surveyBadgeCount > 0){
                        assignTextView = (TextView) navigationView.getMenu().findItem(19).getActionView();
                        assignTextView.setText(String.valueOf(surveyBadgeCount));
                    }
                    } }catch (Exception ex) {
                    ApplicationUtil.loggerInfo(ex);}
                return false;
            } });



        myCustomToggleListener = new MyCustomToggleListener(this, drawer,drawerLayoutRight, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            public void onDrawerClosed(View view) {

                super.onDrawerClosed(view);
            }
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
                ApplicationUtil.hideSoftKeyboard((Activity) context);
                    // Item 29 follows IS_COURSE_CREATOR only when checkApplicationPackage is true;
                    // the null check covers menus without that item.
                    if (ApplicationUtil.checkApplicationPackage(context)) {
                        if (ApplicationConstantBase.IS_COURSE_CREATOR) {
                            MenuItem bufferedItem = navigationView.getMenu().findItem(29);
                            if (bufferedItem != null) bufferedItem.setVisible(true);
                        } else {
                            MenuItem bufferedItem = navigationView.getMenu().findItem(29);
                            if (bufferedItem != null) bufferedItem.setVisible(false);
                        }
                    }
                    // Badge counts are reloaded on every opening, so they reflect unread
                    // notifications at that moment.
                    checkAddBadgeCountOnMenuItem();

                if(leftForPro.getVisibility() != View.VISIBLE){
                    ApplicationUtil.isLeftNavigationDrawerOpened = true;
                    NavigationView navigationView = (NavigationView) view.findViewById(R.id.nav_view);
                    ArrayList<ArrayList<String>> listCount = new ArrayList<>();

                }
            }
        };
        // setDrawerListener keeps a single listener, so this replaces any earlier one on the left
        // drawer.
        drawer.setDrawerListener(myCustomToggleListener);

        // The drawer, its toggle and this activity are published through ApplicationUtil so other
        // screens can close the drawer or reach Home.
        ApplicationUtil.getInstance().setDrawer(drawer);
        ApplicationUtil.getInstance().setContentToggle(myCustomToggleListener);
        ApplicationUtil.setHomeInstance(this);
        // syncState aligns the toolbar toggle icon with the drawer's current open or closed state.
        myCustomToggleListener.syncState();

    }

    private void checkAddBadgeCountOnMenuItem() {

        Runnable badgeRunnable = new Runnable() {
            public void run() {
                NotificationEntity notificationEntity = new NotificationEntity(context);
                // countMenuData is assigned on this worker thread before the message, so the
                // handler reads this load's result.
                countMenuData = notificationEntity.getNewNotificationUnread(context);
                menuBadgeHandler.sendEmptyMessage(0);
            }
        };
        Thread dataSaveThread = new Thread(badgeRunnable);
        dataSaveThread.start();
    }



    private void stopSyncInBackground()
    {
        Runnable terminateSyncrunnable = new Runnable() {
            public void run() {

                // Shutting down sync runs off the UI thread; this method returns before the sync
                // has stopped.
                ApplicationUtil.shutDownSync(context);
            }
        };

        Thread sync = new Thread(terminateSyncrunnable);
        sync.start();
    }



    private void openDrawer() {
         mtoggle = new MyCustomToggleListener(this, drawer,drawerLayoutRight, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                // The content shifts by the expandable list's width times the slide offset; a 600
                // px list at offset 0.5 gives 300 px.
                float moveFactor = (coursetypeexpandview.getWidth() * slideOffset);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    frameContent.setTranslationX(-moveFactor);
                } else {
                    // The zero-duration animation with fillAfter holds the content at the new
                    // offset, and lastTranslate keeps the start point for the next slide.
                    TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    frameContent.startAnimation(anim);

                    lastTranslate = moveFactor;
                }

            }
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                webViewFragmentButton.setVisibility(View.GONE);
                coursetypeexpandview.setVisibility(View.VISIBLE);
                courseListView.setVisibility(View.GONE);
                settingCourseButton.setVisibility(View.GONE);
            }
        };
        // The right drawer gets its own toggle, separate from the left drawer's listener.
        drawerLayoutRight.setDrawerListener(mtoggle);
        mtoggle.syncState();
    }

    private void setSearchView()
    {
        CustomAnimatedImageButton searchBackbtn = (CustomAnimatedImageButton) findViewById(R.id.searchbtnmain);
        topHeaderText = (SimpleAlphaAnimatedTextView) findViewById(R.id.topHeaderText);
        // Difference key 4 selects the alternate header and search button styling; within it, the
        // header colour depends on the service URL and then the application bundle.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
            if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
                topHeaderText.setTextColor(getResources().getColor(R.color.mav_color));
            } else if (ApplicationUtil.checkApplicationBundle(context) ==2 || ApplicationUtil.checkApplicationBundle(context) ==3) {
                topHeaderText.setTextColor(getResources().getColor(R.color.edcoach_dark));
            } else {
                topHeaderText.setTextColor(getResources().getColor(R.color.color_orange));
            }
            searchBackbtn.setBackgroundResource(R.drawable.search_header_top_kid);
        } else {
            topHeaderText.setTextColor(getResources().getColor(R.color.white));
        }
        CustomAnimatedImageButton backbtnsearch = (CustomAnimatedImageButton) findViewById(R.id.searchBackbtn);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher);
        ApplicationUtil.getInstance().setViewSwitcher(viewSwitcher);

        searchView = (SearchView) findViewById(R.id.searchViewInCourseList);
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
            searchView.setQueryHint(Html.fromHtml("<font color = #6a6a6a>" + getResources().getString(R.string.your_str) + "</font>"));
            backbtnsearch.setBackgroundResource(R.drawable.back_in_search_kid);
            // These lookups depend on the platform SearchView containing the android
            // search_src_text and search_close_btn ids. Both views are used without a null check.
            int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView textView = (TextView) searchView.findViewById(id);
            textView.setTextColor(Color.BLACK);
            int closeButtonId = getResources().getIdentifier("android:id/search_close_btn", null, null);
            ImageView closeButtonImage = (ImageView) searchView.findViewById(closeButtonId);
            closeButtonImage.setImageResource(R.drawable.close_button_search_kid);
        }
        ApplicationUtil.getInstance().setGlobalSearchView(searchView);

        viewSwitcher.setOutAnimation(context,R.anim.right_to_left);
        viewSwitcher.setInAnimation(context,R.anim.left_to_right);
        searchHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg)
            {
                printLog.d("home screen", "search handler called");

                // The progress dialog is dismissed here only when the search returns nothing.
                if (searchDataMainList != null && !searchDataMainList.isEmpty()) {
                     // show the results when there is at least one match
                        showSelectedSearchList();

                } else {// no data available
                    String alertString = getResources().getString(R.string.INVALID_SEARCH_ALERT);
                    displayBlankSerchAlert(alertString);
                    if (progressDialog != null)
                    {
                        progressDialog.dismiss();
                    }
                }
                return false;
            }
        });

        errorhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg)
            {
                printLog.d("home screen", "error handler called");
                // A search error always closes any open progress dialog before the alert is shown.
                if (progressDialog != null)
                {
                    progressDialog.dismiss();
                }
                ApplicationUtil.showAlertDialog(context, getString(R.string.APPLICATION_ERROR));
                return false;
            }
        });
        topHeaderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click builds a new tooltip that shows the full header text, with a dismiss
                // time of 4000.
                tipWindow = new TooltipWindow(Home.this);
                tipWindow.setToolTipDismissTime(4000);
                tipWindow.headerText.setText(topHeaderText.getText());
                if (!tipWindow.isTooltipShown()) {
                    tipWindow.showToolTip(v);
                } else {
                    tipWindow.dismissTooltip();
                }
            }
        });
        searchBackbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("View Switcher","clickedIn");

                // Any open drawer is hidden before switching to the search view so it doesn't
                // cover the search field.
                if (myCustomToggleListener.isAnyDrawerVisible()) {
                    myCustomToggleListener.hideDrawer();
                }
                viewSwitcher.showNext();
                // Passing false clears the previous query without submitting it; the calls after
                // this expand the field and give it focus.
                searchView.setQuery("",false);
                searchView.setIconifiedByDefault(true);
                searchView.setFocusable(true);
                searchView.setIconified(false);
                searchView.requestFocusFromTouch();
            }
        });
        backbtnsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewSwitcher.showPrevious();

            }
        });

        searchSettingBtn=(CustomAnimatedImageButton) findViewById(R.id.settingbtn);
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
            searchSettingBtn.setBackgroundResource(R.drawable.setting_topic_menu_kid);
        }

        // moduleCheckboxList must already be created. Every call to setSearchView appends these
        // entries again and resets every search filter flag to true.
        moduleCheckboxList.add("Course");
        moduleCheckboxList.add("Quiz");
        moduleCheckboxList.add("Forum");
        selectedTopicFlag=true;
        selectedQuizFlag=true;
        selectedAssignFlag=true;
        selectedSurveyFlag=true;
        selectedForumFlag=true;
        selectedCourseFlag=true;
        selectedMessageFlag=true;
        selectedAdminMessageFlag=true;
        selectedParticipantNameFlag=true;
        selectedAdminParticipantNameFlag=true;


        searchSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back press is re-enabled before the search settings dialog opens.
                if(ApplicationUtil.DISABLE_BACK_PRESS) {
                    ApplicationUtil.DISABLE_BACK_PRESS = false;
                }
                showCustomSearchDialog();
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text)
            {
                callSearch(text);
                // Returning true marks the submit as handled, so the SearchView doesn't run its
                // default action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing triggers no search; only a submitted query reaches searchValidRecords.
                return true;
            }

            public void callSearch(String query) {

                searchValidRecords(query);
            }

        });

    }

    /**
     * Handles a drawer tap. Item ids are plain ints that must match the ids given to the menu
     * items. An id with no case opens nothing, but the drawer still closes and the method still
     * returns true.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Tells the current fragment that the left drawer was used before any navigation starts,
        // so it sees this before its replacement is opened.
        if (selectedFragment != null) {
            selectedFragment.onLeftDrawerClicked(true);
        }
        int id = item.getItemId();
        // These two global flags are static, so they would carry over into whatever screen opens
        // next. They are reset before the switch so that every drawer destination starts with both
        // flags cleared.
        if (ApplicationUtil.IS_REFRENCE_LINK_ACTIVE) {
            ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
        }
        if (ApplicationUtil.DISABLE_BACK_PRESS) {
            ApplicationUtil.DISABLE_BACK_PRESS = false;
        }

        // Each case opens one screen. It does this either by building a fragment and passing it to
        // openClass, or by naming a screen in openTeacherStudentNavigationFragment, which takes a
        // context and an optional Bundle.
        switch (id) {

            case 20:
                isMovedFromNavigationDrawer = true;
                Bundle bundle = new Bundle();
                // The calendar receives the course name "All" under the key "calenderCourseName".
                // The key must be spelled exactly as the calendar reads it.
                bundle.putString("calenderCourseName", "All");
                ApplicationUtil.openClass(TalbevelNewEventCalendar.newInstance(TalbevelNewEventCalendar.class.getName(), bundle), this);
                // Analytics events go out only when a fragment is attached. The first argument is
                // the label that gets recorded, so changing the text changes what is reported for
                // that drawer entry.
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Calendar", "Home Screen", "", "", "action_performed");
                break;
            case 5:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Survey", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openClass(TalbevelSurveyActivity.newInstance(TalbevelSurveyActivity.class.getName(), null), this);
                break;
            case 6:
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "AppointmentList", null);
                break;
            case 23:
                isMovedFromNavigationDrawer = true;
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Message & Alert", "Home Screen", "", "", "action_performed");

                ApplicationUtil.getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                    }
                });
                ApplicationUtil.getFragmentManager().getBackStackEntryCount();
                ApplicationUtil.openClass(TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class.getName(), null), this);
                break;
            case 37:
                // The professional course list is opened only with a network connection. When
                // offline, the settings dialog is shown and nothing is opened, although the drawer
                // still closes.
                if (ApplicationUtil.checkInternetConn(context)) {
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Professional Course List", "Home Screen", "", "", "action_performed");
                    ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelProCourseListFragment", null);
                } else {
                    ApplicationUtil.showAlertDialog(context, getString(R.string.settings_dialog_msg)).show();
                }
                break;
            case 38:
                // The organizational course list follows the same rule: it opens only when online,
                // and otherwise the settings dialog is shown.
                if (ApplicationUtil.checkInternetConn(context)) {
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Organizational Course List", "Home Screen", "", "", "action_performed");
                    ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelOrganizationListFragment", null);
                } else {
                    ApplicationUtil.showAlertDialog(context, getString(R.string.settings_dialog_msg)).show();
                }
                break;
            case 25:
                isMovedFromNavigationDrawer = true;
                ApplicationUtil.openClass(BookMarkListActivity.newInstance(BookMarkListActivity.class.getName(), null), this);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Bookmark", "Home Screen", "", "", "action_performed");
                break;
            case 12:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Help", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openClass(HelpDescription.newInstance("FROM_HELP", null), this);
                break;
            case 32:
                // The header text and the relative URL for the external page are handed over
                // through static fields. They must therefore be set before the screen is opened,
                // and they keep these values afterwards until something overwrites them.
                ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT = getString(R.string.esp_for_enrollment);
                ApplicationConstantTeacher.EXTERNAL_PAGE_URL = "course/";
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelExternalWebViewPage", null);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Enroll Student", "Home Screen", "", "", "action_performed");
                break;
            case 31:
                // A single id covers two different entries, which are told apart by the displayed
                // title. The comparison uses the string resource, so it holds in any locale. Any
                // title that does not match goes to the request-for-enrollment screen.
                if (item.getTitle().toString().equals(getString(R.string.str_esp_menu_request_enrollment))) {
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Course Enrollment", "Home Screen", "", "", "action_performed");
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelThankyouCourseSearchPayment", null);
                } else {
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Request for Enrollment", "Home Screen", "", "", "action_performed");
                    ApplicationUtil.openClass(TalbevelRequestForEnrollment.newInstance(TalbevelRequestForEnrollment.class.getName(), null), this);
                }
                break;
            case 16:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Topic Progress", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openClass(TalbevelCourseTopicProgressActivity.newInstance(TalbevelCourseTopicProgressActivity.class.getName(), null), this);
                break;
            case 14:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Quiz/Assignment Progress", "Home Screen", "", "", "action_performed");

                ApplicationUtil.openClass(TalbevelUserQuizProgressGraph.newInstance(TalbevelUserQuizProgressGraph.class.getName(), null), this);
                break;

            case 15:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Activity Progress", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openClass(TalbevelUserProgressGraph.newInstance(TalbevelUserProgressGraph.class.getName(), null), this);
                break;
            case 21:
                isMovedFromNavigationDrawer = true;
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Chat", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openClass(TalbevelChatRoomListActivity.newInstance(TalbevelChatRoomListActivity.class.getName(), null), this);
                break;
            case 22:
                isMovedFromNavigationDrawer = true;
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Forum", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openClass(TalbevelLauncherForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(), null), this);
                break;
            case 18:
                checkInternet(context);
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open Attendance", "Home Screen", "", "", "action_performed");
                    // The cast requires the context field to hold an AppCompatActivity. Any other
                    // Context would throw a ClassCastException here.
                    ApplicationUtil.openClass(CommonAttendanceSystem.newInstance(CommonAttendanceSystem.class.getName(), null), (AppCompatActivity) context);
                } else {
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Mark Attendance", "Home Screen", "", "", "action_performed");
                    ApplicationUtil.openClass(CommonAttendanceSystem.newInstance(CommonAttendanceSystem.class.getName(), null), (AppCompatActivity) context);
                }
                break;
            case 9:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Session List", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "SessionFormatCourse", null);
                break;

            case 10:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Conference List", "Home Screen", "", "", "action_performed");

                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceListNavigator", null);
                break;
            case 2:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Conference Sponsor List", "Home Screen", "", "", "action_performed");

                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceSponsorList", null);
                break;
            case 4:
                isMovedFromNavigationDrawer = true;
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Conference Forum Discussion", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openClass(TalbevelLauncherForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(), null), this);
                break;
            case 8:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Conference participant List", "Home Screen", "", "", "action_performed");
                final Bundle bundle1 = new Bundle();
                bundle1.putString("AllEvent", "yes");
                bundle1.putString("previousfragment", "Left Menu");
                ApplicationUtil.openClass(TalbevelConferenceParticipantListActivity.newInstance(TalbevelConferenceParticipantListActivity.class.getName(), bundle1), this);
                break;
            case 1:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Menu Conference Contactus", "Home Screen", "", "", "action_performed");

                ApplicationUtil.openTeacherStudentNavigationFragment(context, "ConferenceContactUs", null);
                break;
            case 35:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav FAQs", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openClass(HelpDescription.newInstance("FROM_FAQS", null), this);
                break;

            case 34:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Live Class", "Home Screen", "", "", "action_performed");
                isMovedFromNavigationDrawer = true;
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLiveClassesFragment", null);
                break;

            case 36:
                ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelAddContentActivity", null);
                break;

            case 26:
                // This case closes the drawer before opening the quiz and assignment view, and the
                // drawer is closed again after the switch.
                drawer.closeDrawer(GravityCompat.START);
                isMovedFromNavigationDrawer = true;
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelQuizAssignmentTabViewLayout", null);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Assignment & Quiz", "Home Screen", "", "", "action_performed");
                break;

            case 66:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav dashboard", "Dashboard Screen Kids", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidsDashboardScreen", null);
                break;

            case 27:
                // Choosing the course list: when the package check passes, the teacher merged list
                // opens. Otherwise difference key 4 opens the kids list, key 5 opens the teacher
                // merged list, and any other key opens the general merged list. The key is read a
                // second time when the first comparison fails.
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseTeacherMergedListFragment", null);
                } else {
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidsCourseListFragment", null);
                    } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelCourseTeacherMergedListFragment", null);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseMergedListFragment", null);
                    }
                }
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Course List", "Home Screen", "", "", "action_performed");
                break;

            case 33:
                ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelResultTabFragment", null);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Result", "Home Screen", "", "", "action_performed");
                break;
            case 29:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Menu Create Course", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelSelectCourseTypeTabFragment", null);
                break;

            case 30:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Add Content", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelAddContentActivity", null);
                break;
            case 19:
                ApplicationUtil.openClass(TalbevelSurveyActivity.newInstance(TalbevelSurveyActivity.class.getName(), null), this);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Survey", "Home Screen", "", "", "action_performed");
                break;
            case 57:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open e library", "Home Screen", "", "", "action_performed");
                ApplicationConstant.EXTERNAL_PAGE_HEADER_TEXT = "E library";
                ApplicationConstant.EXTERNAL_PAGE_URL = "/local/elibrary/index.php";
                final Bundle bundle3 = new Bundle();
                // Marks the web view page as the e-library through the "elib" entry in the bundle.
                bundle3.putString("elib", "elib");
                // Like the attendance case, this cast requires the context field to hold an
                // AppCompatActivity.
                ApplicationUtil.openClass(TalbevelExternalWebViewPage.newInstance(TalbevelExternalWebViewPage.class.getName(), bundle3), (AppCompatActivity) context);
                break;

            case 55:
                // When the package check fails, this id opens nothing and only closes the drawer.
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open Compliance", "Home Screen", "", "", "action_performed");
                    ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelComplianceMainScreen", null);
                }
                break;

            case 60:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open Home dashboard", "DashBoard Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelDashBoardNavigator", null);
                break;

            case 61:
                ApplicationUtil.openClass(TalbevelSiteSurveyActivity.newInstance(TalbevelSiteSurveyActivity.class.getName(), null), this);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Survey", "Home Screen", "", "", "action_performed");
                break;

            case 62:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open Teachers List", "TeacherList Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherListFragment", null);
                break;

            case 48:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Community List", "Home Screen", "", "", "action_performed");
                final Bundle bundle4 = new Bundle();
                // The community list is opened for one fixed community id, passed as a string
                // under "cserverid". The all-communities entry opens the same navigator with no
                // bundle.
                bundle4.putString("cserverid", "14433");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCommunityListNavigator", bundle4);
                break;
            case 47:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Community Member List", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "CommunityMemberList", null);
                break;
            case 49:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav All Community List", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCommunityListNavigator", null);
                break;
            case 50:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav All Conference List", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceListNavigator", null);
                break;

            case 52:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav All Community List", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLiveClassesFragment", null);
                break;
            case 53:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav All Community List", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelMyRecordingListFragment", null);
                break;

            case 63:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open fees", "Fees Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelFeeFragment", null);
                break;
            case 64:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open Result", "Result Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelResultTabFragment", null);
                break;

            case 65:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("App Setting", "", "Setting", "Logout", "action_performed");
                // This only asks the user to confirm. Logging out happens in whatever the alert
                // runs, not in this method.
                showLogoutAlert();
                break;

        }

        //close navigation drawer
        drawer.closeDrawer(GravityCompat.START);

        // Returning true tells NavigationView to show the tapped item as selected, even when its
        // case opened nothing.
        return true;
    }
    private void chooseAttendanceOption(boolean isFromGroupActivity) {
        CustomDialogClass cdd = new CustomDialogClass(context, isFromGroupActivity);
        cdd.show();
    }

    @Override
    public void onBackPressed() {
        try {
            // With either drawer open, back only closes both drawers and never navigates.
            if (!drawer.isDrawerOpen(Gravity.START) && !drawerLayoutRight.isDrawerOpen(Gravity.END)) {
                // Branch order matters below: the first match wins. Reordering changes which
                // screen a given back press reaches.
                if (selectedFragment != null && (selectedFragment.onBackPressedFragment() || selectedFragment.isBackTrue())) {
                    // Screens 10 and 170 pop here only when the difference key is 2. With any
                    // other key, screen 10 falls through to the notification branch or the plain
                    // pop further down.
                    if (visibleFragment == 10 &&
                            ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                        super.onBackPressed();
                    } else if (visibleFragment == 170 &&
                            ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                        super.onBackPressed();
                    } else if (ApplicationUtil.DISABLE_BACK_PRESS) {
                        ApplicationUtil.DISABLE_BACK_PRESS = false;
                        return;
                    } else if (ApplicationUtil.FROM_LOGIN_SIGN_UP) {
                        ApplicationUtil.FROM_LOGIN_SIGN_UP = false;
                        return;
                    } else if (ApplicationUtil.ASSIGNMENT_SUBMIT_BACK) {
                        ApplicationUtil.ASSIGNMENT_SUBMIT_BACK = false;
                        return;
                    } else if (ApplicationUtil.WHITE_BOARD_DRAWING) {
                        ApplicationUtil.WHITE_BOARD_DRAWING = false;
                        return;
                    } else if (ApplicationUtil.TALBEVEL_TERMS_AND_CONDITIONS_BACK) {
                        ApplicationUtil.TALBEVEL_TERMS_AND_CONDITIONS_BACK = false;
                        return;
                    } else if (ApplicationUtil.QUIZ_SUBMIT_BACK) {
                        ApplicationUtil.QUIZ_SUBMIT_BACK = false;
                        return;
                    } else if (ApplicationUtil.IS_COURSE_LIST_BACKPRESSED) {
                        ApplicationUtil.IS_COURSE_LIST_BACKPRESSED = false;
                        // Clearing the reference-link flag here means screen 3 will finish on the
                        // next press instead of popping.
                        ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
                        return;
                    } else if (ApplicationUtil.TALBEVEL_PROFILE_EDIT_BACK || ApplicationUtil.DISABLE_BACK_PRESS || ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT) {
                        return;
                    } else if (ApplicationUtil.TALBEVEL_DRAWING_FRAGMENT) {
                        ApplicationUtil.TALBEVEL_DRAWING_FRAGMENT = false;
                        return;
                    } else if (visibleFragment == 76) {
                        navigateLandingScreenBasedOnPackage();
                        return;
                    } else if (selectedFragment != null && ApplicationConstant.FROM_NOTIFICATION && (
                            visibleFragment == 38 ||
                            visibleFragment == 10 ||
                            visibleFragment == 27 ||
                            visibleFragment == 32 ||
                            visibleFragment == 26 ||
                            visibleFragment == 7 ||
                            visibleFragment == 25)) {
                        ApplicationConstant.FROM_NOTIFICATION = false;
                        navigateLandingScreenBasedOnPackage();
                    } else if (selectedFragment != null && ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH &&
                            visibleFragment == 64) {
                        ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = false;
                        navigateLandingScreenBasedOnPackage();
                        return;
                    } else if (selectedFragment != null && ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH &&
                            visibleFragment == 93) {
                        ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = false;
                        navigateLandingScreenBasedOnPackage();
                        return;
                    } else if (visibleFragment == 65
                            && !ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT.equalsIgnoreCase("Add Credit")
                            && !ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT.equalsIgnoreCase("Add Forum")
                            && !ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT.equalsIgnoreCase("Add Chat")
                            && !ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT.equalsIgnoreCase("E library")
                            && !ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT.equalsIgnoreCase("Online Quiz")) {
                        navigateLandingScreenBasedOnPackage();
                        return;
                    }else if (visibleFragment == 155
                            && ApplicationConstant.FROM_NOTIFICATION) {
                        navigateLandingScreenBasedOnPackage();
                        return;
                    } else if (visibleFragment == 32) {
                        super.onBackPressed();
                        return;
                    } else if (visibleFragment == 39 && isUpdateFailed()) {
                        finish();
                        return;
                    } else if (visibleFragment == 21) {
                        finish();
                        return;
                    } else if (visibleFragment == 172) {
                        finish();
                        return;
                    } else if (visibleFragment == 85) {
                        finish();
                        return;
                    } else if (visibleFragment == 210) {
                        super.onBackPressed();
                        return;
                    } else if (ApplicationConstantTeacher.BACK_PRESS_FROM__ASSIGNMENT_GRADE_PAGE
                            && visibleFragment == 6) {
                        navigateLandingScreenBasedOnPackage();
                        return;
                    } else if (visibleFragment == 203
                            || visibleFragment == 204
                            || visibleFragment == 208
                            || visibleFragment == 15) {
                        Log.d("PharasivisibleFragment", visibleFragment + "");
                        navigateLandingScreenBasedOnPackage();
                        return;
                    } else if (visibleFragment == 3) {
                        if (ApplicationUtil.IS_REFRENCE_LINK_ACTIVE) {
                            ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
                            super.onBackPressed();
                        }else {
                            finish();
                        }
                        return;
                    } else if (visibleFragment == 205) {
                        finish();
                        return;
                    } else if (visibleFragment == 200) {
                        finish();
                        return;
                    } else if (visibleFragment == 211) {
                        finish();
                        return;
                    } else if (visibleFragment == 85) {
                        finish();
                        return;
                    } else if (visibleFragment == 107 && ApplicationUtil.isProfleEditFirstTime) {
                        finish();
                        ApplicationUtil.isProfleEditFirstTime = false;
                        return;
                    } else if (selectedFragment != null && selectedFragment.onBackPressedFragment() && selectedFragment.isBackTrue() && visibleFragment == 80) {
                        super.onBackPressed();
                        return;
                    } else if (selectedFragment != null && visibleFragment == 1) {
                        super.onBackPressed();
                        return;
                    } else if (selectedFragment != null && visibleFragment == 45) {
                        super.onBackPressed();
                        return;
                    } else if (selectedFragment != null && visibleFragment == 10) {
                        super.onBackPressed();
                        return;
                    } else if (getIntent() != null && getIntent().getExtras() != null) {
                        if (getIntent().getExtras().get("navigation_from") != null && getIntent().getExtras().get("navigation_from").equals("noti")) {
                            navigateLandingScreenBasedOnPackage();
                        } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                            super.onBackPressed();
                        } else if (getIntent().getExtras().get("_fbSourceApplicationHasBeenSet") != null) {
                            super.onBackPressed();
                        } else {
                            navigateLandingScreenBasedOnPackage();
                        }
                    } else if (selectedFragment != null && selectedFragment.onBackPressedFragment()) {
                        return;
                    } else {
                        super.onBackPressed();
                    }
                    return;
                } else if (visibleFragment == 25
                        || visibleFragment == 44
                        || visibleFragment == 20
                        || visibleFragment == 80
                        || visibleFragment == 58
                        || visibleFragment == 59) {
                    return;
                } else {
                    super.onBackPressed();
                }
            } else {
                drawer.closeDrawer(Gravity.START);
                drawerLayoutRight.closeDrawer(Gravity.END);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Starts a manual sync 500 ms after the call. The Handler posts to the looper of the calling
     * thread.
     */
    private void startManualSync()
    {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    // Connectivity is checked when the delayed task runs, not when it is
                    // scheduled. Offline, no sync event fires and MANUAL_SYNC_FLAG stays as it
                    // was.
                    if (ApplicationUtil.checkInternetConn(context)) {
                        // The flag is set before the event fires, and the same value is passed
                        // along with it.
                        ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
                        SyncEventManager.getSyncEventManagerInstance().fireEventSyncStarted(ApplicationConstantBase.MANUAL_SYNC_FLAG, context);
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }, 500);

    }

    /**
     * unregisterReceiver throws when the receiver was never registered. Catching it lets onDestroy
     * call this whether or not registerRecieverInternet ran.
     */
    private void unRegisterInternetIntent() {
        try {
            unregisterReceiver(internetRecieverForNaugatAndAbove);
        } catch (Exception e) {
          ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        printLog.d("HOME IN on Destroy", "In Destroy Executing is_first" + is_first);
        ApplicationConstant.setHomeButtonPressed(false);
        unRegisterInternetIntent();
        if (mHomeWatcher != null) {
            mHomeWatcher.stopWatch();
        }
        // An exception in any step below is logged and skips every step after it.
        try {

            if (mScreenStateReceiver != null) {
                context.unregisterReceiver(mScreenStateReceiver);
            }
            // Each local receiver is removed from the list after it is unregistered, so
            // isReceiverRegistered reports false afterwards.
            if (receivers.contains(broadcastReceiver)) {
                localBroadcastManager.unregisterReceiver(broadcastReceiver);
                receivers.remove(broadcastReceiver);
            }
            if (receivers.contains(updateBroadcast)) {
                localBroadcastManager.unregisterReceiver(updateBroadcast);
                receivers.remove(updateBroadcast);
            }
            // The database is prepared and the sync strip considered only while no course, file,
            // image or general sync flag is set.
            if (!ApplicationConstantBase.COURSE_SYNC_FLAG
                    && !ApplicationConstant.FILE_SYNC_FLAG
                    && !ApplicationConstantBase.IMAGE_SYNC_FLAG
                    && !ApplicationConstantBase.SYNC_FLAG) {
                MLog.warn("user sync is running flags are inside if");
               // Database creation and opening run off the main thread, because they may touch
               // disk.
               new Thread(new Runnable() {
                    @Override
                    public void run() { //Run on Thread
                        DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
                        try {
                            dbAdapter.createDataBase(context);
                            DBAdapter.openReadableDB();
                            DBAdapter.openWritableDB();
                        } catch (SQLException sqle) {
                            ApplicationUtil.loggerInfo(sqle);
                        } catch (IOException ioe) {
                            ApplicationUtil.loggerInfo(ioe);
                        }
                    }
                }).start();
                MLog.debug("home screen starting bgnotfication service 2nd");
                // The strip shows only when both the email is confirmed and the terms are accepted
                // (both non-zero), and the user is not on a first run.
                if (isEmailIdConfirmed == 0 || isTermsAndconditionAccepted == 0) {
                    MLog.warn("inside else sync should not get start as user profile is not verified");
                } else {
                    if (is_first) {
                        MLog.warn("inside else sync should not get start as its fresh user");
                    } else {
                        displaySyncStripWhileSyncRunning();
                    }
                }

            } else {
                MLog.warn("user sync is running flags are == COURSE_SYNC_FLAG == " +
                        ApplicationConstantBase.COURSE_SYNC_FLAG + " FILE_SYNC_FLAG ==  " +
                        ApplicationConstant.FILE_SYNC_FLAG + " IMAGE_SYNC_FLAG == " +
                        ApplicationConstantBase.IMAGE_SYNC_FLAG + " SYNC_FLAG ==  " +
                        ApplicationConstantBase.SYNC_FLAG);
            }
        }  catch (Exception e) {
            printLog.exception(e);
        }
    }

    /**
     * Reflects only the receivers list, not whether the system still holds the registration.
     */
    public boolean isReceiverRegistered(BroadcastReceiver receiver) {
        boolean registered = receivers.contains(receiver);
        printLog.d(getClass().getSimpleName(), "is receiver " + receiver + " registered? " + registered);
        return registered;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MLog.debug("home onnewintent called");
        // Replacing the stored intent matters here: the getIntent() calls below, and the extras
        // check in onBackPressed, must see this new intent.
        setIntent(intent);
        if (intent != null && intent.getExtras() != null) {
          // These checks are separate ifs, but one fragmentname value matches at most one of them.
          if ("talbevel_messsage".equals(intent.getExtras().getString("fragmentname"))) {
                // Marks the screen as opened from a notification, so back from the listed screens
                // returns to the landing screen.
                ApplicationConstant.FROM_NOTIFICATION = true;
                Bundle args = new Bundle();
                args.putString("fragmentname", getIntent().getStringExtra("fragmentname"));
                args.putString("sendername", getIntent().getStringExtra("sendername"));
                args.putString("userIdFrom", getIntent().getStringExtra("userIdFrom"));
                args.putString("screenUIFor", getIntent().getStringExtra("screenUIFor"));
                args.putString("activityType", getIntent().getStringExtra("activityType"));
                args.putString("userIdTo", getIntent().getStringExtra("userIdTo"));
                args.putString("courseSelected", getIntent().getStringExtra("courseSelected"));
                args.putString("message", getIntent().getStringExtra("message"));
                args.putString("mod_name", getIntent().getStringExtra("mod_name"));
                args.putString("msgtime", getIntent().getStringExtra("msgtime"));
                args.putBoolean("adminActiveFlag", getIntent().getBooleanExtra("adminActiveFlag", false));
                args.putString("unreadCount", getIntent().getStringExtra("unreadCount"));
                ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelMessageCommentFragment", args);
            }
           if ("setting_fragment".equals(intent.getExtras().getString("fragmentname"))) {
                ApplicationConstant.FROM_NOTIFICATION = true;
               ApplicationUtil.openClass(TalbevelSettingActivity.newInstance(TalbevelSettingActivity.class.getName(), null), this);
            }
            if(intent.getExtras().containsKey("fragmentname") && "START_QUIZ_ACTIVITY".equals(intent.getExtras().getString("fragmentname"))) {
                ApplicationConstant.FROM_NOTIFICATION = true;
                Bundle bundle = getIntent().getExtras().getBundle("BUNDLE_FOR_NOTIFICATION");
                ApplicationUtil.openClass(TalbevelQuizActivity.newInstance(TalbevelQuizActivity.class.getName(), bundle), this);
            }
            // This branch leaves FROM_NOTIFICATION unchanged, and it opens the update screen with
            // the application context.
            if ("talbevel_updatefragment".equals(intent.getExtras().getString("fragmentname"))) {
                Bundle args = new Bundle();
                args.putString("fromActivity", "btnUpdate");
                args.putBoolean("fromFailUpdate", true);
                args.putBoolean("frombackground", true);
                ApplicationUtil.openTeacherStudentNavigationFragment(ApplicationUtil.getApplicatioContext(), "TalbevelUpdateApk", args);
            }
        }
    }

    /**
     * For apps targeting Android 7.0 and later, CONNECTIVITY_ACTION reaches only receivers
     * registered at runtime, not ones declared in the manifest. Pair each call with
     * unRegisterInternetIntent.
     */
    private void registerRecieverInternet() {
        if (internetRecieverForNaugatAndAbove != null) {
            unRegisterInternetIntent();
        }
        internetRecieverForNaugatAndAbove = new InternetConnectivityReceiver();
        IntentFilter intentFilterForNaugat = new IntentFilter();
        intentFilterForNaugat.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(internetRecieverForNaugatAndAbove,intentFilterForNaugat);
    }



    private void notificationNavigation() {
        Log.d("notif_Navigation", "notificationNavigation Check");
        if (getIntent() != null && getIntent().getExtras() != null) {
            Log.d("notif_Navigation", "notificationNavigation Check" + getIntent().getExtras().getString("fragmentname"));
            try {
                // The flag is set first and cleared only for FROM_HOME_NOTIFICATION, so every
                // other path below counts as notification-driven.
                ApplicationConstant.FROM_NOTIFICATION = true;
                if (getIntent().getExtras().containsKey("FROM_HOME_NOTIFICATION")) {
                    ApplicationConstant.THIRD_PART_INVOKE = false;
                    ApplicationConstant.setHomeButtonPressed(false);
                    ApplicationConstant.FROM_NOTIFICATION = false;
                } else if (getIntent().getExtras().containsKey("fragmentname")) {
                    MLog.debug("home screen inside fragment name");
                    SharedPreferences sharepref = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
                    // Always reloads the token from preferences, with "" when absent. An empty
                    // token means not logged in.
                    ApplicationUtil.accessToken = sharepref.getString(ApplicationConstantBase.LOGIN_TOKEN, "");
                    if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equalsIgnoreCase("")) {
                        fragmentNavigationBasedOnNotification();
                    }else if (getIntent().hasExtra("TALBEVEL_VERIFIY") && getIntent().getStringExtra("TALBEVEL_VERIFIY").startsWith(ApplicationConstant.SERVICE_URL+"/verification.php?verify1")) {
                        MLog.debug("home screen inside verify screen");
                        ApplicationConstant.THIRD_PART_INVOKE = true;
                        Bundle bundle = new Bundle();
                        bundle.putString("VERIFY_URL", getIntent().getStringExtra("TALBEVEL_VERIFIY"));
                        // The extra is removed so that running this intent again does not reopen
                        // verification.
                        getIntent().removeExtra("TALBEVEL_VERIFIY");
                        ApplicationUtil.openClass((TalbevelSignUpVerificationFragment.newInstance("SignupVerification", bundle)), this);
                    } else {
                        MLog.debug("home screen outside else");
                        basedOnPackageConditionNavigateLogin();
                    }
                } else if (getIntent().getAction() != null && getIntent().getAction().equalsIgnoreCase("ACTION_BROADCASTWIDGETCOURSE")) {
                    // These two branches act the same way. They test the token already held in
                    // ApplicationUtil rather than rereading preferences.
                    if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equalsIgnoreCase("")) {
                        basedOnPackageConditionNavigateLogin();
                    } else {
                        navigateLandingScreenBasedOnPackage();
                    }
                } else {
                    if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equalsIgnoreCase("")) {
                        basedOnPackageConditionNavigateLogin();
                    } else {
                        navigateLandingScreenBasedOnPackage();
                    }

                }
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
        } else {
            MLog.debug("home screen else intent null");
        }
    }



    /**
     * Routes a notification intent to its screen by the "fragmentname" extra. The intent needs
     * extras with a non-null "fragmentname". Names are tested in order and the first match wins.
     * Any unmatched name that has no FROM_CALENDAR key goes to the landing screen.
     */
    private void fragmentNavigationBasedOnNotification(){
        // Filled only in the talbevel_messsage branch.
        Bundle detailBundle = new Bundle();
        if (getIntent().getExtras().getString("fragmentname").equals("forumdiscussion")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            navigateToForumDiscussionFragment(getIntent().getExtras().getString("course_id"), getIntent().getExtras().getString("activity_id"), getIntent().getExtras().getString("cmid"),
                    getIntent().getExtras().getString("course_name"), getIntent().getExtras().getString("navigation_type"));
        } else if (getIntent().getExtras().getString("fragmentname").equals("schedulergtt")) {
            Bundle bundle = new Bundle();
            bundle.putString("liveClassCourseServerId", getIntent().getExtras().getString("course_id"));
            // Stored as null on purpose, so the key is present in the bundle with no value.
            bundle.putString("liveClassTopicServerId", null);
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelLiveClassesFragment", bundle);
        } else if (getIntent().getExtras().getString("fragmentname").equals("quiz_grade")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            // Opens the same screen as the quiz branch but leaves isMovedFromNavigationDrawer
            // untouched.
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelQuizAssignmentTabViewLayout", null);
        }else if (getIntent().getExtras().getString("fragmentname").equals("assign_grade")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelQuizAssignmentTabViewLayout", null);
        } else if (getIntent().getExtras().getString("fragmentname").equals("discussionpost")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            navigateToForumPost(getIntent().getExtras().getString("course_id"), getIntent().getExtras().getString("activity_id"), getIntent().getExtras().getString("cmid"),
                    getIntent().getExtras().getString("course_name"), getIntent().getExtras().getString("forumDiscussId"), getIntent().getExtras().getString("forumDiscussName"), getIntent().getExtras().getString("navigation_type"));
        } else if (getIntent().getExtras().getString("fragmentname").equals("chatpost")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            navigateToChatPost(getIntent().getExtras().getString("course_id"), getIntent().getExtras().getString("activity_id"), getIntent().getExtras().getString("cmid"),
                    getIntent().getExtras().getString("course_name"));
        }else if (getIntent().getExtras().getString("fragmentname").equals("survey") || getIntent().getExtras().getString("fragmentname").
                equals("questionnaire")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"),SNSDataDTO.class),"navigation_from_notification");
            ApplicationUtil.openClass(TalbevelSurveyActivity.newInstance(TalbevelSurveyActivity.class.getName(), null), this);
        } else if (getIntent().getExtras().getString("fragmentname").equals("chat")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"),SNSDataDTO.class),"navigation_from_notification");
            ApplicationUtil.openClass(TalbevelChatRoomListActivity.newInstance(TalbevelChatRoomListActivity.class.getName(), null), this);
        } else if (getIntent().getExtras().getString("fragmentname").equals("quiz")) {
            // In this method the flag is only ever set to true, by the quiz and assign branches,
            // before the shared quiz/assignment screen opens.
            isMovedFromNavigationDrawer = true;
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"),SNSDataDTO.class),"navigation_from_notification");
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelQuizAssignmentTabViewLayout", null);
        } else if (getIntent().getExtras().getString("fragmentname").equals("assign")) {
            // Unlike the quiz branch, this one sends no analytics event.
            isMovedFromNavigationDrawer = true;
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelQuizAssignmentTabViewLayout", null);
        } else if (getIntent().getExtras().getString("fragmentname").equals("forum")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"),SNSDataDTO.class),"navigation_from_notification");
            Bundle forumBundle = new Bundle();
            forumBundle.putString("courserIdString", getIntent().getExtras().getString("course_id"));
            forumBundle.putString("courseName", getIntent().getExtras().getString("course_name"));
            ApplicationUtil.openClass(TalbevelForumListActivity.newInstance(TalbevelForumListActivity.class.getName(), forumBundle), this);
        } else if (getIntent().getExtras().getString("fragmentname").equals("message")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"),SNSDataDTO.class),"navigation_from_notification");
            ApplicationUtil.openClass(TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class.getName(), null), this);
        } else if (getIntent().getExtras().getString("fragmentname").equals("participant")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"),SNSDataDTO.class), "navigation_from_notification");
            // The comparison ignores case. A notification about the current user opens a landing
            // screen chosen by the difference key; any other user opens the participant list.
            if(getIntent().getExtras().getString("activity_id").equalsIgnoreCase(ApplicationUtil.userId)){
                // Key values 3, 4 and 5 each map to a fixed fragment; any other value falls
                // through to the package check.
                if(ApplicationUtil.checkApplicationDifferenceKey(context)==3){
                    ApplicationUtil.openTeacherStudentNavigationFragment(this,"TalbevelDashBoardNavigator",null);
                }else if(ApplicationUtil.checkApplicationDifferenceKey(context)==4){
                    ApplicationUtil.openTeacherStudentNavigationFragment(this,"TalbevelKidsDashboardScreen",null);
                }else if(ApplicationUtil.checkApplicationDifferenceKey(context)==5){
                    ApplicationUtil.openTeacherStudentNavigationFragment(this,"TalbevelCourseTeacherMergedListFragment",null);
                }else if(ApplicationUtil.checkApplicationPackage(context)){
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseTeacherMergedListFragment",null);
                }else {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseMergedListFragment",null);
                }
            }else{
                ApplicationUtil.openClass(TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class.getName(), null), this);
            }
       } else if (getIntent().getExtras().getString("fragmentname").equals("event_detail")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"),SNSDataDTO.class),"navigation_from_notification");
            // The whole extras bundle is forwarded, including "fragmentname" and "intent_data".
            Bundle bundle=getIntent().getExtras();
            ApplicationUtil.openClass(TalbevelSyncSummary.newInstance(TalbevelSyncSummary.class.getName(), bundle), this);
        } else if (getIntent().getExtras().getString("fragmentname").equals("talbevel_messsage")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"),SNSDataDTO.class), "navigation_from_notification");
            detailBundle.putString("fragmentname", getIntent().getStringExtra("fragmentname"));
            detailBundle.putString("sendername", getIntent().getStringExtra("sendername"));
            // userIdFrom is filled from the intent's userIdTo, and userIdTo from userIdFrom, so
            // the message fragment gets the two ids reversed relative to the notification.
            detailBundle.putString("userIdFrom", getIntent().getStringExtra("userIdTo"));
            detailBundle.putString("screenUIFor", getIntent().getStringExtra("screenUIFor"));
            detailBundle.putString("activityType", getIntent().getStringExtra("activityType"));
            detailBundle.putString("userIdTo", getIntent().getStringExtra("userIdFrom"));
            detailBundle.putString("courseSelected", getIntent().getStringExtra("courseSelected"));
            detailBundle.putString("message", getIntent().getStringExtra("message"));
            detailBundle.putString("mod_name", getIntent().getStringExtra("mod_name"));
            detailBundle.putString("msgtime", getIntent().getStringExtra("msgtime"));
            detailBundle.putBoolean("adminActiveFlag", getIntent().getBooleanExtra("adminActiveFlag",false));
            detailBundle.putString("unreadCount", getIntent().getStringExtra("unreadCount"));
            // A fixed "message" value, independent of the intent's own mod_name.
            detailBundle.putString("modname", "message");
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelMessageCommentFragment", detailBundle);
        } else if (getIntent().getExtras().getString("fragmentname").equals("edit_profile")) {
            checkEmailAgreementDone();
        } else if (getIntent().getExtras().getString("fragmentname").equals("setting_fragment")) {
            ApplicationUtil.openClass(TalbevelSettingActivity.newInstance(TalbevelSettingActivity.class.getName(), null), this);
        } else if (getIntent().getExtras().getString("fragmentname").equals("talbevel_updatefragment")) {
            Bundle bundle=new Bundle();
            bundle.putString("fromActivity","btnUpdate");
            bundle.putBoolean("fromFailUpdate",true);
            bundle.putBoolean("frombackground",true);
            // Uses the application context rather than this activity.
            ApplicationUtil.openTeacherStudentNavigationFragment(ApplicationUtil.getApplicatioContext(),"TalbevelUpdateApk",bundle);
        } else if (getIntent().getExtras().containsKey("fragmentname")&&getIntent().getExtras().getString("fragmentname").equals("START_QUIZ_ACTIVITY")) {
            Bundle bundle=new Bundle();
            bundle.putString("is_practice",getIntent().getExtras().getString("is_practice"));
            bundle.putString("quizid",getIntent().getExtras().getString("quizid"));
            bundle.putString("quiz_name",getIntent().getExtras().getString("quiz_name"));
            bundle.putString("quiz_desc",getIntent().getExtras().getString("quiz_desc"));
            bundle.putString("quiz_start_time",getIntent().getExtras().getString("quiz_start_time"));
            bundle.putString("quiz_end_time",getIntent().getExtras().getString("quiz_end_time"));
            bundle.putString("allow_attempt",getIntent().getExtras().getString("allow_attempt"));
            bundle.putString("myattempt", getIntent().getExtras().getString("myattempt"));
            bundle.putString("quizduration",getIntent().getExtras().getString("quizduration"));
            bundle.putString("duration",getIntent().getExtras().getString("duration"));
            bundle.putString("start_time_str",getIntent().getExtras().getString("start_time_str"));
            bundle.putString("end_time_str",getIntent().getExtras().getString("end_time_str"));
            bundle.putString("displayfeedback",getIntent().getExtras().getString("displayfeedback"));
            bundle.putString("quiztopicname",getIntent().getExtras().getString("quiztopicname"));
            bundle.putString("courseId",getIntent().getExtras().getString("courseId"));
            bundle.putString("quizcmIdValue",getIntent().getExtras().getString("quizcmIdValue"));
            // The global flag is set before the quiz screen opens, so that screen can read it.
            // Only the sixteen keys copied above reach it.
            ApplicationUtil.QUIZ_FROM_NOTIFICATION = true;
            ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance(TalbevelQuizStartActivity.class.getName(), bundle), this);
        } else if (getIntent().getExtras().containsKey("FROM_CALENDAR")) {
            String id = getIntent().getExtras().getString("FROM_CALENDAR");
            try {
                TeacherGradeEntity rsInteractionDB = new TeacherGradeEntity();
                // The split takes a regex, so the pipe is escaped to split on a literal "|". Field
                // 0 picks the module type, and each branch needs its own count: quiz reads fields
                // up to 3, Assignment up to 2, chat up to 5. For example "chat|12|Room
                // A|10:30|Maths|7" gives chatId 12, room "Room A", time 10:30, course "Maths",
                // course id 7.
                String[] fromCalendar = id.split("\\|");
                if (fromCalendar[0].equalsIgnoreCase("quiz")) {
                    Bundle bundle = rsInteractionDB.getSingleQuizAssignmentDetail(fromCalendar[2], fromCalendar[3], fromCalendar[1], fromCalendar[0]);
                    // REQUEST_CODE is passed as a string in the name slot, where other calls here
                    // pass the class name.
                    ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance(REQUEST_CODE + "", bundle), this);
                } else if (fromCalendar[0].equalsIgnoreCase("Assignment")) {
                    // The first row of this result drives everything below, by column index: 8 is
                    // the module name, 6 the server id, 14 submit visibility, 22 and 23 the
                    // calendar buttons, 24 to 26 role and time limits, 10 completion, 27 the
                    // message, 2 and 3 the course.
                    ArrayList<ArrayList<String>> rsInteractionDao = rsInteractionDB.getSingleAssignmentDetail(fromCalendar[2], fromCalendar[1], "Assignment");
                    boolean submitButtonVisibility = ((rsInteractionDao.get(0).get(14) != null && rsInteractionDao.get(0).get(14).equalsIgnoreCase("true")));
                    boolean isCompletionCriteria = (rsInteractionDao.get(0).get(8) != null && !rsInteractionDao.get(0).get(8).equalsIgnoreCase("quiz"));
                    int role = 0;
                    int minTime = 0;
                    int maxTime = 0;
                    boolean calendar_submit_button_visibility = false;
                    boolean calendar_save_button_visibility = false;
                    boolean isCompletionStatus = false;
                    String submitID = null;
                    String completionStatus = null;
                    String quizMsg = null;
                    String courseName = null;
                    String courseID = null;
                    // the detail values are only read for non-quiz modules
                    if (isCompletionCriteria) {
                        // Role, minTime and maxTime are parsed only when all three columns are
                        // non-empty; if any one is missing, all three stay 0.
                        if ((rsInteractionDao.get(0).get(24) != null && !rsInteractionDao.get(0).get(24).equalsIgnoreCase("")) &&
                                rsInteractionDao.get(0).get(25) != null && !rsInteractionDao.get(0).get(25).equalsIgnoreCase("") &&
                                rsInteractionDao.get(0).get(26) != null && !rsInteractionDao.get(0).get(26).equalsIgnoreCase("")) {
                            role = Integer.parseInt(rsInteractionDao.get(0).get(24));
                            minTime = Integer.parseInt(rsInteractionDao.get(0).get(25));
                            maxTime = Integer.parseInt(rsInteractionDao.get(0).get(26));
                        }
                        calendar_submit_button_visibility = rsInteractionDao.get(0).get(22) != null && rsInteractionDao.get(0).get(22).equalsIgnoreCase("true");
                        calendar_save_button_visibility = rsInteractionDao.get(0).get(23) != null && rsInteractionDao.get(0).get(23).equalsIgnoreCase("true");
                        if(rsInteractionDao.get(0).get(6)!=null&&!rsInteractionDao.get(0).get(6).isEmpty()){

                            // Both lookups filter assignment_submit on the same server id, current
                            // user and module name, so status and submit_id come from the same
                            // submission.
                            completionStatus = ApplicationUtil.getInstance().getColumnFormTable(this,"assignment_submit",new String[]{"status"}," server_id='"+ rsInteractionDao.get(0).get(6) +"'  and user_id='"+ApplicationUtil.userId+"' and mod_name = '"+rsInteractionDao.get(0).get(8)+ "'");
                            submitID = ApplicationUtil.getInstance().getColumnFormTable(this, "assignment_submit", new String[]{"submit_id"}, " server_id='" + rsInteractionDao.get(0).get(6) + "' " +
                                    " and user_id='" + ApplicationUtil.userId + "' and mod_name = '" + rsInteractionDao.get(0).get(8) + "'");
                        }
                        if(rsInteractionDao.get(0).get(10)!=null && !rsInteractionDao.get(0).get(10).equalsIgnoreCase("")){
                            // Any non-empty value other than "1" counts as true here; an empty or
                            // null column leaves it false.
                            isCompletionStatus = !rsInteractionDao.get(0).get(10).equalsIgnoreCase("1");
                        }
                        if (rsInteractionDao.get(0).get(8) != null && !rsInteractionDao.get(0).get(8).equalsIgnoreCase("quiz")) {
                            if(rsInteractionDao.get(0).get(27)!=null){
                                quizMsg = rsInteractionDao.get(0).get(27);
                            }
                        }
                        // Course name and id are taken together or not at all, so one is never set
                        // without the other.
                        if(rsInteractionDao.get(0).get(2)!=null&&rsInteractionDao.get(0).get(3)!=null) {
                            courseName = rsInteractionDao.get(0).get(2);
                            courseID = rsInteractionDao.get(0).get(3);
                        }
                    }
                    // Column 11 is parsed with no guard, so a non-numeric value throws into the
                    // catch below. completionStatus fills two argument positions.
                    OpenDetailActivity(rsInteractionDao.get(0).get(8), calendar_submit_button_visibility, calendar_save_button_visibility, rsInteractionDao.get(0).get(7),
                            rsInteractionDao.get(0).get(6), rsInteractionDao.get(0).get(16), rsInteractionDao.get(0).get(21), completionStatus, rsInteractionDao.get(0).get(20), submitButtonVisibility,
                            0, rsInteractionDao.get(0).get(15), submitID, quizMsg, role, minTime, maxTime, isCompletionStatus, completionStatus, courseName, courseID, Integer.parseInt(rsInteractionDao.get(0).get(11)));
                } else if (fromCalendar[0].equalsIgnoreCase("chat")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("courserIdString", fromCalendar[5]);
                    bundle.putString("courseName", fromCalendar[4]);
                    bundle.putString("chatId", fromCalendar[1]);
                    bundle.putString("chatRoomname", fromCalendar[2]);
                    bundle.putString("screenUIFor", "userChat");
                    bundle.putString("msgtime", fromCalendar[3]);
                    bundle.putBoolean("adminActiveFlag", false);
                    bundle.putString("chatRoomReadStatus", "read");
                    ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelChatFragment", bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
            }
        } else if (getIntent().getExtras().getString("fragmentname").equals("TalbevelMarkAttendance")) {
            // Set before opening so the attendance screen sees it; all intent extras are forwarded
            // unchanged.
            ApplicationConstant.FROM_NOTIFICATION = true;
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelMarkAttendance", getIntent().getExtras());
        } else if (getIntent().getExtras().getString("fragmentname").equals("attendance")) {
            ApplicationUtil.openClass(CommonAttendanceSystem.newInstance(CommonAttendanceSystem.class.getName(), null), this);
        } else if (getIntent().getExtras().getString("fragmentname").equals("attendance_system")) {
            ApplicationUtil.openClass(CommonAttendanceSystem.newInstance(CommonAttendanceSystem.class.getName(), null), this);
        } else {
            navigateLandingScreenBasedOnPackage();
        }
        // Runs after every branch, including a failed calendar lookup, so a later read of this
        // intent no longer sees the routing key.
        clearIntent();
    }




    /**
     * Only "fragmentname" is removed; every other extra stays on the intent.
     */
    protected void clearIntent(){ // util method to clearIntent
        getIntent().removeExtra("fragmentname");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApplicationConstantBase.IS_ACTIVITY_RESUMED = true;
        ApplicationUtil.setHomeInstance(this);
        ApplicationUtil.getInstance().setToolbar(toolbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerRecieverInternet();
        }

        sharedPreferencesSignup = context.getSharedPreferences("signupdata", Context.MODE_PRIVATE);

        webViewFragmentButton = findViewById(R.id.webView_fragment_button);

        settingCourseButton = findViewById(R.id.setting_course_button);

        settingUpGlobalEssentialVar();

        ApplicationUtil.APPLICATION_STATE = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenStateReceiver, filter);

        MLog.warn("On resume called on Home1");

        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
            espMenuRenderChanges();
        }

        printLog.d("home activity ", "onresume called home screen ApplicationConstant.APK_NOTIFICATION_FLAG is--> " + ApplicationConstantBase.APK_NOTIFICATION_FLAG);

        try {
            String token;
            SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
            token = sharedPreferences.getString(ApplicationConstantBase.LOGIN_TOKEN, "");
            if (token.equalsIgnoreCase("")) {
                MLog.warn("On resume called on Home2");

                hanlderMandatoryModuleAlerts();

                registerUserFlag = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE).getBoolean("REGISTER_USER_FLAG", false);
                if (is_first && ApplicationUtil.checkInternetConn(context) && registerUserFlag.equals(false)) {
                    printLog.d("Token got", "got1");
                    is_first = false;
                    Bundle bundle = new Bundle();
                    bundle.putString("registationMode", "fromUtill");
                    if (ApplicationConstantBase.BUILD_CONFIG == 1) {

                        if (!ApplicationConstant.getHomeButtonPressed() && !ApplicationConstant.THIRD_PART_INVOKE) {
                            if (!ApplicationUtil.isUserExist) {
                                if (ApplicationUtil.checkApplicationPackage(context)) {
                                    ApplicationUtil.openStudentFragment(context, "TalbevelLoginSignUpTeacherActivity", null);
                                } else if (ApplicationConstant.ORGANIZATION.equalsIgnoreCase("None")) {
                                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelStudentProfStartFragment", null);
                                } else {
                                    Bundle orgBundle = new Bundle();
                                    orgBundle.putString("organisation_server_id", ApplicationConstant.ORGANIZATION);
                                    ApplicationUtil.isProfleEditFirstTime = true;
                                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelOrganisationDetailTabFragment", orgBundle);
                                }

                            } else {
                                ApplicationUtil.getFragmentManager().beginTransaction().replace(R.id.fragment_container, TalbevelMainActivity.newInstance(TalbevelMainActivity.class.getName(), null)).commit();
                            }
                        } else {
                            if (ApplicationConstant.THIRD_PART_INVOKE_NOTIFICATION) {
                                whileNavigateonESP();
                            } else {
                                ApplicationConstant.setHomeButtonPressed(false);
                                ApplicationConstant.THIRD_PART_INVOKE = false;
                            }
                        }

                    } else if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                        basedOnPackageConditionNavigateLogin();
                    }
                } else {
                    MLog.warn("On resume called on Home3");
                    if (is_first) {
                        ApplicationUtil.IS_FIRST = "yes";
                        Home.registerUserFlag = false;
                    } else {
                        ApplicationUtil.IS_FIRST = "no";
                    }
                    if (!ApplicationConstant.WEB_BROSER_OPENED && !ApplicationConstant.getHomeButtonPressed() && !ApplicationConstant.THIRD_PART_INVOKE) {
                        printLog.d("Token got", "got2");
                        if (ApplicationConstantBase.BUILD_CONFIG != 1) {
                            MLog.warn("On resume called on Home7");
                            basedOnPackageConditionNavigateLogin();
                        } else {

                            if (!ApplicationUtil.isUserExist) {
                                if (ApplicationUtil.checkApplicationPackage(context)) {
                                    ApplicationUtil.openStudentFragment(context, "TalbevelLoginSignUpTeacherActivity", null);
                                } else if (ApplicationConstant.ORGANIZATION.equalsIgnoreCase("None")) {
                                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelStudentProfStartFragment", null);
                                } else {
                                    Bundle orgBundle = new Bundle();
                                    orgBundle.putString("organisation_server_id", ApplicationConstant.ORGANIZATION);
                                    ApplicationUtil.isProfleEditFirstTime = true;
                                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelOrganisationDetailTabFragment", orgBundle);
                                }
                            } else {
                                MLog.warn("hello from 2133");
                                ApplicationUtil.getFragmentManager().beginTransaction().replace(R.id.fragment_container, TalbevelMainActivity.newInstance(TalbevelMainActivity.class.getName(), null)).commit();
                            }
                        }
                    } else {
                        if (ApplicationConstant.THIRD_PART_INVOKE_NOTIFICATION) {
                            MLog.warn("On resume called on Home5");
                            ApplicationConstant.WEB_BROSER_OPENED = false;
                            ApplicationConstant.setHomeButtonPressed(false);
                            ApplicationConstant.THIRD_PART_INVOKE = false;
                            ApplicationConstant.THIRD_PART_INVOKE_NOTIFICATION = false;
                            navigateLandingScreenBasedOnPackage();
                        } else {
                            MLog.warn("On resume called on Home6");
                            if (ApplicationUtil.accessToken != null && ApplicationUtil.accessToken.equalsIgnoreCase("")) {
                                basedOnPackageConditionNavigateLogin();
                            } else {
                                navigateLandingScreenBasedOnPackage();
                            }

                            ApplicationConstant.WEB_BROSER_OPENED = false;
                            ApplicationConstant.setHomeButtonPressed(false);
                            ApplicationConstant.THIRD_PART_INVOKE = false;
                        }
                    }

                }
            } else {

                setApplicationVarFromPref(sharedPreferences);

                MLog.warn("On resume called on Home8");

                if (ApplicationConstant.THIRD_PART_INVOKE || ApplicationConstant.getHomeButtonPressed()) {

                    ApplicationConstant.THIRD_PART_INVOKE = false;
                    ApplicationConstant.setHomeButtonPressed(false);
                    if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("fragmentname")) {


                        notificationNavigation();

                    } else if (ApplicationUtil.ATTENDANCE_TIME_CHANGE) {
                        ApplicationUtil.openClass(CommonAttendanceSystem.newInstance(CommonAttendanceSystem.class.getName(), null), Home.this);
                    }

                } else {

                    if (ApplicationConstant.FROM_NOTIFICATION) {
                        MLog.warn("On resume called on Home10");
                        displaySyncStripWhileSyncRunning();
                    } else {

                        MLog.warn("On resume called on Home11");

                        if (ApplicationConstant.BUILD_CONFIG == 1) {
                            whileNavigateonESP();
                        } else {
                            if (sharedPreferences.contains(ApplicationConstantBase.EMAIL_SET)
                                    && sharedPreferences.getBoolean(ApplicationConstantBase.AGREEMENT_DONE_SET, false)) {

                                MLog.warn("On resume called on Home13");
                                navigateLandingScreenBasedOnPackage();
                                MLog.debug("home screen starting bgnotfication service 3rd");
                                displaySyncStripWhileSyncRunning();
                            } else {
                                MLog.warn("On resume called on Home12");
                                checkEmailAgreementDone();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            printLog.exception(e);
        }

        ApplicationUtil.internetOnFlagDoAction = ApplicationUtil.checkInternetConn(context);

        sendNotification();

    }

    public void alertFiveDayLogin() {

        try {

            UserEntity userEntity = new UserEntity();
            String lastAccessTime = userEntity.getConfigurationInfoForAlert("lastAccessTime");

            if (lastAccessTime != null && lastAccessTime.trim().length() > 0) {
                Log.d("alertFiveDayLogin", "alertFiveDayLogin");
                showCustomDialog(lastAccessTime);
                savelastAccessTime(userEntity);

            } else {

                savelastAccessTime(userEntity);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ApplicationUtil.loggerInfo(ex);
        }
    }

    public void showCustomDialog(String currentTime) {


        long timeDiff = ApplicationUtil.getCurrentUnixTime() - Long.parseLong(currentTime);
        long day =timeDiff / 86400;

        TalbevelPopupDialogUniversityBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.talbevel_popup_dialog_university, null, false);
        TalbevelPopupDialogStudentBinding dialogBinding1 = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.talbevel_popup_dialog_student, null, false);
        dialogBinding1.welcomeTextId.setText( "you have been away more than " +day + " days");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (ApplicationUtil.checkApplicationPackage(context)) {
            builder.setView(dialogBinding.getRoot());
        } else {
            builder.setView(dialogBinding1.getRoot());
        }
        AlertDialog dialog = builder.create();

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        dialog.setCancelable(true);
    }

    public void savelastAccessTime(UserEntity userEntity) {
        try {

            ContentValues contentValues = new ContentValues();
            contentValues.put("value", ApplicationUtil.getCurrentUnixTime());
            userEntity.updateConfigurationDataInDB(contentValues, "lastAccessTime");


        } catch (Exception ex) {
            ex.printStackTrace();
            ApplicationUtil.loggerInfo(ex);
        }
    }

    public void sendNotification() {
        ArrayList<ArrayList<String>> mArrayListPushNotification = null;
        String[] colarray = {"course_server_id", "group_server_id",
                "student_id", "attendance_status",
                "attendance_code", "security_code",
                "is_remote", "attendance_time", "modified_time",
                "is_validated", "lat_lng,is_deleted"};
        // unsynced attendance records older than three days
        mArrayListPushNotification = ApplicationUtil.getInstance().uploadListFromDB("common_attendance_detail", colarray,
                "is_sync='0' and attendance_time <=(" + ApplicationUtil.getCurrentUnixTime() + "- 259200)", context);
        if (mArrayListPushNotification != null && mArrayListPushNotification.size() > 0) {
            ApplicationUtil.generateCommonNotification(context, "Push Notification", "Push Notification", null, 1121224);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CoursesEntity coursesEntity = new CoursesEntity(context);
                    if (courseList != null) {
                        courseList.clear();
                        courseList = null;
                    }
                    courseList = new ArrayList<ArrayList<String>>();


                    courseList = coursesEntity.getAllCoursesName();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ApplicationUtil.loggerInfo(ex);
                }
            }
        }).start();
    }

    private void navigateLandingScreenBasedOnPackage() {
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 1) {
            if (ApplicationUtil.checkApplicationPackage(context)) {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseTeacherMergedListFragment", null);
            } else {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseMergedListFragment", null);
            }
        } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelDashBoardNavigator", null);
        } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelKidsDashboardScreen", null);
        } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelCourseTeacherMergedListFragment", null);
        } else {
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "SessionFormatCourse", null);
        }
    }

    private void basedOnPackageConditionNavigateLogin() {
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelConfernenceLoginFragment", null);
        } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
            Boolean signupStored = sharedPreferencesSignup.contains("signup");
            if (signupStored == false) {
                ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelSignUpParentFragment", null);
            } else {
                ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelLoginScreenFragment", null);
            }
        } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
            if (ApplicationUtil.checkApplicationBundle(context) == 2) {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelEdcoachLoginFragment", null);
            } else {

                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidLoginScreenFragment", null);
            }
        } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {

            if (ApplicationUtil.checkApplicationBundle(context) == 2 || ApplicationUtil.checkApplicationBundle(context) == 3) {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelEdcoachTeacherLoginFragment", null);

            } else {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherKidLoginScreenFragment", null);
            }

        } else {
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelLoginScreenFragment", null);
        }
    }

    private void whileNavigateonESP() {
        SharedPreferences prefs = context.getSharedPreferences(ApplicationConstant.SIGNUP_SHARED_PREF_NAME, MODE_PRIVATE);
        Boolean tabletSignup = prefs.getBoolean("TABLET_SIGNUP", false);
        if (tabletSignup.equals(true)) {
            ApplicationUtil.openClassFinishTeacher(this, "TalbevelSelectCourseTypeTabFragment", null);
        } else {
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 1) {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseTeacherMergedListFragment", null);
            } else {
                ApplicationUtil.openTeacherStudentNavigationFragment(this, "SessionFormatCourse", null);
            }
        }
        ApplicationUtil.IS_FIRST = "no";
    }

    private void displaySyncStripWhileSyncRunning() {
        MLog.debug("home screen starting bgnotfication service 3rd");

        boolean isMyServiceRunning = ApplicationUtil.isMyServiceRunning(context, "com.talbevel.app.background.BGNotificationService");
        if (isMyServiceRunning) {
            if (!ApplicationConstantBase.COURSE_SYNC_FLAG && !ApplicationConstant.FILE_SYNC_FLAG
                    && !ApplicationConstantBase.IMAGE_SYNC_FLAG && !ApplicationConstantBase.SYNC_FLAG)
            {
                MLog.info("home screen inside if stop thn start");
                Intent intent = new Intent(context, BGNotificationService.class);
                syncStripHandler = SyncStripHandler.getSyncStripHandler(this);
                intent.putExtra("SYNC_STRIP_MESSANGER", new Messenger(syncStripHandler));
                context.stopService(intent);
                context.startService(intent);

            } else {
                MLog.info("home sceeen inside else bgnotification");
            }
        } else {
            MLog.info("home screen inside else fresh start");
            Intent intent = new Intent(context, BGNotificationService.class);
            syncStripHandler = SyncStripHandler.getSyncStripHandler(this);
            intent.putExtra("SYNC_STRIP_MESSANGER", new Messenger(syncStripHandler));
            context.startService(intent);
        }
    }

    private void setApplicationVarFromPref(SharedPreferences sharedPref) {
        ApplicationUtil.accessToken = sharedPref.getString(ApplicationConstantBase.LOGIN_TOKEN, "");
        ApplicationUtil.userId =sharedPref.getString(ApplicationConstantBase.LOGIN_USERID,"");
        ApplicationUtil.userIdParent =sharedPref.getString(ApplicationConstantBase.LOGIN_USERID,"");
        UserEntity userEntity = new UserEntity();
        try {
            if (ApplicationUtil.userId!=null && ApplicationUtil.userId.trim().isEmpty() || ApplicationUtil.userId.equals("1")) {
                printLog.d("Fetch user id and set at application level and save in share prefrence", "");
                ApplicationUtil.userId= userEntity.getUserIdFromDB();
                ApplicationUtil.userIdParent= userEntity.getUserIdFromDB();
                printLog.d("User id fetcherd fron db", ApplicationUtil.userId);
                SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
                sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_USERID, ApplicationUtil.userId);
                sharedPrefEditor.apply();
            }

            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                ApplicationUtil.accessTokenParent = userEntity.getParentAccesToken();
                ApplicationUtil.userNameParent=sharedPref.getString(ApplicationConstantBase.LOGIN_USERNAME,"");
            }
            ApplicationUtil.fname =sharedPref.getString(ApplicationConstantBase.LOGIN_FIRSTNAME,"");
            ApplicationUtil.lname =sharedPref.getString(ApplicationConstantBase.LOGIN_LASTNAME,"");
            ApplicationUtil.userName =sharedPref.getString(ApplicationConstantBase.LOGIN_USERNAME,"");
            ApplicationUtil.password = sharedPref.getString(ApplicationConstantBase.LOGIN_PASSWORD,"");
            ApplicationUtil.microsoftUserName =sharedPref.getString(ApplicationConstantBase.LOGIN_MICROSOFT_USERNAME,"");
            ApplicationUtil.ALTERNATE_LOGIN =sharedPref.getString(ApplicationConstantBase.ALTERNATE_LOGIN,"").equals("1");
            ApplicationUtil.kidscode = sharedPref.getString(ApplicationConstantBase.KIDS_CODE,"");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
	/**
	 * The quiz and survey flags are checked separately, so both leave alerts can be shown in one
	 * call. Each flag is cleared only by the OK button of its alert.
	 */
	private void hanlderMandatoryModuleAlerts(){
		CustomAnimatedImageButton searchButton = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
		searchButton.setVisibility(View.VISIBLE);
		
		ApplicationUtil.internetOnFlagDoAction = ApplicationUtil.checkInternetConn(context);
		
		if (ApplicationConstantBase.quizHomePressedEvent) {
			if(!ApplicationUtil.checkApplicationPackage(context)){
			displayQuizQuitAlert(ApplicationUtil.getLabelString(
					R.string.quizleavealert,
					new String[] { "quiz" },
					1, true), false);
			}
		} else {
			ApplicationConstantBase.quizHomePressedEvent = false;
		}

		if (ApplicationConstantBase.surveyHomePressedEvent) {
			if(!ApplicationUtil.checkApplicationPackage(context)){
			displayQuizQuitAlert(ApplicationUtil.getLabelString(
					R.string.surveyleavealert,
					new String[] { "survey" }, 1, true), true);
			}
		} else {
			ApplicationConstantBase.surveyHomePressedEvent = false;
		}

	}
	/**
	 * matchCourseCreator runs only when checkApplicationPackage is true. Otherwise
	 * IS_COURSE_CREATOR keeps whatever value it already had. Any failure, including reading the
	 * user id, leaves the menu unchanged.
	 */
	private void espMenuRenderChanges(){
		UserEntity userEntity  = new UserEntity();
		String user_id ;
		try{
			user_id = userEntity.getUserIdFromDB();
			ApplicationUtil.userId = user_id;
		if(ApplicationUtil.checkApplicationPackage(context)){
			ApplicationUtil.matchCourseCreator(userEntity.getUserSettings("organization_role", ApplicationUtil.userId), userEntity.getUserSettings("organization_id", ApplicationUtil.userId));
		}

		// menu item 29 is the course approval entry
		if(ApplicationConstantBase.IS_COURSE_CREATOR){
			navigationView.getMenu().findItem(29).setVisible(true);
		} else{
			navigationView.getMenu().findItem(29).setVisible(false);
		}

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Preferences are read only when BUILD_CONFIG is 0 and EMAIL_LOGIN is 1. The icon tint at the
	 * end runs in every case.
	 */
	private void settingUpGlobalEssentialVar() {
		if(ApplicationConstantBase.BUILD_CONFIG == 0 && ApplicationConstantBase.EMAIL_LOGIN == 1){
			SharedPreferences sharedPref = getSharedPreferences("central_activtaed", Context.MODE_PRIVATE);

			MLog.warn("We have the shared preference here on resume" +sharedPref);
			//values for server url, support email , theme color,
			serverUrl = sharedPref.getString("server_url", "");
			String support_email = sharedPref.getString("support_email","");


			String theme_color = sharedPref.getString("theme_color", "");
			String submissionMode = sharedPref.getString("submissionMode", "");
			// The default "900" applies only when the key is missing. A stored non-numeric value
			// makes parseInt throw out of this method, because it is outside any try.
			ApplicationConstantBase.commonAttendanceTime = Integer.parseInt(sharedPref.getString("attendance_time", "900"));
			ApplicationConstantBase.ALTERNATE_LOGIN_VISIBLE = Integer.parseInt(sharedPref.getString("alternate_login_visible", "1"));
			MLog.warn("What we got server url resume" +serverUrl);
			MLog.warn("What we got server url is empty resume" +serverUrl.isEmpty());
			// A stored URL applies the settings and theme at once. An empty one defers both to the
			// database lookup on a worker thread.
			if(!serverUrl.isEmpty()){
				ApplicationConstantBase.SERVICE_URL = serverUrl;
				ApplicationConstantBase.TO_EMAIL_ID = support_email;
				ApplicationConstantBase.APPLICATION_COLOR_THEME = theme_color.trim();
				ApplicationConstantBase.SUBMISSION_MODE = submissionMode;
				// setting up the theme...
				// fetching the logo path and setting on the launch...
				if(ApplicationUtil.checkUniveristyLogoPath().exists()){
					setUniversityLogo(ApplicationUtil.checkUniveristyLogoPath().getAbsolutePath());
				}
				else {
					setUniversityLogo("");
				}

				setUniversityTheme();
			} else {
				setServiceUrlFromDB();
			}


		}

		try {
			tintNavigationMenuIcon();
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	private void checkForPlayStoreUpdate() {
		AppUpdater appUpdater = new AppUpdater(context);
		appUpdater.setUpdateFrom(UpdateFrom.GOOGLE_PLAY);
		appUpdater.setDisplay(Display.DIALOG);
		appUpdater.showAppUpdated(false);
		appUpdater.start();
	}


	/**
	 * Views are updated, so this must run on the UI thread. Color.parseColor throws on a malformed
	 * theme string; the catch then stops the method, and later views keep their previous colours.
	 * Key 4 gives a white toolbar. Key 3 uses mav_color when SERVICE_URL contains MAVERICKS.
	 */
	private void setUniversityTheme() {
		CustomAnimatedLinearLayout header = (CustomAnimatedLinearLayout) view.findViewById(R.id.left_nav_drawer_header);
		try {
			if(!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()){
				mainLayoutLogin.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
				// TOOLBAR COLOR CHANGE....
				if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
					// white color for espu...
					MLog.warn("setting toolbar color here -7");
					
					toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
				}
				else {
					MLog.warn("setting toolbar color here -8");
					if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
						if ((ApplicationConstantBase.SERVICE_URL).contains(ApplicationConstantBase.MAVERICKS)){
							imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.mav_color));
							toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.mav_color));
						}else{
							toolbar.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
							imgTalbevelHeader.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
						}
					} else{

						toolbar.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
						imgTalbevelHeader.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
					}
				}
				// HEADER BACKGROUND CHANGE ESP BACKGROUND CHANGE...
				if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4){
					if ((ApplicationConstantBase.SERVICE_URL).contains(ApplicationConstantBase.MAVERICKS)){
						headerRelativeLayout.setBackgroundResource(R.drawable.mav_background);
					} else {
						if (ApplicationUtil.checkApplicationBundle(context) == 2|| ApplicationUtil.checkApplicationBundle(context) == 3)
							headerRelativeLayout.setBackgroundResource(R.drawable.edcoach_main_background);
						else
							headerRelativeLayout.setBackgroundResource(R.drawable.kids_main_background);
					}
				}else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5){
					headerRelativeLayout.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
				} else{
					headerRelativeLayout.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
				}
			} else {
				mainLayoutLogin.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
				// TOOLBAR COLOR CHANGE....
				if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
					// white color for espu...
					MLog.warn("setting toolbar color here -9");
					toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
				} else{
					MLog.warn("setting toolbar color here -10");
					if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
						if ((ApplicationConstantBase.SERVICE_URL).contains(ApplicationConstantBase.MAVERICKS)){
							imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.mav_color));
							toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.mav_color));
						}else{
							toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
							imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
						}
					} else{
						toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
						imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
					}
				}
				// HEADER BACKGROUND CHANGE ESP BACKGROUND CHANGE...
				if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
					if ((ApplicationConstantBase.SERVICE_URL).contains(ApplicationConstantBase.MAVERICKS)) {
						headerRelativeLayout.setBackgroundResource(R.drawable.mav_background);
					} else {
						if (ApplicationUtil.checkApplicationBundle(context) == 2 || ApplicationUtil.checkApplicationBundle(context) == 3)
							headerRelativeLayout.setBackgroundResource(R.drawable.edcoach_main_background);
						else
							headerRelativeLayout.setBackgroundResource(R.drawable.kids_main_background);
					}
				} else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
					// With no theme colour, key 5 falls back to mav_color rather than
					// nav_header_apex_color.
					headerRelativeLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.mav_color));
				} else {
					headerRelativeLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
				}
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	/**
	 * Handler(Callback) binds to the calling thread's Looper. The logo and theme refresh therefore
	 * runs back on that thread, which must be the UI thread because views are touched.
	 */
	private void setServiceUrlFromDB() {

		universityThemeHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message arg0) {

				// fetching the logo path and setting on the launch...

				if(ApplicationUtil.checkUniveristyLogoPath().exists()){
					setUniversityLogo(ApplicationUtil.checkUniveristyLogoPath().getAbsolutePath());
				}
				else {
					setUniversityLogo("");
				}

				setUniversityTheme();


				return false;
			}
		});

		MLog.warn("Fetching the server url from DB");

		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					UserEntity userEntity = new UserEntity();
					ArrayList<String> listInfo = userEntity.universityUserCheck(context);

					// A non-empty list must hold at least four entries: URL, support email, theme
					// colour, submission mode. A shorter list throws, is caught below, and nothing
					// is posted. An empty list also posts nothing.
					if(listInfo.size() > 0){

						// An empty first entry keeps the current SERVICE_URL, although serverUrl
						// is still overwritten with it below.
						if(!listInfo.get(0).isEmpty()){

							ApplicationConstantBase.SERVICE_URL = listInfo.get(0);

						}


						ApplicationConstantBase.TO_EMAIL_ID = listInfo.get(1);
						ApplicationConstantBase.APPLICATION_COLOR_THEME= listInfo.get(2).trim();

						if(listInfo.get(3) != null){
							ApplicationConstantBase.SUBMISSION_MODE = listInfo.get(3);

						}


						serverUrl = listInfo.get(0);

						// The globals are set before posting, so the handler sees the new theme
						// values.
						universityThemeHandler.sendEmptyMessage(0);



					}

				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);

					MLog.warn("Exception while fetching the server url from DB");
				}
			}
		});
		thread.start();

	}


	/**
	 * Decision order: email 0 means email step; email 1 and terms 0 means terms step; anything
	 * else counts as both done. When email is 0, isTermsAndconditionAccepted keeps its previous
	 * value.
	 */
	private void checkEmailAgreementDone() {

		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					UserEntity userEntity = new UserEntity();
					String user_id = userEntity.getUserData("user_server_id");

					// Kept in its own try so a missing build status does not skip the email and
					// terms checks.
					try {
						is_Update_Done = userEntity.getConfigurationInfo("build_update_status");
					} catch (Exception e) {
						e.printStackTrace();
						ApplicationUtil.loggerInfo(e);
					}
					

					if (user_id != null && !user_id.equals("")) {
						
						int isEmail_Done_update = Integer.parseInt(userEntity.getConfigurationInfo("is_email_id_confirmed"));
						int isTermsAgreementdone_update = Integer.parseInt(userEntity.getConfigurationInfo("is_terms_and_condition_accepted"));
						
						if (isEmail_Done_update == 0) {
							// email need to verify...
							isEmailIdConfirmed = 0;
							checkEmailAgreementDoneHandler.sendEmptyMessage(0);
						}
						// here is tems and conditions verification code...
						else if (isTermsAgreementdone_update == 0 && isEmail_Done_update == 1) {
							// terms need to agree...
							isEmailIdConfirmed= 1;
							isTermsAndconditionAccepted = 0;
							checkEmailAgreementDoneHandler.sendEmptyMessage(0);
						}

						else {
							// no need to verify both email and agreement done
							// seems to be okay...
							isEmailIdConfirmed = 1;
							isTermsAndconditionAccepted = 1;
							checkEmailAgreementDoneHandler.sendEmptyMessage(0);
							
						}

					}
					// here we have first time launch...
					else {

						// no user connected seems fresh install to consider
						// terms and conditions..
						if (ApplicationConstantBase.IS_ACTIVITY_RESUMED){
							launchLoginHandler.sendEmptyMessage(0);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
					
					// Any failure, such as a non-numeric config value, is treated as both
					// confirmed.
					isEmailIdConfirmed = 1;
					isTermsAndconditionAccepted = 1;
					checkEmailAgreementDoneHandler.sendEmptyMessage(0);
				}
			}

		});
		thread.start();

	}

    @Override
    protected void onStop() {
        // A set QUIZ_BROWSER_OPEN is consumed once. That stop keeps the home-button state, and any
        // other stop resets it.
        if (ApplicationConstant.QUIZ_BROWSER_OPEN) {
            ApplicationConstant.QUIZ_BROWSER_OPEN = false;
        } else
            ApplicationConstant.setHomeButtonPressed(false);
        super.onStop();
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		printLog.d("home activity ", "apk install onActivityResult called---"+requestCode+"--resultCode-"+resultCode+"-data--"+data);
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	@Override
	public void onPause() {
		super.onPause();
		// Cleared so the worker in checkEmailAgreementDone will not launch login while this
		// activity is in the background.
		ApplicationConstantBase.IS_ACTIVITY_RESUMED = false;
		isONHomeScreen = false;
		if(progressDialog != null){
			progressDialog.dismiss();
		}
		ApplicationConstant.FROM_NOTIFICATION = false;

		ApplicationUtil.APPLICATION_STATE = false;
	}
	private void setUniversityLogo(String arg) {
		if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
			// Logos change only for email login. A path that does not exist falls back to the
			// bundled drawables, and the menu tint is applied either way.
			unversityLogo =(ImageView) view.findViewById(R.id.university_header_logo);
			File file = new File(arg);
			if (file.exists()) {
				// decodeFile returns null for an unreadable image, which clears both image views.
				Bitmap logo = BitmapFactory.decodeFile(arg);
				imgTalbevelHeader.setImageBitmap(logo);
				unversityLogo.setImageBitmap(logo);
			} else {
				imgTalbevelHeader.setImageResource(R.drawable.universitylogo);
				unversityLogo.setImageResource(R.drawable.universityheaderlogo);
			}
		}
		tintNavigationMenuIcon();
	}
	/**
	 * Displays a quiz Quit alert
	 * 
	 * @param msgStr
	 *            The display string
	 * @param isSurvey
	 *            Boolean of Survey
	 */
	private void displayQuizQuitAlert(String msgStr, final boolean isSurvey) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				Home.this);
		alertDialog.setMessage(msgStr);
		// There is only an OK button. Closing the dialog another way leaves the flag set, so the
		// alert appears again on the next check.
		alertDialog.setPositiveButton(context.getString(R.string.ok_text),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (!isSurvey) {
							ApplicationConstantBase.quizHomePressedEvent = false;
							TalbevelQuizActivity.fromQuiz = false;
						}
						if (isSurvey) {
							ApplicationConstantBase.surveyHomePressedEvent = false;
							TalbevelSurveyAttemptActivity.survey_attempt_on = false;
						}
					}
				});
		alertDialog.show();
	}

	public void setAutoOrientationEnabled(boolean enabled) {
		// This writes the device-wide rotation setting, not just this app's. Without the
		// WRITE_SETTINGS grant, Settings.System.putInt throws SecurityException.
		Settings.System.putInt(getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
	}
	@Override
	protected void onUserLeaveHint() {
		printLog.d("home activity ", "onuser leave hint called---/ ");
		if(iShowCaseViewListener1 != null){
			iShowCaseViewListener1.onFragmentKeyDown();
		}
		super.onUserLeaveHint();
	}
	@Override
	public void onSupportActionModeStarted(ActionMode mode) {
		super.onSupportActionModeStarted(mode);
	}
	@Override
	public void onSupportActionModeFinished(ActionMode mode) {
		super.onSupportActionModeFinished(mode);
	}
	/**
	 * offsetTime is in seconds, for example 90 fires 90000 ms from now. am and pi must be assigned
	 * first. Calling again with the same PendingIntent replaces the earlier alarm.
	 */
	public void clickOnPopUpAlarm(long offsetTime){
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+(offsetTime*1000L), pi);
	}

	public float getBatteryLevel(Intent batteryStatusIntent) {
		printLog.d("home activity ", "Device Security getBatteryLevel called");
		int level = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		printLog.d("home activity ", "Device Security currentLevel--"+level+"--scale--"+scale);
		// Returns a percentage, for example level 45 of scale 100 gives 45.0 and level 3 of scale
		// 5 gives 60.0. Missing extras default to -1, which gives 0.
		if (level >= 0 && scale > 0) {
			return (level / (float) scale)*100.0F;
		}
		return 0.0F;
	}

    /**
     * Decodes the profile image, downsampled to about 120 pixels on its longer side
     */
    private Bitmap getProfileBitmap(File imagePath) throws Exception{

        Bitmap bitmapImage = null;

        try{
            BitmapFactory.Options options = new BitmapFactory.Options();

            // A first pass with inJustDecodeBounds reads only the image size into outWidth and
            // outHeight and returns no bitmap, so the scale can be chosen before any pixels are
            // allocated.
            options.inJustDecodeBounds = true;

            FileInputStream fileInputStream = new FileInputStream(imagePath);
            BitmapFactory.decodeStream(fileInputStream, null, options);
            fileInputStream.close();

            int scale = 1;

            // Images whose longer side is 120 pixels or less are decoded at full size. Otherwise
            // the scale is the smallest power of two that brings the longer side to 120 or below.
            // For example, 1000 pixels gives ceil(log2(1000/120)) = 4, so the scale is 16 and the
            // side is about 62 pixels. Exactly 240 gives scale 2 and 120 pixels, while 241 already
            // gives scale 4.
            if (options.outHeight > 120 || options.outWidth > 120)
                scale = (int) Math.pow(2, (int) Math.ceil(Math.log(120 / (double) Math.max(options.outHeight, options.outWidth)) / Math.log(0.5)));

            // A fresh Options object is needed because the old one still has inJustDecodeBounds
            // set, and a second decode with it would return null again.
            options = new BitmapFactory.Options();
            options.inSampleSize = scale;

            fileInputStream = new FileInputStream(imagePath);

            bitmapImage = BitmapFactory.decodeStream(fileInputStream, null, options);
            fileInputStream.close();

        }catch (Exception e){
            ApplicationUtil.loggerInfo(e);
        }

        return bitmapImage;
    }

    private void loadUserProfile() {
        // Database and file work run on a separate thread. The results go into fields and are
        // handed back through userRenderHandler, so no view may be touched inside this runnable.
        Runnable runnable = new Runnable() {
            public void run() {
                try {

                    UserEntity userEntity = new UserEntity(context);
                    resDto = new ParticipantListDTO();
                    resDto = userEntity.getUserInfo();
                    is_first = userEntity.anyUserFirstLogin();
                    ApplicationUtil.getInstance().setResDTO(resDto);
                    // A previous_login value in the preferences takes precedence. The user setting
                    // is only read when the preference key is absent.
                    if(prefs.contains("previous_login")) {
                        previousLogin = prefs.getString("previous_login", "0");
                    }else {
                        previousLogin = userEntity.getUserSettings("previous_login", ApplicationUtil.userId);
                    }

                    printLog.d("home activity ", "user profile previous login is in home---> "+ previousLogin);

                    try {

                        String imgPath = "";
                        // For application key 3, the picture comes from the parent's folder when a
                        // parent name is set and the parent id is not "1". This rule is repeated
                        // in showUserProfileInfo, and both copies must choose the same path.
                        if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3 && !ApplicationUtil.userNameParent.isEmpty() && !"1".equals(ApplicationUtil.userIdParent)){
                            imgPath = File.separator + DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationUtil.userIdParent + File.separator + "user.PNG";

                        } else {
                            imgPath = File.separator + DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationUtil.userId + File.separator + "user.PNG";

                        }

                        File imageFile = new File(imgPath);
                        if(imageFile.exists()){
                            // The default picture below is only used when something throws. If the
                            // decode fails, bitmapImg stays null, and showUserProfileInfo falls
                            // back to the default for that case.
                            bitmapImg = getProfileBitmap(imageFile);
                        }
                        MLog.warn("Profile image bitmap " +imgPath+"file exits" +imageFile.exists());

                    }
                    catch (Exception e){
                        ApplicationUtil.loggerInfo(e);
                        e.printStackTrace();
                        bitmapImg =  BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.user_default);
                        MLog.warn("Profile image bitmap exception ");
                    }

                    String liveClassSetting = userEntity.getUserSettings("live_classes_config", ApplicationUtil.userId);
                    // The live-class flag is a shared static. It is turned on only when the
                    // setting is exactly "1", and a missing or other value turns it off.
                    if(liveClassSetting != null && liveClassSetting.equals("1")) {
                        ApplicationConstantBase.LIVE_CLASS_CONFIG = true;
                    } else {
                        ApplicationConstantBase.LIVE_CLASS_CONFIG = false;
                    }

                    // This message is sent only when everything above ran without an uncaught
                    // exception. On failure, the handler is never notified.
                    userRenderHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    printLog.exception(e);
                }

            }

        };
        Thread mythread = new Thread(runnable);
        mythread.start();
    }

/**
     * this method is for showing user profile information in navigation drawer header section
     *
     * @param headerLayout
     */
    public void showUserProfileInfo(View headerLayout) {
        SimpleAlphaAnimatedTextView userName = headerLayout .findViewById(R.id.nav_head_user_name);
        profileImage = headerLayout.findViewById(R.id.user_pic_nav_header);

        LinearLayout linearLayout = headerLayout.findViewById(R.id.navigation_header_linearLayout);
        unversityLogo = headerLayout.findViewById(R.id.university_header_logo);
        linearLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        CustomAnimatedLinearLayout customAnimatedLinearLayout = headerLayout.findViewById(R.id.left_nav_drawer_header);
        SharedPreferences getlogoPrefs =  getSharedPreferences("UniversityLogo", MODE_PRIVATE);
        String path = getlogoPrefs.getString("logoPath", "");
        // The logo and header background are only changed for build config 1. Other builds keep
        // the layout defaults.
        if(ApplicationConstantBase.BUILD_CONFIG == 1) {
            if (!isTeacherApplication) {
                unversityLogo.setImageResource(R.drawable.universityheaderlogo);

            } else {
                // The teacher application shows the logo saved under "logoPath" if one is stored,
                // and the bundled logo otherwise.
                if (path != null && !path.equalsIgnoreCase("")) {
                    Bitmap imageUniLogo = BitmapFactory.decodeFile(path);
                    // The layout height is given in pixels, not density-independent units.
                    unversityLogo.getLayoutParams().height = 100;
                    unversityLogo.requestLayout();
                    unversityLogo.setImageBitmap(imageUniLogo);
                } else {
                    unversityLogo.setImageResource(R.drawable.universityheaderlogo);
                }
            }
            linearLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
            customAnimatedLinearLayout.setBackground(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.side_nav_bar_esp));
        }
        SimpleAlphaAnimatedTextView userMobNo = headerLayout.findViewById(R.id.nav_head_user_mobile_no);
        try {

            String imgPath = "";
            if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3 && !ApplicationUtil.userNameParent.isEmpty() && !"1".equals(ApplicationUtil.userIdParent)){
                imgPath = File.separator + DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationUtil.userIdParent + File.separator + "user.PNG";
            }
            else {
                imgPath = File.separator + DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationUtil.userId + File.separator + "user.PNG";
            }

            File imageFile = new File(imgPath);
            MLog.warn("Path of the profile image " +imgPath+"file exits" +imageFile.exists());
            if(imageFile.exists()) {
                // bitmapImg can still be null here even when the file exists, either because the
                // background load has not finished or because decoding failed. In both cases the
                // default picture is shown.
                if(bitmapImg != null) {
                    profileImage.setImageBitmap(bitmapImg);
                }else {
                    Bitmap bmp = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.user_default);
                    profileImage.setImageBitmap(bmp);
                }
            }else {
                Bitmap bmp = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.user_default);
                profileImage.setImageBitmap(bmp);
            }
            // The click listener is set before the text fields. If resDto is null, the exception
            // below skips only the name and contact lines.
            profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawer.closeDrawer(GravityCompat.START);
                    if (ApplicationUtil.DISABLE_BACK_PRESS) {
                        ApplicationUtil.DISABLE_BACK_PRESS = false;
                    }
                if(selectedFragment != null){

                    selectedFragment.onLeftDrawerClicked(true);
                }
                    ApplicationUtil.isProfleEditFirstTime = false;
                    displayUserProfile();
                }
            });

            userName.setText(resDto.getFirstName());
            // With email login, application key 2 shows the email and other keys show phone1.
            // Without email login, the email is always shown.
            if(ApplicationConstant.EMAIL_LOGIN == 1){
                if(ApplicationUtil.checkApplicationDifferenceKey(context) == 2)
                    userMobNo.setText(resDto.getEmail());
                else
                    userMobNo.setText(resDto.getPhone1());
            }else {
                userMobNo.setText(resDto.getEmail());
            }
        } catch (Exception e) {
            printLog.exception(e);
        }
    }

    /**
     * In this method open user profiile fragment
     */
    protected void displayUserProfile() {
        Bundle bundle = new Bundle();
        bundle.putString("firstname", resDto.getFirstName());
        bundle.putString("lastname", resDto.getLastName());
        bundle.putString("emailid", resDto.getEmail());
        bundle.putString("phoneno", resDto.getPhone1());
        bundle.putString("city", resDto.getCity());
        bundle.putString("country", resDto.getCountry());
        bundle.putString("Login","");
        // Application key 4 opens the kids profile editor, key 3 the parent one, and any other key
        // the default one. All three receive the same bundle.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
            TalbevelKidsProfileEdit talbevelProfileEdit = TalbevelKidsProfileEdit.newInstance(TalbevelKidsProfileEdit.class.getName(), bundle);
            ApplicationUtil.openClass(talbevelProfileEdit, Home.this);
        }
        else if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3){
            TalbevelParentProfileEdit talbevelParentProfileEdit = TalbevelParentProfileEdit.newInstance(TalbevelParentProfileEdit.class.getName(),bundle);
            ApplicationUtil.openClass(talbevelParentProfileEdit, Home.this);
        }else{
            TalbevelProfileEdit talbevelProfileEdit = TalbevelProfileEdit.newInstance(TalbevelProfileEdit.class.getName(), bundle);
            ApplicationUtil.openClass(talbevelProfileEdit, Home.this);
        }
    }

    @Override
    public void setSelectedFragment(ModuleActivity fragment){

        // Forum-list-on-topic fragments are never recorded. selectedFragment keeps pointing at the
        // fragment shown before them.
        if(!(fragment instanceof TalbevelForumlistOnTopiccontent)){
            selectedFragment = fragment;
        }
    }

    protected void searchValidRecords(final String enteredText) {
        Log.d("search", "search typed value is--->" + enteredText);
        int length = enteredText.length();

        // A search needs non-empty text, at least one module checked and at least 3 characters.
        // When the text is empty and no module is checked, the module alert wins over the
        // blank-text alert.
        if (enteredText != null && !enteredText.equals("")) {
            if (moduleCheckboxList != null && !moduleCheckboxList.isEmpty()) {
                if (length > 2) {
                    // This progress dialog is dismissed in showSelectedSearchList, which the
                    // search handler is expected to call.
                    progressDialog = new TalbevelProgressDialog(context).show(context, "", getString(R.string.SEARCHING_MSG));
                    Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The flag fields are read on the worker thread when it runs.
                                // Changing a checkbox while the search is still running can affect
                                // the query.
                                SearchEntity searchEntity = new SearchEntity(enteredText, selectedTopicFlag,selectedAssignFlag,
                                        selectedQuizFlag, selectedSurveyFlag, selectedForumFlag, selectedCourseFlag,
                                        selectedMessageFlag, selectedAdminMessageFlag, selectedParticipantNameFlag, selectedAdminParticipantNameFlag);
                                searchDBElemntList = searchEntity.getSearchList();

                                searchDataMainList = searchDBElemntList.getSearchList();
                                // Success is reported through searchHandler and failure through
                                // errorhandler. The result list is left in searchDataMainList for
                                // the UI thread.
                                searchHandler.sendEmptyMessage(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ApplicationUtil.loggerInfo(e);
                                errorhandler.sendEmptyMessage(0);
                            }
                        }

                    };
                    Thread t = new Thread(run);
                    t.start();
                } else {
                    displayBlankSerchAlert(getResources().getString(R.string.INVALID_SEARCH_ALERT));
                }
            } else {
                displayBlankSerchAlert(getResources().getString(R.string.BLANK_MODULE_ALERT));
            }
        } else {
            if (moduleCheckboxList != null && !moduleCheckboxList.isEmpty()) {
                displayBlankSerchAlert(getResources().getString(R.string.BLANK_SEARCH_ALERT));
            } else {
                displayBlankSerchAlert(getResources().getString(R.string.BLANK_MODULE_ALERT));
            }
        }
    }

    /**
     * Show the selected search list from the home page
     */
    protected void showSelectedSearchList() {
        try {
            // An empty or null result opens nothing. The progress dialog is still dismissed below,
            // even after an exception.
            if (searchDataMainList != null && !searchDataMainList.isEmpty()) {
                searchView.setFocusable(false);
                TalbevelSearchFragment searchListView = TalbevelSearchFragment.newInstance(TalbevelSearchFragment.class.getName(), null);
                ApplicationUtil.openClass(searchListView, Home.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    /**
     * Display custom dialog for settings button for module list
     */
    protected void showCustomSearchDialog() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.talbevel_search_module_list, null);
        final PopupWindow popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable is set so that, together with setOutsideTouchable, touches outside
        // the popup close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        Rect pos = locateLogoutView(searchSettingBtn);
        // The popup is anchored at the left edge and just below the settings button, in screen
        // coordinates.
        popupWindow.showAtLocation(searchSettingBtn, Gravity.TOP | Gravity.LEFT, pos.left, pos.bottom);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });

        CheckBox quizcheckbox = (CheckBox) layout.findViewById(R.id.quizcheckbox);
        CheckBox coursecheckbox = (CheckBox) layout.findViewById(R.id.coursecheckbox);
        CheckBox forumcheckbox = (CheckBox) layout.findViewById(R.id.forumcheckbox);
         // Checkbox states are restored from moduleCheckboxList before the listeners are attached.
         // Because of this order, the restore does not fire them and does not add duplicate
         // entries.
         if (moduleCheckboxList.contains("Course")) {
            coursecheckbox.setChecked(true);
            Log.d("search", "search dialog course is added" + moduleCheckboxList);
        } else {
            coursecheckbox.setChecked(false);
            Log.d("search", "search dialog course is in else added" + moduleCheckboxList);
        }

        if (moduleCheckboxList.contains("Quiz")) {
            quizcheckbox.setChecked(true);
            Log.d("search", "search dialog quiz is added" + moduleCheckboxList);
        } else {
            quizcheckbox.setChecked(false);
            Log.d("search", "search dialog quiz is in else added" + moduleCheckboxList);
        }


        if (moduleCheckboxList.contains("Forum")) {
            forumcheckbox.setChecked(true);
            Log.d("search", "search dialog forum is added" + moduleCheckboxList);
        } else {
            forumcheckbox.setChecked(false);
            Log.d("search", "search dialog forum is in else added" + moduleCheckboxList);
        }

        quizcheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // "Quiz" controls three search flags together: quiz, assignment and survey. Each
                // list entry and its flags must change together.
                if (isChecked) {
                    moduleCheckboxList.add("Quiz");
                    selectedQuizFlag = true;
                    selectedAssignFlag = true;
                    selectedSurveyFlag = true;
                    Log.d("search", "search quiz is added" + String.valueOf(moduleCheckboxList));
                } else {
                    if(moduleCheckboxList.contains("Quiz")) {
                        moduleCheckboxList.remove("Quiz");
                    }
                    selectedQuizFlag = false;
                    selectedAssignFlag = false;
                    selectedSurveyFlag = false;
                    Log.d("search", "search quiz is removed" + String.valueOf(moduleCheckboxList));
                }
            }
        });
        coursecheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // "Course" controls both the course and the topic flags.
                if (isChecked) {
                    moduleCheckboxList.add("Course");
                    selectedCourseFlag = true;
                    selectedTopicFlag = true;
                    Log.d("search", "search course is added" + String.valueOf(moduleCheckboxList));
                } else {
                    if(moduleCheckboxList.contains("Course")) {
                        moduleCheckboxList.remove("Course");
                    }
                    selectedCourseFlag = false;
                    selectedTopicFlag = false;

                    Log.d("search", "search course is removed" + String.valueOf(moduleCheckboxList));
                }
            }
        });
        forumcheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // "Forum" controls the forum, message, admin message and both participant-name
                // flags.
                if (isChecked) {
                    moduleCheckboxList.add("Forum");
                    selectedForumFlag = true;
                    selectedMessageFlag = true;
                    selectedAdminMessageFlag = true;
                    selectedParticipantNameFlag = true;
                    selectedAdminParticipantNameFlag = true;

                    Log.d("search", "search forum is added" + String.valueOf(moduleCheckboxList));
                } else {
                    if(moduleCheckboxList.contains("Forum")) {
                        moduleCheckboxList.remove("Forum");
                    }
                    selectedForumFlag = false;
                    selectedMessageFlag = false;
                    selectedAdminMessageFlag = false;
                    selectedParticipantNameFlag = false;
                    selectedAdminParticipantNameFlag = false;

                    Log.d("search", "search forum is removed" + String.valueOf( moduleCheckboxList));
                }
            }
        });
    }

    protected void displayBlankSerchAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
        builder.setMessage(msg);
        // The dialog cannot be cancelled by back press or an outside touch. Only the OK button
        // closes it, and that button does nothing else.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.oktext,
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                    }
                });
        builder.show();
    }

    /**
     * Returns the view's bounds in screen coordinates, or null when the view is null or its
     * location cannot be read.
     */
    private Rect locateLogoutView(View v) {
        int[] loc_int = new int[2];
        if (v == null) return null;
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both buttons open the right-hand drawer.
        if(v.getId() == R.id.webView_fragment_button){
            openDrawer(v.getId());
            drawerLayoutRight.openDrawer(Gravity.RIGHT);
        }
        else if(v.getId() == R.id.setting_course_button){
            openDrawer(v.getId());
            drawerLayoutRight.openDrawer(Gravity.RIGHT);
        }
        // Returning true consumes every touch event on these views, including down, move and up.
        // Because of this, the buttons' own click handling does not run, and openDrawer can be
        // called more than once per gesture.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.webView_fragment_button){
            openDrawer(v.getId());
            // openDrawer runs first so the panels and the new listener are in place before the
            // drawer starts to open.
            drawerLayoutRight.openDrawer(Gravity.RIGHT);
        }
        else if (v.getId() == R.id.setting_course_button){
            openDrawer(v.getId());
            drawerLayoutRight.openDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Shows the panel that belongs to the clicked button. It then installs a fresh drawer listener
     * that applies per-screen rules on open, slide and close.
     */
    private void openDrawer(int id){
        if (id == R.id.webView_fragment_button){

            courseListView.setVisibility(View.GONE);
            coursetypeexpandview.setVisibility(View.GONE);

            // Screens 1 and 50 show fragment_view in the drawer; every other screen shows webView.
            if(visibleFragment == 1 || visibleFragment == 50){
                webView.setVisibility(View.GONE);
                fragment_view.setVisibility(View.VISIBLE);
            }
            else{
                webView.setVisibility(View.VISIBLE);
                fragment_view.setVisibility(View.GONE);
            }
        }
        else if (id == R.id.setting_course_button){

                courseListView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                fragment_view.setVisibility(View.GONE);
                coursetypeexpandview.setVisibility(View.GONE);

        }
        else if (id == R.id.coursetypefilter){
            webView.setVisibility(View.GONE);
            courseListView.setVisibility(View.GONE);
            fragment_view.setVisibility(View.GONE);
            coursetypeexpandview.setVisibility(View.VISIBLE);
            // selectedFragment must be set before the filter view is opened, because it is called
            // here without a check.
            selectedFragment.onfilterclicked(true,drawerLayoutRight);

        }
        // Any id above zero unlocks the right drawer, which covers all three buttons. The drawer
        // is locked closed again when it closes.
        if (id > 0) {
            drawerLayoutRight.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }

        // Each call builds a new listener and replaces the previous one on the right drawer. The
        // listener captures id, so its open, slide and close handlers act for whichever button
        // opened the drawer last.
        mtoggle = new MyCustomToggleListener(Home.this, drawer, drawerLayoutRight, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (id == R.id.webView_fragment_button) {
                    coursetypeexpandview.setVisibility(View.GONE);
                    settingCourseButton.setVisibility(View.GONE);
                    if(visibleFragment == 1 || visibleFragment == 50){
                        webView.setVisibility(View.GONE);
                        fragment_view.setVisibility(View.VISIBLE);
                    }
                    else{
                        webView.setVisibility(View.VISIBLE);
                        fragment_view.setVisibility(View.GONE);
                    }
                    // While the right drawer is open the left drawer stays locked closed.
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                } else if (id == R.id.setting_course_button) {
                    coursetypeexpandview.setVisibility(View.GONE);
                    if (visibleFragment == 1) {
                        webViewFragmentButton.setVisibility(View.VISIBLE);
                    } else {
                        webViewFragmentButton.setVisibility(View.GONE);
                    }
                    courseListView.setVisibility(View.VISIBLE);
                    if (visibleFragment == 2) {

                    }
                    else{
                        if(visibleFragment == 1){
                            iShowCaseViewListener.getShowCaseDrawerEvent(visibleFragment,false);
                        }
                    }
                    if(visibleFragment == 174){
                        if(selectedFragment!=null)
                            webViewFragmentButton.setVisibility(View.GONE);

                        coursetypeexpandview.setVisibility(View.VISIBLE);
                        courseListView.setVisibility(View.GONE);
                        settingCourseButton.setVisibility(View.VISIBLE);
                        selectedFragment.onfilterclicked(true,drawerLayoutRight);
                    }
                    if( visibleFragment == 175){
                        if(selectedFragment!=null)
                            webViewFragmentButton.setVisibility(View.GONE);
                        coursetypeexpandview.setVisibility(View.VISIBLE);
                        courseListView.setVisibility(View.GONE);
                        settingCourseButton.setVisibility(View.VISIBLE);
                        selectedFragment.onfilterclicked(true,drawerLayoutRight);
                        webView.setVisibility(View.GONE);
                        fragment_view.setVisibility(View.VISIBLE);
                    }
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                } else if (id == R.id.coursetypefilter) {
                    if (selectedFragment != null)
                        webViewFragmentButton.setVisibility(View.GONE);
                    coursetypeexpandview.setVisibility(View.VISIBLE);
                    courseListView.setVisibility(View.GONE);
                    settingCourseButton.setVisibility(View.GONE);
                    selectedFragment.onfilterclicked(true,drawerLayoutRight);
                }
                // Read during sliding to decide whether the left drawer may be unlocked.
                isRightDrawerOpened = true;
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // The content frame shifts by the width of the panel shown in the drawer. For
                // example, slideOffset 0.5 with a 600px wide panel gives a 300px shift. An id
                // matching no branch leaves the shift at 0.
                float moveFactor = 0;
                if (id == R.id.webView_fragment_button) {
                    if(visibleFragment == 1 || visibleFragment == 50)
                        moveFactor = (slideOffset * fragment_view.getWidth());
                    else
                        moveFactor = (slideOffset * webView.getWidth());
                }else if (id == R.id.setting_course_button)
                    moveFactor = (slideOffset * courseListView.getWidth());

                else if (id == R.id.coursetypefilter)
                    moveFactor = (slideOffset * coursetypeexpandview.getWidth());

                // On API 11 and later the content frame is moved with setTranslationX. Older
                // versions use a zero-length TranslateAnimation kept after it ends. lastTranslate
                // keeps the previous end point as the start of the next animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    frameContent.setTranslationX(-moveFactor);
                } else {
                    TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    frameContent.startAnimation(anim);
                    lastTranslate = moveFactor;
                }

                // isRightDrawerOpened is true from onDrawerOpened until onDrawerClosed. During
                // that time sliding leaves the left drawer's lock mode as the open handler set it.
                // Otherwise each slide step unlocks the left drawer.
                if (!isRightDrawerOpened)
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                webViewFragmentButton.setVisibility(View.GONE);
                drawerLayoutRight.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                // Order matters here: the checks below run after this unlock and override it. 56
                // and 57 are both excluded from the unlock and relocked below.
                if (visibleFragment != 21 && visibleFragment != 172 && visibleFragment != 56  && visibleFragment != 57) {
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
                if (visibleFragment == 33 || visibleFragment == 44 || visibleFragment == 40 || visibleFragment == 41 || visibleFragment == 62 || visibleFragment == 57 ||  visibleFragment == 56 || visibleFragment == 53 || visibleFragment == 68  || visibleFragment == 67 || visibleFragment == 51) {
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
                // On the first profile edit, screen 28 keeps the left drawer locked even after the
                // right drawer closes. The indicator is turned off on myCustomToggleListener, not
                // on mtoggle.
                if (ApplicationUtil.isProfleEditFirstTime && visibleFragment == 28) {
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    myCustomToggleListener.setDrawerIndicatorEnabled(false);
                }
                if (ApplicationUtil.IsApplicationUpdate && visibleFragment == 39)
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                if (id == R.id.webView_fragment_button) {

                    if (visibleFragment == 1 || visibleFragment == 50) {
                        settingCourseButton.setVisibility(View.VISIBLE);
                        courseListView.setVisibility(View.GONE);
                        webViewFragmentButton.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        coursetypeexpandview.setVisibility(View.GONE);
                        fragment_view.setVisibility(View.GONE);
                    }
                    else {
                        if(visibleFragment == 15 || visibleFragment == 36 || visibleFragment== 81 || visibleFragment == 14 || visibleFragment == 11 || visibleFragment == 6 || visibleFragment == 185  || visibleFragment == 8 || visibleFragment == 150 || visibleFragment == 12  || visibleFragment == 16 || visibleFragment == 17 || visibleFragment == 19 || visibleFragment == 18 )
                            settingCourseButton.setVisibility(View.VISIBLE);
                        else
                            settingCourseButton.setVisibility(View.GONE);
                    }


                    // 150 also appears in the list above, but this later check hides the button
                    // for it.
                    if (visibleFragment == 150)
                        settingCourseButton.setVisibility(View.GONE);

                    // An empty course list hides the settings button. A null list leaves the
                    // visibility set above.
                    if (listCourses != null && listCourses.size() == 0)
                        settingCourseButton.setVisibility(View.GONE);
                }

                else if (id == R.id.setting_course_button) {

                    if (visibleFragment != 42 && visibleFragment != 94 && visibleFragment != 95)
                        webViewFragmentButton.setVisibility(View.GONE);

                    if(visibleFragment == 174) {
                        courseListView.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        fragment_view.setVisibility(View.GONE);
                        coursetypeexpandview.setVisibility(View.VISIBLE);
                        webViewFragmentButton.setVisibility(View.GONE);
                    }
                    else if( visibleFragment == 175){
                        fragment_view.setVisibility(View.GONE);
                        webViewFragmentButton.setVisibility(View.GONE);
                        courseListView.setVisibility(View.GONE);
                        webView.setVisibility(View.GONE);
                        coursetypeexpandview.setVisibility(View.GONE);
                    }
                    else if(visibleFragment == 81 || visibleFragment== 179){
                        fragment_view.setVisibility(View.GONE);
                        webViewFragmentButton.setVisibility(View.GONE);
                    }
                    else{
                        if (visibleFragment == 1)
                        {
                            webViewFragmentButton.setVisibility(View.VISIBLE);
                        }else {
                            courseListView.setVisibility(View.GONE);
                            webView.setVisibility(View.GONE);
                            fragment_view.setVisibility(View.GONE);
                            coursetypeexpandview.setVisibility(View.GONE);
                        }
                    }

                    // Only screen 1 sends the showcase event on close, with true. The open handler
                    // sends it with false.
                    if (visibleFragment == 2); else {
                        if (visibleFragment == 1)
                            iShowCaseViewListener.getShowCaseDrawerEvent(visibleFragment,true);
                    }
                } else if (id == R.id.coursetypefilter) {
                    webViewFragmentButton.setVisibility(View.VISIBLE);
                    coursetypeexpandview.setVisibility(View.GONE);
                }
                isRightDrawerOpened = false;
            }
        };
        // The drawer and toggle are published through the ApplicationUtil singleton, so other code
        // always reaches the listener installed most recently.
        drawerLayoutRight.setDrawerListener(mtoggle);
        ApplicationUtil.getInstance().setContentDrawer(drawerLayoutRight);
        ApplicationUtil.getInstance().setDrawerToggle(mtoggle);
        mtoggle.syncState();
        // The new toggle is created with its indicator enabled, so each rebuild must turn it off
        // again on these screens.
        if (visibleFragment == 21 || visibleFragment == 172 || visibleFragment == 44 || visibleFragment == 33 || visibleFragment == 40  || visibleFragment == 41 || visibleFragment == 62  || visibleFragment == 57 || visibleFragment == 53 || visibleFragment == 68  || visibleFragment == 67 || visibleFragment == 51)
            mtoggle.setDrawerIndicatorEnabled(false);
        if (ApplicationUtil.isProfleEditFirstTime) {
            if (visibleFragment == 28 || visibleFragment == 46)
                mtoggle.setDrawerIndicatorEnabled(false);
        }
        else if (ApplicationUtil.IsApplicationUpdate && visibleFragment == 39) {
            mtoggle.setDrawerIndicatorEnabled(false);
        }
        // This repeats the close-time rule for a first profile edit on screen 28 and also removes
        // the toolbar's navigation icon.
        if (ApplicationUtil.isProfleEditFirstTime && visibleFragment == 28) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            myCustomToggleListener.setDrawerIndicatorEnabled(false);
            toolbar.setNavigationIcon(null);
        }
    }

    @Override
    public void getSelectedFragmentName(int currentFragment, TalbevelDirectionHelpImplActivity fragmentInstance) {
        // Every drawer handler reads this screen code. The showcase listener is replaced by each
        // fragment instance that reports itself here.
        this.visibleFragment = currentFragment;
        this.fragmentInstance = fragmentInstance;
        iShowCaseViewListener = fragmentInstance;
        if (currentFragment == 8) {
            iShowCaseViewListener = fragmentInstance;
        }
    }

	@Override
	public void getSelectedFragmentName(int visibleFragmentConstantValue, boolean isFromAlphaToggleTextView) {
		// Stored first because every visibility check below reads the field rather than the
		// parameter.
		visibleFragment = visibleFragmentConstantValue;
		webViewFragmentButton.setVisibility(View.INVISIBLE);
		if (syncStripHandler != null) {
			syncStripHandler.selectedFragment(visibleFragmentConstantValue);
		} else {
			// The sync strip handler is fetched lazily so the first notification still reaches it.
			syncStripHandler = SyncStripHandler.getSyncStripHandler(Home.this);
			syncStripHandler.selectedFragment(visibleFragmentConstantValue);
		}
		// notNavigated and isRightNavigationCourseFetchStarted are Boolean objects, so both must
		// be assigned before this runs or unboxing throws.
		if (notNavigated) {
			if (progressDialogZ != null) {
				progressDialogZ.dismiss();
			}
		}
		// Notify the sync strip when one of these fragments becomes visible
		if ((visibleFragment == 44 || visibleFragment == 21 || visibleFragment == 172 || visibleFragment == 47 || visibleFragment == 7 || visibleFragment == 38) && ApplicationUtil.getMessagerSyncStrip() != null) {
			// A failed send is only logged; the toolbar updates below still run.
			try {
				Message pauseMsg = new Message();
				pauseMsg.what = 11;
				ApplicationUtil.getMessagerSyncStrip().send(pauseMsg);
			} catch (Exception e) {
				e.printStackTrace();
				ApplicationUtil.loggerInfo(e);
			}
		}
		MLog.warn("The current visible fragment constantValue is :- " + visibleFragment);
		printLog.d("The current visible fragment constantValue is :- ", visibleFragment + "");
		// Guarded by the flag so that, once it is set, revisiting 3 or 93 does not start another
		// course fetch.
		if ((visibleFragment == 3 || visibleFragment == 93) && !isRightNavigationCourseFetchStarted) {
			new GetCourseData().execute();
		}
		// Zero or negative constants leave the toolbar and drawer untouched.
		if (visibleFragment > 0) {
			// This list matches the one for the indicator below except for 166, so 166 keeps its
			// current drawer lock mode but still loses the indicator.
			if (visibleFragment != 21 && visibleFragment != 172 && visibleFragment != 59 && visibleFragment != 58 && visibleFragment != 44 && visibleFragment != 33 && visibleFragment != 40 && visibleFragment != 41 && visibleFragment != 47 && visibleFragment != 20 && visibleFragment != 62 && visibleFragment != 57 && visibleFragment != 56 && visibleFragment != 53 && visibleFragment != 68 && visibleFragment != 67 && visibleFragment != 51 && visibleFragment != 85 && visibleFragment != 100) {
				if (ApplicationUtil.isProfleEditFirstTime) {
					myCustomToggleListener.setDrawerIndicatorEnabled(false);
					drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				}

				// Only fragment 46 clears the first-time flag; until then the drawer stays locked,
				// and afterwards later calls take the else branch and switch to the full header.
				if (ApplicationUtil.isProfleEditFirstTime) {
					if (visibleFragment == 46) {
						ApplicationUtil.isProfleEditFirstTime = false;
						myCustomToggleListener.setDrawerIndicatorEnabled(false);
						drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
					}
				} else {
					try {
						View loginHeaderReference = toolbar.findViewById(R.id.login_header);
						loginHeaderReference.setVisibility(View.GONE);
						View allHeaderRef = toolbar.findViewById(R.id.all_header);
						allHeaderRef.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}

			if (visibleFragment != 21 && visibleFragment != 172 && visibleFragment != 59 && visibleFragment != 58 && visibleFragment != 44 && visibleFragment != 33 && visibleFragment != 40 && visibleFragment != 41 && visibleFragment != 47 && visibleFragment != 20 && visibleFragment != 56 && visibleFragment != 62 && visibleFragment != 57 && visibleFragment != 53 && visibleFragment != 68 && visibleFragment != 67 && visibleFragment != 51 && visibleFragment != 85 && visibleFragment != 100 && visibleFragment != 166) {
				myCustomToggleListener.setDrawerIndicatorEnabled(true);
			} else {
				myCustomToggleListener.setDrawerIndicatorEnabled(false);
				toolbar.setNavigationIcon(null);
			}

			// Placed after the indicator block so it overrides the indicator just re-enabled for
			// 39.
			if (ApplicationUtil.IsApplicationUpdate && visibleFragment == 39) {
				drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				myCustomToggleListener.setDrawerIndicatorEnabled(false);
				toolbar.setNavigationIcon(null);
			}

			// The floating button is shown only on these fragments when there are notifications
			if (visibleFragment != 3 && visibleFragment != 4 && visibleFragment != 50 && visibleFragment != 6 && visibleFragment != 8 && visibleFragment != 11 && visibleFragment != 12 && visibleFragment != 14 && visibleFragment != 15 && visibleFragment != 17 && visibleFragment != 18 && visibleFragment != 19 && visibleFragment != 27 && visibleFragment != 30 && visibleFragment != 36 && visibleFragment != 38 && visibleFragment != 45 && visibleFragment != 43) {
				ApplicationUtil.getInstance().getFab().setVisibility(View.INVISIBLE);
			} else if (prefs.getInt("notification_counter", 0) != 0 && ApplicationUtil.checkApplicationDifferenceKey(context) != 3) {
				ApplicationUtil.getInstance().getFab().setVisibility(View.VISIBLE);
			} else {
				ApplicationUtil.getInstance().getFab().setVisibility(View.INVISIBLE);
			}

			if (visibleFragment == 15 && visibleFragment == 1) {
				if (visibleFragment == 36) {
					ImageView textView = (ImageView) toolbar.findViewById(R.id.topHeaderImageView1);
					textView.setVisibility(View.VISIBLE);
					ImageView topHeaderEventListTextView = (ImageView) toolbar.findViewById(R.id.topHeaderEventList);
					topHeaderEventListTextView.setVisibility(View.VISIBLE);
				}
			} else {
				ImageView textView = (ImageView) toolbar.findViewById(R.id.topHeaderImageView1);
				textView.setVisibility(View.GONE);
				ImageView topHeaderEventListTextView = (ImageView) toolbar.findViewById(R.id.topHeaderEventList);
				topHeaderEventListTextView.setVisibility(View.GONE);
				settingCourseButton.setVisibility(View.INVISIBLE);
			}

			if (visibleFragment != 16 && visibleFragment != 30 && visibleFragment != 22) {
				ImageButton topHeaderButton = (ImageButton) toolbar.findViewById(R.id.topHeaderButton1);
				topHeaderButton.setVisibility(View.GONE);
			}

			// The course type filter layout is hidden on every fragment except 3.
			if (visibleFragment != 3) {
				CustomAlphaAnimatedTextView newCourseButton = (CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeadercreatecourse);
				if (visibleFragment == 4 && ApplicationConstantBase.BUILD_CONFIG == 1) {
					newCourseButton.setVisibility(View.GONE);
				} else if (visibleFragment == 96 || visibleFragment == 155) {
					newCourseButton.setVisibility(View.VISIBLE);
				} else {
					newCourseButton.setVisibility(View.GONE);
				}
				coursetTypeFilterLayout.setVisibility(View.GONE);

			}
			if (visibleFragment != 1) {
				CustomAlphaAnimatedTextView publishCourseButton = (CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderpublish);
				CustomAlphaAnimatedTextView addConcept = (CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderAddConcept);
				publishCourseButton.setVisibility(View.GONE);
				addConcept.setVisibility(View.GONE);
			}

			// Every fragment except 96 restores the navigation header and menu group 0 and hides
			// leftForPro.
			if (visibleFragment != 96) {
				ApplicationUtil.getMainNavigationView().getHeaderView(0).setVisibility(View.VISIBLE);
				int groupId = 0;
				ApplicationUtil.getMainNavigationView().getMenu().setGroupVisible(groupId, true);
				leftForPro.setVisibility(View.GONE);
			}

			if (visibleFragment != 110) {
				CustomAlphaAnimatedTextView doneButton;
				doneButton = (CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topAttendSheet);
				doneButton.setVisibility(View.GONE);
			}

			if (visibleFragment != 111) {
				CustomAlphaAnimatedTextView recordButton =
						(CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topAttendRecord);
				recordButton.setVisibility(View.GONE);
			}

			// Comes after the indicator block so it takes precedence for fragment 28 during
			// first-time profile edit.
			if (ApplicationUtil.isProfleEditFirstTime && visibleFragment == 28) {
				myCustomToggleListener.setDrawerIndicatorEnabled(false);
				drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				toolbar.setNavigationIcon(null);
			}

			settingCourseButton.setContentDescription(getString(R.string.course_filter));
			// Difference key 4 routes to kidsSwitchFunction; every other key uses switchFunction.
			if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
				kidsSwitchFunction(visibleFragmentConstantValue, isFromAlphaToggleTextView);
			} else {
				switchFunction(visibleFragmentConstantValue, isFromAlphaToggleTextView);
			}

			// Runs after the switch functions, so an empty course list hides the filter button
			// even if they showed it; a null list leaves it as they set it.
			if (ApplicationUtil.checkApplicationDifferenceKey(context) != 2) {
				if (listCourses != null && listCourses.size() == 0) {
					settingCourseButton.setVisibility(View.GONE);
				}
			}

		}

	}

    // Shows or hides the toolbar buttons and sets up the right navigation course list for the screen with the given id.
    public void kidsSwitchFunction(int id, boolean isKids) {
        // Every branch dereferences the two buttons without a null check, and many also use
        // courseListView, coursetTypeFilterLayout, webView, drawer, prefs or context. All of these
        // must be bound before the first call.
        switch (id) {
            case 64:
                // INVISIBLE keeps the views' layout space, so the toolbar does not reflow. The
                // same holds in cases 42, 57, 61, 62 and 65. GONE, used by most other cases, frees
                // that space.
                settingCourseButton.setVisibility(View.INVISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 65:
                settingCourseButton.setVisibility(View.INVISIBLE);
                webViewFragmentButton.setVisibility(View.INVISIBLE);
                break;
            case 174:
                // Cases 174 and 175 close the filter panel and show the course list, with this
                // button switched to the filter drawable.
                coursetTypeFilterLayout.setVisibility(View.GONE);
                courseListView.setVisibility(View.VISIBLE);
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.filters_kid);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 175:
                coursetTypeFilterLayout.setVisibility(View.GONE);
                courseListView.setVisibility(View.VISIBLE);
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.filters_kid);
                webViewFragmentButton.setVisibility(View.GONE);
                break;

            case 1:
                // The only lasting effects of this block are the log line and resetting
                // THIRD_PART_INVOKE when no file is being opened. The isKids block below always
                // sets the final visibility of both buttons and the course list.
                if (ApplicationConstant.THIRD_PART_INVOKE) {
                    if (ApplicationConstantBase.FILE_OPEN_CASE) {
                        printLog.d("home class", " open file of assignment");
                    } else {
                        ApplicationConstant.THIRD_PART_INVOKE = false;
                    }
                } else {
                    settingCourseButton.setVisibility(View.VISIBLE);
                    courseListView.setVisibility(View.VISIBLE);
                }
                // In kids mode all three views are removed from layout. Otherwise both buttons
                // show, with the settings and forum drawables and a localised content description.
                if (isKids) {
                    settingCourseButton.setVisibility(View.GONE);
                    courseListView.setVisibility(View.GONE);
                    webViewFragmentButton.setVisibility(View.GONE);
                } else {
                    settingCourseButton.setVisibility(View.VISIBLE);
                    courseListView.setVisibility(View.VISIBLE);
                    settingCourseButton.setBackgroundResource(R.drawable.setting_notification_kid);
                    settingCourseButton.setContentDescription(getString(R.string.settings));
                    webViewFragmentButton.setVisibility(View.VISIBLE);
                    webViewFragmentButton.setBackgroundResource(R.drawable.forum_notification_kid);
                }
                break;

            case 49:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 84:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;

            case 150:
                settingCourseButton.setVisibility(View.GONE);
                // The drawable is set while the button stays hidden, so it appears only if a later
                // call makes the button visible without setting another background.
                settingCourseButton.setBackgroundResource(R.drawable.pin_share);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 152:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 157:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 172:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;

            case 179:
                // This flag is used once: the first of these cases to run after navigation from
                // the drawer clears it and resets the selected course to null. Later calls keep
                // the current selection until the flag is set again.
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
                // A new adapter over the shared listCourses field replaces the previous one on
                // every call. Single-choice mode lets the list keep one checked course.
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 185:
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
                webViewFragmentButton.setVisibility(View.GONE);
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 187:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 205:
                coursetTypeFilterLayout.setVisibility(View.GONE);
                courseListView.setVisibility(View.GONE);
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;

            case 3:
                // The course type filter is shown only when BUILD_CONFIG is 1. The course list is
                // shown in either case.
                if (ApplicationConstantBase.BUILD_CONFIG == 1){
                    coursetTypeFilterLayout.setVisibility(View.VISIBLE);
                } else {
                    coursetTypeFilterLayout.setVisibility(View.GONE);
                }
                courseListView.setVisibility(View.VISIBLE);
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 4:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 5:
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setVisibility(View.GONE);
                break;
            case 6:
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
                webViewFragmentButton.setVisibility(View.GONE);
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 7:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 8:
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
                courseListView.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 9:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 10:
                settingCourseButton.setVisibility(View.GONE);
                break;
            case 11:
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.forum_notification_kid);
                // This case sets single-choice mode but builds no new adapter. The list keeps
                // whichever adapter an earlier call installed, and this button gets the forum
                // drawable rather than the course one.
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 12:
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 13:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                // The web view is made visible here and in case 23, and no case in this method
                // hides it again.
                webView.setVisibility(View.VISIBLE);
                break;

            case 14:
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
                // Work on a copy so the extra row never lands in the shared listCourses field,
                // which cases such as 6, 8 and 179 hand to the adapter unchanged. Each row is a
                // two-element list: a label, then an id string. The rows built here use negative
                // ids ("-10", "-20", "-30").
                ArrayList<ArrayList<String>> list_courses = new ArrayList<>(listCourses);
                ArrayList<String> platform_item = new ArrayList<>();
                platform_item.add(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.right_navigation_admin_message_detail));
                platform_item.add("-10");

                // An empty list stays empty, with no platform row. When the package check passes
                // and BUILD_CONFIG is 1, the first row is replaced. Otherwise the platform row
                // goes in at index 1. For example, [A, B, C] becomes [P, B, C] in the first case
                // and [A, P, B, C] in the second. A single-course list [A] becomes [A, P], because
                // add(1, ...) is legal when the index equals the size.
                if (!list_courses.isEmpty()) {
                    if(ApplicationUtil.checkApplicationPackage(context) && (ApplicationConstantBase.BUILD_CONFIG == 1)){
                        list_courses.remove(0);
                        list_courses.add(0, platform_item);
                    } else {
                        list_courses.add(1, platform_item);
                    }
                }

                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, list_courses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;

            case 15:
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                // Difference key 3 keeps the button's layout space but hides it; any other key
                // shows it.
                if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3){
                    settingCourseButton.setVisibility(View.INVISIBLE);
                } else {
                    settingCourseButton.setVisibility(View.VISIBLE);
                }
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
                ArrayList<ArrayList<String>> list_courses_2 = new ArrayList<>(listCourses);
                ArrayList<String> select_date = new ArrayList<>();
                select_date.add("Personal Event");
                select_date.add("-20");
                // The same index-1 rule as case 14 applies: [A] becomes [A, Personal Event], and
                // an empty list gets no row. Unlike case 36, this label is a fixed English string,
                // not a string resource.
                if (!list_courses_2.isEmpty()) {
                    list_courses_2.add(1,select_date);
                }
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, list_courses_2);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 16:
                // The floating button is shown only when a nonzero notification_counter is stored
                // and the difference key is not 3. A missing preference reads as 0 and hides it.
                // The settingCourseButton visibility set in this block is replaced by the VISIBLE
                // call that follows.
                if ((prefs.getInt("notification_counter", 0) != 0) && (ApplicationUtil.checkApplicationDifferenceKey(context) != 3)) {
                    ApplicationUtil.getInstance().getFab().setVisibility(View.VISIBLE);
                    settingCourseButton.setVisibility(View.VISIBLE);
                } else {
                    ApplicationUtil.getInstance().getFab().setVisibility(View.INVISIBLE);
                    settingCourseButton.setVisibility(View.INVISIBLE);
                }
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;

            case 17:
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
                ArrayList<ArrayList<String>> list_courses_17 = new ArrayList<>(listCourses);
                // Cases 17, 18 and 19 drop the first row from a copy, leaving the field intact.
                // For example, [A, B, C] shows as [B, C]. A one-row list shows as empty, and an
                // empty list is left as it is, so remove(0) is never called on it.
                if (!list_courses_17.isEmpty()) {
                    list_courses_17.remove(0);
                }
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, list_courses_17);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 18:
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
                ArrayList<ArrayList<String>> list_courses_18 = new ArrayList<>(listCourses);
                if (!list_courses_18.isEmpty()) {
                    list_courses_18.remove(0);
                }
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, list_courses_18);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 19:
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
                ArrayList<ArrayList<String>> list_courses_19 = new ArrayList<>(listCourses);
                if (!list_courses_19.isEmpty()) {
                    list_courses_19.remove(0);
                }
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, list_courses_19);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 20:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 21:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 22:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 23:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                break;
            case 24:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 25:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 26:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 27:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 28:
                if (ApplicationUtil.isProfleEditFirstTime){
                    settingCourseButton.setVisibility(View.GONE);
                    webViewFragmentButton.setVisibility(View.GONE);
                } else {
                    settingCourseButton.setVisibility(View.GONE);
                    webViewFragmentButton.setVisibility(View.GONE);
                }
                break;
            case 29:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 30:
                // Same floating-button rule as case 16, but both toolbar buttons stay hidden here.
                if ((prefs.getInt("notification_counter", 0) != 0) && (ApplicationUtil.checkApplicationDifferenceKey(
                        context) != 3)) {
                    ApplicationUtil.getInstance().getFab().setVisibility(View.VISIBLE);
                } else {
                    ApplicationUtil.getInstance().getFab().setVisibility(View.INVISIBLE);
                }
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 31:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 32:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 33:
                // The drawer stays locked closed after this call. No other case in this method
                // unlocks it, so leaving this screen needs its own unlock elsewhere.
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 34:
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                // Cases 34 and 35 clear the selected course on every call, whatever the value of
                // isMovedFromNavigationDrawer, and they leave the flag unchanged.
                ApplicationUtil.getInstance().setCourseSelected(null);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 35:
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                ApplicationUtil.getInstance().setCourseSelected(null);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 36:
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
                ArrayList<ArrayList<String>> list_courses_36 = new ArrayList<>(listCourses);
                ArrayList<String> personal_event = new ArrayList<>();
                personal_event.add(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.right_navigation_calander_personal_event_detail));
                personal_event.add("-20");
                // After this insert a non-empty list holds at least two rows, so the add at index
                // 2 below cannot go out of range. For example, [A, B] becomes [A, PE, B], and then
                // [A, PE, TT, B] when the time table row applies. Check the indexes whenever this
                // order changes.
                if (!list_courses_36.isEmpty()) {
                    list_courses_36.add(1, personal_event);
                }
                // The time table row is added only when both BUILD_CONFIG is 0 and EMAIL_LOGIN is
                // 1. It always sits directly after the personal event row.
                if (ApplicationConstantBase.BUILD_CONFIG == 0 && ApplicationConstantBase.EMAIL_LOGIN == 1) {
                    ArrayList<String> time_table = new ArrayList<>();
                    time_table.add("Time Table");
                    time_table.add("-30");
                    if (!list_courses_36.isEmpty()) {
                        list_courses_36.add(2, time_table);
                    }
                }
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, list_courses_36);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 37:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 38:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 39:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 40:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 41:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 42:
                settingCourseButton.setVisibility(View.INVISIBLE);
                webViewFragmentButton.setVisibility(View.INVISIBLE);
                break;
            case 43:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 44:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 45:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 46:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 47:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;

            case 53:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 54:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 55:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 56:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 57:
                settingCourseButton.setVisibility(View.INVISIBLE);
                webViewFragmentButton.setVisibility(View.INVISIBLE);
                break;
            case 58:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 59:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 60:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 61:
                settingCourseButton.setVisibility(View.INVISIBLE);
                webViewFragmentButton.setVisibility(View.INVISIBLE);
                break;
            case 62:
                settingCourseButton.setVisibility(View.INVISIBLE);
                webViewFragmentButton.setVisibility(View.INVISIBLE);
                break;

            case 75:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 76:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 77:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 78:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 79:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 80:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 81:
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 82:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;

            case 86:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 87:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 88:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 89:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 90:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 91:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;

            case 93:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 94:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 95:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 96:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                // Hides the header at index 0 and menu group 0 of the main navigation view, and
                // shows leftForPro. No case in this method restores them.
                ApplicationUtil.getMainNavigationView().getHeaderView(0).setVisibility(View.GONE);
                ApplicationUtil.getMainNavigationView().getMenu().setGroupVisible(0,false);
                leftForPro.setVisibility(View.VISIBLE);
                break;

            case 105:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 106:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 107:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            // Ids with no case of their own, for example 2 or 48, hide both toolbar buttons. The
            // course list, filter layout and web view keep whatever state they had.
            default:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
        }
    }

    // Sets the visibility, background and course list of the home screen controls for the given fragment code.
    public void switchFunction(int fragmentFlag, boolean isCustomBackKey) {

        // Each case sets only the views it names, so any view a case does not touch keeps whatever
        // state an earlier call left it in. A new case needs to set both toolbar buttons
        // explicitly if their state matters.
        switch (fragmentFlag) {
            // INVISIBLE hides a view but keeps its layout space, unlike GONE, so the surrounding
            // toolbar does not shift for these codes. The same applies to 65, 42, 57, 61 and 62.
            case 64:
                settingCourseButton.setVisibility(View.INVISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 65:
                settingCourseButton.setVisibility(View.INVISIBLE);
                webViewFragmentButton.setVisibility(View.INVISIBLE);
                break;
            case 174:
                coursetTypeFilterLayout.setVisibility(View.GONE);
                courseListView.setVisibility(View.VISIBLE);
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.filters);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 175:
                coursetTypeFilterLayout.setVisibility(View.GONE);
                courseListView.setVisibility(View.VISIBLE);
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.filters);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 1:

                // THIRD_PART_INVOKE and FILE_OPEN_CASE are static flags. The path taken here
                // depends on global state as well as on the arguments.
                if (ApplicationConstant.THIRD_PART_INVOKE) {
                    if (ApplicationConstantBase.FILE_OPEN_CASE) {
                        printLog.d("home class"," open file of assignment");
                    }else {
                        // Clearing the static flag means later calls with code 1 take the else
                        // branch unless something sets the flag again.
                        ApplicationConstant.THIRD_PART_INVOKE =  false;
                    }
                }else {

                    settingCourseButton.setVisibility(View.VISIBLE);
                    courseListView.setVisibility(View.VISIBLE);
                }
                // This block runs on every path through code 1, so isCustomBackKey decides the
                // final visibility of both buttons and the course list. Visibility set just above
                // is always overwritten.
                if (!isCustomBackKey){
                    settingCourseButton.setVisibility(View.VISIBLE);
                    courseListView.setVisibility(View.VISIBLE);
                    settingCourseButton.setBackgroundResource(R.drawable.setting_notification);
                    settingCourseButton.setContentDescription(getString(R.string.settings));
                    webViewFragmentButton.setVisibility(View.VISIBLE);
                    webViewFragmentButton.setBackgroundResource(R.drawable.forum_notification);
                }else {

                    settingCourseButton.setVisibility(View.GONE);
                    courseListView.setVisibility(View.GONE);
                    webViewFragmentButton.setVisibility(View.GONE);

                }

                break;
            case 49:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 84:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 150:
                settingCourseButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.pin_share);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 152:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 157:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 172:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 179:
                // The flag is consumed on first use. Only the first entry after a drawer
                // navigation clears the selected course, and later calls for the same code keep
                // the selection. The same pattern appears in codes 185, 6, 8, 11, 12, 14, 15, 36
                // and 81.
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer= false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                // A new adapter is built on every call, so the list is rebuilt from the current
                // listCourses each time this code is shown.
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 185:
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer= false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                webViewFragmentButton.setVisibility(View.GONE);
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 187:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 205:
                coursetTypeFilterLayout.setVisibility(View.GONE);
                courseListView.setVisibility(View.GONE);
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 3:
                // The course type filter is shown only when BUILD_CONFIG is 1; under every other
                // value it is hidden.
                if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                    coursetTypeFilterLayout.setVisibility(View.VISIBLE);
                } else {
                    coursetTypeFilterLayout.setVisibility(View.GONE);
                }
                courseListView.setVisibility(View.VISIBLE);
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 4:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 5:
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setVisibility(View.GONE);
                break;
            case 6:
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer= false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                webViewFragmentButton.setVisibility(View.GONE);
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 7:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 8:
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer= false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                courseListView.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 9:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 10:
                settingCourseButton.setVisibility(View.GONE);
                break;
            case 11:
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer= false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                // This code sets single choice without replacing the adapter, so the list keeps
                // whichever adapter a previous code installed.
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 12:
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer= false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 13:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                // Codes 13 and 23 make the web view visible, and no case in this method hides it
                // again.
                webView.setVisibility(View.VISIBLE);
                break;
            case 14: {
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer= false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                if (listCourses != null) {
                    // This is a shallow copy: inserting or removing rows here leaves the
                    // listCourses field unchanged, but the inner row lists are shared with it.
                    ArrayList<ArrayList<String>> listCoursesMessage = new ArrayList<ArrayList<String>>(listCourses);
                    ArrayList<String> toAddMessage = new ArrayList<String>();
                    toAddMessage.add(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.right_navigation_admin_message_detail));
                    // Each row is a list with a label at index 0 and an id string at index 1. This
                    // synthetic row follows the same shape, using the literal id shown.
                    toAddMessage.add("-10");
                    // Skipping empty lists keeps add(1, ...) from throwing. Any non-empty list has
                    // at least one element, so index 1 is always a valid insert position.
                    if (!listCoursesMessage.isEmpty()) {
                        if (ApplicationUtil.checkApplicationPackage(context) && ApplicationConstantBase.BUILD_CONFIG == 1) {
                            // Under this condition the message row takes the place of the first
                            // row. For example, [A, B, C] becomes [msg, B, C].
                            listCoursesMessage.remove(0);
                            listCoursesMessage.add(0, toAddMessage);
                        } else {
                            // Otherwise the message row goes after the first row, so [A, B, C]
                            // becomes [A, msg, B, C].
                            listCoursesMessage.add(1, toAddMessage);
                        }
                    }
                    rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCoursesMessage);
                    courseListView.setAdapter(rightNavigationCourseListAdapter);
                    courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                }
                break;
            }
            case 15: {
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer= false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                // Like code 14, a null listCourses is treated as an empty list here.
                ArrayList<ArrayList<String>> listCoursesEvent = listCourses != null ? new ArrayList<ArrayList<String>>(listCourses) : new ArrayList<ArrayList<String>>();
                ArrayList<String> toAddEvent = new ArrayList<String>();
                toAddEvent.add("Personal Event");
                toAddEvent.add("-20");
                // For a non-empty list the event row is inserted second: [A, B] becomes [A, event,
                // B]. An empty list stays empty.
                if (!listCoursesEvent.isEmpty()) {
                    listCoursesEvent.add(1, toAddEvent);
                }
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCoursesEvent);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            }
            case 16:
                // getInt returns 0 when the counter key has never been written, so the floating
                // button stays hidden until a non-zero counter is stored. It is also hidden
                // whenever the difference key check returns 3, whatever the counter holds.
                if (prefs.getInt("notification_counter",0) == 0 || ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                    ApplicationUtil.getInstance().getFab().setVisibility(View.INVISIBLE);
                } else {
                    ApplicationUtil.getInstance().getFab().setVisibility(View.VISIBLE);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                break;
            case 17: {
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                // The first row is dropped from a copy, not from the field. For example, [A, B, C]
                // is shown as [B, C], and an empty list is shown empty. Codes 18 and 19 do the
                // same.
                ArrayList<ArrayList<String>> listCoursesTrimmed = listCourses != null ? new ArrayList<ArrayList<String>>(listCourses) : new ArrayList<ArrayList<String>>();
                if (!listCoursesTrimmed.isEmpty()) {
                    listCoursesTrimmed.remove(0);
                }
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCoursesTrimmed);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            }
            case 18: {
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                ArrayList<ArrayList<String>> listCoursesTrimmed = listCourses != null ? new ArrayList<ArrayList<String>>(listCourses) : new ArrayList<ArrayList<String>>();
                if (!listCoursesTrimmed.isEmpty()) {
                    listCoursesTrimmed.remove(0);
                }
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCoursesTrimmed);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            }
            case 19: {
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                ArrayList<ArrayList<String>> listCoursesTrimmed = listCourses != null ? new ArrayList<ArrayList<String>>(listCourses) : new ArrayList<ArrayList<String>>();
                if (!listCoursesTrimmed.isEmpty()) {
                    listCoursesTrimmed.remove(0);
                }
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCoursesTrimmed);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            }
            case 20:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 21:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 22:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 23:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                break;
            case 24:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 25:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 26:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 27:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 28:
                if (ApplicationUtil.isProfleEditFirstTime){
                    settingCourseButton.setVisibility(View.GONE);
                    webViewFragmentButton.setVisibility(View.GONE);
                    break;
                }
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 29:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 30:
                if (prefs.getInt("notification_counter",0) == 0 || ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                    ApplicationUtil.getInstance().getFab().setVisibility(View.INVISIBLE);
                } else {
                    ApplicationUtil.getInstance().getFab().setVisibility(View.VISIBLE);
                }
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 31:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 32:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 33:
                // The drawer is locked closed here, and no case in this method unlocks it. The
                // lock therefore persists through later calls unless other code releases it.
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 34:
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                // Codes 34 and 35 clear the selected course on every call, not only after a drawer
                // navigation as the flag-guarded codes do.
                ApplicationUtil.getInstance().setCourseSelected(null);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 35:
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                ApplicationUtil.getInstance().setCourseSelected(null);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 36: {
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer= false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);

                // The personal event row is inserted second in a copy of the course list, so [A,
                // B] becomes [A, personal, B].
                ArrayList<ArrayList<String>> listCoursesPersonal =  listCourses != null ? new ArrayList<ArrayList<String>>(listCourses) : new ArrayList<ArrayList<String>>();
                ArrayList<String> personalEvent = new ArrayList<String>();
                personalEvent.add(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.right_navigation_calander_personal_event_detail));
                personalEvent.add("-20");
                if (!listCoursesPersonal.isEmpty()) {
                    listCoursesPersonal.add(1, personalEvent);
                }
                // The time table row is added only when BUILD_CONFIG is 0 and EMAIL_LOGIN is 1.
                if (ApplicationConstantBase.BUILD_CONFIG == 0 && ApplicationConstantBase.EMAIL_LOGIN == 1) {

                    ArrayList<String> timeTable = new ArrayList<String>();
                    timeTable.add("Time Table");
                    timeTable.add("-30");
                    // Index 2 is always valid at this point. A non-empty list has already received
                    // the row at index 1, so it holds at least two rows. For example, [A, B]
                    // becomes [A, personal, timetable, B].
                    if (!listCoursesPersonal.isEmpty()) {
                        listCoursesPersonal.add(2, timeTable);
                    }

                }

                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCoursesPersonal);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 37:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 38:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 39:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 40:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 41:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 42:
                settingCourseButton.setVisibility(View.INVISIBLE);
                webViewFragmentButton.setVisibility(View.INVISIBLE);
                break;
            case 43:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 44:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 45:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 46:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 47:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 53:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 54:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 55:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 56:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 57:
                settingCourseButton.setVisibility(View.INVISIBLE);
                webViewFragmentButton.setVisibility(View.INVISIBLE);
                break;
            case 58:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 59:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 60:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 61:
                settingCourseButton.setVisibility(View.INVISIBLE);
                webViewFragmentButton.setVisibility(View.INVISIBLE);
                break;
            case 62:
                settingCourseButton.setVisibility(View.INVISIBLE);
                webViewFragmentButton.setVisibility(View.INVISIBLE);
                break;
            case 75:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 76:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 77:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 78:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 79:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 80:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 81:
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer= false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 82:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 86:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 87:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 88:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 89:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 90:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 91:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 93:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 94:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 95:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 96:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                // Code 96 hides the main navigation header and menu group 0, then shows
                // leftForPro. No other case in this method restores them, so they stay this way
                // across later calls unless other code reverts them.
                ApplicationUtil.getMainNavigationView().getHeaderView(0).setVisibility(View.GONE);
                ApplicationUtil.getMainNavigationView().getMenu().setGroupVisible(0,false);
                leftForPro.setVisibility(View.VISIBLE);
                break;
            case 105:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 106:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 107:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            default:
                // Codes without a case, including every value below 1, hide both toolbar buttons
                // and leave every other view as it was.
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;

        }
    }

    void showDialog() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                FileInputStream fis = null;
                try {
                    String notificationListFile = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "talbeVelCache";
                    File listFile = new File(notificationListFile);
                    // A freshly created file is empty, so the ObjectInputStream constructor throws
                    // and the catch below runs without sending any message.
                    if (!listFile.exists()) {
                        listFile.createNewFile();
                    }
                    fis = new FileInputStream(listFile);
                    ObjectInputStream ois = new ObjectInputStream(fis);
                    ArrayList messageList = (ArrayList) ois.readObject();
                    // The sort needs Comparable elements; otherwise it throws and nothing is sent.
                    Collections.sort(messageList);
                    fis.close();
                    ois.close();
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    // The handler gets its own list under NOTIFICATION_DATA, separate from the one
                    // just read.
                    ArrayList arrayList = new ArrayList();
                    arrayList.addAll(messageList);
                    bundle.putSerializable("NOTIFICATION_DATA", arrayList);
                    msg.setData(bundle);
                    // Reading runs on this worker thread; the handler receives the list on its own
                    // looper's thread.
                    userOpenNotification.sendMessage(msg);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    ApplicationUtil.loggerInfo(ex);

                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            ApplicationUtil.loggerInfo(e);
                        }
                    }
                }
            }
        });
        thread.start();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        float fontScale = newConfig.fontScale;
        ApplicationUtil.disableSpotlightView();
        FontPreference fontPreference = new FontPreference(context);
        // Bands by system font scale, upper bounds inclusive: 0.85 gives style 0, 1.0 and 1.1 give
        // style 1, 1.3 and 1.5 give style 2. The float is widened to double before each
        // comparison.
        if (fontScale <= 0.9) {
            fontPreference.setFontStyle(FontStyle.values()[0]);
        } else if (fontScale > 0.9 && fontScale <= 1.05) {
            fontPreference.setFontStyle(FontStyle.values()[1]);
        } else if (fontScale > 1.05 && fontScale <= 1.18) {
            fontPreference.setFontStyle(FontStyle.values()[1]);
        } else if (fontScale > 1.18 && fontScale <= 1.4) {
            fontPreference.setFontStyle(FontStyle.values()[2]);
        } else if (fontScale > 1.4) {
            fontPreference.setFontStyle(FontStyle.values()[2]);
        } else {
            fontPreference.setFontStyle(FontStyle.values()[1]);
        }
    }

    /**
     * True only when no update is running and the update preferences hold an "updateQuery" entry.
     * Any exception gives false.
     */
    private boolean isUpdateFailed() {
        boolean status = false;
        try {
            if (ApplicationConstantBase.IS_UPDATE_RUNNING == false) {
                MLog.warn("apk update is running flag is false == " + ApplicationConstantBase.IS_UPDATE_RUNNING);
                SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstantBase.SHARED_PREFS_UPDATE, Context.MODE_PRIVATE);
                if (sharedPreferences.contains("updateQuery")) {
                    status = true;
                }
            } else {
                MLog.warn("apk update is already running so do not execute");
                status = false;
            }
        } catch (Exception e) {
            status = false;
            ApplicationUtil.loggerInfo(e);
        }
        return status;
    }

    private void updateTalbevelFunction() {
        // Both static lists start empty, so entries from an earlier parse do not carry into this
        // run.
        TalbevelParseApkQueriesXML.finalTagArrayList = new ArrayList<>();
        TalbevelParseApkQueriesXML.finalQueryArrayList = new ArrayList<>();
        try {
            MLog.warn("apk update inside start update process function");
            Bundle bundle = new Bundle();
            // These flags tell the update screen that this run comes from the failed-update path
            // in the foreground.
            bundle.putString("fromActivity", "btnUpdate");
            bundle.putBoolean("fromFailUpdate", true);
            bundle.putBoolean("frombackground", false);
            ApplicationUtil.openTeacherStudentNavigationFragment(ApplicationUtil.getApplicatioContext(), "TalbevelUpdateApk", bundle);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // instanceof is false for null, so focus changes are forwarded only while a fragment that
        // listens for them is set.
        if (fragmentInstance instanceof IOnFocusListenable) {
            ((IOnFocusListenable) fragmentInstance).onWindowFocusChanged(hasFocus);
        }
    }

    protected void OpenDetailActivity(String type, boolean flagOnlineText, boolean flagUploadFile, String topicId, String serverId, String courseId, final String courseName, String submitStatus, String gradeStatus, boolean lockStatus, int timestamps, String lockMessage, String submitId, String teacherName, int gradeMax, int gradeObtained, int progressWeight, boolean userFlagLock, String assignmentSpec, String startDate, String endDate, int isStudent) {
        // Only "assignment" or "assign", in any case, opens a screen; any other type, or a null
        // type, does nothing.
        if (assignmentSpec != null && type != null && (type.equalsIgnoreCase("assignment") || type.equalsIgnoreCase("assign"))) {
            // An unlocked user whose isStudent is not 1 gets the grade list; every other user gets
            // the submission detail.
            if (!userFlagLock && isStudent != 1) {
                Boolean status = true;
                Bundle bundle = new Bundle();
                bundle.putBoolean("flagOnlineText", flagOnlineText);
                bundle.putBoolean("flagUploadFile", flagUploadFile);
                bundle.putString("topicId", topicId);
                bundle.putString("serverId", serverId);
                bundle.putString("courseId", courseId);
                bundle.putString("courseName", courseName);
                bundle.putString("submitStatus", submitStatus);
                bundle.putString("gradeStatus", gradeStatus);
                bundle.putBoolean("lockStatus", lockStatus);
                bundle.putString("lockMessage", lockMessage);
                bundle.putString("submitId", submitId);
                bundle.putString("teacherName", teacherName);
                bundle.putBoolean("userFlagLock", userFlagLock);
                bundle.putString("startDate", startDate);
                bundle.putString("endDate", endDate);
                bundle.putString("moduleType", type);
                ApplicationUtil.openTeacherStudentNavigationFragment(Home.this, "TalbevelAssignmentDetailGradeList", bundle);
            } else {
                Boolean status = true;
                Bundle bundle = new Bundle();
                bundle.putString("sendername", teacherName);
                bundle.putString("submitId", submitId);
                bundle.putString("assignId", serverId);
                bundle.putString("ProgressValue", "" + ApplicationUtil.getGradeMarksValue(gradeMax, gradeObtained, progressWeight));
                bundle.putString("courseName", courseName);
                bundle.putString("moduleType", ApplicationUtil.getAssignmentType(flagUploadFile, flagOnlineText, this));
                bundle.putString("assignmentSubmitted", submitStatus);
                bundle.putString("topicId", topicId);
                bundle.putBoolean("flagOnlineText", flagOnlineText);
                bundle.putBoolean("flagUploadFile", flagUploadFile);
                bundle.putString("courseId", courseId);
                bundle.putString("submitStatus", submitStatus);
                bundle.putString("gradeStatus", gradeStatus);
                bundle.putBoolean("lockStatus", lockStatus);
                bundle.putString("lockMessage", lockMessage);
                bundle.putBoolean("userFlagLock", userFlagLock);
                bundle.putString("startDate", startDate);
                bundle.putString("endDate", endDate);
                bundle.putString("moduleType", type);
                ApplicationUtil.openTeacherStudentNavigationFragment(Home.this, "TalbevelSubmitAssignmentDetailActivity", bundle);
            }
        } else if (type != null && (type.equalsIgnoreCase("assignment") || type.equalsIgnoreCase("assign")) && assignmentSpec == null) {
            Boolean status = true;
            Bundle bundle = new Bundle();
            bundle.putBoolean("flagOnlineText", flagOnlineText);
            bundle.putBoolean("flagUploadFile", flagUploadFile);
            bundle.putString("topicId", topicId);
            bundle.putString("serverId", serverId);
            bundle.putString("courseId", courseId);
            bundle.putString("courseName", courseName);
            bundle.putString("submitStatus", submitStatus);
            bundle.putString("gradeStatus", gradeStatus);
            bundle.putBoolean("lockStatus", lockStatus);
            bundle.putString("lockMessage", lockMessage);
            bundle.putString("submitId", submitId);
            bundle.putString("teacherName", teacherName);
            bundle.putBoolean("userFlagLock", userFlagLock);
            bundle.putString("startDate", startDate);
            bundle.putString("endDate", endDate);
            bundle.putString("moduleType", type);
            ApplicationUtil.openTeacherStudentNavigationFragment(Home.this, "TalbevelAssignmentDetailGradeList", bundle);
        }
    }

    private void checkInternet(final Context context) {
        // Runs the internet check off the calling thread; failures are only logged.
        Thread thread = new Thread("Thread1") {
            @Override
            public void run() {
                try {
                    MLog.warn("Check internetinternet connection");
                    ApplicationUtil.checkInternetStatus(context, 0);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }

            }
        };
        thread.start();
    }

    public void tintNavigationMenuIcon() {
        try {
            // ColorStateList uses the first state set that matches, so unchecked and checked come
            // before the empty catch-all. Each color below pairs with the state at the same index.
            int[][] state = new int[][]{
                    new int[]{-android.R.attr.state_checked},
                    new int[]{android.R.attr.state_checked},
                    new int[]{},
            };
            int[] color;
            if (ApplicationConstantBase.APPLICATION_COLOR_THEME != null && !ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                // parseColor throws on a malformed theme string; the catch then leaves the tint
                // unchanged.
                color = new int[]{Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME),
                        Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME),
                        Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME)};
            } else {
                int defaultColor = getResources().getColor(R.color.nav_header_apex_color);
                color = new int[]{defaultColor, defaultColor, defaultColor};
            }

            ColorStateList navMenuIconList = new ColorStateList(state, color);
            int checkApplicationDifference = ApplicationUtil.checkApplicationDifferenceKey(context);
            switch (checkApplicationDifference) {
                // For key 4 the tint is cleared, so menu icons keep their own drawable colors.
                case 4:
                    navigationView.setItemIconTintList(null);
                    break;
                default:
                    navigationView.setItemIconTintList(navMenuIconList);
                    break;
            }

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    private void setApplicationLevelModuleLabel() {

        // The locale is read before the worker starts, and the worker uses this field.
        language = ModuleLabelSingleton.getCurrentLocale(context);
        printLog.d("language changed of phone", " new lan is=== " + language);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                UserEntity userEntity = new UserEntity();
                try {
                    ArrayList<ArrayList<String>> moduleLabels = userEntity.getModuleLabels(context, language);
                    HashMap<String, String> tempModuleLabelHashmap = new HashMap<>();
                    // Each row holds the label key at index 0 and the label text at index 1; a
                    // repeated key keeps the last text.
                    for (int i = 0; i < moduleLabels.size(); i++) {
                        tempModuleLabelHashmap.put(moduleLabels.get(i).get(0), moduleLabels.get(i).get(1));
                    }
                    // When no labels are stored for this language, the asset JSON is loaded and
                    // the shared map is not replaced.
                    if (moduleLabels != null && moduleLabels.size() == 0) {
                        userEntity.loadJSONFromAsset(context);
                    } else {
                        // The complete map replaces the old one in a single assignment, so readers
                        // never see a partly filled map.
                        ModuleLabelSingleton.moduleLabelHashMap = tempModuleLabelHashmap;
                    }
                    // Menus load after the labels on the same worker, so the labels are set when
                    // the menu handler runs.
                    loadApplicationMenus();
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);

                }
            }
        });
        thread.start();
    }

    private void loadApplicationMenus() {
        UserEntity userEntity = new UserEntity();
        // Without a main navigation view the menus are not loaded and no message is sent.
        if (ApplicationUtil.getMainNavigationView() != null) {
            try {
                menuLabelList = userEntity.getModuleMenus(context);
                // Message 0 tells the handler that menuLabelList is filled; the UI work happens on
                // the handler's thread.
                menuItemsHandler.sendEmptyMessage(0);
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
        }
    }

	/**
	 * render menu item dynamically
	 */
	private void renderMenuItems() throws Exception {
		NavigationView navigationView = ApplicationUtil.getMainNavigationView();
		Menu menu = navigationView.getMenu();
		SubMenu sub;
		if (navigationView.getMenu().hasVisibleItems()) {
			navigationView.getMenu().clear();
		}
		for (int i = 0; i < menuLabelList.size(); i++) {
			sub = null;
			ApplicationMenuDTO app = menuLabelList.get(i);
			// A submenu header is made only when the difference key is not 2 and the section has a
			// label key; otherwise this section's items go straight into the top-level menu.
			if ((ApplicationUtil.checkApplicationDifferenceKey(context) != 2) && (menu != null) && app != null && menuLabelList.get(i).getMenuSection() != null && menuLabelList.get(i).getMenuSection().getLabelKey() != null) {
				int menuSectionId = menuLabelList.get(i).getMenuSection().getMenu_id();
				String sectionLabel;
				// Section ids 58 and 24 both use the "collaboration" label. Unlisted ids use the
				// section's own label key as the header text.
				switch (menuSectionId) {
					case 58:
						sectionLabel = ModuleLabelSingleton.moduleLabelHashMap.get("collaboration");
						break;
					case 28:
						sectionLabel = ModuleLabelSingleton.moduleLabelHashMap.get("content");
						break;
					case 17:
						sectionLabel = ModuleLabelSingleton.moduleLabelHashMap.get("reporting");
						break;
					case 13:
						sectionLabel = ModuleLabelSingleton.moduleLabelHashMap.get("help");
						break;
					case 51:
						sectionLabel = ModuleLabelSingleton.moduleLabelHashMap.get("mlive");
						break;
					case 24:
						sectionLabel = ModuleLabelSingleton.moduleLabelHashMap.get("collaboration");
						break;
					default:
						sectionLabel = menuLabelList.get(i).getMenuSection().getLabelKey();
				}
				// Falls back to the raw label key when the label map has no entry for a listed
				// section.
				if (sectionLabel == null) {
					sectionLabel = menuLabelList.get(i).getMenuSection().getLabelKey();
				}
				sub = menu.addSubMenu(sectionLabel);
			}
			// labelkey is a field, so each item's label overwrites the previous one; it is only
			// valid for the item being added in this pass.
			ArrayList<MenuSectionItems> sectionItems = app.getMenuItems();
			for (int j = 0; j < sectionItems.size(); j++) {
				int module_id = sectionItems.get(j).getMenu_id();
				printLog.d("module id is-- ", " === " + module_id);
				String resString = "@drawable/";
				// The module id picks both the drawable name and the label. An unknown id gets the
				// participant icon, the literal label "Default" and a warning log.
				switch (module_id) {
					case 18:
						resString += "nav_icon_studentattendance";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("studentattendance");
						break;
					case 9:
						resString += "nav_con_subevent";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencesessionsub");
						break;
					case 2:
						resString += "nav_con_spon";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("confsponsors");
						break;
					case 21:
						resString += "nav_icon_chats";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("chatroom");
						break;
					case 23:
						resString += "nav_icon_message";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("message");
						break;
					case 48:
						resString += "nav_communities";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("communities");
						break;
					case 49:
						resString += "nav_mycommunities";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("mycommunities");
						break;
					case 47:
						resString += "nav_con_participant";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("communitymembers");
						break;
					case 26:
						resString += "nav_icon_assignment";
						labelkey = ApplicationUtil.getLabelString(R.string.Assquiz,new String[]{"assignment","quiz"},2);
						break;
					case 36:
						resString += "nav_add_content";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("addcontent_new");
						break;
					case 65:
						resString += "nav_logout";
						labelkey = getString(R.string.logout);
						break;
					case 63:
						resString += "nav_fees";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("fees");
						break;
					case 61:
						resString += "nav_survey";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("survey");
						break;
					case 62:
						resString += "nav_teacher";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("teacher");
						break;
					case 64:
						resString += "nav_results";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("results");
						break;
					case 19:
						resString += "nav_icon_survey";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("survey");
						break;
					case 14:
						resString += "nav_icon_quiz_progress";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("quizprogress");
						break;
					// Assigns instead of appending, but the result is the same
					// "@drawable/nav_icon_survey" that case 19 builds.
					case 58:
						resString = "@drawable/nav_icon_survey";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("survey");
						break;
					case 5:
						resString += "conference_sur_nav";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencesurvey");
						break;
					case 10:
						resString += "nav_conference";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferences");
						break;
					case 50:
						resString += "nav_myconference";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("myconference");
						break;
					case 6:
						resString += "nav_con_poll";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencepoll");
						break;
					case 1:
						resString += "nav_con_org";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conforganizers");
						break;
					case 4:
						resString += "nav_con_forum";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencediscussions");
						break;
					case 8:
						resString += "nav_con_participant";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferenceparticipants");
						break;
					case 15:
						resString += "nav_icon_assignment_progress";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("assignmentprogress");
						break;
					case 22:
						resString += "nav_icon_forum";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("forum");
						break;
					case 27:
						resString += "nav_icon_course";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("course");
						break;
					case 16:
						resString += "nav_icon_topic_progress";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("topicprogress");
						break;
					case 12:
						resString += "nav_icon_help";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("help");
						break;
					case 57:
						resString += "nav_elibrary";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("elibrary");
						break;
					case 55:
						resString += "nav_compliance";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("compliance");
						break;
					case 25:
						resString += "nav_icon_bookmark";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("bookmark");
						break;
					case 20:
						resString += "nav_icon_calendar";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("calendar");
						break;
					case 66:
						resString += "nav_dash";
						labelkey = getString(R.string.dashboard_text);
						break;
					case 52:
						resString += "live_nav";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("liveclasses");
						break;
					case 53:
						resString += "record_nav";
						labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("myrecording");
						break;
					case 60:
						resString += "nav_home";
						labelkey = getString(R.string.home_text);
						break;
					default:
						resString += "nav_con_participant";
						labelkey = "Default";
						MLog.warn("label id is ==== " + sectionItems.get(j).getMenu_id() + " label key == "
								+ sectionItems.get(j).getLabelKey());
						break;
				}
				// With a null type, the name must carry the "@drawable/" prefix to resolve.
				// getIdentifier returns 0 when no drawable has that name.
				int resID = getResources().getIdentifier(resString, null, this.getPackageName());

				// Only items whose section status is "1" go into the submenu, with the extra
				// action view. Any other item is added to the top-level menu, even when its
				// section has a submenu.
				if (sub != null && sectionItems != null && sectionItems.get(j) != null && sectionItems.get(j).getSectionStatus() != null
						&& sectionItems.get(j).getSectionStatus().equalsIgnoreCase("" + 1)) {
					sub.add(i, sectionItems.get(j).getMenu_id(), 1, labelkey).setIcon(getResources().getDrawable(resID))
							.setActionView(R.layout.action_view);
				} else {
					menu.add(i, sectionItems.get(j).getMenu_id(), 1, labelkey).setIcon(getResources().getDrawable(resID));
				}
			}
			// After the last section, a blank item with id 0 is appended. It goes into that
			// section's submenu if one was made, else into the top-level menu.
			if (i == menuLabelList.size() - 1) {
				if (sub != null) {
					sub.add(0, 0, 1, "");
				} else {
					menu.add(0, 0, 1, "");
				}
			}
		}
		navigationView
				.invalidate();

		// Item 19 is built in the switch above, so this hide runs after the menu is complete. It
		// stays hidden when EMAIL_LOGIN is 0.
		MenuItem item =navigationView.getMenu().findItem(19);
		if(item != null && ApplicationConstant.EMAIL_LOGIN == 0) {
			item.setVisible(false);
		}
	}

	/**
	 * Function to analytics data of SNS data on click of notification
	 */
	public void sendAnalyticNotiDataOnClick(SNSDataDTO sns, String notification_type) {
		// Logs only in client release mode and only for a non-null SNS payload. Any failure is
		// printed and dropped, so the caller never sees it.
		if (ApplicationConstantBase.CLIENT_RELEASE_MODE && sns != null) {
			try {
				Bundle bundle = new Bundle();
				// Bundle values are all strings, so the two booleans are sent as "true" or
				// "false".
				bundle.putString("sync_required", String.valueOf(sns.isSync_required()));
				bundle.putString("show_notification", String.valueOf(sns.isShow_notification()));
				bundle.putString("activity_type", sns.getActivity_type());
				bundle.putString("activity_id", sns.getActivity_id());
				bundle.putString("activity_cmid", sns.getActivity_cmid());
				bundle.putString("notification_type", sns.getNotification_type());
				bundle.putString("activity_name", sns.getActivity_name());
				bundle.putString("course_id", sns.getCourse_id());
				bundle.putString("course_name", sns.getCourse_name());
				bundle.putString("other_data", sns.getOther_data());
				mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
				mFirebaseAnalytics.setUserId(ApplicationUtil.userId);
				String clientDetails = ApplicationConstant.CLIENT_NAME_STUDENT + "Client =" + ApplicationConstantBase.SERVICE_URL;
				mFirebaseAnalytics.setUserProperty("App Info", clientDetails);
				mFirebaseAnalytics.setCurrentScreen(ApplicationUtil.getHomeInstance(), "GCMIntentService", "GCMIntentService");
				// The event name is the caller's notification_type, which can differ from the one
				// stored in the bundle from the payload.
				mFirebaseAnalytics.logEvent(notification_type, bundle);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Cannot be dismissed by tapping outside, so the user must pick Cancel or Yes.
	 */
	protected void showLogoutAlert() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this.context);
		alertbox.setMessage(getResources().getString(R.string.logoutalertmessage));
		alertbox.setCancelable(false);

		alertbox.setNegativeButton(R.string.cancel_string, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {

			}
		});


		alertbox.setPositiveButton(R.string.yes_btn_heading, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// The logout event is sent through the current fragment before the access token is
				// cleared.
				if (selectedFragment != null)
					selectedFragment.sendAnalyticEventData("Module Activity", "Logout Application", "DELETE", "User Logged out from Application");
				alertbox.setCancelable(true);
				ApplicationUtil.accessToken = "";
				// When offline or when course sync is off, the course finder is marked done so
				// logout does not depend on it.
				if (!ApplicationUtil.checkInternetConn(context)) {
					ApplicationConstantBase.COURSE_FINDER_DONE = true;
				}
				if (!ApplicationConstantBase.COURSE_SYNC_FLAG) {
					ApplicationConstantBase.COURSE_FINDER_DONE = true;
				}
				if (ApplicationUtil.FROM_LOGIN_SIGN_UP) {
					ApplicationUtil.FROM_LOGIN_SIGN_UP = false;
				}
				if (!ApplicationUtil.isUserExist) {
					ApplicationUtil.isUserExist = true;
				}
				logoutApp();
			}
		});

		AlertDialog alertDialog = alertbox.create();
		// Button colours are set in the show listener because the dialog's buttons can be fetched
		// only once it is shown.
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_green));
				alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_green));
			}
		});
		alertDialog.show();
	}

	/**
	 * Logs the user out: shows a progress dialog, stops sync and the thread pool.
	 */
	public void logoutApp() {
		// Reuses a progress dialog already on screen, so repeated logout requests do not stack
		// dialogs.
		if (progressDialog != null && progressDialog.isShowing()) {
			printLog.d("module activity ", "logout progress dialog is already displayed");
		} else {
			progressDialog = new TalbevelProgressDialog(this.context).show(this.context, "", getString(R.string.LOGOUT_PROGRESS_MSG));
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Stop running sync before logging out
				ApplicationUtil.shutDownSync(context);
				// The loop repeats only when the check throws: each failure reports to
				// errorhandler and retries. Otherwise it exits on the first pass whether or not
				// the course finder is done.
				while (true) {
					try {
						if (ApplicationConstantBase.COURSE_FINDER_DONE) {
							printLog.d("module activity ", "user sync course finder done logout user--> "
									+ ApplicationConstantBase.COURSE_FINDER_DONE);
						}
					} catch (Exception e) {
						ApplicationUtil.loggerInfo(e);
						errorhandler.sendEmptyMessage(0);
						e.printStackTrace();
						continue;
					}
					break;
				}

				// The thread pool is shut down only after sync has been stopped.
				// logoutProgressHandler is signalled last, once both are done.
				ThreadManager.getThreadManagerInstance().shutDownThreadPool();
				logoutProgressHandler.sendEmptyMessage(0);

			}
		}).start();

	}

    /**
     * Rebuilds the whole navigation menu from menuLabelList, so calling it again replaces the menu
     * rather than appending to it. Every item added gets the index of its section as its group id,
     * so items from the same section share a group.
     */
    private void renderMenuItemsKids() throws Exception {
        NavigationView navigationView = ApplicationUtil.getMainNavigationView();
        Menu menu = navigationView.getMenu();
        if(navigationView.getMenu().hasVisibleItems()) {
            navigationView.getMenu().clear();
        }

        for(int i=0;i<menuLabelList.size();i++) {
            SubMenu menuSection = null;
            ApplicationMenuDTO object = menuLabelList.get(i);
            int sectionId = -1;
            // A section header is created only when the application difference key is not 2 and
            // the section carries a label key. Otherwise menuSection stays null and the section's
            // items land directly on the top-level menu.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) != 2 && menu != null && object != null && menuLabelList.get(i).getMenuSection() != null && menuLabelList.get(i).getMenuSection().getLabelKey() != null) {
                String membersMenuLabel = null;
                sectionId = menuLabelList.get(i).getMenuSection().getMenu_id();
                // Some section ids take their header text from the module label map instead of the
                // section's own label key. Ids 24 and 58 both map to the "collaboration" label.
                switch (sectionId) {
                    case 13:
                        membersMenuLabel = ModuleLabelSingleton.moduleLabelHashMap.get("help");
                        break;
                    case 17:
                        membersMenuLabel = ModuleLabelSingleton.moduleLabelHashMap.get("reporting");
                        break;
                    case 24:
                        membersMenuLabel = ModuleLabelSingleton.moduleLabelHashMap.get("collaboration");
                        break;
                    case 28:
                        membersMenuLabel = ModuleLabelSingleton.moduleLabelHashMap.get("content");
                        break;
                    case 51:
                        membersMenuLabel = ModuleLabelSingleton.moduleLabelHashMap.get("mlive");
                        break;
                    case 58:
                        membersMenuLabel = ModuleLabelSingleton.moduleLabelHashMap.get("collaboration");
                        break;
                    default:
                        membersMenuLabel = menuLabelList.get(i).getMenuSection().getLabelKey();
                }
                // A missing entry in the label map falls back to the section's own label key, so
                // the header never ends up with a null title from a map miss.
                if (membersMenuLabel == null) {
                    membersMenuLabel = menuLabelList.get(i).getMenuSection().getLabelKey();
                }
                menuSection = menu.addSubMenu(membersMenuLabel);
            }
            ArrayList<MenuSectionItems> menuSectionChildList = object.getMenuItems();
            for (int k=0;k<menuSectionChildList.size();k++) {
                String itemIcon;
                printLog.d("module id is-- ", " === "+menuSectionChildList.get(k).getMenu_id());
                // Maps an item's menu id to an icon resource name and a label. The label usually
                // comes from the module label map, whose lookup gives null for a missing key. The
                // item id stays the server menu id, so selection handlers and findItem(19) below
                // rely on these ids.
                switch(menuSectionChildList.get(k).getMenu_id()) {
                    case 27:
                        itemIcon = "@drawable/" + "nav_icon_course_kid";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("course");
                        break;
                    case 20:
                        itemIcon = "@drawable/" + "nav_icon_calendar_kid";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("calendar");
                        break;
                    case 21:
                        itemIcon = "@drawable/" + "nav_icon_chats_kid";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("chatroom");
                        break;
                    case 14:
                        itemIcon = "@drawable/" + "nav_icon_quiz_progress_kid";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("quizprogress");
                        break;
                    case 15:
                        itemIcon = "@drawable/" + "nav_icon_assignment_progress_kid";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("assignmentprogress");
                        break;
                    case 16:
                        itemIcon = "@drawable/" + "nav_icon_topic_progress_kid";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("topicprogress");
                        break;
                    case 22:
                        itemIcon = "@drawable/" + "nav_icon_forum_kid";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("forum");
                        break;
                    case 23:
                        itemIcon = "@drawable/" + "nav_icon_message_kid";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("message");
                        break;
                    case 19:
                        itemIcon = "@drawable/" + "nav_icon_survey_kid";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("survey");
                        break;
                    case 25:
                        itemIcon = "@drawable/" + "nav_icon_bookmark_kid";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("bookmark");
                        break;
                    case 57:
                        itemIcon = "@drawable/" + "nav_elibrary_kid";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("elibrary");
                        break;
                    case 18:
                        itemIcon = "@drawable/" + "nav_attendance_kids";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("studentattendance");
                        break;
                    case 12:
                        itemIcon = "@drawable/" + "nav_icon_help_kid";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("help");
                        break;
                    case 53:
                        itemIcon = "@drawable/" + "record_nav";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("myrecording");
                        break;
                    case 52:
                        itemIcon = "@drawable/" + "live_nav";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("liveclasses");
                        break;
                    case 26:
                        itemIcon = "@drawable/" + "nav_icon_assignment_kid";
                        labelkey = ApplicationUtil.getLabelString(R.string.Assquiz, new String[]{"assignment", "quiz"}, 2);
                        break;
                    case 55:
                        itemIcon = "@drawable/" + "nav_compliance";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("compliance");
                        break;
                    case 66:
                        itemIcon = "@drawable/" + "nav_dash";
                        labelkey = Home.this.getString(R.string.dashboard_text);
                        break;
                    case 36:
                        itemIcon = "@drawable/" + "nav_add_content";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("addcontent_new");
                        break;
                    case 64:
                        itemIcon = "@drawable/" + "nav_results";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("results");
                        break;
                    case 63:
                        itemIcon = "@drawable/" + "nav_fees";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("fees");
                        break;
                    case 62:
                        itemIcon = "@drawable/" + "nav_teacher";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("teacher");
                        break;
                    case 60:
                        itemIcon = "@drawable/" + "nav_home";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("home");
                        break;
                    case 58:
                        itemIcon = "@drawable/" + "nav_icon_survey";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("survey");
                        break;
                    case 61:
                        itemIcon = "@drawable/" + "nav_survey";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("survey");
                        break;
                    case 65:
                        itemIcon = "@drawable/" + "nav_logout";
                        labelkey = "Logout";
                        break;
                    case 1:
                        itemIcon = "@drawable/" + "nav_con_org";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conforganizers");
                        break;
                    case 2:
                        itemIcon = "@drawable/" + "nav_con_spon";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("confsponsors");
                        break;
                    case 47:
                        itemIcon = "@drawable/" + "nav_con_participant";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("communitymembers");
                        break;
                    case 10:
                        itemIcon = "@drawable/" + "nav_conference";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferences");
                        break;
                    case 4:
                        itemIcon = "@drawable/" + "nav_con_forum";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencediscussions");
                        break;
                    case 48:
                        itemIcon = "@drawable/" + "nav_communities";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("communities");
                        break;
                    case 49:
                        itemIcon = "@drawable/" + "nav_mycommunities";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("mycommunities");
                        break;
                    case 8:
                        itemIcon = "@drawable/" + "nav_con_participant";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferenceparticipants");
                        break;
                    case 50:
                        itemIcon = "@drawable/" + "nav_myconference";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("myconference");
                        break;
                    case 9:
                        itemIcon = "@drawable/" + "nav_con_subevent";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencesessionsub");
                        break;
                    case 5:
                        itemIcon = "@drawable/" + "conference_sur_nav";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencesurvey");
                        break;
                    case 6:
                        itemIcon = "@drawable/" + "nav_con_poll";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencepoll");
                        break;
                    // Unknown menu ids are still shown, with a generic icon and the text
                    // "Default", and a warning records the id and label key.
                    default:
                        MLog.warn("label id is ==== " + menuSectionChildList.get(k).getMenu_id() + " label key == " + menuSectionChildList.get(k).getLabelKey());
                        itemIcon = "@drawable/" + "nav_con_participant";
                        labelkey = "Default";
                        break;
                }

                // Resolves the icon by name at runtime. Renaming a drawable breaks this lookup
                // without any compile error.
                int id = getResources().getIdentifier(itemIcon, null, getPackageName());
                // An item goes under its section header only when a header exists and the item's
                // section status is "1", compared without regard to case. Any other status puts it
                // on the top-level menu.
                if(menuSection != null && menuSectionChildList!=null && menuSectionChildList.get(k)!=null && menuSectionChildList.get(k).getSectionStatus() !=null && menuSectionChildList.get(k).getSectionStatus().equalsIgnoreCase("1")){
                    MenuItem addedItem = menuSection.add(i, menuSectionChildList.get(k).getMenu_id(), 1, labelkey).setIcon(getResources().getDrawable(id));
                    addedItem.setActionView(R.layout.action_view);
                }else {
                    menu.add(i, menuSectionChildList.get(k).getMenu_id(), 1, labelkey).setIcon(getResources().getDrawable(id));
                }
            }
            // After the last section, one blank item with id 0 is appended. It goes under that
            // section's header if the section has one, otherwise on the top-level menu.
            if(i == menuLabelList.size()-1) {
                if(menuSection!=null ) {
                    menuSection.add(0, 0, 1, "");
                } else {
                    menu.add(0, 0, 1, "");
                }
            }
        }

        navigationView.invalidate();
        // Menu id 19 is the survey item added above. It is hidden when EMAIL_LOGIN is 0, and this
        // is a no-op if no survey item was added.
        MenuItem surveyNavItem = navigationView.getMenu().findItem(19);
        if (ApplicationConstant.EMAIL_LOGIN == 0 && surveyNavItem != null) {
            surveyNavItem.setVisible(false);
        }
    }
    /**
     * Ends the session and opens the login screen that matches the application difference key and
     * bundle.
     */
    private void navigateWhenLogout() {

        try {
            // Update last logged username into configuration db
            ContentValues updateValues = new ContentValues();
            updateValues.put("value", ApplicationUtil.userName);
            UserEntity userEntity = new UserEntity();
            userEntity.updateConfigurationDataInDB(updateValues,
                    "last_logout_username");
            // Both database handles are closed only after the username has been written. Any
            // exception here is logged and logout still goes on.
            DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
            dbAdapter.closeDBReadOnly();
            dbAdapter.closeDBWriteOnly();
        } catch (Exception ex) {
            ex.printStackTrace();
            ApplicationUtil.loggerInfo(ex);
        }
        // Logout can be reached while a progress dialog is showing, so it is dismissed before
        // leaving this screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The analytics event is sent through the currently selected fragment and is skipped when
        // there is none.
        if (selectedFragment != null) {
            selectedFragment.sendAnalyticEventDataFireBase("Logout App", "", "Logout Event", "Logout", "action_performed");
        }
        // Any running sync is marked interrupted, using the sync manager's current sync id.
        SyncEventManager.getSyncEventManagerInstance()
                .fireEventSyncInterrupted(context, true, SyncManager
                        .getSyncManagerInstance()
                        .getSyncID());
        SharedPreferences loginSharedPreferences = getSharedPreferences(
                ApplicationConstantBase.LOGIN_SHARED_PREF, 0);
        // Clears every login preference. apply() writes to disk asynchronously, while the
        // in-memory values are cleared at once for the screen opened next.
        loginSharedPreferences.edit().clear().apply();
        // Difference key 2 always goes to the conference login. Other keys branch on
        // checkApplicationPackage, and then on the difference key and bundle. Any unmatched
        // combination falls back to TalbevelLoginScreenFragment.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConfernenceLoginFragment", null);
        } else {
            if (!ApplicationUtil.checkApplicationPackage(context)) {
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                    // Under key 3, if the "signup" preference has never been stored, the signup
                    // screen is shown instead of the login screen.
                    if (!sharedPreferencesSignup.contains("signup")) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelSignUpParentFragment", null);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);
                    }
                } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                    if (ApplicationUtil.checkApplicationBundle(context) == 2) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelEdcoachLoginFragment", null);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidLoginScreenFragment", null);
                    }
                } else {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);
                }
            } else {
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
                    if (ApplicationUtil.checkApplicationBundle(context) == 2
                            || ApplicationUtil.checkApplicationBundle(context) == 3) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelEdcoachTeacherLoginFragment", null);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherKidLoginScreenFragment", null);
                    }
                } else {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);
                }

            }
        }
    }

    /**
     * The sync subscriber callbacks below are intentionally empty. This activity takes no action
     * on worker start, success, failure or logo refresh.
     */
    @Override
    public void workerSucceed(ISyncWorkerService iSyncWorkerService) {

    }

    @Override
    public void startWorker(ISyncWorkerService iSyncWorkerService, boolean b) {

    }

    @Override
    public void workerFailed(ISyncWorkerService iSyncWorkerService) {

    }

    @Override
    public void refreshOrganisationLogo(String s, String s1) {

    }

    /**
     * Loads course names from the local database for the right navigation drawer.
     * isRightNavigationCourseFetchStarted stays true from onPreExecute until onPostExecute.
     */
    private class GetCourseData extends AsyncTask<Void, Void, ArrayList<ArrayList<String>>> {
        @Override
        protected synchronized ArrayList<ArrayList<String>> doInBackground(Void... voids) {
            // Built in a local list that onPostExecute publishes to listCourses on the UI thread.
            // It starts empty, so if getAllCoursesName throws, the result is an empty list rather
            // than the previous one.
            ArrayList<ArrayList<String>> courses = new ArrayList<>();
            try {
                CoursesEntity coursesEntity = new CoursesEntity(context);
                courses = coursesEntity.getAllCoursesName();

                // A leading "all courses" row is added only when at least one course exists. It
                // has the display text first and "-1" second, the same two-entry shape as the
                // database rows. An empty course list stays empty with no such row.
                if (courses != null && courses.size() > 0) {
                    ArrayList<String> listCoursesTemp = new ArrayList<>();
                    listCoursesTemp.add(getResources().getString(R.string.right_navigation_all_courses_detail));
                    listCoursesTemp.add("-1");
                    courses.add(0, listCoursesTemp);
                }
                Log.e("DBlistCoursed", "" + String.valueOf(courses));
            } catch (Exception ex) {
                ex.printStackTrace();
                printLog.d("course list exception", ex.toString());
                ApplicationUtil.loggerInfo(ex);
            }
            return courses;
        }

        @Override
        protected synchronized void onPostExecute(ArrayList<ArrayList<String>> courseList) {
            super.onPostExecute(courseList);
            listCourses = courseList;
            // The adapter is replaced only for a non-empty list. With no courses, any adapter from
            // an earlier load is kept.
            if (listCourses != null && listCourses.size() > 0) {
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(Home.this, listCourses);
            }
            // Cleared whether or not the load succeeded, so a later fetch can start again.
            isRightNavigationCourseFetchStarted = false;
            Log.e("DBlistCoursed", "" + String.valueOf(listCourses));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isRightNavigationCourseFetchStarted = true;
            // A screen shown before the first fetch ends gets an empty list rather than null.
            if (listCourses == null) {
                listCourses = new ArrayList<>();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            isRightNavigationCourseFetchStarted = true;
        }
    }

}
