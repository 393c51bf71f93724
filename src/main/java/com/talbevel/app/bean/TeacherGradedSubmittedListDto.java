/*
 * Holds two lists of TeacherSubmittedGradedDto, one for graded entries and one for submitted
 * entries.
 */
package com.talbevel.app.bean;

import java.util.ArrayList;

public class TeacherGradedSubmittedListDto {

	private  ArrayList<TeacherSubmittedGradedDto> listGraded;
	private  ArrayList<TeacherSubmittedGradedDto> listSubmitted;
	
	/**
	 * Both lists start empty, so the getters never return null unless a setter is passed null. The
	 * setters replace these lists rather than copying into them.
	 */
	public TeacherGradedSubmittedListDto(){
		listGraded=new ArrayList<TeacherSubmittedGradedDto>();
		listSubmitted=new ArrayList<TeacherSubmittedGradedDto>();
	}
	/**
	 * @return the listGraded
	 */
	public ArrayList<TeacherSubmittedGradedDto> getListGraded() {
		return listGraded;
	}
	/**
	 * @param listGraded the listGraded to set
	 */
	public void setListGraded(ArrayList<TeacherSubmittedGradedDto> listGraded) {
		this.listGraded = listGraded;
	}
	/**
	 * @return the listSubmitted
	 */
	public ArrayList<TeacherSubmittedGradedDto> getListSubmitted() {
		return listSubmitted;
	}
	/**
	 * @param listSubmitted the listSubmitted to set
	 */
	public void setListSubmitted(ArrayList<TeacherSubmittedGradedDto> listSubmitted) {
		this.listSubmitted = listSubmitted;
	}

}
