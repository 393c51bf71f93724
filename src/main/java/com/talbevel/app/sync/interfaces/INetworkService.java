/*
 * Defines the base contract for sync network services, each one a Runnable. Each carries a
 * LoginDTO of auth parameters, a service name and URL, and either a map of input parameters or a
 * multipart entity selected by the multipart flag. It also has slots for the response object or a
 * caught exception, the Android Context, and the entity being synced (id, time, DTO, course and
 * module type). Further members hold raw and push data strings, priority and UI-thread flags, and
 * success and failure log texts. The sending services here fill the URL and the map or multipart
 * entity in createRequestParams, and processCommand checks that value before contacting the
 * server.
 */
package com.talbevel.app.sync.interfaces;

import android.content.Context;

import com.talbevel.app.bean.LoginDTO;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.entity.mime.MultipartEntity;

public interface INetworkService extends Runnable
{

	public LoginDTO getServiceAuthParams();

	public void setServiceAuthParams();

	public String getServiceName();

	public void setInput();

	public boolean isMulitipart();

	public void setMultipart(boolean isMultipart);

	public MultipartEntity getMultipartRequestParameter();

	public void setMultipartRequestParameter(MultipartEntity multipartEntity);

	public Map<String, String> getInputParameters();

	public void setInputParameters(Map<String, String> inputParams);

	public void setServiceResponse(Object serviceResponse);

	public Object getServiceResponse();

	public void setException(Exception e);

	public Exception getException();

	public Context getContext();

	public void setContext(Context context);

	public String getEntityId();

	public void setEntityID(String entityId);

	public String getServiceURL();

	public void setServiceURL(String serviceURL);

	public String getCourseID();

	public void setCourseID(String courseID);

	public String getEntityTime();

	public void setEntityTime(String entityTime);

	public Object getEntityDTO();

	public void setEntityDTO(Object entityDTO);

	public String getModuleType();

	public void setModuleType(String moduleType);

	public String getNetworkSuccessLog();

	public String getNetworkFailedLog();

	public String getDataString();

	public void setDataString(String dataString);

	public void setFromPush(boolean isFromPush);

	public void setPushDataString(String pushDataString);

	public boolean isPrior();

	public void setIsPrior(boolean isPriority);

	public boolean isUIThread();

	public void setISUIThread(boolean isPriority);

	/**
	 * Sets the list of service names.
	 */
	public void setTotalServiceNameList(CopyOnWriteArrayList<String> totalServiceNameArrayList);

	/**
	 * Returns the list of service names.
	 */
	public CopyOnWriteArrayList<String> getTotalServiceNameList();
}
