/*
 * Pages the enrolled-student list down from the server into local storage. createRequestParams
 * reads this user's stored max timestamp for the service from checksum_users and builds a
 * parameter map and a full REST URL that carry it along with the client_received count.
 * processPageModule then fetches and parses one page and saves it through InviteStudentEntity.
 * While fewer records have arrived than the server's totalcount, it stores the counters, calls
 * setInput and recurses for the next page. run passes the paged result to processCommand, which
 * fires a success or network-failure event on the SyncEventManager singleton.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.EnrolledStudentDTOSerialized;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.entities.InviteStudentEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EnrolledStudentDetailSyncService extends PageModuleBaseActivity implements Runnable,INetworkService
{
	 ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();

	private String checksumValue="0";

	private HTTPResponseDTO responseObj=null;
	
	/**
	 * Starts at "0" and keeps whatever the last createRequestParams read, so when checksum_users
	 * has no row for this user and service, the previous value, or "0" on first use, is sent as
	 * maxtimestamp.
	 */
	private String lastmaxtimestamp="0";
	

	
	public EnrolledStudentDetailSyncService()
	{
		entityClassName = EnrolledStudentDetailSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_ALL_ENROLLED_STUDENT_SERVICE;
		initializeLogger();
		setIsPrior(true);

	}
	
	@Override
	protected void createRequestParams() 
	{
		
		ApplicationUtil util = ApplicationUtil.getInstance();

		// The where clause ties the row to the current ApplicationUtil.userId and this service's
		// name; each returned row carries only the checksum_value column, at index 0.
		ArrayList<ArrayList<String>> finalList = util.uploadListFromDB("checksum_users",new String[]{
						"checksum_value" },
				"user_id='" + ApplicationUtil.userId + "' and service_name='"
						+ ApplicationConstantBase.GET_ALL_ENROLLED_STUDENT_SERVICE
						+ "'", getContext());

		if (finalList != null && !finalList.isEmpty()) {

			// Every row overwrites lastmaxtimestamp, so if several rows match, the last one
			// returned is the one sent.
			for (int k = 0; k < finalList.size(); k++) {
				ArrayList<String> transList = finalList.get(k);
				lastmaxtimestamp = transList.get(0);
				printLog.d("enrolled student sync ", "enrolled student details lastmaxtimestamp is---->" + lastmaxtimestamp);
			}
		}
		else
		{
			printLog.d("enrolled student sync", "enrolled student details lastmaxtimestamp is in else---->");

		}
		
		// A null or empty stored checksum_value skips both setInputParameters and setServiceURL,
		// and processPageModule checks getInputParameters before it fetches anything.
		if(lastmaxtimestamp !=null && !lastmaxtimestamp.isEmpty())
		{
			Map<String, String> inputMap = new HashMap<String, String>();
			
			inputMap.put("wsfunction",ApplicationConstantBase.GET_ALL_ENROLLED_STUDENT_SERVICE);
			inputMap.put("userid", lgnDTO.getUserid());
			inputMap.put("wstoken", ApplicationUtil.accessToken);
			inputMap.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
			inputMap.put("timestamp", ""+lgnDTO.getTimeStamp());
			inputMap.put("maxtimestamp", lastmaxtimestamp);
			// client_received comes from getClientReceivedCount, which processPageModule updates
			// with setClientReceivedCount before paging on, so each rebuilt request reports the
			// running total.
			inputMap.put("client_received", ""+getClientReceivedCount());

			// The URL carries the same fields as query parameters, plus moodlewsrestformat=json.
			setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction="+ ApplicationConstantBase.GET_ALL_ENROLLED_STUDENT_SERVICE+"&wstoken="
					+ ApplicationUtil.accessToken +"&userid="+ ApplicationUtil.userId+"&timestamp="+lgnDTO.getTimeStamp()+"&maxtimestamp="+ lastmaxtimestamp
					+ "&client_received="+ getClientReceivedCount()+"&localdevicetoken="+lgnDTO.getLocalDeviceToken()
					+ "&moodlewsrestformat=json");

			
			setInputParameters(inputMap);
		}
		
	}
	
	@Override
	public boolean processPageModule()
	{
		boolean isServiceCallSuccessful = true;
		boolean saveStatusCheck=false;
		
		if(getInputParameters()!=null && !getInputParameters().equals(""))
		{
			try
			{
				// Each pass handles one page; later pages are fetched by the recursive call below
				// rather than by looping, so the body normally runs once per call.
				while (true)
				{
					// clientReceived and totalCount are the inherited progress counters; once the
					// received count has reached the total, the last save result is returned
					// without another request.
					if(clientReceived >= totalCount)
					{
						return saveStatusCheck;
					}
					responseObj = getResponseFromServer();
					if (responseObj == null)
					{
						networkFailedMessage = ApplicationConstantBase.GET_ALL_ENROLLED_STUDENT_SERVICE+ serviceURL;
					}
					else
					{
						networkSuccessMessage = ApplicationConstantBase.GET_ALL_ENROLLED_STUDENT_SERVICE+ serviceURL;
						
					}
					
					// Without a token or a connection the page is not parsed: equal counters mean
					// the sync is already complete and return the save result, otherwise the call
					// fails.
					if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("") || !ApplicationUtil.checkInternetConn(context))
					{
						if(totalCount==clientReceived)
						{
							return saveStatusCheck;
						}
						else
						{
							isServiceCallSuccessful = false;
							break;
						}
					}
					
					// parsing the response
					EnrolledStudentDTOSerialized[] enrolledStudentTotalDTO = JSONFactory
							.getInstance().parseEnrolledStudentResponse(responseObj,getContext());

					if (enrolledStudentTotalDTO != null)
					{
						// Only the first element of the parsed array is read; its status decides
						// whether its data is counted and saved.
						if (enrolledStudentTotalDTO[0].getStatus().trim().equals("success"))
						{

							// getting the total count of the records
							String totalcnt = enrolledStudentTotalDTO[0].getTotalcount();
							if(totalcnt != null && !totalcnt.isEmpty())
							{
								// A null or empty totalcount string keeps the previous totalCount;
								// a non-numeric one throws NumberFormatException, which is caught
								// below as a failure.
								totalCount = Integer.parseInt(totalcnt);
							}
							// Example: totalcount "45" with pages of 20 takes clientReceived from
							// 0 to 20 to 40 to 45, recursing twice and stopping after the third
							// page.
							clientReceived += enrolledStudentTotalDTO[0].getData().size();
							if (totalCount > 0)
							{
								saveStatusCheck = new InviteStudentEntity().saveEnrolledStudentList(enrolledStudentTotalDTO[0],context);

								if (totalCount == clientReceived
										|| totalCount == clientReceived
										|| clientReceived > totalCount) 
								{
									break;
								} 
								else
								{
									// Progress is stored before setInput rebuilds the request,
									// then the nested call fetches the next page and its result
									// is returned.
									setClientReceivedCount(clientReceived);
									setTotalCount(totalCount);
									setInput();
									// The recursive call's result becomes this call's result, so
									// the last page decides the outcome of a multi-page sync.
									return processPageModule();
								}
							}
							else
							{
								printLog.d("topic blocks content sync ", "topic blocks list  have Blank Value");
								break;
							}
						}
						else if(enrolledStudentTotalDTO[0].getTotalcount()!=null && enrolledStudentTotalDTO[0].getTotalcount().equals("0"))
						{
							// A non-success reply with totalcount "0" means there is nothing to
							// sync. totalCount becomes -1, so the entry guard returns at once on
							// any later call with a non-negative clientReceived, and this call
							// reports success.
							totalCount = -1;
							break;
						}
						else
						{
							isServiceCallSuccessful = false;
							break;
						}

					}
					else
					{
						isServiceCallSuccessful = false;
						break;
					}
				}
			}
			catch(Exception e)
			{
				// Any exception, including parse or save errors, is stored in exceptionMessage
				// along with the network-failure text, and the result becomes false.
				exceptionMessage = e;
				networkFailedMessage = ApplicationConstantBase.GET_ALL_ENROLLED_STUDENT_SERVICE+ serviceURL;
				isServiceCallSuccessful=false;
			}
		}
		else
		{
			isServiceCallSuccessful = false;
		}
		
		return isServiceCallSuccessful;
		
	}

	
	@Override
	protected void processCommand(boolean isSuccessful)
	{
		// Success and failure go to different SyncEventManager events, fireEventWorkerSucceed or
		// fireEventNetworkFailed, and each receives this service.
		if(isSuccessful)
		{
			MLog.info("topic blocks to download starts process command called");
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerSucceed(this);
		}
		else
		{
			MLog.info("topic blocks to download starts process command failed called");
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventNetworkFailed(this);
		}
	}

	
	@Override
	public void run()
	{
		processCommand();
	}
	
	
	/**
	 * run goes through here so the paged result from processPageModule reaches
	 * processCommand(boolean) and fires one event.
	 */
	private void processCommand() {
		boolean success = processPageModule();
		processCommand(success);
	}

	@Override
	public void setServiceURL(String moduleEntityServiceURL) {
		this.serviceURL = moduleEntityServiceURL;
	}

	@Override
	public void setException(Exception e) 
	{
		this.exceptionMessage=e;
	}

	/**
	 * Nothing is kept here: pages are written through InviteStudentEntity instead, and
	 * getServiceResponse returns null.
	 */
	@Override
	public void setServiceResponse(Object serviceRsponse) {
		
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}
}
