/*
 * Deletes a sticky note on the server and then from the local notes table in two calls. The first
 * processCommand() call sends the request and stores the reply, and a later call runs
 * deletePendingNotes. createRequestParams sends the note's server id and skips the request when a
 * "deletenotes" entry for this entity id is already listed as being sent. On a confirmed delete
 * during regular sync, a teacher note is first read from the database and posted to the activity
 * wall as a deletion; only then is the local row removed.
 */
package com.talbevel.app.sync.sendingservices;

import com.talbevel.app.activitywallactivity.TeacherNoteActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.bean.NotesListSerializedDTO;
import com.talbevel.app.bean.SendingSyncStatusListDto;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DeletePendingNotesService extends SyncBaseActivity implements
		Runnable {

	/**
	 * Holds the delete reply after the first processCommand() call; once it is set, the next call
	 * does the local cleanup instead of sending another request.
	 */
	private Object responseObj = null;
	ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();
	private String checksumValue = "0";

	public DeletePendingNotesService() {

		this.entityClassName = DeletePendingNotesService.class.getSimpleName();
		this.serviceName = ApplicationConstantBase.DELETE_STICKY_NOTES_SERVER;
		initializeLogger();
	}

	public void run() {
		processCommand();

	}

	/**
	 * Sends the delete request to the server on the first call and fires the
	 * network event; once a response exists, removes the note locally.
	 */
	protected void processCommand() {

		try {

			if (this.responseObj != null) {

				deletePendingNotes();

			} else if (this.getInputParameters() != null
					&& !this.getInputParameters().equals("")) {

				this.responseObj = getResponseFromServer();

				if (this.responseObj == null) {
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkFailed(this);
				} else {

					this.networkSuccessMessage = this.serviceName + "=="
							+ this.serviceURL;
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkSucceed(this);
				}
			} else {

				// With no prepared request, the worker is marked succeeded without any server
				// call.
				this.networkSuccessMessage = this.serviceName + "=="
						+ this.serviceURL;
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerSucceed(this);
			}

		} catch (Exception e) {

			this.exceptionMessage = e;
			// Exceptions in either phase are reported as network failures.
			this.networkFailedMessage = this.serviceName + this.serviceURL;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventNetworkFailed(this);

		}

	}

	/**
	 * Builds the request parameters and service URL for deleting the sticky
	 * note, unless a delete of this note is already being sent.
	 */
	protected void createRequestParams() {
		SendingSyncStatusListDto SendingSyncListStatusDtoInstance = SendingSyncStatusListDto
				.getSendingSyncListStatusDtoInstance();

		boolean result = false;

		// True when no status list exists; otherwise true only if this note's id has no
		// "deletenotes" entry.
		result = SendingSyncListStatusDtoInstance.getSendingSyncStatusList() != null ? (!SendingSyncListStatusDtoInstance
				.getSendingElementInList("deletenotes", this.getEntityId()))
				: true;

		if (result) {
			Map<String, String> postParameters = new HashMap<String, String>();
			NotesListDTO notesDto = (NotesListDTO) this.getEntityDTO();

			postParameters.put("wsfunction",
					ApplicationConstantBase.DELETE_STICKY_NOTES_SERVER);

			// The server is addressed by the note's server id from the DTO, while the local row is
			// later found by the entity id in its id column.
			postParameters.put("stickyID", notesDto.getServerId());
			postParameters.put("localdevicetoken", this.lgnDTO
					.getLocalDeviceToken());
			postParameters.put("timestamp", this.lgnDTO.getTimeStamp() + "");
			// The URL also carries the note description, which the parameter map does not.
			this.setServiceURL(ApplicationConstantBase.SERVICE_URL
					+ "/webservice/rest/server.php?wsfunction="
					+ ApplicationConstantBase.DELETE_STICKY_NOTES_SERVER
					+ "&wstoken=" + ApplicationUtil.accessToken + "&stickyID="
					+ notesDto.getServerId()
					+ "&description="
					+ notesDto.getDescription()
					+ "&timestamp="
					+ this.lgnDTO.getTimeStamp()
					+ "&localdevicetoken="
					+ lgnDTO.getLocalDeviceToken()
					+ "&moodlewsrestformat=json");

			this.setInputParameters(postParameters);
		}
	}

	/**
	 * Checks the server response; when the status is "1" a teacher note
	 * deletion is posted to the activity wall during regular sync and the
	 * note is deleted from the local notes table. The worker succeeds for any
	 * response and fails when there is none.
	 */
	public void deletePendingNotes() {
		try {
			if (this.responseObj != null) {

				// A status other than "1" skips both the activity post and the local delete, yet
				// the worker still succeeds below.
				if (JSONFactory.getInstance().parseNoteWebResponse(
						(HTTPResponseDTO) responseObj, "delete").getStatus()
						.equals("1")) {

					if (ApplicationConstantBase.isRegularSyc) {
						NotesListSerializedDTO notesDTO=new NotesListSerializedDTO();
						
						// The row is read before the delete at the end of this branch, because the
						// delete removes the same row.
						ArrayList<ArrayList<String>> notesValue = ApplicationUtil
								.getInstance()
								.uploadListFromDB(
										"notes",
										new String[] { "course_id", "topic_id", "modified_time","server_id", "fullname", "is_teacher" },
										"id='" + this.getEntityId()	+ "' AND user_id= '"+ ApplicationUtil.userId + "'", context);
						
						if (notesValue != null && !notesValue.isEmpty()) {
							ArrayList<String> tmp = notesValue.get(0);
							// Column 5 is is_teacher from the column list above, so only teacher
							// notes produce an activity; columns 0 to 4 map in order to course,
							// topic, modified time, sticky id and full name.
							if (tmp != null && tmp.get(5) != null
									&& tmp.get(5).equalsIgnoreCase("1")) {
								
								notesDTO.setCourseid(tmp.get(0));
								notesDTO.setTopicid(tmp.get(1));
								notesDTO.setTimemodified(tmp.get(2));
								notesDTO.setStickyid(tmp.get(3));
								notesDTO.setFullname(tmp.get(4));
								
								// The activity is typed as a teacher-note deletion and shown as an
								// unseen notification, with event type topic_sticky_notes_deleted.
								IActivity activityNotes = ActivityWallManager.getActivityManagerInstance().getActivityInstance(TeacherNoteActivity.class);
								if(activityNotes!=null){
									activityNotes.setType("TeacherNoteDeletedActivity");
									activityNotes.inputData(notesDTO,context);
									activityNotes.setShowAsNotification(1);
									activityNotes.isSeen(false);
									activityNotes.setEventType("topic_sticky_notes_deleted");
								}
								
								// Notify the activity wall about the deleted teacher note
								ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(activityNotes);
							}
						}
					}
					printLog.d("course finder high ",
							"update notes delete note is done in server successfully now update it in localDB");
					// Removes the current user's row whose local id is the entity id.
					ApplicationUtil.getInstance().deleteRowInTable(
							"notes",
							" where id='" + this.getEntityId()
									+ "' AND user_id= '"+ ApplicationUtil.userId + "'", context);

				}

				// Succeeds for any reply that was parsed, whatever its status; only a missing
				// reply or an exception fails the worker.
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerSucceed(this);
			} else {
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerFailed(this);
			}
		} catch (Exception e) {
			// Errors in parsing, the lookup or the delete are reported as worker failures.
			this.exceptionMessage = e;
			this.networkFailedMessage = this.serviceName + this.serviceURL;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerFailed(this);
		}

	}

	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;

	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;

	}

	@Override
	public Object getServiceResponse() {
		// Always null; the reply is kept in responseObj.
		return null;
	}

	@Override
	public void setServiceResponse(Object response) {
		// nothing to do

	}

}
