/*
 * Reads and writes learning blocks and their related rows in the local SQLite database, scoping
 * most queries to a topic id and the static ApplicationUtil.userId. Values are spliced into raw
 * SQL through sqlLiteral, and the queries run through DBAdapter or ApplicationUtil helpers that
 * return rows as lists of string columns. Block progress flows upward:
 * insertUpdateBlockAnalyticsData adds to one block's percentage, then
 * insertUpdateAnalyticsDataTopic averages the topic's blocks into topic_user. Which constructor is
 * used decides which fields are set, so the topic-scoped methods need the topicId instance and the
 * query helpers that use the context field need the Context instance.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.SQLException;

import com.talbevel.app.bean.BlockListArrDTO;
import com.talbevel.app.bean.ScrollDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.collections.MultiMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlockEntity {

	/**
	 * Topic server id that scopes the selections and updates of the analytics methods; only the
	 * single-String constructor sets it.
	 */
	private String mTopicId;
	private TalbevelPrintLog printLog;
	/**
	 * Passed to the ApplicationUtil and DBAdapter helpers by the methods that take no Context
	 * argument; only the Context constructor sets it.
	 */
	private Context context;
	
	
	public BlockEntity(String topicId) {
		mTopicId = topicId;
		printLog = new TalbevelPrintLog().getPrintLogInstance();
		
	}
	
	
	public BlockEntity() {
		printLog = new TalbevelPrintLog().getPrintLogInstance();
	}
	
	public BlockEntity(Context mContext) {
		context=mContext;
	}

	/**
	 * Turns any value into a single-quoted SQL literal with embedded quotes doubled, so 'a'b'
	 * becomes 'a''b'; String.valueOf makes a null argument the four-character text null, not SQL
	 * NULL.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}


	/**
	 * Returns the topic's blocks for the current user, ordered by sequence and keyed as DBAdapter
	 * builds the map; the column list gains is_sync only when checkApplicationPackage reports true
	 * for the context.
	 */
	public LinkedHashMap<String, ScrollDto> getBlocksDataFromTable(Context mContext) {

		String[] block_cols = null;
		if(ApplicationUtil.checkApplicationPackage(mContext))
			block_cols = new String[]{"block_unique_id","summery",
				"pause_in_second", "idle_time_spend",
				"weightage", "block_server_id, is_sync"};
		else
			block_cols = new String[]{"block_unique_id","summery",
					"pause_in_second", "idle_time_spend",
					"weightage", "block_server_id"};

		String selection = " topic_server_id= " + sqlLiteral(mTopicId)+
				" AND user_Id="+ sqlLiteral(ApplicationUtil.userId);
		LinkedHashMap<String, ScrollDto> resultQuery = null;
		DBAdapter adapter = DBAdapter.getDBAdapterInstance(mContext);
		// On SQLException the exception is logged and the method returns null, so callers must
		// handle a null map.
		try {
			resultQuery = adapter.selectBlockRecordsFromDB(
					"blocks", block_cols,
					selection, null, null, null,
					"sequence", mTopicId);

			printLog.d("file list size in util", "" + resultQuery.size());
		} catch (SQLException e) {
			printLog.d("expection in filelisting","");
			printLog.exception(e);
		} finally {
			printLog.d("FileList finally", "");
		}

		return resultQuery;
	}
	/**
	 * Runs the given update query on the blocks data.
	 * @param mContext
	 * @param updateQuery
	 * @return count of updated row. 
	 */
	public int updateAnalyticDataInTable(Context mContext, String updateQuery) {
		return DBAdapter.getDBAdapterInstance(mContext).getTopicCountFromDB(updateQuery);
	}

	/**
	 * The long row id from the insert is narrowed to int by a cast.
	 */
	public int insertBlockInTable(String tableName,String nullColumnHack, ContentValues contentValues, Context mAdapter) {


		long resut = DBAdapter.getDBAdapterInstance(mAdapter).insertInDB(tableName,	nullColumnHack,contentValues,mAdapter);

		return (int) resut;
	}


	/**
	 * Runs a query expected to yield one numeric cell and rounds it up, so an average of 33.2
	 * gives 34; the value stays 0 when the result or its first cell is null.
	 */
	public int fetchColumnFormTable(Context mAdapter,String mQuery){
		
		int mTopicCompletion=0;
		
		ArrayList<ArrayList<String>> resultQuery = DBAdapter.getDBAdapterInstance(mAdapter).selectRecordsFromDBArrayList(mQuery);
		if ((resultQuery != null && (resultQuery.get(0) != null)&& (resultQuery.get(0).get(0) != null))) {
			mTopicCompletion = (int) Math.ceil(Double.parseDouble(resultQuery.get(0).get(0)));
		}
		return mTopicCompletion;
		
	}

	/*
	 * Method to update the topic completion of the current topic in topic_user table
	 * from the average percentage of its blocks.
	 */
	public void insertUpdateAnalyticsDataTopic(Context context) {

		String[] avg_topic_completion_cols = { "topic_completion" };
		try {
			int mTopicCompletion  = fetchColumnFormTable(context, "SELECT  avg("
					+ "percentage" + ")  FROM "
					+ "blocks" + " where "
					+ "topic_server_id"+ "=" + sqlLiteral(mTopicId) + "  and "+ "user_id"
					+ " = " + sqlLiteral(ApplicationUtil.userId));
			// Caps the rounded average at 100 before it is written.
			double topicParcentage =(mTopicCompletion>100) ?100:mTopicCompletion;	
			ContentValues contentValues = new ContentValues();
			// Marks the topic_user row as unsynced so the changed completion is picked up as
			// pending.
			contentValues.put("is_sync", "N");
			contentValues.put("topic_completion", Math.ceil(topicParcentage));
			ApplicationUtil.getInstance().updateDataInDB("topic_user", contentValues, context,
					"topic_server_id"+ "=" + sqlLiteral(mTopicId) + "  and " + "user_id" + " = " + sqlLiteral(ApplicationUtil.userId), null);
		} catch (SQLException e) {
			printLog.d("expection in filelisting", "");
			printLog.exception(e);
		}
	}

	/**
	 * Adds percentage to the block's stored percentage, rounds up and caps at 100; stored "40"
	 * plus 25.5 gives 66, and stored 90 plus 20 gives 100.
	 */
	public void insertUpdateBlockAnalyticsData(Context context, double percentage, String mBlockUniqueId) {

		String[] columns = { "percentage" };
		try {
			DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
			ArrayList<ArrayList<String>> blcokDetails = dbAdapter
					.selectRecordsFromDB("blocks",
							columns, "topic_server_id" + "= " + sqlLiteral(mTopicId) + " and "
									+ "block_unique_id"
									+ " = " + sqlLiteral(mBlockUniqueId) + " and " + "user_id"
									+ " = " + sqlLiteral(ApplicationUtil.userId), null,
									null, null, null);

			// Nothing is written when no block row matches the topic, block and user.
			if (blcokDetails != null && !blcokDetails.isEmpty()) {
				String percentageFromDb = blcokDetails.get(0).get(0);
				// A null stored percentage yields 0 rather than the new increment; the stored text
				// must parse as an integer, since parseInt is used.
				int totalPercentage = percentageFromDb != null
						? (int) Math.ceil(Integer.parseInt(percentageFromDb) + percentage > 100 ? 100
								: Integer.parseInt(percentageFromDb) + percentage)
						: 0;
				String query = "UPDATE " + "blocks"
						+ " SET " + "percentage"
						+ " = " + totalPercentage + " WHERE "
						+ "topic_server_id" + "= "
						+ sqlLiteral(mTopicId) + " and " + "block_unique_id"
						+ " = " + sqlLiteral(mBlockUniqueId) + " and " + "user_id"
						+ " = " + sqlLiteral(ApplicationUtil.userId);

				// The UPDATE goes through updateAnalyticDataInTable, which hands the raw statement
				// to DBAdapter.
				int count = updateAnalyticDataInTable(context, query);

				printLog.d("These columns are updated====", "" + count);
			}

		} catch (SQLException e) {
			printLog.d("expection in filelisting", "");
			printLog.exception(e);
		} 

	}
	/**
	 * This function will save analytic log data of user in DB.
	 * 
	 */
	public void saveAnalyticLogInDatabase(Context mContext,JSONArray analyticsLog) {
		ContentValues contentValues = new ContentValues();
		
		// The whole log array is stored as one JSON text value in a new analytic_log row, flagged
		// unsynced.
		contentValues.put("topic_log", analyticsLog.toString());
		contentValues.put("user_id", ApplicationUtil.userId);
		contentValues.put("is_sync", "N");

		final long updatedcolumn = ApplicationUtil.getInstance().saveCourseInDB("analytic_log", null, contentValues, mContext);
		printLog.d("updated value in Database ", ""+updatedcolumn);
	}
	
	/**
	 * This function will build analytic log data of user as a json object.
	 * 
	 */
	public JSONObject getJsonObjectBlock(ScrollDto scrollDto, long timeIn,
			long timeOut,String mTopicId) {
		// Stays null when scrollDto is null; a JSONException is logged and the partly filled
		// object is still returned.
		JSONObject userAnalyticObject=null;
		if (scrollDto != null) {
			userAnalyticObject = new JSONObject();
			try {
				userAnalyticObject.put("topic_id", mTopicId);
				userAnalyticObject.put("block_id",scrollDto.getId());
				userAnalyticObject.put("spend_time",scrollDto.getSpendTime());
				userAnalyticObject.put("idle_time",scrollDto.getIdleTime());
				userAnalyticObject.put("weightage",scrollDto.getWeightage());
				// The key is spelled star_time, and consumers of this JSON read it under that
				// name.
				userAnalyticObject.put("star_time", timeIn);
				userAnalyticObject.put("end_time", timeOut);
				userAnalyticObject.put("user_id", ApplicationUtil.userId);

			} catch (JSONException e) {
				printLog.exception(e);
			}
		}
		return userAnalyticObject;
	}
	
	
	/**
	 * Groups the topic's blocks for the current user by whatever key DBAdapter uses for sections,
	 * ordered by sequence; returns null after a logged SQLException.
	 */
	public MultiMap getBlockSectionFromTable(Context mContext) {

		String[] block_cols = new String[]{"block_unique_id", 
				"section_name",
				"block_name",
				"sequence", 
				"block_server_id"};
		
		String selection = " topic_server_id"+ "= " + sqlLiteral(mTopicId)+
				" AND "+"user_Id"+"="+ sqlLiteral(ApplicationUtil.userId);
		MultiMap resultQuery = null;
		DBAdapter adapter = DBAdapter.getDBAdapterInstance(mContext);

		try {
			resultQuery = adapter.selectSectionRecordsFromDB("blocks", block_cols,
					selection,null, null, null, "sequence");
			printLog.d("file list size in util", "" + resultQuery.size());
		} catch (SQLException e) {
			printLog.d("expection in filelisting", "");
			printLog.exception(e);
		} finally {
			printLog.d("FileList finally", "");
		}
		return resultQuery;
	}
	
	public  ArrayList<ArrayList <String>> getTopicBlockDetails(String currentTopicServerID,String blockId){
		ArrayList<ArrayList <String>> resultList;
		// Spaces are stripped from blockId before matching block_unique_id; each row holds block
		// name, topic name and block server id.
		String selectedBlocksQuery = "SELECT b.block_name, t.topic_name ,b.block_server_id "+
				"from blocks b JOIN topic t ON (t.topic_server_id = b.topic_server_id) where  b.topic_server_id = "+sqlLiteral(currentTopicServerID)+
				" AND b.block_unique_id = " + sqlLiteral(blockId.replace(" ", ""));
		;	
		resultList = ApplicationUtil.getInstance().selectListFromQuery(selectedBlocksQuery, context);
		return resultList;
	}
	
	public  ArrayList<ArrayList <String>> getTopicBlockDetailsByName(String currentTopicServerID,String blockName){
		ArrayList<ArrayList <String>> resultList;
		String selectedBlocksQuery = "SELECT b.block_unique_id, t.topic_name "+
				"from blocks b JOIN topic t ON (t.topic_server_id = b.topic_server_id) where  b.topic_server_id = "+sqlLiteral(currentTopicServerID)+
				" AND b.block_name = " + sqlLiteral(blockName);
		;	
		resultList = ApplicationUtil.getInstance().selectListFromQuery(selectedBlocksQuery, context);
		return resultList;
	}
	
	/**
	 * Builds one mixed list for a block: activity rows first, then note, bookmark and live-class
	 * rows, where each appended row's second column is a type label.
	 */
	public  ArrayList<ArrayList <String>> getTopicBlockDetailsById(String currentTopicServerID,String blockServerId,String BlockuniqueId){
		ArrayList<ArrayList <String>> resultList= new ArrayList<ArrayList<String>>();
		// Left joins keep every block_module row; column 3 is the quiz deadline and column 4 the
		// survey close time, null when the activity is not of that kind.
		String activitiesQuery = "SELECT bmod.activity_id, bmod.activity_type , c.status " +
				", q.available_till, sur.closed_time "+
				" from block_module bmod left join content c on (c.server_id = bmod.activity_id)"+
				" left join quiz q on ( q.quiz_server_id = bmod.activity_id )"+
				" left join survey sur on ( sur.questionnaire_survey_id = bmod.activity_id )"+
				" where bmod.topic_id="+sqlLiteral(currentTopicServerID)+" AND bmod.block_id ="+sqlLiteral(blockServerId);
		// Note and bookmark rows are matched on block_unique_id using blockServerId, while
		// live-class rows are matched on block_id using BlockuniqueId.
		String notesQuery="SELECT server_id, 'notes' as Constant from notes where  topic_id = "
				+ sqlLiteral(currentTopicServerID) + " AND  flag!='"+"delete"+"'  AND block_unique_id = " + sqlLiteral(blockServerId);
		String bookMarkQuery="SELECT block_unique_id, 'bookmark' as Constant FROM book_mark WHERE user_id = " + sqlLiteral(ApplicationUtil.userId) + " AND topic_id="+sqlLiteral(currentTopicServerID)+" AND "+ " block_unique_id = " +sqlLiteral(blockServerId);
		String liveClassQuery="SELECT meeting_id, 'liveclass' as Constant FROM training_data where topic_id = " + sqlLiteral(currentTopicServerID)
				+ " AND block_id = " + sqlLiteral(BlockuniqueId);
		
		resultList = ApplicationUtil.getInstance().selectListFromQuery(activitiesQuery, context);
		
		// Drop quizzes and questionnaires that have no end time or are already closed
		try {
			long currentUnixTime=ApplicationUtil.getCurrentUnixTime();
			// Iterates backwards so removing row i never shifts rows that are still to be checked.
			for(int i=resultList.size()-1;i>=0;i--){
				// A quiz is dropped when it has no available_till or when that time is earlier
				// than now; a questionnaire is handled the same way using closed_time.
				if((resultList.get(i)).get(1).equalsIgnoreCase("quiz")){
					if((resultList.get(i)).get(3)==null){
						resultList.remove(i);
					}
					else if(Long.parseLong((resultList.get(i)).get(3))<currentUnixTime){
						resultList.remove(i);
					}
				}
				else if((resultList.get(i)).get(1).equalsIgnoreCase("questionnaire")){
					if((resultList.get(i)).get(4)==null){
						resultList.remove(i);
					}
					else if(Long.parseLong((resultList.get(i)).get(4))<currentUnixTime){
						resultList.remove(i);
					}
				}
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		ArrayList<ArrayList <String>> resultList2;
		resultList2 = ApplicationUtil.getInstance().selectListFromQuery(notesQuery, context);
		ArrayList<ArrayList <String>> resultList3;
		resultList3 = ApplicationUtil.getInstance().selectListFromQuery(bookMarkQuery, context);
		ArrayList<ArrayList <String>> resultList4=new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList <String>> resultList5=ApplicationUtil.getInstance().selectListFromQuery(liveClassQuery, context);
		// Appends in fixed order, notes then bookmarks then live classes, after the filtered
		// activities.
		resultList.addAll(resultList2);
		resultList.addAll(resultList3);
		resultList.addAll(resultList5);

		return resultList;
	}
	
	public  ArrayList<ArrayList <String>> getBlocksNotesOnTopic(String currentTopicServerID){
		ArrayList<ArrayList <String>> resultList;
		// Yields one row per distinct block of the topic with its note count; the left join counts
		// only matched note ids, so a block without notes gets 0.
		String getBlocksNotesQuery = 
		            "SELECT blks.block_unique_id,IFNULL(COUNT(note.block_unique_id),0) AS counts "+
               		"FROM(SELECT DISTINCT block_unique_id,topic_server_id FROM blocks) blks "+
               		"LEFT JOIN notes note ON (blks.topic_server_id = note.topic_id AND blks.block_unique_id = note.block_unique_id ) "+
               		"WHERE blks.topic_server_id = "+sqlLiteral(currentTopicServerID)+" "+
               		"GROUP BY blks.block_unique_id"	;
		resultList = ApplicationUtil.getInstance().selectListFromQuery(getBlocksNotesQuery, context);

		return resultList;
	}

	
	public  ArrayList<ArrayList <String>> getBlockTopicDetailsForQuiz(String QuizId){
		ArrayList<ArrayList <String>> resultList;
		// Finds the blocks and course that contain the given quiz, with duplicates removed by
		// DISTINCT.
		String selectedBlocksQuery = "SELECT distinct bmod.block_id, crs.full_name , crs.course_server_id "+
				"from block_module bmod JOIN blocks blks on (bmod.block_id = blks.block_unique_id and "+
				" bmod.topic_id= blks.topic_server_id)"+
				" join course crs on (crs.course_server_id= qz.course_id ) join quiz qz on (qz.quiz_server_id ="+sqlLiteral(QuizId)+") "+
				"where bmod.activity_id="+sqlLiteral(QuizId)
				;
		resultList = ApplicationUtil.getInstance().selectListFromQuery(selectedBlocksQuery, context);
		return resultList;
		
	}
	
	/**
	 * True only when content_video_mapping has at least one row for server_id; a null or empty
	 * result gives false.
	 */
	public boolean checkIFVideo(String server_id){
		boolean result=true;
		ArrayList<ArrayList<String>> checkVedio=ApplicationUtil.getInstance().uploadListFromDB("content_video_mapping", 
				new String[]{"server_id"}, 
				"server_id"+"="+sqlLiteral(server_id), context);
		if(checkVedio==null || checkVedio.isEmpty()){
			result=false;
		}
		return result;
	}
	
	
	/**
	 * The empty list is replaced by the helper's result, so the method returns whatever
	 * uploadListFromDB returns, including null.
	 */
	public ArrayList<ArrayList <String>> getVideoDataIFVideo(String server_id){
		ArrayList<ArrayList <String>> resultList=new ArrayList<ArrayList<String>>();
		
		resultList = ApplicationUtil.getInstance().uploadListFromDB("content_video_mapping", 
				new String[]{"server_id"}, 
				"server_id"+"="+sqlLiteral(server_id), context);
		
		return resultList;
	}
	
	public ArrayList<ArrayList <String>> getAllassociatedfileForVideo(String server_id){
		ArrayList<ArrayList <String>> resultList;
		// Each row describes one file mapped to the video: name, type, size, mapping and language
		// name.
		String selectedAssociatedFilses = "select file_name,file_type,file_size,"
				+ "mapping,name_of_language from "+"content_video_mapping"+""+
				" where "+"server_id"+"= "+sqlLiteral(server_id);
				
		;	
		resultList = ApplicationUtil.getInstance().selectListFromQuery(selectedAssociatedFilses, context);

		return resultList;
	}

	/**
	 * Maps query columns 0 to 7 onto the DTO by position, so the select list order and the setters
	 * must stay aligned; a null or empty result yields an empty list.
	 */
	public  List<BlockListArrDTO> getBlocksDetailsWithActivities(String topicId){

		ArrayList<ArrayList <String>> resultList;
		String selectedBlocksQuery = "SELECT block.block_server_id, block.block_name, block.summery "+
				",block.sequence "+
				", block.block_unique_id "+
				", block.course_server_id , block.is_sync "+
				", top.sequence"+
				" from blocks block left join topic top on (block.topic_server_id = top.topic_server_id) where block.topic_server_id="+sqlLiteral(topicId);
		;	
		resultList = ApplicationUtil.getInstance().selectListFromQuery(selectedBlocksQuery, context);
		List<BlockListArrDTO> blockListArr = new ArrayList<BlockListArrDTO>();
		if (resultList != null && resultList.size() > 0) {
			for (int i = 0; i <resultList.size(); i++) {
				BlockListArrDTO dto = new BlockListArrDTO();
				dto.setBlockId((resultList.get(i)).get(0));
				dto.setBlockName((resultList.get(i)).get(1));
				dto.setBlockSummary((resultList.get(i)).get(2));
				dto.setSequence((resultList.get(i)).get(3));
				dto.setBlockUniqueId((resultList.get(i)).get(4));
				dto.setBlockCourseId((resultList.get(i)).get(5));
				dto.setIsblockSynced((resultList.get(i)).get(6));				
				dto.setBlockTopicSection((resultList.get(i)).get(7));//top.sequence
				
				// Runs one more query per block through EventsEntity to attach that block's
				// activities.
				dto.setBlockActivitiesArrayList(new EventsEntity().getBlockActivityDetail(dto.getBlockUniqueId(), topicId));
				blockListArr.add(dto);
			}
		}
		return blockListArr;
	}

	/**
	 * Creates a locally authored block for the DTO's topic and returns the new row id, or a
	 * non-positive value when the insert fails.
	 */
	public long addConceptToDB(BlockListArrDTO dto) {
		ContentValues vals = new ContentValues();

		vals.put("course_server_id", dto.getBlockCourseId());
		vals.put("topic_server_id", dto.getBlocktopicId());
		vals.put("block_name", dto.getBlockName());
		vals.put("section_name","");
		vals.put("summery", dto.getBlockSummary());
		vals.put("weightage",100);
		vals.put("pause_in_second",120);
		vals.put("modifiedtime",0);
		vals.put("is_sync", "0");
		vals.put("edit_or_delete", "N");
		vals.put("user_Id", ApplicationUtil.userId);
		vals.put("percentage", "0");
		// ContentValues keeps the last put per key, so section_name ends up as the block name
		// rather than the empty string.
		vals.put("section_name", dto.getBlockName());
		
		if(dto.isBlockForumCheck())
			vals.put("forum_check", 1);
		else
			vals.put("forum_check", 0);
		// The next sequence is the topic's current maximum plus one, so a maximum of 4 gives
		// sequence 5 and block_unique_id block_5; with no blocks yet both start at 1.
		String seqNo = DBAdapter.getDBAdapterInstance(context).getColumnValue(
				"blocks", new String[]{"MAX(" + "sequence" + ")"}, 
				"topic_server_id" + "=" + sqlLiteral(dto.getBlocktopicId()) + " ");
		if (seqNo != null) {
			vals.put("sequence", (Integer.parseInt(seqNo) + 1));
			vals.put("block_unique_id", "block_" + (Integer.parseInt(seqNo) + 1));
		} else {
			vals.put("sequence", 1);
			vals.put("block_unique_id", "block_" + 1);
		}
		
		long rowId = ApplicationUtil.getInstance().saveCourseInDB("blocks", null, vals, context);
		// After a successful insert, block_server_id is set to the row id offset by
		// MAKE_LOCAL_SERVER_ID_DIFFRENCE, giving the block a server-style id before any sync.
		if (rowId > 0) {
			ContentValues contentValues = new ContentValues();
			final long localServerId = ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE
					+ rowId;
			contentValues.put("block_server_id", localServerId);
			ApplicationUtil.getInstance().updateDataInDB("blocks", contentValues, context, "rowid" + "=" + rowId, null);
		}
		return rowId;
	}
	
	public void updateConceptToDB(BlockListArrDTO dto,Context mContext) throws Exception {
		ContentValues contentValues = new ContentValues();

		contentValues.put("block_name", dto.getBlockName());
		contentValues.put("summery", dto.getBlockSummary());
		contentValues.put("modifiedtime", dto.getBlockModifiedTime());
		// Marks the row as edited with E; addConceptToDB sets N.
		contentValues.put("edit_or_delete", "E");

		ApplicationUtil.getInstance().updateDataInDB("blocks", contentValues, mContext,
				"block_server_id=" + sqlLiteral(dto.getBlockId()), null);
	}
	
	/**
	 * With several matching rows the last one's name and summary win; with none the DTO is
	 * returned with its fields unset.
	 */
	public  BlockListArrDTO fetchBlockValues(String blockId) throws Exception{
		ArrayList<ArrayList <String>> resultList;
		String selectedBlocksQuery = "SELECT block.block_name, block.summery from blocks block where block.block_server_id="+sqlLiteral(blockId);
		resultList = ApplicationUtil.getInstance().selectListFromQuery(selectedBlocksQuery, context);
		BlockListArrDTO dto = new BlockListArrDTO();
		if (resultList != null && resultList.size() > 0) {
			for (int i = 0; i <resultList.size(); i++) {
				dto.setBlockName((resultList.get(i)).get(0));
				dto.setBlockSummary((resultList.get(i)).get(1));
			}
		}
		return dto;
	}
	
	/**
	 * Returns poll rows followed by questionnaire rows for the event; the type label sits in
	 * column 3 of both row shapes, and poll rows carry the open time as a fifth column.
	 */
	public  ArrayList<ArrayList<String>> getconferenceActivities(String event_id){
		ArrayList<ArrayList <String>> resultList=new ArrayList<ArrayList <String>> ();
		String pollQuery = "SELECT poll.poll_server_id, poll.poll_name ,poll.poll_closetime ,'poll' as Constant,poll.poll_opentime"+
				" from conference_poll poll where poll.poll_event_id="+sqlLiteral(event_id);
		String quizQuery = "SELECT q.quiz_server_id, q.name ,q.modified_time "+
				",'quiz' as Constant"+
				" from quiz q where q.course_id="+sqlLiteral(event_id);
		String questionargeQuery= "SELECT s.questionnaire_survey_id, s.survey_name ,s.modified_time ,'questionnaire' as Constant"+
				" from survey s where s.course_server_id="+sqlLiteral(event_id)
				;	
		String assignmentQuery = "SELECT a.server_id, a.name ,a.modified_time "+
				",'assignment' as Constant"+
				" from activities a where a.course="+sqlLiteral(event_id);
		ArrayList<ArrayList <String>> resultList1 = ApplicationUtil.getInstance().selectListFromQuery(pollQuery, context);
		ArrayList<ArrayList <String>> resultList4 = ApplicationUtil.getInstance().selectListFromQuery(questionargeQuery, context);
		resultList.addAll(resultList1);
		resultList.addAll(resultList4);
		return resultList;
	}
	
}
