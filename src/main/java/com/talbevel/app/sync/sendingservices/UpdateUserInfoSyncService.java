/*
 * Sends the signed-in user's locally stored profile to the server's local_melimucourse_update_user
 * web-service function. createRequestParams reads the user's row from the local user table, builds
 * both a query-string URL and a parameter map from it, and stores them with setServiceURL and
 * setInputParameters. run calls processCommand, which calls the inherited getResponseFromServer. A
 * non-null reply is parsed into loginTotalDTO and reported as an internal success; a null reply or
 * any exception is reported as an internal network failure.
 */
package com.talbevel.app.sync.sendingservices;

import android.database.DatabaseUtils;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncNetworkBaseActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @name UpdateUserInfoSyncService
 * @description It's a Back Ground Process of Update User Information API
 * 
 */

public class UpdateUserInfoSyncService extends SyncNetworkBaseActivity implements Runnable, INetworkService {

	/**
	 * Parsed server reply. It stays null until a non-null response arrives, and it is what
	 * getServiceResponse returns.
	 */
	private LoginDTO loginTotalDTO;

	public UpdateUserInfoSyncService() {
		entityClassName = UpdateUserInfoSyncService.class.getSimpleName();
		serviceName = "local_melimucourse_update_user";
		setIsPrior(true);

	}

	public void run() {
		processCommand();
	}

	protected void processCommand() {
		try {

			HTTPResponseDTO responseDto = getResponseFromServer();
			if (responseDto != null) {
				networkSuccessMessage = "local_melimucourse_update_user" + serviceURL;
				loginTotalDTO = JSONFactory.getInstance().parseSaveUserDataResponse(responseDto);
				// setServiceResponse ignores its argument and only fires the internal success
				// event, so callers read the parsed DTO back through getServiceResponse.
				setServiceResponse(loginTotalDTO);
			} else {
				// The message is the function name followed by serviceURL, which setServiceURL
				// stores with a leading space, so it reads as the name, a space, then the URL.
				networkFailedMessage = "local_melimucourse_update_user" + serviceURL;
				SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = "local_melimucourse_update_user" + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(this);
		}
	}

	/*
	 * Create request params method creates params for service call
	 */
	@Override
	protected void createRequestParams() {
		LoginDTO lgnDTO = new LoginDTO();

		ApplicationUtil appUtil = ApplicationUtil.getInstance();

		// Only the row whose user_server_id equals ApplicationUtil.userId is read, and the id is
		// quoted as an SQL string literal by sqlEscapeString.
		String whereCondition = "user_server_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId));

		String tableName = "user";
		// The order of these columns fixes the indexes read below: 0 city, 1 first name, 2 last
		// name, 3 email, 4 country, 5 server id, 6 modified time, 7 phone1, 8 phone2.
		String[] strArray = { "city", "first_name", "last_name", "email", "country", "user_server_id",
				"user_modified_time", "phone1", "phone2" };
		ArrayList<ArrayList<String>> resultDataArray = appUtil.uploadListFromDB(tableName, strArray, whereCondition,
				context);
		String timemodified = null;
		if (resultDataArray != null && resultDataArray.size() > 0) {
			// Every row overwrites the same DTO, so when there are several matches the last row
			// wins. When there are none, lgnDTO keeps its defaults, timemodified stays null, and
			// the request is still built.
			for (int i = 0; i < resultDataArray.size(); i++) {
				ArrayList<String> resultArry = resultDataArray.get(i);
				lgnDTO.setCity(resultArry.get(0));
				lgnDTO.setFname(resultArry.get(1));
				lgnDTO.setLname(resultArry.get(2));
				lgnDTO.setEmail(resultArry.get(3));
				lgnDTO.setCountry(resultArry.get(4));
				lgnDTO.setUserid(resultArry.get(5));
				timemodified = resultArry.get(6);
				// When EMAIL_LOGIN is 0, a non-empty phone1 without "+91" gets a prefix, so
				// "12345" becomes "+91-12345". An empty value, a null value, or one that already
				// contains "+91" passes through unchanged.
				if (ApplicationConstantBase.EMAIL_LOGIN == 0) {
					if (resultArry.get(7) != null && !resultArry.get(7).equals("") && !resultArry.get(7).contains("+91")) {
						lgnDTO.setPhone1("+91-" + resultArry.get(7));
					} else {
						lgnDTO.setPhone1(resultArry.get(7));
					}
				} else {
					lgnDTO.setPhone1(resultArry.get(7));
				}
				lgnDTO.setPhone2(resultArry.get(8));
			}
		}

		Map<String, String> data = new HashMap<String, String>();
		data.put("wsfunction", "local_melimucourse_update_user");
		data.put("userID", lgnDTO.getUserid());
		data.put("firstName", lgnDTO.getFname());
		data.put("lastName", lgnDTO.getLname());
		data.put("phoneNumber", lgnDTO.getPhone1());
		data.put("city", lgnDTO.getCity());
		data.put("country", lgnDTO.getCountry());
		data.put("email", lgnDTO.getEmail());
		data.put("timemodified", timemodified);
		data.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		data.put("timestamp", "" + lgnDTO.getTimeStamp());

		// Values are joined into the query string exactly as they are, so the URL and the map
		// carry the same fields. A null value appears as the text "null" in the URL.
		String url = ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wstoken="
				+ ApplicationUtil.accessToken
				+ "&moodlewsrestformat=json&wsfunction=local_melimucourse_update_user&userID="+lgnDTO.getUserid()
                +"&firstName="+lgnDTO.getFname()
                +"&lastName="+lgnDTO.getLname()
                +"&phoneNumber="+lgnDTO.getPhone1()
                +"&city="+lgnDTO.getCity()
                +"&country="+lgnDTO.getCountry()
                +"&email="+lgnDTO.getEmail()
                +"&timemodified="+timemodified
                +"&localdevicetoken="+lgnDTO.getLocalDeviceToken()
                +"&timestamp="+lgnDTO.getTimeStamp() ;


		setServiceURL(url);
		setInputParameters(data);
	}

	@Override
	public Object getServiceResponse() {
		return loginTotalDTO;
	}

	@Override
	public void setEntityID(String id) {
		entityId = id;

	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = " " + serviceURL;

	}

	@Override
	public void setModuleType(String moduleType) {
		super.setModuleType(moduleType);

	}

	@Override
	public void setException(Exception networkFailedMessage) {
		exceptionMessage = networkFailedMessage;

	}

	@Override
	public void setServiceResponse(Object responseObject) {
		SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkSucceed(this);
	}

}
