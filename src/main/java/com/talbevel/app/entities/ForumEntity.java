/*
 * Reads and writes the local forum tables: forums, discussions and posts. Each method builds an
 * SQL string, passes its values through quote, and runs it through the ApplicationUtil singleton
 * with the stored Context. The constructors fix the course, forum, block and topic ids that the
 * instance methods read, so the constructor chosen decides which queries give useful results.
 * addForumDiscussion writes a discussion and its root post, announces it on the activity wall and
 * may start a sync service. addForumPostInDB stores a reply as unsent, and getForumPostDiscussion
 * reads posts in pages of twenty with day separators between them.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Log;

import com.talbevel.app.activitywallactivity.AddDiscussionWallActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.bean.AddContentUploadDTO;
import com.talbevel.app.bean.DiscussionListDTO;
import com.talbevel.app.bean.DiscussionListDTOSerialized;
import com.talbevel.app.entitiesinterface.IForum;
import com.talbevel.app.interfaces.MessagesAdapaterEntity;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.sendingservices.SendPendingForumDiscussionsService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Keeps no cache: each call runs fresh queries and returns rows as lists of strings, so callers
 * read columns by position in the SELECT order.
 */
public class ForumEntity implements IForum {

    /**
     * Set only by the constructors and never changed afterwards. getForumList chooses its block
     * query only when both block and topic ids are set, which only the four-argument constructor
     * does.
     */
    private String mCourseId, mBlockId, mTopicId;
    /**
     * Forum id that getForumDiscussion, getStudentViewOfForum and the discussion row in
     * addForumDiscussion read. It stays null unless the three-argument constructor is used.
     */
    private String mForumId;
    /**
     * Passed to every database call and to the activity-wall and sync objects, so it must stay
     * valid for as long as this entity is used.
     */
    Context context;

    /**
     * Leaves every id null. It suits only the methods that take their ids as parameters, such as
     * getForumList(String), getBlockForumsList or getForumPost.
     */
    public ForumEntity(Context context) {
        this.context = context;
    }

    /**
     * Sets the course only. Queries that filter on the forum id will then compare against the
     * quoted string 'null'.
     */
    public ForumEntity(String courseId, Context context) {
        this(courseId, null, context);
    }

    /**
     * Used where discussions of a single forum are listed or added, because getForumDiscussion
     * filters on both the course and the forum.
     */
    public ForumEntity(String courseId, String forumId, Context context) {
        this.mCourseId = courseId;
        this.mForumId = forumId;
        System.out.println("intent forum entity-----> " + forumId
                + " mForumId----> " + mForumId);
        this.context = context;
    }

    /**
     * Used for forums placed in a course block. The block and topic ids switch getForumList to the
     * query that joins block_module.
     */
    public ForumEntity(String courseId, String mBlockId, String mTopicId, Context context) {
        this.mCourseId = courseId;
        this.mBlockId = mBlockId;
        this.mTopicId = mTopicId;
        this.context = context;
    }

    /**
     * Both branches return the same nine columns: server_forum_id, name, type, modified_time, url,
     * intro, and then the lock module_name, is_access and lock_message. The lock columns are null
     * when no lock row exists, because that table is left-joined.
     */
    @Override
    public ArrayList<ArrayList<String>> getForumList() throws Exception {
        System.out.println("get forumList using courseid");
        String forumListQuery= "";
        // Although block_module is left-joined, the WHERE clause tests bmod.block_id and
        // bmod.topic_id, so only forums with a matching block_module row are returned.
        if(mBlockId!=null && mTopicId!=null){
           forumListQuery = "SELECT distinct "
                    + "forum.server_forum_id, " + "forum.name, " + "forum.type, "
                    + "forum.modified_time, " + "forum.url, " + "forum.intro," +
                    "loc.module_name, loc.is_access, loc.lock_message "
                    + " FROM forum forum left join" +
                    " block_module bmod on bmod.activity_id=forum.server_forum_id " +
                    "left join lock_module loc on(forum.server_forum_id =loc.lock_server_id and loc.module_name = 'forum'  )  " +
                    " where bmod.block_id = " + quote(mBlockId) + " " + "and bmod.topic_id=" + quote(mTopicId) + " " +
                    "and course=" + quote(mCourseId) + "  and visible =1 order by sequence";
        }else{
            // Course-wide list: every visible forum of mCourseId, ordered by sequence, with lock
            // details where a lock row exists.
            forumListQuery = "SELECT distinct "
                    + "forum.server_forum_id, " + "forum.name, " + "forum.type, "
                    + "forum.modified_time, " + "forum.url, " + "forum.intro," +
                    "loc.module_name, loc.is_access, loc.lock_message "
                    + " FROM forum forum left join " +
                    "lock_module loc on(forum.server_forum_id =loc.lock_server_id and loc.module_name = 'forum'  )  " +
                    " where " + "course=" + quote(mCourseId) + " and visible =1 order by sequence";
        }
        ArrayList<ArrayList<String>> forumlist = ApplicationUtil
                .getInstance().selectListFromQuery(forumListQuery, context);
        System.out.println("forum list from course query is---?" + forumListQuery);
        return forumlist;
    }

    /**
     * Looks up one visible forum by its server id, ignoring the fields. It returns the first six
     * columns of getForumList without lock data, and returns no rows when the forum is hidden.
     */
    @Override
    public ArrayList<ArrayList<String>> getForumList(String forumId) throws Exception {
        String forumListQuery = "SELECT "
                +"distinct forum.server_forum_id, "
                +"forum.name, "
                +"forum.type, "
                + "forum.modified_time, "
                + "forum.url, "
                + "forum.intro ";
               forumListQuery = forumListQuery+ " FROM forum forum " +
                 " where "  + "server_forum_id=" + quote(forumId) + " and visible =1 order by sequence";

        return ApplicationUtil.getInstance().selectListFromQuery(forumListQuery, context);
    }

    /**
     * The join with course_user has one row for each user of the course. DISTINCT runs over all
     * columns, user_role included, so the same discussion comes back once per distinct role found
     * in that course. Rows are newest local id first, and column 5 is the local id that later
     * calls use.
     */
    public ArrayList<ArrayList<String>> getForumDiscussion() throws Exception {
        String liveSessionListQuery = "SELECT "
                + "distinct forum_discusstion.server_discussion_id, "
                + "forum_discusstion.name, " + "forum_discusstion.user_name, "
                + "forum_discusstion.modified_time," + "forum_discusstion.message,"
                + "forum_discusstion.id ," + "forum_discusstion.forum,cu.user_role "
                + " FROM forum_discusstion forum_discusstion join course_user cu on (cu.course_server_id=forum_discusstion.course)" +
                " where "
                + "course=" + quote(mCourseId) + " and " + "forum=" + quote(mForumId) + " order by forum_discusstion.id desc";

        System.out.println("query string is----> " + liveSessionListQuery);
        return ApplicationUtil.getInstance().selectListFromQuery(liveSessionListQuery, context);
    }


    /**
     * Returns the distinct roles of the current user (ApplicationUtil.userId) in the course that
     * owns mForumId. It counts only enrolments with visible_status above zero and only visible
     * forums, and gives no rows when either condition fails.
     */
    public ArrayList<ArrayList<String>> getStudentViewOfForum() throws Exception {
        System.out.println("forum discussion list called load list");
        String liveSessionListQuery = "SELECT "+"distinct cu.user_role"
                + " FROM forum forum " +
                "JOIN " + " course c ON forum.course = c.course_server_id  " +
                " JOIN " + " course_user cu ON(cu.visible_status > " + 0 +
                " AND cu.course_server_id = c.course_server_id AND cu.user_id =" + quote(ApplicationUtil.userId) + " )  AND forum.visible = " +
                "1" + " where " + "server_forum_id = " + quote(mForumId) + " ORDER BY  c.full_name, forum.sequence;\t";

        System.out.println("query string is----> " + liveSessionListQuery);
        return ApplicationUtil.getInstance().selectListFromQuery(liveSessionListQuery, context);
    }

    /**
     * The discussion row takes its forum from mForumId, while the root post and the sync DTO use
     * the forumId parameter. getForumPostDiscussion filters posts by forum_id, so the two values
     * must match for the first post to appear.
     */
    public boolean addForumDiscussion(String discussionname, String message, String forumId) throws Exception {
        System.out.println("intent discussion to save forum-----> " + mForumId);

        ////////////////////// for discussion////////////////////////////////
        ContentValues values = new ContentValues();
        // The columns not set here, such as server_discussion_id, are left to the database
        // defaults. getForumDiscussion later reads them by position.
        values.put("course", mCourseId);
        values.put("forum", mForumId);
        values.put("name", discussionname);
        values.put("message", message);
        values.put("userid", ApplicationUtil.userId);
        values.put("user_name", ApplicationUtil.fname + " " + ApplicationUtil.lname);
        values.put("modified_time", ApplicationUtil.getCurrentUnixTime());

        // The returned local row id becomes the discussion key of the root post and the entity id
        // for sync. It is -1 if the insert fails.
        long id = ApplicationUtil.getInstance().addForumPostinDB("forum_discusstion", values, context);

        // for event firing in activity wall
        DiscussionListDTOSerialized discussionListDtoSerialized = new DiscussionListDTOSerialized();
        // Built for the activity wall only. The discussion id here is the local row id, and the
        // time is read again, so it can differ slightly from the stored modified_time.
        discussionListDtoSerialized.setForumid("" + mForumId);
        discussionListDtoSerialized.setTimemodified(String.valueOf(ApplicationUtil.getCurrentUnixTime()));
        // The author is shown as "You" because this event always describes the current user's own
        // action.
        discussionListDtoSerialized.setUsername("You");
        discussionListDtoSerialized.setName(discussionname);
        discussionListDtoSerialized.setCourseid(mCourseId);
        discussionListDtoSerialized.setDiscussionid("" + id);

        // The wall object is set up only when the manager returns an instance. The fire call below
        // runs either way.
        IActivity activityObj = ActivityWallManager.getActivityManagerInstance().getActivityInstance(
                AddDiscussionWallActivity.class);

        if (activityObj != null) {

            activityObj.setType("AddDiscussionWallActivity");
            activityObj.inputData(discussionListDtoSerialized, context);
            activityObj.setEventType("discussion_added_wall");
            activityObj.setShowAsNotification(1);
            activityObj.isSeen(false);
        }

        ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(activityObj);

        System.out.println("forum discussion added id is---> " + id + "forumId in adding the discussion in db-->" + forumId);

        // first post of the new discussion
        ContentValues valuesForumPost = new ContentValues();
        // A parent of "0" marks this as the discussion's root post. Replies carry the parent id
        // set by addForumPostInDB.
        valuesForumPost.put("discussion", id);
        valuesForumPost.put("parent", "0");
        valuesForumPost.put("from_user_id", ApplicationUtil.userId);
        valuesForumPost.put("user_name", ApplicationUtil.fname + " " + ApplicationUtil.lname);
        valuesForumPost.put("modified_time", ApplicationUtil.getCurrentUnixTime());
        valuesForumPost.put("subject", discussionname);
        valuesForumPost.put("message", message);
        valuesForumPost.put("forum_id", forumId);

        // The same values go into forum_post and forum_post_Virtual. Both inserts happen before
        // the id check, so they run even when the discussion insert returned -1.
        ApplicationUtil.getInstance().addForumPostinDB("forum_post", valuesForumPost, context);
        ApplicationUtil.getInstance().addForumPostinDB("forum_post_Virtual", valuesForumPost, context);

        // Sync runs only for a discussion that was actually inserted. Otherwise the method still
        // returns true.
        if (id != -1) {
            //implementation of sync start
            DiscussionListDTO discussionListDTO = new DiscussionListDTO();
            String entityId = id + "";

            discussionListDTO.setForumId(forumId);
            discussionListDTO.setUserId(ApplicationUtil.userId);
            discussionListDTO.setCourseId(mCourseId);
            discussionListDTO.setSubject(discussionname);
            discussionListDTO.setMessage(message);

            // Sync Call
            if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
                // Sync needs a non-empty access token and a live connection. When either is
                // missing, the row stays local, and nothing here queues it for later.
                INetworkService networkService = SyncManager.getSyncManagerInstance().getSyncInstance(SendPendingForumDiscussionsService.class);
                if (networkService != null) {

                    // The module type "adddiscussion" and the local row id let the sync service
                    // find this discussion and attach the server id it gets back.
                    networkService.setModuleType("adddiscussion");
                    networkService.setEntityID(entityId);
                    networkService.setEntityDTO(discussionListDTO);
                    networkService.setContext(context);
                    networkService.setInput();
                }

                // Fired after the service is configured. The inputs must already be set, because
                // setInput is called before the event starts the service.
                SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkService);
            }

        }
        // Always true once no exception is thrown. Callers cannot learn from the result whether
        // the insert or the sync succeeded.
        return true;
    }


    /**
     * Reads the posts of one discussion with columns in the order parent, server_post_id,
     * user_name, message, modified_time, subject. The discussion value is compared as a quoted
     * string.
     */
    public ArrayList<ArrayList<String>> getForumPost(String discussionId) throws Exception {
        System.out.println("get forum post from DB");
        String[] returnColumn = {"parent", "server_post_id", "user_name", "message", "modified_time", "subject"};
        String condition = "discussion" + " = " + quote(discussionId);
        return ApplicationUtil.getInstance().uploadListFromDB("forum_post", returnColumn, condition, context);
    }

    /**
     * Returns one page of posts for the discussion, newest first, as adapter entities with
     * day-separator entries mixed in. A DTO whose modified time is null or "0" asks for the first
     * page. Otherwise it asks for the next 20 posts strictly older than that raw timestamp, so a
     * caller pages back by passing the oldest timestamp already shown.
     */
    public ArrayList<MessagesAdapaterEntity> getForumPostDiscussion(DiscussionListDTO discussionListDTOObject) throws Exception {
        ArrayList<MessagesAdapaterEntity> linkedMessageDates = new ArrayList<>();
        String query = "";
        // Both queries select the same 16 columns, so the indexes used below apply to either
        // branch. Columns 10 and 11 (the sync method and name) are selected but never read.
        if (discussionListDTOObject.getModifiedTime()!=null && !discussionListDTOObject.getModifiedTime().equals("0")) {
            query = "  SELECT * FROM (SELECT server_post_id,user_name,message,modified_time,fo.id,from_user_id,sent_status, fo.message_type, fo.content_server_id,fo.uploaded_file_name,st.method,st.name,st.total_file_size,fo.parent, fo.reply_chat_server_id,pm.type " +
                    " from forum_post as fo left join sync_table as st on fo.content_server_id=st.server_id\n " +
                    " left join pined_message pm on (pm.message_server_id=fo.server_post_id and mod_name='forum')" +
                    " where discussion =" + quote(discussionListDTOObject.getDiscusstionId()) + " and forum_id=" + quote(discussionListDTOObject.getForumId()) + " and modified_time< " + quote(discussionListDTOObject.getModifiedTime()) + " order by modified_time DESC limit 20 )";
        } else {
            query = "  SELECT * FROM (SELECT server_post_id,user_name,message,modified_time,fo.id,from_user_id,sent_status, fo.message_type, fo.content_server_id,fo.uploaded_file_name,st.method,st.name,st.total_file_size, fo.parent, fo.reply_chat_server_id,pm.type " +
                    " from forum_post as fo left join sync_table as st on fo.content_server_id=st.server_id\n " +
                    " left join pined_message pm on (pm.message_server_id=fo.server_post_id and mod_name='forum')" +
                    " where discussion =" + quote(discussionListDTOObject.getDiscusstionId()) + " and forum_id=" + quote(discussionListDTOObject.getForumId()) + " order by modified_time DESC limit 20 )";
        }
        // Pinned state comes from the pined_message row for the same server post id under mod_name
        // 'forum'. Upload details come from the sync_table row that matches content_server_id, and
        // both are left joins, so those columns may be null.
        ArrayList<ArrayList<String>> response = ApplicationUtil.getInstance().selectListFromQuery(query, context);

        if (response != null && response.size() > 0) {

            for (int i = 0; i < response.size(); i++) {
                DiscussionListDTO discussionListDtoToinsertInList = new DiscussionListDTO();
                discussionListDtoToinsertInList.setPostID(response.get(i).get(0));
                discussionListDtoToinsertInList.setUserName(response.get(i).get(1));
                // A null message becomes an empty string, so the adapter always gets text.
                String message = response.get(i).get(2) == null ? "" : response.get(i).get(2);
                discussionListDtoToinsertInList.setMessage(message);
                String timeStamp = response.get(i).get(3);
                String dateText = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(response.get(i).get(3), "hh:mm a");
                // The display time is formatted as "hh:mm a", for example "02:05 PM". The raw
                // timestamp is kept separately for paging and for the date separators.
                discussionListDtoToinsertInList.setModifiedTime(dateText);
                discussionListDtoToinsertInList.setTimeCreatedInTimeStamp(timeStamp);
                discussionListDtoToinsertInList.setMessageUserIdFrom(response.get(i).get(5));
                // Only a sent_status of "0" counts as unsynced ("N"). Any other value, null
                // included, is shown as synced ("Y").
                discussionListDtoToinsertInList.setIsMessageSync(response.get(i).get(6) != null && response.get(i).get(6).equalsIgnoreCase("0") ? "N" : "Y");
                discussionListDtoToinsertInList.setStatus(response.get(i).get(6));
                // A null message_type maps to 0. Any other value must parse as an integer, or the
                // whole call throws.
                discussionListDtoToinsertInList.setMessageType(response.get(i).get(7) != null ? Integer.parseInt(response.get(i).get(7)) : 0);
                discussionListDtoToinsertInList.setContentServerId(response.get(i).get(8));
                // Whose file it is depends on the sender. Posts by the current user show the file
                // as uploaded, and everyone else's posts show it as downloaded.
                if (response.get(i).get(5).equalsIgnoreCase(ApplicationUtil.userId)) {
                    discussionListDtoToinsertInList.setUploadedFileName(response.get(i).get(9));
                } else {
                    discussionListDtoToinsertInList.setDownloadedFileName(response.get(i).get(9));
                }

                // The file size comes from sync_table.total_file_size, and 0 is used when no sync
                // row matched.
                discussionListDtoToinsertInList.setFileSize(response.get(i).get(12) != null ? Long.parseLong(response.get(i).get(12)) : 0L);
                discussionListDtoToinsertInList.setPostlocalId(response.get(i).get(4));
                discussionListDtoToinsertInList.setParentId(response.get(i).get(13));
                discussionListDtoToinsertInList.setIsPinedMessage(response.get(i).get(15));
                // A reply target id that is non-null and not "0" means this post quotes another.
                // The quoted post is found by server_post_id, and its sender, text, type and name
                // fill the reply preview. The preview stays empty when that post is not stored
                // locally.
                if (response.get(i).get(14) != null && !response.get(i).get(14).equalsIgnoreCase("0")) {
                    discussionListDtoToinsertInList.setReplyForumMessageId(response.get(i).get(14));
                    // look up the post being replied to
                    String queryForumPost = "Select discussion,server_post_id,from_user_id,message,message_type,user_name from " +
                            "forum_post" + " where server_post_id =" + quote(response.get(i).get(14));
                    ArrayList<ArrayList<String>> responseForumPost = ApplicationUtil.getInstance().selectListFromQuery(queryForumPost, context);
                    if (responseForumPost != null && responseForumPost.size() > 0) {
                        discussionListDtoToinsertInList.setReplyForumFromUserId(responseForumPost.get(0).get(2));
                        discussionListDtoToinsertInList.setReplyForumFullMessage(responseForumPost.get(0).get(3));
                        discussionListDtoToinsertInList.setReplyForumMessageType(responseForumPost.get(0).get(4));
                        discussionListDtoToinsertInList.setReplyForumUserName(responseForumPost.get(0).get(5));
                    }
                }

                // The stored user_name is replaced by a name from participant_admin, or failing
                // that from participant. The first and last names are joined with no separator, so
                // "Ann" and "Lee" give "AnnLee". A literal "NULL" or empty sender id keeps the
                // stored name.
                if (response.get(i).get(5) != null && !response.get(i).get(5).equalsIgnoreCase("NULL") && !response.get(i).get(5).equalsIgnoreCase("")) {
                    String participantAdminQuery = "Select first_name,last_name from participant_admin"
                            + " where participant_server_id=" + quote(response.get(i).get(5));
                    ArrayList<ArrayList<String>> dataFromParticipantAdmin = ApplicationUtil.getInstance().selectListFromQuery(participantAdminQuery, context);
                    if (dataFromParticipantAdmin != null && dataFromParticipantAdmin.size() > 0) {
                        discussionListDtoToinsertInList.setUserName(dataFromParticipantAdmin.get(0).get(0) + dataFromParticipantAdmin.get(0).get(1));
                    } else {
                        String participantQuery = "Select first_name,last_name from participant"
                                + " where participant_server_id=" + quote(response.get(i).get(5));
                        ArrayList<ArrayList<String>> dataFromParticipant = ApplicationUtil.getInstance().selectListFromQuery(participantQuery, context);
                        if (dataFromParticipant != null && dataFromParticipant.size() > 0) {
                            discussionListDtoToinsertInList.setUserName(dataFromParticipant.get(0).get(0) + dataFromParticipant.get(0).get(1));
                        }
                    }
                }

                linkedMessageDates.add(discussionListDtoToinsertInList);
                // date separator when the next post falls on another day
                if ((i + 1) < response.size()) {
                    // Rows are newest first, so a separator follows the last post of each day. Its
                    // label is the current row's day and its timestamp is the row's own. For posts
                    // at day A 14:00, day A 09:00 and day B 20:00, the list becomes post, post,
                    // separator A, post, separator B.
                    String formattedDate = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(response.get(i).get(3), "dd MMMM yyyy");
                    String nextDayFormattedDate = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(response.get(i + 1).get(3), "dd MMMM yyyy");
                    if (!formattedDate.equalsIgnoreCase(nextDayFormattedDate)) {
                        DiscussionListDTO discussionListDtoToinsert = new DiscussionListDTO();
                        discussionListDtoToinsert.setMessageSendReceiveDate(ApplicationUtil.getInstance().
                                getDateTimeFromTimeStamp(response.get(i).get(3), "dd MMMM yyyy"));
                        discussionListDtoToinsert.setTimeCreatedInTimeStamp(response.get(i).get(3));
                        linkedMessageDates.add(discussionListDtoToinsert);
                    }
                }

                // The oldest row on the page always gets a separator for its own day, so every day
                // on the page ends with a label.
                if (i == response.size() - 1) {
                    DiscussionListDTO discussionListDtoToinsert = new DiscussionListDTO();
                    discussionListDtoToinsert.setMessageSendReceiveDate(ApplicationUtil.getInstance().getDateTimeFromTimeStamp(response.get(i).get(3), "dd MMMM yyyy"));
                    discussionListDtoToinsert.setTimeCreatedInTimeStamp(response.get(i).get(3));
                    linkedMessageDates.add(discussionListDtoToinsert);
                }

            }
        }

        return linkedMessageDates;
    }

    /**
     * Stores an outgoing post as unsent and returns a DTO shaped like the rows of
     * getForumPostDiscussion, so the UI can show it at once. The caller's DTO must carry the
     * discussion id, forum id, parent id and a raw timestamp in getModifiedTime.
     */
    public DiscussionListDTO addForumPostInDB(DiscussionListDTO discussionListDTO) throws Exception {
        String userName = "";
        // The author name comes from the user table, with first and last names joined by a space.
        // It stays empty when no row matches the current user.
        ArrayList<ArrayList<String>> userData =  ApplicationUtil.getInstance().uploadListFromDB("user",new String[]{"first_name","last_name"},
                "user_server_id ="+ quote(ApplicationUtil.userId),context);
        if(userData != null && userData.size()>0) {
            userName = userData.get(0).get(0) +" "+userData.get(0).get(1);
        }

        DiscussionListDTO discussionListDtoToinsertInList = new DiscussionListDTO();
        ContentValues post_values = new ContentValues();
        post_values.put("discussion", discussionListDTO.getDiscusstionId());
        post_values.put("from_user_id", ApplicationUtil.userId);
        post_values.put("user_name", userName);
        // The same caller-supplied timestamp fills both created and modified_time. It is also
        // formatted as "hh:mm a" for display below.
        post_values.put("created", discussionListDTO.getModifiedTime());
        post_values.put("modified_time", discussionListDTO.getModifiedTime());
        post_values.put("subject", discussionListDTO.getSubject());
        post_values.put("message", discussionListDTO.getMessage());
        post_values.put("message_format","Message_format");
        // A sent_status of "0" marks the row as pending, which getForumPostDiscussion reports as
        // not synced ("N").
        post_values.put("sent_status", "0");
        post_values.put("message_type", discussionListDTO.getMessageType());
        // Null content ids and file names are stored as empty strings rather than SQL NULL.
        post_values.put("content_server_id", discussionListDTO.getContentServerId() == null ? "" : discussionListDTO.getContentServerId());
        post_values.put("uploaded_file_name", discussionListDTO.getUploadedFileName() == null ? "" : discussionListDTO.getUploadedFileName());
        post_values.put("parent", discussionListDTO.getParentId());
        post_values.put("forum_id", discussionListDTO.getForumId());
        // The written column is filled only when the reply server id is non-null and not "0". The
        // value written comes from getReplyForumMessageId, so the two getters are read for
        // different purposes.
        if (discussionListDTO.getReplyMessageServerId() != null && !discussionListDTO.getReplyMessageServerId().equalsIgnoreCase("0")) {
            post_values.put("reply_chat_server_id", discussionListDTO.getReplyForumMessageId());
        }

        // whiteboard message: store the resolution
        if (discussionListDTO.getMessageType() == 4) {
            // For message type 4, the resolution is read from the shared AddContentUploadDTO
            // instance and stored as "width-height", for example "1280-720".
            AddContentUploadDTO addContentUploadDTOInstance = AddContentUploadDTO.getAddContentUploadDTOInstance();
            post_values.put("whiteboard_params", addContentUploadDTOInstance.getVideo_width_resol()+"-"+addContentUploadDTOInstance.getVideo_height_resol());
        }
        // The local row id is used below as both the post id and the local id, because no server
        // id exists yet.
        long id = ApplicationUtil.getInstance().addForumPostinDB("forum_post", post_values, context);

        discussionListDtoToinsertInList.setDiscusstionId(discussionListDTO.getDiscusstionId());
        discussionListDtoToinsertInList.setSubject(discussionListDTO.getSubject());
        // The returned entity mirrors the stored row: status "0", sync flag "N", display time in
        // "hh:mm a", and the raw timestamp kept for paging.
        discussionListDtoToinsertInList.setPostID(id + "");
        discussionListDtoToinsertInList.setTimeCreatedInTimeStamp(discussionListDTO.getModifiedTime());
        String dateText = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(discussionListDTO.getModifiedTime(), "hh:mm a");
        discussionListDtoToinsertInList.setModifiedTime(dateText);

        discussionListDtoToinsertInList.setMessage(discussionListDTO.getMessage());
        discussionListDtoToinsertInList.setCourseId(discussionListDTO.getCourseId());
        discussionListDtoToinsertInList.setMessageUserIdFrom(ApplicationUtil.userId);
        // The recipient id is set to the discussion id, since a forum post goes to the discussion
        // rather than to one user.
        discussionListDtoToinsertInList.setMessageUserIdTo(discussionListDTO.getDiscusstionId());
        discussionListDtoToinsertInList.setMessageType(discussionListDTO.getMessageType());
        discussionListDtoToinsertInList.setStatus("0");
        discussionListDtoToinsertInList.setPostlocalId(id + "");
        discussionListDtoToinsertInList.setIsMessageSync("N");
        discussionListDtoToinsertInList.setUploadedFileName(discussionListDTO.getUploadedFileName());
        discussionListDtoToinsertInList.setParentId(discussionListDTO.getParentId());
        // The reply preview fields are copied only when a reply message id is present. They come
        // straight from the caller's DTO with no lookup.
        if (discussionListDTO.getReplyForumMessageId() != null) {
            discussionListDtoToinsertInList.setReplyForumFullMessage(discussionListDTO.getReplyForumFullMessage());
            discussionListDtoToinsertInList.setReplyForumMessageType("" + discussionListDTO.getReplyForumMessageType());
            discussionListDtoToinsertInList.setReplyForumUserName(discussionListDTO.getReplyForumUserName());
            discussionListDtoToinsertInList.setReplyForumFromUserId(discussionListDTO.getReplyForumFromUserId());
            discussionListDtoToinsertInList.setReplyForumMessageId(discussionListDTO.getReplyForumMessageId());
        }
        return discussionListDtoToinsertInList;
    }

    /**
     * Lists every visible forum across the current user's courses, with the course full name at
     * column 7 and the user role at column 11. Only courses whose update_time is set (not '0') and
     * earlier than now are included. Both the time and the update_time are compared as text.
     */
    public ArrayList<ArrayList<String>> getAllForumsList() {
        long currentTime = ApplicationUtil.getCurrentUnixTime();
        String entireForumListQuery = "";
        // With BUILD_CONFIG equal to 1, enrolment visibility is ignored. Otherwise only
        // course_user rows with visible_status above zero count, so hidden enrolments drop their
        // forums.
        if(ApplicationConstant.BUILD_CONFIG == 1){
            entireForumListQuery = "SELECT distinct " + "forum.server_forum_id, "
                    + "forum.name," + "forum.course, " + "forum.type, "
                    + "forum.modified_time, " + "forum.url, " + "forum.intro, " +
                    "c.full_name," +
                    "lock.module_name, lock.is_access, lock.lock_message," +
                    "cu.user_role"
                    + " FROM forum forum " +
                    "JOIN " + "course c ON forum.course = c.course_server_id AND c.update_time <'"+currentTime+"'" +
                    " AND c.update_time !='0'"+
                    " AND forum.visible = 1" +
                    " JOIN " + "course_user cu ON(cu.course_server_id = c.course_server_id AND cu.user_id =" + quote(ApplicationUtil.userId) + ") " +
                    "left JOIN" + " lock_module lock ON ( lock.lock_server_id = forum.server_forum_id AND module_name = 'forum')   " +
                    "ORDER BY  c.full_name, forum.sequence";
        } else {
            entireForumListQuery = "SELECT distinct "
                    + "forum.server_forum_id, "
                    + "forum.name," + "forum.course, " + "forum.type, "
                    + "forum.modified_time, " + "forum.url, " + "forum.intro, " +
                    "c.full_name," +
                    "lock.module_name, lock.is_access, lock.lock_message," +
                    "cu.user_role"
                    + " FROM forum forum " +
                    "JOIN " + "course c ON forum.course = c.course_server_id AND c.update_time <'"+currentTime+"'" +
                    " AND c.update_time !='0'"+
                    " AND forum.visible = 1" +
                    " JOIN " + "course_user cu ON(cu.visible_status > " + 0 + " AND cu.course_server_id = c.course_server_id AND cu.user_id =" + quote(ApplicationUtil.userId) + ") " +
                    "left JOIN" + " lock_module lock ON ( lock.lock_server_id = forum.server_forum_id AND module_name = 'forum')   " +
                    "ORDER BY  c.full_name, forum.sequence";
        }
        ArrayList<ArrayList<String>> forumRows = ApplicationUtil.getInstance().selectListFromQuery(entireForumListQuery, context);
        return forumRows;
    }

    /**
     * Same twelve columns as getAllForumsList, limited to one course block and topic by the inner
     * join on block_module. It uses its parameters instead of the fields, and unlike
     * getAllForumsList it has no update_time != '0' condition.
     */
    public ArrayList<ArrayList<String>> getBlockForumsList(String courseId, String topicid,String blockid) {
        String entireForumListQuery = "SELECT distinct " + "forum.server_forum_id, "
                + "forum.name," + "forum.course, " + "forum.type, "
                + "forum.modified_time, " + "forum.url, " + "forum.intro," +
                "c.full_name," +
                "lock.module_name, lock.is_access, lock.lock_message," +
                "cu.user_role"
                + " FROM forum forum " +
                "JOIN "+ "block_module bmod ON bmod.activity_id=forum.server_forum_id  AND forum.course ="+quote(courseId)+" AND bmod.block_id="+quote(blockid)+" AND bmod.topic_id="+quote(topicid)+" " +
                "JOIN " + "course c ON forum.course = c.course_server_id AND c.update_time <'"+ApplicationUtil.getCurrentUnixTime()+"' " +
                " JOIN " + "course_user cu ON(cu.visible_status > " + 0 + " AND cu.course_server_id = c.course_server_id AND cu.user_id =" + quote(ApplicationUtil.userId) + ") " +
                "left JOIN" + " lock_module lock ON ( lock.lock_server_id = forum.server_forum_id AND module_name = 'forum') " +
                "ORDER BY  c.full_name, forum.sequence";
        ArrayList<ArrayList<String>> forumRows = ApplicationUtil.getInstance().selectListFromQuery(entireForumListQuery, context);
        return forumRows;
    }

 /**
  * Maps a local discussion row id to its server discussion id. If several rows match, the loop
  * keeps the last one, and it returns null when none match or the value is not yet set.
  */
 public String getForumDiscussionID(String serverdiscusstion) {
        String forumDiscusstion = null;
        ArrayList<ArrayList<String>> responseSubmission = ApplicationUtil.getInstance().uploadListFromDB("forum_discusstion", new String[]{"server_discussion_id"}, "id" + "= " + quote(serverdiscusstion), context);
        if (responseSubmission != null && !responseSubmission.isEmpty()) {
            for (int i = 0; i < responseSubmission.size(); i++) {
                forumDiscusstion = responseSubmission.get(i).get(0);
            }
        }
        return forumDiscusstion;
    }

    /**
     * COUNT(*) always yields one row, so the parse sees a number, and it is 0 for a discussion
     * with no posts.
     */
    public int getAllForumPostConversationCount(String discussionId, String forumId) {
        int postConversaionCount = 0;
        String query = "SELECT count(*) from forum_post where discussion ="+quote(discussionId) +" and forum_id="+quote(forumId);
        ArrayList<ArrayList<String>> count = ApplicationUtil.getInstance().selectListFromQuery(query ,context);
        if(count != null && !count.isEmpty()){
            postConversaionCount = Integer.parseInt(count.get(0).get(0));
        }
        return postConversaionCount;
    }

    /**
     * Returns the server ids of the visible forums in mCourseId in sequence order, not a count.
     * The is_access condition sits in a left join whose columns are never selected, so it does not
     * remove any forum.
     */
    public ArrayList<String> getForumListCount() throws Exception {
        ArrayList<String> forumIds =new ArrayList<>();
        String forumListQuery="SELECT distinct forum.server_forum_id  FROM forum "
                +"forum left join lock_module loc on(forum.server_forum_id =loc.lock_server_id and " +
                        "loc.module_name = 'forum' AND loc.is_access = 'true'  )  "
                +" where course=" + quote(mCourseId) + " "
                +"and visible =1 order by sequence";
        ArrayList<ArrayList<String>> forumlistcount = ApplicationUtil
                .getInstance().selectListFromQuery(forumListQuery, context);
        Log.e("forumList",""+forumlistcount.size());
        Log.e("forumList",""+forumlistcount);
        // An empty result gives an empty list, never null.
        if(forumlistcount!=null&&!forumlistcount.isEmpty())
        {
            for (int i = 0; i < forumlistcount.size(); i++) {
                forumIds.add(forumlistcount.get(i).get(0));
                Log.e("forumArrayListAdd",""+forumIds);
            }
            Log.e("forumArrayListSize",""+forumIds.size());
            Log.e("forumArrayList",""+forumIds);
        }
        return forumIds;
    }

    /**
     * Looks up a post by its local id. It returns null when no row matches, and an empty string
     * when the query throws, after logging the exception.
     */
    public String getForumPostImageName(String imageId) {
        String imageName = null;
        try {

        String imageNameQuery = "SELECT uploaded_file_name from forum_post where id ="+quote(imageId);
        ArrayList<ArrayList<String>> image = ApplicationUtil.getInstance().selectListFromQuery(imageNameQuery,context);
        if(image!=null && !image.isEmpty()){
            imageName = image.get(0).get(0);
        }

        } catch (Exception e){
            ApplicationUtil.loggerInfo(e);
            imageName = "";
        }

        return imageName;
    }

    /**
     * Lists the discussions of mCourseId whose forum is any of the given ids, with the forum name
     * added at column 8. Null or empty ids are skipped. For ["7", "", "9"] the condition becomes
     * forum = '7' or forum = '9'.
     */
    public ArrayList<ArrayList<String>> getForumDiscussionlist(ArrayList<String> arrayList) throws Exception {
        String arrayListQuery = "";
        if(arrayList != null && arrayList.size()>0) {
            for (int i = 0; i < arrayList.size(); i++) {
                if(arrayList.get(i)!=null && !arrayList.get(i).isEmpty()) {
                    if(!arrayListQuery.equalsIgnoreCase("")) {
                        arrayListQuery += " or ";
                    }
                    arrayListQuery += " forum_discusstion.forum = " + quote(arrayList.get(i));
                }
            }
        }
        // With no usable ids, the always-false condition 0 = 1 makes the query return no rows
        // instead of leaving a broken WHERE clause.
        if(arrayListQuery.equalsIgnoreCase("")) {
            arrayListQuery = " 0 = 1";
        }
        String liveSessionListQuery = "SELECT "
                + "distinct forum_discusstion.server_discussion_id, "
                + "forum_discusstion.name, "
                + "forum_discusstion.user_name, "
                + "forum_discusstion.modified_time,"
                + "forum_discusstion.message,"
                + "forum_discusstion.id ,"
                + "forum_discusstion.forum,cu.user_role , f.name "
                + " FROM forum_discusstion forum_discusstion" +
                " join course_user cu on (cu.course_server_id=forum_discusstion.course)"
                +" join forum f on (forum_discusstion.forum = f.server_forum_id)"
                + " where "
                + "forum_discusstion.course=" + quote(mCourseId) + " and" + arrayListQuery + " order by forum_discusstion.id desc";

        System.out.println("query string is----> " + liveSessionListQuery);
        return ApplicationUtil.getInstance().selectListFromQuery(liveSessionListQuery, context);
    }

    /**
     * Like getForumDiscussion but over every forum of mCourseId. Rows repeat for each distinct
     * course_user role in the same way.
     */
    public ArrayList<ArrayList<String>> getAllForumDiscussion() throws Exception {
        String liveSessionListQuery = "SELECT "
                + "distinct forum_discusstion.server_discussion_id, "
                + "forum_discusstion.name, " + "forum_discusstion.user_name, "
                + "forum_discusstion.modified_time," + "forum_discusstion.message,"
                + "forum_discusstion.id ,"
                + "forum_discusstion.forum,cu.user_role " +
                " FROM forum_discusstion forum_discusstion join course_user cu on (cu.course_server_id=forum_discusstion.course)" +
                " where "
                + "course=" + quote(mCourseId) + " order by forum_discusstion.id desc";

        return ApplicationUtil.getInstance().selectListFromQuery(liveSessionListQuery, context);
    }


 /**
  * Returns the parent of the first post with this server id, or null when none is stored. A root
  * post yields "0".
  */
 public String getForumDiscussionParentId(String server_post_id) {
        String parent = null;
        ArrayList<ArrayList<String>> responseSubmission = ApplicationUtil.getInstance().uploadListFromDB("forum_post", new String[]{"parent"}, "server_post_id"+ "= " + quote(server_post_id), context);
        if (responseSubmission != null && !responseSubmission.isEmpty()) {
                parent = responseSubmission.get(0).get(0);
        }
        return parent;
    }

    /**
     * Returns the single-column row holding the forum's visible flag, or null when the forum is
     * not stored. It does not compute whether the forum is hidden.
     */
    public ArrayList<String> getForumHidden(String forumid) {

        String getforumig = "Select visible from forum where server_forum_id="+quote(forumid);
        ArrayList<ArrayList<String>> response = ApplicationUtil.getInstance().selectListFromQuery(getforumig ,context);
         ArrayList<String> arrayList = null;
        if(response.size()>0){
            arrayList = response.get(0);
        }

        return arrayList;
    }

  /**
   * Resolves a server post id to its discussion's server id, name and forum. The post's discussion
   * column is matched against server_discussion_id here, not against the local id.
   */
  public ArrayList<ArrayList<String>> getDiscussionPostDetail(String posrserverid) throws Exception {

        String liveSessionListQuery = "SELECT "
                +"distinct discuss.server_discussion_id, "
                + "discuss.name, "
                + "discuss.forum "

                + " FROM forum_post post "+
               " join forum_discusstion discuss on (post.discussion=discuss.server_discussion_id)"
                +" where post.server_post_id="+ quote(posrserverid);

        System.out.println("query string is----> " + liveSessionListQuery);
        return ApplicationUtil.getInstance().selectListFromQuery(liveSessionListQuery, context);
    }

    /**
     * Counts the visible forum rows with this server id, so 0 means the forum is missing or
     * hidden.
     */
    public int getForumCount(String forumid) {
        String query = "SELECT distinct count(*) FROM forum where server_forum_id="+quote(forumid)+" and visible=1;";
        int count = ApplicationUtil.getInstance().getCountDataFromQuery(query,context);
        return count;
    }

        /**
         * Counts the rows in page_list with this cmid and a Visible_status of 1. It reads the page
         * table, not the forum table.
         */
        public int getPageCount(String pageid) {
        String query = "SELECT distinct count(*) FROM page_list where cmid="+quote(pageid)+" and Visible_status=1;";
        int count = ApplicationUtil.getInstance().getCountDataFromQuery(query,context);
        return count;
    }

    /**
     * Every value put into SQL passes through here. sqlEscapeString wraps it in single quotes and
     * doubles any inner quote, so O'Brien becomes 'O''Brien'. String.valueOf turns null into the
     * text 'null', which matches no real id.
     */
    private static String quote(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
