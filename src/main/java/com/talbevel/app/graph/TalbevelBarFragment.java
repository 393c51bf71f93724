/*
 * Shows the current user's completion percentage for each visible topic of one course as a bar
 * chart that pans horizontally, or an empty-state message when no rows come back. onCreateView
 * reads the course from the fragment arguments, queries the topic rows, builds the renderer and
 * lets myChartSettings fill listMap and the x labels. It then builds the dataset from the same
 * rows, placing bars at x = 1..n in row order. listMap is the shared state: the click listener
 * maps a tapped bar's x value back through it to a topic name.
 */
package com.talbevel.app.graph;

import android.content.Context;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class TalbevelBarFragment extends Fragment {

    int mCurrentPage;
    private Context context;
    /**
     * Maps the 1-based bar position as a string ("1", "2", ...) to its topic name; insertion order
     * keeps the keys in the same order as the bars.
     */
    LinkedHashMap<String, String> listMap;
    private GraphicalView BarChartView;
    /**
     * Passed to ApplicationUtil.addLinebreaks when each topic name is turned into an x-axis label.
     */
    int maxLines = 12;
    String courseId;
    private CustomAnimatedButton EnrollmentCourseBtn;
    private CustomAnimatedTextView noCourseESP, addingActivitesESP, thirdLineESP, click_here;
    private LinearLayout noCourseESPLayout;
    private CustomAnimatedLinearLayout textviewlay, noCourseMainLayout;
    private LinearLayout linearView;
    private RelativeLayout progresslegend;
    private TextView textXTitle;
    private TextView textView;
    /**
     * Query result rows: column 0 is topic_name and column 1 is topic_completion as text. Both the
     * label setup and the dataset builder read them.
     */
    private ArrayList<ArrayList<String>> topicListArrayList;
    private String courseName;

    /**
     * The bundle becomes the fragment arguments; onCreateView later reads "current_page",
     * "course_Id" and "course" from it.
     */
    public static TalbevelBarFragment newInstance(String moduleName, Bundle bundle) {
        TalbevelBarFragment talbevelBarFragment = new TalbevelBarFragment();
        talbevelBarFragment.setArguments(bundle);
        return talbevelBarFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragmentactivity, container, false);
        Bundle args = getArguments();
        mCurrentPage = args.getInt("current_page", 0);

        context = getActivity();
        // Both default to empty strings when the matching argument key is absent.
        courseId = "";
        courseName = "";
        if (args.containsKey("course_Id")) {
            courseId = args.getString("course_Id");
        }
        if (args.containsKey("course")) {
            courseName = args.getString("course");
        }
        // Returns only topics that have a topic_user row for the current user, limited to this
        // course and to visible = '1'. Both values are quoted and escaped with sqlEscapeString
        // before they are concatenated into the SQL.
        String mtopiclist = "SELECT t.topic_name, tu.topic_completion FROM topic t JOIN topic_user tu ON  (t.topic_server_id = tu.topic_server_id AND tu.user_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId)) + " )" + "WHERE course_server_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(courseId)) + " AND visible = '1'";
        topicListArrayList = ApplicationUtil.getInstance().selectListFromQuery(mtopiclist, context);

        textviewlay = (CustomAnimatedLinearLayout) rootView.findViewById(R.id.textviewlay);
        EnrollmentCourseBtn = (CustomAnimatedButton) rootView.findViewById(R.id.navigateToScreen);
        noCourseESP = (CustomAnimatedTextView) rootView.findViewById(R.id.txfailedupdatemsg);
        addingActivitesESP = (CustomAnimatedTextView) rootView.findViewById(R.id.secondLineWithImage);
        thirdLineESP = (CustomAnimatedTextView) rootView.findViewById(R.id.thirdLine);
        click_here = (CustomAnimatedTextView) rootView.findViewById(R.id.click_here);
        click_here.setVisibility(View.GONE);
        thirdLineESP.setVisibility(View.GONE);
        addingActivitesESP.setVisibility(View.GONE);
        noCourseESPLayout = (LinearLayout) rootView.findViewById(R.id.alert_message_linner_layout);
        noCourseMainLayout = (CustomAnimatedLinearLayout) rootView.findViewById(R.id.mainParent);
        // Must exist before myChartSettings fills it and before the click listener reads it.
        listMap = new LinkedHashMap<String, String>();

        linearView = (LinearLayout) rootView.findViewById(R.id.linearView);

        textView = (CustomAnimatedTextView) rootView.findViewById(R.id.textView);
        textXTitle = (CustomAnimatedTextView) rootView.findViewById(R.id.textXTitle);

        // The empty state applies only when the query returned a list with no rows. The chart is
        // still built below, but its container stays GONE.
        if (topicListArrayList != null && topicListArrayList.size() == 0) {
            textviewlay.setVisibility(View.VISIBLE);
            linearView.setVisibility(View.GONE);
            // With BUILD_CONFIG 1 the message goes into the alert layout and depends on
            // checkifFree for this course. Otherwise the plain textView shows the paid-course
            // message in bold italic.
            if (ApplicationConstant.BUILD_CONFIG == 1) {
                textView.setVisibility(View.GONE);
                DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
                if (dbAdapter.checkifFree(String.valueOf(courseId))) {
                    noCourseESPLayout.setVisibility(View.VISIBLE);
                    noCourseMainLayout.setVisibility(View.VISIBLE);
                    EnrollmentCourseBtn.setVisibility(View.GONE);
                    click_here.setVisibility(View.GONE);
                    noCourseESP.setText(ApplicationUtil.getApplicatioContext()
                            .getString(R.string.no_coursefree_topic_progress_esp_student_all));
                } else {
                    noCourseESPLayout.setVisibility(View.VISIBLE);
                    noCourseMainLayout.setVisibility(View.VISIBLE);
                    EnrollmentCourseBtn.setVisibility(View.GONE);
                    click_here.setVisibility(View.GONE);
                    noCourseESP.setText(ApplicationUtil.getApplicatioContext()
                            .getString(R.string.no_coursepaid_topic_progress_esp_student_all));
                }
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setTypeface(null, Typeface.BOLD_ITALIC);
                textView.setText(getString(R.string.no_coursepaid_topic_progress_esp_student_all));
            }
        }
        textXTitle.setText(getString(R.string.topicxt));
        textXTitle.setTextColor(getResources().getColor(R.color.primary_textcolor));
        // myChartSettings must configure the renderer before the chart view is created. It also
        // populates listMap, which the x labels and the click handler both rely on.
        XYMultipleSeriesRenderer truitonBarRenderer = getTruitonBarRenderer();
        myChartSettings(truitonBarRenderer);

        BarChartView = ChartFactory.getBarChartView(
                getActivity(),
                getTruitonBarDataset(topicListArrayList), truitonBarRenderer,
                BarChart.Type.STACKED);

        linearView.addView(BarChartView);

        BarChartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: tapping the third bar gives x value 3, index 2 and key "3", so the
                // toast shows that topic's name rather than its completion.
                List<String> seriesList = new ArrayList<String>(listMap.keySet());
                SeriesSelection seriesSelection = BarChartView.getCurrentSeriesAndPoint();
                if (seriesSelection != null) {
                    // x values start at 1, so shift to the zero-based key index
                    Toast.makeText(getActivity(), "Topic Value is: " + listMap.get(seriesList.get((int) seriesSelection.getXValue() - 1)), Toast.LENGTH_LONG).show();
                }
            }
        });
        return rootView;
    }


    /**
     * Builds a renderer with one bar style, dimension-resource margins and fixed text sizes. The
     * gradient starts and stops on the same orange, so bars appear solid orange with their values
     * drawn as centered text.
     */
    public XYMultipleSeriesRenderer getTruitonBarRenderer() {

        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        renderer.setAxisTitleTextSize(16);
        renderer.setChartTitleTextSize(20);
        renderer.setLabelsTextSize(20);
        renderer.setLegendTextSize(15);

        // margins: top, left, bottom, right
        renderer.setMargins(new int[]{(int) getResources().getDimension(R.dimen.topmargin), (int) getResources().getDimension(R.dimen.leftmargin), (int) getResources().getDimension(R.dimen.bottommargin), (int) getResources().getDimension(R.dimen.rightmagin)});

        XYSeriesRenderer rendererTw = new XYSeriesRenderer();
        rendererTw.setColor(Color.BLUE);
        rendererTw.setGradientEnabled(true);
        // This resource color replaces the BLUE set just above, because the later setColor call
        // wins.
        rendererTw.setColor(getResources().getColor(R.color.primary_textcolor));
        rendererTw.setChartValuesTextSize(15);
        rendererTw.setChartValuesTextAlign(Paint.Align.CENTER);
        rendererTw.setDisplayChartValues(true);

        rendererTw.setGradientStart(0, getResources().getColor(R.color.color_orange));
        rendererTw.setGradientStop(99.5, getResources().getColor(R.color.color_orange));

        renderer.addSeriesRenderer(rendererTw);

        renderer.setBarWidth(50);
        renderer.setBarSpacing(50);

        return renderer;
    }


    /**
     * Fixes the axis ranges and styling and turns each row into a text x-label. As a side effect
     * it fills listMap, so it must run after listMap is created and before any click is handled.
     */
    private void myChartSettings(XYMultipleSeriesRenderer renderer) {
        renderer.clearXTextLabels();

        // The initial window from x 0.5 to 5 shows about the first four bars; further bars are
        // reached by panning within the limits set below. Y runs to 110 so a 100% bar keeps
        // headroom below the top edge.
        renderer.setXAxisMin(0.5);
        renderer.setXAxisMax(5);

        renderer.setYAxisMin(0);
        renderer.setYAxisMax(110);
        if (topicListArrayList != null && !topicListArrayList.isEmpty()) {
            // Row i becomes key i+1, so the first topic gets key "1", matching the x position its
            // bar receives in the dataset.
            for (int i = 0; i < topicListArrayList.size(); i++) {
                listMap.put((i + 1) + "", topicListArrayList.get(i).get(0));
            }
        }
        Set<String> seSet = listMap.keySet();
        for (String strKey : seSet) {
            // Each key is parsed back to a double for the label position, and each name is wrapped
            // using maxLines before drawing.
            renderer.addXTextLabel(Double.parseDouble(strKey), ApplicationUtil.addLinebreaks(listMap.get(strKey), maxLines));
        }

        renderer.setYLabelsAlign(Paint.Align.RIGHT);

        renderer.setYTitle(context.getResources().getString(R.string.Percentage));

        renderer.setPointSize(5f);

        renderer.setShowGrid(false);

        renderer.setGridColor(R.color.primary_textcolor);
        // With zero automatic x labels, only the topic-name text labels appear on the x axis; six
        // y labels span 0 to 110.
        renderer.setXLabels(0);
        renderer.setYLabels(6);

        renderer.setXLabelsAlign(Paint.Align.CENTER);

        renderer.setXLabelsPadding(5);
        renderer.setClickEnabled(true);
        // Panning is bounded from 0.5 to n + 2 on x. With 3 topics the window can move between 0.5
        // and 5, leaving one empty slot after the last bar; with 10 topics it reaches 12.
        renderer.setPanLimits(new double[]{0.5, listMap.size() + 1 + 1, 0, Double.MAX_VALUE});
        renderer.setShowLegend(false);

        renderer.setApplyBackgroundColor(true);
        renderer.setBackgroundColor(getResources().getColor(R.color.white));
        renderer.setMarginsColor(getResources().getColor(R.color.white));
        renderer.setXLabelsColor(getResources().getColor(R.color.primary_textcolor));
        renderer.setYLabelsColor(0, getResources().getColor(R.color.primary_textcolor));
        renderer.setLabelsColor(getResources().getColor(R.color.primary_textcolor));
        renderer.setAxesColor(getResources().getColor(R.color.primary_textcolor));

        renderer.setAxisTitleTextSize(18);
        renderer.setTextTypeface(null, Typeface.BOLD);

        renderer.setChartTitleTextSize(20);

        renderer.setLabelsTextSize(20);
        renderer.setInScroll(true);
        renderer.setXRoundedLabels(false);

        renderer.setZoomRate(0.2f);
        // Zoom is off and only horizontal panning is allowed, so the y scale stays fixed at 0 to
        // 110.
        renderer.setZoomEnabled(false, false);
        renderer.setPanEnabled(true, false);

    }

    /**
     * Creates one category series with one value per row, in the same order as the x labels. Its
     * title is never displayed because the legend is turned off.
     */
    private XYMultipleSeriesDataset getTruitonBarDataset(ArrayList<ArrayList<String>> topicListArrayList) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

        ArrayList<String> titles = new ArrayList<String>();
        titles.add("Sales");

        CategorySeries seriesOne = new CategorySeries(titles.get(0));
        for (int i = 0; i < topicListArrayList.size(); i++) {
            // keep a minimal bar height so zero-progress topics stay visible
            if (Double.parseDouble(topicListArrayList.get(i).get(1)) <= 0.25) {
                seriesOne.add(0.25);
            } else {
                seriesOne.add(Double.parseDouble(topicListArrayList.get(i).get(1)));
            }

        }

        // Converting to an XY series places the values at x = 1, 2, ..., which the listMap keys
        // and the click handler's minus one depend on.
        dataset.addSeries(seriesOne.toXYSeries());

        return dataset;
    }
}
