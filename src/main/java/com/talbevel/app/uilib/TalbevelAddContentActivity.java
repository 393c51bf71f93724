/*
 * Lets the user choose one of their courses and save a new topic into it. On view creation a
 * background thread loads the course rows through CoursesEntity.getAllCourses, then messages a
 * Handler that fills the spinner with the course names in the same order. On save, the spinner
 * position picks the course row, and the course server id, topic name and summary go to
 * TopicEntity.addTopicToDB. The topic list of that course then opens. A save made before the
 * courses have loaded is refused.
 */
package com.talbevel.app.uilib;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.TopicListDTO;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Teacher's "add content": a new topic (name and summary) in one of the teacher's courses. The
 * topic is kept locally as not synced and the teacher sync sends it to the server; then the
 * topic list of the course opens.
 */
public class TalbevelAddContentActivity extends TalbevelModuleSearchImplActivity {

    View view;
    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    private Spinner courseSpinner;
    private EditText topicNameText, topicSummaryText;
    /**
     * Created in onCreateView, so the spinner adapter is set on the thread that built the view
     * rather than on the loading thread.
     */
    private Handler loadHandler;
    // rows: course name, course server id
    private ArrayList<ArrayList<String>> courses = new ArrayList<>();

    public static TalbevelAddContentActivity newInstance(String fragmentName, Bundle bundle) {
        TalbevelAddContentActivity fragment = new TalbevelAddContentActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        // initContext runs here, on attach, before onCreateView inflates anything.
        initContext(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.talbevel_add_content, container, false);
        try {
            courseSpinner = (Spinner) view.findViewById(R.id.contentcourse);
            topicNameText = (EditText) view.findViewById(R.id.topicname);
            topicSummaryText = (EditText) view.findViewById(R.id.topicsummary);
            Button saveButton = (Button) view.findViewById(R.id.savetopic);
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveTopic();
                }
            });
            loadHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    ArrayList<String> courseNames = new ArrayList<>();
                    // Names are taken in list order, so spinner position i stands for courses row
                    // i.
                    for (ArrayList<String> course : courses) {
                        courseNames.add(course.get(0));
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, courseNames);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    courseSpinner.setAdapter(adapter);
                    return false;
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Assigns a new list rather than filling the old one, then posts to the
                    // handler, which builds the spinner from that list.
                    courses = new CoursesEntity(context).getAllCourses();
                    loadHandler.sendEmptyMessage(0);
                }
            }).start();
        } catch (Exception e) {
            printLog.exception(e);
        }
        return view;
    }

    private void saveTopic() {
        String topicName = topicNameText.getText().toString().trim();
        // A blank name and a course list that is not yet loaded (or is empty) both get the same
        // all-fields-blank toast. The summary may be left empty.
        if (topicName.isEmpty() || courses.isEmpty()) {
            Toast.makeText(context, R.string.all_fields_blank, Toast.LENGTH_SHORT).show();
            return;
        }
        // Uses the spinner position as the row index; column 1 is the course server id and column
        // 0 is the name.
        ArrayList<String> course = courses.get(courseSpinner.getSelectedItemPosition());
        try {
            TopicListDTO topicListDTO = new TopicListDTO();
            topicListDTO.setCourseId(course.get(1));
            topicListDTO.setName(topicName);
            // Unlike the name, the summary is stored untrimmed.
            topicListDTO.setTopic_summury(topicSummaryText.getText().toString());
            String topicId = new TopicEntity(context).addTopicToDB(topicListDTO);
            MLog.info("topic " + topicId + " added to course " + course.get(1) + ", waiting for sync");
            Toast.makeText(context, R.string.success, Toast.LENGTH_SHORT).show();
            Bundle args = new Bundle();
            // The course id and name go to the topic list screen under these keys exactly as
            // spelled.
            args.putString("courserIdString", course.get(1));
            args.putString("courseName", course.get(0));
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicListActivity", args);
        } catch (Exception e) {
            printLog.exception(e);
            Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        currentClassName = TalbevelAddContentActivity.class.getName();
        SimpleAlphaAnimatedTextView topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        topHeaderText.setText(R.string.addbtnheading);
        getSelected.getSelectedFragmentName(216, false);
        getSelected.getSelectedFragmentName(216, this);
        // Recorded on every resume, not only on the first display.
        sendAnalyticEventDataFireBase("Add Content", "", "topic", "", "view_screen");
    }
}
