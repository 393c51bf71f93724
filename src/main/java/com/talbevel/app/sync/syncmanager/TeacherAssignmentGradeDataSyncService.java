/*
 * Fetches assignment grade submissions for one assignment from the server, saves them locally and
 * reports each phase through SyncEventManager. createRequestParams reads the entity DTO and the
 * newest stored modification time, then builds the parameter map and the request URL. Each run of
 * processCommand does one phase, chosen by responseObj. With no stored response and parameters
 * set, it fetches and stores the response and fires network success or failure. With a stored
 * response, it parses and saves it and fires worker success or failure; with neither, it reports
 * worker success. Saving takes the teacher or the student database path depending on
 * ApplicationUtil.checkApplicationPackage.
 */
package com.talbevel.app.sync.syncmanager;

import android.database.DatabaseUtils;

import com.talbevel.app.bean.AssignmentGradeDetailDTO;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.TeacherAssignmentGradeDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Sync service for fetching assignment grade details from server.
 */
public class TeacherAssignmentGradeDataSyncService extends
		SyncBaseActivity implements Runnable {

	private TeacherAssignmentGradeDto teacherListDTO;
	/**
	 * Holds the server response between runs: null selects the fetch phase and non-null selects
	 * the parse-and-save phase.
	 */
	private Object responseObj = null ;
	private boolean isTeacherApp;
	
	ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();

	/**
	 * Newest stored timemodified for the assignment, sent as lastmaxtimestamp. It stays "0" when
	 * nothing is stored, and keeps any earlier value if a later query finds none.
	 */
	private String lastmaxtimestamp="0";
	
	public TeacherAssignmentGradeDataSyncService() {
		// serviceName is also placed in the status messages built before success and failure
		// events.
		entityClassName = TeacherAssignmentGradeDataSyncService.class.getSimpleName ();
		serviceName = "local_melimucourse_get_assignment_submissions";
		initializeLogger ();
	}
	
	/**
	* process the request type to proceed in background.
	 */
	public void run() {
		processCommand();
	}
	
	/**
	 * Process the command in background.
	 */
	protected void processCommand() {
		try {
			if (responseObj != null) {
				getAssignmentGradeDetail();
			}
			else if(getInputParameters() != null && !getInputParameters().equals("")) {
					Object responseObject = getResponseFromServer();
					responseObj = responseObject;
					// A null response is reported as a network failure and leaves responseObj
					// null, so the next run goes down the fetch path again.
					if (responseObj == null) {
						SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(TeacherAssignmentGradeDataSyncService.this);
					}
					else {
						networkSuccessMessage = serviceName + "==" + serviceURL;
						SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(TeacherAssignmentGradeDataSyncService.this);
					}
			}
			
			else {
				networkSuccessMessage = serviceName + "==" + serviceURL;
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(TeacherAssignmentGradeDataSyncService.this);
			}
		} catch (Exception e) {
			// An exception thrown while fetching or dispatching is reported as a network failure,
			// with the service name and URL kept for logging.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(TeacherAssignmentGradeDataSyncService.this);
		}
	}
	
	/**
	 * creating request parameter.
	 */
	@Override
	protected void createRequestParams() {
		teacherListDTO = (TeacherAssignmentGradeDto) getEntityDTO();
		
		// The assignment id is escaped before it goes into the SQL. MAX over no matching rows
		// yields NULL, which the check below skips.
		String query = "SELECT  max(timemodified)  from assignment_grade_detail  where assignment_server_id="+DatabaseUtils.sqlEscapeString(String.valueOf(teacherListDTO.getAssignmentid()));
		
		ArrayList<ArrayList<String>> arrayResults = ApplicationUtil.getInstance().selectListFromQuery (query,context);
		if (arrayResults != null && arrayResults.size () > 0) {
			for (int j = 0; j < arrayResults.size(); j++) {
				ArrayList<String> arrayValues = arrayResults.get(j);
				// Only a non-null, non-empty first column replaces the current value; if several
				// rows qualified, the last one would win.
				if (arrayValues.get(0) !=null && !arrayValues.get(0).isEmpty()) {
					lastmaxtimestamp=arrayValues.get(0);
				}	
			}
		}
		
		// The same values go into both the parameter map and the query string of the service URL.
		Map paramList = new HashMap<>();
		paramList.put("wsfunction","local_melimucourse_get_assignment_submissions");
		paramList.put("assignmentid",teacherListDTO.getAssignmentid());
		paramList.put("modulename",teacherListDTO.getModulename());
		paramList.put("lastmaxtimestamp",lastmaxtimestamp);
		paramList.put("localdevicetoken",lgnDTO.getLocalDeviceToken());
		paramList.put("timestamp","" + lgnDTO.getTimeStamp());
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wstoken="
				+ ApplicationUtil.accessToken
				+ "&moodlewsrestformat=json"
				+ "&wsfunction="
				+ "local_melimucourse_get_assignment_submissions"
				+ "&assignmentid="+teacherListDTO.getAssignmentid()
				+ "&modulename="+teacherListDTO.getModulename()
				+ "&localdevicetoken="+lgnDTO.getLocalDeviceToken()
				+ "&timestamp="+lgnDTO.getTimeStamp ()
				+ "&lastmaxtimestamp="+lastmaxtimestamp);
		
		setInputParameters(paramList);
	}

	/**
	 * getting list of assignment grade details from server and save into local database. 
	 */
	public void getAssignmentGradeDetail() {

		try {
			
			AssignmentGradeDetailDTO[] assignGradeDto =JSONFactory.getInstance().parseAssignGradeDetailResponse((HTTPResponseDTO) responseObj,getContext());
			
			if (assignGradeDto != null) {
				// Only the first parsed element decides the outcome. An empty array throws here,
				// and the catch reports that as a worker failure.
				AssignmentGradeDetailDTO assignDto = assignGradeDto[0];

				String id = assignDto.getId();
				// An id of "-1", or a status of "datablank" below, means the server sent nothing.
				// That counts as worker success with nothing saved.
				if (id != null && id.equals("-1")) {
					printLog.d("assignment grade detail ",	"server data is blank");
					networkSuccessMessage = "local_melimucourse_get_assignment_submissions == " + serviceURL;
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(TeacherAssignmentGradeDataSyncService.this);
				} 
				else if (assignDto.getStatus().equals("datablank")) {
					printLog.d("assignment grade detail ","server data is blank");
					networkSuccessMessage = "local_melimucourse_get_assignment_submissions == " + serviceURL;
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(TeacherAssignmentGradeDataSyncService.this);
				}
				
				else {

					// Data is saved only when the trimmed status is "success" and
					// getServerDataLocalChecksum is non-null and equal to getServerchecksum. Any
					// other combination, such as a checksum mismatch, fires worker failure.
					if ((assignDto.getStatus().trim().equals("success"))
							&& (assignDto.getServerDataLocalChecksum() != null && assignDto
									.getServerDataLocalChecksum().equals(assignDto.getServerchecksum()))) {
						
						isTeacherApp = ApplicationUtil.checkApplicationPackage (context);
						
						boolean isSaved = false;
						
						// The teacher path also passes the topic id and module name. Both paths
						// pass the isRegularSyc flag and the timestamp used in the request.
						if (isTeacherApp) {
							//teacherapp
							isSaved = DBAdapter.getDBAdapterInstance(getContext()).saveAssignmentTeacherGradeDataTeacher(assignGradeDto,getContext(), ApplicationConstantBase.isRegularSyc,lastmaxtimestamp,teacherListDTO.getTopicId(),teacherListDTO.getModulename());
						}
						else {
							//student app
							isSaved = DBAdapter.getDBAdapterInstance(getContext()).saveAssignmentTeacherGradeData(assignGradeDto,getContext(), ApplicationConstantBase.isRegularSyc,lastmaxtimestamp);
						}
						
						// The save result alone decides between worker success and worker failure.
						if (isSaved) {
							
							SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(TeacherAssignmentGradeDataSyncService.this);
						} else {
							
							SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(TeacherAssignmentGradeDataSyncService.this);
						}
					} else {

						SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(TeacherAssignmentGradeDataSyncService.this);
					}
				}
			} else {

				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(TeacherAssignmentGradeDataSyncService.this);
			}
		} 
		catch (Exception e) {

			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(TeacherAssignmentGradeDataSyncService.this);
		}
	
	}
	
	public Object getServiceResponse() {

		return null;
	}

	public void setServiceResponse(Object responseObject) {
	}
	
	
	public String getServiceName() {

		return serviceName;
	}

	public void setEntityID(String entityID) {

	}

	
	public void setServiceURL(String serviceURL) {

		this.serviceURL = serviceURL;
	}

	
	public void setException(Exception exception) {

		// Stores the exception in the inherited exceptionMessage field, the same field the catch
		// blocks above fill.
		this.exceptionMessage = exception;
	}
}
