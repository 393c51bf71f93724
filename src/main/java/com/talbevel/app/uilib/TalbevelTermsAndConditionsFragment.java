/*
 * Shows the terms-and-conditions page in a WebView and collects acceptance from a native checkbox
 * or from a page script. On Accept it stores the agreement in shared preferences and the database,
 * requests an "agree" email, and opens the next screen chosen by the application difference key.
 * Creating the view also starts background work: it writes the APK version code, reports device
 * prepared status to the web server, starts the notification service and broadcasts a profile
 * picture refresh. The "send email" link runs the terms email worker on another thread, and the
 * result returns through workerSucceed or workerFailed, which store text in message and post to a
 * Handler that shows the dialog. Sync events are received only between onResume and onPause, and
 * onResume also creates the failure handler.
 */
package com.talbevel.app.uilib;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.background.DeviceInfo;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.sendingservices.SendTermsConditionEmailService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.SyncStripHandler;

/**
 * Implements ISyncWorkerSubscriber so the sync event manager can report the outcome of the terms
 * email worker back to this screen.
 */
public class TalbevelTermsAndConditionsFragment extends TalbevelModuleSearchImplActivity
		implements ISyncWorkerSubscriber {

	/**
	 * Set in onAttach and used by nearly every method and thread below, so none of them may run
	 * before the fragment is attached.
	 */
	Context context;

	/**
	 * Filled by casting the host in onAttach, so any host must implement GetSelected or attaching
	 * throws ClassCastException; onResume reports screen id 40 through it.
	 */
	TalbevelDirectionHelpImplActivity.GetSelected getSelected;
	Toolbar toolbar;

	/**
	 * Loading dialog for the WebView page, shown before the page loads and dismissed when a page
	 * finishes.
	 */
	ProgressDialog mProgress;

	ImageView imgTalbevelHeader;

	/**
	 * Starts false, so pressing Accept shows the checkbox alert until the box or the page script
	 * sets it.
	 */
	private boolean isTermsAndConditionChecked = false;

	CommonWebView termsAndConditionWebView;

	private Bundle bundle;

	/**
	 * Dialog for the email request; it is only non-null while a request is pending, because
	 * dismissLoader clears it.
	 */
	private ProgressDialog progressDialog;
	private Handler progressHandler;
	/**
	 * message is written by the worker callbacks and read later by the handler callbacks that show
	 * it.
	 */
	private String message,fragmnetName;
	private Handler sendEmailFailedHandler;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;

		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
		toolbar = ApplicationUtil.getInstance().getToolBar();

		// The shared toolbar can be absent, so the login header is switched on only when one
		// exists.
		if (toolbar != null) {

			toolbar.findViewById(R.id.login_header).setVisibility(View.VISIBLE);
			toolbar.findViewById(R.id.all_header).setVisibility(View.GONE);

		}

	}

	/**
	 * Wraps the caller's bundle under "parameters" next to the fragment name, so the arguments
	 * bundle itself is never null for instances made here.
	 */
	public static TalbevelTermsAndConditionsFragment newInstance(
			String fragmentName, Bundle bundle) {
		TalbevelTermsAndConditionsFragment fragmentdemo = new TalbevelTermsAndConditionsFragment();
		Bundle bundleNew = new Bundle();
		bundleNew.putString("fragmentname", fragmentName);
		bundleNew.putBundle("parameters", bundle);

		fragmentdemo.setArguments(bundleNew);

		return fragmentdemo;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Keeps this instance and its fields across configuration changes, but the view is still
		// rebuilt, so onCreateView and updateTheData run again.
		setRetainInstance(true);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			bundle = getArguments();
		}
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_talbevel_terms_and_conditions, container, false);

		CheckBox termsAndConditioncheckbox = (CheckBox) view.findViewById(R.id.checkbox);
		termsAndConditioncheckbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Is the view now checked?
				boolean checked = ((CheckBox) v).isChecked();

				if (checked) {
					isTermsAndConditionChecked = true;
				} else {
					isTermsAndConditionChecked = false;
				}
			}
		});

		CustomAnimatedButton acceptButton = (CustomAnimatedButton) view.findViewById(R.id.accept_button);
		CustomAnimatedTextView sendEmailToTermsAndCondition = (CustomAnimatedTextView) view.findViewById(R.id.send_email);

		String sendEmailText = getString(R.string.clickheretext);
		Spannable spanString = new SpannableString(sendEmailText);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
		// The span covers the whole string, from 0 to its length, so the full "click here" text
		// turns green.
		spanString.setSpan(colorSpan,0,sendEmailText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sendEmailToTermsAndCondition.setText(spanString);

		// Picks the Accept button colour. A non-empty theme with difference key other than 4 is
		// parsed directly, so "#FF0000" with key 2 gives a red button. Key 4 always uses
		// mav_end_color when the service URL contains MAVERICKS or the bundle check returns 2 or
		// 3, otherwise light_orange, and it also turns the toolbar white.
		try {
			if(!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty())
			{
				if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4){
					if(ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS) || ApplicationUtil.checkApplicationBundle(context) == 3 || ApplicationUtil.checkApplicationBundle(context) == 2)
					{
						acceptButton.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.mav_end_color));
					}
					else
					{
						acceptButton.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));
					}
					ApplicationUtil.getInstance().getToolBar().setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
				}
				else{
					acceptButton.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
				}
			}
			else{
				if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4){
					if(ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS) || ApplicationUtil.checkApplicationBundle(context) == 3 || ApplicationUtil.checkApplicationBundle(context) == 2)
					{
						acceptButton.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.mav_end_color));
					}
					else
					{
						acceptButton.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));
					}
					ApplicationUtil.getInstance().getToolBar().setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
				}
				else{
					acceptButton.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
				}
			}
		}catch (Exception el){
			// If parsing the theme throws, for example on a badly formed colour string, the same
			// fallback as the empty-theme case applies.
			ApplicationUtil.loggerInfo(el);

			if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4){
				if(ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS) || ApplicationUtil.checkApplicationBundle(context) == 3 || ApplicationUtil.checkApplicationBundle(context) == 2)
				{
					acceptButton.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.mav_end_color));
				}
				else
				{
					acceptButton.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));
				}
				ApplicationUtil.getInstance().getToolBar().setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
			}
			else{
				acceptButton.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
			}
		}



		sendEmailToTermsAndCondition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is shown before the worker thread starts and is closed only when a
				// worker callback posts to one of the handlers.
				progressDialog = ProgressDialog.show(context, "", ApplicationUtil.getApplicatioContext().getResources().getString(R.string.send_terms_progress));
				sendEmailToUser("email");
			}
		});

		acceptButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isTermsAndConditionChecked) {

					// The agreement flag goes to the login preferences synchronously before
					// navigation, so the next screens can read it at once.
					SharedPreferences prefrences = context
							.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF,
									Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = prefrences.edit();

					MLog.warn("trace--"+"acceptButton.setOnClickListener");

					edit.putBoolean(ApplicationConstantBase.AGREEMENT_DONE_SET,
							true).apply();
					edit.commit();


					// Runs the same email worker with module type "agree" on a background thread,
					// so navigation does not wait for it.
					sendEmailToUser("agree");

					// Key 2 follows the login-flow preference steps; the other keys turn on the
					// help guide and open a list screen. For example, key 5 opens
					// TalbevelCourseTeacherMergedListFragment, and key 1 opens either merged list
					// depending on the package check.
					if(ApplicationUtil.checkApplicationDifferenceKey(context) == 2){
						MLog.warn("trace--"+ApplicationUtil.checkApplicationDifferenceKey(context));
						ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
						Bundle bundle = new Bundle();
						bundle.putBoolean("FIRST_LOGIN", true);
						dynamicNextScreenNavigation(bundle);
					}else {
						MLog.warn("trace--"+ApplicationUtil.checkApplicationDifferenceKey(context));
						ApplicationConstantBase.setHelpGuidePref(context,true);
						ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
						Bundle bundle = new Bundle();
						bundle.putBoolean("FIRST_LOGIN", true);

						if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3){
							MLog.warn("trace--" + "TalbevelDashBoardNavigator");
							ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelDashBoardNavigator", bundle);
						}else if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4){
							ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidsCourseListFragment", bundle);
						}else if(ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
							ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseTeacherMergedListFragment", bundle);
						}else{
							if (ApplicationUtil.checkApplicationPackage(context)) {
								ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseTeacherMergedListFragment", bundle);
							} else {
								ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseMergedListFragment", bundle);
							}
						}

					}

					// Marks acceptance in the configuration table on a background thread after
					// navigation has already been requested.
					updateDataInDB();

				} else {
					// Accept does nothing but show this alert while the flag is false.
					ApplicationUtil.showAlertDialog(context, ApplicationUtil.getApplicatioContext().getResources().getString(R.string.accpetcheckboxtext)).show();
				}
			}
		});

		final String urlNew = ApplicationConstantBase.assetsurl+ "terms_conditions.html";

		termsAndConditionWebView = (CommonWebView) view.findViewById(R.id.terms_and_condition_webView);
		termsAndConditionWebView.setScrollbarFadingEnabled(true);
		MyWebChromeClient webClient = new MyWebChromeClient();
		termsAndConditionWebView.setWebChromeClient(webClient);
		termsAndConditionWebView.getSettings().setDomStorageEnabled(true);
		// Shown before loadUrl; onPageFinished closes it, and the isShowing check lets later page
		// loads pass without error.
		mProgress = ProgressDialog.show(TalbevelTermsAndConditionsFragment.this.getContext(), "", getResources().getString(R.string.term_info));

		termsAndConditionWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link is loaded inside this same WebView, and returning true stops the
				// system from handling the URL itself.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (mProgress.isShowing()) {
					mProgress.dismiss();
				}

			}
		});

		// clearCache(true) also removes disk-cached files, so the terms page is read again from
		// the assets URL each time.
		termsAndConditionWebView.clearCache(true);
		termsAndConditionWebView.clearHistory();
		termsAndConditionWebView.getSettings().setJavaScriptEnabled(true);
		termsAndConditionWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Page scripts reach this bridge as window.TalbevelTermsAndConditionsFragment. Its
		// isCheckBoxChecked writes the same flag as the native checkbox, so whichever one changed
		// last decides whether Accept proceeds.
		termsAndConditionWebView.addJavascriptInterface(new TermsAndConditionJavaScriptInterface(getActivity()),"TalbevelTermsAndConditionsFragment");
		termsAndConditionWebView.loadUrl(urlNew);

		// message Handler for the ui thread
		progressHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				dismissLoader();
				showAlerDialog(context,message);
				return false;
			}
		});

		// Runs on every view creation, so the service start, device-info thread and broadcast
		// repeat if the view is rebuilt.
		updateTheData();

		return view;
	}

	/**
	 * Sets the global sync flags before starting BGNotificationService, so the service sees them.
	 * The Messenger wraps the SyncStripHandler for the home instance, so the service can send sync
	 * progress back to that screen.
	 */
	public  void updateTheData(){

		ApplicationConstantBase.isRegularSyc = true;

		updateapkVersion();

		ApplicationConstantBase.COURSE_SYNC_FLAG = true;

		ApplicationUtil.IS_FIRST = "yes";

		Intent intent = new Intent(context, BGNotificationService.class);

		// Create a new Messenger for the communication back
		// From the Service to the Activity

		SyncStripHandler handler = SyncStripHandler
				.getSyncStripHandler(ApplicationUtil.getHomeInstance());
		Messenger messenger = new Messenger(handler);

		intent.putExtra("SYNC_STRIP_MESSANGER", messenger);

		context.startService(intent);

		new Thread(new DeviceInfo(context, "first")).start();

		Intent i = new Intent("com.refresh.profilePic");
		i.setAction("com.refresh.profilePic");
		LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).sendBroadcast(i);
	}

	/**
	 * Reads this app's own versionCode; if the package lookup throws NameNotFoundException the
	 * version is logged and nothing is written.
	 */
	protected  void updateapkVersion() {
		int apkVersionCode = 0;
		PackageManager pkmng;
		try {
			pkmng = context.getPackageManager();
			PackageInfo info = pkmng.getPackageInfo(context.getPackageName(), 0);
			apkVersionCode = info.versionCode;
			updateVersion(apkVersionCode);

		} catch (PackageManager.NameNotFoundException e) {

			printLog.exception(e);
		}
	}

	/**
	 * On a background thread this stores the version under key='version', marks the device and web
	 * as active, and sends prepared status "2" to the server. Only a reply of exactly "1"
	 * (ignoring case) clears device_prepare_issync for the current user; a null or any other reply
	 * leaves it unchanged.
	 */
	private  void updateVersion(final int apkVersionCode) {
		new Thread("Thread1") {
			public void run() {
				try {

					ContentValues values = new ContentValues();
					values.put("value", Integer.valueOf(apkVersionCode));

					ApplicationUtil.getInstance().updateDataInDB("configuration", values,context, " key='version'" , null);

					UserEntity mEntity = new UserEntity();

					ContentValues values1 = new ContentValues();

					values1.put("value", "yes");

					// Failures in the two active-flag updates are caught here, so the server
					// report below still runs.
					try {
						mEntity.updateConfigurationDataInDB(values1,"is_user_active_device");
						mEntity.updateConfigurationDataInDB(values1,"is_user_active_web");
					}catch (Exception e){
						e.printStackTrace();
					}

					LoginDTO bean = new LoginDTO();

					bean.setUserid(ApplicationUtil.userId);
					// One timestamp is used for both the bean and the local device token so they
					// agree; the server timestamp is read separately and can differ.
					long timeStamp = ApplicationUtil.getCurrentUnixTime();

					bean.setTimeStamp(timeStamp);

					bean.setLocalDeviceToken(ApplicationUtil.getDeviceLocalToken(timeStamp, context));

					bean.setDevicePreaparedStatus("2");

					String timeStampServer = ApplicationUtil.getCurrentUnixTime()+ "";

					String responseMsgArray = ApplicationUtil.getInstance().getWebServer().updateDevicePreparedStatus(bean, timeStampServer);

					if(responseMsgArray!=null) {

						System.out.println("send device service wizard response msg is ----> " + responseMsgArray);

						if(responseMsgArray.equalsIgnoreCase("1"))
						{
							// Update db
							System.out.println("send device service wizard is now updated in database");

							ContentValues value = new ContentValues();
							value.put("device_prepare_issync", "n");

							ApplicationUtil.getInstance().updateUserProfile("user",  value, context,
									"user_server_id='"+ApplicationUtil.userId+"'", null);
						}
						else
						{
							System.out.println("send device service wizard is in else");
						}
					}

				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}.start();
	}


	/**
	 * Clearing the field after dismissing makes a second callback a no-op instead of acting on a
	 * closed dialog.
	 */
	private void dismissLoader() {
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void workerSucceed(ISyncWorkerService iSyncWorkerService) {
		// Only the terms email worker is handled; results from other workers passing through the
		// same event manager are ignored.
		if (iSyncWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.SEND_EMAIL_TERMSCONDITION_SERVER)) {
			message = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.email_send_sucessfully);
			progressHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void workerFailed(ISyncWorkerService iSyncWorkerService) {
		if (iSyncWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.SEND_EMAIL_TERMSCONDITION_SERVER)) {
			message = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.email_send_failed);
			// This handler is created in onResume, so a failure callback relies on onResume having
			// run, which subscription in onResume also ensures.
			sendEmailFailedHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void startWorker(ISyncWorkerService iSyncWorkerService, boolean b) {
	}

	/**
	 * The dialog cannot be cancelled and its OK button only closes it. Button -1 is
	 * BUTTON_POSITIVE, coloured in onShow because getButton returns null until the dialog is
	 * shown.
	 */
	private void showAlerDialog(Context context,String message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton(getString(R.string.ok_string),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
		final AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				alertDialog.getButton(-1).setTextColor(context.getResources().getColor(R.color.color_green));
			}
		});
		alertDialog.show();
	}

	class MyWebChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
								 final JsResult result) {

			// Confirming at once and returning true means page alert() calls never show a dialog
			// and the script continues immediately.
			result.confirm();
			return true;
		}


		//Configuring WebView refresh to normal state once execution is completed in WebView
		@Override
		public void onProgressChanged(WebView view, int progress) {
			super.onProgressChanged(view, progress);
			if (view != null) {
				view.invalidate();
			}
		}

	}

	//Bridge between the JavaScript in the terms page and native android code
	public class TermsAndConditionJavaScriptInterface {

		Context mContext;

		//initializing context
		TermsAndConditionJavaScriptInterface(Context context) {
			mContext = context;
		}

		//Shows the terms and conditions alert when called from javascript in html
		@JavascriptInterface
		public void alertMessage() {
			// JavascriptInterface methods are called on a WebView background thread, so the dialog
			// must be built and shown on the UI thread.
			getActivity().runOnUiThread(new Runnable() {
				@Override public void run() {
					AlertDialog alertDialog = new AlertDialog.Builder(mContext).setCancelable(false).setMessage(mContext.getString(R.string.terms_and_condition_alert_dialog))
							.setPositiveButton(mContext.getString(R.string.ok_string), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

								}
							}).create();
					alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
						@Override
						public void onShow(DialogInterface dialog) {
							alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(R.color.color_green));
						}
					});
					alertDialog.show();
				}
			});

		}

		@JavascriptInterface
		public void sendEmail() {
		}

		@JavascriptInterface
		public void accepted() {
		}


		@JavascriptInterface
		public void isCheckBoxChecked(boolean checked) {
			isTermsAndConditionChecked = checked;
		}
	}

	/**
	 * Gets the SendTermsConditionEmailService instance from the sync manager, gives it the context
	 * and module type ("email" from the link, "agree" from Accept), prepares its input, then fires
	 * the start event. All of this runs off the UI thread, and any exception is only logged.
	 */
	private void sendEmailToUser(final String moduleType) {
		new Thread("Thread1") {
			public void run() {
				try {
					INetworkService server = SyncManager
							.getSyncManagerInstance().getSyncInstance(
									SendTermsConditionEmailService.class);
					if (server != null) {
						server.setContext(context);
						server.setModuleType(moduleType);
						server.setInput();
					}
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventStartNetworkService(server);

				} catch (Exception exp) {
					ApplicationUtil.loggerInfo(exp);
				}
			}
		}.start();
	}

	/**
	 * Writes value 1 under is_terms_and_condition_accepted and clears the back flag that
	 * onBackPressedFragment sets to true.
	 */
	public void updateDataInDB() {
		new Thread("Thread1") {
			public void run() {
				try {
					ContentValues values = new ContentValues();
					values.put("value", Integer.valueOf(1));

					ApplicationUtil.TALBEVEL_TERMS_AND_CONDITIONS_BACK = false;

					new UserEntity().updateConfigurationDataInDB(values, "is_terms_and_condition_accepted");
				} catch (Exception e) {
					try {
						e.printStackTrace();
					} catch (Exception exp) {
						ApplicationUtil.loggerInfo(exp);
					}
				}
			}
		}.start();
	}

	/**
	 * Returns to the profile edit screen for the difference key: 3 opens the parent screen, 4 the
	 * kids screen, and any other key the general screen. It returns false after opening that
	 * screen.
	 */
	@Override
	public boolean onBackPressedFragment() {

		ApplicationUtil.isProfleEditFirstTime=true;

		ApplicationUtil.TALBEVEL_TERMS_AND_CONDITIONS_BACK = true;

		// With newInstance the arguments are always set, so bundle holds the wrapper with
		// "fragmentname" and "parameters" and this branch runs. The else branch builds a new
		// bundle with a Login marker, "login_back" for key 4 and "login" otherwise.
		if(bundle != null){
			MLog.warn("trace--" + bundle);
			if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3){
				ApplicationUtil.openClassFinish(context,"TalbevelParentProfileEdit", bundle);
			}else if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
				ApplicationUtil.openClassFinish(context, "TalbevelKidsProfileEdit", bundle);
			}else{
				ApplicationUtil.openClassFinish(context,"TalbevelProfileEdit", bundle);
			}
		}else{
			Bundle back_one = new Bundle();
			if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3){
				back_one.putString("Login","login");
				ApplicationUtil.openClassFinish(context,"TalbevelParentProfileEdit",back_one);
			}else if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
				back_one.putString("Login","login_back");
				ApplicationUtil.openClassFinish(context, "TalbevelKidsProfileEdit",back_one);
			}else {
				back_one.putString("Login","login");
				ApplicationUtil.openClassFinish(context, "TalbevelProfileEdit",back_one);
			}

		}

		return false;
	}

	@Override
	public void onResume() {
		super.onResume();

		sendAnalyticsData("Talbevel Terms & Conditions");
		if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4){
			// currentClassName points back to the profile edit screen the back action opens for
			// key 4 and for the other keys.
			currentClassName = TalbevelKidsProfileEdit.class.getName();
		}else{
			currentClassName = TalbevelProfileEdit.class.getName();
		}

		getSelected.getSelectedFragmentName(40,false);
		// Subscribing here and unsubscribing in onPause means email results are handled only while
		// the screen is in the foreground.
		SyncEventManager.getSyncEventManagerInstance()
				.subscribeToSyncWorkerEvent(this);

		sendEmailFailedHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				dismissLoader();
				showAlerDialog(context,message);
				return false;
			}
		});

		// The toolbar or its title view may be missing, so setting the title is guarded and
		// failures are only logged.
		try {
			SimpleAlphaAnimatedTextView textView = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
			textView.setText(context.getString(R.string.terms_string));
		} catch(Exception exp) {
			ApplicationUtil.loggerInfo(exp);
		}

	}

	@Override
	public void onPause() {
		super.onPause();

		// Results that arrive after this point are not handled here, so a pending email dialog is
		// not closed by them.
		SyncEventManager.getSyncEventManagerInstance()
				.unSubscribeFromSyncWorkerEvent(this);
	}

	/**
	 * Opens the first login-flow step not yet finished, checked in the order social, welcome,
	 * sponsor, where a stored value of 2 means finished. A missing preference defaults to 1, so a
	 * fresh install opens the social media screen. With social 2 and welcome 1 the welcome screen
	 * opens, and when all three are 2 SessionFormatCourse opens.
	 */
	private void dynamicNextScreenNavigation(Bundle back_one) {

		int Sponsor_PREF_VALUE = 1;

		SharedPreferences loginPrefrences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_FLOW_DATA, Context.MODE_PRIVATE);
		loginPrefrences.getInt(ApplicationConstantBase.TERMS_CONDITION_PREF_VALUE, 1);
		final int SocialPrefs = loginPrefrences.getInt(ApplicationConstantBase.SOCIAL_PREF_VALUE, 1);
		final int Welcome_Prefs = loginPrefrences.getInt(ApplicationConstantBase.WELCOME_PREF_VALUE, 1);
		Sponsor_PREF_VALUE = loginPrefrences.getInt(ApplicationConstantBase.SPONSOR_PREF_VALUE, 1);

		if (SocialPrefs != 2){
			ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
			Bundle bundle = new Bundle();
			bundle.putBoolean("FIRST_LOGIN", true);
			ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSocialMediaFragment", back_one);
		}else if (Welcome_Prefs != 2){
			ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceWelcomeFragment", null);
		}else if (Sponsor_PREF_VALUE != 2){
			Bundle params = new Bundle();
			params.putString("FROM_WELCOME", "YES");
			params.putString("previousfragment","Welcome Screen");
			// The sponsor list gets the welcome-origin markers here, but only the social step
			// receives the bundle passed in.
			ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceSponsorList", params);
		}else {
			ApplicationUtil.openTeacherStudentNavigationFragment(context, "SessionFormatCourse", null);
		}
	}
}
