/*
 * Shows the details of one timetable event. The host passes a server id inside a "parameters"
 * bundle, which onCreate and onCreateView read, and onAttach captures the host activity and the
 * shared toolbar. Views are bound in onCreateView. Each onResume sets the toolbar header, wires
 * the description toggle and calls fetchEventDetail. That method loads the event on a new thread
 * through EventsEntity and stores it in timeTableEventBean, then posts a message to a Handler
 * whose callback fills the text views and hides rows and dividers for missing values. The
 * lifecycle order onAttach, onCreate, onCreateView, onResume matters, because each step
 * dereferences fields the earlier ones set.
 */
package com.talbevel.parent.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.Toolbar

import com.talbevel.app.animation.CustomAnimatedImageButton
import com.talbevel.app.animation.CustomAnimatedImageViewLayout
import com.talbevel.app.animation.CustomAnimatedTextView
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView
import com.talbevel.app.bean.TimeTableEventBean
import com.talbevel.app.entities.EventsEntity
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.app.views.ExpandableTextView
import com.talbevel.parent.ui.R

/**
 * This fragment is used to show the details of the timetable event.
 */
class TalbevelTimeTableEventDetailFragment : TalbevelModuleSearchImplActivity() {
    private var bundles: Bundle? = null
    private var contexts: Context? = null
    /**
     * The host activity, cast in onAttach. onResume reports to it on every resume through
     * getSelectedFragmentName.
     */
    private var getSelected: TalbevelDirectionHelpImplActivity.GetSelected? = null
    /**
     * Toolbar taken from the ApplicationUtil singleton in onAttach. It lives outside this
     * fragment's layout, so the header views are looked up on it rather than on the inflated view.
     */
    private var toolbars: Toolbar? = null
    private var topHeaderText: SimpleAlphaAnimatedTextView? = null
    private var timeTableEventName // timetable event name
            : CustomAnimatedTextView? = null
    private var timeTableStartEndTime // timetable event start time and end time
            : CustomAnimatedTextView? = null
    private var timeTableDescription // timetable event description
            : ExpandableTextView? = null
    private var timeTableCourseName // timetable event course name
            : CustomAnimatedTextView? = null
    private var timeTableGroup // timetable event group
            : CustomAnimatedTextView? = null
    private var timeTableResourseName // timetable event resource name
            : CustomAnimatedTextView? = null
    private var timeTableResourseType // timetable event resource type
            : CustomAnimatedTextView? = null
    private var timeTableFaculty // timetable event faculty
            : CustomAnimatedTextView? = null
    private var timeTableStartTime // timetable event start time
            : CustomAnimatedTextView? = null
    private var timeTableEndTime // timetable event end time
            : CustomAnimatedTextView? = null
    private var timeTableDescriptionImageView // timetable event description image view
            : CustomAnimatedImageViewLayout? = null
    private var courseGroupDivider // divider between course and group
            : View? = null
    private var groupResourceDivider // divider between group and resource
            : View? = null
    private var resourceResourceTypeDivider // divider between resource and resource type
            : View? = null
    private var resourceTypeFacultyDivider // divider between resource type and faculty
            : View? = null
    private var facultyStartTimeDivider // divider between faculty and start time
            : View? = null
    private var startTimeEndTimeDivider // divider between start time and end time
            : View? = null

    /**
     * Written by the loader thread in fetchEventDetail and read by the handler callback. The
     * message is sent only after the assignment, so the callback sees the loaded value; if that
     * value is null the callback leaves every view unchanged.
     */
    private var timeTableEventBean // timetable event bean
            : TimeTableEventBean? = null
    private var eventCourseLinearLayout // timetable event course name linear layout
            : LinearLayout? = null
    private var eventGroupLinearLayout // timetable event group linear layout
            : LinearLayout? = null
    private var eventResourceLinearLayout // timetable event resource name linear layout
            : LinearLayout? = null
    private var eventResourceTypeLinearLayout // timetable event resource type linear layout
            : LinearLayout? = null
    private var eventFacultyLinearLayout // timetable event faculty linear layout
            : LinearLayout? = null
    private var eventStartTimeLinearLayout // timetable event start time linear layout
            : LinearLayout? = null
    private var eventEndTimeLinearLayout // timetable event end time linear layout
            : LinearLayout? = null
    /**
     * Replaced on each fetchEventDetail call, so every onResume builds a new handler with fresh
     * per-fetch state.
     */
    private var timeTableEventDetailHandler // handler for timetable event detail
            : Handler? = null
    /**
     * Read from the arguments bundle in onCreateView and passed to getTimeTableEventDetailAll. It
     * stays null if the key is missing or no bundle was given.
     */
    private var timeTableEventServerId // timetable event server id
            : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments built by newInstance nest the real parameters under "parameters". When that
        // key is absent the arguments themselves are used, so callers may pass the server id
        // either way.
        if (arguments != null) {
            bundle = arguments!!.getBundle("parameters")
            if (bundle == null) bundle = arguments
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexts = context
        // Unchecked cast: a host that does not implement GetSelected makes attach throw
        // ClassCastException.
        getSelected = context as TalbevelDirectionHelpImplActivity.GetSelected
        toolbars = ApplicationUtil.getInstance().toolBar
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v: View =
            inflater.inflate(R.layout.fragment_talbevel_time_table_event_detail, container, false)
        // Without a bundle the id stays null, and the lookup in fetchEventDetail is called with
        // null.
        if (bundle != null) {
            timeTableEventServerId = bundle!!.getString("time_table_event_server_id")
        }

        // The header is set to GONE and then VISIBLE in the same pass, so it ends up shown. A null
        // toolbar or missing header inside this block is only logged, and setup goes on.
        try {
            val loginLayout =
                toolbars!!.findViewById<RelativeLayout>(R.id.login_header)!!
            loginLayout.visibility = View.GONE
            loginLayout.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
            ApplicationUtil.loggerInfo(e)
        }

        // These calls change the shared toolbar, not this fragment's layout: the header text is
        // shown and the search button is hidden.
        topHeaderText = toolbars!!.findViewById(R.id.topHeaderText)
        topHeaderText!!.visibility = View.VISIBLE
        (toolbars!!.findViewById<View>(R.id.searchbtnmain) as CustomAnimatedImageButton).visibility =
            View.GONE

        // initialise all views
        timeTableEventName =
            v.findViewById<CustomAnimatedTextView>(R.id.time_table_event_name)
        timeTableStartEndTime =
            v.findViewById<View>(R.id.time_table_start_end_time) as CustomAnimatedTextView
        timeTableDescription =
            v.findViewById(R.id.time_table_description)
        // 750L is passed as the animation duration. The overshoot interpolators make expand and
        // collapse briefly pass their target before settling.
        timeTableDescription!!.setAnimationDuration(750L)
        timeTableDescription!!.setInterpolator(OvershootInterpolator())
        timeTableDescription!!.setExpandInterpolator(OvershootInterpolator())
        timeTableDescription!!.setCollapseInterpolator(OvershootInterpolator())
        timeTableCourseName =
            v.findViewById<View>(R.id.time_table_course_name) as CustomAnimatedTextView
        timeTableGroup =
            v.findViewById<CustomAnimatedTextView>(R.id.time_table_group)
        timeTableResourseName =
            v.findViewById<View>(R.id.time_table_resourse_name) as CustomAnimatedTextView
        timeTableResourseType =
            v.findViewById<View>(R.id.time_table_resourse_type) as CustomAnimatedTextView
        timeTableFaculty =
            v.findViewById<View>(R.id.time_table_faculty) as CustomAnimatedTextView
        timeTableStartTime =
            v.findViewById<CustomAnimatedTextView>(R.id.time_table_start_time)
        timeTableEndTime =
            v.findViewById<View>(R.id.time_table_end_time) as CustomAnimatedTextView
        timeTableDescriptionImageView =
            v.findViewById(R.id.time_table_description_image_view)

        // Each divider sits between two rows. The handler hides the divider paired with a row
        // whenever that row is hidden.
        courseGroupDivider = v.findViewById<View>(R.id.course_group_divider)
        groupResourceDivider = v.findViewById<View>(R.id.group_resource_divider) as View
        resourceResourceTypeDivider = v.findViewById<View>(R.id.resource_resourcetype_divider) as View
        resourceTypeFacultyDivider = v.findViewById<View>(R.id.resourcetype_faculty_divider)
        facultyStartTimeDivider = v.findViewById<View>(R.id.faculty_startTime_divider) as View
        startTimeEndTimeDivider = v.findViewById<View>(R.id.startTime_endTime_divider) as View

        // initialise all linear layouts
        eventCourseLinearLayout =
            v.findViewById<LinearLayout>(R.id.event_course_linear_layout)
        // The handler hides these containers, not the text views inside them, so a missing value
        // removes the whole row.
        eventGroupLinearLayout =
            v.findViewById<View>(R.id.event_group_linear_layout) as LinearLayout
        eventResourceLinearLayout =
            v.findViewById<View>(R.id.event_resource_linear_layout) as LinearLayout
        eventResourceTypeLinearLayout =
            v.findViewById<LinearLayout>(R.id.event_resource_type_linear_layout)
        eventFacultyLinearLayout =
            v.findViewById<View>(R.id.event_faculty_linear_layout) as LinearLayout
        eventStartTimeLinearLayout =
            v.findViewById<View>(R.id.event_start_time_linear_layout) as LinearLayout
        eventEndTimeLinearLayout =
            v.findViewById<View>(R.id.event_end_time_linear_layout) as LinearLayout
        return v
    }

    /**
     * Sets the header text, starts loading the timetable event details and
     * wires the expand/collapse toggle of the description.
     */
    override fun onResume() {
        super.onResume()
        // Called on every resume, not just the first, so the host is told again after returning
        // from another screen.
        getSelected!!.getSelectedFragmentName(
            151,
            false
        )
        topHeaderText!!.text = context!!.resources.getString(R.string.time_table_detail_header)
        // below method starts a background thread to fetch the timetable event details.
        fetchEventDetail()
        // The listener is set again on each resume. toggle is called first and the arrow is then
        // picked from isExpanded: expanded shows arrow_down, collapsed shows arrow_up.
        timeTableDescriptionImageView!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                timeTableDescription!!.toggle()
                timeTableDescriptionImageView!!.setImageResource(
                    if (timeTableDescription!!.isExpanded) R.drawable.arrow_down else R.drawable.arrow_up
                )
            }
        })

        // On Expand and Collapse listener for the ExpandableTextView
        timeTableDescription!!.setOnExpandListener(object : ExpandableTextView.OnExpandListener {
            // Only logs; no state changes on expand or collapse.
            override fun onExpand(view: ExpandableTextView) {
                printLog.d("TalbevelTimeTableDetail", "ExpandableTextView expanded")
            }

            override fun onCollapse(view: ExpandableTextView) {
                printLog.d("TalbevelTimeTableDetail", "ExpandableTextView collapsed")
            }
        });
    }

    /**
     * Fetches the timetable event details.
     * Sets the timetable event details to the respective views.
     * Sets the visibility of the respective views.
     */
    private fun fetchEventDetail() {
        // Handler(Callback) binds to the looper of the calling thread. fetchEventDetail is called
        // from onResume on the main thread, so the callback runs there and may update views.
        timeTableEventDetailHandler =
            Handler(object : Handler.Callback {
                // These hold formatted strings for the steps below. They belong to this handler
                // instance and start null for each fetch, so a missing timestamp leaves its string
                // null and hides its row.
                private var timeTableDate: String? = null
                private var eventStartTime: String? = null
                private var eventDueTime: String? = null

                override fun handleMessage(msg: Message): Boolean {
                    // Returning here leaves all views as inflated, with their layout defaults.
                    if (timeTableEventBean == null) return false
                    val timeTableEventBean: TimeTableEventBean = timeTableEventBean!!

                    // The same start timestamp is formatted twice: with the date pattern, keeping
                    // the trailing comma, for the combined line, and with the time pattern for the
                    // start row.
                    if (timeTableEventBean.timeTableEventStartTime != null) {
                        if (timeTableEventBean.timeTableEventStartTime.isNotEmpty()) {
                            timeTableDate = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(
                                timeTableEventBean.timeTableEventStartTime, "dd MMMM yyyy,"
                            )
                            eventStartTime =
                                ApplicationUtil.getInstance().getDateTimeFromTimeStamp(
                                    timeTableEventBean.timeTableEventStartTime, "hh:mm a"
                                )
                        }
                    }
                    // Only the time part of the end timestamp is used; its date is never shown.
                    if (timeTableEventBean.timeTableEventEndTime != null) {
                        if (timeTableEventBean.timeTableEventEndTime.isNotEmpty()) {
                            eventDueTime = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(
                                timeTableEventBean.timeTableEventEndTime, "hh:mm a"
                            )
                        }
                    }
                    // Name and description have no fallback. When they are null or empty, the
                    // views keep their layout text and stay visible.
                    if (timeTableEventBean.timeTableEventName != null) {
                        if (timeTableEventBean.timeTableEventName.isNotEmpty()) {
                            timeTableEventName!!.text = timeTableEventBean.timeTableEventName
                        }
                    }

                    if (timeTableEventBean.timeTableEventDescription != null) {
                        if (timeTableEventBean.timeTableEventDescription.isNotEmpty()) {
                            timeTableDescription!!.text =
                                timeTableEventBean.timeTableEventDescription
                        }
                    }

                    if (timeTableEventBean.timeTableEventGroup != null) {
                        // Group is the only row also hidden on an empty string. The comparison
                        // ignores case, so "null", "NULL" and "Null" all hide it.
                        if (timeTableEventBean.timeTableEventGroup.isNotEmpty() && !timeTableEventBean.timeTableEventGroup.equals(
                                "null",
                                true
                            )
                        ) {
                            timeTableGroup!!.text = timeTableEventBean.timeTableEventGroup
                        } else {
                            eventGroupLinearLayout!!.visibility = View.GONE
                            courseGroupDivider!!.visibility = View.GONE
                        }
                    } else {
                        eventGroupLinearLayout!!.visibility = View.GONE
                        courseGroupDivider!!.visibility = View.GONE
                    }

                    // Faculty, resource name, resource type and course name hide their row only on
                    // null or the text "null" in any case. An empty string is set as the text, and
                    // the row stays visible.
                    if (timeTableEventBean.timeTableEventFaculty != null) {
                        if (!timeTableEventBean.timeTableEventFaculty.equals(
                                "null",
                                true
                            )
                        ) {
                            timeTableFaculty!!.text = timeTableEventBean.timeTableEventFaculty
                        } else {
                            eventFacultyLinearLayout!!.visibility = View.GONE
                            resourceTypeFacultyDivider!!.visibility = View.GONE
                        }
                    } else {
                        eventFacultyLinearLayout!!.visibility = View.GONE
                        resourceTypeFacultyDivider!!.visibility = View.GONE
                    }

                    if (timeTableEventBean.timeTableEventResourceName != null) {
                        if (!timeTableEventBean.timeTableEventResourceName.equals(
                                "null",
                                true
                            )
                        ) {
                            timeTableResourseName!!.text =
                                timeTableEventBean.timeTableEventResourceName
                        } else {
                            eventResourceLinearLayout!!.visibility = View.GONE
                            groupResourceDivider!!.visibility = View.GONE
                        }
                    } else {
                        eventResourceLinearLayout!!.visibility = View.GONE
                        groupResourceDivider!!.visibility = View.GONE
                    }

                    if (timeTableEventBean.timeTableEventResourceType != null) {
                        if (!timeTableEventBean.timeTableEventResourceType.equals(
                                "null",
                                true
                            )
                        ) {
                            timeTableResourseType!!.text =
                                timeTableEventBean.timeTableEventResourceType
                        } else {
                            eventResourceTypeLinearLayout!!.visibility = View.GONE
                            resourceResourceTypeDivider!!.visibility = View.GONE
                        }
                    } else {
                        eventResourceTypeLinearLayout!!.visibility = View.GONE
                        resourceResourceTypeDivider!!.visibility = View.GONE
                    }

                    // Course and group share courseGroupDivider. It is hidden when either row is
                    // missing, even if the other row is shown.
                    if (timeTableEventBean.timeTableEventCourseName != null) {
                        if (!timeTableEventBean.timeTableEventCourseName.equals(
                                "null",
                                true
                            )
                        ) {
                            timeTableCourseName!!.text =
                                timeTableEventBean.timeTableEventCourseName
                        } else {
                            eventCourseLinearLayout!!.visibility = View.GONE
                            courseGroupDivider!!.visibility = View.GONE
                        }
                    } else {
                        eventCourseLinearLayout!!.visibility = View.GONE
                        courseGroupDivider!!.visibility = View.GONE
                    }

                    // Start and end rows depend on the formatted strings, so a missing timestamp
                    // hides its row. If the formatter returns empty text, the row is hidden too.
                    if (eventStartTime != null && eventStartTime!!.isNotEmpty()) {
                        timeTableStartTime!!.text = eventStartTime
                    } else {
                        eventStartTimeLinearLayout!!.visibility = View.GONE
                    }
                    if (eventDueTime != null && eventDueTime!!.isNotEmpty()) {
                        timeTableEndTime!!.text = eventDueTime
                    } else {
                        eventEndTimeLinearLayout!!.visibility = View.GONE
                    }

                    // The combined line is set only when date, start and end are all present;
                    // otherwise it keeps its layout text. The three strings fill
                    // time_table_start_end_date in the order date, start, end. If context is gone,
                    // the callback stops here: this line stays unset, but the rows above are
                    // already filled.
                    if (timeTableDate != null && timeTableDate!!.isNotEmpty() && eventStartTime != null && eventStartTime!!.isNotEmpty() && eventDueTime != null && eventDueTime!!.isNotEmpty()) {
                        val startEndTime = String.format(
                            (context ?: return false).resources.getString(R.string.time_table_start_end_date),
                            timeTableDate,
                            eventStartTime,
                            eventDueTime
                        )
                        timeTableStartEndTime!!.text = startEndTime
                    }

                    // Returning false lets Handler.handleMessage run as well. This Handler is not
                    // subclassed, so that call does nothing.
                    return false
                }
            })
        // A new thread is started on each call. The lookup runs off the main thread, and its
        // result reaches the views only through the handler message.
        object : Thread() {
            override fun run() {
                // context is read on this background thread and passed to EventsEntity as it is.
                // The message is sent only after timeTableEventBean is assigned, which keeps the
                // handoff ordered.
                val eventsEntity = EventsEntity(context)
                // loads the timetable event details
                timeTableEventBean =
                    eventsEntity.getTimeTableEventDetailAll(timeTableEventServerId)

                // sends the message to the handler
                timeTableEventDetailHandler!!.sendEmptyMessage(0)
            }
        }.start()
    }

    /**
     * Factory for this fragment.
     */
    companion object {
        /**
         * Creates a new instance of the TalbevelTimeTableEventDetailFragment.
         * @param param1 The fragment name.
         * @param param2 The bundle containing the parameters.
         */
        fun newInstance(
            param1: String,
            param2: Bundle
        ): TalbevelTimeTableEventDetailFragment {
            // onCreate reads back only "parameters"; "fragmentname" is stored alongside it. The
            // event id must be inside param2 under "time_table_event_server_id" for the lookup to
            // receive it.
            val fragment = TalbevelTimeTableEventDetailFragment()
            val args = Bundle()
            args.putString("fragmentname", param1)
            args.putBundle("parameters", param2)
            fragment.setArguments(args)
            return fragment
        }
    }
}
