/*
 * Runs one screen for creating a personal calendar event, and also shows a saved event read-only
 * with a delete option. onCreateView inflates and wires the form, fills in default dates and
 * times, then reads the arguments bundle to choose add mode or detail mode. The save button turns
 * the four date and time texts into timestamps and calls saveEvent, which writes a device calendar
 * entry through addEvent, inserts a local "event" row, notifies the activity wall and rebuilds the
 * cached "events" list before a handler leaves the screen. Reference icons open other screens, and
 * onResume later appends the picked reference to the description. ParseReferenceLinkMessage turns
 * stored mention markup into clickable text.
 */
package com.talbevel.app.uilib;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.talbevel.app.activitywallactivity.PersonalEventActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.EventListDTO;
import com.talbevel.app.bean.EventListSerializedDTO;
import com.talbevel.app.bean.ReferenceLinkDTO;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.entities.EventsEntity;
import com.talbevel.app.interfaces.OnDateSelectListener;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelDateTimePicker;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * A fragment, despite its name: it uses arguments, onAttach and a view built in onCreateView. It
 * listens for clicks on the date, time and popup views, and implements OnDateSelectListener so
 * TalbevelDateTimePicker can hand picked values back through the onDateSet and onTimeSet
 * overloads. Those overloads match on the same identifier strings that onClick passes to the
 * picker.
 */
public class TalbevelAddEventActivity extends TalbevelModuleSearchImplActivity implements OnClickListener, OnDateSelectListener {

    /**
     * Created in onAttach, so every logging call in onCreateView and later relies on attach having
     * happened first.
     */
    private Logger MLog;
    protected Handler handler;
    /**
     * The host context stored in onAttach. It is used for dialogs, resources, the input method
     * service and content resolver access.
     */
    Context context;
    /**
     * The display texts of the start and end dates and times. They are the only source the save
     * button parses into timestamps, so whatever format the pickers write must be one that
     * ApplicationUtil.getTimestampDate accepts.
     */
    private TextView eventFromTimeTxt, eventToTimeTxt, eventFromDateTxt, eventToDateTxt;
    private CustomAnimatedTextView cancelBtn, deleteBtn;
    private CustomAnimatedLinearLayout locDescLayout, parentHeadingTop;
    /**
     * Set by the save click from the four texts and read by saveEvent. They are in seconds,
     * because addEvent multiplies its arguments by 1000 to get calendar milliseconds.
     */
    private long startEventDateTime, endEventDateTime;
    private String eventDefaultTimestamp;
    /**
     * eventFromTimestamp and eventToTimestamp are copies of the start and end seconds made at the
     * top of saveEvent and passed to addEvent.
     */
    private long currentDate, eventFromTimestamp, eventToTimestamp, evenntEnteredTimestampValue;
    private FrameLayout attachmentTopLayout;
    /**
     * Result holder for addEvent: either the inserted calendar event URI as text or the marker
     * "n". saveEvent stores it in the local row's calender_uri column.
     */
    private String newEvent;
    /**
     * The "parameters" bundle that newInstance packs into the arguments. Its keys choose between
     * add mode and the two detail modes, and supply the event data and URIs for detail display and
     * delete.
     */
    private Bundle bundle;
    /**
     * Hour and minute preset for the TimePickerDialog built in onCreateDialog. onCreateView rounds
     * them up to a quarter hour, and timePickerListener overwrites them with the user's pick.
     */
    private int hour;
    private int minute;
    /**
     * The event loaded from the database in detail mode. The worker thread in
     * getPersonalEventDetailFromDB assigns it, and the delete dialog falls back to it when the
     * bundle lacks event keys.
     */
    private EventListDTO eventListDTO;
    private SimpleAlphaAnimatedTextView topHeaderText;
    /**
     * The host activity seen through its GetSelected interface, cast in onAttach; onResume reports
     * this screen to it.
     */
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    private CustomAnimatedImageViewLayout referenceIcon;
    /**
     * Start and end seconds kept when addEvent finds calendar permission missing, so
     * onRequestPermissionsResult can retry. A value of 0 means nothing is pending.
     */
    long globalStartDate = 0, globalEndDate = 0;

    int listCounter = 0;
    /**
     * Forward circular-reveal animation for the popup panel, rebuilt on each toggle;
     * animator_reverse is derived from it to close the panel.
     */
    SupportAnimator animator;
    SupportAnimator animator_reverse;
    /**
     * The popup panel holding the reference icons. The reference icon opens and closes it, and any
     * click handled by onClick closes it when it is open.
     */
    private LinearLayout mRevealView;

    /**
     * Codes for the four pickers: 1 start date, 2 end date, 3 start time, 4 end time. The dialog
     * methods and both listeners branch on DATE_DIALOG_ID against these values.
     */
    private int FROMDATE_TEXT_ID = 1, FROMTIME_TEXT_ID = 3;
    private int TODATE_TEXT_ID = 2, TOTIME_TEXT_ID = 4;
    /**
     * Selects the branch in onCreateDialog, onPrepareDialog and both listeners. Its initial value
     * 0 matches none of their cases, so onCreateDialog returns null for it.
     */
    private int DATE_DIALOG_ID = 0;
    /**
     * Reminder lead times in minutes, indexed by the reminder spinner's position in addEvent. It
     * must have the same length and order as R.array.event_list_min. For example, the default
     * position 2 gives "5", a reminder five minutes before the start.
     */
    private String[] reminderArrayValues = {"0", "1", "5", "10", "15", "20", "25", "30", "45", "60", "120", "180", "720",
            "1440", "2880", "10080"};

    /**
     * repeatSpinner shows R.array.event_list and reminderSpinner shows R.array.event_list_min;
     * addEvent reads their selected positions.
     */
    private Spinner repeatSpinner, reminderSpinner;
    /**
     * Display labels for the reminder spinner, loaded from resources in onCreateView.
     */
    private String reminderArray[];
    private String repeatArray[];
    /**
     * Repeat values loaded in addEvent from R.array.event_list_txt and indexed by the repeat
     * spinner position, so that array must line up with R.array.event_list entry by entry.
     */
    private String repeatArrayValues[];
    /**
     * Shown at the start of saveEvent and dismissed by whichever of the save or error handlers
     * receives the message.
     */
    ProgressDialog progressDialog;
    private EditText eventNameTxt, eventDescTxt, eventLocationTxt;
    private CommonWebView eventDescWebview;
    private CustomAnimatedButton saveEventBtn;

    /**
     * saveprogressHandler finishes a successful save; showEventDetailHandler hands the database
     * result back to the main thread in detail mode.
     */
    private Handler saveprogressHandler, showEventDetailHandler;
    /**
     * Receives the failure message from saveEvent's catch block: it dismisses the progress dialog
     * and shows the generic application error.
     */
    Handler errorhandler;
    ArrayList<ArrayList<String>> listDBElemnt;

    /**
     * Used only to format today's date and the current time for the default field texts.
     */
    private TalbevelDateTimePicker talbevelDateTimePicker;
    /**
     * Snapshots of the four date and time texts taken in onPause. Because setRetainInstance keeps
     * this instance, a recreated view restores them instead of resetting to now. They start empty,
     * which means no snapshot yet.
     */
    private String selectedTimeStart = "";
    private String selectedDateStart = "";
    private String selectedTimeEnd = "";
    private String selectedDateEnd = "";
    /**
     * Icons in the popup panel; each one opens a list screen from which a reference can be picked.
     */
    private CustomAnimatedImageViewLayout imgAssignmnet, imgMyCourse, imgTopic, imgTopicSection, imgQuiz, imgForum,
            imgMyBookMark, imgTeacherNotes;
    /**
     * Set true by ParseReferenceLinkMessage when a mention is found, and checked after its loop to
     * choose between the span-built result and plain text.
     */
    private boolean interlinkFlag = false;
    /**
     * Collects the raw text of every mention matched by ParseReferenceLinkMessage, adding to it on
     * each call.
     */
    private List<String> listMatches = new ArrayList<String>();
    /**
     * Start-date parts for the date dialog. The month is zero based, as in Calendar.MONTH.
     */
    private int mYear, mMonth, mDay;
    /**
     * End-date parts for the date dialog, also with a zero-based month.
     */
    private int mYear1, mMonth1, mDay1;

    /**
     * Retaining the instance keeps the field values, including the onPause snapshots, across a
     * configuration change, so the dates and times the user chose survive a rotation.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setRetainInstance(true);
    }

    /**
     * Factory that stores the fragment name and the caller's parameters in the arguments. onCreate
     * reads the "parameters" entry back, so the fragment must be created this way or given equal
     * arguments.
     */
    public static TalbevelAddEventActivity newInstance(String fragmentName, Bundle parameters) {
        TalbevelAddEventActivity mfragment = new TalbevelAddEventActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        mfragment.setArguments(args);
        return mfragment;
    }

    /**
     * getArguments() must be non-null here; a fragment made without newInstance would fail on this
     * line.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = this.getArguments().getBundle("parameters");
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * The host context must implement TalbevelDirectionHelpImplActivity.GetSelected, or the cast
     * below throws ClassCastException. The logger and picker are created here, before onCreateView
     * uses them.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        MLog = Logger.getLogger(TalbevelAddEventActivity.class);
        // Cast once so onResume can report the screen without casting again.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        talbevelDateTimePicker = new TalbevelDateTimePicker(context);

    }

    /**
     * Builds the form in two stages. Inside one try it finds the views, wires listeners and
     * handlers, fills the spinners and sets default dates and times. An exception there is logged
     * and the partly wired view is still returned. After the try it sets the toolbar title and,
     * from the bundle keys, either leaves the form editable or switches it to a read-only detail
     * view.
     */
    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View convertView;
        // A difference key of 4 selects the kid layout. Both layouts must provide every view id
        // looked up below, since the code does not branch again.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
            convertView = inflater.inflate(R.layout.talbevel_add_event_kid, container, false);
        } else {
            convertView = inflater.inflate(R.layout.talbevel_add_event, container, false);
        }

        // Found before setDynamicLabels runs because the reference-icon listener and onClick read
        // its geometry.
        mRevealView = (LinearLayout) convertView.findViewById(R.id.popUpViewtop_layout);
        setDynamicLabels(convertView);

        // Each popup icon routes to this fragment's onClick, which picks the target screen by view
        // id.
        imgAssignmnet = (CustomAnimatedImageViewLayout) convertView.findViewById(R.id.img_popup_assignment);
        imgAssignmnet.setOnClickListener(this);
        imgMyCourse = (CustomAnimatedImageViewLayout) convertView.findViewById(R.id.img_popup_mycourse);
        imgMyCourse.setOnClickListener(this);

        imgTopic = (CustomAnimatedImageViewLayout) convertView.findViewById(R.id.img_popup_topic);
        imgTopic.setOnClickListener(this);

        imgTopicSection = (CustomAnimatedImageViewLayout) convertView.findViewById(R.id.img_popup_topic_selection);
        imgTopicSection.setOnClickListener(this);

        imgQuiz = (CustomAnimatedImageViewLayout) convertView.findViewById(R.id.img_popup_quiz);
        imgQuiz.setOnClickListener(this);
        imgForum = (CustomAnimatedImageViewLayout) convertView.findViewById(R.id.img_popup_forum);
        imgForum.setOnClickListener(this);

        imgMyBookMark = (CustomAnimatedImageViewLayout) convertView.findViewById(R.id.img_popup_bookmark);
        imgMyBookMark.setOnClickListener(this);
        imgTeacherNotes = (CustomAnimatedImageViewLayout) convertView.findViewById(R.id.img_popup_teacher_notes);
        imgTeacherNotes.setOnClickListener(this);

        try {
            // The current time is formatted to text and parsed back to a timestamp; the result is
            // only logged.
            currentDate = ApplicationUtil.getCurrentUnixTime();
            eventDefaultTimestamp = ApplicationUtil.getUpdatedTimestampFromDate2(ApplicationUtil
                    .getStringDateTime2(currentDate));
            MLog.info("calender add event on create date is--->" + eventDefaultTimestamp + "currentDate is--->"
                    + currentDate);

            // Built on the main thread in onCreateView, so handleMessage runs there. saveEvent
            // posts to it only after every step has succeeded.
            saveprogressHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Popping the back stack leaves the form as soon as the save finishes.
                    ApplicationUtil.getFragmentManager().popBackStack();
                    return false;
                }
            });

            // The error path dismisses the progress dialog but stays on the screen, so the user
            // can retry the save.
            errorhandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {

                    MLog.info("error handler called");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // The same generic message is shown whatever exception saveEvent caught.
                    displayErrorMsg(getString(R.string.APPLICATION_ERROR));

                    return false;
                }
            });

            // Lets a touch outside the text fields in the main container hide the keyboard.
            ApplicationUtil.setUpUIForHideKeyboard(convertView.findViewById(R.id.addeventMainParent), getActivity());

            repeatSpinner = (Spinner) convertView.findViewById(R.id.addrepeat);
            // Repeat labels; addEvent turns the chosen position into a value from
            // R.array.event_list_txt at the same index.
            repeatArray = getResources().getStringArray(R.array.event_list);
            ArrayAdapter<String> repeatAdapter = new ArrayAdapter<String>(getActivity(), R.layout.talbevel_spinnertext_add,
                    repeatArray);
            repeatAdapter.setDropDownViewResource(R.layout.dropdown);
            repeatSpinner.setAdapter(repeatAdapter);

            reminderSpinner = (Spinner) convertView.findViewById(R.id.addreminder);
            // The label array must stay the same length as reminderArrayValues, because addEvent
            // indexes that array with this spinner's position.
            reminderArray = getResources().getStringArray(R.array.event_list_min);
            ArrayAdapter<String> reminderAdapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.talbevel_spinnertext_add, reminderArray);
            reminderAdapter.setDropDownViewResource(R.layout.dropdown);
            reminderSpinner.setAdapter(reminderAdapter);
            // Position 2 corresponds to reminderArrayValues[2], so a new event reminds five
            // minutes ahead by default.
            reminderSpinner.setSelection(2);

            locDescLayout = (CustomAnimatedLinearLayout) convertView.findViewById(R.id.locationdrop);
            parentHeadingTop = (CustomAnimatedLinearLayout) convertView.findViewById(R.id.parentheadingTop);

            attachmentTopLayout = (FrameLayout) convertView.findViewById(R.id.attachmentTopLayout);
            referenceIcon = (CustomAnimatedImageViewLayout) convertView.findViewById(R.id.referenceIcon);
            // Tapping the location and description header toggles the attachment area between
            // visible and gone.
            locDescLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (attachmentTopLayout.getVisibility() == View.VISIBLE) {
                        attachmentTopLayout.setVisibility(View.GONE);
                    } else {
                        attachmentTopLayout.setVisibility(View.VISIBLE);
                    }

                }
            });

            eventNameTxt = (EditText) convertView.findViewById(R.id.addeventname);

            eventDescTxt = (EditText) convertView.findViewById(R.id.addeventdesc);
            eventDescWebview = (CommonWebView) convertView.findViewById(R.id.addeventdescweb);
            eventLocationTxt = (EditText) convertView.findViewById(R.id.addeventlocation);
            eventFromDateTxt = (CustomAnimatedTextView) convertView.findViewById(R.id.eventfrom_date);
            eventFromDateTxt.setOnClickListener(this);
            eventFromTimeTxt = (CustomAnimatedTextView) convertView.findViewById(R.id.eventfrom_time);
            eventFromTimeTxt.setOnClickListener(this);
            eventToDateTxt = (CustomAnimatedTextView) convertView.findViewById(R.id.eventto_date);
            eventToDateTxt.setOnClickListener(this);
            eventToTimeTxt = (CustomAnimatedTextView) convertView.findViewById(R.id.eventto_time);
            eventToTimeTxt.setOnClickListener(this);

            // Opens or closes the popup of reference icons with a circular reveal. The keyboard is
            // hidden first so it does not cover the panel.
            referenceIcon.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The keyboard is hidden using the description field's window token.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(eventDescTxt.getWindowToken(), 0);
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) attachmentTopLayout
                            .getLayoutParams();
                    int height = attachmentTopLayout.getHeight();
                    int width = attachmentTopLayout.getWidth();
                    // The reveal centre is horizontally at the middle of the panel, with cy equal
                    // to top plus bottom. For example, top 100 and bottom 300 give cy 400.
                    int cx = (mRevealView.getLeft() + mRevealView.getRight()) / 2;
                    int cy = mRevealView.getTop() + mRevealView.getBottom();
                    // The final radius is the larger side, so a 600 by 200 panel reveals with a
                    // radius of 600.
                    int dx = Math.max(mRevealView.getWidth(), mRevealView.getHeight());
                    // The animator is rebuilt on every click, so the reverse taken in the else
                    // branch always comes from this click's geometry.
                    animator = ViewAnimationUtils.createCircularReveal(mRevealView, cx, cy, 0, dx);
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.setDuration(500);
                    // Gone means closed: the reveal plays forward and the panel is made visible at
                    // once. Otherwise the reverse plays and the panel is hidden only in
                    // onAnimationEnd.
                    if (mRevealView.getVisibility() == View.GONE) {
                        animator.start();
                        animator.addListener(new SupportAnimator.AnimatorListener() {
                            @Override
                            public void onAnimationStart() {

                            }

                            @Override
                            public void onAnimationEnd() {

                            }

                            @Override
                            public void onAnimationCancel() {

                            }

                            @Override
                            public void onAnimationRepeat() {
                            }
                        });

                        // Visibility is set right after start so the reveal draws on a visible
                        // view.
                        mRevealView.setVisibility(View.VISIBLE);
                    } else {

                        // reverse() returns a new animator running from the full radius down to 0.
                        animator_reverse = animator.reverse();
                        animator_reverse.start();
                        animator_reverse.addListener(new SupportAnimator.AnimatorListener() {
                            @Override
                            public void onAnimationStart() {

                            }

                            @Override
                            public void onAnimationEnd() {
                                // Hiding the panel waits for the end of the collapse so the
                                // shrinking circle stays visible.
                                mRevealView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel() {

                            }

                            @Override
                            public void onAnimationRepeat() {

                            }

                            @Override
                            protected Object clone() throws CloneNotSupportedException {
                                return super.clone();
                            }
                        });
                    }

                }
            });

            // Both the start-date and end-date parts start as today; onPrepareDialog later
            // overwrites them from the field texts.
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            MLog.info("Calendar Day---> " + mDay);

            mYear1 = c.get(Calendar.YEAR);
            mMonth1 = c.get(Calendar.MONTH);
            mDay1 = c.get(Calendar.DAY_OF_MONTH);

            // Restores onPause snapshots when the retained instance gets a new view. Otherwise
            // today's date is formatted by the picker.
            if (selectedDateStart != "") {
                eventFromDateTxt.setText(selectedDateStart);
            } else {
                eventFromDateTxt.setText(talbevelDateTimePicker.getCurrentDateAndTime(null, 0, "Date"));
            }
            if (selectedDateEnd != "") {
                eventToDateTxt.setText(selectedDateEnd);
            } else {
                eventToDateTxt.setText(talbevelDateTimePicker.getCurrentDateAndTime(null, 0, "Date"));
            }

            // Presets the time dialog to the next quarter hour at least 15 minutes ahead, e.g.
            // 10:20 → 35 → 10:45, 10:35 → 50 → 11:00, and 10:50 → 65 → 11:15.
            final Calendar calTime = Calendar.getInstance();
            hour = calTime.get(Calendar.HOUR_OF_DAY);
            minute = calTime.get(Calendar.MINUTE);
            // After adding 15 the minute is at least 15, so the branches below cover every value.
            minute = minute + 15;

            // Reaching 60 or more rolls into the next hour at minute 15. This case arises from
            // original minutes of 45 to 59.
            if (minute >= 60) {
                hour = hour + 1;
                minute = 15;
            } else if (minute >= 15 && minute < 30) {
                minute = 30;
            } else if (minute >= 30 && minute < 45) {
                minute = 45;
            } else if (minute >= 45 && minute < 60) {
                hour = hour + 1;
                minute = 0;
            }

            // Time texts are restored the same way as dates, with the current time as the
            // fallback.
            if (selectedTimeStart != "") {
                eventFromTimeTxt.setText(selectedTimeStart);
            } else {
                eventFromTimeTxt.setText(talbevelDateTimePicker.getCurrentDateAndTime(null, 0, "time"));
            }
            if (selectedTimeEnd != "") {
                eventToTimeTxt.setText(selectedTimeEnd);
            } else {
                eventToTimeTxt.setText(talbevelDateTimePicker.getCurrentDateAndTime(null, 0, "time"));
            }

            // Save button, given the theme colour when one is configured.
            saveEventBtn = (CustomAnimatedButton) convertView.findViewById(R.id.saveEventButton);
            saveEventBtn.setText(R.string.savebtntxt);
            try {
                // A non-empty theme string goes to Color.parseColor. An unparsable string throws,
                // and the catch logs it and leaves the layout's background in place.
                if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                    saveEventBtn.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                } else {
                    saveEventBtn.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
                }
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
            // Parses the texts joined as date plus "-" plus time into seconds, then validates. If
            // parsing throws, the previous values stay; on a first click both are still 0, so 0 ≥
            // 0 triggers the date alert.
            saveEventBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        startEventDateTime = ApplicationUtil.getTimestampDate(eventFromDateTxt.getText().toString()
                                + "-" + eventFromTimeTxt.getText().toString());
                        endEventDateTime = ApplicationUtil.getTimestampDate(eventToDateTxt.getText().toString() + "-"
                                + eventToTimeTxt.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    MLog.info("event save button is clicked");
                    // The name check runs before the date check, so an empty or blank name is
                    // reported even when the dates are also invalid.
                    if (eventNameTxt.getText().toString().trim().length() <= 0) {
                        displayEventAlertMessage(getString(R.string.FILL_EVENT_NAME_ERROR));

                    } else if (startEventDateTime >= endEventDateTime) {
                        displayEventAlertMessage(getString(R.string.EVENT_ALERT_DATE));

                    } else {
                        // Analytics are sent only for a save that passed validation.
                        sendAnalyticEventDataFireBase("Personal Add Event", "", "", "", "action_performed");
                        saveEvent();
                    }
                }
            });

            // Delete asks for confirmation, then removes the local row and the device calendar
            // entry and leaves the screen.
            deleteBtn = (CustomAnimatedTextView) convertView.findViewById(R.id.deleteBtn);
            deleteBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling the dialog does nothing more than close it.
                    AlertDialog.Builder cannotLockAlertBuilder = new AlertDialog.Builder(context);
                    cannotLockAlertBuilder.setMessage(getString(R.string.DELETE_EVENT_ALERT_MESSAGE)).setCancelable(false)
                            .setNegativeButton(getResources().getString(R.string.negativebtn_surveyActi),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    })
                            .setPositiveButton(getResources().getString(R.string.positivebtn_surveyActi),
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int id) {

                                            try {
                                                sendAnalyticEventDataFireBase("Delete Event",
                                                        "Event Deleted", "", "", "action_performed");
                                                EventsEntity eventsEntity = new EventsEntity();
                                                // Event id and type come from the bundle when both
                                                // keys are present; otherwise from eventListDTO,
                                                // which exists only after the database load in
                                                // detail mode.
                                                if (bundle.getString("eventTypeSome") != null && bundle.getString("eventType") != null) {
                                                    eventsEntity.deletePersonalEvent(
                                                            bundle.getString("eventTypeSome"),
                                                            bundle.getString("eventType"));
                                                } else {
                                                    // If neither source is available this throws, and
                                                    // the outer catch logs it and leaves the screen
                                                    // open.
                                                    eventsEntity.deletePersonalEvent(eventListDTO.getEventID(),
                                                            eventListDTO.getEventType());
                                                }
                                                Uri deleteUri = null;
                                                try {
                                                // The calendar URI follows the same preference: the
                                                // bundle first, then the loaded DTO.
                                                if (bundle.getString("deletePersonalEvent") != null) {
                                                    deleteUri = Uri.parse(bundle.getString("deletePersonalEvent"));
                                                } else {
                                                    deleteUri = Uri.parse(eventListDTO.getEventCalenderUri());
                                                }

                                                // Deletes the device calendar entry through the
                                                // activity's content resolver.
                                                getActivity().getContentResolver().delete(deleteUri, null, null);
                                                } catch (Exception e) {
                                                    printLog.exception(e);
                                                }
                                                // The screen is left once the local row is deleted,
                                                // even if the calendar entry cannot be.
                                                ApplicationUtil.getFragmentManager().popBackStack();

                                            } catch (Exception e) {
                                                printLog.exception(e);
                                            }

                                        }
                                    });
                    // Creating the dialog first lets onShow colour its buttons; getButton returns
                    // the buttons only once the dialog is showing.
                    final AlertDialog customAlertDialog = cannotLockAlertBuilder.create();
                    // Both dialog buttons are coloured green when the dialog appears.
                    customAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface arg0) {
                            customAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_green));
                            customAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.color_green));
                        }
                    });
                    customAlertDialog.show();
                }
            });

            // Cancel leaves without saving.
            cancelBtn = (CustomAnimatedTextView) convertView.findViewById(R.id.cancelbtn);
            cancelBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    MLog.info("add event is canceled");
                    // Clearing the shared bundle info drops any picked reference, so it cannot
                    // reach a later onResume.
                    ApplicationUtil.getInstance().setBundleInfo(null);
                    ApplicationUtil.getFragmentManager().popBackStack();

                }
            });

        } catch (Exception e) {
            printLog.exception(e);
        }
        // Looked up outside the try, so the title can be set even if part of the form setup
        // failed.
        topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance()
                .getToolBar().findViewById(R.id.topHeaderText);

        // Mode selection: "addEventFrom" equal to "displayPersonalEvent" shows the bundle's event
        // read-only, "eventListAdd" keeps the add form, and activityType
        // "PersonalEventAddedActivity" loads the event by id from the database. With no matching
        // key the form stays in add mode with its default title.
        if (bundle != null) {
            // The detail view is filled directly from bundle strings, with no database access.
            if (bundle.containsKey("addEventFrom") && bundle.getString("addEventFrom").equals("displayPersonalEvent")) {
                topHeaderText.setText(context.getResources().getString(R.string.detailevent));
                deletePersonalEventChangedView();
            } else if (bundle.containsKey("addEventFrom") && bundle.getString("addEventFrom").equals("eventListAdd")) {
                topHeaderText.setText(context.getResources().getString(R.string.addevent));
                try {
                    String evenStartTime = bundle.getString("eventStartTime");
                    String evenEndTime = bundle.getString("eventEndTime");

                    if (evenStartTime != null) {
                        evenStartTime.equalsIgnoreCase("0");
                    }
                    if (evenEndTime != null) {
                        evenEndTime.equalsIgnoreCase("0");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (bundle.containsKey("activityType") && bundle.get("activityType").equals("PersonalEventAddedActivity")) {

                topHeaderText.setText(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.detailevent));
                // The database load runs off the main thread, and the fields fill in when its
                // message arrives.
                if (bundle.containsKey("eventId") && bundle.getString("eventId") != null) {
                    getPersonalEventDetailFromDB(bundle.getString("eventId"));
                }
            }

        }

        // The view is returned even when setup inside the try failed part way.
        return convertView;

    }

    /**
     * Fills the popup captions from label templates; each template gets one substitution, e.g.
     * "course" for the course caption.
     */
    private void setDynamicLabels(View convertView) {
        CustomAnimatedTextView courseText = (CustomAnimatedTextView) convertView.findViewById(R.id.courseText);
        // The same call shape is used for every caption: a resource id, a one-item replacement
        // array and a count of 1.
        courseText.setText(ApplicationUtil.getLabelString(R.string.popup_in_msg__my_course, new String[]{"course"}, 1));
        CustomAnimatedTextView topicText = (CustomAnimatedTextView) convertView.findViewById(R.id.topicText);
        topicText.setText(ApplicationUtil.getLabelString(R.string.popup_in_msg_topic, new String[]{"topic"}, 1));
        CustomAnimatedTextView contentText = (CustomAnimatedTextView) convertView.findViewById(R.id.contentText);
        // The content caption uses the topic-section template but the "topic" replacement.
        contentText.setText(ApplicationUtil.getLabelString(R.string.popup_in_msg_topic_section, new String[]{"topic"}, 1));
        CustomAnimatedTextView assignmentText = (CustomAnimatedTextView) convertView.findViewById(R.id.assignmentText);
        assignmentText.setText(ApplicationUtil.getLabelString(R.string.popup_in_msg_assigment, new String[]{"assignment"}, 1));
        CustomAnimatedTextView quizText = (CustomAnimatedTextView) convertView.findViewById(R.id.quizText);
        quizText.setText(ApplicationUtil.getLabelString(R.string.popup_in_msg_quiz, new String[]{"quiz"}, 1));
        CustomAnimatedTextView forumText = (CustomAnimatedTextView) convertView.findViewById(R.id.forumText);
        forumText.setText(ApplicationUtil.getLabelString(R.string.popup_in_msg_forum, new String[]{"forum"}, 1));
    }

    /**
     * Loads one personal event by id on a new thread and shows it on the main thread. The worker
     * writes eventListDTO and then posts an empty message; handleMessage reads the field only
     * after that message, so the write comes before the read.
     */
    private void getPersonalEventDetailFromDB(final String eventId) {

        // the handler must exist before the worker thread posts to it
        showEventDetailHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (eventListDTO != null) {
                    showSavedValue(eventListDTO);
                }

                return false;
            }
        });

        // A plain thread with no cancellation; if the fragment's view is gone when the message
        // arrives, showSavedValue still touches the stored view references.
        Thread reorderThread = new Thread(new Runnable() {
            @Override
            public void run() {
                EventsEntity eventsEntity = new EventsEntity(context);
                // A null result leaves the form as it is, because the handler checks for null.
                eventListDTO = eventsEntity.getSinglePersonalEventDetail(eventId);
                // Message 0 carries no data; the result travels through the eventListDTO field.
                showEventDetailHandler.sendEmptyMessage(0);
            }
        });
        reorderThread.start();
    }

    /**
     * Turns the form into a read-only detail view from a database record. Fields are filled and
     * disabled, and save and cancel give way to delete. Start and end times are numeric strings
     * parsed with Long.parseLong, so a non-numeric value throws NumberFormatException.
     */
    private void showSavedValue(EventListDTO eventListDTO) {
        if (eventListDTO != null) {
            final Calendar updateTime = Calendar.getInstance();
            eventNameTxt.setText(eventListDTO.getEventName());
            eventNameTxt.setEnabled(false);
            // A description counts as present when it is non-null and not empty. It is rendered
            // through ParseReferenceLinkMessage so mentions become clickable.
            if (eventListDTO.getEventDescription() != null && !eventListDTO.getEventDescription().equals("")) {
                // The arguments true and false give clickable spans whose visible text is the
                // plain "[module:name]" form.
                SpannableStringBuilder spannable = ParseReferenceLinkMessage(
                        eventListDTO.getEventDescription(), true, false);
                // LinkMovementMethod is needed for the ClickableSpan objects to receive taps.
                eventDescTxt.setMovementMethod(LinkMovementMethod.getInstance());
                eventDescTxt.setText(spannable);
                eventDescTxt.setVisibility(View.VISIBLE);
                // Making the field non-focusable stops the description from being edited while its
                // links still work.
                eventDescTxt.setFocusable(false);
                attachmentTopLayout.setVisibility(View.VISIBLE);
                locDescLayout.setEnabled(true);
                eventDescTxt.setClickable(true);
                // Hiding the reference icon prevents adding references in detail mode.
                referenceIcon.setVisibility(View.GONE);

            } else {
                // With no description the header toggle is disabled and the empty attachment area
                // is hidden.
                locDescLayout.setEnabled(false);
                eventDescTxt.setHint("");
                attachmentTopLayout.setVisibility(View.GONE);
            }

            // Dates and times are produced from the stored timestamps by ApplicationUtil's
            // formatter using its only-date and only-time modes.
            eventFromDateTxt.setText(ApplicationUtil.getInstance().getDateTimeFromTimeStamp(
                    Long.parseLong(eventListDTO.getEventStartTime()), ApplicationConstant.CONVERT_TO_ONLY_DATE,
                    31));
            eventFromDateTxt.setEnabled(false);
            eventToDateTxt.setText(ApplicationUtil.getInstance().getDateTimeFromTimeStamp(
                    Long.parseLong(eventListDTO.getEventEndTime()), ApplicationConstant.CONVERT_TO_ONLY_DATE,
                    31));
            eventToDateTxt.setEnabled(false);
            eventToTimeTxt.setText(ApplicationUtil.getInstance()
                    .getDateTimeFromTimeStamp(Long.parseLong(eventListDTO.getEventEndTime()),
                            ApplicationConstant.CONVERT_TO_ONLY_TIME, 31));
            eventFromTimeTxt.setText(ApplicationUtil.getInstance()
                    .getDateTimeFromTimeStamp(Long.parseLong(eventListDTO.getEventStartTime()),
                            ApplicationConstant.CONVERT_TO_ONLY_TIME, 31));
            eventToTimeTxt.setEnabled(false);
            eventFromTimeTxt.setEnabled(false);

            eventLocationTxt.setEnabled(false);

            // Spinners are disabled but keep their default positions; the stored repeat and
            // reminder are not shown.
            repeatSpinner.setEnabled(false);
            reminderSpinner.setEnabled(false);
            // Only delete stays available in detail mode.
            saveEventBtn.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.VISIBLE);

            // An empty or null location clears the hint so the field shows nothing at all.
            if (eventListDTO.getEventLocation() != null && !eventListDTO.getEventLocation().equals("")) {
                eventLocationTxt.setText(eventListDTO.getEventLocation());

            } else {
                eventLocationTxt.setHint("");

            }

        }

    }

    /**
     * Turns the form into a read-only detail view from bundle strings ("eventTitle",
     * "eventDescription", "eventStartTime", "eventEndTime", "eventlocation"). It runs during
     * onCreateView, after the views are found. Unlike showSavedValue it can render HTML
     * descriptions in the web view and hides the location header when there is no location.
     */
    private void deletePersonalEventChangedView() {
        final Calendar updateTime = Calendar.getInstance();
        eventNameTxt.setText(bundle.getString("eventTitle"));
        eventNameTxt.setEnabled(false);

        String eventDescription = bundle.getString("eventDescription");
        // A description must be non-null and non-empty to be shown; otherwise the attachment area
        // is hidden.
        if (eventDescription != null && !eventDescription.equals("")) {

            // online training meeting descriptions are shown as HTML
            if (eventDescription.contains("https://global.gototraining.com/join")) {

                eventDescTxt.setVisibility(View.GONE);
                eventDescWebview.setVisibility(View.VISIBLE);

                String urlString =
                        "" + eventDescription + "";
                // A null base URL loads the description as standalone HTML text.
                eventDescWebview.loadDataWithBaseURL(null, urlString, "text/html", "utf-8", null);

            } else {
                // below function is for interlinking
                eventDescWebview.setVisibility(View.GONE);
                // The plain text view replaces the web view so the parsed mentions are clickable.
                eventDescTxt.setVisibility(View.VISIBLE);
                SpannableStringBuilder spannable = ParseReferenceLinkMessage(
                        eventDescription, true, false);
                eventDescTxt.setMovementMethod(LinkMovementMethod.getInstance());
                eventDescTxt.setText(spannable);

            }
            eventDescTxt.setVisibility(View.VISIBLE);
            attachmentTopLayout.setVisibility(View.VISIBLE);
            eventDescTxt.setFocusable(false);
            locDescLayout.setEnabled(true);
            eventDescTxt.setClickable(true);
            referenceIcon.setVisibility(View.GONE);

        } else {
            locDescLayout.setEnabled(false);
            eventDescTxt.setHint("");
            attachmentTopLayout.setVisibility(View.GONE);
        }
        // "EEE dd MMM yyyy" gives an abbreviated weekday, a two-digit day, an abbreviated month
        // and a four-digit year.
        eventFromDateTxt.setText(ApplicationUtil.getInstance()
                .getDateTimeFromTimeStamp(bundle.getString("eventStartTime"), "EEE dd MMM yyyy"));
        eventFromDateTxt.setEnabled(false);
        eventToDateTxt.setText(ApplicationUtil.getInstance()
                .getDateTimeFromTimeStamp(bundle.getString("eventEndTime"), "EEE dd MMM yyyy"));
        eventToDateTxt.setEnabled(false);
        // "hh:mm a" is a 12-hour clock with an AM/PM marker, unlike the 24-hour text written by
        // the time picker listener.
        eventToTimeTxt.setText(ApplicationUtil.getInstance()
                .getDateTimeFromTimeStamp(bundle.getString("eventEndTime"), "hh:mm a"));
        eventFromTimeTxt.setText(ApplicationUtil.getInstance()
                .getDateTimeFromTimeStamp(bundle.getString("eventStartTime"), "hh:mm a"));
        eventToTimeTxt.setEnabled(false);
        eventFromTimeTxt.setEnabled(false);

        eventLocationTxt.setEnabled(false);

        repeatSpinner.setEnabled(false);
        reminderSpinner.setEnabled(false);
        // Only delete stays available, as in showSavedValue.
        saveEventBtn.setVisibility(View.GONE);
        cancelBtn.setVisibility(View.GONE);
        deleteBtn.setVisibility(View.VISIBLE);

        // With no location the whole location header row is hidden, not just the text.
        String eventLocation = bundle.getString("eventlocation");
        if (eventLocation != null && !eventLocation.equals("")) {
            parentHeadingTop.setVisibility(View.VISIBLE);
            eventLocationTxt.setText(bundle.getString("eventlocation"));

        } else {
            parentHeadingTop.setVisibility(View.GONE);
            eventLocationTxt.setHint("");

        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Snapshots the four texts so a view rebuilt on the retained instance shows the same choices
     * instead of resetting to now.
     */
    @Override
    public void onPause() {
        super.onPause();
        selectedTimeStart = eventFromTimeTxt.getText().toString();
        selectedTimeEnd = eventToTimeTxt.getText().toString();
        selectedDateStart = eventFromDateTxt.getText().toString();
        selectedDateEnd = eventToDateTxt.getText().toString();
        MLog.info("on pause called ModdleDashboardActivity");
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Each time the screen resumes it logs analytics, tells the host which screen is current, and
     * consumes any reference picked on another screen. The shared bundle info is cleared before it
     * is used, so a reference is appended only once.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A view_screen analytics event is sent on every resume, not just the first.
        sendAnalyticEventDataFireBase("Add New Personal event", "View Module",
                "events", "", "view_screen");
        currentClassName = TalbevelAddEventActivity.class.getName();
        boolean isSynced = false;
        // 31 is the screen code this class passes to the host; the synced flag is always false
        // here.
        getSelected.getSelectedFragmentName(31, isSynced);

        // Another screen leaves the picked reference in this shared bundle under "string_key".
        Bundle bundleRefrence = ApplicationUtil.getInstance().getBundleInfo();

        ApplicationUtil.getInstance().setBundleInfo(null);
        if (bundleRefrence != null) {
            // A picked reference is appended after the current description through the
            // eventdeskTxt_addeventa format, each part followed by a space.
            if (bundleRefrence.getString("string_key") != null) {
                locDescLayout.setVisibility(View.GONE);
                attachmentTopLayout.setVisibility(View.VISIBLE);
                // Whatever is already in the description is kept as the first format argument.
                String refrenceLink = eventDescTxt.getText().toString();
                // into string formate
                String setIntoEditForum = ApplicationUtil.getStringFormat(context,
                        R.string.eventdeskTxt_addeventa,
                        new String[]{refrenceLink + " ",
                                bundleRefrence.getString("string_key") + " "});
                eventDescTxt.setText(setIntoEditForum);

                // Focus and the keyboard move to the description so the user can keep typing after
                // the inserted reference.
                eventDescTxt.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(eventDescTxt, InputMethodManager.SHOW_IMPLICIT);
                // The caret goes to the end, after the appended reference.
                eventDescTxt.setSelection(eventDescTxt.getText().length());
            }
        } else {
            printLog.d("event add screen == ", " event add screen onresume called bundle is null");
        }

    }

    /**
     * Rewrites "[entity:M##entityid:I##name:N##extraparams:X]" mentions into "[M:N]". For example,
     * "A [entity:Quiz##entityid:12##name:Intro##extraparams:x] B" becomes "A [Quiz:Intro] B", with
     * a clickable span on "[Quiz:Intro]" when showLinkUL is true. With isPost the plain string
     * instead holds an anchor whose href joins id, module and extra params with "|#|". Without
     * mentions the message comes back as plain text.
     */
    public SpannableStringBuilder ParseReferenceLinkMessage(String message, boolean showLinkUL,
                                                            boolean isPost) {

        // Groups 1 to 4 capture module name, entity id, entity name and extra params, in that
        // order.
        String patternStringMentions = "\\[entity:([^]]*.?)\\#\\#entityid:([^]]*.?)\\#\\#name:([^]]*.?)\\#\\#extraparams:([^]]*.?)\\]";
        String replacementString = message;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableStringBuilder spannableBuilderMentions = new SpannableStringBuilder();
        // Starts as the full message; each mention is then replaced in place with its styled text.
        spannableBuilderMentions.append(message);
        if (message.trim() != "") {
            Pattern p = Pattern.compile(patternStringMentions);
            Matcher m;
            // After each match the matcher is reset on replacementString, where the first
            // remaining mention has already been replaced, so each find sees the next mention. The
            // loop ends because "[M:N]" no longer fits the pattern.
            for (m = p.matcher(message); m.find(); m = m.reset(replacementString)) {
                ReferenceLinkDTO copiedinterDTO = new ReferenceLinkDTO();
                // Marks that at least one mention was found, so the plain-text fallback after the
                // loop is skipped.
                interlinkFlag = true;
                copiedinterDTO.setCopiedInterLinkingFlag(interlinkFlag);

                List<String> searchResultsList = new ArrayList<String>();
                List<List<String>> searchMatchesGroupsSubModulelist = new ArrayList<List<String>>();

                System.out.println(" matched is === " + m.group());

                // For the example the groups are Quiz, 12, Intro and x.
                String modulename = m.group(1);
                String entityid = m.group(2);
                String entityname = m.group(3);
                String extraparams = m.group(4);
                searchResultsList.add(0, modulename);
                searchResultsList.add(1, entityid);
                searchResultsList.add(2, entityname);
                searchResultsList.add(3, extraparams);

                searchMatchesGroupsSubModulelist.add(searchResultsList);

                listMatches.add(m.group());
                copiedinterDTO.setCopiedEntityId(entityid);
                copiedinterDTO.setCopiedModuleName(modulename);
                copiedinterDTO.setCopiedExtraParams(extraparams);
                copiedinterDTO.setCopiedEntityName(entityname);
                // The display text keeps the brackets, which addClickablePart uses to find where
                // the span goes.
                String groupName = "[" + modulename + ":" + entityname + "]";
                String interlinkname = "[" + modulename + ":" + entityname + "]";

                // The offsets come from replacementString, where earlier mentions are already
                // shortened. They line up with spannableBuilderMentions as long as each
                // replacement there has the same length as groupNameLink, which holds for the
                // (true, false) arguments passed by both callers in this class.
                int lastindex = m.start();
                int end = m.end();
                String groupNameLink = "";
                // isPost wraps the display text in an anchor; otherwise the display text alone is
                // used.
                if (isPost) {

                    groupNameLink = "<a href=\"" + entityid + "|#|" + modulename + "|#|"
                            + extraparams + "\">" + groupName + "</a>";
                } else {
                    groupNameLink = groupName;
                }

                // The DTO records where the mention started in the current working string.
                copiedinterDTO.setStartPos(m.start());

                SpannableStringBuilder cs = new SpannableStringBuilder();
                // showLinkUL chooses between a clickable span and plain display text.
                if (showLinkUL) {
                    cs = addClickablePart(groupNameLink, copiedinterDTO);
                } else {
                    cs.append(interlinkname);
                }

                if (interlinkFlag) {
                    copiedinterDTO.setCopiedTextstyleValue(cs);
                    copiedinterDTO.setCopiedInterLinkingFlag(true);
                }

                // quoteReplacement stops any "$" or "\" in the mention fields from being read as
                // group references.
                replacementString = replacementString.replaceFirst(patternStringMentions, Matcher.quoteReplacement(groupNameLink));
                // replace edits spannableBuilderMentions in place and returns it, so the result
                // accumulates every replacement.
                spannableStringBuilder = spannableBuilderMentions.replace(lastindex, end, cs);
            }

            // Without any match the plain message text is returned.
            if (!interlinkFlag) {

                spannableStringBuilder = new SpannableStringBuilder(replacementString);
            }
        }

        // An empty builder comes back only when a mention was found but the loop body never ran.
        return spannableStringBuilder;
    }

    /**
     * Attaches a ClickableSpan to each bracketed run in str, all sharing one DTO. For
     * "[Quiz:Intro]" one span covers all 12 characters. A tap dispatches on the module name,
     * ignoring case, to the matching open method; unknown names do nothing.
     */
    public SpannableStringBuilder addClickablePart(String str, final ReferenceLinkDTO copiedinterDTO) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);

        // Every "[" needs a later "]", or the computed end falls before the start and setSpan
        // throws.
        int idx1 = str.indexOf("[");
        while (idx1 != -1) {
            // Adding 1 makes the end exclusive and includes the "]" itself.
            int idx2 = str.indexOf("]", idx1) + 1;

            // Flags 0 let the span expand at either end, under SpannableStringBuilder's default
            // span rules.
            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    Spanned spanned = (Spanned) ((TextView) widget).getText();
                    final int start = spanned.getSpanStart(this);
                    String id = copiedinterDTO.getCopiedEntityId();
                    String entityName = copiedinterDTO.getCopiedEntityName();
                    String moduleName = copiedinterDTO.getCopiedModuleName();

                    // Values that are null or match none of the names fall through with no action.
                    if (moduleName != null && moduleName.equalsIgnoreCase("Quiz")) {
                        openQuizRefrenceModule(id, entityName);
                    } else if (moduleName != null && moduleName.equalsIgnoreCase("Assignment")) {
                        openAssignmentRefrenceModule(id, entityName, moduleName);

                    } else if (moduleName != null && moduleName.equalsIgnoreCase("Course")) {
                        openCourseRefrenceModule(id, entityName);
                    } else if (moduleName != null && moduleName.equalsIgnoreCase("Topic")) {
                        openTopicRefrenceModule(id, entityName);
                    } else if (moduleName != null && moduleName.equalsIgnoreCase("Bookmark")) {
                        openBookmarkRefrenceModule(id, entityName);
                    } else if (moduleName != null && moduleName.equalsIgnoreCase("TeacherNotes")) {
                        openNotesRefrenceModule(id, entityName);
                    } else if (moduleName != null && moduleName.equalsIgnoreCase("ForumDiscussion")) {
                        openForumRefrenceModule(id, entityName);
                    } else if (moduleName != null && moduleName.equalsIgnoreCase("TopicBlock")) {
                        // A TopicBlock name must contain a colon; for "Unit:Week1" the block name
                        // is "Week1", and a name with no colon throws at index 1.
                        String[] blockTitle = entityName.split("\\:");
                        String blockName = blockTitle[1];
                        openBlockRefrenceModule(id, entityName, blockName);
                    } else if (moduleName != null && moduleName.equalsIgnoreCase("AndroidApp")) {

                        // AndroidApp links use the extra params rather than the entity id.
                        String extraParams = copiedinterDTO.getCopiedExtraParams();
                        launchAndroidApp(extraParams);
                    }

                }
            }, idx1, idx2, 0);

            // Move to the next mention
            idx1 = str.indexOf("[", idx2);

        }

        return ssb;
    }

    /**
     * Shows a modal info dialog with the given message. It cannot be cancelled by touching
     * outside, and OK only closes it.
     */
    public void displayEventAlertMessage(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(context.getResources().getString(R.string.alertdi_info_addevent)).setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(context.getResources().getString(R.string.oktext), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Saves a validated event, all on the main thread. Order: show progress, create the calendar
     * entry, insert the local row using its URI, notify the activity wall, then rebuild the cached
     * "events" list. Success and failure post to main-thread handlers, so dismissal and navigation
     * run after this method returns.
     */
    protected void saveEvent() {

        // The progress dialog stays up until the save or error handler dismisses it.
        progressDialog = ProgressDialog.show(context, "", getString(R.string.PROGRESS_MSG));

        try {
            MLog.info("save msg called");
            ContentValues values = new ContentValues();

            String stringFromDate = eventFromDateTxt.getText().toString() + " " + eventFromTimeTxt.getText().toString();
            String stringToDate = eventToDateTxt.getText().toString() + " " + eventToTimeTxt.getText().toString();

            // Start and end are the seconds computed by the save click, which already checked that
            // start is before end.
            eventFromTimestamp = startEventDateTime;
            eventToTimestamp = endEventDateTime;

            // add the event to the device calendar
            String newEventUriToSaveInLocalDb;
            if (eventToTimestamp > eventFromTimestamp) {
                // Timestamps here are in seconds, as addEvent multiplies them by 1000. One
                // calendar entry spans the whole event, and its URI is kept for the local row.
                long timeLessThenOnHour = eventToTimestamp - eventFromTimestamp;
                if (timeLessThenOnHour > 120) {
                    newEventUriToSaveInLocalDb = addEvent(eventFromTimestamp, eventToTimestamp);
                } else {
                    newEventUriToSaveInLocalDb = addEvent(eventFromTimestamp, eventToTimestamp);
                }
            } else {
                newEventUriToSaveInLocalDb = addEvent(eventFromTimestamp, eventToTimestamp);
            }

            // The local row always has eventtype "local", course id "0" and module name "0"; times
            // are in seconds.
            values.put("name", eventNameTxt.getText().toString());
            values.put("description", eventDescTxt.getText().toString());
            values.put("userid", ApplicationUtil.userId);
            values.put("timestart", startEventDateTime);
            values.put("timeend", endEventDateTime);
            values.put("modulename", "0");
            values.put("eventtype", "local");
            values.put("courseid", "0");
            values.put("event_location", eventLocationTxt.getText().toString());
            // Holds the calendar event URI, or "n" when no calendar entry was made, such as when
            // permission is missing.
            values.put("calender_uri", newEventUriToSaveInLocalDb);
            values.put("user_id", ApplicationUtil.userId);
            // The returned row id becomes the DTO id passed to the activity wall.
            long insertedRow = ApplicationUtil.getInstance().saveCourseInDB("event", null,
                    values, context);
            EventListSerializedDTO eventListSerializedDTO = new EventListSerializedDTO();
            eventListSerializedDTO.setId(insertedRow + "");
            eventListSerializedDTO.setName(eventNameTxt.getText().toString());
            eventListSerializedDTO.setTimestart(ApplicationUtil.getDateFromTime(eventFromTimestamp));

            // The wall activity is fed only when PersonalEventActivity is registered.
            IActivity activity = ActivityWallManager.getActivityManagerInstance()
                    .getActivityInstance(PersonalEventActivity.class);
            if (activity != null) {
                activity.setType("PersonalEventAddedActivity");
                activity.inputData(eventListSerializedDTO, context);
            }
            // fireEventNewActivity is called even when the lookup returned null.
            ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(activity);
            // The window runs from the time given by formatting now with the alert-list pattern,
            // up to 23:59:59 today in the add-event pattern.
            final String fiveDaysDate = new SimpleDateFormat(getString(R.string.simpledateformat_alertlist)).format(new Date());

            ArrayList totalEventArrList = new ArrayList<>();
            String finalDate = new SimpleDateFormat(getString(R.string.simpleDate_addEvent)).format(new Date());
            long fromDate = ApplicationUtil.getTimesFromDate(fiveDaysDate);
            // " 23:59:59" extends the upper bound to the last second of the day.
            long toDate = ApplicationUtil.getTimesFromDate(finalDate + " 23:59:59");
            String[] columnNames = {"timestart", "description", "timeend", "name"};
            // Only this user's events are included; the user id is quoted into the SQL text.
            String whereCondition = "timestart BETWEEN " + fromDate + " and " + toDate + " AND user_id ='" + ApplicationUtil.userId + "'";
            ArrayList<ArrayList<String>> arrList = ApplicationUtil.getInstance()
                    .uploadListFromDB1("event", columnNames, whereCondition, context);
            // Activity table

            String[] activityColumnNames = {"available_from", "description", "available_till", "name"};
            // Activity and quiz rows are filtered only by their available_from time.
            String whereActivityCondition = "available_from BETWEEN " + fromDate + " and " + toDate;

            ArrayList<ArrayList<String>> activityArrayList = ApplicationUtil.getInstance()
                    .uploadListFromDB1("activities", activityColumnNames, whereActivityCondition, context);

            // Quiz table

            String[] quizColumnNames = {"available_from", "description", "available_till", "name"};
            String whereQuizCondition = "available_from BETWEEN " + fromDate + " and " + toDate;

            ArrayList<ArrayList<String>> quizArryList = ApplicationUtil.getInstance()
                    .uploadListFromDB1("quiz", quizColumnNames, whereQuizCondition, context);
            MLog.info("events add quiz array ;ist size is---->" + quizArryList.size() + "array list is--->"
                    + quizArryList);

            ArrayList<String> dataValue;
            // Rows are merged as events, then activities, then quizzes; each row follows its
            // column array of start, description, end, name.
            if (arrList != null) {
                for (int i = 0; i < arrList.size(); i++) {
                    dataValue = arrList.get(i);
                    MLog.info("row sixe---> " + dataValue.size() + "element---> " + dataValue.get(0));
                    totalEventArrList.add(dataValue);
                }
            }
            if (activityArrayList != null) {
                for (int i = 0; i < activityArrayList.size(); i++) {
                    dataValue = activityArrayList.get(i);
                    MLog.info("row sixe---> " + dataValue.size() + "element---> " + dataValue.get(0));
                    totalEventArrList.add(dataValue);
                }
            }

            // Quiz rows are added without per-row logging; the order matches the other tables.
            if (quizArryList != null) {
                for (int i = 0; i < quizArryList.size(); i++) {
                    ArrayList<String> dummyArr = quizArryList.get(i);
                    totalEventArrList.add(dummyArr);
                }
            }
            MLog.info("events add quiz , assignmnt,events total size is---->" + totalEventArrList.size()
                    + "total array list is--->" + totalEventArrList);

            MLog.info("totalEventArrList add list sizse is--->  " + totalEventArrList.size());
            // The merged list replaces the "events" preference in full.
            ApplicationUtil.setStringArrayPref(context, "events",
                    totalEventArrList);
            // Sent last, so the screen closes only after all steps above succeeded.
            saveprogressHandler.sendEmptyMessage(0);

        } catch (Exception e) {
            // Any step's exception stops the rest, but rows or calendar entries already written
            // before it remain.
            printLog.exception(e);
            errorhandler.sendEmptyMessage(0);

        }
    }

    /**
     * Handles clicks on the date and time fields and the popup icons. Date and time fields open
     * TalbevelDateTimePicker, whose result comes back through onDateSet or onTimeSet keyed by
     * "Start Date", "Due Date", "Start Time" or "Due Time". After any handled click, an open popup
     * panel is collapsed.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof TextView) {
            v.getId();
        }
        // The end-date picker also receives both current date texts with "ParseInDate"; the other
        // pickers get only the mode and identifier.
        if (v.getId() == R.id.eventto_date) {
            String fromDateToParse = eventFromDateTxt.getText().toString();
            String toDateToParse = eventToDateTxt.getText().toString();
            // Shown through getFragmentManager() with the tags "DatePicker" or "TimePicker".
            new TalbevelDateTimePicker(this, context, "Date", "Due Date", null, null, fromDateToParse, toDateToParse,
                    "ParseInDate").show(getFragmentManager(), "DatePicker");
        } else if (v.getId() == R.id.eventfrom_date) {
            new TalbevelDateTimePicker(this, context, "Date", "Start Date").show(getFragmentManager(), "DatePicker");
        } else if (v.getId() == R.id.eventfrom_time) {
            new TalbevelDateTimePicker(this, context, "Time", "Start Time").show(getFragmentManager(), "TimePicker");
        } else if (v.getId() == R.id.eventto_time) {
            new TalbevelDateTimePicker(this, context, "Time", "Due Time").show(getFragmentManager(), "TimePicker");
        }

        // Reference icons open list screens with a marker naming the kind of link; the picked
        // result comes back in the shared bundle read by onResume. IS_REFRENCE_LINK_ACTIVE is set
        // for every icon except course and quiz.
        if (v.getId() == R.id.img_popup_mycourse) {
            Bundle bundle = new Bundle();
            // the previous fragment is kept for back press
            bundle.putString("fromLinkActivity", "courseLink");
            bundle.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelAddEventActivty");
            ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelCourseListActivity", "TalbevelAddEventActivty", bundle);
        } else if (v.getId() == R.id.img_popup_topic) {
            // from refrence link
            ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = true;
            // Topic, block and notes links use the same course list screen as courses, told apart
            // by the fromLinkActivity value.
            Bundle bundle = new Bundle();
            bundle.putString("fromLinkActivity", "topicLink");
            bundle.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelAddEventActivty");
            ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelCourseListActivity", "TalbevelAddEventActivty", bundle);
        }

        else if (v.getId() == R.id.img_popup_topic_selection) {
            // from refrence link
            ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = true;
            Bundle bundle = new Bundle();
            bundle.putString("fromLinkActivity", "blockLink");
            bundle.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelAddEventActivty");
            ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelCourseListActivity", "TalbevelAddEventActivty", bundle);

        } else if (v.getId() == R.id.img_popup_assignment) {
            // from refrence link
            ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = true;
            // Assignment and quiz use the TALBEVEL_FROM_LINK key and a navigation call that
            // finishes the current fragment.
            Bundle bundle = new Bundle();
            bundle.putString("TALBEVEL_FROM_LINK", "assignmentLink");
            ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context, "TalbevelQuizAssignmentGradeActivity",
                    bundle);
        } else if (v.getId() == R.id.img_popup_quiz) {
            Bundle bundle = new Bundle();
            bundle.putString("TALBEVEL_FROM_LINK", "quizLink");
            ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context, "TalbevelQuizAssignmentGradeActivity",
                    bundle);
        } else if (v.getId() == R.id.img_popup_forum) {
            // from refrence link
            ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = true;
            Bundle bundle = new Bundle();
            bundle.putString("fromLinkActivity", "forumLink");
            bundle.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelLauncherForumDiscussionListActivity");
            // The forum list fragment is built here and opened with the same bundle.
            Fragment fragment = TalbevelLauncherForumDiscussionListActivity.newInstance(
                    TalbevelLauncherForumDiscussionListActivity.class.getName(), bundle);
            ApplicationUtil.openClassNotAdded(fragment, "TalbevelLauncherForumDiscussionListActivity", bundle);
        } else if (v.getId() == R.id.img_popup_bookmark) {
            ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = true;
            Bundle bundle = new Bundle();
            bundle.putString("fromLinkActivity", "bookmarkLink");
            Fragment fragment = BookMarkListActivity.newInstance(BookMarkListActivity.class.getName(), bundle);
            // The bookmark list opens through openClass with the hosting activity, with no
            // previous-fragment entry.
            ApplicationUtil.openClass(fragment, (AppCompatActivity) getActivity());
        } else if (v.getId() == R.id.img_popup_teacher_notes) {
            ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = true;
            Bundle bundle = new Bundle();
            bundle.putString("fromLinkActivity", "notesLink");
            bundle.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelAddEventActivty");
            ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelCourseListActivity", "TalbevelAddEventActivty", bundle);
        }
        // Every handled click, including date and time taps, closes an open popup panel.
        if (mRevealView.getVisibility() == View.VISIBLE) {
            int cx = (mRevealView.getLeft() + mRevealView.getRight()) / 2;
            // Unlike opening, the collapse is centred on the middle of the panel.
            int cy = (mRevealView.getTop() + mRevealView.getBottom()) / 2;
            int dx = Math.max(mRevealView.getWidth(), mRevealView.getHeight());

            animator = ViewAnimationUtils.createCircularReveal(mRevealView, cx, cy, 0, dx);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(500);
            // The panel is hidden when the reverse animation ends, not at its start.
            animator_reverse = animator.reverse();

            animator_reverse.addListener(new SupportAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    mRevealView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel() {

                }

                @Override
                public void onAnimationRepeat() {

                }

            });
            animator_reverse.start();

        }
    }

    /**
     * Builds a picker dialog chosen by DATE_DIALOG_ID, not by the id argument. Start and end dates
     * use their own stored parts, and both time dialogs use hour and minute in 24-hour mode. Any
     * other value logs and returns null.
     */
    public Dialog onCreateDialog(int id) {
        // 1 and 2 use the same date listener, which branches on DATE_DIALOG_ID again.
        if (DATE_DIALOG_ID == 1) {
            MLog.info("click for dateDialog 1");
            return new DatePickerDialog(context, mDateSetListener, mYear, mMonth, mDay);
        } else if (DATE_DIALOG_ID == 2) {
            MLog.info("click for dateDialog 2");
            return new DatePickerDialog(context, mDateSetListener, mYear1, mMonth1, mDay1);
        } else if (DATE_DIALOG_ID == 3) {
            // Codes 3 and 4 create identical dialogs; the listener's branch decides which text is
            // changed.
            return new TimePickerDialog(context, timePickerListener, hour, minute, true);

        } else if (DATE_DIALOG_ID == 4) {
            return new TimePickerDialog(context, timePickerListener, hour, minute, true);
        }

        MLog.info("date Condition not match return null");
        return null;
    }

    /**
     * Stores the picked hour and minute and writes them zero-padded as "HH:mm" into the start or
     * end time text, e.g. 9 and 5 give "09:05". The two timestamps are parsed only for logging.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
            hour = selectedHour;
            minute = selectedMinute;
            MLog.info("time change listener called------>");
            // Code 3 edits the start time and code 4 the end time; any other code only updates
            // hour and minute.
            if (DATE_DIALOG_ID == 3) {
                try {
                    long evenntEnteredTimestamp = ApplicationUtil.getTimestampFromDate(eventFromDateTxt.getText()
                            .toString().trim()
                            + " "
                            + new StringBuilder().append(pad(hour)).append(":").append(pad(minute)));
                    long evenntEndingEnteredTimestamp = ApplicationUtil.getTimestampFromDate(eventToDateTxt.getText()
                            .toString().trim() + " " + eventToTimeTxt.getText().toString().trim());
                    MLog.info("3 event fromdate------> " + evenntEnteredTimestamp + "calender time from----> "
                            + eventFromDateTxt.getText().toString().trim() + " "
                            + new StringBuilder().append(pad(hour)).append(":").append(pad(minute)));
                    MLog.info("3 event fromdate------> " + evenntEndingEnteredTimestamp + "calender time to----> "
                            + eventToDateTxt.getText().toString().trim() + " "
                            + eventToTimeTxt.getText().toString().trim());

                    // On a parse failure above, the catch skips this line and the text keeps its
                    // old value.
                    eventFromTimeTxt.setText(new StringBuilder().append(pad(hour)).append(":").append(pad(minute)));

                } catch (Exception e) {
                    printLog.exception(e);
                }
            } else if (DATE_DIALOG_ID == 4) {
                try {
                    long evenntEnteredTimestamp = ApplicationUtil.getTimestampFromDate(eventFromDateTxt.getText()
                            .toString().trim()
                            + " " + eventFromTimeTxt.getText().toString().trim());
                    long evenntEndingEnteredTimestamp = ApplicationUtil.getTimestampFromDate(eventToDateTxt.getText()
                            .toString().trim()
                            + " " + new StringBuilder().append(pad(hour)).append(":").append(pad(minute)));
                    System.out.println("4 event fromdate------> " + evenntEnteredTimestamp + "calender time from----> "
                            + eventFromDateTxt.getText().toString().trim() + " "
                            + eventFromTimeTxt.getText().toString().trim());
                    System.out.println("4 event fromdate------> " + evenntEndingEnteredTimestamp + "calender time to----> "
                            + eventToDateTxt.getText().toString().trim() + " "
                            + new StringBuilder().append(pad(hour)).append(":").append(pad(minute)));

                    // The new end time is written only if both parses above succeeded.
                    eventToTimeTxt.setText(new StringBuilder().append(pad(hour)).append(":").append(pad(minute)));

                } catch (Exception e) {
                    printLog.exception(e);
                }
            }

        }
    };

    /**
     * Date dialog callback. For the start date it stores the parts, formats them and sets both
     * texts via updateDisplay. For the end date it accepts the pick only when the start is not
     * later than it.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // Code 1 is the start date, code 2 the end date.
            if (DATE_DIALOG_ID == 1) {

                mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;
                MLog.info("mDay----> " + mDay);

                String monthName = getMonthForInt(mMonth, mDay, mYear);

                StringBuilder selectedCalender = new StringBuilder().append(monthName).append("-").append(mDay).append("-")
                        .append(mYear).append(" ");
                String errorMsg = null;
                try {
                    // The text is formatted as first segment, "-", day, "-", year, and a trailing
                    // space, e.g. "X-5-" plus the year for day 5, and parsed back to a Date.
                    Date selectedDate = ApplicationUtil.convertStringToDatePattern(selectedCalender.toString());
                    String eventToDateString = eventToDateTxt.getText().toString();
                    Date eventToDate = ApplicationUtil.convertStringToDatePattern(eventToDateString);
                    // The comparison only logs; it does not stop the update that follows.
                    compareDateAndTime(selectedDate, eventToDate);
                    // The start date also overwrites the end date, so the end is never left before
                    // the new start.
                    updateDisplay();
                } catch (Exception e) {
                    printLog.exception(e);
                    errorMsg = getString(R.string.APPLICATION_ERROR);
                    displayErrorMsg(errorMsg);
                    return;
                }

            } else if (DATE_DIALOG_ID == 2) {
                // The new end parts are stored before validation, so a rejected pick still leaves
                // them in mYear1, mMonth1 and mDay1.
                mYear1 = year;
                mMonth1 = monthOfYear;
                mDay1 = dayOfMonth;

                String monthName = getMonthForInt(mMonth1, mDay1, mYear1);

                StringBuilder selectedCalender = new StringBuilder().append(monthName).append("-").append(mDay1).append("-")
                        .append(mYear1).append(" ");
                String errorMsg = null;
                try {
                    String eventFromDateString = eventFromDateTxt.getText().toString();
                    Date eventFromDate = ApplicationUtil.convertStringToDatePattern(eventFromDateString);
                    String selectedDateString = selectedCalender.toString();
                    Date selectedDate = ApplicationUtil.convertStringToDatePattern(selectedDateString);
                    // Equal dates pass, so a same-day end is allowed.
                    if (eventFromDate.compareTo(selectedDate) <= 0) {
                        updateDisplay();
                    } else {

                        // A rejected end date keeps the old text and shows the format error.
                        errorMsg = getString(R.string.TODATE_FORMAT_ERROR);
                        displayErrorMsg(errorMsg);
                        return;
                    }
                } catch (Exception e) {
                    printLog.exception(e);
                    errorMsg = getString(R.string.APPLICATION_ERROR);
                    displayErrorMsg(errorMsg);
                    return;
                }

            }
        }
    };

    /**
     * Writes the stored date parts into the texts as first segment, "-", unpadded day, "-", year
     * and a space. Code 1 sets both start and end; any other code sets only the end.
     */
    private void updateDisplay() {

        // Any code other than 1, including 0, takes the end-date branch.
        if (DATE_DIALOG_ID == 1) {
            String monthNameTemp = getMonthForInt(mMonth, mDay, mYear);

            eventFromDateTxt.setText(new StringBuilder().append(monthNameTemp).append("-").append(mDay).append("-").append(mYear)
                    .append(" "));
            eventToDateTxt.setText(new StringBuilder().append(monthNameTemp).append("-").append(mDay).append("-").append(mYear)
                    .append(" "));
        } else {
            // The end text uses the end-date parts only.
            String monthNameTemp = getMonthForInt(mMonth1, mDay1, mYear1);

            eventToDateTxt.setText(
                    new StringBuilder().append(monthNameTemp).append("-").append(mDay1).append("-").append(mYear1).append(" "));
        }
    }

    /**
     * Syncs an about-to-show dialog with the current texts. Dates come back from
     * getMonthFromString as {month, year, day}. Times are split on ":" and parsed as integers, so
     * each part must be a plain integer: "10:30" works, but "10:30 PM" fails on its second part.
     */
    public void onPrepareDialog(int id, Dialog dialog) {

        if (DATE_DIALOG_ID == 1) {
            MLog.info("date prepare picker dialog 1");

            // A null array keeps the previously stored parts.
            int[] dateArray = ApplicationUtil.getMonthFromString(eventFromDateTxt.getText().toString());
            if (dateArray != null) {
                mMonth = dateArray[0];
                mYear = dateArray[1];
                mDay = dateArray[2];
            }

            ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
        } else if (DATE_DIALOG_ID == 2) {
            MLog.info("date prepare picker dialog 2");
            int[] dateArray = ApplicationUtil.getMonthFromString(eventToDateTxt.getText().toString());
            if (dateArray != null) {
                mMonth1 = dateArray[0];
                mYear1 = dateArray[1];
                mDay1 = dateArray[2];
            }

            ((DatePickerDialog) dialog).updateDate(mYear1, mMonth1, mDay1);
        } else if (DATE_DIALOG_ID == 3) {

            // The current start text becomes the picker's starting time.
            String defaultValue = eventFromTimeTxt.getText().toString();

            MLog.info("selected time for from event---> " + defaultValue);

            // Text without ":" leaves the dialog at its creation time.
            if (defaultValue != null && defaultValue.contains(":")) {
                String[] defaultArray = defaultValue.split(":");
                MLog.info("from time hr is---> " + defaultArray[0]);
                MLog.info("from time min is---> " + defaultArray[1]);
                ((TimePickerDialog) dialog).updateTime(Integer.parseInt(defaultArray[0]), Integer.parseInt(defaultArray[1]));
            }

        } else if (DATE_DIALOG_ID == 4) {

            String defaultValue = eventToTimeTxt.getText().toString();

            MLog.info("selected time for to event---> " + defaultValue);

            if (defaultValue != null && defaultValue.contains(":")) {
                String[] defaultArray = defaultValue.split(":");

                MLog.info("to time hr is---> " + defaultArray[0]);
                MLog.info("to time min is---> " + defaultArray[1]);
                ((TimePickerDialog) dialog).updateTime(Integer.parseInt(defaultArray[0]), Integer.parseInt(defaultArray[1]));

            }

        }

    }

    /**
     * Formats the date built from a zero-based month, a day and a year with the
     * simpleDateTwo_addEvent pattern. Callers use the result as the first segment of the date
     * text.
     */
    String getMonthForInt(int num, int day, int year) {
        Calendar cal = Calendar.getInstance();
        // cal.set keeps the current time of day; only year, month and day change.
        cal.set(year, num, day);
        java.util.Date date = new java.util.Date(cal.getTimeInMillis());

        // The pattern comes from resources, so the returned text depends on the locale's resource
        // set.
        String month = new SimpleDateFormat(getString(R.string.simpleDateTwo_addEvent)).format(date);
        return month;

    }

    /**
     * Pads to two digits: 7 gives "07", and 12 stays "12".
     */
    private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    /**
     * Builds start and end strings from Date.toString plus the time texts, parses both and logs
     * which one is earlier. It changes no state, and parse failures are only logged.
     */
    protected void compareDateAndTime(Date selectedDate, Date eventToDate) {

        // Date.toString output followed by the time text is what getTimestampFromDate receives
        // here.
        String eventFrom = selectedDate + " " + eventFromTimeTxt.getText().toString();
        String eventTo = eventToDate + " " + eventToTimeTxt.getText().toString();

        MLog.info("event from in compare is----> " + eventFrom);
        MLog.info("event To in compare is----> " + eventTo);
        try {
            // The result decides only the log line written below.
            long fromTimestamp = ApplicationUtil.getTimestampFromDate(eventFrom);
            long toTimestamp = ApplicationUtil.getTimestampFromDate(eventTo);

            if (fromTimestamp < toTimestamp) {
                MLog.info("from date is less ");
            } else {
                MLog.info("from date is greater");
            }
        } catch (Exception e) {
            printLog.exception(e);
        }
    }

    /**
     * Creates a device calendar event with a reminder and returns its URI text. WRITE_CALENDAR
     * must be granted; otherwise permission is requested and the seconds are kept for a retry.
     * Inputs are in seconds and are stored as milliseconds. With no repeat the event is a single
     * one; otherwise an RRULE ends at the event's end time.
     */
    private String addEvent(long eventFromDate, long eventToDate) {
        // "n" marks a row with no calendar entry yet, as when the reminder cannot be added.
        newEvent = "n";
        // The permission check may also trigger the permission request as a side effect.
        if (getCalenderPermission()) {
            int reminderint = reminderSpinner.getSelectedItemPosition();

            // The spinner position indexes the minutes array; lengths must match or this throws.
            String reminderString = reminderArrayValues[reminderint];

            int repeatInt = repeatSpinner.getSelectedItemPosition();

            // Reloaded on every call from resources and indexed by the repeat position.
            repeatArrayValues = getResources().getStringArray(R.array.event_list_txt);
            String repeatString = repeatArrayValues[repeatInt];

            Calendar cal = Calendar.getInstance();
            ContentValues values = new ContentValues();
            values.put("calendar_id", "1");
            values.put("title", eventNameTxt.getText().toString());
            values.put("description", eventDescTxt.getText().toString());
            // Times are multiplied by 1000, so 1000 seconds becomes 1000000 ms.
            long eventFromMillis = eventFromDate * 1000;
            values.put("dtstart", eventFromMillis);

            long eventToMillis = eventToDate * 1000;
            values.put("dtend", eventToMillis);

            // The time zone is fixed at GMT and the calendar id at "1".
            values.put("eventTimezone", "GMT");
            values.put("hasAlarm", 1);
            // An empty or "0" repeat value keeps a single occurrence with a fixed end.
            if ((repeatString.trim().equals("")) || (repeatString.trim().equals("0"))) {

                values.put("dtend", eventToMillis);
            } else {
                // The returned text must have at least 12 characters, read as date digits then
                // hour and minute digits.
                String dateForUntillDateWithTime = ApplicationUtil.changeDateTimeForEvent(eventToDate);

                // The pattern "YYYYMMDDhhmm" becomes "YYYYMMDDThhmm00Z", an RRULE UNTIL value in
                // UTC.
                String subString = dateForUntillDateWithTime.substring(0, 8) + "T"
                        + dateForUntillDateWithTime.substring(8, 12) + "00Z";

                MLog.info("UNTILL DATE IS---->" + dateForUntillDateWithTime);

                MLog.info("UNTILL DATE IS---->" + subString);

                // The repeat value is placed in front of the UNTIL stamp, so it must already end
                // with the text the stamp continues from.
                values.put("rrule", repeatString + subString);
                if (values.get("dtend").equals("")) {
                    values.put("duration", "P3600S");
                }
            }
            values.put("eventLocation", eventLocationTxt.getText().toString());
            values.put("eventStatus", 1);
            TimeZone timeZone = TimeZone.getDefault();
            MLog.info("cal.getTimeInMillis() is---> " + cal.getTimeInMillis() + "time zone----> "
                    + timeZone.getID() + "cal.getTimeInMillis()+60*60*1000=====. " + cal.getTimeInMillis() + "3600000");

            // Newer platforms use the com.android.calendar authority; older ones use the older
            // "calendar" authority.
            Uri eventUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                eventUri = Uri.parse("content://com.android.calendar/events");
            else
                eventUri = Uri.parse("content://calendar/events");

            ContentResolver cr = getActivity().getContentResolver();

            ContentValues cvEvent = new ContentValues();
            cvEvent.put("dtstart", eventFromMillis);
            cvEvent.put("dtend", eventToMillis);
            cvEvent.put("calendar_id", 1);
            cvEvent.put("eventTimezone", "GMT");
            cvEvent.put("eventStatus", 1);
            cvEvent.put("hasAlarm", 1);
            cvEvent.put("hasExtendedProperties", true);
            cvEvent.put("sync_events", true);
            // The insert uses values; a null result skips the reminder and returns "n".
            Uri cvU = getActivity().getContentResolver().insert(eventUri, values);
            String reminders = "content://com.android.calendar/reminders";
            if (cvU != null) {
                // The event id is the last path segment of the returned URI.
                long id = Long.parseLong(cvU.getLastPathSegment());
                MLog.info("id is--> " + id);
                ContentValues val = new ContentValues();
                val.put("event_id", id);
                // Method 1 is the alert reminder method in the calendar provider's reminders
                // table.
                val.put("method", 1);
                val.put("minutes", reminderString);
                try {
                    cr.insert(Uri.parse(reminders), val);
                    newEvent = cvU.toString();
                    MLog.info("URI OF THE EVENT--->" + newEvent);
                } catch (Exception e) {
                    newEvent = "n";
                    // If the reminder insert fails the event is removed, so no calendar entry
                    // exists without its URI in the local row.
                    context.getContentResolver().delete(cvU, null, null);
                    printLog.exception(e);
                }

            }

        } else {
            // Saved so onRequestPermissionsResult can call addEvent again once permission is
            // granted.
            globalStartDate = eventFromDate;
            globalEndDate = eventToDate;
        }

        // This returns the newEvent field. When permission is missing or the insert yields no
        // URI, the caller gets "n".
        return newEvent;
    }

    /**
     * Returns null for a null view or when getLocationOnScreen throws NullPointerException.
     * Otherwise it returns a Rect with top equal to the view's height, bottom 250, left 240 and
     * right 0.
     */
    public Rect locateLogoutViewLink(View logoutView) {
        // Get the logout view position
        int[] location = new int[2];
        if (logoutView == null) {
            return null;
        }
        try {
            logoutView.getLocationOnScreen(location);
        } catch (NullPointerException e) {
            return null;
        }

        // Get the logout view bounding rectangle
        Rect rect = new Rect();
        // Rect starts at all zeros, so top ends up equal to the view height.
        rect.top += logoutView.getHeight();
        rect.bottom = 250;
        rect.left = 240;
        return rect; // Return the bounding rectangle
    }

    /**
     * Back navigation clears the shared bundle info, which onResume would otherwise read, before
     * the superclass handles back.
     */
    @Override
    public boolean onBackPressedFragment() {
        // Cleared first so a pending reference is not applied on a later resume.
        ApplicationUtil.getInstance().setBundleInfo(null);
        return super.onBackPressedFragment();

    }

    /**
     * Clears shared reference state before destruction, then hides the keyboard and resets the
     * toolbar search view.
     */
    @Override
    public void onDestroy() {

        // Cleared before super.onDestroy, as in the back and cancel paths.
        ApplicationUtil.getInstance().setBundleInfo(null);
        super.onDestroy();
        hideSoftKeyBoard();
        checkToolbarSearchViewSwitcher();
    }

    /**
     * Returns true only when WRITE_CALENDAR is already granted. Otherwise it asks for it and
     * returns false, so the calling addEvent takes its no-permission path for this save.
     */
    private boolean getCalenderPermission() {
        if (ActivityCompat.checkSelfPermission(ApplicationUtil.context,
                "android.permission.WRITE_CALENDAR") != PackageManager.PERMISSION_GRANTED) {
            // Request code 5 matches the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(((AppCompatActivity) ApplicationUtil.context),
                    new String[]{"android.permission.WRITE_CALENDAR"}, 5);

            return false;

        } else {

            return true;

        }
    }

    /**
     * When code 5 comes back granted and timestamps are pending, addEvent runs again with them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 5 is handled here.
        if (requestCode == 5) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Zero timestamps mean no save was waiting for permission.
                if (globalStartDate != 0 && globalEndDate != 0) {
                    addEvent(globalStartDate, globalEndDate);
                }
            }

        }
    }

    @Override
    public void onDateSet(String date, String identifier) {
        // The identifiers must match the strings passed to TalbevelDateTimePicker in onClick.
        // Picking a start date also copies it to the end date, so the end can never be left before
        // a new start.
        if (identifier.equalsIgnoreCase("Start Date")) {
            eventFromDateTxt.setText(date);
            eventToDateTxt.setText(date);
        } else if (identifier.equalsIgnoreCase("Due Date")) {
            eventToDateTxt.setText(date);
        }
    }

    /**
     * Picking the start time also sets the end time to the same value, e.g. both 10:00, so save
     * rejects it until the end is moved later.
     */
    @Override
    public void onTimeSet(String time, String identifier) {
        if (identifier.equalsIgnoreCase("Start Time")) {
            eventFromTimeTxt.setText(time);
            eventToTimeTxt.setText(time);
        } else if (identifier.equalsIgnoreCase("Due Time")) {
            eventToTimeTxt.setText(time);
        }

    }

    /**
     * Same as the two-argument form; timeInMilis is not used.
     */
    @Override
    public void onTimeSet(String time, String identifier, long timeInMilis) {
        if (identifier.equalsIgnoreCase("Start Time")) {
            eventFromTimeTxt.setText(time);
            eventToTimeTxt.setText(time);
        } else if (identifier.equalsIgnoreCase("Due Time")) {
            eventToTimeTxt.setText(time);
        }
    }

    /**
     * Same as the two-argument onDateSet; calculatedDate is not used.
     */
    @Override
    public void onDateSet(String date, String identifier, Calendar calculatedDate) {
        if (identifier.equalsIgnoreCase("Start Date")) {
            eventFromDateTxt.setText(date);
            eventToDateTxt.setText(date);
        } else if (identifier.equalsIgnoreCase("Due Date")) {
            eventToDateTxt.setText(date);
        }
    }

}
