/*
 * Runs the shared attendance screen in one of two roles chosen by
 * ApplicationUtil.checkApplicationPackage. When it returns true, the screen creates attendance
 * sessions and lets the user mark or confirm every enrolled student at once; this is called the
 * teacher role below, after the teacher sender and adapter it uses. Otherwise the user types a
 * session's hex security code to mark their own attendance; this is the student role. Course,
 * group, date and session choices trigger CommonAttendanceViewModel fetches, and the view model
 * answers through update() with a Bundle whose key names what was loaded. Records are written
 * locally with is_sync 0, and the push button later gathers those rows as JSON for a sync service
 * whose outcome arrives in workerSucceed or workerFailed.
 */
package com.talbevel.app.uilib;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import au.com.bytecode.opencsv.CSVWriter;

import com.google.gson.Gson;
import com.talbevel.app.adapter.CommonAttendanceStudentAdapter;
import com.talbevel.app.adapter.CommonAttendanceTeacherAdapter;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.CommonAttendanceDTO;
import com.talbevel.app.bean.GroupListDTO;
import com.talbevel.app.database.DataBaseHelper;
import com.talbevel.app.entities.CommonAttendanceEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.sendingservices.CommonAttendanceGetService;
import com.talbevel.app.sync.sendingservices.TalbevelCommonAttendanceSaveService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.databinding.CommonAttendanceLayoutBinding;
import com.talbevel.app.uilib.databinding.TalbevelCommonattendaceDialogBinding;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.LocationTrack;
import com.talbevel.app.util.WrapContentLinearLayoutManager;
import com.talbevel.app.viewmodel.CommonAttendanceViewModel;

import java.io.File;
import java.io.FileWriter;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view model's Observer and as a sync-worker subscriber, so both kinds of callback
 * land here. The fields below hold the current selection: course id, group id, session code,
 * security code and date. Every fetch, save, delete and adapter rebuild reads that selection, so
 * changing one field without resetting the dependent ones mixes values from different sessions.
 */
public class CommonAttendanceSystem extends TalbevelModuleSearchImplActivity implements Observer, ISyncWorkerSubscriber {
    /**
     * Request code given to requestPermissions and matched in onRequestPermissionsResult; results
     * for any other code fall through the switch and are ignored.
     */
    private static final int ALL_PERMISSIONS_RESULT = 101;
    /**
     * Rows from the view model's course list, in the same positions as the course spinner's
     * entries; index 1 of each row is the course id read when the spinner selection changes.
     */
    public ArrayList<ArrayList<String>> courseList = new ArrayList<>();
    /**
     * Groups for the selected course, replaced on each grouploaded event. The group listener
     * treats a spinner position equal to this list's size as group id "0".
     */
    public List<GroupListDTO> groupList = new ArrayList<>();
    /**
     * Sessions for the picked date, replaced on each attendanceloaded event; the session spinner's
     * positions index straight into it.
     */
    ArrayList<CommonAttendanceDTO> attendanceList = new ArrayList<>();
    /**
     * Host callback, cast from the attached context in onAttach and used in onResume.
     */
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Holds the picked date. It is created once in setUpListener, so its hour and minute stay
     * those of that moment and seed the time picker; the date listener changes only year, month
     * and day.
     */
    Calendar myCalendar;
    private Context context;
    /**
     * Selected session's time in epoch seconds, parsed from its attendance_time. saveLocalStatus
     * stores it as both the attendance and created time of every student row, and the teacher
     * adapter receives it.
     */
    private long attendanceString;
    /**
     * Current selection. groupServerid is null when there is no group and "0" for the extra
     * spinner entry. courseIdString starts empty, which keeps the refresh timer from fetching.
     * attendanceCodeString and securityCode go back to null whenever the date, course or group
     * changes. The label strings are copied only for the confirmation dialog.
     */
    private String groupServerid, groupString, courseString, datepickerString, courseIdString = "", attendanceCodeString, securityCode, datePicked;
    /**
     * Enrolled students from the last studentloaded event; saveLocalStatus rewrites and stores
     * each one, and its size is the denominator of the marked count.
     */
    private ArrayList<CommonAttendanceDTO> studentDTOArrayList = new ArrayList<>();
    private String identityForFragment;
    private CommonAttendanceLayoutBinding commonAttendanceLayoutBinding;
    private CommonAttendanceViewModel commonAttendanceViewModel;
    private CommonAttendanceTeacherAdapter studentAdapter;
    /**
     * Each handler is created on the thread running onCreateView, so results posted from worker
     * threads and sync callbacks are handled there. showPushHandler turns a what code into a
     * result dialog, saveLocalHandler reloads students after a bulk update, and
     * getStudentAttendanceHandler reloads them after a server list download.
     */
    private Handler showPushHandler, saveLocalHandler, getStudentAttendanceHandler, errorNetworkMessageHandler;
    /**
     * 1 while the remote checkbox is ticked, else 0. It is stored as is_remote on the next created
     * session and pushed as attendance_type.
     */
    int isRemote = 0;
    /**
     * Progress dialog shared by push and export. dismissDialog closes and clears it when a result
     * message is handled.
     */
    private ProgressDialog pushprogressDialog;
    /**
     * Picked date as epoch seconds. Fetches and the duration check read it, the time picker
     * overwrites it for past dates, and saveToDataBase resets it to the current time when the
     * picked date is today.
     */
    private long datePickedLong;
    /**
     * mAlertDialog is the single settings-or-message dialog; while it shows, showAlertDialog and
     * showSettingsAlert return without showing anything. nAlertDialog is the permission rationale
     * dialog, which onResume checks before asking for permissions again.
     */
    private AlertDialog mAlertDialog, nAlertDialog;
    /**
     * Last location fix from LocationTrack, possibly null. It is saved as lat_lng and handed to
     * both adapters and to saveLocalStatus.
     */
    private Location locationGlobal;
    /**
     * Permission names asked for in the last request; onRequestPermissionsResult re-checks these.
     */
    private ArrayList<String> permissionsToRequest;
    private ArrayList<String> permissionsRejected = new ArrayList<>();
    /**
     * Wanted permission names. managePermission appends to this list on every call, and only the
     * rationale retry empties it.
     */
    private ArrayList<String> permission = new ArrayList<>();
    /**
     * Three-minute server refresh timer. It runs only in the teacher role, between onResume and
     * onStop.
     */
    private Timer timerToGetAttendance;
    /**
     * Anchored pattern for one or more hex digits and nothing else, so an empty code or one with
     * spaces or other letters fails.
     */
    String HEX_REGEX = "^[0-9A-Fa-f]+$";
    /**
     * Generator shared by all instances; generateSecurityCode draws each new code from it.
     */
    private static final SecureRandom SECURITY_CODE_RANDOM = new SecureRandom();

    /**
     * No-argument constructor; newInstance is the route that also sets the arguments.
     */
    public CommonAttendanceSystem() {

    }

    /**
     * Stores the identity string under "fragmentname" and the caller's bundle under "parameters",
     * the two keys onCreate reads back.
     */
    public static CommonAttendanceSystem newInstance(String identityfragment, Bundle params) {
        CommonAttendanceSystem fragment = new CommonAttendanceSystem();
        Bundle args = new Bundle();
        args.putString("fragmentname", identityfragment);
        args.putBundle("parameters", params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inherited bundle field takes the nested "parameters" bundle, or the whole argument
        // bundle when none was given. That way it is non-null whenever arguments exist.
        if (getArguments() != null) {
            identityForFragment = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");

            if (bundle == null) {
                bundle = getArguments();
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host context must implement GetSelected; any other host makes this cast throw
        // ClassCastException.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order matters. The view model must exist before it is observed. Handlers must exist
        // before listeners that post to them can fire. manageUipackage sets the datePicked and
        // datePickedLong values that the listeners and the duration check read.
        commonAttendanceLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.common_attendance_layout, container, false);
        commonAttendanceViewModel = new CommonAttendanceViewModel(context);
        setupObserver(commonAttendanceViewModel);
        setUpHandler();
        setUpListener();
        manageUipackage();
        return commonAttendanceLayoutBinding.getRoot();
    }

    private void setUpHandler() {
        // Created here, before onResume calls managePermission, which dereferences it.
        locationTrack = new LocationTrack(context);
        showPushHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Every result first closes the push or export progress dialog. what codes: 0
                // pushed, 1 push failed, 2 nothing pending, 3 exported, 4 export error. Any other
                // value, such as the 5 from an empty export, shows the no-data message.
                dismissDialog();

                if (msg.what == 0) {
                    showAlertDialog(context, getString(R.string.data_pushed_success));
                } else if (msg.what == 1) {
                    showAlertDialog(context, getString(R.string.data_push_failed));
                } else if (msg.what == 2) {
                    showAlertDialog(context, getString(R.string.no_data_to_push));
                } else if (msg.what == 3) {
                    showAlertDialog(context, getString(R.string.data_exported_success));
                } else if (msg.what == 4) {
                    showAlertDialog(context, getString(R.string.some_issue_encountered));
                } else {
                    showAlertDialog(context, getString(R.string.no_data_available));
                }
                return false;
            }
        }); 

        saveLocalHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                // what carries the updateString from showStatusDialog. A 2 means confirm-all was
                // used, so that checkbox stays unclickable until saveToDataBase re-enables it. In
                // both cases the students are reloaded to show the rewritten rows.
                if (msg.what == 2) {
                    commonAttendanceLayoutBinding.confirmcheck.setClickable(false);
                }

                commonAttendanceViewModel.fetchStudentEnrollInCourse(courseIdString, groupServerid, attendanceCodeString, securityCode);
                return false;
            }
        });

        getStudentAttendanceHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Posted from workerSucceed after the server's attendance list arrives, so the
                // reload runs on the handler's thread rather than the sync callback's.
                if (msg.what == 0) {
                    commonAttendanceViewModel.fetchStudentEnrollInCourse(courseIdString, groupServerid, attendanceCodeString, securityCode);
                }
                return false;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the unsubscribe in onStop, so push and list results are received only
        // between these two calls.
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);

        getSelected.getSelectedFragmentName(209, false);

        // The toolbar lookup and cast are wrapped so that any exception is logged and the title is
        // left as it was.
        try {
            SimpleAlphaAnimatedTextView toolbarunderline = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
            if (ApplicationUtil.checkApplicationPackage(context)) {
                toolbarunderline.setText(context.getResources().getString(R.string.create_attendance));
            } else {
                toolbarunderline.setText(context.getResources().getString(R.string.markattendance_notification));

            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

        // Skipped while the rationale dialog is up, so resuming behind it does not request
        // permissions a second time.
        if (nAlertDialog == null || !nAlertDialog.isShowing()) {
            managePermission();
        }

        if (ApplicationUtil.checkApplicationPackage(context)) {
            // Only the teacher role polls the server. startTimer replaces any timer from an
            // earlier resume.
            startTimer();
        }

        // When the device clock is not network-synced, a global flag is raised and the user is
        // warned. A later resume with network time clears the flag.
        if (!ApplicationUtil.checkNetworkTimeStatus(context)) {
            ApplicationUtil.ATTENDANCE_TIME_CHANGE = true;
            ApplicationUtil.showAlertManualTimeSet(context, ApplicationUtil.getApplicatioContext().getString(R.string.restrict_module_manualtime));

        } else {
            ApplicationUtil.ATTENDANCE_TIME_CHANGE = false;
        }
    }

    /**
     * Cancels any earlier timer first, so repeated onResume calls keep a single schedule. The task
     * runs at once (delay 0) and then every 180000 ms, which is three minutes, on the Timer's own
     * thread.
     */
    private void startTimer() {
        if (timerToGetAttendance != null) {
            timerToGetAttendance.cancel();
        }
        timerToGetAttendance = new Timer();
        timerToGetAttendance.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                // Requests the selected course's attendance list only when there is a non-empty
                // token, a connection and a course id. Success comes back through workerSucceed
                // under the list service's name.
                if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && (ApplicationUtil.checkInternetConn(context)) && !courseIdString.isEmpty()) {
                    INetworkService networkService = SyncManager.getSyncManagerInstance().getSyncInstance(CommonAttendanceGetService.class);
                    if (networkService != null) {
                        networkService.setEntityID(courseIdString);
                        networkService.setContext(context);
                        networkService.setInput();
                        networkService.setISUIThread(true);
                    }
                    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkService);
                }

            }

        }, 0L, 180000L);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping also ends the refresh timer; the next onResume subscribes again and restarts
        // it.
        SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);

        if (timerToGetAttendance != null) {
            timerToGetAttendance.cancel();
            timerToGetAttendance = null;
        }
    }

    private void setupObserver(CommonAttendanceViewModel commonAttendanceViewModel) {
        // Registers this screen so update() receives the view model's Bundle events.
        commonAttendanceViewModel.addObserver(this);
    }

    private void setUpListener() {

        // Starts on today's date, matching the datePicked value manageUipackage sets.
        commonAttendanceLayoutBinding.datePicker.setText(ApplicationUtil.getCurrentDate());
        myCalendar = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // A new date invalidates the selected session, so its code and security code are
                // cleared before any fetch uses them.
                attendanceCodeString = null;
                securityCode = null;
                commonAttendanceLayoutBinding.datePicker.setText(ApplicationUtil.covertDateFormats(myCalendar));

                // In the student role, the code entry and mark button appear only when the picked
                // date is today.
                if (!ApplicationUtil.checkApplicationPackage(context)) {
                    if (ApplicationUtil.covertDateFormats(myCalendar).equals(ApplicationUtil.getCurrentDate())) {
                        commonAttendanceLayoutBinding.markDone.setVisibility(View.VISIBLE);
                        commonAttendanceLayoutBinding.securityCodeLinear.setVisibility(View.VISIBLE);
                    } else {
                        commonAttendanceLayoutBinding.markDone.setVisibility(View.GONE);
                        commonAttendanceLayoutBinding.securityCodeLinear.setVisibility(View.GONE);
                    }
                }

                datePicked = ApplicationUtil.covertDateFormats(myCalendar);

                // Converts to epoch seconds by integer division, so the milliseconds are dropped:
                // 1700000000999 ms gives 1700000000. The value is the picked day at the clock time
                // myCalendar was created with.
                datePickedLong = myCalendar.getTimeInMillis() / 1000;

                // Loads the date's sessions, then the enrolled students with the now-null code. It
                // then recolours the new-session button from the duration check for the new date.
                commonAttendanceViewModel.fetchAttendanceList(datePickedLong, groupServerid, courseIdString, datePicked);
                commonAttendanceViewModel.fetchStudentEnrollInCourse(courseIdString, groupServerid, attendanceCodeString, securityCode);
                newAttendanceButtonStatuscheck();

            }

        };

        commonAttendanceLayoutBinding.attendancecodeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the teacher role can delete the shown session by tapping its code area.
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    showDeleteDialog();
                }

            }
        });

        commonAttendanceLayoutBinding.datePicker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DatePickerDialog picker = new DatePickerDialog(context, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Caps the picker at now, so future dates cannot be chosen.
                picker.getDatePicker().setMaxDate(System.currentTimeMillis());
                picker.show();

            }
        });

        commonAttendanceLayoutBinding.doneBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        commonAttendanceLayoutBinding.courseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new course invalidates the session and group. The group spinner is refilled by
                // the grouploaded event, and its selection listener then loads sessions and
                // students.
                attendanceCodeString = null;
                securityCode = null;
                groupServerid = null;

                // With an empty course list the previous courseIdString is kept.
                if (courseList.size() > 0) {
                    courseIdString = courseList.get(position).get(1);
                }

                commonAttendanceViewModel.fetchCourseGroup(courseIdString);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        commonAttendanceLayoutBinding.groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                attendanceCodeString = null;
                securityCode = null;

                // Positions 0 to size-1 map to groups, and position size maps to "0"; with three
                // groups, for example, position 3 gives "0". A null or empty list leaves no group,
                // so groupServerid is null.
                if (groupList != null && groupList.size() > 0) {

                    if (position == groupList.size()) {
                        groupServerid = "0";
                    } else {
                        groupServerid = groupList.get(position).getGroup_server_id();
                    }

                } else {
                    groupServerid = null;
                }

                if (groupServerid == "0") {
                    commonAttendanceViewModel.fetchAttendanceList(datePickedLong, "0", courseIdString, datePicked);
                    commonAttendanceViewModel.fetchStudentEnrollInCourse(courseIdString, "0", attendanceCodeString, securityCode);
                } else {
                    commonAttendanceViewModel.fetchAttendanceList(datePickedLong, groupServerid, courseIdString, datePicked);
                    commonAttendanceViewModel.fetchStudentEnrollInCourse(courseIdString, groupServerid, attendanceCodeString, securityCode);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        commonAttendanceLayoutBinding.attendanceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a session copies its time, code and security code into the selection and
                // shows its code. The label reads created-by-teacher when checkMarkByTeacher says
                // so, and the students are then reloaded for that session. With no sessions, the
                // code area and the teacher's bulk checkboxes are hidden.
                if (attendanceList != null && attendanceList.size() > 0) {
                    CommonAttendanceEntity commonAttendanceEntity = new CommonAttendanceEntity();
                    if (ApplicationUtil.checkApplicationPackage(context)) {
                        commonAttendanceLayoutBinding.statuscheck.setVisibility(View.VISIBLE);
                        commonAttendanceLayoutBinding.confirmcheck.setVisibility(View.VISIBLE);
                    }

                    // attendance_time must be numeric text; anything else throws
                    // NumberFormatException here.
                    attendanceString = Long.parseLong(attendanceList.get(position).getAttendance_time());

                    attendanceCodeString = attendanceList.get(position).getAttendance_code();

                    securityCode = attendanceList.get(position).getSecurity_code();

                    commonAttendanceLayoutBinding.attendancecodeLinear.setVisibility(View.VISIBLE);

                    if (commonAttendanceEntity.checkMarkByTeacher(attendanceList.get(position))) {
                        commonAttendanceLayoutBinding.codeText.setText(securityCode);
                        commonAttendanceLayoutBinding.createByTeacher.setText(" " + getString(R.string.created_by_teacher));
                    } else {
                        commonAttendanceLayoutBinding.codeText.setText(securityCode);
                        commonAttendanceLayoutBinding.createByTeacher.setText(" ");
                    }

                    commonAttendanceViewModel.fetchStudentEnrollInCourse(courseIdString, groupServerid, attendanceCodeString, securityCode);
                } else {
                    commonAttendanceLayoutBinding.attendancecodeLinear.setVisibility(View.GONE);
                    if (ApplicationUtil.checkApplicationPackage(context)) {
                        commonAttendanceLayoutBinding.statuscheck.setVisibility(View.GONE);
                        commonAttendanceLayoutBinding.confirmcheck.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        commonAttendanceLayoutBinding.newAttendanceBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // For a past date the user picks a time of day to build the session timestamp. For
                // today the current datePickedLong is used, and saveToDataBase later replaces it
                // with now.
                if (!ApplicationUtil.covertDateFormats(myCalendar).equals(ApplicationUtil.getCurrentDate())) {
                    int hour = myCalendar.get(Calendar.HOUR_OF_DAY);
                    int min = myCalendar.get(Calendar.MINUTE);

                    TimePickerDialog mTimePicker;
                    mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                            try {
                                String convertedDate = ApplicationUtil.anotherCovertDateFormats(myCalendar);
                                // Hour and minute are not zero-padded, so 9 and 5 give "<date>
                                // 9:5". Any exception from getTimestampFromDate is caught below,
                                // and no session is created.
                                String dateString = convertedDate + " " + selectedHour + ":" + selectedMinute;
                                datePickedLong = ApplicationUtil.getTimestampFromDate(dateString);
                                fifteenDurationValidation();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, hour, min, true);//Yes 24 hour time
                    mTimePicker.setTitle("Select Time");
                    mTimePicker.show();
                } else {
                    fifteenDurationValidation();
                }


            }
        });

        commonAttendanceLayoutBinding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isRemote = 1;
                } else {
                    isRemote = 0;
                }
            }
        });

        commonAttendanceLayoutBinding.securityCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // count is the number of characters just inserted, so this error appears when one
                // edit adds more than ten characters at once, as a paste can.
                // fifteenDurationValidation checks the full length again.
                if (count > 10) {
                    commonAttendanceLayoutBinding.securityCode.setError(getString(R.string.please_enter_security_code_less_then_ten_char));
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //Mark Done Button Listener
        commonAttendanceLayoutBinding.markDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In the student role this validates the typed code and, if it passes, opens the
                // confirmation dialog.
                fifteenDurationValidation();

            }
        });

        //Export Data
        commonAttendanceLayoutBinding.export.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exportData();

            }
        });

        //Push Data
        commonAttendanceLayoutBinding.push.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The push reads the database and builds JSON on a new thread, and results come
                // back through showPushHandler. The role picks which sender builds the rows.
                if (ApplicationUtil.checkInternetConn(context)) {
                    // Cancelable, so the user can close it while the push continues; dismissDialog
                    // then finds null and does nothing.
                    pushprogressDialog = ProgressDialog.show(getActivity(), "", context.getString(R.string.push_attend));
                    pushprogressDialog.setCancelable(true);
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                if (ApplicationUtil.checkApplicationPackage(context)) {
                                    sendPendingCommonTeacherAttendance(context);
                                } else {
                                    sendPendingCommonStudentAttendance(context);
                                }

                            } catch (Exception exc) {
                                // Any exception while building the payload is reported as a push
                                // failure, code 1.
                                dismissDialog();
                                showPushHandler.sendEmptyMessage(1);
                                ApplicationUtil.loggerInfo(exc);
                            }

                        }
                    }).start();
                } else {
                    ApplicationUtil.showAlertInternet(context, context.getString(R.string.NO_INTERNET));
                }

            }
        });

        //Info Button Listener
        commonAttendanceLayoutBinding.attendanceInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                AlertDialog ad;
                ViewGroup viewGroup = view.findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(view.getContext()).inflate(R.layout.info_attendance, viewGroup, false);
                TextView textView = (TextView) dialogView.findViewById(R.id.attendance_info);
                TextView okButton = (TextView) dialogView.findViewById(R.id.buttonOk);

                // Shows role-specific HTML help. FROM_HTML_MODE_COMPACT is passed on API 24 and
                // later, and older versions use the one-argument fromHtml.
                if (ApplicationUtil.checkApplicationPackage(context)) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        textView.setText(Html.fromHtml(context.getString(R.string.attendannce_info_teacher), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        textView.setText(Html.fromHtml(context.getString(R.string.attendannce_info_teacher)));
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        textView.setText(Html.fromHtml(context.getString(R.string.attendance_info_student), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        textView.setText(Html.fromHtml(context.getString(R.string.attendance_info_student)));
                    }

                }

                alertDialog.setView(dialogView);
                ad = alertDialog.create();
                ad.show();

                // The OK view belongs to the inflated layout rather than being a dialog button, so
                // it must dismiss the dialog itself.
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ad.dismiss();

                    }
                });

            }
        });

        commonAttendanceLayoutBinding.statuscheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // updateString 1 means mark-all: every student's status follows this checkbox, and
                // each student becomes validated.
                CheckBox cb = (CheckBox) v;
                showStatusDialog(cb, context.getString(R.string.mark_attendance), context.getString(R.string.mark_all_attendance), 1);

            }
        });

        commonAttendanceLayoutBinding.confirmcheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // updateString 2 means confirm-all: students are set validated only while this box
                // is ticked.
                CheckBox cb = (CheckBox) v;
                showStatusDialog(cb, "Confiramtion", "Are you sure you want to confirm all attendance", 2);

            }
        });
    }

    /**
     * Gate for creating a session (teacher role) or marking one (student role).
     * getAttendanceDuration returns three numbers for the picked time, group and course. All zeros
     * means a new session or mark is allowed. Otherwise elements 1 and 2 are joined by a colon in
     * the message, so {0, 4, 30} shows "4:30".
     */
    private void fifteenDurationValidation() {

        // Today at 00:00:00.000 local time. Its epoch seconds become the trailing part of the
        // session code whenever today is involved.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        CommonAttendanceEntity commonAttendanceEntity = new CommonAttendanceEntity(context);
        int[] time = commonAttendanceEntity.getAttendanceDuration(datePickedLong, groupServerid, courseIdString);
        if (time[0] == 0 && time[1] == 0 && time[2] == 0) {

            if (ApplicationUtil.checkApplicationPackage(context)) {
                commonAttendanceLayoutBinding.newAttendanceBtn.setBackgroundColor(getResources().getColor(R.color.dark_blue));

                Log.d("SecurityCode", "newAttendanceBtn" + (ApplicationUtil.getCurrentUnixTime() - (calendar.getTimeInMillis() / 1000)));

                Log.d("AttendanceCode", "courseIdcurrentUserIdsecuritycurrentTime");

                // The code format is courseId_securityCode_timestamp. For example, course "12",
                // code "00a3f1" and a midnight value of 1700000000 give "12_00a3f1_1700000000".
                // Today uses today's midnight; a past date uses getMidMoringTimeStamp of the
                // picked timestamp, whose result must parse as a long.
                if (datePicked.equals(ApplicationUtil.getCurrentDate())) {
                    securityCode = generateSecurityCode();
                    attendanceCodeString = courseIdString + "_" + securityCode + "_" + (calendar.getTimeInMillis() / 1000);
                } else {
                    securityCode = generateSecurityCode();
                    attendanceCodeString = courseIdString + "_" + securityCode + "_" + Long.parseLong(ApplicationUtil.getMidMoringTimeStamp(datePickedLong));
                }

                showCustomDialog();
            } else {
                commonAttendanceLayoutBinding.markDone.setBackgroundColor(getResources().getColor(R.color.dark_blue));
                // Student role: the trimmed code must be 1 to 10 characters, and the untrimmed
                // text must be all hex. Spaces around an otherwise valid code therefore fail the
                // hex check. The session code is built from today's midnight, the same way the
                // teacher role builds it for today.
                if (commonAttendanceLayoutBinding.securityCode.getText().toString().trim().length() == 0) {
                    commonAttendanceLayoutBinding.securityCode.setError(getString(R.string.enter_security_code));
                } else if (commonAttendanceLayoutBinding.securityCode.getText().toString().trim().length() > 10) {
                    commonAttendanceLayoutBinding.securityCode.setError(getString(R.string.please_enter_security_code_less_then_ten_char));
                } else if (!commonAttendanceLayoutBinding.securityCode.getText().toString().matches(HEX_REGEX)) {
                    commonAttendanceLayoutBinding.securityCode.setError(getString(R.string.please_enter_valid_security_code));
                } else {
                    securityCode = commonAttendanceLayoutBinding.securityCode.getText().toString().trim();
                    Log.d("AttendanceCode", "courseIdcurrentUserIdsecuritycurrentTime");

                    attendanceCodeString = courseIdString + "_" + securityCode + "_" + (calendar.getTimeInMillis() / 1000);

                    showCustomDialog();
                }
            }
        } else {
            // A nonzero duration leaves the button grey and explains how long remains, using the
            // role's own message.
            if (ApplicationUtil.checkApplicationPackage(context)) {
                commonAttendanceLayoutBinding.newAttendanceBtn.setBackgroundColor(getResources().getColor(R.color.light_grey_txt));
                showAlertDialog(context, String.format(context.getString(R.string.attendance_duration), time[1] + ":" + time[2]));
            } else {
                commonAttendanceLayoutBinding.markDone.setBackgroundColor(getResources().getColor(R.color.light_grey_txt));
                showAlertDialog(context, String.format(context.getString(R.string.mark_attendance_after_minutes), time[1] + ":" + time[2]));
            }
        }
    }

    /**
     * nextInt(0x1000000) yields 0 to 16777215, which fits exactly six hex digits. %06x zero-pads
     * shorter values, so 255 gives "0000ff" and 16777215 gives "ffffff".
     */
    private String generateSecurityCode() {
        return String.format("%06x", SECURITY_CODE_RANDOM.nextInt(0x1000000));
    }

    /**
     * Clears the field after dismissing, so a second call does nothing.
     */
    private void dismissDialog() {
        if (pushprogressDialog != null) {
            pushprogressDialog.dismiss();
            pushprogressDialog = null;
        }
    }

    /**
     * Runs on the worker thread started by showStatusDialog. Each enrolled student row is stamped
     * with the selected session's code, security code, course, group ("0" when none) and session
     * time. It is marked unsynced so the next push includes it, then written together with the
     * current location.
     */
    private void saveLocalStatus(CheckBox cb, int updateString) {
        CommonAttendanceEntity commonAttendanceEntity = new CommonAttendanceEntity(context);
        for (int i = 0; i < studentDTOArrayList.size(); i++) {
            studentDTOArrayList.get(i).setModified_time("" + ApplicationUtil.getCurrentUnixTime());
            studentDTOArrayList.get(i).setAttendance_code(attendanceCodeString);

            if (groupServerid != null && groupServerid.length() > 0) {
                studentDTOArrayList.get(i).setGroup_server_id(groupServerid);
            } else {
                studentDTOArrayList.get(i).setGroup_server_id("0");
            }

            studentDTOArrayList.get(i).setCourse_server_id(courseIdString);
            studentDTOArrayList.get(i).setSecurity_code(securityCode);
            studentDTOArrayList.get(i).setAttendance_time("" + attendanceString);
            studentDTOArrayList.get(i).setCreated_date("" + attendanceString);

            // updateString 1 sets every status to the checkbox value and validates each row.
            // updateString 2 validates only when the box is ticked and leaves statuses alone, so
            // unticking confirm-all does not unvalidate anyone.
            if (updateString == 1) {

                if (cb.isChecked()) {
                    studentDTOArrayList.get(i).setAttendance_status(1);
                } else {
                    studentDTOArrayList.get(i).setAttendance_status(0);
                }

                studentDTOArrayList.get(i).setIs_validated(1);
            } else {
                if (cb.isChecked()) {
                    studentDTOArrayList.get(i).setIs_validated(1);
                }
            }
            // Setting is_sync to 0 is what makes the push senders pick these rows up through their
            // is_sync='0' query.
            studentDTOArrayList.get(i).setIs_sync(0);
            commonAttendanceEntity.updateStudentAttendanceInDB(studentDTOArrayList.get(i), locationGlobal);

        }
    }

    /**
     * Copies the visible date, course and group labels and the new security code into a
     * confirmation dialog; nothing is stored until Done calls saveToDataBase. Both spinners need a
     * selection, because getSelectedItem is dereferenced.
     */
    private void showCustomDialog() {

        datepickerString = commonAttendanceLayoutBinding.datePicker.getText().toString();
        courseString = commonAttendanceLayoutBinding.courseSpinner.getSelectedItem().toString();
        groupString = commonAttendanceLayoutBinding.groupSpinner.getSelectedItem().toString();
        TalbevelCommonattendaceDialogBinding talbevelCommonattendaceDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.talbevel_commonattendace_dialog, null, false);

        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setView(talbevelCommonattendaceDialogBinding.getRoot());
        final AlertDialog alert11 = builder1.create();
        alert11.show();

        // The student role replaces the dialog header with its confirmation text.
        if (!ApplicationUtil.checkApplicationPackage(context)) {
            talbevelCommonattendaceDialogBinding.textViewHeader.setText(R.string.attendance_confirmation_txt);
        }

        talbevelCommonattendaceDialogBinding.dateId.setText(datepickerString);
        talbevelCommonattendaceDialogBinding.courseId.setText(courseString);
        talbevelCommonattendaceDialogBinding.groupId.setText(groupString);
        talbevelCommonattendaceDialogBinding.codeId.setText(securityCode);


        talbevelCommonattendaceDialogBinding.doneBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The code is shown before saving so that the code area already reflects the new
                // session while saveToDataBase reloads the session list.
                commonAttendanceLayoutBinding.codeText.setText(securityCode);
                saveToDataBase();
                alert11.dismiss();
            }
        });

        talbevelCommonattendaceDialogBinding.cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alert11.dismiss();

            }
        });

    }

    /**
     * Resets the selection to today with no session and shows the controls for the role. The
     * student role gets code entry and the mark button; the teacher role gets the new-session
     * button, session picker, code area and bulk checkboxes. Export stays invisible in both roles.
     */
    private void manageUipackage() {

        datePicked = ApplicationUtil.getCurrentDate();
        datePickedLong = ApplicationUtil.getCurrentUnixTime();
        attendanceCodeString = null;
        securityCode = null;

        if (!ApplicationUtil.checkApplicationPackage(context)) {
            commonAttendanceLayoutBinding.textView1.setText(R.string.attendance_string);
            commonAttendanceLayoutBinding.textView3.setText(R.string.status_p_a);
            commonAttendanceLayoutBinding.textView4.setVisibility(View.VISIBLE);
            commonAttendanceLayoutBinding.export.setVisibility(View.INVISIBLE);
            commonAttendanceLayoutBinding.doneBtn.setText(R.string.mark_done);
            commonAttendanceLayoutBinding.markDone.setVisibility(View.VISIBLE);
            commonAttendanceLayoutBinding.checkBox.setVisibility(View.GONE);
            commonAttendanceLayoutBinding.securityCodeLinear.setVisibility(View.VISIBLE);
            commonAttendanceLayoutBinding.attendancecodeLinear.setVisibility(View.GONE);
            commonAttendanceLayoutBinding.noAttendanceFound.setVisibility(View.GONE);

        } else {

            commonAttendanceLayoutBinding.statuscheck.setVisibility(View.VISIBLE);
            commonAttendanceLayoutBinding.confirmcheck.setVisibility(View.VISIBLE);
            commonAttendanceLayoutBinding.textView1.setText(R.string.student_string);
            commonAttendanceLayoutBinding.textView2.setVisibility(View.VISIBLE);
            commonAttendanceLayoutBinding.textView3.setText(R.string.confirmtext);
            commonAttendanceLayoutBinding.export.setVisibility(View.INVISIBLE);
            commonAttendanceLayoutBinding.newAttendanceBtn.setVisibility(View.VISIBLE);
            commonAttendanceLayoutBinding.doneBtn.setText(R.string.donebtntxt);
            commonAttendanceLayoutBinding.attendanceLinear.setVisibility(View.VISIBLE);
            commonAttendanceLayoutBinding.attendancecodeLinear.setVisibility(View.VISIBLE);
            commonAttendanceLayoutBinding.noAttendanceFound.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Recolours both the new-session and mark buttons: dark blue when getAttendanceDuration
     * reports all zeros, grey otherwise. The check is skipped while the app is not in the
     * foreground.
     */
    private void newAttendanceButtonStatuscheck() {

        CommonAttendanceEntity commonAttendanceEntity = new CommonAttendanceEntity(context);

        int[] time = commonAttendanceEntity.getAttendanceDuration(datePickedLong, groupServerid, courseIdString);

        if (ApplicationUtil.isAppOnForeground()) {
            if (time[0] == 0 && time[1] == 0 && time[2] == 0) {
                commonAttendanceLayoutBinding.newAttendanceBtn.setBackgroundColor(getResources().getColor(R.color.dark_blue));
                commonAttendanceLayoutBinding.markDone.setBackgroundColor(getResources().getColor(R.color.dark_blue));
            } else {
                commonAttendanceLayoutBinding.newAttendanceBtn.setBackgroundColor(getResources().getColor(R.color.light_grey_txt));
                commonAttendanceLayoutBinding.markDone.setBackgroundColor(getResources().getColor(R.color.light_grey_txt));
            }
        }
    }

    /**
     * Student role: lists the attendance rows themselves with the student adapter, rebuilt on each
     * attendanceloaded event.
     */
    public void setupStudentList(ArrayList<CommonAttendanceDTO> studentDTOArrayList) {

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        commonAttendanceLayoutBinding.recyclerView.setLayoutManager(mLayoutManager);

        CommonAttendanceStudentAdapter attendanceAdapter = new CommonAttendanceStudentAdapter(context, studentDTOArrayList, locationGlobal);

        commonAttendanceLayoutBinding.recyclerView.setAdapter(attendanceAdapter);

    }

    /**
     * attendanceStatus holds four counts, written in order to the absent, present, marked and
     * validated fields. The marked count is shown against the list size, so {2, 5, 7, 3} with 20
     * students shows 2, 5, "7/20" and 3.
     */
    public void setUpStatus(int[] attendanceStatus, CommonAttendanceLayoutBinding commonAttendanceLayoutBinding, int sizeOfList) {
        commonAttendanceLayoutBinding.noOfAbsentStatus.setText("" + attendanceStatus[0]);
        commonAttendanceLayoutBinding.noOfPresentStatus.setText("" + attendanceStatus[1]);
        commonAttendanceLayoutBinding.noOfMarkStatus.setText(attendanceStatus[2] + "/" + sizeOfList);
        commonAttendanceLayoutBinding.noOfValidateStatus.setText("" + attendanceStatus[3]);
    }

    /**
     * The teacher adapter receives the current course, session code, group, security code, session
     * time and location when it is built. It is rebuilt on every studentloaded event so that it
     * picks up a changed selection.
     */
    public void setupEnrolledStudentList(ArrayList<CommonAttendanceDTO> studentDTOArrayList) {

        LinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        commonAttendanceLayoutBinding.recyclerView.setLayoutManager(mLayoutManager);

        studentAdapter = new CommonAttendanceTeacherAdapter(context, commonAttendanceLayoutBinding, studentDTOArrayList,
                courseIdString, attendanceCodeString, groupServerid, securityCode, attendanceString, locationGlobal);

        commonAttendanceLayoutBinding.recyclerView.setAdapter(studentAdapter);

    }

    /**
     * Writes one session record for the selection. For today the stored time becomes now; for a
     * past date it is the timestamp from the time picker. Modified time equals the session time,
     * and role comes from ApplicationConstant.APP_NAME.
     */
    private void saveToDataBase() {
        if (datePicked.equals(ApplicationUtil.getCurrentDate())) {
            datePickedLong = ApplicationUtil.getCurrentUnixTime();
        }

        try {

            CommonAttendanceDTO commonAttendanceDTO = new CommonAttendanceDTO();

            // An empty or null group is stored as "0", the same value the group spinner's extra
            // entry produces.
            if (groupServerid != null && groupServerid.length() > 0) {
                commonAttendanceDTO.setGroup_server_id(groupServerid);
            } else {
                commonAttendanceDTO.setGroup_server_id("0");
            }

            commonAttendanceDTO.setCourse_server_id(courseIdString);

            commonAttendanceDTO.setSecurity_code(securityCode);

            commonAttendanceDTO.setAttendance_time(String.valueOf(datePickedLong));

            // A location is stored whenever there is a fix. With no fix at all, it is recorded as
            // "0.0,0.0".
            if (locationGlobal != null) {
                commonAttendanceDTO.setLat_lng(locationGlobal.getLatitude() + "," + locationGlobal.getLongitude());
            } else {
                commonAttendanceDTO.setLat_lng("0.0,0.0");
            }

            commonAttendanceDTO.setIs_remote(isRemote);
            commonAttendanceDTO.setIs_sync(0);
            commonAttendanceDTO.setModified_time(String.valueOf(datePickedLong));
            commonAttendanceDTO.setParticipantId(ApplicationUtil.userId);
            commonAttendanceDTO.setRole(ApplicationConstant.APP_NAME);
            commonAttendanceDTO.setAttendance_code(attendanceCodeString);
            commonAttendanceDTO.setIs_deleted(0);

            // Only the student role reacts to the result. True shows the already-marked message;
            // false saves a mark timestamp and shows the marked message.
            boolean status = new CommonAttendanceEntity(context).updateAttendanceInDB(commonAttendanceDTO);

            if (!ApplicationUtil.checkApplicationPackage(context)) {
                if (status) {
                    showAlertDialog(context, getString(R.string.already_marked_securitycode));
                } else {
                    setSharedPreference();
                    showAlertDialog(context, getString(R.string.marked_securitycode));
                }
            }

            // Reloads sessions so the new one appears. It then clears the code field and both bulk
            // checkboxes, and makes confirm-all clickable again, since saveLocalHandler may have
            // locked it.
            commonAttendanceViewModel.fetchAttendanceList(datePickedLong, groupServerid, courseIdString, datePicked);

            commonAttendanceLayoutBinding.codeText.setText(securityCode);
            newAttendanceButtonStatuscheck();
            commonAttendanceLayoutBinding.securityCode.setText("");
            commonAttendanceLayoutBinding.statuscheck.setChecked(false);
            commonAttendanceLayoutBinding.confirmcheck.setChecked(false);
            commonAttendanceLayoutBinding.confirmcheck.setClickable(true);

        } catch (Exception e) {
            Log.e("Sports Exception", e.getMessage());
        }

    }

    /**
     * Records when the user last marked attendance, in epoch seconds, in the
     * "attendance_logout_check" preferences. apply() writes it asynchronously.
     */
    private void setSharedPreference() {
        SharedPreferences sharedPref = context.getSharedPreferences("attendance_logout_check", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong("attendance_mark_timestamp", ApplicationUtil.getCurrentUnixTime());
        editor.apply();
    }

    /**
     * Dispatches on the key the view model placed in the Bundle. Course, group and session events
     * refill their spinners, and the spinners' selection listeners carry the chain on to the next
     * fetch. Student and empty-result events switch between the lists and the empty-state texts.
     */
    @Override
    public void update(Observable observable, Object data) {

        // data must be a Bundle; null events and events from other observables are ignored.
        if (data != null && observable instanceof CommonAttendanceViewModel) {
            CommonAttendanceViewModel commonAttendanceViewModel = (CommonAttendanceViewModel) observable;
            Bundle bundle = (Bundle) data;
            if (bundle.containsKey("courseloaded")) {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                        R.layout.talbevel_attend_spinner, commonAttendanceViewModel.getCourseListString());
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                courseList = commonAttendanceViewModel.getCourseList();
                commonAttendanceLayoutBinding.courseSpinner.setAdapter(adapter);

            } else if (bundle.containsKey("grouploaded")) {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                        R.layout.talbevel_attend_spinner, commonAttendanceViewModel.getGroupListString());
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                commonAttendanceLayoutBinding.groupSpinner.setAdapter(adapter);
                groupList = commonAttendanceViewModel.getGroupList();
            } else if (bundle.containsKey("attendanceloaded")) {

                ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                        R.layout.talbevel_attend_spinner, commonAttendanceViewModel.getAttendanceListString());
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                commonAttendanceLayoutBinding.attendanceSpinner.setAdapter(adapter);
                attendanceList = commonAttendanceViewModel.getAttendanceList();

                // The student role also lists the loaded attendance rows below the spinner.
                if (!ApplicationUtil.checkApplicationPackage(context)) {
                    setupStudentList(commonAttendanceViewModel.getAttendanceList());
                }

                newAttendanceButtonStatuscheck();

            } else if (bundle.containsKey("studentloaded")) {
                commonAttendanceLayoutBinding.newAttendanceBtn.setVisibility(View.VISIBLE);
                commonAttendanceLayoutBinding.noTextFound.setVisibility(View.GONE);
                setupEnrolledStudentList(commonAttendanceViewModel.getStudentList());
                // Kept for saveLocalStatus, and its size is the denominator passed to setUpStatus.
                studentDTOArrayList = commonAttendanceViewModel.getStudentList();
                CommonAttendanceEntity commonAttendanceEntity = new CommonAttendanceEntity();
                // Counts are read for the current course, group, session code and security code.
                int[] attendanceStatus = commonAttendanceEntity.getAttendanceStatus(courseIdString, groupServerid, attendanceCodeString, securityCode);
                setUpStatus(attendanceStatus, commonAttendanceLayoutBinding, studentDTOArrayList.size());
            } else if (bundle.containsKey("studentNotloaded")) {
                commonAttendanceLayoutBinding.noAttendanceFound.setText("");
                commonAttendanceLayoutBinding.newAttendanceBtn.setVisibility(View.GONE);
                commonAttendanceLayoutBinding.noTextFound.setVisibility(View.VISIBLE);
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    commonAttendanceLayoutBinding.noTextFound.setText(R.string.no_student_found);
                }
            } else if (bundle.containsKey("attendanceNotloaded")) {
                commonAttendanceLayoutBinding.noTextFound.setVisibility(View.VISIBLE);
                commonAttendanceLayoutBinding.recyclerView.setVisibility(View.GONE);
                commonAttendanceLayoutBinding.statusValuesLinearLayout.setVisibility(View.GONE);
                commonAttendanceLayoutBinding.noAttendanceFound.setText(R.string.no_attendance_found);
                commonAttendanceLayoutBinding.noTextFound.setText(getString(R.string.no_attendance_found));

                // Teacher role: with no sessions the code is cleared and the enrolled students are
                // still loaded, so the list shows who can be marked.
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    attendanceCodeString = null;
                    commonAttendanceViewModel.fetchStudentEnrollInCourse(courseIdString, groupServerid, attendanceCodeString, securityCode);
                }

            } else if (bundle.containsKey("attendanceHaveloaded")) {
                commonAttendanceLayoutBinding.recyclerView.setVisibility(View.VISIBLE);
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    commonAttendanceLayoutBinding.statusValuesLinearLayout.setVisibility(View.VISIBLE);
                }
                commonAttendanceLayoutBinding.noAttendanceFound.setText("");
                commonAttendanceLayoutBinding.noTextFound.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on the push thread. Reads every unsynced row of common_attendance_detail with the
     * thirteen columns below, in that order, and maps each by index to the server's field names.
     * The row's student_id is sent with the current user as teacher_id, and the rows are wrapped
     * as {"data": [...]}.
     */
    private void sendPendingCommonTeacherAttendance(Context context) throws Exception {

        String arr[] = {"course_server_id", "group_server_id", "student_id", "attendance_status", "attendance_code",
                "security_code", "is_remote", "attendance_time", "modified_time", "is_validated", "lat_lng", "is_deleted", "created_date"};
        ArrayList<ArrayList<String>> rowsList = ApplicationUtil
                .getInstance().uploadListFromDB("common_attendance_detail", arr, "is_sync='0'",
                context);
        Gson gson = new Gson();
        gson.toJson(rowsList);

        // No unsynced rows posts code 2, the no-data-to-push message.
        if (rowsList != null && rowsList.size() > 0) {
            JSONArray jarray = new JSONArray();
            for (int i = 0; i < rowsList.size(); i++) {
                JSONObject jobject = new JSONObject();
                jobject.put("course_id", rowsList.get(i).get(0));

                // A group stored as the text "null" is sent as the number 0; any other value is
                // sent as stored.
                if (rowsList.get(i).get(1).equals("null")) {
                    jobject.put("group_id", 0);
                } else {
                    jobject.put("group_id", rowsList.get(i).get(1));
                }


                jobject.put("teacher_id", ApplicationUtil.userId);
                // A missing student id is sent as "0".
                if (rowsList.get(i).get(2) == null) {
                    jobject.put("student_id", "0");
                } else {
                    jobject.put("student_id", "" + rowsList.get(i).get(2));
                }


                jobject.put("attendance_status", rowsList.get(i).get(3));
                jobject.put("attendance_code", rowsList.get(i).get(4));
                jobject.put("security_code", rowsList.get(i).get(5));
                // The is_remote column is sent as attendance_type.
                jobject.put("attendance_type", rowsList.get(i).get(6));

                jobject.put("attendance_date", rowsList.get(i).get(7));
                // modified_time fills both the modified date and the teacher-validation date; when
                // it is missing, both are sent as empty strings.
                if (rowsList.get(i).get(8) == null) {
                    jobject.put("attendance_modified_date", "");
                    jobject.put("teacher_validation_date", "");
                } else {
                    jobject.put("attendance_modified_date", rowsList.get(i).get(8));
                    jobject.put("teacher_validation_date", rowsList.get(i).get(8));
                }
                jobject.put("is_validated_by_teacher", rowsList.get(i).get(9));
                jobject.put("lat_long", "" + rowsList.get(i).get(10));
                jobject.put("is_deleted", "" + rowsList.get(i).get(11));
                jobject.put("created_date", rowsList.get(i).get(12));

                jarray.put(jobject);
            }
            JSONObject finalObject = new JSONObject();
            finalObject.put("data", jarray);
            String data = finalObject.toString();

            // Nothing is sent without a token, a connection and a service; that is reported as a
            // push failure. When a request is sent, its
            // outcome is reported through workerSucceed or workerFailed.
            if ((ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals(""))
                    && (ApplicationUtil.checkInternetConn(context))) {
                INetworkService networkService = SyncManager.getSyncManagerInstance()
                        .getSyncInstance(TalbevelCommonAttendanceSaveService.class);
                if (networkService != null) {
                    networkService.setDataString(data);
                    networkService.setContext(context);
                    networkService.setInput();
                    networkService.setISUIThread(true);
                    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkService);
                } else {
                    showPushHandler.sendEmptyMessage(1);
                }
            } else {
                showPushHandler.sendEmptyMessage(1);
            }
        } else {
            showPushHandler.sendEmptyMessage(2);
        }

    }

    /**
     * Builds the same payload as the teacher sender, with two differences: teacher_id is "0" and
     * student_id is the current user. Column 2 is selected but not placed in the payload, and
     * lat_lng is put as stored instead of being turned into text.
     */
    private void sendPendingCommonStudentAttendance(Context context) throws JSONException {


        String arr[] = {"course_server_id", "group_server_id", "teacher_id", "attendance_status", "attendance_code",
                "security_code", "is_remote", "attendance_time", "modified_time", "is_validated", "lat_lng", "is_deleted", "created_date"};
        ArrayList<ArrayList<String>> rowsList = ApplicationUtil
                .getInstance().uploadListFromDB("common_attendance_detail", arr, "is_sync='0'",
                context);
        Gson gson = new Gson();
        gson.toJson(rowsList);

        if (rowsList != null && rowsList.size() > 0) {
            JSONArray jarray = new JSONArray();
            for (int i = 0; i < rowsList.size(); i++) {
                JSONObject jobject = new JSONObject();
                jobject.put("course_id", rowsList.get(i).get(0));

                if (rowsList.get(i).get(1).equals("null")) {
                    jobject.put("group_id", 0);
                } else {
                    jobject.put("group_id", rowsList.get(i).get(1));
                }

                jobject.put("teacher_id", "0");
                jobject.put("student_id", ApplicationUtil.userId);
                jobject.put("attendance_status", rowsList.get(i).get(3));
                jobject.put("attendance_code", rowsList.get(i).get(4));
                jobject.put("security_code", rowsList.get(i).get(5));
                jobject.put("attendance_type", rowsList.get(i).get(6));
                jobject.put("attendance_date", rowsList.get(i).get(7));
                if (rowsList.get(i).get(8) == null) {
                    jobject.put("attendance_modified_date", "");
                    jobject.put("teacher_validation_date", "");
                } else {
                    jobject.put("attendance_modified_date", rowsList.get(i).get(8));
                    jobject.put("teacher_validation_date", rowsList.get(i).get(8));
                }
                jobject.put("is_validated_by_teacher", rowsList.get(i).get(9));
                jobject.put("lat_long", rowsList.get(i).get(10));
                jobject.put("is_deleted", "" + rowsList.get(i).get(11));
                jobject.put("created_date", rowsList.get(i).get(12));

                jarray.put(jobject);
            }
            JSONObject finalObject = new JSONObject();
            finalObject.put("data", jarray);
            String data = finalObject.toString();

            if ((ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals(""))
                    && (ApplicationUtil.checkInternetConn(context))) {
                INetworkService networkService = SyncManager.getSyncManagerInstance()
                        .getSyncInstance(TalbevelCommonAttendanceSaveService.class);
                if (networkService != null) {
                    networkService.setDataString(data);
                    networkService.setContext(context);
                    networkService.setInput();
                    networkService.setISUIThread(true);
                    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkService);
                } else {
                    showPushHandler.sendEmptyMessage(1);
                }
            } else {
                showPushHandler.sendEmptyMessage(1);
            }
        } else {
            // No unsynced rows posts code 2, as in the teacher sender.
            showPushHandler.sendEmptyMessage(2);
        }


    }

    @Override
    public void workerSucceed(ISyncWorkerService networkWorkerService) {
        // Matched by worker name. A successful save posts code 0, and a successful list download
        // reloads students through getStudentAttendanceHandler. Other workers are ignored.
        if (networkWorkerService.getWorkerServiceName().equals("local_melimuattendance_save_attendance")) {
            showPushHandler.sendEmptyMessage(0);
        } else if (networkWorkerService.getWorkerServiceName().equals("local_melimuattendance_get_attendance_List")) {
            getStudentAttendanceHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService networkWorkerService) {
        // Only a failed save is reported; a failed list download leaves the screen unchanged.
        if (networkWorkerService.getWorkerServiceName().equals("local_melimuattendance_save_attendance")) {
            showPushHandler.sendEmptyMessage(1);
        }
    }

    LocationTrack locationTrack = null;

    /**
     * On API 23 and later, asks for whichever location permissions are not yet granted; the answer
     * arrives in onRequestPermissionsResult. When they are granted, or below API 23, the fix is
     * read into locationGlobal, with a toast when there is none. A disabled location source opens
     * the settings prompt.
     */
    public void managePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow+
            permission.add("android.permission.ACCESS_FINE_LOCATION");
            permission.add("android.permission.ACCESS_COARSE_LOCATION");
            permissionsToRequest = findUnAskedPermissions(permission);

            // Any missing permission means the fix is read later, in onRequestPermissionsResult,
            // rather than here.
            if (permissionsToRequest.size() > 0) {
                requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]),
                        ALL_PERMISSIONS_RESULT);
            } else {
                locationTrack.getLocation();
                if (locationTrack.canGetLocation()) {
                    locationGlobal = locationTrack.getLocation();

                    if(locationGlobal == null){
                        // A usable location source can still yield no fix, leaving locationGlobal
                        // null; saveToDataBase then stores "0.0,0.0".
                        Toast.makeText(context, getString(R.string.no_location_found), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    showSettingsAlert();
                }
            }
        } else {
            locationTrack.getLocation();
            if (locationTrack.canGetLocation()) {
                locationGlobal = locationTrack.getLocation();
                if(locationGlobal == null){
                    Toast.makeText(context, getString(R.string.no_location_found), Toast.LENGTH_SHORT).show();
                }
            } else {
                showSettingsAlert();
            }
        }
    }

    /**
     * Returns the wanted names that are not yet granted, in their original order.
     */
    private ArrayList<String> findUnAskedPermissions(ArrayList<String> wanted) {
        ArrayList<String> result = new ArrayList<String>();
        for (String perm : wanted) {
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }
        return result;
    }

    /**
     * Below API 23 permissions are granted at install, so this returns true. canMakeSmores and the
     * inner SDK check both test for API 23 and up.
     */
    private boolean hasPermission(String permission) {
        if (canMakeSmores()) {
            return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
        }
        return true;
    }

    /**
     * True from API 23, one above LOLLIPOP_MR1, which is 22.
     */
    private boolean canMakeSmores() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * Re-checks each requested name with hasPermission instead of reading grantResults. If any
     * name is still denied and the system advises a rationale, an OK dialog empties all three
     * lists and starts managePermission again. A denial without a rationale ends here. If all are
     * granted, the fix is read.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case ALL_PERMISSIONS_RESULT:
                for (String perms : permissionsToRequest) {
                    if (!hasPermission(perms)) {
                        permissionsRejected.add(perms);
                    }
                }

                if (permissionsRejected.size() > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(permissionsRejected.get(0))) {
                            showMessageOKCancel(getString(R.string.allow_access),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                // The lists must be emptied before retrying, because
                                                // managePermission appends both names again.
                                                permissionsToRequest.removeAll(permissionsToRequest);
                                                permissionsRejected.removeAll(permissionsRejected);
                                                permission.removeAll(permission);
                                                managePermission();
                                            }
                                        }
                                    });
                            return;
                        }
                    }
                } else {
                    locationTrack.getLocation();

                    if (locationTrack.canGetLocation()) {
                        locationGlobal = locationTrack.getLocation();

                    } else {
                        showSettingsAlert();
                    }

                }
                break;
        }
    }

    /**
     * A non-cancelable dialog with only an OK button, kept in nAlertDialog so onResume can tell
     * that it is showing. builder.show() already creates and shows it.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok_text, okListener);
        builder.setCancelable(false);
        builder.create();
        nAlertDialog = builder.show();
        nAlertDialog.show();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops location updates. The timer cancel repeats onStop's, covering the case where the
        // timer still exists at this point.
        if (locationTrack != null) {
            locationTrack.stopListener();
        }

        if (timerToGetAttendance != null) {
            timerToGetAttendance.cancel();
            timerToGetAttendance = null;
        }
    }

    /**
     * Start notifications need no handling here; only the outcomes in workerSucceed and
     * workerFailed change the screen.
     */
    @Override
    public void startWorker(final ISyncWorkerService networkWorkerService, final boolean success) {
    }

    /**
     * Runs on the calling thread. Writes attendance_<current date>.csv in the external storage
     * root. The header is the column list of common_attendance_detail, and the rows come from
     * exportDataEntity, so the header lines up only if those values follow the table's column
     * order. Results go through showPushHandler: 3 when written, 4 on any exception, 5 when there
     * is nothing to export.
     */
    private void exportData() {

        pushprogressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.export_attend));
        ArrayList<ArrayList<String>> exportData = new ArrayList<>();
        ArrayList<String> rowValues = new ArrayList<>();
        CommonAttendanceEntity commonAttendanceEntity = new CommonAttendanceEntity();
        exportData = commonAttendanceEntity.exportDataEntity();

        if (exportData != null && exportData.size() > 0) {
            DataBaseHelper dataBaseHelper = new DataBaseHelper(context);
            // The directory is the external storage root itself; mkdirs runs only if it does not
            // exist.
            File directoryforfInputFile = new File(Environment.getExternalStorageDirectory(), "");
            if (!directoryforfInputFile.exists()) {
                directoryforfInputFile.mkdirs();
            }
            File file = new File(directoryforfInputFile, "attendance_" + ApplicationUtil.getCurrentDate() + ".csv");

            try {
                file.createNewFile();
                CSVWriter csvWrite = new CSVWriter(new FileWriter(file));
                SQLiteDatabase db = dataBaseHelper.getReadableDatabase();
                Cursor curCSV = db.rawQuery("SELECT * FROM common_attendance_detail", null);
                csvWrite.writeNext(curCSV.getColumnNames());

                for (int i = 0; i < exportData.size(); i++) {
                    for (int j = 0; j < exportData.get(i).size(); j++) {
                        rowValues.add(exportData.get(i).get(j));
                    }
                    csvWrite.writeNext(rowValues.toArray(new String[rowValues.size()]));
                    // rowValues is reused for every row, so it is emptied after each write.
                    rowValues.removeAll(rowValues);
                }

                csvWrite.close();
                curCSV.close();

                showPushHandler.sendEmptyMessage(3);
            } catch (Exception sqlEx) {
                dismissDialog();
                showPushHandler.sendEmptyMessage(4);
                Log.e("CommonAttendanceSystem", sqlEx.getMessage(), sqlEx);
            }
        } else {
            dismissDialog();
            showPushHandler.sendEmptyMessage(5);
        }
    }

    /**
     * Deletes the selected session's rows that match its group ("0" when none), course, security
     * code and session code. It then reloads sessions and recolours the buttons. Cancel only
     * closes the dialog.
     */
    private void showDeleteDialog() {
        AlertDialog levelDialog;
        levelDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.delete_string)
                .setMessage(R.string.msg_delete_text)
                .setIcon(R.drawable.delete)
                .setCancelable(false)
                .setPositiveButton(R.string.delete_string,
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int which) {
                                CommonAttendanceDTO commonAttendanceDTO = new CommonAttendanceDTO();

                                if (groupServerid != null && groupServerid.length() > 0) {
                                    commonAttendanceDTO.setGroup_server_id(groupServerid);
                                } else {
                                    commonAttendanceDTO.setGroup_server_id("0");
                                }

                                commonAttendanceDTO.setCourse_server_id(courseIdString);
                                commonAttendanceDTO.setSecurity_code(securityCode);
                                commonAttendanceDTO.setIs_sync(0);
                                commonAttendanceDTO.setAttendance_code(attendanceCodeString);
                                new CommonAttendanceEntity(context).deleteStudentAttendanceInDB(commonAttendanceDTO);
                                commonAttendanceViewModel.fetchAttendanceList(datePickedLong, groupServerid, courseIdString, datePicked);
                                newAttendanceButtonStatuscheck();
                                dialog.dismiss();
                            }

                        })
                .setNegativeButton(R.string.canceltext,
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();

                            }
                        }).create();

        levelDialog.show();
    }

    /**
     * Confirming starts a thread that rewrites every enrolled student for the selected session,
     * but only when a session list exists. It then posts updateString to saveLocalHandler, which
     * reloads students even if nothing was written. Cancelling unticks the checkbox, so a ticked
     * box means a bulk change was applied.
     */
    private void showStatusDialog(CheckBox cb, String title, String message, int updateString) {
        AlertDialog statusdialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setIcon(R.drawable.nav_attendance_kids)
                .setCancelable(false)
                .setPositiveButton(R.string.donebtntxt,
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int which) {

                                new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            // Without a loaded session there is no code to stamp
                                            // onto the rows, so the rewrite is skipped.
                                            if (attendanceList != null && attendanceList.size() > 0) {
                                                saveLocalStatus(cb, updateString);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ApplicationUtil.loggerInfo(e);
                                        }

                                        saveLocalHandler.sendEmptyMessage(updateString);

                                    }
                                }).start();

                                dialog.dismiss();
                            }

                        })
                .setNegativeButton(R.string.canceltext,
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Clicking the checkbox has already ticked it, so cancelling must
                                // untick it by hand.
                                cb.setChecked(false);
                                dialog.dismiss();

                            }
                        }).create();

        statusdialog.show();
    }

    /**
     * Returns at once if a message or settings dialog is already up, so only one of them is shown.
     * Yes opens the system location settings; No shows a reminder toast.
     */
    private void showSettingsAlert() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        // Setting Dialog Title
        alertDialog.setTitle(R.string.gps_not_enable);

        // Setting Dialog Message
        alertDialog.setMessage(R.string.turn_on_gps);

        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton(R.string.yes_btn_heading, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
                dialog.cancel();
            }
        });

        // Setting Negative "NO" Button
        alertDialog.setNegativeButton(R.string.no_btn_heading, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Toast.makeText(context, getString(R.string.please_enable_gps), Toast.LENGTH_SHORT).show();
            }
        });

        // Showing Alert Message
        mAlertDialog = alertDialog.show();
        mAlertDialog.show();
    }


    /**
     * Shows a message with an OK button. AlertDialog buttons dismiss the dialog on click, so the
     * empty listener is enough. While mAlertDialog is showing, a new message is dropped, not
     * queued.
     */
    public void showAlertDialog(Context context, String message) {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.oktext), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        final AlertDialog alertDialog = builder.create();
        // The positive button is recoloured in onShow, because getButton returns null until the
        // dialog has been shown.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setTextColor(ApplicationUtil.getApplicatioContext().getResources()
                        .getColor(R.color.green_text));
            }
        });

        // Stored so the next call to this method or to showSettingsAlert can see that a dialog is
        // already up.
        mAlertDialog = alertDialog;
        mAlertDialog.show();
    }


}
