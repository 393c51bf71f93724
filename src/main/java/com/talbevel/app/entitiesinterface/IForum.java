/*
 * Declares two forum list reads, one with no arguments and one taking a course server ID.
 */
package com.talbevel.app.entitiesinterface;

import java.util.ArrayList;

public interface IForum {
	public ArrayList<ArrayList<String>> getForumList () throws Exception;
	public ArrayList<ArrayList<String>> getForumList(String courseServerID)throws Exception;
	
}
