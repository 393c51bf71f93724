/*
 * Reads and writes the local book_mark table and reads award_and_achievement rows by building SQL
 * text from the fields one of the constructors set, plus the shared ApplicationUtil.userId, and
 * passing it to ApplicationUtil's query, delete and update helpers along with the stored context.
 * A bookmark row with block_unique_id 0 stands for a whole topic, while any other value ties it to
 * one block in that topic. The list queries join topic, course and course_user so that only
 * visible topics in courses visible to the user come back, and each row is mapped into a DTO by
 * column position. Counting unread bookmarks also caches the result in shared preferences.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.SQLException;

import com.talbevel.app.bean.AwardListDTO;
import com.talbevel.app.bean.BookMarkListDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class BookmarksEntity {
	
	/**
	 * Course and topic ids are kept as strings and pasted into SQL literals; only the two- and
	 * three-argument constructors set them.
	 */
	private String mCourseId;
	private String mTopicId;
	/**
	 * Passed to each ApplicationUtil helper and to DBAdapter; only the single-argument constructor
	 * assigns it.
	 */
	private Context context;
	/**
	 * Block id used by the block bookmark methods; only the three-argument constructor sets it.
	 */
	private String blockId;
	
	/**
	 * Arguments come topic first, then course, the reverse of the field order.
	 */
	public BookmarksEntity (String topicId, String courseId)
	{
		mCourseId = courseId;
		mTopicId = topicId;		
	}
	
	public BookmarksEntity()
	{
				
	}
	
	public BookmarksEntity(Context context)
	{
		this.context = context;
	}
	
	public BookmarksEntity (String topicId, String courseId, String blockId)
	{
		mCourseId = courseId;
		mTopicId = topicId;	
		this.blockId = blockId;
	}
	
	/**
	 * Returns the current user's bookmarks, or those of one course when course_id is not -1,
	 * newest first by timecreated; the result is never null, and a null or empty row list gives an
	 * empty list.
	 */
	public ArrayList<BookMarkListDto> getBookmarkList(int course_id) throws Exception{
		ArrayList<BookMarkListDto> bookmarkArrayList = new ArrayList<BookMarkListDto>();
		ArrayList<ArrayList<String>> bookmarkRows = new ArrayList<ArrayList<String>>();
		 // -1 selects all courses; any other value is compared, quoted, with
		 // course.course_server_id.
		 if(course_id==-1)
		    {
		    	// The LEFT JOIN lets a topic bookmark (block_unique_id 0) match any block of its
		    	// topic, and grouping by topic and block folds those matches into one row;
		    	// blok.summery is null when no block matches.
		    	String query = "SELECT  topic.topic_server_id, topic.topic_name, topic.course_server_id, course.full_name,blok.summery,bk.id,bk.block_unique_id,bk.list_status, bk.is_read " +
			    		"FROM topic topic, book_mark bk join course course on course.course_server_id=bk.course_id JOIN course_user cu ON(cu.course_server_id = course.course_server_id AND cu.visible_status > 0 AND cu.user_id ='" + ApplicationUtil.userId + "') " +
			    		" LEFT JOIN blocks blok ON ((bk.block_unique_id = blok.block_unique_id Or bk.block_unique_id ==0) and  topic.topic_server_id = blok.topic_server_id ) " +
			    		" where topic.topic_server_id=bk.topic_id AND topic.visible !=0  AND bk.user_id ='" + ApplicationUtil.userId + "' " +
			    				" group by bk.topic_id,bk.block_unique_id order by bk.timecreated desc";
		    	bookmarkRows = ApplicationUtil.getInstance().selectListFromQuery(query,context);
		    }
		    else
		    {
		    	String query = "SELECT  topic.topic_server_id, topic.topic_name, topic.course_server_id, course.full_name,blok.summery,bk.id,bk.block_unique_id,bk.list_status , bk.is_read  " +
			    		"FROM topic topic, book_mark bk join course course on course.course_server_id=bk.course_id JOIN course_user cu ON(cu.course_server_id = course.course_server_id AND cu.visible_status > 0 AND cu.user_id ='" + ApplicationUtil.userId + "') " +
			    		" LEFT JOIN blocks blok ON ((bk.block_unique_id = blok.block_unique_id Or bk.block_unique_id ==0) and  topic.topic_server_id = blok.topic_server_id ) " +
			    		" where topic.topic_server_id=bk.topic_id AND topic.visible !=0 AND course.course_server_id ='" + course_id + "' AND bk.user_id ='" + ApplicationUtil.userId + "' " +
			    		" group by bk.topic_id,bk.block_unique_id order by bk.timecreated desc";
		    	bookmarkRows = ApplicationUtil.getInstance().selectListFromQuery(query,context);
		    }
		 // Columns map by their position in the SELECT list, 0 topic id through 7 list_status;
		 // column 8, is_read, is selected but not copied, and every DTO gets the background value
		 // white.
		 if(bookmarkRows!=null && !bookmarkRows.isEmpty())
			{
				for(int i=0;i<bookmarkRows.size();i++)
				{
					ArrayList<String> row = bookmarkRows.get(i);
					BookMarkListDto bookmarkDto = new BookMarkListDto();
					bookmarkDto.setTopic_server_id(row.get(0));
					bookmarkDto.setTopic_name(row.get(1));
					bookmarkDto.setCourse_server_id(row.get(2));
					bookmarkDto.setFull_name(row.get(3));
					bookmarkDto.setBlockSummery(row.get(4));
					bookmarkDto.setBookmarkId(row.get(5));
					bookmarkDto.setBlock_unique_id(row.get(6));
					bookmarkDto.setListStatus(row.get(7));
					bookmarkDto.setBkcolor("white");
					bookmarkArrayList.add(bookmarkDto);
				}
			}
		return bookmarkArrayList;
	}
	/**
	 * Matches mTopicId against the id column, so for this call the first constructor argument must
	 * hold the bookmark row id.
	 */
	public void deleteBookmark() throws Exception {
		String whereClas = " where id='"+mTopicId+"' AND user_id ='" + ApplicationUtil.userId + "'";
		ApplicationUtil.getInstance().deleteRowInTable("book_mark", whereClas, context);		
	}
	
	/**
	 * Removes only the whole-topic row (block_unique_id 0); block bookmarks in the same topic
	 * remain.
	 */
	public void deleteBookmarkTopic() throws Exception {
		String whereClas = " where topic_id='"+mTopicId+"' AND user_id ='" + ApplicationUtil.userId + "' AND block_unique_id = 0";
		ApplicationUtil.getInstance().deleteRowInTable("book_mark", whereClas, context);		
	}

	/**
	 * Removes every bookmark the current user has, in all courses.
	 */
	public void deleteAllBookmark() throws Exception {
		String whereClas = " where  user_id ='" + ApplicationUtil.userId + "'";
		ApplicationUtil.getInstance().deleteRowInTable("book_mark", whereClas, context);		
	}
	 
	/**
	 * The existence check and the insert are both done in ApplicationUtil.addBookMarkIfNotExist,
	 * and its flag is returned unchanged.
	 */
	public boolean addBookmark() throws Exception{
		
		return ApplicationUtil.getInstance().addBookMarkIfNotExist("book_mark", mCourseId, mTopicId, context);
				
	}

	
	/**
	 * True when a whole-topic row for this course, topic and user exists; size() is called
	 * directly on the query result, so the helper must return a list here.
	 */
	public boolean checkBookmark() throws Exception{
		boolean isExists = false;
		String query = "SELECT * FROM book_mark WHERE course_id='"+mCourseId + 
				"' AND user_id = '" + ApplicationUtil.userId + "' AND topic_id='"+mTopicId+"' AND block_unique_id = 0";
		ArrayList<ArrayList<String>> chk= ApplicationUtil.getInstance().selectListFromQuery(query,context);
		if (chk.size() != 0){
			isExists = true;
		}
		return isExists;
	}
	
	/**
	 * Sets is_read to 1 on the row with this id, limited to mTopicId and the current user, so a
	 * topic that does not match updates nothing.
	 */
	public void markBookmarkRead(String bookmarkId) throws Exception{ 
		ContentValues newRow = new ContentValues();
		newRow.put("is_read", "1"); 
		ApplicationUtil.getInstance().updateDataInDB("book_mark",
				newRow, context, "topic_id='"+mTopicId+"'" + " " +" AND id='"+bookmarkId+"' AND user_id ='" + ApplicationUtil.userId + "'", null);
		
	}
	
	/**
	 * Builds the same DTO shape as getBookmarkList, but column 4 holds blok.block_name instead of
	 * the summary, and blocks are joined on course as well as topic.
	 */
	public ArrayList<BookMarkListDto> getUnreadBookmarkList(int course_id) throws Exception{
		
		ArrayList<BookMarkListDto> unreadBookmarkArrayList = new ArrayList<BookMarkListDto>();
		ArrayList<ArrayList<String>> bookmarkRows = new ArrayList<ArrayList<String>>();
		 if(course_id==-1)
		    {
		    	String query = "SELECT  topic.topic_server_id, topic.topic_name, topic.course_server_id, course.full_name,blok.block_name,bk.id,bk.block_unique_id,bk.list_status, bk.is_read " +
			    		"FROM topic topic, book_mark bk join course course on course.course_server_id=bk.course_id JOIN course_user cu ON(cu.course_server_id = course.course_server_id AND cu.visible_status > 0 AND cu.user_id ='" + ApplicationUtil.userId + "') " +
			    		" LEFT JOIN blocks blok ON ((bk.block_unique_id = blok.block_unique_id Or bk.block_unique_id ==0) and (bk.topic_id= blok.topic_server_id) and (bk.course_id=blok.course_server_id)) " +
			    		"where topic.topic_server_id=bk.topic_id AND topic.visible !=0  AND bk.user_id ='" + ApplicationUtil.userId + "' " +
			    				" group by bk.topic_id,bk.block_unique_id order by bk.timecreated desc";
		    	bookmarkRows = ApplicationUtil.getInstance().selectListFromQuery(query,context);
		    }
		    else
		    {
		    	String query = "SELECT  topic.topic_server_id, topic.topic_name, topic.course_server_id, course.full_name,blok.block_name,bk.id,bk.block_unique_id ,bk.list_status , bk.is_read " +
			    		"FROM topic topic, book_mark bk join course course on course.course_server_id=bk.course_id JOIN course_user cu ON(cu.course_server_id = course.course_server_id AND cu.visible_status > 0 AND cu.user_id ='" + ApplicationUtil.userId + "') " +
			    		" LEFT JOIN blocks blok ON ((bk.block_unique_id = blok.block_unique_id Or bk.block_unique_id ==0) and (bk.topic_id= blok.topic_server_id) and (bk.course_id=blok.course_server_id)) " +
			    		"where topic.topic_server_id=bk.topic_id AND topic.visible !=0  AND course.course_server_id ='" + course_id + "'" + " AND bk.user_id ='" + ApplicationUtil.userId + "' " +
			    				" group by bk.topic_id,bk.block_unique_id order by bk.timecreated desc";
		    	bookmarkRows = ApplicationUtil.getInstance().selectListFromQuery(query,context);
		    }
		 
		 
		 if(bookmarkRows!=null && !bookmarkRows.isEmpty())
			{
				for(int i=0;i<bookmarkRows.size();i++)
				{
					ArrayList<String> row = bookmarkRows.get(i);
					BookMarkListDto bookmarkDto = new BookMarkListDto();
					bookmarkDto.setTopic_server_id(row.get(0));
					bookmarkDto.setTopic_name(row.get(1));
					bookmarkDto.setCourse_server_id(row.get(2));
					bookmarkDto.setFull_name(row.get(3));
					bookmarkDto.setBlockSummery(row.get(4));
					bookmarkDto.setBookmarkId(row.get(5));
					bookmarkDto.setBlock_unique_id(row.get(6));
					bookmarkDto.setListStatus(row.get(7));
					bookmarkDto.setBkcolor("white");
					unreadBookmarkArrayList.add(bookmarkDto);
				}
			}

		return unreadBookmarkArrayList;
	}
	
	/**
	 * Counts bookmarks with list_status 0 and is_read 0 in visible topics and visible courses,
	 * using the context argument rather than the field for both the query and the preferences.
	 */
	public int getUnreadBookmarkCount(Context context) throws Exception{
		int count = 0;
		String query = "SELECT distinct count(bk.topic_id)" +
				" FROM topic topic, book_mark bk  join course course on course.course_server_id=bk.course_id JOIN course_user cu ON(cu.course_server_id = course.course_server_id AND cu.visible_status > 0 AND cu.user_id ='" + ApplicationUtil.userId + "') " +
				" where topic.topic_server_id=bk.topic_id AND bk.list_status = '0'  AND topic.visible !=0 AND bk.user_id ='" + ApplicationUtil.userId + "' AND bk.is_read = '0' order by bk.id desc";
		
		ArrayList<ArrayList<String>> bookmarkList = ApplicationUtil.getInstance().selectListFromQuery(query,context);
		if(bookmarkList!=null && bookmarkList.size()>0)
		{
			// count() yields one row with one column, so cell (0,0) is the number; parseInt throws
			// if that cell is not numeric.
			count = Integer.parseInt(bookmarkList.get(0).get(0));
		}
		else
		{
			count = 0;
		}
		// Cache the unread count for the dashboard
		SharedPreferences.Editor result = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE)
				.edit();
		result.putInt("dashboard_bookmark_count", count);
		// commit writes synchronously, so the cached dashboard count is stored before the value is
		// returned.
		result.commit();		
		return count;
	}
	
	/**
	 * The helper inserts without looking for an existing row; checkBookmarkBlock does that lookup.
	 */
	public boolean addBookmarkBlock() throws Exception{
		
		return addBookMarkBlockIfNotExist(mCourseId,mTopicId,"book_mark",blockId,context);		
	}
	
	/**
	 * Matches topic, user and block only; the course id is not part of the condition.
	 */
	public void deleteBookmarkBlock() throws Exception {
		String whereClas = " where topic_id='"+mTopicId+"' AND user_id ='" + ApplicationUtil.userId + "' AND block_unique_id ='"+blockId+"'";
		ApplicationUtil.getInstance().deleteRowInTable("book_mark", whereClas, context);		
	}
	
	/**
	 * Same lookup as checkBookmark, but for the block in blockId instead of block_unique_id 0.
	 */
	public boolean checkBookmarkBlock() throws Exception{
		boolean isExists = false;
		String query = "SELECT * FROM book_mark WHERE course_id='"+mCourseId + 
				"' AND user_id = '" + ApplicationUtil.userId + "' AND topic_id='"+mTopicId+"' AND " +
						" block_unique_id = '"+blockId+"'";
		ArrayList<ArrayList<String>> chk= ApplicationUtil.getInstance().selectListFromQuery(query,context);
		if (chk.size() != 0){
			isExists = true;
		}
		return isExists;
	}
	
	/**
	 * Changes list_status from 0 to 1 for one bookmark id; the list_status='0' condition leaves
	 * rows already at 1 untouched, and the match uses the id alone.
	 */
	public void updateBookmarkListStatus(String bookmarkId) throws Exception{ 
		ContentValues newRow = new ContentValues();
		newRow.put("list_status", "1"); 
		ApplicationUtil.getInstance().updateDataInDB("book_mark",
				newRow, context, "list_status='0'" +" AND id='"+bookmarkId+"'", null);
		
	}
	

	// Inserts the block bookmark row; returns false if the insert fails.
	private boolean addBookMarkBlockIfNotExist(String courseId, String topicId, String bookmarkTable, String blockUnquieId, Context context){
		// A new row starts unread (is_read 0) and unlisted (list_status 0), stamped with the
		// current Unix time.
		DBAdapter dbAdapter =  DBAdapter.getDBAdapterInstance(context);
		boolean result = false;
		try
		{
			ContentValues cVal = new ContentValues();
			cVal.put("course_id", courseId);
			cVal.put("topic_id", topicId);
			cVal.put("user_id", ApplicationUtil.userId);
			cVal.put("is_read", "0");
			cVal.put("block_unique_id ", blockUnquieId);
			cVal.put("list_status ", "0");
			cVal.put("timecreated ", ApplicationUtil.getCurrentUnixTime());		
			
			dbAdapter.insertRecordsInDB(bookmarkTable, null,
					cVal);
		
			// Reached only if insertRecordsInDB throws nothing; any exception is logged and gives
			// false rather than propagating.
			result = true;
			
		} 
		
		catch (SQLException sqle)
		{
			sqle.printStackTrace();
			ApplicationUtil.loggerInfo(sqle);
			
		}
		catch (Exception e)
		{
			ApplicationUtil.loggerInfo(e);
		}
		
		return result;
	}
	
	/**
	 * Lists visible awards with badgestatus 3; the left join keeps awards that have no matching
	 * course, with a null course name.
	 */
	public ArrayList<AwardListDTO> getAwardList()  throws Exception {
		
		ArrayList<AwardListDTO> awardList = new ArrayList<AwardListDTO>();
		ArrayList<ArrayList<String>> badgeList= new ArrayList<ArrayList<String>>();

		String query = "SELECT award.uninque_id, " +
				"award.name, " +
				"award.description," +
				"award.issuername, " +
				"award.criteria , award.courseid, course.full_name , award.badgeLogoName, award.badgeImageUrl " +
				"FROM award_and_achievement award  " +
				"left join course course on course.course_server_id=award.courseid " +
		    	"where award.visible = '1' and award.badgestatus='3' ";
				
		badgeList= ApplicationUtil.getInstance().selectListFromQuery(query,context);
		    
		
	if(badgeList != null && !badgeList.isEmpty())
	{
		for(int i=0;i<badgeList.size();i++)
		{
			ArrayList<String> row = badgeList.get(i);
			AwardListDTO award = new AwardListDTO();
			// parseInt on the id and courseid columns throws NumberFormatException if either is
			// null or not numeric, and that goes to the caller.
			award.setId(Integer.parseInt(row.get(0)));
			award.setName(row.get(1));
			award.setDescription(row.get(2));
			award.setIssuername(row.get(3));
			award.setCriteria(row.get(4));
			award.setCourseid(Integer.parseInt(row.get(5)));
			award.setCourseName(row.get(6));
			award.setFilename(row.get(7));
			award.setFilepath(row.get(8));
			awardList.add(award);
		}
	}
	 return awardList;	
	
	}
	
	/**
	 * Returns a new empty DTO rather than null when no visible award has this id, uses only the
	 * first row if several match, and does not check badgestatus as getAwardList does.
	 */
	public AwardListDTO getAward(int id)  throws Exception {
		
		AwardListDTO award = new AwardListDTO();
		String query = "SELECT award.uninque_id, " +
				"award.name, " +
				"award.description," +
				"award.issuername, " +
				"award.criteria , award.courseid, course.full_name , award.badgeLogoName, award.badgeImageUrl " +
				"FROM award_and_achievement award  " +
				"left join course course on course.course_server_id=award.courseid " +
		    	"where award.visible = '1' and award.uninque_id='"+id+"' ";
				
		ArrayList<ArrayList<String>> badgeList = ApplicationUtil.getInstance().selectListFromQuery(query,context);
		    
		
	if(badgeList != null && !badgeList.isEmpty())
	{
			ArrayList<String> row = badgeList.get(0);
			
			award.setId(Integer.parseInt(row.get(0)));
			award.setName(row.get(1));
			award.setDescription(row.get(2));
			award.setIssuername(row.get(3));
			award.setCriteria(row.get(4));
			award.setCourseid(Integer.parseInt(row.get(5)));
			award.setCourseName(row.get(6));
			award.setFilename(row.get(7));
			award.setFilepath(row.get(8));
			
	}
	return award;	
	
	}

}
