/*
 * Sends the device's activation details to the server. createRequestParams builds a parameter map
 * and a query URL from a LoginDTO, plus a data string built from the locally stored enrolled
 * courses. processCommand fetches the response through the base class. It then reports an internal
 * network success or failure to SyncEventManager, with a message made of the service constant
 * followed by the stored URL.
 */
package com.talbevel.app.sync.sendingservices;

import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.sync.syncmanager.LoginDetailSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncNetworkBaseActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SendDeviceActivationService extends SyncNetworkBaseActivity implements  Runnable
{

    private LoginDTO loginTotalDTO;

    public SendDeviceActivationService()
    {

        // Registers under LoginDetailSyncService's simple name rather than this class's own, so
        // anything keyed on entityClassName sees this job under that name.
        entityClassName			=	LoginDetailSyncService.class.getSimpleName();
        serviceName				=	ApplicationConstantBase.DEVICE_UTILITY_ACTIVATION_DETAILS;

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

            // A null response is treated as a network failure; any non-null response counts as
            // success without its content being read here.
            Object response = getResponseFromServer();

            if(response != null)
            {
                networkSuccessMessage = ApplicationConstantBase.DEVICE_UTILITY_ACTIVATION_DETAILS + serviceURL;
                // setServiceResponse ignores its argument and only fires the internal success
                // event, so the value passed here does not affect what is reported.
                setServiceResponse(loginTotalDTO);
            }
            else
            {

                networkFailedMessage = ApplicationConstantBase.DEVICE_UTILITY_ACTIVATION_DETAILS + serviceURL;
                SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(this);
            }
        }
        catch(Exception e)
        {
            // There was a fatal error that may occur like no network is available etc.
            exceptionMessage				=	e;
            // Any exception, including one from getResponseFromServer, is kept in exceptionMessage
            // and reported as the same internal failure as a null response; the failure message is
            // assigned after the event is fired.
            SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(this);
            networkFailedMessage = ApplicationConstantBase.DEVICE_UTILITY_ACTIVATION_DETAILS + serviceURL;
            return;
        }
    }

    @Override
    protected void createRequestParams()
    {

        // The entity DTO must be a LoginDTO, otherwise this cast throws ClassCastException.
        LoginDTO devicaActivationDto = (LoginDTO) getEntityDTO();

        // Computed once so the map and the URL carry the same string; the call also appends to the
        // inherited dataString field.
        String  datastring = dataString();

        Map<String,String> parameters = new HashMap();
        parameters.put("wsfunction", ApplicationConstantBase.DEVICE_UTILITY_ACTIVATION_DETAILS);
        parameters.put("datastring", datastring);
        parameters.put("localdevicetoken", devicaActivationDto.getLocalDeviceToken());
        parameters.put("timestamp", "" + devicaActivationDto.getTimeStamp());

        // The URL repeats the map values as query parameters and adds the access token and the
        // json response format; values are concatenated as they are, without URL encoding.
        setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=" + ApplicationConstantBase.DEVICE_UTILITY_ACTIVATION_DETAILS + "&wstoken=" +  ApplicationUtil.accessToken + "&datastring=" + datastring + "&timestamp=" + devicaActivationDto.getTimeStamp() + "&localdevicetoken=" +devicaActivationDto.getLocalDeviceToken() + "&moodlewsrestformat=json");
        setInputParameters(parameters);

    }

    // Builds "entityId|||IMEI|||courses" entries, comma separated, in the inherited dataString field
    private String dataString()
    {
        String updatedUtilityActivationCouserDetails="";
        String deviceIMEI=ApplicationUtil.fetchDeviceIMEI(context);;
        ArrayList<ArrayList<String>> utilityActivationCoureList =null;
        // Reads the enrolled_courses column of every user_setting row with no filter; the first
        // entry of each row is that column.
        utilityActivationCoureList =ApplicationUtil.getInstance().uploadListFromDB("user_setting",new String[]{"enrolled_courses"},null,context);

        if(utilityActivationCoureList!=null&& utilityActivationCoureList.size()>0)
        {
            System.out.println("updated utility activty course list is not  blank--->"+utilityActivationCoureList.size());

            for(int courseCounts=0;courseCounts<utilityActivationCoureList.size();courseCounts++)
            {
                String enrolledCourseId=utilityActivationCoureList.get(courseCounts).get(0);
                System.out.println("updated utility activty updatede enrolledCourseId is--->"+enrolledCourseId);

                // Strips one trailing comma and then one trailing ',1': '5,1,' becomes '5,1' and
                // then '5', and '3,4,' becomes '3,4'; a value with no trailing comma is used
                // unchanged.
                if(enrolledCourseId.endsWith(","))
                {
                    updatedUtilityActivationCouserDetails=enrolledCourseId.substring(0,enrolledCourseId.lastIndexOf(",")).trim();

                    if(updatedUtilityActivationCouserDetails.endsWith(",1"))
                    {
                        updatedUtilityActivationCouserDetails=updatedUtilityActivationCouserDetails.substring(0,updatedUtilityActivationCouserDetails.lastIndexOf(",1")).trim();
                    }
                    System.out.println("updated utility activty updatede course id last one is saved -->"+updatedUtilityActivationCouserDetails);
                }
                else
                {
                    updatedUtilityActivationCouserDetails=enrolledCourseId;
                }

                // Appends to the inherited field rather than to a local, so a second call keeps
                // the earlier entries; with entityId 7, IMEI X and rows '5,1,' and '8', the loop
                // leaves '7|||X|||5,7|||X|||8,'.
                dataString=dataString+getEntityId()+"|||"+deviceIMEI+"|||"+updatedUtilityActivationCouserDetails+",";
            }
            // Drops the final separator comma; when there are no rows the whole block is skipped
            // and the field is returned as it was.
            if(dataString!=null&&dataString.length()>1)
                dataString=dataString.substring(0,dataString.length()-1);
            System.out.println("updated utility activty dataString is===> "+dataString);
        }
        return dataString;

    }

    public Object getServiceResponse()
    {
        return loginTotalDTO;
    }

    @Override
    public void setEntityID(String entityID) {

        this.entityId = entityID;
    }

    @Override
    public void setServiceURL(String url) {

        // Stores a leading space so that the success and failure messages read as the service
        // constant, then a space, then the URL.
        this.serviceURL = " " + url;

    }

    @Override
    public void setException(Exception e) {

        this.exceptionMessage = e;
    }

    @Override
    public void setServiceResponse(Object response)
    {
        // The argument is ignored and only the success event is fired; callers read the result
        // through getServiceResponse.
        SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkSucceed(this);

    }
}
