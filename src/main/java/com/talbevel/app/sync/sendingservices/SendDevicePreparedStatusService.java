/*
 * Reports a user's device prepared status to the server and keeps the parsed reply.
 * createRequestParams builds the parameter map and the query URL from a LoginDTO. processCommand
 * fetches the response, parses it with JSONFactory into serviceStatus and fires an internal
 * success event. A null response or an exception fires an internal failure event instead, and
 * getServiceResponse stays null until a parse succeeds.
 */
package com.talbevel.app.sync.sendingservices;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncNetworkBaseActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

public class SendDevicePreparedStatusService extends SyncNetworkBaseActivity implements Runnable,INetworkService
{
    private String serviceStatus;

    public SendDevicePreparedStatusService()
    {

        entityClassName			=	SendDevicePreparedStatusService.class.getSimpleName();
        serviceName				=	ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS;

        setIsPrior(true);
    }

    public void run()
    {

        processCommand();
    }

    protected void processCommand()
    {

        try
        {
            HTTPResponseDTO response = getResponseFromServer();

            if(response != null)
            {
                networkSuccessMessage = ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS + serviceURL;
                // The status is stored before setServiceResponse fires the success event, so
                // listeners that call getServiceResponse see the parsed value.
                serviceStatus =JSONFactory.getInstance().parseDeviceStatusResponse(response);
                setServiceResponse(serviceStatus);
            }
            else
            {

                networkFailedMessage = ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS + serviceURL;
                SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(this);
            }
        }
        catch(Exception e)
        {
            // There was a fatal error that may occur like no network is available etc.
            exceptionMessage				=	e;
            // Exceptions, including parse errors, are handled like a null response; the exception
            // is kept, and the failure message is set after the event fires.
            SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(this);
            networkFailedMessage = ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS + serviceURL;
            return;
        }
    }

    @Override
    protected void createRequestParams()
    {
        // The entity DTO must be a LoginDTO, otherwise this cast throws ClassCastException.
        LoginDTO deviceStatusDto = (LoginDTO) getEntityDTO();

        Map parameters = new HashMap<>();

        parameters.put("wsfunction", ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS);
        parameters.put("userid", deviceStatusDto.getUserid());
        // The entity time goes into the map as modifiedtime and into the URL as timemodified; both
        // take their value from getEntityTime().
        parameters.put("modifiedtime", getEntityTime());
        parameters.put("device_prepared_final_status", deviceStatusDto.getDevicePreaparedStatus());
        parameters.put("localdevicetoken", deviceStatusDto.getLocalDeviceToken());
        parameters.put("timestamp", "" + deviceStatusDto.getTimeStamp());

        // The URL repeats the map values as query parameters and adds the access token and the
        // json response format, concatenated without URL encoding.
        setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wstoken=" + ApplicationUtil.accessToken + "&moodlewsrestformat=json" + "&wsfunction=" + ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS + "&userid=" + deviceStatusDto.getUserid() + "&device_prepared_final_status=" + deviceStatusDto.getDevicePreaparedStatus() + "&timemodified=" + getEntityTime() + "&localdevicetoken=" + deviceStatusDto.getLocalDeviceToken() + "&timestamp=" + deviceStatusDto.getTimeStamp());
        setInputParameters(parameters);
    }

    public Object getServiceResponse()
    {
        return serviceStatus;
    }

    @Override
    public void setEntityID(String entityID) {

        this.entityId = entityID;
    }

    @Override
    public void setServiceURL(String url) {

        // Stores a leading space so the status messages read as the service constant, then a
        // space, then the URL.
        this.serviceURL = " " + url;
    }

    @Override
    public void setException(Exception e) {

        this.exceptionMessage = e;
    }

    @Override
    public void setServiceResponse(Object response)
    {
        // The argument is ignored; only the success event is fired, and the parsed status is read
        // through getServiceResponse.
        SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkSucceed(this);
    }
}
