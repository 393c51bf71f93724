/*
 * Downloads the user's assignment marks and saves them when the server's checksum differs from the
 * one stored for this service. createRequestParams reads the stored checksum from checksum_users,
 * keeps it on lgnDTO, and sends it in both the parameter map and the URL. The first processCommand
 * call fetches the reply into responseObj, and a later call parses it in getAssignmentMarks.
 * getAssignmentMarks compares against the checksum that createRequestParams left on lgnDTO, so the
 * request must be built before the reply is processed. Outcomes are reported as SyncEventManager
 * events.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.AssignmentMarkListDTO;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AssignmentMarksSyncService extends SyncBaseActivity implements Runnable {

    /**
     * Null until the first processCommand pass stores the server reply; once it is set, the next
     * pass parses instead of fetching.
     */
    private Object responseObj = null;
    ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();
    /**
     * Handed to saveAssignmentMarks next to the server checksum. Nothing in this class assigns it,
     * so it stays "0".
     */
    private String checksumValue = "0";

    public AssignmentMarksSyncService() {
        entityClassName = AssignmentMarksSyncService.class.getSimpleName();
        serviceName = ApplicationConstantBase.GET_ALL_ASSIGNMENT_MARKS_DETAIL;
        initializeLogger();
    }

    @Override
    public void run() {
        processCommand();
    }

    protected void processCommand() {

        try {

            if (responseObj != null) {
                getAssignmentMarks();
            } else {
                // This fetch runs without checking the input parameters. A null reply fires a
                // network failure; otherwise the reply is kept for the next pass.
                responseObj = getResponseFromServer();
                if (responseObj == null)
                    SyncEventManager.getSyncEventManagerInstance()
                            .fireEventNetworkFailed(this);
                else
                    SyncEventManager.getSyncEventManagerInstance()
                            .fireEventNetworkSucceed(this);
            }
        } catch (Exception exception) {
            exceptionMessage = exception;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance()
                    .fireEventNetworkFailed(this);
        }
    }

    @Override
    protected void createRequestParams() {
        // The lookup takes the service name from a string resource. With several rows the last
        // checksum wins, and with none the checksum stays "0".
        final ArrayList<ArrayList<String>> checksumList = ApplicationUtil.getInstance().uploadListFromDB("checksum_users", new String[]{"checksum_value"},
                "user_id='" + ApplicationUtil.userId + "' and service_name='" + context.getString(R.string.GET_ALL_ASSIGNMENT_MARKS_DETAIL) + "'", context);
        String checksum = "0";
        if (checksumList != null && !checksumList.isEmpty()) {
            for (int i = 0; i < checksumList.size(); i++) {
                checksum = checksumList.get(i).get(0);

                printLog.d("course content sync ", "get assignment marks details checksumvalue is---->" + checksum);
            }
        } else {
            printLog.d("course content sync ", "get assignment marks details checksum value is in else---->");
        }
        // Stored on lgnDTO so that the URL below and the comparison in getAssignmentMarks read the
        // same value.
        lgnDTO.setChecksumDetails(checksum);

        Map<String, String> map = new HashMap<String, String>();
        map.put("wsfunction", ApplicationConstantBase.GET_ALL_ASSIGNMENT_MARKS_DETAIL);
        map.put("userID", lgnDTO.getUserid());
        map.put("wsmelimuserviceversion", "v3");
        map.put("checksum", checksum);
        map.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
        map.put("timestamp", lgnDTO.getTimeStamp() + "");

        setServiceURL(ApplicationConstantBase.SERVICE_URL
                + "/webservice/rest/server.php?wsfunction=" + context.getString(R.string.GET_ALL_ASSIGNMENT_MARKS_DETAIL)
                + "&wstoken=" + ApplicationUtil.accessToken
                + "&wsmelimuserviceversion=v3&userID=" + ApplicationUtil.userId + "&checksum="
                + lgnDTO.getChecksumDetails() + "&timestamp="
                + lgnDTO.getTimeStamp() + "&localdevicetoken="
                + lgnDTO.getLocalDeviceToken() + "&moodlewsrestformat=json");

        setInputParameters(map);

    }

    public void getAssignmentMarks() {

        try {

            // A null result or a null status throws at the next line, and the catch reports it as
            // a worker failure.
            AssignmentMarkListDTO assignmentMarkDTOList = JSONFactory
                    .getInstance().parseAssignmentMarks((HTTPResponseDTO) responseObj, getContext());
            // "datablank" means the server has nothing to send; it counts as success with nothing
            // saved.
            if (assignmentMarkDTOList.getStatus().trim().equals("datablank")) {
                printLog.d("topic completion", "server data is blank");
                networkSuccessMessage = ApplicationConstantBase.GET_ALL_ASSIGNMENT_MARKS_DETAIL + " == " + serviceURL;
                SyncEventManager.getSyncEventManagerInstance()
                        .fireEventWorkerSucceed(this);
            } else if ((assignmentMarkDTOList.getStatus().trim().equals("success")) && (assignmentMarkDTOList.getServerDataLocalChecksum() != null)
                    && (assignmentMarkDTOList.getServerDataLocalChecksum().equals(assignmentMarkDTOList.getServerChecksum()))) {
                // When the checksums match but the data list is empty, there is nothing to store
                // and the worker succeeds; a null list goes on to the save branch.
                if (assignmentMarkDTOList.getData() != null && assignmentMarkDTOList.getData().isEmpty()) {
                    printLog.d("course content sync ", "get assignment marks service result is blank no data available");
                    SyncEventManager.getSyncEventManagerInstance()
                            .fireEventWorkerSucceed(this);
                } else {
                    if ((assignmentMarkDTOList.getStatus().trim().equals("success")) && (assignmentMarkDTOList.getServerDataLocalChecksum() != null)
                            && (assignmentMarkDTOList.getServerDataLocalChecksum().equals(assignmentMarkDTOList.getServerChecksum()))) {
                        printLog.d("course content sync ", "get assignment marks there is same saved checksum is----> " + assignmentMarkDTOList.getServerChecksum() + "serverchecksum is--->" + assignmentMarkDTOList.getServerDataLocalChecksum() + "status is--->" + assignmentMarkDTOList.getStatus());
                        // Example: the sent checksum is "0" on a first sync and the server returns
                        // "a1", so the marks are saved and "a1" is handed to saveAssignmentMarks.
                        // A later reply carrying the sent checksum skips the save.
                        if (!lgnDTO.getChecksumDetails().trim().equals(assignmentMarkDTOList.getServerChecksum())) {
                            DBAdapter.getDBAdapterInstance(context)
                                    .saveAssignmentMarks(assignmentMarkDTOList, assignmentMarkDTOList.getServerChecksum(),
                                            checksumValue, context, ApplicationConstantBase.isRegularSyc);
                        } else {
                            printLog.d("course content sync ", "get assignment marks checksum are macthed no need to hit webservice");
                        }
                        // Success is fired whether the save ran or was skipped.
                        SyncEventManager.getSyncEventManagerInstance()
                                .fireEventWorkerSucceed(this);
                    } else {
                        SyncEventManager.getSyncEventManagerInstance()
                                .fireEventWorkerFailed(this);
                    }

                }
            } else {
                // Any other status, or local and server checksums that are missing or unequal,
                // fails the worker without saving.
                SyncEventManager.getSyncEventManagerInstance()
                        .fireEventWorkerFailed(this);
            }
        } catch (Exception exception) {

            exceptionMessage = exception;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance()
                    .fireEventWorkerFailed(this);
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
    public Object getServiceResponse() {
        // Marks are held in responseObj, so this returns null, and the setters below ignore their
        // input.
        return null;
    }

    @Override
    public void setEntityID(String entityID) {

    }

    @Override
    public void setServiceResponse(Object serviceResponse) {

    }

}
