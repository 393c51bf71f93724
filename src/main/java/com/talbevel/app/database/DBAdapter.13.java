package com.talbevel.app.database;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.activitywallactivity.PageActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.bean.BlockListArrDTOSeriliazed;
import com.talbevel.app.bean.BlockListArrayDTOSerialized;
import com.talbevel.app.bean.ResourceListDTO;
import com.talbevel.app.bean.TopicPageArrayDTOSerialized;
import com.talbevel.app.bean.TopicPageDTOSeriliazed;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception
{
     static public SQLiteDatabase databaseWriteOnly;
     private static TalbevelPrintLog printLog;
     public static String SD_CARD = null;
     Logger MLog = null;
     /**
      * Upserts the blocks of one topic in a single transaction on the shared databaseWriteOnly,
      * which must already be open. It returns true whenever it returns at all; every failure is
      * rethrown after the transaction ends, and nothing from the batch is committed.
      */
     public synchronized boolean saveBlockList(BlockListArrayDTOSerialized blockListDTO,String courseid,Context contextParam,String topicServerID) throws Exception
     {
        try
        {
           ArrayList<Object> blockList = new ArrayList<Object>();
           // quotes are doubled so the id cannot break out of the SQL literal
           ArrayList<ArrayList<Object>> blocklistFromDb = ApplicationUtil.getInstance().uploadListFromDB("blocks",new String[]{"block_unique_id"},"topic_server_id='"+String.valueOf(topicServerID).replace("'", "''")+"'", contextParam);
           if(blocklistFromDb!=null&&!blocklistFromDb.isEmpty()){
                     for(int i=0;i<blocklistFromDb.size();i++){
                        blockList.add(blocklistFromDb.get(i).get(0));
                     }
           }
           if(MLog==null)
           {
           MLog = Logger.getLogger(ApplicationUtil.class);
           }
           List<BlockListArrDTOSeriliazed> blockListArr = new ArrayList<BlockListArrDTOSeriliazed>();
           blockListArr = blockListDTO.getData();
           
           
           //write database// insert records into database
           databaseWriteOnly.beginTransactionNonExclusive();
           final SQLiteStatement statement = databaseWriteOnly.compileStatement("INSERT INTO blocks ( block_name, section_name, summery, keyword, weightage, pause_in_second, idle_time_spend, sequence, modifiedtime, percentage, topic_server_id, block_unique_id, user_id,course_server_id,block_server_id) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? , ?,?)");
           final SQLiteStatement statement2 = databaseWriteOnly.compileStatement("UPDATE blocks SET block_name= ?, section_name= ?, summery= ?, keyword= ?, weightage= ?, pause_in_second= ?, idle_time_spend= ?, sequence = ?, modifiedtime= ?, percentage = ?  where topic_server_id=? AND block_unique_id = ? AND user_id=?");
           
           for(int i=0;i<blockListArr.size();i++){
              // A row counts as existing only if List.contains finds a value equal to getBlockid()
              // among the block_unique_id values read for this topic. A value of another type
              // never matches, so the block is inserted again.
              if(blockList.contains(blockListArr.get(i).getBlockid()))	{
                 // The +"" turns a null field into the text "null", so bindString never gets a
                 // null here. Missing values are stored as that literal word.
                 statement2.bindString(1,blockListArr.get(i).getBlock_name()+"");
                 statement2.bindString(2,blockListArr.get(i).getSection_name()+"");
                 statement2.bindString(3,blockListArr.get(i).getContent()+"");
                 statement2.bindString(4,blockListArr.get(i).getKeywords()+"");
                 statement2.bindString(5,blockListArr.get(i).getWeightagevalue()+"");
                 statement2.bindString(6,blockListArr.get(i).getPause()+"");
                 statement2.bindString(7,blockListArr.get(i).getIdealtimespent()+"");
                 statement2.bindString(8,blockListArr.get(i).getSequence()+"");
                 statement2.bindString(9,blockListArr.get(i).getTimemodified()+"");
                 // Percentage is reset to "0" on every update as well as on insert, so progress
                 // stored in this column is overwritten by each sync.
                 statement2.bindString(10,"0");
                 statement2.bindString(11,blockListArr.get(i).getTopicid()+"");
                 statement2.bindString(12,blockListArr.get(i).getBlockid()+"");
                 // The update matches topic, block and the current user. Its WHERE clause does not
                 // use course_server_id or block_server_id, which are written only on insert.
                 statement2.bindString(13,ApplicationUtil.userId);
                 statement2.execute();
                 statement2.clearBindings();
              }else
              {
           
                 statement.bindString(1,blockListArr.get(i).getBlock_name()+"");
                 statement.bindString(2,blockListArr.get(i).getSection_name()+"");
                 statement.bindString(3,blockListArr.get(i).getContent()+"");
                 statement.bindString(4,blockListArr.get(i).getKeywords()+"");
                 statement.bindString(5,blockListArr.get(i).getWeightagevalue()+"");
                 statement.bindString(6,blockListArr.get(i).getPause()+"");
                 statement.bindString(7,blockListArr.get(i).getIdealtimespent()+"");
                 statement.bindString(8,blockListArr.get(i).getSequence()+"");
                 statement.bindString(9,blockListArr.get(i).getTimemodified()+"");
                 statement.bindString(10,"0");
                 statement.bindString(11,blockListArr.get(i).getTopicid()+"");
                 statement.bindString(12,blockListArr.get(i).getBlockid()+"");
                 statement.bindString(13,ApplicationUtil.userId);
                 statement.bindString(14,courseid);
                 statement.bindString(15,blockListArr.get(i).getBlockserverid()+"");
                 statement.execute();
                 statement.clearBindings();
              }
           }
           databaseWriteOnly.setTransactionSuccessful();
        }
        catch(Exception e)
        {        
           throw e;
        }finally
        {
            databaseWriteOnly.endTransaction();
        }
        return true;
         
     
     }
     /**
      * Upserts every page keyed by page_id, registers page images in sync_image, then raises an
      * added or updated activity for each page. It always returns true or throws.
      */
     public synchronized boolean savePageList(TopicPageArrayDTOSerialized topicpageListArrayDTOSerialized,Context context,final boolean sync) throws Exception
     {
        try
        {
           ArrayList<Object> pageList = new ArrayList<Object>();
           // The existing-id snapshot covers all of page_list, not just one course, and is taken
           // before the write. The notification loop below relies on this to tell pages that were
           // added from pages that were updated.
           ArrayList<ArrayList<Object>> pagelistFromDb = ApplicationUtil.getInstance().uploadListFromDB("page_list",new String[]{"page_id"},null, context);
           
           if(pagelistFromDb!=null&&!pagelistFromDb.isEmpty()){
              for(int i=0;i<pagelistFromDb.size();i++){
                 pageList.add(pagelistFromDb.get(i).get(0));
              }
           }
           if(MLog==null)
           {
              MLog = Logger.getLogger(ApplicationUtil.class);
           }
           List<TopicPageDTOSeriliazed> pageArr = new ArrayList<TopicPageDTOSeriliazed>();
           pageArr = topicpageListArrayDTOSerialized.getData();
           //write database// insert records into database
           try{
                 databaseWriteOnly.beginTransactionNonExclusive();
                 final SQLiteStatement statement = databaseWriteOnly.compileStatement("INSERT INTO page_list ( modified_time, course_id, Visible_status, sequence, topic_id, topic_name, cmid, page_name, modname, description, content, page_id) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
                 final SQLiteStatement statement2 = databaseWriteOnly.compileStatement("UPDATE page_list SET modified_time= ?, course_id= ?, Visible_status= ?, sequence= ?, topic_id= ?, topic_name= ?, cmid= ?, page_name = ?, modname= ?, description = ?, content=?  where page_id=?");
                
		         for(int i=0;i<pageArr.size();i++){
		            if(pageList.contains(pageArr.get(i).getServerid())){
		                // There is no +"" here. bindString rejects a null value with
		                // IllegalArgumentException, so one missing field rolls back the whole page
		                // batch.
		                statement2.bindString(1,pageArr.get(i).getTimemodified());
		                statement2.bindString(2,pageArr.get(i).getCourseid());
		                statement2.bindString(3,pageArr.get(i).getVisible());
		                statement2.bindString(4,pageArr.get(i).getSequence());
		                statement2.bindString(5,pageArr.get(i).getTopicid());
		                statement2.bindString(6,pageArr.get(i).getTopicname());
		                statement2.bindString(7,pageArr.get(i).getCmid());
		                statement2.bindString(8,pageArr.get(i).getName());
		                statement2.bindString(9,pageArr.get(i).getModname());
		                statement2.bindString(10,pageArr.get(i).getDescription());
		                statement2.bindString(11,pageArr.get(i).getContent());
		                statement2.bindString(12,pageArr.get(i).getServerid());
		               
		                statement2.execute();
		                statement2.clearBindings();
		            }else
		            {
		           
		                statement.bindString(1,pageArr.get(i).getTimemodified());
		                statement.bindString(2,pageArr.get(i).getCourseid());
		                statement.bindString(3,pageArr.get(i).getVisible());
		                statement.bindString(4,pageArr.get(i).getSequence());
		                statement.bindString(5,pageArr.get(i).getTopicid());
		                statement.bindString(6,pageArr.get(i).getTopicname());
		                statement.bindString(7,pageArr.get(i).getCmid());
		                statement.bindString(8,pageArr.get(i).getName());
		                statement.bindString(9,pageArr.get(i).getModname());
		                statement.bindString(10,pageArr.get(i).getDescription());
		                statement.bindString(11,pageArr.get(i).getContent());
		                statement.bindString(12,pageArr.get(i).getServerid());
		                
		                statement.execute();
		                statement.clearBindings();
		            }
		         }
		        databaseWriteOnly.setTransactionSuccessful();
         }
         catch(Exception e)
         {
            throw e;
         }finally
         {
            databaseWriteOnly.endTransaction();
         }
		
		      // Image handling runs only after the page rows have committed. An exception from
		      // here on propagates, but the saved pages stay.
		      for(int i=0;i<pageArr.size();i++){
				   //call for files download image. ..
				   String contentImageString = pageArr.get(i).getContentImageString();
				   String contentImageSizeStr = pageArr.get(i).getPagecontentImageSize();
				   printLog.d("page module list", "page module list content image string is----->"+contentImageString);
				   if(contentImageString!=null&&!contentImageString.equals("")){
				      
					      String[] contentImageStringArr = new String[1];
					      String[] contentImageSizeStrArr = new String[1];
					      
					      // Several URLs come joined by "|||", and their sizes are joined the same
					      // way at matching positions. For example, "a/x.png|||a/y.png" with sizes
					      // "10|||20" gives x.png size "10" and y.png size "20".
					      if(contentImageString.contains("|||"))
					      {
						      String[] contentImageStringArrWithSemicolon = new String[contentImageString.split("\\|\\|\\|").length];
						      printLog.d("page module list", "page module list content  contain pipe is in if---->"+contentImageString);
						      contentImageStringArr         = contentImageString.split("\\|\\|\\|");
						      
						      // When the size string is empty, the one-slot array keeps a null at
						      // index 0. The first image then gets a null total_size, and later
						      // images get "" through the bounds check below.
						      if(contentImageSizeStr!=null&&!contentImageSizeStr.equals(""))
						      {
						          String[] contentImageSizeStrArrWithSemicolon = new String[contentImageSizeStr.split("\\|\\|\\|").length];
						          contentImageSizeStrArr         = contentImageSizeStr.split("\\|\\|\\|");
						      }
						     
					      }else
					      {
						      printLog.d("page module list", "spage module list content not contain pipe is in else---->"+contentImageString);
						      contentImageStringArr[0] = contentImageString;
						      
						      if(contentImageSizeStr!=null&&!contentImageSizeStr.equals(""))
						      {
						         contentImageSizeStrArr[0] = contentImageSizeStr;
						      }
						      
					      }
					      
					      for (int j = 0; j < contentImageStringArr.length; j++) {
     								// The file name is everything after the last '/', so
     								// "a/b/pic.png" gives "pic.png". A URL without '/' keeps its
     								// whole text, because lastIndexOf returns -1 and adding 1
     								// starts at 0.
     								String modeifiedFileName = contentImageStringArr[j].substring(contentImageStringArr[j].lastIndexOf('/')+1, contentImageStringArr[j].length());
     								
     								// SD_CARD is static and is filled only once, the first time it
     								// is found null or empty. Every later path uses that same
     								// root.
     								if(DBAdapter.SD_CARD != null && !DBAdapter.SD_CARD.equals("")){
     									printLog.d("file download thread", "");
     								}else
     								{
     									DBAdapter.SD_CARD = ApplicationUtil.getInternalStoragePath();
     								}
     								
     								// The path is relative to SD_CARD, and it is stored that way
     								// in local_url. The existence check for a new record prefixes
     								// SD_CARD.
     								String localImageUrl = File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content"+ File.separator + "image" + File.separator + modeifiedFileName;
     								
     								printLog.d("page module list", "page module list content  first image is----> "+contentImageStringArr[j]+"localFileUrl is-->"+localImageUrl);
     								
     								// Entries of zero or one character after trimming are skipped.
     								// This catches the empty pieces that a leading, trailing or
     								// doubled "|||" produces.
     								if(contentImageStringArr[j].trim().length() > 1){
     							      
									   // The URL with "?forcedownload=1" appended is the key of
									   // sync_image. Together with page_id, it decides whether an
									   // image is already registered.
									   String method = contentImageStringArr[j]+"?forcedownload=1";
									   
									   String totalsize = "";
									   
									   if(j < contentImageSizeStrArr.length)
									   {
									      totalsize = contentImageSizeStrArr[j];
									   }
									   
									   // quotes are doubled so the values cannot break out of the SQL literals
									   ArrayList<ArrayList<Object>> returnList1 = ApplicationUtil.getInstance().uploadListFromDB1("sync_image",null, "method = '" + method.replace("'", "''") + "' and page_id='"+ String.valueOf(pageArr.get(i).getServerid()).replace("'", "''") + "'", context);
									   
									   printLog.d("page module list", "page module list content image where condition---> method = '" + method + "' and page_id='"+ pageArr.get(i).getServerid() + "'");
									   
	                               // An existing record is never reset to pending. It is only
	                               // marked done (status 1) when the file it names is found.
	                               if (returnList1 != null&& !returnList1.isEmpty()) {
										   for (int n = 0; n < returnList1.size(); n++) {
											  ArrayList<Object> row = returnList1.get(n);
											  // This reads the row by position: index 0 is taken
											  // as the record id and index 2 as the local path. A
											  // change in the column order of sync_image breaks
											  // this.
											  String localurlStr = (String) row.get(2);
											  String sysid = (String) row.get(0);
											  printLog.d("page module list", "page module list content checksum local image url is--->  "+localurlStr);
											  // This checks the stored path as written, without
											  // adding SD_CARD.
											  File com = new File(localurlStr);
											  printLog.d("page module list", " page module list content checksum local image url exist--->"+com.exists());
											  if(com.exists())
											  {
											     printLog.d("course content sync ", "checksum page module list are not changed checksum matched---> id is--> "+sysid);
				                 			    ContentValues contentValues = new ContentValues();
								                    contentValues.put("status",Integer.valueOf(1));
								                    contentValues.put("image_type","page");
												    ApplicationUtil.getInstance().updateDataInDB("sync_image",contentValues,context,"id='"+String.valueOf(sysid).replace("'", "''")+"'",null);
											  }
											  else
											  {
											     printLog.d("page module list", "page module list image is not downloaded yet");
											  }
										   }
										   printLog.d("page module list", " page module list content record exist no action");
     	                               }else
									   {
										   printLog.d("page module list", "page module list content not exist save in lcoal database page id---> "+pageArr.get(i).getServerid()+"returnList is-->"+ returnList1);
     									   /* image is not in the local database yet, so save a record for it */
     									   ContentValues contentValues1 = new ContentValues();
     									   contentValues1.put("method",method);
     									   contentValues1.put("local_url",localImageUrl);
     									   // New records start as download ("D") with status "0",
     									   // so the downloader fetches them unless the check below
     									   // finds the file already present.
     									   contentValues1.put("is_upload","D");
     									   contentValues1.put("status","0");
     									   contentValues1.put("file_type","image");
     									   contentValues1.put("time_stamp",Long.valueOf(ApplicationUtil.getCurrentUnixTime()));
     									   contentValues1.put("file_name",modeifiedFileName);
     									   contentValues1.put("course_id",pageArr.get(i).getCourseid());
     									   contentValues1.put("topic_id",pageArr.get(i).getTopicid());
     									   contentValues1.put("page_id",pageArr.get(i).getServerid());
     									   contentValues1.put("image_type","page");
     									   contentValues1.put("total_size",totalsize);
     									   ApplicationUtil.getInstance().saveCourseInDB("sync_image",null,contentValues1,context);
     									   
     									      File com = new File(SD_CARD +localImageUrl);
     										   printLog.d("page module list", "page module list  content local image url exist--->"+com.exists());
     										   // When the file already exists on disk, the record
     										   // is marked done straight away. The update matches
     										   // on method alone, so every sync_image row with the
     										   // same URL is marked, on any page.
     										   if(com.exists())
     										   {
     										      printLog.d("page module list", "page module list content  checksum page images are not changed checksum matched---> method is--> "+method);
     											   ContentValues contentValues2 = new ContentValues();
     							                  contentValues2.put("status",Integer.valueOf(1));
     							                  contentValues2.put("image_type","page");
     												 ApplicationUtil.getInstance().updateDataInDB("sync_image",contentValues2,context,"method='"+method.replace("'", "''")+"'",null);
     										   }
     										   else
     										   {
     										      printLog.d("page module list", "page module list  content checksum image is not downloaded yet");
     										   }
     								}
								}else
							    {
								   printLog.d("page module list", "page module list ipageContentImageStringArr is blank");
							    }
		             }
		         }else
			      {
			         printLog.d("page module list", "page module list image string is blank");
			      }
         }//for
		
		 /* prepare content notifications for added and updated pages */
		  for(int i=0;i<pageArr.size();i++){
		     // The snapshot was taken before the write, so ids present in it are reported as
		     // updated and all others as added.
		     if(pageList.contains(pageArr.get(i).getServerid()))
			  {
			     ResourceListDTO resourceListDTO = new ResourceListDTO();
				  resourceListDTO.setCourseId(pageArr.get(i).getCourseid());
				  resourceListDTO.setModifiedTime(pageArr.get(i).getTimemodified());
				  resourceListDTO.setTopicId(pageArr.get(i).getTopicid());
				  resourceListDTO.setName(pageArr.get(i).getName());
				  resourceListDTO.setCmid(pageArr.get(i).getCmid());
				  // The instance is configured only if getActivityInstance returned one.
				  // fireEventNewActivity is called either way.
				  IActivity iActivity =ActivityWallManager.getActivityManagerInstance().getActivityInstance(PageActivity.class);
				  if(iActivity!=null)
				  {
				    	  iActivity.setType("PageUpdatedActivity");
				     	  iActivity.inputData(resourceListDTO, context);
				  }
				  /* fire the activity for the updated page */
				  ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(iActivity);
				  
			   }
			   else
			   {
			      ResourceListDTO resourceListDTO = new ResourceListDTO();
			      resourceListDTO.setCourseId(pageArr.get(i).getCourseid());
			  	  resourceListDTO.setModifiedTime(pageArr.get(i).getTimemodified());
			  	  resourceListDTO.setTopicId(pageArr.get(i).getTopicid());
			  	  resourceListDTO.setName(pageArr.get(i).getName());
			  	  resourceListDTO.setCmid(pageArr.get(i).getCmid());
			  	  IActivity iActivity =ActivityWallManager.getActivityManagerInstance().getActivityInstance(PageActivity.class);
			  	  if(iActivity!=null)
			  	  {
			  	      iActivity.setType("PageAddedActivity");
			  	      iActivity.inputData(resourceListDTO, context);
			  	  }
			  	 ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(iActivity);
			  	
			  	
			   }
			}   
			   	
			   	return true;
			   
			   }catch(Exception e)
			   {
				   throw e;
			   }
			   
     
     
     }
     
     
}
