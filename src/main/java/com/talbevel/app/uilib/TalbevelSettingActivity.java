/*
 * Shows the app's settings menu (sync, logout, version and support rows) in a toolbar-hosted
 * screen and acts on taps. It works as a fragment: it reads its arguments in onCreate, inflates
 * its view in onCreateView and reaches the host through getActivity. onAttach keeps the context
 * and toolbar. onResume subscribes to sync events, sets the toolbar's connection state and calls
 * fetchLastSyncTime, which reads the last sync time on a worker thread and posts to
 * syncStatusHanlder. That handler formats the "ago" text, runs the version check and builds or
 * refreshes the list adapter. The static sync flags in ApplicationConstantBase are shared with the
 * sync service and decide both how row 0 is drawn and what tapping it does.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.bean.SyncStatusListDto;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.sendingservices.SendDBSyncLogsToServerService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CustomDialogInterface;
import com.talbevel.app.util.LocaleHelper;
import com.talbevel.app.util.SyncStripHandler;

import java.util.ArrayList;

/**
 * Implementing the sync subscriber interfaces lets SyncEventManager call back into this screen.
 * onResume subscribes to sync events and onPause unsubscribes. The worker callbacks only act for
 * the sync-log sender.
 */
public class TalbevelSettingActivity extends TalbevelModuleSearchImplActivity implements  ISyncWorkerSubscriber, DialogInterface.OnClickListener,ISyncSubscriber{

	/*var for array of setting menu start  */
	private String[] langArray;
    /**
     * Menu labels. An index here must match the same index in imageId or imageIdKid. The click
     * handler also dispatches by index: 0 is sync, 1 is logout and 3 is support.
     */
    private String[] web;
    private Integer[] imageId;
    /**
     * Assigned only in onCreateView's EMAIL_LOGIN branch. The adapters pick this array instead of
     * imageId when checkApplicationDifferenceKey returns 4.
     */
    private Integer[] imageIdKid;
	/*var for array of setting menu end  */
	
	/*var for UI element start  */
	private Handler syncStatusHanlder;
	/**
	 * workerSucceed and workerFailed set synclogStatusflag and then post an empty message 0 to
	 * this handler.
	 */
	public Handler syncLogHanlder;
	CustomAnimatedTextView connectiontext;
	CustomAnimatedImageButton refereshIcon;
	private CustomAnimatedImageButton searchIcon;
	ListView settingList;
	SimpleAlphaAnimatedTextView topHeaderText;
	private Toolbar toolbar;
	Dialog languageDialog;
	CustomDialogInterface languagedialogimp;
	TalbevelDirectionHelpImplActivity.GetSelected getSelected;
	/*var for UI element end  */
    private Context context;
    private View view;
    /**
     * Filled on the SendLogsToServer thread with the current user's sync_log rows whose
     * success_status is not 0.
     */
    protected ArrayList<ArrayList<String>> listsyncDBElemnt;
    private LocalBroadcastManager localBroadcastManager;
    BroadcastReceiver settingreciever;

    TextView status;
    TextView lasttime;
    /**
     * Written on the fetchLastSyncTime thread and read by syncStatusHanlder on the main thread
     * after that thread posts its message.
     */
    private String userSYCNLastTime;
    /**
     * Text shown under the sync row: either "( <ago text> )" or an empty string. It is set in
     * syncStatusHanlder before the adapter is built or refreshed.
     */
    private String lastSync;
	private ProgressDialog progressDialogSyncLog;
	private Bundle bundle;
	/**
	 * Read only by updateTalbevelFunction. A value above 0 makes it launch the ".a1" component in
	 * this package instead of the update screen.
	 */
	private int updateValue = 0;
	private boolean synclogStatusflag = false;
	
	/*var for SharedPreferences start */
	
    private SharedPreferences prefs;
	/**
	 * Comes from the "fragmentname" argument and is passed as a label in the support analytics
	 * event.
	 */
	private String fragmnetName;

	/*var for fragment factory pettern start */
	public static TalbevelSettingActivity newInstance(String value,Bundle bundle) {
		TalbevelSettingActivity mInstance = new TalbevelSettingActivity();
		Bundle args = new Bundle();
		args.putString("fragmentname",value );
		args.putBundle("parameters", bundle);
		mInstance.setArguments(args);
        return mInstance;
    }
	private String pakageName="";
	public TalbevelSettingActivity() {

    }
	/**
	 * Drawable ids resolved by name in setApplicationData. Resources.getIdentifier returns 0 when
	 * no drawable has that name.
	 */
	private int tutorial_off;
	private int tutorial_on;
	/*
	 * declaring menu adapter variable
	 */
	private SettingMenuAdapter adapter;
	/**
	 * (non-Javadoc)
	 * @see com.talbevel.app.uilib.TalbevelModuleSearchImplActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context is the field set in onAttach, which the framework calls before onCreate.
		LocaleHelper.onAttach(context, LocaleHelper.getLanguage(context));

		// getArguments must be non-null here, which newInstance guarantees.
		fragmnetName = getArguments().getString("fragmentname");
		bundle=getArguments().getBundle("parameters");
		try{
        	// Sync start and finish broadcasts go to broadcastReceiver, which redraws the menu.
        	// The receiver is registered on the application-wide LocalBroadcastManager and removed
        	// in onDestroy. A failure is only logged.
        	IntentFilter filter=new IntentFilter();
			filter.addAction("com.refresh.syncdone");
			filter.addAction("com.refresh.syncstarted");
			localBroadcastManager=LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext());
	    	localBroadcastManager.registerReceiver(broadcastReceiver,filter);
        }catch(Exception e){
        	ApplicationUtil.loggerInfo(e);
        }
	}
	//========================================================================//
	//Function:	onPause()
	/**
	 *                  *overriding this mtehod so our currently active activity
	 *                   can unsubsribe of Sync events
	 */
	//========================================================================//
	@Override
	public void onPause() {
		super.onPause();		
		// Pairs with subscribeToSyncEvent in onResume, so sync events are only delivered while
		// this screen is in the foreground.
		SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncEvent(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// One receiver is registered for two separate filters.
		// LocalBroadcastManager.unregisterReceiver in onStop drops all of its registrations at
		// once. settingreciever is created in onCreateView, which runs before onStart.
		localBroadcastManager.registerReceiver(settingreciever,new IntentFilter("com.net.check.broadcast"));
		localBroadcastManager.registerReceiver(settingreciever,new IntentFilter("com.sync.refresh"));
	}
	//========================================================================//
	//Function:	onStop()                                                     //
	/**                      
	 *                       * overriding this mtehod so our currently active activity
	 *                        can remove broadcast type added
	 */
	//========================================================================//
	@Override
	public void onStop() {
		super.onStop();	
		try {
			// Undoes the registration made in onStart. A failure is logged so the rest of
			// onStop still runs.
			localBroadcastManager.unregisterReceiver(settingreciever);
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		// Hides the toolbar views that onResume made visible, so they do not stay on other screens
		// that share the toolbar.
		refereshIcon.setVisibility(View.GONE);
		connectiontext.setVisibility(View.GONE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Undoes the registration made in onCreate.
			localBroadcastManager.unregisterReceiver(broadcastReceiver);
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}
	//========================================================================//
	//Function:	onCreateView()                                               //
	/**  creates wiew & set data in to list adapter                      
	 * when the the view created
	 */
	//========================================================================//
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// attachToRoot is false because the fragment machinery adds the returned view to the
			// container itself.
			view = inflater.inflate(R.layout.talbevel_setting_layout, container,false);
			
		// Default four rows. Their order sets the index meanings used by
		// setTopicMenuItemClickHandler and SettingMenuAdapter.
		web= new String[] { context.getResources().getString(R.string.sync),
                context.getResources().getString(R.string.logout),
                ApplicationUtil.getApplicatioContext().getResources().getString(R.string.version),
                ApplicationUtil.getApplicatioContext().getResources().getString(R.string.txtSupport),
             };
		imageId= new Integer[] {   R.drawable.sync ,
                R.drawable.logout ,
				R.drawable.version_new ,
				R.drawable.support_email,
                }
                ;

	// Private preferences holding the update versions read by checkData and the badge count read
	// by SettingMenuAdapter.
	prefs = getActivity().getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO,
				Context.MODE_PRIVATE);
		// When EMAIL_LOGIN is non-zero, the same four labels are rebuilt from the application
		// context's resources, and the kid icon set is also filled.
		if(ApplicationConstantBase.EMAIL_LOGIN!=0){
			web = new String[] {
					ApplicationUtil.getApplicatioContext().getResources().getString(R.string.sync),
					ApplicationUtil.getApplicatioContext().getResources().getString(R.string.logout),
					ApplicationUtil.getApplicatioContext().getResources().getString(R.string.version),
					ApplicationUtil.getApplicatioContext().getResources().getString(R.string.txtSupport),
				};

			imageId = new Integer[] {
					R.drawable.sync ,
					R.drawable.logout ,
					R.drawable.version_new ,
					R.drawable.support_email,
					};
			imageIdKid = new Integer[] {
					R.drawable.sync_kid ,
					R.drawable.logout_kid ,
					R.drawable.version_kids ,
					R.drawable.support_kids
			};
		}
		// The toolbar is shared with the host. These three views are later shown, hidden and
		// updated by onResume, onStop and MyReceiver.
		if(ApplicationUtil.getInstance().getToolBar()!=null){
		/*search item intilizing*/
		connectiontext=(CustomAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.setttext);
		searchIcon=(CustomAnimatedImageButton)ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
		refereshIcon=(CustomAnimatedImageButton)ApplicationUtil.getInstance().getToolBar().findViewById(R.id.setting_header);
    	}	
		settingreciever=new MyReceiver();
		
    	/*handler msg receiver for will get called from background thread*/  	
    	syncStatusHanlder=new Handler( new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message arg0) {
				try {
					// Worked example: if getLastAccessTextForAgo returns a list whose element 1 is
					// "5 min", and that differs from the topicLastRead_Topiclist string, lastSync
					// becomes "( 5 min )". If element 1 equals that string, or there is no stored
					// time or no result, lastSync is empty.
					if (userSYCNLastTime != null && !userSYCNLastTime.equals("")) {
						ArrayList<String> resuldata = ApplicationUtil.getLastAccessTextForAgo("" + userSYCNLastTime, getActivity());
						if (resuldata != null && !resuldata.isEmpty()) {
							if(!resuldata.get(1).trim().equalsIgnoreCase(ApplicationUtil.getInstance().getActivityContext().getString(R.string.topicLastRead_Topiclist)))
								lastSync = "( " +resuldata.get(1) + " )";
							else
								lastSync = "";

						}
						else {
							lastSync="";
						}

					}
					else {
						lastSync="";
					}

					// setApplicationData runs first so checkData has set availableVersion before
					// the adapter draws the update badge on row 1.
					setApplicationData();
					 setSettingListClickHandler(view);

				} catch (Exception e) {
					printLog.exception(e);
				}
				// Returning false lets Handler also call its own handleMessage, which does nothing
				// for a plain Handler.
				return false;
			}
		});
		
        return view;
		}
    private boolean tutorial_on_img=false;
	/**
	 * Relabels the menu in the chosen language (the LazyAdapter rows pass "fr", "en" or "ar")
	 * using a context localized by LocaleHelper. It adds a fifth change-language row with its own
	 * icon, replaces the adapter and refreshes the connection text in the new language.
	 */
	private void updateViews(String languageCode) {
        Context context = LocaleHelper.setLocale(getActivity().getApplicationContext(), languageCode);

        if (languageDialog != null)
            languageDialog.dismiss();
		web = new String[] {context.getResources().getString(R.string.sync),
                context.getResources().getString(R.string.logout),
                context.getString(R.string.version),
                context.getString(R.string.txtSupport),
                context.getResources().getString(R.string.change_lang)};
			imageId = new Integer[] {   R.drawable.sync ,
                R.drawable.logout ,
                R.drawable.version_new ,
                R.drawable.support_email,
                R.drawable.language,
                };
		/*this code will create listview in case array & set it to adapter*/
		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
			adapter = new SettingMenuAdapter(getActivity(), web, imageIdKid);
		} else {
			adapter = new SettingMenuAdapter(getActivity(), web, imageId);
		}
		settingList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
        if (ApplicationUtil.checkInternetConn(getActivity())) {
            connectiontext.setText(
                    context.getResources().getString(R.string.connectedtxt));
        } else {
            connectiontext.setText(context.getResources().getString(R.string.noconnectedtxt));
        }
    }

    /**
     * Starts Home in a fresh task, clearing the old one, and then ends the whole process with
     * Runtime.exit(0).
     */
    public void relaunch() {
        Intent intent = new Intent(context, Home.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Runtime.getRuntime().exit(0);
        getActivity().finish();
    }
	/**
	 * Looks up the two tutorial drawables by name in the application's own package, then runs the
	 * update check.
	 */
	private void setApplicationData() {

		pakageName=ApplicationUtil.context.getPackageName();
		tutorial_off= ApplicationUtil.context.getResources().getIdentifier(pakageName+":drawable/tutorial_off", null, null);
		tutorial_on= ApplicationUtil.context.getResources().getIdentifier(pakageName+":drawable/tutorial_on", null, null);
		checkData();

	}

	protected int availableVersion;

	/**
	 * Sets is_force and isNotUpdated from stored build numbers. Example: latestapk_version 12,
	 * available_build 15, installed 13: 15 > 13 and 13 >= 12, so is_force is false. With installed
	 * 11 instead, 11 < 12 sets isNotUpdated and is_force to true, and syncApplicationFunction then
	 * refuses a manual sync. If available_build is not stored, the field's previous value is used,
	 * starting at 0, which means no update.
	 */
	private void checkData() {
		int latestVersion = 0;
		// This local shadows the field. Only the field, written inside the next branch, is read by
		// SettingMenuAdapter for the row 1 badge.
		int availableVersion;
		try {
			currentApkVersionCodeInstall = ApplicationUtil.getCurrentIntsallVersion(getActivity());
			if (prefs.contains("latestapk_version")) {
				latestVersion = prefs.getInt("latestapk_version", 0);
			}
			if (prefs.contains("available_build")) {
				this.availableVersion = prefs.getInt("available_build", 0);
				availableVersion = this.availableVersion;
			} else {
				availableVersion = this.availableVersion;
			}
			if (availableVersion != 0
					&& availableVersion > currentApkVersionCodeInstall) {
				// Update is available

				if (currentApkVersionCodeInstall >= latestVersion) {

					is_force = false;
				} else {
					isNotUpdated = true;
					is_force = true;
				}

			}
		} catch (Exception e) {printLog.exception(e);
		}
	}

	private int currentApkVersionCodeInstall = 0;
	private boolean is_force = false;
	private boolean isNotUpdated = false;
	private ArrayList<ArrayList<String>> ApplicationDBList = new ArrayList<ArrayList<String>>();


    /**
     * The first call builds the adapter and the click listener and sets isListCreated. Trace: a
     * "com.sync.refresh" broadcast sets isFromBroadCast and refetches the time. The next call then
     * finds both flags true, only notifies the existing adapter and clears isListCreated. A
     * following call builds a new adapter again.
     */
    protected void setSettingListClickHandler(View view) {
        settingList = (ListView) view.findViewById(R.id.settingList);
        if (isListCreated && isFromBroadCast) {
            isListCreated = false;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            isListCreated = true;
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                adapter = new SettingMenuAdapter(getActivity(), web, imageIdKid);
            } else {
                adapter = new SettingMenuAdapter(getActivity(), web, imageId);
            }
            settingList.setAdapter(adapter);
            /*
             * set event listener for selected item
             */
            settingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					setTopicMenuItemClickHandler(position, view);
				}
			});
		}
	}

		//========================================================================//
		// Function:	syncInteruppted()                                            //
	/**                         
	 *                          * its called when events raised by sync manager
	 */
		//========================================================================//
	@Override
	public void syncInteruppted(boolean appUpdateFlag,Context context,
			String isFileDownloadingFailed) {
			// A sync callback re-subscribes this screen to worker events so the sync-log worker
			// results reach workerSucceed and workerFailed.
			SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);

	}
	//========================================================================//
	//Function:	syncSucceed()                                                //
	/**                     
	 *                      * its called when events raised by sync manager
	 */
	//========================================================================//
	@Override
	public void syncSucceed(boolean appUpdateFlag,Context context,
			String isFileDownloadDone) {
		SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
	}

	//========================================================================//
	//Function : openSupportAlert()                                           //
	/**
	 *              * shows the support contact message and opens the mail
	 *               client on confirmation
	 */
	//========================================================================//
	public void openSupportAlert(Context context) {
		sendAnalyticEventDataFireBase("Setting screen", fragmnetName, "User Support", "Add", "User support click");
		String message;
		// When BUILD_CONFIG is 1, the message takes two values. Value 0 is the teacher or student
		// phone number, chosen by checkApplicationPackage, and value 1 is the support email.
		// Otherwise it takes just TO_EMAIL_ID.
		if (ApplicationConstantBase.BUILD_CONFIG == 1) {
			String[] val = new String[2];
			val[1] = getString(R.string.support_esp_email);
			if (ApplicationUtil.checkApplicationPackage(context)) {
				val[0] = getString(R.string.support_esp_teacher_number);
			} else {
				val[0] = getString(R.string.support_esp_student_number);
			}
			message = ApplicationUtil.getStringFormat(context, R.string.support_esp, val);
		} else {
			String[] val = {ApplicationConstantBase.TO_EMAIL_ID};
			message = ApplicationUtil.getStringFormat(context, R.string.support_selection_message, val);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		builder.setMessage(message);
		// The dialog cannot be cancelled and has only this button, so closing it always goes on to
		// the mail chooser.
		builder.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				openMailClientApplication();
			}
		});
		final AlertDialog alertDialog = builder.create();
		// The colour is set in OnShowListener because AlertDialog.getButton returns null until the
		// dialog's buttons have been created on show.
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
						.setTextColor(getResources().getColor(R.color.color_green));
			}
		});
		alertDialog.show();
	}

	//========================================================================//
	//Function : setTopicMenuItemClickHandler()                               //
	/**
	 *              * handles the click on a setting menu item
	 */
	//========================================================================//
	protected void setTopicMenuItemClickHandler(int position, View view) {
		// Dispatch by row index: 0 starts or shows sync, 1 goes through the attendance gate before
		// logout, 3 opens support. Index 2 (version) starts no action here. The update and
		// tutorial actions below match by label instead, so they only fire if web holds those
		// strings.
		if (position == 0) {
			syncApplicationFunction(view, position);
			sendAnalyticEventDataFireBase("App Setting", "", "Setting", "Sync", "action_performed");
		} else if (position == 1) {
			sendAnalyticEventDataFireBase("App Setting", "", "Setting", "Logout", "action_performed");
			getSharedPrefrenceForAttendance();
		} else if (position == 3) {
			openSupportAlert(context);
		}
		web[position].equals(context.getResources().getString(R.string.sync));
		if (web[position].equals(context.getResources().getString(R.string.update))) {
			updateTalbevelFunction();
			sendAnalyticEventDataFireBase("App Setting", "", "Setting", "Update", "action_performed");
		}
		if (web[position].equals(context.getResources().getString(R.string.tutorial))) {
			sendAnalyticEventDataFireBase("App Setting", "", "Setting", "Tutorial", "action_performed");
			restartTutorialFunction(view);
		}
		web[position].equals(context.getResources().getString(R.string.logout));
		web[position].equals(context.getString(R.string.change_lang));
		web[position].equals(context.getString(R.string.txtSupport));
	}

	/*logout is blocked until the attendance time has passed since attendance was marked*/
	private void getSharedPrefrenceForAttendance() {
		// Logout is allowed when no mark time is stored, or when the time since marking exceeds
		// commonAttendanceTime. Otherwise the remaining time is shown. Example: a window of 3600
		// with 1000 elapsed passes 2600 to splitToComponentTimes, and elements 1 and 2 are shown
		// joined by ":". A stored mark time of 0 or less shows nothing.
		SharedPreferences attendancePrefs = context.getSharedPreferences("attendance_logout_check", Context.MODE_PRIVATE);
		if (attendancePrefs.contains("attendance_mark_timestamp")) {
			long markTime = attendancePrefs.getLong("attendance_mark_timestamp", 0L);
			if (markTime > 0L) {
				if (ApplicationUtil.getCurrentUnixTime() - markTime > ApplicationConstantBase.commonAttendanceTime) {
					showLogoutAlert();
				} else {
					int[] times = ApplicationUtil.splitToComponentTimes(ApplicationConstantBase.commonAttendanceTime
							- (ApplicationUtil.getCurrentUnixTime() - markTime));
					ApplicationUtil.showAlertDialog(context,
							String.format(context.getString(R.string.attendance_logout_check), times[1] + ":" + times[2]));
				}
			}
		} else {
			showLogoutAlert();
		}
	}

	//========================================================================//
	//Function : syncApplicationFunction()                                    //
	/**
	 *              * starts a manual sync or opens the sync summary when a
	 *               sync is already running
	 */
	//========================================================================//
	private void syncApplicationFunction(View view, int position) {
		// All three sync flags false means no sync is running, so a new one may start. If any flag
		// is set, the tap opens the sync summary instead.
		if (!ApplicationConstantBase.COURSE_SYNC_FLAG && !ApplicationConstantBase.FILE_SYNC_FLAG
				&& !ApplicationConstantBase.IMAGE_SYNC_FLAG) {
			checkInternet(getActivity());
			if (!ApplicationUtil.checkInternetConn(getActivity())) {
				status = (TextView) view.findViewById(R.id.sync_status);
				status.setVisibility(View.GONE);
				Toast.makeText(getActivity(), ApplicationConstantBase.INTERNET_CONNECTION_STRING, Toast.LENGTH_LONG).show();
				return;
			}
			// is_force comes from checkData. While a forced update is pending, manual sync is
			// refused with a toast.
			if (!is_force) {
				sendAnalyticEventDataFireBase("App Setting", "", "Setting", "Sync Started", "action_performed");
				if (position == 0) {
					lasttime = (TextView) view.findViewById(R.id.sync_lasttime);
					lasttime.setVisibility(View.GONE);
					status = (TextView) view.findViewById(R.id.sync_status);
					status.setVisibility(View.VISIBLE);
					status.setText(R.string.syncprogress);
				}
				ApplicationUtil.DOWNLOADING_DIRECTORY = context.getResources().getString(R.string.wait_sync);
				ApplicationUtil.DOWNLOADING_DIRECTORY = context.getResources().getString(R.string.wait_sync_running);
				// COURSE_SYNC_FLAG is raised before the service starts. From now on
				// SettingMenuAdapter draws row 0 as running, and another tap goes to the summary.
				ApplicationConstantBase.COURSE_SYNC_FLAG = true;
				ApplicationConstantBase.COURSE_FINDER_DONE = false;
				ApplicationConstantBase.SYNC_FLAG = false;
				ApplicationConstant.MEMBER_SITE_INFO_COMPLETE = false;
				// If BGNotificationService is already running, it is stopped and started again so
				// that it receives the new Messenger for the sync strip, and the failed counters
				// are reset in the background. Otherwise it is just started with the Messenger.
				if (isMyServiceRunning("com.talbevel.app.background.BGNotificationService")) {
					ApplicationConstantBase.START_SYNC_FLAG = true;
					ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
					ApplicationConstantBase.isRegularSyc = true;
					// The cast needs the host activity to be Home.
					SyncStripHandler syncStripHandler = SyncStripHandler.getSyncStripHandler((Home) getActivity());
					ApplicationConstant.SYNC_TEMP_FLAG = true;
					ApplicationConstant.SYNC_FLAG_FILE_DOWNLOAD = true;
					Messenger messenger = new Messenger(syncStripHandler);
					Intent intent = new Intent(getActivity(), BGNotificationService.class);
					intent.putExtra("SYNC_STRIP_MESSANGER", messenger);
					getActivity().stopService(intent);
					getActivity().startService(intent);
					updateFileImageFailedCount();
				} else {
					ApplicationConstantBase.START_SYNC_FLAG = true;
					ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
					ApplicationConstantBase.isRegularSyc = true;
					Intent intent = new Intent(getActivity(), BGNotificationService.class);
					SyncStripHandler syncStripHandler = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance());
					ApplicationConstant.SYNC_TEMP_FLAG = true;
					ApplicationConstant.SYNC_FLAG_FILE_DOWNLOAD = true;
					intent.putExtra("SYNC_STRIP_MESSANGER", new Messenger(syncStripHandler));
					getActivity().startService(intent);
				}
				// Clears the shared status list so the summary screen starts empty for this sync.
				SyncStatusListDto.getSyncListStatusDtoInstance().getSyncStatusList().clear();
				int syncRunningImage = ApplicationUtil.checkApplicationDifferenceKey(context) == 4
						? getResources().getIdentifier(pakageName + ":drawable/sync_running_kid", null, null)
						: getResources().getIdentifier(pakageName + ":drawable/sync_running", null, null);
				// view is the tapped row. This relies on the row layout being a TableLayout whose
				// first TableRow holds a RelativeLayout whose first child is the image; any other
				// layout makes these casts throw.
				CustomAnimatedImageViewLayout syncImage = (CustomAnimatedImageViewLayout) ((RelativeLayout) ((TableRow) ((TableLayout) view)
						.getChildAt(0)).getChildAt(0)).getChildAt(0);
				syncImage.setImageDrawable(getResources().getDrawable(syncRunningImage));
				// After a sync has started, tapping the row's image opens the sync summary.
				syncImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.w("sync btn",
								"manual sync starts ApplicationConstant.MANUAL_SYNC_FLAG---> "
								+ ApplicationConstantBase.MANUAL_SYNC_FLAG);
						ApplicationUtil.openClass(TalbevelSyncSummary.newInstance(TalbevelSyncSummary.class.getName(), null),
								(AppCompatActivity) getActivity());
					}
				});
				Toast.makeText(getActivity(), context.getString(R.string.sync_start), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), R.string.apkforceupdateclickalert, Toast.LENGTH_LONG).show();
			}
		} else {
			ApplicationUtil.openClass(TalbevelSyncSummary.newInstance(TalbevelSyncSummary.class.getName(), null),
					(AppCompatActivity) getActivity());
		}
	}

	//========================================================================//
	//Function : startWorker()                                                //
//========================================================================//
	@Override
	public void startWorker(ISyncWorkerService isyncWorkerServiceObj,
			boolean isTemporarySyncObj) {
	}
	//========================================================================//
	// Function:	setSyncScheduleTime()                                        //
	/**                               
	 *              * its a callbackmethod for setting  next scheduled 
	 *               time for recurring coursesync
	 */
	//========================================================================//
	@Override
	public void setSyncScheduleTime(long milIsec) {

	}

	@Override
	public void setSyncHighScheduleTime(Context context) {
	}

	@Override
	public void syncStarted(boolean appUpdateFlag, Context context) {
	}
	//========================================================================//
	//Function : getSyncScheduleTime()                                        //
	/**                               
	 *              * its a callbackmethod for getting next scheduled time
	 *               for recurring coursesync
	 */
//========================================================================//
	@Override
	public long getSyncScheduleTime() {
		// Always returns 0.
		return 0;
	}
	//========================================================================//
	//Function :onClick()                                                     //
	/**                               
	 *              * its a callbackmethod for on click event of button
	 */                  
//========================================================================//
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
	//========================================================================//
	//Function : workerSucceed()                                              //
	/**                               
	 *              * its a callbackmethod when subscribed worked is successfully
	 *               completed execution
	 */                
//========================================================================//
	@Override
	public void workerSucceed(ISyncWorkerService isyncWorkerServiceObj) {
		// Only the sync-log sender is handled. Success also broadcasts "com.refresh.profilePic"
		// through the local broadcast manager.
		if (isyncWorkerServiceObj.getWorkerServiceName().equals(ApplicationConstantBase.SEND_SYNC_LOG)) {
			synclogStatusflag=true;
			syncLogHanlder.sendEmptyMessage(0);
			Intent intent = new Intent("com.refresh.profilePic");
			intent.setAction("com.refresh.profilePic");
			localBroadcastManager.sendBroadcast(intent);
		}
	}
	//========================================================================//
	//Function : workerFailed()                                               //
	/**                               
	 *              * its a callbackmethod when subscribed worked is failed
	 */                
	//========================================================================//
	@Override
	public void workerFailed(ISyncWorkerService isyncWorkerServiceObj) {
		if (isyncWorkerServiceObj.getWorkerServiceName().equals(ApplicationConstantBase.SEND_SYNC_LOG)) {
			synclogStatusflag=false;
			syncLogHanlder.sendEmptyMessage(0);
		}
	}

	/**
	 * Stores the help-guide preference as true, reads it back and shows the tutorial_on image when
	 * it reads true; otherwise it shows tutorial_off and stores false.
	 */
	private void tutorialFunction(View view) {
		CustomAnimatedImageViewLayout tutorialImage = (CustomAnimatedImageViewLayout) ((RelativeLayout) ((TableRow) ((TableLayout) view)
				.getChildAt(0)).getChildAt(0)).getChildAt(0);
		ApplicationConstantBase.setHelpGuidePref(getActivity(), true);
		if (ApplicationConstantBase.getHelpGuidePref(getActivity())) {
			tutorialImage.setImageResource(tutorial_on);
		} else {
			tutorialImage.setImageResource(tutorial_off);
			ApplicationConstantBase.setHelpGuidePref(getActivity(), false);
		}
	}

	/**
	 * Shows one progress dialog, reusing it if already showing, and starts the upload when online.
	 * When offline it closes the dialog and shows the connection toast.
	 */
	private void sendSyncLogFunction() {
		if (progressDialogSyncLog != null && progressDialogSyncLog.isShowing()) {
			printLog.d("home screen", "do nothing");
		} else {
			progressDialogSyncLog = ProgressDialog.show(getActivity(), "", getString(R.string.SYNCLOG_PROGRESS));
		}
		if (ApplicationUtil.checkInternetConn(getActivity())) {
			SendLogsToServer();
		} else {
			if (progressDialogSyncLog != null && progressDialogSyncLog.isShowing()) {
				progressDialogSyncLog.dismiss();
			}
			Toast.makeText(getActivity(), ApplicationConstantBase.INTERNET_CONNECTION_STRING, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The parse lists are reset before any navigation. With updateValue above 0 it launches the
	 * ".a1" component and returns; an error there shows "Update error!".
	 */
	private void updateTalbevelFunction() {
		try {
			TalbevelParseApkQueriesXML.finalTagArrayList = new ArrayList<>();
			TalbevelParseApkQueriesXML.finalQueryArrayList = new ArrayList<>();
			if (updateValue > 0) {
				Intent intent = new Intent();
				String packageName = getActivity().getPackageName();
				intent.setComponent(new ComponentName(packageName, packageName + ".a1"));
				intent.putExtra("fromActivity", "btnUpdate");
				startActivity(intent);
				return;
			}
		} catch (Exception e) {
			printLog.exception(e);
			Toast.makeText(getContext(), "Update error!", Toast.LENGTH_LONG).show();
			return;
		}
		try {
			/*makes sure the update screen exists in this build*/
			if (ApplicationUtil.checkApplicationPackage(getActivity())) {
				// Class.forName throws ClassNotFoundException when the class is absent. The catch
				// below then prints the trace and skips the navigation.
				Class.forName("com.talbevel.app.uilib.TalbevelUpdateApk");
			} else {
				Class.forName("com.talbevel.app.uilib.TalbevelUpdateApk");
			}
			Bundle bundle = new Bundle();
			bundle.putString("fromActivity", "btnUpdate");
			ApplicationUtil.openTeacherStudentNavigationFragmentFinish(getActivity(), "TalbevelUpdateApk", bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Works only below Android N (API 24), and only once per instance, because tutorial_on_img is
	 * set on the first success and never cleared. On newer versions it shows a disabled message
	 * instead.
	 */
	private void restartTutorialFunction(View view) {
		CustomAnimatedImageViewLayout tutorialImage = (CustomAnimatedImageViewLayout) ((RelativeLayout) ((TableRow) ((TableLayout) view)
				.getChildAt(0)).getChildAt(0)).getChildAt(0);
		if (!tutorial_on_img) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				tutorial_on_img = true;
				tutorialImage.setImageResource(tutorial_on);
				Toast.makeText(getActivity(), context.getString(R.string.tutorial_restarted), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), context.getString(R.string.tutorial_disabled), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Runs off the main thread because of the database read and network start. It subscribes this
	 * screen before firing the service, so the result arrives in workerSucceed or workerFailed.
	 */
	protected void SendLogsToServer() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					listsyncDBElemnt = ApplicationUtil.getInstance().uploadListFromDB("sync_log",
							new String[]{"module_id", "module_name", "service_name", "user_id", "exception_detail",
									"timestamp", "sync_failure_due_to_token", "id"},
							"user_id = '" + ApplicationUtil.userId + "' and success_status != 0", getActivity());
					if (ApplicationUtil.checkInternetConn(getActivity())) {
						SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(TalbevelSettingActivity.this);
						INetworkService syncInstance = SyncManager.getSyncManagerInstance()
								.getSyncInstance(SendDBSyncLogsToServerService.class);
						if (syncInstance != null) {
							syncInstance.setContext(getActivity());
							syncInstance.setInput();
						}
						SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(syncInstance);
					}
				} catch (Exception e) {
					printLog.exception(e);
				}
			}
		}).start();
	}

	/**
	 * Compares class names from ActivityManager.getRunningServices. Since Android O this call
	 * returns only the caller's own services, which still covers BGNotificationService.
	 */
	private boolean isMyServiceRunning(String serviceClassName) {
		ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClassName.equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/*resets the sync status and the failed file/image counts in background*/
	protected void updateFileImageFailedCount() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					UserEntity entity = new UserEntity();
					System.out.println("update status parent4" + ApplicationUtil.userId);
					entity.updateSYNCStatusInDB("0");
					entity.updateFileFailedCountDB();
					entity.updateImageFailedCountDB();
				} catch (Exception e) {
					printLog.exception(e);
				}
			}
		}).start();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The context is kept for later resource lookups. The cast requires the host to implement
		// GetSelected; otherwise it throws ClassCastException.
		this.context = context;
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
		toolbar = ApplicationUtil.getInstance().getToolBar();
	}

	/*refreshes the menu when a sync starts or finishes*/
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {


		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"com.refresh.syncdone")) {
				try{
					adapter.notifyDataSetChanged();
				}catch(Exception e){
					ApplicationUtil.loggerInfo(e);
				}
			} else if (intent.getAction().equals("com.refresh.syncstarted")) {
				try{
					adapter.notifyDataSetChanged();
				}catch(Exception e){
					ApplicationUtil.loggerInfo(e);
				}
			}
		}
	};

	/**
	 * Adapter for the language picker over langArray. Each row click maps index 0 to "fr", 1 to
	 * "en" and 2 to "ar" through updateViews. getView inflates a new row every time without
	 * reusing convertView, and listCounter counts those calls.
	 */
	public class LazyAdapter extends BaseAdapter {

        Dialog attachmentDialoglocal;


        public int listCounter = 0;

        /**
         * The context argument is not stored; inflation uses the outer fragment's context field.
         */
        public LazyAdapter(TalbevelSettingActivity context, Dialog attachmentDialog) {
            this.attachmentDialoglocal = attachmentDialog;

        }

        @Override
        public int getCount() {
            // The count comes from the outer langArray, which must be set before this adapter is
            // attached to a list.
            return langArray.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            MLog.info("=========== Inside LazyAdapter getView  Start   ==========");
            View vi;


            ViewHolder holder;
            this.listCounter++;

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.talbevel_list_row, null);

            holder = new ViewHolder();
            holder.mainFilelayout = ((LinearLayout) vi
                    .findViewById(R.id.filelinear));
            holder.mainFilelayout.setVisibility(View.VISIBLE);
            holder.filename = (CustomAnimatedTextView) vi.findViewById(R.id.filename);
            holder.file_image = (ImageView) vi.findViewById(R.id.file_image);
            holder.file_image.setVisibility(View.INVISIBLE);
            holder.filename.setText(langArray[position]);

            holder.mainFilelayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (position == 0) {
                        updateViews("fr");
                    } else if (position == 1) {
                        updateViews("en");
                    } else if (position == 2) {
                        updateViews("ar");

                    }


                }
            });
            vi.setTag(holder);
            MLog.info("=========== Inside LazyAdapter getView  End   ==========");
            return vi;

        }

        class ViewHolder {
            ImageView file_image;
            CustomAnimatedTextView filename;
            LinearLayout locklayout;
            LinearLayout mainFilelayout;
        }

    }


    /**
     * The toolbar is set up again each time the screen resumes because other screens share it.
     * onResume also subscribes to sync events, reports index 27 to the host through getSelected,
     * and starts the last-sync-time fetch that builds the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
		ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);
		topHeaderText= (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
		topHeaderText.setText(R.string.settingheadertxt);
		SyncEventManager.getSyncEventManagerInstance().subscribeToSyncEvent(this);

        sendAnalyticsData("App Setting");
        getSelected.getSelectedFragmentName(27, false);
        connectiontext.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.GONE);
        refereshIcon.setVisibility(View.VISIBLE);
        refereshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// THIRD_PART_INVOKE is set before the system Settings screen opens, so other app
				// code can tell the app was left on purpose.
				ApplicationConstant.THIRD_PART_INVOKE=true;
                Intent myIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                startActivityForResult(myIntent, 0);
            }
        });

        if (ApplicationUtil.checkInternetConn(getActivity())) {
            refereshIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.internet));
            connectiontext.setText(context.getResources().getString(R.string.connectedtxt));
        } else {
            refereshIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_internet));
            connectiontext.setText(context.getResources().getString(R.string.noconnectedtxt));
        }
        fetchLastSyncTime();
		sendAnalyticEventDataFireBase("App Setting", "", "Setting", "", "view_screen");
    }


    /**
     * The last row read wins. The message is sent even after a failure, so syncStatusHanlder
     * always runs and the list is always built or refreshed.
     */
    private void fetchLastSyncTime() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    ArrayList<ArrayList<String>> list=ApplicationUtil.getInstance().uploadListFromDB("user_setting",
                            new String[]{"last_sync_time"}, "user_id='" + ApplicationUtil.userId + "'", getActivity());
                    if (list != null && !list.isEmpty()) {
                        for (int i = 0; i < list.size(); i++) {
                            ArrayList<String> aRow = list.get(i);
                            userSYCNLastTime = aRow.get(0);
                        }
                    }

                } catch (Exception e) {
                    printLog.exception(e);

                }

                syncStatusHanlder.sendEmptyMessage(0);

            }
        }).start();
    }
    /**
     * Row 0 shows either the running icon and progress text or the lastSync text, depending on the
     * sync flags. Row 1 gets a "1" badge when an update is available. Row 2 gets the installed
     * version appended, for example "Version- 42" for version code 42. Index 6 shows the stored
     * dashboard_app_count as a badge.
     */
    public class SettingMenuAdapter extends ArrayAdapter<String> {
        private final Activity context;
        private final String[] web;
        private final Integer[] imageId;

        public SettingMenuAdapter(Activity context,
                              String[] web, Integer[] imageId) {
            super(context, R.layout.setting_screen_row, web);
            this.context = context;
            this.web = web;
            this.imageId = imageId;
        }
        @Override
        public View getView(int position, View view, ViewGroup parent) {

            LayoutInflater inflater = context.getLayoutInflater();
            // A fresh row is inflated for every call, so no state from an earlier row carries
            // over.
            View rowView = inflater.inflate(R.layout.setting_screen_row, null, true);
            TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
            ImageView imageView = (ImageView) rowView.findViewById(R.id.img);
            txtTitle.setText(web[position]);

            imageView.setImageResource(imageId[position]);
			// These outer fields are overwritten with the views of each row drawn.
			// syncApplicationFunction looks them up again from the tapped row, so it does not
			// depend on which row was drawn last.
			lasttime = (CustomAnimatedTextView)rowView.findViewById(R.id.sync_lasttime);
			status = (CustomAnimatedTextView)rowView.findViewById(R.id.sync_status);
			if(position==0){

                if (ApplicationConstantBase.COURSE_SYNC_FLAG || ApplicationConstantBase.FILE_SYNC_FLAG
                        || ApplicationConstantBase.IMAGE_SYNC_FLAG) {
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                        imageView.setImageResource(R.drawable.sync_running_kid);
                    } else {
                        imageView.setImageResource(R.drawable.sync_running);
                    }
                    status.setVisibility(View.VISIBLE);
                    status.setText(R.string.syncprogress);
                    lasttime.setVisibility(View.GONE);

                } else {
                    imageView.setImageResource(imageId[position]);
                    status.setVisibility(View.GONE);
                    lasttime.setVisibility(View.VISIBLE);
                    lasttime.setText(lastSync);
                }
			}
			CustomAnimatedTextView badgetext = (CustomAnimatedTextView) rowView.findViewById(R.id.textbadge);

            badgetext.setVisibility(View.INVISIBLE);
            if (position == 6 && prefs.contains("dashboard_app_count")) {
                int count = prefs.getInt("dashboard_app_count", 0);

                badgetext.setVisibility(View.VISIBLE);
                badgetext.setText(String.valueOf(count));
                printLog.d("home activity ", "app  list is from setting home preference is-->" + count);
            }
            if (position == 1) {
                int version = ApplicationUtil.getCurrentIntsallVersion(context);
                // availableVersion is the outer field written by checkData, so the badge follows
                // the last stored available_build.
                if (availableVersion != 0 && availableVersion > version) {
                    badgetext.setVisibility(View.VISIBLE);
                    badgetext.setText("1");
                }
            }
            if (position == 2) {
                int version = ApplicationUtil.getCurrentIntsallVersion(context);
                txtTitle.setText(String.format("%s- %s", web[position], String.valueOf(version)));
            }


            return rowView;
        }

        @Override
        public void setNotifyOnChange(boolean notifyOnChange) {
            // Always passes true, whatever the argument, so changes to the adapter keep notifying
            // the list.
            super.setNotifyOnChange(true);
        }
    }

	/**
	 * The body and subject are stored in static fields of ApplicationConstantBase before use. With
	 * EMAIL_LOGIN equal to 1, the body is formatted with the user name and full name. The chooser
	 * lets the user pick the mail app.
	 */
	public void openMailClientApplication() {
        if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
            String[] val = new String[2];
            val[0] = ApplicationUtil.userName;
            val[1] = ApplicationUtil.fname + " " + ApplicationUtil.lname;
            ApplicationConstantBase.EMAIL_MESSAGE = ApplicationUtil.getStringFormat(context, R.string.email_msg_buc, val);
        } else {
            ApplicationConstantBase.EMAIL_MESSAGE = context.getString(
                    R.string.email_msg);
        }
        // subject for email
        ApplicationConstantBase.EMAIL_SUBJECT = context.getString(
                R.string.email_subject);

		final Intent intent = new Intent(Intent.ACTION_SEND);
        	/* Fill it with Data */
		intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { ApplicationConstantBase.TO_EMAIL_ID });
        intent.putExtra(Intent.EXTRA_SUBJECT,
                ApplicationConstantBase.EMAIL_SUBJECT);
        intent.putExtra(Intent.EXTRA_TEXT,
                ApplicationConstantBase.EMAIL_MESSAGE);

        	/* Send it off to the Activity-Chooser */
        startActivity(Intent.createChooser(intent, ""));
    }

    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try{
                // "com.sync.refresh" marks the refresh as broadcast-driven and refetches the last
                // sync time. Any other action, such as the network check broadcast, only updates
                // the toolbar connection icon and text.
                if (intent.getAction().equals("com.sync.refresh")) {
                    try{
                        isFromBroadCast = true;
                        fetchLastSyncTime();
                    }
                    catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }
                } else if (ApplicationUtil.checkInternetConn(getActivity())) {
                    refereshIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.internet));
                    connectiontext.setText(context.getResources().getString(
                            R.string.connectedtxt));
                } else {
                    refereshIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_internet));
                    connectiontext.setText(context.getResources().getString(
                            R.string.noconnectedtxt));
                }
            }catch(Exception e){
                ApplicationUtil.loggerInfo(e);
            }
        }
    }
    /**
     * Both flags steer setSettingListClickHandler between building a new adapter and only
     * notifying the existing one.
     */
    private boolean isListCreated = false;
    private boolean isFromBroadCast = false;
}
