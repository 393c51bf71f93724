/*
 * Keeps one app-wide list of send entries, each a string built as module type, a comma, then
 * entity id, which sync code can add, check, list and remove. A synchronized static getter creates
 * the single instance on first use. Its constructor configures a logger with a path under internal
 * storage before creating the list. add and remove take the same two arguments in the same order,
 * so they build matching keys. Reset swaps in a new empty list.
 */
package com.talbevel.app.bean;

import com.talbevel.app.logger.TalbevelLogger;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

public class SendingSyncStatusListDto {
        private CopyOnWriteArrayList<String> mapServiceSyncStatus = null;
        private Logger MLog;
        /**
         * Created lazily by the synchronized getter, so concurrent first calls still yield one
         * instance.
         */
        private static SendingSyncStatusListDto sendingSyncListDto = null;

        private SendingSyncStatusListDto(){
             // The logger must exist before the next line logs through MLog; reversing the two
             // lines would throw NullPointerException.
             initializeLogger();
             MLog.info("sending list constructor called");
             mapServiceSyncStatus = new CopyOnWriteArrayList<String>();
        }
        public static synchronized SendingSyncStatusListDto getSendingSyncListStatusDtoInstance(){
            if(sendingSyncListDto == null){
                sendingSyncListDto = new SendingSyncStatusListDto();
            }
            return sendingSyncListDto;
        }

        public void initializeLogger() {
            TalbevelLogger appLogger = new TalbevelLogger();
            appLogger.setFileName(ApplicationUtil.getInternalStoragePath() + File.separator +
                    ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.LOG_FILE_NAME);
            appLogger.getMaxFileSize();
            appLogger.configure();
            // The logger is fetched under ApplicationUtil's class, so its output is grouped under
            // that category rather than this class.
            MLog = Logger.getLogger(ApplicationUtil.class);
        }
        public CopyOnWriteArrayList<String> getSendingSyncStatusList(){
            MLog.info("sending list ===  "+mapServiceSyncStatus);
            return mapServiceSyncStatus;
        }
        public void removeItemfromSendingList(String entityID,String moduleType){
            MLog.info("sending list existing before remove===  "+mapServiceSyncStatus);
            // Example: removeItemfromSendingList("42", "quiz") removes the entry quiz,42 if it is
            // present, and leaves the list as is when it is missing.
            if(mapServiceSyncStatus != null && mapServiceSyncStatus.contains(moduleType+","+entityID)){
                if(entityID != null){
                    mapServiceSyncStatus.remove(moduleType+","+entityID);
                }

            }
            MLog.info("after remove the logs of sending data === "+moduleType+","+entityID +" mapServiceSyncStatus == "+mapServiceSyncStatus);

        }
        public void addSendingElementInList(String entityID,String moduleType){
            MLog.info("sending list existing===  "+mapServiceSyncStatus);
            // The contains check keeps keys unique: adding 42 and quiz twice leaves one quiz,42
            // entry. A null entityID adds nothing.
            if(mapServiceSyncStatus != null && !mapServiceSyncStatus.contains(moduleType+","+entityID)){
                if(entityID != null){
                    mapServiceSyncStatus.add(moduleType+","+entityID);
                }
            }
            MLog.info("after add the logs of sending data === "+moduleType+","+entityID +" mapServiceSyncStatus == "+mapServiceSyncStatus);

        }
        public boolean getSendingElementInList(String moduleType,String entityID){
            MLog.info("sending list check===  "+mapServiceSyncStatus+"moduleType ==  "+moduleType + " entityID == "+entityID);
            if(mapServiceSyncStatus != null){
                MLog.info("contains check == "+mapServiceSyncStatus.contains(entityID+","+moduleType));
                return mapServiceSyncStatus.contains(entityID+","+moduleType);
            }else{
                return false;
            }
        }
        /**
         * Replaces the list rather than clearing it. A list already returned by
         * getSendingSyncStatusList keeps its old entries and does not reflect later adds.
         */
        public void resetSendingSyncListDTOInstance(){
            MLog.info("sending list reset called ===  "+mapServiceSyncStatus);

            if(mapServiceSyncStatus != null){
               mapServiceSyncStatus = new CopyOnWriteArrayList<String>();
            }
        }

}
