/*
 * Uploads the device's pending common attendance rows and, once the server confirms, flags exactly
 * those rows as synced. createRequestParams captures the data string and builds the request.
 * processCommand works in two passes on the kept responseObj: the first fetches the response and
 * reports a network success or failure, and a later call with the response already held parses it
 * in setResponseDetails. There, status 1 from the first array element triggers
 * updateAttendanceStatus, which reads back the same data string that was sent, and the worker is
 * reported as succeeded; any other status reports a failure.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;
import android.util.Log;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Sync service that sends common attendance from local to server
 */


public class TalbevelCommonAttendanceSaveService extends SyncBaseActivity implements Runnable {


  /**
   * Kept between calls; while it is non-null, processCommand takes the parsing pass instead of
   * fetching again.
   */
  private HTTPResponseDTO responseObj =null;
  /**
   * The exact JSON sent as data; updateAttendanceStatus re-reads it so that only the sent rows are
   * flagged.
   */
  private String studentJsonString;

  public TalbevelCommonAttendanceSaveService() {
    entityClassName = TalbevelCommonAttendanceSaveService.class.getSimpleName();
    serviceName = "local_melimuattendance_save_attendance";
    setISUIThread(true);
    initializeLogger();
  }

  protected void processCommand() {
    try {
      if(responseObj!=null){
        setResponseDetails();
      }else {
        responseObj = getResponseFromServer();
        if (responseObj == null) {
          networkFailedMessage = serviceName + serviceURL;  //SET GLOBAL MESSAGE WHEN NO RESPONSE FROM SERVER( MAY BE NETWORK PROBLEM OR EXCEPTION )
          SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
        } else {
          networkSuccessMessage = serviceName + serviceURL;  //SET GLOBAL MESSAGE WHEN RESPONSE FROM SERVER
          setServiceResponse(responseObj.getServiceResponse());
        }
      }
    } catch (Exception e) {
      exceptionMessage = e;
      networkFailedMessage = serviceName + serviceURL;
      SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
    }
  }



  /**
   * On success : setup the response data and flag to '1' for local DB
   * On failure : global message change
   */

  private void setResponseDetails() {
    try {
      if (responseObj != null) {
        String jsonResponse = responseObj.getServiceResponse();
        // The reply must be a JSON array whose first object holds status; an empty array or any
        // other shape throws and is reported as a worker failure.
        JSONArray jobj=new JSONArray(jsonResponse);
        SyncEventManager syncEventManagerInstance = SyncEventManager.getSyncEventManagerInstance();
        int status = jobj.getJSONObject(0).getInt("status");
        if (status == 1) {
          updateAttendanceStatus(status);
          syncEventManagerInstance.fireEventWorkerSucceed(this);
        } else
          syncEventManagerInstance.fireEventWorkerFailed(this);
      }
    } catch (Exception e) {
      exceptionMessage = e;
      networkFailedMessage = serviceName + serviceURL;
      SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
    }
  }


  /**
   * Marks as '1' only the rows still flagged '0' that were sent in this request, found by their codes,
   * course and modified time (a null value is sent as "" or left out, and read back as ""), so a row
   * saved or changed since the request was built stays '0'.
   */
  private void updateAttendanceStatus(int status) throws JSONException {
    ContentValues commonAttendanceDetailValues=new ContentValues();
    commonAttendanceDetailValues.put("is_sync","1");
    // Requires createRequestParams to have run on this instance, since studentJsonString is null
    // until then.
    JSONArray sentRows=new JSONObject(studentJsonString).getJSONArray("data");
    for (int i = 0; i < sentRows.length(); i++) {
      JSONObject sentRow=sentRows.getJSONObject(i);
      // Values are bound as arguments, not joined into the SQL. The sent course_id is compared
      // with course_server_id and attendance_modified_date with modified_time; for example, a row
      // sent with course_id "12" flags only local rows whose course_server_id equals "12".
      ApplicationUtil.getInstance().updateDataInDB("common_attendance_detail",commonAttendanceDetailValues,context,"is_sync = '0' and ifnull(attendance_code,'') = ? and ifnull(security_code,'') = ? and course_server_id = ? and ifnull(modified_time,'') = ?",
          new String[]{sentRow.optString("attendance_code"),sentRow.optString("security_code"),sentRow.optString("course_id"),sentRow.optString("attendance_modified_date")});
    }
  }

  @Override protected void createRequestParams() {
    // getDataString is read once and kept, so the request and the later update rely on the same
    // text.
    studentJsonString = getDataString();
    Map<String, String> params = new HashMap<String, String>();
    params.put("wsfunction", serviceName);
    params.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
    params.put("timestamp", lgnDTO.getTimeStamp()+"");
    params.put("data", studentJsonString);
    // The URL carries the token from ApplicationUtil.accessToken plus every map field, each
    // escaped by encodeParam.
    setServiceURL(ApplicationConstantBase.SERVICE_URL
        + "/webservice/rest/server.php?wsfunction=" + serviceName + "&"
        + "localdevicetoken=" + encodeParam(lgnDTO.getLocalDeviceToken()) + "&wstoken="
        + encodeParam(ApplicationUtil.accessToken) + "&" + "timestamp=" + encodeParam(lgnDTO.getTimeStamp())+"&"+"data="+encodeParam(studentJsonString)+"&"+"moodlewsrestformat=json");
    // The logged URL leaves out wstoken and shows the values unescaped.
    Log.e("URL Open Attendance",ApplicationConstantBase.SERVICE_URL
        + "/webservice/rest/server.php?wsfunction=" + serviceName + "&"
        + "localdevicetoken=" + lgnDTO.getLocalDeviceToken()
        + "&" + "timestamp=" + lgnDTO.getTimeStamp()+"&"+"data="+studentJsonString+"&"+"moodlewsrestformat=json");
    setInputParameters(params);
  }

  /**
   * Same UTF-8 query escaping as in the other senders; null becomes the text "null".
   */
  private static String encodeParam(Object value) {
    try {
      return URLEncoder.encode(String.valueOf(value), "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }



  public Object getServiceResponse() {
    return null;
  }

  @Override public void setServiceResponse(Object serviceResponse) {
    this.serviceResponse = serviceResponse;
    // Fires a network success rather than a worker success, because the parsing pass has not run
    // yet.
    SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
  }

  public void setServiceURL(String url) {
    serviceURL = url;
  }

  public void setException(Exception exceptionFlag) {
    this.exceptionMessage = exceptionFlag;
  }

  @Override public void run() {
    // Each run performs one pass of processCommand.
    processCommand();
  }


}
