/*
 * Shows one assignment-progress line graph per course in a swipeable pager and keeps it in step
 * with the course list in the right-hand navigation drawer. onAttach takes the host activity
 * (which must implement GetSelected) and the shared drawers and toggle from ApplicationUtil.
 * onCreateView finds the views, creates two main-thread handlers, and calls loadCourseList, which
 * fills courseList on a background thread and then messages progressHandler to run
 * renderLineGraphsList, or errorHandler on failure. renderLineGraphsList either installs the pager
 * adapter or shows an empty-state layout. onResume connects drawer list taps to the pager through
 * the shared index listSelectedPostion.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.adapter.MyCustomToggleListener;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.graph.TalbevelCustomViewPager;
import com.talbevel.app.graph.TalbevelLineGraphFragment;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class TalbevelUserProgressGraph extends
        TalbevelModuleSearchImplActivity {

    /**
     * Static, so the value is shared by every instance; a drawer tap sets it from element 1 of the
     * chosen drawer row.
     */
    static int courseID;
    DrawerLayout contentDrawerLayout;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    MyCustomToggleListener myCustomToggleListener;
    DrawerLayout drawer;
    protected List<CourseListDTO> courseList;
    private ProgressDialog progressDialog;
    private CustomAnimatedTextView liststatustxt;
    private Dialog dialog;
    private String fragmnetName;
    private Bundle bundle;
    private Context context;
    private String selectedCourseName = "";
    private int selectedCourseId = 0;
    private Handler progressHandler;
    private Handler errorHandler;
    private View view;
    private RelativeLayout maingraphRelative;
    private Logger MLog;
    private View topicProgressview;
    private TalbevelCustomViewPager pager = null;
    /**
     * One index drives both the checked drawer item and the pager page, so the two stay matched
     * across taps and resumes.
     */
    private int listSelectedPostion = 0;
    private LinearLayout linearUserProgess;
    private CustomAnimatedButton EnrollmentCourseBtn;
    private CustomAnimatedTextView noCourseESP;
    private CustomAnimatedTextView addingActivitesESP;
    private CustomAnimatedTextView thirdLineESP;
    private CustomAnimatedTextView click_here;
    private LinearLayout noCourseESPLayout;
    private CustomAnimatedLinearLayout noCourseMainLayout;
    private SimpleAlphaAnimatedTextView topHeaderText;
    ListView listView;

    public static TalbevelUserProgressGraph newInstance(String screenName,
                                                      Bundle getBundle) {

        TalbevelUserProgressGraph classObj = new TalbevelUserProgressGraph();
        Bundle extras = new Bundle();
        extras.putString("fragmentname", screenName);
        extras.putBundle("parameters", getBundle);
        classObj.setArguments(extras);

        return classObj;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retaining the instance keeps fields such as courseList and listSelectedPostion across
        // configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmnetName = getArguments().getString("fragmentname");
        bundle = getArguments().getBundle("parameters");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        // The cast throws ClassCastException if the host activity does not implement GetSelected.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
        drawer = ApplicationUtil.getInstance().getDrawer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.melimuuserprogresspage, container,
                false);
        initContext(context);

        linearUserProgess = (LinearLayout) view.findViewById(R.id.linearUserPro);
        maingraphRelative = (RelativeLayout) view.findViewById(R.id.maingraphRelative);
        liststatustxt = (CustomAnimatedTextView) view
                .findViewById(R.id.liststatus);
        EnrollmentCourseBtn = (CustomAnimatedButton) view.findViewById(R.id.navigateToScreen);
        noCourseESP = (CustomAnimatedTextView) view.findViewById(R.id.txfailedupdatemsg);
        addingActivitesESP = (CustomAnimatedTextView) view.findViewById(R.id.secondLineWithImage);
        thirdLineESP = (CustomAnimatedTextView) view.findViewById(R.id.thirdLine);
        click_here = (CustomAnimatedTextView) view.findViewById(R.id.click_here);
        // Extra empty-state lines start hidden; renderLineGraphsList decides what to show once the
        // course list is loaded.
        click_here.setVisibility(View.GONE);
        thirdLineESP.setVisibility(View.GONE);
        addingActivitesESP.setVisibility(View.GONE);
        noCourseESPLayout = (LinearLayout) view.findViewById(R.id.alert_message_linner_layout);
        pager = (TalbevelCustomViewPager) view.findViewById(R.id.pager);
        noCourseMainLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.mainParent);
        // A Handler built with no looper argument binds to the current thread's looper;
        // onCreateView runs on the main thread, so both handlers update views on the UI thread for
        // the background loader.
        progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                System.out.println("progress handler called");
                renderLineGraphsList();
            }
        };

        errorHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                System.out.println("error handler called");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        };

        if (ApplicationUtil.getInstance().getToolBar() != null) {
            CustomAnimatedImageButton searchbtn = (CustomAnimatedImageButton) ApplicationUtil
                    .getInstance().getToolBar()
                    .findViewById(R.id.searchbtnmain);
            if (searchbtn != null) {
                searchbtn.setVisibility(View.INVISIBLE);
            }
        }
        maingraphRelative = (RelativeLayout) view.findViewById(R.id.maingraphRelative);
        liststatustxt = (CustomAnimatedTextView) view.findViewById(R.id.liststatus);
        // Both handlers must exist before this call, because the loader thread posts to them.
        loadCourseList();
        setHelpURL();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The progress dialog is dismissed here so it does not stay on screen after the fragment's
        // view is torn down.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("onresume called Notes Activity");
        // Casting does not change the null check, so this only tests that an attached context
        // exists, then reports this screen to the host activity.
        if ((TalbevelDirectionHelpImplActivity.GetSelected) context != null) {
            getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
            getSelected.getSelectedFragmentName(18, false);
            getSelected.getSelectedFragmentName(18, this);
        }
        // If any toolbar or drawer lookup fails, the exception is logged and the drawer click
        // listener stays unset.
        try {
            if (toolbar != null) {
                topHeaderText = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
                topHeaderText.setText(ApplicationUtil.getLabelString(R.string.assignmentprogresstxt, new String[]{"assignment"}, 1));
            }
            NavigationView navigationViewForCourseList = (NavigationView) contentDrawerLayout.findViewById(R.id.nav_view_right);
            listView = (ListView) navigationViewForCourseList.findViewById(R.id.course_list_view);
            currentClassName = TalbevelUserProgressGraph.class.getName();
            // Restores the same index on the drawer list and the pager, so a resumed screen shows
            // the course last chosen.
            listView.setItemChecked(listSelectedPostion, true);

            pager.setCurrentItem(listSelectedPostion, true);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CheckedTextView v = (CheckedTextView) view;
                    // Colors are reset for every adapter position, but getChildAt returns null
                    // past the visible children, so only visible rows are recolored.
                    for (int listPos = 0; listPos < listView.getCount();
                         listPos++) {
                        CheckedTextView oldView = (CheckedTextView) listView.getChildAt(listPos);
                        if (oldView != null) {
                            oldView.setTextColor(ContextCompat.getColor(context,
                                    R.color.black));
                        }
                    }
                    listView.invalidate();
                    if (v != null) {
                        v.setTextColor(ContextCompat.getColor(context,
                                R.color.color_green));
                        String listText = v.getText().toString();
                    }
                    listSelectedPostion = position;
                    listView.setItemChecked(listSelectedPostion, true);
                    contentDrawerLayout.closeDrawers();
                    // The drawer item is an ArrayList whose element 1 is the course id as text;
                    // parseInt turns it into the static courseID.
                    courseID = Integer.parseInt((String) ((ArrayList) parent.getItemAtPosition(position)).get(1));
                    pager.setCurrentItem(listSelectedPostion, true);
                }
            });
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

    }

    @Override
    protected void setHelpURL() {
        helpWebURL = context.getString(R.string.assignmentProgressHelpUrl);
    }

    private void loadCourseList() {
        // The dialog is shown before the thread starts and is dismissed either at the end of
        // renderLineGraphsList or by errorHandler.
        progressDialog = ProgressDialog.show(context, "", getString(R.string.PROGRESS_MSG));

        // The worker only assigns courseList and sends an empty message; all view changes happen
        // later in the handlers on the main thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    CoursesEntity coursesEntity = new CoursesEntity(context);
                    courseList = coursesEntity.getAllCoursesListProgressGraph(context, false);
                    progressHandler.sendEmptyMessage(0);
                } catch (Exception e) {

                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                    errorHandler.sendEmptyMessage(0);
                }

            }
        }).start();
    }

    /**
     * Draws into a fixed 400 by 400 ARGB bitmap: the background drawable, or white if the view has
     * none, then the view itself. A view 600 wide is clipped to its left 400 pixels.
     */
    public static Bitmap getBitmapFromView(View view) {
        int width = 400;
        int height = 400;
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Runs on the main thread through progressHandler once courseList is loaded, and always ends
     * by dismissing the progress dialog.
     */
    protected void renderLineGraphsList() {
        System.out.println("render my graph callled===");
        if ((this.courseList != null)
                && (this.courseList.size() > 0)) {
            // The first course becomes the selection only when both its name and its id differ
            // from the stored ones. From the initial "" and 0, a first course "Biology" with id
            // "7" differs on both counts, so selection becomes Biology and 7.
            if ((this.selectedCourseName != null)
                    && (!this.selectedCourseName
                    .trim()
                    .equalsIgnoreCase(
                            this.courseList.get(0)
                                    .getCourseFullName()))
                    && (this.selectedCourseId != Integer
                    .parseInt(this.courseList
                            .get(0).getCourseId()))) {
                this.selectedCourseName = this.courseList
                        .get(0).getCourseFullName();
                this.selectedCourseId = Integer
                        .parseInt(this.courseList
                                .get(0).getCourseId());

            }
            if ((this.courseList != null)
                    && (!this.courseList.isEmpty())) {
                this.maingraphRelative
                        .setVisibility(View.VISIBLE);
                liststatustxt.setVisibility(View.GONE);
                try {
                    // A pager adapter failure is logged and the dialog dismissed, leaving the
                    // graph area visible with no pages.
                    MyFragmentLinePagerAdapter adapter = new MyFragmentLinePagerAdapter(
                            getChildFragmentManager(), courseList);
                    pager.setAdapter(adapter);
                } catch (Exception e) {

                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }
        } else {
            // Reached when courseList is null or empty. With ApplicationConstant.BUILD_CONFIG
            // equal to 1, an enrollment prompt and button are shown; with any other value, only a
            // no-records message.
            maingraphRelative.setVisibility(View.GONE);
            if (ApplicationConstant.BUILD_CONFIG == 1) {
                linearUserProgess.setVisibility(View.VISIBLE);
                liststatustxt.setVisibility(View.GONE);
                noCourseESPLayout.setVisibility(View.VISIBLE);
                noCourseMainLayout.setVisibility(View.VISIBLE);
                EnrollmentCourseBtn.setVisibility(View.VISIBLE);
                click_here.setVisibility(View.GONE);
                noCourseESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_course_Assign_progress_esp_student_all));
                EnrollmentCourseBtn.setText(ApplicationUtil.getApplicatioContext().getString(R.string.enrollment_button));

                EnrollmentCourseBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        // The button opens the payment and course-search screen with no parameter
                        // bundle.
                        ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelThankyouCourseSearchPayment", null);
                    }
                });
            } else {
                maingraphRelative.setVisibility(View.GONE);
                linearUserProgess.setVisibility(View.VISIBLE);
                liststatustxt.setVisibility(View.VISIBLE);
                liststatustxt.setText(ApplicationUtil.getLabelString(R.string.NO_RECORDS_course, new String[]{"course"}, 1));
            }
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * For the ShowArrowCourseTopic step the child is clicked instead of using the default
     * dismissal; if helpView or methodName is null, nothing happens and the superclass is not
     * called.
     */
    @Override
    public void dismissDialogHelp(View child, String methodName,
                                  View helpView) {
        if (helpView != null && methodName != null) {
            if (methodName.equalsIgnoreCase("ShowArrowCourseTopic")) {
                child.performClick();
            } else {
                super.dismissDialogHelp(child, methodName, helpView);
            }
        }
    }

    /**
     * Holds the course list given at construction; FragmentStatePagerAdapter creates page
     * fragments through getItem as pages are needed and can destroy off-screen ones, saving their
     * state.
     */
    public class MyFragmentLinePagerAdapter extends FragmentStatePagerAdapter {
        private List<CourseListDTO> listCourse;

        public MyFragmentLinePagerAdapter(
                FragmentManager fragmentManager, List<CourseListDTO> listCourse) {
            super(fragmentManager);
            this.listCourse = listCourse;
        }

        @Override
        public int getCount() {
            // A null list reports zero pages instead of throwing.
            if (listCourse == null) {
                return 0;
            } else {
                return listCourse.size();
            }

        }

        @Override
        public Fragment getItem(int pos) {
            // Each page gets a new graph fragment whose arguments carry the page index, the fixed
            // type Assignment, and that course's id and full name.
            TalbevelLineGraphFragment lineGraphFragment = new TalbevelLineGraphFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("current_page", pos);
            bundle.putString("Type", "Assignment");
            String courseId = listCourse.get(pos).getCourseId();
            String courseName = listCourse.get(pos).getCourseFullName();
            bundle.putString("course_Id", String.valueOf(courseId));
            bundle.putString("course", listCourse.get(pos).getCourseFullName());
            lineGraphFragment.setArguments(bundle);
            return lineGraphFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Page titles use the course's full name, the same text passed to the page as its
            // course argument.
            return listCourse.get(position).getCourseFullName();
        }

    }
}
