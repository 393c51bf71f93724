/*
 * Turns a survey record into an activity-wall entry whose wording and buttons depend on the entity
 * type, and handles that entry's buttons. setType has to be called before inputData, because
 * parseJson branches on entity_type when it chooses the message format and the "0" button.
 * parseJson reads the course's teacher and full name from the database, falls back to "Teacher"
 * when no teacher is stored, and ends by building outPutString through createJsonString; run()
 * then saves the object through ActivityWallManager. In actionListener, "0" opens the survey
 * screen and "1" hides the wall row.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.bean.SurveyListDTO;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.manager.ActivityWallUtils;
import com.talbevel.app.uilib.TalbevelSiteSurveyActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class SiteSurveyActivity extends ActivityWallBaseActivity implements Runnable {

    public SiteSurveyActivity() {
        entityClassName = SiteSurveyActivity.class.getSimpleName();
        initializeLogger();
    }
    @Override
    public void inputData(Object object, Context activityContext) {
        this.activityContext =activityContext;
        parseJson(object);
    }

    public String outputData() {
        printLog.d("Json Object as Output -->" , outPutString);
        return outPutString;
    }

    private void processCommand() {
        ActivityWallManager.getActivityManagerInstance().saveActivityWall(this);
    }
    @Override
    public void run() {

        processCommand();
    }

    @Override
    public Context getActivityContext() {
        return activityContext;
    }

    @Override
    public String getEntityId() {
        return entityId;
    }

    @Override
    protected void parseJson(Object siteSurveyListObj) {
        // A null input leaves every entry field unchanged and builds no JSON.
        if (siteSurveyListObj != null) {

            mapActionButtonString = new LinkedHashMap<>();
            arrayListMap = new ArrayList<>();

            SurveyListDTO surveyListDTO = (SurveyListDTO) siteSurveyListObj;
            entityId = surveyListDTO.getQuestionnaireServerID();
            bottomMessage = "";
            hideActivity = "0";
            symbol = "SS";

            String course_name = null;
            String teacherName = null;
            String course_teacher = null;
            // Columns are requested in the order teacher, full_name, so in the first row index 0
            // is the teacher and index 1 is the course name.
            ArrayList<ArrayList<String>> course = ApplicationUtil.getInstance().uploadListFromDB("course", new String[]{"teacher", "full_name"}, "course_id='" + surveyListDTO.getCourseId() + "'", activityContext);

            if (course != null && !course.isEmpty()) {
                ArrayList<String> teacher = course.get(0);
                course_teacher = teacher.get(0);
                course_name = teacher.get(1);
            }

            // A missing or empty teacher value is shown as "Teacher".
            teacherName = (course_teacher == null || course_teacher.equalsIgnoreCase("")) ? "Teacher" : course_teacher;

             // The default arguments are the teacher and the survey name; the branches below can
             // replace them.
             arrMsgParams = new String[]{ActivityWallUtils.encodeHtmlText(teacherName), ActivityWallUtils.encodeHtmlText(surveyListDTO.getName())};

            // With a null entity_type, msgformat is not set here and the two default arguments
            // stay.
            if (entity_type != null) {
                if (entity_type.equalsIgnoreCase("SiteSurveyUpdationActivity")) {
                    msgformat = activityContext.getString(R.string.txtActivitySiteSurveyUpdate);
                } else if (entity_type.equalsIgnoreCase("SiteSurveyDeletionActivity")) {
                    msgformat = activityContext.getString(R.string.txtActivitySiteSurveyDel);
                } else if (entity_type.equalsIgnoreCase("SiteSurveySubmitActivity")) {

                    // A submission message takes only the survey name, so the array is replaced
                    // with a one-element array.
                    arrMsgParams = new String[]{ActivityWallUtils.encodeHtmlText(surveyListDTO.getName())};

                    msgformat = activityContext.getString(R.string.txtActivitySurveySubmit);
                } else {

                    // Only slot 0 is overwritten, so both arguments hold the survey name; this
                    // "add" entry is also stored already hidden, with hideActivity set to "1".
                    arrMsgParams[0] = ActivityWallUtils.encodeHtmlText(surveyListDTO.getName());

                    msgformat = activityContext.getString(R.string.txtActivitySiteSurveyAdd);
                    hideActivity = "1";
                }
            }

            modifiedDate = surveyListDTO.getTimemodified();
            mDate = modifiedDate;
            // A submission gets a "Resubmit" button under key "0", a deletion gets no "0" button,
            // and every other type gets "View"; for example, a deletion entry ends up with only
            // the hide button.
            if (entity_type.equalsIgnoreCase("SiteSurveySubmitActivity")) {
                mapActionButtonString.put("0", activityContext.getResources().getString(R.string.resubmit));
            } else if (!entity_type.equalsIgnoreCase("SiteSurveyDeletionActivity")) {
                mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view));
            } else {
                modifiedDate = surveyListDTO.getTimemodified();
                mDate = modifiedDate;
            }

            // Every survey entry gets the hide button under key "1".
            mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));

            TreeMap<String, String> courseMap = new TreeMap<>();
            courseMap.put("message", ActivityWallUtils.encodeHtmlText(course_name));
            courseMap.put("label", ModuleLabelSingleton.getModuleLabelHashMap().get("course"));
            arrayListMap.add(courseMap);

            createJsonString();
        }
    }

    @Override
    public String getInDate() {
        return modifiedDate;
    }

    @Override
    public String hideActivity() {
        return hideActivity;
    }


    @Override
    public void setType(String entity_type) {
        this.entity_type = entity_type;
    }

    @Override
    public void actionListener(final String activityId, String surveyId, String actionType, String activityType, final WebView webView, final Activity activity) {
        // A null survey id or a survey id of "0" is ignored.
        if (surveyId != null && !surveyId.equalsIgnoreCase("0")) {
            if (actionType != null && actionType.equalsIgnoreCase("0")) {
                if (actionType.equalsIgnoreCase("0")) {

                    Bundle bundle = new Bundle();
                    bundle.putString("activityType", activityType);
                    bundle.putBoolean("isRecentActivity", true);
                    bundle.putString("surveyId", surveyId);
                    TalbevelSiteSurveyActivity talbevelSiteSurveyActivity = TalbevelSiteSurveyActivity.newInstance(TalbevelSiteSurveyActivity.class.getName(), bundle);

                    // The context given to inputData must be an AppCompatActivity, otherwise this
                    // cast throws ClassCastException.
                    AppCompatActivity appCompatActivity = (AppCompatActivity) getActivityContext();
                    ApplicationUtil.openClass(talbevelSiteSurveyActivity, appCompatActivity);
                }
            } else if (actionType != null && actionType.equalsIgnoreCase("1")) {
                // The database update and the WebView call run on the UI thread; here the row is
                // removed from the page whether or not the update changed any row.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ContentValues updateValueForActWall;
                        updateValueForActWall = new ContentValues();
                        updateValueForActWall.put("hide_activity", "1");
                        ApplicationUtil.getInstance().updateDataInDB("activity_wall",
                                updateValueForActWall, activity, "id='" + activityId + "'", null);


                        webView.loadUrl("javascript:hideRow(\"" + activityId + "\")");
                    }
                });
            }
        }

    }
}
