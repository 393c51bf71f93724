/*
 * Reads, counts, inserts and deletes assignment comments in local database tables through
 * ApplicationUtil helpers, and starts a server delete through the sync manager when a deleted
 * comment already has a server id. Listing builds a union of comments joined with the student and
 * admin participant tables, takes the 20 newest, and turns each row into an AssignmentComment,
 * adding date separator entries between days. Deletion marks rows that have a server id with a
 * delete flag before handing them to DeleteAssignmentCommentService, while rows without one are
 * removed outright. Every value placed into SQL text passes through sqlLiteral.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.text.Html;
import android.text.Spanned;

import com.talbevel.app.bean.AssignmentComment;
import com.talbevel.app.interfaces.MessagesAdapaterEntity;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.sendingservices.DeleteAssignmentCommentService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class CommentsEntity {

	private String tempDate;

	private Logger MLog;

	/**
	 * Context used by the listing and insert queries; the count and delete methods use their own
	 * Context argument instead.
	 */
	Context context;

	/**
	 * Set only by the two-argument constructor; the one-argument constructor leaves it null.
	 */
	private TalbevelPrintLog printLog;
	public CommentsEntity(Context context) {
		super();
		this.context = context;
	}

	public CommentsEntity(Context context, TalbevelPrintLog printLog) {
		super();
		this.context = context;
		this.printLog = printLog;
	}

	/**
	 * Returns up to 20 comments for the assignment, drawn from both participant tables, with date
	 * separator entries mixed in; the separators are AssignmentComment objects that carry only a
	 * date and a timestamp.
	 */
	public ArrayList<MessagesAdapaterEntity> getCommentListing(String assignId,
			String date) {

		ArrayList<MessagesAdapaterEntity> comment_msg = new ArrayList<MessagesAdapaterEntity>();
		ArrayList<ArrayList<String>> questionsdata = new ArrayList<ArrayList<String>>();

		String query = "";
		// A date other than null or "0" pages backwards: only comments whose time_created is below
		// that value are read. For example, passing a loaded comment's timestamp returns up to 20
		// comments older than it.
		if (date != null && !date.equals("0")) {

			String Event_Participant_student = "SELECT * FROM ("
					+ "SELECT "
					+ "c.id, c.server_id, c.assign_id, c.submit_id, c.content,c. time_created, "
					+ "c.user_id, c.sync_status,c.message_type, c.content_server_id, c.uploaded_file_name,"
					+ "p.first_name,p.last_name,"
					+ "st.method,st.name,st.total_file_size,c.flag from assignment_comment c "
					+ "left join sync_table as st on (c.content_server_id=st.server_id)\n"
					+ " join participant as p  on (c.user_id = p.participant_server_id)  "
					+ "where c.assign_id = " + sqlLiteral(assignId)
					+ " and c.time_created< " + sqlLiteral(date) + " ";

			// The ORDER BY and LIMIT after the union apply to the combined result of both selects,
			// so at most 20 rows are taken across students and admins together, newest
			// time_created first. UNION also drops rows that are identical in every column. The
			// outer query then reorders those rows by local id, highest first.
			String Event_Participant_Admin = " union " + "SELECT "
					+ "c.id, c.server_id, c.assign_id, c.submit_id, c.content,c. time_created, "
					+ "c.user_id, c.sync_status,c.message_type, c.content_server_id, c.uploaded_file_name,"
					+ "po.first_name,po.last_name,"
					+ "st.method,st.name,st.total_file_size,c.flag from assignment_comment c "
					+ "left join sync_table as st on (c.content_server_id=st.server_id)\n"
					+ "join participant_admin as po  on (c.user_id  = po.participant_server_id) "
					+ "where c.assign_id = " + sqlLiteral(assignId)
					+ " and c.time_created< " + sqlLiteral(date)
					+ " order by c. time_created DESC limit 20 ";

			query = Event_Participant_student + Event_Participant_Admin
					+ ")ORDER BY id DESC";

		} else {
			String Event_Participant_student = "SELECT * FROM ("
					+ "SELECT "
					+ "c.id, c.server_id, c.assign_id, c.submit_id, c.content,c. time_created, "
					+ "c.user_id, c.sync_status,c.message_type, c.content_server_id, c.uploaded_file_name,"
					+ "p.first_name,p.last_name,"
					+ "st.method,st.name,st.total_file_size,c.flag from assignment_comment c "
					+ "left join sync_table as st on (c.content_server_id=st.server_id)\n"
					+ " join participant as p  on (c.user_id = p.participant_server_id)  "
					+ "where c.assign_id = " + sqlLiteral(assignId);

			String Event_Participant_Admin = " union " + "SELECT "
					+ "c.id, c.server_id, c.assign_id, c.submit_id, c.content,c. time_created, "
					+ "c.user_id, c.sync_status,c.message_type, c.content_server_id, c.uploaded_file_name,"
					+ "po.first_name,po.last_name,"
					+ "st.method,st.name,st.total_file_size,c.flag from assignment_comment c "
					+ "left join sync_table as st on (c.content_server_id=st.server_id)\n"
					+ "join participant_admin as po  on (c.user_id  = po.participant_server_id) "
					+ "where c.assign_id = " + sqlLiteral(assignId)
					+ " order by c. time_created DESC limit 20 ";

			query = Event_Participant_student + Event_Participant_Admin
					+ ")ORDER BY id DESC";

		}
		// Each row holds the 17 selected columns in order: 0 id, 1 server_id, 2 assign_id, 3
		// submit_id, 4 content, 5 time_created, 6 user_id, 7 sync_status, 8 message_type, 9
		// content_server_id, 10 uploaded_file_name, 11 and 12 first and last name, 13 sync method,
		// 14 sync name, 15 total_file_size, 16 flag.
		questionsdata = ApplicationUtil.getInstance().selectListFromQuery(
				query, context);

		if (questionsdata != null && questionsdata.size() > 0) {

			for (int j = 0; j < questionsdata.size(); j++) {

				String is_sync = "";
				// Only a sync_status of exactly "1" counts as synced; null or any other value
				// gives N.
				if (questionsdata.get(j).get(7) != null
						&& questionsdata.get(j).get(7).equals("1")) {
					is_sync = "Y";
				} else {
					is_sync = "N";
				}

				AssignmentComment comment = new AssignmentComment();

				comment.setId(questionsdata.get(j).get(0));
				comment.setServerId(questionsdata.get(j).get(1));
				comment.setAssignid(questionsdata.get(j).get(2));
				comment.setSubmitId(questionsdata.get(j).get(3));
				// Non-blank content is parsed as HTML and reduced to its plain text, so any markup
				// is dropped; null or blank content is stored unchanged.
				if (questionsdata.get(j).get(4) != null
						&& !questionsdata.get(j).get(4).trim().equals("")) {
					String htmlAsString = questionsdata.get(j).get(4);
					Spanned htmlAsSpannable = Html.fromHtml(htmlAsString);
					comment.setContent(htmlAsSpannable.toString());
				} else {
					comment.setContent(questionsdata.get(j).get(4));
				}

				if (questionsdata.get(j).get(5) != null
						&& !questionsdata.get(j).get(5).isEmpty()) {
					comment.setTimecreated(ApplicationUtil
							.getInstance()
							.getDateTimeFromTimeStamp(
									questionsdata.get(j).get(5), "HH:mm a"));
					// The timestamp is parsed and re-printed as a long, which throws
					// NumberFormatException on non-numeric text and drops leading zeros, e.g.
					// "0123" becomes "123".
					comment.setTimeCreatedInTimeStamp(String
							.valueOf(Long.parseLong(questionsdata.get(j).get(
									5))));

				}
				comment.setUserid(questionsdata.get(j).get(6));

				comment.setIs_sync(is_sync);

				if (questionsdata.get(j).get(8) != null
						&& !questionsdata.get(j).get(8).isEmpty()) {
					// Message type here and file size below are parsed only when present;
					// non-numeric text throws and ends the whole listing with an exception.
					comment.setMessageType(Integer.parseInt(questionsdata
							.get(j).get(8)));
				}
				comment.setContentServerId(questionsdata.get(j).get(9));
				comment.setUploadedFileName(questionsdata.get(j).get(10));
				comment.setSend_by(questionsdata.get(j).get(11) + " "
						+ questionsdata.get(j).get(12));
				// The sync_table method and name columns become the download URL and downloaded
				// file name; for a comment with no matching sync row, the left join leaves both
				// null.
				comment.setDownLoadFileUrl(questionsdata.get(j).get(13));
				comment.setDownloadedFileName(questionsdata.get(j).get(14));

				if (questionsdata.get(j).get(15) != null
						&& !questionsdata.get(j).get(15).isEmpty()) {
					comment.setFileSize(Long.parseLong(questionsdata.get(j)
							.get(15)));
				}
				comment.setComment_flag(questionsdata.get(j).get(16));
				comment_msg.add(comment);
				// Rows arrive highest id first, so a separator is appended after the last comment
				// of each day and carries that comment's date and timestamp. Example: rows dated 5
				// May, 5 May and 4 May give comment, comment, separator 5 May, comment, separator
				// 4 May.
				int j2 = j + 1;
				// Insert a date separator entry when the next comment falls on another day
				if (j2 < questionsdata.size()) {
					if (!ApplicationUtil
							.getInstance()
							.getDateTimeFromTimeStamp(
									questionsdata.get(j).get(5),
									"dd MMMM yyyy")
							.equalsIgnoreCase(
									ApplicationUtil
											.getInstance()
											.getDateTimeFromTimeStamp(
													questionsdata.get(j2).get(5),
													"dd MMMM yyyy"))) {

						AssignmentComment comment1 = new AssignmentComment();
						comment1.setMessageSendReceiveDate(ApplicationUtil
								.getInstance().getDateTimeFromTimeStamp(
										questionsdata.get(j).get(5),
										"dd MMMM yyyy"));
						comment1.setTimeCreatedInTimeStamp(questionsdata
								.get(j).get(5));

						comment_msg.add(comment1);
					}
				}

				// The last comment always gets a date separator entry
				if (j == questionsdata.size() - 1) {
					AssignmentComment comment1 = new AssignmentComment();
					comment1.setMessageSendReceiveDate(ApplicationUtil
							.getInstance().getDateTimeFromTimeStamp(
									questionsdata.get(j).get(5),
									"dd MMMM yyyy"));
					comment1.setTimeCreatedInTimeStamp(questionsdata.get(j)
							.get(5));

					comment_msg.add(comment1);
				}
			}

		}

		// The list is empty when the query gives null or no rows.
		return comment_msg;
	}

	/**
	 * Counts message_inbox rows, not assignment_comment rows, matching course_id against assign_id
	 * and event_id against submit_id. Rows whose is_deleted is NULL fail the != test in SQL and
	 * are not counted. Returns 0 when the query yields no rows.
	 */
	public int getAllCommentsConversationCount(Context context, String course_id, String event_id)
	{
		int count=0;
		String query = "SELECT count(*) from message_inbox where assign_id = " + sqlLiteral(course_id) + " and submit_id = " + sqlLiteral(event_id) + " and is_deleted!='d'";
		ArrayList<ArrayList<String>> msgCount = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		if(msgCount != null && msgCount.isEmpty()==false)
		{
			count = Integer.parseInt(msgCount.get(0).get(0));
		}
		return count;
	}
	public int getAllCommentsConversationCountTeacher(Context context, String course_id)
	{
		int count=0;
		// Counts every comment on the assignment, including rows already flagged for deletion.
		String query = "SELECT count(*) from assignment_comment where assign_id = " + sqlLiteral(course_id);
		ArrayList<ArrayList<String>> msgCount = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		if(msgCount != null && msgCount.isEmpty()==false)
		{
			count = Integer.parseInt(msgCount.get(0).get(0));
		}
		return count;
	}
	/**
	 * Inserts the comment as a new local row flagged add and owned by ApplicationUtil.userId, with
	 * the item id stored as submit_id. The same object is then filled with the value returned by
	 * saveCourseInDB as both id and local message id, status 0 and sync state N, and returned.
	 */
	public AssignmentComment addCommentInDB(AssignmentComment upload) {

		ContentValues assignmentCommentData = new ContentValues();
		assignmentCommentData.put("assign_id",
				upload.getAssignid());
		assignmentCommentData.put("submit_id",
				upload.getItemid());
		assignmentCommentData.put("flag", "add");
		assignmentCommentData.put("content",
				upload.getContent());
		assignmentCommentData.put("time_created",
				upload.getTimeCreatedInTimeStamp());
		assignmentCommentData.put("user_id",
				ApplicationUtil.userId);
		long id_cmt = ApplicationUtil.getInstance().saveCourseInDB(
				"assignment_comment", null,
				assignmentCommentData, context);
		upload.setId(id_cmt + "");
		upload.setMessageUserIdFrom(ApplicationUtil.userId);

		if (upload.getTimeCreatedInTimeStamp() != null
				&& !upload.getTimeCreatedInTimeStamp().isEmpty()) {
			// The display time is set only when a timestamp was supplied; otherwise it keeps
			// whatever the object already held.
			upload.setMessageTimecreated(ApplicationUtil.getInstance()
					.getDateTimeFromTimeStamp(
							upload.getTimeCreatedInTimeStamp(), "HH:mm a"));
		}

		upload.setTimeCreatedInTimeStamp(upload.getTimeCreatedInTimeStamp());
		upload.setStatus("0");
		upload.setMessageLocalId(id_cmt + "");
		upload.setIsMessageSync("N");
		return upload;
	}

	/**
	 * Marks a comment that has a server id as deleted and notifies the server;
	 * a comment without one is removed locally.
	 */
	public void deleteComments(AssignmentComment comment, Context context) {

		// The sequence id is the local row id. The row's server_id decides the path, and a missing
		// row also takes the local-delete branch.
		String localSequenceId = comment.getSequenceId();
		String entityId = null;
		ArrayList<ArrayList<String>> serverIdRows = ApplicationUtil.getInstance()
				.uploadListFromDB("assignment_comment",
						new String[] { "server_id" },
						"id=" + sqlLiteral(localSequenceId), context);
		if (serverIdRows != null && serverIdRows.size() > 0) {
			entityId = serverIdRows.get(0).get(0);
		}
		if (entityId != null) {
			ContentValues contentValues = new ContentValues();
			// The row stays in the table with flag delete. The server request below is made only
			// when the update did not return -1, an access token is set and the device is online,
			// so offline the row simply remains flagged here.
			contentValues.put("flag", "delete");
			long updateReturnValue = ApplicationUtil.getInstance()
					.updateDataInDB("assignment_comment",
							contentValues, context,
							"id=" + sqlLiteral(localSequenceId),
							null);

			if (updateReturnValue != -1) {
				AssignmentComment fromNetworkObjectMessageResult = new AssignmentComment();
				fromNetworkObjectMessageResult.setServerId(entityId);

				if ((ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals(""))
						&& ApplicationUtil.checkInternetConn(context)) {
					INetworkService service = SyncManager
							.getSyncManagerInstance().getSyncInstance(
									DeleteAssignmentCommentService.class);
					if (service != null) {
						// setInput is called last, after the entity id, module type, DTO and
						// context are set.
						service.setEntityID(entityId);
						service.setModuleType("deletecomment");
						service.setEntityDTO(fromNetworkObjectMessageResult);
						service.setContext(context);
						service.setInput();
					}
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventStartNetworkService(service);
				}
			}
		} else {
			ApplicationUtil.getInstance().deleteRowInTable(
					"assignment_comment",
					" where id=" + sqlLiteral(localSequenceId), context);
		}
	}

	/**
	 * Works on every comment the current user (ApplicationUtil.userId) wrote on assignment
	 * refProfileId, handling each row by its server_id.
	 */
	public void deleteAllComments(String attendenceSeqNo,
			String feedbackSeqNo, String eventSeqNo,
			boolean isCallToServer, String loginUserIdDb,
			String refProfileId, Context context) {

		ArrayList<ArrayList<String>> data = ApplicationUtil.getInstance()
				.uploadListFromDB("assignment_comment",
						new String[] { "server_id" },
						"assign_id=" + sqlLiteral(refProfileId)
								+ " AND user_id = " + sqlLiteral(ApplicationUtil.userId), context);

		if (data != null && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				String entityId = data.get(i).get(0);
				if (entityId != null) {
					ContentValues contentValues = new ContentValues();
					contentValues.put("flag", "delete");
					// Unlike deleteComments, the update's return value is not checked before the
					// server request, and the DTO carries the server id in its id field rather
					// than its server id field.
					long updateReturnValue = ApplicationUtil
							.getInstance()
							.updateDataInDB(
									"assignment_comment",
									contentValues,
									context,
									"  server_id= "
											+ sqlLiteral(entityId)
											+ " AND user_id = " + sqlLiteral(ApplicationUtil.userId), null);

					AssignmentComment fromNetworkObjectMessageResult = new AssignmentComment();
					fromNetworkObjectMessageResult.setId(entityId);

					if ((ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken
							.equals("")) && ApplicationUtil.checkInternetConn(context)) {
						INetworkService service = SyncManager
								.getSyncManagerInstance().getSyncInstance(
										DeleteAssignmentCommentService.class);
						if (service != null) {
							service.setEntityID(entityId);
							service.setModuleType("deletecomment");
							service.setEntityDTO(fromNetworkObjectMessageResult);
							service.setContext(context);
							service.setInput();
						}
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventStartNetworkService(service);
					}

				} else {
					// Removes every unsent row of the user on this assignment at once and writes a
					// log entry. It runs once for each row whose server_id is null, so with three
					// such rows the delete repeats three times, with the later runs matching
					// nothing, and three log entries are written.
					ApplicationUtil.getInstance()
							.deleteRowInTable(
									"assignment_comment",
									" where assign_id = " + sqlLiteral(refProfileId)
											+ " AND user_id = " + sqlLiteral(ApplicationUtil.userId)
											+ " AND server_id IS NULL",
									context);
					ApplicationUtil.getDevicesavedAllLogsinDB(context,
							ApplicationUtil.getCurrentUnixTime(), ApplicationUtil.userId,
							loginUserIdDb,
							"\\core\\event\\topicwisecomments_deleted",
							"deleteAll", loginUserIdDb);

				}

			}
		}

	}

	/**
	 * Quotes the value as an SQL string literal via DatabaseUtils.sqlEscapeString, doubling any
	 * single quote, e.g. O'Neil becomes 'O''Neil'. A null value becomes the quoted text 'null',
	 * not SQL NULL, so it matches only rows that hold that word.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
