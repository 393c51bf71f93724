package com.talbevel.app.sync.syncmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.gson.Gson;
import com.talbevel.app.activitywallinterface.IActivitySubscriber;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.sendingservices.CommonAttendanceGetService;
import com.talbevel.app.sync.sendingservices.GetAttendanceRecordService;
import com.talbevel.app.sync.sendingservices.TalbevelCommonAttendanceSaveService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts the sync network services: each one is looked up with getSyncInstance, configured, and
 * handed to SyncEventManager through fireEventStartNetworkService.
 */
public class SyncManager implements ISyncSubscriber, ISyncNetworkSubscriber,
        ISyncWorkerSubscriber, IActivitySubscriber {

	private Logger MLog;

	/**
	 * Gets the event category details.
	 */
	private void startCategryDetail(Context context) {
		// The category service is given the module type "organizerDetail", the same value used by
		// the organizer service below.
		INetworkService gettCategryService = getSyncInstance(GetEventCategoryService.class);
		if (gettCategryService != null) {
			gettCategryService.setModuleType("organizerDetail");
			gettCategryService.setContext(context);
			gettCategryService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(gettCategryService);
	}

	/**
	 * Gets the organizer details.
	 */
	private void startOrganizerDetail(Context context) {
		INetworkService gettOrganizerService = getSyncInstance(GetOrganizerDetailService.class);
		if (gettOrganizerService != null) {
			gettOrganizerService.setModuleType("organizerDetail");
			gettOrganizerService.setContext(context);
			gettOrganizerService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(gettOrganizerService);
	}

	/**
	 * calling of next webservice from high frequency
	 * 
	 * @param moduleType
	 *            This is the moduleType that is in use.
	 */
	private void hitNextWebservice(String moduleType, Context context) {
		MLog.warn("sync manager high frequency teacher start from module-"
				+ moduleType);

		try {

			// The class is loaded by name, so this file has no compile-time dependency on it.
			// Where it is absent, the ClassNotFoundException is only logged and nothing is sent.
			Class<?> largeLoadingService = Class
					.forName("com.talbevel.teacher.app.background.HighFrequencyTeacherAppSync");

			Method method;
			Object objectDef;

			// Only "topic" and "concept" trigger a call; any other module type does nothing. A
			// null moduleType throws here and is swallowed by the generic catch. newInstance needs
			// an accessible no-argument constructor.
			if (moduleType.equalsIgnoreCase("topic")) {
				method = largeLoadingService.getDeclaredMethod(
						"sendPendingAddedTopic", Context.class);

				objectDef = largeLoadingService.newInstance();

				method.invoke(objectDef, context);
			} else if (moduleType.equalsIgnoreCase("concept")) {
				method = largeLoadingService.getDeclaredMethod(
						"sendPendingAddedConcept", Context.class);

				objectDef = largeLoadingService.newInstance();

				method.invoke(objectDef, context);
			}

		} catch (ClassNotFoundException e) {
			ApplicationUtil.loggerInfo(e);
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

	}

	/**
	 * Gets the category details from WS.
	 * 
	 * @param context
	 *            The context that is calling for the common course category service.
	 */
	private void startCourseCategorySync(Context context) {
		// Unlike the sibling starters, this one catches and logs any exception thrown while
		// setting up or firing the service.
		INetworkService prTusercourseCatSyncservice = getSyncInstance(ProCourseCatSyncService.class);

		try {
			if (prTusercourseCatSyncservice != null) {
				prTusercourseCatSyncservice.setContext(context);
				prTusercourseCatSyncservice.setInput();
			}
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventStartNetworkService(
							prTusercourseCatSyncservice);
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}
	
	/**
	 * This method is called to start the sync for all the module courses and its details.
	 * 
	 * @param context
	 *            The context that is calling for the Module requests.
	 */
	private void startModuleSync(Context context) { //call for moduleid and the details of a module. 
							
		// Built here but first used after the pending attendance upload, to list the enrolled
		// courses.
		CoursesEntity courseEntity = new CoursesEntity(context);
		// start Download CSS from server
		startDownloadCSSFromServer(context); 
		// sync chatroom list
		startChatRoomListSync(context);
		// start the chat room participant list
		startParticipantSync(context);
		// Send pending award record to server
		awardRecordSync(context);
		// Start Topic service
		startTopicSync(context, "topic");
		// start the survey sync from server.
		if (ApplicationConstantBase.EMAIL_LOGIN == 1) 
			startSurveySync(context); 
		// start the forum Activity from server
		startForumSync(context);
		// start the students assignment status from server
		startAssignmentMarks(context);
		// move topic in student course
		startMovedopicItemList(context);

		UserEntity userEntity = new UserEntity(context); 
		// The default "1" keeps live-class sync on if reading the setting throws. A null result
		// skips it, because of the check further down.
		String LiveClassesConfig = "1";
		try { 
			LiveClassesConfig = userEntity.getUserSettings(
					"live_classes_config", ApplicationUtil.userId);

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		// send all previously compiled records here
		try {
			// Pending local attendance is queued before the per-course attendance fetches below. A
			// true result here selects the teacher-side upload.
			if (ApplicationUtil.checkApplicationPackage(context)) { 
				sendPendingCommonTeacherAttendance(context);
			} else {
				sendPendingCommonStudentAttendance(context);
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		// get all the enrolled courses.
		ArrayList<ArrayList<String>> enrolledcourseArrayList = courseEntity
				.getCourseAsPerEnrollment();
		// Element 0 of each row is used as the course server id for every per-course service.
		if (enrolledcourseArrayList != null
				&& !enrolledcourseArrayList.isEmpty()) {
			for (int i = 0; i < enrolledcourseArrayList.size(); i++) {
				// get the topic detail completion of enrolled course id
				startTopicCompletionSync(context,
						enrolledcourseArrayList.get(i).get(0));
				startParticipantDeletionSync(context,
						enrolledcourseArrayList.get(i).get(0));

				// Both branches fetch common attendance. The else branch also runs the student
				// record sync, unless checkApplicationDifferenceKey returns 2.
				if (ApplicationUtil.checkApplicationPackage(context)) {
					getCommonAttendanceData(context,
							enrolledcourseArrayList.get(i).get(0));
				} else {
					// get compile record for parents
					getCommonAttendanceData(context,
							enrolledcourseArrayList.get(i).get(0));

					if (ApplicationUtil.checkApplicationDifferenceKey(context) != 2)
						attendanceStudentRecordSync(context,
								enrolledcourseArrayList.get(i).get(0));
				}

				// Only the exact value "1" enables live-class sync. Otherwise the warning is
				// logged once for each enrolled course.
				if (LiveClassesConfig != null && LiveClassesConfig.equals("1")) {

					startLiveClassTrainingSync(context,
							enrolledcourseArrayList.get(i).get(0));
				} else {
					MLog.warn("live classes are not setup for this server");
				}
			}
		}

	}

	/**
	 * Starts the service that gets the common attendance of a course.
	 * 
	 * @param context
	 *            The context that is calling from the method.
	 * @param courseServerId
	 *            The server id of the course.
	 */
	private void getCommonAttendanceData(Context context, String courseServerId) { 
		INetworkService commonAttendance = getSyncInstance(CommonAttendanceGetService.class);
		if (commonAttendance != null) {
			// The service's own name is appended to its total service name list, and the list is
			// set back before the input is built. CopyOnWriteArrayList lets readers elsewhere
			// iterate a snapshot while this add happens.
			CopyOnWriteArrayList<String> tmpList = commonAttendance
					.getTotalServiceNameList();
			tmpList.add(commonAttendance.getServiceName());
			commonAttendance.setTotalServiceNameList(tmpList);
			commonAttendance.setEntityID(courseServerId);
			commonAttendance.setContext(context);
			commonAttendance.setInput();

		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(commonAttendance);

	}

	/**
	 * Sends the pending common attendance records taken by the teacher.
	 * 
	 * @param context
	 *            The context that is calling from the method.
	 * @throws JSONException
	 *             Json exception.
	 */
	private void sendPendingCommonTeacherAttendance(Context context)
			throws JSONException {
		ApplicationUtil au = ApplicationUtil.getInstance(); // get the all
															// details of the
															// common attendance
		ArrayList<ArrayList<String>> compileRecords = au
				.uploadListFromDB(
						"common_attendance_detail",
						new String[] { "course_server_id", "group_server_id",
								"student_id", "attendance_status",
								"attendance_code", "security_code",
								"is_remote", "attendance_time",
								"modified_time", "is_validated", "lat_lng",
								"is_deleted", "created_date" },
						"is_sync='0'", context); 
		new Gson().toJson(compileRecords);

		if (compileRecords != null && compileRecords.size() > 0) {

			JSONArray jsonarray = new JSONArray();
			for (int i = 0; i < compileRecords.size(); i++) {
				JSONObject jsobj1 = new JSONObject();
				jsobj1.put("course_id", compileRecords.get(i).get(0));
				// A stored text "null" is sent as the number 0; any other value is sent unchanged.
				// An actual Java null here would throw, and the caller's catch would then abandon
				// the whole upload.
				if (compileRecords.get(i).get(1).equals("null"))
					jsobj1.put("group_id", 0);
				else
					jsobj1.put("group_id", compileRecords.get(i).get(1));
				// In the teacher upload, the logged-in user is the teacher and column 2 is the
				// student. The student upload sends teacher "0" and the logged-in user as the
				// student.
				jsobj1.put("teacher_id", ApplicationUtil.userId);
				jsobj1.put("student_id", compileRecords.get(i).get(2));
				jsobj1.put("attendance_status", compileRecords.get(i).get(3));
				jsobj1.put("attendance_code", compileRecords.get(i).get(4));
				jsobj1.put("security_code", compileRecords.get(i).get(5));
				// The is_remote column is sent under the name attendance_type.
				jsobj1.put("attendance_type", compileRecords.get(i).get(6));
				jsobj1.put("attendance_date", compileRecords.get(i).get(7));
				// modified_time fills both the modified date and the teacher validation date. When
				// it is null, both are sent as empty strings.
				if (compileRecords.get(i).get(8) == null) {
					jsobj1.put("attendance_modified_date", "");
					jsobj1.put("teacher_validation_date", "");
				} else {
					jsobj1.put("attendance_modified_date",
							compileRecords.get(i).get(8));
					jsobj1.put("teacher_validation_date",
							compileRecords.get(i).get(8));
				}
				jsobj1.put("is_validated_by_teacher", compileRecords.get(i)
						.get(9));
				jsobj1.put("lat_long", compileRecords.get(i).get(10));
				// The "" + concatenation turns a Java null into the text "null", so this key is
				// always present. The student upload passes the value straight through, and
				// org.json's put drops the key when the value is null.
				jsobj1.put("is_deleted",
						"" + (String) compileRecords.get(i).get(11));
				jsobj1.put("created_date", compileRecords.get(i).get(12));
				jsonarray.put(jsobj1);
			}
			JSONObject studentAttendanceJson = new JSONObject();
			studentAttendanceJson.put("data", jsonarray);
			String dataString = studentAttendanceJson.toString();


			// The upload is queued only with a non-empty access token and a live connection. This
			// method never changes is_sync, so skipped rows are read again on the next run.
			if (ApplicationUtil.accessToken != null
					&& !ApplicationUtil.accessToken.equals("")) {
				if (ApplicationUtil.checkInternetConn(context)) {
					INetworkService talbevelCommonAttendanceSaveService = getSyncManagerInstance()
							.getSyncInstance(
									TalbevelCommonAttendanceSaveService.class);
					if (talbevelCommonAttendanceSaveService != null) {
						talbevelCommonAttendanceSaveService
								.setDataString(dataString);
						talbevelCommonAttendanceSaveService.setContext(context);
						talbevelCommonAttendanceSaveService.setInput();
						talbevelCommonAttendanceSaveService.setISUIThread(true);
					}
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventStartNetworkService(
									talbevelCommonAttendanceSaveService);
				}
			}
		}

	}

	/**
	 * Sends the pending common attendance records of the student.
	 * 
	 * @param context
	 *            The context that is calling from the method.
	 * @throws JSONException
	 *             Json exception.
	 */
	private void sendPendingCommonStudentAttendance(Context context) throws JSONException {
		ApplicationUtil au = ApplicationUtil.getInstance();

		ArrayList<ArrayList<String>> compileRecords = au
				.uploadListFromDB(
						"common_attendance_detail",
						new String[] { "course_server_id", "group_server_id",
								"student_id", "attendance_status",
								"attendance_code", "security_code",
								"is_remote", "attendance_time",
								"modified_time", "is_validated", "lat_lng",
								"is_deleted", "created_date" },
						"is_sync='0'", context);

		new Gson().toJson(compileRecords);

		if (compileRecords != null && compileRecords.size() > 0) {
			JSONArray jsonarray = new JSONArray();
			for (int i = 0; i < compileRecords.size(); i++) {
				JSONObject jsobj1 = new JSONObject();
				jsobj1.put("course_id", compileRecords.get(i).get(0));
				if (compileRecords.get(i).get(1).equals("null"))
					jsobj1.put("group_id", 0);
				else
					jsobj1.put("group_id", compileRecords.get(i).get(1));
				// Column 2 is ignored here; the logged-in user is always sent as the student.
				jsobj1.put("teacher_id", "0");
				jsobj1.put("student_id", ApplicationUtil.userId);
				jsobj1.put("attendance_status", compileRecords.get(i).get(3));
				jsobj1.put("attendance_code", compileRecords.get(i).get(4));
				jsobj1.put("security_code", compileRecords.get(i).get(5));
				jsobj1.put("attendance_type", compileRecords.get(i).get(6));
				jsobj1.put("attendance_date", compileRecords.get(i).get(7));
				if (compileRecords.get(i).get(8) == null) {
					jsobj1.put("attendance_modified_date", "");
					jsobj1.put("teacher_validation_date", "");
				} else {
					jsobj1.put("attendance_modified_date",
							compileRecords.get(i).get(8));
					jsobj1.put("teacher_validation_date",
							compileRecords.get(i).get(8));
				}
				jsobj1.put("is_validated_by_teacher",
						compileRecords.get(i).get(9));
				jsobj1.put("lat_long", compileRecords.get(i).get(10));
				jsobj1.put("is_deleted", compileRecords.get(i).get(11));
				jsobj1.put("created_date", compileRecords.get(i).get(12));
				jsonarray.put(jsobj1);
			}
			JSONObject studentAttendanceJson = new JSONObject();
			studentAttendanceJson.put("data", jsonarray);
			String dataString = studentAttendanceJson.toString();


			if (ApplicationUtil.accessToken != null
					&& !ApplicationUtil.accessToken.equals("")) {
				if (ApplicationUtil.checkInternetConn(context)) {
					INetworkService talbevelCommonAttendanceSaveService = getSyncManagerInstance()
							.getSyncInstance(
									TalbevelCommonAttendanceSaveService.class);
					if (talbevelCommonAttendanceSaveService != null) {
						talbevelCommonAttendanceSaveService
								.setDataString(dataString);
						talbevelCommonAttendanceSaveService.setContext(context);
						talbevelCommonAttendanceSaveService.setInput();
						talbevelCommonAttendanceSaveService.setISUIThread(true);
					}
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventStartNetworkService(
									talbevelCommonAttendanceSaveService);
				}
			}
		}

	}

	/**
	 * get compliance report from WS
	 * 
	 * @param context
	 *            The context that is calling for the Module requests.
	 * @param serverConceptId
	 *            This is the courseId that is in use.
	 */
	private void startComplianceService(Context context, String serverConceptId) {
		INetworkService complianceService = getSyncInstance(GetAttendanceRecordService.class);
		if (complianceService != null) {
			CopyOnWriteArrayList<String> tmpList = complianceService
					.getTotalServiceNameList();
			tmpList.add(complianceService.getServiceName());
			complianceService.setTotalServiceNameList(tmpList);
			// The parameter is passed as the entity id under the module type
			// "get_compliance_record".
			complianceService.setEntityID(serverConceptId);
			complianceService.setModuleType("get_compliance_record");
			complianceService.setContext(context);
			complianceService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(complianceService);
	}

	/**
	 * Service to call for get details of the course sessions.
	 * 
	 * @param context
	 *            The context that is calling for the session sync.
	 * @param course_id
	 *            This is the course_id that is in use.
	 */
	private void startCourseSessionSyncService(Context context, String course_id) {
		INetworkService courseSessionSyncService = getSyncInstance(SessionListSyncService.class);
		if (courseSessionSyncService != null) {
			CopyOnWriteArrayList<String> tmpList = courseSessionSyncService
					.getTotalServiceNameList();
			tmpList.add(courseSessionSyncService.getServiceName());
			courseSessionSyncService.setTotalServiceNameList(tmpList);
			courseSessionSyncService.setModuleType("SessionSyncService");
			courseSessionSyncService.setEntityID(course_id);
			courseSessionSyncService.setContext(context);
			courseSessionSyncService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(courseSessionSyncService);
	}

	/**
	 * Start the topic block activity to fetch data from relevant sections.
	 * 
	 * @param context
	 *            The context from which the service end call.
	 */
	private void startTopicBlockActivity(Context context) {
		// The data string is built before the service lookup, so it is built even when no instance
		// is returned.
		String dataString = ApplicationUtil.createDataString(context);
		INetworkService topicblockactivitySyncService = getSyncInstance(AssignGetTopicBlockActivitySyncService.class);

		if (topicblockactivitySyncService != null) {
			CopyOnWriteArrayList<String> tmpList = topicblockactivitySyncService
					.getTotalServiceNameList();
			tmpList.add(topicblockactivitySyncService.getServiceName());
			topicblockactivitySyncService.setTotalServiceNameList(tmpList);
			topicblockactivitySyncService.setDataString(dataString);
			topicblockactivitySyncService.setModuleType("topicblockactivity");
			topicblockactivitySyncService.setContext(context);
			topicblockactivitySyncService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(topicblockactivitySyncService);
	}

	/**
	 * This is the SyncService to fetch the details for the students enrolled in
	 * a module or not.
	 * 
	 * @param context
	 *            The context from which the service end call.
	 */
	private void startStudentEnrolledService(Context context) {
		INetworkService studentEnrolledService = getSyncInstance(EnrolledStudentDetailSyncService.class);
		if (studentEnrolledService != null) {
			CopyOnWriteArrayList<String> tmpList = studentEnrolledService
					.getTotalServiceNameList();
			tmpList.add(studentEnrolledService.getServiceName());
			studentEnrolledService.setTotalServiceNameList(tmpList);
			studentEnrolledService.setModuleType("enrolled_student");
			studentEnrolledService.setContext(context);
			studentEnrolledService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(studentEnrolledService);
	}

	
	/**
	 * Sends a local broadcast with the service status.
	 * 
	 * @param serviceType -- the action of the broadcast intent.
	 * @param context -- The context on which the broadcast is now on.
	 * @param status -- the boolean status for the result to be passed.
	 */
	private void sendBroadcast(String serviceType, Context context,
			boolean status) {
		// Receivers must register with LocalBroadcastManager for the action serviceType. The
		// result is read from the boolean extra "servicestatus".
		Bundle bundle = new Bundle();
		Intent intent = new Intent(serviceType);
		intent.setAction(serviceType);
		bundle.putBoolean("servicestatus", status);
		intent.putExtras(bundle);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
}
