package com.talbevel.app.database;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract;
import android.text.Html;
import android.util.Log;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.talbevel.app.activitywallactivity.AddChatRoomWallActivity;
import com.talbevel.app.activitywallactivity.AddDiscussionPostActivity;
import com.talbevel.app.activitywallactivity.AddDiscussionWallActivity;
import com.talbevel.app.activitywallactivity.AssignmentActivity;
import com.talbevel.app.activitywallactivity.AssignmentGradeActivity;
import com.talbevel.app.activitywallactivity.EventActivity;
import com.talbevel.app.activitywallactivity.LiveClassActivity;
import com.talbevel.app.activitywallactivity.PageActivity;
import com.talbevel.app.activitywallactivity.QuizGradeActivity;
import com.talbevel.app.activitywallactivity.SendBroadcastActivity;
import com.talbevel.app.activitywallactivity.TeacherNoteActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.background.CustomSSLSocketFactory;
import com.talbevel.app.background.CustomTrustManager;
import com.talbevel.app.bean.ActivityListDTO;
import com.talbevel.app.bean.AdminParticipantListArrayDTO;
import com.talbevel.app.bean.AdminParticipantListDTO;
import com.talbevel.app.bean.AssignModuleConfigDto;
import com.talbevel.app.bean.AssignModuleListDetailDTO;
import com.talbevel.app.bean.AssignmentComment;
import com.talbevel.app.bean.AssignmentCommentArrayDtoSerialized;
import com.talbevel.app.bean.AssignmentConfigSubtypeValues;
import com.talbevel.app.bean.AssignmentConfigValuesArray;
import com.talbevel.app.bean.AssignmentGradeDetailDTO;
import com.talbevel.app.bean.AssignmentGradeFeedbackFilesDTO;
import com.talbevel.app.bean.AssignmentGradeOnlineTextFilesDTO;
import com.talbevel.app.bean.AssignmentGradeSubmissionListDTO;
import com.talbevel.app.bean.AssignmentMarkListDTO;
import com.talbevel.app.bean.AssignmentMarksDTO;
import com.talbevel.app.bean.AssignmentSubmissionFilesDTO;
import com.talbevel.app.bean.AttendanceArrayListSerialized;
import com.talbevel.app.bean.AttendanceDetailDTO;
import com.talbevel.app.bean.AttendanceResponseListDTO;
import com.talbevel.app.bean.AttendanceResponseListDataDTO;
import com.talbevel.app.bean.AttendanceTeacherArrayListSerialized;
import com.talbevel.app.bean.AttendanceTeacherDTO;
import com.talbevel.app.bean.AwardListArrayDTOSerialized;
import com.talbevel.app.bean.AwardListDTOSeriliazed;
import com.talbevel.app.bean.BlockActivity;
import com.talbevel.app.bean.BlockActivityArrayDtoSerialized;
import com.talbevel.app.bean.BlockListArrDTOSeriliazed;
import com.talbevel.app.bean.BlockListArrayDTOSerialized;
import com.talbevel.app.bean.BroadcastListArraySerializedDTO;
import com.talbevel.app.bean.BroadcastListSerializedDTO;
import com.talbevel.app.bean.ComplianceGraphDTO;
import com.talbevel.app.bean.ComplianceGraphTableDTO;
import com.talbevel.app.bean.ComplianceTabDTO;
import com.talbevel.app.bean.CourseComplianceDTO;
import com.talbevel.app.bean.CourseComplianceListSerialized;
import com.talbevel.app.bean.CourseListArrayDTO;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.bean.CourseTypeDto;
import com.talbevel.app.bean.DeleteContentArrayDTO;
import com.talbevel.app.bean.DeleteContentDTO;
import com.talbevel.app.bean.DiscussionListArrayDTOSerialized;
import com.talbevel.app.bean.DiscussionListDTOSerialized;
import com.talbevel.app.bean.DiscussionPostListArrayDTOSerialized;
import com.talbevel.app.bean.DiscussionPostListDTOSerialized;
import com.talbevel.app.bean.EventListArraySerializedDTO;
import com.talbevel.app.bean.EventListSerializedDTO;
import com.talbevel.app.bean.LiveClassRecordingArrayListSerialized;
import com.talbevel.app.bean.LiveClassRecordingDetailDTO;
import com.talbevel.app.bean.LockingListArrayDTOSerialized;
import com.talbevel.app.bean.NoteListArraySerializedDTO;
import com.talbevel.app.bean.NotesListSerializedDTO;
import com.talbevel.app.bean.OpenAttendanceArrayListSerialized;
import com.talbevel.app.bean.OpenAttendanceDTO;
import com.talbevel.app.bean.ParticipantListArrayDTO;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.bean.QuizAnswersListDTO;
import com.talbevel.app.bean.QuizAttemptedListArrayDTO;
import com.talbevel.app.bean.QuizAttemptedListDTO;
import com.talbevel.app.bean.QuizListDTO;
import com.talbevel.app.bean.QuizQuestionBankDTO;
import com.talbevel.app.bean.QuizQuestionListArrayDTO;
import com.talbevel.app.bean.QuizQuestionListDTO;
import com.talbevel.app.bean.QuizReviewArrDTOSeriliazed;
import com.talbevel.app.bean.QuizReviewDataDTOSeriliazed;
import com.talbevel.app.bean.QuizReviewListArrayDTOSerialized;
import com.talbevel.app.bean.ResourceListDTO;
import com.talbevel.app.bean.ScrollDto;
import com.talbevel.app.bean.SurveyQuestionChoiceListListDTO;
import com.talbevel.app.bean.SurveyQuestionListArrayDTO;
import com.talbevel.app.bean.SurveyQuestionListDTO;
import com.talbevel.app.bean.SurveyResponseArrayDTO;
import com.talbevel.app.bean.SurveyResponseDTO;
import com.talbevel.app.bean.TalbevelCourseLiveClassDto;
import com.talbevel.app.bean.TalbevelLiveClassTrainingData;
import com.talbevel.app.bean.TopicListArrayDTO;
import com.talbevel.app.bean.TopicListDTO;
import com.talbevel.app.bean.TopicPageArrayDTOSerialized;
import com.talbevel.app.bean.TopicPageDTOSeriliazed;
import com.talbevel.app.bean.ValueDTO;
import com.talbevel.app.bean.moduleLockingArrayDTO;
import com.talbevel.app.entities.AttendanceEntity;
import com.talbevel.app.entities.EventsEntity;
import com.talbevel.app.entities.NotificationEntities;
import com.talbevel.app.entities.UserChatEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.TalbevelParseLinkMessageActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.log4j.Logger;

/**
 * Singleton that holds the shared static read and write SQLite handles plus a lazily built shared
 * OkHttp client. Every query method below uses the static handles, so they must be opened through
 * getDBAdapterInstance before use.
 */
public class DBAdapter extends Exception {
	static OkHttpClient client = null;
	public static String DB_PATH;

	/**
	 * Logger used to print debug messages.
	 * 
	 */
	private static TalbevelPrintLog printLog;
	private static Object mutex = new Object();


	Logger MLog = null;
	/**
	 * sdcard path
	 */
	public static String SD_CARD;
	private SQLiteDatabase myDataBaseForum;
	private SQLiteDatabase databaseWriteOnlyAPK;
	private Context myContext;
	public volatile static DBAdapter mDBConnection = null;
	private DataBaseHelper dbHelperRead;
	private DataBaseHelper dbHelperWrite;



	/**
	 * These handles are static and shared by all instances. They must be opened before any method
	 * here runs. The synchronized methods lock only their own instance, so calls on different
	 * instances are not serialized.
	 */
	public static SQLiteDatabase databaseReadOnly;


    /**
     * Shared write handle used by every save, and it must be open before any save is called. The
     * synchronized methods lock the DBAdapter instance, not this static field, so that lock does
     * not serialize saves made on two different instances.
     */
    public static SQLiteDatabase databaseWriteOnly;
	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	private DBAdapter(Context context) {
		String dbName;
		this.myContext = context;
		// SD_CARD and DB_PATH are static and are overwritten each time an instance is built, so
		// all readers see the path of the latest construction.
		printLog = new TalbevelPrintLog().getPrintLogInstance();
		MLog= Logger.getLogger(ApplicationUtil.class);

		SD_CARD = ApplicationUtil.getInternalStoragePath();

		MLog.info("database adapter constructor is==== "+SD_CARD);

		// Folder path ends with a separator, e.g. "<internal>/<FOLDER_NAME>/", so a file name can
		// be appended directly.
		dbName = SD_CARD+ File.separator+ ApplicationConstant.FOLDER_NAME+File.separator;
		DB_PATH =  dbName;
		MLog.info("database adapter constructor is dbpath ==== "+DB_PATH);




		dbHelperRead = new DataBaseHelper(context);
		dbHelperWrite = new DataBaseHelper(context);

	}

	/**
	 * get single instance of DBAdapter
	 * 
	 * @param context
	 */
	public static DBAdapter getDBAdapterInstance(Context context) {

		// Double-checked locking; mDBConnection is volatile, so a thread skipping the lock sees a
		// fully built instance.
		if (mDBConnection == null) {

			synchronized (mutex) {
				//Check again, other thread could create an instance while
				// this one was  waiting

				if (mDBConnection == null) {
					try {
						mDBConnection = new DBAdapter(context);
						// Handles are reopened on every path whenever they are null, so a call
						// after createDataBase or resetDBVariables restores them. Failures are
						// only logged: the caller may get null (constructor failed) or an instance
						// whose handles are still null.
						if(databaseReadOnly == null){
							openReadableDB();
						}

						if(databaseWriteOnly == null){
							openWritableDB();
						}

					} catch (Exception e) {

						e.printStackTrace();
						ApplicationUtil.loggerInfo(e);
					}
				} else {

					try {

						if(databaseReadOnly == null){
							openReadableDB();
						}

						if(databaseWriteOnly == null){
							openWritableDB();
						}

					} catch (Exception e) {

						e.printStackTrace();
						ApplicationUtil.loggerInfo(e);
					}
				}
			}

		} else {

			try {

				if(databaseReadOnly == null){
					openReadableDB();
				}

				if(databaseWriteOnly == null){
					openWritableDB();
				}

			} catch (Exception e) {

				e.printStackTrace();
				ApplicationUtil.loggerInfo(e);
			}
		}
		return mDBConnection;
	}

	//get instance of okhttpclient
	public static OkHttpClient getOkHttpClient(){
		// Built once and shared. It uses the same mutex as the database singleton, so first-time
		// creation of one waits for the other.
		if(client == null){
			synchronized (mutex) {
				if(client == null){

					try {
						// load(null, null) initializes an empty key store so it can be passed to
						// the trust manager.
						KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
						trustStore.load(null, null);
						CustomSSLSocketFactory sslFactory =new CustomSSLSocketFactory();

						CustomTrustManager trustManager = new CustomTrustManager(trustStore);
						ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
								.tlsVersions(TlsVersion.TLS_1_2)
								.cipherSuites(
										CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
										CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
										CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256)
								.build();

						// 120 seconds each for connect, read and write. Both MODERN_TLS and
						// CLEARTEXT specs are allowed, so plain HTTP URLs still connect.
						client = new OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS)
								.readTimeout(120, TimeUnit.SECONDS).writeTimeout(120,TimeUnit.SECONDS)
								.retryOnConnectionFailure(true).followRedirects(true).followSslRedirects(true)
								.sslSocketFactory(sslFactory, trustManager)
								.connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT))
								.build();

					} catch (Exception e) {
						// On failure client stays null, this call returns null, and the next call
						// tries to build it again.
						ApplicationUtil.loggerInfo(e);
					}
				}
			}

		}

		return client;

	}



	/**
	 * Makes sure the database helpers exist and creates the database tables.
	 * */

	public synchronized void createDataBase(Context context) throws IOException {

		  String dbName = SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.DB_NAME;
		  File f = new File(dbName);
		  printLog.d("create database called === Db Adapter", " File Path ==== "+dbName);
		printLog.d("create database called === Db Adapter"," createDataBaseAdapter File Exist");
		// Helpers are only recreated when one of them is missing; existing helpers are reused.
		if (dbHelperWrite != null && dbHelperRead != null) {
			printLog.d("create database ", " createDataBaseAdapter dbHelperReader/writer is not null");

		} else {
			dbHelperWrite = new DataBaseHelper(context);
			dbHelperRead = new DataBaseHelper(context);
			printLog.d("create database ", " createDataBaseAdapter dbHelperReader/writer is null");

		}

		// Tables are created first. Handles on a file that was there stay: they see the created
		// tables, and a save's transaction under way on them goes on (a new handle would meet
		// its lock and lose its own saves). Only when the file was new (gone before) are the
		// static handles cleared, so the next getDBAdapterInstance opens fresh handles on the
		// created schema. Clearing them first would let other callers reopen before the tables
		// exist.
		boolean created = !f.exists();
		dbHelperWrite.createTable(context);
		if (created) {
			databaseReadOnly = null;
			databaseWriteOnly = null;
		}
		printLog.d("create database called === Db Adapter"," createDataBaseAdapter Outside if File Exist");

	}

	public synchronized void resetDBVariables() throws IOException {

		String dbName = SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.DB_NAME;
		File f = new File(dbName);
		// Only acts when the database file is gone. Dropping the singleton and both handles makes
		// the next getDBAdapterInstance rebuild everything; if the file exists, nothing changes.
		if (!f.exists()) {

			mDBConnection = null;
			databaseReadOnly = null;
			databaseWriteOnly = null;
		}
	}

	/**
	 * Opens the database kept in the update folder, if it exists.
	 * 
	 * @return - database object
	 * @throws SQLException
	 */
	public SQLiteDatabase openDatabaseApk() throws SQLException {

		
		// An existing handle accepted by checkDataBase is returned as is. Otherwise this looks for
		// the database in the update folder and also sets the static DataBaseHelper.DB_PATH_BACKUP
		// as a side effect.
		if (!checkDataBase(databaseWriteOnlyAPK)) {
			DataBaseHelper.DB_PATH_BACKUP = SD_CARD + File.separator + ApplicationConstant.UPDATE_FOLDER_NAME + File.separator;
			String myPath = DataBaseHelper.DB_PATH_BACKUP + ApplicationConstant.DB_NAME;
			File file = new File(myPath);
			// If the file is missing or opening fails, the previous handle value is returned,
			// which may be null.
			if(file.exists()) {
				try {
					databaseWriteOnlyAPK = SQLiteDatabase.openDatabase(myPath, null,
							SQLiteDatabase.OPEN_READWRITE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return databaseWriteOnlyAPK;
	}

	/**
	 * Select records from the database
	 * 
	 * @param tableName
	 * @param tableColumns
	 * @param selection
	 * @param selectionArgs
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @return list of records
	 */
	public ArrayList<ArrayList<String>> selectRecordsFromDB(String tableName,
															String[] tableColumns, String selection,
															String[] selectionArgs, String groupBy, String having,
															String orderBy) {

		// Each row becomes a list of strings in the column order of the query, with SQL NULL kept
		// as null. No rows gives an empty list; an exception is logged and the rows read so far
		// are returned.
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		Cursor cursor = null;
		try {

			list = new ArrayList<ArrayList<String>>();

			cursor = databaseReadOnly.query(tableName, tableColumns, selection,
					selectionArgs, groupBy, having, orderBy);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					ArrayList<String> currentList = new ArrayList<String>();
					for (int i = 0; i < cursor.getColumnCount(); i++)
						currentList.add(cursor.getString(i));
					list.add(currentList);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return list;
	}

	/**
	 * Keyed by block_unique_id. LinkedHashMap keeps cursor order, and a repeated id replaces the
	 * earlier entry but keeps its first position. block_unique_id, weightage, idle_time_spend,
	 * summery and pause_in_second must be among the selected columns, or getColumnIndex returns -1
	 * and the read fails.
	 */
	public LinkedHashMap<String, ScrollDto> selectBlockRecordsFromDB(String tableName,
															String[] tableColumns, String selection,
															String[] selectionArgs, String groupBy, String having,
															String orderBy) {
		Cursor cursor = null;
		LinkedHashMap<String, ScrollDto> scrollDtoMap = new LinkedHashMap<String, ScrollDto>();
		try {
			cursor = databaseReadOnly.query(tableName, tableColumns, selection, selectionArgs, groupBy, having, orderBy);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						ScrollDto dto = new ScrollDto();

						String id = cursor.getString(cursor.getColumnIndex("block_unique_id"));
						dto.setId(id);
						dto.setSpendTime(0);
						dto.setScrollPosition(0);
						dto.setHeight(0);
						dto.setTopPosition(0);
						dto.setBottomPosition(0);
						// Null or empty text becomes 0, e.g. "" gives 0 and "2.5" gives 2.5.
						// Non-numeric text throws, and the catch returns only the entries read
						// before that row.
						double weighText = cursor.getString(cursor.getColumnIndex("weightage")) != null && !cursor.getString(cursor.getColumnIndex("weightage")).isEmpty() ? Double.parseDouble(cursor.getString(cursor.getColumnIndex("weightage"))) : 0;
						dto.setWeightage(weighText);
						long idleTime = cursor.getString(cursor.getColumnIndex("idle_time_spend")) != null && !cursor.getString(cursor.getColumnIndex("idle_time_spend")).isEmpty() ? Long.parseLong(cursor.getString(cursor.getColumnIndex("idle_time_spend"))) : 0;
						dto.setIdleTime(idleTime);
						dto.setSummery(cursor.getString(cursor.getColumnIndex("summery")));
						long time = cursor.getString(cursor.getColumnIndex("pause_in_second")) != null && !cursor.getString(cursor.getColumnIndex("pause_in_second")).isEmpty() ? Long.parseLong(cursor.getString(cursor.getColumnIndex("pause_in_second"))) : 0;
						dto.setPauseTime(time);
						scrollDtoMap.put(id,dto);

					} while (cursor.moveToNext());
				}
			} else {
				System.out.println("cursor null");
			}
		} catch (Exception e) {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			ApplicationUtil.loggerInfo(e);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return scrollDtoMap;
	}

	/**
	 * Same mapping as the overload above; topic_id is only used for the extra count lookup below.
	 */
	public LinkedHashMap<String, ScrollDto> selectBlockRecordsFromDB(String tableName,
																	 String[] tableColumns, String selection,
																	 String[] selectionArgs, String groupBy, String having,
																	 String orderBy,String topic_id) {
		Cursor cursor = null;
		LinkedHashMap<String, ScrollDto> scrollDtoMap = new LinkedHashMap<String, ScrollDto>();
		try {
			cursor = databaseReadOnly.query(tableName, tableColumns, selection, selectionArgs, groupBy, having, orderBy);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						ScrollDto dto = new ScrollDto();
						String id = cursor.getString(cursor.getColumnIndex("block_unique_id"));
						dto.setId(id);
						dto.setSpendTime(0);
						dto.setScrollPosition(0);
						dto.setHeight(0);
						dto.setTopPosition(0);
						dto.setBottomPosition(0);

						double weighText = cursor.getString(cursor.getColumnIndex("weightage")) != null && !cursor.getString(cursor.getColumnIndex("weightage")).isEmpty() ? Double.parseDouble(cursor.getString(cursor.getColumnIndex("weightage"))) : 0;
						dto.setWeightage(weighText);
						long idleTime = cursor.getString(cursor.getColumnIndex("idle_time_spend")) != null && !cursor.getString(cursor.getColumnIndex("idle_time_spend")).isEmpty() ? Long.parseLong(cursor.getString(cursor.getColumnIndex("idle_time_spend"))) : 0;
						dto.setIdleTime(idleTime);
						dto.setSummery(cursor.getString(cursor.getColumnIndex("summery")));
						long time = cursor.getString(cursor.getColumnIndex("pause_in_second")) != null && !cursor.getString(cursor.getColumnIndex("pause_in_second")).isEmpty() ? Long.parseLong(cursor.getString(cursor.getColumnIndex("pause_in_second"))) : 0;
						dto.setPauseTime(time);
						if(!ApplicationUtil.checkApplicationPackage(ApplicationUtil.context)){
							String countQry="select count(file_name) from content  left JOIN block_module blockmod ON" +
									" (blockmod.activity_id = content.server_id " +
									" and blockmod.activity_type = content.mod_name)" +
									" where content.topic_id= ?" +
									" and blockmod.block_id=? and file_ext='video'";

							// bound as text, the same way the values were quoted before
							final Cursor countCursur = selectRecordsFromDB(countQry,
									new String[]{String.valueOf(topic_id), String.valueOf(id)});

							if (countCursur != null && countCursur.moveToFirst()) {
								countCursur.getString(0);
							}
							if (countCursur != null) {
								countCursur.close();
							}
						}

						scrollDtoMap.put(id,dto);

					} while (cursor.moveToNext());
				}
			} else {
				System.out.println("cursor null");
			}
		} catch (Exception e) {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			ApplicationUtil.loggerInfo(e);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return scrollDtoMap;
	}

	/**
	 * Select records from the database
	 *
	 * @param tableName
	 * @param tableColumns
	 * @param selection
	 * @param selectionArgs
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @return list of records
	 */
	public ArrayList<ArrayList<String>> selectRecordsFromDBList(String tableName,
																String[] tableColumns, String selection,
																String[] selectionArgs, String groupBy, String having,
																String orderBy) {

		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		Cursor cursor = null;
		try {
			list = new ArrayList<ArrayList<String>>();

			cursor = databaseReadOnly.query(tableName, tableColumns, selection,
					selectionArgs, groupBy, having, orderBy);


			// A null cursor throws here, and the catch returns an empty list.
			if (cursor.moveToFirst()) {
				do {

					ArrayList<String> currentList = new ArrayList<String>();
					for (int i = 0; i < cursor.getColumnCount(); i++)
						currentList.add(cursor.getString(i));
					list.add(currentList);
				} while (cursor.moveToNext());
			}else
			{
				System.out.println("ddd");
			}
		} catch (Exception e) {
			printLog.exception(e);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return list;
	}

	public ArrayList<ArrayList<String>> selectRecordsFromDbCountryList(String tableName,
																	   String[] tableColumns, String selection,
																	   String[] selectionArgs, String groupBy, String having,
																	   String orderBy) {
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		Cursor cursor = null;
		try {
			list = new ArrayList<ArrayList<String>>();

			cursor = databaseReadOnly.query(tableName, tableColumns, selection,
					selectionArgs, groupBy, having, orderBy);

			if (cursor.moveToFirst()) {
				do {

					ArrayList<String> currentList = new ArrayList<String>();
					for (int i = 0; i < cursor.getColumnCount(); i++)
						currentList.add(cursor.getString(i));
					list.add(currentList);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			printLog.exception(e);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return list;
	}

	/**
	 * selectUserInfoFromDBList
	 *
	 * @param tableName
	 * @param tableColumns
	 * @param selection
	 * @param selectionArgs
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @return
	 */
	public ArrayList<ArrayList<String>> selectUserInfoFromDBList(String tableName,
																 String[] tableColumns, String selection,
																 String[] selectionArgs, String groupBy, String having,
																 String orderBy) {

		// Same row mapping as selectRecordsFromDB, except that column 18 is also read as bytes.
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		Cursor cursor = null;

		try {
			list = new ArrayList<ArrayList<String>>();

			cursor = databaseReadOnly.query(tableName, tableColumns, selection,
					selectionArgs, groupBy, having, orderBy);

			if (cursor.moveToFirst()) {
				do {
					ArrayList<String> currentList = new ArrayList<String>();
					for (int i = 0; i < cursor.getColumnCount(); i++){
						currentList.add(cursor.getString(i));
						// Index 18 depends on the order of tableColumns. With several rows,
						// ApplicationUtil.ImageArray keeps the value from the last row.
						if(i == 18){
							ApplicationUtil.ImageArray = cursor.getBlob(i);
						}
					}
					list.add(currentList);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			printLog.exception(e);
		} finally {
			if (cursor != null && !cursor.isClosed()){
				cursor.close();
			}


		}
		return list;
	}

	/**
	 * updateRecordsInDB
	 * 
	 * @param tableName
	 * @param tableColumns
	 * @param selection
	 * @param selectedArgs
	 * @return
	 */
	public int updateRecordsInDB(String tableName,
			ContentValues tableColumns, String selection,
			String[] selectedArgs) {

		// Returns 0 both when nothing matched and when the update failed, so callers cannot tell
		// the two apart.
		int rowsAffected = 0;
		try {
			rowsAffected = databaseWriteOnly.update(tableName, tableColumns,
					selection, selectedArgs);
		} catch (SQLiteException e) {
			printLog.exception(e);


		} catch (Exception e) {
			printLog.exception(e);
		}
		return rowsAffected;
	}

	/**
	 * deleteRecordInDB
	 * 
	 * @param tableName
	 * @param selection
	 * @param selectedArgs
	 * @return
	 */
	public synchronized int deleteRecordInDB(String tableName, String selection,
			String[] selectedArgs) {
		// Unlike updateRecordsInDB, exceptions are not caught and reach the caller. A null
		// selection deletes every row of the table.
		return databaseWriteOnly.delete(tableName, selection, selectedArgs);
	}

	/**
	 * Select records from the database
	 * 
	 * @param sql
	 * @param selectionArgs
	 * @return cursor over the records
	 */
	public Cursor selectRecordsFromDB(String sql, String[] selectionArgs) {

		// The caller owns the returned cursor and must close it.
		return databaseReadOnly.rawQuery(sql, selectionArgs);
	}

	/**
	 * Select records from the database
	 * 
	 * @param sql
	 * @return list of records
	 */
	public ArrayList<ArrayList<String>> selectRecordsFromDBArrayList(String sql) {

		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		Cursor cursor = null;
		try {
			list = new ArrayList<ArrayList<String>>();
			// The SQL runs with no bound arguments, so any values must already be part of the
			// string.
			cursor = databaseReadOnly.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				do {
					ArrayList<String> currentList = new ArrayList<String>();
					for (int i = 0; i < cursor.getColumnCount(); i++)
						currentList.add(cursor.getString(i));
					list.add(currentList);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			printLog.exception(e);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return list;
	}



	/**
	 * Select records from the database, the sql's ? bound to selectionArgs
	 *
	 * @param sql
	 * @param selectionArgs
	 * @return list of records
	 */
	public ArrayList<ArrayList<String>> selectRecordsFromDBArrayList(String sql, String... selectionArgs) {
		return queryRows(databaseReadOnly, sql, selectionArgs);
	}

	public  ArrayList<QuizListDTO> getSubmittedNotSyncedQuiz(){
		ArrayList<QuizListDTO> quizList=new ArrayList<>();

		try {
			// Selects answers not yet uploaded (is_upload=0). The left join keeps answers whose
			// quiz row is missing, with the quiz columns null.
			String qryNotSyncedQuiz = "select  quiz.name,quiz.topic_id,quiz.course_id,my_answer.timestamp,my_answer.quiz_id ,quiz.topic_name,my_answer.q_server_id from my_answer left join quiz on quiz.quiz_server_id=my_answer.quiz_id where my_answer.is_upload=0";
			final Cursor cursor = databaseReadOnly.rawQuery(qryNotSyncedQuiz, null);

			if (cursor.moveToFirst()) {
				do {
					QuizListDTO quizListDTO = new QuizListDTO();
					quizListDTO.setName(cursor.getString(0));
					quizListDTO.setTopicID(cursor.getString(1));
					quizListDTO.setCourseID(cursor.getString(2));
					// Concatenation turns a null timestamp into the text "null" instead of null.
					quizListDTO.setModifiedTime(""+cursor.getString(3));
					quizListDTO.setTopicName(cursor.getString(5));
					// Index 4 is my_answer.quiz_id, which is the join key to quiz_server_id.
					quizListDTO.setQuizServerID(cursor.getString(4));

					quizList.add(quizListDTO);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			printLog.exception(e);

		}
		return quizList;


	}

	public  ArrayList<AssignModuleListDetailDTO> getSubmittedNotSyncedAssignment(){
		ArrayList<AssignModuleListDetailDTO> assignList=new ArrayList<>();

		try {
			// activities.name is index 0, assignment_submit.* starts at index 1, and
			// activities.topic_name comes last. Index 13 therefore assumes assignment_submit has
			// 12 columns; adding or removing one shifts topic_name.
			String qryNotSyncedQuiz = "select  activities.name,assignment_submit.*,activities.topic_name  from assignment_submit left join activities on activities.server_id=assignment_submit.server_id where is_submit=1 and status=0";
			final Cursor cursor = databaseReadOnly.rawQuery(qryNotSyncedQuiz, null);

			if (cursor.moveToFirst()) {
				do {
					AssignModuleListDetailDTO assignListDTO = new AssignModuleListDetailDTO();
					assignListDTO.setName(cursor.getString(0));
					// Indices 2, 3 and 6 are the 2nd, 3rd and 6th columns of assignment_submit, so
					// they also depend on that table's column order.
					assignListDTO.setTopicID(cursor.getString(2));
					assignListDTO.setId(cursor.getString(3));
					assignListDTO.setTimemodified(""+cursor.getString(6));
					assignListDTO.setTopicName(cursor.getString(13));

					assignList.add(assignListDTO);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			printLog.exception(e);

		}
		return assignList;


	}

	/**
	 * The static handles are shared by every instance and must be opened before use; the APK handle
	 * belongs to each instance separately.
	 */



	public String getNotificationSummary(String query, boolean isSyncFinished) {
		Cursor cursor=null;
		String message="";
		if (isSyncFinished)
		{
			Context context=ApplicationUtil.getInstance().getActivityContext();
			message=context.getResources().getString(R.string.sync_summary_text);
		}
		else
		{
			// An unfinished sync returns this fixed text at once and never runs the query.
			message="Sync is interrupted. Please try again.";
			return message;
		}

		try {
			cursor = databaseReadOnly.rawQuery(query, null);
			while (cursor.moveToNext()) {
				// " with " is added only once, before the first row. A first row whose name
				// matches no branch still adds it and nothing else.
				if (cursor.isFirst()) {
					message += " with ";
				}
				// Column 0 must hold the activity name, matched without regard to case, and column
				// 1 its count; a name matching no branch is silently left out of the summary.
				if (cursor.getString(0).equalsIgnoreCase("CourseEnrollActivity")) {
					message += ("enrollment in "
							+ cursor.getInt(1) + " courses,\n"  );
				} else if (cursor.getString(0).equalsIgnoreCase("QuizAdditionActivity")) {
					message += ("addition of " + cursor.getInt(1) + " Quiz,\n" );
				} else if (cursor.getString(0).equalsIgnoreCase("SiteSurveyAddedActivity")) {
					message += (   "addition of " + cursor.getInt(1) + " site surveys,\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("SurveyAddedActivity")) {
					message += (   "addition of " + cursor.getInt(1) + " surveys,\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("AssignmentAdditionActivity") ){
					message += ( "addition of " + cursor.getInt(1) + " assignments,\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("AddChatRoomWallActivity")) {
					message += ("addition of " + cursor.getInt(1) + " messages in chat rooms,\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("AttachmentAddedActivity")) {
					message += ( "addition of " + cursor.getInt(1) + " attachments in Topics,\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("EventAddedActivity")) {
					message += ( "addition of " + cursor.getInt(1) + " events\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("AddDiscussionPostActivity")) {
					message += ("addition of " + cursor.getInt(1) + " discussion\n" );
				} else if (cursor.getString(0) .equalsIgnoreCase("AddDiscussionWallActivity")) {
					message += ("addition of " + cursor.getInt(1) + " discussion walls\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("ReceiveMessageActivity")) {
					message += ("addition of " + cursor.getInt(1) + " message recieved\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("AssignmentNotSubmittedActivity")) {
					message += ("addition of " + cursor.getInt(1) + " assignment not submitted\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("AssignmentSubmitActivity")) {
					message += ("addition of " + cursor.getInt(1) + " assignment submitted\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("AssignmentGradeActivity")) {
					message += ("addition of " + cursor.getInt(1) + " assignment graded\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("CourseUpdatedActivity")) {
					message += ("addition of " + cursor.getInt(1) + " course updated\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("CourseUnEnrollActivity")) {
					message += ("addition of " + cursor.getInt(1) + " course unenrolled\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("ForumDeletionActivity")) {
					message += ("addition of " + cursor.getInt(1) + " forum deleted\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("PageUpdatedActivity")) {
					message += ("addition of " + cursor.getInt(1) + " page updated\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("PageAddedActivity")) {
					message += ("addition of " + cursor.getInt(1) + " page added\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("QuizSubmitActivity")) {
					message += ("addition of " + cursor.getInt(1) + " quiz submitted\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("QuizNotSubmittedActivity")) {
					message += ("addition of " + cursor.getInt(1) + " quiz not submitted\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("QuizGradeActivity")) {
					message += ("addition of " + cursor.getInt(1) + " quiz graded\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("AssignmentGradeActivity")) {
					message += ("addition of " + cursor.getInt(1) + " assignment graded\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("SendBroadcastActivity")) {
					message += ("addition of " + cursor.getInt(1) + " broadcasted\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("TeacherNoteAddedActivity")) {
					message += ("addition of " + cursor.getInt(1) + " notes added\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("TeacherNoteDeletedActivity")) {
					message += (  "addition of " + cursor.getInt(1) + " notes deleted\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("TopicAddedActivity")) {
					message += ("addition of " + cursor.getInt(1) + " topics added\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("HideTopicActivity")) {
					message += ("addition of " + cursor.getInt(1) + " topics removed\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("TopicUpdatedActivity")) {
					message += ("addition of " + cursor.getInt(1) + " topics  updated\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("ShowTopicActivity")) {
					message += ("addition of " + cursor.getInt(1) + " topics shown\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("ForumCreationActivity")) {
					message += ("addition of " + cursor.getInt(1) + " forum created\n"); 
				} 

			}
		} catch (Exception exception) {
			// On failure the text built so far is returned, so the summary can be cut off partway
			// through.
			printLog.exception(exception);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();

		}
		return message;

	}

	public ArrayList<NotificationEntities> selectNotificationArrayList(String sql) {
		ArrayList<NotificationEntities> notificationEntitiesArrayList = new ArrayList<NotificationEntities>();
		Cursor cursor = null;
		try {

			cursor = databaseReadOnly.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				do {
					NotificationEntities notificationEntities = new NotificationEntities();
					// Each row becomes one entity; a cursor with no rows gives an empty list.
					notificationEntities.setId(cursor.getInt(0));
					notificationEntities.setEntityId(cursor.getString(1));
					notificationEntities.setActivityType(cursor.getString(2));
					notificationEntities.setActivityValue(cursor.getString(3));
					notificationEntities.setUserId(cursor.getString(4));
					notificationEntities.setModifiedTime(cursor.getString(5));
					notificationEntities.setHideActivity(cursor.getString(6));
					notificationEntities.setActivityClassName(cursor.getString(7));
					// Columns 8 and 10 are skipped, so the query must return at least 12 columns
					// in this fixed order; any other shape throws, and the rows read before the
					// throw are still returned.
					notificationEntities.setShowAsNotification(cursor.getInt(9));
					notificationEntities.setEventName(cursor.getString(11));

					notificationEntitiesArrayList.add(notificationEntities);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			printLog.exception(e);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();

		}
		return notificationEntitiesArrayList;
	}

	public ArrayList<ArrayList<String>> exceuteQueryWithException(String sql) throws Exception {
		ArrayList<ArrayList<String>> arrayList = new ArrayList<ArrayList<String>>();
		ArrayList<String> row = new ArrayList<String>();
		// Nothing is caught here: query errors reach the caller. Every value is read as a string,
		// a NULL column stays null, and no rows give an empty outer list.
		Cursor cursor = databaseWriteOnly.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			do {
				row = new ArrayList<String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					row.add(cursor.getString(i));
				}
				arrayList.add(row);
			} while (cursor.moveToNext());
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return arrayList;
	}

	/**
	 * Synchronized on this instance like the other writers, so it is serialized with them only
	 * when they share the same DBAdapter object.
	 */
	public synchronized ArrayList<ArrayList<String>> exceuteQueryRawQuery(String sql) throws Exception {
		ArrayList<ArrayList<String>> arrayList = new ArrayList<ArrayList<String>>();
		ArrayList<String> row = new ArrayList<String>();
		Cursor cursor = databaseWriteOnly.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			do {
				row = new ArrayList<String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					row.add(cursor.getString(i));
				}
				arrayList.add(row);
			} while (cursor.moveToNext());
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return arrayList;
	}


	public synchronized long insertRecordsInDB(String tableName, String nullColumnHack, ContentValues cv) throws Exception {

		// Returns the new row id, or -1 when SQLite rejects the insert.
		return databaseWriteOnly.insert(tableName, nullColumnHack, cv);
	}

	public synchronized String replaceByDB(String columnName,String valueToBeReplace,String replaceValue) {
		Cursor cursor = null;
		String replaceOut = "";
		try {
			String sql="SELECT replace(?, ?, ?)";

			cursor = databaseWriteOnly.rawQuery(sql, new String[]{columnName, valueToBeReplace, replaceValue});
			// Only the last column of the last row is kept. An empty string is returned when no
			// row comes back or the query fails.
			if (cursor.moveToFirst()) {
				do {
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						replaceOut=(cursor.getString(i));
					}

				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			printLog.exception(e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return replaceOut;
	}

	public synchronized void executeSQL(String sql) {


		try {
			// Failures are only logged, so the caller cannot tell whether the statement ran.
			databaseWriteOnly.execSQL(sql);
		} catch (Exception exception) {
			printLog.exception(exception);
		}


	}


	public int getTotalCountFromDB(String sql) {
		int count = 0;
		Cursor cursor = null;
		try {
			cursor = databaseReadOnly.rawQuery(sql, null);
			count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
			// A result that yields more than 30 also deletes a row, so this count call changes
			// data and goes through the write handle despite reading on the read-only one.
			if(count>30){
				// drop one already synced location row of the current user
				sql="DELETE FROM user_location WHERE id = (SELECT id FROM user_location WHERE sync_status=1 AND user_id = ? LIMIT 1 )";
				databaseWriteOnly.execSQL(sql, new Object[]{String.valueOf(ApplicationUtil.userId)});
			}
		} catch (Exception exception) {
			printLog.exception(exception);
			count = 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return count;
	}

	public int getTopicCountFromDB(String sql) {
		int count = 0;
		Cursor cursor = null;
		try {

			// Unlike the total count, this reads through the write handle.
			cursor = databaseWriteOnly.rawQuery(sql, null);
			count = cursor.moveToFirst() ? cursor.getInt(0) : 0;

		} catch (Exception exception) {
			printLog.exception(exception);
			count = 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return count;
	}

	public synchronized ArrayList<ArrayList<String>> exceuteQueryWithExceptionAPK(String sql)
			throws Exception {

		ArrayList<ArrayList<String>> arrayList = new ArrayList<ArrayList<String>>();
		ArrayList<String> row = new ArrayList<String>();
		// Reads through this instance's APK handle, not the shared static ones.
		Cursor cursor = databaseWriteOnlyAPK.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			do {
				row = new ArrayList<String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					row.add(cursor.getString(i));
				}
				arrayList.add(row);
			} while (cursor.moveToNext());
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return arrayList;
	}


	public String fetchTopicSummaryBlob(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy){


		Cursor summaryRecord=null;
		String summaryBlob = null;
		try{
			summaryRecord = databaseReadOnly.query(table, columns,selection,selectionArgs,groupBy,having, orderBy);
			// Keeps the last column of the last row; null when no row matches or the query fails.
			if (summaryRecord.moveToFirst()) {
				do{
					for(int i=0;i< summaryRecord.getColumnCount();i++){
						summaryBlob = (summaryRecord.getString(i));
					}
				}while(summaryRecord.moveToNext());
			}

		} catch (Exception exception) {
			printLog.exception(exception);
		} finally {
			if ( summaryRecord!=null && !summaryRecord.isClosed()) {
				summaryRecord.close();
			}
		}

		return summaryBlob;
	}

	public String getGcmToken(){

		Cursor gcmTokenRecord=null;
		String summaryBlob = null;
		try{

			gcmTokenRecord = databaseReadOnly.query("user_setting",  new String[]{"gcm_token"},"  user_id = ?",new String[]{String.valueOf(ApplicationUtil.userId)},null, null, null);
			// Only the first matching row for the current user is read; null when the user has no
			// setting row.
			if (gcmTokenRecord.moveToFirst()) {



					summaryBlob = (gcmTokenRecord.getString(0));


			}

		} catch (Exception exception) {
			printLog.exception(exception);
		} finally {
			if (  gcmTokenRecord!=null) {
				gcmTokenRecord.close();
			}
		}

		return summaryBlob;
	}

	public String getColumnValue(String tableName, String[] columnsReturn, String conditionsQuery){
		Cursor summaryRecord=null;
		String summaryBlob = null;
		try{
			// The condition is passed with no bound arguments, so any values must already be
			// written into it.
			summaryRecord = databaseReadOnly.query(tableName, columnsReturn,conditionsQuery,null,null,null,null);
			if (summaryRecord.moveToFirst()) {
				// First column of the first row, or null when nothing matches or the query fails.
				summaryBlob = (summaryRecord.getString(0));
			}

		} catch (Exception exception) {
			printLog.exception(exception);
		} finally {
			if ( summaryRecord!=null) {
				summaryRecord.close();
			}
		}

		return summaryBlob;
	}



	public String getColumnValueUtility(String tableName, String[] columnsReturn, String conditionsQuery){
		Cursor summaryRecord=null;
		String summaryBlob = null;
		try{
			summaryRecord = databaseReadOnly.query(tableName, columnsReturn,conditionsQuery,null,null,null,null);
			if (summaryRecord.moveToFirst()) {
				summaryBlob = (summaryRecord.getString(0));
			}

		} catch (Exception exception) {
			printLog.exception(exception);
		} finally {
			if ( summaryRecord!=null) {
				summaryRecord.close();
			}
		}

		return summaryBlob;
	}



	public int getCountFromDb(String sql){
		Cursor summaryRecord=null;
		int countValue = 0;
		try{
			summaryRecord = databaseReadOnly.rawQuery(sql,  null);
			// The count must be in column 0 of the first row; an empty result also gives 0.
			countValue = summaryRecord.moveToFirst() ? summaryRecord.getInt(0) : 0;

		} catch (Exception exception) {
			// a failed count query counts as zero
			countValue = 0;
		} finally {
			if ( summaryRecord!=null) {
				summaryRecord.close();
			}
		}

		return countValue;
	}



	/**
	 *insert in db
	 *params table,nullfalghack,contentvalue,context
	 */
	public long insertInDB(String table, String nullColumnHack,ContentValues contentValues,Context context){
		long id=0;
		try{
			// Returns the new row id, or 0 when a SQLException reaches this catch.
			id = databaseWriteOnly.insert(table,"", contentValues);}
		catch(SQLException exception){
			ApplicationUtil.loggerInfo(exception);
		}
		return id;
	}

	public ArrayList<String> selectRecordFromDB(String tableName, String[] columns,
												String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {

		ArrayList<String> arrayList = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = databaseReadOnly.query(tableName, columns, selection, selectionArgs,
					groupBy, having, orderBy);
			if (cursor.moveToFirst()) {
				do {
					// each row replaces the previous one, so the last row is returned
					arrayList = new ArrayList<String>();
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						arrayList.add(cursor.getString(i));
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception exception) {
			printLog.exception(exception);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		// Empty when no row matches or the query fails.
		return arrayList;
	}

	public MultiMap selectSectionRecordsFromDB(String tableName, String[] fields, String where, String[] fieldArry,
			String groupby, String having, String orderby) {
		// maps the second column of each row to "block_unique_id#,#block_name#,#sequence#,#block_server_id"
		MultiMap sections = new MultiValueMap();
		Cursor cursor = null;
		try {
			cursor = databaseReadOnly.query(tableName, fields, where, fieldArry, groupby, having, orderby);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {

						String  block_unique_id = cursor.getString(cursor.getColumnIndex("block_unique_id"));
						String  block_name = cursor.getString(cursor.getColumnIndex("block_name"));
						String  sequence =   cursor.getString(cursor.getColumnIndex("sequence"));
						String  block_server_id =  cursor.getString(cursor.getColumnIndex("block_server_id"));

						if(sequence == null || sequence.equals("null")){
							sequence = "0";
						}
						sections.put(cursor.getString(1), block_unique_id + "#,#" +
								block_name + "#,#" +
								sequence  + "#,#" + block_server_id
								);
					} while (cursor.moveToNext());
				}
			} else {
				System.out.println("cursor null");
			}
		} catch (Exception exception) {
			printLog.exception(exception);
		}
		finally{
			if(cursor != null ){
				if(!cursor.isClosed()){
					cursor.close();
				}
			}
		}
		return sections;
	}

	public synchronized void createCountryDb() {
		try {
			databaseWriteOnly.execSQL("CREATE TABLE IF NOT EXISTS " + " 'country_data'"
					+ " ('server_id' VARCHAR  "
					+ ", 'country_short_name' VARCHAR, 'country_full_name' VARCHAR, 'country_code' INTEGER PRIMARY KEY)");

		} catch (SQLiteException sqlLiteException) {
			printLog.exception(sqlLiteException);
		} catch (Exception exception) {
			printLog.exception(exception);
		}
	}

	public synchronized boolean saveForumDiscussionpost(DiscussionPostListArrayDTOSerialized forumDiscussionpostsObj, Context context,String discussionId,boolean isDiscussionListing) throws Exception {


		boolean updateStatus = false;
		try {

			if (MLog == null) {
				MLog = Logger.getLogger(ApplicationUtil.class);
			}

			ArrayList<String> server_post_ids_array = new ArrayList<String>();

			ArrayList<String> server_virtual_ids_array = new ArrayList<String>();

			ArrayList<ArrayList<String>> physical_server_id = ApplicationUtil
					.getInstance().uploadListFromDB("forum_post",
							new String[] { "server_post_id" },
							"discussion='" + discussionId
									+ "'", context);

			if (physical_server_id != null && !physical_server_id.isEmpty()) {

				for (int i = 0; i < physical_server_id.size(); i++) {
					server_post_ids_array
							.add(physical_server_id.get(i).get(0));
				}
			}

			ArrayList<ArrayList<String>> virtual_ids = ApplicationUtil
					.getInstance().uploadListFromDB("forum_post_Virtual",
							new String[] { "server_post_id" },
							"discussion='" + discussionId
									+ "'", context);

			if (virtual_ids != null && !virtual_ids.isEmpty()) {

				for (int i = 0; i < virtual_ids.size(); i++) {
					server_virtual_ids_array
							.add(virtual_ids.get(i).get(0));
				}
			}
			List<DiscussionPostListDTOSerialized> forumPostDTOs = forumDiscussionpostsObj.getData();
			/**
			 * Updating database with transaction
			 */
			try {
				databaseWriteOnly.beginTransactionNonExclusive();

				String insertQuery = "INSERT INTO forum_post"
						+ " ( discussion, parent, from_user_id, user_name, subject, message, forum_id, modified_time, server_post_id, sent_status, uploaded_file_name,message_type) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,? )";

				SQLiteStatement insertSQLiteStatement = databaseWriteOnly.compileStatement(insertQuery);

				String updateQuery = "UPDATE forum_post"
						+ " SET discussion = ?, parent=?, from_user_id=?,user_name=?, subject=?, message=?, forum_id=?, modified_time=?, uploaded_file_name=?, message_type=? where server_post_id= ? and discussion=? and forum_id=?";

				SQLiteStatement update_sqLiteStatement = databaseWriteOnly.compileStatement(updateQuery);

				String virtualInsertQuery = "INSERT INTO forum_post_Virtual"
						+ " ( discussion, parent, from_user_id, user_name, subject, message, forum_id, modified_time, server_post_id ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";

				SQLiteStatement virtual_insert_sqLiteStatement = databaseWriteOnly.compileStatement(virtualInsertQuery);

				String virtualupdateQuery = "UPDATE forum_post_Virtual"
						+ " SET discussion = ?, parent=?, from_user_id=?,user_name=?, subject=?, message=?, forum_id=?, modified_time=? where server_post_id= ? and discussion=? and forum_id=?";

				SQLiteStatement virtual_update_sqLiteStatement = databaseWriteOnly.compileStatement(virtualupdateQuery);
				MLog.info("forum discussion post going to insert--> "+forumPostDTOs.size()+ " time is===> "+ApplicationUtil.getDate());
				for (int i = 0; i < forumPostDTOs.size(); i++) {
					MLog.info("forum discussion post going to insert inside for loop --> "+i+ " time is===> "+ApplicationUtil.getDate());
					if (ApplicationUtil.accessToken != null
							&& !ApplicationUtil.accessToken.equals("")) {
						if (ApplicationUtil.checkInternetConn(context)) {

							if (server_post_ids_array.contains(forumPostDTOs.get(i).getPostid())) {

								update_sqLiteStatement.bindString(1, forumPostDTOs.get(i).getDiscussionid()+ "");
								update_sqLiteStatement.bindString(2, forumPostDTOs.get(i).getParent()+ "");
								update_sqLiteStatement.bindString(3, forumPostDTOs.get(i).getUserid()+ "");
								update_sqLiteStatement.bindString(4, ApplicationUtil.updateHtmltxt(forumPostDTOs.get(i).getUsername())+ ""); // user name from the platform, shown in discussions of course forums and course groups
								update_sqLiteStatement.bindString(5, forumPostDTOs.get(i).getSubject()+ "");
								update_sqLiteStatement.bindString(6, forumPostDTOs.get(i).getMessage()+ "");
								update_sqLiteStatement.bindString(7, forumPostDTOs.get(i).getForumid()+ "");
								update_sqLiteStatement.bindString(8, forumPostDTOs.get(i).getTimemodified()+ "");

								if (forumPostDTOs.get(i).getFileName() != null
										&& !forumPostDTOs.get(i).getFileName().equals("")) {
									update_sqLiteStatement.bindString(9, forumPostDTOs.get(i).getFileName()+ "");
									final String ext = ApplicationUtil.getFileExt(forumPostDTOs.get(i).getFileName());
									if (ext.trim().equalsIgnoreCase("jpg") || ext.trim().equalsIgnoreCase("JPG")
											|| ext.trim().equalsIgnoreCase("png")
											|| ext.trim().equalsIgnoreCase("PNG")
											|| ext.trim().equalsIgnoreCase("gif")
											|| ext.trim().equalsIgnoreCase("jpeg")
											|| ext.trim().equalsIgnoreCase("bmp")) {
										update_sqLiteStatement.bindString(10, "1");
									} else {

										if (ext.trim().equals("mp4") || ext.trim().equals("wmv")
												|| ext.trim().equals("m4v")
												|| ext.trim().equals("mpg") || ext.trim().equals("wav") ) { // video or wav file
											update_sqLiteStatement.bindString(10, "3");
										} else {
											if( ext.trim().equals("mp3")){ // mp3 file
												update_sqLiteStatement.bindString(10, "2");
											}else{
												update_sqLiteStatement.bindString(10, "0");
											}

										}

									}
								} else {
									update_sqLiteStatement.bindString(9, "");
									update_sqLiteStatement.bindString(10, "0");
								}
								update_sqLiteStatement.bindString(11, forumPostDTOs.get(i).getPostid()+ "");
								update_sqLiteStatement.bindString(12, forumPostDTOs.get(i).getDiscussionid()+ "");
								update_sqLiteStatement.bindString(13, forumPostDTOs.get(i).getForumid()+ "");
								update_sqLiteStatement.execute();
								update_sqLiteStatement.clearBindings();
							} else {
								insertSQLiteStatement.bindString(1, forumPostDTOs.get(i).getDiscussionid()+ "");
								insertSQLiteStatement.bindString(2, forumPostDTOs.get(i).getParent()+ "");
								insertSQLiteStatement.bindString(3, forumPostDTOs.get(i).getUserid()+ "");
								insertSQLiteStatement.bindString(4, ApplicationUtil.updateHtmltxt(forumPostDTOs.get(i).getUsername()+ "")); // user name from the platform, shown in discussions of course forums and course groups
								insertSQLiteStatement.bindString(5, forumPostDTOs.get(i).getSubject()+ "");
								insertSQLiteStatement.bindString(6, forumPostDTOs.get(i).getMessage()+ "");
								insertSQLiteStatement.bindString(7, forumPostDTOs.get(i).getForumid()+ "");
								insertSQLiteStatement.bindString(8, forumPostDTOs.get(i).getTimemodified()+ "");
								insertSQLiteStatement.bindString(9, forumPostDTOs.get(i).getPostid()+ "");
								insertSQLiteStatement.bindString(10, "1");

								if (forumPostDTOs.get(i).getFileName() != null
										&& !forumPostDTOs.get(i).getFileName().equals("")) {
									insertSQLiteStatement.bindString(11, forumPostDTOs.get(i).getFileName());

									final String ext = ApplicationUtil.getFileExt(forumPostDTOs.get(i).getFileName());
									if (ext.trim().equalsIgnoreCase("jpg") || ext.trim().equalsIgnoreCase("JPG")
											|| ext.trim().equalsIgnoreCase("png")
											|| ext.trim().equalsIgnoreCase("PNG")
											|| ext.trim().equalsIgnoreCase("gif")
											|| ext.trim().equalsIgnoreCase("jpeg")
											|| ext.trim().equalsIgnoreCase("bmp")) {
										insertSQLiteStatement.bindString(12, "1");
									} else {

										if (ext.trim().equals("mp4") || ext.trim().equals("wmv")
												|| ext.trim().equals("m4v")
												|| ext.trim().equals("mpg") || ext.trim().equals("wav") ) { // video or wav file
											insertSQLiteStatement.bindString(12, "3");
										} else {
											if( ext.trim().equals("mp3")){ // mp3 file
												insertSQLiteStatement.bindString(12, "2");
											}else{
												insertSQLiteStatement.bindString(12, "0");
											}

										}

									}
								} else {

									insertSQLiteStatement.bindString(11, "");
									insertSQLiteStatement.bindString(12, "0");
								}
								insertSQLiteStatement.execute();
								insertSQLiteStatement.clearBindings();
							}

							if (server_virtual_ids_array.contains(forumPostDTOs.get(i).getPostid() + "")) {
								virtual_update_sqLiteStatement.bindString(1, forumPostDTOs.get(i).getDiscussionid()+ "");
								virtual_update_sqLiteStatement.bindString(2, forumPostDTOs.get(i).getParent()+ "");
								virtual_update_sqLiteStatement.bindString(3, forumPostDTOs.get(i).getUserid()+ "");
								virtual_update_sqLiteStatement.bindString(4, ApplicationUtil.updateHtmltxt(forumPostDTOs.get(i).getUsername()+ "")); // user name from the platform, shown in discussions of course forums and course groups
								virtual_update_sqLiteStatement.bindString(5, forumPostDTOs.get(i).getSubject()+ "");
								virtual_update_sqLiteStatement.bindString(6, forumPostDTOs.get(i).getMessage()+ "");
								virtual_update_sqLiteStatement.bindString(7, forumPostDTOs.get(i).getForumid()+ "");
								virtual_update_sqLiteStatement.bindString(8, forumPostDTOs.get(i).getTimemodified()+ "");
								virtual_update_sqLiteStatement.bindString(9, forumPostDTOs.get(i).getPostid()+ "");
								virtual_update_sqLiteStatement.bindString(10, forumPostDTOs.get(i).getDiscussionid()+ "");
								virtual_update_sqLiteStatement.bindString(11, forumPostDTOs.get(i).getForumid()+ "");
								virtual_update_sqLiteStatement.execute();
								virtual_update_sqLiteStatement.clearBindings();
							} else {
								virtual_insert_sqLiteStatement.bindString(1, forumPostDTOs.get(i).getDiscussionid()+ "");
								virtual_insert_sqLiteStatement.bindString(2, forumPostDTOs.get(i).getParent()+ "");
								virtual_insert_sqLiteStatement.bindString(3, forumPostDTOs.get(i).getUserid()+ "");
								virtual_insert_sqLiteStatement.bindString(4, ApplicationUtil.updateHtmltxt(forumPostDTOs.get(i).getUsername()+ "")); // user name from the platform, shown in discussions of course forums and course groups
								virtual_insert_sqLiteStatement.bindString(5, forumPostDTOs.get(i).getSubject() + "");
								virtual_insert_sqLiteStatement.bindString(6, forumPostDTOs.get(i).getMessage()+ "");
								virtual_insert_sqLiteStatement.bindString(7, forumPostDTOs.get(i).getForumid()+ "");
								virtual_insert_sqLiteStatement.bindString(8, forumPostDTOs.get(i).getTimemodified()+ "");
								virtual_insert_sqLiteStatement.bindString(9, forumPostDTOs.get(i).getPostid()+ "");
								virtual_insert_sqLiteStatement.execute();
								virtual_insert_sqLiteStatement.clearBindings();

							}

							updateStatus = true;
						} else {
							updateStatus = false;
							break;
						}
					} else {
						updateStatus = false;
						break;
					}
				}

				databaseWriteOnly.setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally {
				databaseWriteOnly.endTransaction();
			}//END TRANSACTION

			boolean fileDownloadMarked = false;
			for (int i = 0; i < forumPostDTOs.size(); i++) {
				if (forumPostDTOs.get(i).getFilepath() != null && !forumPostDTOs.get(i).getFilepath()
								.isEmpty()) {
					//check whether file URL exist or not in table_sync.
					ContentValues contentValues = new ContentValues();

					String mediaFileName = mediaFileName(forumPostDTOs.get(i).getFileName());

					File mediaTypefile;
					//check forum message sent from me or any other peoples

					if (forumPostDTOs.get(i).getUserid()
							.equals(ApplicationUtil.userId)) {   // My sent messages.

						mediaTypefile = new File(SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME
								+ File.separator + "media" + File.separator + "sent"
								+ File.separator, mediaFileName);


					} else { // Messages to me from other users.
						mediaTypefile = new File(SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME
								+ File.separator + "media" + File.separator,
								mediaFileName);

					}

					if (mediaTypefile.exists()) {
						printLog.d("course forum post sync ", "Fileeee-->checkFileStatus-----> update to 1");
						contentValues.put("status", "1");
					} else {
						printLog.d("course forum post sync ", "Fileeee-->checkFileStatus-----> update to 0");
						contentValues.put("status", "0");
					}
					contentValues.put("method", forumPostDTOs.get(i).getFilepath() + "?forcedownload=1");
					contentValues.put("name", mediaFileName);
					contentValues.put("is_upload", "D");
					contentValues.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
					contentValues.put("total_file_size", forumPostDTOs.get(i).getFilesize());
					contentValues.put("module_name", "forumpost");
					//Checking if file url exist in table. if its not we add new entry
					ArrayList<ArrayList<String>> sync_table_data = ApplicationUtil.getInstance()
							.uploadListFromDB("sync_table", null, "server_id='" + forumPostDTOs.get(i).getPostid() + "' and module_name='forumpost'", context);
					printLog.d("course forum post sync ", "sync_table data server_id='" + forumPostDTOs.get(i).getPostid() + "' and method ='" + forumPostDTOs.get(i).getFilepath() + "'");
					if (sync_table_data != null && !sync_table_data.isEmpty()) {
						printLog.d("course forum post sync ", "sync_table data update");
						ApplicationUtil.getInstance().updateDataInDB("sync_table",
								contentValues, context, "server_id='" + forumPostDTOs.get(i).getPostid() + "' and module_name='forumpost'", null);
					} else {
						contentValues.put("server_id",forumPostDTOs.get(i).getPostid());
						ApplicationUtil.getInstance().saveCourseInDB("sync_table", null, contentValues, context);
					}

					if(!fileDownloadMarked) {
						MLog.warn("file download url is there in webservice so marking file download status 0");
						UserEntity userEntity = new UserEntity(context);
						userEntity.updateUserSyncStatus("file_download", "0");
						fileDownloadMarked = true;
					}
				}else {
					MLog.debug("this forum post doesn't have the URL");
				}
			}


			/**
			 * If result is from  forum discussion list screen add message
			 * to activity wall
			 */
			if (isDiscussionListing) {

				for (int i = 0; i < forumPostDTOs.size(); i++) {

					ArrayList<ArrayList<String>> forum_backup_value_list = ApplicationUtil
							.getInstance()
							.uploadListFromDB(
									"forum_discusstion",
									new String[] {
											"server_discussion_id",
											"forum_discussion_post_checksum" },
									"server_discussion_id='" + forumPostDTOs.get(i).getDiscussionid() + "'", context);

					String server_backup_status;

					if (forum_backup_value_list != null && forum_backup_value_list.size() > 0) {
						server_backup_status = forum_backup_value_list.get(0).get(1);
					} else {
						continue;
					}

					if (server_backup_status != null && !server_backup_status.equalsIgnoreCase("0")) {

						if (forumPostDTOs.get(i).getUserid().equalsIgnoreCase(ApplicationUtil.userId)) {

							DiscussionPostListDTOSerialized forumDTOObj = new DiscussionPostListDTOSerialized();
							forumDTOObj.setForumid(forumPostDTOs.get(i).getForumid());
							forumDTOObj.setDiscussionid(forumPostDTOs.get(i).getDiscussionid() + "");
							forumDTOObj.setTimemodified(String.valueOf(ApplicationUtil.getCurrentUnixTime()));
							forumDTOObj.setUsername("You");
							forumDTOObj.setMessage(forumPostDTOs.get(i).getMessage());

							String activityType = "AddDiscussionPostActivity";
							IActivity activity = ActivityWallManager
									.getActivityManagerInstance()
									.getActivityInstance(AddDiscussionPostActivity.class);

							try {
								TalbevelParseLinkMessageActivity messageParse = new TalbevelParseLinkMessageActivity(
										context);
								String message_action_string = messageParse.ParseReferenceLinkMessage(
										forumPostDTOs.get(i).getMessageString(), true, true).toString();
								forumDTOObj.setMessage(message_action_string);
							} catch (Exception e) {
								e.printStackTrace();
								ApplicationUtil.loggerInfo(e);
							}

							if (activity != null) {
								activity.setType(activityType);
								activity.inputData(forumDTOObj, context);
								activity.setShowAsNotification(1);
								activity.setShowAsSummary(1);
								activity.isSeen(false);
								activity.setEventType("discussion_added_post");
							}
							ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(activity);
						} else {

							String activityType = "AddDiscussionPostActivity";
							IActivity activity = ActivityWallManager
									.getActivityManagerInstance()
									.getActivityInstance(AddDiscussionPostActivity.class);
							if (activity != null) {
								activity.setType(activityType);
								activity.inputData(forumPostDTOs.get(i), context);
								activity.setShowAsNotification(1);
								activity.setShowAsSummary(1);
								activity.isSeen(false);
								activity.setEventType("discussion_added_post");
								ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(activity);
							}
						}
					}
				}
			}

			// update the post checksum in the discussion table
			String max_date = forumDiscussionpostsObj.getMaxdate();

			ContentValues calenderContentValues = new ContentValues();
			calenderContentValues.put(
					"forum_discussion_post_checksum", max_date);
			printLog.d("course content sync ", "forum discussion post details local checksum updated value is---->" + max_date);

			ArrayList<ArrayList<String>> course_data_list = ApplicationUtil
					.getInstance()
					.uploadListFromDB(
							"forum_discusstion",
							new String[] { "forum_discussion_post_checksum" },
							"server_discussion_id='" + discussionId
									+ "'", context);

			if (course_data_list != null && !course_data_list.isEmpty()) {
				ApplicationUtil
						.getInstance()
						.updateDataInDB(
								"forum_discusstion",
								calenderContentValues,
								context,
								"server_discussion_id='" + discussionId
										+ "'", null);
				printLog.d("course content sync ", "forum discussion post details  checksum is in update course");
			} else {

				ApplicationUtil.getInstance().saveCourseInDB(
						"forum_discusstion", null,
						calenderContentValues, context);
				printLog.d("course content sync ", "forum discussion post details  checksum is in save course");
			}
			MLog.info("forum discussion post going to end--> "+forumPostDTOs.size()+ " time is===> "+ApplicationUtil.getDate());
		} catch (Exception e) {

			throw e;
		}

		return updateStatus;
	}

	private static String mediaFileName(String fileName) {
		if (fileName == null) {
			return null;
		}
		String name = new File(fileName).getName();
		if (name.equals(".") || name.equals("..")) {
			return "";
		}
		return name;
	}
	/**
	 * Inserts trainings not yet stored and updates existing ones. Each row also gets a calendar
	 * event added or updated, and an activity event is fired. Returns true or throws.
	 */
	public synchronized boolean saveLiveClassesTraining(
			TalbevelCourseLiveClassDto liveDto, Context context,String course_id, boolean is_update, boolean is_deleted) throws Exception {
		try {
			ArrayList<TalbevelLiveClassTrainingData> trainData = new ArrayList<TalbevelLiveClassTrainingData>(
					Arrays.asList(liveDto.getData()));

			// The logger is created lazily on first use, and shared by both save methods.
			if (MLog == null) {
				MLog = Logger.getLogger(ApplicationUtil.class);
			}
			// All rows share one transaction. Without setTransactionSuccessful, endTransaction in
			// the finally rolls back every insert and update from this call, so one failing row
			// undoes the whole batch before the exception is rethrown.
			databaseWriteOnly.beginTransactionNonExclusive();
			String trainingtable = "INSERT INTO training_data ( "
					+ "training_course_id, training_name , training_description, "
					+ "training_start_time, duration, teacher_id, meeting_id, organizer_key, join_url, topic_id, "
					+ "block_id,training_server_id, "
					+ "isAttendee, course_server_id, reminder_time, timeout_time, training_cmid)"
					+ " VALUES ( ?,?, ?, ?, ?, ?, ?, ?, ?, ?,?,? ," +
					"?,?,?,?,?)";
			SQLiteStatement trainingStatement = databaseWriteOnly
					.compileStatement(trainingtable);
	 
			// Placeholders here are not in INSERT order: training_name comes first and
			// training_course_id second. training_cmid is not set, so an update keeps the stored
			// value.
			String trainingUpdateTable = " UPDATE training_data "
					+ " SET training_name=? , training_course_id = ? , " +
					"training_description=?, training_start_time=?," +
					"duration=? , teacher_id=?, meeting_id=?, organizer_key=?, " +
					"join_url=?, topic_id=?, block_id=?," +
					"training_server_id=? ," +
					"isAttendee=?, course_server_id=?, " +
					"reminder_time=?,timeout_time=? where meeting_id= ?";
			SQLiteStatement trainingUpdateStatement = databaseWriteOnly.compileStatement(trainingUpdateTable);
			MLog.warn("live data coming  size "+trainData.size());
			for (int i = 0; i < trainData.size(); i++) {
				MLog.warn("live data coming  name "+trainData.get(i).getTrainingname());
				// The row is matched on training_server_id, but the UPDATE below matches on
				// meeting_id (bound at 17). Both ids must point to the same row for the update to
				// hit it.
				ArrayList<ArrayList<String>> list = ApplicationUtil
						.getInstance()
						.uploadListFromDB(
								"training_data",
								new String[] { "meeting_id,calendar_uri " },
								"training_server_id ="
										+ DatabaseUtils.sqlEscapeString("" + trainData.get(i).getId()),
								context);
				MLog.warn("live update data count"+list.size());
				if (list != null && !list.isEmpty()) {
					// Every value is concatenated with an empty string before binding. A null
					// getter result is stored as the text "null" rather than SQL NULL.
					trainingUpdateStatement.bindString(1, ""
							+ trainData.get(i).getTrainingname());
					trainingUpdateStatement.bindString(2, ""
							+ liveDto.getTraining_courseId());
					trainingUpdateStatement.bindString(3, ""
							+ trainData.get(i).getTrainingdesc());
					trainingUpdateStatement.bindString(4, ""
							+ trainData.get(i).getTrainingstarttime());
					trainingUpdateStatement.bindString(5, ""
							+ trainData.get(i).getDuration());
					trainingUpdateStatement.bindString(6, ""
							+ trainData.get(i).getTeacherid());
					trainingUpdateStatement.bindString(7, ""
							+ trainData.get(i).getMeeting_id());
					trainingUpdateStatement.bindString(8, ""
							+ trainData.get(i).getOrganizer_key());
					trainingUpdateStatement.bindString(9, ""
							+ trainData.get(i).getJoin_url());
					trainingUpdateStatement.bindString(10, ""
							+ trainData.get(i).getTopicid());
					trainingUpdateStatement.bindString(11, ""
							+ trainData.get(i).getBlockid());
					trainingUpdateStatement.bindString(12, ""
							+ trainData.get(i).getId());
					trainingUpdateStatement.bindString(13, ""
							+ trainData.get(i).isAttendee());
					trainingUpdateStatement.bindString(14, ""
							+ liveDto.getTraining_courseId());
					trainingUpdateStatement.bindString(15, ""
							+ trainData.get(i).getEnable_reminder());
					trainingUpdateStatement.bindString(16, ""
							+ trainData.get(i).getTimeout_duration());
					trainingUpdateStatement.bindString(17, ""
							+ trainData.get(i).getMeeting_id());
					trainingUpdateStatement.execute();
					trainingUpdateStatement.clearBindings();
					// The two column names are passed as one string, so each row holds meeting_id
					// at index 0 and calendar_uri at index 1. Only the first matching row's URI is
					// used.
					updateLiveEventOnCalender(trainData.get(i),list.get(0).get(1));
					ActivityWallManager activityManager = ActivityWallManager
							.getActivityManagerInstance();
					trainData.get(i).setTrainingCourseId(
							"" + liveDto.getTraining_courseId());
					IActivity iActivity = activityManager
							.getActivityInstance(LiveClassActivity.class);
					// When no LiveClassActivity instance is registered, iActivity stays null and
					// is passed on unchanged.
					if (iActivity != null) {
						iActivity.setType("txtActivityLiveClassUpdated");
						iActivity.inputData(trainData.get(i), context);
						iActivity.setShowAsNotification(1);
						iActivity.setShowAsSummary(1);
						iActivity.isSeen(false);
					}
					ActivityEventManager activityEventManager = ActivityEventManager
							.getActivityEventManagerInstance();
					activityEventManager.fireEventNewActivity(iActivity);
				
				} else {
					MLog.warn("insert live data name"+trainData.get(i).getTrainingname());
					trainingStatement
							.bindString(1, "" + liveDto.getTraining_courseId());
					trainingStatement.bindString(2, ""
							+ trainData.get(i).getTrainingname());
					trainingStatement.bindString(3, ""
							+ trainData.get(i).getTrainingdesc());
					trainingStatement.bindString(4, ""
							+ trainData.get(i).getTrainingstarttime());
					trainingStatement.bindString(5, ""
							+ trainData.get(i).getDuration());
					trainingStatement.bindString(6, ""
							+ trainData.get(i).getTeacherid());
					trainingStatement.bindString(7, ""
							+ trainData.get(i).getMeeting_id());

					trainingStatement.bindString(8, ""
							+ trainData.get(i).getOrganizer_key());
					trainingStatement.bindString(9, ""
							+ trainData.get(i).getJoin_url());
					trainingStatement.bindString(10, ""
							+ trainData.get(i).getTopicid());
					trainingStatement.bindString(11, ""
							+ trainData.get(i).getBlockid());
					trainingStatement.bindString(12, ""
							+ trainData.get(i).getId());
					trainingStatement.bindString(13, ""
							+ trainData.get(i).isAttendee());
					trainingStatement.bindString(14, ""
							+ liveDto.getTraining_courseId());
					trainingStatement.bindString(15, ""
							+ trainData.get(i).getEnable_reminder());
					trainingStatement.bindString(16, ""
							+ trainData.get(i).getTimeout_duration());
					trainingStatement.bindString(17, ""
							+ trainData.get(i).getTrainingCmid());
					trainingStatement.execute();
					trainingStatement.clearBindings();
					
					addLiveEventOnCalender(trainData.get(i));
					ActivityWallManager activityManager = ActivityWallManager
							.getActivityManagerInstance();
					trainData.get(i).setTrainingCourseId(
							"" + liveDto.getTraining_courseId());
					IActivity iActivity = activityManager
							.getActivityInstance(LiveClassActivity.class);
					if (iActivity != null) {
						iActivity.setType("txtActivityLiveClassAdded");
						iActivity.inputData(trainData.get(i), context);
						iActivity.setShowAsNotification(1);
						iActivity.setShowAsSummary(1);
						iActivity.isSeen(false);
					}
					ActivityEventManager activityEventManager = ActivityEventManager
							.getActivityEventManagerInstance();
					activityEventManager.fireEventNewActivity(iActivity);
				}

			}
			databaseWriteOnly.setTransactionSuccessful();
			MLog.warn("participant going to end--> " + trainData.size()
					+ " time is===> " + ApplicationUtil.getDate());
		} catch (Exception e) {
			MLog.warn("error while operation"+e);
			throw e;
		} finally {
			databaseWriteOnly.endTransaction();
		}
		return true;
	}

	/**
	 * Errors are logged and swallowed, so a calendar failure never aborts the surrounding training
	 * transaction.
	 */
	private void addLiveEventOnCalender(TalbevelLiveClassTrainingData trainingData) {
		try {
			String startDate=String.valueOf(trainingData.getTrainingstarttime());
			// Start is in seconds and duration in minutes, so end = start + duration*60. For
			// example, start 1000 and duration 45 give an end of 3700.
			String endDate=String.valueOf(trainingData.getTrainingstarttime()+trainingData.getDuration()*60);
			String trainingName=ModuleLabelSingleton.getModuleLabelHashMap().get("liveclass")+" - "+trainingData.getTrainingname();
			String trainingDesc=trainingData.getTrainingdesc();
			String serverId=trainingData.getId();
			String uri="";
			if (startDate != null && endDate != null) {
				Long minAdvance = 10l;
				long start = Long.parseLong(startDate);
				long end = Long.parseLong(endDate);
				long eventDuration=end-start;
				int days = (int) TimeUnit.SECONDS.toDays(eventDuration);
				
				// event starts ten minutes before the class
				uri = ApplicationUtil.addEventToCalender(trainingName, trainingDesc, "", start
								- (minAdvance * 60), start, ApplicationUtil.context,
								serverId, "liveclass",0,0L);
			} else {
				uri = ApplicationUtil.addEventToCalender(trainingName, trainingDesc, "",0L, 0L, ApplicationUtil.context,serverId, "liveclass",0,0L);
			}
			// An empty URI is stored as "n". updateLiveEventOnCalender treats "n" as "no calendar
			// event yet" and adds one instead of updating.
			if (uri.equalsIgnoreCase("")) {
				uri = "n";
			}
			ContentValues values11 = new ContentValues();
			values11.put("calendar_uri", uri);
			ApplicationUtil.getInstance().updateDataInDB("training_data",
					values11, ApplicationUtil.context,
					"training_server_id = " + DatabaseUtils.sqlEscapeString("" + serverId),
					null);
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}
	private void updateLiveEventOnCalender(TalbevelLiveClassTrainingData trainingData, String uriString) {
		try{
			String startDate=String.valueOf(trainingData.getTrainingstarttime());
			String endDate=String.valueOf(trainingData.getTrainingstarttime()+trainingData.getDuration()*60);
			String trainingName=ModuleLabelSingleton.getModuleLabelHashMap().get("liveclass")+" - "+trainingData.getTrainingname();
			String trainingDesc=trainingData.getTrainingdesc();
			String serverId=trainingData.getId();
			if(uriString.equalsIgnoreCase("n")){
				addLiveEventOnCalender(trainingData);
			}else{
				 	 Uri uri1=Uri.parse(uriString);
					 // The event id is the last path segment of the stored calendar URI. A segment
					 // that is not numeric throws, and the catch below only logs it.
					 Long id=Long.parseLong(uri1.getLastPathSegment());
					 long start = Long.parseLong(startDate);
					 long end = Long.parseLong(endDate);
					 long eventDuration=end-start;
					 // This is the whole-day count of the class duration. Any class shorter than
					 // 86400 seconds gives 0 and leaves RRULE empty.
					 int days = (int) TimeUnit.SECONDS.toDays(eventDuration);
					 Calendar date = Calendar.getInstance();
					 date.setTimeInMillis(0*1000);
					 date.add(Calendar.DATE, 1);
					 SimpleDateFormat currDateFormat = new SimpleDateFormat("yyyymmdd");
					 String tm = currDateFormat.format(date.getTime());
					 String reminder="";
					 if(days!=0){
						 // days is used directly as an index into repeatArrayValues, so it must
						 // stay within that array's length.
						 reminder=ApplicationUtil.repeatArrayValues[days]+tm;
					 }
					 ContentResolver cr = ApplicationUtil.context.getContentResolver();
					 ContentValues values = new ContentValues();
					 values.put(Events.CALENDAR_ID, "1");
					 values.put(Events.TITLE, trainingName);
					 values.put(Events.DESCRIPTION, Html.fromHtml(trainingDesc).toString());
					 // The calendar provider takes milliseconds and the training times are in
					 // seconds. For example, start 1000 becomes 1000000.
					 values.put(Events.DTSTART, (start*1000));
					 values.put(Events.DTEND, (end*1000));
					 values.put(Events.EVENT_LOCATION, "");
					 values.put(Events.RRULE,reminder);
					 Uri updateUri = ContentUris.withAppendedId(Events.CONTENT_URI, id);
					 cr.update(updateUri, values, null, null);
					 //update to be done in database.
					 ContentValues values1 = new ContentValues();
					 // The stored URI is rebuilt from the same event id, so later updates keep
					 // targeting the same event.
					 values1.put("calendar_uri", ""+updateUri.toString());
					 ApplicationUtil.getInstance().updateDataInDB(
						"training_data", values1, 
						ApplicationUtil.context, 
						"training_server_id = "+DatabaseUtils.sqlEscapeString(""+serverId), 
						null);
			}
		}catch(Exception e){
			ApplicationUtil.loggerInfo(e);
		}
	}

	/**
	 * Marks the current user as attending and stores the join URL on the training row. The
	 * attendee row is then updated if one exists for this user, otherwise it is created.
	 */
	public synchronized boolean updateLiveClassesStatus(String serverId, String join_url)
			throws Exception {
		boolean goingFlag = false;
		try {
			ContentValues trainingContent = new ContentValues();
			trainingContent.put("isAttendee", "1");
			trainingContent.put("join_url", join_url);
			ApplicationUtil.getInstance().updateDataInDB(
					"training_data", trainingContent,
					ApplicationUtil.context,
					"training_server_id = " + DatabaseUtils.sqlEscapeString("" + serverId) + " ",
					null);
			ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
					.uploadListFromDB(
							"training_attendees",
							new String[] { "training_server_id"},
							"training_server_id =" + DatabaseUtils.sqlEscapeString("" + serverId)
									+ " and student_id=" + DatabaseUtils.sqlEscapeString("" + ApplicationUtil.userId),
									ApplicationUtil.context);
			// The existence check filters by student_id, but this update's WHERE uses only
			// training_server_id. It therefore changes join_url on every attendee row of that
			// training.
			if (list!=null && !list.isEmpty()) {
				ContentValues attendeeContent = new ContentValues();
				attendeeContent.put("join_url", join_url);
				ApplicationUtil.getInstance().updateDataInDB(
						"training_attendees",
						attendeeContent, ApplicationUtil.context,
						"training_server_id = " + DatabaseUtils.sqlEscapeString("" + serverId) + " ",
						null);
			}else{
				ContentValues attendeeContent = new ContentValues();
				attendeeContent.put("training_server_id", serverId);
				attendeeContent.put("join_url", join_url);
				attendeeContent.put("student_id", ApplicationUtil.userId);
				ApplicationUtil.getInstance().saveCourseInDB("training_attendees", null,
						attendeeContent, ApplicationUtil.context);
			}
			// Reached only if every step succeeded. Any exception is swallowed and the method
			// returns false instead of throwing.
			goingFlag = true;
		} catch (Exception e) {
		}
		return goingFlag;
	}

 
	/**
	 * Upserts attendees of one training, keyed on training_server_id plus student_id. Everything
	 * runs in a single transaction that rolls back entirely on any failure.
	 */
	public synchronized boolean saveLiveClassesAttendees(TalbevelLiveClassTrainingData.Attendees[] attendeesList,
			Context context,String meeting_id,String trainingServerId) throws Exception {
		try {
			ArrayList<TalbevelLiveClassTrainingData.Attendees> attendees = new ArrayList<TalbevelLiveClassTrainingData.Attendees>(
					Arrays.asList(attendeesList));

			if (MLog == null) {
				MLog = Logger.getLogger(ApplicationUtil.class);
			}
			databaseWriteOnly.beginTransactionNonExclusive();
			String trainingtable = "INSERT INTO training_attendees"
					+ " ("
					+ " meeting_id, "
					+ "student_id, "
					+ "training_server_id,"
					+ "join_url,"
					+ "confirmation_url)"
					+ "VALUES ( ?, ?, ?, ?,?)";
			SQLiteStatement trainingStatement = databaseWriteOnly
					.compileStatement(trainingtable);

			String trainingUpdateTable = " UPDATE training_attendees"
					+ "  SET meeting_id = ? , "
					+ "student_id=?, "
					+ "join_url=?,"
					+ "confirmation_url=?"
					+ " where training_server_id=? and student_id=?";
			SQLiteStatement trainingUpdateStatement = databaseWriteOnly
					.compileStatement(trainingUpdateTable);
			for (int i = 0; i < attendees.size(); i++) {
				ArrayList<ArrayList<String>> list = ApplicationUtil
						.getInstance()
						.uploadListFromDB(
								"training_attendees",
								new String[] { "training_server_id" },
								"training_server_id ="
										+ DatabaseUtils.sqlEscapeString("" + trainingServerId)
										+ " and student_id="
										+ DatabaseUtils.sqlEscapeString("" + attendees.get(i)
										.getStudentid()), context);

				// A match means this student already has a row for the training, so it is updated
				// in place rather than duplicated.
				if (list != null && !list.isEmpty()) {

					trainingUpdateStatement.bindString(1, ""
							+ meeting_id);
					trainingUpdateStatement.bindString(2, ""
							+ attendees.get(i)
									.getStudentid());
					
					trainingUpdateStatement.bindString(3, ""
							+ attendees.get(i)
							.getJoin_url());
					
					trainingUpdateStatement.bindString(4, ""
							+ attendees.get(i)
							.getConfirmationurl());
					trainingUpdateStatement.bindString(5, ""
							+ trainingServerId);
					// Unlike the other binds, this one has no string prefix. bindString rejects a
					// null value, so a null student id throws and rolls back the whole attendee
					// batch.
					trainingUpdateStatement.bindString(6, attendees.get(i)
							.getStudentid());
					
					
					trainingUpdateStatement.execute();
					trainingUpdateStatement.clearBindings();

				} else {
					trainingStatement.bindString(1, ""
							+ meeting_id);
					trainingStatement.bindString(2, ""
							+ attendees.get(i)
									.getStudentid());
					trainingStatement.bindString(3, ""
							+ trainingServerId);
					trainingStatement.bindString(4, ""
							+ attendees.get(i)
									.getJoin_url());
					trainingStatement.bindString(5, ""
							+ attendees.get(i)
									.getConfirmationurl());
					trainingStatement.execute();
					trainingStatement.clearBindings();
				}

			}
			databaseWriteOnly.setTransactionSuccessful();
			MLog.info("participant going to end--> " + attendees.size()
					+ " time is===> " + ApplicationUtil.getDate());
		} catch (Exception e) {
			throw e;
		} finally {
			databaseWriteOnly.endTransaction();
		}
		return true;
	}

	/**
	 * Returns one list per row, with column values as strings in query column order. When nothing
	 * matches, the result is an empty list, not null.
	 */
	public ArrayList<ArrayList<String>> fetchRecordsFromDBList(
			String TABLE_NAME, String[] requiredValues, String whereClause,
			String whereArgs[], String groupBy , String having , String sortOrder)
			throws Exception {

		ArrayList<ArrayList<String>> dataArray = new ArrayList<ArrayList<String>>();
		Cursor c = null;
		try {
			ArrayList<String> dataItem = new ArrayList<String>();
			c = DBAdapter.databaseReadOnly.query(TABLE_NAME, requiredValues,
					whereClause, whereArgs, groupBy, having, sortOrder);
			if (c.moveToFirst()) {
				do {
					dataItem = new ArrayList<String>();
					for (int i = 0; i < c.getColumnCount(); i++) {
						dataItem.add(c.getString(i));
					}
					dataArray.add(dataItem);
				} while (c.moveToNext());
			}else{
				System.out.println("ddd");
			}
		} catch (Exception e) {
			throw e;
		} finally {
			// The cursor is closed in all cases, including when the query or a read throws.
			if (c != null && !c.isClosed()) {
				c.close();
			} 
		}
		return dataArray;
	}

	/**
	 * Holds the shared write handle. Both save methods are synchronized, so on one instance only one
	 * batch writes at a time.
	 */
	
	
	/**
	 * Inserts or updates every participant and their course groups in one transaction. Returns
	 * false when the list data is null and true once committed. Any exception rolls the batch back
	 * and is rethrown.
	 */
	public synchronized boolean saveParticipant(final ParticipantListArrayDTO list, Context context,String courseId,boolean isPermission,boolean isMerge) throws Exception {

		final ArrayList<ParticipantListDTO> dto = list.getData();
		if (dto == null) {
			return false;
		}
		boolean result = false;
		try {
		
		// Collects all incoming ids into one IN list, so stored rows are read with a single query
		// rather than one per participant.
		final String participantIds = quotedParticipantIds(dto);
		
		if(MLog==null)
		{
			MLog=Logger.getLogger(ApplicationUtil.class);
		}
		
		final ArrayList<ArrayList<String>> courseParticipantResult = ApplicationUtil
				.getInstance().uploadListFromDB(
						"participant",//table name
						new String[] { "participant_server_id", "course_server_id", "role"},//column
						"participant_server_id IN (" + participantIds+ ")", context);

		 // These lists are filled in parallel, so one index means one stored row. The indexOf
		 // lookup below relies on that.
		 final ArrayList<String> idCourse = new ArrayList<String>();
		 final ArrayList<String> courseIds = new ArrayList<String>();
		 final ArrayList<String> role = new ArrayList<String>();

		for (int i = 0; i < courseParticipantResult.size(); i++) {
			final ArrayList<String> getRow = courseParticipantResult.get(i);
			idCourse.add(getRow.get(0));//participant id
			courseIds.add(getRow.get(1));//course id
			role.add(getRow.get(2));//role
		}

		/*
		 * statements for participants and course groups
		 */
		databaseWriteOnly.beginTransactionNonExclusive();
		// Compiled once and reused for every row. clearBindings after each execute keeps values
		// from carrying over to the next row.
		SQLiteStatement participantStmt = databaseWriteOnly.compileStatement("INSERT INTO participant ( first_name, last_name, email, phone1, phone2, city, country, course_server_id, role, participant_server_id, groups ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )");
		SQLiteStatement updateParticipantStmt = databaseWriteOnly.compileStatement("UPDATE participant SET first_name = ?, last_name=?, email=?,phone1=?, phone2=?, city=?, country=?, course_server_id=?, role=?, groups=? where participant_server_id= ?");
		SQLiteStatement groupStmt = databaseWriteOnly.compileStatement("INSERT INTO course_group ( group_server_id, group_name, course_server_id ) VALUES ( ?, ?, ? )");
		SQLiteStatement updateGroupStmt = databaseWriteOnly.compileStatement("UPDATE course_group SET group_name = ? where group_server_id= ? and course_server_id= ?");

		for (int i = 0; i < dto.size(); i++) {
			if (dto.get(i).getGroups() != null && dto.get(i).getGroups().trim().length()>0) {

				// each group is "courseId|groupId|groupName"
				final String totalgroups[]=dto.get(i).getGroups().split(",");
				// A leading comma gives an empty first entry, and then the whole group list is
				// skipped. For example ",5|7|A" splits to ["", "5|7|A"], and neither entry is
				// stored.
				if(totalgroups!=null && !totalgroups[0].isEmpty())
				{
			   			for(int k=0;k<totalgroups.length;k++)
						{
			   				// The pipe is escaped because split takes a regex. An entry with fewer
			   				// than three parts throws here, which rolls back the whole batch.
			   				final String individualData[]=totalgroups[k].split("\\|");
							 // Quotes are doubled because the values are joined into the SQL text
							 // rather than bound.
							 final ArrayList<ArrayList<String>> existingGroups = ApplicationUtil.getInstance().uploadListFromDB(
							 			"course_group",//table name
							 			new String[] { "group_server_id"},//column
							 			"group_server_id='"+individualData[1].replace("'", "''")+"' and course_server_id='"+individualData[0].replace("'", "''")+"'", context);
			                   
							 			if(individualData!=null)
							 			{
								    		    /*
								    		     * group already stored: update it, otherwise insert it
								    		     */
											if (existingGroups != null && existingGroups.size() > 0) {
												updateGroupStmt.bindString(1, individualData[2]);//group name
												updateGroupStmt.bindString(2, individualData[1]);//group id
												updateGroupStmt.bindString(3, individualData[0]);//course id
												
												updateGroupStmt.execute();
												updateGroupStmt.clearBindings();
												
											} else {
			                   
												groupStmt.bindString(1, individualData[1]);
												groupStmt.bindString(2, individualData[2]);
												groupStmt.bindString(3, individualData[0]);
												
												groupStmt.execute();
												groupStmt.clearBindings();
											}
								 		}
										
									}
				 		}

						}

			// A participant already stored is updated in place of inserted. When the id occurs
			// more than once, the first stored row supplies the role and courses.
			if (courseParticipantResult != null && idCourse.contains(dto.get(i).getParticipantId()))
			{
				
				int index=idCourse.indexOf(dto.get(i).getParticipantId());
				 String roleServer=role.get(index);
				 String courseServer=courseIds.get(index);
				 
				 String newCourseId = "";
				 String newRole="";
				
				 // Merge example: stored role "student" and incoming "teacher" give
				 // "student,teacher". Stored courses "3,5" with incoming "5,8" give "3,5,8". The
				 // presence check compares whole ids, so with stored "12" an incoming "2" is
				 // added.
				 if(isMerge){
			     
					   
					   
					   newRole=roleServer+","+dto.get(i).getRole();
					   
					   // Null means no course value has been chosen yet. The first course id,
					   // present or not, sets it from the stored value.
					   newCourseId=null;
					   
					   final String course[] = dto.get(i).getCourseId().split(",");
					   
					   /*
					    * append the incoming course ids that are not yet stored for this participant
					    */
					   for (int j = 0; j < course.length; j++) {
						   String singleCourse = course[j];
						 
						   if(!("," + courseServer + ",").contains("," + singleCourse + ","))
						   {
							  if(newCourseId!=null && !newCourseId.equals(""))
							  {
								   newCourseId=newCourseId+","+singleCourse;
								
							  }
							  
							  else{
								  
								   newCourseId=courseServer+","+singleCourse;
								    
							  }
						   }
						   else{
							   
								   if(newCourseId!=null && !newCourseId.equals(""))
								   {
									   System.out.println("new courseID--- "+newCourseId);
								   }
								   
								   else{
									   newCourseId=courseServer;
								   }
							   
							   
						   }
			   
				
					   }
				   }
				   
				   else{
					   // Without merge, the incoming courses and role replace the stored ones.
					   newCourseId=dto.get(i).getCourseId();
					   newRole=dto.get(i).getRole();
				   }
			  
				
					updateParticipantStmt.bindString(1,""+ dto.get(i)
									.getFirstName().trim());
					updateParticipantStmt.bindString(2,""+ dto.get(i)
									.getLastName().trim());
					updateParticipantStmt.bindString(3,""+ dto.get(i)
									.getEmail().trim());
					updateParticipantStmt.bindString(4,""+ dto.get(i)
									.getPhone1().trim());
					updateParticipantStmt.bindString(5,""+ dto.get(i)
									.getPhone2().trim());
					updateParticipantStmt.bindString(6,""+ dto.get(i)
									.getCity().trim());
					updateParticipantStmt.bindString(7,""+ dto.get(i)
									.getCountry().trim());
					updateParticipantStmt.bindString(8, ""+newCourseId);
					updateParticipantStmt.bindString(9, ""+newRole);
					if (dto.get(i).getGroups() != null) {
						updateParticipantStmt.bindString(10,""+ dto.get(i)
										.getGroups());
					} else {
						updateParticipantStmt.bindString(10, "");
					}
					
					// The id is bound last to match the WHERE placeholder. The insert statement
					// instead binds the id at 10 and groups at 11.
					updateParticipantStmt.bindString(11, ""+dto.get(i).getParticipantId());
					updateParticipantStmt.execute();
					updateParticipantStmt.clearBindings();
			
				
			} else {
				participantStmt.bindString(1,""+ dto.get(i).getFirstName().trim());
				participantStmt.bindString(2, ""+dto.get(i).getLastName().trim());
				participantStmt.bindString(3, ""+dto.get(i).getEmail().trim());
				participantStmt.bindString(4, ""+dto.get(i).getPhone1().trim());
				participantStmt.bindString(5, ""+dto.get(i).getPhone2().trim());
				participantStmt.bindString(6, ""+dto.get(i).getCity().trim());
				participantStmt.bindString(7, ""+dto.get(i).getCountry().trim());
				participantStmt.bindString(8, ""+dto.get(i).getCourseId());
				participantStmt.bindString(9, ""+dto.get(i).getRole());
				participantStmt.bindString(10, ""+dto.get(i).getParticipantId());
				
				if (dto.get(i).getGroups() != null) {
					participantStmt.bindString(11, ""+dto.get(i).getGroups());
				} else {
					participantStmt.bindString(11, "");
				}
				participantStmt.execute();
				participantStmt.clearBindings();
			}

		}
		
		participantStmt.close();
		updateParticipantStmt.close();
		groupStmt.close();
		updateGroupStmt.close();
		// Marked successful only after every row is written. If anything throws earlier,
		// endTransaction in finally rolls the batch back.
		databaseWriteOnly.setTransactionSuccessful();
		MLog.info("participant going to end--> "+dto.size()+" time is===> "+ApplicationUtil.getDate());
		result = true;
		}
		catch(Exception e)
		{
			throw e;
		}
		finally {
			 databaseWriteOnly.endTransaction();
		}
		
		return result;

	}
	private static String quotedParticipantIds(final ArrayList<ParticipantListDTO> dto) {
		final StringBuilder ids = new StringBuilder();
		for (int i = 0; i < dto.size(); i++) {
			if (i > 0) {
				ids.append(", ");
			}
			ids.append('\'').append(String.valueOf(dto.get(i).getParticipantId()).replace("'", "''")).append('\'');
		}
		return ids.toString();
	}

	/**
	 * Inserts or updates attendance rows matched by attendance code, security code, course and
	 * student, with codes compared case-insensitively. Returns false only for a null list.
	 */
	public synchronized boolean saveAttendance(final AttendanceResponseListDTO list, Context context) {

		boolean result = false;
		String queryUpdate;
		if (list != null) {
			try {
			if(MLog==null)
			{
				MLog=Logger.getLogger(ApplicationUtil.class);
			}
			ArrayList<AttendanceResponseListDataDTO> data = new ArrayList<AttendanceResponseListDataDTO>();
			data = list.getData();
			
			// This variant also matches on teacher_id, which adds a tenth placeholder. The update
			// bindings in the matching branch must fill it.
			if(ApplicationUtil.checkApplicationPackage(context))
			{
				queryUpdate="UPDATE common_attendance_detail SET attendance_status= ?, is_validated= ?, is_remote= ?, is_deleted= ?, is_sync= ? where attendance_code COLLATE NOCASE =? and security_code COLLATE NOCASE= ? and course_server_id= ? and student_id= ? and teacher_id= ?";
			}
			else
			{
				queryUpdate= "UPDATE common_attendance_detail SET attendance_status= ?, is_validated= ?, is_remote= ?, is_deleted= ?, is_sync= ? where attendance_code COLLATE NOCASE =? and security_code COLLATE NOCASE= ? and course_server_id= ? and student_id= ?";

			}
			
			databaseWriteOnly.beginTransactionNonExclusive();
			SQLiteStatement insertAtt = databaseWriteOnly.compileStatement("INSERT INTO common_attendance_detail ( group_server_id, course_server_id, security_code, attendance_time, attendance_status, lat_lng, student_id, is_remote, modified_time, is_validated, attendance_code, attendance_modified_time, teacher_id, is_deleted,is_sync) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			SQLiteStatement updateAtt = databaseWriteOnly.compileStatement(queryUpdate);
			
			
			for (int i = 0; i < data.size(); i++) {
				
				ArrayList<ArrayList<String>> att = new ArrayList<ArrayList<String>>();
				
				if(ApplicationUtil.checkApplicationPackage(context))
				{
					att = ApplicationUtil.getInstance().uploadListFromDB("common_attendance_detail",
							new String[] { "attendance_code","attendance_modified_time"},
							"attendance_code COLLATE NOCASE ='"+String.valueOf(data.get(i).getAttendanceCode()).replace("'", "''")+"' and security_code COLLATE NOCASE ='"+String.valueOf(data.get(i).getSecurityCode()).replace("'", "''")+"' "
									+ "and course_server_id='"+String.valueOf(data.get(i).getCourseId()).replace("'", "''")+"' and student_id='"+String.valueOf(data.get(i).getStudentId()).replace("'", "''")+"'and teacher_id='"+String.valueOf(data.get(i).getTeacherId()).replace("'", "''")+"'", context);
				}
				else
				{
					att = ApplicationUtil.getInstance().uploadListFromDB("common_attendance_detail",
							new String[] { "attendance_code","attendance_modified_time"},
							"attendance_code COLLATE NOCASE ='"+String.valueOf(data.get(i).getAttendanceCode()).replace("'", "''")+"' and security_code COLLATE NOCASE ='"+String.valueOf(data.get(i).getSecurityCode()).replace("'", "''")+"' "
									+ "and course_server_id='"+String.valueOf(data.get(i).getCourseId()).replace("'", "''")+"' and student_id='"+String.valueOf(data.get(i).getStudentId()).replace("'", "''")+"'", context);
				}
				

				if (att != null && !att.isEmpty()) {
					if(ApplicationUtil.checkApplicationPackage(context))
					{
						// In this mode a stored row is overwritten only when the record is
						// teacher-validated and its modified time is newer than the stored one.
						// The stored time is parsed as an int, so a non-numeric value throws and
						// rolls back the batch.
						if (data.get(i).getIsValidatedByTeacher()==1 && data.get(i).getAttendanceModifiedDate()>Integer.parseInt(att.get(0).get(1))) {
							updateAtt.bindString(1, "" + data.get(i).getAttendanceStatus());
							updateAtt.bindString(2, "" + data.get(i).getIsValidatedByTeacher());
							updateAtt.bindString(3, "" + data.get(i).getAttendanceType());
							updateAtt.bindString(4, "" + data.get(i).getIs_deleted());
							updateAtt.bindString(5, "" + 1);//is sync
							updateAtt.bindString(6, "" + data.get(i).getAttendanceCode());
							updateAtt.bindString(7, "" + data.get(i).getSecurityCode());
							updateAtt.bindString(8, "" + data.get(i).getCourseId());
							updateAtt.bindString(9, "" + data.get(i).getStudentId());
							updateAtt.bindString(10, "" + data.get(i).getTeacherId());
							
						} 
				
					}
					else
					{
						// In this mode a validated or deleted record overwrites the stored row,
						// with no timestamp check.
						if (data.get(i).getIsValidatedByTeacher()==1 || data.get(i).getIs_deleted().equals("1")) {
							updateAtt.bindString(1, "" + data.get(i).getAttendanceStatus());
							updateAtt.bindString(2, "" + data.get(i).getIsValidatedByTeacher());
							updateAtt.bindString(3, "" + data.get(i).getAttendanceType());
							updateAtt.bindString(4, "" + data.get(i).getIs_deleted());
							updateAtt.bindString(5, "" + 1);//is sync
							updateAtt.bindString(6, "" + data.get(i).getAttendanceCode());
							updateAtt.bindString(7, "" + data.get(i).getSecurityCode());
							updateAtt.bindString(8, "" + data.get(i).getCourseId());
							updateAtt.bindString(9, "" + data.get(i).getStudentId());
							
							}
					
					}
					
						updateAtt.execute();
					updateAtt.clearBindings();
					
				} else {
					
						insertAtt.bindString(1, "" + data.get(i).getGroupId());
						insertAtt.bindString(2, "" + data.get(i).getCourseId());
						insertAtt.bindString(3, "" + data.get(i).getSecurityCode());
						insertAtt.bindString(4, "" + data.get(i).getAttendanceDate());
						insertAtt.bindString(5, "" + data.get(i).getAttendanceStatus());
						insertAtt.bindString(6, "" + data.get(i).getLatLong());// lat lang
						insertAtt.bindString(7, "" + data.get(i).getStudentId());
						insertAtt.bindString(8, "" + data.get(i).getAttendanceType());
						// The same modified date fills both modified_time and
						// attendance_modified_time.
						insertAtt.bindString(9, "" + data.get(i).getAttendanceModifiedDate());
						insertAtt.bindString(10, "" + data.get(i).getIsValidatedByTeacher());
						insertAtt.bindString(11, "" + data.get(i).getAttendanceCode());
						insertAtt.bindString(12, "" + data.get(i).getAttendanceModifiedDate());
						insertAtt.bindString(13, "" + data.get(i).getTeacherId());
						insertAtt.bindString(14, "" + data.get(i).getIs_deleted());
						insertAtt.bindString(15, "" +1);//is sync
						insertAtt.execute();
						insertAtt.clearBindings();
						
					
					
				}
				
			}
			databaseWriteOnly.setTransactionSuccessful();
			
			}
			catch (Exception e) {
				Log.d("DBadapter Exception",""+e);
				throw e;
			}
			finally {
				databaseWriteOnly.endTransaction();
			}
			// Reached only when the transaction ended without an exception.
			result = true;
		}

		return result;

	}

    //for saving user courses details
    synchronized public boolean saveUserCourseDetail(CourseListArrayDTO courseListArrayDTO,
                                                     Context context,
                                                     boolean profileLoad) throws Exception  {

        try {
            // The logger is created lazily on first use and reused by both save methods.
            if (MLog == null) {
                MLog = Logger.getLogger(ApplicationUtil.class);
            }

            ArrayList<String> courseListId = new ArrayList<String>();
            ArrayList<String> courseUserListId = new ArrayList<String>();

            ArrayList<ArrayList<String>> courseArrayList = ApplicationUtil.
                    getInstance().uploadListFromDB( "course", new String[]{"course_server_id"},null, context);
            if(courseArrayList!=null && !courseArrayList.isEmpty()) {
                for(int i =0;i < courseArrayList.size();i++){
                    courseListId.add((courseArrayList.get(i).get(0)));
                }

            }


            ArrayList<ArrayList<String>> courseUserArrayList =  ApplicationUtil.
                    getInstance().uploadListFromDB( "course_user", new String[]{"course_server_id"},null, context);
            if(courseUserArrayList!=null && !courseUserArrayList.isEmpty()) {
                for(int i =0;i < courseUserArrayList.size();i++){
                    courseUserListId.add(courseUserArrayList.get(i).get(0));
                }

            }



            String insertCourseQuery;
            String insertCourseUserQuery ;
            String updateQueryCourse ;
            String updateQueryCourseUser ;

            // The column set depends on BUILD_CONFIG and on the package check. Each bind block
            // below repeats the same conditions so that its positions match the placeholders of
            // the statement chosen here.
            if(ApplicationConstantBase.BUILD_CONFIG==1) {
                insertCourseQuery = ApplicationUtil.checkApplicationPackage(context)
                        ? "INSERT INTO course ( teacher, course_teacher_id, course_server_id, course_enrollment_type, organization_logo_url) VALUES ( ?, ?, ?, ? , ? )"
                        : "INSERT INTO course ( teacher, course_teacher_id, course_server_id, course_enrollment_type) VALUES ( ?, ?, ?, ?)";
                insertCourseUserQuery = !ApplicationUtil.checkApplicationPackage(context)
                        ? "INSERT INTO course_user ( course_server_id, user_id, completion, user_course_enroll_startdate, user_course_enroll_enddate, is_reprentative ) VALUES ( ?, ?, ?, ?, ?, ? )"
                        : "INSERT INTO course_user ( course_server_id, user_id, completion, user_course_enroll_startdate, user_course_enroll_enddate ) VALUES ( ?, ?, ?, ?, ? )";

            } else {
                insertCourseQuery =
                        "INSERT INTO course ( teacher, course_teacher_id, course_server_id) VALUES ( ?, ?, ? )";
                insertCourseUserQuery =
                        "INSERT INTO course_user ( course_server_id, user_id, completion, user_course_enroll_startdate, user_course_enroll_enddate ) VALUES ( ?, ?, ?, ?, ? )";

            }

            // Like the inserts, the key course_server_id is the last placeholder in each UPDATE,
            // so its bind index equals the column count plus one.
            if(ApplicationConstantBase.BUILD_CONFIG==1) {
                updateQueryCourse = ApplicationUtil.checkApplicationPackage(context)
                        ? "UPDATE course SET teacher = ?, course_teacher_id=?, course_enrollment_type=?, organization_logo_url=? where course_server_id= ?"
                        : "UPDATE course SET teacher = ?, course_teacher_id=?, course_enrollment_type=? where course_server_id= ?";
                updateQueryCourseUser = !ApplicationUtil.checkApplicationPackage(context)
                        ? "UPDATE course_user SET user_id=?, completion=?, user_course_enroll_startdate=?, user_course_enroll_enddate=?, is_reprentative=?   where course_server_id= ?"
                        : "UPDATE course_user SET user_id=?, completion=?, user_course_enroll_startdate=?, user_course_enroll_enddate=?   where course_server_id= ?";
            } else {
                updateQueryCourse = "UPDATE course SET teacher = ?, course_teacher_id=? where course_server_id= ?";
                updateQueryCourseUser = "UPDATE course_user SET user_id=?, completion=?, user_course_enroll_startdate=?, user_course_enroll_enddate=?   where course_server_id= ?";
            }


            // Every write below is one transaction. An exception skips setTransactionSuccessful,
            // and endTransaction in the finally block then rolls back all rows. databaseWriteOnly
            // must already be open before this method is called.
            databaseWriteOnly.beginTransactionNonExclusive();

            SQLiteStatement courseStatement = databaseWriteOnly.compileStatement(insertCourseQuery);
            SQLiteStatement updateCoursestatement = databaseWriteOnly.compileStatement(updateQueryCourse);
            SQLiteStatement courseUserStatement = databaseWriteOnly.compileStatement(insertCourseUserQuery);
            SQLiteStatement updateCourseUserstatement = databaseWriteOnly.compileStatement(updateQueryCourseUser);

            MLog.info("course completion going to insert--> "+ courseListArrayDTO.getCourseList().size() +" time is===> "+ApplicationUtil.getDate());

            for (int i=0; i< courseListArrayDTO.getCourseList().size(); i++) {
                CourseListDTO courseListDTO = courseListArrayDTO.getCourseList().get(i);
                MLog.info("course completion going to insert inside for loop --> "+ i +" time is===> "+ApplicationUtil.getDate());

                // Both id lists are read once before the transaction and never refreshed. A course
                // id that appears twice in the input and is not yet stored is therefore inserted
                // twice.
                if(courseListId.contains(courseListDTO.getCourseId())) {
                    if(ApplicationConstantBase.BUILD_CONFIG==1) {
                        if (ApplicationUtil.checkApplicationPackage(context)) {
                            // teacher must be non-null because of trim(). Other fields pass
                            // through + "", so a null value is stored as the text "null" rather
                            // than SQL NULL.
                            updateCoursestatement.bindString(1, courseListDTO.getTeacher().trim() + "");
                            updateCoursestatement.bindString(2, courseListDTO.getCourseTeacherId() + "");
                            updateCoursestatement.bindString(3, courseListDTO.getEnrollmentType() + "");
                            updateCoursestatement.bindString(4, courseListDTO.getOrganization_logo_url() + "");
                            updateCoursestatement.bindString(5, courseListDTO.getCourseId() + "");
                            updateCoursestatement.execute();
                            updateCoursestatement.clearBindings();

                        } else {
                            updateCoursestatement.bindString(1, courseListDTO.getTeacher().trim() + "");
                            updateCoursestatement.bindString(2, courseListDTO.getCourseTeacherId() + "");
                            updateCoursestatement.bindString(3, courseListDTO.getEnrollmentType() + "");
                            updateCoursestatement.bindString(4, courseListDTO.getCourseId() + "");
                            updateCoursestatement.execute();
                            updateCoursestatement.clearBindings();
                        }
                    } else {
                        updateCoursestatement.bindString(1, courseListDTO.getTeacher().trim() + "");
                        updateCoursestatement.bindString(2, courseListDTO.getCourseTeacherId() + "");
                        updateCoursestatement.bindString(3, courseListDTO.getCourseId() + "");
                        updateCoursestatement.execute();
                        updateCoursestatement.clearBindings();
                    }
                }  else {
                    if(ApplicationConstantBase.BUILD_CONFIG==1) {
                        if (!ApplicationUtil.checkApplicationPackage(context)) {
                            courseStatement.bindString(1, courseListDTO.getTeacher().trim() + "");
                            courseStatement.bindString(2, courseListDTO.getCourseTeacherId() + "");
                            courseStatement.bindString(3, courseListDTO.getCourseId() + "");
                            courseStatement.bindString(4, courseListDTO.getEnrollmentType()+"");
                            courseStatement.execute();
                            courseStatement.clearBindings();
                        } else {
                            courseStatement.bindString(1, courseListDTO.getTeacher().trim() + "");
                            courseStatement.bindString(2, courseListDTO.getCourseTeacherId() + "");
                            courseStatement.bindString(3, courseListDTO.getCourseId() + "");
                            courseStatement.bindString(4, courseListDTO.getEnrollmentType()+"");
                            courseStatement.bindString(5, courseListDTO.getOrganization_logo_url() + "");
                            courseStatement.execute();
                            courseStatement.clearBindings();
                        }

                    } else {
                        courseStatement.bindString(1, courseListDTO.getTeacher().trim() + "");
                        courseStatement.bindString(2, courseListDTO.getCourseTeacherId() + "");
                        courseStatement.bindString(3, courseListDTO.getCourseId() + "");
                        courseStatement.execute();
                        courseStatement.clearBindings();

                    }
                }

                // As above, the update matches on course_server_id only, so every course_user row
                // for the course is overwritten with this user's values.
                if(courseUserListId.contains(courseListDTO.getCourseId())) {

                    if (ApplicationConstantBase.BUILD_CONFIG  == 1 && !ApplicationUtil.checkApplicationPackage(context) ) {

                        // bindString rejects null, so a missing user id throws and rolls back the
                        // whole batch.
                        updateCourseUserstatement.bindString(1,courseListDTO.getUserid());
                        updateCourseUserstatement.bindString(2, courseListDTO.getCompletion() + "");
                        updateCourseUserstatement.bindString(3, courseListDTO.getUserCourseEnrolStartDate() + "");
                        updateCourseUserstatement.bindString(4, courseListDTO.getUserCourseEnrolEndDate() + "");
                        updateCourseUserstatement.bindString(5, String.valueOf(courseListDTO.getRepresentativeStatus()));
                        updateCourseUserstatement.bindString(6, courseListDTO.getCourseId() + "");
                        updateCourseUserstatement.execute();
                        updateCourseUserstatement.clearBindings();
                    } else {
                        updateCourseUserstatement.bindString(1,courseListDTO.getUserid());
                        updateCourseUserstatement.bindString(2, courseListDTO.getCompletion() + "");
                        updateCourseUserstatement.bindString(3, courseListDTO.getUserCourseEnrolStartDate() + "");
                        updateCourseUserstatement.bindString(4, courseListDTO.getUserCourseEnrolEndDate() + "");
                        updateCourseUserstatement.bindString(5, courseListDTO.getCourseId() + "");
                        updateCourseUserstatement.execute();
                        updateCourseUserstatement.clearBindings();
                    }

                    // Calendar sync runs inside the open transaction. Both helpers catch and log
                    // their own exceptions, so a calendar failure never aborts the course save.
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                        updateSessionToCalender(courseListDTO.getCourseId());
                    }

                } else {
                    if (ApplicationConstantBase.BUILD_CONFIG  == 1 && !ApplicationUtil.checkApplicationPackage(context) ) {

                        courseUserStatement.bindString(1, courseListDTO.getCourseId() + "");
                        courseUserStatement.bindString(2,courseListDTO.getUserid());
                        courseUserStatement.bindString(3, courseListDTO.getCompletion() + "");
                        courseUserStatement.bindString(4, courseListDTO.getUserCourseEnrolStartDate() + "");
                        courseUserStatement.bindString(5, courseListDTO.getUserCourseEnrolEndDate() + "");
                        courseUserStatement.bindString(6, String.valueOf(courseListDTO.getRepresentativeStatus()));
                        courseUserStatement.execute();
                        courseUserStatement.clearBindings();

                    } else {

                        courseUserStatement.bindString(1, courseListDTO.getCourseId() + "");
                        courseUserStatement.bindString(2,courseListDTO.getUserid());
                        courseUserStatement.bindString(3, courseListDTO.getCompletion() + "");
                        courseUserStatement.bindString(4, courseListDTO.getUserCourseEnrolStartDate() + "");
                        courseUserStatement.bindString(5, courseListDTO.getUserCourseEnrolEndDate() + "");
                        courseUserStatement.execute();
                        courseUserStatement.clearBindings();

                    }

                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                        addSessionToCalender(courseListDTO.getCourseId());
                    }
                }
            }

            // The follow-up UPDATEs touch only existing rows. A course with no matching row in
            // that table is skipped without an error.
            if(ApplicationConstant.BUILD_CONFIG==1 && !ApplicationUtil.checkApplicationPackage(context)) {

                String query = "UPDATE professional_course_detail SET feetype=?, is_enrolled=?, is_paid=?, organization_id=? , organization_name=?, category_name=?  where course_server_id= ?";
                SQLiteStatement statement = databaseWriteOnly.compileStatement(query);
                for(int i =0;i< courseListArrayDTO.getCourseList().size();i++){
                    CourseListDTO courseListDTO = courseListArrayDTO.getCourseList().get(i);
                    statement.bindString(1, courseListDTO.getFeetype() + "");
                    statement.bindString(2, courseListDTO.getIs_enrolled() + "");
                    statement.bindString(3, courseListDTO.getIsPaid() + "");
                    statement.bindString(4, courseListDTO.getOrganization_id() + "");
                    statement.bindString(5, courseListDTO.getOrganization_name() + "");
                    statement.bindString(6, courseListDTO.getCategory_name() + "");
                    statement.bindString(7, courseListDTO.getCourseId() + "");
                    statement.execute();
                    statement.clearBindings();
                }

            } else if(ApplicationConstantBase.BUILD_CONFIG == 1 && ApplicationUtil.checkApplicationPackage(context)) {
                String query = "UPDATE course SET organization_id=? , organization_name=?, web_access=? where course_server_id= ?";
                SQLiteStatement statement = databaseWriteOnly.compileStatement(query);
                for (int i = 0; i < courseListArrayDTO.getCourseList().size(); i++) {
                    CourseListDTO courseListDTO = courseListArrayDTO.getCourseList().get(i);
                    statement.bindString(1, courseListDTO.getOrganization_id() + "");
                    statement.bindString(2, courseListDTO.getOrganization_name() + "");
                    statement.bindString(3, courseListDTO.getWebAccess() + "");
                    statement.bindString(4, courseListDTO.getCourseId() + "");
                    statement.execute();
                    statement.clearBindings();
                }
            }

            // Reached only when every row and both follow-up updates succeeded.
            databaseWriteOnly.setTransactionSuccessful();


        }
        catch (Exception e)  {
            throw e;
        }
        finally  {
            databaseWriteOnly.endTransaction();
        }

        return true;
    }
    /**
     * Resyncs the course's session into the device calendar. If no event exists yet, it adds one
     * instead. Any failure, including an empty session query, is logged and ignored.
     */
    private void updateSessionToCalender(String courseId){
        try {
            EventsEntity eventsEntity = new EventsEntity(ApplicationUtil.context);
            ArrayList<ArrayList<String>> data = eventsEntity.detailSessionSubscribed(ApplicationUtil.context,courseId);

            // Only the first returned row is used. An empty result throws and ends up in the
            // catch.
            String startDate = data.get(0).get(0);
            String endDate = data.get(0).get(1);
            String title = "Session -" + data.get(0).get(3);
            String description =data.get(0).get(3)+ " - " +data.get(0).get(2);
            String location = data.get(0).get(4);
            String uri = data.get(0).get(6);

            String rrule = "";


            // "n" marks a session that has no calendar event yet
            if(uri.equalsIgnoreCase("n")){

                addSessionToCalender(courseId);

            } else {

                Uri EVENT_URI = null;
                EVENT_URI = Uri.parse(uri);
                // The numeric last path segment of the stored event URI is the id of the event to
                // update. A non-numeric segment throws and is logged.
                long calID = Long.parseLong(EVENT_URI.getLastPathSegment());

                long startMillis = Long.parseLong(startDate);
                long endMillis = Long.parseLong(endDate);

                long diff = endMillis-startMillis;
                // Start and end are stored in seconds. For example, a diff of 172800 gives 2 days.
                // Zero days leaves rrule empty, so no recurrence is set.
                int days = (int) TimeUnit.SECONDS.toDays(diff);
                if(days!=0){

                    Calendar cal= Calendar.getInstance();
                    cal.setTimeInMillis(0);
                    cal.add(Calendar.DAY_OF_MONTH, 1);

                    Date date = cal.getTime();
                    SimpleDateFormat df = new SimpleDateFormat("yyyymmdd");

                    String endDay = df.format(date);
                    rrule = ApplicationUtil.repeatArrayValues[days] + endDay;

                }

                //Calendar event
                ContentResolver cr = ApplicationUtil.context.getContentResolver();

                ContentValues values_update = new ContentValues();
                values_update.put(CalendarContract.Events.CALENDAR_ID, "1");
                values_update.put(CalendarContract.Events.TITLE, title);
                // Html.fromHtml strips markup so that the event description is plain text.
                values_update.put(CalendarContract.Events.DESCRIPTION, (Html.fromHtml(description).toString()));
                // Converts stored seconds to the milliseconds the calendar provider expects, e.g.
                // 1000 s becomes 1000000 ms.
                values_update.put(CalendarContract.Events.DTSTART, startMillis*1000);
                values_update.put(CalendarContract.Events.DTEND, endMillis*1000);
                values_update.put(CalendarContract.Events.EVENT_LOCATION, location);
                values_update.put(CalendarContract.Events.RRULE, rrule);

                // The update targets the existing event by id. Writing the same URI back keeps
                // course_user pointing at it.
                Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, calID);
                cr.update(eventUri, values_update, null, null);

                ContentValues values = new ContentValues();
                values.put("calender_uri", eventUri.toString());

                // Scoped to the current user and escaped with sqlEscapeString, since the values go
                // straight into the WHERE string.
                ApplicationUtil.getInstance().
                        updateDataInDB("course_user", values, ApplicationUtil.context,
                                "course_server_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(courseId)) + " AND " + "user_id =" + DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId)), null);
            }

        } catch (Exception e) {

            ApplicationUtil.loggerInfo(e);

        }
    }
    /**
     * Creates a calendar event for the course's session and records its URI on the user's
     * course_user row. Failures are logged and ignored.
     */
    private void addSessionToCalender(String courseId){

        try {
            String eventUriString;
            EventsEntity eventsEntity = new EventsEntity(ApplicationUtil.context);
            ArrayList<ArrayList<String>> data = eventsEntity.detailSessionSubscribed(ApplicationUtil.context,courseId);
            String startDate = data.get(0).get(0);
            String endDate = data.get(0).get(1);
            String title = "Session -" + data.get(0).get(3);
            String description =data.get(0).get(3)+ " - " +data.get(0).get(2);
            String location = data.get(0).get(4);
            // The row written back is keyed by the course id from the session data, not by the
            // courseId argument.
            String course_server_id = data.get(0).get(5);

            // Without both dates, the event is added with zero times instead of failing on
            // parseLong.
            if(startDate !=null && endDate!=null){

                long startMillis = Long.parseLong(startDate);
                long endMillis = Long.parseLong(endDate);

                long diff = endMillis-startMillis;
                int days = (int) TimeUnit.SECONDS.toDays(diff);

                eventUriString = ApplicationUtil.addEventToCalender(title,description,location,
                        startMillis-600,(startMillis),ApplicationUtil.context, course_server_id,"session",0,0L);

            } else {

                eventUriString = ApplicationUtil.addEventToCalender(title,description,location,
                        0L,0L,ApplicationUtil.context,course_server_id,"session",0,0L);

            }

            // An empty result is stored as "n" so that a later update call knows to add the event
            // rather than update it.
            if (eventUriString.equalsIgnoreCase("")){

                eventUriString = "n";
            }

            ContentValues values = new ContentValues();
            values.put("calender_uri", eventUriString);

            ApplicationUtil.getInstance().
                    updateDataInDB("course_user", values, ApplicationUtil.context,
                            "course_server_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(course_server_id)) + " AND " + "user_id =" + DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId)), null);

        } catch (Exception e){

            ApplicationUtil.loggerInfo(e);
        }

    }

    /**
     * Saves role, visibility and, when diffCode is 2, enrolment and subscription details into
     * course_user, inside one transaction.
     */
    synchronized public boolean saveUserCourseDetailRole(CourseListArrayDTO courseListArrayDTO,
                                                         Context context,
                                                         boolean profileLoad) throws Exception {

        try {

            int diffCode = ApplicationUtil.checkApplicationDifferenceKey(context);
            if (MLog == null) {
                MLog = Logger.getLogger(ApplicationUtil.class);
            }

            ArrayList<String> courseUserListId = new ArrayList<String>();

            ArrayList<ArrayList<String>> courseArrayList = ApplicationUtil.getInstance().uploadListFromDB( "course_user", new String[]{"course_server_id"},null, context);
            if (courseArrayList != null && !courseArrayList.isEmpty()) {
                for (int i = 0; i < courseArrayList.size(); i++) {
                    courseUserListId.add(courseArrayList.get(i).get(0));

                }

            }

            String insertCourseQuery;
            String UpdateCourseQuery;
            // diffCode 2 selects the longer column list. The bind positions below depend on this
            // choice, with course_server_id first in the INSERT and last in the UPDATE.
            if(diffCode == 2) {
                insertCourseQuery = "INSERT INTO course_user ( course_server_id,user_role,visible_status,user_id,user_course_enroll_startdate,user_course_enroll_enddate,is_subscribed, hall_name) VALUES ( ?, ?,?,?,?,?,?,?)";
                UpdateCourseQuery = "UPDATE course_user SET user_role=?, visible_status=?,user_id=?,user_course_enroll_startdate=?,user_course_enroll_enddate=?,is_subscribed=? , hall_name=? where course_server_id= ?";
            } else {
                insertCourseQuery = "INSERT INTO course_user ( course_server_id,user_role,visible_status) VALUES ( ?, ?,? )";
                UpdateCourseQuery = "UPDATE course_user SET user_role=?, visible_status=? where course_server_id= ?";
            }

            databaseWriteOnly.beginTransactionNonExclusive();

            SQLiteStatement statement = databaseWriteOnly.compileStatement(insertCourseQuery);
            SQLiteStatement updateCoursestatement = databaseWriteOnly.compileStatement(UpdateCourseQuery);

            MLog.info("course completion going to insert--> "+ courseListArrayDTO.getCourseList().size() +" time is===> "+ApplicationUtil.getDate());
            boolean insertStatus = false;
            for (int i=0; i< courseListArrayDTO.getCourseList().size(); i++) {
                CourseListDTO courseListDTO = courseListArrayDTO.getCourseList().get(i);
                MLog.info("course completion going to insert inside for loop --> "+ i +" time is===> "+ApplicationUtil.getDate());

                // Each row needs a non-empty access token and a live connection. The first row
                // that fails either check stops the loop, and later rows are not written.
                if(ApplicationUtil.accessToken!=null){
                    if(!ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
                        MLog.warn("course role and visible detail saved inside if");

                        // The UPDATE matches on course_server_id alone, so every course_user row
                        // for that course takes these values, whatever its user_id.
                        if(courseUserListId.contains(courseListDTO.getCourseId())) {

                            // A parameter left unbound here is written as NULL, not kept at its
                            // old value, because clearBindings after each row resets every slot.
                            // So a null field in the input clears that column in the stored row.
                            if(courseListDTO.getUserRole()!=null) {
                                updateCoursestatement.bindString(1, courseListDTO.getUserRole() + "");
                            }

                            if(courseListDTO.getCoursevisible() != null) {
                                updateCoursestatement.bindString(2, courseListDTO.getCoursevisible());
                            }

                            // the third argument is user_id only in the long query, otherwise course_server_id
                            if(diffCode==2) {
                                if(courseListDTO.getUserid()!=null) {
                                    updateCoursestatement.bindString(3, courseListDTO.getUserid());
                                }
                            } else if(courseListDTO.getCourseId()!=null) {
                                updateCoursestatement.bindString(3, courseListDTO.getCourseId() + "");
                            }

                            if(diffCode==2) {

                                if(courseListDTO.getUserCourseEnrolStartDate()!=null ){
                                    updateCoursestatement.bindString(4, courseListDTO.getUserCourseEnrolStartDate());
                                }

                                if(courseListDTO.getUserCourseEnrolEndDate()!=null) {
                                    updateCoursestatement.bindString(5, courseListDTO.getUserCourseEnrolEndDate());
                                }

                                if(courseListDTO.getIsSubscribed()!=null) {
                                    updateCoursestatement.bindString(6, courseListDTO.getIsSubscribed());
                                }

                                if(courseListDTO.getHallName()!=null) {
                                    updateCoursestatement.bindString(7, courseListDTO.getHallName() + "");
                                }

                                if(courseListDTO.getCourseId()!=null ) {
                                    updateCoursestatement.bindString(8, courseListDTO.getCourseId() + "");
                                }
                            }

                            updateCoursestatement.execute();
                            updateCoursestatement.clearBindings();
                            insertStatus = true;


                        } else {

                            // As with the update, an unset field leaves its parameter NULL, so the
                            // row is inserted with NULL in that column.
                            if(courseListDTO.getCourseId()!=null) {
                                statement.bindString(1, courseListDTO.getCourseId() + "");
                            }

                            if(courseListDTO.getUserRole()!=null) {
                                statement.bindString(2, courseListDTO.getUserRole() + "");
                            }

                            if(courseListDTO.getCoursevisible() != null) {
                                statement.bindString(3, courseListDTO.getCoursevisible());
                            }

                            if(diffCode==2) {

                                if(courseListDTO.getUserid()!=null) {
                                    statement.bindString(4, courseListDTO.getUserid() );
                                }

                                if(courseListDTO.getUserCourseEnrolStartDate() !=null) {
                                    statement.bindString(5, courseListDTO.getUserCourseEnrolStartDate());

                                }

                                if(courseListDTO.getUserCourseEnrolEndDate()!=null) {
                                    statement.bindString(6, courseListDTO.getUserCourseEnrolEndDate());
                                }

                                if(courseListDTO.getIsSubscribed()!=null) {
                                    statement.bindString(7, courseListDTO.getIsSubscribed());
                                }

                                if(courseListDTO.getHallName()!=null) {
                                    statement.bindString(8, courseListDTO.getHallName());
                                }


                            }

                            statement.execute();
                            statement.clearBindings();
                            insertStatus = true;
                        }

                    } else {
                        MLog.warn("course role and visible detail not saved inside else");
                        insertStatus = false;
                        break;
                    }

                } else {
                    MLog.warn("course role and visible detail not saved inside else");
                    insertStatus = false;
                    break;
                }

            }

            // Marked successful even after a break, so rows written before the loop stopped are
            // committed. Only an exception rolls the batch back.
            databaseWriteOnly.setTransactionSuccessful();

            // This reflects only the last row handled: true if it was written, false if the loop
            // stopped. An empty course list returns false.
            return insertStatus;

        } catch (Exception e)  {
            throw e;
        }
        finally  {
            // Always runs, so the transaction is closed even when the loop or a statement throws.
            databaseWriteOnly.endTransaction();
        }

    }

	
	/**
	 * Upserts admin participants keyed by participant_server_id. Returns false for an empty list
	 * or an early stop, and true once every item has been written.
	 */
	public synchronized boolean saveAdminParticipants(AdminParticipantListArrayDTO data, Context mContext, boolean isCalledFromService) throws Exception
	{
		try {
			List<AdminParticipantListDTO> allProviderItems = data.getParticipants();
			if(MLog == null){
				MLog = Logger.getLogger(ApplicationUtil.class);
			}
			boolean status = false;

			// get from database 
			ArrayList<Object> allDBParticipantIDs = new ArrayList<Object>();
			ArrayList<ArrayList<String>> assignmentFromDB = ApplicationUtil.getInstance().uploadListFromDB("participant_admin", new String[] { "participant_server_id" }, null, mContext);

			if(assignmentFromDB != null && !assignmentFromDB.isEmpty()) {
				for (int i = 0; i < assignmentFromDB.size(); i++) {
					allDBParticipantIDs.add(assignmentFromDB.get(i).get(0));
				}
			}

			// beginTransactionNonExclusive starts an IMMEDIATE transaction. endTransaction in
			// finally rolls back anything not marked successful.
			databaseWriteOnly.beginTransactionNonExclusive();

			// Both statements are compiled once per call and reused. clearBindings after each
			// execute keeps one row's values from carrying into the next.
			SQLiteStatement insertStmtReference = databaseWriteOnly.compileStatement("INSERT INTO participant_admin ( participant_server_id, username, first_name, last_name, email, phone1, phone2, institution, city, country, role ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )");

			// Parameter 11 is the WHERE key, so update bindings are shifted by one against the
			// insert.
			SQLiteStatement updateStmtReference = databaseWriteOnly.compileStatement("UPDATE participant_admin SET username = ?, first_name=?, last_name=?, email=?, phone1=?, phone2=?, institution=?, city=?,country = ?, role=? where participant_server_id= ?");

			for (int i = 0; i < allProviderItems.size(); i++) {

				MLog.info("participant going to insert inside for loop --> "+i+" time is===> "+ApplicationUtil.getDate());


				// A missing token or lost connection ends the loop with status false, but the
				// transaction is still marked successful below. Rows already written for earlier
				// items therefore stay committed.
				if (ApplicationUtil.accessToken == null
				|| ApplicationUtil.accessToken.equals("")
				|| !ApplicationUtil.checkInternetConn(mContext)) {
					status = false;
					break;
				} 

				// contains() compares the raw ID with equals. The ID list was read before the
				// transaction and is not extended by inserts, so each item is matched only against
				// rows present before this call.
				if(allDBParticipantIDs.contains(allProviderItems.get(i).getParticipantId()))
				{

					// ""+ turns a null getter result into the text "null". bindString would reject
					// a null value.
					updateStmtReference.bindString(1, ""+allProviderItems.get(i).getUsername());
					updateStmtReference.bindString(2, ""+allProviderItems.get(i).getFirstName()); 
					updateStmtReference.bindString(3, ""+allProviderItems.get(i).getLastName());
					updateStmtReference.bindString(4, ""+allProviderItems.get(i).getEmail()); 
					updateStmtReference.bindString(5, ""+allProviderItems.get(i).getPhone1()); 
					updateStmtReference.bindString(6, ""+allProviderItems.get(i).getPhone2()); 
					updateStmtReference.bindString(7, ""+allProviderItems.get(i).getInstitution()); 
					updateStmtReference.bindString(8, ""+allProviderItems.get(i).getCity());
					updateStmtReference.bindString(9, ""+allProviderItems.get(i).getCountry()); 
					updateStmtReference.bindString(10, ""+allProviderItems.get(i).getRole()); 
					updateStmtReference.bindString(11, ""+allProviderItems.get(i).getParticipantId()); 

					updateStmtReference.execute();
					updateStmtReference.clearBindings();
				}
				else
				{
					insertStmtReference.bindString(1, ""+allProviderItems.get(i).getParticipantId());
					insertStmtReference.bindString(2, ""+allProviderItems.get(i).getUsername());
					insertStmtReference.bindString(3, ""+allProviderItems.get(i).getFirstName()); 
					insertStmtReference.bindString(4, ""+allProviderItems.get(i).getLastName());
					insertStmtReference.bindString(5, ""+allProviderItems.get(i).getEmail()); 
					insertStmtReference.bindString(6, ""+allProviderItems.get(i).getPhone1()); 
					insertStmtReference.bindString(7, ""+allProviderItems.get(i).getPhone2()); 
					insertStmtReference.bindString(8, ""+allProviderItems.get(i).getInstitution()); 
					insertStmtReference.bindString(9, ""+allProviderItems.get(i).getCity());
					insertStmtReference.bindString(10, ""+allProviderItems.get(i).getCountry()); 
					insertStmtReference.bindString(11, ""+allProviderItems.get(i).getRole()); 


					insertStmtReference.execute();
					insertStmtReference.clearBindings();
				}

				status = true;
			}

			// This is reached after an early stop too. Only a thrown exception rolls the batch
			// back, through endTransaction in finally.
			databaseWriteOnly.setTransactionSuccessful();
			return status;

		} catch (Exception e) {
			throw e;
		}
		finally
		{
			databaseWriteOnly.endTransaction();
		}
	}
	
	
	/**
	 * Upserts the current user's marks keyed by user_id, cmid and type, optionally raises grade
	 * activities, then records calculatedChecksum for this service. A null list returns false
	 * without touching the checksum table.
	 */
	public synchronized boolean saveAssignmentMarks(
			AssignmentMarkListDTO assignmentData, String calculatedChecksum,
			String OldChecksum, Context mContext, boolean isCalledFromService) throws Exception {
		if(assignmentData != null){
			List<AssignmentMarksDTO> allProviderItems = assignmentData.getData();
			if(MLog == null){
				MLog = Logger.getLogger(ApplicationUtil.class);
			}
			boolean status = false;

			try {

				databaseWriteOnly.beginTransactionNonExclusive();

				SQLiteStatement insertStmtReference = databaseWriteOnly.compileStatement("INSERT INTO assignment_marks (course_id, course_name, topic_id, topic_name, activity_server_id, activity_name, available_from, available_till, user_marks, hightest_marks, avg_marks, modifiedtime, cmid, user_id, grading_time,type ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,? )");

				SQLiteStatement updateStmtReference = databaseWriteOnly.compileStatement("UPDATE assignment_marks SET course_id = ?, course_name=?, topic_id=?, topic_name=?, activity_server_id=?, activity_name=?, available_from=?, available_till=?,user_marks = ?, hightest_marks=?, avg_marks=?, modifiedtime=?, grading_time=? where user_id= ? and cmid= ? and type= ?");

				for (int i = 0; i < allProviderItems.size(); i++) {

					MLog.info("participant going to insert inside for loop --> "+i+" time is===> "+ApplicationUtil.getDate());

					String CourseServerId = allProviderItems.get(i).getCourseID();
					String CourseName = allProviderItems.get(i).getCourseName();
					String TopicServerId = allProviderItems.get(i).getSectionID();
					String TopicName = ""+allProviderItems.get(i).getSectionName();
					String ActivityServerId = allProviderItems.get(i).getServerid();
					String ActivityName = allProviderItems.get(i).getName();
					String AvailableFrom = allProviderItems.get(i).getAvailablefrom();
					String AvailableTill = allProviderItems.get(i).getAvailableuntil();
					String UserMarks = allProviderItems.get(i).getCurrentUserMarks();
					String HighestMarks = allProviderItems.get(i).getHighestMarks();
					String AverageMarks = allProviderItems.get(i).getAverageMarks();
					String ModifiedTime = allProviderItems.get(i).getModifiedtime();
					String Cmid = allProviderItems.get(i).getId();
					String GradingTime = allProviderItems.get(i).getGradingtime();
					String activityType = allProviderItems.get(i).getType();

					// Blank or null marks are stored as "0". The other fields are bound as they
					// come, and bindString rejects null, so they must be non-null.
					if(UserMarks !=null)
					{
						if(UserMarks.trim().length() < 1){
							UserMarks="0";
						}
					}else {
						UserMarks="0";
					}

					if(HighestMarks !=null)
					{
						if(HighestMarks.trim().length() < 1){
							HighestMarks="0";
						}
					}else {
						HighestMarks="0";
					}

					if(AverageMarks !=null)
					{
						if(AverageMarks.trim().length() < 1){
							AverageMarks="0";
						}
					}else {
						AverageMarks="0";
					}

					if (ApplicationUtil.accessToken == null
							|| ApplicationUtil.accessToken.equals("")
							|| !ApplicationUtil.checkInternetConn(mContext)) {
						status = false;
						break;
					} 

					// Looked up per item with the same user_id, type and cmid the UPDATE filters
					// on. An insert happens only when no row exists for that key.
					ArrayList<ArrayList<String>> activity_from_db = ApplicationUtil.getInstance().uploadListFromDB("assignment_marks", new String[] { "cmid" }, "user_id =" + DatabaseUtils.sqlEscapeString("" + ApplicationUtil.userId) + " and type=" + DatabaseUtils.sqlEscapeString("" + activityType) + " and cmid=" + DatabaseUtils.sqlEscapeString("" + Cmid), mContext);

					if(activity_from_db == null || activity_from_db.isEmpty())
					{
						insertStmtReference.bindString(1, CourseServerId);
						insertStmtReference.bindString(2, CourseName);
						insertStmtReference.bindString(3, TopicServerId);
						insertStmtReference.bindString(4, TopicName);
						insertStmtReference.bindString(5, ActivityServerId);
						insertStmtReference.bindString(6, ActivityName); 
						insertStmtReference.bindString(7, AvailableFrom);
						insertStmtReference.bindString(8, AvailableTill);
						insertStmtReference.bindString(9, UserMarks); 
						insertStmtReference.bindString(10, HighestMarks); 
						insertStmtReference.bindString(11, AverageMarks); 
						insertStmtReference.bindString(12, ModifiedTime); 
						insertStmtReference.bindString(13, Cmid);
						insertStmtReference.bindString(14, ApplicationUtil.userId);
						insertStmtReference.bindString(15, GradingTime);

						insertStmtReference.bindString(16, activityType);

						insertStmtReference.execute();
						insertStmtReference.clearBindings();
					}
					else
					{
						updateStmtReference.bindString(1, CourseServerId);
						updateStmtReference.bindString(2, CourseName);
						updateStmtReference.bindString(3, TopicServerId);
						updateStmtReference.bindString(4, TopicName);
						updateStmtReference.bindString(5, ActivityServerId);
						updateStmtReference.bindString(6, ActivityName); 
						updateStmtReference.bindString(7, AvailableFrom);
						updateStmtReference.bindString(8, AvailableTill);

						updateStmtReference.bindString(9, UserMarks); 
						updateStmtReference.bindString(10, HighestMarks); 
						updateStmtReference.bindString(11, AverageMarks); 
						updateStmtReference.bindString(12, ModifiedTime); 

						// Bindings 14 to 16 feed the WHERE clause in the order user_id, cmid,
						// type.
						updateStmtReference.bindString(13, GradingTime);
						updateStmtReference.bindString(14, ApplicationUtil.userId); 
						updateStmtReference.bindString(15, Cmid); 
						updateStmtReference.bindString(16, activityType);
						updateStmtReference.execute();
						updateStmtReference.clearBindings();
					}

					status = true;
				}

				databaseWriteOnly.setTransactionSuccessful();

			} catch (Exception e) {
				throw e;
			}
			finally
			{
				databaseWriteOnly.endTransaction();
			}

			// Runs after the transaction has ended, over every item in the list, including items
			// not written if the loop stopped early. An exception above skips both this step and
			// the checksum step.
			if(isCalledFromService)
			{
				for(int i = 0 ; i < allProviderItems.size();i++)
				{
					String CourseServerId = allProviderItems.get(i).getCourseID(); 
					String TopicServerId = allProviderItems.get(i).getSectionID();
					String TopicName=""+allProviderItems.get(i).getSectionName();
					String ActivityServerId = allProviderItems.get(i).getServerid(); 
					String ActivityName = allProviderItems.get(i).getName(); 
					String ModifiedTime = allProviderItems.get(i).getModifiedtime(); 
					allProviderItems.get(i).getId(); 
					String activityType = allProviderItems.get(i).getType(); 

					// Only "quiz" and "assignment" types, in any case, raise a wall activity.
					// Other types are saved but raise nothing.
					if (activityType != null && activityType.equalsIgnoreCase("quiz")) {
						QuizListDTO quizList = new QuizListDTO();
						quizList.setTopicID(TopicServerId);
						quizList.setModifiedTime(ModifiedTime);

						quizList.setTopicName(TopicName);

						quizList.setQuizServerID(ActivityServerId);
						quizList.setCourseID(CourseServerId);
						quizList.setName(ActivityName);

						IActivity quizGradeActivity = ActivityWallManager.getActivityManagerInstance()
								.getActivityInstance(QuizGradeActivity.class);

						if (quizGradeActivity != null) {

							quizGradeActivity.setType("QuizGradeActivity");
							quizGradeActivity.inputData(quizList, mContext);
							ActivityEventManager.getActivityEventManagerInstance()
									.fireEventNewActivity(quizGradeActivity);
						}
					}
					else if (activityType != null && activityType.equalsIgnoreCase("assignment")) {
						ActivityListDTO activityList = new ActivityListDTO();
						activityList.setTopicId(TopicServerId);
						activityList.setModifiedTime(ModifiedTime);

						activityList.setTopicName(TopicName);

						activityList.setServerId(ActivityServerId);
						activityList.setCourseId(CourseServerId);
						activityList.setActivityName(ActivityName);

						IActivity assGradeActivity = ActivityWallManager
								.getActivityManagerInstance().getActivityInstance(
										AssignmentGradeActivity.class);

						if (assGradeActivity != null) {

							assGradeActivity.setType("AssignmentGradeActivity");
							assGradeActivity.inputData(activityList, mContext);
							ActivityEventManager.getActivityEventManagerInstance()
									.fireEventNewActivity(assGradeActivity);
						}
					}
				}
			}

			// The checksum row is written whatever status is, including after an early stop.
			ContentValues updateChecksum = new ContentValues();
			updateChecksum.put("service_name",
					mContext.getString(R.string.GET_ALL_ASSIGNMENT_MARKS_DETAIL));
			updateChecksum.put("user_id",
					ApplicationUtil.userId);
			updateChecksum.put("checksum_value", calculatedChecksum);
			updateChecksum.put("status", "1");

			// A blank or "0" old checksum is treated as having no row for this user and service,
			// so one is inserted. Any other value updates the existing row.
			if (OldChecksum != null
					&& !OldChecksum.trim().equals("")
					&& !OldChecksum.trim().equals("0")) {
				ApplicationUtil.getInstance().updateDataInDB("checksum_users", updateChecksum, mContext, "user_id=" + DatabaseUtils.sqlEscapeString("" + ApplicationUtil.userId) + " and service_name=" + DatabaseUtils.sqlEscapeString(mContext.getString(R.string.GET_ALL_ASSIGNMENT_MARKS_DETAIL)), null);
			} else {

				ApplicationUtil.getInstance().saveCourseInDB("checksum_users", null, updateChecksum, mContext);
			}
			return status;
		}

		return false;
	}



	/**
	 * Upserts per-topic progress for the current user keyed by topic_server_id and user_id.
	 * Returns true only when at least one topic was processed and no early stop occurred.
	 */
	public synchronized boolean SaveTopicUserDetails(
			TopicListArrayDTO allitems, Context mContext, boolean isCalledFromService)
					throws Exception {

		try {

			if(MLog == null){
				MLog = Logger.getLogger(ApplicationUtil.class);
			}
			boolean status = false;

			databaseWriteOnly.beginTransactionNonExclusive();

			SQLiteStatement insertStmtReference = databaseWriteOnly.compileStatement("INSERT INTO topic_user ( topic_completion, read_count, pre_use_time, spenttime_topic_read, topic_server_id, user_id  ) VALUES ( ?, ?, ?, ?, ?, ?)");

			SQLiteStatement updateStmtReference = databaseWriteOnly.compileStatement("UPDATE topic_user SET topic_completion = ?, read_count=?, pre_use_time=?, spenttime_topic_read=?  where topic_server_id=? and user_id=?");

			// getTopicList() is called on each pass. A null allitems or list throws here and the
			// transaction rolls back.
			for (int i = 0; i < allitems.getTopicList().size(); i++) {
				final TopicListDTO topicUserObj = allitems.getTopicList().get(i);
				MLog.info("topic completion going to insert inside for loop --> "+i+" time is===> "+ApplicationUtil.getDate());


				if (ApplicationUtil.accessToken == null
						|| ApplicationUtil.accessToken.equals("")
						|| !ApplicationUtil.checkInternetConn(mContext)) {
					status = false;
					break;
				} 

				MLog.info("topic completion before select inside for loop --> "+i+" time is===> "+ApplicationUtil.getDate());
				//select query
				ArrayList<ArrayList<String>> activity_from_db = 
						ApplicationUtil.getInstance().uploadListFromDB(
								"topic_user", 
								new String[] { "topic_server_id", 
										"is_sync" }, 
								"user_id = " + DatabaseUtils.sqlEscapeString("" + ApplicationUtil.userId) 
								+ " AND " + 
								"topic_server_id = "
								+ DatabaseUtils.sqlEscapeString("" + topicUserObj.getTopicId()), mContext);
				MLog.info("topic completion after select inside for loop --> "+i+" time is===> "+ApplicationUtil.getDate());
				// Only the first matching row is consulted. A null is_sync leaves the row
				// untouched, the same as any value other than "Y".
				if(activity_from_db!= null && activity_from_db.size()>0){//on update
					// only rows already synced ("Y") are overwritten
					if (activity_from_db.get(0).get(1) != null
							&& activity_from_db.get(0).get(1).equalsIgnoreCase("Y")) {

					updateStmtReference.bindString(1, ""+topicUserObj.getCompletion()); 
					updateStmtReference.bindString(2, ""+topicUserObj.getTopicReadCount());
					updateStmtReference.bindString(3, ""+topicUserObj.getLastAccessTime()); 
					updateStmtReference.bindString(4, ""+topicUserObj.getTopicReadTime()); 
					updateStmtReference.bindString(5, ""+topicUserObj.getTopicId()); 
					updateStmtReference.bindString(6, ApplicationUtil.userId);

					updateStmtReference.execute();
					updateStmtReference.clearBindings();
					}else{
						MLog.info("my topic completion else Executed  ----> ");
					}
				}else{ // on insert
					insertStmtReference.bindString(1, ""+topicUserObj.getCompletion()); 
					insertStmtReference.bindString(2, ""+topicUserObj.getTopicReadCount());
					insertStmtReference.bindString(3, ""+topicUserObj.getLastAccessTime()); 
					insertStmtReference.bindString(4, ""+topicUserObj.getTopicReadTime()); 
					insertStmtReference.bindString(5, ""+topicUserObj.getTopicId()); 
					insertStmtReference.bindString(6, ApplicationUtil.userId); 

					insertStmtReference.execute();
					insertStmtReference.clearBindings();
				}

				status = true;
			}

			databaseWriteOnly.setTransactionSuccessful();
			return status;

		} catch (Exception e) {
			throw e;
		}
		finally
		{
			databaseWriteOnly.endTransaction();
		}

	}


	/**
	 * Applies server-side removals to the participant table, where course_server_id and role hold
	 * comma-separated lists paired by position. Returns true when every item was processed, even
	 * if none matched a stored row.
	 */
	public synchronized boolean saveDeleteParticipantDetails(DeleteContentArrayDTO data, Context mContext)
			throws Exception {

		try {

			List<DeleteContentDTO> allProviderItems = null;
			allProviderItems = data.getDeleteContent();
			if(MLog == null){
				MLog = Logger.getLogger(ApplicationUtil.class);
			}
			boolean status = false;
			// get from database 
			ArrayList<Object> allDBParticipantIDs = new ArrayList<Object>();
			ArrayList<Object> allDBCourseServerIDs = new ArrayList<Object>();
			ArrayList<Object> allDBRoleserverIDs = new ArrayList<Object>();
			// This snapshot is read once. indexOf below picks the first stored row for a
			// participant, and changes made earlier in this batch are not seen by later items.
			ArrayList<ArrayList<String>> assignmentFromDB = ApplicationUtil.getInstance().uploadListFromDB("participant", new String[] { "participant_server_id","course_server_id","role" }, null, mContext);

			if(assignmentFromDB != null && !assignmentFromDB.isEmpty()) {
				for (int i = 0; i < assignmentFromDB.size(); i++) {
					allDBParticipantIDs.add(assignmentFromDB.get(i).get(0));
					allDBCourseServerIDs.add(assignmentFromDB.get(i).get(1));
					allDBRoleserverIDs.add(assignmentFromDB.get(i).get(2));
				}
			}

			databaseWriteOnly.beginTransactionNonExclusive();

			SQLiteStatement deleteStmtReference = databaseWriteOnly.compileStatement("DELETE FROM participant where participant_server_id=? AND course_server_id = ? ");

			SQLiteStatement updateCourseStmtReference = databaseWriteOnly.compileStatement("UPDATE participant SET course_server_id = ?, role=? where participant_server_id= ?");

			for (int i = 0; i < allProviderItems.size(); i++) {

				if (ApplicationUtil.accessToken == null
						|| ApplicationUtil.accessToken.equals("")
						|| !ApplicationUtil.checkInternetConn(mContext)) {
					status = false;
					break;
				}

				// With no stored participants, every item is skipped but still counts toward a
				// true status.
				if(!allDBParticipantIDs.isEmpty())
				{
					MLog.info("delete participant going to insert inside for loop --> "+i+" time is===> "+ApplicationUtil.getDate());
					
					if(allDBParticipantIDs.contains(allProviderItems.get(i).getParticipantId()))
					{
						int position = allDBParticipantIDs.indexOf(allProviderItems.get(i).getParticipantId());
					
						// The comma branch below needs commas in both stored values. Otherwise the
						// stored role must equal the deleted role exactly before the row is
						// deleted.
						String courseServerIDs = (String) allDBCourseServerIDs.get(position);
						String roleserverIDs = (String) allDBRoleserverIDs.get(position);

						// several enrolments: drop the deleted course and its role from the comma-separated lists
						if(courseServerIDs.contains(",") && roleserverIDs.contains(","))
						{
							String[] courseServerIDsArr = courseServerIDs.split(",");
							String[] roleserverArr = roleserverIDs.split(",");

							List<String> courseServerIDsList = new ArrayList<String>(Arrays.asList(courseServerIDsArr));
							List<String> roleserverIDsList = new ArrayList<String>(Arrays.asList(roleserverArr));

							// Courses and roles are paired by index, so the entries at p are
							// removed together. Removal happens only when the deleted role appears
							// somewhere in the role list.
							for(int p = 0 ; p< courseServerIDsList.size();p++)
							{
								if(allProviderItems.get(i).getCourseId().equalsIgnoreCase(courseServerIDsList.get(p)))
								{
									if (roleserverIDsList.contains(allProviderItems.get(i).getDeletedRole())) {
									courseServerIDsList.remove(courseServerIDsList.get(p));
									roleserverIDsList.remove(p);
									}else{
										MLog.info("nothing to do with the role");
									}
								}
							}

							// Example: courses "12,15,20" with roles "5,3,5", deleting course 15
							// with role 3, leaves [12, 20] and [5, 5]. toString gives "[12, 20]",
							// and stripping the brackets leaves "12, 20" for replaceWhitePattern.
							String coursesdelete= courseServerIDsList.toString();
							String rolesdelete= roleserverIDsList.toString();

							coursesdelete = coursesdelete.replace("[", "");
							coursesdelete = coursesdelete.replace("]", "");

							rolesdelete = rolesdelete.replace("[", "");
							rolesdelete = rolesdelete.replace("]", "");

							updateCourseStmtReference.bindString(1, ApplicationUtil.replaceWhitePattern(coursesdelete, ""));
							updateCourseStmtReference.bindString(2, ApplicationUtil.replaceWhitePattern(rolesdelete, ""));
							// The UPDATE matches on participant_server_id alone, so every row for
							// this participant receives the reduced lists.
							updateCourseStmtReference.bindString(3, allProviderItems.get(i).getParticipantId());							 
							updateCourseStmtReference.execute();
							updateCourseStmtReference.clearBindings();

						}
						else if (!roleserverIDs.equals(allProviderItems.get(i).getDeletedRole())) 
						{

							MLog.info("delete participant list do nothing on server deleted role is ==  "+ allProviderItems.get(i).getDeletedRole() +" IN DB saved role is === "+roleserverIDs+" ===  deleted participant list === "+allProviderItems.get(i).getParticipantId());

						}			
						else
						{
							MLog.info("delete participant list delete participant as on server deleted role is ==  "+ allProviderItems.get(i).getDeletedRole() +" IN DB saved role is === "+roleserverIDs+" ===  deleted participant list === "+allProviderItems.get(i).getParticipantId());

							// The DELETE also matches on the request's course ID, so nothing is
							// removed if that differs from the stored course_server_id.
							deleteStmtReference.bindString(1, allProviderItems.get(i).getParticipantId());// delete from participant table
							deleteStmtReference.bindString(2, allProviderItems.get(i).getCourseId());
							deleteStmtReference.execute();
							deleteStmtReference.clearBindings();
						}
					}
				}

				status = true;
			}

			databaseWriteOnly.setTransactionSuccessful();
			return status;
		} catch (Exception e) {
			throw e;
		}
		finally
		{
			databaseWriteOnly.endTransaction();
		}
	}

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

	/**
	 * Quotes a value for use inside a WHERE string by wrapping it in single quotes and doubling
	 * inner quotes, so O'Brien becomes 'O''Brien'. A null becomes the text 'null' through
	 * String.valueOf, which does not match SQL NULL.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	/**
	 * Stores one quiz's question-bank rows, questions, answers and the image rows that queue their
	 * downloads, inserting or updating each by its server id. Returns true on completion; any
	 * failure is rethrown. The lock is on this instance only, while databaseWriteOnly is static
	 * and shared.
	 */
	public synchronized boolean saveQuizQuestion(
			QuizQuestionListArrayDTO quizQuestionListArrayDTO,
			String quiz_serverid, String course_id, String topic_id,
			Context context) throws Exception {

		try {

			ArrayList<String> serverId = new ArrayList<String>();
			List<QuizQuestionListDTO> list = quizQuestionListArrayDTO
					.getQuizquestionList();

			List<QuizQuestionBankDTO> quesBankList = quizQuestionListArrayDTO
					.getQuizQuestionBankList();
			if (MLog == null)
				MLog = Logger.getLogger(ApplicationUtil.class);

			// category ids already stored in question_bank_data for this quiz
			ArrayList<String> mainQusServerId2 = new ArrayList<String>();
			ArrayList<ArrayList<String>> mainQusServerId = new ArrayList<ArrayList<String>>();
			// Category ids already stored for this quiz decide below whether each bank row is
			// updated or inserted.
			mainQusServerId = ApplicationUtil.getInstance().uploadListFromDB(
					"question_bank_data", new String[] { "category_id" },
					"quiz_id =" + sqlLiteral(quiz_serverid), context);

			if (mainQusServerId != null && !mainQusServerId.isEmpty()) {
				for (int i = 0; i < mainQusServerId.size(); i++) {
					mainQusServerId2.add(mainQusServerId.get(i).get(0));

				}
			}

			try {
				// Non-exclusive mode takes the write lock up front but still lets readers
				// continue. Both statements are compiled once and reused for every row, which is
				// why each execute is followed by clearBindings.
				databaseWriteOnly.beginTransactionNonExclusive();

				String sql = "INSERT INTO question_bank_data ( random_ques_count, is_sub_category, quiz_id, category_id) VALUES ( ?, ?, ?, ?)";

				String sql2 = "UPDATE question_bank_data SET random_ques_count=?, is_sub_category=?  where quiz_id= ? and category_id=?";

				SQLiteStatement stmt = databaseWriteOnly
						.compileStatement(sql);
				SQLiteStatement stmt2 = databaseWriteOnly
						.compileStatement(sql2);

				for (int i = 0; i < quesBankList.size(); i++) {

					// Checked before every row. The null-safe equals comes first, so a null token
					// ends the loop without an exception.
					if ("".equals(ApplicationUtil.accessToken)
							|| ApplicationUtil.accessToken == null
							|| ApplicationUtil.accessToken.equals("")
							|| ApplicationUtil.checkInternetConn(context) == false) {
						// This is a break, not a return: rows already written are still committed
						// by setTransactionSuccessful below, and the later steps still run.
						break;
					}
					if (mainQusServerId2.contains(quesBankList.get(i)
							.getCategoryId())) {

						// bindString rejects null, so the random count, sub-category flag and
						// category id must all be non-null.
						stmt2.bindString(1, quesBankList.get(i)
								.getQuestionRandomCount());
						stmt2.bindString(2, quesBankList.get(i)
								.getIsSubcategoryFlag());
						stmt2.bindString(3, quiz_serverid);
						stmt2.bindString(4, quesBankList.get(i)
								.getCategoryId());
						stmt2.execute();
						stmt2.clearBindings();

					} else {

						stmt.bindString(1, quesBankList.get(i)
								.getQuestionRandomCount());
						stmt.bindString(2, quesBankList.get(i)
								.getIsSubcategoryFlag());
						stmt.bindString(3, quiz_serverid);
						stmt.bindString(4, quesBankList.get(i)
								.getCategoryId());
						stmt.execute();
						stmt.clearBindings();

					}
				}

				databaseWriteOnly.setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally {
				// If an exception skipped setTransactionSuccessful, this rolls back every bank row
				// from this call. This transaction commits on its own, so a later failure does not
				// undo it.
				databaseWriteOnly.endTransaction();
			}

			// getting server id from the database into arraylist
		
			ArrayList<ArrayList<String>> serverQuestionId = ApplicationUtil
					.getInstance().uploadListFromDB("question",
							new String[] { "q_server_id" },
							"quiz_id =" + sqlLiteral(quiz_serverid), context);

			if (serverQuestionId != null && !serverQuestionId.isEmpty()) {
				for (int i = 0; i < serverQuestionId.size(); i++) {
					serverId.add(serverQuestionId.get(i).get(0));

				}
			}

			try {

				SQLiteStatement stmt, stmt2;

				// Builds other than "student" also write is_sync and default_value. Because of
				// that, the bind positions differ between the two branches in the loop below.
				if (!ApplicationConstant.APP_NAME
						.equalsIgnoreCase("student")) {
					databaseWriteOnly.beginTransactionNonExclusive();

					String sql = "INSERT INTO question ( name, description, type, category_id, q_server_id, quiz_id,is_sync,default_value,question_correct_answer) VALUES ( ?, ?, ?, ?, ?, ?,?,?,?)";
					String sql2 = "UPDATE question SET name=?, description=?, type=?,category_id=?,is_sync=?,default_value=?,question_correct_answer=?  where q_server_id=? AND quiz_id = ? ";

					stmt = databaseWriteOnly.compileStatement(sql);
					stmt2 = databaseWriteOnly.compileStatement(sql2);

				} else {
					databaseWriteOnly.beginTransactionNonExclusive();

					String sql = "INSERT INTO question ( name, description, type, category_id, q_server_id, quiz_id, question_correct_answer) VALUES ( ?, ?, ?, ?, ?, ?, ?)";
					String sql2 = "UPDATE question SET name=?, description=?, type=?,category_id=? ,question_correct_answer=?where q_server_id=? AND quiz_id = ? ";

					stmt = databaseWriteOnly.compileStatement(sql);
					stmt2 = databaseWriteOnly.compileStatement(sql2);

				}
				// Existing questions, matched by q_server_id within this quiz, are updated. Others
				// are inserted.
				for (int i = 0; i < list.size(); i++) {

					if ("".equals(ApplicationUtil.accessToken)
							|| ApplicationUtil.accessToken == null
							|| ApplicationUtil.accessToken.equals("")
							|| ApplicationUtil.checkInternetConn(context) == false) {
						break;
					}
					if (serverId.contains(list.get(i).getQuesid())) {
						if (!ApplicationConstant.APP_NAME
								.equalsIgnoreCase("student")) {
							stmt2.bindString(1, list.get(i).getQuesname());
							stmt2.bindString(2, list.get(i).getQuestext());
							stmt2.bindString(3, list.get(i).getQuestype());
							stmt2.bindString(4, list.get(i).getCategoryId());
							stmt2.bindString(5, "1");// "1" is for is_sync
							stmt2.bindString(6, list.get(i)
									.getQuizQuestionDefaultValue());
							// Concatenating with "" keeps bindString from receiving null; a null
							// answer is stored as the text "null".
							stmt2.bindString(7, ""
									+ list.get(i).getQuizCorrectAnswer());

							// In the update, the last two binds are the WHERE keys, q_server_id
							// and quiz_id, so they come after all SET values.
							stmt2.bindString(8, list.get(i).getQuesid());
							stmt2.bindString(9, quiz_serverid);
													
							stmt2.execute();
							stmt2.clearBindings();
						} else {
							stmt2.bindString(1, list.get(i).getQuesname());
							stmt2.bindString(2, list.get(i).getQuestext());
							stmt2.bindString(3, list.get(i).getQuestype());
							stmt2.bindString(4, list.get(i).getCategoryId());
							stmt2.bindString(5, "" + list.get(i).getQuizCorrectAnswer());
							stmt2.bindString(6, list.get(i).getQuesid());
							stmt2.bindString(7, quiz_serverid);
														
							stmt2.execute();
							stmt2.clearBindings();
						}

					} else {
						if (!ApplicationConstant.APP_NAME
								.equalsIgnoreCase("student")) {

							stmt.bindString(1, list.get(i).getQuesname());
							stmt.bindString(2, list.get(i).getQuestext());
							stmt.bindString(3, list.get(i).getQuestype());
							stmt.bindString(4, list.get(i).getCategoryId());
							stmt.bindString(5, list.get(i).getQuesid());
							stmt.bindString(6, quiz_serverid);
							// Insert column order: 7 is is_sync, 8 is default_value, 9 is
							// question_correct_answer.
							stmt.bindString(7, "1");
							stmt.bindString(8, list.get(i)
									.getQuizQuestionDefaultValue());
							stmt.bindString(9, ""
									+ list.get(i).getQuizCorrectAnswer());

							stmt.execute();
							stmt.clearBindings();
						} else {
							stmt.bindString(1, list.get(i).getQuesname());
							stmt.bindString(2, list.get(i).getQuestext());
							stmt.bindString(3, list.get(i).getQuestype());
							stmt.bindString(4, list.get(i).getCategoryId());
							stmt.bindString(5, list.get(i).getQuesid());
							stmt.bindString(6, quiz_serverid);
							stmt.bindString(7, "" + list.get(i).getQuizCorrectAnswer());

							stmt.execute();
							stmt.clearBindings();
						}
					}

				}

				databaseWriteOnly.setTransactionSuccessful();

			} catch (Exception e) {
				throw e;
			} finally {
				databaseWriteOnly.endTransaction();
			}

			// registering the images of questions in the sync_image table-----
			for (int i = 0; i < list.size(); i++) {

				String imageUrl = list.get(i).getQuiestionImageArr();
				String imageSize = list.get(i).getQuesImgSizeArray();
				if (imageUrl != null && !imageUrl.equals("")) {

					String[] imgUrlArray = new String[1];
					String[] imgSizeArray = new String[1];
					// URLs and sizes are parallel lists split on "|||". For "a/x.png|||a/y.png"
					// with sizes "10|||20", x.png gets 10 and y.png gets 20.
					if (imageUrl.contains("|||")) {
						imgUrlArray = new String[(imageUrl.split("\\|\\|\\|")).length];
						imgUrlArray = imageUrl.split("\\|\\|\\|");

						if (imageSize != null && !imageSize.equals("")) {
							imgSizeArray = new String[(imageSize
									.split("\\|\\|\\|")).length];
							imgSizeArray = imageSize.split("\\|\\|\\|");
						}
					} else {
						imgUrlArray[0] = imageUrl;

						if (imageSize != null && !imageSize.equals("")) {
							imgSizeArray[0] = imageSize;
						}
					}
					for (int j = 0; j < imgUrlArray.length; j++) {

						String method = imgUrlArray[j];
						// Takes the text after the last '/'. With no '/', lastIndexOf gives -1, so
						// the whole string is used.
						String fileName = method.substring(
								method.lastIndexOf('/') + 1, method.length());

						String localUrl = File.separator
								+ ApplicationConstant.FOLDER_NAME
								+ File.separator + "content"
								+ File.separator + "image"
								+ File.separator + fileName;
						String urlMethod = "";

						// Entries that are blank or one character long after trimming are skipped.
						if (!method.trim().equalsIgnoreCase("")
								&& method.trim().length() > 1) {

							// The suffixed URL is the key stored in method and used in every
							// lookup below, so the suffix must match on both sides.
							urlMethod = method + "?forcedownload=1";

							String imageTotalSize = "";
							// A missing size for this index leaves total_size empty.
							if (j < imgSizeArray.length) {
								imageTotalSize = imgSizeArray[j];
							}

							// Question images are keyed by "quizId,questionId", for example
							// "12,345". Answer and feedback images below use the quiz id alone.
							ArrayList<ArrayList<String>> checksumList = ApplicationUtil
									.getInstance()
									.uploadListFromDB1(
											"sync_image",
											new String[] { "local_url", "id" },
											"method"
													+ " = "
													+ sqlLiteral(urlMethod)
													+ " and "
													+ "quiz_serverid"
													+ "=" + sqlLiteral(quiz_serverid
													+ ","
													+ list.get(i).getQuesid()), context);
							if (checksumList != null
									&& !checksumList.isEmpty()) {
								int checksumSize = checksumList.size();

								for (int k = 0; k < checksumSize; k++) {

									ArrayList<String> checksumImage = checksumList
											.get(k);
									String fileLocalUrl = checksumImage.get(0);
									String id = checksumImage.get(1);

									// The stored local_url is checked under SD_CARD, as a newly
									// inserted row is below.
									File file = new File(SD_CARD + fileLocalUrl);
									if (file.exists()) {

										// status 1 marks the file as already present on the
										// device.
										ContentValues ImageValues = new ContentValues();
										ImageValues
												.put("status", 1);
										ImageValues.put(
												"image_type", "quiz");

										ApplicationUtil
												.getInstance()
												.updateDataInDB(
														"sync_image",
														ImageValues,
														context,
														"id"
																+ "='" + id
																+ "'", null);
									} else {
										printLog.d("course content sync ",
												"checksum image is not downloaded yet");

									}

								}
							} else {
								// saving image in the sync_image table---------
								ContentValues imageValue = new ContentValues();
								// A new row starts with status "0". It is raised to 1 just below
								// only if the file already exists under SD_CARD + localUrl.
								imageValue.put("method", urlMethod);
								imageValue.put("local_url",
										localUrl);
								imageValue.put("is_upload",
										"D");
								imageValue.put("status", "0");
								imageValue.put("file_type", "image");
								imageValue.put("time_stamp",
										ApplicationUtil.getCurrentUnixTime());
								imageValue.put("file_name", fileName);
								imageValue.put("course_id",
										course_id);
								imageValue.put("topic_id",
										topic_id);
								imageValue.put(
										"quiz_serverid",
										quiz_serverid + ","
												+ list.get(i).getQuesid());
								imageValue.put("image_type", "quiz");
								imageValue.put("image_type", "quiz");

								imageValue.put("total_size",
										imageTotalSize);

								ApplicationUtil.getInstance().saveCourseInDB(
										"sync_image", null,
										imageValue, context);

								File file = new File(SD_CARD + localUrl);
								if (file.exists()) {

									ContentValues ImageValues = new ContentValues();
									ImageValues.put("status", 1);
									ImageValues
											.put("image_type", "quiz");

									// This matches on method alone, so every sync_image row with
									// the same URL is marked, whatever quiz it belongs to.
									ApplicationUtil.getInstance()
											.updateDataInDB(
													"sync_image",
													ImageValues, context,
													"method" + "="
															+ sqlLiteral(urlMethod),
													null);
								} else {

									printLog.d("course content sync ",
											"checksum image is not downloaded yet");
								}

							}
						}

					}

				} else {
					printLog.d("course content sync ",
							"quiz question Image is blank--- ");
				}

				List<QuizAnswersListDTO> quizAnswersList = new ArrayList<QuizAnswersListDTO>();

				// Answers are handled per question inside this same loop, outside any transaction,
				// so each write stands on its own.
				quizAnswersList = list.get(i).getQuizAnswersList();

				int answersListSize = quizAnswersList.size();

				for (int j = 0; j < answersListSize; j++) {

					ContentValues contentValue = new ContentValues();
					contentValue.put("q_server_id", list.get(i).getQuesid());
					contentValue.put("choiceanswer", quizAnswersList.get(j)
							.getChoiceanswer());

					contentValue.put("is_correct", quizAnswersList.get(j)
							.getCorrectanswer());

					contentValue.put("choice_answer_feedback",
							quizAnswersList.get(j).getChoiceanswerfeedback());

					contentValue.put("choicequestion",
							quizAnswersList.get(j).getChoicequestion());

					if (!ApplicationConstant.APP_NAME
							.equalsIgnoreCase("student")) {
						contentValue.put("is_sync", "1");
					} else {
						// Integer.valueOf throws NumberFormatException on a non-numeric choice
						// group, which aborts the whole call.
						contentValue.put("choice_group", Integer.valueOf(quizAnswersList.get(j)
								.getChoiceGroup()));
					}

					// check whether the answer is already stored
					ArrayList<ArrayList<String>> checkAnswerData = ApplicationUtil
							.getInstance().uploadListFromDB(
									"answer",
									new String[] { "ans_server_id" },
									"ans_server_id"
											+ "="
											+ sqlLiteral(quizAnswersList.get(j)
													.getChoiceid())
											+ " and "
											+ "q_server_id"
											+ "=" + sqlLiteral(list.get(i).getQuesid()),
									context);
					// An answer is identified by its choice id together with the question id.
					// ans_server_id is added only on insert, because on update it is already the
					// filter.
					if (checkAnswerData != null
							&& !checkAnswerData.isEmpty()) {
						// if data is exist so update data
						ApplicationUtil.getInstance().updateDataInDB(
								"answer", contentValue,
								context,
								"ans_server_id"
										+ "="
										+ sqlLiteral(quizAnswersList.get(j).getChoiceid())
										+ " and "
										+ "q_server_id"
										+ "=" + sqlLiteral(list.get(i).getQuesid()),
								null);

					} else { // data is not exist so save data
						contentValue.put("ans_server_id",
								quizAnswersList.get(j).getChoiceid());
						printLog.d("course content sync ",
								"insert quiz answer data--->");
						ApplicationUtil.getInstance().saveCourseInDB(
								"answer", null, contentValue,
								context);
					}

					// answer option images into sync_image table----
					String imageUrl1 = quizAnswersList.get(j)
							.getAnswerImageArr();
					String imageSize1 = quizAnswersList.get(j)
							.getAnsImageSizeArray();
					// Unlike question and feedback images, answer images need both URL and size to
					// be non-empty before anything is stored.
					if (imageUrl1 != null && !imageUrl1.equals("")
							&& imageSize1 != null && !imageSize1.equals("")) {
						String[] imgUrlArray = new String[1];
						String[] imgSizeArray = new String[1];
						if (imageUrl1.contains("|||")) {
							imgUrlArray = new String[(imageUrl1
									.split("\\|\\|\\|")).length];
							imgUrlArray = imageUrl1.split("\\|\\|\\|");

							if (!imgSizeArray.equals("")) {
								imgSizeArray = new String[(imageSize1
										.split("\\|\\|\\|")).length];
								imgSizeArray = imageSize1.split("\\|\\|\\|");
							}
						} else {
							imgUrlArray[0] = imageUrl1;

							if (!imgSizeArray.equals("")) {
								imgSizeArray[0] = imageSize1;
							}
						}
						for (int k = 0; k < imgUrlArray.length; k++) {

							String method = imgUrlArray[k];
							String fileName = method.substring(
									method.lastIndexOf('/') + 1,
									method.length());
							String localUrl = File.separator
									+ ApplicationConstant.FOLDER_NAME
									+ File.separator + "content"
									+ File.separator + "image"
									+ File.separator + fileName;
							if (!method.trim().equalsIgnoreCase("")
									&& method.trim().length() > 1) {

								method = method + "?forcedownload=1";

								String imageTotalSize = "";
								if (k < imgSizeArray.length) {
									imageTotalSize = imgSizeArray[k];
								}

								// saving image in the sync_image table---------
								ArrayList<ArrayList<String>> checksumList = ApplicationUtil
										.getInstance()
										.uploadListFromDB1(
												"sync_image",
												null,
												"method"
														+ " = "
														+ sqlLiteral(method)
														+ " and "
														+ "quiz_serverid"
														+ "=" + sqlLiteral(quiz_serverid),
												context);
								if (checksumList != null
										&& !checksumList.isEmpty()) {
									int checksumSize = checksumList.size();
									for (int m = 0; m < checksumSize; m++) {
										ArrayList<String> checksumImage = checksumList
												.get(m);
										// With all columns requested, index 0 is read as id and
										// index 2 as local_url. This depends on the column order
										// of sync_image.
										String fileLocalUrl = checksumImage
												.get(2);
										String id = checksumImage.get(0);
										File file = new File(SD_CARD + fileLocalUrl);

										if (file.exists()) {

											ContentValues ImageValues = new ContentValues();
											ImageValues.put("status",
													1);
											ImageValues.put(
													"image_type",
													"quiz");
											ApplicationUtil.getInstance()
													.updateDataInDB(
															"sync_image",
															ImageValues,
															context,
															"id"
																	+ "='" + id
																	+ "'", null);
										} else {
											printLog.d(
													"course content sync ",
													"Quiz Option checksum image is not downloaded yet");

										}

									}
								} else {

									ContentValues imageValue = new ContentValues();
									imageValue.put("method", method);
									imageValue.put("local_url",
											localUrl);
									imageValue.put("is_upload",
											"D");
									imageValue.put("status", "0");
									imageValue.put("file_type",
											"image");
									imageValue.put("time_stamp",
											ApplicationUtil
													.getCurrentUnixTime());
									imageValue.put("file_name", fileName);
									imageValue.put("course_id",
											course_id);
									imageValue.put(
											"topic_id",
											topic_id);
									imageValue.put("quiz_serverid",
											quiz_serverid);
									imageValue.put("image_type",
											"quiz");
									imageValue.put("total_size",
											imageTotalSize);

									ApplicationUtil.getInstance()
											.saveCourseInDB(
													"sync_image",
													null, imageValue, context);

									File file1 = new File(SD_CARD + localUrl);
									if (file1.exists()) {
										ContentValues ImageValues = new ContentValues();
										ImageValues.put("status", 1);
										ImageValues
												.put("image_type", "quiz");

										ApplicationUtil.getInstance()
												.updateDataInDB(
														"sync_image",
														ImageValues,
														context,

														"method" + "="
																+ sqlLiteral(method),
														null);
									} else {

										printLog.d("course content sync ",
												"Quiz Option checksum image is not downloaded yet");
									}
								}
							}
						}

					} else {
						printLog.d("course content sync ",
								"Quiz option all field are blank---->");
					}
					// saving feedback images into sync_image table-----------

					imageUrl1 = quizAnswersList.get(j)
							.getFeedbackImageString();
					imageSize1 = quizAnswersList.get(j).getFeedbackImageSize();
					if (imageUrl1 != null && !imageUrl1.equals("")) {

						String[] imgUrlArray = new String[1];
						String[] imgSizeArray = new String[1];
						if (imageUrl1.contains("|||")) {
							printLog.d("course content sync ",
									"quiz record image contain pipe is in if---->"
											+ imageUrl1);
							imgUrlArray = new String[(imageUrl1
									.split("\\|\\|\\|")).length];
							imgUrlArray = imageUrl1.split("\\|\\|\\|");

							if (imageSize1 != null
									&& !imageSize1.equals("")) {
								imgSizeArray = new String[(imageSize1
										.split("\\|\\|\\|")).length];
								imgSizeArray = imageSize1.split("\\|\\|\\|");
							}
						} else {
							imgUrlArray[0] = imageUrl1;

							if (imageSize1 != null
									&& !imageSize1.equals("")) {
								imgSizeArray[0] = imageSize1;
							}
						}
						for (int k = 0; k < imgUrlArray.length; k++) {

							String method = imgUrlArray[k];
							String fileName = method.substring(
									method.lastIndexOf('/') + 1,
									method.length());
							

							String localUrl = File.separator
									+ ApplicationConstant.FOLDER_NAME
									+ File.separator + "content"
									+ File.separator + "image"
									+ File.separator + fileName;

							// Sizes are paired with URLs by position, as for question images. A
							// missing size gives an empty total_size.
							String imageTotalSize = "";
							if (k < imgSizeArray.length) {
									imageTotalSize = imgSizeArray[k];
							}
							
							if (!method.trim().equalsIgnoreCase("")
									&& method.trim().length() > 1) {

								method = method + "?forcedownload=1";

								ArrayList<ArrayList<String>> allImagesDetail = new ArrayList<ArrayList<String>>();
								allImagesDetail = ApplicationUtil.getInstance()
										.uploadListFromDB1("sync_image", null,
												"method" + " = "+ sqlLiteral(method) + " and "
														+ "quiz_serverid" + "="
														+ sqlLiteral(quiz_serverid), context);

								if (allImagesDetail != null && !allImagesDetail.isEmpty()) {

									for (int m = 0; m < allImagesDetail.size(); m++) {

										ArrayList<String> imgDetail = allImagesDetail.get(m);

										String localurl = imgDetail.get(2);

										String id = imgDetail.get(0);

										File file = new File(SD_CARD + localurl);
										printLog.d(
												"course content sync ",
												"topic checksum local image url exist--->"
														+ file.exists());
										if (file.exists()) {
											ContentValues ImageValues = new ContentValues();
											ImageValues.put("status", 1);
											ImageValues.put("image_type", "quiz");
											ApplicationUtil
													.getInstance()
													.updateDataInDB(
															"sync_image",
															ImageValues, context,
															"id" + "='"
																	+ id + "'",
															null);

										} else {
											printLog.d("course content sync ","checksum image is not downloaded yet");
										}

									}
								} else {
									ContentValues imageValue = new ContentValues();
									imageValue.put("method", method);
									imageValue.put("local_url",localUrl);
									imageValue.put("is_upload","D");
									imageValue.put("status", "0");
									imageValue.put("file_type","image");
									imageValue.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
									imageValue.put("file_name", fileName);
									imageValue.put("course_id",course_id);
									imageValue.put("topic_id",topic_id);
									imageValue.put("quiz_serverid",quiz_serverid);
									imageValue.put("image_type","quiz");
									
									imageValue.put("total_size",imageTotalSize);

									ApplicationUtil.getInstance().saveCourseInDB("sync_image", null,imageValue, context);

									File file1 = new File(SD_CARD + localUrl);
									if (file1.exists()) {
										ContentValues ImageValues = new ContentValues();
										ImageValues.put("status", 1);
										ImageValues.put("image_type", "quiz");
										
										ApplicationUtil.getInstance().updateDataInDB("sync_image",ImageValues,context,
														"method" + "="+ sqlLiteral(method),null);
									} else {

										printLog.d("course content sync ","checksum image is not downloaded yet");
									}
								}

							}

						}

					} else {
						printLog.d("course content sync ","quiz record image feedback does not contain---->");

					}

				}

			}

		} catch (Exception e) {
			// Exceptions are rethrown unchanged. Rows from any transaction that already committed
			// stay in place.
			throw e;
		} catch (Throwable e) {
			throw e;
		}
		return true;
	}



	/**
	 * Saves the server's questions for one quiz, then their images, answer options, option images
	 * and feedback images. Only the question rows are written inside one transaction; everything
	 * after it is written row by row. Returns false only when the question list is empty, because
	 * the second loop sets true for every question even if the first loop stopped early.
	 * synchronized locks this instance only, not the shared static database.
	 */
	public synchronized boolean saveQuizQuestionBank(
			QuizQuestionListArrayDTO quizlistarr, String quiz_serverId,
			Context context) throws Exception {

		boolean quizQuestion = false;
		try {

			if (MLog == null) {

				MLog = Logger.getLogger(ApplicationUtil.class);
			}
			ArrayList<ArrayList<String>> quiestionserverId = new ArrayList<ArrayList<String>>();
			List<QuizQuestionListDTO> quizquestionList = quizlistarr
					.getQuizquestionList();
			ArrayList<String> quesServerId = new ArrayList<String>();

			// Existing question ids for this quiz are read once, before any writes. The list is
			// not updated while inserting, so a question id that appears twice in quizquestionList
			// is inserted on each occurrence.
			quiestionserverId = ApplicationUtil.getInstance()
					.uploadListFromDB("question", new String[] { "q_server_id" },
							"quiz_id ="
									+ DatabaseUtils.sqlEscapeString(quiz_serverId), context);

			if (quiestionserverId != null && !quiestionserverId.isEmpty()) {
				for (int i = 0; i < quiestionserverId.size(); i++) {

					quesServerId.add(quiestionserverId.get(i).get(0));

				}
			}

			try {

				// Rows written before the session/connection check breaks out are still committed,
				// since setTransactionSuccessful runs after the loop either way.
				databaseWriteOnly.beginTransactionNonExclusive();

				// The column order differs from UpdateStmt: here q_server_id is at 5 and the
				// correct answer at 7. In the update the answer is at 5, and the key pair is at 6
				// and 7.
				SQLiteStatement insertStmt = databaseWriteOnly
						.compileStatement("INSERT INTO question ( "
								+ "name, description, type, "
								+ "category_id, q_server_id, quiz_id,"
								+ "question_correct_answer"
								+ ") VALUES ( ?, ?, ?, ?, ?, ?, ?)");

				SQLiteStatement UpdateStmt = databaseWriteOnly
						.compileStatement("UPDATE question SET "
								+ "name=?, description=?, type=?,"
								+ "category_id=?, question_correct_answer=?"
								+ " where q_server_id=? AND quiz_id = ? ");

				for (int k = 0; k < quizquestionList.size(); k++) {

					// Stop saving questions when there is no session or no connection
					if (ApplicationUtil.accessToken == null
							|| ApplicationUtil.accessToken.equals("")
							|| !ApplicationUtil.checkInternetConn(context)) {

						quizQuestion = false;
						break;

					}

					if (quesServerId.contains(quizquestionList.get(k)
							.getQuesid())) {

						
						// bindString rejects null, so a null field in any question throws. The
						// transaction then rolls back and the exception reaches the caller.
						UpdateStmt.bindString(1, quizquestionList.get(k)
								.getQuesname());
						UpdateStmt.bindString(2, quizquestionList.get(k)
								.getQuestext());
						UpdateStmt.bindString(3, quizquestionList.get(k)
								.getQuestype());
						UpdateStmt.bindString(4, quizquestionList.get(k)
								.getCategoryId());
						UpdateStmt.bindString(5,
								quizquestionList.get(k).getQuizCorrectAnswer());
						UpdateStmt.bindString(6, quizquestionList.get(k)
								.getQuesid());
						UpdateStmt
						.bindString(7, quiz_serverId);
						UpdateStmt.execute();
						// The statements are compiled once and reused for every question, so
						// bindings are cleared after each execute.
						UpdateStmt.clearBindings();

					} else {

						insertStmt.bindString(1, quizquestionList.get(k)
								.getQuesname());
						insertStmt.bindString(2, quizquestionList.get(k)
								.getQuestext());
						insertStmt.bindString(3, quizquestionList.get(k)
								.getQuestype());
						insertStmt.bindString(4, quizquestionList.get(k)
								.getCategoryId());
						insertStmt.bindString(5, quizquestionList.get(k)
								.getQuesid());
						insertStmt.bindString(6, quiz_serverId);
						insertStmt.bindString(7,
								quizquestionList.get(k).getQuizCorrectAnswer());
						insertStmt.execute();
						insertStmt.clearBindings();
					}
					quizQuestion = true;

				}

				databaseWriteOnly.setTransactionSuccessful();

			} catch (Exception e) {

				throw e;
			} finally {

				// Rolls back unless setTransactionSuccessful was reached.
				databaseWriteOnly.endTransaction();
			}

			// This loop does not check the session or connection, so it runs for every question
			// even after the first loop stopped early.
			for (int j = 0; j < quizquestionList.size(); j++) {

				String questionImage = quizquestionList.get(j)
						.getQuiestionImageArr();
				String questionImageSizeArr = quizquestionList.get(j)
						.getQuesImgSizeArray();
				if (questionImage != null && !questionImage.equals("")) {

					String[] quesImage = new String[1];
					String[] quesImgSizeArr = new String[1];

					// Several images and their sizes are separated by "|||"
					if (questionImage.contains("|||")) {
						// The pipes are escaped because | means alternation in a regex.
						// "a/x.png|||b/y.png" gives ["a/x.png", "b/y.png"].
						int s1 = questionImage.split("\\|\\|\\|").length;
						quesImage = new String[s1];
						quesImage = questionImage.split("\\|\\|\\|");

						if (questionImageSizeArr != null
								&& !questionImageSizeArr.equals("")) {

							// The size list may hold fewer entries than the image list; the index
							// check below falls back to "".
							int s2 = questionImageSizeArr.split("\\|\\|\\|").length;
							quesImgSizeArr = new String[s2];
							quesImgSizeArr = questionImageSizeArr
									.split("\\|\\|\\|");
						}

					} else {

						quesImage[0] = questionImage;
						if (questionImageSizeArr != null
								&& !questionImageSizeArr.equals("")) {
							quesImgSizeArr[0] = questionImageSizeArr;

						}
					}

					for (int a = 0; a < quesImage.length; a++) {

						// Keeps the text after the last '/'. "dir/sub/img.png" gives "img.png".
						// With no '/', lastIndexOf gives -1, so the whole string is kept.
						String file_Name = quesImage[a].substring(
								quesImage[a].lastIndexOf('/') + 1,
								quesImage[a].length());
						// This path is relative to storage. The existence check below prefixes it
						// with SD_CARD.
						String image_path = File.separator
								+ ApplicationConstant.FOLDER_NAME
								+ File.separator + "content" + File.separator
								+ "image" + File.separator + file_Name;

						// Skips pieces of length 0 or 1 after trimming, such as the empty piece
						// left by a trailing "|||".
						if (quesImage[a].trim().length() > 1) {

							ArrayList<ArrayList<String>> getImageList1 = new ArrayList<ArrayList<String>>();
							ArrayList<String> imageInfo = new ArrayList<String>();
							// This suffixed URL is what the method column stores, so every lookup
							// and update by method must use the same suffix.
							String server_url = quesImage[a] + "?forcedownload=1";

							String module_total_size = "";
							if (a < quesImgSizeArr.length) {
								module_total_size = quesImgSizeArr[a];
							}

							// Image rows are matched on URL plus "quizId,questionId". Quiz "12"
							// and question "34" give "12,34".
							getImageList1 = ApplicationUtil.getInstance().uploadListFromDB1(
									"sync_image",
									null,
									"method = "
											+ DatabaseUtils.sqlEscapeString(server_url) + " and "
											+ "quiz_serverid"
											+ "=" + DatabaseUtils.sqlEscapeString(quiz_serverId + ","
											+ quizquestionList.get(j).getQuesid()),
											context);

							if (getImageList1 != null && !getImageList1.isEmpty()) {
								for (int i = 0; i < getImageList1.size(); i++) {
									imageInfo = getImageList1.get(i);
									// With all columns selected, index 0 is read as the row id and
									// index 2 as the local path.
									String localUrl1 = imageInfo.get(2);
									String id = imageInfo.get(0);
									File imagefile = new File(localUrl1);
									// The file is already on storage, so the existing row is
									// marked status 1. A missing file leaves the row unchanged.
									if (imagefile.exists()) {
										ContentValues cv = new ContentValues();
										cv.put("status", 1);
										cv.put("image_type",
												"quiz");
										ApplicationUtil.getInstance()
										.updateDataInDB(
												"sync_image",
												cv,
												context,
												"id"
												+ "=" + DatabaseUtils.sqlEscapeString(id),
												null);

									} else {
										printLog.d("course content sync ",
												"Quiz questions randomization checksum image is not downloaded yet");

									}

								}
							} else {

								// Queue the image for download
								ContentValues cv = new ContentValues();
								// No row exists for this URL and question yet, so one is added
								// with status "0".
								cv.put("method", server_url);
								cv.put("local_url", image_path);
								cv.put("is_upload", "D");
								cv.put("status", "0");
								cv.put("file_type", "image");

								cv.put("time_stamp",
										ApplicationUtil.getCurrentUnixTime());
								cv.put("file_name", file_Name);
								cv.put("course_id", "0");
								cv.put("topic_id", "0");
								cv.put("quiz_serverid",
										quiz_serverId + ","
												+ quizquestionList.get(j).getQuesid());


								cv.put("image_type", "quiz");
								cv.put("image_type", "quiz");
								cv.put("total_size",
										module_total_size);

								ApplicationUtil.getInstance().saveCourseInDB("sync_image",
										null, cv, context);

								File imagefile = new File(SD_CARD
										+ image_path);
								if (imagefile.exists()) {

									ContentValues cv1 = new ContentValues();
									cv1.put("status", 1);
									cv1.put("image_type", "quiz");
									// Matches on URL alone, so every sync_image row with this URL
									// is set to status 1, for any quiz or question.
									ApplicationUtil.getInstance().updateDataInDB("sync_image",
											cv1, context,
											"method" + "="
													+ DatabaseUtils.sqlEscapeString(server_url), null);
								} else {

									printLog.d("course content sync ",
											"Quiz questions randomization checksum image is not downloaded yet");

								}

							}

						}

					}

				}

				else {

					printLog.d("course content sync ",
							"Quiz questions randomization Image is blank--- ");
				}

				List<QuizAnswersListDTO> quizOptionList = new ArrayList<QuizAnswersListDTO>();
				// The answer list must not be null; size() is called on it directly.
				quizOptionList = quizquestionList.get(j).getQuizAnswersList();

				for (int i = 0; i < quizOptionList.size(); i++) {

					ContentValues cv = new ContentValues();
					cv.put("q_server_id", quizquestionList
							.get(j).getQuesid());
					cv.put("choiceanswer", quizOptionList
							.get(i).getChoiceanswer());
					cv.put("is_correct", quizOptionList.get(
							i).getCorrectanswer());
					cv.put("choice_answer_feedback",
							quizOptionList.get(i).getChoiceanswerfeedback());

					// Options are matched on option id plus question id, so the same option id
					// under another question is a separate row.
					ArrayList<ArrayList<String>> checkserverid = ApplicationUtil.getInstance().uploadListFromDB(
							"answer",
							null,
							"ans_server_id"
							+ "="
							+ DatabaseUtils.sqlEscapeString(quizOptionList.get(i).getChoiceid())
							+ " and " + "q_server_id"
							+ "="
							+ DatabaseUtils.sqlEscapeString(quizquestionList.get(j).getQuesid()),
							context);
					if (checkserverid != null && !checkserverid.isEmpty()) {
						ApplicationUtil.getInstance().updateDataInDB(
								"answer",
								cv,
								context,
								"ans_server_id"
								+ "="
								+ DatabaseUtils.sqlEscapeString(quizOptionList.get(i)
								.getChoiceid())
								+ " and " + "q_server_id"
								+ "="
								+ DatabaseUtils.sqlEscapeString(quizquestionList.get(j)
								.getQuesid()), null);

					} else {

						// ans_server_id is set only on insert; on update it is already part of the
						// WHERE clause.
						cv.put("ans_server_id", quizOptionList
								.get(i).getChoiceid());

						printLog.d("course content sync ",
								"Quiz questions randomization insert quiz answer data--->");

						ApplicationUtil.getInstance().saveCourseInDB("answer", null, cv,
								context);

					}

					String imageStr = quizOptionList.get(i).getAnswerImageArr();

					String imageSizeArr = quizOptionList.get(i)
							.getAnsImageSizeArray();

					// Option images are handled only when both the image string and the size
					// string are non-empty. Question and feedback images need only the image
					// string.
					if (imageStr != null && !imageStr.equals("")
							&& imageSizeArr != null && !imageSizeArr.equals("")) {

						String[] imageArr = new String[1];
						String[] imageStrSizeArr = new String[1];
						if (imageStr.contains("|||")) {
							int s1 = imageStr.split("\\|\\|\\|").length;
							imageArr = new String[s1];
							imageArr = imageStr.split("\\|\\|\\|");

							if (!imageStrSizeArr.equals("")) {

								int s2 = imageSizeArr.split("\\|\\|\\|").length;
								imageStrSizeArr = new String[s2];
								imageStrSizeArr = imageSizeArr
										.split("\\|\\|\\|");
							}

						} else {

							imageArr[0] = imageStr;
							if (!imageStrSizeArr.equals("")) {
								imageStrSizeArr[0] = imageSizeArr;

							}

						}

						for (int c = 0; c < imageArr.length; c++) {

							String FileName_ImageStr = imageArr[c].substring(
									imageArr[c].lastIndexOf('/') + 1,
									imageArr[c].length());
							String ImagePath_ImageStr = File.separator
									+ ApplicationConstant.FOLDER_NAME
									+ File.separator + "content"
									+ File.separator + "image"
									+ File.separator + FileName_ImageStr;

							if (imageArr[c].trim().length() > 1) {

								ArrayList<ArrayList<String>> getImageList1 = new ArrayList<ArrayList<String>>();
								ArrayList<String> imageInfo = new ArrayList<String>();
								String server_url = imageArr[c] + "?forcedownload=1";

								String module_total_size = "";

								// Falls back to "" when the sizes run out before the images do.
								if (c < imageStrSizeArr.length) {
									module_total_size = imageStrSizeArr[c];
								}

								// Option images are keyed by quiz and question id, not by option
								// id. Two options of one question that use the same URL share one
								// row.
								getImageList1 = ApplicationUtil.getInstance().uploadListFromDB1(
										"sync_image",
										null,
										"method"
										+ " = "
										+ DatabaseUtils.sqlEscapeString(server_url)
										+ " and "
										+ "quiz_serverid"
										+ "="
										+ DatabaseUtils.sqlEscapeString(quiz_serverId
										+ ","
										+ quizquestionList.get(j).getQuesid()),
										context);

								if (getImageList1 != null
										&& !getImageList1.isEmpty()) {
									for (int b = 0; b < getImageList1.size(); b++) {

										imageInfo = getImageList1.get(b);
										String localUrl1 = imageInfo.get(2);
										String id = imageInfo.get(0);
										File imagefile = new File(localUrl1);
										if (imagefile.exists()) {

											ContentValues cv2 = new ContentValues();
											cv2.put("status",
													1);
											cv2.put("image_type",
													"quiz");

											ApplicationUtil.getInstance()
											.updateDataInDB(
													"sync_image",
													cv2,
													context,
													"id"
													+ "="
													+ DatabaseUtils.sqlEscapeString(id),
													null);

										} else {
											printLog.d("course content sync ",
													"Quiz questions randomization Option checksum image is not downloaded yet");

										}

									}
								} else {

									ContentValues cv3 = new ContentValues();
									cv3.put("method",
											server_url);
									cv3.put("local_url",
											ImagePath_ImageStr);
									cv3.put("is_upload", "D");
									cv3.put("status", "0");
									cv3.put("file_type",
											"image");

									cv3.put("time_stamp",
											ApplicationUtil.getCurrentUnixTime());
									cv3.put("file_name",
											FileName_ImageStr);
									cv3.put("course_id",
											"0");
									cv3.put("topic_id",
											"0");
									cv3.put("quiz_serverid",
											quiz_serverId + ","
													+ quizquestionList.get(j).getQuesid());
									cv3.put("image_type",
											"quiz");

									cv3.put("total_size",
											module_total_size);

									// The path is stored relative. SD_CARD is prepended only for
									// the check below.
									ApplicationUtil.getInstance().saveCourseInDB("sync_image",
											null, cv3, context);

									File imagefile = new File(
											SD_CARD
											+ ImagePath_ImageStr);
									if (imagefile.exists()) {

										ContentValues cv4 = new ContentValues();
										cv4.put("status", 1);
										cv4.put("image_type",
												"quiz");

										ApplicationUtil.getInstance().updateDataInDB(
												"sync_image", cv4, context,
												"method"
												+ "=" + DatabaseUtils.sqlEscapeString(server_url),
												null);
									} else {
										printLog.d("course content sync ",
												"Quiz questions randomization Option checksum image is not downloaded yet");

									}

								}

							}

						}

					} else {

						printLog.d("course content sync ",
								"Quiz questions randomization randomization option all field are blank---->");

					}

					String FeedbackStr = quizOptionList.get(i)
							.getFeedbackImageString();

					String feedBackSize = quizOptionList.get(i)
							.getFeedbackImageSize();
					// Feedback images follow the same queue-or-mark steps as question images,
					// under the same "quizId,questionId" key.
					if (FeedbackStr != null && !FeedbackStr.equals("")) {

						String[] feebackImage = new String[1];
						String[] feedbackSize = new String[1];

						if (FeedbackStr.contains("|||")) {
							int s1 = FeedbackStr.split("\\|\\|\\|").length;
							feebackImage = new String[s1];
							feebackImage = FeedbackStr.split("\\|\\|\\|");

							if (feedBackSize != null && !feedBackSize.equals("")) {

								int s2 = feedBackSize.split("\\|\\|\\|").length;
								feedbackSize = new String[s2];
								feedbackSize = feedBackSize.split("\\|\\|\\|");
							}

						} else {

							feebackImage[0] = FeedbackStr;
							if (feedBackSize != null && !feedBackSize.equals("")) {
								feedbackSize[0] = feedBackSize;
							}

						}

						for (int h = 0; h < feebackImage.length; h++) {

							String FileName_ImageStr1 = feebackImage[h]
									.substring(feebackImage[h].lastIndexOf('/') + 1,
											feebackImage[h].length());
							String ImagePath_ImageStr1 = File.separator
									+ ApplicationConstant.FOLDER_NAME
									+ File.separator + "content" + File.separator
									+ "image" + File.separator + FileName_ImageStr1;

							String module_total_size1 = "";
							// Falls back to "" when the sizes run out before the images do.
							if (h < feedbackSize.length) {
								module_total_size1 = feedbackSize[h];
							}

							if (feebackImage[h].trim().length() > 1) {

								ArrayList<ArrayList<String>> getImageList1 = new ArrayList<ArrayList<String>>();
								ArrayList<String> imageInfo = new ArrayList<String>();
								String server_url = feebackImage[h]
										+ "?forcedownload=1";

								getImageList1 = ApplicationUtil.getInstance().uploadListFromDB1(
										"sync_image",
										null,
										"method" + " = "
												+ DatabaseUtils.sqlEscapeString(server_url) + " and "
												+ "quiz_serverid"
												+ "=" + DatabaseUtils.sqlEscapeString(quiz_serverId + ","
												+ quizquestionList.get(j).getQuesid()),
												context);

								if (getImageList1 != null && !getImageList1.isEmpty()) {
									for (int b = 0; b < getImageList1.size(); b++) {

										imageInfo = getImageList1.get(b);
										String localUrl1 = imageInfo.get(2);
										String id = imageInfo.get(0);
										File imagefile = new File(localUrl1);
										if (imagefile.exists()) {

											ContentValues cv5 = new ContentValues();
											cv5.put("status", 1);
											cv5.put("image_type",
													"quiz");

											ApplicationUtil.getInstance()
											.updateDataInDB(
													"sync_image",
													cv5,
													context,
													"id"
													+ "="
													+ DatabaseUtils.sqlEscapeString(id),
													null);

										} else {
											printLog.d("course content sync ",
													"Quiz questions randomization checksum image is not downloaded yet");

										}

									}
								} else {

									ContentValues cv6 = new ContentValues();
									cv6.put("method", server_url);
									cv6.put("local_url",
											ImagePath_ImageStr1);
									cv6.put("is_upload", "D");
									cv6.put("status", "0");
									cv6.put("file_type",
											"image");

									cv6.put("time_stamp",
											ApplicationUtil.getCurrentUnixTime());
									cv6.put("file_name",
											FileName_ImageStr1);
									cv6.put(
											"course_id", "0");
									cv6.put("topic_id",
											"0");
									cv6.put("quiz_serverid",
											quiz_serverId + ","
													+ quizquestionList.get(j).getQuesid());
									cv6.put("image_type",
											"quiz");

									cv6.put("total_size",
											module_total_size1);

									ApplicationUtil.getInstance().saveCourseInDB("sync_image",
											null, cv6, context);

									File imagefile = new File(SD_CARD
											+ ImagePath_ImageStr1);
									if (imagefile.exists()) {

										ContentValues cv7 = new ContentValues();
										cv7.put("status", 1);
										cv7.put("image_type",
												"quiz");

										ApplicationUtil.getInstance().updateDataInDB(
												"sync_image", cv7, context,
												"method"
												+ "=" + DatabaseUtils.sqlEscapeString(server_url),
												null);
									} else {

										printLog.d("course content sync ",
												"Quiz questions randomization checksum image is not downloaded yet");

									}

								}

							}
						}
					} else {

						printLog.d("course content sync ",
								"Quiz questions randomization record image feedback does not contain---->");

					}

				}
				// Set after each question's images and options are handled. A non-empty list
				// therefore always ends with true.
				quizQuestion = true;

			}

		} catch (Exception e) {

			// Rethrows unchanged. Image and answer rows already written stay in the database.
			throw e;
		}
		return quizQuestion;
	}

	/**
	 * Saves a list of notes into the local database, fires activity events for
	 * teacher notes, and keeps the note image sync records up to date.
	 */
	
	/**
	 * This method is to save the notes data 
	 * into the database.
	 * It first fetches the server ids stored in the notes table and compares
	 * them with the notes list: deleted notes that exist locally are removed,
	 * other existing notes are updated and new ones are inserted.
	 * Notes with server id -1 are not inserted.
	 */
		public synchronized boolean saveNotes(NoteListArraySerializedDTO noteListSerializedDTO, Context context, boolean uploadFlag) throws Exception
		{
		    try
		    {
		        if(MLog==null) {MLog = Logger.getLogger(ApplicationUtil.class);}
		        ArrayList<String> serverIdList= new ArrayList<String>();
		        List<NotesListSerializedDTO> noteDataList = noteListSerializedDTO.getData();
		        if(noteDataList==null)
		        {
		            // When the list is null, nothing is read, written or fired.
		            return false;
		        }
		        ArrayList <ArrayList<String>> noteServerIDList;
		        ArrayList <String> serverIdListFromDB= new ArrayList<String>();    
		        ArrayList<String> tempList;
		        // No filter is passed, and only the server_id column is requested. Each returned
		        // row is a one-element list.
		        noteServerIDList = ApplicationUtil.getInstance().uploadListFromDB("notes", 
		                new String[]{"server_id"}, 
		                null, context);
		        if(noteServerIDList!=null && !noteServerIDList.isEmpty())
		        {
		            for(int j = 0; j < noteServerIDList.size(); j++)
		            {
		                // The ids are collected before any write, so both passes below decide
		                // delete, update or insert from the state before this save.
		                serverIdListFromDB.add(noteServerIDList.get(j).get(0));
		            }
		        }  
		        // This first pass only fires activity events and writes nothing. It runs only when
		        // uploadFlag is true.
		        if(uploadFlag==true)
		        {    
		            for(int i=0; i < noteDataList.size(); i++)
		            {
		                if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("")&& ApplicationUtil.checkInternetConn(context))
		                {
		                        if ((noteDataList!=null && !noteDataList.get(i).getStickyid().equals("-1")))
		                        {
		                            // The deletion event must be built here, before the
		                            // transaction below removes the row, because its course,
		                            // topic, time and name are read from that stored row.
		                            if( !(serverIdListFromDB.isEmpty()) && serverIdListFromDB.contains(noteDataList.get(i).getStickyid()) && noteDataList.get(i).getIsdeleted().equals("1"))
		                            {
		                                
		                                NotesListSerializedDTO notesListSerializedDTO= new NotesListSerializedDTO();
		                                ArrayList <ArrayList<String>> noteDataListFromDB;
                                        noteDataListFromDB = ApplicationUtil.getInstance().uploadListFromDB("notes", 
                                                new String[]{"course_id","topic_id","modified_time","server_id","fullname","is_teacher"}, 
                                                "server_id=" + DatabaseUtils.sqlEscapeString(noteDataList.get(i).getStickyid()) + " AND user_id= " + DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId)), context);
		                                if(noteDataListFromDB!=null && !noteDataListFromDB.isEmpty())
		                                {
		                                    tempList = noteDataListFromDB.get(0);
		                                    // Index 5 is is_teacher, following the column order
		                                    // requested above. Only stored teacher notes fire a
		                                    // deletion event.
		                                    if(tempList!=null && tempList.get(5)!=null && tempList.get(5).equalsIgnoreCase("1"))
		                                    {
		                                        notesListSerializedDTO.setCourseid(tempList.get(0));
		                                        notesListSerializedDTO.setTopicid(tempList.get(1));
		                                        notesListSerializedDTO.setTimemodified(tempList.get(2));
		                                        notesListSerializedDTO.setStickyid(tempList.get(3));
		                                        notesListSerializedDTO.setFullname(tempList.get(4));
		                                        IActivity activityTNDA = ActivityWallManager.getActivityManagerInstance().getActivityInstance(TeacherNoteActivity.class);
		                                        if(activityTNDA!=null)
		                                        {
		                                            activityTNDA.setType("TeacherNoteDeletedActivity");
		                                            activityTNDA.setShowAsNotification(0);
		                                            activityTNDA.setShowAsSummary(0);
		                                            activityTNDA.inputData(notesListSerializedDTO, context);    
		                                        }
		                             
		                                        ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(activityTNDA);
		                                    }
		                                }
		                            }
		                            else if(!(noteDataList.get(i).getStickyid()).equals("-1"))
		                            {
		                                if((noteDataList.get(i)!=null ) && noteDataList.get(i).getIsteacher()!=null)
	                                    {
	                                        if(noteDataList.get(i).getIsteacher().equalsIgnoreCase("1"))
	                                        {
	                                            IActivity activityTNA = ActivityWallManager.getActivityManagerInstance().getActivityInstance(TeacherNoteActivity.class);
	    		                                if(activityTNA!=null)
	    		                                {
	    		                                    activityTNA.setType("TeacherNoteAddedActivity");
	    		                                    activityTNA.inputData(noteDataList.get(i), context);
	    		                                    activityTNA.setShowAsNotification(1);
	    		                                    activityTNA.isSeen(false);
	    		                                    activityTNA.setShowAsSummary(0);
	    		                                    activityTNA.setEventType("topic_sticky_notes_added");
	    		
	    		                                }
	    		                              ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(activityTNA);
	                                        }
	                                    }
		                            }
		                            else
		                            {
		                                printLog.d("notes list", "dont insert note with serverid -1");
		                            }
		                        }
		                        else
		                        {
		                            printLog.d("notes list", "dont insert note with serverid -1");
		                        }
		                    
		                }
		            } //for loop end 
		        }
		        
		        try
		        {
                    SQLiteStatement insertQuery = null;
                    SQLiteStatement deleteQuery = null;
                    SQLiteStatement updateQuery = null;
                    // All deletes, updates and inserts of one call commit together. endTransaction
                    // in the finally block rolls them back unless setTransactionSuccessful was
                    // reached.
                    databaseWriteOnly.beginTransactionNonExclusive();
                    // There are fifteen placeholders but only fourteen are bound on insert, so
                    // reply_notes_server_id is always stored as NULL for new rows.
                    insertQuery = databaseWriteOnly.compileStatement("INSERT INTO notes ( description, created_by_id, course_id, topic_id, flag, modified_time, is_teacher,fullname, server_id, user_id, block_unique_id, note_type, note_video_time, vedio_id,reply_notes_server_id) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?)");
                    // The delete is limited to the current user and the note's block id, so rows
                    // of other users with the same server id are kept.
                    deleteQuery = databaseWriteOnly.compileStatement("DELETE FROM notes where server_id=? AND user_id = ? AND block_unique_id= ?");
                    updateQuery = databaseWriteOnly.compileStatement("UPDATE notes SET description=?, created_by_id=?, course_id=?, topic_id=?, flag=?, modified_time=?, is_teacher=?,fullname =?, note_type=?, note_video_time=?, vedio_id=?, reply_notes_server_id=? where server_id=? AND user_id = ? AND block_unique_id=?");
                    
                    // the loop stops as soon as there is no access token or no connection
                    for(int i=0; i <noteDataList.size() && ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context); i++)
                    {
                            // These are the same conditions as the event pass, so an event is
                            // fired for the same notes that are deleted or written here.
                            if(!serverIdListFromDB.isEmpty() && serverIdListFromDB.contains(noteDataList.get(i).getStickyid()) && noteDataList.get(i).getIsdeleted().equals("1"))
                            {
                                 deleteQuery.bindString(1, noteDataList.get(i).getStickyid());
                                 deleteQuery.bindString(2, ApplicationUtil.userId);
                                 deleteQuery.bindString(3, noteDataList.get(i).getBlockid());
                                 deleteQuery.execute();
                                 // The three compiled statements are reused for every note.
                                 // Clearing the bindings keeps one note's values from carrying
                                 // over to the next.
                                 deleteQuery.clearBindings();
                            }
                            else if(!(serverIdListFromDB.isEmpty()) && serverIdListFromDB.contains(noteDataList.get(i).getStickyid()) )
                            {
                                // Html.fromHtml removes the markup, and the "" concatenation turns
                                // the styled result into a plain string before it is stored.
                                if(noteDataList.get(i).getDescription()!=null && !noteDataList.get(i).getDescription().trim().equals(""))
                                {
                                    
                                   updateQuery.bindString(1, ""+Html.fromHtml(noteDataList.get(i).getDescription().toString()));
                                }
                                else
                                {
                                    // This is reached only for a null or blank description.
                                    // bindString throws on null, which makes the whole batch roll
                                    // back.
                                    updateQuery.bindString(1, noteDataList.get(i).getDescription());
                                }
                                
                                updateQuery.bindString(2, noteDataList.get(i).getUserid());
                                updateQuery.bindString(3, noteDataList.get(i).getCourseid());
                                updateQuery.bindString(4, noteDataList.get(i).getTopicid());
                                // Every row written from this list gets the flag "done".
                                updateQuery.bindString(5, "done");
                                updateQuery.bindString(6, noteDataList.get(i).getTimemodified());
                                updateQuery.bindString(7, noteDataList.get(i).getIsteacher());
                                updateQuery.bindString(8, noteDataList.get(i).getFullname());
                                // Concatenating with "" means a null field is stored as the text
                                // "null" instead of throwing.
                                updateQuery.bindString(9, ""+noteDataList.get(i).getNote_type());
                                updateQuery.bindString(10, ""+noteDataList.get(i).getNote_video_time());
                                updateQuery.bindString(11, ""+noteDataList.get(i).getVideo_id());
                                // Slot 12, reply_notes_server_id, is left unbound and so set to
                                // NULL, as the insert leaves it.
                                updateQuery.bindString(13, noteDataList.get(i).getStickyid());
                                updateQuery.bindString(14, ApplicationUtil.userId);
                                updateQuery.bindString(15, (noteDataList.get(i).getBlockid()!=null)? noteDataList.get(i).getBlockid().trim() : noteDataList.get(i).getBlockid());
                                updateQuery.execute();
                                updateQuery.clearBindings();
                            }
                            else if(!(noteDataList.get(i).getStickyid()).equals("-1"))
                            {
                            
                                if(noteDataList.get(i).getDescription()!=null && !noteDataList.get(i).getDescription().trim().equals(""))
                                {
                                   insertQuery.bindString(1, ""+Html.fromHtml(noteDataList.get(i).getDescription().toString()));
                                }
                                else
                                {
                                    insertQuery.bindString(1, noteDataList.get(i).getDescription());
                                }
                                insertQuery.bindString(2, noteDataList.get(i).getUserid());
                                insertQuery.bindString(3, noteDataList.get(i).getCourseid());
                                insertQuery.bindString(4, noteDataList.get(i).getTopicid());
                                insertQuery.bindString(5, "done");
                                insertQuery.bindString(6, noteDataList.get(i).getTimemodified());
                                insertQuery.bindString(7, noteDataList.get(i).getIsteacher());
                                insertQuery.bindString(8, noteDataList.get(i).getFullname());
                                insertQuery.bindString(9, noteDataList.get(i).getStickyid());
                                insertQuery.bindString(10, ApplicationUtil.userId);
                                // Unlike the other fields, the block id is bound without trimming.
                                // A null block id becomes "null".
                                insertQuery.bindString(11, ""+noteDataList.get(i).getBlockid());
                                insertQuery.bindString(12, ""+noteDataList.get(i).getNote_type());
                                insertQuery.bindString(13, ""+noteDataList.get(i).getNote_video_time());
                                insertQuery.bindString(14, ""+noteDataList.get(i).getVideo_id());
                                insertQuery.execute();
                                insertQuery.clearBindings();
                            }
                            else
                            {
                                printLog.d("notes list", "dont insert note with serverid -1");
                            }
                        
                    } // outer for loop ends here
                    // This is reached only when every statement in the loop executed without
                    // throwing.
                    databaseWriteOnly.setTransactionSuccessful();
		        }
		        catch(Exception ex)
		        {
		            // Rethrowing passes through the finally block first, so the transaction is
		            // ended without commit before the caller sees the error.
		            throw ex;
		        } finally{
		            databaseWriteOnly.endTransaction();
		        }
		       
				// This image pass runs after the commit, outside the transaction and without the
				// token or connection test. It covers every note in the list, including deleted
				// ones and ones with server id -1.
				for(int i=0; i<noteDataList.size(); i++)
				{
					String noteImageList = noteDataList.get(i).getImagestring();
					String noteImageSizeList = noteDataList.get(i).getSizesstring();
					  if (noteImageList!=null && !noteImageList.equals("") && noteImageSizeList!=null && !noteImageSizeList.equals(""))
					  {
		                  String[] imagesArray= new String[1];
		                  String[] imageSizeArray= new String[1];
		                  // The separator is escaped because '|' means alternation in a regex. For
		                  // example, "a/x.png|||a/y.png" splits into two entries.
		                  if(noteImageList.contains("|||"))
		                  {
	                          String[] imageArr= new String[noteImageList.split("\\|\\|\\|").length];
	                          printLog.d("notes list", "notes list image contain pipe is in if---->"+noteImageList);
	                          imagesArray =noteImageList.split("\\|\\|\\|");
	                          if(noteImageSizeList!=null && !noteImageSizeList.equals(""))
	                          {
	                              String[] imageSizeArr = new String[noteImageSizeList.split("\\|\\|\\|").length];
	                              imageSizeArray =noteImageSizeList.split("\\|\\|\\|");
	                          }
		                  }
		             	 else
		                  {
		             		 printLog.d("notes list", "notes image not contain pipe is in else---->"+noteImageList);
		             		 // A value without the separator is treated as a single image.
		             		 imagesArray[0]=noteImageList;
		             		 if(noteImageSizeList!=null && !noteImageSizeList.equals(""))
	                          {
	                              imageSizeArray[0]=noteImageSizeList;
	                          }
		                  }
		             	 
		                for(int k=0;k<imagesArray.length;k++)
		                {
		                    String imageName = imagesArray[k].substring(imagesArray[k].lastIndexOf('/') + 1, imagesArray[k].length());
		                    // This is a path relative to the storage root. It is stored as
		                    // local_url, and SD_CARD is prefixed only when checking the file on
		                    // disk.
		                    String file_url = File.separator+ApplicationConstant.FOLDER_NAME+File.separator+"content"+File.separator+"image"+File.separator+imageName;
		                    printLog.d("notes list", "notes first image is----> "+imagesArray[k]);
		                    
		                    // Entries that are one character or shorter after trimming are
		                    // skipped.
		                    if(imagesArray[k].trim().length()>1)
		                    {
		                        String checkSumLocalUrl="";
		                        // The URL with this suffix is the key kept in sync_image.method,
		                        // so the lookup below and the later updates must build it the same
		                        // way.
		                        checkSumLocalUrl=imagesArray[k]+"?forcedownload=1";
		                        String imageSize2="";
		                        // The size list may be shorter than the image list. An image
		                        // without a matching size is stored with total_size "".
		                        if(k < imageSizeArray.length)
		                        {
		                            imageSize2 = imageSizeArray[k];
		                        }
		                        ArrayList<ArrayList<String>> tempSyncImageId=ApplicationUtil.getInstance().uploadListFromDB1("sync_image",
		                                     new String[] { "id","method"}, 
		                                     "method = "+DatabaseUtils.sqlEscapeString(checkSumLocalUrl), context);
		                             if(tempSyncImageId!=null && !tempSyncImageId.isEmpty())
		                             {
		                                 for(int j=0;j<tempSyncImageId.size();j++)
		                                 {
		                                     String localUrlTemp=tempSyncImageId.get(j).get(1);
		                                     String idTemp=tempSyncImageId.get(j).get(0);
		                                     printLog.d("course content sync ", "notes checksum local image url is--->  "+localUrlTemp);
		                                     File f = new File(localUrlTemp);    
		                                     printLog.d("notes list", "notes checksum local image url exist--->"+ f.exists());
		                                     if (f.exists() )
		                                     {
		                                         printLog.d("notes list", "notes checksum notes images are not changed checksum matched---> id is--> " +idTemp);
		                                             ContentValues values = new ContentValues();
		                                             // An existing record is set to status 1 only when
		                                             // the file exists. Otherwise it is left unchanged
		                                             // for a later pass.
		                                             values.put("status", 1);
		                                             values.put("image_type", "notes");
		                                             ApplicationUtil.getInstance().updateDataInDB("sync_image", values,context, "id="+DatabaseUtils.sqlEscapeString(String.valueOf(idTemp)), null);
		                                     }
		                                     else
		                                     {
		                                         printLog.d("course content sync ", "checksum image is not downloaded yet");
		                                     }
		                                     
		                                 }
		                                 printLog.d("notes list", "record exist no action");
		                             }
		                             else
		                             {
		                                 //save new entry in db
		                                 printLog.d("notes list", "record not exist save in lcoal database");
		                                 ContentValues values = new ContentValues();
		                                 values.put("method", checkSumLocalUrl);
		                                 values.put("local_url", file_url);
		                                 values.put("is_upload", "D");
		                                 values.put("status", "0");
		                                 values.put("file_type", "image");
		                                 values.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
		                                 values.put("file_name", imageName);
		                                 values.put("course_id", noteDataList.get(i).getCourseid());
		                                 values.put("topic_id",noteDataList.get(i).getTopicid());
		                                 values.put("image_type",  "notes");
		                                 values.put("total_size",  imageSize2);
		                                 
		                                 // A new record starts with status "0". It is switched to
		                                 // 1 straight away, matched by method, if the file is
		                                 // already on storage.
		                                 ApplicationUtil.getInstance().saveCourseInDB("sync_image",null,values, context);
		                                 File f = new File(SD_CARD+file_url);
		                                 printLog.d("notes list", "checksum local image url exist--->"+ f.exists());
		                                 if (f.exists() )
		                                 {
		                                     printLog.d("notes list", "checksum notes images are not changed checksum matched---> method is--> " +checkSumLocalUrl);
		                                 ContentValues values1 = new ContentValues();
		                                         values1.put("status", 1);
		                                         values1.put("image_type", "notes");
		                                         ApplicationUtil.getInstance().updateDataInDB("sync_image", values1,context, "method="+DatabaseUtils.sqlEscapeString(checkSumLocalUrl), null);
		                                 }
		                                 else
		                                 {
		                                     printLog.d("notes list", "checksum image is not downloaded yet");
		                                 }
		                             }
		                    

		                    }
		                }
					  }
					  else
					  {
						  printLog.d("notes list", "notes  Image array size is blank---->");
					  }
				}
		        
		        // This returns true even when the write loop stopped early for lack of a token or
		        // connection.
		        return true;
		    }
		    catch(Exception e)
		    {

		        throw e;
		    }
		}

	/**
	 * This class maintain database connectivity, as well as have all methods to get
	 * and set data from local database.
	 * 
	 * @category Database
	 * 
	 */


    /**
     * Saves the event list arraylist in db . If the events are previously existing in the table the update is made else a new row is inserted.
     * @param eventListArray instance of EventListArraySerializedDTO
     * @param context
     * @param isCoursefinder
     * @return boolean whether operation is successfull or not
     */
	public synchronized boolean saveEvent(EventListArraySerializedDTO eventListArray, Context context,boolean isCoursefinder) throws Exception{
		try {
			// The logger is created on first use and reused on later calls.
			if(MLog==null)
				MLog  = Logger.getLogger(ApplicationUtil.class);
			List<EventListSerializedDTO> modules = eventListArray.getData();
			int actualtimeend = 0;
			// Null data writes nothing and reports failure.
			if (modules == null)
				return false;
			
			List<String> availableList = new ArrayList<String>();
			// Snapshot of the event_server_ids stored for the current user, taken before any write
			// in this call. It decides update versus insert, and later whether an event counts as
			// new for the activity stream.
			ArrayList<ArrayList<String>> eventList = selectRecordsFromDB("event", new String[] { "event_server_id" }, "user_id=?", new String[] { ApplicationUtil.userId }, null, null, null);
			if (eventList != null && !eventList.isEmpty()) {
				for (int i = 0; i < eventList.size(); i++) {
					availableList.add(eventList.get(i).get(0));
				}
			}
			try {
				databaseWriteOnly.beginTransactionNonExclusive();
				SQLiteStatement insertStmt = databaseWriteOnly.compileStatement("INSERT INTO "
										+ "event"
										+ " ( name, description, courseid, groupid, modulename, instance, eventtype, timestart, timeduration, visible, timeend, event_server_id, calender_uri, user_id, userid ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
				SQLiteStatement updateStmt = databaseWriteOnly.compileStatement("UPDATE "
										+ "event"
										+ " SET name=?, description=?, courseid=?, groupid=?, modulename=?, instance=?, eventtype=?,timestart =?, timeduration=?, visible=?, timeend=? "
										+ "  where event_server_id=? AND user_id = ?");
				actualtimeend = 0;
				for (int j = 0; j < modules.size(); j++) {
					// The end time is the start plus the duration, e.g. 1000 + 3600 = 4600. A null
					// or "0" duration makes the end equal the start. A non-numeric value throws
					// and rolls back the whole batch.
					if(modules.get(j).getTimeduration()!=null && !modules.get(j).getTimeduration().equals("0")){
						if(modules.get(j).getTimestart()!=null && modules.get(j).getTimeduration()!=null){
							actualtimeend = Integer.parseInt(modules.get(j).getTimestart())+Integer.parseInt(modules.get(j).getTimeduration());
						}
						printLog.d("course content sync ","time duration for event is 0 new time"+actualtimeend);
					}else{
						printLog.d("course content sync ","time duration for event is 0 ");
						if(modules.get(j).getTimestart()!=null){
							actualtimeend = Integer.parseInt(modules.get(j).getTimestart());
						}else{						
							printLog.d("course content sync ","time duration for event else");
						}
					}
					// Existing ids are updated in place for the current user. Others are inserted
					// as new rows.
					if (availableList.contains(modules.get(j).getId())) {
						updateStmt.bindString(1, ApplicationUtil.updateHtmltxt(modules.get(j).getName()));
						updateStmt.bindString(2, modules.get(j).getDescription());
						updateStmt.bindString(3, modules.get(j).getCourseid());
						updateStmt.bindString(4, modules.get(j).getGroupid());
						updateStmt.bindString(5, modules.get(j).getModulename());
						updateStmt.bindString(6, modules.get(j).getInstance());
						updateStmt.bindString(7, modules.get(j).getEventtype());
						updateStmt.bindString(8, modules.get(j).getTimestart());
						updateStmt.bindString(9, modules.get(j).getTimeduration());
						updateStmt.bindString(10, modules.get(j).getVisible());
						updateStmt.bindString(11, ""+actualtimeend);
						updateStmt.bindString(12, modules.get(j).getId());
						updateStmt.bindString(13, ApplicationUtil.userId );
						updateStmt.execute();
						updateStmt.clearBindings();
					} else {							
						insertStmt.bindString(1, ApplicationUtil.updateHtmltxt(modules.get(j).getName()));
						insertStmt.bindString(2, modules.get(j).getDescription());
						insertStmt.bindString(3, modules.get(j).getCourseid());
						insertStmt.bindString(4, modules.get(j).getGroupid());
						insertStmt.bindString(5, modules.get(j).getModulename());
						insertStmt.bindString(6, modules.get(j).getInstance());
						insertStmt.bindString(7, modules.get(j).getEventtype());
						insertStmt.bindString(8, modules.get(j).getTimestart());
						insertStmt.bindString(9, modules.get(j).getTimeduration());
						insertStmt.bindString(10, modules.get(j).getVisible());
						insertStmt.bindString(11, ""+actualtimeend);
						insertStmt.bindString(12, modules.get(j).getId());
						// New rows start with calender_uri "n". user_id is the logged-in user,
						// while userid comes from the server record.
						insertStmt.bindString(13, "n");
						insertStmt.bindString(14, ApplicationUtil.userId);
						insertStmt.bindString(15, modules.get(j).getUserid());
						insertStmt.execute();
						insertStmt.clearBindings();
					}
					// Calendar failures are logged and swallowed so one bad event does not abort
					// the transaction.
					try {
						String timeStart = modules.get(j).getTimestart();
						if(timeStart != null){
						long epoch = Long.parseLong(timeStart);
						// No calendar entries are added when this returns 3, nor for events
						// already stored, which got theirs when they were new.
						if (ApplicationUtil.checkApplicationDifferenceKey(context) != 3 && !availableList.contains(modules.get(j).getId())) {
							String calendarUri;
							// An event longer than 120 seconds gets two two-minute calendar
							// entries, one ending at the start and one ending at the end. For
							// example, start 1000 and end 4600 give entries 880–1000 and
							// 4480–4600. Shorter or zero-length events get one entry from start to
							// end.
							if(actualtimeend > epoch && actualtimeend - epoch > 120) {
								addEventToCalender(modules.get(j).getName(), modules.get(j).getDescription(), "", epoch - 120, epoch, context);
								calendarUri = addEventToCalender(modules.get(j).getName(), modules.get(j).getDescription(), "", actualtimeend - 120, actualtimeend, context);	
							} else {
								calendarUri = addEventToCalender(modules.get(j).getName(), modules.get(j).getDescription(), "", epoch, actualtimeend, context);	
							}
							// The entry's URI replaces "n", so the calendar pass after the sync
							// does not add the event again; "n" leaves it to that pass.
							databaseWriteOnly.execSQL("UPDATE event SET calender_uri=? where event_server_id=? AND user_id = ?", new Object[]{calendarUri.equals("") ? "n" : calendarUri, modules.get(j).getId(), ApplicationUtil.userId});
						}
						}
					}catch (Exception e) {
						ApplicationUtil.loggerInfo(e);
					}
				}
				// The batch commits only when every row was written. endTransaction in finally
				// rolls back otherwise, and the exception is passed on to the caller.
				databaseWriteOnly.setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally {
				databaseWriteOnly.endTransaction();
			}
				
				// Image rows are written after the commit, outside the transaction, one pass per
				// event.
				for (int i = 0; i < modules.size(); i++) {
					String imagetxt = modules.get(i).getDescriptionImageString();
					String imageSizetxt = modules.get(i).getSizesstring();
					printLog.d("course content sync ","event record image string is----->"+imagetxt);
					if(imagetxt != null && !imagetxt.equals("") && imageSizetxt != null && !imageSizetxt.equals("")){
						String imageUrlArr[] = new String [1];
						String imageSizeArr[] = new String [1];
						
						// URLs and sizes are "|||"-separated lists paired by index. A URL with no
						// size at its index gets an empty total_size.
						if(imagetxt.contains("|||")){
							
							imageUrlArr = new String [imagetxt.split("\\|\\|\\|").length];
							printLog.d("course content sync ","event record image contain pipe is in if---->"+imagetxt);
							//pipe sepratd array need to parse
							imageUrlArr = imagetxt.split("\\|\\|\\|");
							if(imageSizetxt != null && !imageSizetxt.equals("")){									
								imageSizeArr = new String [imageSizetxt.split("\\|\\|\\|").length];
								imageSizeArr = imageSizetxt.split("\\|\\|\\|");
							}
							
						}else{
							printLog.d("course content sync ","event record image not contain pipe is in else---->"+imagetxt);
							imageUrlArr[0] = imagetxt;
							if(imageSizetxt != null && !imageSizetxt.equals("")){
								imageSizeArr[0] = imageSizetxt;
							}
						}
						
						for(int l=0; l<imageUrlArr.length; l++){
							String imagetxt1 = imageUrlArr[l];
							String res_name=imagetxt1;
						
							// The file name is the text after the last '/', or the whole string
							// when there is none.
							res_name =  imagetxt1.substring(imagetxt1.lastIndexOf('/')+1,imagetxt1.length());
							
							String localurl=File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content"
									+ File.separator + "image" + File.separator + res_name;
	
							printLog.d("course content sync ","event record first image is----> "+imageUrlArr[l]);
							// Entries of one character or less after trimming, such as empty split
							// pieces, are skipped.
							if(imageUrlArr[l].trim().length() > 1) {
								// The stored download URL always carries the forcedownload suffix,
								// and lookups must use the same form.
								String tempUrl = imageUrlArr[l]+"?forcedownload=1";
								String total_size="";
								if(l < imageSizeArr.length){										
									total_size = imageSizeArr[l];
								}
								// An image row is identified by its download URL plus the event's
								// server id. sqlEscapeString adds the quotes.
								ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB1("sync_image",null,"method = " + DatabaseUtils.sqlEscapeString(tempUrl) + " and quiz_serverid="+DatabaseUtils.sqlEscapeString(String.valueOf(modules.get(i).getId())),context);
								printLog.d("course content sync ","event record image where condition---> method = '" + tempUrl + "' and quiz_serverid='"+modules.get(i).getId()+"'");
								if (list == null || list.isEmpty()) {
									printLog.d("course content sync ","assignment record not exist save in lcoal database---> "+modules.get(i).getId());
									ContentValues imageRow = new ContentValues();
									imageRow.put("method", tempUrl);
									imageRow.put("local_url", localurl);
									imageRow.put("is_upload", "D");
									imageRow.put("status", "0");
									imageRow.put("file_type", "image");
									imageRow.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
									imageRow.put("file_name", res_name);
									imageRow.put("course_id", modules.get(i).getCourseid());
									imageRow.put("topic_id", "0");
									imageRow.put("quiz_serverid", modules.get(i).getId());
									imageRow.put("image_type", "event");							
									imageRow.put("total_size", total_size);
									ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, imageRow, context);
									
									//checking in method url if file exist in local db then no need to change status, otherwise change status
									String imgUrlpath = SD_CARD+localurl;
									File imgFile = new File(imgUrlpath);
									printLog.d("course content sync ","checksum local image url exist--->"+imgFile.exists());
									if(imgFile.exists()){
										printLog.d("course content sync ","checksum assignment images are not changed checksum matched---> method is--> "+tempUrl);
										ContentValues cv = new ContentValues();
										cv.put("status", 1);
										cv.put("image_type", "event");
										ApplicationUtil.getInstance().updateDataInDB("sync_image", cv, context, "method=" + DatabaseUtils.sqlEscapeString(tempUrl), null);
									}else{
										printLog.d("course content sync ","checksum image is not downloaded yet");
									}
								} 
								else {
									//mark existing records as downloaded when their local file is present
									for(int z=0; z<list.size(); z++){
										ArrayList<String> record = list.get(z);
										String local_url = record.get(2);
										String id = record.get(0);
										printLog.d("course content sync ","checksum local image url is--->  "+local_url);
										File imgFile = new File(SD_CARD + local_url);
										printLog.d("course content sync ","checksum local image url exist--->"+imgFile.exists());
										if(imgFile.exists()){
											printLog.d("course content sync ","checksum assignment images are not changed checksum matched---> id is--> "+id);
											ContentValues cv = new ContentValues();
											cv.put("status", 1);
											cv.put("image_type", "event");
											ApplicationUtil.getInstance().updateDataInDB("sync_image", cv, context, "id=" + DatabaseUtils.sqlEscapeString(String.valueOf(id)), null);
										}else{									
											printLog.d("course content sync ","checksum image is not downloaded yet");
										}
									}
									printLog.d("course content sync ","record exist no action");
								}
	
							}
						}
					}else{
						printLog.d("course content sync ","event record  image string is blank----");
					}
					
					// Uses the pre-sync snapshot, so only events absent before this call fire an
					// activity. Only course events are posted.
					boolean isAlreadyRegistered = availableList.contains(modules.get(i).getId()) ? true : false;
					
						if (!isAlreadyRegistered) {
						// send activity to the activity stream
						if (modules.get(i).getEventtype() != null && modules.get(i).getEventtype().equalsIgnoreCase("course")){
							IActivity eventActivity = ActivityWallManager.getActivityManagerInstance().getActivityInstance(EventActivity.class);
							if (eventActivity != null) {
								eventActivity.setType("EventAddedActivity");
								eventActivity.inputData(modules.get(i), context);
								eventActivity.setShowAsNotification(1);
							}
							ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(eventActivity);
						} else {
							if (modules.get(i).getEventtype() != null
									&& modules.get(i).getEventtype()
											.equalsIgnoreCase("user")) {
							
							}
							}
					}
				}
				// Rebuilds the "events" preference with today's items, starting from now up to
				// 23:59:59. Events are limited to the current user; activities are not.
				try {
					SimpleDateFormat sdf = new SimpleDateFormat("MMM-dd-yyyy HH:mm:ss");
					String currentDateandTime = sdf.format(new Date());
					ArrayList<ArrayList<String>> arrList = new ArrayList<ArrayList<String>>();
        		    SimpleDateFormat sdf1 = new SimpleDateFormat("MMM-dd-yyyy");
					String currentDate = sdf1.format(new Date());
					long currentUnixTimeStart = ApplicationUtil.getTimesFromDate(currentDateandTime);
					long currentUnixTimeEnd = ApplicationUtil.getTimesFromDate(currentDate+" "+"23:59:59");
					ArrayList<ArrayList<String>> eventSummaryList = ApplicationUtil.getInstance().uploadListFromDB1("event", new String[]{"timestart", "description", "timeend", "name" }, "timestart BETWEEN " +currentUnixTimeStart+" and "+currentUnixTimeEnd+" AND user_id ='"+ApplicationUtil.userId+"'", context);
					ArrayList<ArrayList<String>> activitySummaryList = ApplicationUtil.getInstance().uploadListFromDB1("activities", new String[]{"available_from", "description", "available_till", "name" }, "available_from BETWEEN " +currentUnixTimeStart+" and "+currentUnixTimeEnd, context);
					if(eventSummaryList != null){
						for(int m=0; m<eventSummaryList.size(); m++){
							ArrayList<String> summaryEachRow = eventSummaryList.get(m);
							printLog.d("course content sync ","row sixe---> "+summaryEachRow.size()+"element---> "+summaryEachRow.get(0));
							arrList.add(summaryEachRow);
						}
					}
					if(activitySummaryList != null){
						for(int m=0; m<activitySummaryList.size(); m++){
							ArrayList<String> summaryEachRow = activitySummaryList.get(m);
							printLog.d("course content sync ","row sixe---> "+summaryEachRow.size()+"element---> "+summaryEachRow.get(0));
							arrList.add(summaryEachRow);
						}
					}
					printLog.d("course content sync ","totalEventArrList coursefinder list sizse is--->  "+arrList.size());
					ApplicationUtil.setStringArrayPref(context, "events", arrList);
				} catch (Exception e) {
					printLog.d("course content sync ","exception in event saved in shared preferences");
					printLog.exception(e);
					return false;
				}
		} catch (Exception e) {
			throw e;
		}
		return true;
	}
     /**
      * Upserts the blocks of one topic in a single transaction on the shared databaseWriteOnly,
      * which must already be open. It returns true whenever it returns at all; every failure is
      * rethrown after the transaction ends, and nothing from the batch is committed.
      */
     public synchronized boolean saveBlockList(BlockListArrayDTOSerialized blockListDTO,String courseid,Context contextParam,String topicServerID) throws Exception
     {
        try
        {
           ArrayList<Object> blockList = new ArrayList<Object>();
           // quotes are doubled so the id cannot break out of the SQL literal
           ArrayList<ArrayList<String>> blocklistFromDb = ApplicationUtil.getInstance().uploadListFromDB("blocks",new String[]{"block_unique_id"},"topic_server_id='"+String.valueOf(topicServerID).replace("'", "''")+"'", contextParam);
           if(blocklistFromDb!=null&&!blocklistFromDb.isEmpty()){
                     for(int i=0;i<blocklistFromDb.size();i++){
                        blockList.add(blocklistFromDb.get(i).get(0));
                     }
           }
           if(MLog==null)
           {
           MLog = Logger.getLogger(ApplicationUtil.class);
           }
           List<BlockListArrDTOSeriliazed> blockListArr = new ArrayList<BlockListArrDTOSeriliazed>();
           blockListArr = blockListDTO.getData();
           
           
           //write database// insert records into database
           databaseWriteOnly.beginTransactionNonExclusive();
           final SQLiteStatement statement = databaseWriteOnly.compileStatement("INSERT INTO blocks ( block_name, section_name, summery, keyword, weightage, pause_in_second, idle_time_spend, sequence, modifiedtime, percentage, topic_server_id, block_unique_id, user_id,course_server_id,block_server_id) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? , ?,?)");
           final SQLiteStatement statement2 = databaseWriteOnly.compileStatement("UPDATE blocks SET block_name= ?, section_name= ?, summery= ?, keyword= ?, weightage= ?, pause_in_second= ?, idle_time_spend= ?, sequence = ?, modifiedtime= ?, percentage = ?  where topic_server_id=? AND block_unique_id = ? AND user_id=?");
           
           for(int i=0;i<blockListArr.size();i++){
              // A row counts as existing only if List.contains finds a value equal to getBlockid()
              // among the block_unique_id values read for this topic. A value of another type
              // never matches, so the block is inserted again.
              if(blockList.contains(blockListArr.get(i).getBlockid()))	{
                 // The +"" turns a null field into the text "null", so bindString never gets a
                 // null here. Missing values are stored as that literal word.
                 statement2.bindString(1,blockListArr.get(i).getBlock_name()+"");
                 statement2.bindString(2,blockListArr.get(i).getSection_name()+"");
                 statement2.bindString(3,blockListArr.get(i).getContent()+"");
                 statement2.bindString(4,blockListArr.get(i).getKeywords()+"");
                 statement2.bindString(5,blockListArr.get(i).getWeightagevalue()+"");
                 statement2.bindString(6,blockListArr.get(i).getPause()+"");
                 statement2.bindString(7,blockListArr.get(i).getIdealtimespent()+"");
                 statement2.bindString(8,blockListArr.get(i).getSequence()+"");
                 statement2.bindString(9,blockListArr.get(i).getTimemodified()+"");
                 // Percentage is reset to "0" on every update as well as on insert, so progress
                 // stored in this column is overwritten by each sync.
                 statement2.bindString(10,"0");
                 statement2.bindString(11,blockListArr.get(i).getTopicid()+"");
                 statement2.bindString(12,blockListArr.get(i).getBlockid()+"");
                 // The update matches topic, block and the current user. Its WHERE clause does not
                 // use course_server_id or block_server_id, which are written only on insert.
                 statement2.bindString(13,ApplicationUtil.userId);
                 statement2.execute();
                 statement2.clearBindings();
              }else
              {
           
                 statement.bindString(1,blockListArr.get(i).getBlock_name()+"");
                 statement.bindString(2,blockListArr.get(i).getSection_name()+"");
                 statement.bindString(3,blockListArr.get(i).getContent()+"");
                 statement.bindString(4,blockListArr.get(i).getKeywords()+"");
                 statement.bindString(5,blockListArr.get(i).getWeightagevalue()+"");
                 statement.bindString(6,blockListArr.get(i).getPause()+"");
                 statement.bindString(7,blockListArr.get(i).getIdealtimespent()+"");
                 statement.bindString(8,blockListArr.get(i).getSequence()+"");
                 statement.bindString(9,blockListArr.get(i).getTimemodified()+"");
                 statement.bindString(10,"0");
                 statement.bindString(11,blockListArr.get(i).getTopicid()+"");
                 statement.bindString(12,blockListArr.get(i).getBlockid()+"");
                 statement.bindString(13,ApplicationUtil.userId);
                 statement.bindString(14,courseid);
                 statement.bindString(15,blockListArr.get(i).getBlockserverid()+"");
                 statement.execute();
                 statement.clearBindings();
              }
           }
           databaseWriteOnly.setTransactionSuccessful();
        }
        catch(Exception e)
        {        
           throw e;
        }finally
        {
            databaseWriteOnly.endTransaction();
        }
        return true;
         
     
     }
     /**
      * Upserts every page keyed by page_id, registers page images in sync_image, then raises an
      * added or updated activity for each page. It always returns true or throws.
      */
     public synchronized boolean savePageList(TopicPageArrayDTOSerialized topicpageListArrayDTOSerialized,Context context,final boolean sync) throws Exception
     {
        try
        {
           ArrayList<Object> pageList = new ArrayList<Object>();
           // The existing-id snapshot covers all of page_list, not just one course, and is taken
           // before the write. The notification loop below relies on this to tell pages that were
           // added from pages that were updated.
           ArrayList<ArrayList<String>> pagelistFromDb = ApplicationUtil.getInstance().uploadListFromDB("page_list",new String[]{"page_id"},null, context);
           
           if(pagelistFromDb!=null&&!pagelistFromDb.isEmpty()){
              for(int i=0;i<pagelistFromDb.size();i++){
                 pageList.add(pagelistFromDb.get(i).get(0));
              }
           }
           if(MLog==null)
           {
              MLog = Logger.getLogger(ApplicationUtil.class);
           }
           List<TopicPageDTOSeriliazed> pageArr = new ArrayList<TopicPageDTOSeriliazed>();
           pageArr = topicpageListArrayDTOSerialized.getData();
           //write database// insert records into database
           try{
                 databaseWriteOnly.beginTransactionNonExclusive();
                 final SQLiteStatement statement = databaseWriteOnly.compileStatement("INSERT INTO page_list ( modified_time, course_id, Visible_status, sequence, topic_id, topic_name, cmid, page_name, modname, description, content, page_id) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
                 final SQLiteStatement statement2 = databaseWriteOnly.compileStatement("UPDATE page_list SET modified_time= ?, course_id= ?, Visible_status= ?, sequence= ?, topic_id= ?, topic_name= ?, cmid= ?, page_name = ?, modname= ?, description = ?, content=?  where page_id=?");
                
		         for(int i=0;i<pageArr.size();i++){
		            if(pageList.contains(pageArr.get(i).getServerid())){
		                // There is no +"" here. bindString rejects a null value with
		                // IllegalArgumentException, so one missing field rolls back the whole page
		                // batch.
		                statement2.bindString(1,pageArr.get(i).getTimemodified());
		                statement2.bindString(2,pageArr.get(i).getCourseid());
		                statement2.bindString(3,pageArr.get(i).getVisible());
		                statement2.bindString(4,pageArr.get(i).getSequence());
		                statement2.bindString(5,pageArr.get(i).getTopicid());
		                statement2.bindString(6,pageArr.get(i).getTopicname());
		                statement2.bindString(7,pageArr.get(i).getCmid());
		                statement2.bindString(8,pageArr.get(i).getName());
		                statement2.bindString(9,pageArr.get(i).getModname());
		                statement2.bindString(10,pageArr.get(i).getDescription());
		                statement2.bindString(11,pageArr.get(i).getContent());
		                statement2.bindString(12,pageArr.get(i).getServerid());
		               
		                statement2.execute();
		                statement2.clearBindings();
		            }else
		            {
		           
		                statement.bindString(1,pageArr.get(i).getTimemodified());
		                statement.bindString(2,pageArr.get(i).getCourseid());
		                statement.bindString(3,pageArr.get(i).getVisible());
		                statement.bindString(4,pageArr.get(i).getSequence());
		                statement.bindString(5,pageArr.get(i).getTopicid());
		                statement.bindString(6,pageArr.get(i).getTopicname());
		                statement.bindString(7,pageArr.get(i).getCmid());
		                statement.bindString(8,pageArr.get(i).getName());
		                statement.bindString(9,pageArr.get(i).getModname());
		                statement.bindString(10,pageArr.get(i).getDescription());
		                statement.bindString(11,pageArr.get(i).getContent());
		                statement.bindString(12,pageArr.get(i).getServerid());
		                
		                statement.execute();
		                statement.clearBindings();
		            }
		         }
		        databaseWriteOnly.setTransactionSuccessful();
         }
         catch(Exception e)
         {
            throw e;
         }finally
         {
            databaseWriteOnly.endTransaction();
         }
		
		      // Image handling runs only after the page rows have committed. An exception from
		      // here on propagates, but the saved pages stay.
		      for(int i=0;i<pageArr.size();i++){
				   //call for files download image. ..
				   String contentImageString = pageArr.get(i).getContentImageString();
				   String contentImageSizeStr = pageArr.get(i).getPagecontentImageSize();
				   printLog.d("page module list", "page module list content image string is----->"+contentImageString);
				   if(contentImageString!=null&&!contentImageString.equals("")){
				      
					      String[] contentImageStringArr = new String[1];
					      String[] contentImageSizeStrArr = new String[1];
					      
					      // Several URLs come joined by "|||", and their sizes are joined the same
					      // way at matching positions. For example, "a/x.png|||a/y.png" with sizes
					      // "10|||20" gives x.png size "10" and y.png size "20".
					      if(contentImageString.contains("|||"))
					      {
						      String[] contentImageStringArrWithSemicolon = new String[contentImageString.split("\\|\\|\\|").length];
						      printLog.d("page module list", "page module list content  contain pipe is in if---->"+contentImageString);
						      contentImageStringArr         = contentImageString.split("\\|\\|\\|");
						      
						      // When the size string is empty, the one-slot array keeps a null at
						      // index 0. The first image then gets a null total_size, and later
						      // images get "" through the bounds check below.
						      if(contentImageSizeStr!=null&&!contentImageSizeStr.equals(""))
						      {
						          String[] contentImageSizeStrArrWithSemicolon = new String[contentImageSizeStr.split("\\|\\|\\|").length];
						          contentImageSizeStrArr         = contentImageSizeStr.split("\\|\\|\\|");
						      }
						     
					      }else
					      {
						      printLog.d("page module list", "spage module list content not contain pipe is in else---->"+contentImageString);
						      contentImageStringArr[0] = contentImageString;
						      
						      if(contentImageSizeStr!=null&&!contentImageSizeStr.equals(""))
						      {
						         contentImageSizeStrArr[0] = contentImageSizeStr;
						      }
						      
					      }
					      
					      for (int j = 0; j < contentImageStringArr.length; j++) {
     								// The file name is everything after the last '/', so
     								// "a/b/pic.png" gives "pic.png". A URL without '/' keeps its
     								// whole text, because lastIndexOf returns -1 and adding 1
     								// starts at 0.
     								String modeifiedFileName = contentImageStringArr[j].substring(contentImageStringArr[j].lastIndexOf('/')+1, contentImageStringArr[j].length());
     								
     								// SD_CARD is static and is filled only once, the first time it
     								// is found null or empty. Every later path uses that same
     								// root.
     								if(DBAdapter.SD_CARD != null && !DBAdapter.SD_CARD.equals("")){
     									printLog.d("file download thread", "");
     								}else
     								{
     									DBAdapter.SD_CARD = ApplicationUtil.getInternalStoragePath();
     								}
     								
     								// The path is relative to SD_CARD, and it is stored that way
     								// in local_url. The existence checks prefix SD_CARD.
     								String localImageUrl = File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content"+ File.separator + "image" + File.separator + modeifiedFileName;
     								
     								printLog.d("page module list", "page module list content  first image is----> "+contentImageStringArr[j]+"localFileUrl is-->"+localImageUrl);
     								
     								// Entries of zero or one character after trimming are skipped.
     								// This catches the empty pieces that a leading, trailing or
     								// doubled "|||" produces.
     								if(contentImageStringArr[j].trim().length() > 1){
     							      
									   // The URL with "?forcedownload=1" appended is the key of
									   // sync_image. Together with page_id, it decides whether an
									   // image is already registered.
									   String method = contentImageStringArr[j]+"?forcedownload=1";
									   
									   String totalsize = "";
									   
									   if(j < contentImageSizeStrArr.length)
									   {
									      totalsize = contentImageSizeStrArr[j];
									   }
									   
									   // quotes are doubled so the values cannot break out of the SQL literals
									   ArrayList<ArrayList<String>> returnList1 = ApplicationUtil.getInstance().uploadListFromDB1("sync_image",null, "method = '" + method.replace("'", "''") + "' and page_id='"+ String.valueOf(pageArr.get(i).getServerid()).replace("'", "''") + "'", context);
									   
									   printLog.d("page module list", "page module list content image where condition---> method = '" + method + "' and page_id='"+ pageArr.get(i).getServerid() + "'");
									   
	                               // An existing record is never reset to pending. It is only
	                               // marked done (status 1) when the file it names is found.
	                               if (returnList1 != null&& !returnList1.isEmpty()) {
										   for (int n = 0; n < returnList1.size(); n++) {
											  ArrayList<String> row = returnList1.get(n);
											  // This reads the row by position: index 0 is taken
											  // as the record id and index 2 as the local path. A
											  // change in the column order of sync_image breaks
											  // this.
											  String localurlStr = row.get(2);
											  String sysid = row.get(0);
											  printLog.d("page module list", "page module list content checksum local image url is--->  "+localurlStr);
											  // The stored path is relative, so SD_CARD is added.
											  File com = new File(SD_CARD + localurlStr);
											  printLog.d("page module list", " page module list content checksum local image url exist--->"+com.exists());
											  if(com.exists())
											  {
											     printLog.d("course content sync ", "checksum page module list are not changed checksum matched---> id is--> "+sysid);
				                 			    ContentValues contentValues = new ContentValues();
								                    contentValues.put("status",Integer.valueOf(1));
								                    contentValues.put("image_type","page");
												    ApplicationUtil.getInstance().updateDataInDB("sync_image",contentValues,context,"id='"+String.valueOf(sysid).replace("'", "''")+"'",null);
											  }
											  else
											  {
											     printLog.d("page module list", "page module list image is not downloaded yet");
											  }
										   }
										   printLog.d("page module list", " page module list content record exist no action");
     	                               }else
									   {
										   printLog.d("page module list", "page module list content not exist save in lcoal database page id---> "+pageArr.get(i).getServerid()+"returnList is-->"+ returnList1);
     									   /* image is not in the local database yet, so save a record for it */
     									   ContentValues contentValues1 = new ContentValues();
     									   contentValues1.put("method",method);
     									   contentValues1.put("local_url",localImageUrl);
     									   // New records start as download ("D") with status "0",
     									   // so the downloader fetches them unless the check below
     									   // finds the file already present.
     									   contentValues1.put("is_upload","D");
     									   contentValues1.put("status","0");
     									   contentValues1.put("file_type","image");
     									   contentValues1.put("time_stamp",Long.valueOf(ApplicationUtil.getCurrentUnixTime()));
     									   contentValues1.put("file_name",modeifiedFileName);
     									   contentValues1.put("course_id",pageArr.get(i).getCourseid());
     									   contentValues1.put("topic_id",pageArr.get(i).getTopicid());
     									   contentValues1.put("page_id",pageArr.get(i).getServerid());
     									   contentValues1.put("image_type","page");
     									   contentValues1.put("total_size",totalsize);
     									   ApplicationUtil.getInstance().saveCourseInDB("sync_image",null,contentValues1,context);
     									   
     									      File com = new File(SD_CARD +localImageUrl);
     										   printLog.d("page module list", "page module list  content local image url exist--->"+com.exists());
     										   // When the file already exists on disk, the record
     										   // is marked done straight away. The update matches
     										   // on method alone, so every sync_image row with the
     										   // same URL is marked, on any page.
     										   if(com.exists())
     										   {
     										      printLog.d("page module list", "page module list content  checksum page images are not changed checksum matched---> method is--> "+method);
     											   ContentValues contentValues2 = new ContentValues();
     							                  contentValues2.put("status",Integer.valueOf(1));
     							                  contentValues2.put("image_type","page");
     												 ApplicationUtil.getInstance().updateDataInDB("sync_image",contentValues2,context,"method='"+method.replace("'", "''")+"'",null);
     										   }
     										   else
     										   {
     										      printLog.d("page module list", "page module list  content checksum image is not downloaded yet");
     										   }
     								}
								}else
							    {
								   printLog.d("page module list", "page module list ipageContentImageStringArr is blank");
							    }
		             }
		         }else
			      {
			         printLog.d("page module list", "page module list image string is blank");
			      }
         }//for
		
		 /* prepare content notifications for added and updated pages */
		  for(int i=0;i<pageArr.size();i++){
		     // The snapshot was taken before the write, so ids present in it are reported as
		     // updated and all others as added.
		     if(pageList.contains(pageArr.get(i).getServerid()))
			  {
			     ResourceListDTO resourceListDTO = new ResourceListDTO();
				  resourceListDTO.setCourseId(pageArr.get(i).getCourseid());
				  resourceListDTO.setModifiedTime(pageArr.get(i).getTimemodified());
				  resourceListDTO.setTopicId(pageArr.get(i).getTopicid());
				  resourceListDTO.setName(pageArr.get(i).getName());
				  resourceListDTO.setCmid(pageArr.get(i).getCmid());
				  // The instance is configured only if getActivityInstance returned one.
				  // fireEventNewActivity is called either way.
				  IActivity iActivity =ActivityWallManager.getActivityManagerInstance().getActivityInstance(PageActivity.class);
				  if(iActivity!=null)
				  {
				    	  iActivity.setType("PageUpdatedActivity");
				     	  iActivity.inputData(resourceListDTO, context);
				  }
				  /* fire the activity for the updated page */
				  ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(iActivity);
				  
			   }
			   else
			   {
			      ResourceListDTO resourceListDTO = new ResourceListDTO();
			      resourceListDTO.setCourseId(pageArr.get(i).getCourseid());
			  	  resourceListDTO.setModifiedTime(pageArr.get(i).getTimemodified());
			  	  resourceListDTO.setTopicId(pageArr.get(i).getTopicid());
			  	  resourceListDTO.setName(pageArr.get(i).getName());
			  	  resourceListDTO.setCmid(pageArr.get(i).getCmid());
			  	  IActivity iActivity =ActivityWallManager.getActivityManagerInstance().getActivityInstance(PageActivity.class);
			  	  if(iActivity!=null)
			  	  {
			  	      iActivity.setType("PageAddedActivity");
			  	      iActivity.inputData(resourceListDTO, context);
			  	  }
			  	 ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(iActivity);
			  	
			  	
			   }
			}   
			   	
			   	return true;
			   
			   }catch(Exception e)
			   {
				   throw e;
			   }
			   
     
     
     }

	/**
	 * Saves lists fetched from the server into local SQLite tables. Each save writes its rows inside
	 * one transaction and picks UPDATE or INSERT per item by whether the item's server id is already
	 * stored, so an exception part way rolls back the whole batch.
	 */

    /**
     * Quotes a value as an SQL string literal for the hand-built WHERE clauses and doubles
     * embedded quotes, so O'Brien becomes 'O''Brien'. A null value becomes the text 'null', not
     * SQL NULL.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Upserts one module's lock records into lock_module, keyed by module name and lock server id.
     * It then sets hide_activity=0 on the matching wall entries for ids that have no lock record.
     * It returns true or throws.
     */
    public synchronized boolean saveLockingModuleRecord(LockingListArrayDTOSerialized moduleLockingDTOSerialized, String moduleName, Context ctx) throws
            Exception {
        printLog.d("module locking feature ", "module locking feature for  list for saveLockingModuleRecord----" + moduleName);
        if (MLog == null)
            MLog = Logger.getLogger(ApplicationUtil.class);
        String selectString;
        List<moduleLockingArrayDTO> data = moduleLockingDTOSerialized.getData();
        try {
            try {
                databaseWriteOnly.beginTransactionNonExclusive();

                // Both statements are compiled once and reused for every item, and clearBindings
                // resets them before the next item.
                SQLiteStatement insertStmt = databaseWriteOnly.compileStatement("INSERT INTO lock_module ( lock_server_id, module_name, is_access, lock_message) VALUES ( ?, ?, ?, ?)");
                SQLiteStatement updateStmt = databaseWriteOnly.compileStatement("UPDATE lock_module SET  is_access= ?,  lock_message= ?  where module_name= ? AND lock_server_id= ?");


                for (int i = 0; i < data.size(); i++) {
                    // Existence is checked in the database once per item, so each item costs one
                    // query.
                    ArrayList<ArrayList<String>> arrListtmp = ApplicationUtil.getInstance().uploadListFromDB("lock_module", new
                                    String[]{"lock_server_id"},
                            "module_name=" + sqlLiteral(moduleName) + " and lock_server_id=" + sqlLiteral(data.get(i).getServerid()),
                            ctx);
                    if (arrListtmp != null && !(arrListtmp.isEmpty())) {
                        printLog.d("module locking feature ", "module locking feature for update db  list for saveLockingModuleRecord " +
                                "lockIdList------>" + data.get(i).getServerid());
                        // Positions follow the UPDATE placeholders: access, message, then the two
                        // key columns. bindString throws on a null value, which ends the loop and
                        // rolls back every row of this batch.
                        updateStmt.bindString(1, data.get(i).getAccess());
                        updateStmt.bindString(2, data.get(i).getMessage());
                        updateStmt.bindString(3, moduleName);
                        updateStmt.bindString(4, data.get(i).getServerid());
                        updateStmt.execute();
                        updateStmt.clearBindings();

                    } else {
                        printLog.d("module locking feature ", "module locking feature for insert  db  list " +
                                "for saveLockingModuleRecord lockIdList----->" + data.get(i).getServerid());
                        insertStmt.bindString(1, data.get(i).getServerid());
                        insertStmt.bindString(2, moduleName);
                        insertStmt.bindString(3, data.get(i).getAccess());
                        insertStmt.bindString(4, data.get(i).getMessage());
                        insertStmt.execute();
                        insertStmt.clearBindings();
                    }
                }
                // If this is skipped, endTransaction rolls back, which is how a rethrown exception
                // discards the batch.
                databaseWriteOnly.setTransactionSuccessful();

            } catch (Exception e) {
                throw e;
            } finally {
                databaseWriteOnly.endTransaction();
            }

            // Unhide the wall activities of modules that have no lock record
            for (int i = 0; i < data.size(); i++) {
                String selTablename = "";
                String selColumn = "";
                String selParam = "";
                ArrayList<ArrayList<String>> arrListtmp = ApplicationUtil.getInstance().uploadListFromDB("lock_module", new String[]{"lock_server_id"}, "module_name=" + sqlLiteral(moduleName) + " and lock_server_id=" + sqlLiteral(data.get(i).getServerid()), ctx);
                if (arrListtmp == null || arrListtmp.isEmpty()) {
                    String attachmentCmidQuery = "";
                    selectString = "";


                    // The module name selects the activity_type to unhide and is matched ignoring
                    // case. "assign" and "assignment" both map to AssignmentAdditionActivity. Any
                    // other name leaves selectString empty, and no update runs.
                    if (moduleName != null && moduleName.equalsIgnoreCase("quiz"))

                        selectString = "update activity_wall set hide_activity=0 where entity_id=" + sqlLiteral(data.get(i).getServerid()) + " and activity_type='QuizAdditionActivity'";
                    else if (moduleName != null && moduleName.equalsIgnoreCase("assignment"))
                        selectString = "update activity_wall set hide_activity=0 where entity_id=" + sqlLiteral(data.get(i).getServerid()) + " and activity_type='AssignmentAdditionActivity'";
                    else if (moduleName != null && moduleName.equalsIgnoreCase("assign"))
                        selectString = "update activity_wall set hide_activity=0 where entity_id=" + sqlLiteral(data.get(i).getServerid()) + " and activity_type='AssignmentAdditionActivity'";
                    else if (moduleName != null && moduleName.equalsIgnoreCase("questionnaire"))
                        selectString = "update activity_wall set hide_activity=0 where entity_id=" + sqlLiteral(data.get(i).getServerid()) + " and activity_type='SurveyAddedActivity'";
                    else if (moduleName != null && moduleName.equalsIgnoreCase("forum"))
                        selectString = "update activity_wall set hide_activity=0 where entity_id=" + sqlLiteral(data.get(i).getServerid()) + " and activity_type='ForumCreationActivity'";
                    else if (moduleName != null && moduleName.equalsIgnoreCase("page")) {
                        // Page wall entries are keyed by cmid, so the server id is first mapped to
                        // a cmid through page_list. A null lookup result becomes the literal
                        // 'null'.
                        selTablename = "page_list";
                        selColumn = "cmid";
                        selParam = "page_id=" + sqlLiteral(data.get(i).getServerid());

                        attachmentCmidQuery = ApplicationUtil.getInstance().getColumnFormTable(ctx, selTablename, new String[]{selColumn}, selParam);
                        selectString = "update activity_wall set hide_activity=0 where entity_id=" + sqlLiteral(attachmentCmidQuery) + " and activity_type='PageAddedActivity'";
                    } else if (moduleName != null && moduleName.equalsIgnoreCase("resource")) {
                        // Resource entries are keyed by cmid in the same way, looked up through
                        // the content table by server_id.
                        selTablename = "content";
                        selColumn = "cmid";
                        selParam = "server_id=" + sqlLiteral(data.get(i).getServerid());

                        attachmentCmidQuery = ApplicationUtil.getInstance().getColumnFormTable(ctx, selTablename, new String[]{selColumn}, selParam);
                        selectString = "update activity_wall set hide_activity=0 where entity_id=" + sqlLiteral(attachmentCmidQuery) + " and activity_type='AttachmentAddedActivity'";
                    } else if (moduleName != null && moduleName.equalsIgnoreCase("topic"))
                        selectString = "update activity_wall set hide_activity=0 where entity_id=" + sqlLiteral(data.get(i).getServerid()) + " and activity_type='TopicUpdatedActivity'";
                    // This is reached only when one of the module names above matched.
                    if (selectString != null && !selectString.trim().equals(""))
                        ApplicationUtil.getInstance().updateQuery1(selectString, ctx);
                }
            }

        } catch (Exception ex) {
            throw ex;
        }

        return true;
    }


    /**
     * Upserts the blocks of a course topic. Every save stores percentage "0". The course id is
     * written only when a row is inserted. It returns true or throws.
     */
    public synchronized boolean saveBannerList(BlockListArrayDTOSerialized blocklistarray, String course_id, Context ctx, String
            topic_id) throws
            Exception {

        // Stored ids are read once, before the transaction, and are not updated as items are
        // inserted. Two items with the same block id in one batch are therefore both inserted.
        ArrayList<String> existingServerIds = new ArrayList<String>();
        ArrayList<ArrayList<String>> arrListtmp = ApplicationUtil.getInstance().uploadListFromDB("blocks", new String[]{"block_unique_id"}
                , "topic_server_id=" + sqlLiteral(topic_id), ctx);
        if (arrListtmp != null && !arrListtmp.isEmpty()) {
            for (int i = 0; i < arrListtmp.size(); i++) {
                existingServerIds.add(arrListtmp.get(i).get(0));
            }
        }

        if (MLog == null)
            MLog = Logger.getLogger(ApplicationUtil.class);
        List<BlockListArrDTOSeriliazed> data = blocklistarray.getData();
        try {
            try {
                databaseWriteOnly.beginTransactionNonExclusive();

                SQLiteStatement insertStmt = databaseWriteOnly.compileStatement("INSERT INTO blocks ( block_name, section_name, " +
                        "summery, keyword, weightage, " +
                        "pause_in_second, idle_time_spend, sequence, modifiedtime, percentage, topic_server_id, block_unique_id, " +
                        "user_id,course_server_id) VALUES ( ?, ?, ?, " +
                        "?, ?, ?, " +
                        "?, ?, ?, ?, ?, ?, ? , ?)"
                );

                SQLiteStatement updateStmt = databaseWriteOnly.compileStatement("UPDATE blocks SET " +
                        "block_name= ?, section_name= ?, summery= ?, " +
                        "keyword= ?, weightage= ?, pause_in_second= ?, " +
                        "idle_time_spend= ?, sequence = ?, modifiedtime= ?, " +
                        "percentage = ?  where topic_server_id=? AND " +
                        "block_unique_id = ? AND user_id=?");

                for (int i = 0; i < data.size(); i++) {

                    // Existence is judged by block id under topic_id alone. The UPDATE also
                    // requires the item's own topic id and ApplicationUtil.userId to match.
                    if (existingServerIds.contains(data.get(i).getBlockid())) {
                        updateStmt.bindString(1, data.get(i).getBlock_name());
                        updateStmt.bindString(2, data.get(i).getSection_name());
                        updateStmt.bindString(3, data.get(i).getContent());
                        updateStmt.bindString(4, data.get(i).getKeywords());
                        updateStmt.bindString(5, data.get(i).getWeightagevalue());
                        updateStmt.bindString(6, data.get(i).getPause());
                        updateStmt.bindString(7, data.get(i).getIdealtimespent());
                        updateStmt.bindString(8, data.get(i).getSequence());
                        updateStmt.bindString(9, data.get(i).getTimemodified());
                        // "0" is written on update as well, so any stored percentage is reset on
                        // every save.
                        updateStmt.bindString(10, "0");
                        updateStmt.bindString(11, data.get(i).getTopicid());
                        updateStmt.bindString(12, data.get(i).getBlockid());
                        updateStmt.bindString(13, ApplicationUtil.userId);
                        updateStmt.execute();
                        updateStmt.clearBindings();

                    } else {
                        insertStmt.bindString(1, data.get(i).getBlock_name());
                        insertStmt.bindString(2, data.get(i).getSection_name());
                        insertStmt.bindString(3, data.get(i).getContent());
                        insertStmt.bindString(4, data.get(i).getKeywords());
                        insertStmt.bindString(5, data.get(i).getWeightagevalue());
                        insertStmt.bindString(6, data.get(i).getPause());
                        insertStmt.bindString(7, data.get(i).getIdealtimespent());
                        insertStmt.bindString(8, data.get(i).getSequence());
                        insertStmt.bindString(9, data.get(i).getTimemodified());
                        insertStmt.bindString(10, "0");
                        insertStmt.bindString(11, data.get(i).getTopicid());
                        insertStmt.bindString(12, data.get(i).getBlockid());
                        insertStmt.bindString(13, ApplicationUtil.userId);
                        // This is the only place course_server_id is written. The UPDATE leaves it
                        // unchanged.
                        insertStmt.bindString(14, course_id);
                        insertStmt.execute();
                        insertStmt.clearBindings();
                    }


                }
                databaseWriteOnly.setTransactionSuccessful();

            } catch (Exception e) {
                throw e;
            } finally {
                databaseWriteOnly.endTransaction();
            }


        } catch (Exception ex) {
            throw ex;
        }

        return true;


    }

    /**
     * Upserts chat rooms and, when isChatRoom is set, posts a wall activity per item. It returns
     * true only when the last item was saved, and false for an empty list or when saving stopped
     * early.
     */
    public synchronized boolean saveChatRooms(DiscussionListArrayDTOSerialized disscussionList, String user_id, Context ctx, boolean isChatRoom)
            throws Exception {

        List<DiscussionListDTOSerialized> data = disscussionList.getData();

        if (MLog == null)
            MLog = Logger.getLogger(ApplicationUtil.class);
        ArrayList<String> existingServerIds = new ArrayList<String>();


        // A null selection reads the chatroom_id of every stored room across all courses, while
        // the UPDATE is keyed on both chatroom_id and course. Ids are read once, so a duplicate id
        // within one batch is inserted twice.
        ArrayList<ArrayList<String>> arrListtmp = ApplicationUtil.getInstance().uploadListFromDB("chat_room", new String[]{"chatroom_id"}, null
                , ctx);
        if (arrListtmp != null && !arrListtmp.isEmpty()) {
            for (int i = 0; i < arrListtmp.size(); i++) {
                existingServerIds.add(arrListtmp.get(i).get(0));
            }
        }

        boolean isSaved = false;
        try {
            try {
                databaseWriteOnly.beginTransactionNonExclusive();

                SQLiteStatement insertStmt = databaseWriteOnly.compileStatement("INSERT INTO chat_room ( name, " +
                        "message, modified_time, introformat, keepdays, studentlogs, chattime, schedule, " +
                        "chatroom_id, course, visible_status) VALUES ( " + "?, ?, ?, ?, ?, ?, ?, ?, " +
                        "?, ?,?)");

                SQLiteStatement updateStmt = databaseWriteOnly.compileStatement("UPDATE chat_room SET " +
                        "name=?, " + "message=?, " + "modified_time=?, " + "introformat=?, keepdays=?, " +
                        "studentlogs=?, chattime=?, schedule=?, visible_status =? " +
                        " where chatroom_id= ? and course=?  ");


                for (int i = 0; i < data.size(); i++) {
                    // The check runs per item, so losing the token or the connection mid-batch
                    // stops saving at that item.
                    if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(ctx)) {
                        if (existingServerIds.contains(data.get(i).getDiscussionid())) {
                            // Only name and description pass through updateHtmltxt. The other
                            // fields are bound as received, and a null value makes bindString
                            // throw.
                            updateStmt.bindString(1, ApplicationUtil.updateHtmltxt(data.get(i).getName()));
                            updateStmt.bindString(2, ApplicationUtil.updateHtmltxt(data.get(i).getDescription()));
                            updateStmt.bindString(3, data.get(i).getTimemodified());
                            updateStmt.bindString(4, data.get(i).getIntroformat());
                            updateStmt.bindString(5, data.get(i).getKeepdays());
                            updateStmt.bindString(6, data.get(i).getStudentlogs());
                            updateStmt.bindString(7, data.get(i).getChattime());
                            updateStmt.bindString(8, data.get(i).getSchedule());
                            updateStmt.bindString(9, data.get(i).getVisible());
                            updateStmt.bindString(10, data.get(i).getDiscussionid());
                            updateStmt.bindString(11, data.get(i).getCourseid());
                            updateStmt.execute();
                            updateStmt.clearBindings();
                        } else {
                            insertStmt.bindString(1, ApplicationUtil.updateHtmltxt(data.get(i).getName()));
                            insertStmt.bindString(2, ApplicationUtil.updateHtmltxt(data.get(i).getDescription()));
                            insertStmt.bindString(3, data.get(i).getTimemodified());
                            insertStmt.bindString(4, data.get(i).getIntroformat());
                            insertStmt.bindString(5, data.get(i).getKeepdays());
                            insertStmt.bindString(6, data.get(i).getStudentlogs());
                            insertStmt.bindString(7, data.get(i).getChattime());
                            insertStmt.bindString(8, data.get(i).getSchedule());
                            // The INSERT column order differs from the UPDATE order:
                            // visible_status is last here but ninth in the UPDATE.
                            insertStmt.bindString(9, data.get(i).getDiscussionid());
                            insertStmt.bindString(10, data.get(i).getCourseid());
                            insertStmt.bindString(11, data.get(i).getVisible());
                            insertStmt.execute();
                            insertStmt.clearBindings();
                        }
                        isSaved = true;
                    } else {
                        // Without a session or connection, keep the rows saved so far and stop
                        isSaved = false;
                        break;
                    }
                }

                // This is also reached after the break, so rows written before stopping are
                // committed.
                databaseWriteOnly.setTransactionSuccessful();

            } catch (Exception e) {
                throw e;
            } finally {
                databaseWriteOnly.endTransaction();
            }

            // This runs after the commit, for every item in data, including items not reached when
            // saving stopped early. It fires one "chat_room_added" event per item, whether the row
            // was inserted or updated. An exception here still leaves the rows committed.
            if (isChatRoom)
                for (int j = 0; j < data.size(); j++) {
                    IActivity iactivitynewuser = ActivityWallManager.getActivityManagerInstance()
                            .getActivityInstance(AddChatRoomWallActivity.class);
                    // A null instance skips that item without an event.
                    if (iactivitynewuser != null) {
                        iactivitynewuser.setType("AddChatRoomWallActivity");
                        iactivitynewuser.inputData(data.get(j), ctx);
                        iactivitynewuser.setShowAsNotification(1);
                        iactivitynewuser.isSeen(false);
                        iactivitynewuser.setEventType("chat_room_added");
                        ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(iactivitynewuser);
                    }
                }

        } catch (Exception ex) {
            throw ex;
        }

        return isSaved;

    }

	/**
	 * The database handles are static and shared by all instances, while synchronized methods lock
	 * only the calling instance.
	 */

	/*
	 * This function will save chat room discussion post
	 */
	public synchronized boolean saveChatRoomDiscussionpost(
			DiscussionPostListArrayDTOSerialized discussionPostListArrayDTOSerialized,
			Context context, String checkSum, boolean isSetMark, String courseid)
			throws Exception {

		SQLiteStatement sqLiteStatement = null;
		SQLiteStatement sqLiteUPDATEStatement = null;
		boolean isDataSave = false, isNotMyPost = false;

		// The logger is created lazily on first use by either save method.
		if (MLog == null)
			MLog = Logger.getLogger(ApplicationUtil.class);

		List<DiscussionPostListDTOSerialized> dataList = discussionPostListArrayDTOSerialized
				.getData();
		try {
			// All rows go in one transaction; setTransactionSuccessful runs after the loop even
			// when it breaks, so rows written before a break are committed while isDataSave stays
			// false.
			databaseWriteOnly.beginTransactionNonExclusive();
			String insertSql = "INSERT INTO chatroom_messages"
					+ " ( from_user_id, user_name, message, created_time,"
					+ " server_chat_id, chatroom_id, course_id,"
					+ " uploaded_file_name,message_type)"
					+ " VALUES ( ?, ?, ?, ?, ?, ?, ?,?,?)";

			sqLiteStatement = databaseWriteOnly.compileStatement(insertSql);

			String updateSql = "UPDATE chatroom_messages"
					+ " SET from_user_id=?,user_name=?, message=?,"
					+ " created_time=?,uploaded_file_name=?, message_type=? "
					+ " where server_chat_id=? and chatroom_id=?"
					+ " and course_id=?";
			sqLiteUPDATEStatement = databaseWriteOnly
					.compileStatement(updateSql);

			MLog.info("chatroom message post going to insert--> "
					+ dataList.size() + " time is===> "
					+ ApplicationUtil.getDate());

			for (int i = 0; i < dataList.size(); ++i) {

				MLog.info("chatroom message post going to insert inside for loop --> "
						+ i + " time is===> " + ApplicationUtil.getDate());

				// without a session or a connection the sync stops here;
				// the rows saved so far are still committed
				if (ApplicationUtil.accessToken == null
						|| ApplicationUtil.accessToken.equals("")) {
					isDataSave = false;
					break;
				}
				if (!ApplicationUtil.checkInternetConn(context)) {
					isDataSave = false;
					break;
				}

				ArrayList<ArrayList<String>> result = ApplicationUtil
						.getInstance()
						.uploadListFromDB(
								"chatroom_messages",
								new String[] { "id" },
								"server_chat_id="
										+ sqlLiteral(dataList.get(i).getPostid()),
								context);
				if (result != null && !result.isEmpty()) {

					// The update binds file name and type at 5 and 6 and the keys at 7 to 9; the
					// insert binds the keys at 5 to 7 and file name and type at 8 and 9, so keep
					// both in step with their SQL.
					sqLiteUPDATEStatement.bindString(1,
							dataList.get(i).getUserid());
					sqLiteUPDATEStatement.bindString(2, ApplicationUtil
							.updateHtmltxt(dataList.get(i).getUsername()));
					// Prefixing "" turns a null message into the text "null", because bindString
					// throws on null; user id, time, post id, discussion id and course id get no
					// such guard and must be non-null.
					sqLiteUPDATEStatement.bindString(3, ""
							+ dataList.get(i).getMessage());
					sqLiteUPDATEStatement.bindString(4, dataList.get(i)
							.getTimemodified());

					if (dataList.get(i).getFileName() != null
							&& !dataList.get(i).getFileName().equals("")) {
						sqLiteUPDATEStatement.bindString(5, ""
								+ dataList.get(i).getFileName());
						String fileExt = ApplicationUtil
								.getFileExt(dataList.get(i).getFileName());
						// message_type codes are 1 image, 3 video, 2 audio and 0 for other or no
						// file; image extensions match ignoring case, while video and audio ones
						// match only in lower case, so "clip.MP4" is stored as 0.
						if (fileExt.trim().equalsIgnoreCase("jpg")
								|| fileExt.trim().equalsIgnoreCase("JPG")
								|| fileExt.trim().equalsIgnoreCase("png")
								|| fileExt.trim().equalsIgnoreCase("PNG")
								|| fileExt.trim().equalsIgnoreCase("gif")
								|| fileExt.trim().equalsIgnoreCase("jpeg")
								|| fileExt.trim().equalsIgnoreCase("bmp")) {
							sqLiteUPDATEStatement.bindString(6, "1");
						} else if (fileExt.trim().equals("mp4")
								|| fileExt.trim().equals("wmv")
								|| fileExt.trim().equals("m4v")
								|| fileExt.trim().equals("mpg")) {
							sqLiteUPDATEStatement.bindString(6, "3");
						} else if (fileExt.trim().equals("mp3")
								|| fileExt.trim().equals("wav")) {
							sqLiteUPDATEStatement.bindString(6, "2");
						} else {
							sqLiteUPDATEStatement.bindString(6, "0");
						}
					} else {
						sqLiteUPDATEStatement.bindString(5, "");
						sqLiteUPDATEStatement.bindString(6, "0");
					}
					sqLiteUPDATEStatement.bindString(7, dataList.get(i)
							.getPostid());
					sqLiteUPDATEStatement.bindString(8, dataList.get(i)
							.getDiscussionid());
					sqLiteUPDATEStatement.bindString(9, courseid);

					sqLiteUPDATEStatement.execute();
					// Clearing the bindings lets the compiled statement be reused for the next
					// post without leftover values.
					sqLiteUPDATEStatement.clearBindings();
				} else {
					// Only newly inserted posts from another user count toward marking the room
					// unread; updated rows never do.
					if (!dataList.get(i).getUserid()
							.equals(ApplicationUtil.userId)) {
						isNotMyPost = true;
					}

					sqLiteStatement.bindString(1, dataList.get(i)
							.getUserid());
					sqLiteStatement.bindString(2, ApplicationUtil
							.updateHtmltxt(dataList.get(i).getUsername()));
					sqLiteStatement.bindString(3, ""
							+ dataList.get(i).getMessage());
					sqLiteStatement.bindString(4, dataList.get(i)
							.getTimemodified());
					sqLiteStatement.bindString(5, dataList.get(i)
							.getPostid());
					sqLiteStatement.bindString(6, dataList.get(i)
							.getDiscussionid());
					sqLiteStatement.bindString(7, courseid);

					if (dataList.get(i).getFileName() != null
							&& !dataList.get(i).getFileName().equals("")) {
						sqLiteStatement.bindString(8, dataList.get(i)
								.getFileName());
						String fileExt = ApplicationUtil
								.getFileExt(dataList.get(i).getFileName());
						if (fileExt.trim().equalsIgnoreCase("jpg")
								|| fileExt.trim().equalsIgnoreCase("JPG")
								|| fileExt.trim().equalsIgnoreCase("png")
								|| fileExt.trim().equalsIgnoreCase("PNG")
								|| fileExt.trim().equalsIgnoreCase("gif")
								|| fileExt.trim().equalsIgnoreCase("jpeg")
								|| fileExt.trim().equalsIgnoreCase("bmp")) {
							sqLiteStatement.bindString(9, "1");
						} else if (fileExt.trim().equals("mp4")
								|| fileExt.trim().equals("wmv")
								|| fileExt.trim().equals("m4v")
								|| fileExt.trim().equals("mpg")) {
							sqLiteStatement.bindString(9, "3");
						} else if (fileExt.trim().equals("mp3")
								|| fileExt.trim().equals("wav")) {
							sqLiteStatement.bindString(9, "2");
						} else {
							sqLiteStatement.bindString(9, "0");
						}
					} else {
						sqLiteStatement.bindString(8, "");
						sqLiteStatement.bindString(9, "0");
					}
					sqLiteStatement.execute();
					sqLiteStatement.clearBindings();
				}
				// True once any row is written, but reset to false by a later break; an empty list
				// also returns false.
				isDataSave = true;
			}
			databaseWriteOnly.setTransactionSuccessful();

		} catch (Exception e) {
			throw e;
		} finally {
			databaseWriteOnly.endTransaction();
		}

		// The room checksum is set to the response's max date even when the loop stopped early.
		String idChecksum = discussionPostListArrayDTOSerialized.getMaxdate();
		ContentValues values = new ContentValues();
		values.put("chat_room_message_checksum", idChecksum);
		if (isNotMyPost && isSetMark) {
			values.put("read_status", "unread");
		}
		printLog.d("course content sync ",
				"chatroom message post details local checksum updated value is---->"
						+ idChecksum);

		// now update the checksum for this chat room in the chat_room table
		ArrayList<ArrayList<String>> result_update = ApplicationUtil
				.getInstance()
				.uploadListFromDB(
						"chat_room",
						new String[] { "chat_room_message_checksum" },
						"chatroom_id=" + sqlLiteral(checkSum)
								+ " and course=" + sqlLiteral(courseid), context);
		if (result_update != null && !result_update.isEmpty()) {
			// update value
			ApplicationUtil.getInstance().updateDataInDB(
					"chat_room", values, context,
					"chatroom_id=" + sqlLiteral(checkSum),
					null);
			printLog.d("course content sync ",
					"chatroom message post details  checksum is in update course");
		} else {
			// add new
			ApplicationUtil.getInstance().saveCourseInDB(
					"chat_room", null, values, context);
			printLog.d("course content sync ",
					"chatroom message post details  checksum is in save course");
		}
		MLog.info("chatroom discussion post going to end--> " + dataList.size()
				+ " time is===> " + ApplicationUtil.getDate());

		try {

			// The unread total is recounted from the database and cached in preferences only when
			// an unread mark was set.
			if (isNotMyPost && isSetMark) {
				int newCount = new UserChatEntity(context)
						.getUnreadCharCount(context);
				SharedPreferences prefs = context.getSharedPreferences(
						ApplicationConstantBase.APP_SHARED_PREFS_INFO,
						Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = prefs.edit();
				edit.putInt("chatroom_unread_count", newCount);
				edit.commit();
			}
			sendBroadcast("com.websmithing.broadcasttest.displayevent", context);

		} catch (Exception ex) {
			ApplicationUtil.loggerInfo(ex);
		}

		for (int i = 0; i < dataList.size(); i++) {
			if (dataList.get(i).getFilepath() != null
					&& !dataList.get(i).getFilepath().isEmpty()) {
				ContentValues courseValues = new ContentValues();

				File checkFileStatus = null;
				// Files from the current user are looked for under media/sent and all others under
				// media; status is "1" when the file is already on disk.
				if (dataList.get(i).getUserid()
						.equals(ApplicationUtil.userId)) {
					checkFileStatus = new File(
							DBAdapter.SD_CARD
									+ File.separator
									+ ApplicationConstant.FOLDER_NAME
									+ File.separator + "media" + File.separator
									+ "sent" + File.separator, dataList.get(i)
									.getFileName());
				} else {
					checkFileStatus = new File(
							DBAdapter.SD_CARD
									+ File.separator
									+ ApplicationConstant.FOLDER_NAME
									+ File.separator + "media"
									+ File.separator, dataList.get(i)
									.getFileName());
				}

				if (checkFileStatus.exists()) {
					printLog.d("course forum post sync ",
							"Fileeee-->checkFileStatus-----> update to 1");
					courseValues.put("status", "1");
				} else {
					printLog.d("course forum post sync ",
							"Fileeee-->checkFileStatus-----> update to 0");
					courseValues.put("status", "0");
				}
				// The query suffix is appended to the server path, so ".../a.pdf" becomes
				// ".../a.pdf?forcedownload=1".
				String filepath = dataList.get(i).getFilepath()
						+ "?forcedownload=1";
				courseValues.put("method", filepath);
				courseValues.put("name", dataList.get(i).getFileName());
				courseValues.put("is_upload", "D");
				courseValues.put("time_stamp",
						ApplicationUtil.getCurrentUnixTime());
				courseValues.put("total_file_size",
						dataList.get(i).getFilesize());
				courseValues.put("module_name", "chatpost");

				// sync_table rows are keyed by server id plus module "chatpost", so one row is
				// kept per post.
				ArrayList<ArrayList<String>> syncResult = ApplicationUtil
						.getInstance()
						.uploadListFromDB(
								"sync_table",
								null,
								"server_id=" + sqlLiteral(dataList.get(i).getPostid())
										+ " and module_name='chatpost'",
								context);
				printLog.d("course forum post sync ",
						"sync_table data server_id='"
								+ dataList.get(i).getPostid()
								+ "' and method ='"
								+ dataList.get(i).getFilepath() + "'");
				if (syncResult != null && !syncResult.isEmpty()) {
					printLog.d("course forum post sync ",
							"sync_table data update");
					ApplicationUtil.getInstance().updateDataInDB(
							"sync_table",
							courseValues,
							context,
							"server_id=" + sqlLiteral(dataList.get(i).getPostid())
									+ " and module_name='chatpost'", null);
				} else {
					courseValues.put("server_id", dataList.get(i).getPostid());
					ApplicationUtil.getInstance().saveCourseInDB(
							"sync_table", null, courseValues, context);
				}
				// This runs only when the first post has a file path; file paths on later posts
				// never reset the download status.
				if (i == 0) {
					MLog.warn("file download url is there in webservice so marking file download status 0");
					new UserEntity(context).updateUserSyncStatus(
							"file_download", "0");
				}
			} else {
				MLog.debug("this forum post doesn't have the URL");
			}
		}
		return isDataSave;
	}

	/*
	 * Stores the online participants of the given course or courses
	 * (comma separated) for a chat room
	 */
	public synchronized boolean saveOnlineUsers(
			ParticipantListArrayDTO participantListArrayDTO, Context context,
			String courseId, String chatroomId) throws Exception {
		// The table is emptied before the data is checked, so a null list returns false with no
		// online users left stored.
		ApplicationUtil.getInstance().deleteAllInTable("participant_online",
				context);
		try {
			ArrayList<ParticipantListDTO> dataList = new ArrayList<>();
			dataList = participantListArrayDTO.getData();
			if (dataList == null) {
				return false;
			}
			if (MLog == null)
				MLog = Logger.getLogger(ApplicationUtil.class);

			ArrayList<String> participantIds = new ArrayList<>();
			ArrayList<ArrayList<String>> result = ApplicationUtil
					.getInstance()
					.uploadListFromDB("participant_online",
							new String[] { "participant_id" }, null, context);
			if (result != null && !result.isEmpty()) {
				for (int i = 0; i < result.size(); i++) {
					participantIds.add(result.get(i).get(0));
				}
			}
			for (int i = 0; i < dataList.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("type", "online");
				values.put("chatroom_id", chatroomId);
				values.put("participant_id", dataList.get(i)
						.getParticipantId());
				// A comma-separated course id writes one row per course for each participant, for
				// example "5,7" gives two rows; a single course matches existing rows by
				// participant id alone.
				if (courseId.contains(",")) {
					String[] courseIds = courseId.split(",");
					for (int j = 0; j < courseIds.length; j++) {
						values.put("courseid", courseIds[j]);
						ArrayList<ArrayList<String>> existing = ApplicationUtil
								.getInstance()
								.uploadListFromDB(
										"participant_online",
										new String[] { "participant_id" },
										"participant_id= "
												+ sqlLiteral(dataList.get(i)
														.getParticipantId())
												+ " and courseid="
												+ sqlLiteral(courseIds[j]), context);
						if (existing != null && !existing.isEmpty()) {
							ApplicationUtil.getInstance().updateDataInDB(
									"participant_online",
									values,
									context,
									"participant_id= "
											+ sqlLiteral(dataList.get(i)
													.getParticipantId())
											+ " and courseid="
											+ sqlLiteral(courseIds[j]), null);
						} else {
							ApplicationUtil.getInstance().saveCourseInDB(
									"participant_online", null, values,
									context);
						}
					}
				} else {
					values.put("courseid", courseId);
					if (participantIds.contains(dataList.get(i)
							.getParticipantId())) {
						ApplicationUtil.getInstance().updateDataInDB(
								"participant_online",
								values,
								context,
								"participant_id= "
										+ sqlLiteral(dataList.get(i).getParticipantId()),
								null);
					} else {
						ApplicationUtil.getInstance().saveCourseInDB(
								"participant_online", null, values, context);
					}
				}
			}
			sendBroadcast("com.broadcasttest.refreshparticipant", context);
			return true;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * The broadcast stays inside the app and always carries type "chat".
	 */
	private void sendBroadcast(String action, Context context) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(action);
		intent.setAction(action);
		bundle.putString("type", "chat");
		intent.putExtras(bundle);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * Reopens only when the file exists and the shared handle is missing or closed; a failed open
	 * is logged and the old handle, possibly null, is returned.
	 */
	public static SQLiteDatabase openWritableDB() throws SQLException {
		if (!checkDataBase(databaseWriteOnly)) {
			try {
				databaseWriteOnly = SQLiteDatabase.openDatabase(SD_CARD
						+ File.separator + ApplicationConstant.FOLDER_NAME
						+ File.separator + ApplicationConstant.DB_NAME, null,
						SQLiteDatabase.OPEN_READWRITE);
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}
		return databaseWriteOnly;
	}

	public static SQLiteDatabase openReadableDB() throws SQLException {
		if (!checkDataBase(databaseReadOnly)) {
			try {
				databaseReadOnly = SQLiteDatabase.openDatabase(SD_CARD
						+ File.separator + ApplicationConstant.FOLDER_NAME
						+ File.separator + ApplicationConstant.DB_NAME, null,
						SQLiteDatabase.OPEN_READONLY);
				// Write-ahead logging lets this read handle run alongside the write handle's
				// transactions.
				databaseReadOnly.enableWriteAheadLogging();
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}
		return databaseReadOnly;
	}

	/**
	 * Nulling the fields lets openReadableDB detect the closed handle and open a new one.
	 */
	public void closeDBReadOnly() {
		if (databaseReadOnly != null) {
			databaseReadOnly.close();
			databaseReadOnly = null;
		}
		if (dbHelperRead != null) {
			dbHelperRead.close();
			dbHelperRead = null;
		}
	}

	public void closeDBWriteOnly() {
		if (databaseWriteOnly != null) {
			databaseWriteOnly.close();
			databaseWriteOnly = null;
		}
		if (dbHelperWrite != null) {
			dbHelperWrite.close();
			dbHelperWrite = null;
		}
	}

	public void closeDBWriteOnlyAPK() {
		if (databaseWriteOnlyAPK != null) {
			databaseWriteOnlyAPK.close();
		}
	}

	/*
	 * Returns false only when the database file exists and the given handle
	 * is missing or closed, i.e. when the database has to be (re)opened
	 */
	private static boolean checkDataBase(SQLiteDatabase database) {
		boolean checkDB = true;
		try {
			File dbFile = new File(SD_CARD + File.separator
					+ ApplicationConstant.FOLDER_NAME + File.separator
					+ ApplicationConstant.DB_NAME);
			if (dbFile.exists()) {
				if (database == null || !database.isOpen()) {
					checkDB = false;
				}
			}
		} catch (SQLiteException e) {
			ApplicationUtil.loggerInfo(e);
		}
		return checkDB;
	}

	/**
	 * This class writes synced survey and quiz-review data into the local SQLite tables. Its save
	 * methods are synchronized on the instance, so two saves through the same adapter never overlap.
	 */

  /** Save or update survey question in local database */
  public synchronized boolean saveSurveyQuestion(SurveyQuestionListArrayDTO surveyQestionListObj, String serverSurveyId, String course_s_id, Context cntx) throws Exception {
    printLog.d("course content sync ", "survey question detail in in save question function---> " + surveyQestionListObj);
    List<SurveyQuestionListDTO> surveyquestionList = new ArrayList<SurveyQuestionListDTO>();
    surveyquestionList = surveyQestionListObj.getSurveyquestionList();
    printLog.d("course content sync ", "survey teacher question list size is--->" + surveyquestionList.size() + "surveyCourseId is--> " + course_s_id);
    if (null != surveyquestionList && !surveyquestionList.isEmpty()) {
      boolean returnVal = false;
      for (int i = 0; i < surveyquestionList.size(); i++) {
        printLog.d("course content sync ", "survey to save courseID is---> " + course_s_id + " surveyid is--> " + serverSurveyId + " question id is--> " + surveyquestionList.get(i).getId());
        // Token and connection are checked again for every question. The first failure stops the
        // loop and returns false, but questions saved before it stay in the database.
        if (null != ApplicationUtil.accessToken && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(cntx)) {
          returnVal = true;
          ContentValues newValues = new ContentValues();
          newValues.put("questionnaire_survey_id", serverSurveyId);
          newValues.put("question_name", surveyquestionList.get(i).getName());
          newValues.put("question_type", surveyquestionList.get(i).getType());
          newValues.put("question_content", surveyquestionList.get(i).getContent());
          newValues.put("question_required", surveyquestionList.get(i).getRequired());
          newValues.put("question_deleted", surveyquestionList.get(i).getDeleted());
          newValues.put("question_type_id", surveyquestionList.get(i).getType_id());
          newValues.put("question_position", surveyquestionList.get(i).getPosition());
          newValues.put("question_length", surveyquestionList.get(i).getLength());
          newValues.put("question_precise", surveyquestionList.get(i).getPrecise());
          newValues.put("precise_zero_header", surveyquestionList.get(i).getPreciseZeroHeaderInfo());
          // getting question by server id to check whether the question already exists
          ArrayList<ArrayList<String>> surveyteacherQuestionData = ApplicationUtil.getInstance().uploadListFromDB("survey_question", null,
                  "questionnaire_id=" + sqlLiteral(surveyquestionList.get(i).getId()) + " and questionnaire_survey_id=" + sqlLiteral(serverSurveyId), cntx);
          // An existing row is updated in place and keeps its ids. Only a new row gets
          // questionnaire_id added before insert.
          if (null != surveyteacherQuestionData && !surveyteacherQuestionData.isEmpty()) {
            printLog.d("course content sync ", "survey question surveydatalist id is--->" + surveyquestionList.get(i).getId());
            ApplicationUtil.getInstance().updateDataInDB("survey_question", newValues, cntx,
                    "questionnaire_id=" + sqlLiteral(surveyquestionList.get(i).getId()) + " and questionnaire_survey_id=" + sqlLiteral(serverSurveyId), null);
          } else {
            printLog.d("course content sync ", "survey question surveydatalist size in else is----survey question id is--->" + surveyquestionList.get(i).getId());
            newValues.put("questionnaire_id", surveyquestionList.get(i).getId());
            newValues.put("questionnaire_survey_id", serverSurveyId);
            ApplicationUtil.getInstance().saveCourseInDB("survey_question", null, newValues, cntx);
          }
          // ##################---------- save images of question in local DB ---------##################
          String imageWithPipe = surveyquestionList.get(i).getQuestionImageArr();
          String imgSizeArr = surveyquestionList.get(i).getSurveyImgSize();
          if (null != imageWithPipe && !imageWithPipe.equals("")) {
            String[] imageArray = new String[1];
            String[] newimageSizeArr = new String[1];
            // "|||" separates several image URLs. Without it, the whole string is a single image.
            if (imageWithPipe.contains("|||")) {
              imageArray = new String[imageWithPipe.split("\\|\\|\\|").length];
              printLog.d("course content sync ", "survey question image contain pipe is in if---->" + imageWithPipe);
              // Java's split drops trailing empty strings, so "a|||b|||" gives two entries.
              imageArray = imageWithPipe.split("\\|\\|\\|"); // to split string by ||| strings
              if (null != imgSizeArr && !imgSizeArr.equals("")) {
                newimageSizeArr = new String[imgSizeArr.split("\\|\\|\\|").length];
                newimageSizeArr = imgSizeArr.split("\\|\\|\\|");
              }
            } else {
              printLog.d("course content sync ", "survey question image not contain pipe is in else---->" + imageWithPipe);
              imageArray[0] = imageWithPipe;
              if (null != imgSizeArr && !imgSizeArr.equals("")) {
                newimageSizeArr[0] = imgSizeArr;
              }
            }
            printLog.d("course content sync ", "survey question Image array size " + imageArray.length);
            for (int j = 0; j < imageArray.length; j++) {
              // The file name is the text after the last '/'. With no '/', the whole entry is
              // used.
              String imageName = imageArray[j].substring(imageArray[j].lastIndexOf('/') + 1, imageArray[j].length());
              String filePath = File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "image" + File.separator + imageName;
              printLog.d("course content sync ", "survey question Image first image is----> " + imageArray[j]);
              // Entries of one character or less after trimming, such as blanks between
              // separators, are skipped.
              if (imageArray[j].trim().length() > 1) {
                // The suffix is added before the sync_image lookup and insert, so the method
                // column always holds the URL with "?forcedownload=1". Any later match on method
                // has to use the same form.
                imageArray[j] = imageArray[j] + "?forcedownload=1";
                String imageSize = "";
                // The size list may be shorter than the image list. Images without a matching size
                // are stored with an empty total_size.
                if (j < newimageSizeArr.length) {
                  imageSize = newimageSizeArr[j];
                }
                ArrayList<ArrayList<String>> surveySyncImageData = ApplicationUtil.getInstance().uploadListFromDB1("sync_image", null, "method = " + sqlLiteral(imageArray[j]), cntx);
                if (null != surveySyncImageData && !surveySyncImageData.isEmpty()) {
                  for (int m = 0; m < surveySyncImageData.size(); m++) {
                    ArrayList<String> imageData = surveySyncImageData.get(m);
                    // This relies on uploadListFromDB1 returning every column in table order, with
                    // column 0 as the row id and column 2 as local_url.
                    String localUrlFile = imageData.get(2);
                    String imageId = imageData.get(0);
                    printLog.d("course content sync ", "checksum local image url is--->  " + localUrlFile);
                    File f = new File(SD_CARD + localUrlFile);
                    printLog.d("course content sync ", "checksum local image url exist--->" + f.exists());
                    if (f.exists()) {
                      printLog.d("course content sync ", "checksum topic images are not changed checksum matched---> id is--> " + imageId);
                      // update image status = 1 in sync_image table
                      ContentValues newValues1 = new ContentValues();
                      newValues1.put("status", 1);
                      newValues1.put("image_type", "survey");
                      ApplicationUtil.getInstance().updateDataInDB("sync_image", newValues1, cntx, "id=" + sqlLiteral(imageId), null);
                    } else {
                      printLog.d("course content sync ", "checksum image is not downloaded yet");
                    }
                  }
                  printLog.d("course content sync ", "record exist no action");
                } else {
                  printLog.d("course content sync ", "record not exist save in lcoal database");
                  ContentValues newValues1 = new ContentValues();
                  newValues1.put("method", imageArray[j]);
                  newValues1.put("local_url", filePath);
                  newValues1.put("is_upload", "D");
                  newValues1.put("status", "0");
                  newValues1.put("file_type", "image");
                  newValues1.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                  newValues1.put("file_name", imageName);
                  newValues1.put("course_id", course_s_id);
                  newValues1.put("topic_id", 0);
                  newValues1.put("image_type", "survey");
                  // Question and survey are stored as one "questionId,surveyId" text, e.g. "12,5".
                  newValues1.put("survey_question_id", surveyquestionList.get(i).getId() + "," + serverSurveyId);
                  newValues1.put("total_size", imageSize);
                  ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, newValues1, cntx);
                  // A new row counts as downloaded at once if the file is already under SD_CARD
                  // plus the relative path. Otherwise its status stays "0".
                  File f = new File(SD_CARD + filePath);
                  printLog.d("course content sync ", "checksum local image url exist--->" + f.exists());
                  if (f.exists()) {
                    printLog.d("course content sync ", "checksum assignment images are not changed checksum matched---> method is--> " + imageArray[j]);
                    // update image status = 1 in sync_image table
                    ContentValues newValues2 = new ContentValues();
                    newValues2.put("status", 1);
                    newValues2.put("image_type", "survey");
                    ApplicationUtil.getInstance().updateDataInDB("sync_image", newValues2, cntx, "method=" + sqlLiteral(imageArray[j]), null);
                  } else {
                    printLog.d("course content sync ", "checksum image is not downloaded yet");
                  }
                }
              }
            }
          } else {
            printLog.d("course content sync ", "survey question image is blankkkk---->");
          }
          // ########################----------------------- save question choice ----------------------############################
          List<SurveyQuestionChoiceListListDTO> surveyquestionChoiceList = new ArrayList<SurveyQuestionChoiceListListDTO>();
          surveyquestionChoiceList = surveyquestionList.get(i).getSurveyquestionchoiceList();
          for (int j = 0; j < surveyquestionChoiceList.size(); j++) {
            // Choices with a null, empty or literal "null" id are skipped and never written.
            if (null == surveyquestionChoiceList.get(j).getChoiceid() || surveyquestionChoiceList.get(j).getChoiceid().equals("") || surveyquestionChoiceList.get(j).getChoiceid().equals("null")) {
              printLog.d("course content sync ", "survey question inside choice is blank-----> question is is----> " + surveyquestionList.get(i).getId());
              continue;
            } else {
              ContentValues newValues1 = new ContentValues();
              newValues1.put("choice_content", surveyquestionChoiceList.get(j).getContent());
              newValues1.put("choice_id", surveyquestionChoiceList.get(j).getChoiceid());
              printLog.d("course content sync ", " survey question inside insert values---> questionId " + surveyquestionList.get(i).getId() + " choice_id-----> "
                      + surveyquestionChoiceList.get(j).getChoiceid());
              ArrayList<ArrayList<String>> surveyQuizChoiceQuestioData = ApplicationUtil.getInstance().uploadListFromDB("survey_question_choice", null,
                      "choice_id=" + sqlLiteral(surveyquestionChoiceList.get(j).getChoiceid()) + " and questionnaire_id=" + sqlLiteral(surveyquestionList.get(i).getId())
                              + " and questionnaire_survey_id=" + sqlLiteral(serverSurveyId), cntx);
              // A choice is matched by choice, question and survey together. An update only
              // changes content and choice_id, while an insert also sets both owner ids.
              if (null != surveyQuizChoiceQuestioData && !surveyQuizChoiceQuestioData.isEmpty()) {
                printLog.d("course content sync ",
                        "survey question inside if update survey answers---> choice_id--" + surveyquestionChoiceList.get(j).getChoiceid() + " questionId-----> " + surveyquestionList.get(i).getId());
                ApplicationUtil.getInstance().updateDataInDB("survey_question_choice", newValues1, cntx,
                        "choice_id=" + sqlLiteral(surveyquestionChoiceList.get(j).getChoiceid()) + " and questionnaire_id=" + sqlLiteral(surveyquestionList.get(i).getId())
                                + " and questionnaire_survey_id=" + sqlLiteral(serverSurveyId), null);
              } else {
                newValues1.put("questionnaire_survey_id", serverSurveyId);
                printLog.d("course content sync ", " survey question inside else insert survey answers for survey choice_id--" + surveyquestionChoiceList.get(j).getChoiceid() + " questionID-----> "
                        + surveyquestionList.get(i).getId());
                newValues1.put("questionnaire_id", surveyquestionList.get(i).getId());
                ApplicationUtil.getInstance().saveCourseInDB("survey_question_choice", null, newValues1, cntx);
              }
            }
          }
        } else {
          returnVal = false;
          break;
        }
      }
      return returnVal;
    } else {
      // A null or empty question list counts as success, and nothing is written.
      return true;
    }
  }

  /**
   * This saves the server's answer for each survey question for the current user. It returns false
   * as soon as the token or connection is missing, and true otherwise.
   */
  public synchronized boolean saveSurveyResponse(String surveyId, SurveyResponseArrayDTO surveyResponsObj, Context cntx) throws Exception {
    MLog.warn("course content sync  Survey response details save " + "SurveyResponse called--->" + surveyResponsObj.getSurveyQuestionList().size());
    boolean returnVal = false;
    for (int i = 0; i < surveyResponsObj.getSurveyQuestionList().size(); i++) {
      if (null != ApplicationUtil.accessToken && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(cntx)) {
        returnVal = true;
        SurveyResponseDTO valueObject = surveyResponsObj.getSurveyQuestionList().get(i);
        printLog.d("course content sync ", "Survey response id--->" + valueObject.getQuestionarieId());
        printLog.d("course content sync ", "Survey response Choice response--->" + valueObject.getChoiceId());
        String ratingVal = "";
        String totalVal = "";
        String finalVal = "";
        // Only answers holding both "|||" and "|#|" are rewritten as rating pairs. Any other
        // choice text is stored as it came.
        if (valueObject.getChoiceId().contains("|||") && valueObject.getChoiceId().contains("|#|")) {
          String[] surveyResponseArr = new String[valueObject.getChoiceId().split("\\|\\|\\|").length];
          surveyResponseArr = valueObject.getChoiceId().split("\\|\\|\\|"); // to split string by ||| strings
          int val = 0;
          for (int j = 0; j < surveyResponseArr.length; j++) {
            printLog.d("course content sync ", "survey response surveyResponseArr[j] is----> " + surveyResponseArr[j]);
            if (surveyResponseArr[j].contains("|#|")) {
              String[] finalResponsearr = new String[surveyResponseArr[j].split("\\|#\\|").length];
              finalResponsearr = surveyResponseArr[j].split("\\|#\\|"); // to split string by |#| strings
              ratingVal = finalResponsearr[0];
              totalVal = finalResponsearr[1];
              if (null != totalVal) {
                // totalVal must be an integer string, or parseInt throws and the whole save fails.
                val = Integer.parseInt(totalVal);
                val = val + 1;
              }
              // Each "rating|#|total" pair is rewritten with the total raised by one, and the
              // pairs are joined with "!". For example, "3|#|2|||4|#|0" becomes "3|#|3!4|#|1!"
              // here, and the trailing "!" is cut below.
              finalVal += ratingVal + "|#|" + val + "!";
              printLog.d("course content sync ", "survey final response valuse in loop is-----> " + finalVal);
            }
          }
          // This drops the "!" left after the last pair. If no part contained "|#|", finalVal
          // stays empty and is stored as the empty string.
          if ((finalVal.length() > 1)) {
            finalVal = (String) finalVal.subSequence(0, finalVal.length() - 1);
          }
        } else {
          finalVal = valueObject.getChoiceId();
        }
        printLog.d("course content sync ", "survey final response for rating is----> " + finalVal);
        ContentValues newValues1 = new ContentValues();
        newValues1.put("questionnaire_id", valueObject.getQuestionarieId());
        newValues1.put("choice_id", finalVal);
        newValues1.put("survey_response_timestamp", valueObject.getResponseTimestamp());
        newValues1.put("server_is_response", "Y");
        newValues1.put("survey_id", surveyId);
        newValues1.put("user_id", ApplicationUtil.userId);
        ArrayList<ArrayList<String>> surveyUploadTableData = ApplicationUtil.getInstance()
                .uploadListFromDB("survey_answer", new String[] { "questionnaire_id" }, " questionnaire_id =" + sqlLiteral(valueObject.getQuestionarieId()) + " AND "
                        + "user_id=" + sqlLiteral(ApplicationUtil.userId), cntx);
        // The existing row is looked up by question and user only, so an answer row from another
        // survey with the same questionnaire_id also counts as existing.
        if ((null != surveyUploadTableData) && (surveyUploadTableData.size() > 0)) {
          // Rows whose server_is_response is N or n are left untouched. Only rows not marked that
          // way take the server's answer, which is then stored with server_is_response "Y".
          int returnVal1 = ApplicationUtil.getInstance().updateDataInDB("survey_answer", newValues1, cntx,
                  "questionnaire_id =" + sqlLiteral(valueObject.getQuestionarieId()) + " AND server_is_response != 'N' AND server_is_response != 'n'"
                          + " AND user_id=" + sqlLiteral(ApplicationUtil.userId), null);
          printLog.d("course content sync ", "Survey response returnVal---->" + returnVal1);
        } else {
          ApplicationUtil.getInstance().saveCourseInDB("survey_answer", null, newValues1, cntx);
          // On insert, success is reported even if the update path was never taken.
          returnVal = true;
        }
      } else {
        returnVal = false;
        break;
      }
    }
    return returnVal;
  }

  /**
   * to save quiz review in database @param responses @param quizId @return boolean @throws Exception
   */
  public synchronized boolean saveQuizReviewAnswer(QuizReviewListArrayDTOSerialized responses, String quizId, Context context) throws Exception {
    try {
      // The logger is created on first use by this method.
      if (MLog == null) {
        MLog = Logger.getLogger(ApplicationUtil.class);
      }
      List<QuizReviewArrDTOSeriliazed> quizArrDtoObj = new ArrayList<QuizReviewArrDTOSeriliazed>();
      quizArrDtoObj = responses.getData();
      // All inserts and updates run in one transaction on the shared write handle. Either every
      // answer of this review is stored or none is.
      databaseWriteOnly.beginTransactionNonExclusive();
      // Both statements are compiled once and reused for every question. clearBindings after each
      // execute keeps values from one question out of the next.
      SQLiteStatement insertstmt = databaseWriteOnly.compileStatement("INSERT INTO my_answer ("
              + "q_server_id, answer, timestamp, my_attempt, quiz_id, user_id, "
              + "is_upload) VALUES ( ?, ?, ?, ?, ?, ?, ?)");
      SQLiteStatement updateStmt = databaseWriteOnly.compileStatement("UPDATE my_answer SET "
              + "q_server_id= ?, answer= ?, timestamp= ?, my_attempt= ?, quiz_id= ?, "
              + "user_id= ? where quiz_id=? AND q_server_id = ? AND user_id=?");
      if (quizArrDtoObj.size() > 0) {
        List<QuizReviewDataDTOSeriliazed> quizReviewData = new ArrayList<QuizReviewDataDTOSeriliazed>();
        // Only the last entry of the review data, the latest attempt, is saved. Earlier attempts
        // in the response are ignored.
        quizReviewData = quizArrDtoObj.get(quizArrDtoObj.size() - 1).getQuestions();
        for (int i = 0; i < quizReviewData.size(); i++) {
          String question_id = quizArrDtoObj.get(quizArrDtoObj.size() - 1).getQuestions().get(i).getQuestionid();
          String question_type = quizArrDtoObj.get(quizArrDtoObj.size() - 1).getQuestions().get(i).getQuestiontype();
          ArrayList<ArrayList<String>> myanswerData = ApplicationUtil.getInstance().uploadListFromDB("my_answer", new String[] { "q_server_id" },
                  "quiz_id=" + sqlLiteral(quizId) + " AND q_server_id = " + sqlLiteral(question_id), context);
          // if not exist, insert them
          if (null != myanswerData && !myanswerData.isEmpty()) {
            if (question_type != null && (question_type.equalsIgnoreCase("essay") || question_type.equalsIgnoreCase("shortanswer"))) {
              // Essay and short-answer questions store the typed summary, and all other types
              // store the response id. Adding the value to "" turns a null into the text "null",
              // because bindString does not accept null.
              updateStmt.bindString(2, "" + quizArrDtoObj.get(quizArrDtoObj.size() - 1).getQuestions().get(i).getResponsesummary());
            } else {
              updateStmt.bindString(2, "" + quizArrDtoObj.get(quizArrDtoObj.size() - 1).getQuestions().get(i).getResponseid());
            }
            updateStmt.bindString(1, quizArrDtoObj.get(quizArrDtoObj.size() - 1).getQuestions().get(i).getQuestionid());
            updateStmt.bindString(3, quizArrDtoObj.get(quizArrDtoObj.size() - 1).getAttemptedData().getTimemodified());
            updateStmt.bindString(4, quizArrDtoObj.get(quizArrDtoObj.size() - 1).getAttemptedData().getAttemptnumber());
            updateStmt.bindString(5, quizId);
            updateStmt.bindString(6, ApplicationUtil.userId);
            // where clause: quiz, question and user of the row to update
            updateStmt.bindString(7, quizId);
            updateStmt.bindString(8, quizArrDtoObj.get(quizArrDtoObj.size() - 1).getQuestions().get(i).getQuestionid());
            updateStmt.bindString(9, ApplicationUtil.userId);
            updateStmt.execute();
            updateStmt.clearBindings();
          } else {
            if (question_type != null && (question_type.equalsIgnoreCase("essay") || question_type.equalsIgnoreCase("shortanswer"))) {
              insertstmt.bindString(2, "" + quizArrDtoObj.get(quizArrDtoObj.size() - 1).getQuestions().get(i).getResponsesummary());
            } else {
              insertstmt.bindString(2, "" + quizArrDtoObj.get(quizArrDtoObj.size() - 1).getQuestions().get(i).getResponseid());
            }
            insertstmt.bindString(1, quizArrDtoObj.get(quizArrDtoObj.size() - 1).getQuestions().get(i).getQuestionid());
            insertstmt.bindString(3, quizArrDtoObj.get(quizArrDtoObj.size() - 1).getAttemptedData().getTimemodified());
            insertstmt.bindString(4, quizArrDtoObj.get(quizArrDtoObj.size() - 1).getAttemptedData().getAttemptnumber());
            insertstmt.bindString(5, quizId);
            insertstmt.bindString(6, ApplicationUtil.userId);
            // New rows are marked is_upload "1". The update statement does not touch is_upload, so
            // an existing row keeps its flag.
            insertstmt.bindString(7, "1");
            insertstmt.execute();
            insertstmt.clearBindings();
          }
        }
      }
      // This is reached only when no exception occurred. endTransaction in finally then commits,
      // and after an exception it rolls back before the exception is rethrown.
      databaseWriteOnly.setTransactionSuccessful();
    } catch (Exception e) {
      throw e;
    } finally {
      databaseWriteOnly.endTransaction();
    }
    return true;
  }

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


    /**
     * Saves information of teacher assignment grade data detail in local database.
     *
     * @param dto grade details, one per assignment
     * @param context caller context
     * @param isFromService not used
     * @param checkSum stored checksum; a non-empty value other than "0" updates the checksum row, otherwise a new row is saved
     * @return true once all data has been saved
     * @throws Exception on database errors
     */
    public synchronized boolean saveAssignmentGradeDataTeacher(AssignmentGradeDetailDTO dto[], Context context,
                                                               boolean isFromService, String checkSum)
            throws Exception {
        // Every pass reads only submission index 0 of each assignment. Assignments with an empty
        // submission list are skipped in all passes, and a null list throws.
        ArrayList<String> assignmentModifyDateArraylist = new ArrayList<>();
        String columns;
        String selection;
        try {
            // Each of the three transactions commits on its own. The steps between them go through
            // ApplicationUtil outside these blocks, so a failure part way leaves earlier passes
            // saved. endTransaction in finally rolls back only the block that is open.
            databaseWriteOnly.beginTransactionNonExclusive();
            SQLiteStatement assignmentParsingSQLiteStatement = databaseWriteOnly.compileStatement("INSERT INTO assignment_grade_detail (userid, assignment_server_id, attemptnumber, timecreated, timemodified,submissionstatus,gradingstatus,onlinetext,grade,gradedon,gradedby,feedbackcomment,mod_name) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            SQLiteStatement assignmentGradeDetailUpdateStatement = databaseWriteOnly.compileStatement("UPDATE assignment_grade_detail SET attemptnumber=?, timecreated=?, timemodified=?, submissionstatus=?, gradingstatus=?,onlinetext=?,grade=?,gradedon=?,gradedby=?,feedbackcomment=? where assignment_server_id=? and mod_name=?");

            // Grade detail rows are written only with a non-empty access token, a live connection
            // and the service not running. Otherwise this transaction commits with no changes, and
            // the later passes still run.
            if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil
                    .checkInternetConn(context)) {
                if (!ApplicationUtil.checkServiceRunningStatus()) {
                    for (int i = 0; i < dto.length; i++) {
                        ArrayList<AssignmentGradeSubmissionListDTO> assignmentGradeSubmissionListDTO =
                                dto[i].getSubmissions();
                        // The first submission's timemodified is collected for every assignment
                        // handled here, whether the row is then updated or inserted.
                        if (assignmentGradeSubmissionListDTO.size() > 0) {
                            assignmentModifyDateArraylist.add(assignmentGradeSubmissionListDTO.get(0)
                                    .getTimemodified());
                            columns = sqlLiteral(dto[i].getAssignmentid());
                            selection = "mod_name=" + sqlLiteral(dto[i].getModname()) + " and " +
                                    "assignment_server_id" + "=" +columns;
                            ArrayList<ArrayList<String>> arrayListAssignment = ApplicationUtil.getInstance()
                                    .uploadListFromDB("assignment_grade_detail", new String[]{"assignment_server_id"}, selection, context);
                            if (arrayListAssignment != null && !arrayListAssignment.isEmpty()) {
                                // The "" + prefix turns a null getter result into the text "null",
                                // because bindString throws on a null argument.
                                assignmentGradeDetailUpdateStatement.bindString(1, "" + assignmentGradeSubmissionListDTO
                                        .get(0).getAttemptnumber());
                                assignmentGradeDetailUpdateStatement.bindString(2, "" + assignmentGradeSubmissionListDTO
                                        .get(0).getTimecreated());
                                assignmentGradeDetailUpdateStatement.bindString(3, "" + assignmentGradeSubmissionListDTO
                                        .get(0).getTimemodified());
                                assignmentGradeDetailUpdateStatement.bindString(4, "" + assignmentGradeSubmissionListDTO
                                        .get(0).getSubmissionstatus());
                                assignmentGradeDetailUpdateStatement.bindString(5, "" + assignmentGradeSubmissionListDTO
                                        .get(0).getGradingstatus());
                                assignmentGradeDetailUpdateStatement.bindString(6, "" + assignmentGradeSubmissionListDTO
                                        .get(0).getOnlinetext().getText());
                                // With no feedback, the four grading columns are set to empty
                                // strings, so any previously stored grade is cleared on update.
                                if (assignmentGradeSubmissionListDTO.get(0).getFeedback() != null) {
                                    assignmentGradeDetailUpdateStatement.bindString(7, "" + assignmentGradeSubmissionListDTO
                                            .get(0).getFeedback().getGrade());
                                    assignmentGradeDetailUpdateStatement.bindString(8, "" + assignmentGradeSubmissionListDTO
                                            .get(0).getFeedback().getGradedon());
                                    assignmentGradeDetailUpdateStatement.bindString(9, "" + assignmentGradeSubmissionListDTO
                                            .get(0).getFeedback().getGradedby());
                                    assignmentGradeDetailUpdateStatement.bindString(10, "" + assignmentGradeSubmissionListDTO
                                            .get(0).getFeedback().getFeedbackcomment());
                                } else {
                                    assignmentGradeDetailUpdateStatement.bindString(7, "");
                                    assignmentGradeDetailUpdateStatement.bindString(8, "");
                                    assignmentGradeDetailUpdateStatement.bindString(9, "");
                                    assignmentGradeDetailUpdateStatement.bindString(10, "");
                                }
                                // Bindings 11 and 12 are the WHERE keys, so the existing row is
                                // matched by assignment id and mod name only, not by user.
                                assignmentGradeDetailUpdateStatement.bindString(11, "" + dto[i].getAssignmentid());
                                assignmentGradeDetailUpdateStatement.bindString(12, "" + dto[i].getModname());
                                assignmentGradeDetailUpdateStatement.execute();
                                assignmentGradeDetailUpdateStatement.clearBindings();
                            } else {
                                // New rows take the current global user id, although lookup and
                                // update ignore user_id.
                                assignmentParsingSQLiteStatement.bindString(1, "" + ApplicationUtil.userId);
                                assignmentParsingSQLiteStatement.bindString(2, "" + dto[i].getAssignmentid());
                                assignmentParsingSQLiteStatement.bindString(3, "" + assignmentGradeSubmissionListDTO.get
                                        (0).getAttemptnumber());
                                assignmentParsingSQLiteStatement.bindString(4, "" + assignmentGradeSubmissionListDTO.get
                                        (0).getTimecreated());
                                assignmentParsingSQLiteStatement.bindString(5, "" + assignmentGradeSubmissionListDTO.get
                                        (0).getTimemodified());
                                assignmentParsingSQLiteStatement.bindString(6, "" + assignmentGradeSubmissionListDTO
                                        .get(0).getSubmissionstatus());
                                assignmentParsingSQLiteStatement.bindString(7, "" + assignmentGradeSubmissionListDTO
                                        .get(0).getGradingstatus());
                                assignmentParsingSQLiteStatement.bindString(8, "" + assignmentGradeSubmissionListDTO
                                        .get(0).getOnlinetext().getText());
                                if (assignmentGradeSubmissionListDTO.get(0).getFeedback() != null) {
                                    assignmentParsingSQLiteStatement.bindString(9, "" + assignmentGradeSubmissionListDTO
                                            .get(0).getFeedback().getGrade());
                                    assignmentParsingSQLiteStatement.bindString(10, "" + assignmentGradeSubmissionListDTO
                                            .get(0).getFeedback().getGradedon());
                                    assignmentParsingSQLiteStatement.bindString(11, "" + assignmentGradeSubmissionListDTO
                                            .get(0).getFeedback().getGradedby());
                                    assignmentParsingSQLiteStatement.bindString(12, "" + assignmentGradeSubmissionListDTO
                                            .get(0).getFeedback().getFeedbackcomment());
                                } else {
                                    assignmentParsingSQLiteStatement.bindString(9, "");
                                    assignmentParsingSQLiteStatement.bindString(10, "");
                                    assignmentParsingSQLiteStatement.bindString(11, "");
                                    assignmentParsingSQLiteStatement.bindString(12, "");
                                }
                                assignmentParsingSQLiteStatement.bindString(13, "" + dto[i].getModname());
                                assignmentParsingSQLiteStatement.execute();
                                assignmentParsingSQLiteStatement.clearBindings();
                            }
                        }
                    }
                }
            }
            databaseWriteOnly.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            databaseWriteOnly.endTransaction();
        }

        try {
            for (int i = 0; i < dto.length; i++) {
                ArrayList<AssignmentGradeSubmissionListDTO> assignmentGradeSubmissionListDTO = dto[i].getSubmissions();
                if (assignmentGradeSubmissionListDTO.size() > 0) {
                    ContentValues contentValuesSubmit = new ContentValues();
                    printLog.d("course content sync ","assignment grade value submit save data called for====> serverId--> " + dto[i].getAssignmentid());
                    contentValuesSubmit.put("user_id", ApplicationUtil.userId);
                    //assignment submission status 1 means submitted
                    if (assignmentGradeSubmissionListDTO.get(0).getSubmissionstatus() != null &&
                            assignmentGradeSubmissionListDTO.get(0).getSubmissionstatus().equals("submitted")) {
                        contentValuesSubmit.put("submitstatus", "1");
                    } else {
                        contentValuesSubmit.put("submitstatus", "0");
                    }
                    columns = sqlLiteral(ApplicationUtil.userId);
                    // The selection is built in two steps. The user part ends with " AND " so the
                    // server id and mod name conditions can follow.
                    selection = "user_id = " + columns +" AND " ;
                    columns = sqlLiteral(dto[i].getAssignmentid());
                    selection = selection + "server_id" + " = " + columns + " and mod_name=" + sqlLiteral(dto[i]
                            .getModname
                                    ());
                    ArrayList<ArrayList<String>> iteSyncData;
                    iteSyncData = new ArrayList<>();

                    iteSyncData = ApplicationUtil.getInstance().uploadListFromDB("activities_users", new String[]{"server_id"}, selection, context);
                    if (iteSyncData != null && !iteSyncData.isEmpty()) {
                        ApplicationUtil.getInstance().updateDataInDB("activities_users", contentValuesSubmit, context, selection, null);
                    } else {
                        // The update values carry no server_id, so it is added only before an
                        // insert, where the new row needs its key.
                        contentValuesSubmit.put("server_id", dto[i].getAssignmentid());
                        ApplicationUtil.getInstance().saveCourseInDB("activities_users", null, contentValuesSubmit, context);

                    }
                }
            }
        } catch (Exception e) {
            throw e;
        }
        for (int i = 0; i < dto.length; i++) {
            ArrayList<AssignmentGradeSubmissionListDTO> assignmentGradeSubmissionListDTO = dto[i]
                    .getSubmissions();
            if (assignmentGradeSubmissionListDTO.size() > 0) {
                // If no config row matches, moduleType stays "" and that empty type is still
                // stored.
                String moduleType = "";
                selection = "assignment_server_id=" + sqlLiteral(dto[i].getAssignmentid()) + " and mod_name=" + sqlLiteral(dto[i]
                        .getModname());
                ArrayList<ArrayList<String>> assignmentModuleArraylist;
                assignmentModuleArraylist = new ArrayList<>();

                assignmentModuleArraylist = ApplicationUtil.getInstance().uploadListFromDB("activities_config", new String[]{"is_online_type", "is_file_type"}, selection, context);
                if (assignmentModuleArraylist != null && !assignmentModuleArraylist.isEmpty()) {
                    // When several config rows match, each later row can overwrite moduleType, and
                    // a "true" file flag replaces online text. E.g. online only gives
                    // "online_text", both true gives "file".
                    for (int j = 0; j < assignmentModuleArraylist.size(); j++) {
                        String isOnline = assignmentModuleArraylist.get(j).get(0);
                        String isFile = assignmentModuleArraylist.get(j).get(1);
                        if (isOnline != null && isOnline.equals("true")) {
                            moduleType = "online_text" + "|||";
                        }
                        if (isFile != null && isFile.equals("true")) {
                            moduleType = "file";
                        }

                    }
                    // drop the trailing separator
                    if (moduleType.contains("|||")) {
                        // E.g. "online_text|||" becomes "online_text".
                        moduleType = moduleType.substring(0, moduleType.length() - 3);
                    }
                }

                String fileName = "";
                ArrayList<AssignmentSubmissionFilesDTO> assignmentSubmissionFilesDTOArraylist =
                        assignmentGradeSubmissionListDTO.get(0).getSubmissionFiles();
                // Names are joined with "|||". E.g. a.pdf and b.doc give "a.pdf|||b.doc|||", which
                // is trimmed below to "a.pdf|||b.doc".
                for (int j = 0; j < assignmentSubmissionFilesDTOArraylist.size(); j++) {
                    fileName = fileName + assignmentSubmissionFilesDTOArraylist.get(j).getFilename() + "|||";
                }
                ContentValues contentValues;
                contentValues = new ContentValues();
                // With no files, file_name is left out of the values, so an update keeps whatever
                // name the row already had.
                if (fileName != null && !fileName.equals("") && fileName.length() > 3) {
                    // removing last 3 characters(|||) from file name while appending
                    fileName = fileName.substring(0, fileName.length() - 3);
                    contentValues.put("file_name", fileName);
                }
                contentValues.put("user_id", ApplicationUtil.userId);
                contentValues.put("submit_id", assignmentGradeSubmissionListDTO.get(0).getId());
                contentValues.put("text", "" + assignmentGradeSubmissionListDTO.get(0).getOnlinetext().getText());
                contentValues.put("mod_name", dto[i].getModname());
                contentValues.put("type", moduleType);
                contentValues.put("available_time", assignmentGradeSubmissionListDTO.get(0).getTimemodified());
                contentValues.put("is_submit", "1");
                contentValues.put("status", "1");

                String selectionAssignment = "user_id = " + sqlLiteral(ApplicationUtil.userId) + " AND server_id = " + sqlLiteral(dto[i]
                        .getAssignmentid()) + " and mod_name=" + sqlLiteral(dto[i].getModname());
                ArrayList<ArrayList<String>> arrayListAssignment;
                arrayListAssignment=new ArrayList<>();
                arrayListAssignment = ApplicationUtil.getInstance().uploadListFromDB("assignment_submit", new String[]{"server_id", "status"}, selectionAssignment, context);
                if (arrayListAssignment != null && !arrayListAssignment.isEmpty()) {
                    // Matching rows are overwritten when status is anything other than "0", or is
                    // null or blank. A row whose status is exactly "0" is left as it is. The
                    // update uses the whole selection, so it can run once per matching row.
                    for (int j = 0; j < arrayListAssignment.size(); j++) {
                        String status = arrayListAssignment.get(j).get(1);
                        if (status != null && !status.equals("0")) {
                            ApplicationUtil.getInstance().updateDataInDB("assignment_submit", contentValues, context, selectionAssignment, null);
                        } else if (status == null) {
                            MLog.warn("assignment module else for assignment status IS NULL === " + status);
                            ApplicationUtil.getInstance().updateDataInDB("assignment_submit", contentValues, context, selectionAssignment, null);
                        } else if (status != null) {
                            MLog.warn("assignment module else for assignment status IS NOT NULL inside else if=== " +
                                    status);
                            if (status.trim().equals("")) {
                                ApplicationUtil.getInstance().updateDataInDB("assignment_submit", contentValues, context, selectionAssignment, null);
                            } else {
                                MLog.warn("assignment module else for assignment status === " + status);
                            }
                        }
                    }
                } else {
                    MLog.warn("assignment" + " module else for assignment" + " inside main else " + "when no " +
                            "record are there");
                    // status was already set to "1" above, so this put changes nothing.
                    contentValues.put("status", "1");
                    contentValues.put("server_id", dto[i].getAssignmentid());
                    ApplicationUtil.getInstance().saveCourseInDB("assignment_submit", null, contentValues, context);
                }
            }
        }
        try {
            databaseWriteOnly.beginTransactionNonExclusive();
            SQLiteStatement assignmentGradeFilesParsingSQLiteStatementSubmission = databaseWriteOnly.compileStatement
                    ("INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id) VALUES (?, ?, ?, ?, ?, ?, ?)");
            SQLiteStatement assignmentGradeFileUpdateStatementSubmission = databaseWriteOnly.compileStatement
                    ("UPDATE assignment_grade_files SET file_url=? , file_size=?, file_name=? where assignment_server_id=? and module_file_type = ? and file_id = ? and user_id = ?");


            for (int i = 0; i < dto.length; i++) {
                ArrayList<AssignmentGradeSubmissionListDTO> assignmentGradeSubmissionListDTO = dto[i].getSubmissions();
                if (assignmentGradeSubmissionListDTO.size() > 0) {
                    ArrayList<AssignmentSubmissionFilesDTO> assignmentSubmissionFileDTOs = assignmentGradeSubmissionListDTO.get(0).getSubmissionFiles();
                    for (int l = 0; l < assignmentSubmissionFileDTOs.size(); l++) {
                        columns = sqlLiteral(dto[i].getAssignmentid());
                        selection = "assignment_server_id" + "=" +columns;
                        selection = selection + " and module_file_type='submission'";
                        ArrayList<ArrayList<String>> arrayListGradeFile=new ArrayList<>();
                        arrayListGradeFile = ApplicationUtil.getInstance().uploadListFromDB("assignment_grade_files", new String[]{"assignment_server_id"}, selection, context);
                        if (arrayListGradeFile != null && !arrayListGradeFile.isEmpty()) {
                            // "?forcedownload=1" is appended to every stored file URL, here and in
                            // sync_table and sync_image, so any lookup against a stored URL has to
                            // include it.
                            assignmentGradeFileUpdateStatementSubmission.bindString(1, assignmentSubmissionFileDTOs.get(l).getFileurl() + "?forcedownload=1");
                            assignmentGradeFileUpdateStatementSubmission.bindString(2, assignmentSubmissionFileDTOs.get
                                    (l).getContentsize());
                            // A null file name or file id is stored as an empty string, because
                            // bindString rejects null.
                            if (assignmentSubmissionFileDTOs.get(l).getFilename() != null) {
                                assignmentGradeFileUpdateStatementSubmission.bindString(3,
                                        assignmentSubmissionFileDTOs.get(l).getFilename());
                            } else {
                                assignmentGradeFileUpdateStatementSubmission.bindString(3, "");
                            }
                            assignmentGradeFileUpdateStatementSubmission.bindString(4, dto[i].getAssignmentid());
                            assignmentGradeFileUpdateStatementSubmission.bindString(5, "submission");
                            if (assignmentSubmissionFileDTOs.get(l).getFileID() != null) {
                                assignmentGradeFileUpdateStatementSubmission.bindString(6, assignmentSubmissionFileDTOs.get(l).getFileID());
                            } else {
                                assignmentGradeFileUpdateStatementSubmission.bindString(6, "");
                            }
                            assignmentGradeFileUpdateStatementSubmission.bindString(7, ApplicationUtil.userId);
                            assignmentGradeFileUpdateStatementSubmission.execute();
                            assignmentGradeFileUpdateStatementSubmission.clearBindings();
                        } else {
                            assignmentGradeFilesParsingSQLiteStatementSubmission.bindString(1, dto[i].getAssignmentid());
                            assignmentGradeFilesParsingSQLiteStatementSubmission.bindString(2, "submission");
                            assignmentGradeFilesParsingSQLiteStatementSubmission.bindString(3, assignmentSubmissionFileDTOs.get(l).getFileurl()
                                    + "?forcedownload=1");
                            assignmentGradeFilesParsingSQLiteStatementSubmission.bindString(4, assignmentSubmissionFileDTOs.get(l).getContentsize());
                            if (assignmentSubmissionFileDTOs.get(l).getFileID() != null) {
                                assignmentGradeFilesParsingSQLiteStatementSubmission.bindString(5,
                                        assignmentSubmissionFileDTOs.get(l).getFileID());
                            } else {
                                assignmentGradeFilesParsingSQLiteStatementSubmission.bindString(5, "");
                            }
                            if (assignmentSubmissionFileDTOs.get(l).getFilename() != null) {
                                assignmentGradeFilesParsingSQLiteStatementSubmission.bindString(6,
                                        assignmentSubmissionFileDTOs.get(l).getFilename());
                            } else {
                                assignmentGradeFilesParsingSQLiteStatementSubmission.bindString(6, "");
                            }
                            assignmentGradeFilesParsingSQLiteStatementSubmission.bindString(7, ApplicationUtil.userId);
                            assignmentGradeFilesParsingSQLiteStatementSubmission.execute();
                            assignmentGradeFilesParsingSQLiteStatementSubmission.clearBindings();
                        }
                    }
                }
            }
            databaseWriteOnly.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            databaseWriteOnly.endTransaction();
        }

        for (int i = 0; i < dto.length; i++) {
            ArrayList<AssignmentGradeSubmissionListDTO> assignmentGradeSubmissionListDTO = dto[i].getSubmissions();
            if (assignmentGradeSubmissionListDTO.size() > 0) {
                ArrayList<AssignmentSubmissionFilesDTO> assignmentSubmissionFileDTOs = assignmentGradeSubmissionListDTO.get(0).getSubmissionFiles();
                for (int l = 0; l < assignmentSubmissionFileDTOs.size(); l++) {
                    // Only files with both a name and an id get a sync_table entry. The id is the
                    // lookup key there and the name locates the local file.
                    if (assignmentSubmissionFileDTOs.get(l).getFilename() != null && assignmentSubmissionFileDTOs
                            .get(l).getFileID() != null) {
                        File file;
                        file = null;
                        ContentValues valuesCourseUpdate = new ContentValues();
                        file = new File(SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File
                                .separator + "content" + File.separator, assignmentSubmissionFileDTOs.get(l).getFilename());
                        // Status records whether the file already exists in the local content
                        // folder: 1 if present, 0 if missing.
                        if (file.exists()) {
                            printLog.d("course content sync ","Fileeee-->checkFileStatus-----> update to 1");
                            valuesCourseUpdate.put("status", "1");
                        } else {
                            printLog.d("course content sync ","Fileeee-->checkFileStatus-----> update to 0");
                            valuesCourseUpdate.put("status", "0");
                        }
                        valuesCourseUpdate.put("method", assignmentSubmissionFileDTOs.get(l).getFileurl() +
                                "?forcedownload=1");
                        valuesCourseUpdate.put("name", assignmentSubmissionFileDTOs.get(l).getFilename());
                        valuesCourseUpdate.put("is_upload", "D");
                        // time_stamp is reset to the current Unix time on every sync, for both
                        // updated and new entries.
                        valuesCourseUpdate.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                        valuesCourseUpdate.put("total_file_size", assignmentSubmissionFileDTOs.get(l).getContentsize());
                        valuesCourseUpdate.put("module_name", "submission");
                        selection = "server_id=" + sqlLiteral(assignmentSubmissionFileDTOs.get(l).getFileID()) +
                                " and module_name=" + "'" + "submission" + "'";
                        ArrayList<ArrayList<String>> arrayListContent=new ArrayList<>();
                        arrayListContent = ApplicationUtil.getInstance().uploadListFromDB("sync_table", null, selection, context);
                        printLog.d("course content sync ","sync_table data server_id='" + assignmentSubmissionFileDTOs.get(l).getFileID()
                                + "' and method ='" + assignmentSubmissionFileDTOs.get(l).getFileurl() + "'");
                        if (arrayListContent != null && !arrayListContent.isEmpty()) {
                            printLog.d("course content sync ","sync_table data update");
                            ApplicationUtil.getInstance().updateDataInDB("sync_table", valuesCourseUpdate, context, selection, null);
                        } else {
                            // server_id is the lookup key, so it is put only on insert.
                            valuesCourseUpdate.put("server_id", assignmentSubmissionFileDTOs.get(l).getFileID());
                            ApplicationUtil.getInstance().saveCourseInDB("sync_table", null, valuesCourseUpdate, context);
                        }
                    }
                }
            }
        }
        try {
            databaseWriteOnly.beginTransactionNonExclusive();
            SQLiteStatement assignmentGradeFilesParsingSQLiteStatementFeedBack = databaseWriteOnly.compileStatement("INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id) VALUES (?, ?, ?, ?, ?, ?, ?)");
            SQLiteStatement assignmentGradeFileUpdateStatementFeedBack = databaseWriteOnly.compileStatement
                    ("UPDATE assignment_grade_files SET file_url=? , file_size=?, file_name=? where assignment_server_id=? and module_file_type = ? and file_id = ? and user_id = ?");

            for (int i = 0; i < dto.length; i++) {
                ArrayList<AssignmentGradeSubmissionListDTO> assignmentGradeSubmissionListDTO = dto[i].getSubmissions();
                if (assignmentGradeSubmissionListDTO.size() > 0) {
                    if (assignmentGradeSubmissionListDTO.get(0) != null && assignmentGradeSubmissionListDTO.get(0)
                            .getFeedback() != null) {
                        // Feedback rows for the assignment are deleted and re-inserted on each
                        // sync, so the stored set follows the server list, including files it no
                        // longer returns.
                        ApplicationUtil.getInstance().deleteRowInTable("assignment_grade_files", " where " +
                                "assignment_server_id=" + sqlLiteral(dto[i].getAssignmentid()) + " and module_file_type='feedback'", context);
                        ArrayList<AssignmentGradeFeedbackFilesDTO> assignmentFeeFileDTOs = assignmentGradeSubmissionListDTO.get(0).getFeedback().getGradeFiles();
                        for (int l = 0; l < assignmentFeeFileDTOs.size(); l++) {

                            assignmentGradeFilesParsingSQLiteStatementFeedBack.bindString(1, dto[i].getAssignmentid());
                            assignmentGradeFilesParsingSQLiteStatementFeedBack.bindString(2, "feedback");
                            assignmentGradeFilesParsingSQLiteStatementFeedBack.bindString(3, assignmentFeeFileDTOs.get(l).getFileurl()
                                    + "?forcedownload=1");
                            // Size, file id and name are bound without null checks. A null from
                            // any of them makes bindString throw and rolls back this whole
                            // transaction.
                            assignmentGradeFilesParsingSQLiteStatementFeedBack.bindString(4, assignmentFeeFileDTOs.get(l)
                                    .getContentsize());
                            assignmentGradeFilesParsingSQLiteStatementFeedBack.bindString(5, assignmentFeeFileDTOs.get(l)
                                    .getFileID());
                            assignmentGradeFilesParsingSQLiteStatementFeedBack.bindString(6, assignmentFeeFileDTOs.get(l)
                                    .getFilename());
                            assignmentGradeFilesParsingSQLiteStatementFeedBack.bindString(7, ApplicationUtil.userId);
                            assignmentGradeFilesParsingSQLiteStatementFeedBack.execute();
                            assignmentGradeFilesParsingSQLiteStatementFeedBack.clearBindings();

                        }
                    }
                }
            }
            databaseWriteOnly.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            databaseWriteOnly.endTransaction();
        }

        for (int i = 0; i < dto.length; i++) {
            ArrayList<AssignmentGradeSubmissionListDTO> assignmentGradeSubmissionListDTO = dto[i].getSubmissions();
            if (assignmentGradeSubmissionListDTO.size() > 0) {
                if (assignmentGradeSubmissionListDTO.get(0) != null && assignmentGradeSubmissionListDTO.get(0)
                        .getFeedback() != null) {
                    ArrayList<AssignmentGradeFeedbackFilesDTO> assignmentFeeFileDTOs = assignmentGradeSubmissionListDTO.get(0).getFeedback().getGradeFiles();
                    for (int l = 0; l < assignmentFeeFileDTOs.size(); l++) {
                        ContentValues valuesCourseUpdateFeedBack;
                        valuesCourseUpdateFeedBack = new ContentValues();
                        // Unlike the submission pass, there is no null check on the file name or
                        // id here. A null name throws in the File constructor.
                        File file = new File(SD_CARD + File.separator + ApplicationConstant
                                .FOLDER_NAME + File.separator + "content" + File.separator, assignmentFeeFileDTOs
                                .get(l).getFilename());
                        if (file.exists()) {
                            printLog.d("course content sync ","Fileeee-->checkFileStatus-----> update to 1");
                            valuesCourseUpdateFeedBack.put("status", "1");
                        } else {
                            printLog.d("course content sync ","Fileeee-->checkFileStatus-----> update to 0");
                            valuesCourseUpdateFeedBack.put("status", "0");
                        }
                        valuesCourseUpdateFeedBack.put("method", assignmentFeeFileDTOs.get(l).getFileurl() +
                                "?forcedownload=1");
                        valuesCourseUpdateFeedBack.put("name", assignmentFeeFileDTOs.get(l).getFilename());
                        valuesCourseUpdateFeedBack.put("is_upload", "D");
                        valuesCourseUpdateFeedBack.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                        valuesCourseUpdateFeedBack.put("total_file_size", assignmentFeeFileDTOs.get(l).getContentsize());
                        valuesCourseUpdateFeedBack.put("module_name", "feedback");
                        selection = "server_id=" + sqlLiteral(assignmentFeeFileDTOs.get(l).getFileID()) +
                                " and module_name=" + "'" + "feedback" + "'";
                        ArrayList<ArrayList<String>> arrayListContent;
                        arrayListContent = new ArrayList<>();
                        arrayListContent = ApplicationUtil.getInstance().uploadListFromDB("sync_table", null, selection, context);
                        printLog.d("course content sync ","sync_table data server_id='" + assignmentFeeFileDTOs.get(l).getFileID()
                                + "' and method ='" + assignmentFeeFileDTOs.get(l).getFileurl() + "'");
                        if (arrayListContent != null && !arrayListContent.isEmpty()) {
                            printLog.d("course content sync ","sync_table data update");
                            ApplicationUtil.getInstance().updateDataInDB("sync_table", valuesCourseUpdateFeedBack, context, selection, null);
                        } else {
                            valuesCourseUpdateFeedBack.put("server_id", assignmentFeeFileDTOs.get(l).getFileID());
                            ApplicationUtil.getInstance().saveCourseInDB("sync_table", null, valuesCourseUpdateFeedBack, context);
                        }
                    }
                }
            }
        }
        // This pass tolerates a null onlinetext, but the earlier passes would already have thrown
        // for it.
        for (int i = 0; i < dto.length; i++) {
            ArrayList<AssignmentGradeSubmissionListDTO> assignmentGradeSubmissionListDTO = dto[i].getSubmissions();
            if (assignmentGradeSubmissionListDTO.size() > 0) {
                if (assignmentGradeSubmissionListDTO.get(0) != null && assignmentGradeSubmissionListDTO.get(0)
                        .getOnlinetext() != null) {
                    ArrayList<AssignmentGradeOnlineTextFilesDTO> assignmentFeeFileDTOs = assignmentGradeSubmissionListDTO.get(0).getOnlinetext().getContentfiles();
                    for (int l = 0; l < assignmentFeeFileDTOs.size(); l++) {
                        // The local image name is derived from the URL. The same name is used for
                        // the existence check and the stored file_name.
                        String filename = ApplicationUtil.getImageFileName(assignmentFeeFileDTOs.get(l).getFileurl());
                        // local_url is stored relative to SD_CARD, while the existence check below
                        // uses the full path under SD_CARD.
                        String filePath = File.separator +ApplicationConstant
                                .FOLDER_NAME + File.separator + "content" + File.separator + "image"+ File.separator + filename;
                        ContentValues valuesCourseUpdateFeedBack;
                        valuesCourseUpdateFeedBack = new ContentValues();
                        File file = new File(SD_CARD + File.separator + ApplicationConstant
                                .FOLDER_NAME + File.separator + "content" + File.separator + "image" + File.separator + filename);
                        if (file.exists()) {
                            printLog.d("course content sync ","Fileeee-->checkFileStatus-----> update to 1");
                            valuesCourseUpdateFeedBack.put("status", "1");
                        } else {
                            printLog.d("course content sync ","Fileeee-->checkFileStatus-----> update to 0");
                            valuesCourseUpdateFeedBack.put("status", "0");
                        }
                        ContentValues valuesSyncImage = new ContentValues();
                        valuesSyncImage.put("method", assignmentFeeFileDTOs.get(l).getFileurl() +
                                "?forcedownload=1");
                        valuesSyncImage.put("local_url", filePath);
                        valuesSyncImage.put("is_upload", "D");
                        valuesSyncImage.put("status", "0");
                        valuesSyncImage.put("file_type", "image");
                        valuesSyncImage.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                        valuesSyncImage.put("file_name", filename);
                        valuesSyncImage.put("course_id", "1");
                        valuesSyncImage.put("topic_id", 0);
                        valuesSyncImage.put("image_type", "online_assignment");
                        valuesSyncImage.put("survey_question_id", "0");
                        valuesSyncImage.put("total_size", assignmentFeeFileDTOs.get(l).getContentsize());
                        selection = "method=" + sqlLiteral(assignmentFeeFileDTOs.get(l).getFileurl() + "?forcedownload=1") +
                                " and image_type = " + "'" + "online_assignment" + "'";
                        ArrayList<ArrayList<String>> arrayListContent;
                        arrayListContent = new ArrayList<>();
                        arrayListContent = ApplicationUtil.getInstance().uploadListFromDB("sync_image", null, selection, context);
                        printLog.d("course content sync ","sync_image data " + "method=" + "'" +
                                assignmentFeeFileDTOs.get(l).getFileurl() +
                                "?forcedownload=1'" + " and image_type =" + "'" + "online_assignment'");
                        if (arrayListContent != null && !arrayListContent.isEmpty()) {
                            printLog.d("course content sync ","sync_image data update");
                            selection = "method=" + sqlLiteral(assignmentFeeFileDTOs.get(l).getFileurl() + "?forcedownload=1") +
                                    " and image_type=" + "'" + "online_assignment'";
                            ApplicationUtil.getInstance().updateDataInDB("sync_image", valuesSyncImage, context, selection, null);
                        } else {
                            ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, valuesSyncImage, context);
                        }
                    }
                }
            }
        }
        String checkSumValue;
        // The dates list is filled only inside the first transaction. When there is no token, no
        // connection, or the service is running, it stays empty and the stored checksum becomes
        // "0", even though the later passes still write their data.
        if (!assignmentModifyDateArraylist.isEmpty()) {
            // Collections.max compares the timemodified values as Strings, character by character.
            // For digit strings of equal length this matches numeric order, e.g. "1700000500" is
            // chosen over "1700000100".
            checkSumValue = Collections.max(assignmentModifyDateArraylist);
        } else {
            checkSumValue = "0";
        }
        ContentValues checkSumValues;
        checkSumValues = new ContentValues();
        // The checksum row is identified by this service name together with the user id, the same
        // pair used in the update selection below.
        checkSumValues.put("service_name", "local_melimucourse_assign_get_submissions");
        checkSumValues.put("user_id", ApplicationUtil.userId);
        checkSumValues.put("checksum_value", checkSumValue);
        checkSumValues.put("status", "1");
        // A caller checksum that is null, blank or "0" is taken to mean no checksum row exists
        // yet, so a new row is inserted. Any other value updates the row for this user and this
        // service name.
        if (checkSum != null && !checkSum.trim().equals("") && !checkSum.trim().equals("0")) {
            ApplicationUtil.getInstance().updateDataInDB("checksum_users", checkSumValues, context,
                    "user_id" + "=" + sqlLiteral(ApplicationUtil.userId)
                            + " and " + "service_name" + "=" + "'" + "local_melimucourse_assign_get_submissions" + "'", null);
            printLog.d("course content sync ","my assignment grade checksum is in update course---->" + checkSumValue +
                                                  "checksumvalue is--->" + checkSumValue);
        } else {
            ApplicationUtil.getInstance().saveCourseInDB("checksum_users", null, checkSumValues, context);
            printLog.d("course content sync ","my assignment grade checksum is in save course---->" +
                                                  checkSumValue);
        }
        return true;
    }
	
	
	/**
	 * Stores one assignment for the teacher view in four steps: the activities row (only when
	 * online, with a token, and with the sync service idle), the per-user activities_users row,
	 * the activities_config row plus activities.feedback_type, and the sync_image entries for
	 * intro images. A failing database step rethrows, so the later steps never run. Returns true
	 * if the activities row was written or a new activities_config row was inserted; updating an
	 * existing config row alone leaves it false.
	 */
	public synchronized boolean saveAssignmentDataTeacher(AssignModuleListDetailDTO assignModuleListDetailDTO,boolean resubmitFlag, String quizOrAssignTopicServerId,String topicNameString,String sequence,
			String visible,Context context)throws Exception {
		boolean dataSave = false;
		// Collects the enabled feedback plugins across the config loop, joined by "|||". For
		// example, files then comments gives "feedback_files|||feedback_comments". It is written
		// to activities.feedback_type further down.
		String feedbackType="";
		try {
				
				// Immediate, non-exclusive transaction. The endTransaction in finally commits only
				// if setTransactionSuccessful was reached; otherwise these writes roll back.
				databaseWriteOnly.beginTransactionNonExclusive();
							// 37 placeholders in column order; the bindString indexes below must
							// follow this list exactly.
							SQLiteStatement statementActivities = databaseWriteOnly.compileStatement("INSERT INTO activities ( server_id, topic_server_id, cmid, name, mod_name,available_from,available_till,description,calender_uri,modified_time,topic_name,sequence,visible,course,nosubmissions,submissiondrafts,sendnotifications,sendlatenotifications,sendstudentnotifications,grade,completionsubmit,cutoffdate,teamsubmission,requireallteammemberssubmit,teamsubmissiongroupingid,blindmarking,revealidentities,attemptreopenmethod,maxattempts,markingworkflow,markingallocation,requiresubmissionstatement,resubmitflag,grade_type,grade_scale,grade_max_point,grading_method_max_point) VALUES ( ?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?,?,?,?,?)");
							// Same 37 SET columns as the insert, then server_id and mod_name as
							// parameters 38 and 39 for the WHERE clause.
							SQLiteStatement updateStatementActivities = databaseWriteOnly.compileStatement("UPDATE activities SET server_id=?, topic_server_id=?, cmid=?, name=?, mod_name=?,available_from=?,available_till=?,description=?,calender_uri=?,modified_time=?,topic_name=?,sequence=?,visible=?,course=?,nosubmissions=?,submissiondrafts=?,sendnotifications=?,sendlatenotifications=?,sendstudentnotifications=?,grade=?,completionsubmit=?,cutoffdate=?,teamsubmission=?,requireallteammemberssubmit=?,teamsubmissiongroupingid=?,blindmarking=?,revealidentities=?,attemptreopenmethod=?,maxattempts=?,markingworkflow=?,markingallocation=?,requiresubmissionstatement=?, resubmitflag=?,grade_type=?,grade_scale=?,grade_max_point=?,grading_method_max_point=? where server_id=? and mod_name=?");
							// check device for internet connectivity
							if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)&&!ApplicationUtil.checkServiceRunningStatus()) {
								// A row is keyed by server_id together with mod_name, so the same
								// server_id under another module name is a separate row.
								ArrayList<ArrayList<String>> listValuescheck = ApplicationUtil.getInstance().uploadListFromDB("activities",
										new String[] {"server_id"}, "server_id="+sqlLiteral(assignModuleListDetailDTO.getId())+" and mod_name="+sqlLiteral(assignModuleListDetailDTO.getModname()),context);
								if (listValuescheck != null && !listValuescheck.isEmpty()) {
									// Course data update in DB
									updateStatementActivities.bindString(1,assignModuleListDetailDTO.getId());
									updateStatementActivities.bindString(2,quizOrAssignTopicServerId);
									updateStatementActivities.bindString(3,assignModuleListDetailDTO.getCmid());
									updateStatementActivities.bindString(4,assignModuleListDetailDTO.getName());
									updateStatementActivities.bindString(5,assignModuleListDetailDTO.getModname());
									updateStatementActivities.bindString(6,assignModuleListDetailDTO.getAllowsubmissionsfromdate());
									updateStatementActivities.bindString(7,assignModuleListDetailDTO.getDuedate());//available_till
									// bindString throws IllegalArgumentException on null, so each
									// getter bound without +"" must return non-null. The +"" here
									// and on the resubmit and grade fields stores a null as the
									// text "null" instead.
									updateStatementActivities.bindString(8,assignModuleListDetailDTO.getIntro()+"");//introduction
									// Both branches store "n", so an update also resets any
									// calendar uri held in the row.
									updateStatementActivities.bindString(9,"n");//calendar uri
									updateStatementActivities.bindString(10,assignModuleListDetailDTO.getTimemodified());//modified_time
									updateStatementActivities.bindString(11,topicNameString);//topic_name
									updateStatementActivities.bindString(12,sequence);//sequence
									updateStatementActivities.bindString(13,visible);//visible
									updateStatementActivities.bindString(14,assignModuleListDetailDTO.getCourse());//course
									updateStatementActivities.bindString(15,assignModuleListDetailDTO.getNosubmissions());//nosubmissions
									updateStatementActivities.bindString(16,assignModuleListDetailDTO.getSubmissiondrafts());//submissiondrafts
									updateStatementActivities.bindString(17,assignModuleListDetailDTO.getSendnotifications());//sendnotifications
									updateStatementActivities.bindString(18,assignModuleListDetailDTO.getSendlatenotifications());//sendlatenotifications
									updateStatementActivities.bindString(19,assignModuleListDetailDTO.getSendstudentnotifications());//sendstudentnotifications
									updateStatementActivities.bindString(20,assignModuleListDetailDTO.getGrade());//grade
									updateStatementActivities.bindString(21,assignModuleListDetailDTO.getCompletionsubmit());//completionsubmit
									updateStatementActivities.bindString(22,assignModuleListDetailDTO.getCutoffdate());//cutoffdate
									updateStatementActivities.bindString(23,assignModuleListDetailDTO.getTeamsubmission());//teamsubmission
									updateStatementActivities.bindString(24,assignModuleListDetailDTO.getRequireallteammemberssubmit());//requireallteammemberssubmit
									updateStatementActivities.bindString(25,assignModuleListDetailDTO.getTeamsubmissiongroupingid());//teamsubmissiongroupingid
									updateStatementActivities.bindString(26,assignModuleListDetailDTO.getBlindmarking());//blindmarking
									updateStatementActivities.bindString(27,assignModuleListDetailDTO.getRevealidentities());//revealidentities
									updateStatementActivities.bindString(28,assignModuleListDetailDTO.getAttemptreopenmethod());//attemptreopenmethod
									updateStatementActivities.bindString(29,assignModuleListDetailDTO.getMaxattempts());//maxattempts
									updateStatementActivities.bindString(30,assignModuleListDetailDTO.getMarkingworkflow());//markingworkflow
									updateStatementActivities.bindString(31,assignModuleListDetailDTO.getMarkingallocation());//markingallocation
									updateStatementActivities.bindString(32,assignModuleListDetailDTO.getRequiresubmissionstatement());//requiresubmissionstatement
									updateStatementActivities.bindString(33,assignModuleListDetailDTO.getResubmitFlag()+"");//resubmitFlag
									updateStatementActivities.bindString(34,assignModuleListDetailDTO.getGrade_type()+"");//grade_type
									updateStatementActivities.bindString(35,assignModuleListDetailDTO.getGrade_scale()+"");//grade_scale
									updateStatementActivities.bindString(36,assignModuleListDetailDTO.getGrade_max_point()+"");//grade_max_point
									updateStatementActivities.bindString(37,assignModuleListDetailDTO.getGrading_method_max_point()+"");//grading_method_max_point
									updateStatementActivities.bindString(38,assignModuleListDetailDTO.getId());//server_id
									updateStatementActivities.bindString(39,assignModuleListDetailDTO.getModname());//mod_name
		
									updateStatementActivities.execute();
									updateStatementActivities.clearBindings();
								} else {
									// Course data save in DB
									statementActivities.bindString(1,assignModuleListDetailDTO.getId());
									statementActivities.bindString(2,quizOrAssignTopicServerId);
									statementActivities.bindString(3,assignModuleListDetailDTO.getCmid());
									statementActivities.bindString(4,assignModuleListDetailDTO.getName());
									statementActivities.bindString(5,assignModuleListDetailDTO.getModname());
									statementActivities.bindString(6,assignModuleListDetailDTO.getAllowsubmissionsfromdate());
									statementActivities.bindString(7,assignModuleListDetailDTO.getDuedate());//available_till
									statementActivities.bindString(8,assignModuleListDetailDTO.getIntro()+"");//introduction
									statementActivities.bindString(9,"n");//calendar uri
									statementActivities.bindString(10,assignModuleListDetailDTO.getTimemodified());//modified_time
									statementActivities.bindString(11,topicNameString);//topic_name
									statementActivities.bindString(12,sequence);//sequence
									statementActivities.bindString(13,visible);//visible
									statementActivities.bindString(14,assignModuleListDetailDTO.getCourse());//course
									statementActivities.bindString(15,assignModuleListDetailDTO.getNosubmissions());//nosubmissions
									statementActivities.bindString(16,assignModuleListDetailDTO.getSubmissiondrafts());//submissiondrafts
									statementActivities.bindString(17,assignModuleListDetailDTO.getSendnotifications());//sendnotifications
									statementActivities.bindString(18,assignModuleListDetailDTO.getSendlatenotifications());//sendlatenotifications
									statementActivities.bindString(19,assignModuleListDetailDTO.getSendstudentnotifications());//sendstudentnotifications
									statementActivities.bindString(20,assignModuleListDetailDTO.getGrade());//grade
									statementActivities.bindString(21,assignModuleListDetailDTO.getCompletionsubmit());//completionsubmit
									statementActivities.bindString(22,assignModuleListDetailDTO.getCutoffdate());//cutoffdate
									statementActivities.bindString(23,assignModuleListDetailDTO.getTeamsubmission());//teamsubmission
									statementActivities.bindString(24,assignModuleListDetailDTO.getRequireallteammemberssubmit());//requireallteammemberssubmit
									statementActivities.bindString(25,assignModuleListDetailDTO.getTeamsubmissiongroupingid());//teamsubmissiongroupingid
									statementActivities.bindString(26,assignModuleListDetailDTO.getBlindmarking());//blindmarking
									statementActivities.bindString(27,assignModuleListDetailDTO.getRevealidentities());//revealidentities
									statementActivities.bindString(28,assignModuleListDetailDTO.getAttemptreopenmethod());//attemptreopenmethod
									statementActivities.bindString(29,assignModuleListDetailDTO.getMaxattempts());//maxattempts
									statementActivities.bindString(30,assignModuleListDetailDTO.getMarkingworkflow());//markingworkflow
									statementActivities.bindString(31,assignModuleListDetailDTO.getMarkingallocation());//markingallocation
									statementActivities.bindString(32,assignModuleListDetailDTO.getRequiresubmissionstatement());//requiresubmissionstatement
									statementActivities.bindString(33,assignModuleListDetailDTO.getResubmitFlag()+"");//resubmitFlag
									statementActivities.bindString(34,assignModuleListDetailDTO.getGrade_type()+"");//grade_type
									statementActivities.bindString(35,assignModuleListDetailDTO.getGrade_scale()+"");//grade_scale
									statementActivities.bindString(36,assignModuleListDetailDTO.getGrade_max_point()+"");//grade_max_point
									statementActivities.bindString(37,assignModuleListDetailDTO.getGrading_method_max_point()+"");//grading_method_max_point

									statementActivities.execute();
									statementActivities.clearBindings();
								}
								// Set only on the online path; offline, the result stays false
								// unless the config insert below sets it.
								dataSave = true;
							}
					databaseWriteOnly.setTransactionSuccessful();
			
		} catch (Exception e) {
			throw e;

		} finally {
			// Runs on success and on error. Without setTransactionSuccessful the work is rolled
			// back before the exception propagates.
			databaseWriteOnly.endTransaction();
		}
		// The per-user row is written outside any transaction and regardless of connectivity. Each
		// save resets submitstatus to "0" for this user_id, server_id and mod_name.
		ContentValues cVal1 = new ContentValues();
		printLog.d("course content sync ","assignment list value submit save data called for====> serverId--> "+assignModuleListDetailDTO.getId());
		cVal1.put("user_id", ApplicationUtil.userId);
		cVal1.put("server_id", assignModuleListDetailDTO.getId());
		cVal1.put("submitstatus","0");
		cVal1.put("mod_name", assignModuleListDetailDTO.getModname());
		cVal1.put("cmid", assignModuleListDetailDTO.getCmid());
		ArrayList<ArrayList<String>> listValuescheck = new ArrayList<ArrayList<String>>();
		//check value in DB.
		listValuescheck = ApplicationUtil.getInstance().uploadListFromDB(
				"activities_users", new String[] {
				"server_id" },
				"user_id = " + sqlLiteral(ApplicationUtil.userId) + " AND server_id = "+sqlLiteral(assignModuleListDetailDTO.getId())+" and mod_name="+sqlLiteral(assignModuleListDetailDTO.getModname()), context);
		// An existing row is updated with the same three-part key; otherwise a new row is
		// inserted.
		if(listValuescheck!=null && !listValuescheck.isEmpty()){
			//Do update operation
			ApplicationUtil.getInstance().updateDataInDB(
					"activities_users", cVal1, context, 
					"user_id = " + sqlLiteral(ApplicationUtil.userId) + " AND server_id = "+sqlLiteral(assignModuleListDetailDTO.getId())+" and mod_name="+sqlLiteral(assignModuleListDetailDTO.getModname()), null);
		}else{
			//Do insert operation
			ApplicationUtil.getInstance().saveCourseInDB(
					"activities_users", null, cVal1, context);
		}
		// Update Assignment Config Table Start 
		
		SQLiteStatement statementActivitiesConfig;
		SQLiteStatement updateStatementActivitiesConfig;
		try {
			// Compiled before the transaction begins. It only touches an activities row that
			// already exists, so it changes nothing if the first step wrote no row.
			SQLiteStatement feedbackTypeUpdateStatement = databaseWriteOnly.compileStatement("UPDATE activities SET feedback_type=? where server_id=? and mod_name=?");
			databaseWriteOnly.beginTransactionNonExclusive();
			{
				
				// Insert parameters: 1 id, 2 to 4 online text, 5 to 7 file, 8 mod_name.
				statementActivitiesConfig = databaseWriteOnly.compileStatement("INSERT INTO activities_config (assignment_server_id, word_limit  ,is_word_limit_enabled  ,is_online_type, is_file_type,max_file_submissions, max_submission_size_bytes,mod_name) VALUES ( ?, ?, ?, ?, ?, ?,?,?)");
				// Update parameters: 1 to 3 online text, 4 to 6 file, 7 mod_name, 8 id. Each
				// plugin entry binds only its own slots and the statement runs once after the
				// loop, so slots no entry binds are stored as NULL.
				updateStatementActivitiesConfig = databaseWriteOnly.compileStatement("UPDATE activities_config SET word_limit=? ,is_word_limit_enabled=? ,is_online_type=?,is_file_type=?,max_file_submissions=?,max_submission_size_bytes=?  where mod_name=? and assignment_server_id=? ");
			// get list of configration
				
				ArrayList<AssignModuleConfigDto> listModuleConfigDTO =assignModuleListDetailDTO.getListConfiguration();
				ArrayList<ArrayList<String>> listConfigValuescheck = new ArrayList<ArrayList<String>>();
				
				listConfigValuescheck = ApplicationUtil.getInstance().uploadListFromDB("activities_config",
						new String[] {"assignment_server_id"}, 
						"assignment_server_id=" + sqlLiteral(assignModuleListDetailDTO.getId())+" and mod_name="+sqlLiteral(assignModuleListDetailDTO.getModname()),context);
				// An existing config row for this id and mod_name is updated in place; otherwise
				// one new row is inserted.
				if (listConfigValuescheck != null && !listConfigValuescheck.isEmpty()) {
					// Entries are handled in list order, and each can overwrite slots an earlier
					// entry bound, so the last entry touching a slot wins. For example, a disabled
					// offline entry placed after the file entry clears the file values.
					for (int count = 0; count < listModuleConfigDTO.size(); count++) {
						{if(listModuleConfigDTO.get(count)!=null && listModuleConfigDTO.get(count).getPlugin()!=null && listModuleConfigDTO.get(count).getPlugin().equalsIgnoreCase("onlinetext")){
							if(listModuleConfigDTO.get(count).getValues()!=null && !listModuleConfigDTO.get(count).getValues().isEmpty())
							{
							for(int j=0;j<listModuleConfigDTO.get(count).getValues().size();j++){
								ArrayList<AssignmentConfigValuesArray> array=listModuleConfigDTO.get(count).getValues();
								if(array!=null && !array.isEmpty()){
									for (int k = 0; k < array.size(); k++){
										if(array.get(k)!=null && array.get(k).getSubtype().equalsIgnoreCase("assignsubmission"))
										{
											ArrayList<AssignmentConfigSubtypeValues> sub=array.get(k).getValues();
											if(sub!=null && !sub.isEmpty())
											{
												HashMap<String,String> map = new HashMap<String,String>();
												for (int i = 0; i < sub.size(); i++) {
													AssignmentConfigSubtypeValues mod=sub.get(i);
													// Settings are keyed by name; a repeated name keeps
													// its last value.
													map.put(mod.getName(), mod.getValue());
												}
												String enabled=map.get("enabled");
												// Online text counts as enabled only for "1" (case
												// ignored). Anything else, including a missing key,
												// stores word limit "0" and both flags "false".
												if(enabled!=null && enabled.equalsIgnoreCase("1")){
													String wordLimit=map.get("wordlimit");
													String wordLimitEnabled=map.get("wordlimitenabled");
													//Config Value save in DB
													if(wordLimitEnabled!=null && wordLimitEnabled.equalsIgnoreCase("1")){
														updateStatementActivitiesConfig.bindString(1, wordLimit);
														updateStatementActivitiesConfig.bindString(2, "true");
														updateStatementActivitiesConfig.bindString(3, "true");
													}else{
														updateStatementActivitiesConfig.bindString(1, ApplicationConstant.ONLINE_TEXT_DEFAULT_WORDLIMIT);
														updateStatementActivitiesConfig.bindString(2, "true");
														updateStatementActivitiesConfig.bindString(3, "true");
													}
												}else{
													updateStatementActivitiesConfig.bindString(1, "0");
													updateStatementActivitiesConfig.bindString(2, "false");
													updateStatementActivitiesConfig.bindString(3, "false");
												}
											}
										}
									}
								}
								
							}}
						}else if(listModuleConfigDTO.get(count)!=null && listModuleConfigDTO.get(count).getPlugin()!=null && listModuleConfigDTO.get(count).getPlugin().equalsIgnoreCase("file")){
							//file upload save in db
							if(listModuleConfigDTO.get(count).getValues()!=null && !listModuleConfigDTO.get(count).getValues().isEmpty())
							{
							for(int j=0;j<listModuleConfigDTO.get(count).getValues().size();j++){
								ArrayList<AssignmentConfigValuesArray> array=listModuleConfigDTO.get(count).getValues();
								if(array!=null && !array.isEmpty()){
									for (int k = 0; k < array.size(); k++){
										if(array.get(k)!=null && array.get(k).getSubtype().equalsIgnoreCase("assignsubmission"))
										{
											ArrayList<AssignmentConfigSubtypeValues> sub=array.get(k).getValues();
											if(sub!=null && !sub.isEmpty())
											{
												HashMap<String,String> map = new HashMap<String,String>();
												for (int i = 0; i < sub.size(); i++) {
													AssignmentConfigSubtypeValues mod=sub.get(i);
													map.put(mod.getName(), mod.getValue());
												}
												String enabled=map.get("enabled");
												if(enabled!=null && enabled.equalsIgnoreCase("1")){
													
													String maxFileSubmissions=map.get("maxfilesubmissions");
													String maxSubmissionSizeBytes=map.get("maxsubmissionsizebytes");
													//Config Value save in DB
													
													updateStatementActivitiesConfig.bindString(4, "true");
													// Null, "0" or an empty string falls back to the
													// default file count constant.
													if((maxFileSubmissions!=null && !maxFileSubmissions.equalsIgnoreCase("0")) && !maxFileSubmissions.equals("")){
														updateStatementActivitiesConfig.bindString(5, maxFileSubmissions);
													}else{
														updateStatementActivitiesConfig.bindString(5, ApplicationConstant.UPLOAD_FILE_MAXFILESUBMISSIONS);
													}
													// Null or "0" falls back to the default size
													// constant; an empty string is stored as given.
													if(maxSubmissionSizeBytes!=null && !maxSubmissionSizeBytes.equalsIgnoreCase("0")){
														updateStatementActivitiesConfig.bindString(6, maxSubmissionSizeBytes);
													}else{
														updateStatementActivitiesConfig.bindString(6, ApplicationConstant.UPLOAD_FILE_MAXSUBMISSIONSIZE_BYTES);
													}
												}else{
													updateStatementActivitiesConfig.bindString(4, "false");
													updateStatementActivitiesConfig.bindString(5, "0");
													updateStatementActivitiesConfig.bindString(6, "0");
												}
											}
										}
										// Not an else-if: each subtype entry is checked for both
										// submission and feedback, though only one subtype name
										// can match.
										if(array.get(k)!=null && array.get(k).getSubtype().equalsIgnoreCase("assignfeedback"))
										{
											ArrayList<AssignmentConfigSubtypeValues> sub=array.get(k).getValues();
											if(sub!=null && !sub.isEmpty())
											{
												HashMap<String,String> map = new HashMap<String,String>();
												for (int i = 0; i < sub.size(); i++) {
													AssignmentConfigSubtypeValues mod=sub.get(i);
													map.put(mod.getName(), mod.getValue());
												}
												String enabled=map.get("enabled");
												if(enabled!=null && enabled.equalsIgnoreCase("1")){
													// The first token is added bare; later ones follow
													// "|||".
													if(feedbackType.equals(""))
														feedbackType=feedbackType+"feedback_files";
													else
														feedbackType=feedbackType+"|||feedback_files";
												}
											}
										}
									}
								}
								
							}}
							
						}else if(listModuleConfigDTO.get(count)!=null && listModuleConfigDTO.get(count).getPlugin()!=null && listModuleConfigDTO.get(count).getPlugin().equalsIgnoreCase("offline")){
							// a disabled offline plugin clears the file settings
							if(listModuleConfigDTO.get(count).getValues()!=null && !listModuleConfigDTO.get(count).getValues().isEmpty())
							{
							for(int j=0;j<listModuleConfigDTO.get(count).getValues().size();j++){
								ArrayList<AssignmentConfigValuesArray> array=listModuleConfigDTO.get(count).getValues();
								if(array!=null && !array.isEmpty()){
									for (int k = 0; k < array.size(); k++){
										// Every subtype entry is read here, not only
										// "assignsubmission". Any entry whose enabled value is not
										// "1" clears slots 4 to 6.
										ArrayList<AssignmentConfigSubtypeValues> sub=array.get(k).getValues();
										if(sub!=null && !sub.isEmpty())
										{
											HashMap<String,String> map = new HashMap<String,String>();
											for (int i = 0; i < sub.size(); i++) {
												AssignmentConfigSubtypeValues mod=sub.get(i);
												map.put(mod.getName(), mod.getValue());
											}
											String enabled=map.get("enabled");
											// An enabled offline entry leaves the file slots as
											// the file entry set them.
											if(enabled==null || !enabled.equalsIgnoreCase("1")){
												updateStatementActivitiesConfig.bindString(4, "false");
												updateStatementActivitiesConfig.bindString(5, "0");
												updateStatementActivitiesConfig.bindString(6, "0");
											}
										}
									}
								}
								
							}}
						}
						else if(listModuleConfigDTO.get(count)!=null && listModuleConfigDTO.get(count).getPlugin()!=null && listModuleConfigDTO.get(count).getPlugin().equalsIgnoreCase("comments")){
							if(listModuleConfigDTO.get(count).getValues()!=null && !listModuleConfigDTO.get(count).getValues().isEmpty())
							{
							for(int j=0;j<listModuleConfigDTO.get(count).getValues().size();j++){
								ArrayList<AssignmentConfigValuesArray> array=listModuleConfigDTO.get(count).getValues();
								if(array!=null && !array.isEmpty()){
									for (int k = 0; k < array.size(); k++){
										if(array.get(k)!=null && array.get(k).getSubtype().equalsIgnoreCase("assignfeedback"))
										{
											ArrayList<AssignmentConfigSubtypeValues> sub=array.get(k).getValues();
											if(sub!=null && !sub.isEmpty())
											{
												HashMap<String,String> map = new HashMap<String,String>();
												for (int i = 0; i < sub.size(); i++) {
													AssignmentConfigSubtypeValues mod=sub.get(i);
													map.put(mod.getName(), mod.getValue());
													
												}
												
												String enabled=map.get("enabled");
												if(enabled!=null && enabled.equalsIgnoreCase("1")){
													if(feedbackType.equals(""))
														feedbackType=feedbackType+"feedback_comments";
													else
														feedbackType=feedbackType+"|||feedback_comments";
												}
											}
										}
									}
								}
								
							}}
						}
						}
					}
					
					// mod_name binds before the id here because the WHERE clause lists mod_name
					// first.
					updateStatementActivitiesConfig.bindString(7, assignModuleListDetailDTO.getModname());
					updateStatementActivitiesConfig.bindString(8, assignModuleListDetailDTO.getId());
					updateStatementActivitiesConfig.execute();
					updateStatementActivitiesConfig.clearBindings();
				} else {
					// This path has no offline handling, so an offline entry does not clear the
					// file columns on insert.
					for (int count = 0; count < listModuleConfigDTO.size(); count++) {
						// Rebinding the same id on every pass is harmless; only the final bindings
						// reach the single execute below.
						statementActivitiesConfig.bindString(1, assignModuleListDetailDTO.getId());
						{
						if(listModuleConfigDTO.get(count)!=null && listModuleConfigDTO.get(count).getPlugin()!=null && listModuleConfigDTO.get(count).getPlugin().equalsIgnoreCase("onlinetext")){
							if(listModuleConfigDTO.get(count).getValues()!=null && !listModuleConfigDTO.get(count).getValues().isEmpty())
							{
							for(int j=0;j<listModuleConfigDTO.get(count).getValues().size();j++){
								ArrayList<AssignmentConfigValuesArray> array=listModuleConfigDTO.get(count).getValues();
								if(array!=null && !array.isEmpty()){
									for (int k = 0; k < array.size(); k++)
									{
										if(array.get(k)!=null && array.get(k).getSubtype().equalsIgnoreCase("assignsubmission"))
										{
											ArrayList<AssignmentConfigSubtypeValues> sub=array.get(k).getValues();
											if(sub!=null && !sub.isEmpty())
											{
												HashMap<String,String> map = new HashMap<String,String>();
												for (int i = 0; i < sub.size(); i++) {
													AssignmentConfigSubtypeValues mod=sub.get(i);
													map.put(mod.getName(), mod.getValue());
												}
												String enabled=map.get("enabled");
												if(enabled!=null && enabled.equalsIgnoreCase("1")){
													String wordLimit=map.get("wordlimit");
													String wordLimitEnabled=map.get("wordlimitenabled");
													//Config Value save in DB
													if(wordLimitEnabled!=null && wordLimitEnabled.equalsIgnoreCase("1")){
														statementActivitiesConfig.bindString(2, wordLimit);
														statementActivitiesConfig.bindString(3, "true");
														statementActivitiesConfig.bindString(4, "true");
													}else{
														statementActivitiesConfig.bindString(2, ApplicationConstant.ONLINE_TEXT_DEFAULT_WORDLIMIT);
														statementActivitiesConfig.bindString(3, "true");
														statementActivitiesConfig.bindString(4, "true");
													}
												}else{
													statementActivitiesConfig.bindString(2, "0");
													statementActivitiesConfig.bindString(3, "false");
													statementActivitiesConfig.bindString(4, "false");
												}
											}
										}
									}
								}
								
							}}
						}else if(listModuleConfigDTO.get(count)!=null && listModuleConfigDTO.get(count).getPlugin()!=null && listModuleConfigDTO.get(count).getPlugin().equalsIgnoreCase("file")){
							//file upload save in db
							if(listModuleConfigDTO.get(count).getValues()!=null && !listModuleConfigDTO.get(count).getValues().isEmpty())
							{
							for(int j=0;j<listModuleConfigDTO.get(count).getValues().size();j++){
								ArrayList<AssignmentConfigValuesArray> array=listModuleConfigDTO.get(count).getValues();
								if(array!=null && !array.isEmpty()){
									for (int k = 0; k < array.size(); k++){
										if(array.get(k)!=null && array.get(k).getSubtype().equalsIgnoreCase("assignsubmission"))
										{
											ArrayList<AssignmentConfigSubtypeValues> sub=array.get(k).getValues();
											if(sub!=null && !sub.isEmpty())
											{
												HashMap<String,String> map = new HashMap<String,String>();
												for (int i = 0; i < sub.size(); i++) {
													AssignmentConfigSubtypeValues mod=sub.get(i);
													map.put(mod.getName(), mod.getValue());
												}
												String enabled=map.get("enabled");
												if(enabled!=null && enabled.equalsIgnoreCase("1")){
													String maxFileSubmissions=map.get("maxfilesubmissions");
													String maxSubmissionSizeBytes=map.get("maxsubmissionsizebytes");
													statementActivitiesConfig.bindString(5, "true");
													// Only null or "0" take the default here; an empty
													// string is stored as given.
													if(maxFileSubmissions==null || maxFileSubmissions.equalsIgnoreCase("0")){
														statementActivitiesConfig.bindString(6, ApplicationConstant.UPLOAD_FILE_MAXFILESUBMISSIONS);
													}else{
														statementActivitiesConfig.bindString(6, maxFileSubmissions);
													}
													
													// Besides null and "0", the text "null" is also
													// treated as missing.
													if(maxSubmissionSizeBytes!=null && !maxSubmissionSizeBytes.equals("null") && !maxSubmissionSizeBytes.equalsIgnoreCase("0")){
														statementActivitiesConfig.bindString(7, maxSubmissionSizeBytes);
													}else{
														statementActivitiesConfig.bindString(7, ApplicationConstant.UPLOAD_FILE_MAXSUBMISSIONSIZE_BYTES);
													}
												}else{
													statementActivitiesConfig.bindString(5, "false");
													statementActivitiesConfig.bindString(6, "0");
													statementActivitiesConfig.bindString(7, "0");
												}
											}
										}
										if(array.get(k)!=null && array.get(k).getSubtype().equalsIgnoreCase("assignfeedback"))
										{
											ArrayList<AssignmentConfigSubtypeValues> sub=array.get(k).getValues();
											if(sub!=null && !sub.isEmpty())
											{
												HashMap<String,String> map = new HashMap<String,String>();
												for (int i = 0; i < sub.size(); i++) {
													AssignmentConfigSubtypeValues mod=sub.get(i);
													map.put(mod.getName(), mod.getValue());
												}
												String enabled=map.get("enabled");
												if(enabled!=null && enabled.equalsIgnoreCase("1")){
													if(feedbackType.equals(""))
														feedbackType=feedbackType+"feedback_files";
													else
														feedbackType=feedbackType+"|||feedback_files";
												}
											}
										}
										
									}
								}
								
							}}
						}
						else if(listModuleConfigDTO.get(count)!=null && listModuleConfigDTO.get(count).getPlugin()!=null && listModuleConfigDTO.get(count).getPlugin().equalsIgnoreCase("comments")){
							if(listModuleConfigDTO.get(count).getValues()!=null && !listModuleConfigDTO.get(count).getValues().isEmpty())
							{
							for(int j=0;j<listModuleConfigDTO.get(count).getValues().size();j++){
								ArrayList<AssignmentConfigValuesArray> array=listModuleConfigDTO.get(count).getValues();
								if(array!=null && !array.isEmpty()){
									for (int k = 0; k < array.size(); k++){
										if(array.get(k)!=null && array.get(k).getSubtype().equalsIgnoreCase("assignfeedback"))
										{
											ArrayList<AssignmentConfigSubtypeValues> sub=array.get(k).getValues();
											if(sub!=null && !sub.isEmpty())
											{
												HashMap<String,String> map = new HashMap<String,String>();
												for (int i = 0; i < sub.size(); i++) {
													AssignmentConfigSubtypeValues mod=sub.get(i);
													map.put(mod.getName(), mod.getValue());
												}
												String enabled=map.get("enabled");
												if(enabled!=null && enabled.equalsIgnoreCase("1")){
													if(feedbackType.equals(""))
														feedbackType=feedbackType+"feedback_comments";
													else
														feedbackType=feedbackType+"|||feedback_comments";
												}
											}
										}
									}
								}
								
							}
							
						}
					}
						
					}
					
					}
					// Runs once after all entries; the columns of plugins absent from the list are
					// inserted as NULL.
					statementActivitiesConfig.bindString(8, assignModuleListDetailDTO.getModname());
					statementActivitiesConfig.execute();
					statementActivitiesConfig.clearBindings();
					// A fresh config insert reports success even when the first step was skipped
					// for being offline.
					dataSave = true;
				}
				
				
				
			}
			// With no enabled feedback plugin, the column gets "temp" rather than an empty string.
			feedbackTypeUpdateStatement.bindString(1,feedbackType.equals("")?"temp":feedbackType);
			feedbackTypeUpdateStatement.bindString(2,assignModuleListDetailDTO.getId());
			feedbackTypeUpdateStatement.bindString(3,assignModuleListDetailDTO.getModname());
			
			feedbackTypeUpdateStatement.execute();
			feedbackTypeUpdateStatement.clearBindings();
			
			databaseWriteOnly.setTransactionSuccessful();
		} catch (Exception e) {
			throw e;

		} finally {
			databaseWriteOnly.endTransaction();

		}
		String intro_image_string=assignModuleListDetailDTO.getIntroImageString();
		String sizesstring=assignModuleListDetailDTO.getSizesstring();
		ArrayList<ArrayList<String>> listValues = new ArrayList<ArrayList<String>>();			
		ArrayList<String> list = new ArrayList<String>();
		String[] split_image_url={};
		String[] split_size_url={};
		
		// Images are registered only when both the image string and the sizes string are
		// non-empty. sizesstring must be non-null here because equals is called on it.
		if(intro_image_string!=null && !intro_image_string.equals("") && !sizesstring.equals("") && !sizesstring.equals("")){
			String[] images={};
			String[] sizes={};
			
			// Several images arrive joined by "|||" and are paired with sizes by position. For
			// example, "a.png|||b.png" with sizes "10|||20" gives a.png with 10 and b.png with 20;
			// an image with no matching size gets total_size "".
			if(intro_image_string.contains("|||")){
				split_image_url = new String[intro_image_string.split("\\|\\|\\|").length];
				printLog.d("course content sync ","assign list image contain pipe is in if---->"+intro_image_string);
				images=intro_image_string.split("\\|\\|\\|");
				if(sizesstring!=null && !sizesstring.equals("")){
					split_size_url=new String[sizesstring.split("\\|\\|\\|").length];
					sizes=sizesstring.split("\\|\\|\\|");
				}
			}else{
				printLog.d("course content sync ","assign list  image not contain pipe is in else---->"+intro_image_string);
				images=new String[1];
				sizes=new String[1];
				images[0]=intro_image_string;
				if(sizesstring!=null && !sizesstring.equals("")){
					sizes[0]=sizesstring;
				}
			}
		
			printLog.d("course content sync ","survey Image array size "+images.length);
			for (int i = 0; i < images.length; i++) {
				// register the assignment image for download
				String str = images[i].substring(images[i].lastIndexOf('/') + 1,
						images[i].length());
				// The stored path is relative; SD_CARD is prefixed when checking for the file.
				String localurl = File.separator
						+ ApplicationConstant.FOLDER_NAME + File.separator
						+ "content" + File.separator + "image"
						+ File.separator + str;
				printLog.d("course content sync ","first image is----> "+images[i]);
				// Pieces of one character or less after trimming, such as a blank left by the
				// split, are skipped.
				if(images[i].trim().length()>1){
				 // The URL with ?forcedownload=1 appended is the exact key used to find an
				 // existing sync_image row.
				 String methodvalue=images[i]+"?forcedownload=1";			
				 String total_size="";
				 if(i<sizes.length)
					 total_size=sizes[i];
				  // check for duplicate record in database.
				  listValues = new ArrayList<ArrayList<String>>();			
				  list = new ArrayList<String>();
				
				  //logic for already downloaded image start
				  
				  listValues = ApplicationUtil.getInstance().uploadListFromDB1("sync_image",
							null, 
							"method = " + sqlLiteral(methodvalue), context);
				  // Existing rows are not inserted again. Each one whose stored local path exists
				  // is marked status 1 and tagged "assign".
				  if (listValues != null && !listValues.isEmpty()) {
					  for(int le=0;le<listValues.size();le++)
					  {
						  list=listValues.get(le);
						  // Columns are read by position: 0 as id and 2 as local_url.
						  String local_url = list.get(2);
						  String id = list.get(0);
						  printLog.d("course content sync ","checksum local image url is--->  "+local_url);
						  File file = new File(SD_CARD + local_url);
						  printLog.d("course content sync ","checksum local image url exist--->"+file.exists());
						  if(file.exists()){
							  printLog.d("course content sync ","checksum topic images are not changed checksum matched---> id is--> "+id);
							  ContentValues cVal = new ContentValues();
								cVal.put("status", 1);
								cVal.put("image_type", "assign");
								ApplicationUtil.getInstance().updateDataInDB(
										"sync_image", cVal, context,
										"id=" + sqlLiteral(id),null);
						  }else{
							  printLog.d("course content sync ","checksum image is not downloaded yet");
						  }
					  }
					printLog.d("course content sync ","record exist no action");
				  	
				  }else {
					  printLog.d("course content sync ","record not exist save in lcoal database");
						ContentValues cValSyncImage = new ContentValues();
						cValSyncImage.put("method", methodvalue);
						cValSyncImage.put("local_url", localurl);
						// New rows start with status "0" and is_upload "D". They are set to status
						// 1 below only if the file is already on the card.
						cValSyncImage.put("is_upload", "D");
						cValSyncImage.put("status", "0");
						cValSyncImage.put("file_type", "image");					
						cValSyncImage.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
						cValSyncImage.put("file_name", str);
						cValSyncImage.put("course_id", assignModuleListDetailDTO.getCourse());
						cValSyncImage.put("topic_id", quizOrAssignTopicServerId);
						cValSyncImage.put("image_type", "assign");
						cValSyncImage.put("quiz_serverid", assignModuleListDetailDTO.getId());
						cValSyncImage.put("total_size", total_size);
						// Do insert operation
						ApplicationUtil.getInstance().saveCourseInDB(	"sync_image", null, cValSyncImage, context);
						File file = new File(SD_CARD+localurl);
						printLog.d("course content sync ","checksum local image url exist--->"+file.exists());
						if(file.exists()){
							printLog.d("course content sync ","checksum assignment images are not changed checksum matched---> method is--> "+methodvalue);
							ContentValues cVal = new ContentValues();
							cVal.put("status", 1);
							cVal.put("image_type", "assign");
							ApplicationUtil.getInstance().updateDataInDB(
									"sync_image", cVal, context,
									"method=" + sqlLiteral(methodvalue),null);
					  }else{
						  printLog.d("course content sync ","checksum image is not downloaded yet");
					  }
				  }
				  
				  //logic for already downloaded image end
			  }
			}
		}else{
			printLog.d("course content sync ","assign list image is null----->");
		}
		
		return dataSave;
	}

    /**
     * Saves the assignment, its submission configuration, its intro images and its
     * submit record in the local database.
     */
    public synchronized boolean saveAssignmentData(final AssignModuleListDetailDTO assignDTO, final boolean issummaryView, String topicID,
                                                   String topicName, String modSequence, String visible, final Context context) throws Exception {
        // Each of the three blocks below runs in its own transaction. A failure rolls back only
        // the block it happens in, so rows committed by earlier blocks stay. The exception is
        // rethrown and the method never returns false.
        try {
            databaseWriteOnly.beginTransactionNonExclusive();

            SQLiteStatement insertQuery = databaseWriteOnly.compileStatement("INSERT INTO activities ( server_id, topic_server_id, cmid, name, mod_name,available_from,available_till,description,calender_uri,modified_time,topic_name,sequence,visible,course,nosubmissions,submissiondrafts,sendnotifications,sendlatenotifications,sendstudentnotifications,grade,completionsubmit,cutoffdate,teamsubmission,requireallteammemberssubmit,teamsubmissiongroupingid,blindmarking,revealidentities,attemptreopenmethod,maxattempts,markingworkflow,markingallocation,requiresubmissionstatement,resubmitflag, display_description,user_id) VALUES ( ?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?,?)");
            SQLiteStatement updateQuery = databaseWriteOnly.compileStatement("UPDATE activities SET server_id=?, topic_server_id=?, cmid=?, name=?, mod_name=?,available_from=?,available_till=?,description=?,calender_uri=?,modified_time=?,topic_name=?,sequence=?,visible=?,course=?,nosubmissions=?,submissiondrafts=?,sendnotifications=?,sendlatenotifications=?,sendstudentnotifications=?,grade=?,completionsubmit=?,cutoffdate=?,teamsubmission=?,requireallteammemberssubmit=?,teamsubmissiongroupingid=?,blindmarking=?,revealidentities=?,attemptreopenmethod=?,maxattempts=?,markingworkflow=?,markingallocation=?,requiresubmissionstatement=?, resubmitflag=? , display_description=? where server_id=? and mod_name=?");

            // The activity row is written only when an access token exists and the device is
            // online. Otherwise this transaction commits with no changes, and every later step
            // still runs.
            if (ApplicationUtil.accessToken != null
                    && !ApplicationUtil.accessToken.equals("")) {
                if (ApplicationUtil.checkInternetConn(context)) {

                    ArrayList<ArrayList<String>> assignmentlist;
                    // In mode 3 the existence check also matches user_id, so another user's row
                    // does not count as existing. In all other modes any user's row for this id
                    // and mod_name counts.
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                        assignmentlist = ApplicationUtil
                                .getInstance()
                                .uploadListFromDB(
                                        "activities",
                                        new String[]{"server_id"},
                                        "server_id="
                                                + sqlLiteral(assignDTO.getId())
                                                + " and mod_name="
                                                + sqlLiteral(assignDTO.getModname())
                                                + " and user_id="
                                                + sqlLiteral(ApplicationUtil.userId),
                                        context);
                    } else {
                        assignmentlist = ApplicationUtil.getInstance().uploadListFromDB("activities", new String[]{"server_id"}, "server_id=" + sqlLiteral(assignDTO.getId()) + " and mod_name=" + sqlLiteral(assignDTO.getModname()), context);
                    }

                    if (assignmentlist != null && !assignmentlist.isEmpty()) {

                        // Parameters 1 to 34 follow the SET list, and 35 and 36 are the WHERE
                        // keys. Keep them in step with the SQL above. The update never rewrites
                        // user_id.
                        updateQuery.bindString(1, assignDTO.getId());
                        updateQuery.bindString(2, topicID);
                        updateQuery.bindString(3, assignDTO.getCmid());
                        updateQuery.bindString(4, assignDTO.getName());
                        updateQuery.bindString(5, assignDTO.getModname());
                        updateQuery.bindString(6, assignDTO.getAllowsubmissionsfromdate());
                        updateQuery.bindString(7, assignDTO.getDuedate());
                        // Concatenation turns a null intro into the text "null". bindString
                        // rejects null, so the value must always be a String.
                        updateQuery.bindString(8, assignDTO.getIntro() + "");
                        // calender_uri is always reset to "n" on update and on insert.
                        updateQuery.bindString(9, "n");
                        updateQuery.bindString(10, assignDTO.getTimemodified());
                        updateQuery.bindString(11, topicName);
                        updateQuery.bindString(12, modSequence);
                        updateQuery.bindString(13, visible);
                        updateQuery.bindString(14, assignDTO.getCourse());
                        updateQuery.bindString(15, assignDTO.getNosubmissions());
                        updateQuery.bindString(16, assignDTO.getSubmissiondrafts());
                        updateQuery.bindString(17, assignDTO.getSendnotifications());
                        updateQuery.bindString(18, assignDTO.getSendlatenotifications());
                        updateQuery.bindString(19, assignDTO.getSendstudentnotifications());
                        updateQuery.bindString(20, assignDTO.getGrade());
                        updateQuery.bindString(21, assignDTO.getCompletionsubmit());
                        updateQuery.bindString(22, assignDTO.getCutoffdate());
                        updateQuery.bindString(23, assignDTO.getTeamsubmission());
                        updateQuery.bindString(24, assignDTO.getRequireallteammemberssubmit());
                        updateQuery.bindString(25, assignDTO.getTeamsubmissiongroupingid());
                        updateQuery.bindString(26, assignDTO.getBlindmarking());
                        updateQuery.bindString(27, assignDTO.getRevealidentities());
                        updateQuery.bindString(28, assignDTO.getAttemptreopenmethod());
                        updateQuery.bindString(29, assignDTO.getMaxattempts());
                        updateQuery.bindString(30, assignDTO.getMarkingworkflow());
                        updateQuery.bindString(31, assignDTO.getMarkingallocation());
                        updateQuery.bindString(32, assignDTO.getRequiresubmissionstatement());
                        updateQuery.bindString(33, assignDTO.getResubmitFlag() + "");
                        updateQuery.bindString(34, assignDTO.getDisplay_description() + "");

                        updateQuery.bindString(35, assignDTO.getId());
                        updateQuery.bindString(36, assignDTO.getModname());

                        updateQuery.execute();
                        updateQuery.clearBindings();

                        // Topic fields are set on the DTO before inputData so the wall activity
                        // receives them.
                        assignDTO.setTopicID(topicID);
                        assignDTO.setTopicName(topicName);

                        IActivity aActivity = ActivityWallManager.getActivityManagerInstance().getActivityInstance(AssignmentActivity.class);

                        if (aActivity != null) {
                            // Updates and additions differ only in the type string handed to the
                            // wall activity.
                            aActivity.setType("AssignmentUpdationActivity");
                            aActivity.setShowAsNotification(0);
                            aActivity.setShowAsSummary(1);
                            aActivity.inputData(assignDTO, context);
                        }

                        ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(aActivity);

                    } else {

                        insertQuery.bindString(1, assignDTO.getId());
                        insertQuery.bindString(2, topicID);
                        insertQuery.bindString(3, assignDTO.getCmid());
                        insertQuery.bindString(4, assignDTO.getName());
                        insertQuery.bindString(5, assignDTO.getModname());
                        insertQuery.bindString(6, assignDTO.getAllowsubmissionsfromdate());
                        insertQuery.bindString(7, assignDTO.getDuedate());
                        insertQuery.bindString(8, assignDTO.getIntro() + "");
                        insertQuery.bindString(9, "n");
                        insertQuery.bindString(10, assignDTO.getTimemodified());
                        insertQuery.bindString(11, topicName);
                        insertQuery.bindString(12, modSequence);
                        insertQuery.bindString(13, visible);
                        insertQuery.bindString(14, assignDTO.getCourse());

                        insertQuery.bindString(15, assignDTO.getNosubmissions());
                        insertQuery.bindString(16, assignDTO.getSubmissiondrafts());
                        insertQuery.bindString(17, assignDTO.getSendnotifications());
                        insertQuery.bindString(18, assignDTO.getSendlatenotifications());
                        insertQuery.bindString(19, assignDTO.getSendstudentnotifications());
                        insertQuery.bindString(20, assignDTO.getGrade());
                        insertQuery.bindString(21, assignDTO.getCompletionsubmit());
                        insertQuery.bindString(22, assignDTO.getCutoffdate());
                        insertQuery.bindString(23, assignDTO.getTeamsubmission());
                        insertQuery.bindString(24, assignDTO.getRequireallteammemberssubmit());
                        insertQuery.bindString(25, assignDTO.getTeamsubmissiongroupingid());
                        insertQuery.bindString(26, assignDTO.getBlindmarking());
                        insertQuery.bindString(27, assignDTO.getRevealidentities());
                        insertQuery.bindString(28, assignDTO.getAttemptreopenmethod());
                        insertQuery.bindString(29, assignDTO.getMaxattempts());
                        insertQuery.bindString(30, assignDTO.getMarkingworkflow());
                        insertQuery.bindString(31, assignDTO.getMarkingallocation());
                        insertQuery.bindString(32, assignDTO.getRequiresubmissionstatement());
                        insertQuery.bindString(33, assignDTO.getResubmitFlag() + "");
                        insertQuery.bindString(34, assignDTO.getDisplay_description() + "");
                        // Insert has 35 parameters. The last one is user_id, which the update does
                        // not have.
                        insertQuery.bindString(35, ApplicationUtil.userId + "");
                        insertQuery.execute();
                        insertQuery.clearBindings();

                        assignDTO.setTopicID(topicID);
                        assignDTO.setTopicName(topicName);
                        IActivity aActivity = ActivityWallManager.getActivityManagerInstance().getActivityInstance(AssignmentActivity.class);

                        if (aActivity != null) {
                            aActivity.setShowAsNotification(0);
                            aActivity.setShowAsSummary(1);
                            aActivity.setType("AssignmentAdditionActivity");
                            aActivity.inputData(assignDTO, context);
                        }

                        ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(aActivity);

                    }

                }
            }

            databaseWriteOnly.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;

        } finally {
            databaseWriteOnly.endTransaction();
        }

        // This record is written outside any transaction and regardless of the token and network
        // check. Each save resets submitstatus to "0", even for an existing row.
        ContentValues submittedAssignment = new ContentValues();

        printLog.d("course content sync ", "assignment list value submit save data called for====> serverId--> " + assignDTO.getId());
        submittedAssignment.put("user_id", ApplicationUtil.userId);
        submittedAssignment.put("server_id", assignDTO.getId());
        submittedAssignment.put("submitstatus", "0");
        submittedAssignment.put("mod_name", assignDTO.getModname());
        submittedAssignment.put("cmid", assignDTO.getCmid());


        ArrayList<ArrayList<String>> SubmittedAssignmentList = new ArrayList<ArrayList<String>>();
        // The lookup is keyed on user, server id and mod_name. Update or insert follows from
        // whether a row was found.
        SubmittedAssignmentList = ApplicationUtil.getInstance().uploadListFromDB("activities_users", new String[]{"server_id"}, "user_id = " + sqlLiteral(ApplicationUtil.userId) + " AND server_id = " + sqlLiteral(assignDTO.getId()) + " and mod_name=" + sqlLiteral(assignDTO.getModname()), context);
        if (SubmittedAssignmentList != null && !SubmittedAssignmentList.isEmpty()) {
            ApplicationUtil.getInstance().updateDataInDB("activities_users", submittedAssignment, context, "user_id = " + sqlLiteral(ApplicationUtil.userId) + " AND server_id = " + sqlLiteral(assignDTO.getId()) + " and mod_name=" + sqlLiteral(assignDTO.getModname()), null);
        } else {
            ApplicationUtil.getInstance().saveCourseInDB("activities_users", null, submittedAssignment, context);
        }

        try {
            databaseWriteOnly.beginTransactionNonExclusive();
            SQLiteStatement insertQuery = databaseWriteOnly.compileStatement("INSERT INTO activities_config (assignment_server_id, word_limit  ,is_word_limit_enabled  ,is_online_type, is_file_type,max_file_submissions, max_submission_size_bytes,mod_name) VALUES ( ?, ?, ?, ?, ?, ?,?,?)");
            // Both plugins share one UPDATE. Onlinetext entries fill parameters 1 to 3, file
            // entries fill 4 to 6, and the statement runs once after the loop. SQLite binds NULL
            // to any parameter no entry reaches, so a plugin missing from the list sets its
            // columns to NULL.
            SQLiteStatement updateQuery = databaseWriteOnly.compileStatement("UPDATE activities_config SET word_limit=? ,is_word_limit_enabled=? ,is_online_type=?,is_file_type=?,max_file_submissions=?,max_submission_size_bytes=?  where mod_name=? and assignment_server_id=? ");

            ArrayList<AssignModuleConfigDto> configArray = assignDTO.getListConfiguration();
            // Decides between update and insert for the config row. The key is assignment id plus
            // mod_name, with no user, so all users share one config row.
            ArrayList<ArrayList<String>> qList = ApplicationUtil.getInstance().uploadListFromDB("activities_config", new String[]{"assignment_server_id"}, "assignment_server_id=" + sqlLiteral(assignDTO.getId()) + " and mod_name=" + sqlLiteral(assignDTO.getModname()), context);

            if (qList != null && !qList.isEmpty()) {
                for (int i = 0; i < configArray.size(); i++) {
                    if (configArray.get(i) != null && configArray.get(i).getPlugin() != null && configArray.get(i).getPlugin().equalsIgnoreCase("onlinetext")) {
                        if (configArray.get(i).getValues() != null && !configArray.get(i).getValues().isEmpty()) {
                            // The j loop repeats the full scan of the same values list. Every pass
                            // binds the same values, so the last matching "assignsubmission" entry
                            // decides what is stored.
                            for (int j = 0; j < configArray.get(i).getValues().size(); j++) {
                                ArrayList<AssignmentConfigValuesArray> valuesArray = configArray.get(i).getValues();
                                if (valuesArray != null && !valuesArray.isEmpty()) {
                                    for (int k = 0; k < valuesArray.size(); k++) {

                                        if (valuesArray.get(k) != null && valuesArray.get(k).getSubtype().equalsIgnoreCase("assignsubmission")) {

                                            ArrayList<AssignmentConfigSubtypeValues> subTypeValues = valuesArray.get(k).getValues();

                                            if (subTypeValues != null && !subTypeValues.isEmpty()) {

                                                HashMap<String, String> nameValueMap = new HashMap<String, String>();
                                                for (int l = 0; l < subTypeValues.size(); l++) {
                                                    AssignmentConfigSubtypeValues pairName = subTypeValues.get(l);
                                                    // Names are unique keys, so a later pair with the
                                                    // same name overwrites an earlier one.
                                                    nameValueMap.put(pairName.getName(), pairName.getValue());

                                                }
                                                String isOnlineEnabled = nameValueMap.get("enabled");
                                                if (isOnlineEnabled != null && isOnlineEnabled.equalsIgnoreCase("1")) {
                                                    String wordlimit = nameValueMap.get("wordlimit");
                                                    String wordlimitenabled = nameValueMap.get("wordlimitenabled");
                                                    // With online text enabled but no word limit
                                                    // switched on, the app default limit is stored. Both
                                                    // flags stay "true" because parameter 3 also marks
                                                    // the online type as on.
                                                    if (wordlimitenabled != null && wordlimitenabled.equalsIgnoreCase("1")) {
                                                        updateQuery.bindString(1, wordlimit);
                                                        updateQuery.bindString(2, "true");
                                                        updateQuery.bindString(3, "true");
                                                    } else {
                                                        updateQuery.bindString(1, ApplicationConstant.ONLINE_TEXT_DEFAULT_WORDLIMIT);
                                                        updateQuery.bindString(2, "true");
                                                        updateQuery.bindString(3, "true");
                                                    }

                                                } else {
                                                    // Disabled online text stores limit "0" and turns
                                                    // both flags "false".
                                                    updateQuery.bindString(1, "0");
                                                    updateQuery.bindString(2, "false");
                                                    updateQuery.bindString(3, "false");

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (configArray.get(i) != null && configArray.get(i).getPlugin() != null && configArray.get(i).getPlugin().equalsIgnoreCase("file")) {
                        if (configArray.get(i).getValues() != null && !configArray.get(i).getValues().isEmpty()) {
                            for (int j = 0; j < configArray.get(i).getValues().size(); j++) {
                                ArrayList<AssignmentConfigValuesArray> valuesArray = configArray.get(i).getValues();
                                if (valuesArray != null && !valuesArray.isEmpty()) {
                                    for (int k = 0; k < valuesArray.size(); k++) {

                                        if (valuesArray.get(k) != null && valuesArray.get(k).getSubtype().equalsIgnoreCase("assignsubmission")) {

                                            ArrayList<AssignmentConfigSubtypeValues> subTypeValues = valuesArray.get(k).getValues();

                                            if (subTypeValues != null && !subTypeValues.isEmpty()) {

                                                HashMap<String, String> nameValueMap = new HashMap<String, String>();
                                                for (int l = 0; l < subTypeValues.size(); l++) {
                                                    AssignmentConfigSubtypeValues pairName = subTypeValues.get(l);
                                                    nameValueMap.put(pairName.getName(), pairName.getValue());

                                                }


                                                String isFileEnabled = nameValueMap.get("enabled");
                                                if (isFileEnabled != null && isFileEnabled.equalsIgnoreCase("1")) {
                                                    String maxFileSubmission = nameValueMap.get("maxfilesubmissions");
                                                    String maxSizeBytes = nameValueMap.get("maxsubmissionsizebytes");

                                                    updateQuery.bindString(4, "true");
                                                    // Missing, "0" and empty counts all fall back to the
                                                    // app default. Example: a server value of "0" stores
                                                    // UPLOAD_FILE_MAXFILESUBMISSIONS.
                                                    if (maxFileSubmission != null && !maxFileSubmission.equalsIgnoreCase("0") && !maxFileSubmission.equals("")) {
                                                        updateQuery.bindString(5, maxFileSubmission);
                                                    } else {
                                                        updateQuery.bindString(5, ApplicationConstant.UPLOAD_FILE_MAXFILESUBMISSIONS);

                                                    }
                                                    // A missing or "0" size uses the app default. An
                                                    // empty size is bound unchanged.
                                                    if (maxSizeBytes != null && !maxSizeBytes.equalsIgnoreCase("0")) {
                                                        updateQuery.bindString(6, maxSizeBytes);

                                                    } else {
                                                        updateQuery.bindString(6, ApplicationConstant.UPLOAD_FILE_MAXSUBMISSIONSIZE_BYTES);
                                                    }


                                                } else {

                                                    // Disabled file submission stores "false" with zero
                                                    // count and zero size.
                                                    updateQuery.bindString(4, "false");
                                                    updateQuery.bindString(5, "0");
                                                    updateQuery.bindString(6, "0");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                updateQuery.bindString(7, assignDTO.getModname());
                updateQuery.bindString(8, assignDTO.getId());

                updateQuery.execute();
                updateQuery.clearBindings();

            } else {
                // Like the update path, all plugins go into a single row. It is executed once
                // after the loop, so later plugin entries add their columns to the same pending
                // row. Parameter 1 is rebound to the same id on every pass.
                for (int i = 0; i < configArray.size(); i++) {

                    insertQuery.bindString(1, assignDTO.getId());
                    if (configArray.get(i) != null && configArray.get(i).getPlugin() != null && configArray.get(i).getPlugin().equalsIgnoreCase("onlinetext")) {
                        if (configArray.get(i).getValues() != null && !configArray.get(i).getValues().isEmpty()) {
                            for (int j = 0; j < configArray.get(i).getValues().size(); j++) {
                                ArrayList<AssignmentConfigValuesArray> valuesArray = configArray.get(i).getValues();
                                if (valuesArray != null && !valuesArray.isEmpty()) {
                                    for (int k = 0; k < valuesArray.size(); k++) {

                                        if (valuesArray.get(k) != null && valuesArray.get(k).getSubtype().equalsIgnoreCase("assignsubmission")) {

                                            ArrayList<AssignmentConfigSubtypeValues> subTypeValues = valuesArray.get(k).getValues();

                                            if (subTypeValues != null && !subTypeValues.isEmpty()) {

                                                HashMap<String, String> nameValueMap = new HashMap<String, String>();
                                                for (int l = 0; l < subTypeValues.size(); l++) {
                                                    AssignmentConfigSubtypeValues pairName = subTypeValues.get(l);
                                                    nameValueMap.put(pairName.getName(), pairName.getValue());

                                                }
                                                String isOnlineEnabled = nameValueMap.get("enabled");

                                                if (isOnlineEnabled != null && isOnlineEnabled.equalsIgnoreCase("1")) {
                                                    String wordlimit = nameValueMap.get("wordlimit");
                                                    String wordlimitenabled = nameValueMap.get("wordlimitenabled");
                                                    if (wordlimitenabled != null && wordlimitenabled.equalsIgnoreCase("1")) {
                                                        insertQuery.bindString(2, wordlimit);
                                                        insertQuery.bindString(3, "true");
                                                        insertQuery.bindString(4, "true");
                                                    } else {
                                                        insertQuery.bindString(2, ApplicationConstant.ONLINE_TEXT_DEFAULT_WORDLIMIT);
                                                        insertQuery.bindString(3, "true");
                                                        insertQuery.bindString(4, "true");
                                                    }
                                                } else {
                                                    insertQuery.bindString(2, "0");
                                                    insertQuery.bindString(3, "false");
                                                    insertQuery.bindString(4, "false");

                                                }
                                            }
                                        }
                                    }
                                }
                            }


                        }
                    } else if (configArray.get(i) != null && configArray.get(i).getPlugin() != null && configArray.get(i).getPlugin().equalsIgnoreCase("file")) {
                        if (configArray.get(i).getValues() != null && !configArray.get(i).getValues().isEmpty()) {
                            for (int j = 0; j < configArray.get(i).getValues().size(); j++) {
                                ArrayList<AssignmentConfigValuesArray> valuesArray = configArray.get(i).getValues();
                                if (valuesArray != null && !valuesArray.isEmpty()) {
                                    for (int k = 0; k < valuesArray.size(); k++) {

                                        if (valuesArray.get(k) != null && valuesArray.get(k).getSubtype().equalsIgnoreCase("assignsubmission")) {

                                            ArrayList<AssignmentConfigSubtypeValues> subTypeValues = valuesArray.get(k).getValues();

                                            if (subTypeValues != null && !subTypeValues.isEmpty()) {

                                                HashMap<String, String> nameValueMap = new HashMap<String, String>();
                                                for (int l = 0; l < subTypeValues.size(); l++) {
                                                    AssignmentConfigSubtypeValues pairName = subTypeValues.get(l);
                                                    nameValueMap.put(pairName.getName(), pairName.getValue());

                                                }
                                                String isFileEnabled = nameValueMap.get("enabled");
                                                if (isFileEnabled != null && isFileEnabled.equalsIgnoreCase("1")) {
                                                    String maxFileSubmission = nameValueMap.get("maxfilesubmissions");
                                                    String maxSizeBytes = nameValueMap.get("maxsubmissionsizebytes");
                                                    insertQuery.bindString(5, "true");
                                                    // Here the default replaces only a value of exactly
                                                    // "0". Any other value, including an empty one, is
                                                    // bound as received. The update path above also
                                                    // replaces missing and empty values.
                                                    if (maxFileSubmission != null && maxFileSubmission.equalsIgnoreCase("0")) {
                                                        insertQuery.bindString(6, ApplicationConstant.UPLOAD_FILE_MAXFILESUBMISSIONS);
                                                    } else {
                                                        insertQuery.bindString(6, maxFileSubmission);
                                                    }

                                                    // The default replaces only "0". Concatenating a
                                                    // missing value with "" stores the text "null".
                                                    if (maxSizeBytes != null && maxSizeBytes.equalsIgnoreCase("0")) {
                                                        insertQuery.bindString(7, ApplicationConstant.UPLOAD_FILE_MAXSUBMISSIONSIZE_BYTES);
                                                    } else {
                                                        insertQuery.bindString(7, maxSizeBytes + "");
                                                    }

                                                } else {
                                                    insertQuery.bindString(5, "false");
                                                    insertQuery.bindString(6, "0");
                                                    insertQuery.bindString(7, "0");

                                                }
                                            }
                                        }
                                    }
                                }
                            }


                        }
                    }

                }

                insertQuery.bindString(8, assignDTO.getModname());

                insertQuery.execute();
                insertQuery.clearBindings();
            }
            databaseWriteOnly.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;

        } finally {
            databaseWriteOnly.endTransaction();
        }


        // Intro image URLs and their sizes arrive as strings joined by "|||". They are matched by
        // position.
        String img = assignDTO.getIntroImageString();
        String imgSize = assignDTO.getSizesstring();
        String[] images = new String[]{""};
        String[] tempImageSize = new String[]{""};
        if (img != null && !img.equals("") && !imgSize.equals("") && !imgSize.equals("")) {
            if (img.contains("|||")) {
                // The pipes are escaped because split takes a regex, where a bare "|" means
                // alternation. Example: "a.png|||b.png" splits into two entries.
                images = new String[img.split("\\|\\|\\|").length];
                printLog.d("course content sync ", "assign list image contain pipe is in if---->" + img);
                images = img.split("\\|\\|\\|");
                if (imgSize != null && !imgSize.equals("")) {

                    tempImageSize = new String[imgSize.split("\\|\\|\\|").length];

                    tempImageSize = imgSize.split("\\|\\|\\|");

                }
            } else {
                printLog.d("course content sync ", "assign list  image not contain pipe is in else---->" + img);
                // A single image without a separator keeps its size only when a size string was
                // given. Otherwise the size stays "".
                images[0] = img;

                if (imgSize != null && !imgSize.equals("")) {
                    tempImageSize[0] = imgSize;
                }
            }
            printLog.d("course content sync ", "survey Image array size " + images.length);
            for (int i = 0; i < images.length; i++) {
                String local_url = "";
                // The file name is everything after the last '/'. With no '/', the whole entry is
                // used. Example: an entry ending in "/intro/pic.png" gives "pic.png".
                String imageName = images[i].substring(images[i].lastIndexOf('/') + 1, images[i].length());
                // Relative path under the app folder. Different URLs with the same file name map
                // to the same local file.
                local_url = File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "image" + File.separator + imageName;

                printLog.d("course content sync ", "first image is----> " + images[i]);
                // Entries of one character or less after trimming are skipped, which drops blanks
                // left by splitting.
                if (images[i].trim().length() > 1) {

                    String firstUrl = images[i];
                    // The stored key includes this suffix, so both the lookup and the insert must
                    // use the suffixed URL.
                    firstUrl = firstUrl + "?forcedownload=1";
                    String anthemImageSize = "";
                    // Sizes are paired by index. An image with no matching size entry gets "".
                    if (i < tempImageSize.length) {
                        anthemImageSize = tempImageSize[i];
                    }

                    String imageUrl = firstUrl;
                    ArrayList<ArrayList<String>> anthemImageList = ApplicationUtil.getInstance().uploadListFromDB1("sync_image", null, "method = " + sqlLiteral(imageUrl), context);

                    if (anthemImageList != null && !anthemImageList.isEmpty()) {
                        for (int j = 0; j < anthemImageList.size(); j++) {
                            ArrayList<String> tmpSaved = anthemImageList.get(j);
                            // The row's third column is treated as the file path and its first
                            // column as the row id.
                            String check_URL = tmpSaved.get(2);
                            String id = tmpSaved.get(0);
                            printLog.d("course content sync ", "checksum local image url is--->  " + check_URL);

                            File outputFile = new File(SD_CARD + check_URL);

                            printLog.d("course content sync ", "checksum local image url exist--->" + outputFile.exists());

                            // A file already on disk marks the existing row as downloaded, status
                            // 1. A missing file leaves the row as it is, to be downloaded later.
                            if (outputFile.exists()) {
                                printLog.d("course content sync ", "checksum topic images are not changed checksum matched---> id is--> " + id);
                                ContentValues img_val = new ContentValues();
                                img_val.put("status", 1);
                                img_val.put("image_type", "assign");
                                ApplicationUtil.getInstance().updateDataInDB("sync_image", img_val, context, "id=" + sqlLiteral(id), null);

                            } else {
                                printLog.d("course content sync ", "checksum image is not downloaded yet");
                            }
                        }
                        printLog.d("course content sync ", "record exist no action");
                    } else {
                        printLog.d("course content sync ", "record not exist save in lcoal database");

                        ContentValues image = new ContentValues();

                        image.put("method", imageUrl);
                        image.put("local_url", local_url);
                        // A new row starts with download mark "D" and status "0". quiz_serverid
                        // holds the assignment id here.
                        image.put("is_upload", "D");
                        image.put("status", "0");
                        image.put("file_type", "image");
                        image.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                        image.put("file_name", imageName);
                        image.put("course_id", assignDTO.getCourse());
                        image.put("topic_id", topicID);
                        image.put("image_type", "assign");
                        image.put("quiz_serverid", assignDTO.getId());
                        image.put("total_size", anthemImageSize);
                        ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, image, context);


                        // For a new row the check prefixes SD_CARD, because local_url is stored
                        // without it, as for the path read from an existing row.
                        File outputFile = new File(SD_CARD + local_url);

                        printLog.d("course content sync ", "checksum local image url exist--->" + outputFile.exists());

                        // If a file with the same name is already present, the new row is marked
                        // done at once and no download is needed.
                        if (outputFile.exists()) {
                            printLog.d("course content sync ", "checksum assignment images are not changed checksum matched---> method is--> " + imageUrl);
                            ContentValues img_val = new ContentValues();
                            img_val.put("status", 1);
                            img_val.put("image_type", "assign");
                            ApplicationUtil.getInstance().updateDataInDB("sync_image", img_val, context, "method=" + sqlLiteral(imageUrl), null);

                        } else {
                            printLog.d("course content sync ", "checksum image is not downloaded yet");
                        }
                    }
                }
            }


        } else {
            printLog.d("course content sync ", "assign list image is null----->");
        }

        // insert or update the user's record in assignment_submit
        try {
            // The upsert is keyed on server id and user. An update changes only mod_name, so
            // topic_id keeps the value from the first insert.
            databaseWriteOnly.beginTransactionNonExclusive();

            SQLiteStatement insertQuery = databaseWriteOnly.compileStatement("INSERT INTO assignment_submit ( server_id,user_id,topic_id,mod_name) VALUES ( ?, ?, ?, ?)");
            SQLiteStatement updateQuery = databaseWriteOnly.compileStatement("UPDATE assignment_submit SET mod_name=? where server_id=? and user_id=?");
            ArrayList<ArrayList<String>> assignment_list = ApplicationUtil.getInstance().uploadListFromDB("assignment_submit", new String[]{"server_id"}, "server_id=" + sqlLiteral(assignDTO.getId()) + " and user_id=" + sqlLiteral(ApplicationUtil.userId), context);
            if (assignment_list != null && !assignment_list.isEmpty()) {
                updateQuery.bindString(1, assignDTO.getModname());
                updateQuery.bindString(2, assignDTO.getId());
                updateQuery.bindString(3, ApplicationUtil.userId);
                updateQuery.execute();
                updateQuery.clearBindings();
            } else {
                insertQuery.bindString(1, assignDTO.getId());
                insertQuery.bindString(2, ApplicationUtil.userId);
                insertQuery.bindString(3, topicID);
                insertQuery.bindString(4, assignDTO.getModname());
                insertQuery.execute();
                insertQuery.clearBindings();
            }
            databaseWriteOnly.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;

        } finally {
            databaseWriteOnly.endTransaction();
        }
        // Reached only when no block threw.
        return true;
    }

	/**
	 * databaseWriteOnly must be open before saveAssignmentGradeData is called, since it is used
	 * without a check. SD_CARD is the root prefix for the local file existence checks.
	 */
	
	/**
	 * Saves one batch of assignment grade data from the server into several tables, in this order:
	 * assignment_grade_detail, activities_users, assignment_submit, submission and feedback rows
	 * in assignment_grade_files, sync_table, sync_image, and finally checksum_users. Only
	 * submissions.get(0) of each assignment is ever read. Only the assignment_grade_detail step
	 * and the two assignment_grade_files steps run inside transactions. All other writes commit
	 * one by one, so an exception part way through leaves the earlier steps saved. The lock is
	 * this instance, while databaseWriteOnly is static.
	 */
	public synchronized boolean saveAssignmentGradeData(AssignmentGradeDetailDTO[] assignmentGradeDetailDTOList, Context context, boolean isPrivate, String checksumValue) throws Exception
	{
		try
		{
			// Collects the submission modified times for the checksum
			ArrayList<String> timeModifiedList = new ArrayList<String>();
			
			try
			{
				databaseWriteOnly.beginTransactionNonExclusive();
				String insertQueryForAssignment = "INSERT INTO assignment_grade_detail (userid, assignment_server_id, attemptnumber, timecreated, timemodified," +
						"submissionstatus,gradingstatus,onlinetext,grade,gradedon,gradedby,feedbackcomment,mod_name) VALUES " +
						"(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
				SQLiteStatement statementForTOExecuteInsertQueryForAssignment = databaseWriteOnly.compileStatement(insertQueryForAssignment);
				String updateQueryForAssignment = "UPDATE assignment_grade_detail SET attemptnumber=?, timecreated=?, timemodified=?, submissionstatus=?, " +
						"gradingstatus=?,onlinetext=?,grade=?,gradedon=?,gradedby=?,feedbackcomment=? where assignment_server_id=? and mod_name=?";
				
				// Key 3 adds a 13th placeholder that also matches userid. The bind for index 13
				// further down must stay under the same condition, because binding an index the
				// statement lacks throws.
				if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) // Also match on userid
					updateQueryForAssignment = "UPDATE assignment_grade_detail SET attemptnumber=?, timecreated=?, timemodified=?, submissionstatus=?, " +
							"gradingstatus=?,onlinetext=?,grade=?,gradedon=?,gradedby=?,feedbackcomment=? where assignment_server_id=? and mod_name=? and userid=?";
				SQLiteStatement statementForTOExecuteUpdateQueryForAssignment = databaseWriteOnly.compileStatement(updateQueryForAssignment);
				
				// Without a non-empty access token and a connection, this whole block is skipped
				// and timeModifiedList stays empty. The checksum saved at the end is then "0", but
				// every later step still runs.
				if(ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context))
				{
					for (int i = 0; i < assignmentGradeDetailDTOList.length; i++)
					{
						ArrayList<AssignmentGradeSubmissionListDTO> submissions = assignmentGradeDetailDTOList[i].getSubmissions();
						// For save grade detail if list is not empty
						if (submissions.size() > 0)
						{
							// Only the first submission's timemodified per assignment counts
							// toward the checksum.
							timeModifiedList.add(submissions.get(0).getTimemodified());
							
							// For check the previous record in assignment_grade_detail for assignment server id wise
							ArrayList<ArrayList<String>> serverIdMatchedList = null;
							// The existence check must use the same columns as the update it
							// selects. Otherwise a row found here could be missed by the update,
							// or the reverse.
							if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3){
								serverIdMatchedList = ApplicationUtil.getInstance().uploadListFromDB("assignment_grade_detail", new String[]{"assignment_server_id"},"mod_name="
										+ sqlLiteral(assignmentGradeDetailDTOList[i].getModname()) + " and assignment_server_id=" +
										sqlLiteral(assignmentGradeDetailDTOList[i].getAssignmentid()) + " and userid="+sqlLiteral(ApplicationUtil.userId), context);
							}else{
								serverIdMatchedList = ApplicationUtil.getInstance().uploadListFromDB("assignment_grade_detail", new String[]{"assignment_server_id"},"mod_name="
										+ sqlLiteral(assignmentGradeDetailDTOList[i].getModname()) + " and assignment_server_id=" +
										sqlLiteral(assignmentGradeDetailDTOList[i].getAssignmentid()), context);
							}
							
							// For update assignment_grade_detail record because check record already exist or not based on serverId
							if (serverIdMatchedList != null && !serverIdMatchedList.isEmpty())
							{
								// The + "" keeps bindString from getting a Java null, which it
								// rejects. A null field is stored as the text "null" instead. This
								// line also requires getOnlinetext() to be non-null.
								statementForTOExecuteUpdateQueryForAssignment.bindString(1, submissions.get(0).getAttemptnumber() + "");
								statementForTOExecuteUpdateQueryForAssignment.bindString(2, submissions.get(0).getTimecreated() + "");
								statementForTOExecuteUpdateQueryForAssignment.bindString(3, submissions.get(0).getTimemodified() + "");
								statementForTOExecuteUpdateQueryForAssignment.bindString(4, submissions.get(0).getSubmissionstatus() + "");
								statementForTOExecuteUpdateQueryForAssignment.bindString(5, submissions.get(0).getGradingstatus() + "");
								statementForTOExecuteUpdateQueryForAssignment.bindString(6, submissions.get(0).getOnlinetext().getText() + "");
								
								if (submissions.get(0).getFeedback() != null)
								{
									statementForTOExecuteUpdateQueryForAssignment.bindString(7, submissions.get(0).getFeedback().getGrade() + "");
									statementForTOExecuteUpdateQueryForAssignment.bindString(8, submissions.get(0).getFeedback().getGradedon() + "");
									statementForTOExecuteUpdateQueryForAssignment.bindString(9, submissions.get(0).getFeedback().getGradedby() + "");
									statementForTOExecuteUpdateQueryForAssignment.bindString(10, submissions.get(0).getFeedback().getFeedbackcomment() + "");
								}
								else{
									statementForTOExecuteUpdateQueryForAssignment.bindString(7, "");
									statementForTOExecuteUpdateQueryForAssignment.bindString(8, "");
									statementForTOExecuteUpdateQueryForAssignment.bindString(9, "");
									statementForTOExecuteUpdateQueryForAssignment.bindString(10, "");
								}
								
								statementForTOExecuteUpdateQueryForAssignment.bindString(11, assignmentGradeDetailDTOList[i].getAssignmentid() + "");
								statementForTOExecuteUpdateQueryForAssignment.bindString(12, assignmentGradeDetailDTOList[i].getModname() + "");
								
								if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3)
									statementForTOExecuteUpdateQueryForAssignment.bindString(13, ApplicationUtil.userId + "");
								
								statementForTOExecuteUpdateQueryForAssignment.execute();
								// The statement is reused for every assignment, so bindings are
								// cleared to keep one row's values from leaking into the next.
								statementForTOExecuteUpdateQueryForAssignment.clearBindings();
							}
							else{
								statementForTOExecuteInsertQueryForAssignment.bindString(1, ApplicationUtil.userId + "");
								statementForTOExecuteInsertQueryForAssignment.bindString(2, assignmentGradeDetailDTOList[i].getAssignmentid() + "");
								statementForTOExecuteInsertQueryForAssignment.bindString(3, submissions.get(0).getAttemptnumber() + "");
								statementForTOExecuteInsertQueryForAssignment.bindString(4, submissions.get(0).getTimecreated() + "");
								statementForTOExecuteInsertQueryForAssignment.bindString(5, submissions.get(0).getTimemodified() + "");
								statementForTOExecuteInsertQueryForAssignment.bindString(6, submissions.get(0).getSubmissionstatus() + "");
								statementForTOExecuteInsertQueryForAssignment.bindString(7, submissions.get(0).getGradingstatus() + "");
								statementForTOExecuteInsertQueryForAssignment.bindString(8, submissions.get(0).getOnlinetext().getText() + "");
								
								if (submissions.get(0).getFeedback() != null)
								{
									statementForTOExecuteInsertQueryForAssignment.bindString(9, submissions.get(0).getFeedback().getGrade() + "");
									statementForTOExecuteInsertQueryForAssignment.bindString(10, submissions.get(0).getFeedback().getGradedon() + "");
									statementForTOExecuteInsertQueryForAssignment.bindString(11, submissions.get(0).getFeedback().getGradedby() + "");
									statementForTOExecuteInsertQueryForAssignment.bindString(12, submissions.get(0).getFeedback().getFeedbackcomment() + "");
								}
								else
								{
									statementForTOExecuteInsertQueryForAssignment.bindString(9, "");
									statementForTOExecuteInsertQueryForAssignment.bindString(10, "");
									statementForTOExecuteInsertQueryForAssignment.bindString(11, "");
									statementForTOExecuteInsertQueryForAssignment.bindString(12, "");
								}
								
								statementForTOExecuteInsertQueryForAssignment.bindString(13, assignmentGradeDetailDTOList[i].getModname() + "");
								statementForTOExecuteInsertQueryForAssignment.execute();
								statementForTOExecuteInsertQueryForAssignment.clearBindings();
							}
						}
					}
				}
				// Reached only if every row was written. Otherwise endTransaction in the finally
				// block rolls the whole batch back.
				databaseWriteOnly.setTransactionSuccessful();
			}
			catch (Exception ex)
			{
				throw ex;
			}
			finally
			{
				// Must run on every path so the transaction is closed and the database is not left
				// locked.
				databaseWriteOnly.endTransaction();
			}
			
			// @ Start ContentValues for current assignment module
			for (int i=0; i<assignmentGradeDetailDTOList.length; i++){
				
				ArrayList<AssignmentGradeSubmissionListDTO> submissions = assignmentGradeDetailDTOList[i].getSubmissions();
				
				if (submissions.size() > 0){
					ContentValues cv = new ContentValues();
					
					printLog.d("course content sync ", "assignment grade value submit save data called for====> serverId--> "+assignmentGradeDetailDTOList[i].getAssignmentid());
					cv.put("user_id", ApplicationUtil.userId);
					
					// Only the exact value "submitted" counts as submitted. Any other value, or
					// null, writes "0" to both flags.
					if (submissions.get(0).getSubmissionstatus()!=null && submissions.get(0).getSubmissionstatus().equals("submitted")){
						cv.put("submitstatus", "1");
						cv.put("is_submit", "1");
					} else{
						cv.put("submitstatus", "0");
						cv.put("is_submit", "0");
					}
					
					// Update or insert the submit status in activities_users based on "user_id", "server_id" and "mod_name"
					ArrayList<ArrayList<String>> serverIdMatchedList = new ArrayList<ArrayList<String>>();
					serverIdMatchedList = ApplicationUtil.getInstance().uploadListFromDB("activities_users", new String[]{"server_id"},
							"user_id = "+sqlLiteral(ApplicationUtil.userId)+" AND server_id = "+sqlLiteral(assignmentGradeDetailDTOList[i].getAssignmentid())+" and mod_name="
							+ sqlLiteral(assignmentGradeDetailDTOList[i].getModname()), context);
					if (serverIdMatchedList != null && !serverIdMatchedList.isEmpty()){
						ApplicationUtil.getInstance().updateDataInDB("activities_users", cv, context, "user_id = "+sqlLiteral(ApplicationUtil.userId)+" AND server_id = "+sqlLiteral(assignmentGradeDetailDTOList[i].getAssignmentid())+" and mod_name="
								+ sqlLiteral(assignmentGradeDetailDTOList[i].getModname()), null);
					}
					else{
						// server_id is added only for the insert, because the update already
						// matches on it.
						cv.put("server_id", assignmentGradeDetailDTOList[i].getAssignmentid());
						ApplicationUtil.getInstance().saveCourseInDB("activities_users", null, cv, context);
					}
				}
			}
			
			// @ End
			// @ Start ContentValues for current assignment module
			for (int i=0; i<assignmentGradeDetailDTOList.length; i++){
				
				ArrayList<AssignmentGradeSubmissionListDTO> submissions = assignmentGradeDetailDTOList[i].getSubmissions();
				
				if (submissions.size() > 0){
					String type = "";
					
					ArrayList<ArrayList<String>> serverIdMatchedList = null;
					
					// For get submission type (online_text) and (file) based on server_id from activities_config table
					serverIdMatchedList = ApplicationUtil.getInstance().uploadListFromDB("activities_config", new String[]{"is_online_type", "is_file_type"},"assignment_server_id="
							+ sqlLiteral(assignmentGradeDetailDTOList[i].getAssignmentid()) + " and mod_name=" + sqlLiteral(assignmentGradeDetailDTOList[i].getModname()), context);
					
					if (serverIdMatchedList != null && !serverIdMatchedList.isEmpty()){
						// Rows are scanned in order and type is overwritten, not appended. If a
						// row has both flags "true", type ends as "file". If only is_online_type
						// is "true", "online_text|||" is trimmed to "online_text" below. If
						// neither is set, type stays "".
						for (int j=0; j<serverIdMatchedList.size(); j++){
							String onlineTextType = serverIdMatchedList.get(j).get(0); // For check online_text
							String fileType = serverIdMatchedList.get(j).get(1);	   // For check file
							
							if (onlineTextType != null && onlineTextType.equals("true"))
								type = "online_text|||";
							if (fileType != null && fileType.equals("true"))
								type = "file";
						}
						
						if (type.contains("|||"))	// To remove "|||". If only online_text type because not contain files
							type = type.substring(0, type.length()-3);
					}
					
					ContentValues cv = new ContentValues();
					ArrayList<AssignmentSubmissionFilesDTO> listAssignmentSubmissionFiles = submissions.get(0).getSubmissionFiles();
					
					String fileName = "";
					
					for (int j=0; j<listAssignmentSubmissionFiles.size(); j++){
						fileName+=listAssignmentSubmissionFiles.get(j).getFilename()+"|||";
					}
					
					// Joins file names with "|||" and drops the trailing separator: "a.pdf",
					// "b.doc" give "a.pdf|||b.doc". With no files, file_name is not put at all, so
					// an update keeps the column's earlier value.
					if (fileName != null && !fileName.equals("") && fileName.length() > 3){
						fileName = fileName.substring(0, fileName.length()-3);
						cv.put("file_name", fileName);
					}
					
					cv.put("user_id", ApplicationUtil.userId);
					cv.put("submit_id", submissions.get(0).getId());
					cv.put("text", submissions.get(0).getOnlinetext().getText()+"");
					cv.put("mod_name", assignmentGradeDetailDTOList[i].getModname());
					cv.put("type", type);
					cv.put("available_time", submissions.get(0).getTimemodified());
					cv.put("is_submit", "1");
					cv.put("status", "1");
					
					// For check record from assignment_submit according to assignment_id
					ArrayList<ArrayList<String>> assignmentListFromAssignmentSubmit = new ArrayList<ArrayList<String>>();
					assignmentListFromAssignmentSubmit = ApplicationUtil.getInstance().uploadListFromDB("assignment_submit", new String[]{"server_id","status"}, "user_id = "+
							sqlLiteral(ApplicationUtil.userId)+" AND server_id = "+sqlLiteral(assignmentGradeDetailDTOList[i].getAssignmentid())+" and mod_name=" + sqlLiteral(assignmentGradeDetailDTOList[i].getModname()), context);
					
					if (assignmentListFromAssignmentSubmit != null && !assignmentListFromAssignmentSubmit.isEmpty()){
						
						for (int j=0; j<assignmentListFromAssignmentSubmit.size(); j++){
							
							// Net effect of the branches below: a row whose status is exactly "0"
							// is left untouched, and any other status, including null, is
							// overwritten with cv. The update's where clause matches all rows for
							// the key, not just row j.
							String assignmentStatus = assignmentListFromAssignmentSubmit.get(j).get(1); //For check assignment status
							
							// Check assignment status for not equal to "0" and is not null
							if (assignmentStatus != null && !assignmentStatus.equals("0"))
								ApplicationUtil.getInstance().updateDataInDB("assignment_submit", cv, context, "user_id = "+sqlLiteral(ApplicationUtil.userId)+" AND server_id = "+
										sqlLiteral(assignmentGradeDetailDTOList[i].getAssignmentid())+" and mod_name=" + sqlLiteral(assignmentGradeDetailDTOList[i].getModname()), null);
							else if(assignmentStatus == null){
								MLog.warn("assignment module else for assignment status IS NULL === "+assignmentStatus);
								ApplicationUtil.getInstance().updateDataInDB("assignment_submit", cv, context, "user_id = "+sqlLiteral(ApplicationUtil.userId)+" AND server_id = "+
										sqlLiteral(assignmentGradeDetailDTOList[i].getAssignmentid())+" and mod_name=" + sqlLiteral(assignmentGradeDetailDTOList[i].getModname()), null);
							}
							else if(assignmentStatus != null){
								MLog.warn("assignment module else for assignment status IS NOT NULL inside else if=== "+assignmentStatus);
								if(assignmentStatus.trim().equals("")){
									ApplicationUtil.getInstance().updateDataInDB("assignment_submit", cv, context, "user_id = "+sqlLiteral(ApplicationUtil.userId)+" AND server_id = "+
											sqlLiteral(assignmentGradeDetailDTOList[i].getAssignmentid())+" and mod_name=" + sqlLiteral(assignmentGradeDetailDTOList[i].getModname()), null);
								}else{
									MLog.warn("assignment module else for assignment status === "+assignmentStatus);
								}
							}
								
						}
					}
					else
					{
						MLog.warn("assignment module else for assignment inside main else when no record are there");
						cv.put("status", "1");
						cv.put("server_id", assignmentGradeDetailDTOList[i].getAssignmentid());
						ApplicationUtil.getInstance().saveCourseInDB("assignment_submit", null, cv, context);
					}
				}
			}
			// @ End
			// @ Save into the assignment_grade_files when submission data has greater then the 0 
			try
			{
				databaseWriteOnly.beginTransactionNonExclusive();
				String insertQueryForAssignmentSubmit = "INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id, status, submit_user_id, mod_name) VALUES " +
						"(?, ?, ?, ?, ?, ?, ?, ?, ?,?)";
				SQLiteStatement statementForTOExecuteInsertQueryForAssignmentSubmit = databaseWriteOnly.compileStatement(insertQueryForAssignmentSubmit);
				String updateQueryForAssignmentSubmit = "UPDATE assignment_grade_files SET file_url=? , file_size=?, file_name=?, file_id=? where assignment_server_id=? and module_file_type = ? and user_id = ? and mod_name=? and submit_user_id=?";
				SQLiteStatement statementForTOExecuteUpdateQueryForAssignmentSubmit = databaseWriteOnly.compileStatement(updateQueryForAssignmentSubmit);
				
				
				for (int i = 0; i < assignmentGradeDetailDTOList.length; i++)
				{
					ArrayList<AssignmentGradeSubmissionListDTO> submissions = assignmentGradeDetailDTOList[i].getSubmissions();
					
					// For save grade detail if list is not empty
					if (submissions.size() > 0)
					{
						ArrayList<AssignmentSubmissionFilesDTO> ListAssignmentSubmissionFilesDTO = new ArrayList<AssignmentSubmissionFilesDTO>();
						ListAssignmentSubmissionFilesDTO = submissions.get(0).getSubmissionFiles();
						// Old submission file rows are deleted only when new files arrive. An
						// empty list keeps the stored rows.
						if(ListAssignmentSubmissionFilesDTO!=null && !ListAssignmentSubmissionFilesDTO.isEmpty()){
							ApplicationUtil.getInstance().deleteRowInTable("assignment_grade_files", " where assignment_server_id="
									+ sqlLiteral(assignmentGradeDetailDTOList[i].getAssignmentid()) + " and module_file_type='"
									+ "submission" + "' and mod_name=" + sqlLiteral(assignmentGradeDetailDTOList[i].getModname()), context);
						}
						else{
							MLog.warn("assignment submission are not there in database so no need to delete");
						}
						MLog.warn("assignment delete the grade files inside assignmentsaveserver submissions== "+ListAssignmentSubmissionFilesDTO.size());
						for (int j = 0; j < ListAssignmentSubmissionFilesDTO.size(); j++)
						{
							// These binds have no + "", so a null field throws. That rolls back
							// every submission file row in this transaction.
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(1, assignmentGradeDetailDTOList[i].getAssignmentid());
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(2, "submission");
							// The "?forcedownload=1" suffix is stored as part of the URL. Lookups
							// by URL further down must append the same suffix or they will never
							// match.
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(3, ListAssignmentSubmissionFilesDTO.get(j).getFileurl() + "?forcedownload=1");
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(4, ListAssignmentSubmissionFilesDTO.get(j).getContentsize());
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(5, ListAssignmentSubmissionFilesDTO.get(j).getFileID());
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(6, ListAssignmentSubmissionFilesDTO.get(j).getFilename());
							
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(7, ApplicationUtil.userId);
							// New submission file rows always start with status "0".
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(8, "0");
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(9, submissions.get(0).getId());
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(10, assignmentGradeDetailDTOList[i].getModname());
							statementForTOExecuteInsertQueryForAssignmentSubmit.execute();
							statementForTOExecuteInsertQueryForAssignmentSubmit.clearBindings();
						}
					}
				}
				databaseWriteOnly.setTransactionSuccessful();
			}
			catch (Exception ex)
			{
				throw ex;
			}
			finally
			{
				databaseWriteOnly.endTransaction();
			}
			// @ END 
			
			// @ Start ContentValues for feed back save//
			try
			{
				databaseWriteOnly.beginTransactionNonExclusive();
				// Feedback rows set only seven columns, so status, submit_user_id and mod_name are
				// left to the table's defaults.
				String insertQueryForAssignmentSubmit = "INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id) VALUES " +
						"(?, ?, ?, ?, ?, ?, ?)";
				SQLiteStatement statementForTOExecuteInsertQueryForAssignmentSubmit = databaseWriteOnly.compileStatement(insertQueryForAssignmentSubmit);
				String updateQueryForAssignmentSubmit = "UPDATE assignment_grade_files SET file_url=? , file_size=?, file_name=? where assignment_server_id=? and module_file_type = ? and file_id = ? and user_id = ?";
				SQLiteStatement statementForTOExecuteUpdateQueryForAssignmentSubmit = databaseWriteOnly.compileStatement(updateQueryForAssignmentSubmit);
				
				for (int i = 0; i < assignmentGradeDetailDTOList.length; i++)
				{
					// When feedback is non-null, all feedback rows for this assignment_server_id
					// are deleted, whatever the mod_name or user, and then re-inserted. A feedback
					// with no grade files therefore leaves none.
					ArrayList<AssignmentGradeSubmissionListDTO> submissions = assignmentGradeDetailDTOList[i].getSubmissions();
					// For save grade assignment_grade_files
					if (submissions.size() > 0 && submissions.get(0)!=null && submissions.get(0).getFeedback()!=null)
					{
						//Delete the previous data based on assignment severid and moduleType 
						ApplicationUtil.getInstance().deleteRowInTable("assignment_grade_files", " where assignment_server_id="
								+ sqlLiteral(assignmentGradeDetailDTOList[i].getAssignmentid()) + " and module_file_type='"
								+ "feedback" + "'", context);
						
						ArrayList<AssignmentGradeFeedbackFilesDTO> listAssignmentGradeFeedbackFilesDTO = new ArrayList<AssignmentGradeFeedbackFilesDTO>();
						listAssignmentGradeFeedbackFilesDTO = submissions.get(0).getFeedback().getGradeFiles();
						
						for (int j = 0; j < listAssignmentGradeFeedbackFilesDTO.size(); j++)
						{
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(1, assignmentGradeDetailDTOList[i].getAssignmentid());
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(2, "feedback");
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(3, listAssignmentGradeFeedbackFilesDTO.get(j).getFileurl() + "?forcedownload=1");
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(4, listAssignmentGradeFeedbackFilesDTO.get(j).getContentsize());
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(5, listAssignmentGradeFeedbackFilesDTO.get(j).getFileID());
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(6, listAssignmentGradeFeedbackFilesDTO.get(j).getFilename());
							
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(7, ApplicationUtil.userId);
							statementForTOExecuteInsertQueryForAssignmentSubmit.execute();
							statementForTOExecuteInsertQueryForAssignmentSubmit.clearBindings();
						}
					}
				}
				databaseWriteOnly.setTransactionSuccessful();
			}
			catch (Exception ex)
			{
				throw ex;
			}
			finally
			{
				databaseWriteOnly.endTransaction();
			}
			// @ END
			
			// @ Start sync the feedback data into the table
			for (int i = 0; i < assignmentGradeDetailDTOList.length; i++)
			{
				ArrayList<AssignmentGradeSubmissionListDTO> submissions = assignmentGradeDetailDTOList[i].getSubmissions();
				// For sync the feedback files in sync_table
				if (submissions.size() > 0 && submissions.get(0)!=null && submissions.get(0).getFeedback()!=null)
				{
					ArrayList<AssignmentGradeFeedbackFilesDTO> listAssignmentGradeFeedbackFilesDTO = new ArrayList<AssignmentGradeFeedbackFilesDTO>();
					listAssignmentGradeFeedbackFilesDTO = submissions.get(0).getFeedback().getGradeFiles();
					for (int j = 0; j < listAssignmentGradeFeedbackFilesDTO.size(); j++)
					{
						ContentValues imageContentValue = new ContentValues();
						// Feedback files are looked for directly under the content folder, not
						// under content/image as online text images are.
						String syncImagePath = SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator;
						String imageName = listAssignmentGradeFeedbackFilesDTO.get(j).getFilename();
						/**
		                 * Here check that file is available or not in local disk
		                 */
						File folder = new File(syncImagePath, imageName);
						// status is "1" when the file is already on disk, and "0" when it still
						// has to be fetched.
						boolean finalStatusLessonImages = folder.exists();
						
						if (finalStatusLessonImages)
						{
							imageContentValue.put("status", "1");
							printLog.d("course content sync ", "Fileeee-->checkFileStatus-----> update to 1");
						}
						else
						{
							imageContentValue.put("status", "0");
							printLog.d("course content sync ", "Fileeee-->checkFileStatus-----> update to 0");
						}
						
						imageContentValue.put("method",listAssignmentGradeFeedbackFilesDTO.get(j).getFileurl()+ "?forcedownload=1");
						imageContentValue.put("name", listAssignmentGradeFeedbackFilesDTO.get(j).getFilename());
						imageContentValue.put("is_upload", "D");
						imageContentValue.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
						imageContentValue.put("total_file_size", listAssignmentGradeFeedbackFilesDTO.get(j).getContentsize());
						imageContentValue.put("module_name", "feedback");
						
						ArrayList<ArrayList<String>> getdataForsyncImage = new ArrayList<ArrayList<String>>();
						// sync_table rows for feedback are keyed by the file id plus module_name
						// 'feedback', so the same file id under another module is a separate row.
						getdataForsyncImage = ApplicationUtil.getInstance().uploadListFromDB("sync_table", null, "server_id="+ sqlLiteral(listAssignmentGradeFeedbackFilesDTO.get(j).getFileID())+ " and module_name='feedback'", context);
						
						printLog.d("course content sync ","sync_table data server_id='"+ listAssignmentGradeFeedbackFilesDTO.get(j).getFileID()+ "' and method ='"+listAssignmentGradeFeedbackFilesDTO.get(j).getFileurl()+"'");
						
						if (getdataForsyncImage != null && !getdataForsyncImage.isEmpty())
						{
							printLog.d("course content sync ","sync_table data update");
							ApplicationUtil.getInstance().updateDataInDB("sync_table", imageContentValue, context,
									"server_id="+ sqlLiteral(listAssignmentGradeFeedbackFilesDTO.get(j).getFileID())+ " and module_name='feedback'", null);
						}
						else
						{

							// server_id is added only for the insert, because the update matches
							// on it.
							imageContentValue.put("server_id", listAssignmentGradeFeedbackFilesDTO.get(j).getFileID());
							ApplicationUtil.getInstance().saveCourseInDB("sync_table", null, imageContentValue, context);
						}
					}
				}
			}
			// for assignment online text
			for (int i = 0; i < assignmentGradeDetailDTOList.length; i++)
			{
				ArrayList<AssignmentGradeSubmissionListDTO> submissions = assignmentGradeDetailDTOList[i].getSubmissions();
				// For sync the online text images in sync_image
				if (submissions.size() > 0 && submissions.get(0)!=null && submissions.get(0).getOnlinetext()!=null)
				{
					ArrayList<AssignmentGradeOnlineTextFilesDTO> listAssignmentGradeOnlineTextFilesDTO = new ArrayList<AssignmentGradeOnlineTextFilesDTO>();
					listAssignmentGradeOnlineTextFilesDTO = submissions.get(0).getOnlinetext().getContentfiles();
					for (int j = 0; j < listAssignmentGradeOnlineTextFilesDTO.size(); j++)
					{
						String imageName = ApplicationUtil.getImageFileName(listAssignmentGradeOnlineTextFilesDTO.get(j).getFileurl());
						// local_url is stored relative to storage: it leaves out SD_CARD and
						// starts at the folder name.
						String localUrl = File.separator+ApplicationConstant.FOLDER_NAME+File.separator+"content"+File.separator+"image"+File.separator+imageName;
						
						ContentValues imageContentValue = new ContentValues();
						String syncImagePath = SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator+"image"+File.separator;
						
						/**
		                 * Here check that file is available or not in local disk
		                 */
						String filePath = syncImagePath + imageName;
						File folder = new File(filePath);
						boolean finalStatusLessonImages = folder.exists();
						
						if (finalStatusLessonImages)
						{
							imageContentValue.put("status", "1");
							printLog.d("course content sync ", "Fileeee-->checkFileStatus-----> update to 1");
						}
						else
						{
							imageContentValue.put("status", "0");
							printLog.d("course content sync ", "Fileeee-->checkFileStatus-----> update to 0");
						}
		
						ContentValues cv = new ContentValues();
						cv.put("method", listAssignmentGradeOnlineTextFilesDTO.get(j).getFileurl()+ "?forcedownload=1");
						cv.put("local_url", localUrl);
						cv.put("is_upload", "D");
						cv.put("status", "0");
						cv.put("file_type", "image");
						cv.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
						cv.put("file_name", imageName);
						cv.put("course_id", "1");
						cv.put("topic_id", 0);
						cv.put("image_type", "online_assignment");
						cv.put("survey_question_id", "0");
						cv.put("total_size",listAssignmentGradeOnlineTextFilesDTO.get(j).getContentsize());
						
						ArrayList<ArrayList<String>> getDataForsync = new ArrayList<ArrayList<String>>();
						// sync_image rows are keyed by the full URL including "?forcedownload=1"
						// and image_type 'online_assignment'. The update below must use the same
						// key.
						getDataForsync = ApplicationUtil.getInstance().uploadListFromDB("sync_image", null, "method="+ sqlLiteral(listAssignmentGradeOnlineTextFilesDTO.get(j).getFileurl()+ "?forcedownload=1") + " and image_type = 'online_assignment'", context);
						
						printLog.d("course content sync ","sync_image data method='"+ listAssignmentGradeOnlineTextFilesDTO.get(j).getFileurl()
										+ "?forcedownload=1' and image_type ='online_assignment'");
						
						if (getDataForsync != null && !getDataForsync.isEmpty())
						{
							printLog.d("course content sync ","sync_image data update");
							ApplicationUtil.getInstance().updateDataInDB("sync_image", cv, context,
									"method=" + sqlLiteral(listAssignmentGradeOnlineTextFilesDTO.get(j).getFileurl() + "?forcedownload=1")
											+ " and image_type='online_assignment'", null);
						}
						else
						{
							ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, cv, context);
						}
					}
				}
			}
			// End
			// for checksum
			String checksumType = "";
			// Collections.max compares these as strings. That matches numeric order only while all
			// values have the same digit count, as with ten-digit Unix seconds. For example, "999"
			// beats "1000".
			if (!timeModifiedList.isEmpty())
				checksumType = Collections.max(timeModifiedList);
			else
				checksumType = "0";
			
			ContentValues checksumCV = new ContentValues();
			checksumCV.put("service_name", "local_melimucourse_assign_get_submissions");
			checksumCV.put("user_id", ApplicationUtil.userId);
			checksumCV.put("checksum_value", checksumType);
			checksumCV.put("status", "1");
			
			// A blank or "0" checksumValue is taken to mean no checksum_users row exists yet, so a
			// new row is inserted. Any other value updates the existing row for this user and
			// service.
			if (checksumValue != null && !checksumValue.trim().equals("") && !checksumValue.trim().equals("0")){
				ApplicationUtil.getInstance().updateDataInDB("checksum_users", checksumCV, context, "user_id="+
						sqlLiteral(ApplicationUtil.userId)+" and service_name='local_melimucourse_assign_get_submissions'", null);
				printLog.d("course content sync ", "my assignment grade checksum is in update course---->"+checksumType+
						"checksumvalue is--->"+checksumType);
			}
			else{
				ApplicationUtil.getInstance().saveCourseInDB("checksum_users", null, checksumCV, context);
				printLog.d("course content sync ", "my assignment grade checksum is in save course---->"+checksumType);
			}
			return true;
		}
		catch (Exception e)
		{
			throw e;
		}
	}

	/**
	 * This class is used to apply different queries on database.
	 * 
	 */

	/**
	 * Used to save assignment grade data into database
	 */
	public synchronized boolean saveAssignmentTeacherGradeData(AssignmentGradeDetailDTO[] assignmentGradeDetailDTO, Context context,
			boolean flag, String courseid) throws Exception {
		// Runs seven stages in a fixed order: grade rows, activities_users, assignment_submit,
		// submission files, their sync_table rows, feedback files with their sync_table rows, and
		// online-text images in sync_image. Only the three grade/file stages run inside a
		// transaction, and each commits on its own. An exception in a later stage therefore leaves
		// earlier stages written. Every exception is rethrown, so the method either returns true
		// or throws. Each stage uses only the first submission of an assignment and skips
		// assignments with an empty submission list. getSubmissions() must not return null.
		try{	
		// start for assignment grade
		ArrayList<String> timemodifiedList1 = new ArrayList<String>();
		try {
			// Non-exclusive (IMMEDIATE) begin. setTransactionSuccessful must stay the last call
			// inside the try. If any bind or execute throws, it is skipped and endTransaction in
			// finally rolls back every grade row of this call.
			databaseWriteOnly.beginTransactionNonExclusive();
			// Both statements are compiled once and reused for every assignment. clearBindings
			// after each execute keeps one assignment's values out of the next.
			SQLiteStatement insertStmt1 = databaseWriteOnly
					.compileStatement("INSERT INTO assignment_grade_detail "
							+ "(userid, assignment_server_id, attemptnumber, timecreated, "
							+ "timemodified,submissionstatus,gradingstatus,onlinetext,grade,gradedon,gradedby,feedbackcomment,mod_name)"
							+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

			// The update keys on assignment_server_id and mod_name only, the same pair the lookup
			// below checks. That gives one row per assignment and module type. userid is set on
			// insert and never changed here.
			SQLiteStatement updateStmt1 = databaseWriteOnly
					.compileStatement("UPDATE assignment_grade_detail SET attemptnumber=?,"
							+ " timecreated=?, timemodified=?, submissionstatus=?, gradingstatus=?,onlinetext=?,grade=?,gradedon=?,gradedby=?,feedbackcomment=? "
							+ "where assignment_server_id=? and mod_name=?");

			// Without a non-empty access token and a live connection the loop is skipped. The
			// empty transaction still commits, and all later stages still run on the same input.
			if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")
					&& ApplicationUtil.checkInternetConn(context)) {

				for (int i = 0; i < assignmentGradeDetailDTO.length; i++) {
					ArrayList<AssignmentGradeSubmissionListDTO> submissionList = assignmentGradeDetailDTO[i].getSubmissions();
					if (submissionList.size() > 0) {
						timemodifiedList1.add(submissionList.get(0).getTimemodified());
						// Any existing row with this mod_name and assignment id turns the write
						// into an update instead of an insert.
						ArrayList<ArrayList<String>> assignment_list = ApplicationUtil.getInstance().uploadListFromDB(
								"assignment_grade_detail", new String[] { "assignment_server_id" },
								"mod_name=" + sqlLiteral(assignmentGradeDetailDTO[i].getModname()) + " and "
										+ "assignment_server_id=" + sqlLiteral(assignmentGradeDetailDTO[i].getAssignmentid()),
								context);
						if (assignment_list != null && !assignment_list.isEmpty()) {
							// update
							updateStmt1.bindString(1, "" + submissionList.get(0).getAttemptnumber());
							updateStmt1.bindString(2, "" + submissionList.get(0).getTimecreated());
							updateStmt1.bindString(3, "" + submissionList.get(0).getTimemodified());
							updateStmt1.bindString(4, "" + submissionList.get(0).getSubmissionstatus());
							updateStmt1.bindString(5, "" + submissionList.get(0).getGradingstatus());
							// getOnlinetext() is dereferenced here, at the insert and in the
							// assignment_submit stage without a null check, so every first
							// submission must carry an online-text object.
							updateStmt1.bindString(6, "" + submissionList.get(0).getOnlinetext().getText());
							// With no feedback the four grade columns are written as empty
							// strings, which clears any grade stored earlier for this assignment.
							if (submissionList.get(0).getFeedback() != null) {
								updateStmt1.bindString(7, "" + submissionList.get(0).getFeedback().getGrade());
								updateStmt1.bindString(8, "" + submissionList.get(0).getFeedback().getGradedon());
								updateStmt1.bindString(9, "" + submissionList.get(0).getFeedback().getGradedby());
								updateStmt1.bindString(10, "" + submissionList.get(0).getFeedback().getFeedbackcomment());
							} else {
								updateStmt1.bindString(7, "");
								updateStmt1.bindString(8, "");
								updateStmt1.bindString(9, "");
								updateStmt1.bindString(10, "");
							}
							updateStmt1.bindString(11, "" + assignmentGradeDetailDTO[i].getAssignmentid());
							updateStmt1.bindString(12, "" + assignmentGradeDetailDTO[i].getModname());
							updateStmt1.execute();
							updateStmt1.clearBindings();

						} else {
							// insert
							insertStmt1.bindString(1, "" + ApplicationUtil.userId);
							insertStmt1.bindString(2, "" + assignmentGradeDetailDTO[i].getAssignmentid());
							insertStmt1.bindString(3, "" + submissionList.get(0).getAttemptnumber());
							insertStmt1.bindString(4, "" + submissionList.get(0).getTimecreated());
							insertStmt1.bindString(5, "" + submissionList.get(0).getTimemodified());
							insertStmt1.bindString(6, "" + submissionList.get(0).getSubmissionstatus());
							insertStmt1.bindString(7, "" + submissionList.get(0).getGradingstatus());
							insertStmt1.bindString(8, "" + submissionList.get(0).getOnlinetext().getText());

							if (submissionList.get(0).getFeedback() != null) {
								insertStmt1.bindString(9, "" + submissionList.get(0).getFeedback().getGrade());
								insertStmt1.bindString(10, "" + submissionList.get(0).getFeedback().getGradedon());
								insertStmt1.bindString(11, "" + submissionList.get(0).getFeedback().getGradedby());
								insertStmt1.bindString(12, "" + submissionList.get(0).getFeedback().getFeedbackcomment());

							} else {
								insertStmt1.bindString(9, "");
								insertStmt1.bindString(10, "");
								insertStmt1.bindString(11, "");
								insertStmt1.bindString(12, "");
							}
						

							insertStmt1.bindString(13, "" + assignmentGradeDetailDTO[i].getModname());
							insertStmt1.execute();
							insertStmt1.clearBindings();

						}
					}
				}
			}
			databaseWriteOnly.setTransactionSuccessful();

		} catch (Exception e) {
			throw e;
		} finally {
			databaseWriteOnly.endTransaction();
		}
		// end for assignment grade
		for (int i = 0; i < assignmentGradeDetailDTO.length; i++) {
			ArrayList<AssignmentGradeSubmissionListDTO> submissionList = assignmentGradeDetailDTO[i].getSubmissions();
			if (submissionList.size() > 0) {
				ContentValues activitiesDetailValues = new ContentValues();
				printLog.d("course content sync ",
						"assignment grade value submit save data called for====> serverId--> "+ assignmentGradeDetailDTO[i].getAssignmentid());
				activitiesDetailValues.put("user_id", ApplicationUtil.userId);
				// Only the exact status "submitted" counts as submitted; null or any other value
				// stores "0".
				if(submissionList.get(0).getSubmissionstatus() != null &&  submissionList.get(0).getSubmissionstatus().equals("submitted")){
					activitiesDetailValues.put("submitstatus", "1");
				}else {
					activitiesDetailValues.put("submitstatus", "0");
				}
				

				ArrayList<ArrayList<String>> activities_detail_list = new ArrayList<ArrayList<String>>();
				activities_detail_list = ApplicationUtil.getInstance().uploadListFromDB(
						"activities_users", new String[] { "server_id" },
						"user_id = " + sqlLiteral(ApplicationUtil.userId) + " " + "AND "
								+ "server_id = " + sqlLiteral(assignmentGradeDetailDTO[i].getAssignmentid()) + " "+"and "+"mod_name="+sqlLiteral(assignmentGradeDetailDTO[i].getModname()), context);
				// server_id is added only on insert; on update the WHERE clause already fixes it.
				if (activities_detail_list == null || activities_detail_list.isEmpty()) {
					activitiesDetailValues.put("server_id", assignmentGradeDetailDTO[i].getAssignmentid());
					ApplicationUtil.getInstance().saveCourseInDB("activities_users", null,
							activitiesDetailValues, context);
				} else {
					ApplicationUtil.getInstance().updateDataInDB("activities_users",
							activitiesDetailValues, context,
							"user_id = " + sqlLiteral(ApplicationUtil.userId) + " " + "AND "
									+ "server_id = " + sqlLiteral(assignmentGradeDetailDTO[i].getAssignmentid()) + " "+"and "+"mod_name="+sqlLiteral(assignmentGradeDetailDTO[i].getModname()),
							null);
				}
			}
		}
		// start for activities_config
		for (int i = 0; i < assignmentGradeDetailDTO.length; i++) {
			ArrayList<AssignmentGradeSubmissionListDTO> submissionList = assignmentGradeDetailDTO[i].getSubmissions();
			if (submissionList.size() > 0) {
				ArrayList<ArrayList<String>> activities_config_list = ApplicationUtil.getInstance().uploadListFromDB(
						"activities_config",
						new String[] { "is_online_type", "is_file_type" },
						"assignment_server_id=" + sqlLiteral(assignmentGradeDetailDTO[i].getAssignmentid())
					+" and "+"mod_name="+sqlLiteral(assignmentGradeDetailDTO[i].getModname()), context);
				// Stays empty when no activities_config row matches, and is then stored as an
				// empty type.
				String assignmentType = "";
				if (activities_config_list != null && !activities_config_list.isEmpty()) {
					String file_type = "";
					String online_text = "";
					// the last matching row decides the type; the file type wins over online text
					for (int j = 0; j < activities_config_list.size(); j++) {
						online_text = activities_config_list.get(j).get(0);
						file_type = activities_config_list.get(j).get(1);

						if (online_text != null) {
							if (online_text.equals("true")) {
								assignmentType = "online_text|||";
							}
						}
						if (file_type != null) {
							if (file_type.equals("true")) {
								assignmentType = "file";
							}
						}
					}
					// start for stripping the array constant
					if (assignmentType.contains("|||")) {
						// "online_text|||" loses its last three characters and becomes
						// "online_text". "file" has no separator and is stored as is.
						assignmentType = assignmentType
								.substring(0, assignmentType.length() - 3);
					}
					// end for stripping the array constant
				}

				ContentValues activitiesSubmitValues = new ContentValues();
				// Each file name gets a trailing "|||". For example, a.pdf and b.pdf give
				// "a.pdf|||b.pdf|||", which is trimmed below to "a.pdf|||b.pdf".
				StringBuffer fileNames = new StringBuffer("");
				ArrayList<AssignmentSubmissionFilesDTO> filesList = submissionList.get(0).getSubmissionFiles();
				for (int j = 0; j < filesList.size(); j++) {
					fileNames.append(filesList.get(j).getFilename() + "|||");

				}
				// With no files, or a single empty name, the buffer holds at most three characters
				// and file_name is left out. An update then keeps the file names already stored.
				if (fileNames.length() > 3) {
					activitiesSubmitValues.put("file_name",
							fileNames.substring(0, fileNames.length() - 3));
				}
				activitiesSubmitValues.put("user_id", ApplicationUtil.userId);
				activitiesSubmitValues.put("submit_id", submissionList.get(0).getId());
				activitiesSubmitValues.put("text", "" + submissionList.get(0).getOnlinetext().getText());
				activitiesSubmitValues.put("mod_name", assignmentGradeDetailDTO[i].getModname());
				activitiesSubmitValues.put("type", assignmentType);
				activitiesSubmitValues.put("available_time", submissionList.get(0).getTimemodified());
				activitiesSubmitValues.put("is_submit", "1");
				activitiesSubmitValues.put("status", "1");
				ArrayList<ArrayList<String>> activities_submit_list = new ArrayList<ArrayList<String>>();
				activities_submit_list = ApplicationUtil.getInstance().uploadListFromDB(
						"assignment_submit", new String[] { "server_id", "status" },
						"user_id = " + sqlLiteral(ApplicationUtil.userId) + " " + "AND "
								+ "server_id = " + sqlLiteral(assignmentGradeDetailDTO[i].getAssignmentid()) + " "+"and "+"mod_name="+sqlLiteral(assignmentGradeDetailDTO[i].getModname()),
						context);
				if (activities_submit_list == null || activities_submit_list.isEmpty()) {
					MLog.warn("assignment module else for assignment inside main else when no record are there");
					// Repeats the "1" put above. The insert path also adds server_id, which the
					// WHERE clause supplies on update.
					activitiesSubmitValues.put("status", "1");
					activitiesSubmitValues.put("server_id", assignmentGradeDetailDTO[i].getAssignmentid());
					ApplicationUtil.getInstance().saveCourseInDB("assignment_submit", null,
							activitiesSubmitValues, context);
				} else {

					// To check for value of status
					for (int j = 0; j < activities_submit_list.size(); j++) {

						// Column 1 of the lookup is status. A row whose status is "0" is never
						// overwritten. A null or any other value is replaced with this submission,
						// and each matching row repeats the same update.
						String status = activities_submit_list.get(j).get(1);
						if (status != null && !status.equals("0")) {
							ApplicationUtil.getInstance().updateDataInDB("assignment_submit",
									activitiesSubmitValues, context,
									"user_id = " + sqlLiteral(ApplicationUtil.userId) + " " + "AND "
											+ "server_id = " + sqlLiteral(assignmentGradeDetailDTO[i].getAssignmentid()) + " "+"and "+"mod_name="+sqlLiteral(assignmentGradeDetailDTO[i].getModname()),
									null);
						} else if (status == null) {
							MLog.warn("assignment module else for assignment status IS NULL === " + status);
							ApplicationUtil.getInstance().updateDataInDB("assignment_submit",
									activitiesSubmitValues, context,
									"user_id = " + sqlLiteral(ApplicationUtil.userId) + " " + "AND "
											+ "server_id = " + sqlLiteral(assignmentGradeDetailDTO[i].getAssignmentid()) + " "+"and "+"mod_name="+sqlLiteral(assignmentGradeDetailDTO[i].getModname()),
									null);

						} else if (status != null) {
							MLog.warn("assignment module else for assignment status IS NOT NULL inside else if=== " + status);
							if (status.trim().equals("")) {
								ApplicationUtil.getInstance().updateDataInDB("assignment_submit",
										activitiesSubmitValues, context,
										"user_id = " + sqlLiteral(ApplicationUtil.userId) + " " + "AND "
												+ "server_id = " + sqlLiteral(assignmentGradeDetailDTO[i].getAssignmentid()) + " "+"and "+"mod_name="+sqlLiteral(assignmentGradeDetailDTO[i].getModname()),
										null);
							} else {
								MLog.warn("assignment module else for assignment status === " + status);
							}
						}
					}

				}
			}
		}
		// end for activities_config
		// start for assignment grade FILES
		try {
			databaseWriteOnly.beginTransactionNonExclusive();
			SQLiteStatement insertStmt2 = databaseWriteOnly
					.compileStatement("INSERT INTO assignment_grade_files " + "(assignment_server_id,module_file_type , file_url ,"
							+ "file_size, file_id, file_name, user_id)" + " VALUES (?, ?, ?, ?, ?, ?, ?)");

			// module_file_type separates submission files from feedback files, so one file_id may
			// hold a row of each kind.
			SQLiteStatement updateStmt2 = databaseWriteOnly
					.compileStatement("UPDATE assignment_grade_files SET file_url=? , " + "file_size=?, file_name=? "
							+ "where assignment_server_id=? and module_file_type = ? and file_id = ? and user_id = ?");

			for (int i = 0; i < assignmentGradeDetailDTO.length; i++) {
				ArrayList<AssignmentGradeSubmissionListDTO> submissionList = assignmentGradeDetailDTO[i].getSubmissions();
				if (submissionList.size() > 0) {
					ArrayList<AssignmentSubmissionFilesDTO> filesDTOList = submissionList.get(0).getSubmissionFiles();
					for (int j = 0; j < filesDTOList.size(); j++) {
						AssignmentSubmissionFilesDTO assignmentGradeSubmitFileDTO = filesDTOList.get(j);
						ArrayList<ArrayList<String>> assignment_grade_list = ApplicationUtil.getInstance().uploadListFromDB(
								"assignment_grade_files",
								new String[] { "assignment_server_id" },
								"assignment_server_id=" + sqlLiteral(assignmentGradeDetailDTO[i].getAssignmentid()) + " and "
										+ "module_file_type='submission' and file_id="
										+ sqlLiteral(assignmentGradeSubmitFileDTO.getFileID()),
							context);
						if (assignment_grade_list != null && !assignment_grade_list.isEmpty()) {
							// update
							updateStmt2.bindString(1, assignmentGradeSubmitFileDTO.getFileurl() + "?forcedownload=1");
							// These getters are bound without the "" + prefix, so each must be
							// non-null. bindString throws on a null argument, and the whole files
							// transaction then rolls back.
							updateStmt2.bindString(2, assignmentGradeSubmitFileDTO.getContentsize());
							updateStmt2.bindString(3, assignmentGradeSubmitFileDTO.getFilename());
							updateStmt2.bindString(4, assignmentGradeDetailDTO[i].getAssignmentid());
							updateStmt2.bindString(5, "submission");
							updateStmt2.bindString(6, assignmentGradeSubmitFileDTO.getFileID());
							updateStmt2.bindString(7, ApplicationUtil.userId);
							updateStmt2.execute();
							updateStmt2.clearBindings();

						} else {
							// insert
							insertStmt2.bindString(1, assignmentGradeDetailDTO[i].getAssignmentid());
							insertStmt2.bindString(2, "submission");
							insertStmt2.bindString(3, assignmentGradeSubmitFileDTO.getFileurl() + "?forcedownload=1");
							insertStmt2.bindString(4, assignmentGradeSubmitFileDTO.getContentsize());
							insertStmt2.bindString(5, assignmentGradeSubmitFileDTO.getFileID());
							insertStmt2.bindString(6, assignmentGradeSubmitFileDTO.getFilename());
							insertStmt2.bindString(7, ApplicationUtil.userId);
							insertStmt2.execute();
							insertStmt2.clearBindings();
							
						}
					}
				}
			}
			databaseWriteOnly.setTransactionSuccessful();

		} catch (Exception e) {
			throw e;
		} finally {
			databaseWriteOnly.endTransaction();
		}

		// end for assignment grade FILES
		// start for sync table
		for (int i = 0; i < assignmentGradeDetailDTO.length; i++) {
			ArrayList<AssignmentGradeSubmissionListDTO> submissionList = assignmentGradeDetailDTO[i].getSubmissions();
			if (submissionList.size() > 0) {
				ArrayList<AssignmentSubmissionFilesDTO> assignmentList = submissionList.get(0).getSubmissionFiles();
				for (int j = 0; j < assignmentList.size(); j++) {
					AssignmentSubmissionFilesDTO filesDTO = assignmentList.get(j);

					ContentValues syncTableValues = new ContentValues();
					String status = "0";
					File oldFile = new File(SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
							+ "content" + File.separator , filesDTO.getFilename());
					if (oldFile.exists()) {
						printLog.d("course content sync ", "Fileeee-->checkFileStatus-----> update to 1");
						status = "1";
						syncTableValues.put("status", status);
					}  else {
						printLog.d("course content sync ", "Fileeee-->checkFileStatus-----> update to 0");
						status = "0";
						syncTableValues.put("status", status);
					}
					syncTableValues.put("method", filesDTO.getFileurl() + "?forcedownload=1");
					syncTableValues.put("name", filesDTO.getFilename());
					syncTableValues.put("is_upload", "D");
					syncTableValues.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
					syncTableValues.put("total_file_size", filesDTO.getContentsize());
					syncTableValues.put("module_name", "submission");

					// Rows are keyed by file id plus module_name, so the submission and feedback
					// passes keep separate sync_table rows for the same file id.
					ArrayList<ArrayList<String>> sync_table_list = ApplicationUtil.getInstance().uploadListFromDB(
							"sync_table", null,
							"server_id=" + sqlLiteral(filesDTO.getFileID()) +
									" and "+"module_name='submission'", context);
				
					printLog.d("course content sync ", "sync_table data"+ " server_id='" + filesDTO.getFileID() +
							"' and method ='"+ filesDTO.getFileurl() + "'");
					if (sync_table_list != null && !sync_table_list.isEmpty()) {
						// update
						printLog.d("course content sync ", "sync_table data update");
						ApplicationUtil.getInstance().updateDataInDB("sync_table", 
								syncTableValues, context, "server_id=" + sqlLiteral(filesDTO.getFileID()) +
									" and "+"module_name='submission'", null);

					} else {
						// insert
						syncTableValues.put("server_id", filesDTO.getFileID());
						ApplicationUtil.getInstance().saveCourseInDB("sync_table", null,
								syncTableValues, context);
					}
				}
			}
		}
		// end for sync table
		// start for assignment grade FILES
		try {
			databaseWriteOnly.beginTransactionNonExclusive();
			// Same statements as the submission-file pass, compiled again for this separate
			// transaction.
			SQLiteStatement insertStmt2 = databaseWriteOnly
					.compileStatement("INSERT INTO assignment_grade_files " + "(assignment_server_id,module_file_type , file_url ,"
							+ "file_size, file_id, file_name, user_id)" + " VALUES (?, ?, ?, ?, ?, ?, ?)");

			SQLiteStatement updateStmt2 = databaseWriteOnly
					.compileStatement("UPDATE assignment_grade_files SET file_url=? , " + "file_size=?, file_name=? "
							+ "where assignment_server_id=? and module_file_type = ? and file_id = ? and user_id = ?");

			for (int i = 0; i < assignmentGradeDetailDTO.length; i++) {
				ArrayList<AssignmentGradeSubmissionListDTO> submissionList = assignmentGradeDetailDTO[i].getSubmissions();
				// Submissions without a feedback object add no feedback files. getGradeFiles()
				// must not return null when feedback is present.
				if (submissionList.size() > 0 && submissionList.get(0) != null && submissionList.get(0).getFeedback() != null) {
					ArrayList<AssignmentGradeFeedbackFilesDTO> assignmentGradeSubmitFileDTOList = submissionList
							.get(0).getFeedback().getGradeFiles();
					for (int j = 0; j < assignmentGradeSubmitFileDTOList.size(); j++) {
						AssignmentGradeFeedbackFilesDTO assignmentGradeSubmitFileDTO = assignmentGradeSubmitFileDTOList.get(j);
						ArrayList<ArrayList<String>> assignment_grade_list = ApplicationUtil.getInstance().uploadListFromDB(
								"assignment_grade_files",
								new String[] { "assignment_server_id" },
								"assignment_server_id=" + sqlLiteral(assignmentGradeDetailDTO[i].getAssignmentid()) + " and "
										+ "module_file_type='feedback"
										+ "' " + "and " + "file_id=" + sqlLiteral(assignmentGradeSubmitFileDTO.getFileID()),
								context);
						if (assignment_grade_list != null && !assignment_grade_list.isEmpty()) {
							// update
							updateStmt2.bindString(1, assignmentGradeSubmitFileDTO.getFileurl() + "?forcedownload=1");
							updateStmt2.bindString(2, assignmentGradeSubmitFileDTO.getContentsize());
							updateStmt2.bindString(3, assignmentGradeSubmitFileDTO.getFilename());
							updateStmt2.bindString(4, assignmentGradeDetailDTO[i].getAssignmentid());
							updateStmt2.bindString(5, "feedback");
							updateStmt2.bindString(6, assignmentGradeSubmitFileDTO.getFileID());
							updateStmt2.bindString(7, ApplicationUtil.userId);
							updateStmt2.execute();
							updateStmt2.clearBindings();

						} else {
							// insert
							insertStmt2.bindString(1, assignmentGradeDetailDTO[i].getAssignmentid());
							insertStmt2.bindString(2, "feedback");
							insertStmt2.bindString(3, assignmentGradeSubmitFileDTO.getFileurl() + "?forcedownload=1");
							insertStmt2.bindString(4, assignmentGradeSubmitFileDTO.getContentsize());
							insertStmt2.bindString(5, assignmentGradeSubmitFileDTO.getFileID());
							insertStmt2.bindString(6, assignmentGradeSubmitFileDTO.getFilename());
							insertStmt2.bindString(7, ApplicationUtil.userId);
							insertStmt2.execute();
							insertStmt2.clearBindings();
							
						}
					}
				}
			}
			databaseWriteOnly.setTransactionSuccessful();

		} catch (Exception e) {
			throw e;
		} finally {
			databaseWriteOnly.endTransaction();
		}
		// end for assignment grade FILES
		// start for sync table
		for (int i = 0; i < assignmentGradeDetailDTO.length; i++) {
			ArrayList<AssignmentGradeSubmissionListDTO> submissionList = assignmentGradeDetailDTO[i].getSubmissions();
			if (submissionList.size() > 0 && submissionList.get(0) != null && submissionList.get(0).getFeedback() != null) {
				ArrayList<AssignmentGradeFeedbackFilesDTO> assignmentGradeFeedbackFilesDTO = submissionList.get(0).getFeedback()
						.getGradeFiles();
				for (int j = 0; j < assignmentGradeFeedbackFilesDTO.size(); j++) {
					AssignmentGradeFeedbackFilesDTO filesDTO = assignmentGradeFeedbackFilesDTO.get(j);

					ContentValues syncTableValues = new ContentValues();
					String status = "0";
					File oldFile = new File(SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
							+ "content" + File.separator , filesDTO.getFilename());
					if (oldFile.exists()) {
						printLog.d("course content sync ", "Fileeee-->checkFileStatus-----> update to 1");
						status = "1";
						syncTableValues.put("status", status);
					}  else {
						printLog.d("course content sync ", "Fileeee-->checkFileStatus-----> update to 0");
						status = "0";
						syncTableValues.put("status", status);
					}
					syncTableValues.put("method", filesDTO.getFileurl() + "?forcedownload=1");
					syncTableValues.put("name", filesDTO.getFilename());
					syncTableValues.put("is_upload", "D");
					syncTableValues.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
					syncTableValues.put("total_file_size", filesDTO.getContentsize());
					syncTableValues.put("module_name", "feedback");

					ArrayList<ArrayList<String>> sync_table_list = ApplicationUtil.getInstance().uploadListFromDB(
							"sync_table", null,
							"server_id=" + sqlLiteral(filesDTO.getFileID()) +
									" and "+"module_name='feedback'", context);
				
					printLog.d("course content sync ", "sync_table data"+ " server_id='" + filesDTO.getFileID() +
							"' and method ='"+ filesDTO.getFileurl() + "'");
					if (sync_table_list != null && !sync_table_list.isEmpty()) {
						// update
						printLog.d("course content sync ", "sync_table data update");
						ApplicationUtil.getInstance().updateDataInDB("sync_table", 
								syncTableValues, context, "server_id=" + sqlLiteral(filesDTO.getFileID()) +
									" and "+"module_name='feedback'", null);

					} else {
						// insert
						syncTableValues.put("server_id", filesDTO.getFileID());
						ApplicationUtil.getInstance().saveCourseInDB("sync_table", null,
								syncTableValues, context);
					}
					
				}
			}
		}
		// end for sync table
		// start for sync table
		for (int i = 0; i < assignmentGradeDetailDTO.length; i++) {
			ArrayList<AssignmentGradeSubmissionListDTO> submissionList = assignmentGradeDetailDTO[i].getSubmissions();
			if (submissionList.size() > 0 && submissionList.get(0) != null && submissionList.get(0).getOnlinetext() != null) {
				ArrayList<AssignmentGradeOnlineTextFilesDTO> assignmentListfiles = submissionList.get(0).getOnlinetext().getContentfiles();
				for (int j = 0; j < assignmentListfiles.size(); j++) {
					AssignmentGradeOnlineTextFilesDTO onlineTextFilesDTO = assignmentListfiles.get(j);
					String file_name = ApplicationUtil.getImageFileName(onlineTextFilesDTO.getFileurl());
					// local_url is stored relative, without SD_CARD, while the existence check
					// below uses the full path under SD_CARD.
					String localURL = File.separator + ApplicationConstant.FOLDER_NAME + File.separator
							+ "content" + File.separator + "image" + File.separator +
							file_name;
					String status = "0";
					File oldFile = new File(SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
							+ "content" + File.separator + "image" + File.separator + file_name);
					ContentValues syncTableValues = new ContentValues();
					if (oldFile.exists()) {
						printLog.d("course content sync ", "Fileeee-->checkFileStatus-----> update to 1");
						status = "1";
						syncTableValues.put("status", status);
					}  else {
						printLog.d("course content sync ", "Fileeee-->checkFileStatus-----> update to 0");
						status = "0";
						syncTableValues.put("status", status);
					}
					

					ContentValues syncImageTableValues = new ContentValues();

					syncImageTableValues.put("method", onlineTextFilesDTO.getFileurl() + "?forcedownload=1");
					syncImageTableValues.put("local_url", localURL);
					syncImageTableValues.put("is_upload", "D");
					syncImageTableValues.put("status", "0");
					syncImageTableValues.put("file_type","image");
					syncImageTableValues.put("time_stamp",ApplicationUtil.getCurrentUnixTime());
					syncImageTableValues.put("file_name",file_name);
					syncImageTableValues.put("course_id","1");
					syncImageTableValues.put("topic_id",0);
					syncImageTableValues.put("image_type","online_assignment");
					syncImageTableValues.put("survey_question_id","0");
					syncImageTableValues.put("total_size", onlineTextFilesDTO.getContentsize());

					// sync_image rows are matched on the suffixed URL and image_type. An image
					// referenced by several assignments therefore shares one row, and the last
					// write wins.
					ArrayList<ArrayList<String>> sync_table_list = ApplicationUtil.getInstance().uploadListFromDB(
							"sync_image", null,
							"method=" + sqlLiteral(onlineTextFilesDTO.getFileurl() +"?forcedownload=1") + " and "+
									"image_type = 'online_assignment'", context);
				
					
					printLog.d("course content sync ", "sync_image data"+ " method='" + onlineTextFilesDTO.getFileurl() +
							"?forcedownload=1' and image_type ='online_assignment'");
					if (sync_table_list != null && !sync_table_list.isEmpty()) {
						// update
						printLog.d("course content sync ", "sync_image data update");
						ApplicationUtil.getInstance().updateDataInDB("sync_image", 
								syncImageTableValues, context, "method=" + sqlLiteral(onlineTextFilesDTO.getFileurl() +
									"?forcedownload=1")+
									" and "+ "image_type='online_assignment'", null);

					} else {
						// insert
						ApplicationUtil.getInstance().saveCourseInDB("sync_image", null,
								syncImageTableValues, context);
					}
				}
			}
		}
		// end for sync table

		return true;

		} catch (Exception e) {
			throw e;
		}
	}

	
	/**
	 * Saves a teacher's view of assignment grades in stages: grade details, activities_users
	 * status, assignment_submit, submission files, feedback files, then graded and submitted
	 * counts. Only the first submission of each detail is used. Each file stage and the grade
	 * detail stage commit on their own, so a failure in a later stage leaves the earlier stages
	 * saved. The static databaseWriteOnly handle must be open before this is called.
	 */
	public synchronized boolean saveAssignmentTeacherGradeDataTeacher(AssignmentGradeDetailDTO[] listOfAssignmentGradeDetail, Context context,
			boolean isEdit,String courseid,String topic_id,final String modName) throws Exception {

		try {
			ArrayList<String> timeModifiedList=new ArrayList<String>();
			try {
				// Non-exclusive (IMMEDIATE) mode lets readers continue while this stage writes.
				databaseWriteOnly.beginTransactionNonExclusive();
				SQLiteStatement insert = databaseWriteOnly
						.compileStatement("INSERT INTO assignment_grade_detail (userid, assignment_server_id, attemptnumber, timecreated, timemodified,"
								+ "submissionstatus,gradingstatus,onlinetext,grade,gradedon,gradedby,feedbackcomment,mod_name,submit_user_id)" 
								+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?)");

				SQLiteStatement update = databaseWriteOnly
						.compileStatement("UPDATE assignment_grade_detail"
								+ " SET attemptnumber=?, timecreated=?, timemodified=?, submissionstatus=?,"
								+ " gradingstatus=?,onlinetext=?,grade=?,gradedon=?,gradedby=?,feedbackcomment=?"
								+ " where assignment_server_id=? and mod_name=? and submit_user_id=?"); 
				
				// Grade detail rows are written only with a non-empty access token, a live
				// connection and the service not running. Otherwise this transaction commits
				// empty, but every later stage still runs.
				if(ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && 
						ApplicationUtil.checkInternetConn(context) && !ApplicationUtil.checkServiceRunningStatus()){
					for (int i = 0; i < listOfAssignmentGradeDetail.length; i++) {
						ArrayList<AssignmentGradeSubmissionListDTO> listOfAssignmentGradeSubmission = listOfAssignmentGradeDetail[i].getSubmissions();
						if(listOfAssignmentGradeSubmission.size() >0){
							timeModifiedList.add(listOfAssignmentGradeSubmission.get(0).getTimemodified());
							
							// The update is chosen when a row already matches the same mod_name,
							// assignment_server_id and submit_user_id that the update's WHERE
							// clause uses.
							ArrayList<ArrayList<String>> getAssignmnetGradeData = ApplicationUtil.getInstance().uploadListFromDB("assignment_grade_detail", 
									new String[]{"assignment_server_id"}, "mod_name="+sqlLiteral(modName)+" and assignment_server_id="+sqlLiteral(listOfAssignmentGradeDetail[i].getAssignmentid())
									+" and submit_user_id="+sqlLiteral(listOfAssignmentGradeSubmission.get(0).getUserid()), context);
							if (getAssignmnetGradeData != null && !getAssignmnetGradeData.isEmpty()) {
								// Appending "" keeps bindString from receiving null, which it
								// rejects. A null field is stored as the text "null".
								update.bindString(1, listOfAssignmentGradeSubmission.get(0).getAttemptnumber()+"");
								update.bindString(2, listOfAssignmentGradeSubmission.get(0).getTimecreated()+"");
								update.bindString(3, listOfAssignmentGradeSubmission.get(0).getTimemodified()+"");
								update.bindString(4, listOfAssignmentGradeSubmission.get(0).getSubmissionstatus()+"");
								update.bindString(5, listOfAssignmentGradeSubmission.get(0).getGradingstatus()+"");
								update.bindString(6, listOfAssignmentGradeSubmission.get(0).getOnlinetext().getText()+"");
								// Without feedback, the grade columns are set to empty strings so
								// an earlier grade is cleared.
								if(listOfAssignmentGradeSubmission.get(0).getFeedback() != null){
									update.bindString(7, listOfAssignmentGradeSubmission.get(0).getFeedback().getGrade()+"");
									update.bindString(8, listOfAssignmentGradeSubmission.get(0).getFeedback().getGradedon()+"");
									update.bindString(9, listOfAssignmentGradeSubmission.get(0).getFeedback().getGradedby()+"");
									update.bindString(10, listOfAssignmentGradeSubmission.get(0).getFeedback().getFeedbackcomment()+"");
								}else{
									update.bindString(7, "");
									update.bindString(8, "");
									update.bindString(9, "");
									update.bindString(10, "");
								}
								
								update.bindString(11, listOfAssignmentGradeDetail[i].getAssignmentid()+"");
								update.bindString(12, modName+"");
								update.bindString(13, listOfAssignmentGradeSubmission.get(0).getUserid()+"");
								update.execute();
								// The statements are reused across rows, so bindings are cleared
								// to stop the next row from inheriting values.
								update.clearBindings();
							}else{
								// userid holds the signed-in user and submit_user_id the student
								// whose submission this is.
								insert.bindString(1, ApplicationUtil.userId+"");
								insert.bindString(2, listOfAssignmentGradeDetail[i].getAssignmentid()+"");
								insert.bindString(3, listOfAssignmentGradeSubmission.get(0).getAttemptnumber()+"");
								insert.bindString(4, listOfAssignmentGradeSubmission.get(0).getTimecreated()+"");
								insert.bindString(5, listOfAssignmentGradeSubmission.get(0).getTimemodified()+"");
								insert.bindString(6, listOfAssignmentGradeSubmission.get(0).getSubmissionstatus()+"");
								insert.bindString(7, listOfAssignmentGradeSubmission.get(0).getGradingstatus()+"");
								insert.bindString(8, listOfAssignmentGradeSubmission.get(0).getOnlinetext().getText()+"");
								if(listOfAssignmentGradeSubmission.get(0).getFeedback() != null){
									insert.bindString(9, listOfAssignmentGradeSubmission.get(0).getFeedback().getGrade()+"");
									insert.bindString(10, listOfAssignmentGradeSubmission.get(0).getFeedback().getGradedon()+"");
									insert.bindString(11, listOfAssignmentGradeSubmission.get(0).getFeedback().getGradedby()+"");
									insert.bindString(12, listOfAssignmentGradeSubmission.get(0).getFeedback().getFeedbackcomment()+"");
								}else{
									insert.bindString(9, "");
									insert.bindString(10, "");
									insert.bindString(11, "");
									insert.bindString(12, "");
								}
								insert.bindString(13, modName+"");
								insert.bindString(14, listOfAssignmentGradeSubmission.get(0).getUserid()+"");
								insert.execute();
								insert.clearBindings();
							}
						}
					}
				}
				
				// Exceptions skip this line, so endTransaction rolls the whole stage back.
				databaseWriteOnly.setTransactionSuccessful();
			} catch (Exception ex) {
				throw ex;
			} finally {
				databaseWriteOnly.endTransaction();
			}
			
			//for save activities_users table
			for (int i = 0; i < listOfAssignmentGradeDetail.length; i++) {
				ArrayList<AssignmentGradeSubmissionListDTO> listOfAssignmentGradeSubmission = listOfAssignmentGradeDetail[i].getSubmissions();
				if(listOfAssignmentGradeSubmission.size() >0){
					ContentValues value = new ContentValues();
					printLog.d("course content sync ", "assignment grade value submit save data called for====> serverId--> "+listOfAssignmentGradeDetail[i].getAssignmentid());
					value.put("user_id", ApplicationUtil.userId);
					// Only the exact status "submitted" maps to 1. Any other value, including
					// null, maps to 0.
					if(listOfAssignmentGradeSubmission.get(0).getSubmissionstatus() != null && listOfAssignmentGradeSubmission.get(0).getSubmissionstatus().equals("submitted")){
						value.put("submitstatus", "1");
					}else{
						value.put("submitstatus", "0");
					}
					ArrayList<ArrayList<String>> actvity_get = new ArrayList<ArrayList<String>>();
					actvity_get = ApplicationUtil.getInstance().uploadListFromDB("activities_users", new String[]{"server_id"}, "user_id = "+sqlLiteral(ApplicationUtil.userId)+" AND server_id = "+sqlLiteral(listOfAssignmentGradeDetail[i].getAssignmentid())+" and mod_name="+sqlLiteral(modName), context);
					if(actvity_get != null && !actvity_get.isEmpty()){
						ApplicationUtil.getInstance().updateDataInDB("activities_users", value, context, "user_id = "+sqlLiteral(ApplicationUtil.userId)+" AND server_id = "+sqlLiteral(listOfAssignmentGradeDetail[i].getAssignmentid())+" and mod_name="+sqlLiteral(modName), null);
					}else{
						//save data into table
						value.put("server_id", listOfAssignmentGradeDetail[i].getAssignmentid());
						ApplicationUtil.getInstance().saveCourseInDB("activities_users", null, value, context);
					}
				}
			}
			
			//for save assignment_submit table, with the type taken from activities_config
			for (int i = 0; i < listOfAssignmentGradeDetail.length; i++) {
				ArrayList<AssignmentGradeSubmissionListDTO> listOfAssignmentGradeSubmission = listOfAssignmentGradeDetail[i].getSubmissions();
				if(listOfAssignmentGradeSubmission.size() >0){
					String type = "";
					ArrayList<ArrayList<String>> actvity_get = ApplicationUtil.getInstance().uploadListFromDB("activities_config", new String[]{"is_online_type","is_file_type"}, "assignment_server_id="+sqlLiteral(listOfAssignmentGradeDetail[i].getAssignmentid())+" and mod_name="+sqlLiteral(modName), context);
					if(actvity_get != null && !actvity_get.isEmpty()){
						String typeString = "";
						// Each config row overwrites typeString, so the last row decides. Within a
						// row, a true file flag wins over online text. If neither flag is true,
						// the previous row's value is kept, or "" when there is none.
						for (int k = 0; k < actvity_get.size(); k++) {
							String onlineType = actvity_get.get(k).get(0);
							String fileType = actvity_get.get(k).get(1);
							if(onlineType != null && onlineType.equals("true")) {
								typeString = "online_text" + "|||";
							}
							if(fileType != null && fileType.equals("true")) {
								typeString = "file";
							}
						}
						// Strips the trailing separator. "online_text|||" has 14 characters, a is
						// 11, and the result is "online_text".
						if(typeString.contains("|||")) {
							int a = typeString.length() - 3;
							type = typeString.substring(0,a);
						}else {
							type = typeString;
						}
					}
					ContentValues value = new ContentValues();
					ArrayList <AssignmentSubmissionFilesDTO> listOfSubmmissionFiles = listOfAssignmentGradeSubmission.get(0).getSubmissionFiles();
					String fileName = "";
					// Joins file names as "a.pdf|||b.doc|||", and the trailing "|||" is dropped
					// below. With no files, file_name is not put, so an update leaves the stored
					// column unchanged.
					for (int k = 0; k < listOfSubmmissionFiles.size(); k++) {
						fileName = fileName + listOfSubmmissionFiles.get(k).getFilename() + "|||";
					}
					if(fileName != null && !fileName.equals("") && fileName.length() > 3) {
						int a = fileName.length() - 3;
						value.put("file_name", fileName.substring(0,a));
					}					
					value.put("user_id", ApplicationUtil.userId);
					value.put("submit_id", listOfAssignmentGradeSubmission.get(0).getId());
					value.put("text", listOfAssignmentGradeSubmission.get(0).getOnlinetext().getText()+"");
					value.put("mod_name", modName);
					value.put("topic_id", topic_id);
					value.put("type", type);
					value.put("available_time", listOfAssignmentGradeSubmission.get(0).getTimemodified());
					value.put("is_submit", "1");
					value.put("status", "1");
					value.put("submit_user_id", listOfAssignmentGradeSubmission.get(0).getUserid());
					
					ArrayList<ArrayList<String>> actvity_gets = new ArrayList<ArrayList<String>>();
					actvity_gets = ApplicationUtil.getInstance().uploadListFromDB("assignment_submit", new String[]{"server_id","status"}, 
							"user_id = "+sqlLiteral(ApplicationUtil.userId)+" AND server_id = "+sqlLiteral(listOfAssignmentGradeDetail[i].getAssignmentid())+" and mod_name="+sqlLiteral(modName)+
							" and submit_user_id="+sqlLiteral(listOfAssignmentGradeSubmission.get(0).getUserid()), context);
					// Rows whose status is null, blank or anything other than "0" are overwritten.
					// A row with status "0" is left as it is and only logged. Every matching row
					// repeats the same update.
					if(actvity_gets != null && !actvity_gets.isEmpty()){
						for (int j = 0; j < actvity_gets.size(); j++) {
							String getStatusValueFromDb = actvity_gets.get(j).get(1);
							if(getStatusValueFromDb != null && !getStatusValueFromDb.equals("0")){
								ApplicationUtil.getInstance().updateDataInDB("assignment_submit", value, context, "user_id = "+sqlLiteral(ApplicationUtil.userId)+" AND server_id = "+sqlLiteral(listOfAssignmentGradeDetail[i].getAssignmentid())+" and mod_name="+sqlLiteral(modName)+
										" and submit_user_id="+sqlLiteral(listOfAssignmentGradeSubmission.get(0).getUserid()), null);
							}else if(getStatusValueFromDb == null){
								MLog.warn("assignment module else for assignment status IS NULL === "+getStatusValueFromDb);
								ApplicationUtil.getInstance().updateDataInDB("assignment_submit", value, context, "user_id = "+sqlLiteral(ApplicationUtil.userId)+" AND server_id = "+sqlLiteral(listOfAssignmentGradeDetail[i].getAssignmentid())+" and mod_name="+sqlLiteral(modName)+
										" and submit_user_id="+sqlLiteral(listOfAssignmentGradeSubmission.get(0).getUserid()), null);
							}else if(getStatusValueFromDb != null){
								MLog.warn("assignment module else for assignment status IS NOT NULL inside else if=== "+getStatusValueFromDb);
								if(getStatusValueFromDb.trim().equals("")){
									ApplicationUtil.getInstance().updateDataInDB("assignment_submit", value, context, "user_id = "+sqlLiteral(ApplicationUtil.userId)+" AND server_id = "+sqlLiteral(listOfAssignmentGradeDetail[i].getAssignmentid())+" and mod_name="+sqlLiteral(modName)+
											" and submit_user_id="+sqlLiteral(listOfAssignmentGradeSubmission.get(0).getUserid()), null);
								}else{
									MLog.warn("assignment module else for assignment status === "+getStatusValueFromDb);
								}
							}
						}
					} else{
						MLog.warn("assignment module else for assignment inside main else when no record are there");
						value.put("status", "1");
						value.put("server_id", listOfAssignmentGradeDetail[i].getAssignmentid());
						ApplicationUtil.getInstance().saveCourseInDB("assignment_submit", null, value, context);
					}
				}
			}
			
			//for insert student submit file in Db
			try {
				databaseWriteOnly.beginTransactionNonExclusive();
				
				SQLiteStatement insert = databaseWriteOnly
						.compileStatement("INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id,submit_user_id) "
								+ "VALUES (?, ?, ?, ?, ?, ?, ?,?)");

				 databaseWriteOnly
						.compileStatement("UPDATE assignment_grade_files SET file_url=? , file_size=?, "
								+ "file_name=? , file_id = ? where assignment_server_id=? and module_file_type = ? and user_id = ? and submit_user_id = ?");
				
				for (int i = 0; i < listOfAssignmentGradeDetail.length; i++) {
					ArrayList<AssignmentGradeSubmissionListDTO> listOfAssignmentGradeSubmission = listOfAssignmentGradeDetail[i].getSubmissions();
					if(listOfAssignmentGradeSubmission.size() >0){
					
						// Removes every stored file for this assignment and student, feedback
						// included, before the submission list is re-inserted. The feedback stage
						// must therefore run after this one to restore the feedback files.
						ApplicationUtil.getInstance().deleteRowInTable("assignment_grade_files", "where assignment_server_id=" + sqlLiteral(listOfAssignmentGradeDetail[i].getAssignmentid())+" and submit_user_id="+sqlLiteral(listOfAssignmentGradeSubmission.get(0).getUserid()), context);
					    ArrayList <AssignmentSubmissionFilesDTO> listOfSubmmissionFiles = listOfAssignmentGradeSubmission.get(0).getSubmissionFiles();
							for (int j = 0; j < listOfSubmmissionFiles.size(); j++) {
								insert.bindString(1, listOfAssignmentGradeDetail[i].getAssignmentid());
								insert.bindString(2, "submission");
								// The download flag is appended to the URL exactly as given.
								insert.bindString(3, listOfSubmmissionFiles.get(j).getFileurl()+"?forcedownload=1");
								// Content size is bound without a null guard. bindString rejects
								// null, which aborts and rolls back this stage.
								insert.bindString(4, listOfSubmmissionFiles.get(j).getContentsize());
								if(listOfSubmmissionFiles.get(j).getFileID() != null) {
									insert.bindString(5,listOfSubmmissionFiles.get(j).getFileID());
								}else {
									insert.bindString(5,"");
								}
								if(listOfSubmmissionFiles.get(j).getFilename() != null) {
									insert.bindString(6, listOfSubmmissionFiles.get(j).getFilename());
								}else {
									insert.bindString(6, "");
								}
								insert.bindString(7, ApplicationUtil.userId);
								insert.bindString(8, listOfAssignmentGradeSubmission.get(0).getUserid()+"");
								insert.execute();
								insert.clearBindings();
							}
					}
				}
				databaseWriteOnly.setTransactionSuccessful();
			} catch (Exception ex) {
				throw ex;
			} finally {
				databaseWriteOnly.endTransaction();
			}
			
			//for insert teacher feedback grade files
			try {
				databaseWriteOnly.beginTransactionNonExclusive();
				
				SQLiteStatement insert = databaseWriteOnly
						.compileStatement("INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id,submit_user_id) "
								+ "VALUES (?, ?, ?, ?, ?, ?, ?,?)");

				SQLiteStatement update = databaseWriteOnly
						.compileStatement("UPDATE assignment_grade_files SET file_url=? , file_size=?, "
								+ "file_name=? , file_id = ? where assignment_server_id=? and module_file_type = ? and "
								+ " user_id = ? and submit_user_id=?");
				
				for (int i = 0; i < listOfAssignmentGradeDetail.length; i++) {
					ArrayList<AssignmentGradeSubmissionListDTO> listOfAssignmentGradeSubmission = listOfAssignmentGradeDetail[i].getSubmissions();
					// Feedback files are handled only when the first submission has a feedback
					// object.
					if(listOfAssignmentGradeSubmission.size() >0 && listOfAssignmentGradeSubmission.get(0) != null && listOfAssignmentGradeSubmission.get(0).getFeedback() != null){
						ArrayList<AssignmentGradeFeedbackFilesDTO> gradeFiles = listOfAssignmentGradeSubmission.get(0).getFeedback().getGradeFiles();
						for (int j = 0; j < gradeFiles.size(); j++) {
							// Existence is checked by assignment, the feedback type and file_id.
							ArrayList<ArrayList<String> > actvity_get = ApplicationUtil.getInstance().uploadListFromDB(
									"assignment_grade_files", new String[]{"assignment_server_id"}, 
									"assignment_server_id="+sqlLiteral(listOfAssignmentGradeDetail[i].getAssignmentid())+" and module_file_type='feedback' and file_id="+sqlLiteral(gradeFiles.get(j).getFileID()), context);
							if(actvity_get != null && !actvity_get.isEmpty()){
								// URL, size, name and file id are bound without null guards, so
								// any null among them aborts this stage.
								update.bindString(1, gradeFiles.get(j).getFileurl()+"?forcedownload=1");
								update.bindString(2, gradeFiles.get(j).getContentsize());
								update.bindString(3, gradeFiles.get(j).getFilename());
								update.bindString(4, gradeFiles.get(j).getFileID());
								update.bindString(5, listOfAssignmentGradeDetail[i].getAssignmentid());
								update.bindString(6, "feedback");
								update.bindString(7, ApplicationUtil.userId);
								update.bindString(8, listOfAssignmentGradeSubmission.get(0).getUserid());
								update.execute();
								update.clearBindings();
							}else{
								insert.bindString(1, listOfAssignmentGradeDetail[i].getAssignmentid());
								insert.bindString(2, "feedback");
								insert.bindString(3, gradeFiles.get(j).getFileurl()+"?forcedownload=1");
								insert.bindString(4, gradeFiles.get(j).getContentsize());
								insert.bindString(5,gradeFiles.get(j).getFileID());
								insert.bindString(6, gradeFiles.get(j).getFilename());
								insert.bindString(7, ApplicationUtil.userId);
								insert.bindString(8, listOfAssignmentGradeSubmission.get(0).getUserid());
								insert.execute();
								insert.clearBindings();
							}
						}
					}
				}
				databaseWriteOnly.setTransactionSuccessful();
			} catch (Exception ex) {
				throw ex;
			} finally {
				databaseWriteOnly.endTransaction();
			}
			
			//for count of graded and submitted records in activities_users on teacher side
			for (int i = 0; i < listOfAssignmentGradeDetail.length; i++) {
				// The "Not graded" count is what gets stored as submitted. Both counts cover every
				// student of this assignment and mod_name, and each query returns a single row.
				String notGradeQuery = "SELECT distinct count(*)  FROM assignment_grade_detail  where " +
									"assignment_server_id ="+sqlLiteral(listOfAssignmentGradeDetail[i].getAssignmentid())+
									" and mod_name = "+sqlLiteral(modName)+" and gradingstatus = 'Not graded'";
				int submittedCount = ApplicationUtil.getInstance().getCountDataFromQuery(notGradeQuery, context);
				
				String gradeQuery = "SELECT distinct count(*)  FROM assignment_grade_detail  where " +
				"assignment_server_id ="+sqlLiteral(listOfAssignmentGradeDetail[i].getAssignmentid())+
				" and mod_name = "+sqlLiteral(modName)+" and gradingstatus = 'Graded'";
				int gradedCount = ApplicationUtil.getInstance().getCountDataFromQuery(gradeQuery, context);
				
				ContentValues value = new ContentValues();
				value.put("graded", gradedCount+"");
				value.put("submitted", submittedCount+"");
				
				// This lookup matches on server_id and mod_name only, not on user_id.
				ArrayList<ArrayList<String>> actvity_get = ApplicationUtil.getInstance().uploadListFromDB("activities_users",
						null,
						"server_id="+sqlLiteral(listOfAssignmentGradeDetail[i].getAssignmentid())
						+" and mod_name = "+sqlLiteral(modName),
						context);
				if(actvity_get != null && !actvity_get.isEmpty()){
					ApplicationUtil.getInstance().updateDataInDB("activities_users", value, context, "server_id="+sqlLiteral(listOfAssignmentGradeDetail[i].getAssignmentid())
							+" and mod_name = "+sqlLiteral(modName), null);
				}else{
					//save data into table
					value.put("server_id", listOfAssignmentGradeDetail[i].getAssignmentid());
					value.put("mod_name", modName);
					value.put("user_id", ApplicationUtil.userId);
					ApplicationUtil.getInstance().saveCourseInDB("activities_users", null, value, context);
				}
			
			}
			// True is returned only after every stage completes. Any exception propagates to the
			// caller.
			return true;
		} catch (Exception e) {
			throw e;
		}
	}

    
	/**
	 * Upserts one assignment_submit row in a single transaction. Returns false without writing
	 * when there is no access token; any exception rolls back and is rethrown.
	 */
	public synchronized boolean saveAssignmenSubmissionTeacher(
			ActivityListDTO requestList, Context context, boolean isContainSmsType)
					throws Exception {
		boolean isValidFlag = false;
		try {
			databaseWriteOnly.beginTransactionNonExclusive();
			SQLiteStatement insertData = databaseWriteOnly
					.compileStatement("INSERT INTO assignment_submit ( server_id,mod_name,type,available_time,text,status,user_id,file_name) "
							+ "VALUES ( ?, ?, ?, ?, ?, ?,?, ?)");
			SQLiteStatement updateData = databaseWriteOnly
					.compileStatement("UPDATE assignment_submit SET type=?, available_time=?, text=?, status=?, user_id=?,file_name=? where server_id=? and mod_name=?");
			ArrayList<ArrayList<String>> checkAssessment = null;
			if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
				isValidFlag = true;
				// Rows are keyed by server_id and mod_name only, so user_id holds whoever saved
				// last.
				checkAssessment= queryRows(databaseWriteOnly, "select server_id from assignment_submit where server_id=? and mod_name=?", requestList.getServerId(), requestList.getModName());
				if(checkAssessment != null && !checkAssessment.isEmpty()){
					updateData.bindString(1, requestList.getType());
					updateData.bindString(2, requestList.getAvialableTime());
					updateData.bindString(3,requestList.getText());
					updateData.bindString(4,requestList.getStatus());
					updateData.bindString(5,ApplicationUtil.userId);
					updateData.bindString(6,requestList.getFiles());
					updateData.bindString(7,requestList.getServerId());
					updateData.bindString(8,requestList.getModName());
					updateData.execute();
					updateData.clearBindings();
				}else{
					insertData.bindString(1, requestList.getServerId());
					insertData.bindString(2, requestList.getModName());
					insertData.bindString(3, requestList.getType());
					insertData.bindString(4,requestList.getAvialableTime());
					insertData.bindString(5,requestList.getText());
					insertData.bindString(6,requestList.getStatus());
					insertData.bindString(7,ApplicationUtil.userId);
					insertData.bindString(8,requestList.getFiles());
					insertData.execute();
					insertData.clearBindings();
				}
			} else {
				isValidFlag = false;
			}
			
			// Committed even when nothing was written, so an empty token only yields false.
			databaseWriteOnly.setTransactionSuccessful();
		} catch (Exception e) {
			throw e;
		} finally {
			databaseWriteOnly.endTransaction();
		}
		return isValidFlag;

	}
	
	/**
	 * Saves a submission in up to three separately committed steps: the assignment_submit row, its
	 * file rows when the type contains "file", and the is_submit flag in activities_users.
	 */
	public synchronized boolean saveAssignmenSubmission(
			ActivityListDTO requestList, Context context, boolean isContainSmsType)
					throws Exception {
		boolean isValidFlag = false;
		try {
			databaseWriteOnly.beginTransactionNonExclusive();
			SQLiteStatement insertData = databaseWriteOnly
					.compileStatement("INSERT INTO assignment_submit ( server_id,mod_name,type,available_time,text,status,user_id,file_name,is_submit) "
							+ "VALUES ( ?, ?, ?, ?, ?, ?,?, ?,?)");
			SQLiteStatement updateData = databaseWriteOnly
					.compileStatement("UPDATE assignment_submit SET type=?, available_time=?, text=?, status=?, user_id=?,file_name=?,is_submit=?, submit_id =? where server_id=? and mod_name=?");
			ArrayList<ArrayList<String>> checkAssessment = null;
			if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
				checkAssessment= queryRows(databaseWriteOnly, "select server_id from assignment_submit where server_id=? and mod_name=?", requestList.getServerId(), requestList.getModName());
				if(checkAssessment != null && !checkAssessment.isEmpty()){
					updateData.bindString(1, requestList.getType());
					updateData.bindString(2, requestList.getAvialableTime());
					updateData.bindString(3,requestList.getText());
					updateData.bindString(4,requestList.getStatus());
					updateData.bindString(5,ApplicationUtil.userId);
					updateData.bindString(6,requestList.getFiles());
					updateData.bindString(7,requestList.getIsSubmit());
					// Clears submit_id on every update; the insert leaves it unset.
					updateData.bindString(8, "");
					updateData.bindString(9,requestList.getServerId());
					updateData.bindString(10,requestList.getModName());
					updateData.execute();
					updateData.clearBindings();
				}else{
					insertData.bindString(1, requestList.getServerId());
					insertData.bindString(2, requestList.getModName());
					insertData.bindString(3, requestList.getType());
					insertData.bindString(4,requestList.getAvialableTime());
					insertData.bindString(5,requestList.getText());
					insertData.bindString(6,requestList.getStatus());
					insertData.bindString(7,ApplicationUtil.userId);
					insertData.bindString(8,requestList.getFiles());
					insertData.bindString(9,requestList.getIsSubmit());
					insertData.execute();
					insertData.clearBindings();
				}
			}
			
			databaseWriteOnly.setTransactionSuccessful();
		} catch (Exception e) {
			throw e;
		} finally {
			databaseWriteOnly.endTransaction();
		}
		
		// Runs only after the first transaction has committed, and each of the three steps commits
		// on its own, so a failure here leaves the assignment_submit row already saved.
		if(requestList.getType() != null && requestList.getType().contains("file")){
			try {
				// Deletes every submission file row for this assignment and mod_name, for all
				// users, outside the transaction below. After this, the per-file lookup only finds
				// rows inserted earlier in this same loop, so only a repeated file name takes the
				// update branch.
				databaseWriteOnly.delete("assignment_grade_files", "assignment_server_id=? and module_file_type='submission' and mod_name=?", new String[]{String.valueOf(requestList.getServerId()), String.valueOf(requestList.getModName())});
				databaseWriteOnly.beginTransactionNonExclusive();
				SQLiteStatement insertData = databaseWriteOnly
						.compileStatement("INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id, mod_name, submit_user_id, status) "
								+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?,?, ?)");
				SQLiteStatement updateData = databaseWriteOnly
						.compileStatement("UPDATE assignment_grade_files SET file_url=? , file_size=?, submit_user_id=?, file_id=?, status=?  where assignment_server_id=? and module_file_type = ? and user_id = ? and mod_name=? and file_name=?");
				
				String files = requestList.getFiles();
				String [] fileNames = null;
				// Names are joined by "|||": "a.pdf|||b.doc" gives two names. Without the
				// separator the whole string, even null, is one name.
				if(files != null && files.contains("|||")){
					fileNames=  files.split("\\|\\|\\|");
				}else{
					fileNames = new String[]{files};
				}
				
				MLog.warn("assignment delete the grade files inside saving submissions== "+fileNames.length);
				for(int i=0;i<fileNames.length;i++){
					String feedBackFilePath= SD_CARD + File.separator
							+ ApplicationConstant.FOLDER_NAME
							+ File.separator + "content" + File.separator
							+ fileNames[i];
					File feedBackcheckFile = new File(feedBackFilePath);
					// A file not yet on local storage is recorded with size 0.
					long fileSize =0;
					if(feedBackcheckFile.exists()){
						fileSize = feedBackcheckFile.length();
					}
					ArrayList<ArrayList<String>>checkSubmissionFiles = queryRows(databaseWriteOnly, "select assignment_server_id from assignment_grade_files where assignment_server_id=? and module_file_type='submission' and mod_name=? and file_name = ?", requestList.getServerId(), requestList.getModName(), fileNames[i]);
					if(checkSubmissionFiles != null && !checkSubmissionFiles.isEmpty()){
						// On this branch file_url is set to the bare file name, whereas the insert
						// stores the full path under the content folder.
						updateData.bindString(1, fileNames[i]);
						updateData.bindString(2, fileSize+"");
						updateData.bindString(3, "");
						updateData.bindString(4, "");
						updateData.bindString(5, "1");
						updateData.bindString(6,requestList.getServerId());
						updateData.bindString(7,"submission");
						updateData.bindString(8,ApplicationUtil.userId);
						updateData.bindString(9,requestList.getModName());
						updateData.bindString(10,fileNames[i]);
						updateData.execute();
						updateData.clearBindings();
					}else{
						insertData.bindString(1, requestList.getServerId());
						insertData.bindString(2, "submission");
						insertData.bindString(3, feedBackFilePath);
						insertData.bindString(4,fileSize+"");
						insertData.bindString(5,"");
						insertData.bindString(6,fileNames[i]);
						insertData.bindString(7,ApplicationUtil.userId);
						insertData.bindString(8,requestList.getModName());
						insertData.bindString(9,"");
						insertData.bindString(10, "1");
						insertData.execute();
						insertData.clearBindings();
					}
				}
				
				databaseWriteOnly.setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally {
				databaseWriteOnly.endTransaction();
			}
		}
		
		try {
			databaseWriteOnly.beginTransactionNonExclusive();
			SQLiteStatement insertData = databaseWriteOnly
					.compileStatement("INSERT INTO activities_users ( is_submit,server_id,mod_name) "
							+ "VALUES ( ?,?,?)");
			SQLiteStatement updateData = databaseWriteOnly
					.compileStatement("UPDATE activities_users SET is_submit=? where server_id=? and mod_name=?");
			ArrayList<ArrayList<String>> checkAssessment = null;
			if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
				checkAssessment= queryRows(databaseWriteOnly, "select server_id from activities_users where server_id=? and mod_name=?", requestList.getServerId(), requestList.getModName());
				if(checkAssessment != null && !checkAssessment.isEmpty()){
					updateData.bindString(1, requestList.getIsSubmit());
					updateData.bindString(2,requestList.getServerId());
					updateData.bindString(3,requestList.getModName());
					updateData.execute();
					updateData.clearBindings();
					
				}else{
					insertData.bindString(1, requestList.getIsSubmit());
					insertData.bindString(2,requestList.getServerId());
					insertData.bindString(3,requestList.getModName());
					insertData.execute();
					insertData.clearBindings();
				}
				// The method's result comes only from this step; the first step never sets the
				// flag.
				isValidFlag = true;
			} else {
				isValidFlag = false;
			}
			databaseWriteOnly.setTransactionSuccessful();
		} catch (Exception e) {
			// Unlike the two steps above, a failure here is swallowed and reported as false; the
			// writes already committed stay.
			isValidFlag = false;
			return isValidFlag;
		} finally {
			databaseWriteOnly.endTransaction();
		}
		
		return isValidFlag;

	}

	/**
	 * Returns the number of matching 'free' enrollment rows; 0 when either id is null or the text
	 * "null" in any case.
	 */
	public int checkIfcourseEnrolledAsFree(String userId,String courseId){
		int count = 0;
		if(userId != null &&courseId != null && !userId.equalsIgnoreCase("null") && !courseId.equalsIgnoreCase("null")){
			String query="select * from enroll_student_course where studentId=? and enroll_courseId= ? and enrollmentStatus = 'free'";
			count = queryRows(databaseReadOnly, query, userId, courseId).size();
		}
		return count;
	}

	/**
	 * Every argument goes through String.valueOf, so a null argument binds the text "null", not
	 * SQL NULL. Returns an empty list when nothing matches, never null; each row holds all columns
	 * as strings, with SQL NULL kept as null.
	 */
	private ArrayList<ArrayList<String>> queryRows(SQLiteDatabase db, String sql, String... args) {
		String[] bindArgs = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			bindArgs[i] = String.valueOf(args[i]);
		}
		ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
		Cursor cursor = db.rawQuery(sql, bindArgs);
		try {
			while (cursor.moveToNext()) {
				ArrayList<String> row = new ArrayList<String>();
				for (int col = 0; col < cursor.getColumnCount(); col++) {
					row.add(cursor.getString(col));
				}
				rows.add(row);
			}
		} finally {
			// Closed in finally so an exception while reading does not leak the cursor.
			cursor.close();
		}
		return rows;
	}


	/**
	 * A course with no row in course counts as free; a null or "null" id, or a null enrollment
	 * type, counts as not free.
	 */
	public boolean checkifFree(String courseID){
		String str_in_enrollment=null;
		boolean isFree=false;
		if(courseID!=null && !courseID.equalsIgnoreCase("null")){

			String isfreequery="select course_enrollment_type from course where course_server_id = ?";
			ArrayList<ArrayList<String>> resultRows = queryRows(databaseReadOnly, isfreequery, courseID);
			if (resultRows != null && resultRows.size()>0) {
				str_in_enrollment = resultRows.get(0).get(0);
			} else {
				str_in_enrollment = "free";
			}

		}
		if(str_in_enrollment != null && str_in_enrollment.equalsIgnoreCase("free")){
			isFree=true;
		}else{
			isFree=false;
		}
		return isFree;
	}



	/**
	 * Start and end arrive in seconds and are stored in milliseconds. Returns the new event URI,
	 * "" when the provider refused the insert, or "n" when the reminder failed and the event was
	 * removed again.
	 */
	private String addEventToCalender(String title,String description,String location,long startInMilliSec,long endInMillSec,Context context){
		String eventUriString = "";
		long eventId = 0;
		Calendar.getInstance();
		int key = ApplicationUtil.checkApplicationDifferenceKey(context);
		String newTitle = null;
		long expectedStartTime = 0;
		// With key 2 the title gets a prefix and the start moves back 480: a start of 1000 s
		// becomes 520000 ms.
		if(key == 2){
			newTitle="Community Event -"+title;
			// community events start 480 seconds earlier
			expectedStartTime = startInMilliSec - 480;
		}else{
			newTitle = title;
			expectedStartTime = startInMilliSec;
		}

		ContentValues values = new ContentValues();
		values.put(CalendarContract.Events.CALENDAR_ID, "1");
		values.put(CalendarContract.Events.TITLE, newTitle);
		// Html.fromHtml strips markup so the calendar shows plain text, e.g. "<b>Hi</b>" becomes
		// "Hi".
		values.put(CalendarContract.Events.DESCRIPTION,Html.fromHtml(description).toString());
		// Seconds to milliseconds, e.g. 1700 becomes 1700000.
		values.put(CalendarContract.Events.DTSTART, expectedStartTime*1000);
		values.put(CalendarContract.Events.DTEND, endInMillSec*1000);
		values.put(CalendarContract.Events.EVENT_LOCATION,location);
		values.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
		TimeZone.getDefault();
		values.put(CalendarContract.Events.EVENT_TIMEZONE,"GMT");
		values.put(CalendarContract.Events.HAS_ALARM, 1);


		Uri baseUri;
		// The provider authority depends on the platform level.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			baseUri = Uri.parse("content://com.android.calendar/events");
		} else {
			baseUri = Uri.parse("content://calendar/events");
		}
		ContentResolver cr = context.getContentResolver();


		ContentValues cvs = new ContentValues();
		cvs.put(CalendarContract.Events.DTSTART,expectedStartTime*1000);
		cvs.put(CalendarContract.Events.DTEND, endInMillSec*1000);
		cvs.put(CalendarContract.Events.CALENDAR_ID, 1);
		cvs.put(CalendarContract.Events.EVENT_TIMEZONE,"GMT");
		cvs.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
		cvs.put(CalendarContract.Events.HAS_ALARM, 1);
		cvs.put(CalendarContract.Events.HAS_EXTENDED_PROPERTIES, true);
		cvs.put(CalendarContract.Events.SYNC_EVENTS, true);
		
		Uri eventPath = context.getContentResolver().insert(baseUri, values);
		if (eventPath != null) {
			// The provider's URI ends in the new row id, which links the reminder to this event.
			eventId = Long.parseLong(eventPath.getLastPathSegment());
			{
				ContentValues reminders = new ContentValues();
				// One alert five minutes before the start.
				reminders.put(CalendarContract.Reminders.MINUTES, 5);
				reminders.put(CalendarContract.Reminders.EVENT_ID, eventId);
				reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
				try {
					cr.insert(Uri.parse("content://com.android.calendar/reminders"), reminders);
					eventUriString = eventPath.toString();
				}catch (Exception e){
					// Removes the event so none is left without its reminder.
					context.getContentResolver().delete(eventPath, null, null);
					ApplicationUtil.loggerInfo(e);
					eventUriString = "n";
				}
			}

		}

		return eventUriString;
	}

	
	
	/**
	 * Saves each incoming broadcast. Returns false when data is null or when the token or
	 * connection check fails; that check runs per record and stops the loop, leaving earlier
	 * records saved.
	 */
	public boolean saveBroadcastMessage(BroadcastListArraySerializedDTO requestList,
			boolean isContainSmsType, Context context) throws Exception {
		List<BroadcastListSerializedDTO> data = new ArrayList<BroadcastListSerializedDTO>();
		data = requestList.getData();
		boolean isValidFlag = false;
		if(data == null){
			isValidFlag = false;
			return isValidFlag;
		}
		
		String tableName = null;
		
		ArrayList<String> messageList = new ArrayList<String>();
		// Known ids are read once before the loop and only from admin_message_inbox, so ids saved
		// during this call or held in message_inbox are not in the list.
		ArrayList<ArrayList<String>> assessmentList = ApplicationUtil.getInstance().uploadListFromDB("admin_message_inbox", new String[]{"server_id"}, "mod_name='broadcast'",context);
		if(assessmentList != null && !assessmentList.isEmpty()){
			for(int i=0;i<assessmentList.size();i++){
				messageList.add(assessmentList.get(i).get(0));
			}
		}
		
		ArrayList<ArrayList<String>> adminIdList = ApplicationUtil.getInstance().uploadListFromDB("participant_admin", new String[]{"participant_server_id"}, null, context);
		
		ArrayList<String> admin_idList = null;
		if(adminIdList != null && !adminIdList.isEmpty()){
			admin_idList = new ArrayList<String>();
			for(int i=0;i<adminIdList.size();i++){
				admin_idList.add(adminIdList.get(i).get(0));
			}
		}
		
		ArrayList<ArrayList<String>> participantIdList = ApplicationUtil.getInstance().uploadListFromDB("participant", new String[]{"participant_server_id"}, null, context);
		
		ArrayList<String> participant_IdList = null;
		if(participantIdList != null && !participantIdList.isEmpty()){
			participant_IdList = new ArrayList<String>();
			for(int i=0;i<participantIdList.size();i++){
				participant_IdList.add(participantIdList.get(i).get(0));
			}
		}
		
		
		for (int recordCount = 0; recordCount < data.size(); recordCount++) {
			if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")
					&& ApplicationUtil.checkInternetConn(context)) {
				isValidFlag = true;
			} else {
				isValidFlag = false;
				break;
			}
			
			ContentValues values = new ContentValues();
			values.put("server_id", data.get(recordCount).getMessageServerID());
			values.put("useridfrom", data.get(recordCount).getFromUserID());
			values.put("useridto",ApplicationUtil.userId);
			values.put("fullmessage",data.get(recordCount).getMessage());
			values.put("type", "read");
			values.put("sendername", "");
			values.put("timecreated", data.get(recordCount).getTimesent());
			values.put("role", "student");
			values.put("is_sync", "Y");
			values.put("ask_teacher", "0");
			values.put("read_timestamp", "0");
			values.put("is_deleted", "N");
			values.put("mod_name", "broadcast");
			
			// Admin senders are checked first, so an id in both lists goes to admin_message_inbox.
			// tableName is not reset per record: a sender in neither list reuses the previous
			// record's table, and on the first record it stays null and nothing is stored.
			if(admin_idList != null && !admin_idList.isEmpty()
					&& admin_idList.contains(data.get(recordCount).getFromUserID())){
				tableName = "admin_message_inbox";
			} else if(participant_IdList != null && !participant_IdList.isEmpty()
					&& participant_IdList.contains(data.get(recordCount).getFromUserID())){
				tableName = "message_inbox";
			}
			
			if ((messageList.isEmpty()) || (!messageList.contains(data.get(recordCount).getMessageServerID()))) {
				printLog.d("course content sync ", "user broadcast saved is insert");
				if(tableName != null)
					ApplicationUtil.getInstance().saveCourseInDB(tableName, null, values, context);
				IActivity iActivity = null;
				iActivity = ActivityWallManager.getActivityManagerInstance().getActivityInstance(SendBroadcastActivity.class);
				if(iActivity != null){
					iActivity.setType("SendBroadcastActivity");
					iActivity.inputData(data.get(recordCount), context);
				}
				// Fires for every new id, even when nothing was stored or no activity instance
				// exists.
				ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(iActivity);
				

			} else {
				
				printLog.d("course content sync ", "user broadcast saved is in update");
				if (tableName != null)
					databaseWriteOnly.update(tableName, values, "mod_name='broadcast' and server_id=?", new String[]{String.valueOf(data.get(recordCount).getMessageServerID())});
			}
			
		}
		return isValidFlag;

	}

	
	/**
	 * Reads columns by position 0 to 20, so the column order of talbevel_course_type must match
	 * these setters. The subquery takes the currency of the first user row; no match gives an
	 * empty list.
	 */
	public ArrayList<CourseTypeDto> getFaqDetailsForUser() throws Exception {	
	ArrayList<CourseTypeDto> courseTypeArray=new ArrayList<CourseTypeDto>();	
	
	String query="select * from talbevel_course_type where currency=(select currency from user)";
	
	Cursor mCursor = databaseReadOnly.rawQuery(query, null);
	if (mCursor.moveToFirst()) {
		do {
			CourseTypeDto courseTypeDTO = new CourseTypeDto();
			
			courseTypeDTO.setId(mCursor.getString(0));
			courseTypeDTO.setFullname(mCursor.getString(1));
			courseTypeDTO.setShortname(mCursor.getString(2));
			courseTypeDTO.setCountry(mCursor.getString(3));
			courseTypeDTO.setCurrency(mCursor.getString(4));
			courseTypeDTO.setMin_student_amount(mCursor.getString(5));
			courseTypeDTO.setMax_student_amount(mCursor.getString(6));
			courseTypeDTO.setMin_teacher_amount(mCursor.getString(7));
			courseTypeDTO.setMax_teacher_amount(mCursor.getString(8));
			courseTypeDTO.setMin_talbevel_amount(mCursor.getString(9));
			courseTypeDTO.setMax_talbevel_amount(mCursor.getString(10));
			courseTypeDTO.setMin_student_amount_usd(mCursor.getString(11));
			courseTypeDTO.setMax_student_amount_usd(mCursor.getString(12));
			courseTypeDTO.setMin_teacher_amount_usd(mCursor.getString(13));
			courseTypeDTO.setMax_teacher_amount_usd(mCursor.getString(14));
			courseTypeDTO.setMin_talbevel_amount_usd(mCursor.getString(15));
			courseTypeDTO.setMax_talbevel_amount_usd(mCursor.getString(16));
			courseTypeDTO.setMin_duration(mCursor.getString(17));
			courseTypeDTO.setMax_duration(mCursor.getString(18));
			courseTypeDTO.setCreationdate(mCursor.getString(19));
			courseTypeDTO.setUpdationdate(mCursor.getString(20));
		
			courseTypeArray.add(courseTypeDTO);
		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return courseTypeArray;
}

	/**
	 * Shared static handles to the app's SQLite database, plus batch upserts of server lists into
	 * local tables. Each save method writes its whole list in one transaction on databaseWriteOnly. It
	 * returns true after commit and false for a null wrapper. Any exception is rethrown after the
	 * finally block has ended the transaction without commit.
	 */

	public boolean saveCommentListForStudent(
			AssignmentCommentArrayDtoSerialized assgnObj, Context con) {
		boolean flag = false;

		if (assgnObj != null) {
			try {
				ArrayList<String> arCommentToInsert = new ArrayList<String>();

				// Existing server_id values are read once before the loop and never added to, so
				// an id that occurs twice in listComment is inserted twice rather than inserted
				// and then updated. contains compares by equals against these stored String
				// values.
				ArrayList<ArrayList<String>> listOrignal = ApplicationUtil
						.getInstance()
						.uploadListFromDB(
								"message_inbox",
								new String[] {
									"server_id"
								},
								"mod_name='comment'",
								con);

				if (listOrignal != null && !listOrignal.isEmpty()) {
					for (int i = 0; i < listOrignal.size(); i++) {
						arCommentToInsert.add(listOrignal.get(i).get(0));
					}
				}
				if (MLog == null)
					MLog = Logger.getLogger(ApplicationUtil.class);

				ArrayList<AssignmentComment> listComment = new ArrayList<AssignmentComment>();
				listComment = assgnObj.getListDto();

				// beginTransactionNonExclusive takes the write lock at once but does not block
				// readers. A null list from getListDto throws at the loop after this point, and
				// the finally block then ends the transaction without commit.
				databaseWriteOnly.beginTransactionNonExclusive();

				// Each statement is compiled once and reused for every row. Every index is rebound
				// for each row, and clearBindings resets them after each execution.
				SQLiteStatement sqLiteStatementInsertHeader = databaseWriteOnly
						.compileStatement("INSERT INTO message_inbox ( server_id, assign_id, submit_id, fullmessage, timecreated, useridfrom, useridto ,mod_name) VALUES ( ?, ?, ?, ?, ?, ?, ?,?)");

				// The update leaves useridfrom, useridto and mod_name untouched and rewrites
				// server_id with the same value it matches on.
				SQLiteStatement sqLiteStatementUpdateHeader = databaseWriteOnly
						.compileStatement("UPDATE message_inbox SET server_id= ?, assign_id= ?, submit_id= ?, fullmessage= ?, timecreated= ? where server_id=?");

				SQLiteStatement sqLiteStatementDeleteComments = databaseWriteOnly
						.compileStatement("DELETE FROM message_inbox  where server_id=? AND useridfrom=?");

				// Every value is bound as text built with "" +, so a null getter result is stored
				// as the four-letter string null, never as SQL NULL.
				for (int step = 0; step < listComment.size(); step++) {
					if (listComment.get(step) != null
							&& listComment.get(step).getDeleted() != null
							&& listComment
									.get(step)
									.getDeleted()
									.equalsIgnoreCase("0")) {
						if (arCommentToInsert.contains(listComment.get(step)
								.getId())) {
							// for update section --------------------------
							sqLiteStatementUpdateHeader.bindString(1, ""
									+ listComment.get(step).getId());
							sqLiteStatementUpdateHeader.bindString(2, ""
									+ listComment.get(step).getAssignid());
							sqLiteStatementUpdateHeader.bindString(3, ""
									+ listComment.get(step).getItemid());
							// Non-blank content is converted from HTML to plain text; blank or
							// null content is bound unchanged.
							if (listComment.get(step).getContent() != null
									&& !listComment.get(step).getContent()
											.trim().equals("")) {
								sqLiteStatementUpdateHeader.bindString(4, ""
										+ Html.fromHtml(listComment.get(step)
												.getContent()));
							} else {
								sqLiteStatementUpdateHeader.bindString(4, ""
										+ listComment.get(step).getContent());
							}
							sqLiteStatementUpdateHeader.bindString(5, ""
									+ listComment.get(step).getTimecreated());
							sqLiteStatementUpdateHeader.bindString(6, ""
									+ listComment.get(step).getId());
							sqLiteStatementUpdateHeader.execute();
							sqLiteStatementUpdateHeader.clearBindings();
							// for update section --------------------------
						} else {
							sqLiteStatementInsertHeader.bindString(1, ""
									+ listComment.get(step).getId());
							sqLiteStatementInsertHeader.bindString(2, ""
									+ listComment.get(step).getAssignid());
							sqLiteStatementInsertHeader.bindString(3, ""
									+ listComment.get(step).getItemid());
							if (listComment.get(step).getContent() != null
									&& !listComment.get(step).getContent()
											.trim().equals("")) {
								sqLiteStatementInsertHeader.bindString(4, ""
										+ Html.fromHtml(listComment.get(step)
												.getContent()));
							} else {
								sqLiteStatementInsertHeader.bindString(4, ""
										+ listComment.get(step).getContent());
							}
							sqLiteStatementInsertHeader.bindString(5, ""
									+ listComment.get(step).getTimecreated());
							sqLiteStatementInsertHeader.bindString(6, ""
									+ listComment.get(step).getUserid());
							sqLiteStatementInsertHeader.bindString(7,
									ApplicationUtil.userId);
							sqLiteStatementInsertHeader.bindString(8,
									"comment");
							sqLiteStatementInsertHeader.execute();
							sqLiteStatementInsertHeader.clearBindings();
						}
					} else {
						// Any entry whose deleted flag is not "0" (compared case-insensitively),
						// including a null flag, is removed here. The delete matches useridfrom to
						// the current user, while inserts store the comment author in useridfrom
						// and the current user in useridto, so only rows whose sender is the
						// current user are deleted.
						sqLiteStatementDeleteComments.bindString(1, ""
								+ listComment.get(step).getId());
						sqLiteStatementDeleteComments.bindString(2, ""
								+ ApplicationUtil.userId);
						sqLiteStatementDeleteComments.execute();
						sqLiteStatementDeleteComments.clearBindings();
					}

				}

				databaseWriteOnly.setTransactionSuccessful();
				flag = true;
			} catch (Exception e) {
				throw e;
			} finally {
				databaseWriteOnly.endTransaction();
			}
		}

		return flag;
	}

	/**
	 * Saves a single attendance row through ApplicationUtil.context rather than a passed context.
	 * A null attendance throws before anything is written.
	 */
	public void updateAttendanceRecord(AttendanceDetailDTO attendance)
			throws Exception {
		ContentValues cv = new ContentValues();
		cv.put("courseid", attendance.getCourseid());
		cv.put("student_userid",
				attendance.getStudentUserid());
		cv.put("sync_status",
				"Y");
		cv.put("update_status",
				attendance.getUpdateStatus());
		cv.put("reason", attendance.getReason());
		cv.put("attendanceStatus",
				attendance.getAttendanceStatus());
		cv.put("attendanceOpenTime",
				attendance.getAttendanceOpenTime());
		cv.put("attendanceDate",
				attendance.getAttendanceDate());
		cv.put("student_wifi_id",
				attendance.getStudentWifiId());

		ContentValues cv_timestamp = new ContentValues();
		cv_timestamp.put("value",
				attendance.getLastTimeStamp());
		// The lasttimestamp value is written first and outside any transaction, so it stays
		// changed if saving the attendance row below fails. sync_status is always stored as "Y"
		// here, whatever the DTO holds.
		new UserEntity()
				.updateConfigurationDataInDB(
						cv_timestamp,
						"lasttimestamp");

		ApplicationUtil.getInstance().saveCourseInDB(
				"attendance_detail_student", null, cv,
				ApplicationUtil.context);
	}

	/**
	 * synchronized serializes callers on this instance only; saveCommentListForStudent does not
	 * take this lock.
	 */
	public synchronized boolean saveAttendanceList(
			AttendanceArrayListSerialized attendanceObjWrapper, Context con)
			throws Exception {
		boolean flag = false;

		if (attendanceObjWrapper != null) {
			try {
				if (this.MLog == null) {
					this.MLog = Logger.getLogger(ApplicationUtil.class);
				}
				ArrayList<AttendanceDetailDTO> listAttendanceDto = new ArrayList<AttendanceDetailDTO>();
				listAttendanceDto = attendanceObjWrapper.getListDto();
				databaseWriteOnly.beginTransactionNonExclusive();

				SQLiteStatement sqLiteStatementInsertHeader = databaseWriteOnly
						.compileStatement("INSERT INTO attendance_detail_student ( attendance_uninque_id, teacher_userid, courseid, attendance_datetime, sync_status, attendanceStatus, attendanceOpenTime, wifi_id, teacher_open_wifiid, reason) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

				SQLiteStatement sqLiteStatementUpdateHeader = databaseWriteOnly
						.compileStatement("UPDATE attendance_detail_student SET attendanceStatus= ?, reason= ? where attendance_uninque_id=? and courseid= ?");

				for (int step = 0; step < listAttendanceDto.size(); step++) {

					// Existence is checked by attendance_uninque_id alone, but the update also
					// requires courseid to match. If a row with this id is stored under another
					// courseid, the update changes nothing and no insert happens. sqlEscapeString
					// quotes the id, so it is compared as a SQL text literal.
					ArrayList<ArrayList<String>> listOrignal = ApplicationUtil
							.getInstance()
							.uploadListFromDB(
									"attendance_detail_student",
									new String[] { "attendance_uninque_id" },
									"attendance_uninque_id="
											+ DatabaseUtils.sqlEscapeString(""
													+ listAttendanceDto.get(step)
															.getAttendanceId()),
									con);
					if (listOrignal != null && !listOrignal.isEmpty()) {
						// Update script
						sqLiteStatementUpdateHeader.bindString(1, ""
								+ listAttendanceDto.get(step)
										.getAttendanceStatus());
						sqLiteStatementUpdateHeader.bindString(2, ""
								+ listAttendanceDto.get(step).getReason());
						sqLiteStatementUpdateHeader.bindString(3, ""
								+ listAttendanceDto.get(step).getAttendanceId());
						sqLiteStatementUpdateHeader.bindString(4, ""
								+ listAttendanceDto.get(step).getCourseid());

						sqLiteStatementUpdateHeader.execute();
						sqLiteStatementUpdateHeader.clearBindings();
					} else {
						// Insert Script
						sqLiteStatementInsertHeader.bindString(1, ""
								+ listAttendanceDto.get(step).getAttendanceId());
						sqLiteStatementInsertHeader.bindString(2, ""
								+ listAttendanceDto.get(step)
										.getTeacherUserId());
						sqLiteStatementInsertHeader.bindString(3, ""
								+ listAttendanceDto.get(step).getCourseid());
						sqLiteStatementInsertHeader.bindString(4, ""
								+ listAttendanceDto.get(step)
										.getAttendanceDate());
						sqLiteStatementInsertHeader.bindString(5, ""
								+ listAttendanceDto.get(step).getSyncStatus());
						sqLiteStatementInsertHeader.bindString(6, ""
								+ listAttendanceDto.get(step)
										.getAttendanceStatus());
						sqLiteStatementInsertHeader.bindString(7, ""
								+ listAttendanceDto.get(step)
										.getAttendanceOpenTime());
						sqLiteStatementInsertHeader.bindString(8, ""
								+ listAttendanceDto.get(step).getStudentWifiId());

						sqLiteStatementInsertHeader.bindString(9, ""
								+ listAttendanceDto.get(step)
										.getTeacherWifiString());
						sqLiteStatementInsertHeader.bindString(10, ""
								+ listAttendanceDto.get(step).getReason());
						sqLiteStatementInsertHeader.execute();
						sqLiteStatementInsertHeader.clearBindings();
					}

				}

				// Moves the last sync timestamp back by three days
				ContentValues cVal = new ContentValues();
				// 259200 seconds is 3 × 24 × 3600, three days. This runs on every successful call,
				// even when the list is empty. It also runs before setTransactionSuccessful, so if
				// it throws, the rows written above are rolled back with it.
				cVal.put(
						"value",
						ApplicationUtil
								.getMidMoringTimeStamp(ApplicationUtil
										.getCurrentUnixTime()
										- 259200L));
				ApplicationUtil.getInstance().updateDataInDB(
						"configuration", cVal,
						con,
						"key = 'lasttimestamp'",
						null);

				databaseWriteOnly.setTransactionSuccessful();
				flag = true;
			} catch (Exception e) {
				throw e;
			} finally {
				databaseWriteOnly.endTransaction();
			}
		}

		return flag;
	}

	public synchronized boolean saveAttendanceStudentList(
			AttendanceTeacherArrayListSerialized attendanceObjWrapper,
			Context con) throws Exception {
		boolean flag = false;

		if (attendanceObjWrapper != null) {
			try {
				if (this.MLog == null) {
					this.MLog = Logger.getLogger(ApplicationUtil.class);
				}
				ArrayList<AttendanceTeacherDTO> listAttendanceDto = new ArrayList<AttendanceTeacherDTO>();
				ArrayList<String> listAttendanceId = new ArrayList<String>();
				listAttendanceDto = attendanceObjWrapper.getListDto();
				databaseWriteOnly.beginTransactionNonExclusive();

				SQLiteStatement sqLiteStatementInsertHeader = databaseWriteOnly
						.compileStatement("INSERT INTO attendance_detail ( attendance_uninque_id, student_userid, courseid, update_status, sync_status, attendanceStatus, attendanceOpenTime, attendanceDate, student_wifi_id, reason) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

				SQLiteStatement sqLiteStatementUpdateHeader = databaseWriteOnly
						.compileStatement("UPDATE attendance_detail SET attendanceStatus= ?, reason= ? where attendance_uninque_id=? and courseid= ? and student_userid= ?");

				for (int step = 0; step < listAttendanceDto.size(); step++) {

					// Existence is keyed on attendance id plus student, with both values quoted by
					// sqlEscapeString; the update additionally matches courseid.
					ArrayList<ArrayList<String>> listOrignal = ApplicationUtil
							.getInstance()
							.uploadListFromDB(
									"attendance_detail",
									new String[] { "attendance_uninque_id" },
									"attendance_uninque_id="
											+ DatabaseUtils.sqlEscapeString(""
													+ listAttendanceDto.get(step)
															.getAttendanceId())
											+ " and student_userid="
											+ DatabaseUtils.sqlEscapeString(""
													+ listAttendanceDto.get(step).getStudentUserid()),
									con);
					if (listOrignal != null && !listOrignal.isEmpty()) {
						// Update script
						sqLiteStatementUpdateHeader.bindString(1, ""
								+ listAttendanceDto.get(step)
										.getAttendanceStatus());
						sqLiteStatementUpdateHeader.bindString(2, ""
								+ listAttendanceDto.get(step).getReason());
						sqLiteStatementUpdateHeader.bindString(3, ""
								+ listAttendanceDto.get(step).getAttendanceId());
						sqLiteStatementUpdateHeader.bindString(4, ""
								+ listAttendanceDto.get(step).getCourseid());
						sqLiteStatementUpdateHeader.bindString(5, ""
								+ listAttendanceDto.get(step).getStudentUserid());
						sqLiteStatementUpdateHeader.execute();
						sqLiteStatementUpdateHeader.clearBindings();
					} else {
						// Insert Script
						sqLiteStatementInsertHeader.bindString(1, ""
								+ listAttendanceDto.get(step).getAttendanceId());
						sqLiteStatementInsertHeader.bindString(2, ""
								+ listAttendanceDto.get(step)
										.getStudentUserid());
						sqLiteStatementInsertHeader.bindString(3, ""
								+ listAttendanceDto.get(step).getCourseid());
						sqLiteStatementInsertHeader.bindString(4, ""
								+ listAttendanceDto.get(step).getUpdateStatus());
						sqLiteStatementInsertHeader.bindString(5, ""
								+ listAttendanceDto.get(step).getSyncStatus());
						sqLiteStatementInsertHeader.bindString(6, ""
								+ listAttendanceDto.get(step)
										.getAttendanceStatus());

						sqLiteStatementInsertHeader.bindString(7, ""
								+ listAttendanceDto.get(step)
										.getAttendanceOpenTime());
						sqLiteStatementInsertHeader.bindString(8, ""
								+ listAttendanceDto.get(step)
										.getAttendanceDate());
						sqLiteStatementInsertHeader.bindString(9, ""
								+ listAttendanceDto.get(step).getStudentWifiId());
						sqLiteStatementInsertHeader.bindString(10, ""
								+ listAttendanceDto.get(step).getReason());
						sqLiteStatementInsertHeader.execute();
						sqLiteStatementInsertHeader.clearBindings();
					}

				}
				databaseWriteOnly.setTransactionSuccessful();
				flag = true;
			} catch (Exception e) {
				throw e;
			} finally {
				databaseWriteOnly.endTransaction();
			}
		}

		return flag;
	}

	public synchronized boolean saveOpenAttendanceList(
			OpenAttendanceArrayListSerialized openAttendanceObjWrapper,
			Context con) throws Exception {
		boolean flag = false;
		if (openAttendanceObjWrapper != null) {
			try {
				if (this.MLog == null) {
					this.MLog = Logger.getLogger(ApplicationUtil.class);
				}
				ArrayList<OpenAttendanceDTO> OpenAttendanceDto = new ArrayList<OpenAttendanceDTO>();
				OpenAttendanceDto = openAttendanceObjWrapper.getListDto();
				databaseWriteOnly.beginTransactionNonExclusive();

				SQLiteStatement sqLiteStatementInsertHeader = databaseWriteOnly
						.compileStatement("INSERT INTO attendance_record_teacher ( attendance_uninque_id, userid, courseid, sync_status, attendanceOpenTime, attendanceDate, wifi_id) VALUES ( ?, ?, ?, ?, ?, ?, ?)");

				// The update matches id and courseid but not userid, unlike the lookup below, so
				// it rewrites attendanceOpenTime on every user's row that shares that pair.
				SQLiteStatement sqLiteStatementUpdateHeader = databaseWriteOnly
						.compileStatement("UPDATE attendance_record_teacher SET attendanceOpenTime= ? where attendance_uninque_id=? and courseid= ?");

				for (int step = 0; step < OpenAttendanceDto.size(); step++) {

					ArrayList<ArrayList<String>> listOrignal = ApplicationUtil
							.getInstance()
							.uploadListFromDB(
									"attendance_record_teacher",
									new String[] { "attendance_uninque_id" },
									"attendance_uninque_id="
											+ DatabaseUtils.sqlEscapeString(""
													+ OpenAttendanceDto.get(step)
															.getAttendanceId())
											+ " and userid="
											+ DatabaseUtils.sqlEscapeString(""
													+ OpenAttendanceDto.get(step).getUserid()),
									con);
					if (listOrignal != null && !listOrignal.isEmpty()) {
						// Update script
						sqLiteStatementUpdateHeader.bindString(1, ""
								+ OpenAttendanceDto.get(step)
										.getAttendanceOpenTime());
						sqLiteStatementUpdateHeader.bindString(2, ""
								+ OpenAttendanceDto.get(step).getAttendanceId());
						sqLiteStatementUpdateHeader.bindString(3, ""
								+ OpenAttendanceDto.get(step).getCourseid());
						sqLiteStatementUpdateHeader.execute();
						sqLiteStatementUpdateHeader.clearBindings();
					} else {
						// Insert Script
						sqLiteStatementInsertHeader.bindString(1, ""
								+ OpenAttendanceDto.get(step).getAttendanceId());
						sqLiteStatementInsertHeader.bindString(2, ""
								+ OpenAttendanceDto.get(step).getUserid());
						sqLiteStatementInsertHeader.bindString(3, ""
								+ OpenAttendanceDto.get(step).getCourseid());
						sqLiteStatementInsertHeader.bindString(4, ""
								+ OpenAttendanceDto.get(step).getSyncStatus());
						sqLiteStatementInsertHeader.bindString(5, ""
								+ OpenAttendanceDto.get(step)
										.getAttendanceOpenTime());
						sqLiteStatementInsertHeader.bindString(6, ""
								+ OpenAttendanceDto.get(step).getAttendanceDate());
						sqLiteStatementInsertHeader.bindString(7, ""
								+ OpenAttendanceDto.get(step).getWifiId());
						sqLiteStatementInsertHeader.execute();
						sqLiteStatementInsertHeader.clearBindings();
					}

				}
				databaseWriteOnly.setTransactionSuccessful();
				flag = true;
			} catch (Exception e) {
				throw e;
			} finally {
				databaseWriteOnly.endTransaction();
			}
		}

		return flag;
	}

	/**
	 * The path is SD_CARD, FOLDER_NAME and DB_NAME joined with the platform file separator.
	 */
	public void resetFileDBVariables() {
		String absoluteDir = DBAdapter.SD_CARD + File.separator
				+ ApplicationConstant.FOLDER_NAME + File.separator
				+ ApplicationConstant.DB_NAME;
		File absoluteDirObj = new File(absoluteDir);

		// Means database file is present
		if (absoluteDirObj.exists()) {
			// The static handles are only dropped, never closed, and only when the database file
			// exists; if the file is missing they are kept. Until they are reopened, every save
			// method here throws a NullPointerException on databaseWriteOnly.
			DBAdapter.mDBConnection = null;

			DBAdapter.databaseReadOnly = null;
			DBAdapter.databaseWriteOnly = null;
		}
	}

	public synchronized boolean saveLiveClassRecordingList(
			LiveClassRecordingArrayListSerialized liveClassObjWrapper,
			Context con) throws Exception {
		boolean flag = false;

		if (liveClassObjWrapper != null) {
			try {
				ArrayList<LiveClassRecordingDetailDTO> listAttendanceDto = new ArrayList<LiveClassRecordingDetailDTO>();
				listAttendanceDto = liveClassObjWrapper.getListDto();
				databaseWriteOnly.beginTransactionNonExclusive();

				SQLiteStatement sqLiteStatementInsertHeader = databaseWriteOnly
						.compileStatement("INSERT INTO liveclass_recording ( video_server_id, video_name, training_server_id, training_name, streaming_url, download_url, video_duration, timestamp, video_size, video_creation_time,visible) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?)");

				SQLiteStatement sqLiteStatementUpdateHeader = databaseWriteOnly
						.compileStatement("UPDATE liveclass_recording SET video_name= ?, training_name= ?,streaming_url= ?, download_url= ?,video_duration= ?, video_size= ?,video_creation_time= ?, visible= ? where video_server_id=? and training_server_id= ?");

				for (int step = 0; step < listAttendanceDto.size(); step++) {

					// The lookup uses the same two keys as the update's where clause. timestamp is
					// written only on insert, and later updates keep it unchanged.
					ArrayList<ArrayList<String>> listOrignal = ApplicationUtil
							.getInstance()
							.uploadListFromDB(
									"liveclass_recording",
									new String[] { "video_server_id" },
									"video_server_id="
											+ DatabaseUtils.sqlEscapeString(""
													+ listAttendanceDto.get(step)
															.getVideo_server_id())
											+ " and training_server_id="
											+ DatabaseUtils.sqlEscapeString(""
													+ listAttendanceDto.get(step)
															.getTraining_server_id()), con);
					if (listOrignal != null && !listOrignal.isEmpty()) {
						// Update script
						sqLiteStatementUpdateHeader.bindString(1, ""
								+ listAttendanceDto.get(step).getVideo_name());
						sqLiteStatementUpdateHeader.bindString(2, ""
								+ listAttendanceDto.get(step).getTraining_name());
						sqLiteStatementUpdateHeader.bindString(3, ""
								+ listAttendanceDto.get(step)
										.getStreaming_url());
						sqLiteStatementUpdateHeader.bindString(4, ""
								+ listAttendanceDto.get(step)
										.getDownload_url());
						sqLiteStatementUpdateHeader.bindString(5, ""
								+ listAttendanceDto.get(step)
										.getVideo_duration());

						sqLiteStatementUpdateHeader.bindString(6, ""
								+ listAttendanceDto.get(step).getVideo_size());

						sqLiteStatementUpdateHeader.bindString(7, ""
								+ listAttendanceDto.get(step)
										.getVideo_creation_time());
						sqLiteStatementUpdateHeader.bindString(8, ""
								+ listAttendanceDto.get(step).getVisible());
						sqLiteStatementUpdateHeader.bindString(9, ""
								+ listAttendanceDto.get(step).getVideo_server_id());
						sqLiteStatementUpdateHeader.bindString(10, ""
								+ listAttendanceDto.get(step).getTraining_server_id());

						sqLiteStatementUpdateHeader.execute();
						sqLiteStatementUpdateHeader.clearBindings();
					} else {
						// Insert Script
						sqLiteStatementInsertHeader.bindString(1, ""
								+ listAttendanceDto.get(step).getVideo_server_id());

						sqLiteStatementInsertHeader.bindString(2, ""
								+ listAttendanceDto.get(step).getVideo_name());
						sqLiteStatementInsertHeader.bindString(3, ""
								+ listAttendanceDto.get(step).getTraining_server_id());
						sqLiteStatementInsertHeader.bindString(4, ""
								+ listAttendanceDto.get(step).getTraining_name());
						sqLiteStatementInsertHeader.bindString(5, ""
								+ listAttendanceDto.get(step).getStreaming_url());
						sqLiteStatementInsertHeader.bindString(6, ""
								+ listAttendanceDto.get(step).getDownload_url());
						sqLiteStatementInsertHeader.bindString(7, ""
								+ listAttendanceDto.get(step).getVideo_duration());
						sqLiteStatementInsertHeader.bindString(8, ""
								+ listAttendanceDto.get(step).getTimestamp());
						sqLiteStatementInsertHeader.bindString(9, ""
								+ listAttendanceDto.get(step).getVideo_size());
						sqLiteStatementInsertHeader.bindString(10, ""
								+ listAttendanceDto.get(step).getVideo_creation_time());
						sqLiteStatementInsertHeader.bindString(11, ""
								+ listAttendanceDto.get(step).getVisible());
						sqLiteStatementInsertHeader.execute();
						sqLiteStatementInsertHeader.clearBindings();
					}

				}
				databaseWriteOnly.setTransactionSuccessful();
				flag = true;
			} catch (Exception e) {
				throw e;
			} finally {
				databaseWriteOnly.endTransaction();
			}
		}

		return flag;
	}

	/**
	 * Upsert helpers for the compliance and attendance tables. Each save method looks up an existing
	 * row by its key, then runs either a compiled UPDATE or a compiled INSERT inside one transaction
	 * on the shared write handle.
	 */

	/**
	 * The whole list is written in one transaction, so a failure on any course rolls back every
	 * course in the call. An empty list commits nothing and still returns true. False is returned
	 * only for null input, because errors are rethrown.
	 */
	public synchronized boolean saveCourseComplianceList(
			CourseComplianceListSerialized courseComplianceListSerialized,
			Context context) throws Exception {
		boolean value = false;
		if (courseComplianceListSerialized != null) {
			ArrayList<CourseComplianceDTO> courseComplianceDTOArrayList = new ArrayList<CourseComplianceDTO>();
			courseComplianceDTOArrayList = courseComplianceListSerialized
					.getListDto();
			try {
				// beginTransactionNonExclusive takes the write lock at once but still lets other
				// connections read while the rows are written.
				databaseWriteOnly.beginTransactionNonExclusive();
				SQLiteStatement statementinsertCourseCompliance = databaseWriteOnly
						.compileStatement("INSERT INTO course_compliance "
								+ "( course_id, course_name, assign_min_required, assign_created, "
								+ "assign_submitted, assign_graded,"
								+ " quiz_min_required, quiz_created, "
								+ "quiz_submitted,quiz_graded) "
								+ "VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
				SQLiteStatement statementupdateCourseCompliance = databaseWriteOnly
						.compileStatement("UPDATE course_compliance SET course_name= "
								+ "?, assign_min_required= ?,assign_created= ?, assign_submitted= "
								+ "?,assign_graded= ?, quiz_min_required= "
								+ "?,quiz_created= ?, quiz_submitted= ?, "
								+ "quiz_graded= ?  where course_id=?");

				// For each course, an existing course_id row is updated and a missing one is
				// inserted. Duplicate ids in the list end up as one row holding the last entry's
				// values.
				for (int i = 0; i < courseComplianceDTOArrayList.size(); i++) {
					ArrayList<ArrayList<String>> listCourseCompliance = ApplicationUtil
							.getInstance().uploadListFromDB(
									"course_compliance",
									new String[] { "course_id" },
									"course_id="
											+ DatabaseUtils.sqlEscapeString(""
													+ courseComplianceDTOArrayList.get(
															i).getCourseId()),
									context);
					if ((listCourseCompliance != null && !listCourseCompliance
							.isEmpty())) {
						// Each value is concatenated with "" because bindString rejects a null
						// Java value. A null getter is therefore stored as the text "null", not as
						// SQL NULL, and the same holds for every bind in this class.
						statementupdateCourseCompliance.bindString(1, ""
								+ courseComplianceDTOArrayList.get(i)
										.getCourseName());
						statementupdateCourseCompliance
								.bindString(2, ""
										+ courseComplianceDTOArrayList.get(i)
												.getAssignMiniRequired());
						statementupdateCourseCompliance.bindString(3, ""
								+ courseComplianceDTOArrayList.get(i)
										.getAssignCreated());
						statementupdateCourseCompliance.bindString(4, ""
								+ courseComplianceDTOArrayList.get(i)
										.getAssignSubmitted());
						statementupdateCourseCompliance.bindString(5, ""
								+ courseComplianceDTOArrayList.get(i)
										.getAssignGraded());
						statementupdateCourseCompliance
								.bindString(6, ""
										+ courseComplianceDTOArrayList.get(i)
												.getQuizMiniRequired());
						statementupdateCourseCompliance.bindString(7, ""
								+ courseComplianceDTOArrayList.get(i)
										.getQuizCreated());
						statementupdateCourseCompliance.bindString(8, ""
								+ courseComplianceDTOArrayList.get(i)
										.getQuizSubmitted());
						statementupdateCourseCompliance.bindString(9, ""
								+ courseComplianceDTOArrayList.get(i)
										.getQuizGraded());
						// course_id is bound last because it fills the WHERE placeholder. Bind
						// positions must follow the placeholder order of each statement, and that
						// order differs between the INSERT and the UPDATE.
						statementupdateCourseCompliance.bindString(10, ""
								+ courseComplianceDTOArrayList.get(i)
										.getCourseId());
						statementupdateCourseCompliance.execute();
						// Clearing the bindings stops values from this row from carrying over when
						// the statement is reused on the next loop pass.
						statementupdateCourseCompliance.clearBindings();

					} else {
						statementinsertCourseCompliance.bindString(1, ""
								+ courseComplianceDTOArrayList.get(i)
										.getCourseId());
						statementinsertCourseCompliance.bindString(2, ""
								+ courseComplianceDTOArrayList.get(i)
										.getCourseName());
						statementinsertCourseCompliance
								.bindString(3, ""
										+ courseComplianceDTOArrayList.get(i)
												.getAssignMiniRequired());
						statementinsertCourseCompliance.bindString(4, ""
								+ courseComplianceDTOArrayList.get(i)
										.getAssignCreated());
						statementinsertCourseCompliance.bindString(5, ""
								+ courseComplianceDTOArrayList.get(i)
										.getAssignSubmitted());
						statementinsertCourseCompliance.bindString(6, ""
								+ courseComplianceDTOArrayList.get(i)
										.getAssignGraded());
						statementinsertCourseCompliance
								.bindString(7, ""
										+ courseComplianceDTOArrayList.get(i)
												.getQuizMiniRequired());
						statementinsertCourseCompliance.bindString(8, ""
								+ courseComplianceDTOArrayList.get(i)
										.getQuizCreated());
						statementinsertCourseCompliance.bindString(9, ""
								+ courseComplianceDTOArrayList.get(i)
										.getQuizSubmitted());
						statementinsertCourseCompliance.bindString(10, ""
								+ courseComplianceDTOArrayList.get(i)
										.getQuizGraded());

						statementinsertCourseCompliance.execute();
						statementinsertCourseCompliance.clearBindings();
					}

				}

				databaseWriteOnly.setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally
			{

				// endTransaction rolls back unless setTransactionSuccessful was reached, so an
				// exception in the loop leaves the table unchanged.
				databaseWriteOnly.endTransaction();

			}
			// This is set only after the transaction has ended without an exception.
			value = true;
		}
		return value;
	}

	public synchronized boolean saveAttendanceList(
			ComplianceTabDTO complianceTabDTO, Context context)
			throws Exception {
		boolean value = false;
		return value;
	}

	public synchronized boolean saveAttendanceStudent(
			AttendanceTeacherDTO complianceTabDTO, Context context)
			throws Exception {
		boolean value = false;
		if (complianceTabDTO != null) {
			AttendanceEntity attendanceEntity = new AttendanceEntity(context);
			// An id of "0" means the attendance has no id yet; look it up locally
			if ("0".equals(complianceTabDTO.getAttendanceId())) {
				// The id must be resolved here, before the existence check and the binds, so that
				// both use the same id.
				String att_id = attendanceEntity.getAttendanceId(
						complianceTabDTO.getAttendanceOpenTime(),
						complianceTabDTO.getCourseid());
				complianceTabDTO.setAttendanceId(att_id);
			}
			if (MLog == null)
				MLog = Logger.getLogger(ApplicationUtil.class);
			try {
				databaseWriteOnly.beginTransactionNonExclusive();
				SQLiteStatement statementinsertStudentAttendance = databaseWriteOnly
						.compileStatement("INSERT INTO attendance_detail "
								+ "( attendance_uninque_id, student_userid, courseid, "
								+ "update_status, sync_status,"
								+ " attendanceStatus, attendanceOpenTime, attendanceDate, "
								+ "student_wifi_id, reason) "
								+ "VALUES ( ?, ?, ?, ?, ?, ?, ?,"
								+ " ?, ?, ?)");
				SQLiteStatement statementupdateStudentAttendance = databaseWriteOnly
						.compileStatement("UPDATE attendance_detail SET attendanceStatus= ?, "
								+ "reason= ? where attendance_uninque_id=? and courseid= ? and student_userid= ?");

				// The existing row is matched on attendance id and student id. Each student
				// therefore has at most one row per attendance.
				ArrayList<ArrayList<String>> listStudentAttendance = ApplicationUtil
						.getInstance().uploadListFromDB(
								"attendance_detail",
								new String[] { "attendance_uninque_id" },
								"attendance_uninque_id="
										+ DatabaseUtils.sqlEscapeString(""
												+ complianceTabDTO.getAttendanceId())
										+ " and student_userid="
										+ DatabaseUtils.sqlEscapeString(""
												+ complianceTabDTO.getStudentUserid()),
								context);
				if ((listStudentAttendance != null && !listStudentAttendance
						.isEmpty())) {
					// An update changes only attendanceStatus and reason. update_status,
					// sync_status, times and wifi id keep the values from the first insert.
					statementupdateStudentAttendance.bindString(1, ""
							+ complianceTabDTO.getAttendanceStatus());
					statementupdateStudentAttendance.bindString(2,
							"" + complianceTabDTO.getReason());
					statementupdateStudentAttendance.bindString(3, ""
							+ complianceTabDTO.getAttendanceId());
					statementupdateStudentAttendance.bindString(4,
							"" + complianceTabDTO.getCourseid());
					statementupdateStudentAttendance.bindString(5,
							"" + complianceTabDTO.getStudentUserid());
					
					statementupdateStudentAttendance.execute();
					statementupdateStudentAttendance.clearBindings();

				} else {
					statementinsertStudentAttendance.bindString(1, ""
							+ complianceTabDTO.getAttendanceId());
					statementinsertStudentAttendance.bindString(2, ""
							+ complianceTabDTO.getStudentUserid());
					statementinsertStudentAttendance.bindString(3, ""
							+ complianceTabDTO.getCourseid());
					statementinsertStudentAttendance.bindString(4, ""
							+ complianceTabDTO.getUpdateStatus());
					statementinsertStudentAttendance.bindString(5, ""
							+ complianceTabDTO.getSyncStatus());
					statementinsertStudentAttendance.bindString(6, ""
							+ complianceTabDTO.getAttendanceStatus());
					statementinsertStudentAttendance.bindString(7, ""
							+ complianceTabDTO.getAttendanceOpenTime());
					statementinsertStudentAttendance.bindString(8, ""
							+ complianceTabDTO.getAttendanceDate());
					statementinsertStudentAttendance.bindString(9, ""
							+ complianceTabDTO.getStudentWifiId());
					statementinsertStudentAttendance.bindString(10, ""
							+ complianceTabDTO.getReason());

					statementinsertStudentAttendance.execute();
					statementinsertStudentAttendance.clearBindings();
				}
				databaseWriteOnly.setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally {

				databaseWriteOnly.endTransaction();

			}
			value = true;
		}
		return value;
	}

	public synchronized boolean saveTabList(ComplianceTabDTO complianceTabDTO,
			Context context) throws Exception {
		boolean value = false;
		if (complianceTabDTO != null) {
			try {
				databaseWriteOnly.beginTransactionNonExclusive();

				SQLiteStatement statementinserttabList = databaseWriteOnly
						.compileStatement("INSERT INTO compliance_tab "
								+ "( tabId, tabName, tabLabel, tabIcon, visibility, timecreated, timemodified) "
								+ "VALUES ( ?, ?, ?, ?, ?, ?, ?)");
				// An update also rewrites timecreated with the incoming value. Existing tab rows
				// take every column from the DTO except tabId.
				SQLiteStatement statementupdateTabList = databaseWriteOnly
						.compileStatement("UPDATE compliance_tab SET tabName= ?, tabLabel= "
								+ "?,tabIcon= ?, visibility= ?,timecreated= ?, timemodified= ? "
								+ "where tabId=?");

				// Tabs are keyed by tabId alone.
				ArrayList<ArrayList<String>> listTab = ApplicationUtil
						.getInstance().uploadListFromDB(
								"compliance_tab",
								new String[] { "tabId" },
								"tabId="
										+ DatabaseUtils.sqlEscapeString(""
												+ complianceTabDTO.getTabId()) + " ",
								context);
				if ((listTab != null && !listTab.isEmpty())) {
					statementupdateTabList.bindString(1,
							"" + complianceTabDTO.getTabName());
					statementupdateTabList.bindString(2,
							"" + complianceTabDTO.getTabLabel());
					statementupdateTabList.bindString(3,
							"" + complianceTabDTO.getTabIcon());
					statementupdateTabList.bindString(4,
							"" + complianceTabDTO.getVisibility());
					statementupdateTabList.bindString(5,
							"" + complianceTabDTO.getTimeCreated());
					statementupdateTabList.bindString(6,
							"" + complianceTabDTO.getTimeModified());
					statementupdateTabList.bindString(7,
							"" + complianceTabDTO.getTabId());

					statementupdateTabList.execute();
					statementupdateTabList.clearBindings();

				} else {
					statementinserttabList.bindString(1,
							"" + complianceTabDTO.getTabId());
					statementinserttabList.bindString(2,
							"" + complianceTabDTO.getTabName());
					statementinserttabList.bindString(3,
							"" + complianceTabDTO.getTabLabel());
					statementinserttabList.bindString(4,
							"" + complianceTabDTO.getTabIcon());
					statementinserttabList.bindString(5,
							"" + complianceTabDTO.getVisibility());
					statementinserttabList.bindString(6,
							"" + complianceTabDTO.getTimeCreated());
					statementinserttabList.bindString(7,
							"" + complianceTabDTO.getTimeModified());

					statementinserttabList.execute();
					statementinserttabList.clearBindings();
				}
				databaseWriteOnly.setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally {

				databaseWriteOnly.endTransaction();

			}
			value = true;
		}
		return value;
	}

	public synchronized boolean saveGraphData(
			ComplianceGraphDTO complianceGraphDTO, Context context,
			String tabId) throws Exception {
		boolean value = false;
		if (complianceGraphDTO != null) {
			try {
				databaseWriteOnly.beginTransactionNonExclusive();

				SQLiteStatement statementinserttabList = databaseWriteOnly
						.compileStatement("INSERT INTO graph_data "
								+ "( graphId, tabName, graphLabel, complete, incomplete) "
								+ "VALUES ( ?, ?, ?, ?, ?)");
				SQLiteStatement statementupdateTabList = databaseWriteOnly
						.compileStatement("UPDATE graph_data SET graphLabel= ?, complete= "
								+ "?,incomplete= ? where graphId=? and tabName=?");

				MLog.warn("if tab value come" + complianceGraphDTO.getGraphId()
						+ tabId);
				// Graph rows are keyed by graph id plus the tabId argument, which is stored in the
				// tabName column. The same graph id can therefore exist once per tab.
				ArrayList<ArrayList<String>> listTab = ApplicationUtil
						.getInstance().uploadListFromDB(
								"graph_data",
								new String[] { "graphId" },
								"graphId="
										+ DatabaseUtils.sqlEscapeString(""
												+ complianceGraphDTO.getGraphId())
										+ " and tabName="
										+ DatabaseUtils.sqlEscapeString("" + tabId) + " ",
								context);
				if ((listTab != null && !listTab.isEmpty())) {
					statementupdateTabList.bindString(1,
							"" + complianceGraphDTO.getGraphlable());
					statementupdateTabList.bindString(2,
							"" + complianceGraphDTO.getComplete());
					statementupdateTabList.bindString(3,
							"" + complianceGraphDTO.getIncomplete());
					statementupdateTabList.bindString(4,
							"" + complianceGraphDTO.getGraphId());
					statementupdateTabList.bindString(5, "" + tabId);

					statementupdateTabList.execute();
					statementupdateTabList.clearBindings();

				} else {
					statementinserttabList.bindString(1,
							"" + complianceGraphDTO.getGraphId());
					statementinserttabList.bindString(2, "" + tabId);
					statementinserttabList.bindString(3,
							"" + complianceGraphDTO.getGraphlable());
					statementinserttabList.bindString(4,
							"" + complianceGraphDTO.getComplete());
					statementinserttabList.bindString(5,
							"" + complianceGraphDTO.getIncomplete());

					statementinserttabList.execute();
					statementinserttabList.clearBindings();
				}
				databaseWriteOnly.setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally {

				databaseWriteOnly.endTransaction();

			}
			value = true;
		}
		return value;
	}

	public synchronized boolean saveGraphLabelData(
			ComplianceGraphDTO complianceGraphDTO, Context context,
			ValueDTO valueDto, String tabId) throws Exception {
		boolean value = false;
		if (complianceGraphDTO != null) {
			try {
				databaseWriteOnly.beginTransactionNonExclusive();

				SQLiteStatement statementinserttabList = databaseWriteOnly
						.compileStatement("INSERT INTO compliance_graph_heading_data "
								+ "( tab_id, graph_id, graph_table_heading_key, graph_table_heading_value, tab_name) "
								+ "VALUES ( ?, ?, ?, ?, ?)");
				// The heading key sits in the WHERE clause as well as in SET. The row is matched
				// on that key, and the SET rewrites the same key, so in effect only the heading
				// value changes.
				SQLiteStatement statementupdateTabList = databaseWriteOnly
						.compileStatement("UPDATE compliance_graph_heading_data SET graph_table_heading_key= ?, graph_table_heading_value"
								+ "= ? where tab_id=? and graph_id=? and graph_table_heading_key=?");

				MLog.warn("While adding the label graph_id='"
						+ complianceGraphDTO.getGraphId() + "--" + tabId);
				// Rows are keyed by graph_id, tab_id and heading key, which gives one row per
				// heading per graph per tab.
				ArrayList<ArrayList<String>> listTab = ApplicationUtil
						.getInstance()
						.uploadListFromDB(
								"compliance_graph_heading_data",
								new String[] { "graph_table_heading_key" },
								"graph_id="
										+ DatabaseUtils.sqlEscapeString(""
												+ complianceGraphDTO.getGraphId())
										+ " and tab_id="
										+ DatabaseUtils.sqlEscapeString("" + tabId)
										+ " and graph_table_heading_key="
										+ DatabaseUtils.sqlEscapeString(""
												+ valueDto.getKey()), context);
				if ((listTab != null && !listTab.isEmpty())) {
					statementupdateTabList.bindString(1,
							"" + valueDto.getKey());
					statementupdateTabList.bindString(2,
							"" + valueDto.getValue());
					statementupdateTabList.bindString(3, "" + tabId);
					statementupdateTabList.bindString(4,
							"" + complianceGraphDTO.getGraphId());
					statementupdateTabList
							.bindString(5, "" + valueDto.getKey());

					statementupdateTabList.execute();
					statementupdateTabList.clearBindings();

				} else {
					statementinserttabList.bindString(1, "" + tabId);
					statementinserttabList.bindString(2,
							"" + complianceGraphDTO.getGraphId());
					statementinserttabList
							.bindString(3, "" + valueDto.getKey());
					statementinserttabList.bindString(4,
							"" + valueDto.getValue());
					statementinserttabList.bindString(5, "" + tabId);

					statementinserttabList.execute();
					statementinserttabList.clearBindings();
				}
				databaseWriteOnly.setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally {

				databaseWriteOnly.endTransaction();
			}
			value = true;
		}
		return value;
	}

	public synchronized boolean saveComplianceTableData(
			ComplianceGraphTableDTO complianceGraphTableDTO, Context context,
			String tabId, int page_no) throws Exception {
		boolean value = false;
		if (complianceGraphTableDTO != null) {
			try {
				databaseWriteOnly.beginTransactionNonExclusive();

				SQLiteStatement statementinserttabList = databaseWriteOnly
						.compileStatement("INSERT INTO comp_table_data "
								+ "( tabId, graphId, graphTableValue, page_no) "
								+ "VALUES ( ?, ?, ?, ?)");
				SQLiteStatement statementupdateTabList = databaseWriteOnly
						.compileStatement("UPDATE comp_table_data "
								+ "SET graphTableValue= ?, page_no= ? where tabId=? and graphId=?");

				// The existence check includes the page, so each page of a graph's table is looked
				// up separately. For example, page_no 3 gives the condition page_no='3'.
				ArrayList<ArrayList<String>> listTab = ApplicationUtil
						.getInstance().uploadListFromDB(
								"comp_table_data",
								new String[] { "graphId" },
								"graphId="
										+ DatabaseUtils.sqlEscapeString(""
												+ complianceGraphTableDTO.getGraphId())
										+ " and tabId="
										+ DatabaseUtils.sqlEscapeString("" + tabId)
										+ " and page_no='" + page_no + "'",
								context);
				if ((listTab != null && !listTab.isEmpty())) {
					// The table values are stored as a single text column through toString().
					// Whatever reads them back must parse that string form.
					statementupdateTabList.bindString(1,
							"" + complianceGraphTableDTO.getAllValue().toString());
					statementupdateTabList.bindString(2, "" + page_no);
					statementupdateTabList.bindString(3, "" + tabId);
					
					statementupdateTabList.bindString(4,
							"" + complianceGraphTableDTO.getGraphId());

					statementupdateTabList.execute();
					statementupdateTabList.clearBindings();

				} else {
					statementinserttabList.bindString(1, "" + tabId);
					statementinserttabList.bindString(2,
							"" + complianceGraphTableDTO.getGraphId());
					statementinserttabList.bindString(3,
							"" + complianceGraphTableDTO.getAllValue().toString());
					statementinserttabList.bindString(4, "" + page_no);

					statementinserttabList.execute();
					statementinserttabList.clearBindings();
				}
				// The table data and page number are committed together. If an exception occurs,
				// the row keeps its previous contents.
				databaseWriteOnly.setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally {

				databaseWriteOnly.endTransaction();
			}
			value = true;
		}
		return value;
	}

	/**
	 * Holds the shared static write handle and SD card root that saveAwardRecord uses; both must be
	 * set before it is called.
	 */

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
						contentNames.append(resultList.get(i).getCriteria()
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
