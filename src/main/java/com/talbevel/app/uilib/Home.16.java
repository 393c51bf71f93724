package com.talbevel.app.uilib;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talbevel.app.bean.ApplicationMenuDTO;
import com.talbevel.app.bean.MenuSectionItems;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.threadmanagement.ThreadManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.ModuleLabelSingleton;
import java.util.ArrayList;

import org.apache.log4j.Logger;

@SuppressWarnings("all")
public class Home extends AppCompatActivity implements ISyncWorkerSubscriber, NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface, View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {
	public Logger MLog;
	private TalbevelPrintLog printLog;
	private Context context;
	private Handler errorhandler;
	private Handler logoutProgressHandler;
	private ArrayList<ApplicationMenuDTO> menuLabelList;
	public ModuleActivity selectedFragment;
	private FirebaseAnalytics mFirebaseAnalytics;
	private String labelkey;
	public TalbevelProgressDialog progressDialog;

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

}
