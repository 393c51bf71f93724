package com.talbevel.app.sync.syncmanager;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.activitywallinterface.IActivitySubscriber;
import com.talbevel.app.activitywallinterface.INotification;
import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.bean.SendingSyncStatusListDto;
import com.talbevel.app.interfaces.IUIInterface;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.sendingservices.AddPendingNotesService;
import com.talbevel.app.sync.sendingservices.DeletePendingNotesService;
import com.talbevel.app.sync.sendingservices.FetchConfigurationFromServerService;
import com.talbevel.app.sync.sendingservices.GetAttendanceRecordService;
import com.talbevel.app.sync.sendingservices.SendAnalyticToServerService;
import com.talbevel.app.sync.sendingservices.SendTimeZoneToServerService;
import com.talbevel.app.sync.sendingservices.SendTopicAttachmentCountToServerService;
import com.talbevel.app.sync.sendingservices.UpdatePendingNotesService;
import com.talbevel.app.sync.sendingservices.sendCourseReportLogService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * Turns pending local rows into network services and queues each one through SyncEventManager.
 * Some methods send one service per row or record, others one per chunk of rows.
 */
public class SyncManager implements ISyncSubscriber, ISyncNetworkSubscriber, ISyncWorkerSubscriber, IActivitySubscriber {
  /**
   * Static, so every SyncManager instance reads and writes the same sync id.
   */
  private static String syncId;
  private Logger MLog;

  protected void sendPendingNotes(Context context) {

    // The position of each name here fixes the index read from every row below. Reordering this
    // array changes which value goes into which setter.
    String[] columnNames = {"id", "description", "created_by_id", "course_id",
      "topic_id", "flag", "server_id", "user_id", "modified_time",
      "timestamp", "block_unique_id", "note_type", "note_video_time", "vedio_id" };
    // Picks up only the current user's notes whose flag is not 'done'.
    ArrayList list = ApplicationUtil.getInstance().uploadListFromDB("notes", columnNames,
      " flag != 'done' AND user_id= '" + ApplicationUtil.userId + "'", context);
    MLog.warn("update notes service response for list size " + list.size());
    String id;
    NotesListDTO notes;
    if (list != null && list.size() > 0) {
      for (int i = 0; i < list.size(); i++) {
        ArrayList arrayList = (ArrayList) list.get(i);

        notes = new NotesListDTO();

        id = (String) arrayList.get(0);

        notes.setCourseid((String) arrayList.get(3));
        notes.setTopicId((String) arrayList.get(4));
        notes.setDescription((String) arrayList.get(1));
        notes.setServerId((String) arrayList.get(6));
        notes.setBlockId((String) arrayList.get(10));
        notes.setNoteType((String) arrayList.get(11));
        // note_video_time must hold a decimal integer string. Anything else throws
        // NumberFormatException and ends the loop for the remaining rows.
        notes.setVideotime(Integer.parseInt((String) arrayList.get(12)));
        notes.setVedioId((String) arrayList.get(13));

        String responseFlag = (String) arrayList.get(5);

        // The teacher marker depends only on the application package, not on the note itself.
        if (ApplicationUtil.checkApplicationPackage(context)) {
          notes.setIsTeacher("1");
        } else {
          notes.setIsTeacher("0");
        }

        // The flag is matched case-insensitively against update, add and delete. A row with any
        // other flag builds a DTO but fires no service.
        if (responseFlag != null && responseFlag.equalsIgnoreCase("update")) {
          // fire update notes service
          INetworkService ns =
            getSyncManagerInstance().getSyncInstance(UpdatePendingNotesService.class);
          if (ns != null) {
            ns.setModuleType("updatenotes");
            ns.setEntityID(id);
            ns.setEntityDTO(notes);
            ns.setContext(context);
            ns.setInput();
          }
          SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
        }

        if (responseFlag != null && responseFlag.equalsIgnoreCase("add")) {
          // fire add notes service
          INetworkService ns =
            getSyncManagerInstance().getSyncInstance(AddPendingNotesService.class);
          if (ns != null) {
            ns.setEntityID(id);
            ns.setModuleType("addnotes");
            ns.setEntityDTO(notes);
            ns.setContext(context);
            ns.setInput();
          }
          SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
        }
        if (responseFlag != null && responseFlag.equalsIgnoreCase("delete")) {
          // fire delete pending notes service
          INetworkService ns =
            getSyncManagerInstance().getSyncInstance(DeletePendingNotesService.class);
          if (ns != null) {
            ns.setModuleType("deletenotes");
            ns.setEntityID(id);
            ns.setEntityDTO(notes);
            ns.setContext(context);
            ns.setInput();
          }
          SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
        }
      }
    }
  }

  // synchronizing Analytics event
  protected void sendTopicAnalyticToServer(Context context) {
    ArrayList arrayList;
    // Selects the current user's topic_user rows not yet synced (is_sync 'N'), joined to topic to
    // get the course server id.
    String notesString =
      ("SELECT tu.id,t.course_server_id, tu.topic_server_id,tu.topic_completion FROM " +
        " topic t Join topic_user tu " +
        " ON (t.topic_server_id = tu.topic_server_id and tu.user_id=  " + ApplicationUtil.userId +
        "  and tu.is_sync= 'N' " + " )");

    ArrayList list = ApplicationUtil.getInstance().selectListFromQuery(notesString, context);

    ArrayList<String> datalist = new ArrayList<String>();

    String dataString = "";

    MLog.warn("sendAnalytic service response for list size " + list.size());
    if (list != null && list.size() > 0) {
      for (int i = 0; i < list.size(); i++) {
        arrayList = (ArrayList) list.get(i);
        String id = (String) arrayList.get(0);
        // b counts the rows left once the chunks already stored are taken away. When it drops to 6
        // or fewer, the open chunk is the last one and is stored at the final row. With 14 rows,
        // chunks 0–5 and 6–11 are stored at i=6 and i=12. At i=13, b = 14 − 2×6 = 2, so the chunk
        // of rows 12–13 is stored.
        int b = list.size() - datalist.size() * 6;
        MLog.warn("topic analytic updated status dataString is--> " + dataString);

        // every 6 records are sent together as one chunk
        if (i != 0 && i % 6 == 0) {
          // At every non-zero multiple of 6, the chunk built so far is stored and the current row
          // starts the next one.
          datalist.add(dataString);
          MLog.warn("topic analytic added chunks list is in if --->" + datalist + "size is--->" + datalist.size());
          // Each record is userId,courseServerId,topicServerId,completion followed by "|||".
          dataString =
            (ApplicationUtil.userId + "," + (String) arrayList.get(1) + "," + (String) arrayList.get(2) + ","
              + (String) arrayList.get(3) + "|||");
          // When the boundary row is also the last row, its one-row chunk is stored here, so 7
          // rows give chunks of 6 and 1.
          if (i == list.size() - 1) {
            datalist.add(dataString);

          }

        } else {
          dataString +=
            (ApplicationUtil.userId + "," + (String) arrayList.get(1) + "," + (String) arrayList.get(2) + ","
              + (String) arrayList.get(3) + "|||");
          if (b <= 6) {
            if (i == list.size() - 1) {
              datalist.add(dataString);
              MLog.warn("topic analytic added chunks value of i--->" + i + "size is--->" + list.size() + "datalistsize is-->" + datalist);
            } else {
              MLog.warn("topic analytic added chunks value of i--->" + i + "size is--->" + list.size());
            }
          } else {
            MLog.warn("topic analytic added chunks list is in else--->" + datalist + "size is--->" + datalist.size());
          }
        }

      }
      // One service is fired per chunk. The joined chunk goes in as the entity id, not a row id.
      for (int i = 0; i < datalist.size(); i++) {
        dataString = (String) datalist.get(i);

        // strip the trailing "|||" separator
        if (dataString != null && dataString.length() > 3) {
          dataString = dataString.substring(0, dataString.length() - 3);
        }
        // fire analytic service
        INetworkService ns =
          getSyncManagerInstance().getSyncInstance(SendAnalyticToServerService.class);
        if (ns != null) {

          ns.setEntityID(dataString);
          ns.setContext(context);
          ns.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
      }
    }
  }

  // synchronizing Analytics event
  protected void sendBlockAnalyticToServer(Context context) {

    // A null column list reads every column, so the indices below follow the table's own column
    // order.
    ArrayList<ArrayList<String>> list =
      ApplicationUtil.getInstance().uploadListFromDB("analytic_log", null, "user_id = '" + ApplicationUtil.userId
        + "' And is_sync= 'N'", context);
    String id;
    String dataString;
    if (list != null && list.size() > 0) {
      for (int i = 0; i < list.size(); i++) {
        ArrayList<String> arrayList = list.get(i);

        // Column 1 becomes the entity id and column 0 the data string.
        id = arrayList.get(1);
        dataString = arrayList.get(0);

        INetworkService ns =
          getSyncManagerInstance().getSyncInstance(SendBlockAnalyticToServerService.class);
        if (ns != null) {

          ns.setEntityID(id);
          ns.setDataString(dataString);
          ns.setContext(context);
          ns.setInput();
        }
        // Block analytics are sent one service per row, with no chunking.
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
      }
    }
  }

  /**
   * Fetching the configuration values during sync
   **/
  protected void getConfigurationDetails(Context context) {
    INetworkService ns;

    ns = getSyncManagerInstance().getSyncInstance(FetchConfigurationFromServerService.class);

    if (ns != null) {
      ns.setContext(context);
      ns.setInput();
    }
    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
  }

  /**
   * Sending the user's time zone to the server during sync
   **/
  protected void sendUserTimeZonetoServer(Context context) {
    INetworkService ns;

    ns = getSyncManagerInstance().getSyncInstance(SendTimeZoneToServerService.class);

    if (ns != null) {
      ns.setContext(context);
      ns.setInput();
    }
    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
  }

  private void reinsertCommunityEventToCalender(Context context) {
  }

  protected void sendCourseReportLogToServer(Context context) {
    ArrayList<String> datalist = new ArrayList<String>();

    String dataString = "";
    // Only unsynced rows (sync_status 'N') with a non-zero object_id are sent.
    ArrayList listCourseReport =
      ApplicationUtil.getInstance().uploadListFromDB(
        "device_report_log",
        new String[] { "object_id", "module_type", "event_name",
          "server_id", "userId", "log_time" },
        "sync_status='N' and object_id != 0", context);
    if (listCourseReport != null && !listCourseReport.isEmpty()) {
      ArrayList arr;
      String objectId;
      String moduletype;
      String eventName;
      String serverId;
      String userId;
      String logTime;

      for (int i = 0; i < listCourseReport.size(); i++) {
        arr = (ArrayList) listCourseReport.get(i);

        objectId = (String) arr.get(0);
        moduletype = (String) arr.get(1);
        eventName = (String) arr.get(2);
        serverId = (String) arr.get(3);
        userId = (String) arr.get(4);
        logTime = (String) arr.get(5);
        MLog.warn("course report log in loop objectId id is--->" + objectId + "moduletype is--->" + moduletype + "event_name is-->"
          + eventName + "serverId is-->" + serverId + "userId is-->" + userId);
        // Same chunking as the topic analytics, with 50 records per chunk. With 120 rows, chunks
        // are stored at i=50 and i=100. At i=119, b = 120 − 2×50 = 20, so the last chunk holds
        // rows 100–119.
        int b = listCourseReport.size() - datalist.size() * 50;
        MLog.warn("check course report log updated status dataString is--> " + dataString);

        // every 50 records are sent together as one chunk
        if (i != 0 && i % 50 == 0) {
          datalist.add(dataString);
          MLog.warn("check course report log added chunks list is in if --->" + datalist + "size is--->" + datalist.size());
          // Each record is logTime:::userId:::objectId:::eventName followed by "|||". The user id
          // comes from the row, not the current user.
          dataString =
            (logTime + ":::" + userId + ":::" + objectId + ":::" + eventName + "|||");
          if (i == listCourseReport.size() - 1) {
            datalist.add(dataString);

          }

        } else {
          dataString +=
            (logTime + ":::" + userId + ":::" + objectId + ":::" + eventName + "|||");

          if (b <= 50) {
            if (i == listCourseReport.size() - 1) {
              datalist.add(dataString);
              MLog.warn("check course reportlog  added chunks value of i--->" + i + "size is--->" + listCourseReport.size() + "datalistsize is-->" + datalist);
            } else {
              MLog.warn("check course reportlog added chunks value of i--->" + i + "size is--->" + listCourseReport.size());
            }

          } else {
            MLog.warn("check course reportlog added chunks list is in else--->" + datalist + "size is--->" + datalist.size());
          }
        }

      }

      for (int k = 0; k < datalist.size(); k++) {
        dataString = datalist.get(k);

        // strip the trailing "|||" separator
        if (dataString != null && dataString.length() > 3) {
          dataString = dataString.substring(0, dataString.length() - 3);
        }
        // A chunk that is empty after the separator is stripped fires no service.
        if (dataString != null && !dataString.equals("")) {
          INetworkService ns =
            getSyncManagerInstance().getSyncInstance(sendCourseReportLogService.class);
          if (ns != null) {

            ns.setDataString(dataString);
            ns.setContext(context);
            ns.setInput();
          }
          SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
        }
      }
    }
  }

  protected void sendTopicReadCountToServer(Context context) {
    INetworkService ns;

    ns = getSyncManagerInstance().getSyncInstance(SendTopicAttachmentCountToServerService.class);

    if (ns != null) {
      ns.setContext(context);
      ns.setInput();
    }
    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
  }

  public void updateNotificationCache() {
  }

  private void updateDashboardData(Context context) {

    // The instance must implement both IUIInterface and ISyncWorkerService, or one of the casts
    // throws ClassCastException.
    IUIInterface uiService =
      (IUIInterface) getSyncManagerInstance().getSyncInstance(UpdatePreferencesDataService.class);

    if (uiService != null)
      uiService.setContext(context);

    SyncEventManager.getSyncEventManagerInstance().fireEventworkerService((ISyncWorkerService) uiService);

  }

  @Override
  public void setSyncID(String syncId) {
    // Overwrites the id for all instances at once.
    SyncManager.syncId = syncId;

  }

  @Override
  public String getSyncID() {

    return SyncManager.syncId;
  }

  private void startFAQSyncService(Context context) {
    INetworkService ns;

    // The service's name list is fetched, given this service's name and set back before setInput
    // is called.
    ns = getSyncInstance(FAQSyncService.class);
    if (ns != null) {
      CopyOnWriteArrayList<String> list = ns.getTotalServiceNameList();
      list.add(ns.getServiceName());
      ns.setTotalServiceNameList(list);
      ns.setContext(context);
      ns.setInput();
    }
    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
  }

  @Override
  public void activityFailed(IActivity activity) {
  }

  @Override
  public void activitySucceded(IActivity d) {
  }

  @Override
  public void newActivity(IActivity d) {
  }

  @Override
  public void newActivityNotification(INotification notify) {

  }

  @Override
  public void notificationCall(IActivity activity) {

  }

  @Override
  public void setSyncScheduleTime(long syncTime) {

  }

  @Override
  public long getSyncScheduleTime() {
    // Always reports 0; the matching setter stores nothing.
    return 0;
  }

  @Override
  public void setSyncHighScheduleTime(Context context) {

  }

  /**
   * Removes the given service from the sending sync status list
   **/

  private void removeServiceFromSyncSummery(String serviceName) {

    MLog.warn(serviceName + " service remove if succeed");

    SendingSyncStatusListDto sendingSyncStatusListDto =
      SendingSyncStatusListDto.getSendingSyncListStatusDtoInstance();
    // Entries in this list are plain strings.
    CopyOnWriteArrayList mapSyncSummery = sendingSyncStatusListDto.getSendingSyncStatusList();

    if (mapSyncSummery != null) {
      if (sendingSyncStatusListDto
        .getSendingElementInList(serviceName, null)) {
        MLog.warn(serviceName + " success else add_assign exist pls remove");
        // The entry removed is the literal text "null," followed by the service name. It matches
        // the null second argument passed to getSendingElementInList above.
        mapSyncSummery.remove("null" + "," + serviceName);
        MLog.warn(serviceName + " success else add_assign exist after remove mapSyncSummery" + mapSyncSummery);
      } else {
        MLog.warn(serviceName + " success else add_assign not exist");
      }
    } else {
      MLog.warn(serviceName + " success worker success called else list null");
    }

  }

  /**
   * Creating the Topic Resource attach DB with server topic resource attach sync
   **/

  private void startTopicResourceAttachSync(Context context) {
    INetworkService ns;
    // Task called for Topic Resource Attach
    ns = getSyncInstance(TopicResourceListSyncService.class);
    if (ns != null) {
      CopyOnWriteArrayList<String> list1 = ns.getTotalServiceNameList();
      list1.add(ns.getServiceName());
      ns.setTotalServiceNameList(list1);
      ns.setModuleType("resource_attach");
      ns.setContext(context);
      ns.setInput();
    }
    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);

  }

  /**
   * Creating the assign_get Topic Block activity DB with server topic Block activity sync
   **/
  private void startTopicBlockActivityAttach(Context context) {
    // The data string is built before the service is looked up, so it is created even when no
    // instance is returned.
    String dataString = ApplicationUtil.createDataString(context);

    INetworkService ns = getSyncInstance(AssignGetTopicBlockActivitySyncService.class);

    if (ns != null) {
      CopyOnWriteArrayList<String> list = ns.getTotalServiceNameList();
      list.add(ns.getServiceName());
      ns.setTotalServiceNameList(list);
      ns.setDataString(dataString);
      ns.setModuleType("blockactivity_attach");
      ns.setContext(context);
      ns.setInput();
    }
    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);

  }

  /**
   * Creating the Resource File attachment DB with server Resource File sync
   **/

  private synchronized void startFileDownloadSyncAttach(Context context, boolean flag) {

    // The global FILE_SYNC_FLAG is only ever set to true here. A false argument leaves its current
    // value unchanged. The method is synchronized on this instance, so two calls cannot
    // interleave.
    if (flag) {
      ApplicationConstantBase.FILE_SYNC_FLAG = true;
    } else {
      MLog.warn("sync no need to set flag true as its forum image downloading" + flag);
    }

    INetworkService ns;
    // Task called for Resource File attach
    ns = getSyncInstance(ResourceFileSyncService.class);
    if (ns != null) {
      CopyOnWriteArrayList<String> list1 = ns.getTotalServiceNameList();
      list1.add(ns.getServiceName());
      ns.setTotalServiceNameList(list1);
      ns.setModuleType("resourcefile_attach");
      ns.setContext(context);
      ns.setInput();
    }
    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
  }

  /*
   * getting attendance record
   */
  private void attendanceRecordSync(Context context, String date) {
    INetworkService ns;

    ns = getSyncInstance(GetAttendanceRecordService.class);
    if (ns != null) {
      CopyOnWriteArrayList<String> list = ns.getTotalServiceNameList();
      list.add(ns.getServiceName());
      ns.setTotalServiceNameList(list);
      // The date string is passed in as the entity id.
      ns.setEntityID(date);

      ns.setModuleType("get_attendance_record");
      ns.setContext(context);
      ns.setInput();
    }
    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
  }

  /*
   * getting award record
   */
  private void awardRecordSync(Context context) {
    INetworkService ns;

    ns = getSyncInstance(GetAwardListDetailService.class);
    if (ns != null) {
      CopyOnWriteArrayList<String> list = ns.getTotalServiceNameList();
      list.add(ns.getServiceName());
      ns.setTotalServiceNameList(list);

      ns.setModuleType("get_award__record");
      ns.setContext(context);
      ns.setInput();
    }
    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
  }

  /*
   * getting Live Class record
   */
  private void myLiveClassRecordingSync(Context context, String date) {
    INetworkService ns;

    ns = getSyncInstance(GetLiveClassRecordingService.class);
    if (ns != null) {
      CopyOnWriteArrayList<String> list = ns.getTotalServiceNameList();
      list.add(ns.getServiceName());
      ns.setTotalServiceNameList(list);
      // The date string is passed in as the entity id.
      ns.setEntityID(date);

      ns.setModuleType("centralusercheck");
      ns.setContext(context);
      ns.setInput();
    }
    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
  }

  /*
   * getting Student attendance record
   */
  private void attendanceStudentRecordSync(Context context, String date) {
    INetworkService ns;

    ns = getSyncInstance(GetAttendanceRecordStudentService.class);
    if (ns != null) {
      CopyOnWriteArrayList<String> list = ns.getTotalServiceNameList();
      list.add(ns.getServiceName());
      ns.setTotalServiceNameList(list);
      // The date string is passed in as the entity id.
      ns.setEntityID(date);

      ns.setModuleType("get_attendance_Student_record");
      ns.setContext(context);
      ns.setInput();
    }
    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
  }

  /*
   * getting Teacher attendance record
   */
  private void attendanceTeacherRecordSync(Context context, String date) {
    INetworkService ns;

    ns = getSyncInstance(GetTeacherAttendanceRecordService.class);
    if (ns != null) {
      CopyOnWriteArrayList<String> list = ns.getTotalServiceNameList();
      list.add(ns.getServiceName());
      ns.setTotalServiceNameList(list);
      // The date string is passed in as the entity id.
      ns.setEntityID(date);

      ns.setModuleType("get_attendance_teacher_record");
      ns.setContext(context);
      ns.setInput();
    }
    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
  }

  public static void checkGCMRegisteration(Context context) {
    // Check device for Play Services APK. If check succeeds, proceed with
    // registration.
    if (checkPlayServices(context)) {
      // Start Service
      Intent intent = null;
      try {
        // The registration service class is resolved by name at runtime rather than referenced
        // directly.
        intent =
          new Intent(ApplicationUtil.homeInstance, Class.forName("com.talbevel.app.ui."
            + "RegistrationIntentService"));
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      }
      // Registration is started only when Play Services reported success.
      ApplicationUtil.homeInstance.startService(intent);
    }
  }

  /**
   * Check the device to make sure it has the Google Play Services APK. If it
   * does not, show a dialog that allows users to download the APK from the
   * Google Play Store or enable it in the device's system settings.
   */
  private static boolean checkPlayServices(Context context) {
    GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
    int resultCode = instance.isGooglePlayServicesAvailable(context);
    // Any result other than SUCCESS returns false, whether or not the user is offered a fix.
    if (resultCode != ConnectionResult.SUCCESS) {
      if (instance.isUserResolvableError(resultCode)) {
        // The resolution dialog is shown on homeInstance. 9000 is the request code its result
        // comes back with.
        instance.getErrorDialog(ApplicationUtil.homeInstance, resultCode, 9000).show();
      } else {
        Log.i("GCM", "This device is not supported.");
        // With no resolvable error, the home activity is finished.
        ApplicationUtil.homeInstance.finish();
      }
      return false;
    }
    return true;
  }
}
