package com.talbevel.app.database;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.bean.AttendanceTeacherDTO;
import com.talbevel.app.bean.ComplianceGraphDTO;
import com.talbevel.app.bean.ComplianceGraphTableDTO;
import com.talbevel.app.bean.ComplianceTabDTO;
import com.talbevel.app.bean.CourseComplianceDTO;
import com.talbevel.app.bean.CourseComplianceListSerialized;
import com.talbevel.app.bean.ValueDTO;
import com.talbevel.app.entities.AttendanceEntity;
import com.talbevel.app.util.ApplicationUtil;
import java.util.ArrayList;
import org.apache.log4j.Logger;

/**
 * Upsert helpers for the compliance and attendance tables. Each save method looks up an existing
 * row by its key, then runs either a compiled UPDATE or a compiled INSERT inside one transaction
 * on the shared write handle.
 */
public class DBAdapter extends Exception{

	/**
	 * This static handle is shared by every instance and is used without a null check, so it must
	 * be open before any save method is called.
	 */
	public static SQLiteDatabase databaseWriteOnly;
	

	Logger MLog = null;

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

}
