/*
 * Downloads a course's participant list from the web service in chunks, stores each chunk in the
 * local participant table, and fetches participant photos. run drives the sync through
 * processPageModule, whose boolean result processCommand reports to SyncEventManager as a success
 * or a network failure. processPageModule works on one chunk per call and calls itself again for
 * the next chunk, using the clientReceived and totalCount counters from the base class. Each
 * accepted chunk is written either by saveConferenceParticipant, which inserts or updates rows
 * inside one transaction, or by DBAdapter.saveParticipant. After each saved chunk, its highest
 * enrol date is written to the checksum_users table.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteStatement;

import com.talbevel.app.background.ParticipantImagesDownload;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.ModuleParameterDTO;
import com.talbevel.app.bean.ParticipantListArrayDTO;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class ParticipantListSyncService extends PageModuleBaseActivity implements Runnable
{
	/**
	 * Latest raw server response; it is replaced on every chunk request and is not exposed through
	 * getServiceResponse.
	 */
	private HTTPResponseDTO responseObj=null;
	private ModuleParameterDTO moduleListDTO; 
	
	/**
	 * Sets the inherited identity fields (entity name and web-service function name) before the
	 * logger is initialized.
	 */
	public ParticipantListSyncService() 
	{
		entityClassName = ParticipantListSyncService.class
				.getSimpleName();
		serviceName = ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL;
		initializeLogger();
	}
	
	/**
	 * Runs the whole sync, including every chunk request and database write, on the calling
	 * thread.
	 */
	@Override
	public void run() {
		processCommand();
		
	}

	protected void processCommand()
	{
		processCommand(processPageModule());
	}
	
	/**
	 * Maps the sync result to an event: true fires worker-succeeded, and false fires
	 * network-failed, even when the false came from a checksum mismatch or a failed save.
	 */
	@Override
	protected void processCommand(boolean status) 
	{
		if (status) {
			MLog.info("participant list to download starts process command called");
			SyncEventManager.getSyncEventManagerInstance()
			.fireEventWorkerSucceed(this);
			
		} else {
			MLog.info("participant list to download starts process command failed called");
			SyncEventManager.getSyncEventManagerInstance()
			.fireEventNetworkFailed(this);
		}
	}

	/**
	 * Builds the request for one course from the entity DTO. When the course id is null or "-1",
	 * nothing is set, and processPageModule takes its no-parameters path.
	 */
	@Override
	protected void createRequestParams() 
	{

		moduleListDTO = (ModuleParameterDTO) this.getEntityDTO();
		if(moduleListDTO.getCourseId()!=null && ! (moduleListDTO.getCourseId().equals("-1"))){
			Map<String, String> inputParameters = new HashMap<String, String>();
			inputParameters.put("wsfunction",ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL);
			inputParameters.put("courseid",moduleListDTO.getCourseId());
			// getMaxTime and getClientReceivedCount are read here, so a later chunk needs this
			// rebuilt (via setInput) after the counters change; otherwise the same chunk is
			// requested again.
			inputParameters.put("lastenroldate",getMaxTime());
			inputParameters.put("wsmelimuserviceversion","v2");
			inputParameters.put("clientreceived",getClientReceivedCount()+"");
			inputParameters.put("localdevicetoken",lgnDTO.getLocalDeviceToken()+"");
			inputParameters.put("timestamp",lgnDTO.getTimeStamp()+"");
			// The same values are repeated as query-string parameters, with the access token and
			// JSON format added.
			setServiceURL(ApplicationConstantBase.SERVICE_URL+"/webservice/rest/server.php?"+
					"wsfunction="+ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL+
					"&wstoken="+ApplicationUtil.accessToken+"&courseid="+moduleListDTO.getCourseId()
					+"&lastenroldate="+getMaxTime()
					+"&clientreceived="+getClientReceivedCount()
					+"&timestamp="+
					lgnDTO.getTimeStamp()+
					"&localdevicetoken="+lgnDTO.getLocalDeviceToken()+
					"&moodlewsrestformat=json"+"&" + "wsmelimuserviceversion=v2");
			setInputParameters(inputParameters);
		}
	}

	@Override
	public void setEntityID(String entityID)
	{
		this.entityId = entityID;
	}

	@Override
	public void setServiceURL(String entityServiceURL) 
	{
		// Stores the URL with a single leading space; the stored value is also appended to the
		// success and failure messages in processPageModule.
		this.serviceURL = " "+entityServiceURL;
	}
	
	@Override
	public void setException(Exception exceptionMessage) 
	{
		this.exceptionMessage = exceptionMessage;
	}
	
	/**
	 * Left empty; the response is kept in responseObj instead.
	 */
	@Override
	public void setServiceResponse(Object response) {}

	@Override
	public Object getServiceResponse() {return null;}

	/**
	 * Syncs one chunk and returns whether the sync may be treated as complete. Every path inside
	 * the loop returns, so the loop body runs at most once per call, and the next chunk comes from
	 * the recursive call at the end. If the counters already satisfy clientReceived >= totalCount
	 * on entry, the loop is skipped and false is returned. Example: with 250 participants sent 100
	 * at a time, clientReceived goes 0→100 (recurse), 100→200 (recurse), then 200→250, which
	 * equals totalCount, so the last call returns true.
	 */
	@Override
	public boolean processPageModule() 
	{
		boolean isSaved=false;
		ParticipantListArrayDTO[] participantsDetailArr = null;
		try {
			// A missing parameter set is treated as nothing to sync, and the method reports
			// success without any request.
			if (getInputParameters() != null
					&& !getInputParameters().equals("")) {

				// fetch chunks until the server's total count has been received
				while (clientReceived < totalCount) {

					// A null response only switches which message is recorded; parsing below still
					// receives it.
					responseObj = getResponseFromServer();
					if (responseObj == null) {
						networkFailedMessage = ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL
								+ serviceURL; 
					} else {
						networkSuccessMessage = ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL
								+ serviceURL; 
					}

					// The token and the connection are checked after the request; if either fails,
					// the response is discarded and the counters decide the result.
					if (ApplicationUtil.accessToken != null
							&& !ApplicationUtil.accessToken.equals("")
							&& ApplicationUtil.checkInternetConn(context)) {

						participantsDetailArr = JSONFactory.getInstance()
								.parseParticipantListResponse(responseObj);
						
						// An empty or null parse result ends the sync as a success without saving
						// anything or touching checksum_users.
						if (participantsDetailArr == null
								|| participantsDetailArr.length <= 0) {
							printLog.d("course content sync ","participant response details list is empty--------");
							return true;
						}

						// A chunk is accepted only when its status is "success" and its local
						// checksum, trimmed, equals the server checksum.
						if (participantsDetailArr!=null
								&& participantsDetailArr[0].getStatus().trim().equals(
								"success")
								&& participantsDetailArr[0]
										.getServerDataLocalChecksum() != null
								&& participantsDetailArr[0]
										.getServerDataLocalChecksum().trim().equals(
												participantsDetailArr[0]
														.getServerChecksum())) {
							
							
							// The server total replaces the local total on every chunk, and
							// clientReceived grows by the size of this chunk.
							totalCount= participantsDetailArr[0]
									.getTotalcount();
							
							clientReceived += participantsDetailArr[0]
									.getData().size();
							
							// A non-positive total ends the sync as a success before any save,
							// even though clientReceived was already incremented.
							if (totalCount <= 0) {
									
									printLog.d("participant content sync ","participant list  have Blank Value"); 
								
									
									return true;

								}
							

								// Application difference key 2 selects the local transactional
								// writer; any other value delegates to DBAdapter.saveParticipant
								// with the same arguments.
								if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2)
									isSaved = saveConferenceParticipant(
											participantsDetailArr[0], context, moduleListDTO
													.getCourseId(),
											ApplicationConstantBase.isRegularSyc, moduleListDTO.isNew());

								else
									isSaved = DBAdapter.getDBAdapterInstance(context).saveParticipant(
											participantsDetailArr[0], context, moduleListDTO
													.getCourseId(),
											ApplicationConstantBase.isRegularSyc, moduleListDTO.isNew());

								
								// Photos are requested only after the chunk was saved, for
								// participants whose image value is not blank and not the text
								// "null".
								if (isSaved) {
									// download participant Pic .....
									ArrayList<ParticipantListDTO> arrPptListDTO = new ArrayList<ParticipantListDTO>();
									arrPptListDTO = participantsDetailArr[0]
											.getData();

									for (int i = 0; i < arrPptListDTO.size(); i++) {
										
										if (arrPptListDTO.get(i).getImageArr() != null && !arrPptListDTO.get(i).getImageArr().trim().isEmpty() && !(arrPptListDTO.get(i).getImageArr().equalsIgnoreCase("null"))) {
											
											// All photos share one folder under the SD card
											// application folder.
											String imagePath=DBAdapter.SD_CARD
													+ File.separator
													+ ApplicationConstant.FOLDER_NAME
													+ File.separator
													+ "participant";
											
											File folder = new File(imagePath);
											if (!folder.exists()) {
												// File.mkdir creates only the last directory, so the
												// SD_CARD/FOLDER_NAME parent must already exist.
												folder.mkdir();
												
											} else {
												printLog.d("output","participant image file already created");
												
											}

											// The local file name is the participant id followed
											// by the file name taken from the image value, so each
											// participant has one photo per remote file name.
											File file = new File(folder,
													arrPptListDTO.get(i).getParticipantId()
															+ ApplicationUtil.getFileNameWithExt(arrPptListDTO.get(i).getImageArr()));
											// The canonical-path check skips any name whose ".."
											// or separator segments would resolve outside the
											// participant folder; the IOException it can throw is
											// caught below and fails the sync.
											if (!isInsideFolder(folder, file)) {
												printLog.d("output","participant image file name outside participant folder");
											}
											else if (!file.exists()) {
												// A download starts only when no file exists under
												// that name, so a photo already on disk is not
												// fetched again.
												ParticipantImagesDownload download = new ParticipantImagesDownload(context, arrPptListDTO.get(i).getImageArr(), arrPptListDTO.get(i).getParticipantId()
														+ ApplicationUtil.getFileNameWithExt(arrPptListDTO.get(i).getImageArr()),null);
											download.execute(new String[]{null, null, null});
											
											}
											else {
												printLog.d("output","participant image file already created");
												
											}

											

										}

									}
								}
							
							// A failed save stops the sync with false before the checksum row is
							// written, so the stored enrol date does not move past unsaved data.
							if (!isSaved) {
								return isSaved;
							}

							// The highest enrol date of this chunk is recorded as checksum_value
							// for this service and user, with status "1".
							String maxenroldateofcurrentchunkdata = participantsDetailArr[0].getMaxenroldateofcurrentchunkdata();
							ContentValues mContentValues = new ContentValues();
							mContentValues.put("service_name",  ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL);
							mContentValues.put("user_id",  ApplicationUtil.userId);
							mContentValues.put("checksum_value", maxenroldateofcurrentchunkdata);
							mContentValues.put("status", "1");

							// Acts as an upsert: the row for this service name is updated if one
							// exists, otherwise inserted, so one row per service name is kept.
							ArrayList<ArrayList<String>> checksumAvailableArrayList = ApplicationUtil.getInstance().uploadListFromDB("checksum_users",new String[]{"checksum_value"}, "service_name = '"+context.getString(R.string.GET_PARTICIPANT_LIST_DETAIL)+"'", context);
							if (checksumAvailableArrayList != null && !checksumAvailableArrayList.isEmpty()) {
								ApplicationUtil.getInstance().updateDataInDB("checksum_users",mContentValues,context,"service_name = '"+context.getString(R.string.GET_PARTICIPANT_LIST_DETAIL)+"'", null);
								printLog.d("course content sync ","participant response details  checksum is in update course---->"+participantsDetailArr[0].getServerDataLocalChecksum());
							}else
							{
								ApplicationUtil.getInstance().saveCourseInDB("checksum_users", null, mContentValues, context);
								printLog.d("course content sync ","participant response details  checksum is in save course---->"+participantsDetailArr[0].getServerDataLocalChecksum());
							}

							// An exact match ends the sync. If clientReceived is still below the
							// total and the chunk was non-empty, the counters are pushed back to
							// the base class, the request is rebuilt, and the next chunk is
							// fetched recursively. An empty chunk also ends the sync, which avoids
							// looping forever on a server that stops sending data.
							if (totalCount == clientReceived) {
								return true;
							}else if (totalCount != clientReceived   && clientReceived<=totalCount && participantsDetailArr[0].getData().size() > 0
									) {
								
								setClientReceivedCount(clientReceived);
								setTotalCount(totalCount);
								setInput();
								return processPageModule();
							} else{
								
								return true;
								
							}
						} else if (participantsDetailArr[0] != null
								&& participantsDetailArr[0].getTotalcount() == 0) {
							// A rejected chunk that reports a total of zero is treated as an empty
							// course: totalCount is set to -1 and the sync succeeds. Any other
							// rejection returns false.
							totalCount = -1;
							return true;
						} else {
							return false;
						}
					}
					else if (totalCount != clientReceived) {
						// Without a token or a connection, the sync fails unless the counters
						// already match; in that case isSaved, still false here, is returned.
						return false;
					}
					else
					{
						return isSaved;
					}
					

				}
				return isSaved;
			}
			
			else
				return true;
		} catch (Exception e) {
			// Every exception, including parse errors and failures rethrown by
			// saveConferenceParticipant, is recorded for the base class and turns into a false
			// result.
			exceptionMessage = e; 
			networkFailedMessage = ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL
					+ serviceURL;
		}
		return false;
	}
		
	
	/**
	 * Canonical paths resolve ".." and symbolic links. The trailing separator on the base stops a
	 * sibling such as "participant2" from passing as inside "participant".
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException
	{
		String base = folder.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Exact-token test on a comma-separated list, with each part trimmed and null giving false.
	 * Example: "3, 12" contains "12" but not "1", which a substring test would wrongly match.
	 */
	private static boolean containsId(String ids, String id)
	{
		if (ids == null || id == null)
			return false;
		for (String part : ids.split(",")) {
			if (part.trim().equals(id.trim()))
				return true;
		}
		return false;
	}

	/**
	 * Inserts new participants and updates existing ones for one chunk, in a single transaction on
	 * the shared write-only database. Synchronized so that calls on this instance do not
	 * interleave their transactions. Returns false only when the chunk has no data list; any
	 * failure rolls back and is rethrown.
	 */
	public synchronized boolean saveConferenceParticipant(ParticipantListArrayDTO entityObj,
			Context context, String courseId, boolean regularSync,
			boolean isCourseDetailParticipantTabClick) throws Exception {

		try {
			ArrayList<ParticipantListDTO> participantList = new ArrayList<ParticipantListDTO>();
			participantList = entityObj.getData();
			if (participantList == null)
				return false;
			
			// The logger is created here when the inherited one has not been initialized yet.
			if (MLog == null) {
				MLog = Logger.getLogger(ApplicationUtil.class);
			}

			// The IN list is the list's toString with square brackets removed, so it depends on
			// each element's toString producing a value the IN clause accepts.
			String str =participantList.toString().replace("[", "").replace("]", "");
			
			// Reads the stored id, course list and role of every participant in the chunk into
			// three parallel lists that share indexes.
			ArrayList<ArrayList<String>> participantIdDB = ApplicationUtil
					.getInstance().uploadListFromDB("participant",
							new String[] { "participant_server_id","course_server_id","role" },
							"participant_server_id IN (" + str +")", context);

			ArrayList<String> participantServerId = new ArrayList<String>();
			ArrayList<String> courseServerId = new ArrayList<String>();
			ArrayList<String> role = new ArrayList<String>();
	
			for (int j = 0; j < participantIdDB.size(); j++) {
				ArrayList<String> tempInner = participantIdDB.get(j);
				participantServerId.add(tempInner.get(0));
				courseServerId.add(tempInner.get(1));
				role.add(tempInner.get(2));
			}
			
			// Everything from here to setTransactionSuccessful either commits together or is
			// rolled back by endTransaction in the finally block.
			DBAdapter.databaseWriteOnly.beginTransactionNonExclusive();
			
			// Insert placeholders follow this column order: participant_server_id is bound at 10,
			// and the social URLs at 11 to 13.
			String query = "INSERT INTO participant ( first_name, last_name, email, phone1, phone2, city, country, course_server_id, role, participant_server_id,facebook_url,twitter_url,linkedin_url,user_detatil,photo_url,interest, organizer_name, designation ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?,?,?,?,?,?)";
			SQLiteStatement stmtinsert = DBAdapter.databaseWriteOnly
					.compileStatement(query);
		
			// Update placeholders 1 to 17 follow the SET order, and 18 is the participant id in
			// the WHERE clause, so the indexes differ from the insert.
			String query1 ="UPDATE participant SET first_name = ?, last_name=?, email=?,phone1=?, phone2=?, city=?, country=?, course_server_id=?, role=?,facebook_url=?,twitter_url=?,linkedin_url=?,user_detatil=?,photo_url=?,interest=?, organizer_name=?, designation=? where participant_server_id= ?";
		
			SQLiteStatement stmtupdate = DBAdapter.databaseWriteOnly
					.compileStatement(query1);
			String first_name, last_name, email, phone1, phone2,
					city, country,facebook_url,twitter_url,linkedin_url,role1;
			
			String userdetail,photo_url,interest,organisation,designation,participantId;
			

			for (int i = 0; i < participantList.size(); i++) {

				// A participant already stored is updated; any other participant is inserted.
				if (participantIdDB != null
						&& participantServerId
								.contains(participantList.get(i)
										.getParticipantId())) {
					int index = participantServerId.indexOf(participantList
							.get(i).getParticipantId());

					String itemPosition = role.get(index);
					String courseIdPosition = courseServerId.get(index);
					String temp;
					
					// From the course-detail participant tab, the stored course list and role are
					// merged with the incoming ones instead of being replaced. Each incoming
					// course id not yet stored is appended to the course list, and the incoming
					// role is appended once per such id. Example: stored "3,5" with role
					// "student", incoming "5,9" with role "teacher": "5" is found, so temp becomes
					// "3,5"; "9" is new, so temp becomes "3,5,9" and the role becomes
					// "student,teacher".
					if (isCourseDetailParticipantTabClick) {
						role1=itemPosition;
						String[] myCourseIdArray= participantList.get(i).getCourseId().split(",");
						temp=null;
						for(int a=0;a<myCourseIdArray.length;a++)
						{
							if(!containsId(courseIdPosition, myCourseIdArray[a])){
								role1=role1 + "," +participantList.get(i).getRole();
								if(temp!=null && !temp.equals(""))
								temp=temp + ","+myCourseIdArray[a];
								else
								temp=courseIdPosition + ","+ myCourseIdArray[a];
							}
							else{
							
								if(temp==null || temp.equals(""))
								{
								temp=courseIdPosition;
								}
								else
								{
									System.out.println("new courseID--- " + temp);
								}
							}
						}
					}
					else{
						// Outside the tab, the incoming role and course list overwrite the stored
						// ones.
						role1=participantList.get(i).getRole();
						temp=participantList.get(i).getCourseId();
					}
					
					// Each field is bound only when it is non-null, non-empty and not the text
					// "null"; an unbound placeholder is NULL in SQLite, so the update clears that
					// column. Names, email, phones, city and country are trimmed, while the other
					// fields are stored as received.
					if (participantList.get(i).getFirstName() != null
							&& !participantList.get(i).getFirstName()
									.isEmpty()
							&& !(participantList.get(i).getFirstName()
									.equalsIgnoreCase("null"))) {
						first_name = ""
								+ participantList.get(i).getFirstName()
										.trim();
						stmtupdate.bindString(1, first_name);
					}

					if (participantList.get(i).getLastName() != null
							&& !participantList.get(i).getLastName()
									.isEmpty()
							&& !(participantList.get(i).getLastName()
									.equalsIgnoreCase("null"))) {
						last_name = ""
								+ participantList.get(i).getLastName()
										.trim();
						stmtupdate.bindString(2, last_name);
					}

					if (participantList.get(i).getEmail() != null
							&& !participantList.get(i).getEmail().isEmpty()
							&& !(participantList.get(i).getEmail()
									.equalsIgnoreCase("null"))) {
						email = ""
								+ participantList.get(i).getEmail().trim();

						stmtupdate.bindString(3, email);
					}

					if (participantList.get(i).getPhone1() != null
							&& !participantList.get(i).getPhone1()
									.isEmpty()
							&& !(participantList.get(i).getPhone1()
									.equalsIgnoreCase("null"))) {
						phone1 = ""
								+ participantList.get(i).getPhone1()
										.trim();

						stmtupdate.bindString(4, phone1);
					}
					
					if (participantList.get(i).getPhone2() != null
							&& !participantList.get(i).getPhone2()
							.isEmpty()
							&& !(participantList.get(i).getPhone2()
							.equalsIgnoreCase("null"))) {
						phone2 = ""
								+ participantList.get(i).getPhone2()
								.trim();
						
						stmtupdate.bindString(5, phone2);
					}
					
					if (participantList.get(i).getCity() != null
							&& !participantList.get(i).getCity().isEmpty()
							&& !(participantList.get(i).getCity()
									.equalsIgnoreCase("null"))) {
						city = ""
								+ participantList.get(i).getCity().trim();

						stmtupdate.bindString(6, city);
					}

					if (participantList.get(i).getCountry() != null
							&& !participantList.get(i).getCountry()
									.isEmpty()
							&& !(participantList.get(i).getCountry()
									.equalsIgnoreCase("null"))) {
						country = ""
								+ participantList.get(i).getCountry().trim();

						stmtupdate.bindString(7, country);
					}

					
					// The merged or incoming course list is bound at 8 and the role at 9, using
					// the same null and "null" rule.
					if (temp != null && !temp.isEmpty()
							&& !(temp
									.equalsIgnoreCase("null"))) {
						courseIdPosition = ""
								+ temp;

						stmtupdate.bindString(8, courseIdPosition);
					}

					
					if (role1 != null
							&& !role1.isEmpty()
							&& !(role1
									.equalsIgnoreCase("null"))) {
						itemPosition = "" + role1;

						stmtupdate.bindString(9, itemPosition);
					}
					
					if (participantList.get(i).getFacebookUrl() != null
							&& !participantList.get(i).getFacebookUrl()
									.isEmpty()
							&& !(participantList.get(i).getFacebookUrl()
									.equalsIgnoreCase("null"))) {
						facebook_url = ""
								+ participantList.get(i).getFacebookUrl();

						stmtupdate.bindString(10, facebook_url);
					}
					
					if (participantList.get(i).getTwitterUrl() != null
							&& !participantList.get(i).getTwitterUrl()
									.isEmpty()
							&& !(participantList.get(i).getTwitterUrl()
									.equalsIgnoreCase("null"))) {
						twitter_url = ""
								+ participantList.get(i).getTwitterUrl();

						stmtupdate.bindString(11, twitter_url);
					}
					
					if (participantList.get(i).getLinkedinUrl() != null
							&& !participantList.get(i).getLinkedinUrl().isEmpty()
							&& !(participantList.get(i).getLinkedinUrl().equalsIgnoreCase("null"))) {
						linkedin_url =""
								+ participantList.get(i).getLinkedinUrl();

						stmtupdate.bindString(12, linkedin_url);
					}
					
					if(participantList.get(i).getUserDetail()!= null
							&& !participantList.get(i).getUserDetail().isEmpty()
							&& !(participantList.get(i).getUserDetail().equalsIgnoreCase("null"))){
						userdetail=""+participantList.get(i).getUserDetail();
						
						stmtupdate.bindString(13, userdetail);
					}
					
					// For photo, interest, organisation and designation, emptiness is tested after
					// trimming, but the untrimmed value is stored.
					if (participantList.get(i).getImageArr() != null
							&& !participantList.get(i).getImageArr().trim().isEmpty()
							&& !(participantList.get(i).getImageArr().equalsIgnoreCase("null"))) {
						photo_url=""
								+ participantList.get(i).getImageArr();

						stmtupdate.bindString(14, photo_url);
					}
					
					if (participantList.get(i).getInterest() != null
							&& !participantList.get(i).getInterest().trim().isEmpty()
							&& !(participantList.get(i).getInterest().equalsIgnoreCase("null"))) {
						interest=""
								+ participantList.get(i).getInterest();

						stmtupdate.bindString(15, interest);
					}
					
					
					if (participantList.get(i).getOrganisation() != null
							&& !participantList.get(i).getOrganisation().trim().isEmpty()
							&& !(participantList.get(i).getOrganisation().equalsIgnoreCase("null"))) {
						organisation=""
								+ participantList.get(i).getOrganisation();

						stmtupdate.bindString(16, organisation);
					}
					
					if (participantList.get(i).getDesignation() != null
							&& !participantList.get(i).getDesignation().trim().isEmpty()
							&& !(participantList.get(i).getDesignation().equalsIgnoreCase("null"))) {
						designation=""
								+ participantList.get(i).getDesignation();

						stmtupdate.bindString(17, designation);
					}

					// key of the row to update
					if (participantList.get(i).getParticipantId() != null) {
						// The WHERE key is bound without the empty or "null" check used for the
						// other fields.
						participantId = ""
								+ participantList.get(i).getParticipantId();

						stmtupdate.bindString(18, participantId);
					}
					
					// clearBindings after each execute stops values of one participant from
					// carrying over into fields the next participant leaves unbound.
					stmtupdate.execute();
					stmtupdate.clearBindings();

				} else {
 
					// The insert binds the participant's own values with the same rule; nothing is
					// merged with earlier data.
					if (participantList.get(i).getFirstName() != null
							&& !participantList.get(i).getFirstName()
									.isEmpty()
							&& !(participantList.get(i).getFirstName()
									.equalsIgnoreCase("null"))) {
						first_name = ""
								+ participantList.get(i).getFirstName()
										.trim();
						stmtinsert.bindString(1, first_name);
					}

					if (participantList.get(i).getLastName() != null
							&& !participantList.get(i).getLastName()
									.isEmpty()
							&& !(participantList.get(i).getLastName()
									.equalsIgnoreCase("null"))) {
						last_name = ""
								+ participantList.get(i).getLastName()
										.trim();
						stmtinsert.bindString(2, last_name);
					}

					if (participantList.get(i).getEmail() != null
							&& !participantList.get(i).getEmail().isEmpty()
							&& !(participantList.get(i).getEmail()
									.equalsIgnoreCase("null"))) {
						email = ""
								+ participantList.get(i).getEmail().trim();

						stmtinsert.bindString(3, email);
					}

					if (participantList.get(i).getPhone1() != null
							&& !participantList.get(i).getPhone1()
									.isEmpty()
							&& !(participantList.get(i).getPhone1()
									.equalsIgnoreCase("null"))) {
						phone1 = ""
								+ participantList.get(i).getPhone1()
										.trim();

						stmtinsert.bindString(4, phone1);
					}
					
					if (participantList.get(i).getPhone2() != null
							&& !participantList.get(i).getPhone2()
							.isEmpty()
							&& !(participantList.get(i).getPhone2()
							.equalsIgnoreCase("null"))) {
						phone2 = ""
								+ participantList.get(i).getPhone2()
								.trim();
						
						stmtinsert.bindString(5, phone2);
					}

					if (participantList.get(i).getCity() != null
							&& !participantList.get(i).getCity().isEmpty()
							&& !(participantList.get(i).getCity()
									.equalsIgnoreCase("null"))) {
						city = ""
								+ participantList.get(i).getCity().trim();

						stmtinsert.bindString(6, city);
					}

					if (participantList.get(i).getCountry() != null
							&& !participantList.get(i).getCountry()
									.isEmpty()
							&& !(participantList.get(i).getCountry()
									.equalsIgnoreCase("null"))) {
						country = ""
								+ participantList.get(i).getCountry().trim();

						stmtinsert.bindString(7, country);
					}

					
					if (participantList.get(i).getCourseId() != null
							&& !participantList.get(i).getCourseId().isEmpty()
							&& !(participantList.get(i).getCourseId()
									.equalsIgnoreCase("null"))) {
						// The courseId variable is reassigned to this participant's course list
						// before being bound.
						courseId = ""
								+ participantList.get(i).getCourseId();

						stmtinsert.bindString(8, courseId);
					}

					
					if (participantList.get(i).getRole() != null
							&& !participantList.get(i).getRole()
									.isEmpty()
							&& !(participantList.get(i).getRole()
									.equalsIgnoreCase("null"))) {
						role1 = ""
								+ participantList.get(i).getRole();

						stmtinsert.bindString(9, role1);
					}

					// participant_server_id is bound at 10 here, matching the insert column order.
					if (participantList.get(i).getParticipantId() != null
							&& !participantList.get(i).getParticipantId()
									.isEmpty()
							&& !(participantList.get(i).getParticipantId()
									.equalsIgnoreCase("null"))) {
						participantId = ""
								+ participantList.get(i).getParticipantId();

						stmtinsert.bindString(10, participantId);
					}
					
					if (participantList.get(i).getFacebookUrl() != null
							&& !participantList.get(i).getFacebookUrl()
									.isEmpty()
							&& !(participantList.get(i).getFacebookUrl()
									.equalsIgnoreCase("null"))) {
						facebook_url = ""
								+ participantList.get(i).getFacebookUrl();

						stmtinsert.bindString(11, facebook_url);
					}
					
					if (participantList.get(i).getTwitterUrl() != null
							&& !participantList.get(i).getTwitterUrl()
									.isEmpty()
							&& !(participantList.get(i).getTwitterUrl()
									.equalsIgnoreCase("null"))) {
						twitter_url = ""
								+ participantList.get(i).getTwitterUrl();

						stmtinsert.bindString(12, twitter_url);
					}
					
					if (participantList.get(i).getLinkedinUrl() != null
							&& !participantList.get(i).getLinkedinUrl().isEmpty()
							&& !(participantList.get(i).getLinkedinUrl().equalsIgnoreCase("null"))) {
						linkedin_url =""
								+ participantList.get(i).getLinkedinUrl();

						stmtinsert.bindString(13, linkedin_url);
					}
					
					if(participantList.get(i).getUserDetail()!= null
							&& !participantList.get(i).getUserDetail().isEmpty()
							&& !(participantList.get(i).getUserDetail().equalsIgnoreCase("null"))){
						userdetail=""+participantList.get(i).getUserDetail();
						
						stmtinsert.bindString(14, userdetail);
					}
					

					if (participantList.get(i).getImageArr() != null
							&& !participantList.get(i).getImageArr()
									.trim().isEmpty()
							&& !participantList.get(i).getImageArr()
									.equalsIgnoreCase("null")) {
						photo_url=""
								+ participantList.get(i).getImageArr();

						stmtinsert.bindString(15, photo_url);
					}

					if (participantList.get(i).getInterest() != null
							&& !participantList.get(i).getInterest()
									.trim().isEmpty()
							&& !participantList.get(i).getInterest()
									.equalsIgnoreCase("null")) {
						interest=""
								+ participantList.get(i).getInterest();

						stmtinsert.bindString(16, interest);
					}

					if (participantList.get(i).getOrganisation() != null
							&& !participantList.get(i).getOrganisation()
									.trim().isEmpty()
							&& !participantList.get(i).getOrganisation()
									.equalsIgnoreCase("null")) {
						organisation=""
								+ participantList.get(i).getOrganisation();

						stmtinsert.bindString(17, organisation);
					}

					if (participantList.get(i).getDesignation() != null
							&& !participantList.get(i).getDesignation()
									.trim().isEmpty()
							&& !participantList.get(i).getDesignation()
									.equalsIgnoreCase("null")) {
						designation=""
								+ participantList.get(i).getDesignation();

						stmtinsert.bindString(18, designation);
					}

										
					// Same reset as for the update statement, so each inserted row carries only
					// its own values.
					stmtinsert.execute();
					stmtinsert.clearBindings();

				}
			}

			// Both compiled statements are closed before the transaction is marked successful.
			stmtinsert.close();
			stmtupdate.close();
			DBAdapter.databaseWriteOnly.setTransactionSuccessful();

			ApplicationUtil
					.getInstance().uploadListFromDB("participant",
							new String[] { "participant_server_id","course_server_id","role" },
							"participant_server_id IN (" + str + ")", context);

			// Logs the chunk size together with the current date.
			MLog.info("participant going to end--> " + participantList.size()
					+ " time is===> " + ApplicationUtil.getDate());

		}

		catch (Exception e) {

			// The error propagates to processPageModule, which records it and fails the sync; the
			// finally block still ends the transaction.
			throw e;
		} finally {
			// Without setTransactionSuccessful having run, this rolls back every insert and update
			// of the chunk.
			DBAdapter.databaseWriteOnly.endTransaction();
		}

		return true;
	}

}
