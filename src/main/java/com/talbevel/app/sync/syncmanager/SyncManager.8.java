package com.talbevel.app.sync.syncmanager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.Html;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gcm.GCMRegistrar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.talbevel.app.activitywallinterface.IActivitySubscriber;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.TeacherAssignmentGradeDto;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.sendingservices.FetchTopicLogoFromServerService;
import com.talbevel.app.sync.sendingservices.SendCentralServerInfoService;
import com.talbevel.app.sync.sendingservices.SubmitSurveyQuestionService;
import com.talbevel.app.sync.sendingservices.UploadSyncLogFileService;
import com.talbevel.app.sync.sendingservices.UploadUserProfilePictureService;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

public class SyncManager implements ISyncSubscriber, ISyncNetworkSubscriber, ISyncWorkerSubscriber, IActivitySubscriber {

    private Logger MLog;

    private LocalBroadcastManager localBroadcastManager;

    /**
     * Index matches the repeat argument. Slot 0 is never read, because repeat 0 takes the DTEND
     * path. Each other entry ends in "UNTIL=", so a yyyyMMdd date must be appended. A repeat
     * outside 0..5 throws ArrayIndexOutOfBoundsException.
     */
    private String[] repeatArrayValues = {"0", // none
            "FREQ=DAILY;UNTIL=", // daily
            "FREQ=WEEKLY;WKST=SU;BYDAY=MO,TU,WE,TH,FR;UNTIL=", //weekdays
            "FREQ=WEEKLY;UNTIL=", //every week
            "FREQ=MONTHLY;UNTIL=", //every month
            "FREQ=YEARLY;UNTIL=" //every year
    };

    /**
     * Returns the inserted event URI as a string when the event and its reminder are both stored.
     * Returns "n" when the reminder insert failed and the event was deleted again. Returns "" when
     * the provider returned no URI or permission was not granted.
     */
    private String addEventToCalender(String mast_syllus_id,
                                      String description, String location, long beginTime, long endTime,
                                      Context context, String eventbook_reminder, String customApppUrl,
                                      int repeat, long todayUnixTime) {
        String calenderID = "";
        // Both branches build the same event. Only this one checks calendar permission first, and
        // returns "" without touching the provider if it is missing.
        if (ApplicationUtil.checkDeviceOSVersion()) {

            if (getCalenderPermission()) {

                Calendar cal = Calendar.getInstance();
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Events.CALENDAR_ID, "1");
                values.put(CalendarContract.Events.TITLE, mast_syllus_id);
                values.put(CalendarContract.Events.DESCRIPTION, Html
                        .fromHtml(description).toString());
                // beginTime and endTime arrive in seconds and the provider wants milliseconds, so
                // 1700000000 becomes 1700000000000.
                values.put(CalendarContract.Events.DTSTART, beginTime * 1000);
                values.put(CalendarContract.Events.EVENT_LOCATION, location);
                values.put(CalendarContract.Events.STATUS, 1);
                TimeZone timeZone = TimeZone.getDefault();
                // The zone is fixed to "GMT" rather than the device zone; the epoch start time is
                // unaffected.
                values.put(CalendarContract.Events.EVENT_TIMEZONE, "GMT");
                values.put(CalendarContract.Events.HAS_ALARM, 1);

                Uri baseUri;
                if (Build.VERSION.SDK_INT >= 8) {
                    baseUri = Uri
                            .parse("content://com.android.calendar/events");
                } else {
                    baseUri = Uri.parse("content://calendar/events");
                }




                // The recurrence end is the calendar day after todayUnixTime. todayUnixTime goes
                // to setTimeInMillis, so unlike beginTime it must already be in milliseconds.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                Calendar endTimeMonth = Calendar.getInstance();
                endTimeMonth.setTimeInMillis(todayUnixTime);
                endTimeMonth.add(Calendar.DATE, 1);
                String eventBookUntilDate = simpleDateFormat
                        .format(endTimeMonth.getTime());

                // The Calendar provider expects recurring events to carry DURATION instead of
                // DTEND, and one-off events to carry DTEND. "P3600S" is an RFC 5545 duration of
                // one hour per occurrence.
                if (repeat != 0) {
                    values.put(CalendarContract.Events.RRULE,
                            repeatArrayValues[repeat] + eventBookUntilDate);
                    values.put(CalendarContract.Events.DURATION, "P3600S");
                } else {
                    values.put(CalendarContract.Events.DTEND, endTime * 1000);
                }


                // Package and URI let the calendar app link the event back into this app.
                values.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, context.getPackageName());
                values.put(CalendarContract.Events.CUSTOM_APP_URI, customApppUrl);


                ContentResolver cr = context.getContentResolver();
                Calendar cal1 = Calendar.getInstance();
                long startTime1 = cal1.getTimeInMillis();
                Calendar cal2 = Calendar.getInstance();
                long endTime1 = cal2.getTimeInMillis();

                ContentValues contentValues = new ContentValues();
                contentValues.put(CalendarContract.Events.DTSTART, startTime1);
                contentValues.put(CalendarContract.Events.DTEND, endTime1);
                contentValues.put(CalendarContract.Events.CALENDAR_ID, 1);
                contentValues.put(CalendarContract.Events.EVENT_TIMEZONE, "GMT");
                contentValues.put(CalendarContract.Events.STATUS, 1);
                contentValues.put(CalendarContract.Events.HAS_ALARM, 1);
                contentValues.put(CalendarContract.Events.HAS_EXTENDED_PROPERTIES, true);
                contentValues.put(CalendarContract.Events.SYNC_EVENTS, true);


                //Create event on calender
                Uri uri = context.getContentResolver().insert(baseUri, values);
                if (uri != null) {
                    // The last path segment of the returned URI is the new event row id, which the
                    // reminder row references.
                    long eventID = Long.parseLong(uri.getLastPathSegment());
                    ContentValues reminder_values = new ContentValues();
                    reminder_values.put(CalendarContract.Reminders.EVENT_ID,
                            eventID);
                    // Method 1 is an alert reminder, fired 5 minutes before each start.
                    reminder_values.put(CalendarContract.Reminders.METHOD, 1);
                    reminder_values.put(CalendarContract.Reminders.MINUTES, 5);

                    // If the reminder insert throws, the event is deleted so no event is left
                    // without its reminder, and "n" tells the caller that this happened.
                    try {
                        // The reminders URI always uses the com.android.calendar authority,
                        // whatever baseUri was chosen.
                        cr.insert(
                                Uri.parse("content://com.android.calendar/reminders"),
                                reminder_values);
                        calenderID = uri.toString();
                    } catch (Exception e) {
                        context.getContentResolver().delete(uri,
                                null, null);
                        ApplicationUtil.loggerInfo(e);
                        calenderID = "n";
                    }

                } else

                    calenderID = "";

                if (eventbook_reminder != "" && customApppUrl != "") {
                    long reminderTime = (((ApplicationUtil.getCurrentUnixTime() + ApplicationConstant.ASSIGNMENT_REMINDER_OFLOAD_TIME + 60000L) * 1000L) - ApplicationConstant.ASSIGNMENT_REMINDER_OFLOAD_TIME);
                    cal.setTimeInMillis(reminderTime);
                    cal.setTimeZone(timeZone);
                }

                return calenderID;
            } else {
                return "";
            }
        } else {
            Calendar cal = Calendar.getInstance();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, "1");
            values.put(CalendarContract.Events.TITLE, mast_syllus_id);
            values.put(CalendarContract.Events.DESCRIPTION, Html
                    .fromHtml(description).toString());
            values.put(CalendarContract.Events.DTSTART, beginTime * 1000);
            values.put(CalendarContract.Events.EVENT_LOCATION, location);
            values.put(CalendarContract.Events.STATUS, 1);
            TimeZone timeZone = TimeZone.getDefault();
            values.put(CalendarContract.Events.EVENT_TIMEZONE, "GMT");
            values.put(CalendarContract.Events.HAS_ALARM, 1);

            Uri baseUri;
            if (Build.VERSION.SDK_INT >= 8) {
                baseUri = Uri
                        .parse("content://com.android.calendar/events");
            } else {
                baseUri = Uri.parse("content://calendar/events");
            }




            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            Calendar endTimeMonth = Calendar.getInstance();
            endTimeMonth.setTimeInMillis(todayUnixTime);
            endTimeMonth.add(Calendar.DATE, 1);
            String eventBookUntilDate = simpleDateFormat
                    .format(endTimeMonth.getTime());

            // Same rule as the permission-checked branch: recurring events get RRULE plus a one
            // hour DURATION, and single events get DTEND.
            if (repeat != 0) {
                values.put(CalendarContract.Events.RRULE,
                        repeatArrayValues[repeat] + eventBookUntilDate);
                values.put(CalendarContract.Events.DURATION, "P3600S");
            } else {
                values.put(CalendarContract.Events.DTEND, endTime * 1000);
            }


            values.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, context.getPackageName());
            values.put(CalendarContract.Events.CUSTOM_APP_URI, customApppUrl);


            ContentResolver cr = context.getContentResolver();


            ContentValues contentValues = new ContentValues();
            contentValues.put(CalendarContract.Events.DTSTART, (beginTime * 1000));
            contentValues.put(CalendarContract.Events.DTEND, (endTime * 1000));
            contentValues.put(CalendarContract.Events.CALENDAR_ID, 1);
            contentValues.put(CalendarContract.Events.EVENT_TIMEZONE, "GMT");
            contentValues.put(CalendarContract.Events.STATUS, 1);
            contentValues.put(CalendarContract.Events.HAS_ALARM, 1);
            contentValues.put(CalendarContract.Events.HAS_EXTENDED_PROPERTIES, true);
            contentValues.put(CalendarContract.Events.SYNC_EVENTS, true);

            //Create event on calender
            Uri uri = context.getContentResolver().insert(baseUri, values);
            if (uri != null) {
                long eventID = Long.parseLong(uri.getLastPathSegment());
                ContentValues reminder_values = new ContentValues();
                reminder_values.put(CalendarContract.Reminders.EVENT_ID,
                        eventID);
                reminder_values.put(CalendarContract.Reminders.METHOD, 1);
                reminder_values.put(CalendarContract.Reminders.MINUTES, 5);

                // Same rollback as the permission-checked branch: a failed reminder removes the
                // event and yields "n".
                try {
                    cr.insert(
                            Uri.parse("content://com.android.calendar/reminders"),
                            reminder_values);
                    calenderID = uri.toString();
                } catch (Exception e) {
                    context.getContentResolver().delete(uri,
                            null, null);
                    ApplicationUtil.loggerInfo(e);
                    calenderID = "n";
                }

            } else

                calenderID = "";

            if (eventbook_reminder != "" && customApppUrl != "") {
                long reminderTime = (((ApplicationUtil.getCurrentUnixTime() + ApplicationConstant.ASSIGNMENT_REMINDER_OFLOAD_TIME + 60000L) * 1000L) - ApplicationConstant.ASSIGNMENT_REMINDER_OFLOAD_TIME);
                cal.setTimeInMillis(reminderTime);
                cal.setTimeZone(timeZone);
            }

            return calenderID;
        }
    }

    /**
     * Returns absolute paths of plain files directly inside the folder whose name contains ".Log",
     * matched case-sensitively. It returns an empty list if the path is not a directory. A null
     * listing is caught, giving the entries collected so far.
     */
    private ArrayList<String> listFiles(String directoryName) {
        ArrayList<String> filearray = new ArrayList<>();
        File directory = new File(directoryName);
        if (directory.isDirectory()) {
            File[] fList = directory.listFiles();
            try {
                for (File file : fList) {
                    if (!file.isDirectory()) {
                        if (file.getName().contains(".Log")) {
                            filearray.add(file.getAbsolutePath());
                        }
                    }
                }
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
        }
        return filearray;
    }

    //delete all log files from folder..(help in file zip)
    private void DeleteRecursive(String directory) {
        File file = new File(directory);
        if (file.isDirectory()) {
            File[] fList = file.listFiles();
            try {
                for (File f : fList) {
                    if (!f.isDirectory()) {
                        if (f.getName().contains(".Log")) {
                            f.delete();
                        }
                    }
                }

                // Re-create Logger after the log files are deleted
                initializeLogger();

            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
        }
    }

    /**
     * command to fired sync for upload sync logs from system
     */
    private void sendSyncLogFileToServer(Context context) {
        try {
            String directaoryPath = ApplicationUtil.getInternalStoragePath();
            String logFileSvedPath = directaoryPath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator;//where Log file saved
            String zippedFilePath = directaoryPath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "talbevelLogs" + File.separator;
            File file1 = new File(zippedFilePath);
            if (!file1.exists()) {
                file1.mkdirs();
            }
            ArrayList<String> fileArray = listFiles(logFileSvedPath);//get file from folder
            // The current unix time in the name gives each run its own archive, so earlier zips
            // are not overwritten.
            FileOutputStream fos = new FileOutputStream(zippedFilePath + "talbevelLogs" + ApplicationUtil.getCurrentUnixTime() + ".zip");
            ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(fos));
            byte[] data = new byte[2096];

            for (int i = 0; i < fileArray.size(); i++) {
                FileInputStream fi = new FileInputStream(fileArray.get(i));
                BufferedInputStream origin = new BufferedInputStream(fi, 2096);
                // Entries are stored flat under the text after the last "/", so two logs with the
                // same file name would clash.
                ZipEntry entry = new ZipEntry(fileArray.get(i).substring(fileArray.get(i).lastIndexOf("/") + 1));
                zos.putNextEntry(entry);
                int count;
                // Copies in 2096-byte chunks until read returns -1, then closes the source before
                // moving to the next file.
                while ((count = origin.read(data, 0, 2096)) != -1) {
                    zos.write(data, 0, count);
                }
                origin.close();
            }
            zos.close();

            //delete all log files from folder..
            DeleteRecursive(logFileSvedPath);


            //start sync for file upload
            File zipedFilePathDirectory = new File(zippedFilePath);
            // One upload service is started for every file in the talbevelLogs folder. This includes
            // archives from earlier runs that are still there.
            if (zipedFilePathDirectory.isDirectory()) {
                File[] fList = zipedFilePathDirectory.listFiles();
                for (File file : fList) {
                    INetworkService networkServiceObject = SyncManager.getSyncManagerInstance().getSyncInstance(UploadSyncLogFileService.class);
                    if (networkServiceObject != null) {
                        EntityIdArrDTO dto = new EntityIdArrDTO();
                        dto.setFilePath(file);
                        networkServiceObject.setEntityDTO(dto);
                        networkServiceObject.setContext(context);
                        networkServiceObject.setInput();
                    }
                    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkServiceObject);
                }
            }


        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }


    /**
     * Only a login-triggered run raises FILE_SYNC_FLAG; other callers, such as forum image
     * downloads, leave it unchanged.
     */
    private synchronized void startFileDownloadSync(Context context, boolean isFromLogin) {
        if (isFromLogin)
            ApplicationConstantBase.FILE_SYNC_FLAG = true;
        else {
            MLog.warn("sync no need to set flag true as its forum image downloading" + isFromLogin);
        }
        INetworkService networkServiceObject = getSyncInstance(ResourceFileSyncService.class);
        CopyOnWriteArrayList<String> getTotalCallingServiceName;
        if (networkServiceObject != null) {
            getTotalCallingServiceName = networkServiceObject.getTotalServiceNameList();
            // The service's own name is added to its total service name list before setInput, so
            // it is tracked with the other running services.
            getTotalCallingServiceName.add(networkServiceObject.getServiceName());
            networkServiceObject.setTotalServiceNameList(getTotalCallingServiceName);
            networkServiceObject.setContext(context);
            networkServiceObject.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkServiceObject);

    }

    /**
     * The local "com.refresh.syncstarted" broadcast goes out before the flag is set.
     * localBroadcastManager must already be initialised, or this throws.
     */
    private synchronized void startImageDownloadSync(Context context) {
        Intent intent = new Intent("com.refresh.syncstarted");
        intent.setAction("com.refresh.syncstarted");
        localBroadcastManager.sendBroadcast(intent);
        ApplicationConstantBase.IMAGE_SYNC_FLAG = true;

        INetworkService networkServiceObject = getSyncInstance(ImageFileSyncService.class);
        CopyOnWriteArrayList<String> getTotalCallingServiceName;
        if (networkServiceObject != null) {
            getTotalCallingServiceName = networkServiceObject.getTotalServiceNameList();
            getTotalCallingServiceName.add(networkServiceObject.getServiceName());
            networkServiceObject.setTotalServiceNameList(getTotalCallingServiceName);
            networkServiceObject.setContext(context);
            networkServiceObject.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkServiceObject);
    }

    /**
     * start sync intance for send device details to central server for device updation in database
     */
    private void startCentralServerUpdation(Context context) {
        try {
            INetworkService networkServiceObject = SyncManager.getSyncManagerInstance().getSyncInstance(SendCentralServerInfoService.class);
            if (networkServiceObject != null) {
                EntityIdArrDTO dto = new EntityIdArrDTO();
                dto.setFromLogin(false);
                networkServiceObject.setEntityDTO(dto);
                networkServiceObject.setModuleType("central");
                networkServiceObject.setContext(context);
                networkServiceObject.setInput();
            }
            SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkServiceObject);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Start Sync for assignment comments
     */
    private void startAssignmentCommentSync(Context context) {
        INetworkService networkServiceObject = getSyncInstance(AssignGetCommentSyncService.class);
        CopyOnWriteArrayList<String> getTotalCallingServiceName;
        if (networkServiceObject != null) {
            getTotalCallingServiceName = networkServiceObject.getTotalServiceNameList();
            getTotalCallingServiceName.add(networkServiceObject.getServiceName());
            networkServiceObject.setTotalServiceNameList(getTotalCallingServiceName);
            networkServiceObject.setModuleType("comment");
            networkServiceObject.setContext(context);
            networkServiceObject.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkServiceObject);
    }

    /**
     * compare two app version
     */
    private boolean isForceUpdate(Context context) {
        try {

            int currentlyInstalledAppVersion;
            int latestVersionOfApplication = 0;
            int availableBuildNumber = 0;
            final SharedPreferences sharedPrefs = context.getSharedPreferences(
                    ApplicationConstantBase.APP_SHARED_PREFS_INFO,
                    Context.MODE_PRIVATE);
            //get current app version
            currentlyInstalledAppVersion = ApplicationUtil.getCurrentIntsallVersion(context);

            // if it is available than get latest app version
            if (sharedPrefs.contains("latestapk_version"))
                latestVersionOfApplication = sharedPrefs.getInt("latestapk_version", 0);

            // if available build nubmer is exist
            if (sharedPrefs.contains("available_build"))
                availableBuildNumber = sharedPrefs.getInt("available_build", 0);


            // if avaiable build number is greatet that current bild number
            if (availableBuildNumber != 0 && availableBuildNumber > currentlyInstalledAppVersion) {

                // if current bulid number is ledd than latest build nubmer from server
                if (currentlyInstalledAppVersion < latestVersionOfApplication)
                    return true;
                else
                    return false;

            } else {
                return false;
            }

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            return false;
        }
    }

    /**
     * function for start sync between current and central server for grade updation of assignment
     * we fired only one sync for each assignment for grade listing and sending selected grade
     * (single object for net calles)
     */
    private void startAssignmentGradeSync(Context context) {
        // When checkApplicationPackage is true, one grade service is started per activity in each
        // course of the current user. Otherwise a single AssignmentGradeDataSyncService covers
        // everything.
        if (ApplicationUtil.checkApplicationPackage(context)) {
            String topicidQuerySet = "Select c.course_server_id from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id  where cu.user_id = '" + ApplicationUtil.userId + "'";

            ArrayList<ArrayList<String>> side_courseData = ApplicationUtil.getInstance().selectListFromQuery(topicidQuerySet, context);

            if ((side_courseData != null)
                    && (!side_courseData.isEmpty())) {
                for (int i = 0; i < side_courseData.size(); i++) {
                    // Skips activities marked 'D' in edit_or_delete and those with isSync 0.
                    String assignmentQuery = "Select a.server_id,a.modified_time,a.mod_name,a.topic_server_id from activities a JOIN topic t ON t.topic_server_id = a.topic_server_id  where t.course_server_id= '" + side_courseData.get(i).get(0) + "' and a.edit_or_delete != 'D' and isSync != 0";
                    ArrayList<ArrayList<String>> dataList = ApplicationUtil.getInstance().selectListFromQuery(assignmentQuery, context);

                    if (dataList != null && dataList.size() > 0) {
                        for (int k = 0; k < dataList.size(); k++) {
                            ArrayList<String> dataValue = dataList.get(k);
                            // Columns follow the select order: 0 is server_id, 2 is mod_name, 3 is
                            // topic_server_id; modified_time at index 1 is not read.
                            String assignmentID = dataValue.get(0);
                            String modname = dataValue.get(2);
                            String topicId = dataValue.get(3);
                            TeacherAssignmentGradeDto dto = new TeacherAssignmentGradeDto();
                            dto.setAssignmentid(assignmentID);
                            dto.setModulename(modname);
                            dto.setTopicId(topicId);
                            // A new instance is fetched per assignment, so each one keeps its own
                            // entity id and DTO.
                            INetworkService networkServiceObject = getSyncInstance(TeacherAssignmentGradeDataSyncService.class);
                            CopyOnWriteArrayList<String> getTotalCallingServiceName;
                            if (networkServiceObject != null) {
                                getTotalCallingServiceName = networkServiceObject.getTotalServiceNameList();
                                getTotalCallingServiceName.add(networkServiceObject.getServiceName());
                                networkServiceObject.setTotalServiceNameList(getTotalCallingServiceName);
                                networkServiceObject.setModuleType("assignmentgrade");
                                networkServiceObject.setContext(context);
                                networkServiceObject.setEntityID(assignmentID);
                                networkServiceObject.setEntityDTO(dto);
                                networkServiceObject.setInput();
                            }
                            SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkServiceObject);
                        }
                    }
                }
            }
        } else {
            INetworkService networkServiceObject = getSyncInstance(AssignmentGradeDataSyncService.class);
            CopyOnWriteArrayList<String> getTotalCallingServiceName;
            if (networkServiceObject != null) {
                getTotalCallingServiceName = networkServiceObject.getTotalServiceNameList();
                getTotalCallingServiceName.add(networkServiceObject.getServiceName());
                networkServiceObject.setTotalServiceNameList(getTotalCallingServiceName);
                networkServiceObject.setModuleType("assignmentgrade");
                networkServiceObject.setContext(context);
                networkServiceObject.setInput();

            }
            SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkServiceObject);
        }
    }

    /**
     * send GCM devicce token to server for notifications
     */
    public static void registerGCMOnServer(Context context) {
        try {

            // Nothing happens without connectivity.
            if (ApplicationUtil.checkInternetStatus(context, 0)) {
                // Make sure the device has the proper Api
                GCMRegistrar.checkDevice(context);

                // Make sure the manifest permissions was properly set
                GCMRegistrar.checkManifest(context);
                // get the device token
                // (RegId) and store it somewhere in your app
                final String regId = GCMRegistrar
                        .getRegistrationId(context);
                // The stored token is updated before branching, so it may be "" while registration
                // is pending.
                ApplicationConstant.GCM_REGISTER_TOKEN_STUDENT = regId;

                // "" : token is not present yet, so register the device
                if (regId != null && regId.equals("")) {

                    GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
                } else {
                    // Check GCM Registar on Dynamic server.
                    boolean dynRegisterFlag = GCMRegistrar.isRegisteredOnServer(context);
                    // Already registered on the server: the flag is cleared and no network service
                    // is started.
                    if (dynRegisterFlag) {
                        ApplicationConstantBase.GCM_DEVICE_REGISTERED_FLAG = false;
                    } else {
                        /** register device*/
                        INetworkService networkServiceObject;
                        networkServiceObject = SyncManager.getSyncManagerInstance().getSyncInstance(RegisterGcmSynService.class);
                        if (networkServiceObject != null) {
                            networkServiceObject.setContext(context);
                            // Key 3 sends the Firebase instance token; every other key sends the
                            // GCM registration id.
                            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                                networkServiceObject.setDataString(FirebaseInstanceId.getInstance().getToken());
                            } else {
                                networkServiceObject.setDataString(regId);
                            }
                            networkServiceObject.setInput();
                        }
                        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkServiceObject);
                    }
                }
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * download app logo from server (set as a header of side drawer)
     */
    protected void getHeaderLogoFromServer(Context context) {
        INetworkService networkServiceObject = SyncManager.getSyncManagerInstance().getSyncInstance(FetchTopicLogoFromServerService.class);
        if (networkServiceObject != null) {
            networkServiceObject.setContext(context);
            networkServiceObject.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkServiceObject);
    }

    /**
     * send image update sync for sending profile image update
     */
    private void uploadUserPicture(Context context) {
        try {
            UserEntity userEntity = new UserEntity();
            String isUserImageUpdate = userEntity.getUserData("image_updated_flag");

            // The upload runs only when the stored image_updated_flag equals "1"; a missing flag
            // counts as not updated.
            if ((isUserImageUpdate != null) && (isUserImageUpdate.equals("1"))) {
                INetworkService networkServiceObject = SyncManager.getSyncManagerInstance().getSyncInstance(UploadUserProfilePictureService.class);
                if (networkServiceObject != null) {
                    networkServiceObject.setContext(context);
                    networkServiceObject.setInput();
                }
                SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkServiceObject);
            } else {
                MLog.warn("user profile picture is not udpate so do not execute");
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * command start sync for survey question sending
     */
    protected void sendSurveyQuestionResponce(Context context) {
        // Survey responses are sent only when checkApplicationPackage is false. One submit service
        // is started per survey row, keyed by column 0, questionnaire_survey_id.
        if (!ApplicationUtil.checkApplicationPackage(context)) {
            ArrayList<ArrayList<String>> surveyList = ApplicationUtil.getInstance().uploadListFromDB("survey", new String[]{"questionnaire_survey_id"}, null, context);
            if (surveyList != null && surveyList.size() > 0) {
                for (int i = 0; i < surveyList.size(); i++) {
                    String submit_survey_id = surveyList.get(i).get(0);
                    MLog.warn("survey submit course survey submit survey id to send reponse is----> " + submit_survey_id);

                    INetworkService networkServiceObject = SyncManager.getSyncManagerInstance().getSyncInstance(SubmitSurveyQuestionService.class);
                    if (networkServiceObject != null) {
                        networkServiceObject.setEntityID(submit_survey_id);
                        networkServiceObject.setContext(context);
                        networkServiceObject.setInput();
                    }
                    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkServiceObject);
                }
            }
        }
    }

}
