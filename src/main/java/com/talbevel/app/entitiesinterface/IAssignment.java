/*
 * Declares read operations for assignment data, each able to throw Exception. Seven return rows as
 * lists of string columns and one returns a count as a String. Two course-list variants take an
 * assignment ID and a topic server ID.
 */
package com.talbevel.app.entitiesinterface;

import java.util.ArrayList;

public interface IAssignment {
	
	public ArrayList<ArrayList<String>> getAssignmentList () throws Exception;
	public ArrayList<ArrayList<String>> getRecentCourseAssignmentList() throws Exception;
	public ArrayList<ArrayList<String>> getCourseAssignmentList () throws Exception;
	public ArrayList<ArrayList<String>> getCourseAssignmentListNew ( long assignmentID, String topicServerId) throws Exception;
    public ArrayList<ArrayList<String>> getCourseAssignmentListNewTopic ( long assignmentID, String topicServerId) throws Exception;
	public String getAssignmentCount () throws Exception;
	public ArrayList<ArrayList<String>> getAssignmentListById (String assignment_id) throws Exception;
	public ArrayList<ArrayList<String>> getNotificationAssignmentList () throws Exception;
}
