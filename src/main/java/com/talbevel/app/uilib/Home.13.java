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
 * Main activity: it hosts the navigation drawer and the right-hand course list, and switches
 * toolbar buttons per screen id through kidsSwitchFunction.
 */
public class Home extends AppCompatActivity
        implements ISyncWorkerSubscriber,
        NavigationView.OnNavigationItemSelectedListener,
        ModuleActivity.BackHandlerInterface, View.OnTouchListener,
        TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {

    private  TalbevelPrintLog printLog;
    private  SharedPreferences prefs;
    /**
     * Boxed flag that starts false; the course-list cases read it and reset it after use.
     */
    private  Boolean isMovedFromNavigationDrawer = false;

    //list to store all course item details
    private  ArrayList<ArrayList<String>> listCourses;
    //Adapter settings to access right navigation
     RightNavigationCourseListAdapter rightNavigationCourseListAdapter;

    //left navigation header layout element
     LinearLayout leftForPro;

    //non specific navigation view
     DrawerLayout drawer;

    //layout for filtering the course type
    private  CustomAnimatedRelativeLayout coursetTypeFilterLayout;

    private  Context context;

    /**
     * Right-hand course list; its adapter is rebuilt by the course-list cases in
     * kidsSwitchFunction.
     */
    ListView courseListView;

    SimpleWebView webView;

    /**
     * Toolbar buttons whose visibility and drawable change per screen id.
     */
    private  ImageView settingCourseButton, webViewFragmentButton;

    // Shows or hides the toolbar buttons and sets up the right navigation course list for the screen with the given id.
    public void kidsSwitchFunction(int id, boolean isKids) {
        // Every branch dereferences the two buttons without a null check, and many also use
        // courseListView, coursetTypeFilterLayout, webView, drawer, prefs or context. All of these
        // must be bound before the first call.
        switch (id) {
            case 64:
                // INVISIBLE keeps the views' layout space, so the toolbar does not reflow. The
                // same holds in cases 42, 57, 61, 62 and 65. GONE, used by most other cases, frees
                // that space.
                settingCourseButton.setVisibility(View.INVISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 65:
                settingCourseButton.setVisibility(View.INVISIBLE);
                webViewFragmentButton.setVisibility(View.INVISIBLE);
                break;
            case 174:
                // Cases 174 and 175 close the filter panel and show the course list, with this
                // button switched to the filter drawable.
                coursetTypeFilterLayout.setVisibility(View.GONE);
                courseListView.setVisibility(View.VISIBLE);
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.filters_kid);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 175:
                coursetTypeFilterLayout.setVisibility(View.GONE);
                courseListView.setVisibility(View.VISIBLE);
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.filters_kid);
                webViewFragmentButton.setVisibility(View.GONE);
                break;

            case 1:
                // The only lasting effects of this block are the log line and resetting
                // THIRD_PART_INVOKE when no file is being opened. The isKids block below always
                // sets the final visibility of both buttons and the course list.
                if (ApplicationConstant.THIRD_PART_INVOKE) {
                    if (ApplicationConstantBase.FILE_OPEN_CASE) {
                        printLog.d("home class", " open file of assignment");
                    } else {
                        ApplicationConstant.THIRD_PART_INVOKE = false;
                    }
                } else {
                    settingCourseButton.setVisibility(View.VISIBLE);
                    courseListView.setVisibility(View.VISIBLE);
                }
                // In kids mode all three views are removed from layout. Otherwise both buttons
                // show, with the settings and forum drawables and a localised content description.
                if (isKids) {
                    settingCourseButton.setVisibility(View.GONE);
                    courseListView.setVisibility(View.GONE);
                    webViewFragmentButton.setVisibility(View.GONE);
                } else {
                    settingCourseButton.setVisibility(View.VISIBLE);
                    courseListView.setVisibility(View.VISIBLE);
                    settingCourseButton.setBackgroundResource(R.drawable.setting_notification_kid);
                    settingCourseButton.setContentDescription(getString(R.string.settings));
                    webViewFragmentButton.setVisibility(View.VISIBLE);
                    webViewFragmentButton.setBackgroundResource(R.drawable.forum_notification_kid);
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
                // The drawable is set while the button stays hidden, so it appears only if a later
                // call makes the button visible without setting another background.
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
                // This flag is used once: the first of these cases to run after navigation from
                // the drawer clears it and resets the selected course to null. Later calls keep
                // the current selection until the flag is set again.
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
                // A new adapter over the shared listCourses field replaces the previous one on
                // every call. Single-choice mode lets the list keep one checked course.
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 185:
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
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
                // The course type filter is shown only when BUILD_CONFIG is 1. The course list is
                // shown in either case.
                if (ApplicationConstantBase.BUILD_CONFIG == 1){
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
                    isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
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
                    isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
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
                    isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.forum_notification_kid);
                // This case sets single-choice mode but builds no new adapter. The list keeps
                // whichever adapter an earlier call installed, and this button gets the forum
                // drawable rather than the course one.
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 12:
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 13:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                // The web view is made visible here and in case 23, and no case in this method
                // hides it again.
                webView.setVisibility(View.VISIBLE);
                break;

            case 14:
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
                // Work on a copy so the extra row never lands in the shared listCourses field,
                // which cases such as 6, 8 and 179 hand to the adapter unchanged. Each row is a
                // two-element list: a label, then an id string. The rows built here use negative
                // ids ("-10", "-20", "-30").
                ArrayList<ArrayList<String>> list_courses = new ArrayList<>(listCourses);
                ArrayList<String> platform_item = new ArrayList<>();
                platform_item.add(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.right_navigation_admin_message_detail));
                platform_item.add("-10");

                // An empty list stays empty, with no platform row. When the package check passes
                // and BUILD_CONFIG is 1, the first row is replaced. Otherwise the platform row
                // goes in at index 1. For example, [A, B, C] becomes [P, B, C] in the first case
                // and [A, P, B, C] in the second. A single-course list [A] becomes [A, P], because
                // add(1, ...) is legal when the index equals the size.
                if (!list_courses.isEmpty()) {
                    if(ApplicationUtil.checkApplicationPackage(context) && (ApplicationConstantBase.BUILD_CONFIG == 1)){
                        list_courses.remove(0);
                        list_courses.add(0, platform_item);
                    } else {
                        list_courses.add(1, platform_item);
                    }
                }

                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, list_courses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;

            case 15:
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                // Difference key 3 keeps the button's layout space but hides it; any other key
                // shows it.
                if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3){
                    settingCourseButton.setVisibility(View.INVISIBLE);
                } else {
                    settingCourseButton.setVisibility(View.VISIBLE);
                }
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
                ArrayList<ArrayList<String>> list_courses_2 = new ArrayList<>(listCourses);
                ArrayList<String> select_date = new ArrayList<>();
                select_date.add("Personal Event");
                select_date.add("-20");
                // The same index-1 rule as case 14 applies: [A] becomes [A, Personal Event], and
                // an empty list gets no row. Unlike case 36, this label is a fixed English string,
                // not a string resource.
                if (!list_courses_2.isEmpty()) {
                    list_courses_2.add(1,select_date);
                }
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, list_courses_2);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 16:
                // The floating button is shown only when a nonzero notification_counter is stored
                // and the difference key is not 3. A missing preference reads as 0 and hides it.
                // The settingCourseButton visibility set in this block is replaced by the VISIBLE
                // call that follows.
                if ((prefs.getInt("notification_counter", 0) != 0) && (ApplicationUtil.checkApplicationDifferenceKey(context) != 3)) {
                    ApplicationUtil.getInstance().getFab().setVisibility(View.VISIBLE);
                    settingCourseButton.setVisibility(View.VISIBLE);
                } else {
                    ApplicationUtil.getInstance().getFab().setVisibility(View.INVISIBLE);
                    settingCourseButton.setVisibility(View.INVISIBLE);
                }
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;

            case 17:
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
                ArrayList<ArrayList<String>> list_courses_17 = new ArrayList<>(listCourses);
                // Cases 17, 18 and 19 drop the first row from a copy, leaving the field intact.
                // For example, [A, B, C] shows as [B, C]. A one-row list shows as empty, and an
                // empty list is left as it is, so remove(0) is never called on it.
                if (!list_courses_17.isEmpty()) {
                    list_courses_17.remove(0);
                }
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, list_courses_17);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 18:
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
                ArrayList<ArrayList<String>> list_courses_18 = new ArrayList<>(listCourses);
                if (!list_courses_18.isEmpty()) {
                    list_courses_18.remove(0);
                }
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, list_courses_18);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 19:
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
                ArrayList<ArrayList<String>> list_courses_19 = new ArrayList<>(listCourses);
                if (!list_courses_19.isEmpty()) {
                    list_courses_19.remove(0);
                }
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, list_courses_19);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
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
                } else {
                    settingCourseButton.setVisibility(View.GONE);
                    webViewFragmentButton.setVisibility(View.GONE);
                }
                break;
            case 29:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 30:
                // Same floating-button rule as case 16, but both toolbar buttons stay hidden here.
                if ((prefs.getInt("notification_counter", 0) != 0) && (ApplicationUtil.checkApplicationDifferenceKey(
                        context) != 3)) {
                    ApplicationUtil.getInstance().getFab().setVisibility(View.VISIBLE);
                } else {
                    ApplicationUtil.getInstance().getFab().setVisibility(View.INVISIBLE);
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
                // The drawer stays locked closed after this call. No other case in this method
                // unlocks it, so leaving this screen needs its own unlock elsewhere.
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 34:
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                // Cases 34 and 35 clear the selected course on every call, whatever the value of
                // isMovedFromNavigationDrawer, and they leave the flag unchanged.
                ApplicationUtil.getInstance().setCourseSelected(null);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 35:
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                ApplicationUtil.getInstance().setCourseSelected(null);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 36:
                if (isMovedFromNavigationDrawer){
                    isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
                ArrayList<ArrayList<String>> list_courses_36 = new ArrayList<>(listCourses);
                ArrayList<String> personal_event = new ArrayList<>();
                personal_event.add(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.right_navigation_calander_personal_event_detail));
                personal_event.add("-20");
                // After this insert a non-empty list holds at least two rows, so the add at index
                // 2 below cannot go out of range. For example, [A, B] becomes [A, PE, B], and then
                // [A, PE, TT, B] when the time table row applies. Check the indexes whenever this
                // order changes.
                if (!list_courses_36.isEmpty()) {
                    list_courses_36.add(1, personal_event);
                }
                // The time table row is added only when both BUILD_CONFIG is 0 and EMAIL_LOGIN is
                // 1. It always sits directly after the personal event row.
                if (ApplicationConstantBase.BUILD_CONFIG == 0 && ApplicationConstantBase.EMAIL_LOGIN == 1) {
                    ArrayList<String> time_table = new ArrayList<>();
                    time_table.add("Time Table");
                    time_table.add("-30");
                    if (!list_courses_36.isEmpty()) {
                        list_courses_36.add(2, time_table);
                    }
                }
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, list_courses_36);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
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
                    isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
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
                // Hides the header at index 0 and menu group 0 of the main navigation view, and
                // shows leftForPro. No case in this method restores them.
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
            // Ids with no case of their own, for example 2 or 48, hide both toolbar buttons. The
            // course list, filter layout and web view keep whatever state they had.
            default:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
        }
    }

}
