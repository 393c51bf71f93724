/*
 * Reads and writes course enrollment data in the local SQLite database. It covers students in
 * enrolled_student, their course links in enroll_student_course, and the wallet balance and
 * currency in the user table. Read methods build SQL text, run it through
 * ApplicationUtil.selectListFromQuery, and map each row's columns by position into
 * SearchAndEnrollDTO objects. Write methods go through the DBAdapter singleton and its static
 * databaseWriteOnly handle, mostly inside a non-exclusive transaction. saveEnrolledStudentList
 * merges a server payload into both student tables: it loads the existing keys first, then chooses
 * UPDATE or INSERT for each record.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteStatement;

import com.talbevel.app.bean.EnrolledStudentArrayDtoSerialized;
import com.talbevel.app.bean.EnrolledStudentCourse;
import com.talbevel.app.bean.EnrolledStudentDTOSerialized;
import com.talbevel.app.bean.SearchAndEnrollDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.List;

public class InviteStudentEntity {

    /**
     * Used by the three read methods and the two insert methods; the no-argument constructor
     * leaves it unset, while updateWalletBalance, saveEnrolledStudentList and
     * updateStudentRepresentative take their own Context instead.
     */
    private Context context;

    public InviteStudentEntity(Context context) {
        this.context = context;
    }

    public InviteStudentEntity() {
    }

    /**
     * Returns one DTO per enroll_student_course row of the given course, joined with student
     * details. Because the join is a left join filtered on the link table, a link whose student is
     * missing from enrolled_student still yields a row, with empty student columns.
     */
    public ArrayList<SearchAndEnrollDTO> getSearchAndEnrollDTOArrayList(String courseID) {
        ArrayList<SearchAndEnrollDTO> enrolledInviteedStudentList = null;
        ArrayList<ArrayList<String>> studentArrayList = null;
        SearchAndEnrollDTO searchAndEnrollDTO = null;
        enrolledInviteedStudentList = new ArrayList<SearchAndEnrollDTO>();
        // Quotes are doubled so the id cannot break out of the SQL string literal
        String squery = "SELECT esc.studentId,es.firstName,es.lastName,es.email,es.mobile,esc.enrollmentDate,esc.enrollmentStatus, esc.representative FROM enroll_student_course esc left JOIN enrolled_student es ON(es.studentId=esc.studentId) WHERE enroll_courseId = '" + (courseID == null ? null : courseID.replace("'", "''")) + "'";
        // A null result from the query helper is tolerated below and produces an empty list, never
        // null.
        studentArrayList = ApplicationUtil.getInstance().selectListFromQuery(squery, context);
        if (studentArrayList != null) {
            if (studentArrayList.size() > 0) {
                for (int i = 0; i < studentArrayList.size(); i++) {
                    searchAndEnrollDTO = new SearchAndEnrollDTO();
                    // Column positions 0 to 7 follow the SELECT order exactly, so adding or
                    // reordering selected columns means shifting every index here.
                    searchAndEnrollDTO.setStudentID(studentArrayList.get(i).get(0));
                    // The display name is first and last name joined by one space, e.g. "Ana" and
                    // "Lee" give "Ana Lee".
                    searchAndEnrollDTO.setStudentName(studentArrayList.get(i).get(1) + " " + studentArrayList.get(i).get(2));
                    searchAndEnrollDTO.setStudentFirstName(studentArrayList.get(i).get(1));
                    searchAndEnrollDTO.setStudentLastName(studentArrayList.get(i).get(2));
                    searchAndEnrollDTO.setStudentEmail(studentArrayList.get(i).get(3));
                    searchAndEnrollDTO.setStudentMobile(studentArrayList.get(i).get(4));
                    searchAndEnrollDTO.setStudentEnrollmentDate(studentArrayList.get(i).get(5));
                    searchAndEnrollDTO.setStudentEnrollmentStatus(studentArrayList.get(i).get(6));
                    searchAndEnrollDTO.setStudentRepresentative(studentArrayList.get(i).get(7));
                    // The course id comes from the argument, not from the row, since the SELECT
                    // does not return enroll_courseId.
                    searchAndEnrollDTO.setCourseID(courseID);
                    enrolledInviteedStudentList.add(searchAndEnrollDTO);
                }
            }
        }
        return enrolledInviteedStudentList;
    }

    /**
     * Looks up balance and currency for the user whose user_server_id matches. Each loop pass
     * replaces the DTO, so when several rows match the last one wins, and when none match the
     * method returns null.
     */
    public SearchAndEnrollDTO getCreditInfoDto(String server_id) {
        SearchAndEnrollDTO searchAndEnrollDTO_userCredit = null;
        ArrayList<ArrayList<String>> courseArrayList_childProficiency_temp = null;
        String squery = "SELECT walletBalance,currency FROM user where user_server_id=" + "'" + (server_id == null ? null : server_id.replace("'", "''")) + "'";
        courseArrayList_childProficiency_temp = ApplicationUtil.getInstance().selectListFromQuery(squery, context);
        // Unlike getSearchAndEnrollDTOArrayList, there is no null check on the query result before
        // its size is read.
        for (int i = 0; i < courseArrayList_childProficiency_temp.size(); i++) {
            searchAndEnrollDTO_userCredit = new SearchAndEnrollDTO();
            searchAndEnrollDTO_userCredit.setUserWalletDetail(courseArrayList_childProficiency_temp.get(i).get(0));
            // A currency stored as the literal text "null", in any letter case, counts as absent
            // just like a real null, and both become an empty string.
            if (courseArrayList_childProficiency_temp.get(i).get(1) != null && !courseArrayList_childProficiency_temp.get(i).get(1).equalsIgnoreCase("null")) {
                searchAndEnrollDTO_userCredit.setUserCurrency(courseArrayList_childProficiency_temp.get(i).get(1));
            } else {
                searchAndEnrollDTO_userCredit.setUserCurrency("");
            }
        }
        return searchAndEnrollDTO_userCredit;
    }

    /**
     * Lists students who are not enrolled in the given course, for offering enrollment. The
     * subquery removes any student with a link to courseID, and GROUP BY collapses each remaining
     * student to one row. Because the filter tests es.studentId, a link with no matching
     * enrolled_student row gives NULL there and is dropped. So a listed student must exist in both
     * tables and have at least one link to another course.
     */
    public ArrayList<SearchAndEnrollDTO> getSearchAndEnrollDTOArrayListForEnrollment(String courseID) {
        ArrayList<SearchAndEnrollDTO> enrolledInviteedStudentList = null;
        ArrayList<ArrayList<String>> studentArrayList = null;
        SearchAndEnrollDTO searchAndEnrollDTO = null;
        enrolledInviteedStudentList = new ArrayList<SearchAndEnrollDTO>();
        String squery = "SELECT  esc.studentId,es.firstName,es.lastName,es.email,esc.enroll_courseId FROM enroll_student_course esc left JOIN enrolled_student es ON(es.studentId=esc.studentId) WHERE es.studentId Not in (Select studentId from enroll_student_course where enroll_courseId = '" + (courseID == null ? null : courseID.replace("'", "''")) + "') group by esc.studentId";
        studentArrayList = ApplicationUtil.getInstance().selectListFromQuery(squery, context);
        for (int i = 0; i < studentArrayList.size(); i++) {
            searchAndEnrollDTO = new SearchAndEnrollDTO();
            // Email is read from column 3 while name parts come from 1 and 2, matching the SELECT
            // order.
            searchAndEnrollDTO.setStudentID(studentArrayList.get(i).get(0));
            searchAndEnrollDTO.setStudentEmail(studentArrayList.get(i).get(3));
            searchAndEnrollDTO.setStudentName(studentArrayList.get(i).get(1) + " " + studentArrayList.get(i).get(2));
            searchAndEnrollDTO.setStudentFirstName(studentArrayList.get(i).get(1));
            searchAndEnrollDTO.setStudentLastName(studentArrayList.get(i).get(2));
            enrolledInviteedStudentList.add(searchAndEnrollDTO);
        }
        return enrolledInviteedStudentList;
    }

    /**
     * Writes userCredit into walletBalance of every row in user, as the UPDATE has no WHERE
     * clause. The write runs only when an access token is set and non-empty and a connection is
     * available. Otherwise the transaction is still marked successful, with nothing changed.
     */
    public void updateWalletBalance(Context context, String userCredit) {
        DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
            dbAdapter.databaseWriteOnly.beginTransactionNonExclusive();
            String sql = "UPDATE user SET walletBalance =?";
            // The statement is compiled before the gate so it can be closed on both paths.
            SQLiteStatement insertStmt = dbAdapter.databaseWriteOnly.compileStatement(sql);
            if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
                insertStmt.bindString(1, userCredit);
                insertStmt.execute();
                insertStmt.clearBindings();
            }
            insertStmt.close();
            dbAdapter.databaseWriteOnly.setTransactionSuccessful();
        } catch (Exception Ex) {
            // Rethrows unchanged; the finally block then ends the transaction without the success
            // mark, which rolls it back.
            throw Ex;
        } finally {
            dbAdapter.databaseWriteOnly.endTransaction();
        }
    }

    /**
     * Enrolls every student in the list into one course. The studentId comes from each list
     * entry's getEnrollmentStudents, while course, date and status come from the single
     * searchAndEnrollDTO. A null or empty list does nothing. No transaction wraps the loop, so a
     * failure part way leaves earlier students written.
     */
    public void insertEnrolledStudentInDB(SearchAndEnrollDTO searchAndEnrollDTO, ArrayList<SearchAndEnrollDTO> searchAndEnrollDTOArrayList) throws Exception {
        DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        ContentValues cv = null;
        if (searchAndEnrollDTOArrayList != null && searchAndEnrollDTOArrayList.size() > 0) {
            for (int i = 0; i < searchAndEnrollDTOArrayList.size(); i++) {
                cv = new ContentValues();
                cv.put("studentId", searchAndEnrollDTOArrayList.get(i).getEnrollmentStudents());
                cv.put("enroll_courseId", searchAndEnrollDTO.getEnrollmentCourseId());
                cv.put("enrollmentDate", searchAndEnrollDTO.getEnrollmentDate());
                cv.put("enrollmentStatus", searchAndEnrollDTO.getEnrollmentStatus());
                // New links always start with representative "0".
                cv.put("representative", "0");

                // A count of zero inserts the prepared row. Any other count only sets
                // enrollmentStatus to 'paid' on the existing row, leaving its date and
                // representative as they are.
                int count = dbAdapter.checkIfcourseEnrolledAsFree(searchAndEnrollDTOArrayList.get(i).getEnrollmentStudents(), searchAndEnrollDTO.getEnrollmentCourseId());
                if (count == 0)
                    dbAdapter.insertRecordsInDB("enroll_student_course", null, cv);
                else {
                    String query = "update enroll_student_course set enrollmentStatus='paid' where studentId=? and enroll_courseId=?";
                    // Parameters are bound here rather than concatenated, so ids need no quoting.
                    DBAdapter.databaseWriteOnly.execSQL(query, new Object[]{searchAndEnrollDTOArrayList.get(i).getEnrollmentStudents(), searchAndEnrollDTO.getEnrollmentCourseId()});
                }
            }
        }
    }

    /**
     * Single-student form of insertEnrolledStudentInDB with the same insert-or-mark-paid choice.
     * It takes the studentId and the course fields from the same DTO.
     */
    public void insertSingleEnrolledStudentInDB(SearchAndEnrollDTO searchAndEnrollDTO) throws Exception {
        DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        ContentValues cv = new ContentValues();
        cv.put("studentId", searchAndEnrollDTO.getEnrollmentStudents());
        cv.put("enroll_courseId", searchAndEnrollDTO.getEnrollmentCourseId());
        cv.put("enrollmentDate", searchAndEnrollDTO.getEnrollmentDate());
        cv.put("enrollmentStatus", searchAndEnrollDTO.getEnrollmentStatus());
        cv.put("representative", "0");
        int count = dbAdapter.checkIfcourseEnrolledAsFree(searchAndEnrollDTO.getEnrollmentStudents(), searchAndEnrollDTO.getEnrollmentCourseId());
        if (count == 0)
            dbAdapter.insertRecordsInDB("enroll_student_course", null, cv);
        else {
            String query = "update enroll_student_course set enrollmentStatus = 'paid' where studentId = ? and enroll_courseId = ?";
            DBAdapter.databaseWriteOnly.execSQL(query, new Object[]{searchAndEnrollDTO.getEnrollmentStudents(), searchAndEnrollDTO.getEnrollmentCourseId()});
        }

    }

    /**
     * Merges a server payload into enrolled_student, then into enroll_student_course, within one
     * transaction, so both tables commit or roll back together. It returns true on success and
     * throws otherwise. synchronized only serializes calls made on the same InviteStudentEntity
     * instance.
     */
    public synchronized boolean saveEnrolledStudentList(EnrolledStudentDTOSerialized jsonDTO, Context context) throws Exception {
        DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        ArrayList<ArrayList<String>> studentArrayList = new ArrayList<ArrayList<String>>();
        ArrayList<String> studentList = new ArrayList<String>();
        ArrayList<String> studentCourseList_DB = new ArrayList<String>();
        List<EnrolledStudentArrayDtoSerialized> enrolledStudentArrayList = null;
        boolean transactionStarted = false;

        try {
            // Existing student ids are read before the transaction begins; the list is not
            // refreshed after inserts. A student id repeated in the payload but absent from the
            // table therefore takes the insert path both times.
            studentArrayList = ApplicationUtil.getInstance().uploadListFromDB("enrolled_student", new String[]{"studentId"}, null, context);

            if (studentArrayList != null) {
                if (!studentArrayList.isEmpty()) {
                    for (int j = 0; j < studentArrayList.size(); j++) {
                        studentList.add(studentArrayList.get(j).get(0));
                    }
                }
            }
            enrolledStudentArrayList = jsonDTO.getData();
            dbAdapter.databaseWriteOnly.beginTransactionNonExclusive();
            // The flag keeps endTransaction from running when an exception occurs before
            // beginTransactionNonExclusive, for example from uploadListFromDB or getData.
            transactionStarted = true;
            SQLiteStatement insertStmt = dbAdapter.databaseWriteOnly.compileStatement("INSERT INTO enrolled_student ( studentId, firstName, lastname, email, mobile) VALUES ( ?, ?, ?, ?, ?)");
            SQLiteStatement updateStatement = dbAdapter.databaseWriteOnly.compileStatement("UPDATE enrolled_student SET firstName= ?, lastname= ?, email= ?, mobile= ?  where studentId=?");
            for (int i = 0; i < enrolledStudentArrayList.size(); i++) {
                if (studentList.contains(enrolledStudentArrayList.get(i).getStudentId())) {
                    // Prefixing "" turns a null getter result into the text "null", so bindString
                    // never receives null.
                    updateStatement.bindString(1, "" + enrolledStudentArrayList.get(i).getFirstname());
                    updateStatement.bindString(2, "" + enrolledStudentArrayList.get(i).getLastname());
                    updateStatement.bindString(3, "" + enrolledStudentArrayList.get(i).getEmail());
                    // The mobile column is filled from getUsername, both here and in the insert
                    // branch.
                    updateStatement.bindString(4, "" + enrolledStudentArrayList.get(i).getUsername());
                    updateStatement.bindString(5, "" + enrolledStudentArrayList.get(i).getStudentId());
                    updateStatement.execute();
                    updateStatement.clearBindings();
                } else {
                    insertStmt.bindString(1, "" + enrolledStudentArrayList.get(i).getStudentId());
                    insertStmt.bindString(2, "" + enrolledStudentArrayList.get(i).getFirstname());
                    insertStmt.bindString(3, "" + enrolledStudentArrayList.get(i).getLastname());
                    insertStmt.bindString(4, "" + enrolledStudentArrayList.get(i).getEmail());
                    insertStmt.bindString(5, "" + enrolledStudentArrayList.get(i).getUsername());
                    insertStmt.execute();
                    insertStmt.clearBindings();
                }
            }
            // Both statements are closed before the second phase compiles its own pair on the same
            // connection.
            insertStmt.close();
            updateStatement.close();
            // The single projection entry names both columns, and each row is read back as two
            // values. They are joined as studentId-courseId, so student 12 in course 7 becomes the
            // key "12-7", matched against the same format below.
            studentArrayList = ApplicationUtil.getInstance().uploadListFromDB("enroll_student_course", new String[]{"studentId,enroll_courseId"}, null, context);

            if (studentArrayList != null) {
                if (!studentArrayList.isEmpty()) {
                    for (int j = 0; j < studentArrayList.size(); j++) {
                        String temp_id = studentArrayList.get(j).get(0) + "-" + studentArrayList.get(j).get(1);
                        studentCourseList_DB.add(temp_id);
                    }
                }
            }

            SQLiteStatement insertStmt_table_enroll_course = dbAdapter.databaseWriteOnly.compileStatement("INSERT INTO enroll_student_course ( studentId, enroll_courseId, enrollmentDate, enrollmentStatus,representative) VALUES ( ?, ?, ?, ?,?)");
            SQLiteStatement updateStatement_table_enroll_course = dbAdapter.databaseWriteOnly.compileStatement("UPDATE enroll_student_course SET enrollmentDate= ?, enrollmentStatus= ? ,representative=? where studentId=? AND enroll_courseId=?");
            for (int i = 0; i < enrolledStudentArrayList.size(); i++) {
                List<EnrolledStudentCourse> enrolledStudentCourseList = enrolledStudentArrayList.get(i).getEnrolledCourseList();
                // A student whose course list is null is skipped; the null test comes before
                // size() so it never dereferences null.
                for (int k = 0; enrolledStudentCourseList != null && k < enrolledStudentCourseList.size(); k++) {
                    // An empty key list sends every course link to the insert path. As with
                    // students, keys are not added after an insert, so a pair repeated in the
                    // payload is inserted each time.
                    if (enrolledStudentCourseList != null && studentCourseList_DB.size() != 0 && studentCourseList_DB.contains(enrolledStudentArrayList.get(i).getStudentId() + "-" + enrolledStudentCourseList.get(k).getEnrollCourseId())) {
                        updateStatement_table_enroll_course.bindString(1, "" + enrolledStudentCourseList.get(k).getEnrollmentDate());
                        updateStatement_table_enroll_course.bindString(2, "" + enrolledStudentCourseList.get(k).getEnrollmentStatus());
                        updateStatement_table_enroll_course.bindString(3, "" + enrolledStudentCourseList.get(k).getRepresentativeStatus());
                        updateStatement_table_enroll_course.bindString(4, "" + enrolledStudentArrayList.get(i).getStudentId());
                        updateStatement_table_enroll_course.bindString(5, "" + enrolledStudentCourseList.get(k).getEnrollCourseId());
                        updateStatement_table_enroll_course.execute();
                        updateStatement_table_enroll_course.clearBindings();
                    } else {
                        insertStmt_table_enroll_course.bindString(1, "" + enrolledStudentArrayList.get(i).getStudentId());
                        insertStmt_table_enroll_course.bindString(2, "" + enrolledStudentCourseList.get(k).getEnrollCourseId());
                        insertStmt_table_enroll_course.bindString(3, "" + enrolledStudentCourseList.get(k).getEnrollmentDate());
                        insertStmt_table_enroll_course.bindString(4, "" + enrolledStudentCourseList.get(k).getEnrollmentStatus());
                        insertStmt_table_enroll_course.bindString(5, "" + enrolledStudentCourseList.get(k).getRepresentativeStatus());
                        insertStmt_table_enroll_course.execute();
                        insertStmt_table_enroll_course.clearBindings();
                    }
                }
            }
            insertStmt_table_enroll_course.close();
            updateStatement_table_enroll_course.close();

            // Reached only after all four statements are closed; any exception before this point
            // leaves the transaction unmarked, so both tables roll back.
            dbAdapter.databaseWriteOnly.setTransactionSuccessful();
        } catch (Exception Ex) {
            throw Ex;
        } finally {
            if (transactionStarted) {
                dbAdapter.databaseWriteOnly.endTransaction();
            }
        }
        return true;
    }

    /**
     * Sets the representative value on one student and course link. It applies the same token and
     * connection gate as updateWalletBalance. It returns true whenever no exception occurs,
     * including when the gate skipped the write or no row matched.
     */
    public boolean updateStudentRepresentative(Context context, String representatveValue, String studentID, String enrollCourseId) {
        DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
            dbAdapter.databaseWriteOnly.beginTransactionNonExclusive();
            String sql = "UPDATE enroll_student_course SET representative =?  where studentId=? AND enroll_courseId=?";
            SQLiteStatement insertStmt = dbAdapter.databaseWriteOnly.compileStatement(sql);
            if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
                insertStmt.bindString(1, representatveValue);
                insertStmt.bindString(2, studentID);
                insertStmt.bindString(3, enrollCourseId);
                insertStmt.execute();
                insertStmt.clearBindings();
            }
            insertStmt.close();
            dbAdapter.databaseWriteOnly.setTransactionSuccessful();
            return true;
        } catch (Exception Ex) {
            // Rethrown as is; the finally block still ends the transaction, discarding the update.
            throw Ex;
        } finally {
            dbAdapter.databaseWriteOnly.endTransaction();
        }
    }
}
