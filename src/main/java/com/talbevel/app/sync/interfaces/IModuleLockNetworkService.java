/*
 * Extends the paged network contract with a module lock type and three ways of holding modules: a
 * list of strings, an array of AssignListArrDTO, and an untyped Object.
 */
package com.talbevel.app.sync.interfaces;

import com.talbevel.app.bean.AssignListArrDTO;

import java.util.ArrayList;

public interface IModuleLockNetworkService extends IPageNetworkService
{
	public String getModuleLockType();

	public void setModuleLockType(String moduleLockType);

	public ArrayList<String> getModuleList();

	public void setModuleList(ArrayList<String> moduleList);
	
	public AssignListArrDTO[] getModuleArray();

	public void setModuleArray(AssignListArrDTO[] moduleArray);
	
	public Object getModuleArrayList();

	public void setModuleArrayList(Object moduleArrayList);
	

}
