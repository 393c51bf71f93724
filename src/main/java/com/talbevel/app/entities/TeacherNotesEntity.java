/*
 * Manages the local notes table for one course topic, or for one block within a topic, and turns
 * its rows into NotesListDTO objects for display. The listing methods page through notes 20 at a
 * time and mark date headers; the add, edit and delete methods first change the local row's flag
 * ("add", "update" or "delete") and then, when an access token exists and the device is online,
 * pass a DTO to a sync service from SyncManager and fire it through SyncEventManager. The
 * constructor used decides which fields are set: topic-level ones use mModifiedTime, block-level
 * ones use mblockId and mBlockModifiedTime. The user id, token and database helpers come from
 * static state in ApplicationUtil.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.text.Html;
import android.text.SpannableStringBuilder;

import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.sendingservices.AddPendingNotesService;
import com.talbevel.app.sync.sendingservices.DeletePendingNotesService;
import com.talbevel.app.sync.sendingservices.UpdatePendingNotesService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelParseLinkMessageActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the course, topic and block keys and the paging timestamps that the query methods read,
 * plus the Context used for database, file and sync calls.
 */
public class TeacherNotesEntity {
    /**
     * Passed to every database helper and sync service; stays null when the course-id-only
     * constructor is used.
     */
    private Context context;
    private String mTopicId;
    private String mCourseId;
    private String mblockId;
    private String isTeacherFlagValue;
    /**
     * Paging cursor for getNotesListing: 0 loads the newest 20 notes, any other value loads the 20
     * newest notes older than it.
     */
    long mModifiedTime;
    /**
     * Paging cursor for getNotesListingBlock, set only by the block-level constructor; 0 means the
     * first page.
     */
    long mBlockModifiedTime;

    /**
     * Recomputed from the application package at the start of the listing and add methods, so it
     * reflects the most recent such call.
     */
    private boolean isTeacher;

    /**
     * Topic-level instance: mblockId stays null and mBlockModifiedTime stays 0, so block queries
     * built from it match a null block id.
     */
    public TeacherNotesEntity(String topicId, String courseId, long modified_time, Context context) {
        this.context = context;
        this.mCourseId = courseId;
        this.mTopicId = topicId;
        this.mModifiedTime = modified_time;
    }

    /**
     * Block-level instance: the timestamp goes into mBlockModifiedTime, not mModifiedTime, so
     * getNotesListing on this instance starts at the first page.
     */
    public TeacherNotesEntity(String topicId, String courseId, String block_id, long modified_time, Context context) {
        this.context = context;
        this.mCourseId = courseId;
        this.mTopicId = topicId;
        this.mblockId = block_id;
        this.mBlockModifiedTime = modified_time;
    }

    /**
     * Sets only the course id; context and topic stay null.
     */
    public TeacherNotesEntity(String mCourseId) {
        this.mCourseId = mCourseId;
    }

    public TeacherNotesEntity(Context context) {
        this.context = context;
    }

    /**
     * Quotes and escapes a value for string-built SQL, e.g. O'Neil becomes 'O''Neil'.
     * String.valueOf turns null into the text null, so a null id compares against the literal
     * 'null' instead of SQL NULL.
     */
    private static String sqlValue(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Loads one page of up to 20 non-deleted notes of the current user for this course and topic,
     * oldest first within the page, with each row joined to its creator in participant and, when
     * present, to its block name. It uses the context parameter, which shadows the field, for
     * queries, files and link parsing.
     */
    public ArrayList<NotesListDTO> getNotesListing(Context context, Boolean teacherNotesOnly) throws Exception {
        isTeacher = ApplicationUtil.checkApplicationPackage(context);
        System.out.println("load notes list");
        ArrayList<NotesListDTO> mTeacherNotesList = new ArrayList<NotesListDTO>();
        String query ="";
        // teacherNotesOnly is unboxed here, so passing null throws NullPointerException.
        if(teacherNotesOnly){
            if (mModifiedTime == 0) {

                // The inner query takes the 20 most recently modified notes and the outer query
                // re-sorts those rows by local id ascending, so the page reads oldest to newest.
                // The left join keeps notes with no matching block, whose block_name is then null.
                query = "SELECT * FROM (SELECT distinct  n.id  , n.description ,  n.course_id , n.topic_id  , n.flag , n.server_id , n.user_id  , n.modified_time , n.block_unique_id  , n.is_teacher,p.first_name,p.last_name,n.created_by_id,bl.block_name FROM notes as n left join blocks bl on (n.block_unique_id=bl.block_unique_id) and ( n.topic_id=bl.topic_server_id) join participant as p where n.flag !='delete' and n.course_id=" + sqlValue(mCourseId) + " and n.topic_id=" + sqlValue(mTopicId) + " and n.is_teacher='1' AND n.user_id=" + sqlValue(ApplicationUtil.userId) + " " + "and n.created_by_id  = p.participant_server_id  ORDER BY modified_time" + " DESC limit 20" + " ) ORDER BY id ASC";
            } else {

                // The cursor is compared as a quoted literal: with mModifiedTime 1500 the filter
                // reads modified_time< '1500', leaving only rows older than the last page shown.
                query = "SELECT * FROM (SELECT distinct  n.id  , n.description ,  n.course_id , n.topic_id  , n.flag , n.server_id , n.user_id  , n.modified_time , n.block_unique_id  , n.is_teacher,p.first_name,p.last_name,n.created_by_id,bl.block_name FROM notes as n  " + "left join blocks bl on (n.block_unique_id=bl.block_unique_id) and ( n.topic_id=bl.topic_server_id) join participant as p where n.flag !='delete' and n.course_id=" + sqlValue(mCourseId) + " and n.topic_id=" + sqlValue(mTopicId) + " and n.is_teacher='1' AND n.user_id=" + sqlValue(ApplicationUtil.userId) + " " + "and n.created_by_id  = p.participant_server_id  and modified_time< '" + mModifiedTime + "' ORDER BY modified_time" + " DESC limit 20" + " ) ORDER BY id ASC";
            }
        }else{
            if (mModifiedTime == 0) {

                // Same first-page query without the is_teacher filter, so both teacher and student
                // notes are returned.
                query = "SELECT * FROM (SELECT distinct  n.id  , n.description ,  n.course_id , n.topic_id  , n.flag , n.server_id , n.user_id  , n.modified_time , n.block_unique_id  , n.is_teacher,p.first_name,p.last_name,n.created_by_id,bl.block_name FROM notes as n left join blocks bl on (n.block_unique_id=bl.block_unique_id) and ( n.topic_id=bl.topic_server_id) join participant as p where n.flag !='delete' and n.course_id=" + sqlValue(mCourseId) + " and n.topic_id=" + sqlValue(mTopicId) + "  " + " AND n.user_id=" + sqlValue(ApplicationUtil.userId) + " " + "and n.created_by_id  = p.participant_server_id  ORDER BY modified_time" + " DESC limit 20" + " ) ORDER BY id ASC";
            } else {

                // Same older-page query without the is_teacher filter.
                query = "SELECT * FROM (SELECT distinct  n.id  , n.description ,  n.course_id , n.topic_id  , n.flag , n.server_id , n.user_id  , n.modified_time , n.block_unique_id  , n.is_teacher,p.first_name,p.last_name,n.created_by_id,bl.block_name FROM notes as n  " + "left join blocks bl on (n.block_unique_id=bl.block_unique_id) and ( n.topic_id=bl.topic_server_id) join participant as p where n.flag !='delete' and n.course_id=" + sqlValue(mCourseId) + " and n.topic_id=" + sqlValue(mTopicId) + "  " + " AND n.user_id=" + sqlValue(ApplicationUtil.userId) + " " + "and n.created_by_id  = p.participant_server_id  and modified_time< '" + mModifiedTime + "' ORDER BY modified_time" + " DESC limit 20" + " ) ORDER BY id ASC";
            }
        }

        System.out.println("notes query is--->" + query);
        // Each row is a list of strings in the select order: 0 id, 1 description, 2 course, 3
        // topic, 4 flag, 5 server id, 6 user id, 7 modified time, 8 block id, 9 is_teacher, 10 and
        // 11 first and last name, 12 creator id, 13 block name.
        ArrayList<ArrayList<String>> notesList = ApplicationUtil.getInstance().selectListFromQuery(query, context);

        // Date of the previous kept row, used to decide where a new date header starts.
        String mNotesDatastring = null;
        if (notesList != null && notesList.size() > 0) {
            for (int i = 0; i < notesList.size(); i++) {
                ArrayList<String> mDataList = notesList.get(i);
                // Rows without a modified time are skipped, since Long.parseLong would throw on
                // null.
                if (mDataList.get(7) != null) {
                    long modified_time = Long.parseLong(mDataList.get(7));
                    String currentDate = ApplicationUtil.selectedDateOnTimeZone(modified_time);
                    NotesListDTO mTeacherNoteDto = new NotesListDTO();
                    mTeacherNoteDto.setNotesId(mDataList.get(0));
                    mTeacherNoteDto.setCourseid(mDataList.get(2));
                    mTeacherNoteDto.setTopicId(mDataList.get(3));
                    mTeacherNoteDto.setServerId(mDataList.get(5));
                    mTeacherNoteDto.setUserId(mDataList.get(6));
                    mTeacherNoteDto.setTimeCreated(mDataList.get(7));
                    mTeacherNoteDto.setBlockId(mDataList.get(8));
                    mTeacherNoteDto.setIsTeacher(mDataList.get(9));
                    // Sender shown as first and last name joined by a space; a missing name part
                    // appears as the text null.
                    mTeacherNoteDto.setSend_by(mDataList.get(10) + " " + mDataList.get(11));
                    mTeacherNoteDto.setColor("gray");
                    mTeacherNoteDto.setCreatedById(mDataList.get(12));
                    mTeacherNoteDto.setBlockName(mDataList.get(13));
                    // Builds reference-link markup pointing at the topic with the block name as
                    // label, parsed into a clickable span; a note without a block gets the label
                    // null.
                    String mBlockMessage = "[entity:TopicBlock##entityid:"+mDataList.get(3)+"##name:"+mDataList.get(13)+"##extraparams:]";
                    mTeacherNoteDto.setBlockMessage(new TalbevelParseLinkMessageActivity(context).ParseReferenceLinkMessage(mBlockMessage,true ,false));
                    mTeacherNoteDto.setUnParsedMessage(mDataList.get(1));



                    // A header is set when the date differs from the previous kept row's date; for
                    // three rows dated A, A, B the flags are true, false, true.
                    if (mNotesDatastring == null || !mNotesDatastring.equalsIgnoreCase(currentDate)) {
                        mTeacherNoteDto.setHeader(true);
                        mNotesDatastring = currentDate;
                    } else {
                        mTeacherNoteDto.setHeader(false);
                    }

                    mTeacherNoteDto.setDateHeaderValue(currentDate);
                    // Teacher notes (is_teacher "1") are rendered from an HTML file, except when
                    // the teacher app shows a note the current user created; student notes and the
                    // teacher's own notes take the plain branch below.
                    if ((isTeacher == false && mDataList.get(9) != null && mDataList.get(9).equals("1")) || (isTeacher == true && mDataList.get(9) != null && mDataList.get(9).equals("1") && !(ApplicationUtil.userId.equalsIgnoreCase(mTeacherNoteDto.getCreatedById())))) {
                        // The file is named from the local note id, e.g. id 42 gives 42notes.html,
                        // and is rewritten on every load.
                        String fileName = mDataList.get(0) + "notes.html";
                        String root_sd = ApplicationUtil.getInternalStoragePath();
                        // Files go to a hidden .temp folder under the app's content folder in
                        // internal storage, created on first use.
                        String dict_location = root_sd + File.separator+ ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp";
                        File create_dict = new File(dict_location);
                        if (!create_dict.exists()) {
                            create_dict.mkdirs();
                        }
                        String filePath = "file:///data" + create_dict + File.separator + fileName;
                        // Writing is skipped when the context argument is null, but the DTO still
                        // gets the file URL.
                        if (context != null) {
                            try {
                                File file2 = new File(create_dict, fileName);
                                FileOutputStream fOut = new FileOutputStream(file2);
                                fOut.write(mDataList.get(1).getBytes());
                                fOut.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                ApplicationUtil.loggerInfo(e);
                            }
                        }

                        mTeacherNoteDto.setDescription(filePath);
                        // Html.fromHtml strips the markup so the plain text can be used as the
                        // note preview.
                        String notesMessage = Html.fromHtml(mDataList.get(1)).toString();
                        mTeacherNoteDto.setTeacherNotesMessage(notesMessage);
                        SpannableStringBuilder mStringReferanceMessage = new TalbevelParseLinkMessageActivity(context).ParseReferenceLinkMessage(Html.fromHtml(mDataList.get(1)).toString(),true ,false);
                        mTeacherNoteDto.setMessage(mStringReferanceMessage);


                    } else {
                        // Notes shown as text: the raw description is parsed for reference links
                        // and also kept as the description.
                        SpannableStringBuilder mStringReferanceMessage = new TalbevelParseLinkMessageActivity(context).ParseReferenceLinkMessage(mDataList.get(1),true ,false);
                        mTeacherNoteDto.setMessage(mStringReferanceMessage);
                        mTeacherNoteDto.setDescription(mDataList.get(1));
                        String notesMessage = Html.fromHtml(mDataList.get(1)).toString();
                        mTeacherNoteDto.setTeacherNotesMessage(notesMessage);

                    }

                    mTeacherNotesList.add(mTeacherNoteDto);
                }
            }
        }
        return mTeacherNotesList;
    }

    /**
     * Inserts a topic-level note by the current user with flag "add" and, when online with a
     * token, queues an AddPendingNotesService to send it. Returns the new local row id, or -1 when
     * the insert fails, in which case nothing is queued.
     */
    public long addNote(String notes) throws Exception {
        isTeacher = ApplicationUtil.checkApplicationPackage(context);
        System.out.println("inside add notes");
        ContentValues mContentValues = new ContentValues();
        mContentValues.put("description", notes);
        mContentValues.put("created_by_id", ApplicationUtil.userId);
        mContentValues.put("modified_time", ApplicationUtil.getCurrentUnixTime());
        mContentValues.put("course_id", mCourseId);
        mContentValues.put("topic_id", mTopicId);
        mContentValues.put("flag", "add");
        // mblockId is null for the topic-level constructor.
        mContentValues.put("block_unique_id ", mblockId);
        mContentValues.put("user_id", ApplicationUtil.userId);
        mContentValues.put("fullname", ApplicationUtil.userName);
        // is_teacher is written only in the teacher app; otherwise the column keeps its table
        // default.
        if (isTeacher) {
            mContentValues.put("is_teacher", 1);
        }

        long notes_id = ApplicationUtil.getInstance().saveCourseInDB("notes", null, mContentValues, context);
        System.out.println("inside add notes" + notes_id);
        if (notes_id != -1) { /*data has been successfully inserted*/
            NotesListDTO mNotesListDTO = new NotesListDTO();

            String id = notes_id + "";
            mNotesListDTO.setCourseid(mCourseId);
            mNotesListDTO.setTopicId(mTopicId);
            mNotesListDTO.setDescription(notes);
            // The sync DTO always carries block id "0" here, whatever mblockId holds.
            mNotesListDTO.setBlockId("0");
            mNotesListDTO.setNotesId(id);

            if (isTeacher) {
                mNotesListDTO.setIsTeacher("1");
            } else {
                mNotesListDTO.setIsTeacher("0");
            }
            // Without a non-empty token or a connection nothing is sent, and the row keeps its
            // "add" flag.
            if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
                INetworkService mNetworkService1 = SyncManager.getSyncManagerInstance().getSyncInstance(AddPendingNotesService.class);
                if (mNetworkService1 != null) {
                    mNetworkService1.setEntityID(id);
                    mNetworkService1.setModuleType("addnotes");
                    mNetworkService1.setEntityDTO(mNotesListDTO);
                    mNetworkService1.setContext(context);
                    mNetworkService1.setInput();
                }
                SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(mNetworkService1);
            }
        }
        return notes_id;

    }

    /**
     * Replaces a note's description, picks the flag from whether the note already has a server id,
     * and queues an UpdatePendingNotesService when online with a token. The note must belong to
     * the current user, since the where clause also filters by user id.
     */
    public boolean editNote(String note, String id) throws Exception {
        System.out.println("Edit Notes function called");
        ContentValues mContentValues = new ContentValues();
        mContentValues.put("description", note);
        String query = "id=" + sqlValue(id) + " AND user_id= " + sqlValue(ApplicationUtil.userId);
        ArrayList<ArrayList<String>> mList = ApplicationUtil.getInstance().uploadListFromDB("notes", null, query, context);
        String mServerId="";
        if (mList != null && !mList.isEmpty()) {
            for (int i = 0; i < mList.size(); i++) {
                ArrayList<String> mTempleList = mList.get(i);
                // Position 6 of the full notes row is read as the server id; with several matches
                // the last row's value is kept.
                mServerId = mTempleList.get(6);
                System.out.println("note entity note server id is---->" + mServerId);
            }
            // A note with a server id is marked "update"; one never sent stays "add" so it is
            // still created on the server. If no row matched, no flag is written at all.
            if (mServerId != null) {
                mContentValues.put("flag", "update");
            }else{
                mContentValues.put("flag", "add");
            }
        }
        int note_id_uid = ApplicationUtil.getInstance().updateDataInDB("notes", mContentValues, context, query, null);
        if (note_id_uid != -1) { /*data has been successfully updated*/

            NotesListDTO mNotesListDTO = new NotesListDTO();
            mNotesListDTO.setDescription(note);
            // mServerId stays "" when no row matched the id.
            mNotesListDTO.setServerId(mServerId);
            mNotesListDTO.setBlockId("0");

                if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
                    INetworkService mNetworkService2 = SyncManager.getSyncManagerInstance().getSyncInstance(UpdatePendingNotesService.class);
                    if (mNetworkService2 != null) {
                        mNetworkService2.setEntityID(id);
                        mNetworkService2.setEntityDTO(mNotesListDTO);
                        mNetworkService2.setContext(context);
                        mNetworkService2.setInput();
                    }
                    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(mNetworkService2);

                }
        }
        // Returns true for any result other than zero, including -1.
        return note_id_uid != 0;
    }

    /**
     * Same as editNote, but the note must also belong to block_id, and the sync DTO carries that
     * block id instead of "0".
     */
    public boolean editNoteBlock(String note, String id, String block_id) throws Exception {
        System.out.println("Edit Notes function called");
        ContentValues mContentValues = new ContentValues();
        mContentValues.put("description", note);
        String query = "id=" + sqlValue(id) + " AND user_id= " + sqlValue(ApplicationUtil.userId) + " AND block_unique_id= " + sqlValue(block_id);
        ArrayList<ArrayList<String>> mList = ApplicationUtil.getInstance().uploadListFromDB("notes", null, query, context);
        String mServerId="";
        if (mList != null && !mList.isEmpty()) {
            for (int i = 0; i < mList.size(); i++) {
                ArrayList<String> mTempleList = mList.get(i);
                mServerId = mTempleList.get(6);
                System.out.println("note entity note server id is---->" + mServerId);
            }
            if (mServerId != null) {
                mContentValues.put("flag", "update");
            }else{
                mContentValues.put("flag", "add");
            }
        }
        int note_id_uid = ApplicationUtil.getInstance().updateDataInDB("notes", mContentValues, context, query, null);
        if (note_id_uid != -1) { /*data has been successfully updated*/

            NotesListDTO mNotesListDTO = new NotesListDTO();
            mNotesListDTO.setDescription(note);
            mNotesListDTO.setServerId(mServerId);
            mNotesListDTO.setBlockId(block_id);

            if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
                INetworkService mNetworkService2 = SyncManager.getSyncManagerInstance().getSyncInstance(UpdatePendingNotesService.class);
                if (mNetworkService2 != null) {
                    mNetworkService2.setEntityID(id);
                    mNetworkService2.setEntityDTO(mNotesListDTO);
                    mNetworkService2.setContext(context);
                    mNetworkService2.setInput();
                }
                SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(mNetworkService2);

            }
        }
        return note_id_uid != 0;
    }

    /**
     * Deletes a note given its DTO: a note that has a server id is only flagged "delete" so the
     * server can be told; a note never sent is removed from the table and the removal is written
     * to the device log.
     */
    public void deleteNote(NotesListDTO mRemoveList) throws Exception {
        String serverID = mRemoveList.getServerId();
        String notes_id = mRemoveList.getNotesId();
        if (serverID != null) {
            ContentValues mContentValues1 = new ContentValues();
            mContentValues1.put("flag", "delete");
            long notes_delete = ApplicationUtil.getInstance().updateDataInDB("notes", mContentValues1, context, "id=" + sqlValue(notes_id) + " AND user_id= " + sqlValue(ApplicationUtil.userId), null);
            if (notes_delete != -1) { /*data has been successfully deleted*/
                NotesListDTO mNotesListDTO = new NotesListDTO();
                // The entity id sent to the sync service is the update helper's result, not the
                // note id; e.g. one updated row gives "1".
                String id = notes_delete + "";
                // Block id comes from the constructor, so it is null for a topic-level instance.
                mNotesListDTO.setBlockId(mblockId);
                mNotesListDTO.setServerId(serverID);
                if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
                    INetworkService mNetworkService3 = SyncManager.getSyncManagerInstance().getSyncInstance(DeletePendingNotesService.class);
                    if (mNetworkService3 != null) {
                        mNetworkService3.setEntityID(id);
                        mNetworkService3.setModuleType("deletenotes");
                        mNetworkService3.setEntityDTO(mNotesListDTO);
                        mNetworkService3.setContext(context);
                        mNetworkService3.setInput();
                    }
                    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(mNetworkService3);

                }
            }
        } else {
            // The note never reached the server, so the row is removed outright and a
            // course_notes_deleted event is logged with the note id as both extra parameter and
            // entity id.
            ApplicationUtil.getInstance().deleteRowInTable("notes", " where id=" + sqlValue(notes_id) + " AND user_id= " + sqlValue(ApplicationUtil.userId), context);
            long current_time = ApplicationUtil.getCurrentUnixTime();
            String user_id = ApplicationUtil.userId;
            String extraparams = mRemoveList.getNotesId();
            String entityid = mRemoveList.getNotesId();
            ApplicationUtil.getDevicesavedAllLogsinDB(context, current_time, user_id, extraparams, "\\core\\event\\course_notes_deleted", "delete", entityid);
        }       // Notes is not added into server yet
    }

    /**
     * Deletes one note of a block by local id, reading its server id from the table instead of
     * from a DTO.
     */
    public void deleteNoteBlock(String notes_id, String block_id) throws Exception {
        // Starts as "" rather than null, so when no row matches, the flag-update branch below
        // still runs.
        String serverID="";
        String query = "id=" + sqlValue(notes_id) + " AND user_id= " + sqlValue(ApplicationUtil.userId) + " AND block_unique_id= " + sqlValue(block_id);
        ArrayList<ArrayList<String>> serverData = ApplicationUtil.getInstance().uploadListFromDB("notes", null, query, context);
        if (serverData != null && serverData.size() > 0) {
            for (int i = 0; i < serverData.size(); i++) {
                ArrayList<String> mServerList = serverData.get(i);
                // Position 6 is read as the server id; with several rows the last one wins.
                serverID = mServerList.get(6);
            }
        }       // getting the server id

        if (serverID != null) {
            ContentValues mContentValues1 = new ContentValues();
            mContentValues1.put("flag", "delete");

            // The sync below proceeds whatever this returns, and its result becomes the entity id
            // sent.
            long notes_delete = ApplicationUtil.getInstance().updateDataInDB("notes", mContentValues1, context, query, null);

                NotesListDTO mNotesListDTO = new NotesListDTO();
                String id = notes_delete + "";
                mNotesListDTO.setServerId(serverID);
                mNotesListDTO.setBlockId(block_id);

                if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
                    INetworkService mNetworkService3 = SyncManager.getSyncManagerInstance().getSyncInstance(DeletePendingNotesService.class);
                    if (mNetworkService3 != null) {
                        mNetworkService3.setEntityID(id);
                        mNetworkService3.setModuleType("deletenotes");
                        mNetworkService3.setEntityDTO(mNotesListDTO);
                        mNetworkService3.setContext(context);
                        mNetworkService3.setInput();
                    }
                    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(mNetworkService3);

                }
            }       // Delete from the local database the notes that are not added to the server yet

        else{
            // A note without a server id is removed from the table; unlike deleteNote, no device
            // log entry is written.
            ApplicationUtil.getInstance().deleteRowInTable("notes", " where id=" + sqlValue(notes_id) + " AND user_id= " + sqlValue(ApplicationUtil.userId) + " AND block_unique_id= " + sqlValue(block_id), context);
        }

    }

    /**
     * Deletes all notes of a topic for the current user: rows with a server id are flagged
     * "delete" one by one and sent to DeletePendingNotesService; rows without one are removed from
     * the table. Rows are selected by topic_id, but the update and delete statements filter by
     * mTopicId, so both must name the same topic for the selected rows to change.
     */
    public void deleteAllNote(String mCourseId, String mTopicId,String block_id, boolean success, String topic_id) throws Exception {
        String server_id ="";
        String extraFilter ="";
        // The teacher app touches only teacher notes the current user created; the student app
        // touches only notes with is_teacher '0'.
        if(ApplicationUtil.checkApplicationPackage(context)){
            isTeacherFlagValue = "1";
            extraFilter = " AND is_teacher= '"+isTeacherFlagValue+"' AND created_by_id= "+sqlValue(ApplicationUtil.userId);
        }else{
            isTeacherFlagValue = "0";
            extraFilter = " AND is_teacher= '"+isTeacherFlagValue+"'";
        }
        String query_delete = "user_id = "+sqlValue(ApplicationUtil.userId) +" AND topic_id= "+sqlValue(topic_id)+extraFilter;
        ArrayList<ArrayList<String>> serverData = ApplicationUtil.getInstance().uploadListFromDB("notes", null, query_delete, context);
        if (serverData != null && serverData.size() > 0) {
            for (int i = 0; i < serverData.size(); i++) {
                ArrayList<String> mServerList = serverData.get(i);
                server_id = mServerList.get(6);

                if (server_id != null) {
                    ContentValues mContentValues1 = new ContentValues();
                    mContentValues1.put("flag", "delete");
                    System.out.println("delete all notes topic id is--->"+mTopicId);
                    // The update is narrowed to the row's server id, so each loop pass flags only
                    // that note.
                    long mNotesId = ApplicationUtil.getInstance().updateDataInDB("notes", mContentValues1, context, "user_id = "+sqlValue(ApplicationUtil.userId) +" AND topic_id= "+sqlValue(mTopicId) + " AND server_id= "+sqlValue(server_id)+extraFilter, null);

                    NotesListDTO mNotesListDTO = new NotesListDTO();
                    // The entity id sent is the update result, e.g. "1" for one flagged row.
                    String id = mNotesId + "";
                    mNotesListDTO.setBlockId(block_id);
                    mNotesListDTO.setServerId(server_id);
                    if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
                        INetworkService mNetworkService3 = SyncManager.getSyncManagerInstance().getSyncInstance(DeletePendingNotesService.class);
                        if (mNetworkService3 != null) {
                            mNetworkService3.setEntityID(id);
                            mNetworkService3.setModuleType("deletenotes");
                            mNetworkService3.setEntityDTO(mNotesListDTO);
                            mNetworkService3.setContext(context);
                            mNetworkService3.setInput();
                        }
                        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(mNetworkService3);

                    }
                } else {
                    // This removes every row of the user and mTopicId that passes the filter, not
                    // just the row in hand, and logs a topicwisenotes_deleted event keyed by
                    // topic_id.
                    ApplicationUtil.getInstance().deleteRowInTable("notes", " where  user_id= "+sqlValue(ApplicationUtil.userId) +" AND topic_id= "+sqlValue(mTopicId)+" "+extraFilter, context);
                    long current_time = ApplicationUtil.getCurrentUnixTime();
                    String user_id1 = ApplicationUtil.userId;
                    String extraparams = topic_id;
                    String entityid = topic_id;
                    ApplicationUtil.getDevicesavedAllLogsinDB(context, current_time, user_id1, extraparams, "\\core\\event\\topicwisenotes_deleted", "deleteAll", entityid);
                }       // Notes is not added into server yet
            }
        }



    }

    /**
     * Lists every non-deleted note of the current user in this course, with topic name, course
     * name and enrollment dates, grouped by topic and newest first within a topic, with no paging.
     * The inner joins drop notes whose topic, course or enrollment row is missing.
     */
    public List<NotesListDTO> getCourseNotesListing() throws Exception {
        System.out.println("load notes list");
        List<NotesListDTO> notesList = new ArrayList<NotesListDTO>();
        String query = "SELECT n.id,n.description,n.created_by_id,n.course_id,n.topic_id,n.flag,n.server_id,n.user_id,n.modified_time,n.timestamp, t.topic_name, c.full_name, cu.user_course_enroll_startdate, cu.user_course_enroll_enddate  "
                + "FROM notes n "
                + "JOIN topic t ON t.topic_server_id = n.topic_id "
                + "JOIN course c ON c.course_server_id= n.course_id  "
                + "JOIN course_user cu ON (cu.course_server_id = n.course_id"
                + " AND cu.user_id =" + sqlValue(ApplicationUtil.userId) + ") " + "WHERE n.flag !='delete' AND n.user_id=" + sqlValue(ApplicationUtil.userId)
                + " and n.course_id=" + sqlValue(mCourseId) + " ORDER BY n.topic_id, n.timestamp DESC";


        ArrayList<ArrayList<String>> notesDataList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        if (notesDataList != null && notesDataList.size() > 0) {

            for (int i = 0; i < notesDataList.size(); i++) {

                // Row positions: 0 id, 1 description, 3 course, 4 topic, 10 topic name, 11 course
                // full name, 12 and 13 enrollment start and end dates.
                ArrayList<String> mDataList = notesDataList.get(i);
                NotesListDTO notesListDTO = new NotesListDTO();
                notesListDTO.setNotesId(mDataList.get(0));
                notesListDTO.setDescription(mDataList.get(1));
                notesListDTO.setTopicId(mDataList.get(4));
                notesListDTO.setCourseid(mDataList.get(3));
                notesListDTO.setTopicName(mDataList.get(10));
                notesListDTO.setCourseName(mDataList.get(11));

                notesListDTO.setCourseStartDate(mDataList.get(12));
                notesListDTO.setCourseEndDate(mDataList.get(13));

                notesList.add(notesListDTO);
            }
        }

        return notesList;
    }


    /**
     * Same insert and sync as addNote, but the sync DTO carries mblockId, so it is meant for
     * instances built with the block-level constructor.
     */
    public long addNoteBlock(String notes) throws Exception {
        isTeacher = ApplicationUtil.checkApplicationPackage(context);
        System.out.println("inside add notes");
        ContentValues mContentValues = new ContentValues();
        mContentValues.put("description", notes);
        mContentValues.put("created_by_id", ApplicationUtil.userId);
        mContentValues.put("modified_time", ApplicationUtil.getCurrentUnixTime());
        mContentValues.put("course_id", mCourseId);
        mContentValues.put("topic_id", mTopicId);
        mContentValues.put("flag", "add");
        mContentValues.put("block_unique_id ", mblockId);
        mContentValues.put("user_id", ApplicationUtil.userId);
        mContentValues.put("fullname", ApplicationUtil.userName);
        if (isTeacher) {
            mContentValues.put("is_teacher", 1);
        }

        long notes_id = ApplicationUtil.getInstance().saveCourseInDB("notes", null, mContentValues, context);
        System.out.println("inside add notes" + notes_id);
        if (notes_id != -1) { /*data has been successfully inserted*/
            NotesListDTO mNotesListDTO = new NotesListDTO();

            String id = notes_id + "";
            mNotesListDTO.setCourseid(mCourseId);
            mNotesListDTO.setTopicId(mTopicId);
            mNotesListDTO.setDescription(notes);
            mNotesListDTO.setBlockId(mblockId);

            if (isTeacher) {
                mNotesListDTO.setIsTeacher("1");
            } else {
                mNotesListDTO.setIsTeacher("0");
            }
            if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
                INetworkService mNetworkService1 = SyncManager.getSyncManagerInstance().getSyncInstance(AddPendingNotesService.class);
                if (mNetworkService1 != null) {
                    mNetworkService1.setEntityID(id);
                    mNetworkService1.setModuleType("addnotes");
                    mNetworkService1.setEntityDTO(mNotesListDTO);
                    mNetworkService1.setContext(context);
                    mNetworkService1.setInput();
                }
                SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(mNetworkService1);
            }
        }
        return notes_id;

    }


    public int getNoteCountBlock() throws Exception {
        // Counts the current user's non-deleted notes in this course, topic and block, with no
        // join, so notes whose creator is missing from participant are still counted.
        String countQuery = "SELECT count(*) FROM notes WHERE course_id=" + sqlValue(mCourseId) + " AND user_id = " + sqlValue(ApplicationUtil.userId) + " AND topic_id=" + sqlValue(mTopicId) + " AND  block_unique_id = " + sqlValue(mblockId) + " AND  flag !='delete'";
        int notesCount = ApplicationUtil.getInstance().getCountDataFromQuery(countQuery, context);
        return notesCount;
    }

    /**
     * Block version of getNotesListing: pages through up to 20 non-deleted notes of this block
     * using mBlockModifiedTime as the cursor, and uses the context field throughout.
     */
    public ArrayList<NotesListDTO> getNotesListingBlock() throws Exception {

        System.out.println("load notes list");
        isTeacher = ApplicationUtil.checkApplicationPackage(context);
        ArrayList<NotesListDTO> mTeacherNotesList = new ArrayList<NotesListDTO>();
        ArrayList<String> mList = new ArrayList<String>();
        String query = "";
        if (mBlockModifiedTime == 0) {

            // Here blocks is inner joined, so notes whose block has no row in blocks are left out,
            // unlike the topic listing.
            query = " SELECT * FROM (SELECT distinct  n.id  , n.description ,  n.course_id , n.topic_id  , n.flag , n.server_id , n.user_id  , n.modified_time , n.block_unique_id  , n.is_teacher,p.first_name,p.last_name,n.created_by_id,bl.block_name  FROM notes as n join participant as p join blocks bl on (n.block_unique_id=bl.block_unique_id) and ( n.topic_id=bl.topic_server_id) where n.flag !='delete' and n.course_id=" + sqlValue(mCourseId) + " and n.topic_id=" + sqlValue(mTopicId) + " AND n.block_unique_id= " + sqlValue(mblockId) + " AND n.user_id=" + sqlValue(ApplicationUtil.userId) + " and n.created_by_id  = p.participant_server_id  ORDER BY modified_time" + " DESC limit 20" + " ) ORDER BY id ASC";
        } else {
            // Older page: with mBlockModifiedTime 1500 only rows with modified_time< '1500' are
            // taken.
            query = " SELECT * FROM (SELECT distinct  n.id  , n.description ,  n.course_id , n.topic_id  , n.flag , n.server_id , n.user_id  , n.modified_time , n.block_unique_id  , n.is_teacher,p.first_name,p.last_name,n.created_by_id,bl.block_name  FROM notes as n join participant as p join blocks bl on (n.block_unique_id=bl.block_unique_id) and ( n.topic_id=bl.topic_server_id) where n.flag !='delete' and n.course_id=" + sqlValue(mCourseId) + " and n.topic_id=" + sqlValue(mTopicId) + " AND n.block_unique_id= " + sqlValue(mblockId) + " AND n.user_id=" + sqlValue(ApplicationUtil.userId) + " and n.created_by_id  = p.participant_server_id  and modified_time< '" + mBlockModifiedTime + "' ORDER BY modified_time" + " DESC limit 20" + " ) ORDER BY id ASC";
        }
        ArrayList<ArrayList<String>> mNotesDataList = ApplicationUtil.getInstance().selectListFromQuery(query, context);

        String mNotesDatastring = null;
        if (mNotesDataList != null && mNotesDataList.size() > 0) {
            for (int i = 0; i < mNotesDataList.size(); i++) {
                ArrayList<String> mDataList = mNotesDataList.get(i);
                if (mDataList.get(7) != null) {
                    long modified_time = Long.parseLong(mDataList.get(7));
                    String currentDate = ApplicationUtil.selectedDateOnTimeZone(modified_time);
                    NotesListDTO mTeacherNoteDto = new NotesListDTO();
                    mTeacherNoteDto.setNotesId(mDataList.get(0));
                    mTeacherNoteDto.setDescription(mDataList.get(1));
                    mTeacherNoteDto.setCourseid(mDataList.get(2));
                    mTeacherNoteDto.setTopicId(mDataList.get(3));
                    mTeacherNoteDto.setServerId(mDataList.get(5));
                    mTeacherNoteDto.setUserId(mDataList.get(6));
                    mTeacherNoteDto.setTimeCreated(mDataList.get(7));
                    mTeacherNoteDto.setBlockId(mDataList.get(8));
                    mTeacherNoteDto.setIsTeacher(mDataList.get(9));
                    mTeacherNoteDto.setSend_by(mDataList.get(10) + " " + mDataList.get(11));
                    mTeacherNoteDto.setColor("gray");
                    mTeacherNoteDto.setCreatedById(mDataList.get(12));
                    mTeacherNoteDto.setBlockName(mDataList.get(13));

                    String mBlockMessage = "[entity:TopicBlock##entityid:"+mDataList.get(3)+"##name:"+mDataList.get(13)+"##extraparams:]";
                    mTeacherNoteDto.setBlockMessage(new TalbevelParseLinkMessageActivity(context).ParseReferenceLinkMessage(mBlockMessage,true ,false));
                    mTeacherNoteDto.setUnParsedMessage(mDataList.get(1));
                    if (mNotesDatastring == null || !mNotesDatastring.equalsIgnoreCase(currentDate)) {
                        mTeacherNoteDto.setHeader(true);
                        mNotesDatastring = currentDate;
                    } else {
                        mTeacherNoteDto.setHeader(false);
                    }
                    mTeacherNoteDto.setDateHeaderValue(currentDate);
                    // Same rule as the topic listing for choosing which notes are shown from an
                    // HTML file.
                    if ((isTeacher == false && mDataList.get(9) != null && mDataList.get(9).equals("1")) || (isTeacher == true && mDataList.get(9) != null && mDataList.get(9).equals("1") && !(ApplicationUtil.userId.equalsIgnoreCase(mTeacherNoteDto.getCreatedById())))) {
                        String fileName = mDataList.get(0) + "notes.html";
                        // This path points into the app's private files folder, the same place
                        // openFileOutput writes to below.
                        String filePath = "file:///data" + File.separator + "data" + File.separator + context.getPackageName() + File.separator + "files" + File.separator + fileName;

                        try {
                            // MODE_PRIVATE replaces any earlier file of the same name.
                            FileOutputStream fOut = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                            fOut.write(mDataList.get(1).getBytes());
                            fOut.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ApplicationUtil.loggerInfo(e);
                        }


                        // Teacher notes here get only the file path as description; no parsed
                        // message or plain-text preview is set, unlike in getNotesListing.
                        mTeacherNoteDto.setDescription(filePath);
                    } else {
                        // Other notes keep the raw description set above and get a link-parsed
                        // message.
                        SpannableStringBuilder mStringReferanceMessage = new TalbevelParseLinkMessageActivity(context).ParseReferenceLinkMessage(mDataList.get(1),true ,false);
                        mTeacherNoteDto.setMessage(mStringReferanceMessage);
                    }

                    mTeacherNotesList.add(mTeacherNoteDto);
                }
            }
        }

        return mTeacherNotesList;
    }


    /**
     * Returns the local_url of every notes image stored for the topic in sync_image, in query
     * order, or an empty list when there are none.
     */
    public ArrayList<String> getTopicNotesImagePath(String topicId, Context context) {
        System.out.println("notes encryption topicId is--->" + topicId);
        ArrayList<String> imageList = new ArrayList<String>();
        // Only rows with image_type 'notes' and quiz_serverid '0' are taken.
        String whereClause = "topic_id=" + sqlValue(topicId) + " and quiz_serverid='0' and image_type='notes'";
        ArrayList<ArrayList<String>> courseDataList = ApplicationUtil.getInstance().uploadListFromDB("sync_image", new String[]{"local_url"}, whereClause, context);
        System.out.println("notes courseDataList is-----> " + courseDataList.size());
        if (courseDataList != null && !courseDataList.isEmpty()) {
            String path;
            System.out.println("notes encryption this topic has imaages");
            for (int i = 0; i < courseDataList.size(); i++) {
                ArrayList<String> tempList = courseDataList.get(i);
                path = tempList.get(0);
                System.out.println("notes  encryption  image path is----> " + path);
                imageList.add(path);

            }
        }

        return imageList;
    }

    /**
     * Counts the current user's non-deleted notes for this course and topic whose creator exists
     * in participant; isClicked limits the count to teacher notes. The ORDER BY has no effect on
     * the single count row.
     */
    public int getAllNotesConversationCount(Context context, boolean isClicked) {

        String query = "";
        int count = 0;
        if (isClicked) {
            query = "SELECT count(*) FROM notes as n join participant as p where n.flag !='delete' and n.course_id=" + sqlValue(mCourseId) + " and n.topic_id=" + sqlValue(mTopicId) + "   AND n.user_id=" + sqlValue(ApplicationUtil.userId) + " " + "and n.created_by_id  = p.participant_server_id and n.is_teacher ='1'" + " ORDER BY" + " timestamp" + " DESC";
        } else {
            query = "SELECT count(*) FROM notes as n join participant as p where n.flag !='delete' and n.course_id=" + sqlValue(mCourseId) + " and n.topic_id=" + sqlValue(mTopicId) + "   AND n.user_id=" + sqlValue(ApplicationUtil.userId) + " " + "and n.created_by_id  = p.participant_server_id " + " ORDER BY" + " timestamp" + " DESC";
        }


        ArrayList<ArrayList<String>> notesCount = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        if (notesCount != null && !notesCount.isEmpty()) {
            // The count sits in the first column of the first row; 0 is returned when the query
            // gives no rows.
            count = Integer.parseInt(notesCount.get(0).get(0));
            return count;
        }
        return count;
    }

    /**
     * Counts the notes getNotesListingBlock can return for this block, using the same joins and
     * filters but without the 20-row limit or the time cursor.
     */
    public int getAllBlockNotesConversationCount(Context context) {

        String query = "";
        int count = 0;

        query = "SELECT count(*) FROM notes as n join participant as p join blocks bl on (n.block_unique_id=bl.block_unique_id)and ( n.topic_id=bl.topic_server_id)" +
                " where n.flag !='delete' and n.course_id=" + sqlValue(mCourseId) + " and n.topic_id=" + sqlValue(mTopicId) + " AND n.block_unique_id= " + sqlValue(mblockId) + " AND n.user_id=" + sqlValue(ApplicationUtil.userId) + " and n.created_by_id  = p.participant_server_id  ";


        ArrayList<ArrayList<String>> notesCount = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        if (notesCount != null && !notesCount.isEmpty()) {
            count = Integer.parseInt(notesCount.get(0).get(0));
            return count;
        }
        return count;
    }

}
