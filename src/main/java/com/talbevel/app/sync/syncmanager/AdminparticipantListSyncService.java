/*
 * Fetches the admin participant list for the current user and stores it locally, using two runs of
 * the same object. A run with no held response calls getResponseFromServer, keeps the result in
 * responseObj and fires a network success or failure event. A later run finds responseObj set and
 * passes it to getAdminParticipantList, which parses and saves it. createRequestParams sends the
 * checksum_value stored for this user and service in checksum_users as lastmodifiedtime. A
 * successful save writes the last enrolled date back to that same row, so the next request carries
 * the value from the previous save.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.bean.AdminParticipantListArrayDTO;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * class used to sync parent adminparticipant service data.
 * 
 */
@SuppressWarnings({ "unused" })
public class AdminparticipantListSyncService extends SyncBaseActivity
		implements Runnable {
	// Server response held between runs: while it is null, run fetches one, and once it is set,
	// run parses and saves it instead.
	private Object responseObj = null;
	/** local variable entityArrDTO */
	ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();

	/**
	 * constructor
	 */
	public AdminparticipantListSyncService() {
		entityClassName = AdminparticipantListSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST;
		initializeLogger();
	}

	/**
	 * run method
	 */
	@Override
	public void run() {
		processCommand();
	}

	/*
	 * processCommand()
	 */
	protected void processCommand() {
		try {
			// The branch depends on whether a response is already held, so the fetch and the parse
			// happen on separate calls to run.
			if (responseObj != null) {
				getAdminParticipantList();
			} else {
				// A null result is reported as a network failure; any other result is kept for the
				// parse run.
				responseObj = getResponseFromServer();

				if (responseObj == null) {
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkFailed(this);
				} else {
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkSucceed(this);
				}
			}

		} catch (Exception e) {
			// An exception while fetching is reported as a network failure, with the service name
			// and URL recorded for the message.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(
					this);
		}
	}

	/**
	 * create Request Params.
	 */
	@Override
	protected void createRequestParams() {
		String lastModifiedTime="";
		ArrayList<ArrayList<String>> exactValueList = ApplicationUtil
				.getInstance().uploadListFromDB(
						"checksum_users",
						new String[] { "checksum_value" },
						"user_id='" + ApplicationUtil.userId
								+ "' and service_name='" +ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST+"'",
						context);
		if (exactValueList != null
				&& !exactValueList.isEmpty()) {
			// Each row overwrites the value, so with several matching rows the last one wins; for
			// example, rows "100" then "250" give "250".
			for (int j = 0; j < exactValueList.size(); j++) {
				lastModifiedTime = exactValueList
						.get(j).get(0);
			}
		} else {
			// With no stored row for this user and service, lastmodifiedtime is sent as "0".
			lastModifiedTime = "0";
			printLog.d("admin participant",
					"admin participant details checksum value is in else---->");
		}
		
		// The map repeats the query values of the URL built below; the URL also carries the access
		// token and the JSON format flag.
		Map<String, String> map = new HashMap<String, String>();
		map.put("wsfunction", ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST);
		map.put("lastmodifiedtime", lastModifiedTime);
		map.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		map.put("timestamp", ""+lgnDTO.getTimeStamp());
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wsfunction="+ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST+"&wstoken="+ApplicationUtil.accessToken
				+ "&lastmodifiedtime="
				+lastModifiedTime+ "&timestamp="
				+lgnDTO.getTimeStamp()+"&localdevicetoken="
				+lgnDTO.getLocalDeviceToken()+"&moodlewsrestformat=json");
		setInputParameters(map);
	}

	/**
	 * this method parse response and save in table.But return nothing to user.
	 */
	public void getAdminParticipantList() {
		try {
			AdminParticipantListArrayDTO adminPartipantListArrayDTO = JSONFactory
					.getInstance().parseAdminParticipantList(
							(HTTPResponseDTO) responseObj, getContext());
			// "datablank" counts as a successful sync: nothing is saved and the stored
			// checksum_value is left unchanged.
			if (adminPartipantListArrayDTO.getStatus().trim()
					.equals("datablank")) {
				// from here means data is blank//.
				printLog.d("topic completion",
						"server data is blank");
				networkSuccessMessage = ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST + " == " + serviceURL;
				SyncEventManager.getSyncEventManagerInstance()
				.fireEventWorkerSucceed(this);
				return;

			} else     // success
			if (adminPartipantListArrayDTO.getStatus().trim()
					.equals("success")
					&& adminPartipantListArrayDTO.getServerDataLocalChecksum() != null
					&& adminPartipantListArrayDTO.getServerDataLocalChecksum()
							.equals(adminPartipantListArrayDTO
									.getServerChecksum())) {

				boolean isSuccess = false;
				// isRegularSyc is passed through unchanged to the save.
				isSuccess = DBAdapter.getDBAdapterInstance(context)
						.saveAdminParticipants(adminPartipantListArrayDTO,
								context, ApplicationConstantBase.isRegularSyc);

				// When the save returns true, the last enrolled date is stored as this service's
				// checksum_value, and the next request's lastmodifiedtime is read from it.
				if (isSuccess) {
					String	timestamp =adminPartipantListArrayDTO
							.getLastEnrolledDate();
					ContentValues values = new ContentValues();
					values.put("service_name",ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST);
					values.put("user_id", ApplicationUtil.userId);
					values.put("checksum_value", timestamp);
					values.put("status", "1");
					// This lookup and the update below match on user_id and service_name, as
					// createRequestParams reads them.
					ArrayList<ArrayList<String>> participantTimeStampList = DBAdapter
							.getDBAdapterInstance(context).selectRecordsFromDB(
									"checksum_users", new String[]{"checksum_value"},
									"user_id = ? and service_name = '"+ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST + "'",
									new String[]{ApplicationUtil.userId}, null, null, null);
					// Updates the existing row for this user and service, or inserts one when none
					// exists, so the first successful sync creates the row that later syncs
					// update.
					if (participantTimeStampList != null
							&& !participantTimeStampList.isEmpty()) {
						ApplicationUtil.getInstance().updateDataInDB(
								"checksum_users", values,
								context,
								"user_id = ? and service_name = '"+ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST+"'",
								new String[]{ApplicationUtil.userId});
					} else {
						ApplicationUtil.getInstance().saveCourseInDB(
								"checksum_users", null,
								values, context);
					}

					SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerSucceed(this);


				} else {
					// Fired when saveAdminParticipants returned false.
					SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerSucceed(this);
				}

			}

			else {
				// Reached for any status other than "datablank" or "success", or when the two
				// checksums differ.
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerFailed(this);
			}
		} catch (Exception ex) {
			// Parse and database exceptions end as a worker failure event, while fetch exceptions
			// in processCommand fire a network failure.
			exceptionMessage = ex;
			networkFailedMessage = serviceName + serviceURL;

			/**Fire failed event to stop the download Service */
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerFailed(this);
		}
	}

	/**
	 * this method returns nothing to user.
	 */
	@Override
	public Object getServiceResponse() {

		// Always null; the participant data is only written to the database.
		return null;
	}

	/**
	 * this method sets response from server.But haven't worked in this any
	 * service.
	 * 
	 * @param Object
	 *            response
	 */
	@Override
	public void setServiceResponse(Object response) {

	}

	/**
	 * @param entityId
	 */
	@Override
	public void setEntityID(String entityId) {
		// do nothing
	}

	/**
	 * @param url
	 */
	@Override
	public void setServiceURL(String url) {
		serviceURL = url;
	}

	/**
	 * @param ex
	 */
	@Override
	public void setException(Exception ex) {
		exceptionMessage = ex;
	}

}
