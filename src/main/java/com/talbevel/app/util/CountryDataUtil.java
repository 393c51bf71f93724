/*
 * Keeps a local "country_data" table of country names and dialing codes filled from two sources: a
 * built-in list and the server's country list. setCountryListINDB seeds the built-in list on a
 * background thread. checkNewCountryOnServer fetches the server list on another thread, parses it
 * with JSONFactory and merges it by server_id in saveCountryData, which deletes rows the server no
 * longer sends and then sends the local broadcast "com.app.countryDataUpdated".
 * getCountryDataFromDb reads the table back as display labels and "+code" strings, while
 * getCountryList parses the server response with Gson and returns it without touching the table.
 * Both writers are static synchronized, so they share the class lock and do not run at the same
 * time.
 */
package com.talbevel.app.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.talbevel.app.background.MySSLSocketFactory;
import com.talbevel.app.bean.CountryDataDTO;
import com.talbevel.app.bean.CoyuntryDataWithTermsandConditions;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.webservice.json.JSONFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.xml.sax.SAXException;

public class CountryDataUtil {

	/**
	 * The two arrays are parallel: the name at index i goes with the code at index i, so both must
	 * keep the same length and order, because saveCountryFormFileToDb walks them by the length of
	 * the names array.
	 */
	public static String[] countryNameListDb =new String[]{"Egypt","Burundi","India","Kenya","Rwanda","Tanzania","Uganda","United States","South Sudan"};
	public static String[] countryCodeListDb =new String[]{"20","257","91","254","250","255","256","1",	"211"};

	/**
	 * Returns at once; the seeding runs only when userObj.anyUserFirstLogin() returns true, and
	 * any exception is logged rather than reaching the caller.
	 */
	public static void setCountryListINDB(final Context context){

		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				UserEntity userObj = new UserEntity();
				try
				{
					if (userObj.anyUserFirstLogin()) {
						saveCountryFormFileToDb(context);
					}
				} catch (Exception e)
				{
					ApplicationUtil.loggerInfo(e);
				}
			}
		}).start();
	}


	
	//Get list of countries
	public static CoyuntryDataWithTermsandConditions[] getCountryList() {
		ArrayList<CountryDataDTO> countryList = new ArrayList<CountryDataDTO>();

		// Stays null if the request or the parsing throws, so callers must handle a null result;
		// Gson also gives null when the response string is null or empty.
		CoyuntryDataWithTermsandConditions[] countryListArray= null;
		try {
			Gson gson=new Gson();
			String responseJsonString=OkHttpNetworkCallProvider.okHttpGetRequest(ApplicationConstantBase.SERVICE_URL+"/countryList.php");
			 countryListArray=gson.fromJson(responseJsonString,CoyuntryDataWithTermsandConditions[].class);
		} catch (Exception se) {
			se.printStackTrace();
			ApplicationUtil.loggerInfo(se);
		}

		return countryListArray;
	}

	
	//Check new countries from server
	public static void checkNewCountryOnServer(final Context ctx) {

		//Check if the internet is available or not
			if (ApplicationUtil.checkInternetConn(ctx)) {
			Thread t = new Thread() { 
				HttpsURLConnection connectionHTTPS =null;
				HttpURLConnection connection = null;        
				String response = null;
				int responseCode = 0;
				InputStream inputStream = null;
		        // Lines are appended without their line breaks, e.g. "[{" and "}]" become "[{}]";
		        // the JSON parse does not need the newlines.
		        String result="";
				@Override 
			    public void run() {
					try {
						String url= ApplicationConstantBase.SERVICE_URL+"/countryList.php";
						URL urlLink = new URL(url);
						ArrayList<CountryDataDTO> countryList = new  ArrayList<CountryDataDTO>();
						//Check if the site uses HTTPS
						if(ApplicationConstant.SITE_URL_IS_HTTPS){
							//Create a new keystore
							KeyStore localTrustStore = KeyStore.getInstance(KeyStore.getDefaultType());
							// A KeyStore cannot be used until load is called, and passing null for
							// both arguments creates an empty one.
							localTrustStore.load(null, null);
							
							MySSLSocketFactory sf = new MySSLSocketFactory(localTrustStore);
	    					sf.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);

	    					//Open the connection with the default certificate checks
							connectionHTTPS = (HttpsURLConnection)urlLink.openConnection();

			                //Set the properties
							connectionHTTPS.setUseCaches(false);
							connectionHTTPS.setDoInput(true);
							connectionHTTPS.setDoOutput(false);
							// "Connection: Close" asks the server to close the socket after this
							// one response instead of keeping it open for reuse.
							connectionHTTPS.setRequestProperty("Connection", "Close");
							connectionHTTPS.connect();
							responseCode = connectionHTTPS.getResponseCode();
							response=connectionHTTPS.getResponseMessage();
						} else {
		        			connection = null;
							connection = (HttpURLConnection)urlLink.openConnection();
							connection.setUseCaches(false);
							connection.setDoInput(true);
							connection.setDoOutput(true);
							connection.setRequestProperty("Connection", "Close");
							connection.connect();
							responseCode = connection.getResponseCode();
							response= connection.getResponseMessage();
						}
						 // responseCode starts at 0, so this guard needs both a real status code
						 // and a status message before the body is read.
						 if(response!=null && responseCode!=0){
				            	 // Besides 200, the codes 301, 302, 303 and 304 also count as
				            	 // success and the body is read; any other code, e.g. 404, skips
				            	 // parsing and saving, so the table is left as it was and no
				            	 // broadcast is sent.
				            	 if(responseCode==HttpURLConnection.HTTP_OK || responseCode==HttpURLConnection.HTTP_MOVED_PERM|| responseCode==HttpURLConnection.HTTP_MOVED_TEMP|| responseCode==HttpURLConnection.HTTP_SEE_OTHER || responseCode==HttpURLConnection.HTTP_NOT_MODIFIED){

									// The same flag that chose the connection type picks which one
									// to read, since only that one was opened.
									if(ApplicationConstant.SITE_URL_IS_HTTPS){
										inputStream = connectionHTTPS.getInputStream();
									} else{
							            inputStream = connection.getInputStream();
									}
						            if (inputStream != null) {
						                BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
						        		String line;
						        		while ((line = rd.readLine()) != null)
						        		{
						        			result += line;
						        		}
						            }
						            inputStream.close();
						            // The body is parsed only after it has been read in full, and
						            // the parsed list goes straight into the merge.
						            countryList = JSONFactory.getInstance().parseCountryData(result);
						            saveCountryData(countryList, ctx);
						             
					                 
					            }
						 } 
					
						
					}catch (ClientProtocolException cpe) {
						ApplicationUtil.loggerInfo(cpe);
					}catch (IOException ioe) {
						ApplicationUtil.loggerInfo(ioe);
					}catch (SAXException e) {
						ApplicationUtil.loggerInfo(e);
					}catch (Exception e) {
						ApplicationUtil.loggerInfo(e);
					}finally {
						// The null checks cover a failure before openConnection, when neither
						// connection was assigned.
						if(ApplicationConstant.SITE_URL_IS_HTTPS){
							if (connectionHTTPS != null)
								connectionHTTPS.disconnect();
						} else {
							if (connection != null)
								connection.disconnect();
						}
						
					}
			    } 
			};//end thread
			// Returns before the request finishes; callers learn of new data only through the
			// broadcast, and when there is no connection nothing runs at all.
			t.start();
		}
	}
	
	//Save the country data into database
	synchronized private static void saveCountryData(ArrayList<CountryDataDTO> countryList, Context ctx){

		ArrayList<String> serverIdList=new ArrayList<String>();

		// Each row holds the one requested column, so get(0) is that row's server_id; this list is
		// a snapshot taken before any change.
		ArrayList<ArrayList<String>> countryIDsFormDb = ApplicationUtil.getInstance().uploadListFromDB("country_data", new String[] {
				"server_id" }, null, ctx);
		if (countryIDsFormDb!= null && !countryIDsFormDb.isEmpty()) {
			for (int counter = 0; counter < countryIDsFormDb.size(); counter++) {
				serverIdList.add(countryIDsFormDb.get(counter).get(0));
			}
		}

		// Worked example: the table holds server ids 1, 2 and 3 and the server sends 2 and 4; row
		// 2 is updated and removed from the snapshot, 4 is inserted, and 1 and 3 stay in
		// serverIdList as stale.
		for (int i = 0; i < countryList.size(); i++) {

			final ContentValues values = new ContentValues();
			values.put("server_id",countryList.get(i).getServerID());
			values.put("country_short_name",countryList.get(i).getCountryShortName());
			values.put("country_full_name",countryList.get(i).getCountryFullName());
			values.put("country_code",countryList.get(i).getCountryCode());

			//If server id found then update the data. Otherwise, create new entry
			if(serverIdList.contains(countryList.get(i).getServerID())){
				// sqlEscapeString wraps the id in single quotes, e.g. 7 becomes '7', and doubles
				// any quote inside it.
				ApplicationUtil.getInstance().updateDataInDB("country_data", values, ctx, "server_id ="+DatabaseUtils.sqlEscapeString(countryList.get(i).getServerID()), null);
				//Remove this server ID from the array. So, at the end it will help to search all data which are not active anymore
				serverIdList.remove(countryList.get(i).getServerID());
			}else{
				//Insert new country entry
				ApplicationUtil.getInstance().saveCourseInDB("country_data", null, values, ctx);
			}
		}//end for

		//Remove the entries without a server id and the stale server ids when stale server ids remain
		if(countryList!=null && !countryList.isEmpty() && !serverIdList.isEmpty()){
			// Runs only when some stored id was not sent by the server; it then also deletes rows
			// with a null server_id, such as those written by saveCountryFormFileToDb, which puts
			// no server_id. When no stale ids remain, those rows are kept.
			ApplicationUtil.getInstance().deleteRowInTable("country_data", "where server_id IS NULL",ctx);
			for (String staleId : serverIdList) {
				if (staleId != null) {
					// The id is bound to the ? placeholder; null ids are skipped here because the
					// null-id rows were deleted by the line above.
					DBAdapter.getDBAdapterInstance(ctx).deleteRecordInDB("country_data", "server_id = ?", new String[] { staleId });
				}
			}
		}

		//Notify listeners that the country data was updated
		Intent local = new Intent("com.app.countryDataUpdated");
		local.setAction("com.app.countryDataUpdated");
		// Sent after every merge, even when the server list was empty; only receivers registered
		// with LocalBroadcastManager in this process for this action get it.
		LocalBroadcastManager.getInstance(ctx).sendBroadcast(local);

	}

	/**
	 * Returns an outer list holding a labels list and a codes list at the same indexes, or an
	 * empty outer list, not two empty lists, when the query yields nothing.
	 */
	public static ArrayList<ArrayList<String>> getCountryDataFromDb(Context context){
		ArrayList<ArrayList<String>> multipleList = new ArrayList<>();
		// The one string names two columns, so each row comes back with the full name at index 0
		// and the code at index 1.
		ArrayList<ArrayList<String>> countryList_from_DB = ApplicationUtil.getInstance().uploadListFromDBCountryList("country_data", new String[] { "country_full_name,country_code" }, null, context);
		if (countryList_from_DB!=null && countryList_from_DB.size()>0) {
			ArrayList<String> countryNames = new ArrayList<String>();
			ArrayList<String> countryCodes = new ArrayList<String>();
			// For a row ("India", "91") the label becomes "+91 India" and the code "+91".
			for (int i = 0; i < countryList_from_DB.size(); i++) {
				//Add a + in front of country code
				countryNames.add("+"+countryList_from_DB.get(i).get(1)+" "+countryList_from_DB.get(i).get(0));
				countryCodes.add("+"+countryList_from_DB.get(i).get(1));
			}
			multipleList.add(countryNames);
			multipleList.add(countryCodes);
			return multipleList;
		}
		return multipleList;
	}

	// Inserts the built-in country list into the db, updating entries that already exist.
	public static synchronized void saveCountryFormFileToDb(Context context){

		// The table is created first so the lookups below work on a fresh install.
		ApplicationUtil.createCountryTableIfNotExist(context);

		// The loop runs over the names array's length, so the codes array must be at least that
		// long.
		for (int i = 0; i < countryNameListDb.length; i++) {
			final ContentValues values = new ContentValues();
			values.put("country_full_name",countryNameListDb[i]);
			values.put("country_code",countryCodeListDb[i]);
			////check data is there or not in db
			ArrayList<ArrayList<String>> countryListdb = ApplicationUtil.getInstance().uploadListFromDB("country_data", new String[] { "country_code"},"country_code ="+"'"+countryCodeListDb[i]+"'", context);
			// Rows are matched by country_code: a matching row gets both values rewritten,
			// otherwise a new row is inserted; only these two columns are written, so a matched
			// row keeps its server_id.
			if (countryListdb != null && countryListdb.size() > 0) {
				ApplicationUtil.getInstance().updateDataInDB("country_data", values, context, "country_code ="+"'"+countryCodeListDb[i]+"'", null);
			}else {
				ApplicationUtil.getInstance().saveCourseInDB("country_data", null, values, context);
			}
		}
	}
}
