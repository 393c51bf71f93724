/*
 * Downloads pending images over two runs of processCommand. The first run reads sync_image rows
 * with status 0 and fewer than four failures into parallel lists (URL, file name, size, server id,
 * local path) and fires network succeed. A later run sees urlList set, hands each entry to
 * ImageDetailSyncService and starts it through SyncEventManager. Detail responses come back
 * through internalNetworkSucceed and internalNetworkFailed, which mark the matching entity in
 * entityArrDTOFile and update the progress counters. Once every entity has answered, those
 * handlers reset the counters, unsubscribe and fire worker succeed. When no rows are pending, the
 * worker ends at once.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.EntityIdArrDTOTopic;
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

/**
 * Downloads the pending images listed in the sync_image table through
 * ImageDetailSyncService and tracks the download progress. Once all image
 * downloads have responded, the worker succeed event is fired.
 */
public class ImageFileSyncService extends FileImageDownloadModuleBaseActivity implements Runnable, ISyncInternalNetworkSubscriber
{
	/**
	 * List to hold URL for downloading
	 */
	ArrayList<String> urlList = null;
	/**
	 * List to hold file Name. This is needed to track which
	 * download completed
	 */
	ArrayList<String> fileNameList = new ArrayList<String>();
	/**
	 * List to hold TopicId for tracking
	 */
	ArrayList<String> topicIDList = new ArrayList<String>();
	/**
	 * List to hold file size till which download completed
	 */
	ArrayList<String> fileDownloadedSize = new ArrayList<String>();
	/**
	 * List to hold file id for tracking
	 */
	ArrayList<String> fileServerIDList = new ArrayList<String>();
	/**
	 * List to hold file local path for tracking
	 */
	ArrayList<String> fileLocalPath = new ArrayList<String>();
	/**
	 * List to hold the image detail entity for tracking the image detail response
	 */
	ArrayList<EntityIdArrDTOTopic> entityArrDTOFile = new ArrayList<EntityIdArrDTOTopic>();
	
	/**
	 * Default constructor where event handlers are registered
	 */
	public ImageFileSyncService()
	{
		// Subscribes at construction so that detail service responses reach internalNetworkSucceed
		// and internalNetworkFailed. The completion paths below unsubscribe again.
		entityClassName = ImageFileSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY;
		SyncEventManager.getSyncEventManagerInstance().subscribeToSyncInternalNetworkEvent(this);
		initializeLogger();
	}

	@Override
	public void run()
	{
		processCommand();
	}

	protected void processCommand()
	{
		try
		{
			// A non-null urlList means the first pass already ran, so this call starts the
			// downloads instead of reading the table.
			if (urlList != null)
			{
				getImageFileDownloaded();

			}
			else
			{
				// First pass: fills urlList and the parallel lists. When nothing is pending it
				// leaves urlList empty, not null.
				downloadImageFromServer();
				if (urlList == null)
				{
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
				}
				// An empty list means there are no pending rows, so the worker finishes without
				// starting any download. Otherwise urlList is kept for the second pass and network
				// succeed is fired.
				if (urlList != null && urlList.isEmpty())
				{
					SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
				}
				else
				{
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
				}
			}
		}
		catch (Exception exception)
		{
			// Any exception from either pass is reported as a network failure, including one
			// rethrown by getImageFileDownloaded.
			this.exceptionMessage = exception;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}

	/**
	 * Adds one entry per pending row to each parallel list, so index i in urlList, fileNameList,
	 * fileDownloadedSize, fileServerIDList and fileLocalPath describes the same row.
	 */
	public void downloadImageFromServer() throws Exception
	{
		printLog.d("", "image download service download called");

		// These indices follow the order of the column array passed to uploadListFromDB: method 0,
		// total_size 1, id 2, file_name 3.
		int totalSizeCol = 1;
		int methodCol = 0;
		int fileServerIdCol = 2;
		int filenameCol = 3;
		String baseUrl = "";
		UserEntity useentity = new UserEntity();

		// Only rows with status 0 and failed_count below 4 are pending. For example, a row that
		// has failed 4 times is left out here and can instead match the query further down.
		ArrayList<ArrayList<String>> listOfImageFile = ApplicationUtil.getInstance().uploadListFromDB("sync_image", new String[]
		{ "method", "total_size", "id", "file_name" }, "status=0 and failed_count < 4", context);
		if (listOfImageFile != null && !listOfImageFile.isEmpty())
		{
			// Sets the user's image_download status to 0 while rows remain; the empty branch sets
			// it to 1.
			useentity.updateUserSyncStatus("image_download", "0");
			urlList = new ArrayList<String>();
			for (int i = 0; i < listOfImageFile.size(); i++)
			{
				ArrayList<String> attachData = listOfImageFile.get(i);
				String fileServerId = attachData.get(fileServerIdCol);
				baseUrl = attachData.get(methodCol);
				String fileName = attachData.get(filenameCol);
				// The stored method value serves as the base URL, and the access token is appended
				// after '&'.
				String total_size = attachData.get(totalSizeCol);

				// Build Url
				String url = baseUrl + "&token=" + ApplicationUtil.accessToken;
				// Images go under SD_CARD/FOLDER_NAME/content/image/, and the directory is created
				// when it is missing.
				String basePath =  File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "image" + File.separator;
				printLog.d("image service local path--->",basePath);								
				File attachmentDir = new File(DBAdapter.SD_CARD, basePath);

				if (!attachmentDir.exists())
				{
					attachmentDir.mkdirs();
				}
				String path = DBAdapter.SD_CARD + basePath + fileName;
				printLog.d("image service local path--->", path);								
				File file = new File(path);
				// A leftover file at the target path is deleted so that the download writes a
				// fresh copy.
				if (file.exists())
					file.delete();

				// fileDownloadedSize receives the row's total_size, which is later handed to the
				// detail service.
				urlList.add(url);
				fileNameList.add(fileName);
				fileDownloadedSize.add(total_size);
				fileServerIDList.add(fileServerId);
				fileLocalPath.add(path);
			}
			
			
		
            // Matches rows with is_upload 'D' that failed at least 4 times with status 0 or 1,
            // or that have status 1.
            String declaration = "SELECT s.* FROM sync_image s WHERE s.is_upload='D' and "
					+" ((s.failed_count >= 4 AND "
					+" (s.status = 0 OR s.status=1))"
					+" OR (s.status=1))";
            
            printLog.d("image download sync summary", "content query is--> "+declaration);
          
          
			// The number of rows matching this query seeds the downloaded total count.
			// internalNetworkSucceed then raises that count by one per new success; for example, 5
			// matching rows and 3 new successes give 8.
			ArrayList<ArrayList<String>> contentFailedList = ApplicationUtil.getInstance().selectListFromQuery(declaration, context);

	      setImageFileDownloadedTotalCount(contentFailedList.size());
		}
		else
		{
			useentity.updateUserSyncStatus("image_download", "1");
			// Nothing is pending, so the image sync flag is cleared and an empty list is left,
			// which makes processCommand finish the worker.
			ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
			urlList = new ArrayList<String>();
		}

	}
	/**
	 * Second pass: sets the progress counters from the list size, then queues one detail download
	 * per entry. If a step throws, the exception is stored and rethrown, processCommand reports a
	 * network failure, and the entries after that one are not started.
	 */
	public void getImageFileDownloaded() throws Exception
	{
		if (urlList != null && !urlList.isEmpty())
		{
			setImageFileTotalCount(urlList.size());
			setImageFileDownloadProgress(0);
			setImageFileRunningCount(0);
			// The DB total stays fixed for this run and is the divisor of the progress percentage
			// in both response handlers.
			setImageFileDBTotalCount(urlList.size());
			setImageFileDownloadedCountCurrentSync(0);

			// Responses take the same lock, so they are handled only after every file is queued.
			synchronized (this)
			{
			for (int i = 0; i < urlList.size(); i++)
			{
				printLog.d("image download ", "fire event for image download file is---> " + fileNameList.get(i));
				try
				{
					IFileDownloadNetworkService imageDetailNetworkService;

					// Makes sure the content directory exists; the image subdirectory was already
					// created in the first pass.
					File attachmentDir = new File(DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator);
					if (!attachmentDir.exists())
					{
						attachmentDir.mkdirs();
					}

					// The detail service comes from SyncManager and is configured for this entry
					// through setters before setInput is called.
					imageDetailNetworkService = (IFileDownloadNetworkService) SyncManager.getSyncManagerInstance().getSyncInstance(ImageDetailSyncService.class);
					if (imageDetailNetworkService != null)
					{
						// Each configured entry gets a tracking entity holding its server id, and
						// completion is judged over these entities. An entry whose service
						// instance is null adds no entity.
						EntityIdArrDTOTopic entityenrollIDS = new EntityIdArrDTOTopic();
						entityenrollIDS.setEntityid(fileServerIDList.get(i));
						entityArrDTOFile.add(entityenrollIDS);

						imageDetailNetworkService.setEntityID(fileServerIDList.get(i));
						imageDetailNetworkService.setFileDownloadURL(urlList.get(i));
						imageDetailNetworkService.setFileName(fileNameList.get(i));						
						imageDetailNetworkService.setFileDownloadedSize(fileDownloadedSize.get(i));
						imageDetailNetworkService.setFileDownloadLocalPath(fileLocalPath.get(i));
						imageDetailNetworkService.setContext(getContext());
						imageDetailNetworkService.setInput();
					}

					SyncEventManager syncEventManagerInstance = SyncEventManager.getSyncEventManagerInstance();
					syncEventManagerInstance.fireEventStartInternalNetworkService(imageDetailNetworkService);
					// A progress event is fired after each entry is queued.
					syncEventManagerInstance.fireEventFileProgressNetworkService(this, false);

				}
				catch (Exception exception)
				{
					this.exceptionMessage = exception;
					networkFailedMessage = serviceName + serviceURL;
					throw exception;
				}

			}
			}
		}
		else
		{
			// The list is empty, so the worker ends without queueing anything.
			SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
		}

	}

	@Override
	public void startInternalNetworkHit(INetworkService networkService)
	{
		// Forwards only the image detail service's start requests to the queue manager; starts
		// from other services are ignored here.
		if (networkService.getServiceName() != null && networkService.getServiceName().equals(ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY_DETAIL))
		{
			SyncQueueManager.getSyncQueueManagerInstance().startInternalNetworkHit(networkService);
		}
	}

	@Override
	public synchronized void internalNetworkSucceed(INetworkService networkService)
	{
		try
		{
			// Synchronized on this, like the queueing loop, so a response waits until every entry
			// is queued and its entity is in entityArrDTOFile.
			if (networkService.getServiceName() != null && networkService.getServiceName().equals(ApplicationConstant.IMAGE_DOWNLOAD_DUMMY_DETAIL))
			{
				if (entityArrDTOFile != null && entityArrDTOFile.size() > 0)
				{
					// A result of -1 means the id was unknown or had already answered. Such a
					// response leaves the counters unchanged but still fires a progress event.
					int count = setDetailResponseReceived(networkService);
					if (count != -1)
					{
						setImageFileDownloadedCountCurrentSync(getImageFileDownloadedCountCurrentSync() + 1);
						// Integer percentage of answered entries; for example, 3 answered out of 8
						// gives 300 / 8 = 37.
						setImageFileDownloadProgress(getImageFileDownloadedCountCurrentSync() * 100 / getImageFileDBTotalCount());
						setImageFileTotalCount(getImageFileTotalCount() - 1);
						setImageFileRunningCount(getImageFileRunningCount() - 1);
						setImageFileDownloadedTotalCount(getImageFileDownloadedTotalCount() + 1);
					}

					SyncEventManager syncEventManagerInstance = SyncEventManager.getSyncEventManagerInstance();
					syncEventManagerInstance.fireEventFileProgressNetworkService(this, false);

					// Once every entity has answered, the counters are zeroed, the subscription is
					// dropped, the worker succeeds and the image sync flag is cleared.
					if (checkFileDetailSyncStatus())
					{
						setImageFileTotalCount(0);
						setImageFileDownloadProgress(0);
						setImageFileRunningCount(0);
						setImageFileDBTotalCount(0);
						setImageFileDownloadedCountCurrentSync(0);
						setImageFileDownloadedTotalCount(0);
						SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
						SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
						ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
					}
					else
					{
						printLog.d("image download sync detail sync ", "else network succeed");
					}
				}
			}
		}
		catch (Exception excepton)
		{
			// An exception while handling the response clears the image sync flag and reports that
			// detail service as failed.
			ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
			networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
			this.exceptionMessage = excepton;
			SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(networkService);

		}
	}

	/**
	 * This method is to check whether all file detail downloads are completed
	 * before firing the event.
	 * 
	 * @return boolean value
	 */
	private boolean checkFileDetailSyncStatus()
	{
		// Returns true only when every entity holds "true", and stops at the first entity that
		// does not. An empty list gives false, and so do entities [true, true, null].
		EntityIdArrDTOTopic entityFile = null;
		boolean isFileDetailSyncComplete = false;
		for (int i = 0; i < entityArrDTOFile.size(); i++)
		{
			entityFile = entityArrDTOFile.get(i);
			if (entityFile.getDetailResponseReceived() != null && entityFile.getDetailResponseReceived().equals("true"))
			{
				isFileDetailSyncComplete = true;
				continue;
			}
			else
			{
				isFileDetailSyncComplete = false;break;
			}
		}
		return isFileDetailSyncComplete;
	}

	/**
	 * This method marks the detail response as received for the entity of the
	 * given network service
	 * 
	 * @param networkService
	 *            @return index of the marked entity, or -1 if none was marked
	 */
	private int setDetailResponseReceived(INetworkService networkService)
	{
		// Marks the first entity whose id equals the service's entity id. A second response for
		// the same id returns -1, so it is not counted twice.
		int returnCount = -1;

		if (entityArrDTOFile != null)
		{
			for (int i = 0; i < entityArrDTOFile.size(); i++)
			{
				EntityIdArrDTOTopic entityenroll = entityArrDTOFile.get(i);

				if (networkService.getEntityId().equals(entityenroll.getEntityid()))
				{
					// a response already received for this entity is not counted again
					if (entityArrDTOFile.get(i).getDetailResponseReceived() != null && entityArrDTOFile.get(i).getDetailResponseReceived().equals("true"))
					{
						returnCount = -1;
						break;
					}
					entityArrDTOFile.get(i).setDetailResponseReceived("true");
					returnCount = i;

					break;
				}
			}
		}
		return returnCount;
	}

	@Override
	public void setServiceURL(String serviceURL)
	{
		this.serviceURL = serviceURL;
	}

	@Override
	public void updateFileProgress(INetworkService networkService, boolean isOrderGlobal)
	{

	}

	@Override
	public synchronized void internalNetworkFailed(INetworkService networkService)
	{
		try
		{
			// A failed download still marks its entity as answered and advances progress, so one
			// failure does not keep the worker from completing. Unlike a success, it does not
			// raise the downloaded total count.
			if (networkService.getServiceName() != null && networkService.getServiceName().equals(ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY_DETAIL))
			{
				networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
				int count = setDetailResponseReceived(networkService);
				if (count != -1)
				{
					setImageFileDownloadedCountCurrentSync(getImageFileDownloadedCountCurrentSync() + 1);
					setImageFileDownloadProgress(getImageFileDownloadedCountCurrentSync() * 100 / getImageFileDBTotalCount());
					setImageFileTotalCount(getImageFileTotalCount() - 1);
					setImageFileRunningCount(getImageFileRunningCount() - 1);
					networkFailedMessage = ApplicationConstant.IMAGE_DOWNLOAD_DUMMY_DETAIL + serviceURL;
				}

				SyncEventManager syncEventManagerInstance = SyncEventManager.getSyncEventManagerInstance();
				syncEventManagerInstance.fireEventFileProgressNetworkService(this, false);

				// If the last answer is a failure, the worker still fires worker succeed, after a
				// progress event with the counters zeroed.
				if (checkFileDetailSyncStatus())
				{
					ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
					setImageFileTotalCount(0);
					setImageFileDownloadProgress(0);
					setImageFileRunningCount(0);
					setImageFileDBTotalCount(0);
					setImageFileDownloadedCountCurrentSync(0);
					setImageFileDownloadedTotalCount(0);
					syncEventManagerInstance.fireEventFileProgressNetworkService(this, false);
					SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
					syncEventManagerInstance.fireEventWorkerSucceed(this);
				}

			}
		}
		catch (Exception exception)
		{
			// If handling the failure throws, the flag is cleared, the subscription is dropped and
			// the worker ends as failed.
			ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
			this.networkFailedMessage = networkService.getServiceName()+networkService.getServiceURL();
			SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);

		}

	}

	@Override
	public void setException(Exception exception)
	{
		this.exceptionMessage = exception;
	}

	@Override
	protected void createRequestParams()
	{
		
	}

	@Override
	public String getFileModuleType()
	{
		return null;
	}

	@Override
	public Object getServiceResponse()
	{
		return null;
	}

	@Override
	public void setFileModuleType(String moduleType)
	{
		
	}

	@Override
	public void setServiceResponse(Object serviceResponse)
	{
		
	}
}
