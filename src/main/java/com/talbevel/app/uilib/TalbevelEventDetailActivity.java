/*
 * Shows one event's title, start and end times and its HTML description in a full-screen view, and
 * lets the user swipe sideways through the events in the static totalEventList. When the view is
 * built, the bundle's activity type picks how data is gathered: either getEventDetailList loads
 * the events for a given id, or today's remaining events, assignments and quizzes are read from
 * the database and saved as a preference. The chosen row is then drawn. Its description is written
 * to a per-event HTML file in a hidden temp folder, which a web view loads by file URL. Taps on
 * links in that page go through MyWebViewClient to the matching module opener, and the event's
 * attached images are decrypted on the way in.
 */
package com.talbevel.app.uilib;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.encryptionserver.CryptoException;
import com.talbevel.app.encryptionserver.CryptoUtils;
import com.talbevel.app.encryptionserver.SimpleCrypto;
import com.talbevel.app.entities.EventsEntity;
import com.talbevel.app.manager.ActivityWallUtils;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * A fragment-style screen: onAttach stores the context, onCreate unpacks the arguments, and
 * onCreateView uses both to fill the view. Each later redraw on a swipe goes through setValues
 * with the current position.
 */
@SuppressLint("DefaultLocale")
public class TalbevelEventDetailActivity extends TalbevelModuleSearchImplActivity {

    /**
     * Horizontal travel in pixels that an up event needs, within 500 ms of the down event, to
     * count as a swipe.
     */
    private static final int SWIPE_MIN_DISTANCE = 60;
    private static final int SWIPE_MAX_OFF_PATH = 100;
    private static final int SWIPE_THRESHOLD_VELOCITY = 100;
    /**
     * Index into totalEventList of the event on screen; swipes move it and keep it within 0 to
     * size-1.
     */
    private int position;
    private Logger MLog;
    private String assignmentName;
    private String eventSummary;
    private CustomAnimatedTextView assignmentNameTxt;
    private String activityType;
    /**
     * The nested "parameters" bundle passed to newInstance; null if the caller gave none, in which
     * case no event row is read.
     */
    private Bundle bundle;
    private String fragmnetName;
    private String eventid;
    private static final int REQUEST_CODE = 1003;

    View view;

    Context context;
    private WebView mWebView;
    private LinearLayout linearWebView;
    private android.app.NotificationManager mNotificationManager;
    /**
     * Combined rows from the event, activities and quiz tables, saved under the "events"
     * preference. Rows are appended, not replaced, each time that branch runs.
     */
    private ArrayList<ArrayList<String>> totalEventArrList = new ArrayList<ArrayList<String>>();
    /**
     * Image paths attached to the current event, handed to descryptEventImages.
     */
    private ArrayList<String> eventImageList = new ArrayList<String>();

    /**
     * Packs the screen name and caller bundle under the "fragmentname" and "parameters" keys that
     * onCreate reads back, so getArguments is set before onCreate runs.
     */
    public static TalbevelEventDetailActivity newInstance(String fragmenetname, Bundle bundle) {
        TalbevelEventDetailActivity f = new TalbevelEventDetailActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmenetname);
        args.putBundle("parameters", bundle);
        f.setArguments(args);
        return f;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //this api use for retain fragment
        setRetainInstance(true);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only set when the instance was made through newInstance; without it this
        // line throws.
        fragmnetName = getArguments().getString("fragmentname");
        bundle = getArguments().getBundle("parameters");

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The stored context serves the database queries, setHelpURL and the link openers;
        // onAttach runs before onCreate and onCreateView, so it is set by the time they use it.
        context = activity;
        initContext(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.talbevel_eventdetail_list, container, false);
        MLog = Logger.getLogger(TalbevelEventDetailActivity.class);

        try {
            // Opening the detail screen clears every notification the app has posted.
            mNotificationManager = (android.app.NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancelAll();

            setHelpURL();
            if (null != bundle) {
                // Bundle.getInt returns 0 when the key is missing, so the first event is shown by
                // default.
                position = bundle.getInt("position");
                if (bundle.containsKey("activityType")) {
                    activityType = bundle.getString("activityType");
                }

                // These five activity types name a single event by id; getEventDetailList fills
                // totalEventList for it and resets position to 0.
                if (activityType != null && (activityType.equalsIgnoreCase("EventAddedActivity") || activityType.equalsIgnoreCase("PersonalEventAddedActivity") || activityType.equalsIgnoreCase("PersonalEventUpdatedActivity") || activityType.equalsIgnoreCase("EventUpdatedActivity") || activityType.equalsIgnoreCase("local"))) {
                    eventid = bundle.getString("eventId");
                    getEventDetailList();
                } else {
                    // Despite its name, maxdate holds the current moment and becomes the lower
                    // bound minDate, while today's date plus 23:59:59 gives the upper bound. For
                    // example, at 14:30, rows starting between 14:30:00 and 23:59:59 today are
                    // selected.
                    String maxdate = new SimpleDateFormat("MMM-dd-yyyy HH:mm:ss").format(new Date());
                    String mlocalCurrentDate = new SimpleDateFormat("MMM-dd-yyyy").format(new Date());
                    long minDate = ApplicationUtil.getTimesFromDate(maxdate);
                    long maxDate = ApplicationUtil.getTimesFromDate(mlocalCurrentDate + " 23:59:59");
                    // Each query returns columns in the order start, description, end, name. Only
                    // the event query is limited to the current user.
                    ArrayList<ArrayList<String>> eventDbList = ApplicationUtil.getInstance().uploadListFromDB1("event", new String[]{"timestart", "description", "timeend", "name"}, "timestart BETWEEN " + minDate + " and " + maxDate + " AND user_id ='" + ApplicationUtil.userId + "'", context);
                    ArrayList<ArrayList<String>> assingmntDbList = ApplicationUtil.getInstance().uploadListFromDB1("activities", new String[]{"available_from", "description", "available_till", "name"}, "available_from BETWEEN " + minDate + " and " + maxDate, context);
                    ArrayList<ArrayList<String>> quizdbsList = ApplicationUtil.getInstance().uploadListFromDB1("quiz", new String[]{"available_from", "description", "available_till", "name"}, "available_from BETWEEN " + minDate + " and " + maxDate, context);

                    printLog.d("event detail", "events quiz array ;ist size is---->" + quizdbsList.size() + "array list is--->" + quizdbsList);
                    // Each of the three results may be null; the checks skip it instead of
                    // failing.
                    if (eventDbList != null) {
                        for (int i = 0; i < eventDbList.size(); i++) {
                            ArrayList<String> list = eventDbList.get(i);
                            totalEventArrList.add(list);
                        }
                    }
                    if (assingmntDbList != null) {
                        for (int i = 0; i < assingmntDbList.size(); i++) {
                            ArrayList<String> list = assingmntDbList.get(i);
                            totalEventArrList.add(list);
                        }
                    }
                    if (quizdbsList != null) {
                        for (int i = 0; i < quizdbsList.size(); i++) {
                            ArrayList<String> list = quizdbsList.get(i);
                            totalEventArrList.add(list);
                        }
                    }
                    printLog.d("event detail", "events quiz , assignmnt,events total size is---->" + totalEventArrList.size() + "total array list is--->" + totalEventArrList);
                    if (totalEventArrList != null) {
                        ApplicationUtil.setStringArrayPref(context, "events", totalEventArrList);
                    }
                }
                // Row layout read here: 0 title, 1 description, 4 end time, 5 start time, 8 event
                // id. A position outside the list throws, and the outer catch then returns the
                // view unfilled.
                eventSummary = totalEventList.get(position).get(1);
                eventSdate = totalEventList.get(position).get(5);
                eventEdate = totalEventList.get(position).get(4);
                assignmentName = totalEventList.get(position).get(0);
                eventid = totalEventList.get(position).get(8);

                TalbevelParseLinkMessageActivity talbevelParseLinkMessage = new TalbevelParseLinkMessageActivity(context);
                // Turns reference links in the description into a spannable that is later embedded
                // in the HTML page.
                EventDescriptionLinkedMEssage = talbevelParseLinkMessage.ParseReferenceLinkMessage(eventSummary, true, true);
                // A failed image lookup is only logged; the previous image list is then decrypted.
                try {
                    EventsEntity eventsEntity = new EventsEntity(eventid);
                    eventImageList = eventsEntity.getEventImagePath(eventid, context);
                } catch (Exception e) {
                    printLog.exception(e);
                }
                descryptEventImages(eventImageList);
                if (position == 0 && totalEventList.size() != 1) {
                } else if (position == totalEventList.size() - 1 && totalEventList.size() != 1) {
                }

            }


            // If no bundle was given, eventSdate may be null; parseLong then throws, and the outer
            // catch skips the rest of the setup.
            long sdatetimeinmilli = 0;
            long edatetimeinmilli = 0;

            sdatetimeinmilli = Long.parseLong(eventSdate);
            String EventsStartDate = "";
            // A failed or empty date conversion leaves the text as an empty string rather than
            // stopping the screen.
            try {
                EventsStartDate = ApplicationUtil
                        .changeEventDateTime(sdatetimeinmilli);
            } catch (Exception ex) {
                printLog.exception(ex);

            }
            if (EventsStartDate != null && !EventsStartDate.equals("")) {

            } else {
                printLog.d("event detail", "total event list function value is blank--->" + EventsStartDate);
                EventsStartDate = "";
            }

            edatetimeinmilli = Long.parseLong(eventEdate);
            String EventsEndDate = "";
            try {
                EventsEndDate = ApplicationUtil
                        .changeEventDateTime(edatetimeinmilli);
            } catch (Exception ex) {
                printLog.exception(ex);

            }
            if (EventsEndDate != null && !EventsEndDate.equals("")) {

            } else {
                printLog.d("event detail", "total event list function value is blank--->" + EventsEndDate);
                EventsEndDate = "";
            }
            startDateTxt = (CustomAnimatedTextView) view.findViewById(R.id.textstartdate);
            startDateTxt.setText(EventsStartDate);
            endDateTxt = (CustomAnimatedTextView) view.findViewById(R.id.textenddate);
            // An end time stored as "0" means the event has no end, so a fixed message is shown
            // instead of a date.
            if (eventEdate.equals("0")) {
                endDateTxt.setText(getString(R.string.EVENT_ENDDATE_NO_MSG));
            } else {
                endDateTxt.setText(EventsEndDate);
            }

            RelativeLayout eventheader;
            eventheader = (RelativeLayout) view.findViewById(R.id.eventdetailHeader);
            assignmentNameTxt = (CustomAnimatedTextView) view.findViewById(R.id.greyHeader);
            // The title may hold HTML markup; fromHtml renders it as styled text rather than raw
            // tags.
            Spanned assignName = Html.fromHtml(assignmentName);
            printLog.d("event detail", "assignment name is---> " + assignName);
            assignmentNameTxt.setText(assignName);

            //Creating HTML file containig message

            String messageTemp = "<html><body>" + EventDescriptionLinkedMEssage + "</body></html>";

            linearWebView = (LinearLayout) view.findViewById(R.id.linearWebView);
            // The web view is built in code and placed in the linearWebView container from the
            // layout.
            mWebView = new CommonWebView(context);
            linearWebView.addView(mWebView);
            ApplicationUtil.disableViewINWebView(mWebView);
            // A transparent background lets the layout's own background show behind the
            // description.
            mWebView.setBackgroundColor(0);
            mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            mWebView.getSettings().setSupportZoom(false);
            mWebView.getSettings().setBuiltInZoomControls(false);
            mWebView.setScrollbarFadingEnabled(true);
            // One file per event id, e.g. id 42 gives ev42.html, so revisiting an event overwrites
            // its own file.
            final String fileName = "ev" + eventid + ".html";
            String baseUrl = "";

            // Hidden ".temp" folder under the app's content folder; mkdirs also creates any
            // missing parent folders.
            String path = ApplicationUtil.getInternalStoragePath()
                    + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
                    + "content" + File.separator + ".temp";
            File targetFile = new File(path);
            if (!targetFile.exists())
                targetFile.mkdirs();
            baseUrl = "file:///" + targetFile + File.separator + fileName;
            try {

                File target;
                target = new File(targetFile, fileName);
                FileOutputStream writestream;
                writestream = new FileOutputStream(target);
                // getBytes uses the platform default charset to encode the page.
                writestream.write(messageTemp.getBytes());
                writestream.close();
                mWebView.loadUrl(baseUrl);
                // MyWebViewClient takes over link taps inside the description.
                mWebView.setWebViewClient(new MyWebViewClient(this));

            } catch (FileNotFoundException e) {
                printLog.exception(e);
            } catch (IOException e) {
                printLog.exception(e);
            }
            mWebView.loadUrl(baseUrl);

            // Detects horizontal swipes on the description. Returning false lets the web view
            // still receive every touch for scrolling and link taps.
            mWebView.setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // The down position and time are the reference for the distance and
                            // duration measured on release.
                            lastTouchX = event.getX();
                            downTime = event.getEventTime();

                            hasMoved = false;
                            break;
                        case MotionEvent.ACTION_UP:
                            final float x = event.getX();
                            final long upTime = event.getEventTime();
                            // dX is positive when the finger moved left. E.g. down at x=300 and up
                            // at x=200 within 400 ms gives dX=100 > 60, a left swipe to the next
                            // event; up at x=380 gives -dX=80 > 60, a right swipe to the previous
                            // one.
                            final float dX = lastTouchX - x;
                            final long elapsedTime = upTime - downTime;
                            if (elapsedTime < 500 && -dX > SWIPE_MIN_DISTANCE) {
                                onRightSwipe();
                            }
                            if (elapsedTime < 500 && dX > SWIPE_MIN_DISTANCE) {
                                onLeftSwipe();
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Once the finger strays more than 10 px from the down point, hasMoved
                            // stays true until the next down event.
                            hasMoved = moved(event);
                            break;
                    }
                    return false;
                }


            });
        } catch (Exception ex) {
            // Any failure above is logged and the partly filled view is still returned.
            printLog.exception(ex);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records this screen's class name in the inherited currentClassName field when it leaves
        // the foreground.
        currentClassName = TalbevelEventDetailActivity.class.getName();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs a screen-view analytics event with the event summary and id every time the screen
        // resumes.
        sendAnalyticEventDataFireBase("Event Details", "events", eventSummary, eventid, "view_screen");
    }

    /**
     * Handles every URL tapped in the description. Internal reference links carry the marker
     * "|#|"; all other URLs go to an outside viewer.
     */
    public class MyWebViewClient extends WebViewClient {
        private TalbevelEventDetailActivity context;

        // constructor
        public MyWebViewClient(TalbevelEventDetailActivity contexts) {

            this.context = contexts;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The text before the marker is a path whose tenth slash-separated part (index 9) is
            // the target id; the text after it is the link type. A path with fewer parts throws.
            // Types are matched case-insensitively, and unknown types do nothing.
            if (url.contains("|#|")) {
                String[] linelist = url.split("\\|\\#\\|");
                String[] name = linelist[0].split("\\/");
                String nametitle = name[9];
                String linktype = linelist[1];
                if (linktype != null && linktype.equalsIgnoreCase("Quiz")) {
                    openQuizRefrenceModule(nametitle, "");
                } else if (linktype != null && linktype.equalsIgnoreCase("Assignment")) {
                    openAssignmentRefrenceModule(nametitle, "");
                } else if (linktype != null && linktype.equalsIgnoreCase("Course")) {
                    openCourseRefrenceModule(nametitle, "");
                } else if (linktype != null && linktype.equalsIgnoreCase("Topic")) {
                    openTopicRefrenceModule(nametitle, "");
                } else if (linktype != null && linktype.equalsIgnoreCase("Bookmark")) {
                    openBookmarkRefrenceModule(nametitle, "");
                } else if (linktype != null && linktype.equalsIgnoreCase("TeacherNotes")) {
                    openNotesRefrenceModule(nametitle, "");
                } else if (linktype != null && linktype.equalsIgnoreCase("ForumDiscussion")) {
                    openForumRefrenceModule(nametitle, "");
                } else if (linktype != null && linktype.equalsIgnoreCase("TopicBlock")) {
                    openBlockRefrenceModule(nametitle, "");
                }
            } else {
                // NEW_TASK lets the web view's context start the viewer even when that context is
                // not an activity.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            }

            // Returning true stops the web view from loading the URL itself in every case.
            return true;
        }

    }

    /**
     * Swipe-tracking state shared by the touch listener and moved(); it is reset on each down
     * event.
     */
    private boolean hasMoved = false;
    private float lastTouchX;
    private long downTime;


    /**
     * For each non-empty path, works out the encrypted source file and the output path and
     * decrypts one into the other. Errors are caught per image, so a bad path skips only that
     * image.
     */
    private void descryptEventImages(
            ArrayList<String> messageAttachmentImagePathArrayList) {
        if (messageAttachmentImagePathArrayList != null && !messageAttachmentImagePathArrayList.isEmpty()) {
            for (int i = 0; i < messageAttachmentImagePathArrayList.size(); i++) {
                try {
                    if (messageAttachmentImagePathArrayList.get(i) != null && !messageAttachmentImagePathArrayList.get(i).equals("")) {
                        File source;
                        File target;
                        String resultData;
                        String path = "";
                        // Paths containing "sdcard" are used whole as the source, and the output
                        // keeps the path from index 32 on. Other paths are prefixed with
                        // DBAdapter.SD_CARD for the source, and the output drops their first 15
                        // characters. Shorter strings throw, and the per-item catch handles that.
                        if (messageAttachmentImagePathArrayList.get(i).indexOf("sdcard") != -1) {
                            resultData = messageAttachmentImagePathArrayList
                                    .get(i).substring(
                                            34 - 2,
                                            messageAttachmentImagePathArrayList.get(i)
                                                    .length());
                            path = messageAttachmentImagePathArrayList.get(i);
                        } else {
                            resultData = messageAttachmentImagePathArrayList
                                    .get(i).substring(
                                            15,
                                            messageAttachmentImagePathArrayList.get(i)
                                                    .length());
                            path = DBAdapter.SD_CARD + messageAttachmentImagePathArrayList.get(i);
                        }

                        source = new File(path);
                        target = new File(resultData);
                        // On API 27 (O_MR1) and later, CryptoUtils writes the decrypted data
                        // straight to the target file. Older versions go through SimpleCrypto with
                        // a derived raw key and only the target's file name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                            try {
                                CryptoUtils.decrypt(CryptoUtils.getKeyPassword(), source, target);
                            } catch (CryptoException ex) {
                                System.out.println(ex.getMessage());
                                ex.printStackTrace();
                            }
                        } else {
                            byte[] keyStart = "YOUR_ENCRYPTION_KEY".getBytes();
                            byte[] sks = SimpleCrypto.getRawKey(keyStart);
                            String fname = target.getName();
                            SimpleCrypto.new_decrypt(source, context, sks, fname);
                        }
                    }
                } catch (Exception ex) {
                    printLog.exception(ex);
                }
            }//for loop
        }

    }

    @Override
    protected void setHelpURL() {
        // The help link comes from a string resource, so context must already be set when
        // onCreateView calls this.
        helpWebURL = context.getString(R.string.eventListHelpUrl);
    }

    /**
     * Moves to the next event. Past the end it restores the last index without redrawing; e.g.
     * with 3 events, position 2 becomes 3, fails the check and returns to 2.
     */
    private void onLeftSwipe() {
        printLog.d("event detail", "LEFT SWIPE");
        position++;
        if (position < totalEventList.size()) {
            setValues(position);
        } else {
            position = totalEventList.size() - 1;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Moves to the previous event. Going below 0 resets position to 0 without redrawing.
     */
    private void onRightSwipe() {
        printLog.d("event detail", "RIGHT SWIPE");

        position--;
        if (position >= 0) {

            setValues(position);
        } else {
            position = 0;
        }

    }

    /**
     * Reports movement once the finger has been more than 10 px horizontally from the down point,
     * or had already moved since that down event.
     */
    private boolean moved(MotionEvent event) {
        return hasMoved || Math.abs(event.getX() - lastTouchX) > 10;
    }

    @SuppressLint("DefaultLocale")
    private void setValues(int pos) {
        String EventsStartDate;
        String EventsEndDate;
        eventSummary = totalEventList.get(pos).get(1);
        eventSdate = totalEventList.get(pos).get(5);
        eventEdate = totalEventList.get(pos).get(4);
        assignmentName = totalEventList.get(pos).get(0);
        eventid = totalEventList.get(pos).get(8);
        TalbevelParseLinkMessageActivity talbevelParseLinkMessage = new TalbevelParseLinkMessageActivity(context);
        EventDescriptionLinkedMEssage = talbevelParseLinkMessage.ParseReferenceLinkMessage(eventSummary, true, true);
        long sdatetimeinmilli = Long.parseLong(eventSdate);
        try {
            EventsStartDate = ApplicationUtil
                    .selectedDeviceTimeZone(context,sdatetimeinmilli);
        } catch (Exception ex) {
            printLog.exception(ex);
            // A failed conversion falls back to an empty date so the rest of the redraw still
            // runs.
            EventsStartDate = "";
        }
        if (EventsStartDate != null && !EventsStartDate.equals("")) {
        } else {
            printLog.d("event detail", "total event list function value is blank--->" + EventsStartDate);
            EventsStartDate = "";
        }
        long edatetimeinmilli = Long.parseLong(eventEdate);
        try {
            EventsEndDate = ApplicationUtil
                    .selectedDeviceTimeZone(context,edatetimeinmilli);
        } catch (Exception ex) {
            printLog.exception(ex);
            EventsEndDate = "";
        }
        if (EventsEndDate != null && !EventsEndDate.equals("")) {
        } else {
            printLog.d("event detail", "total event list function value is blank--->" + EventsEndDate);
            EventsEndDate = "";
        }

        startDateTxt.setText(EventsStartDate);
        if (eventEdate.equals("0")) {
            endDateTxt.setText(getString(R.string.EVENT_ENDDATE_NO_MSG));
        } else {
            endDateTxt.setText(EventsEndDate);
        }
        Spanned assignName = Html.fromHtml(assignmentName);
        assignmentNameTxt.setText(assignName);
        printLog.d("event detail", "event details added summary is---->" + eventSummary);
        String messageTemp = "<html><body>" + EventDescriptionLinkedMEssage + "</body></html>";

        // The container is looked up in the host activity's view tree. The old web view is removed
        // so only the new event's page shows.
        linearWebView = (LinearLayout) getActivity().findViewById(R.id.linearWebView);
        if (linearWebView != null) {
            linearWebView.removeAllViews();
        }
        mWebView = new CommonWebView(getActivity());
        linearWebView.addView(mWebView);
        ApplicationUtil.disableViewINWebView(mWebView);
        mWebView.setBackgroundColor(0);
        mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        // Here the link handler is attached before the page loads, so links in the redrawn page
        // are also routed through MyWebViewClient.
        mWebView.setWebViewClient(new MyWebViewClient(this));
        // The page is rewritten to the same ev<id>.html file the first load uses.
        final String fileName = "ev" + eventid + ".html";
        String baseUrl = "";

        String path = ApplicationUtil.getInternalStoragePath()
                + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
                + "content" + File.separator + ".temp";
        File targetFile = new File(path);
        if (!targetFile.exists())
            targetFile.mkdirs();
        baseUrl = "file:///" + targetFile + File.separator + fileName;
        try {

            File target;
            target = new File(targetFile, fileName);
            FileOutputStream writestream;
            writestream = new FileOutputStream(target);
            writestream.write(messageTemp.getBytes());
            writestream.close();
            mWebView.loadUrl(baseUrl);
        } catch (FileNotFoundException e) {
            printLog.exception(e);
        } catch (IOException e) {
            printLog.exception(e);
        }
        mWebView.loadUrl(baseUrl);
    }

    /**
     * Resets position to 0 and loads the events for activityType and eventid into the static
     * totalEventList. If nothing comes back, ActivityWallUtils.checkEventExist is called with the
     * id. Exceptions are only printed.
     */
    public void getEventDetailList() {
        position = 0;

        EventsEntity eventsEntity = new EventsEntity();
        try {
            totalEventList = eventsEntity.loadEventListById(activityType, eventid);

            if (totalEventList != null && !totalEventList.isEmpty()) {

            } else {
                ActivityWallUtils.checkEventExist(eventid, context);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Description with parsed reference links, rebuilt for each event shown.
     */
    private SpannableStringBuilder EventDescriptionLinkedMEssage;

    private CustomAnimatedTextView endDateTxt;

    /**
     * Static, so it is shared by every instance of this screen and outlives any one of them;
     * setValues and the swipe bounds read from it.
     */
    static ArrayList<ArrayList<String>> totalEventList = new ArrayList<ArrayList<String>>();
    private CustomAnimatedTextView startDateTxt;
    private String eventSdate;
    private String eventEdate;


    /**
     * Each open method builds the bundle keys its target screen reads, with the id taken from the
     * tapped link.
     */
    @Override
    protected void openQuizRefrenceModule(String id, String notificationType) {
        Bundle bundle = new Bundle();
        bundle.putString("activityType", "quizStart");
        bundle.putBoolean("isRecentActivity", false);
        bundle.putString("quizid", id);
        // Quizzes open through newInstance and openClass on the host activity; the other link
        // types open by screen name through openTeacherStudentNavigationFragment.
        TalbevelQuizStartActivity newFragment = TalbevelQuizStartActivity.newInstance(TalbevelQuizStartActivity.class.getName(), bundle);
        ApplicationUtil.openClass(newFragment, (AppCompatActivity) getActivity());

    }

    /**
     * Opens the post list of the linked forum discussion.
     */
    @Override
    protected void openForumRefrenceModule(String id, String notificationType) {
        Bundle bundle = new Bundle();
        bundle.putString("activityType", "forumPostList");
        bundle.putString("discussionforum_id", id);
        bundle.putString("screenUIFor", "forumPost");
        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelDiscussionsWindowActivity", bundle);
    }

    /**
     * Opens the linked note in the topic content screen.
     */
    @Override
    protected void openNotesRefrenceModule(String id, String notificationType) {
        Bundle bundle = new Bundle();
        bundle.putString("noteIdString", id);
        bundle.putString("activityType", "TeacherNoteAddedActivity");
        bundle.putString("screenUIFor", "notes");
        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicContentActivity", bundle);
    }

    /**
     * Bookmark, topic and block links all open the topic content screen with the same bundle,
     * passing the id as topicIdString.
     */
    @Override
    protected void openBookmarkRefrenceModule(String id, String notificationType) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromTopicList", true);
        bundle.putString("topicIdString", id);
        bundle.putString("activityType", "TopicContentList");
        bundle.putBoolean("isRecentActivity", false);
        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicContentActivity", bundle);
    }

    @Override
    protected void openTopicRefrenceModule(String id, String notificationType) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromTopicList", true);
        bundle.putString("topicIdString", id);
        bundle.putString("activityType", "TopicContentList");
        bundle.putBoolean("isRecentActivity", false);
        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicContentActivity", bundle);
    }

    /**
     * Opens the topic list of the linked course and marks the call as coming from a link.
     */
    @Override
    protected void openCourseRefrenceModule(String id, String notificationType) {
        Bundle bundle = new Bundle();
        bundle.putString("courserIdString", id);
        bundle.putString("activityType", "topicList");
        bundle.putString("fromActivty", "course");
        bundle.putString("fromLinkActivity", "fromLinkActivity");
        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicListActivity", bundle);
    }

    /**
     * The assignment id is passed as serverId to the assignment detail screen.
     */
    protected void openAssignmentRefrenceModule(String id, String notificationType) {
        Bundle bundle = new Bundle();
        bundle.putString("activityType", "assignmentDetail");
        bundle.putBoolean("isRecentActivity", false);
        bundle.putString("serverId", id);
        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelAssignmentDetailGradeList", bundle);

    }

    /**
     * Opens the same topic content screen as topic and bookmark links, with the id as
     * topicIdString.
     */
    protected void openBlockRefrenceModule(String id, String notificationType) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromTopicList", true);
        bundle.putString("topicIdString", id);
        bundle.putString("activityType", "TopicContentList");
        bundle.putBoolean("isRecentActivity", false);
        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicContentActivity", bundle);
    }
}
