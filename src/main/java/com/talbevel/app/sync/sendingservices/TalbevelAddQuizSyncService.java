/*
 * Sends one locally created quiz to the server and rewrites the local copy with the ids the server
 * returns. createRequestParams reads the AddQuizDTO entity and builds both a parameter map and a
 * request URL carrying the same fields. processCommand then fetches the response through the base
 * class and hands it to saveResponseData. On status 1, that method records the server quiz id and
 * cmid on the DTO, updates the local tables and fires a refresh event pairing the local id with
 * the server id. Each outcome is reported through SyncEventManager as a worker success or failure.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;
import android.util.Log;

import com.talbevel.app.bean.AddQuizDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*
 * Sync service that sends a locally added quiz to the server
 */


public class TalbevelAddQuizSyncService extends SyncBaseActivity implements Runnable {


    /**
     * Raw response from getResponseFromServer; saveResponseData casts it to HTTPResponseDTO, so a
     * reply of any other type ends in that method's failure path.
     */
    private Object responseObj =null;
    /**
     * Set by createRequestParams and read again by saveResponseData, so the request must be built
     * before the response is handled.
     */
    private AddQuizDTO addQuizDTO;

    public TalbevelAddQuizSyncService() {
        entityClassName = TalbevelAddQuizSyncService.class.getSimpleName();
        // serviceName is both the wsfunction value in the request and the prefix of the success
        // and failure messages.
        serviceName = "talbevel_mod_add_quiz";
        setIsPrior(true);
        initializeLogger();
    }


    protected void processCommand() {
        try {

            // With no input parameters there is nothing to send, so the worker is reported as
            // succeeded without contacting the server.
            if (this.getInputParameters()!=null && !this.getInputParameters().equals("")) {

                responseObj = getResponseFromServer();
                if(responseObj!=null) {
                    saveResponseData();
                }else{
                    // A null response means no reply arrived; this message joins serviceName and
                    // serviceURL with no separator, unlike the "==" used for the success message.
                    networkFailedMessage = serviceName + serviceURL;
                    SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
                }
            }else{
                networkSuccessMessage = serviceName + "==" + serviceURL;
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
            }
        } catch (Exception e) {
            // Any exception thrown while requesting is kept in exceptionMessage and reported as a
            // worker failure.
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
        }
    }

    /*
     * Set add quiz details in POST 'service url
     */

    @Override
    protected void createRequestParams() {
        addQuizDTO = (AddQuizDTO) getEntityDTO();
        Map<String, String> params = new HashMap<String, String>();
        params.put("wsfunction", serviceName);
        params.put("courseId", addQuizDTO.getCourseId());
        params.put("topicid", addQuizDTO.getTopicId());
        params.put("blockid", addQuizDTO.getBlockId());
        params.put("name", addQuizDTO.getQuizName());
        params.put("description", addQuizDTO.getQuizDescription());
        params.put("ispractice", addQuizDTO.getQuizType());
        params.put("timeopen", addQuizDTO.getQuizStartDate());
        params.put("timeclose", addQuizDTO.getQuizDueDate());
        params.put("timelimit", addQuizDTO.getQuizDuration());
        // maxGradePoint is always sent empty, both here and in the URL below.
        params.put("maxGradePoint", "");
        params.put("maxattempts", addQuizDTO.getQuizAttemptAllowed());
        params.put("overduehandling", addQuizDTO.getQuizExpires());
        params.put("graceperiod", addQuizDTO.getQuizGracePeriod());
        // The URL repeats every map field, with each value escaped by encodeParam, and adds
        // wstoken from ApplicationUtil.accessToken, which the map does not carry.
        setServiceURL(ApplicationConstantBase.SERVICE_URL+"/webservice/rest/server.php?moodlewsrestformat=json&wsfunction="+serviceName+"&wstoken="+ encodeParam(ApplicationUtil.accessToken)+"&courseId="+encodeParam(addQuizDTO.getCourseId())+"&topicid="+encodeParam(addQuizDTO.getTopicId())+""+"&blockid="+encodeParam(addQuizDTO.getBlockId())+"&name="+encodeParam(addQuizDTO.getQuizName())+"&description="+encodeParam(addQuizDTO.getQuizDescription())+"&ispractice="+encodeParam(addQuizDTO.getQuizType())+"&timeopen="+encodeParam(addQuizDTO.getQuizStartDate())+"&timeclose="+encodeParam(addQuizDTO.getQuizDueDate())+"&timelimit="+encodeParam(addQuizDTO.getQuizDuration())+"&maxGradePoint=&maxattempts="+encodeParam(addQuizDTO.getQuizAttemptAllowed())+"&overduehandling="+encodeParam(addQuizDTO.getQuizExpires())+"&graceperiod="+encodeParam(addQuizDTO.getQuizGracePeriod()));
        setInputParameters(params);
    }

    /**
     * Escapes a value for a query string in UTF-8; for example, "a b&c" becomes "a+b%26c", and
     * String.valueOf turns null into the text "null". UTF-8 is always supported by Java, so the
     * IllegalStateException only wraps a checked exception.
     */
    private static String encodeParam(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }



    /*
  * On success : setup the response data and flag to 'Y' for local DB
  * On failure : global message change
  */

    private void saveResponseData() {
        try {
            Log.d("TALBEVEL_LOG",""+responseObj.toString());
            serviceResponse = responseObj;
            // The body must be a JSON object with an integer status; non-JSON text or a missing
            // key throws and lands in the catch below.
            JSONObject jobj = new JSONObject(((HTTPResponseDTO)responseObj).getServiceResponse());
            int status = jobj.getInt("status");
            SyncEventManager syncEventManagerInstance = SyncEventManager.getSyncEventManagerInstance();
            // Only status 1 carries ids, and then quizid and cmid are required; any other status
            // still counts as a successful worker run with no local change.
            if (status == 1) {
                String quizServerId = jobj.getString("quizid");
                String cmid = jobj.getString("cmid");
                if(addQuizDTO !=null){
                    addQuizDTO.setQuizServerId(quizServerId);
                    addQuizDTO.setQuizCmid(cmid);
                }
                // Local rows are rewritten first; if that throws, no refresh event fires and the
                // worker is reported failed.
                updateQuizWithServer("quiz",addQuizDTO.getQuizLocalId(),addQuizDTO.getQuizServerId(),addQuizDTO.getQuizCmid(),addQuizDTO.getTopicId());
                // The event pairs the new server id with the local id under the key
                // "QuizServerID".
                syncEventManagerInstance.fireEventRefreshID(addQuizDTO.getQuizServerId(), "QuizServerID",addQuizDTO.getQuizLocalId());
            }
            syncEventManagerInstance.fireEventWorkerSucceed(this);
        } catch (Exception e) {
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
        }
    }


    /**
     * Updates the local quiz and its related rows with the ids assigned by the server.
     * @param tableName
     * @param localQuizID
     * @param sQuizId
     * @param cmid
     * @param topicId
     * @throws Exception
     */
    public void updateQuizWithServer(String tableName,String localQuizID,String sQuizId,String cmid,String topicId)throws Exception{
        // Related rows find the quiz through the local id plus
        // ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE; for localQuizID "7", every filter
        // below matches 7 plus that constant. A non-numeric id makes Integer.valueOf throw before
        // any update runs.
        ContentValues quizvalues=new ContentValues();
        ContentValues quizuservalues=new ContentValues();
        ContentValues blockmodulevalues=new ContentValues();
        quizvalues.put("quiz_server_id",sQuizId);
        quizvalues.put("cmid",cmid);
        quizvalues.put("isSync",1);
        // block_id is reset to 0 on the quiz row.
        quizvalues.put("block_id",0);
        quizuservalues.put("quiz_server_id",sQuizId);  //TO MAKE QUIZ_USER TABLE COMPLETE
        blockmodulevalues.put("activity_id",sQuizId);
        blockmodulevalues.put("is_sync","Y");

        // Each update is a separate call, so an exception partway leaves the earlier tables
        // already rewritten.
        ApplicationUtil.getInstance().updateDataInDB("block_module",blockmodulevalues,context," activity_id="+(Integer.valueOf(localQuizID)+ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE),null);
        // The quiz row is matched on both its local id and its still-offset quiz_server_id, so a
        // row that already holds a server id is not changed again.
        ApplicationUtil.getInstance().updateDataInDB(tableName,quizvalues,context," id="+localQuizID+" and quiz_server_id="+(Integer.valueOf(localQuizID)+ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE),null);
        ApplicationUtil.getInstance().updateDataInDB("quiz_user",quizuservalues,context,"quiz_server_id="+(Integer.valueOf(localQuizID)+ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE),null);
        ContentValues question=new ContentValues();
        question.put("quiz_id",sQuizId);
        // Questions move to the server quiz id last, keyed by the same offset id.
        ApplicationUtil.getInstance().updateDataInDB("question",question,context,"quiz_id="+(Integer.valueOf(localQuizID)+ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE),null);

    }


    public Object getServiceResponse() {
        // Returns null rather than the serviceResponse field that setServiceResponse fills.
        return null;
    }

    @Override
    public void setServiceResponse(Object serviceResponse) {
        // Storing a response this way also reports the worker as succeeded.
        this.serviceResponse = serviceResponse;
        SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
    }

    public void setServiceURL(String url) {
        serviceURL = url;
    }

    public void setException(Exception exceptionFlag) {
        this.exceptionMessage = exceptionFlag;
    }

    @Override
    public void run() {
        // Runs the whole send-and-save sequence on the calling thread.
        processCommand();
    }


}
