/*
 * Builds an activity-wall entry for an added, updated or deleted attachment, or shows a push
 * notification about one. inputData keeps the context and calls parseJson, which reads a
 * ResourceListDTO keyed by its cmid, looks up the course, fills the inherited display fields and
 * then calls createJsonString. When run, processCommand saves the entry to the wall, calls
 * startSync or shows a notification. Sync steps chain through workerSucceed: the topic resource
 * list success starts the topic block activity sync, that success starts the resource file sync,
 * and the file download success clears the static FILE_SYNC_FLAG, unsubscribes and notifies. Each
 * step subscribes before firing its start event.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.webkit.WebView;

import com.talbevel.app.bean.ResourceListDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.manager.ActivityWallUtils;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.AssignGetTopicBlockActivitySyncService;
import com.talbevel.app.sync.syncmanager.ResourceFileSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.sync.syncmanager.TopicResourceListSyncService;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AttachmentActivity extends ActivityWallBaseActivity implements
		Runnable, ISyncWorkerSubscriber {

	/**
	 * Records the simple class name in the inherited entityClassName field, next to setting up the
	 * logger.
	 */
	public AttachmentActivity() {
		initializeLogger();
		entityClassName = AttachmentActivity.class.getSimpleName();
	}

	@Override
	public void inputData(Object inputData, Context context) {
		// Set before parseJson, which uses the context for resources and database queries.
		this.activityContext = context;

		parseJson(inputData);
	}

	@Override
	public String outputData() {

		printLog.d("Json Object as Output -->", outPutString);
		return outPutString;
	}

	/**
	 * getNotificationMessageFunction returns [message, title], so index 0 is passed as the message
	 * and index 1 as the title.
	 */
	private void processCommand() {
		if (!isForNotification) {
			ActivityWallManager.getActivityManagerInstance()
					.saveActivityWall(this);
		} else if (messsageData.isSync_required()) {
			startSync();
		} else if (messsageData.isShow_notification()) {
			ArrayList<String> notification = getNotificationMessageFunction(messsageData);
			generateNotification(activityContext, notification.get(0),
					notification.get(1), null);
		}
	}

	@Override
	public void startSync() {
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
		return this.activityContext;
	}

	@Override
	public String getEntityId() {

		return this.entityId;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected void parseJson(Object inputObject) {
		// Null input does nothing. A null cmid creates empty maps but sets no other fields and
		// never calls createJsonString.
		if (inputObject != null) {

			mapActionButtonString = new LinkedHashMap<String, String>();
			arrayListMap = new ArrayList<>();

			ResourceListDTO sListBean = (ResourceListDTO) inputObject;
			entityId = sListBean.getCmid();

			if (entityId != null) {

				String courseName = null;
				String courseTeacher = null;

				// Each row holds [teacher, full_name]. Only the first row is read, and both names
				// stay null when no course matches.
				ArrayList<ArrayList<String>> courseInfo = ApplicationUtil
						.getInstance().uploadListFromDB(
								"course",
								new String[] {
										"teacher",
										"full_name" },
								"course_server_id="
										+ DatabaseUtils.sqlEscapeString(String.valueOf(sListBean.getCourseId())),
								activityContext);
				if (courseInfo != null && !courseInfo.isEmpty()) {
					ArrayList<String> info = courseInfo.get(0);
					courseTeacher = info.get(0);
					courseName = info.get(1);
				}

				if (courseTeacher != null
						&& !courseTeacher.equalsIgnoreCase(""))
					;

				ApplicationUtil
						.getInstance()
						.getColumnFormTable(
								activityContext,
								"topic",
								new String[] { "topic_name" },
								" topic_server_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(sListBean.getTopicId()))
										+ " ");

				// entity_type chooses the format and the hideActivity flag. For example,
				// "AttachmentUpdatedActivity" gives txtActivityPageUpdated and "0", and any
				// unmatched type is treated as added, with "1". A null entity_type leaves
				// msgformat and hideActivity unchanged.
				if (entity_type != null) {
					arrMsgParams = new String[] { ActivityWallUtils
							.encodeHtmlText(sListBean.getName()) };
					if (entity_type
							.equalsIgnoreCase("AttachmentDeletedActivity")) {
						msgformat = activityContext
								.getString(R.string.txtActivityPageDel);

						hideActivity = "0";

					} else if (entity_type
							.equalsIgnoreCase("AttachmentUpdatedActivity")) {
						msgformat = activityContext
								.getString(R.string.txtActivityPageUpdated);

						hideActivity = "0";
					} else {
						msgformat = activityContext
								.getString(R.string.txtActivityPageAdded);

						hideActivity = "1";
					}
				}
				bottomMessage = "";

				mDate = sListBean.getModifiedTime();

				symbol = "A";

				// modifiedDate changes only when the DTO carries a time, so getInDate keeps the
				// previous value otherwise.
				if (sListBean.getModifiedTime() != null) {
					mDate = sListBean.getModifiedTime();
					modifiedDate = mDate;
				}

				// Deleted attachments get no View action, only Hide under key "1". A null
				// entity_type still gets View.
				if (entity_type == null || !entity_type
						.equalsIgnoreCase("AttachmentDeletedActivity"))
					mapActionButtonString.put(
							"0",
							activityContext.getResources().getString(
									R.string.view));

				mapActionButtonString.put("1", activityContext.getResources()
						.getString(R.string.hide));

				// A single row holds the course name, labelled with event_name_activitywall.
				TreeMap<String, String> mp11 = new TreeMap<String, String>();
				mp11.put("message",
						ActivityWallUtils.encodeHtmlText(courseName));
				mp11.put("label",
						activityContext.getResources().getString(
								R.string.event_name_activitywall));

				arrayListMap.add(mp11);

				createJsonString();
			}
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
			String actionType,
			String activity_type, final WebView webView,
			final Activity context) {
		// Actions are ignored when serverId is null or "0".
		if (serverId != null && !serverId.equalsIgnoreCase("0")) {
			if (actionType != null && actionType.equalsIgnoreCase("0")) {
				if (actionType.equalsIgnoreCase("0")) {
					Bundle args = new Bundle();

					// serverId is the cmid. TopicEntity builds the topic id string that the topic
					// content screen receives along with fromTopicList set to true.
					TopicEntity enti = new TopicEntity(serverId);
					String mTopicIdString = enti
							.getTopicContentPageList("content");

					args.putBoolean("fromTopicList",
							true);
					args.putString("cmid", serverId);
					args.putString("activityType",
							activity_type);
					args.putBoolean("isRecentActivity", false);
					args.putString(
							"topicIdString",
							mTopicIdString);
					ApplicationUtil.openTeacherStudentNavigationFragment(
							context, "TalbevelTopicContentActivity", args);
				}
			} else if (actionType != null
					&& actionType.equalsIgnoreCase("1")) {
				// Runs on the UI thread because the WebView is touched. It marks the wall row
				// hidden by local id, then removes it from the page with hideRow.
				context.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						ContentValues cv = new ContentValues();
						cv.put("hide_activity", "1");
						ApplicationUtil
								.getInstance()
								.updateDataInDB(
										"activity_wall",
										cv,
										context,
										"id=" + DatabaseUtils.sqlEscapeString(String.valueOf(id)),
										null);
						webView.loadUrl("javascript:hideRow(\"" + id + "\")");
					}
				});

			}

		}
	}

	@Override
	public void workerSucceed(ISyncWorkerService iSyncService) {
		// Each worker name moves the chain one step forward. Names outside these three are ignored
		// and the subscription stays.
		if (iSyncService.getWorkerServiceName().equals(
				"local_melimucourse_get_topic_resources_List")) {
			startTopicBlockActivity(activityContext);
		} else if (iSyncService.getWorkerServiceName().equals(
				"local_melimucourse_course_topic_block_activity")) {
			// Passing false means this step does not set FILE_SYNC_FLAG. The flag is still cleared
			// when the download finishes.
			startFileDownloadSyncAttach(activityContext, false);
		} else if (iSyncService.getWorkerServiceName().equals(
				ApplicationConstantBase.FILE_DOWNLOAD_DUMMY)) {
			ApplicationConstantBase.FILE_SYNC_FLAG = false;
			SyncEventManager.getSyncEventManagerInstance()
					.unSubscribeFromSyncWorkerEvent(this);

			if (messsageData.isShow_notification()) {
				ArrayList<String> notification = getNotificationMessageFunction(messsageData);
				generateNotification(activityContext, notification.get(0),
						notification.get(1), null);
			}

		}
	}

	/**
	 * activity_type "resource" or "url" chooses both strings. For example, "url" with "update"
	 * formats txtActivityUrlUpdated_notification with the activity and course names and uses
	 * url_noti_title. Other activity types give two empty strings, and other notification types
	 * give an empty message with the title set.
	 */
	private ArrayList<String> getNotificationMessageFunction(
			SNSDataDTO messsageData) {

		String title = "";
		String message = "";
		ArrayList<String> list = new ArrayList<String>();

		if (messsageData.getActivity_type().equalsIgnoreCase("resource")) {
			if (messsageData.getNotification_type().equalsIgnoreCase("add")) {
				message = String
						.format(activityContext
								.getString(R.string.attach_add_noti),messsageData.getActivity_name(), messsageData.getCourse_name());
			} else if (messsageData.getNotification_type().equalsIgnoreCase("update")) {
				message = String
						.format(activityContext
								.getString(R.string.txtActivityPageUpdated_notification),messsageData.getActivity_name(), messsageData.getCourse_name());
			}
			title = activityContext
					.getString(R.string.attachment_noti_title);
		}

		else if (messsageData.getActivity_type().equalsIgnoreCase("url")) {
			if (messsageData.getNotification_type().equalsIgnoreCase("add")) {
				message = String
						.format(activityContext
								.getString(R.string.txtActivityUrlAdded_notification),messsageData.getActivity_name(), messsageData.getCourse_name());

			} else if (messsageData.getNotification_type().equalsIgnoreCase("update")) {
				message = String
						.format(activityContext
								.getString(R.string.txtActivityUrlUpdated_notification),messsageData.getActivity_name(), messsageData.getCourse_name());
			}
			title = activityContext.getString(R.string.url_noti_title);
		}
		list.add(message);
		list.add(title);
		return list;
	}

	/**
	 * A failure at any step of the chain unsubscribes, since no later step will start.
	 */
	@Override
	public void workerFailed(ISyncWorkerService iSyncService) {
		if (iSyncService.getWorkerServiceName().equals(
				ApplicationConstantBase.FILE_DOWNLOAD_DUMMY)
				|| iSyncService.getWorkerServiceName().equals(
						"local_melimucourse_get_topic_resources_List")
				|| iSyncService.getWorkerServiceName().equals(
						"local_melimucourse_course_topic_block_activity")) {
			SyncEventManager.getSyncEventManagerInstance()
					.unSubscribeFromSyncWorkerEvent(this);
		}
	}

	/**
	 * Configures the topic resource list service with the given push data string, fromPush false
	 * and module type "resource_attach". Its success under the topic-resources worker name leads
	 * to startTopicBlockActivity.
	 */
	private void startTopicResourceAttachSync(String dataString) {

		SyncEventManager.getSyncEventManagerInstance()
				.subscribeToSyncWorkerEvent(this);
		INetworkService networkService = SyncManager.getSyncManagerInstance()
				.getSyncInstance(TopicResourceListSyncService.class);
		if (networkService != null) {
			networkService.setFromPush(false);
			networkService.setPushDataString(dataString);
			networkService
					.setModuleType("resource_attach");
			networkService.setContext(activityContext);
			networkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(networkService);

	}

	/**
	 * The course id comes from the stored notification data, so this step only works on the
	 * notification path, where messsageData is set.
	 */
	private void startTopicBlockActivity(Context context) {

		String courseid = messsageData.getCourse_id();
		SyncEventManager.getSyncEventManagerInstance()
				.subscribeToSyncWorkerEvent(this);
		INetworkService networkService = SyncManager
				.getSyncManagerInstance()
				.getSyncInstance(
						AssignGetTopicBlockActivitySyncService.class);
		if (networkService != null) {
			CopyOnWriteArrayList<String> serviceName = networkService
					.getTotalServiceNameList();
			// Appends this service's own name to its total service name list and stores the list
			// back before the course id and module type are set.
			serviceName.add(networkService.getServiceName());
			networkService.setTotalServiceNameList(serviceName);
			networkService.setDataString(courseid);
			networkService
					.setModuleType("topicblockactivity");
			networkService.setContext(context);
			networkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(networkService);
	}

	/**
	 * synchronized on this instance, so two calls on one object cannot overlap. fileSync true sets
	 * the shared static flag, and false only logs a warning.
	 */
	private synchronized void startFileDownloadSyncAttach(Context context,
			boolean fileSync) {
		if (fileSync)
			ApplicationConstantBase.FILE_SYNC_FLAG = true;
		else {
			MLog.warn("sync no need to set flag true as its forum image downloading"
					+ fileSync);

		}

		SyncEventManager.getSyncEventManagerInstance()
				.subscribeToSyncWorkerEvent(this);

		INetworkService networkService = SyncManager
				.getSyncManagerInstance().getSyncInstance(
						ResourceFileSyncService.class);
		if (networkService != null) {
			CopyOnWriteArrayList<String> serviceName = networkService
					.getTotalServiceNameList();
			// Registers the resource file service's name in its total list in the same way as the
			// topic block step, before the service is started.
			serviceName.add(networkService.getServiceName());
			networkService.setTotalServiceNameList(serviceName);

			networkService
					.setModuleType("resourcefile_attach");
			networkService.setContext(context);
			networkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(networkService);
	}
}
