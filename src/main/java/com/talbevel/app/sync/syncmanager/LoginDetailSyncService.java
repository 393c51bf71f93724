/*
 * Fetches site information for the logged-in user from the server's REST endpoint and reports the
 * outcome on SyncEventManager's internal-network channel. createRequestParams sets the parameters
 * and URL, and run calls processCommand. processCommand gets the response through the base class,
 * parses it with JSONFactory into a LoginDTO and holds it for getServiceResponse before firing
 * internal-network succeed. A null response or any exception fires internal-network failed.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

public class LoginDetailSyncService extends SyncNetworkBaseActivity implements Runnable, INetworkService {
    /**
     * Parsed site info, assigned in processCommand before the success event fires, so a listener
     * calling getServiceResponse sees it.
     */
    private LoginDTO loginTotalDTO;

    public LoginDetailSyncService() {
        entityClassName = LoginDetailSyncService.class.getSimpleName();
        serviceName = "talbevel_webservice_get_siteinfo";
    }

    @Override
    public void run() {
        processCommand();
    }

    protected void processCommand() {
        HTTPResponseDTO responseDTO;
        try {
            responseDTO = getResponseFromServer();
            if (responseDTO != null) {
                networkSuccessMessage = "talbevel_webservice_get_siteinfo" + serviceURL;
                loginTotalDTO = JSONFactory.getInstance().parseCourseSiteInfoResponse(responseDTO);
                setServiceResponse(loginTotalDTO);
            } else {
                networkFailedMessage = "talbevel_webservice_get_siteinfo" + serviceURL;
                SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(this);
            }

        } catch (Exception e1) {
            // The exception is stored before the failure event, so a listener reading
            // getException, such as LogManager when it captures a stack trace, can record it.
            exceptionMessage = e1;
            SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(this);
            networkFailedMessage = "talbevel_webservice_get_siteinfo" + serviceURL;
        }
    }

    @Override
    protected void createRequestParams() {
        Map<String, String> inputParameters = new HashMap<String, String>();
        inputParameters.put("wsfunction", "talbevel_webservice_get_siteinfo");
        // When checkApplicationDifferenceKey returns 3, the parameter map sends appName parent;
        // otherwise it sends the configured app name.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
            inputParameters.put("appName", "parent");
        } else {
            inputParameters.put("appName", ApplicationConstant.APP_NAME);
        }
        setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?" + "wstoken=" + ApplicationUtil.accessToken + "&moodlewsrestformat=json&wsfunction=" + "talbevel_webservice_get_siteinfo" + "&appName=" + ApplicationConstant.APP_NAME);

        setInputParameters(inputParameters);
    }

    @Override
    public Object getServiceResponse() {
        return loginTotalDTO;
    }

    @Override
    public void setEntityID(String entityId) {
        this.entityId = entityId;
    }

    @Override
    public void setServiceURL(String serviceURL) {
        // The stored URL starts with a space, so appending it to the service name, as
        // processCommand's messages do, gives the function name, a space, then the URL.
        this.serviceURL = " " + serviceURL;
    }

    @Override
    public void setException(Exception exception) {
        this.exceptionMessage = exception;
    }

    @Override
    public void setServiceResponse(Object serviceResponse) {
        // Ignores its argument, since the response is already held in loginTotalDTO; this only
        // announces success.
        SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkSucceed(this);
    }
}
