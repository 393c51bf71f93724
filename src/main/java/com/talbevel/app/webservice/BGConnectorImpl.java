/*
 * Sends the app's requests to one REST endpoint, ApplicationConstant.SERVICE_URL plus
 * /webservice/rest/server.php, and turns the JSON replies into beans through JSONFactory. Each
 * public method builds an ordered list of name-value pairs: the wsfunction name plus user, device
 * token and timestamp values. It hands the list to a helper that picks a connect timeout from the
 * Wi-Fi state, then to a make...Connection method that posts the URL-encoded pairs over HTTPS or
 * plain HTTP, depending on ApplicationConstant.SITE_URL_IS_HTTPS. The access token travels in the
 * URL query and every other value in the request body. A failed attempt is retried by a recursive
 * call, three attempts in all, and two static strings hold a readable request description that is
 * written to the error log on failure.
 */
package com.talbevel.app.webservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.bean.PasswordArrayDTO;
import com.talbevel.app.bean.SecuritySettingsDTO;
import com.talbevel.app.bean.UpdateApkResDTO;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.logger.TalbevelLogger;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

/**
 * Holds no per-request state apart from the logger. The two static description strings are shared
 * by every instance, so whichever request sets one last decides what a later error entry shows.
 */
public class BGConnectorImpl implements BGConnector {

	/**
	 * log4j logger obtained in the constructor after the file logger is configured; every method
	 * below logs through it.
	 */
	private Logger MLog;
	private TalbevelPrintLog printLog = new TalbevelPrintLog().getPrintLogInstance();
	/**
	 * Readable description of the last login-status request, set by getUserLoginStatus and written
	 * to the error log by createHTTPConnection and createHTTPConnectionOld when they fail.
	 */
	public static String serviceLogUrl = "";
	/**
	 * Readable description of the last device-status or device-activation request, written to the
	 * error log on each failed attempt of those calls. It is only a log text; the real parameters
	 * go in the POST body.
	 */
	public static String courseFinderHighServiceLogUrl="";

    /**
     * Configures file logging before any request can be made, so each new instance sets the log
     * file up again.
     */
    public BGConnectorImpl() {
        super();
        TalbevelLogger ml = new TalbevelLogger();
        // The log file lives at internal storage path / FOLDER_NAME / LOG_FILE_NAME, joined with
        // the platform separator.
        ml.setFileName(ApplicationUtil.getInternalStoragePath()
                + File.separator + ApplicationConstant.FOLDER_NAME
                + File.separator + ApplicationConstant.LOG_FILE_NAME);
        ml.getMaxFileSize();
        ml.configure();
        // Fetched after configure() so that the logger picks up the file setup done just above.
        MLog = Logger.getLogger(ApplicationUtil.class);
    }
    /**
     * Asks the server about an available APK version for this app and user. The installed version
     * code, device token and timestamp are sent as strings, and the call returns the parsed reply
     * or null.
     */
    @Override
	public UpdateApkResDTO getapkUpdatedVersion(String userId, int current_install_version, String accessToken, LoginDTO logindto, Context context,String appName)
			throws Exception {
		MLog.info("check update apk version code is-----> "+current_install_version);
		
		UpdateApkResDTO apkresponse = null;
		// The order of the pairs is kept by getQuery, so the body lists wsfunction first, then
		// userid, appName, version, device token and timestamp.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new NameValuePair ("wsfunction", ApplicationConstant.GET_APK_AVAILABLE_VERSION));
		nameValuePairs.add(new NameValuePair ("userid", userId));
		nameValuePairs.add(new NameValuePair ("appName",appName));
		// Concatenating with "" turns the int into its decimal text, e.g. 42 becomes "42".
		nameValuePairs.add(new NameValuePair ("current_install_version",""+current_install_version));
		nameValuePairs.add(new NameValuePair("localdevicetoken", logindto.getLocalDeviceToken()));
		nameValuePairs.add(new NameValuePair("timestamp",""+logindto.getTimeStamp()));
	
		MLog.info("check update apk for userId --- "+userId+"--wsfunction--"+ApplicationConstant.GET_APK_AVAILABLE_VERSION);
		MLog.info("check update apk for appName --- student -- current_install_version--"+current_install_version);
		MLog.info("check update apk for localdevicetoken --- "+ logindto.getLocalDeviceToken()+"--timestamp--"+logindto.getTimeStamp());
	
		// The caller's access token is used as wstoken here, not the static
		// ApplicationUtil.accessToken.
		apkresponse = updateApkWebservice(nameValuePairs,accessToken,context);
		return apkresponse;
	}	
	/**
	 * Returns the parsed bean, or null when the body is empty or one of the four caught exception
	 * types occurs. Any other exception from the connection or parser passes up to the caller.
	 */
	private UpdateApkResDTO updateApkWebservice(List<NameValuePair> nameValuePairs, String accessToken, Context context) throws Exception
	{
		UpdateApkResDTO apkUpdateResdto=null;
		try {
			String strResponse = createHTTPConnectionUpdateApk (nameValuePairs, context,accessToken);
			MLog.info("update apk inputStream.." + strResponse);
			// An empty string is what makeHTTPConnectionOld returns for a status outside 200 and
			// 301 to 304, so that case yields null without parsing.
			if (!strResponse.equals("")) {
				apkUpdateResdto = JSONFactory.getInstance().parseUpdateApkServiceResponse(strResponse);
			}
		} catch (HttpException he) {
			// These four exception types are printed, logged and swallowed, and the method then
			// returns the still-null bean.
			he.printStackTrace();
            ApplicationUtil.loggerInfo(he);
		} catch (IOException ioe) {
			ioe.printStackTrace();
            ApplicationUtil.loggerInfo(ioe);
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
            ApplicationUtil.loggerInfo(pce);
		} catch (SAXException se) {
			se.printStackTrace();
            ApplicationUtil.loggerInfo(se);
		} 
		return apkUpdateResdto;	
	}
	/**
	 * Starts the forgotten-password request. The second argument is sent as username_email and
	 * also used to find a stored token; the first argument is sent as type.
	 */
	@Override
	public PasswordArrayDTO getPasswordChange(String emailId, String userId, LoginDTO logindto, Context context) throws Exception {
		MLog.info("inside change password "+emailId+", email"+userId+" localdevicetoken---> "+logindto.getLocalDeviceToken()+" timestamp====> "+logindto.getTimeStamp());
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Device token and timestamp come from the LoginDTO; getTimeStamp() is turned into text
		// with "" + value.
		nameValuePairs.add(new NameValuePair("wsfunction", ApplicationConstant.FORGET_PASSWORD_SERVER));
		nameValuePairs.add(new NameValuePair("username_email", userId));
		nameValuePairs.add(new NameValuePair("type", emailId));
		nameValuePairs.add(new NameValuePair("localdevicetoken", logindto.getLocalDeviceToken()));
		nameValuePairs.add(new NameValuePair("timestamp",""+logindto.getTimeStamp()));
		
		PasswordArrayDTO passwordResponse = passwordChangeWebservice(nameValuePairs, userId, context);
		
		return passwordResponse;
	}
	/**
	 * Looks up a stored web-service token for the user, matching either user_name or email, and
	 * posts the reset request with it. It returns null when no row or an empty token is found, or
	 * when the request fails after all attempts.
	 */
	public PasswordArrayDTO passwordChangeWebservice( List<NameValuePair> nameValuePairs, String userId,  Context context) throws Exception
	{ 
		String token = ApplicationUtil.accessToken;
		// quotes are doubled so the user name or e-mail cannot break out of the SQL literal
		String safeUserId = userId == null ? null : userId.replace("'", "''");
		String tokenQuerySelect = "SELECT us.token , u.email FROM user_setting us JOIN user u ON us.user_id = u.user_server_id WHERE ((u.user_name = '"+safeUserId+"' COLLATE NOCASE OR u.email = '"+safeUserId+"' COLLATE NOCASE))"; 
		// Rows come back as lists of column strings; only the first row is used, with column 0 as
		// the token and column 1 as the e-mail.
		ArrayList<ArrayList<String>> tokenValue = ApplicationUtil.getInstance().selectListFromQuery(tokenQuerySelect, context); 
		String email="";
		PasswordArrayDTO arrayList = null;
		// the request is only made when a stored token exists for this user
		if(tokenValue!=null&&tokenValue.size()!=0) 
		{
			// An empty stored token means no request is made and null is returned.
			if(!tokenValue.get(0).get(0).equals(""))
			{
				token = tokenValue.get(0).get(0);
				email = tokenValue.get(0).get(1);
				MLog.info(email);
				MLog.info("inside get activities webservice");
				
				// The token found in the database goes into the URL as wstoken, and
				// moodlewsrestformat=json asks for a JSON reply.
				String servicecallurl = ApplicationConstant.SERVICE_URL+ "/webservice/rest/server.php?wstoken="+
						 token +"&moodlewsrestformat=json";
				MLog.info("call URL--->"+ApplicationConstant.SERVICE_URL+ "/webservice/rest/server.php");
				if(nameValuePairs != null){
					
					try {
						boolean connected;
						boolean connecting;
						MLog.info("saved data network counter values in loop is--->"+1);
						// The timeout is chosen from Wi-Fi state alone: CONNECTED or CONNECTING
						// gives 60 seconds, and any other state, including mobile data, gives 300
						// seconds.
						final ConnectivityManager conMgr =  (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
						 connected = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
						 connecting = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING;
						int timeOut=0;
						if(connected || connecting)
						 {	
							 MLog.info("saved data network type is wifi in createHTTPConnection" + conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()); 
							 
							 timeOut = 1*60;
						 }
						 else
						  {	
							 timeOut = 5*60;
						  }
						// The counter starts at 1 so the retry rule in makePasswordHTTPConnection
						// allows three attempts in all.
						arrayList = makePasswordHTTPConnection(nameValuePairs, timeOut , 1,servicecallurl); 
					} catch (Exception e) {
						// Reached when every attempt failed or the setup threw; the error is
						// logged and arrayList stays null.
						e.printStackTrace();
		                ApplicationUtil.loggerInfo(e);
					}
				}
			}
		}
		
		return arrayList;
	}
	
	/**
	 * Posts the pairs to the given URL and parses the body as a password-change reply. For a
	 * status outside 200 and 301 to 304 it returns the empty PasswordArrayDTO built below, not
	 * null.
	 */
	private PasswordArrayDTO makePasswordHTTPConnection(List<NameValuePair> nameValuePairs, int timeout, int counter,
			 String requestUri2) throws Exception{
	
		String strResponse = "";
		// Default result kept when the server answers with a status that is not accepted, so
		// callers get an empty bean rather than null in that case.
		PasswordArrayDTO  passwordDto=new PasswordArrayDTO();
		 URL requestUri=null;
	
		try
		{
			requestUri = new URL(requestUri2);
			InputStream is = null;

			HttpURLConnection conn = null;
			HttpsURLConnection conn1 = null;
			// Both branches below do the same steps; only the connection class differs, and the
			// choice is fixed by the constant, not by the URL scheme.
			if (ApplicationConstant.SITE_URL_IS_HTTPS)
			{
				try 
				{
			          conn1 = (HttpsURLConnection) requestUri.openConnection();
					  // The timeout is in seconds and the API takes milliseconds, e.g. 60 becomes
					  // 60000 and 300 becomes 300000. It bounds only the connect phase.
					  conn1.setConnectTimeout(timeout*1000);
					  conn1.setRequestProperty ("Content-Type", "application/x-www-form-urlencoded");
					conn1.setUseCaches (false);
					conn1.setDoInput(true);
					// With output enabled, HttpURLConnection sends the body as a POST by default.
					conn1.setDoOutput(true);
					conn1.setRequestProperty ("Connection", "Close");
					// getOutputStream opens the connection itself, so the body is sent here and
					// the later connect() call has no further effect.
					OutputStream os = conn1.getOutputStream();
					BufferedWriter writer = new BufferedWriter(
					        new OutputStreamWriter(os, "UTF-8"));
					// The body is the UTF-8 form encoding of the pairs built by getQuery.
					writer.write(getQuery(nameValuePairs));
					writer.flush();
					writer.close();
					os.close();
					conn1.connect();
					// A null response message or a code of 0 skips reading, leaving is null and
					// the default bean in place.
					if ( null != conn1.getResponseMessage() && (conn1.getResponseCode() != 0 ))
					{		
						String statusCode = conn1.getResponseCode()+"";
						 // Only 200 and 301 to 304 are read; for any other code the body is not
						 // read at all.
						 if(statusCode!=null && (statusCode.equals("200") || statusCode.equals("301") || statusCode.equals("302") || statusCode.equals("303") || statusCode.equals("304") ) )
						 {
							  is =  conn1.getInputStream();
						 } 
					}
					if (is != null)
					{
						// readLine strips line breaks, so the lines are joined with no separator
						// before parsing.
						BufferedReader reader = new BufferedReader(new InputStreamReader(is));
						String line;
						while ((line = reader.readLine()) != null) {
							strResponse = strResponse + line;
						}
						is.close();
						reader.close();
						 
						passwordDto = JSONFactory.getInstance().parseChangePasswordResponse(strResponse);
					}
				}
				catch (Exception e) {
				// Trace with the initial counter 1: the first failure makes it 2 and retries, the
				// second makes it 3 and retries, and the third makes it 4, so the exception is
				// thrown. Each retry posts the same pairs again.
				if (++counter <= 3) {
					MLog.info("saved data network counter value is less than 3--->"+counter);
					e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
					passwordDto = makePasswordHTTPConnection(nameValuePairs, timeout, counter, requestUri2);
				} else {
					MLog.info("saved data network counter value is  not less than 3--->"+counter);
					throw e;
				}
			}
			finally {
				// Runs after every attempt, including one that recursed, so each connection is
				// released.
				if (conn1 != null)
					conn1.disconnect();
			}

			}
			else
			{
				// Plain HTTP path; same steps as above with HttpURLConnection.
				try {
						
					conn = (HttpURLConnection) requestUri.openConnection();
					conn.setConnectTimeout(timeout*1000);
					
					conn.setRequestProperty ("Content-Type", "application/x-www-form-urlencoded");
					conn.setUseCaches (false);
					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setRequestProperty ("Connection", "Close");
					
					OutputStream os = conn.getOutputStream();
					BufferedWriter writer = new BufferedWriter(
					        new OutputStreamWriter(os, "UTF-8"));
					writer.write(getQuery(nameValuePairs));
					writer.flush();
					writer.close();
					os.close();
					
					conn.connect();
					
					if ( null != conn.getResponseMessage() && (conn.getResponseCode() != 0 ))
					{	
						  String statusCode = conn.getResponseCode()+"";
						  if(statusCode!=null && (statusCode.equals("200") || statusCode.equals("301") || statusCode.equals("302") || statusCode.equals("303") || statusCode.equals("304") ) )
						    {
							    is = conn.getInputStream();
						    }
					}
					if (is != null)
					{
						BufferedReader reader = new BufferedReader(new InputStreamReader(is));
						String line;
						while ((line = reader.readLine()) != null) {
							strResponse = strResponse + line;
						}
						is.close();
						reader.close();
						 
						passwordDto = JSONFactory.getInstance().parseChangePasswordResponse(strResponse);
					}
				}
				catch (Exception e) {
					// Same three-attempt rule as the HTTPS branch.
					if (++counter <= 3) {
						MLog.info("saved data network counter value is less than 3--->"+counter);
						e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
						passwordDto = makePasswordHTTPConnection(nameValuePairs, timeout, counter, requestUri2);
					} else {
						MLog.info("saved data network counter value is  not less than 3--->"+counter);
						throw e;
					}
				}
				finally {
					if (conn != null)
						conn.disconnect();
				}
				
			}
		
		}catch(Exception e)
		{
			// Rethrows unchanged, so failures reach passwordChangeWebservice, which logs them.
			throw e;
		} 
		return passwordDto;
	}
	
	/**
	 * Reports the given stolen-status flag for the user stored on the device, and returns the
	 * parsed server reply as a string.
	 */
	@Override
	public String sendDeviceStatusOnServer(String flag, LoginDTO logindto, 
			Context context) throws Exception {
		
			String userId="";
			// Reads user_server_id from every row of the user table with no condition.
			ArrayList<ArrayList<String>> userid = ApplicationUtil.getInstance().uploadListFromDB("user", 
					new String[]{"user_server_id"},null , context);
			if(userid!=null && userid.size()>0)
			{
				// When several rows exist, the loop leaves userId holding the last row's value;
				// with no rows it stays "".
				for(int i =0; i<userid.size(); i++)
				{
					userId=userid.get(i).get(0);
					MLog.info("device user id to send flag to server is-----> "+userId+ " flag is--> "+flag);
				}
			}
			
			// Only a log description; the actual values are posted in the body below.
			courseFinderHighServiceLogUrl = "serivice URL for sendDeviceStatusOnServer details is-->" +ApplicationConstant.SERVICE_URL + 
					  "/webservice/rest/server.php?wsfunction="+
					  ApplicationConstant.GET_DEVICE_STOLEN_STATUS+
					  "&stolen_status="+flag+
					  "&userid="+userId+
					  "&timestamp="+logindto.getTimeStamp()+
					  "&localdevicetoken="+logindto.getLocalDeviceToken()+
					  "&moodlewsrestformat=json";
			
			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new NameValuePair ("wsfunction", ApplicationConstant.GET_DEVICE_STOLEN_STATUS));
			nameValuePairs.add(new NameValuePair ("stolen_status", flag));
			nameValuePairs.add(new NameValuePair ("userid", userId));
			nameValuePairs.add(new NameValuePair("localdevicetoken", logindto.getLocalDeviceToken()));
			nameValuePairs.add(new NameValuePair("timestamp",""+logindto.getTimeStamp()));
			
			// Returns "" when the request fails, because sentDeviceStatusWebService swallows the
			// error.
			return sentDeviceStatusWebService(nameValuePairs, context);
			
		
	}

	/**
	 * Uses the stored token of the current ApplicationUtil.userId, picks a timeout from Wi-Fi
	 * state, and returns the parsed status or "" on any failure.
	 */
	public String sentDeviceStatusWebService(List<NameValuePair> nameValuePairs, Context context) throws Exception
	{ 	
		UserEntity ue = new UserEntity();
		// The token comes from the user settings table for ApplicationUtil.userId, not from the
		// userid value in the pairs.
		String token = ue.getUserSettings("token", ApplicationUtil.userId);	
		MLog.info("send device status webservice");
		String strResponse = "";
		String servicecallurl = ApplicationConstant.SERVICE_URL+ "/webservice/rest/server.php?wstoken="+
				 token +"&moodlewsrestformat=json";
			MLog.info("call URL--->"+ApplicationConstant.SERVICE_URL+ "/webservice/rest/server.php");
			if(nameValuePairs != null){
				
				try {
					boolean connected;
					boolean connecting;
					MLog.info("saved data network counter values in loop is createHTTPConnectionOld--->"+1);
					// The application context is used to get the connectivity service, so any
					// Context passed in works.
					final ConnectivityManager conMgr =  (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
					 connected = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
					 connecting = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING;
					int timeOut=0;
					if(connected || connecting)
					 {	
						 MLog.info("saved data network type is wifi in createHTTPConnectionOld" + conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()); 
						 
						 timeOut = 1*60;
					 }
					 else
					  {	
						 timeOut = 5*60;
					  }
					// Starts at counter 1 for three attempts in all; see
					// makeHTTPConnectionforDeviceStatus.
					strResponse = makeHTTPConnectionforDeviceStatus(nameValuePairs, timeOut , 1,servicecallurl);
                } catch (Exception e) {
                    // Logs the request description and drops the error, so strResponse is returned
                    // as "".
                    MLog.error(courseFinderHighServiceLogUrl);
                    e.printStackTrace();
                }
			}
		
		return strResponse;
	}

	/**
	 * Posts the pairs and passes the body through parseDeviceStatusServiceResponse. A status
	 * outside 200 and 301 to 304 returns "".
	 */
	private String makeHTTPConnectionforDeviceStatus(List<NameValuePair> nameValuePairs, int timeout,  int counter,
			String ServiceUrl) throws Exception{
	
		String strResponse = "";
		URL requestUri=null;
		try
		{
			 requestUri = new URL(ServiceUrl);
			InputStream is =null;
			HttpURLConnection conn = null;
			HttpsURLConnection conn1 = null;
			if (ApplicationConstant.SITE_URL_IS_HTTPS)
			{
				try 
				{
			          conn1 = (HttpsURLConnection) requestUri.openConnection();
					  conn1.setConnectTimeout(timeout*1000);
					  conn1.setRequestProperty ("Content-Type", "application/x-www-form-urlencoded");
					conn1.setUseCaches (false);
					conn1.setDoInput(true);
					conn1.setDoOutput(true);
					conn1.setRequestProperty ("Connection", "Close");
					OutputStream os = conn1.getOutputStream();
					BufferedWriter writer = new BufferedWriter(
					        new OutputStreamWriter(os, "UTF-8"));
					writer.write(getQuery(nameValuePairs));
					writer.flush();
					writer.close();
					os.close();
					conn1.connect();
					if ( null != conn1.getResponseMessage() && (conn1.getResponseCode() != 0 ))
					{		
						 String statusCode = conn1.getResponseCode()+"";
						 if(statusCode!=null && (statusCode.equals("200") || statusCode.equals("301") || statusCode.equals("302") || statusCode.equals("303") || statusCode.equals("304") ) )
						 {
							  is =  conn1.getInputStream();
						 } 
					}
					if (is != null)
					{
						BufferedReader reader = new BufferedReader(new InputStreamReader(is));
						String line;
						while ((line = reader.readLine()) != null) {
							strResponse = strResponse + line;
						}
						is.close();
						reader.close();
						 
						// The raw body is replaced by the parser's string result, which is what
						// the caller receives.
						strResponse = JSONFactory.getInstance().parseDeviceStatusServiceResponse(strResponse);
					}
				}
				catch (Exception e) {
					// The description is logged before the retry decision, so up to three error
					// entries appear for one failed request.
					MLog.error(courseFinderHighServiceLogUrl);
					if (++counter <= 3) {
						MLog.info("saved data network counter value is less than 3--->"+counter);
						e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
						strResponse = makeHTTPConnectionforDeviceStatus(nameValuePairs, timeout, counter, ServiceUrl);
					} else {
						MLog.info("saved data network counter value is  not less than 3--->"+counter);
						throw e;
					}
				}
				finally {
					if (conn1 != null)
						conn1.disconnect();
				}

			}
			else
			{
				try {
						
					conn = (HttpURLConnection) requestUri.openConnection();
					conn.setConnectTimeout(timeout*1000);
					
					conn.setRequestProperty ("Content-Type", "application/x-www-form-urlencoded");
					conn.setUseCaches (false);
					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setRequestProperty ("Connection", "Close");
					
					OutputStream os = conn.getOutputStream();
					BufferedWriter writer = new BufferedWriter(
					        new OutputStreamWriter(os, "UTF-8"));
					writer.write(getQuery(nameValuePairs));
					writer.flush();
					writer.close();
					os.close();
					
					conn.connect();
					
					if ( null != conn.getResponseMessage() && (conn.getResponseCode() != 0 ))
					{	
						  String statusCode = conn.getResponseCode()+"";
						  if(statusCode!=null && (statusCode.equals("200") || statusCode.equals("301") || statusCode.equals("302") || statusCode.equals("303") || statusCode.equals("304") ) )
						    {
							    is = conn.getInputStream();
						    }
					}
					if (is != null)
					{
						BufferedReader reader = new BufferedReader(new InputStreamReader(is));
						String line;
						while ((line = reader.readLine()) != null) {
							strResponse = strResponse + line;
						}
						is.close();
						reader.close();
						 
						strResponse=JSONFactory.getInstance().parseDeviceStatusServiceResponse(strResponse);
					}
				}
				catch (Exception e) {
					MLog.error(courseFinderHighServiceLogUrl);
					if (++counter <= 3) {
						MLog.info("saved data network counter value is less than 3--->"+counter);
						e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
						strResponse = makeHTTPConnectionforDeviceStatus(nameValuePairs, timeout, counter, ServiceUrl);
					} else {
						MLog.info("saved data network counter value is  not less than 3--->"+counter);
						throw e;
					}
				}
				finally {
					if (conn != null)
						conn.disconnect();
				}
				
			}
		
		}catch(Exception e)
		{
			throw e;
		} 
		return strResponse;
	}

	
	/**
	 * Fetches the global security settings for the device. The timestamp is sent as decimal text;
	 * userid is not sent and is only passed on to the parser.
	 */
	@Override
	public SecuritySettingsDTO getSecuritySettings(String userid, String localdevicetoken, String token, long timeStamp, Context context) throws Exception{
		 SecuritySettingsDTO  securitydto = null;
		 MLog.info("Device Security getSecuritySettings service method Called--"+localdevicetoken+"--"+timeStamp);
		 String timeStap = ""+timeStamp;
		 List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		 // The function name is written as a literal here instead of coming from
		 // ApplicationConstant.
		 nameValuePairs.add(new NameValuePair ("wsfunction", "local_melimucourse_theftprev_global_settings"));
		 nameValuePairs.add(new NameValuePair ("localdevicetoken", localdevicetoken));
		 nameValuePairs.add(new NameValuePair ("timestamp", timeStap));
		 
		  securitydto = getSecuritySettingsWebservice(nameValuePairs, token, userid, context);
		return securitydto;
	}
	/**
	 * Requests the settings and parses them with the user id and context. Every exception is
	 * caught and logged, so the result is null on any failure or on an empty body.
	 */
	private SecuritySettingsDTO getSecuritySettingsWebservice(List<NameValuePair> nameValuePairs, String access_token, String userId, Context context)
	{
		
		MLog.info("Device Security getSecuritySettingsWebservice service method Called");
		SecuritySettingsDTO securitydto = null;
		String strResponse = "";
		try {
			  strResponse = createHTTPConnectionOld (nameValuePairs,  context);
			// An empty body means the status was not accepted, so parsing is skipped and null is
			// returned.
			if (!strResponse.equals("")) {
				securitydto = JSONFactory.getInstance().parseSecuritySettings(strResponse, userId, context);
			}
		}
		catch (HttpException he) {
			he.printStackTrace();
            ApplicationUtil.loggerInfo(he);
		} 
		catch (IOException ioe) {
			ioe.printStackTrace();
            ApplicationUtil.loggerInfo(ioe);
		}
		catch (Exception e) {
			e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
		}
		return securitydto;	
	}
	/**
	 * Builds the URL with the static ApplicationUtil.accessToken, picks a timeout from Wi-Fi state
	 * and returns the raw body. It returns "" for null pairs or for a status that is not accepted.
	 */
	private String createHTTPConnectionOld(
			   List<NameValuePair> nameValuePairs,  Context context) throws Exception {
			  String strResponse = "";
			  String servicecallurl = ApplicationConstant.SERVICE_URL+ 
					  "/webservice/rest/server.php?wstoken="
					  +ApplicationUtil.accessToken +"&moodlewsrestformat=json";
				if(nameValuePairs != null){

					try {
										
						final ConnectivityManager conMgr =  (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
						int timeOut=0;
						
						conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
						// CONNECTED or CONNECTING Wi-Fi gives a 60 second connect timeout; any
						// other state gives 300 seconds.
						boolean connected = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
						boolean connecting = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING;
						if(connected || connecting)
						{
							timeOut = 1*60;
						}
						else
						{
							timeOut = 5*60;
						}
						
						strResponse = makeHTTPConnectionOld(nameValuePairs,timeOut,1,servicecallurl);
					} catch (Exception e) {
                        // Logs serviceLogUrl, which holds whatever getUserLoginStatus last stored
                        // there, then rethrows to the caller.
                        MLog.error(serviceLogUrl);
                        throw e;
					}
				}
				return strResponse;
			}  
	/**
	 * Same as createHTTPConnectionOld but with the caller's token in the URL. It has no catch, so
	 * failures from the three attempts reach updateApkWebservice.
	 */
	private String createHTTPConnectionUpdateApk(
			   List<NameValuePair> nameValuePairs,  Context context, String accessToken) throws Exception {
			  String strResponse = "";
			  String servicecallurl = ApplicationConstant.SERVICE_URL+ 
					  "/webservice/rest/server.php?wstoken="
					  +accessToken +"&moodlewsrestformat=json";
				if(nameValuePairs != null){
					final ConnectivityManager conMgr =  (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
					int timeOut=0;
					
					// The Wi-Fi state is read once and compared twice, so both checks see the same
					// value.
					NetworkInfo.State wifiState = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
					if(wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING)
					{
						timeOut = 1*60;
					}
					else
					{
						timeOut = 5*60;
					}
					
					strResponse = makeHTTPConnectionOld(nameValuePairs,timeOut,1,servicecallurl);
				}
				return strResponse;
			}  
	/**
	 * Posts the pairs and returns the raw body text unparsed; callers parse it. It returns "" when
	 * the status is not one of 200 and 301 to 304.
	 */
	private String makeHTTPConnectionOld(List<NameValuePair> nameValuePairs,int timeout, int counter,
		   String ServiceUrl) throws Exception{
	
		String strResponse = "";
		// Each recursive attempt has its own builder, so a failed attempt's partial body is not
		// carried into the retry.
		StringBuilder qs = new StringBuilder();
		 URL requestUri =null;
		InputStream is = null;
		HttpURLConnection conn= null;
		HttpsURLConnection conn1 = null;
		try
		{
			requestUri = new URL(ServiceUrl);
			
			if (ApplicationConstant.SITE_URL_IS_HTTPS)
			{
				try 
				{
			          conn1 = (HttpsURLConnection) requestUri.openConnection();
					  conn1.setConnectTimeout(timeout*1000);
					  conn1.setRequestProperty ("Content-Type", "application/x-www-form-urlencoded");
					conn1.setUseCaches (false);
					conn1.setDoInput(true);
					conn1.setDoOutput(true);
					conn1.setRequestProperty ("Connection", "Close");
					OutputStream os = conn1.getOutputStream();
					BufferedWriter writer = new BufferedWriter(
					        new OutputStreamWriter(os, "UTF-8"));
					writer.write(getQuery(nameValuePairs));
					writer.flush();
					writer.close();
					os.close();
					conn1.connect();
					// When the response message is null or the code is 0, strResponse stays "".
					if ( null != conn1.getResponseMessage() && (conn1.getResponseCode() != 0 ))
			    	{	
			    		String statusCode = conn1.getResponseCode()+"";
						if(statusCode!=null && (statusCode.equals("200") || statusCode.equals("301") || statusCode.equals("302") || statusCode.equals("303") || statusCode.equals("304") ) )
						{
							is = conn1.getInputStream();
							if(is != null)
							{
								BufferedReader reader = new BufferedReader(new InputStreamReader(is));
								String line;
								
								while ((line = reader.readLine()) != null) {
									qs.append(line);
								}
							}
							is.close();
							// Converts the collected lines to the result string; as with readLine
							// elsewhere, line breaks are not kept.
							strResponse = qs +"";
						} 
					}
				}
				catch (Exception e) {
					// Retries with the same timeout and URL; the third failure is thrown and
					// reaches createHTTPConnectionOld or createHTTPConnectionUpdateApk.
					if (++counter <= 3) {
						ApplicationUtil.loggerInfo(e);
						strResponse = makeHTTPConnectionOld(nameValuePairs, timeout, counter, ServiceUrl);
					} else {
						throw e;
					}
				}

				finally {
					if (conn1 != null)
						conn1.disconnect();
				}
			}
			else
			{
				// Plain HTTP path with the same steps and retry rule as the HTTPS branch.
				try 
				{
					conn = (HttpURLConnection) requestUri.openConnection();
					conn.setConnectTimeout(timeout*1000);
					conn.setRequestMethod ("GET");
					conn.setRequestProperty ("Content-Type", "application/x-www-form-urlencoded");
					conn.setUseCaches (false);
					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setRequestProperty ("Connection", "Close");
					OutputStream os = conn.getOutputStream();
					BufferedWriter writer = new BufferedWriter(
					        new OutputStreamWriter(os, "UTF-8"));
					writer.write(getQuery(nameValuePairs));
					writer.flush();
					writer.close();
					os.close();
					conn.connect();
					if ( null != conn.getResponseMessage() && (conn.getResponseCode() != 0 ))
			    	{	
			    		String statusCode = conn.getResponseCode()+"";
						if(statusCode!=null && (statusCode.equals("200") || statusCode.equals("301") || statusCode.equals("302") || statusCode.equals("303") || statusCode.equals("304") ) )
						{
							is = conn.getInputStream();
							if(is != null)
							{
								BufferedReader reader = new BufferedReader(new InputStreamReader(is));
								String line;
								
								while ((line = reader.readLine()) != null) {
									qs.append(line);
								}
							}
							is.close();
							strResponse = qs +"";
						} 
					}
				}
				catch (Exception e) {
					if (++counter <= 3) {
						ApplicationUtil.loggerInfo(e);
						strResponse = makeHTTPConnectionOld(nameValuePairs, timeout, counter, ServiceUrl);
					} else {
						throw e;
					}
				}

				finally {
					if (conn != null)
						conn.disconnect();
				}
				
			}
		}
		catch(Exception e)
		{
			throw e;
		}
		return strResponse;
	}
	/**
	 * Makes no request and always returns null, whatever the arguments.
	 */
	@Override
	public LoginDTO sendDeviceinfoToCentalServer(String deviceName, String deviceId, 
			String operatorName, String BuildModel, String deviceVersion, int deviceMemory, 
			String simSerialNo, Context context) throws Exception {

		return null;
	}
	/**
	 * Sends the activation data string for the device. The token from the LoginDTO is used as
	 * wstoken, and the parsed reply is returned as a new LoginDTO.
	 */
	@Override
	public LoginDTO sendDeviceActivationDetails(String dataString, LoginDTO loginDto, Context context) throws Exception {		
		MLog.info("updated utility activty  dataString is---> "+dataString+ " timestamp is---> "+loginDto.getTimeStamp()+" localdevicetoken is---> "+loginDto.getLocalDeviceToken());
		
  	    // Log description only; the values are posted in the body.
  	    courseFinderHighServiceLogUrl = "serivice URL for sendDeviceActivationDetails is-->" +ApplicationConstant.SERVICE_URL + 
  				  "/webservice/rest/server.php?wsfunction="+
  				  ApplicationConstant.DEVICE_UTILITY_ACTIVATION_DETAILS+
  				  "&datastring="+dataString+
   				  "&timestamp="+loginDto.getTimeStamp()+
  				  "&localdevicetoken="+loginDto.getLocalDeviceToken()+
  				  "&moodlewsrestformat=json";
  		
  		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
  		
  		nameValuePairs.add(new NameValuePair ("wsfunction", ApplicationConstant.DEVICE_UTILITY_ACTIVATION_DETAILS));
  		nameValuePairs.add(new NameValuePair ("datastring", dataString));
  		nameValuePairs.add(new NameValuePair("localdevicetoken", loginDto.getLocalDeviceToken()));
		nameValuePairs.add(new NameValuePair("timestamp",""+loginDto.getTimeStamp()));
		
		// loginDto.getToken() supplies the wstoken for this call.
		return sendDeviceActivationWebService(nameValuePairs, loginDto.getToken(), context);
	}
	
/**
 * Picks a timeout from Wi-Fi state and posts the pairs. On failure it logs and returns the freshly
 * made LoginDTO, so callers get a non-null bean even when no reply arrived.
 */
public LoginDTO sendDeviceActivationWebService( List<NameValuePair> nameValuePairs, String access_token, Context context) throws Exception
{ 
	LoginDTO loginDto = new LoginDTO();
	String servicecallurl = ApplicationConstant.SERVICE_URL+ 
			"/webservice/rest/server.php?wstoken="+access_token +"&moodlewsrestformat=json";
			if(nameValuePairs != null)
			{
				try {
					final ConnectivityManager conMgr =  (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
					int timeOut=0;
					
					conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
					boolean connected = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
					boolean connecting = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING;
  				 // Wi-Fi connected or connecting gives 60 seconds, otherwise 300 seconds.
  				 if(connected || connecting)
				 {	
					 timeOut = 1*60;
				 }
				 else
				 {
					 timeOut = 5*60;
				 }
					// The counter starts at 1, allowing three attempts in all.
					loginDto = makeDeviceActivationConnection(nameValuePairs,timeOut,1,servicecallurl);
				} catch (Exception e) {
					// The error is printed and logged with the request description, and the
					// default LoginDTO is returned.
					e.printStackTrace();
                    MLog.error(courseFinderHighServiceLogUrl);
					ApplicationUtil.loggerInfo(e);
				}
			}
			return loginDto;
		}
/**
 * Posts the pairs and parses the body as a device activation reply. For a status that is not
 * accepted it returns the empty LoginDTO made below.
 */
private LoginDTO makeDeviceActivationConnection(List<NameValuePair> nameValuePairs,int timeout, int counter,
		  String ServiceUrl) throws Exception{
	
	String strResponse = "";
	// Kept as the result when no accepted response is read.
	LoginDTO loginDto = new LoginDTO();
	URL requestUri =null;
	InputStream is = null;
	HttpURLConnection conn= null;
	HttpsURLConnection conn1 = null;
	try
	{
		requestUri = new URL(ServiceUrl);
		
		
		if (ApplicationConstant.SITE_URL_IS_HTTPS)
		{
			try 
			{
		          conn1 = (HttpsURLConnection) requestUri.openConnection();
				  conn1.setConnectTimeout(timeout*1000);
				  conn1.setRequestProperty ("Content-Type", "application/x-www-form-urlencoded");
				conn1.setUseCaches (false);
				conn1.setDoInput(true);
				conn1.setDoOutput(true);
				conn1.setRequestProperty ("Connection", "Close");
				OutputStream os = conn1.getOutputStream();
				BufferedWriter writer = new BufferedWriter(
				        new OutputStreamWriter(os, "UTF-8"));
				writer.write(getQuery(nameValuePairs));
				writer.flush();
				writer.close();
				os.close();
				conn1.connect();
				if ( null != conn1.getResponseMessage() && (conn1.getResponseCode() != 0 ))
				{	
					 String statusCode = conn1.getResponseCode()+"";
					 if(statusCode!=null && (statusCode.equals("200") || statusCode.equals("301") || statusCode.equals("302") || statusCode.equals("303") || statusCode.equals("304") ) )
					 {
						  is =  conn1.getInputStream();
					 } 
				}
				if (is != null)
				{
					BufferedReader reader = new BufferedReader(new InputStreamReader(is));
					String line;
					while ((line = reader.readLine()) != null) {
						strResponse = strResponse + line;
					}
					is.close();
					reader.close();
					 
					// The parser's bean replaces the default one only when a body was read.
					loginDto = JSONFactory.getInstance().parseUserDeviceActivationServiceresponse(strResponse);
				}
			}
			catch (Exception e) {
			// The description is logged on every failed attempt, before deciding whether to retry.
			MLog.error(courseFinderHighServiceLogUrl);
			// Three attempts in all: counter 1 fails to 2, 2 fails to 3, and 3 fails to 4, which
			// throws.
			if (++counter <= 3) {
				e.printStackTrace();
				ApplicationUtil.loggerInfo(e);
				loginDto = makeDeviceActivationConnection(nameValuePairs, timeout, counter, ServiceUrl);
			} else {
				throw e;
			}
		}
		finally {
			if (conn1 != null)
				conn1.disconnect();
		}

		}
		else
		{
			try {
					
				// Plain HTTP path; same steps as the HTTPS branch.
				conn = (HttpURLConnection) requestUri.openConnection();
				conn.setConnectTimeout(timeout*1000);
				
				conn.setRequestProperty ("Content-Type", "application/x-www-form-urlencoded");
				conn.setUseCaches (false);
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setRequestProperty ("Connection", "Close");
				
				OutputStream os = conn.getOutputStream();
				BufferedWriter writer = new BufferedWriter(
				        new OutputStreamWriter(os, "UTF-8"));
				writer.write(getQuery(nameValuePairs));
				writer.flush();
				writer.close();
				os.close();
				
				conn.connect();
				
				if ( null != conn.getResponseMessage() && (conn.getResponseCode() != 0 ))
				{	
					  String statusCode = conn.getResponseCode()+"";
					  if(statusCode!=null && (statusCode.equals("200") || statusCode.equals("301") || statusCode.equals("302") || statusCode.equals("303") || statusCode.equals("304") ) )
					    {
						    is = conn.getInputStream();
					    }
				}
				if (is != null)
				{
					BufferedReader reader = new BufferedReader(new InputStreamReader(is));
					String line;
					while ((line = reader.readLine()) != null) {
						strResponse = strResponse + line;
					}
					is.close();
					reader.close();
					 
					loginDto=JSONFactory.getInstance().parseUserDeviceActivationServiceresponse(strResponse);
				}
			}
			catch (Exception e) {
				MLog.error(courseFinderHighServiceLogUrl);
				if (++counter <= 3) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
					loginDto = makeDeviceActivationConnection(nameValuePairs, timeout, counter, ServiceUrl);
				} else {
					throw e;
				}
			}
			finally {
				if (conn != null)
					conn.disconnect();
			}
			
		}
	
	}catch(Exception e)
	{
		throw e;
	} 
	return loginDto;
}
	
	/**
	 * Builds the URL with the static ApplicationUtil.accessToken and posts the pairs through
	 * makeHTTPConnection. It returns the body and checksum bean, null for a status that is not
	 * accepted, or an empty bean when no network info is available.
	 */
	private HTTPResponseDTO createHTTPConnection(List<NameValuePair> nameValuePairs,  Context context) throws Exception {
		HTTPResponseDTO dto = new HTTPResponseDTO();
		String servicecallurl = ApplicationConstant.SERVICE_URL+ 
				 "/webservice/rest/server.php?wstoken="+ApplicationUtil.accessToken +"&moodlewsrestformat=json";
		MLog.warn("Check Login user status "+serviceLogUrl);
					
		if(nameValuePairs != null){
			
			try {
				final ConnectivityManager conMgr =  (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
				// When the network info array is null no request is made, and the empty bean
				// created above is returned.
				if (conMgr.getAllNetworkInfo() != null) {
					int timeOut=0;
					
					// Wi-Fi connected or connecting gives a 60 second connect timeout, otherwise
					// 300 seconds.
					boolean connected = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
					boolean connecting = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING;
  				 if(connected || connecting)
				 {	
					 timeOut = 1*60;
				 }
				 else
				 {
					 timeOut = 5*60;
				 }
					dto = makeHTTPConnection(nameValuePairs,timeOut,1, "checksum", servicecallurl);
				} else {
					MLog.error("network info is null");
				}
			} catch (Exception e) {
                MLog.error(serviceLogUrl);
                // Failures are logged with serviceLogUrl and rethrown to
                // getUserLoginStatusWebservice and on to its caller.
                throw e;
			}
		}
		return dto;
	}  

	/**
	 * Posts the parameters to the service URL and returns the response body with its checksum header,
	 * retrying up to three times on failure; null when the server does not answer with a success code.
	 */
	private HTTPResponseDTO makeHTTPConnection(List<NameValuePair> nameValuePairs,int timeout, int counter,String serviceRequestType, 
			String ServiceUrl) throws Exception{
	
		String strResponse = "";
		String Checksum = "";
		
		// Returned filled on an accepted status and replaced by null otherwise, so callers test
		// for null to tell a rejected reply apart.
		HTTPResponseDTO dto = new HTTPResponseDTO();
		URL requestUri=null;
		InputStream is = null;
		HttpURLConnection conn= null;
		HttpsURLConnection conn1 = null;
		try
		{
			requestUri = new URL(ServiceUrl);
			if (ApplicationConstant.SITE_URL_IS_HTTPS)
			{
				try 
				{
			          conn1 = (HttpsURLConnection) requestUri.openConnection();
					  conn1.setConnectTimeout(timeout*1000);
					  conn1.setRequestProperty ("Content-Type", "application/x-www-form-urlencoded");
					conn1.setUseCaches (false);
					conn1.setDoInput(true);
					conn1.setDoOutput(true);
					conn1.setRequestProperty ("Connection", "Close");
					OutputStream os = conn1.getOutputStream();
					BufferedWriter writer = new BufferedWriter(
					        new OutputStreamWriter(os, "UTF-8"));
					writer.write(getQuery(nameValuePairs));
					writer.flush();
					writer.close();
					os.close();
					conn1.connect();
					// A missing response message or a 0 code is treated like a rejected status and
					// yields null.
					if ( null != conn1.getResponseMessage() && (conn1.getResponseCode() != 0 ))
					{		
							
						 String statusCode = conn1.getResponseCode()+"";
						 if(statusCode!=null && (statusCode.equals("200") || statusCode.equals("301") || statusCode.equals("302") || statusCode.equals("303") || statusCode.equals("304") ) )
						 {
							  // The header value is read before the body so both are stored
							  // together in the result.
							  Checksum=conn1.getHeaderField("");
							  is =  conn1.getInputStream();
							  if (is != null)
							  {
								  BufferedReader reader = new BufferedReader(new InputStreamReader(is));
								  String line;
								  while ((line = reader.readLine()) != null) {
									  strResponse = strResponse + line;
								  }
							  }
							  is.close();
							  // The body lines are joined without line breaks before being stored.
							  dto.setServiceResponse(strResponse);
							  dto.setServerChecksum(Checksum);
						 } 
						 else
						 {
							 dto = null;
						 }
					}
					else
					{
						dto = null;
					}
				}
				catch (Exception e) {
				// Three attempts in all: counter 1 fails to 2, 2 fails to 3, and 3 fails to 4,
				// which throws. A successful retry's result replaces dto.
				if (++counter <= 3) {
					e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
					dto = makeHTTPConnection(nameValuePairs, timeout, counter, "checksum", ServiceUrl);
				} else {
					
					throw e;
				}
			}
			finally {
				if (conn1 != null)
					conn1.disconnect();
			}

			}
			else
			{
				try {
						
					// Plain HTTP path; same steps, null rules and retry rule as the HTTPS branch.
					conn =(HttpURLConnection) requestUri.openConnection();
					conn.setConnectTimeout(timeout*1000);
					conn.setRequestProperty ("Content-Type", "application/x-www-form-urlencoded");
					conn.setUseCaches (false);
					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setRequestProperty ("Connection", "Close");
					
					OutputStream os = conn.getOutputStream();
					BufferedWriter writer = new BufferedWriter(
					        new OutputStreamWriter(os, "UTF-8"));
					writer.write(getQuery(nameValuePairs));
					writer.flush();
					writer.close();
					os.close();
					
					conn.connect();
					
					if ( null != conn.getResponseMessage() && (conn.getResponseCode() != 0 ))
					{		
						String statusCode = conn.getResponseCode()+"";
						 if(statusCode!=null && (statusCode.equals("200") || statusCode.equals("301") || statusCode.equals("302") || statusCode.equals("303") || statusCode.equals("304") ) )
						 {
							  Checksum=conn.getHeaderField("");
							  is = conn.getInputStream();
							  if (is != null)
							  {
								  BufferedReader reader = new BufferedReader(new InputStreamReader(is));
								  String line;
								  while ((line = reader.readLine()) != null) {
									  strResponse = strResponse + line;
								  }
							  }
							  is.close();
							  dto.setServiceResponse(strResponse);
							  dto.setServerChecksum(Checksum);
						 }
						 else
						 {
							 dto = null;
						 }
					}
					else
					{
						dto = null;
					}
				}
				catch (Exception e) {
					if (++counter <= 3) {
						e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
						dto = makeHTTPConnection(nameValuePairs, timeout, counter, "checksum", ServiceUrl);	
						}
					else {
						throw e;
					}
				}
				finally {
					if (conn != null)
						conn.disconnect();
				}
				
			}
		
		}catch(Exception e)
		{
			throw e;
		} 
		return dto;
	}
	
	/**
	 * Sends the given wsFunctionName with the chat id, the current ApplicationUtil.userId, device
	 * token and timestamp. It returns nothing; any reply is handled inside the parser with the
	 * context.
	 */
	@Override
	public void getUserLoginStatus(String chatroomid,
			LoginDTO loginDto, Context context,String wsFunctionName) throws Exception {
		MLog.info("chatroom set user online or offline value "+wsFunctionName +" localdevicetoken---> "+loginDto.getLocalDeviceToken()+" timestap--- "+loginDto.getTimeStamp());
		
		// Stores the request description in the shared static field so createHTTPConnection can
		// log it on failure.
		serviceLogUrl = "serivice URL for course details is-->" +ApplicationConstant.SERVICE_URL + 
						  "/webservice/rest/server.php?wsfunction="+
						  wsFunctionName+
						  "&userid="+ApplicationUtil.userId+
						  "&chatid="+chatroomid+
						  "&timestamp="+loginDto.getTimeStamp()+
						  "&localdevicetoken="+loginDto.getLocalDeviceToken()+
						  "&moodlewsrestformat=json";
			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			
			nameValuePairs.add(new NameValuePair ("wsfunction", wsFunctionName));
			nameValuePairs.add(new NameValuePair ("chatid", chatroomid));
			// The user id comes from the static ApplicationUtil.userId, not from the LoginDTO.
			nameValuePairs.add(new NameValuePair("userid", ApplicationUtil.userId));
			nameValuePairs.add(new NameValuePair("localdevicetoken", loginDto.getLocalDeviceToken()));
			nameValuePairs.add(new NameValuePair("timestamp",""+loginDto.getTimeStamp()));
					  
		 
		  // Exceptions from the connection pass straight up to the caller.
		  getUserLoginStatusWebservice(nameValuePairs, context);
	}
	/**
	 * Fetches the reply and passes it to parseLoginStatusResponse unless the status was rejected.
	 */
	private void getUserLoginStatusWebservice(List<NameValuePair> nameValuePairs, Context context) throws Exception
	{
		MLog.info("save log course DetailList BGConnection called--->"+ApplicationUtil.getCurrentUnixTime());
		HTTPResponseDTO dto = createHTTPConnection(nameValuePairs, context);
		// Null means the server answered with a status that is not accepted. The empty bean
		// returned when network info is null still reaches the parser.
		if(dto !=null)	
		{
			JSONFactory.getInstance().parseLoginStatusResponse(dto, context);
		}
	}
	/**
	 * This method is for create query string to make http post request
	 */
	private String getQuery(List<NameValuePair> params) throws UnsupportedEncodingException
	{
	    StringBuilder result = new StringBuilder();
	    // The flag puts "&" before every pair except the first; an empty list gives "".
	    boolean first = true;

	    for (NameValuePair pair : params)
	    {
	        if (first)
	            first = false;
	        else
	            result.append("&");

	        // Names and values are form-encoded in UTF-8, so a space becomes "+" and "&" becomes
	        // "%26". For example, ("type","a b") followed by ("id","1&2") gives type=a+b&id=1%262.
	        result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
	        result.append("=");
	        result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
	    }

	    // The string is written as the POST body by every make...Connection method.
	    return result.toString();
	}
}
