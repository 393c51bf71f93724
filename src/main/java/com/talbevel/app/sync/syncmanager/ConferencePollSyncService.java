/*
 * Fetches the conference polls of one course from the REST endpoint and mirrors them into the
 * local conference_poll and conference_poll_choices tables. createRequestParams must run first: it
 * takes the RegisterEnrollDTO from getEntityDTO and builds the URL from its course id, which is
 * also written into every stored row. Each run calls processCommand, which works in two stages
 * keyed on responseObj. While responseObj is null it fetches and fires a network success or
 * failure event. Once responseObj is set, a later run parses the reply with Gson, upserts the
 * polls and their choices inside one transaction through savePollDetails, and fires
 * internal-network and worker events.
 */
package com.talbevel.app.sync.syncmanager;

import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.talbevel.app.activitywallactivity.PollActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.bean.ConferencePollChoicesDTO;
import com.talbevel.app.bean.ConferencePollDTO;
import com.talbevel.app.bean.ConferencePollListDTO;
import com.talbevel.app.bean.ConferencePollListDataDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.RegisterEnrollDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class ConferencePollSyncService extends SyncBaseActivity implements Runnable {
    /**
     * Raw server reply; it stays null until the first successful fetch, and being non-null
     * switches processCommand to the parse-and-save stage.
     */
    private Object responseObj = null;
    ArrayList<String> topicIDList = new ArrayList<String>();
    /**
     * Assigned in createRequestParams; savePollDetails binds its course id as poll_event_id on
     * every insert and update, so it must be set before the parse stage runs.
     */
    RegisterEnrollDTO registerEnrollDTO = null;


    public ConferencePollSyncService() {
        entityClassName = ConferencePollSyncService.class.getSimpleName();
        serviceName = "local_melimucourse_confrence_pooling";
        SyncEventManager.getSyncEventManagerInstance();
        initializeLogger();
    }


    @Override
    protected void createRequestParams() {
        // Assumes the entity DTO set on this service is a RegisterEnrollDTO; any other type throws
        // ClassCastException here.
        registerEnrollDTO = (RegisterEnrollDTO) getEntityDTO();
        printLog.d("forum list detail", "data check forum list is--> " + dataString);


        Map<String, String> inputParameter = new HashMap<String, String>();
        inputParameter.put("wsfunction", "local_melimucourse_confrence_pooling");
        inputParameter.put("courseid", registerEnrollDTO.getCourseId());

        // The URL repeats the map's parameters and adds the access token and the JSON response
        // format.
        setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wstoken=" + ApplicationUtil.accessToken + "&moodlewsrestformat=json&wsfunction=local_melimucourse_confrence_pooling&courseid=" + registerEnrollDTO.getCourseId());
        setInputParameters(inputParameter);

    }

    @Override
    public void setServiceResponse(Object serviceResponse) {
        this.serviceResponse = serviceResponse;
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
    public void run() {
        processCommand();
    }

    protected void processCommand() {
        try {
            // Second stage: a reply from an earlier run is waiting to be parsed and stored.
            if (responseObj != null) {
                getPollDetail();
            } else if (getInputParameters() != null && !getInputParameters().equals("")) {
                responseObj = getResponseFromServer();
                if (responseObj != null) {
                    // The service name and URL are recorded in the message before the event fires,
                    // so listeners can read them.
                    networkSuccessMessage = serviceName + "==" + serviceURL;
                    SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
                } else {
                    SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
                }

            } else {
                networkSuccessMessage = serviceName + "==" + serviceURL;
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
            }
        } catch (Exception e) {
            // Any exception in either stage is reported as a network failure, with the exception
            // and the name plus URL kept for listeners.
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
        }
    }


    private void getPollDetail() {
        try {
            if (responseObj != null) {
                ConferencePollListDTO arr_pollTotalDTO[];
                Gson gson = new Gson();
                // The reply is parsed as a JSON array of ConferencePollListDTO, and only element 0
                // is read. An empty array throws and falls to the catch, which reports worker
                // failure.
                arr_pollTotalDTO = gson.fromJson(((HTTPResponseDTO) responseObj).getServiceResponse(), ConferencePollListDTO[].class);

                // Status "1", compared case-insensitively, is the only success value; any other
                // status fires internal-network and worker failure without touching the database.
                if (arr_pollTotalDTO[0].getStatus().equalsIgnoreCase("1")) {
                    ConferencePollListDataDTO pollChoiceTotalDTO = arr_pollTotalDTO[0].getData();

                    if (savePollDetails(pollChoiceTotalDTO)) {

                        // Element 0 is kept as the service response before the success events
                        // fire, so listeners can read it through getServiceResponse.
                        setServiceResponse(arr_pollTotalDTO[0]);
                        SyncEventManager syncEventManager = SyncEventManager.getSyncEventManagerInstance();
                        syncEventManager.fireEventInternalNetworkSucceed(this);
                        SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
                    } else {
                        SyncEventManager syncEventManager = SyncEventManager.getSyncEventManagerInstance();
                        syncEventManager.fireEventInternalNetworkFailed(this);
                        SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
                    }
                } else {
                    SyncEventManager syncEventManager = SyncEventManager.getSyncEventManagerInstance();
                    syncEventManager.fireEventInternalNetworkFailed(this);
                    SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
                }


            } else {
                SyncEventManager syncEventManager = SyncEventManager.getSyncEventManagerInstance();
                syncEventManager.fireEventWorkerFailed(this);
                syncEventManager.fireEventInternalNetworkFailed(this);
            }
        } catch (Exception e) {
            // Parse or database errors, including the exception rethrown by savePollDetails, end
            // here as a worker failure.
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
        }
    }


    private boolean savePollDetails(ConferencePollListDataDTO pollTotalDTO) {
        // The statements are declared before the try so the finally block can close whichever were
        // compiled before an exception.
        SQLiteStatement insertPollData = null, updatePollData = null, insertPollChoicesData = null, updatePollChoicesData = null, selectPollData = null, selectPollChoicesData = null;
        try {
            // The logger is created lazily if the base class has not set it.
            if (MLog == null) {
                MLog = Logger.getLogger(ApplicationUtil.class);
            }
            // All inserts and updates share one transaction. endTransaction in the finally block
            // commits them only if setTransactionSuccessful was reached; otherwise it rolls back.
            DBAdapter.databaseWriteOnly.beginTransactionNonExclusive();
            // Each statement is compiled once and reused for every row. Bindings are cleared after
            // each execute so the values of one row never carry into the next.
            insertPollData = DBAdapter.databaseWriteOnly.compileStatement("INSERT INTO conference_poll ( poll_event_id, poll_server_id , poll_name, poll_description, poll_opentime, poll_closetime) VALUES ( ?,?, ?, ?, ?, ?)");
            updatePollData = DBAdapter.databaseWriteOnly.compileStatement(" UPDATE conference_poll  SET poll_event_id=? , poll_name = ? , poll_description=?, poll_opentime=?,poll_closetime=? where poll_server_id = ?");

            insertPollChoicesData = DBAdapter.databaseWriteOnly.compileStatement("INSERT INTO conference_poll_choices ( poll_event_id, poll_server_id , choice_id, choice_name)VALUES (?,?,?,?)");
            updatePollChoicesData = DBAdapter.databaseWriteOnly.compileStatement(" UPDATE conference_poll_choices  SET poll_event_id=? , poll_server_id = ? , choice_name=?  where choice_id = ?");

            // These COUNT queries drive the upsert: a count above zero selects the UPDATE
            // statement, otherwise INSERT.
            selectPollData = DBAdapter.databaseWriteOnly.compileStatement("SELECT COUNT(*) FROM conference_poll WHERE poll_server_id = ?");
            selectPollChoicesData = DBAdapter.databaseWriteOnly.compileStatement("SELECT COUNT(*) FROM conference_poll_choices WHERE choice_id = ?");

            //insert or update poll details and their choices in db
            for (int i = 0; i < pollTotalDTO.getChoices().size(); i++) {
                // Each element of getChoices is a poll, matched on poll_server_id. For example, if
                // poll id 7 is already stored its fields are updated; an unseen id 8 is inserted
                // and announced on the activity wall.
                if (!rowExists(selectPollData, "" + pollTotalDTO.getChoices().get(i).getId())) {

                    ConferencePollDTO pollDTO = pollTotalDTO.getChoices().get(i);

                    insertPollData.bindString(1, "" + registerEnrollDTO.getCourseId());
                    insertPollData.bindString(2, "" + pollDTO.getId());
                    insertPollData.bindString(3, "" + pollDTO.getName());
                    insertPollData.bindString(4, "" + pollDTO.getDescription());
                    insertPollData.bindString(5, "" + pollDTO.getTimeopen());
                    insertPollData.bindString(6, "" + pollDTO.getTimeclose());

                    insertPollData.execute();
                    insertPollData.clearBindings();

                    // A PollActivity is built only for newly inserted polls, shown as a summary
                    // (1) and not as a notification (0), with type "txtActivityPollAdded".
                    IActivity activity = ActivityWallManager.getActivityManagerInstance().getActivityInstance(PollActivity.class);
                    if(activity != null) {
                        activity.setShowAsNotification(0);
                        activity.setShowAsSummary(1);
                        activity.setType("txtActivityPollAdded");
                        activity.inputData(pollDTO,context);
                    }
                    ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(activity);

                    // Choices are matched by choice_id alone, whatever their poll. An existing row
                    // gets the current course id, poll id and name rebound, so a choice id always
                    // follows the poll now listing it.
                    for (int p = 0; p < pollDTO.getChoiceoptions().size(); p++) {
                        if (!rowExists(selectPollChoicesData, "" + pollDTO.getChoiceoptions().get(p).getId())) {

                            ConferencePollChoicesDTO choicesDTO = pollDTO.getChoiceoptions().get(p);

                            insertPollChoicesData.bindString(1, "" + registerEnrollDTO.getCourseId());
                            insertPollChoicesData.bindString(2, "" + pollDTO.getId());
                            insertPollChoicesData.bindString(3, "" + choicesDTO.getId());
                            insertPollChoicesData.bindString(4, "" + choicesDTO.getName());

                            insertPollChoicesData.execute();
                            insertPollChoicesData.clearBindings();
                        } else {

                            ConferencePollChoicesDTO choicesDTO = pollDTO.getChoiceoptions().get(p);

                            updatePollChoicesData.bindString(1, "" + registerEnrollDTO.getCourseId());
                            updatePollChoicesData.bindString(2, "" + pollDTO.getId());
                            updatePollChoicesData.bindString(3, "" + choicesDTO.getName());
                            updatePollChoicesData.bindString(4, "" + choicesDTO.getId());

                            updatePollChoicesData.execute();
                            updatePollChoicesData.clearBindings();
                        }

                    }

                }else{
                    ConferencePollDTO pollDTO = pollTotalDTO.getChoices().get(i);

                    // Update binding order differs from insert: poll_server_id goes last because
                    // it is the WHERE parameter.
                    updatePollData.bindString(1, "" + registerEnrollDTO.getCourseId());
                    updatePollData.bindString(2, "" + pollDTO.getName());
                    updatePollData.bindString(3, "" + pollDTO.getDescription());
                    updatePollData.bindString(4, "" + pollDTO.getTimeopen());
                    updatePollData.bindString(5, "" + pollDTO.getTimeclose());
                    updatePollData.bindString(6, "" + pollDTO.getId());

                    updatePollData.execute();
                    updatePollData.clearBindings();

                    // Same choice upsert as in the insert branch, so choices of an existing poll
                    // are added or refreshed too.
                    for (int p = 0; p < pollDTO.getChoiceoptions().size(); p++) {
                        if (!rowExists(selectPollChoicesData, "" + pollDTO.getChoiceoptions().get(p).getId())) {

                            ConferencePollChoicesDTO choicesDTO = pollDTO.getChoiceoptions().get(p);

                            insertPollChoicesData.bindString(1, "" + registerEnrollDTO.getCourseId());
                            insertPollChoicesData.bindString(2, "" + pollDTO.getId());
                            insertPollChoicesData.bindString(3, "" + choicesDTO.getId());
                            insertPollChoicesData.bindString(4, "" + choicesDTO.getName());

                            insertPollChoicesData.execute();
                            insertPollChoicesData.clearBindings();
                        } else {

                            ConferencePollChoicesDTO choicesDTO = pollDTO.getChoiceoptions().get(p);

                            updatePollChoicesData.bindString(1, "" + registerEnrollDTO.getCourseId());
                            updatePollChoicesData.bindString(2, "" + pollDTO.getId());
                            updatePollChoicesData.bindString(3, "" + choicesDTO.getName());
                            updatePollChoicesData.bindString(4, "" + choicesDTO.getId());

                            updatePollChoicesData.execute();
                            updatePollChoicesData.clearBindings();
                        }

                    }
                }
            }
            // Marks the transaction for commit only after every poll and choice was written
            // without an exception.
            DBAdapter.databaseWriteOnly.setTransactionSuccessful();
        } catch (Exception e) {
            // The exception is rethrown so getPollDetail reports worker failure; the finally block
            // still closes the statements and rolls back.
            throw e;
        } finally {
            // Statements are closed before the transaction ends.
            closeStatements(insertPollData, updatePollData, insertPollChoicesData, updatePollChoicesData, selectPollData, selectPollChoicesData);
            DBAdapter.databaseWriteOnly.endTransaction();
        }
        // Reached only when no exception occurred, so the result is true whenever the method
        // returns normally.
        return true;
    }

    /**
     * Runs a single-parameter COUNT statement for value and clears its binding so the same
     * statement can be reused; true when at least one row matches.
     */
    private boolean rowExists(SQLiteStatement countStatement, String value) {
        countStatement.bindString(1, value);
        long count = countStatement.simpleQueryForLong();
        countStatement.clearBindings();
        return count > 0;
    }

    /**
     * Skips nulls, which occur when an exception stops compilation partway through
     * savePollDetails.
     */
    private void closeStatements(SQLiteStatement... statements) {
        for (SQLiteStatement statement : statements) {
            if (statement != null) {
                statement.close();
            }
        }
    }

    private void downloadConferenceLogo(){


    }
    @Override
    public void setException(Exception exception) {

    }
}
