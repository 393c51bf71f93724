/*
 * Sends an unsubscribe request for one course and applies the reply. When the server answers with
 * status "1", the course is marked unsubscribed locally, its calendar event is removed and a
 * screen reload is broadcast. createRequestParams reads the RegisterEnrollDTO and builds both the
 * URL and the parameter map. It must run before run, because registerEnrollDTO and courseServerid
 * are set only there. processCommand fetches the reply and hands it to setEnrollStudentDetails,
 * and each outcome reaches SyncEventManager as a network-failed, worker-succeed or worker-failed
 * event.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.RegisterEnrollDTO;
import com.talbevel.app.entities.CourseEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UnEnrollEventSyncService extends SyncBaseActivity implements Runnable{


	/**
	 * Server reply. Once it is non-null, processCommand skips the request and only re-applies the
	 * stored reply.
	 */
	private HTTPResponseDTO responseObj = null;
	ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();
	private String checksumValue="0";
	RegisterEnrollDTO registerEnrollDTO;
	/**
	 * Course id copied from the DTO in createRequestParams. It is used to find and clear this
	 * course's calendar link in course_user.
	 */
	private String courseServerid;

	/**
	 * Constructor of the class.
	 */
	public UnEnrollEventSyncService(){
		entityClassName = RegisterEnrollSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT;
		setISUIThread(true);
		initializeLogger();

	}

	@Override
	public void run() {
		processCommand();
	}


	protected void processCommand() {
		try {	
			if(responseObj != null){
				setEnrollStudentDetails();
			}else{
				responseObj = getResponseFromServer();	
				// A null reply counts as a network failure, and no local data is changed.
				if(responseObj == null) {
					networkFailedMessage = ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT + serviceURL;
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
				} else {
					networkSuccessMessage = ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT + serviceURL;
					// The override below only stores the value and fires no event. The success or
					// failure event comes from setEnrollStudentDetails.
					setServiceResponse(responseObj.getServiceResponse());
					setEnrollStudentDetails();
				}
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}

	/**
	 * This method handles the unsubscribe response: it marks the course as unsubscribed
	 * and removes the related calendar event.
	 */
	private void setEnrollStudentDetails() {
		try {
			if(responseObj != null){
				String resp = responseObj.getServiceResponse();
				JSONObject obj = new JSONObject(resp);

				SyncEventManager syncEventManagerInstance = SyncEventManager.getSyncEventManagerInstance();
				
				// Only status "1", compared ignoring case, counts as success. Any other status
				// ends in worker-failed, and so does a missing key, because getString then throws
				// into the catch below.
				if(obj.getString("status").equalsIgnoreCase("1")){
					// The DTO's last-name value holds the course id, matching the courseid
					// parameter built in createRequestParams.
					CourseEntity courseEntity = new CourseEntity(registerEnrollDTO.getLastName());
					ContentValues values = new ContentValues();
					values.put("is_subscribed", "0");
					boolean flag = courseEntity.updateCourseStatus(values, registerEnrollDTO.getLastName());



					Uri calendarContent =null;
					// The calendar provider URI is chosen by API level: FROYO (API 8) and later
					// use the com.android.calendar authority.
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) { // API 8
						calendarContent  = Uri.parse("content://com.android.calendar/events");
					} else {
						calendarContent = Uri.parse("content://calendar/events");
					}

					// Reads this course's stored calendar event URI. Rows holding 'n' are
					// excluded, because 'n' marks a course with no linked event.
					String data = ApplicationUtil.getInstance().getColumnFormTable(context, "course_user", new String[]{"calender_uri"}, " course_server_id="+DatabaseUtils.sqlEscapeString(String.valueOf(courseServerid))+" and calender_uri != 'n'");

					deleteEventFromCalender(data, calendarContent);
					// The link is reset to 'n' for the current user even when the delete attempt
					// threw and was only logged.
					updateCalenderEvent();


					// The success event and the broadcast depend only on the course status update,
					// not on the calendar steps.
					if(flag) {
						syncEventManagerInstance.fireEventWorkerSucceed(this);
						Intent intent = new Intent("com.course.screenload.conf");
						intent.setAction("com.course.screenload.conf");
						LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
					} else {
						syncEventManagerInstance.fireEventWorkerFailed(this);
					}
				} else {
					syncEventManagerInstance.fireEventWorkerFailed(this);
				}
			}

		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}

	}

	private void updateCalenderEvent() {
		try {
			ContentValues values = new ContentValues();
			values.put("calender_uri", "n");

			ApplicationUtil.getInstance().updateDataInDB("course_user", values, context,"course_server_id = "+DatabaseUtils.sqlEscapeString(String.valueOf(courseServerid))+" AND user_id ="+ DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId)), null);


		}catch (Exception e)
		{
			ApplicationUtil.loggerInfo(e);
		}
	}

	private void deleteEventFromCalender(String data, Uri calendarContent)
	{
		try {


			// The event id is the last path segment of the stored URI; for example, a stored
			// .../events/42 gives 42, which is appended to the provider URI. A null or non-numeric
			// value throws and is only logged.
			Uri eventUri = ContentUris.withAppendedId(calendarContent, Long.parseLong(Uri.parse(data).getLastPathSegment()));
			context.getContentResolver().delete(eventUri, null, null);

			MLog.warn("delete calendar event");
		}catch (Exception e)
		{
			MLog.warn("delete calendar event exception");
			ApplicationUtil.loggerInfo(e);
		}
	}



	@Override
	protected void createRequestParams() {
		// getEntityDTO must hold a RegisterEnrollDTO; any other type throws ClassCastException
		// here.
		registerEnrollDTO = (RegisterEnrollDTO) getEntityDTO();
		Map<String, String> map = new HashMap<String, String>();
		map.put("wsfunction",ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT);
		// The DTO's first-name value is sent as userid and its last-name value as courseid.
		map.put("userid",registerEnrollDTO.getFirstName());
		map.put("courseid",registerEnrollDTO.getLastName());
		map.put("role","5");
		map.put("from","0");

		courseServerid = registerEnrollDTO.getLastName();

		// The same values go into the URL's query string as well as into the map passed to
		// setInputParameters.
		setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction="+ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT
				+"&wstoken="+ ApplicationUtil.accessToken +"&userid="+registerEnrollDTO.getFirstName()+"&courseid="+registerEnrollDTO.getLastName()
				+"&role=5&from=0"
				+"&moodlewsrestformat=json");

		// the access token is masked in the log
		Log.e("URL FOR SUBSCRIBE EVENT",ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction="+ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT
				+"&wstoken="+ "***" +"&userid="+registerEnrollDTO.getFirstName()+"&courseid="+registerEnrollDTO.getLastName()
				+"&role=5&from=0"
				+"&moodlewsrestformat=json");

		setInputParameters(map);
	}




	@Override
	public void setServiceResponse(Object serviceResponse){
		this.serviceResponse = serviceResponse;
	}


	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;

	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;

	}


	@Override
	public void setEntityID(String entityID) {

	}

}
