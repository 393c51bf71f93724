package com.talbevel.app.database;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.Html;
import com.talbevel.app.bean.AssignmentComment;
import com.talbevel.app.bean.AssignmentCommentArrayDtoSerialized;
import com.talbevel.app.bean.BlockActivity;
import com.talbevel.app.bean.BlockActivityArrayDtoSerialized;
import com.talbevel.app.util.ApplicationUtil;
import java.util.ArrayList;
import org.apache.log4j.Logger;

public  class DBAdapter extends Exception{

	public static SQLiteDatabase databaseWriteOnly;
	Logger MLog = null;

	public synchronized boolean saveCommentList(AssignmentCommentArrayDtoSerialized Data,Context context) throws Exception {

		boolean done = false;
		ArrayList<ArrayList<String>> uploadList;
		if (Data != null) {
			try {

				// for checking if data is already available

				ArrayList<String> commentUpdateList = new ArrayList<String>();
				// The stored server ids are read once before the loop, so an id that appears twice
				// in one batch is inserted twice.
				uploadList = ApplicationUtil.getInstance().uploadListFromDB(
						"assignment_comment", new String[] { "server_id" }, null,context);
				if (uploadList != null && !uploadList.isEmpty()) {// modifying
																	// if
																	// record
																	// available
					for (int count = 0; count < uploadList.size(); count++) {
						commentUpdateList.add(uploadList.get(count).get(0));
					}
				}
				if (MLog == null) {
					MLog = Logger.getLogger(ApplicationUtil.class);
				}
				ArrayList<AssignmentComment> tempCommentList = new ArrayList<AssignmentComment>();
				tempCommentList = Data.getListDto();

				SQLiteStatement insertMySqlStmt, updateMySqlStmt;

				// Every row change runs in this one transaction and is committed only after the
				// whole list succeeds, so any exception rolls back the entire batch.
				databaseWriteOnly.beginTransactionNonExclusive();
				insertMySqlStmt = databaseWriteOnly
						.compileStatement("INSERT INTO assignment_comment ( server_id, assign_id, submit_id, content, time_created, user_id, flag)"
								+ " VALUES ( ?, ?, ?, ?, ?, ?, ?)");

				updateMySqlStmt = databaseWriteOnly
						.compileStatement("UPDATE assignment_comment SET server_id= ?, assign_id= ?, submit_id= ?, content= ?, time_created= ? where server_id=?");

				SQLiteStatement deleteMySqlStmt
									= databaseWriteOnly
									.compileStatement("DELETE FROM " + "assignment_comment"
														+ " "
														+ " where "
														+ "server_id=?" 
														+ " AND " 
														+ "user_id=?");

				
				
				
				// An entry whose deleted flag is anything but "0", including a missing flag, takes
				// the delete branch.
				for (int count = 0; count < tempCommentList.size(); count++) {
					// Comments not marked as deleted are updated if already
					// stored, otherwise inserted
					if (tempCommentList.get(count) != null
							&& tempCommentList.get(count).getDeleted() != null
							&& tempCommentList.get(count).getDeleted()
									.equalsIgnoreCase("0")) {
						if (commentUpdateList.contains(tempCommentList.get(count).getId())) {
							updateMySqlStmt.bindString(1, ""
									+ tempCommentList.get(count).getId());
							updateMySqlStmt.bindString(2, ""
									+ tempCommentList.get(count).getAssignid());
							updateMySqlStmt.bindString(3, ""
									+ tempCommentList.get(count).getItemid());
							// Only non-blank content goes through Html.fromHtml; blank content is
							// stored as given, and null content becomes the text "null".
							if (tempCommentList.get(count).getContent() != null
									&& !tempCommentList.get(count)
											.getContent().trim().equals(""))
								updateMySqlStmt
										.bindString(4, ""
												+ Html.fromHtml(tempCommentList
														.get(count)
														.getContent()));
							else
								updateMySqlStmt.bindString(4, ""
										+ tempCommentList.get(count)
												.getContent());
							updateMySqlStmt.bindString(5, ""
									+ tempCommentList.get(count)
											.getTimecreated());
							// The sixth parameter is the WHERE key; user_id and flag keep their
							// stored values on update.
							updateMySqlStmt.bindString(6, ""
									+ tempCommentList.get(count).getId());

							updateMySqlStmt.execute();
							updateMySqlStmt.clearBindings();
						} else {
							insertMySqlStmt.bindString(1,tempCommentList.get(count).getId() + "");
							insertMySqlStmt.bindString(2,""+ tempCommentList.get(count).getAssignid());
							insertMySqlStmt.bindString(3,""+ tempCommentList.get(count).getItemid());

							if (tempCommentList.get(count).getContent() != null
									&& !tempCommentList.get(count)
											.getContent().trim().equals(""))
								
								insertMySqlStmt
										.bindString(4, ""
												+ Html.fromHtml(tempCommentList
														.get(count)
														.getContent()));
							else 
								
								insertMySqlStmt.bindString(4, ""
										+ tempCommentList.get(count)
												.getContent());
								insertMySqlStmt.bindString(5, ""
										+ tempCommentList.get(count).getTimecreated());
							
								insertMySqlStmt.bindString(6, ""
										+ tempCommentList.get(count).getUserid());
							
								// Only newly inserted rows get the flag "done"; updates leave the
								// flag alone.
								insertMySqlStmt.bindString(7, "done");
								insertMySqlStmt.execute();
								insertMySqlStmt.clearBindings();
						}

					} else

						// deleting a record.
					{
						deleteMySqlStmt.bindString(1, "" + tempCommentList.get(count).getId());
						// Deletes are limited to rows owned by the current ApplicationUtil.userId,
						// so the same server id under another user is kept.
						deleteMySqlStmt.bindString(2, "" + ApplicationUtil.userId);
						deleteMySqlStmt.execute();
						deleteMySqlStmt.clearBindings();
					}
				}
				databaseWriteOnly.setTransactionSuccessful();
				done = true;
			} catch (Exception ex) {
				throw ex;
			} finally {
				// This runs even when compiling or executing a statement throws, so the
				// transaction is never left open.
				databaseWriteOnly.endTransaction();
			}
		}
		// Stays false only when Data is null, in which case no transaction is opened.
		return done;
	}
	

	public synchronized boolean saveBlockActivtyList(BlockActivityArrayDtoSerialized Data,Context context) throws Exception {

		boolean done = false;
		ArrayList<ArrayList<String>> uploadList;
		if (Data != null) {
			try {

				if (MLog == null) {
					MLog = Logger.getLogger(ApplicationUtil.class);
				}
				ArrayList<BlockActivity> tempCommentList = new ArrayList<BlockActivity>();
				tempCommentList = Data.getListDto();

				SQLiteStatement insertMySqlStmt, updateMySqlStmt;

				databaseWriteOnly.beginTransactionNonExclusive();
				insertMySqlStmt = databaseWriteOnly
						.compileStatement("INSERT INTO block_module ( block_id, topic_id, activity_id, activity_type, timestamp)"
								+ " VALUES ( ?, ?, ?, ?, ?)");
				updateMySqlStmt = databaseWriteOnly
						.compileStatement("UPDATE block_module SET topic_id= ?, timestamp= ? where block_id=? and activity_type= ? and activity_id= ?");

				for (int count = 0; count < tempCommentList.size(); count++) {

					// The existence check runs once per item, matching on activity_id and
					// activity_type with escaped values.
					uploadList =
								ApplicationUtil.getInstance()
									.uploadListFromDB("block_module",
														new String[] { "activity_id" },
														"activity_id="+ DatabaseUtils.sqlEscapeString("" + tempCommentList.get(count).getActivityId())+ " and activity_type="+ DatabaseUtils.sqlEscapeString("" + tempCommentList.get(count).getActivityType()),context);

						// The update also matches on block_id, so a row with the same activity but
						// a different block_id is left unchanged and no new row is inserted.
						if (uploadList != null && !uploadList.isEmpty()) {// modifying
							updateMySqlStmt.bindString(1, ""+ tempCommentList.get(count).getTopicId());
							updateMySqlStmt.bindString(2, ""+ tempCommentList.get(count).getTimecreated());
							updateMySqlStmt.bindString(3, ""+ tempCommentList.get(count).getBlockId());
							updateMySqlStmt.bindString(4, ""+ tempCommentList.get(count).getActivityType());
							updateMySqlStmt.bindString(5, ""+ tempCommentList.get(count).getActivityId());

							updateMySqlStmt.execute();
							updateMySqlStmt.clearBindings();
						} else {
							insertMySqlStmt.bindString(1, ""+ tempCommentList.get(count).getBlockId());
							insertMySqlStmt.bindString(2,""+ tempCommentList.get(count).getTopicId());
							insertMySqlStmt.bindString(3,""+ tempCommentList.get(count).getActivityId());
							insertMySqlStmt.bindString(4,""+ tempCommentList.get(count).getActivityType());
							insertMySqlStmt.bindString(5,""+ tempCommentList.get(count).getTimecreated());
						
							
						insertMySqlStmt.execute();
						insertMySqlStmt.clearBindings();
				
						}

				
				
				}
				// Nothing is committed unless every item in the list was written without an
				// exception.
				databaseWriteOnly.setTransactionSuccessful();
				done = true;
			} catch (Exception ex) {
				throw ex;
			} finally {
				databaseWriteOnly.endTransaction();
			}
		}
		return done;
	}
	



}
