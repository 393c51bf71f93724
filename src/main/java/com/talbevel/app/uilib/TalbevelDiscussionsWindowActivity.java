/*
 * Loads a message thread for one of three modes on a worker thread, then renders it on the main
 * thread. onCreate collects ids from the bundle, trying several key spellings in turn.
 * loadMessages then fills in any missing title, forum and course ids from the local database and
 * builds rows of sender, message and time. Next it signals loadHandler, whose showMessages sets
 * the header and the adapter. sendMessage writes the reply with the ids that loading found
 * (forumId, parentPostId, courseId, title) and then reloads, so a reply sent before the first load
 * finishes can go out with those still unset.
 */
package com.talbevel.app.uilib;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.DiscussionListDTO;
import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.entities.NotesEntity;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The conversation window: by "screenUIFor" the posts of a forum discussion ("forumPost",
 * "discussionforum_id"), the messages of a chat room ("userChat", "chatId") or the notes of a
 * topic ("notes", "topicId"/"topicIdString"), oldest first, with a reply box. A reply is kept
 * locally as not sent (forum_post / chatroom_messages sent_status 0, notes flag "add") and the
 * sync sends it.
 */
public class TalbevelDiscussionsWindowActivity extends TalbevelModuleSearchImplActivity {

    View view;
    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    private ListView messageListView;
    private TextView listStatus;
    private EditText messageText;
    private Handler loadHandler;
    /**
     * title and courseId start from the bundle and can be replaced or filled in by loadMessages.
     */
    protected String screenUIFor, title, courseId;
    /**
     * parentPostId stays null until a load finds a top-level forum post; replies are attached to
     * it.
     */
    private String discussionId, forumId, parentPostId, chatId, topicId;
    // rows: sender, message, time
    private ArrayList<String[]> messages = new ArrayList<>();

    public static TalbevelDiscussionsWindowActivity newInstance(String fragmentName, Bundle bundle) {
        TalbevelDiscussionsWindowActivity fragment = new TalbevelDiscussionsWindowActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty bundle lets every getString below return null instead of throwing.
        if (bundle == null) {
            bundle = new Bundle();
        }
        screenUIFor = bundle.getString("screenUIFor");
        // Tries "courserIdString", then "courseId", then "courseIdString"; for example, a bundle
        // with only courseId=7 gives courseId "7".
        courseId = bundle.getString("courserIdString") != null ? bundle.getString("courserIdString")
                : (bundle.getString("courseId") != null ? bundle.getString("courseId") : bundle.getString("courseIdString"));
        discussionId = bundle.getString("discussionforum_id");
        forumId = bundle.getString("forumid");
        chatId = bundle.getString("chatId");
        topicId = bundle.getString("topicId") != null ? bundle.getString("topicId") : bundle.getString("topicIdString");
        // Notes mode always overwrites this with the topic name during load.
        title = "forumPost".equals(screenUIFor) ? bundle.getString("discussionName") : bundle.getString("chatRoomname");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must implement GetSelected, or this cast throws ClassCastException.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        initContext(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.talbevel_discussions_window, container, false);
        try {
            messageListView = (ListView) view.findViewById(R.id.messagelist);
            listStatus = (TextView) view.findViewById(R.id.liststatus);
            messageText = (EditText) view.findViewById(R.id.messagetext);
            Button sendButton = (Button) view.findViewById(R.id.sendmessage);
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendMessage();
                }
            });
            // Created on the main thread, so showMessages runs there even though loadMessages
            // signals it from its worker thread.
            loadHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    showMessages();
                    return false;
                }
            });
            // Started only after loadHandler exists, because the worker thread signals it when
            // done.
            loadMessages();
        } catch (Exception e) {
            printLog.exception(e);
        }
        return view;
    }

    private void loadMessages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Rows are collected locally and published in one assignment after the loop, so
                // showMessages never sees a list still being built.
                ArrayList<String[]> rows = new ArrayList<>();
                try {
                    DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
                    if ("forumPost".equals(screenUIFor)) {
                        // The database is queried only when a value is missing, and only the null
                        // fields take the stored ones. A null discussionId becomes the text "null"
                        // through String.valueOf, which matches no row.
                        if (title == null || forumId == null || courseId == null) {
                            ArrayList<ArrayList<String>> discussion = dbAdapter.selectRecordsFromDB("forum_discusstion",
                                    new String[]{"name", "forum", "course"}, "server_discussion_id=?", new String[]{String.valueOf(discussionId)}, null, null, null);
                            if (!discussion.isEmpty()) {
                                title = title != null ? title : discussion.get(0).get(0);
                                forumId = forumId != null ? forumId : discussion.get(0).get(1);
                                courseId = courseId != null ? courseId : discussion.get(0).get(2);
                            }
                        }
                        // columns: parent, server_post_id, user_name, message, modified_time, subject
                        for (ArrayList<String> post : new ForumEntity(context).getForumPost(discussionId)) {
                            // Only the first post whose parent is "0" is kept, and only if none
                            // was found earlier, so later loads keep the same parent.
                            if ("0".equals(post.get(0)) && parentPostId == null) {
                                parentPostId = post.get(1);
                            }
                            // Keeps user_name, message and modified_time, in the row order sender,
                            // message, time.
                            rows.add(new String[]{post.get(2), post.get(3), post.get(4)});
                        }
                    } else if ("userChat".equals(screenUIFor)) {
                        ArrayList<ArrayList<String>> room = dbAdapter.selectRecordsFromDB("chat_room",
                                new String[]{"name", "course"}, "chatroom_id=?", new String[]{String.valueOf(chatId)}, null, null, null);
                        if (!room.isEmpty()) {
                            title = title != null ? title : room.get(0).get(0);
                            courseId = courseId != null ? courseId : room.get(0).get(1);
                        }
                        // Each load marks the room as read, including the reload that follows a
                        // send.
                        ContentValues readValues = new ContentValues();
                        readValues.put("read_status", "read");
                        ApplicationUtil.getInstance().updateDataInDB("chat_room", readValues, context, "chatroom_id=?", new String[]{String.valueOf(chatId)});
                        // Sorted by created_time in SQL's default ascending order, oldest first.
                        for (ArrayList<String> chat : dbAdapter.selectRecordsFromDB("chatroom_messages",
                                new String[]{"user_name", "message", "created_time"}, "chatroom_id=?", new String[]{String.valueOf(chatId)}, null, null, "created_time")) {
                            rows.add(new String[]{chat.get(0), chat.get(1), chat.get(2)});
                        }
                    } else if ("notes".equals(screenUIFor)) {
                        TopicEntity topicEntity = new TopicEntity(topicId, context);
                        // The title here always comes from the topic, never from the bundle.
                        title = topicEntity.getTopicName(topicId);
                        if (courseId == null) {
                            courseId = topicEntity.getCourseID();
                        }
                        // Notes flagged 'delete' are left out; notes are sorted by modified_time,
                        // oldest first.
                        for (ArrayList<String> note : dbAdapter.selectRecordsFromDB("notes",
                                new String[]{"fullname", "description", "modified_time"}, "topic_id=? and flag!='delete'", new String[]{String.valueOf(topicId)}, null, null, "modified_time")) {
                            rows.add(new String[]{note.get(0), note.get(1), note.get(2)});
                        }
                    }
                } catch (Exception e) {
                    // Rows added before a failure are still published and shown.
                    ApplicationUtil.loggerInfo(e);
                }
                messages = rows;
                loadHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    private void showMessages() {
        printLog.d("discussion window", screenUIFor + " " + title + " : " + messages.size() + " messages");
        SimpleAlphaAnimatedTextView topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        topHeaderText.setText(title);
        // The adapter below is still replaced when the list is empty, so rows from an earlier load
        // disappear.
        if (messages.isEmpty()) {
            listStatus.setVisibility(View.VISIBLE);
            listStatus.setText(R.string.no_data_available);
        } else {
            listStatus.setVisibility(View.GONE);
        }
        List<Map<String, String>> items = new ArrayList<>();
        for (String[] message : messages) {
            Map<String, String> item = new HashMap<>();
            // The stored timestamp is formatted as "dd MMM yyyy HH:mm"; a null time leaves the
            // sender alone on its line.
            String time = message[2] != null ? ApplicationUtil.getInstance().getDateTimeFromTimeStamp(message[2], "dd MMM yyyy HH:mm") : "";
            item.put("sender", (message[0] != null ? message[0] : "") + "  " + time);
            // Html.fromHtml turns stored HTML into plain text before it is trimmed.
            item.put("message", message[1] != null ? Html.fromHtml(message[1]).toString().trim() : "");
            items.add(item);
        }
        messageListView.setAdapter(new SimpleAdapter(context, items, android.R.layout.simple_list_item_2,
                new String[]{"sender", "message"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    private void sendMessage() {
        String text = messageText.getText().toString().trim();
        // Text that is empty or only whitespace is ignored: nothing is written and nothing is
        // reloaded.
        if (text.isEmpty()) {
            return;
        }
        // The same Unix-time string serves as the post's modified time and the chat message's
        // created time.
        String now = String.valueOf(ApplicationUtil.getCurrentUnixTime());
        try {
            if ("forumPost".equals(screenUIFor)) {
                DiscussionListDTO post = new DiscussionListDTO();
                post.setDiscusstionId(discussionId);
                post.setForumId(forumId);
                // Falls back to "0" when no top-level post has been loaded yet; the discussion
                // title becomes the subject.
                post.setParentId(parentPostId != null ? parentPostId : "0");
                post.setSubject(title);
                post.setMessage(text);
                post.setModifiedTime(now);
                post.setMessageType(0);
                new ForumEntity(context).addForumPostInDB(post);
            } else if ("userChat".equals(screenUIFor)) {
                ContentValues values = new ContentValues();
                values.put("chatroom_id", chatId);
                values.put("from_user_id", ApplicationUtil.userId);
                values.put("user_name", ApplicationUtil.userName);
                values.put("created_time", now);
                values.put("message", text);
                values.put("sent_status", 0);
                values.put("course_id", courseId);
                values.put("message_type", 0);
                ApplicationUtil.getInstance().saveCourseInDB("chatroom_messages", null, values, context);
            } else if ("notes".equals(screenUIFor)) {
                NotesListDTO note = new NotesListDTO();
                note.setDescription(text);
                note.setCourseid(courseId);
                note.setTopicId(topicId);
                note.setMessageType(0);
                new NotesEntity(context).addNote(note);
            }
            MLog.info("discussion window " + screenUIFor + " message kept for sending");
        } catch (Exception e) {
            printLog.exception(e);
        }
        messageText.setText("");
        ApplicationUtil.hideSoftKeyboard(getActivity());
        // Reloading from the database makes the reply just stored appear at the end of the thread.
        loadMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
        currentClassName = getClass().getName();
        getSelected.getSelectedFragmentName(10, false);
        getSelected.getSelectedFragmentName(10, this);
        // title is whatever is known at resume time; the asynchronous load may fill it in later.
        sendAnalyticEventDataFireBase("Discussion Window", "", screenUIFor, title, "view_screen");
    }
}
