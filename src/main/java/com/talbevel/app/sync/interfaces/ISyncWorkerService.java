/*
 * Contract for a runnable sync worker exposing its module type, Context, response, entity id,
 * service URL and name, a priority flag and the shared list of service names.
 */
package com.talbevel.app.sync.interfaces;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

public interface ISyncWorkerService extends Runnable
{

	public String getWorkerModuleType();

	public Context getWorkerContext();

	public Object getWorkerReponse();

	public String getworkerEntityID();

	public String getWorkerServiceURL();

	public boolean isPrior();

	public void setIsPrior(boolean isPrior);

	public String getWorkerServiceName();

	public CopyOnWriteArrayList<String> getTotalServiceArrayList();

}
