/*
 * Synchronises assignment and assign activities with the server in two passes over processCommand:
 * the first builds a request from locally stored activities and fetches the list, and a later
 * pass, with the response stored, parses it and starts child services. Each listed entry other
 * than "-1" gets a detail service, and module locking services are started per module type, all
 * through SyncEventManager events that reach this instance because the constructor subscribes it.
 * The shared state is entityArrDTO, whose entries carry a detail-received flag set by the detail
 * callbacks; once every flag is "true" the instance unsubscribes and fires worker succeed. Detail
 * results are saved through DBAdapter, while locking results only set the worker message.
 */
package com.talbevel.app.sync.syncmanager;

import android.database.DatabaseUtils;
import android.util.Log;

import com.talbevel.app.bean.AssignListArrDTO;
import com.talbevel.app.bean.AssignModuleListDetailDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LockingListArrayDTOSerialized;
import com.talbevel.app.bean.ModuleParameterDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.IModuleLockNetworkService;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//	implements Runnable is for being able to call this class by thread.Runnable
public class AssignmentSyncService extends SyncBaseActivity implements Runnable,
		ISyncInternalNetworkSubscriber

{
	// service response, parsed into the assignment list
	private Object responseObj = null;
	/**
	 * Set in internalNetworkSucceed from the application package check and used there to pick
	 * saveAssignmentDataTeacher over saveAssignmentData.
	 */
	private boolean isTeacherApp;

	// assignments retrieved from the service
	AssignListArrDTO[] entityArrDTO = null;

	/**
	 * Handed to every module locking service as its client received count; this class never
	 * changes it.
	 */
	long clientreceivedCount = 0;
	long totalCount = 0;
	ArrayList<String> topicIDList=new ArrayList<String>();

	/**
	 * Subscribing here is what lets startInternalNetworkHit, internalNetworkSucceed and
	 * internalNetworkFailed receive the detail and locking services this sync starts later.
	 */
	public AssignmentSyncService()
	{
		entityClassName = AssignmentSyncService.class.getSimpleName();
		// web service function name used for this sync
		serviceName = "local_melimucourse_get_assignment_List";
		SyncEventManager.getSyncEventManagerInstance()
				.subscribeToSyncInternalNetworkEvent(this);
		// The logger must exist before processCommand and the callbacks write to printLog.
		initializeLogger();
	}

	public void run()
	{
		// Lets a thread drive the sync; each run performs one of the phases chosen in
		// processCommand.
		processCommand();
	}

	// parses the stored response if there is one, otherwise fetches the
	// assignment list from the server
	protected void processCommand()
	{
		try
		{
			// A stored response means the server was already hit on an earlier run, so this run
			// only parses it and starts the child services instead of requesting again.
			if (responseObj != null)
				getAssignmentDetail();
			else
			{
				// The input parameters are only set by createRequestParams when the built data
				// string has at least one key; without them there is nothing to ask the server.
				if (getInputParameters() != null
						&& !getInputParameters().equals(""))
				{
					// The response is kept in the field so that the next run of processCommand
					// takes the parsing branch.
					responseObj = getResponseFromServer();
					// On a null response the instance unsubscribes before reporting failure, so no
					// child service events reach it afterwards.
					if (responseObj == null)
					{
						SyncEventManager.getSyncEventManagerInstance()
								.unSubscribeFromSyncInternalNetworkEvent(this);
						SyncEventManager
								.getSyncEventManagerInstance()
								.fireEventNetworkFailed(
										AssignmentSyncService.this);
					}
					else
					{
						// The listener stays subscribed on success because the detail and locking
						// services started later report back through it.
						networkSuccessMessage = serviceName + "==" + serviceURL;
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventNetworkSucceed(
										AssignmentSyncService.this);
					}
				}
				// no input parameters, so nothing has to be requested
				else
				{
					// No request was needed, so the worker is finished at once with success and
					// stops listening.
					SyncEventManager.getSyncEventManagerInstance()
							.unSubscribeFromSyncInternalNetworkEvent(this);
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerSucceed(
									AssignmentSyncService.this);
				}
			}
		}
		catch (Exception e)
		{
			// Exceptions rethrown by getAssignmentDetail end here too, so a parsing or start-up
			// error is reported as a network failure carrying serviceName plus the URL.
			setException(e);
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance()
					.unSubscribeFromSyncInternalNetworkEvent(this);
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(
					AssignmentSyncService.this);
		}

	}

	// creates the request parameters and the service URL for the assignment list
	@Override
	protected void createRequestParams()
	{

		// Application key 3 selects the parent data string, built from the parent course list and
		// filtered by user; any other key uses the enrollment-based course list.
		JSONObject dataString;
		// 3 is the application key of the parent application
		if(ApplicationUtil.checkApplicationDifferenceKey(context)!=3){
			//Following dataString  will return a datastring as per groups enrolled and courses created in open groups
			dataString = createDataString();
		}else {
			//this will return datastring for application type parent
			dataString=createDataStringParent();
		}

		// If the data string is null or has no keys, neither the URL nor the input parameters are
		// set here, and processCommand then finds no input unless an earlier call set it.
		if (null != dataString)
		{
			// length() counts JSON keys; createDataString returns an object with no keys when no
			// courses are found, so no request is built.
			if (dataString.length() > 0)
			{

				// The same values go into both the parameter map and the service URL;
				// setServiceURL stores and logs the URL and failure messages include it.
				Map<String, String> p = new HashMap<String, String>();
				p.put("wsfunction",
						"local_melimucourse_get_assignment_List");

				p.put("data", dataString.toString());
				p.put("localdevicetoken",
						lgnDTO.getLocalDeviceToken());
				p.put("timestamp",
						"" + lgnDTO.getTimeStamp());
				p.put("wsmelimuserviceversion",
						"v2");

				setServiceURL(ApplicationConstantBase.SERVICE_URL
						+ "/webservice/rest/server.php?wstoken=" + ApplicationUtil.accessToken
						+ "&moodlewsrestformat=json&wsfunction=local_melimucourse_get_assignment_List&data="
						+ dataString.toString()
						+ "&localdevicetoken="
						+ lgnDTO.getLocalDeviceToken()
						+ "&timestamp="
						+ lgnDTO.getTimeStamp()
						+ "&wsmelimuserviceversion=v2");
				// Setting the input last is what makes processCommand take the request branch.
				setInputParameters(p);
			}
		}

	}

	// parses the server response and starts the lock and detail services
	public void getAssignmentDetail() throws Exception
	{
		try
		{
			// responseObj must be an HTTPResponseDTO; a different type throws here and the outer
			// catch rethrows it to processCommand.
			entityArrDTO = JSONFactory.getInstance()
					.parseAssignListServiceResponse(
							(HTTPResponseDTO) responseObj);
			// One instance is handed to every detail service below; its course, topic and module
			// name are overwritten from the current entry before each hand-off.
			ModuleParameterDTO moduleParameterDTO = new ModuleParameterDTO();
			if (entityArrDTO != null && entityArrDTO.length > 0)
			{
				if (entityArrDTO.length > 0)
				{
					try
					{
						// entity id -1 means the server has no assignments; the
						// lock services are then started with -1
						String entityId = entityArrDTO[0].getEntityid();
						// Only the first entry's id decides between the normal split and the "-1"
						// branch, e.g. a response of a single entry with id "-1" takes the else
						// branch.
						if (entityId != null && !entityId.equals("-1"))
						{
							// Ids are split by module type so each locking service gets only its
							// own ids; entries whose type is null or neither value land in no list
							// but still get a detail service in the loop below.
							ArrayList<String> assignmoduleIdList = new ArrayList<String>();
							ArrayList<String> assignmentmoduleIdList = new ArrayList<String>();

							//for spilting the assign and assignment
							for (int j = 0; j < entityArrDTO.length; j++)
							{
								String idAssignmentList = entityArrDTO[j]
										.getEntityid();
								//for getting module type
								String moduleTypeAssignmentList=entityArrDTO[j].getAssignmentmoduletype();
								if (moduleTypeAssignmentList != null && moduleTypeAssignmentList.equals("assignment"))
								{
									assignmentmoduleIdList.add(idAssignmentList);

								}
								else if (moduleTypeAssignmentList != null && moduleTypeAssignmentList.equals("assign"))
								{
									assignmoduleIdList.add(idAssignmentList);
								}

							}
							//starting the module lock service for assignment and for assign
							if (assignmentmoduleIdList.isEmpty() != true)
							{
								// A separate locking service instance is requested per module
								// type, so the assignment and assign lists are locked through two
								// services.
								IModuleLockNetworkService moduleLockServiceAssignment = (IModuleLockNetworkService) SyncManager
										.getSyncManagerInstance().getSyncInstance(
												ModuleLockSyncService.class);
								if (null != moduleLockServiceAssignment)
								{
									moduleLockServiceAssignment
											.setContext(this.getContext());
									moduleLockServiceAssignment
									.setModuleLockType("assignment");

									moduleLockServiceAssignment.setModuleType("assignment");
									moduleLockServiceAssignment
											.setModuleList(assignmentmoduleIdList);
									moduleLockServiceAssignment
											.setClientReceivedCount(clientreceivedCount);
									// Each locking service is given a total count of 1.
									moduleLockServiceAssignment.setTotalCount(1);
									// setInput is called after the context, types, list and counts
									// are set, since those are what the service is configured
									// with.
									moduleLockServiceAssignment.setInput();

								}
								// The start event is routed through the event manager;
								// startInternalNetworkHit queues locking services whose module
								// type is assignment or assign.
								SyncEventManager
										.getSyncEventManagerInstance()
										.fireEventStartInternalNetworkService(
												moduleLockServiceAssignment);
							}


							if (assignmoduleIdList.isEmpty() != true)
							{
								IModuleLockNetworkService moduleLockServiceAssign = (IModuleLockNetworkService) SyncManager
										.getSyncManagerInstance().getSyncInstance(
												ModuleLockSyncService.class);
								if (null != moduleLockServiceAssign)
								{
									moduleLockServiceAssign
											.setContext(this.getContext());
									moduleLockServiceAssign
									.setModuleLockType("assign");
									moduleLockServiceAssign.setModuleType("assign");
									moduleLockServiceAssign
											.setModuleList(assignmoduleIdList);
									moduleLockServiceAssign
											.setClientReceivedCount(clientreceivedCount);
									moduleLockServiceAssign.setTotalCount(1);
									moduleLockServiceAssign.setInput();

								}
								SyncEventManager
										.getSyncEventManagerInstance()
										.fireEventStartInternalNetworkService(
												moduleLockServiceAssign);
							}

						}
						else
						{
							// With no assignments on the server, both locking services are still
							// started, each with the single id "-1".
							ArrayList<String> moduleIdList = new ArrayList<String>();
							ArrayList<String> moduleassignmentId = new ArrayList<String>();
							moduleIdList.add("-1");
							moduleassignmentId.add("-1");
							IModuleLockNetworkService moduleLockServiceAssignment = (IModuleLockNetworkService) SyncManager
									.getSyncManagerInstance().getSyncInstance(
											ModuleLockSyncService.class);
							if (null != moduleLockServiceAssignment)
							{
								moduleLockServiceAssignment
										.setContext(this.getContext());

								moduleLockServiceAssignment.setModuleLockType("assignment");
								moduleLockServiceAssignment.setModuleType("assignment");
								moduleLockServiceAssignment
								.setModuleList(moduleassignmentId);
								moduleLockServiceAssignment
								.setClientReceivedCount(clientreceivedCount);
		                         moduleLockServiceAssignment.setTotalCount(1);
		                         moduleLockServiceAssignment.setInput();

							}
							SyncEventManager
							.getSyncEventManagerInstance()
							.fireEventStartInternalNetworkService(
									moduleLockServiceAssignment);

							IModuleLockNetworkService moduleLockServiceAssign = (IModuleLockNetworkService) SyncManager
									.getSyncManagerInstance().getSyncInstance(
											ModuleLockSyncService.class);
							if (null != moduleLockServiceAssign)
							{
								moduleLockServiceAssign
										.setContext(this.getContext());
								moduleLockServiceAssign.setModuleLockType("assign");
								moduleLockServiceAssign.setModuleType("assign");
								moduleLockServiceAssign
								.setModuleList(moduleIdList);
								moduleLockServiceAssign
								.setClientReceivedCount(clientreceivedCount);
		                         moduleLockServiceAssign.setTotalCount(1);
		                         moduleLockServiceAssign.setInput();

							}
							SyncEventManager
							.getSyncEventManagerInstance()
							.fireEventStartInternalNetworkService(
									moduleLockServiceAssign);

						}
					}
					catch (Exception e)
					{
						setException(e);
						networkFailedMessage = serviceName + serviceURL;
						// Rethrowing sends the error through the outer catch to processCommand,
						// which reports the network failure.
						throw e;
					}

					// starting the detail service for every assignment
					for (int i = 0; i < entityArrDTO.length; i++)
					{

						// The download index is one-based, e.g. the third entry (i = 2) sets it to
						// 3.
						ApplicationUtil.currentDownloadIndex = i + 1;
						String entityIdDetailAssignment = entityArrDTO[i]
								.getEntityid();
						String courseIdAssignment = entityArrDTO[i]
								.getCourseid();
						String topicidAssignment = entityArrDTO[i].getTopicid();

						String moduletype=entityArrDTO[i].getAssignmentmoduletype();
						moduleParameterDTO.setCourseId(courseIdAssignment);
						moduleParameterDTO.setTopicId(topicidAssignment);
						moduleParameterDTO.setModuleName(moduletype);
						printLog.d("assignment list", "data check survey list "
								+ "value in response is--> "
								+ entityIdDetailAssignment);
						// An entry id of "-1" means the server has nothing for this sync. The
						// entry counts as received without starting a detail service, and the
						// listener is removed and worker succeed fired once every entry is received.
						if (entityIdDetailAssignment != null
								&& entityIdDetailAssignment.equals("-1"))
						{
							printLog.d("assignment list", "survey list "
									+ "not exist on server for entityId===> "
									+ entityIdDetailAssignment);
							// Synchronized on this because internalNetworkSucceed and
							// internalNetworkFailed are synchronized methods that set the same
							// flags from other threads.
							synchronized (this)
							{
								entityArrDTO[i].setDetailResponseReceived("true");
								// For a response holding only a "-1" entry, that flag is the only
								// one, the check returns true and the worker succeeds without any
								// detail service.
								if (checkAssignmentDetailSyncStatus())
								{
									SyncEventManager.getSyncEventManagerInstance()
											.unSubscribeFromSyncInternalNetworkEvent(
													this);
									SyncEventManager.getSyncEventManagerInstance()
											.fireEventWorkerSucceed(
													AssignmentSyncService.this);
								}
							}
						}
						else
						{
							try
							{
								// The detail service reports back through internalNetworkSucceed
								// or internalNetworkFailed, where setDetailResponseReceived
								// matches it to its entry by entity id and module type.
								INetworkService assignmentDetailSycService = SyncManager
										.getSyncManagerInstance().getSyncInstance(
												AssignModuleDetailSyncService.class);
								if (null != assignmentDetailSycService)
								{
									//this is the module type assign and assignment
									assignmentDetailSycService.setModuleType(moduletype);
									assignmentDetailSycService.setEntityID(entityIdDetailAssignment);
									assignmentDetailSycService.setCourseID(courseIdAssignment);
									assignmentDetailSycService.setEntityDTO(moduleParameterDTO);

									assignmentDetailSycService.setContext(this.getContext());
									assignmentDetailSycService.setInput();

								}
								SyncEventManager
										.getSyncEventManagerInstance()
										.fireEventStartInternalNetworkService(
												assignmentDetailSycService);

							}
							catch (Exception e)
							{
								setException(e);
								networkFailedMessage = serviceName + serviceURL;
								throw e;
							}
						}
					}
				}

			}

			else
			{
				// A null or empty parsed list means nothing to sync, so the worker succeeds at
				// once.
				printLog.d("assignment list",
						"data check course list is blank for survey"
								+ "");
				SyncEventManager.getSyncEventManagerInstance()
						.unSubscribeFromSyncInternalNetworkEvent(this);

				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerSucceed(
								AssignmentSyncService.this);
			}
		}
		catch (Exception exception)
		{
			// Records the failure message and hands the exception to processCommand, which fires
			// the network failed event.
			networkFailedMessage = serviceName + serviceURL;
			throw exception;
		}
		
	}

	/**
	 * queues the assignment detail and module locking services of this sync
	 */
	@Override
	public void startInternalNetworkHit(INetworkService iService)
	{
		//condition for network module detail sync
		if (iService.getServiceName() != null
				&& iService.getServiceName().equals(
						ApplicationConstantBase.ASSIGN_LIST_DETAIL) &&
				 (iService.getModuleType().equals("assignment") ||
						 iService.getModuleType().equals("assign"))||

					//condition for module locking
				   iService.getServiceName().equals("local_melimucourse_get_module_locking_conditions")&&
				   ((iService.getModuleType().equals("assignment")) || (iService.getModuleType().equals("assign"))))
	
		{
			// will hit and put the module in queue
			SyncQueueManager.getSyncQueueManagerInstance()
					.startInternalNetworkHit(iService);
		}
	}

	/**
	 * handles the response of a finished internal service
	 */
	@Override
	public synchronized void internalNetworkSucceed(INetworkService iService)
	{
		try
		{
			// Both detail and locking services arrive here; the two checks below pick the handling
			// by service name.
			MLog.info("iService === " + iService);
			if (iService.getServiceName() != null
					&& iService.getServiceName()
							.equals(ApplicationConstantBase.ASSIGN_LIST_DETAIL))
			{

				// The detail response is an array of detail records for the requested entity.
				AssignModuleListDetailDTO[] assignModuleListDetailDTO = (AssignModuleListDetailDTO[]) iService
						.getServiceResponse();

				// Without a parsed list no entry can be matched, so detail responses are then
				// ignored.
				if (entityArrDTO != null && entityArrDTO.length > 0)
				{
					
					//get the index
					int index = setDetailResponseReceived(iService);
					if(index > -1){
						// The entry's modified time is used in the worker success message.
						String courseSuccessMessage = entityArrDTO[index]
								.getTimemodified();
						String courseId = entityArrDTO[index].getCourseid();
						String entityId = entityArrDTO[index].getEntityid();
						String topicId = entityArrDTO[index].getTopicid();
						String topicName = entityArrDTO[index].getTopicname();
						String mediainstanceType=entityArrDTO[index].getEntityid();
						String topicVisible=entityArrDTO[index].getVisible();
						String moduleType=entityArrDTO[index].getAssignmentmoduletype();
						// After this, only the first detail record is saved, and only when its id
						// is not "-1" and equals this entry's entity id; an empty array throws on
						// index 0, which the catch reports as an internal network failure.
						isTeacherApp = ApplicationUtil
								.checkApplicationPackage(context);
						//in this onnly latest add that is first ebntry in the array is consdiered
						if (assignModuleListDetailDTO != null
								&& !assignModuleListDetailDTO[0].getId()
										.equalsIgnoreCase("-1")
								&& assignModuleListDetailDTO[0].getId().equals(
										entityId))
						{

							// storing the assignment detail in the database
							if (isTeacherApp)
								DBAdapter.getDBAdapterInstance(context).saveAssignmentDataTeacher(
										assignModuleListDetailDTO[0],
										ApplicationConstantBase.isRegularSyc,
										topicId, topicName, mediainstanceType,topicVisible,context);
							else
								DBAdapter.getDBAdapterInstance(context).saveAssignmentData(
										assignModuleListDetailDTO[0],
										ApplicationConstantBase.isRegularSyc,
										topicId, topicName, mediainstanceType,topicVisible,context);

							// Each saved detail replaces the worker message, so it ends up
							// describing the last saved entry.
							String workerSuccessMsg = ApplicationConstantBase.ASSIGN_LIST
									+ " " + courseSuccessMessage;

							workerSuccessMessage = workerSuccessMsg;

						}
					}
					else if(index == -1){
						// No entry matched the service's entity id and module type; the worker is
						// failed and unsubscribed, and the completion check below still runs
						// afterwards.
						MLog.warn("assignment list response detail received index is -1 so marking it failed");
						SyncEventManager
						.getSyncEventManagerInstance()
						.unSubscribeFromSyncInternalNetworkEvent(this);
						SyncEventManager
						.getSyncEventManagerInstance()
						.fireEventWorkerFailed(
								AssignmentSyncService.this);
					}

					//checking the sync status
					boolean iotSurveyDetailSyncStatus = checkAssignmentDetailSyncStatus();

					// check sync status
					if (iotSurveyDetailSyncStatus)
					{
						// Unsubscribing before success stops any late child events from reaching
						// this finished worker.
						SyncEventManager
								.getSyncEventManagerInstance()
								.unSubscribeFromSyncInternalNetworkEvent(this);
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventWorkerSucceed(this);
					}
					else
					{
						// Other entries are still waiting for their detail services.
						printLog.d("course sync detail sync ",
								"else network succeed "
										+ "assignment sync");
					}
				}
			}
			
			//for module locking 
		
			if (iService.getServiceName() != null
					&& iService.getServiceName().equals(
							"local_melimucourse_get_module_locking_conditions")&&
							((iService.getModuleType().equals("assignment")) || (iService.getModuleType().equals("assign"))))
			{

				// Locking responses only change the worker message; they set no received flag, so
				// completion depends on the detail services alone.
				LockingListArrayDTOSerialized getLockStatusResponse = (LockingListArrayDTOSerialized) ((IPageNetworkService) iService)
						.getServiceResponse();

				if (getLockStatusResponse != null)
				{
					// checking the checksum and status
					if (getLockStatusResponse.getStatus().trim().equals("success")
							&& getLockStatusResponse.getServerDataLocalChecksum() != null
							&& getLockStatusResponse.getServerDataLocalChecksum()
									.trim().equals(getLockStatusResponse.getServerChecksum()))
					{
						printLog.d("Entity Id ", "Entity Id -----> " + entityId);
						// Status "success" with the local checksum matching the server checksum
						// gives the locking message; any other case gives the list message.
						String checkLetterWorkerSuccessMessage = "local_melimucourse_get_module_locking_conditions"
								+ " " + getLockStatusResponse;

						workerSuccessMessage = checkLetterWorkerSuccessMessage;
					}

					else
					{
						printLog.d("topic list",
								"topic list values save course is not  called "
										+ "");
						String topicListMessage = ApplicationConstantBase.ASSIGN_LIST
								+ " ==== "
								+ getLockStatusResponse
								+ " topic checksum called log message";
						workerSuccessMessage = topicListMessage;

					}

				}
				entityArrDTO[0].getEntityid();

		}
		}
		catch (Exception exception)
		{
			// A failure while handling a child's result is reported as that child's internal
			// network failure.
			networkFailedMessage = iService.getServiceName()
					+ iService.getServiceURL();
			setException(exception);
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventInternalNetworkFailed(iService); 
		}
	}

	/**
	 * This Method Checks the Detail Sync Status of the assignment list,
	 * returns true if all assignments have received status as true, returns
	 * false if any of them has not or if the list is empty
	 */
	private boolean checkAssignmentDetailSyncStatus()
	{
		// A null or empty list gives false, so the worker is never completed by this check before
		// entries exist.
		boolean status = false;
		if (entityArrDTO != null && entityArrDTO.length > 0)
		{
			status = true;
			for (int i = 0; i < entityArrDTO.length; i++)
			{
				AssignListArrDTO courseArrDTO = entityArrDTO[i];

				// Returns on the first entry whose flag is not "true", e.g. flags "true", null,
				// "true" give false at the second entry.
				if (courseArrDTO.getDetailResponseReceived() != null
						&& courseArrDTO.getDetailResponseReceived().equals(
								"true"))
					status = true;
				else
					return false;
			}
		}
		return status;
	}

	/**
	 * Marks the assignment matching the entity id and module type of the
	 * service as received and returns its index, returns -1 if no assignment
	 * matches
	 */
	private int setDetailResponseReceived(INetworkService workerService)
	{
		// The first entry matching both entity id and module type is marked, so an assign and an
		// assignment entry with the same id are kept apart.
		if (entityArrDTO != null)
		{
			
			for (int i = 0; i < entityArrDTO.length; i++)
			{
				AssignListArrDTO courseArrDTO = entityArrDTO[i];
				if (workerService.getEntityId().equals(
						courseArrDTO.getEntityid())&&workerService.getModuleType().equals(courseArrDTO.getAssignmentmoduletype()))
				{
					entityArrDTO[i].setDetailResponseReceived("true");
					return i;
				}
			}
		}
		// -1 tells internalNetworkSucceed that the service matched no entry, which fails the
		// worker.
		return -1;
	}

	// sets the service URL and logs it
	@Override
	public void setServiceURL(String serviceURL)
	{
		// Stored before logging so the logged value is the one used in later failure messages.
		this.serviceURL = serviceURL;

		printLog.d("topic list detail",
				" topic list detail data check list U--> " + this.serviceURL);
	}

	/**
	 * this service keeps no response for others, always returns null
	 */
	@Override
	public Object getServiceResponse()
	{
		// Returns null, so other services get nothing back from this one.
		return null;
	}

	/**
	 * not used by this service
	 */
	@Override
	public void setServiceResponse(Object serviceResponse)
	{

	}

	/**
	 * handles a failed internal service of this sync
	 */
	@Override
	public synchronized void internalNetworkFailed(INetworkService iService)
	{
		try
		{
			
			// A failed detail service is still marked received, so the sync can complete, and
			// worker succeed is fired even when some details failed.
			if (iService.getServiceName() != null
					&& iService.getServiceName().equals(ApplicationConstantBase.ASSIGN_LIST_DETAIL)&&
					(iService.getModuleType().equals("assignment") || iService.getModuleType().equals("assign")))
			{
				networkFailedMessage = iService.getServiceName()
						+ iService.getServiceURL();
				setDetailResponseReceived(iService);
				// Same completion rule as in internalNetworkSucceed: every entry flagged "true".
				boolean iotSurveyDetailSyncStatus = checkAssignmentDetailSyncStatus();

				// check sync status
				if (iotSurveyDetailSyncStatus)
				{
					// on complete of detail sync worker succeed event is
					// fired
					SyncEventManager
							.getSyncEventManagerInstance()
							.unSubscribeFromSyncInternalNetworkEvent(this);
					// Fired only after the last outstanding entry has been marked received.
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerSucceed(this);
				}
			}
			
			if (iService.getServiceName() != null
					&& iService.getServiceName().equals(
							"local_melimucourse_get_module_locking_conditions")&&( iService.getModuleType().equals("assignment") || iService.getModuleType().equals("assign")))
			{
				// A failed locking service only records its message; the received flags and the
				// worker state are not touched.
				networkFailedMessage = iService.getServiceName()
						+ iService.getServiceURL();
			
			}
			
		}
		
		catch (Exception exception)
		{
			// An error while handling a failure ends the whole worker as failed.
			networkFailedMessage = iService.getServiceName()
					+ iService.getServiceURL();

			SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerFailed(this);
		}
	}

	/**
	 * not used by this service
	 */
	@Override
	public void updateFileProgress(INetworkService iService, boolean isPercent)
	{

	}

	// setting the exception
	@Override
	public void setException(Exception exception)
	{
		// Stored so the sync framework can read the error reported by processCommand or the
		// callbacks.
		this.exceptionMessage = exception;

	}
	
	/**
	 * Builds keys "assignment" and "assign", each holding "|||"-separated course,server
	 * id,modified time triples; e.g. course 12 with activities (5, t1) and (7, t2) gives
	 * "12,5,t1|||12,7,t2".
	 */
	public JSONObject createDataString()
	{
		JSONObject dataString = new JSONObject();
		// The courses come from the local course table, by enrolled groups or courses in open
		// groups.
		CoursesEntity course = new CoursesEntity(context);
		/*gettting all corses from coursetable according to groups enrolled or courses in open groups*/
		ArrayList<ArrayList<String>> courseListFromSql = course.getCourseAsPerEnrollment();

		// With no courses the returned object has no keys, and createRequestParams then builds no
		// request.
		if (courseListFromSql != null && !courseListFromSql.isEmpty())
		{
			// for multiple course IDs in dataString,
			String assignmentDataString = "";
			String assignDataString ="";

			for (int i = 0; i < courseListFromSql.size(); i++)
			{
				// Column 0 of each course row is the course server id used in every triple.
				String courseIDServer = courseListFromSql.get(i).get(0);
				String selectListQueryAssignment = null;

				// The teacher app excludes activities whose edit_or_delete value is "D"; the other
				// query includes them.
				if(ApplicationUtil.checkApplicationPackage(context)){
					//for the teacher app it will check in the database where is not equal to D
					// if not null then selecting records for activities
					selectListQueryAssignment = "Select a.server_id,a.modified_time from activities a JOIN topic t ON t.topic_server_id = a.topic_server_id  "
							+ "where t.course_server_id= "
							+ DatabaseUtils.sqlEscapeString(String.valueOf(courseIDServer))
							+ " and a.mod_name ='assignment' and a.edit_or_delete!='D'";

				}else{
					// if not null then selecting records for activities
					selectListQueryAssignment = "Select a.server_id,a.modified_time from activities a JOIN topic t ON t.topic_server_id = a.topic_server_id  "
							+ "where t.course_server_id= "
							+ DatabaseUtils.sqlEscapeString(String.valueOf(courseIDServer))
							+ " and a.mod_name ='assignment'";

				}
				// Each result row lists server_id at index 0 and modified_time at index 1, as
				// selected by the query.
				ArrayList<ArrayList<String>> assignmentListDB = ApplicationUtil.getInstance()
						.selectListFromQuery(selectListQueryAssignment, context);

				// if assignmentListDB is not null selecting record from activities
				if (assignmentListDB != null && assignmentListDB.size() > 0)
				{
					for (int j = 0; j < assignmentListDB.size(); j++)
					{
						ArrayList<String> postsonlect = assignmentListDB.get(j);

						String timeModified = postsonlect.get(1);
						assignmentDataString += courseIDServer + ","
								+ postsonlect.get(0) + "," + timeModified
								+ "|||";
						
							printLog.d("course content sync ",
											"assignment list  "
													+ "inside activites dataString is===> "
													+ assignmentDataString);
						
					}
				}
				else
				{
					// A course without stored assignment activities still sends a triple with id 0
					// and time 0, e.g. "12,0,0".
					assignmentDataString += courseIDServer + ",0,0"
							+ "|||";
					
						printLog.d("course content sync ",
										"assignment list "
												+ "this course does not have topic so dataString===> "
												+ assignmentDataString);
					
				}
				
				//for assign
				String selectListQueryAssign = null;

				// Same teacher rule as for assignment: rows with edit_or_delete "D" are left out.
				if(ApplicationUtil.checkApplicationPackage(context)){
					selectListQueryAssign = "Select a.server_id,a.modified_time from activities a JOIN topic t ON t.topic_server_id = a.topic_server_id  "
							+ "where t.course_server_id= "
							+ DatabaseUtils.sqlEscapeString(String.valueOf(courseIDServer))
							+ " and a.mod_name = 'assign' and a.edit_or_delete!='D'";
				}
				else{
					// if not null then selecting records for activities
					selectListQueryAssign = "Select a.server_id,a.modified_time from activities a JOIN topic t ON t.topic_server_id = a.topic_server_id  "
							+ "where t.course_server_id= "
							+ DatabaseUtils.sqlEscapeString(String.valueOf(courseIDServer))
							+ " and a.mod_name = 'assign'";

				}
				// Same row layout as the assignment query: server id, then modified time.
				ArrayList<ArrayList<String>> assignListDB = ApplicationUtil.getInstance()
						.selectListFromQuery(selectListQueryAssign, context);

				// if assignListDB  is not null selecting record from activities
				if (assignListDB != null && assignListDB.size() > 0)
				{
					for (int j = 0; j < assignListDB.size(); j++)
					{
						ArrayList<String> postsonlect = assignListDB.get(j);

						String timeModified = postsonlect.get(1);
						assignDataString += courseIDServer + ","
								+ postsonlect.get(0) + "," + timeModified
								+ "|||";
						
							printLog.d("course content sync ",
											"assign list  "
													+ "inside activites dataString is===> "
													+ assignDataString);
					}
				}
				else
				{
					// A course without stored assign activities sends its zero triple, e.g.
					// "12,0,0".
					assignDataString += courseIDServer + ",0,0"
							+ "|||";
                 	printLog.d("course content sync ",
										"assign list "
												+ "this course does not have topic so dataString===> "
												+ assignDataString);
					
				}
				
			}

			//this is for assignment, removing the last ||| in dataString
			if(assignmentDataString.length() > 3){
				// Each course adds at least one triple ending in "|||", so trimming three
				// characters removes only the trailing separator, e.g. "12,0,0|||" becomes
				// "12,0,0".
				assignmentDataString = assignmentDataString.substring(0,
					assignmentDataString.length() - 3);
			}
			
			try {
				// A JSONException is only logged, which would leave the key out of the data
				// string.
				dataString.put("assignment",assignmentDataString);
			} catch (JSONException e) {
				ApplicationUtil.loggerInfo(e);
			}



			// this is for assign, removing the last ||| in dataString

			if(assignDataString.length() > 3){
				// Same trimming as for assignment, e.g. "12,5,t1|||" becomes "12,5,t1".
				assignDataString = assignDataString.substring(0,
                  assignDataString.length() - 3);
			}

			try {
				// The "assign" key is sent next to "assignment" in the same data object.
				dataString.put("assign",assignDataString);
			} catch (JSONException e) {
				ApplicationUtil.loggerInfo(e);
			}

		}
		// An empty object is returned when no courses were found.
		return dataString;
	}
	
/**
 * Same format as createDataString, but courses come from the parent course list and both queries
 * are limited to activities of ApplicationUtil.userId, without the edit_or_delete filter.
 */
public  JSONObject createDataStringParent(){
	JSONObject dataString = new JSONObject();
	CoursesEntity course = new CoursesEntity(context);
	/*gettting all corses from coursetable for the parent application*/
	String[] courseListFromSql = course.getCourseAsPerEnrollmentParent();

	// No courses returns an object without keys, so no request is built.
	if (courseListFromSql != null && courseListFromSql.length>0)
	{
		// for multiple course IDs in dataString,
		String assignmentDataString = "";
		String assignDataString ="";

		for (int i = 0; i < courseListFromSql.length; i++)
		{
			// Parent course entries are plain course server ids, so each element is used directly.
			String courseIDServer = courseListFromSql[i];
			String selectListQuery = null;
			// selecting the assignment records of the user for activities
			selectListQuery = "Select a.server_id,a.modified_time from activities a JOIN topic t ON t.topic_server_id = a.topic_server_id  "
					+ "where t.course_server_id= "
					+ DatabaseUtils.sqlEscapeString(String.valueOf(courseIDServer))
					+ " and a.mod_name ='assignment' and a.user_id = "+DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId));
			// Logs the full query, including the escaped course id and user id.
			Log.d("Assignement Query--",selectListQuery);
			ArrayList<ArrayList<String>> postListDB = ApplicationUtil.getInstance()
					.selectListFromQuery(selectListQuery, context);

			// if postListDB is not null selecting record from activities
			if (postListDB != null && postListDB.size() > 0)
			{
				for (int j = 0; j < postListDB.size(); j++)
				{
					ArrayList<String> postsonlect = postListDB.get(j);

					String timeModified = postsonlect.get(1);
					assignmentDataString += courseIDServer + ","
							+ postsonlect.get(0) + "," + timeModified
							+ "|||";
					
						printLog.d("course content sync ",
										"assignment list  "
												+ "inside activites dataString is===> "
												+ assignmentDataString);
					
				}
			}
			else
			{
				// A course with no assignment rows for this user sends a zero triple, e.g.
				// "12,0,0".
				assignmentDataString += courseIDServer + ",0,0"
						+ "|||";
			printLog.d("course content sync ",
										"assignment list "
												+ "this course does not have topic so dataString===> "
												+ assignmentDataString);
				
			}

			// The assign query differs from the assignment one only in mod_name.
			String selectListQueryAssign = null;
			// selecting the assign records of the user for activities
			selectListQueryAssign = "Select a.server_id,a.modified_time from activities a JOIN topic t ON t.topic_server_id = a.topic_server_id  "
					+ "where t.course_server_id= "
					+ DatabaseUtils.sqlEscapeString(String.valueOf(courseIDServer))
					+ " and a.mod_name = 'assign' and a.user_id = "+DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId));
			Log.d("Assignement Query--",selectListQueryAssign);
			//this is for assign

			ArrayList<ArrayList<String>> assignListDB = ApplicationUtil.getInstance()
					.selectListFromQuery(selectListQueryAssign, context);

			// if assignListDB  is not null selecting record from activities
			if (assignListDB != null && assignListDB.size() > 0)
			{
				for (int j = 0; j < assignListDB.size(); j++)
				{
					ArrayList<String> postsonlect = assignListDB.get(j);

					String timeModified = postsonlect.get(1);
					assignDataString += courseIDServer + ","
							+ postsonlect.get(0) + "," + timeModified
							+ "|||";
					printLog.d("course content sync ",
										"assign list  "
												+ "inside activites dataString is===> "
												+ assignDataString);
					
				}
			}
			else
			{
				// A course with no assign rows for this user sends its zero triple.
				assignDataString += courseIDServer + ",0,0"
						+ "|||";
				printLog.d("course content sync ",
                 "assign list "
                 + "this course does not have topic so dataString===> "
                 + assignDataString);
				
			}

		}


		// removing the last ||| in dataString for assignment

		if(assignmentDataString.length() > 3){

			// Removes only the final "|||", as every course added at least one triple.
			assignmentDataString = assignmentDataString.substring(0,
					assignmentDataString.length() - 3);
		}


		try {
			// A JSONException is only logged, leaving the key out.
			dataString.put("assignment",assignmentDataString);
		} catch (JSONException e) {
			ApplicationUtil.loggerInfo(e);
		}



		// removing the last ||| in dataString for assign
		if(assignDataString.length() > 3){
			// Trims the final "|||" of the assign list the same way.
			assignDataString = assignDataString.substring(0,
					assignDataString.length() - 3);
		}
		try {
			dataString.put("assign",assignDataString);
		} catch (JSONException e) {
			ApplicationUtil.loggerInfo(e);
		}

	}
	// Holds both keys when courses were found, otherwise no keys.
	return dataString;
}
}
