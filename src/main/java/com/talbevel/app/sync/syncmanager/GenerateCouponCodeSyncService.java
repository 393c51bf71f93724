/*
 * Requests a batch of coupon codes for one course on behalf of the logged-in user and reports the
 * outcome through SyncEventManager. processCommand runs in two passes. The first fetches the
 * reply, keeps it in responseObj and fires network success through setServiceResponse. A later
 * call, finding responseObj set, parses the JSON and fires worker success or failure based on its
 * status field. createRequestParams needs a CouponCodeDTO set as the entity DTO.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.CouponCodeDTO;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GenerateCouponCodeSyncService extends SyncBaseActivity implements
		Runnable {

	/**
	 * Non-null after a successful fetch, which switches processCommand from fetching to
	 * showCouponCode.
	 */
	private HTTPResponseDTO responseObj = null;
	ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();
	private String checksumValue = "0";

	public GenerateCouponCodeSyncService() {
		super();
		entityClassName = GenerateCouponCodeSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_COUPON_CODE;
		initializeLogger();
	}

	@Override
	public void run() {
		processCommand();
	}

	protected void processCommand() {
		try {
			if (responseObj != null) {
				
				showCouponCode();

			} else {
				responseObj = getResponseFromServer();

				// A null reply is a network failure and leaves responseObj null, so a later run
				// fetches again.
				if (responseObj == null) {
					networkFailedMessage = ApplicationConstantBase.GET_COUPON_CODE
							+ this.serviceURL;
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkFailed(
									GenerateCouponCodeSyncService.this);
				} else {
					networkSuccessMessage = ApplicationConstantBase.GET_COUPON_CODE
							+ this.serviceURL;
					// Stores the raw response text and fires network success; the status check
					// waits for the next processCommand call.
					setServiceResponse(responseObj
							.getServiceResponse());
				}
			}
		} catch (Exception e) {
			exceptionMessage = e;

			networkFailedMessage = serviceName + this.serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}

	private void showCouponCode() {
		JSONObject jsonObject;
		SyncEventManager syncEventManagerInstance;
		String serviceResponse;
		try {
		if(responseObj != null){
		 serviceResponse = responseObj.getServiceResponse();
		 // A body that is not a JSON object throws here and is reported as a worker failure in the
		 // catch.
		 jsonObject = new JSONObject(serviceResponse);
		 syncEventManagerInstance = SyncEventManager.getSyncEventManagerInstance();
		 
		 // Only status "1" counts as success. org.json's getString throws when "status" is
		 // missing, so that case lands in the catch as a worker failure.
		 if(jsonObject.getString("status").equals("1"))
		   syncEventManagerInstance.fireEventWorkerSucceed(GenerateCouponCodeSyncService.this);
		 else
		   syncEventManagerInstance.fireEventWorkerFailed(GenerateCouponCodeSyncService.this);
		 }
		} catch (Exception e) {
		exceptionMessage = e;
		networkFailedMessage = serviceName + this.serviceURL;
		SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void createRequestParams() {
		// get post parameters of network service
		Map<String, String> postParam;
		String url;
		CouponCodeDTO couponCodeDTO = null;
		postParam = new HashMap<String, String>();

		// The cast throws ClassCastException if another DTO type was set, and a null DTO throws on
		// the first getter; neither is caught in this method.
		couponCodeDTO = (CouponCodeDTO) getEntityDTO();

		postParam.put("wsfunction", ApplicationConstantBase.GET_COUPON_CODE);
		postParam.put("wstoken", ApplicationUtil.accessToken);
		// The teacher id sent is the logged-in user's id from lgnDTO. The same values go into both
		// the parameter map and the query string.
		postParam.put("teacherId", lgnDTO.getUserid());
		postParam.put("courseId", couponCodeDTO.getCourseId());
		postParam.put("count", couponCodeDTO.getCouponCount());

		url = ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wsfunction="
				+ ApplicationConstantBase.GET_COUPON_CODE+"&wstoken="
				+ ApplicationUtil.accessToken 
				+ "&teacherId="+lgnDTO.getUserid() +"&courseId="
				+ couponCodeDTO.getCourseId() +"&count="+couponCodeDTO.getCouponCount()+"&moodlewsrestformat=json";

		this.setServiceURL(url);
		this.setInputParameters(postParam);		
	}

	@Override
	public void setServiceResponse(Object serviceResponse) {
		// Besides storing the value, every call fires network success.
		this.serviceResponse = serviceResponse;
		SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setServiceURL(String serviceURL) {
		
	}

	@Override
	public void setException(Exception exceptionMessage) {
		
	}

}
