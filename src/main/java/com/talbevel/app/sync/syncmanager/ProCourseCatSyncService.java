/*
 * Fetches the professional-course category list and writes it into the pro_course_category_list
 * table. run calls processCommand, which runs processPageModule and fires worker-succeed or
 * network-failed depending on its result. processPageModule parses each JSON reply with Gson into
 * a CategoryListProCourse array and passes the first element to saveProCourseCategoryList. That
 * method updates or inserts each row inside one transaction. A failed fetch or an exception also
 * fires worker-failed inside the loop, so unless an earlier batch set isSaved, processCommand then
 * fires network-failed as well.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.talbevel.app.bean.CategoryListProCourse;
import com.talbevel.app.bean.CategoryListProCourseDto;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class ProCourseCatSyncService extends PageModuleBaseActivity implements Runnable{
 ProCourseCatSyncService()
 {
	 this.entityClassName = ProfessionalCourseSyncService.class.getSimpleName(); 
	 this.serviceName="talbevel_enrol_get_category_list";
	}
	@Override
	public void run() {
		processCommand();
	}
		protected void processCommand() {
		
		this.processCommand(processPageModule());
	}

	
	@Override
	protected void createRequestParams() {
		Map<String, String> localInputMap = new HashMap<String, String>();
		localInputMap.put("wsfunction", "talbevel_enrol_get_category_list");
		// The offset sent is the received count, while localdevicetoken and timestamp are fixed at
		// "0".
		localInputMap.put("client_received", this.getClientReceivedCount()+"");
		localInputMap.put("localdevicetoken", "0");
		localInputMap.put("timestamp","0");
		printLog.d("localdevicetoken", "Progress");
	
		setServiceURL( ApplicationConstantBase.SERVICE_URL+"/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=talbevel_enrol_get_category_list&client_received="+this.getClientReceivedCount()+"&timestamp=0&localdevicetoken=0");

		// Add the created input params map to the parent classes input params.
		setInputParameters(localInputMap);
	}
	
	/**
	 * Returns the stored service response.
	 */
	@Override
	public Object getServiceResponse() {
		return super.getServiceResponse();
	}
	
	
	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;
	}

	@Override
	public boolean processPageModule() {
		boolean isSaved = false;
		// Requests continue until all records are received or a request fails
		while (this.clientReceived < this.totalCount) {
			try {
				HTTPResponseDTO commandParam = getResponseFromServer();
				if (commandParam != null) {
					this.networkSuccessMessage = "talbevel_enrol_get_category_list" + serviceURL;

					// Only the first element of the parsed array is used.
					CategoryListProCourse[] objects = new Gson().fromJson(commandParam.getServiceResponse(), CategoryListProCourse[].class);
					if(objects != null && objects.length > 0 && objects[0].getData() != null ){
						
					isSaved=true;
					// The parsed element is stored here, but the else branch stores the raw JSON
					// string, so getServiceResponse can return either type.
					this.setServiceResponse(objects[0]);
					isSaved = saveProCourseCategoryList(objects[0], context);
					// totalCount is not set from the reply in this class. So unless setTotalCount
					// was called, the default of 1 means one batch of, say, 30 rows makes
					// clientReceived 30 and ends the loop.
					this.clientReceived = this.clientReceived + objects[0].getData().size();
					this.setClientReceivedCount(clientReceived);
					MLog.warn("Service Url response status" + objects[0].getData());
					// An empty data list ends the loop with the save result, which is true for a
					// non-null list.
					if (objects[0].getData().isEmpty())
						break;
					}else{
						// A reply with no usable data gives false and keeps the raw reply text as
						// the service response.
						isSaved = false;
						this.setServiceResponse(commandParam.getServiceResponse());
						MLog.warn("faq return value is null so do not download");
						break;
					}
				} else {
					this.networkFailedMessage = "talbevel_enrol_get_category_list" + serviceURL;

					// Worker-failed fires on a failed attempt and the loop stops.
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(ProCourseCatSyncService.this);
					break;
				}
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
				this.exceptionMessage = e;
				// The exception is recorded and the loop stops.
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(ProCourseCatSyncService.this);
				this.networkFailedMessage = "talbevel_enrol_get_category_list" + serviceURL;
				isSaved = false;
				break;
			}
		}
		return isSaved;
	
	}
	
	@Override
	protected void processCommand(boolean isSaved) {
		// A true isSaved from an earlier batch still yields worker-succeed even if a later fetch
		// failed.
		if(isSaved)
		{
			MLog.info("topic blocks to download starts process command called");
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(ProCourseCatSyncService.this);
		}
		else
		{
			MLog.info("topic blocks to download starts process command failed called");
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(ProCourseCatSyncService.this);
		}
	}
	
	
	public void setServiceURL(String serviceURL) {
		// A leading space is prepended; it appears in the messages built as name plus URL.
		this.serviceURL = " "+serviceURL;
	}
	
	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	@Override
	public void setServiceResponse(Object serviceResponse) {
		this.serviceResponse = serviceResponse;
	}
	
	/**
	 * Runs while holding this instance's lock. A null argument returns false with no database
	 * work. Otherwise each category is looked up by cat_server_id: an existing row is updated and
	 * a new one is inserted. Everything runs in one transaction, and true is returned only when no
	 * exception occurred.
	 */
	public synchronized boolean saveProCourseCategoryList(CategoryListProCourse parrayDTO, Context context)
	throws Exception {
		boolean isSaved = false;
		if (parrayDTO != null) {
			SQLiteStatement sqLiteStatement = null;
			SQLiteStatement sqLiteStatement2 = null;
			try {

				if (MLog == null) 
					this.MLog = Logger.getLogger(ApplicationUtil.class); 
				                  
				ArrayList<CategoryListProCourseDto> cateList = new ArrayList<CategoryListProCourseDto>();
				cateList = parrayDTO.getData();
				// The transaction starts before the statements are compiled. The finally block
				// always ends it, so the writes are committed only when setTransactionSuccessful
				// has been reached.
				DBAdapter.getDBAdapterInstance(context).databaseWriteOnly
						.beginTransactionNonExclusive();

				sqLiteStatement = DBAdapter
						.getDBAdapterInstance(context).databaseWriteOnly
						.compileStatement("INSERT INTO pro_course_category_list ( cat_server_id, cat_name, cat_short_name, cat_id_number, cat_visible,cat_parent,cat_depth,cat_path) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?)");
				sqLiteStatement2 = DBAdapter
						.getDBAdapterInstance(context).databaseWriteOnly
						.compileStatement("UPDATE pro_course_category_list SET cat_name= ?, cat_short_name= ?, cat_id_number= ?, cat_visible= ?, cat_parent= ? , cat_depth= ? , cat_path= ? where cat_server_id=?");

				ArrayList<ArrayList<String>> response;
				for (int i = 0; i < cateList.size() ; i++) {
					// The lookup condition is built by concatenating the server id into the query
					// text.
					String courseCheckQuery = "cat_server_id="+cateList.get(i).getId();
					String[] courseColumnName = new String[] { "cat_server_id" };
					String courseTableName = "pro_course_category_list";
					response = ApplicationUtil.getInstance().uploadListFromDB(courseTableName, courseColumnName, courseCheckQuery, context);
					
					// A non-empty result means a row with this server id already exists.
					if (response != null && !response.isEmpty()) {
						
						sqLiteStatement2.bindString(1,
								"" + cateList.get(i).getName());
						sqLiteStatement2.bindString(2,
								"" + cateList.get(i).getShortname());
						sqLiteStatement2.bindString(3,
								"" + cateList.get(i).getIdnumber());
						sqLiteStatement2.bindString(4,
								"" + cateList.get(i).getVisible());
						sqLiteStatement2.bindString(5, "" + cateList.get(i).getParent());
						sqLiteStatement2.bindString(6, "" + cateList.get(i).getDepth());
						sqLiteStatement2.bindString(7,"" + cateList.get(i).getPath());
						// The id is bound last here because it fills the WHERE placeholder, while
						// the INSERT binds it first.
						sqLiteStatement2.bindString(8, "" + cateList.get(i).getId());
						sqLiteStatement2.execute();
						// Clearing the bindings lets the same compiled statement be reused for the
						// next row.
						sqLiteStatement2.clearBindings();
					}
					else{
						
						sqLiteStatement.bindString(1, "" + cateList.get(i).getId());
						sqLiteStatement.bindString(2, "" + cateList.get(i).getName());
						sqLiteStatement.bindString(3,"" + cateList.get(i).getShortname());
						sqLiteStatement.bindString(4,"" + cateList.get(i).getIdnumber());
						sqLiteStatement.bindString(5, "" + cateList.get(i).getVisible());
						sqLiteStatement.bindString(6, "" + cateList.get(i).getParent());
						sqLiteStatement.bindString(7, "" + cateList.get(i).getDepth());
						sqLiteStatement.bindString(8, "" + cateList.get(i).getPath());
						sqLiteStatement.execute();
						sqLiteStatement.clearBindings();
					}
					
					
				}
				
				DBAdapter.getDBAdapterInstance(context).databaseWriteOnly.setTransactionSuccessful();
			} catch (Exception e) {
				// The exception is rethrown after the transaction is ended without success, so the
				// rows are rolled back. The caller's catch then fires worker-failed.
				throw e;
			} finally {
				if (sqLiteStatement != null)
					sqLiteStatement.close();
				if (sqLiteStatement2 != null)
					sqLiteStatement2.close();
				DBAdapter
						.getDBAdapterInstance(context).databaseWriteOnly
						.endTransaction();
			}
			// Reached only when the loop and the commit step completed without throwing.
			isSaved = true;
		}
		return isSaved;
	}


}
