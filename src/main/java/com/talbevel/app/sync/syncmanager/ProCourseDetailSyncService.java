/*
 * Fetches one course-detail record for the courseid and categoryid already held in the input
 * parameters, in a single request with no paging. The reply is parsed with Gson into a
 * ProCourseDetailDTO array. The first element is handed to setServiceResponse, which fires
 * worker-succeed. A null reply, an empty array or any exception fires worker-failed instead.
 */
package com.talbevel.app.sync.syncmanager;

import com.google.gson.Gson;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.ProCourseDetailDTO;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProCourseDetailSyncService extends SyncBaseActivity implements
		Runnable {

	private Object responseObj = null;
	ArrayList<EntityIdArrDTO> entityArrDTO=new ArrayList<EntityIdArrDTO>();
	private String lastmaxtimestamp = "0";
	
	public ProCourseDetailSyncService(){
		this.entityClassName = CourseTypeSyncService.class.getSimpleName(); 
		this.serviceName = "talbevel_enrol_get_for_student_course_detail";
		this.setIsPrior(false);
		initializeLogger();
		
	}

	@Override

	public void run()
	{
		processCommand();
	}
	protected void processCommand() {
		
		try {
				HTTPResponseDTO commandParam = getResponseFromServer();
				if (commandParam != null) {
					
				ProCourseDetailDTO[] objects = new Gson().fromJson(commandParam.getServiceResponse(), ProCourseDetailDTO[].class);
					// If Gson returns null, reading the length throws and the catch path fires
					// worker-failed.
					boolean isResult=objects.length > 0 ? true : false;
					if (isResult) {
						
					 this.networkSuccessMessage = "talbevel_enrol_get_for_student_course_detail" + serviceURL;
					 // No event is fired here, because setServiceResponse fires worker-succeed
					 // itself.
					 this.setServiceResponse(objects[0]);
					 
					} else { 
						this.networkFailedMessage = "talbevel_enrol_get_for_student_course_detail" + serviceURL; 
						SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(ProCourseDetailSyncService.this);
					}
					
				} else {
					 this.networkFailedMessage = "talbevel_enrol_get_for_student_course_detail" + serviceURL;
					 SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(ProCourseDetailSyncService.this);
				}
				
			
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			this.exceptionMessage = e;
			this.networkFailedMessage = "talbevel_enrol_get_for_student_course_detail" + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(ProCourseDetailSyncService.this);
		}
	}
	
	
	 
    @Override
	protected void createRequestParams() {

		Map<String, String> localInputMap = new HashMap<String, String>();

		localInputMap.put("wsfunction", "talbevel_enrol_get_for_student_course_detail");

		// putAll runs after the wsfunction entry, so a wsfunction key among the existing
		// parameters would replace it.
		localInputMap.putAll(getInputParameters());		
	    printLog.d("TALBEVEL_PRO_COURSE_DETAIL_SYNC_SERVICE","TALBEVEL_PRO_COURSE_DETAIL_SYNC_SERVICE");
		// A missing courseid or categoryid appears in the URL as the text "null" through string
		// concatenation.
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=talbevel_enrol_get_for_student_course_detail&courseid="+getInputParameters().get("courseid")+"&categoryid="+getInputParameters().get("categoryid"));
		
		
		mLog.warn(this.serviceName+this.serviceURL);

		// Add the created input params map to the parent classes input params.
		setInputParameters(localInputMap);

	} 
	
	  @Override
	  public void setServiceResponse(Object serviceResponse) {
			this.serviceResponse = serviceResponse;
			// The failure message is filled even on success, so after a success it also holds the
			// service name and URL.
			this.networkFailedMessage = "talbevel_enrol_get_for_student_course_detail" + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(ProCourseDetailSyncService.this);
		}
	  @Override
		public Object getServiceResponse() {
			// responseObj is never assigned in this class. The stored
			// response is in serviceResponse.
			return this.serviceResponse;
		}
	 
	 
		/**
		 * The entity id is ignored; the course is identified only by the input parameters.
		 */
		@Override
		public void setEntityID(String entityId) {
			
		}
	
		@Override
		public String getServiceName() {
			return serviceName;
		}
	  
	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}
	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}	
		
}
