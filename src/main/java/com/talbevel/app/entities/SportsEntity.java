/*
 * Writes sports interest rows through ApplicationUtil.saveCourseInDB and reads the sports_interest
 * table back into SportsInterestDTO objects.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.talbevel.app.bean.SportsInterestDTO;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class SportsEntity {
	private Context context;

	public SportsEntity() {}
	public SportsEntity(Context context) {
		this.context = context;
	}
	
	public void updateSportInterestInDB(ContentValues values){	
		ApplicationUtil.getInstance().saveCourseInDB("sports_interest", null, values, context);
	}

	public ArrayList<SportsInterestDTO> getSportsInterestList(){
		ArrayList<SportsInterestDTO> al = new ArrayList<SportsInterestDTO>();
		ArrayList<String> names = new ArrayList<String>();
		String query="select * from sports_interest";
		ArrayList<ArrayList<String>> ala = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		
		if(ala!=null && ala.size()>0){
			for(int i=0;i<ala.size();i++){

				SportsInterestDTO sintdto=new SportsInterestDTO();
				// The query uses select *, so indexes 3 and 5 depend on the table's column order;
				// only those two columns reach the DTO.
				sintdto.setInterest(ala.get(i).get(3));
				sintdto.setTime_interval(ala.get(i).get(5));
				al.add(sintdto);
			}
			// Logs the first cell of the first row with an empty tag, and only when at least one
			// row exists.
			Log.i("", ala.get(0).get(0));
		}
		
		return al;
	}

}
