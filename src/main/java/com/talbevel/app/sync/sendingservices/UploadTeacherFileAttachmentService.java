/*
 * Uploads a teacher's shared file to the server as a multipart request and records the server's
 * reply in the local database. createRequestParams takes the UploadTeacherFileDto from the base
 * class and builds the form. processCommand runs in two passes on the same instance. While
 * responseObj is null it performs the upload and reports network success or failure; on a later
 * call with a stored reply it parses the reply and writes status and server ids locally. The DTO
 * kept by createRequestParams is what the second pass uses to find the rows to update.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.bean.UploadTeacherFileDto;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationConstantTeacher;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class UploadTeacherFileAttachmentService extends SyncBaseActivity implements Runnable {

	/**
	 * Set by createRequestParams and read again by updateFileStatus and updateServerIdToDB to
	 * locate the file_share row; it stays null until the request has been built.
	 */
	private UploadTeacherFileDto uploadTeacherFile = null;
	/**
	 * Holds the raw server reply; once it is non-null, processCommand switches from the upload
	 * pass to the status-update pass.
	 */
	private Object responseObj = null;

	public UploadTeacherFileAttachmentService() {

		entityClassName = UploadTeacherFileAttachmentService.class
				.getSimpleName();

		serviceName = ApplicationConstantBase.SERVICE_URL + ApplicationConstantTeacher.serverShareFileURL;
		initializeLogger();
	}

	public void run() {
		processCommand();
	}

	protected void processCommand() {
		try {

			// A stored reply means the upload already happened, so this pass only processes it
			// rather than sending the file again.
			if (responseObj != null) {
				updateFileStatus();

			} else {
				// A null reply counts as a network failure; any non-null reply is kept and
				// reported as network success before its content is checked.
				responseObj = getUploadONServer();
				if (responseObj == null) {
					// NetWork Failed
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkFailed(this);
				} else {
					// Server Success
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkSucceed(this);
				}
			}
		} catch (Exception e) {
			exceptionMessage = e;
			// The failure message joins the service name and the URL set by createRequestParams,
			// so listeners can see which endpoint failed.
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}

	/**
	 * in this method we set the status of the file submitted by user so that it
	 * will be signal for user that file has been submitted
	 */

	private void updateFileStatus() {

		try {

			String strResId = responseObj.toString();

			if (strResId != null) {

				LoginDTO lgnDto = JSONFactory.getInstance().parseAssignmentUploadResponse(strResId);

				// Only a parsed reply whose status is "1" counts as accepted; any other status, or
				// a null parse result, fires worker failure and leaves the tables unchanged.
				if (lgnDto != null && lgnDto.getStatus().equals("1")) {

					ContentValues fileSubmitComponent = new ContentValues();
					fileSubmitComponent.put("status", lgnDto.getStatus());
					fileSubmitComponent.put("submit_id", lgnDto.getId());

					// The share row is matched on both its submit id and the current user, so
					// another user's row with the same id is not touched.
					ApplicationUtil.getInstance().updateDataInDB("file_share",
							fileSubmitComponent, context, "id=" + sqlValue(uploadTeacherFile.getFileSubmitId())
									+ " and user_id =" + sqlValue(ApplicationUtil.userId), null);

					// The temporary id is replaced only after the status write, and the success
					// event fires last, after all tables are updated.
					updateServerIdToDB(lgnDto, uploadTeacherFile.getSubmitServerId());

					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);

				} else {

					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
				}

			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}

	}

	/**
	 * Swaps the temporary id tempID for the server-assigned id wherever it was stored. For
	 * example, with tempID "tmp7" and server id "915", content and content_user rows with
	 * server_id 'tmp7' and block_module rows with activity_id 'tmp7' all become '915'.
	 */
	private void updateServerIdToDB(LoginDTO lgnDto, String tempID) {

		ContentValues contentComponents = new ContentValues();
		ApplicationUtil.getInstance().updateDataInDB("file_share",
				contentComponents, context, "id=" + sqlValue(uploadTeacherFile.getFileSubmitId()) +
						" and user_id =" + sqlValue(ApplicationUtil.userId), null);

		//Update a content table in server_id  

		ContentValues courseComponent = new ContentValues();
		courseComponent.put("server_id", lgnDto.getId());
		ApplicationUtil.getInstance().updateDataInDB("content",
				courseComponent, context, "server_id=" + sqlValue(tempID), null);

		ContentValues contentUserComponents = new ContentValues();
		contentUserComponents.put("server_id", lgnDto.getId());
		ApplicationUtil.getInstance().updateDataInDB("content_user",
				contentUserComponents, context, "server_id=" + sqlValue(tempID), null);

		// Update a Block Module table in activity_id
		ContentValues activitiesUserComponents = new ContentValues();
		activitiesUserComponents.put("activity_id", lgnDto.getId());
		ApplicationUtil.getInstance().updateDataInDB("block_module",
				activitiesUserComponents, context, "activity_id=" + sqlValue(tempID), null);

	}

	/**
	 * Quotes a value for a SQL where clause: sqlEscapeString wraps it in single quotes and doubles
	 * inner quotes, so O'Brien becomes 'O''Brien'; a null value becomes the text 'null'.
	 */
	private static String sqlValue(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void createRequestParams() {
		try {


			MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

			uploadTeacherFile = (UploadTeacherFileDto) getEntityDTO();

			// When the file is missing, no multipart entity or service URL is set; the only effect
			// is the log line in the else branch.
			if (new File(uploadTeacherFile.getFilePath()).exists()) {

				FileBody bin = new FileBody(new File(uploadTeacherFile.getFilePath()));

				printLog.d("course finder high ", "upload assignment assignment file body to upload----------> " + bin);

				StringBody userIdStringBody = null;
				StringBody topicId = null;
				StringBody filename = null;

				userIdStringBody = new StringBody(ApplicationUtil.userId, Charset.forName("UTF-8"));

				topicId = new StringBody(uploadTeacherFile.getTopicId(), Charset.forName("UTF-8"));

				filename = new StringBody(uploadTeacherFile.getFileName(), Charset.forName("UTF-8"));
				// The file itself goes under filename, while its display name is sent separately
				// under resourceName.
				reqEntity.addPart("filename", bin);
				reqEntity.addPart("userid", userIdStringBody);
				reqEntity.addPart("topicID", topicId);
				reqEntity.addPart("resourceName", filename);

				// blockid is added whenever BUILD_CONFIG is 1, and otherwise only when the DTO
				// carries a block id.
				if (ApplicationConstantBase.BUILD_CONFIG == 1|| (uploadTeacherFile.getBlockId() != null)) {
					StringBody blockIdString = new StringBody(uploadTeacherFile.getBlockId(), Charset.forName("UTF-8"));
					reqEntity.addPart("blockid", blockIdString);
				}

				setMultipartRequestParameter(reqEntity);

				setServiceURL(ApplicationConstantBase.SERVICE_URL + ApplicationConstantTeacher.serverShareFileURL);

			} else {
				printLog.d("" + entityClassName, "share file doesnt exist in dir");

			}
		} catch (Exception e) {
			// A failure while building the request fires the same network-failed event as a failed
			// upload.
			ApplicationUtil.loggerInfo(e);

			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}

	/**
	 * The reply is captured in responseObj by processCommand, so the value passed here is ignored
	 * and getServiceResponse returns null.
	 */
	@Override
	public void setServiceResponse(Object object) {

	}

	@Override
	public void setEntityID(String entityId) {

	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;

	}

	@Override
	public Object getServiceResponse() {

		return null;
	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;

	}

	@Override
	public void setEntityTime(String entityTime) {

	}
}
