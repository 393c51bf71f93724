/*
 * Reads and writes a course topic's local SQLite data: its encrypted summary, the current user's
 * read time, read count and completion, the file and page attachments shown for the topic or one
 * of its blocks, stored image paths, and new or renamed topics. Most methods build a SQL string
 * around mTopicId, pass every value through quote, and hand the string to ApplicationUtil or
 * DBAdapter, which return rows as lists of string columns. The instance holds a topic id, a
 * Context and a logger set by the constructors, and each method relies on whichever of these it
 * reads having been set. Per-user rows are matched through the static ApplicationUtil.userId.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Log;

import com.talbevel.app.bean.TopicListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.encryptionserver.topicContentEnryption;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class TopicEntity {

	/**
	 * Topic id that the methods compare with topic_server_id, topic_id or cmid, depending on the
	 * method. When it is unset, quote turns it into the SQL literal 'null', so lookups then match
	 * only rows whose id is that text.
	 */
	private String mTopicId;
	/**
	 * Logger used by loadTopicAttachmentsForBlock and by the no-argument and list overloads of
	 * loadTopicAttachments. The Context-only constructor leaves it null.
	 */
	private TalbevelPrintLog printLog;
	/**
	 * Context for the methods that take none as a parameter. Only the two constructors that
	 * receive a Context set it.
	 */
	private Context context;

	/**
	 * Leaves context unset, so this form only suits methods that take their own Context, such as
	 * getTopicSummary or checkBlockExists.
	 */
	public TopicEntity(String topicId) {
		mTopicId = topicId;
		printLog = new TalbevelPrintLog().getPrintLogInstance();
	}

	public TopicEntity() {
		printLog = new TalbevelPrintLog().getPrintLogInstance();
	}

	/**
	 * Leaves printLog unset, so the attachment loaders that log through it need one of the other
	 * constructors.
	 */
	public TopicEntity(Context contxt) {
		context = contxt;
	}

	public TopicEntity(String topicId, Context contxt) {
		mTopicId = topicId;
		context = contxt;
		printLog = new TalbevelPrintLog().getPrintLogInstance();
	}

	/**
	 * Reads topic_summury from the first row matching mTopicId and deciphers it with
	 * topicContentEnryption. Returns an empty string when no row matches or the stored value is
	 * null.
	 */
	public String getTopicSummary(Context mContext) throws Exception {
		String topicSummary = "";
		String table = "topic";
		String[] coloumns = { "topic_summury" };
		String where = "topic_server_id=" + quote(mTopicId);

		ArrayList<ArrayList<String>> getDataForTopicContent = ApplicationUtil
				.getInstance().uploadListFromDB(table, coloumns, where,
						mContext);

		if (getDataForTopicContent != null && !getDataForTopicContent.isEmpty()) {
			String topicContent = getDataForTopicContent.get(0).get(0);
			System.out.println("encrypted topic content value is---> "
					+ topicContent);
			if (topicContent != null) {
				topicSummary = topicContentEnryption.decipher(topicContent);
			}
			System.out
					.println("topic content change inside get summary method---->"
							+ topicSummary);
		}
		return topicSummary;

	}

	/*
	 * Adds the spent time to the topic's read time and increments its read count.
	 */
	public void updateTopicReadStatus(long spentTime) throws Exception {
		String table = "topic_user";
		// Rows are read with the spent time at index 0 and the read count at index 1.
		String[] cols = { "spenttime_topic_read, read_count" };
		String where = "topic_server_id=" + quote(mTopicId) + " AND user_id ="
				+ quote(ApplicationUtil.userId);

		ArrayList<ArrayList<String>> data = ApplicationUtil.getInstance()
				.uploadListFromDB(table, cols, where, context);
		long topicSpentTime = 0l;
		int readCount = 0;
		ArrayList<String> datalist;
		String spentTime1, readCount1;
		if (data != null && !data.isEmpty()) {

			// When several rows match, each one overwrites both totals, so the last row's values
			// are carried forward. With no row, both start at 0.
			for (int i = 0; i < data.size(); i++) {
				datalist = data.get(i);
				spentTime1 = datalist.get(0);
				readCount1 = datalist.get(1);
				// Empty and literal "null" values are skipped because Long.parseLong and
				// Integer.parseInt would throw on them, so the column counts as 0.
				if (spentTime1 != null && !spentTime1.equals("")
						&& !spentTime1.equals("null")) {
					topicSpentTime = Long.parseLong(spentTime1);

				}
				if (readCount1 != null && !readCount1.equals("")
						&& !readCount1.equals("null")) {
					readCount = Integer.parseInt(readCount1);

				}
			}
		}
		System.out.println("topic content topicReadTime is--.> "
				+ topicSpentTime);
		// Example: a stored 120 plus spentTime 30 gives 150, and a read_count of 2 becomes 3. A
		// user with no stored values gets spentTime and 1.
		topicSpentTime = topicSpentTime + spentTime;
		readCount = readCount + 1;
		ContentValues values = new ContentValues();
		// pre_use_time records the moment of this read, and is_read is set to 1 on every call,
		// however small spentTime is.
		values.put("pre_use_time", ApplicationUtil.getCurrentUnixTime());
		values.put("is_read", 1);
		values.put("spenttime_topic_read", topicSpentTime);
		values.put("is_sync", "N");
		values.put("read_count", readCount);

		// Reuses the where clause of the read, so the update targets the same topic_user rows. No
		// row is created here, so a user without a topic_user row gets nothing written.
		int updatedCell = ApplicationUtil.getInstance().updateDataInDB(table,
				values, context, where, null);
		System.out.println("topic content topicReadTime is--.> " + updatedCell
				+ "--" + topicSpentTime + "--" + readCount);
	}

	/*
	 * Loads the file and page attachments of the given block.
	 */
	public ArrayList<ArrayList<String>> loadTopicAttachmentsForBlock(
			String currentBlockId) throws Exception {
		ArrayList<ArrayList<String>> attachmentList = new ArrayList<ArrayList<String>>();
		String getFileElemntQuery = "";

		// The branch taken when the package check fails also joins video_analytic and adds
		// last_played_time as the last column. Apart from that, the two queries select and filter
		// the same way.
		if (!ApplicationUtil.checkApplicationPackage(context)) {
			// video_count is a correlated subquery. It counts the topic's content rows that have a
			// file_name only when the outer row's block is 'block_1', and is 0 otherwise. Because
			// of the block filter below, it is nonzero only when currentBlockId is 'block_1'.
			getFileElemntQuery = "  SELECT distinct content.name , content.file_name, content.cmid ,content.topic_id, server_id,content.status,"
					+ "content.file_size,content.mod_name,  content.file_url_local, loc.module_name, "
					+ "loc.is_access, loc.lock_message,content.file_url, (select count(file_name) from "
					+ "content where topic_id= "+ quote(mTopicId)
					+ "  and blockmod.block_id='block_1' ) as video_count,blockmod.block_id,blk.block_server_id, va.last_played_time FROM "
					+ "content content "
					+ " left JOIN block_module blockmod ON (blockmod.activity_id = content.server_id "
					+ " and blockmod.activity_type = content.mod_name) "
					+ " left join lock_module loc on(content.server_id =loc.lock_server_id "
					+ " and loc.module_name = 'resource' ) "
					+ "left join blocks  blk ON (blk.block_unique_id=blockmod.block_id "
					+ "and blk.topic_server_id=content.topic_id) "
					+ "left join video_analytic va ON(content.server_id=va.video_id) "
					+ "where visible=1 and content.topic_id=" + quote(mTopicId)
					+ " and blockmod.block_id=" + quote(currentBlockId)
					+ " ORDER BY content.sequence";
		} else {
			// block_module is left joined, but the where clause filters on blockmod.block_id, so
			// content rows without a link to currentBlockId are dropped.
			getFileElemntQuery = "  SELECT distinct content.name , content.file_name, content.cmid ,content.topic_id, "
					+ "server_id,content.status,content.file_size,content.mod_name,  content.file_url_local, "
					+ "loc.module_name, loc.is_access, loc.lock_message,content.file_url, (select count(file_name) "
					+ "from content where topic_id= "+ quote(mTopicId)
					+ "  and blockmod.block_id='block_1' ) as video_count,blockmod.block_id,blk.block_server_id FROM content content "
					+ " left JOIN block_module blockmod ON (blockmod.activity_id = "
					+ "content.server_id  and blockmod.activity_type = content.mod_name) "
					+ " left join lock_module loc on(content.server_id =loc.lock_server_id  and loc.module_name = 'resource' ) "
					+ "left join blocks  blk ON (blk.block_unique_id=blockmod.block_id and blk.topic_server_id=content.topic_id) "
					+ "where  visible=1 and content.topic_id=" + quote(mTopicId)
					+ " and blockmod.block_id=" + quote(currentBlockId)
					+ " ORDER BY content.sequence";
		}

		ArrayList<ArrayList<String>> fileAttachmentList = ApplicationUtil
				.getInstance().selectListFromQuery(getFileElemntQuery, context);
		printLog.d("Query file ", "query for file list---> "
				+ getFileElemntQuery);
		printLog.d("element size value is", "file element size---> "
				+ fileAttachmentList.size());

		// start page query
		String getPageElement = "SELECT page_name, page_id, course_id, page.topic_id, description, content, modname,"
				+ " Visible_status, loc.module_name, loc.is_access, loc.lock_message from page_list page left JOIN block_module blockmod ON "
				+ "(blockmod.activity_id = page.page_id and page.topic_id=blockmod.topic_id)  "
				+ "left join lock_module loc on(page.page_id =loc.lock_server_id and loc.module_name = 'page'  ) "
				+ " where Visible_status=1 and page.topic_id = "
				+ quote(mTopicId)
				+ " and blockmod.block_id="+ quote(currentBlockId) +"  order by sequence";
		// Pages are limited to the same block through block_module joined on page_id and topic_id.
		// Only pages with Visible_status 1 are kept, ordered by sequence.
		ArrayList<ArrayList<String>> pageList = ApplicationUtil.getInstance()
				.selectListFromQuery(getPageElement, context);
		printLog.d("query for attachment list....", "query for page list---> "
				+ getPageElement);
		printLog.d("page element list === ", "page element size---> "
				+ pageList.size());

		// File rows are appended before page rows. The two queries return different column
		// layouts, so what a row's columns mean depends on which query produced it.
		if (fileAttachmentList != null && !fileAttachmentList.isEmpty()) {
			for (int i = 0; i < fileAttachmentList.size(); i++) {
				attachmentList.add(fileAttachmentList.get(i));

			}
		} else {
			System.out.println("attachment activity list is empty");
		}
		if (pageList != null) {
			for (int i = 0; i < pageList.size(); i++) {
				attachmentList.add(pageList.get(i));
			}
		}

		return attachmentList;

	}
	
	
	
	
	
	/**
	 * Loads the visible, status-1 file rows whose cmid equals resourceid together with every page
	 * row of mTopicId, file rows first. Both queries inner join lock_module, so files or pages
	 * without a matching lock row are left out. The page query applies no visibility filter.
	 */
	public ArrayList<ArrayList<String>> loadTopicAttachments(String resourceid)
			throws Exception {
		ArrayList<ArrayList<String>> attachmentList = new ArrayList<ArrayList<String>>();
		String getFileElemntQuery = "SELECT distinct content.name , content.file_name, content.cmid, topic_id ,"
				+ " server_id,content.file_size,content.mod_name, content.file_url_local,loc.module_name, "
				+ "loc.is_access, loc.lock_message FROM "
				+ "content content  join lock_module loc on(content.server_id =loc.lock_server_id  and loc.module_name = 'resource' "
				+ ") " + " where status=1 and visible=1 and cmid="
				+ quote(resourceid)
				+ " ORDER BY sequence";

		ArrayList<ArrayList<String>> fileAttachmentList = ApplicationUtil
				.getInstance().selectListFromQuery(getFileElemntQuery, context);

		// start page query
		String getPageElement = "SELECT page_name, page_id, course_id, topic_id, description, content, modname, Visible_status ,"
				+ "loc.module_name, loc.is_access, loc.lock_message from page_list p "
				+ "join lock_module loc on(p.page_id =loc.lock_server_id and loc.module_name = 'page'  "
				+ ") " + " where topic_id = "
				+ quote(mTopicId)
				+ "  order by sequence";
		ArrayList<ArrayList<String>> pageList = ApplicationUtil.getInstance()
				.selectListFromQuery(getPageElement, context);
		System.out.println("query for page list---> " + getPageElement);
		System.out.println("page element size---> " + pageList.size());

		if (fileAttachmentList != null && !fileAttachmentList.isEmpty()) {
			for (int i = 0; i < fileAttachmentList.size(); i++) {
				attachmentList.add(fileAttachmentList.get(i));
			}
		} else {
			System.out.println("attachment activity list is empty");
		}
		if (pageList != null) {
			for (int i = 0; i < pageList.size(); i++) {
				attachmentList.add(pageList.get(i));
			}
		}
		return attachmentList;

	}
	
	

	/*
	 * Increments the read count of the attachment for the current user.
	 */
	public void updateTopicReadAttachmentCount(String resourceid)
			throws Exception {

		String query2 = "";
		String serverid = "";

		String table = "content";
		String[] col = { "server_id" };
		String where = "cmid =" + quote(resourceid);
		ArrayList<ArrayList<String>> getData = ApplicationUtil.getInstance()
				.uploadListFromDB(table, col, where, context);
		// Requires a content row with this cmid: an empty result makes get(0) throw
		// IndexOutOfBoundsException, and a null one throws NullPointerException.
		serverid = getData.get(0).get(0);
		String table1 = "content_user";
		// The increment runs inside SQL, so read_count need not be read first. If the user has no
		// content_user row for this server_id, nothing changes.
		String value = "read_count=read_count+1 , is_sync='N'";
		String where1 = "server_id=" + quote(serverid) + " AND user_id ="
				+ quote(ApplicationUtil.userId);
		query2 = "update " + table1 + " set " + value + " where " + where1;
		System.out.println("query is---> " + query2);
		ApplicationUtil.getInstance().updateQuery(query2, null);
	}

	/**
	 * Returns the local paths of the images stored for the topic.
	 */
	public ArrayList<String> getCourseTopicImagePath(String currentTopic,
			Context mContext) {
		System.out.println("encryption topicId is--->" + currentTopic);
		ArrayList<String> topicImagesIdList = new ArrayList<String>();
		String table = "sync_image";
		String[] coloumns = { "local_url" };
		String where = "topic_id=" + quote(currentTopic) + " and quiz_serverid='0'";

		ArrayList<ArrayList<String>> courseDataList = ApplicationUtil
				.getInstance().uploadListFromDB(table, coloumns, where,
						mContext);
		System.out.println("courseDataList is-----> " + courseDataList.size());
		if (courseDataList != null && !courseDataList.isEmpty()) {
			System.out.println("encryption this topic has imaages");
			// Only the first column, local_url, of each row is kept, in the order the rows are
			// returned. No matching rows gives an empty list.
			for (int l = 0; l < courseDataList.size(); l++) {
				ArrayList<String> imageArray = courseDataList.get(l);
				String image_path = imageArray.get(0);
				System.out.println("encryption topic image path is----> "
						+ image_path);
				topicImagesIdList.add(image_path);
			}

		}
		return topicImagesIdList;

	}

	/**
	 * Raises topic_completion for the current user to topicCompelte only when it exceeds
	 * currentTopicCompletion, so this method never lowers completion. Example: a current value of
	 * "40" with 60 writes 60, while 30 writes nothing. A null or empty current value counts as 0,
	 * and a non-numeric one throws NumberFormatException.
	 */
	public void updateTopicCompletionDB(int topicCompelte, String topicServerId,
			String currentTopicCompletion) throws Exception {
		System.out.println("analytic update topic completion " + topicCompelte
				+ ", " + topicServerId + " current topic completion is---> "
				+ currentTopicCompletion);
		int currentTopiccomletion = 0;

		if (currentTopicCompletion != null && !currentTopicCompletion.equals("")) {
			currentTopiccomletion = Integer.parseInt(currentTopicCompletion);
		}

		if (currentTopiccomletion < topicCompelte) {
			String query2 = "update topic_user set topic_completion ="
					+ topicCompelte + " where topic_server_id="
					+ quote(topicServerId) + " and user_id =" + quote(ApplicationUtil.userId);

			// The statement runs with the context field, so this entity must have been built with
			// a Context.
			ApplicationUtil.getInstance().selectListFromQuery(query2, context);

			System.out.println("analytic update completion if greater----> query"
					+ query2);
		}

	}

	/*
	 * get the image list
	 */
	public ArrayList<String> getPageImagePath(String currentTopicId,
			Context mContext) {
		System.out.println("page encryption page is--->" + currentTopicId);
		ArrayList<String> topicImagesIdList = new ArrayList<String>();
		String table = "sync_image";
		String[] coloumns = { "local_url" };
		// The id is matched against page_id, so a page id must be passed here.
		String where = "page_id=" + quote(currentTopicId);

		ArrayList<ArrayList<String>> courseDataList = ApplicationUtil
				.getInstance().uploadListFromDB(table, coloumns, where,
						mContext);
		System.out.println("page course DataList is-----> "
				+ courseDataList.size());
		if (courseDataList != null && !courseDataList.isEmpty()) {
			System.out.println("page encryption this pages has imaages");
			for (int l = 0; l < courseDataList.size(); l++) {
				ArrayList<String> imageArray = courseDataList.get(l);
				String image_path = imageArray.get(0);
				System.out
						.println("page encryption event image path is----> "
								+ image_path);
				topicImagesIdList.add(image_path);
			}

		}
		return topicImagesIdList;

	}

	// confirm this block exists
	public boolean checkBlockExists(Context context, String blockUniqueId) {
		String table = "blocks";
		String[] coloumns = { "block_unique_id" };
		// The block must belong to mTopicId. The same block_unique_id under another topic returns
		// false.
		String where = "block_unique_id = " + quote(blockUniqueId) + " and topic_server_id="+quote(mTopicId);

		String resultId = ApplicationUtil.getInstance().getColumnFormTable(
				context, table, coloumns, where);
		if (resultId != null && !resultId.isEmpty()) {
			return true;
		}
		return false;
	}

	/*
	 * get topic name from topic id
	 */
	public String getTopicName(String topicId) {
		String topicName = "";
		// Uses the topicId argument, not mTopicId. Returns the first row's topic_name, or an empty
		// string when no topic matches.
		String getDetails = "SELECT  topic_name  from topic where topic_server_id =" + quote(topicId);
		System.out.println("the quiz query is for quiz module----> "+getDetails);
		ArrayList<ArrayList<String>> teacherData = ApplicationUtil
				.getInstance().selectListFromQuery(getDetails, context);
		if (teacherData != null && teacherData.size() > 0) {
			ArrayList<String> dataList = teacherData.get(0);
			topicName = dataList.get(0);

		}
		return topicName;
	}

	/*
	 * get teacher name
	 */

	public ArrayList<ArrayList<String>> getTopicTeacherName(String query) {
		// Runs the caller's query exactly as given. The check below reads index 1 of the first
		// row, so the query must return at least two columns or get(1) throws.
		ArrayList<ArrayList<String>> topicTeacherDetails = ApplicationUtil
				.getInstance().selectListFromQuery(query, context);

		if (topicTeacherDetails != null
				&& !topicTeacherDetails.isEmpty()) {
			ArrayList<String> topicTeacherNameList = topicTeacherDetails
					.get(0);
			// When that second column holds one value without a comma and the value contains
			// ApplicationUtil.userId, the whole result is cleared. A value with a comma always
			// keeps the list.
			if (topicTeacherNameList !=null && topicTeacherNameList.get(1) !=null && !topicTeacherNameList.get(1).contains(",") 
					&& topicTeacherNameList.get(1).contains(ApplicationUtil.userId)) {
				topicTeacherDetails.clear();
				
			}
			
		}
		return topicTeacherDetails;

	}

	/*
	 * get the course id
	 */
	public String getCourseID() {

		String table = "topic";
		String[] col = { "course_server_id" };

		String where = "topic_server_id=" + quote(mTopicId) + " ";

		// Returns course_server_id for mTopicId as DBAdapter reports it, looked up through the
		// context field.
		String data = DBAdapter.getDBAdapterInstance(context)
				.getColumnValue(table, col, where);
		Log.d("topic content", " topicSummaryentiy>  " + data + "---" + mTopicId);
		return data;
	}

	public String getTopicContentPageList(String contentTable) {

		String table = contentTable;
		String[] col = { "topic_id" };
		// Compares mTopicId with cmid in the table the caller names and returns that row's
		// topic_id. The table name is inserted without quoting, so it must be a real table name.
		String where = "cmid=" + quote(mTopicId) + " ";
		return DBAdapter.getDBAdapterInstance(context).getColumnValue(table,
				col, where);

	}

	public ArrayList<ArrayList<String>> getAttachedFileDetail() {
		// Selects the same file columns as loadTopicAttachments() without status, limited to
		// status-1 visible rows, with no page rows appended. server_id stays at index 4.
		String getSubTopic = "SELECT distinct content.name , content.file_name, content.cmid, topic_id ,"
				+ " server_id,content.file_size,content.mod_name, content.file_url_local, "
				+ "loc.module_name, loc.is_access, loc.lock_message,content.file_url  FROM content content  "
				+ "left join lock_module loc on(content.server_id =loc.lock_server_id  and loc.module_name = 'resource' ) "
				+ "where status=1 and visible=1 and "
				+ "topic_id="
				+ quote(mTopicId)
				+ " ORDER BY sequence";
		return ApplicationUtil.getInstance().selectListFromQuery(getSubTopic,
				context);

	}

	public void deleteTopic(String topic_server_id, Context mContext) {
		String deleteQuery = "";
		DBAdapter.getDBAdapterInstance(mContext).executeSQL(deleteQuery);
	}

	public String addTopicToDB(TopicListDTO topicListDTO) throws Exception {
		long addStatus = 0;
		if (topicListDTO != null) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("course_server_id",
					topicListDTO.getCourseId());
			contentValues.put("topic_name",
					topicListDTO.getName());
			// New topics start visible, with zero start, end and modified times, and
			// edit_or_delete 'N'. updateTopicToDB replaces that value with 'E'.
			contentValues.put("visible", "1");
			contentValues.put("starttime", 0);
			contentValues.put("endtime", 0);
			contentValues.put("modified_time", 0);
			contentValues.put("is_sync", 0);
			contentValues.put("edit_or_delete", "N");
			// If ciphering fails, the error is logged and the topic is inserted without
			// topic_summury.
			try {
				String encriptedSum = topicContentEnryption
						.cipher(topicListDTO.getTopic_summury());

				contentValues.put("topic_summury",
						encriptedSum);
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
			// The sequence continues after the highest one in the same course: a maximum of 4
			// gives 5, and a null result gives 1. A non-numeric result makes Integer.parseInt
			// throw.
			String lastSequence = DBAdapter.getDBAdapterInstance(context)
					.getColumnValue("topic",
							new String[] { "MAX(sequence)" },
							"course_server_id="+ quote(topicListDTO.getCourseId()) + " ");

			if (lastSequence != null)
				contentValues.put("sequence",
						Integer.parseInt(lastSequence) + 1);
			else
				contentValues.put("sequence", 1);
			// The value saveCourseInDB returns is used below as the new row's topic_id. Only a
			// positive value goes on to the follow-up writes.
			addStatus = ApplicationUtil.getInstance().saveCourseInDB(
					"topic", null, contentValues, context);
			// the local topic server ID is the local row id offset by MAKE_LOCAL_SERVER_ID_DIFFRENCE
			if (addStatus > 0) {
				ContentValues updateValues = new ContentValues();
				updateValues.put("topic_server_id", ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE+ addStatus);
				// Writes the derived id back onto the inserted row, found by topic_id. It then
				// creates the current user's topic_user row with the same id and completion 0, so
				// later per-user updates such as updateTopicReadStatus find a row.
				ApplicationUtil.getInstance().updateDataInDB("topic",
						updateValues, context, "topic_id="+ addStatus, null);

				// this is for copy in topic user table
				ContentValues topicUserContentValues = new ContentValues();
				topicUserContentValues.put("user_id", ApplicationUtil.userId);
				topicUserContentValues.put("topic_server_id", ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE+ addStatus);
				topicUserContentValues.put("is_sync", "N");
				topicUserContentValues.put("'topic_completion'", 0 + "");

				ApplicationUtil.getInstance().saveCourseInDB("topic_user", null,
						topicUserContentValues, context);
			}
		}
		// The return value repeats the id expression used for topic_server_id. addStatus stays 0
		// when topicListDTO is null or the insert is not positive, so the result is then built
		// from the constant and 0.
		return String.valueOf(addStatus + ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE);
	}

	/**
	 * Renames the topic whose topic_server_id equals the DTO's topic id and sets edit_or_delete to
	 * 'E'. Returns true whatever the update count.
	 */
	public boolean updateTopicToDB(TopicListDTO topicListDTO, Context mContext)
			throws Exception {

		ContentValues values = new ContentValues();
		values.put("topic_name", topicListDTO.getName());
		values.put("edit_or_delete", "E");

		ApplicationUtil.getInstance().updateDataInDB(
				"topic", values, mContext,
				" topic_server_id=" + quote(topicListDTO.getTopicId()), null);
		return true;

	}

	/**
	 * Sets status on the resource row in content and on its row in sync_table. Both are matched by
	 * the server_id at index 4 of addfileList, which is where server_id sits in the file rows of
	 * the attachment loaders. Returns true only when both updates report a nonzero count.
	 */
	public boolean updateAttachmentToDB(ArrayList<String> addfileList,
			int status, Context context) throws Exception {

		ContentValues values = new ContentValues();
		values.put("status", status);
		int updatedCell = 1, updatedCell1 = 1;

		if (ApplicationUtil.checkApplicationPackage(context)) {
			updatedCell = ApplicationUtil.getInstance().updateDataInDB(
					"content", values, context,
					" mod_name = 'resource'"
							+ " AND server_id =" + quote(addfileList.get(4)),
					null);
			// downloaded_file_size is added after the content update, so only sync_table receives
			// it. Moving this line above the first update would write that column to content as
			// well.
			values.put("downloaded_file_size",0);
			updatedCell1 = ApplicationUtil.getInstance().updateDataInDB(
					"sync_table", values, context,
					" module_name = 'resource'"
							+ " AND server_id =" + quote(addfileList.get(4)),
					null);
		} else {
			updatedCell = ApplicationUtil.getInstance().updateDataInDB(
					"content", values, context,
					" mod_name = 'resource'"
							+ " AND server_id =" + quote(addfileList.get(4)),
					null);
			values.put("downloaded_file_size",0);
			updatedCell1 = ApplicationUtil.getInstance().updateDataInDB(
					"sync_table", values, context,
					" module_name = 'resource'"
							+ " AND server_id =" + quote(addfileList.get(4)),
					null);
		}

		return (updatedCell != 0 && updatedCell1 != 0);
	}

	/**
	 * Loads every visible file row and every visible page of mTopicId, file rows first, without
	 * filtering by block.
	 */
	public ArrayList<ArrayList<String>> loadTopicAttachments() throws Exception {
		ArrayList<ArrayList<String>> attachmentList = new ArrayList<ArrayList<String>>();
		String getFileElemntQuery = "";
		// The package branch selects the plain file columns. The other branch adds video_count,
		// block ids and last_played_time through left joins, so files without block or analytics
		// data are still returned.
		if (ApplicationUtil.checkApplicationPackage(context)) {
			getFileElemntQuery = "SELECT distinct content.name , content.file_name, content.cmid, topic_id , server_id,"
					+ "content.status,content.file_size,content.mod_name,"
					+ " content.file_url_local, loc.module_name, loc.is_access, loc.lock_message,"
					+ "content.file_url  FROM content content"
					+ "  left join lock_module loc on("
					+ "content.server_id =loc.lock_server_id  and loc.module_name = 'resource' ) where"
					+ " visible=1 and topic_id=" + quote(mTopicId)
					+ " ORDER BY sequence";
		} else {

			// Here video_count counts the topic's content rows whose file_ext is 'video' and have
			// a file_name, and it has the same value on every row.
			getFileElemntQuery = " SELECT distinct cont.name , cont.file_name, cont.cmid, cont.topic_id , cont.server_id,cont.status,"
					+ "cont.file_size,cont.mod_name, cont.file_url_local, loc.module_name, "
					+ " loc.is_access, loc.lock_message,cont.file_url,(select count(file_name) from content"
					+ " where topic_id="
					+ quote(mTopicId)
					+ " and file_ext='video') as video_count "
					+ "  ,blockmod.block_id, blk.block_server_id,va.last_played_time FROM content cont "
					+ " left join lock_module loc on(cont.server_id =loc.lock_server_id  "
					+ "and loc.module_name = 'resource' ) "
					+ "left JOIN block_module blockmod ON (blockmod.activity_id = cont.server_id "
					+ "\n  and blockmod.activity_type = cont.mod_name) "
					+ " left join blocks  blk ON (blk.block_unique_id=blockmod.block_id "
					+ "and blk.topic_server_id=cont.topic_id) "
					+ "left join video_analytic va ON(cont.server_id=va.video_id) "
					+ "where visible=1 and cont.topic_id=" + quote(mTopicId)
					+ " ORDER BY cont.sequence";
		}

		ArrayList<ArrayList<String>> fileAttachmentList = ApplicationUtil
				.getInstance().selectListFromQuery(getFileElemntQuery, context);
		printLog.d("Query file ", "query for file list---> "
				+ getFileElemntQuery);
		printLog.d("element size value is", "file element size---> "
				+ fileAttachmentList.size());

		printLog.d("finding number of video from topic ", "file count");

		// start page query
		String getPageElement = "SELECT page_name, page_id, course_id, topic_id, description, content, modname,"
				+ " Visible_status, loc.module_name, loc.is_access, loc.lock_message ,page.Visible_status from page_list page left join lock_module loc on(page.page_id =loc.lock_server_id and loc.module_name = 'page'  )  where Visible_status=1 and topic_id = "
				+ quote(mTopicId) + "  order by sequence";
		// The page query joins only lock_module, so, unlike the block loader, it returns pages
		// whatever their block.
		ArrayList<ArrayList<String>> pageList = ApplicationUtil.getInstance()
				.selectListFromQuery(getPageElement, context);
		printLog.d("query for attachment list....", "query for page list---> "
				+ getPageElement);
		printLog.d("page element list === ", "page element size---> "
				+ pageList.size());

		if (fileAttachmentList != null && !fileAttachmentList.isEmpty()) {
			for (int i = 0; i < fileAttachmentList.size(); i++) {
				attachmentList.add(fileAttachmentList.get(i));
			}
		} else {
			System.out.println("attachment activity list is empty");

		}
		if (pageList != null) {
			for (int i = 0; i < pageList.size(); i++) {
				attachmentList.add(pageList.get(i));
			}

		}

		return attachmentList;

	}

	/**
	 * Collects file and page rows for several topics by joining one equality per non-empty id with
	 * "or".
	 */
	public ArrayList<ArrayList<String>> loadTopicAttachments(
			ArrayList<String> topicIds) throws Exception {
		topicIds.size();
		ArrayList<ArrayList<String>> attachmentList = new ArrayList<ArrayList<String>>();
		String getFileElemntQuery = "";
		String whereclause = "";
		String pageWhereClause = "";
		// Example: ids "3" and "9" give content.topic_id = '3' or content.topic_id = '9', and the
		// page clause mirrors this with page.topic_id.
		if (topicIds != null && topicIds.size() > 0) {
			for (int i = 0; i < topicIds.size(); i++) {
				if (i > 0 && !whereclause.equalsIgnoreCase("")) {
					whereclause = whereclause + " or ";
				}
				if (i > 0 && !pageWhereClause.equalsIgnoreCase("")) {
					pageWhereClause = pageWhereClause + " or ";
				}

				String top = topicIds.get(i);
				if (top != null && !top.isEmpty()) {
					whereclause = whereclause + " content.topic_id = " + quote(top);
					pageWhereClause = pageWhereClause + " page.topic_id = "
							+ quote(top);

				}

			}
		}

		// An empty clause becomes 0, which SQLite treats as false, so no file rows are returned.
		// This default query keeps visible rows whose mod_name is resource or page.
		getFileElemntQuery = "  SELECT distinct content.name , content.file_name,"
				+ " content.cmid ,content.topic_id, server_id,content.file_size,content.mod_name,"
				+ "content.file_url_local,content.file_url,status from content where ("
				+ (whereclause.isEmpty() ? "0" : whereclause)
				+ ") and (mod_name='resource'or mod_name = 'page')and visible='1'";

		// When the package check passes, the default query is replaced by one over mTopicId alone
		// with block and lock columns. In that case the topicIds list only affects the page query.
		if (ApplicationUtil.checkApplicationPackage(context)) {
			getFileElemntQuery = "  SELECT distinct content.name , content.file_name, content.cmid ,content.topic_id, "
					+ "server_id,content.file_size,content.mod_name,  content.file_url_local, "
					+ "loc.module_name, loc.is_access, loc.lock_message,content.file_url, (select count(file_name) "
					+ "from content where topic_id= "+ quote(mTopicId) 
					+ "  and blockmod.block_id='block_1' ) as video_count,blockmod.block_id,blk.block_server_id FROM content content "
					+ " left JOIN block_module blockmod ON (blockmod.activity_id = "
					+ "content.server_id  and blockmod.activity_type = content.mod_name) "
					+ " left join lock_module loc on(content.server_id =loc.lock_server_id  and loc.module_name = 'resource' ) "
					+ "left join blocks  blk ON (blk.block_unique_id=blockmod.block_id and blk.topic_server_id=content.topic_id) "
					+ "where status=1  and visible=1 and content.topic_id=" + quote(mTopicId)
					+ " ORDER BY content.sequence";
		}

		ArrayList<ArrayList<String>> fileAttachmentList = ApplicationUtil
				.getInstance().selectListFromQuery(getFileElemntQuery, context);
		printLog.d("element size value is", "file element size---> "
				+ fileAttachmentList.size());
		// start page query
		String getPageElement = "SELECT page_name, page_id, course_id, page.topic_id, description, content, modname,"
				+ " Visible_status, loc.module_name, loc.is_access, loc.lock_message from page_list page "
				+ "left JOIN block_module blockmod ON "
				+ "(blockmod.activity_id = page.page_id and page.topic_id=blockmod.topic_id)  "
				+ "left join lock_module loc on(page.page_id =loc.lock_server_id and loc.module_name = 'page'  ) "
				+ " where Visible_status=1 and ("
				+ (pageWhereClause.isEmpty() ? "0" : pageWhereClause) + ")  order by sequence";
		// Pages use the same "or" clause with the same 0 fallback. block_module is joined here but
		// not used to filter.
		ArrayList<ArrayList<String>> pageList = ApplicationUtil.getInstance()
				.selectListFromQuery(getPageElement, context);
		printLog.d("query for attachment list....", "query for page list---> "
				+ getPageElement);
		printLog.d("page element list === ", "page element size---> "
				+ pageList.size());

		if (fileAttachmentList != null && !fileAttachmentList.isEmpty()) {
			for (int i = 0; i < fileAttachmentList.size(); i++) {
				attachmentList.add(fileAttachmentList.get(i));
			}
		} else {
			System.out.println("attachment activity list is empty");

		}
		if (pageList != null) {
			for (int i = 0; i < pageList.size(); i++) {
				attachmentList.add(pageList.get(i));
			}

		}
		return attachmentList;

	}

	/**
	 * Wraps the value in single quotes and doubles any quote inside it, so it's becomes 'it''s'. A
	 * null value becomes the literal 'null', because String.valueOf turns it into that text.
	 */
	private static String quote(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	
}
