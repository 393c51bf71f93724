/*
 * Gathers pending content-file downloads, hands each one to a ResourceFileDetailSyncService
 * instance, and tracks their replies through sync events. processCommand chooses its work by
 * whether urlList is set. While urlList is still null, it either reads pending rows from
 * sync_table through downloadFromServer or wraps one URL taken from the entity DTO, then fires a
 * network-succeed event. Once urlList is set, it dispatches the downloads through
 * getFileDownloaded or getFileDownloadInstantly. Each dispatched file adds an entry to
 * entityArrDTOFile. internalNetworkSucceed and internalNetworkFailed flag those entries, and once
 * every entry is flagged the worker resets its counters, unsubscribes and reports success.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.EntityIdArrDTOTopic;
import com.talbevel.app.bean.FileImageDetailDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.IFileDownloadNetworkService;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;

public class ResourceFileSyncService extends
		FileImageDownloadModuleBaseActivity implements Runnable,
		ISyncInternalNetworkSubscriber {
	ArrayList<String> topicIDList = new ArrayList<>();
	/**
	 * Stays null until work has been gathered, and processCommand uses null versus non-null to
	 * choose between gathering and dispatching; an empty list means nothing is pending.
	 */
	ArrayList<String> urlList = null;
	/**
	 * This list and the five lists below it run parallel to urlList: element i of each describes
	 * the same file, so downloadFromServer appends to all of them together.
	 */
	ArrayList<String> fileNameList = new ArrayList<>();
	ArrayList<String> fileDownloadedSize = new ArrayList<>();
	ArrayList<String> fileServerIDList = new ArrayList<>();
	ArrayList<String> fileLocalPath = new ArrayList<>();
	ArrayList<String> fileModuleTypeList = new ArrayList<>();
	ArrayList<String> fileNameToUserList = new ArrayList<>();
	private int downloadIndex = 0;
	/**
	 * Holds one entry per dispatched download, keyed by entity id; an entry's detail-response flag
	 * becomes "true" once its download reports back.
	 */
	ArrayList<EntityIdArrDTOTopic> entityArrDTOFile = new ArrayList<>();

	/**
	 * Subscribes at construction so the detail downloads' success and failure callbacks reach this
	 * instance; the completion paths below unsubscribe again.
	 */
	public ResourceFileSyncService() {
		this.entityClassName = ResourceFileSyncService.class.getSimpleName();
		this.serviceName = ApplicationConstantBase.FILE_DOWNLOAD_DUMMY;
		SyncEventManager.getSyncEventManagerInstance()
				.subscribeToSyncInternalNetworkEvent(this);
		initializeLogger();
	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	@Override
	public void run() {
		processCommand();
	}

	@Override
	public void updateFileProgress(INetworkService serviceTopic,
			boolean isProgress) {

	}

	protected void processCommand() {
		try {
			// A non-null urlList means the files were already gathered, so this pass starts the
			// downloads.
			if (urlList != null) {
				if (this.getModuleType() != null
						&& (this.getModuleType().equals("instantDownload"))) {
					MLog.debug("file download instantly called ");
					getFileDownloadInstantly();
				} else {
					MLog.debug("file download not instantly called else ");
					getFileDownloaded();
				}
			} else {
				if (this.getModuleType() != null
						&& (this.getModuleType().equals("instantDownload"))) {
					// In instant mode the single URL comes from the entity DTO rather than the
					// database; putting it in urlList makes the next pass take the dispatch branch
					// above.
					FileImageDetailDTO entityDTO = (FileImageDetailDTO) getEntityDTO();
					if (entityDTO.getDownloadURL() != null
							&& !entityDTO.getDownloadURL().equals("")) {
						MLog.debug("file download from UI is not null so proceed ==  URL == "
								+ entityDTO.getDownloadURL());
						urlList = new ArrayList<>();
						urlList.add(entityDTO.getDownloadURL());
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventNetworkSucceed(this);

					} else {
						MLog.debug("file download from UI is null so marking it failed");
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventNetworkFailed(this);
					}

				} else {
					downloadFromServer();

					if (urlList == null) {
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventNetworkFailed(this);
					}

					// An empty list means no sync_table rows were pending, so the worker finishes
					// at once without a dispatch pass.
					if (urlList != null && urlList.isEmpty()) {
						// mark worker as succeed
						SyncEventManager.getSyncEventManagerInstance()
								.unSubscribeFromSyncInternalNetworkEvent(this);
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventWorkerSucceed(this);
					} else {
						this.networkSuccessMessage = this.serviceName
								+ "==" + this.serviceURL;
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventNetworkSucceed(this);
					}
				}
			}
		} catch (Exception e) {
			// A failure in either pass is reported as a network failure whose message is the
			// service name joined to the service URL.
			this.setException(e);
			this.networkFailedMessage = this.serviceName
					+ this.serviceURL;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventNetworkFailed(this);

		}
	}

	/**
	 * Dispatches the one download described by the entity DTO. A missing DTO or an empty URL
	 * reports the worker failed directly, without any network event.
	 */
	private void getFileDownloadInstantly() {
		if (this.getEntityDTO() != null) {
			FileImageDetailDTO entityDTO = (FileImageDetailDTO) getEntityDTO();
			if (entityDTO.getDownloadURL() != null
					&& !entityDTO.getDownloadURL().equals("")) {
				MLog.debug("file download instant started fire event");

				// creating folder if it not exist
				File file = new File(
						DBAdapter.SD_CARD
								+ File.separator
								+ ApplicationConstant.FOLDER_NAME
								+ File.separator + "content"
								+ File.separator);

				if (!file.exists()) {
					file.mkdirs();
				}

				IFileDownloadNetworkService syncInstance = (IFileDownloadNetworkService) SyncManager
						.getSyncManagerInstance().getSyncInstance(
								ResourceFileDetailSyncService.class);

				if (syncInstance != null) {
					// The entity id is recorded before the download starts, so the callback
					// carrying that id can find and flag its entry.
					EntityIdArrDTOTopic entityArrDTO = new EntityIdArrDTOTopic();
					entityArrDTO.setEntityid(entityDTO.getEntityId());
					this.entityArrDTOFile.add(entityArrDTO);
					syncInstance.setEntityID(entityDTO.getEntityId());
					syncInstance.setFileDownloadURL(entityDTO.getDownloadURL());
					syncInstance.setFileName(entityDTO.getFilename());
					syncInstance.setFileDownloadedSize(entityDTO
							.getDownloadSize());
					syncInstance.setFileDownloadLocalPath(entityDTO
							.getDownloadLocalPath());
					syncInstance.setContext(this.getContext());
					// setInput is called last, after every field of the detail instance has been
					// set.
					syncInstance.setInput();
				}

				SyncEventManager syncEventManager = SyncEventManager
						.getSyncEventManagerInstance();
				syncEventManager.fireEventStartInternalNetworkService(syncInstance);

				syncEventManager
						.fireEventFileProgressNetworkService(this, true);

			} else {
				MLog.debug("file download instant started fire event worker failed");
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerFailed(this);
			}

		} else {
			MLog.debug("file download instant started fire event worker failed");
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(
					this);
		}
	}

	/**
	 * Check file table data and fill data to global array
	 * 
	 * @throws Exception
	 */
	public void downloadFromServer() throws Exception {

		printLog.d("", "file download service download called");
		ArrayList<ArrayList<String>> resultList;

		// Every content row still at status 0 has its sync_table row reset to status 0, so the
		// query below picks that file up again.
		String query = "SELECT s.server_id FROM content s WHERE  (s.status=0)";
		ArrayList<ArrayList<String>> trackerList = ApplicationUtil
				.getInstance().executeQuery(query, this.context);
		if (trackerList != null && !trackerList.isEmpty()) {
			printLog.d("file download",
					" file download there are remaning files to download in content table");
			for (int i = 0; i < trackerList.size(); i++) {
				ArrayList<String> subList = trackerList.get(i);
				String tracker_id = subList.get(0);
				query = "update sync_table set status = '0' where server_id='"
						+ tracker_id + "'";
				ApplicationUtil.getInstance().executeQuery(query,
						this.context);
			}
		} else {
			printLog.d("file download",
					" file download there are no file in content to download");
		}

		// Selects pending download rows (is_upload 'D', status 0) outside the resource module. Its
		// columns are server id, method (used as the URL), file name, downloaded size, module name
		// and the content name shown to the user.
		String contentQuery = "SELECT s.server_id,s.method,s.name,s.downloaded_file_size,s.module_name,c.name FROM sync_table s left join content c on s.server_id=c.server_id  WHERE s.is_upload='D' and "
				+ " ( s.status=0) and s.module_name!='resource'";

		resultList = ApplicationUtil.getInstance().executeQuery(contentQuery,
				this.context);

		if (resultList != null && !resultList.isEmpty()) {
			UserEntity userentity = new UserEntity();
			// The user's file_download status is "0" while files are pending; the else branch sets
			// it to "1" when none are.
			userentity.updateUserSyncStatus("file_download", "0");
			this.urlList = new ArrayList<>();
			for (int i = 0; i < resultList.size(); i++) {

				ArrayList<String> subList = resultList.get(i);
				String fileID = subList.get(0);
				String url = subList.get(1);
				String fileName = subList.get(2);
				String filesize = subList.get(3);
				// The token is joined with "&", so the stored value must already hold a query
				// string; e.g. a value ending in "?id=7" becomes "?id=7&token=" followed by the
				// token.
				url = url + "&token=" + ApplicationUtil.accessToken;
				String moduleType = "";
				// The module type stays empty when the row has no fifth column.
				if (resultList.get(i).size() > 4) {
					moduleType = subList.get(4);
				}
				String fileNameToUser = subList.get(5);

				String localFilePath = DBAdapter.SD_CARD
						+ File.separator
						+ ApplicationConstant.FOLDER_NAME
						+ File.separator + "content"
						+ File.separator + fileName;
				printLog.d("service local path--->", localFilePath);
				File f = new File(localFilePath);
				// Any existing local copy is deleted, so every queued file is downloaded anew.
				if (f.exists()) {
					f.delete();
				}

				this.urlList.add(url);
				this.fileNameList.add(fileName);
				this.fileDownloadedSize.add(filesize);
				this.fileServerIDList.add(fileID);
				this.fileLocalPath.add(localFilePath);
				this.fileModuleTypeList.add(moduleType);
				this.fileNameToUserList.add(fileNameToUser);
			}

			// Counts rows already finished or out of retries: status 1, or status 0 or 1 with four
			// or more failures. That count seeds the downloaded-total figure.
			String contentSQL = "SELECT s.* FROM sync_table s WHERE s.is_upload='D' and "
					+ "s.module_name!='resource' and ((s.failed_count >= 4"
					+ " AND  (s.status = 0 OR s.status=1)) "
					+ "OR (s.status=1))";

			printLog.d("file download sync summary",
					"content query is--> " + contentSQL);

			ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
					.selectListFromQuery(contentSQL, this.context);
			this.setFileDownloadedTotalCount(list.size());
		} else {
			printLog.d("file download",
					" file download there are no files to download");
			UserEntity userentity = new UserEntity();
			userentity.updateUserSyncStatus("file_download", "1");
			ApplicationConstantBase.FILE_SYNC_FLAG = false;
			this.urlList = new ArrayList<>();
		}

	}

	/**
	 * Fire an event to start the download of each queued file, or unsubscribe
	 * from the event bus and report success when no file is queued
	 * 
	 * @throws Exception
	 */
	public void getFileDownloaded() throws Exception {
		if (urlList != null && !urlList.isEmpty()) {
			// Counters start clean, with the running total and the DB total both equal to the
			// queue length; the failure callback later divides by the DB total to get a
			// percentage.
			setFileTotalCount(urlList.size());
			setFileDownloadProgress(0);
			setFileRunningCount(0);
			setFileDBTotalCount(urlList.size());
			setFileDownloadedCountCurrentSync(0);
			ApplicationConstantBase.FILE_SYNC_FLAG = true;
			// All downloads are started in this one loop. Completion is detected only through the
			// response callbacks, which take the same lock, so they are handled only after every
			// file is queued.
			synchronized (this) {
			for (int i = 0; i < urlList.size(); i++) {
				// Set the values
				printLog.d("file download ",
						"fire event for file download URL is---> "
								+ urlList.get(i));
				try {
					File file = new File(
							DBAdapter.SD_CARD
									+ File.separator
									+ ApplicationConstant.FOLDER_NAME
									+ File.separator
									+ "content"
									+ File.separator);

					if (!file.exists()) {
						file.mkdirs();
					}

					IFileDownloadNetworkService syncInstance = (IFileDownloadNetworkService) SyncManager
							.getSyncManagerInstance().getSyncInstance(
									ResourceFileDetailSyncService.class);

					// If no detail instance is available, nothing is recorded for this file.
					if (syncInstance != null) {
						EntityIdArrDTOTopic entityArrDTO = new EntityIdArrDTOTopic();
						entityArrDTO.setEntityid(fileServerIDList.get(i));
						entityArrDTOFile.add(entityArrDTO);
						syncInstance.setEntityID(fileServerIDList.get(i));
						syncInstance.setFileDownloadURL(urlList.get(i));
						syncInstance.setFileName(fileNameList.get(i));
						syncInstance
								.setFileDownloadedSize(fileDownloadedSize.get(i));
						syncInstance
								.setFileDownloadLocalPath(fileLocalPath.get(i));
						syncInstance.setFileModuleType(fileModuleTypeList
								.get(i));
						syncInstance.setFileNameToUser(fileNameToUserList
								.get(i));
						syncInstance.setContext(this.getContext());
						syncInstance.setInput();
					}

					SyncEventManager syncEventManager = SyncEventManager
							.getSyncEventManagerInstance();
					syncEventManager
							.fireEventStartInternalNetworkService(syncInstance);
					syncEventManager.fireEventFileProgressNetworkService(this,
							true);
				} catch (Exception e) {
					this.setException(e);
					this.networkFailedMessage = this.serviceName
							+ this.serviceURL;
					// Rethrowing ends the loop, so files later in the queue are not dispatched;
					// processCommand's catch then reports a network failure.
					throw e;
				}

			}
			}

		} else {
			// An empty queue finishes the worker immediately.
			SyncEventManager.getSyncEventManagerInstance()
					.unSubscribeFromSyncInternalNetworkEvent(this);
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(
					this);

		}
	}

	@Override
	public void startInternalNetworkHit(INetworkService service) {
		// Only events from the detail download service are forwarded to the queue manager; events
		// from other services are ignored here.
		if (service.getServiceName() != null
				&& service.getServiceName().equals(
						ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL)) {
			SyncQueueManager.getSyncQueueManagerInstance()
					.startInternalNetworkHit(service);
		}

	}

	@Override
	public synchronized void internalNetworkSucceed(INetworkService service) {
		try {
			if (service.getServiceName() != null
					&& service.getServiceName().equals(
							ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL)
					&& entityArrDTOFile != null && entityArrDTOFile.size() > 0) {
				// index is the entry's position, or -1 when the entity id is unknown or was
				// already flagged; -1 ends the worker as failed.
				int index = setDetailResponseReceived(service);
				MLog.warn("file download internal network succeed -- "
						+ service.getEntityId() + " index == " + index);
				if (index > -1) {

					if(index!=-1){
						if (((ResourceFileDetailSyncService) service)
								.getFileModuleType() != null
								&& (((ResourceFileDetailSyncService) service)
								.getFileModuleType()
								.equals("instantDownload"))) {
						}
						}
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventFileProgressNetworkService(this, true);
					// Completion requires every dispatched entry to be flagged, whether it
					// succeeded or failed, because both callbacks set the same flag.
					if (checkFileDetailSyncStatus()) {
						setFileTotalCount(0);
						setFileDownloadProgress(0);
						setFileRunningCount(0);
						setFileDBTotalCount(0);
						setFileDownloadedCountCurrentSync(0);
						setFileDownloadedTotalCount(0);
						// FILE_SYNC_FLAG is cleared here only when a module type is set and it is
						// not instant mode.
						if (this.getModuleType() != null
								&& !(this.getModuleType()
										.equals("instantDownload"))) {
							ApplicationConstantBase.FILE_SYNC_FLAG = false;
						}

						SyncEventManager.getSyncEventManagerInstance()
						.unSubscribeFromSyncInternalNetworkEvent(this);
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventWorkerSucceed(this);
					} else {
						printLog.d("course file sync detail sync ",
								"else network succeed status is false");
					}
				} else {
					if (index == -1) {
						MLog.warn("survey response detail received index is -1 so marking it failed");
						SyncEventManager.getSyncEventManagerInstance()
								.unSubscribeFromSyncInternalNetworkEvent(this);
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventWorkerFailed(this);
					}
				}
			}

		} catch (Exception e) {
			// An error while handling a success is passed on as an internal network failure of
			// that service.
			ApplicationConstantBase.FILE_SYNC_FLAG = false;
			this.networkFailedMessage = service.getServiceName()
					+ service.getServiceURL();
			this.setException(e);
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventInternalNetworkFailed(service);
		}

	}

	/**
	 * Dispatches the single queued file at index in the same way as one iteration of
	 * getFileDownloaded, but without setting the user-facing file name.
	 */
	private void startFileDownload(int index) {

		// Set the values
		printLog.d("file download ", "fire event for file download URL is---> "
				+ urlList.get(index));
		try {
			File file = new File(
					DBAdapter.SD_CARD
							+ File.separator
							+ ApplicationConstant.FOLDER_NAME
							+ File.separator + "content"
							+ File.separator);

			if (!file.exists()) {
				file.mkdirs();
			}

			IFileDownloadNetworkService syncInstance = (IFileDownloadNetworkService) SyncManager
					.getSyncManagerInstance().getSyncInstance(
							ResourceFileDetailSyncService.class);

			if (syncInstance != null) {
				EntityIdArrDTOTopic entityArrDTO = new EntityIdArrDTOTopic();
				entityArrDTO.setEntityid(fileServerIDList.get(index));
				entityArrDTOFile.add(entityArrDTO);
				syncInstance.setEntityID(fileServerIDList.get(index));
				syncInstance.setFileDownloadURL(urlList.get(index));
				syncInstance.setFileName(fileNameList.get(index));
				syncInstance.setFileDownloadedSize(fileDownloadedSize
						.get(index));
				syncInstance.setFileDownloadLocalPath(fileLocalPath.get(index));
				syncInstance.setFileModuleType(fileModuleTypeList.get(index));

				syncInstance.setContext(this.getContext());
				syncInstance.setInput();
			}

			SyncEventManager syncEventManager = SyncEventManager
					.getSyncEventManagerInstance();
			syncEventManager.fireEventStartInternalNetworkService(syncInstance);
			syncEventManager.fireEventFileProgressNetworkService(this, true);
		} catch (Exception e) {
			this.setException(e);
			this.networkFailedMessage = this.serviceName
					+ this.serviceURL;
			throw e;
		}

	}

	private boolean checkFileDetailSyncStatus() {
		// Returns true only when every entry is flagged "true". The first unflagged entry stops
		// the scan with false, and an empty list also gives false because status starts false.
		boolean status = false;
		for (int i = 0; i < entityArrDTOFile.size(); i++) {
			EntityIdArrDTOTopic entityArrDTO = entityArrDTOFile.get(i);
			if (entityArrDTO.getDetailResponseReceived() != null
					&& entityArrDTO.getDetailResponseReceived().equals("true")) {
				status = true;
			} else {
				status = false;
				break;
			}
		}
		return status;
	}

	private int setDetailResponseReceived(INetworkService service) {
		// Flags the first entry whose id matches the service's entity id and returns its position.
		// An unknown id, or a repeat for an entry already flagged, returns -1. E.g. with ids [A,
		// B] and A flagged, a reply for B returns 1, and another reply for A returns -1.
		int index = -1;
		if (entityArrDTOFile != null) {
			for (int i = 0; i < entityArrDTOFile.size(); i++) {
				EntityIdArrDTOTopic entityArrDTO = entityArrDTOFile.get(i);
				if (service.getEntityId().equals(entityArrDTO.getEntityid())) {
					if (entityArrDTOFile.get(i).getDetailResponseReceived() != null
							&& entityArrDTOFile.get(i)
									.getDetailResponseReceived()
									.equals("true")) {
						index = -1;
					} else {
						entityArrDTOFile.get(i).setDetailResponseReceived(
								"true");
						index = i;
					}
					break;
				}
			}
		}
		return index;
	}

	@Override
	public synchronized void internalNetworkFailed(INetworkService service) {
		try {
			if (service.getServiceName() != null
					&& service.getServiceName()
							.equals(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL)) {
				this.networkFailedMessage = service.getServiceName()
						+ service.getServiceURL();
				int index = setDetailResponseReceived(service);

				MLog.warn("file download internal network failed for index "
						+ index + "entityId == " + service.getEntityId());
				// Counters change only for a newly flagged entry, so repeated failure callbacks
				// are not counted twice. E.g. with a DB total of 4 and 2 already counted, the
				// third gives progress 3*100/4 = 75.
				if (index != -1) {
					setFileDownloadedCountCurrentSync(getFileDownloadedCountCurrentSync() + 1);
					setFileDownloadProgress((getFileDownloadedCountCurrentSync() * 100)
							/ (getFileDBTotalCount()));
					setFileTotalCount(getFileTotalCount() - 1);
					setFileRunningCount(getFileRunningCount() - 1);
				}

				SyncEventManager.getSyncEventManagerInstance()
						.fireEventFileProgressNetworkService(this, true);
				if (checkFileDetailSyncStatus()) {
					ApplicationConstantBase.FILE_SYNC_FLAG = false;

					SyncEventManager syncEventManager = SyncEventManager
							.getSyncEventManagerInstance();
					syncEventManager.fireEventFileProgressNetworkService(this,
							true);

					SyncEventManager.getSyncEventManagerInstance()
							.unSubscribeFromSyncInternalNetworkEvent(this);
					syncEventManager.fireEventWorkerSucceed(this);
				}
			}

		} catch (Exception e) {
			// Any error here ends the whole worker as failed and unsubscribes it.
			ApplicationConstantBase.FILE_SYNC_FLAG = false;
			this.networkFailedMessage = service.getServiceName()
					+ service.getServiceURL();

			SyncEventManager.getSyncEventManagerInstance()
					.unSubscribeFromSyncInternalNetworkEvent(this);
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(
					this);
		}
	}

	@Override
	public void setServiceResponse(Object serviceResponse) {

	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	protected void createRequestParams() {

	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	@Override
	public boolean equals(Object o) {
		// Any two instances of this class are equal, and hashCode agrees with this by hashing the
		// class.
		return o != null && o.getClass() == this.getClass();
	}

	@Override
	public String toString() {
		return this.getClass().getName();
	}

	@Override
	public int hashCode() {
		return this.getClass().hashCode();
	}

	@Override
	public void setFileModuleType(String fileModuleType) {

	}

	@Override
	public String getFileModuleType() {
		return fileModuleType;
	}
}
