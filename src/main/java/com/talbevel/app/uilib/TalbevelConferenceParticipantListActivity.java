/*
 * Shows a searchable list of conference participants for one course or for all courses, with
 * empty-state messages when none are found. newInstance packs a screen name and a parameter bundle
 * into the arguments, and onCreate unpacks them. onCreateView inflates the layout and looks up the
 * views; onResume then builds the handlers, wires the search box to the adapter's filter and
 * starts loadParticipantList. That loader runs on a background thread, replaces participantList
 * and posts to progressHandler, whose callback runs createParticipantListView on the main thread
 * to either bind a RecycleAdapter or show an empty state. Each row opens a speaker profile or a
 * message thread through ApplicationUtil.openTeacherStudentNavigationFragment, passing a bundle
 * built from that participant's fields.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.adapter.MyCustomToggleListener;
import com.talbevel.app.adapter.RightNavigationCourseListAdapter;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CourseEntity;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CircleImageView;
import com.talbevel.app.util.CustomFilter;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.log4j.Logger;

public class TalbevelConferenceParticipantListActivity extends TalbevelModuleSearchImplActivity {

    private Logger MLog;
    /**
     * Replaced as a whole by the loader thread, not appended to, and read on the main thread only
     * after progressHandler's message arrives. The RecycleAdapter keeps a reference to whichever
     * list was current when it was built.
     */
    private List<ParticipantListDTO> participantList = new ArrayList<ParticipantListDTO>();
    private ArrayList<ArrayList<String>> messageServerIdArrayList;
    private boolean availableInternetConnection;
    int listCounter = 0;
    private RecyclerView listViewParticipant;
    private View view;
    private RecycleAdapter mParticipantListAdapter;
    private CustomAnimatedTextView noMessageESP;
    private CustomAnimatedTextView addingMessageESP;
    private CustomAnimatedTextView thirdLineESP;
    private CustomAnimatedTextView noMessageCourse;
    private CustomAnimatedButton navigatetoscreen;
    private CustomAnimatedLinearLayout noCourseMainLayout;

    /**
     * Shared by every row: each bind resets it to null and then fills it for that row only, so it
     * holds only the most recently bound row's image.
     */
    private Bitmap bitmapImg;
    private CustomEditText searchText;
    private Handler handlerSearch;
    private Timer mTimer = null;
    private SearchView searchView;
    private String courseId = "";

    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    MyCustomToggleListener myCustomToggleListener;
    ListView listView;

    private String selectedCourseId = "";
    DrawerLayout drawer;
    DrawerLayout contentDrawerLayout;
    Context context;

    Toolbar toolbar;
    String courseName;

    private Bundle bundle;
    private String previousFragment;
    Handler progressHandler;
    private String regexPattern;

    Handler errorhandler;

    ProgressDialog progressDialog;
    Handler compeltionProgressHandler;

    /**
     * Passed to getAllConferenceParticipantList when all courses are loaded.
     * createParticipantListView checks its size to choose which empty-state text to show.
     */
    ArrayList<ArrayList<String>> newArrayListArrayList = new ArrayList<ArrayList<String>>();

    /**
     * Overwritten by each onCreateViewHolder call, so it refers only to the last row layout
     * inflated.
     */
    View itemLayoutView;

    /**
     * Fixed values, not read from the arguments, that go into every speaker-profile bundle opened
     * from a row.
     */
    private String conferenceId = "10";
    private String conferenceName = "Testing Cohort";
    int courseID = 0;


    /**
     * Stores name under "fragmentname" and bundle under "parameters" in the arguments. onCreate
     * reads them back with the same keys, so renaming a key on one side only drops that value.
     */
    public static TalbevelConferenceParticipantListActivity newInstance(String name,
                                                                      Bundle bundle) {
        TalbevelConferenceParticipantListActivity talbevelParticipantListActivity = new TalbevelConferenceParticipantListActivity();




        Bundle args = new Bundle();
        args.putString("fragmentname", name);
        args.putBundle("parameters", bundle);
        talbevelParticipantListActivity.setArguments(args);
        return talbevelParticipantListActivity;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the screen was not built through newInstance; in that case
        // fragmnetName and bundle keep their earlier values.
        if (getArguments() != null) {
            fragmnetName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // context is used later by the loader thread, the row binder and the click handlers, so it
        // must be set here before onResume starts loading.
        this.context = activity;


        // The host activity must implement GetSelected, otherwise this cast throws
        // ClassCastException during attach. onResume reports the screen to it through this
        // reference.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;

        // Takes the shared drawer, toggle and toolbar from the ApplicationUtil singleton instead
        // of looking them up in the host's views.
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
        toolbar = ApplicationUtil.getInstance().getToolBar();

        drawer = ApplicationUtil.getInstance().getDrawer();

    }



    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        /**
         * inflate layout
         */
        view = inflater.inflate(
                R.layout.talbevel_participant_list_conf,
                container, false);

        // Sets the inherited currentClassName to TalbevelParticipantListActivity's class name, not
        // to this class's.
        currentClassName = TalbevelParticipantListActivity.class.getName();

         // Shown here, but onResume hides it again, so it stays visible only between view creation
         // and resume.
         CustomAnimatedImageButton searchbtn = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
         searchbtn.setVisibility(View.VISIBLE);


        SimpleAlphaAnimatedTextView titleText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        // The title comes from the module label map under key "conferenceparticipant"; if that key
        // is missing, the title is set to null.
        titleText.setText((CharSequence) ModuleLabelSingleton.getModuleLabelHashMap().get("conferenceparticipant"));


        listViewParticipant = (RecyclerView) view
                .findViewById(R.id.listparticipant);

        noCourseMainLayout=(CustomAnimatedLinearLayout) view
                .findViewById(R.id.mainParent);

        LinearLayoutManager mLayoutManagerCategory = new LinearLayoutManager(context);
        listViewParticipant.setLayoutManager(mLayoutManagerCategory);
        listViewParticipant.addItemDecoration(new ListDivider(context));


        setRetainInstance(true);

        // Fetched again in case the singleton held no drawer at attach time; the findViewById call
        // below would throw if it is still null.
        if(contentDrawerLayout==null){
            contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        }



        NavigationView navigationView = (NavigationView) contentDrawerLayout.findViewById(R.id.nav_view_right);
        listView = (ListView)navigationView.findViewById(R.id.course_list_view);

        noMessageESP=(CustomAnimatedTextView)view.findViewById(R.id.txfailedupdatemsg);
        addingMessageESP=(CustomAnimatedTextView)view.findViewById(R.id.secondLineWithImage);
        thirdLineESP=(CustomAnimatedTextView)view.findViewById(R.id.thirdLine);
        noMessageCourse=(CustomAnimatedTextView)view.findViewById(R.id.click_here);
        navigatetoscreen = (CustomAnimatedButton)view.findViewById(R.id.navigateToScreen);
        searchView = (SearchView) view.findViewById(R.id.mSearch);


        // All secondary empty-state views start hidden; createParticipantListView turns on only
        // the ones that fit the case.
        thirdLineESP.setVisibility(View.GONE);
        addingMessageESP.setVisibility(View.GONE);
        noMessageCourse.setVisibility(View.GONE);
        navigatetoscreen.setVisibility(View.GONE);

        // previousFragment is used only as the source screen in the view_screen analytics event
        // sent at the end of onResume.
        if (bundle!=null && bundle.containsKey("previousfragment"))
        {
            previousFragment=bundle.getString("previousfragment");
        }

        return view;

    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any timer and closes any open progress dialog so neither outlives the visible
        // screen.
        checkToolbarSearchViewSwitcher();
        if(progressDialog !=null)
            progressDialog.dismiss();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
        }

    }

    @Override
    public void onStop() {
        // Clears the course selection held in the shared ApplicationUtil singleton when the screen
        // stops.
        ApplicationUtil.getInstance().setCourseSelected(null);
        setRetainInstance(true);
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        checkToolbarSearchViewSwitcher();
        hideSoftKeyBoard();
    }


    @Override
    public void onResume() {
        super.onResume();

        /**
         * Identify the logger class It is used to write log
         */
        MLog = Logger.getLogger(TalbevelParticipantListActivity.class);
        MLog.info("message participant list called");
        sendAnalyticsData("Conference Participant List");



        try {

            CustomAnimatedImageButton searchbtn = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
            // Hides the toolbar's search button because this screen uses its own SearchView, which
            // is wired to the adapter's filter below.
            searchbtn.setVisibility(View.GONE);

            getSelected.getSelectedFragmentName(14, false);
            getSelected.getSelectedFragmentName(14, this);



            RightNavigationCourseListAdapter listAdapter=(RightNavigationCourseListAdapter)listView.getAdapter() ;

            // Every Handler here is created on the main thread with no looper given, so its
            // callback runs on the main thread even when a background thread sends the message.
            // This one only closes a progress dialog after a load failure.
            errorhandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    return false;
                }
            });


            // Refreshes the adapter's rows on request. The null check covers a message that
            // arrives before any adapter exists, for example when the list came back empty.
            compeltionProgressHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {

                    printLog.d("participant list"," compeltionProgressHandler called");
                    if(mParticipantListAdapter!=null)
                    {
                        mParticipantListAdapter.notifyDataSetChanged();
                    }
                    return false;
                }
            });


            // The loader thread's success signal: it rebuilds the list view from the newly
            // assigned participantList on the main thread.
            progressHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {

                    createParticipantListView();

                    return false;
                }
            });


            if (bundle != null) {
                // courseId decides below whether one course or all courses are loaded; a missing
                // or empty value falls back to all.
                courseName = bundle.getString("courseName");
                courseId = bundle.getString("courseID");

            }


            handlerSearch = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {


                    searchText.setEnabled(true);

                    return false;
                }
            });

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String newText) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Each keystroke goes to the adapter's filter. Before any adapter exists, for
                    // example while loading or when the list is empty, typing does nothing.
                    if (mParticipantListAdapter != null) {
                        mParticipantListAdapter.getFilter().filter(newText);
                    }
                    return false;
                }
            });

            // For example, courseID "7" loads that course's participants, while an absent or ""
            // courseID loads "-1", meaning the participants of all courses.
            if (courseId != null && !courseId.equals("")) {
                loadParticipantList(courseId, null);
            } else {
                loadParticipantList("-1", null);
            }


            if (searchView != null && searchView != null) {
                // Resets the search box to its collapsed, unfocused state on each resume, so an
                // earlier query is no longer shown.
                searchView.onActionViewCollapsed();
                searchView.clearFocus();
            }


        } catch (Exception ex) {


            ApplicationUtil.loggerInfo(ex);
        }

        sendAnalyticEventDataFireBase("Conference Participant List",previousFragment,"messages", "Conference Participant List","view_screen");

    }


    private void createRegexForParticipant(){
        // Runs on a worker thread over participantList. A participant is included only when both
        // the first and last name are non-null and not the literal text "null". When the list has
        // entries, it then posts to handlerSearch.
        Thread createRegexParticipant=new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(participantList!=null && participantList.size()>0) {
                        for (int i = 0; i < participantList.size(); i++) {
                            if(participantList.get(i).getFirstName() !=null && !participantList.get(i).getFirstName().equals("null")&&participantList.get(i).getLastName() != null && !participantList.get(i).getLastName().equals("null"))
                                regexPattern=i+":"+participantList.get(i).getFirstName()+" "+participantList.get(i).getLastName()+"$$";
                        }

                        // Posting sends the work back to the main thread, where handlerSearch
                        // re-enables searchText.
                        handlerSearch.sendEmptyMessage(0);
                    }

                } catch (Exception e) {

                    ApplicationUtil.loggerInfo(e);

                }
            }
        });
        createRegexParticipant.start();

    }

    /*
     *This Method is Used to create View for Message Participant List
     */
    protected void createParticipantListView() {

        try {

            MLog.info("participant list createlist called ");
            CustomAnimatedLinearLayout blanklayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.blanklayout);
            CustomAnimatedTextView view1 = (CustomAnimatedTextView) view.findViewById(R.id.liststatus);

            // A non-empty list builds a new adapter on each call, so every reload replaces the
            // adapter and resets any active filter. An empty or null list falls through to the
            // empty states.
            if (participantList != null && !participantList.isEmpty()) {

                MLog.info("participant list size is not blank ");
                blanklayout.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
                listViewParticipant.setVisibility(View.VISIBLE);
                listViewParticipant.setHasFixedSize(true);
                mParticipantListAdapter = new RecycleAdapter(TalbevelConferenceParticipantListActivity.this, participantList);
                listViewParticipant.setAdapter(mParticipantListAdapter);

            } else {
                searchView.setVisibility(View.GONE);
                listViewParticipant.setVisibility(View.GONE);
                addingMessageESP.setVisibility(View.GONE);
                thirdLineESP.setVisibility(View.VISIBLE);
                blanklayout.setVisibility(View.VISIBLE);
                noMessageESP.setVisibility(View.GONE);
                // Three empty cases. First, BUILD_CONFIG 1, a package check that passes and a
                // course creator: it shows either a publish hint or a create-course link. Second,
                // BUILD_CONFIG 1 and a failed package check: it shows the student texts and an
                // enrollment button. Any other case, including BUILD_CONFIG 1 with a passing
                // package check but no course creator, ends in the else branch and shows only the
                // generic no-records text.
                if (ApplicationConstantBase.BUILD_CONFIG ==1 && ApplicationUtil.checkApplicationPackage(context) && ApplicationConstantBase.IS_COURSE_CREATOR) {

                    noCourseMainLayout.setVisibility(View.VISIBLE);

                    try {
                        // A non-empty course list with no participants gets the publish/unpublish
                        // hint. With no courses at all, it shows a link that opens course-type
                        // selection.
                        if (newArrayListArrayList!=null && newArrayListArrayList.size()>0) {
                            noMessageCourse.setVisibility(View.GONE);
                            thirdLineESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.msg_publishOrunpublish));
                        } else {
                            noMessageCourse.setVisibility(View.VISIBLE);
                            thirdLineESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.nocourseavailable_participant));
                            noMessageCourse.setText(ApplicationUtil.getApplicatioContext().getString(R.string.goto_createcourse));
                            noMessageCourse.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ApplicationUtil.openTeacherStudentNavigationFragment(context,"TalbevelSelectCourseTypeTabFragment", null);

                                }
                            });
                        }

                    } catch (Exception ex) {
                        ApplicationUtil.loggerInfo(ex);

                    }
                }
                else if (ApplicationConstantBase.BUILD_CONFIG ==1 && !ApplicationUtil.checkApplicationPackage(context)){

                    noCourseMainLayout.setVisibility(View.VISIBLE);
                    // Students who have courses but no participants get text only. Students with
                    // no courses get the enrollment button, which opens the course search screen.
                    if (newArrayListArrayList!=null && newArrayListArrayList.size()>0) {
                        noMessageCourse.setVisibility(View.GONE);
                        thirdLineESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_participant_message_esp_student));
                        navigatetoscreen.setVisibility(View.GONE);
                    }
                    else {
                        noMessageCourse.setVisibility(View.GONE);
                        thirdLineESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_course_message_esp_student));
                        navigatetoscreen.setVisibility(View.VISIBLE);
                        navigatetoscreen.setText(getString(R.string.enrollment_button));
                        navigatetoscreen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ApplicationUtil.openTeacherStudentNavigationFragment(context,"TalbevelThankyouCourseSearchPayment", null);

                            }
                        });

                    }


                } else {

                    view1.setText(getString(R.string.NO_RECORDS_Participant));
                    if(progressDialog !=null)
                        progressDialog.dismiss();
                }

            }

            // Every path that completes, empty or not, closes the progress dialog. The catch below
            // does the same, so a failure while building the view does not leave the dialog open.
            if(progressDialog !=null)
                progressDialog.dismiss();


        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
            if(progressDialog !=null)
                progressDialog.dismiss();

        }

    }

    // load participant list for one course, or for all courses when the id is "-1"
    public void loadParticipantList(final String finalCourseID, String searchText) {

        // Only the course id is used; the searchText parameter is not read in this method.
        MLog.info("message participant list called method " + finalCourseID);


        Thread participantListThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Connectivity is checked on the worker thread and passed to the entity
                    // classes, so they can choose how to fetch the list.
                    availableInternetConnection = ApplicationUtil.checkInternetConn(context);
                    // Any non-null id other than "-1" loads one course through CourseEntity. A
                    // null id or "-1" loads all courses through CoursesEntity, which also receives
                    // newArrayListArrayList.
                    if (finalCourseID != null && !"-1".equals(finalCourseID)) {
                        CourseEntity courseEntity = new CourseEntity(finalCourseID);

                        participantList = courseEntity.getConferenceParticipantList(context,
                                finalCourseID,availableInternetConnection);

                    }else {

                        CoursesEntity courseeEntity = new CoursesEntity(context);
                        participantList = courseeEntity.getAllConferenceParticipantList(context,
                                newArrayListArrayList, availableInternetConnection);
                    }


                    // progressHandler is checked in case it does not exist yet. On an exception,
                    // errorhandler is used instead, and the list view is not rebuilt.
                    if (progressHandler != null) {
                        progressHandler.sendEmptyMessage(0);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    ApplicationUtil.loggerInfo(ex);
                    errorhandler.sendEmptyMessage(0);
                }


            }
        });
        participantListThread.start();
    }


    /**
     * Binds each ParticipantListDTO to a row and exposes a Filter for the search box. filterList
     * and partcipantListing start as the same list passed in by createParticipantListView.
     */
    public class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

        public List<ParticipantListDTO> partcipantListing;
        public List<ParticipantListDTO> filterList;
        CustomFilter customFilteredList = null;


        public RecycleAdapter(TalbevelConferenceParticipantListActivity talbevelParticipantListActivity, List<ParticipantListDTO> keywords) {
            this.filterList = keywords;
            this.partcipantListing = keywords;


        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The layout is inflated with attachToRoot false because the RecyclerView attaches the
            // row itself.
            itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.talbevel_confparticipant_list_row, parent, false);
            ViewHolder viewHolder = new ViewHolder(itemLayoutView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder holder1 = (ViewHolder) holder;
            // Marks the holder as not recyclable, so rows are not reused while they carry
            // per-position click listeners and images.
            holder1.setIsRecyclable(false);
            holder1.mainlist.setBackground(getResources().getDrawable(R.drawable.row_clickcolor));


            if (partcipantListing != null && partcipantListing.size() > 0) {

                // for participant name
                String participantName;

                // Builds the display name from parts that are neither null nor the literal text
                // "null". For example, first "Ana" with last "Lee" gives "Ana Lee", first "Ana"
                // with last "null" gives "Ana", and a first name of "null" leaves the title empty
                // even when a last name exists.
                if (partcipantListing.get(position).getFirstName() != null && !partcipantListing.get(position).getFirstName().equals("null")) {
                    participantName = partcipantListing.get(position).getFirstName();


                    if(partcipantListing.size() > 0)
                    {
                        if(partcipantListing.get(position).getLastName() != null && !partcipantListing.get(position).getLastName().equals("null")) {
                            participantName =participantName + " " + partcipantListing.get(position).getLastName();
                        }
                    }
                    holder1.title.setText(participantName);
                } else {
                    holder1.title.setText("");
                }
                bitmapImg = null;

                //set participant image
                if (partcipantListing.get(position).getPhotoURL() != null && !partcipantListing.get(position).getPhotoURL().equalsIgnoreCase("")) {
                    try {
                        // The image is looked up locally, not downloaded. The path is a separator,
                        // then DBAdapter.SD_CARD, then FOLDER_NAME, then "participant", then the
                        // participant id directly followed by getFileNameWithExt of the photo URL.
                        final String absolute_path = File.separator
                                + DBAdapter.SD_CARD + File.separator
                                + ApplicationConstant.FOLDER_NAME
                                + File.separator + "participant"
                                + File.separator
                                + partcipantListing.get(position).getParticipantId() + ApplicationUtil.getFileNameWithExt(partcipantListing.get(position).getPhotoURL());
                        File file = new File(absolute_path);
                        // If the file is missing, bitmapImg stays null and the check below shows
                        // the default avatar. An exception also ends with the default avatar.
                        if (file.exists())
                            bitmapImg = ApplicationUtil.getProfileBitmap(file);
                    } catch (Exception e) {

                        ApplicationUtil.loggerInfo(e);

                        e.printStackTrace();

                        bitmapImg = BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.user_default);

                    }
                    if (bitmapImg != null)
                        holder1.icon.setImageBitmap(bitmapImg);
                    else {

                        Bitmap bitmapImg = BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.user_default);
                        holder1.icon.setImageBitmap(bitmapImg);

                    }
                } else {

                    Bitmap bitmapImg = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.user_default);
                    holder1.icon.setImageBitmap(bitmapImg);

                }


                // for participant click

                holder1.mainParticipantList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {



                        // The participant id must be a decimal integer string, otherwise parseInt
                        // throws inside the click handler.
                        int partcipantServerId=Integer.parseInt(partcipantListing.get(position).getParticipantId());

                        Bundle bundle = new Bundle();
                        bundle.putInt("speakerServerId", partcipantServerId);
                        bundle.putString("fromactivity", "participantlist");
                        bundle.putString("conferenceId", conferenceId);
                        bundle.putString("conferenceName", conferenceName);

                        // The click is reported as an action_performed event carrying the
                        // participant id and course id, and then the speaker profile opens with
                        // the bundle above.
                        sendAnalyticEventDataFireBase("Conference Participant List clicked","",""+partcipantServerId,""+partcipantListing.get(position).getCourseId(), "action_performed");

                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "ConferenceSpeakerProfile", bundle);

                    }
                });

                // participant message open comment screen

                if (partcipantListing.size() > 0) {

                    // Fixed at bind time so that the message click uses this row's values. If the
                    // first name is null, string concatenation puts the text "null" at the start
                    // of senderName.
                    final String senderName, userIdFrom;
                    final Boolean isRead;
                    final String role;
                    final String unreadCount;


                    senderName=partcipantListing.get(position).getFirstName() + ((partcipantListing.get(position).getLastName() != null && !partcipantListing.get(position).getLastName().equals("null")) ? " "+partcipantListing.get(position).getLastName() : "");
                    userIdFrom = partcipantListing.get(position).getParticipantId();
                    role = partcipantListing.get(position).getRole();
                    isRead = false;
                    unreadCount = partcipantListing.get(position).getMsgCount();


                    holder1.iconsMessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            sendAnalyticEventDataFireBase("Conference Participant Message","", "" + userIdFrom, "" + partcipantListing.get(position).getCourseId(), "action_performed");

                            Bundle bundle = new Bundle();

                            bundle.putString("sendername", senderName);

                            bundle.putString("userIdFrom", userIdFrom);
                            bundle.putString("userIdTo", ApplicationUtil.userId);


                            bundle.putString("msgtime", null);

                            // adminActiveFlag is true only when selectedCourseId equals "-10"; any
                            // other value, including its starting "", gives false.
                            if(selectedCourseId.equals("-10"))
                            {
                                bundle.putBoolean("adminActiveFlag", true);
                            }
                            else
                            {
                                bundle.putBoolean("adminActiveFlag", false);
                            }
                            bundle.putString("userrole", role);

                            bundle.putString("unreadCount", unreadCount);

                            // Each row carries its own course id, so in the all-courses list a
                            // message opens in the course that participant came from.
                            bundle.putString("courseSelected", partcipantListing.get(position).getCourseId());
                            bundle.putString("screenUIFor", "messages");
                            bundle.putString("mod_name",partcipantListing.get(position).getModName());
                            bundle.putString("modname", "message");
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelMessageCommentFragment", bundle);
                        }
                    });
                }
            }


        }
        @Override
        public int getItemCount() {
            // Counts partcipantListing; this adapter is created only when that list is non-empty.
            return partcipantListing.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder  {

            CustomAnimatedTextView title;
            ImageView msg;
            CircleImageView icon;
            CustomAnimatedLinearLayout mainParticipantList;
            RelativeLayout mainlist;
            LinearLayout iconsMessage;

            public ViewHolder(View itemLayoutView) {
                super(itemLayoutView);
                title = (CustomAnimatedTextView) itemLayoutView.findViewById(R.id.participantname);
                msg = (ImageView) itemLayoutView.findViewById(R.id.msg);
                icon = (CircleImageView) itemLayoutView.findViewById(R.id.participanticon);
                mainParticipantList = (CustomAnimatedLinearLayout) itemLayoutView.findViewById(R.id.mainparticipantList);
                mainlist = (RelativeLayout)itemLayoutView.findViewById(R.id.mainListRow);
                iconsMessage = (LinearLayout) itemLayoutView.findViewById(R.id.iconsMessage);
            }

        }

        @Override
        public Filter getFilter() {

            // The filter is created on first use and reused, so it always works over the
            // filterList given to this adapter.
            if(customFilteredList == null) {
                customFilteredList = new CustomFilter(filterList, this);
            }
            return customFilteredList;
        }
    }

    // participant coach marks are dismissed by clicking their dialog view; others go to the default handling
    @Override
    public void dismissDialogHelp(final View coachMarkView, final String coachtextSource, final View dialogView) {
        if (dialogView != null && coachtextSource != null) {


            // For the two participant coach marks, a click is performed on dialogView, so
            // dismissal goes through that view's own click handling.
            if (coachtextSource.equalsIgnoreCase("ParticipantLayout") || coachtextSource.equalsIgnoreCase("ParticipantMessageLayout")) {

                dialogView.performClick();


            } else {


                super.dismissDialogHelp(coachMarkView, coachtextSource, dialogView);
            }
        }
    }
}
