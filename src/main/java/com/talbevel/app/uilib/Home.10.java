package com.talbevel.app.uilib;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.bean.SearchArrDTO;
import com.talbevel.app.bean.SearchListArrayDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.SearchEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class Home extends AppCompatActivity implements ISyncWorkerSubscriber, NavigationView.OnNavigationItemSelectedListener,
        ModuleActivity.BackHandlerInterface, View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {

    public Logger MLog;
    private Bitmap bitmapImg;
    private TalbevelPrintLog printLog;
    private SharedPreferences prefs;
    private Context context;
    private CustomAnimatedImageButton searchSettingBtn;
    protected ParticipantListDTO resDto;
    public List<SearchArrDTO> searchDataMainList;
    private SearchListArrayDTO searchDBElemntList;
    boolean is_first;
    private Handler userRenderHandler,searchHandler;
    private Handler errorhandler;
    public String previousLogin;
    CircleImageView profileImage;
    private ImageView unversityLogo;
    private Boolean isTeacherApplication;
    public SearchView searchView;
    public ModuleActivity selectedFragment;
    private ArrayList<String> moduleCheckboxList;
    public TalbevelProgressDialog progressDialog;
    private Boolean selectedTopicFlag,selectedQuizFlag, selectedAssignFlag, selectedSurveyFlag, selectedForumFlag, selectedCourseFlag, selectedMessageFlag,
            selectedAdminMessageFlag, selectedParticipantNameFlag, selectedAdminParticipantNameFlag;
    DrawerLayout drawer;
    DrawerLayout drawerLayoutRight;

    /**
     * Decodes the profile image, downsampled to about 120 pixels on its longer side
     */
    private Bitmap getProfileBitmap(File imagePath) throws Exception{

        Bitmap bitmapImage = null;

        try{
            BitmapFactory.Options options = new BitmapFactory.Options();

            // A first pass with inJustDecodeBounds reads only the image size into outWidth and
            // outHeight and returns no bitmap, so the scale can be chosen before any pixels are
            // allocated.
            options.inJustDecodeBounds = true;

            FileInputStream fileInputStream = new FileInputStream(imagePath);
            BitmapFactory.decodeStream(fileInputStream, null, options);
            fileInputStream.close();

            int scale = 1;

            // Images whose longer side is 120 pixels or less are decoded at full size. Otherwise
            // the scale is the smallest power of two that brings the longer side to 120 or below.
            // For example, 1000 pixels gives ceil(log2(1000/120)) = 4, so the scale is 16 and the
            // side is about 62 pixels. Exactly 240 gives scale 2 and 120 pixels, while 241 already
            // gives scale 4.
            if (options.outHeight > 120 || options.outWidth > 120)
                scale = (int) Math.pow(2, (int) Math.ceil(Math.log(120 / (double) Math.max(options.outHeight, options.outWidth)) / Math.log(0.5)));

            // A fresh Options object is needed because the old one still has inJustDecodeBounds
            // set, and a second decode with it would return null again.
            options = new BitmapFactory.Options();
            options.inSampleSize = scale;

            fileInputStream = new FileInputStream(imagePath);

            bitmapImage = BitmapFactory.decodeStream(fileInputStream, null, options);
            fileInputStream.close();

        }catch (Exception e){
            ApplicationUtil.loggerInfo(e);
        }

        return bitmapImage;
    }

    private void loadUserProfile() {
        // Database and file work run on a separate thread. The results go into fields and are
        // handed back through userRenderHandler, so no view may be touched inside this runnable.
        Runnable runnable = new Runnable() {
            public void run() {
                try {

                    UserEntity userEntity = new UserEntity(context);
                    resDto = new ParticipantListDTO();
                    resDto = userEntity.getUserInfo();
                    is_first = userEntity.anyUserFirstLogin();
                    ApplicationUtil.getInstance().setResDTO(resDto);
                    // A previous_login value in the preferences takes precedence. The user setting
                    // is only read when the preference key is absent.
                    if(prefs.contains("previous_login")) {
                        previousLogin = prefs.getString("previous_login", "0");
                    }else {
                        previousLogin = userEntity.getUserSettings("previous_login", ApplicationUtil.userId);
                    }

                    printLog.d("home activity ", "user profile previous login is in home---> "+ previousLogin);

                    try {

                        String imgPath = "";
                        // For application key 3, the picture comes from the parent's folder when a
                        // parent name is set and the parent id is not "1". This rule is repeated
                        // in showUserProfileInfo, and both copies must choose the same path.
                        if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3 && !ApplicationUtil.userNameParent.isEmpty() && !"1".equals(ApplicationUtil.userIdParent)){
                            imgPath = File.separator + DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationUtil.userIdParent + File.separator + "user.PNG";

                        } else {
                            imgPath = File.separator + DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationUtil.userId + File.separator + "user.PNG";

                        }

                        File imageFile = new File(imgPath);
                        if(imageFile.exists()){
                            // The default picture below is only used when something throws. If the
                            // decode fails, bitmapImg stays null, and showUserProfileInfo falls
                            // back to the default for that case.
                            bitmapImg = getProfileBitmap(imageFile);
                        }
                        MLog.warn("Profile image bitmap " +imgPath+"file exits" +imageFile.exists());

                    }
                    catch (Exception e){
                        ApplicationUtil.loggerInfo(e);
                        e.printStackTrace();
                        bitmapImg =  BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.user_default);
                        MLog.warn("Profile image bitmap exception ");
                    }

                    String liveClassSetting = userEntity.getUserSettings("live_classes_config", ApplicationUtil.userId);
                    // The live-class flag is a shared static. It is turned on only when the
                    // setting is exactly "1", and a missing or other value turns it off.
                    if(liveClassSetting != null && liveClassSetting.equals("1")) {
                        ApplicationConstantBase.LIVE_CLASS_CONFIG = true;
                    } else {
                        ApplicationConstantBase.LIVE_CLASS_CONFIG = false;
                    }

                    // This message is sent only when everything above ran without an uncaught
                    // exception. On failure, the handler is never notified.
                    userRenderHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    printLog.exception(e);
                }

            }

        };
        Thread mythread = new Thread(runnable);
        mythread.start();
    }

/**
     * this method is for showing user profile information in navigation drawer header section
     *
     * @param headerLayout
     */
    public void showUserProfileInfo(View headerLayout) {
        SimpleAlphaAnimatedTextView userName = headerLayout .findViewById(R.id.nav_head_user_name);
        profileImage = headerLayout.findViewById(R.id.user_pic_nav_header);

        LinearLayout linearLayout = headerLayout.findViewById(R.id.navigation_header_linearLayout);
        unversityLogo = headerLayout.findViewById(R.id.university_header_logo);
        linearLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        CustomAnimatedLinearLayout customAnimatedLinearLayout = headerLayout.findViewById(R.id.left_nav_drawer_header);
        SharedPreferences getlogoPrefs =  getSharedPreferences("UniversityLogo", MODE_PRIVATE);
        String path = getlogoPrefs.getString("logoPath", "");
        // The logo and header background are only changed for build config 1. Other builds keep
        // the layout defaults.
        if(ApplicationConstantBase.BUILD_CONFIG == 1) {
            if (!isTeacherApplication) {
                unversityLogo.setImageResource(R.drawable.universityheaderlogo);

            } else {
                // The teacher application shows the logo saved under "logoPath" if one is stored,
                // and the bundled logo otherwise.
                if (path != null && !path.equalsIgnoreCase("")) {
                    Bitmap imageUniLogo = BitmapFactory.decodeFile(path);
                    // The layout height is given in pixels, not density-independent units.
                    unversityLogo.getLayoutParams().height = 100;
                    unversityLogo.requestLayout();
                    unversityLogo.setImageBitmap(imageUniLogo);
                } else {
                    unversityLogo.setImageResource(R.drawable.universityheaderlogo);
                }
            }
            linearLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
            customAnimatedLinearLayout.setBackground(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.side_nav_bar_esp));
        }
        SimpleAlphaAnimatedTextView userMobNo = headerLayout.findViewById(R.id.nav_head_user_mobile_no);
        try {

            String imgPath = "";
            if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3 && !ApplicationUtil.userNameParent.isEmpty() && !"1".equals(ApplicationUtil.userIdParent)){
                imgPath = File.separator + DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationUtil.userIdParent + File.separator + "user.PNG";
            }
            else {
                imgPath = File.separator + DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationUtil.userId + File.separator + "user.PNG";
            }

            File imageFile = new File(imgPath);
            MLog.warn("Path of the profile image " +imgPath+"file exits" +imageFile.exists());
            if(imageFile.exists()) {
                // bitmapImg can still be null here even when the file exists, either because the
                // background load has not finished or because decoding failed. In both cases the
                // default picture is shown.
                if(bitmapImg != null) {
                    profileImage.setImageBitmap(bitmapImg);
                }else {
                    Bitmap bmp = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.user_default);
                    profileImage.setImageBitmap(bmp);
                }
            }else {
                Bitmap bmp = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.user_default);
                profileImage.setImageBitmap(bmp);
            }
            // The click listener is set before the text fields. If resDto is null, the exception
            // below skips only the name and contact lines.
            profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawer.closeDrawer(GravityCompat.START);
                    if (ApplicationUtil.DISABLE_BACK_PRESS) {
                        ApplicationUtil.DISABLE_BACK_PRESS = false;
                    }
                if(selectedFragment != null){

                    selectedFragment.onLeftDrawerClicked(true);
                }
                    ApplicationUtil.isProfleEditFirstTime = false;
                    displayUserProfile();
                }
            });

            userName.setText(resDto.getFirstName());
            // With email login, application key 2 shows the email and other keys show phone1.
            // Without email login, the email is always shown.
            if(ApplicationConstant.EMAIL_LOGIN == 1){
                if(ApplicationUtil.checkApplicationDifferenceKey(context) == 2)
                    userMobNo.setText(resDto.getEmail());
                else
                    userMobNo.setText(resDto.getPhone1());
            }else {
                userMobNo.setText(resDto.getEmail());
            }
        } catch (Exception e) {
            printLog.exception(e);
        }
    }

    /**
     * In this method open user profiile fragment
     */
    protected void displayUserProfile() {
        Bundle bundle = new Bundle();
        bundle.putString("firstname", resDto.getFirstName());
        bundle.putString("lastname", resDto.getLastName());
        bundle.putString("emailid", resDto.getEmail());
        bundle.putString("phoneno", resDto.getPhone1());
        bundle.putString("city", resDto.getCity());
        bundle.putString("country", resDto.getCountry());
        bundle.putString("Login","");
        // Application key 4 opens the kids profile editor, key 3 the parent one, and any other key
        // the default one. All three receive the same bundle.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
            TalbevelKidsProfileEdit talbevelProfileEdit = TalbevelKidsProfileEdit.newInstance(TalbevelKidsProfileEdit.class.getName(), bundle);
            ApplicationUtil.openClass(talbevelProfileEdit, Home.this);
        }
        else if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3){
            TalbevelParentProfileEdit talbevelParentProfileEdit = TalbevelParentProfileEdit.newInstance(TalbevelParentProfileEdit.class.getName(),bundle);
            ApplicationUtil.openClass(talbevelParentProfileEdit, Home.this);
        }else{
            TalbevelProfileEdit talbevelProfileEdit = TalbevelProfileEdit.newInstance(TalbevelProfileEdit.class.getName(), bundle);
            ApplicationUtil.openClass(talbevelProfileEdit, Home.this);
        }
    }

    @Override
    public void setSelectedFragment(ModuleActivity fragment){

        // Forum-list-on-topic fragments are never recorded. selectedFragment keeps pointing at the
        // fragment shown before them.
        if(!(fragment instanceof TalbevelForumlistOnTopiccontent)){
            selectedFragment = fragment;
        }
    }

    protected void searchValidRecords(final String enteredText) {
        final String str = enteredText;
        Log.d("search", "search typed value is--->" + enteredText);
        int length = enteredText.length();

        // A search needs non-empty text, at least one module checked and at least 3 characters.
        // When the text is empty and no module is checked, the module alert wins over the
        // blank-text alert.
        if (enteredText != null && !enteredText.equals("")) {
            if (moduleCheckboxList != null && !moduleCheckboxList.isEmpty()) {
                if (length > 2) {
                    // This progress dialog is dismissed in showSelectedSearchList, which the
                    // search handler is expected to call.
                    progressDialog = new TalbevelProgressDialog(context).show(context, "", getString(R.string.SEARCHING_MSG));
                    Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The flag fields are read on the worker thread when it runs.
                                // Changing a checkbox while the search is still running can affect
                                // the query.
                                SearchEntity searchEntity = new SearchEntity(str, selectedTopicFlag,selectedAssignFlag,
                                        selectedQuizFlag, selectedSurveyFlag, selectedForumFlag, selectedCourseFlag,
                                        selectedMessageFlag, selectedAdminMessageFlag, selectedParticipantNameFlag, selectedAdminParticipantNameFlag);
                                searchDBElemntList = searchEntity.getSearchList();

                                searchDataMainList = searchDBElemntList.getSearchList();
                                // Success is reported through searchHandler and failure through
                                // errorhandler. The result list is left in searchDataMainList for
                                // the UI thread.
                                searchHandler.sendEmptyMessage(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ApplicationUtil.loggerInfo(e);
                                errorhandler.sendEmptyMessage(0);
                            }
                        }

                    };
                    Thread t = new Thread(run);
                    t.start();
                } else {
                    displayBlankSerchAlert(getResources().getString(R.string.INVALID_SEARCH_ALERT));
                }
            } else {
                displayBlankSerchAlert(getResources().getString(R.string.BLANK_MODULE_ALERT));
            }
        } else {
            if (moduleCheckboxList != null && !moduleCheckboxList.isEmpty()) {
                displayBlankSerchAlert(getResources().getString(R.string.BLANK_SEARCH_ALERT));
            } else {
                displayBlankSerchAlert(getResources().getString(R.string.BLANK_MODULE_ALERT));
            }
        }
    }

    /**
     * Show the selected search list from the home page
     */
    protected void showSelectedSearchList() {
        try {
            // An empty or null result opens nothing. The progress dialog is still dismissed below,
            // even after an exception.
            if (searchDataMainList != null && !searchDataMainList.isEmpty()) {
                searchView.setFocusable(false);
                TalbevelSearchFragment searchListView = TalbevelSearchFragment.newInstance(TalbevelSearchFragment.class.getName(), null);
                ApplicationUtil.openClass(searchListView, Home.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    /**
     * Display custom dialog for settings button for module list
     */
    protected void showCustomSearchDialog() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.talbevel_search_module_list, null);
        final PopupWindow popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable is set so that, together with setOutsideTouchable, touches outside
        // the popup close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        Rect pos = locateLogoutView(searchSettingBtn);
        // The popup is anchored at the left edge and just below the settings button, in screen
        // coordinates.
        popupWindow.showAtLocation(searchSettingBtn, Gravity.TOP | Gravity.LEFT, pos.left, pos.bottom);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });

        CheckBox quizcheckbox = (CheckBox) layout.findViewById(R.id.quizcheckbox);
        CheckBox coursecheckbox = (CheckBox) layout.findViewById(R.id.coursecheckbox);
        CheckBox forumcheckbox = (CheckBox) layout.findViewById(R.id.forumcheckbox);
         // Checkbox states are restored from moduleCheckboxList before the listeners are attached.
         // Because of this order, the restore does not fire them and does not add duplicate
         // entries.
         if (moduleCheckboxList.contains("Course")) {
            coursecheckbox.setChecked(true);
            Log.d("search", "search dialog course is added" + moduleCheckboxList);
        } else {
            coursecheckbox.setChecked(false);
            Log.d("search", "search dialog course is in else added" + moduleCheckboxList);
        }

        if (moduleCheckboxList.contains("Quiz")) {
            quizcheckbox.setChecked(true);
            Log.d("search", "search dialog quiz is added" + moduleCheckboxList);
        } else {
            quizcheckbox.setChecked(false);
            Log.d("search", "search dialog quiz is in else added" + moduleCheckboxList);
        }


        if (moduleCheckboxList.contains("Forum")) {
            forumcheckbox.setChecked(true);
            Log.d("search", "search dialog forum is added" + moduleCheckboxList);
        } else {
            forumcheckbox.setChecked(false);
            Log.d("search", "search dialog forum is in else added" + moduleCheckboxList);
        }

        quizcheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // "Quiz" controls three search flags together: quiz, assignment and survey. Each
                // list entry and its flags must change together.
                if (isChecked) {
                    moduleCheckboxList.add("Quiz");
                    selectedQuizFlag = true;
                    selectedAssignFlag = true;
                    selectedSurveyFlag = true;
                    Log.d("search", "search quiz is added" + String.valueOf(moduleCheckboxList));
                } else {
                    if(moduleCheckboxList.contains("Quiz")) {
                        moduleCheckboxList.remove("Quiz");
                    }
                    selectedQuizFlag = false;
                    selectedAssignFlag = false;
                    selectedSurveyFlag = false;
                    Log.d("search", "search quiz is removed" + String.valueOf(moduleCheckboxList));
                }
            }
        });
        coursecheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // "Course" controls both the course and the topic flags.
                if (isChecked) {
                    moduleCheckboxList.add("Course");
                    selectedCourseFlag = true;
                    selectedTopicFlag = true;
                    Log.d("search", "search course is added" + String.valueOf(moduleCheckboxList));
                } else {
                    if(moduleCheckboxList.contains("Course")) {
                        moduleCheckboxList.remove("Course");
                    }
                    selectedCourseFlag = false;
                    selectedTopicFlag = false;

                    Log.d("search", "search course is removed" + String.valueOf(moduleCheckboxList));
                }
            }
        });
        forumcheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // "Forum" controls the forum, message, admin message and both participant-name
                // flags.
                if (isChecked) {
                    moduleCheckboxList.add("Forum");
                    selectedForumFlag = true;
                    selectedMessageFlag = true;
                    selectedAdminMessageFlag = true;
                    selectedParticipantNameFlag = true;
                    selectedAdminParticipantNameFlag = true;

                    Log.d("search", "search forum is added" + String.valueOf(moduleCheckboxList));
                } else {
                    if(moduleCheckboxList.contains("Forum")) {
                        moduleCheckboxList.remove("Forum");
                    }
                    selectedForumFlag = false;
                    selectedMessageFlag = false;
                    selectedAdminMessageFlag = false;
                    selectedParticipantNameFlag = false;
                    selectedAdminParticipantNameFlag = false;

                    Log.d("search", "search forum is removed" + String.valueOf( moduleCheckboxList));
                }
            }
        });
    }

    protected void displayBlankSerchAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
        builder.setMessage(msg);
        // The dialog cannot be cancelled by back press or an outside touch. Only the OK button
        // closes it, and that button does nothing else.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.oktext,
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                    }
                });
        builder.show();
    }

    /**
     * Returns the view's bounds in screen coordinates, or null when the view is null or its
     * location cannot be read.
     */
    private Rect locateLogoutView(View v) {
        int[] loc_int = new int[2];
        if (v == null) return null;
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both buttons open the right-hand drawer.
        if(v.getId() == R.id.webView_fragment_button){
            openDrawer(v.getId());
            drawerLayoutRight.openDrawer(Gravity.RIGHT);
        }
        else if(v.getId() == R.id.setting_course_button){
            openDrawer(v.getId());
            drawerLayoutRight.openDrawer(Gravity.RIGHT);
        }
        // Returning true consumes every touch event on these views, including down, move and up.
        // Because of this, the buttons' own click handling does not run, and openDrawer can be
        // called more than once per gesture.
        return true;
    }
}
