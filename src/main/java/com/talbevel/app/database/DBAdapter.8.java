package com.talbevel.app.database;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.activitywallactivity.AddDiscussionWallActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.bean.DiscussionListArrayDTOSerialized;
import com.talbevel.app.bean.DiscussionListDTOSerialized;
import com.talbevel.app.bean.QuizAttemptedListArrayDTO;
import com.talbevel.app.bean.QuizAttemptedListDTO;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.util.ApplicationUtil;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception {

	public static SQLiteDatabase databaseWriteOnly;
	Logger MLog = null;

	public synchronized boolean saveForumDiscussion(DiscussionListArrayDTOSerialized discussionListArrayDTO, String fids, final Context c,
			boolean save_to_db_only_or_add_to_eventandactivity_manager) throws Exception {
		boolean success = false;

		List<DiscussionListDTOSerialized> discussions = discussionListArrayDTO.getData();
		if (MLog == null)
			MLog = Logger.getLogger(ApplicationUtil.class);
		ArrayList<String> check_server_discussion_id = new ArrayList<String>();
		ArrayList<ArrayList<String>> result = ApplicationUtil.getInstance().uploadListFromDB("forum_discusstion",
				new String[] { "server_discussion_id" }, null, c);
		if (result != null && !result.isEmpty()) {
			for (int i = 0; i < result.size(); i++) {
				check_server_discussion_id.add(result.get(i).get(0));
			}
		}

		try {
			// The transaction is committed even after an early stop, so rows written before the
			// break stay saved; only a thrown exception rolls it back.
			databaseWriteOnly.beginTransactionNonExclusive();
			SQLiteStatement statement_insert = databaseWriteOnly
					.compileStatement("INSERT INTO forum_discusstion ( server_discussion_id, course, forum, name, message, userid, user_name, modified_time) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?)");

			SQLiteStatement statement_update = databaseWriteOnly
					.compileStatement("UPDATE forum_discusstion SET forum=?, name=?, message=?, userid=?, user_name=?, modified_time=?  where server_discussion_id= ? and course=? ");
			ContentValues contentValues = new ContentValues();
			contentValues.put("forum_discussion_checksum", Long.valueOf(ApplicationUtil.getCurrentUnixTime()));

			// Only the first discussion's forum id gets a new checksum. An empty list throws here,
			// and the transaction then ends without being marked successful.
			ApplicationUtil.getInstance().updateDataInDB("forum", contentValues, c,
					"server_forum_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(discussions.get(0).getForumid())), null);

			forloop: for (int i = 0; i < discussions.size(); i++) {
				// The token and connection are rechecked for every row, so losing either midway
				// stops the loop.
				if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")
						&& ApplicationUtil.checkInternetConn(c)) {

					// The known ids are read once before the loop, so an id repeated within the
					// same list goes down the insert path both times.
					if (check_server_discussion_id.contains(discussions.get(i).getDiscussionid())) {

						// Bind order follows the SQL: the six SET values come first, then the id
						// and course for the WHERE clause.
						statement_update.bindString(1, ApplicationUtil.updateHtmltxt(discussions.get(i).getForumid()));
						statement_update.bindString(2, ApplicationUtil.updateHtmltxt(discussions.get(i).getName()));
						statement_update.bindString(3, discussions.get(i).getDescription());
						statement_update.bindString(4, (discussions.get(i).getUserid()));
						statement_update.bindString(5, ApplicationUtil.updateHtmltxt(discussions.get(i).getUsername()));
						statement_update.bindString(6, discussions.get(i).getTimemodified());
						statement_update.bindString(7, (discussions.get(i).getDiscussionid()));
						statement_update.bindString(8, (discussions.get(i).getCourseid()));

						statement_update.execute();
						// Bindings are cleared so that no value from this row is carried into the
						// next execute.
						statement_update.clearBindings();

					} else {
						statement_insert.bindString(1, (discussions.get(i).getDiscussionid()));
						statement_insert.bindString(2, (discussions.get(i).getCourseid()));
						statement_insert.bindString(3, ApplicationUtil.updateHtmltxt(discussions.get(i).getForumid()));
						statement_insert.bindString(4, ApplicationUtil.updateHtmltxt(discussions.get(i).getName()));
						statement_insert.bindString(5, discussions.get(i).getDescription());
						statement_insert.bindString(6, discussions.get(i).getUserid());
						statement_insert.bindString(7, ApplicationUtil.updateHtmltxt(discussions.get(i).getUsername()));
						statement_insert.bindString(8, discussions.get(i).getTimemodified());

						statement_insert.execute();
						statement_insert.clearBindings();

					}

				} else {
					// Stopped early: the rows written so far are kept, but the save is reported as incomplete
					success = false;
					break forloop;
				}
				success = true;

			}
			databaseWriteOnly.setTransactionSuccessful();
		} catch (Exception e) {
			// Rethrown unchanged; the finally block still ends the transaction, which rolls back
			// the uncommitted rows.
			throw e;
		} finally {
			databaseWriteOnly.endTransaction();
		}

		// This runs after the transaction has ended and no matter whether the save completed, so
		// events can fire for a partial save.
		if (save_to_db_only_or_add_to_eventandactivity_manager == true) {

			for (int i = 0; i < discussions.size(); i++) {
				ArrayList<ArrayList<String>> result_forum = ApplicationUtil.getInstance().uploadListFromDB("forum",
						new String[] { "server_forum_id", "forum_discussion_checksum" }, "server_forum_id="
								+ DatabaseUtils.sqlEscapeString(String.valueOf(discussions.get(i).getForumid())), c);
				if (result_forum != null && result_forum.size() > 0) {
					String checksum = result_forum.get(0).get(1);
					// A null or "0" checksum means no wall event for this forum.
					if (checksum != null && !checksum.equalsIgnoreCase("0")) {
						IActivity IActivity = ActivityWallManager.getActivityManagerInstance().getActivityInstance(
								AddDiscussionWallActivity.class);
						if (IActivity != null) {
							IActivity.setType("AddDiscussionWallActivity");
							IActivity.inputData(discussions.get(i), c);
							IActivity.setShowAsNotification(1);
							IActivity.setShowAsSummary(0);
							ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(IActivity);
						}
					}
				}

			}

		}

		return success;

	}

	public synchronized boolean saveQuizAttemptedCount(QuizAttemptedListArrayDTO quizAttemptedListArrayDTO, Context c) throws Exception {
		boolean success = false;
		List<QuizAttemptedListDTO> all_att_quiz = quizAttemptedListArrayDTO.getAttemptedQuiz();
		if (MLog == null)
			MLog = Logger.getLogger(ApplicationUtil.class);
		MLog.info("quiz attempt trying to save the user quiz attempts- > " + all_att_quiz);
		ArrayList<String> account_quiz_id = new ArrayList<String>();
		ArrayList<ArrayList<String>> result = ApplicationUtil.getInstance().uploadListFromDB("quiz_user",
				new String[] { "quiz_server_id" }, null, c);
		if (result != null && !result.isEmpty()) {
			for (int i = 0; i < result.size(); i++) {
				account_quiz_id.add(result.get(i).get(0));
			}
		}
		MLog.info("quiz attempt trying to save the user quiz attempts- > " + all_att_quiz + " ");

		int check = ApplicationUtil.checkApplicationDifferenceKey(c);
		// A key of 3 limits the update to the current user's row.
		String statement_update_string = check == 3 ? "UPDATE quiz_user SET my_attempt=?  where quiz_server_id= ? and user_id= ?"
				: "UPDATE quiz_user SET my_attempt=?  where quiz_server_id= ?";
		try {
			databaseWriteOnly.beginTransactionNonExclusive();
			SQLiteStatement statement_update = databaseWriteOnly.compileStatement(statement_update_string);

			for (int i = 0; i < all_att_quiz.size(); i++) {
				if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(c)) {
					// Quizzes with no existing quiz_user row are skipped; this method never
					// inserts.
					if (account_quiz_id.contains(all_att_quiz.get(i).getQuizId())) {
						statement_update.bindString(1, all_att_quiz.get(i).getAttempts());
						statement_update.bindString(2, all_att_quiz.get(i).getQuizId());
						// This check must give the same result as the one at 148: the third
						// parameter exists only in the user-scoped SQL, and binding it otherwise
						// fails.
						if (ApplicationUtil.checkApplicationDifferenceKey(c) == 3) {
							statement_update.bindString(3, ApplicationUtil.userId);
						}
						statement_update.execute();
						statement_update.clearBindings();
					}
				} else {
					// Stopped early: the rows written so far are kept, but the save is reported as incomplete
					success = false;
					break;
				}
				// The result becomes true even when no row matched, and stays false for an empty
				// list.
				success = true;

			}
			databaseWriteOnly.setTransactionSuccessful();

		} catch (Exception e) {
			throw e;
		} finally {
			databaseWriteOnly.endTransaction();
		}

		return success;

	}

}
