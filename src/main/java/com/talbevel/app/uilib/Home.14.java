package com.talbevel.app.uilib;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.adapter.RightNavigationCourseListAdapter;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.SimpleWebView;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import java.util.ArrayList;

/**
 * Home screen activity that listens for sync events, navigation drawer selections, touches and
 * clicks. It reshapes its shared toolbar buttons and right-hand course list according to an
 * integer code for the screen being shown.
 */
public class Home extends AppCompatActivity implements
        ISyncWorkerSubscriber, NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface
        , View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {

	RightNavigationCourseListAdapter rightNavigationCourseListAdapter;
    private TalbevelPrintLog printLog;

    DrawerLayout drawer;

    private SharedPreferences prefs;

    private ArrayList<ArrayList<String>> listCourses;
    private ImageView settingCourseButton;
    private Context context;
    private ImageView webViewFragmentButton;
    private CustomAnimatedRelativeLayout coursetTypeFilterLayout;
    private Boolean isMovedFromNavigationDrawer;
    SimpleWebView webView;
    ListView courseListView;

    LinearLayout leftForPro;

    // Sets the visibility, background and course list of the home screen controls for the given fragment code.
    public void switchFunction(int fragmentFlag, boolean isCustomBackKey) {

        // Each case sets only the views it names, so any view a case does not touch keeps whatever
        // state an earlier call left it in. A new case needs to set both toolbar buttons
        // explicitly if their state matters.
        switch (fragmentFlag) {
            // INVISIBLE hides a view but keeps its layout space, unlike GONE, so the surrounding
            // toolbar does not shift for these codes. The same applies to 65, 42, 57, 61 and 62.
            case 64:
                settingCourseButton.setVisibility(View.INVISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 65:
                settingCourseButton.setVisibility(View.INVISIBLE);
                webViewFragmentButton.setVisibility(View.INVISIBLE);
                break;
            case 174:
                coursetTypeFilterLayout.setVisibility(View.GONE);
                courseListView.setVisibility(View.VISIBLE);
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.filters);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 175:
                coursetTypeFilterLayout.setVisibility(View.GONE);
                courseListView.setVisibility(View.VISIBLE);
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.filters);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 1:

                // THIRD_PART_INVOKE and FILE_OPEN_CASE are static flags. The path taken here
                // depends on global state as well as on the arguments.
                if (ApplicationConstant.THIRD_PART_INVOKE) {
                    if (ApplicationConstantBase.FILE_OPEN_CASE) {
                        printLog.d("home class"," open file of assignment");
                    }else {
                        // Clearing the static flag means later calls with code 1 take the else
                        // branch unless something sets the flag again.
                        ApplicationConstant.THIRD_PART_INVOKE =  false;
                    }
                }else {

                    settingCourseButton.setVisibility(View.VISIBLE);
                    courseListView.setVisibility(View.VISIBLE);
                }
                // This block runs on every path through code 1, so isCustomBackKey decides the
                // final visibility of both buttons and the course list. Visibility set just above
                // is always overwritten.
                if (!isCustomBackKey){
                    settingCourseButton.setVisibility(View.VISIBLE);
                    courseListView.setVisibility(View.VISIBLE);
                    settingCourseButton.setBackgroundResource(R.drawable.setting_notification);
                    settingCourseButton.setContentDescription(getString(R.string.settings));
                    webViewFragmentButton.setVisibility(View.VISIBLE);
                    webViewFragmentButton.setBackgroundResource(R.drawable.forum_notification);
                }else {

                    settingCourseButton.setVisibility(View.GONE);
                    courseListView.setVisibility(View.GONE);
                    webViewFragmentButton.setVisibility(View.GONE);

                }

                break;
            case 49:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 84:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 150:
                settingCourseButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.pin_share);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 152:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 157:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 172:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 179:
                // The flag is consumed on first use. Only the first entry after a drawer
                // navigation clears the selected course, and later calls for the same code keep
                // the selection. The same pattern appears in codes 185, 6, 8, 11, 12, 14, 15, 36
                // and 81.
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer= false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                // A new adapter is built on every call, so the list is rebuilt from the current
                // listCourses each time this code is shown.
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 185:
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer= false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                webViewFragmentButton.setVisibility(View.GONE);
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 187:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 205:
                coursetTypeFilterLayout.setVisibility(View.GONE);
                courseListView.setVisibility(View.GONE);
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 3:
                // The course type filter is shown only when BUILD_CONFIG is 1; under every other
                // value it is hidden.
                if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                    coursetTypeFilterLayout.setVisibility(View.VISIBLE);
                } else {
                    coursetTypeFilterLayout.setVisibility(View.GONE);
                }
                courseListView.setVisibility(View.VISIBLE);
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 4:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 5:
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setVisibility(View.GONE);
                break;
            case 6:
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer= false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                webViewFragmentButton.setVisibility(View.GONE);
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 7:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 8:
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer= false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                courseListView.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 9:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 10:
                settingCourseButton.setVisibility(View.GONE);
                break;
            case 11:
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer= false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                // This code sets single choice without replacing the adapter, so the list keeps
                // whichever adapter a previous code installed.
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 12:
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer= false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 13:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                // Codes 13 and 23 make the web view visible, and no case in this method hides it
                // again.
                webView.setVisibility(View.VISIBLE);
                break;
            case 14: {
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer= false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                if (listCourses != null) {
                    // This is a shallow copy: inserting or removing rows here leaves the
                    // listCourses field unchanged, but the inner row lists are shared with it.
                    ArrayList<ArrayList<String>> listCoursesMessage = new ArrayList<ArrayList<String>>(listCourses);
                    ArrayList<String> toAddMessage = new ArrayList<String>();
                    toAddMessage.add(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.right_navigation_admin_message_detail));
                    // Each row is a list with a label at index 0 and an id string at index 1. This
                    // synthetic row follows the same shape, using the literal id shown.
                    toAddMessage.add("-10");
                    // Skipping empty lists keeps add(1, ...) from throwing. Any non-empty list has
                    // at least one element, so index 1 is always a valid insert position.
                    if (!listCoursesMessage.isEmpty()) {
                        if (ApplicationUtil.checkApplicationPackage(context) && ApplicationConstantBase.BUILD_CONFIG == 1) {
                            // Under this condition the message row takes the place of the first
                            // row. For example, [A, B, C] becomes [msg, B, C].
                            listCoursesMessage.remove(0);
                            listCoursesMessage.add(0, toAddMessage);
                        } else {
                            // Otherwise the message row goes after the first row, so [A, B, C]
                            // becomes [A, msg, B, C].
                            listCoursesMessage.add(1, toAddMessage);
                        }
                    }
                    rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCoursesMessage);
                    courseListView.setAdapter(rightNavigationCourseListAdapter);
                    courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                }
                break;
            }
            case 15: {
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer= false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                // Unlike code 14, this copy is made without a null check on listCourses.
                ArrayList<ArrayList<String>> listCoursesEvent = new ArrayList<ArrayList<String>>(listCourses);
                ArrayList<String> toAddEvent = new ArrayList<String>();
                toAddEvent.add("Personal Event");
                toAddEvent.add("-20");
                // For a non-empty list the event row is inserted second: [A, B] becomes [A, event,
                // B]. An empty list stays empty.
                if (!listCoursesEvent.isEmpty()) {
                    listCoursesEvent.add(1, toAddEvent);
                }
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCoursesEvent);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            }
            case 16:
                // getInt returns 0 when the counter key has never been written, so the floating
                // button stays hidden until a non-zero counter is stored. It is also hidden
                // whenever the difference key check returns 3, whatever the counter holds.
                if (prefs.getInt("notification_counter",0) == 0 || ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                    ApplicationUtil.getInstance().getFab().setVisibility(View.INVISIBLE);
                } else {
                    ApplicationUtil.getInstance().getFab().setVisibility(View.VISIBLE);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                break;
            case 17: {
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                // The first row is dropped from a copy, not from the field. For example, [A, B, C]
                // is shown as [B, C], and an empty list is shown empty. Codes 18 and 19 do the
                // same.
                ArrayList<ArrayList<String>> listCoursesTrimmed = new ArrayList<ArrayList<String>>(listCourses);
                if (!listCoursesTrimmed.isEmpty()) {
                    listCoursesTrimmed.remove(0);
                }
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCoursesTrimmed);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            }
            case 18: {
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                ArrayList<ArrayList<String>> listCoursesTrimmed = new ArrayList<ArrayList<String>>(listCourses);
                if (!listCoursesTrimmed.isEmpty()) {
                    listCoursesTrimmed.remove(0);
                }
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCoursesTrimmed);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            }
            case 19: {
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                ArrayList<ArrayList<String>> listCoursesTrimmed = new ArrayList<ArrayList<String>>(listCourses);
                if (!listCoursesTrimmed.isEmpty()) {
                    listCoursesTrimmed.remove(0);
                }
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCoursesTrimmed);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            }
            case 20:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 21:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 22:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 23:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                break;
            case 24:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 25:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 26:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 27:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 28:
                if (ApplicationUtil.isProfleEditFirstTime){
                    settingCourseButton.setVisibility(View.GONE);
                    webViewFragmentButton.setVisibility(View.GONE);
                    break;
                }
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 29:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 30:
                if (prefs.getInt("notification_counter",0) == 0 || ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                    ApplicationUtil.getInstance().getFab().setVisibility(View.INVISIBLE);
                } else {
                    ApplicationUtil.getInstance().getFab().setVisibility(View.VISIBLE);
                }
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 31:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 32:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 33:
                // The drawer is locked closed here, and no case in this method unlocks it. The
                // lock therefore persists through later calls unless other code releases it.
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 34:
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                // Codes 34 and 35 clear the selected course on every call, not only after a drawer
                // navigation as the flag-guarded codes do.
                ApplicationUtil.getInstance().setCourseSelected(null);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 35:
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                ApplicationUtil.getInstance().setCourseSelected(null);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 36: {
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer= false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);

                // The personal event row is inserted second in a copy of the course list, so [A,
                // B] becomes [A, personal, B].
                ArrayList<ArrayList<String>> listCoursesPersonal =  new ArrayList<ArrayList<String>>(listCourses);
                ArrayList<String> toAdd11 = new ArrayList<String>();
                toAdd11.add(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.right_navigation_calander_personal_event_detail));
                toAdd11.add("-20");
                if (!listCoursesPersonal.isEmpty()) {
                    listCoursesPersonal.add(1, toAdd11);
                }
                // The time table row is added only when BUILD_CONFIG is 0 and EMAIL_LOGIN is 1.
                if (ApplicationConstantBase.BUILD_CONFIG == 0 && ApplicationConstantBase.EMAIL_LOGIN == 1) {

                    ArrayList<String> timeTable = new ArrayList<String>();
                    timeTable.add("Time Table");
                    timeTable.add("-30");
                    // Index 2 is always valid at this point. A non-empty list has already received
                    // the row at index 1, so it holds at least two rows. For example, [A, B]
                    // becomes [A, personal, timetable, B].
                    if (!listCoursesPersonal.isEmpty()) {
                        listCoursesPersonal.add(2, timeTable);
                    }

                }

                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCoursesPersonal);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 37:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 38:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 39:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 40:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 41:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 42:
                settingCourseButton.setVisibility(View.INVISIBLE);
                webViewFragmentButton.setVisibility(View.INVISIBLE);
                break;
            case 43:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 44:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 45:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 46:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 47:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 53:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 54:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 55:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 56:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 57:
                settingCourseButton.setVisibility(View.INVISIBLE);
                webViewFragmentButton.setVisibility(View.INVISIBLE);
                break;
            case 58:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 59:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 60:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 61:
                settingCourseButton.setVisibility(View.INVISIBLE);
                webViewFragmentButton.setVisibility(View.INVISIBLE);
                break;
            case 62:
                settingCourseButton.setVisibility(View.INVISIBLE);
                webViewFragmentButton.setVisibility(View.INVISIBLE);
                break;
            case 75:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 76:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 77:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 78:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 79:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 80:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 81:
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer= false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 82:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 86:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 87:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 88:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 89:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 90:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 91:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 93:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 94:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 95:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 96:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                // Code 96 hides the main navigation header and menu group 0, then shows
                // leftForPro. No other case in this method restores them, so they stay this way
                // across later calls unless other code reverts them.
                ApplicationUtil.getMainNavigationView().getHeaderView(0).setVisibility(View.GONE);
                ApplicationUtil.getMainNavigationView().getMenu().setGroupVisible(0,false);
                leftForPro.setVisibility(View.VISIBLE);
                break;
            case 105:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 106:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 107:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            default:
                // Codes without a case, including every value below 1, hide both toolbar buttons
                // and leave every other view as it was.
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;

        }
    }

}
