/*
 * Downloads the instructor-led session list for one course page by page and mirrors it into the
 * local session_list table. run calls processCommand, which runs processPageModule and then
 * reports the outcome to the SyncEventManager singleton through processCommand(boolean).
 * processPageModule keeps fetching while the inherited clientReceived counter is below totalCount.
 * It parses each reply with Gson and hands the first element's data to saveInstructorLedSession,
 * which inserts or updates every row inside one write transaction. createRequestParams builds the
 * service URL and parameter map from the inherited login DTO and entityId.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.InstructorLedSessionBean;
import com.talbevel.app.bean.InstructorLedSessionBeanList;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class SessionListSyncService extends PageModuleBaseActivity  implements Runnable{

	
	/**
	 * Sets serviceName to the remote function this worker calls; entityClassName is filled from
	 * ProfessionalCourseSyncService's simple name.
	 */
	SessionListSyncService() {
		entityClassName = ProfessionalCourseSyncService.class.getSimpleName();
		serviceName = "talbevel_enrol_list_session";
	}

	@Override
	public void setServiceURL(String serviceURL) {
		// Stores the URL with a leading space, so the success and failure messages built below
		// read as the function name, a space, then the URL.
		this.serviceURL = " " + serviceURL;

	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;

	}



	@Override
	public boolean processPageModule() {
		// Starts false, so if clientReceived already equals or exceeds totalCount the loop never
		// runs and the method reports failure.
		boolean status = false;
		// Paging stops once the running count reaches totalCount. For example, with totalCount 25
		// and replies of 10 items, clientReceived goes 10, 20, 30 and the loop ends after the
		// third fetch; every failure path below breaks out earlier.
		while (clientReceived < totalCount) {
			try {
				// A null reply means the request itself failed and is handled in the else branch.
				HTTPResponseDTO coveringResponse = getResponseFromServer();
				if (coveringResponse != null) {
					networkSuccessMessage = "talbevel_enrol_get_category_list"
							+ serviceURL;
					Gson gson = new Gson();
					// The reply is parsed as a JSON array, and only its first element is used.
					final InstructorLedSessionBeanList[] responseItem = gson
							.fromJson(
									coveringResponse
											.getServiceResponse(),
						    		InstructorLedSessionBeanList[].class);
					// An empty array or a missing data list stores the raw reply text as the
					// service response and stops with failure. No worker-failed event fires here,
					// so only processCommand(false) reports it.
					if (responseItem == null || responseItem.length <= 0||responseItem[0].getData() == null) {
						status = false;
						setServiceResponse(coveringResponse
								.getServiceResponse());
						MLog.warn("faq return value is null so do not download");
						break;
					} else {
						status = true;
					}
					// The counter advances by the number of rows in this page before they are
					// saved, and is passed to the base class through setClientReceivedCount.
					clientReceived = clientReceived + responseItem[0].getData().size();
					setClientReceivedCount(clientReceived);
					setServiceResponse(responseItem[0]);
					// Overwrites the status from the check above. saveInstructorLedSession either
					// returns true or throws, so a database error lands in the catch below.
					status = saveInstructorLedSession(responseItem[0].getData(), context);
					MLog.warn("Service Url response status" + responseItem[0].getData());
					// An empty page adds nothing to clientReceived, so without this break the loop
					// would keep fetching without progress.
					if (responseItem[0].getData().isEmpty())
						break;
				} else {
					networkFailedMessage = "talbevel_enrol_get_category_list"
							+ serviceURL;
					// Fires worker-failed here; processCommand(false) then also fires
					// network-failed, so a failed fetch raises both events.
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerFailed(this);
					status = false;
					break;
				}
			} catch (Exception e) {
				// Any exception, including a JSON parse error or a database failure rethrown by
				// saveInstructorLedSession, is logged, kept in exceptionMessage and handled like a
				// failed fetch.
				ApplicationUtil.loggerInfo(e);
				exceptionMessage = e;
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
				networkFailedMessage = "talbevel_enrol_get_category_list"
						+ serviceURL;
				status = false;
				break;
			}
		}
		return status;
	}
	
	/**
	 * Inserts or updates each session in the list, using a lookup by session_server_id to choose
	 * between the compiled UPDATE and INSERT statements. All writes share one non-exclusive
	 * transaction that commits only if every row succeeds. Any exception rolls the whole page back
	 * and propagates to the caller, and the method returns true whenever it returns normally.
	 */
	private boolean saveInstructorLedSession(ArrayList<InstructorLedSessionBean> lstSessionList, Context mContext) {
		SQLiteStatement sqLiteStatementCourseList = null;
		SQLiteStatement sqLiteCompiledUpdateTimeLine = null;
		try {
			// Supplies a logger when the inherited one has not been set, since MLog is used at the
			// end of this method.
			if (MLog == null) {
				MLog = Logger.getLogger(ApplicationUtil.class);
			}

			String sessionServerId = null;
			// The nine placeholders are bound in column order, with session_server_id first.
			String msgInsertList = "INSERT INTO session_list ( session_server_id, session_name , session_duration, session_duration_type, session_available_during, course_server_id, session_start_time, session_end_time, session_status)"
					+ "VALUES ( ?,?, ?, ?, ?, ?, ?, ?, ?)";

			// Here session_server_id is the ninth placeholder, after the eight updated columns, so
			// the bind order differs from the insert.
			final String updateTimeLine = " UPDATE session_list "
					+ " SET session_name=? , "
					+ "session_duration = ? , "
					+ "session_duration_type=?,"
					+ " session_available_during=?,"
					+ "course_server_id=? , "
					+ "session_start_time=?,"
					+ "session_end_time=?, "
					+ "session_status=? "
					+ "where session_server_id= ?";

			// The transaction opens before the statements are compiled, and the finally block ends
			// it whether or not setTransactionSuccessful was reached.
			DBAdapter.databaseWriteOnly.beginTransactionNonExclusive();
			sqLiteStatementCourseList = DBAdapter.databaseWriteOnly.compileStatement(msgInsertList);
			sqLiteCompiledUpdateTimeLine = DBAdapter.databaseWriteOnly.compileStatement(updateTimeLine);

			for (int i = 0; i < lstSessionList.size(); i++) {
				// single quotes are doubled so the id stays inside the SQL literal
				ArrayList<ArrayList<String>> existingCourseListItem = ApplicationUtil
						.getInstance().uploadListFromDB(
								"session_list",
								new String[] { "session_name" },
								"session_server_id ='"
										+ String.valueOf(lstSessionList.get(i).getSessionServerId()).replace("'", "''") + "'",
								mContext);

				// Any row returned for this id means the session is already stored, so it is
				// updated in place; otherwise a new row is inserted.
				if (existingCourseListItem != null
						&& !existingCourseListItem.isEmpty()) {
					// Runs exactly once with k = 0, so k + 1 through k + 9 are the placeholder
					// indexes 1 to 9.
					for (int k = 0; k < 1; k++) {
						// Every field follows the same rule: a null or empty value is bound as the
						// four-letter text NULL rather than an SQL NULL, so later reads see that
						// string.
						sqLiteCompiledUpdateTimeLine
								.bindString(
										k + 1,
										lstSessionList.get(i).getSessionName() != null &&!lstSessionList.get(i).getSessionName().equalsIgnoreCase("") ?
												lstSessionList.get(i).getSessionName()
												: "NULL");

					sqLiteCompiledUpdateTimeLine
									.bindString(
											k + 2,
											lstSessionList.get(i).getSessionDuration() != null &&!lstSessionList.get(i).getSessionDuration().equalsIgnoreCase("") ?
													lstSessionList.get(i).getSessionDuration()
													: "NULL");
					
					sqLiteCompiledUpdateTimeLine.bindString(k + 3, lstSessionList
							.get(i).getSessionDurationType() != null
							&&!lstSessionList
							.get(i).getSessionDurationType().equalsIgnoreCase("") ? lstSessionList.get(
							i).getSessionDurationType() : "NULL");
					
					sqLiteCompiledUpdateTimeLine.bindString(k + 4, lstSessionList
							.get(i).getSessionAvailableDuring() != null && !lstSessionList
							.get(i).getSessionAvailableDuring().equalsIgnoreCase("")
							? lstSessionList.get(i)
									.getSessionAvailableDuring() : "NULL");
					
					sqLiteCompiledUpdateTimeLine.bindString(k + 5, lstSessionList
							.get(i).getSessionCourseServerId() != null &&!lstSessionList
							.get(i).getSessionCourseServerId().equalsIgnoreCase("")
							? lstSessionList.get(i)
									.getSessionCourseServerId() : "NULL");

							sqLiteCompiledUpdateTimeLine.bindString(k + 6, lstSessionList
									.get(i).getSessionStartTime() != null && !lstSessionList
									.get(i).getSessionStartTime().equalsIgnoreCase("")
									 ? lstSessionList.get(i)
									.getSessionStartTime() : "NULL");

									sqLiteCompiledUpdateTimeLine.bindString(k + 7, lstSessionList
									.get(i).getSessionEndTime() != null&& !lstSessionList
									.get(i).getSessionEndTime().equalsIgnoreCase("") ? lstSessionList.get(i)
									.getSessionEndTime() : "NULL");

											sqLiteCompiledUpdateTimeLine.bindString(k + 8, lstSessionList
									.get(i).getSessionStatus() != null && !lstSessionList.get(
										i).getSessionStatus().equalsIgnoreCase("") ? lstSessionList.get(
										i).getSessionStatus() : "NULL");
									
							
									
							// The id for the WHERE clause follows the same rule, so a missing id
							// matches rows whose session_server_id is the text NULL.
							sessionServerId = (lstSessionList.get(i).getSessionServerId() != null && !lstSessionList.get(i)
									.getSessionServerId().equalsIgnoreCase("")) ?
									lstSessionList.get(i)
									.getSessionServerId() : "NULL" ;
									
									
							sqLiteCompiledUpdateTimeLine.bindString(k + 9, sessionServerId);
				
							sqLiteCompiledUpdateTimeLine.execute();
							// Clearing the bindings after execute keeps values from one session
							// from carrying into the next run of the statement.
							sqLiteCompiledUpdateTimeLine.clearBindings();
					}
				} else {
					for (int k = 0; k < 1; k++) {
						// session_server_id goes into the first placeholder here, matching the
						// column list of the INSERT.
						sqLiteStatementCourseList.bindString(k + 1, lstSessionList
								.get(i).getSessionServerId() != null && !lstSessionList
								.get(i).getSessionServerId().equalsIgnoreCase("") ? lstSessionList
								.get(i).getSessionServerId() : "NULL");

						sqLiteStatementCourseList.bindString(k + 2, lstSessionList
								.get(i).getSessionName() != null && !lstSessionList
								.get(i).getSessionName().equalsIgnoreCase("") ?
										lstSessionList.get(i)
										.getSessionName() : "NULL");

										sqLiteStatementCourseList.bindString(k + 3, lstSessionList.get(i).getSessionDuration() != null && !lstSessionList
												.get(i).getSessionDuration().equalsIgnoreCase("") ? lstSessionList.get(i)
												.getSessionDuration() : "NULL");

												sqLiteStatementCourseList.bindString(k + 4, lstSessionList
									.get(i).getSessionDurationType() != null
									&& !lstSessionList.get(i).getSessionDurationType().equalsIgnoreCase("") ?
											 lstSessionList.get(i)
									.getSessionDurationType() : "NULL");

											sqLiteStatementCourseList
									.bindString(k + 5, lstSessionList
											.get(i)
											.getSessionAvailableDuring() != null
											&& !lstSessionList.get(i).getSessionAvailableDuring().equalsIgnoreCase("") ?
													lstSessionList.get(i)
											.getSessionAvailableDuring() : "NULL");

													sqLiteStatementCourseList
									.bindString(k + 6, lstSessionList
											.get(i)
											.getSessionCourseServerId() != null
											&& !lstSessionList.get(i).getSessionCourseServerId().equalsIgnoreCase("") ?
													lstSessionList.get(i)
											.getSessionCourseServerId() : "NULL");

													sqLiteStatementCourseList
									.bindString(k + 7, lstSessionList
											.get(i)
											.getSessionStartTime() != null && !lstSessionList.get(i).getSessionStartTime().equalsIgnoreCase("") ?
													 lstSessionList.get(i)
											.getSessionStartTime() : "NULL");
		                                    

													sqLiteStatementCourseList
									.bindString(k + 8, lstSessionList
											.get(i)
											.getSessionEndTime() != null && !lstSessionList.get(i).getSessionEndTime().equalsIgnoreCase("") ?
													lstSessionList.get(i)
											.getSessionEndTime() : "NULL");

													sqLiteStatementCourseList
									.bindString(k + 9, (lstSessionList.get(i)
											.getSessionStatus() != null && !lstSessionList.get(i)
											.getSessionStatus().equalsIgnoreCase("")) ? lstSessionList.get(i)
											.getSessionStatus() : "NULL");

													sqLiteStatementCourseList.execute();
													sqLiteStatementCourseList.clearBindings();
					}

				}
			}
			// Reached only after every row was written; it marks the transaction to commit when
			// endTransaction runs.
			DBAdapter.databaseWriteOnly.setTransactionSuccessful();
			MLog.info("participant going to end--> "
					+ lstSessionList.size()
					+ " time is===> "
					+ ApplicationUtil.getDate());

		} catch (Exception e) {
			throw e;
		} finally {
			// Both statements are closed before the transaction ends, and either may still be null
			// if compiling failed.
			if (sqLiteStatementCourseList != null) {
				sqLiteStatementCourseList.close();
			}
			if (sqLiteCompiledUpdateTimeLine != null) {
				sqLiteCompiledUpdateTimeLine.close();
			}
			// Commits if the transaction was marked successful, and otherwise rolls back every row
			// written in this call.
			DBAdapter.databaseWriteOnly.endTransaction();
		}
		return true;
	}

	

	@Override
	protected void processCommand(boolean status) {
		// True fires worker-succeed. False fires network-failed, including after the loop broke on
		// an empty reply or a caught exception.
		if (status) {
			MLog.info("session list to download starts process command called");
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerSucceed(this);

		} else {
			MLog.info("session list to download starts process command failed called");
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventNetworkFailed(this);
		}

	}

	@Override
	protected void createRequestParams() {
		// The same values are sent twice, in this map and in the URL query string. client_received
		// is always 0 here, whatever clientReceived reaches during paging.
		Map<String, String> inputParameters = new HashMap<String, String>();
		inputParameters.put("wsfunction",
				"talbevel_enrol_list_session");
		inputParameters.put("localdevicetoken",
				lgnDTO.getLocalDeviceToken());
		inputParameters
				.put("timestamp", String.valueOf(lgnDTO.getTimeStamp()));
		inputParameters.put("courseid", entityId);
		inputParameters.put("client_received", "0");
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?"
				+ "wstoken="
				+ ApplicationUtil.accessToken
				+ "&moodlewsrestformat=json&wsfunction="
				+ "talbevel_enrol_list_session"
				+ "&localdevicetoken=" + lgnDTO.getLocalDeviceToken()
				+ "&timestamp=" + String.valueOf(lgnDTO.getTimeStamp())
				+ "&courseid=" + entityId + "&client_received=0"
				);
		setInputParameters(inputParameters);
	}

	public void run() {
		processCommand();
	}

	/**
	 * Runs the paging loop on the calling thread and only then reports the outcome, so the final
	 * event fires after paging ends.
	 */
	protected void processCommand() {
		boolean successStatus = processPageModule();
		processCommand(successStatus);
	}

	@Override
	public void setServiceResponse(Object serviceRes) {
		this.serviceResponse = serviceRes;

	}

}
