/*
 * Requests the organisation category list for the organisation in entityId in one call and parses
 * it with Gson. The first element is kept as the service response, and its actualtotalCategory
 * becomes the client received count. run calls processCommand, which passes the boolean from
 * processPageModule to SyncEventManager as worker succeeded or network failed. The constructor
 * marks the service as prior through setIsPrior.
 */
package com.talbevel.app.sync.syncmanager;

import com.google.gson.Gson;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.OrganisationCategoryDTO;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;

public class OrganisationCategoryListSycServcie extends PageModuleBaseActivity implements Runnable {

	OrganisationCategoryListSycServcie() {
		entityClassName = OrganisationCategoryListSycServcie.class.getSimpleName();
		serviceName = "talbevel_enrol_list_organization_category";
		setIsPrior(true);
	}

	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	@Override
	public void setException(Exception ex) {
		this.exceptionMessage = ex;
	}

	/**
	 * Downloads the organisation category list and keeps it as the service response
	 */
	public boolean processPageModule() {
		boolean status = false;
		OrganisationCategoryDTO[] organisationCategoryDetailsDTO;
		try {
			HTTPResponseDTO responseObj = this.getResponseFromServer();
			// check for network failure
			if (responseObj == null) {
				// A null reply returns false without setting networkFailedMessage.
				return false;
			} else {
				networkSuccessMessage = "talbevel_enrol_list_organization_category" + serviceURL;
			}
			Gson gson = new Gson();
			organisationCategoryDetailsDTO = gson.fromJson(responseObj.getServiceResponse(), OrganisationCategoryDTO[].class);
			if (organisationCategoryDetailsDTO == null) {
				return false;
			}
			if (organisationCategoryDetailsDTO.length > 0) {
				if (organisationCategoryDetailsDTO[0].getOrganisationCategoryBeen() == null) {
					return false;
				}
				// a failure from here on is still reported as success
				status = true;
				// Example: a reply whose first element reports 40 categories sets the client
				// received count to 40, whatever number of entries was delivered.
				setClientReceivedCount(organisationCategoryDetailsDTO[0].getActualtotalCategory());
				setServiceResponse(organisationCategoryDetailsDTO[0]);
				MLog.warn("Service Url response status" + organisationCategoryDetailsDTO[0].getOrganisationCategoryBeen());
			} else if (organisationCategoryDetailsDTO.length == 0) {
				status = true;
				// An empty array counts as success, with the count set to -1 and no service
				// response stored.
				setClientReceivedCount(-1L);
			} else {
				setServiceResponse(responseObj.getServiceResponse());
				MLog.warn("faq return value is null so do not download");
				return false;
			}
		} catch (Exception error) {
			ApplicationUtil.loggerInfo(error);
			exceptionMessage = error;
			// On an exception the worker-failed event fires here. processCommand then also fires
			// network failed when status is still false.
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			networkFailedMessage = "talbevel_enrol_list_organization" + serviceURL;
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

		params.put("wsfunction", "talbevel_enrol_list_organization_category");
		params.put("client_received", String.valueOf(getClientReceivedCount()));
		// orgid is the inherited entityId. If it is unset, null goes into the map and the text
		// null into the URL.
		params.put("orgid", entityId);

		this.setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=talbevel_enrol_list_organization_category"
				+ "&client_received=" + getClientReceivedCount() + "&moodlewsrestformat=json" + "&orgid=" + entityId);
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
	}

	@Override
	public void setServiceResponse(Object result) {
		this.serviceResponse = result;
	}
}
