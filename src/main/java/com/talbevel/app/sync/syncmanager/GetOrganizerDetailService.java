/*
 * Fetches the current user's conference details from a REST service, stores the conference, its
 * sponsors, organizer and location in SQLite, and starts background image downloads.
 * processCommand is the entry point that run calls. While responseObj is null it fetches and keeps
 * the response; once responseObj is set, a later run parses it through getOrganizerDetail.
 * getOrganizerDetail decodes the JSON with Gson, calls saveConferenceDetails, and on success
 * reports to SyncEventManager and queues the logo, banner and organizer image downloads.
 * saveConferenceDetails writes every row in one transaction, choosing between compiled insert and
 * update statements after looking up each server id. Outcomes are reported through
 * SyncEventManager events and the inherited message and exception fields.
 */
package com.talbevel.app.sync.syncmanager;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.google.gson.Gson;
import com.talbevel.app.background.DownloadConferenceBanner;
import com.talbevel.app.background.DownloadConferenceImages;
import com.talbevel.app.background.DownloadUniversityLogo;
import com.talbevel.app.background.FileDownLoadAsync;
import com.talbevel.app.background.SponsorImageDownload;
import com.talbevel.app.bean.CentralUserDTO;
import com.talbevel.app.bean.ConferenceDetailDTO;
import com.talbevel.app.bean.ConferenceDetailSerialized;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LocationDTO;
import com.talbevel.app.bean.OrganizerDTO;
import com.talbevel.app.bean.SponsorDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.interfaces.OnTaskCompleted;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Runs as a Runnable and is passed as the OnTaskCompleted listener to the logo and banner download
 * tasks it starts. Fields not declared here, such as context, printLog, serviceName and the
 * message fields, come from SyncBaseActivity.
 */
public class GetOrganizerDetailService extends SyncBaseActivity implements Runnable, OnTaskCompleted {

	/**
	 * Holds the HTTPResponseDTO from the fetch, and whether it is null decides if processCommand
	 * fetches or parses. Only the fetch assigns it, so a later run parses the same response again.
	 */
	private Object responseObj = null;
	ArrayList<String> topicIDList = new ArrayList<String>();
	ArrayList<EntityIdArrDTO> entityModifiedTimeDTO = null;


	/**
	 * The serviceName set here is reused in the success and failure messages that processCommand
	 * and getOrganizerDetail build.
	 */
	public GetOrganizerDetailService() {

		entityClassName = GetOrganizerDetailService.class.getSimpleName();
		serviceName = "local_melimucourse_confrence_details_service";
		initializeLogger();
	}



	/**
	 * Builds the request from the static ApplicationUtil.userId and accessToken. The same function
	 * name and user id go both into the parameter map and into the query string of the URL.
	 */
	@Override
	protected void createRequestParams() {

		printLog.d("forum list detail","data check forum list is--> "+ dataString);

		Map<String, String> params = new HashMap<String, String>();

		params.put("wsfunction", "local_melimucourse_confrence_details_service");
		params.put("userid", ApplicationUtil.userId);

		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wstoken="
				+ ApplicationUtil.accessToken
				+ "&moodlewsrestformat=json&wsfunction=local_melimucourse_confrence_details_service&userid="+ApplicationUtil.userId);

		setInputParameters(params);
	}



	@Override
	public void run() {
		processCommand();
	}



	/**
	 * Handles one pass of the sync: it parses a response already held, or sends the request and
	 * keeps its result, firing the matching SyncEventManager event in each case.
	 */
	protected void processCommand() {

		try {
			// A response kept from an earlier run takes priority, so this pass only parses it and
			// sends nothing to the server.
			if (responseObj != null) {
				getOrganizerDetail();
			} else if (getInputParameters() == null
					|| getInputParameters().equals("")) {
				// Reached when there are no input parameters: no request is sent, and the worker
				// and internal network success events both fire at once.
				networkSuccessMessage = serviceName + "==" + serviceURL;
				SyncEventManager eventManager = SyncEventManager
						.getSyncEventManagerInstance();
				eventManager.fireEventWorkerSucceed(this);
				eventManager.fireEventInternalNetworkSucceed(this);
			} else {
				// The result is stored before it is checked, so a null response leaves responseObj
				// null and the next run fetches again.
				responseObj = getResponseFromServer();
				if (responseObj == null) {
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkFailed(this);
				} else {
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkSucceed(this);
				}
			}
		} catch (Exception exc) {
			// Exceptions thrown while building or sending the request are kept in exceptionMessage
			// and reported as a network failure. getOrganizerDetail handles its own exceptions.
			exceptionMessage = exc;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager eventManager = SyncEventManager
					.getSyncEventManagerInstance();
			eventManager.fireEventNetworkFailed(this);
		}
	}

	/*************************************************************************************************
	 This method parses the downloaded conference details, saves them to the database and starts
	 the downloads of the organizer logo, banner and organizer images.
	 *************************************************************************************************/

	private void getOrganizerDetail() {



		try {

			if (responseObj != null) {


				ConferenceDetailSerialized[] conferenceDetail = null;

				Gson gson = new Gson();
				// Expects a JSON array whose first element carries the conference list. An empty
				// array or an empty list throws on the next line and ends in the catch below,
				// which fires worker failed.
				conferenceDetail = gson.fromJson((((HTTPResponseDTO) responseObj).getServiceResponse()),
						ConferenceDetailSerialized[].class);

				// The status of the first conference alone decides whether the whole list is
				// saved. If it is not "1" (case ignored), nothing is saved and this method fires
				// no event.
				if(conferenceDetail[0].getListDto().get(0).getStatus().equalsIgnoreCase("1")){
					boolean saveStatus = saveConferenceDetails(conferenceDetail[0].getListDto());

					// saveConferenceDetails either returns true or throws, and a thrown exception
					// reaches the catch at the bottom of this method.
					if (saveStatus) {
						// Success is reported before any download starts. The downloads run
						// asynchronously, and their outcome does not change this event.
						SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);

						// This block uses only the first conference's organizer logo. The banner
						// is downloaded only when that logo is non-null and non-empty, even though
						// the banner has its own URL.
						if(conferenceDetail[0].getListDto().get(0).getOrganizerDTOs().getLogo()!=null&&!conferenceDetail[0].
								getListDto().
								get(0).
								getOrganizerDTOs().
								getLogo().
								isEmpty()){

							// The FileDownLoadAsync task is started with the logo URL, and its
							// three execute arguments are all null.
							new FileDownLoadAsync(context,conferenceDetail[0].getListDto().get(0).getOrganizerDTOs().getLogo())
									.execute((Void) null, (Void) null, (Void) null);

							//OUR SCREEN LOGO IMAGE
							CentralUserDTO centralUserDTO = new CentralUserDTO();
							// This object is passed in as the listener, but its onTaskCompleted
							// body is empty, so the task's result leads to nothing here.
							new DownloadUniversityLogo(context, centralUserDTO,
									ApplicationUtil.getFileNameWithExt(conferenceDetail[0].getListDto().get(0).getOrganizerDTOs().getLogo()), GetOrganizerDetailService.this).execute((conferenceDetail[0].getListDto().get(0).getOrganizerDTOs().getLogo()));


							//OUR SCREEN BANNER IMAGE
							new DownloadConferenceBanner(context,centralUserDTO, ApplicationUtil.getFileNameWithExt(conferenceDetail[0].getListDto().get(0).getBanner()), GetOrganizerDetailService.this).execute((conferenceDetail[0].getListDto().get(0).getBanner()));

						}


						if(saveStatus){

							ArrayList<ConferenceDetailDTO> list = new ArrayList<ConferenceDetailDTO>();
							list = conferenceDetail[0].getListDto();


							// Unlike the block above, this loop checks the organizer of every
							// conference, and it also skips blank logos and logos holding the
							// literal text "null".
							for(int i=0;i<list.size();i++){


								if(list.get(i).getOrganizerDTOs().getLogo()!=null&&!list.get(i).getOrganizerDTOs().getLogo().trim().isEmpty()&&!list.get(i).getOrganizerDTOs().getLogo().
										equalsIgnoreCase("null"))


								{

									// setting directory
									String dirPath = DBAdapter.SD_CARD + File.separator+ ApplicationConstant.FOLDER_NAME+ File.separator+"conference";
									File projDir = new File(dirPath);
									// Creates the conference folder on first use, and otherwise
									// only logs that it already exists.
									if (!projDir.exists())
										projDir.mkdir();
									else
										printLog.d("output", "conference image file already created");

									// The existence check uses the organizer id followed by the
									// raw logo value, while the download below saves under the id
									// followed by getFileNameWithExt of the logo.
									File newFile = new File(projDir, (list.get(i).getOrganizerDTOs().getId()+list.get(i).getOrganizerDTOs().getLogo()));


									// An image already on disk is not downloaded again, so a
									// changed logo that maps to the same file name keeps the old
									// file.
									if (newFile.exists()) {


										printLog.d("output", "participant image file already created");


									} else {


										// Saves under the organizer id followed by the logo's file
										// name. The listener argument is null, so nothing reports
										// back to this class.
										DownloadConferenceImages participantimage = new DownloadConferenceImages(context, list.get(i).getOrganizerDTOs().getLogo(), list.get(i).getOrganizerDTOs().getId() +ApplicationUtil.getFileNameWithExt(list.get(i).getOrganizerDTOs().getLogo()),  null);

										participantimage.execute((String) null, (String) null, (String) null);// Asyncly call to download the organizer image
									}

								}
							}

						}
					}


					else {
						// Fired when the save reports false.
						SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
					}
				}
			}
			else {

				// Fired when there is no response to parse.
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}
		} catch (Exception exc) {


			// Any failure while parsing, saving or starting downloads ends here. By this point
			// saveConferenceDetails has already rolled back its transaction, and the failure is
			// reported as worker failed, not network failed.
			exceptionMessage = exc;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager eventManager = SyncEventManager.getSyncEventManagerInstance();

			eventManager.fireEventWorkerFailed(this);
		}

	}



	/*************************************************************************************************
	 This method is used to store the retrieved data in the database
	 *************************************************************************************************/

	@SuppressWarnings("deprecation")
	private boolean saveConferenceDetails(ArrayList<ConferenceDetailDTO> conferenceArrList) {


		// The eight statements are declared before the try so that the finally block can close
		// whichever ones were compiled. Any still null are skipped by closeStatements.
		SQLiteStatement mconferenceInsertStatement = null, mconferenceUpdateStatement = null, msponserInsertStatement = null, msponserUpdateStatement = null, morgInsertStatement = null, morgUpdateStatement = null, mconferencelocationInsertStatement = null, mconferencelocationUpdateStatement = null;

		try {
			// Creates the log4j logger lazily if no logger exists yet.
			if (MLog == null)
				MLog = Logger.getLogger(ApplicationUtil.class);

			// Every write below joins this transaction, so the whole list is committed together or
			// not at all.
			DBAdapter.databaseWriteOnly.beginTransactionNonExclusive();

			// Each statement is compiled once and reused for every row. Each use binds, executes
			// and then clears its bindings so that values do not carry over to the next row.
			mconferenceInsertStatement = DBAdapter.databaseWriteOnly
					.compileStatement("INSERT INTO conference ( server_id, conference_name , conference_description, conference_image, conference_start_date, conference_end_date, banner) VALUES ( ?,?, ?, ?, ?, ?,?)");

			mconferenceUpdateStatement = DBAdapter.databaseWriteOnly
					.compileStatement(" UPDATE conference  SET conference_name=? , conference_description = ? , conference_image=?, conference_start_date=?,conference_end_date=?, banner=? where server_id = ?");

			msponserInsertStatement = DBAdapter.databaseWriteOnly
					.compileStatement("INSERT INTO sponsor ( server_id, name , description, logo, website, groups) VALUES ( ?,?, ?, ?, ?,?)");

			msponserUpdateStatement = DBAdapter.databaseWriteOnly
					.compileStatement(" UPDATE sponsor  SET name=? , description = ? , logo=?, website=?,groups=? where server_id = ?");

			morgInsertStatement = DBAdapter.databaseWriteOnly
					.compileStatement("INSERT INTO organization ( server_id, name , description, logo, email, phone, facebook, twitter, linkedin, conferenceId) VALUES ( ?,?,?,?,?,?,?,?,?,?)");

			morgUpdateStatement = DBAdapter.databaseWriteOnly
					.compileStatement(" UPDATE organization  SET name=? , description = ? , logo=?,email=?,phone=?,facebook=?, twitter=?, linkedin=? , conferenceId=? where server_id = ?");


			// Location rows are keyed by conference_server_id, so each conference has at most one
			// location row written by this method.
			mconferencelocationInsertStatement = DBAdapter.databaseWriteOnly
					.compileStatement("INSERT INTO conference_location (conference_server_id , address, lat , long , gcode) VALUES ( ?, ?, ?, ?, ?)");


			mconferencelocationUpdateStatement = DBAdapter.databaseWriteOnly
					.compileStatement(" UPDATE conference_location  SET address = ? , lat=? , long=? ,gcode=? where conference_server_id = ?");




			// Each conference is either inserted or updated, and then its sponsors, organizer and
			// location are upserted the same way.
			for (int i = 0; i < conferenceArrList.size(); i++) {

				// sqlEscapeString quotes the value and escapes any embedded quotes. For example,
				// id 42 gives the selection server_id = '42'.
				String select = "server_id = "
						+ DatabaseUtils.sqlEscapeString("" + (conferenceArrList.get(i)).getId());

				// Only whether this result is null or empty is used, and that decides between
				// insert and update.
				ArrayList<ArrayList<String>> conferenceList = ApplicationUtil.getInstance()
						.uploadListFromDB("conference", new String[] { "server_id" }, select,
								context);

				// No stored row with this server id, so the conference is inserted.
				if (conferenceList == null || conferenceList.isEmpty()) {   //for insert



					ConferenceDetailDTO conferencedto = conferenceArrList.get(i);


					// The "" + prefix turns a null getter result into the text "null", because
					// bindString does not accept null. For example, a null banner is stored as
					// "null".
					mconferenceInsertStatement.bindString(1, "" + conferencedto.getId());
					mconferenceInsertStatement.bindString(2, "" +conferencedto.getConfrencename());
					mconferenceInsertStatement.bindString(3,"" + conferencedto.getConfrencedescription());
					// The conference_image column stores the organizer's logo.
					mconferenceInsertStatement.bindString(4,"" + conferencedto.getOrganizerDTOs().getLogo());
					mconferenceInsertStatement.bindString(5,"" + conferencedto.getConfrencestartdate());
					mconferenceInsertStatement.bindString(6,"" + conferencedto.getConfrencenddate());
					mconferenceInsertStatement.bindString(7,"" + conferencedto.getBanner());


					mconferenceInsertStatement.execute();
					mconferenceInsertStatement.clearBindings();





					// Sponsors are upserted by their own server id, and the sponsor table has no
					// conference column, so a sponsor shared by several conferences keeps a single
					// row. A null sponsor list throws here and rolls back the transaction.
					for(int j=0;j<conferencedto.getSponsorDTOs().size();j++){

						//for sponser

						String selectSponser = "server_id = "
								+ DatabaseUtils.sqlEscapeString("" + conferencedto.getSponsorDTOs().get(j).getId());

						ArrayList<ArrayList<String>> conferenceSponserList = ApplicationUtil.getInstance()
								.uploadListFromDB("sponsor", new String[] { "server_id" }, selectSponser,
										context);


						if(conferenceSponserList!=null&&!conferenceSponserList.isEmpty()){


							SponsorDTO sponsor = conferenceArrList.get(i).getSponsorDTOs().get(j);

							msponserUpdateStatement.bindString(1, "" +sponsor.getName());
							msponserUpdateStatement.bindString(2, "" +sponsor.getDescription());
							msponserUpdateStatement.bindString(3, "" +sponsor.getLogo());
							msponserUpdateStatement.bindString(4, "" +sponsor.getWebsite());
							msponserUpdateStatement.bindString(5, "" +sponsor.getGroup());
							msponserUpdateStatement.bindString(6, "" +sponsor.getId());

							msponserUpdateStatement.execute();
							msponserUpdateStatement.clearBindings();




							// On both the update and the insert path, a sponsor with a usable logo
							// has any existing file at this path deleted, and the logo is then
							// downloaded again.
							if (sponsor.getLogo()!=null&&!sponsor.getLogo().isEmpty() && !sponsor.getLogo().equalsIgnoreCase("null")) {

								// setting directory
								String dirPath1 = DBAdapter.SD_CARD
										+ File.separator
										+ ApplicationConstant.FOLDER_NAME
										+ File.separator
										+ "sponsor";
								File projDir1 = new File(dirPath1);
								if (!projDir1.exists())
									projDir1.mkdir();
								else
									Log.d("output", "file already created");

								// The path is built from the sponsor id followed by the logo's
								// file name.
								File newFile = new File(projDir1, sponsor.getId() + (ApplicationUtil.getFileNameWithExt(sponsor.getLogo())));
								if (newFile.exists()) {
									newFile.delete();
								}

								// The download is given the logo URL and its file name without the
								// sponsor id, and a null listener.
								SponsorImageDownload slogodownload= new SponsorImageDownload(
										context, sponsor.getLogo(),
										(ApplicationUtil.getFileNameWithExt(sponsor.getLogo())),null);

								slogodownload.execute((String) null, (String) null, (String) null);// Asyncly call to download the sponsor logo

							}

						}else{

							// For the insert, server_id is bound first, while the update statement
							// binds it last.
							SponsorDTO sponsor = conferenceArrList.get(i).getSponsorDTOs().get(j);

							msponserInsertStatement.bindString(1, "" +sponsor.getId());
							msponserInsertStatement.bindString(2, "" +sponsor.getName());
							msponserInsertStatement.bindString(3, "" +sponsor.getDescription());
							msponserInsertStatement.bindString(4, "" +sponsor.getLogo());
							msponserInsertStatement.bindString(5, "" +sponsor.getWebsite());
							msponserInsertStatement.bindString(6, "" +sponsor.getGroup());

							msponserInsertStatement.execute();
							msponserInsertStatement.clearBindings();






							if (sponsor.getLogo()!=null&&!sponsor.getLogo().isEmpty() && !sponsor.getLogo().equalsIgnoreCase("null")) {

								// setting directory
								String dirPath1 = DBAdapter.SD_CARD
										+ File.separator
										+ ApplicationConstant.FOLDER_NAME
										+ File.separator
										+ "sponsor";
								File projDir1 = new File(dirPath1);
								if (!projDir1.exists())
									projDir1.mkdir();
								else
									Log.d("output", "file already created");

								File newFile = new File(projDir1, sponsor.getId() + (ApplicationUtil.getFileNameWithExt(sponsor.getLogo())));
								if (newFile.exists()) {
									newFile.delete();
								}

								SponsorImageDownload slogodownload= new SponsorImageDownload(
										context, sponsor.getLogo(),
										(ApplicationUtil.getFileNameWithExt(sponsor.getLogo())),null);

								slogodownload.execute((String) null, (String) null, (String) null);// Asyncly call to download the sponsor logo

							}

						}


					}




					//for org

					String selectOrg = "server_id = "
							+ DatabaseUtils.sqlEscapeString("" + conferenceArrList.get(i).getOrganizerDTOs().getId());

					// The organizer is keyed by its own server id, and conferenceId links it to
					// the current conference. For example, organizer 7 of conference 42 is looked
					// up as server_id = '7' and stored with conferenceId '42'.
					ArrayList<ArrayList<String>> conferenceOrgList = ApplicationUtil.getInstance()
							.uploadListFromDB("organization", new String[] { "server_id" }, selectOrg,
									context);


					if(conferenceOrgList!=null&&!conferenceOrgList.isEmpty()){


						OrganizerDTO organ = conferenceArrList.get(i).getOrganizerDTOs();


						// The update parameters follow the SET order, and the server id is bound
						// last at index 10 to fill the WHERE clause.
						morgUpdateStatement.bindString(1, "" + organ.getOrg_name());
						morgUpdateStatement.bindString(2, "" + organ.getOrg_description());
						morgUpdateStatement.bindString(3, "" + organ.getLogo());
						morgUpdateStatement.bindString(4,""+ organ.getContactDTOList().getEmail());
						morgUpdateStatement.bindString(5, "" +organ.getContactDTOList().getPhonenumber());
						morgUpdateStatement.bindString(5, "" + organ.getContactDTOList().getPhonenumber());
						morgUpdateStatement.bindString(6, "" + organ.getFacebook());
						morgUpdateStatement.bindString(7, "" + organ.getTwitter());
						morgUpdateStatement.bindString(8, "" + organ.getLinkedin());
						// This reassigns the organizer to the conference being processed, so an
						// organizer shared by several conferences ends up linked to the last one
						// in the list.
						morgUpdateStatement.bindString(9, "" + conferenceArrList.get(i).getId());
						morgUpdateStatement.bindString(10, "" + organ.getId());




						morgUpdateStatement.execute();
						morgUpdateStatement.clearBindings();


					}else{

						OrganizerDTO organ = conferenceArrList.get(i).getOrganizerDTOs();


						// For the insert, the server id is bound first and conferenceId last,
						// matching the column list.
						morgInsertStatement.bindString(1, "" + organ.getId());
						morgInsertStatement.bindString(2, "" + organ.getOrg_name());
						morgInsertStatement.bindString(3, "" + organ.getOrg_description());
						morgInsertStatement.bindString(4, "" + organ.getLogo());
						morgInsertStatement.bindString(5, "" +organ.getContactDTOList().getEmail());
						morgInsertStatement.bindString(6, "" + organ.getContactDTOList().getPhonenumber());
						morgInsertStatement.bindString(7, "" + organ.getFacebook());
						morgInsertStatement.bindString(8, "" + organ.getTwitter());
						morgInsertStatement.bindString(9, "" + organ.getLinkedin());
						morgInsertStatement.bindString(10, "" + conferenceArrList.get(i).getId());



						morgInsertStatement.execute();
						morgInsertStatement.clearBindings();

					}





					//for conference location


					String selectconferencelcoation = "conference_server_id = "
							+ DatabaseUtils.sqlEscapeString("" + conferenceArrList.get(i).getId());

					// Only whether a location row exists for this conference is checked here.
					ArrayList<ArrayList<String>> conferencelocationList = ApplicationUtil.getInstance()
							.uploadListFromDB("conference_location", new String[] { "conference_server_id" }, selectconferencelcoation,
									context);


					if(conferencelocationList!=null&&!conferencelocationList.isEmpty()){


						// A null location DTO throws on the next line, and the exception rolls
						// back the whole transaction.
						LocationDTO locationdto = conferenceArrList.get(i).getLocationDTO();

						mconferencelocationUpdateStatement.bindString(1, "" +locationdto.getAddress());
						mconferencelocationUpdateStatement.bindString(2, "" +locationdto.getLat());
						mconferencelocationUpdateStatement.bindString(3, "" +locationdto.getLongs());
						mconferencelocationUpdateStatement.bindString(4, "" +locationdto.getGcode());
						mconferencelocationUpdateStatement.bindString(5, "" + conferenceArrList.get(i).getId());



						mconferencelocationUpdateStatement.execute();
						mconferencelocationUpdateStatement.clearBindings();


					}else{

						LocationDTO locationdto = conferenceArrList.get(i).getLocationDTO();



						// The id is bound without the "" + prefix used elsewhere, so a null
						// conference id makes bindString throw and the transaction roll back.
						mconferencelocationInsertStatement.bindString(1, conferenceArrList.get(i).getId());
						mconferencelocationInsertStatement.bindString(2, "" +locationdto.getAddress());
						mconferencelocationInsertStatement.bindString(3, "" +locationdto.getLat());
						mconferencelocationInsertStatement.bindString(4, "" +locationdto.getLongs());
						mconferencelocationInsertStatement.bindString(5, "" + locationdto.getGcode());



						mconferencelocationInsertStatement.execute();
						mconferencelocationInsertStatement.clearBindings();


					}





				} else {


					// A row with this server id exists, so the conference is updated in place.
					ConferenceDetailDTO conferencedto1 = conferenceArrList.get(i);


					// The update binds the content columns in SET order, and the server id goes
					// last at index 7 for the WHERE clause.
					mconferenceUpdateStatement.bindString(1, "" + conferencedto1.getConfrencename());
					mconferenceUpdateStatement.bindString(2, "" +conferencedto1.getConfrencedescription());
					mconferenceUpdateStatement.bindString(3,""+ conferencedto1.getOrganizerDTOs().getLogo());
					mconferenceUpdateStatement.bindString(4,""+ conferencedto1.getConfrencestartdate());
					mconferenceUpdateStatement.bindString(5,""+ conferencedto1.getConfrencenddate());
					mconferenceUpdateStatement.bindString(6,""+ conferencedto1.getBanner());
					mconferenceUpdateStatement.bindString(7,""+ conferencedto1.getId());

					mconferenceUpdateStatement.execute();
					mconferenceUpdateStatement.clearBindings();






					// The sponsor, organizer and location handling below repeats the insert
					// branch, so a change to one copy needs the same change in the other.
					for(int j=0;j<conferencedto1.getSponsorDTOs().size();j++){


						//for sponser

						String selectSponser = "server_id = "
								+ DatabaseUtils.sqlEscapeString("" + conferencedto1.getSponsorDTOs().get(j).getId());

						ArrayList<ArrayList<String>> conferenceSponserList = ApplicationUtil.getInstance()
								.uploadListFromDB("sponsor", new String[] { "server_id" }, selectSponser,
										context);


						if(conferenceSponserList!=null&&!conferenceSponserList.isEmpty()){


							SponsorDTO sponsor = conferenceArrList.get(i).getSponsorDTOs().get(j);

							msponserUpdateStatement.bindString(1, "" +sponsor.getName());
							msponserUpdateStatement.bindString(2, "" +sponsor.getDescription());
							msponserUpdateStatement.bindString(3, "" +sponsor.getLogo());
							msponserUpdateStatement.bindString(4, "" +sponsor.getWebsite());
							msponserUpdateStatement.bindString(5, "" +sponsor.getGroup());
							msponserUpdateStatement.bindString(6, "" +sponsor.getId());



							msponserUpdateStatement.execute();
							msponserUpdateStatement.clearBindings();


							if (sponsor.getLogo()!=null&&!sponsor.getLogo().isEmpty() && !sponsor.getLogo().equalsIgnoreCase("null")) {

								// setting directory
								String dirPath1 = DBAdapter.SD_CARD
										+ File.separator
										+ ApplicationConstant.FOLDER_NAME
										+ File.separator
										+ "sponsor";
								File projDir1 = new File(dirPath1);
								if (!projDir1.exists())
									projDir1.mkdir();
								else
									Log.d("output", "file already created");

								File newFile = new File(projDir1, sponsor.getId() + (ApplicationUtil.getFileNameWithExt(sponsor.getLogo())));
								if (newFile.exists()) {
									newFile.delete();
								}

								SponsorImageDownload slogodownload= new SponsorImageDownload(
										context, sponsor.getLogo(),
										(ApplicationUtil.getFileNameWithExt(sponsor.getLogo())),null);

								slogodownload.execute((String) null, (String) null, (String) null);// Asyncly call to download the sponsor logo

							}

						}else{

							// The sponsor is not stored yet, so it is inserted with the server id
							// first.
							SponsorDTO sponsor = conferenceArrList.get(i).getSponsorDTOs().get(j);

							msponserInsertStatement.bindString(1, "" +sponsor.getId());
							msponserInsertStatement.bindString(2, "" +sponsor.getName());
							msponserInsertStatement.bindString(3, "" +sponsor.getDescription());
							msponserInsertStatement.bindString(4, "" +sponsor.getLogo());
							msponserInsertStatement.bindString(5, "" +sponsor.getWebsite());
							msponserInsertStatement.bindString(6, "" +sponsor.getGroup());

							msponserInsertStatement.execute();
							msponserInsertStatement.clearBindings();

							if (sponsor.getLogo()!=null&&!sponsor.getLogo().isEmpty() && !sponsor.getLogo().equalsIgnoreCase("null")) {

								// setting directory
								String dirPath1 = DBAdapter.SD_CARD
										+ File.separator
										+ ApplicationConstant.FOLDER_NAME
										+ File.separator
										+ "sponsor";
								File projDir1 = new File(dirPath1);
								if (!projDir1.exists())
									projDir1.mkdir();
								else
									Log.d("output", "file already created");

								File newFile = new File(projDir1, sponsor.getId() + (ApplicationUtil.getFileNameWithExt(sponsor.getLogo())));
								if (newFile.exists()) {
									newFile.delete();
								}

								SponsorImageDownload slogodownload= new SponsorImageDownload(
										context, sponsor.getLogo(),
										(ApplicationUtil.getFileNameWithExt(sponsor.getLogo())),null);

								slogodownload.execute((String) null, (String) null, (String) null);// Asyncly call to download the sponsor logo

							}

						}


					}




					//for org

					String selectOrg = "server_id = "
							+ DatabaseUtils.sqlEscapeString("" + conferenceArrList.get(i).getOrganizerDTOs().getId());

					// The organizer is looked up by its own server id, as in the insert branch.
					ArrayList<ArrayList<String>> conferenceOrgList = ApplicationUtil.getInstance()
							.uploadListFromDB("organization", new String[] { "server_id" }, selectOrg,
									context);


					if(conferenceOrgList!=null&&!conferenceOrgList.isEmpty()){


						OrganizerDTO organ = conferenceArrList.get(i).getOrganizerDTOs();


						// Same binding order as the other organizer update, with the server id
						// bound last.
						morgUpdateStatement.bindString(1, "" + organ.getOrg_name());
						morgUpdateStatement.bindString(2, "" + organ.getOrg_description());
						morgUpdateStatement.bindString(3, "" + organ.getLogo());
						// A null email is stored as the text "null", as on the insert path above.
						morgUpdateStatement.bindString(4,"" + organ.getContactDTOList().getEmail());
						morgUpdateStatement.bindString(5, "" + organ.getContactDTOList().getPhonenumber());
						morgUpdateStatement.bindString(6, "" + organ.getFacebook());
						morgUpdateStatement.bindString(7, "" + organ.getTwitter());
						morgUpdateStatement.bindString(8, "" + organ.getLinkedin());
						morgUpdateStatement.bindString(9, "" + conferenceArrList.get(i).getId());
						morgUpdateStatement.bindString(10, "" + organ.getId());



						morgUpdateStatement.execute();
						morgUpdateStatement.clearBindings();


					}else{

						OrganizerDTO organ = conferenceArrList.get(i).getOrganizerDTOs();


						morgInsertStatement.bindString(1, "" + organ.getId());
						morgInsertStatement.bindString(2, "" + organ.getOrg_name());
						morgInsertStatement.bindString(3, "" + organ.getOrg_description());
						morgInsertStatement.bindString(4, "" + organ.getLogo());
						morgInsertStatement.bindString(5,"" + organ.getContactDTOList().getEmail());
						morgInsertStatement.bindString(6, "" + organ.getContactDTOList().getPhonenumber());
						morgInsertStatement.bindString(7, "" + organ.getFacebook());
						morgInsertStatement.bindString(8, "" + organ.getTwitter());
						morgInsertStatement.bindString(9, "" + organ.getLinkedin());
						morgInsertStatement.bindString(10, "" + conferenceArrList.get(i).getId());



						morgInsertStatement.execute();
						morgInsertStatement.clearBindings();

					}





					//for conference location


					String selectconferencelcoation = "conference_server_id = "
							+ DatabaseUtils.sqlEscapeString("" + conferenceArrList.get(i).getId());

					ArrayList<ArrayList<String>> conferencelocationList = ApplicationUtil.getInstance()
							.uploadListFromDB("conference_location", new String[] { "conference_server_id" }, selectconferencelcoation,
									context);


					// The location is updated when a row exists for this conference id, and
					// inserted otherwise.
					if(conferencelocationList!=null&&!conferencelocationList.isEmpty()){


						LocationDTO locationdto = conferenceArrList.get(i).getLocationDTO();

						mconferencelocationUpdateStatement.bindString(1, "" +locationdto.getAddress());
						mconferencelocationUpdateStatement.bindString(2, "" +locationdto.getLat());
						mconferencelocationUpdateStatement.bindString(3, "" +locationdto.getLongs());
						mconferencelocationUpdateStatement.bindString(4, "" +locationdto.getGcode());
						mconferencelocationUpdateStatement.bindString(5, "" + conferenceArrList.get(i).getId());



						mconferencelocationUpdateStatement.execute();
						mconferencelocationUpdateStatement.clearBindings();


					}else{

						LocationDTO locationdto = conferenceArrList.get(i).getLocationDTO();



						// As on the insert path, the id is bound directly, so a null id throws
						// here.
						mconferencelocationInsertStatement.bindString(1, conferenceArrList.get(i).getId());
						mconferencelocationInsertStatement.bindString(2, "" +locationdto.getAddress());
						mconferencelocationInsertStatement.bindString(3, "" +locationdto.getLat());
						mconferencelocationInsertStatement.bindString(4, "" +locationdto.getLongs());
						mconferencelocationInsertStatement.bindString(5, "" + locationdto.getGcode());



						mconferencelocationInsertStatement.execute();
						mconferencelocationInsertStatement.clearBindings();


					}

				}


			}

			// This line is reached only if every row was written, and it marks the transaction for
			// commit.
			DBAdapter.databaseWriteOnly.setTransactionSuccessful();
		} catch (Exception exc) {
			// Rethrowing lets getOrganizerDetail's catch report the failure, after the finally
			// block below has run.
			throw exc;
		} finally {
			// Statements are closed before the transaction ends, on success and on failure.
			closeStatements(mconferenceInsertStatement, mconferenceUpdateStatement, msponserInsertStatement, msponserUpdateStatement, morgInsertStatement, morgUpdateStatement, mconferencelocationInsertStatement, mconferencelocationUpdateStatement);
			// Commits if setTransactionSuccessful was reached, and otherwise rolls back every row
			// written in this call.
			DBAdapter.databaseWriteOnly.endTransaction();
		}

		// Reached only when nothing threw.
		return true;
	}



	/**
	 * Closes each given statement and skips any that are null.
	 */
	private static void closeStatements(SQLiteStatement... statements) {
		for (SQLiteStatement statement : statements) {
			if (statement != null)
				statement.close();
		}
	}



	/**
	 * Empty body, so completions reported by the download tasks that received this object are
	 * ignored.
	 */
	@Override
	public void onTaskCompleted(boolean isError, String serviceName, String json, boolean isIO) {

	}



	/**
	 * Empty body; the fetched response is kept in responseObj instead.
	 */
	@Override
	public void setServiceResponse(Object serviceResponse) {

	}



	@Override
	public void setServiceURL(String serviceURL) {

	}



	@Override
	public void setException(Exception exc) {

	}


	/**
	 * Empty body; no action follows completion of multiple downloads.
	 */
	@Override
	public void onMultipleFileDownloadComplete() {

	}

	/**
	 * Returns null rather than responseObj.
	 */
	@Override
	public Object getServiceResponse() {

		return null;
	}


}
