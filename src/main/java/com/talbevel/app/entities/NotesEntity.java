/*
 * Reads and writes the local "notes" table for the signed-in user (ApplicationUtil.userId),
 * building SQL strings whose values are quoted by sqlLiteral and handing them to ApplicationUtil
 * database helpers. The listing methods read each result row as a list of column strings by
 * position, map it into a NotesListDTO, and interleave date-separator DTOs. The add methods insert
 * a row flagged "add" (or "done" for message type 3) and record a device log event. The edit and
 * delete methods mark a row "update" or "delete" when it has a server id. With an access token and
 * a connection, they then pass a NotesListDTO to an update or delete network service through
 * SyncManager and SyncEventManager. Most methods read the context and the course, topic and block
 * ids held in fields, so the constructor that fills the fields a method needs must be used; run()
 * calls a public no-argument method named by methodName through reflection and stores its return
 * value.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Build;
import android.util.Log;

import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.encryptionserver.CryptoException;
import com.talbevel.app.encryptionserver.CryptoUtils;
import com.talbevel.app.encryptionserver.SimpleCrypto;
import com.talbevel.app.interfaces.MessagesAdapaterEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.sendingservices.DeletePendingNotesService;
import com.talbevel.app.sync.sendingservices.UpdatePendingNotesService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.sync.syncmanager.UIBaseActivity;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * This Entity class will help for reading data from DB and writing from/to
 * server
 * 
 *
 */
public class NotesEntity extends UIBaseActivity implements Runnable {

	/**
	 * Context passed to every database, logging and connectivity call; only the constructors that
	 * take a Context set it, so the no-argument and course-only constructors leave it null.
	 */
	private Context context;
	/**
	 * Course, topic and block ids used as filters by the count queries, the course listing and the
	 * block listing; getNotesListingBlock can also fill them from its DTO while mblockId is still
	 * null.
	 */
	private String mTopicId, mCourseId, mblockId;
	/**
	 * Refreshed from ApplicationUtil.checkApplicationPackage by the add and listing methods; the
	 * add methods write is_teacher=1 when it is true and copy it into the returned DTO as the
	 * string "true" or "false".
	 */
	private boolean isTeacher;
	/**
	 * Holds "1" or "0", chosen in deleteAllNote to restrict the affected rows by their is_teacher
	 * column.
	 */
	private String isTeacherFlagValue;


	/**
	 * Used on the reflective service path: it sets serviceName to "noteslist" and calls
	 * initializeLogger(); no context or ids are set here.
	 */
	public NotesEntity(){
		this.serviceName = "noteslist";
		initializeLogger();
	}
	/**
	 * Constructor will initialize the field
	 */
	public NotesEntity(String topicId, String courseId, long instanceId,
			Context mContext) {
		// The instanceId argument is accepted but not stored.
		this.context=mContext;
		this.mCourseId = courseId;
		this.mTopicId = topicId;
	
	}
	//constructor for block modules
	public NotesEntity(String topicId, String courseId, String blockid, long instanceId,
			Context mContext) {
		// Same as the topic constructor, but also stores the block id that getNoteCountBlock,
		// getAllBlockNotesConversationCount and deleteNote's sync DTO read.
		this.context=mContext;
		this.mCourseId = courseId;
		this.mTopicId = topicId;
		this.mblockId = blockid;
	
	}
	
	/**
	 * Sets only mCourseId, the filter getCourseNotesListing uses; context is not assigned by this
	 * constructor.
	 */
	public NotesEntity(String courseId){
		this.mCourseId = courseId;
	}
	/**
	 * Sets only the context, leaving course, topic and block ids null until getNotesListingBlock
	 * copies them from a DTO.
	 */
	public NotesEntity(Context mContext) {
		this.context=mContext;
	}

	
	/**
	 * This method will load all records from DB,Specifically for the specific
	 * topic id
	 */
	public ArrayList<MessagesAdapaterEntity> getNotesListing(NotesListDTO notesDto,
			String notesFilter) throws Exception {
		// The teacher check is refreshed here, but which query runs depends only on
		// notesDto.isNotesRefrenceFlag() and notesFilter.
		isTeacher = ApplicationUtil.checkApplicationPackage(context);
	
		JSONArray mJsonArray = new JSONArray();
		// Reused holder for the date-separator entries; a fresh DTO is created for each separator
		// before it is added.
		NotesListDTO mNotesDto = new NotesListDTO();
		String query = "";
		// Four query variants share one column list: the reference flag adds n.is_teacher='1', and
		// a filter other than null or "0" adds modified_time < timeCreated to page back to older
		// notes. Each returns at most 20 rows, newest first, and the mapping below reads columns
		// by position (0 id … 19 message_type), so the select list and the indexes must change
		// together.
		if (notesDto.isNotesRefrenceFlag()) {

			if (notesFilter != null && !notesFilter.equals("0")) {

				// Paging example: with filter "1" and a DTO timeCreated of 5000, only notes whose
				// modified_time is below 5000 are returned, which lets the caller pass the oldest
				// timestamp it already shows to load the next 20.
				query = "SELECT * FROM (SELECT distinct  n.id  , n.description ,  n.course_id , n.topic_id  , n.flag , n.server_id , n.user_id  , n.modified_time , n.block_unique_id  , n.is_teacher,p.first_name,p.last_name,n.created_by_id,bl.block_name, st.method,st.name,st.total_file_size,reply_notes_server_id,pm.type, n.message_type"
						+ " FROM notes as n "
						+ " left join blocks bl on (n.block_unique_id=bl.block_unique_id) and ( n.topic_id=bl.topic_server_id)"
						+ " join participant as p left join sync_table as st on st.server_id=n.content_server_id  left join pined_message pm on (pm.message_server_id=n.server_id and mod_name='notes' )"
						+" where n.flag !='delete' and n.course_id="
						+ sqlLiteral(notesDto.getCourseid())
						+ " and n.topic_id="
						+ sqlLiteral(notesDto.getTopicId())
						+ " and n.is_teacher='1' AND n.user_id="
						+ sqlLiteral(ApplicationUtil.userId)
						+ " and n.created_by_id  = p.participant_server_id  and modified_time< "
						+ sqlLiteral(notesDto.getTimeCreated())
						+ " ORDER BY modified_time DESC limit 20 )";
						
						
						
			} else {

				query = "SELECT * FROM (SELECT distinct  n.id  , n.description ,  n.course_id , n.topic_id  , n.flag , n.server_id , n.user_id  , n.modified_time , n.block_unique_id  , n.is_teacher,p.first_name,p.last_name,n.created_by_id,bl.block_name, st.method,st.name,st.total_file_size,reply_notes_server_id,pm.type, n.message_type"
						+ " FROM notes as n "
						+ " left join blocks bl on (n.block_unique_id=bl.block_unique_id) and ( n.topic_id=bl.topic_server_id)"
						+ " join participant as p left join sync_table as st on st.server_id=n.content_server_id  left join pined_message pm on (pm.message_server_id=n.server_id and mod_name='notes' )"
						+" where n.flag !='delete' and n.course_id="
						+ sqlLiteral(notesDto.getCourseid())
						+ " and n.topic_id="
						+ sqlLiteral(notesDto.getTopicId())
						+ " and n.is_teacher='1' AND n.user_id="
						+ sqlLiteral(ApplicationUtil.userId)
						+ " and n.created_by_id  = p.participant_server_id "
						+ " ORDER BY modified_time DESC limit 20 )";

			}

		} else {
			if (notesFilter != null && !notesFilter.equals("0")) {

					query = "SELECT * FROM (SELECT distinct  n.id  , n.description ,  n.course_id , n.topic_id  , n.flag , n.server_id , n.user_id  , n.modified_time , n.block_unique_id  , n.is_teacher,p.first_name,p.last_name,n.created_by_id,bl.block_name, st.method,st.name,st.total_file_size,reply_notes_server_id,pm.type, n.message_type"
							+ " FROM notes as n "
							+ " left join blocks bl on (n.block_unique_id=bl.block_unique_id) and ( n.topic_id=bl.topic_server_id)"
							+ " join participant as p left join sync_table as st on st.server_id=n.content_server_id  left join pined_message pm on (pm.message_server_id=n.server_id and mod_name='notes' )"
							+" where n.flag !='delete' and n.course_id="
							+ sqlLiteral(notesDto.getCourseid())
							+ " and n.topic_id="
							+ sqlLiteral(notesDto.getTopicId())
							+ "   AND n.user_id="
							+ sqlLiteral(ApplicationUtil.userId)
							+ " and n.created_by_id  = p.participant_server_id  and modified_time< "
							+ sqlLiteral(notesDto.getTimeCreated())
							+ " ORDER BY modified_time DESC limit 20 )";

						
			} else {

				query = "SELECT * FROM (SELECT distinct  n.id  , n.description ,  n.course_id , n.topic_id  , n.flag , n.server_id , n.user_id  , n.modified_time , n.block_unique_id  , n.is_teacher,p.first_name,p.last_name,n.created_by_id,bl.block_name, st.method,st.name,st.total_file_size,reply_notes_server_id,pm.type, n.message_type"
						+ " FROM notes as n "
						+ " left join blocks bl on (n.block_unique_id=bl.block_unique_id) and ( n.topic_id=bl.topic_server_id)"
						+ " join participant as p left join sync_table as st on st.server_id=n.content_server_id  left join pined_message pm on (pm.message_server_id=n.server_id and mod_name='notes' )"
						+" where n.flag !='delete' and n.course_id="
						+ sqlLiteral(notesDto.getCourseid())
						+ " and n.topic_id="
						+ sqlLiteral(notesDto.getTopicId())
						+ "   AND n.user_id="
						+ sqlLiteral(ApplicationUtil.userId)
						+ " and n.created_by_id  = p.participant_server_id "
						+ " ORDER BY modified_time DESC limit 20 ) ";

			}

		}

		// Each inner list is one result row, with its values in select order.
		ArrayList<ArrayList<String>> notesList = ApplicationUtil.getInstance()
				.selectListFromQuery(query, context);

		// A null or empty result makes the method return null rather than an empty list, so
		// callers must check for null.
		if (notesList != null && notesList.size() > 0) {
			ArrayList<MessagesAdapaterEntity> mArrayList = new ArrayList<MessagesAdapaterEntity>();
			for (int i = 0; i < notesList.size(); i++) {
				NotesListDTO objModel = new NotesListDTO();

				ArrayList<String> mTempList = notesList.get(i);

				// isMessageSync is "N" while the row is still flagged "add" and "Y" for any other
				// flag; it stays "" when modified_time is null.
				String isMessageSync = "";
				if (mTempList.get(7) != null) {
					String flag = mTempList.get(4);
					if (flag.equals("add")) {
						isMessageSync = "N";
					} else {
						isMessageSync = "Y";
					}
				}

				// The local id (column 0) is parsed to an int for the adapter and is also kept as
				// the notes id string.
				objModel.setMessageLocalId(Integer.parseInt(mTempList.get(0)));
				objModel.setNotesId(mTempList.get(0));
				objModel.setFullMessage(mTempList.get(1));
				objModel.setCourseid(mTempList.get(2));
				objModel.setTopicId(mTempList.get(3));
				objModel.setServerId(mTempList.get(5));
				objModel.setUserId(mTempList.get(6));
				// modified_time (column 7) is formatted as "HH:mm a" for display, while the raw
				// value is kept for paging and separator ordering.
				objModel.setTimeCreated(ApplicationUtil.getInstance()
						.getDateTimeFromTimeStamp(mTempList.get(7), "HH:mm a"));
				objModel.setTimeCreatedInTimeStamp(mTempList.get(7));
				objModel.setBlockId(mTempList.get(8));
				objModel.setIsTeacher(mTempList.get(9));
				// Sender name is first_name + " " + last_name from the participant join.
				objModel.setSend_by(mTempList.get(10) + " " + mTempList.get(11));
				objModel.setColor("gray"); // color for text
				objModel.setCreatedById(mTempList.get(12));
				objModel.setMessageUserIdFrom(mTempList.get(12));
				
				objModel.setBlockName(mTempList.get(13));
				objModel.setDownLoadFileUrl(mTempList.get(14));
				objModel.setDownloadedFileName(mTempList.get(15));
				// total_file_size comes from the left join on sync_table and is null when the note
				// has no matching content row, in which case the size is 0.
				if (mTempList.get(16) != null) {
					objModel.setFileSize(Long.parseLong(mTempList.get(16)));
				} else {
					objModel.setFileSize(0L);
				}
				objModel.setIsMessageSync(isMessageSync);
				objModel.setSenderName(mTempList.get(10) + " "
						+ mTempList.get(11));
				// Column 18 is pined_message.type from a left join, so it is null for notes that
				// are not pinned; column 19 must be a number or parseInt throws.
				objModel.setIsPinedMessage(mTempList.get(18));
				objModel.setMessageType(Integer.parseInt(mTempList.get(19)));
				
				// A reply target other than null or "0" triggers a second query that finds the
				// replied-to note by server_id. Its description (1), creator id (2), message type
				// (3) and first and last names (4, 5) fill the reply preview, and only the first
				// match is used.
				if (mTempList.get(17) != null
						&& !mTempList.get(17).equalsIgnoreCase("0")) {
					objModel.setReplyNotesServerId(mTempList.get(17));
					String query1 = "Select n.server_id , n.description , n.created_by_id, n.message_type,p.first_name,p.last_name"
							+ " from notes n join participant p on (p.participant_server_id=n.created_by_id)"
							+ "where server_id="
							+ sqlLiteral(mTempList.get(17));
					ArrayList<ArrayList<String>> notesAskDoubtList = ApplicationUtil
							.getInstance()
							.selectListFromQuery(query1, context);
					if (notesAskDoubtList != null
							&& notesAskDoubtList.size() > 0) {

						objModel.setReplyNotesFromUserId(notesAskDoubtList.get(0)
								.get(2));
						objModel.setReplyNotesFullMessage(notesAskDoubtList
								.get(0).get(1));
						objModel.setReplyNotesMessageType(notesAskDoubtList
								.get(0).get(3));
						objModel.setReplyNotesUserName(notesAskDoubtList
								.get(0).get(4)
								+ " "
								+ notesAskDoubtList.get(0).get(5));

					}

				}

				// Each note is added before any separator for its day, so the separator follows
				// the notes it labels in this newest-first list.
				mArrayList.add(objModel);

				// A separator is added when the next row falls on a different day, comparing "dd
				// MMMM yyyy" strings. For example, rows on days A, A, B give note, note, separator
				// A, note, separator B, where the last separator comes from the final-row branch.
				if ((i + 1) < notesList.size()) {

					String beforeDatetime = ApplicationUtil.getInstance()
							.getDateTimeFromTimeStamp(
									(notesList.get(i).get(7)), "dd MMMM yyyy");
					String afterDateTime = ApplicationUtil.getInstance()
							.getDateTimeFromTimeStamp(
									(notesList.get((i + 1))
											.get(7)), "dd MMMM yyyy");
					//checking for date different 
					if (!beforeDatetime.equalsIgnoreCase(afterDateTime)) {
						mNotesDto = new NotesListDTO();
						mNotesDto.setMessageSendReceiveDate(ApplicationUtil.getInstance()
								.getDateTimeFromTimeStamp(
										(notesList.get(i)
												.get(7)), "dd MMMM yyyy"));
					mNotesDto.setTimeCreatedInTimeStamp(notesList.get(i).get(7));
						mArrayList.add(mNotesDto);
					}

				}

				// The last row is always followed by a separator for its own day, so the list ends
				// with a separator; a single note yields two entries.
				if (i == (notesList.size() - 1)) {

					mNotesDto = new NotesListDTO();
					mNotesDto.setMessageSendReceiveDate(ApplicationUtil.getInstance()
							.getDateTimeFromTimeStamp(
									(notesList.get(i)
											.get(7)), "dd MMMM yyyy"));
				mNotesDto.setTimeCreatedInTimeStamp(notesList.get(i).get(7));
					mArrayList.add(mNotesDto);

				}

			}

			// The list mixes note DTOs and separator DTOs under the MessagesAdapaterEntity type.
			return mArrayList;
		} else {
			return null;
		}
		
	}

	/**
	 * This method will used for saving a note in DB record
	 */
	public NotesListDTO addNote(NotesListDTO objModel) throws Exception {
		// check for application package for teacher
		isTeacher = ApplicationUtil.checkApplicationPackage(context);
		// save note in local DB by status as add
		long timeStamp = ApplicationUtil.getCurrentUnixTime();

			// modified_time and the timestamp returned in the DTO come from the same
			// getCurrentUnixTime call, so they match.
			ContentValues values = new ContentValues();
			values.put("description", objModel.getDescription());
			values.put("created_by_id", ApplicationUtil.userId);
			values.put("modified_time", timeStamp);
			values.put("course_id", objModel.getCourseid());
			values.put("topic_id", objModel.getTopicId());
			// Message type 3 is stored with flag "done" and every other type with "add";
			// getNotesListing later reports "add" rows as unsynced ("N") and all others as "Y".
			if(objModel.getMessageType()==3){
			values.put("flag", "done");
			}else{
				values.put("flag", "add");
			}
			// Block id "0" marks a note outside any block; editNote also sends block id "0" for
			// these notes.
			values.put("block_unique_id ", "0");
			values.put("user_id", ApplicationUtil.userId);
			values.put("fullname", ApplicationUtil.userName);
			values.put("message_type",objModel.getMessageType());
			// Reply columns are written only when the reply server id is set and not "0", the same
			// test the listing methods use before looking up a reply target.
			if (objModel.getReplyNotesServerId() != null && !objModel.getReplyNotesServerId().equalsIgnoreCase("0")) {
				values.put("reply_notes_server_id", objModel.getReplyNotesServerId());
				values.put("reply_note_user_id", objModel.getReplyMessageUserID());
				values.put("reply_note_user_name", objModel.getReplyNotesUserName());
			}

			// Inserting Row in DB
			if (isTeacher) {
				values.put("is_teacher", 1);
			}

		// The value returned by saveCourseInDB becomes both the notes id and the local id of the
		// returned DTO.
		long timEntryInserted = ApplicationUtil.getInstance()
				.saveCourseInDB("notes", null, values,
						context);
		objModel.setNotesId(timEntryInserted+"");
		objModel.setIsblock(false);
		objModel.setIsTeacher("" + isTeacher);
		objModel.setTimeCreated(ApplicationUtil.getInstance()
				.getDateTimeFromTimeStamp("" + timeStamp, "HH:mm a"));
		objModel.setTimeCreatedInTimeStamp(""+timeStamp);
		objModel.setUserId(ApplicationUtil.userId);
		// The returned DTO is marked unsynced and stamped with the current user id, whatever flag
		// was stored.
		objModel.setIsMessageSync("N");
		objModel.setNotelocalId(timEntryInserted + "");

			long lTimeStampOffLineLList = ApplicationUtil
					.getCurrentUnixTime();
			String strUserId = ApplicationUtil.userId;

			// Records a "course_notes_created" event with action "submit" in the device log, using
			// the new row's id as the last argument.
			ApplicationUtil
					.getDevicesavedAllLogsinDB(
							context,
							lTimeStampOffLineLList,
							strUserId,
							"0",
							"\\core\\event\\course_notes_created",
							"submit", timEntryInserted+"");

		return objModel;
	}

	/**
	 * This method will used for update note data in DB record
	 */
	public boolean editNote(String description, int notesId, Context context)
			throws Exception {
		// Returns false only when updateDataInDB returns 0; any other result, including -1, gives
		// true.
		boolean isTrue = false;
		ContentValues values = new ContentValues();
		values.put("description",description);
		String serverid = "";
		// Finds the note by local id and current user; the value at position 6 of each full row is
		// read as the server id, and the loop keeps the last row's value.
		ArrayList<ArrayList<String>> notesList = ApplicationUtil.getInstance()
				.uploadListFromDB(
						"notes",
						null,
						" id='" + notesId + "' AND user_id= '"+ApplicationUtil.userId+"'" ,
						context);
		if (notesList != null && !notesList.isEmpty()) {
			for (int i = 0; i < notesList.size(); i++) {
				serverid = notesList.get(i).get(6);
			}
			// A row with a server id is flagged "update"; one without stays "add". When no row is
			// found, no flag is put and only the description changes.
			if (serverid != null) {

				values.put("flag", "update");
			} else {
				values.put("flag", "add");
			}

		}

		// Updating Row in DB
		int timEntryInserted = ApplicationUtil.getInstance().updateDataInDB(
				"notes", values, context, " id='" + notesId + "' AND user_id= '"+ApplicationUtil.userId+"'" , null);
		// The sync is started only when the update did not return -1, an access token is set and
		// non-empty, and checkInternetConn reports a connection. The update service gets the local
		// id as a string, a DTO with the new description, server id and block "0", and the
		// context.
		if (timEntryInserted != -1) {
			
			NotesListDTO objModel = new NotesListDTO();
			objModel.setDescription(description);
			objModel.setServerId(serverid);
			objModel.setBlockId("0");
			if (ApplicationUtil.accessToken != null
					&& !ApplicationUtil.accessToken.equals("")
					&& ApplicationUtil.checkInternetConn(context)) {
				INetworkService networkService = SyncManager
						.getSyncManagerInstance().getSyncInstance(
								UpdatePendingNotesService.class);
				if (networkService != null) {
					networkService.setEntityID(notesId+"");
					networkService.setEntityDTO(objModel);
					networkService.setContext(context);
					networkService.setInput();
				}

				SyncEventManager.getSyncEventManagerInstance()
						.fireEventStartNetworkService(networkService);
			}
		}
		if (timEntryInserted != 0) {
			isTrue = true;
		}

		return isTrue;
	}
	
	
	/**
	 * Block variant of editNote: topicIdContent is matched against the note id, together with the
	 * user and block_unique_id. The given blockid is sent in the sync DTO, and all values are
	 * quoted through sqlLiteral.
	 */
	public boolean editNoteBlock(String description, String topicIdContent,String blockid)
			throws Exception {
		boolean isTrue = false;
		ContentValues values = new ContentValues();
		values.put("description", description);
		String serverid = "";
		ArrayList<ArrayList<String>> notesList = ApplicationUtil.getInstance()
				.uploadListFromDB(
						"notes",
						null,
						" id=" + sqlLiteral(topicIdContent) + " AND user_id= " + sqlLiteral(ApplicationUtil.userId) + " AND block_unique_id= " + sqlLiteral(blockid),
						context);
		if (notesList != null && !notesList.isEmpty()) {
			for (int i = 0; i < notesList.size(); i++) {
				serverid = notesList.get(i).get(6);
			}
			// The flag rules are the same as in editNote: "update" with a server id, "add"
			// without, and no flag when nothing matched.
			if (serverid != null) {

				values.put("flag", "update");
			} else {
				values.put("flag", "add");
			}

		}

		// Updating Row in DB
		int timEntryInserted = ApplicationUtil.getInstance().updateDataInDB(
				"notes", values, context, "id=" + sqlLiteral(topicIdContent) + " AND user_id= " + sqlLiteral(ApplicationUtil.userId) + " AND block_unique_id= " + sqlLiteral(blockid), null);
		if (timEntryInserted != -1) {
			
			NotesListDTO objModel = new NotesListDTO();
			objModel.setDescription(description);
			objModel.setServerId(serverid);
			objModel.setBlockId(blockid);
			// The sync is started under the same token and connectivity check as editNote, with
			// topicIdContent as the entity id.
			if (ApplicationUtil.accessToken != null
					&& !ApplicationUtil.accessToken.equals("")
					&& ApplicationUtil.checkInternetConn(context)) {
				INetworkService networkService = SyncManager
						.getSyncManagerInstance().getSyncInstance(
								UpdatePendingNotesService.class);
				if (networkService != null) {
					networkService.setEntityID(topicIdContent);
					networkService.setEntityDTO(objModel);
					networkService.setContext(context);
					networkService.setInput();
				}

				SyncEventManager.getSyncEventManagerInstance()
						.fireEventStartNetworkService(networkService);
			}
		}
		// The result follows the same rule as editNote: only a 0 from updateDataInDB gives false.
		if (timEntryInserted != 0) {
			isTrue = true;
		}

		return isTrue;
	}
	  /**
	   * This method will used for Delete note data in DB record
	   */
	  public void  deleteNote(String id ) throws Exception {
		   
		  // Stays "" when no row matches, which sends the method to the hard-delete branch.
		  String serverid = "";
	  
			// Only server_id is projected, so it is read at index 0 of the first row.
			ArrayList<ArrayList<String>> notesList = ApplicationUtil
					.getInstance()
					.uploadListFromDB(
							"notes",
							new String[] { "server_id" },
							"id=" + sqlLiteral(id), context);
			if (notesList != null && !notesList.isEmpty()) {
				
				serverid = notesList.get(0).get(0);

			}

			// A note the server knows (non-empty server id) is soft-deleted by setting its flag to
			// "delete", which every listing and count query filters out. The delete service is
			// then started if the device can sync; a note never sent to the server is removed
			// outright instead.
			if (serverid != null && !serverid.equals("")) {

				ContentValues values = new ContentValues();
		
			    values.put("flag", "delete");
				long timEntryInserted = ApplicationUtil.getInstance()
						.updateDataInDB("notes", values, context,
								"id=" + sqlLiteral(id) + " AND user_id= " + sqlLiteral(ApplicationUtil.userId), null);

				
				if (timEntryInserted != -1) {
					NotesListDTO notesDTo = new NotesListDTO();
					String noteLocalId = ""+id;
					// mblockId is null unless the block constructor or getNotesListingBlock set
					// it, so the DTO's block id can be null.
					notesDTo.setBlockId(mblockId);
					notesDTo.setServerId(serverid);
				    // The delete service is only configured when a token and a connection exist;
				    // it gets the module type "deletenotes", the local id, and a DTO holding the
				    // server id and block id.
				    if (ApplicationUtil.accessToken != null
							&& !ApplicationUtil.accessToken.equals("")
							&& ApplicationUtil.checkInternetConn(context)) {
						INetworkService networkService = SyncManager
								.getSyncManagerInstance().getSyncInstance(
										DeletePendingNotesService.class);
						if (networkService != null) {
							networkService.setEntityID(noteLocalId);
							networkService.setModuleType("deletenotes");
							networkService.setEntityDTO(notesDTo);
							networkService.setContext(context);
							networkService.setInput();
						}

						SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkService);
					}

			}

			}else{
				// The condition passed to deleteRowInTable starts with the keyword "where", unlike
				// the bare conditions given to updateDataInDB.
				ApplicationUtil.getInstance()
				.deleteRowInTable(
						"notes",
						" where id=" + sqlLiteral(id) + " AND user_id= " + sqlLiteral(ApplicationUtil.userId), context);
		        // After a local-only delete, a "course_notes_deleted" event with action "delete"
		        // is logged, with the note id passed as both the record and the entity argument.
		        long lTimeStampOffLineLList = ApplicationUtil.getCurrentUnixTime();
				String strUserId = ApplicationUtil.userId;
				ApplicationUtil.getDevicesavedAllLogsinDB(
						context,
						lTimeStampOffLineLList,
						strUserId,
						id,
						"\\core\\event\\course_notes_deleted",
						"delete", id);
			}
		}
	  /**
	   * Block variant of deleteNote: the row is matched by id, user and block_unique_id, the
	   * server id is read at position 6 of the full row, and only null counts as "no server id".
	   * When nothing matches, serverid stays "", so the soft-delete branch runs and its update
	   * matches no rows.
	   */
	  public void  deleteNoteBlock(String id, String blockId ) throws Exception {
		   
		  String serverid = "";
	  
			ArrayList<ArrayList<String>> notesList = ApplicationUtil
					.getInstance()
					.uploadListFromDB(
							"notes",
							null,
							"id=" + sqlLiteral(id) + " AND user_id= " + sqlLiteral(ApplicationUtil.userId) + " AND block_unique_id= " + sqlLiteral(blockId),
							context);
			if (notesList != null && notesList.size()>0) {
				for (int i = 0; i < notesList.size(); i++) {
					serverid = notesList.get(i).get(6);
				}
				
				
			}

			if (serverid != null) {

				ContentValues values = new ContentValues();
		
			    values.put("flag", "delete");
				// The soft delete uses the same id, user and block condition as the lookup.
				long timEntryInserted = ApplicationUtil.getInstance()
						.updateDataInDB(
								"notes",
								values,
								context,
								"id=" + sqlLiteral(id) + " AND user_id= " + sqlLiteral(ApplicationUtil.userId) + " AND block_unique_id= " + sqlLiteral(blockId),
								null);
				NotesListDTO notesDTo = new NotesListDTO();
				String noteLocalId = timEntryInserted+"";
				notesDTo.setServerId(serverid);
				notesDTo.setBlockId(blockId);
			    // Delete-service setup matches deleteNote, but this DTO carries the blockId
			    // argument instead of the field.
			    if (ApplicationUtil.accessToken != null
						&& !ApplicationUtil.accessToken.equals("")
						&& ApplicationUtil.checkInternetConn(context)) {
					INetworkService networkService = SyncManager
							.getSyncManagerInstance().getSyncInstance(
									DeletePendingNotesService.class);
					if (networkService != null) {
						networkService.setEntityID(noteLocalId);
						networkService.setModuleType("deletenotes");
						networkService.setEntityDTO(notesDTo);
						networkService.setContext(context);
						networkService.setInput();
					}

					SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkService);
				}

			}else{
				// A note without a server id is removed with the same id, user and block
				// condition, and no event is logged on this path.
				ApplicationUtil.getInstance()
				.deleteRowInTable(
						"notes",
						" where id=" + sqlLiteral(id) + " AND user_id= " + sqlLiteral(ApplicationUtil.userId) + " AND block_unique_id= " + sqlLiteral(blockId), context);
		        
			}
		}
	  
	  
	  /**
	   * Deletes the user's notes for a topic. Rows are listed by topicIdLocal, while the
	   * soft-delete update and hard delete match topicIdForDelete. The instanceOfTopic and delete
	   * arguments are not read by this body.
	   */
	  public void deleteAllNote(String instanceOfTopic, String topicIdForDelete, String blockId, boolean delete, String topicIdLocal) throws Exception {
		  String strCondition = "";
		  String serverid = "";
		  // With the teacher package, only rows with is_teacher '1' created by this user are
		  // affected; otherwise only rows with is_teacher '0'. strCondition starts with " AND" so
		  // it can be appended directly to each condition.
		  if(ApplicationUtil.checkApplicationPackage(context)){
			  isTeacherFlagValue="1";
			  strCondition=" AND is_teacher= '"+isTeacherFlagValue+"' AND created_by_id= "+sqlLiteral(ApplicationUtil.userId) ;
		  }else{
			  isTeacherFlagValue="0";
			  strCondition=" AND is_teacher= '"+isTeacherFlagValue+"'" ;
		  }
		
			ArrayList<ArrayList<String>> notesList = ApplicationUtil
					.getInstance()
					.uploadListFromDB(
							"notes",
							null,
							"user_id = "+ sqlLiteral(ApplicationUtil.userId)+ " AND topic_id= "+sqlLiteral(topicIdLocal) + strCondition , context);
			if (notesList != null && notesList.size()>0) {
				
				for (int i = 0; i < notesList.size(); i++) {
					// Position 6 of each full notes row is read as the server id, and each row is
					// then handled on its own.
					serverid = notesList.get(i).get(6);

					if (serverid != null) {
			
						ContentValues values = new ContentValues();
				
					    values.put("flag", "delete");
						// The soft delete narrows to the row's server_id, so each synced note is
						// flagged separately and gets its own delete-service request.
						long timEntryInserted = ApplicationUtil.getInstance()
								.updateDataInDB("notes", values, context,
										"user_id = "+ sqlLiteral(ApplicationUtil.userId)+ " AND topic_id= "+sqlLiteral(topicIdForDelete) + " AND server_id= "+sqlLiteral(serverid) + strCondition, null);

						NotesListDTO notesDTo = new NotesListDTO();
						String noteLocalId = timEntryInserted+"";
						notesDTo.setBlockId(blockId);
						notesDTo.setServerId(serverid);
					    if (ApplicationUtil.accessToken != null
								&& !ApplicationUtil.accessToken.equals("")
								&& ApplicationUtil.checkInternetConn(context)) {
							INetworkService networkService = SyncManager
									.getSyncManagerInstance().getSyncInstance(
											DeletePendingNotesService.class);
							if (networkService != null) {
								networkService.setEntityID(noteLocalId);
								networkService.setModuleType("deletenotes");
								networkService.setEntityDTO(notesDTo);
								networkService.setContext(context);
								networkService.setInput();
							}

							SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkService);
						}

					}else{
						// This condition has no id or server_id term, so it removes every row for
						// topicIdForDelete that matches the user and teacher condition, then logs
						// a "topicwisenotes_deleted" event with action "deleteAll".
						ApplicationUtil.getInstance()
						.deleteRowInTable(
								"notes",
								" where  user_id= "+sqlLiteral(ApplicationUtil.userId)+" AND topic_id= "+sqlLiteral(topicIdForDelete)+" "+strCondition, context);
				        long lTimeStampOffLineLList = ApplicationUtil.getCurrentUnixTime();
						String strUserId = ApplicationUtil.userId;
						ApplicationUtil.getDevicesavedAllLogsinDB(
								context,
								lTimeStampOffLineLList,
								strUserId,
								topicIdLocal,
								"\\core\\event\\topicwisenotes_deleted",
								"deleteAll", topicIdLocal);
					}
				}
				
			

			}
	  }
	/**
	 * This Method will fetch data from DB for a particular video id as string
	 * parameter
	 */
	public List<NotesListDTO> getVideoNotesListing(String vedioId) throws Exception {
		// Unlike the topic listings, this always returns a list, empty when nothing matches.
		List<NotesListDTO> mList;
		printLog.d("notes screen ", "load notes list");
		mList = new ArrayList<NotesListDTO>();

		
		// Only the id, description and note_video_time of notes tied to the given video id are
		// selected; the flag is not filtered.
		String query = "SELECT id,description,note_video_time  FROM notes where vedio_id = " + sqlLiteral(vedioId);
		ArrayList<ArrayList<String>> notesList = ApplicationUtil.getInstance()
				.selectListFromQuery(query, context);

		if (notesList != null && notesList.size() > 0) {
			for (int i = 0; i < notesList.size(); i++) {
				NotesListDTO objModel = null;

				ArrayList<String> mTempList = notesList.get(i);
				objModel = new NotesListDTO();
				objModel.setNotesId(mTempList.get(0));
				objModel.setDescription(mTempList.get(1));
				// note_video_time is parsed with Integer.parseInt, so a null or non-numeric value
				// throws NumberFormatException.
				objModel.setVideotime(Integer.parseInt(mTempList.get(2)));
				
				mList.add(objModel);
			}
		}

		return mList;
	}

	/**
	 * Lists every non-deleted note of the user in mCourseId, joined to its topic name, course name
	 * and the user's enrolment start and end dates. The inner joins drop any note whose topic,
	 * course or enrolment row is missing, and the ORDER BY groups notes by topic with the newest
	 * first within each.
	 */
	public List<NotesListDTO> getCourseNotesListing() throws Exception {
		List<NotesListDTO> mList;
		mList = new ArrayList<NotesListDTO>();

		
		String query = "SELECT n.id,n.description,n.created_by_id,n.course_id,n.topic_id,n.flag,n.server_id,n.user_id,n.modified_time,n.timestamp, t.topic_name, c.full_name, cu.user_course_enroll_startdate, cu.user_course_enroll_enddate  FROM notes n"
				+ " JOIN topic t ON t.topic_server_id = n.topic_id JOIN course c ON c.course_server_id= n.course_id " +
				" JOIN course_user cu ON (cu.course_server_id = n.course_id AND cu.user_id ='"+ApplicationUtil.userId+ "')" + 
				" WHERE n.flag !='delete' AND n.user_id="
				+ sqlLiteral(ApplicationUtil.userId) + " and n.course_id="+sqlLiteral(mCourseId) +  " ORDER BY n.topic_id, n.timestamp DESC";
		ArrayList<ArrayList<String>> notesList = ApplicationUtil.getInstance()
				.selectListFromQuery(query, context);

		if (notesList != null && notesList.size() > 0) {
			for (int i = 0; i < notesList.size(); i++) {
				NotesListDTO objModel = null;

				ArrayList<String> mTempList = notesList.get(i);
				objModel = new NotesListDTO();
				// Only columns 0, 1, 3, 4 and 10–13 are mapped; the other selected columns are
				// fetched but not copied into the DTO.
				objModel.setNotesId(mTempList.get(0));
				objModel.setDescription(mTempList.get(1));
				objModel.setTopicId(mTempList.get(4));   
				objModel.setCourseid(mTempList.get(3));
				objModel.setTopicName(mTempList.get(10));
				objModel.setCourseName(mTempList.get(11));
				objModel.setCourseStartDate(mTempList.get(12));
				objModel.setCourseEndDate(mTempList.get(13));

				mList.add(objModel);
			}
		}

		return mList;
	}
	
	/**
	 * Block variant of addNote: it stores the trimmed block id, marks the DTO as a block note, and
	 * writes the event log only when saveCourseInDB did not return -1.
	 */
	public NotesListDTO addNoteBlock(NotesListDTO objModel) throws Exception {
		long timeStamp = ApplicationUtil.getCurrentUnixTime();
		// check for application package for teacher
		isTeacher = ApplicationUtil.checkApplicationPackage(context);
			ContentValues values = new ContentValues();
			values.put("description", objModel.getDescription());
			values.put("created_by_id", ApplicationUtil.userId);
		     // modified_time comes from a second getCurrentUnixTime call, so it can differ from
		     // the timeStamp returned in the DTO if the second changes between the two calls.
		     values.put("modified_time", ApplicationUtil.getCurrentUnixTime());
			values.put("course_id", objModel.getCourseid());
			values.put("topic_id", objModel.getTopicId());
			if(objModel.getMessageType()==3){
				values.put("flag", "done");
				}else{
					values.put("flag", "add");
				}
			// getBlockId() is trimmed before storing, so a null block id throws here before
			// anything is inserted.
			values.put("block_unique_id ", objModel.getBlockId().trim());
			values.put("user_id", ApplicationUtil.userId);
			values.put("fullname", ApplicationUtil.userName);
			values.put("message_type",objModel.getMessageType());
			if (objModel.getReplyNotesServerId() != null && !objModel.getReplyNotesServerId().equalsIgnoreCase("0")) {
				values.put("reply_notes_server_id", objModel.getReplyNotesServerId());
				values.put("reply_note_user_id", objModel.getReplyMessageUserID());
				values.put("reply_note_user_name", objModel.getReplyNotesUserName());
			}

			// Inserting Row in DB
			if (isTeacher) {
				values.put("is_teacher", 1);
			}

		long timEntryInserted = ApplicationUtil.getInstance()
				.saveCourseInDB("notes", null, values,
						context);
		objModel.setNotesId(timEntryInserted+"");
		objModel.setIsblock(true);
		objModel.setTimeCreatedInTimeStamp(timeStamp+"");
		objModel.setIsTeacher("" + isTeacher);
		objModel.setTimeCreated(ApplicationUtil.getInstance()
				.getDateTimeFromTimeStamp("" + timeStamp, "HH:mm a"));
		objModel.setNotelocalId(timEntryInserted+"");
		objModel.setIsMessageSync("N");
		// -1 from saveCourseInDB is treated as a failed insert, so no creation event is logged;
		// the DTO is still returned with notes id "-1".
		if(timEntryInserted != -1){
			long lTimeStampOffLineLList = ApplicationUtil
					.getCurrentUnixTime();
			String strUserId = ApplicationUtil.userId;

			ApplicationUtil
					.getDevicesavedAllLogsinDB(
							context,
							lTimeStampOffLineLList,
							strUserId,
							"0",
							"\\core\\event\\course_notes_created",
							"submit", timEntryInserted+"");
		}

		return objModel;
	}

	/**
	 * This Method will count the notes in DB for the current block
	 */
	public int getNoteCountBlock() throws Exception {
		// Counts the non-deleted notes of the current user in the course, topic and block held in
		// the fields; a null field becomes the quoted text 'null' through sqlLiteral and matches
		// nothing.
		String query = "SELECT count(*)"
				+ " FROM notes "
				+ "WHERE course_id="+ sqlLiteral(mCourseId) + " AND user_id = "+sqlLiteral(ApplicationUtil.userId) + " AND topic_id="+ sqlLiteral(mTopicId) + " AND  block_unique_id = " + sqlLiteral(mblockId)
				+ " AND  flag !='delete'";
	
		int recordExist= ApplicationUtil.getInstance().getCountDataFromQuery(query, context);
		
		return recordExist;
	}
	

	
	/**
	 * Returns the newest 20 notes of a block, or older ones when a cutoff is taken from the DTO,
	 * as a list of notes and date separators; it returns null when no rows match.
	 */
	public ArrayList<MessagesAdapaterEntity> getNotesListingBlock(NotesListDTO notesDto) throws Exception {
		// check for application package for teacher
		isTeacher = ApplicationUtil.checkApplicationPackage(context);
		String query = "";
		JSONArray mJsonArray = new JSONArray();
		long timeStamp = 0;
		// getting dto for block id 
		if(mblockId == null && notesDto.getBlockId().contains("block_") ) {
			mblockId = notesDto.getBlockId();
			mCourseId = notesDto.getCourseid();
			mTopicId = notesDto.getTopicId();
			timeStamp = Integer.parseInt(notesDto.getTimeCreated());
		}
		ArrayList<MessagesAdapaterEntity> mArrayList = new ArrayList<MessagesAdapaterEntity>();
		ArrayList<ArrayList<String>> notesList = new ArrayList<ArrayList<String>>();
	
		if(timeStamp == 0){
			// The inner join on blocks keeps only notes whose block row exists for that topic.
			// This select has 21 columns: 17–19 are the reply server id, user id and user name
			// stored on the note, and 20 is message_type.
			query = 
					" SELECT * FROM (SELECT distinct  n.id  , n.description ,  n.course_id , n.topic_id  , n.flag , n.server_id , n.user_id  , n.modified_time , n.block_unique_id  , n.is_teacher,p.first_name,p.last_name,n.created_by_id,bl.block_name, st.method,st.name,st.total_file_size,n.reply_notes_server_id,n.reply_note_user_id,n.reply_note_user_name, n.message_type "
							+" FROM notes as n join participant as p join blocks bl on (n.block_unique_id=bl.block_unique_id) and ( n.topic_id=bl.topic_server_id)"
							+ " left join sync_table as st on n.content_server_id=st.server_id"
							+ " where n.flag !='delete' and  n.course_id=" + sqlLiteral(mCourseId) + " and n.topic_id=" + sqlLiteral(mTopicId) +" AND n.block_unique_id= " + sqlLiteral(mblockId) + " AND n.user_id=" + sqlLiteral(ApplicationUtil.userId)
							+ " and n.created_by_id  = p.participant_server_id  ORDER BY modified_time DESC limit 20 )";
		}else{
					// Same query with modified_time below the cutoff, compared as a quoted
					// literal; for example a cutoff of 5000 returns up to 20 notes older than
					// 5000.
					query = 
					" SELECT * FROM (SELECT distinct  n.id  , n.description ,  n.course_id , n.topic_id  , n.flag , n.server_id , n.user_id  , n.modified_time , n.block_unique_id  , n.is_teacher,p.first_name,p.last_name,n.created_by_id,bl.block_name, st.method,st.name,st.total_file_size,n.reply_notes_server_id,n.reply_note_user_id,n.reply_note_user_name, n.message_type  "
							+" FROM notes as n join participant as p join blocks bl on (n.block_unique_id=bl.block_unique_id) and ( n.topic_id=bl.topic_server_id)"
							+" left join sync_table as st on n.content_server_id=st.server_id"
							+ " where n.flag !='delete' and  n.course_id=" + sqlLiteral(mCourseId) + " and n.topic_id=" + sqlLiteral(mTopicId) +" AND n.block_unique_id= " + sqlLiteral(mblockId) + " AND n.user_id=" + sqlLiteral(ApplicationUtil.userId)
							+ " and n.created_by_id  = p.participant_server_id  and modified_time< '" +timeStamp+ "' ORDER BY modified_time DESC limit 20 )";
		}

		notesList = ApplicationUtil.getInstance().selectListFromQuery(query,
				context);

		if (notesList != null && notesList.size() > 0) {
		
			NotesListDTO mNotesDto ;
			for (int i = 0; i < notesList.size(); i++) {
				NotesListDTO objModel = new NotesListDTO();

				ArrayList<String> mTempList = notesList.get(i);
                 
				String isMessageSync = "";
				// The sync flag rule matches getNotesListing: "add" gives "N", any other flag "Y",
				// and a null modified_time leaves "".
				if (mTempList.get(7) != null) {
					String flag = mTempList.get(4);
					if (flag.equals("add")) {
						isMessageSync = "N";
					} else {
						isMessageSync = "Y";
					}
				}

				objModel.setNotesId(mTempList.get(0));
				objModel.setMessageLocalId(Integer.parseInt(mTempList.get(0)));
				objModel.setDescription(mTempList.get(1));
				objModel.setFullMessage(mTempList.get(1));
				objModel.setCourseid(mTempList.get(2));
				objModel.setTopicId(mTempList.get(3));
				objModel.setServerId(mTempList.get(5));
				objModel.setUserId(mTempList.get(6));
				objModel.setTimeCreated(ApplicationUtil.getInstance()
						.getDateTimeFromTimeStamp(mTempList.get(7),
								"HH:mm a"));
				objModel.setTimeCreatedInTimeStamp(mTempList.get(7));
				objModel.setBlockId(mTempList.get(8));
				objModel.setIsTeacher(mTempList.get(9));
				objModel.setSend_by(mTempList.get(10)+ " " + mTempList.get(11));
				
				objModel.setColor("gray");		// color for text				
				objModel.setCreatedById(mTempList.get(12));
				objModel.setMessageUserIdFrom(mTempList.get(12));
				objModel.setBlockName(mTempList.get(13));
				objModel.setDownLoadFileUrl(mTempList.get(14));
				objModel.setDownloadedFileName(mTempList.get(15));
				// total_file_size is null when no sync_table row matches, and the size then falls
				// back to 0.
				if(mTempList.get(16) != null){
					objModel.setFileSize(Long.parseLong(mTempList.get(16)));
				}else{
					objModel.setFileSize(0L);
				}
				objModel.setReplyNotesServerId(mTempList.get(17));
				objModel.setIsMessageSync(isMessageSync);
				objModel.setSenderName(mTempList.get(10)+ " " + mTempList.get(11));
	            // message_type is the last selected column
	            objModel.setMessageType(Integer.parseInt(mTempList.get(20)));

	            // The reply-target lookup is the same as in getNotesListing: a second query by
	            // server_id fills the preview from the first row found.
	            if (mTempList.get(17) != null && !mTempList.get(17).equalsIgnoreCase("0")){
	            	objModel.setReplyNotesServerId(mTempList.get(17));
	            	String query1 = "Select n.server_id , n.description , n.created_by_id, n.message_type,p.first_name,p.last_name"
							+ " from notes n join participant p on (p.participant_server_id=n.created_by_id)"
							+ "where server_id=" + sqlLiteral(mTempList.get(17));
					ArrayList<ArrayList<String>> notesAskDoubtList = ApplicationUtil.getInstance()
							.selectListFromQuery(query1, context);
					if (notesAskDoubtList != null && notesAskDoubtList.size() > 0) {
						objModel.setReplyNotesFromUserId(notesAskDoubtList.get(0).get(2));
						objModel.setReplyNotesFullMessage(notesAskDoubtList.get(0).get(1));
						objModel.setReplyNotesMessageType(notesAskDoubtList.get(0).get(3));
						objModel.setReplyNotesUserName(notesAskDoubtList.get(0).get(4) + " " + notesAskDoubtList.get(0).get(5));

					}
					
	            }

				
				mArrayList.add(objModel);
				
				// Separators are built exactly as in getNotesListing: one after each day change
				// between neighbouring rows, plus one after the last row.
				if ((i + 1) < notesList.size()) {
					String beforeDatetime = ApplicationUtil
							.getInstance()
							.getDateTimeFromTimeStamp(
									(notesList.get(i).get(7)),
									"dd MMMM yyyy");
					String afterDateTime = ApplicationUtil.getInstance()
							.getDateTimeFromTimeStamp(
									(notesList.get((i + 1)).get(7)),
									"dd MMMM yyyy");
					if (!beforeDatetime.equalsIgnoreCase(afterDateTime)) {
						mNotesDto = new NotesListDTO();
						mNotesDto.setMessageSendReceiveDate(ApplicationUtil
								.getInstance()
								.getDateTimeFromTimeStamp(
										(notesList.get(i).get(7)),
										"dd MMMM yyyy"));
						mNotesDto.setTimeCreatedInTimeStamp(notesList.get(i).get(7));
						mArrayList.add(mNotesDto);
					}

				}

				if (i == (notesList.size() - 1)) {
					mNotesDto = new NotesListDTO();
					mNotesDto.setMessageSendReceiveDate(ApplicationUtil
							.getInstance()
							.getDateTimeFromTimeStamp(
									(notesList.get(i).get(7)),
									"dd MMMM yyyy"));
					mNotesDto.setTimeCreatedInTimeStamp(notesList.get(i).get(7));
					mArrayList.add(mNotesDto);

				}

			}
			return mArrayList;

		} else {
			return null;
		}
	}
	
    /**
     * Decrypts every non-empty notes image path stored in sync_image for the topic (quiz_serverid
     * '0', image_type 'notes') into a plain file. It always returns true, since decryption errors
     * on newer API levels are only printed and no result is checked.
     */
    public boolean getTopicNotesImagePath(NotesListDTO noteDto) throws Exception {
    	ArrayList<ArrayList<String>> notesList = ApplicationUtil
				.getInstance()
				.uploadListFromDB(
						"sync_image", new String[] { "local_url" },
						"topic_id="+ sqlLiteral(noteDto.getTopicId()) + " and quiz_serverid='0' and image_type='notes'", context);
		if (notesList != null && !notesList.isEmpty()) {
			for (int i = 0; i < notesList.size(); i++) {
				String topicImagePathEncrpted = notesList.get(i).get(0);

				if (topicImagePathEncrpted != null && !topicImagePathEncrpted.equals("")) {
					String topicImgPath = "";
					String topicImageSdcardPath = "";
					// A path containing "sdcard" is used as the source as stored, and the
					// destination drops its first 32 characters. Any other path gets
					// DBAdapter.SD_CARD prefixed for the source and drops its first 15 characters
					// for the destination. A path shorter than the cut throws
					// StringIndexOutOfBoundsException.
					if (topicImagePathEncrpted.indexOf("sdcard") != -1) {
						topicImgPath = topicImagePathEncrpted.substring(32,
								topicImagePathEncrpted.length());
						topicImageSdcardPath = topicImagePathEncrpted;

					} else {
						topicImgPath = topicImagePathEncrpted.substring(15,
								topicImagePathEncrpted.length());
						topicImageSdcardPath = DBAdapter.SD_CARD + topicImagePathEncrpted;
					}					

					Log.d("image descryption",
							"encryption topic image path is-----> "+topicImagePathEncrpted +"" + " topicImagePth is---> "+topicImgPath + "topicImageSdcardPath is---> "+topicImageSdcardPath);
					File source = new File(topicImageSdcardPath);
					File dest = new File(topicImgPath);
					// On API level O_MR1 or later, CryptoUtils decrypts the source file into the
					// destination file with its key password, and a CryptoException is printed and
					// skipped.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
						try {
							CryptoUtils.decrypt(CryptoUtils.getKeyPassword(), source, dest);
						} catch (CryptoException ex) {
							System.out.println(ex.getMessage());
							ex.printStackTrace();
						}
					} else {

	                    // On older API levels, SimpleCrypto derives a raw key from fixed bytes and
	                    // decrypts the source, receiving only the destination's file name and the
	                    // context.
	                    final byte[] keyStart = "REPLACE_WITH_KEY".getBytes();
	                    byte[] skey = SimpleCrypto.getRawKey(keyStart);                        
	                    String fileName = dest.getName();                        
	                    SimpleCrypto.new_decrypt(source, context , skey,fileName);
	                }
				}
			}
		}
		return true;
    }
    /**
     * Counts the current user's non-deleted notes in the topic held in the fields; when is_teacher
     * is true, only rows with is_teacher '1' are counted. The context argument is the one passed
     * in, not the field.
     */
    public int getAllNotesConversationCount(Context context,
                                            boolean is_teacher) {

        int notesCount;
        String query = "";
        if (is_teacher) {
             query = "SELECT count(*)"
                    + " FROM notes as n join participant as p "
                    +" where n.flag !='delete' and n.course_id=" + sqlLiteral(mCourseId)
                    + " and n.topic_id=" + sqlLiteral(mTopicId) + "   AND n.user_id="
                    + sqlLiteral(ApplicationUtil.userId) + " and n.created_by_id  = p.participant_server_id and n.is_teacher ='1'"+ " ORDER BY timestamp DESC";

        } else {
             query = "SELECT count(*)"
                    + " FROM notes as n join participant as p "
                    +" where n.flag !='delete' and n.course_id=" + sqlLiteral(mCourseId)
                    + " and n.topic_id=" + sqlLiteral(mTopicId) + "   AND n.user_id="
                    + sqlLiteral(ApplicationUtil.userId) + " and n.created_by_id  = p.participant_server_id "+  " ORDER BY timestamp DESC";
        }
        ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
                .selectListFromQuery(query, context);
        // The count comes from the first cell of the first row, and a null or empty result gives
        // 0.
        if (list != null && !list.isEmpty()) {
            notesCount = Integer.parseInt(list.get(0).get(0));
        } else {
            notesCount = 0;
        }
        return notesCount;
    }

    /**
     * Counts the current user's non-deleted notes in mblockId; the inner join on blocks means a
     * note whose block row is missing for the topic is not counted.
     */
    public int getAllBlockNotesConversationCount(Context context) {

        int notesCount;
       String query= "SELECT count(*)"
                + " FROM notes as n join participant as p join blocks bl on (n.block_unique_id=bl.block_unique_id)and ( n.topic_id=bl.topic_server_id)"
                +" where n.flag !='delete' and n.course_id=" + sqlLiteral(mCourseId)
                + " and n.topic_id=" + sqlLiteral(mTopicId) + " AND n.block_unique_id= " + sqlLiteral(mblockId) + " AND n.user_id="
                + sqlLiteral(ApplicationUtil.userId)
                + " and n.created_by_id  = p.participant_server_id  ";
        ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
                .selectListFromQuery(query, context);
        if (list != null && !list.isEmpty()) {
            notesCount = Integer.parseInt(list.get(0).get(0));
        } else {
            notesCount = 0;
        }
        return notesCount;
    }
	
	
	/**
	 * Converts any value to a quoted SQL string literal with DatabaseUtils.sqlEscapeString, which
	 * doubles embedded single quotes: O'Neil becomes 'O''Neil'. String.valueOf turns null into the
	 * text "null", so a null argument becomes the literal 'null' rather than SQL NULL.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	@Override
	public void run() {
		// Runnable entry point; the work happens on whatever thread runs this object.
		processCommand();

	}

	// Invokes the method named by methodName through reflection and stores its result
	@SuppressWarnings({"unchecked", "rawtypes"})
	private void processCommand() {
		// getMethod only finds public methods with no parameters, so methodName can name
		// getCourseNotesListing or getNoteCountBlock but not the methods that take arguments. Any
		// reflection failure, including an exception thrown inside the invoked method, is printed
		// and setServiceResponse is not called.
		try {
			Class c = getClass();
			Class partypes[] = new Class[0];
			Method m = c.getMethod(methodName, partypes);
			Object arglist[] = new Object[0];
			Object retobj = m.invoke(this, arglist);
			setServiceResponse(retobj);
			printLog.d("notes list ", "fetch notes list set service response called");

		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Intentionally empty: the thread flag is ignored.
	 */
	@Override
	public void setISUIThread(boolean isUIThread) {
		
	}

	/**
	 * Video variant of addNote: it also stores the playback position (note_video_time), note_type
	 * "video" and vedio_id. The flag is always "add", with no message type or reply columns.
	 */
	public NotesListDTO addNoteVideo(NotesListDTO objModel) throws Exception {
		// check for application package for teacher
		isTeacher = ApplicationUtil.checkApplicationPackage(context);
		printLog.d("notes screen ", "inside add notes");
		// save video note in local DB by status as add
		long timeStamp = ApplicationUtil.getCurrentUnixTime();
		ContentValues values = new ContentValues();
		values.put("description", objModel.getDescription());
		values.put("created_by_id", ApplicationUtil.userId);
		values.put("modified_time", timeStamp);
		values.put("course_id", objModel.getCourseid());
		values.put("topic_id", objModel.getTopicId());
		values.put("flag", "add");
		values.put("block_unique_id ", "0");
		values.put("user_id", ApplicationUtil.userId);
		values.put("fullname", ApplicationUtil.userName);
		values.put("note_video_time", objModel.getVideotime());
		values.put("note_type","video");
		values.put("vedio_id",objModel.getVedioId());
		
		

		// Inserting Row in DB
		if (isTeacher) {
			values.put("is_teacher", 1);
		}

		long timEntryInserted = ApplicationUtil.getInstance()
				.saveCourseInDB("notes", null, values,
						context);
		objModel.setNotesId(timEntryInserted+"");
		objModel.setIsblock(false);
		objModel.setIsTeacher("" + isTeacher);
		// Unlike addNote, timeCreated here holds the raw Unix timestamp string rather than an
		// "HH:mm a" time.
		objModel.setTimeCreated(timeStamp+"");
		printLog.d("notes screen ", "inside add notes"+ timEntryInserted);
		long lTimeStampOffLineLList = ApplicationUtil
				.getCurrentUnixTime();
		String strUserId = ApplicationUtil.userId;

		// The creation event is logged whatever saveCourseInDB returned.
		ApplicationUtil
				.getDevicesavedAllLogsinDB(
						context,
						lTimeStampOffLineLList,
						strUserId,
						"0",
						"\\core\\event\\course_notes_created",
						"submit", timEntryInserted+"");

		return objModel;
	}
	
	/**
	 * Block video variant: it stores the block id untrimmed and writes no video time, type or
	 * video id columns. The insert receives getContext(), while the event log uses the context
	 * field, and the log is written only when the insert did not return -1.
	 */
	public NotesListDTO addNoteBlockVideo(NotesListDTO objModel) throws Exception {
		// check for application package for teacher
		isTeacher = ApplicationUtil.checkApplicationPackage(context);
		printLog.d("notes screen ", "inside add notes");
		ContentValues values = new ContentValues();
		values.put("description", objModel.getDescription());
		values.put("created_by_id", ApplicationUtil.userId);
		values.put("modified_time", ApplicationUtil.getCurrentUnixTime());
		values.put("course_id", objModel.getCourseid());
		values.put("topic_id", objModel.getTopicId());
		values.put("flag", "add");
		values.put("block_unique_id ", objModel.getBlockId());
		values.put("user_id", ApplicationUtil.userId);
		values.put("fullname", ApplicationUtil.userName);
		// Inserting Row in DB
		if (isTeacher) {
			values.put("is_teacher", 1);
		}

		long timEntryInserted = ApplicationUtil.getInstance()
				.saveCourseInDB("notes", null, values,
						getContext());
		objModel.setNotesId(timEntryInserted+"");
		objModel.setIsblock(true);
		objModel.setIsTeacher("" + isTeacher);
		printLog.d("notes screen ", "inside add notes"+ timEntryInserted);
		if(timEntryInserted != -1){
		long lTimeStampOffLineLList = ApplicationUtil
				.getCurrentUnixTime();
		String strUserId = ApplicationUtil.userId;

		ApplicationUtil
				.getDevicesavedAllLogsinDB(
						context,
						lTimeStampOffLineLList,
						strUserId,
						"0",
						"\\core\\event\\course_notes_created",
						"submit", timEntryInserted+"");
		}

		return objModel;
	}
	
	
}
