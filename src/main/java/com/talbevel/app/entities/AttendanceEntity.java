/*
 * Reads attendance and compliance data from the local database and turns each result row, a list
 * of column strings, into DTOs; it also stores teacher attendance records. Every query goes
 * through ApplicationUtil or DBAdapter helpers that receive the stored Context. Values placed
 * inside quoted SQL literals first pass through escapeLiteral. The compliance readers fit
 * together: getTabGraphTableData takes a heading list of ValueDTO key/value pairs, the shape
 * getTabGraphHeadData returns, and uses those keys to pull column values out of JSON stored per
 * graph.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.bean.AttendanceTeacherDTO;
import com.talbevel.app.bean.ComplianceGraphDTO;
import com.talbevel.app.bean.ComplianceTabDTO;
import com.talbevel.app.bean.ComplianceTableDTO;
import com.talbevel.app.bean.ValueDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceEntity {

    /**
     * Handed to every database helper call below; it is only set by the one-argument constructor.
     */
    private Context context;

    public AttendanceEntity(Context context) {
        this.context = context;
    }

    /**
     * Leaves context null, so any query method called on such an instance passes null on to the
     * helpers.
     */
    public AttendanceEntity() {
    }

    /**
     * Builds one of nine queries. A non-empty attendanceuniqueId filters on that id, and then on
     * course too only when courseId is non-empty. Without an id, the course filter is always
     * applied. Status "present" keeps attendanceStatus '1', "absent" keeps '0' (both
     * case-insensitive), and any other value keeps both. Each variant joins participant on the
     * student's server id, keeps roles containing "student", and bounds attendanceDate
     * inclusively. The method is synchronized, so calls on the same instance run one at a time.
     */
    public synchronized ArrayList<AttendanceTeacherDTO> getStudentAttendenceDetail(String courseId,
                                                                                   String startDate, String endDate, String status, String attendanceuniqueId) {
        ArrayList<AttendanceTeacherDTO> attendanceList = new ArrayList<AttendanceTeacherDTO>();
        String Query = "";
        // Doubling quotes keeps a value like O'Brien inside its literal as O''Brien. A null stays
        // null, and string concatenation later writes it as the text null.
        courseId = escapeLiteral(courseId);
        startDate = escapeLiteral(startDate);
        endDate = escapeLiteral(endDate);
        attendanceuniqueId = escapeLiteral(attendanceuniqueId);

        // status is dereferenced in every branch, so a null status throws NullPointerException.
        if (attendanceuniqueId != null && !attendanceuniqueId.equals("")) {
            if (courseId != null && !courseId.equals("")) {
                if (status.equalsIgnoreCase("present")) {
                    Query = "Select DISTINCT ad.attendance_uninque_id,ad.reason,ad.attendanceStatus,p.first_name,p.last_name,p.email, ad.student_userid " +
                            " from attendance_detail ad join" +
                            " participant p on(p.participant_server_id=ad.student_userid)" +
                            " where ad.courseid= '" + courseId + "'" +
                            " and ad.attendanceDate >='" + startDate + "'" +
                            " and ad.attendanceDate<='" + endDate + "'" +
                            " and ad.attendance_uninque_id='" + attendanceuniqueId + "'" +
                            " and ad.attendanceStatus ='1'" +
                            " and role LIKE '%student%'";
                } else if (status.equalsIgnoreCase("absent")) {
                    Query = "Select DISTINCT ad.attendance_uninque_id,ad.reason,ad.attendanceStatus,p.first_name,p.last_name,p.email, ad.student_userid " +
                            " from attendance_detail ad join" +
                            " participant p on(p.participant_server_id=ad.student_userid)" +
                            " where ad.courseid= '" + courseId + "'" +
                            " and ad.attendanceDate >='" + startDate + "'" +
                            " and ad.attendanceDate<='" + endDate + "'" +
                            " and ad.attendance_uninque_id='" + attendanceuniqueId + "'" +
                            " and ad.attendanceStatus ='0'" +
                            " and role LIKE '%student%'";
                } else {
                    // No status condition here, so both present ('1') and absent ('0') rows come
                    // back.
                    Query = "Select DISTINCT ad.attendance_uninque_id,ad.reason,ad.attendanceStatus,p.first_name,p.last_name,p.email, ad.student_userid " +
                            " from attendance_detail ad join" +
                            " participant p on(p.participant_server_id=ad.student_userid)" +
                            " where ad.courseid= '" + courseId + "'" +
                            " and ad.attendanceDate >='" + startDate + "'" +
                            " and ad.attendanceDate<='" + endDate + "'" + " and ad.attendance_uninque_id='" + attendanceuniqueId + "'" +
                            "" +
                            " and role LIKE '%student%'";
                }
            } else {
                // An empty or null courseId drops the course condition, so the id is matched
                // across all courses.
                if (status.equalsIgnoreCase("present")) {
                    Query = "Select DISTINCT ad.attendance_uninque_id,ad.reason,ad.attendanceStatus,p.first_name,p.last_name,p.email, ad.student_userid " +
                            " from attendance_detail ad join" +
                            " participant p on(p.participant_server_id=ad.student_userid)" +
                            " where " +
                            " ad.attendanceDate >='" + startDate + "'" +
                            " and ad.attendanceDate<='" + endDate + "'" +
                            " and ad.attendance_uninque_id='" + attendanceuniqueId + "'" +
                            " and ad.attendanceStatus ='1'" +
                            " and role LIKE '%student%'";
                } else if (status.equalsIgnoreCase("absent")) {
                    Query = "Select DISTINCT ad.attendance_uninque_id,ad.reason,ad.attendanceStatus,p.first_name,p.last_name,p.email, ad.student_userid " +
                            " from attendance_detail ad join" +
                            " participant p on(p.participant_server_id=ad.student_userid)" +
                            " where " +
                            " ad.attendanceDate >='" + startDate + "'" +
                            " and ad.attendanceDate<='" + endDate + "'" +
                            " and ad.attendance_uninque_id='" + attendanceuniqueId + "'"
                            + " and ad.attendanceStatus ='0'" +
                            " and role LIKE '%student%'";
                } else {
                    Query = "Select DISTINCT ad.attendance_uninque_id,"
                            + "ad.reason,ad.attendanceStatus,p.first_name,p.last_name,p.email, ad.student_userid " +
                            " from attendance_detail ad join" +
                            " participant p on(p.participant_server_id=ad.student_userid)" +
                            " where " +
                            " ad.attendanceDate >='" + startDate + "'" +
                            " and ad.attendanceDate<='" + endDate + "'" +
                            " and ad.attendance_uninque_id='" + attendanceuniqueId + "'" +
                            " and role LIKE '%student%'";
                }
            }
        } else {
            // Without a unique id the course condition is kept even when courseId is empty or
            // null; a null value is compared as the literal text 'null'.
            if (status.equalsIgnoreCase("present")) {
                Query = "Select DISTINCT ad.attendance_uninque_id,ad.reason,ad.attendanceStatus,p.first_name,p.last_name,p.email, ad.student_userid " +
                        " from attendance_detail ad join" +
                        " participant p on(p.participant_server_id=ad.student_userid)" +
                        " where ad.courseid= '" + courseId + "'" +
                        " and ad.attendanceDate >='" + startDate + "'" +
                        " and ad.attendanceDate<='" + endDate + "'" +
                        " and ad.attendanceStatus ='1'" + " and role LIKE '%student%'";
            } else if (status.equalsIgnoreCase("absent")) {
                Query = "Select DISTINCT ad.attendance_uninque_id," +
                        "ad.reason,ad.attendanceStatus,p.first_name,p.last_name,p.email, ad.student_userid " +
                        " from attendance_detail ad join" +
                        " participant p on(p.participant_server_id=ad.student_userid)" +
                        " where ad.courseid= '" + courseId + "'" +
                        " and ad.attendanceDate >='" + startDate + "'" +
                        " and ad.attendanceDate<='" + endDate + "'" +
                        " and ad.attendanceStatus ='0' and role LIKE '%student%'";
            } else {
                Query = "Select DISTINCT ad.attendance_uninque_id,ad.reason,ad.attendanceStatus,p.first_name,p.last_name,p.email, ad.student_userid " +
                        " from attendance_detail ad join" +
                        " participant p on(p.participant_server_id=ad.student_userid)" +
                        " where ad.courseid= '" + courseId + "'" +
                        " and ad.attendanceDate >='" + startDate + "'" +
                        " and ad.attendanceDate<='" + endDate + "'" +
                        "  and role LIKE '%student%'";
            }
        }

        // Each inner list holds one row's columns in the order of the select list above.
        ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().selectListFromQuery(Query, context);

        if (list != null && list.size() > 0) {
            for (int k = 0; k < list.size(); k++) {

                AttendanceTeacherDTO dto = new AttendanceTeacherDTO();
                // Indexes follow the select list: 0 unique id, 1 reason, 2 status, 3 and 4 first
                // and last name, 5 email, 6 student user id.
                dto.setAttendanceId(list.get(k).get(0));
                dto.setReason(list.get(k).get(1));
                dto.setAttendanceStatus(list.get(k).get(2));
                // The display name is first and last name joined by one space.
                dto.setUserName(list.get(k).get(3) + " " + list.get(k).get(4));
                dto.setEmail(list.get(k).get(5));
                dto.setStudentUserid(list.get(k).get(6));
                attendanceList.add(dto);
            }
        }
        return attendanceList;
    }



    /**
     * Returns the status and open time of every attendance_detail row for this course whose
     * attendanceDate lies inclusively between the two bounds and whose student_userid is the
     * current user. If the user id lookup throws, the stack trace is printed and userId stays
     * null, so the query compares against the text 'null'. A null Long bound is likewise written
     * as null inside the quotes.
     */
    public ArrayList<AttendanceTeacherDTO> getTeacherTodayAttendance(String couseId, Long startDate, Long endDate) {

        ArrayList<AttendanceTeacherDTO> lastAttendance = new ArrayList<AttendanceTeacherDTO>();
        UserEntity userEntity = new UserEntity(context);
        String userId = null;
        try {
            userId = userEntity.getUserIdFromDB();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String StrQuery = "Select attendanceStatus,attendanceOpenTime " +
                " from attendance_detail" +
                " where courseid= '" + escapeLiteral(couseId) + "'" +
                " and attendanceDate >='" + startDate + "'" +
                " and attendanceDate <='" + endDate + "'" +
                " and student_userid='" + escapeLiteral(userId) + "' ";

        ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().selectListFromQuery(StrQuery, context);

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                AttendanceTeacherDTO lastAttendanceDTO = new AttendanceTeacherDTO();
                lastAttendanceDTO.setAttendanceStatus(list.get(i).get(0));
                lastAttendanceDTO.setAttendanceOpenTime(list.get(i).get(1));
                lastAttendance.add(lastAttendanceDTO);
            }
        }

        return lastAttendance;
    }



    /**
     * First writes the "lasttimestamp" configuration value, derived from the current Unix time
     * through getMidMoringTimeStamp, and then saves the record into attendance_record_teacher.
     * Because the configuration update comes first, an exception from it leaves the record unsaved
     * and propagates to the caller.
     */
    public void insertAttendanceRecord(AttendanceTeacherDTO dto) throws Exception {
        ContentValues cv = new ContentValues();
        cv.put("attendance_uninque_id",dto.getAttendanceId());
        cv.put("courseid", dto.getCourseid());
        cv.put("userid", dto.getStudentUserid());
        cv.put("sync_status", dto.getSyncStatus());
        cv.put("attendanceOpenTime", dto.getAttendanceOpenTime());
        cv.put("attendanceDate", dto.getAttendanceDate());
        cv.put("wifi_id", dto.getWifiString());

        ContentValues contentValues = new ContentValues();
        contentValues.put("value",
                ApplicationUtil.getMidMoringTimeStamp(ApplicationUtil
                        .getCurrentUnixTime()));
        // This UserEntity is built without a Context, unlike the one in getTeacherTodayAttendance.
        new UserEntity().updateConfigurationDataInDB(contentValues,
                "lasttimestamp");


        ApplicationUtil.getInstance().saveCourseInDB("attendance_record_teacher", null, cv, context);
    }

    /**
     * Reads the stored attendanceStatus for one attendance id from attendance_detail_student. A
     * null result is reported as "0", so callers always receive a string.
     */
    public String getStudentMarkedAttendance(String attendanceId) {

        String attendanceStatus = DBAdapter.getDBAdapterInstance(context).getColumnValue("attendance_detail_student",
                new String[]{"attendanceStatus"}, "attendance_uninque_id='" + escapeLiteral(attendanceId) + "' ");

        if (attendanceStatus == null) {
            return "0";
        } else {

            return attendanceStatus;
        }
    }

    /**
     * Returns the unique id of the first record matching both the open time and the course, or "0"
     * when no row matches. When several rows match, the database's row order decides which one is
     * returned.
     */
    public String getAttendanceId(String attendanceOpenTime, String courseId) {

        String res = "0";
        ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB("attendance_record_teacher",
                new String[]{"attendance_uninque_id"}, "attendanceOpenTime='" + escapeLiteral(attendanceOpenTime) + "' and courseid = '" + escapeLiteral(courseId) + "'", context);

        if (list != null && list.size() > 0) {
            res = list.get(0).get(0);
        }
        return res;
    }

    /**
     * The left join keeps every graph_data row even when no compliance_tab shares its tabName;
     * such rows have no timemodified value. The tab name, not a numeric id, is stored as the DTO's
     * tab id.
     */
    public ArrayList<ComplianceGraphDTO> getGraphDTO() {
        
        ArrayList<ComplianceGraphDTO> tabs = new ArrayList<>();
        String StrQuery = "select gt.tabName, gt.graphId, ct.timemodified " +
                "from graph_data  gt " +
                "left join compliance_tab  as ct " +
                "on ( ct.tabName = gt.tabName)";
        ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().selectListFromQuery(StrQuery, context);

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ComplianceGraphDTO dto = new ComplianceGraphDTO();
                dto.setTabId(list.get(i).get(0));
                dto.setGraphId(list.get(i).get(1));
                dto.setModifiedTime(list.get(i).get(2));
                tabs.add(dto);
            }
        }
        return tabs;
    }

    /**
     * Only tabs with visibility 1 are returned. tabId must be numeric: Integer.parseInt throws
     * NumberFormatException on a non-numeric or null value, and that aborts the whole list.
     */
    public ArrayList<ComplianceTabDTO> getTabData() {

        ArrayList<ComplianceTabDTO> tabs = new ArrayList<>();
        String StrQuery = "Select tabName, tabId, tablabel, tabIcon from compliance_tab where visibility=1";

        ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().selectListFromQuery(StrQuery, context);

        if (list != null && list.size() > 0) {
            for (int k = 0; k < list.size(); k++) {

                ComplianceTabDTO tab = new ComplianceTabDTO();
                tab.setTabName(list.get(k).get(0));
                tab.setTabId(Integer.parseInt(list.get(k).get(1)));
                tab.setTabLabel(list.get(k).get(2));
                tab.setTabIcon(list.get(k).get(3));
                tabs.add(tab);
            }
        }
        return tabs;
    }

    /**
     * The argument is matched against the tabName column. complete and incomplete are parsed as
     * integers, so a non-numeric count throws NumberFormatException.
     */
    public ArrayList<ComplianceGraphDTO> getTabGraphData(String tabId) {

        ArrayList<ComplianceGraphDTO> tabgraphs = new ArrayList<>();
        String StrQuery = "Select graphId, tabName, graphLabel, complete, incomplete from graph_data where tabName='" + escapeLiteral(tabId) + "'";

        ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().selectListFromQuery(StrQuery, context);

        if (list != null && list.size() > 0) {
            for (int k = 0; k < list.size(); k++) {

                ComplianceGraphDTO graph = new ComplianceGraphDTO();
                graph.setGraphId(list.get(k).get(0));
                graph.setTabId(list.get(k).get(1));
                graph.setGraphlable(list.get(k).get(2));
                graph.setComplete(Integer.parseInt(list.get(k).get(3)));
                graph.setIncomplete(Integer.parseInt(list.get(k).get(4)));
                tabgraphs.add(graph);
            }
        }
        return tabgraphs;
    }

    /**
     * Returns the heading key/value pairs stored for one tab name and graph id. The keys name the
     * JSON fields that getTabGraphTableData reads, in the order it reads them.
     */
    public ArrayList<ValueDTO> getTabGraphHeadData(String tablabel, String graphId) {

        ArrayList<ValueDTO> valueDTOS = new ArrayList<>();
        String StrQuery = "select graph_table_heading_key, graph_table_heading_value " +
                "from compliance_graph_heading_data where tab_name ='" + escapeLiteral(tablabel) + "' and graph_id='" + escapeLiteral(graphId) + "'";
        ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().selectListFromQuery(StrQuery, context);

        if (list != null && list.size() > 0) {
            for (int k = 0; k < list.size(); k++) {
                ValueDTO valueDTO = new ValueDTO();
                valueDTO.setKey(list.get(k).get(0));
                valueDTO.setValue(list.get(k).get(1));
                valueDTOS.add(valueDTO);
            }
        }
        return valueDTOS;
    }

    /**
     * For every stored JSON value of this tab and graph, builds rows from the tableRedValue and
     * tableGreenValue arrays. An empty type takes both arrays, "red" or "green" takes one, and any
     * other type takes neither. Each row holds one value per heading key in heading order, then
     * the Date value, then "0" for red or "1" for green. With two headings, a row reads [v1, v2,
     * Date, flag], and Date sits at index 2. The method returns null, not an empty list, when no
     * row is produced. A missing key makes getString throw JSONException, and it propagates.
     */
    public ArrayList<ComplianceTableDTO> getTabGraphTableData(String tabId, ComplianceGraphDTO model, ArrayList<ValueDTO> heading, String type) throws JSONException {

        ArrayList<ComplianceTableDTO> mList = null;
        ArrayList<ArrayList<String>> result = new ArrayList<ArrayList<String>>();
        // the date column follows the heading columns in each row
        int index = heading.size();
        String StrQuery = "select graphTableValue from comp_table_data where" +
                " tabId ='" + escapeLiteral(tabId) + "' and graphId='" + escapeLiteral(model.getGraphId()) + "'";

        ArrayList<ArrayList<String>> graphRows = ApplicationUtil.getInstance().selectListFromQuery(StrQuery, context);

        if (graphRows != null && graphRows.size() > 0) {
            for (int i = 0; i < graphRows.size(); i++) {

                String graphData = graphRows.get(i).get(0);
                // Each stored value must be a JSON object that contains both arrays; getJSONArray
                // throws JSONException if either one is missing.
                JSONObject obj = new JSONObject(graphData);

                JSONArray jsnarray_red = obj.getJSONArray("tableRedValue");
                JSONArray jsnarray_green = obj.getJSONArray("tableGreenValue");

                if (type.isEmpty() || type.equals("red")) {

                    for (int j = 0; j < jsnarray_red.length(); j++) {
                        ArrayList<String> arrayList = new ArrayList<String>();
                        for (int headingIndex = 0; headingIndex < heading.size(); headingIndex++) {

                            if (jsnarray_red.getJSONObject(j).getString(heading.get(headingIndex).getKey()) != null) {
                                arrayList.add(jsnarray_red.getJSONObject(j).getString(heading.get(headingIndex).getKey()));
                            }
                        }
                        arrayList.add(jsnarray_red.getJSONObject(j).getString("Date"));
                        arrayList.add("0");
                        result.add(arrayList);
                    }
                }
                if (type.isEmpty() || type.equals("green")) {

                    for (int k = 0; k < jsnarray_green.length(); k++) {
                        ArrayList<String> arrayList = new ArrayList<String>();
                        for (int headingIndex = 0; headingIndex < heading.size(); headingIndex++) {

                            if (jsnarray_green.getJSONObject(k).getString(heading.get(headingIndex).getKey()) != null) {
                                arrayList.add(jsnarray_green.getJSONObject(k).getString(heading.get(headingIndex).getKey()));
                            }

                        }
                        arrayList.add(jsnarray_green.getJSONObject(k).getString("Date"));
                        arrayList.add("1");
                        result.add(arrayList);
                    }
                }
            }
        }

        // newest first
        Collections.sort(result, new Comparator<ArrayList<String>>() {
            @Override
            public int compare(final ArrayList<String> lhs, ArrayList<String> rhs) {
                // Arguments are swapped to sort in descending order. The comparison is lexical, so
                // equal-length timestamps order numerically, while "999" would sort ahead of
                // "1000".
                return rhs.get(index).compareTo(lhs.get(index));
            }
        });

        // Flattens the sorted rows into a display list and inserts a header DTO before the first
        // row and wherever a row's formatted day differs from the previous row's. For example,
        // rows from Monday 10:00, Monday 09:00 and Sunday give: Monday header, row, row, Sunday
        // header, row. A header carries the formatted text and the timestamp with a null
        // valueSome.
        if (result.size() > 0) {
            mList = new ArrayList<>();
            for (int k = 0; k < result.size(); k++) {
                if (k == 0) {
                    // An empty Date or the text "Null" (any case) gets no header.
                    if (result.get(0).get(index) != null && result.get(0).get(index).length() > 0) {
                        if (!result.get(0).get(index).equalsIgnoreCase("Null")) {
                            ComplianceTableDTO dto = new ComplianceTableDTO();
                            String strDate = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(result.get(0).get(index), "EEEE, dd MMM");
                            dto.setHeaderText(strDate);
                            dto.setTimeStamp(result.get(0).get(index));
                            dto.setValueSome(null);
                            mList.add(dto);
                        }
                    }
                }
                if (k > 0 && k < result.size()) {
                    // A header is considered only when both this row's and the previous row's
                    // dates are present and not "Null"; otherwise no header is inserted even when
                    // the day changes.
                    if (result.get(k).get(index) != null && result.get(k).get(index).length() > 0) {
                        if (!result.get(k).get(index).equalsIgnoreCase("Null")) {
                            if (result.get(k - 1).get(index) != null && result.get(k - 1).get(index).length() > 0) {
                                if (!result.get(k - 1).get(index).equalsIgnoreCase("Null")) {
                                    String strDate = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(result.get(k).get(index), "EEEE, dd MMM");
                                    String strDate2 = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(result.get(k - 1).get(index), "EEEE, dd MMM");
                                    // Days are compared in the "EEEE, dd MMM" form, so two
                                    // timestamps on the same calendar day share one header.
                                    if (!strDate.equalsIgnoreCase(strDate2)) {
                                        ComplianceTableDTO dto = new ComplianceTableDTO();
                                        dto.setHeaderText(strDate);
                                        dto.setTimeStamp(result.get(k).get(index));
                                        dto.setValueSome(null);
                                        mList.add(dto);
                                    }
                                }
                            }
                        }
                    }
                }
                // Every row is added after its optional header, with valueSome holding the full
                // row, including the trailing date and color flag.
                ComplianceTableDTO dto = new ComplianceTableDTO();
                dto.setValueSome(result.get(k));
                dto.setTimeStamp(result.get(k).get(index));
                mList.add(dto);
            }
        }
        return mList;
    }

    /**
     * Doubles each single quote so the value can sit inside a single-quoted SQL literal. A null
     * passes through unchanged.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
