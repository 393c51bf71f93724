package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import com.talbevel.app.background.CustomSSLSocketFactory;
import com.talbevel.app.background.CustomTrustManager;
import com.talbevel.app.bean.AssignModuleListDetailDTO;
import com.talbevel.app.bean.QuizListDTO;
import com.talbevel.app.bean.ScrollDto;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;
import org.apache.log4j.Logger;

/**
 * Singleton that holds the shared static read and write SQLite handles plus a lazily built shared
 * OkHttp client. Every query method below uses the static handles, so they must be opened through
 * getDBAdapterInstance before use.
 */
public class DBAdapter extends Exception {
	static OkHttpClient client = null;
	public static String DB_PATH;
	private static TalbevelPrintLog printLog;
	private static Object mutex = new Object();


	Logger MLog = null;
	public static String SD_CARD;
	private SQLiteDatabase myDataBaseForum;
	private SQLiteDatabase databaseWriteOnlyAPK;
	private Context myContext;
	public volatile static DBAdapter mDBConnection = null;
	private DataBaseHelper dbHelperRead;
	private DataBaseHelper dbHelperWrite;

	public static SQLiteDatabase databaseReadOnly;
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

		// Tables are created first, and then the static handles are cleared so the next
		// getDBAdapterInstance opens fresh handles on the created schema. Clearing them first
		// would let other callers reopen before the tables exist.
		dbHelperWrite.createTable(context);
		databaseReadOnly = null;
		databaseWriteOnly = null;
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




}
