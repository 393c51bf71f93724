/*
 * Shows a progress screen for sending logs and reports the result in an alert. The fragment
 * subscribes to sync worker events on attach and unsubscribes on destroy. When progressHandler
 * gets a message and the device is online, sendSyncLogFileToServer zips the loose log files,
 * deletes them, and starts one upload service per file in the zip folder. The worker callbacks for
 * the log-upload service post the outcome to progressDoneHandler, which picks the alert text. When
 * offline, only the message text changes.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.sendingservices.UploadSyncLogFileService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips the .Log files from the app folder and uploads each file in the talbevelLogs folder. The
 * upload result comes back through the sync worker callbacks.
 */
public class SendLogsToServerActivity extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber {
	/**
	 * Set in onAttach. Used for the connectivity check, the upload services and the alert builder.
	 */
	Context context;
	/**
	 * Both handlers are created in onCreateView on the UI thread, so their callbacks can update
	 * views. The worker callbacks need progressDoneHandler to exist already.
	 */
	private Handler progressHandler,progressDoneHandler; 	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setRetainInstance(true); // so when orientation change this fragment life cycle method does not get called
	}

	@Override
	public void onStart() 
	{
		super.onStart();
	}

	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		context = activity;
		// Paired with the unsubscribe in onDestroy, so worker callbacks arrive for as long as the
		// fragment lives.
		SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(SendLogsToServerActivity.this);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view;

		view = inflater.inflate(R.layout.sendlogstoserver,container,false);

		final ProgressBar progress = (ProgressBar) view.findViewById(R.id.progressBar1);
		final TextView textMessage = (TextView) view.findViewById(R.id.messageText);
		textMessage.setText(R.string.txtmsg_sendlog);
		progressHandler = new Handler(new Handler.Callback() {
		      @Override
		      public boolean handleMessage(Message msg) {
		    	   MLog.warn("send logs to server handler called ");  
		    	   		// Offline, the screen shows the third message and nothing is zipped or
		    	   		// uploaded.
		    	   		if(ApplicationUtil.checkInternetConn(context)) {
		    	   		 MLog.warn("send logs to server internet is available");  
		    	   	      textMessage.setText(R.string.txtmsgtwo_sendlog);
		    	   		 sendSyncLogFileToServer(context);
		    	   		}else {
		    	   			MLog.warn("internet connection is not available so please so not send it to server");  
		    	   			textMessage.setText(R.string.txtmsgthird_sendlog);
		    	   			
		    	   		}
		    	   		
 		        return false;
		      }
		    });
		
		progressDoneHandler = new Handler(new Handler.Callback() {
		      @Override
		      public boolean handleMessage(Message msg) {
		    	  MLog.warn("send logs to handler called after webservice HIT ");
		    	   Bundle bundle=msg.getData();
		    	   // Reads the key set by workerSucceed or workerFailed; if the key is missing,
		    	   // Bundle returns false.
		    	   boolean  issuccess =bundle.getBoolean("isSuccess");
		    	   displayAlertUser(issuccess,true);
		    	
		        return false;
		      }
		    });
		
 
		checkInternet(context);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDetach() 
	{
		super.onDetach();
	}

	@Override
	public void onPause() 
	{
		super.onPause();
	}

	@Override
	public void onStop() 
	{
		super.onStop();
	}

	@Override
	public void onResume() 
	{
		super.onResume();
	}
	// zips the log files and sends every file of the log folder to the server
	private void sendSyncLogFileToServer(Context context) { 
		
		try {		
			// FILE_PATH holds the raw .Log files. FOLDER_PATH, its talbevelLogs subfolder, holds the
			// zips, each named talbevelLogs<unix time>.zip.
			final String FILE_PATH =  ApplicationUtil.getInternalStoragePath()+
					File.separator+ApplicationConstant.FOLDER_NAME+File.separator;

			final String FOLDER_PATH = ApplicationUtil.getInternalStoragePath()+
					File.separator+ApplicationConstant.FOLDER_NAME+File.separator+"talbevelLogs"+File.separator;
			// The folder must exist before the zip stream opens inside it, or FileOutputStream
			// throws.
			File directory   = new File(FOLDER_PATH);  
	        if(!directory.exists()){
	        	directory.mkdirs();
	        }
	        
	        // Only regular files directly in FILE_PATH whose names contain ".Log"; the
	        // talbevelLogs folder is skipped because it is a directory.
	        ArrayList<String> fileList = listFiles(FILE_PATH);
	 
	 	        // Example: a Unix time of 1700000000 gives talbevelLogs1700000000.zip.
	 	        String zipFileName = FOLDER_PATH+"talbevelLogs"+ApplicationUtil.getCurrentUnixTime()+".zip";
		        
	 	        FileOutputStream fileOutputStream= new FileOutputStream(zipFileName);
		    	ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(fileOutputStream));
		    	try {
		    	       	 
                // One buffer is reused for every entry and also sets the read buffer size.
                byte data[] = new byte[2096];
           
		        for (int i = 0; i < fileList.size(); i++)
		        {
		            FileInputStream fileInputStream = new FileInputStream(fileList.get(i));
		            BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream, data.length);
		            try {
		            
		            // The entry name is the text after the last "/", so ".../sync.Log" is stored
		            // as "sync.Log" in a flat archive.
		            ZipEntry zipEntry = new ZipEntry(fileList.get(i).substring(fileList.get(i).lastIndexOf("/") + 1));
		            zipOutputStream.putNextEntry(zipEntry);
		
		            int count;
		            
		            // read returns -1 at end of file and may fill less than the buffer, so only
		            // count bytes are written each pass.
		            while ((count = bufferedInputStream.read(data, 0, data.length)) != -1)
		            {
		            	zipOutputStream.write(data, 0, count);
		            }
		
		            } finally {
		            	bufferedInputStream.close();
		            }
		         
		        }
		        
		        // Closing the zip stream writes the archive directory. The outer finally closes
		        // the file stream even when zipping throws.
		        zipOutputStream.close();
		    	} finally {
		    		fileOutputStream.close();
		    	}
		        
		        // Runs only after the zip is written. If zipping throws, control jumps to the
		        // catch and the .Log files stay.
		        DeleteRecursive(FILE_PATH);
		        File fp = new File(FOLDER_PATH);
		        if (fp.isDirectory())
				{          
		            // Includes the new zip and any zips left in the folder.
		            final File[] files = fp.listFiles();
		            // Every file in talbevelLogs is uploaded, including zips left over from earlier
		            // runs, each through its own service instance.
		            for (File currentFile:files)
		            {
			        	INetworkService uploadUserSynLogFileService = SyncManager.getSyncManagerInstance().getSyncInstance(
	 		   					UploadSyncLogFileService.class);
			        	if (uploadUserSynLogFileService != null) {
							EntityIdArrDTO entityIdArrDTO = new EntityIdArrDTO();
							entityIdArrDTO.setFilePath(currentFile);
							uploadUserSynLogFileService.setEntityDTO(entityIdArrDTO);
							uploadUserSynLogFileService.setContext(context);
							uploadUserSynLogFileService.setInput();

						}
						SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(
								uploadUserSynLogFileService);
			
		            }
		        }
		        else {
		            //error directory does not exists
		        	displayAlertUser(true,false);
		        }
      
		}catch(Exception e){
			// No alert is shown on this path, so the screen keeps its second message.
			ApplicationUtil.loggerInfo(e);
		}
	}
	

	
	/**
	 * Deletes only regular files directly in path whose names contain ".Log"; subfolders are not
	 * entered. If path is not a directory, nothing happens.
	 */
	private void DeleteRecursive(String path)
	{
		
		File fp = new File(path);
		 if (fp.isDirectory())
		 {          
	            final File[] files = fp.listFiles();
	            try
	            {
		            for (File currentFile:files)
		            {
		            	
		            	if(!currentFile.isDirectory() && currentFile.getName().contains(".Log"))
		            	{
		            		currentFile.delete();
		            	}
		            	
		            }
	            }
	            catch(Exception e){
	            	 ApplicationUtil.loggerInfo(e);
	            }
		  }
		
	}

	/**
	 * Returns absolute paths. The list is empty when directoryName is not a directory, and an
	 * error while listing is logged.
	 */
	private ArrayList<String> listFiles(String directoryName){

		  ArrayList<String> files = new ArrayList<String>();
	  		File fp = new File(directoryName); 
			  if(fp.isDirectory())
			  {          
		          final File[] fileList = fp.listFiles();
		          try{
		           for (File currentFile:fileList)
		           { 
		        	   if(!currentFile.isDirectory() && currentFile.getName().contains(".Log"))
		        	   {
		        		   files.add(currentFile.getAbsolutePath());
		        		   
		        	   }    
		           }
		          }
		          catch(Exception e)
				  {
					  ApplicationUtil.loggerInfo(e);
				  }
			  }
		    return files;
		}
	
	@Override
	public void workerSucceed(ISyncWorkerService syncWorkerService) {
		  // Matching on the worker name ignores other sync workers. Each finished upload sends its
		  // own message, so several zips give several alerts.
		  if (syncWorkerService.getWorkerServiceName().equals(
					ApplicationConstant.UPLOAD_USER_SYNC_LOG_FILE)) {
			  Bundle bundle = new Bundle();
			  bundle.putBoolean("isSuccess", true); 
			  // Sent from the worker's thread and handled on the UI thread, where the alert can be
			  // built.
			  Message messege = new Message();
			  messege.setData(bundle);
			  progressDoneHandler.sendMessage(messege);
		  }

	}

	@Override
	public void workerFailed(ISyncWorkerService syncWorkerService) {
		
		  if (syncWorkerService.getWorkerServiceName().equals(
					ApplicationConstant.UPLOAD_USER_SYNC_LOG_FILE)) {
			  Bundle bundle = new Bundle();
			  bundle.putBoolean("isSuccess", false);
			  Message messege = new Message();
			  messege.setData(bundle);
			  progressDoneHandler.sendMessage(messege);
		  }

	}

	/**
	 * Upload start events need no action here.
	 */
	@Override
	public void startWorker(ISyncWorkerService syncWorkerService,
			boolean successField) {
		

	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(SendLogsToServerActivity.this);
	}
	
	/**
	 * (true, true) shows the first text, (false, true) the second, and (true, false) the third.
	 * (false, false) sets no message. The dialog cannot be cancelled, so only the button closes
	 * it, and the button does nothing else.
	 */
	public void displayAlertUser(boolean success,boolean afterUpload) {
		MLog.warn("send log is "+success+" displaying alert to user ");
		 AlertDialog.Builder builder = new AlertDialog.Builder(context); 
	       builder.setCancelable(false);
	       if(success&&afterUpload) {
	    	  builder.setMessage(R.string.alertboxOne_sendlog);
	       }else if(!success&afterUpload){
	    	   builder.setMessage(R.string.alertboxtwo_sendlog);
	       }else if(success&!afterUpload) {
	    	   builder.setMessage(R.string.alertboxthird_sendlog);
	    	   
	       }
	       builder.setCancelable(false);  
	       builder.setPositiveButton(R.string.alertboxPosbtn_sendlog, new DialogInterface.OnClickListener() 
	       {
						
			public void onClick(DialogInterface dialogInterface, int i) 
				{
							

				}
	       });  				
	       builder.show();
	    
		
	}
}
