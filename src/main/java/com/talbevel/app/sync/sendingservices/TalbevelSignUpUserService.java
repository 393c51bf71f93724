/*
 * Registers a parent account by posting a multipart form to the registration endpoint, then copies
 * the server's verdict onto the TalbevelSignUpDTO. createRequestParams builds the form from the
 * entity. processCommand uploads it on a first call and reports a network success or failure; once
 * the response is held, a later call parses it in setResponseDetails. That method stores status,
 * message and userid on the DTO, and reports the worker as succeeded for status 0, 1 or 2 and as
 * failed otherwise.
 */
package com.talbevel.app.sync.sendingservices;

import android.util.Log;

import com.talbevel.app.bean.TalbevelSignUpDTO;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

public class TalbevelSignUpUserService extends SyncBaseActivity implements Runnable {

	private TalbevelSignUpDTO signUpDTO;
	private Object responseObj =null;



	public TalbevelSignUpUserService() {
		entityClassName = TalbevelSignUpUserService.class.getSimpleName();
		// serviceName holds the full endpoint URL, so failure messages join two URLs.
		serviceName = ApplicationConstantBase.SERVICE_URL
				+"/user/registration.php" ;
		setISUIThread(true);
		initializeLogger();
	}

	protected void processCommand() {
		try {
			// A held response means the upload already happened, so this pass only parses it.
			if (responseObj != null) {
				setResponseDetails();
			} else {
				responseObj = getUploadONServer();
				// A null result from the upload is reported as a network failure; an exception
				// takes the catch below instead.
				if (responseObj == null) {
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkFailed(this);
				} else {
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkSucceed(this);
				}
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = this.serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventNetworkFailed(this);
		}
	}

	private void setResponseDetails() {
		try {
			if (this.responseObj != null) {
				// The response's toString must be a JSON object with an integer status, a string
				// message and an integer userid; a missing key throws, the worker is reported
				// failed, and any fields already set stay on the DTO.
				String jsonResponse = responseObj.toString();
				JSONObject jsonObject = new JSONObject(jsonResponse);
				SyncEventManager syncEventManagerInstance = SyncEventManager
						.getSyncEventManagerInstance();
				int status = jsonObject.getInt("status");
				signUpDTO.setStatus(status);

				String talbevelMessage = jsonObject.getString("message");
				signUpDTO.setMessage(talbevelMessage);

				int userid = jsonObject.getInt("userid");
				signUpDTO.setUserid(userid);

				// Statuses 0, 1 and 2 all count as successful worker runs, so the actual outcome
				// is carried by the status stored on the DTO.
				if (status == 1 || status == 0 || status == 2) {
					syncEventManagerInstance.fireEventWorkerSucceed(this);
				} else {
					syncEventManagerInstance.fireEventWorkerFailed(this);
				}
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = this.serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerFailed(this);
		}
	}

	@Override protected void createRequestParams() {
		try {

			// BROWSER_COMPATIBLE mode writes the parts as a plain HTML form would, and each text
			// body below is encoded as UTF-8.
			MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			signUpDTO = (TalbevelSignUpDTO) getEntityDTO();
			StringBody fName = new StringBody(signUpDTO.getFirstName(), Charset.forName("UTF-8"));
			StringBody lName = new StringBody(signUpDTO.getLastName(), Charset.forName("UTF-8"));
			// Only the email is concatenated with "", so a null email is sent as the text "null".
			StringBody email = new StringBody(signUpDTO.getEmail()+"", Charset.forName("UTF-8"));
			StringBody passwrd = new StringBody(signUpDTO.getPassword(), Charset.forName("UTF-8"));
			StringBody mobile = new StringBody(signUpDTO.getMobile(), Charset.forName("UTF-8"));
			// The role is fixed to parent for every request.
			StringBody role = new StringBody("parent", Charset.forName("UTF-8"));


			reqEntity.addPart("firstname", fName);
			reqEntity.addPart("lastname", lName);
			reqEntity.addPart("email", email);
			reqEntity.addPart("mobileno_1", mobile);
			reqEntity.addPart("role", role);
			reqEntity.addPart("password", passwrd);

			setMultipartRequestParameter(reqEntity);



			setServiceURL(ApplicationConstantBase.SERVICE_URL
					+"/user/registration.php");
		}catch (Exception e){
			// A failure while building the parts is only logged, so setMultipartRequestParameter
			// and setServiceURL are skipped.
			ApplicationUtil.loggerInfo(e);
		}
		// The log shows the fields as a query string without the password; the request itself is
		// sent as the multipart body.
		Log.e("Signup Service",ApplicationConstantBase.SERVICE_URL
				+"/user/registration.php"  +"?" +
				"firstname="+signUpDTO.getFirstName()+"&"+
				"lastname="+signUpDTO.getLastName()+"&"+
				"email="+signUpDTO.getEmail()+"&"+
				"mobileno_1="+signUpDTO.getMobile()+"&"+
				"role=parent&"+
				"moodlewsrestformat=json");
	}


	public Object getServiceResponse() {
		return null;
	}

	@Override public void setServiceResponse(Object serviceResponse) {
		this.serviceResponse = serviceResponse;
		// Reports a network success, leaving the parsing to a later processCommand pass.
		SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(
				this);
	}

	@Override public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	@Override public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	@Override public void run() {
		processCommand();
	}

}
