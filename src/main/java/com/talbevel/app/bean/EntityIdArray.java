/*
 * Pairs a list of EntityIdArrDTO with a record count. The two are set apart, so the count need not
 * equal the list size, and the list is null until set.
 */
package com.talbevel.app.bean;

import java.util.ArrayList;

public class EntityIdArray {
	
	private ArrayList<EntityIdArrDTO> entityIdTotalList;

	private int totalrecord;

	public ArrayList<EntityIdArrDTO> getEntityIdTotalList() {
		return entityIdTotalList;
	}
	public void setEntityIdTotalList(ArrayList<EntityIdArrDTO> entityIdTotalList) {
		this.entityIdTotalList = entityIdTotalList;
	}
	public int getTotalrecord() {
		return totalrecord;
	}
	public void setTotalrecord(int totalrecord) {
		this.totalrecord = totalrecord;
	}
	

}
