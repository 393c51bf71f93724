/*
 * Handles the sign-up e-mail verification screen. It first opens or creates the local database on
 * a background thread. It then either shows an already-verified notice and navigates away after
 * four seconds, or splits the verification link into two tokens and sends them to a verification
 * service. A good verification reply reveals the password form; submitting it calls a set-password
 * service, and a good reply to that logs the user in against the web server, stores the returned
 * profile locally and starts a course-type sync. Background threads report back by posting to
 * Handler fields created on the main thread in onCreateView, and worker results arrive through the
 * ISyncWorkerSubscriber callbacks while the fragment is subscribed between onResume and onPause.
 */
package com.talbevel.app.uilib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.talbevel.app.animation.CustomAlphaAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.bean.ProfessionalCourseDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.encryptionserver.topicContentEnryption;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.IUIInterface;
import com.talbevel.app.logger.TalbevelLogger;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.CourseTypeSyncService;
import com.talbevel.app.sync.syncmanager.SignUpSetPasswordService;
import com.talbevel.app.sync.syncmanager.SignUpVerificationService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.sync.syncmanager.UpdatePreferencesDataService;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CountryDataUtil;
import com.talbevel.app.util.SyncStripHandler;
import com.talbevel.app.views.FontPreference;
import com.talbevel.app.views.FontStyle;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * The host activity must implement TalbevelMainActivity.CommunicateHome and
 * TalbevelDirectionHelpImplActivity.GetSelected, because onAttach casts it to both.
 */
public class TalbevelSignUpVerificationFragment extends TalbevelModuleSearchImplActivity implements
		ISyncWorkerSubscriber {
	/**
	 * Set in onAttach to the host activity and used by every handler, thread and preference lookup
	 * below, so it is null until the fragment is attached.
	 */
	Context context;
	/**
	 * Link passed as VERIFY_URL inside the nested parameters bundle. It stays null when the
	 * fragment has no arguments and is empty when the key is absent; proceedVerificationProcess
	 * stops early in both cases.
	 */
	String verificationUrl;

	/**
	 * Newest build number, read from the latestapk_version user setting by createDatabaseAgain. It
	 * stays 0 when that setting is blank, so checkIsDefault's version test then passes for any
	 * installed build.
	 */
	private int latestVer;
	/**
	 * userId is first the id from the verification reply and is then replaced by the set-password
	 * reply. signup_type and status choose the alerts in signUpVerificationHandler, and
	 * userNameVal is the login name LoginToUser sends.
	 */
	private String status, userId,userEmail, signup_type, userNameVal;
	private CustomAnimatedLinearLayout noCourseLayout, signUpTopLayout;
	private CustomAnimatedLinearLayout noVerifyMainLayout;
	private LinearLayout noVerifyLayout;
	/**
	 * Each handler is built in onCreateView without an explicit Looper, so its callback runs on
	 * the main thread; background threads and worker callbacks use them to reach dialogs and
	 * views.
	 */
	private Handler progressMainDBHandler, progressDBHandler, internetErrorHandler, signUpVerificationHandler, loginsuccessHandler, loginexchandler, multiLoginHandler, loginErrorHandler, roleMismatchHandler,
			errorhandler, imeierrorhandler;
	/**
	 * A single dialog shared by all requests: it is shown when a request starts, and whichever
	 * handler ends the request dismisses it and sets it to null.
	 */
	private ProgressDialog progressDialog;
	private CustomEditText newPwd, confNewPwd;
	private CustomAlphaAnimatedButton pwdSubmit;
	private Handler navigationalHandler;
	private String currentdeviceimeinumber;
	private CustomAnimatedTextView noVerify;
	/**
	 * Static, so it is shared by every instance. It is set true after a successful login, after
	 * the outdated-build alert, and in checkIsDefault when an access token is present.
	 */
	public static boolean FromLoginFlag;
	/**
	 * Boxed static flag that checkIsFirst tests with equals(false). It is reset to false when the
	 * first-run branch is taken without opening registration.
	 */
	public static Boolean registerUserFlag = false;
	private View view;
	/**
	 * Set from UserEntity.anyUserFirstLogin on the database thread. It selects which database
	 * handler runs, and it decides whether deleteDatabaseFiles may clear the app folder.
	 */
	boolean is_first;
	/**
	 * Request object for the web-server login. LoginToUser fills the name, id and password, then
	 * replaces it with the object the server call returns.
	 */
	private LoginDTO lgnDTO = new LoginDTO();
	/**
	 * Both empty and "0" mean no previous user for the multi-login check in LoginToUser;
	 * checklastLoginUsername and checkUserInformation normalise the value to empty.
	 */
	private String lastLoginUserName = "";
	private String currentLoginVal = "";
	/**
	 * Only the value "1" sends loginsuccessHandler into the e-mail check that picks the profile
	 * editor or the terms screen.
	 */
	private String is_Update_Done = "0";
	private boolean is_forced = false;

	/**
	 * Guards onCreateView so that an existing database is opened by createDatabaseAgain once per
	 * instance. The database thread also sets it.
	 */
	private boolean isCreateDBCalled = false;
	/**
	 * login_type configuration value, read on the database thread. "0" after trimming, together
	 * with a non-empty last user name, stops the login with the multi-login alert.
	 */
	private String isMultiLoginAllow = null;

	private String fromUtiilVAlue = "fromUtill";
	TalbevelDirectionHelpImplActivity.GetSelected getSelected;

	private TalbevelMainActivity.CommunicateHome ActivityContext;
	private CustomAnimatedTextView secondLineWithImage, thirdLine;
	/**
	 * Filled by the submit paths as {userId, new password, confirmation}. LoginToUser later reads
	 * index 0 as the user id and index 2 as the password. Locals named data in
	 * signUpVerificationHandler and in proceedVerificationProcess shadow this field.
	 */
	String[] data;

	/**
	 * This methods creates new instance of fragment and accepts parameters as
	 * Bundle type
	 * 
	 * @param fragmentname
	 * @param bundle
	 * @return
	 */
	public static TalbevelSignUpVerificationFragment newInstance(
			String fragmentname, Bundle bundle) {
		TalbevelSignUpVerificationFragment fra = new TalbevelSignUpVerificationFragment();
		Bundle args = new Bundle();
		args.putString("fragmentname", fragmentname);
		// The caller's bundle is nested under parameters, and onCreate reads VERIFY_URL from that
		// inner bundle, not from the top level.
		args.putBundle("parameters", bundle);
		fra.setArguments(args);
		return fra;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public boolean onBackPressedFragment() {
		return super.onBackPressedFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			Bundle arg = getArguments().getBundle("parameters");
			// Reset to empty only when arguments exist. Without arguments the field stays null,
			// which proceedVerificationProcess treats the same as empty.
			verificationUrl = "";
			if (arg != null && arg.containsKey("VERIFY_URL")) {
				verificationUrl = arg.getString("VERIFY_URL");
			}
		}
		MLog.info("oncreate verify called of verification screen");
	}

	@SuppressLint("HandlerLeak")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.talbevel_signup_verification, container,
				false);
		// Switches the shared toolbar to its login header while this screen is shown.
		ApplicationUtil.getInstance().getToolBar()
				.findViewById(R.id.login_header).setVisibility(View.VISIBLE);
		ApplicationUtil.getInstance().getToolBar()
				.findViewById(R.id.all_header).setVisibility(View.GONE);
		// Both database handlers are created before createDatabaseAgain starts its thread below,
		// because that thread posts to one of them once the user table has been read. This one
		// runs when is_first is false: it checks the version and token, then shows the
		// already-verified notice.
		progressDBHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				MLog.debug("progress db handler verification screen");
				checkIsDefault();
				stopVerificationProcess();
				return false;
			}

		});
		// Runs when is_first is true. It decides between the registration page and IS_FIRST,
		// checks the version and token, then starts verifying the link.
		progressMainDBHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				MLog.debug("progress main handler verification screen");
				checkIsFirst(true);
				checkIsDefault();
				proceedVerificationProcess();
				return false;
			}

		});

		File sdcard_db = new File(DBAdapter.DB_PATH + ApplicationConstant.DB_NAME);
		printLog.d("do nothing", " DBAdapter.SD_CARD outside  "
				+ DBAdapter.SD_CARD + " == DBAdapter.DB_PATH == "
				+ DBAdapter.DB_PATH);

		// An existing database file is only opened. A missing one is created from scratch, and
		// lastLoginUserName is cleared because no earlier user can be recorded.
		if (sdcard_db.exists()) {
			// db file exists
			printLog.d("do nothing",
					" nothing is required as database is already created");
			if (!isCreateDBCalled) {
				createDatabaseAgain(false);
				isCreateDBCalled = true;
			} else {
				MLog.info("signup verification createdb inside else");
			}
		} else {
			printLog.d("do nothing",
					" nothing is required as database is already not created");
			lastLoginUserName = "";
			createDatabaseAgain(true);
		}

		signUpTopLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.signUpVerifTopLayout);
		newPwd = (CustomEditText) view.findViewById(R.id.signup_verif_pwd);
		confNewPwd = (CustomEditText) view
				.findViewById(R.id.signup_verif_con_pwd);
		confNewPwd
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only the editor action R.id.action_go_clicked is handled. It repeats the
						// submit button's path and returns true to consume the event; other
						// actions fall through to default handling.
						if (actionId == R.id.action_go_clicked) {
							if (ApplicationUtil.checkInternetConn(context)) {
								if (validateFields()) {
									MLog.warn("Verification onEditorAction");
									progressDialog = ProgressDialog.show(
											context,
											"",
											getString(R.string.PROGRESS_MSG));
									// Assigned to the field, not a local, because LoginToUser
									// reads the password from index 2 after the set-password reply
									// arrives.
									data = new String[3];
									data[0] = userId;
									data[1] = newPwd.getText().toString();
									data[2] = confNewPwd.getText().toString();
									setPassword(data);
								}
							} else {
								internetErrorHandler.sendEmptyMessage(0);
							}
							return true;
						}
						return false;
					}
				});
		pwdSubmit = (CustomAlphaAnimatedButton) view
				.findViewById(R.id.signup_verif_submitBtn);
		// Assigned after the listeners above are registered. This works because those listeners
		// only run on user input, after onCreateView has returned.
		internetErrorHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				ApplicationUtil.showAlertDialog(
						context,
						getString(R.string.CHAT_MESSAGE_OFFLINE)).show();
				return false;
			}
		});
		pwdSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ApplicationUtil.checkInternetConn(context)) {
					if (validateFields()) {
						MLog.warn("Verification pwdSubmit.setOnClickListener");
						progressDialog = ProgressDialog.show(context, "",
								getString(R.string.PROGRESS_MSG));
						data = new String[3];
						data[0] = userId;
						data[1] = newPwd.getText().toString();
						data[2] = confNewPwd.getText().toString();
						setPassword(data);
					}
				} else {
					internetErrorHandler.sendEmptyMessage(0);
				}
			}
		});

		// Message codes: 1 carries the verification reply, 2 carries the set-password reply, and 3
		// means either call failed or the link lacked the expected parameters.
		signUpVerificationHandler = new Handler(
				new Handler.Callback() {

					@Override
					public boolean handleMessage(Message msg) {
						Bundle data = msg.getData();

						switch (msg.what) {
						case 1:
							MLog.warn("Verification  signUpVerificationHandler 1");
							if (progressDialog != null) {
								progressDialog.dismiss();
							}
							progressDialog = null;
							userId = data.getString("user_id");
							signup_type = data.getString("signup_type");

							// A user id of -1, or a signup type of NA in any case, means the link
							// did not verify and an alert follows. Any other pair, for example
							// user_id 57, makes the password form visible.
							if (userId.equals("-1") || signup_type.equalsIgnoreCase("NA")) {
								showAlertDialog(getActivity(), getActivity().getString(R.string.sign_up_verification_message)).show();
							} else {
								signUpTopLayout.setVisibility(View.VISIBLE);
							}
							break;
						case 2:
							MLog.warn("Verification  signUpVerificationHandler 2");
							userId = data.getString("user_id");
							status = data.getString("status");
							userNameVal = data.getString("username");
							// Status 3 (compared ignoring case) reports that the password was
							// already set, and the alert's OK button navigates away. Any other
							// status goes straight into the login, with the progress dialog still
							// open for LoginToUser's handlers to dismiss.
							if (status.equalsIgnoreCase("3")) {
								if (progressDialog != null) {
									progressDialog.dismiss();
								}
								showAlertDialog(getActivity(), getActivity().getString(R.string.sign_up_verification_pwd_already_resetted)).show();
							} else {
								LoginToUser();
							}
							break;
						case 3:
							MLog.warn("Verification  signUpVerificationHandler 3");
							if (progressDialog != null) {
								progressDialog.dismiss();
							}
							progressDialog = null;
							showAlertDialog(getActivity(), getActivity().getString(R.string.APPLICATION_ERROR)).show();
							// falls through to the log below
						default:
							printLog.d(
									"TalbevelSignUp Verification",
									"Wrong message in send Message");
							break;
						}
						return false;
					}
				});

		loginsuccessHandler = new Handler(
				new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {

						// Unsubscribes first, so later worker events cannot run this post-login
						// routine again while it navigates away.
						SyncEventManager.getSyncEventManagerInstance()
						.unSubscribeFromSyncWorkerEvent(TalbevelSignUpVerificationFragment.this);

						// Starts three background threads without waiting for them: login-time
						// bookkeeping, a login event log entry, and a preferences refresh.
						updateVersionCode();
						getDeviceAllLogInLoginScreen();
						updateDashboardData(context);

						// IS_FIRST is set to yes by LoginToUser for a newly stored user and by
						// checkIsFirst on a first run. That case goes through
						// syncDataForFirstLogin and skips the version check.
						if (ApplicationUtil.IS_FIRST.equals("yes")) {
							printLog.d("",
									"login apk is isfirst-----> ");
							MLog.debug("verification screen inside if isfirst");
							try {
								// The log file is reconfigured unless isWipeData is set. An
								// exception here is printed and does not stop the first-login
								// sync.
								if (!ApplicationConstantBase.isWipeData) {
									TalbevelLogger mLogger = new TalbevelLogger();
									mLogger.setFileNameContext(ApplicationUtil
											.getInternalStoragePath()
											+ File.separator
											+ ApplicationConstant.FOLDER_NAME
											+ File.separator
											+ ApplicationConstant.LOG_FILE_NAME,
											context);
									mLogger.getMaxFileSize();
									mLogger.configure();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							syncDataForFirstLogin();
							ActivityContext.onAuthentication();
						} else {
							MLog.debug("verification screen inside else main");
							currentApkVersionCode = ApplicationUtil
									.getCurrentIntsallVersion(context);
							SharedPreferences pref = context
									.getSharedPreferences(
											ApplicationConstantBase.APP_SHARED_PREFS_INFO,
											Context.MODE_PRIVATE);
							int latestApkVersion;

							// A missing latestapk_version preference counts as 0, so any installed
							// build passes the version check below.
							if (pref.contains("latestapk_version"))
								latestApkVersion = pref.getInt(
										"latestapk_version", 0);
							else
								latestApkVersion = 0;

							/* Stop First the service if running than start */

							MLog.debug("home screen starting bgnotfication service verification screen");
							// A running notification service is stopped first, so that the fresh
							// start carries a new Messenger for the sync strip. Both branches end
							// by starting the service.
							if (ApplicationUtil
									.isMyServiceRunning(
											context,
											"com.talbevel.app.background.BGNotificationService")) {
								Intent intent = new Intent(context,
										BGNotificationService.class);
								context.stopService(intent);
								final Messenger SYNC_MESSENGER = new Messenger(
										SyncStripHandler
										.getSyncStripHandler(ApplicationUtil
												.getHomeInstance()));
								intent.putExtra("SYNC_STRIP_MESSANGER",
										SYNC_MESSENGER);
								context.startService(intent);
							} else {
								Intent intent = new Intent(context,
										BGNotificationService.class);
								final Messenger SYNC_MESSENGER = new Messenger(
										SyncStripHandler
										.getSyncStripHandler(ApplicationUtil
												.getHomeInstance()));
								intent.putExtra("SYNC_STRIP_MESSANGER",
										SYNC_MESSENGER);
								context.startService(intent);
							}
							// Example: installed build 40 against latest 42 fails this test and
							// ends with the LoginFails alert and a popped back stack. Build 42
							// against 42 continues the login.
							if (currentApkVersionCode >= latestApkVersion) {
								MLog.debug("verification screen inside if version check");
								ApplicationConstantBase.LOGIN_SUCCESS_FLAG = true;
								FromLoginFlag = true;
								ActivityContext.onAuthentication();
								ApplicationUtil.getInstance()
										.setDrawerEnableDisable(true);

								if (is_Update_Done != null
										&& !is_Update_Done.equals("")
										&& is_Update_Done.equals("1")) {
									MLog.debug("verification screen inside if update");
									int updateVersion = 0;

									if (userEmail == null || userEmail.equals("")) {
										updateVersion = 1;
										MLog.warn("apk update profile email is either blank or null" + userEmail);
									} else if (userEmail.matches("[0-9._-]+@[a-z]+\\.[a-z]+")) {
										updateVersion = 1;
										MLog.warn("apk update email contain number in starting");
									} else if (userEmail.matches("[a-zA-Z0-9._-]+@change\\.[a-z]+")) {
										updateVersion = 1;
										MLog.warn("apk update email contains change.com");
									} else if (!TextUtils.isEmpty(userEmail) && Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()) {
										updateVersion = 0;
										MLog.warn("apk update email is correct pls proceed having valid details");
										updateUserStatus("is_email_id_confirmed");
									} else if (userEmail.matches("[a-zA-Z0-9._-]+@[a-z]+\\.[a-z]+")) {
										updateVersion = 0;
										MLog.warn("apk update email is correct pls proceed");
										updateUserStatus("is_email_id_confirmed");
									} else {
										updateVersion = 1;
										MLog.warn("apk update profile email is inside else" + userEmail);
									}
									Bundle bundle = new Bundle();
									bundle.putString("Login", "login");
									bundle.putString("isFromUpdate", "true");
									// updateVersion 1 opens the profile editor and 0 opens the
									// terms screen. Both are opened through openClassFinish with
									// isFromUpdate set to true.
									if (updateVersion != 0) {
										ApplicationUtil.openClassFinish(context, "TalbevelProfileEdit", bundle);
									} else {
										ApplicationUtil.openClassFinish(context, "TalbevelTermsAndConditionsFragment", bundle);
									}
								} else {
									MLog.debug("verification screen inside else update");
									sendAnalyticEventDataFireBase("Sign Up verification", "", "User Login", "User logged in", "action_performed");
									Bundle bundle = new Bundle();
									bundle.putString("From_login", "FIRST_LOGIN");
									bundle.putBoolean("FIRST_LOGIN", true);
									ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = true;
									ApplicationUtil.isUserExist = true;

									// A course chosen for enrollment before sign-in is kept as
									// JSON in enrollclikedpref. It is cleared right after reading,
									// so the pending enrollment is opened only once.
									SharedPreferences enrollClickedPref = getActivity().getSharedPreferences("enrollclikedpref", Context.MODE_ENABLE_WRITE_AHEAD_LOGGING);
									String jsonString = enrollClickedPref.getString("enrollclikedpref", "");
									if(!jsonString.equalsIgnoreCase("")) {
										ProfessionalCourseDTO professionalCourseDTO = new Gson().fromJson(jsonString, ProfessionalCourseDTO.class);
										enrollClickedPref.edit().putString("enrollclikedpref", "").apply();
										Bundle mBundle = new Bundle();
										mBundle.putSerializable("enrollclikedpref", professionalCourseDTO);
										mBundle.putString("From_login", "COURSE_LIST_PAYMENT");
										MLog.warn("Enroll Data" + professionalCourseDTO.toString());
										ApplicationUtil.getInstance().setBundleInfo(mBundle);
										if (ApplicationUtil.getInstance().getBundleInfo() != null && ApplicationUtil.getInstance().getBundleInfo().containsKey("enrollclikedpref")) {
											ProfessionalCourseDTO mProfessionalCourseDTO = (ProfessionalCourseDTO) ApplicationUtil.getInstance().getBundleInfo().getSerializable("enrollclikedpref");
											Bundle coursePayment = new Bundle();
											coursePayment.putString("From_login", "COURSE_LIST_PAYMENT");
											coursePayment.putString("COURSE_ID", mProfessionalCourseDTO.getCourseid());
											coursePayment.putString("COURSE_NAME", mProfessionalCourseDTO.getFullname());
											mBundle.putSerializable("enrollclikedpref", professionalCourseDTO);
											coursePayment.putSerializable("enrollclikedpref", professionalCourseDTO);
											coursePayment.putString("previousFragment", "Auto_login");

											// Free courses of an organisation open the self-paced
											// course screen; every other course opens the payment
											// thank-you screen. Both checks use the stored
											// course's own flag and fee type.
											if (mProfessionalCourseDTO.isOrganization() && mProfessionalCourseDTO.getFeetype().equalsIgnoreCase("free"))
												ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelSelfPlacedCourseFragment", coursePayment);
											else
												ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelThankyouCourseSearchPayment", coursePayment);
										}
									} else {
										ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", bundle);
									}
								}
							} else {
								MLog.debug("verification screen inside else version check");
								// is_forced and FromLoginFlag record the outdated-build case
								// before the alert. Popping the back stack returns the user to the
								// previous screen.
								is_forced = true;
								FromLoginFlag = true;
								ApplicationUtil.showAlertDialog(context,
												"LoginFails").show();
								ApplicationUtil.getFragmentManager()
										.popBackStack();
							}
						}
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						progressDialog = null;
						// Width is converted to density-independent units, and only for the log.
						// For example, 1080 px at density 2.625 gives about 411 dp.
						DisplayMetrics disp = TalbevelSignUpVerificationFragment.this.context
								.getApplicationContext()
								.getResources()
								.getDisplayMetrics();
						float screenWidth = disp.widthPixels / disp.density;
						int screenHeight = disp.heightPixels;

						printLog.d("value is ==  ", "screen size ==  "
								+ "screenwidth == " + screenWidth);
						return false;
					}
				});
		// Runs when the login thread throws, for example on a non-numeric available build. It
		// dismisses the dialog and shows the generic application error.
		loginexchandler = new Handler(
				new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						progressDialog = null;
						checklastLoginUsername();
						ApplicationUtil.showAlertDialog(
								context,
								getString(R.string.APPLICATION_ERROR)).show();
						return false;
					}
				});

		// Posted when another user is already recorded and login_type forbids a second login.
		// LoginToUser has already dismissed the dialog before posting.
		multiLoginHandler = new Handler(
				new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						ApplicationUtil.showAlertDialog(
								context,
								getString(R.string.STRING_MULTI_LOGIN)).show();
						return false;
					}
				});
		loginErrorHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				ApplicationUtil.showAlertDialog(
						context,
						getString(R.string.LOGIN_ERROR_MSG))
						.show();
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				progressDialog = null;

				return false;
			}
		});

		// Posted when the server's role is absent or differs from STUDENTROLE.
		roleMismatchHandler = new Handler(
				new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						progressDialog = null;
						ApplicationUtil.showAlertDialog(
								context,
								getString(R.string.ROLE_MATCH_ERROR))
								.show();
						return false;
					}
				});

		// Only closes the dialog. It is posted when LoginToUser throws before its thread starts.
		errorhandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				progressDialog = null;
				return false;
			}
		});
		// Posted when the local device id matches neither of the two device ids returned by the
		// server.
		imeierrorhandler = new Handler(
				new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						progressDialog = null;
						checklastLoginUsername();
						ApplicationUtil.showAlertDialog(context,
								getString(R.string.DEVICEID_MATCH_ERROR)).show();
						return false;
					}
				});
		return view;
	}

	@SuppressLint("HandlerLeak")
	private void stopVerificationProcess() {
		MLog.debug("verify user seems to be already confirmed");
		
		// Reveals the notice layout with the already-verified text and hides its two extra lines.
		// It then schedules runnable after 4 * 1000 = 4000 ms, which onPause cancels if the user
		// leaves first.
		noCourseLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.noCourseLayout);
		noCourseLayout.setVisibility(View.VISIBLE);
		noVerifyLayout = (LinearLayout) view.findViewById(R.id.alert_message_linner_layout);
		noVerifyMainLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.mainParent);
		noVerifyMainLayout.setVisibility(View.VISIBLE);
		noVerify = (CustomAnimatedTextView) view.findViewById(R.id.txfailedupdatemsg);
		noVerify.setVisibility(View.VISIBLE);
		noVerifyLayout.setVisibility(View.VISIBLE);
		noVerify.setText(ApplicationUtil.getApplicatioContext().getString(R.string.already_verify));
		secondLineWithImage = (CustomAnimatedTextView) view.findViewById(R.id.secondLineWithImage);
		thirdLine = (CustomAnimatedTextView) view.findViewById(R.id.thirdLine);
		secondLineWithImage.setVisibility(View.GONE);
		thirdLine.setVisibility(View.GONE);
		navigationalHandler = new Handler();
		navigationalHandler.postDelayed(runnable, 4* 1000);
	}

	private void proceedVerificationProcess() {
		MLog.debug("verify process has been initiated " + verificationUrl);
		if (verificationUrl == null || verificationUrl.equalsIgnoreCase("")) {
			MLog.debug("verify url is either null or blank");
			return;
		}

		MLog.warn("Verification proceedVerificationProcess");

		// Reuses the dialog when one is already showing. setCancelable(true) lets the user back
		// out while the server answers.
		if(progressDialog==null) {
			progressDialog = ProgressDialog.show(context, "", getString(R.string.PROGRESS_MSG));
		}

		progressDialog.setCancelable(true);
		// Tokens are cut from a fixed offset: the query must hold 8 characters before the first
		// token, and &verify2= (9 characters) before the second. Example: the query
		// 12345678abc&verify2=xyz gives token1 abc (index 8 to 11) and token2 xyz (from 11 + 9 =
		// 20).
		int dd = 8;
		String[] data = new String[2];
		String[] urlParts = verificationUrl.split("\\?");
		// A missing ? or a separator that sits before offset 8 is reported as code 3; indexOf
		// gives -1 when the separator is absent, which also counts. Code 3 dismisses the dialog
		// and shows the application error.
		if (urlParts.length < 2 || urlParts[1].indexOf("&verify2=") < dd) {
			MLog.debug("verify url does not contain the expected parameters");
			signUpVerificationHandler.sendEmptyMessage(3);
			return;
		}
		String token = urlParts[1];
		String token1 = token.substring(dd, token.indexOf("&verify2="));
		String token2 = token.substring(token.indexOf("&verify2=") + 9, token.length());

		data[0] = token1;
		data[1] = token2;

		// When offline, the request is not sent and only the internet alert appears.
		if (ApplicationUtil.checkInternetConn(getActivity())) {
			verifySignUpDataOnServer(data);
		} else {
			ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		MLog.info("onresume called of verification screen");
		// Reports this screen to the host activity as fragment number 85, once with a flag and
		// once with this instance. It then subscribes for worker results.
		getSelected.getSelectedFragmentName(85, false);
		getSelected.getSelectedFragmentName(85, this);
		SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
		MLog.warn("Verification Resume Changed in Verification");
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding unsubscribes from worker events. Showing the fragment again does not resubscribe
		// here; only the next onResume does.
		if (hidden) {
			MLog.warn("Verification Hidden Changed in Verification");
			SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
		}
	}

	@Override
	public void onPause() {
		MLog.info("onpause called of verification screen");
		super.onPause();
		if (navigationalHandler != null) {
			printLog
					.d("navigationalHandler !=null ", "Check if on pause called");
			// Removing the pending runnable stops the four-second redirect from replacing the
			// screen after the user has left. Both the handler and the runnable are then set to
			// null.
			navigationalHandler.removeCallbacksAndMessages(null);
			navigationalHandler.removeCallbacks(runnable);

			navigationalHandler = null;
			runnable = null;
		} else {
			printLog
					.d("navigationalHandler =null ", "Check if on pause called");
		}

		SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		MLog.info("onstop called of verification screen");
	}

	public void checkIsFirst(boolean dbCreationFlag) {
		try {
			SharedPreferences pref = context.getSharedPreferences(
					ApplicationConstantBase.APP_SHARED_PREFS_INFO,
					Context.MODE_PRIVATE);

			// Registration is offered only on a first run with network access, when
			// registerUserFlag is false and the caller created the database, and only if
			// activatedUserValue was never stored. Otherwise a first run sets IS_FIRST to yes and
			// clears registerUserFlag, and any other run sets it to no. The registration branch
			// leaves IS_FIRST unchanged.
			if (is_first && ApplicationUtil.checkInternetConn(context)
					&& registerUserFlag.equals(false) && dbCreationFlag == true) {
				if (pref.contains("activatedUserValue")) {
					printLog.d("activation page",
							"activation page is already activated---->");
				} else {
					displayRegistrationPage();
				}
			} else if (is_first) {
				ApplicationUtil.IS_FIRST = "yes";
				registerUserFlag = false;
			} else {
				ApplicationUtil.IS_FIRST = "no";
			}
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
	}

	private void displayRegistrationPage() {
		// Builds with BUILD_CONFIG 1 never open the registration page.
		if (ApplicationConstantBase.BUILD_CONFIG != 1) {
			Bundle bundle = new Bundle();
			bundle.putString("registationMode", fromUtiilVAlue);
			ApplicationUtil.openClass(TalbevelAppRegistrationActivity
					.newInstance(TalbevelAppRegistrationActivity.class.getName(),
							bundle), (AppCompatActivity) getActivity());
		}

	}

	// Opens the course list when a token exists, otherwise the main (login) screen
	private Runnable runnable = new Runnable() {
		public void run() {
			MLog.debug("verify runnable ends start login screen");
				// The token is read when the runnable runs, so a token stored after scheduling
				// still leads to the course list.
				if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
					ApplicationUtil.openTeacherStudentNavigationFragment(ApplicationUtil.getApplicatioContext(), "TalbevelCourseListActivity",null);
				} else {
					ApplicationUtil.getFragmentManager().beginTransaction().replace(R.id.fragment_container, TalbevelMainActivity.newInstance(TalbevelMainActivity.class.getName(), null)).commit();
				}

		}
	};

	protected void checklastLoginUsername() {
		// A name containing a hyphen is kept as is. A bare "0", the value checkUserInformation
		// stores for no previous user, is cleared to empty.
		if (lastLoginUserName.contains("-")) {
			String[] lastLoginUserNameArray = lastLoginUserName.split("-");
		} else {
			if (!lastLoginUserName.contains("-")
					&& lastLoginUserName.equals("0")) {
				lastLoginUserName = "";
			}
		}
	}

	protected void syncDataForFirstLogin() {
		// App First time login sync started
		ApplicationConstantBase.START_SYNC_FLAG = true;
		Bundle bundle = new Bundle();
		bundle.putString("Login", "login");
		bundle.putBoolean("FIRST_LOGIN", true);

		// BUILD_CONFIG 1 starts the enrollment sync and routes to a course screen. Any other build
		// opens the profile editor with Login and FIRST_LOGIN set.
		if (ApplicationConstant.BUILD_CONFIG == 1) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			final Messenger SYNC_MESSENGER = new Messenger(
					SyncStripHandler.getSyncStripHandler(ApplicationUtil
							.getHomeInstance()));
			startSyncForEnrollment(SYNC_MESSENGER);
			// When checkApplicationPackage holds, the TABLET_SIGNUP flag in the sign-up
			// preferences decides the screen: a course creator from a tablet sign-up gets the
			// course-type tab, and everyone else gets the course list. IS_FIRST is set to no on
			// both paths.
			if (ApplicationUtil.checkApplicationPackage(context)) {
				SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstant.SIGNUP_SHARED_PREF_NAME, Context.MODE_PRIVATE);
				final Boolean isFromTabeletSignUp = sharedPreferences.getBoolean("TABLET_SIGNUP", false);

				if (isFromTabeletSignUp) {
					ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = true;
					if(ApplicationConstantBase.IS_COURSE_CREATOR) {
						ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSelectCourseTypeTabFragment", bundle);
					} else {
						ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", bundle);
					}
				} else {
					ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", bundle);
				}
				ApplicationUtil.IS_FIRST = "no";
			} else {
				Bundle mBundle = new Bundle();
				mBundle.putString("From_login", "FIRST_LOGIN");
				mBundle.putBoolean("FIRST_LOGIN", true);
				ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = true;
				SharedPreferences enrollClickedPref = getActivity().getSharedPreferences("enrollclikedpref", Context.MODE_ENABLE_WRITE_AHEAD_LOGGING);
				String jsonString = enrollClickedPref.getString("enrollclikedpref", "");
				// Same pending-enrollment handling as in loginsuccessHandler. The stored course is
				// read once, cleared, and opens either the self-paced screen or the payment
				// screen.
				if(!jsonString.equalsIgnoreCase("")) {
					ProfessionalCourseDTO mProfessionalCourseDTO = new Gson().fromJson(jsonString, ProfessionalCourseDTO.class);
					enrollClickedPref.edit().putString("enrollclikedpref", "").apply();
					Bundle bundle1 = new Bundle();
					bundle1.putSerializable("enrollclikedpref", mProfessionalCourseDTO);
					bundle1.putString("From_login", "COURSE_LIST_PAYMENT");
					ApplicationUtil.getInstance().setBundleInfo(bundle1);
					if (ApplicationUtil.getInstance().getBundleInfo() != null && ApplicationUtil.getInstance().getBundleInfo().containsKey("enrollclikedpref")) {
						ProfessionalCourseDTO courseDTO = (ProfessionalCourseDTO) ApplicationUtil.getInstance().getBundleInfo().getSerializable("enrollclikedpref");
						Bundle coursePayment = new Bundle();
						coursePayment.putString("From_login", "COURSE_LIST_PAYMENT");
						coursePayment.putString("COURSE_ID", courseDTO.getCourseid());
						coursePayment.putString("COURSE_NAME", courseDTO.getFullname());
						bundle1.putSerializable("enrollclikedpref", mProfessionalCourseDTO);
						coursePayment.putSerializable("enrollclikedpref", mProfessionalCourseDTO);
						coursePayment.putString("previousFragment", "Auto_login");

						if (courseDTO.isOrganization() && courseDTO.getFeetype().equalsIgnoreCase("free"))
							ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelSelfPlacedCourseFragment", coursePayment);
						else
							ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelThankyouCourseSearchPayment", coursePayment);
					}
				} else {
					ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", mBundle);
				}

				ApplicationUtil.IS_FIRST = "no";
			}
		} else {
			ApplicationUtil.openClassFinish(context, "TalbevelProfileEdit", bundle);
		}
	}

	public void startSyncForEnrollment(final Messenger SYNC_MESSENGER) {
		final Thread thread = new Thread("Thread1") {
			@Override
			public void run() {
				try {
					// The notification service is started in sync mode only when an access token
					// exists and the device is online. The three static flags are set before the
					// start call.
					if ((ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken
							.equals(""))
							&& ApplicationUtil.checkInternetConn(context)) {
						ApplicationConstantBase.START_SYNC_FLAG = true;
						ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
						ApplicationConstantBase.isRegularSyc = true;
						Intent m = new Intent(context,
								BGNotificationService.class);
						m.putExtra("SYNC_STRIP_MESSANGER", SYNC_MESSENGER);
						context.startService(m);
					} else {
						MLog.warn("sync not started due to login or wifi");
					}
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
			}// run()
		};
		thread.start();
	}

	public void startCourseTypeSync(final Context context) {
		final Thread thread = new Thread("Thread1") {
			INetworkService mObjService;

			@Override
			public void run() {
				try {
					mObjService = SyncManager
							.getSyncManagerInstance().getSyncInstance(
									CourseTypeSyncService.class);
					if (mObjService != null) {
						// add this service's name to the list of services to run
						CopyOnWriteArrayList<String> totalServiceNameList = mObjService
								.getTotalServiceNameList();
						totalServiceNameList.add(mObjService.getServiceName());
						mObjService
								.setTotalServiceNameList(totalServiceNameList);

						mObjService.setModuleType("coursetype");
						mObjService.setContext(context);
						mObjService.setInput();
					}
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventStartNetworkService(mObjService);
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
			}// run()
		};
		thread.start();
	}

	public void checkIsDefault() {
		printLog.d("login screen ",
				"TalbevelMain Activity Talbevel laucher set go to home screen");

		// Closes any open dialog first, since both database handlers call this before showing
		// their next step.
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
		try {
			// Check if apk to upgraded or not

			int curVersionName = 0;

			PackageInfo pInfo = null;
			try {
				pInfo = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
				// versionCode stays 0 when the package lookup fails, so the test below then fails
				// whenever latestVer is positive.
				curVersionName = pInfo.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				ApplicationUtil.loggerInfo(e);
			}
			// Example: build 42 against latestVer 40 with a token sets FromLoginFlag. Without a
			// token, the course, file and image sync flags are switched off. An older build only
			// logs.
			if (curVersionName >= latestVer) {
				if (ApplicationUtil.accessToken != null
						&& !ApplicationUtil.accessToken.equals("")) {
					FromLoginFlag = true;
				} else {
					printLog
							.d("login screen ",
									"inside else token is blank stop all services");

					ApplicationConstantBase.COURSE_SYNC_FLAG = false;
					ApplicationConstantBase.FILE_SYNC_FLAG = false;
					ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
				}
			} else {
				printLog.d("login screen ", "apk login resume else");

			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			printLog.d("login screen ",
					"catch exception in dashboard onresume");
		}
	}

	/**
	 * This method runs a thread to create a database. This is very heavy
	 * operation and requires more execution time.
	 * 
	 */
	private void createDatabaseAgain(final boolean isFirst) {
		Thread thread = (new Thread(new Runnable() {

			@Override
			public void run() {
				MLog.debug("createdatabase  verification screen");
				DBAdapter mDBAdapter = DBAdapter.getDBAdapterInstance(context);
				boolean notified = false;
				try {
					isCreateDBCalled = true;
					printLog.d("create database called",
							" database check verification screen");

					try {
						// Only a missing database file is created; an existing one is just opened
						// for reading and writing. Open errors are logged, and the user table is
						// still queried.
						if (isFirst) {
							mDBAdapter.createDataBase(context);
						} else {
							MLog.debug("verify database is already created so open it");
						}
						DBAdapter.openReadableDB();
						DBAdapter.openWritableDB();
					} catch (Exception e) {
						ApplicationUtil.loggerInfo(e);

					}
					MLog.debug("createdatabase  verification screen");
					UserEntity user = new UserEntity();
					is_first = user.anyUserFirstLogin();
					isMultiLoginAllow = user
							.getConfigurationInfo("login_type");
					// A blank setting leaves latestVer at 0. A non-numeric value throws
					// NumberFormatException, which jumps to the catch blocks before either handler
					// has been notified.
					String latestApkVersion = user.getUserSettings("latestapk_version", ApplicationUtil.userId);
					if (latestApkVersion != null && !latestApkVersion.equals(""))
						latestVer = Integer.parseInt(latestApkVersion);

					// One handler message is sent per run. It is sent here on success, or from the
					// finally block when an exception came first, and notified stops the finally
					// block from sending a second one.
					if (is_first)
					{
						MLog.debug("verification screen inside else is first");
						progressMainDBHandler.sendEmptyMessage(0);
						notified = true;
					}
					else
					{
						MLog.debug("verification screen inside else not is first");
						progressDBHandler.sendEmptyMessage(0);
						notified = true;
					}


					String font_size = user.getUserSettings("font_size",
							user.getUserIdFromDB());
					int fontSize;
					// Font size: blank gives 1, and values above 3 fall back to 1. So "2" selects
					// FontStyle.values()[2] and "5" selects index 1. A parse failure here comes
					// after the handler was notified, so no second message is sent.
					if (font_size != null && !font_size.equals(""))
						fontSize = Integer.parseInt(font_size);
					else
						fontSize = 1;
					if (fontSize > 3)
						fontSize = 1;
					FontPreference fontPreference = new FontPreference(context);
					fontPreference.setFontStyle(FontStyle.values()[fontSize]);

				} catch (SQLException sqle) {
					ApplicationUtil.loggerInfo(sqle);
				} catch (IOException ioe) {
					ApplicationUtil.loggerInfo(ioe);

				} catch (Exception ex) {
					ApplicationUtil.loggerInfo(ex);

				} finally {
					// is_first is read after the try block, so a failure before anyUserFirstLogin
					// returns leaves it false and notifies progressDBHandler.
					Handler handler = is_first ? progressMainDBHandler : progressDBHandler;
					if (!notified && handler != null) {
						handler.sendEmptyMessage(0);
					}
				}
				// Country data is loaded and refreshed after the handlers are notified, still on
				// this background thread.
				CountryDataUtil.setCountryListINDB(context);
				CountryDataUtil.checkNewCountryOnServer(context);
			}
		}));
		thread.start();

	}

	protected void updateVersionCode() {
		final Thread thread = new Thread("Thread1") {
			@Override
			public void run() {
				try {
					// Records the current user name as last_logout_username, then shifts the login
					// times. The stored current_login becomes previous_login, and current_login
					// takes the current Unix time. For example, a current_login of T before this
					// run leaves previous_login at T, both in the settings table and in the
					// preferences.
					ContentValues updateConfigMob = new ContentValues();
					updateConfigMob.put("value", ApplicationUtil.userName);
					UserEntity userEntity = new UserEntity();
					userEntity.updateConfigurationDataInDB(updateConfigMob,
							"last_logout_username");

					currentLoginVal = userEntity.getUserSettings(
							"current_login", ApplicationUtil.userId);
					ContentValues updateValues = new ContentValues();
					printLog.d("login screen", "talbevel main current login----->"
							+ currentLoginVal);

					updateValues.put("previous_login", currentLoginVal);
					updateValues.put("current_login",

					ApplicationUtil.getCurrentUnixTime());

					userEntity.updateUserSettingDataInDB(updateValues,
							ApplicationUtil.userId);

					// Store the previous login time in the shared preferences
					SharedPreferences pref = context
							.getSharedPreferences(
									ApplicationConstantBase.APP_SHARED_PREFS_INFO,
									Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();

					editor.putString("previous_login", currentLoginVal);
					editor.apply();
				} catch (Exception e) {
					try {
						e.printStackTrace();
						ApplicationUtil.loggerInfo(e);
					} catch (Exception e1) {
						ApplicationUtil.loggerInfo(e1);
						e1.printStackTrace();
					}
				}
			}
		};
		thread.start();
	}

	// update Dashboard data that is fetched from the server
	private void updateDashboardData(final Context context) {

		final Thread thread = new Thread("Thread1") {

			IUIInterface mObjService;

			public void run() {
				try {
					mObjService = (IUIInterface) SyncManager
							.getSyncManagerInstance().getSyncInstance(
									UpdatePreferencesDataService.class);
					// The preferences-update service gets the context and is handed to the worker
					// event. loginsuccessHandler unsubscribed this fragment before starting this
					// thread, so its result does not come back here.
					if (mObjService != null) {
						mObjService.setContext(context);
					}
					SyncEventManager.getSyncEventManagerInstance().fireEventworkerService(
							(ISyncWorkerService) mObjService);

				} catch (Exception ex) {
					ApplicationUtil.loggerInfo(ex);
					ex.printStackTrace();

				}
			}

		};
		thread.start();

	}

	protected void getDeviceAllLogInLoginScreen() {

		final Thread thread = new Thread("Thread1") {

			public void run() {
				try {
					// Saves a user_loggedin event with the view action, the current Unix time, and
					// the user id in each id argument.
					long timeStamp = ApplicationUtil.getCurrentUnixTime();

					ApplicationUtil.getDevicesavedAllLogsinDB(context,
							timeStamp, ApplicationUtil.userId,
							ApplicationUtil.userId,
							"\\core\\event\\user_loggedin", "view",
							ApplicationUtil.userId);

				} catch (Exception ex) {
					ApplicationUtil.loggerInfo(ex);
					ex.printStackTrace();

				}
			}

		};
		thread.start();
	}

	private boolean validateFields() {
		boolean isVerify = false;
		// Checks stop at the first failing field, and only that field gets an error. Blank means
		// empty after trimming, but the match test compares the untrimmed texts, so abc and abc
		// followed by a space fail as a mismatch.
		if (newPwd.getText() == null) {
			newPwd.setError("Please enter password");
		} else if (newPwd.getText().toString().trim().equalsIgnoreCase("")) {
			newPwd.setError("Please enter password");
		} else if (confNewPwd.getText() == null) {
			confNewPwd.setError("Please enter confirm password");
		} else if (confNewPwd.getText().toString().trim().equalsIgnoreCase("")) {
			confNewPwd.setError("Please enter confirm password");
		} else if (!newPwd.getText().toString()
				.equals(confNewPwd.getText().toString())) {
			confNewPwd.setError("Confirm password does not match to password");
		} else {
			isVerify = true;
		}

		return isVerify;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		// Both casts throw ClassCastException unless the host activity implements CommunicateHome
		// and GetSelected. The first is used for the authentication callback, the second for
		// reporting this screen's number.
		ActivityContext = (TalbevelMainActivity.CommunicateHome) context;
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
	}

	private void verifySignUpDataOnServer(final String[] data) {
		final Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					INetworkService mObjService = null;
					// data holds {token1, token2}, and the service runs with module type
					// signUpVerifiy. workerSucceed handles the worker name
					// local_melimucourse_verification as this reply.
					mObjService = SyncManager.getSyncManagerInstance().getSyncInstance(SignUpVerificationService.class);
					if (mObjService != null) {
						mObjService.setContext(getActivity());
						mObjService.setEntityDTO(data);
						mObjService.setModuleType("signUpVerifiy");
						mObjService.setInput();
					}
					SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(mObjService);
				} catch (Exception ex) {
					ex.printStackTrace();
					ApplicationUtil.loggerInfo(ex);
				}
			}
		});
		thread.start();
	}

	private void setPassword(final String[] inputData) {
		final Thread thread = (new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// inputData is {userId, new password, confirmation}. workerSucceed handles the
					// worker name local_melimucourse_Update8verification as the reply.
					INetworkService mObjService = SyncManager.getSyncManagerInstance().getSyncInstance(SignUpSetPasswordService.class);
					if (mObjService != null) {
						mObjService.setContext(getActivity());
						mObjService.setEntityDTO(inputData);
						mObjService.setModuleType("signUpSetPassWord");
						mObjService.setInput();
					}
					SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(mObjService);
				} catch (Exception ex) {
					ex.printStackTrace();
					ApplicationUtil.loggerInfo(ex);
				}
			}
		}));
		thread.start();
	}

	@Override
	public void workerSucceed(final ISyncWorkerService mService) {
		printLog.d("Inside SignUp verification ", mService.getWorkerServiceName());
		if (mService.getWorkerServiceName().equalsIgnoreCase("local_melimucourse_verification")) {
			try {
				// The keys user_id and signup_type are required. JSONObject.getString throws when
				// one is missing, and that exception is only logged, so no message reaches the
				// handler.
				JSONObject response = new JSONObject(mService
						.getWorkerReponse().toString());
				printLog.d("Response of ", response.toString());
				Message message = new Message();
				message.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("user_id", response.getString("user_id"));
				bundle.putString("signup_type", response.getString("signup_type"));
				message.setData(bundle);
				signUpVerificationHandler.sendMessage(message);
			} catch (Exception ex) {
				ex.printStackTrace();
				ApplicationUtil.loggerInfo(ex);
			}
		}
		else if(mService.getWorkerServiceName().equalsIgnoreCase("local_melimucourse_Update8verification"))
		{
			try {
				JSONObject response=new JSONObject(mService.
						getWorkerReponse().toString());
				printLog.d("Response of Set Pwd", response.toString());
				Message message = new Message();
				message.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("user_id", response.getString("user_id"));
				bundle.putString("status", response.getString("status"));
				bundle.putString("username", response.getString("username"));
				message.setData(bundle);
				signUpVerificationHandler.sendMessage(message);
			} catch (Exception ex) {
				ex.printStackTrace();
				ApplicationUtil.loggerInfo(ex);
			}
		}
		else if (mService.getWorkerServiceName().equals("talbevel_enrol_course_type")) {
			// Course-type completion runs the post-login routine; workerFailed does the same for
			// this name.
			loginsuccessHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void workerFailed(final ISyncWorkerService mService) {
		// A failure of either the verification call or the set-password call becomes code 3.
		if (mService.getWorkerServiceName().equalsIgnoreCase(
				"local_melimucourse_verification")) {
			Message message=new Message();
			message.what=3;
			signUpVerificationHandler.sendMessage(message);
		} else if (mService.getWorkerServiceName().equalsIgnoreCase(
				"local_melimucourse_Update8verification")) {
			signUpVerificationHandler.sendEmptyMessage(3);
		} else if (mService.getWorkerServiceName().equals("talbevel_enrol_course_type")) {
			loginsuccessHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Nothing is done when a worker starts.
	 */
	@Override
	public void startWorker(final ISyncWorkerService service, boolean isSync) {

	}

	private void LoginToUser() {
		userNameVal.trim();
		ApplicationUtil.setTeacherStudentData(context);
		try {
			printLog.d("login screen ", "net connectivity "
					+ ApplicationUtil.checkInternetConn(context));
			// The login uses the server's user name, the user id in data[0] and the confirmed
			// password in data[2], so the submit path must have filled the data field.
			lgnDTO.setUname(userNameVal);
			lgnDTO.setUserid(data[0]);
			lgnDTO.setPassword(data[2]);
			// the device id the server's record is matched against, fetched as the login screen does
			currentdeviceimeinumber = ApplicationUtil.fetchDeviceIMEI(context);

			if (ApplicationUtil.checkInternetConn(context)) {
				final Thread thread = (new Thread(new Runnable() {
					@SuppressWarnings("deprecation")
					@Override
					public void run() {
						try {

							// Connectivity is checked again on the worker thread. If it has
							// dropped, the alert and dialog cleanup are posted to the main looper,
							// because views must be touched from the main thread.
							if (ApplicationUtil.checkInternetConn(context)) {

								// deleteDatabaseFiles wipes the app folder only on a first run
								// with no logged-in user. It then starts rebuilding the database
								// on another thread without waiting.
								deleteDatabaseFiles();

								MLog.warn("after delete files as its is first login");

								lgnDTO = ApplicationUtil.getInstance()
										.getWebServer().login(lgnDTO, context);
								String response = lgnDTO.getStatus();
								final SharedPreferences lastApkLogin = context
										.getSharedPreferences(
												ApplicationConstantBase.LOGIN_SHARED_PREF,
												Context.MODE_PRIVATE);
								final SharedPreferences.Editor ed = lastApkLogin.edit();

								MLog.warn("after login response as its is first login");

								printLog.d("login screen ", "response ------>"
										+ response);
								// Only the status success continues; any other status gets the
								// login error. A null status throws, and the catch below routes it
								// to loginexchandler.
								if (response.equals("success")) {
									MLog.warn("after helpline response as its is first login");
									printLog
											.d("login screen ",
													"login success------ deviceId----> "
															+ lgnDTO.getDeviceId()
															+ "currentdeviceimeinumber third is--->"
															+ currentdeviceimeinumber);
									if (lgnDTO.getRole() == null
											|| !lgnDTO.getRole().equals(
													ApplicationConstant.STUDENTROLE)) {

										roleMismatchHandler.sendEmptyMessage(0);
										printLog.d("login screen ",
												"role mismatch fot this login");

									} else {
										// On BUILD_CONFIG 1 with no local device id, the server's
										// first device id is adopted, so the comparison below
										// passes.
										if ((currentdeviceimeinumber == null || currentdeviceimeinumber
												.trim().equals(""))
												&& ApplicationConstantBase.BUILD_CONFIG == 1) {
											currentdeviceimeinumber = lgnDTO
													.getDeviceId();
										}
										// The local id must equal either server id. Matching only
										// the second copies it into deviceId, so the device_id
										// stored later is the local one. A null local id outside
										// BUILD_CONFIG 1 throws here and ends in loginexchandler.
										if (currentdeviceimeinumber
												.equals(lgnDTO.getDeviceId())
												|| currentdeviceimeinumber
														.equals(lgnDTO
																.getDeviceid2())) {
											if (!currentdeviceimeinumber.equals(lgnDTO.getDeviceId()) && currentdeviceimeinumber.equals(lgnDTO.getDeviceid2())) {
												lgnDTO.setDeviceId(currentdeviceimeinumber);
											}
											// Name and password go into the login preferences
											// before the user table is checked. commit writes each
											// value synchronously on this thread.
											ApplicationUtil.userName = userNameVal;
											ApplicationUtil.password = data[2];
											ed.putString(
													ApplicationConstantBase.LOGIN_USERNAME,
													ApplicationUtil.userName)
													.commit();
											ed.putString(
													ApplicationConstantBase.LOGIN_PASSWORD,
													ApplicationUtil.password)
													.commit();

											ApplicationUtil.userId = lgnDTO
													.getUserid();

											// An id already in the local user table only refreshes
											// the token and the user name. A new id is stored in
											// full below.
											if (isUserUpdated(lgnDTO.getUserid())) {
												if (lgnDTO.getToken() != null
														&& !lgnDTO.getToken()
																.equals(""))
													ed.putString(
															ApplicationConstantBase.LOGIN_TOKEN,
															lgnDTO.getToken())
															.commit();

												startCourseTypeSync(context);
											} else {
												if (lastLoginUserName != null
														&& !lastLoginUserName
																.equalsIgnoreCase("")
														&& !lastLoginUserName
																.equalsIgnoreCase("0")
														&& isMultiLoginAllow != null
														&& isMultiLoginAllow
																.trim()
																.equalsIgnoreCase(
																		"0")) {
													if (progressDialog != null) {
														progressDialog
																.dismiss();
													}
													progressDialog = null;
													checkUserInformation();

													multiLoginHandler
															.sendEmptyMessage(0);
												} else {
													printLog
															.d("login screen ",
																	"user email 2 "
																			+ lgnDTO.getEmail());
													// The password is ciphered even when blank, so the
													// password column always receives a ciphered value.
													String password;
													if (ApplicationUtil.password != null
															&& !ApplicationUtil.password
																	.trim()
																	.equals("")) {
														password = topicContentEnryption
																.cipher(ApplicationUtil.password);
														printLog
																.d("login screen ",
																		"first login password is encrypted not blank");
													} else {
														password = topicContentEnryption
																.cipher("");
														printLog
																.d("login screen ",
																		"first login password is encrypted blank");
													}
													// Apostrophes in the names are doubled, so O'Neil
													// becomes O''Neil.
													String fname = lgnDTO
															.getFname();
													if (fname != null
															&& !fname
																	.equals("")) {
														fname = fname.replace(
																"'", "''");
													}
													String lname = lgnDTO
															.getLname();
													if (lname != null
															&& !lname
																	.equals("")) {
														lname = lname.replace(
																"'", "''");
													}

													ed.putString(
															ApplicationConstantBase.LOGIN_USERID,
															lgnDTO.getUserid())
															.commit();
													ed.putString(
															ApplicationConstantBase.LOGIN_FIRSTNAME,
															fname).commit();
													ed.putString(
															ApplicationConstantBase.LOGIN_LASTNAME,
															lname).commit();
													// EMAIL_LOGIN 1 stores the server user name as the
													// login name. Otherwise the e-mail address takes
													// that role, both in the preferences and in the user
													// row.
													if (ApplicationConstant.EMAIL_LOGIN == 1)
														ed.putString(
																ApplicationConstantBase.LOGIN_USERNAME,
																lgnDTO.getUname())
																.commit();
													else
														ed.putString(
																ApplicationConstantBase.LOGIN_USERNAME,
																lgnDTO.getEmail())
																.commit();
													ed.putString(
															ApplicationConstantBase.LOGIN_PASSWORD,
															ApplicationUtil.password)
															.commit();

													MLog.warn("before save login response as its is first login");
													ContentValues contentValues = new ContentValues();
													contentValues.put(
															"user_server_id",
															lgnDTO.getUserid());
													contentValues.put(
															"first_name", fname);
													contentValues.put(
															"last_name", lname);
													if (ApplicationConstant.EMAIL_LOGIN == 1)
														contentValues.put(
																"user_name",
																lgnDTO.getUname());
													else
														contentValues
																.put("user_name",
																		lgnDTO.getEmail());
													contentValues.put(
															"password",
															password);
													contentValues.put("email",
															lgnDTO.getEmail());
													contentValues.put("phone1",
															lgnDTO.getPhone1());
													contentValues.put("phone2",
															lgnDTO.getPhone2());
													contentValues.put("city",
															lgnDTO.getCity());
													contentValues
															.put("country",
																	lgnDTO.getCountry());
													contentValues.put("role",
															lgnDTO.getRole());
													// Wallet balance and currency are stored only for
													// BUILD_CONFIG 1.
													if (ApplicationConstantBase.BUILD_CONFIG == 1) { 
														contentValues.put("walletBalance",lgnDTO.getCurrentBalance());
														contentValues.put("currency",lgnDTO.getCurrency());
													}
													printLog.d("login screen ",
															"username form server    "
																	+ lgnDTO.getUname());
													long result = ApplicationUtil
															.getInstance()
															.saveCourseInDB(
																	"user",
																	null,
																	contentValues,
																	context);
													MLog.warn("login result count after save is "
															+ result);
													UserEntity userEntity = new UserEntity();
													ContentValues contentValues1 = new ContentValues();
													contentValues1.put(
															"is_first", "no");
													contentValues1.put(
															"gcm_token",
															lgnDTO.getGcmToken());
													contentValues1
															.put("available_build",
																	lgnDTO.getApkAvailableVersion());
													contentValues1
															.put("device_safe_flag",
																	lgnDTO.getDeviceSafeFlag());
													contentValues1.put(
															"token",
															lgnDTO.getToken());
													contentValues1
															.put("enrolled_courses",
																	lgnDTO.getEnrolledCourses());

													userEntity
															.updateUserSettingDataInDB(
																	contentValues1,
																	ApplicationUtil.userId);

													userEntity
															.updateGCMTokenForOtherUser(lgnDTO
																	.getGcmToken());

													SharedPreferences pref = context
															.getSharedPreferences(
																	ApplicationConstantBase.APP_SHARED_PREFS_INFO,
																	Context.MODE_PRIVATE);
													SharedPreferences.Editor editor = pref
															.edit();
													// Integer.parseInt throws on a non-numeric available
													// build, which ends the login through
													// loginexchandler before these preferences are
													// applied.
													if (lgnDTO.getApkAvailableVersion() != null)
														editor.putInt(
																"available_build",
																Integer.parseInt(lgnDTO
																		.getApkAvailableVersion()));
													editor.putBoolean(
															"REGISTER_USER_FLAG",
															true);
													editor.apply();

													printLog
															.d("login screen ",
																	"device imei number from sever is----> "
																			+ lgnDTO.getDeviceId());
													// single quotes are doubled so server values cannot break out of the SQL literal
													String deviceIdQuery = "update configuration set value='"
															+ String.valueOf(lgnDTO.getDeviceId()).replace("'", "''")
															+ "' where key='device_id'";
													ApplicationUtil
															.getInstance()
															.updateQuery(
																	deviceIdQuery,
																	context);

													printLog
															.d("login screen ",
																	"updated apk a build available on server is----> "
																			+ lgnDTO.getApkAvailableVersion());

													// ANALYTIC_DATA is read from the user settings of
													// the id just logged in.
													ApplicationUtil.ANALYTIC_DATA = new UserEntity()
															.getUserSettings(
																	"get_analytic",
																	ApplicationUtil.userId);
													// The security mobile number and security password
													// from the server go into the configuration table
													// with the same quote doubling as device_id.
													String updateSecurityMobileNumber = "update configuration set value='"
															+ String.valueOf(lgnDTO.getSecurityMobileNo()).replace("'", "''")
															+ "' where key='security_mobile_no'";
													ApplicationUtil
															.getInstance()
															.updateQuery(
																	updateSecurityMobileNumber,
																	context);
													String updateSecurityPassword = "update configuration set value='"
															+ String.valueOf(lgnDTO.getSecurityPasswd()).replace("'", "''")
															+ "' where key='security_password'";
													ApplicationUtil
															.getInstance()
															.updateQuery(
																	updateSecurityPassword,
																	context);

													// IS_FIRST yes sends the later post-login routine
													// through syncDataForFirstLogin.
													ApplicationUtil.IS_FIRST = "yes";

													printLog
															.d("login screen ",
																	"update user access token in success deviceID match");
													if (lgnDTO.getToken() != null
															&& !lgnDTO
																	.getToken()
																	.equals("")) {
														ApplicationUtil.accessToken = lgnDTO
																.getToken();
														ed.putString(
																ApplicationConstantBase.LOGIN_TOKEN,
																lgnDTO.getToken())
																.commit();
													}
													MLog.warn("after save login response as its is first login");
													// Course-type sync comes last. workerSucceed and
													// workerFailed run loginsuccessHandler for the
													// worker named talbevel_enrol_course_type.
													startCourseTypeSync(context);
												}
											}
										} else {

											printLog
													.d("login screen ",
															"imei mismatch fot this login");

											imeierrorhandler
													.sendEmptyMessage(0);
										}
									}
								} else {
									loginErrorHandler.sendEmptyMessage(0);

									printLog.d("login screen ", "Login faild");
									printLog.d("login screen ",
											"worng credentials--------->");

								}
							} else {
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									@Override
									public void run() {
										// cant connect Internet
										ApplicationUtil
												.showAlertDialog(
														context,
														ApplicationConstantBase.INTERNET_CONNECTION_STRING)
												.show();
										if (progressDialog != null) {
											progressDialog.dismiss();
										}
										progressDialog = null;
									}
								});
							}
						} catch (Exception ex) {
							// Any exception on the login thread ends in loginexchandler, which
							// dismisses the dialog and shows the application error.
							ex.printStackTrace();
							ApplicationUtil.loggerInfo(ex);
							loginexchandler.sendEmptyMessage(0);
							printLog.d("login screen ",
									"error from screen....." + ex);
						}
					}
				}));

				thread.start();

			} else {
				// When offline at the start, no thread is launched.
				ApplicationUtil.showAlertDialog(getActivity(),
						ApplicationConstantBase.INTERNET_CONNECTION_STRING)
						.show();
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				progressDialog = null;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			errorhandler.sendEmptyMessage(0);
			ApplicationUtil.loggerInfo(ex);
		}

	}

	/**
	 * On a first login with no user logged in yet, clears the files of the
	 * app folder; then recreates the log file and the database.
	 */
	private void deleteDatabaseFiles() {
		UserEntity userEntity = new UserEntity();
		try {
			boolean isLoginAuthority = userEntity.noOfUserLogin();
			if (is_first && isLoginAuthority == false) {
				String path = ApplicationUtil.getInternalStoragePath();
				if (path != null) {
					File dir = new File(path + File.separator + File.separator
							+ ApplicationConstant.FOLDER_NAME + File.separator);

					// Deletes each direct child of the app folder. File.delete does not remove a
					// non-empty subdirectory, so only files and empty folders are removed.
					if (dir.isDirectory()) {
						String[] children = dir.list();
						for (int i = 0; i < children.length; i++) {
							new File(dir, children[i]).delete();
						}
					}
				}
			}

			// This part runs on every call. It makes sure the folder exists, reconfigures the log
			// file, and starts recreating the database on a new thread with isFirst false, so no
			// database handler is notified.
			String path = ApplicationUtil.getInternalStoragePath();

			File logFile = new File(path, File.separator
					+ ApplicationConstant.FOLDER_NAME + File.separator);
			if (!logFile.exists()) {
				logFile.mkdir();
				printLog.d("login screen ", "login dirpath not exist");
			}
			TalbevelLogger mLogger = new TalbevelLogger();
			mLogger.setFileNameContext(ApplicationUtil.getInternalStoragePath()
					+ File.separator + ApplicationConstant.FOLDER_NAME
					+ File.separator + ApplicationConstant.LOG_FILE_NAME,
					context);
			mLogger.getMaxFileSize();
			mLogger.configure();
			MLog.warn("log file created");
			createDatabaseAfterDelete(false);
		} catch (Exception ex) {
			ApplicationUtil.loggerInfo(ex);
		}
	}

	private void checkUserInformation() {
		final Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					UserEntity userEntity = new UserEntity();
					String userId = userEntity.getUserIdFromDB();
					// A missing id, a blank one, or the literal text null means no user is stored.
					// The in-memory name is then cleared, last_logout_username is reset to "0",
					// and lastLoginUserName is set to empty.
					if (userId == null || userId.trim().equals("")
							|| userId.equals("null")) {
						ApplicationUtil.userName = "";

						ContentValues updateConfigMob = new ContentValues();
						updateConfigMob.put("value", "0");
						userEntity.updateConfigurationDataInDB(updateConfigMob,
								"last_logout_username");
						lastLoginUserName = "";
					} else {
						printLog.d("login screen",
								"user exist in DB noting to do");
					}

				} catch (Exception ex) {
					ApplicationUtil.loggerInfo(ex);
				}
			}
		});
		thread.start();
	}

	private void createDatabaseAfterDelete(final boolean isFirst) {
		Thread thread = (new Thread(new Runnable() {
			@Override
			public void run() {
				DBAdapter mDBAdapter = DBAdapter.getDBAdapterInstance(context);
				try {
					printLog.d("create database called",
							" database need to be created again");
					// Creates the database even when one exists, then opens it. SQL and I/O errors
					// are printed, and the country data steps still run.
					mDBAdapter.createDataBase(context);
					DBAdapter.openReadableDB();
					DBAdapter.openWritableDB();
				} catch (SQLException sqle) {
					sqle.printStackTrace();

				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
				// Only isFirst true notifies progressDBHandler; deleteDatabaseFiles, the only
				// caller here, passes false.
				if (isFirst) {
					progressDBHandler.sendEmptyMessage(0);
				}
				CountryDataUtil.setCountryListINDB(context);
				CountryDataUtil.checkNewCountryOnServer(context);
			}
		}));
		thread.start();

	}// end create database

	protected boolean isUserUpdated(String id) {
		UserEntity userEntity = new UserEntity();
		try {
			ArrayList<String> userIds = userEntity.getUserIdsFromDB();
			if (userIds != null && !userIds.isEmpty()) {
				// For a known id, the server's user name replaces the local one in
				// last_logout_username, the user row, ApplicationUtil.userName and updatedUserName
				// before true is returned. An empty list, an unknown id or an exception gives
				// false.
				if (userIds.contains(id)) {
					printLog
							.d("login screen ",
									"update last login in coursefinder high frequency---> "
											+ lgnDTO.getUname()
											+ " ApplicationUtil.userName---> "
											+ ApplicationUtil.userName
											+ " server name---> "
											+ lgnDTO.getUname());
					ContentValues updateConfigMob = new ContentValues();
					updateConfigMob.put("value", lgnDTO.getUname());
					userEntity.updateConfigurationDataInDB(updateConfigMob,
							"last_logout_username");
					ContentValues updateUserName = new ContentValues();
					updateUserName.put("user_name", lgnDTO.getUname());
					ApplicationUtil.getInstance().updateDataInDB("user",
							updateUserName, context, "user_server_id=?", new String[] { id });
					ApplicationUtil.userName = lgnDTO.getUname();
					ApplicationConstantBase.updatedUserName = lgnDTO.getUname();
					return true;
				} else {
					return false;
				}

			} else {
				return false;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	private void updateUserStatus(final String value) {
		Thread thread = new Thread("Thread1") {

			@Override
			public void run() {
				try {
					// Sets the configuration entry named by value to 1 on a background thread. The
					// caller here passes is_email_id_confirmed.
					ContentValues contentValues = new ContentValues();
					contentValues.put("value", 1);
					new UserEntity().updateConfigurationDataInDB(
							contentValues, value);
				} catch (Exception ex) {
					ApplicationUtil.loggerInfo(ex);
					ex.printStackTrace();
				}
			}

		};
		thread.start();
	}

	public AlertDialog showAlertDialog(final Context context, String message) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		// The dialog is not cancelable, so OK is the only way out. OK opens the course list when
		// an access token exists; otherwise it replaces the fragment container with the main
		// screen.
		builder.setCancelable(false);
		builder.setPositiveButton(ApplicationUtil.getApplicatioContext()
						.getResources().getString(R.string.oktext),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						MLog.debug("verify ok clicked in popup");
						if (ApplicationUtil.accessToken !=null && !ApplicationUtil.accessToken.equals("")) {
							ApplicationUtil.openTeacherStudentNavigationFragment(ApplicationUtil.getApplicatioContext(), "TalbevelCourseListActivity",null);
						} else {
							ApplicationUtil.getFragmentManager().beginTransaction().replace(R.id.fragment_container, TalbevelMainActivity.newInstance(TalbevelMainActivity.class.getName(), null)).commit();
						}
					}
				});

		final AlertDialog alertDialog = builder.create();
		// The button colour is set in the show listener because AlertDialog creates its buttons
		// only when it is shown; before that, getButton returns null.
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface arg0) {
				alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
						.setTextColor(
								ApplicationUtil.getApplicatioContext()
										.getResources()
										.getColor(R.color.green_text));
			}
		});
		return alertDialog;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		printLog.d("verification screen",
				" on destroy called of verification screen ");
	}

}
