/*
 * Lets a course creator create a closed course. A worker thread reads the course types from the
 * local database, and loadHandler turns them into tabs on the main thread, so each tab's index
 * matches its position in courseTypes. createCourse writes the course and the creator's enrolment
 * locally, then hands a CreateCourseBean to the SendCourseCreationDetailTeacher sync service. The
 * worker callbacks, subscribed only between onResume and onPause, report the outcome through
 * createHandler, which shows a toast and, on success, opens the creator's course list.
 * createdCourseId ties one send to its callback.
 */
package com.talbevel.app.uilib;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.CourseTypeDto;
import com.talbevel.app.bean.CreateCourseBean;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.sendingservices.SendCourseCreationDetailTeacher;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Course creation for a course creator: the course types (talbevel_course_type) as tabs, then
 * the course's name, short name, summary and fee. Save keeps the course locally under a local
 * server id (the row id plus MAKE_LOCAL_SERVER_ID_DIFFRENCE) with the creator enrolled, and sends
 * it to the server, which gives it its real id; then the creator's course list opens.
 */
public class TalbevelSelectCourseTypeTabFragment extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber {

    View view;
    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    private TabLayout courseTypeTabs;
    private EditText nameText, shortNameText, summaryText, feeText;
    private TextView listStatus;
    private Handler loadHandler, createHandler;
    private ArrayList<CourseTypeDto> courseTypes = new ArrayList<>();
    /**
     * Set once a course is saved locally and cleared by that send's success or failure callback.
     * Both callbacks ignore events while it is null.
     */
    private String createdCourseId;

    public static TalbevelSelectCourseTypeTabFragment newInstance(String fragmentName, Bundle bundle) {
        TalbevelSelectCourseTypeTabFragment fragment = new TalbevelSelectCourseTypeTabFragment();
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
        view = inflater.inflate(R.layout.talbevel_select_course_type_tab, container, false);
        try {
            courseTypeTabs = (TabLayout) view.findViewById(R.id.coursetypetabs);
            listStatus = (TextView) view.findViewById(R.id.liststatus);
            nameText = (EditText) view.findViewById(R.id.coursename);
            shortNameText = (EditText) view.findViewById(R.id.courseshortname);
            summaryText = (EditText) view.findViewById(R.id.coursesummary);
            feeText = (EditText) view.findViewById(R.id.coursefee);
            Button createButton = (Button) view.findViewById(R.id.createcourse);
            createButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createCourse();
                }
            });
            // Made on the main thread without a Looper argument, so its messages are handled
            // there. The loader thread posts to it because tabs may only be changed on the UI
            // thread.
            loadHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Adds one tab per type in list order, which lets createCourse map the
                    // selected tab position back to its type.
                    for (CourseTypeDto courseType : courseTypes) {
                        courseTypeTabs.addTab(courseTypeTabs.newTab().setText(courseType.getFullname()));
                    }
                    // With no types, the status line shows "no data" and createCourse refuses to
                    // save.
                    if (courseTypes.isEmpty()) {
                        listStatus.setVisibility(View.VISIBLE);
                        listStatus.setText(R.string.no_data_available);
                    }
                    return false;
                }
            });
            createHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // A what of 1 means success and any other value means failure. Only success
                    // moves on to the creator's merged course list.
                    Toast.makeText(context, msg.what == 1 ? R.string.success : R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    if (msg.what == 1) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseTeacherMergedListFragment", null);
                    }
                    return false;
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Reassigns the list on the worker thread before posting. Until then
                    // courseTypes is the empty initial list, so a tap on create in the meantime is
                    // refused with the blank-fields toast.
                    courseTypes = new CoursesEntity(context).getClosedCourseTypeFromDB();
                    loadHandler.sendEmptyMessage(0);
                }
            }).start();
        } catch (Exception e) {
            // A failure while wiring the view is only logged, and the view is returned anyway,
            // possibly partly set up.
            printLog.exception(e);
        }
        return view;
    }

    private void createCourse() {
        String name = nameText.getText().toString().trim();
        String shortName = shortNameText.getText().toString().trim();
        // Name and short name must be non-blank after trimming, and at least one type must be
        // loaded. Summary and fee may be empty.
        if (name.isEmpty() || shortName.isEmpty() || courseTypes.isEmpty()) {
            Toast.makeText(context, R.string.all_fields_blank, Toast.LENGTH_SHORT).show();
            return;
        }
        // getSelectedTabPosition returns -1 when no tab is selected, and Math.max turns that into
        // the first type.
        CourseTypeDto courseType = courseTypes.get(Math.max(courseTypeTabs.getSelectedTabPosition(), 0));
        // A blank fee is stored and sent as "0". A typed fee is kept as its trimmed text without
        // further checks.
        String fee = feeText.getText().toString().trim().isEmpty() ? "0" : feeText.getText().toString().trim();
        // One timestamp serves as the course's update time, its modified time and the creator's
        // enrolment start.
        long now = ApplicationUtil.getCurrentUnixTime();
        try {
            ContentValues courseValues = new ContentValues();
            courseValues.put("full_name", name);
            courseValues.put("short_name", shortName);
            courseValues.put("course_summary", summaryText.getText().toString());
            courseValues.put("course_type", courseType.getShortname());
            courseValues.put("course_fee", fee);
            courseValues.put("course_currency", courseType.getCurrency());
            courseValues.put("course_createdby", ApplicationUtil.userId);
            courseValues.put("teacher", ApplicationUtil.userName);
            courseValues.put("update_time", now);
            courseValues.put("modified_time", now);
            // Returns the new row id. Zero or less counts as a failed insert, which is reported
            // through createHandler without sending anything.
            long localId = ApplicationUtil.getInstance().saveCourseInDB("course", null, courseValues, context);
            if (localId <= 0) {
                createHandler.sendEmptyMessage(0);
                return;
            }
            // The provisional server id is the row id plus MAKE_LOCAL_SERVER_ID_DIFFRENCE; for
            // example, row 7 gives 7 plus that constant. The same string keys the enrolment row
            // and the sync entity.
            createdCourseId = String.valueOf(localId + ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE);
            ContentValues serverIdValues = new ContentValues();
            serverIdValues.put("course_server_id", createdCourseId);
            // Writes the provisional id back to the row just inserted, matched where course_id
            // equals the returned row id.
            ApplicationUtil.getInstance().updateDataInDB("course", serverIdValues, context, "course_id=?", new String[]{String.valueOf(localId)});
            ContentValues userValues = new ContentValues();
            userValues.put("course_server_id", createdCourseId);
            userValues.put("user_id", ApplicationUtil.userId);
            userValues.put("visible_status", 1);
            // Enrols the creator in the new course with the editingteacher role, visible from the
            // creation time.
            userValues.put("user_role", "editingteacher");
            userValues.put("user_course_enroll_startdate", now);
            ApplicationUtil.getInstance().saveCourseInDB("course_user", null, userValues, context);

            CreateCourseBean createCourseBean = new CreateCourseBean();
            createCourseBean.setCourseName(name);
            createCourseBean.setCourseShortName(shortName);
            createCourseBean.setCourseDescription(summaryText.getText().toString());
            createCourseBean.setCourseFee(fee);
            createCourseBean.setCourseCurrency(courseType.getCurrency());
            createCourseBean.setCourseTypeShortCode(courseType.getShortname());
            // A type id that is not an integer throws NumberFormatException here. The catch below
            // only logs it, so the local rows written above stay and nothing is sent.
            createCourseBean.setCourseSubType(Integer.parseInt(courseType.getId()));
            createCourseBean.setMainCourseTypeCategoryId("closed_course");
            INetworkService createService = SyncManager.getSyncManagerInstance().getSyncInstance(SendCourseCreationDetailTeacher.class);
            // When getSyncInstance returns null nothing is sent, and createdCourseId stays set
            // because no callback arrives to clear it.
            if (createService != null) {
                createService.setModuleType("add_course");
                createService.setEntityID(createdCourseId);
                createService.setEntityDTO(createCourseBean);
                createService.setContext(context);
                createService.setInput();
                MLog.info("creating course " + name + " local id " + createdCourseId);
                SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(createService);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void startWorker(ISyncWorkerService workerService, boolean isPrior) {
    }

    @Override
    public void workerSucceed(ISyncWorkerService workerService) {
        // Reacts only to the course sender while a creation is pending. Clearing the id first
        // means a repeated event for the same send is ignored.
        if (workerService instanceof SendCourseCreationDetailTeacher && createdCourseId != null) {
            createdCourseId = null;
            createHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService workerService) {
        // Uses the same guard as workerSucceed but reports failure, which shows the error toast
        // and keeps the form open.
        if (workerService instanceof SendCourseCreationDetailTeacher && createdCourseId != null) {
            createdCourseId = null;
            createHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the subscription in onResume, so this screen listens for worker events only
        // while it is resumed.
        SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
        currentClassName = TalbevelSelectCourseTypeTabFragment.class.getName();
        SimpleAlphaAnimatedTextView topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        topHeaderText.setText(ApplicationUtil.getLabelString(R.string.goto_createcourse, new String[]{"course"}, 1));
        getSelected.getSelectedFragmentName(215, false);
        // Reports this screen to the host twice, first with the flag and then with the fragment,
        // both under the same number.
        getSelected.getSelectedFragmentName(215, this);
        sendAnalyticEventDataFireBase("Create Course", "", "course", "", "view_screen");
    }
}
