package com.talbevel.app.database;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.Html;
import com.talbevel.app.activitywallactivity.TeacherNoteActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.bean.NoteListArraySerializedDTO;
import com.talbevel.app.bean.NotesListSerializedDTO;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;

/**
 * Saves a list of notes into the local database, fires activity events for
 * teacher notes, and keeps the note image sync records up to date.
 */
public class DBAdapter extends Exception 
{
    Logger MLog = null;
    
	public static String SD_CARD = null;
	private static TalbevelPrintLog printLog;
	/**
	 * saveNotes uses this database directly, so it has to be assigned and open before any call.
	 */
	public static SQLiteDatabase databaseWriteOnly = null;
	
	/**
	 * This method is to save the notes data 
	 * into the database.
	 * It first fetches the server ids stored in the notes table and compares
	 * them with the notes list: deleted notes that exist locally are removed,
	 * other existing notes are updated and new ones are inserted.
	 * Notes with server id -1 are not inserted.
	 */
		public synchronized boolean saveNotes(NoteListArraySerializedDTO noteListSerializedDTO, Context context, boolean uploadFlag) throws Exception
		{
		    try
		    {
		        if(MLog==null) {MLog = Logger.getLogger(ApplicationUtil.class);}
		        ArrayList<String> serverIdList= new ArrayList<String>();
		        List<NotesListSerializedDTO> noteDataList = noteListSerializedDTO.getData();
		        if(noteDataList==null)
		        {
		            // When the list is null, nothing is read, written or fired.
		            return false;
		        }
		        ArrayList <ArrayList<String>> noteServerIDList;
		        ArrayList <String> serverIdListFromDB= new ArrayList<String>();    
		        ArrayList<String> tempList;
		        // No filter is passed, and only the server_id column is requested. Each returned
		        // row is a one-element list.
		        noteServerIDList = ApplicationUtil.getInstance().uploadListFromDB("notes", 
		                new String[]{"server_id"}, 
		                null, context);
		        if(noteServerIDList!=null && !noteServerIDList.isEmpty())
		        {
		            for(int j = 0; j < noteServerIDList.size(); j++)
		            {
		                // The ids are collected before any write, so both passes below decide
		                // delete, update or insert from the state before this save.
		                serverIdListFromDB.add(noteServerIDList.get(j).get(0));
		            }
		        }  
		        // This first pass only fires activity events and writes nothing. It runs only when
		        // uploadFlag is true.
		        if(uploadFlag==true)
		        {    
		            for(int i=0; i < noteDataList.size(); i++)
		            {
		                if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("")&& ApplicationUtil.checkInternetConn(context))
		                {
		                        if ((noteDataList!=null && !noteDataList.get(i).getStickyid().equals("-1")))
		                        {
		                            // The deletion event must be built here, before the
		                            // transaction below removes the row, because its course,
		                            // topic, time and name are read from that stored row.
		                            if( !(serverIdListFromDB.isEmpty()) && serverIdListFromDB.contains(noteDataList.get(i).getStickyid()) && noteDataList.get(i).getIsdeleted().equals("1"))
		                            {
		                                
		                                NotesListSerializedDTO notesListSerializedDTO= new NotesListSerializedDTO();
		                                ArrayList <ArrayList<String>> noteDataListFromDB;
                                        noteDataListFromDB = ApplicationUtil.getInstance().uploadListFromDB("notes", 
                                                new String[]{"course_id","topic_id","modified_time","server_id","fullname","is_teacher"}, 
                                                "server_id=" + DatabaseUtils.sqlEscapeString(noteDataList.get(i).getStickyid()) + " AND user_id= " + DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId)), context);
		                                if(noteDataListFromDB!=null && !noteDataListFromDB.isEmpty())
		                                {
		                                    tempList = noteDataListFromDB.get(0);
		                                    // Index 5 is is_teacher, following the column order
		                                    // requested above. Only stored teacher notes fire a
		                                    // deletion event.
		                                    if(tempList!=null && tempList.get(5)!=null && tempList.get(5).equalsIgnoreCase("1"))
		                                    {
		                                        notesListSerializedDTO.setCourseid(tempList.get(0));
		                                        notesListSerializedDTO.setTopicid(tempList.get(1));
		                                        notesListSerializedDTO.setTimemodified(tempList.get(2));
		                                        notesListSerializedDTO.setStickyid(tempList.get(3));
		                                        notesListSerializedDTO.setFullname(tempList.get(4));
		                                        IActivity activityTNDA = ActivityWallManager.getActivityManagerInstance().getActivityInstance(TeacherNoteActivity.class);
		                                        if(activityTNDA!=null)
		                                        {
		                                            activityTNDA.setType("TeacherNoteDeletedActivity");
		                                            activityTNDA.setShowAsNotification(0);
		                                            activityTNDA.setShowAsSummary(0);
		                                            activityTNDA.inputData(notesListSerializedDTO, context);    
		                                        }
		                             
		                                        ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(activityTNDA);
		                                    }
		                                }
		                            }
		                            else if(!(noteDataList.get(i).getStickyid()).equals("-1"))
		                            {
		                                if((noteDataList.get(i)!=null ) && noteDataList.get(i).getIsteacher()!=null)
	                                    {
	                                        if(noteDataList.get(i).getIsteacher().equalsIgnoreCase("1"))
	                                        {
	                                            IActivity activityTNA = ActivityWallManager.getActivityManagerInstance().getActivityInstance(TeacherNoteActivity.class);
	    		                                if(activityTNA!=null)
	    		                                {
	    		                                    activityTNA.setType("TeacherNoteAddedActivity");
	    		                                    activityTNA.inputData(noteDataList.get(i), context);
	    		                                    activityTNA.setShowAsNotification(1);
	    		                                    activityTNA.isSeen(false);
	    		                                    activityTNA.setShowAsSummary(0);
	    		                                    activityTNA.setEventType("topic_sticky_notes_added");
	    		
	    		                                }
	    		                              ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(activityTNA);
	                                        }
	                                    }
		                            }
		                            else
		                            {
		                                printLog.d("notes list", "dont insert note with serverid -1");
		                            }
		                        }
		                        else
		                        {
		                            printLog.d("notes list", "dont insert note with serverid -1");
		                        }
		                    
		                }
		            } //for loop end 
		        }
		        
		        try
		        {
                    SQLiteStatement insertQuery = null;
                    SQLiteStatement deleteQuery = null;
                    SQLiteStatement updateQuery = null;
                    // All deletes, updates and inserts of one call commit together. endTransaction
                    // in the finally block rolls them back unless setTransactionSuccessful was
                    // reached.
                    databaseWriteOnly.beginTransactionNonExclusive();
                    // There are fifteen placeholders but only fourteen are bound on insert, so
                    // reply_notes_server_id is always stored as NULL for new rows.
                    insertQuery = databaseWriteOnly.compileStatement("INSERT INTO notes ( description, created_by_id, course_id, topic_id, flag, modified_time, is_teacher,fullname, server_id, user_id, block_unique_id, note_type, note_video_time, vedio_id,reply_notes_server_id) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?)");
                    // The delete is limited to the current user and the note's block id, so rows
                    // of other users with the same server id are kept.
                    deleteQuery = databaseWriteOnly.compileStatement("DELETE FROM notes where server_id=? AND user_id = ? AND block_unique_id= ?");
                    updateQuery = databaseWriteOnly.compileStatement("UPDATE notes SET description=?, created_by_id=?, course_id=?, topic_id=?, flag=?, modified_time=?, is_teacher=?,fullname =?, note_type=?, note_video_time=?, vedio_id=?, reply_notes_server_id=? where server_id=? AND user_id = ? AND block_unique_id=?");
                    
                    // the loop stops as soon as there is no access token or no connection
                    for(int i=0; i <noteDataList.size() && ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context); i++)
                    {
                            // These are the same conditions as the event pass, so an event is
                            // fired for the same notes that are deleted or written here.
                            if(!serverIdListFromDB.isEmpty() && serverIdListFromDB.contains(noteDataList.get(i).getStickyid()) && noteDataList.get(i).getIsdeleted().equals("1"))
                            {
                                 deleteQuery.bindString(1, noteDataList.get(i).getStickyid());
                                 deleteQuery.bindString(2, ApplicationUtil.userId);
                                 deleteQuery.bindString(3, noteDataList.get(i).getBlockid());
                                 deleteQuery.execute();
                                 // The three compiled statements are reused for every note.
                                 // Clearing the bindings keeps one note's values from carrying
                                 // over to the next.
                                 deleteQuery.clearBindings();
                            }
                            else if(!(serverIdListFromDB.isEmpty()) && serverIdListFromDB.contains(noteDataList.get(i).getStickyid()) )
                            {
                                // Html.fromHtml removes the markup, and the "" concatenation turns
                                // the styled result into a plain string before it is stored.
                                if(noteDataList.get(i).getDescription()!=null && !noteDataList.get(i).getDescription().trim().equals(""))
                                {
                                    
                                   updateQuery.bindString(1, ""+Html.fromHtml(noteDataList.get(i).getDescription().toString()));
                                }
                                else
                                {
                                    // This is reached only for a null or blank description.
                                    // bindString throws on null, which makes the whole batch roll
                                    // back.
                                    updateQuery.bindString(1, noteDataList.get(i).getDescription());
                                }
                                
                                updateQuery.bindString(2, noteDataList.get(i).getUserid());
                                updateQuery.bindString(3, noteDataList.get(i).getCourseid());
                                updateQuery.bindString(4, noteDataList.get(i).getTopicid());
                                // Every row written from this list gets the flag "done".
                                updateQuery.bindString(5, "done");
                                updateQuery.bindString(6, noteDataList.get(i).getTimemodified());
                                updateQuery.bindString(7, noteDataList.get(i).getIsteacher());
                                updateQuery.bindString(8, noteDataList.get(i).getFullname());
                                // Concatenating with "" means a null field is stored as the text
                                // "null" instead of throwing.
                                updateQuery.bindString(9, ""+noteDataList.get(i).getNote_type());
                                updateQuery.bindString(10, ""+noteDataList.get(i).getNote_video_time());
                                updateQuery.bindString(11, ""+noteDataList.get(i).getVideo_id());
                                updateQuery.bindString(12, noteDataList.get(i).getStickyid());
                                updateQuery.bindString(13, ApplicationUtil.userId);
                                updateQuery.bindString(14, (noteDataList.get(i).getBlockid()!=null)? noteDataList.get(i).getBlockid().trim() : noteDataList.get(i).getBlockid());
                                updateQuery.execute();
                                updateQuery.clearBindings();
                            }
                            else if(!(noteDataList.get(i).getStickyid()).equals("-1"))
                            {
                            
                                if(noteDataList.get(i).getDescription()!=null && !noteDataList.get(i).getDescription().trim().equals(""))
                                {
                                   insertQuery.bindString(1, ""+Html.fromHtml(noteDataList.get(i).getDescription().toString()));
                                }
                                else
                                {
                                    insertQuery.bindString(1, noteDataList.get(i).getDescription());
                                }
                                insertQuery.bindString(2, noteDataList.get(i).getUserid());
                                insertQuery.bindString(3, noteDataList.get(i).getCourseid());
                                insertQuery.bindString(4, noteDataList.get(i).getTopicid());
                                insertQuery.bindString(5, "done");
                                insertQuery.bindString(6, noteDataList.get(i).getTimemodified());
                                insertQuery.bindString(7, noteDataList.get(i).getIsteacher());
                                insertQuery.bindString(8, noteDataList.get(i).getFullname());
                                insertQuery.bindString(9, noteDataList.get(i).getStickyid());
                                insertQuery.bindString(10, ApplicationUtil.userId);
                                // Unlike the other fields, the block id is bound without trimming.
                                // A null block id becomes "null".
                                insertQuery.bindString(11, ""+noteDataList.get(i).getBlockid());
                                insertQuery.bindString(12, ""+noteDataList.get(i).getNote_type());
                                insertQuery.bindString(13, ""+noteDataList.get(i).getNote_video_time());
                                insertQuery.bindString(14, ""+noteDataList.get(i).getVideo_id());
                                insertQuery.execute();
                                insertQuery.clearBindings();
                            }
                            else
                            {
                                printLog.d("notes list", "dont insert note with serverid -1");
                            }
                        
                    } // outer for loop ends here
                    // This is reached only when every statement in the loop executed without
                    // throwing.
                    databaseWriteOnly.setTransactionSuccessful();
		        }
		        catch(Exception ex)
		        {
		            // Rethrowing passes through the finally block first, so the transaction is
		            // ended without commit before the caller sees the error.
		            throw ex;
		        } finally{
		            databaseWriteOnly.endTransaction();
		        }
		       
				// This image pass runs after the commit, outside the transaction and without the
				// token or connection test. It covers every note in the list, including deleted
				// ones and ones with server id -1.
				for(int i=0; i<noteDataList.size(); i++)
				{
					String noteImageList = noteDataList.get(i).getImagestring();
					String noteImageSizeList = noteDataList.get(i).getSizesstring();
					  if (noteImageList!=null && !noteImageList.equals("") && noteImageSizeList!=null && !noteImageSizeList.equals(""))
					  {
		                  String[] imagesArray= new String[1];
		                  String[] imageSizeArray= new String[1];
		                  // The separator is escaped because '|' means alternation in a regex. For
		                  // example, "a/x.png|||a/y.png" splits into two entries.
		                  if(noteImageList.contains("|||"))
		                  {
	                          String[] imageArr= new String[noteImageList.split("\\|\\|\\|").length];
	                          printLog.d("notes list", "notes list image contain pipe is in if---->"+noteImageList);
	                          imagesArray =noteImageList.split("\\|\\|\\|");
	                          if(noteImageSizeList!=null && !noteImageSizeList.equals(""))
	                          {
	                              String[] imageSizeArr = new String[noteImageSizeList.split("\\|\\|\\|").length];
	                              imageSizeArray =noteImageSizeList.split("\\|\\|\\|");
	                          }
		                  }
		             	 else
		                  {
		             		 printLog.d("notes list", "notes image not contain pipe is in else---->"+noteImageList);
		             		 // A value without the separator is treated as a single image.
		             		 imagesArray[0]=noteImageList;
		             		 if(noteImageSizeList!=null && !noteImageSizeList.equals(""))
	                          {
	                              imageSizeArray[0]=noteImageSizeList;
	                          }
		                  }
		             	 
		                for(int k=0;k<imagesArray.length;k++)
		                {
		                    String imageName = imagesArray[k].substring(imagesArray[k].lastIndexOf(47) + 1, imagesArray[k].length());
		                    String fileName=imageName;
		                    // This is a path relative to the storage root. It is stored as
		                    // local_url, and SD_CARD is prefixed only when checking the file on
		                    // disk.
		                    String file_url = File.separator+ApplicationConstant.FOLDER_NAME+File.separator+"content"+File.separator+"image"+File.separator+fileName;
		                    printLog.d("notes list", "notes first image is----> "+imagesArray[k]);
		                    
		                    // Entries that are one character or shorter after trimming are
		                    // skipped.
		                    if(imagesArray[k].trim().length()>1)
		                    {
		                        String checkSumLocalUrl="";
		                        // The URL with this suffix is the key kept in sync_image.method,
		                        // so the lookup below and the later updates must build it the same
		                        // way.
		                        checkSumLocalUrl=imagesArray[k]+"?forcedownload=1";
		                        String imageSize2="";
		                        // The size list may be shorter than the image list. An image
		                        // without a matching size is stored with total_size "".
		                        if(k < imageSizeArray.length)
		                        {
		                            imageSize2 = imageSizeArray[k];
		                        }
		                        ArrayList<ArrayList<String>> tempSyncImageId=ApplicationUtil.getInstance().uploadListFromDB1("sync_image",
		                                     new String[] { "id","method"}, 
		                                     "method = "+DatabaseUtils.sqlEscapeString(checkSumLocalUrl), context);
		                             if(tempSyncImageId!=null && !tempSyncImageId.isEmpty())
		                             {
		                                 for(int j=0;j<tempSyncImageId.size();j++)
		                                 {
		                                     String localUrlTemp=tempSyncImageId.get(j).get(1);
		                                     String idTemp=tempSyncImageId.get(j).get(0);
		                                     printLog.d("course content sync ", "notes checksum local image url is--->  "+localUrlTemp);
		                                     File f = new File(localUrlTemp);    
		                                     printLog.d("notes list", "notes checksum local image url exist--->"+ f.exists());
		                                     if (f.exists() )
		                                     {
		                                         printLog.d("notes list", "notes checksum notes images are not changed checksum matched---> id is--> " +idTemp);
		                                             ContentValues values = new ContentValues();
		                                             // An existing record is set to status 1 only when
		                                             // the file exists. Otherwise it is left unchanged
		                                             // for a later pass.
		                                             values.put("status", 1);
		                                             values.put("image_type", "notes");
		                                             ApplicationUtil.getInstance().updateDataInDB("sync_image", values,context, "id="+DatabaseUtils.sqlEscapeString(String.valueOf(idTemp)), null);
		                                     }
		                                     else
		                                     {
		                                         printLog.d("course content sync ", "checksum image is not downloaded yet");
		                                     }
		                                     
		                                 }
		                                 printLog.d("notes list", "record exist no action");
		                             }
		                             else
		                             {
		                                 //save new entry in db
		                                 printLog.d("notes list", "record not exist save in lcoal database");
		                                 ContentValues values = new ContentValues();
		                                 values.put("method", checkSumLocalUrl);
		                                 values.put("local_url", file_url);
		                                 values.put("is_upload", "D");
		                                 values.put("status", "0");
		                                 values.put("file_type", "image");
		                                 values.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
		                                 values.put("file_name", fileName);
		                                 values.put("course_id", noteDataList.get(i).getCourseid());
		                                 values.put("topic_id",noteDataList.get(i).getTopicid());
		                                 values.put("image_type",  "notes");
		                                 values.put("total_size",  imageSize2);
		                                 
		                                 // A new record starts with status "0". It is switched to
		                                 // 1 straight away, matched by method, if the file is
		                                 // already on storage.
		                                 ApplicationUtil.getInstance().saveCourseInDB("sync_image",null,values, context);
		                                 File f = new File(SD_CARD+file_url);
		                                 printLog.d("notes list", "checksum local image url exist--->"+ f.exists());
		                                 if (f.exists() )
		                                 {
		                                     printLog.d("notes list", "checksum notes images are not changed checksum matched---> method is--> " +checkSumLocalUrl);
		                                 ContentValues values1 = new ContentValues();
		                                         values1.put("status", 1);
		                                         values1.put("image_type", "notes");
		                                         ApplicationUtil.getInstance().updateDataInDB("sync_image", values1,context, "method="+DatabaseUtils.sqlEscapeString(checkSumLocalUrl), null);
		                                 }
		                                 else
		                                 {
		                                     printLog.d("notes list", "checksum image is not downloaded yet");
		                                 }
		                             }
		                    

		                    }
		                }
					  }
					  else
					  {
						  printLog.d("notes list", "notes  Image array size is blank---->");
					  }
				}
		        
		        // This returns true even when the write loop stopped early for lack of a token or
		        // connection.
		        return true;
		    }
		    catch(Exception e)
		    {

		        throw e;
		    }
		}
	   
	}
