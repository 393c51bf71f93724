/*
 * Downloads a course's attendance list from the server in pages and stores it locally, resuming
 * from a last-modified time kept in the checksum_users table. createRequestParams reads that
 * stored time for the course in getEntityId() and builds both the parameter map and the service
 * URL. run then calls processCommand(), which runs processPageModule and turns its boolean into a
 * worker-succeeded or network-failed sync event. processPageModule updates the inherited
 * clientReceived and totalCount counters on each page and recurses until every record has arrived,
 * inserting or updating the course's checksum row after each saved page.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;

import com.talbevel.app.bean.AttendanceResponseListDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.PageModuleBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommonAttendanceGetService extends PageModuleBaseActivity implements Runnable{

	/**
	 * Latest raw server reply; overwritten on every page that processPageModule fetches.
	 */
	private HTTPResponseDTO responseObj = null;
	
	
	/**
	 * Constructor having this class's name as instance name
	 */
	public CommonAttendanceGetService() {
		
		this.entityClassName = CommonAttendanceGetService.class.getSimpleName();
		this.serviceName = "local_melimuattendance_get_attendance_List";
	 	initializeLogger();
	}

	/**
	 * Maps the paging outcome to one sync event: true fires worker-succeeded, and false fires
	 * network-failed, so a failed save or a missing connection is also reported as a network
	 * failure.
	 */
	@Override
	protected void processCommand(boolean issuccess) {
		if(issuccess){ 
			MLog.info("CommonAttendance list to download starts" +
					" process command called");
			SyncEventManager.getSyncEventManagerInstance().
			fireEventWorkerSucceed(this);
		}else {
			MLog.info("CommonAttendance list to download starts" +
					" process command failed called");
			SyncEventManager.getSyncEventManagerInstance().
			fireEventNetworkFailed(this);
		}	
	}

	@Override
	protected void createRequestParams() {
		ApplicationUtil webServ = ApplicationUtil.getInstance();
		// The same name serves as wsfunction and as the service_name key of the checksum row, so
		// this lookup matches the row that processPageModule writes.
		String chksmServiceName="local_melimuattendance_get_attendance_List";
		ArrayList<ArrayList<String>> chksumdata=webServ.uploadListFromDB("checksum_users",
				new String[] { "checksum_value" },
				"service_name = '" + chksmServiceName + "' and course_id='"+this.getEntityId()+"'",context);
		// "0" is sent when the course has no checksum row yet. If several rows match, the loop
		// keeps the value of the last one; for example, rows ["100"] and ["250"] give "250".
		String lastMdfTime = "0";
		if(chksumdata != null && !chksumdata.isEmpty()){
			for (int i = 0; i < chksumdata.size(); i++) {
				ArrayList<String> chkdata=chksumdata.get(i);
				lastMdfTime=chkdata.get(0);
			}
			
		}
		
		// Without a course id no parameters or URL are set, which sends processPageModule down its
		// no-input branch.
		if ( this.getEntityId() != null){
			Map<String, String> attendanceParams = new HashMap<String, String>();
			attendanceParams.put("wsfunction", chksmServiceName);
			attendanceParams.put("course_id", this.getEntityId());
			attendanceParams.put("clientreceived", this.getClientReceivedCount() + "");
			attendanceParams.put("localdevicetoken", this.lgnDTO.getLocalDeviceToken() + "");
			attendanceParams.put("timestamp", ApplicationUtil.getCurrentUnixTime() + "");
			attendanceParams.put("lastmodifiedtime",lastMdfTime);
			attendanceParams.put("userid",ApplicationUtil.userId);
			attendanceParams.put("appname",ApplicationConstant.APP_NAME);
			// The URL carries the same values as the map, plus wstoken and
			// moodlewsrestformat=json.
			this.setServiceURL(ApplicationConstantBase.SERVICE_URL
					+ "/webservice/rest/server.php?wstoken=" + ApplicationUtil.accessToken
					+ "&moodlewsrestformat=json&wsfunction="
					+ chksmServiceName + "&course_id="
					+ this.getEntityId()
					+ "&localdevicetoken="
					+ (this.lgnDTO.getLocalDeviceToken()) + "&timestamp="
					+ ApplicationUtil.getCurrentUnixTime() + "&clientreceived="
					+this.getClientReceivedCount()+"&lastmodifiedtime="+lastMdfTime + "&userid="
					+ ApplicationUtil.userId + "&appname="
					+ ApplicationConstant.APP_NAME);
			
			this.setInputParameters(attendanceParams);
		}
	}
	
	public void setServiceURL(String ServiceURL) {
		
		this.serviceURL = " " + ServiceURL;
	}
	
	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;		

	}
	/**
	 * Runs the sync by calling processCommand().
	 */
	public void run() {

		processCommand();

	}
	/**
	 * Runs the paged download and fires the matching sync event.
	 */
	protected void processCommand() {
	    // The whole paging run finishes first, so the single event fired by
	    // processCommand(boolean) reflects every page.
	    boolean issuccess=processPageModule();
	    processCommand(issuccess);
		
	}
	
	
	/**
	 * Downloads the attendance list page by page, saves it in the local
	 * database and stores the last modified time of the course as checksum.
	 */
	public boolean processPageModule() {
		boolean result=false;
		try {
			if (this.getInputParameters() != null
					&& !this.getInputParameters().equals("")) {
			    boolean isStillSyc=true;
			    // Each pass returns from inside the body, so later pages are fetched by the
			    // recursive call below and not by another loop turn. If clientReceived is not
			    // below totalCount on entry, the loop is skipped and false is returned.
			    while(isStillSyc && clientReceived<totalCount){
			    	responseObj = getResponseFromServer();

					// A null reply only records the failure message; parsing is still attempted
					// below.
					if (responseObj == null) {
						this.networkFailedMessage = "local_melimuattendance_get_attendance_List" + this.serviceURL;

					} else {
						this.networkSuccessMessage = "local_melimuattendance_get_attendance_List" + this.serviceURL;
					}
						
					// Without an access token or a connection the page is not parsed, and false is
					// returned whether or not the counters already match.
					if(ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)){
						AttendanceResponseListDTO data=JSONFactory.getInstance().parseAttendanceListResponse(responseObj); 
						
						if(data!=null && data.getData() != null && data.getData().size() > 0){
	
							if(data != null){
								// The server's total replaces the local one on each page, and the
								// page size is added to the running count. Example: a total of 250
								// with pages of 100 gives clientReceived 100, then 200, then 250.
								this.totalCount=data.getTotalcount();
								this.clientReceived=this.clientReceived+data.getData().size();
							}else if(data == null && data.getTotalcount() == 0){
								this.totalCount= -1;
							}
							
							if(this.totalCount > 0){
								result = DBAdapter.getDBAdapterInstance(context).saveAttendance(data,context);
								
								// Saving the checksum value of this course in checksum_users table
								ContentValues cv_insrt=new ContentValues();
								cv_insrt.put("service_name","local_melimuattendance_get_attendance_List");
								cv_insrt.put("user_id",ApplicationUtil.userId);
								// The page's modified time becomes the lastmodifiedtime that
								// createRequestParams sends next for this course.
								cv_insrt.put("checksum_value",data.getModifiedtime());
								cv_insrt.put("status","1");
								cv_insrt.put("course_id",this.getEntityId());
								ApplicationUtil webServDB=ApplicationUtil.getInstance();
								// An existing row for this service and course chooses update over
								// insert, so no second row is added for the course.
								ArrayList<ArrayList<String>> chksumdata_con=webServDB.uploadListFromDB("checksum_users",
										new String[] { "checksum_value"},
										"service_name='local_melimuattendance_get_attendance_List' and course_id='"+this.getEntityId()+"'",context);
								if(chksumdata_con!=null && !chksumdata_con.isEmpty()){
									ApplicationUtil.getInstance().updateDataInDB("checksum_users", cv_insrt, context, "service_name='local_melimuattendance_get_attendance_List' and course_id='"+this.getEntityId()+"'",null);
									printLog.d("attendance list sync ", "user checksum for attendance list");
								}else{
									ApplicationUtil.getInstance().saveCourseInDB("checksum_users", null, cv_insrt, context);
									printLog.d("attendance list sync ", "user checksum for attendance list");
								}

								if(result){	
									// Stops once every record is in, or once more than the total
									// has arrived.
									if(this.totalCount==this.clientReceived){
										return result;
									}else if(this.totalCount != this.clientReceived){
										if(this.clientReceived > this.totalCount){
											return result;
										}else{
											// Writes the counters back, calls setInput(), and
											// recurses; the recursive call's result becomes this
											// call's result.
											this.setClientReceivedCount(clientReceived);
											this.setTotalCount(totalCount);
											this.setInput();
											return this.processPageModule();
										}
									}
								}else{
									return result;
								}
								
							}else{
								printLog.d("participant content sync ","participant list  have Blank Value");
							}
							
						}else {
							printLog.d("course content sync ","participant response details list is empty--------");
						}
						// Reached when a page was empty or totalCount was not positive; it counts
						// as success with nothing saved.
						return true;
					}else{
						if(this.totalCount==this.clientReceived){
							return result;
						}
						return false;
					}
			    }
			   
			}else{
				// With no input parameters there is nothing to fetch; true lets processCommand
				// report worker success.
				result = true;
			}
		} catch (Exception e) {
			// Any exception ends the run as a failure, with the service URL recorded for the
			// network-failed event.
			this.exceptionMessage = e;
			this.networkFailedMessage = "local_melimuattendance_get_attendance_List"
					+ this.serviceURL;
			result = false;
		}
		return result;
	}

	
}
