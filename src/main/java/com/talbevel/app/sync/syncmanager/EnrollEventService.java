/*
 * Subscribes a user to a course event on the server and records the result on the device.
 * createRequestParams reads a RegisterEnrollDTO, using its first name as the user id and its last
 * name as the course id, and sends them with a fixed role of 5 and from of 0. On a reply whose
 * status is "1", the course row is marked subscribed, each stored session of the course is added
 * to the device calendar, the worker reports success and a local broadcast is sent. Any other
 * status, a failed update or an exception reports worker failure, and no reply at all reports a
 * network failure.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Build;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.RegisterEnrollDTO;
import com.talbevel.app.entities.CourseEntity;
import com.talbevel.app.entities.EventsEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class EnrollEventService extends SyncBaseActivity implements Runnable {

	/**
	 * Server reply; once it is set, processCommand skips the request and only processes the reply.
	 */
	private HTTPResponseDTO responseObj = null;
	private String checksumValue = "0";
	RegisterEnrollDTO registerEnrollDTO;
	ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();
	/**
	 * Course id taken from the DTO's last name and kept for the calendar step.
	 */
	private String courseServerId;
	

	public EnrollEventService() {
		this.entityClassName = RegisterEnrollSyncService.class.getSimpleName();
		this.serviceName = ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT;
		setISUIThread(true);
		initializeLogger();
	}

	/**
	 * Executes the codes given in processCommand()
	 */
	@Override
	public void run() {
		processCommand();
	}

	/**
	 * command pattern is used to process the arguments
	 */
	protected void processCommand() {
		try {
			if (responseObj != null) {
				setEnrollStudentDetails();
			} else {
				responseObj = getResponseFromServer();
				if (responseObj == null) {
					this.networkFailedMessage = ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT + this.serviceURL;
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
				} else {
					this.networkSuccessMessage = ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT + serviceURL;
					// The raw reply text is stored as the service response before it is parsed.
					setServiceResponse(responseObj.getServiceResponse());
					setEnrollStudentDetails();
				}
			}
		} catch (Exception exception) {
			this.exceptionMessage = exception;
			this.networkFailedMessage = this.serviceName + this.serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}

	

	private void setEnrollStudentDetails() {
		try {
			if (responseObj != null) {
				String responseString = responseObj.getServiceResponse();
				JSONObject enrolObject = new JSONObject(responseString);
				SyncEventManager syncEventManager = SyncEventManager.getSyncEventManagerInstance();
				// Only a status of "1" (in any case) counts as subscribed; a missing status key
				// throws and ends in the catch below.
				if (enrolObject.getString("status").equalsIgnoreCase("1")) {
					CourseEntity courseEntity = new CourseEntity(this.registerEnrollDTO.getLastName());
					ContentValues courseValues = new ContentValues();
					courseValues.put("is_subscribed", "1");
					if (courseEntity.updateCourseStatus(courseValues, this.registerEnrollDTO.getLastName())) {
						// Calendar entries are added before success is fired, and
						// addSessionToCalender catches its own exceptions, so a calendar error
						// can't turn this success into a failure.
						this.addSessionToCalender(context);
						syncEventManager.fireEventWorkerSucceed(this);
						
						 // The broadcast is sent only when the course row was updated.
						 Intent intent = new Intent("com.course.screenload.conf");
						 intent.setAction("com.course.screenload.conf");
						 LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
					} else {
						syncEventManager.fireEventWorkerFailed(this);
					}
				} else {
					syncEventManager.fireEventWorkerFailed(this);
				}
			}
		} catch (Exception exe) {
			this.exceptionMessage = exe;
			this.networkFailedMessage = this.serviceName + this.serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
	}

	/**
	 * prepares the request parameters that are to be sent over the network
	 */
	@Override
	protected void createRequestParams() {
		// The entity DTO must be a RegisterEnrollDTO set before this runs, or the cast throws.
		registerEnrollDTO = (RegisterEnrollDTO) this.getEntityDTO();
		Map<String, String> inputParameters = new HashMap<String, String>();
		inputParameters.put("wsfunction", ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT);
		inputParameters.put("userid", registerEnrollDTO.getFirstName());
		inputParameters.put("courseid", registerEnrollDTO.getLastName());
		inputParameters.put("role", "5");
		inputParameters.put("from", "0");
		this.courseServerId = registerEnrollDTO.getLastName();
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wsfunction=" + ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT
				+"&wstoken=" + ApplicationUtil.accessToken+ "&userid=" + registerEnrollDTO.getFirstName() + "&courseid=" + registerEnrollDTO.getLastName() 
				+ "&role=" + "5"+ "&from=" + "0" + "&moodlewsrestformat=json");
		// The logged URL leaves out the access token that the real URL carries.
		Log.e("URL FOR SUBSCRIBE EVENT",    ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wsfunction=" + ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT
				+ "&userid=" + registerEnrollDTO.getFirstName() + "&courseid=" + registerEnrollDTO.getLastName() 
				+ "&role=" + "5"+ "&from=" + "0" + "&moodlewsrestformat=json");
		
		this.setInputParameters(inputParameters);		
	}

	/**
	 * Sets the service response
	 * 
	 * @param response
	 */
	@Override
	public void setServiceResponse(Object response) {
		this.serviceResponse = response;
		
	}

	/**
	 * set the service url from outside
	 * 
	 * @param serviceURL
	 */
	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	/**
	 * set the exception from outside
	 * 
	 * @param exceptionMessage
	 */
	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}
	
	private void addSessionToCalender(Context context) {
		try {
			// Each session row is read by position: 0 is the start, 1 the end, 3 goes into the
			// title and description, 2 into the description and 4 is the location.
			ArrayList<ArrayList<String>> sessionItem = new EventsEntity(context).loadSessionList(this.courseServerId);
			for (int i = 0; i < sessionItem.size(); i++) {
				String startTime = sessionItem.get(i).get(0);
				String endTime = sessionItem.get(i).get(1);
				String title = "Session -" + sessionItem.get(i).get(3);
				String description = sessionItem.get(i).get(3) + " - " + sessionItem.get(i).get(2);
				String location = sessionItem.get(i).get(4);
				String courseID = this.courseServerId;
				String calenderId = "";
				if (startTime != null && endTime != null) {
					// Times are parsed as whole seconds, matching the 600-second offset; e.g. a
					// start of 100000 passes 99400 and 100000 to the calendar call.
					long sTime = Long.parseLong(startTime);
					// reminder starts ten minutes (in seconds) before the session
					long eventpreventtime = 10 * 60;
					long eTime = Long.parseLong(endTime);
					long difference = eTime - sTime;
					long noofHours = 0;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
						noofHours = TimeUnit.SECONDS.toDays(difference);
					}
					int beforetofind = 0;

					calenderId = ApplicationUtil.addEventToCalender(title, description, location, (sTime - eventpreventtime), sTime, context, courseID, "session", beforetofind, 0);

				} else {
					// event with no start and end time
					calenderId = ApplicationUtil.addEventToCalender(title, description, location, 0, 0, context, courseID, "session", 0, 0);
				}
				// An empty calendar id is stored as "n", so the column is never left blank after a
				// session is processed.
				if (calenderId.equalsIgnoreCase("")) {
					calenderId = "n";
				}
				ContentValues userValues = new ContentValues();
				userValues.put("calender_uri", calenderId);
				// The row is chosen by course and user only, so each session overwrites the
				// previous one and the last session's calendar id is what remains.
				ApplicationUtil.getInstance().updateDataInDB("course_user", userValues, context, "course_server_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(this.courseServerId)) + " AND user_id =" + DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId)), null);
			}
		} catch (Exception ex) {
			// Errors are only logged, and any sessions after a failing one are not processed.
			ApplicationUtil.loggerInfo(ex);
		}
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setEntityID(String entityID) {
	}

	
}
