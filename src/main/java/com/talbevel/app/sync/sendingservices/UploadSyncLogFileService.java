package com.talbevel.app.sync.sendingservices;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

/**
 * @name UploadSyncLogFileService
 * @description This BackGround Process used to send user sync error log file to
 *              service and delete file
 * 
 */
public class UploadSyncLogFileService extends SyncBaseActivity implements Runnable {

	/**
	 * Marks the pass. Null means the upload is still pending, and non-null means a reply is
	 * waiting to be handled.
	 */
	private Object responseObj = null;

	// Declaring the object of DTO
	private EntityIdArrDTO entityDto;

	public UploadSyncLogFileService() {
		entityClassName = UploadSyncLogFileService.class.getSimpleName();
		serviceName = ApplicationConstantBase.UPLOAD_USER_SYNC_LOG_FILE;
		initializeLogger();
		setIsPrior(true);

	}

	public void run() {
		processCommand();

	}

	/*
	 * Uploads the log file on the first pass and handles the server response
	 * on the next one
	 */
	protected void processCommand() {
		try {
			if (responseObj != null) {
				updateUserSYncLogFileUploadStatus();
			} else {
				// Storing the reply routes the next run to updateUserSYncLogFileUploadStatus. A
				// null reply reports network failure and keeps the field null, so any later run
				// uploads again.
				responseObj = getUploadONServer();
				if (responseObj == null) {
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
				} else {
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
				}
			}
		} catch (Exception e) {
			exceptionMessage = e;

			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}

	/**
	 * @name updateUserSYncLogFileUploadStatus()
	 * @description Deletes the uploaded log file when the server response
	 *              reports status 1
	 * @return void
	 */
	private void updateUserSYncLogFileUploadStatus() {

		try {
			// The reply's toString must be a JSON object with a "status" key. Otherwise this
			// throws and the job reports worker failure.
			JSONObject jsonResponseObject = new JSONObject(responseObj.toString());
			String status = jsonResponseObject.getString("status");
			if (status != null && status.equals("1")) {
				File file = entityDto.getFilePath();
				// A file that is already gone still counts as a successful upload.
				if (file.exists()) {
					file.delete();
				}
				MLog.warn("sync log file is send to server successfully");
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
			} else {
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;

			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
	}

	/*
	 * Builds the multipart request with the log file and the user id and sets
	 * the service URL
	 */
	@Override
	protected void createRequestParams() {

		String serviceUrl = null;

		// Any failure here is only logged, so the multipart body and the service URL can be left
		// unset.
		try {
			// Casting Entity DTO To EntityIdArrDTO
			entityDto = (EntityIdArrDTO) getEntityDTO();

			MultipartEntity httpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			UserEntity userEntity = new UserEntity();
			// The user id comes from the database, not from ApplicationUtil.userId.
			String userid = userEntity.getUserIdFromDB();
			StringBody userIdBody = new StringBody(userid, Charset.forName("UTF-8"));
			StringBody accessTokenBody = new StringBody(ApplicationUtil.accessToken, Charset.forName("UTF-8"));

			// The file to upload comes from the entity DTO. The same file is deleted after a
			// status "1" reply.
			FileBody fb = new FileBody(entityDto.getFilePath());

			httpEntity.addPart("filename", fb);
			httpEntity.addPart("userid", userIdBody);

			setMultipartRequestParameter(httpEntity);

			serviceUrl = ApplicationConstantBase.SERVICE_URL + "/device_sync_error_logs.php";

			setServiceURL(serviceUrl);

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);

		}

	}

	@Override
	public Object getServiceResponse() {

		return null;
	}

	@Override
	public void setEntityID(String id) {

	}

	@Override
	public void setServiceResponse(Object responseObject) {

	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;

	}

	@Override
	public void setEntityTime(String type) {

	}

	@Override
	public void setException(Exception failed) {
		exceptionMessage = failed;

	}

}
