/*
 * Fetches module locking conditions from the server for one module type and stores them locally,
 * acting as a sync worker that reports through SyncEventManager events. A caller sets the module
 * type and the matching id collection. createRequestParams then merges those ids with locked ids
 * already stored in the lock_module table and turns them into request parameters and a service
 * URL. When run, processCommand checks whether input parameters were set. If so, processPageModule
 * pages through the server results, saving each verified page, and the outcome fires a succeed or
 * failed event; if not, a succeed event fires without a request. Paging progress lives in the
 * inherited clientReceived and totalCount fields.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.AssignListArrDTO;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.EntityIdArrDTOTopic;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LockingListArrayDTOSerialized;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.sync.interfaces.IModuleLockNetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class ModuleLockSyncService extends PageModuleBaseActivity implements IModuleLockNetworkService
{

	/**
	 * Chooses which branch of getModuleLockDetail runs, is sent as modname, and is passed to
	 * saveLockingModuleRecord. It is matched case-insensitively against questionnaire, quiz,
	 * assignment, assign, resource, url, forum, topic and page.
	 */
	private String moduleLockType=null;
	/**
	 * Held as Object because its type depends on the module type: an ArrayList of EntityIdArrDTO
	 * for questionnaire, quiz, forum and page, or an EntityIdArrDTOTopic array for topic.
	 */
	private Object moduleArrayList=null;
	/**
	 * Last raw server reply fetched by processPageModule and handed to the JSON parser.
	 */
	private HTTPResponseDTO responseObj = null;
	private LockingListArrayDTOSerialized entityModifiedTimeDTO;
	private AssignListArrDTO[] entityArrDTO;
	/**
	 * String ids read by getModuleLockDetail for the assignment, assign, resource and url types.
	 */
	private ArrayList<String> entityArrayList;
	public ModuleLockSyncService() {
		
		// serviceName also prefixes networkSuccessMessage when processCommand runs without input
		// parameters.
		serviceName = "local_melimucourse_get_module_locking_conditions"; 
		printLog = new TalbevelPrintLog().getPrintLogInstance();
		
	}
	
	@Override
	public void run() {
		// All work happens on whatever thread calls run; the result is reported only through
		// SyncEventManager.
		processCommand();
	}
	
	
	protected void processCommand()
	{
		// Input parameters are set only when createRequestParams found at least one id, so this
		// test decides whether any server request is made.
		if (getInputParameters()!= null && !getInputParameters().equals(""))
		{
			boolean status = processPageModule();
			// The paging result picks which event fires, so success here means every fetched page
			// passed its checks.
			processCommand(status);
			
		}else
		{
			//internal process
			
			networkSuccessMessage = serviceName + "==" + serviceURL;
			
			//Fire Event Success
			SyncEventManager syncEventManagerInstance = SyncEventManager.getSyncEventManagerInstance();
			
			//invoke Get Internal Network Succeed Event
			if (syncEventManagerInstance != null)
			{
				syncEventManagerInstance.fireEventInternalNetworkSucceed(this);
			}
			
		}	
	}
	
	@Override
	protected void processCommand(boolean status)
	{
		
		// The succeed event receives this instance, so listeners can read its messages and
		// exception state.
		if (status == true)
		{
			//Fire Event
			SyncEventManager syncEventManagerInstance = SyncEventManager.getSyncEventManagerInstance();
			syncEventManagerInstance.fireEventInternalNetworkSucceed(this);	
			
		}else
		{
			//Fire Event
			SyncEventManager syncEventManagerInstance = SyncEventManager.getSyncEventManagerInstance();
			syncEventManagerInstance.fireEventInternalNetworkFailed(this);
		}
	}
	
	@Override
	protected void createRequestParams() 
	{
		// With no ids to send, nothing below runs and the input parameters are left as they were.
		String modulesIDd = getModuleLockDetail();
		if (modulesIDd != null && !modulesIDd.equalsIgnoreCase(""))
		{
			
			
			HashMap<String, String> inputParams = new HashMap<String, String>();
			
			inputParams.put("wsfunction", "local_melimucourse_get_module_locking_conditions");
			inputParams.put("serverid", modulesIDd);
			inputParams.put("modname", getModuleLockType());
			// client_received is the paging offset the server uses to return the next slice; it
			// starts from the count stored by setClientReceivedCount.
			inputParams.put("client_received", getClientReceivedCount() + "");
			inputParams.put("localdevicetoken", lgnDTO.getLocalDeviceToken()+"");
			inputParams.put("timestamp", lgnDTO.getTimeStamp()+"");
			

			// The URL repeats every parameter of the map as a quoted query value and goes through
			// setServiceURL, which adds a leading space; the same string is appended to the
			// network messages.
			setServiceURL(ApplicationConstantBase.SERVICE_URL+
					"/webservice/rest/server.php?wstoken=" +ApplicationUtil.accessToken+ "&" +
					"moodlewsrestformat=json&" +
					"wsfunction='local_melimucourse_get_module_locking_conditions'&" +
					"serverid='"+modulesIDd+"'&" 
					+"modname='"+getModuleLockType()+"'&"
					+"client_received='"+getClientReceivedCount()+"'&"
					+"localdevicetoken='"+lgnDTO.getLocalDeviceToken()+"'&"
					+"timestamp='"+lgnDTO.getTimeStamp()+"'");
			
			// Setting the map last makes the next processCommand take the paging branch.
			setInputParameters(inputParams);
		}
	}
	
	@Override
	public void setServiceResponse(Object moduleResponse) {
	
		//Fire Event
		SyncEventManager syncEventManagerInstance = SyncEventManager.getSyncEventManagerInstance();
		// The argument is not read; the call only signals success to listeners.
		syncEventManagerInstance.fireEventInternalNetworkSucceed(this);	
		
	}
	@Override
	public Object getServiceResponse() {
		return entityModifiedTimeDTO;
		
	}
	@Override
	public LoginDTO getServiceAuthParams() {
		
		return lgnDTO;
	}

	@Override
	public void setEntityID(String cuoseContentIDes) {
		
		entityId = cuoseContentIDes;
	}

	@Override
	public void setServiceURL(String url) {
		
		// The stored value starts with a space, which shows up in the messages built by
		// concatenating serviceURL.
		serviceURL = " " + url;
	}

	@Override
	public void setException(Exception exceptionMessage) {
		
		this.exceptionMessage = exceptionMessage;
		
	}
	
	
	// Builds a comma separated list of server ids for the current module type,
	// adding ids of locally stored locked modules that are not already included.
	public String getModuleLockDetail()
	{
		String moduleType = getModuleLockType();
		String imagesList = "";
		// Collects the ids taken from the in-memory list so that stored ids already present are
		// not appended a second time.
		ArrayList<String> listArray = new ArrayList<String>();
		
		// Each type block is a separate test, but the names differ, so at most one block runs; an
		// unknown or null type returns an empty string.
		if(moduleType != null && !moduleType.isEmpty() && moduleType.equalsIgnoreCase("questionnaire"))
		{
			// The unchecked cast expects setModuleArrayList to have received an ArrayList of
			// EntityIdArrDTO; any other object throws ClassCastException when an element is read.
			ArrayList<EntityIdArrDTO> moduleArrayID =  (ArrayList<EntityIdArrDTO>) getModuleArrayList();
			if (moduleArrayID != null && !moduleArrayID.isEmpty())
			{
				for (int i = 0; i < moduleArrayID.size(); i++) 
				{
					String entityID =moduleArrayID.get(i).getEntityId();
					// An id of -1 is never sent; it is only logged.
					if(entityID != null && entityID.equals("-1"))
					{
						printLog.d("lock Module --- > ", "lock module entity ID is -1");
					}
					else
					{
						listArray.add(entityID);
						imagesList +=entityID+",";
					}
				}
				// Stored ids whose lock is still inaccessible are merged in, but only when the
				// in-memory list had entries, because this query sits inside that check.
				ArrayList<ArrayList<String>> moduleIdList = ApplicationUtil.getInstance().uploadListFromDB("lock_module", new String[]{"lock_server_id"}, "module_name='questionnaire' and  is_access ='false'",context);
				if(moduleIdList != null && !moduleIdList.isEmpty())
				{
					for (int i = 0; i < moduleIdList.size(); i++) 
					{
						String entityID = moduleIdList.get(i).get(0);
						// Only ids from the in-memory list are checked, so a value repeated within
						// the stored rows is appended each time.
						if (listArray.contains(entityID)) 
						{
							printLog.d("lock Module --- > ", "lock module duplicate id exist--->"+entityID);
						}else
						{
							imagesList +=entityID+",";	
						}	
					}
				}
			}
		}
		
		// Same merge as the questionnaire block, but for module_name quiz.
		if(moduleType != null && !moduleType.isEmpty() && moduleType.equalsIgnoreCase("quiz"))
		{
			ArrayList<EntityIdArrDTO> moduleArrayID =  (ArrayList<EntityIdArrDTO>) getModuleArrayList();
			if (moduleArrayID != null && !moduleArrayID.isEmpty())
			{
				for (int i = 0; i < moduleArrayID.size(); i++) 
				{
					String entityID =moduleArrayID.get(i).getEntityId();
					if(entityID != null && entityID.equals("-1"))
					{
						printLog.d("lock Module --- > ", "lock module entity ID is -1");
					}
					else
					{
						listArray.add(entityID);
						imagesList +=entityID+",";
					}
				}
				ArrayList<ArrayList<String>> moduleIdList = ApplicationUtil.getInstance().uploadListFromDB("lock_module", new String[]{"lock_server_id"}, "module_name='quiz' and  is_access ='false'",context);
				if(moduleIdList != null && !moduleIdList.isEmpty())
				{
					for (int i = 0; i < moduleIdList.size(); i++) 
					{
						String entityID = moduleIdList.get(i).get(0);
						if (listArray.contains(entityID)) 
						{
							printLog.d("lock Module --- > ", "lock module duplicate id exist--->"+entityID);
						}else
						{
							imagesList +=entityID+",";	
						}	
					}
				}
			}
		}
		
		
		// The assignment, assign, resource and url blocks read the String list from setModuleList
		// rather than moduleArrayList.
		if(moduleType != null && !moduleType.isEmpty() && moduleType.equalsIgnoreCase("assignment"))
		{
			ArrayList<String> moduleArrayID = getModuleList();
			if (moduleArrayID != null && moduleArrayID.size()>0)
			{
				for (int i = 0; i < moduleArrayID.size(); i++) 
				{
					String entityID = moduleArrayID.get(i);
					if(entityID != null && entityID.equals("-1"))
					{
						printLog.d("lock Module --- > ", "lock module entity ID is -1");
					}
					else
					{
						listArray.add(entityID);
						imagesList +=entityID+",";
					}	
				}
				
				ArrayList<ArrayList<String>> moduleIdList = ApplicationUtil.getInstance().uploadListFromDB("lock_module", new String[]{"lock_server_id"}, "module_name='assignment' and  is_access ='false'",context);
				if(moduleIdList != null && !moduleIdList.isEmpty())
				{
					for (int i = 0; i < moduleIdList.size(); i++) 
					{
						String entityID = moduleIdList.get(i).get(0);
						if (listArray.contains(entityID)) 
						{
							printLog.d("lock Module --- > ", "lock module duplicate id exist--->"+entityID);
						}else
						{
							imagesList +=entityID+",";	
						}	
					}
				}
			}
		}
		
		// assign is a separate name from assignment, with its own stored rows.
		if(moduleType != null && !moduleType.isEmpty() && moduleType.equalsIgnoreCase("assign"))
		{
			ArrayList<String> moduleArrayID = getModuleList();
			if (moduleArrayID != null && moduleArrayID.size()>0)
			{
				for (int i = 0; i < moduleArrayID.size(); i++) 
				{
					String entityID = moduleArrayID.get(i);
					if(entityID != null && entityID.equals("-1"))
					{
						printLog.d("lock Module --- > ", "lock module entity ID is -1");
					}
					else
					{
						listArray.add(entityID);
						imagesList +=entityID+",";
					}	
				}
				
				ArrayList<ArrayList<String>> moduleIdList = ApplicationUtil.getInstance().uploadListFromDB("lock_module", new String[]{"lock_server_id"}, "module_name='assign' and  is_access ='false'",context);
				if(moduleIdList != null && !moduleIdList.isEmpty())
				{
					for (int i = 0; i < moduleIdList.size(); i++) 
					{
						String entityID = moduleIdList.get(i).get(0);
						if (listArray.contains(entityID)) 
						{
							printLog.d("lock Module --- > ", "lock module duplicate id exist--->"+entityID);
						}else
						{
							imagesList +=entityID+",";	
						}	
					}
				}
			}
		}
		
		// Same pattern for resource ids from the String list.
		if(moduleType != null && !moduleType.isEmpty() && moduleType.equalsIgnoreCase("resource"))
		{
			ArrayList<String> moduleArrayID = getModuleList();
			if (moduleArrayID != null && !moduleArrayID.isEmpty())
			{
				for (int i = 0; i < moduleArrayID.size(); i++) 
				{
					String entID = moduleArrayID.get(i);
					if(entID != null && entID.equals("-1"))
					{
						printLog.d("lock Module --- > ", "lock module entity ID is -1");
					}
					else
					{
						listArray.add(entID);
						imagesList +=entID+",";
					}	
				}
				ArrayList<ArrayList<String>> moduleIdList = ApplicationUtil.getInstance().uploadListFromDB("lock_module", new String[]{"lock_server_id"}, "module_name='resource' and  is_access ='false'",context);
				if(moduleIdList != null && !moduleIdList.isEmpty())
				{
					for (int i = 0; i < moduleIdList.size(); i++) 
					{
						String entityID = moduleIdList.get(i).get(0);
						if (listArray.contains(entityID)) 
						{
							printLog.d("lock Module --- > ", "lock module duplicate id exist--->"+entityID);
						}else
						{
							imagesList +=entityID+",";	
						}	
					}
				}
			}
			
		}
		
		// Same pattern for url ids from the String list.
		if(moduleType != null && !moduleType.isEmpty() && moduleType.equalsIgnoreCase("url"))
		{
			ArrayList<String> moduleArrayID = getModuleList();
			if (moduleArrayID != null && !moduleArrayID.isEmpty())
			{
				for (int i = 0; i < moduleArrayID.size(); i++) 
				{
					String entID = moduleArrayID.get(i);
					if(entID != null && entID.equals("-1"))
					{
						printLog.d("lock Module --- > ", "lock module entity ID is -1");
					}
					else
					{
						listArray.add(entID);
						imagesList +=entID+",";
					}	
				}
				ArrayList<ArrayList<String>> moduleIdList = ApplicationUtil.getInstance().uploadListFromDB("lock_module", new String[]{"lock_server_id"}, "module_name='url' and  is_access ='false'",context);
				if(moduleIdList != null && !moduleIdList.isEmpty())
				{
					for (int i = 0; i < moduleIdList.size(); i++) 
					{
						String entityID = moduleIdList.get(i).get(0);
						if (listArray.contains(entityID)) 
						{
							printLog.d("lock Module --- > ", "lock module duplicate id exist--->"+entityID);
						}else
						{
							imagesList +=entityID+",";	
						}	
					}
				}
			}
			
		}
		
		if(moduleType != null && !moduleType.isEmpty() && moduleType.equalsIgnoreCase("forum"))
		{
			ArrayList<EntityIdArrDTO> moduleArrayID =  (ArrayList<EntityIdArrDTO>) getModuleArrayList();
			if (moduleArrayID != null && !moduleArrayID.isEmpty())
			{
				for (int i = 0; i < moduleArrayID.size(); i++) 
				{
					// Forum ids are also filtered by value: only ids below 50000000 are sent, and
					// an id that is not a number throws NumberFormatException from parseInt.
					String entityID = moduleArrayID.get(i).getEntityId();
					
					if(entityID != null && entityID.equals("-1"))
					{
						printLog.d("lock Module --- > ", "lock module entity ID is -1");
					}
					else if(entityID != null && Integer.parseInt(entityID) < 50000000)
					{
						listArray.add(entityID);
						imagesList +=entityID+",";
					}
				}
				ArrayList<ArrayList<String>> moduleIdList = ApplicationUtil.getInstance().uploadListFromDB("lock_module", new String[]{"lock_server_id"}, "module_name='forum' and  is_access ='false'",context);
				if(moduleIdList != null && !moduleIdList.isEmpty())
				{
					for (int i = 0; i < moduleIdList.size(); i++) 
					{
						String entityID = moduleIdList.get(i).get(0);
						if (listArray.contains(entityID)) 
						{
							printLog.d("lock Module --- > ", "lock module duplicate id exist--->"+entityID);
						}else
						{
							imagesList +=entityID+",";	
						}	
					}
				}
			}
		}
		
		if(moduleType != null && !moduleType.isEmpty() && moduleType.equalsIgnoreCase("topic"))
		{
			// Topic ids come as an array of EntityIdArrDTOTopic, read through getEntityid; passing
			// a list here throws ClassCastException.
			EntityIdArrDTOTopic[] moduleArrayID = (EntityIdArrDTOTopic[]) getModuleArrayList();
			if (moduleArrayID != null && moduleArrayID.length>0)
			{
				for (int i = 0; i < moduleArrayID.length; i++) 
				{
					String entityID = moduleArrayID[i].getEntityid();
					if(entityID != null && entityID.equals("-1"))
					{
						printLog.d("lock Module --- > ", "lock module entity ID is -1");
					}
					else
					{
						listArray.add(entityID);
						imagesList +=entityID+",";
					}	
				}
				ArrayList<ArrayList<String>> moduleIdList = ApplicationUtil.getInstance().uploadListFromDB("lock_module", new String[]{"lock_server_id"}, "module_name='topic' and  is_access ='false'",context);
				if(moduleIdList != null && !moduleIdList.isEmpty())
				{
					for (int i = 0; i < moduleIdList.size(); i++) 
					{
						String entityID = moduleIdList.get(i).get(0);
						if (listArray.contains(entityID)) 
						{
							printLog.d("lock Module --- > ", "lock module duplicate id exist--->"+entityID);
						}else
						{
							imagesList +=entityID+",";	
						}	
					}
				}
			}
		}
		
		// Same pattern for page ids from moduleArrayList.
		if(moduleType != null && !moduleType.isEmpty() && moduleType.equalsIgnoreCase("page"))
		{
			ArrayList<EntityIdArrDTO> moduleArrayID = (ArrayList<EntityIdArrDTO>) getModuleArrayList();
			if (moduleArrayID != null && !moduleArrayID.isEmpty())
			{
				for (int i = 0; i < moduleArrayID.size(); i++) 
				{
					String entityID = moduleArrayID.get(i).getEntityId();
					
					if(entityID != null && entityID.equals("-1"))
					{
						printLog.d("lock Module --- > ", "lock module entity ID is -1");
					}
					else
					{
						listArray.add(entityID);
						imagesList +=entityID+",";
					}
				}
				ArrayList<ArrayList<String>> moduleIdList = ApplicationUtil.getInstance().uploadListFromDB("lock_module", new String[]{"lock_server_id"}, "module_name='page' and  is_access ='false'",context);
				if(moduleIdList != null && !moduleIdList.isEmpty())
				{
					for (int i = 0; i < moduleIdList.size(); i++) 
					{
						String entityID = moduleIdList.get(i).get(0);
						if (listArray.contains(entityID)) 
						{
							printLog.d("lock Module --- > ", "lock module duplicate id exist--->"+entityID);
						}else
						{
							imagesList +=entityID+",";	
						}	
					}
				}
			}
		}
		
		// Every id is appended with a trailing comma, so the last character is dropped; for list
		// ids 12, -1, 15 and stored rows 15, 20 the string 12,15,20, becomes 12,15,20.
		if ((imagesList != null) && imagesList.length() >1)
		{
			imagesList = imagesList.substring(0, imagesList.length() - 1);
		}
		
		// An empty string tells createRequestParams not to build a request.
		return imagesList;
	}

	@Override
	public String getModuleLockType() {
		return moduleLockType;
	}

	@Override
	public Object getModuleArrayList() {
		return moduleArrayList;
	}
	
	@Override
	public void setModuleLockType(String mType) {
		moduleLockType = mType;
	}
	
	/**
	 * The object must match the type set through setModuleLockType, as the casts in
	 * getModuleLockDetail assume.
	 */
	@Override
	public void setModuleArrayList(Object mArrayList) {
		moduleArrayList = mArrayList;
		
	}
	/**
	 * Fires the worker succeed event, not the network one; the log line is fixed text.
	 */
	public void savelistData(){
		printLog.d("course content sync ", "get assignment marks service result is blank no data available");
		SyncEventManager syncEventManagerInstance = SyncEventManager.getSyncEventManagerInstance();
		syncEventManagerInstance.fireEventWorkerSucceed(this);
	}
	@Override
	public boolean processPageModule()
	{
		boolean status = false;
		boolean saveStatus = false;
		try
		{
			// If clientReceived already reaches totalCount on entry, no request is made and the
			// method returns false.
			while(clientReceived < totalCount)
			{
				// The reply is fetched before the token and connectivity test below, so a request
				// is attempted even when that test later returns false.
				responseObj = getResponseFromServer();
				if (responseObj == null) {
					networkFailedMessage = "local_melimucourse_get_module_locking_conditions"+serviceURL;

				} else {
					networkSuccessMessage = "local_melimucourse_get_module_locking_conditions"+serviceURL;
				}
				
				// Without a non-empty access token and a live connection, the method returns
				// false.
				if(ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") &&
						ApplicationUtil.checkInternetConn(context))
				{
					
					// A null parse result also returns false, since status is still false.
					LockingListArrayDTOSerialized lockingDetail = JSONFactory.getInstance().parseModuleLockingDetailResponse(responseObj);
					if(lockingDetail != null )
					{
						// A page is accepted only when its status is success and its local
						// checksum equals the server checksum; a null status throws and lands in
						// the catch block.
						if(lockingDetail.getStatus().trim().equals("success") && 
							lockingDetail.getServerDataLocalChecksum() != null && 
							lockingDetail.getServerDataLocalChecksum().trim().equals(lockingDetail.getServerChecksum()))
						{
							// The server total overwrites totalCount on each accepted page, and
							// clientReceived grows by the number of records in this page.
							String total_count = lockingDetail.getTotalrecords( );
							if(total_count != null && !total_count.isEmpty())
								totalCount = Integer.parseInt(total_count);
							this.clientReceived = clientReceived + lockingDetail.getData().size();
							
							if(totalCount > 0)
							{
								// Only the first-level call's saveStatus is returned at the end;
								// deeper pages are saved by their own recursive calls.
								saveStatus = DBAdapter.getDBAdapterInstance(context).saveLockingModuleRecord(lockingDetail, getModuleLockType(), context);
								
								// more pages left: request the next one
								if(totalCount != clientReceived && clientReceived <= totalCount && lockingDetail.getData().size() > 0)
								{
									// Stores the new offset and total, then setInput rebuilds the
									// request before the recursive call fetches the next page.
									this.setClientReceivedCount(clientReceived);
									this.setTotalCount(totalCount);
									this.setInput();
									// Each further page is a nested call, so a total of 25 in
									// pages of 10 nests two levels before the last page returns
									// true.
									if (!processPageModule()) {
										return false;
									}
									// After recursion the shared clientReceived normally equals
									// totalCount, so the loop ends and this frame returns its own
									// saveStatus.
									continue;
								}
							}
							else
							{
								// set error log
								printLog.d("course content sync ", "block list  have Blank Value");
							}
						}
						else if(lockingDetail.getTotalrecords( ) != null && lockingDetail.getTotalrecords( ).equals("0"))
						{
							// A zero total marks an empty result as success, and totalCount of -1
							// keeps later loops from running.
							totalCount = -1;
						}
						else
						{
							// A page that fails the status or checksum test, without a zero total,
							// aborts with false.
							return false;
						}
						// Reached for the last page, a non-positive total, or a zero total, so all
						// three report success.
						status = true;
					}
					// The method returns inside the first pass, which is why more pages are
					// fetched by recursion rather than by looping.
					return status;
				}
				else
				{
					// no network
					return status;
				}
				
			}
			// Reached only after a recursive fetch brings clientReceived up to totalCount.
			return saveStatus;
		}
		catch (Exception e) 
		{
			// Any exception thrown by the fetch, the parse, the save or the nested calls ends here
			// and reports failure.
			status = false;
			exceptionMessage = e;
			networkFailedMessage = "local_melimucourse_get_module_locking_conditions"+serviceURL;
		}
		return status;
	}

	@Override
	public void setModuleArray(AssignListArrDTO[] moduleAraList) {
		// getModuleLockDetail does not read this array; it uses moduleArrayList or the String
		// list.
		this.entityArrDTO = moduleAraList;
		
	}

	@Override
	public AssignListArrDTO[] getModuleArray() {
		
		return entityArrDTO;
	}

	@Override
	public void setModuleList(ArrayList<String> moduleList) {
		// Must be set for the assignment, assign, resource and url types before
		// createRequestParams, or no ids are sent.
		this.entityArrayList = moduleList;
		
	}

	@Override
	public ArrayList<String> getModuleList() {
		
		return entityArrayList;
	}
	
}
