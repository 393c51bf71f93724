package com.talbevel.app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Messenger;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.adapter.MyCustomToggleListener;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.R;
import com.talbevel.app.webservice.BGConnector;
import com.talbevel.app.webservice.BGConnectorImpl;
import com.talbevel.app.webservice.WebServiceImpl;
import com.talbevel.parent.ui.BuildConfig;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Application wide state and helpers. The singleton holds the views Home publishes (toolbar,
 * drawers, floating button) and runs the generic database calls through DBAdapter; the static
 * part holds the logged in user, the navigation into Home's fragment container, the checks of
 * the running app variant and the date, string, file and network helpers every screen uses.
 */
public class ApplicationUtil {

	private static final Logger MLog = Logger.getLogger(ApplicationUtil.class);

	/** Packages searched, in this order, for a screen opened by its class name. */
	private static final String[] SCREEN_PACKAGES = { "com.talbevel.app.uilib.", "com.talbevel.parent.ui." };
	private static final String PARENT_APP_PACKAGE = "com.talbevel.parent.ui";
	private static final String TEACHER_APP_PACKAGE = "com.talbevel.teacher";
	private static final String TEACHER_KIDS_APP_PACKAGE = "com.talbevel.teacher.ui.kids";

	/** Bundle key under which a screen receives the name of the screen that opened it. */
	public static final String PREVIOUS_FRAGMENT = "previousFragment";

	/**
	 * Recurrence rules indexed by the repeat choice; every entry but the first ends in "UNTIL="
	 * so a yyyyMMdd date is appended to it.
	 */
	public static String[] repeatArrayValues = { "0", // none
			"FREQ=DAILY;UNTIL=", // daily
			"FREQ=WEEKLY;WKST=SU;BYDAY=MO,TU,WE,TH,FR;UNTIL=", // weekdays
			"FREQ=WEEKLY;UNTIL=", // every week
			"FREQ=MONTHLY;UNTIL=", // every month
			"FREQ=YEARLY;UNTIL=" // every year
	};

	// logged in user
	public static String userId = "";
	public static String accessToken = "";
	public static String userName = "";
	public static String password = "";
	public static String fname = "";
	public static String lname = "";
	public static String microsoftUserName = "";
	public static String kidscode = "";
	public static boolean ALTERNATE_LOGIN = false;
	public static String CENTRAL_LOGIN_TYPE = "";
	public static String ANALYTIC_DATA = "";
	public static boolean isUserExist = false;

	// parent login and the selected child
	public static String userIdParent = "";
	public static String userNameParent = "";
	public static String accessTokenParent = "";
	public static String accessTokenMember = "";
	public static String memberUserId = "";
	public static String currentMemberUserId = "";
	public static int selectedKidsPosition = 0;
	public static String currentCourseId = "";

	// sync state
	public static String IS_FIRST = "no";
	public static boolean COURSE_DATA_UPDATING = false;
	public static boolean IS_SUCCESS_FULL_UPDATED = false;
	public static String DOWNLOADING_DIRECTORY = "";
	public static int totalDataSize = 0;
	public static int currentDownloadIndex = 0;
	public static boolean internetConnectionON = false;
	public static boolean internetOnFlagDoAction = false;
	public static boolean APPLICATION_STATE = false;
	public static boolean IsApplicationUpdate = false;
	public static byte[] ImageArray;

	// back press and screen flags read by Home
	public static boolean DISABLE_BACK_PRESS = false;
	public static boolean FROM_LOGIN_SIGN_UP = false;
	public static boolean ASSIGNMENT_SUBMIT_BACK = false;
	public static boolean WHITE_BOARD_DRAWING = false;
	public static boolean TALBEVEL_TERMS_AND_CONDITIONS_BACK = false;
	public static boolean QUIZ_SUBMIT_BACK = false;
	public static boolean QUIZ_FROM_NOTIFICATION = false;
	public static boolean IS_COURSE_LIST_BACKPRESSED = false;
	public static boolean TALBEVEL_PROFILE_EDIT_BACK = false;
	public static boolean TALBEVEL_WELCOME_FRAGMENT = false;
	public static boolean TALBEVEL_DRAWING_FRAGMENT = false;
	public static boolean IS_REFRENCE_LINK_ACTIVE = false;
	public static boolean ATTENDANCE_TIME_CHANGE = false;
	public static boolean isProfleEditFirstTime = false;
	public static boolean isLeftNavigationDrawerOpened = false;
	public static boolean isRowSelected = false;
	public static boolean selectedMessageFlag = false;
	public static boolean selectedAllMessageFlag = false;
	public static int messageMeCounter = 0;
	public static ActionMode actionMode;
	/** Back stack name of the last screen opened through this class. */
	public static String identifier;

	// host activity
	public static Context context;
	public static Home homeInstance;
	public static DrawerLayout drawer;
	private static Context applicatioContext;
	private static FragmentManager fragmentManager;
	private static NavigationView mainNavigationView;
	private static LinearLayout appNavigationView;
	private static Messenger messagerSyncStrip;

	private static ApplicationUtil applicationUtil;

	private Context activityContext;
	private Toolbar toolBar;
	private AppBarLayout appBarLayout;
	private TextView counterText;
	private RelativeLayout fab;
	private CustomAnimatedRelativeLayout courseTypeFilter;
	private DrawerLayout contentDrawer;
	private MyCustomToggleListener contentToggle;
	private MyCustomToggleListener drawerToggle;
	private ViewSwitcher viewSwitcher;
	private SearchView globalSearchView;
	private Bundle bundleInfo;
	private String courseSelected;
	private String forumSelected;
	private NotificationManager notificationUpdateInstance;
	private NotificationManager notificationMessageInstance;
	private ParticipantListDTO resDTO;
	private HTTPResponseDTO httpResponseDTO;
	private WebServiceImpl webServer;
	private BGConnector syncServer;

	private ApplicationUtil() {
	}

	public static synchronized ApplicationUtil getInstance() {
		if (applicationUtil == null) {
			applicationUtil = new ApplicationUtil();
		}
		return applicationUtil;
	}

	/*
	 * ---------------------------------------------------------------------------------------
	 * Views and state published by Home
	 * ---------------------------------------------------------------------------------------
	 */

	public Context getActivityContext() {
		return activityContext;
	}

	public void setActivityContext(Context activityContext) {
		this.activityContext = activityContext;
	}

	public Toolbar getToolBar() {
		return toolBar;
	}

	public void setToolbar(Toolbar toolBar) {
		this.toolBar = toolBar;
	}

	public void setAppBarLayout(AppBarLayout appBarLayout) {
		this.appBarLayout = appBarLayout;
	}

	public void setCounterText(TextView counterText) {
		this.counterText = counterText;
	}

	public RelativeLayout getFab() {
		return fab;
	}

	public void setFab(RelativeLayout fab) {
		this.fab = fab;
	}

	public void setCourseTypeFilter(CustomAnimatedRelativeLayout courseTypeFilter) {
		this.courseTypeFilter = courseTypeFilter;
	}

	/** The left drawer; the same layout is also held in the static field drawer. */
	public DrawerLayout getDrawer() {
		return drawer;
	}

	public void setDrawer(DrawerLayout drawerLayout) {
		drawer = drawerLayout;
	}

	/** The right drawer holding the course list. */
	public DrawerLayout getContentDrawer() {
		return contentDrawer;
	}

	public void setContentDrawer(DrawerLayout contentDrawer) {
		this.contentDrawer = contentDrawer;
	}

	public MyCustomToggleListener getContentToggle() {
		return contentToggle;
	}

	public void setContentToggle(MyCustomToggleListener contentToggle) {
		this.contentToggle = contentToggle;
	}

	public void setDrawerToggle(MyCustomToggleListener drawerToggle) {
		this.drawerToggle = drawerToggle;
	}

	/**
	 * Locks (false) or unlocks (true) the left drawer and shows or hides the toolbar's drawer
	 * indicator with it.
	 */
	public void setDrawerEnableDisable(boolean enable) {
		try {
			if (drawer != null) {
				drawer.setDrawerLockMode(enable ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}
			MyCustomToggleListener toggle = drawerToggle != null ? drawerToggle : contentToggle;
			if (toggle != null) {
				toggle.setDrawerIndicatorEnabled(enable);
			}
		} catch (Exception e) {
			loggerInfo(e);
		}
	}

	public ViewSwitcher getViewSwitcher() {
		return viewSwitcher;
	}

	public void setViewSwitcher(ViewSwitcher viewSwitcher) {
		this.viewSwitcher = viewSwitcher;
	}

	public void setGlobalSearchView(SearchView globalSearchView) {
		this.globalSearchView = globalSearchView;
	}

	/** A bundle handed from one screen to the next one; the reader clears it with null. */
	public Bundle getBundleInfo() {
		return bundleInfo;
	}

	public void setBundleInfo(Bundle bundleInfo) {
		this.bundleInfo = bundleInfo;
	}

	public String getCourseSelected() {
		return courseSelected;
	}

	public void setCourseSelected(String courseSelected) {
		this.courseSelected = courseSelected;
	}

	/** The course chosen in the right drawer, the same value as getCourseSelected. */
	public String getSelectedCourseId() {
		return courseSelected;
	}

	public String getForumSelected() {
		return forumSelected;
	}

	public void setForumSelected(String forumSelected) {
		this.forumSelected = forumSelected;
	}

	/** The manager that posted the update notification, kept so the notification can be cancelled. */
	public NotificationManager getNotificationUpdateInstance() {
		return notificationUpdateInstance;
	}

	public void setNotificationUpdateInstance(NotificationManager notificationUpdateInstance) {
		this.notificationUpdateInstance = notificationUpdateInstance;
	}

	public void setNotificationMessageInstance(NotificationManager notificationMessageInstance) {
		this.notificationMessageInstance = notificationMessageInstance;
	}

	public void setResDTO(ParticipantListDTO resDTO) {
		this.resDTO = resDTO;
	}

	public void setHttpResponseDTO(HTTPResponseDTO httpResponseDTO) {
		this.httpResponseDTO = httpResponseDTO;
	}

	public WebServiceImpl getWebServer() {
		if (webServer == null) {
			webServer = new WebServiceImpl();
		}
		return webServer;
	}

	public BGConnector getSyncServer() {
		if (syncServer == null) {
			syncServer = new BGConnectorImpl();
		}
		return syncServer;
	}

	/** Tells the user that the item behind an activity wall entry is not on the device yet. */
	public void showDialog(Context context) {
		showAlertDialog(context, context.getString(R.string.notavailableyet));
	}

	/** Dismisses the progress dialog Home shows while a screen loads. */
	public void removeProgressDialog() {
		try {
			if (homeInstance != null && homeInstance.progressDialogZ != null && homeInstance.progressDialogZ.isShowing()) {
				homeInstance.progressDialogZ.dismiss();
			}
		} catch (Exception e) {
			loggerInfo(e);
		}
	}

	/*
	 * ---------------------------------------------------------------------------------------
	 * Database helpers, all through DBAdapter
	 * ---------------------------------------------------------------------------------------
	 */

	/** Rows of the given columns (all columns for null) of table matching where. */
	public ArrayList<ArrayList<String>> uploadListFromDB(String table, String[] columns, String where, Context context) {
		return DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB(table, columns, where, null, null, null, null);
	}

	public ArrayList<ArrayList<String>> uploadListFromDB1(String table, String[] columns, String where, Context context) {
		return DBAdapter.getDBAdapterInstance(context).selectRecordsFromDBList(table, columns, where, null, null, null, null);
	}

	public ArrayList<ArrayList<String>> uploadListFromDBCountryList(String table, String[] columns, String where, Context context) {
		return DBAdapter.getDBAdapterInstance(context).selectRecordsFromDbCountryList(table, columns, where, null, null, null, null);
	}

	/** Like uploadListFromDB; the profile image blob is also kept in ImageArray. */
	public ArrayList<ArrayList<String>> uploadUserInfoFromDB(String table, String[] columns, String where, Context context) {
		return DBAdapter.getDBAdapterInstance(context).selectUserInfoFromDBList(table, columns, where, null, null, null, null);
	}

	/** Rows of configuration-like tables; every column is returned, so the value is column 2. */
	public ArrayList<ArrayList<String>> fetchServiceTimestamp(String table, Context context, String selection) {
		return DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB(table, null, selection, null, null, null, null);
	}

	public ArrayList<ArrayList<String>> selectListFromQuery(String query, Context context) {
		return DBAdapter.getDBAdapterInstance(context).selectRecordsFromDBArrayList(query);
	}

	/** Runs any statement through the write handle and returns the rows it gives. */
	public ArrayList<ArrayList<String>> executeQuery(String query, Context context) {
		ArrayList<ArrayList<String>> result = new ArrayList<ArrayList<String>>();
		try {
			result = DBAdapter.getDBAdapterInstance(context).exceuteQueryWithException(query);
		} catch (Exception e) {
			loggerInfo(e);
		}
		return result;
	}

	/** Runs the statement on the database kept in the update folder; errors reach the caller. */
	public ArrayList<ArrayList<String>> executeQueryAPK(String query, Context context) throws Exception {
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
		dbAdapter.openDatabaseApk();
		return dbAdapter.exceuteQueryWithExceptionAPK(query);
	}

	public void updateQuery(String query, Context context) {
		DBAdapter.getDBAdapterInstance(context).executeSQL(query);
	}

	/** Same as updateQuery, run as a raw query under the adapter's lock. */
	public void updateQuery1(String query, Context context) {
		try {
			DBAdapter.getDBAdapterInstance(context).exceuteQueryRawQuery(query);
		} catch (Exception e) {
			loggerInfo(e);
		}
	}

	public int getCountDataFromQuery(String query, Context context) {
		return DBAdapter.getDBAdapterInstance(context).getCountFromDb(query);
	}

	/** First column of the first matching row, or null. */
	public String getColumnFormTable(Context context, String table, String[] columns, String where) {
		return DBAdapter.getDBAdapterInstance(context).getColumnValue(table, columns, where);
	}

	public String getColumnFormTableUtility(Context context, String table, String[] columns, String where) {
		return DBAdapter.getDBAdapterInstance(context).getColumnValueUtility(table, columns, where);
	}

	/** Updates the matching rows and returns how many changed. */
	public int updateDataInDB(String table, ContentValues values, Context context, String where, String[] whereArgs) {
		return DBAdapter.getDBAdapterInstance(context).updateRecordsInDB(table, values, where, whereArgs);
	}

	public int updateUserProfile(String table, ContentValues values, Context context, String where, String[] whereArgs) {
		return updateDataInDB(table, values, context, where, whereArgs);
	}

	/** Inserts a row and returns its id, -1 when SQLite refuses it. */
	public long saveCourseInDB(String table, String nullColumnHack, ContentValues values, Context context) {
		long rowId = -1;
		try {
			rowId = DBAdapter.getDBAdapterInstance(context).insertRecordsInDB(table, nullColumnHack, values);
		} catch (Exception e) {
			loggerInfo(e);
		}
		return rowId;
	}

	public long addForumPostinDB(String table, ContentValues values, Context context) {
		return DBAdapter.getDBAdapterInstance(context).insertInDB(table, null, values, context);
	}

	/** Deletes from table; whereClause holds its own "where" keyword, e.g. " where id='3'". */
	public void deleteRowInTable(String table, String whereClause, Context context) {
		DBAdapter.getDBAdapterInstance(context).executeSQL("DELETE FROM " + table + " " + whereClause);
	}

	public void deleteAllInTable(String table, Context context) {
		try {
			DBAdapter.getDBAdapterInstance(context).deleteRecordInDB(table, null, null);
		} catch (Exception e) {
			loggerInfo(e);
		}
	}

	/** Adds a topic bookmark of the current user unless it is there already; true when added. */
	public boolean addBookMarkIfNotExist(String table, String courseId, String topicId, Context context) {
		boolean added = false;
		try {
			DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
			ArrayList<ArrayList<String>> existing = dbAdapter.selectRecordsFromDB(table, new String[] { "id" },
					"course_id=? AND topic_id=? AND user_id=? AND block_unique_id='0'",
					new String[] { String.valueOf(courseId), String.valueOf(topicId), String.valueOf(userId) }, null, null, null);
			if (existing.isEmpty()) {
				ContentValues values = new ContentValues();
				values.put("course_id", courseId);
				values.put("topic_id", topicId);
				values.put("user_id", userId);
				values.put("is_read", "0");
				values.put("block_unique_id", "0");
				values.put("list_status", "0");
				values.put("timecreated", getCurrentUnixTime());
				added = dbAdapter.insertRecordsInDB(table, null, values) > 0;
			}
		} catch (Exception e) {
			loggerInfo(e);
		}
		return added;
	}

	/**
	 * Gives the device report rows logged for entityId and eventName the id the server returned
	 * for the object, so they can be sent (rows with object id 0 wait for it).
	 */
	public void updateDeviceLog(Context context, String objectId, String entityId, String eventName) {
		ContentValues values = new ContentValues();
		values.put("object_id", objectId);
		DBAdapter.getDBAdapterInstance(context).updateRecordsInDB("device_report_log", values,
				"server_id=? AND event_name=?", new String[] { String.valueOf(entityId), eventName });
	}

	/** Human readable size of a byte count, e.g. 1536 gives "1.5 KB". */
	public String getFileSize(long size) {
		if (size <= 0) {
			return "0 B";
		}
		String[] units = { "B", "KB", "MB", "GB", "TB" };
		int group = (int) (Math.log10(size) / Math.log10(1024));
		if (group >= units.length) {
			group = units.length - 1;
		}
		return String.format(Locale.US, "%.1f %s", size / Math.pow(1024, group), units[group]);
	}

	/** Formats a timestamp in seconds, given as text, with the pattern; "" for no number. */
	public String getDateTimeFromTimeStamp(String timeStamp, String pattern) {
		try {
			return getDateTimeFromTimeStamp(Long.parseLong(timeStamp.trim()), pattern, 0);
		} catch (Exception e) {
			loggerInfo(e);
			return "";
		}
	}

	/**
	 * Formats a timestamp in seconds with the pattern in the device time zone. flags are
	 * android.text.format.DateUtils flags; they are used only when pattern is empty.
	 */
	public String getDateTimeFromTimeStamp(long timeStamp, String pattern, int flags) {
		if (pattern == null || pattern.isEmpty()) {
			return DateUtils.formatDateTime(getApplicatioContext(), timeStamp * 1000L, flags);
		}
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeStamp * 1000L));
	}

	/*
	 * ---------------------------------------------------------------------------------------
	 * Logging
	 * ---------------------------------------------------------------------------------------
	 */

	/** Writes the exception and its stack trace to the log file. */
	public static void loggerInfo(Exception e) {
		if (e != null) {
			MLog.error("Exception : " + e.getMessage(), e);
		}
	}

	public static void saveErrorMessage(String message, Logger logger) {
		(logger != null ? logger : MLog).error(message);
	}

	public static void savedLogSucessMessage(String message, Object inDate, Logger logger) {
		(logger != null ? logger : MLog).info(message + " date = " + inDate);
	}

	/*
	 * ---------------------------------------------------------------------------------------
	 * Application context, the logged in user and the host activity
	 * ---------------------------------------------------------------------------------------
	 */

	public static Context getApplicatioContext() {
		return applicatioContext;
	}

	public static void setApplicatioContext(Context ctx) {
		applicatioContext = ctx;
	}

	/**
	 * Loads the logged in user kept in the login preferences into the static fields, so screens
	 * and services started after a restart (or after a logout cleared the preferences) see the
	 * current user.
	 */
	public static void setTeacherStudentData(Context ctx) {
		if (ctx == null) {
			return;
		}
		try {
			SharedPreferences sharedPref = ctx.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
			accessToken = sharedPref.getString(ApplicationConstantBase.LOGIN_TOKEN, "");
			userId = sharedPref.getString(ApplicationConstantBase.LOGIN_USERID, "");
			userName = sharedPref.getString(ApplicationConstantBase.LOGIN_USERNAME, "");
			password = sharedPref.getString(ApplicationConstantBase.LOGIN_PASSWORD, "");
			fname = sharedPref.getString(ApplicationConstantBase.LOGIN_FIRSTNAME, "");
			lname = sharedPref.getString(ApplicationConstantBase.LOGIN_LASTNAME, "");
			if (checkApplicationDifferenceKey(ctx) == 3) {
				userIdParent = userId;
				userNameParent = userName;
			}
		} catch (Exception e) {
			loggerInfo(e);
		}
	}

	public static Home getHomeInstance() {
		return homeInstance;
	}

	public static void setHomeInstance(Home home) {
		homeInstance = home;
	}

	public static FragmentManager getFragmentManager() {
		return fragmentManager;
	}

	public static void setFragmentManager(FragmentManager manager) {
		fragmentManager = manager;
	}

	public static NavigationView getMainNavigationView() {
		return mainNavigationView;
	}

	public static void setMainNavigationView(NavigationView navigationView) {
		mainNavigationView = navigationView;
	}

	public static void setAppNavigationView(LinearLayout navigationLayout) {
		appNavigationView = navigationLayout;
	}

	public static Messenger getMessagerSyncStrip() {
		return messagerSyncStrip;
	}

	public static void setMessagerSyncStrip(Messenger messenger) {
		messagerSyncStrip = messenger;
	}

	/*
	 * ---------------------------------------------------------------------------------------
	 * Navigation: every screen is a Fragment shown in Home's fragment_container
	 * ---------------------------------------------------------------------------------------
	 */

	/** Opens the screen with that class name on top of the current one. */
	public static void openTeacherStudentNavigationFragment(Context context, String fragmentName, Bundle bundle) {
		Fragment fragment = createFragment(fragmentName, bundle);
		if (fragment != null) {
			showFragment(managerFor(context), fragment, fragmentName, fragmentName, false);
		}
	}

	/** Opens the screen with that class name as the new first screen: the back stack is cleared. */
	public static void openTeacherStudentNavigationFragmentFinish(Context context, String fragmentName, Bundle bundle) {
		Fragment fragment = createFragment(fragmentName, bundle);
		if (fragment != null) {
			showFragment(managerFor(context), fragment, fragmentName, null, true);
		}
	}

	public static void openClassFinish(Context context, String fragmentName, Bundle bundle) {
		openTeacherStudentNavigationFragmentFinish(context, fragmentName, bundle);
	}

	public static void openClassFinishTeacher(Context context, String fragmentName, Bundle bundle) {
		openTeacherStudentNavigationFragmentFinish(context, fragmentName, bundle);
	}

	public static void openStudentFragment(Context context, String fragmentName, Bundle bundle) {
		openTeacherStudentNavigationFragment(context, fragmentName, bundle);
	}

	/**
	 * Opens the screen unless it is already shown. Its back stack entry carries the name of the
	 * screen it was opened from, so that screen can pop back to itself.
	 */
	public static void openTeacherStudentFragmentNotAdded(Context context, String fragmentName, String previousFragment, Bundle bundle) {
		FragmentManager manager = managerFor(context);
		if (isFragmentAdded(manager, fragmentName)) {
			return;
		}
		Fragment fragment = createFragment(fragmentName, bundle);
		if (fragment != null) {
			showFragment(manager, fragment, fragmentName, previousFragment, false);
		}
	}

	/** Shows the given screen unless one under that name is already shown; it holds its own bundle. */
	public static void openClassNotAdded(Fragment fragment, String fragmentName, Bundle bundle) {
		if (fragment != null && !isFragmentAdded(fragmentManager, fragmentName)) {
			showFragment(fragmentManager, fragment, fragmentName, fragmentName, false);
		}
	}

	/** Shows the given screen in the activity's container on top of the current one. */
	public static void openClass(Fragment fragment, AppCompatActivity activity) {
		if (fragment == null) {
			return;
		}
		String name = fragment.getClass().getSimpleName();
		showFragment(activity != null ? activity.getSupportFragmentManager() : fragmentManager, fragment, name, name, false);
	}

	/** Starts the activity with that class name; flags of -1 adds none. */
	public static void openTeacherStudentNavigationClass(Context context, String className, Bundle bundle, int flags) {
		Class<?> activityClass = findScreenClass(className);
		if (activityClass == null || context == null) {
			MLog.warn("no activity found for " + className);
			return;
		}
		Intent intent = new Intent(context, activityClass);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (flags != -1) {
			intent.addFlags(flags);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	private static FragmentManager managerFor(Context context) {
		if (fragmentManager == null && context instanceof FragmentActivity) {
			return ((FragmentActivity) context).getSupportFragmentManager();
		}
		return fragmentManager;
	}

	private static boolean isFragmentAdded(FragmentManager manager, String tag) {
		if (manager == null) {
			return false;
		}
		Fragment fragment = manager.findFragmentByTag(tag);
		return fragment != null && fragment.isAdded();
	}

	private static Class<?> findScreenClass(String className) {
		for (String screenPackage : SCREEN_PACKAGES) {
			try {
				return Class.forName(screenPackage + className);
			} catch (ClassNotFoundException e) {
				// try the next package
			}
		}
		return null;
	}

	/**
	 * Builds the screen through its newInstance(String, Bundle) factory. A Kotlin screen without
	 * a static factory is built empty and given the same two arguments the factories store.
	 */
	private static Fragment createFragment(String fragmentName, Bundle bundle) {
		Class<?> screenClass = findScreenClass(fragmentName);
		if (screenClass == null || !Fragment.class.isAssignableFrom(screenClass)) {
			MLog.warn("no screen found for " + fragmentName);
			return null;
		}
		try {
			try {
				// declared on the screen itself: the base screens have a factory of their own
				Method factory = screenClass.getDeclaredMethod("newInstance", String.class, Bundle.class);
				if (java.lang.reflect.Modifier.isStatic(factory.getModifiers())) {
					return (Fragment) factory.invoke(null, screenClass.getName(), bundle);
				}
			} catch (NoSuchMethodException e) {
				// no static factory
			}
			Fragment fragment = (Fragment) screenClass.getDeclaredConstructor().newInstance();
			Bundle args = new Bundle();
			args.putString("fragmentname", screenClass.getName());
			args.putBundle("parameters", bundle);
			fragment.setArguments(args);
			return fragment;
		} catch (Exception e) {
			loggerInfo(e);
			return null;
		}
	}

	/**
	 * Replaces the content of R.id.fragment_container. backStackName null keeps the
	 * transaction off the back stack; clearBackStack first pops every entry.
	 */
	private static void showFragment(FragmentManager manager, Fragment fragment, String tag, String backStackName, boolean clearBackStack) {
		if (manager == null) {
			MLog.warn("no fragment manager to show " + tag);
			return;
		}
		try {
			if (clearBackStack && manager.getBackStackEntryCount() > 0) {
				manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
			FragmentTransaction transaction = manager.beginTransaction();
			// clearing and showing run as one step: the screens popped are not shown again on the
			// way (the first one, the terms after a first login, came up with its loader)
			transaction.setReorderingAllowed(true);
			transaction.replace(R.id.fragment_container, fragment, tag);
			if (backStackName != null) {
				transaction.addToBackStack(backStackName);
				identifier = backStackName;
			}
			transaction.commitAllowingStateLoss();
		} catch (Exception e) {
			loggerInfo(e);
		}
	}

	/*
	 * ---------------------------------------------------------------------------------------
	 * Application variant, decided from the running package
	 * ---------------------------------------------------------------------------------------
	 */

	private static String runningPackage(Context ctx) {
		if (ctx == null) {
			ctx = applicatioContext;
		}
		return ctx != null ? ctx.getPackageName() : BuildConfig.APPLICATION_ID;
	}

	/**
	 * 3 for the parent app, 5 for the teachers' kids app, 1 for the teacher and student apps.
	 */
	public static int checkApplicationDifferenceKey(Context ctx) {
		String packageName = runningPackage(ctx);
		if (packageName.startsWith(PARENT_APP_PACKAGE)) {
			return 3;
		} else if (packageName.startsWith(TEACHER_KIDS_APP_PACKAGE)) {
			return 5;
		}
		return 1;
	}

	/** True for the teacher apps, false for the student and parent apps. */
	public static boolean checkApplicationPackage(Context ctx) {
		return runningPackage(ctx).startsWith(TEACHER_APP_PACKAGE);
	}

	/**
	 * The brand of the kids apps: 2 for the live kids app, 3 for the live teachers' kids app,
	 * 1 for every other build.
	 */
	public static int checkApplicationBundle(Context ctx) {
		String packageName = runningPackage(ctx);
		if (packageName.endsWith(".live")) {
			return checkApplicationPackage(ctx) ? 3 : 2;
		}
		return 1;
	}

	/** True for a role that only reads, i.e. anything but a teacher or manager role. */
	public static boolean isStudentView(String userRole, Context ctx) {
		userRole = isUserRoleNull(userRole);
		return !(userRole.contains("teacher") || userRole.contains("manager") || userRole.contains("coursecreator"));
	}

	/** The role in lower case, "student" when there is none. */
	public static String isUserRoleNull(String userRole) {
		if (userRole == null || userRole.trim().isEmpty() || userRole.equalsIgnoreCase("null")) {
			return "student";
		}
		return userRole.trim().toLowerCase(Locale.US);
	}

	/** Marks the user as course creator when the organisation role says so. */
	public static void matchCourseCreator(String organizationRole, String organizationId) {
		ApplicationConstantBase.IS_COURSE_CREATOR = organizationRole != null && organizationRole.toLowerCase(Locale.US).contains("coursecreator")
				&& organizationId != null && !organizationId.trim().isEmpty() && !organizationId.equals("0");
	}

	/*
	 * ---------------------------------------------------------------------------------------
	 * Network, services and device
	 * ---------------------------------------------------------------------------------------
	 */

	/** True when a network connection is up. */
	public static boolean checkInternetConn(Context ctx) {
		try {
			if (ctx == null) {
				ctx = applicatioContext;
			}
			ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
			return networkInfo != null && networkInfo.isConnected();
		} catch (Exception e) {
			loggerInfo(e);
			return false;
		}
	}

	/** Connection check for the sync code; type is the caller's request code and is only logged. */
	public static boolean checkInternetStatus(Context ctx, int type) {
		boolean connected = checkInternetConn(ctx);
		MLog.info("internet status for request " + type + " is " + connected);
		return connected;
	}

	public static boolean isNetworkAvailable(Context ctx) {
		return checkInternetConn(ctx);
	}

	/** False when the user set the device clock by hand instead of taking the network time. */
	public static boolean checkNetworkTimeStatus(Context ctx) {
		try {
			return Settings.Global.getInt(ctx.getContentResolver(), Settings.Global.AUTO_TIME) == 1;
		} catch (Settings.SettingNotFoundException e) {
			loggerInfo(e);
			return true;
		}
	}

	/** True when runtime permissions apply (Android 6 and later). */
	public static boolean checkDeviceOSVersion() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	public static boolean checkApplicationAvailable(String packageName, Context ctx) {
		try {
			ctx.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean checkSdCardMounted(String path) {
		try {
			return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(new File(path)));
		} catch (Exception e) {
			loggerInfo(e);
			return false;
		}
	}

	/** True when one of this app's processes is in the foreground. */
	public static boolean isAppOnForeground() {
		Context ctx = applicatioContext;
		if (ctx == null) {
			return false;
		}
		ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager != null ? activityManager.getRunningAppProcesses() : null;
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& process.processName.equals(ctx.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	public static boolean isMyServiceRunning(Context ctx, String serviceClassName) {
		ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		if (activityManager == null) {
			return false;
		}
		for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClassName.equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/** True while the background sync service runs. */
	public static boolean checkServiceRunningStatus() {
		return applicatioContext != null && isMyServiceRunning(applicatioContext, "com.talbevel.app.background.BGNotificationService");
	}

	/** Stops the background sync service and marks every sync as stopped. */
	public static void shutDownSync(Context ctx) {
		try {
			ApplicationConstantBase.COURSE_SYNC_FLAG = false;
			ApplicationConstantBase.FILE_SYNC_FLAG = false;
			ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
			ApplicationConstantBase.MANUAL_SYNC_FLAG = false;
			ApplicationConstantBase.SYNC_FLAG = false;
			if (ctx != null) {
				ctx.stopService(new Intent(ctx, com.talbevel.app.background.BGNotificationService.class));
			}
		} catch (Exception e) {
			loggerInfo(e);
		}
	}

	/** The device id sent to the server (the Android id; the IMEI is not readable by apps). */
	public static String fetchDeviceIMEI(Context ctx) {
		try {
			String deviceId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
			return deviceId != null ? deviceId : "";
		} catch (Exception e) {
			loggerInfo(e);
			return "";
		}
	}

	/** Token the server checks with each call: hash of user name, device id, salt and timestamp. */
	public static String getDeviceLocalToken(long timeStamp, Context ctx) {
		return getActualString(userName + fetchDeviceIMEI(ctx) + "YOUR_TOKEN_SALT" + timeStamp);
	}

	public static int getCurrentIntsallVersion(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			loggerInfo(e);
			return 0;
		}
	}

	/** Builds the given constructor with the arguments; failures are only logged. */
	public static Object createObject(Constructor<?> constructor, Object[] arguments) {
		try {
			return constructor.newInstance(arguments);
		} catch (Exception e) {
			loggerInfo(e);
			return null;
		}
	}

	/** Random password of length 8 built from the seed text and the time. */
	public static String passwordGenerator(String seed) {
		String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
		java.security.SecureRandom random = new java.security.SecureRandom((seed + System.nanoTime()).getBytes());
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			builder.append(chars.charAt(random.nextInt(chars.length())));
		}
		return builder.toString();
	}

	/*
	 * ---------------------------------------------------------------------------------------
	 * Dates and times; timestamps are Unix seconds unless a name says otherwise
	 * ---------------------------------------------------------------------------------------
	 */

	public static long getCurrentUnixTime() {
		return System.currentTimeMillis() / 1000L;
	}

	public static long getCurrentUnixTimeCalendar() {
		return Calendar.getInstance().getTimeInMillis() / 1000L;
	}

	/** Milliseconds now, used to name files. */
	public static long getTimeStamp() {
		return System.currentTimeMillis();
	}

	/** Current date and time for log lines. */
	public static String getDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	private static String format(String pattern, long seconds) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000L));
	}

	private static long parseSeconds(String pattern, String text) throws Exception {
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
		return dateFormat.parse(text.trim()).getTime() / 1000L;
	}

	/** Today as shown in the attendance date picker, dd-MM-yyyy. */
	public static String getCurrentDate() {
		return new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
	}

	/** The calendar's day in the form of getCurrentDate. */
	public static String covertDateFormats(Calendar calendar) {
		return new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(calendar.getTime());
	}

	/** The calendar's day in the add-event form MMM-dd-yyyy, the form getTimestampFromDate reads. */
	public static String anotherCovertDateFormats(Calendar calendar) {
		return new SimpleDateFormat("MMM-dd-yyyy", Locale.getDefault()).format(calendar.getTime());
	}

	/** Tomorrow, yyyy-MM-dd. */
	public static String getAnotherDayDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, 1);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
	}

	/** The day of a timestamp as MMM-dd-yyyy, to which callers append a time. */
	public static String getDateTime(long seconds) {
		return format("MMM-dd-yyyy", seconds);
	}

	/** Reads "MMM-dd-yyyy HH:mm". */
	public static long getUpdatedTimestampFromDate(String dateTime) {
		try {
			return parseSeconds("MMM-dd-yyyy HH:mm", dateTime);
		} catch (Exception e) {
			loggerInfo(e);
			return 0;
		}
	}

	/** The start of the timestamp's day as MMM-dd-yyyy 00:00, read by getUpdatedTimestampFromDate2. */
	public static String getStringDateTime2(long seconds) {
		return format("MMM-dd-yyyy", seconds) + " 00:00";
	}

	/** As getUpdatedTimestampFromDate, as text. */
	public static String getUpdatedTimestampFromDate2(String dateTime) {
		return String.valueOf(getUpdatedTimestampFromDate(dateTime));
	}

	/** Reads "MMM-dd-yyyy HH:mm:ss". */
	public static long getTimesFromDate(String dateTime) {
		try {
			return parseSeconds("MMM-dd-yyyy HH:mm:ss", dateTime);
		} catch (Exception e) {
			loggerInfo(e);
			return 0;
		}
	}

	/** Reads "MMM-dd-yyyy H:m" as entered in the add-event and attendance screens. */
	public static long getTimestampFromDate(String dateTime) throws Exception {
		return parseSeconds("MMM-dd-yyyy H:m", dateTime);
	}

	/**
	 * Reads "dd/MM/yyyy-hh:mm a", the event date and time fields as TalbevelDateTimePicker writes
	 * them (in Locale.US), joined by "-".
	 */
	public static long getTimestampDate(String dateTime) throws Exception {
		return new SimpleDateFormat("dd/MM/yyyy-hh:mm a", Locale.US).parse(dateTime.trim()).getTime() / 1000L;
	}

	/** Reads "d-MMMM-yyyy HH:mm:ss" in UTC. */
	public static long getUtcTime(String dateTime) throws Exception {
		SimpleDateFormat dateFormat = new SimpleDateFormat("d-MMMM-yyyy HH:mm:ss", Locale.getDefault());
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		return dateFormat.parse(dateTime.trim()).getTime() / 1000L;
	}

	/** Reads an add-event date, MMM-dd-yyyy. */
	public static Date convertStringToDatePattern(String date) throws Exception {
		return new SimpleDateFormat("MMM-dd-yyyy", Locale.getDefault()).parse(date.trim());
	}

	/** {month (0 based), year, day} of an add-event date, or null. */
	public static int[] getMonthFromString(String date) {
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(convertStringToDatePattern(date));
			return new int[] { calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR), calendar.get(Calendar.DAY_OF_MONTH) };
		} catch (Exception e) {
			loggerInfo(e);
			return null;
		}
	}

	/** Milliseconds of an HTTP date such as a Last-Modified header; 0 when unreadable. */
	public static long convertDateToMillisForCSS(String httpDate) {
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
			return dateFormat.parse(httpDate).getTime();
		} catch (Exception e) {
			loggerInfo(e);
			return 0;
		}
	}

	/** UTC yyyyMMddHHmmss of a timestamp, from which an RRULE UNTIL value is cut. */
	public static String changeDateTimeForEvent(long seconds) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		return dateFormat.format(new Date(seconds * 1000L));
	}

	/** Start of the timestamp's day. */
	public static String getMidMoringTimeStamp(long seconds) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(seconds * 1000L);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return String.valueOf(calendar.getTimeInMillis() / 1000L);
	}

	/** Last second of the timestamp's day. */
	public static String getMidNightTimeStamp(long seconds) {
		return String.valueOf(Long.parseLong(getMidMoringTimeStamp(seconds)) + 86399L);
	}

	/** {hours, minutes, seconds} of a duration in seconds. */
	public static int[] splitToComponentTimes(long duration) {
		int hours = (int) (duration / 3600);
		int minutes = (int) ((duration % 3600) / 60);
		int seconds = (int) (duration % 60);
		return new int[] { hours, minutes, seconds };
	}

	/** Date and time of a message as "dd/MM/yyyy||hh:mm a". */
	public static String changeDateTime2(long seconds) {
		return format("dd/MM/yyyy", seconds) + "||" + format("hh:mm a", seconds);
	}

	/** Today's or yesterday's date in the date part of changeDateTime2. */
	public static String getMessageDateString(String day) {
		Calendar calendar = Calendar.getInstance();
		if ("yesterday".equalsIgnoreCase(day)) {
			calendar.add(Calendar.DATE, -1);
		}
		return format("dd/MM/yyyy", calendar.getTimeInMillis() / 1000L);
	}

	public static String getDateFromTime(long seconds) {
		return format("dd MMM yyyy, hh:mm a", seconds);
	}

	/** Day header of lists, e.g. "12 March 2024". */
	public static String getDateString(long seconds) {
		return format("dd MMMM yyyy", seconds);
	}

	public static String selectedDateOnTimeZone(long seconds) {
		return format("dd MMMM yyyy", seconds);
	}

	/** A start or end time of a quiz or survey in the device's time zone. */
	public static String selectedDeviceTimeZone(Context ctx, long seconds) {
		return format("dd MMM yyyy, hh:mm a", seconds);
	}

	public static String changeEventDateTime(long seconds) {
		return format("EEE, dd MMM yyyy hh:mm a", seconds);
	}

	public static String getDayDateTime(long seconds) {
		return format("EEE, dd MMM yyyy", seconds);
	}

	public static String getStringTimeOnlyOUT(long seconds) {
		return format("hh:mm a", seconds);
	}

	/** How long ago the timestamp was, e.g. "5 minutes ago". */
	public static String getGlobalDateFormatForAgo(long seconds) {
		return DateUtils.getRelativeTimeSpanString(seconds * 1000L, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
	}

	/** {date, time ago} of a timestamp given as text; the time ago reads "Never" for none. */
	public static ArrayList<String> getLastAccessTextForAgo(String timeStamp, Context ctx) {
		ArrayList<String> result = new ArrayList<String>();
		long seconds = 0;
		try {
			seconds = Long.parseLong(timeStamp.trim());
		} catch (Exception e) {
			seconds = 0;
		}
		if (seconds <= 0) {
			result.add("");
			result.add(ctx.getString(R.string.topicLastRead_Topiclist));
		} else {
			result.add(getDateFromTime(seconds));
			result.add(getGlobalDateFormatForAgo(seconds));
		}
		return result;
	}

	/** {opening date, closing date} of a quiz or assignment, each "" when not set. */
	public static ArrayList<String> getDateText(String openTime, String closeTime, Context ctx) {
		ArrayList<String> result = new ArrayList<String>();
		result.add(dateTextOf(openTime));
		result.add(dateTextOf(closeTime));
		return result;
	}

	private static String dateTextOf(String seconds) {
		try {
			long value = Long.parseLong(seconds.trim());
			return value > 0 ? getDateFromTime(value) : "";
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * "success" when the survey may be answered, "displayaAttemptQuesAlert" when a survey that
	 * takes one response was answered already, "dueDate" when it has closed.
	 */
	public static String checkSurveyDuedate(String surveyId, String responseType, String endDate, String surveyName,
			String startDateText, String endDateText, String attempts) {
		try {
			long end = endDate != null && !endDate.trim().isEmpty() ? Long.parseLong(endDate.trim()) : 0;
			if (end > 0 && end < getCurrentUnixTime()) {
				return "dueDate";
			}
			int attempted = attempts != null && !attempts.trim().isEmpty() ? Integer.parseInt(attempts.trim()) : 0;
			if (attempted > 0 && responseType != null && (responseType.equals("1") || responseType.equalsIgnoreCase("once"))) {
				return "displayaAttemptQuesAlert";
			}
		} catch (Exception e) {
			loggerInfo(e);
		}
		return "success";
	}

	/*
	 * ---------------------------------------------------------------------------------------
	 * Strings
	 * ---------------------------------------------------------------------------------------
	 */

	/** MD5 hex of the text, the form the server expects for tokens and checksums. */
	public static String getActualString(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] hash = digest.digest(String.valueOf(text).getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : hash) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			loggerInfo(e);
			return "";
		}
	}

	/**
	 * The string resource filled with the module labels of the given keys (from the label table,
	 * the key itself when it has none); count says how many keys are used.
	 */
	public static String getLabelString(int resId, String[] labelKeys, int count) {
		return getLabelString(resId, labelKeys, count, false);
	}

	/** As above; lowerCase puts the labels in lower case for use inside a sentence. */
	public static String getLabelString(int resId, String[] labelKeys, int count, boolean lowerCase) {
		Object[] labels = new Object[count];
		for (int i = 0; i < count; i++) {
			String key = labelKeys[i];
			String label = ModuleLabelSingleton.moduleLabelHashMap != null ? ModuleLabelSingleton.moduleLabelHashMap.get(key) : null;
			if (label == null || label.trim().isEmpty()) {
				label = key;
			}
			labels[i] = lowerCase ? label.toLowerCase(Locale.getDefault()) : label;
		}
		Context ctx = applicatioContext != null ? applicatioContext : context;
		return String.format(ctx.getString(resId), labels);
	}

	/** The string resource formatted with the arguments. */
	public static String getStringFormat(Context ctx, int resId, String[] args) {
		return String.format(ctx.getString(resId), (Object[]) args);
	}

	public static String getStringFormat(Context ctx, int resId, String arg) {
		return getStringFormat(ctx, resId, new String[] { arg });
	}

	public static boolean containsIgnoreCase(String text, String part) {
		return text != null && part != null && text.toLowerCase(Locale.US).contains(part.toLowerCase(Locale.US));
	}

	public static boolean checkNullOrEmpty(String text) {
		return text == null || text.trim().isEmpty();
	}

	/** The text cut to length characters, with "..." when it was longer. */
	public static String cutStringToValue(String text, int length) {
		if (text == null) {
			return "";
		}
		return text.length() > length ? text.substring(0, length) + "..." : text;
	}

	/** Plain text of a name or message that may hold HTML markup or entities. */
	public static String updateHtmltxt(String text) {
		if (text == null) {
			return "";
		}
		return Html.fromHtml(text).toString().trim();
	}

	/** Every run of white space replaced by the replacement. */
	public static String replaceWhitePattern(String text, String replacement) {
		return text == null ? "" : text.replaceAll("\\s+", replacement);
	}

	/** Chart label text wrapped into at most maxLines lines at word boundaries. */
	public static String addLinebreaks(String text, int maxLines) {
		if (text == null || maxLines <= 1) {
			return text;
		}
		int lineLength = Math.max(1, (int) Math.ceil(text.length() / (double) maxLines));
		StringBuilder output = new StringBuilder();
		int currentLength = 0;
		int lines = 1;
		for (String word : text.split(" ")) {
			if (currentLength > 0 && currentLength + word.length() > lineLength && lines < maxLines) {
				output.append("\n");
				currentLength = 0;
				lines++;
			} else if (currentLength > 0) {
				output.append(" ");
				currentLength++;
			}
			output.append(word);
			currentLength += word.length();
		}
		return output.toString();
	}

	/** Index of the n-th (0 based) occurrence of c in text, -1 when there is none. */
	public static int nthOccurrence(String text, char c, int n) {
		int position = text.indexOf(c);
		while (n-- > 0 && position != -1) {
			position = text.indexOf(c, position + 1);
		}
		return position;
	}

	/** Extension of a file name or URL (query left out) without the dot, "" when there is none. */
	public static String getFileExt(String fileName) {
		if (fileName == null) {
			return "";
		}
		String name = getImageFileName(fileName);
		int dot = name.lastIndexOf('.');
		return dot >= 0 ? name.substring(dot + 1) : "";
	}

	/** Last path segment of a path or URL. */
	public static String getFileNameWithExt(String path) {
		if (path == null) {
			return "";
		}
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** Local file name of an image URL: its last path segment without the query. */
	public static String getImageFileName(String url) {
		String name = getFileNameWithExt(url);
		int query = name.indexOf('?');
		return query >= 0 ? name.substring(0, query) : name;
	}

	/** The assignment's submission type text, from its file and online text flags. */
	public static String getAssignmentType(boolean fileType, boolean onlineType, Context ctx) {
		if (fileType && onlineType) {
			return "file,onlinetext";
		} else if (fileType) {
			return "file";
		} else if (onlineType) {
			return "onlinetext";
		}
		return "";
	}

	/** Percentage of marks out of total; the extra value is not part of it. */
	public static float getGradeMarksValue(int marks, int total, int extra) {
		return total > 0 ? (marks * 100f) / total : 0;
	}

	/** Comma separated ids of the courses the user is enrolled in. */
	public static String createDataString(Context ctx) {
		ArrayList<ArrayList<String>> courses = DBAdapter.getDBAdapterInstance(ctx).selectRecordsFromDB("course_user",
				new String[] { "course_server_id" }, "user_id=? AND visible_status > 0", new String[] { String.valueOf(userId) }, null, null, null);
		StringBuilder dataString = new StringBuilder();
		for (ArrayList<String> row : courses) {
			if (dataString.length() > 0) {
				dataString.append(",");
			}
			dataString.append(row.get(0));
		}
		return dataString.toString();
	}

	/*
	 * ---------------------------------------------------------------------------------------
	 * Storage: the app keeps its files under <internal>/<FOLDER_NAME>
	 * ---------------------------------------------------------------------------------------
	 */

	/**
	 * The device's own (not removable) storage, under which FOLDER_NAME holds the database and
	 * content. Not the app's files folder: ModuleActivity clears that one on every screen.
	 */
	public static String getInternalStoragePath() {
		Context ctx = applicatioContext != null ? applicatioContext : context;
		if (ctx == null) {
			MLog.warn("internal storage path asked before the application context is set");
			return "";
		}
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * Creates the app folder on the first start. The handler gets -1 before the folder is made
	 * and 1 after it, or -4 when it existed already, and -2 when it could not be made.
	 */
	public static void getFirstTimeInternalStoragePath(Handler copyHandler, Context ctx) {
		if (applicatioContext == null && ctx != null) {
			applicatioContext = ctx.getApplicationContext();
		}
		File appFolder = new File(getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME);
		if (DBAdapter.SD_CARD == null || DBAdapter.SD_CARD.isEmpty()) {
			DBAdapter.SD_CARD = getInternalStoragePath();
		}
		if (appFolder.exists()) {
			sendCopyStatus(copyHandler, -4);
			return;
		}
		sendCopyStatus(copyHandler, -1);
		boolean created = new File(appFolder, "content").mkdirs();
		MLog.warn("application folder created " + created + " at " + appFolder.getAbsolutePath());
		sendCopyStatus(copyHandler, created ? 1 : -2);
	}

	private static void sendCopyStatus(Handler handler, int status) {
		if (handler != null) {
			handler.sendEmptyMessage(status);
		}
	}

	private static File appFolderFile(String relativePath) {
		return new File(getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + relativePath);
	}

	/** The university logo for this screen density, as DownloadUniversityLogo stores it. */
	public static File checkUniveristyLogoPath() {
		return appFolderFile("university" + File.separator + getPhoneDensityUrl().get(0));
	}

	public static File checkWidgetLogoPath() {
		return appFolderFile("university" + File.separator + "widget.png");
	}

	/** A badge image of the awards list, stored with the content images. */
	public static File checkAwardLogoPath(String fileName) {
		return appFolderFile("content" + File.separator + "image" + File.separator + fileName);
	}

	/** File names of the university logo for the screen's density bucket, e.g. "logo_xhdpi.png". */
	public static ArrayList<String> getPhoneDensityUrl() {
		ArrayList<String> names = new ArrayList<String>();
		int density = DisplayMetrics.DENSITY_HIGH;
		if (applicatioContext != null) {
			density = applicatioContext.getResources().getDisplayMetrics().densityDpi;
		}
		String bucket;
		if (density <= DisplayMetrics.DENSITY_LOW) {
			bucket = "ldpi";
		} else if (density <= DisplayMetrics.DENSITY_MEDIUM) {
			bucket = "mdpi";
		} else if (density <= DisplayMetrics.DENSITY_HIGH) {
			bucket = "hdpi";
		} else if (density <= DisplayMetrics.DENSITY_XHIGH) {
			bucket = "xhdpi";
		} else if (density <= DisplayMetrics.DENSITY_XXHIGH) {
			bucket = "xxhdpi";
		} else {
			bucket = "xxxhdpi";
		}
		names.add("logo_" + bucket + ".png");
		return names;
	}

	/** Copies every file of the assets folder into destinationPath; true when all were copied. */
	public static boolean copyFileFromOneLocationToOther(String assetFolder, String destinationPath, Context ctx) {
		try {
			String[] files = ctx.getAssets().list(assetFolder);
			if (files == null || files.length == 0) {
				return false;
			}
			File destination = new File(destinationPath);
			if (!destination.exists()) {
				destination.mkdirs();
			}
			for (String file : files) {
				try (InputStream in = ctx.getAssets().open(assetFolder + "/" + file);
						OutputStream out = new FileOutputStream(new File(destination, file))) {
					byte[] buffer = new byte[1024];
					int read;
					while ((read = in.read(buffer)) != -1) {
						out.write(buffer, 0, read);
					}
					out.flush();
				}
			}
			return true;
		} catch (Exception e) {
			loggerInfo(e);
			return false;
		}
	}

	/** Puts the bundled style sheets where the downloaded ones go, unless one is there already. */
	public static void downloadCSSFileFromAssets(Context ctx, boolean overwrite) {
		String path = "data/data/" + ctx.getPackageName() + "/css";
		if (overwrite || !new File(path + "/style_block.css").exists()) {
			copyFileFromOneLocationToOther("css", path, ctx);
		}
	}

	/**
	 * Removes downloaded content after a build change: the content folder in internal storage
	 * (false) or the app folder left on external storage (true).
	 */
	public static void deleteFiles(boolean external) throws Exception {
		File folder;
		if (external) {
			folder = new File(Environment.getExternalStorageDirectory(), ApplicationConstant.FOLDER_NAME);
			if (folder.getCanonicalPath().equals(new File(getInternalStoragePath(), ApplicationConstant.FOLDER_NAME).getCanonicalPath())) {
				return;
			}
		} else {
			folder = appFolderFile("content");
		}
		if (folder.exists()) {
			FileUtils.deleteDirectory(folder);
		}
	}

	/** Wipes the device's copy of the user's data: the content files and the login. */
	public static void deleteAllData(Context ctx) {
		try {
			deleteFiles(false);
			ctx.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE).edit().clear().apply();
			accessToken = "";
		} catch (Exception e) {
			loggerInfo(e);
		}
	}

	public static void createCountryTableIfNotExist(Context ctx) {
		DBAdapter.getDBAdapterInstance(ctx).createCountryDb();
	}

	/** Logs a user action for the device report sent to the server (object id 0 until known). */
	public static void getDevicesavedAllLogsinDB(Context ctx, long logTime, String userIdValue, String objectId,
			String eventName, String moduleType, String serverId) {
		ContentValues values = new ContentValues();
		values.put("object_id", objectId);
		values.put("module_type", moduleType);
		values.put("event_name", eventName);
		values.put("server_id", serverId);
		values.put("sync_status", "N");
		values.put("userId", userIdValue);
		values.put("log_time", logTime);
		getInstance().saveCourseInDB("device_report_log", null, values, ctx);
	}

	/** Stores rows as one JSON array of "||" joined strings under key in the app preferences. */
	public static void setStringArrayPref(Context ctx, String key, ArrayList<ArrayList<String>> rows) {
		JSONArray array = new JSONArray();
		for (ArrayList<String> row : rows) {
			StringBuilder joined = new StringBuilder();
			for (int i = 0; i < row.size(); i++) {
				if (i > 0) {
					joined.append("||");
				}
				joined.append(row.get(i));
			}
			array.put(joined.toString());
		}
		ctx.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE).edit()
				.putString(key, array.toString()).apply();
	}

	public static ArrayList<String> getStringArrayPref(Context ctx, String key) {
		ArrayList<String> rows = new ArrayList<String>();
		String json = ctx.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE).getString(key, null);
		if (json != null) {
			try {
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++) {
					rows.add(array.getString(i));
				}
			} catch (Exception e) {
				loggerInfo(e);
			}
		}
		return rows;
	}

	/*
	 * ---------------------------------------------------------------------------------------
	 * Images
	 * ---------------------------------------------------------------------------------------
	 */

	/**
	 * Downloads the user's profile picture, keeps it as <userId>/user.PNG in the app folder
	 * where the screens read it, and returns its bytes.
	 */
	public static byte[] decodeImg(String imageUrl, String userIdValue) throws Exception {
		OkHttpClient client = DBAdapter.getOkHttpClient();
		if (client == null) {
			client = new OkHttpClient();
		}
		Response response = client.newCall(new Request.Builder().url(imageUrl).build()).execute();
		try {
			if (!response.isSuccessful() || response.body() == null) {
				return null;
			}
			byte[] image = response.body().bytes();
			File folder = appFolderFile(String.valueOf(userIdValue));
			if (!folder.exists()) {
				folder.mkdirs();
			}
			try (OutputStream out = new FileOutputStream(new File(folder, "user.PNG"))) {
				out.write(image);
				out.flush();
			}
			return image;
		} finally {
			response.close();
		}
	}

	/** The profile picture of a child of the parent; kept the same way as decodeImg. */
	public static byte[] decodeImgMember(String imageUrl, String userIdValue) throws Exception {
		return decodeImg(imageUrl, userIdValue);
	}

	public static Bitmap getProfileBitmap(File file) {
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/** Saves a camera picture in the content folder and returns its path. */
	public static String saveImage(Bitmap bitmap) {
		File folder = appFolderFile("content");
		if (!folder.exists()) {
			folder.mkdirs();
		}
		File file = new File(folder, "IMG_" + getTimeStamp() + ".jpg");
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} catch (Exception e) {
			loggerInfo(e);
			file.delete();
			return null;
		}
		return file.getAbsolutePath();
	}

	/** Chooser for a picture from the gallery or the camera. */
	public static Intent getPickImageChooserIntent() {
		Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
		galleryIntent.setType("image/*");
		Intent chooser = Intent.createChooser(galleryIntent, "");
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { new Intent(MediaStore.ACTION_IMAGE_CAPTURE) });
		return chooser;
	}

	/** File path of a picked media item, or the URI's own path when the provider gives none. */
	public static String getUpdatedPathFromURI(Context ctx, Uri uri) {
		if (uri == null) {
			return null;
		}
		Cursor cursor = null;
		try {
			cursor = ctx.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				String path = cursor.getString(0);
				if (path != null) {
					return path;
				}
			}
		} catch (Exception e) {
			loggerInfo(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return uri.getPath();
	}

	/*
	 * ---------------------------------------------------------------------------------------
	 * Dialogs, keyboard and views
	 * ---------------------------------------------------------------------------------------
	 */

	/** Shows the message with an OK button and returns the dialog. */
	public static AlertDialog showAlertDialog(Context ctx, String message) {
		AlertDialog dialog = new AlertDialog.Builder(ctx).setMessage(message).setCancelable(false)
				.setPositiveButton(R.string.oktext, null).create();
		try {
			dialog.show();
		} catch (Exception e) {
			loggerInfo(e);
		}
		return dialog;
	}

	/** No connection message, with a button to the network settings. */
	public static void showAlertInternet(final Context ctx, String message) {
		try {
			new AlertDialog.Builder(ctx).setMessage(message).setCancelable(false)
					.setPositiveButton(R.string.oktext, null)
					.setNegativeButton(R.string.settings, new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(android.content.DialogInterface dialog, int which) {
							ctx.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
						}
					}).show();
		} catch (Exception e) {
			loggerInfo(e);
		}
	}

	/** Manual clock message, with a button to the date settings. */
	public static void showAlertManualTimeSet(final Context ctx, String message) {
		try {
			new AlertDialog.Builder(ctx).setMessage(message).setCancelable(false)
					.setPositiveButton(R.string.settings, new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(android.content.DialogInterface dialog, int which) {
							ctx.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
						}
					}).show();
		} catch (Exception e) {
			loggerInfo(e);
		}
	}

	/** A dialog that keeps the keyboard hidden until a field is touched. */
	public static Dialog getDialogWithHideKeyboard(Context ctx) {
		Dialog dialog = new Dialog(ctx, R.style.DialogCustomTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (dialog.getWindow() != null) {
			dialog.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
		return dialog;
	}

	public static void hideSoftKeyboard(Activity activity) {
		if (activity != null && activity.getCurrentFocus() != null) {
			hideSoftKeyboardByView(activity, activity.getCurrentFocus());
		}
	}

	public static void hideSoftKeyboardByView(Context ctx, View view) {
		InputMethodManager inputManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager != null && view != null) {
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** Shows the keyboard for a focused field and hides it for anything else. */
	public static void hideShowSoftKeyboard(Context ctx, View view) {
		InputMethodManager inputManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager == null || view == null) {
			return;
		}
		if (view instanceof EditText && view.hasFocus()) {
			inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		} else {
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** Touching anything but a text field under view hides the keyboard. */
	public static void setUpUIForHideKeyboard(View view, final Activity activity) {
		if (view == null) {
			return;
		}
		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					hideSoftKeyboard(activity);
					return false;
				}
			});
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				setUpUIForHideKeyboard(((ViewGroup) view).getChildAt(i), activity);
			}
		}
	}

	public static void disableView(View view) {
		view.setEnabled(false);
		view.setAlpha(0.5f);
	}

	public static void enableView(View view) {
		view.setEnabled(true);
		view.setAlpha(1f);
	}

	/** Stops long press text selection and its copy menu in a web view. */
	public static void disableViewINWebView(WebView webView) {
		webView.setLongClickable(false);
		webView.setHapticFeedbackEnabled(false);
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
	}

	/** Turns the help spotlight off; it is laid out for one screen configuration. */
	public static void disableSpotlightView() {
		Context ctx = applicatioContext != null ? applicatioContext : context;
		if (ctx != null) {
			ApplicationConstantBase.setHelpGuidePref(ctx, false);
		}
	}

	/*
	 * ---------------------------------------------------------------------------------------
	 * Notifications and calendar
	 * ---------------------------------------------------------------------------------------
	 */

	private static void notifyUser(Context ctx, String title, String message, Intent intent, int notificationId) {
		try {
			if (intent == null || intent.getComponent() == null) {
				intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
			}
			if (intent == null) {
				intent = new Intent();
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent pendingIntent = PendingIntent.getActivity(ctx, notificationId, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder builder;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				notificationManager.createNotificationChannel(new NotificationChannel(ApplicationConstantBase.CHANNEL_ID,
						ApplicationConstantBase.CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH));
				builder = new NotificationCompat.Builder(ctx, ApplicationConstantBase.CHANNEL_ID);
			} else {
				builder = new NotificationCompat.Builder(ctx);
			}
			builder.setContentTitle(title).setContentText(message)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
					.setSmallIcon(R.drawable.notification_transparant).setAutoCancel(true).setContentIntent(pendingIntent);
			notificationManager.notify(notificationId, builder.build());
		} catch (Exception e) {
			loggerInfo(e);
		}
	}

	/** Posts a notification with the message; intent null opens the app. */
	public static void generateCommonNotification(Context ctx, String message, String title, Intent intent, int notificationId) {
		notifyUser(ctx, title, message, intent, notificationId);
	}

	/** Tells the user that the account was logged out on this device. */
	public static void generateLogoutNotification(String message, Intent intent) {
		Context ctx = applicatioContext != null ? applicatioContext : context;
		if (ctx != null) {
			notifyUser(ctx, ApplicationConstant.APPLICATION_LABEL_NAME, message, intent, 121212135);
		}
	}

	/**
	 * Adds an event (times in seconds) with a five minute reminder to the device calendar, linked
	 * back to the item of the given type and server id. repeat indexes repeatArrayValues and
	 * repeats until the day after untilTime (milliseconds). Returns the event URI, "n" when the
	 * reminder could not be added (the event is removed again) and "" when nothing was added.
	 */
	public static String addEventToCalender(String title, String description, String location, long beginTime, long endTime,
			Context ctx, String serverId, String type, int repeat, long untilTime) {
		String calenderID = "";
		try {
			if (checkDeviceOSVersion() && ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.WRITE_CALENDAR)
					!= PackageManager.PERMISSION_GRANTED) {
				return "";
			}
			ContentValues values = new ContentValues();
			values.put(CalendarContract.Events.CALENDAR_ID, "1");
			values.put(CalendarContract.Events.TITLE, title);
			values.put(CalendarContract.Events.DESCRIPTION, Html.fromHtml(String.valueOf(description)).toString());
			values.put(CalendarContract.Events.DTSTART, beginTime * 1000);
			values.put(CalendarContract.Events.EVENT_LOCATION, location);
			values.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
			values.put(CalendarContract.Events.EVENT_TIMEZONE, "GMT");
			values.put(CalendarContract.Events.HAS_ALARM, 1);
			if (repeat != 0) {
				Calendar until = Calendar.getInstance();
				until.setTimeInMillis(untilTime);
				until.add(Calendar.DATE, 1);
				values.put(CalendarContract.Events.RRULE, repeatArrayValues[repeat] + new SimpleDateFormat("yyyyMMdd", Locale.US).format(until.getTime()));
				values.put(CalendarContract.Events.DURATION, "P3600S");
			} else {
				values.put(CalendarContract.Events.DTEND, endTime * 1000);
			}
			values.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, ctx.getPackageName());
			values.put(CalendarContract.Events.CUSTOM_APP_URI, type + "/" + serverId);
			ContentResolver resolver = ctx.getContentResolver();
			Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
			if (uri != null) {
				ContentValues reminder = new ContentValues();
				reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
				reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
				reminder.put(CalendarContract.Reminders.MINUTES, 5);
				try {
					resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
					calenderID = uri.toString();
				} catch (Exception e) {
					resolver.delete(uri, null, null);
					loggerInfo(e);
					calenderID = "n";
				}
			}
		} catch (Exception e) {
			loggerInfo(e);
		}
		return calenderID;
	}
}
