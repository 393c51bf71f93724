/*
 * Downloads a paged compliance table from the server, saves each page in the local database, and
 * reports the outcome through the sync event manager. createRequestParams builds the post
 * parameters and the request URL from the entity DTO and login data, including the number of rows
 * already received. processPageModule sends a request and parses the response. It then saves the
 * page under an increasing page number, updates the received and total counters kept by the base
 * class, and calls itself for the next page. run calls processCommand, which turns that boolean
 * result into a succeed or network-failed event.
 */
package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import com.talbevel.app.bean.ComplianceGraphDTO;
import com.talbevel.app.bean.ComplianceGraphTableDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

public class ComplianceTableDataService extends PageModuleBaseActivity implements
		Runnable {

	/**
	 * Set from the entity DTO in createRequestParams. processPageModule reads its tab id when
	 * saving each page, so createRequestParams must run first; otherwise the save throws and the
	 * run ends as a failure.
	 */
	private ComplianceGraphDTO complainceGraphDTO;
	private HTTPResponseDTO responseObj = null;
	private String lastTimeStamp = "0";
	/**
	 * Page counter passed to the save. It is incremented before each save, so the first page is
	 * stored as page 1 and the second as page 2.
	 */
	private int pageNumber = 0;

	/**
	 * constructor
	 */
	public ComplianceTableDataService() {

		super();
		entityClassName = GetAttendanceRecordStudentService.class
				.getSimpleName();
		serviceName = "local_deandashboard_compliance_table";
		initializeLogger();
		setISUIThread(true);

	}

	@Override
	public boolean processPageModule() {

		boolean retVal = false;

		// Null parameters mean no request was prepared. The method then returns true at its end
		// without contacting the server.
		Map<String, String> postParameters = getInputParameters();
		if (postParameters == null || getInputParameters().equals("")) {
			/* do nothing */
		} else {

			try {
				// The loop runs only while fewer rows have been received than the total. If the
				// counters start with received not below total, nothing is sent and the initial
				// false is returned.
				while (clientReceived < totalCount) {

					// Both outcomes only set a log message here; processing continues either way.
					responseObj = getResponseFromServer();
					if (responseObj == null) {

						networkFailedMessage = "local_deandashboard_compliance_table"
								+ serviceURL;
					} else {

						networkSuccessMessage = "local_deandashboard_compliance_table"
								+ serviceURL;
					}
					// The token and connection are checked after the request. Inside the loop
					// pages are still missing, so this branch returns false.
					if (ApplicationUtil.accessToken == null
							|| ApplicationUtil.accessToken.equals("")
							|| (!ApplicationUtil.checkInternetConn(context))) {
						// no token or no connection while pages are still missing
						if (totalCount != clientReceived) {
							return false;
						}

					} else {
						// response from server
						ComplianceGraphTableDTO complianceTableObj = JSONFactory
								.getInstance()
								.parseComplianceTableDataResponse(responseObj,
										getContext());

						// A null parse result ends the run as a failure. A positive total moves on
						// to saving, and a zero total ends the run as a success.
						if (complianceTableObj != null) {
							if (complianceTableObj.getTotalcount() > 0) {
								totalCount = complianceTableObj.getTotalcount();
								// Example: with a total of 250, a first page of 100 rows gives
								// clientReceived 100 and pageNumber 1, so the page is saved and
								// the next one is requested. After further pages of 100 and 50,
								// the count reaches 250 and the last save result is returned.
								clientReceived += complianceTableObj
										.getFetchDataCount();
								if (totalCount > 0) {
									pageNumber = pageNumber + 1;
									// save the data in db
									retVal = DBAdapter.getDBAdapterInstance(
											context)
											.saveComplianceTableData(
													complianceTableObj,
													context,
													complainceGraphDTO
															.getTabId(),
													pageNumber);

									// On the final page, only the result of the last save is
									// returned; earlier save results are not combined.
									if (totalCount == clientReceived) {
										return retVal;
									}

									if (totalCount == clientReceived) {
										return true;
									}

									// Stops on overshoot or on a page with no rows. Without the
									// zero check, an empty page would recurse again with unchanged
									// counters.
									if (clientReceived > totalCount || complianceTableObj.getFetchDataCount() == 0) {
										return retVal;
									}

									// createRequestParams reads getClientReceivedCount for the
									// clientreceived value, so the counts are stored before
									// setInput and before the recursive call that fetches the next
									// page.
									setClientReceivedCount(clientReceived);
									setTotalCount(totalCount);
									setInput();
									// not the last page yet, fetch the next one
									// recursively
									return processPageModule();

								} else {
									return true;
								}

							} else if (complianceTableObj.getTotalcount() == 0) {
								// A zero total counts as success. Setting it to -1 keeps later
								// calls out of the loop while the received count is zero or more.
								totalCount = -1;
								return true;

							}

						} else {
							return false;
						}

					} // end of else loop

				} // end of while

				return retVal;

			} catch (Exception e) {
				// Any exception, including a missing DTO or a failed parse, is recorded and
				// reported as false.
				exceptionMessage = e;
				networkFailedMessage = "local_deandashboard_compliance_table"
						+ serviceURL;
				return false;

			}

		}

		return true;

	}

	/**
	 * fires the succeed or failed event depending on the status
	 */
	@Override
	protected void processCommand(boolean status) {
		// check for status
		if (status) {
			MLog.info("Compliance table data succes");
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerSucceed(this);

		} else { // fire failed event

			// A false status, whether it came from the network, parsing or saving, fires the
			// network-failed event.
			MLog.info("Compliance table data failed");
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventNetworkFailed(this);

		}

	}

	/**
	 * Runs the whole paged download synchronously on the calling thread, then turns its result
	 * into a sync event.
	 */
	protected void processCommand() {
		boolean status = processPageModule();
		processCommand(status);
	}

	@Override
	protected void createRequestParams() {
		Map postParameters = new HashMap<>();

		// The cast expects the entity DTO to be a ComplianceGraphDTO. It is kept in a field for
		// the save step.
		complainceGraphDTO = (ComplianceGraphDTO) getEntityDTO();

		postParameters.put("wsfunction",
				"local_deandashboard_compliance_table");
		postParameters.put("userid", lgnDTO.getUserid());
		postParameters.put("tabname", complainceGraphDTO.getTabId());
		postParameters.put("graphid", complainceGraphDTO.getGraphId());
		postParameters.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		postParameters.put("timestamp", complainceGraphDTO.getModifiedTime()
				+ "");
		// clientreceived carries the count of rows received so far, which processPageModule
		// updates between pages.
		postParameters.put("clientreceived", "" + getClientReceivedCount());

		// The URL repeats every post parameter and adds the access token and the JSON format flag.
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?" + "wsfunction="
				+ "local_deandashboard_compliance_table"
				+ "&wstoken=" + ApplicationUtil.accessToken + "&userid="
				+ lgnDTO.getUserid() + "&tabname=" + complainceGraphDTO.getTabId() + "&graphid="
				+ complainceGraphDTO.getGraphId()
				+ "&clientreceived=" + getClientReceivedCount()
				+ "&localdevicetoken=" + lgnDTO.getLocalDeviceToken()
				+ "&timestamp=" + complainceGraphDTO.getModifiedTime()
				+ "&moodlewsrestformat=" + "json");
		
		// The logged copy replaces the token with asterisks so that the token does not appear in
		// the log.
		Log.e("URL Compliance", ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?" + "wsfunction="
				+ "local_deandashboard_compliance_table"
				+ "&wstoken=" + "***" + "&userid="
				+ lgnDTO.getUserid() + "&tabname=" + complainceGraphDTO.getTabId() + "&graphid="
				+ complainceGraphDTO.getGraphId()
				+ "&clientreceived=" + getClientReceivedCount()
				+ "&localdevicetoken=" + lgnDTO.getLocalDeviceToken()
				+ "&timestamp=" + complainceGraphDTO.getModifiedTime()
				+ "&moodlewsrestformat=" + "json");
		
		setInputParameters(postParameters);
	}

	@Override
	public void setServiceURL(String String) {
		this.serviceURL = ' ' + String;
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;

	}

	/**
	 * run method implementation for executing the service on a thread
	 */

	public void run() {

		processCommand();

	}

	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;

	}

	@Override
	public String getServiceName() {
		return serviceName;

	}

	@Override
	public LoginDTO getServiceAuthParams() {
		return lgnDTO;
	}
}
