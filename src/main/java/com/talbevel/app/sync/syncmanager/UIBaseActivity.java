/*
 * Abstract base for UI-side services that stores a method name, context, request DTO and course id
 * alongside the inherited sync state. The method name is mirrored into the inherited moduleType.
 * Storing a service response fires a worker-succeed event on SyncEventManager right away, with
 * this instance as the worker.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;

import com.talbevel.app.interfaces.IUIInterface;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationUtil;

import org.apache.log4j.Logger;

public abstract class UIBaseActivity extends SyncBaseActivity implements IUIInterface {

	protected Logger MLog;
	protected String methodName;
	protected Context context;
	protected Object requestDTO;
	protected TalbevelPrintLog printLog;

	protected String courseID;

	public UIBaseActivity(){
		// Calling initializeLogger from the constructor sets MLog and printLog before any subclass
		// code runs. A subclass override of initializeLogger runs here too, before that subclass's
		// own field initialisers.
		initializeLogger();
	}

	@Override
	public void initializeLogger() {
		MLog = Logger.getLogger(ApplicationUtil.class);
		printLog = new TalbevelPrintLog().getPrintLogInstance();
	}

	/**
	 * Setter methods
	 */
	@Override
	public void setMethodName(String methodName) {
		this.methodName = methodName;
		// Keeps the inherited moduleType equal to the method name passed to this setter.
		moduleType = this.methodName;
	}

	@Override
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Getter methods
	 */
	@Override
	public String getMethodName() {
		return methodName;
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public void setServiceResponse(Object serviceResponse){
		this.serviceResponse = serviceResponse;
		// The success event fires right after the response is stored, so listeners can read it
		// through this instance.
		SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
	}

	@Override
	public void setException(Exception exception) {

	}

	@Override
	protected void createRequestParams() {
	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setCourseID(String courseID) {
		this.courseID = courseID;
	}
	
	@Override
	public void setRequestDTO(Object requestDTO) {
		this.requestDTO = requestDTO;
	}

	@Override
	public Object getRequestDTO(){return requestDTO;}

	@Override
	public String getCourseId(){
		return courseID;
	}


}
