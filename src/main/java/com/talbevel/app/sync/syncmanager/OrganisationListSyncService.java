/*
 * Requests the list of organisations in one call and parses it with Gson. The first element is
 * kept as the service response, and its list size becomes the client received count. run calls
 * processCommand, which reports the result of processPageModule to SyncEventManager. Then, when
 * ApplicationUtil.checkApplicationPackage holds and BUILD_CONFIG is 1, it works with the
 * responseObj field. It stores that response if present, and otherwise requests again and fires a
 * network-succeeded or network-failed event.
 */
package com.talbevel.app.sync.syncmanager;

import com.google.gson.Gson;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.bean.OrganisationListDto;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;

public class OrganisationListSyncService extends PageModuleBaseActivity implements Runnable{
	private LoginDTO loginTotalDTO;
	/**
	 * This is not the reply read in processPageModule, whose local variable of the same name hides
	 * it; only processCommand assigns it.
	 */
	private Object responseObj= null;

	
public OrganisationListSyncService(){
	entityClassName = OrganisationListSyncService.class.getSimpleName();
	serviceName = "talbevel_enrol_list_organization";

}

public void setServiceURL(String serviceURL) {
	this.serviceURL = serviceURL;
}
@Override
public void setException(Exception ex) {
	this.exceptionMessage = ex;
}

/**
 * Downloads the organisation list and keeps it as the service response
 */
public boolean processPageModule() {
	boolean status = false;
	OrganisationListDto[] organisationDetailsDTO;
	try {
		HTTPResponseDTO responseObj = this.getResponseFromServer();
		//check for network failure
		if(responseObj == null){
			return false;
		}else{
			networkSuccessMessage = "talbevel_enrol_list_organization"+serviceURL;
		}
		Gson gson = new Gson();
		organisationDetailsDTO = gson.fromJson(responseObj.getServiceResponse(), OrganisationListDto[].class);
		if(organisationDetailsDTO == null){
			return false;
		}
		if (organisationDetailsDTO.length > 0) {
			if(organisationDetailsDTO[0].getOrganisationListBeen()==null)
			{
				return false;
			}
			// a failure from here on is still reported as success
			status = true;
			// Example: a first element holding 12 organisations sets the client received count to
			// 12.
			setClientReceivedCount(organisationDetailsDTO[0].getOrganisationListBeen().size());
			setServiceResponse(organisationDetailsDTO[0]);
			MLog.warn("Service Url response status"+organisationDetailsDTO[0].getOrganisationListBeen());
		}else if (organisationDetailsDTO.length == 0){
			status = true;
			// An empty array counts as success, with the count set to -1 and no service response
			// stored.
			setClientReceivedCount(-1L);
		}else{
			setServiceResponse(responseObj.getServiceResponse());
			MLog.warn("faq return value is null so do not download");
			return false;
		}
		}catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			exceptionMessage = e;
			// The worker-failed event fires here, and processCommand fires network failed too
			// while status is false.
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			networkFailedMessage = "talbevel_enrol_list_organization"+serviceURL;
		}
	return status;
}



	@Override
	protected void processCommand(boolean background) {
		if (background) {
			MLog.info("Organisation List to download starts process command called");
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
		} else {
			MLog.info("Organisation List to download starts process command failed called");
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}

	@Override
	protected void createRequestParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		
		 params.put("wsfunction", "talbevel_enrol_list_organization");
			params.put("client_received", String.valueOf(getClientReceivedCount()));

			this.setServiceURL(ApplicationConstantBase.SERVICE_URL +
		                "/webservice/rest/server.php?wsfunction=talbevel_enrol_list_organization" +
							"&client_received=" + getClientReceivedCount()+"&moodlewsrestformat=json" );
			mLog.warn(this.getServiceURL());
			this.setInputParameters(params);// input parameters
		
	}

	@Override
	public void run() {
		processCommand();
	}
	
	// To do the process
	private void processCommand() {
		
		processCommand(processPageModule());
		// Runs after the event from processPageModule has already fired.
		if (ApplicationUtil.checkApplicationPackage(context)) {			
			if (ApplicationConstant.BUILD_CONFIG == 1)
			{
				try {
					// On the first run the field is still null, so a fresh request is made. A
					// later run on the same instance uses the reply stored by that request.
					if (responseObj != null) {
						saveOrganizationList();
					} else {
						responseObj = this.getResponseFromServer();
						// check for network failure
						if (responseObj != null) {
						networkSuccessMessage = serviceName+"=="+serviceURL;
						SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
						}
						else{
						SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
						}
					}
				} catch (Exception e) {
					exceptionMessage = e;
					networkFailedMessage = serviceName+serviceURL;
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
				}
			}
		}	
	}
	/**
	 * Stores the server response as the service response
	 * **/
	private void saveOrganizationList() {
		// Copies the service response of the stored reply into serviceResponse, which
		// getServiceResponse returns.
		serviceResponse = ((HTTPResponseDTO)responseObj).getServiceResponse();
		OrganisationListDto organisationListDto = (OrganisationListDto)serviceResponse;		
	}
	
	@Override
	public Object getServiceResponse() {
		return serviceResponse;
	}
	public void setServiceResponse(Object result) {
		this.serviceResponse = result;
	}
	
}
