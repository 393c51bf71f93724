/*
 * Sends a created or updated concept to the server's REST endpoint and writes the result back into
 * the local blocks, activities and quiz tables. createRequestParams reads a BlockListArrDTO entity
 * and sets both a parameter map and a full query-string URL. run calls processCommand. While no
 * reply is held, processCommand fetches one with getResponseFromServer and fires network success
 * or failure. Once responseObj is set, a later run parses it as a JSON array and updates the
 * database element by element. For each element accepted with status "1" it fires a refresh-id
 * event with the returned server id and a worker-success event, and each rejected element fires a
 * worker failure.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;

import com.talbevel.app.bean.BlockListArrDTO;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.SendingSyncStatusListDto;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class AddConceptSyncService extends SyncBaseActivity implements Runnable {

    private Object responseObj = null;
    ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();

    public AddConceptSyncService() {
        entityClassName = AddConceptSyncService.class.getSimpleName();
        serviceName = ApplicationConstantBase.ADD_CONCEPT_SERVICE;
        initializeLogger();
        setIsPrior(true);
    }

    @Override
    public void run() {
        processCommand();
    }

    protected void processCommand() {
        try {
            if (responseObj != null) {
                // response already received: apply it to the local database
                updateConceptStatus();
            } else {
                // no response yet: send the add concept request to the server
                if (getInputParameters() != null && !getInputParameters().equals("")) {
                    // The reply is kept in responseObj, so the next run applies it instead of
                    // sending again.
                    responseObj = getResponseFromServer();

                    // A null reply fires only a network failure and leaves responseObj null, so a
                    // later run sends again.
                    if (responseObj == null) {
                        SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);

                    } else {
                        networkSuccessMessage = serviceName + "==" + serviceURL;
                        SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
                    }
                } else {
                    networkSuccessMessage = serviceName + "==" + serviceURL;
                    SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
                }
            }
        } catch (Exception e) {
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
        }
    }

    private void updateConceptStatus() {

        try {

            if (responseObj != null) {

                // The held reply must be an HTTPResponseDTO whose body is JSON array text, for
                // example [{"status":"1","conceptID":"42"}].
                HTTPResponseDTO httpResponseDTO = (HTTPResponseDTO) responseObj;
                String response = httpResponseDTO.getServiceResponse();
                MLog.info("add concept service response ---------> "
                        + response);
                JSONArray jsonarray = new JSONArray(response);
                // Each array element is handled on its own, so a two-element reply fires two
                // worker events, one per element.
                for (int i = 0; i < jsonarray.length(); i++) {
                    if (jsonarray.getJSONObject(i).getString("status")
                            .equals("1")) {
                        // Any module type other than "updateConcept" (case ignored) takes the add
                        // path; moduleType must be non-null here, or the call throws and the catch
                        // fires a worker failure.
                        if (!moduleType
                                .equalsIgnoreCase("updateConcept")) {
                            printLog.d("course finder high ",
                                    "add concept send successfully to server");
                            ContentValues cv = new ContentValues();
                            // Overwrites block_server_id with the returned conceptID on the row
                            // matched by the entity id and sets is_sync to 1; for example, with
                            // entity id "L7" and conceptID "42", the row keyed "L7" becomes "42".
                            cv.put("block_server_id",
                                    jsonarray.getJSONObject(i).getString(
                                            "conceptID"));
                            cv.put("is_sync", "1");
                            ApplicationUtil.getInstance().updateDataInDB(
                                    "blocks", cv, context,
                                    "block_server_id='"
                                            + getEntityId() + "'", null);
                            ContentValues cv_activity = new ContentValues();
                            cv_activity.put(
                                    "block_id",
                                    jsonarray.getJSONObject(i).getString(
                                            "conceptID"));

                            ContentValues cv_quiz = new ContentValues();
                            cv_quiz.put("block_id",
                                    jsonarray.getJSONObject(i).getString(
                                            "conceptID"));

                            // Activities and quiz rows whose block_id still equals the entity id
                            // are moved to the new conceptID; without this step they would stay
                            // keyed by the old id after the block changed.
                            ApplicationUtil.getInstance().updateDataInDB(
                                    "activities", cv_activity,
                                    context, "block_id='"
                                            + entityId + "'", null);
                            ApplicationUtil.getInstance().updateDataInDB(
                                    "quiz", cv_quiz, context,
                                    "block_id='" + entityId + "'",
                                    null);
                        }

                        else {
                            // For "updateConcept" the block keeps its id and only edit_or_delete
                            // is reset to "N".
                            ContentValues cv = new ContentValues();
                            cv.put("edit_or_delete", "N");
                            ApplicationUtil.getInstance().updateDataInDB(
                                    "blocks", cv, context,
                                    "block_server_id='"
                                            + getEntityId() + "'", null);
                        }

                        /* notify event manager about the status success */

                        SyncEventManager eventManager = SyncEventManager
                                .getSyncEventManagerInstance();
                        // Tells listeners to replace the entity id with the returned conceptID
                        // under the key conceptServerId; this also runs for updates, and a missing
                        // conceptID throws into the catch.
                        eventManager.fireEventRefreshID(jsonarray
                                        .getJSONObject(i).getString("conceptID"),
                                "conceptServerId",
                                entityId);

                        eventManager.fireEventWorkerSucceed(this);
                    } else {
                        // A status other than "1" fires a worker failure for that element, and the
                        // loop goes on to the next one.
                        SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
                    }
                }

            } else {
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
            }

        } catch (Exception e) {
            // A JSON, cast or database error stops handling of any remaining elements and reports
            // a worker failure.
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
        }

    }

    @Override
    protected void createRequestParams() {

        // items already in the sending list are not sent again
        boolean isAvailableInSyncList = false;
        // The shared sending list is checked under the key "addConcept"; when that list is null
        // nothing counts as queued.
        SendingSyncStatusListDto sendingSynclistStatusDto = SendingSyncStatusListDto.getSendingSyncListStatusDtoInstance();
        if (sendingSynclistStatusDto.getSendingSyncStatusList() != null)
            isAvailableInSyncList = sendingSynclistStatusDto.getSendingElementInList("addConcept", getEntityId());

        MLog.warn("add concept sync entity" + getEntityId() + isAvailableInSyncList);


        if (!isAvailableInSyncList) {
            try {

                BlockListArrDTO dto = (BlockListArrDTO) getEntityDTO();
                // The same values go both into this map and into the URL query string built below.
                Map<String, String> httpParams = new HashMap<String, String>();
                httpParams.put("wsfunction",
                        ApplicationConstantBase.ADD_CONCEPT_SERVICE);
                httpParams.put("courseid", dto.getBlockCourseId());
                httpParams.put("topicid", dto.getBlocktopicId());
                httpParams.put("conceptname", dto.getBlockName());
                httpParams.put("conceptsummary", dto.getBlockSummary());
                // The boolean forum check is sent as "1" or "0".
                String forumdiscussioncheck = "0";
                if (dto.isBlockForumCheck())
                    forumdiscussioncheck = "1";
                httpParams.put("forum_discussion_check",
                        forumdiscussioncheck);
                httpParams.put("concept_local_id",
                        dto.getBlockLocalId());
                httpParams.put("conceptid",
                        dto.getBlockId());
                httpParams.put("localdevicetoken",
                        lgnDTO.getLocalDeviceToken());
                httpParams.put("timestamp",
                        lgnDTO.getTimeStamp() + "");
                httpParams.put("choice", dto.getActionChoice());

                // Only the concept name and summary are URL-encoded; a null summary makes encode
                // throw, and the catch only logs, so neither the URL nor the parameters are set.
                String url = ApplicationConstantBase.SERVICE_URL
                        + "/webservice/rest/server.php?wstoken="
                        + ApplicationUtil.accessToken
                        + "&moodlewsrestformat=json&wsfunction="
                        + ApplicationConstantBase.ADD_CONCEPT_SERVICE
                        + "&localdevicetoken="
                        + lgnDTO.getLocalDeviceToken() + "&forum_discussion_check=" + forumdiscussioncheck
                        + "&timestamp=" + lgnDTO.getTimeStamp()
                        + "&courseid=" + dto.getBlockCourseId() + "&conceptname="
                        + URLEncoder.encode(String.valueOf(dto.getBlockName()), "UTF-8")
                        + "&conceptsummary="
                        + URLEncoder.encode(dto.getBlockSummary(), "UTF-8")
                        + "&&concept_local_id=" + dto.getBlockLocalId() + "&topicid=" + dto.getBlocktopicId()
                        + "&conceptid=" + dto.getBlockId()
                        + "&choice=" + dto.getActionChoice();

                // The logged copy of the URL shows "***" in place of the access token.
                MLog.info("add concept url" + ApplicationConstantBase.SERVICE_URL
                        + "/webservice/rest/server.php?wstoken="
                        + "***"
                        + "&moodlewsrestformat=json&wsfunction="
                        + ApplicationConstantBase.ADD_CONCEPT_SERVICE
                        + "&localdevicetoken="
                        + lgnDTO.getLocalDeviceToken() + "&forum_discussion_check=" + forumdiscussioncheck
                        + "&timestamp=" + lgnDTO.getTimeStamp()
                        + "&courseid=" + dto.getBlockCourseId() + "&conceptname="
                        + URLEncoder.encode(String.valueOf(dto.getBlockName()), "UTF-8")
                        + "&conceptsummary="
                        + URLEncoder.encode(dto.getBlockSummary(), "UTF-8")
                        + "&&concept_local_id=" + dto.getBlockLocalId() + "&topicid=" + dto.getBlocktopicId()
                        + "&conceptid=" + dto.getBlockId()
                        + "&choice=" + dto.getActionChoice());


                // The URL and the map are set only when the whole build succeeds; processCommand
                // sends only when the parameter map is non-null.
                setServiceURL(url);
                setInputParameters(httpParams);
            } catch (Exception e) {
                // Errors here are only logged and no sync event fires; processCommand then finds
                // no parameter map from this build.
                ApplicationUtil.loggerInfo(e);
            }
        }
    }

    @Override
    public void setISUIThread(boolean status) {
    }

    @Override
    public void setServiceURL(String url) {
        serviceURL = url;
    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    @Override
    public void setServiceResponse(Object object) {
    }

    @Override
    public void setException(Exception exception) {
    }


}
