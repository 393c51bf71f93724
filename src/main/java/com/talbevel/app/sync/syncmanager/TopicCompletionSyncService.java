/*
 * Syncs a user's topic completion data for one course from the web service, in two passes over the
 * same instance. The first processCommand fetches the response and reports network success or
 * failure through SyncEventManager. A later processCommand, with responseObj already set, parses
 * the response in getTopicCompletionDetail, saves the completion rows and records the server
 * checksum in checksum_users. createRequestParams reads the stored checksum for this user, service
 * and course so the request carries it, and that same value later decides whether the checksum row
 * is updated or inserted.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.TopicListArrayDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TopicCompletionSyncService extends SyncBaseActivity implements Runnable{

	/**
	 * Raw response kept between the fetch pass and the parse pass; once it is non-null,
	 * processCommand parses instead of fetching.
	 */
	private Object responseObj = null;
	ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();
	/**
	 * "0" marks that no checksum is stored for this user and course. It is sent as is and leads to
	 * an insert rather than an update.
	 */
	private String checksumValue = "0";	
	private String courseId = "";
	
	public TopicCompletionSyncService() {
		
		entityClassName = TopicCompletionSyncService.class.getSimpleName();
		serviceName = "local_melimucourse_course_topic_completion";
		
		//Initialize the logger..
		initializeLogger();
	}
	
	@Override
	public void run() {
		processCommand();
	}
	
	protected void processCommand() {
		
		try{
			// responseObj is never cleared here, so every call after a successful fetch parses the
			// same response again instead of fetching.
			if(responseObj != null) {
				getTopicCompletionDetail();
			} else {
				
				responseObj = getResponseFromServer();
				//if responses null, then move forward with failed case
				if(responseObj == null){
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
				} else {				
					//If everything went fine, move to normal flow
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
				}
			}	
		}
		catch(Exception ex){
			// Exceptions in either pass are reported as a network failure.
			exceptionMessage = ex;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}
	
	@Override
	protected void createRequestParams() {
		
		ArrayList<ArrayList<String>> userChecksumCourse = ApplicationUtil.getInstance().uploadListFromDB("checksum_users", new String[]{"checksum_value"}, 
				"user_id='"+ ApplicationUtil.userId +"' and service_name='local_melimucourse_course_topic_completion" +
				"' and course_id='"+ getEntityId() +"'", context);
		// If several rows match, the loop leaves the last row's value in checksumValue.
		if(userChecksumCourse != null && !userChecksumCourse.isEmpty()) {
			for(int i = 0; i < userChecksumCourse.size(); i++) {
				checksumValue = userChecksumCourse.get(i).get(0);				
			}
		}
		
		Map<String, String> parameters =new HashMap<String, String>();
		
		parameters.put("wsfunction", "local_melimucourse_course_topic_completion");
		
		parameters.put("courseid", getEntityId());
		parameters.put("userid", lgnDTO.getUserid());
		parameters.put("checksum", checksumValue);	
		parameters.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		parameters.put("timestamp", lgnDTO.getTimeStamp()+"");
		

		setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wstoken=" + ApplicationUtil.accessToken + "&moodlewsrestformat=json&wsfunction=" + 
				"local_melimucourse_course_topic_completion&userid="+ lgnDTO.getUserid() + "&courseid="+ getEntityId() +
				"&localdevicetoken="+ lgnDTO.getLocalDeviceToken() +
				"&timestamp="+ lgnDTO.getTimeStamp() + "&checksum="+ checksumValue);			
				
		setInputParameters(parameters);
		
	}
	
	public void getTopicCompletionDetail() {
		
		try{
			// The cast expects getResponseFromServer to have returned an HTTPResponseDTO; anything
			// else throws and the catch reports a worker failure.
			TopicListArrayDTO topicListArrayDTO = JSONFactory.getInstance().parseTopicCompletionDetailResponse((HTTPResponseDTO) responseObj);
			if(topicListArrayDTO != null) {
				
				// "datablank" means there is nothing to sync, and it is treated as success without
				// touching the database or the checksum.
				if(topicListArrayDTO.getStatus().trim().equals("datablank")){
					networkSuccessMessage = "local_melimucourse_course_topic_completion == " + serviceURL;
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
				} else if(topicListArrayDTO.getStatus().trim().equals("success") && topicListArrayDTO.getServerDataLocalChecksum() != null && topicListArrayDTO.getServerDataLocalChecksum().trim().equals(topicListArrayDTO.getServerChecksum())) {
					
					printLog.d("course content sync ", "my topic completion completion details called is---->"+ topicListArrayDTO.getTopicList() +
						"topic list size is---> "+ (topicListArrayDTO.getTopicList() != null ? topicListArrayDTO.getTopicList().size() : 0) +"status is--->"+topicListArrayDTO.getStatus());		
				
				//save the topic completion details into the database and remember the checksum
				if(topicListArrayDTO.getTopicList() != null && !topicListArrayDTO.getTopicList().isEmpty()) {
					// Saving only happens for a non-empty list. An empty list still reaches the
					// success event below without storing the new checksum.
					boolean isSuccess = DBAdapter.getDBAdapterInstance(context).SaveTopicUserDetails(topicListArrayDTO, context, ApplicationConstantBase.isRegularSyc);
					
					// The checksum is recorded only after the rows are saved, so a failed save
					// leaves the old checksum to be sent on the next request.
					if(isSuccess)	{
						ContentValues cv = new ContentValues();					
						cv.put("service_name", "local_melimucourse_course_topic_completion");
						cv.put("user_id", ApplicationUtil.userId);
						cv.put("course_id", getEntityId());
						cv.put("checksum_value", topicListArrayDTO.getServerChecksum());
						cv.put("status", "1");
							// A stored checksum such as "abc" means a row already exists and is
							// updated; an empty value or "0" inserts a new row.
							if(checksumValue != null && !checksumValue.trim().equals("") && !checksumValue.trim().equals("0")) {									
								ApplicationUtil.getInstance().updateDataInDB("checksum_users", cv, context, "user_id='" + ApplicationUtil.userId + "' and service_name='"
										+ "local_melimucourse_course_topic_completion' and course_id='"+ getEntityId() +"'", null);
								printLog.d("course content sync ", "my topic completion  checksum is in update course---->"+ lgnDTO.getChecksumDetails() +"checksumvalue is--->"+ checksumValue);
							} else {
								ApplicationUtil.getInstance().saveCourseInDB("checksum_users", null, cv, context);
								printLog.d("course content sync ", "my topic completion  checksum is in save course---->"+ lgnDTO.getChecksumDetails() +"checksumvalue is--->"+ checksumValue);
							}							
						}								
					}				
					networkSuccessMessage = "local_melimucourse_course_topic_completion == " + serviceURL;
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
				} else {
					// Any other status, or a checksum mismatch, is reported as a worker failure.
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
				}
			} else {
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}
		} catch(Exception ex){
			exceptionMessage = ex;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
	}

	@Override
	public Object getServiceResponse() {
		//There is nothing to respond. So, leave this as it is...
		return null;
	}
	
	@Override
	public void setServiceResponse(Object serviceResponse) {
	}

	@Override
	public void setEntityID(String entityId) {
		// Both fields take the course id; createRequestParams and the checksum queries read it
		// through getEntityId.
		this.courseId = entityId;
		this.entityId = entityId;
	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;		
	}

	@Override
	public void setException(Exception exceptionMsg) {
		this.exceptionMessage = exceptionMsg;
	}

}
