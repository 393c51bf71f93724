/*
 * Changes the signed-in account's password on the server and, when the server confirms, updates
 * the stored password in memory, shared preferences and the local user table. createRequestParams
 * builds the request for either the parent account or the regular user and keeps the
 * EntityIdArrDTO that holds the old and new passwords. processCommand fetches the reply into
 * responseObj on one run and parses it through changePasswordToServer on a later run. Each outcome
 * is reported to the shared SyncEventManager.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;
import android.content.SharedPreferences;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.encryptionserver.topicContentEnryption;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This class provides the service to change password on server, so corresponding password will be changed on server and will get authenticated from
 * server for same changed password on server side.
 *
 */
public class ChangePasswordServerService extends SyncBaseActivity implements Runnable{
	/**
	 * Reply kept between runs, where null means no reply has been fetched yet.
	 */
	private Object responseObj = null;
    /**
     * Filled in createRequestParams and read again in changePasswordToServer for the new password,
     * so it must be set before a reply is handled.
     */
    private EntityIdArrDTO entityDTO;
	/**
	 * Method initializes class variables to their desired values.
	 */
	public ChangePasswordServerService(){
		super();
		entityClassName = ChangePasswordServerService.class.getSimpleName();
		serviceName = ApplicationConstantBase.PASSWORD_CHANGE;
		initializeLogger();
		setISUIThread(true);

	}

	@Override
	public void run() {
		processCommand();
	}

	protected void processCommand() {
		try {
			if (responseObj != null) {
				changePasswordToServer();
			}else if(getInputParameters()!= null && !getInputParameters().equals("")){
				responseObj = getResponseFromServer();
				// A null reply is reported as a network failure without setting
				// networkFailedMessage, whereas the exception path does set it.
				if (responseObj == null) {
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(
							this);
				} else {
					networkSuccessMessage = serviceName + "==" +serviceURL;
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(
							this);
				}
			}else{
				networkSuccessMessage = serviceName + "==" +serviceURL;
				SyncEventManager.getSyncEventManagerInstance()
								.fireEventWorkerSucceed(this);
			}

		} catch (Exception exObj) {
			exceptionMessage = exObj;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(
					this);
		}
	}
	@Override
	protected void createRequestParams() {
		entityDTO = (EntityIdArrDTO) getEntityDTO();
		Map<String, String> param = new HashMap<String, String>();
		param.put("wsfunction", ApplicationConstantBase.PASSWORD_CHANGE);
		param.put("currentpassword", entityDTO.getOldPassword());
		param.put("newpassword", entityDTO.getNewPassword());
		param.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		param.put("timestamp",lgnDTO.getTimeStamp() + "");

		// The parent account is used only when the key is 3, the parent user name is non-empty and
		// the parent id is not 1. For example, key 3 with parent id 1 falls through to the regular
		// user id and token.
		if((ApplicationUtil.checkApplicationDifferenceKey(context) == 3)
				&& (!ApplicationUtil.userNameParent.isEmpty() && !"1".equals(ApplicationUtil.userIdParent))){

			param.put("userid",ApplicationUtil.userIdParent);
			serviceURL= ApplicationConstantBase.SERVICE_URL+"/webservice/rest/server.php?wsfunction="
					+ApplicationConstantBase.PASSWORD_CHANGE
					+"&wstoken="+ApplicationUtil.accessTokenParent
					+"&userid="+ApplicationUtil.userIdParent
					+"&timestamp="+lgnDTO.getTimeStamp()
					+"&localdevicetoken="+lgnDTO.getLocalDeviceToken()+"&moodlewsrestformat=json";
		}else {
			param.put("userid", ApplicationUtil.userId);
			serviceURL = ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction="
					+ ApplicationConstantBase.PASSWORD_CHANGE
					+ "&wstoken=" + ApplicationUtil.accessToken
					+ "&userid=" + ApplicationUtil.userId
					+ "&timestamp=" + lgnDTO.getTimeStamp()
					+ "&localdevicetoken=" + lgnDTO.getLocalDeviceToken() + "&moodlewsrestformat=json";

		}
		this.setServiceURL(serviceURL);
		this.setInputParameters(param);
	}

	public void changePasswordToServer(){
		try{
			boolean isParent = false;

			// Here only the key value 3 selects the parent row, regardless of the name and id
			// checks used when the request was built.
			if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3){
				isParent = true;
			}

			if(responseObj !=  null){
				String result = JSONFactory.getInstance().parseChangedPasswordResponse((HTTPResponseDTO) responseObj);
				// Only a parsed result of exactly 1 counts as a change, and any other value fails
				// the worker. A null result throws into the catch block, which also fails the
				// worker.
				if(result.equals("1")){
					ArrayList<ArrayList<String>> userObj = null;
					SharedPreferences pref;
					SharedPreferences.Editor editor;
					if(isParent) {
						userObj = ApplicationUtil.getInstance().uploadListFromDB("user", null, "user_server_id=='"+ ApplicationUtil.userIdParent + "'", context);
					}else {
						userObj = ApplicationUtil.getInstance().uploadListFromDB("user", null, "user_server_id=='"+ ApplicationUtil.userId + "'", context);
					}
					// Local copies change only when a user row with the matching server id exists.
					// When none is found, the worker is still reported as succeeded.
					if (userObj != null && !userObj.isEmpty()) {
						ApplicationUtil.password = entityDTO.getNewPassword();
						pref = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, 0);
						editor = pref.edit();
						// Shared preferences and the in-memory field get the new password as
						// entered, while the user table gets the value returned by
						// topicContentEnryption.cipher.
						editor.putString(ApplicationConstantBase.LOGIN_PASSWORD, ApplicationUtil.password).apply();
						editor.commit();
						ContentValues values = new ContentValues();
						values.put("password", topicContentEnryption.cipher(entityDTO.getNewPassword()));

						if(isParent) {
							ApplicationUtil.getInstance().updateDataInDB("user", values, context, "user_server_id=='"+ApplicationUtil.userIdParent+"'", null);
						}else {
							ApplicationUtil.getInstance().updateDataInDB("user", values, context, "user_server_id=='"+ApplicationUtil.userId+"'", null);
						}
					}else{
						MLog.info("change password is list is blankk------>");
					}
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(
							this);
				}else{
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(
							this);
				}
			}else{
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(
						this);
			}
		}catch(Exception exObj){
			exceptionMessage = exObj;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(
					this);
		}
	}
	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setServiceResponse(Object serviceResponse) {

	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	@Override
	public void setException(Exception exObj) {
		this.exceptionMessage = exObj;
	}

}
