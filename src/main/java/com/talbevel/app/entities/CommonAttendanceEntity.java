package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;

import com.talbevel.app.bean.CommonAttendanceDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Reads and writes common_attendance_detail. An attendance session is the row a teacher creates
 * (teacher_id set, no student_id); each student's attendance in it is a row with the same
 * attendance_code and security_code and the student_id. Rows written here get is_sync 0, so the
 * pending-attendance upload sends them.
 */
public class CommonAttendanceEntity {

	private static final String TABLE = "common_attendance_detail";

	/**
	 * Seconds that must pass between two attendance sessions of one course and group.
	 */
	private static final int SESSION_GAP = 15 * 60;

	private static final String[] COLUMNS = { "student_id", "group_server_id", "course_server_id",
			"security_code", "attendance_time", "attendance_status", "lat_lng", "is_remote", "is_sync",
			"modified_time", "is_validated", "attendance_code", "teacher_id", "role", "is_deleted",
			"created_date", "attendance_modified_time" };

	private Context context;
	private TalbevelPrintLog printLog;

	public CommonAttendanceEntity() {
		printLog = new TalbevelPrintLog().getPrintLogInstance();
	}

	public CommonAttendanceEntity(Context context) {
		this.context = context;
		printLog = new TalbevelPrintLog().getPrintLogInstance();
	}

	/*
	 * Stores a new session (teacher app) or the student's own mark for a session (student app).
	 * Returns true when the same mark already exists; nothing is stored then.
	 */
	public boolean updateAttendanceInDB(CommonAttendanceDTO dto) {
		boolean isTeacher = ApplicationUtil.checkApplicationPackage(context);
		String owner = isTeacher ? "teacher_id" : "student_id";
		ArrayList<ArrayList<String>> existing = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB(TABLE,
				new String[] { "attendance_local_id" },
				"attendance_code = ? COLLATE NOCASE AND security_code = ? COLLATE NOCASE AND course_server_id = ? AND "
						+ owner + " = ? AND is_deleted = '0'",
				new String[] { "" + dto.getAttendance_code(), "" + dto.getSecurity_code(), "" + dto.getCourse_server_id(),
						"" + ApplicationUtil.userId }, null, null, null);
		if (existing != null && !existing.isEmpty()) {
			return true;
		}
		ContentValues values = new ContentValues();
		values.put("group_server_id", groupOrZero(dto.getGroup_server_id()));
		values.put("course_server_id", dto.getCourse_server_id());
		values.put("security_code", dto.getSecurity_code());
		values.put("attendance_time", dto.getAttendance_time());
		values.put("created_date", dto.getAttendance_time());
		values.put("lat_lng", dto.getLat_lng());
		values.put("is_remote", "" + dto.getIs_remote());
		values.put("is_sync", "0");
		values.put("modified_time", dto.getModified_time());
		values.put("attendance_code", dto.getAttendance_code());
		values.put("role", dto.getRole());
		values.put("is_deleted", "0");
		if (isTeacher) {
			values.put("teacher_id", ApplicationUtil.userId);
			values.put("attendance_status", "0");
			values.put("is_validated", "0");
		} else {
			// A student's own mark says the student is present; the teacher validates it later.
			values.put("student_id", ApplicationUtil.userId);
			values.put("teacher_id", "0");
			values.put("attendance_status", "1");
			values.put("is_validated", "0");
		}
		DBAdapter.getDBAdapterInstance(context).insertInDB(TABLE, null, values, context);
		return false;
	}

	/*
	 * Writes a student's status as the teacher set it, adding the student's row when the session
	 * has none yet. Returns the number of rows written.
	 */
	public int updateStudentAttendanceInDB(CommonAttendanceDTO dto, Location location) {
		String latLng = (location != null) ? location.getLatitude() + "," + location.getLongitude() : "0.0,0.0";
		ContentValues values = new ContentValues();
		values.put("attendance_status", "" + dto.getAttendance_status());
		values.put("is_validated", "" + dto.getIs_validated());
		values.put("is_sync", "" + dto.getIs_sync());
		values.put("modified_time", dto.getModified_time());
		values.put("attendance_modified_time", dto.getModified_time());
		values.put("lat_lng", latLng);
		int count = DBAdapter.getDBAdapterInstance(context).updateRecordsInDB(TABLE, values,
				"attendance_code = ? COLLATE NOCASE AND security_code = ? COLLATE NOCASE AND course_server_id = ? AND student_id = ?",
				new String[] { "" + dto.getAttendance_code(), "" + dto.getSecurity_code(), "" + dto.getCourse_server_id(),
						"" + dto.getParticipantId() });
		if (count == 0) {
			values.put("student_id", dto.getParticipantId());
			values.put("teacher_id", ApplicationUtil.userId);
			values.put("group_server_id", dto.getGroup_server_id());
			values.put("course_server_id", dto.getCourse_server_id());
			values.put("security_code", dto.getSecurity_code());
			values.put("attendance_code", dto.getAttendance_code());
			values.put("attendance_time", dto.getAttendance_time());
			values.put("created_date", dto.getCreated_date());
			values.put("is_remote", "" + dto.getIs_remote());
			values.put("role", dto.getRole());
			values.put("is_deleted", "0");
			if (DBAdapter.getDBAdapterInstance(context).insertInDB(TABLE, null, values, context) > 0) {
				count = 1;
			}
		}
		printLog.d("attendance", "student attendance rows written " + count);
		return count;
	}

	/*
	 * Moves the student's own mark to a new security code. Returns -1 when the teacher has
	 * validated the mark already, else the number of rows changed.
	 */
	public int updateSecurityCodeInDB(CommonAttendanceDTO dto, String securityCode, String attendanceCode) {
		if (dto.getIs_validated() == 1) {
			return -1;
		}
		ContentValues values = new ContentValues();
		values.put("security_code", securityCode);
		values.put("attendance_code", attendanceCode);
		values.put("modified_time", "" + ApplicationUtil.getCurrentUnixTime());
		values.put("is_sync", "0");
		return DBAdapter.getDBAdapterInstance(context).updateRecordsInDB(TABLE, values,
				"attendance_code = ? COLLATE NOCASE AND security_code = ? COLLATE NOCASE AND course_server_id = ? AND student_id = ? AND is_validated = '0'",
				new String[] { "" + dto.getAttendance_code(), "" + dto.getSecurity_code(), "" + dto.getCourse_server_id(),
						"" + ApplicationUtil.userId });
	}

	/*
	 * Marks every row of a session deleted; the upload sends the deletion.
	 */
	public void deleteStudentAttendanceInDB(CommonAttendanceDTO dto) {
		ContentValues values = new ContentValues();
		values.put("is_deleted", "1");
		values.put("is_sync", "0");
		values.put("modified_time", "" + ApplicationUtil.getCurrentUnixTime());
		DBAdapter.getDBAdapterInstance(context).updateRecordsInDB(TABLE, values,
				"attendance_code = ? COLLATE NOCASE AND security_code = ? COLLATE NOCASE AND course_server_id = ? AND group_server_id = ?",
				new String[] { "" + dto.getAttendance_code(), "" + dto.getSecurity_code(), "" + dto.getCourse_server_id(),
						"" + dto.getGroup_server_id() });
	}

	/*
	 * Sessions of one course and group on the day of the given time (seconds), oldest first: the
	 * sessions the teacher created (teacher app), or the user's own marks (student app).
	 */
	public ArrayList<CommonAttendanceDTO> getAttendanceList(long dateTime, String groupServerId, String courseServerId) {
		long dayStart = getDayStart(dateTime);
		String owner = ApplicationUtil.checkApplicationPackage(context)
				? "(student_id IS NULL OR student_id = '0')"
				: "student_id = ?";
		String[] args = ApplicationUtil.checkApplicationPackage(context)
				? new String[] { "" + courseServerId, groupOrZero(groupServerId), "" + dayStart, "" + (dayStart + 86400) }
				: new String[] { "" + courseServerId, groupOrZero(groupServerId), "" + dayStart, "" + (dayStart + 86400),
						"" + ApplicationUtil.userId };
		ArrayList<ArrayList<String>> rows = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB(TABLE, COLUMNS,
				"course_server_id = ? AND group_server_id = ? AND is_deleted = '0' AND CAST(attendance_time AS INTEGER) >= CAST(? AS INTEGER) AND CAST(attendance_time AS INTEGER) < CAST(? AS INTEGER) AND "
						+ owner,
				args, null, null, "CAST(attendance_time AS INTEGER)");
		return toList(rows);
	}

	/*
	 * Time left before a new session may start: hours, minutes and seconds, all 0 when one may
	 * start now. A session may start SESSION_GAP seconds after the last one of the same day.
	 */
	public int[] getAttendanceDuration(long dateTime, String groupServerId, String courseServerId) {
		int[] time = { 0, 0, 0 };
		long dayStart = getDayStart(dateTime);
		ArrayList<ArrayList<String>> rows = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB(TABLE,
				new String[] { "MAX(CAST(attendance_time AS INTEGER))" },
				"course_server_id = ? AND group_server_id = ? AND is_deleted = '0' AND CAST(attendance_time AS INTEGER) >= CAST(? AS INTEGER) AND CAST(attendance_time AS INTEGER) < CAST(? AS INTEGER)",
				new String[] { "" + courseServerId, groupOrZero(groupServerId), "" + dayStart, "" + (dayStart + 86400) },
				null, null, null);
		if (rows != null && !rows.isEmpty() && rows.get(0).get(0) != null) {
			long left = Long.parseLong(rows.get(0).get(0)) + SESSION_GAP - dateTime;
			if (left > 0) {
				time[0] = (int) (left / 3600);
				time[1] = (int) ((left % 3600) / 60);
				time[2] = (int) (left % 60);
			}
		}
		return time;
	}

	/*
	 * Teacher app: the students' rows of one session. Student app: the user's own marks in the
	 * course and group, newest first.
	 */
	public ArrayList<CommonAttendanceDTO> getStudentList(String courseServerId, String groupServerId,
			String attendanceCode, String securityCode) {
		ArrayList<ArrayList<String>> rows;
		if (ApplicationUtil.checkApplicationPackage(context)) {
			rows = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB(TABLE, COLUMNS,
					"attendance_code = ? COLLATE NOCASE AND security_code = ? COLLATE NOCASE AND course_server_id = ? AND student_id IS NOT NULL AND student_id != '0' AND is_deleted = '0'",
					new String[] { "" + attendanceCode, "" + securityCode, "" + courseServerId }, null, null, null);
		} else {
			rows = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB(TABLE, COLUMNS,
					"course_server_id = ? AND group_server_id = ? AND student_id = ? AND is_deleted = '0'",
					new String[] { "" + courseServerId, groupOrZero(groupServerId), "" + ApplicationUtil.userId }, null,
					null, "CAST(attendance_time AS INTEGER) DESC");
		}
		return toList(rows);
	}

	/*
	 * Counts of one session's student rows: absent, present, marked (all rows), validated.
	 */
	public int[] getAttendanceStatus(String courseServerId, String groupServerId, String attendanceCode, String securityCode) {
		int[] status = { 0, 0, 0, 0 };
		ArrayList<ArrayList<String>> rows = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB(TABLE,
				new String[] { "attendance_status", "is_validated" },
				"attendance_code = ? COLLATE NOCASE AND security_code = ? COLLATE NOCASE AND course_server_id = ? AND student_id IS NOT NULL AND student_id != '0' AND is_deleted = '0'",
				new String[] { "" + attendanceCode, "" + securityCode, "" + courseServerId }, null, null, null);
		for (int i = 0; i < rows.size(); i++) {
			if ("1".equals(rows.get(i).get(0))) {
				status[1]++;
			} else {
				status[0]++;
			}
			status[2]++;
			if ("1".equals(rows.get(i).get(1))) {
				status[3]++;
			}
		}
		return status;
	}

	/*
	 * Whether the session was created by a teacher.
	 */
	public boolean checkMarkByTeacher(CommonAttendanceDTO dto) {
		ArrayList<ArrayList<String>> rows = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB(TABLE,
				new String[] { "attendance_local_id" },
				"attendance_code = ? COLLATE NOCASE AND teacher_id IS NOT NULL AND teacher_id != '0' AND teacher_id != ''",
				new String[] { "" + dto.getAttendance_code() }, null, null, null);
		return rows != null && !rows.isEmpty();
	}

	/*
	 * Every row of the table, all columns in table order, for the CSV export.
	 */
	public ArrayList<ArrayList<String>> exportDataEntity() {
		return DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB(TABLE, null, null, null, null, null, null);
	}

	private String groupOrZero(String groupServerId) {
		return (groupServerId == null || groupServerId.length() == 0) ? "0" : groupServerId;
	}

	private long getDayStart(long dateTime) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(dateTime * 1000);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis() / 1000;
	}

	private ArrayList<CommonAttendanceDTO> toList(ArrayList<ArrayList<String>> rows) {
		ArrayList<CommonAttendanceDTO> list = new ArrayList<CommonAttendanceDTO>();
		for (int i = 0; rows != null && i < rows.size(); i++) {
			ArrayList<String> row = rows.get(i);
			CommonAttendanceDTO dto = new CommonAttendanceDTO();
			dto.setStudent_id(row.get(0));
			dto.setParticipantId(row.get(0));
			dto.setGroup_server_id(row.get(1));
			dto.setCourse_server_id(row.get(2));
			dto.setSecurity_code(row.get(3));
			dto.setAttendance_time(row.get(4));
			dto.setAttendance_status(toInt(row.get(5)));
			dto.setLat_lng(row.get(6));
			dto.setIs_remote(toInt(row.get(7)));
			dto.setIs_sync(toInt(row.get(8)));
			dto.setModified_time(row.get(9));
			dto.setIs_validated(toInt(row.get(10)));
			dto.setAttendance_code(row.get(11));
			dto.setTeacher_id(row.get(12));
			dto.setMark_by_teacher(row.get(12) != null && !row.get(12).equals("0") && !row.get(12).equals(""));
			dto.setRole(row.get(13));
			dto.setIs_deleted(toInt(row.get(14)));
			dto.setCreated_date(row.get(15));
			dto.setAttendance_modified_time(row.get(16));
			list.add(dto);
		}
		return list;
	}

	private int toInt(String value) {
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			return 0;
		}
	}
}
