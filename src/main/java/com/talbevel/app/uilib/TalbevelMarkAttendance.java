/*
 * Lists the student's courses with the state of their latest attendance and, on a tap, runs a
 * two-step server exchange: a check for open attendance, then a mark request. checkOpenAttendance
 * remembers the course in pendingCourseId and starts the check service. Its success arrives
 * through workerSucceed, which posts message 1 to serviceHandler; that sets checkSucceeded and
 * reloads the courses, and the reload sees the flag and calls markOpenAttendance, which starts the
 * mark service for a row whose state is "0". Worker events reach this fragment only between
 * onResume and onPause, while it is subscribed.
 */
package com.talbevel.app.uilib;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.AttendanceDetailDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.sendingservices.GetTeacherAttendanceOpenStatusService;
import com.talbevel.app.sync.sendingservices.SendMarkedAttendanceSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Student's Wi-Fi attendance: the courses with the state of their latest attendance. A tap asks
 * the server whether the teacher has opened attendance for the course (saved in
 * attendance_detail_student) and marks the open one present with the student's Wi-Fi network.
 */
public class TalbevelMarkAttendance extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber {

    /**
     * These worker names are compared with getWorkerServiceName to tell the check's result from
     * the mark's; events from any other worker are ignored.
     */
    private static final String CHECK_ATTENDANCE_SERVICE = "local_melimucourse_check_open_attendance_service";
    private static final String MARK_ATTENDANCE_SERVICE = "local_melimucourse_mark_attendance_service";

    View view;
    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    private ListView courseListView;
    private TextView listStatus;
    /**
     * loadHandler redraws the list. serviceHandler turns worker outcomes into messages: 0 for a
     * failure, 1 for a finished check, 2 for a mark, 3 for nothing to mark.
     */
    private Handler loadHandler, serviceHandler;
    /**
     * Course whose check is in flight. It is cleared when markOpenAttendance runs or when either
     * service fails, so each check leads to at most one mark.
     */
    private String pendingCourseId;
    /**
     * Set by message 1 and consumed by the next loadCourses, which reads it and clears it before
     * starting its thread.
     */
    private boolean checkSucceeded;
    // rows: course id, course name, then the latest attendance: status, id, teacher, date, open time
    private ArrayList<String[]> courses = new ArrayList<>();

    public static TalbevelMarkAttendance newInstance(String fragmentName, Bundle bundle) {
        TalbevelMarkAttendance fragment = new TalbevelMarkAttendance();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        initContext(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.talbevel_mark_attendance, container, false);
        try {
            courseListView = (ListView) view.findViewById(R.id.attendancecourselist);
            listStatus = (TextView) view.findViewById(R.id.liststatus);
            courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                    // Column 0 is the course id; positions match because each course yields
                    // exactly one row.
                    checkOpenAttendance(courses.get(position)[0]);
                }
            });
            loadHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    createCourseListView();
                    return false;
                }
            });
            serviceHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Message 3 only shows a toast and returns without reloading, because
                    // markOpenAttendance sends it right after a fresh load.
                    if (msg.what == 3) {
                        Toast.makeText(context, R.string.no_attendance_found, Toast.LENGTH_SHORT).show();
                        return false;
                    } else if (msg.what == 0) {
                        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    } else if (msg.what == 1) {
                        // The course is not marked here; the reload below reads the table again
                        // and then runs markOpenAttendance on those fresh rows.
                        checkSucceeded = true;
                    } else if (msg.what == 2) {
                        Toast.makeText(context, R.string.success, Toast.LENGTH_SHORT).show();
                    }
                    // Every other message, failures included, reloads the list so it shows the
                    // table as it stands after the exchange.
                    loadCourses();
                    return false;
                }
            });
            loadCourses();
        } catch (Exception e) {
            printLog.exception(e);
        }
        return view;
    }

    private void loadCourses() {
        // The flag is captured before the thread starts and cleared at once, so only the first
        // reload after a successful check goes on to mark; the reload after a mark sees false.
        final boolean markAfterLoad = checkSucceeded;
        checkSucceeded = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String[]> rows = new ArrayList<>();
                try {
                    for (ArrayList<String> course : new CoursesEntity(context).getCourselistForAttendance()) {
                        // The course's attendance rows come sorted newest attendance_datetime
                        // first, and only the first one is used.
                        ArrayList<ArrayList<String>> attendance = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("attendance_detail_student",
                                new String[]{"attendanceStatus", "attendance_uninque_id", "teacher_userid", "attendance_datetime", "attendanceOpenTime"},
                                "courseid=?", new String[]{course.get(0)}, null, null, "attendance_datetime DESC");
                        // A course with no attendance rows gets null in all five attendance
                        // columns, which the list shows as no attendance found.
                        ArrayList<String> latest = attendance.isEmpty() ? null : attendance.get(0);
                        // For example, course 12 "Physics" whose latest row has status "0" gives
                        // {"12", "Physics", "0", id, teacher, date, open time}.
                        rows.add(new String[]{course.get(0), course.get(1),
                                latest != null ? latest.get(0) : null, latest != null ? latest.get(1) : null,
                                latest != null ? latest.get(2) : null, latest != null ? latest.get(3) : null,
                                latest != null ? latest.get(4) : null});
                    }
                } catch (Exception e) {
                    // On a failure the rows built so far are kept and still published.
                    ApplicationUtil.loggerInfo(e);
                }
                // The list is swapped whole, not filled in place.
                courses = rows;
                loadHandler.sendEmptyMessage(0);
                // Runs on this loader thread after courses already holds the fresh rows, so
                // markOpenAttendance searches the new data.
                if (markAfterLoad && pendingCourseId != null) {
                    markOpenAttendance();
                }
            }
        }).start();
    }

    private void createCourseListView() {
        if (courses.isEmpty()) {
            courseListView.setVisibility(View.GONE);
            listStatus.setVisibility(View.VISIBLE);
            listStatus.setText(ApplicationUtil.getLabelString(R.string.NO_RECORDS_course, new String[]{"course"}, 1));
            return;
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (String[] course : courses) {
            Map<String, String> row = new HashMap<>();
            row.put("name", course[1]);
            // Status "1" reads as marked and "0" as ready to mark; anything else, null included,
            // reads as no attendance.
            if ("1".equals(course[2])) {
                row.put("detail", getString(R.string.screens_a_attendance_marked));
            } else if ("0".equals(course[2])) {
                row.put("detail", getString(R.string.mark_attendance));
            } else {
                row.put("detail", getString(R.string.no_attendance_found));
            }
            rows.add(row);
        }
        listStatus.setVisibility(View.GONE);
        courseListView.setVisibility(View.VISIBLE);
        courseListView.setAdapter(new SimpleAdapter(context, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    private void checkOpenAttendance(String courseId) {
        // Without a connection nothing is started and pendingCourseId keeps its earlier value.
        if (!ApplicationUtil.checkInternetConn(context)) {
            Toast.makeText(context, R.string.NOT_INTERNET_CONN, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            INetworkService checkService = SyncManager.getSyncManagerInstance().getSyncInstance(GetTeacherAttendanceOpenStatusService.class);
            // When the sync manager has no such service, the tap does nothing and no course is
            // remembered.
            if (checkService != null) {
                pendingCourseId = courseId;
                // The check service takes the bare course id as its entity.
                checkService.setEntityDTO(courseId);
                checkService.setContext(context);
                checkService.setInput();
                SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(checkService);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Marks the open attendance of the course asked for, or says there is none.
     */
    private void markOpenAttendance() {
        String[] course = null;
        // If a course id appears twice, the last matching row is the one kept.
        for (String[] row : courses) {
            if (row[0].equals(pendingCourseId)) {
                course = row;
            }
        }
        // Cleared before the decision, so a later reload cannot mark the same course again.
        pendingCourseId = null;
        // Only a latest row with status "0" is marked; status "1", no attendance row, or a course
        // no longer listed all give message 3.
        if (course == null || !"0".equals(course[2])) {
            MLog.info("no open attendance to mark");
            serviceHandler.sendEmptyMessage(3);
            return;
        }
        try {
            // The DTO copies the latest row's id, teacher, date and open time, sets status "1" and
            // adds the Wi-Fi id; for example row {"12", ..., "0", "a7", ...} sends attendance "a7"
            // of course 12.
            AttendanceDetailDTO attendanceDTO = new AttendanceDetailDTO();
            attendanceDTO.setCourseid(course[0]);
            attendanceDTO.setAttendanceStatus("1");
            attendanceDTO.setAttendanceId(course[3]);
            attendanceDTO.setTeacherUserId(course[4]);
            attendanceDTO.setAttendanceDate(course[5]);
            attendanceDTO.setAttendanceOpenTime(course[6]);
            attendanceDTO.setStudentWifiId(currentWifiId());
            INetworkService markService = SyncManager.getSyncManagerInstance().getSyncInstance(SendMarkedAttendanceSyncService.class);
            if (markService != null) {
                markService.setEntityDTO(attendanceDTO);
                markService.setContext(context);
                markService.setInput();
                MLog.info("marking attendance " + course[3] + " of course " + course[0]);
                SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(markService);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    private String currentWifiId() {
        // Read through the application context; this returns the connected access point's BSSID,
        // or an empty string when the manager, the connection info or the BSSID is null.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String bssid = wifiManager != null && wifiManager.getConnectionInfo() != null ? wifiManager.getConnectionInfo().getBSSID() : null;
        return bssid != null ? bssid : "";
    }

    /**
     * Start events need no handling here.
     */
    @Override
    public void startWorker(ISyncWorkerService workerService, boolean isPrior) {
    }

    @Override
    public void workerSucceed(ISyncWorkerService workerService) {
        // Outcomes go through serviceHandler, so the toasts and reloads run on the thread that
        // created it, the main thread.
        if (CHECK_ATTENDANCE_SERVICE.equals(workerService.getWorkerServiceName())) {
            serviceHandler.sendEmptyMessage(1);
        } else if (MARK_ATTENDANCE_SERVICE.equals(workerService.getWorkerServiceName())) {
            serviceHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService workerService) {
        if (CHECK_ATTENDANCE_SERVICE.equals(workerService.getWorkerServiceName())
                || MARK_ATTENDANCE_SERVICE.equals(workerService.getWorkerServiceName())) {
            // Clearing the course keeps a later reload from marking it.
            pendingCourseId = null;
            serviceHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused the fragment is unsubscribed, so results that arrive then are not seen and
        // the flow stops at that step.
        SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing here lets the results of a check started earlier arrive once the screen is
        // visible again.
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
        currentClassName = TalbevelMarkAttendance.class.getName();
        SimpleAlphaAnimatedTextView topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        topHeaderText.setText(R.string.mark_attendance);
        // Tells the host activity which screen is showing, first with a flag and then with this
        // fragment.
        getSelected.getSelectedFragmentName(213, false);
        getSelected.getSelectedFragmentName(213, this);
        sendAnalyticEventDataFireBase("Mark Attendance", "", "attendance", "", "view_screen");
    }
}
