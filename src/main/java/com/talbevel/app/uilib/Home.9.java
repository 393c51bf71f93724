package com.talbevel.app.uilib;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.update.AppUpdater;
import com.talbevel.app.update.enums.Display;
import com.talbevel.app.update.enums.UpdateFrom;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import java.io.File;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Main navigation activity. Several helpers update the shared static settings in
 * ApplicationConstantBase and ApplicationUtil, so the order in which they run decides which values
 * the views see.
 */
@SuppressWarnings("deprecation")
public class Home extends AppCompatActivity implements ISyncWorkerSubscriber,
		NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface, View.OnTouchListener,
		TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {

	private TalbevelPrintLog printLog = null;
	private String serverUrl ;
	private String is_Update_Done;
	private ImageView imgTalbevelHeader ;
	private RelativeLayout headerRelativeLayout;
	private ImageView unversityLogo;
	NavigationView navigationView;
	View view;
	Toolbar toolbar;
	public TalbevelProgressDialog progressDialog;

	public Logger MLog = Logger.getLogger(Home.class);
	boolean isONHomeScreen ;

	private PendingIntent pi;

	private AlarmManager am;
	IShowCaseViewListener iShowCaseViewListener1;
	private Handler handlerSome;
	private RelativeLayout mainLayoutLogin;
	private Handler launchLoginHandler;
	/**
	 * Written by the worker thread in checkEmailAgreementDone just before
	 * checkEmailAgreementDoneHandler is signalled; that handler reads them.
	 */
	int isEmailIdConfirmed, isTermsAndconditionAccepted;
	private Handler checkEmailAgreementDoneHandler;
	private Context context;
	/**
	 * The quiz and survey flags are checked separately, so both leave alerts can be shown in one
	 * call. Each flag is cleared only by the OK button of its alert.
	 */
	private void hanlderMandatoryModuleAlerts(){
		CustomAnimatedImageButton srNotificationsButtonk = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
		srNotificationsButtonk.setVisibility(View.VISIBLE);
		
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
		int user_id ;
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

		handlerSome = new Handler(new Handler.Callback() {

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
						handlerSome.sendEmptyMessage(0);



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
	

}
