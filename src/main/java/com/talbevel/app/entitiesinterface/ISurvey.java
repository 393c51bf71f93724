/*
 * Declares survey reads: course surveys as SurveyListArrayDTO, with an optional topic server ID,
 * and questions and choices as rows of strings.
 */
package com.talbevel.app.entitiesinterface;

import com.talbevel.app.bean.SurveyListArrayDTO;

import java.util.ArrayList;

public interface ISurvey {
	public SurveyListArrayDTO getCourseSurveyList() throws Exception;
	public SurveyListArrayDTO getCourseSurveyList(String topicServerId) throws Exception;
	public ArrayList<ArrayList<String>> getSurveyQuestionList() throws Exception;
	public ArrayList<ArrayList<String>> LoadSurveyChoiceList()  throws Exception ;
}
