/*
 * Keeps the header logo image for the current user in step with the server, in two passes through
 * the same processCommand entry point. The first pass gets a response from the server and stores
 * it in responseObj. It then reports network success or failure to the sync event manager. A later
 * pass finds the stored response and parses it. Depending on the status, it either downloads and
 * records the logo, or blanks the recorded URL and deletes the local file, then reports worker
 * success or failure. All branches share two pieces of state: the header_logo_url column of this
 * user's user_setting row, and the single headerlogo.png file in the app folder.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FetchTopicLogoFromServerService extends SyncBaseActivity 
implements Runnable

{
	/**
	 * Null until the first pass stores a response. Its presence is what switches processCommand
	 * from fetching to processing, and nothing in this class resets it, so a later run on the same
	 * instance only reprocesses the same response.
	 */
	private Object responseObj 			= null;
	ArrayList<EntityIdArrDTO> entityArrDTO =new ArrayList<EntityIdArrDTO>();
	private String checksumValue="0";
	


	/**
	 * Marks this service as prior and names it by the header logo service constant, which
	 * createRequestParams also sends as the wsfunction value.
	 */
	public FetchTopicLogoFromServerService() 
	{
		entityClassName=FetchTopicLogoFromServerService.class.getSimpleName();
		serviceName=ApplicationConstantBase.FETCH_DEVICE_HEADER_LOGO;
		initializeLogger();
		setIsPrior(true);
	}
		

	@Override
	public void run() 
	{
		processCommand();
	}
	
	
	protected void processCommand() 
	{
		try 
		{
			if(responseObj!=null)
			{
				getHeaderLogoFromServer();
			}
			else 
			{
				// A null response counts as a network failure. A non-null one is kept for the next
				// pass even though its content is not checked here.
				responseObj = getResponseFromServer();
				if(responseObj==null)
				{
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
				}
				else
				{
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
				}
			}
		}
		catch (Exception e) 
		{
			// Errors in the fetch pass are reported as network failures, with the service name and
			// URL joined as the message.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}

	
	
	@Override
	protected void createRequestParams() 
	{
		
		// The map mirrors the query string built below, but the URL also carries the access token
		// and the json format flag, which the map leaves out.
		Map<String,String> nameValuePairs 	= new HashMap<String,String>();
		nameValuePairs.put("wsfunction",ApplicationConstantBase.FETCH_DEVICE_HEADER_LOGO);
		nameValuePairs.put("userID",ApplicationUtil.userId);
		nameValuePairs.put("localdevicetoken",lgnDTO.getLocalDeviceToken());
		nameValuePairs.put("timestamp",""+lgnDTO.getTimeStamp());
		
		// ApplicationUtil.userId and accessToken are static values read at call time, so they must
		// be set before this runs; a null one becomes the text null in the URL.
		setServiceURL(ApplicationConstantBase.SERVICE_URL+"/webservice/rest/server.php"+"?wsfunction="+ApplicationConstantBase.FETCH_DEVICE_HEADER_LOGO+
				"&wstoken="+ApplicationUtil.accessToken+
				"&userID="+ApplicationUtil.userId+
				"&timestamp="+lgnDTO.getTimeStamp()+
				"&localdevicetoken="+lgnDTO.getLocalDeviceToken()+
				"&moodlewsrestformat=json");
		
		setInputParameters(nameValuePairs);
	}
	
	public void getHeaderLogoFromServer()
	{

		try 
		{
			if(responseObj !=null)
			{
				// This local lgnDTO shadows the inherited one that createRequestParams reads; it
				// holds the parsed status, logo URL and checksum.
				LoginDTO lgnDTO=JSONFactory.getInstance().parseHeaderLogoResponse((HTTPResponseDTO)responseObj);
				// Status is compared with equals on the getter's result, so a null status throws
				// and lands in the catch as a worker failure.
				if(lgnDTO!=null && lgnDTO.getStatus().equals("success"))
				{
					printLog.d("course finder high ", "device header logo is not null");
					saveHeaderLogo(lgnDTO);
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);					
				}
				else if (lgnDTO!=null && lgnDTO.getStatus().equals("datablank"))
				{
					printLog.d("course finder high ", "device header logo is null its removed from server");
					// datablank means the server has no logo. The stored URL is blanked for this
					// user and the local file removed, and that still counts as success.
					ContentValues vals = new ContentValues();
					vals.put("header_logo_url","");
					ApplicationUtil.getInstance().updateDataInDB("user_setting", vals, context, "user_id="+"'"+ApplicationUtil.userId+"'", null);
					
					//remove header logo from sdcard
					String internalPath = DBAdapter.SD_CARD+File.separator+ApplicationConstant.FOLDER_NAME+File.separator+"headerlogo"+".png";
					printLog.d("course finder high ", "header path to delete is---> "+internalPath);
					File f= new File(internalPath);
					if(f.exists())
					{
						printLog.d("course finder high ", "header image exist in sdcard so delete");
						f.delete();
					}
					else
					{
						printLog.d("course finder high ", "header image does not exist in sdcard");
					}
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);			
				}
				else
				{
					// Any other status, or a parse that returned null, fails the worker without
					// touching the stored row or file.
					printLog.d("course finder high ", "header is null in service response");
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);				
				}

			}
			else 
			{
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}
		} 
		catch (Exception e) 
		{
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
	}

	
	@Override
	public void setEntityID(String id) 
	{
		
	}


	@Override
	public void setServiceURL(String serviceURL) 
	{
		this.serviceURL = serviceURL;
	}

	@Override
	public void setException(Exception exceptionMessage) 
	{
		this.exceptionMessage=exceptionMessage;
	}

	@Override
	public Object getServiceResponse() 
	{
		return null;
	}

	@Override
	public void setServiceResponse(Object serviceResponse)
	{
		
	}

	
	


	
	
	
	
	
	
	/**
	 * Decides whether to download by comparing the MD5 of the local headerlogo.png with the
	 * checksum the server sent. Each user_setting row for the user is checked in turn. With no row
	 * at all, the image is fetched first and the URL recorded after.
	 */
	private void saveHeaderLogo(LoginDTO l) 
	{
		printLog.d("course finder high ", "header logo is--> "+l.getHeaderLogoURL());
		ArrayList<ArrayList<String>> arr =ApplicationUtil.getInstance().uploadListFromDB("user_setting", new String[] {"header_logo_url"}, "user_id="+"'"+ApplicationUtil.userId+"'", context);
    	if(arr!=null && arr.size()>0)
    	{
    		// Stays null when no local file exists, which sends control to the download branch
    		// below.
    		String checksum=null;
    		for(int j =0;j<arr.size();j++)
    		{
    			ArrayList<String> arr1 =arr.get(j);
    			String url_logo =arr1.get(0);
    			printLog.d("course finder high ","device header logo is nul path is---> "+url_logo);
    			String internalPath = DBAdapter.SD_CARD+File.separator+ApplicationConstant.FOLDER_NAME+File.separator;
    			
    			
    			File f1 =new File(internalPath+"headerlogo"+".png");
    			if(f1.exists())
    			{
    				//file exists
    				checksum = getImageChecksum(internalPath+"headerlogo"+".png");
    			}
    			
    			String checksumServer =l.getHeaderLogoChecksum();
    			
    			printLog.d("course finder high ", "header logo local checksum-->  "+checksum+" serverChecksum-->  "+checksumServer);
    			
    			// Matching checksums leave both the row and the file alone, and differing ones
    			// lead to an update and a download. A missing file or a null server checksum
    			// always downloads. getImageChecksum returns an empty string on a read failure,
    			// which differs from any non-empty server checksum, so that also leads to a
    			// download.
    			if(checksum!=null && checksumServer!=null)
    			{
    				if(checksum.equals(checksumServer))
    				{
    					printLog.d("course finder high ", "do nothing device header logo are same");
    					
    				}
    				else
    				{
    					printLog.d("course finder high ", "device header logo image is changed change the status");
    					ContentValues vals = new ContentValues();
    					vals.put("header_logo_url", l.getHeaderLogoURL());
    					// The URL is recorded before the download, so the row changes even if the
    					// download fails, since saveheaderImageINSDcard swallows its errors.
    					ApplicationUtil.getInstance().updateDataInDB("user_setting", vals, context, "user_id="+"'"+ApplicationUtil.userId+"'", null);
    					//download header logo
    					saveheaderImageINSDcard(l.getHeaderLogoURL(), "headerlogo"+".png");
    				}
    			}
    			else
    			{
    				//download header logo
    				printLog.d("course finder high ", "device header does not exist earlier--> "+l.getHeaderLogoURL());
					ContentValues vals = new ContentValues();
					vals.put("header_logo_url", l.getHeaderLogoURL());
					ApplicationUtil.getInstance().updateDataInDB("user_setting", vals, context, "user_id="+"'"+ApplicationUtil.userId+"'", null);
					saveheaderImageINSDcard(l.getHeaderLogoURL(), "headerlogo"+".png");
				}
    			
    		}
    	}
    	else
    	{
    		//new entry header logo icon
    		printLog.d("course finder high ", "header logo else----. "+l.getHeaderLogoURL());
			String extStorageDirectory = DBAdapter.SD_CARD+File.separator+ApplicationConstant.FOLDER_NAME+File.separator;
    		// Here the order is reversed: download first, then record the URL.
    		saveheaderImageINSDcard(l.getHeaderLogoURL(), "headerlogo"+".png");
    		ContentValues vals = new ContentValues();
			vals.put("header_logo_url", l.getHeaderLogoURL());
			ApplicationUtil.getInstance().updateDataInDB("user_setting", vals, context, "user_id="+"'"+ApplicationUtil.userId+"'", null);
    	}
	}


	/**
	 * Downloads front into the app folder under name, then decodes headerlogo.png and re-encodes
	 * it as PNG at quality 100 under name. Every exception is swallowed, so callers cannot tell
	 * whether the file was written.
	 */
	private void saveheaderImageINSDcard(String front, String name) 
	{
		printLog.d("course finder high ","header logo url is--> "+front +" nameis--> "+name);
		try
		{
			URL url = new URL(front); 
            // This first connection is used only for the content length; the body is read through
            // a second request made by url.openStream.
            URLConnection conexion = url.openConnection();
            conexion.connect();
            int lenghtOfFile = conexion.getContentLength();

            // download the file
            InputStream input = new BufferedInputStream(url.openStream(), 1024);
            OutputStream output = null;
            try
            {
            File externalFile=new File(DBAdapter.SD_CARD+File.separator+ApplicationConstant.FOLDER_NAME+File.separator+name);
            output = new FileOutputStream(externalFile);

            byte data[] = new byte[1024];

            long total = 0;
            int count;

            while ((count = input.read(data)) != -1) 
            {
                total += count;
                output.write(data, 0, count);
                // The percentage is only for the log: 512 bytes of a 2048-byte file gives 25. An
                // unknown length of -1 gives negative values, so nothing is logged. A length of 0
                // makes this long division throw, which the outer catch swallows after both
                // streams are closed.
                int i= (int) (total * 100 / lenghtOfFile);
                if(i==100)
                {
                	printLog.d("course finder high ","device header image downloaded successfully");
                }
            }

            output.flush();
            }
            finally
            {
                // The nested finally blocks close the input even when closing the output throws.
                try
                {
                    if(output != null)
                    {
                        output.close();
                    }
                }
                finally
                {
                    input.close();
                }
            }
            
            // The existence check uses the fixed name headerlogo.png rather than name. Every
            // caller in this class passes that same name, so the decoded source and the re-encoded
            // target are one file.
            String internalPath = DBAdapter.SD_CARD+File.separator+ApplicationConstant.FOLDER_NAME+File.separator+"headerlogo"+".png";
            File f= new File (internalPath);
            if(!f.exists())
            {
            	printLog.d("course finder high ","header logo image not downloaded exists");
            	return;
            }
            printLog.d("course finder high ","header logo image exists");
            // decodeFile yields null for data it cannot decode. compress then throws and the inner
            // catch logs it. By that point the output stream is already open, which has emptied
            // the file.
            Bitmap bitmap=BitmapFactory.decodeFile(f.getAbsolutePath());
            String internalPath1 = DBAdapter.SD_CARD+File.separator+ApplicationConstant.FOLDER_NAME+File.separator;
            File f1 =new File(internalPath1,name);
            FileOutputStream out = null;
            try 
            {
	           out = new FileOutputStream(f1);
	           bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); 
	           bitmap.recycle();
	           bitmap.recycle();
            } 
            catch (Exception e) 
            {
            	printLog.exception(e);	 
            }
            finally
            {
                try 
                {
                    if(out != null)
                    {
                        out.flush();
                        out.close();
                    } 
                } 
                catch (Exception exception) 
                {}
            }
				
		}
		catch (Exception e) 
		{

		}
		
	}
	
	
	/**
	 * Returns the lowercase hex MD5 of the file, read in 1024-byte chunks, or an empty string when
	 * the algorithm is missing or the file cannot be read.
	 */
	private String getImageChecksum(String file)
	{
		//get MD5 checksum of the image file
		String s="";
		// The path is opened as given.
		printLog.d("course finder high ","get checksum of this image--- "+file);
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
		    FileInputStream fis = new FileInputStream(file);
		    try {
		    byte[] dataBytes = new byte[1024];
		    
		    int nread = 0; 
		    while ((nread = fis.read(dataBytes)) != -1) {
		      md.update(dataBytes, 0, nread);
		    };
		    } finally {
		        fis.close();
		    }
		    byte[] mdbytes = md.digest();
		    
		    //convert the bytes to hex format
		    StringBuffer sb = new StringBuffer("");
		    for (int i = 0; i < mdbytes.length; i++) {
		    	// Adding 0x100 before formatting forces a leading digit that substring drops, so
		    	// every byte gives exactly two hex digits: 0x0a becomes 10a, then 0a.
		    	sb.append(Integer.toString((mdbytes[i] & 0xff) + 0x100, 16).substring(1));
		    }
		    s=sb.toString();
		    printLog.d("course finder high ","checksum Digest(in hex format):: " + sb.toString());
			
		}
		catch(NoSuchAlgorithmException e)
		{

		}
		catch(IOException e)
		{

		}
		return s;
	}




	
}
