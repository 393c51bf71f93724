/*
 * Sends a create, edit or delete request for an instructor-led session to the web service and, on
 * a successful reply, marks the local session row as synced. createRequestParams reads the session
 * bean from the entity DTO and turns its status and availability words into numeric choices. It
 * then stores both a parameter map and a GET URL that carries the same values plus the access
 * token. run calls processCommand, which sends only when parameters exist and passes a non-null
 * reply to updateSessionStatus.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.InstructorLedSessionBean;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class AddInstructorLedSessionService extends SyncBaseActivity implements Runnable{
	/**
	 * Holds the last HTTPResponseDTO returned by the server; getServiceResponse returns it.
	 */
	private Object responseObj=null;


	public AddInstructorLedSessionService() {
		super();
		this.entityClassName=AddInstructorLedSessionService.class.getName();
		// The service name is the same string that is sent as wsfunction in both the map and the
		// URL.
		this.serviceName="talbevel_enrol_create_update_delete_session";
		this.setIsPrior(true);

		initializeLogger();
	}
	@Override
	public void setServiceResponse(Object serviceResponse) {
		this.serviceResponse=serviceResponse;
		// Storing a response here counts as worker success straight away, without looking at its
		// content.
		SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
	}
	@Override
	public Object getServiceResponse() {
		return responseObj;
	}
	@Override
	public void setEntityID(String entityId) {
		this.entityId=entityId;
		
	}
	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL=serviceURL;
	}
	@Override
	public void setException(Exception exception){
		this.exceptionMessage=exception;
	}

	@Override
	protected void createRequestParams()  {

			try{
				InstructorLedSessionBean sessionBean = (InstructorLedSessionBean)getEntityDTO();
				Map<String, String> params = new HashMap<String, String>();
				String status=null;
				String avialblleDuringChoice=null;

				params.put("wsfunction","talbevel_enrol_create_update_delete_session");


				// D = delete (3), E = edit (2), N = new (1)
				if(sessionBean.getSessionStatus()!=null){
				if(sessionBean.getSessionStatus().equalsIgnoreCase("D"))
					status="3";
				else if(sessionBean.getSessionStatus().equalsIgnoreCase("E"))
					status="2";
				else if(sessionBean.getSessionStatus().equalsIgnoreCase("N"))
					status="1";
				}
				// A missing or unrecognised status leaves choice null, and the key is still put in
				// the map.
				params.put("choice", status);
				
				// Availability maps weekday to 1, weekend to 2 and both to 3; any other value
				// stays null.
				if(sessionBean.getSessionAvailableDuring()!=null){
				if(sessionBean.getSessionAvailableDuring().equalsIgnoreCase("weekday"))
					avialblleDuringChoice="1";		
				else if(sessionBean.getSessionAvailableDuring().equalsIgnoreCase("weekend"))
					avialblleDuringChoice="2";
				else if(sessionBean.getSessionAvailableDuring().equalsIgnoreCase("both"))
					avialblleDuringChoice="3";
				}

				params.put("availbleduring",avialblleDuringChoice);
				
				// Optional fields go into the map only when they are set, while the URL below
				// concatenates every field whether it is set or not.
				if(sessionBean.getSessionName()!=null)
					params.put("sessionname", sessionBean.getSessionName());
					
				if(sessionBean.getSessionStartTime()!=null)
					params.put("starttime", sessionBean.getSessionStartTime());

				if(sessionBean.getSessionEndTime()!=null)
					params.put("endtime", sessionBean.getSessionEndTime());

				if(sessionBean.getSessionDuration()!=null)
					params.put("duration", sessionBean.getSessionDuration());

				if(sessionBean.getSessionDurationType()!=null)
					params.put("durationtype", sessionBean.getSessionDurationType());

				if(sessionBean.getSessionCourseServerId()!=null)
					params.put("courseid",sessionBean.getSessionCourseServerId());

				params.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
				
				// Edits and deletes refer to the existing server session id, a new session is sent
				// with id "0", and any other status leaves it null.
				String idType=null;
				if("D".equalsIgnoreCase(sessionBean.getSessionStatus()) || "E".equalsIgnoreCase(sessionBean.getSessionStatus()))
				{
					idType=sessionBean.getSessionServerId();
				}
				else if("N".equalsIgnoreCase(sessionBean.getSessionStatus()))
				{
					idType="0";
				}
				
				params.put("sessionid", idType);

				params.put("timestamp",String.valueOf(lgnDTO.getTimeStamp()));
				
				// The URL repeats the map's values as query parameters in their string form and
				// adds wstoken and the JSON response format.
				setServiceURL(ApplicationConstantBase.SERVICE_URL+"/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=talbevel_enrol_create_update_delete_session"
						+ "&wstoken="+ApplicationUtil.accessToken
						+"&choice="+status
						+"&availbleduring="+avialblleDuringChoice
						+"&sessionname="+sessionBean.getSessionName()
						+"&starttime="+sessionBean.getSessionStartTime()
						+"&endtime="+sessionBean.getSessionEndTime()
						+"&duration="+sessionBean.getSessionDuration()
						+"&durationtype="+sessionBean.getSessionDurationType()
						+"&localdevicetoken="+lgnDTO.getLocalDeviceToken()
						+"&courseid="+sessionBean.getSessionCourseServerId()
						+"&sessionid="+idType
						+"&timestamp="+String.valueOf(lgnDTO.getTimeStamp()));

				setInputParameters(params);
			}


		catch (Exception e) {
		// A failure while building the request is logged and leaves the input parameters unset,
		// which processCommand reports as a worker failure.
		e.printStackTrace();
		printLog.exception(e);
		}

	}
	@Override
	public void run() {
		processCommand();
	}
	private void processCommand() {
		try{
			// When no input parameters are set (building them failed), the run reports failure
			// without contacting the server.
			if(getInputParameters()!=null&&!getInputParameters().equals("")){
				// The reply is kept in responseObj, which getServiceResponse exposes to callers.
				responseObj=getResponseFromServer();
				if(responseObj!=null){
					updateSessionStatus();
				}
				else{
					networkFailedMessage=serviceName+serviceURL;
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
				}
			}
			else{
				networkFailedMessage=serviceName+serviceURL;
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}
		}catch (Exception e){
			// If firing the worker-failed event itself throws, the run falls back to firing a
			// network-failed event.
			try{
				exceptionMessage=e;
				networkFailedMessage=serviceName+serviceURL;
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}catch (Exception ex){
				exceptionMessage=ex;
				networkFailedMessage=serviceName+serviceURL;
				SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
			}
		}
	}
	private void updateSessionStatus() {
		try{
			if(responseObj!=null){
				// The raw reply text is stored in serviceResponse before parsing, so it is kept
				// even when parsing fails.
				serviceResponse=((HTTPResponseDTO)responseObj).getServiceResponse();
				// The reply must be a JSON array whose first object has an integer status; an
				// empty array or a missing key throws and ends as a worker failure.
				JSONArray array=new JSONArray(((HTTPResponseDTO)responseObj).getServiceResponse());
				// Any status other than 1 leaves the row untouched, and this method fires no event
				// in that case or on success.
				if(array.getJSONObject(0).getInt("status")==1){
					ContentValues valuesSession = new ContentValues();
					valuesSession.put("is_sync", Integer.valueOf(1));
					valuesSession.put("session_server_id", array.getJSONObject(0).getString("sessionid"));
					// The row is found by session_server_id equal to the entity id read as an
					// integer, and it is given the server's sessionid; for example, entity id "42"
					// matches session_server_id=42. A non-numeric entity id throws and is reported
					// as a worker failure.
					ApplicationUtil.getInstance().updateDataInDB("session_list", valuesSession, context, "session_server_id="+Integer.parseInt(entityId), null);
				}
			}
		}catch(Exception exception){
			exceptionMessage=exception;
			networkFailedMessage=serviceName+serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
	}
}
