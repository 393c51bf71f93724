/*
 * Fetches the user's notes from the server page by page, checks each reply's status and checksum,
 * saves the notes through DBAdapter and records the reply's max date in checksum_users. run calls
 * processCommand, which runs processPageModule and turns its boolean into a worker-succeeded or
 * network-failed event on SyncEventManager. Paging relies on the inherited clientReceived and
 * totalCount fields. Each accepted page adds its row count to clientReceived and takes totalCount
 * from the reply. While the two differ, the counts are handed on, setInput is called and
 * processPageModule recurses.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.NoteListArraySerializedDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * getting the online notes list from webservices and storing data to db
 */
public class NotesListSyncService extends PageModuleBaseActivity implements Runnable {
	/**
	 * Holds the latest reply and is replaced on each pass of processPageModule.
	 */
	private HTTPResponseDTO responseObj = null;

	public NotesListSyncService() {
		entityClassName = NotesListSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_NOTES_DETAIL;
		initializeLogger();
	}

	@Override
	public void run() {
		processCommand();
	}

	protected void processCommand() {
		processCommand(processPageModule());
	}

	@Override
	protected void processCommand(boolean background) {
		if (background) {
			MLog.info("notes list to download starts process command called");
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
		} else {
			MLog.info("notes list to download starts process command failed called");
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}

	@Override
	protected void createRequestParams() {
		// The same values are built twice: once as a parameter map and once as a full GET URL,
		// which also carries wstoken and moodlewsrestformat=json.
		Map<String, String> params = new HashMap<String, String>();
		params.put("wsfunction", ApplicationConstantBase.GET_NOTES_DETAIL);
		params.put("lasttimemodified", getEntityTime());
		params.put("data", getDataString());
		params.put("wsmelimuserviceversion", "v2");
		params.put("client_received", "" + getClientReceivedCount());
		params.put("localdevicetoken", "" + lgnDTO.getLocalDeviceToken());
		params.put("timestamp", "" + lgnDTO.getTimeStamp());
		this.setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=" + ApplicationConstantBase.GET_NOTES_DETAIL + "&wstoken=" + ApplicationUtil.accessToken + "&lasttimemodified=" + getEntityTime()
				+ "&client_received=" + getClientReceivedCount() + "&timestamp=" + lgnDTO.getTimeStamp() + "&localdevicetoken=" + lgnDTO.getLocalDeviceToken() + "&moodlewsrestformat=json&wsmelimuserviceversion=v2&data=" + getDataString());
		this.setInputParameters(params);
	}

	public void setEntityID(String entityID) {
		this.entityId = entityID;
	}

	public void setServiceURL(String serviceURL) {
		// The stored URL starts with a space, so the status messages that append serviceURL to the
		// service name show the two apart.
		this.serviceURL = " " + serviceURL;
	}

	public void setException(Exception ex) {
		this.exceptionMessage = ex;
	}

	@Override
	public boolean processPageModule() {
		// Stays false when the loop never runs, that is when clientReceived is not below
		// totalCount on entry, and until saveNotes succeeds.
		boolean status = false;
		try {
			while (clientReceived < totalCount) {
				responseObj = this.getResponseFromServer();
				// check for network failure
				if (responseObj == null) {
					networkFailedMessage = ApplicationConstantBase.GET_NOTES_DETAIL + serviceURL;
				} else {
					networkSuccessMessage = ApplicationConstantBase.GET_NOTES_DETAIL + serviceURL;
				}
				// A missing or empty access token or no connection ends the loop. status is then
				// returned: false while pages are still outstanding, otherwise whatever the last
				// save left.
				if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
					NoteListArraySerializedDTO[] notelistdetailsDTO = JSONFactory.getInstance().parseNoteDetailResponse(responseObj);
					if (notelistdetailsDTO != null && notelistdetailsDTO.length > 0) {
						this.setServiceResponse(notelistdetailsDTO);
						// A first element with a totalcount of 0 means there is nothing to
						// download: totalCount becomes -1 and true is returned without saving.
						if (!(notelistdetailsDTO[0] != null && notelistdetailsDTO[0].getTotalcount() == 0)) {
							// check status and checksum matching or not, otherwise abort with false
							if (notelistdetailsDTO != null && notelistdetailsDTO[0].getStatus().trim().equals("success")
									&& notelistdetailsDTO[0].getServerDataLocalChecksum() != null && notelistdetailsDTO[0].getServerDataLocalChecksum().trim().equals(notelistdetailsDTO[0].getServerChecksum())) {
								// Example: a reply with totalcount 50 and 20 rows, with
								// clientReceived at 0, leaves totalCount at 50 and clientReceived
								// at 20, so a further page is requested below.
								totalCount = notelistdetailsDTO[0].getTotalcount();
								clientReceived += notelistdetailsDTO[0].getData().size();
								// Only a negative totalcount reaches the else branch, since 0 was
								// handled above; it is logged and true is returned.
								if (totalCount > 0) {
									status = DBAdapter.getDBAdapterInstance(context).saveNotes(notelistdetailsDTO[0], context, ApplicationConstantBase.isRegularSyc);
									if (status) {

										// The max date of this page is stored as the checksum
										// value, under status 1.
										String date = notelistdetailsDTO[0].getMaxdate();
										ContentValues dataToInsert = new ContentValues();
										dataToInsert.put("service_name", ApplicationConstantBase.GET_NOTES_DETAIL);
										dataToInsert.put("user_id", ApplicationUtil.userId);
										dataToInsert.put("checksum_value", date);
										dataToInsert.put("status", "1");
										// One row per service and user: each kid's notes are paged
										// from its own max date. It is updated if present and
										// inserted otherwise.
										String[] serviceAndUser = { ApplicationConstantBase.GET_NOTES_DETAIL, ApplicationUtil.userId };
										// The select only tests whether the row exists; its values
										// are not read.
										ArrayList<ArrayList<String>> valueLst = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("checksum_users", new String[] { "checksum_value" }, "service_name = ? and user_id = ?", serviceAndUser, null, null, null);
										if (valueLst != null && !valueLst.isEmpty()) {
											// updating the checksum from the webservice in the column
											DBAdapter.getDBAdapterInstance(context).updateRecordsInDB("checksum_users", dataToInsert, "service_name = ? and user_id = ?", serviceAndUser);
											printLog.d("notes list", "notes response details  checksum is in update course---->" + notelistdetailsDTO[0].getMaxdate());
										} else {
											ApplicationUtil.getInstance().saveCourseInDB("checksum_users", null, dataToInsert, context);
											printLog.d("notes list", "notes response details  checksum is in save course---->" + notelistdetailsDTO[0].getMaxdate());
										}
										// While rows remain, the new counts are handed on and the
										// next page is fetched by a recursive call. A failed result
										// returns false; otherwise the loop condition is checked again
										// afterwards.
										if (totalCount != clientReceived) {
											if (totalCount != clientReceived) {
												if (clientReceived <= totalCount && notelistdetailsDTO[0].getData().size() > 0) {
													this.setClientReceivedCount(clientReceived);
													this.setTotalCount(totalCount);
													this.setInput();
													if (!this.processPageModule()) {
														return false;
													}
													continue;
												}
											}
										}
									} else {
										return false;
									}
								} else {
									printLog.d("notes content sync ", "notes list  have Blank Value");
								}
							} else {
								return false;
							}
						} else {
							totalCount = -1;
						}
					} else {
						printLog.d("course content sync ", "notes response details list is empty--------");
					}
					// Reached after a page is handled without recursion, or when the parsed reply
					// is null or empty, so a single pass returns true.
					return true;
				} else {
					if (totalCount != clientReceived) {
						status = false;
					}
					break;
				}
			}
		} catch (Exception e) {
			// Any exception, including one from parsing, saving or a recursive call, yields false
			// and records the exception and failure message for the listeners.
			status = false;
			ApplicationUtil.loggerInfo(e);
			exceptionMessage = e;
			networkFailedMessage = ApplicationConstantBase.GET_NOTES_DETAIL + serviceURL;
		}
		return status;
	}

}
