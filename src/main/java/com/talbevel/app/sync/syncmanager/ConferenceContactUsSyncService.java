/*
 * Sends a contact-us message to the server and reports the outcome through the sync event manager.
 * createRequestParams copies the name, email, phone number and message from the ContactUsDto into
 * both the post parameters and the request URL, together with the access token. processCommand
 * sends the request once and stores the body as the service response. In the same call it checks
 * the status: worker-succeed fires when the first element of the JSON array has status "1", and
 * worker-failed fires otherwise.
 */
package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import com.talbevel.app.bean.ContactUsDto;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 ** This Class sends the contact us form to the server
 */
public class ConferenceContactUsSyncService extends SyncBaseActivity implements
		Runnable {
	ContactUsDto contactUsDto;

	/**
	 * Once a response is held, a repeat processCommand call re-checks its status instead of
	 * sending the form again.
	 */
	private HTTPResponseDTO responseObj = null;

	ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();

	/**
	 * constructor
	 */
	public ConferenceContactUsSyncService() {

		super();
		entityClassName = RegisterEnrollSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.CONFERENCE_CONTACT_US_SERVICE;
		setISUIThread(true);
		initializeLogger();

	}

	/**
	 * run method implementation for executing the service on a thread
	 */

	@Override
	public void run() {
		processCommand();
	}

	protected void processCommand() {

		try {

			if (responseObj != null) {
				setContactUsDetail();
			} else {

				// A call with no stored response sends one request, and the status check follows
				// in the same call.
				responseObj = getResponseFromServer();
				if (responseObj == null) {
					networkFailedMessage = ApplicationConstantBase.CONFERENCE_CONTACT_US_SERVICE
							+ serviceURL;
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
				} else {
					networkSuccessMessage = ApplicationConstantBase.CONFERENCE_CONTACT_US_SERVICE
							+ serviceURL;
					// The raw body is stored before parsing, so it is kept even when the status
					// check fails.
					setServiceResponse(responseObj.getServiceResponse());
					setContactUsDetail();
				}
			}

		} catch (Exception exception) {

			// Exceptions while requesting are reported as network failures, while parse errors in
			// setContactUsDetail become worker failures.
			exceptionMessage = exception;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}

	/**
	 * checks the status of the server response and fires the matching event
	 */
	private void setContactUsDetail() {

		try {
			{
				if (responseObj != null) {
					String data = responseObj.getServiceResponse();
					// The body must be a JSON array. An empty array makes getJSONObject(0) throw,
					// which ends in worker-failed.
					JSONArray json = new JSONArray(data);
					SyncEventManager syncEventManager = SyncEventManager
							.getSyncEventManagerInstance();
					// The status is compared as text ignoring case; any value other than "1" fires
					// worker-failed.
					if (json.getJSONObject(0).getString("status")
							.equalsIgnoreCase("1")) {
						syncEventManager.fireEventWorkerSucceed(this);
					} else {
						syncEventManager.fireEventWorkerFailed(this);
					}

				}

			}

		} catch (Exception exception) {
			exceptionMessage = exception;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}

	}

	/**
	 * set request parameters in this method
	 */
	@Override
	protected void createRequestParams() {

		// The cast expects a ContactUsDto. Its four fields go into both the parameters and the
		// URL.
		contactUsDto = (ContactUsDto) getEntityDTO();

		Map<String, String> postParameters = new HashMap<String, String>();

		postParameters.put("wsfunction",
				ApplicationConstantBase.CONFERENCE_CONTACT_US_SERVICE);

		postParameters.put("name", contactUsDto.getUsername());
		postParameters.put("email", contactUsDto.getEmail());
		postParameters.put("phonenumber", contactUsDto.getPhoneNo());
		postParameters.put("message", contactUsDto.getMessage());
		postParameters.put("moodlewsrestformat", "json");
		postParameters.put("wstoken", ApplicationUtil.accessToken);
		
		
		
		
		// The URL carries the token and every form field as query values, appended as given.
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?"
				+ "wsfunction="
				+ ApplicationConstantBase.CONFERENCE_CONTACT_US_SERVICE
				+ "&name="
				+ contactUsDto.getUsername()
				+ "&moodlewsrestformat="
				+ "json"
				+ "&wstoken="
				+ ApplicationUtil.accessToken
				+ "&email="
				+ contactUsDto.getEmail()
				+ "&phonenumber="
				+ contactUsDto.getPhoneNo()
				+ "&message="
				+ contactUsDto.getMessage()

		);  
		
		
		// The same URL is logged with the token replaced by asterisks.
		Log.e("Conact us url", ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?"
				+ "wsfunction="
				+ ApplicationConstantBase.CONFERENCE_CONTACT_US_SERVICE
				+ "&name="
				+ contactUsDto.getUsername()
				+ "&moodlewsrestformat="
				+ "json"
				+ "&wstoken="
				+ "***"
				+ "&email="
				+ contactUsDto.getEmail()
				+ "&phonenumber="
				+ contactUsDto.getPhoneNo()
				+ "&message="
				+ contactUsDto.getMessage());
		
		
		setInputParameters(postParameters);
	}

	@Override
	public void setServiceResponse(Object serviceResponse) {
		this.serviceResponse = serviceResponse;

	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;

	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setEntityID(String entityID) {

	}

}
