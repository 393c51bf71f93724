/*
 * Fetches event categories with cohortid 2 from the REST server and upserts them into the local
 * category table, using two runs of the same object. The first run of processCommand fetches,
 * keeps the raw response in responseObj and fires network-succeeded or network-failed. A later run
 * finds responseObj set and calls getCategoryDetail, which parses the JSON array with Gson, passes
 * it to saveCategoryDetails and fires worker-succeeded or worker-failed. The stored responseObj is
 * the only state carried between runs.
 */
package com.talbevel.app.sync.syncmanager;

import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.EventCategoryDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetEventCategoryService
		extends
			SyncBaseActivity
		implements
			Runnable,
			ISyncInternalNetworkSubscriber {

	private Object responseObj = null;
	ArrayList<String> topicIDList = new ArrayList<String>();
	ArrayList<EntityIdArrDTO> entityModifiedTimeDTO = null;

	public GetEventCategoryService() {
		entityClassName = GetEventCategoryService.class.getSimpleName();
		serviceName = "local_melimucourse_category_listing";

		initializeLogger();
	}

	@Override
	protected void createRequestParams() {

		printLog.d("event category detail",
				"data check forum list is--> " + dataString);

		String URL;
		Map<String, String> inputParams = new HashMap<String, String>();
		inputParams.put("wsfunction",
				"local_melimucourse_category_listing");
		inputParams.put("cohortid", "2");

		// The query string repeats the input parameters and adds ApplicationUtil.accessToken, read
		// at the moment this runs; cohortid is fixed at 2 in both places.
		URL = ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wstoken="
				+ ApplicationUtil.accessToken
				+ "&moodlewsrestformat=json&wsfunction="
				+ "local_melimucourse_category_listing" + "&cohortid=2";
		setServiceURL(URL);
		setInputParameters(inputParams);

	}

	@Override
	public void run() {

		processCommand();

	}

	private void processCommand() {

		try {

			// A non-null responseObj means a fetch already returned a response, so this run parses
			// and saves instead of fetching again.
			if (responseObj != null) {
				getCategoryDetail();

			} else {
				// Without input parameters no request is made, and the worker is reported as
				// succeeded.
				if (getInputParameters() == null
						|| getInputParameters().equals("")) {
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerSucceed(this);
				} else {
					responseObj = getResponseFromServer();
					if (responseObj == null) {
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventNetworkFailed(this);
					}

					else {
						networkSuccessMessage = serviceName + "==" + serviceURL;
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventNetworkSucceed(this);

					}
				}
			}

		} catch (Exception e) {
			// Any exception in the fetch path is reported as a network failure, with the exception
			// kept in exceptionMessage.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}

	private void getCategoryDetail() {
		try {

			if (responseObj != null) {
				String strLoginResponse = ((HTTPResponseDTO) responseObj).getServiceResponse();

				Gson gson = new Gson();
				// The body must be a JSON array of category objects. A single object or malformed
				// text makes Gson throw, and the catch below reports worker-failed.
				EventCategoryDTO catDTOArr[] = gson.fromJson(strLoginResponse,
						EventCategoryDTO[].class);
				// A successful save fires worker-succeeded.
				saveCategoryDetails(catDTOArr);
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerSucceed(this);

			} else {
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerFailed(this);
			}
		} catch (Exception e) {
			// Exceptions from parsing, and those rethrown by saveCategoryDetails, land here, so a
			// failed save never fires worker-succeeded.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerFailed(this);

		}
	}

	/**
	 * Upserts each category by id: a COUNT query on category_id decides between updating the name
	 * and inserting both id and name. Values are bound as strings built with "" +, so a null name
	 * is stored as the text "null".
	 */
	private void saveCategoryDetails(EventCategoryDTO[] categoryDTOArrList) {
		SQLiteStatement insertEntityAttribute = null;
		SQLiteStatement updateEntityAttribute = null;
		SQLiteStatement selectEntityAttribute = null;
		try {
			// All rows share one transaction. setTransactionSuccessful is reached only after the
			// last row, so an exception leaves the transaction unmarked and endTransaction rolls
			// back every row written so far.
			DBAdapter.databaseWriteOnly.beginTransactionNonExclusive();
			insertEntityAttribute = DBAdapter.databaseWriteOnly
					.compileStatement("INSERT INTO category ( "
							+ "category_id" + ", " + "category_name"
							+ " ) VALUES ( ?,?)");
			updateEntityAttribute = DBAdapter.databaseWriteOnly
					.compileStatement(" UPDATE category " + " SET "
							+ "category_name" + "=?" + "  where " + "category_id"
							+ " = ?");
			selectEntityAttribute = DBAdapter.databaseWriteOnly
					.compileStatement("SELECT COUNT(*) FROM category WHERE "
							+ "category_id" + " = ?");
			long existingCount = 0;
			EventCategoryDTO ref = null;
			for (int index = 0; index < categoryDTOArrList.length; index++) {
				selectEntityAttribute.bindString(1,
						"" + (categoryDTOArrList[index].getCategoryid()));
				existingCount = selectEntityAttribute.simpleQueryForLong();
				// Clearing the bindings after each use lets the three compiled statements be
				// reused for the next element.
				selectEntityAttribute.clearBindings();

				if (existingCount > 0) {
					ref = categoryDTOArrList[index];
					// The update binds the name to parameter 1 and the id to parameter 2, matching
					// the SET-then-WHERE order of its SQL.
					updateEntityAttribute.bindString(2, "" + ref.getCategoryid());
					updateEntityAttribute.bindString(1, "" + ref.getCategoryname());
					updateEntityAttribute.execute();
					updateEntityAttribute.clearBindings();
				} else {
					ref = categoryDTOArrList[index];
					insertEntityAttribute.bindString(1, "" + ref.getCategoryid());
					insertEntityAttribute.bindString(2, "" + ref.getCategoryname());
					insertEntityAttribute.execute();
					insertEntityAttribute.clearBindings();
				}
			}
			DBAdapter.databaseWriteOnly.setTransactionSuccessful();
		} catch (Exception e) {

			// The rethrown exception reaches getCategoryDetail only after the finally block has
			// closed the statements and ended the transaction.
			throw e;
		} finally {
			if (selectEntityAttribute != null) {
				selectEntityAttribute.close();
			}
			if (insertEntityAttribute != null) {
				insertEntityAttribute.close();
			}
			if (updateEntityAttribute != null) {
				updateEntityAttribute.close();
			}
			// endTransaction runs last, after the statements are closed, whether or not the loop
			// finished.
			DBAdapter.databaseWriteOnly.endTransaction();
		}

	}

	@Override
	public void setServiceResponse(Object serviceResponse) {

	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void updateFileProgress(INetworkService networkServiceInstance,
			boolean isCompleted) {

	}

	@Override
	public void setException(Exception exceptionMessage) {

	}

	@Override
	public void setServiceURL(String serviceURL) {

	}

	@Override
	public void startInternalNetworkHit(INetworkService networkServiceInstance) {

	}

	@Override
	public void internalNetworkSucceed(INetworkService networkServiceInstance) {

	}

	@Override
	public void internalNetworkFailed(INetworkService networkServiceInstance) {

	}

}
