/*
 * Reads polls from conference_poll and their choices from conference_poll_choices in the local
 * database into ConferencePollDTO objects. getPollDetails looks up polls by server id and runs one
 * extra choices query per matching poll row, so a poll comes back with its options attached.
 * getAllPoll lists polls tied to subscribed courses without loading choices. Both run through
 * ApplicationUtil.selectListFromQuery with the Context given at construction, and sqlValue renders
 * the ids spliced into SQL.
 */
package com.talbevel.app.entities;

import android.content.Context;
import android.database.DatabaseUtils;

import com.talbevel.app.bean.ConferencePollChoicesDTO;
import com.talbevel.app.bean.ConferencePollDTO;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class PollEntity {
	Context context;
	String eventId;
	
	public PollEntity(String  eventId) {
		this.eventId = eventId;
	}
	public PollEntity() {

	}
	
	public PollEntity(Context context) {
		this.context = context;
	}

	/**
	 * Numeric text is inserted as a bare number, other text is quoted by sqlEscapeString, and null
	 * becomes NULL, which matches no rows in the = tests below.
	 */
	private static String sqlValue(String value) {
		if (value == null) {
			return "NULL";
		}
		try {
			return String.valueOf(Long.parseLong(value.trim()));
		} catch (NumberFormatException e) {
			return DatabaseUtils.sqlEscapeString(value);
		}
	}
	
	/**
	 * Returns an empty list when no poll has this server id; if several rows share it, each gets
	 * its own DTO and its own choices query.
	 */
	public ArrayList<ConferencePollDTO> getPollDetails(String pollId){
		
		ArrayList<ConferencePollDTO> pollList = new ArrayList<ConferencePollDTO>();
		
		String query="select poll_event_id,poll_server_id,poll_name,poll_description,poll_opentime,poll_closetime from conference_poll where poll_server_id = "+sqlValue(pollId);
		
		ArrayList<ArrayList<String>> al = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		
		
		if(al!=null && al.size()>0){
			for(int i=0;i<al.size();i++){
				
				
				ConferencePollDTO con=new ConferencePollDTO();
				con.setPoll_eventId(al.get(i).get(0));	
				con.setId(al.get(i).get(1));	
				con.setName(al.get(i).get(2));
				con.setDescription(al.get(i).get(3));
				con.setTimeopen(al.get(i).get(4));
				con.setTimeclose(al.get(i).get(5));
				
				
				// The choices query is keyed by the row's poll_server_id rather than the pollId
				// argument, so it uses the value as stored.
				String querypoll="select poll_event_id,poll_server_id,choice_id,choice_name from conference_poll_choices "
						+ " where  poll_server_id ="+sqlValue(al.get(i).get(1));
				ArrayList<ConferencePollChoicesDTO> pollChoicesList = new ArrayList<ConferencePollChoicesDTO>();
				ArrayList<ArrayList<String>> alchoice = ApplicationUtil.getInstance().selectListFromQuery(querypoll, context);
				// Each choice takes its poll id, choice id and name from columns 1, 2 and 3.
				for(int j=0;j<alchoice.size();j++){
					ConferencePollChoicesDTO pollchoice=new ConferencePollChoicesDTO();
					pollchoice.setPollId(alchoice.get(j).get(1));
					pollchoice.setId(alchoice.get(j).get(2));
					pollchoice.setName(alchoice.get(j).get(3));
					pollChoicesList.add(pollchoice);
				}
				con.setChoiceoptions(pollChoicesList);
		
				pollList.add(con);
			}
		}
		
		
		
		return pollList;
	}
	
	
	
	
	
	
	
	public ArrayList<ConferencePollDTO> getAllPoll(){
		ArrayList<ConferencePollDTO> pollList = new ArrayList<ConferencePollDTO>();
		
		// The WHERE test on c.is_subscribed drops polls with no matching course_user row, so the
		// left join acts like an inner join; a poll matching several subscribed rows appears once
		// per match.
		String query="select poll_event_id,poll_server_id,"
				+ "poll_name,poll_description,poll_opentime,poll_closetime " +
				" from conference_poll "
				+ "left join course_user c "
				+ " on (c.course_server_id =poll_event_id ) where c.is_subscribed ='1'";
		ArrayList<ArrayList<String>> al = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		if(al!=null && al.size()>0){
			for(int i=0;i<al.size();i++){
				ConferencePollDTO con=new ConferencePollDTO();
				con.setPoll_eventId(al.get(i).get(0));	
				con.setId(al.get(i).get(1));	
				con.setName(al.get(i).get(2));
				con.setDescription(al.get(i).get(3));
				con.setTimeopen(al.get(i).get(4));
				con.setTimeclose(al.get(i).get(5));
				pollList.add(con);
			}
		}
		
		
		
		return pollList;
		
	}

	
	
}
