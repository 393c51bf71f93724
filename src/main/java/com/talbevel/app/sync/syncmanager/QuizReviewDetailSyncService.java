package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.QuizReviewListArrayDTOSerialized;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the quiz review detail of one quiz (entityId) for the current user. The parsed result is
 * exposed through getServiceResponse.
 */
public class QuizReviewDetailSyncService extends SyncNetworkBaseActivity implements Runnable, INetworkService{

    private QuizReviewListArrayDTOSerialized QuizListdto;
	
	
	public QuizReviewDetailSyncService(){
		serviceName = ApplicationConstant.GET_QUIZ_REVIEW_DETAIL_LIST;
	}
	
	/**
	 * run() is a overridden method in java.lang.Runnable (This interface needs
	 * to be implemented by any class whose instances are intended to be
	 * executed by a thread)
	 */
	@Override
	
	public void run() 
	{
		processCommand();
		
	}
	/**
	 * processCommand() gets the response from server and parses the quiz
	 * review list.
	 */
	protected void processCommand() 
	{
		try 
		{
			// A null response is reported as an internal network failure with no parsing.
			HTTPResponseDTO response = getResponseFromServer();
			if (response != null) 
			{
				networkSuccessMessage = ApplicationConstant.GET_QUIZ_REVIEW_DETAIL_LIST
						+ serviceURL;

				
				// The field must be assigned before setServiceResponse, because listeners read it
				// through getServiceResponse.
				QuizListdto = JSONFactory.getInstance().parseQuizReviewListResponse(response,getContext(),entityId);

				setServiceResponse(QuizListdto);
				
				
			} else 
			{
				networkFailedMessage = ApplicationConstant.GET_QUIZ_REVIEW_DETAIL_LIST
						+ serviceURL;
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventInternalNetworkFailed(this);
			}
		} catch (Exception e) {
			
			exceptionMessage = e;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventInternalNetworkFailed(this);
			
			networkFailedMessage = ApplicationConstant.GET_QUIZ_REVIEW_DETAIL_LIST
					+ serviceURL;
		}
		
	}
	
	/**
	 * createRequestParams() builds the request parameters and service URL
	 * for the quiz review detail of the current user.
	 * 
	 * Part of webservice call.
	 * 
	 * @return void.
	 */
	@Override
	protected void createRequestParams() 
	{


		Map<String, String> params = new HashMap<String, String>();
		params.put("wsfunction",
				ApplicationConstant.GET_QUIZ_REVIEW_DETAIL_LIST);
		params.put("quizid", entityId);
		params.put("userid", ApplicationUtil.userId);
		// synctimemodified is always "0", both in params and in the URL.
		params.put("synctimemodified", "0");
		params.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		params.put("timestamp", lgnDTO.getTimeStamp()+"");
		setServiceURL(ApplicationConstant.SERVICE_URL
				+ "/webservice/rest/server.php?wsfunction="
				+ ApplicationConstant.GET_QUIZ_REVIEW_DETAIL_LIST
				+ "&wstoken="
				+ ApplicationUtil.accessToken
				+ "&quizid="
				+ entityId
				+ "&userid="
				+ ApplicationUtil.userId
				+ "&synctimemodified=0&"
				+"timestamp="+ lgnDTO.getTimeStamp()
				+"&localdevicetoken="+ lgnDTO.getLocalDeviceToken()
				+ "&moodlewsrestformat=json");
		setInputParameters(params);
	}
	
	/**
	 * setServiceResponse fires the internal network succeed event.
	 * 
	 * @param obj
	 *            the response object.
	 * @return void
	 */
	@Override
	public void setServiceResponse(Object obj) 
	{
		// The argument is not stored. Success is announced, and listeners fetch the data from
		// getServiceResponse.
		SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkSucceed(this);
	}
	
	
	/**
	 * getServiceResponse
	 * 
	 * @return Object
	 */
	@Override
	public Object getServiceResponse()
	{
		return QuizListdto;
	}

	/**
	 * assign the id to the service for respective entity.
	 * 
	 * @param entityId
	 *            unique id to identify the entity.
	 * @return void.
	 */

	@Override
	public void setEntityID(String entityId) 
	{
		this.entityId= entityId;
	}

	/**
	 * setServiceURL
	 * 
	 * @param url
	 *            full qualified url of service.
	 * @return void
	 */
	@Override
	public void setServiceURL(String url) 
	{
		this.serviceURL = " " + url;
	}

	@Override
	public void setException(Exception exceptionMessage) 
	{
		this.exceptionMessage = exceptionMessage;
	}
}
