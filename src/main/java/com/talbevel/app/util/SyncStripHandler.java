/*
 * Shows and clears one warning strip (a Material Snackbar) on the Home screen in response to sync
 * messages delivered to this Handler. handleMessage maps each message code either to a strip text
 * or to dismissing the current strip. displaySnackForSyncSummary builds a strip whose action reads
 * the user's account state on a worker thread and then navigates. displaySnackBarWithBottomMargin
 * builds a strip whose action starts or restarts the background sync service. The snackbar lives
 * in a static field, so all instances share one strip reference, and getSyncStripHandler caches
 * one instance per Home activity.
 */
package com.talbevel.app.util;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelSyncSummary;
import com.talbevel.app.uilib.R;

import org.apache.log4j.Logger;

/**
 * The implicit no-argument Handler constructor binds to the Looper of the creating thread, so
 * messages sent to this handler, including those arriving through the Messenger built in
 * StartSyncService, run on that thread.
 */
public class SyncStripHandler extends Handler {
	
	private Logger MLog;
	private Home mActivity = null;
	CoordinatorLayout drawer_layout;
	/**
	 * Static, so it outlives any single handler instance; every display method overwrites it and
	 * the dismiss paths set it back to null.
	 */
	static Snackbar snackbar; 
	/**
	 * Cached instance returned by getSyncStripHandler; StartSyncService also wraps this field, not
	 * necessarily this, in the Messenger it hands to the service.
	 */
	private static SyncStripHandler localInstance = null;
	/**
	 * Last id passed to selectedFragment; handleMessage and displaySnackForSyncSummary compare it
	 * against fixed ids to skip the strip or swap its text.
	 */
	int selectedFragmentGlobal=0;
	/**
	 * Points into the last strip built by displaySnackForSyncSummary, so selectedFragment can
	 * reset its text after that strip is dismissed or replaced.
	 */
	TextView textViewText;
	TextView actionView;
	CustomAnimatedImageViewLayout closeStrip; 
	/**
	 * Created in displaySnackForSyncSummary; the worker thread in checkEmailAgreementDone posts
	 * its result here, so that thread may only start after a summary strip has been built.
	 */
	private Handler checkEmailAgreementDoneHandler;
	/**
	 * Written by the worker thread; the callback adds isFromUpdate only when it equals "1".
	 */
	private String is_Update_Done;
	
	/**
	 * Both flags are written by the worker thread just before it posts message 0, and the callback
	 * reads them to choose a screen.
	 */
	private int isEmailIdConfirmed = 0;
	private int isTermsAndconditionAccepted = 0;
	

	public SyncStripHandler(Home acivity) {
		this.mActivity=acivity;
		initializeLogger();
	}
	/**
	 * Replaces the cache only when the Home differs by hashCode. Example: call with Home A creates
	 * X, a second call with A returns X, and a call with Home B builds a new instance whose
	 * selected fragment id starts at 0; the static strip carries over.
	 */
	public static SyncStripHandler getSyncStripHandler(Home acivity){

		if(localInstance == null){
			localInstance = new SyncStripHandler(acivity);
		}else{
			if(localInstance.mActivity != null && localInstance.mActivity.hashCode()!=acivity.hashCode()){
				localInstance = new SyncStripHandler(acivity);
			}
		}
		return localInstance;
	}

	public void initializeLogger() {
		MLog = Logger.getLogger(SyncStripHandler.class);

	}
	/**
	 * For the listed ids the shared strip is dismissed and cleared. Then, if a summary strip was
	 * built before and the id is not 38, its action is shown again and its text is reset to the
	 * default sync text. Example: id 38 leaves both views untouched.
	 */
	public void selectedFragment(int fragmentId) {
		this.selectedFragmentGlobal=fragmentId;
		if(selectedFragmentGlobal==40 || selectedFragmentGlobal==44 || 
		   selectedFragmentGlobal==28 || selectedFragmentGlobal==21 || 
		   selectedFragmentGlobal==47 || selectedFragmentGlobal==7 || 
		   selectedFragmentGlobal==38 || selectedFragmentGlobal==157) {
			if (snackbar!=null) {
			   snackbar.dismiss();
			}
			snackbar=null;
		}
		if(actionView!=null && textViewText!=null) {
			if(selectedFragmentGlobal!=38) {
			   actionView.setVisibility(View.VISIBLE);
			   textViewText.setText(ApplicationUtil.getApplicatioContext().getString(R.string.sync_from_strip));
			}
		}
	}
	

	/**
	 * Does nothing before an activity is attached; any exception is logged and swallowed, so a bad
	 * view lookup never escapes to the Looper.
	 */
	public void handleMessage(Message msg) {
		if(mActivity==null)
			return;
		try {
			switch (msg.what) {
			// Code 1 shows the summary strip unless fragment 40 is selected.
			case 1:
				MLog.warn(" Sync Strip Handler Sync is in Progress");
				String message=ApplicationUtil.getApplicatioContext().getString(R.string.sync_from_strip);
				if(selectedFragmentGlobal!=40) {
				   displaySnackForSyncSummary(message,0,0);
				}
				break;


			// Codes 2 to 6 each show the same sync-button strip and differ only in the string
			// resource.
			case 3:
				displaySnackBarWithBottomMargin(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.sync_due_thirty_min_with_internet), 0, 2);
				MLog.warn("Msg after 7.30 hrs event fired when internet is there to Sync Strip Handler");
				break;
			case 4:
				displaySnackBarWithBottomMargin(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.sync_due_thirty_min_without_internet), 0, 2);
				MLog.warn("Msg after 7.30 hrs event fired when internet is not there to Sync Strip Handler");
				break;

			case 2:
				displaySnackBarWithBottomMargin(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.sync_due_for_more_than_eight_hour), 0, 2);
				MLog.warn("Msg after 8 hrs event fired to Sync Strip Handler");
				break;

			case 5:
				displaySnackBarWithBottomMargin(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.sync_due_for_more_than_eight_hour_with_internet), 0, 2);
				MLog.warn("Msg after 8hrs  fired when internet is there to Sync Strip Handler");
				break;
			case 6:
				displaySnackBarWithBottomMargin(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.sync_from_strip_offline_activity), 0, 2);
				MLog.warn("Sync Handlers for offline Activity msg");
				break;
			// Codes 7, 8 and 11 all end with no strip shown and the static reference cleared.
			case 7:
				if (snackbar!=null) {
					snackbar.dismiss();
					snackbar=null;
				}
				MLog.warn("Sync Succeed event fired to Sync Strip Handler");
				break;
			case 8:
				if (snackbar!=null) {
					snackbar.dismiss();
					snackbar=null;
				}
				MLog.warn("Sync running event fired to Sync Strip Handler");
				break;
			case 11:
				if (snackbar!=null) {
					snackbar.dismiss();
				}
				snackbar=null;
				break;

			default:
				MLog.warn("Wrong msg");
			}
		}catch(Exception ex) {

			ApplicationUtil.loggerInfo(ex);
		}
	}


	// Shows the sync strip with a link to the sync summary
	public void displaySnackForSyncSummary(String message,int duration,int position){
		 if(snackbar!=null){
		   snackbar.dismiss();
		   snackbar=null;
		 }

		 // The container is looked up on every call and must be a CoordinatorLayout, or the cast
		 // throws.
		 drawer_layout = (CoordinatorLayout) mActivity.findViewById(R.id.frame_relative);

		 // LENGTH_INDEFINITE keeps the strip visible until a dismiss call, whatever duration is
		 // passed in.
		 snackbar = Snackbar.make(drawer_layout ,message,Snackbar.LENGTH_INDEFINITE);
		 int height;
		 int width;
		 DisplayMetrics metrics = new DisplayMetrics();

		 ApplicationUtil.getHomeInstance().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		 height = metrics.heightPixels;
		 width = metrics.widthPixels; 
		 {	     //custom snack bar
			 // A minimum width equal to the screen width in pixels makes the strip span the full
			 // display.
			 snackbar.getView().setMinimumWidth(width);
			 textViewText = (TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
			 textViewText.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.warning_alert_text_color));
			 textViewText.setPadding(40, 0, 60, 0);
			 // One line only, so longer texts are cut to a single row here, unlike the two lines
			 // allowed in displaySnackBarWithBottomMargin.
			 textViewText.setMaxLines(1);

			 snackbar.getView().setBackground(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.warning_background));


		 	/*for the warning message, only option is to open the settings*/
		 	textViewText.setOnClickListener(new View.OnClickListener() {
	             public void onClick(View v) {
	            	 if(!ApplicationUtil.checkInternetConn(mActivity)){ // if internet connection is not there then only show the settings 
	            		 Intent intent = new Intent( android.provider.Settings.ACTION_SETTINGS );
	            		 // NEW_TASK is needed because the settings screen is started from the
	            		 // application context, not from an activity.
	            		 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            		 ApplicationUtil.getApplicatioContext().startActivity(intent); 
	            	 }
	             }
	         });

			 /*TextView sync summary button - text, visibility  */
		 	actionView = (TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action);
			 actionView.setVisibility(View.VISIBLE);
			 actionView.setText(mActivity.getString(R.string.syncsummaryheading));	  
			 // On fragment 38 the text changes and the summary action is hidden, so this strip has
			 // no navigation.
			 if(selectedFragmentGlobal==38){
			    textViewText.setText(ApplicationUtil.getApplicatioContext().getString(R.string.sync_from_strip_sync_pro));
			    actionView.setVisibility(View.GONE);
			 }

			 // 0: user is known, open profile, terms or sync summary; otherwise open the login screen
			 checkEmailAgreementDoneHandler = new Handler(new Callback() {

					@Override
					public boolean handleMessage(Message msg) {
						if(msg.what==0){
							Bundle mbundle = new Bundle();
							mbundle.putString("Login", "login");
							// A null or empty status, or any value other than "1", leaves
							// isFromUpdate out of the bundle.
							if(is_Update_Done != null && !is_Update_Done.equals("") && is_Update_Done.equals("1")){
								mbundle.putString("isFromUpdate", "true");
								}
							// Unconfirmed email goes to a profile edit screen chosen by the
							// difference key, confirmed email without accepted terms goes to the
							// terms screen, and anything else opens the sync summary and dismisses
							// the strip without clearing the reference.
							if (isEmailIdConfirmed == 0) {

								ApplicationUtil.isProfleEditFirstTime = true;

								if(ApplicationUtil.checkApplicationDifferenceKey(mActivity)==4){
									ApplicationUtil.openClassFinish(mActivity,"TalbevelKidsProfileEdit",mbundle);
								}else if(ApplicationUtil.checkApplicationDifferenceKey(mActivity)==3){
									ApplicationUtil.openClassFinish(mActivity,"TalbevelParentProfileEdit",mbundle);
								}else{
									ApplicationUtil.openClassFinish(mActivity,"TalbevelProfileEdit",mbundle);
								}
							} else if (isEmailIdConfirmed == 1 && isTermsAndconditionAccepted == 0) {
								ApplicationUtil.openClassFinish(mActivity, "TalbevelTermsAndConditionsFragment",mbundle);
							}else{
								ApplicationUtil.openClass(TalbevelSyncSummary.newInstance(TalbevelSyncSummary.class.getName(), null), mActivity);		
								MLog.warn("Sync started going to sync summary");
								 if(snackbar!=null){
									 snackbar.dismiss();
								}

							}

						}else {
							// Any non-zero code means no server id was found, so a login screen is
							// picked from the difference key and, for keys 4 and 5, the bundle
							// value.
							if(ApplicationUtil.checkApplicationDifferenceKey(mActivity)==1){
								ApplicationUtil.openTeacherStudentNavigationFragment(mActivity, "TalbevelLoginScreenFragment",null);
							}else if(ApplicationUtil.checkApplicationDifferenceKey(mActivity)==4){
								if(ApplicationUtil.checkApplicationBundle(mActivity)==2){
									ApplicationUtil.openTeacherStudentNavigationFragment(mActivity, "TalbevelEdcoachLoginFragment",null);
								}else{
									ApplicationUtil.openTeacherStudentNavigationFragment(mActivity, "TalbevelKidLoginScreenFragment",null);
								}

							}else if(ApplicationUtil.checkApplicationDifferenceKey(mActivity)==5){

								if(ApplicationUtil.checkApplicationBundle(mActivity)==3 || ApplicationUtil.checkApplicationBundle(mActivity)==2){
									ApplicationUtil.openTeacherStudentNavigationFragment(mActivity, "TalbevelEdcoachTeacherLoginFragment",null);
								}else{
									ApplicationUtil.openTeacherStudentNavigationFragment(mActivity, "TalbevelTeacherKidLoginScreenFragment",null);
								}
							}else{
								ApplicationUtil.openTeacherStudentNavigationFragment(mActivity, "TalbevelConfernenceLoginFragment",null);
							}

						}
						return false;
					}
				});

			 actionView.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					checkEmailAgreementDone();
				 }
			 });

			 View view = snackbar.getView();
			 CoordinatorLayout.LayoutParams params =(CoordinatorLayout.LayoutParams)view.getLayoutParams();
			 // Shrinks left and right margins by 20 px and the bottom by 2; with zero margins this
			 // gives -20, 0, -20, -2, which together with the negative padding pushes the strip
			 // past the screen edges.
			 params.setMargins(params.leftMargin-20, params.topMargin, params.rightMargin-20, (params.bottomMargin)-2); //left, top, right, bottom
			 ((Snackbar.SnackbarLayout)snackbar.getView()).setPadding(-10, 0, -10, 0);
			 view.setLayoutParams(params);
			 snackbar.show();
		 }
	}

	/**
	 * Unlike displaySnackForSyncSummary, it does not dismiss the current strip first; it only
	 * replaces the static reference.
	 */
	public void displaySnackBarWithBottomMargin(String message,int duration,int position){
		// The container comes from the Home instance held by ApplicationUtil, while the metrics
		// below come from mActivity.
		drawer_layout = (CoordinatorLayout) ApplicationUtil.getHomeInstance().findViewById(R.id.frame_relative);
		snackbar = Snackbar.make(drawer_layout ,message,Snackbar.LENGTH_INDEFINITE);
		int height;
		int width;
		DisplayMetrics metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		height = metrics.heightPixels;
		width = metrics.widthPixels; 

		{

			snackbar.getView().setMinimumWidth(width);
			TextView textCustom=null;
			textCustom = (TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
			textCustom.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.warning_alert_text_color));
			textCustom.setPadding(40, 0, 40, 0);
			textCustom.setMaxLines(2);
			snackbar.getView().setBackground(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.warning_background));

			textCustom.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// check internet connection is present or not
					if(!ApplicationUtil.checkInternetConn(ApplicationUtil.getApplicatioContext())){
						Intent intent = new Intent( android.provider.Settings.ACTION_SETTINGS );
						mActivity.startActivity(intent); 
					}
				}
			});	

			// This local shadows the field, so selectedFragment never changes this strip's sync
			// icon.
			TextView  actionView = (TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action);
			actionView.setVisibility(View.VISIBLE);
			actionView.setBackgroundDrawable(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.sync_icon_strip));
			// The action becomes a fixed 50 by 50 px sync icon instead of a text button.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(50, 50);
			lp.leftMargin=-20;
			lp.topMargin=20;
			lp.rightMargin=30;
			actionView.setLayoutParams(lp);
			actionView.setPadding(20, 20, 20, 20);

			actionView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sync is requested first; the strip is then dismissed but the static
					// reference stays set.
					StartSyncService();

					if(snackbar!=null){
						snackbar.dismiss();
					}
					MLog.warn("Sync started from Sync Strip sync button clicked");
				}
			});
			if(snackbar !=null){
			
    	    	View view = snackbar.getView();
    	    	CoordinatorLayout.LayoutParams params =(CoordinatorLayout.LayoutParams)view.getLayoutParams();
    	    	params.setMargins(params.leftMargin-20, params.topMargin, params.rightMargin-20, (params.bottomMargin)-2); //left, top, right, bottom
                ((Snackbar.SnackbarLayout)snackbar.getView()).setPadding(-10, 0, -10, 0);
                view.setLayoutParams(params);
    	    	snackbar.show();
			}

		}
	}

	/**
	 * Three cases: if any sync flag is already set it only logs; if the service is running it sets
	 * the start flags and restarts the service; otherwise it sets the same flags and starts the
	 * service.
	 */
	private void StartSyncService(){
		String MPP_SYNC_SERVICE_NAME = "com.talbevel.app.background.BGNotificationService";

		if(ApplicationConstantBase.COURSE_SYNC_FLAG || ApplicationConstantBase.FILE_SYNC_FLAG || ApplicationConstantBase.IMAGE_SYNC_FLAG || ApplicationConstantBase.SYNC_FLAG) { // if sync is already running		
			/*SYNC in progress, wait until SYNC completes.*/
			MLog.warn("Sync already running and user is able to view sync button");

		}else if(ApplicationUtil.isMyServiceRunning(mActivity.getBaseContext(), MPP_SYNC_SERVICE_NAME)) {// service is running, restart it
			ApplicationConstantBase.START_SYNC_FLAG = true; 
			ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
			ApplicationConstantBase.isRegularSyc = true;

			// The service receives, under the SYNC_STRIP_MESSANGER extra, a Messenger aimed at the
			// cached instance, so anything sent through it reaches that instance's handleMessage.
			Messenger messenger = new Messenger(localInstance);  
			final Intent intent = new Intent(ApplicationUtil.getApplicatioContext(), BGNotificationService.class);
			intent.putExtra("SYNC_STRIP_MESSANGER", messenger);

			// Stopping before starting makes the running service restart with this intent and the
			// flags just set.
			mActivity.stopService(intent);
			mActivity.startService(intent);	
			MLog.warn("Sync Started from Sunc strip Sync Now Button");
		}else{// Nothing running at this time, start SYNC service
			ApplicationConstantBase.START_SYNC_FLAG = true; 
			ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
			ApplicationConstantBase.isRegularSyc = true;

			Messenger messenger = new Messenger(localInstance);  
			final Intent intent = new Intent(ApplicationUtil.getApplicatioContext(), BGNotificationService.class);
			intent.putExtra("SYNC_STRIP_MESSANGER", messenger);

			ApplicationUtil.getApplicatioContext().startService(intent);
			MLog.warn("Sync Started from Sunc strip Sync Now Button");
		}

	
	}
		      
/**
 * Reads the user's server id and configuration on a new thread, then posts 0 to the strip callback
 * when a server id exists, or 1 when it is null or empty.
 */
private void checkEmailAgreementDone(){
	
	new Thread(new Runnable() {
		
		@Override
		public void run() {
			try{
			UserEntity userEntityInstance = new UserEntity();
			String getUserServerId = userEntityInstance.getUserData("user_server_id");
			
			try{
	    		// A failure here is logged and the check continues with is_Update_Done unchanged.
	    		is_Update_Done = userEntityInstance.getConfigurationInfo("build_update_status");
	    		}catch (Exception e) {
	    			e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
		   if (getUserServerId != null && !getUserServerId.equals("")) {
			   // A value that is missing or not a number makes parseInt throw, and the outer catch
			   // then treats the user as fully set up. Example: email "1" and terms "0" lead to
			   // the terms screen.
			   int is_email_id_confirmed = Integer.parseInt(userEntityInstance.getConfigurationInfo("is_email_id_confirmed"));
				int is_terms_and_condition_accepted = Integer.parseInt(userEntityInstance.getConfigurationInfo("is_terms_and_condition_accepted"));
					if (is_email_id_confirmed == 0) {
						isEmailIdConfirmed=0;
						checkEmailAgreementDoneHandler.sendEmptyMessage(0);
					} else if (is_terms_and_condition_accepted == 0 && is_email_id_confirmed == 1) {
						isEmailIdConfirmed=1;
						isTermsAndconditionAccepted=0;
						checkEmailAgreementDoneHandler.sendEmptyMessage(0);
					} else {
						isEmailIdConfirmed=1;
						isTermsAndconditionAccepted=1;
						checkEmailAgreementDoneHandler.sendEmptyMessage(0);
					}
						
		   }else{
			   checkEmailAgreementDoneHandler.sendEmptyMessage(1);
			 }
		  }catch (Exception e) {
			  e.printStackTrace();
			  ApplicationUtil.loggerInfo(e);

				// On any failure both flags are set to 1, so the callback opens the sync summary
				// rather than a profile or terms screen.
				isEmailIdConfirmed=1;
				isTermsAndconditionAccepted=1;
				checkEmailAgreementDoneHandler.sendEmptyMessage(0);
		}
			
		  }
	}).start();

}

}
