/*
 * Fetches the open teacher attendance detail for a course and reports whether the server's
 * checksum matches its local-data checksum, in two passes through processCommand. The first pass
 * sends the request when input parameters are set and stores the response in responseObj. With no
 * parameters, it reports network success without making any request. A later pass finds the stored
 * response, parses it with Gson, and fires worker success or failure.
 */
package com.talbevel.app.sync.sendingservices;

import com.google.gson.Gson;
import com.talbevel.app.bean.GetTeacherAttendanceDetailDto;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;
import java.util.Map;

public class GetOpenTeacherAttendanceNetworkSyncService extends
SyncBaseActivity implements Runnable {

	/**
	 * Non-null only after a response arrives; its presence selects the parsing pass.
	 */
	private Object responseObj = null;


	/**
	 * Package-private, so only classes in this package can create it.
	 */
	GetOpenTeacherAttendanceNetworkSyncService() {
		serviceName = ApplicationConstantBase.ADD_CONCEPT_SERVICE;
		entityClassName = GetOpenTeacherAttendanceNetworkSyncService.class.getName();
	}

	@Override
	public void run() {

		processCommand();
	}

	protected void processCommand() {
		try {

			if (responseObj != null) {

				getTeacherNetworkDetail();
			}
			 else if (getInputParameters() != null
			 && !getInputParameters().equals("")) {
			 responseObj = getResponseFromServer();
			 if (responseObj == null) {
			
			 SyncEventManager.getSyncEventManagerInstance().
			 fireEventNetworkFailed(this);
			 } else {
			 networkSuccessMessage = serviceName + "==" + serviceURL;
			
			 SyncEventManager.getSyncEventManagerInstance().
			 fireEventNetworkSucceed(this);
			 }
			} 
			else {
			networkSuccessMessage = serviceName + "==" + serviceURL;
			
			SyncEventManager.getSyncEventManagerInstance().
			fireEventNetworkSucceed(this);
			 }
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;

			SyncEventManager.getSyncEventManagerInstance().
			fireEventNetworkFailed(this);
		}
	}

	private void getTeacherNetworkDetail() {
		try {
			GetTeacherAttendanceDetailDto dto = null;
			Gson gson = new Gson();
			// The response text is mapped straight onto GetTeacherAttendanceDetailDto. A null
			// status throws and is reported by the catch as a worker failure.
			dto = gson.fromJson(((HTTPResponseDTO) responseObj)
					.getServiceResponse(), GetTeacherAttendanceDetailDto.class);
			if (dto != null) {
				// datablank is compared without trimming, while success is trimmed first. So a
				// padded success still matches, but a padded datablank falls through to the
				// failure branch.
				if (dto.getStatus().equals("datablank")) {
					printLog.d("assignment grade detail ",
							"server data is blank");
					networkSuccessMessage = "local_melimucourse_assign_get_submissions == "
							+ serviceURL;
					SyncEventManager.getSyncEventManagerInstance().
					fireEventWorkerSucceed(this);

				} else if (dto.getStatus().trim()
						.equals("success")) {
					// Success counts only when both checksums are present and equal. A missing
					// local checksum fails, and a null server checksum never equals a non-null
					// local one.
					if (dto.getServerDataLocalChecksum() != null) {
						if (dto.getServerDataLocalChecksum().equals(
								dto.getServerchecksum())) {
							SyncEventManager.getSyncEventManagerInstance().
							fireEventWorkerSucceed(this);
						} 
						else {
							SyncEventManager.getSyncEventManagerInstance().
							fireEventWorkerFailed(this);


						}
					} else {
						SyncEventManager.getSyncEventManagerInstance().
						fireEventWorkerFailed(this);


					}

				} else {
					SyncEventManager.getSyncEventManagerInstance().
					fireEventWorkerFailed(this);
				}
			} else {
				SyncEventManager.getSyncEventManagerInstance().
				fireEventWorkerFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().
			fireEventWorkerFailed(this);
		}
	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	@Override
	protected void createRequestParams() {
		// getEntityDTO must hold a GetTeacherAttendanceDetailDto or the cast throws. The inherited
		// dataString must also be set, because it is dereferenced for the data query value.
		GetTeacherAttendanceDetailDto entityDTO=(GetTeacherAttendanceDetailDto)getEntityDTO();
		Map<String, String> nameValuePairs = new HashMap<String, String>();
		nameValuePairs.put("wsfunction", "");
		nameValuePairs.put("userid", lgnDTO.getUserid());
		nameValuePairs.put("courseid",entityDTO.getCourseid());
		nameValuePairs.put("teacherid", entityDTO.getTeacher_user_id());
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php" + "?wstoken="
				+ ApplicationUtil.accessToken + "&moodlewsrestformat="
				+ "json" + "&wsfunction=" + "" + "&"
				+ "localdevicetoken" + "="
				+ lgnDTO.getLocalDeviceToken() + "&data="
				+ dataString.toString());

		setInputParameters(nameValuePairs);
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setServiceResponse(Object serviceResponse) {

	}

}
