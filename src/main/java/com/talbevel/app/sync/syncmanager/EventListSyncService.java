/*
 * Downloads the user's event list page by page and stores it through DBAdapter.
 * createRequestParams picks which user id to ask for, either ApplicationUtil.memberUserId or
 * ApplicationUtil.userId, and builds a parameter map and REST URL with the entity time and
 * client_received count. processPageModule accepts a page only when its status is success and its
 * local and server checksums match. It then saves the events, records the page's max date in
 * checksum_users, and recurses through setInput until the received count meets totalcount. run
 * hands the result to processCommand, which fires a success or network-failure event.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.bean.EventListArraySerializedDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.ModuleParameterDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EventListSyncService extends PageModuleBaseActivity implements Runnable
{
	private HTTPResponseDTO responseObj=null;
	private ModuleParameterDTO moduleListDTO;
	
	public EventListSyncService()
	{

		entityClassName = EventListSyncService.class.getSimpleName();
		serviceName=ApplicationConstantBase.GET_EVENT_DETAIL;
		initializeLogger();
	}
	
	

	@Override
	public void run() 
	{
		processCommand();
	}

	protected void processCommand() 
	{

		boolean success=processPageModule();
		processCommand(success);
	}


     
	@Override
	protected void processCommand(boolean isSuccessful) 
	{
		if(isSuccessful)
		{
			MLog.info("event list to download starts process command called");
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
		 }
		 else
		 {
			 MLog.info("event list to download starts process command failed called");
			 SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		 }

	}


	@Override
	protected void createRequestParams() 
	{
		Map<String, String> inputMap = new HashMap<String, String>();
		inputMap.put("wsfunction",ApplicationConstantBase.GET_EVENT_DETAIL);

		// memberUserId is used only when checkApplicationDifferenceKey returns 3 and memberUserId
		// is neither empty nor "1"; in every other case ApplicationUtil.userId is sent. The same
		// test is repeated below so that the map and the URL name the same user.
		if(ApplicationUtil.checkApplicationDifferenceKey(context)==3 && !ApplicationUtil.memberUserId.isEmpty() && !"1".equals(ApplicationUtil.memberUserId))
		{
			inputMap.put("userid", ApplicationUtil.memberUserId);
		}else
		{
			inputMap.put("userid", ApplicationUtil.userId);
		}

		// getEntityTime supplies lasttimemodified, and wsmelimuserviceversion is fixed at v2 in
		// both the map and the URL.
		inputMap.put("lasttimemodified", getEntityTime());
		inputMap.put("wsmelimuserviceversion", "v2");
		inputMap.put("client_received", ""+getClientReceivedCount());
		inputMap.put("localdevicetoken", ""+lgnDTO.getLocalDeviceToken());
		inputMap.put("timestamp", ""+lgnDTO.getTimeStamp());

		if(ApplicationUtil.checkApplicationDifferenceKey(context)==3 && !ApplicationUtil.memberUserId.isEmpty() && !"1".equals(ApplicationUtil.memberUserId))
		{
			setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction="+ApplicationConstantBase.GET_EVENT_DETAIL
					+"&wstoken="+ApplicationUtil.accessToken+"&userid="+ApplicationUtil.memberUserId+"&lasttimemodified="+getEntityTime()+"&timestamp="+lgnDTO.getTimeStamp()+
					"&localdevicetoken="+lgnDTO.getLocalDeviceToken()+"&client_received="+getClientReceivedCount()+"&moodlewsrestformat=json&wsmelimuserviceversion=v2");
		}
		else
		{
			setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction="+ApplicationConstantBase.GET_EVENT_DETAIL
					+"&wstoken="+ApplicationUtil.accessToken+"&userid="+ApplicationUtil.userId+"&lasttimemodified="+getEntityTime()+"&timestamp="+lgnDTO.getTimeStamp()+
					"&localdevicetoken="+lgnDTO.getLocalDeviceToken()+"&client_received="+getClientReceivedCount()+"&moodlewsrestformat=json&wsmelimuserviceversion=v2");
		}


		setInputParameters(inputMap);
	}


	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;	
	}



	@Override
	public void setServiceURL(String moduleEntityServiceURL) {
		// The stored URL gets a leading space, which separates the service name from the URL in
		// the network messages built as GET_EVENT_DETAIL plus serviceURL.
		this.serviceURL = " " + moduleEntityServiceURL;
	}



	@Override
	public void setException(Exception e) {
		this.exceptionMessage= e ;
	}
	
	
	@Override
	public boolean processPageModule() 
	{
		// The result starts false, and both the counter guard on entry and the token or connection
		// check break without changing it, so those paths report failure.
		boolean isServiceCallSuccessful = false;
		

		try 
		{
			while (true)
			{
				if (clientReceived >= totalCount)
				{
					break;
				}
				responseObj = getResponseFromServer();
				if (responseObj == null)
					networkFailedMessage = ApplicationConstantBase.GET_EVENT_DETAIL
							+ serviceURL;
				else
					networkSuccessMessage = ApplicationConstantBase.GET_EVENT_DETAIL
							+ serviceURL;
				if (ApplicationUtil.accessToken == null	|| ApplicationUtil.accessToken.equals("") || !ApplicationUtil.checkInternetConn(context)) {
					if (totalCount == clientReceived) {
						break;
					} else {
						isServiceCallSuccessful = false;
						break;
					}
				}
				EventListArraySerializedDTO[] eventListDTO = JSONFactory
						.getInstance().parseEventDetailResponse(responseObj);
				if (eventListDTO != null && eventListDTO.length > 0) {
					// A page is used only when the status is success and the local checksum equals
					// the server checksum; otherwise, unless totalcount is 0, paging stops as a
					// failure.
					if (eventListDTO != null && eventListDTO[0].getStatus().trim().equals("success") && eventListDTO[0].getServerDataLocalChecksum() != null && eventListDTO[0].getServerDataLocalChecksum().trim().equals(eventListDTO[0].getServerChecksum()))
					{
						// totalcount is read as an int here, and clientReceived grows by this
						// page's size. Example: totalcount 30 with pages of 10 reaches 10 and then
						// 20, each followed by recursion, and stops at 30.
						totalCount = eventListDTO[0].getTotalcount();
						clientReceived += eventListDTO[0].getData().size();
						if (totalCount > 0)
						{
							/************* storing event list data in DB ***********/

							isServiceCallSuccessful = DBAdapter.getDBAdapterInstance(context).saveEvent(eventListDTO[0],context, ApplicationConstantBase.isRegularSyc);
							// A failed save ends paging at once with false, before the checksum
							// row is touched, so on this path the stored max date does not advance
							// past events that were not saved.
							if (!isServiceCallSuccessful) {
								break;
							}

                        /*------------------------Save the event list checksum value into db------------------------*/

							String checksumvalue= eventListDTO[0].getMaxdate();

							ContentValues initialValues = new ContentValues();
							initialValues.put("service_name", ApplicationConstantBase.GET_EVENT_DETAIL);
							initialValues.put("user_id",ApplicationUtil.userId);
							initialValues.put("checksum_value",checksumvalue);
							initialValues.put("status","1");

							ApplicationUtil util = ApplicationUtil.getInstance();
							// One row per service and user: each kid's events are paged from its own
							// max date.
							String[] serviceAndUser = { ApplicationConstantBase.GET_EVENT_DETAIL, ApplicationUtil.userId };
							ArrayList<ArrayList<String>> finalList = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB(
									"checksum_users",
									new String[] { "checksum_value" },
									"service_name = ? and user_id = ?", serviceAndUser, null, null, null);
							// This is an update-or-insert: a matching row gets the new max date in
							// place, otherwise saveCourseInDB writes the row for the first time.
							if (finalList != null && !finalList.isEmpty())
							{
								DBAdapter.getDBAdapterInstance(context).updateRecordsInDB("checksum_users", initialValues,
										"service_name = ? and user_id = ?", serviceAndUser);
								printLog.d("event list", "event response details  checksum is in update course---->" + checksumvalue);
							} 
							else
							{
								util.saveCourseInDB("checksum_users", null,
										initialValues, context);
								printLog.d("event list", "event response details  checksum is in save course---->" + checksumvalue);

							}

							// An empty data list also ends paging; without that test, a reply
							// whose totalcount stays above clientReceived while it sends no
							// records would recurse without end.
							if (totalCount == clientReceived
									|| totalCount == clientReceived
									|| clientReceived > totalCount || eventListDTO[0].getData().isEmpty()) {
								break;
							} else {
								setClientReceivedCount(clientReceived);
								setTotalCount(totalCount);
								setInput();
								// The nested call's result replaces this page's save result, so
								// the last page decides the outcome.
								isServiceCallSuccessful = processPageModule();
								break;
							}
						} else {
							printLog.d("event content sync ",
									"event list  have Blank Value");
							// A zero or negative totalcount with a good status counts as success,
							// with nothing saved and no checksum row written.
							isServiceCallSuccessful = true;
							break;
						}
					}
					else
					{
						// A reply that fails the status or checksum test still counts as success
						// when its totalcount is 0, and totalCount becomes -1 so a later call's
						// entry guard stops at once. Any other rejected reply returns false.
						if (eventListDTO[0] != null && eventListDTO[0].getTotalcount() == 0) {
							totalCount = -1;
							isServiceCallSuccessful = true;
							break;
						}
						break;
					}

				}
				else
				{
					printLog.d("course content sync ", "event response details list is empty--------");
					// A null or empty parsed array is treated as nothing to sync and reports
					// success.
					isServiceCallSuccessful = true;
					break;
				}
			}

		} catch (Exception e) 
		{
			// An exception, such as one from parsing or a database call, is stored in
			// exceptionMessage together with the network-failure text.
			exceptionMessage = e;
			networkFailedMessage = ApplicationConstantBase.GET_EVENT_DETAIL + serviceURL;
		}
		return isServiceCallSuccessful;
		
	}

	/**
	 * No response object is kept; the events are held in the database rather than returned here.
	 */
	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setServiceResponse(Object serviceResponse) {

	}

}
