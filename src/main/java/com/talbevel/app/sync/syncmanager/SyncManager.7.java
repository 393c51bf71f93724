package com.talbevel.app.sync.syncmanager;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import com.talbevel.app.activitywallinterface.IActivitySubscriber;
import com.talbevel.app.entities.UserChatEntity;
import com.talbevel.app.sync.interfaces.ISyncNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationUtil;
import java.util.ArrayList;

public class SyncManager implements ISyncSubscriber, ISyncNetworkSubscriber,ISyncWorkerSubscriber, IActivitySubscriber {

    /**
     * Adds calendar events for every training_data row still marked calendar_uri='n', then stores
     * the returned uri on the row so it is not picked up again. The try wraps the whole loop, so
     * one bad row ends the pass for all rows after it.
     */
    private void reinsertLiveClassesToCalender(Context context){
        try {
            String tableName = "training_data";
            String[] columnNames = {"training_name","training_description",
                    "training_start_time","duration", "meeting_id","training_course_id",
                    "topic_id","block_id"};
            String selection = "calendar_uri='n'";
            ArrayList<ArrayList<String>> all_live_classes = ApplicationUtil.getInstance().uploadListFromDB1(tableName, columnNames, selection,context);
            for(int i = 0; i < all_live_classes.size(); i++){
                String startTimeStr = all_live_classes.get(i).get(2);
                String endTimeStr = "";
                if(all_live_classes.get(i).get(3) != null){
                    // Times are in seconds and the duration column in minutes: start 1000 with
                    // duration 45 gives end 1000 + 45*60 = 3700. A null duration leaves the end as
                    // an empty string.
                    endTimeStr = ""+(Long.parseLong(startTimeStr) + (Long.parseLong(all_live_classes.get(i).get(3))*60));
                }
                // Record id is table|meeting_id|course_id|topic_id, built from columns 4, 5 and 6
                // of the select list.
                String recordId = tableName+"|"+all_live_classes.get(i).get(4)+"|"+all_live_classes.get(i).get(5)+"|"
                        +all_live_classes.get(i).get(6);
                String calendarUri = "";
                if(startTimeStr!=null && endTimeStr!=null){
                    long startTime = Long.parseLong(startTimeStr);
                    long endTime = Long.parseLong(endTimeStr);
                    // When the class spans more than 300 seconds, two five-minute events are made,
                    // one ending at the start and one ending at the end. For start 1000 and end
                    // 3700 these are 700–1000 and 3400–3700.
                    if(endTime > startTime && (endTime-startTime) > (5*60)){
                        addEventToCalender(all_live_classes.get(i).get(0),
                                all_live_classes.get(i).get(1),"",
                                startTime-300,startTime,context,all_live_classes.get(i).get(4),
                                recordId,0,0);
                        // Only the uri of the end event is kept; the start event's uri is not
                        // written back.
                        calendarUri = addEventToCalender(all_live_classes.get(i).get(0),
                                all_live_classes.get(i).get(1),"",
                                endTime-300,endTime,context,all_live_classes.get(i).get(4),
                                recordId,0,0);
                    }else{
                        // Short or non-positive spans get a single event built straight from the
                        // stored columns.
                        calendarUri = addEventToCalender(all_live_classes.get(i).get(0),
                                all_live_classes.get(i).get(1),"",
                                Long.parseLong(all_live_classes.get(i).get(2)),
                                Long.parseLong(all_live_classes.get(i).get(3)),
                                context,all_live_classes.get(i).get(4),recordId,0,0);
                    }
                }else{
                    calendarUri = addEventToCalender(all_live_classes.get(i).get(0),
                            all_live_classes.get(i).get(1),"",
                            Long.parseLong(all_live_classes.get(i).get(2)),
                            Long.parseLong(all_live_classes.get(i).get(3)),
                            context, all_live_classes.get(i).get(4), recordId,0,0);
                }
                ContentValues values = new ContentValues();
                // Overwriting the 'n' marker takes the row out of the selection on the next pass.
                values.put("calendar_uri", calendarUri);
                // meeting_id is quoted through sqlEscapeString; every row sharing that meeting_id
                // gets the same uri.
                ApplicationUtil.getInstance().updateDataInDB(tableName, values, context, "meeting_id = "+DatabaseUtils.sqlEscapeString(String.valueOf(all_live_classes.get(i).get(4))), null);
            }
        }catch (Exception e){
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Same pass over activities rows marked calender_uri = 'n', using a 120 second window instead
     * of 300.
     */
    private void reinsertCommConfToCalender(Context context){
        try {
            String tableName = "activities";
            String[] columnNames = {"full_name", "course_summary", "update_time", "server_id"};
            String selection = "calender_uri = 'n'";
            ArrayList<ArrayList<String>> all_comm_conf = ApplicationUtil.getInstance().uploadListFromDB1(tableName, columnNames, selection,context);
            for(int i = 0; i < all_comm_conf.size(); i++){
                String startTimeStr = all_comm_conf.get(i).get(2);
                String endTimeStr = all_comm_conf.get(i).get(3);
                String recordId = "Assignment|"+all_comm_conf.get(i).get(4)+"|"+all_comm_conf.get(i).get(5)+"|"
                        +all_comm_conf.get(i).get(6);
                String calendarUri = "";
                if(startTimeStr!=null && endTimeStr!=null){
                    long startTime = Long.parseLong(startTimeStr);
                    long endTime = Long.parseLong(endTimeStr);
                    // A span of exactly 120 seconds is not enough and falls to the single-event
                    // branch.
                    if(endTime > startTime && (endTime-startTime) > (2*60)){
                        addEventToCalender(all_comm_conf.get(i).get(0), all_comm_conf.get(i).get(1),"",
                                startTime-120,startTime,context,all_comm_conf.get(i).get(4),recordId,0,0);
                        calendarUri = addEventToCalender(all_comm_conf.get(i).get(0), all_comm_conf.get(i).get(1),"",
                                endTime-120,endTime,context,all_comm_conf.get(i).get(4),recordId,0,0);
                    }else{
                        calendarUri = addEventToCalender(all_comm_conf.get(i).get(0), all_comm_conf.get(i).get(1),"",
                                Long.parseLong(all_comm_conf.get(i).get(2)), Long.parseLong(all_comm_conf.get(i).get(3)),
                                context, all_comm_conf.get(i).get(4), recordId,0,0);
                    }
                }else{
                    calendarUri = addEventToCalender(all_comm_conf.get(i).get(0), all_comm_conf.get(i).get(1),"",
                            Long.parseLong(all_comm_conf.get(i).get(2)), Long.parseLong(all_comm_conf.get(i).get(3)),
                            context, all_comm_conf.get(i).get(4), recordId,0,0);
                }
                ContentValues values = new ContentValues();
                values.put("calender_uri", calendarUri);
                // Matches by server_id, so all activities rows with that id are updated together.
                ApplicationUtil.getInstance().updateDataInDB(tableName, values, context, "server_id = "+DatabaseUtils.sqlEscapeString(String.valueOf(all_comm_conf.get(i).get(4))), null);
            }
        }catch (Exception e){
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Two separate passes, activities then quiz. Each has its own try, so a failure in the first
     * does not stop the second.
     */
    private void reinsertActivitiesToCalender(Context context){
        try {
            String tableName = "activities";
            String[] columnNames = {"name", "description", "available_from", "available_till", "server_id",
                    "course","topic_server_id"};
            String selection = "calender_uri = 'n'";
            ArrayList<ArrayList<String>> allActivities = ApplicationUtil.getInstance().uploadListFromDB1(tableName, columnNames, selection,context);
            for(int i = 0; i < allActivities.size(); i++){
                String startTimeStr = allActivities.get(i).get(2);
                String endTimeStr = allActivities.get(i).get(3);
                // Record id is Assignment|server_id|course|topic_server_id.
                String recordId = "Assignment|"+allActivities.get(i).get(4)+"|"+allActivities.get(i).get(5)+"|"
                        +allActivities.get(i).get(6);
                String calendarUri = "";
                if(startTimeStr!=null && endTimeStr!=null){
                    long startTime = Long.parseLong(startTimeStr);
                    long endTime = Long.parseLong(endTimeStr);
                    // With start 1000 and end 1500 the two events are 880–1000 and 1380–1500; only
                    // the second uri is stored.
                    if(endTime > startTime && (endTime-startTime) > (2*60)){
                        addEventToCalender(allActivities.get(i).get(0), allActivities.get(i).get(1),"",
                                startTime-120,startTime,context,allActivities.get(i).get(4),recordId,0,0);
                        calendarUri = addEventToCalender(allActivities.get(i).get(0), allActivities.get(i).get(1),"",
                                endTime-120,endTime,context,allActivities.get(i).get(4),recordId,0,0);
                    }else{
                        calendarUri = addEventToCalender(allActivities.get(i).get(0), allActivities.get(i).get(1),"",
                                Long.parseLong(allActivities.get(i).get(2)), Long.parseLong(allActivities.get(i).get(3)),
                                context, allActivities.get(i).get(4), recordId,0,0);
                    }
                }else{
                    calendarUri = addEventToCalender(allActivities.get(i).get(0), allActivities.get(i).get(1),"",
                            Long.parseLong(allActivities.get(i).get(2)), Long.parseLong(allActivities.get(i).get(3)),
                            context, allActivities.get(i).get(4), recordId,0,0);
                }
                ContentValues values = new ContentValues();
                values.put("calender_uri", calendarUri);
                ApplicationUtil.getInstance().updateDataInDB(tableName, values, context, "server_id = "+DatabaseUtils.sqlEscapeString(String.valueOf(allActivities.get(i).get(4))), null);
            }
        }catch (Exception e){
            ApplicationUtil.loggerInfo(e);
        }

        // Quiz pass: same rules as above, keyed by quiz_server_id with a Quiz prefix on the record
        // id.
        try {
            String tableName = "quiz";
            String[] columnNames = {"name", "description", "available_from", "available_till", "quiz_server_id",
                    "course_id","topic_id"};
            String selection = "calender_uri = 'n'";
            ArrayList<ArrayList<String>> allActivities = ApplicationUtil.getInstance().uploadListFromDB1(tableName, columnNames, selection,context);
            for(int i = 0; i < allActivities.size(); i++){
                String startTimeStr = allActivities.get(i).get(2);
                String endTimeStr = allActivities.get(i).get(3);
                String recordId = "Quiz|"+allActivities.get(i).get(4)+"|"+allActivities.get(i).get(5)+"|"
                        +allActivities.get(i).get(6);
                String calendarUri = "";
                if(startTimeStr!=null && endTimeStr!=null){
                    long startTime = Long.parseLong(startTimeStr);
                    long endTime = Long.parseLong(endTimeStr);
                    if(endTime > startTime && (endTime-startTime) > (2*60)){
                        addEventToCalender(allActivities.get(i).get(0), allActivities.get(i).get(1),"",
                                startTime-120,startTime,context,allActivities.get(i).get(4),recordId,0,0);
                        calendarUri = addEventToCalender(allActivities.get(i).get(0), allActivities.get(i).get(1),"",
                                endTime-120,endTime,context,allActivities.get(i).get(4),recordId,0,0);
                    }else{
                        calendarUri = addEventToCalender(allActivities.get(i).get(0), allActivities.get(i).get(1),"",
                                Long.parseLong(allActivities.get(i).get(2)), Long.parseLong(allActivities.get(i).get(3)),
                                context, allActivities.get(i).get(4), recordId,0,0);
                    }
                }else{
                    calendarUri = addEventToCalender(allActivities.get(i).get(0), allActivities.get(i).get(1),"",
                            Long.parseLong(allActivities.get(i).get(2)), Long.parseLong(allActivities.get(i).get(3)),
                            context, allActivities.get(i).get(4), recordId,0,0);
                }

                ContentValues values = new ContentValues();
                values.put("calender_uri", calendarUri);
                // Keyed by quiz_server_id rather than a row id, so duplicates of one quiz share
                // the stored uri.
                ApplicationUtil.getInstance().updateDataInDB(tableName, values, context, "quiz_server_id = "+DatabaseUtils.sqlEscapeString(String.valueOf(allActivities.get(i).get(4))), null);
            }
        }catch (Exception e){
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Adds one event per chat room, ending at the room's start time and beginning 120 seconds
     * before it. A parse failure in any room ends the pass for the rest.
     */
    private void reinsertChatsToCalender(Context context){
        try{
            UserChatEntity userChatEntity = new UserChatEntity(context);
            ArrayList<ArrayList<String >> chatRoomDetails = userChatEntity.getChatRoomDetails();
            // Read once, so every room in this pass is compared against the same moment.
            long currentTime = ApplicationUtil.getCurrentUnixTime();
            for(int i = 0; i < chatRoomDetails.size(); i++){
                String startTimeStr = chatRoomDetails.get(i).get(3);
                long startTime =  Long.parseLong(startTimeStr);
                String calendarUri = "";
                long duration = Long.parseLong(chatRoomDetails.get(i).get(5));
                // Record id is Chat| followed by columns 0, 1, 3, 7 and 6 of the room row, in that
                // order.
                String recordId = "Chat|"+chatRoomDetails.get(i).get(0)+"|"+chatRoomDetails.get(i).get(1)+"|"
                        +chatRoomDetails.get(i).get(3)+"|"+chatRoomDetails.get(i).get(7)+"|"
                        +chatRoomDetails.get(i).get(6);
                int type = Integer.parseInt(chatRoomDetails.get(i).get(4));
                // Only rooms whose start time is already in the past get an event.
                if(startTimeStr!=null && currentTime > startTime){
                    // Types 0 and 1 pass 0 and 0 as the last two arguments. Type 2 passes 1 with
                    // the duration, and type 3 passes 3 with the duration. Any other type adds
                    // nothing.
                    switch (type){
                        case 0:
                            calendarUri = addEventToCalender(chatRoomDetails.get(i).get(1),
                                    chatRoomDetails.get(i).get(2),"", startTime-120,
                                    startTime,context,"",recordId,
                                    0, 0);
                            break;
                        case 1 :
                            calendarUri = addEventToCalender(chatRoomDetails.get(i).get(1),
                                    chatRoomDetails.get(i).get(2),"", startTime-120,
                                    (startTime),context,"",recordId,
                                    0, 0);
                            break;
                        case 2 :
                            calendarUri = addEventToCalender(chatRoomDetails.get(i).get(1),
                                    chatRoomDetails.get(i).get(2),"", startTime-120,
                                    (startTime),context,"",recordId,
                                    1,duration);
                            break;
                        case 3 :
                            calendarUri = addEventToCalender(chatRoomDetails.get(i).get(1),
                                    chatRoomDetails.get(i).get(2),"", startTime-120,
                                    (startTime), context,"",recordId,
                                    3,duration);
                            break;
                    }
                }
                // Runs for every room, including ones skipped above, which then store an empty
                // uri.
                ContentValues values = new ContentValues();
                values.put("calender_uri", calendarUri);
                // chatroom_id is escaped with sqlEscapeString before it goes into the where
                // clause.
                ApplicationUtil.getInstance().updateDataInDB("chat_room", values, context, "chatroom_id = "+DatabaseUtils.sqlEscapeString(String.valueOf(chatRoomDetails.get(i).get(0))), null);
            }
        }catch (Exception e){
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Returns true only if WRITE_CALENDAR is already granted. Otherwise it starts a permission
     * request and returns false straight away, and the user's answer arrives later under request
     * code 5. ApplicationUtil.context must be an AppCompatActivity at this point or the cast
     * throws.
     */
    private boolean getCalenderPermission(){
        if (ActivityCompat.checkSelfPermission(ApplicationUtil.context, android.Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((AppCompatActivity) ApplicationUtil.context, new String[]{android.Manifest.permission.WRITE_CALENDAR},5);
            return false;
        }else {
            return true;
        }
    }
}
