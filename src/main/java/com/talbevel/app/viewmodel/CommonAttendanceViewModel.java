/*
 * Loads course, group, attendance and student lists for an attendance screen on short-lived
 * background threads and tells Observers when each is ready. Each fetch swaps a list field for the
 * result of an entity query, builds display labels where needed, then sends an empty message to a
 * Handler. That Handler's callback checks the shared lists and calls notifyObservers with a Bundle
 * holding one key, such as "courseloaded" or "studentNotloaded". The constructor creates the
 * handlers first and then starts the course fetch. Group, attendance and student fetches run only
 * when a caller passes the ids chosen on screen.
 */
package com.talbevel.app.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talbevel.app.bean.CommonAttendanceDTO;
import com.talbevel.app.bean.GroupListDTO;
import com.talbevel.app.entities.CommonAttendanceEntity;
import com.talbevel.app.entities.CourseEntity;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.GroupEntity;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class CommonAttendanceViewModel extends Observable {
    /**
     * Passed to every entity constructor and used to read string resources for placeholder labels.
     */
    private Context contexts;
    /**
     * Each inner list is one course row: index 0 and index 2 form its label, and index 1 is taken
     * as the course id.
     */
    public ArrayList<ArrayList<String>> courseList = new ArrayList<>();
    public List<GroupListDTO> groupList = new ArrayList<>();
    ArrayList<CommonAttendanceDTO> attendanceList = new ArrayList<>();

    /**
     * Enrolled students for the course and group, used only when checkApplicationPackage returns
     * true.
     */
    private ArrayList<CommonAttendanceDTO> studentDTOArrayList;
    ArrayList<CommonAttendanceDTO> studentList = new ArrayList<>();
    /**
     * Result exposed by getStudentList: either the stored records as-is, or the enrolled roster
     * merged with them.
     */
    ArrayList<CommonAttendanceDTO> finalstudentList = new ArrayList<>();
    /**
     * Labels built from the matching list and read through the getters after the loaded
     * notification.
     */
    private ArrayList<String> courseListString = new ArrayList<>();
    private ArrayList<String> groupListString = new ArrayList<>();
    private ArrayList<String> attendanceListString = new ArrayList<>();

    private String datePicked;
    private long datePickedLong;
    private String courseIdString, groupServerid;
    private String groupString;
    private String attendanceString;
    private String codeString;
    private String datepickerString, attendanceCodeString, securityCode;
    private String identityForFragment;
    /**
     * Each handler is built with the Handler(Callback) constructor, so its callback runs on the
     * Looper of the thread that constructs this view model, not on the worker thread.
     */
    public Handler courseListHandler, groupListHandler, attendanceListHandler, studentListHandler, studentRecyListHandler;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    /**
     * setUpHandler must run before the fetch, because the worker thread sends to courseListHandler
     * as it finishes.
     */
    public CommonAttendanceViewModel(Context contexts) {
        this.contexts = contexts;
        setUpHandler();
        fetchEnrolledStudentOfCourse();
    }

    private void setUpHandler() {
        // The date fields start at the current date and time.
        datePicked = ApplicationUtil.getCurrentDate();
        datePickedLong = ApplicationUtil.getCurrentUnixTime();
        courseListHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Observers hear nothing when no course label was built, for example when the
                // query returned no rows.
                if (courseListString != null && courseListString.size() > 0 && courseList.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("courseloaded", "course");
                    setChanged();
                    notifyObservers(bundle);
                    // The first course's id becomes the default selection, and it is set only
                    // after observers have been notified.
                    courseIdString = courseList.get(0).get(1);
                }
                return false;
            }
        });
        groupListHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A successful group fetch always adds at least one label, a real group name or a
                // placeholder, so this fires unless an exception came before any label was added.
                if (groupListString != null && groupListString.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("grouploaded", "group");
                    setChanged();
                    notifyObservers(bundle);
                }
                return false;
            }
        });
        attendanceListHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Up to two notifications go out per fetch: "attendanceloaded" whenever labels
                // exist, then exactly one of "attendanceHaveloaded" or "attendanceNotloaded". With
                // no records, the placeholder label triggers the first notification and the empty
                // list triggers "attendanceNotloaded".
                ArrayList<String> labels = attendanceListString;
                if (labels != null && labels.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("attendanceloaded", "attendance");
                    setChanged();
                    notifyObservers(bundle);
                }
                if (attendanceList != null && attendanceList.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("attendanceHaveloaded", "attendance");
                    setChanged();
                    notifyObservers(bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("attendanceNotloaded", "attendance");
                    setChanged();
                    notifyObservers(bundle);
                }
                return false;
            }
        });
        studentRecyListHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Only what == 0 is acted on, which is the value fetchStudentEnrollInCourse sends.
                switch (message.what) {
                    case 0:
                        if (finalstudentList != null && finalstudentList.size() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("studentloaded", "student");
                            setChanged();
                            notifyObservers(bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("studentNotloaded", "student");
                            setChanged();
                            notifyObservers(bundle);
                        }
                }
                return false;
            }
        });
    }

    private void fetchEnrolledStudentOfCourse() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CoursesEntity coursesEntity = new CoursesEntity(contexts);
                    // The old list is cleared before it is dropped, so any caller still holding
                    // the reference from getCourseList sees it empty.
                    if (courseList != null) {
                        courseList.clear();
                        courseList = null;
                    }
                    if (courseListString != null) {
                        courseListString.clear();
                        courseListString = null;
                    }
                    courseList = new ArrayList<>();
                    courseListString = new ArrayList<>();
                    // Replaces the list just created with the query result, which may be null.
                    courseList = coursesEntity.getAllCoursesName();

                    if (courseList != null && courseList.size() > 0) {
                        courseListString = new ArrayList<>();
                        for (int i = 0; i < courseList.size(); i++) {
                            // Example: a row ["Math", "c1", "A"] gives the label "Math (A)".
                            courseListString.add(courseList.get(i).get(0) + " (" + courseList.get(i).get(2) + ")");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
                // Sent even after an exception, so the handler's size checks decide whether
                // observers are told.
                courseListHandler.sendEmptyMessage(0);

            }
        }).start();
    }

    public void fetchAttendanceList(final long datespicked, final String groupServerId, final String courseServerId, final String attendanceCode) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CommonAttendanceEntity attendanceEntity = new CommonAttendanceEntity(contexts);
                    if (attendanceList != null) {
                        attendanceList.clear();
                        attendanceList = null;
                    }
                    if (attendanceListString != null) {
                        attendanceListString.clear();
                        attendanceListString = null;
                    }
                    attendanceListString = new ArrayList<>();
                    attendanceList = new ArrayList<>();
                    // The entity result replaces the new empty list, so attendanceList can be null
                    // here.
                    attendanceList = attendanceEntity.getAttendanceList(datespicked, groupServerId, courseServerId);
                    if (attendanceList != null && attendanceList.size() > 0) {
                        for (int i = 0; i < attendanceList.size(); i++) {
                            // attendance_time is parsed as epoch-style milliseconds or seconds per
                            // ApplicationUtil. A non-numeric value throws, the catch below logs
                            // it, and the labels already added remain.
                            attendanceListString.add(ApplicationUtil.getStringTimeOnlyOUT(Long.parseLong(attendanceList.get(i).getAttendance_time())));
                        }
                    } else {
                        // The placeholder keeps the label list non-empty while attendanceList
                        // stays empty, so the handler sends "attendanceloaded" and then
                        // "attendanceNotloaded".
                        attendanceListString.add(0, contexts.getString(R.string.no_attendance_found));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
                attendanceListHandler.sendEmptyMessage(0);

            }
        }).start();
    }

    public void fetchCourseGroup(final String courseId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GroupEntity groupEntity = new GroupEntity(contexts);
                    if (groupList != null) {
                        // groupList is cleared but not nulled before it is replaced below.
                        groupList.clear();
                    }
                    if (groupListString != null) {
                        groupListString.clear();
                        groupListString = null;
                    }
                    groupList = new ArrayList<GroupListDTO>();
                    groupListString = new ArrayList<>();
                    groupList = groupEntity.getGroupList(courseId);
                    if (groupList != null && groupList.size() > 0) {
                        for (int i = 0; i < groupList.size(); i++) {
                            groupListString.add(groupList.get(i).getGroup_name());
                        }
						// "No Group" follows the real groups, so label index i matches groupList
						// index i for every real group, and the label list is one longer.
						groupListString.add("No Group");
						// The first group becomes the default group id. When there are no groups,
						// the previous value is kept.
						groupServerid = groupList.get(0).getGroup_server_id();
                    } else {
                        groupListString.add(contexts.getString(R.string.no_group_text));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
                groupListHandler.sendEmptyMessage(0);

            }
        }).start();

    }

    public void fetchStudentEnrollInCourse(final String courseId, final String groupid, final String attendanceCodeString, final String securityCode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CourseEntity courseEntity = new CourseEntity(contexts);
                    CommonAttendanceEntity attendanceEntity = new CommonAttendanceEntity(contexts);
                    if (studentDTOArrayList != null) {
                        studentDTOArrayList.clear();
                        studentDTOArrayList = null;
                    }
                    if (studentList != null) {
                        studentList.clear();
                        studentList = null;
                    }
                    if (finalstudentList != null) {
                        finalstudentList.clear();
                        finalstudentList = null;
                    }

                    studentDTOArrayList = new ArrayList<>();
                    studentList = new ArrayList<>();
                    finalstudentList = new ArrayList<>();
                    // A false result uses the stored attendance records directly. A true result
                    // builds the list from the enrolled roster and overlays the records onto it.
                    if (!ApplicationUtil.checkApplicationPackage(contexts)) {
                        studentList = attendanceEntity.getStudentList(courseId, groupid, attendanceCodeString, securityCode);
                        if (studentList != null && studentList.size() > 0) {
                            // finalstudentList becomes the same list object as studentList, not a
                            // copy.
                            finalstudentList = studentList;
                        }
                    } else {
                        studentDTOArrayList = courseEntity.getStudentOnCourseGroup(contexts, courseId, groupid, false);
                        if (studentDTOArrayList != null && studentDTOArrayList.size() > 0) {
                            studentList = attendanceEntity.getStudentList(courseId, groupid, attendanceCodeString, securityCode);
                            if (studentList != null && studentList.size() > 0) {
                                finalstudentList = matchAndUpdateRecord(studentDTOArrayList, studentList);
                            } else {
                                // With no stored records, the roster is shown unchanged. With an
                                // empty roster, finalstudentList stays empty and the handler sends
                                // "studentNotloaded".
                                finalstudentList = studentDTOArrayList;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
                // The teacher flow posts to studentRecyListHandler, after an exception too. The
                // student flow shows its own entries from the attendance list and posts nothing.
                if (ApplicationUtil.checkApplicationPackage(contexts)) {
                    studentRecyListHandler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    // Copies attendance status and validation flag from the stored records onto the matching enrolled students.
    private ArrayList<CommonAttendanceDTO> matchAndUpdateRecord(ArrayList<CommonAttendanceDTO> studentDTOArrayList, ArrayList<CommonAttendanceDTO> recordlist) {
        // Each record updates at most one student, the first whose participant id equals the
        // record's student id. Records with no matching student are ignored. Example: roster [p1,
        // p2] and records [p2 present] leave p1 unchanged and set p2's status and validation flag.
        if (studentDTOArrayList != null && studentDTOArrayList.size() > 0 && recordlist != null && recordlist.size() > 0) {
            for (int i = 0; i < recordlist.size(); i++) {
                for (int j = 0; j < studentDTOArrayList.size(); j++) {
                    if (studentDTOArrayList.get(j).getParticipantId().equals(recordlist.get(i).getStudent_id())) {
                        studentDTOArrayList.get(j).setAttendance_status(recordlist.get(i).getAttendance_status());
                        studentDTOArrayList.get(j).setIs_validated(recordlist.get(i).getIs_validated());
                        break;
                    }
                }
            }
        }

        // Returns the roster list passed in, changed in place, even when either list was empty.
        return studentDTOArrayList;
    }

    /**
     * The getters return the live field references that the worker threads replace. Read them
     * after the matching loaded notification, or a caller may get a previous or cleared list.
     */
    public ArrayList<ArrayList<String>> getCourseList() {
        return courseList;
    }

    public ArrayList<String> getCourseListString() {
        return courseListString;
    }

    public List<GroupListDTO> getGroupList() {
        return groupList;
    }

    public ArrayList<String> getGroupListString() {
        return groupListString;
    }

    public ArrayList<CommonAttendanceDTO> getAttendanceList() {
        return attendanceList;
    }


    public ArrayList<String> getAttendanceListString() {
        return attendanceListString;
    }

    /**
     * Returns finalstudentList rather than studentList, so callers get the merged roster when
     * checkApplicationPackage is true.
     */
    public ArrayList<CommonAttendanceDTO> getStudentList() {
        return finalstudentList;
    }
}
