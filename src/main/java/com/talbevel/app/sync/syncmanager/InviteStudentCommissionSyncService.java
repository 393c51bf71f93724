/*
 * Fetches the invite student commission detail for one course and turns its status field into the
 * worker result, over two calls of processCommand. The first call asks the server through
 * getResponseFromServer, keeps the response and fires network succeed from setServiceResponse. A
 * later call sees responseObj set, parses the JSON status and fires worker succeed on "1" and
 * worker failed otherwise.
 */
package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.TeacherCommissionDetailDTO;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * This class will control the behavior of sync worker thread and event of the
 * invite student commission detail module
 */
public class InviteStudentCommissionSyncService extends SyncBaseActivity implements Runnable
{
	/**
	 * HTTPResponseDTO object that holds the HTTPResponse
	 */
	private HTTPResponseDTO responseObj = null;
	ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();
	/**
	 * Checksum value
	 */
	private String checksumValue = "0";

	/**
	 * Default constructor where event handlers are registered.
	 */
	public InviteStudentCommissionSyncService()
	{
		entityClassName = InviteStudentCommissionSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.INVITE_STUDENT_COMMISSION_DETAIL;
		setISUIThread(true);
		initializeLogger();
	}


	protected void processCommand()
	{
		try
		{
			// A non-null responseObj means the response was already fetched, so this call only
			// evaluates it.
			if (responseObj != null)
			{
				setCommissionDetails();
				
			}
			else
			{
				responseObj = getResponseFromServer();
				// A null response is reported as a network failure and responseObj stays null, so
				// the next call fetches again.
				if (responseObj == null)
				{
					networkFailedMessage = ApplicationConstantBase.INVITE_STUDENT_COMMISSION_DETAIL + serviceURL;
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
				}
				else
				{
					networkSuccessMessage = ApplicationConstantBase.INVITE_STUDENT_COMMISSION_DETAIL + serviceURL;
					// setServiceResponse stores the response body and fires network succeed.
					setServiceResponse(responseObj.getServiceResponse());
				}
			}

		}
		catch (Exception exception)
		{
			this.exceptionMessage = exception;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}

	/**
	 * This method reads the status from the json response and fires the worker
	 * succeed or failed event.
	 */
	private void setCommissionDetails()
	{
		try
		{
			if (responseObj != null)
			{
				String serviceResponse = responseObj.getServiceResponse();
				// A malformed body makes the JSONObject constructor throw, and a missing status
				// makes getString throw. Both land in the catch and fail the worker.
				JSONObject json = new JSONObject(serviceResponse);
				SyncEventManager syncEventManagerInstance = SyncEventManager.getSyncEventManagerInstance();
				String status = json.getString("status");
				// Only the exact string "1" counts as success; "0" or "true" both fail the worker.
				if (status != null && status.equals("1"))
				{
					syncEventManagerInstance.fireEventWorkerSucceed(this);
				}
				else
				{
					syncEventManagerInstance.fireEventWorkerFailed(this);
				}
			}
		}
		catch (Exception exception)
		{
			this.exceptionMessage = exception;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
	}

	@Override
	protected void createRequestParams()
	{
		// getEntityDTO must hold a TeacherCommissionDetailDTO. Its course id and open-web value
		// fill both the parameter map and the URL query.
		TeacherCommissionDetailDTO commisionEntity = (TeacherCommissionDetailDTO) getEntityDTO();

		Map<String, String> inputparams = new HashMap<String, String>();
    	inputparams.put("wsfunction", ApplicationConstantBase.INVITE_STUDENT_COMMISSION_DETAIL);
    	inputparams.put("course", commisionEntity.getCourseId());
    	inputparams.put("web_access", commisionEntity.getOpenWeb());
		

		
		serviceURL = ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=" + ApplicationConstantBase.INVITE_STUDENT_COMMISSION_DETAIL + "&wstoken=" + ApplicationUtil.accessToken
				 + "&course=" + commisionEntity.getCourseId()
				 + "&web_access=" + commisionEntity.getOpenWeb()
				+ "&moodlewsrestformat=json";
		// Logs the same URL as serviceURL, minus the wstoken part.
		Log.e("URLdetailINVITE STUDENT", ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=" + ApplicationConstantBase.INVITE_STUDENT_COMMISSION_DETAIL
				 + "&course=" + commisionEntity.getCourseId()
				 + "&web_access=" + commisionEntity.getOpenWeb()
				+ "&moodlewsrestformat=json");
		setInputParameters(inputparams);
	}

	@Override
	public void setServiceResponse(Object serviceResponse)
	{
		// Storing the response is what fires network succeed, so processCommand does not fire it
		// separately.
		this.serviceResponse = serviceResponse;
		SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
	}

	@Override
	public void setServiceURL(String serviceURL)
	{
		this.serviceURL = serviceURL;
	}



	@Override
	public void setException(Exception exception)
	{
		this.exceptionMessage = exception;
	}

	@Override
	public void run()
	{
		processCommand();

	}

	@Override
	public Object getServiceResponse()
	{
		return null;
	}

}
