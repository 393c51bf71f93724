/*
 * Builds an activity-wall entry for an assignment grade, or handles a push notification about one.
 * inputData stores the context and calls parseJson, which fills the inherited display fields from
 * an ActivityListDTO and then calls createJsonString; outputData returns the resulting
 * outPutString. When run, processCommand does one of three things: it saves the entry to the wall,
 * starts a sync, or shows a notification straight away. The sync path subscribes to
 * SyncEventManager, and a later success callback for the submissions worker unsubscribes and shows
 * the notification.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.bean.ActivityListDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.manager.ActivityWallUtils;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.AssignmentGradeDataSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelUserProgressGraph;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class AssignmentGradeActivity extends ActivityWallBaseActivity implements
		Runnable, ISyncWorkerSubscriber {

	/**
	 * Records the simple class name in the inherited entityClassName field, next to setting up the
	 * logger.
	 */
	public AssignmentGradeActivity() {
		initializeLogger();
		entityClassName = AssignmentGradeActivity.class.getSimpleName();
	}

	@Override
	public void inputData(Object inputData, Context context) {
		// The context must be stored before parseJson, because parsing reads string resources and
		// queries the local database through it.
		this.activityContext = context;
		parseJson(inputData);
	}

	@Override
	public String outputData() {

		printLog.d("Json Object as Output -->", outPutString);
		return outPutString;
	}

	/**
	 * Only one branch runs. sync_required is checked before show_notification, so a message that
	 * needs a sync gets its notification from workerSucceed rather than here.
	 */
	private void processCommand() {
		if (!isForNotification) {
			ActivityWallManager.getActivityManagerInstance()
					.saveActivityWall(this);
		} else if (messsageData.isSync_required()) {
			startSync();
		} else if (messsageData.isShow_notification()) {
			generateNotification(
					activityContext,
					getNotificationMessageFunction(messsageData),
					activityContext
							.getString(R.string.assign_grade_noti_title), null);
		}
	}

	@Override
	public void startSync() {
		startAssignGradeSync(messsageData.getActivity_id());
	}

	/**
	 * The subscription comes before the event is fired so that workerSucceed and workerFailed
	 * reach this object. If getSyncInstance returns null, no setters run, but the start event is
	 * still fired with null.
	 */
	private void startAssignGradeSync(String activityId) {
		SyncEventManager.getSyncEventManagerInstance()
				.subscribeToSyncWorkerEvent(this);
		INetworkService networkService = SyncManager
				.getSyncManagerInstance().getSyncInstance(
						AssignmentGradeDataSyncService.class);
		if (networkService != null) {
			networkService.setModuleType("assignmentgrade");
			networkService.setContext(activityContext);
			networkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(networkService);

	}

	@Override
	public void startWorker(ISyncWorkerService iSyncService, boolean isSucess) {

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
	public String getEntityId() {
		return this.entityId;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected void parseJson(Object inputObject) {
		// Null input builds nothing. A null entity_type skips building the maps but still calls
		// createJsonString with whatever the fields already hold.
		if (inputObject != null) {
		if (entity_type != null) {
			mapActionButtonString = new LinkedHashMap<String, String>();

			arrayListMap = new ArrayList<>();

			ActivityListDTO sListBean = (ActivityListDTO) inputObject;

			entityId = sListBean.getServerId();
			bottomMessage = "";

			hideActivity = "0";

			mDate = sListBean.getModifiedTime();

			// Each result row is [teacher, full_name] in the order of the requested columns, and
			// only full_name of the first row is used. The id is quoted with sqlEscapeString
			// before it goes into the WHERE clause.
			ArrayList<ArrayList<String>> courseInfo = ApplicationUtil
					.getInstance().uploadListFromDB(
							"course",
							new String[] {
									"teacher",
									"full_name" }, "course_server_id="
									+ DatabaseUtils.sqlEscapeString(String.valueOf(sListBean.getCourseId())),
							activityContext);

			String courseName = null;
			if (courseInfo != null && !courseInfo.isEmpty()) {
				courseName = courseInfo.get(0).get(1);
			}

			// The message parameters and format are set only for this entity type, compared
			// without regard to case. Other types keep their earlier values.
			if (entity_type
					.equalsIgnoreCase("AssignmentGradeActivity")) {
				arrMsgParams = new String[] { ActivityWallUtils
						.encodeHtmlText(sListBean.getActivityName()) };
				msgformat = activityContext
						.getString(R.string.txtActivityAssignmentGrade);
			}

			symbol = "AG";
			// modifiedDate, which getInDate returns, changes only when the DTO has a modified
			// time. A null time leaves the previous value in place.
			if (sListBean.getModifiedTime() != null) {
				mDate = sListBean.getModifiedTime();
				modifiedDate = mDate;
			}

			// These keys "0" and "1" are the actionType values that actionListener handles: "0"
			// opens the view and "1" hides the row.
			mapActionButtonString
					.put("0", activityContext.getResources().getString(
							R.string.view));
			mapActionButtonString
					.put("1", activityContext.getResources().getString(
							R.string.hide));

			TreeMap<String, String> mp1 = new TreeMap<String, String>();
			mp1.put("message", ActivityWallUtils.encodeHtmlText(sListBean
					.getTopicName()));
			mp1.put("label", ModuleLabelSingleton.getModuleLabelHashMap()
					.get("topic"));

			TreeMap<String, String> mp11 = new TreeMap<String, String>();
			mp11.put("message", ActivityWallUtils
					.encodeHtmlText(ActivityWallUtils.enCodeHtml(courseName)));

			mp11.put("label", ModuleLabelSingleton.getModuleLabelHashMap()
					.get("course"));

			// The course row is added before the topic row, so the course row comes first in
			// arrayListMap.
			arrayListMap.add(mp11);
			arrayListMap.add(mp1);

		}
		createJsonString();
		}
	}

	@Override
	public String getInDate() {

		return modifiedDate;
	}

	@Override
	public String getEventType() {
		return super.getEventType();
	}

	@Override
	public void setShowAsNotification(int showAsNotification) {
		super.setShowAsNotification(showAsNotification);
	}

	@Override
	public void isSeen(boolean isSeen) {
		super.isSeen(isSeen);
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
	public void setEventType(String eventType) {
		super.setEventType(eventType);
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
	public void actionListener(final String id, String serverId,
			String actionType, String activity_type,
 final WebView webView,
			final Activity context) {
		// A null serverId or "0" ignores every action.
		if (serverId != null && !serverId.equalsIgnoreCase("0")) {
			if (actionType != null && actionType.equalsIgnoreCase("0")) {
				if (actionType.equalsIgnoreCase("0")) {
					Bundle args = new Bundle();
					args.putString("activityType",
							activity_type);
					args.putBoolean("isRecentActivity", false);
					args.putString("serverId", serverId);

					// The context stored by inputData is cast to AppCompatActivity here, so it
					// must be one when View is used.
					ApplicationUtil.openClass(TalbevelUserProgressGraph.newInstance(TalbevelUserProgressGraph.class.getName(), args),
							(AppCompatActivity)getActivityContext());
				}
			} else if (actionType != null
					&& actionType.equalsIgnoreCase("1")) {
				 // The database update and the hideRow JavaScript call run on the UI thread,
				 // because WebView must be used from that thread. The row is matched by the local
				 // wall id, not by serverId.
				 context.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {

						ContentValues cv = new ContentValues();
						cv.put("hide_activity", "1");
						ApplicationUtil.getInstance().updateDataInDB(
								"activity_wall", cv,
								context, "id="
										+ DatabaseUtils.sqlEscapeString(String.valueOf(id)),
								null);
						webView.loadUrl("javascript:hideRow(\""
								+ id + "\")");
					}
				});
			}

		}
	}

	@Override
	public void workerSucceed(ISyncWorkerService iSyncService) {
		// Callbacks from other workers are ignored, and this object stays subscribed to them.
		if (iSyncService.getWorkerServiceName().equals(
				"local_melimucourse_assign_get_submissions")) {
			SyncEventManager.getSyncEventManagerInstance()
					.unSubscribeFromSyncWorkerEvent(this);
			if (messsageData.isShow_notification()) {
				generateNotification(activityContext,
						getNotificationMessageFunction(messsageData),
						activityContext
								.getString(R.string.assign_grade_noti_title), null);
			}
		}
	}

	/**
	 * "add" and "update" produce the same text from grade_notification, formatted with the
	 * activity name and the course name. Any other type returns an empty string.
	 */
	public String getNotificationMessageFunction(SNSDataDTO messsageData) {
		String message ="";

		if (messsageData.getNotification_type().equalsIgnoreCase("add")) {
				message = String.format(
						activityContext
								.getString(R.string.grade_notification),
								messsageData.getActivity_name(), messsageData.getCourse_name());

		} else if (messsageData.getNotification_type().equalsIgnoreCase("update")) {
				message = String
						.format(activityContext
								.getString(R.string.grade_notification),
								messsageData.getActivity_name(), messsageData.getCourse_name());
		}
		return message;
	}

	@Override
	public void workerFailed(ISyncWorkerService iSyncService) {

		// A failure ends the subscription without showing any notification.
		if (iSyncService.getWorkerServiceName().equals(
				"local_melimucourse_assign_get_submissions")) {
			SyncEventManager.getSyncEventManagerInstance()
					.unSubscribeFromSyncWorkerEvent(this);
		}

	}

}
