/*
 * Tracks the outcome of sync services and decides what runs once a course-content sync round has
 * finished. Network services are entered into the shared SyncStatusListDto or
 * SendingSyncStatusListDto singletons when they register. When a worker reports back,
 * setWorkerServicesSyncStatus records a success entry for the named service, then inspects the
 * worker's remaining service list together with static flags in ApplicationConstantBase. An empty
 * list while SYNC_FLAG is set ends the course sync: it may start the image and file download
 * services through SyncManager and SyncEventManager, fires the sync-succeed event only when
 * neither IMAGE_SYNC_FLAG nor FILE_SYNC_FLAG is set, and re-arms the high frequency timer when
 * HIGH_SYNC_FLAG is set. This coordination runs through process-wide static flags rather than
 * instance state, so the order in which flags are set and read matters.
 */
package com.talbevel.app.util;

import android.content.Context;

import com.talbevel.app.bean.SendingSyncStatusListDto;
import com.talbevel.app.bean.SyncStatusDto;
import com.talbevel.app.bean.SyncStatusListDto;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.logger.TalbevelLogger;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.syncmanager.ImageFileSyncService;
import com.talbevel.app.sync.syncmanager.ResourceFileSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;

import java.io.File;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

public class SyncManagerUtil {


    /**
     * Lazily created shared instance handed out by getSyncSyncManagerUtilInstance; the constructor
     * is public, so other instances can still be built, and each one configures the logger again.
     */
    private static SyncManagerUtil syncManagerUtil = null;
    private static Timer mTimer = null;

    /**
     * Builds the log path from the internal storage path, FOLDER_NAME and LOG_FILE_NAME joined
     * with the platform file separator, and configures the TalbevelLogger before MLog is fetched,
     * so the logger is set up before any method here writes to it.
     */
    public SyncManagerUtil() {
        TalbevelLogger logger = new TalbevelLogger();
        logger.setFileName(ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME
                + File.separator + ApplicationConstant.LOG_FILE_NAME);
        logger.getMaxFileSize();
        logger.configure();
        // The Log4j category is taken from ApplicationUtil rather than this class, so messages
        // written here appear under that class's name in the log.
        MLog = Logger.getLogger(ApplicationUtil.class);
    }

    /**
     * Assigned only in the constructor; every logging call in setWorkerServicesSyncStatus
     * dereferences it, so it must be non-null by the time a worker reports back.
     */
    private Logger MLog;

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * all callers share one MLog and one monitor for the synchronized status method.
     */
    public static SyncManagerUtil getSyncSyncManagerUtilInstance(Context context) {

        if (null == syncManagerUtil) {
            syncManagerUtil = new SyncManagerUtil();
        }
        return syncManagerUtil;
    }

    /**
     * Enters a new, empty SyncStatusDto under the service's name in the shared status map; later
     * setWorkerServicesSyncStatus calls pass a filled dto to addElementInList under that same
     * name. Nothing is added when the map itself is null.
     */
    public void registerToNetworkService(INetworkService networkServicesObject) {

        SyncStatusListDto syncStatusListDtoObject = SyncStatusListDto.getSyncListStatusDtoInstance();
        if (null != syncStatusListDtoObject.getSyncStatusList()) {
            SyncStatusDto syncStatusDtoObject = new SyncStatusDto();

            syncStatusListDtoObject.addElementInList(networkServicesObject.getServiceName(), syncStatusDtoObject);
        }
    }

    /**
     * Records an outgoing sync request in the shared SendingSyncStatusListDto by its module type
     * and entity id rather than by service name; as with registerToNetworkService, nothing is
     * recorded when that singleton's list is null.
     */
    public void registerToSyncSendingNetworkService(INetworkService requestManagerSyncObject) {
        SendingSyncStatusListDto syncListStatusDtoInstance = SendingSyncStatusListDto.getSendingSyncListStatusDtoInstance();

        if (null != syncListStatusDtoInstance.getSendingSyncStatusList()) {
            syncListStatusDtoInstance.addSendingElementInList(
                    requestManagerSyncObject.getModuleType(), requestManagerSyncObject.getEntityId());

        }

    }

    /**
     * Records the finished service's status and, once no services are pending,
     * starts the remaining image/file downloads or the high frequency sync timer.
     */
    public synchronized void setWorkerServicesSyncStatus(String serviceName, Context localContext, ISyncWorkerService iSyncWorkerServiceObject, boolean isForSuccess, String eventName) {

        // The status entry is written only for a non-null name reported as a success. Because
        // isForSuccess is already true inside this block, each matching branch below records
        // progress 100 and status success, and a name that matches none of the branches leaves the
        // map untouched.
        if (serviceName != null && isForSuccess) {
            SyncStatusListDto syncStatusListDtoInstace = SyncStatusListDto.getSyncListStatusDtoInstance();
            // The map is read only to test that it exists; all writes go through addElementInList
            // on the singleton rather than through this reference.
            ConcurrentHashMap<String, SyncStatusDto> syncStatusList = syncStatusListDtoInstace.getSyncStatusList();
            // One fresh dto is built per call and handed on only by the branch whose name matches;
            // on no match it is simply dropped.
            SyncStatusDto syncStatusDtoObject = new SyncStatusDto();
            // Names are compared with equals, so each match is exact and case sensitive; some keys
            // are string literals and others come from ApplicationConstantBase, and a renamed
            // constant would silently stop matching here.
            if (serviceName.equals("talbevel_enrol_get_users_courses_List")) {
                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");

                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    // Worked case: serviceName talbevel_enrol_get_users_courses_List with
                    // isForSuccess true yields a dto with progress 100 and status success, passed
                    // to addElementInList under that exact name.
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals("talbevel_enrol_get_users_courses_completion")) {
                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");

                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals(ApplicationConstantBase.GET_MOVED_TOPIC_ITEMLIST)) {
                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");

                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals(ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM)) {
                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");

                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals(ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM)) {

                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");

                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals(ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL)) {
                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");

                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals(ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST)) {
                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");

                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals(ApplicationConstantBase.GET_USER_ALL_MESSAGES)) {

                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");

                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals(ApplicationConstantBase.GET_USER_ALL_SEND_MESSAGES)) {
                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");

                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals("local_melimucourse_get_chat_rooms")) {

                // Chat room results are stored under the literal service name, the same key that
                // registerToNetworkService uses when the service registers with getServiceName.
                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");

                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals("local_melimucourse_get_chat_post_checksum")) {

                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");

                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals(ApplicationConstantBase.GET_ALL_ASSIGNMENT_MARKS_DETAIL)) {

                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");

                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals("local_melimucourse_get_module_locking_conditions")) {

                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");

                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals("local_melimucourse_get_survey_List")) {
                // Survey list, survey question and survey response checksum results each get their
                // own key, so a success for one does not mark the others.
                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");

                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals("local_melimucourse_get_survey_questions_List")) {
                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");

                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals("local_melimucourse_qsurvey_view_response_checksum")) {
                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");

                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals("local_melimucourse_course_topics_List")) {

                // Course topics, topic completion, blocks and topic resources follow; each branch
                // only writes its own key and never reads other entries.
                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");

                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals("local_melimucourse_course_topic_completion")) {
                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");

                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals("local_melimucourse_blocks_list")) {
                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");

                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals("local_melimucourse_get_topic_resources_List")) {
                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");

                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals("local_melimucourse_get_pages_List")) {
                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");
                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals("local_melimucourse_get_assignment_List")) {
                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");
                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals("local_melimucourse_get_forums_List")) {
                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");
                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals("local_melimucourse_get_forum_discussions_checksum")) {

                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");
                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals("local_melimucourse_get_discussions_post_checksum")) {
                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");
                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals("local_melimucourse_get_quizzes_List")) {
                // Quiz list, last attempt and question results are stored independently, so their
                // order of arrival does not matter to this map.
                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");
                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals("local_melimucourse_get_quiz_last_attempt")) {
                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");
                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals("local_melimucourse_get_quiz_questions_List")) {

                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");
                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals("local_melimucourse_get_category_questions_List")) {
                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");
                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals(ApplicationConstantBase.GET_NOTES_DETAIL)) {
                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");
                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals(ApplicationConstantBase.GET_EVENT_DETAIL)) {
                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");
                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            } else if (serviceName.equals(ApplicationConstantBase.GET_USER_BROADCAST_DETAIL)) {
                // Last listed name; any serviceName outside this chain still reaches the flag
                // checks below without a status entry being written.
                if (null != syncStatusList) {
                    if (isForSuccess) {
                        syncStatusDtoObject.setProgress(100);
                        syncStatusDtoObject.setStatus("success");
                    } else {
                        syncStatusDtoObject.setProgress(0);
                        syncStatusDtoObject.setStatus("fail");

                    }
                    syncStatusListDtoInstace.addElementInList(serviceName, syncStatusDtoObject);

                }
            }
        }


        // These logs run on every call, whether or not a status was recorded, and show the
        // worker's remaining service names and the current SYNC_FLAG value.
        if (iSyncWorkerServiceObject != null && iSyncWorkerServiceObject.getTotalServiceArrayList() != null) {

            MLog.warn("sync manager high sync pending for module --- " + iSyncWorkerServiceObject.getTotalServiceArrayList());

        } else {
            MLog.warn("sync manager high sync total service list is null or blank");

        }
        MLog.warn("sync manager high app sync flag is=== " + ApplicationConstantBase.SYNC_FLAG);

        // Course sync counts as finished only when the worker exists, its list exists and is
        // empty, and SYNC_FLAG is still set; a null worker or null list falls through to the final
        // else and only logs.
        if (iSyncWorkerServiceObject != null && iSyncWorkerServiceObject.getTotalServiceArrayList() != null && iSyncWorkerServiceObject.getTotalServiceArrayList().isEmpty() && ApplicationConstantBase.SYNC_FLAG) {
            // Cleared before the token and network checks, so COURSE_SYNC_FLAG is false after this
            // branch whether or not any download starts.
            ApplicationConstantBase.COURSE_SYNC_FLAG = false;
            // Requires a non-empty access token and a live connection; otherwise no course
            // structure update, download or succeed event happens and SYNC_FLAG is cleared at the
            // else below.
            if (null != ApplicationUtil.accessToken && !ApplicationUtil.accessToken.equals("")
                    && ApplicationUtil.checkInternetConn(localContext)) {
                final UserEntity entity = new UserEntity();
                MLog.warn("course content sync is fully done so check notification flag === "
                        + " ApplicationConstant.IMAGE_SYNC_FLAG  === " + ApplicationConstantBase.IMAGE_SYNC_FLAG +
                        " ApplicationConstant.FILE_SYNC_FLAG ===== " + ApplicationConstantBase.FILE_SYNC_FLAG);
                // Marks the course structure as synced for the user before the image and file
                // checks, so that update is made even when downloads are started afterwards.
                entity.updateUserSyncStatus("course_structure", "1");
                ApplicationConstantBase.COURSE_SYNC_FLAG = false;
                // Image download starts only when the user entity reports pending image sync and
                // no image sync is already flagged; token and connection are checked again just
                // before starting.
                if (entity.fetchImageSyncStatus() && !ApplicationConstantBase.IMAGE_SYNC_FLAG) {
                    if (null != ApplicationUtil.accessToken && !ApplicationUtil.accessToken.equals("")) {

                        if (ApplicationUtil.checkInternetConn(localContext)) {
                            MLog.info("start sync image in worker succeed for the remaning images");
                            // Set before the call so the flag check at the end of this branch sees
                            // an image sync in progress; startImageDownloadSync sets the same flag
                            // again itself.
                            ApplicationConstantBase.IMAGE_SYNC_FLAG = true;
                            startImageDownloadSync(localContext);
                        }
                    }
                }
                // Same gate as for images, applied to files; both downloads can be started in one
                // call, since neither check depends on the other's outcome.
                if (entity.fetchFileSyncStatus() && !ApplicationConstantBase.FILE_SYNC_FLAG) {
                    if (null != ApplicationUtil.accessToken && !ApplicationUtil.accessToken.equals("")) {

                        if (ApplicationUtil.checkInternetConn(localContext)) {
                            MLog.info("start sync file in worker succeed for the remaning files");
                            // Set before startFileDownloadSync runs, so the later check and any
                            // concurrent reader see the file sync as already running.
                            ApplicationConstantBase.FILE_SYNC_FLAG = true;
                            startFileDownloadSync(localContext);
                        }
                    }
                }


                MLog.warn("total list" + iSyncWorkerServiceObject.getTotalServiceArrayList() + "service Name" + serviceName);

                // Worked case: with image status pending and file status not, IMAGE_SYNC_FLAG is
                // now true, so SYNC_FLAG stays true and no succeed event fires in this call. Only
                // when both flags are false does the round close with SYNC_FLAG cleared and the
                // succeed event carrying eventName.
                if (!ApplicationConstantBase.FILE_SYNC_FLAG && !ApplicationConstantBase.IMAGE_SYNC_FLAG) {
                    ApplicationConstantBase.SYNC_FLAG = false;

                    // Fired after SYNC_FLAG is cleared, so a listener that reads SYNC_FLAG during
                    // the event sees it false.
                    SyncEventManager.getSyncEventManagerInstance().fireEventSyncSucceed(true, localContext, eventName);

                }

            } else {
                // Without a token or connection the round still ends, but without marking course
                // structure or firing the succeed event.
                ApplicationConstantBase.SYNC_FLAG = false;

            }

            // Once the course branch has run, the high frequency timer is re-armed whichever path
            // was taken above, as long as HIGH_SYNC_FLAG is set.
            if (ApplicationConstantBase.HIGH_SYNC_FLAG) {
                MLog.warn("sync manager high frequency if flag ==\t " + ApplicationConstantBase.HIGH_SYNC_FLAG);
                SyncEventManager.getSyncEventManagerInstance().fireEventSetSyncHighTimer(localContext);
            } else {
                MLog.warn("sync manager high frequency else flag == " + ApplicationConstantBase.HIGH_SYNC_FLAG);

            }

        } else if (iSyncWorkerServiceObject != null && iSyncWorkerServiceObject.getTotalServiceArrayList() != null && iSyncWorkerServiceObject.getTotalServiceArrayList().isEmpty() && ApplicationConstantBase.HIGH_SYNC_FLAG) {
            // Reached when the worker's list is empty but SYNC_FLAG is false, because the first
            // branch would otherwise have matched; only the high frequency timer is re-armed.
            MLog.warn("sync manager high frequency list empty == " + ApplicationConstantBase.HIGH_SYNC_FLAG);
            SyncEventManager.getSyncEventManagerInstance().fireEventSetSyncHighTimer(localContext);
        } else if (iSyncWorkerServiceObject != null && iSyncWorkerServiceObject.getTotalServiceArrayList() != null && !iSyncWorkerServiceObject.getTotalServiceArrayList().isEmpty() && iSyncWorkerServiceObject.getTotalServiceArrayList().contains(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY) && !ApplicationConstantBase.FILE_SYNC_FLAG) {
            // Reached when the list is non-empty, still holds FILE_DOWNLOAD_DUMMY and no file sync
            // is flagged; the marker is removed from the list the worker returns and the timer is
            // re-armed, so a list holding only the marker becomes empty.
            iSyncWorkerServiceObject.getTotalServiceArrayList().remove(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY);
            MLog.warn("sync manager high frequency else flag == " + ApplicationConstantBase.HIGH_SYNC_FLAG + " file remove");
            SyncEventManager.getSyncEventManagerInstance().fireEventSetSyncHighTimer(localContext);

        } else {
            // Any other combination, including a null worker, a null list or a list still holding
            // real service names, only logs the current SYNC_FLAG.
            MLog.warn("sync manager high util inside else-- app sync flag is== " + ApplicationConstantBase.SYNC_FLAG);

        }

    }

    /**
     * Starts the resource file download: flags file sync as running, looks up
     * ResourceFileSyncService from SyncManager, appends that service's own name to the name list
     * it carries, gives it the context, prepares its input and then asks SyncEventManager to start
     * it.
     */
    private void startFileDownloadSync(Context context) {
        ApplicationConstantBase.FILE_SYNC_FLAG = true;
        INetworkService syncService = SyncManager.getSyncManagerInstance().getSyncInstance(ResourceFileSyncService.class);

        if (null != syncService) {

            // The list is a CopyOnWriteArrayList, so adding while another thread iterates it does
            // not throw ConcurrentModificationException; the iterator keeps working on its earlier
            // snapshot.
            CopyOnWriteArrayList<String> totalServiceArrayList = syncService.getTotalServiceNameList();
            totalServiceArrayList.add(syncService.getServiceName());
            // The local variable refers to the list object returned by the getter, so the add
            // above already changed that object; the setter then assigns it back to the service.
            syncService.setTotalServiceNameList(totalServiceArrayList);

            // Context is supplied before setInput, and both happen before the start event, so the
            // service is fully prepared when SyncEventManager receives it.
            syncService.setContext(context);
            syncService.setInput();
        }
        // Fired after the null check block, passing whatever getSyncInstance returned for
        // ResourceFileSyncService.
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(syncService);
    }

    /**
     * Same sequence as startFileDownloadSync but for ImageFileSyncService, setting IMAGE_SYNC_FLAG
     * instead; when called from setWorkerServicesSyncStatus that flag is already true.
     */
    private void startImageDownloadSync(Context context) {
        ApplicationConstantBase.IMAGE_SYNC_FLAG = true;
        INetworkService syncService = SyncManager.getSyncManagerInstance().getSyncInstance(ImageFileSyncService.class);

        if (null != syncService) {
            CopyOnWriteArrayList<String> totalServiceArrayList = syncService.getTotalServiceNameList();
            // Adds the image service's own name to its name list before the start event, matching
            // the file download path step for step.
            totalServiceArrayList.add(syncService.getServiceName());
            syncService.setTotalServiceNameList(totalServiceArrayList);

            syncService.setContext(context);
            syncService.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(syncService);
    }

}
