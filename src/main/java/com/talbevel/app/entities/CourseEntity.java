package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.bean.CommonAttendanceDTO;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads one course's enrolment, completion and participants for the logged-in user. A
 * participant's course_server_id holds all its course ids, comma separated, so a course is
 * matched as one item of that list.
 */
public class CourseEntity {

	/**
	 * Matches one course id inside participant.course_server_id; takes the id four times.
	 */
	private static final String PARTICIPANT_IN_COURSE = "(p.course_server_id = ? OR p.course_server_id LIKE '%,' || ? || ',%' "
			+ "OR p.course_server_id LIKE '%,' || ? OR p.course_server_id LIKE ? || ',%')";

	private String mCourseId;
	private Context context;
	private TalbevelPrintLog printLog;

	public CourseEntity() {
		printLog = new TalbevelPrintLog().getPrintLogInstance();
	}

	public CourseEntity(String courseId) {
		mCourseId = courseId;
		printLog = new TalbevelPrintLog().getPrintLogInstance();
	}

	public CourseEntity(Context context) {
		this.context = context;
		printLog = new TalbevelPrintLog().getPrintLogInstance();
	}

	/*
	 * The user's completion of one course, as one row with one value.
	 */
	public ArrayList<ArrayList<String>> getCompletePercentage(String courseId) {
		return DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("course_user",
				new String[] { "completion" }, "course_server_id = ? AND user_id = ?",
				new String[] { "" + courseId, "" + ApplicationUtil.userId }, null, null, null);
	}

	/*
	 * Number of courses visible to the user.
	 */
	public int getCourseCount() {
		ArrayList<ArrayList<String>> rows = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("course_user",
				new String[] { "COUNT(*)" }, "user_id = ? AND visible_status != 0",
				new String[] { "" + ApplicationUtil.userId }, null, null, null);
		if (rows != null && !rows.isEmpty() && rows.get(0).get(0) != null) {
			return Integer.parseInt(rows.get(0).get(0));
		}
		return 0;
	}

	/*
	 * Writes the values into the user's row of one course. Returns whether a row changed.
	 */
	public boolean updateCourseStatus(ContentValues values, String courseId) {
		int count = DBAdapter.getDBAdapterInstance(context).updateRecordsInDB("course_user", values,
				"course_server_id = ? AND user_id = ?", new String[] { "" + courseId, "" + ApplicationUtil.userId });
		printLog.d("course", "course status updated for " + courseId + ": " + count);
		return count > 0;
	}

	/*
	 * Course progress of the child picked on the parent dashboard: the number of courses, the
	 * average completion in percent and the teacher of the first course.
	 */
	public ArrayList<String> getAllCoursePercentageChild() {
		ArrayList<String> progress = new ArrayList<String>();
		ArrayList<ArrayList<String>> rows = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB(
				"course c JOIN course_user cu ON (c.course_server_id = cu.course_server_id)",
				new String[] { "cu.completion", "c.teacher" }, "cu.user_id = ? AND cu.visible_status != 0",
				new String[] { "" + ApplicationUtil.currentMemberUserId }, null, null, "c.full_name");
		if (rows != null && !rows.isEmpty()) {
			double total = 0;
			for (int i = 0; i < rows.size(); i++) {
				try {
					total += Double.parseDouble(rows.get(i).get(0));
				} catch (Exception e) {
					// no completion stored yet counts as 0
				}
			}
			progress.add("" + rows.size());
			progress.add("" + Math.round(total / rows.size()));
			progress.add(rows.get(0).get(1) != null ? rows.get(0).get(1) : "");
		}
		return progress;
	}

	/*
	 * Students enrolled in a course, or in one group of it when a group is given, as attendance
	 * rows with no attendance marked yet.
	 */
	public ArrayList<CommonAttendanceDTO> getStudentOnCourseGroup(Context mContext, String courseId, String groupId,
			boolean isShowOnline) {
		ArrayList<CommonAttendanceDTO> students = new ArrayList<CommonAttendanceDTO>();
		String selection = PARTICIPANT_IN_COURSE + " AND p.role LIKE '%student%'";
		String[] args = new String[] { "" + courseId, "" + courseId, "" + courseId, "" + courseId };
		if (groupId != null && groupId.length() > 0 && !groupId.equals("0")) {
			// each group of a participant is "courseId|groupId|groupName"
			selection += " AND p.groups LIKE '%' || ? || '|' || ? || '|%'";
			args = new String[] { "" + courseId, "" + courseId, "" + courseId, "" + courseId, "" + courseId, groupId };
		}
		ArrayList<ArrayList<String>> rows = DBAdapter.getDBAdapterInstance(mContext).selectRecordsFromDB("participant p",
				new String[] { "p.participant_server_id", "p.first_name", "p.last_name", "p.email", "p.role" }, selection,
				args, "p.participant_server_id", null, "LOWER(p.first_name)");
		for (int i = 0; i < rows.size(); i++) {
			CommonAttendanceDTO dto = new CommonAttendanceDTO();
			dto.setParticipantId(rows.get(i).get(0));
			dto.setStudent_id(rows.get(i).get(0));
			dto.setFirstName(rows.get(i).get(1));
			dto.setLastName(rows.get(i).get(2));
			dto.setUsername(rows.get(i).get(3));
			dto.setRole(rows.get(i).get(4));
			dto.setCourseId(courseId);
			dto.setCourse_server_id(courseId);
			dto.setGroup_server_id((groupId == null || groupId.length() == 0) ? "0" : groupId);
			dto.setUserType("offline");
			students.add(dto);
		}
		return students;
	}

	/*
	 * Participants of one conference (course), leaving out the user and the site admin, by first
	 * name.
	 */
	public List<ParticipantListDTO> getConferenceParticipantList(Context mContext, String courseId, boolean isShowOnline) {
		List<ParticipantListDTO> participants = new ArrayList<ParticipantListDTO>();
		ArrayList<ArrayList<String>> rows = DBAdapter.getDBAdapterInstance(mContext).selectRecordsFromDB("participant p",
				new String[] { "p.participant_server_id", "p.first_name", "p.last_name", "p.role", "p.email", "p.photo_url",
						"p.organizer_name", "p.designation" },
				PARTICIPANT_IN_COURSE + " AND p.participant_server_id != ? AND p.first_name != 'Admin'",
				new String[] { "" + courseId, "" + courseId, "" + courseId, "" + courseId, "" + ApplicationUtil.userId },
				"p.participant_server_id", null, "LOWER(p.first_name)");
		for (int i = 0; i < rows.size(); i++) {
			ArrayList<String> row = rows.get(i);
			ParticipantListDTO participant = new ParticipantListDTO();
			participant.setParticipantId(row.get(0));
			participant.setFirstName(row.get(1));
			participant.setLastName(row.get(2));
			participant.setRole(row.get(3));
			participant.setEmail(row.get(4));
			participant.setPhotoURL(row.get(5));
			participant.setOrganisation(row.get(6));
			participant.setDesignation(row.get(7));
			participant.setCourseId(courseId);
			participant.setUserType("offline");
			participants.add(participant);
		}
		return participants;
	}

	/*
	 * One participant by server id. When no course participant has the id, the site admins are
	 * looked up, and a participant found there has its admin flag set; only there when
	 * isAdminOnly. Null when the id is unknown.
	 */
	public ParticipantListDTO getParticipantListById(Context mContext, String participantId, boolean isAdminOnly) {
		ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
		if (!isAdminOnly) {
			rows = DBAdapter.getDBAdapterInstance(mContext).selectRecordsFromDB("participant",
					new String[] { "participant_server_id", "first_name", "last_name", "email", "role", "course_server_id" },
					"participant_server_id = ?", new String[] { "" + participantId }, null, null, null);
		}
		boolean isAdmin = false;
		if (rows == null || rows.isEmpty()) {
			rows = DBAdapter.getDBAdapterInstance(mContext).selectRecordsFromDB("participant_admin",
					new String[] { "participant_server_id", "first_name", "last_name", "email", "role", "''" },
					"participant_server_id = ?", new String[] { "" + participantId }, null, null, null);
			isAdmin = true;
		}
		if (rows == null || rows.isEmpty()) {
			return null;
		}
		ParticipantListDTO participant = new ParticipantListDTO();
		participant.setParticipantId(rows.get(0).get(0));
		participant.setFirstName(rows.get(0).get(1));
		participant.setLastName(rows.get(0).get(2));
		participant.setEmail(rows.get(0).get(3));
		participant.setRole(rows.get(0).get(4));
		participant.setCourseId(rows.get(0).get(5));
		participant.setAdminFlag(isAdmin);
		return participant;
	}
}
