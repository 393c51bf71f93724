package com.talbevel.app.uilib;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talbevel.app.adapter.MyCustomToggleListener;
import com.talbevel.app.adapter.RightNavigationCourseListAdapter;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.animation.SimpleWebView;
import com.talbevel.app.bean.ApplicationMenuDTO;
import com.talbevel.app.bean.ChatRoomDto;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.bean.SearchArrDTO;
import com.talbevel.app.bean.SearchListArrayDTO;
import com.talbevel.app.customui.TooltipWindow;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.SyncStripHandler;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Main screen activity. It also receives sync events, navigation drawer selections, back presses
 * from ModuleActivity, touches, clicks and the selected-item callback from
 * TalbevelDirectionHelpImplActivity.
 */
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
    public Logger MLog;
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
    private List<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();

    public ModuleActivity selectedFragment;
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
    private Handler acceptedDoneHandler, courseListHandler, handleNavigation, handlerNavigate, handlerSome, userOpenNotification, userRenderHandler;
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
    private CustomAnimatedRelativeLayout coursetTypeFilterLayout;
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


    LinearLayout leftForPro;
    private ArrayList<ArrayList<String>> listCourses;
    ArrayList<ArrayList<String>> courseList = new ArrayList<>();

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

}
