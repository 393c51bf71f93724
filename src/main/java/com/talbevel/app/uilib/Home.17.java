package com.talbevel.app.uilib;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.adapter.RightNavigationCourseListAdapter;
import com.talbevel.app.bean.ApplicationMenuDTO;
import com.talbevel.app.bean.MenuSectionItems;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.ModuleLabelSingleton;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Main screen activity. It builds the left navigation menu from menuLabelList, handles logout and
 * loads the course list for the right navigation drawer.
 */
public class Home extends AppCompatActivity implements ISyncWorkerSubscriber,
        NavigationView.OnNavigationItemSelectedListener,
        ModuleActivity.BackHandlerInterface, View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {
    RightNavigationCourseListAdapter rightNavigationCourseListAdapter;
    public ModuleActivity selectedFragment;
    public TalbevelProgressDialog progressDialog;
    private SharedPreferences sharedPreferencesSignup;
    private Context context;
    private TalbevelPrintLog printLog;
    public Logger MLog;
    private String labelkey;
    private ArrayList<ArrayList<String>> listCourses;
    private Boolean isRightNavigationCourseFetchStarted;
    private ArrayList<ApplicationMenuDTO> menuLabelList;

    /**
     * Rebuilds the whole navigation menu from menuLabelList, so calling it again replaces the menu
     * rather than appending to it. Every item added gets the index of its section as its group id,
     * so items from the same section share a group.
     */
    private void renderMenuItemsKids() throws Exception {
        NavigationView navigationView = ApplicationUtil.getMainNavigationView();
        Menu menu = navigationView.getMenu();
        if(navigationView.getMenu().hasVisibleItems()) {
            navigationView.getMenu().clear();
        }

        for(int i=0;i<menuLabelList.size();i++) {
            SubMenu menuSection = null;
            ApplicationMenuDTO object = menuLabelList.get(i);
            int sectionId = -1;
            // A section header is created only when the application difference key is not 2 and
            // the section carries a label key. Otherwise menuSection stays null and the section's
            // items land directly on the top-level menu.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) != 2 && menu != null && object != null && menuLabelList.get(i).getMenuSection() != null && menuLabelList.get(i).getMenuSection().getLabelKey() != null) {
                String membersMenuLabel = null;
                sectionId = menuLabelList.get(i).getMenuSection().getMenu_id();
                // Some section ids take their header text from the module label map instead of the
                // section's own label key. Ids 24 and 58 both map to the "collaboration" label.
                switch (sectionId) {
                    case 13:
                        membersMenuLabel = ModuleLabelSingleton.moduleLabelHashMap.get("help");
                        break;
                    case 17:
                        membersMenuLabel = ModuleLabelSingleton.moduleLabelHashMap.get("reporting");
                        break;
                    case 24:
                        membersMenuLabel = ModuleLabelSingleton.moduleLabelHashMap.get("collaboration");
                        break;
                    case 28:
                        membersMenuLabel = ModuleLabelSingleton.moduleLabelHashMap.get("content");
                        break;
                    case 51:
                        membersMenuLabel = ModuleLabelSingleton.moduleLabelHashMap.get("mlive");
                        break;
                    case 58:
                        membersMenuLabel = ModuleLabelSingleton.moduleLabelHashMap.get("collaboration");
                        break;
                    default:
                        membersMenuLabel = menuLabelList.get(i).getMenuSection().getLabelKey();
                }
                // A missing entry in the label map falls back to the section's own label key, so
                // the header never ends up with a null title from a map miss.
                if (membersMenuLabel == null) {
                    membersMenuLabel = menuLabelList.get(i).getMenuSection().getLabelKey();
                }
                menuSection = menu.addSubMenu(membersMenuLabel);
            }
            ArrayList<MenuSectionItems> menuSectionChildList = object.getMenuItems();
            for (int k=0;k<menuSectionChildList.size();k++) {
                String itemIcon;
                printLog.d("module id is-- ", " === "+menuSectionChildList.get(k).getMenu_id());
                // Maps an item's menu id to an icon resource name and a label. The label usually
                // comes from the module label map, whose lookup gives null for a missing key. The
                // item id stays the server menu id, so selection handlers and findItem(19) below
                // rely on these ids.
                switch(menuSectionChildList.get(k).getMenu_id()) {
                    case 27:
                        itemIcon = "@drawable/" + "nav_icon_course_kid";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("course");
                        break;
                    case 20:
                        itemIcon = "@drawable/" + "nav_icon_calendar_kid";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("calendar");
                        break;
                    case 21:
                        itemIcon = "@drawable/" + "nav_icon_chats_kid";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("chatroom");
                        break;
                    case 14:
                        itemIcon = "@drawable/" + "nav_icon_quiz_progress_kid";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("quizprogress");
                        break;
                    case 15:
                        itemIcon = "@drawable/" + "nav_icon_assignment_progress_kid";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("assignmentprogress");
                        break;
                    case 16:
                        itemIcon = "@drawable/" + "nav_icon_topic_progress_kid";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("topicprogress");
                        break;
                    case 22:
                        itemIcon = "@drawable/" + "nav_icon_forum_kid";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("forum");
                        break;
                    case 23:
                        itemIcon = "@drawable/" + "nav_icon_message_kid";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("message");
                        break;
                    case 19:
                        itemIcon = "@drawable/" + "nav_icon_survey_kid";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("survey");
                        break;
                    case 25:
                        itemIcon = "@drawable/" + "nav_icon_bookmark_kid";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("bookmark");
                        break;
                    case 57:
                        itemIcon = "@drawable/" + "nav_elibrary_kid";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("elibrary");
                        break;
                    case 18:
                        itemIcon = "@drawable/" + "nav_attendance_kids";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("studentattendance");
                        break;
                    case 12:
                        itemIcon = "@drawable/" + "nav_icon_help_kid";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("help");
                        break;
                    case 53:
                        itemIcon = "@drawable/" + "record_nav";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("myrecording");
                        break;
                    case 52:
                        itemIcon = "@drawable/" + "live_nav";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("liveclasses");
                        break;
                    case 26:
                        itemIcon = "@drawable/" + "nav_icon_assignment_kid";
                        labelkey = ApplicationUtil.getLabelString(R.string.Assquiz, new String[]{"assignment", "quiz"}, 2);
                        break;
                    case 55:
                        itemIcon = "@drawable/" + "nav_compliance";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("compliance");
                        break;
                    case 66:
                        itemIcon = "@drawable/" + "nav_dash";
                        labelkey = Home.this.getString(R.string.dashboard_text);
                        break;
                    case 36:
                        itemIcon = "@drawable/" + "nav_add_content";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("addcontent_new");
                        break;
                    case 64:
                        itemIcon = "@drawable/" + "nav_results";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("results");
                        break;
                    case 63:
                        itemIcon = "@drawable/" + "nav_fees";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("fees");
                        break;
                    case 62:
                        itemIcon = "@drawable/" + "nav_teacher";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("teacher");
                        break;
                    case 60:
                        itemIcon = "@drawable/" + "nav_home";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("home");
                        break;
                    case 58:
                        itemIcon = "@drawable/" + "nav_icon_survey";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("survey");
                        break;
                    case 61:
                        itemIcon = "@drawable/" + "nav_survey";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("survey");
                        break;
                    case 65:
                        itemIcon = "@drawable/" + "nav_logout";
                        labelkey = "Logout";
                        break;
                    case 1:
                        itemIcon = "@drawable/" + "nav_con_org";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conforganizers");
                        break;
                    case 2:
                        itemIcon = "@drawable/" + "nav_con_spon";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("confsponsors");
                        break;
                    case 47:
                        itemIcon = "@drawable/" + "nav_con_participant";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("communitymembers");
                        break;
                    case 10:
                        itemIcon = "@drawable/" + "nav_conference";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferences");
                        break;
                    case 4:
                        itemIcon = "@drawable/" + "nav_con_forum";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencediscussions");
                        break;
                    case 48:
                        itemIcon = "@drawable/" + "nav_communities";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("communities");
                        break;
                    case 49:
                        itemIcon = "@drawable/" + "nav_mycommunities";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("mycommunities");
                        break;
                    case 8:
                        itemIcon = "@drawable/" + "nav_con_participant";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferenceparticipants");
                        break;
                    case 50:
                        itemIcon = "@drawable/" + "nav_myconference";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("myconference");
                        break;
                    case 9:
                        itemIcon = "@drawable/" + "nav_con_subevent";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencesessionsub");
                        break;
                    case 5:
                        itemIcon = "@drawable/" + "conference_sur_nav";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencesurvey");
                        break;
                    case 6:
                        itemIcon = "@drawable/" + "nav_con_poll";
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencepoll");
                        break;
                    // Unknown menu ids are still shown, with a generic icon and the text
                    // "Default", and a warning records the id and label key.
                    default:
                        MLog.warn("label id is ==== " + menuSectionChildList.get(k).getMenu_id() + " label key == " + menuSectionChildList.get(k).getLabelKey());
                        itemIcon = "@drawable/" + "nav_con_participant";
                        labelkey = "Default";
                        break;
                }

                // Resolves the icon by name at runtime. Renaming a drawable breaks this lookup
                // without any compile error.
                int id = getResources().getIdentifier(itemIcon, null, getPackageName());
                // An item goes under its section header only when a header exists and the item's
                // section status is "1", compared without regard to case. Any other status puts it
                // on the top-level menu.
                if(menuSection != null && menuSectionChildList!=null && menuSectionChildList.get(k)!=null && menuSectionChildList.get(k).getSectionStatus() !=null && menuSectionChildList.get(k).getSectionStatus().equalsIgnoreCase("1")){
                    MenuItem addedItem = menuSection.add(i, menuSectionChildList.get(k).getMenu_id(), 1, labelkey).setIcon(getResources().getDrawable(id));
                    addedItem.setActionView(R.layout.action_view);
                }else {
                    menu.add(i, menuSectionChildList.get(k).getMenu_id(), 1, labelkey).setIcon(getResources().getDrawable(id));
                }
            }
            // After the last section, one blank item with id 0 is appended. It goes under that
            // section's header if the section has one, otherwise on the top-level menu.
            if(i == menuLabelList.size()-1) {
                if(menuSection!=null ) {
                    menuSection.add(0, 0, 1, "");
                } else {
                    menu.add(0, 0, 1, "");
                }
            }
        }

        navigationView.invalidate();
        // Menu id 19 is the survey item added above. It is hidden when EMAIL_LOGIN is 0, and this
        // is a no-op if no survey item was added.
        MenuItem surveyNavItem = navigationView.getMenu().findItem(19);
        if (ApplicationConstant.EMAIL_LOGIN == 0 && surveyNavItem != null) {
            surveyNavItem.setVisible(false);
        }
    }
    /**
     * Ends the session and opens the login screen that matches the application difference key and
     * bundle.
     */
    private void navigateWhenLogout() {

        try {
            // Update last logged username into configuration db
            ContentValues updateValues = new ContentValues();
            updateValues.put("value", ApplicationUtil.userName);
            UserEntity userEntity = new UserEntity();
            userEntity.updateConfigurationDataInDB(updateValues,
                    "last_logout_username");
            // Both database handles are closed only after the username has been written. Any
            // exception here is logged and logout still goes on.
            DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
            dbAdapter.closeDBReadOnly();
            dbAdapter.closeDBWriteOnly();
        } catch (Exception ex) {
            ex.printStackTrace();
            ApplicationUtil.loggerInfo(ex);
        }
        // Logout can be reached while a progress dialog is showing, so it is dismissed before
        // leaving this screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The analytics event is sent through the currently selected fragment and is skipped when
        // there is none.
        if (selectedFragment != null) {
            selectedFragment.sendAnalyticEventDataFireBase("Logout App", "", "Logout Event", "Logout", "action_performed");
        }
        // Any running sync is marked interrupted, using the sync manager's current sync id.
        SyncEventManager.getSyncEventManagerInstance()
                .fireEventSyncInterrupted(context, true, SyncManager
                        .getSyncManagerInstance()
                        .getSyncID());
        SharedPreferences loginSharedPreferences = getSharedPreferences(
                ApplicationConstantBase.LOGIN_SHARED_PREF, 0);
        // Clears every login preference. apply() writes to disk asynchronously, while the
        // in-memory values are cleared at once for the screen opened next.
        loginSharedPreferences.edit().clear().apply();
        // Difference key 2 always goes to the conference login. Other keys branch on
        // checkApplicationPackage, and then on the difference key and bundle. Any unmatched
        // combination falls back to TalbevelLoginScreenFragment.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConfernenceLoginFragment", null);
        } else {
            if (!ApplicationUtil.checkApplicationPackage(context)) {
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                    // Under key 3, if the "signup" preference has never been stored, the signup
                    // screen is shown instead of the login screen.
                    if (!sharedPreferencesSignup.contains("signup")) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelSignUpParentFragment", null);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);
                    }
                } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                    if (ApplicationUtil.checkApplicationBundle(context) == 2) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelEdcoachLoginFragment", null);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidLoginScreenFragment", null);
                    }
                } else {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);
                }
            } else {
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
                    if (ApplicationUtil.checkApplicationBundle(context) == 2
                            || ApplicationUtil.checkApplicationBundle(context) == 3) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelEdcoachTeacherLoginFragment", null);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherKidLoginScreenFragment", null);
                    }
                } else {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);
                }

            }
        }
    }

    /**
     * The sync subscriber callbacks below are intentionally empty. This activity takes no action
     * on worker start, success, failure or logo refresh.
     */
    @Override
    public void workerSucceed(ISyncWorkerService iSyncWorkerService) {

    }

    @Override
    public void startWorker(ISyncWorkerService iSyncWorkerService, boolean b) {

    }

    @Override
    public void workerFailed(ISyncWorkerService iSyncWorkerService) {

    }

    @Override
    public void refreshOrganisationLogo(String s, String s1) {

    }

    /**
     * Loads course names from the local database for the right navigation drawer.
     * isRightNavigationCourseFetchStarted stays true from onPreExecute until onPostExecute.
     */
    private class GetCourseData extends AsyncTask<Void, Void, ArrayList<ArrayList<String>>> {
        @Override
        protected synchronized ArrayList<ArrayList<String>> doInBackground(Void... voids) {
            // Reset before the query, so if getAllCoursesName throws, the result is an empty list
            // rather than the previous one.
            listCourses = new ArrayList<>();
            try {
                CoursesEntity coursesEntity = new CoursesEntity(context);
                listCourses = coursesEntity.getAllCoursesName();

                // A leading "all courses" row is added only when at least one course exists. It
                // has the display text first and "-1" second, the same two-entry shape as the
                // database rows. An empty course list stays empty with no such row.
                if (listCourses != null && listCourses.size() > 0) {
                    ArrayList<String> listCoursesTemp = new ArrayList<>();
                    listCoursesTemp.add(getResources().getString(R.string.right_navigation_all_courses_detail));
                    listCoursesTemp.add("-1");
                    listCourses.add(0, listCoursesTemp);
                }
                Log.e("DBlistCoursed", "" + String.valueOf(listCourses));
            } catch (Exception ex) {
                ex.printStackTrace();
                printLog.d("course list exception", ex.toString());
                ApplicationUtil.loggerInfo(ex);
            }
            return listCourses;
        }

        @Override
        protected synchronized void onPostExecute(ArrayList<ArrayList<String>> courseList) {
            super.onPostExecute(courseList);
            // The adapter is replaced only for a non-empty list. With no courses, any adapter from
            // an earlier load is kept.
            if (listCourses != null && listCourses.size() > 0) {
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(Home.this, listCourses);
            }
            // Cleared whether or not the load succeeded, so a later fetch can start again.
            isRightNavigationCourseFetchStarted = false;
            Log.e("DBlistCoursed", "" + String.valueOf(listCourses));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isRightNavigationCourseFetchStarted = true;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            isRightNavigationCourseFetchStarted = true;
        }
    }

    private class ClientWebView extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }
}
