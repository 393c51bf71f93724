/*
 * Paired getters and setters for a request's method name, context, request object, priority flag
 * and course id. The service URL has a setter only.
 */
package com.talbevel.app.interfaces;

import android.content.Context;

public interface IUIInterface
{
	public void setMethodName(String methodname);

	public String getMethodName();

	public void setServiceURL(String serviceurl);

	public void setContext(Context context);

	public Context getContext();

	public void setRequestDTO(Object requestdto);

	public Object getRequestDTO();

	public void setIsPrior(boolean isprior);

	public boolean isPrior();

	public void setCourseID(String courseId);

	public String getCourseId();

}
