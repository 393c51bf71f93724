/*
 * Asks the server for the last attempt on each live quiz that has a quiz_user row, and saves the
 * attempt counts in the local database. createRequestParams reads the live quiz ids from the
 * database, joins them into the data parameter and stores the joined string as the entity id.
 * processCommand works in two stages that share responseObj. While responseObj is null, it fetches
 * the reply and fires network-succeed or network-failed. Once the reply is set, it parses and
 * saves it through getQuizAttemptsChecksumList. An empty entity id ends the sync with
 * worker-succeed and sends no request.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.QuizAttemptedListArrayDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QuizAttemptedListSyncService extends SyncBaseActivity implements
		Runnable {

	/**
	 * Holds the raw server reply between the two processCommand stages; whether it is set decides
	 * which stage runs.
	 */
	private Object responseObj = null;
	ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();

	public QuizAttemptedListSyncService() {

		entityClassName = QuizAttemptedListSyncService.class.getSimpleName();
		serviceName = "local_melimucourse_get_quiz_last_attempt";
		initializeLogger();
	}

	public void run() {
		processCommand();
	}

	protected void processCommand() {
		try {

			// A stored reply is parsed first, so the fetch stage runs only while responseObj is
			// still null.
			if (responseObj != null) {
				getQuizAttemptsChecksumList();
			} else if (getEntityId() == null || getEntityId().equals("")) {
				// no live quizzes to query
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(
						this);
			} else {
				// Any exception from the fetch or from the event calls is caught below and
				// reported as network-failed.
				responseObj = getResponseFromServer();

				if (responseObj == null) {
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(
							this);
				} else {
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(
							this);
				}
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}

	}

	protected void createRequestParams() {
		ArrayList<ArrayList<String>> quizIDArr = null;
		StringBuilder quizID = new StringBuilder();

		// Selects only quizzes of type live that also have a quiz_user row; the first column of
		// each row is the quiz server id.
		String quizIdSql = "Select q.quiz_server_id from quiz q JOIN quiz_user qu ON (q.quiz_server_id = qu.quiz_server_id)  where type='live'";

		printLog.d("course content sync ", "quiz attempts list query is--> "
				+ quizIdSql);

		quizIDArr = ApplicationUtil.getInstance().selectListFromQuery(
				quizIdSql, context);

		if (quizIDArr != null && quizIDArr.size() > 0) {
			printLog.d("course content sync ", "quiz attempts list is not blank--> "
					+ quizIDArr.size());
			// The ids are joined with "|||"; for example, rows 12 and 15 give "12|||15|||", which
			// is trimmed below to "12|||15".
			for (int i = 0; i < quizIDArr.size(); i++) {
				quizID.append(quizIDArr.get(i).get(0));
				quizID.append("|||");
			}
			// drop the trailing separator
			if (quizID != null && quizID.toString().length() > 3) {
				quizID = new StringBuilder(quizID.toString().substring(0,
						quizID.toString().length() - 3));
			}
		} else {
			quizID = new StringBuilder();
		}

		// processCommand reads this entity id, so when there is no live quiz it sees the empty
		// string and skips the request.
		setEntityID(quizID.toString());

		Map<String, String> requestParameters = new HashMap<String, String>();

		requestParameters.put("wsfunction", "local_melimucourse_get_quiz_last_attempt");
		requestParameters.put("data", quizID.toString());
		requestParameters.put("userID", lgnDTO.getUserid());
		requestParameters.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		requestParameters.put("timestamp", lgnDTO.getTimeStamp() + "");

		// The URL repeats the values held in the map and adds the access token and the JSON
		// format, which the map does not hold.
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?" + "wsfunction="
				+ "local_melimucourse_get_quiz_last_attempt" + "&wstoken="
				+ ApplicationUtil.accessToken + "&data=" + quizID.toString()
				+ "&userID=" + lgnDTO.getUserid() + "&timestamp="
				+ lgnDTO.getTimeStamp() + "&localdevicetoken="
				+ lgnDTO.getLocalDeviceToken() + "&moodlewsrestformat=json");

		setInputParameters(requestParameters);

	}

	/**
	 * Parses responseObj, which has to be the HTTPResponseDTO fetched by processCommand, and fires
	 * worker-succeed for every status; only an exception during parsing or saving fires
	 * worker-failed.
	 */
	public void getQuizAttemptsChecksumList() {
		try {

			QuizAttemptedListArrayDTO quizAttemptsListDetailsArray = JSONFactory
					.getInstance().parseAttemptedQuizListResponse(
							(HTTPResponseDTO) responseObj, getContext());
			// "datablank" fires worker-succeed once and skips the checks that follow.
			if (quizAttemptsListDetailsArray.getStatus().trim()
					.equals("datablank")) {

				printLog.d("topic completion", "server data is blank");

				networkSuccessMessage = "local_melimucourse_get_quiz_last_attempt"
						+ " == " + serviceURL;

				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(
						this);

			}
			else if (quizAttemptsListDetailsArray.getStatus().trim()
					.equals("success")
					&& (quizAttemptsListDetailsArray.getServerDataLocalChecksum() != null && quizAttemptsListDetailsArray
							.getServerDataLocalChecksum().trim()
							.equals(quizAttemptsListDetailsArray
									.getServerChecksum()))) {

				// The counts are saved only when the status is success and the trimmed local
				// checksum equals the server checksum; a mismatch or any other status skips the
				// save but still reports success.
				printLog.d("quiz attempt",
						"quiz attempts detail values save quiz status is--->"
								+ quizAttemptsListDetailsArray.getStatus());
				DBAdapter.getDBAdapterInstance(this.context)
						.saveQuizAttemptedCount(quizAttemptsListDetailsArray,
								context);

				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(
						this);
			} else {

				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(
						this);
			}

		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;
	}

	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	public void setServiceResponse(Object serviceResponse) {

	}

}
