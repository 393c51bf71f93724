/*
 * Downloads a course's teacher attendance list page by page, saves each page in the local
 * database, and reports one overall result to the sync event manager. processPageModule loops
 * while the inherited clientReceived counter is below totalCount. Each pass fetches, parses and
 * saves one page. It then updates the counters, calls setInput and calls itself for the next page,
 * so every nested call shares those counters. createRequestParams builds each request from the
 * course entity id, the stored lasttimestamp setting and the current clientReceived value.
 */
package com.talbevel.app.sync.sendingservices;

import android.util.Log;

import com.talbevel.app.bean.AttendanceTeacherArrayListSerialized;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.syncmanager.PageModuleBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

public class GetAttendanceRecordService extends PageModuleBaseActivity 
implements Runnable {
	public HTTPResponseDTO responseObj = null;
	private String lastTimeStamp="0";
	/**
	 * Holds the last parsed page; only element 0 is ever read.
	 */
	public AttendanceTeacherArrayListSerialized[] moduleCmnt=null;

	public GetAttendanceRecordService() {
		entityClassName = GetAttendanceRecordService.class.getSimpleName();
		serviceName = "local_melimucourse_teacher_course_attendance_service";

		setISUIThread(true);
		initializeLogger();
	}


	@Override
	public boolean processPageModule() {
		boolean isPage = true;
		// No input parameters means nothing to request, which counts as success.
		if (getInputParameters() == null || getInputParameters().equals(""))
			isPage = true;
		else {
			boolean isSaved = false;
			try {
				while (true) {
					// If clientReceived already reaches totalCount on the first pass, isSaved is
					// still false, so the call reports failure.
					if (clientReceived < totalCount) {
						responseObj = getResponseFromServer();
						if (responseObj == null)
							networkFailedMessage = "local_melimucourse_teacher_course_attendance_service"
							+ serviceURL;
						else
							networkSuccessMessage = "local_melimucourse_teacher_course_attendance_service"
							+ serviceURL;
						// The token and connectivity are checked after the request, so a missing
						// token or a lost connection discards the fetched response and fails the
						// page.
						if (ApplicationUtil.accessToken == null
								|| ApplicationUtil.accessToken.equals("")
								|| !ApplicationUtil.checkInternetConn(context)) {
							isPage = false;
							break;
						}
						moduleCmnt=null;
						moduleCmnt = JSONFactory.getInstance()
								.parseAttendTeacherListResponse(
										responseObj, getContext());
						if (moduleCmnt != null) {
							// An empty parsed array throws on index 0, and a non-numeric
							// totalcount throws in parseInt; both end in the catch as failure.
							if (moduleCmnt[0].getStatus().trim().equals("success")) {
								String cnt = moduleCmnt[0].getTotalcount();
								if (cnt != null && !cnt.isEmpty())
									totalCount = Integer.parseInt(cnt);
								// Example: with a totalcount of 250, pages of 100 move
								// clientReceived to 100 and then 200, recursing each time. A third
								// page of 50 brings it to 250, equal to the total, ending with
								// that page's save result.
								clientReceived += Long.valueOf(moduleCmnt[0].getListDto().size());
								if (totalCount > 0L) {
									// save data in db
									isSaved = DBAdapter.getDBAdapterInstance(context).saveAttendanceStudentList(moduleCmnt[0], context);
									// Leaving through either break sets isPage to isSaved.
									if (totalCount == clientReceived) {
										isPage = isSaved;
										break;
									}
									else if (totalCount == clientReceived
											|| clientReceived > totalCount || moduleCmnt[0].getListDto().isEmpty()) {
										isPage = isSaved;
										break;
									} else {
										setClientReceivedCount(clientReceived);
										setTotalCount(totalCount);
										setInput();
										// The nested call fetches the next page; if it fails, this
										// loop ends as false. Otherwise this loop rechecks the shared
										// counters. Once they match, this frame's isSaved becomes
										// the result.
										if (!processPageModule()) {
											isPage = false;
											break;
										}
									}
								} else
								{
									// A zero or negative count after a success status ends the
									// loop without saving, and isPage is left true.
									printLog.d("attendance student sync ", "attendance list  have Blank Value");
									break;
								}
							}
							else if(null!=moduleCmnt[0].getTotalcount() && moduleCmnt[0].getTotalcount().equals("0"))
							{
								// Setting totalCount to -1 stops later passes of this loop, since
								// a non-negative clientReceived is never below it; isPage stays
								// true.
								totalCount=-1;
								break;
							}
							else
							{
								isPage = false;
								break;
							}
						} else {
							// no list parsed from the response
							isPage = false;
							break;
						}
					} else {
						// if client count equal to total count
						// then it means we are done
						isPage = isSaved;
						break;
					}
				}// end while
			} catch (Exception e) {
				exceptionMessage = e;
				networkFailedMessage = "local_melimucourse_teacher_course_attendance_service"
						+ serviceURL;

				isPage = false;
			}

		}
		return isPage;

	}

	@Override
	protected void processCommand(boolean isSuccess) {
		if (isSuccess) {
			MLog.info("on page success called on get attendance teacher");
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(
					this);
		} else {
			MLog.info("on page failed called on get attendance teacher");
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(
					this);
		}
	}

	protected void processCommand() {
		boolean isSuccess = false;
		isSuccess = processPageModule();
		processCommand(isSuccess);

	}

	@Override
	public String getServiceURL() {
		return serviceURL;
	}

	@Override
	protected void createRequestParams() {
		UserEntity mDbCallback = new UserEntity();
		try {
			//fetch last timestamp from configuration
			lastTimeStamp= mDbCallback.getConfigurationInfo("lasttimestamp");
		} catch (Exception e) {
			// A failed lookup is logged and leaves lastTimeStamp at its previous value, which
			// starts as 0; a null result also becomes 0.
			ApplicationUtil.loggerInfo(e);
		}	
		if(lastTimeStamp==null)
			lastTimeStamp="0";
		Map<String, String> nameValuePairs = new HashMap<String, String>();
		nameValuePairs.put("wsfunction","local_melimucourse_teacher_course_attendance_service");
		nameValuePairs.put("courseid",getEntityId());
		nameValuePairs.put("userid", lgnDTO.getUserid());
		nameValuePairs.put("lasttimestamp",lastTimeStamp);
		nameValuePairs.put("localdevicetoken",lgnDTO.getLocalDeviceToken());
		nameValuePairs.put("timestamp", lgnDTO.getTimeStamp() + "");
		// clientreceived carries the running count, the only paging value that changes between
		// successive requests.
		nameValuePairs.put("clientreceived", getClientReceivedCount() + "");
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php"+"?wsfunction="
				+ "local_melimucourse_teacher_course_attendance_service" + "&wstoken="
				+ ApplicationUtil.accessToken + "&courseid="+getEntityId() +"&userid=" + lgnDTO.getUserid()+"&lasttimestamp="+lastTimeStamp+"&localdevicetoken="+lgnDTO.getLocalDeviceToken()
				+"&clientreceived="+getClientReceivedCount() +"&timestamp="+ lgnDTO.getTimeStamp()+ "&moodlewsrestformat=json");
		// The logged copy masks the access token with asterisks but keeps every other value.
		Log.e("URL getAttendance", ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php"+"?wsfunction="
				+ "local_melimucourse_teacher_course_attendance_service" + "&wstoken="
				+ "***" + "&courseid="+getEntityId() +"&userid=" + lgnDTO.getUserid()+"&lasttimestamp="+lastTimeStamp+"&localdevicetoken="+lgnDTO.getLocalDeviceToken()
				+"&clientreceived="+getClientReceivedCount() +"&timestamp="+ lgnDTO.getTimeStamp()+ "&moodlewsrestformat=json");
		setInputParameters(nameValuePairs);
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
	public void setEntityID(String entityId) {
		this.entityId = entityId;
		
	}


	@Override
	public void run() {
		processCommand();
	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL =" "+ serviceURL;

	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;

	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	
}
