/*
 * Creates and migrates the app's SQLite schema. A fresh database gets every table, index and
 * configuration row from executeSchemaQueries. An older one is carried to version 16 by onUpgrade,
 * which runs the numbered steps above its stored version in ascending order. SQLiteOpenHelper
 * drives onCreate and onUpgrade for ApplicationConstant.DB_NAME, while createTable applies the
 * same rule by hand to a file under SD_CARD, inside one transaction. Steps and schema branch on
 * BUILD_CONFIG, APP_NAME, EMAIL_LOGIN and package checks against mContext. They share the static
 * SD_CARD and DB_PATH_BACKUP paths, which each constructor call resets.
 */
package com.talbevel.app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * Holds both the fresh-install schema and the step-by-step migrations. A column added in a new
 * step also has to be added to the matching CREATE statement in executeSchemaQueries, or new
 * installs and upgraded databases end up with different tables. The constructor has to run before
 * createTable or any step, because they read SD_CARD, mContext and MLog, which it sets.
 */
public class DataBaseHelper extends SQLiteOpenHelper
{

	/**
	 * Target version that every branch of onUpgrade compares newVersion against. It holds the same
	 * value as DATABASE_VERSION, and the helper is built with DATABASE_VERSION. If the two differ,
	 * no migration chain matches and onUpgrade only logs and clears the backup folder. Raising the
	 * schema version therefore means raising both numbers and appending the new step to every
	 * chain.
	 */
	public int latestDbVersion=16;

	/**
	 * Shared log sink, used here only by executeSchemaQueries when schema creation fails. It is
	 * static but reassigned by every constructor call, so the instance built last supplies it to
	 * all instances.
	 */
	private static TalbevelPrintLog printLog;
	/**
	 * Root storage path taken from ApplicationUtil.getInternalStoragePath(). It is static and
	 * overwritten on each construction. createTable, executeSchemaQueries and step 15 build their
	 * folder and file paths from it, so it has to be set before they run.
	 */
	public static String SD_CARD;

	/**
	 * Log4j logger for the upgrade trace messages; the constructor chooses its category.
	 */
	private final Logger MLog;
	/**
	 * Version handed to SQLiteOpenHelper and stamped by createTable. The helper compares it with
	 * the stored user_version: a stored 0 leads to onCreate, a lower value to onUpgrade, and a
	 * higher one to the helper's default downgrade handling, since onDowngrade is not overridden
	 * here.
	 */
	private static final int DATABASE_VERSION = 16;
	/**
	 * Folder for update downloads: SD_CARD plus UPDATE_FOLDER_NAME, with a trailing separator.
	 * onUpgrade checks it for null and then deletes the folder after the migration chain has run.
	 */
	public static String DB_PATH_BACKUP;
	/**
	 * Context that ApplicationUtil.checkApplicationPackage and checkApplicationDifferenceKey use
	 * to choose between schema variants. The constructor sets it, and createTable sets it again
	 * with whatever context it is handed.
	 */
	private Context mContext = null;

	/**
	 * Registers ApplicationConstant.DB_NAME at DATABASE_VERSION with the default cursor factory.
	 * No database is opened here: SQLiteOpenHelper opens it on the first getReadableDatabase or
	 * getWritableDatabase call, and that is when onCreate or onUpgrade run.
	 */
	public DataBaseHelper(Context context){
		super(context, ApplicationConstant.DB_NAME, null, DATABASE_VERSION);
		// Replaces the static print logger for all instances, with the instance returned by
		// getPrintLogInstance on a newly built TalbevelPrintLog.
		printLog=new TalbevelPrintLog().getPrintLogInstance();
		// Resolved once per construction. The static value then drives every storage path in this
		// class, including DB_PATH_BACKUP on the next line but one.
		SD_CARD=ApplicationUtil.getInternalStoragePath();
		this.mContext = context;
		// Worked example: with SD_CARD = /data/x, UPDATE_FOLDER_NAME = upd and a slash separator,
		// this yields /data/x/upd/, the folder onUpgrade removes.
		DB_PATH_BACKUP=SD_CARD+File.separator+ApplicationConstant.UPDATE_FOLDER_NAME+File.separator;
		// The logger is looked up by the ApplicationUtil class, so these messages are filed under
		// that class's logger category and follow its Log4j configuration.
		MLog=Logger.getLogger(ApplicationUtil.class);
	}

	/**
	 * Called by SQLiteOpenHelper, or directly by createTable, when the stored version is 0. The
	 * whole fresh schema is delegated to executeSchemaQueries, which catches its own exceptions.
	 * So onCreate returns normally even if some statement fails, and the caller then records
	 * version 16.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		executeSchemaQueries(db);
	}

	/**
	 * Carries the database from oldVersion to 16 by running, in ascending order, every step
	 * numbered above oldVersion. Example: oldVersion 13 with newVersion 16 runs steps 14, 15 and
	 * 16; oldVersion 1 runs all fifteen steps from 2 to 16. A chain runs only when newVersion
	 * equals latestDbVersion and oldVersion is 1 to 15; any other pair is just logged. Steps other
	 * than 15 and 16 do not catch exceptions, so a failing statement leaves onUpgrade before the
	 * backup folder is removed, and the enclosing transaction is not marked successful.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Set before any step runs, on every call including the log-only branch. This method only
		// ever sets ApplicationUtil.COURSE_DATA_UPDATING to true and does not reset it.
		ApplicationUtil.COURSE_DATA_UPDATING=true;
		MLog.warn("database version else if top " +oldVersion+ " newVersion ==  "+newVersion+"Latest --"+latestDbVersion);
		// Each branch spells out its full remaining chain instead of falling through. Adding a
		// step N therefore means appending it to every existing branch and adding a new branch for
		// oldVersion N-1.
		if (oldVersion == 1 && newVersion == latestDbVersion ) {
			MLog.warn("database version else if == oldVersion "+oldVersion+" newVersion ==  "+newVersion);
			UpgradeQueriesForVersion2(db);
			upgradeQueriesForVersion3(db);
			UpgradeQueriesForVersion4(db);
			UpgradeQueriesForVersion5(db);
			UpgradeQueriesForVersion6(db);
			UpgradeQueriesForVersion7(db);
			UpgradeQueriesForVersion8(db);
			UpgradeQueriesForVersion9(db);
			UpgradeQueriesForVersion10(db);
			UpgradeQueriesForVersion11(db);
			UpgradeQueriesForVersion12(db);
			UpgradeQueriesForVersion13(db);
			UpgradeQueriesForVersion14(db);
			UpgradeQueriesForVersion15(db);
			UpgradeQueriesForVersion16(db);

		} 
		else if(oldVersion == 2 && newVersion == latestDbVersion ) {


			MLog.warn("database version else if else == oldVersion "+oldVersion+" newVersion ==  "+newVersion);

			upgradeQueriesForVersion3(db);
			UpgradeQueriesForVersion4(db);
			UpgradeQueriesForVersion5(db);
			UpgradeQueriesForVersion6(db);
			UpgradeQueriesForVersion7(db);
			UpgradeQueriesForVersion8(db);
			UpgradeQueriesForVersion9(db);
			UpgradeQueriesForVersion10(db);
			UpgradeQueriesForVersion11(db);
			UpgradeQueriesForVersion12(db);
			UpgradeQueriesForVersion13(db);
			UpgradeQueriesForVersion14(db);
			UpgradeQueriesForVersion15(db);
			UpgradeQueriesForVersion16(db);

		}else if(oldVersion == 3 && newVersion == latestDbVersion ) {


			MLog.warn("database version else if else else== oldVersion "+oldVersion+" newVersion ==  "+newVersion);

			UpgradeQueriesForVersion4(db);
			UpgradeQueriesForVersion5(db);
			UpgradeQueriesForVersion6(db);
			UpgradeQueriesForVersion7(db);
			UpgradeQueriesForVersion8(db);
			UpgradeQueriesForVersion9(db);
			UpgradeQueriesForVersion10(db);
			UpgradeQueriesForVersion11(db);
			UpgradeQueriesForVersion12(db);
			UpgradeQueriesForVersion13(db);
			UpgradeQueriesForVersion14(db);
			UpgradeQueriesForVersion15(db);
			UpgradeQueriesForVersion16(db);

		} else if(oldVersion == 4 && newVersion == latestDbVersion ) {


			MLog.warn("database version else if else else 4 to 6== oldVersion "+oldVersion+" newVersion ==  "+newVersion);

			UpgradeQueriesForVersion5(db);
			UpgradeQueriesForVersion6(db);
			UpgradeQueriesForVersion7(db);
			UpgradeQueriesForVersion8(db);
			UpgradeQueriesForVersion9(db);
			UpgradeQueriesForVersion10(db);
			UpgradeQueriesForVersion11(db);
			UpgradeQueriesForVersion12(db);
			UpgradeQueriesForVersion13(db);
			UpgradeQueriesForVersion14(db);
			UpgradeQueriesForVersion15(db);
			UpgradeQueriesForVersion16(db);

		} else if(oldVersion == 5 && newVersion == latestDbVersion ) {

			UpgradeQueriesForVersion6(db);
			UpgradeQueriesForVersion7(db);
			UpgradeQueriesForVersion8(db);
			UpgradeQueriesForVersion9(db);
			UpgradeQueriesForVersion10(db);
			UpgradeQueriesForVersion11(db);
			UpgradeQueriesForVersion12(db);
			UpgradeQueriesForVersion13(db);
			UpgradeQueriesForVersion14(db);
			UpgradeQueriesForVersion15(db);
			UpgradeQueriesForVersion16(db);

		}else if(oldVersion == 6 && newVersion == latestDbVersion ) {

			UpgradeQueriesForVersion7(db);
			UpgradeQueriesForVersion8(db);
			UpgradeQueriesForVersion9(db);
			UpgradeQueriesForVersion10(db);
			UpgradeQueriesForVersion11(db);
			UpgradeQueriesForVersion12(db);
			UpgradeQueriesForVersion13(db);
			UpgradeQueriesForVersion14(db);
			UpgradeQueriesForVersion15(db);
			UpgradeQueriesForVersion16(db);

		}


		else if(oldVersion == 7 && newVersion == latestDbVersion ) {

			UpgradeQueriesForVersion8(db);
			UpgradeQueriesForVersion9(db);
			UpgradeQueriesForVersion10(db);
			UpgradeQueriesForVersion11(db);
			UpgradeQueriesForVersion12(db);
			UpgradeQueriesForVersion13(db);
			UpgradeQueriesForVersion14(db);
			UpgradeQueriesForVersion15(db);
			UpgradeQueriesForVersion16(db);
		}

		else if(oldVersion == 8 && newVersion == latestDbVersion ) {

			UpgradeQueriesForVersion9(db);
			UpgradeQueriesForVersion10(db);
			UpgradeQueriesForVersion11(db);
			UpgradeQueriesForVersion12(db);
			UpgradeQueriesForVersion13(db);
			UpgradeQueriesForVersion14(db);
			UpgradeQueriesForVersion15(db);
			UpgradeQueriesForVersion16(db);
		}

		else if(oldVersion == 9 && newVersion == latestDbVersion ) {

			UpgradeQueriesForVersion10(db);
			UpgradeQueriesForVersion11(db);
			UpgradeQueriesForVersion12(db);
			UpgradeQueriesForVersion13(db);
			UpgradeQueriesForVersion14(db);
			UpgradeQueriesForVersion15(db);
			UpgradeQueriesForVersion16(db);
		}

		else if(oldVersion == 10 && newVersion == latestDbVersion ) {

			UpgradeQueriesForVersion11(db);
			UpgradeQueriesForVersion12(db);
			UpgradeQueriesForVersion13(db);
			UpgradeQueriesForVersion14(db);
			UpgradeQueriesForVersion15(db);
			UpgradeQueriesForVersion16(db);
		}

		else if(oldVersion == 11 && newVersion == latestDbVersion ) {

			UpgradeQueriesForVersion12(db);
			UpgradeQueriesForVersion13(db);
			UpgradeQueriesForVersion14(db);
			UpgradeQueriesForVersion15(db);
			UpgradeQueriesForVersion16(db);
		}

		else if(oldVersion == 12 && newVersion == latestDbVersion ) {

			UpgradeQueriesForVersion13(db);
			UpgradeQueriesForVersion14(db);
			UpgradeQueriesForVersion15(db);
			UpgradeQueriesForVersion16(db);
		}
		else if(oldVersion == 13 && newVersion == latestDbVersion ) {

			UpgradeQueriesForVersion14(db);
			UpgradeQueriesForVersion15(db);
			UpgradeQueriesForVersion16(db);
		}
		else if(oldVersion == 14 && newVersion == latestDbVersion ) {

			// Step 15 checks the device API level itself. On devices below API 27, a version 14
			// database gets only step 16's changes but still ends at version 16.
			UpgradeQueriesForVersion15(db);
			UpgradeQueriesForVersion16(db);
		}
		else if (oldVersion == 15 && newVersion == latestDbVersion ){

			// Only step 16 runs. Its statements share one try block, so if the first ALTER on user
			// fails, for instance because groups already exists, the remaining ALTER, CREATE and
			// INSERT statements of that step are skipped while the upgrade still completes.
			UpgradeQueriesForVersion16(db);
		} else {


			// Reached for any pair not matched above, for example a newVersion different from
			// latestDbVersion. The schema is not changed, but the backup-folder cleanup below
			// still runs and the caller still records newVersion.
			MLog.warn("database version else == oldVersion "+oldVersion+" newVersion ==  "+newVersion);
			MLog.warn(" database VersionV " + oldVersion + " newVersion "+ newVersion);
		}
		// Runs after whichever branch was taken, but only when every step returned normally. An
		// exception from a step leaves the method before this point, and the folder stays.
		if(DB_PATH_BACKUP!=null)
		{
			File backupFolder = new File(DB_PATH_BACKUP);

			// The exists check skips the delete call when there is no update folder to remove.
			if (backupFolder.exists())
			{


				try {
					// FileUtils.deleteDirectory removes the folder recursively. A failure here,
					// such as an IOException for a file that cannot be removed, is only logged, so
					// cleanup problems do not abort the migration.
					FileUtils.deleteDirectory(backupFolder);
				} catch (Exception e) {
					MLog.warn("Version Folder Not deleted"+e);

				}
			}
		}

	}



	/**
	 * Clears download state instead of changing the schema. Resource rows in content, and every
	 * row of sync_table and sync_image, get status 0 and failed_count 0, which are their column
	 * defaults in the fresh schema, and the downloaded content folder is deleted. It acts only on
	 * API 27 (O_MR1) or higher; on older devices the step does nothing, but the database still
	 * moves on to step 16.
	 */
	private void UpgradeQueriesForVersion15(SQLiteDatabase db) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
			try {
				// Status and failure counters are reset in separate UPDATE statements. If one
				// fails, the catch below skips the rest, including the folder deletion, but the
				// chain continues with step 16.
				db.execSQL("UPDATE content SET status = 0 where mod_name='resource'");
				db.execSQL("UPDATE content SET failed_count = 0 where mod_name='resource'");

				db.execSQL("UPDATE sync_table SET status = 0");
				db.execSQL("UPDATE sync_image SET status = 0");
				db.execSQL("UPDATE sync_table SET failed_count = 0");
				db.execSQL("UPDATE sync_image SET failed_count = 0");

				// Resolves SD_CARD/FOLDER_NAME/content. File(String, String) joins the child under
				// SD_CARD even though the child string starts with a separator, and
				// deleteDirectory then removes that folder with everything beneath it.
				File dir = new File(SD_CARD, File.separator+ ApplicationConstant.FOLDER_NAME +File.separator+ "content");
				if(dir.exists()){
					FileUtils.deleteDirectory(dir);
				}
			} catch (Exception e) {
				// Any failure, including an IOException from the deletion, is passed to
				// ApplicationUtil.loggerInfo and swallowed, so step 15 cannot stop the chain.
				ApplicationUtil.loggerInfo(e);
			}
		}
	}

	/**
	 * Adds groups to user and participant, creates sports_interest, course_group and
	 * common_attendance_detail, and seeds the lasttimeAttendance configuration key with 0.
	 * course_group and common_attendance_detail match the fresh definitions. The fresh
	 * sports_interest uses TEXT for server_id and user_id and is created only in the student
	 * branch.
	 */
	private void UpgradeQueriesForVersion16(SQLiteDatabase db) {
		try {
			// SQLite has no ADD COLUMN IF NOT EXISTS, so this throws on a user table that already
			// has groups, and the catch then skips every later statement in this step.
			db.execSQL("Alter table user Add column 'groups' VARCHAR");
			db.execSQL("ALTER TABLE participant Add column 'groups' VARCHAR");

			// is_sync defaults to 'Y', like the other sync-tracked tables such as content_user and
			// topic_user.
			db.execSQL("CREATE TABLE 'sports_interest' ( 'id' INTEGER PRIMARY KEY AUTOINCREMENT, 'server_id' VARCHAR, 'user_id' VARCHAR, 'interest' VARCHAR , 'availability' VARCHAR, 'time_interval' VARCHAR,'is_sync'  VARCHAR DEFAULT 'Y')");
			db.execSQL("CREATE TABLE 'course_group' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,'group_server_id' VARCHAR, 'group_name' VARCHAR , 'course_server_id' VARCHAR)");
			// attendance_local_id is the local row key and attendance_server_id holds the server's
			// id. is_sync, is_deleted, group_server_id and the modified and created time columns
			// default to 0 for rows inserted without them.
			db.execSQL("CREATE TABLE 'common_attendance_detail' ('attendance_local_id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,'group_server_id' VARCHAR DEFAULT 0, 'course_server_id' VARCHAR , 'security_code' VARCHAR, 'attendance_time' TIMESTAMP, 'attendance_status' VARCHAR,'lat_lng' VARCHAR,'attendance_server_id' VARCHAR,'student_id' VARCHAR,'is_remote' VARCHAR ,'is_sync' VARCHAR DEFAULT 0,'modified_time' TIMESTAMP,'is_validated' VARCHAR,'attendance_code' VARCHAR,'attendance_modified_time' VARCHAR DEFAULT 0,'teacher_id' VARCHAR,'role' VARCHAR,'is_deleted' VARCHAR DEFAULT 0,'created_date' VARCHAR DEFAULT 0)");
			// configuration has no unique constraint on key, so running this insert twice would
			// leave two lasttimeAttendance rows. Fresh installs insert the same key in
			// executeSchemaQueries.
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('lasttimeAttendance','0','attendance last modified time stamp')");

		} catch (Exception e) {
			// Swallowed as in step 15, so the chain finishes and the caller records version 16
			// even when part of this step failed.
			ApplicationUtil.loggerInfo(e);
		}
	}



	/**
	 * Adds read and activity columns to notification_message, which step 12 creates. It gives
	 * admin_message_inbox the same three attachment columns that step 4 adds to message_inbox, and
	 * creates award_and_achievement. Nothing is caught, so a duplicate column or missing table
	 * aborts the upgrade and rolls the enclosing transaction back.
	 */
	private void UpgradeQueriesForVersion14(SQLiteDatabase db) {
		// read_status defaults to 0 for existing notifications. The same column and actvity_type
		// already appear in the fresh notification_message definition.
		db.execSQL("Alter table notification_message Add column 'read_status' VARCHAR DEFAULT 0");
		db.execSQL("Alter table notification_message Add column 'actvity_type' VARCHAR");

		// The fresh admin_message_inbox already declares these three columns, so these ALTERs
		// apply only to a table that exists without them.
		db.execSQL("Alter table admin_message_inbox Add Column content_server_id INTEGER DEFAULT 0");
		db.execSQL("Alter table admin_message_inbox Add Column uploaded_file_name VARCHAR DEFAULT temp");
		db.execSQL("Alter table admin_message_inbox Add Column message_type INTEGER DEFAULT 0");
		// Identical to the award_and_achievement definition in the fresh schema, so upgraded and
		// new databases share its layout.
		db.execSQL("CREATE TABLE 'award_and_achievement' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,'uninque_id' VARCHAR, 'uniquehash' VARCHAR, 'dateissued' VARCHAR , 'dateexpire' VARCHAR, 'visible' VARCHAR , 'name' VARCHAR,'description' VARCHAR,'timecreated' VARCHAR,'usercreated' VARCHAR,'usercreatername' VARCHAR ,'issuername' VARCHAR,'issuerurl' VARCHAR,'badgeexpiry' VARCHAR,'courseid' VARCHAR,'badgesubject' VARCHAR,'badgestatus' VARCHAR,'badgeImageUrl' VARCHAR,'criteria' VARCHAR,'type' VARCHAR,'typeId' VARCHAR,'evidance' VARCHAR, 'badgeLogoName' VARCHAR)");
	}



	/**
	 * Creates menus, module_label and notification_message, then adds columns to
	 * user_unversity_detail, training_data, course, course_user and content. Steps 13 and 14
	 * depend on the tables made here. Nothing is caught, so one unchecked duplicate column or missing
	 * table stops the whole upgrade.
	 */
	private void UpgradeQueriesForVersion12(SQLiteDatabase db) {
		// The 'Version 12 function updated' markers, from the bare one through 9 and 66, are
		// spread over steps 10 to 13. The last marker logged shows how far the chain got before a
		// failure.
		MLog.warn("Version 12 function updated");
		// menus and module_label are created here. module_label gets its zu column in step 13; the
		// fresh definition already includes zu.
		db.execSQL("CREATE TABLE 'menus' ( 'id' INTEGER PRIMARY KEY AUTOINCREMENT, 'section_name' TEXT, 'section_status' VARCHAR DEFAULT 0, 'menu_name' VARCHAR, 'menu_icon' VARCHAR, 'menu_status' VARCHAR DEFAULT 0, 'menu_id' INTEGER ,'is_section' VARCHAR, 'menu_type' VARCHAR,'sequence' INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE 'module_label' ('id'  INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'label_key' VARCHAR,'en' VARCHAR,'sp' VARCHAR,'ar' VARCHAR )");
		// user_unversity_detail comes from step 9 and gains its page flags here. Each flag
		// defaults to 1 and is_conference_available defaults to false, the same defaults as in the
		// fresh definition.
		db.execSQL("Alter table user_unversity_detail Add column 'is_conference_available' BOOL DEFAULT false");
		MLog.warn("Version 12 function updated 1");
		db.execSQL("Alter table user_unversity_detail Add column 'profile_edit_page' VARCHAR DEFAULT 1");
		db.execSQL("Alter table user_unversity_detail Add column 'terms_condition_page' VARCHAR DEFAULT 1");
		db.execSQL("Alter table user_unversity_detail Add column 'sponsor_page' VARCHAR DEFAULT 1");
		db.execSQL("Alter table user_unversity_detail Add column 'welcome_page' VARCHAR DEFAULT 1");
		db.execSQL("Alter table user_unversity_detail Add column 'social_page' VARCHAR DEFAULT 1");

		// Step 5 creates training_data with IF NOT EXISTS and already lists isAttendee and the
		// four columns below. In a chain that ran step 5, this check finds the column and skips
		// all five ALTERs. Only a training_data that existed before step 5 without isAttendee
		// takes this branch, and then all five columns are added together, keyed on isAttendee
		// alone.
		if(!columnExists(db, "training_data", "isAttendee")){
			db.execSQL("Alter table training_data Add column 'isAttendee' BOOLEAN");
			db.execSQL("Alter table training_data Add column 'course_server_id' INTEGER");
			db.execSQL("Alter table training_data Add column 'reminder_time' INTEGER");
			db.execSQL("Alter table training_data Add column 'timeout_time' INTEGER");
			db.execSQL("Alter table training_data Add column 'training_cmid' INTEGER");
		}

		// Unlike training_data and course_user, the course columns here have no columnExists
		// check, so each must be absent from course beforehand or the ALTER throws.
		db.execSQL("Alter table course Add column 'event_category' INTEGER");
		db.execSQL("Alter table course Add column 'event_category_name' VARCHAR");
		db.execSQL("Alter table course Add column 'event_sponsor' VARCHAR");
		db.execSQL("Alter table course Add column 'image_url' VARCHAR");
		db.execSQL("Alter table course Add column 'conference_id' INTEGER");
		MLog.warn("Version 12 function updated 3");
		// Step 3 adds is_reprentative to course_user when BUILD_CONFIG is 1 and APP_NAME is
		// student, so in those builds the column can already exist here. The check lets both kinds
		// of database pass this step.
		if(!columnExists(db, "course_user", "is_reprentative")){
			db.execSQL("Alter table course_user Add column 'is_reprentative' VARCHAR DEFAULT 0");
		}
		// is_subscribed, hall_name and calender_uri mirror the fresh course_user definition,
		// including calender_uri defaulting to 'n'.
		db.execSQL("Alter table course_user Add column 'is_subscribed' VARCHAR DEFAULT 0");
		db.execSQL("Alter table course_user Add column 'hall_name' VARCHAR");
		db.execSQL("Alter table course_user Add column 'calender_uri' VARCHAR DEFAULT 'n'");
		// link_moduleid and link_moduletype default to SQL NULL on existing content rows, as in
		// both fresh content definitions.
		db.execSQL("Alter table content Add column 'link_moduleid' VARCHAR DEFAULT null");
		db.execSQL("Alter table content Add column 'link_moduletype' VARCHAR DEFAULT null");
		MLog.warn("Version 12 function updated 4");
		// Created last in this step; step 14 then adds read_status and actvity_type to it.
		db.execSQL("CREATE TABLE 'notification_message' ('id' INTEGER PRIMARY KEY AUTOINCREMENT,'message' VARCHAR, 'modified_time' VARCHAR ,'is_synced' INTEGER DEFAULT 0 )");
	}


	/**
	 * Creates the four compliance tables, adds user_qr_code to attendance_detail outside the
	 * student app, adds zu to module_label (created in step 12) and seeds login_user_value.
	 * Nothing is caught, so any failing statement ends the upgrade.
	 */
	private void UpgradeQueriesForVersion13(SQLiteDatabase db) {

		MLog.warn("Version 12 function updated 5");
		// The four compliance definitions are the same as in executeSchemaQueries. The tab
		// characters inside compliance_graph_heading_data are only whitespace to SQLite.
		db.execSQL("CREATE TABLE 'compliance_tab' ('id' INTEGER PRIMARY KEY AUTOINCREMENT,'tabId' INTEGER,'tabName' VARCHAR,'tabLabel' VARCHAR,'tabIcon' VARCHAR,'visibility' INTEGER,'timecreated' VARCHAR,'timemodified' VARCHAR)");
		db.execSQL("CREATE TABLE 'graph_data' ('id' INTEGER PRIMARY KEY AUTOINCREMENT,'graphId' VARCHAR,'tabName' VARCHAR,'graphLabel' VARCHAR,'complete' INTEGER,'incomplete' INTEGER,'tableHeading' VARCHAR)");
		db.execSQL("CREATE TABLE 'compliance_graph_heading_data' ('id'\tINTEGER PRIMARY KEY AUTOINCREMENT,'tab_id'\tVARCHAR,'graph_id' VARCHAR,'graph_table_heading_key' VARCHAR,'graph_table_heading_value' VARCHAR,'tab_name'\tVARCHAR)");
		db.execSQL("CREATE TABLE 'comp_table_data' ('id' INTEGER PRIMARY KEY AUTOINCREMENT,'tabId' INTEGER,'graphId' INTEGER,'graphTableValue' VARCHAR,'page_no' VARCHAR)");

		// attendance_detail is created only outside the student app, in both step 8 and the fresh
		// schema, so this ALTER is limited to the same builds.
		if(!ApplicationConstant.APP_NAME.equalsIgnoreCase("student"))
		{
			db.execSQL("Alter table attendance_detail Add column 'user_qr_code' VARCHAR");
		}

		// Adds a zu label column; existing module_label rows get NULL in it.
		db.execSQL("Alter table module_label Add column 'zu' VARCHAR");

		// Fresh installs insert the same key, so both paths end up with a login_user_value row
		// holding 0.
		db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('login_user_value','0','last user login value while login')");

	}



	/**
	 * Uses CREATE TABLE IF NOT EXISTS and CREATE INDEX IF NOT EXISTS, so, unlike most steps, it
	 * leaves an existing table untouched whatever its columns are.
	 */
	private void UpgradeQueriesForVersion5(SQLiteDatabase db) {

		// Already includes isAttendee, course_server_id, reminder_time, timeout_time and
		// training_cmid. Step 12's columnExists check relies on this to avoid adding those columns
		// twice.
		db.execSQL("CREATE TABLE IF NOT EXISTS 'training_data' ('id' INTEGER PRIMARY KEY  NOT NULL,'training_server_id' INTEGER ,'training_name' VARCHAR ,'training_course_id' INTEGER ,'training_description' VARCHAR, 'training_start_time' TIMESTAMP, 'duration' VARCHAR, 'teacher_id' VARCHAR, 'meeting_id' VARCHAR , \n'organizer_key' VARCHAR DEFAULT 1, 'join_url' varchar, 'topic_id' varchar,'block_id' varchar,'calendar_uri' varchar default n, 'isAttendee' BOOLEAN ,'course_server_id' INTEGER, 'reminder_time' INTEGER, 'timeout_time' INTEGER,'training_cmid' INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS 'training_attendees' ('id' INTEGER PRIMARY KEY  NOT NULL,'training_server_id' INTEGER  ,'meeting_id' VARCHAR,'student_id' VARCHAR, 'join_url' VARCHAR,'confirmation_url' VARCHAR)");
		// Indexes training_course_id, the same index that executeSchemaQueries creates near its
		// end.
		db.execSQL("CREATE INDEX IF NOT EXISTS training_data_training_course_id ON training_data(training_course_id)");
	}






	/**
	 * Changes the schema only when ApplicationConstant.EMAIL_LOGIN is 1; otherwise it just logs.
	 * Step 11 is gated the same way.
	 */
	private void UpgradeQueriesForVersion10(SQLiteDatabase db) {
		MLog.warn("Version 12 function updated 7");

		if(ApplicationConstant.EMAIL_LOGIN == 1){

			MLog.warn("Version 12 function updated 8");

			// social_media_enabled goes to user_setting. The color, widget and modified_time
			// columns go to user_unversity_detail, which step 9 has just created in a full chain.
			db.execSQL("Alter table user_setting Add column 'social_media_enabled' VARCHAR default 0");
			db.execSQL("Alter table user_unversity_detail Add column 'headercolor' VARCHAR default 0");
			db.execSQL("Alter table user_unversity_detail Add column 'maincolor' VARCHAR default 0");
			// Step 9 creates user_unversity_detail with modified_time already present. In a chain
			// that passed through step 9, this check finds the column and skips the ALTER, which
			// would otherwise fail as a duplicate column.
			if(!columnExists(db, "user_unversity_detail", "modified_time")){
				db.execSQL("Alter table user_unversity_detail Add column 'modified_time' TIMESTAMP DEFAULT 0");
			}

			MLog.warn("Version 12 function updated 9");
			// widget_url defaults to SQL NULL and display_description on activities defaults to 1,
			// matching the fresh definitions.
			db.execSQL("Alter table user_unversity_detail Add column 'widget_url' VARCHAR DEFAULT null");
			db.execSQL("Alter table activities Add column 'display_description' VARCHAR DEFAULT 1");
		}
	}


	/**
	 * Adds uni_submission_type to user_unversity_detail, again only when EMAIL_LOGIN is 1; with
	 * any other value the step only logs.
	 */
	private void UpgradeQueriesForVersion11(SQLiteDatabase db) {
		MLog.warn("Version 12 function updated 6");
		if(ApplicationConstant.EMAIL_LOGIN == 1){
			MLog.warn("Version 12 function updated 66");
			db.execSQL("Alter table user_unversity_detail Add column 'uni_submission_type' VARCHAR DEFAULT null");
		}

	}


	/**
	 * Replaces country_data, introduces user_unversity_detail, and seeds login and social-token
	 * configuration keys with '0'. Nothing is caught.
	 */
	private void UpgradeQueriesForVersion9(SQLiteDatabase db) {

		// DROP TABLE has no IF EXISTS, so it throws when country_data is missing. When it
		// succeeds, every stored country row is discarded and the recreated table starts empty,
		// with server_id as a text primary key.
		db.execSQL("DROP TABLE country_data");
		db.execSQL("CREATE TABLE country_data ('server_id' VARCHAR PRIMARY KEY , 'country_short_name' VARCHAR, 'country_full_name' VARCHAR, 'country_code' INTEGER)");
		// Created with only the base columns; steps 10, 11 and 12 add the rest. Step 10 checks for
		// modified_time because this definition already includes it.
		db.execSQL("CREATE TABLE 'user_unversity_detail' ('id'  INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'server_id' VARCHAR,'university_shortname' VARCHAR,'university_fullname' VARCHAR,'university_baseurl' VARCHAR,'university_logo_url' VARCHAR,'university_phone' VARCHAR,'username' VARCHAR,'email' VARCHAR,'enrollmentnumber' VARCHAR, 'modified_time' TIMESTAMP DEFAULT 0)");
		db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('central_server_login_type','0','1-email (in case of email login ), 2-studentcode (in case of student code) 3-username(in case of username).')");
		db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('central_server_login_user','0','last user login with central server')");
		db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('firstlogintime','0','first login timestamp')");

		// Each social login key is its own configuration row starting at '0'. These are the same
		// rows executeSchemaQueries inserts for fresh installs.
		db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('twitter_login_token','0','twitter login token')");
		db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('twitter_login_secret_key','0','twitter scret key')");
		db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('facebook_login_token','0','facebook login token')");
		db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('facebook_login_secret_key','0','facebook secret key')");
		db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('linkedIn_login_token','0','linkedin token after succesfull login')");
		db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('linkedIn_login_secret_key','0','linkedin secret token after succesfull login')");


	}

	/**
	 * Adds organization, attendance, reply-tracking and pinned-message storage. Branches on
	 * BUILD_CONFIG, APP_NAME and the package check decide which tables and columns each build
	 * gets. The step also zeroes sync state in user_setting and course, and adds reply columns to
	 * notes, message_inbox, forum_post and chatroom_messages. Nothing is caught.
	 */
	private void UpgradeQueriesForVersion8(SQLiteDatabase db) {


		// BUILD_CONFIG 1 builds whose package check fails get organization_id and
		// organization_name on course here. BUILD_CONFIG 1 builds whose check passes got them in
		// step 7, so the two complementary conditions keep the columns from being added twice.
		if(ApplicationConstantBase.BUILD_CONFIG == 1){

			if(!ApplicationUtil.checkApplicationPackage(mContext)){

				db.execSQL("Alter table course Add Column 'organization_id' integer");
				db.execSQL("Alter table course Add column 'organization_name' varchar");
			}
		}





		// Student builds get file_ext on content and the video_analytic table. The fresh content
		// definition for student and parent builds includes file_ext with default none.
		if(ApplicationConstant.APP_NAME.equalsIgnoreCase("student")){

			db.execSQL("Alter table content Add Column 'file_ext' VARCHAR default none");
			// video_duration is declared without a type, so SQLite gives it no type affinity; the
			// fresh definition declares it integer.
			db.execSQL("CREATE TABLE 'video_analytic' (   'id' INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, 'topic_id' VARCHAR,'block_unique_id' VARCHAR,'block_server_id' VARCHAR, 'video_id' VARCHAR,'last_played_time' integer, video_duration)");
		}


		// Exactly one of these two ALTERs runs. BUILD_CONFIG 1 builds get course_short_code, and
		// all others get attendance_time on user_setting, which matches the fresh user_setting
		// variant that has attendance_time only outside BUILD_CONFIG 1.
		if(ApplicationConstantBase.BUILD_CONFIG == 1){

			db.execSQL("Alter table course Add Column course_short_code VARCHAR");
		}else{
			db.execSQL("Alter table user_setting Add Column attendance_time INTEGER default 0");
		}

		// Non-student builds extend file_share and create the teacher-side attendance tables;
		// student builds get attendance_detail_student. For the attendance tables this is the same
		// APP_NAME test the fresh schema uses, under which parent builds take the non-student
		// side.
		if(!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")){
			db.execSQL("Alter table file_share Add Column block_server_id VARCHAR");
			db.execSQL("Alter table file_share Add Column submit_id VARCHAR");
			db.execSQL("CREATE TABLE 'attendance_detail' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,'attendance_uninque_id' VARCHAR,'courseid' VARCHAR,'student_userid' VARCHAR, 'sync_status' VARCHAR DEFAULT 1 , 'update_status' VARCHAR, 'reason' VARCHAR,'attendanceStatus' VARCHAR, 'attendanceOpenTime' TIMESTAMP, 'attendanceDate' TIMESTAMP,student_wifi_id VARCHAR )");
			db.execSQL("CREATE TABLE 'attendance_record_teacher' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,'attendance_uninque_id' VARCHAR,'courseid' VARCHAR,'userid' VARCHAR, 'sync_status' VARCHAR DEFAULT 1 ,'attendanceOpenTime' TIMESTAMP, 'attendanceDate' TIMESTAMP, wifi_id VARCHAR )");
		}else {
			db.execSQL("CREATE TABLE 'attendance_detail_student' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,'attendance_uninque_id' VARCHAR, 'teacher_userid' INTEGER , 'courseid' INTEGER , 'attendance_datetime' TIMESTAMP, 'sync_status' VARCHAR DEFAULT 1, 'attendanceStatus' INTEGER ,'attendanceOpenTime' TIMESTAMP,'wifi_id' VARCHAR,'teacher_open_wifiid' VARCHAR,'reason' VARCHAR )");

		}

		// Adds the lasttimestamp key with value 0. Together with the resets below, the stored sync
		// markers all start again from 0.
		db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('lasttimestamp','0','initial time stamp  would be 0')");
		// Rewrites five sync-tracking columns of every user_setting row to '0', their defaults in
		// the fresh definitions. Steps 2, 3, 6 and 7 run the same update.
		db.execSQL("UPDATE user_setting SET last_sync_time = '0', sync_pending_status = '0', course_structure = '0', image_download = '0', file_download = '0'");
		// Clears modified_time on every course row; steps 3, 6 and 7 do the same.
		db.execSQL("UPDATE course SET modified_time = '0'");

		// Reply metadata columns default to 0 for existing rows. Their names match the fresh
		// notes, message_inbox, forum_post and chatroom_messages definitions.
		db.execSQL("Alter table notes Add Column 'reply_notes_server_id' varchar DEFAULT 0");
		db.execSQL("Alter table notes Add Column 'reply_note_user_id' varchar DEFAULT 0");
		db.execSQL("Alter table notes Add Column 'reply_note_user_name' varchar DEFAULT 0");
		db.execSQL("Alter table message_inbox Add Column 'reply_message_server_id' varchar DEFAULT 0");
		db.execSQL("Alter table message_inbox Add Column 'reply_message_user_id' varchar DEFAULT 0");
		db.execSQL("Alter table message_inbox Add Column 'reply_message_user_name' varchar DEFAULT 0");
		db.execSQL("Alter table forum_post Add Column 'reply_chat_server_id' varchar DEFAULT 0");
		db.execSQL("Alter table forum_post Add Column 'reply_chat_user_id' varchar DEFAULT 0");
		db.execSQL("Alter table forum_post Add Column 'reply_chat_user_name' varchar DEFAULT 0");
		db.execSQL("Alter table chatroom_messages Add Column 'reply_chat_server_id' varchar DEFAULT 0");
		db.execSQL("Alter table chatroom_messages Add Column 'reply_chat_user_id' varchar DEFAULT 0");
		db.execSQL("Alter table chatroom_messages Add Column 'reply_chat_user_name' varchar DEFAULT 0");
		db.execSQL("Alter table message_inbox Add Column 'submit_id' varchar");
		db.execSQL("Alter table message_inbox Add Column 'assign_id' varchar");
		// Same pined_message statement as the fresh schema. is_sync is declared with a default of
		// Y but no type.
		db.execSQL("Create table pined_message ( 'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, pined_message_server_id varchar, message_server_id varchar , mod_name varchar , pined_by_server_id varchar , pined_message_description varchar , timestamp varchar , parent_id varchar , block_id varchar , type varchar ,is_sync Default Y )");



	}

	/**
	 * Adds answer and question columns, adds the category list and organization settings for
	 * BUILD_CONFIG 1, creates professional_course_detail in one of two layouts, adds
	 * course_main_type_id, and adds teacher-side sync columns on topic and blocks.
	 * ApplicationUtil.IS_SUCCESS_FULL_UPDATED is set at the very end, which is reached only when
	 * every statement above succeeded, since nothing here is caught.
	 */
	private void UpgradeQueriesForVersion7(SQLiteDatabase db) {

		// choice_group and choicequestion are added for every app. In the fresh schema
		// choicequestion is in both answer layouts, but choice_group is only in the student and
		// parent layout.
		db.execSQL("Alter table answer Add Column choice_group integer default 0");
		db.execSQL("Alter table answer Add Column choicequestion VARCHAR");
		db.execSQL("Alter table question Add column question_correct_answer varchar");
		// BUILD_CONFIG 1 builds get pro_course_category_list and three user_setting columns:
		// organization_role defaults to editingteacher, organization_id to 1 and org_img_url to
		// 'no'.
		if(ApplicationConstantBase.BUILD_CONFIG == 1){

			db.execSQL("CREATE TABLE 'pro_course_category_list' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'cat_server_id' INTEGER UNIQUE default 0 , 'cat_name' VARCHAR, 'cat_short_name' VARCHAR, 'cat_id_number' VARCHAR ,'cat_visible' VARCHAR,'cat_parent' VARCHAR,'cat_depth' VARCHAR,'cat_path' VARCHAR )");
			db.execSQL("ALTER TABLE user_setting ADD COLUMN organization_role VARCHAR default editingteacher");
			db.execSQL("ALTER TABLE user_setting ADD COLUMN organization_id VARCHAR default 1");
			db.execSQL("ALTER TABLE user_setting ADD COLUMN 'org_img_url' VARCHAR default 'no'");
		}

		// Builds that are BUILD_CONFIG 1 and pass the package check get the editable-course
		// columns on course and the shorter professional_course_detail layout with
		// is_temp_publish. Every other build gets the layout with fee, enrollment and organization
		// columns. The fresh schema chooses between the two layouts with the same condition.
		if(ApplicationConstantBase.BUILD_CONFIG == 1 && ApplicationUtil.checkApplicationPackage(mContext)) {

			db.execSQL("Alter table course Add Column is_sync integer Default 1");
			db.execSQL("Alter table course Add Column edit varchar default N");
			db.execSQL("Alter table course Add Column 'image_file_path' varchar");
			db.execSQL("Alter table course Add Column isCoursePublished varchar default 1");
			db.execSQL("Alter table course Add column organization_logo_url varchar default no");
			db.execSQL("Alter table course Add Column organization_id integer default 1");
			db.execSQL("Alter table course Add column organization_name varchar");
			db.execSQL("Alter table course Add column web_access varchar default N");

			db.execSQL("Create table 'professional_course_detail' ('id' INTEGER PRIMARY KEY  NOT NULL, 'course_server_id' varchar not null , 'course_teacher_earning' varchar not null, 'course_talbevel_earning' varchar not null , 'course_category_server_id' , 'course_featured_teacher_server_id' varchar not null , 'certificate_provided' int not null, 'course_duration_type' varchar, 'course_duration' varchar, 'whoshouldgoforcourse' varchar , is_temp_publish integer Default 0 )");
		}else {
			db.execSQL("Create table 'professional_course_detail' ('id' INTEGER PRIMARY KEY  NOT NULL, 'course_server_id' varchar not null , 'course_teacher_earning' varchar not null, 'course_talbevel_earning' varchar not null , 'course_category_server_id' , 'course_featured_teacher_server_id' varchar not null , 'certificate_provided' int not null, 'course_duration_type' varchar, 'course_duration' varchar, 'whoshouldgoforcourse' varchar, 'feetype' varchar, 'is_enrolled' varchar, 'is_paid' varchar, 'organization_id' integer, 'organization_name' varchar, 'category_name' varchar)");
		}


		// course_main_type_id is added with default 0, then every existing course row is set to 62
		// at once, while rows inserted later without a value still get 0. The fresh BUILD_CONFIG 1
		// course definitions default it to null.
		db.execSQL("Alter table course Add Column course_main_type_id integer Default 0");
		db.execSQL("UPDATE course SET course_main_type_id = '62'");
		// Topic and blocks get is_sync and edit_or_delete, and blocks also forum_check, only
		// outside the student app. The fresh topic and blocks definitions use the same split.
		if(!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")){
			db.execSQL("Alter table topic Add column 'is_sync' VARCHAR DEFAULT 1");
			db.execSQL("Alter table topic Add column 'edit_or_delete' VARCHAR default N");
			db.execSQL("Alter table blocks Add column 'is_sync' VARCHAR DEFAULT 1");
			db.execSQL("Alter table blocks Add column 'edit_or_delete' VARCHAR default N");
			db.execSQL("Alter table blocks Add column 'forum_check' VARCHAR DEFAULT 1");

		}

		// Same sync reset as step 8. It runs before IS_SUCCESS_FULL_UPDATED is raised, so the flag
		// is set only after the reset succeeded.
		db.execSQL("UPDATE user_setting SET last_sync_time = '0', sync_pending_status = '0', course_structure = '0', image_download = '0', file_download = '0'");
		db.execSQL("UPDATE course SET modified_time = '0'");
		ApplicationUtil.IS_SUCCESS_FULL_UPDATED = true;
	}

	/**
	 * Outside the student app, activities, quiz, answer, question and block_module gain sync and
	 * edit-tracking columns. Every app gets course_summary and live_classes_config and has its
	 * sync markers reset. Nothing is caught.
	 */
	private void UpgradeQueriesForVersion6(SQLiteDatabase db) {
		if(!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")){


			db.execSQL("Alter table activities Add Column isSync INTEGER DEFAULT 1");
			db.execSQL("Alter table activities Add Column block_id INTEGER DEFAULT 0");
			db.execSQL("Alter table activities Add Column feedback_type VARCHAR DEFAULT temp");
			db.execSQL("Alter table activities Add Column edit_or_delete VARCHAR DEFAULT N");
			db.execSQL("Alter table activities Add Column update_string VARCHAR DEFAULT 0");

			// The quiz defaults added here (isSync 1, block_id 0, edit_or_delete N, update_string
			// 0) are the same as in the fresh non-student quiz definition.
			db.execSQL("Alter table quiz Add Column isSync INTEGER DEFAULT 1");
			db.execSQL("Alter table quiz Add Column block_id INTEGER DEFAULT 0");
			db.execSQL("Alter table quiz Add Column overduehandling VARCHAR");
			db.execSQL("Alter table quiz Add Column graceperiod TIMESTAMP default 0");
			db.execSQL("ALTER TABLE quiz Add Column edit_or_delete VARCHAR default N");
			db.execSQL("ALTER TABLE quiz Add Column update_string VARCHAR default 0");
			db.execSQL("Alter table answer ADD COLUMN grade VARCHAR");
			db.execSQL("Alter table answer ADD COLUMN is_sync integer default 1");
			db.execSQL("Alter table question ADD COLUMN default_value VARCHAR DEFAULT 0");
			db.execSQL("Alter table question ADD COLUMN number_of_choice VARCHAR DEFAULT NULL");
			db.execSQL("Alter table question ADD COLUMN is_sync integer default 1");
			db.execSQL("Alter table question ADD COLUMN edit_or_delete VARCHAR default N");
			db.execSQL("Alter table answer ADD COLUMN edit_or_delete VARCHAR default N");
			db.execSQL("Alter table block_module ADD COLUMN is_sync VARCHAR default Y");

		}

		// course_summary and the course reset right after it run whatever APP_NAME is.
		db.execSQL("Alter table course ADD COLUMN course_summary VARCHAR");
		db.execSQL("UPDATE course SET modified_time = '0'");
		// live_classes_config defaults to 0 on existing user_setting rows, as in all three fresh
		// user_setting variants.
		db.execSQL("ALTER TABLE user_setting ADD COLUMN live_classes_config INTEGER DEFAULT 0");
		db.execSQL("UPDATE user_setting SET last_sync_time = '0', sync_pending_status = '0', course_structure = '0', image_download = '0', file_download = '0'");

	}

	/**
	 * Gives five message tables (message_inbox, chatroom_messages, assignment_comment, forum_post
	 * and notes) the same three attachment columns. It adds whiteboard_params to them when
	 * checkApplicationPackage is true. Nothing is caught.
	 */
	private void UpgradeQueriesForVersion4(SQLiteDatabase db) {
		MLog.warn("database inside new version 4");
		// Each table gets content_server_id defaulting to 0, message_type to 0 and
		// uploaded_file_name to temp for its existing rows.
		db.execSQL("Alter table message_inbox Add Column content_server_id INTEGER DEFAULT 0");
		db.execSQL("Alter table message_inbox Add Column uploaded_file_name VARCHAR DEFAULT temp");
		db.execSQL("Alter table message_inbox Add Column message_type INTEGER DEFAULT 0");

		db.execSQL("Alter table chatroom_messages Add Column content_server_id INTEGER DEFAULT 0");
		db.execSQL("Alter table chatroom_messages Add Column message_type INTEGER DEFAULT 0");
		db.execSQL("Alter table chatroom_messages Add Column uploaded_file_name VARCHAR DEFAULT temp");
		db.execSQL("Alter table assignment_comment Add Column message_type INTEGER DEFAULT 0");
		db.execSQL("Alter table assignment_comment Add Column content_server_id INTEGER DEFAULT 0");
		db.execSQL("Alter table assignment_comment Add Column uploaded_file_name VARCHAR DEFAULT temp");
		db.execSQL("Alter table forum_post Add Column message_type INTEGER DEFAULT 0");
		db.execSQL("Alter table forum_post Add Column content_server_id INTEGER DEFAULT 0");
		db.execSQL("Alter table forum_post Add Column uploaded_file_name VARCHAR DEFAULT temp");
		db.execSQL("Alter table notes Add Column message_type INTEGER DEFAULT 0");
		db.execSQL("Alter table notes Add Column content_server_id INTEGER DEFAULT 0");
		db.execSQL("Alter table notes Add Column uploaded_file_name VARCHAR DEFAULT temp");

		// Here the package check decides whether whiteboard_params is added; in the fresh schema
		// the column is chosen by APP_NAME not being student.
		if(ApplicationUtil.checkApplicationPackage(mContext)){

			MLog.warn("database it teacher app so pls whiteboard column");
			db.execSQL("Alter table forum_post Add Column whiteboard_params VARCHAR DEFAULT 0");
			db.execSQL("Alter table notes Add Column whiteboard_params VARCHAR DEFAULT 0");
			db.execSQL("Alter table assignment_comment Add Column whiteboard_params VARCHAR DEFAULT 0");
			db.execSQL("Alter table chatroom_messages Add Column whiteboard_params VARCHAR DEFAULT 0");

			db.execSQL("Alter table message_inbox Add Column whiteboard_params VARCHAR DEFAULT 0");

		}
		else {

			MLog.warn("database its student app do no need to add whiteboard params");
		}
	}





	/**
	 * Creates talbevel_course_type and adds course fee columns for every build. Depending on
	 * BUILD_CONFIG and APP_NAME, it adds representative flags or the enrollment tables and wallet
	 * columns. It ends with the same sync reset used in steps 2, 6, 7 and 8.
	 */
	private void upgradeQueriesForVersion3(SQLiteDatabase db)
	{

		db.execSQL("CREATE TABLE talbevel_course_type('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'fullname' VARCHAR, 'shortname' VARCHAR,'country' VARCHAR,'currency' VARCHAR, 'min_student_amount' VARCHAR, 'max_student_amount' VARCHAR, 'min_teacher_amount' VARCHAR, 'max_teacher_amount' VARCHAR, 'min_talbevel_amount' VARCHAR, 'max_talbevel_amount' VARCHAR, 'min_student_amount_usd' VARCHAR,'max_student_amount_usd' VARCHAR, 'min_teacher_amount_usd' VARCHAR, 'max_teacher_amount_usd' VARCHAR, 'min_talbevel_amount_usd' VARCHAR, 'max_talbevel_amount_usd' VARCHAR, 'min_duration' VARCHAR, 'max_duration' VARCHAR, 'creationdate' VARCHAR, 'updationdate' VARCHAR)");
		// The two BUILD_CONFIG 1 blocks split on APP_NAME. Student builds get is_reprentative on
		// course_user; other builds get representative on enroll_student_course, which step 2
		// creates without that column.
		if(ApplicationConstantBase.BUILD_CONFIG == 1){
			if(ApplicationConstant.APP_NAME.equalsIgnoreCase("student")){

				db.execSQL("ALTER TABLE course_user ADD COLUMN is_reprentative VARCHAR DEFAULT 0");
			}
		}

		if(ApplicationConstantBase.BUILD_CONFIG == 1){
			if(!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")){
				db.execSQL("ALTER TABLE enroll_student_course ADD COLUMN representative VARCHAR DEFAULT 0");
			}
		}

		// course_type, course_fee (default 0) and course_currency also appear in the fresh
		// BUILD_CONFIG 1 course definitions.
		db.execSQL("ALTER TABLE course ADD COLUMN 'course_type' VARCHAR");
		db.execSQL("ALTER TABLE course ADD COLUMN 'course_fee' VARCHAR DEFAULT 0");
		db.execSQL("ALTER TABLE course ADD COLUMN 'course_currency' VARCHAR");
		// Student BUILD_CONFIG 1 builds create enrolled_student, and enroll_student_course with
		// representative, here. They also add walletBalance and currency to user.
		if(ApplicationConstant.APP_NAME.equalsIgnoreCase("student") && ApplicationConstant.BUILD_CONFIG == 1){
			db.execSQL("CREATE TABLE 'enrolled_student' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'studentId' VARCHAR, 'firstName' VARCHAR,'lastname' VARCHAR, 'email' VARCHAR, 'mobile' VARCHAR,'timestamp' TIMESTAMP )");
			db.execSQL("CREATE TABLE 'enroll_student_course' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'studentId' VARCHAR, 'enroll_courseId' VARCHAR, 'enrollmentDate' TIMESTAMP, 'enrollmentStatus' VARCHAR ,'representative' VARCHAR)");
			db.execSQL("ALTER TABLE user ADD COLUMN walletBalance LONG DEFAULT 0");
			db.execSQL("ALTER TABLE user ADD COLUMN currency VARCHAR");
		}
		// Existing course rows and the user_setting sync columns are reset to '0' as the last
		// statements of the step.
		db.execSQL("UPDATE course SET modified_time = '0'");
		db.execSQL("UPDATE user_setting SET last_sync_time = '0', sync_pending_status = '0', course_structure = '0', image_download = '0', file_download = '0'");
	}

	/**
	 * The only public step. It optionally creates the enrollment tables and wallet columns, then
	 * creates content_video_mapping, adds note_type, note_video_time and vedio_id to notes, and
	 * resets the user_setting sync columns.
	 */
	public void UpgradeQueriesForVersion2(SQLiteDatabase db){

		// Runs only when the package check passes and ApplicationConstant.BUILD_CONFIG is 1.
		// enroll_student_course is created here without representative; step 3 adds it for
		// non-student BUILD_CONFIG 1 builds.
		if(ApplicationUtil.checkApplicationPackage(mContext) && ApplicationConstant.BUILD_CONFIG == 1){
			db.execSQL("CREATE TABLE 'enrolled_student' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'studentId' VARCHAR, 'firstName' VARCHAR,'lastname' VARCHAR, 'email' VARCHAR, 'mobile' VARCHAR,'timestamp' TIMESTAMP )");
			db.execSQL("CREATE TABLE 'enroll_student_course' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'studentId' VARCHAR, 'enroll_courseId' VARCHAR, 'enrollmentDate' TIMESTAMP, 'enrollmentStatus' VARCHAR)");
			db.execSQL("ALTER TABLE user ADD COLUMN walletBalance LONG DEFAULT 0");
			db.execSQL("ALTER TABLE user ADD COLUMN currency VARCHAR");
		}
		// Same content_video_mapping statement as in the fresh schema.
		db.execSQL("CREATE  TABLE content_video_mapping ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'server_id' INTEGER, 'topic_id' INTEGER, 'file_name' VARCHAR, 'file_type' VARCHAR, 'file_url' VARCHAR, 'file_size' INTEGER, 'mapping' VARCHAR ,'name_of_language' VARCHAR)");
		// note_type defaults to 'topic' and note_video_time to 0 for existing notes, matching the
		// fresh notes definitions.
		db.execSQL("ALTER TABLE notes ADD COLUMN note_type VARCHAR DEFAULT 'topic'");
		db.execSQL("ALTER TABLE notes ADD COLUMN note_video_time TIMESTAMP DEFAULT 0");
		db.execSQL("ALTER TABLE notes ADD COLUMN vedio_id VARCHAR");
		db.execSQL("UPDATE user_setting SET last_sync_time = '0', sync_pending_status = '0', course_structure = '0', image_download = '0', file_download = '0'");

	}

	/**
	 * Opens the database file SD_CARD/FOLDER_NAME/DB_NAME directly, creating the folder first. It
	 * brings the file to DATABASE_VERSION with the same rule SQLiteOpenHelper applies: version 0
	 * runs onCreate, a lower version runs onUpgrade. The work and the new version stamp share one
	 * transaction. Every exception, including the read-only error thrown below, is caught and
	 * logged, so the method returns normally even when the database was not changed.
	 */
	public void createTable(Context context)
	{
		// Replaces the context the constructor stored, so the package checks inside onCreate and
		// the steps use this one.
		this.mContext = context;
		SQLiteDatabase sqliteDatabase=null;
		try{
			int newVersion = DATABASE_VERSION;

			// mkdirs also creates any missing parent folders; its boolean result is not checked.
			File folder = new File(SD_CARD+File.separator+ ApplicationConstant.FOLDER_NAME+File.separator);
			if(!folder.exists())
			{
				folder.mkdirs(); 
			}
			sqliteDatabase = SQLiteDatabase.openOrCreateDatabase(new File(SD_CARD+File.separator+ApplicationConstant.FOLDER_NAME+File.separator+ApplicationConstant.DB_NAME), null);
			// getVersion reads SQLite's user_version header value, which is 0 for a file that was
			// just created.
			int oldVersion = sqliteDatabase.getVersion();

			// Matching versions skip the transaction entirely and only log.
			if(oldVersion != newVersion)
			{
				// A read-only database cannot take the schema changes, so this throws. The outer
				// catch logs it, and the stored version stays as it was.
				if (sqliteDatabase.isReadOnly()) {
					throw new SQLiteException("Can't upgrade read-only database from version " +
							sqliteDatabase.getVersion() + " to " + newVersion);
				} else {
					MLog.warn("apk database else database not readonly "+oldVersion+" newVersion= "+newVersion);
					// Everything until endTransaction is atomic. If onCreate or onUpgrade throws,
					// setTransactionSuccessful is not reached, and endTransaction rolls back both
					// the schema changes and the version stamp.
					sqliteDatabase.beginTransaction();
					try {
						// A stored version of 0 means an empty file, so the full schema is built
						// instead of running any migration.
						if (oldVersion == 0) {
							onCreate(sqliteDatabase);
							MLog.warn("apk database created "+oldVersion+" newVersion= "+newVersion);
						}
						else if(oldVersion <= newVersion)
						{
							if(oldVersion < newVersion)
							{
								MLog.warn("apk database upgraded "+oldVersion+" newVersion= "+newVersion);
								// Runs the same migration chain SQLiteOpenHelper would, with
								// DATABASE_VERSION as newVersion. Because that equals
								// latestDbVersion, stored versions 1 to 15 each select a chain.
								onUpgrade(sqliteDatabase, oldVersion, newVersion);
							}
							else
							{
								MLog.warn("apk database else "+oldVersion+" newVersion= "+newVersion);
							}
						}
						// Stamped inside the transaction, so the version and the schema commit
						// together. A stored version above DATABASE_VERSION reaches this line
						// without running any schema code and is overwritten with
						// DATABASE_VERSION.
						sqliteDatabase.setVersion(newVersion);
						sqliteDatabase.setTransactionSuccessful();
					} finally {
						// endTransaction commits only if setTransactionSuccessful ran. On this
						// path the database is closed here and then again by the outer finally.
						sqliteDatabase.endTransaction();
						sqliteDatabase.close();
					}
				}
			}
			else
			{
				// Equal versions need no work; the outer finally closes the file.
				MLog.warn("apk database else new version is equal "+oldVersion+" newVersion= "+newVersion);
			}
		}catch (Exception e) {
			e.printStackTrace();
			// Exceptions from opening the file, from the read-only check or from a failed step are
			// printed and handed to ApplicationUtil.loggerInfo, then swallowed.
			ApplicationUtil.loggerInfo(e);
		}finally{
			// Covers paths that did not pass through the inner finally, such as the equal-version
			// branch and the read-only throw.
			if(sqliteDatabase != null){
				sqliteDatabase.close();
			}
		}
	}


	/**
	 * Builds the whole version 16 schema on a fresh database: tables, indexes and configuration
	 * rows. Variants are picked by BUILD_CONFIG (read from ApplicationConstant or
	 * ApplicationConstantBase), by APP_NAME and by the package checks on mContext. Definitions
	 * already carry columns that the upgrade steps add, for example groups on participant and zu
	 * on module_label. Any exception stops the remaining statements, leads to an attempt to delete
	 * the app folder, and is logged rather than rethrown.
	 */
	public void executeSchemaQueries(SQLiteDatabase db)
	{
		try
		{
			// ApplicationConstant.BUILD_CONFIG 1 builds get a user table with walletBalance and
			// currency. Other builds get interest, the social link columns and groups instead.
			if(ApplicationConstant.BUILD_CONFIG == 1){	
				db.execSQL("CREATE TABLE 'user' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'user_server_id' INTEGER, 'first_name' VARCHAR, 'last_name' VARCHAR, 'user_name' VARCHAR, 'password' VARCHAR, 'photo_url' VARCHAR, 'email' VARCHAR, 'skype' VARCHAR, 'yahoo' VARCHAR  , 'aim' VARCHAR, 'msn' VARCHAR, 'phone1' VARCHAR, 'phone2' VARCHAR, 'address' VARCHAR, 'city' VARCHAR, 'country' VARCHAR, 'lastaccess' TIMESTAMP, 'image' BLOB, 'server_update_flag' INTEGER, 'role' VARCHAR, 'user_modified_time' TIMESTAMP DEFAULT 0, 'image_updated_flag' NUMERIC DEFAULT 0,'device_prepared_final_status' VARCHAR DEFAULT 0,'device_prepare_issync' VARCHAR(2), home_lattitude VARCHAR DEFAULT 0, home_longitude VARCHAR DEFAULT 0, walletBalance LONG, currency VARCHAR)");
			}else{
				db.execSQL("CREATE TABLE 'user' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'user_server_id' INTEGER, 'first_name' VARCHAR, 'last_name' VARCHAR, 'user_name' VARCHAR, 'password' VARCHAR, 'photo_url' VARCHAR, 'email' VARCHAR, 'skype' VARCHAR, 'yahoo' VARCHAR  , 'aim' VARCHAR, 'msn' VARCHAR, 'phone1' VARCHAR, 'phone2' VARCHAR, 'address' VARCHAR, 'city' VARCHAR, 'country' VARCHAR, 'lastaccess' TIMESTAMP, 'image' BLOB, 'server_update_flag' INTEGER, 'role' VARCHAR, 'user_modified_time' TIMESTAMP DEFAULT 0, 'image_updated_flag' NUMERIC DEFAULT 0,'device_prepared_final_status' VARCHAR DEFAULT 0,'device_prepare_issync' VARCHAR(2), home_lattitude VARCHAR DEFAULT 0, home_longitude VARCHAR DEFAULT 0,interest VARCHAR,'facebook' VARCHAR,'twitter' VARCHAR,'linkedin' VARCHAR,'groups' VARCHAR)");
			}
			// configuration_id is INTEGER PRIMARY KEY, so it aliases the rowid and is filled in
			// automatically for the many configuration INSERTs below, which omit it.
			db.execSQL("CREATE TABLE 'configuration' ('configuration_id' INTEGER PRIMARY KEY  NOT NULL , 'key' VARCHAR, 'value' VARCHAR, 'description' VARCHAR)");
			// Teacher-side builds (neither student nor parent) get content without file_ext.
			// Student and parent builds get file_ext, defaulting to none.
			if( !ApplicationConstant.APP_NAME.equalsIgnoreCase("student") && !ApplicationConstant.APP_NAME.equalsIgnoreCase("parent"))
			{
				db.execSQL("CREATE TABLE 'content' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'topic_id' INTEGER, 'topic_name' VARCHAR, 'summary' TEXT, 'cmid' INTEGER, 'mod_url' VARCHAR, 'mod_name' VARCHAR, 'name' VARCHAR,'server_id' INTEGER, 'mod_type' VARCHAR, 'file_type' VARCHAR, 'file_name' VARCHAR, 'file_path' VARCHAR, 'file_size' INTEGER, 'file_url' VARCHAR, 'file_url_local' VARCHAR, 'time_created' TIMESTAMP, 'user_id' INTEGER, 'author' VARCHAR, 'status' INTEGER DEFAULT 0, 'modified_time' TIMESTAMP,'failed_count' INTEGER DEFAULT 0, 'sequence' INTEGER default 0 , 'visible' INTEGER default 1,'link_moduleid' VARCHAR default null ,'link_moduletype' VARCHAR default null)");
			}else{
				db.execSQL("CREATE TABLE 'content' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'topic_id' INTEGER, 'topic_name' VARCHAR, 'summary' TEXT, 'cmid' INTEGER, 'mod_url' VARCHAR, 'mod_name' VARCHAR, 'name' VARCHAR,'server_id' INTEGER, 'mod_type' VARCHAR, 'file_type' VARCHAR, 'file_name' VARCHAR, 'file_path' VARCHAR, 'file_size' INTEGER, 'file_url' VARCHAR, 'file_url_local' VARCHAR, 'time_created' TIMESTAMP, 'user_id' INTEGER, 'author' VARCHAR, 'status' INTEGER DEFAULT 0, 'modified_time' TIMESTAMP,'failed_count' INTEGER DEFAULT 0, 'sequence' INTEGER default 0 , 'visible' INTEGER default 1,'file_ext' VARCHAR default none, 'link_moduleid' VARCHAR default null ,'link_moduletype' VARCHAR default null )");
			}
			db.execSQL("CREATE TABLE 'content_user' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,'user_id' VARCHAR, 'server_id' INTEGER, 'read_count' INTEGER DEFAULT 0, 'is_sync' VARCHAR DEFAULT 'Y', 'file_url' VARCHAR)");
			db.execSQL("CREATE  TABLE content_video_mapping ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'server_id' INTEGER, 'topic_id' INTEGER, 'file_name' VARCHAR, 'file_type' VARCHAR, 'file_url' VARCHAR, 'file_size' INTEGER, 'mapping' VARCHAR ,'name_of_language' VARCHAR)");
			// Filled with one of four course layouts. Two are for BUILD_CONFIG 1, chosen by the
			// package check; two are for other builds, chosen by checkApplicationDifferenceKey
			// returning 2 or anything else.
			String courseTableQuery = "";
			// Under BUILD_CONFIG 1, the variant for a passing package check adds the editable and
			// organization columns, the same condition step 7 uses for them.
			if(ApplicationConstantBase.BUILD_CONFIG == 1){
				if(!ApplicationUtil.checkApplicationPackage(mContext)){
					courseTableQuery="CREATE TABLE 'course' ('course_id' INTEGER PRIMARY KEY  NOT NULL , 'course_server_id' INTEGER, 'full_name' VARCHAR, 'short_name' VARCHAR, 'update_time' TIMESTAMP, 'teacher' VARCHAR, 'course_teacher_id' VARCHAR, 'search_index' VARCHAR, 'modified_time' TIMESTAMP ,'course_format_type' VARCHAR,'course_enrollment_type' VARCHAR default 'paid' ,'course_createdby' VARCHAR ,'course_program_name' VARCHAR,'course_institution' VARCHAR, 'course_end_date' VARCHAR,'course_type' VARCHAR ,'course_fee' VARCHAR DEFAULT 0,'course_currency' VARCHAR, 'course_summary' VARCHAR ,course_main_type_id integer Default null, 'course_short_code' VARCHAR, 'conference_id' INTEGER,'image_url' VARCHAR)";
				}else if(ApplicationUtil.checkApplicationPackage(mContext)){
					courseTableQuery ="CREATE TABLE 'course' ('course_id' INTEGER PRIMARY KEY  NOT NULL , 'course_server_id' INTEGER, 'full_name' VARCHAR, 'short_name' VARCHAR, 'update_time' TIMESTAMP, 'teacher' VARCHAR, 'course_teacher_id' VARCHAR, 'search_index' VARCHAR, 'modified_time' TIMESTAMP ,'course_format_type' VARCHAR,'course_enrollment_type' VARCHAR default 'paid' ,'course_createdby' VARCHAR ,'course_program_name' VARCHAR,'course_institution' VARCHAR, 'course_end_date' VARCHAR,'course_type' VARCHAR ,'course_fee' VARCHAR DEFAULT 0,'course_currency' VARCHAR, 'course_summary' VARCHAR, is_sync integer Default 1, course_main_type_id integer Default null, edit varchar default 'N' , 'image_file_path' varchar , isCoursePublished varchar default 1, organization_logo_url varchar default 'no' , organization_id integer default 1, organization_name varchar, web_access varchar default N, 'course_short_code' VARCHAR ,'conference_id' INTEGER,'image_url' VARCHAR)";
				}

			}else{
				// A checkApplicationDifferenceKey result of 2 selects the wider layout with
				// category, enrollment, fee, date and interest columns. Any other value gives the
				// shorter layout with the event columns and user_id.
				if(ApplicationUtil.checkApplicationDifferenceKey(mContext) == 2){
					courseTableQuery= "CREATE TABLE 'course' ('course_id' INTEGER PRIMARY KEY  NOT NULL ,'course_server_id' INTEGER , 'full_name' VARCHAR , 'short_name' VARCHAR, 'update_time' TIMESTAMP, 'teacher' VARCHAR, 'course_teacher_id' VARCHAR, 'search_index' VARCHAR, 'modified_time' TIMESTAMP ,'course_format_type' VARCHAR, 'course_summary' VARCHAR, 'event_category' INTEGER,'event_category_name' VARCHAR,'event_sponsor' VARCHAR,'image_url' VARCHAR, 'visible' VARCHAR , 'organization_name' VARCHAR ,'category_name' VARCHAR , 'category_id' VARCHAR , 'course_image' VARCHAR ,'course_currency' VARCHAR , 'isCertified' VARCHAR , 'feetype' VARCHAR ,'is_enrolled' VARCHAR , 'is_paid' VARCHAR ,'startdate' VARCHAR , 'enddate' VARCHAR , 'interest' VARCHAR, 'conference_id' INTEGER)";
				}else {
					courseTableQuery= "CREATE TABLE 'course' ('course_id' INTEGER PRIMARY KEY  NOT NULL , 'course_server_id' INTEGER, 'full_name' VARCHAR, 'short_name' VARCHAR, 'update_time' TIMESTAMP, 'teacher' VARCHAR, 'course_teacher_id' VARCHAR, 'search_index' VARCHAR, 'modified_time' TIMESTAMP ,'course_format_type' VARCHAR, 'course_summary' VARCHAR,'event_category' INTEGER,'event_category_name' VARCHAR,'event_sponsor' VARCHAR,'image_url' VARCHAR, 'conference_id' INTEGER , 'user_id' INTEGER )";
				}
			}

			// The course table has to exist before the course_server_id index on the next line is
			// created.
			db.execSQL(courseTableQuery);
			db.execSQL("CREATE INDEX IF NOT EXISTS course_server_id ON course(course_server_id)");

			// One course_user layout serves every build. It already holds is_reprentative,
			// is_subscribed, hall_name and calender_uri, which steps 3 and 12 add on upgrade.
			String courseUserTableQuery = "CREATE TABLE 'course_user' ('id' INTEGER PRIMARY KEY  NOT NULL , 'course_server_id' INTEGER,'user_id' VARCHAR, 'completion' VARCHAR, 'user_course_enroll_startdate' TIMESTAMP, 'user_course_enroll_enddate' TIMESTAMP, 'visible_status' INTEGER,'user_role' VARCHAR, 'is_reprentative' VARCHAR DEFAULT 0, 'is_subscribed' VARCHAR DEFAULT 0, 'hall_name' VARCHAR,'calender_uri' VARCHAR DEFAULT 'n')";
			db.execSQL(courseUserTableQuery);
			// Same condition as step 7: BUILD_CONFIG 1 with a passing package check gives the
			// layout with is_temp_publish, and every other build the one with fee and organization
			// columns.
			if(ApplicationConstantBase.BUILD_CONFIG == 1 && ApplicationUtil.checkApplicationPackage(mContext)){
				db.execSQL("Create table 'professional_course_detail' ('id' INTEGER PRIMARY KEY  NOT NULL, 'course_server_id' varchar not null , 'course_teacher_earning' varchar not null, 'course_talbevel_earning' varchar not null , 'course_category_server_id' varchar , 'course_featured_teacher_server_id' varchar not null , 'certificate_provided' INTEGER not null, 'course_duration_type' varchar, 'course_duration' varchar,'whoshouldgoforcourse' varchar,is_temp_publish integer Default 0 )");
			}else{
				db.execSQL("Create table 'professional_course_detail' ('id' INTEGER PRIMARY KEY  NOT NULL, 'course_server_id' varchar not null , 'course_teacher_earning' varchar not null, 'course_talbevel_earning' varchar not null , 'course_category_server_id' , 'course_featured_teacher_server_id' varchar not null , 'certificate_provided' int not null, 'course_duration_type' varchar, 'course_duration' varchar, 'whoshouldgoforcourse' varchar, 'feetype' varchar, 'is_enrolled' varchar, 'is_paid' varchar, 'organization_id' integer, 'organization_name' varchar, 'category_name' varchar)");
			}
			db.execSQL("CREATE INDEX IF NOT EXISTS courseuser_user_id ON course_user(user_id)");
			// participant already includes groups, which step 16 adds on upgrade.
			db.execSQL("CREATE TABLE 'participant' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'participant_server_id' INTEGER, 'course_server_id' INTEGER, 'first_name' VARCHAR, 'last_name' VARCHAR, 'photo_url' VARCHAR, 'email' VARCHAR, 'phone1' INTEGER, 'phone2' INTEGER, 'address' VARCHAR, 'city' VARCHAR, 'country' VARCHAR, 'role' VARCHAR,'facebook_url' VARCHAR,'twitter_url' VARCHAR,'linkedin_url' VARCHAR,'user_detatil' VARCHAR ,interest VARCHAR,'organizer_name' VARCHAR , 'designation' VARCHAR, 'groups' VARCHAR)");

			// Teacher-side topic rows carry is_sync and edit_or_delete; the student layout omits
			// both.
			if(!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")){
				db.execSQL("CREATE TABLE 'topic' ('topic_id' INTEGER PRIMARY KEY  NOT NULL , 'topic_server_id' INTEGER, 'course_server_id' INTEGER, 'topic_name' VARCHAR, 'update_time' TIMESTAMP, 'topic_summury' BLOB , 'sequence' INTEGER,   'visible' VARCHAR, 'starttime' TIMESTAMP, 'endtime' TIMESTAMP, 'search_index' VARCHAR, 'modified_time' TIMESTAMP, 'is_sync' VARCHAR DEFAULT 1 ,'edit_or_delete' VARCHAR default N )");

			}else{
				db.execSQL("CREATE TABLE 'topic' ('topic_id' INTEGER PRIMARY KEY  NOT NULL , 'topic_server_id' INTEGER, 'course_server_id' INTEGER, 'topic_name' VARCHAR, 'update_time' TIMESTAMP, 'topic_summury' BLOB , 'sequence' INTEGER,   'visible' VARCHAR, 'starttime' TIMESTAMP, 'endtime' TIMESTAMP, 'search_index' VARCHAR, 'modified_time' TIMESTAMP )");
			}
			db.execSQL("CREATE INDEX IF NOT EXISTS topic_course_server_id ON topic(course_server_id)");
			db.execSQL("CREATE INDEX IF NOT EXISTS topic_topic_server_id ON topic(topic_server_id)");
			db.execSQL("CREATE TABLE 'topic_user' ('id' INTEGER PRIMARY KEY  NOT NULL ,'user_id' VARCHAR,'topic_server_id' INTEGER, 'is_read' INTEGER NOT NULL  DEFAULT 0 ,'read_count' INTEGER DEFAULT 0,'topic_completion' INTEGER,'pre_use_time' TIMESTAMP DEFAULT 0, 'spenttime_topic_read' TIMESTAMP DEFAULT 0, 'is_sync'  VARCHAR DEFAULT 'Y')");
			db.execSQL("CREATE INDEX IF NOT EXISTS topicuser_topic_server_id ON topic_user(topic_server_id)");
			// method is UNIQUE, so a second sync_table row with the same method fails unless the
			// insert uses a conflict clause. status and failed_count start at 0, the values step
			// 15 resets them to.
			db.execSQL("CREATE TABLE 'sync_table' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'server_id' INTEGER, 'method' VARCHAR UNIQUE, 'name' VARCHAR, 'is_upload' VARCHAR, 'status' INTEGER NOT NULL  DEFAULT '0', 'time_stamp' TIMESTAMP, 'downloaded_file_size' INTEGER default 0, 'total_file_size' INTEGER default 0, 'failed_count' INTEGER DEFAULT 0, 'module_name' VARCHAR DEFAULT 'resource')");
			db.execSQL("CREATE TABLE 'forum' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'server_forum_id' INTEGER, 'course' INTEGER, 'type' VARCHAR, 'name' VARCHAR, 'intro' TEXT,'cmid' INTEGER, 'url' VARCHAR, 'modified_time' TIMESTAMP, 'forum_discussion_checksum' VARCHAR DEFAULT 0, 'sequence' INTEGER default 0 , 'visible' INTEGER default 1,'user_id' VARCHAR)");
			if(!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")){
				db.execSQL("CREATE TABLE 'forum_post' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'server_post_id' INTEGER, 'discussion' INTEGER, 'parent' INTEGER, 'from_user_id' INTEGER, 'user_name' VARCHAR, 'created' TIMESTAMP, 'modified_time' TIMESTAMP, 'subject' VARCHAR, 'message' TEXT, 'message_format' INTEGER, 'sent_status' INTEGER, 'forum_id' INTEGER DEFAULT 0, 'message_type' INTEGER DEFAULT 0, 'content_server_id' INTEGER DEFAULT 0, 'uploaded_file_name' VARCHAR DEFAULT temp, 'whiteboard_params' VARCHAR DEFAULT '0', 'reply_chat_server_id' varchar DEFAULT 0,'reply_chat_user_id' varchar DEFAULT 0,'reply_chat_user_name' varchar DEFAULT 0)");
			}else{
				db.execSQL("CREATE TABLE 'forum_post' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'server_post_id' INTEGER, 'discussion' INTEGER, 'parent' INTEGER, 'from_user_id' INTEGER, 'user_name' VARCHAR, 'created' TIMESTAMP, 'modified_time' TIMESTAMP, 'subject' VARCHAR, 'message' TEXT, 'message_format' INTEGER, 'sent_status' INTEGER, 'forum_id' INTEGER DEFAULT 0, 'message_type' INTEGER DEFAULT 0, 'content_server_id' INTEGER DEFAULT 0, 'uploaded_file_name' VARCHAR DEFAULT temp, 'reply_chat_server_id' varchar DEFAULT 0,'reply_chat_user_id' varchar DEFAULT 0,'reply_chat_user_name' varchar DEFAULT 0)");
			}


			db.execSQL("Create table pined_message ( 'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, pined_message_server_id varchar, message_server_id varchar , mod_name varchar , pined_by_server_id varchar , pined_message_description varchar , timestamp varchar , parent_id varchar , block_id varchar , type varchar ,is_sync Default Y )");
			// forum_post_Virtual is an FTS3 full-text table. FTS3 ignores the types and
			// constraints in this column list and keeps each column as text next to its own rowid.
			db.execSQL("CREATE VIRTUAL TABLE forum_post_Virtual USING FTS3 ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'server_post_id' INTEGER, 'discussion' INTEGER, 'parent' INTEGER, 'from_user_id' INTEGER, 'user_name' VARCHAR, 'created' TIMESTAMP, 'modified_time' TIMESTAMP, 'subject' VARCHAR, 'message' TEXT, 'message_format' INTEGER, 'sent_status' INTEGER, 'forum_id' INTEGER DEFAULT 0)");
			db.execSQL("CREATE TABLE 'forum_discusstion' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'server_discussion_id' INTEGER, 'course' INTEGER, 'forum' INTEGER, 'name' VARCHAR, 'userid' INTEGER, 'user_name' VARCHAR, 'message' TEXT, 'modified_time' TIMESTAMP, 'forum_discussion_post_checksum' VARCHAR DEFAULT 0)");
			if(!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")){
				db.execSQL("CREATE TABLE 'activities_users' ('id' INTEGER PRIMARY KEY  NOT NULL ,'user_id' VARCHAR, 'server_id' INTEGER, 'is_read' INTEGER NOT NULL  DEFAULT 0, 'is_submit' VARCHAR  DEFAULT 0,'submitstatus' VARCHAR DEFAULT 0, 'cmid' INTEGER, 'mod_name' VARCHAR DEFAULT assignment,'graded' INTEGER DEFAULT 0,'submitted' INTEGER DEFAULT 0)");
			}else{
				db.execSQL("CREATE TABLE 'activities_users' ('id' INTEGER PRIMARY KEY  NOT NULL ,'user_id' VARCHAR, 'server_id' INTEGER, 'is_read' INTEGER NOT NULL  DEFAULT 0, 'is_submit' VARCHAR  DEFAULT 0,'submitstatus' VARCHAR DEFAULT 0, 'cmid' INTEGER, 'mod_name' VARCHAR DEFAULT assignment)");
			}
			db.execSQL("CREATE TABLE 'activities_config' ('id' INTEGER PRIMARY KEY  NOT NULL , 'assignment_server_id' INTEGER NOT NULL  DEFAULT 0, 'word_limit' DOUBLE DEFAULT 0 ,'is_word_limit_enabled' BOOL DEFAULT false , 'is_online_type' BOOL DEFAULT false , 'is_file_type' BOOL DEFAULT false,'max_file_submissions' INTEGER DEFAULT 0,max_submission_size_bytes DOUBLE DEFAULT 0,'mod_name' VARCHAR DEFAULT assignment )");
			db.execSQL("CREATE INDEX IF NOT EXISTS activitiesusers_server_id ON activities_users(server_id)");
			db.execSQL("CREATE TABLE 'activities_checksum' ('id' INTEGER PRIMARY KEY  NOT NULL ,'course_id' VARCHAR, 'topic_id' INTEGER,'activity_type' VARCHAR ,'activity_user_checksum' VARCHAR, 'user_id' INTEGER)");
			// notification_message already has read_status and actvity_type, the two columns step
			// 14 adds to the step 12 definition.
			db.execSQL("CREATE TABLE 'notification_message' ('id' INTEGER PRIMARY KEY AUTOINCREMENT,'message' VARCHAR, 'modified_time' VARCHAR ,'is_synced' INTEGER DEFAULT 0 ,'read_status' VARCHAR DEFAULT 0, 'actvity_type' VARCHAR)");
			db.execSQL("CREATE TABLE 'book_mark' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'topic_id' INTEGER, 'course_id' INTEGER, 'file_id' INTEGER, 'user_id' VARCHAR , 'is_read' VARCHAR DEFAULT 0, 'block_unique_id' VARCHAR, 'list_status' VARCHAR DEFAULT 0,'timecreated' TIMESTAMP)");
			if(!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")){
				db.execSQL("CREATE TABLE 'message_inbox' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'server_id' INTEGER, 'useridfrom' INTEGER, 'useridto' INTEGER, 'subject' VARCHAR, 'fullmessage' TEXT, 'type' VARCHAR, 'sendername' VARCHAR, 'timecreated' TIMESTAMP, 'is_sync' VARCHAR DEFAULT 'Y', 'role' VARCHAR, 'ask_teacher' VARCHAR DEFAULT 0, 'read_timestamp' TIMESTAMP DEFAULT 0, 'is_deleted' VARCHAR DEFAULT N,'mod_name' VARCHAR DEFAULT message,'message_type' INTEGER DEFAULT 0,'content_server_id' INTEGER DEFAULT 0, 'uploaded_file_name' VARCHAR DEFAULT temp, 'whiteboard_params' VARCHAR DEFAULT '0' ,'assign_id' VARCHAR, 'submit_id' VARCHAR, 'reply_message_server_id' varchar DEFAULT 0,'reply_message_user_id' varchar DEFAULT 0,'reply_message_user_name' varchar DEFAULT 0)");

			}else{
				db.execSQL("CREATE TABLE 'message_inbox' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'server_id' INTEGER, 'useridfrom' INTEGER, 'useridto' INTEGER, 'subject' VARCHAR, 'fullmessage' TEXT, 'type' VARCHAR, 'sendername' VARCHAR, 'timecreated' TIMESTAMP, 'is_sync' VARCHAR DEFAULT 'Y', 'role' VARCHAR, 'ask_teacher' VARCHAR DEFAULT 0, 'read_timestamp' TIMESTAMP DEFAULT 0, 'is_deleted' VARCHAR DEFAULT N,'mod_name' VARCHAR DEFAULT message,'message_type' INTEGER DEFAULT 0,'content_server_id' INTEGER DEFAULT 0, 'uploaded_file_name' VARCHAR DEFAULT temp,'assign_id' VARCHAR, 'submit_id' VARCHAR, 'reply_message_server_id' varchar DEFAULT 0,'reply_message_user_id' varchar DEFAULT 0,'reply_message_user_name' varchar DEFAULT 0)");
			}
			db.execSQL("CREATE TABLE IF NOT EXISTS 'message_sent' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'server_id' INTEGER, 'useridfrom' INTEGER, 'useridto' INTEGER, 'subject' VARCHAR, 'fullmessage' TEXT, 'type' VARCHAR, 'sendername' VARCHAR, 'timecreated' TIMESTAMP)");
			db.execSQL("CREATE TABLE IF NOT EXISTS 'event' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'event_server_id' INTEGER, 'name' VARCHAR, 'description' TEXT, 'courseid' INTEGER, 'groupid' INTEGER, 'userid' INTEGER NOT NULL , 'modulename' VARCHAR NOT NULL , 'instance' INTEGER, 'eventtype' VARCHAR NOT NULL , 'timestart' TIMESTAMP, 'timeduration' INTEGER, 'visible' INTEGER, 'timeend' TIMESTAMP, 'event_location' VARCHAR,'calender_uri' VARCHAR, 'user_id' VARCHAR)");
			// sync_image has the same status and failed_count columns as sync_table, both
			// defaulting to 0; step 15 resets both for every row.
			db.execSQL("CREATE TABLE 'sync_image' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'method' INTEGER, 'local_url' VARCHAR, 'is_upload' VARCHAR, 'status' INTEGER NOT NULL  DEFAULT '0', 'file_type' VARCHAR ,'time_stamp' TIMESTAMP, 'file_name' VARCHAR, 'course_id' INTEGER DEFAULT '0', 'topic_id' VARCHAR, 'quiz_serverid' INTEGER default 0, 'survey_question_id' INTEGER default 0, 'failed_count' INTEGER default 0, 'image_type' VARCHAR,'total_size' INTEGER,'page_id' INTEGER DEFAULT '0')");
			if(!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")){
				db.execSQL("CREATE TABLE IF NOT EXISTS 'notes' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'description' VARCHAR, 'created_by_id' INTEGER, 'course_id' INTEGER, 'topic_id' INTEGER , 'flag' VARCHAR, 'server_id' INTEGER, 'user_id' VARCHAR , 'modified_time' TIMESTAMP, 'timestamp' TIMESTAMP, 'block_unique_id' VARCHAR, 'is_teacher' INTEGER DEFAULT 0 , 'fullname' VARCHAR, 'note_type' VARCHAR DEFAULT 'topic', 'note_video_time' TIMESTAMP DEFAULT 0, 'vedio_id' VARCHAR, 'message_type' INTEGER DEFAULT 0, 'content_server_id' INTEGER DEFAULT 0, 'uploaded_file_name' VARCHAR DEFAULT temp, 'whiteboard_params' VARCHAR DEFAULT '0', 'reply_notes_server_id' varchar DEFAULT 0,'reply_note_user_id' varchar DEFAULT 0,'reply_note_user_name' varchar DEFAULT 0)");
			}else{
				db.execSQL("CREATE TABLE IF NOT EXISTS 'notes' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'description' VARCHAR, 'created_by_id' INTEGER, 'course_id' INTEGER, 'topic_id' INTEGER , 'flag' VARCHAR, 'server_id' INTEGER, 'user_id' VARCHAR , 'modified_time' TIMESTAMP, 'timestamp' TIMESTAMP, 'block_unique_id' VARCHAR, 'is_teacher' INTEGER DEFAULT 0 , 'fullname' VARCHAR, 'note_type' VARCHAR DEFAULT 'topic', 'note_video_time' TIMESTAMP DEFAULT 0, 'vedio_id' VARCHAR, 'message_type' INTEGER DEFAULT 0, 'content_server_id' INTEGER DEFAULT 0, 'uploaded_file_name' VARCHAR DEFAULT temp, 'reply_notes_server_id' varchar DEFAULT 0,'reply_note_user_id' varchar DEFAULT 0,'reply_note_user_name' varchar DEFAULT 0)");
			}
			db.execSQL("CREATE TABLE 'notes_checksum_users' ('id' INTEGER PRIMARY KEY  NOT NULL ,'topic_id' VARCHAR, 'course_id' VARCHAR, 'user_id' INTEGER, 'last_updated_time' INTEGER DEFAULT 0, 'checksum_value' VARCHAR)");
			db.execSQL("CREATE TABLE 'assignment_marks' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'course_id' INTEGER, 'course_name' VARCHAR, 'topic_id' INTEGER, 'topic_name' VARCHAR, 'activity_server_id' VARCHAR, 'activity_name' VARCHAR, 'available_from' TIMESTAMP, 'available_till' TIMESTAMP, 'user_marks' INTEGER, 'hightest_marks' INTEGER, 'avg_marks' INTEGER, 'resubmit' VARCHAR, 'type' VARCHAR,'modifiedtime' TIMESTAMP, 'cmid' VARCHAR, 'user_id' VARCHAR, 'grading_time' VARCHAR)");
			db.execSQL("CREATE TABLE 'broadcast' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'message_server_id' INTEGER, 'user_id' INTEGER, 'time_sent' TIMESTAMP, 'message' VARCHAR, 'courseID' INTEGER,'mod_name' VARCHAR)");
			if(!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")){
				db.execSQL("CREATE TABLE 'quiz' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'quiz_server_id' INTEGER,'topic_id' VARCHAR, 'cmid' INTEGER, 'mod_url' VARCHAR, 'name' VARCHAR, 'type' VARCHAR, 'available_from' TIMESTAMP, 'available_till' TIMESTAMP,  'description' VARCHAR, 'resubmitflag' VARCHAR, 'calender_uri' VARCHAR, 'modified_time' TIMESTAMP , 'topic_name' VARCHAR, 'total_attempt' INTEGER, 'duration' INTEGER, 'course_id' VARCHAR, 'display_feedback' VARCHAR, 'search_index' VARCHAR, 'mod_name' VARCHAR, 'temp_counter' VARCHAR, 'temp_time' VARCHAR, 'quiz_question_checksum' VARCHAR DEFAULT 0, 'sequence' INTEGER default 0 , 'visible' INTEGER default 1,'quiz_answer_modifiedTime' TIMESTAMP default 0 ,'isSync' INTEGER default 1 , 'block_id' INTEGER DEFAULT 0 , 'overduehandling' VARCHAR , 'graceperiod' TIMESTAMP default 0 ,'edit_or_delete' VARCHAR default N , 'update_string' VARCHAR default 0,'user_id' VARCHAR)");
			}else{
				db.execSQL("CREATE TABLE 'quiz' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'quiz_server_id' INTEGER,'topic_id' VARCHAR, 'cmid' INTEGER, 'mod_url' VARCHAR, 'name' VARCHAR, 'type' VARCHAR, 'available_from' TIMESTAMP, 'available_till' TIMESTAMP,  'description' VARCHAR, 'resubmitflag' VARCHAR, 'calender_uri' VARCHAR, 'modified_time' TIMESTAMP , 'topic_name' VARCHAR, 'total_attempt' INTEGER, 'duration' INTEGER, 'course_id' VARCHAR, 'display_feedback' VARCHAR, 'search_index' VARCHAR, 'mod_name' VARCHAR, 'temp_counter' VARCHAR, 'temp_time' VARCHAR, 'quiz_question_checksum' VARCHAR DEFAULT 0, 'sequence' INTEGER default 0 , 'visible' INTEGER default 1,'quiz_answer_modifiedTime' TIMESTAMP default 0 , 'user_id' VARCHAR)");
			}
			db.execSQL("CREATE TABLE 'quiz_user' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'quiz_server_id' INTEGER, 'my_attempt' INTEGER DEFAULT 0, 'user_id' VARCHAR, 'topic_id' VARCHAR)");
			db.execSQL("CREATE INDEX IF NOT EXISTS quizuser_user_id ON quiz_user(user_id)");
			if(!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")){
				db.execSQL("CREATE TABLE 'question' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'quiz_id' INTEGER, 'q_server_id' INTEGER, 'name' VARCHAR, 'description' VARCHAR, 'type' VARCHAR, 'sequence' INTEGER DEFAULT 0, 'modified_time' TIMESTAMP, category_id VARCHAR DEFAULT 0,default_value VARCHAR DEFAULT 0,number_of_choice VARCHAR DEFAULT NULL, is_sync integer default 1,edit_or_delete VARCHAR default N,question_correct_answer varchar)");
			}else{
				db.execSQL("CREATE TABLE 'question' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'quiz_id' INTEGER, 'q_server_id' INTEGER, 'name' VARCHAR, 'description' VARCHAR, 'type' VARCHAR, 'sequence' INTEGER DEFAULT 0, 'modified_time' TIMESTAMP, category_id VARCHAR DEFAULT 0,default_value VARCHAR DEFAULT 0,number_of_choice VARCHAR DEFAULT NULL,question_correct_answer varchar)");
			}
			db.execSQL("CREATE INDEX IF NOT EXISTS question_quiz_id ON question(quiz_id)");
			// answer splits on student and parent like content does. Teacher-side builds get
			// is_sync and edit_or_delete, student and parent builds get choice_group, and both
			// layouts have grade and choicequestion.
			if(!ApplicationConstant.APP_NAME.equalsIgnoreCase("student") && !ApplicationConstant.APP_NAME.equalsIgnoreCase("parent")){
				db.execSQL("CREATE TABLE 'answer' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'q_server_id' INTEGER, 'ans_server_id' INTEGER, 'is_correct' INTEGER DEFAULT 0, 'choiceanswer' VARCHAR, 'choice_answer_feedback' VARCHAR, grade VARCHAR(255), is_sync integer default 1, edit_or_delete VARCHAR default N, choicequestion VARCHAR )");
			}else{
				db.execSQL("CREATE TABLE 'answer' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'q_server_id' INTEGER, 'ans_server_id' INTEGER, 'is_correct' INTEGER DEFAULT 0, 'choiceanswer' VARCHAR, 'choice_answer_feedback' VARCHAR, grade VARCHAR(255),choice_group integer default 0,choicequestion VARCHAR)");
			}

			db.execSQL("CREATE INDEX IF NOT EXISTS answer_q_server_id ON answer(q_server_id);CREATE INDEX IF NOT EXISTS course_server_id ON course(course_server_id)");
			db.execSQL("CREATE TABLE 'my_answer' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'q_server_id' INTEGER, 'answer' VARCHAR, 'timestamp' TIMESTAMP, 'my_attempt' INTEGER DEFAULT 0, 'is_upload' INTEGER DEFAULT 0, 'quiz_id' INTEGER DEFAULT 0, 'user_id' VARCHAR)");
			db.execSQL("CREATE INDEX IF NOT EXISTS myanswer_my_attempt ON my_answer(my_attempt)");
			db.execSQL("CREATE TABLE 'practice_answer' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'q_server_id' INTEGER, 'answer' VARCHAR, 'timestamp' TIMESTAMP, 'my_attempt' INTEGER DEFAULT 0, 'quiz_id' INTEGER DEFAULT 0, 'user_id' VARCHAR)");
			db.execSQL("CREATE TABLE 'topic_comment' ('id'  INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'course_server_id' INTEGER, 'topic_server_id' INTEGER, 'search_text' TEXT, 'comment' TEXT, 'search_text_id' VARCHAR, 'status' INTEGER, 'user_id' VARCHAR)");
			db.execSQL("CREATE TABLE 'survey' ('id' INTEGER PRIMARY KEY  NOT NULL ,'questionnaire_survey_id' INTEGER, 'course_server_id' INTEGER,  'survey_name' VARCHAR, 'survey_intro' TEXT, 'start_time' TIMESTAMP, 'closed_time' TIMESTAMP , 'response_type' INTEGER, 'course_module_id' INTEGER, 'survey_update_time' TIMESTAMP, 'survey_id' INTEGER , 'survey_type' VARCHAR,'search_index' VARCHAR, 'modified_time' TIMESTAMP, 'survey_question_checksum' VARCHAR DEFAULT 0 ,'visible' INTEGER default 1, 'survey_respondant_type' VARCHAR DEFAULT 0,'user_id' VARCHAR)");
			db.execSQL("CREATE TABLE 'page_list' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'page_id' INTEGER, 'course_id' INTEGER, 'topic_id' INTEGER, 'topic_name' VARCHAR,'modified_time' TIMESTAMP, 'Visible_status' VARCHAR, 'sequence' VARCHAR, 'cmid' VARCHAR,'page_name' VARCHAR,'modname' VARCHAR,'description' VARCHAR,'content' VARCHAR,'user_id' VARCHAR)");
			db.execSQL("CREATE TABLE 'lock_module' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,'lock_server_id' INTEGER,'module_name' VARCHAR,'is_access' VARCHAR,'lock_message' VARCHAR)");
			db.execSQL("CREATE INDEX IF NOT EXISTS survey_questionnaire_survey_id ON survey(questionnaire_survey_id)");
			db.execSQL("CREATE TABLE 'survey_user' ('id' INTEGER PRIMARY KEY  NOT NULL ,'user_id' VARCHAR, 'questionnaire_survey_id' INTEGER, 'my_attempt'INTEGER default 0 )");
			db.execSQL("CREATE INDEX IF NOT EXISTS surveyuser_questionnaire_survey_id ON survey_user(questionnaire_survey_id)");
			db.execSQL("CREATE TABLE 'surveyresponse_checksum_users' ('id' INTEGER PRIMARY KEY  NOT NULL ,'survey_id' VARCHAR, 'checksum_value' VARCHAR, 'user_id' INTEGER)");
			db.execSQL("CREATE TABLE 'survey_question' ('id' INTEGER PRIMARY KEY  NOT NULL ,'questionnaire_id' INTEGER,'questionnaire_survey_id' INTEGER, 'question_name' VARCHAR, 'question_type' VARCHAR,'question_content' VARCHAR,'question_required' BOOLEAN,'question_deleted' BOOLEAN,'question_type_id' INTEGER, 'question_position' INTEGER,'question_length' INTEGER,'question_precise' INTEGER,'precise_zero_header' INTEGER)");
			db.execSQL("CREATE INDEX IF NOT EXISTS surveyquestion_questionnaire_survey_id ON survey_question(questionnaire_survey_id)");
			db.execSQL("CREATE TABLE 'survey_question_choice' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,'questionnaire_id' INTEGER, 'questionnaire_survey_id' INTEGER, 'choice_content' VARCHAR, 'choice_id' INTEGER)");
			db.execSQL("CREATE TABLE 'survey_answer' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,'questionnaire_id' INTEGER, 'choice_id' VARCHAR, 'server_is_response' BOOLEAN, survey_id INTEGER,'my_attempt'INTEGER, 'survey_response_timestamp' TIMESTAMP, 'user_id' VARCHAR )");
			db.execSQL("CREATE INDEX IF NOT EXISTS surveyanswer_questionnaire_id ON survey_answer(questionnaire_id)");
			// Three user_setting variants: BUILD_CONFIG 1 non-student, with organization_id and
			// org_img_url; BUILD_CONFIG 1 student, with organization_role defaulting to
			// editingteacher; and other builds, with attendance_time. All share the sync columns
			// that steps 2 to 8 reset to '0'.
			if(ApplicationConstantBase.BUILD_CONFIG == 1){
				if(!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")){
					db.execSQL("CREATE TABLE 'user_setting' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,'user_id' VARCHAR, 'is_first' VARCHAR DEFAULT yes, 'token' VARCHAR DEFAULT 000000, 'previous_login'  VARCHAR DEFAULT 0,'current_login'  VARCHAR DEFAULT 0, 'get_analytic' VARCHAR DEFAULT 1, 'device_safe_flag' VARCHAR  DEFAULT 0, 'enrolled_courses'  VARCHAR DEFAULT 0, 'font_size' VARCHAR DEFAULT 1,'line_height' VARCHAR DEFAULT 1.5, 'speechrate'  VARCHAR DEFAULT 1.0, 'pitchrate' VARCHAR DEFAULT 1.0, 'teacher_ip_id' VARCHAR DEFAULT 0, 'topic_pin_detail'  VARCHAR, 'last_sync_time' INTEGER DEFAULT 0, 'sync_pending_status' INTEGER DEFAULT 0, 'course_structure' INTEGER DEFAULT 0, 'image_download' INTEGER DEFAULT 0, 'file_download' INTEGER DEFAULT 0 , 'latestapk_version' INTEGER DEFAULT 0, 'available_build' INTEGER DEFAULT 0, 'header_logo_url' VARCHAR, 'gcm_token' VARCHAR,'available_build_name' VARCHAR, 'enrollment_number' VARCHAR, 'sync_id' TIMESTAMP default 0, 'live_classes_config' INTEGER default 0, 'organization_role' VARCHAR, 'organization_id' VARCHAR default 0, 'org_img_url' VARCHAR default 'no','social_media_enabled' VARCHAR default 0)");
				}else{
					db.execSQL("CREATE TABLE 'user_setting' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,'user_id' VARCHAR, 'is_first' VARCHAR DEFAULT yes, 'token' VARCHAR DEFAULT 000000, 'previous_login'  VARCHAR DEFAULT 0,'current_login'  VARCHAR DEFAULT 0, 'get_analytic' VARCHAR DEFAULT 1, 'device_safe_flag' VARCHAR  DEFAULT 0, 'enrolled_courses'  VARCHAR DEFAULT 0, 'font_size' VARCHAR DEFAULT 1,'line_height' VARCHAR DEFAULT 1.5, 'speechrate'  VARCHAR DEFAULT 1.0, 'pitchrate' VARCHAR DEFAULT 1.0, 'teacher_ip_id' VARCHAR DEFAULT 0, 'topic_pin_detail'  VARCHAR, 'last_sync_time' INTEGER DEFAULT 0, 'sync_pending_status' INTEGER DEFAULT 0, 'course_structure' INTEGER DEFAULT 0, 'image_download' INTEGER DEFAULT 0, 'file_download' INTEGER DEFAULT 0 , 'latestapk_version' INTEGER DEFAULT 0, 'available_build' INTEGER DEFAULT 0, 'header_logo_url' VARCHAR, 'gcm_token' VARCHAR,'available_build_name' VARCHAR, 'enrollment_number' VARCHAR, 'sync_id' TIMESTAMP default 0, 'live_classes_config' INTEGER default 0, 'organization_role' VARCHAR default editingteacher,'social_media_enabled' VARCHAR default 0)");
				}
			}else{
				db.execSQL("CREATE TABLE 'user_setting' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,'user_id' VARCHAR, 'is_first' VARCHAR DEFAULT yes, 'token' VARCHAR DEFAULT 000000, 'previous_login'  VARCHAR DEFAULT 0,'current_login'  VARCHAR DEFAULT 0, 'get_analytic' VARCHAR DEFAULT 1, 'device_safe_flag' VARCHAR  DEFAULT 0, 'enrolled_courses'  VARCHAR DEFAULT 0, 'font_size' VARCHAR DEFAULT 1,'line_height' VARCHAR DEFAULT 1.5, 'speechrate'  VARCHAR DEFAULT 1.0, 'pitchrate' VARCHAR DEFAULT 1.0, 'teacher_ip_id' VARCHAR DEFAULT 0, 'topic_pin_detail'  VARCHAR, 'last_sync_time' INTEGER DEFAULT 0, 'sync_pending_status' INTEGER DEFAULT 0, 'course_structure' INTEGER DEFAULT 0, 'image_download' INTEGER DEFAULT 0, 'file_download' INTEGER DEFAULT 0 , 'latestapk_version' INTEGER DEFAULT 0, 'available_build' INTEGER DEFAULT 0, 'header_logo_url' VARCHAR, 'gcm_token' VARCHAR,'available_build_name' VARCHAR, 'enrollment_number' VARCHAR, 'sync_id' TIMESTAMP default 0, 'live_classes_config' INTEGER default 0, 'attendance_time' INTEGER default 0,'social_media_enabled' VARCHAR default 0)");
			}
			db.execSQL("CREATE TABLE 'sync_log' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,'user_id' VARCHAR, 'module_name' VARCHAR,'module_id' INTEGER DEFAULT 0, 'service_name' VARCHAR, 'exception_detail'  VARCHAR ,'sync_status' INTEGER DEFAULT 0, 'timestamp' TIMESTAMP, 'sync_failure_due_to_token' INTEGER DEFAULT 0,'success_status' INTEGER DEFAULT 1)");
			// Configuration seeding starts here with device_id. A fresh install runs only
			// onCreate, not steps 8, 9, 13 or 16, so the keys those steps insert are repeated
			// further down.
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('device_id','000000','device id')");

			// course_group and common_attendance_detail are identical to the step 16 definitions.
			db.execSQL("CREATE TABLE 'course_group' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,'group_server_id' VARCHAR, 'group_name' VARCHAR , 'course_server_id' VARCHAR)");
			db.execSQL("CREATE TABLE 'common_attendance_detail' ('attendance_local_id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,'group_server_id' VARCHAR DEFAULT 0, 'course_server_id' VARCHAR , 'security_code' VARCHAR, 'attendance_time' TIMESTAMP, 'attendance_status' VARCHAR,'lat_lng' VARCHAR,'attendance_server_id' VARCHAR,'student_id' VARCHAR,'is_remote' VARCHAR ,'is_sync' VARCHAR DEFAULT 0,'modified_time' TIMESTAMP,'is_validated' VARCHAR,'attendance_code' VARCHAR,'attendance_modified_time' VARCHAR DEFAULT 0,'teacher_id' VARCHAR,'role' VARCHAR,'is_deleted' VARCHAR DEFAULT 0,'created_date' VARCHAR DEFAULT 0)");


			// Non-student builds, parent included, get the teacher-side blocks and both attendance
			// tables, with user_qr_code already on attendance_detail. Student builds get
			// attendance_detail_student, the short blocks layout and sports_interest.
			if(!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")){
				db.execSQL("CREATE TABLE 'blocks' ('block_unique_id' VARCHAR,'block_name' VARCHAR,'section_name' VARCHAR, 'keyword' VARCHAR, 'weightage' VARCHAR, 'pause_in_second' INTEGER, 'idle_time_spend' VARCHAR, 'sequence' INTEGER,'summery' VARCHAR,'modifiedtime' TIMESTAMP,'course_server_id' INTEGER,'topic_server_id' INTEGER, 'user_Id' VARCHAR,'percentage' INTEGER, 'block_server_id' VARCHAR,'is_sync' VARCHAR DEFAULT 1 ,'edit_or_delete' VARCHAR default N , 'forum_check' VARCHAR DEFAULT 1 )");

				db.execSQL("CREATE TABLE 'attendance_detail' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,'attendance_uninque_id' VARCHAR,'courseid' VARCHAR,'student_userid' VARCHAR, 'sync_status' VARCHAR DEFAULT 1 , 'update_status' VARCHAR, 'reason' VARCHAR,'attendanceStatus' VARCHAR, 'attendanceOpenTime' TIMESTAMP, 'attendanceDate' TIMESTAMP,'student_wifi_id' VARCHAR , 'user_qr_code' VARCHAR)");
				db.execSQL("CREATE TABLE 'attendance_record_teacher' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,'attendance_uninque_id' VARCHAR,'courseid' VARCHAR,'userid' VARCHAR, 'sync_status' VARCHAR DEFAULT 1 ,'attendanceOpenTime' TIMESTAMP, 'attendanceDate' TIMESTAMP, wifi_id VARCHAR )");

			}else{
				db.execSQL("CREATE TABLE 'attendance_detail_student' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,'attendance_uninque_id' VARCHAR, 'teacher_userid' INTEGER , 'courseid' INTEGER , 'attendance_datetime' TIMESTAMP, 'sync_status' VARCHAR DEFAULT 1, 'attendanceStatus' INTEGER ,'attendanceOpenTime' TIMESTAMP,'wifi_id' VARCHAR,'teacher_open_wifiid' VARCHAR,'reason' VARCHAR )");
				db.execSQL("CREATE TABLE 'blocks' ('block_unique_id' VARCHAR,'block_name' VARCHAR,'section_name' VARCHAR, 'keyword' VARCHAR, 'weightage' VARCHAR, 'pause_in_second' INTEGER, 'idle_time_spend' VARCHAR, 'sequence' INTEGER,'summery' VARCHAR,'modifiedtime' TIMESTAMP,'course_server_id' INTEGER,'topic_server_id' INTEGER, 'user_Id' VARCHAR,'percentage' INTEGER, 'block_server_id' VARCHAR,'is_sync' VARCHAR DEFAULT 1)");
				db.execSQL("CREATE TABLE 'sports_interest' ( 'id' INTEGER PRIMARY KEY AUTOINCREMENT, 'server_id' TEXT, 'user_id' TEXT, 'interest' VARCHAR , 'availability' VARCHAR, 'time_interval' VARCHAR,'is_sync'  VARCHAR DEFAULT 'Y')");

			}

			db.execSQL("CREATE TABLE 'device_report_log' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'object_id' VARCHAR, 'module_type' VARCHAR, 'event_name' VARCHAR, 'server_id' VARCHAR, 'sync_status' VARCHAR DEFAULT 'N', 'userId' VARCHAR, 'log_time' TIMESTAMP)");
			db.execSQL("CREATE TABLE 'notification_list' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'notification_name' VARCHAR, 'notification_id' VARCHAR, 'course_name' VARCHAR, 'alert_time' VARCHAR, 'notification_time' TIMESTAMP, 'notification_time_duration' VARCHAR, 'user_id' VARCHAR, 'notification_type' VARCHAR)");

			db.execSQL("CREATE TABLE 'block_module' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'block_id' VARCHAR, 'topic_id' VARCHAR, 'activity_id' VARCHAR, 'activity_type' VARCHAR,'timestamp' TIMESTAMP, 'is_sync' VARCHAR default Y )");



			// The enrollment tables and the category list exist only in BUILD_CONFIG 1 builds;
			// their upgrade counterparts in steps 2, 3 and 7 are also limited to BUILD_CONFIG 1.
			if(ApplicationConstantBase.BUILD_CONFIG == 1){
				db.execSQL("CREATE TABLE 'enrolled_student' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'studentId' VARCHAR, 'firstName' VARCHAR,'lastname' VARCHAR, 'email' VARCHAR, 'mobile' VARCHAR,'timestamp' TIMESTAMP )");
				db.execSQL("CREATE TABLE 'enroll_student_course' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'studentId' VARCHAR, 'enroll_courseId' VARCHAR, 'enrollmentDate' TIMESTAMP, 'enrollmentStatus' VARCHAR ,'representative' VARCHAR)");
			}
			if(ApplicationConstantBase.BUILD_CONFIG == 1){

				db.execSQL("CREATE TABLE 'pro_course_category_list' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'cat_server_id' INTEGER UNIQUE default 0 , 'cat_name' VARCHAR, 'cat_short_name' VARCHAR, 'cat_id_number' VARCHAR ,'cat_visible' VARCHAR,'cat_parent' VARCHAR,'cat_depth' VARCHAR,'cat_path' VARCHAR )");
			}
			// Each configuration row starts with a fixed value, mostly '0', and a description
			// string. key gets the configuration_key index near the end of this method.
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('version','0','current version of apk')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('security_mobile_no','0','admin security mobile no used when device is unsafe')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('security_password','0','admin security password, this password will be set when device is unsafe')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('available_build','0','updated build available on server')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('apk_update_notification_lasttime','0','apk last update notification shown time')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('device_lock_messageflag','0','if device is lock using msg then 1 else 0')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('apk_cleaned_flag','0','flag to maintain that if user is updating the apk then whether the content need to be cleaned or not. If 0 then the content need not to be cleaned else 1.')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('last_logout_username','0','user name of last logged user')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('url_name','','url name which tells the user the name of url')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('app_installed_delayed_time','0','delayed ime which remind user to install the required app')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('apk_downloaded_bytes','0','download bytes of the apk download while updating the software')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('apk_total_size','0','total size of apk which need to be installed while updating the software')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('device_model_no','0','current installed device model no')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('device_android_version','0','current installed device android version no')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('device_kernal_version','0','current installed device kernal version no')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('device_baseband_version','0','current installed device baseband version no')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('device_build_no','0','current installed device build no')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('device_serial_no','0','current installed device serial no')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('device_internal_memory','0','current installed device internal memory')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('device_external_memory','0','current installed device external memory')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('device_android_id','0','current installed device android id')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('device_sim_no','0','current installed device sim no')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('device_phone_no','0','current installed device phone no')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('device_battery_info','0','current installed device remaining battery')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('whats_new_feature','0','flag to maintain new feature added in updated apk')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('admin_list_timemodified','0','last time modified for admin participant list service')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('apk_queries_path','0','path to fetch apk queries from server')");
			// Read once and used twice. last_notification_time gets currentTime plus 26*3600 =
			// 93600, and lastAccessTime further down gets currentTime itself, so both rows share
			// one base time. The offset is in seconds only if getCurrentUnixTime returns seconds.
			long currentTime = ApplicationUtil.getCurrentUnixTime();
			// notification strip is first shown 26 hours after install
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('last_notification_time','"+(currentTime + (26*3600))+"','updated time to show notification strip')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('is_user_active_device','no','shows weather user is active on device')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('is_user_active_web','no','shows weather user is active on web server')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('tts_language','blank','tts language selected by the user in topic content')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('is_email_id_confirmed','0','zero(0) and one(1) states EmailID not confirmed and EmailID confirmed respectively')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('is_terms_and_condition_accepted','0','zero(0) and one(1) states TermsAndCondition not accepted and TermsAndCondition Accepted respectively')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('is_short_cut_icon_create','0','zero(0) and one(1) states ShortCutIcon not created and ShortCutIcon created respectively')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('central_server_login_type','0','1-email (in case of email login ), 2-studentcode (in case of student code) 3-username(in case of username).')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('central_server_login_user','0','last user login with central server')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('login_user_value','0','last user login value while login')");
			db.execSQL("CREATE TABLE 'user_location' ('id'  INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'latitude' DOUBLE, 'longitude' DOUBLE, 'usermobileno' INTEGER, 'timestamp' INTEGER, 'sync_status' INTEGER, 'user_id' VARCHAR)");
			// user_unversity_detail here carries every column that steps 9 through 12 build up,
			// including modified_time, widget_url, the page flags and uni_submission_type.
			db.execSQL("CREATE TABLE 'user_unversity_detail' ('id'  INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'server_id' VARCHAR,'university_shortname' VARCHAR,'university_fullname' VARCHAR,'university_baseurl' VARCHAR,'university_logo_url' VARCHAR,'university_phone' VARCHAR,'username' VARCHAR,'email' VARCHAR,'enrollmentnumber' VARCHAR , 'headercolor' VARCHAR default 0, 'maincolor' VARCHAR default 0 , 'modified_time' TIMESTAMP DEFAULT 0, 'widget_url' VARCHAR DEFAULT null, 'is_conference_available' BOOL DEFAULT false, 'profile_edit_page' VARCHAR DEFAULT 1,'terms_condition_page' VARCHAR DEFAULT 1,'sponsor_page' VARCHAR DEFAULT 1,'welcome_page' VARCHAR DEFAULT 1,'social_page' VARCHAR DEFAULT 1 ,'uni_submission_type' VARCHAR DEFAULT null )");
			// module_label already has zu, which step 13 adds on upgrade; menus matches step 12.
			db.execSQL("CREATE TABLE 'module_label' ('id'  INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'label_key' VARCHAR,'en' VARCHAR,'sp' VARCHAR,'ar' VARCHAR,'zu' VARCHAR)");
			db.execSQL("CREATE TABLE 'menus' ( 'id' INTEGER PRIMARY KEY AUTOINCREMENT, 'section_name' TEXT, 'section_status' VARCHAR DEFAULT 0, 'menu_name' VARCHAR, 'menu_icon' VARCHAR, 'menu_status' VARCHAR DEFAULT 0, 'menu_id' INTEGER ,'is_section' VARCHAR, 'menu_type' VARCHAR,'sequence' INTEGER DEFAULT 0)");
			db.execSQL("CREATE TABLE 'award_and_achievement' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,'uninque_id' VARCHAR, 'uniquehash' VARCHAR, 'dateissued' VARCHAR , 'dateexpire' VARCHAR, 'visible' VARCHAR , 'name' VARCHAR,'description' VARCHAR,'timecreated' VARCHAR,'usercreated' VARCHAR,'usercreatername' VARCHAR ,'issuername' VARCHAR,'issuerurl' VARCHAR,'badgeexpiry' VARCHAR,'courseid' VARCHAR,'badgesubject' VARCHAR,'badgestatus' VARCHAR,'badgeImageUrl' VARCHAR,'criteria' VARCHAR,'type' VARCHAR,'typeId' VARCHAR,'evidance' VARCHAR, 'badgeLogoName' VARCHAR)");
			db.execSQL("CREATE TABLE 'liveclass_recording' ( 'id' INTEGER PRIMARY KEY AUTOINCREMENT, 'video_server_id' VARCHAR, 'video_name' VARCHAR, 'training_server_id' VARCHAR, 'training_name' VARCHAR, 'streaming_url' VARCHAR, 'download_url' VARCHAR, 'video_duration' INTEGER, 'timestamp' INTEGER, 'video_size' INTEGER, 'video_creation_time' INTEGER, 'downloaded_size' INTEGER,'visible' INTEGER DEFAULT 1,'courseId' VARCHAR,'is_Downloaded' VARCHAR DEFAULT 'no', 'file_name' VARCHAR)");


			if(!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")){
				db.execSQL("CREATE TABLE 'student_teacher_msg' ('id'  INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'user_id_from' VARCHAR, 'user_id_to' VARCHAR, 'user_ip_address' VARCHAR,'message' VARCHAR, 'current_timestamp' INTEGER)");
			}
			db.execSQL("CREATE TABLE 'checksum_users' ('id' INTEGER PRIMARY KEY  NOT NULL ,'service_name' VARCHAR,'user_id' VARCHAR, 'checksum_value' VARCHAR,  'status' INTEGER, 'course_id' INTEGER DEFAULT 0)");
			db.execSQL("CREATE TABLE 'security_settings' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,'user_id' VARCHAR , 'location_first_pref' VARCHAR , 'location_second_pref' VARCHAR, 'location_forcefull' VARCHAR, 'image_system_alert' VARCHAR, 'image_send_interval' VARCHAR, 'image_forcefull' VARCHAR,'sound_system_alert' VARCHAR, 'sound_record_time' VARCHAR,'sound_send_interval' VARCHAR,'sound_forcefull' VARCHAR, 'sim_serial_no' VARCHAR DEFAULT 0, 'change_sim_sync' VARCHAR DEFAULT 1, 'update_server_date' VARCHAR DEFAULT 0, 'admin_name' VARCHAR DEFAULT admin, 'admin_mobile' VARCHAR DEFAULT 0, 'sim_change_time' VARCHAR DEFAULT 0)");
			db.execSQL("CREATE TABLE 'security_locations' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,'user_id' VARCHAR , 'lattitude' DOUBLE , 'longitude' DOUBLE, 'user_mobile_no' VARCHAR, 'change_log' INTEGER, 'timestamp' TIMESTAMP)");
			db.execSQL("CREATE TABLE 'security_images' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , 'user_id' INTEGER , 'image_name' VARCHAR,'image_path' VARCHAR,  'send_alert' VARCHAR DEFAULT 0 , 'image_lattitude' VARCHAR DEFAULT 0, 'image_longitude' VARCHAR DEFAULT 0,'timestamp' TIMESTAMP, 'is_sync' VARCHAR DEFAULT 0)");
			db.execSQL("CREATE TABLE 'security_sounds' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , 'user_id' INTEGER , 'sound_name' VARCHAR,'sound_path' VARCHAR,  'send_alert' VARCHAR DEFAULT 0 , 'sound_lattitude' VARCHAR DEFAULT 0, 'sound_longitude' VARCHAR DEFAULT 0,'timestamp' TIMESTAMP)");
			db.execSQL("CREATE TABLE 'data_usage' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , 'app_id' INTEGER ,  'wifi_data_usage' INTEGER, 'mobile_data_usage' INTEGER, 'timestamp' TIMESTAMP, 'app_name' VARCHAR, 'package_name' VARCHAR)");
			db.execSQL("CREATE TABLE 'security_call_log' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , 'user_id' INTEGER , 'call_from' VARCHAR,'call_to' VARCHAR,  'call_type' VARCHAR DEFAULT 0 , 'call_duration' VARCHAR DEFAULT 0,'timestamp' TIMESTAMP,'is_sync' VARCHAR DEFAULT 'Y')");

			db.execSQL("CREATE TABLE 'participant_admin' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'participant_server_id' INTEGER, 'username' VARCHAR, 'first_name' VARCHAR, 'last_name' VARCHAR,  'email' VARCHAR, 'phone1' INTEGER, 'phone2' INTEGER, 'institution' VARCHAR, 'city' VARCHAR, 'country' VARCHAR, 'role' VARCHAR)");
			// Seeds one fixed participant_admin row whose participant_server_id is -1, so the
			// table starts with a row on a new install.
			db.execSQL("INSERT INTO 'participant_admin' ('participant_server_id','username','first_name','last_name','email','phone1','phone2','institution','city','country','role') VALUES ('-1','+00-0000000000','Admin','user','admin@site.example','+00-0000000000','+00-0000000000','','','IN','siteadmin')");
			db.execSQL("CREATE TABLE 'admin_message_inbox' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'server_id' INTEGER, 'useridfrom' INTEGER, 'useridto' INTEGER, 'subject' VARCHAR, 'fullmessage' TEXT, 'type' VARCHAR, 'sendername' VARCHAR, 'timecreated' TIMESTAMP, 'is_sync' VARCHAR DEFAULT 'Y', 'role' VARCHAR, 'ask_teacher' VARCHAR DEFAULT 0, 'read_timestamp' TIMESTAMP DEFAULT 0, 'is_deleted' VARCHAR DEFAULT N,'mod_name' VARCHAR DEFAULT message,'message_type' INTEGER DEFAULT 0,'content_server_id' INTEGER DEFAULT 0, 'uploaded_file_name' VARCHAR DEFAULT temp)");
			db.execSQL("CREATE TABLE analytic_log ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,'topic_log' VARCHAR,'is_sync' VARCHAR,'user_id' VARCHAR)");
			db.execSQL("CREATE TABLE 'question_bank_data' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'quiz_id' INTEGER, 'category_id' VARCHAR, 'random_ques_count' VARCHAR, 'is_sub_category' VARCHAR DEFAULT 0, 'ques_bank_checksum' VARCHAR DEFAULT 0)");
			db.execSQL("CREATE TABLE 'questions_temp' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'q_server_id' VARCHAR, 'description' VARCHAR, 'type' VARCHAR)");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('login_type','0','1 if multiple login allowed and 0 if single login')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('central_server_timestamp','0','stored save time of central server url')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('central_server_url','','central server URL')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('is_teacher_sync','1','IsTeacherSync')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('is_block_sync','1','IsBlockSync')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('block_css_timestamp','0','BlockCssTimeStamp')");
			// Same country_data layout that step 9 recreates, with server_id as a text primary
			// key.
			db.execSQL("CREATE TABLE 'country_data' ('server_id' VARCHAR PRIMARY KEY  , 'country_short_name' VARCHAR, 'country_full_name' VARCHAR, 'country_code' INTEGER )");
			db.execSQL("CREATE TABLE 'activity_wall' ('id' INTEGER PRIMARY KEY  NOT NULL ,'entity_id' VARCHAR, 'activity_type' VARCHAR,'activity_value' VARCHAR,'user_id' INTEGER,'modified_time' VARCHAR,'hide_activity' INTEGER ,'activity_class_name' VARCHAR,'sync_id' TIMESTAMP default 0,'show_as_notification' INTEGER ,'is_seen' INTEGER,'event_name' VARCHAR,'show_as_summary' VARCHAR DEFAULT 0)");
			db.execSQL("CREATE TABLE 'chat_room' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'chatroom_id' INTEGER, 'course' INTEGER, 'name' VARCHAR, 'message' TEXT, 'introformat' INTEGER, 'keepdays' INTEGER ,'studentlogs' INTEGER, 'chattime' TIMESTAMP, 'schedule' INTEGER, 'modified_time' TIMESTAMP, 'chat_room_message_checksum' VARCHAR DEFAULT 0, 'read_status' VARCHAR DEFAULT 'read', 'visible_status' INTEGER, 'calender_uri' VARCHAR DEFAULT 'n')");
			if(!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")){
				db.execSQL("CREATE TABLE 'chatroom_messages' ('id' INTEGER PRIMARY KEY  NOT NULL ,'server_chat_id' INTEGER ,'chatroom_id' INTEGER, 'from_user_id' INTEGER, 'user_name' VARCHAR, 'created_time' TIMESTAMP, 'message' TEXT, 'sent_status' INTEGER DEFAULT 1, 'course_id' INTEGER,'message_type' INTEGER DEFAULT 0,'content_server_id' INTEGER DEFAULT 0, 'uploaded_file_name' VARCHAR DEFAULT temp, 'whiteboard_params' VARCHAR DEFAULT '0' , 'reply_chat_server_id' varchar DEFAULT 0,'reply_chat_user_id' varchar DEFAULT 0,'reply_chat_user_name' varchar DEFAULT 0)");

			}else{
				db.execSQL("CREATE TABLE 'chatroom_messages' ('id' INTEGER PRIMARY KEY  NOT NULL ,'server_chat_id' INTEGER ,'chatroom_id' INTEGER, 'from_user_id' INTEGER, 'user_name' VARCHAR, 'created_time' TIMESTAMP, 'message' TEXT, 'sent_status' INTEGER DEFAULT 1, 'course_id' INTEGER,'message_type' INTEGER DEFAULT 0,'content_server_id' INTEGER DEFAULT 0, 'uploaded_file_name' VARCHAR DEFAULT temp , 'reply_chat_server_id' varchar DEFAULT 0,'reply_chat_user_id' varchar DEFAULT 0,'reply_chat_user_name' varchar DEFAULT 0)");
			}
			db.execSQL("CREATE TABLE 'participant_online' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'participant_id' INTEGER, 'courseid' INTEGER, 'chatroom_id' INTEGER,  'type' VARCHAR)");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('default_launcher_alert','0','0 if alert is not shown and 1 if alert shown')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('location_alert','0','0 if alert is not shown and 1 if alert shown')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('folder_delete_flag','0','0 if url is matched and 1 if url is not matched and user have selected NO to delete the talbevel folder')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('central_apk_url','','url of the apk to download from that particular server')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('university_name','','name of the university for which the tablet is configured on central server.')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('lasttimestamp','0','initial time stamp  would be 0')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('twitter_login_token','0','twitter login token')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('twitter_login_secret_key','0','twitter scret key')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('facebook_login_token','0','facebook login token')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('facebook_login_secret_key','0','facebook secret key')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('linkedIn_login_token','0','linkedin token after succesfull login')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('linkedIn_login_secret_key','0','linkedin secret token after succesfull login')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('firstlogintime','0','first login timestamp')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('lasttimeAttendance','0','attendance last modified time stamp')");
			// lastAccessTime is written with the unadjusted currentTime read above.
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('lastAccessTime','"+currentTime+"','application last access time stamp')");


			// conference, sponsor and organization key on server_id as a VARCHAR primary key, so a
			// second row with the same server_id fails unless a conflict clause is used.
			db.execSQL("CREATE TABLE 'conference' ('server_id' VARCHAR PRIMARY KEY  , 'conference_name' VARCHAR, 'conference_description' VARCHAR, 'conference_image' VARCHAR, 'conference_start_date' TIMESTAMP, 'conference_end_date' TIMESTAMP, 'conference_location' VARCHAR,'banner' VARCHAR )");
			db.execSQL("CREATE TABLE 'sponsor' ('server_id' VARCHAR PRIMARY KEY  , 'name' VARCHAR, 'description' VARCHAR, 'logo' VARCHAR, 'website' VARCHAR,'groups' VARCHAR )");
			db.execSQL("CREATE TABLE 'organization' ('server_id' VARCHAR PRIMARY KEY  , 'name' VARCHAR, 'description' VARCHAR, 'logo' VARCHAR, 'email' VARCHAR,'phone' VARCHAR,'facebook' VARCHAR,'twitter' VARCHAR,'linkedin' VARCHAR , 'conferenceId' VARCHAR)");
			db.execSQL("CREATE TABLE 'conference_location' ('conference_server_id' VARCHAR PRIMARY KEY  , 'address' VARCHAR , 'lat' VARCHAR , 'long' VARCHAR ,'gcode' VARCHAR )");

			db.execSQL("CREATE TABLE 'category' ('category_id' VARCHAR PRIMARY KEY  , 'category_name' VARCHAR)");
			db.execSQL("CREATE TABLE 'conference_poll' ('id' INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL  , 'poll_event_id' VARCHAR,'poll_server_id' VARCHAR,'poll_name' VARCHAR,'poll_description' VARCHAR,'poll_opentime' VARCHAR,'poll_closetime' VARCHAR)");
			db.execSQL("CREATE TABLE 'conference_poll_choices' ('id' INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL , 'poll_event_id' VARCHAR,'poll_server_id' VARCHAR,'choice_id' VARCHAR,'choice_name' VARCHAR)");
			db.execSQL("CREATE TABLE 'conference_poll_submissions' ('id' INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL , 'poll_event_id' VARCHAR,'poll_server_id' VARCHAR,'choice_id' VARCHAR,'choice_name' VARCHAR,'user_id' VARCHAR,'sync_status' VARCHAR DEFAULT 0)");
			// community_activity_count declares its key with a table-level PRIMARY KEY on
			// community_id. The tab characters inside the column list are whitespace to SQLite.
			db.execSQL("CREATE TABLE 'community_activity_count' ('community_id'\tVARCHAR, 'chat'\tINTEGER, 'forum'\tVARCHAR, 'quiz'\tVARCHAR, 'file'\tVARCHAR, 'url'\tVARCHAR,'article'\tVARCHAR, 'discussion'\tVARCHAR, 'participant'\tVARCHAR, 'event'\tVARCHAR, 'org_name'\tVARCHAR, 'course_currency'\tVARCHAR, 'course_fee'\tVARCHAR,'recomended_duration'\tVARCHAR,'community_type'\tVARCHAR, 'is_certified'\tVARCHAR, 'fee_type'\tVARCHAR, 'is_paid'\tVARCHAR, 'start_date'\tVARCHAR,'end_date'\tVARCHAR, 'interest'\tVARCHAR, PRIMARY KEY('community_id'))");
			// Teacher-side builds get activities with the grading and editing columns, plus
			// file_share, whiteboard_files and assignment tables that carry submit_user_id.
			// Student and parent builds get narrower activities and assignment layouts.
			if( !ApplicationConstant.APP_NAME.equalsIgnoreCase("student") && !ApplicationConstant.APP_NAME.equalsIgnoreCase("parent")){
				db.execSQL("CREATE TABLE 'activities' ('id' INTEGER PRIMARY KEY  NOT NULL , 'server_id' INTEGER, 'topic_server_id' INTEGER, 'cmid' INTEGER, 'mod_url' VARCHAR, 'name' VARCHAR, 'mod_name' VARCHAR, 'type' VARCHAR, 'available_from' TIMESTAMP, 'available_till' TIMESTAMP, description VARCHAR,'resubmitflag' VARCHAR, 'calender_uri' VARCHAR,'search_index' VARCHAR, 'modified_time' TIMESTAMP , 'topic_name' VARCHAR, 'sequence' INTEGER default 0 , 'visible' INTEGER default 1,'preventlate' INTEGER default 1,course INTEGER,nosubmissions INTEGER,submissiondrafts INTEGER,sendnotifications INTEGER,sendlatenotifications INTEGER,sendstudentnotifications INTEGER,grade INTEGER,'timemodified' TIMESTAMP,completionsubmit INTEGER,cutoffdate INTEGER,teamsubmission INTEGER,requireallteammemberssubmit INTEGER,teamsubmissiongroupingid INTEGER,blindmarking INTEGER,revealidentities INTEGER,attemptreopenmethod VARCHAR,maxattempts INTEGER,markingworkflow INTEGER,markingallocation INTEGER,requiresubmissionstatement INTEGER,'grade_type' VARCHAR,'grade_scale' VARCHAR,'grade_max_point' VARCHAR,'grading_method_max_point' VARCHAR , 'isSync' INTEGER default 1 , 'block_id' INTEGER DEFAULT 0 ,'feedback_type' VARCHAR DEFAULT temp,'edit_or_delete' VARCHAR DEFAULT N , 'update_string' VARCHAR DEFAULT 0 , 'display_description' VARCHAR DEFAULT 1 ,'user_id' VARCHAR)");
				db.execSQL("CREATE TABLE 'file_share' ('id'  INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,  'course_id' VARCHAR, 'topic_id' VARCHAR, 'file_path' INTEGER,'file_name' VARCHAR , 'current_timestamp' INTEGER, 'status' INTEGER DEFAULT 0, 'user_id' VARCHAR, 'block_server_id' VARCHAR , 'submit_id' VARCHAR)");
				db.execSQL("CREATE TABLE 'whiteboard_files' ('id'  INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'video_id'  INTEGER ,  'course_id' VARCHAR, 'topic_id' VARCHAR, 'touch_file_path' VARCHAR,'audio_file_path' VARCHAR,'file_title' VARCHAR ,'file_desc' VARCHAR , 'current_timestamp' INTEGER, 'status' INTEGER DEFAULT 0, 'user_id' VARCHAR,'record_file_path' VARCHAR,'record_file_width' VARCHAR,'record_file_height' VARCHAR,'record_file_position' VARCHAR,'record_video_rotate' INTEGER DEFAULT 0,'record_enable' INTEGER DEFAULT 1,'video_width_resol' INTEGER DEFAULT 0,'video_height_resol' INTEGER DEFAULT 0,'whiteboard_video_type' VARCHAR DEFAULT 'whiteboard',submit_id INTEGER DEFAULT 0)");
				db.execSQL("CREATE TABLE 'assignment_submit' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'topic_id' INTEGER, 'server_id' INTEGER, 'mod_name' VARCHAR, 'type' VARCHAR, 'available_time' VARCHAR, 'text' TEXT, 'status' VARCHAR , 'user_id' VARCHAR, 'is_submit' VARCHAR, 'submit_id'VARCHAR, 'file_name' VARCHAR,'submit_user_id' VARCHAR,'feeback_files' VARCHAR,'grade_comment' VARCHAR,'grade' VARCHAR)");
				db.execSQL("CREATE TABLE 'assignment_grade_detail' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'userid' INTEGER, 'assignment_server_id' INTEGER NOT NULL, 'attemptnumber' INTEGER, 'timecreated' DATETIME, 'timemodified' DATETIME, 'submissionstatus' VARCHAR, 'gradingstatus' VARCHAR, 'onlinetext' TEXT, 'grade' VARCHAR, 'gradedon' DATETIME, 'gradedby' VARCHAR, 'feedbackcomment' TEXT, 'mod_name' VARCHAR,'submit_user_id' VARCHAR)");
				db.execSQL("CREATE TABLE 'assignment_grade_files' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'assignment_server_id' INTEGER, 'file_id' INTEGER, 'module_file_type' VARCHAR, 'file_url' VARCHAR, 'file_size' INTEGER, 'user_id' INTEGER, 'file_name' VARCHAR,'submit_user_id' VARCHAR,'file_local_path' VARCHAR,'status' INTEGER DEFAULT 0)");
				db.execSQL("CREATE TABLE 'assignment_comment' ('id'  INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,  'server_id' VARCHAR, 'assign_id' VARCHAR, 'submit_id' VARCHAR,'content' VARCHAR ,'time_created' INTEGER,  'user_id' VARCHAR,'sync_status' INTEGER DEFAULT 1, 'flag' VARCHAR, 'message_type' INTEGER DEFAULT 0, 'content_server_id' INTEGER DEFAULT 0, 'uploaded_file_name' VARCHAR DEFAULT temp , 'whiteboard_params' VARCHAR DEFAULT '0')");

			}else{
				db.execSQL("CREATE TABLE 'assignment_comment' ('id'  INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,  'server_id' VARCHAR, 'assign_id' VARCHAR, 'submit_id' VARCHAR,'content' VARCHAR ,'time_created' INTEGER,  'user_id' VARCHAR,'sync_status' INTEGER DEFAULT 1, 'flag' VARCHAR, 'message_type' INTEGER DEFAULT 0, 'content_server_id' INTEGER DEFAULT 0, 'uploaded_file_name' VARCHAR DEFAULT temp)");
				db.execSQL("CREATE TABLE 'activities' ('id' INTEGER PRIMARY KEY  NOT NULL , 'server_id' INTEGER, 'topic_server_id' INTEGER, 'cmid' INTEGER, 'mod_url' VARCHAR, 'name' VARCHAR, 'mod_name' VARCHAR, 'type' VARCHAR, 'available_from' TIMESTAMP, 'available_till' TIMESTAMP, description VARCHAR,'resubmitflag' VARCHAR, 'calender_uri' VARCHAR,'search_index' VARCHAR, 'modified_time' TIMESTAMP , 'topic_name' VARCHAR, 'sequence' INTEGER default 0 , 'visible' INTEGER default 1,'preventlate' INTEGER default 1,course INTEGER,nosubmissions INTEGER,submissiondrafts INTEGER,sendnotifications INTEGER,sendlatenotifications INTEGER,sendstudentnotifications INTEGER,grade INTEGER,'timemodified' TIMESTAMP,completionsubmit INTEGER,cutoffdate INTEGER,teamsubmission INTEGER,requireallteammemberssubmit INTEGER,teamsubmissiongroupingid INTEGER,blindmarking INTEGER,revealidentities INTEGER,attemptreopenmethod VARCHAR,maxattempts INTEGER,markingworkflow INTEGER,markingallocation INTEGER,requiresubmissionstatement INTEGER, display_description VARCHAR DEFAULT 1,'user_id' VARCHAR )");
				db.execSQL("CREATE TABLE 'assignment_submit' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'topic_id' INTEGER, 'server_id' INTEGER, 'mod_name' VARCHAR, 'type' VARCHAR, 'available_time' VARCHAR, 'text' TEXT, 'status' VARCHAR , 'user_id' VARCHAR, 'is_submit' VARCHAR DEFAULT 0, 'submit_id'VARCHAR, 'file_name' VARCHAR)");
				db.execSQL("CREATE TABLE 'assignment_grade_detail' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'userid' INTEGER, 'assignment_server_id' INTEGER NOT NULL, 'attemptnumber' INTEGER, 'timecreated' DATETIME, 'timemodified' DATETIME, 'submissionstatus' VARCHAR, 'gradingstatus' VARCHAR, 'onlinetext' TEXT, 'grade' VARCHAR, 'gradedon' DATETIME, 'gradedby' VARCHAR, 'feedbackcomment' TEXT, 'mod_name' VARCHAR)");
				db.execSQL("CREATE TABLE 'assignment_grade_files' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'assignment_server_id' INTEGER, 'file_id' INTEGER, 'module_file_type' VARCHAR, 'file_url' VARCHAR, 'file_size' INTEGER, 'user_id' INTEGER, 'file_name' VARCHAR, 'status' INTEGER DEFAULT 0, 'submit_user_id' INTEGER DEFAULT 0, 'mod_name' VARCHAR)");

			}

			// The compliance tables match step 13 exactly.
			db.execSQL("CREATE TABLE 'compliance_tab' ('id' INTEGER PRIMARY KEY AUTOINCREMENT,'tabId' INTEGER,'tabName' VARCHAR,'tabLabel' VARCHAR,'tabIcon' VARCHAR,'visibility' INTEGER,'timecreated' VARCHAR,'timemodified' VARCHAR)");

			db.execSQL("CREATE TABLE 'graph_data' ('id' INTEGER PRIMARY KEY AUTOINCREMENT,'graphId' VARCHAR,'tabName' VARCHAR,'graphLabel' VARCHAR,'complete' INTEGER,'incomplete' INTEGER,'tableHeading' VARCHAR)");

			db.execSQL("CREATE TABLE 'compliance_graph_heading_data' ('id'\tINTEGER PRIMARY KEY AUTOINCREMENT,'tab_id'\tVARCHAR,'graph_id' VARCHAR,'graph_table_heading_key' VARCHAR,'graph_table_heading_value' VARCHAR,'tab_name'\tVARCHAR)");

			db.execSQL("CREATE TABLE 'comp_table_data' ('id' INTEGER PRIMARY KEY AUTOINCREMENT,'tabId' INTEGER,'graphId' INTEGER,'graphTableValue' VARCHAR,'page_no' VARCHAR)");

			// training_data and training_attendees use IF NOT EXISTS as in step 5, and
			// training_data already has isAttendee and the other columns that step 12 guards.
			db.execSQL("CREATE TABLE IF NOT EXISTS 'training_data' ('id' INTEGER PRIMARY KEY  NOT NULL,'training_server_id' INTEGER ,'training_name' VARCHAR ,'training_course_id' INTEGER ,'training_description' VARCHAR, 'training_start_time' TIMESTAMP, 'duration' VARCHAR, 'teacher_id' VARCHAR, 'meeting_id' VARCHAR ,'organizer_key' VARCHAR DEFAULT 1, 'join_url' VARCHAR, 'topic_id' VARCHAR,'block_id' VARCHAR,'calendar_uri' VARCHAR DEFAULT 'n', 'isAttendee' BOOLEAN ,'course_server_id' INTEGER, 'reminder_time' INTEGER, 'timeout_time' INTEGER,'training_cmid' INTEGER)");
			db.execSQL("CREATE TABLE IF NOT EXISTS 'training_attendees' ('id' INTEGER PRIMARY KEY  NOT NULL,'training_server_id' INTEGER  ,'meeting_id' VARCHAR,'student_id' VARCHAR, 'join_url' VARCHAR,'confirmation_url' VARCHAR)");
			// video_analytic is student-only, as in step 8, but here video_duration is typed
			// integer.
			if(ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
				db.execSQL("CREATE TABLE 'video_analytic' (   'id' INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, 'topic_id' VARCHAR, 'block_unique_id' VARCHAR,'block_server_id' VARCHAR, 'video_id' VARCHAR,'last_played_time' integer,'video_duration' integer)");
			}
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('last_notification_assignment','0','notification time when the message is shown to user in notification that student have submitted in offline mode')");
			db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('last_notification_quiz','0','notification time when the message is shown to user in notification that student have submitted in offline mode')");	
			// These indexes use IF NOT EXISTS, so a name that already exists is skipped instead of
			// raising an error.
			db.execSQL("CREATE INDEX IF NOT EXISTS forum_discusstion_forum ON forum_discusstion(forum)");	
			db.execSQL("CREATE INDEX IF NOT EXISTS forum_discusstion_cousre ON forum_discusstion(course)");	
			db.execSQL("CREATE INDEX IF NOT EXISTS forum_cousre ON forum(course)");	
			db.execSQL("CREATE INDEX IF NOT EXISTS event_userid ON event(userid)");	

			db.execSQL("CREATE INDEX IF NOT EXISTS book_mark_user_id ON book_mark(user_id)");	
			db.execSQL("CREATE INDEX IF NOT EXISTS book_mark_topicid ON book_mark(topic_id)");	
			db.execSQL("CREATE INDEX IF NOT EXISTS block_module_topicid ON block_module(topic_id)");	
			db.execSQL("CREATE INDEX IF NOT EXISTS block_module_blockid ON block_module(block_id)");	

			db.execSQL("CREATE INDEX IF NOT EXISTS assignment_submit_serverid ON assignment_submit(server_id)");	
			db.execSQL("CREATE INDEX IF NOT EXISTS assignment_comment_serverid ON assignment_comment(assign_id)");	
			db.execSQL("CREATE INDEX IF NOT EXISTS activities_visible ON activities(visible)");	
			db.execSQL("CREATE INDEX IF NOT EXISTS activities_server_id ON activities(server_id)");	
			db.execSQL("CREATE INDEX IF NOT EXISTS activities_course ON activities(course)");	
			db.execSQL("CREATE INDEX IF NOT EXISTS configuration_key ON configuration(key)");	
			db.execSQL("CREATE INDEX IF NOT EXISTS lock_module_serverid ON lock_module(lock_server_id)");	
			db.execSQL("CREATE INDEX IF NOT EXISTS lock_module_modulename ON lock_module(module_name)");	
			db.execSQL("CREATE INDEX IF NOT EXISTS forum_post_discussion ON forum_post(discussion)");	
			db.execSQL("CREATE INDEX IF NOT EXISTS message_inbox_useridfrom ON message_inbox(useridfrom)");	
			db.execSQL("CREATE INDEX IF NOT EXISTS message_inbox_useridto ON message_inbox(useridto)");	
			db.execSQL("CREATE INDEX IF NOT EXISTS message_inbox_useridto ON message_inbox(useridto)");	
			db.execSQL("CREATE INDEX IF NOT EXISTS page_list_id ON page_list(cmid)");	

			db.execSQL("CREATE INDEX IF NOT EXISTS participant_course ON participant(course_server_id)");	
			db.execSQL("CREATE INDEX IF NOT EXISTS participant_online_courseid ON participant_online(courseid)");	
			db.execSQL("CREATE INDEX IF NOT EXISTS participant_online_chatroom_id ON participant_online(chatroom_id)");	


			// talbevel_course_type matches step 3's definition.
			db.execSQL("CREATE TABLE talbevel_course_type('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'fullname' VARCHAR, 'shortname' VARCHAR,'country' VARCHAR ,'currency' VARCHAR, 'min_student_amount' VARCHAR, 'max_student_amount' VARCHAR, 'min_teacher_amount' VARCHAR, 'max_teacher_amount' VARCHAR, 'min_talbevel_amount' VARCHAR, 'max_talbevel_amount' VARCHAR, 'min_student_amount_usd' VARCHAR,'max_student_amount_usd' VARCHAR, 'min_teacher_amount_usd' VARCHAR, 'max_teacher_amount_usd' VARCHAR, 'min_talbevel_amount_usd' VARCHAR, 'max_talbevel_amount_usd' VARCHAR, 'min_duration' VARCHAR, 'max_duration' VARCHAR, 'creationdate' VARCHAR, 'updationdate' VARCHAR)");

			db.execSQL("CREATE INDEX IF NOT EXISTS training_data_training_course_id ON training_data(training_course_id)");

		}catch(SQLiteException e){
			// Both catch blocks do the same cleanup. File.delete removes a directory only when it
			// is empty, so a folder that already holds files stays in place; the failure is then
			// logged through printLog.
			File folder = new File(SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator);
			if (folder.exists()) {
				folder.delete();
			}
			// Execution continues after logging, so onCreate returns normally with the tables
			// created before the failing statement and without the rest.
			printLog.exception(e);


		}catch(Exception ex){
			// Catches anything other than SQLiteException, such as a runtime exception from the
			// package checks, with the same folder cleanup and logging.
			File folder = new File(SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator);
			if (folder.exists()) {
				folder.delete();
			}

			printLog.exception(ex);
		}

	}



	private boolean columnExists(SQLiteDatabase db, String table, String column) {
		Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
		try {
			while (cursor.moveToNext()) {
				// equalsIgnoreCase follows SQLite's case-insensitive identifiers, so a column
				// stored as isattendee also matches isAttendee.
				if (column.equalsIgnoreCase(cursor.getString(1))) {
					return true;
				}
			}
			// Reached once every row has been checked without a match, including the zero-row case
			// of a missing table.
			return false;
		} finally {
			// The cursor is closed on both the true and false returns, and also when getString
			// throws.
			cursor.close();
		}
	}

	private void UpgradeQueriesForVersion17(SQLiteDatabase db) {
	}

}
