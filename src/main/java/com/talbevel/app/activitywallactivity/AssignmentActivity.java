/*
 * Turns an assignment record into an activity-wall entry, handles that entry's buttons, and
 * handles assignment push messages. After setType has set entity_type, inputData stores the
 * context and parseJson picks a message template, its parameters and the action buttons. It then
 * calls createJsonString, and outputData returns the resulting string. actionListener either
 * starts submission uploads, loads the assignment on a worker thread and opens a detail screen
 * through a Handler, or hides the row in the database and the WebView. When run as a Runnable,
 * processCommand either saves the wall entry or starts two sync services, and builds the
 * notification text after the assignment-list sync succeeds.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.talbevel.app.background.HighFrequencySync;
import com.talbevel.app.bean.AssignModuleListDetailDTO;
import com.talbevel.app.bean.AssignmentDetailDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.AlertListEntity;
import com.talbevel.app.entities.AssignmentEntity;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.manager.ActivityWallUtils;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.AssignGetTopicBlockActivitySyncService;
import com.talbevel.app.sync.syncmanager.AssignmentSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runnable lets the wall manager or a notification path run processCommand on another thread.
 * ISyncWorkerSubscriber lets the started sync services report back through workerSucceed and
 * workerFailed.
 */
public class AssignmentActivity extends ActivityWallBaseActivity implements Runnable,ISyncWorkerSubscriber {

	/**
	 * Replaced on every openAssignmentActivityWallModule call. It receives exactly one empty
	 * message, sent by the lookup thread when it is done.
	 */
	private Handler openAssignmentHandler;
    /**
     * Written by the lookup thread and read in the Handler callback only after that thread has
     * sent its message.
     */
    private AssignmentDetailDTO assignmentDetailDTO;
	private boolean isUserFlagLock;
	private boolean lockFlag;
	private int highestMarks;
	private int averageMarks;
	private int userMarks;
	private static final int REQUEST_CODE = 1003;
    /**
     * Created in processCommand. startSync and getNotificationMessageFunction both read through
     * it, so processCommand must run before either of them.
     */
    private AssignmentEntity assignEntity;
    /**
     * Result of getAssignmentHidden. Index 0 is parsed as an int hidden flag and index 1 as a long
     * end time.
     */
    ArrayList<String> statusArrayList;
    /**
     * Hidden flag read before the sync starts. It stays at 1 when the lookup returns null or
     * throws, which means the notification logic then treats the assignment as previously hidden.
     */
    int assignHiddenvalue = 1;
    /**
     * End time read after the sync. A value above zero but below the current Unix time selects the
     * closed-assignment notification.
     */
    Long assignEndateValueAfter;
    /**
     * Hidden flag read after the sync, compared against assignHiddenvalue to detect a hide or
     * unhide.
     */
    int assignHiddenValueAfter = 1;
    /**
     * These overrides only forward to the base class and add no behaviour of their own.
     */
    @Override
	public String getEventType() {
		return super.getEventType();
	}

	@Override
	public void setEventType(String eventType) {
		super.setEventType(eventType);
	}

	@Override
	public void setShowAsNotification(int showAsNotification) {
		super.setShowAsNotification(showAsNotification);
	}

	@Override
	public void isSeen(boolean isSeen) {
		super.isSeen(isSeen);
	}

	@Override
	public boolean getSeen() {
		return super.getSeen();
	}

	@Override
	public int getShowAsNotification() {
		return super.getShowAsNotification();
	}

    /**
     * Sets up the logger and records "AssignmentActivity" as the entity class name used by the
     * base class.
     */
    public AssignmentActivity() {
    	initializeLogger();
    	entityClassName = AssignmentActivity.class.getSimpleName();
    }

    @Override
    public void inputData(Object assignObj, Context context) {
    	this.activityContext = context;
    	parseJson(assignObj);
    }

	@Override
    public String outputData() {
        
    	printLog.d("Json Object as Output -->", outPutString);
        return outPutString;
    }

	@Override
	protected void parseJson(Object obj) {

		if (obj != null) {

			if (entity_type != null) {
				// Fresh map and list on every parse, so buttons and labels from an earlier record
				// never carry over.
				mapActionButtonString = new LinkedHashMap<String, String>();
				arrayListMap = new ArrayList<>();
				
				AssignModuleListDetailDTO assignDetailDTO = (AssignModuleListDetailDTO) obj;
				entityId = assignDetailDTO.getId();

				// Defaults for every type. Only the addition type switches hideActivity to "1".
				bottomMessage = "";
				hideActivity = "0";
				mDate = assignDetailDTO.getTimemodified();

				// Queries the columns in the order teacher, full_name, so index 0 of the first row
				// is the creator and index 1 is the course name. Any further rows are ignored.
				ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().uploadListFromDB("course", new String[] { "teacher", "full_name" }, "course_server_id='" + assignDetailDTO.getCourse() + "'", activityContext);

				String createdBy = null;
				String courseName = null;

				if (courseList != null && !courseList.isEmpty()) {

					ArrayList<String> list = courseList.get(0);
					createdBy = list.get(0);
					courseName = list.get(1);
				}

				// Falls back to "Teacher" when no course row exists or the teacher column is
				// blank.
				if (createdBy == null || createdBy.equalsIgnoreCase("")) {
					createdBy = "Teacher";
				}

				
				// Default parameters are creator then assignment name. The submit, not-submitted,
				// offline and reminder branches replace this array with their own parameter sets.
				arrMsgParams = new String[]{ActivityWallUtils.encodeHtmlText(createdBy), ActivityWallUtils.encodeHtmlText(assignDetailDTO.getName())};

				// Types are matched case-insensitively. Any type not listed, the deletion type
				// included, falls through to the deletion template.
				if (entity_type.equalsIgnoreCase("AssignmentAdditionActivity")) {

					msgformat = activityContext.getString(R.string.txtActivityAssignAdded);
					hideActivity = "1";
					
				} else if (entity_type.equalsIgnoreCase("AssignmentUpdationActivity")) {

					msgformat = activityContext.getString(R.string.txtActivityAssignUpdate);
				} else if (entity_type.equalsIgnoreCase("AssignmentSubmitActivity")) {

					arrMsgParams = new String[]{ActivityWallUtils.encodeHtmlText(assignDetailDTO.getName())};
					msgformat = activityContext.getString(R.string.txtActivityAssignSubmit);
				} else if (entity_type.equalsIgnoreCase("AssignmentNotSubmittedActivity")) {

					arrMsgParams = new String[]{ActivityWallUtils.encodeHtmlText(assignDetailDTO.getName())};
					msgformat = activityContext.getString(R.string.txtActivityAssignNotSubmit);
				} else if (entity_type.equalsIgnoreCase("EventReminderActivity")) {
					
					// Only the first two entries of the returned list are used, cast to String.
					// With entries "X" and "Y" the parameters become name, "X " and "Y", with a
					// space appended to the first.
					ArrayList res  = ApplicationUtil.getDateText(assignDetailDTO.getAllowsubmissionsfromdate(), assignDetailDTO.getDuedate(), activityContext);
					 arrMsgParams = new String[] {
							ActivityWallUtils.encodeHtmlText(assignDetailDTO.getName()),
							(String) res.get(0)+" ",
							(String) res.get(1)
						};
					msgformat = activityContext.getString(R.string.txtActivityAssignEventReminder);
				} else if (entity_type.equalsIgnoreCase("AssignmentOfflineSubmittedActivity")) {
					
					arrMsgParams = new String[]{ActivityWallUtils.encodeHtmlText(assignDetailDTO.getName())};
					msgformat = activityContext.getString(R.string.txtActivityAssignOfflineSubmit);
				}else {
					
					msgformat = activityContext.getString(R.string.txtActivityAssignDel);
				}

				symbol = "A";

				// Repeats the mDate assignment and also sets modifiedDate. When timemodified is
				// null, modifiedDate keeps its earlier value, and that value is what getInDate
				// returns.
				if (assignDetailDTO.getTimemodified() != null) {
					mDate = assignDetailDTO.getTimemodified();
					modifiedDate = mDate;
				}

				// Button key "0" becomes Retry for not-submitted, Resubmit for submitted, and View
				// for every other type except deletion. Deletion therefore gets no key "0" at all.
				if(entity_type.equalsIgnoreCase("AssignmentNotSubmittedActivity")) {
					
					mapActionButtonString.put("0", activityContext.getResources().getString(R.string.retry));
				}else if(entity_type.equalsIgnoreCase("AssignmentSubmitActivity")){
					
					mapActionButtonString.put("0", activityContext.getResources().getString(R.string.resubmit));
				}else if(!entity_type.equalsIgnoreCase("AssignmentDeletionActivity")){
					
				mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view));
				}

				// The offline-submitted type first receives View from the branch above. put on the
				// existing key then replaces it with Retry, keeping the key's first position in
				// the LinkedHashMap.
				if(entity_type.equalsIgnoreCase("AssignmentOfflineSubmittedActivity")){
					
					mapActionButtonString.put("0", activityContext.getResources().getString(R.string.retry));
				}
				
				// Hide is always key "1". This matches actionStatus "1" in actionListener.
				mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));

				// TreeMap orders the keys, so "label" always comes before "message" in each entry.
				TreeMap<String, String> keyMapTopic = new TreeMap<String, String>();
				TreeMap<String, String> keyMapCourse = new TreeMap<String, String>();

				keyMapTopic.put("message", ActivityWallUtils.encodeHtmlText(assignDetailDTO.getTopicName()));
				keyMapTopic.put("label", "Topic");

				// The course name goes through enCodeHtml and then encodeHtmlText, while the topic
				// name goes through encodeHtmlText only.
				keyMapCourse.put("message", ActivityWallUtils.encodeHtmlText(ActivityWallUtils.enCodeHtml(courseName)));
				keyMapCourse.put("label", "Course");

				// Course is added before Topic, fixing their order in arrayListMap.
				arrayListMap.add(keyMapCourse);
				arrayListMap.add(keyMapTopic);

			}
			// Runs for every non-null obj, whether or not entity_type was set.
			createJsonString();

		}
	}

	@Override
	public String getInDate() {
		return modifiedDate;
	}

	@Override
	public String hideActivity() {
		return hideActivity;
	}

	@Override
	public void setType(String type) {
		this.entity_type = type;
	}
	
	
	@Override
	public void actionListener(final String activityId, final String entityId,
			String actionStatus, final String action, final WebView webView, final Activity context) {

		if ((entityId != null) && (!entityId.equalsIgnoreCase("0"))) {

			if ((actionStatus != null) && actionStatus.equalsIgnoreCase("0")) {
				
				// For not-submitted and offline-submitted rows, the primary button resends pending
				// submissions and uploads user assignments instead of opening a screen.
				if (action != null && (action.equalsIgnoreCase("AssignmentNotSubmittedActivity") || action.equalsIgnoreCase("AssignmentOfflineSubmittedActivity"))) {
					
					HighFrequencySync.sendAssignmentSubmission(context);
					
					HighFrequencySync.uploadUserAssignmentToServer(context);
				}
				
				else{

				openAssignmentActivityWallModule(entityId, context);
				}

			} else if ((actionStatus != null)
					&& actionStatus.equalsIgnoreCase("1")) {

				// Both steps run on the UI thread, because WebView calls must happen on the thread
				// that owns the view. The database update runs first, so the flag is stored before
				// the row disappears.
				context.runOnUiThread(new Runnable() {

							@Override
							public void run() {

								ContentValues vals = new ContentValues();
								vals.put("hide_activity", "1");

								// Sets hide_activity to "1" only for the activity_wall row whose
								// id matches, with the id placed directly into the where clause.
								ApplicationUtil.getInstance().updateDataInDB("activity_wall", vals, context,	"id='" + activityId + "'", null);
								// Calls the page's hideRow function with the activity id as a
								// quoted string argument.
								webView.loadUrl("javascript:hideRow(\"" + activityId + "\")");

							}
						});

			}

		}

	}

	/**
	 * Runs in two steps: a worker thread performs the lookup, then the Handler opens the screen.
	 * The Handler is built without a Looper argument, so it binds to the calling thread's Looper.
	 * The callback therefore runs on the thread that called this method, and that thread must have
	 * a Looper.
	 */
	private void openAssignmentActivityWallModule(final String entityId, final Context context) {

		openAssignmentHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				// A null lookup result shows a dialog instead of opening anything.
				if (assignmentDetailDTO != null) {

					openAssignmentFragment(assignmentDetailDTO, context);

				} else {

					ApplicationUtil.getInstance().showDialog(context);
				}

				return false;
			}
		});

		new Thread(new Runnable() {

			@Override
			public void run() {

				// The placeholder object is replaced at once by the lookup's return value. The
				// field ends up holding whatever getAssignmentAlertList returned, null included.
				assignmentDetailDTO = new AssignmentDetailDTO();
				AlertListEntity alertListEntity = new AlertListEntity();

				assignmentDetailDTO = alertListEntity.getAssignmentAlertList(entityId, "null", context);

				// Sent only after the field has been assigned, so the callback sees the lookup
				// result.
				openAssignmentHandler.sendEmptyMessage(0);

			}
		}).start();

	}

	/**
	 * Picks one of three routes. First, an assignment-type module with a status, a resubmit flag
	 * other than 0 and an is-submitted value other than 1, goes to the grade-list screen. Second,
	 * any other assignment-type module with a status goes to the submit-detail screen. Third,
	 * every remaining case goes to the grade-list screen. Optional keys are added only when their
	 * value is non-null, so the target screen sees those keys as absent rather than null.
	 */
	private void openAssignmentFragment(AssignmentDetailDTO assignmentDetailDTO2, Context context) {

		if (assignmentDetailDTO2 != null) {

			if ((assignmentDetailDTO2.getAssignmentStatus() != null) && (assignmentDetailDTO2.getAssignmentModuleName() != null) && (assignmentDetailDTO2.getAssignmentModuleName().equalsIgnoreCase("assignment") || (assignmentDetailDTO2.getAssignmentModuleName().equalsIgnoreCase("assign")))) {

				if ((assignmentDetailDTO2.getAssignmentReSubmitFlag() != 0) && (assignmentDetailDTO2.getAssignmentIsSubmited() != 1)) {

					Bundle bundle = new Bundle();

					bundle.putBoolean("flagOnlineText", assignmentDetailDTO2.isAssignmentIsOnlineType());
					bundle.putBoolean("flagUploadFile", assignmentDetailDTO2.isAssignmentIsFileType());

					if (assignmentDetailDTO2.getAssignmentTopicServerID() != null) {
						bundle.putString("topicId", String.valueOf(assignmentDetailDTO2.getAssignmentTopicServerID()));
					}

					if (assignmentDetailDTO2.getAssignmentServerID() != null) {
						bundle.putString("serverId", String.valueOf(assignmentDetailDTO2.getAssignmentServerID()));
					}

					if (assignmentDetailDTO2.getAssignmentCourseServerID() != null) {
						bundle.putString("courseId", String.valueOf(assignmentDetailDTO2.getAssignmentCourseServerID()));
					}

					if (assignmentDetailDTO2.getAssignmentCourseFullName() != null) {
						bundle.putString("courseName", assignmentDetailDTO2.getAssignmentCourseFullName());
					}

					if (assignmentDetailDTO2.getAssignmentStatus() != null) {
						bundle.putString("submitStatus", assignmentDetailDTO2.getAssignmentStatus());
					}

					if (assignmentDetailDTO2.getAssignmentGradingStatus() != null) {
						bundle.putString("gradeStatus", assignmentDetailDTO2.getAssignmentGradingStatus());
					}

					bundle.putBoolean("lockStatus", assignmentDetailDTO2.isAssignmentIsAccess());

					if (assignmentDetailDTO2.getAssignmentLockMessage() != null) {
						bundle.putString("lockMessage", assignmentDetailDTO2.getAssignmentLockMessage());
					}

					if (assignmentDetailDTO2.getAssignmentSubmitedID() != null) {
						bundle.putString("submitId", String.valueOf(assignmentDetailDTO2.getAssignmentSubmitedID()));
					}

					if (assignmentDetailDTO2.getAssignmentGradedBy() != null) {
						bundle.putString("teacherName", assignmentDetailDTO2.getAssignmentGradedBy());
					}

					// Only a resubmit flag of exactly 1 unlocks. For example, a flag of 2 on an
					// unsubmitted assignment still takes this route, but puts userFlagLock true.
					if (assignmentDetailDTO2.getAssignmentReSubmitFlag() == 1) {
						bundle.putBoolean("userFlagLock", false);
					}else{
						bundle.putBoolean("userFlagLock", true);
					}
					
					// Start and end times are passed only when positive, so a zero or null time
					// leaves the key out.
					if((assignmentDetailDTO2.getAssignmentStartTime()!=null) && (assignmentDetailDTO2.getAssignmentStartTime()>0)){
						bundle.putString("startDate", String.valueOf(assignmentDetailDTO2.getAssignmentStartTime()));
					}
					if((assignmentDetailDTO2.getAssignmentEndTime()!=null) && (assignmentDetailDTO2.getAssignmentEndTime()>0)) {
						bundle.putString("endDate", String.valueOf(assignmentDetailDTO2.getAssignmentEndTime()));
					}
					if(assignmentDetailDTO2.getAssignmentModName()!=null) {
						bundle.putString("moduleType", assignmentDetailDTO2.getAssignmentModName());
					}
					bundle.putString("previousFragment", "AssignmentActivity");

					// Opens the grade-list screen by name, tagged with "AssignmentActivity" as the
					// caller.
					ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelAssignmentDetailGradeList",
                            "AssignmentActivity", bundle);

				} else {

					Bundle bundle = new Bundle();

					if (assignmentDetailDTO2.getAssignmentGradedBy() != null) {
						bundle.putString("sendername", assignmentDetailDTO2.getAssignmentGradedBy());
					}

					if (assignmentDetailDTO2.getAssignmentSubmitedID() != null) {
						bundle.putString("submitId", String.valueOf(assignmentDetailDTO2.getAssignmentSubmitedID()));
					}

					if (assignmentDetailDTO2.getAssignmentServerID() != null) {
						bundle.putString("assignId", String.valueOf(assignmentDetailDTO2.getAssignmentServerID()));
					}

					// Marks are parsed only when all three strings are present and non-empty. A
					// non-integer value such as "7.5" throws NumberFormatException from parseInt,
					// and nothing here catches it.
					if (assignmentDetailDTO2.getAssignmentUserMarks() != null && !(assignmentDetailDTO2.getAssignmentUserMarks().equalsIgnoreCase("")) && (assignmentDetailDTO2.getAssignmentHightestMarks() != null) && !(assignmentDetailDTO2.getAssignmentHightestMarks().equalsIgnoreCase("")) && (assignmentDetailDTO2.getAssignmentAvgMarks() != null) && !(assignmentDetailDTO2.getAssignmentAvgMarks().equalsIgnoreCase(""))) {

						int user_marks = Integer.parseInt(assignmentDetailDTO2.getAssignmentUserMarks());
						int heighest_marks = Integer.parseInt(assignmentDetailDTO2.getAssignmentHightestMarks());
						int average_marks = Integer.parseInt(assignmentDetailDTO2.getAssignmentAvgMarks());
						bundle.putString("ProgressValue", "" + ApplicationUtil.getGradeMarksValue(user_marks, heighest_marks, average_marks));
					}

					if (assignmentDetailDTO2.getAssignmentCourseFullName() != null) {
						bundle.putString("courseName", assignmentDetailDTO2.getAssignmentCourseFullName());
					}

					if (assignmentDetailDTO2.getAssignmentStatus() != null) {
						// The same status is stored under both "assignmentSubmitted" and
						// "submitStatus".
						bundle.putString("assignmentSubmitted", assignmentDetailDTO2.getAssignmentStatus());
					}
					
					// This computed type survives only when getAssignmentModName returns null,
					// because a non-null module name later overwrites the same "moduleType" key.
					String assignmentType = ApplicationUtil.getAssignmentType(assignmentDetailDTO2.isAssignmentIsFileType(), assignmentDetailDTO2.isAssignmentIsOnlineType(), context);
					
	                bundle.putString("moduleType", assignmentType);


					if (assignmentDetailDTO2.getAssignmentTopicServerID() != null) {
						bundle.putString("topicId", String.valueOf(assignmentDetailDTO2.getAssignmentTopicServerID()));
					}

					bundle.putBoolean("flagOnlineText", assignmentDetailDTO2.isAssignmentIsOnlineType());
					bundle.putBoolean("flagUploadFile", assignmentDetailDTO2.isAssignmentIsFileType());

					if (assignmentDetailDTO2.getAssignmentCourseServerID() != null) {
						bundle.putString("courseId", String.valueOf(assignmentDetailDTO2.getAssignmentCourseServerID()));
					}

					if (assignmentDetailDTO2.getAssignmentStatus() != null) {
						bundle.putString("submitStatus", assignmentDetailDTO2.getAssignmentStatus());
					}

					if (assignmentDetailDTO2.getAssignmentGradingStatus() != null) {
						bundle.putString("gradeStatus", assignmentDetailDTO2.getAssignmentGradingStatus());
					}

					bundle.putBoolean("lockStatus", assignmentDetailDTO2.isAssignmentIsAccess());

					if (assignmentDetailDTO2.getAssignmentLockMessage() != null) {
						bundle.putString("lockMessage", assignmentDetailDTO2.getAssignmentLockMessage());
					}

					if (assignmentDetailDTO2.getAssignmentReSubmitFlag() == 1) {
						bundle.putBoolean("userFlagLock", false);
					}else{
						bundle.putBoolean("userFlagLock", true);
					}
					
					if((assignmentDetailDTO2.getAssignmentStartTime()!=null) && (assignmentDetailDTO2.getAssignmentStartTime()>0)){
						bundle.putString("startDate", String.valueOf(assignmentDetailDTO2.getAssignmentStartTime()));
					}
					if((assignmentDetailDTO2.getAssignmentEndTime()!=null) && (assignmentDetailDTO2.getAssignmentEndTime()>0)) {
						bundle.putString("endDate", String.valueOf(assignmentDetailDTO2.getAssignmentEndTime()));
					}
					if(assignmentDetailDTO2.getAssignmentModName()!=null) {
						bundle.putString("moduleType", assignmentDetailDTO2.getAssignmentModName());
					}

					bundle.putString("previousFragment", "AssignmentActivity");
					// Opens the submit-detail screen. This route uses the keys "assignId" and
					// "sendername" where the other two routes use "serverId" and "teacherName".
					ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelSubmitAssignmentDetailActivity",
                            "AssignmentActivity", bundle);

				}
			} else {

				Bundle bundle = new Bundle();

				bundle.putBoolean("flagOnlineText", assignmentDetailDTO2.isAssignmentIsOnlineType());
				bundle.putBoolean("flagUploadFile", assignmentDetailDTO2.isAssignmentIsFileType());

				if (assignmentDetailDTO2.getAssignmentTopicServerID() != null) {
					bundle.putString("topicId", String.valueOf(assignmentDetailDTO2.getAssignmentTopicServerID()));
				}

				if (assignmentDetailDTO2.getAssignmentServerID() != null) {
					bundle.putString("serverId", String.valueOf(assignmentDetailDTO2.getAssignmentServerID()));
				}

				if (assignmentDetailDTO2.getAssignmentCourseServerID() != null) {
					bundle.putString("courseId", String.valueOf(assignmentDetailDTO2.getAssignmentCourseServerID()));
				}

				if (assignmentDetailDTO2.getAssignmentCourseFullName() != null) {
					bundle.putString("courseName", assignmentDetailDTO2.getAssignmentCourseFullName());
				}

				if (assignmentDetailDTO2.getAssignmentStatus() != null) {
					bundle.putString("submitStatus", assignmentDetailDTO2.getAssignmentStatus());
				}

				if (assignmentDetailDTO2.getAssignmentGradingStatus() != null) {
					bundle.putString("gradeStatus", assignmentDetailDTO2.getAssignmentGradingStatus());
				}

				bundle.putBoolean("lockStatus", assignmentDetailDTO2.isAssignmentIsAccess());

				if (assignmentDetailDTO2.getAssignmentLockMessage() != null) {
					bundle.putString("lockMessage", assignmentDetailDTO2.getAssignmentLockMessage());
				}

				if (assignmentDetailDTO2.getAssignmentSubmitedID() != null) {
					bundle.putString("submitId", String.valueOf(assignmentDetailDTO2.getAssignmentSubmitedID()));
				}

				if (assignmentDetailDTO2.getAssignmentGradedBy() != null) {
					bundle.putString("teacherName", assignmentDetailDTO2.getAssignmentGradedBy());
				}

				if (assignmentDetailDTO2.getAssignmentReSubmitFlag() == 1) {
					bundle.putBoolean("userFlagLock", false);
				}else{
					bundle.putBoolean("userFlagLock", true);
				}
				
				if((assignmentDetailDTO2.getAssignmentStartTime()!=null) && (assignmentDetailDTO2.getAssignmentStartTime()>0)){
					bundle.putString("startDate", String.valueOf(assignmentDetailDTO2.getAssignmentStartTime()));
				}
				if((assignmentDetailDTO2.getAssignmentEndTime()!=null) && (assignmentDetailDTO2.getAssignmentEndTime()>0)) {
					bundle.putString("endDate", String.valueOf(assignmentDetailDTO2.getAssignmentEndTime()));
				}
				if(assignmentDetailDTO2.getAssignmentModName()!=null) {
					bundle.putString("moduleType", assignmentDetailDTO2.getAssignmentModName());
				}
				bundle.putString("previousFragment", "AssignmentActivity");

				ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelAssignmentDetailGradeList",
                        "AssignmentActivity", bundle);

			}
		}

	}
	
	/**
	 * Uses the same grade-list and submit-detail screens as openAssignmentFragment, but with
	 * caller-supplied values. The route depends on userFlagLock rather than on the resubmit flag,
	 * and the screen opens through openTeacherStudentNavigationFragment. Every value is put
	 * unconditionally, so null strings arrive in the bundle as null entries. A module type other
	 * than "assignment" or "assign" opens nothing.
	 */
	protected void OpenDetailActivity(String moduleType,boolean onlineTextFlag,boolean uploadFileFlag,String topicId,String serverId,String courseServerId ,String courseName,String submittedStatus,String gradedStatus ,boolean lockStatus ,int reSubmitFlag,String lockMessage,String tempSubmitId,String teacherName,int userMarks,int heighestMarks,int averageMarks,boolean userFlagLock,String assignmentStatus, String startDate, String endDate,Context context,String activitytype) {

		if ((assignmentStatus != null) && (moduleType != null) && ((moduleType.equalsIgnoreCase("assignment")) || (moduleType.equalsIgnoreCase("assign")))) {

				if (userFlagLock) {

					Bundle bundle = new Bundle();

					bundle.putString("sendername", teacherName);
					bundle.putString("submitId", tempSubmitId);
					bundle.putString("assignId", serverId);
					// The three int mark values go to getGradeMarksValue, and its result is stored
					// as a string.
					bundle.putString("ProgressValue", "" + ApplicationUtil.getGradeMarksValue(userMarks, heighestMarks, averageMarks));
					bundle.putString("courseName", courseName);
					
					String assignmentType = ApplicationUtil.getAssignmentType(uploadFileFlag, onlineTextFlag, context);
					
	                // Overwritten a few lines later by the raw moduleType argument under the same
	                // key.
	                bundle.putString("moduleType", assignmentType);

					bundle.putString("assignmentSubmitted", submittedStatus);
					bundle.putString("topicId", topicId);
					bundle.putBoolean("flagOnlineText", onlineTextFlag);
					bundle.putBoolean("flagUploadFile", uploadFileFlag);
					bundle.putString("courseId", courseServerId);
					bundle.putString("submitStatus", submittedStatus);
					bundle.putString("gradeStatus", gradedStatus);
					bundle.putBoolean("lockStatus", lockStatus);
					bundle.putString("lockMessage", lockMessage);
					bundle.putBoolean("userFlagLock", userFlagLock);
					bundle.putString("startDate", startDate);
					bundle.putString("endDate", endDate);
					bundle.putString("moduleType", moduleType);
					bundle.putString("previousFragment", "AssignmentActivity");

					ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSubmitAssignmentDetailActivity", bundle);

				}
				else {

					Bundle bundle = new Bundle();

					bundle.putBoolean("flagOnlineText", onlineTextFlag);
					bundle.putBoolean("flagUploadFile", uploadFileFlag);

					bundle.putString("topicId", topicId);
					bundle.putString("serverId", serverId);
					bundle.putString("courseId", courseServerId);
					bundle.putString("courseName", courseName);
					bundle.putString("submitStatus", submittedStatus);
					bundle.putString("gradeStatus", gradedStatus);
					bundle.putBoolean("lockStatus", lockStatus);
					bundle.putString("lockMessage", lockMessage);
					bundle.putString("submitId", tempSubmitId);
					bundle.putString("teacherName", teacherName);
					bundle.putBoolean("userFlagLock", userFlagLock);
					bundle.putString("moduleType", moduleType);
					bundle.putString("startDate", startDate);
					bundle.putString("endDate", endDate);
					

					ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelAssignmentDetailGradeList", bundle);

				}

				} else if ((moduleType != null) && ((moduleType.equalsIgnoreCase("assignment")) || (moduleType.equalsIgnoreCase("assign"))) && (assignmentStatus == null)) {

					Bundle bundle = new Bundle();

					bundle.putBoolean("flagOnlineText", onlineTextFlag);
					bundle.putBoolean("flagUploadFile", uploadFileFlag);

					bundle.putString("topicId", topicId);
					bundle.putString("serverId", serverId);
					bundle.putString("courseId", courseServerId);
					bundle.putString("courseName", courseName);
					bundle.putString("submitStatus", submittedStatus);
					bundle.putString("gradeStatus", gradedStatus);
					bundle.putBoolean("lockStatus", lockStatus);
					bundle.putString("lockMessage", lockMessage);
					bundle.putString("submitId", tempSubmitId);
					bundle.putString("teacherName", teacherName);
					bundle.putBoolean("userFlagLock", userFlagLock);
					bundle.putString("startDate", startDate);
					bundle.putString("endDate", endDate);
					bundle.putString("activityType", activitytype);
					bundle.putBoolean("isRecentActivity", false);

					ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelAssignmentDetailGradeList", bundle);
				}

		}
	
	@Override
    public void run() {
        processCommand();
   }

    private void processCommand() {
    	// Created here so that the entity exists before startSync or the notification text builder
    	// reads the hidden flag through it.
    	assignEntity = new AssignmentEntity(activityContext);
        // Non-notification entries are saved to the wall. For notifications that require a sync,
        // the notification is deferred until workerSucceed. Otherwise it is shown immediately.
        if (!isForNotification) {
            ActivityWallManager.getActivityManagerInstance().saveActivityWall(this);
        } else {
            if (messsageData.isSync_required()) {
                startSync();

            } else if (messsageData.isShow_notification()) {
                generateNotification(activityContext, getNotificationMessageFunction(messsageData), activityContext.getString(R.string.assignment_noti_title),null);
            }
        }
    }

	@Override
	public Context getActivityContext() {
		return activityContext;
	}

	@Override
	public String getEntityId() {
		return entityId;
	}

    @Override
    public void startSync() {
        try {
            statusArrayList = assignEntity.getAssignmentHidden(messsageData.getActivity_id());
            if(statusArrayList!= null) {
                if (statusArrayList.get(0) != null) {
                    assignHiddenvalue = Integer.parseInt(statusArrayList.get(0));
                }
            }
        }catch (Exception e){
           ApplicationUtil.loggerInfo(e);
        }
        startAssignSync(messsageData.getActivity_id());
        startTopicBlockActivity(activityContext);
    }
    private void startAssignSync(String activity_id) {
        // call background service to sync with the server.
        try {
            // Subscribes before firing the event, so a completion from the assignment sync reaches
            // workerSucceed.
            SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
            INetworkService syncWorkerService = SyncManager.getSyncManagerInstance().getSyncInstance(AssignmentSyncService.class);
            if (syncWorkerService != null) {
                syncWorkerService.setModuleType("assignment");
                syncWorkerService.setContext(activityContext);
                // Configures the service only when the manager returned an instance. The fire call
                // below runs in either case, and any exception is logged.
                syncWorkerService.setInput();

            }
            // broadcast this event to sync manager
            SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(syncWorkerService);
        } catch (Exception e) {
            printLog.exception(e);
        }
    }
    private void startTopicBlockActivity(Context context) {
        try {
            // Builds the request data for the topic-block service from the context.
            String dataString = ApplicationUtil.createDataString(context);
            SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
            INetworkService syncWorkerService = SyncManager.getSyncManagerInstance().getSyncInstance(AssignGetTopicBlockActivitySyncService.class);
            if (syncWorkerService != null) {
                // Appends this service's own name to its list of total service names, then stores
                // that list back on the service.
                CopyOnWriteArrayList<String> serviceNameList = syncWorkerService.getTotalServiceNameList();
                serviceNameList.add(syncWorkerService.getServiceName());
                syncWorkerService.setTotalServiceNameList(serviceNameList);
                syncWorkerService.setDataString(dataString);
                syncWorkerService.setModuleType("topicblockactivity");
                syncWorkerService.setContext(context);
                syncWorkerService.setInput();
            }
            // broadcast this event to sync manager
            SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(syncWorkerService);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * "add" uses the added template with the activity and course names, and "update" compares
     * hidden and end-date values from before and after the sync. Any other type returns an empty
     * string. On update the order of checks is: hidden 0 then 1 gives the unhide text, hidden 1
     * then 0 gives the hidden text, an end time such as 1000 below now gives the closed text, and
     * anything else gives the generic update text.
     */
    public String getNotificationMessageFunction(SNSDataDTO messsageData) {
        String notificationMessage = "";
        if (messsageData.getNotification_type().equalsIgnoreCase("add")) {
            notificationMessage = String.format(activityContext.getString(R.string.assign_added), messsageData.getActivity_name(), messsageData.getCourse_name());
        } else if (messsageData.getNotification_type().equalsIgnoreCase("update")) {
            try {
                // Reads the post-sync values, so this must run after the assignment sync has
                // finished, as it does from workerSucceed.
                statusArrayList = assignEntity.getAssignmentHidden(messsageData.getActivity_id());
                if (statusArrayList != null) {
                    assignHiddenValueAfter = Integer.parseInt(statusArrayList.get(0));
                    assignEndateValueAfter =Long.parseLong(statusArrayList.get(1));
                    if((assignHiddenvalue == 0) && (assignHiddenValueAfter == 1)){
                        notificationMessage = String.format(activityContext.getString(R.string.assign_unhide_noti), messsageData.getActivity_name());
                    }else if((assignHiddenvalue == 1) && (assignHiddenValueAfter == 0)) {
                        notificationMessage = String.format(activityContext.getString(R.string.assign_hidden_noti), messsageData.getActivity_name());
                    }else if((assignEndateValueAfter > 0) && (assignEndateValueAfter < ApplicationUtil.getCurrentUnixTime())){
                        notificationMessage = String.format(activityContext.getString(R.string.assign_closed_noti), messsageData.getActivity_name());
                    } else {
                        notificationMessage = String.format(activityContext.getString(R.string.assignment_update_noti), messsageData.getActivity_name(), messsageData.getCourse_name());
                    }
                }else {
                    notificationMessage = String.format(activityContext.getString(R.string.assignment_update_noti), messsageData.getActivity_name(), messsageData.getCourse_name());
                }
            } catch (Exception e) {
                // Any exception, such as a missing index or an unparsable number, falls back to
                // the generic update text.
                notificationMessage = String.format(activityContext.getString(R.string.assignment_update_noti), messsageData.getActivity_name(), messsageData.getCourse_name());
                ApplicationUtil.loggerInfo(e);
            }
        }
        return notificationMessage;
    }
    @Override
    public void workerSucceed(ISyncWorkerService serviceHandle) {
        if (serviceHandle.getWorkerServiceName().equals("local_melimucourse_get_assignment_List")) {
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
                if (messsageData.isShow_notification()) {
                    generateNotification(activityContext, getNotificationMessageFunction(messsageData), activityContext.getString(R.string.assignment_noti_title),null);
                }
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService serviceHandle) {

        // On failure of the assignment-list worker, this unsubscribes without showing any
        // notification.
        if (serviceHandle.getWorkerServiceName().equals("local_melimucourse_get_assignment_List")) {
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);

        }
    }

    @Override
    public void startWorker(ISyncWorkerService serviceHandle, boolean isSyncComplete) {

    }


}
