/*
 * Downloads the list of compliance tabs, saves each tab and its icon, and starts one
 * ComplianceGraphDataService per tab. processCommand works in two phases keyed on responseObj.
 * While responseObj is null it posts the request and fires a network event; once a reply is held,
 * a later call parses it in getTabGraphDetail. Graph jobs report back through the internal network
 * subscriber methods, which save the graph data and count replies until the count reaches the
 * number of tabs. The worker success event also fires for an empty tab list or on the first graph
 * failure.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.background.DownloadComplianceLogo;
import com.talbevel.app.bean.ComplainceGraphSerializedDTO;
import com.talbevel.app.bean.ComplianceTabDTO;
import com.talbevel.app.bean.ComplianceTabDTOSerialized;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UniversityEntity;
import com.talbevel.app.interfaces.OnTaskCompleted;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ComplianceTabSyncService extends SyncBaseActivity implements
		Runnable, ISyncInternalNetworkSubscriber, OnTaskCompleted {

	/**
	 * Holds the raw tab-list reply between calls to processCommand; whether it is set decides
	 * which phase runs.
	 */
	private Object responseObj = null;
	ArrayList<String> topicIDList = new ArrayList<String>();
	/**
	 * The parsed reply; the size of its first element's tab list is the number of graph replies
	 * checkIfAllDataReceived waits for.
	 */
	ComplianceTabDTOSerialized[] entityArrDTO = null;
	/**
	 * Only changed inside the synchronized internalNetworkSucceed.
	 */
	int internalServiceHitCount = 0;

	public ComplianceTabSyncService() {
		super();
		this.entityClassName = ComplianceTabSyncService.class.getSimpleName();
		this.serviceName = "local_deandashboard_compliance_tabs";
		// Subscribes here so graph events reach this instance. It unsubscribes when the work
		// ends without graphs, when all graphs finish or when one fails.
		SyncEventManager.getSyncEventManagerInstance()
				.subscribeToSyncInternalNetworkEvent(this);
		initializeLogger();
	}

	@Override
	public void run() {
		processCommand();

	}

	protected void processCommand() {
		try {
			if (responseObj != null) {
				getTabGraphDetail();
			} else {
				// With no request parameters nothing is fetched, and the service unsubscribes and
				// reports success at once.
				if (getInputParameters() == null
						|| getInputParameters().equals("")) {
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getSyncEventManagerInstance()
							.unSubscribeFromSyncInternalNetworkEvent(this);
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerSucceed(this);
				} else {
					responseObj = getResponseFromServer("POST");
					// A null reply is a network failure; the subscription is dropped because no
					// graph jobs will follow.
					if (responseObj == null) {
						SyncEventManager.getSyncEventManagerInstance()
								.unSubscribeFromSyncInternalNetworkEvent(this);
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventNetworkFailed(this);
					} else {
						// Only the network event fires here; parsing waits until processCommand
						// runs again with responseObj set.
						networkSuccessMessage = serviceName + "==" + serviceURL;
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventNetworkSucceed(this);
					}
				}
			}
		} catch (Exception ex) {
			exceptionMessage = ex;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance()
					.unSubscribeFromSyncInternalNetworkEvent(this);
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}

	}

	@Override
	protected void createRequestParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("wsfunction", "local_deandashboard_compliance_tabs");
		params.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		params.put("clientreceived","0");
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wstoken=" + ApplicationUtil.accessToken
				+ "&moodlewsrestformat=json&wsfunction='local_deandashboard_compliance_tabs'&localdevicetoken='"
				+ lgnDTO.getLocalDeviceToken() + "'&clientreceived=0");
		MLog.warn("CompTab service url"+maskToken(serviceURL));
		setInputParameters(params);

	}

	/**
	 * Hides the access token of a service URL before it is logged.
	 */
	private static String maskToken(String url) {
		// Replaces everything from wstoken= up to the next ampersand, so ?wstoken=abc&x=1 becomes
		// ?wstoken=***&x=1; a null URL is returned as null.
		return url == null ? null : url.replaceAll("wstoken=[^&]*", "wstoken=***");
	}

	/**
	 * Expects the parsed array to hold at least one element, whose tab list drives the loop. For
	 * each tab, the graph service from SyncManager gets this context, the tab as its entity DTO
	 * (which ComplianceGraphDataService casts to ComplianceTabDTO) and module type compliance
	 * before setInput and the start event.
	 */
	public void getTabGraphDetail() throws Exception {
		entityArrDTO = JSONFactory.getInstance().parseComplianceTabResponse(
				(HTTPResponseDTO) responseObj);

		for (int i = 0; i < entityArrDTO[0].getListDto().size(); i++) {
			ComplianceTabDTO complianceTabDto = entityArrDTO[0]
					.getListDto().get(i);

			saveTabData(complianceTabDto);

			try {

				INetworkService complianceGraphService = SyncManager
						.getSyncManagerInstance().getSyncInstance(
								ComplianceGraphDataService.class);

				if (complianceGraphService != null) {
					complianceGraphService.setContext(getContext());
					complianceGraphService.setEntityDTO(complianceTabDto);
					complianceGraphService.setModuleType("compliance");
					complianceGraphService.setInput();
				}
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventStartInternalNetworkService(
								complianceGraphService);
			} catch (Exception ie) {
				exceptionMessage = ie;
				networkFailedMessage = serviceName + serviceURL;
			}

		}
		// With no tabs, no graph event will arrive, so the worker ends here; otherwise
		// internalNetworkSucceed decides when it ends.
		if (entityArrDTO[0].getListDto().size() == 0) {
			SyncEventManager.getSyncEventManagerInstance()
					.unSubscribeFromSyncInternalNetworkEvent(this);
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerSucceed(this);
		}
	}

	private void saveTabData(ComplianceTabDTO complianceTabDto) {
		// Errors while saving the tab or starting its icon download are printed and swallowed, so
		// the tab's graph request still starts.
		try {
			DBAdapter.getDBAdapterInstance(context).saveTabList(
					complianceTabDto, context);
			UniversityEntity universityEntity= new UniversityEntity(context);
			String universityKey=universityEntity.getUniversityKeyValue(ApplicationConstantBase.SERVICE_URL, "university_shortname");
			downloadTabIcon(complianceTabDto,universityKey);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/***
	 * Download compliance tab icon from central server
	 * 
	 * @param complianceTabDto
	 * @param universityKey
	 */
	private void downloadTabIcon(ComplianceTabDTO complianceTabDto, String universityKey) {
		// The icon is saved as the tab name plus .png and fetched from a path built from the
		// university key and the tab's icon name.
		String iconName=complianceTabDto.getTabName()+".png";
		String url = "https://assets.example/device//"
				+universityKey+"/"+complianceTabDto.getTabIcon();
			// This service is the OnTaskCompleted listener, and its callbacks are empty, so
			// nothing acts on the download result.
			DownloadComplianceLogo downloadComplianceLogo = new DownloadComplianceLogo(
					context,iconName, this);
			downloadComplianceLogo.execute(url);


	}

	@Override
	public void startInternalNetworkHit(INetworkService networkService) {
		// Only graph services are passed to the queue manager; other internal services are ignored
		// here.
		if (networkService.getServiceName() != null
				&& networkService.getServiceName().equals(
						"local_deandashboard_compliance_graph")) {
			SyncQueueManager.getSyncQueueManagerInstance()
					.startInternalNetworkHit(networkService);
		}

	}

	/**
	 * Synchronized so that callbacks from different graph jobs update the count and run the
	 * completion check one at a time. Every graph reply counts toward completion, including one
	 * with no graph rows.
	 */
	@Override
	public synchronized void internalNetworkSucceed(INetworkService networkService) {
		try {
			if (networkService.getServiceName() != null
					&& networkService.getServiceName().equals(
							"local_deandashboard_compliance_graph")) {

				internalServiceHitCount++;
				MLog.warn("CompTabGraph Success service url"+maskToken(networkService.getServiceURL()));
				ComplainceGraphSerializedDTO complainceGraphSerializedDTO = (ComplainceGraphSerializedDTO) networkService
						.getServiceResponse();
				if (complainceGraphSerializedDTO != null && complainceGraphSerializedDTO.getGraphdata().size()>0) {
					for (int i = 0; i < complainceGraphSerializedDTO
							.getGraphdata().size(); i++) {
						// Each graph row is saved under its tab name, followed by one label row
						// for each of its table headings.
						DBAdapter.getDBAdapterInstance(context).saveGraphData(
								complainceGraphSerializedDTO.getGraphdata()
										.get(i), context,complainceGraphSerializedDTO.getTabName());
						for (int j = 0; j < complainceGraphSerializedDTO
								.getGraphdata().get(i).getTableHeading().size(); j++) {
							DBAdapter.getDBAdapterInstance(context)
									.saveGraphLabelData(
											complainceGraphSerializedDTO
													.getGraphdata().get(i),
											context,
											complainceGraphSerializedDTO
													.getGraphdata().get(i)
													.getTableHeading().get(j),complainceGraphSerializedDTO.getTabName());
						}

					}
					workerSuccessMessage = "local_deandashboard_compliance_graphSuccess";
				}

				// With 3 tabs, the third graph reply brings the count to 3, which meets the tab
				// count, so the service unsubscribes and the worker succeeds.
				if (checkIfAllDataReceived()) {

					SyncEventManager.getSyncEventManagerInstance()
							.unSubscribeFromSyncInternalNetworkEvent(this);
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerSucceed(this);
				}
			}

		} catch (Exception e) {
			MLog.warn("Got Exception while saving graph data"+e);
			networkFailedMessage = networkService.getServiceName()
					+ networkService.getServiceURL();
			exceptionMessage = e;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventInternalNetworkFailed(networkService);
		}
	}

	private boolean checkIfAllDataReceived() {
		if (internalServiceHitCount >= entityArrDTO[0].getListDto().size()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Stored as given, without the leading space the other services add, so the messages built
	 * from serviceName and serviceURL join them directly.
	 */
	@Override
	public void setServiceURL(String url) {
		this.serviceURL = url;

	}

	/**
	 * The first graph failure ends the whole worker. It unsubscribes, so later graph replies are
	 * no longer handled, and it fires worker success rather than failure. Only an exception inside
	 * this handler fires worker failure.
	 */
	@Override
	public synchronized void internalNetworkFailed(INetworkService networkService) {
		try {
			if (networkService.getServiceName() != null
					&& networkService.getServiceName().equals(
							"local_deandashboard_compliance_graph")) {
			MLog.warn("CompTabGraph Falied service url"+maskToken(networkService.getServiceURL()));

				networkFailedMessage = networkService.getServiceName()
						+ networkService.getServiceURL();
				SyncEventManager.getSyncEventManagerInstance()
						.unSubscribeFromSyncInternalNetworkEvent(this);
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerSucceed(this);

			}
		} catch (Exception e) {
			networkFailedMessage = networkService.getServiceName()
					+ networkService.getServiceURL();
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
	}

	@Override
	public void setServiceResponse(Object responseObj) {

	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;

	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void onMultipleFileDownloadComplete() {


	}

	@Override
	public void onTaskCompleted(boolean success, String filePath,
			String fromPath, boolean isSharedFile) {
	
		
	}

	@Override
	public void updateFileProgress(INetworkService networkService,
			boolean isResumable) {
		
		
	}


}
