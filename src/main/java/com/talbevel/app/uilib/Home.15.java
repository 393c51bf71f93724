package com.talbevel.app.uilib;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.bean.ApplicationMenuDTO;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.IOnFocusListenable;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;
import com.talbevel.app.views.FontPreference;
import com.talbevel.app.views.FontStyle;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class Home extends AppCompatActivity implements ISyncWorkerSubscriber, NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface, View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {
    NavigationView navigationView;
    private Context context;
    public Logger MLog;
    private TalbevelPrintLog printLog;
    private String language;
    private Handler userOpenNotification;
    private ArrayList<ApplicationMenuDTO> menuLabelList;
    private Handler menuItemsHandler;
    private TalbevelDirectionHelpImplActivity fragmentInstance;

    void showDialog() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String notificationListFile = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "talbeVelCache";
                    File listFile = new File(notificationListFile);
                    // A freshly created file is empty, so the ObjectInputStream constructor throws
                    // and the catch below runs without sending any message.
                    if (!listFile.exists()) {
                        listFile.createNewFile();
                    }
                    FileInputStream fis = new FileInputStream(listFile);
                    ObjectInputStream ois = new ObjectInputStream(fis);
                    ArrayList messageList = (ArrayList) ois.readObject();
                    // The sort needs Comparable elements; otherwise it throws and nothing is sent.
                    Collections.sort(messageList);
                    fis.close();
                    ois.close();
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    // The handler gets its own list under NOTIFICATION_DATA, separate from the one
                    // just read.
                    ArrayList arrayList = new ArrayList();
                    arrayList.addAll(messageList);
                    bundle.putSerializable("NOTIFICATION_DATA", arrayList);
                    msg.setData(bundle);
                    // Reading runs on this worker thread; the handler receives the list on its own
                    // looper's thread.
                    userOpenNotification.sendMessage(msg);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    ApplicationUtil.loggerInfo(ex);

                }
            }
        });
        thread.start();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        float fontScale = newConfig.fontScale;
        ApplicationUtil.disableSpotlightView();
        FontPreference fontPreference = new FontPreference(context);
        // Bands by system font scale, upper bounds inclusive: 0.85 gives style 0, 1.0 and 1.1 give
        // style 1, 1.3 and 1.5 give style 2. The float is widened to double before each
        // comparison.
        if (fontScale <= 0.9) {
            fontPreference.setFontStyle(FontStyle.values()[0]);
        } else if (fontScale > 0.9 && fontScale <= 1.05) {
            fontPreference.setFontStyle(FontStyle.values()[1]);
        } else if (fontScale > 1.05 && fontScale <= 1.18) {
            fontPreference.setFontStyle(FontStyle.values()[1]);
        } else if (fontScale > 1.18 && fontScale <= 1.4) {
            fontPreference.setFontStyle(FontStyle.values()[2]);
        } else if (fontScale > 1.4) {
            fontPreference.setFontStyle(FontStyle.values()[2]);
        } else {
            fontPreference.setFontStyle(FontStyle.values()[1]);
        }
    }

    /**
     * True only when no update is running and the update preferences hold an "updateQuery" entry.
     * Any exception gives false.
     */
    private boolean isUpdateFailed() {
        boolean status = false;
        try {
            if (ApplicationConstantBase.IS_UPDATE_RUNNING == false) {
                MLog.warn("apk update is running flag is false == " + ApplicationConstantBase.IS_UPDATE_RUNNING);
                SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstantBase.SHARED_PREFS_UPDATE, Context.MODE_PRIVATE);
                if (sharedPreferences.contains("updateQuery")) {
                    status = true;
                }
            } else {
                MLog.warn("apk update is already running so do not execute");
                status = false;
            }
        } catch (Exception e) {
            status = false;
            ApplicationUtil.loggerInfo(e);
        }
        return status;
    }

    private void updateTalbevelFunction() {
        // Both static lists start empty, so entries from an earlier parse do not carry into this
        // run.
        TalbevelParseApkQueriesXML.finalTagArrayList = new ArrayList<>();
        TalbevelParseApkQueriesXML.finalQueryArrayList = new ArrayList<>();
        try {
            MLog.warn("apk update inside start update process function");
            Bundle bundle = new Bundle();
            // These flags tell the update screen that this run comes from the failed-update path
            // in the foreground.
            bundle.putString("fromActivity", "btnUpdate");
            bundle.putBoolean("fromFailUpdate", true);
            bundle.putBoolean("frombackground", false);
            ApplicationUtil.openTeacherStudentNavigationFragment(ApplicationUtil.getApplicatioContext(), "TalbevelUpdateApk", bundle);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // instanceof is false for null, so focus changes are forwarded only while a fragment that
        // listens for them is set.
        if (fragmentInstance instanceof IOnFocusListenable) {
            ((IOnFocusListenable) fragmentInstance).onWindowFocusChanged(hasFocus);
        }
    }

    protected void OpenDetailActivity(String type, boolean flagOnlineText, boolean flagUploadFile, String topicId, String serverId, String courseId, final String courseName, String submitStatus, String gradeStatus, boolean lockStatus, int timestamps, String lockMessage, String submitId, String teacherName, int gradeMax, int gradeObtained, int progressWeight, boolean userFlagLock, String assignmentSpec, String startDate, String endDate, int isStudent) {
        // Only "assignment" or "assign", in any case, opens a screen; any other type, or a null
        // type, does nothing.
        if (assignmentSpec != null && type != null && (type.equalsIgnoreCase("assignment") || type.equalsIgnoreCase("assign"))) {
            // An unlocked user whose isStudent is not 1 gets the grade list; every other user gets
            // the submission detail.
            if (!userFlagLock && isStudent != 1) {
                Boolean status = true;
                Bundle bundle = new Bundle();
                bundle.putBoolean("flagOnlineText", flagOnlineText);
                bundle.putBoolean("flagUploadFile", flagUploadFile);
                bundle.putString("topicId", topicId);
                bundle.putString("serverId", serverId);
                bundle.putString("courseId", courseId);
                bundle.putString("courseName", courseName);
                bundle.putString("submitStatus", submitStatus);
                bundle.putString("gradeStatus", gradeStatus);
                bundle.putBoolean("lockStatus", lockStatus);
                bundle.putString("lockMessage", lockMessage);
                bundle.putString("submitId", submitId);
                bundle.putString("teacherName", teacherName);
                bundle.putBoolean("userFlagLock", userFlagLock);
                bundle.putString("startDate", startDate);
                bundle.putString("endDate", endDate);
                bundle.putString("moduleType", type);
                ApplicationUtil.openTeacherStudentNavigationFragment(Home.this, "TalbevelAssignmentDetailGradeList", bundle);
            } else {
                Boolean status = true;
                Bundle bundle = new Bundle();
                bundle.putString("sendername", teacherName);
                bundle.putString("submitId", submitId);
                bundle.putString("assignId", serverId);
                bundle.putString("ProgressValue", "" + ApplicationUtil.getGradeMarksValue(gradeMax, gradeObtained, progressWeight));
                bundle.putString("courseName", courseName);
                bundle.putString("moduleType", ApplicationUtil.getAssignmentType(flagUploadFile, flagOnlineText, this));
                bundle.putString("assignmentSubmitted", submitStatus);
                bundle.putString("topicId", topicId);
                bundle.putBoolean("flagOnlineText", flagOnlineText);
                bundle.putBoolean("flagUploadFile", flagUploadFile);
                bundle.putString("courseId", courseId);
                bundle.putString("submitStatus", submitStatus);
                bundle.putString("gradeStatus", gradeStatus);
                bundle.putBoolean("lockStatus", lockStatus);
                bundle.putString("lockMessage", lockMessage);
                bundle.putBoolean("userFlagLock", userFlagLock);
                bundle.putString("startDate", startDate);
                bundle.putString("endDate", endDate);
                bundle.putString("moduleType", type);
                ApplicationUtil.openTeacherStudentNavigationFragment(Home.this, "TalbevelSubmitAssignmentDetailActivity", bundle);
            }
        } else if (type != null && (type.equalsIgnoreCase("assignment") || type.equalsIgnoreCase("assign")) && assignmentSpec == null) {
            Boolean status = true;
            Bundle bundle = new Bundle();
            bundle.putBoolean("flagOnlineText", flagOnlineText);
            bundle.putBoolean("flagUploadFile", flagUploadFile);
            bundle.putString("topicId", topicId);
            bundle.putString("serverId", serverId);
            bundle.putString("courseId", courseId);
            bundle.putString("courseName", courseName);
            bundle.putString("submitStatus", submitStatus);
            bundle.putString("gradeStatus", gradeStatus);
            bundle.putBoolean("lockStatus", lockStatus);
            bundle.putString("lockMessage", lockMessage);
            bundle.putString("submitId", submitId);
            bundle.putString("teacherName", teacherName);
            bundle.putBoolean("userFlagLock", userFlagLock);
            bundle.putString("startDate", startDate);
            bundle.putString("endDate", endDate);
            bundle.putString("moduleType", type);
            ApplicationUtil.openTeacherStudentNavigationFragment(Home.this, "TalbevelAssignmentDetailGradeList", bundle);
        }
    }

    private void checkInternet(final Context context) {
        // Runs the internet check off the calling thread; failures are only logged.
        Thread thread = new Thread("Thread1") {
            @Override
            public void run() {
                try {
                    MLog.warn("Check internetinternet connection");
                    ApplicationUtil.checkInternetStatus(context, 0);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }

            }
        };
        thread.start();
    }

    public void tintNavigationMenuIcon() {
        try {
            // ColorStateList uses the first state set that matches, so unchecked and checked come
            // before the empty catch-all. Each color below pairs with the state at the same index.
            int[][] state = new int[][]{
                    new int[]{-android.R.attr.state_checked},
                    new int[]{android.R.attr.state_checked},
                    new int[]{},
            };
            int[] color;
            if (ApplicationConstantBase.APPLICATION_COLOR_THEME != null && !ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                // parseColor throws on a malformed theme string; the catch then leaves the tint
                // unchanged.
                color = new int[]{Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME),
                        Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME),
                        Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME)};
            } else {
                color = new int[]{R.color.nav_header_apex_color, R.color.nav_header_apex_color, R.color.nav_header_apex_color};
            }

            ColorStateList navMenuIconList = new ColorStateList(state, color);
            int checkApplicationDifference = ApplicationUtil.checkApplicationDifferenceKey(context);
            switch (checkApplicationDifference) {
                // For key 4 the tint is cleared, so menu icons keep their own drawable colors.
                case 4:
                    navigationView.setItemIconTintList(null);
                    break;
                default:
                    navigationView.setItemIconTintList(navMenuIconList);
                    break;
            }

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    private void setApplicationLevelModuleLabel() {

        // The locale is read before the worker starts, and the worker uses this field.
        language = ModuleLabelSingleton.getCurrentLocale(context);
        printLog.d("language changed of phone", " new lan is=== " + language);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                UserEntity userEntity = new UserEntity();
                try {
                    ArrayList<ArrayList<String>> moduleLabels = userEntity.getModuleLabels(context, language);
                    HashMap<String, String> tempModuleLabelHashmap = new HashMap<>();
                    // Each row holds the label key at index 0 and the label text at index 1; a
                    // repeated key keeps the last text.
                    for (int i = 0; i < moduleLabels.size(); i++) {
                        tempModuleLabelHashmap.put(moduleLabels.get(i).get(0), moduleLabels.get(i).get(1));
                    }
                    // When no labels are stored for this language, the asset JSON is loaded and
                    // the shared map is not replaced.
                    if (moduleLabels != null && moduleLabels.size() == 0) {
                        userEntity.loadJSONFromAsset(context);
                    } else {
                        // The complete map replaces the old one in a single assignment, so readers
                        // never see a partly filled map.
                        ModuleLabelSingleton.moduleLabelHashMap = tempModuleLabelHashmap;
                    }
                    // Menus load after the labels on the same worker, so the labels are set when
                    // the menu handler runs.
                    loadApplicationMenus();
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);

                }
            }
        });
        thread.start();
    }

    private void loadApplicationMenus() {
        UserEntity userEntity = new UserEntity();
        // Without a main navigation view the menus are not loaded and no message is sent.
        if (ApplicationUtil.getMainNavigationView() != null) {
            try {
                menuLabelList = userEntity.getModuleMenus(context);
                // Message 0 tells the handler that menuLabelList is filled; the UI work happens on
                // the handler's thread.
                menuItemsHandler.sendEmptyMessage(0);
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
        }
    }

}
