/*
 * Downloads course-type records from the server and stores them in the local talbevel_course_type
 * table, in two passes through run(). createRequestParams builds the request URL, with a
 * modifiedtime taken from the user's checksum row for this service. On the first pass, responseObj
 * is null, so processCommand fetches the response, keeps it and fires a network event. On a later
 * pass, responseObj is set, so processCommand calls getCourseTypeDetail instead. That method
 * parses the kept response, writes every record in one transaction and fires a worker success or
 * failure event.
 */
package com.talbevel.app.sync.syncmanager;

import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.talbevel.app.bean.CourseTypeDto;
import com.talbevel.app.bean.CourseTypeListDto;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The Class CourseTypeSyncService.
 * 
 */
public class CourseTypeSyncService extends SyncBaseActivity implements
		Runnable {

	
	/**
	 * Holds the raw server response between passes; whether it is null decides whether
	 * processCommand fetches or stores.
	 */
	private Object responseObj = null;
	
	/** Entity id DTOs. */
	ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();
	
	/** Last Sync Max Timestamp */
	private String lastmaxtimestamp = "0";

	/**
	 * Instantiates a new course type sync service.
	 */
	public CourseTypeSyncService() {
		entityClassName = CourseTypeSyncService.class.getSimpleName();
		serviceName = "talbevel_enrol_course_type";
		// Sets a flag inherited from the base class, together with the entity name and service
		// name that the log and event messages use.
		setIsPrior(true);
		initializeLogger();
	}

	@Override
	public void run() {
		processCommand();
	}

	protected void processCommand() {
		try {
			// A response kept from an earlier pass is written to the database and not fetched
			// again, so the same instance must be run twice to complete a sync.
			if(responseObj !=null){
				getCourseTypeDetail();
			}else
			{
			// Without request parameters no call is made, and the run is reported as a worker
			// failure rather than a network failure.
			if (getInputParameters() != null && !getInputParameters().equals("")) {
				responseObj = getResponseFromServer();

				if (responseObj == null) {
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkFailed(this);
				} else {
					networkSuccessMessage = serviceName + "=="
							+ serviceURL;
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkSucceed(this);
			}
			} else {
				networkSuccessMessage = serviceName + "=="
						+ serviceURL;
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}
			}
		}

		catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}

	@Override
	protected void createRequestParams() 
	{
		ArrayList<ArrayList<String>> arr = null;
		arr=ApplicationUtil.getInstance().uploadListFromDB("checksum_users", new String[] { "checksum_value" },
				"user_id='"+ApplicationUtil.userId+"'" +" and " +"service_name='talbevel_enrol_course_type'", context);
		
		
		if(arr != null && !arr.isEmpty())
				{
					// Every returned row overwrites the value, so the last row wins: with rows
					// "100" and "200" the timestamp becomes "200".
					for(int i=0; i<arr.size(); i++)
					{
						lastmaxtimestamp = arr.get(i).get(0);
					}
				}
		else
		{
			lastmaxtimestamp = "0";
		}

		
		
		String appName = "";
		boolean appnameCheck = ApplicationUtil.checkApplicationPackage(context);
		// The package check chooses the appname sent to the server: "teacher" when it returns
		// true, otherwise "student".
		if (appnameCheck) {
			appName = "teacher";
		} else {
			appName = "student";
		}
		Map<String, String> param = new HashMap<String, String>();
		param.put("wsfunction",
				"talbevel_enrol_course_type");
		param.put("localdevicetoken",
				lgnDTO.getLocalDeviceToken());
		param.put("timestamp", ""+
				lgnDTO.getTimeStamp());
		
		// The parameter map always sends modifiedtime "0", while the URL built below sends
		// lastmaxtimestamp.
		param.put("modifiedtime", ""+
				"0");
		param.put("appname",appName);
		param.put("wsmelimuserviceversion","v2");
		
		printLog.d("CourseTypeSyncService", "CourseTypeSyncService");
		
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wstoken="
				+ ApplicationUtil.accessToken
				+ "&moodlewsrestformat=json&wsfunction=talbevel_enrol_course_type"
				+ "&localdevicetoken=" + lgnDTO.getLocalDeviceToken()
				+ "&timestamp=" + lgnDTO.getTimeStamp()
				+ "&modifiedtime=" + lastmaxtimestamp
				+ "&appname=" + appName
				+ "&wsmelimuserviceversion=v2");
		setInputParameters(param);
	}
	
	
	public void getCourseTypeDetail()
	{
		
		boolean success = false;
		boolean stored = false;
		SQLiteStatement insertStmt = null;
		CourseTypeListDto[] data = null;
		try {

			HTTPResponseDTO httpResponseDTOObj = (HTTPResponseDTO) responseObj;

					Gson gson = new Gson();

					data = gson.fromJson(httpResponseDTOObj.getServiceResponse(), CourseTypeListDto[].class);

					// An empty top-level array throws at data[0]; the catch below records that,
					// and the method reports a worker failure.
					if (data != null && data[0].getData().length > 0) {
						
						printLog.d("course type sync detail ", "server data is blank");
						networkSuccessMessage = "talbevel_enrol_course_type" + " == " + serviceURL;
						
						// success is set before the transaction begins, so the finally block calls
						// endTransaction only when beginTransactionNonExclusive has been reached.
						success = true;

						CourseTypeDto[] details = data[0].getData();
						
						DBAdapter.databaseWriteOnly.beginTransactionNonExclusive();

						// On a uniqueness conflict, INSERT or replace overwrites the existing row,
						// so records sent again by the server update rows and do not fail.
						insertStmt = DBAdapter.databaseWriteOnly.compileStatement("INSERT or replace INTO talbevel_course_type ( id, fullname, shortname, country, currency, min_student_amount, max_student_amount, min_teacher_amount, max_teacher_amount, min_talbevel_amount, max_talbevel_amount, min_student_amount_usd, max_student_amount_usd, min_teacher_amount_usd, max_teacher_amount_usd, min_talbevel_amount_usd, max_talbevel_amount_usd, min_duration, max_duration, creationdate, updationdate) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )");

						for (int i= 0 ; i<details.length;i++) {
							
							 // bindString on Android throws on a null value, so one record with a
							 // missing field aborts the whole batch before
							 // setTransactionSuccessful.
							 insertStmt.bindString(1, details[i].getId());
							 insertStmt.bindString(2, details[i].getFullname());
							 insertStmt.bindString(3, details[i].getShortname());
							 insertStmt.bindString(4, details[i].getCountry());
							 insertStmt.bindString(5, details[i].getCurrency());
							 insertStmt.bindString(6, details[i].getMin_student_amount());
							 insertStmt.bindString(7, details[i].getMax_student_amount());
							 insertStmt.bindString(8, details[i].getMin_teacher_amount());
							 insertStmt.bindString(9, details[i].getMax_teacher_amount());
							 insertStmt.bindString(10, details[i].getMin_talbevel_amount());
							 insertStmt.bindString(11, details[i].getMax_talbevel_amount());
							 insertStmt.bindString(12, details[i].getMin_student_amount_usd());
							 insertStmt.bindString(13, details[i].getMax_student_amount_usd());
							 insertStmt.bindString(14, details[i].getMin_teacher_amount_usd());
							 insertStmt.bindString(15, details[i].getMax_teacher_amount_usd());
							 insertStmt.bindString(16, details[i].getMin_talbevel_amount_usd());
							 insertStmt.bindString(17, details[i].getMax_talbevel_amount_usd());
							 insertStmt.bindString(18, details[i].getMin_duration());
							 insertStmt.bindString(19, details[i].getMax_duration());
							 insertStmt.bindString(20, details[i].getCreationdate());
							 insertStmt.bindString(21, details[i].getUpdationdate());
							 
							 insertStmt.execute();
							 // Clears the bound values so the next record starts from a clean
							 // statement.
							 insertStmt.clearBindings();
						}
						DBAdapter.getDBAdapterInstance(getContext());
						// The transaction is only marked successful after every record has been
						// inserted; if an insert throws, endTransaction in the finally block rolls
						// back all of them.
						DBAdapter.databaseWriteOnly.setTransactionSuccessful();
						stored = true;
					}

		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
		}

		finally{
			MLog.warn("end transaction in course type");
			if (insertStmt != null) {
				insertStmt.close();
			}
			if (success) {
				DBAdapter.getDBAdapterInstance(getContext());
				DBAdapter.databaseWriteOnly.endTransaction();
			}
		}

		// Success needs both flags, so an empty data list, a parse error or a failed insert is
		// reported as a worker failure.
		if (success && stored) {
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
		} else {
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
	}

	@Override
	public String getServiceName() {
		return this.serviceName;
	}

	@Override
	public void setServiceURL(String url) {
		this.serviceURL = url;
	}

	@Override
	public void setException(Exception e) {
		this.exceptionMessage = e;
	}

	@Override
	public Object getServiceResponse() {
		// The parsed records go straight to the database, so callers of this accessor get null.
		return null;
	}

	@Override
	public void setEntityID(String entityID) {

	}

	@Override
	public void setServiceResponse(Object response) {

	}

}
