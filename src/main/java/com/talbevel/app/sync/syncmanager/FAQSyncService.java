/*
 * Fetches the FAQ description from the server and, when the reply names a URL, downloads that file
 * to content/faq.php under the app folder on DBAdapter.SD_CARD. createRequestParams builds the
 * request from a uid and the app name. processCommand fetches and parses the reply, runs the
 * download, then passes the raw response to setServiceResponse, which stores it and fires the
 * worker-succeeded event. A missing response or an exception, including one rethrown from the
 * download, fires the worker-failed event instead.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.FAQArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class FAQSyncService extends SyncBaseActivity implements Runnable
{

	// variable declaration
	private LoginDTO loginTotalDTO;


	FAQSyncService()
	{
		entityClassName = FAQSyncService.class.getSimpleName();
		serviceName = "local_melimucourse_faqs";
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
			HTTPResponseDTO responseObj = getResponseFromServer();
			if (responseObj != null)
			{
				networkSuccessMessage = "local_melimucourse_faqs"+serviceURL;
				FAQArrDTO totaldto = JSONFactory.getInstance().parseFAQDetailResponse(responseObj);

				// A reply without a parsed DTO or without a URL skips the download but still
				// reports success through setServiceResponse below.
				if (totaldto != null && totaldto.getUrl() != null)
				{

					// The download's boolean result is not checked; a failure arrives as an
					// exception, and the catch below reports the worker as failed.
					downloadFAQFileFromServer(totaldto.getUrl());

				}
				else
				{
					MLog.warn("faq return value is null so do not download");
				}

				setServiceResponse(responseObj.getServiceResponse());



			}
			else
			{
				networkFailedMessage = "local_melimucourse_faqs"+serviceURL;
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}
		}
		catch (Exception e)
		{
			ApplicationUtil.loggerInfo(e);
			exceptionMessage = e;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			networkFailedMessage = "local_melimucourse_faqs"+serviceURL;
		}
	}

	@Override
	protected void createRequestParams()
	{
		Map<String, String> inputMap = new HashMap<String, String>();

		inputMap.put("wsfunction","local_melimucourse_faqs");
		String uid;
		// A userId of "" or "1", in any case, is sent as uid "0"; a null userId fails the first
		// test and is sent unchanged.
		if(ApplicationUtil.userId!=null && (ApplicationUtil.userId.equalsIgnoreCase("") || ApplicationUtil.userId.equalsIgnoreCase("1")))
		{

			uid= "0";
		}
		else
		{
			uid = ApplicationUtil.userId;
		}
        inputMap.put("uid",uid);
		// isStudent carries ApplicationConstant.APP_NAME, and the URL repeats uid and isStudent
		// together with moodlewsrestformat=json.
		inputMap.put("isStudent",ApplicationConstant.APP_NAME);


		printLog.d("FAQSyncService", "FAQSyncService");

        setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=local_melimucourse_faqs"
                +"&uid="+ uid+"&isStudent="+ApplicationConstant.APP_NAME);


		setModuleType("faq");
		setInputParameters(inputMap);
	}

	@Override
	public Object getServiceResponse()
	{
		return serviceResponse;
	}

	@Override
	public void setEntityID(String entityId)
	{
		this.entityId = entityId;
	}

	@Override
	public void setServiceURL(String moduleEntityServiceURL)
	{
		// The leading space separates the service name from the URL in networkSuccessMessage and
		// networkFailedMessage.
		this.serviceURL = " " + moduleEntityServiceURL;
	}

	@Override
	public void setException(Exception e)
	{
		this.exceptionMessage = e;
	}

	/**
	 * stores the service response and reports the worker as succeeded
	 */
	@Override
	public void setServiceResponse(Object serviceRsponse)
	{
		this.serviceResponse = serviceRsponse;

		SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
	}



	/**
	 * Returns true once the whole body has been written; every failure is logged and rethrown to
	 * processCommand.
	 */
	private boolean downloadFAQFileFromServer(String faqurl) throws Exception
	{

		InputStream input = null;
		OutputStream output = null;
		try
		{
			URL url = new URL(faqurl);

			URLConnection connection = url.openConnection();
			connection.connect();

			input = new BufferedInputStream(url.openStream(), 8192);

			final File faqFile= new File(DBAdapter.SD_CARD
					+ File.separator
					+ ApplicationConstant.FOLDER_NAME
					+ File.separator + "content" + File.separator+ "faq.php");

			final File faqFilePath = new File(DBAdapter.SD_CARD
					+ File.separator
					+ ApplicationConstant.FOLDER_NAME
					+ File.separator + "content");


			// mkdir creates only the last directory, so SD_CARD and the app folder must already
			// exist. Its result is not checked, and a missing folder shows up as an exception when
			// the file is created or opened.
			if(!faqFilePath.exists())
			{
				printLog.d("FAQ FILE PATH","directory creating");

				faqFilePath.mkdir();
			}
			else
			{
				printLog.d("FAQ FILE PATH","directory already exits");


			}
			printLog.d("FAQ FILE PATH","directory path is "+faqFilePath);


			if(!faqFile.exists())
			{


				printLog.d("FAQ FILE PATH","file creating");

				faqFile.createNewFile();
			}
			else
			{
				printLog.d("FAQ FILE PATH","file already exits");

			}

			printLog.d("FAQ FILE PATH",""+faqFile);

			// FileOutputStream truncates an existing faq.php, so each download replaces the
			// previous copy instead of appending to it.
			output = new FileOutputStream(faqFile);
			printLog.d("FAQ FILE output Stream",""+output);

			byte data[] = new byte[1024];
			int count;
			// The copy runs in 1024-byte chunks until read returns -1 at end of stream, writing
			// only count bytes each time because the last read may fill the array only partly.
			while ((count = input.read(data)) != -1)
			{
				output.write(data, 0, count);
			}
			output.flush();
			output.close();
			input.close();

			return true;



		}
		catch (Exception e)
		{
			printLog.d("exception in faq download FAQ ","faq download FAQ");
			ApplicationUtil.loggerInfo(e);
			throw e;
		}
		finally
		{
			// The finally block closes both streams again if they were opened, which covers a
			// failure partway through the copy; any error from closing is ignored.
			if (output != null)
			{
				try { output.close(); } catch (Exception ignored) { }
			}
			if (input != null)
			{
				try { input.close(); } catch (Exception ignored) { }
			}
		}
	}

}
