/*
 * Pages a teacher's open-attendance records for one course from the web service into the local
 * database. processPageModule loops while clientReceived is below totalCount. On each pass it
 * fetches a response and parses it only when an access token exists and the device is online. It
 * then takes the server's total count, adds the page size to clientReceived, saves the page
 * through DBAdapter, and recurses with updated counters while records remain. createRequestParams
 * puts clientReceived and the stored last timestamp into both the parameter map and the URL, and
 * run hands the final result to processCommand(boolean), which fires a worker-succeeded or
 * network-failed event.
 */
package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.bean.OpenAttendanceArrayListSerialized;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

public class GetTeacherAttendanceRecordService extends PageModuleBaseActivity implements Runnable {
	public HTTPResponseDTO responseObj = null;
	private String lastTimeStamp = "0";
	public OpenAttendanceArrayListSerialized moduleCmnt[] = null;

	public GetTeacherAttendanceRecordService() {
		entityClassName = GetTeacherAttendanceRecordService.class.getSimpleName();
		serviceName = "local_melimucourse_teacher_open_attendance_service";
		setISUIThread(true);
		initializeLogger();
	}

	@Override
	public boolean processPageModule() {

		// With no input parameters there is nothing to request, so the module reports success
		// without contacting the server.
		if (getInputParameters() != null && !getInputParameters().equals("")) {
			try{
				boolean success = false;
				// If clientReceived already equals or exceeds totalCount on entry, no request is
				// made and success stays false, so false is returned.
				while(clientReceived < totalCount){
					responseObj = getResponseFromServer();
					if (responseObj == null) {
						// A null response only sets the failure message; control still continues
						// to the token and connectivity check below.
						networkFailedMessage = "local_melimucourse_teacher_open_attendance_service"+ getServiceURL();
					} else {
						networkSuccessMessage = "local_melimucourse_teacher_open_attendance_service"+ getServiceURL();
					}
					/** Accesstoken and internetcheck. */
					if (ApplicationUtil.accessToken != null
							&& !ApplicationUtil.accessToken.equals("")
							&& ApplicationUtil.checkInternetConn(context)) {
						moduleCmnt = null;
						moduleCmnt = JSONFactory.getInstance().parseAttendanceTeacherResponse(responseObj, getContext());
						if (moduleCmnt != null) {
							// Only the first parsed element carries the status, total count and
							// record list for this page.
							if (moduleCmnt[0].getStatus().trim().equals("success")) {
								String totalcount = moduleCmnt[0].getTotalcount();
								if (totalcount!=null && !totalcount.isEmpty()){
									// The server's count replaces totalCount, and a blank count
									// keeps the previous value; a non-numeric count throws and
									// ends in the catch below with false.
									totalCount = Integer.parseInt(totalcount);
								}
								// Example: total 120 in pages of 50 gives 50, then 100 after the
								// first recursion, then 120, which equals totalCount and returns
								// the last save result.
								clientReceived = clientReceived + moduleCmnt[0].getListDto().size();
								if(totalCount>0) {
									success = DBAdapter.getDBAdapterInstance(context).saveOpenAttendanceList(moduleCmnt[0], context);
									if(totalCount == clientReceived){
										return success;
									}else if(totalCount == clientReceived){
										return success;
									}else if(clientReceived > totalCount || moduleCmnt[0].getListDto().isEmpty()){
										return success;
									}else{
										// The updated counts are passed to the base class before
										// setInput prepares the next request, whose clientreceived
										// value comes from getClientReceivedCount.
										setClientReceivedCount(clientReceived);
										setTotalCount(totalCount);
										setInput();
										// If the recursive call fails, false is returned; otherwise
										// control comes back to this loop, which checks clientReceived
										// again.
										if (!processPageModule()) {
											return false;
										}
									}
								}else{
									printLog.d("attendance student sync ","attendance list  have Blank Value");
									return true;
								}
							} else {
								// A non-success status with a total count of "0" means no records
								// exist; totalCount becomes -1 and this counts as success.
								if(moduleCmnt[0].getTotalcount() != null && moduleCmnt[0].getTotalcount().equals("0")){
									totalCount = -1;
									return true;
								}
								return false;
							}
						}else{
							return false;
						}
					}else{
						// Without a token or connection, the call fails unless every record has
						// already been received.
						if(totalCount != clientReceived){
							return false;
						}
						return success;
					}
				}
				return success;
			}catch (Exception e) {
				// The exception is recorded and control falls through to return false.
				exceptionMessage = e;
				networkFailedMessage = "local_melimucourse_teacher_open_attendance_service"+ getServiceURL();
			}
			return false;
		}else{
			return true;
		}
	}

	@Override
	protected void processCommand(boolean success) {
		if (success) {
			MLog.info("on page success called on get attendance teacher");
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
		} else {
			MLog.info("on page failed called on get attendance teacher");
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}
	
	  @Override
	 protected void createRequestParams() {
		  	UserEntity usEntity = new UserEntity();
		  	 // A failed configuration read is only logged, and a null result becomes "0", so the
		  	 // request always carries a timestamp.
		  	 try {
				lastTimeStamp = usEntity.getConfigurationInfo("lasttimestamp");
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
			 if (lastTimeStamp == null) {
				 lastTimeStamp = "0";
			}
		Map<String, String> params = new HashMap<String, String>();
		params.put("wsfunction","local_melimucourse_teacher_open_attendance_service");
		params.put("courseid",getEntityId());
		params.put("userid", lgnDTO.getUserid());
		params.put("lasttimestamp", lastTimeStamp);
		params.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		params.put("timestamp", lgnDTO.getTimeStamp() + "");
		params.put("clientreceived", getClientReceivedCount()+"");
		
		String getUrl =  ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php"
				+ "?wsfunction="
				+"local_melimucourse_teacher_open_attendance_service"
				+ "&wstoken=" + ApplicationUtil.accessToken+"&courseid="+getEntityId()
				+ "&userid=" + lgnDTO.getUserid()				
				+ "&lasttimestamp=" + lastTimeStamp
				+ "&localdevicetoken=" + lgnDTO.getLocalDeviceToken()
				+"&clientreceived="+getClientReceivedCount()
				+ "&timestamp=" + lgnDTO.getTimeStamp() + "&moodlewsrestformat="
				+ "json";

		setServiceURL(getUrl);
		
		// This logs the same URL as above, with the access token replaced by asterisks.
		Log.e("URL getAttendance", ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php"
				+ "?wsfunction="
				+"local_melimucourse_teacher_open_attendance_service"
				+ "&wstoken=***"+"&courseid="+getEntityId()
				+ "&userid=" + lgnDTO.getUserid()				
				+ "&lasttimestamp=" + lastTimeStamp
				+ "&localdevicetoken=" + lgnDTO.getLocalDeviceToken()
				+"&clientreceived="+getClientReceivedCount()
				+ "&timestamp=" + lgnDTO.getTimeStamp() + "&moodlewsrestformat="
				+ "json");
					
		setInputParameters(params);

	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setServiceURL(String serviceURL) {
	}

	@Override
	public LoginDTO getServiceAuthParams() {
		return lgnDTO;
	}

	@Override
	public String getServiceName() {
		return serviceName;
	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;
	}


	@Override
	public void run() {
		processCommand();		
	}
	protected  void  processCommand() {
		// The page module runs synchronously on the calling thread, and its boolean decides which
		// sync event is fired.
		processCommand(processPageModule());
	}


	@Override
	public String getServiceURL() {
		return serviceURL;
	}
}
