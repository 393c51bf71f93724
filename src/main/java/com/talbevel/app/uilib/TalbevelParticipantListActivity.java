/*
 * Shows the participants for the course chosen in the right drawer's course list, the admins, or
 * those of all listed courses. onResume wires the drawer rows and calls loadParticipantList, which
 * collects the matching drawer rows on the calling thread and queries CoursesEntity on a new
 * thread. That thread stores participantList and posts to progressHandler, whose callback builds a
 * fresh ParticipantAdapter or shows the empty message. The adapter keeps the full list and a
 * filtered view, which the search field narrows by full name; its rows open a conversation with
 * the participant.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.adapter.RightNavigationCourseListAdapter;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Message and alert screen: the participants of the user's courses, of the course picked in the
 * right drawer, or the admins (drawer row "-10"). The search field filters them by name; a tap on
 * a participant opens the conversation with them (TalbevelMessageCommentFragment).
 */
public class TalbevelParticipantListActivity extends TalbevelModuleSearchImplActivity {

    /**
     * Created in onCreateView; loadParticipantList uses it, so the view must be created before any
     * load.
     */
    private Logger MLog;
    private View view;
    private Bundle bundle;
    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    DrawerLayout contentDrawerLayout;
    /**
     * The course list in the right drawer; its rows are string lists whose second item is the
     * course id.
     */
    ListView listView;

    private RecyclerView listViewParticipant;
    private SearchView searchView;
    private ParticipantAdapter participantAdapter;
    /**
     * Replaced by the loading thread and read on the UI thread only after progressHandler's
     * message.
     */
    private List<ParticipantListDTO> participantList = new ArrayList<ParticipantListDTO>();
    /**
     * Course id of the drawer row shown: "-1" all courses, "-10" the admins.
     */
    private String selectedCourseId = "-1";
    /**
     * Built in onCreateView on the thread running it; the loading thread posts here to get the
     * list drawn.
     */
    private Handler progressHandler;

    public static TalbevelParticipantListActivity newInstance(String name, Bundle paramBundle) {
        TalbevelParticipantListActivity fragment = new TalbevelParticipantListActivity();
        Bundle localBundle = new Bundle();
        localBundle.putString("fragmentname", name);
        localBundle.putBundle("parameters", paramBundle);
        fragment.setArguments(localBundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fragmnetName is not declared in this class, so it comes from the superclass; bundle is
        // this class's own field.
        if (getArguments() != null) {
            fragmnetName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
        // The drawer is taken at attach time, since onCreateView looks up the right navigation
        // view and its course list inside it.
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(context);
        MLog = Logger.getLogger(TalbevelParticipantListActivity.class);
        view = inflater.inflate(R.layout.talbevel_participant_list_conf, container, false);
        currentClassName = TalbevelParticipantListActivity.class.getName();

        listViewParticipant = (RecyclerView) view.findViewById(R.id.listparticipant);
        listViewParticipant.setLayoutManager(new LinearLayoutManager(context));
        listViewParticipant.addItemDecoration(new ListDivider(context));
        searchView = (SearchView) view.findViewById(R.id.mSearch);

        NavigationView navigationView = (NavigationView) contentDrawerLayout.findViewById(R.id.nav_view_right);
        listView = (ListView) navigationView.findViewById(R.id.course_list_view);

        progressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // The load may end after the fragment is removed; without the isAdded check,
                // drawing would touch the view and getString of a detached fragment.
                if (isAdded()) {
                    createParticipantListView();
                }
                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Before the first list is drawn there is no adapter, so text typed then filters
                // nothing. Returning false in both methods leaves the SearchView's own handling in
                // place.
                if (participantAdapter != null) {
                    participantAdapter.filter(newText);
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        SimpleAlphaAnimatedTextView titleText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        titleText.setText(R.string.views_message_alert);
        // 14 shows the message course list in the right drawer.
        getSelected.getSelectedFragmentName(14, false);
        getSelected.getSelectedFragmentName(14, this);

        // Set on every resume; a tap stores the row's id (item 1), closes the drawers and reloads
        // for that course.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ArrayList<String> row = (ArrayList<String>) parent.getItemAtPosition(position);
                selectedCourseId = row.get(1);
                contentDrawerLayout.closeDrawers();
                loadParticipantList(selectedCourseId);
            }
        });
        // Reloads on every resume with the remembered id, so coming back from a conversation keeps
        // the drawer's choice and refreshes the list.
        loadParticipantList(selectedCourseId);
        sendAnalyticEventDataFireBase("Message Participant List", "", "messages", "Message Participant List", "view_screen");
        setHelpURL();
    }

    @Override
    protected void setHelpURL() {
        helpWebURL = context.getString(R.string.participantListHelpUrl);
    }

    /**
     * Loads the participants off the main thread: the admins for "-10", those of all drawer
     * courses for "-1", else those of the course.
     */
    public void loadParticipantList(final String courseId) {
        MLog.info("message participant list called for course " + courseId);
        // Read from the drawer adapter on the calling thread, before the new thread starts.
        // Example: rows with ids "-1", "-10", "7" and "9" give 7 and 9 for "-1", and only 9 for
        // "9"; a drawer without a RightNavigationCourseListAdapter gives none.
        final ArrayList<ArrayList<String>> drawerCourses = new ArrayList<ArrayList<String>>();
        if (listView.getAdapter() instanceof RightNavigationCourseListAdapter) {
            for (ArrayList<String> row : ((RightNavigationCourseListAdapter) listView.getAdapter()).getArrayList()) {
                // The "all courses" (-1) and admin (-10) rows are no courses.
                if ("-1".equals(courseId) ? !row.get(1).startsWith("-") : row.get(1).equals(courseId)) {
                    drawerCourses.add(row);
                }
            }
        }
        // The query runs on a new thread; every load starts one, and each stores its result in
        // participantList and posts once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CoursesEntity coursesEntity = new CoursesEntity(context);
                    if ("-10".equals(courseId)) {
                        // The admin list ignores drawerCourses; the "-10" row collected for it is
                        // not used.
                        participantList = coursesEntity.getAdminParticipantList(context);
                    } else {
                        participantList = coursesEntity.getAllParticipantList(context, drawerCourses, false);
                    }
                } catch (Exception ex) {
                    // Any exception gives an empty list, so the screen shows the no-records
                    // message instead of staying on old data.
                    ApplicationUtil.loggerInfo(ex);
                    participantList = new ArrayList<ParticipantListDTO>();
                }
                progressHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    private void createParticipantListView() {
        CustomAnimatedLinearLayout blanklayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.blanklayout);
        CustomAnimatedTextView listStatus = (CustomAnimatedTextView) view.findViewById(R.id.liststatus);
        // A null or empty list hides the list view and shows the blank layout with the no-records
        // text.
        if (participantList != null && !participantList.isEmpty()) {
            blanklayout.setVisibility(View.GONE);
            listViewParticipant.setVisibility(View.VISIBLE);
            // Each load builds a new adapter over the new list, so an earlier filter is not
            // carried over.
            participantAdapter = new ParticipantAdapter(participantList);
            listViewParticipant.setAdapter(participantAdapter);
            // Clears the search text without submitting it, so the field no longer shows a filter
            // the new adapter does not apply.
            searchView.setQuery("", false);
        } else {
            listViewParticipant.setVisibility(View.GONE);
            blanklayout.setVisibility(View.VISIBLE);
            listStatus.setText(getString(R.string.NO_RECORDS_Participant));
        }
    }

    /**
     * Opens the conversation between the participant and the current user.
     */
    private void openConversation(ParticipantListDTO participant) {
        // The participant is the sender and the current user the receiver; "msgtime" is put as
        // null.
        Bundle bundle = new Bundle();
        bundle.putString("sendername", participant.getFirstName() + " " + participant.getLastName());
        bundle.putString("userIdFrom", participant.getParticipantId());
        bundle.putString("userIdTo", ApplicationUtil.userId);
        bundle.putString("msgtime", null);
        // True only while the drawer's admin row is the selection, so an admin conversation is
        // flagged from the screen's state, not from the participant.
        bundle.putBoolean("adminActiveFlag", "-10".equals(selectedCourseId));
        bundle.putString("userrole", participant.getRole());
        bundle.putString("unreadCount", participant.getMsgCount());
        bundle.putString("courseSelected", participant.getCourseId());
        bundle.putString("screenUIFor", "messages");
        bundle.putString("mod_name", participant.getModName());
        bundle.putString("modname", "message");
        sendAnalyticEventDataFireBase("Participant Message", "", participant.getParticipantId(), participant.getCourseId(), "action_performed");
        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelMessageCommentFragment", bundle);
    }

    private class ParticipantAdapter extends RecyclerView.Adapter<ParticipantAdapter.ViewHolder> {

        private final List<ParticipantListDTO> allParticipants;
        /**
         * Starts as the same list as allParticipants; filter replaces it with a new list or sets
         * it back to the full one.
         */
        private List<ParticipantListDTO> shownParticipants;

        ParticipantAdapter(List<ParticipantListDTO> participants) {
            this.allParticipants = participants;
            this.shownParticipants = participants;
        }

        /**
         * Shows the participants whose name holds the text, ignoring case; all for an empty text.
         */
        void filter(String text) {
            // Matches on first and last name joined by a space, lowercased with the default
            // locale. Example: "an le" matches "Ana Lee"; the joined text keeps a literal "null"
            // name, so a search can match it even though rows hide it.
            if (text == null || text.length() == 0) {
                shownParticipants = allParticipants;
            } else {
                String searchText = text.toLowerCase(Locale.getDefault());
                shownParticipants = new ArrayList<ParticipantListDTO>();
                for (ParticipantListDTO participant : allParticipants) {
                    if ((participant.getFirstName() + " " + participant.getLastName()).toLowerCase(Locale.getDefault()).contains(searchText)) {
                        shownParticipants.add(participant);
                    }
                }
            }
            // Redraws every row, since the shown list may change length and order.
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.talbevel_confparticipant_list_row, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final ParticipantListDTO participant = shownParticipants.get(position);
            String participantName = "";
            // The literal text "null" counts as missing.
            if (participant.getFirstName() != null && !participant.getFirstName().equals("null")) {
                participantName = participant.getFirstName();
                if (participant.getLastName() != null && !participant.getLastName().equals("null")) {
                    participantName = participantName + " " + participant.getLastName();
                }
            }
            holder.title.setText(participantName);

            // Only a photo already stored on the device is shown.
            Bitmap bitmapImg = null;
            // The file sits under the participant folder, named by participant id followed by the
            // name getFileNameWithExt gives for the photo URL; a missing file or any exception
            // falls through to the default picture.
            if (participant.getPhotoURL() != null && !participant.getPhotoURL().equals("")) {
                try {
                    File file = new File(File.separator + DBAdapter.SD_CARD + File.separator
                            + ApplicationConstant.FOLDER_NAME + File.separator + "participant"
                            + File.separator + participant.getParticipantId()
                            + ApplicationUtil.getFileNameWithExt(participant.getPhotoURL()));
                    if (file.exists()) {
                        bitmapImg = ApplicationUtil.getProfileBitmap(file);
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
            // Any row without a stored photo gets the user_default drawable, so no icon is left
            // empty.
            if (bitmapImg == null) {
                bitmapImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.user_default);
            }
            holder.icon.setImageBitmap(bitmapImg);

            // The row and its message icon share one listener, both opening the conversation for
            // this row's participant.
            View.OnClickListener openListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openConversation(participant);
                }
            };
            holder.mainParticipantList.setOnClickListener(openListener);
            holder.iconsMessage.setOnClickListener(openListener);
        }

        @Override
        public int getItemCount() {
            return shownParticipants.size();
        }

        /**
         * Holds the row's views, looked up once when the row is inflated.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            CustomAnimatedTextView title;
            CircleImageView icon;
            CustomAnimatedLinearLayout mainParticipantList;
            LinearLayout iconsMessage;

            ViewHolder(View itemLayoutView) {
                super(itemLayoutView);
                title = (CustomAnimatedTextView) itemLayoutView.findViewById(R.id.participantname);
                icon = (CircleImageView) itemLayoutView.findViewById(R.id.participanticon);
                mainParticipantList = (CustomAnimatedLinearLayout) itemLayoutView.findViewById(R.id.mainparticipantList);
                iconsMessage = (LinearLayout) itemLayoutView.findViewById(R.id.iconsMessage);
            }
        }
    }
}
