package com.talbevel.app.uilib;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantTeacher;
import com.talbevel.app.util.ApplicationUtil;

/**
 * Activity that hosts the left navigation drawer and the current ModuleActivity fragment, and
 * routes each drawer selection to a screen through ApplicationUtil.
 */
public class Home extends AppCompatActivity implements ISyncWorkerSubscriber,
        NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface,
        View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {

    /**
     * Can be null, for example before any fragment is attached, so every call on it in this class
     * is guarded by a null check.
     */
    public ModuleActivity selectedFragment;
    DrawerLayout drawer;
    private Context context;
    /**
     * Boxed Boolean, so it stays null until a drawer case sets it; the handler below only ever
     * sets it to true and never clears it.
     */
    private Boolean isMovedFromNavigationDrawer;

    /**
     * Handles a drawer tap. Item ids are plain ints that must match the ids given to the menu
     * items. An id with no case opens nothing, but the drawer still closes and the method still
     * returns true.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Tells the current fragment that the left drawer was used before any navigation starts,
        // so it sees this before its replacement is opened.
        if (selectedFragment != null) {
            selectedFragment.onLeftDrawerClicked(true);
        }
        int id = item.getItemId();
        // These two global flags are static, so they would carry over into whatever screen opens
        // next. They are reset before the switch so that every drawer destination starts with both
        // flags cleared.
        if (ApplicationUtil.IS_REFRENCE_LINK_ACTIVE) {
            ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
        }
        if (ApplicationUtil.DISABLE_BACK_PRESS) {
            ApplicationUtil.DISABLE_BACK_PRESS = false;
        }

        // Each case opens one screen. It does this either by building a fragment and passing it to
        // openClass, or by naming a screen in openTeacherStudentNavigationFragment, which takes a
        // context and an optional Bundle.
        switch (id) {

            case 20:
                isMovedFromNavigationDrawer = true;
                Bundle bundle = new Bundle();
                // The calendar receives the course name "All" under the key "calenderCourseName".
                // The key must be spelled exactly as the calendar reads it.
                bundle.putString("calenderCourseName", "All");
                ApplicationUtil.openClass(TalbevelNewEventCalendar.newInstance(TalbevelNewEventCalendar.class.getName(), bundle), this);
                // Analytics events go out only when a fragment is attached. The first argument is
                // the label that gets recorded, so changing the text changes what is reported for
                // that drawer entry.
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Calendar", "Home Screen", "", "", "action_performed");
                break;
            case 5:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Survey", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openClass(TalbevelSurveyActivity.newInstance(TalbevelSurveyActivity.class.getName(), null), this);
                break;
            case 6:
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "AppointmentList", null);
                break;
            case 23:
                isMovedFromNavigationDrawer = true;
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Message & Alert", "Home Screen", "", "", "action_performed");

                ApplicationUtil.getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                    }
                });
                ApplicationUtil.getFragmentManager().getBackStackEntryCount();
                ApplicationUtil.openClass(TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class.getName(), null), this);
                break;
            case 37:
                // The professional course list is opened only with a network connection. When
                // offline, the settings dialog is shown and nothing is opened, although the drawer
                // still closes.
                if (ApplicationUtil.checkInternetConn(context)) {
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Professional Course List", "Home Screen", "", "", "action_performed");
                    ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelProCourseListFragment", null);
                } else {
                    ApplicationUtil.showAlertDialog(context, getString(R.string.settings_dialog_msg)).show();
                }
                break;
            case 38:
                // The organizational course list follows the same rule: it opens only when online,
                // and otherwise the settings dialog is shown.
                if (ApplicationUtil.checkInternetConn(context)) {
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Organizational Course List", "Home Screen", "", "", "action_performed");
                    ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelOrganizationListFragment", null);
                } else {
                    ApplicationUtil.showAlertDialog(context, getString(R.string.settings_dialog_msg)).show();
                }
                break;
            case 25:
                isMovedFromNavigationDrawer = true;
                ApplicationUtil.openClass(BookMarkListActivity.newInstance(BookMarkListActivity.class.getName(), null), this);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Bookmark", "Home Screen", "", "", "action_performed");
                break;
            case 12:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Help", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openClass(HelpDescription.newInstance("FROM_HELP", null), this);
                break;
            case 32:
                // The header text and the relative URL for the external page are handed over
                // through static fields. They must therefore be set before the screen is opened,
                // and they keep these values afterwards until something overwrites them.
                ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT = getString(R.string.esp_for_enrollment);
                ApplicationConstantTeacher.EXTERNAL_PAGE_URL = "course/";
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelExternalPageWebView", null);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Enroll Student", "Home Screen", "", "", "action_performed");
                break;
            case 31:
                // A single id covers two different entries, which are told apart by the displayed
                // title. The comparison uses the string resource, so it holds in any locale. Any
                // title that does not match goes to the request-for-enrollment screen.
                if (item.getTitle().toString().equals(getString(R.string.str_esp_menu_request_enrollment))) {
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Course Enrollment", "Home Screen", "", "", "action_performed");
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelThankyouCourseSearchPayment", null);
                } else {
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Request for Enrollment", "Home Screen", "", "", "action_performed");
                    ApplicationUtil.openClass(TalbevelRequestForEnrollment.newInstance(TalbevelRequestForEnrollment.class.getName(), null), this);
                }
                break;
            case 16:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Topic Progress", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openClass(TalbevelCourseTopicProgressActivity.newInstance(TalbevelCourseTopicProgressActivity.class.getName(), null), this);
                break;
            case 14:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Quiz/Assignment Progress", "Home Screen", "", "", "action_performed");

                ApplicationUtil.openClass(TalbevelUserQuizProgressGraph.newInstance(TalbevelUserQuizProgressGraph.class.getName(), null), this);
                break;

            case 15:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Activity Progress", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openClass(TalbevelUserProgressGraph.newInstance(TalbevelUserProgressGraph.class.getName(), null), this);
                break;
            case 21:
                isMovedFromNavigationDrawer = true;
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Chat", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openClass(TalbevelChatRoomListActivity.newInstance(TalbevelChatRoomListActivity.class.getName(), null), this);
                break;
            case 22:
                isMovedFromNavigationDrawer = true;
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Forum", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openClass(TalbevelLauncherForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(), null), this);
                break;
            case 18:
                checkInternet(context);
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open Attendance", "Home Screen", "", "", "action_performed");
                    // The cast requires the context field to hold an AppCompatActivity. Any other
                    // Context would throw a ClassCastException here.
                    ApplicationUtil.openClass(CommonAttendanceSystem.newInstance(CommonAttendanceSystem.class.getName(), null), (AppCompatActivity) context);
                } else {
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Mark Attendance", "Home Screen", "", "", "action_performed");
                    ApplicationUtil.openClass(CommonAttendanceSystem.newInstance(CommonAttendanceSystem.class.getName(), null), (AppCompatActivity) context);
                }
                break;
            case 9:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Session List", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "SessionFormatCourse", null);
                break;

            case 10:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Conference List", "Home Screen", "", "", "action_performed");

                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceListNavigator", null);
                break;
            case 2:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Conference Sponsor List", "Home Screen", "", "", "action_performed");

                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceSponsorList", null);
                break;
            case 4:
                isMovedFromNavigationDrawer = true;
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Conference Forum Discussion", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openClass(TalbevelLauncherForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(), null), this);
                break;
            case 8:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Conference participant List", "Home Screen", "", "", "action_performed");
                final Bundle bundle1 = new Bundle();
                bundle1.putString("AllEvent", "yes");
                bundle1.putString("previousfragment", "Left Menu");
                ApplicationUtil.openClass(TalbevelConferenceParticipantListActivity.newInstance(TalbevelConferenceParticipantListActivity.class.getName(), null), this);
                break;
            case 1:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Menu Conference Contactus", "Home Screen", "", "", "action_performed");

                ApplicationUtil.openTeacherStudentNavigationFragment(context, "ConferenceContactUs", null);
                break;
            case 35:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav FAQs", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openClass(HelpDescription.newInstance("FROM_FAQS", null), this);
                break;

            case 34:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Live Class", "Home Screen", "", "", "action_performed");
                isMovedFromNavigationDrawer = true;
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLiveClassesFragment", null);
                break;

            case 36:
                ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelAddContentActivity", null);
                break;

            case 26:
                // This case closes the drawer before opening the quiz and assignment view, and the
                // drawer is closed again after the switch.
                drawer.closeDrawer(GravityCompat.START);
                isMovedFromNavigationDrawer = true;
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelQuizAssignmentTabViewLayout", null);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Assignment & Quiz", "Home Screen", "", "", "action_performed");
                break;

            case 66:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav dashboard", "Dashboard Screen Kids", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidsDashboardScreen", null);
                break;

            case 27:
                // Choosing the course list: when the package check passes, the teacher merged list
                // opens. Otherwise difference key 4 opens the kids list, key 5 opens the teacher
                // merged list, and any other key opens the general merged list. The key is read a
                // second time when the first comparison fails.
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseTeacherMergedListFragment", null);
                } else {
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidsCourseListFragment", null);
                    } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelCourseTeacherMergedListFragment", null);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseMergedListFragment", null);
                    }
                }
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Course List", "Home Screen", "", "", "action_performed");
                break;

            case 33:
                ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelResultTabFragment", null);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Result", "Home Screen", "", "", "action_performed");
                break;
            case 29:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Menu Create Course", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelSelectCourseTypeTabFragment", null);
                break;

            case 30:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Add Content", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelAddContentActivity", null);
                break;
            case 19:
                ApplicationUtil.openClass(TalbevelSurveyActivity.newInstance(TalbevelSurveyActivity.class.getName(), null), this);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Survey", "Home Screen", "", "", "action_performed");
                break;
            case 57:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open e library", "Home Screen", "", "", "action_performed");
                // The e-library uses the ApplicationConstant fields, while the enrollment page
                // uses the ApplicationConstantTeacher fields. Setting the wrong holder leaves the
                // page with stale values.
                ApplicationConstant.EXTERNAL_PAGE_HEADER_TEXT = "E library";
                ApplicationConstant.EXTERNAL_PAGE_URL = "/local/elibrary/index.php";
                final Bundle bundle3 = new Bundle();
                // Marks the web view page as the e-library through the "elib" entry in the bundle.
                bundle3.putString("elib", "elib");
                // Like the attendance case, this cast requires the context field to hold an
                // AppCompatActivity.
                ApplicationUtil.openClass(TalbevelExternalWebViewPage.newInstance(TalbevelExternalWebViewPage.class.getName(), bundle3), (AppCompatActivity) context);
                break;

            case 55:
                // When the package check fails, this id opens nothing and only closes the drawer.
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open Compliance", "Home Screen", "", "", "action_performed");
                    ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelComplianceMainScreen", null);
                }
                break;

            case 60:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open Home dashboard", "DashBoard Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelDashBoardNavigator", null);
                break;

            case 61:
                ApplicationUtil.openClass(TalbevelSiteSurveyActivity.newInstance(TalbevelSiteSurveyActivity.class.getName(), null), this);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Survey", "Home Screen", "", "", "action_performed");
                break;

            case 62:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open Teachers List", "TeacherList Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherListFragment", null);
                break;

            case 48:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Community List", "Home Screen", "", "", "action_performed");
                final Bundle bundle4 = new Bundle();
                // The community list is opened for one fixed community id, passed as a string
                // under "cserverid". The all-communities entry opens the same navigator with no
                // bundle.
                bundle4.putString("cserverid", "14433");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCommunityListNavigator", bundle4);
                break;
            case 47:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Community Member List", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "CommunityMemberList", null);
                break;
            case 49:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav All Community List", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCommunityListNavigator", null);
                break;
            case 50:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav All Conference List", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceListNavigator", null);
                break;

            case 52:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav All Community List", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLiveClassesFragment", null);
                break;
            case 53:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav All Community List", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelMyRecordingListFragment", null);
                break;

            case 63:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open fees", "Fees Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelFeeFragment", null);
                break;
            case 64:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open Result", "Result Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelResultTabFragment", null);
                break;

            case 65:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("App Setting", "", "Setting", "Logout", "action_performed");
                // This only asks the user to confirm. Logging out happens in whatever the alert
                // runs, not in this method.
                showLogoutAlert();
                break;

        }

        //close navigation drawer
        drawer.closeDrawer(GravityCompat.START);

        // Returning true tells NavigationView to show the tapped item as selected, even when its
        // case opened nothing.
        return true;
    }

}
