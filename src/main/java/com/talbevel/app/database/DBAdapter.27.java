package com.talbevel.app.database;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.bean.AwardListArrayDTOSerialized;
import com.talbevel.app.bean.AwardListDTOSeriliazed;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;
import org.apache.log4j.Logger;

/**
 * Holds the shared static write handle and SD card root that saveAwardRecord uses; both must be
 * set before it is called.
 */
public class DBAdapter extends Exception {

	Logger MLog = null;
	private static TalbevelPrintLog printLog;
	public static String SD_CARD;

	public static SQLiteDatabase databaseWriteOnly;

	// ------------------------------------------------
	// Award
	// ------------------------------------------------

	public synchronized boolean saveAwardRecord(
			AwardListArrayDTOSerialized awardListDTOSeriliazed, Context context)
			throws Exception {
		boolean isAdded = true;
		// A null argument returns false without touching the database; otherwise the result is
		// true or an exception.
		if (awardListDTOSeriliazed == null) {
			isAdded = false;
		} else {
			try {

				if (MLog == null) {
					MLog = Logger.getLogger(ApplicationUtil.class);
				}
				ArrayList<AwardListDTOSeriliazed> resultList = new ArrayList<AwardListDTOSeriliazed>();
				resultList = awardListDTOSeriliazed.getData();

				SQLiteStatement insertStmt = null;
				SQLiteStatement updateStmt = null;
				String addContactSql = "INSERT INTO award_and_achievement ( uninque_id, uniquehash, dateissued, dateexpire, visible, name, description, timecreated, usercreated, usercreatername,issuername,issuerurl,badgeexpiry,courseid,badgesubject,badgestatus,badgeImageUrl,criteria,badgeLogoName) "
						// uninque_id --1 , uniquehash -2, dateissued -3,
						// dateexpire - 4, visible -5, name -6,
						// description -7, timecreated -8, usercreated -9,
						// usercreatername -10,issuername -11
						// ,issuerurl -12 ,badgeexpiry -13 ,courseid -14,
						// badgesubject -15,badgestatus -16,badgeImageUrl
						// -17,criteria
						// -18,badgeLogoName
						// -19

						+ "VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?, ?, ?, ?)";

				String updateTopicsql = "UPDATE award_and_achievement SET uniquehash=?, dateissued=?,"
						+ " dateexpire=?, visible=?,"
						+ " name=?, description=?, timecreated=?, usercreated=?,"
						+ " usercreatername=?,issuername=?,issuerurl=?,"
						+ "badgeexpiry=?,courseid=?,"
						+ "badgesubject=?,badgestatus=?,badgeImageUrl=?,"
						+ "criteria=?,"
						+ "badgeLogoName=? "

						+ "where uninque_id=? ";

				StringBuilder contentNames;

				// All award rows are written in one transaction; endTransaction in finally rolls
				// them back unless setTransactionSuccessful was reached.
				databaseWriteOnly.beginTransactionNonExclusive();
				insertStmt = databaseWriteOnly
						.compileStatement(addContactSql);
				updateStmt = databaseWriteOnly
						.compileStatement(updateTopicsql);
				for (int i = 0; i < resultList.size(); i++) {

					// Criteria strings are joined with no separator, so ["a","b"] is stored as
					// "ab".
					contentNames = new StringBuilder();

					for (int k = 0; k < resultList.get(i).getCriteria()
							.size(); k++) {
						contentNames.append((String) resultList.get(i).getCriteria()
								.get(k));
					}

					// The id's quotes are doubled because it is put into an SQL literal. An empty
					// or null result means the award is new and gets an insert.
					ArrayList<ArrayList<String>> resultFromDocumentBean = ApplicationUtil
							.getInstance()
							.uploadListFromDB(
									"award_and_achievement",
									new String[] { "uninque_id" },
									"uninque_id"
											+ "='"
											+ ("" + resultList.get(i).getId()).replace("'", "''")
											+ "'", context);
					if (resultFromDocumentBean == null
							|| resultFromDocumentBean.isEmpty()) {

						// Each value is prefixed with "" so a null getter result is bound as the
						// text "null"; bindString never receives null.
						insertStmt.bindString(1,
								"" + resultList.get(i).getId());
						insertStmt.bindString(2,
								"" + resultList.get(i).getUniquehash());
						insertStmt.bindString(3,
								"" + resultList.get(i).getDateissued());
						insertStmt.bindString(4,
								"" + resultList.get(i).getDateexpire());
						insertStmt.bindString(5,
								"" + resultList.get(i).getVisible());
						insertStmt.bindString(6,
								"" + resultList.get(i).getName());
						insertStmt.bindString(7,
								"" + resultList.get(i).getDescription());
						insertStmt.bindString(8,
								"" + resultList.get(i).getTimecreated());
						insertStmt.bindString(9,
								"" + resultList.get(i).getUsercreated());
						insertStmt
								.bindString(
										10,
										""
												+ resultList.get(i)
														.getUsercreatername());
						insertStmt.bindString(11,
								"" + resultList.get(i).getIssuername());
						insertStmt.bindString(12,
								"" + resultList.get(i).getIssuerurl());
						insertStmt.bindString(13,
								"" + resultList.get(i).getBadgeexpiry());
						insertStmt.bindString(14,
								"" + resultList.get(i).getCourseid());
						insertStmt.bindString(15,
								"" + resultList.get(i).getBadgesubject());
						insertStmt.bindString(16,
								"" + resultList.get(i).getBadgestatus());
						insertStmt.bindString(17,
								"" + resultList.get(i).getFilepath());

						insertStmt
								.bindString(18, "" + contentNames);

						// The logo name is the id, an underscore, then the filename (id 42 and
						// "logo.png" give "42_logo.png"). The local image path and sync_image
						// file_name use the same name.
						insertStmt.bindString(19, ""
								+ resultList.get(i).getId() + "_"
								+ resultList.get(i).getFilename());

						insertStmt.execute();
						// Clearing lets the compiled statement be reused for the next row.
						insertStmt.clearBindings();
					} else {

						// Update indices run one lower than the insert indices because uninque_id
						// is not in SET. It is bound last, as 19, for the WHERE clause.
						updateStmt.bindString(1,
								"" + resultList.get(i).getUniquehash());
						updateStmt.bindString(2,
								"" + resultList.get(i).getDateissued());
						updateStmt.bindString(3,
								"" + resultList.get(i).getDateexpire());
						updateStmt.bindString(4,
								"" + resultList.get(i).getVisible());
						updateStmt.bindString(5,
								"" + resultList.get(i).getName());
						updateStmt.bindString(6,
								"" + resultList.get(i).getDescription());
						updateStmt.bindString(7,
								"" + resultList.get(i).getTimecreated());
						updateStmt.bindString(8,
								"" + resultList.get(i).getUsercreated());
						updateStmt
								.bindString(
										9,
										""
												+ resultList.get(i)
														.getUsercreatername());
						updateStmt.bindString(10,
								"" + resultList.get(i).getIssuername());
						updateStmt.bindString(11,
								"" + resultList.get(i).getIssuerurl());
						updateStmt.bindString(12,
								"" + resultList.get(i).getBadgeexpiry());
						updateStmt.bindString(13,
								"" + resultList.get(i).getCourseid());
						updateStmt.bindString(14,
								"" + resultList.get(i).getBadgesubject());
						updateStmt.bindString(15,
								"" + resultList.get(i).getBadgestatus());
						updateStmt.bindString(16,
								"" + resultList.get(i).getFilepath());
						updateStmt
								.bindString(17, "" + contentNames);

						updateStmt.bindString(18, ""
								+ resultList.get(i).getId() + "_"
								+ resultList.get(i).getFilename());
						updateStmt
								.bindString(19, "" + resultList.get(i).getId());
						updateStmt.execute();
						updateStmt.clearBindings();
					}
				}
				// This is marked before the image loop, but the transaction stays open until
				// finally. An exception in the loop below still leaves the award rows committed.
				databaseWriteOnly.setTransactionSuccessful();
				for (int i = 0; i < resultList.size(); i++) {
					if (resultList.get(i).getFilename() != null) {
						// This path is relative and is stored as local_url. The existence check
						// below prefixes it with SD_CARD.
						String localUrl = File.separator
								+ ApplicationConstant.FOLDER_NAME
								+ File.separator + "content"
								+ File.separator + "image" + File.separator
								+ resultList.get(i).getId() + "_"
								+ resultList.get(i).getFilename();

						ContentValues contentUpdate = new ContentValues();
						File file = new File(SD_CARD
								+ File.separator
								+ ApplicationConstant.FOLDER_NAME
								+ File.separator + "content"
								+ File.separator + "image" + File.separator
								+ resultList.get(i).getId() + "_"
								+ resultList.get(i).getFilename());
						if (file.exists()) {
							printLog.d("award image sync ",
									"Fileeee-->checkFileStatus-----> update to 1");
							contentUpdate.put("status", "1");
						} else {
							printLog.d("award image sync ",
									"Fileeee-->checkFileStatus-----> update to 0");
							contentUpdate.put("status", "0");
						}

						ContentValues values = new ContentValues();
						// The stored method is the server path plus "?forcedownload=1" ("/a.png"
						// becomes "/a.png?forcedownload=1"). The lookup below builds the same
						// string, so a later sync finds and updates this row instead of adding
						// another.
						values.put("method", resultList.get(i).getFilepath() + "?forcedownload=1");
						values.put("local_url", localUrl);
						values.put("is_upload", "D");
						values.put("status", "0");
						values.put("file_type", "image");
						values.put("time_stamp", Long.valueOf(ApplicationUtil.getCurrentUnixTime()));
						values.put("file_name", resultList.get(i).getId() + "_"
										+ resultList.get(i).getFilename());
						values.put("course_id", "1");
						values.put("topic_id", Integer.valueOf(0));
						values.put("image_type", "award");
						values.put("total_size", resultList.get(i).getImagesizesstring());

						// Quotes in the server path are doubled for the SQL literal
						String escapedFilepath = String.valueOf(resultList.get(i).getFilepath()).replace("'", "''");

						ArrayList<ArrayList<String>> resultFromImageSync = ApplicationUtil
								.getInstance().uploadListFromDB(
										"sync_image",
										null,
										"method" + "='"
												+ escapedFilepath + "?forcedownload=1' and image_type = 'award'",
										context);
						printLog.d("award image ",
								"sync_image data method='"
										+ resultList.get(i).getFilepath()+"?forcedownload=1' and image_type ='online_assignment'");
						// With no row for this method and the award image type, a new row is
						// saved; otherwise the existing one is updated.
						if (resultFromImageSync == null
								|| resultFromImageSync.isEmpty()) {

							ApplicationUtil.getInstance().saveCourseInDB(
									"sync_image", null, values, context);

						} else {

							printLog.d("award image ","sync_image data update");

							ApplicationUtil
									.getInstance()
									.updateDataInDB(
											"sync_image",
											values,
											context,
											"method" + "='"
													+ escapedFilepath + "?forcedownload=1' and image_type='award'", null);
						}

					} else {
						MLog.debug("award doesn't have the URL");
					}
				}
			} catch (Exception e) {
				throw e;
			} finally {
				databaseWriteOnly.endTransaction();
			}
		}

		return isAdded;
	}


}
