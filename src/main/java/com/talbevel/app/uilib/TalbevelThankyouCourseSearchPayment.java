/*
 * Loads the server's course catalogue through the sync framework and lets the user filter it and
 * enrol. loadCatalogue subscribes this screen to sync worker events and starts the course list
 * service. workerSucceed and workerFailed run outside the UI's control, so they only store results
 * and post a code to serviceHandler, which updates the views on the main thread.
 * createCatalogueView filters the fields courses into shownCourses and builds the rows, and
 * openCourse chooses how to open a tapped course from its enrolment flag and fee type.
 * enrollingCourse connects the enrolment the user confirms to the success callback that later
 * reports it.
 */
package com.talbevel.app.uilib;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.bean.ProCourseListDto;
import com.talbevel.app.bean.ProfessionalCourseDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.OrganisationalCourseEnrollAll;
import com.talbevel.app.sync.syncmanager.ProfessionalCourseSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.SyncStripHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The course catalogue of the server, searchable by name, for enrolling in a course: a course the
 * user is enrolled in opens its topics, a free one is enrolled in on the server
 * (talbevel_enrol_enrol_all), a paid one opens the server's enrolment page, where it is paid for.
 * A course picked before login ("enrollclikedpref") is offered straight away.
 */
public class TalbevelThankyouCourseSearchPayment extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber {

    /**
     * workerSucceed and workerFailed act only on workers with one of these two names and ignore
     * all others.
     */
    private static final String COURSE_LIST_SERVICE = "talbevel_enrol_get_professional_courses_list";
    private static final String ENROLL_SERVICE = "talbevel_enrol_enrol_all";

    View view;
    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    private EditText searchText;
    private ListView catalogueListView;
    private TextView listStatus;
    private Handler serviceHandler;
    /**
     * Holds the full catalogue from the last list answer that had data; it starts empty and keeps
     * its old contents when an answer has none.
     */
    private ArrayList<ProfessionalCourseDTO> courses = new ArrayList<>();
    /**
     * Holds the courses that pass the current search, in the same order as the list rows, so a
     * tapped row's position indexes straight into it.
     */
    private ArrayList<ProfessionalCourseDTO> shownCourses = new ArrayList<>();
    /**
     * Set only when the user confirms a free enrolment; an enrolment success counts only while it
     * is non-null, and both success and failure clear it.
     */
    private ProfessionalCourseDTO enrollingCourse;

    public static TalbevelThankyouCourseSearchPayment newInstance(String fragmentName, Bundle bundle) {
        TalbevelThankyouCourseSearchPayment fragment = new TalbevelThankyouCourseSearchPayment();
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
        // The host activity must implement GetSelected, or this cast throws when the fragment
        // attaches.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        initContext(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.talbevel_thankyou_course_search_payment, container, false);
        try {
            searchText = (EditText) view.findViewById(R.id.coursesearch);
            catalogueListView = (ListView) view.findViewById(R.id.catalogue);
            listStatus = (TextView) view.findViewById(R.id.liststatus);
            catalogueListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                    // Each position matches because createCatalogueView adds to shownCourses and
                    // to the adapter rows in the same loop.
                    openCourse(shownCourses.get(position));
                }
            });
            searchText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change of the text filters the list already loaded, on the device; the
                    // server is not asked again.
                    createCatalogueView();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // Built on the main thread without a looper argument, so messages are handled there: 1
            // redraws the list, 2 confirms an enrolment, and any other code (workerFailed sends 0)
            // shows an error toast.
            serviceHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == 1) {
                        createCatalogueView();
                    } else if (msg.what == 2) {
                        Toast.makeText(context, R.string.courseenrolled, Toast.LENGTH_SHORT).show();
                        // After a successful enrolment, a sync is started and the screen then goes
                        // to the course list.
                        startManualSync();
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", null);
                    } else {
                        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }
            });
            // The course picked before login needs only its DTO, so it is opened before the
            // catalogue has loaded.
            if (bundle != null && bundle.getSerializable("enrollclikedpref") != null) {
                openCourse((ProfessionalCourseDTO) bundle.getSerializable("enrollclikedpref"));
            }
            loadCatalogue();
        } catch (Exception e) {
            printLog.exception(e);
        }
        return view;
    }

    private void loadCatalogue() {
        // Offline, the screen shows only a status text; nothing subscribes and no request is sent.
        if (!ApplicationUtil.checkInternetConn(context)) {
            listStatus.setVisibility(View.VISIBLE);
            listStatus.setText(R.string.CHECK_INTERNET_CONNECTION);
            return;
        }
        // subscribed before the list is asked for: its answer may come before onResume
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
        // The list request passes no module type and the entity id "0".
        startService(ProfessionalCourseSyncService.class, null, "0");
    }

    private void startService(Class serviceClass, String moduleType, String entityId) {
        try {
            // If SyncManager has no service for the class, nothing is started and no callback ever
            // arrives, so the screen stays as it is.
            INetworkService service = SyncManager.getSyncManagerInstance().getSyncInstance(serviceClass);
            if (service != null) {
                service.setModuleType(moduleType);
                service.setEntityID(entityId);
                service.setContext(context);
                service.setInput();
                SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(service);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /** The sync Settings' Sync starts when none runs: it brings the course just enrolled in and its topics. */
    private void startManualSync() {
        // Returns at once if any one of the three flags is set, so a new sync never starts while
        // another is running.
        if (ApplicationConstant.COURSE_SYNC_FLAG || ApplicationConstant.FILE_SYNC_FLAG || ApplicationConstant.IMAGE_SYNC_FLAG) {
            MLog.info("a sync is running: the course comes with a later one");
            return;
        }
        // The flags are set before the service starts so that it sees a manual course sync; the
        // Messenger lets the service send messages to the home screen's sync strip handler.
        ApplicationConstant.COURSE_SYNC_FLAG = true;
        ApplicationConstant.COURSE_FINDER_DONE = false;
        ApplicationConstant.SYNC_FLAG = false;
        ApplicationConstant.MEMBER_SITE_INFO_COMPLETE = false;
        ApplicationConstant.START_SYNC_FLAG = true;
        ApplicationConstant.MANUAL_SYNC_FLAG = true;
        ApplicationConstant.isRegularSyc = true;
        ApplicationConstant.SYNC_TEMP_FLAG = true;
        ApplicationConstant.SYNC_FLAG_FILE_DOWNLOAD = true;
        Intent intent = new Intent(context, BGNotificationService.class);
        intent.putExtra("SYNC_STRIP_MESSANGER", new Messenger(SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance())));
        context.startService(intent);
    }

    private void createCatalogueView() {
        // Input is trimmed and lowercased, and the match is against the lowercased full name: "
        // Math " matches "Applied Mathematics". An empty search matches every course that has a
        // name.
        String search = searchText.getText().toString().trim().toLowerCase();
        shownCourses = new ArrayList<>();
        List<Map<String, String>> rows = new ArrayList<>();
        for (ProfessionalCourseDTO course : courses) {
            // Courses with no full name are never shown, whatever the search.
            if (course.getFullname() == null || !course.getFullname().toLowerCase().contains(search)) {
                continue;
            }
            shownCourses.add(course);
            Map<String, String> row = new HashMap<>();
            row.put("name", course.getFullname());
            // A course whose fee type is "free" in any case shows the free label; any other shows
            // fee and currency, for example "49" and "USD" give "49 USD". Missing parts become
            // empty strings.
            String fee = "free".equalsIgnoreCase(course.getFeetype()) ? getString(R.string.screens_a_course_free)
                    : (course.getCourse_fee() != null ? course.getCourse_fee() : "") + " " + (course.getCourse_currency() != null ? course.getCourse_currency() : "");
            // Second line of the row, for example "Acme Academy  49 USD"; with no organisation
            // only the fee is shown.
            row.put("detail", (course.getOrganization_name() != null ? course.getOrganization_name() + "  " : "") + fee);
            rows.add(row);
        }
        if (shownCourses.isEmpty()) {
            listStatus.setVisibility(View.VISIBLE);
            listStatus.setText(ApplicationUtil.getLabelString(R.string.NO_RECORDS_course, new String[]{"course"}, 1));
        } else {
            listStatus.setVisibility(View.GONE);
        }
        // A new adapter is set on each call, so the list always matches shownCourses.
        catalogueListView.setAdapter(new SimpleAdapter(context, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    private void openCourse(final ProfessionalCourseDTO course) {
        // The enrolment flag is compared with the string "1"; any other value, null included,
        // falls through to the fee check.
        if ("1".equals(course.getIs_enrolled())) {
            Bundle args = new Bundle();
            args.putString("courserIdString", course.getCourseid());
            args.putString("courseName", course.getFullname());
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicListActivity", args);
        } else if ("free".equalsIgnoreCase(course.getFeetype())) {
            new AlertDialog.Builder(context)
                    .setMessage(getString(R.string.screens_a_enroll_course, course.getFullname()))
                    .setNegativeButton(R.string.negativebtn_surveyActi, null)
                    .setPositiveButton(R.string.positivebtn_surveyActi, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel leaves enrollingCourse untouched, so only a confirmed
                            // enrolment is linked to the success callback.
                            enrollingCourse = course;
                            MLog.info("enrolling in course " + course.getCourseid());
                            startService(OrganisationalCourseEnrollAll.class, "course", course.getCourseid());
                        }
                    }).show();
        } else {
            // a paid course is enrolled in and paid for on the server's enrolment page
            ApplicationConstant.EXTERNAL_PAGE_HEADER_TEXT = course.getFullname();
            // A relative path to the enrolment page, for example course id 42 gives
            // "/enrol/index.php?id=42"; the web view screen reads it from ApplicationConstant.
            ApplicationConstant.EXTERNAL_PAGE_URL = "/enrol/index.php?id=" + course.getCourseid();
            ApplicationUtil.openClass(TalbevelExternalWebViewPage.newInstance(TalbevelExternalWebViewPage.class.getName(), null), (AppCompatActivity) getActivity());
        }
    }

    @Override
    public void startWorker(ISyncWorkerService workerService, boolean isPrior) {
    }

    @Override
    public void workerSucceed(ISyncWorkerService workerService) {
        // On success, courses is replaced only when the response is a ProCourseListDto with data.
        // Message 1 is sent either way, so the list and its status text are redrawn.
        if (COURSE_LIST_SERVICE.equals(workerService.getWorkerServiceName())) {
            Object response = ((INetworkService) workerService).getServiceResponse();
            if (response instanceof ProCourseListDto && ((ProCourseListDto) response).getData() != null) {
                courses = ((ProCourseListDto) response).getData();
            }
            serviceHandler.sendEmptyMessage(1);
        } else if (ENROLL_SERVICE.equals(workerService.getWorkerServiceName()) && enrollingCourse != null) {
            enrollingCourse = null;
            serviceHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService workerService) {
        // A failure of either service clears any pending enrolment and shows the error toast
        // through message 0.
        if (COURSE_LIST_SERVICE.equals(workerService.getWorkerServiceName())
                || ENROLL_SERVICE.equals(workerService.getWorkerServiceName())) {
            enrollingCourse = null;
            serviceHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Events are not received while paused; onResume subscribes again.
        SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
        currentClassName = getClass().getName();
        SimpleAlphaAnimatedTextView topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        topHeaderText.setText(R.string.enrollment_button);
        // The host is given the same number 64 through both GetSelected overloads.
        getSelected.getSelectedFragmentName(64, false);
        getSelected.getSelectedFragmentName(64, this);
        sendAnalyticEventDataFireBase("Course Enrollment", "", "course", "", "view_screen");
    }
}
