/*
 * Runs the parent dashboard screen as a fragment: a horizontal picker of the parent's kids above
 * horizontal timetable, homework and result lists and a progress pie chart.
 * ParentDashboardViewModel is a java.util.Observable; it notifies update with a Bundle whose key
 * names which of its lists changed, and update fills the matching adapter or shows an empty-state
 * message. Background sync callbacks do no UI work themselves; they post what-codes to two
 * Handlers, which call back into the view model or refresh the picker. The kid picked in the
 * picker is kept in ApplicationUtil statics that the view model reads when it reloads.
 */
package com.talbevel.parent.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.talbevel.app.adapter.MyCustomToggleListener
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView
import com.talbevel.app.discretescrollview.DSVOrientation
import com.talbevel.app.discretescrollview.DiscreteScrollView
import com.talbevel.app.discretescrollview.transform.ScaleTransformer
import com.talbevel.app.sync.interfaces.ISyncWorkerService
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber
import com.talbevel.app.sync.syncmanager.SyncEventManager
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.app.util.ApplicationConstantBase
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.parent.model.KidsModel
import com.talbevel.parent.ui.adapter.TalbevelDashboardHomeWorkAdapter
import com.talbevel.parent.ui.adapter.TalbevelDashboardResultAdapter
import com.talbevel.parent.ui.adapter.TalbevelDashboardTimeTableAdapter
import com.talbevel.parent.ui.adapter.TalbevelKidsListAdapter
import com.talbevel.parent.ui.databinding.TalbevelParentDashboardBinding
import com.talbevel.parent.viewmodel.ParentDashboardViewModel

import java.util.ArrayList
import java.util.Observable
import java.util.Observer

import org.apache.log4j.Logger

class TalbevelParentDashBoard : TalbevelModuleSearchImplActivity(), DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>, Observer, ISyncWorkerSubscriber {

    /**
     * Non-null only from onCreateView onward; the update, handler and chart code all assume it is
     * set.
     */
    private var dashBoardBinding: TalbevelParentDashboardBinding? = null
    private var MLogs: Logger? = null
    /**
     * Current kids list; addKidsPickerSelection, update and the kids handler replace it, and
     * onCurrentItemChanged indexes it by adapter position.
     */
    private var kidsModel: java.util.ArrayList<KidsModel>? = null
    private var myCustomToggleListener: MyCustomToggleListener? = null
    private var scrollView: DiscreteScrollView? = null
    private var kidsListAdapter: TalbevelKidsListAdapter? = null
    /**
     * Read from the arguments in onCreate and not used anywhere else in this class.
     */
    private var previousFragment: String? = null
    private var courselistDrawerLayout: DrawerLayout? = null
    /**
     * Either the nested "parameters" bundle or, when that is absent, the fragment arguments
     * themselves.
     */
    private var bundles: Bundle? = null
    private var contexts: Context? = null
    private var fragmentName: String? = null
    private var topHeaderText: SimpleAlphaAnimatedTextView? = null
    private var toolbars: Toolbar? = null
    private var parentDashboardViewModel: ParentDashboardViewModel? = null
    /**
     * Messages: 1 reloads kids, 2 reloads course progress, and any other value rebuilds the picker
     * from kidsModel.
     */
    private var setKidsHandler: Handler? = null
    internal var getSelected: TalbevelDirectionHelpImplActivity.GetSelected? = null

    /**
     * Created in setUpListAdapter; update uses them, so a notification that arrives before
     * onCreateView would throw UninitializedPropertyAccessException.
     */
    internal lateinit var talbevelDashboardTimeTableAdapter: TalbevelDashboardTimeTableAdapter
    internal lateinit var talbevelDashboardHomeWorkAdapter: TalbevelDashboardHomeWorkAdapter
    internal lateinit var talbevelDashboardResultAdapter: TalbevelDashboardResultAdapter

    /**
     * Message 1 shows the sync-in-progress text in all three empty-state views; any other value
     * asks the view model to reload.
     */
    private var handlerPopulateView: Handler? = null

    /**
     * Colours the tab strip from the configured theme colour string, or uses the green resource
     * when that string is empty. Color.parseColor throws on a badly formed string; the catch logs
     * it and leaves the background unchanged.
     */
    fun setTheme() {
        try {

            if (ApplicationConstantBase.APPLICATION_COLOR_THEME != null && ApplicationConstantBase.APPLICATION_COLOR_THEME.length != 0) {
                dashBoardBinding!!.tabParent.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME))
            } else {
                dashBoardBinding!!.tabParent.setBackgroundColor(ApplicationUtil.getApplicatioContext().resources.getColor(R.color.color_green))
            }

        } catch (e: Exception) {
            ApplicationUtil.loggerInfo(e)
        }
    }

    /**
     * The order here matters: the handlers, the picker adapter and the three list adapters all
     * have to exist before the view model is created and told to load, because its notifications
     * reach update, which uses all of them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dashBoardBinding = DataBindingUtil.inflate(inflater, R.layout.talbevel_parent_dashboard, container, false)
        // MLogs is set in onCreate, so this relies on onCreate having run first.
        MLogs!!.warn("TalbevelParentDashBoard ----  on createView")
        setTheme()
        handlingData()
        // Starts with no kids; the real list arrives later through the "kidsdata" notification.
        addKidsPickerSelection(null)
        setUpListAdapter()
        // contexts comes from onAttach.
        parentDashboardViewModel = ParentDashboardViewModel(contexts!!)
        setupObserver(parentDashboardViewModel!!)
        // Registered as an observer on the line before, so every notification from this load
        // reaches update.
        parentDashboardViewModel!!.populateAllData()
        dashBoardBinding!!.parentViewModel = parentDashboardViewModel
        return dashBoardBinding!!.root

    }

    fun setHeaderText() {
        topHeaderText?.let { it.text = getString(R.string.parent_dashboard) }
    }

    /**
     * Reads the arguments packed by newInstance. For example, arguments with no "parameters"
     * bundle fall back to the arguments bundle itself, and previousFragment is looked up in
     * whichever one was chosen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            fragmentName = arguments!!.getString("fragmentname")
            bundles = arguments!!.getBundle("parameters")
            if (bundles == null) {
                bundles = arguments
            }
            bundles?.let {
                previousFragment = if (it.containsKey("previousFragment"))
                    it.getString("previousFragment")
                else
                    null
            }
        }
        // Must run before onCreateView, which logs through this logger.
        MLogs = Logger.getLogger(ApplicationUtil::class.java)
        initContext(contexts)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Keeps this fragment instance across configuration changes, so its fields survive a
        // rotation.
        retainInstance = true
    }

    /**
     * Captures the host context and the shared drawer, toggle and toolbar from ApplicationUtil.
     * The cast throws ClassCastException if the host does not implement GetSelected.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexts = context
        getSelected = context as TalbevelDirectionHelpImplActivity.GetSelected
        myCustomToggleListener = ApplicationUtil.getInstance().contentToggle
        courselistDrawerLayout = ApplicationUtil.getInstance().contentDrawer
        toolbars = ApplicationUtil.getInstance().toolBar
    }

    override fun onResume() {
        super.onResume()
        // The header view lives in the shared toolbar, so it is looked up again each time the
        // screen comes back rather than taken from this fragment's binding.
        topHeaderText = toolbars!!.findViewById<View>(R.id.topHeaderText) as SimpleAlphaAnimatedTextView
        topHeaderText!!.visibility = View.VISIBLE
        topHeaderText!!.setText(getString(R.string.parent_dashboard))
        getSelected!!.getSelectedFragmentName(200, false)
        myCustomToggleListener!!.setDrawerIndicatorEnabled(true)
        myCustomToggleListener!!.syncState()
        // Paired with the unsubscribe in onPause, so sync callbacks reach this screen only while
        // it is resumed.
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this)

        try {
            // Wrapped in try so that a missing drawer only logs and does not stop the rest of
            // onResume.
            courselistDrawerLayout = ApplicationUtil.getInstance().contentDrawer
            ApplicationUtil.getInstance().setDrawerEnableDisable(true)
            ApplicationUtil.getInstance().drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        } catch (e: Exception) {
            ApplicationUtil.loggerInfo(e)
        }
        // Closes a progress dialog left open by the home screen, if one is still showing.
        if (ApplicationUtil.getHomeInstance().progressDialogZ != null) {
            if (ApplicationUtil.getHomeInstance().progressDialogZ.isShowing)
                ApplicationUtil.getHomeInstance().progressDialogZ.dismiss()
        }
        sendAnalyticsData("Parent DashBoard")
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Adds this fragment to the view model's observer list so that its notifications call update.
     */
    private fun setupObserver(parentViewModel: ParentDashboardViewModel) {
        parentViewModel.addObserver(this)
    }

    /**
     * Only handles notifications from ParentDashboardViewModel that carry an argument. The keys
     * are checked in a fixed order (kidsdata, homework, timetable, grade, progressData), so a
     * bundle holding more than one key is handled for the first match only.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (arg != null && o is ParentDashboardViewModel) {
            val model = o
            // The argument must be a Bundle; any other type throws ClassCastException here.
            val bundles = arg as Bundle
            if (bundles.containsKey("kidsdata")) {
                val kidsDetails = model.kidsModel
                if (kidsDetails != null)
                    kidsListAdapter!!.setKidsModel(kidsDetails)
                // The field is replaced even when the new list is null; message 0 then lets the
                // kids handler rebuild the picker or show the no-kids state.
                kidsModel = model.kidsModel
                setKidsHandler!!.sendEmptyMessage(0)
            } else if (bundles.containsKey("homework")) {

                // An empty list shows the empty-state text and returns before the adapter is
                // touched. A null list skips this check and is handed to the adapter as it is, and
                // the list view is then shown.
                if (model.getHomeWorkList() != null) {

                    if (model.getHomeWorkList()!!.size == 0) {
                        dashBoardBinding!!.noHoeWorkId.setText(R.string.NO_HOMEWORK_FOUND_MSG)
                        dashBoardBinding!!.homworkList.visibility = View.INVISIBLE
                        dashBoardBinding!!.noHoeWorkId.visibility = View.VISIBLE
                        return
                    }

                }
                talbevelDashboardHomeWorkAdapter.setPeopleList(model.getHomeWorkList())
                talbevelDashboardHomeWorkAdapter.notifyDataSetChanged()
                dashBoardBinding!!.noHoeWorkId.visibility = View.INVISIBLE
                dashBoardBinding!!.homworkList.visibility = View.VISIBLE

            } else if (bundles.containsKey("timetable")) {

                // Same empty and null handling as the homework branch, applied to the timetable
                // views.
                if (model.getTimeTableList() != null) {

                    if (model.getTimeTableList()!!.size == 0) {
                        dashBoardBinding!!.noTimeTableId.setText(R.string.NO_TIMETABLE_FOUND_MSG)
                        dashBoardBinding!!.timetableList.visibility = View.INVISIBLE
                        dashBoardBinding!!.noTimeTableId.visibility = View.VISIBLE
                        return
                    }

                }
                talbevelDashboardTimeTableAdapter.setPeopleList(model.getTimeTableList())
                talbevelDashboardTimeTableAdapter.notifyDataSetChanged()
                dashBoardBinding!!.noTimeTableId.visibility = View.INVISIBLE
                dashBoardBinding!!.timetableList.visibility = View.VISIBLE

            } else if (bundles.containsKey("grade")) {

                // Same empty and null handling again, applied to the result views.
                if (model.getHomeWorkGradeList() != null) {

                    if (model.getHomeWorkGradeList()!!.size == 0) {
                        dashBoardBinding!!.noResultId.setText(R.string.NO_RESULT_FOUND_MSG)
                        dashBoardBinding!!.resultList.visibility = View.INVISIBLE
                        dashBoardBinding!!.noResultId.visibility = View.VISIBLE
                        return
                    }

                }

                talbevelDashboardResultAdapter.setPeopleList(model.getHomeWorkGradeList())
                talbevelDashboardResultAdapter.notifyDataSetChanged()
                dashBoardBinding!!.noResultId.visibility = View.INVISIBLE
                dashBoardBinding!!.resultList.visibility = View.VISIBLE


            } else if (bundles.containsKey("progressData")) {
                // The progress payload is a list of strings that setGraphData reads by position.
                setGraphData(model.getProgressData())
            } else {
                Log.d("", "")
            }
        }
    }

    /**
     * All three lists scroll horizontally. Each adapter gets a fixed label string when it is
     * built.
     */
    private fun setUpListAdapter() {
        talbevelDashboardTimeTableAdapter = TalbevelDashboardTimeTableAdapter("TimeTable")
        dashBoardBinding!!.timetableList.adapter = talbevelDashboardTimeTableAdapter
        dashBoardBinding!!.timetableList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        talbevelDashboardHomeWorkAdapter = TalbevelDashboardHomeWorkAdapter("Submitted to")
        dashBoardBinding!!.homworkList.adapter = talbevelDashboardHomeWorkAdapter
        dashBoardBinding!!.homworkList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        talbevelDashboardResultAdapter = TalbevelDashboardResultAdapter("Graded")
        dashBoardBinding!!.resultList.adapter = talbevelDashboardResultAdapter
        dashBoardBinding!!.resultList.layoutManager = LinearLayoutManager(contexts, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Builds a new kids adapter for the given list and sets up the picker, then scrolls it to the
     * shared selected position. onCurrentItemChanged is registered here, so anyone calling this
     * again has to remove the old registration first, as the kids handler does.
     */
    private fun addKidsPickerSelection(kidsModel: java.util.ArrayList<KidsModel>?) {
        this.kidsModel = kidsModel
        kidsListAdapter = TalbevelKidsListAdapter(contexts, kidsModel)
        dashBoardBinding!!.picker.setSlideOnFling(true)
        dashBoardBinding!!.picker.setAdapter(kidsListAdapter)
        dashBoardBinding!!.picker.setOffscreenItems(1)
        dashBoardBinding!!.picker.setOverScrollEnabled(true)
        dashBoardBinding!!.picker.setOrientation(DSVOrientation.HORIZONTAL)
        dashBoardBinding!!.picker.addOnItemChangedListener(this)
        dashBoardBinding!!.picker.currentItem
        // Uses the position kept in ApplicationUtil, so the kid picked earlier stays selected when
        // this screen is rebuilt.
        dashBoardBinding!!.picker.scrollToPosition(ApplicationUtil.selectedKidsPosition)
        dashBoardBinding!!.picker.smoothScrollToPosition(ApplicationUtil.selectedKidsPosition)
        dashBoardBinding!!.picker.setItemTransitionTimeMillis(500)
        dashBoardBinding!!.picker.setItemTransformer(ScaleTransformer.Builder().setMinScale(0.8f).build())
        // Copies the selected kid's id into the shared static. A position outside the list throws
        // IndexOutOfBoundsException, which is caught and logged, and the previous id is kept.
        if (kidsModel != null) {
            try {
                ApplicationUtil.currentMemberUserId = kidsModel[ApplicationUtil.selectedKidsPosition].kidsUserId
            } catch (e: Exception) {
                ApplicationUtil.loggerInfo(e)
            }


        }
    }

    /**
     * Called when the picker settles on a kid. For example, settling on position 2 stores
     * kidsModel[2].kidsUserId as the current member and 2 as the selected position, then asks the
     * view model to reload that kid's data. The log call throws if that kid's id is null.
     */
    override fun onCurrentItemChanged(viewHolder: RecyclerView.ViewHolder?, adapterPosition: Int) {
        if (kidsModel != null) {
            if (kidsModel!!.size > 0) {
                Log.d("SelectedId============", kidsModel!![adapterPosition].kidsUserId!!)
                ApplicationUtil.currentMemberUserId = kidsModel!![adapterPosition].kidsUserId
                ApplicationUtil.selectedKidsPosition = adapterPosition
                parentDashboardViewModel!!.populateview()
            }
        }
    }

    /**
     * Both handlers are bound to the looper of the thread that runs onCreateView. Returning false
     * from a callback only passes the message on to Handler.handleMessage as well.
     */
    fun handlingData() {
        // what == 1: data for another kid is still syncing; otherwise reload the view
        handlerPopulateView = Handler(Handler.Callback { message ->
            if (message.what == 1) {
                // Replaces the empty-state texts only; views that already show data stay as they
                // are.
                dashBoardBinding!!.noTimeTableId.setText(R.string.SYNCH_IN_PROGRESS)
                dashBoardBinding!!.noResultId.setText(R.string.SYNCH_IN_PROGRESS)
                dashBoardBinding!!.noHoeWorkId.setText(R.string.SYNCH_IN_PROGRESS)
            } else
                parentDashboardViewModel!!.populateview()
            false
        })

        // what == 1: reload kids, what == 2: reload course progress, otherwise refresh the picker
        setKidsHandler = Handler(Handler.Callback { message ->
            if (message.what == 1) {
                parentDashboardViewModel!!.populateKidsData()
            } else if (message.what == 2) {
                parentDashboardViewModel!!.loadKidsCourseProgress()
            } else {
                // A null list skips the empty check and falls through, so the picker is shown
                // anyway.
                if (kidsModel != null) {
                    if (kidsModel!!.size == 0) {
                        dashBoardBinding!!.picker.visibility = View.INVISIBLE
                        dashBoardBinding!!.noKidsId.visibility = View.VISIBLE
                        // COURSE_SYNC_FLAG decides between "sync in progress" and "no kids" while
                        // the list is still empty.
                        if (!ApplicationConstantBase.COURSE_SYNC_FLAG)
                            dashBoardBinding!!.noKidsId.setText(R.string.SYNCH_IN_PROGRESS)
                        else
                            dashBoardBinding!!.noKidsId.setText(R.string.NO_KID_FOUND_MSG)

                        return@Callback false
                    }
                }
                dashBoardBinding!!.picker.visibility = View.VISIBLE
                dashBoardBinding!!.noKidsId.visibility = View.INVISIBLE
                kidsListAdapter!!.notifyDataSetChanged()
                // Removing the listener before addKidsPickerSelection adds it again stops the
                // picker from calling onCurrentItemChanged twice for each change.
                dashBoardBinding!!.picker.removeItemChangedListener(this)
                addKidsPickerSelection(kidsModel)
            }
            false
        })
    }


    /**
     * Picks the reload for each finished sync service by its name and posts a message instead of
     * touching views here; the handler then does the work on its own looper thread. Services with
     * other names are ignored.
     */
    override fun workerSucceed(iWorkerService: ISyncWorkerService) {
        MLog.warn("Here--------dashboard service name------" + iWorkerService.workerServiceName)
        if (iWorkerService.workerServiceName == "talbevel_webservice_get_siteinfo") {
            MLog.warn("Here--------dashboard update kids data" + iWorkerService.workerServiceName)
            setKidsHandler!!.sendEmptyMessage(1)

        } else if (iWorkerService.workerServiceName == ApplicationConstantBase.GET_EVENT_DETAIL) {
            MLog.warn("Here--------dashboard update event data" + iWorkerService.workerServiceName)
            // Event data triggers a reload only when the selected member is the logged-in user;
            // for a kid, the views show the sync-in-progress text instead.
            if (ApplicationUtil.currentMemberUserId == ApplicationUtil.userId) {
                handlerPopulateView!!.sendEmptyMessage(0)
            } else {
                handlerPopulateView!!.sendEmptyMessage(1)
            }
        } else if (iWorkerService.workerServiceName == "local_melimucourse_course_topics_List") {
            setKidsHandler!!.sendEmptyMessage(2)
        }
    }

    /**
     * A failed sync is only logged; the screen keeps whatever it is already showing.
     */
    override fun workerFailed(iWorkerService: ISyncWorkerService) {
        MLog.warn("Here--------dashboard service name failed------" + iWorkerService.workerServiceName)
    }

    override fun startWorker(iWorkerService: ISyncWorkerService, isPrior: Boolean) {
        MLog.warn("Here--------dashboard service name started------" + iWorkerService.workerServiceName)

    }


    /**
     * Stops sync callbacks from posting to the handlers while the screen is not visible.
     */
    override fun onPause() {
        super.onPause()
        SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
    }


    companion object {

        /**
         * Puts the name under "fragmentname" and the optional bundle under "parameters", the keys
         * that onCreate reads back.
         */
        fun newInstance(param1: String, param2: Bundle?): TalbevelParentDashBoard {
            val fragment = TalbevelParentDashBoard()
            val args = Bundle()
            args.putString("fragmentname", param1)
            args.putBundle("parameters", param2)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Expects exactly three strings. Index 1 is parsed as the completion percentage, index 2 is
     * shown in the teacherName view, and index 0 is not read here. For example, ["a", "40", "T"]
     * draws 40% against 60%. Any other size clears the name and draws 0%.
     */
    @Throws(Exception::class)
    fun setGraphData(progressData: java.util.ArrayList<String>?) {

        var completedTopic = 0
        try {
            if (progressData != null && progressData!!.size == 3) {

                if (progressData!![1] != null) {
                    // A non-numeric value throws NumberFormatException inside the try, so
                    // completedTopic stays 0 and the name view is not updated.
                    completedTopic = Integer.parseInt(progressData!![1])
                    dashBoardBinding!!.teacherName.setText(progressData!![2])
                } else
                    completedTopic = 0
            } else {
                dashBoardBinding!!.teacherName.setText("")
                completedTopic = 0
            }

        } catch (e: Exception) {
            ApplicationUtil.loggerInfo(e)

        }


        // Everything below sits outside the try and runs even when parsing failed, so the chart is
        // always redrawn with at least 0%.
        dashBoardBinding!!.pieReadProgress.setUsePercentValues(true)
        val description = dashBoardBinding!!.pieReadProgress.description
        description.isEnabled = false


        dashBoardBinding!!.pieReadProgress.setExtraOffsets(0f, 0f, 0f, 0f)


        dashBoardBinding!!.pieReadProgress.dragDecelerationFrictionCoef = 0.95f


        // The centre text is the only place the percentage is printed, because the slice value
        // text is sized 0 in setData.
        dashBoardBinding!!.pieReadProgress.centerText = generateCenterSpannableText(completedTopic.toString() + "%")


        dashBoardBinding!!.pieReadProgress.setDrawHoleEnabled(true)
        dashBoardBinding!!.pieReadProgress.setHoleColor(Color.WHITE)

        dashBoardBinding!!.pieReadProgress.setTransparentCircleColor(Color.WHITE)
        dashBoardBinding!!.pieReadProgress.setTransparentCircleAlpha(110)

        // With the hole and the translucent circle both at 85% of the radius, the pie is drawn as
        // a thin ring.
        dashBoardBinding!!.pieReadProgress.holeRadius = 85f
        dashBoardBinding!!.pieReadProgress.transparentCircleRadius = 85f

        dashBoardBinding!!.pieReadProgress.setDrawCenterText(true)


        dashBoardBinding!!.pieReadProgress.rotationAngle = 0f

        dashBoardBinding!!.pieReadProgress.isRotationEnabled = false
        dashBoardBinding!!.pieReadProgress.isHighlightPerTapEnabled = false

        dashBoardBinding!!.pieReadProgress.setCenterTextSize(16f)

        dashBoardBinding!!.pieReadProgress.setDrawCenterText(true)

        dashBoardBinding!!.pieReadProgress.setDrawSliceText(false)

        // The second slice is the remainder up to 100; for example, 40 completed gives slices of
        // 40 and 60. The value is not clamped, so input above 100 gives a negative remainder.
        val total = 100 - completedTopic
        setData(completedTopic, total, dashBoardBinding!!.pieReadProgress)

        // Animating also redraws the chart with the data that setData has just set.
        dashBoardBinding!!.pieReadProgress.animateY(1400, Easing.EasingOption.EaseInOutQuad)

        val l = dashBoardBinding!!.pieReadProgress.legend
        l.isEnabled = false
        dashBoardBinding!!.pieReadProgress.setEntryLabelColor(Color.WHITE)
        dashBoardBinding!!.pieReadProgress.setEntryLabelTextSize(10f)

    }


    /**
     * Drops every '#', parses the rest as hex and splits out the low 24 bits. For example,
     * "#102030" gives r=16, g=32, b=48; any alpha byte is lost.
     */
    fun rgb(hex: String): Int {
        val color = hex.replace("#", "").toLong(16).toInt()
        val r = color shr 16 and 0xFF
        val g = color shr 8 and 0xFF
        val b = color shr 0 and 0xFF
        return Color.rgb(r, g, b)
    }

    /**
     * Initialised when the fragment is constructed. With two pie entries, only the first two
     * colours are used: the first for the completed slice and the second for the remainder.
     */
    val COLORS_GRAPH = intArrayOf(
            rgb("#22B14C"), rgb("#ff5722"), rgb("#e74c3c"), rgb("#3498db")
    )

    /**
     * The completed value is added first, so it gets the first colour and the first position
     * around the ring.
     */
    private fun setData(complteTopic: Int, inComplteTopic: Int, mChart: PieChart) {
        val entries = ArrayList<PieEntry>()

        // NOTE: The order of the entries when being added to the entries array determines their position around the center of
        // the chart.
        entries.add(PieEntry(complteTopic.toFloat()))
        entries.add(PieEntry(inComplteTopic.toFloat()))

        // The empty label has no visible effect because the legend is turned off in setGraphData.
        val dataSet = PieDataSet(entries, "")

        val colors = ArrayList<Int>()
        for (c in COLORS_GRAPH)
            colors.add(c)

        dataSet.colors = colors

        val data = PieData(dataSet)


        data.setValueFormatter(PercentFormatter())
        // A size of 0 hides the per-slice percentages; the formatter and text colour still apply
        // if the size is raised later.
        data.setValueTextSize(0f)
        data.setValueTextColor(Color.WHITE)
        // Clears any earlier highlight before the data is replaced.
        mChart.highlightValues(null)
        mChart.invalidate()

        // Assigned after invalidate, so the new data shows up on the next redraw, which the
        // animateY call in setGraphData causes.
        mChart.data = data
    }


    /**
     * Scales the whole string to 70% of the chart's centre text size, which setGraphData sets to
     * 16.
     */
    private fun generateCenterSpannableText(text: String): SpannableString {

        val s = SpannableString(text)

        s.setSpan(RelativeSizeSpan(0.7f), 0, s.length, 0)

        return s
    }

}
