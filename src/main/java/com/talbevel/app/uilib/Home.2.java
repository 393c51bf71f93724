package com.talbevel.app.uilib;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleWebView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.logger.TalbevelLogger;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.PhoneCallListener;
import com.talbevel.app.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Main navigation activity hosting the left and right navigation drawers.
 */

public class Home extends AppCompatActivity implements
		ISyncWorkerSubscriber,
		NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface,
		View.OnTouchListener,
		TalbevelDirectionHelpImplActivity.GetSelected,
		View.OnClickListener {

	public Logger MLog;

	DrawerLayout drawer;
	CustomAnimatedImageViewLayout
			activityNav, settingNav;
	TextView floatingTextCounter;
	LinearLayout leftForPro;
	Toolbar toolbar;
	AppBarLayout appBarLayout;
	NavigationView navigationView;
	LinearLayout activitywallLinearlayout;
	SimpleWebView webView;
	private CustomAnimatedTextView syncNavRunning;
	private CustomAnimatedRelativeLayout coursetTypeFilterLayout;
	private Context context;
	private TalbevelPrintLog printLog;
	private ImageButton fab;
	public ModuleActivity selectedFragment;
	private RelativeLayout relativeLayoutFloating;
	private RelativeLayout headerRelativeLayout;

	ListView courseListView;

	private Boolean isTeacherApplication;

	private ImageView webViewFragmentButton, settingCourseButton;
	FrameLayout frameContent, fragment_view;

	private class ClientWebView extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets this WebView load the URL itself instead of passing it to
			// another app.
			return false;
		}
	}

	private ExpandableListView coursetypeexpandview;
	private LinearLayout coursetTypeFilter;

	private SharedPreferences sharedPreferencesSignup;
	public TalbevelProgressDialog progressDialogZ;
	private List<BroadcastReceiver> receivers;

	private Boolean isRightDrawerOpened;
	private Boolean navigationItemSelected;
	DrawerLayout drawerLayoutRight;
	NavigationView navViewRight;
	private BroadcastReceiver broadcastReceiver;
	private SharedPreferences prefs;

	private ImageView imageViewLogo;
	private RelativeLayout mainLayoutLogin;
	private ImageView imgTalbevelHeader;
	private BroadcastReceiver updateBroadcast;
	View view;
	LocalBroadcastManager localBroadcastManager;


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

}
