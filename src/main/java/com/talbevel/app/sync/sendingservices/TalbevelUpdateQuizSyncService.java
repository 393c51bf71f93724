/*
 * Sends the changed fields of an existing quiz to the talbevel_mod_update_quiz web service. When
 * the server answers with status 1, it records the returned quizid and cmid in the DTO and clears
 * the pending update on the local quiz row. createRequestParams stores the AddQuizDTO and fills
 * both the parameter map and the URL. processCommand fetches and handles the reply in the same
 * call and reports every outcome as a worker success or failure through SyncEventManager.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;
import android.util.Log;

import com.talbevel.app.bean.AddQuizDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends changes of an existing quiz to the server.
 *
 */
public class TalbevelUpdateQuizSyncService extends SyncBaseActivity  implements Runnable{

	/**
	 * Set in createRequestParams; saveResponseData reads the DTO again from getEntityDTO instead
	 * of using this field.
	 */
	private AddQuizDTO addQuizDTO;
	/**
	 * Held as Object and cast to HTTPResponseDTO when the body is read.
	 */
	private Object responseObj = null;

	public TalbevelUpdateQuizSyncService(){
		entityClassName = TalbevelUpdateQuizSyncService.class.getSimpleName();
		serviceName = "talbevel_mod_update_quiz";
		// Runs as a prior service through setIsPrior(true).
		setIsPrior(true);
		initializeLogger();
	}

	protected void processCommand() {
		try {
			// One pass: the reply is fetched and handled at once, so a null response is reported
			// as a worker failure, not a network failure.
			responseObj = getResponseFromServer();
			if(responseObj!=null){
				saveResponseData();
			}else{
				networkFailedMessage = "talbevel_mod_update_quiz" + serviceURL;
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = "talbevel_mod_update_quiz" + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
	}

	@Override
	protected void createRequestParams() {
		addQuizDTO = (AddQuizDTO)  getEntityDTO();		

		Map<String, String> map 	= 	new HashMap<String, String>();
		map.put("wsfunction"		,  "talbevel_mod_update_quiz");
		map.put("cmid"				, addQuizDTO.getQuizCmid());
		map.put("changed_fields"	, addQuizDTO.getUpdateString());
		map.put("name"				, addQuizDTO.getQuizName());
		map.put("description"		, addQuizDTO.getQuizDescription());
		// ispractice takes the quiz type, timeopen and timeclose take the start and due dates, and
		// timelimit takes the duration.
		map.put("ispractice"		, addQuizDTO.getQuizType());
		map.put("timeopen"			, addQuizDTO.getQuizStartDate());
		map.put("timeclose"			, addQuizDTO.getQuizDueDate());
		map.put("timelimit"			, addQuizDTO.getQuizDuration());
		// maxGradePoint is always sent as an empty value for quizzes, in both the map and the URL.
		map.put("maxGradePoint"		,  "");
		map.put("maxattempts"		, addQuizDTO.getQuizAttemptAllowed());
		map.put("overduehandling"	, addQuizDTO.getQuizExpires());
		map.put("graceperiod"		, addQuizDTO.getQuizGracePeriod());	
		
		// The URL repeats every map entry and adds wstoken from accessToken and
		// moodlewsrestformat=json.
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+"/webservice/rest/server.php?moodlewsrestformat=json&"
				+"wsfunction"+"="
				+"talbevel_mod_update_quiz"+"&"
				+"wstoken"+"="
				+ApplicationUtil.accessToken
				+"&"+"cmid"+"="
				+addQuizDTO.getQuizCmid()
				+"&"+"changed_fields"+"="
				+ addQuizDTO.getUpdateString()
				+"&"+"name"+"="
				+ addQuizDTO.getQuizName()
				+"&"+"description"+"="
				+ addQuizDTO.getQuizDescription()
				+"&"+"ispractice"+"="
				+ addQuizDTO.getQuizType()
				+"&"+"timeopen"+"="
				+ addQuizDTO.getQuizStartDate()
				+"&"+"timeclose"+"="
				+ addQuizDTO.getQuizDueDate()
				+"&"+"timelimit"+"="
				+ addQuizDTO.getQuizDuration()
				+"&"+"maxGradePoint"+"="
				+ ""
				+"&"+"maxattempts"+"="
				+ addQuizDTO.getQuizAttemptAllowed()
				+"&"+"overduehandling"+"="
				+ addQuizDTO.getQuizExpires() 
				+"&"+"graceperiod"+"="
				+ addQuizDTO.getQuizGracePeriod());
		setInputParameters(map);
	}


	/* (non-Javadoc)
	 * @see com.talbevel.app.sync.syncmanager.SyncBaseActivity#setServiceResponse(java.lang.Object)
	 */
	@Override
	public void setServiceResponse(Object serviceResponse) {
	}

	/**
	 * Handles the server response of the quiz update.
	 */
	private void saveResponseData() {
		AddQuizDTO entityDTO 	= (AddQuizDTO) getEntityDTO();		
		try {

			Log.d("TALBEVEL_LOG", ""+responseObj.toString());
			// setServiceResponse is empty in this class, so this assignment is where the raw body
			// gets stored.
			serviceResponse						= ((HTTPResponseDTO)responseObj).getServiceResponse();
			JSONObject serviceObj               = new JSONObject(((HTTPResponseDTO)responseObj).getServiceResponse());
			// Status 1 is the only success; other statuses, and bodies missing quizid or cmid,
			// report a worker failure.
			if(serviceObj.getInt("status") == 1){

				String quizId = serviceObj.getString("quizid");
				String cmid = serviceObj.getString("cmid");

				if(entityDTO!=null){
					// quizid becomes the quiz's server id, and the returned cmid replaces the one
					// in the DTO.
					entityDTO.setQuizServerId(quizId);
					entityDTO.setQuizCmid(cmid);
				}
				// The quiz table row is cleared before success fires, and an exception from that
				// update is reported as a worker failure.
				updateQuizWithServer("quiz", entityDTO.getQuizLocalId());
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
			}else{
				networkFailedMessage = serviceName + serviceURL;
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
	}

	/** Clears the pending update of the local quiz row after it was synced.
	 * @param tableName
	 * @param localId
	 * @throws Exception */
	public void updateQuizWithServer(String tableName, String localId)
			throws Exception{
		// Empties update_string and sets edit_or_delete to N on the row where id equals localId;
		// for example, localId "7" gives " id=7".
		ContentValues values = new ContentValues();
		values.put("update_string", "");
		values.put("edit_or_delete","N");
		ApplicationUtil.getInstance().updateDataInDB(tableName,values,context," id="+localId,null);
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
	public void run() {
		// Only delegates to processCommand, which does the whole fetch and parse.
		processCommand();		
	}
}
