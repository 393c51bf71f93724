/*
 * Fetches university label details in two passes through processCommand. On the first pass
 * responseObj is null, so it sends the request and fires network-succeeded or network-failed. A
 * later pass, once a response is held, parses it and saves it through UniversityEntity, firing
 * worker-succeeded or worker-failed by the save result. createRequestParams must have set input
 * parameters first. When they are empty, it fires worker-succeeded and internal-network-succeeded
 * without any request.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.UniversityDetailMainDTO;
import com.talbevel.app.entities.UniversityEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetUniversityLabelService extends SyncBaseActivity implements	Runnable {

	private HTTPResponseDTO responseObj = null;
	ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();
	private String checksumValue = "0";

	public GetUniversityLabelService() {
		entityClassName = GetStudentResultDetailSyncService.class
				.getSimpleName();
		serviceName = ApplicationConstantBase.CONFERENCE_ALL_DETAIL;
		setISUIThread(true);
		initializeLogger();
	}

	@Override
	public void setServiceResponse(Object serviceResponse) {
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	@Override
	public void setException(Exception exceptionMessage) {
	}

    @Override
    protected void createRequestParams() {
        printLog.d("forum list detail", "data check forum list is--> "+dataString);
		Map<String, String> params = new HashMap<String, String>();
		// The same constant serves as the service name, the wsfunction value and the URL suffix.
		params.put("wsfunction", ApplicationConstantBase.CONFERENCE_ALL_DETAIL);

		String getUrl = ApplicationConstantBase.SERVICE_URL+ApplicationConstantBase.CONFERENCE_ALL_DETAIL;

		setServiceURL(getUrl);

		setInputParameters(params);

	}

	@Override
	public void run() {
		processCommand();
	}

	protected void processCommand() {

		try {
			// A held response means the fetch already happened, so this pass only parses and
			// stores it.
			if (responseObj != null) {
				getUniversityLabelDetails();
			} else {
				if (getInputParameters() != null
						&& !getInputParameters().equals("")) {

					responseObj = getResponseFromServer();

					if (responseObj == null) {
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventNetworkFailed(this);
					} else {
						networkSuccessMessage = serviceName + "=="
								+ serviceURL;
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventNetworkSucceed(this);
					}

				} else {
					// An empty parameter set is treated as nothing to sync, so both success events
					// fire without a request.
					networkSuccessMessage = serviceName + "=="
							+ serviceURL;
					SyncEventManager syncEventManager = SyncEventManager
							.getSyncEventManagerInstance();
					syncEventManager.fireEventWorkerSucceed(this);
					syncEventManager.fireEventInternalNetworkSucceed(this);
				}
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}

	private void getUniversityLabelDetails() {
	
		try {
			UniversityDetailMainDTO unvDTO;
			if (responseObj != null) {
				unvDTO = JSONFactory.getInstance().parseUserUniversityDataLabelMenu(responseObj,
						getContext());

				if (unvDTO.getStatus().trim().equals("success")) {
					UniversityEntity unvEntity=new UniversityEntity(context);
					// The save result alone decides between worker-succeeded and worker-failed.
					if(unvEntity.saveUniDetails(unvDTO.getUserDTO()))
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
					else
						SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
				}
			} else {
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}
		} catch (Exception e) {
			// Parse or save exceptions are recorded and reported as worker failures.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(
					this);
		}

	}

}
