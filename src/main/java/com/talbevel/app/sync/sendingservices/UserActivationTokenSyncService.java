/*
 * Fetches a login access token from the server and reports each step through the shared
 * SyncEventManager. run calls processCommand, which works in two passes keyed on responseObj:
 * while it is null the request is sent and a network succeeded or failed event is fired; on a
 * later call with the response stored, getActivationTokenFromResponse parses it and sets
 * ApplicationUtil.accessToken. The constructor subscribes the instance to internal network events,
 * and startInternalNetworkHit and internalNetworkSucceed act only on services named
 * DEVICE_UTILITY_ACTIVATION_DETAILS. sendDevicePreparedStatusToServer splits a "status|||time"
 * string and starts a SendDevicePreparedStatusService with it.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;
import android.content.SharedPreferences;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.sync.syncmanager.SyncQueueManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserActivationTokenSyncService extends SyncBaseActivity implements Runnable,ISyncInternalNetworkSubscriber
{
	/**
	 * Holds the raw server response; null means nothing fetched yet. It is assigned only in
	 * processCommand and is not reset in this class, so once set every later processCommand call
	 * parses it again.
	 */
	private Object responseObj=null;
	ArrayList<EntityIdArrDTO> entityArrDTO=new ArrayList<EntityIdArrDTO>();
	
	public UserActivationTokenSyncService(){
		entityClassName = UserActivationTokenSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_USER_ACTIVATION_TOKEN;
		// Registers this instance so internal network callbacks reach it; saveUserLoginDetail
		// removes the subscription just before reporting success.
		SyncEventManager.getSyncEventManagerInstance().subscribeToSyncInternalNetworkEvent(this);
		initializeLogger();
	}
	
	public void run() 
	{
		processCommand();	
	}

	protected void processCommand() 
	{
		try 
		{
			// A stored response means the request already went out, so this pass only parses it.
			if(responseObj != null){
				getActivationTokenFromResponse();
			}else{
				responseObj=getResponseFromURL();
				// On a null response responseObj stays null, so the next processCommand call sends
				// the request again.
				if(responseObj==null){SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);}
				else{	
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);}
			}
		} 
		catch(Exception e)
		{
			// Records the exception and the service name joined with the URL in the inherited
			// fields, then reports a network failure for this service.
			exceptionMessage = e;networkFailedMessage = serviceName + serviceURL;SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}		
	}
	
	@Override
	protected void createRequestParams()  
	{
		String serviceURL="";
		String key="";
		try 
		{
			// The generated key goes both into the parameter map and into the URL query string
			// below.
			key=ApplicationUtil.passwordGenerator(getEntityId());
			Map<String, String> inputParam = new HashMap<String, String>();
			inputParam.put("username", getEntityId());
			inputParam.put("password", key);
			inputParam.put("service", "melimutab");
			// The query string takes its username from ApplicationUtil.userName, while the
			// parameter map uses getEntityId().
			serviceURL=ApplicationConstantBase.SERVICE_URL+"/login/token.php"+"?username="+ApplicationUtil.userName+"&password="+key+"&service="+"melimutab";
			setServiceURL(serviceURL);
			setInputParameters(inputParam);
		} catch (Exception e) 
		{
			// The exception is only logged, so the URL and parameters keep whatever values they
			// had before this call.
			ApplicationUtil.loggerInfo(e);
		}
	}
	
	public void getActivationTokenFromResponse() 
	{
		try 
		{
			// A null result makes the next line throw, which lands in the catch and reports worker
			// failure.
			LoginDTO dto=JSONFactory.getInstance().parseCourseLoginResponse((HTTPResponseDTO) responseObj);
			printLog.d("login token ", " status response========"+dto.getStatus());
			// A token response applies its token; any other response, like the catch below,
			// reports worker failure.
			if(dto.getStatus().equals("success")){
				ApplicationUtil.accessToken=dto.getToken();
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
				return;
			}
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			
		}
		catch(Exception e)
		{
			exceptionMessage = e;networkFailedMessage = serviceName + serviceURL;SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}	
	}







	@Override
	public void setEntityID(String entityId) {
		this.entityId=entityId;
		
	}


	@Override
	public Object getServiceResponse() 
	{
		return null;
	}

	@Override
	public void setServiceResponse(Object responsObject) {
	}


	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL=serviceURL;
		
	}
	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage=exceptionMessage;
		
	}

	


	@Override
	public void updateFileProgress(INetworkService service,boolean status) {
		
	}

	@Override
	public void startInternalNetworkHit(INetworkService service)
	{
		// Only the device utility activation service is forwarded to the queue manager; any other
		// service is ignored.
		if(service.getServiceName()!=null && service.getServiceName().equals(ApplicationConstantBase.DEVICE_UTILITY_ACTIVATION_DETAILS))
		{
			SyncQueueManager.getSyncQueueManagerInstance().startInternalNetworkHit(service);
		}
		
	}

	@Override
	public synchronized void internalNetworkSucceed(INetworkService service) 
	{
		try 
		{
			// Services with other names are ignored; a match reports worker success for this
			// instance.
			if(service.getServiceName()!=null && service.getServiceName().equals(ApplicationConstantBase.DEVICE_UTILITY_ACTIVATION_DETAILS))
			{
				this.setServiceResponse(service.getServiceResponse());
				
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
			}
		} catch (Exception e) {
			// Here the failure is reported against the calling service, with its own name and URL
			// recorded.
			networkFailedMessage = service.getServiceName() + service.getServiceURL();exceptionMessage = e;SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(service);
		}
		
	}
	/**
	 * Applies a successful login response to globals, tables and preferences. A status other than
	 * "success" reports worker failure. An exception records workerFailedMessage and also reports
	 * worker failure.
	 */
	private void saveUserLoginDetail(LoginDTO dto,INetworkService service) 
	{
		try 
		{
			// A null dto or any status other than "success" takes the else branch and reports
			// worker failure.
			if(dto!=null && dto.getStatus().equals("success"))
			{
				printLog.d("course finder high ", "update user access token in coursefinder");
				// An empty or null token leaves the current access token unchanged.
				if(dto.getToken()!=null && !dto.getToken().equals("")){
					ApplicationUtil.accessToken=dto.getToken();
				}
				printLog.d("course finder high ", "user email 2 "+dto.getEmail());
				printLog.d("course finder high ", "username form server  "+dto.getUname());
				
				if(dto.isUserUpdated())
				{
					// With EMAIL_LOGIN equal to 1 the server user name becomes the local user
					// name; otherwise the email does.
					if(ApplicationConstantBase.EMAIL_LOGIN==1) {
						ApplicationUtil.userName=dto.getUname();
					}
					else {
						ApplicationUtil.userName=dto.getEmail();  
					}
					System.out.println("update last login in coursefinder high frequency---> "+dto.getUname()+" ApplicationUtil.userName---> "+ApplicationUtil.userName+" server name---> "+dto.getUname());
					ContentValues updateValues=new ContentValues();
					updateValues.put("value", dto.getUname());
					new UserEntity().updateConfigurationDataInDB(updateValues, "last_logout_username");
				}
				
				// The image request carries the access token, which the lines above may just have
				// replaced.
				byte getImageArr[]= ApplicationUtil.decodeImg(dto.getImageURL()+"?token="+ApplicationUtil.accessToken,dto.getUserid());			
				String fName=dto.getFname();
				// Each single quote is doubled so the name fits inside a quoted SQL literal, e.g.
				// O'Neil becomes O''Neil.
				if(fName!=null && !fName.equals("")){
					fName= fName.replace("'", "''");
				}
				String lName=dto.getLname();
				if(lName!=null && !lName.equals("")){
					lName= lName.replace("'", "''");
				}
				// Values are joined into the statement as quoted literals; a null value is written
				// as the text null.
				String updateUserSqlQuery="update user set first_name='"+fName+"' , " +
						"last_name='"+lName+"', " +
						"user_name='"+escapeSqlLiteral(dto.getUname())+"', " +
						"photo_url='"+escapeSqlLiteral(dto.getImageURL())+"', " +
						"email='"+escapeSqlLiteral(dto.getEmail())+"'," +
						" phone1='"+escapeSqlLiteral(dto.getPhone1())+"'," +
						" phone2='"+escapeSqlLiteral(dto.getPhone2())+"'," +
						" city='"+escapeSqlLiteral(dto.getCity())+"'," +
						" country='"+escapeSqlLiteral(dto.getCountry())+"'," +
						" image='"+getImageArr+"'," +
						" role='"+escapeSqlLiteral(dto.getRole())+"' " +
						"where user_server_id='"+escapeSqlLiteral(dto.getUserid())+"'";
				ApplicationUtil.getInstance().updateQuery(updateUserSqlQuery, context);
				printLog.d("course finder high ", " user infor string "+updateUserSqlQuery);
				
				
				String deviceId=dto.getDeviceId();
				printLog.d("course finder high ", "device imei number---------> "+deviceId);
				
				String deviceIMEI=ApplicationUtil.fetchDeviceIMEI(context);
				// The IMEI flag is set only when the local IMEI matches neither server device id;
				// matching either one leaves the flag untouched.
				if(!deviceIMEI.equals(deviceId) && !deviceIMEI.equals(dto.getDeviceid2())){
					ApplicationConstantBase.IS_IMEI_CHANGED=true;
				}else{
					printLog.d("course finder high ", "imei matched do nothing");
				}
				String analyticConfig=dto.getAnalytic();
				ContentValues updateValues=new ContentValues();
				updateValues.put("get_analytic", analyticConfig);
				updateValues.put("available_build", dto.getApkAvailableVersion());
				updateValues.put("available_build_name", dto.getAvailable_build_name());
				updateValues.put("gcm_token", dto.getGcmToken());
				updateValues.put("device_safe_flag", dto.getDeviceSafeFlag());
				updateValues.put("enrolled_courses", dto.getEnrolledCourses());
				updateValues.put("enrollment_number", dto.getEnrollmentNumber());
				
				
				UserEntity userEntity=new UserEntity();
				userEntity.updateUserSettingDataInDB(updateValues,ApplicationUtil.userId);
				userEntity.updateGCMTokenForOtherUser(dto.getGcmToken());
				
				printLog.d("course finder high ", "updated apk a build available on server is coursefinder----> "+dto.getApkAvailableVersion());
				SharedPreferences.Editor spEditor=context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO,0).edit();
				// A non-numeric version makes parseInt throw, so the preferences are not committed
				// and the catch reports worker failure, while the database updates made above
				// remain.
				if(dto.getApkAvailableVersion()!=null){
					spEditor.putInt("available_build", Integer.parseInt(dto.getApkAvailableVersion()));
				}
				spEditor.commit();
				
				ApplicationUtil.ANALYTIC_DATA=dto.getAnalytic();
				
				
				
				String securityDetailsQuery="update configuration set value='"+escapeSqlLiteral(dto.getSecurityMobileNo())+"' where key='security_mobile_no'";
				ApplicationUtil.getInstance().updateQuery(securityDetailsQuery, context);
				
				securityDetailsQuery="update configuration set value='"+escapeSqlLiteral(dto.getSecurityPasswd())+"' where key='security_password'";
				ApplicationUtil.getInstance().updateQuery(securityDetailsQuery, context);
				
				SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
			
			}else{
				printLog.d("course finder high ", "login response is null");
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}
		} 
		catch (Exception e) {
			exceptionMessage=e;
			workerFailedMessage=serviceName+service.getServiceURL();
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}		
	}
	/**
	 * String.valueOf turns null into "null" before each single quote is doubled, e.g. it's becomes
	 * it''s.
	 */
	private static String escapeSqlLiteral(Object value)
	{
		return String.valueOf(value).replace("'", "''");
	}
	@Override
	public synchronized void internalNetworkFailed(INetworkService service) 
	{
		// A failed internal call is reported as a worker failure of this service, not of the
		// internal one.
		networkFailedMessage = serviceName + service.getServiceURL();SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		
	}

	public void sendDevicePreparedStatusToServer(LoginDTO lgnDTO,String devicePreparedData) {
		try {
			
			// Input must look like "A|||B": the first part is the status and the second the entity
			// time; any further parts are ignored.
			if(devicePreparedData.contains("|||")) {
				String []deviceDataArr=devicePreparedData.split("\\|\\|\\|");
				String devicePreparedStatus=deviceDataArr[0];
				String entityTime=deviceDataArr[1];
				lgnDTO.setDevicePreaparedStatus(devicePreparedStatus);
				
				INetworkService sendDevicePreparedStatusService=SyncManager.getSyncManagerInstance().getSyncInstance(SendDevicePreparedStatusService.class);
				// When no instance is found the setup is skipped, but the start event below is
				// still fired with null.
				if(sendDevicePreparedStatusService!=null){
					sendDevicePreparedStatusService.setEntityDTO(lgnDTO);
					sendDevicePreparedStatusService.setEntityTime(entityTime);
					sendDevicePreparedStatusService.setContext(getContext());
					sendDevicePreparedStatusService.setInput();
				}
				SyncEventManager.getSyncEventManagerInstance().fireEventStartInternalNetworkService(sendDevicePreparedStatusService);
			}else{
				printLog.d("course finder high ", "send device prepared status is not in proper format");
			}
		}
		catch (Exception e) {
			exceptionMessage=e;
			workerFailedMessage=serviceName+serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
		
	}

	

	
	
	
}
