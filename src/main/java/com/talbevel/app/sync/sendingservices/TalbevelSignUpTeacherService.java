/*
 * Registers a teacher account on the server with a single request. createRequestParams reads the
 * SignUpDTO entity and builds both a parameter map and a URL holding the same fields, escaped.
 * processCommand sends the request once and, on any reply, stores the raw response text through
 * setServiceResponse, which reports the worker as succeeded. No field of the reply is inspected
 * here.
 */
package com.talbevel.app.sync.sendingservices;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.SignUpDTO;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class TalbevelSignUpTeacherService extends SyncBaseActivity implements Runnable {

	private SignUpDTO loginTotalDTO;
	

	public TalbevelSignUpTeacherService() {
		entityClassName = TalbevelSignUpTeacherService.class.getSimpleName();
		// Only the entity class name and the wsfunction name are set; no priority, UI-thread or
		// logger setup is done here.
		serviceName = "local_melimucourse_teacher_signup";
	}

	protected void processCommand() {
		try {
			// There is no second pass: the response is handled in the same call that fetches it.
			HTTPResponseDTO responseObj = getResponseFromServer();
			if (responseObj != null) {
				networkSuccessMessage = serviceName + serviceURL;
				// Any non-null reply counts as success, whatever its content.
				setServiceResponse(responseObj.getServiceResponse());
			} else {
				networkFailedMessage = serviceName + serviceURL;
				// A null reply is reported as a worker failure rather than a network failure.
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
	}


	@Override protected void createRequestParams() {
		// A failed cast or a null entity throws here, before any parameter is built, and is
		// reported by processCommand's catch.
		SignUpDTO signUpDTO = (SignUpDTO) getEntityDTO();
		Map<String, String> parms = new HashMap<String, String>();
		parms.put("wsfunction", serviceName);
		parms.put("firstname", signUpDTO.getFirstName());
		parms.put("lastname", signUpDTO.getLastName());
		parms.put("email", signUpDTO.getEmail());
		parms.put("confirmed", signUpDTO.getConfirmed());
		parms.put("lang", signUpDTO.getLanguage());
		parms.put("firstaccess", signUpDTO.getFirstAccess());
		parms.put("timecreated", signUpDTO.getTimeCreated());
		parms.put("city", signUpDTO.getCity());
		parms.put("country", signUpDTO.getCountry());
		parms.put("countrycode_1", signUpDTO.getCountrycodeFirst());
		parms.put("mobileno_1", signUpDTO.getMobile());
		parms.put("agree", signUpDTO.getAgree());
		parms.put("agree_date", signUpDTO.getAgreeDate());
		parms.put("source", signUpDTO.getSource());
		parms.put("campaign", signUpDTO.getCampaign());
		parms.put("teacherOrstudent", signUpDTO.getTeacherOrStudent());
		parms.put("program", signUpDTO.getProgram());
		parms.put("whoreferdyou", signUpDTO.getWhoRferdyou());
		parms.put("refother", signUpDTO.getRefOther());
		parms.put("refemail", signUpDTO.getRefeMail());
		parms.put("teacherassistant", signUpDTO.getTeacherAssistant());
		parms.put("medium", signUpDTO.getMedium());
		parms.put("imei", signUpDTO.getImei());
		// organization is always sent empty, both in the map and in the URL.
		parms.put("organization", "");

		// The URL holds the same keys as the map in a different order and carries no wstoken; null
		// DTO fields arrive as the text "null" through encodeParam.
		setServiceURL(ApplicationConstantBase.SERVICE_URL+"/webservice/rest/server.php?moodlewsrestformat=json&wsfunction="+serviceName+"&firstname="+encodeParam(signUpDTO.getFirstName())+"&lastname="+encodeParam(signUpDTO.getLastName())+"&email="+encodeParam(signUpDTO.getEmail())+"&countrycode_1="+encodeParam(signUpDTO.getCountrycodeFirst())+"&confirmed="+encodeParam(signUpDTO.getConfirmed())+"&lang="+encodeParam(signUpDTO.getLanguage())+"&firstaccess="+encodeParam(signUpDTO.getFirstAccess())+"&timecreated="+encodeParam(signUpDTO.getTimeCreated())+"&city="+encodeParam(signUpDTO.getCity())+"&country="+encodeParam(signUpDTO.getCountry())+"&mobileno_1="+encodeParam(signUpDTO.getMobile())+"&agree="+encodeParam(signUpDTO.getAgree())+"&agree_date="+encodeParam(signUpDTO.getAgreeDate())+"&program="+encodeParam(signUpDTO.getProgram())+"&whoreferdyou="+encodeParam(signUpDTO.getWhoRferdyou())+"&refother="+encodeParam(signUpDTO.getRefOther())+"&refemail="+encodeParam(signUpDTO.getRefeMail())+"&teacherassistant="+encodeParam(signUpDTO.getTeacherAssistant())+"&teacherOrstudent="+encodeParam(signUpDTO.getTeacherOrStudent())+"&source="+encodeParam(signUpDTO.getSource())+"&campaign="+encodeParam(signUpDTO.getCampaign())+"&imei="+encodeParam(signUpDTO.getImei())+"&medium="+encodeParam(signUpDTO.getMedium())+"&organization=");
 		
		setInputParameters(parms);
	}

	/**
	 * UTF-8 query escaping; for example, "x y@z" becomes "x+y%40z".
	 */
	private static String encodeParam(Object value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}



	@Override 
	public Object getServiceResponse() {
		// Returns loginTotalDTO, not the serviceResponse field that setServiceResponse fills.
		return loginTotalDTO;
	}

	 

	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;
	}

	@Override public void setServiceURL(String url) {
		// The stored URL gets one leading space, so serviceURL and the messages built from it
		// begin with a space.
		this.serviceURL = " "+url;
	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	@Override
	public void setServiceResponse(Object serviceResponse) {
		this.serviceResponse = serviceResponse;
		// Setting the response always reports the worker as succeeded.
		SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
	}

	@Override
	public void run() {
		processCommand();
	}


}
