/*
 * Downloads the list of universities. createRequestParams reads client_received from the entity
 * DTO and picks one of three service URLs from the application difference key and bundle checks.
 * processCommand then fetches the response and parses it through JSONFactory.parseResponse. It
 * hands the result to setServiceResponse, which stores it and fires worker-succeeded. A null
 * response or any exception fires worker-failed instead.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.UniversityArrayListDTO;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetUniversityListService extends SyncBaseActivity implements
		Runnable {

	private HTTPResponseDTO responseObj = null;
	ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();
	private String checksumValue = "0";

	public GetUniversityListService() {
		entityClassName = GetCommunityListService.class.getSimpleName();
		serviceName = "/get_universities.php?pw=YOUR_PASSWORD";
		setISUIThread(true);
		initializeLogger();
	}


    @Override
    protected void createRequestParams() {
        // The cast throws if the entity DTO set on this service is not a UniversityArrayListDTO,
        // so callers must supply that type.
        UniversityArrayListDTO unvDTO = (UniversityArrayListDTO) getEntityDTO();
        printLog.d("communi", "data check forum list is--> "+dataString);
        Map<String, String> params = new HashMap<String, String>();
        params.put("wsfunction", "/get_universities.php?pw=PASSWORD_PLACEHOLDER");
        params.put("client_received", String.valueOf(unvDTO.getClient_recieved()));
        // Keys 3, 4 and 5 consult the bundle: bundles 2 and 3 get the URL with the application
        // parameter, other bundles the one with a university short name. Any other key uses the
        // plain URL.
        if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3|| ApplicationUtil.checkApplicationDifferenceKey(context) == 4 || ApplicationUtil.checkApplicationDifferenceKey(context) == 5){
            if(ApplicationUtil.checkApplicationBundle(context) == 2 || ApplicationUtil.checkApplicationBundle(context) == 3){
                setServiceURL("https://lms-central.example/get_universities.php?pw=PASSWORD_PLACEHOLDER&application=live");
            }else{
                setServiceURL("https://lms-central.example/get_universities.php?pw=PASSWORD_PLACEHOLDER&university_shortname=mavricks");
            }
        }else{
            setServiceURL("https://lms-central.example/get_universities.php?pw=PASSWORD_PLACEHOLDER");
        }

        setInputParameters(params);
    }

	@Override
	public void setServiceResponse(Object serviceResponse) {
		// The response is stored before the event fires, so listeners handling worker-succeeded
		// can read it through getServiceResponse.
		this.serviceResponse = serviceResponse;
		SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
	}

	@Override
	public Object getServiceResponse() {
		return serviceResponse;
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
	public void run() {
		processCommand();
	}

	protected void processCommand() {
		try {
			// Unlike the label service, this fetches and parses in a single pass, with no
			// stored-response check.
			responseObj = getResponseFromServer();
			if (responseObj != null) {

				networkSuccessMessage = "/get_universities.php?pw=PASSWORD_PLACEHOLDER" + serviceURL;
                setServiceResponse(JSONFactory.getInstance()
						.parseResponse(responseObj, context));
			} else {
				networkFailedMessage = "/get_universities.php?pw=PASSWORD_PLACEHOLDER" + serviceURL;
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			networkFailedMessage = "/get_universities.php?pw=PASSWORD_PLACEHOLDER" + serviceURL;
		}
	}

}
