package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.activitywallactivity.EventActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.bean.EventListArraySerializedDTO;
import com.talbevel.app.bean.EventListSerializedDTO;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.apache.log4j.Logger;

/**
 * This class maintain database connectivity, as well as have all methods to get
 * and set data from local database.
 * 
 * @category Database
 * 
 */
public class DBAdapter extends Exception {

	/**
	 * SQLObject that is used to perform database operations(write only).
	 * 
	 */
	public static SQLiteDatabase databaseWriteOnly;

	/**
	 * Logger used to print debug messages.
	 * 
	 */
	private static TalbevelPrintLog printLog;
	/**
	 * sdcard path
	 */
	public static String SD_CARD;
	// Log4j
	Logger     MLog = null;


    /**
     * Saves the event list arraylist in db . If the events are previously existing in the table the update is made else a new row is inserted.
     * @param deomList instance of EventListArraySerializedDTO
     * @param context
     * @param isCoursefinder
     * @return boolean whether operation is successfull or not
     */
	public synchronized boolean saveEvent(EventListArraySerializedDTO deomList, Context context,boolean isCoursefinder) throws Exception{
		try {
			// The logger is created on first use and reused on later calls.
			if(MLog==null)
				MLog  = Logger.getLogger(ApplicationUtil.class);
			ArrayList<String> usertest = new ArrayList<String>();
			List<EventListSerializedDTO> modules = deomList.getData();
			int actualtimeend = 0;
			// Null data writes nothing and reports failure.
			if (modules == null)
				return false;
			
			List<String> availableList = new ArrayList<String>();
			// Snapshot of every stored event_server_id, taken before any write in this call. It
			// decides update versus insert, and later whether an event counts as new for the
			// activity stream.
			ArrayList<ArrayList<String>> eventList = ApplicationUtil.getInstance().uploadListFromDB("event",new String[] { "event_server_id" },null,context);
			if (eventList != null && !eventList.isEmpty()) {
				for (int i = 0; i < eventList.size(); i++) {
					availableList.add(eventList.get(i).get(0));
				}
			}
			try {
				databaseWriteOnly.beginTransactionNonExclusive();
				SQLiteStatement insertStmt = databaseWriteOnly.compileStatement("INSERT INTO "
										+ "event"
										+ " ( name, description, courseid, groupid, modulename, instance, eventtype, timestart, timeduration, visible, timeend, event_server_id, calender_uri, user_id, userid ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
				SQLiteStatement updateStmt = databaseWriteOnly.compileStatement("UPDATE "
										+ "event"
										+ " SET name=?, description=?, courseid=?, groupid=?, modulename=?, instance=?, eventtype=?,timestart =?, timeduration=?, visible=?, timeend=? "
										+ "  where event_server_id=? AND user_id = ?");
				actualtimeend = 0;
				for (int j = 0; j < modules.size(); j++) {
					// The end time is the start plus the duration, e.g. 1000 + 3600 = 4600. A null
					// or "0" duration makes the end equal the start. A non-numeric value throws
					// and rolls back the whole batch.
					if(modules.get(j).getTimeduration()!=null && !modules.get(j).getTimeduration().equals("0")){
						if(modules.get(j).getTimestart()!=null && modules.get(j).getTimeduration()!=null){
							actualtimeend = Integer.parseInt(modules.get(j).getTimestart())+Integer.parseInt(modules.get(j).getTimeduration());
						}
						printLog.d("course content sync ","time duration for event is 0 new time"+actualtimeend);
					}else{
						printLog.d("course content sync ","time duration for event is 0 ");
						if(modules.get(j).getTimestart()!=null){
							actualtimeend = Integer.parseInt(modules.get(j).getTimestart());
						}else{						
							printLog.d("course content sync ","time duration for event else");
						}
					}
					// Existing ids are updated in place for the current user. Others are inserted
					// as new rows.
					if (availableList.contains(modules.get(j).getId())) {
						updateStmt.bindString(1, ApplicationUtil.updateHtmltxt(modules.get(j).getName()));
						updateStmt.bindString(2, modules.get(j).getDescription());
						updateStmt.bindString(3, modules.get(j).getCourseid());
						updateStmt.bindString(4, modules.get(j).getGroupid());
						updateStmt.bindString(5, modules.get(j).getModulename());
						updateStmt.bindString(6, modules.get(j).getInstance());
						updateStmt.bindString(7, modules.get(j).getEventtype());
						updateStmt.bindString(8, modules.get(j).getTimestart());
						updateStmt.bindString(9, modules.get(j).getTimeduration());
						updateStmt.bindString(10, modules.get(j).getVisible());
						updateStmt.bindString(11, ""+actualtimeend);
						updateStmt.bindString(12, modules.get(j).getId());
						updateStmt.bindString(13, ApplicationUtil.userId );
						updateStmt.execute();
						updateStmt.clearBindings();
					} else {							
						insertStmt.bindString(1, ApplicationUtil.updateHtmltxt(modules.get(j).getName()));
						insertStmt.bindString(2, modules.get(j).getDescription());
						insertStmt.bindString(3, modules.get(j).getCourseid());
						insertStmt.bindString(4, modules.get(j).getGroupid());
						insertStmt.bindString(5, modules.get(j).getModulename());
						insertStmt.bindString(6, modules.get(j).getInstance());
						insertStmt.bindString(7, modules.get(j).getEventtype());
						insertStmt.bindString(8, modules.get(j).getTimestart());
						insertStmt.bindString(9, modules.get(j).getTimeduration());
						insertStmt.bindString(10, modules.get(j).getVisible());
						insertStmt.bindString(11, ""+actualtimeend);
						insertStmt.bindString(12, modules.get(j).getId());
						// New rows start with calender_uri "n". user_id is the logged-in user,
						// while userid comes from the server record.
						insertStmt.bindString(13, "n");
						insertStmt.bindString(14, ApplicationUtil.userId);
						insertStmt.bindString(15, modules.get(j).getUserid());
						insertStmt.execute();
						insertStmt.clearBindings();
					}
					// Calendar failures are logged and swallowed so one bad event does not abort
					// the transaction.
					try {
						String ST = modules.get(j).getTimestart();
						if(ST != null){
						long epoch = Long.parseLong(ST);
						// No calendar entries are added when this returns 3.
						if (ApplicationUtil.checkApplicationDifferenceKey(context) != 3) {
							// An event longer than 120 seconds gets two two-minute calendar
							// entries, one ending at the start and one ending at the end. For
							// example, start 1000 and end 4600 give entries 880–1000 and
							// 4480–4600. Shorter or zero-length events get one entry from start to
							// end.
							if(actualtimeend > epoch && actualtimeend - epoch > 120) {
								addEventToCalender(modules.get(j).getName(), modules.get(j).getDescription(), "", epoch - 120, epoch, context);
								addEventToCalender(modules.get(j).getName(), modules.get(j).getDescription(), "", actualtimeend - 120, actualtimeend, context);	
							} else {
								addEventToCalender(modules.get(j).getName(), modules.get(j).getDescription(), "", epoch, actualtimeend, context);	
							}
						}
						}
					}catch (Exception e) {
						ApplicationUtil.loggerInfo(e);
					}
				}
				// The batch commits only when every row was written. endTransaction in finally
				// rolls back otherwise, and the exception is passed on to the caller.
				databaseWriteOnly.setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally {
				databaseWriteOnly.endTransaction();
			}
				
				// Image rows are written after the commit, outside the transaction, one pass per
				// event.
				for (int i = 0; i < modules.size(); i++) {
					String imagetxt = modules.get(i).getDescriptionImageString();
					String imageSizetxt = modules.get(i).getSizesstring();
					printLog.d("course content sync ","event record image string is----->"+imagetxt);
					if(imagetxt != null && !imagetxt.equals("") && imageSizetxt != null && !imageSizetxt.equals("")){
						String imageUrlArr[] = new String [1];
						String imageSizeArr[] = new String [1];
						
						// URLs and sizes are "|||"-separated lists paired by index. A URL with no
						// size at its index gets an empty total_size.
						if(imagetxt.contains("|||")){
							
							imageUrlArr = new String [imagetxt.split("\\|\\|\\|").length];
							printLog.d("course content sync ","event record image contain pipe is in if---->"+imagetxt);
							//pipe sepratd array need to parse
							imageUrlArr = imagetxt.split("\\|\\|\\|");
							if(imageSizetxt != null && !imageSizetxt.equals("")){									
								imageSizeArr = new String [imageSizetxt.split("\\|\\|\\|").length];
								imageSizeArr = imageSizetxt.split("\\|\\|\\|");
							}
							
						}else{
							printLog.d("course content sync ","event record image not contain pipe is in else---->"+imagetxt);
							imageUrlArr[0] = imagetxt;
							if(imageSizetxt != null && !imageSizetxt.equals("")){
								imageSizeArr[0] = imageSizetxt;
							}
						}
						
						for(int l=0; l<imageUrlArr.length; l++){
							String imagetxt1 = imageUrlArr[l];
							String res_name=imagetxt1;
						
							// The file name is the text after the last '/', or the whole string
							// when there is none.
							res_name =  imagetxt1.substring(imagetxt1.lastIndexOf('/')+1,imagetxt1.length());
							
							String localurl=File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content"
									+ File.separator + "image" + File.separator + res_name;
	
							printLog.d("course content sync ","event record first image is----> "+imageUrlArr[l]);
							// Entries of one character or less after trimming, such as empty split
							// pieces, are skipped.
							if(imageUrlArr[l].trim().length() > 1) {
								// The stored download URL always carries the forcedownload suffix,
								// and lookups must use the same form.
								String tempUrl = imageUrlArr[l]+"?forcedownload=1";
								String total_size="";
								if(l < imageSizeArr.length){										
									total_size = imageSizeArr[l];
								}
								// An image row is identified by its download URL plus the event's
								// server id. sqlEscapeString adds the quotes.
								ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB1("sync_image",null,"method = " + DatabaseUtils.sqlEscapeString(tempUrl) + " and quiz_serverid="+DatabaseUtils.sqlEscapeString(String.valueOf(modules.get(i).getId())),context);
								printLog.d("course content sync ","event record image where condition---> method = '" + tempUrl + "' and quiz_serverid='"+modules.get(i).getId()+"'");
								if (list == null || list.isEmpty()) {
									printLog.d("course content sync ","assignment record not exist save in lcoal database---> "+modules.get(i).getId());
									ContentValues insertImgCight = new ContentValues();
									insertImgCight.put("method", tempUrl);
									insertImgCight.put("local_url", localurl);
									insertImgCight.put("is_upload", "D");
									insertImgCight.put("status", "0");
									insertImgCight.put("file_type", "image");
									insertImgCight.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
									insertImgCight.put("file_name", res_name);
									insertImgCight.put("course_id", modules.get(i).getCourseid());
									insertImgCight.put("topic_id", "0");
									insertImgCight.put("quiz_serverid", modules.get(i).getId());
									insertImgCight.put("image_type", "event");							
									insertImgCight.put("total_size", total_size);
									ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, insertImgCight, context);
									
									//checking in method url if file exist in local db then no need to change status, otherwise change status
									String imgUrlpath = SD_CARD+localurl;
									File imgFile = new File(imgUrlpath);
									printLog.d("course content sync ","checksum local image url exist--->"+imgFile.exists());
									if(imgFile.exists()){
										printLog.d("course content sync ","checksum assignment images are not changed checksum matched---> method is--> "+tempUrl);
										ContentValues cv = new ContentValues();
										cv.put("status", 1);
										cv.put("image_type", "event");
										ApplicationUtil.getInstance().updateDataInDB("sync_image", cv, context, "method=" + DatabaseUtils.sqlEscapeString(tempUrl), null);
									}else{
										printLog.d("course content sync ","checksum image is not downloaded yet");
									}
								} 
								else {
									//mark existing records as downloaded when their local file is present
									for(int z=0; z<list.size(); z++){
										ArrayList<String> record = list.get(z);
										String local_url = record.get(2);
										String id = record.get(0);
										printLog.d("course content sync ","checksum local image url is--->  "+local_url);
										File imgFile = new File(local_url);
										printLog.d("course content sync ","checksum local image url exist--->"+imgFile.exists());
										if(imgFile.exists()){
											printLog.d("course content sync ","checksum assignment images are not changed checksum matched---> id is--> "+id);
											ContentValues cv = new ContentValues();
											cv.put("status", 1);
											cv.put("image_type", "event");
											ApplicationUtil.getInstance().updateDataInDB("sync_image", cv, context, "id=" + DatabaseUtils.sqlEscapeString(String.valueOf(id)), null);
										}else{									
											printLog.d("course content sync ","checksum image is not downloaded yet");
										}
									}
									printLog.d("course content sync ","record exist no action");
								}
	
							}
						}
					}else{
						printLog.d("course content sync ","event record  image string is blank----");
					}
					
					// Uses the pre-sync snapshot, so only events absent before this call fire an
					// activity. Only course events are posted.
					boolean isAlreadyRegistered = availableList.contains(modules.get(i).getId()) ? true : false;
					
						if (!isAlreadyRegistered) {
						// send activity to the activity stream
						if (modules.get(i).getEventtype() != null && modules.get(i).getEventtype().equalsIgnoreCase("course")){
							IActivity eventActivity = ActivityWallManager.getActivityManagerInstance().getActivityInstance(EventActivity.class);
							if (eventActivity != null) {
								eventActivity.setType("EventAddedActivity");
								eventActivity.inputData(modules.get(i), context);
								eventActivity.setShowAsNotification(1);
							}
							ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(eventActivity);
						} else {
							if (modules.get(i).getEventtype() != null
									&& modules.get(i).getEventtype()
											.equalsIgnoreCase("user")) {
							
							}
							}
					}
				}
				// Rebuilds the "events" preference with today's items, starting from now up to
				// 23:59:59. Events are limited to the current user; activities are not.
				try {
					SimpleDateFormat sdf = new SimpleDateFormat("MMM-dd-yyyy hh:mm:ss");
					String currentDateandTime = sdf.format(new Date());
					ArrayList<ArrayList<String>> arrList = new ArrayList<ArrayList<String>>();
        		    SimpleDateFormat sdf1 = new SimpleDateFormat("MMM-dd-yyyy");
					String currentDate = sdf1.format(new Date());
					long currentUnixTimeStart = ApplicationUtil.getTimesFromDate(currentDateandTime);
					long currentUnixTimeEnd = ApplicationUtil.getTimesFromDate(currentDate+" "+"23:59:59");
					ArrayList<ArrayList<String>> eventSummaryList = ApplicationUtil.getInstance().uploadListFromDB1("event", new String[]{"timestart", "description", "timeend", "name" }, "timestart BETWEEN " +currentUnixTimeStart+" and "+currentUnixTimeEnd+" AND user_id ='"+ApplicationUtil.userId+"'", context);
					ArrayList<ArrayList<String>> activitySummaryList = ApplicationUtil.getInstance().uploadListFromDB1("activities", new String[]{"available_from", "description", "available_till", "name" }, "available_from BETWEEN " +currentUnixTimeStart+" and "+currentUnixTimeEnd, context);
					if(eventSummaryList != null){
						for(int m=0; m<eventSummaryList.size(); m++){
							ArrayList<String> summaryEachRow = eventSummaryList.get(m);
							printLog.d("course content sync ","row sixe---> "+summaryEachRow.size()+"element---> "+summaryEachRow.get(0));
							arrList.add(summaryEachRow);
						}
					}
					if(activitySummaryList != null){
						for(int m=0; m<activitySummaryList.size(); m++){
							ArrayList<String> summaryEachRow = activitySummaryList.get(m);
							printLog.d("course content sync ","row sixe---> "+summaryEachRow.size()+"element---> "+summaryEachRow.get(0));
							arrList.add(summaryEachRow);
						}
					}
					printLog.d("course content sync ","totalEventArrList coursefinder list sizse is--->  "+arrList.size());
					ApplicationUtil.setStringArrayPref(context, "events", arrList);
				} catch (Exception e) {
					printLog.d("course content sync ","exception in event saved in shared preferences");
					printLog.exception(e);
					return false;
				}
		} catch (Exception e) {
			throw e;
		}
		return true;
	}
}
