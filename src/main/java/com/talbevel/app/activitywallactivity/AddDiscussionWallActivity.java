/*
 * Turns a forum discussion record into an activity wall entry and reacts to push events for it.
 * inputData stores the context and runs parseJson, which fills the inherited wall fields from
 * local database lookups and then calls createJsonString, whose result outputData returns. Those
 * fields are the message format and parameters, the date, the course and forum detail rows, and
 * the action buttons. When run, processCommand either saves the entry through ActivityWallManager
 * or, for a notification, starts a forum discussion checksum sync or posts the notification at
 * once. Before that sync starts, the instance subscribes itself to sync worker events, and it
 * unsubscribes when the checksum worker succeeds or fails, posting the notification only on
 * success.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.bean.DiscussionListDTOSerialized;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.manager.ActivityWallUtils;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.ForumDiscussionChecksumListSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelLauncherForumDiscussionListActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

/**************************************************************************************************
 * Framework class for controlling wall activities related adding discussion.
 *************************************************************************************************/
public class AddDiscussionWallActivity extends ActivityWallBaseActivity
		implements Runnable, ISyncWorkerSubscriber {

	/**
	 * entityClassName is assigned before initializeLogger runs, so any use of it during logger
	 * setup sees this class's simple name.
	 */
	public AddDiscussionWallActivity() {
		super();
		this.entityClassName = AddDiscussionWallActivity.class.getSimpleName();
		initializeLogger();
	}

	@Override
	public String getEventType() {
		return super.getEventType();
	}

	@Override
	public void setEventType(String eventType) {
		super.setEventType(eventType);
	}

	@Override
	public void isSeen(boolean seen) {
		super.isSeen(seen);
	}

	@Override
	public void setShowAsNotification(int showAsNotification) {
		super.setShowAsNotification(showAsNotification);
	}

	@Override
	public boolean getSeen() {
		return super.getSeen();
	}

	@Override
	public int getShowAsNotification() {
		return super.getShowAsNotification();
	}

	@Override
	public String getType() {
		return super.getType();
	}

	@Override
	public void inputData(Object inputData, Context context) {
		// The context must be stored before parseJson, because parsing reads string resources and
		// database rows through activityContext.
		this.activityContext = context;
		this.parseJson(inputData);
	}

	@Override
	public String outputData() {
		// Nothing is rebuilt here; the value is the JSON text left by the last createJsonString
		// call.
		printLog.d("Json Object as Output -->", outPutString);
		return outPutString;
	}

	private void processCommand() {
		// Three outcomes. A non-notification event is saved to the wall. A notification with
		// sync_required starts the checksum sync and leaves the notification to workerSucceed.
		// Otherwise a notification is posted right away when show_notification is set, and nothing
		// happens when neither flag is set.
		if (!isForNotification) {
			ActivityWallManager.getActivityManagerInstance().saveActivityWall(AddDiscussionWallActivity.this);
		} else {
			if (messsageData.isSync_required()) {
				startSync();
			} else if (messsageData.isShow_notification()) {

				String message = getNotificationMessageFunction(messsageData);

				generateNotification(this.activityContext, message,
						activityContext.getString(R.string.forum_dis_nav), null);
			}
		}
	}

	@Override
	public void run() {
		processCommand();
	}

	@Override
	public Context getActivityContext() {
		return activityContext;
	}

	@Override
	protected void parseJson(Object dataObj) {
		// Null input changes no field and skips createJsonString.
		if (dataObj != null) {

			// Both collections are recreated on every parse so buttons and rows from an earlier
			// input never carry over; the LinkedHashMap keeps buttons in insertion order, "0"
			// before "1".
			this.mapActionButtonString = new LinkedHashMap<String, String>();
			this.arrayListMap = new ArrayList<TreeMap<String, String>>();

			DiscussionListDTOSerialized discDataObj = (DiscussionListDTOSerialized) dataObj;
			// entityId is set from the forum id before the entity_type check, so getEntityId has a
			// value even when the rest of parsing is skipped.
			entityId = discDataObj.getForumid();

			// entity_type comes from setType, which must be called before inputData; without it
			// only entityId is filled, yet createJsonString still runs on whatever the other
			// fields hold.
			if (entity_type != null) {

				bottomMessage = "";
				hideActivity = "0";
				String forumName = "";
				mDate = discDataObj.getTimemodified();
				symbol = "AD";
				String courseID = discDataObj.getCourseid();
				// The course id is passed through sqlEscapeString, which quotes it as a SQL
				// literal; for example, course id 12 gives the clause course_server_id='12'.
				String courseName = ApplicationUtil.getInstance().getColumnFormTable(activityContext,
						"course", new String[] { "full_name" },
						"course_server_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(courseID)));

				modifiedDate = mDate;

				// A username equal to "you", ignoring case, marks the current user's own
				// discussion and selects the one-parameter "You" format; any other name becomes
				// the first parameter of the two-parameter format.
				if (discDataObj.getUsername() != null && discDataObj.getUsername().equalsIgnoreCase("you")) {

					String discussionId = discDataObj.getDiscussionid();

					// In this branch the discussion id is matched against the id column of
					// forum_discusstion, while the other branch matches server_discussion_id; the
					// forum id found is then used to read the forum name.
					String forumId = ApplicationUtil.getInstance().getColumnFormTable(activityContext, "forum_discusstion",
							new String[] { "forum" }, "id=" + DatabaseUtils.sqlEscapeString(String.valueOf(discussionId)));

					forumName = ApplicationUtil.getInstance().getColumnFormTable(activityContext,
							"forum", new String[] { "name" },
							"server_forum_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(forumId)));

					// The single parameter is the HTML-encoded discussion name.
					this.arrMsgParams = new String[1];
					this.arrMsgParams[0] = ActivityWallUtils.encodeHtmlText(discDataObj.getName());
					msgformat = activityContext.getString(R.string.txtActivityDiscusssionYou);

				} else {

					String discussionId = discDataObj.getDiscussionid();

					String forumId = ApplicationUtil.getInstance().getColumnFormTable(activityContext,
							"forum_discusstion", new String[] { "forum" },
							"server_discussion_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(discussionId)));

					forumName = ApplicationUtil.getInstance().getColumnFormTable(activityContext,
							"forum", new String[] { "name" },
							"server_forum_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(forumId)));

					// Two parameters in this order: the author's name, then the discussion name,
					// both HTML-encoded.
					this.arrMsgParams = new String[2];
					this.arrMsgParams[0] = ActivityWallUtils.encodeHtmlText(discDataObj.getUsername());
					this.arrMsgParams[1] = ActivityWallUtils.encodeHtmlText(discDataObj.getName());
					msgformat = activityContext.getString(R.string.txtActivityDiscusssion);

				}

				// mDate and modifiedDate were already set from the same getter above, so this
				// block only assigns the same non-null value again.
				if (discDataObj.getTimemodified() != null) {
					mDate = discDataObj.getTimemodified();
					modifiedDate = mDate;
				}
				// Button ids here are the ones actionListener matches: "0" opens the forum
				// discussion list and "1" hides the entry.
				mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view_discussion));
				mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));

				// Each detail row is a TreeMap with an encoded "message" and a "label" from the
				// module label map; the course row is added before the forum row.
				TreeMap<String, String> treeMap = new TreeMap<String, String>();
				treeMap.put("message", ActivityWallUtils.encodeHtmlText(courseName));
				treeMap.put("label", ModuleLabelSingleton.getModuleLabelHashMap().get("course"));

				TreeMap<String, String> treeMap1 = new TreeMap<String, String>();
				treeMap1.put("message", ActivityWallUtils.encodeHtmlText(forumName));
				treeMap1.put("label", ModuleLabelSingleton.getModuleLabelHashMap().get("forum"));

				arrayListMap.add(treeMap);
				arrayListMap.add(treeMap1);
			}

			// Runs for any non-null input, even when entity_type is null.
			createJsonString();
		}
	}

	@Override
	public String getEntityId() {
		return entityId;
	}

	@Override
	public String getInDate() {
		return modifiedDate;
	}

	@Override
	public String hideActivity() {
		return hideActivity;
	}

	@Override
	public void setType(String type) {
		this.entity_type = type;
	}

	@Override
	public void actionListener(final String activityId, String activityDataId, String buttonId, String type,
			final WebView webview, final Activity context) {
		// A null or "0" data id gives nothing to open or hide, so every button is ignored.
		if (activityDataId == null || activityDataId.equalsIgnoreCase("0")) {
			return;
		} else {
			if (buttonId != null && buttonId.equalsIgnoreCase("0")) {
				final Bundle ba = new Bundle();
				ba.putString("activityType", type);
				ba.putString("forumId", activityDataId);
				// The same activityDataId is stored as both the selected course and the selected
				// forum before the forum discussion list screen opens.
				ApplicationUtil.getInstance().setCourseSelected(String.valueOf(activityDataId));
				ApplicationUtil.getInstance().setForumSelected(String.valueOf(activityDataId));
				// The stored context is cast to AppCompatActivity, so the context given to
				// inputData must be one for this button to work.
				ApplicationUtil.openClass(
						TalbevelLauncherForumDiscussionListActivity.newInstance(
								TalbevelLauncherForumDiscussionListActivity.class.getName(), ba),
						(AppCompatActivity) getActivityContext());

			} else if (buttonId != null && buttonId.equalsIgnoreCase("1")) {
				// Mark the wall entry as hidden and remove its row from the page
				context.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// WebView calls must run on the UI thread, hence runOnUiThread. The row is
						// first marked hidden in activity_wall so it stays hidden, and then
						// hideRow removes it from the current page.
						ContentValues values = new ContentValues();
						values.put("hide_activity", "1");
						ApplicationUtil.getInstance().updateDataInDB("activity_wall", values, context,
								"id=" + DatabaseUtils.sqlEscapeString(String.valueOf(activityId)), null);
						webview.loadUrl("javascript:hideRow(\"" + activityId + "\")");
					}
				});
			}
		}
	}

	/**********************************************************************************************
	 * Synchronization
	 *********************************************************************************************/

	/**
	 * Start sync service
	 */
	public void startSync() {
		// The checksum sync is started with an empty push data string.
		startForumDiscussionSync("");
	}

	/**********************************************************************************************
	 * Synchronization listeners
	 *********************************************************************************************/

	@Override
	public void workerSucceed(ISyncWorkerService syncService) {

		// Every sync worker event reaches this subscriber, so only the forum discussion checksum
		// worker, matched by its exact name, is handled.
		String workerServiceName = syncService.getWorkerServiceName();

		if (workerServiceName.equals("local_melimucourse_get_forum_discussions_checksum")) {

			// Unsubscribing before posting means this instance gets no later worker events, so one
			// sync yields at most one notification.
			SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(AddDiscussionWallActivity.this);

			if (messsageData.isShow_notification()) {

				String message = getNotificationMessageFunction(messsageData);

				generateNotification(this.activityContext, message,
						activityContext.getString(R.string.forum_dis_nav), null);
			}

		}
	}

	/**
	 * The format string is chosen by notification_type, either "add" or "update" ignoring case,
	 * and filled with the activity name and then the course name. Any other type returns an empty
	 * string, and a null type throws NullPointerException.
	 */
	public String getNotificationMessageFunction(SNSDataDTO data) {
		String message = "";

		if (data.getNotification_type().equalsIgnoreCase("add")) {
			message = String.format(
					activityContext.getString(R.string.txtActivityForumDiscussionAdded_noti),
					data.getActivity_name(), data.getCourse_name());

		} else if (data.getNotification_type().equalsIgnoreCase("update")) {
			message = String.format(
					activityContext.getString(R.string.txtActivityForumDiscussionUpdated_noti),
					data.getActivity_name(), data.getCourse_name());
		}

		return message;
	}

	@Override
	public void startWorker(ISyncWorkerService syncService, boolean reStart) {

	}

	@Override
	public void workerFailed(ISyncWorkerService syncService) {

		String workerServiceName = syncService.getWorkerServiceName();

		// On failure the subscription is removed and no notification is shown.
		if (workerServiceName.equals("local_melimucourse_get_forum_discussions_checksum")) {

			SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(AddDiscussionWallActivity.this);
		}

	}

	private void startForumDiscussionSync(String change) {

		// The instance subscribes before the service is started, so it is already listening when
		// the worker reports.
		SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(AddDiscussionWallActivity.this);

		INetworkService forumDiscussionChecksumListSyncService = SyncManager.getSyncManagerInstance()
				.getSyncInstance(ForumDiscussionChecksumListSyncService.class);

		if (forumDiscussionChecksumListSyncService != null) {
			// The service is marked as a push run and given the data string and context, and only
			// then is setInput called.
			forumDiscussionChecksumListSyncService.setFromPush(true);
			forumDiscussionChecksumListSyncService.setPushDataString(change);

			forumDiscussionChecksumListSyncService.setContext(activityContext);
			forumDiscussionChecksumListSyncService.setInput();
		}

		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(forumDiscussionChecksumListSyncService);
	}
}
