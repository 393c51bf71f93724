/*
 * Submits a user's conference poll choice to the server and, once the server confirms it, records
 * the submission in the local conference_poll_submissions table. The first processCommand call
 * sends the event id, choice id, option id and user id, stores the reply and fires
 * network-succeed. A later processCommand call parses the stored reply as a JSON object. When its
 * status is 1, it marks the DTO as synced and inserts or updates the local row inside a write
 * transaction, then fires worker-succeed. The DTO read in createRequestParams is the one that is
 * saved, so createRequestParams must run before the reply is handled.
 */
package com.talbevel.app.sync.syncmanager;

import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.talbevel.app.bean.ConferencePollDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class ConferencePollSubmissionSyncService extends SyncBaseActivity
		implements Runnable {

	/**
	 * Null makes processCommand send the submission; non-null makes it parse the stored reply.
	 */
	private Object responseObj = null;

	ArrayList<String> topicIDList = new ArrayList<String>();
	/**
	 * Filled by createRequestParams and saved after a confirmed reply, so it must be set before
	 * the second processCommand call.
	 */
	ConferencePollDTO registerEnrollDTO = null;

	/**
	 * constructor
	 */
	public ConferencePollSubmissionSyncService() {

		super();
		entityClassName = ConferencePollSubmissionSyncService.class
				.getSimpleName();
		serviceName = "local_melimucourse_confrence_pooling_submission";
		setISUIThread(true);
		initializeLogger();
	}

	/**
	 * set request parameters in this method
	 */
	@Override
	protected void createRequestParams() {

		registerEnrollDTO = (ConferencePollDTO) getEntityDTO();
		printLog.d("forum list detail", "data check forum list is--> "
				+ dataString);
		Map<String, String> postParameters = new HashMap<String, String>();
		postParameters.put("wsfunction",
				"local_melimucourse_confrence_pooling_submission");
		postParameters.put("event_id", registerEnrollDTO.getPoll_eventId());
		// choice_id is the DTO id and option_id is the submitted option; the same values are later
		// written to the local row.
		postParameters.put("choice_id", registerEnrollDTO.getId());
		postParameters.put("option_id", registerEnrollDTO.getSubmittedOptionId());
		postParameters.put("userid", ApplicationUtil.userId);

		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?" + "wstoken="
				+ ApplicationUtil.accessToken + "&moodlewsrestformat="
				+ "json&wsfunction="
				+ "local_melimucourse_confrence_pooling_submission"
				+ "&event_id=" + registerEnrollDTO.getPoll_eventId()
				+ "&choice_id=" + registerEnrollDTO.getId() + "&option_id="
				+ registerEnrollDTO.getSubmittedOptionId() + "&userid="
				+ ApplicationUtil.userId);

		setInputParameters(postParameters);
	}

	@Override
	public void setServiceResponse(Object serviceResponse) {
		this.serviceResponse = serviceResponse;
	}

	@Override
	public Object getServiceResponse() {
		return serviceResponse;
	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	/**
	 * run method implementation for executing the service on a thread
	 */

	@Override
	public void run() {

		processCommand();

	}

	/**
	 * submits the poll choice, or handles the response once present
	 */
	protected void processCommand() {

		try {
			if (responseObj != null) {
				getPollDetail();
			} else {
				Map<String, String> postParameters = getInputParameters();
				if (postParameters == null || getInputParameters().equals("")) {
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerSucceed(this);
				} else {
					// The reply is only stored here. Its status is checked on the next
					// processCommand call, after network-succeed.
					responseObj = getResponseFromServer();
					if (responseObj == null) {

						SyncEventManager.getSyncEventManagerInstance()
								.fireEventNetworkFailed(this);
					} else {

						networkSuccessMessage = serviceName + "==" + serviceURL;
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventNetworkSucceed(this);
					}
				}

			}

		} catch (Exception exception) {

			exceptionMessage = exception;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}

	/**
	 * checks the submission status and stores the submission locally
	 */
	private void getPollDetail() {

		try {

			if (responseObj != null) {

				Gson gson = new Gson();

				String serviceResponse = ((HTTPResponseDTO) responseObj)
						.getServiceResponse();

				// The reply must be a JSON object with an integer status. Anything else throws and
				// fires worker-failed.
				JSONObject json = new JSONObject(serviceResponse);

				if (json.getInt("status") == 1) {

					// Marked as synced before saving so that the local row records that the server
					// accepted the submission.
					registerEnrollDTO.setSyncStatus("1");

					// updatePollSubmissionStatus either returns true or throws, so a failed save
					// reaches the catch below rather than the else branch.
					if (updatePollSubmissionStatus(registerEnrollDTO)) {

						SyncEventManager.getSyncEventManagerInstance()
								.fireEventWorkerSucceed(this);
					} else {

						SyncEventManager.getSyncEventManagerInstance()
								.fireEventWorkerFailed(this);

					}

				} else {

					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerFailed(this);

				}

			} else {

				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerFailed(this);
			}

		} catch (Exception exception) {
			// Parse and database exceptions both end here as a worker failure.
			exceptionMessage = exception;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);

		}
	}

	@Override
	public void setException(Exception exception) {
	}

	private void downloadConferenceLogo() {
	}

	/**
	 * Writes one submission row keyed by poll_server_id inside a non-exclusive write transaction.
	 * It looks up any existing row, runs the UPDATE or the INSERT, and commits. On an exception,
	 * the statements are closed, the transaction ends without being committed, and the exception
	 * is rethrown to getPollDetail.
	 */
	private boolean updatePollSubmissionStatus(ConferencePollDTO foroumDTO)
			throws Exception {

		SQLiteStatement insertStmt = null;
		SQLiteStatement updateStatement = null;
		try {

			// The logger may be null here, so it is created on demand before the warn call below.
			if (MLog == null) {
				MLog = Logger.getLogger(ApplicationUtil.class);
			}

			// instantiate a SQLiteStatement
			DBAdapter.databaseWriteOnly.beginTransactionNonExclusive();
			// Column order for INSERT: event id, server id (the DTO id), choice id (the submitted
			// option), choice name, sync status.
			insertStmt = DBAdapter.databaseWriteOnly.compileStatement(
					"INSERT INTO conference_poll_submissions ( poll_event_id, poll_server_id , choice_id, choice_name,sync_status) VALUES ( ?,?,?,?,?)");
			// UPDATE binds the server id last, as the key in its WHERE clause.
			updateStatement = DBAdapter.databaseWriteOnly.compileStatement(
					" UPDATE conference_poll_submissions  SET poll_event_id=? ,choice_id = ? , choice_name=?,sync_status=?where poll_server_id = ?");

			// update if the submission already exists, otherwise insert it
			ArrayList<ArrayList<String>> dataArray = ApplicationUtil
					.getInstance()
					.uploadListFromDB(
							"conference_poll_submissions",
							new String[] { "poll_server_id" },
							"poll_server_id ='"
									+ ("" + foroumDTO.getId()).replace("'", "''") + "'", context);

			// The lookup puts the DTO id into a SQL literal with single quotes doubled, so O'Neil
			// becomes O''Neil. Any matching row means an update; a null or empty result means an
			// insert.
			if (dataArray != null && !dataArray.isEmpty()) {

				// Concatenating with an empty string turns a null getter value into the text
				// "null" instead of passing null to bindString.
				updateStatement.bindString(1, "" + foroumDTO.getPoll_eventId());
				updateStatement.bindString(2, "" + foroumDTO.getSubmittedOptionId());
				updateStatement.bindString(3, "" + foroumDTO.getGetSubmittedOptionName());
				updateStatement.bindString(4, "" + foroumDTO.getSyncStatus());
				updateStatement.bindString(5, "" + foroumDTO.getId());

				updateStatement.execute();
				updateStatement.clearBindings();

			} else {
				insertStmt.bindString(1, "" + foroumDTO.getPoll_eventId());
				insertStmt.bindString(2, "" + foroumDTO.getId());
				insertStmt.bindString(3, "" + foroumDTO.getSubmittedOptionId());
				insertStmt.bindString(4, "" + foroumDTO.getGetSubmittedOptionName());
				insertStmt.bindString(5, "" + foroumDTO.getSyncStatus());

				insertStmt.execute();
				insertStmt.clearBindings();
			}

			MLog.warn("Poll submission added to db");
			// Marks the transaction for commit. If an exception skips this line, endTransaction
			// rolls the change back.
			DBAdapter.databaseWriteOnly.setTransactionSuccessful();

		} catch (Exception exception) {
			// Rethrown so that getPollDetail's catch reports a worker failure.
			throw exception;
		} finally {
			if (insertStmt != null) {
				insertStmt.close();
			}
			if (updateStatement != null) {
				updateStatement.close();
			}
			// Ending the transaction in finally keeps the write database from being left inside an
			// open transaction after a failure.
			DBAdapter.databaseWriteOnly.endTransaction();
		}
		return true;

	}

}
