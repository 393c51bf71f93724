/*
 * Shows one topic's content from the local database and opens what the user taps. onCreate reads
 * the ids from the bundle. loadTopicContent fills any missing ones and builds contentRows on a
 * background thread, then posts to progressHandler. On the main thread the handler closes the
 * progress dialog and createContentListView draws the list. Each row is a five-element string
 * array, and both drawing and tapping read its first element to tell note, section and activity
 * rows apart. In link mode ("notesLink" or "blockLink" in fromLinkActivity) a tap builds a
 * reference link string, which returnReferenceLink puts in the shared bundle before popping the
 * back stack.
 */
package com.talbevel.app.uilib;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.ActivityBlockDTO;
import com.talbevel.app.bean.BlockListArrDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.BlockEntity;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the content of one topic ("topicIdString"): its summary, then each section (block) with
 * the activities placed in it. A tap on an activity opens it: quiz, assignment, forum, chat room,
 * page, or the module's page on the server. "blockId"/"blockName" scroll to that section.
 * Reached from a reference link popup, a tap on a section hands its link back (blockLink); with
 * notesLink the notes of the topic are listed and a tap hands the note link back.
 */
public class TalbevelTopicContentActivity extends TalbevelModuleSearchImplActivity {

    View view;
    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    private ListView contentListView;
    private TextView listStatus, topicSummaryText;
    private ProgressDialog progressDialog;
    private Handler progressHandler;
    /**
     * Read from the bundle in onCreate; topicId, topicName and courseId, when missing, and
     * topicSummary are filled later on the loader thread.
     */
    private String topicId, courseId, courseName, topicName, topicSummary, fromLinkActivity;
    // one entry per row: {row type, id, name, activity type, block name}
    private ArrayList<String[]> contentRows = new ArrayList<>();

    public static TalbevelTopicContentActivity newInstance(String fragmentName, Bundle bundle) {
        TalbevelTopicContentActivity fragment = new TalbevelTopicContentActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent bundle is replaced by an empty one, so the later getString calls return null
        // instead of failing.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // "topicIdString" is used before "topicId"; if both are absent, the loader thread calls
        // findTopicId.
        topicId = bundle.getString("topicIdString") != null ? bundle.getString("topicIdString") : bundle.getString("topicId");
        courseId = bundle.getString("courserIdString");
        courseName = bundle.getString("brdStrCourseName");
        topicName = bundle.getString("brdStrTopicName");
        fromLinkActivity = bundle.getString("fromLinkActivity");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        initContext(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.talbevel_topic_content, container, false);
        try {
            contentListView = (ListView) view.findViewById(R.id.contentlist);
            listStatus = (TextView) view.findViewById(R.id.liststatus);
            topicSummaryText = (TextView) view.findViewById(R.id.topicsummary);
            contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                    // contentRows and the adapter's texts are built in the same order, so the
                    // position indexes contentRows directly.
                    openContentRow(contentRows.get(position));
                }
            });
            // Built on the main thread, so the view work runs there; any message closes the dialog
            // and draws the list.
            progressHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    createContentListView();
                    return false;
                }
            });
            loadTopicContent();
        } catch (Exception e) {
            printLog.exception(e);
        }
        return view;
    }

    private void loadTopicContent() {
        // The dialog is shown before the thread starts and is closed by progressHandler or by
        // onPause.
        progressDialog = ProgressDialog.show(context, "", getString(R.string.PROGRESS_MSG));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // All database reads happen on this thread, away from the main thread.
                    if (topicId == null) {
                        topicId = findTopicId();
                    }
                    TopicEntity topicEntity = new TopicEntity(topicId, context);
                    if (topicName == null) {
                        topicName = topicEntity.getTopicName(topicId);
                    }
                    if (courseId == null) {
                        courseId = topicEntity.getCourseID();
                    }
                    topicSummary = topicEntity.getTopicSummary(context);
                    ArrayList<String[]> rows = new ArrayList<>();
                    if ("notesLink".equalsIgnoreCase(fromLinkActivity)) {
                        // Notes of the topic that are not flagged 'delete', newest modified_time
                        // first.
                        ArrayList<ArrayList<String>> notes = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("notes",
                                new String[]{"id", "description"}, "topic_id=? and flag!='delete'",
                                new String[]{String.valueOf(topicId)}, null, null, "modified_time DESC");
                        for (ArrayList<String> note : notes) {
                            // A note row holds its local id and its description cut by
                            // cutStringToValue with 50; it has no activity type or section name.
                            rows.add(new String[]{"note", note.get(0), ApplicationUtil.cutStringToValue(note.get(1), 50), null, null});
                        }
                    } else {
                        List<BlockListArrDTO> blocks = new BlockEntity(context).getBlocksDetailsWithActivities(topicId);
                        for (BlockListArrDTO block : blocks) {
                            // A section row comes before its activities. Its name is also stored
                            // in the fifth column, which the scroll match and the section link
                            // read, and each activity row repeats it there.
                            rows.add(new String[]{"block", block.getBlockUniqueId(), block.getBlockName(), null, block.getBlockName()});
                            if (block.getBlockActivitiesArrayList() != null) {
                                for (ActivityBlockDTO activity : block.getBlockActivitiesArrayList()) {
                                    rows.add(new String[]{"activity", activity.getBlockActivityId(), activity.getBlockActivityName(),
                                            activity.getBlockActivityType(), block.getBlockName()});
                                }
                            }
                        }
                    }
                    // The rows are assigned only after all of them are built, so after an
                    // exception contentRows keeps its earlier value, empty on first load, and "no
                    // data" is shown.
                    contentRows = rows;
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
                // Sent after the try/catch, so the dialog is closed and the list drawn even when
                // loading fails.
                progressHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * The topic of a page or resource ("cmid") or of a note ("noteIdString") the caller names
     * instead of the topic.
     */
    private String findTopicId() {
        DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        ArrayList<ArrayList<String>> rows = new ArrayList<>();
        // A "cmid" is looked up in page_list by page_id or cmid, then in content by server_id or
        // cmid. Only without a cmid is "noteIdString" tried.
        if (bundle.getString("cmid") != null) {
            String cmid = bundle.getString("cmid");
            rows = dbAdapter.selectRecordsFromDB("page_list", new String[]{"topic_id"}, "page_id=? or cmid=?", new String[]{cmid, cmid}, null, null, null);
            if (rows.isEmpty()) {
                rows = dbAdapter.selectRecordsFromDB("content", new String[]{"topic_id"}, "server_id=? or cmid=?", new String[]{cmid, cmid}, null, null, null);
            }
        } else if (bundle.getString("noteIdString") != null) {
            String noteId = bundle.getString("noteIdString");
            rows = dbAdapter.selectRecordsFromDB("notes", new String[]{"topic_id"}, "server_id=? or id=?", new String[]{noteId, noteId}, null, null, null);
        }
        // Returns the first column of the first row found, or null when nothing matches or neither
        // key is given.
        return rows.isEmpty() ? null : rows.get(0).get(0);
    }

    private void createContentListView() {
        printLog.d("topic content", "rows of topic " + topicId + " : " + contentRows.size());
        SimpleAlphaAnimatedTextView topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        topHeaderText.setText(topicName);
        // The summary is rendered as HTML; a null or empty summary hides its view.
        if (topicSummary != null && !topicSummary.isEmpty()) {
            topicSummaryText.setText(Html.fromHtml(topicSummary));
        } else {
            topicSummaryText.setVisibility(View.GONE);
        }
        if (contentRows.isEmpty()) {
            contentListView.setVisibility(View.GONE);
            listStatus.setVisibility(View.VISIBLE);
            listStatus.setText(R.string.no_data_available);
            return;
        }
        ArrayList<String> rowTexts = new ArrayList<>();
        int scrollPosition = 0;
        // "blockId" is used before "blockName"; a section row matches by its id (second column) or
        // its name (fifth column).
        String scrollBlock = bundle.getString("blockId") != null ? bundle.getString("blockId") : bundle.getString("blockName");
        for (int i = 0; i < contentRows.size(); i++) {
            String[] row = contentRows.get(i);
            // Activity rows are indented and show their type, for example "    Unit quiz (quiz)";
            // section and note rows show the name alone.
            rowTexts.add("activity".equals(row[0]) ? "    " + row[2] + " (" + row[3] + ")" : row[2]);
            // The last matching section wins; with no match, or no key, the list opens at position
            // 0.
            if (scrollBlock != null && "block".equals(row[0]) && (scrollBlock.equals(row[1]) || scrollBlock.equals(row[4]))) {
                scrollPosition = i;
            }
        }
        listStatus.setVisibility(View.GONE);
        contentListView.setVisibility(View.VISIBLE);
        contentListView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rowTexts));
        contentListView.setSelection(scrollPosition);
    }

    private void openContentRow(String[] row) {
        String type = row[0];
        if ("note".equals(type)) {
            // Note link, for example id 7 and text "Read chapter" give
            // "[entity:TeacherNotes##entityid:7##name:Read chapter##extraparams:]".
            returnReferenceLink("[entity:TeacherNotes##entityid:" + row[1] + "##name:" + row[2] + "##extraparams:]");
        } else if ("block".equals(type)) {
            // A tap on a section does nothing unless the screen was opened to pick a section link.
            if ("blockLink".equalsIgnoreCase(fromLinkActivity)) {
                // Section link, for example topic 12 "Algebra" and section "Intro" give
                // "[entity:TopicBlock##entityid:12##name:Algebra:Intro##extraparams:]".
                returnReferenceLink("[entity:TopicBlock##entityid:" + topicId + "##name:" + topicName + ":" + row[4] + "##extraparams:]");
            }
        } else {
            openActivity(row[1], row[2], row[3]);
        }
    }

    private void openActivity(String activityId, String activityName, String activityType) {
        // Without an activity type there is nothing to choose, so the tap is ignored.
        if (activityType == null) {
            return;
        }
        if (activityType.equalsIgnoreCase("quiz")) {
            openQuizRefrenceModule(activityId, activityName);
        } else if (activityType.equalsIgnoreCase("assign") || activityType.equalsIgnoreCase("assignment")) {
            openAssignmentRefrenceModule(activityId, activityName, activityType);
        } else if (activityType.equalsIgnoreCase("forum")) {
            Bundle args = new Bundle();
            args.putString("courserIdString", courseId);
            args.putString("courseName", courseName);
            args.putString("forum_id", activityId);
            args.putString("forumname", activityName);
            ApplicationUtil.openClass(TalbevelForumDiscussionListActivity.newInstance(TalbevelForumDiscussionListActivity.class.getName(), args), (AppCompatActivity) getActivity());
        } else if (activityType.equalsIgnoreCase("chat")) {
            Bundle args = new Bundle();
            args.putString("courserIdString", courseId);
            args.putString("courseName", courseName);
            args.putString("chatId", activityId);
            args.putString("chatRoomname", activityName);
            args.putString("screenUIFor", "userChat");
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelChatFragment", args);
        } else if (activityType.equalsIgnoreCase("page")) {
            // A page opens from its local record; if page_list has no row for it, nothing opens.
            ArrayList<ArrayList<String>> page = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("page_list",
                    new String[]{"page_name", "description", "content"}, "page_id=?", new String[]{activityId}, null, null, null);
            if (!page.isEmpty()) {
                Bundle args = new Bundle();
                args.putString("pageId", activityId);
                args.putString("pageName", page.get(0).get(0));
                args.putString("description", page.get(0).get(1));
                args.putString("content", page.get(0).get(2));
                args.putString("topicId", topicId);
                ApplicationUtil.openClass(TalbevelPageListActivity.newInstance(TalbevelPageListActivity.class.getName(), args), (AppCompatActivity) getActivity());
            }
        } else {
            // resources, links and other modules open their page on the server
            ArrayList<ArrayList<String>> content = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("content",
                    new String[]{"mod_url"}, "server_id=?", new String[]{activityId}, null, null, null);
            // Any other type opens the module's mod_url from content in an outside viewer; a
            // missing row or a null url only logs a warning.
            if (!content.isEmpty() && content.get(0).get(0) != null) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(content.get(0).get(0))));
            } else {
                MLog.warn("topic content: no page for activity " + activityType + " " + activityId);
            }
        }
    }

    /**
     * Hands the picked reference link to the screen that asked for it ("string_key" of the
     * shared bundle) and goes back to it.
     */
    private void returnReferenceLink(String link) {
        Bundle linkBundle = new Bundle();
        linkBundle.putString("string_key", link);
        // The calling screen reads the link from the shared bundle under "string_key", and the
        // reference link mode flag is cleared before going back.
        ApplicationUtil.getInstance().setBundleInfo(linkBundle);
        ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
        // back to the screen that asked: the back stack entry named by previousFragment
        String previousFragment = bundle.getString(ApplicationUtil.PREVIOUS_FRAGMENT);
        if (previousFragment != null) {
            // The inclusive flag pops the named entry and every entry above it; with no name, only
            // the top entry is popped.
            ApplicationUtil.getFragmentManager().popBackStack(previousFragment, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            ApplicationUtil.getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closed here so the dialog does not stay on screen after the fragment stops being active;
        // the handler closes it again when loading ends.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        currentClassName = TalbevelTopicContentActivity.class.getName();
        // The host is given the same number 1 through both GetSelected overloads.
        getSelected.getSelectedFragmentName(1, true);
        getSelected.getSelectedFragmentName(1, this);
        sendAnalyticEventDataFireBase("Topic Content", "", "topic", topicName, "view_screen");
    }
}
