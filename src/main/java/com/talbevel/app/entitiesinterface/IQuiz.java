/*
 * Declares quiz reads. Lists come back as rows of string columns, the quiz-assignment count as an
 * int and the quiz count as a String. Three list variants take an assignment ID and a topic server
 * ID. Every method may throw Exception.
 */
package com.talbevel.app.entitiesinterface;

import java.util.ArrayList;

public interface IQuiz {
	public ArrayList<ArrayList<String>> getQuizList () throws Exception;
	public int getQuizAssignmentCount() throws Exception;
	public String getQuizCount () throws Exception;
	public ArrayList<ArrayList<String>> getQuizListById ( String quiz_id  ) throws Exception;
	public ArrayList<ArrayList<String>> getCourseQuizList () throws Exception;
	public ArrayList<ArrayList<String>> getCourseQuizListNew (long assignmentID, String topicServerId) throws Exception;
	public ArrayList<ArrayList<String>> getCourseQuizListNewTopic (long assignmentID, String topicServerId) throws Exception;
	public ArrayList<ArrayList<String>> getRecentCourseQuizList () throws Exception;
	public ArrayList<ArrayList<String>> getRecentCourseQuizListNew (long assignmentID, String topicServerId) throws Exception;

}
