/*
 * Draws a line chart of a student's marks for one course, with lines for the user's mark, the
 * highest mark and the average mark per item, or shows an empty-state message when there are no
 * rows. onCreate reads the course id, the graph type and the recent-activity flag from the
 * arguments and loads the rows through UserEntity. onCreateView then either fills the empty-state
 * views or builds a renderer (getTruitonBarRenderer, then myChartSettings) and hands it to
 * createLineGraph. createLineGraph builds the dataset through mDataset and adds the chart to
 * linearView. The rows list and listMap are shared by createLineGraph, its click listener and
 * setLineData.
 */
package com.talbevel.app.graph;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.views.FontPreference;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class TalbevelLineGraphFragment extends Fragment {
	private Context context;
	private CustomAnimatedTextView labelxtext;
	private CustomAnimatedLinearLayout textViewlay;
	private CustomAnimatedButton EnrollmentCourseBtn;

	int mCurrentPage;
	String courseId;
	private String courseName, graphType;
	private RelativeLayout progresslegend;
	private TextView textView;
	/**
	 * Rows loaded in onCreate; it stays null if the load throws. Each row is read by index: 1 and
	 * 2 must be non-null for a label, 2 and 6 give the label text, 3 to 5 are the user, highest
	 * and average marks, and setLineData reads 7.
	 */
	private ArrayList<ArrayList<String>> topicAssignmentListArrayList;
	/**
	 * Maps an X position, as text, to its label. It is created anew in each onCreateView, so it
	 * must exist before createLineGraph or setLineData run.
	 */
	LinkedHashMap<String,String> listMap ;
	private TextView alertGraphMessage;
	private LinearLayout linearView;
	private CustomAnimatedTextView  addingActivitesESP, thirdLineESP,click_here, noCourseESP;
	private CustomAnimatedLinearLayout noCourseMainLayout;
	private boolean isRecentActivity;
	/**
	 * Passed as the limit to ApplicationUtil.addLinebreaks for every X label.
	 */
	int maxLines = 12;
	private LinearLayout noCourseESPLayout;
	/**
	 * Returned unchanged by loadAttributes when attrs or context is null; otherwise loadAttributes
	 * overwrites it.
	 */
	int textSize = 30;
	private DBAdapter dbAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		Bundle args = getArguments();
		// getArguments() must be non-null here, or the first read throws NullPointerException.
		mCurrentPage = args.getInt("current_page", 0);
		courseId = args.containsKey("course_Id") ? args.getString("course_Id")
				: "";
		courseName = args.containsKey("course") ? args.getString("course") : "";
		// Any Type other than "Assignment" (ignoring case), including the empty default, loads
		// quiz marks instead.
		graphType = args.containsKey("Type") ? args.getString("Type") : "";
		isRecentActivity = args.containsKey("isRecentActivity") ? args.getBoolean("isRecentActivity") : false;
		if (graphType.equalsIgnoreCase("Assignment")) {
			UserEntity userEntity = new UserEntity();
			try {
				if(! isRecentActivity)
					topicAssignmentListArrayList = userEntity
						.getUserAssignmentMarks(courseId);
				else
					topicAssignmentListArrayList = userEntity
						.getRecentUserAssignmentMarks(courseId);
			} catch (Exception e) {
				// On failure the list stays null, so onCreateView draws no chart and shows no
				// empty-state text; only its final else branch runs.
				e.printStackTrace();
			}

		} else {
			UserEntity userEntity = new UserEntity();
			try {
				if(! isRecentActivity) //Calling normal way
					topicAssignmentListArrayList = userEntity
						.getUserQuizMarks(courseId);
				else
					topicAssignmentListArrayList = userEntity
						.getRecentUserQuizMarks(courseId);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View verticalView = inflater.inflate(R.layout.fragmentactivity_line,
				container, false);
		listMap=new LinkedHashMap<>();
		linearView=(LinearLayout)verticalView.findViewById(R.id.linearView);
		textViewlay=(CustomAnimatedLinearLayout)verticalView.findViewById(R.id.textViewlay);
		textView = (TextView) verticalView.findViewById(R.id.textView);
		progresslegend = (RelativeLayout) verticalView
				.findViewById(R.id.progresslegend);
		alertGraphMessage = (TextView) verticalView
				.findViewById(R.id.alertmessage);
		EnrollmentCourseBtn = (CustomAnimatedButton) verticalView
				.findViewById(R.id.navigateToScreen);
		noCourseESP = (CustomAnimatedTextView) verticalView.findViewById(R.id.txfailedupdatemsg);
		addingActivitesESP =(CustomAnimatedTextView)verticalView.findViewById(R.id.secondLineWithImage);
		thirdLineESP =(CustomAnimatedTextView)verticalView.findViewById(R.id.thirdLine);
		click_here = (CustomAnimatedTextView) verticalView.findViewById(R.id.click_here);
		click_here.setVisibility(View.GONE);
		thirdLineESP.setVisibility(View.GONE);
		addingActivitesESP.setVisibility(View.GONE);
		noCourseESPLayout = (LinearLayout)verticalView.findViewById(R.id.alert_message_linner_layout);
		noCourseMainLayout=(CustomAnimatedLinearLayout)verticalView.findViewById(R.id.mainParent);
		textView.setVisibility(View.GONE);
		// Runs only for a non-null, empty list; a null list skips this block and leaves linearView
		// visible.
		if (topicAssignmentListArrayList != null
				&& topicAssignmentListArrayList.size() == 0) {
			textViewlay.setVisibility(View.VISIBLE);
			alertGraphMessage.setVisibility(View.GONE);
			textView.setTypeface(null, Typeface.BOLD_ITALIC);

			if (graphType.equalsIgnoreCase("Assignment")) {
				textView.setVisibility(View.GONE);
				// With BUILD_CONFIG 1 the larger message layout is shown, and its text depends on
				// whether DBAdapter reports the course as free; other builds show one line in
				// textView.
				if(ApplicationConstant.BUILD_CONFIG == 1) {
					dbAdapter = DBAdapter.getDBAdapterInstance(context);
					if (dbAdapter.checkifFree(String.valueOf(courseId))) {
						noCourseESPLayout.setVisibility(View.VISIBLE);
						noCourseMainLayout.setVisibility(View.VISIBLE);
						EnrollmentCourseBtn.setVisibility(View.GONE);
						click_here.setVisibility(View.GONE);
						noCourseESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_coursefree_Assign_progress_esp_student_all));
					} else {
						noCourseESPLayout.setVisibility(View.VISIBLE);
						noCourseMainLayout.setVisibility(View.VISIBLE);
						EnrollmentCourseBtn.setVisibility(View.GONE);
						click_here.setVisibility(View.GONE);
						noCourseESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_coursepaid_Assign_progress_esp_student_all));
					}
				}else{
					textView.setVisibility(View.VISIBLE);
					textView.setText(getResources().getString(
							R.string.no_assign_msg));
				}
			} else {
				if(ApplicationConstant.BUILD_CONFIG == 1){
					dbAdapter = DBAdapter.getDBAdapterInstance(context);
					if(dbAdapter.checkifFree(String.valueOf(courseId))){
						noCourseESPLayout.setVisibility(View.VISIBLE);
						noCourseMainLayout.setVisibility(View.VISIBLE);
						EnrollmentCourseBtn.setVisibility(View.GONE);
						click_here.setVisibility(View.GONE);
						noCourseESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_coursefree_quiz_progress_esp_student_all));
					}else {
						noCourseESPLayout.setVisibility(View.VISIBLE);
						noCourseMainLayout.setVisibility(View.VISIBLE);
						EnrollmentCourseBtn.setVisibility(View.GONE);
						click_here.setVisibility(View.GONE);
						noCourseESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_coursepaid_quiz_progress_esp_student_all));
					}
				}else {
					textView.setVisibility(View.VISIBLE);
					textView.setText(getResources().getString(
							R.string.no_quiz_msg));
				}
			}
			linearView.setVisibility(View.GONE);
		}
		if (topicAssignmentListArrayList != null
				&& !topicAssignmentListArrayList.isEmpty()) {
			// Order matters: getTruitonBarRenderer adds the three series renderers,
			// myChartSettings styles the axes and shows the type message, and createLineGraph adds
			// the X labels and the chart view.
			XYMultipleSeriesRenderer renderer = getTruitonBarRenderer();
			myChartSettings(renderer);
			createLineGraph(renderer);
			System.out.println("USER PROGRESS INSIDE IF");
			// The legend entries follow the series order user, highest, average.
			ImageView pin1 = (ImageView) verticalView
					.findViewById(R.id.usermarkspin);
			pin1.setImageDrawable(getResources().getDrawable(
					R.drawable.pin1));
			TextView usermark = (TextView) verticalView
					.findViewById(R.id.usermarkstext);
			usermark.setText(R.string.usermark);
			ImageView pin2 = (ImageView) verticalView
					.findViewById(R.id.highestmarkspin);
			pin2.setImageDrawable(getResources().getDrawable(
					R.drawable.pin3));
			TextView highestmark = (TextView) verticalView
					.findViewById(R.id.highestmarkstext);
			highestmark.setText(R.string.highmark);
			ImageView pin3 = (ImageView) verticalView
					.findViewById(R.id.averagemarkspin);
			pin3.setImageDrawable(getResources().getDrawable(
					R.drawable.pin2));
			TextView averagemark = (TextView) verticalView
					.findViewById(R.id.averagemarkstext);
			averagemark.setText(R.string.avgmark);
			progresslegend.setBackgroundColor(context.getResources()
					.getColor(R.color.white));
		} else {
			// Reached for a null or empty list; for an empty list it repeats the hiding already
			// done above.
			alertGraphMessage.setVisibility(View.GONE);
			progresslegend.setBackgroundColor(context.getResources()
					.getColor(R.color.white));

		}
		
		return verticalView;
	}

	/**
	 * The three series renderers are added in array order, which must match the three titles and
	 * value arrays in createLineGraph.
	 */
	public XYMultipleSeriesRenderer getTruitonBarRenderer() {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		int[] colors = { Color.parseColor("#0000F8"),
				Color.parseColor("#00F800"), Color.parseColor("#00F8F8") };
		PointStyle[] styles = { PointStyle.CIRCLE, PointStyle.SQUARE,
				PointStyle.DIAMOND };
		setRenderer(renderer, colors, styles);
		return renderer;
	}

	private void myChartSettings(XYMultipleSeriesRenderer renderer) {
		renderer.clearXTextLabels();
		renderer.setAxisTitleTextSize(16);
		renderer.setChartTitleTextSize(20);
		renderer.setLabelsTextSize(20);
		renderer.setLegendTextSize(15);
		// The X window from 0.5 to 5 shows about four points at once. Since panning is on for X
		// only, later points are reached by scrolling, bounded by the pan limits set in
		// createLineGraph. Y from 0 to 110 leaves room above a 100 percent mark.
		renderer.setXAxisMin(0.5);
		renderer.setXAxisMax(5);
		renderer.setYAxisMin(0);
		renderer.setYAxisMax(110);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		// Making the alert message visible here is a side effect: onCreateView calls this only for
		// a non-empty list, so the message shows only when a chart is drawn.
		if (graphType.equalsIgnoreCase("Assignment")) {
			alertGraphMessage.setVisibility(View.VISIBLE);
			alertGraphMessage.setText(R.string.graph_assign_msg);
		} else {
			alertGraphMessage.setVisibility(View.VISIBLE);
			alertGraphMessage.setText(R.string.graph_quiz_msg);
		}
		renderer.setYTitle(context.getResources().getString(R.string.Percentage));
		renderer.setShowGridX(true);
		renderer.setShowGridY(true);
		renderer.setShowCustomTextGrid(true);
		renderer.setGridColor(getResources().getColor(R.color.gridlinecolor));
		// Zero numeric X labels means only the text labels added in createLineGraph appear; Y gets
		// about six labels spread over 0 to 110.
		renderer.setXLabels(0);
		renderer.setYLabels(6);
		renderer.setXLabelsAlign(Paint.Align.CENTER);
		renderer.setXLabelsPadding(1);
		renderer.setClickEnabled(true);
		renderer.setShowLegend(false);
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(getResources().getColor(R.color.white));
		renderer.setMarginsColor(getResources().getColor(R.color.white));
		renderer.setXLabelsColor(getResources().getColor(R.color.primary_textcolor));
		renderer.setYLabelsColor(0, getResources().getColor(R.color.primary_textcolor));
		renderer.setLabelsColor(getResources().getColor(R.color.primary_textcolor));
		renderer.setAxesColor(getResources().getColor(R.color.primary_textcolor));
		// These repeated calls override the text sizes set at the top of this method; the last
		// value set wins.
		renderer.setAxisTitleTextSize(19);
		renderer.setTextTypeface(null, Typeface.BOLD);
		renderer.setChartTitleTextSize(20);
		renderer.setLabelsTextSize(20);
		renderer.setInScroll(true);
		renderer.setXRoundedLabels(false);
		renderer.setZoomRate((float) 0.2);
		renderer.setZoomEnabled(false, false);
		renderer.setPanEnabled(true, false);
		renderer.setBarWidth(28.0f);// Bar width
		renderer.setBarSpacing(28.0);
		renderer.setLegendTextSize(20);
	}

	/**
	 * Applies the font style from attrs to the theme, then derives textSize from a styled
	 * dimension plus an offset chosen by screen width in dp. It returns the stored textSize, 30 by
	 * default, when attrs or context is null.
	 */
	private int loadAttributes(AttributeSet attrs, Context context) {

		if (attrs != null && context != null) {
			FontPreference fontPreference = new FontPreference(context, attrs);
			context.getTheme().applyStyle(
					fontPreference.getFontStyle().getResId(), true);
			TypedArray typedArray1 = context.obtainStyledAttributes(attrs,R.styleable.font_small);
			int textSize1 = typedArray1.getDimensionPixelSize(
					attrs.getStyleAttribute(), -1);
			TypedArray typedArray = context.getTheme().obtainStyledAttributes(
					attrs, R.styleable.CompactCalendarView, 0, 0);
			try {
				Context appContext = context.getApplicationContext();
				DisplayMetrics dm = appContext.getResources()
						.getDisplayMetrics();
				// For example, 1080 px at density 3 gives 360 dp, which is below 361, so textSize
				// becomes 20 plus the dimension; 1440 px at density 3 gives 480 dp and 10 plus the
				// dimension. An absent dimension reads as -1, giving 19 or 9.
				float dpWidth = dm.widthPixels / dm.density;
				if (dpWidth < 361){
					textSize = 20 + typedArray1.getDimensionPixelSize(attrs.getStyleAttribute(), -1);
				} else {
					textSize = 10 + typedArray1.getDimensionPixelSize(attrs.getStyleAttribute(), -1);
				}

			} finally {
				typedArray.recycle();
			}

		}
		return textSize;
	}

	/**
	 * styles must hold at least as many entries as colors, or styles[i] throws. Renderers are
	 * added in array order, which pairs them with the dataset's series by index.
	 */
	private void setRenderer(XYMultipleSeriesRenderer renderer, int[] colors,
			PointStyle[] styles) {
		renderer.setLegendTextSize(20);
		renderer.setPointSize(6f);
		for (int i = 0; i < colors.length; i++) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(colors[i]);
			r.setPointStyle(styles[i]);
			r.setLineWidth(3);
			r.setDisplayBoundingPoints(true);
			r.setPointStrokeWidth(2);
			r.setDisplayChartValues(false);

			renderer.addSeriesRenderer(r);
		}
	}

	private GraphicalView BarChartView;

	public void createLineGraph(XYMultipleSeriesRenderer renderer) {

		String[] titles = new String[] { "User Marks    ",
				"Highest Marks   ", "Average Marks " };
		List<double[]> x = new ArrayList<double[]>();
		// X positions are 1 to n as doubles, and the same array object serves all three series.
		double[] doubletextString = new double[topicAssignmentListArrayList.size()];
		for (int i = 0; i < topicAssignmentListArrayList.size(); i++) {
			doubletextString[i] = Double.parseDouble(i + 1 + "");
		}
		x.add(doubletextString);
		x.add(doubletextString);
		x.add(doubletextString);

		int seriesLength = renderer.getSeriesRendererCount();
		System.out.println("Chart list size---->"
				+ topicAssignmentListArrayList.size());
		System.out.println("Chart list size total assignment---->"
				+ topicAssignmentListArrayList);
		List<double[]> values = new ArrayList<double[]>();
		double[] usermark = new double[topicAssignmentListArrayList.size()];
		double[] highestmark = new double[topicAssignmentListArrayList.size()];
		double[] averagemark = new double[topicAssignmentListArrayList.size()];
		// If any of elements 3, 4 or 5 is null or empty, the row keeps 0.0 for all three marks,
		// because Java zero-fills new double arrays. A non-numeric mark throws
		// NumberFormatException out of onCreateView.
		for (int i = 0; i < topicAssignmentListArrayList.size(); i++) {
			if ((topicAssignmentListArrayList.get(i).get(3) != null && !topicAssignmentListArrayList
					.get(i).get(3).equalsIgnoreCase(""))
					&& (topicAssignmentListArrayList.get(i).get(4) != null && !topicAssignmentListArrayList
							.get(i).get(4).equalsIgnoreCase(""))
					&& (topicAssignmentListArrayList.get(i).get(5) != null && !topicAssignmentListArrayList
							.get(i).get(5).equalsIgnoreCase(""))) {

				usermark[i] = Double
						.parseDouble(topicAssignmentListArrayList.get(i).get(3));
				highestmark[i] = Double
						.parseDouble(topicAssignmentListArrayList.get(i).get(4));
				averagemark[i] = Double
						.parseDouble(topicAssignmentListArrayList.get(i).get(5));
			}
			// A label is added only when elements 1 and 2 are non-null; element 6 must also exist
			// and be non-null, since it is trimmed.
			if (topicAssignmentListArrayList.get(i).get(2) != null
					&& topicAssignmentListArrayList.get(i).get(1) != null) {
				
				double xValue=i+1;
				String topicNameTrimmed = ((topicAssignmentListArrayList.get(i).get(6).trim().length() > (11)) ? topicAssignmentListArrayList.get(i).get(6).trim() : topicAssignmentListArrayList.get(i).get(6).trim());
				String topicguideNameTrimmed = topicNameTrimmed.trim();
				String topicNameTrimmed1 = ((topicAssignmentListArrayList.get(i).get(2).trim().length() > (11)) ? topicAssignmentListArrayList.get(i).get(2).trim() : topicAssignmentListArrayList.get(i).get(2).trim());
				String topicguideNameTrimmed11 = topicNameTrimmed1.trim();
				// Example: row 0 with element 2 "Algebra" and element 6 "Unit 1" gives x 1.0, key
				// "1.0" and label "Algebra\n(Unit 1)".
				String mergedguideNames = topicguideNameTrimmed11 + "\n(" + topicguideNameTrimmed + ")";
				listMap.put(xValue+"", mergedguideNames);
				renderer.addXTextLabel(xValue,ApplicationUtil.addLinebreaks(mergedguideNames, maxLines));
			}
		}
			// The order user, highest, average must match the titles and the series renderers.
			values.add(usermark);
			values.add(highestmark);
			values.add(averagemark);
		BarChartView = ChartFactory.getLineChartView(getActivity()
				.getBaseContext(), mDataset(titles, x, values),renderer);
		BarChartView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Keys are the X positions as double text, so the tapped X value looks up its
				// label directly.
				List<String> list = new ArrayList<String>(listMap.keySet());
				// This is null when the tap is not on a point, and then no toast appears.
				SeriesSelection mSeries = BarChartView.getCurrentSeriesAndPoint();
				if (mSeries != null) {
					Toast.makeText(
							TalbevelLineGraphFragment.this.getActivity(),
							"Topic Value is: "
									+ listMap.get(String.valueOf(mSeries.getXValue())),
							Toast.LENGTH_LONG).show();
				}
			}

		});


		// Panning runs from 0.5 to the point count plus 2 on X, and from 0 upward without bound on
		// Y.
		renderer.setPanLimits(new double[] { 0.5, topicAssignmentListArrayList.size() + 2, 0,Double.MAX_VALUE });
		linearView.addView(BarChartView);
			
	}



	/**
	 * Puts every series on scale 0, the single Y axis styled in myChartSettings.
	 */
	private XYMultipleSeriesDataset mDataset(String[] Title, List<double[]> x,List<double[]> values) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		addXYSeries(dataset, Title, x, values, 0);
		return dataset;
	}

	/**
	 * Pairs title i with xValues entry i and yValues entry i. Both lists must hold at least
	 * titles.length arrays, and each y array needs at least as many entries as its x array.
	 */
	private void addXYSeries(XYMultipleSeriesDataset dataset, String[] titles,
			List<double[]> xValues, List<double[]> yValues, int scale) {
		int length = titles.length;
		for (int i = 0; i < length; i++) {
			XYSeries series = new XYSeries(titles[i], scale);
			double[] xV = xValues.get(i);
			double[] yV = yValues.get(i);
			int seriesLength = xV.length;
			for (int k = 0; k < seriesLength; k++) {
				series.add(xV[k], yV[k]);
			}
			dataset.addSeries(series);
		}
		// The hash code is only printed; neither branch changes the dataset.
		System.out.println("assignment check hash code is---> "
				+ dataset.hashCode());
		if (dataset.hashCode() != 0) {
			System.out.println("assignment check hash code is---> "
					+ dataset.hashCode());
		} else {
			System.out.println("assignment check hash code is in else---> "
					+ dataset.hashCode());

		}
	}

	/**
	 * Keys here are written as "1", "2" rather than the "1.0" form used by createLineGraph, so
	 * both forms can sit in listMap at once. Both parse to the same X, while the click lookup
	 * matches only the "1.0" form. This needs listMap from onCreateView and rows with an element
	 * 7.
	 */
	public void setLineData(XYMultipleSeriesRenderer renderer) {
		if (topicAssignmentListArrayList != null
				&& !topicAssignmentListArrayList.isEmpty()) {
			for (int i = 0; i < topicAssignmentListArrayList.size(); i++) {
				listMap.put(""+(i+1), topicAssignmentListArrayList.get(i).get(7));
			}
		}
		for (String key:listMap.keySet()){
			renderer.addXTextLabel(Double.parseDouble(key),ApplicationUtil.addLinebreaks(listMap.get(key), maxLines));
		}
	}



}
