/*
 * Shows a day-by-day timetable: a horizontal strip of dates spanning two months either side of
 * today, a label for the chosen day, and either a list of that day's entries or an empty-state
 * layout. onAttach takes the shared toolbar, drawers and toggle listener from the ApplicationUtil
 * singleton. onCreateView inflates the layout, builds the strip through addTabslayout and then
 * wires the handlers and the date listener, and onResume sets the header and starts a fetch. Each
 * fetch runs EventsEntity.getParentTimeTableEvent on a background thread for the startDates to
 * endDates window and hands the rows back through handlerEvent, which rebuilds the RecyclerView
 * adapter on the thread that created it. A generation counter shared by both fetch methods lets
 * only the newest request publish its result.
 */
package com.talbevel.parent.ui

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.navigation.NavigationView
import com.talbevel.app.adapter.MyCustomToggleListener
import com.talbevel.app.animation.CustomAnimatedImageButton
import com.talbevel.app.animation.CustomAnimatedLinearLayout
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView
import com.talbevel.app.bean.TimeTableDTO
import com.talbevel.app.customcalendar.HorizontalCalendar
import com.talbevel.app.customcalendar.HorizontalCalendarView
import com.talbevel.app.customcalendar.utils.HorizontalCalendarListener
import com.talbevel.app.entities.EventsEntity
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity
import com.talbevel.app.uilib.TalbevelEventCalender
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.app.util.ApplicationConstantBase
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.app.util.TalbevelProgressDialog
import com.talbevel.parent.ui.adapter.TimeTableRecycleViewAdapter

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Behaves as a fragment (arguments, onCreateView, onAttach) while extending
 * TalbevelModuleSearchImplActivity; the host must implement GetSelected, and ApplicationUtil must
 * already hold the shared toolbar and drawers when it attaches.
 */
class TalbevelTimeTableFragment : TalbevelModuleSearchImplActivity() {


    private val liveString = "live"
    private val practiceString = "practice"
    private val REQUEST_CODE: Int = 1001
    private var fragmnetNames: String? = null
    private var bundles: Bundle? = null
    private var contexts: Context? = null
    private var searchIcon: CustomAnimatedImageButton? = null
    private var topHeaderText: SimpleAlphaAnimatedTextView? = null
    internal var getSelected: TalbevelDirectionHelpImplActivity.GetSelected? = null
    private var eventListView: RecyclerView? = null
    internal var clickEventFlag: Boolean = false
    private var compactCalendarView: HorizontalCalendarView? = null
    private var toolbars: Toolbar? = null
    private var handlerUpdateEvent: android.os.Handler? = null
    private val dateFormatter = DateFormat()
    private var progressDialog: TalbevelProgressDialog? = null
    private var errorhandler: android.os.Handler? = null
    /**
     * Fetch threads post to this handler, so it has to exist before any fetch starts; onCreateView
     * sets it up before onResume starts the first fetch.
     */
    private var handlerEvent: android.os.Handler? = null
    private var listSelectedPostion = 0
    private var currentMonthCalender: Long? = null
    private var currentMonth: String? = null
    private var currentCalender: Calendar? = null
    var currentDateCalender: Date? = null
    internal var listView: ListView? = null
    internal lateinit var adapter: TimeTableRecycleViewAdapter
    private var toolbarEventList: ImageView? = null
    private var lockFlag = false
    private var toolbarContentAddButton: ImageView? = null
    /**
     * Rows for the selected day; reset to an empty list whenever the strip is built, and replaced
     * only by the newest fetch while holding the lock on this fragment.
     */
    private var listDBElemnt: ArrayList<TimeTableDTO>? = null
    private var noDataLayout: CustomAnimatedLinearLayout? = null
    private val tag = "SimpleCalendarViewActivity"
    private var selectedScrolledDate: Calendar? = null
    private val dateTemplate = "MMMM yyyy"
    internal var myCustomToggleListener: MyCustomToggleListener? = null
    private var courseIDToevent: String? = null
    internal var views: View? = null
    private var courseNameFromCourseList: String? = null
    private var rightNavigationDrawerSelectedItem: String? = null
    private var courseID: String? = null
    private var timeTableEvent: Boolean = true
    private var savedEventFrom: String? = null
    private var tabParent: CustomAnimatedLinearLayout? = null
    /**
     * Kept across view recreation so addTabslayout can carry the previously selected date into the
     * rebuilt strip.
     */
    private var horizontalCalendar: HorizontalCalendar? = null
    private var calendarDate: TextView? = null
    /**
     * Bounds of the day being shown, passed to getParentTimeTableEvent; the date listener sets
     * them to the selected Calendar's time in seconds and that value plus 86400, one day.
     */
    private var startDates: Long = 0
    private var endDates: Long = 0
    private var submit_user_id: String? = null
    private var submitTime: String? = null
    internal var contentDrawerLayout: DrawerLayout? = null
    internal var drawer: DrawerLayout? = null
    private var themeColor: Int = 0
    private var _calendar: Calendar? = null


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            savedInstanceState.getString("currentDate")
        }

        // Keys match the ones newInstance writes.
        val bundle = arguments
        if (bundle != null) {
            fragmnetNames = bundle.getString(
                "fragmentname"
            )
            bundles = bundle.getBundle(
                "parameters"
            )
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexts = context

        // Throws ClassCastException if the host does not implement GetSelected.
        getSelected = context as TalbevelDirectionHelpImplActivity.GetSelected

        // These shared views come from the ApplicationUtil singleton, so they must be set there
        // before this fragment attaches; onCreateView and onResume dereference them with !!.
        contentDrawerLayout = ApplicationUtil.getInstance().contentDrawer
        myCustomToggleListener = ApplicationUtil.getInstance().contentToggle
        toolbars = ApplicationUtil.getInstance().toolBar
        drawer = ApplicationUtil.getInstance().drawer
    }

    override fun onCreateAnimation(
        transit: Int,
        enter: Boolean,
        nextAnim: Int
    ): Animation? {
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    /**
     * Colours the tab bar, builds the date strip inside R.id.calendarView of the given view and
     * sets startDates and endDates for the day it shows. The first call selects today; a later
     * call, after the view is recreated, makes a new strip bound to the new view and passes the
     * old strip's selected date as the default, so the label and bounds follow the user's choice.
     * Only IOException is caught here; other exceptions reach the catch in onCreateView.
     */
    private fun addTabslayout(views: View) {
        try {
            var calendar = Calendar.getInstance(Locale.getDefault())
            // A non-empty theme constant wins over the green resource colour; Color.parseColor
            // throws IllegalArgumentException on a malformed string.
            if (ApplicationConstantBase.APPLICATION_COLOR_THEME.length != 0) {
                themeColor = Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME)
            } else {
                themeColor = ApplicationUtil.getApplicatioContext().getResources()
                    .getColor(R.color.color_green)
            }
            tabParent!!.setBackgroundColor(themeColor)

            calendarDate!!.text = DateFormat.format("EEE, MMM d, yyyy", calendar.time)

            // The strip spans two months back to two months ahead of now, e.g. a day in the fifth
            // month gives a range from the third month to the seventh; Calendar.add rolls the year
            // over when needed.
            val startDate = Calendar.getInstance(Locale.getDefault())
            startDate.add(Calendar.MONTH, -2);

            val endDate = Calendar.getInstance(Locale.getDefault())
            endDate.add(Calendar.MONTH, 2);

            if (horizontalCalendar == null) {

                horizontalCalendar = HorizontalCalendar.Builder(views, R.id.calendarView)
                    .range(startDate, endDate)
                    .datesNumberOnScreen(7)
                    .configure()
                    .formatTopText("MMM")
                    .formatMiddleText("dd")
                    .formatBottomText("EEE")
                    .textSize(12f, 22f, 12f)
                    .showTopText(false)
                    .showBottomText(true)
                    .textColor(
                        resources.getColor(R.color.color_greybutton),
                        resources.getColor(R.color.headder_background_color)
                    )
                    .end()
                    .build()
            }else{
                calendarDate!!.text = DateFormat.format(
                    "EEE, MMM d, yyyy",
                    horizontalCalendar!!.getSelectedDate().getTime()
                )
                // Read before the rebuild, since the new builder replaces the old instance and the
                // selection must survive it.
                calendar = horizontalCalendar!!.getSelectedDate()
                horizontalCalendar = HorizontalCalendar.Builder(views, R.id.calendarView)
                    .range(startDate, endDate)
                    .datesNumberOnScreen(7)
                    .configure()
                    .formatTopText("MMM")
                    .formatMiddleText("dd")
                    .formatBottomText("EEE")
                    .textSize(12f, 22f, 12f)
                    .showTopText(false)
                    .showBottomText(true)
                    .textColor(
                        resources.getColor(R.color.color_greybutton),
                        resources.getColor(R.color.headder_background_color)
                    )
                    .end().defaultSelectedDate(calendar)
                    .build()

            }

            startDates = 0
            endDates = 0

            // Emptied here so anything reading it before the first fetch completes sees no rows.
            listDBElemnt = ArrayList<TimeTableDTO>()

            val month = calendar!!.get(Calendar.MONTH)
            val year = calendar.get(Calendar.YEAR)
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            // Builds a day-month-year string at midnight with the full month name, e.g. day 5 and
            // month index 2 give "5-March-<year> 00:00:00"; getMonthForInt uses the default
            // locale, so the month name follows it.
            val s = "$day" + "-" + getMonthForInt(month, day, year) + "-" + year + " 00:00:00"

            try {
                startDates = ApplicationUtil.getUtcTime(s)
                // The end bound is the start plus 86400, the same one-day span the date listener
                // uses with seconds; a parse failure leaves both bounds at 0.
                endDates = ApplicationUtil.getUtcTime(s) + 86400
            } catch (e: Exception) {
                e.printStackTrace()
            }


        } catch (e: IOException) {
            e.printStackTrace()
        }


    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        views = inflater.inflate(R.layout.talbevel_timetable_view, container, false)
        // Stores TalbevelEventCalender's class name, not this class's, in the inherited
        // currentClassName.
        currentClassName = TalbevelEventCalender::class.java.name

        eventListView = views!!.findViewById<View>(R.id.eventList) as RecyclerView
        tabParent = views!!.findViewById<View>(R.id.tabParent) as CustomAnimatedLinearLayout
        noDataLayout = views!!.findViewById<View>(R.id.nodatalayout) as CustomAnimatedLinearLayout
        calendarDate = views!!.findViewById<View>(R.id.calendarDate) as TextView

        // Reads the inherited bundle property, not the arguments kept in bundles by onCreate; a
        // missing "courserIdString" key leaves the drawer selection null.
        val bundle = this.bundle
        if (bundle != null) {
            courseNameFromCourseList = bundle.getString(
                "calenderCourseName"
            )
            rightNavigationDrawerSelectedItem = if (bundle.containsKey(
                    "courserIdString"
                )
            ) {
                bundle.getString(
                    "courserIdString"
                )
            } else {
                null
            }
        }

        // Any failure in this block, such as a missing shared toolbar or drawer, is logged and the
        // inflated view is still returned.
        try {
            toolbarContentAddButton =
                toolbars!!.findViewById<View>(R.id.topHeaderImageView1) as ImageView

            (ApplicationUtil.getInstance().toolBar.findViewById<View>(R.id.searchbtnmain) as CustomAnimatedImageButton).visibility =
                View.GONE

            val navigationView =
                contentDrawerLayout!!.findViewById<View>(R.id.nav_view_right) as NavigationView

            listView =
                navigationView.findViewById<View>(R.id.course_list_view) as ListView

            // Order matters: setEventListingHandlers attaches the date listener to
            // horizontalCalendar, which addTabslayout creates.
            addTabslayout(views!!)
            setEventListingHandlers()

        } catch (ex: Exception) {
            ApplicationUtil.loggerInfo(ex)
        }

        return views
    }

    fun setHeaderText() {
        if (topHeaderText != null) {
            topHeaderText!!.text = getString(R.string.timetablescreen)
        }
    }

    /**
     * Creates the handlers on the thread running onCreateView, so their callbacks run there and
     * may touch views, then registers the date listener. Each callback returns false, so the
     * handler's own handleMessage also runs after it.
     */
    private fun setEventListingHandlers() {
        handlerUpdateEvent = android.os.Handler(Handler.Callback {
            if (progressDialog != null)
                progressDialog!!.dismiss()

            false
        })

        handlerEvent = android.os.Handler(Handler.Callback {
            if (progressDialog != null)
                progressDialog!!.dismiss()

            // Non-empty results get a fresh adapter and a visible list; null or empty results show
            // the no-data layout and hide the list as INVISIBLE, which keeps its space in the
            // layout.
            if (listDBElemnt != null && listDBElemnt!!.size > 0) {
                noDataLayout!!.visibility = View.GONE
                eventListView!!.visibility = View.VISIBLE

                adapter =
                    TimeTableRecycleViewAdapter(ApplicationUtil.getApplicatioContext(), listDBElemnt!!)
                eventListView!!.adapter = adapter
                eventListView!!.layoutManager = LinearLayoutManager(contexts, LinearLayoutManager.VERTICAL, false)

            } else {
                noDataLayout!!.visibility = View.VISIBLE
                eventListView!!.visibility = View.INVISIBLE
            }
            false
        })

        errorhandler = android.os.Handler(Handler.Callback {
            if (progressDialog != null)
                progressDialog!!.dismiss()
            false
        })

        horizontalCalendar!!.setCalendarListener(object : HorizontalCalendarListener() {
            override fun onDateSelected(date: Calendar, position: Int) {

                calendarDate!!.text = DateFormat.format("EEE, MMM d, yyyy", date)
                // Converts to seconds: a timeInMillis of 5,000,000 gives startDates 5,000 and
                // endDates 91,400.
                startDates = date.timeInMillis / 1000
                endDates = date.timeInMillis / 1000 + 86400
                selectedScrolledDate = date

                // The fetch starts 100 ms later through a Handler on the listener's thread; quick
                // taps can queue several, and the generation check keeps only the last one's
                // result.
                android.os.Handler().postDelayed(object : Runnable {
                    override fun run() {
                        fetchEventListingUpdate(courseIDToevent)
                    }
                }, 100)

            }
        })

    }

    /**
     * Starts a background query for the current startDates and endDates. The counter is bumped
     * under the lock and both bounds are copied before the thread starts, so a later date change
     * cannot alter this query. For example, picking day A (generation 1) and then day B
     * (generation 2), with A's query finishing last, gives 1 != 2, so A's rows are dropped. Errors
     * are logged and sent to errorhandler, which only dismisses the progress dialog.
     */
    fun fetchEventListingThread(courseID: String?) {
        val generation = synchronized(this@TalbevelTimeTableFragment) { ++fetchGeneration }
        val start = startDates
        val end = endDates
        Thread(object : Runnable {
            override fun run() {
                try {

                    val entity = EventsEntity(getContext())

                    val result =
                        entity.getParentTimeTableEvent(
                            start,
                            end
                        )

                    // The check, the write and the message happen under the same lock as the
                    // increment, so they cannot interleave with a new request.
                    synchronized(this@TalbevelTimeTableFragment) {
                        if (generation == fetchGeneration) {
                            listDBElemnt = result
                            handlerEvent!!.sendEmptyMessage(0)
                        }
                    }

                } catch (ee: Exception) {
                    printLog.exception(ee)
                    errorhandler!!.sendEmptyMessage(0)
                }
            }
        }).start()
    }


    /**
     * Shared by both fetch methods and only touched while holding the lock on this fragment.
     */
    private var fetchGeneration = 0

    /**
     * Same flow as fetchEventListingThread, used by the date listener; both share fetchGeneration,
     * so a newer call from either one supersedes the other.
     */
    private fun fetchEventListingUpdate(courseIDSelected: String?) {
        val generation = synchronized(this@TalbevelTimeTableFragment) { ++fetchGeneration }
        val start = startDates
        val end = endDates
        Thread(object : Runnable {
            override fun run() {
                try {
                    val entity = EventsEntity(getContext())
                    val result =
                        entity.getParentTimeTableEvent(
                            start,
                            end
                        )
                    synchronized(this@TalbevelTimeTableFragment) {
                        if (generation == fetchGeneration) {
                            listDBElemnt = result
                            handlerEvent!!.sendEmptyMessage(0)
                        }
                    }

                } catch (ee: Exception) {
                    printLog.exception(ee)
                    errorhandler!!.sendEmptyMessage(0)
                }
            }
        }).start()
    }


    override fun onPause() {
        super.onPause()
        clickEventFlag = false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Runs each time the screen returns. It retitles the shared toolbar, logs a view_screen
     * analytics event, reports screen id 203 to the host through both GetSelected overloads, hides
     * the shared search button and refetches the current day.
     */
    override fun onResume() {
        super.onResume()
        topHeaderText =
            toolbars!!.findViewById<View>(R.id.topHeaderText) as SimpleAlphaAnimatedTextView
        topHeaderText!!.visibility = View.VISIBLE
        topHeaderText!!.text = getString(R.string.timetablescreen)
        sendAnalyticEventDataFireBase(
            "Events on Calendar",
            "",
            "",
            "",
            "view_screen"
        )
        getSelected!!.getSelectedFragmentName(203, false)
        getSelected!!.getSelectedFragmentName(
            203,
            this as TalbevelDirectionHelpImplActivity
        )

        searchIcon = toolbars!!.findViewById<View>(R.id.searchbtnmain) as CustomAnimatedImageButton
        searchIcon!!.visibility = View.GONE
        fetchEventListingThread(courseID)

    }

    /**
     * Returns the full month name for month index m (zero-based, as in Calendar.MONTH) in the
     * default locale, e.g. m = 0 gives "January" in English. d and y are set as well, so a day
     * past the month's end lets the lenient Calendar roll over: m = 1 with d = 30 gives "March".
     */
    internal fun getMonthForInt(m: Int, d: Int, y: Int): String {
        var s = ""
        val cal = Calendar.getInstance()
        cal.set(y, m, d)
        val timeInMillis = cal.timeInMillis
        val date = Date(timeInMillis)
        val df2 = SimpleDateFormat("MMMM")
        s = df2.format(date)
        return s
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    @Throws(Exception::class)
    fun loadEventList(type: String) {
        fetchEventListingThread(courseID)
    }

    /**
     * Loads the event list for the selected course and shows the add button
     * for the course ids "-1" and "-20".
     *
     * @param courseName Coursename what ever selected
     *
     */
    private fun loadFirstSpinnerEventTotalList(courseName: String?) {
        // courseID is set before the null check, so a null name is stored, and the !! then throws
        // inside the try and is logged instead of loading anything.
        courseID = courseName
        try {
            if (courseName!!.equals("-1", ignoreCase = true) || courseName.equals("-20", ignoreCase = true)) {
                toolbarContentAddButton!!.visibility = View.VISIBLE
            }
            loadEventList(courseName)
        } catch (e: Exception) {
            printLog.exception(e)
        }
    }

    companion object {


        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment TalbevelTimeTableFragment.
         */
        fun newInstance(param1: String, param2: Bundle): TalbevelTimeTableFragment {
            // The keys written here are the ones onCreate reads back from arguments.
            val fragment = TalbevelTimeTableFragment()
            val args = Bundle()
            args.putString(
                "fragmentname",
                param1
            )
            args.putBundle(
                "parameters",
                param2
            )
            fragment.setArguments(args)
            return fragment
        }
    }


}
