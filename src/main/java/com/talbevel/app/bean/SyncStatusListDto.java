/*
 * Lazily created, process-wide registry that maps a service name to its SyncStatusDto in a
 * ConcurrentHashMap. Construction first configures a file logger under the internal storage path,
 * then creates the empty map. getSyncListStatusDtoInstance creates the single instance under the
 * class lock. resetSyncListDTOInstance replaces it with a fresh, empty one, so references obtained
 * earlier keep the old map.
 */
package com.talbevel.app.bean;

import com.talbevel.app.logger.TalbevelLogger;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

public class SyncStatusListDto {
 
	private static SyncStatusListDto syncListDto;
	private ConcurrentHashMap<String, SyncStatusDto> mapServiceSyncStatus = null;

	private SyncStatusListDto() {
    	initializeLogger();
		mapServiceSyncStatus= new ConcurrentHashMap<String, SyncStatusDto>();
	}
    

    public static synchronized SyncStatusListDto getSyncListStatusDtoInstance() {
        if (syncListDto == null) {
        	syncListDto = new SyncStatusListDto();
        }
        return syncListDto;
    }
    
    public void initializeLogger(){
    	TalbevelLogger logger= new TalbevelLogger();
    	logger.setFileName(ApplicationUtil.getInternalStoragePath()+File.separator+ApplicationConstant.FOLDER_NAME+File.separator+ApplicationConstant.LOG_FILE_NAME);
    	logger.getMaxFileSize();
    	logger.configure();
    	MLog=Logger.getLogger(ApplicationUtil.class);
    }
    private Logger MLog;
    
    public void addElementInList(String serviceName,SyncStatusDto syncStatusDto){
    	// Null names or statuses are skipped without notice, which also keeps ConcurrentHashMap
    	// from throwing on a null key or value. A repeated name overwrites the earlier status.
    	if(mapServiceSyncStatus!=null && serviceName !=null && syncStatusDto!=null){
    		mapServiceSyncStatus.put(serviceName, syncStatusDto);
    	}
    }
    
    public ConcurrentHashMap<String, SyncStatusDto> getSyncStatusList() {
    	return mapServiceSyncStatus;
    }
    
    public static void resetSyncListDTOInstance(){
    	syncListDto=new SyncStatusListDto();
    }
}
