/*
 * Finds which course content was deleted on the server and removes the local copies.
 * createRequestParams and createDataString build a request from each enrolled course's saved
 * checksum. processCommand fetches the reply on a first pass; on a later pass, once responseObj is
 * set, getDeleteContentDetail parses it into entityArrDTO and starts one
 * DeleteContentDetailService per course. Each detail result comes back through
 * internalNetworkSucceed or internalNetworkFailed. A successful result goes through
 * saveDeleteContentDetails, which deletes rows, files and calendar events, and then the new
 * checksum is stored in checksum_users. The worker reports success once every entityArrDTO entry
 * is marked answered.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.widget.Toast;

import com.talbevel.app.bean.DeleteContentArrayDTO;
import com.talbevel.app.bean.DeleteContentDTO;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs as a sync worker and also as a subscriber to internal network events, so the detail
 * services it starts report their results back to this same instance.
 */
public class DeleteContentChecksumService extends SyncBaseActivity
		implements Runnable, ISyncInternalNetworkSubscriber {

	/**
	 * Stays null until the first successful server call. Once it is set, the next processCommand
	 * call parses it instead of fetching again.
	 */
	private Object responseObj = null;
	ArrayList<String> topicIDList = new ArrayList<String>();
	/**
	 * Holds one entry per course from the checksum reply. Each entry's detail-response flag turns
	 * "true" when its detail service succeeds or fails, and the worker finishes once every flag is
	 * "true".
	 */
	ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();

	/**
	 * Subscribing here, before any detail service is started, makes sure no detail result is
	 * missed. The subscription is dropped once every entry is answered or when a result cannot be
	 * matched to an entry.
	 */
	public DeleteContentChecksumService() {
		entityClassName = DeleteContentChecksumService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM;
		SyncEventManager.getSyncEventManagerInstance()
				.subscribeToSyncInternalNetworkEvent(this);
		initializeLogger();
	}

	public void run() {
		// The same entry point serves both passes; responseObj decides which one runs.
		processCommand();
	}

	/**
	 * This method process the request
	 */
	protected void processCommand() {
		try {

			// Second pass: the server reply is already stored, so it is parsed and the detail
			// services are started.
			if (responseObj != null) {
				getDeleteContentDetail();
			} else if (getInputParameters() != null
					&& !getInputParameters().equals("")) {

				// First pass: the request built by createRequestParams is sent, and the raw reply
				// is kept for the second pass.
				responseObj = getResponseFromServer();

				// A null reply counts as a network failure, and responseObj stays null so a retry
				// fetches again.
				if (responseObj == null) {
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkFailed(this);

				} else {
					// To display success message after completing service call
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkSucceed(this);

				}
			} else {
				// No input parameters were set, because createRequestParams found an empty data
				// string, so the worker finishes without any network call.
				networkSuccessMessage = serviceName + "==" + serviceURL;
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerSucceed(this);

			}
		} catch (Exception e) {
			// Any exception from either pass is recorded and reported as a network failure,
			// including those that getDeleteContentDetail rethrows.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventNetworkFailed(this);

		}

	}

	/**
	 * This method is used for creating a request parameters which will be sent
	 * in request as a post parameters
	 */
	@Override
	protected void createRequestParams() {

		// Empty data leaves both the URL and the input parameters unset, which sends
		// processCommand to its worker-succeed branch.
		String dataString = createDataString();

		if ((dataString != null && !dataString.isEmpty())) {

			// The same four values go both into the POST map and into the query string of the
			// service URL.
			Map<String, String> loginService = new HashMap<String, String>();
			loginService.put("wsfunction",
					ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM);
			loginService.put("data", dataString);
			loginService.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
			loginService.put("timestamp", "" + lgnDTO.getTimeStamp());

			// The URL carries the session token from ApplicationUtil.accessToken together with the
			// same function name, data, device token and timestamp.
			String url = ApplicationConstantBase.SERVICE_URL
					+ "/webservice/rest/server.php?wstoken="
					+ ApplicationUtil.accessToken
					+ "&moodlewsrestformat=json&wsfunction="
					+ ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM
					+ "&data=" + dataString + "&localdevicetoken="
					+ lgnDTO.getLocalDeviceToken() + "&timestamp="
					+ lgnDTO.getTimeStamp();

			setServiceURL(url);
			setInputParameters(loginService);

		}
	}

	/**
	 * Builds the parameter string from the enrolled courses and their saved
	 * deleted-item checksums, like
	 * courseId1,maxDeletedTime1,checksum1|||courseId2,maxDeletedTime2,checksum2
	 **/

	public String createDataString() {
		ArrayList<String> courseID = new ArrayList<String>();
		// The first column of each enrolment row is used as the course id.
		ArrayList<ArrayList<String>> validCourseAsPerEnrolment = (new CoursesEntity(
				context)).getCourseAsPerEnrollment();

		if (validCourseAsPerEnrolment != null
				&& !validCourseAsPerEnrolment.isEmpty()) {
			for (int i = 0; i < validCourseAsPerEnrolment.size(); i++) {
				courseID.add(validCourseAsPerEnrolment.get(i).get(0));
			}

		}

		// course id 1 is always included
		courseID.add("1");

		printLog.d("course content sync ",
				"delete content courseID list is--> " + courseID);
		String dataStrings = "";
		String chatID = "";
		String checksumValue = "";
		// Defaults to "0" so that a course with no usable saved row sends 0 for both its time and
		// its checksum.
		String maxDeletedTime = "0";

		if (!courseID.isEmpty()) {
			for (int i = 0; i < courseID.size(); i++) {
				// Both values are reset for every course, so one course never inherits another
				// course's saved values.
				checksumValue = "0";
				maxDeletedTime = "0";
				chatID = courseID.get(i);
				// Reads this service's saved checksum rows for the current course. sqlLiteral
				// quotes the id for the WHERE clause.
				ArrayList<ArrayList<String>> getDeletedChecksumValue = ApplicationUtil
						.getInstance().uploadListFromDB(
								"checksum_users",
								new String[] { "checksum_value" },
								"service_name='"
										+ ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM
										+ "' and course_id="
										+ sqlLiteral(chatID), context);

				if (getDeletedChecksumValue != null
						&& !getDeletedChecksumValue.isEmpty()) {
					// When several rows match, the last row that contains "||" decides the values
					// sent.
					for (int k = 0; k < getDeletedChecksumValue.size(); k++) {
						ArrayList<String> forumCheksum = getDeletedChecksumValue
								.get(k);
						String[] delChecksumArray = null;
						String matcher = "||";
						String savedValue = forumCheksum.get(0);
						// A saved value without "||" leaves both fields at "0".
						if (savedValue.contains(matcher)) {
							// saved value looks like checksum||maxDeletedTime
							delChecksumArray = savedValue.split("\\|\\|");
							checksumValue = delChecksumArray[0];
							maxDeletedTime = delChecksumArray[1];

						}

					}

				} else {
					printLog.d("course content sync ",
							"user deleted content checksum value is in else---->");
					checksumValue = "0";
					maxDeletedTime = "0";
				}
				// For course 12 with saved "abc||1500" and course 1 with no row, this builds
				// "12,1500,abc|||1,0,0|||".
				dataStrings = dataStrings + chatID + "," + maxDeletedTime + ","
						+ checksumValue + "|||";
				printLog.d("course content sync ",
						"user deleted content dataString is===>  "
								+ dataStrings);
			}
			// Drops the trailing "|||", so the example above becomes "12,1500,abc|||1,0,0".
			if (dataStrings != null && dataStrings.length() > 3) {
				dataStrings = dataStrings.substring(0, dataStrings.length() - 3);
			}
		}
		return dataStrings;
	}

	public void getDeleteContentDetail() throws Exception {
		try {
			// Each parsed entry carries a course id and a max date, which are handed to one detail
			// service.
			entityArrDTO = JSONFactory.getInstance()
					.parseDeletedContentChecksumResponse(
							((HTTPResponseDTO) responseObj));

			if (entityArrDTO != null && !entityArrDTO.isEmpty()) {
				// Entries with course id "-1" need no detail response, so they count as answered.
				for (EntityIdArrDTO entry : entityArrDTO) {
					// Only entries with "-1" are marked here, before any detail service is
					// started.
					if ("-1".equals(entry.getCourseId())) {
						entry.setDetailResponseReceived("true");
					}
				}
				// This returns true only when the pre-marked entries already make every entry
				// answered, for example when the reply holds only "-1" entries. In that case the
				// worker finishes here and the loop below starts nothing.
				if (checkDeleteContentDetailSyncStatus()) {
					// Unsubscribing from sync event
					SyncEventManager.getSyncEventManagerInstance()
							.unSubscribeFromSyncInternalNetworkEvent(this);
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerSucceed(this);
				}
				for (int j = 0; j < entityArrDTO.size(); j++) {

					String courseIdDateChecksum = entityArrDTO.get(j)
							.getCourseId();

					// A course id of "-1" in the reply means the server has nothing for this user,
					// and the loop still goes on over the remaining entries.
					if (courseIdDateChecksum != null
							&& courseIdDateChecksum.equals("-1")) {
						printLog.d(
								"course content sync ",
								"user deleted not exist on server");
					} else {
						// The entry's max date is passed to the detail service as its entity time.
						String maxDate = entityArrDTO.get(j).getMaxDate();

						try {
							// The course id becomes the detail service's entity id.
							// setDetailResponseReceived later matches the service's result back to
							// this entry by that id.
							INetworkService quizDetailService = SyncManager
									.getSyncManagerInstance().getSyncInstance(
											DeleteContentDetailService.class);

							if (quizDetailService != null) {
								quizDetailService.setEntityID(courseIdDateChecksum);
								quizDetailService.setEntityTime(maxDate);
								quizDetailService.setContext(getContext());
								quizDetailService.setInput();
							}

							// The start event comes back to startInternalNetworkHit, which puts
							// the service in the sync queue.
							SyncEventManager.getSyncEventManagerInstance()
									.fireEventStartInternalNetworkService(
											quizDetailService);

						} catch (Exception e) {
							exceptionMessage = e;
							networkFailedMessage = serviceName + serviceURL;
							// Rethrown so that processCommand's catch reports the failure of the
							// whole worker.
							throw e;
						}
					}
				}
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			// Parse errors are recorded with this worker's service name and URL, then passed on to
			// processCommand.
			throw e;
		}
	}

	@Override
	public void startInternalNetworkHit(INetworkService service) {
		if (service.getServiceName() != null
				&& service.getServiceName().equals(
						ApplicationConstantBase.GET_DELETED_ITEM_DETAIL)) {
			SyncQueueManager.getSyncQueueManagerInstance()
					.startInternalNetworkHit(service);
		}

	}

	@Override
	public synchronized void internalNetworkSucceed(INetworkService service) {
		try {
			if (service.getServiceName() != null
					&& service
							.getServiceName()
							.equals(ApplicationConstantBase.GET_DELETED_ITEM_DETAIL)) {
				// The detail service's response is cast to DeleteContentArrayDTO. A response of
				// another type throws, and the catch below reports it as an internal network
				// failure.
				DeleteContentArrayDTO deleteContentArrayDTO = (DeleteContentArrayDTO) service
						.getServiceResponse();

				// Update sync status
				if (entityArrDTO != null && entityArrDTO.size() > 0) {
					// The entry is marked answered before the response is validated, so a rejected
					// response still lets the sync finish.
					int index = setDetailResponseReceived(service);
					if (index > -1) {
						String courseIdFromArray = entityArrDTO.get(index)
								.getCourseId();

						// The checksum is accepted only when the status is "success", the server's
						// local checksum equals its checksum, and the delete list is empty or its first
						// item belongs to the course this response was matched to. Otherwise nothing is deleted or
						// stored, but the entry still counts as answered.
						if (deleteContentArrayDTO != null
								&& deleteContentArrayDTO.getStatus().trim()
										.equals("success")
								&& deleteContentArrayDTO
										.getServerDataLocalChecksum() != null
								&& deleteContentArrayDTO
										.getServerDataLocalChecksum()
										.equals(deleteContentArrayDTO
												.getServerChecksum())
								&& (deleteContentArrayDTO.getDeleteContent() == null
										|| deleteContentArrayDTO.getDeleteContent().isEmpty()
										|| deleteContentArrayDTO
										.getDeleteContent().get(0).getCourseId()
										.equals(courseIdFromArray))) {
							// The accepted server checksum is what gets stored, so the next
							// request starts from it.
							String serverchecksum = "";

							serverchecksum = deleteContentArrayDTO
									.getServerChecksum();
							printLog.d(
									"course content sync ",
									"user deleted content details there is same saved checksum is----> "
											+ serverchecksum
											+ "serverchecksum is--->"
											+ deleteContentArrayDTO
													.getServerDataLocalChecksum());

							// The checksum is stored only after the deletions complete. If they
							// stop early, the old checksum stays and the next sync asks for the
							// same deletions again.
							if (saveDeleteContentDetails(
									deleteContentArrayDTO, courseIdFromArray)) {
								// stored as <server checksum>||<max deleted time>
								String checksumValue = serverchecksum + "||"
										+ deleteContentArrayDTO
												.getMaxDeletedTime();

								// Builds the checksum_users row for this service and course, owned
								// by the current user.
								ContentValues values = new ContentValues();
								values.put(
										"service_name",
										ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM);
								values.put("user_id",
										ApplicationUtil.userId);
								values.put("checksum_value",
										checksumValue);
								values.put("status", "1");
								values.put("course_id",
										courseIdFromArray);

								// Updating values in checksum table
								printLog.d(
										"course content sync ",
										"user deleted content details local checksum updated value is---->"
												+ deleteContentArrayDTO
														.getServerDataLocalChecksum());

								// Looks for an existing row to choose between update and insert,
								// so each course keeps one row for this service.
								ArrayList<ArrayList<String>> getCheckSumValue = ApplicationUtil
										.getInstance().uploadListFromDB(
												"checksum_users",
												new String[] { "checksum_value" },
												"service_name='"
														+ ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM
														+ "' and course_id="
														+ sqlLiteral(courseIdFromArray),
												context);

								if (getCheckSumValue != null
										&& !getCheckSumValue.isEmpty()) {
									ApplicationUtil
											.getInstance()
											.updateDataInDB(
													"checksum_users",
													values,
													context,
													"service_name='"
															+ ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM
															+ "' and course_id="
															+ sqlLiteral(courseIdFromArray),
													null);
									printLog.d(
											"course content sync ",
											"user deleted content details  checksum is in update course");
								} else {
									ApplicationUtil.getInstance()
											.saveCourseInDB(
													"checksum_users",
													null, values, context);
									printLog.d(
											"course content sync ",
											"user deleted content details  checksum is in save course");
								}
								// The success message carries the stored value, for example
								// "GET_DELETED_ITEM_CHECKSUM value abc||1500".
								workerSuccessMessage = ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM
										+ " " + checksumValue;
							}
						}
					} else if (index == -1) {
						// No entry has the service's entity id, so the result cannot be recorded
						// against any course. The worker unsubscribes and reports failure.
						MLog.warn("delete content response detail received index is -1 so marking it failed");
						// Unsubscribing from sync event
						SyncEventManager.getSyncEventManagerInstance()
								.unSubscribeFromSyncInternalNetworkEvent(this);
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventWorkerFailed(this);
					}

					// Checked after every result, so the worker finishes on whichever response
					// answers the last open entry.
					if (checkDeleteContentDetailSyncStatus()) {
						// Unsubscribing from sync event
						SyncEventManager.getSyncEventManagerInstance()
								.unSubscribeFromSyncInternalNetworkEvent(this);
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventWorkerSucceed(this);
					} else {

						printLog.d("delete content sync detail sync ",
								"else network succeed");
					}

				}
			}

		} catch (Exception e) {
			// Errors here mark the detail service as failed rather than this worker.
			networkFailedMessage = service.getServiceName() + service.getServiceURL();
			exceptionMessage = e;
			SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(service);

		}

	}

	/**
	 * Returns true only if every entry's flag equals "true", and false for an empty list. For
	 * example, flags "true", "true", null give false, and the loop stops at the third entry.
	 */
	private boolean checkDeleteContentDetailSyncStatus() {
		boolean detailResponse = false;
		for (int index = 0; index < entityArrDTO.size(); index++) {
			EntityIdArrDTO entityIdArrDTO = entityArrDTO.get(index);
			if (entityIdArrDTO.getDetailResponseReceived() != null
					&& entityIdArrDTO.getDetailResponseReceived().equals("true")) {
				detailResponse = true;
			} else {
				detailResponse = false;
				break;
			}
		}
		return detailResponse;
	}

	/**
	 * Marks only the first entry whose course id equals the service's entity id and returns its
	 * index, or -1 when none matches.
	 */
	private int setDetailResponseReceived(INetworkService service) {
		for (int index = 0; index < entityArrDTO.size(); index++) {
			EntityIdArrDTO entityIdArrDTO = entityArrDTO.get(index);
			if (service.getEntityId().equals(entityIdArrDTO.getCourseId())) {
				entityArrDTO.get(index).setDetailResponseReceived("true");
				return index;
			}
		}
		return -1;

	}

	public void setServiceURL(String url) {
		this.serviceURL = url;

	}

	@Override
	public synchronized void internalNetworkFailed(INetworkService service) {
		try {
			if (service.getServiceName() != null
					&& service.getServiceName()
							.equals(ApplicationConstantBase.GET_DELETED_ITEM_DETAIL)) {
				networkFailedMessage = service.getServiceName() + service.getServiceURL();
				// The returned index is not checked here, so an unmatched failure simply leaves
				// every entry unchanged.
				setDetailResponseReceived(service);

				if (checkDeleteContentDetailSyncStatus()) {
					// Unsubscribing from sync event
					SyncEventManager.getSyncEventManagerInstance()
							.unSubscribeFromSyncInternalNetworkEvent(this);
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerSucceed(this);
				}
			}
		} catch (Exception e) {
			networkFailedMessage = service.getServiceName()
					+ service.getServiceURL();
			// Errors while handling a failure report this worker as failed.
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerFailed(this);
		}
	}

	/**
	 * Lets other parts of the sync record an exception against this worker.
	 */
	public void setException(Exception exception) {
		exceptionMessage = exception;

	}

	public Object getServiceResponse() {
		return null;
	}

	public void setServiceResponse(Object serviceResponse) {

	}

	@Override
	public void setEntityID(String entityId) {

	}

	@Override
	public void updateFileProgress(INetworkService service,
			boolean isProgressDestroy) {
	}

	/**
	 * Deletes local data for each item in the response according to its type. An empty or null
	 * list returns true. Items of any other type are skipped but still count as processed.
	 */
	private synchronized boolean saveDeleteContentDetails(DeleteContentArrayDTO deleteContentArrayDTO,
			String courseId) {

		Uri CALENDAR_URI;

		// API level 8 and later use the com.android.calendar authority for events. Older levels
		// use the calendar authority.
		if (android.os.Build.VERSION.SDK_INT >= 8) {
			CALENDAR_URI = Uri.parse("content://com.android.calendar/events");
		} else {
			CALENDAR_URI = Uri.parse("content://calendar/events");
		}

		List deleteContent = deleteContentArrayDTO.getDeleteContent();
		// an empty delete list counts as saved
		boolean saveStatus = true;
		if (deleteContent != null && !deleteContent.isEmpty()) {
			// Reset to false so that the result is true only after the loop has gone through every
			// item.
			saveStatus = false;

			for (int i = 0; i < deleteContent.size(); i++) {
				// stop as soon as the session or the connection is gone
				if (ApplicationUtil.accessToken == null
						|| ApplicationUtil.accessToken.equals("")
						|| !ApplicationUtil.checkInternetConn(context)) {
					// Returning early leaves the earlier items deleted and the later ones
					// untouched. The caller then does not store the new checksum.
					return false;
				}

				DeleteContentDTO deleteContentDTO = (DeleteContentDTO) deleteContent
						.get(i);

				// A null type throws here, and internalNetworkSucceed's catch reports that as an
				// internal network failure.
				if (deleteContentDTO.getType().equals("resource")) {
					// resource

					ArrayList<ArrayList<String>> localUrlPath = ApplicationUtil
							.getInstance()
							.uploadListFromDB(
									"content",
									new String[] { "file_url_local" },
									"cmid=" + sqlLiteral(deleteContentDTO.getCmid()),
									context);

					// The files are removed before the content row is deleted below, because that
					// row is where their local paths are read from.
					if (localUrlPath != null
							&& localUrlPath.size() > 0) {
						for (int j = 0; j < localUrlPath.size(); j++) {
							String url = localUrlPath.get(j).get(0);

							if (url != null && !url.equals("")) {

								File file = new File(url);

								if (file.exists()) {

									boolean dailyFileDeleted = new File(
											url).delete();
									printLog.d(
											"course content sync ",
											"file deleted----->  "
													+ dailyFileDeleted);
								} else {
									printLog.d(
											"course content sync ",
											"delete file path not exist---> "
													+ url);
								}

							}
						}

					}

					// The activity row, content row, per-user content row, sync row and lock row
					// of the resource are removed one after another. No transaction joins these
					// deletes.
					ApplicationUtil.getInstance().deleteRowInTable(
							"block_module",
							" where activity_id="
									+ sqlLiteral(deleteContentDTO.getServerId()),
							context);

					ApplicationUtil.getInstance().deleteRowInTable(
							"content",
							" where cmid=" + sqlLiteral(deleteContentDTO.getCmid()),
							context);

					ApplicationUtil.getInstance().deleteRowInTable(
							"content_user",
							" where server_id="
									+ sqlLiteral(deleteContentDTO.getServerId()),
							context);

					ApplicationUtil.getInstance().deleteRowInTable(
							"sync_table",
							" where server_id="
									+ sqlLiteral(deleteContentDTO.getServerId()),
							context);

					// Matching on both the server id and the module name keeps lock rows of other
					// module types with the same id.
					ApplicationUtil.getInstance().deleteRowInTable(
							"lock_module",
							" where lock_server_id="
									+ sqlLiteral(deleteContentDTO.getServerId())
									+ " and module_name='resource'", context);

				} else if (deleteContentDTO.getType().equals("post")) {
					printLog.d("course content sync ",
							"content forum post delete--------> "
									+ deleteContentDTO.getServerId());
					// A single post is removed from both the real and the virtual post tables by
					// its server post id.
					ApplicationUtil.getInstance().deleteRowInTable(
							"forum_post",
							" where server_post_id="
									+ sqlLiteral(deleteContentDTO.getServerId()),
							context);

					ApplicationUtil.getInstance().deleteRowInTable(
							"forum_post_Virtual",
							" where server_post_id="
									+ sqlLiteral(deleteContentDTO.getServerId()),
							context);
				} else if (deleteContentDTO.getType().equals("discussion")) {
					printLog.d("course content sync ",
							"content forum delete discussion Post for forum--------> "
									+ deleteContentDTO.getServerId());
					// posts of the discussion, then the discussion itself
					ApplicationUtil.getInstance().deleteRowInTable(
							"forum_post",
							" where discussion="
									+ sqlLiteral(deleteContentDTO.getServerId()),
							context);

					// The virtual copies of the discussion's posts are removed as well, before the
					// discussion row itself.
					ApplicationUtil.getInstance().deleteRowInTable(
							"forum_post_Virtual",
							" where discussion="
									+ sqlLiteral(deleteContentDTO.getServerId()),
							context);

					ApplicationUtil.getInstance().deleteRowInTable(
							"forum_discusstion",
							" where server_discussion_id="
									+ sqlLiteral(deleteContentDTO.getServerId()),
							context);
				} else if (deleteContentDTO.getType().equals("forum")) {
					// Module=forum
					ApplicationUtil.getInstance().deleteRowInTable(
							"block_module",
							" where activity_id="
									+ sqlLiteral(deleteContentDTO.getServerId()),
							context);

					// Posts, virtual posts and discussions are removed by forum id. The forum row
					// itself is removed by cmid.
					ApplicationUtil.getInstance().deleteRowInTable(
							"forum_post",
							" where forum_id="
									+ sqlLiteral(deleteContentDTO.getServerId()),
							context);

					ApplicationUtil.getInstance().deleteRowInTable(
							"forum_post_Virtual",
							" where forum_id="
									+ sqlLiteral(deleteContentDTO.getServerId()),
							context);

					ApplicationUtil.getInstance().deleteRowInTable(
							"forum_discusstion",
							" where forum="
									+ sqlLiteral(deleteContentDTO.getServerId()),
							context);

					ApplicationUtil.getInstance().deleteRowInTable(
							"forum",
							" where cmid=" + sqlLiteral(deleteContentDTO.getCmid()),
							context);

					ApplicationUtil.getInstance().deleteRowInTable(
							"lock_module",
							" where lock_server_id="
									+ sqlLiteral(deleteContentDTO.getServerId())
									+ " and module_name='forum'", context);
				} else if (deleteContentDTO.getType().equals("questionnaire")) {
					// The questionnaire's rows and files are removed by deleteSurvey, using the
					// course id carried in the item.
					printLog.d("course content sync ",
							"delete survey course id is---> "
									+ deleteContentDTO.getCourseId()
									+ " and survey id is----> "
									+ deleteContentDTO.getServerId());
					ApplicationUtil.getInstance().deleteRowInTable(
							"block_module",
							" where activity_id="
									+ sqlLiteral(deleteContentDTO.getServerId()),
							context);

					// deleteSurvey also deletes the survey's folder on external storage, under
					// this course.
					deleteSurvey(deleteContentDTO.getServerId(),
							deleteContentDTO.getCourseId());

					ApplicationUtil.getInstance().deleteRowInTable(
							"lock_module",
							" where lock_server_id="
									+ sqlLiteral(deleteContentDTO.getServerId())
									+ " and module_name='questionnaire'",
							context);

				} else if (deleteContentDTO.getType().equals("quiz")) {
					// The quiz is removed from the activity block first, and then its calendar
					// event is removed before the quiz row that stores the event's URI.
					ApplicationUtil.getInstance().deleteRowInTable(
							"block_module",
							" where activity_id="
									+ sqlLiteral(deleteContentDTO.getServerId()),
							context);
					// Rows whose calender_uri is 'n' are excluded, so only quizzes with a stored
					// event URI lead to a calendar delete.
					String calendarUri = ApplicationUtil.getInstance()
							.getColumnFormTable(
									context,
									"quiz",
									new String[] { "calender_uri" },
									" cmid=" + sqlLiteral(deleteContentDTO.getCmid())
											+ " and calender_uri != 'n'");

					if (calendarUri != null && !calendarUri.isEmpty()) {
						deleteFromCalender(calendarUri, CALENDAR_URI);

					}

					// quiz and quiz users
					ArrayList<ArrayList<String>> getTopicID = ApplicationUtil
							.getInstance().uploadListFromDB(
									"quiz",
									new String[] { "quiz_server_id",
											"topic_id", "topic_name" },
									"quiz_server_id="
											+ sqlLiteral(deleteContentDTO.getServerId()),
									context);

					// The topic rows are read before the quiz row is deleted. They are used only
					// to check whether a quiz row existed.
					ApplicationUtil.getInstance().deleteRowInTable(
							"quiz",
							" where quiz_server_id="
									+ sqlLiteral(deleteContentDTO.getServerId()),
							context);
					// Per-user quiz rows are removed only when a quiz row was found.
					if (getTopicID != null && !getTopicID.isEmpty()) {
						ApplicationUtil.getInstance().deleteRowInTable(
								"quiz_user",
								" where quiz_server_id="
										+ sqlLiteral(deleteContentDTO.getServerId()),
								context);
					}

					ApplicationUtil.getInstance().deleteRowInTable(
							"lock_module",
							" where lock_server_id="
									+ sqlLiteral(deleteContentDTO.getServerId())
									+ " and module_name='quiz'", context);
				} else if (deleteContentDTO.getType().equals("assignment")) {
					// ids starting with 1000 also have their shortened forms removed
					if (deleteContentDTO.getServerId().length() > 6
							&& deleteContentDTO.getServerId()
									.substring(0, 4).equals("1000")) {
						// For server id "1000123456", the length is 10 and the id starts with
						// "1000". So activity_id "123456" (from index 4) and "3456" (from index 6)
						// are deleted.
						ApplicationUtil.getInstance().deleteRowInTable(
								"block_module",
								" where activity_id="
										+ sqlLiteral(deleteContentDTO.getServerId()
												.substring(
														4,
														deleteContentDTO
																.getServerId()
																.length())),
								context);
						ApplicationUtil.getInstance().deleteRowInTable(
								"block_module",
								" where activity_id="
										+ sqlLiteral(deleteContentDTO.getServerId()
												.substring(
														6,
														deleteContentDTO
																.getServerId()
																.length())),
								context);

					} else {
						// Ids that are short or do not start with 1000 are deleted as they are.
						ApplicationUtil.getInstance().deleteRowInTable(
								"block_module",
								" where activity_id="
										+ sqlLiteral(deleteContentDTO.getServerId()),
								context);
					}
					// Assignment calendar URIs are read from the activities row, matched by cmid.
					String calendarUri = ApplicationUtil.getInstance()
							.getColumnFormTable(
									context,
									"activities",
									new String[] { "calender_uri" },
									" cmid=" + sqlLiteral(deleteContentDTO.getCmid())
											+ " and calender_uri != 'n'");

					if (calendarUri != null && !calendarUri.isEmpty()) {
						deleteFromCalender(calendarUri, CALENDAR_URI);

					}

					// ACTIVITIES
					ArrayList<ArrayList<String>> getTopicIDAssignment = ApplicationUtil
							.getInstance()
							.uploadListFromDB(
									"activities",
									new String[] { "server_id",
											"topic_server_id", "topic_name" },
									"cmid=" + sqlLiteral(deleteContentDTO.getCmid()),
									context);

					// The activities rows read just above serve only to check whether the
					// assignment existed before its user and config rows are cleared.
					ApplicationUtil.getInstance().deleteRowInTable(
							"activities",
							" where cmid=" + sqlLiteral(deleteContentDTO.getCmid()),
							context);
					if (getTopicIDAssignment != null
							&& !getTopicIDAssignment.isEmpty()) {
						// delete in assignment users and config table
						ApplicationUtil.getInstance().deleteRowInTable(
								"activities_users",
								" where cmid=" + sqlLiteral(deleteContentDTO.getCmid()),
								context);

						// Config rows are keyed by the assignment's server id, not by its cmid.
						ApplicationUtil.getInstance().deleteRowInTable(
								"activities_config",
								" where assignment_server_id="
										+ sqlLiteral(deleteContentDTO.getServerId()),
								context);
					}

					ApplicationUtil.getInstance().deleteRowInTable(
							"lock_module",
							" where lock_server_id="
									+ sqlLiteral(deleteContentDTO.getServerId())
									+ " and module_name='assignment'",
							context);
				} else if (deleteContentDTO.getType().equals("page")) {
					// A page is removed from the activity block, the page list and the lock table.
					ApplicationUtil.getInstance().deleteRowInTable(
							"block_module",
							" where activity_id="
									+ sqlLiteral(deleteContentDTO.getServerId()),
							context);

					ApplicationUtil.getInstance().deleteRowInTable(
							"page_list",
							" where cmid=" + sqlLiteral(deleteContentDTO.getCmid()),
							context);

					ApplicationUtil.getInstance().deleteRowInTable(
							"lock_module",
							" where lock_server_id="
									+ sqlLiteral(deleteContentDTO.getServerId())
									+ " and module_name='page'", context);
				} else if (deleteContentDTO.getType().equals("chat")) {
					// Chat messages and the room are limited to the course this response was
					// matched to, so a room with the same id in another course is kept.
					ApplicationUtil.getInstance().deleteRowInTable(
							"block_module",
							" where activity_id="
									+ sqlLiteral(deleteContentDTO.getServerId()),
							context);

					ApplicationUtil.getInstance().deleteRowInTable(
							"chatroom_messages",
							" where chatroom_id="
									+ sqlLiteral(deleteContentDTO.getServerId())
									+ " and course_id=" + sqlLiteral(courseId),
							context);

					ApplicationUtil.getInstance().deleteRowInTable(
							"chat_room",
							" where chatroom_id="
									+ sqlLiteral(deleteContentDTO.getServerId())
									+ " and course=" + sqlLiteral(courseId),
							context);

				}

				else if (deleteContentDTO.getType().equals("schedulergtt")) {
					// attendtee table
					ApplicationUtil.getInstance().deleteRowInTable(
							"training_attendees",
							" where training_server_id="
									+ sqlLiteral(deleteContentDTO.getServerId()),
							context);

					// Training data is limited to the matched course, while attendee rows are
					// removed for every course.
					ApplicationUtil.getInstance().deleteRowInTable(
							"training_data",
							" where training_server_id="
									+ sqlLiteral(deleteContentDTO.getServerId())
									+ " and training_course_id="
									+ sqlLiteral(courseId), context);

				} else if (deleteContentDTO.getType().equals("url")) {
					// A url item removes the same rows as a resource, but without deleting any
					// files or lock rows.
					ApplicationUtil.getInstance().deleteRowInTable(
							"block_module",
							" where activity_id="
									+ sqlLiteral(deleteContentDTO.getServerId()),
							context);

					ApplicationUtil.getInstance().deleteRowInTable(
							"content",
							" where cmid=" + sqlLiteral(deleteContentDTO.getCmid()),
							context);

					ApplicationUtil.getInstance().deleteRowInTable(
							"content_user",
							" where server_id="
									+ sqlLiteral(deleteContentDTO.getServerId()),
							context);

				} else if (deleteContentDTO.getType().equals("event")) {
					// Event Data
					String listData = ApplicationUtil.getInstance()
							.getColumnFormTable(
									context,
									"event",
									new String[] { "calender_uri" },
									" event_server_id="
											+ sqlLiteral(deleteContentDTO.getServerId())
											+ " and calender_uri != 'n'");

					// The event's calendar entry is removed before the event row that holds its
					// URI.
					if (listData != null && !listData.isEmpty()) {
						deleteFromCalender(listData, CALENDAR_URI);

					}

					ApplicationUtil.getInstance().deleteRowInTable(
							"event",
							" where event_server_id="
									+ sqlLiteral(deleteContentDTO.getServerId()),
							context);
				}

				// Set after every item, so it matters only once the loop has gone through all of
				// them.
				saveStatus = true;
			}
			return saveStatus;
		}

		// Reached when the delete list is null or empty. saveStatus is still true here.
		printLog.d("course content sync ", "deleted list is empty");
		return saveStatus;
	}

	private void removeEventFromCalender(String eventId) {

		eventId = "event_" + eventId;

		if (android.os.Build.VERSION.SDK_INT >= 14) {

			Uri eventUri1 = android.content.ContentUris.withAppendedId(
					CalendarContract.Events.CONTENT_URI,
					Long.parseLong((String.valueOf(eventId))));

			context.getContentResolver().delete(eventUri1, null, null);
			Toast.makeText(context, "Event deleted", Toast.LENGTH_LONG).show();
		} else {

			Toast.makeText(context, "Event not deleted", Toast.LENGTH_LONG)
					.show();

		}
	}

	/**
	 * Removes the survey's question choices and images first, then its folder on external storage,
	 * and then the survey row and the current user's survey_user rows.
	 */
	private void deleteSurvey(String surveyId, String courseId) {
		ApplicationUtil
				.getInstance()
				.uploadListFromDB(
						"survey",
						new String[] { "questionnaire_survey_id",
								"course_server_id", "survey_name" },
						"questionnaire_survey_id=" + sqlLiteral(surveyId),
						context);

		// Each question id found here is passed to deleteSurveyData together with the survey id.
		ArrayList<ArrayList<String>> getQuestionId = ApplicationUtil
				.getInstance()
				.uploadListFromDB(
						"survey_question",
						new String[] { "questionnaire_id" },
						"questionnaire_survey_id=" + sqlLiteral(surveyId),
						context);

		if (getQuestionId != null && !getQuestionId.isEmpty()) {
			for (int index = 0; index < getQuestionId.size(); index++) {
				ArrayList<String> questionSurveyId = new ArrayList<String>();
				questionSurveyId = getQuestionId.get(index);
				String questionId = questionSurveyId.get(0);

				printLog.d("course content sync ",
						"delete survey data for question Id---> " + questionId
								+ " survey Id is--/ " + surveyId);
				deleteSurveyData(questionId, surveyId);

			}
		}

		File file = null;
		// For survey 7 in course 12, this gives "/<FOLDER_NAME>/content/12/survey/7", resolved
		// against DBAdapter.SD_CARD.
		String directoryPath = File.separator + ApplicationConstant.FOLDER_NAME
				+ File.separator + "content"
				+ File.separator + courseId + File.separator + "survey"
				+ File.separator + surveyId;

		printLog.d("course content sync ", "delete survey the path is-----> "
				+ directoryPath + " survey id is---> " + surveyId);
		file = new File(DBAdapter.SD_CARD, directoryPath);
		if (file != null && file.exists()) {
			deleteDirectory(file);

		}

		// The survey row is deleted for all users, but survey_user rows only for the current user.
		ApplicationUtil.getInstance().deleteRowInTable("survey",
				"WHERE questionnaire_survey_id = " + sqlLiteral(surveyId), context);
		ApplicationUtil.getInstance().deleteRowInTable(
				"survey_user",
				"WHERE questionnaire_survey_id = " + sqlLiteral(surveyId)
						+ " AND user_id ='" + ApplicationUtil.userId + "'",
				context);

	}

	// the first parameter holds the question id, the second the survey id
	private void deleteSurveyData(String surveyId, String questionSurveyId) {
		// Choice rows are read first and then deleted one by one by choice id.
		ArrayList<ArrayList<String>> getQuestionId = ApplicationUtil
				.getInstance()
				.uploadListFromDB(
						"survey_question_choice",
						new String[] { "choice_id" },
						"questionnaire_id=" + sqlLiteral(surveyId),
						context);
		if (getQuestionId != null && !getQuestionId.isEmpty()) {
			for (int index = 0; index < getQuestionId.size(); index++) {

				ApplicationUtil.getInstance().deleteRowInTable(
						"survey_question_choice",
						" where choice_id="
								+ sqlLiteral(getQuestionId.get(index).get(0)),
						context);
			}
		}

		// delete image
		String imageQuestionSurveyID = surveyId + "," + questionSurveyId;

		// Images are keyed by "questionId,surveyId", for example "45,7" for question 45 of survey
		// 7.
		printLog.d("course content sync ", "delete survey question image ---->  "
				+ imageQuestionSurveyID);
		ArrayList<ArrayList<String>> localUrlPath = ApplicationUtil
				.getInstance()
				.uploadListFromDB(
						"sync_image",
						new String[] { "local_url" },
						"survey_question_id="
								+ sqlLiteral(imageQuestionSurveyID), context);

		printLog.d("course content sync ",
				"survey delete sync_image where query---. imageQuestionSurveyID"
						+ imageQuestionSurveyID);

		if (localUrlPath != null && !localUrlPath.isEmpty()) {

			printLog.d("course content sync ", "survey image delete size is---> "
					+ localUrlPath.size());

			for (int k = 0; k < localUrlPath.size(); k++) {

				printLog.d(
						"course content sync ",
						"surveyImagePath delete local path is---> "
								+ localUrlPath.get(k).get(0));

				if (localUrlPath.get(k).get(0) != null
						&& localUrlPath.get(k).get(0).trim().length() >= 7) {

					// drop the 7-character scheme prefix and the file name
					String surveyImagePath = localUrlPath.get(k).get(0)
							.substring(7,
									localUrlPath.get(k).get(0).lastIndexOf("/"));

					printLog.d("course content sync ",
							"survey image path after substring is---.  "
									+ surveyImagePath);

					if (new File(surveyImagePath).exists()) {

						boolean dailyFileDeleted = deleteDirectory(new File(
								surveyImagePath));
						printLog.d("course content sync ",
								"survey sync image data deleted----->  "
										+ dailyFileDeleted + " name is--------->"
										+ surveyImagePath);

					}
				}
			}
		}

		// The image rows are removed whether or not their files were found.
		ApplicationUtil.getInstance().deleteRowInTable(
				"sync_image",
				" where survey_question_id="
						+ sqlLiteral(imageQuestionSurveyID), context);

		// The question rows go last, after their choices and images.
		ApplicationUtil.getInstance().deleteRowInTable(
				"survey_question",
				" where questionnaire_id=" + sqlLiteral(surveyId), context);
	}

	/**
	 * Wraps the value in single quotes and doubles any inner quote, so "O'Brien" becomes
	 * 'O''Brien'. A null value becomes 'null' through String.valueOf.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Deletes depth first, so each folder is empty when it is deleted. The result reflects only
	 * the deletion of f itself, and failures on children are ignored. A path that does not exist
	 * skips the loop and returns the result of f.delete().
	 */
	public static boolean deleteDirectory(File f) {
		if (f.exists()) {
			System.out
					.println("DELETE UNENROLLED COURSES DIRECTORY EXIST talbevel contentFile");
			File[] file = f.listFiles();

			if (file == null) {
				System.out
						.println("DELETE UNENROLLED COURSES DIRECTORY EXIST talbevel contentFile No file");
				return true;
			}
			for (int i = 0; i < file.length; i++) {
				if (file[i].isDirectory()) {
					System.out
							.println("DELETE UNENROLLED COURSES DIRECTORY EXIST talbevel contentFile is folder "
									+ file[i]);
					deleteDirectory(file[i]);
				} else {
					System.out
							.println("DELETE UNENROLLED COURSES DIRECTORY EXIST talbevel contentFile is file "
									+ file[i]);
					file[i].delete();
				}

			}
		}
		return f.delete();
	}

	/**
	 * Appends the last path segment of the stored URI to the base events URI. For example,
	 * ".../events/42" gives event 42. A parse or delete error is logged and not thrown, so the
	 * deletions around it go on.
	 */
	private void deleteFromCalender(String calendarUri, Uri CALENDAR_URI) {
		try {
			Uri eventUri = ContentUris.withAppendedId(CALENDAR_URI,
					Long.parseLong(Uri.parse(calendarUri).getLastPathSegment()));
			context.getContentResolver().delete(eventUri, null, null);
			MLog.warn("delete calendar event");

		} catch (Exception e) {
			MLog.warn("delete calendar event exception");
			ApplicationUtil.loggerInfo(e);

		}

	}

}
