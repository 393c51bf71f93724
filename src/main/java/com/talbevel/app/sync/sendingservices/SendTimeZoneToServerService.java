/*
 * Reports the device's time zone and installed app version to the server, in two passes through
 * run. createRequestParams reads the default time zone, converts its raw offset to minutes and
 * builds both a parameter map and a REST URL. The first processCommand call fetches the reply into
 * responseObj and fires a network event on the SyncEventManager. A later call hands the stored
 * reply to sendUserTimeZoneToServer, which parses the status and fires worker success only when
 * that status is "1".
 */
package com.talbevel.app.sync.sendingservices;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class SendTimeZoneToServerService extends SyncBaseActivity implements
		Runnable {

	/**
	 * Raw server reply kept between the fetch pass and the parse pass; it stays null until a
	 * response has arrived.
	 */
	private Object responseObj = null;

	ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();

	private String checksumValue = "0";

	public SendTimeZoneToServerService() {
		super();
		entityClassName = SendTimeZoneToServerService.class.getSimpleName();
		serviceName = ApplicationConstantBase.SEND_DEVICE_TIMEZONE;
		initializeLogger();
	}

	@Override
	public void run() {

		processCommand();
	}

	protected void processCommand() {
		try {
			// No input-parameter check guards the fetch here, so a request goes out on every pass
			// that has no stored response yet.
			if (responseObj != null) {
				sendUserTimeZoneToServer();
			} else {
				responseObj = getResponseFromServer();
				if (responseObj == null) {
					// when server response is null
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkFailed(this);

				} else {

					// when server response is not null
					SyncEventManager.getSyncEventManagerInstance()
					.fireEventNetworkSucceed(this);
				}
			}

		} catch (final Exception e) {
			// Any exception during the fetch is reported as a network failure, with the service
			// name and URL kept as the message.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(
					this);
		}

	}

	@Override
	protected void createRequestParams() {

		TimeZone tz = TimeZone.getDefault();

		String getTimezoneId = tz.getID();

		Calendar cal1 = Calendar.getInstance();
		// raw offset of the current time zone, converted to minutes
		TimeZone timeZone = cal1.getTimeZone();
		// getRawOffset ignores daylight saving, so the value is always the zone's standard offset,
		// whatever the current date.
		int offset = timeZone.getRawOffset();
		float offsetFloat = offset;
		// Dividing milliseconds by 60,000 gives minutes: a raw offset of 19,800,000 ms becomes
		// 330.0, so the map value reads "Asia/Kolkata,330.0". Zones west of UTC give negative
		// values, such as -300.0.
		offsetFloat = offsetFloat / (60 * 1000f);
		String userTimeZone_ms =  getTimezoneId + "," + offsetFloat;

		Map<String, String> inputParameters = new HashMap<String, String>();
		inputParameters.put("wsfunction", ApplicationConstantBase.SEND_DEVICE_TIMEZONE);
		inputParameters.put("userID", ApplicationUtil.userId);
		inputParameters.put("timezone", userTimeZone_ms);
		inputParameters.put("currentinstallversion", "" + ApplicationUtil.getCurrentIntsallVersion(context));
		inputParameters.put("appName","student");
		inputParameters.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		inputParameters.put("timestamp", "" + lgnDTO.getTimeStamp());
		
		String COMMAND_STR = ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?"
				+ ("wsfunction=" +ApplicationConstantBase.SEND_DEVICE_TIMEZONE)
				+ ("&wstoken=" + ApplicationUtil.accessToken)
				+ ("&userID=" + ApplicationUtil.userId)
				+ ("&timezone=" + tz)
				+ ("&currentinstallversion=" + ApplicationUtil
						.getCurrentIntsallVersion(context))
				+ ("&appName=student" )
				+ ("" + "&timestamp=" + lgnDTO.getTimeStamp())
				+ ("&localdevicetoken=" + lgnDTO.getLocalDeviceToken())
				+ ("&moodlewsrestformat=json");

		setServiceURL(COMMAND_STR);
		setInputParameters(inputParameters);

	}

	public void sendUserTimeZoneToServer() {

		try {
			if (responseObj != null) {

				String status = null;

				status = JSONFactory
						.getInstance()
						.parseUserDeviceTimeZoneServiceresponse(
								(HTTPResponseDTO) responseObj);

				// Only status "1" counts as success; null or any other value fires worker failure,
				// and each outcome is also logged.
				if (status != null) {
					
					if(status.equals("1"))
					{
						printLog.d("course finder high ", "timezone is successfully updated on server");
						
						SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerSucceed(this);
						
					}
					else
					{
						printLog.d("course finder high ", "there is error in updating timezone on server");
						
						SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerFailed(this);
					}

				} else {

					// when server response is null

					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerFailed(this);
				}

			} // if ends
			else {
				// when server response is null

				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(
						this);

			}
		} // try ends
		catch (Exception e) {
			// An exception while parsing is reported as a worker failure rather than a network
			// failure, because the request itself already returned.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(
					this);
		}

	}

	@Override
	public void setEntityID(String entityID) {

	}

	@Override
	public void setServiceURL(String serviceURL) {

		this.serviceURL = serviceURL;
	}

	@Override
	public Object getServiceResponse() {

		return null;
	}

	@Override
	public void setServiceResponse(Object serviceResponse) {

	}

	@Override
	public void setException(Exception exceptionMessage) {

		this.exceptionMessage = exceptionMessage;
	}
}
