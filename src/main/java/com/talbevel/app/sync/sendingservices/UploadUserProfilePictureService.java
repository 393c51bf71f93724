/*
 * Uploads the current user's profile picture as a multipart request and, when the server returns a
 * picture URL, stores it on the local user record. processCommand runs in two passes on one
 * instance. With no stored reply it sends the request built by createRequestParams and reports
 * network success or failure. With a reply it calls updateUserPictureUploadStatus to read the URL
 * and fire worker success or failure.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

public class UploadUserProfilePictureService extends SyncBaseActivity implements Runnable {

	/**
	 * Raw server reply; once it is non-null, the next processCommand call handles the reply
	 * instead of uploading.
	 */
	private Object responseObj = null;

	public UploadUserProfilePictureService() {

		entityClassName = UploadUserProfilePictureService.class.getSimpleName();
		serviceName = ApplicationConstantBase.UPLOAD_USER_PROFILE_PICTURE;
		initializeLogger();
	}

	public void run() {
		processCommand();
	}

	protected void processCommand() {
		try {

			if (responseObj != null) {

				updateUserPictureUploadStatus();

			} else {
				responseObj = getUploadONServer();
				if (responseObj == null) {
					// NetWork Failed
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
				} else {
					// Server Success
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
	 * This method updates the user picture upload status in the user table if the picture was uploaded successfully
	 */
	private void updateUserPictureUploadStatus() {

		try {
			String strResId = responseObj.toString();

			// The reply must be a JSON array whose first object has userpictureurl; an empty
			// array, a missing key or non-JSON text throws, and the catch reports worker failure.
			JSONArray jsonArrayObject = new JSONArray(strResId);
			JSONObject jsonArrayCustomFilesObjects = jsonArrayObject.getJSONObject(0);

			String serverPictureUrl = jsonArrayCustomFilesObjects.getString("userpictureurl");

			if (serverPictureUrl != null && !serverPictureUrl.equals("")) {

				ContentValues pictureUploadStatus = new ContentValues();
				// Clearing image_updated_flag to "0" and saving the server URL happen together in
				// one update of the user row.
				pictureUploadStatus.put("image_updated_flag", "0");
				pictureUploadStatus.put("photo_url", serverPictureUrl);

				new UserEntity().updateUserDataInDB(pictureUploadStatus);

				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);

			} else {

				printLog.d("", "user picture url is null");
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);

			}

		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}

	}

	@Override
	protected void createRequestParams() {
		try {
			MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			String userID = "";

			// In the parent case the parent's id is used, unless the parent name is empty or the
			// parent id is "1"; every other case uses userId.
			if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
				//parent
				if (!ApplicationUtil.userNameParent.isEmpty() && !ApplicationUtil.userIdParent.equals("1")) {
					userID = ApplicationUtil.userIdParent;
				} else {

					userID = ApplicationUtil.userId;
				}
			} else {
				userID = ApplicationUtil.userId;
			}

			// The picture is read from SD_CARD/FOLDER_NAME/<userID>/user.PNG, so userID only
			// chooses the folder; the userid form part below always sends ApplicationUtil.userId.
			String imagePathSdCard = File.separator + DBAdapter.SD_CARD + File.separator
					+ ApplicationConstant.FOLDER_NAME + File.separator + userID + File.separator + "user.PNG";

			File pictureFromSDCard = new File(DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + userID + File.separator, "user.PNG");

			FileBody bin = new FileBody(new File(imagePathSdCard));

			StringBody userIdStringBody = new StringBody(ApplicationUtil.userId, Charset.forName("UTF-8"));
			StringBody tokenStringBody = new StringBody(ApplicationUtil.accessToken, Charset.forName("UTF-8"));

			reqEntity.addPart("imagefiletemp", bin);			//image file
			reqEntity.addPart("userid", userIdStringBody);

			setMultipartRequestParameter(reqEntity);

			// serviceName appears only in failure messages; the request itself goes to SERVICE_URL
			// plus /imageFile.php as set here.
			setServiceURL(ApplicationConstantBase.SERVICE_URL + "/imageFile.php");

		} catch (Exception e) {
			// Errors while building the request are only logged, and no sync event is fired from
			// here.
			ApplicationUtil.loggerInfo(e);
		}

	}

	/**
	 * The reply is captured in responseObj, so this setter ignores its argument and
	 * getServiceResponse returns null.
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
