/*
 * Downloads a user's broadcast messages page by page from the REST server and stores them locally,
 * running on a worker thread through run(). processPageModule loops while the inherited
 * clientReceived counter is below totalCount. Each pass fetches a page with getResponseFromServer
 * using the parameters createRequestParams built, checks the page's status and checksum, saves it
 * through DBAdapter and records its maxdate in the checksum_users table. Later pages are fetched
 * by recursing after the counters are pushed into the request state. processCommand turns the
 * boolean outcome into a worker-succeeded or network-failed event on SyncEventManager.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.bean.BroadcastListArraySerializedDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This class provides methods to process broadcast message request parse data
 * and update local DB in background
 * 
 */
public class BroadcastSyncService extends PageModuleBaseActivity implements
		Runnable {

	/**
	 * Object used to get broadcastList response<br>
	 */
	private HTTPResponseDTO responseObj = null;

	public BroadcastSyncService() {
		entityClassName = BroadcastSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_USER_BROADCAST_DETAIL;
		initializeLogger();
	}

	public void run() {
		processCommand();

	}

	/**
	 * Processes the page module and reports the result
	 */
	protected void processCommand() {
		// The whole paged download finishes before the single success or failure event is fired.
		boolean result = processPageModule();
		processCommand(result);
	}

	@Override
	protected void processCommand(boolean result) {
		if (result) {

			MLog.info("broadcast list to download starts process command called");
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerSucceed(this);

		} else {
			MLog.info("broadcast list to download starts process command failed called");
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventNetworkFailed(this);
		}
	}

	/**
	 * This method set web service input parameters to update content and
	 * progress of broadcast list request
	 */
	protected void createRequestParams() {

		// The same values go into both the parameter map and the service URL query.
		// lastmsgtimestamp comes from getEntityTime and client_received from the paging count, so
		// each page request carries how many messages the client already holds.
		Map<String, String> inputParams = new HashMap<String, String>();
		inputParams.put("wsfunction",
				ApplicationConstantBase.GET_USER_BROADCAST_DETAIL);
		inputParams.put("userID", ApplicationUtil.userId);
		inputParams.put("lastmsgtimestamp", getEntityTime());
		inputParams.put("wsmelimuserviceversion", "v2");
		inputParams.put("client_received", "" + getClientReceivedCount());
		
		inputParams.put("localdevicetoken",
				"" + lgnDTO.getLocalDeviceToken());
		inputParams.put("timestamp", "" + lgnDTO.getTimeStamp());
		
		// The access token appears only in the URL, not in the parameter map.
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php" + "?wsfunction="
				+ ApplicationConstantBase.GET_USER_BROADCAST_DETAIL
				+ "&wstoken=" + ApplicationUtil.accessToken + "&userID="
				+ ApplicationUtil.userId + "&lastmsgtimestamp=" + getEntityTime()+"&timestamp="
				+ lgnDTO.getTimeStamp() + "&localdevicetoken="
				+ lgnDTO.getLocalDeviceToken() 
				+ "&client_received=" + getClientReceivedCount()
				+ "&moodlewsrestformat=json&wsmelimuserviceversion=v2");
			
		setInputParameters(inputParams);

	}

	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;
	}

	@Override
	public void setServiceURL(String url) {
		// A space is put in front of the URL because the success and failure messages append
		// serviceURL directly after the service name.
		serviceURL = " " + url;
	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	public boolean processPageModule() {
		boolean result = false;
		try {

			// status holds the last DBAdapter save result and becomes the return value when the
			// loop ends normally. If clientReceived already meets totalCount on entry, the loop
			// never runs and the method returns false.
			boolean status = false;
			while (clientReceived < totalCount) {
				responseObj = getResponseFromServer();
				ApplicationUtil.getInstance().setHttpResponseDTO(responseObj);
				if (responseObj == null) {
					networkFailedMessage = ApplicationConstantBase.GET_USER_BROADCAST_DETAIL
							+ serviceURL;
				} else {
					networkSuccessMessage = ApplicationConstantBase.GET_USER_BROADCAST_DETAIL
							+ serviceURL;
				}

				// This check runs after the request has been made. With no token or no connection
				// the method fails, unless every counted message has already arrived, in which
				// case it leaves the loop with the last save status.
				if (ApplicationUtil.accessToken == null
						|| ApplicationUtil.accessToken.equals("")
						|| !ApplicationUtil.checkInternetConn(context))

				{
					if (totalCount != clientReceived) {
						return false;
					}
					break;
				} else {

					MLog.warn("parsing broadcast service data");
					BroadcastListArraySerializedDTO[] broadcastDetailList = JSONFactory
							.getInstance().parseUserBroadcastMessageResponse(
									responseObj);

					if (broadcastDetailList != null
							&& broadcastDetailList.length > 0) {

						// A page is accepted only when its status is "success" and the trimmed
						// local checksum equals the server checksum; the server value is compared
						// untrimmed.
						if ((broadcastDetailList != null
								&& broadcastDetailList[0].getStatus()
										.trim().equals("success") && (broadcastDetailList[0]
								.getServerDataLocalChecksum() != null && broadcastDetailList[0]
								.getServerDataLocalChecksum().trim()
								.equals(broadcastDetailList[0].getServerChecksum()))))

						{

							// The server total replaces the local one on every page, and
							// clientReceived grows by the page size. For example, with totalcount
							// 50 and a first page of 20 items, 0 becomes 20, so 30 remain and
							// another page is requested.
							totalCount = broadcastDetailList[0].getTotalcount();
							clientReceived = clientReceived
									+ (long) broadcastDetailList[0].getData()
											.size();
							if (totalCount > 0) {

								status = DBAdapter.getDBAdapterInstance(
										context).saveBroadcastMessage(
										broadcastDetailList[0],
										ApplicationConstantBase.isRegularSyc,
										context);
								if (!status) {
									return status;
								}

								// maxdate is written as checksum_value with status "1" in the
								// checksum_users row for the broadcast service.
								String maxdate = broadcastDetailList[0]
										.getMaxdate();

								ContentValues userValue = new ContentValues();
								userValue
										.put("service_name",
												ApplicationConstantBase.GET_USER_BROADCAST_DETAIL);
								userValue.put("user_id",
										ApplicationUtil.userId);

								userValue.put("checksum_value", maxdate);
								userValue.put("status", "1");
								// The existing row is looked up by service_name only; if one
								// exists it is updated, otherwise a new row is inserted.
								ArrayList<ArrayList<String>> checksumTime = ApplicationUtil
										.getInstance().uploadListFromDB(
												"checksum_users",
												new String[] { "checksum_value" },
												"service_name = '"
														+ ApplicationConstantBase.GET_USER_BROADCAST_DETAIL
														+ "'", context);

								if (checksumTime != null
										&& !checksumTime.isEmpty()) {

									ApplicationUtil
											.getInstance()
											.updateDataInDB(
													"checksum_users",
													userValue,
													context,
													"service_name = '"
															+ ApplicationConstantBase.GET_USER_BROADCAST_DETAIL
															+ "'", null);

									printLog.d(
											"broadcast list",
											"broadcast response details  checksum is in update course---->"
													+ maxdate);
								} else {
									ApplicationUtil.getInstance()
											.saveCourseInDB("checksum_users",
													null, userValue, context);
									printLog.d(
											"broadcast list",
											"broadcast response details  checksum is in save course---->"
													+ maxdate);

								}

								// request the next page while messages remain on the server
								if (!(totalCount == clientReceived)) {
									// The counters are copied into the request state and the
									// method recurses for the next page. A failed nested result
									// returns false; otherwise the outer loop resumes with the updated fields.
									if (clientReceived <= totalCount && broadcastDetailList[0].getData().size() > 0) {
										setClientReceivedCount(clientReceived);
										setTotalCount(totalCount);
										setInput();
										if (!processPageModule()) {
											return false;
										}
									} else {
										break;
									}
								}

							} else {
								// A server total of zero or less means nothing to store and is
								// reported as success.
								printLog.d("broadcast content sync ",
										"broadcast list  have Blank Value");
								return true;

							}

						} else {

							// A "fail" status aborts with false. A server total of 0 sets
							// totalCount to -1 so no further page is requested. Any other mismatch
							// aborts with false.
							if (broadcastDetailList != null
									&& broadcastDetailList[0].getStatus()
											.trim().equals("fail")) {
								return false;
							}

							if (broadcastDetailList[0] != null
									&& broadcastDetailList[0].getTotalcount() == 0) {
								totalCount = -1;
								return true;
							}
							return false;

						}

					} else {
						// A null or empty parse result also counts as success.
						printLog.d("course content sync ",
								"broadcast response details list is empty--------");
						return true;
					}

				}
			}
			result = status;
		} catch (Exception ex) {
			// Any exception, such as a missing field in the parsed page, ends the sync as failed
			// and keeps the exception and the failure message.
			printLog.d("broadcast sync ", " exception");
			result = false;

			exceptionMessage = ex;
			networkFailedMessage = ApplicationConstantBase.GET_USER_BROADCAST_DETAIL
					+ serviceURL;

		}
		return result;

	}

	/**
	 * Responses are not kept through this interface: the setter ignores its argument and the
	 * getter returns null.
	 */
	@Override
	public void setServiceResponse(Object serviceResponse) {

	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

}
