/*
 * Sends the device's utility activation details to the server and reports the result through
 * SyncEventManager internal network events. createRequestParams takes a LoginDTO from getEntityDTO
 * and builds a data string from the enrolled course lists in the local user_setting table. It puts
 * that string, the device token and the timestamp into both the parameter map and the query
 * string. processCommand counts any non-null response as success and fires the internal succeed
 * event through setServiceResponse. A null response or an exception fires the internal failed
 * event.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The Class SendDeviceActivationService.
 */
public class SendDeviceActivationService extends SyncNetworkBaseActivity
implements Runnable, INetworkService {

	/** Holds the login total object. */
	private LoginDTO loginTotalDTO;

	

	/**
	 * Instantiates a new device activation service.
	 */
	public SendDeviceActivationService() {
		this.entityClassName = (LoginDetailSyncService.class).getSimpleName();
		// serviceName is the same constant sent as wsfunction and used at the start of the success
		// and failure messages.
		this.serviceName = ApplicationConstantBase.DEVICE_UTILITY_ACTIVATION_DETAILS;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		processCommand();

	}

	/**
	 * This method is base in command pattern.
	 * 
	 */
	protected void processCommand() {
		try {
			
			// Only whether a response came back is checked; its content is never read.
			Object httpResponseObject = getResponseFromServer();
		
			if (httpResponseObject != null){
				this.networkSuccessMessage  = ApplicationConstantBase.DEVICE_UTILITY_ACTIVATION_DETAILS
				+ serviceURL;
				// setServiceResponse ignores its argument and only fires the succeed event, and
				// listeners read the result through getServiceResponse, which returns
				// loginTotalDTO.
				setServiceResponse(this.loginTotalDTO);
			} else {
				this.networkFailedMessage  = ApplicationConstantBase.DEVICE_UTILITY_ACTIVATION_DETAILS
				+ serviceURL;
				SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(this);
			}
		} catch (Exception exception) {
			// exceptionMessage is set before the failed event fires, while networkFailedMessage is
			// assigned only after it.
			this.exceptionMessage = exception;
			
			SyncEventManager.getSyncEventManagerInstance()
			.fireEventInternalNetworkFailed(this);
			this.networkFailedMessage  = ApplicationConstantBase.DEVICE_UTILITY_ACTIVATION_DETAILS
			+ serviceURL;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.talbevel.app.sync.syncmanager.SyncNetworkBaseActivity#createRequestParams
	 * ()
	 */
	@Override
	protected void createRequestParams() {
		LoginDTO entityDTO = (LoginDTO) getEntityDTO();

		
		// dataString() reads the database and the device IMEI through this.context, so context has
		// to be set before the request parameters are built.
		String dataParam= dataString();

		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("wsfunction",
				ApplicationConstantBase.DEVICE_UTILITY_ACTIVATION_DETAILS);
		parameters.put("datastring",
				dataParam);
		parameters.put("localdevicetoken",
				entityDTO.getLocalDeviceToken());
		parameters.put("timestamp",
				"" + entityDTO.getTimeStamp());
		this.setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wsfunction="
				+ ApplicationConstantBase.DEVICE_UTILITY_ACTIVATION_DETAILS
				+ "&wstoken="
				+ ApplicationUtil.accessToken + "&"
				+ "datastring="
				+ dataParam + "&"
				+ "timestamp="
				+ entityDTO.getTimeStamp() + "&"
				+ "localdevicetoken="
				+ entityDTO.getLocalDeviceToken() + "&"
				+ "moodlewsrestformat=json");
		this.setInputParameters(parameters);

		
		
	}



	

	/**
	 * Builds the data string sent to the server: for each enrolled courses
	 * entry, the entity id, the device IMEI and the course list, comma separated.
	 * @return the string
	 */
	private String dataString() {
		String deviceIMI=ApplicationUtil.fetchDeviceIMEI(this.context);
		// Each returned row is a list whose first element is read below as that row's
		// comma-separated course list.
		ArrayList<ArrayList<String>>  utilityCourseListArray=ApplicationUtil.getInstance().uploadListFromDB("user_setting", new String[]{
				"enrolled_courses"}, null,this.context);
		// When there are no rows, the inherited dataString field is returned unchanged.
		if(utilityCourseListArray!=null&&utilityCourseListArray.size()>0)
		{
			ArrayList<String>	utilityCoursesListArray;
			String utilityCourseList;
			System.out.println("updated utility activty course list is not  blank--->"+utilityCourseListArray.size());
			for(int j=0;j<utilityCourseListArray.size();j++)
			{
				utilityCoursesListArray=utilityCourseListArray.get(j);
				 utilityCourseList=utilityCoursesListArray.get(0);
				 System.out.println("updated utility activty updatede enrolledCourseId is--->"+utilityCourseList);
				 // Trace: "12,5,1," loses its trailing comma to become "12,5,1", then its trailing
				 // ",1" to become "12,5". A value without a trailing comma is used as is, even if
				 // it ends in ",1".
				 if(utilityCourseList.endsWith(","))
				 {
					 utilityCourseList=(utilityCourseList.substring(0, utilityCourseList.lastIndexOf(","))).trim();
						 if(utilityCourseList.endsWith(",1"))
						 {
							 utilityCourseList=(utilityCourseList.substring(0, utilityCourseList.lastIndexOf(",1"))).trim();
						 }
				 System.out.println("updated utility activty updatede course id last one is saved -->"+utilityCourseList);
			 }
				 // Each row appends entity id, IMEI and course list, joined by "|||" and ended by
				 // a comma, to the inherited dataString field. For example, entity id 7 and
				 // courses "12,5" add "7|||" plus the IMEI plus "|||12,5,".
				 String dataStringFinal=dataString+getEntityId()+"|||"+deviceIMI+"|||"+utilityCourseList+",";
				 dataString=dataStringFinal;
				
			}
			// drop the trailing comma
			if(dataString!=null&&dataString.length()>1)
			{
				// Drops the comma that ends the last appended entry; a string of one character is
				// left untouched by the length check.
				dataString = dataString.substring(0, dataString.length() -1);
			}
			System.out.println("updated utility activty dataString is===> "+ dataString );
		}
		
		return dataString;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.talbevel.app.sync.interfaces.INetworkService#getServiceResponse()
	 */
	@Override
	public Object getServiceResponse() {
		return this.loginTotalDTO;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talbevel.app.sync.interfaces.INetworkService#setEntityID(java.lang
	 * .String)
	 */
	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talbevel.app.sync.interfaces.INetworkService#setServiceURL(java.
	 * lang.String)
	 */
	@Override
	public void setServiceURL(String serviceURL) {
		// The leading space separates the service name from the URL in the messages built in
		// processCommand.
		this.serviceURL = " " + serviceURL;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.talbevel.app.sync.interfaces.INetworkService#setException(java.lang
	 * .Exception)
	 */
	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	/* (non-Javadoc)
	 * @see com.talbevel.app.sync.interfaces.INetworkService#setServiceResponse(java.lang.Object)
	 */
	@Override
	public void setServiceResponse(Object serviceResponse) {
		// The argument is not stored; listeners get loginTotalDTO through getServiceResponse
		// instead.
		SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkSucceed(this);
		
	}
}
