/*
 * Builds the teacher's course list on a background thread and opens attendance through the sync
 * layer. loadCourses reads the courses and, for each course, today's latest attendanceOpenTime. It
 * then swaps in the whole courses list and signals loadHandler, whose callback fills the ListView
 * on the UI thread. A row tap sends an AttendanceTeacherDTO to TeacherOpenAttendanceService,
 * carrying the course id, the current Wi-Fi BSSID and an end time. The worker result comes back
 * through workerSucceed or workerFailed, which message attendanceHandler to show a toast and
 * reload the list; these events arrive only between onResume and onPause, while the fragment is
 * subscribed.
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
import com.talbevel.app.bean.AttendanceTeacherDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.sendingservices.TeacherOpenAttendanceService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Teacher's Wi-Fi attendance: the courses, each with the time attendance was last opened today;
 * a tap opens attendance for the course on the server for 15 minutes, bound to the teacher's
 * Wi-Fi network, so the students of the course can mark it (TalbevelMarkAttendance).
 */
public class TalbevelAttendanceFragment extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber {

    /**
     * Worker name matched in workerSucceed and workerFailed to pick the open-attendance result out
     * of all sync worker events.
     */
    private static final String OPEN_ATTENDANCE_SERVICE = "local_melimucourse_open_attendance_service";
    /**
     * 900 seconds, added to the current Unix time to form the end time sent with the request.
     */
    private static final long ATTENDANCE_OPEN_SECONDS = 15 * 60;

    View view;
    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    private ListView courseListView;
    private TextView listStatus;
    /**
     * Both handlers are created in onCreateView on the UI thread, so their callbacks run there
     * even when the message comes from the loader thread or a worker callback.
     */
    private Handler loadHandler, attendanceHandler;
    // rows: course id, course name, last opened today
    private ArrayList<String[]> courses = new ArrayList<>();

    public static TalbevelAttendanceFragment newInstance(String fragmentName, Bundle bundle) {
        TalbevelAttendanceFragment fragment = new TalbevelAttendanceFragment();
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
        view = inflater.inflate(R.layout.talbevel_attendance_fragment, container, false);
        try {
            courseListView = (ListView) view.findViewById(R.id.attendancecourselist);
            listStatus = (TextView) view.findViewById(R.id.liststatus);
            courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                    // Row positions match courses indexes because createCourseListView builds the
                    // adapter rows from courses in the same order; element 0 is the course id.
                    openAttendance(courses.get(position)[0]);
                }
            });
            loadHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    createCourseListView();
                    return false;
                }
            });
            attendanceHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // what is 1 from workerSucceed and 0 from workerFailed. In both cases the rows
                    // are then reread from the database, so each row's opened time is current.
                    Toast.makeText(context, msg.what == 1 ? R.string.success : R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    loadCourses();
                    return false;
                }
            });
            // First load; the list fills only once the loader thread posts to loadHandler.
            loadCourses();
        } catch (Exception e) {
            printLog.exception(e);
        }
        return view;
    }

    private void loadCourses() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String[]> rows = new ArrayList<>();
                try {
                    // Rounds now down to a multiple of 86400, so records whose attendanceDate
                    // falls from the start of the current epoch day onward count as today; for
                    // example, 200000 becomes 172800.
                    long startOfDay = ApplicationUtil.getCurrentUnixTime() - ApplicationUtil.getCurrentUnixTime() % 86400;
                    for (ArrayList<String> course : new CoursesEntity(context).getCourselistForAttendance()) {
                        // Ordered by attendanceOpenTime descending, so the first row, if there is
                        // one, is the latest opening today.
                        ArrayList<ArrayList<String>> opened = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("attendance_record_teacher",
                                new String[]{"attendanceOpenTime"}, "courseid=? and attendanceDate>=?",
                                new String[]{course.get(0), String.valueOf(startOfDay)}, null, null, "attendanceOpenTime DESC");
                        // The third element stays null when nothing was opened today, and
                        // createCourseListView then shows the create-attendance text instead of a
                        // time.
                        rows.add(new String[]{course.get(0), course.get(1), opened.isEmpty() ? null : opened.get(0).get(0)});
                    }
                } catch (Exception e) {
                    // Rows gathered before the failure are still published below, so the list
                    // shows the courses read up to that point, or the empty status if there were
                    // none.
                    ApplicationUtil.loggerInfo(e);
                }
                // The list is replaced whole rather than edited, and only then is loadHandler
                // signalled, so the UI thread always rebuilds from a finished list.
                courses = rows;
                loadHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    private void createCourseListView() {
        // With no courses, the list is hidden and the status text shown, and nothing else changes.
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
            // course[2] holds the last opening as a timestamp string and is shown as hours and
            // minutes.
            row.put("detail", course[2] != null
                    ? getString(R.string.screens_a_attendance_opened, ApplicationUtil.getInstance().getDateTimeFromTimeStamp(course[2], "HH:mm"))
                    : getString(R.string.create_attendance));
            rows.add(row);
        }
        // Both visibilities are reset here because an earlier empty load may have hidden the list.
        listStatus.setVisibility(View.GONE);
        courseListView.setVisibility(View.VISIBLE);
        courseListView.setAdapter(new SimpleAdapter(context, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    private void openAttendance(String courseId) {
        // Without a connection nothing is sent and no worker event will follow, so this toast is
        // the only feedback.
        if (!ApplicationUtil.checkInternetConn(context)) {
            Toast.makeText(context, R.string.NOT_INTERNET_CONN, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            AttendanceTeacherDTO attendanceDTO = new AttendanceTeacherDTO();
            attendanceDTO.setCourseid(courseId);
            // This is an empty string when there is no WifiManager, no connection info or no
            // BSSID.
            attendanceDTO.setWifiString(currentWifiId());
            // End time is now plus 900 seconds; with the current time at 1000, the value sent is
            // "1900".
            attendanceDTO.setAttendanceEndTime(String.valueOf(ApplicationUtil.getCurrentUnixTime() + ATTENDANCE_OPEN_SECONDS));
            INetworkService openAttendanceService = SyncManager.getSyncManagerInstance().getSyncInstance(TeacherOpenAttendanceService.class);
            // If the sync manager returns no service instance, nothing is sent and no toast
            // appears.
            if (openAttendanceService != null) {
                openAttendanceService.setEntityDTO(attendanceDTO);
                openAttendanceService.setContext(context);
                openAttendanceService.setInput();
                MLog.info("opening attendance for course " + courseId);
                // This hands the service to the sync layer; the outcome arrives later through
                // workerSucceed or workerFailed.
                SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(openAttendanceService);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    private String currentWifiId() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Each step checks for null, so a missing service or connection yields null here instead
        // of throwing.
        String bssid = wifiManager != null && wifiManager.getConnectionInfo() != null ? wifiManager.getConnectionInfo().getBSSID() : null;
        return bssid != null ? bssid : "";
    }

    @Override
    public void startWorker(ISyncWorkerService workerService, boolean isPrior) {
    }

    @Override
    public void workerSucceed(ISyncWorkerService workerService) {
        if (OPEN_ATTENDANCE_SERVICE.equals(workerService.getWorkerServiceName())) {
            // Posting to the handler moves the toast and the reload onto the UI thread.
            attendanceHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService workerService) {
        if (OPEN_ATTENDANCE_SERVICE.equals(workerService.getWorkerServiceName())) {
            attendanceHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Once unsubscribed, results that finish while the fragment is paused are not delivered to
        // it.
        SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing on every resume pairs with the unsubscribe in onPause.
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
        currentClassName = TalbevelAttendanceFragment.class.getName();
        SimpleAlphaAnimatedTextView topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        topHeaderText.setText(R.string.attendance_string);
        // Reports screen 212 to the hosting activity through both overloads, first with a flag and
        // then with this fragment.
        getSelected.getSelectedFragmentName(212, false);
        getSelected.getSelectedFragmentName(212, this);
        sendAnalyticEventDataFireBase("Open Attendance", "", "attendance", "", "view_screen");
    }
}
