/*
 * Shows notifications in a dialog whose body is a bundled HTML page in a WebView. The notification
 * list comes in through the fragment arguments. When the page finishes loading, the list is turned
 * into a JSON array and pushed into the page with a JavaScript call. The page calls back through
 * the "ActivityWall" bridge to load more rows or to act on a row; acting may open another screen,
 * hide the row, or dispatch to a class found by name, and then the dialog closes. On stop, a
 * background thread resets the notification counter and empties the cached list on disk, then
 * posts to a UI-thread handler that hides the floating button.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.entities.ActivityWallEntity;
import com.talbevel.app.entities.NotificationEntities;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;

public class NotificationDialog extends DialogFragment
{
	private String fragmnetName;
	/**
	 * Array last built by createJson; loadMoreData puts its text form straight into a JavaScript
	 * call.
	 */
	private JSONArray finalJsonString;
	/**
	 * Entries passed in through newInstance; createJson turns them into the array sent to the
	 * page.
	 */
	ArrayList<NotificationEntities> notificationEntities;
	private CommonWebView webViewActivityWall;
	private LinearLayout linearWebView;
	private Context context;
	private Bundle bundle;
	private String lastUpdatedTimeStamp = null;
	/**
	 * isLoadMore reaches the page as the quoted string "true" or "false". Nothing in this class
	 * sets isPageFinished to true, so every finished page load pushes the data again.
	 */
	private boolean isLoadMore = false, isPageFinished = false;
	/**
	 * Set in onAttach by casting the host; the cast throws ClassCastException if the host does not
	 * implement this interface.
	 */
	TalbevelDirectionHelpImplActivity.GetSelected getSelected;

	/**
	 * Created on the UI thread in onCreateView, so messages sent from the onStop worker thread are
	 * handled there and may change the floating button.
	 */
	Handler handlerForDismiss;
	/**
	 * Filled by getJsonString from ActivityWallEntity, while createJson builds its array from
	 * notificationEntities.
	 */
	private ArrayList<ArrayList<String>> listActivityWall = null;

	/**
	 * Stores the name and the list under the keys that onCreate reads back. The list goes in as a
	 * Serializable so the framework can restore it with the fragment.
	 */
	public static NotificationDialog newInstance(String fName, ArrayList<NotificationEntities> notificationEntities) {
		NotificationDialog dialog = new NotificationDialog();
        Bundle args = new Bundle();
        args.putString("fragmentname", fName);
        args.putSerializable("parameters", notificationEntities);
        dialog.setArguments(args);
        return dialog;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments both fields stay null, and createJson then returns an empty array.
		if (getArguments() != null)
		{
			fragmnetName = getArguments().getString("fragmentname");
			notificationEntities = (ArrayList<NotificationEntities>) getArguments().getSerializable("parameters");
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
    {
		super.onActivityCreated(savedInstanceState);
		setRetainInstance(true); // so when orientation change this fragment life cycle method does not get called
	}

	@Override
	public void onStart() 
	{
		super.onStart();
	}

	@Override
	public void onAttach(Context activity) 
	{
		super.onAttach(activity);
		context = activity;
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view;
		view = inflater.inflate(R.layout.activitywall_main, container, false);
		
		getDialog().setTitle("Notifications");
		// Replaces the context set in onAttach with the activity. The web view and the alert
		// dialogs below use this value.
		context = getActivity();

		linearWebView = (LinearLayout) view.findViewById(R.id.linearWebView);
		// Must come after the lookup above, because initializeWebView adds the web view to
		// linearWebView.
		initializeWebView();
		
		// Loading the page starts the data flow: onPageFinished in TalbevelWebViewClient then
		// pushes the first data set.
		webViewActivityWall.loadUrl("file:///android_asset/activitywall.html");
		
		handlerForDismiss = new Handler(new Handler.Callback() {
		      @Override
		      public boolean handleMessage(Message msg) {
		    	  if(ApplicationUtil.getInstance().getFab()!=null){
		    		  ApplicationUtil.getInstance().getFab().setVisibility(View.INVISIBLE);
		    		  
		    	  }
		        // Returning false lets Handler.handleMessage run as well, and by default that does
		        // nothing.
		        return false;
		      }
		    });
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
		
		// The cache-file work runs off the UI thread. When it finishes or fails, it reports back
		// through handlerForDismiss.
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				ResetCachedismiss();
				
			}
		});
		thread.start();

	}

	@Override
	public void onResume() 
	{
		super.onResume();
	}
	
	
	/**
	 * Sets the stored notification counter to zero, then rewrites the cache file with an emptied
	 * list. The counter is reset first, so the reset still happens when the file is missing or
	 * unreadable. Both the normal path and the failure path end by messaging handlerForDismiss.
	 */
	public void ResetCachedismiss() {
		
		try
		{
			String cacheFilePath = ApplicationUtil.getInternalStoragePath() + File.separator+ApplicationConstant.FOLDER_NAME+ File.separator
			          +"content" + File.separator + "talbeVelCache";
        	 ApplicationUtil.getApplicatioContext().getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO,
        	Context.MODE_PRIVATE).edit().putInt("notification_counter", 0).commit();
				FileInputStream fileInputStream = new FileInputStream(cacheFilePath);
				  ObjectInputStream input = new ObjectInputStream(fileInputStream);
				  ArrayList<?> listLastTimeStamp = null; 
       		  	  listLastTimeStamp = (ArrayList<?>)input.readObject();
				  input.close();
					// If the file held null, null is written back.
					if (listLastTimeStamp != null) 
	        	    {
						listLastTimeStamp.clear();
		        	}
				// The input stream is already closed before the same path is opened for writing,
				// and opening it truncates the file.
				FileOutputStream fileout = new FileOutputStream(cacheFilePath); 
				ObjectOutputStream oos = new ObjectOutputStream(fileout);
				 oos.writeObject(listLastTimeStamp);
			     oos.close();
			     fileout.close();
			     handlerForDismiss.sendEmptyMessage(0);
		    }
		    catch(Exception exp)
		    {
		    	handlerForDismiss.sendEmptyMessage(0);
		    	exp.printStackTrace();
		    	ApplicationUtil.loggerInfo(exp);
		    	
		   }
		
		
	}

	public void finishDialog()
	{
		dismiss();
	}
	
	/**
	 * Builds the array, then calls loadMoreForNotification in the page with the array text,
	 * isLoadMore in quotes, and "0". Example with one entry and isLoadMore false:
	 * javascript:loadMoreForNotification(["..."],"false","0").
	 */
	public void loadMoreData(String strLoadTime) {
		getJsonString(strLoadTime);
		webViewActivityWall.loadUrl("javascript:loadMoreForNotification(" + finalJsonString + "," + "\"" + isLoadMore + "\",\"" + "0\")");
		
	}
	
	public void getJsonString(String strLoadTime)
	{
		// strLoadTime goes straight to getActivityWallData: "0" on the first load, and the value
		// sent by the page on later loads.
		listActivityWall = new ActivityWallEntity(context).getActivityWallData(strLoadTime);
		finalJsonString = createJson();
	}
	
	public void initializeWebView()
	{
		webViewActivityWall = new CommonWebView(context);
		linearWebView.addView(webViewActivityWall);
		ApplicationUtil.disableViewINWebView(webViewActivityWall);
		webViewActivityWall.getSettings().setJavaScriptEnabled(true);
		webViewActivityWall.setWebChromeClient(new MyWebChromeClient());
		// The page reaches this object as ActivityWall; it can call only the methods marked
		// @JavascriptInterface.
		webViewActivityWall.addJavascriptInterface(new JavaScriptInterface(getActivity()), "ActivityWall");
		webViewActivityWall.setWebViewClient(new TalbevelWebViewClient());
		webViewActivityWall.getSettings().setBuiltInZoomControls(false);
		webViewActivityWall.getSettings().setDisplayZoomControls(false);
		// Returning true consumes the long press, so the page offers no selection and no context
		// menu.
		webViewActivityWall.setOnLongClickListener(new View.OnLongClickListener() 
		{
			
			@Override
			public boolean onLongClick(View arg0) {
				return true;
			}
		});
		webViewActivityWall.setLongClickable(false);
	}
	
	/**
	 * Tears the web view down: clears its history and cache, loads about:debug, frees memory,
	 * destroys it and drops the reference, then empties the container. On a second call the null
	 * check skips the web view steps.
	 */
	public void destroyWebViewMemory() {
		if(webViewActivityWall != null) {
			webViewActivityWall.clearHistory();
			webViewActivityWall.clearCache(true);
			webViewActivityWall.loadUrl("about:debug");
			webViewActivityWall.freeMemory();
			
            webViewActivityWall.destroy();
            webViewActivityWall = null;

		}
		if(linearWebView != null)
			linearWebView.removeAllViews();
		
	}
	
	class MyWebChromeClient extends WebChromeClient 
	{
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			new AlertDialog.Builder(context).setMessage(message).setCancelable(true).show();
			result.confirm();
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) 
		{
			super.onProgressChanged(view, newProgress);
			if(view != null)
				view.invalidate();
			
		}
	}
	
	class TalbevelWebViewClient extends WebViewClient 
	{
		@Override
		public void onPageFinished(WebView view, String url) 
		{
			super.onPageFinished(view, url);
			// Runs after each page load because the flag stays false, and always starts from load
			// time "0".
			if(!isPageFinished)
			loadMoreData("0");
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) 
		{
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
	
	/**
	 * This class implements the method which are required to call by Javascript
	 */
	public class JavaScriptInterface
	{
		Context mContext;

		/**
		 * Instantiate the interface.
		 * 
		 * @param c
		 *            context
		 */
		JavaScriptInterface(Context c)
		{
			mContext = c;
		}

		
		@JavascriptInterface
		public void loadMoreButtonListener(final long strLoadTime) 
		{
			if(strLoadTime != 0)
			{
				getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						loadMoreData(String.valueOf(strLoadTime));
						
					}
				});
				
			}
		}
		
		@JavascriptInterface
		public void actionButtonListener(final String requestCode, final String keyValue, final String isHidden, final String entity, final String actionClass) 
		{
			getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
			if(requestCode != null && !requestCode.isEmpty())
			{
				if(requestCode.equalsIgnoreCase("-12344"))
				{
					if(isHidden != null && isHidden.equalsIgnoreCase("0"))
					{
						ApplicationUtil.openClass(TalbevelSettingActivity.newInstance(TalbevelSettingActivity.class.getName(), null), ((AppCompatActivity) getActivity()));
						finishDialog();
					}
					else if(isHidden != null && isHidden.equalsIgnoreCase("1"))
					{
						webViewActivityWall.loadUrl("javascript:hideRow(\"" + requestCode + "\")");
					}

				}
				
				else if(requestCode.length() > 7)
				{
					if(isHidden != null && isHidden.equalsIgnoreCase("0"))
					{
						ApplicationUtil.openClass(ActivityWallMainActivity.newInstance(ActivityWallMainActivity.class.getName(), null), (((AppCompatActivity) getActivity())));
						finishDialog();
					}
					else if(isHidden != null && isHidden.equalsIgnoreCase("1"))
					{
						webViewActivityWall.loadUrl("javascript:hideRow(\"" + requestCode + "\")");
					}
				}
				try 
				{
					// actionClass is a simple class name inside
					// com.talbevel.app.activitywallactivity. An unknown name is only printed, and
					// the dialog still closes.
					Class<?> actionActivity = Class.forName("com.talbevel.app.activitywallactivity." + actionClass);
					// The instance returned for the resolved class receives all five values,
					// together with the web view and the host activity.
					ActivityWallManager.getActivityManagerInstance().getActivityInstance(actionActivity).actionListener(requestCode, keyValue, isHidden, entity, webViewActivityWall, ((Activity) context));
				}
				catch (ClassNotFoundException e) 
				{
					e.printStackTrace();
				}
				
				finishDialog();
			}
			}
			});
		}
	}
	
	/**
	 * Adds each non-empty activity value as a string element after unescaping. Example:
	 * "{\"id\":1}" wrapped in quotes becomes {"id":1}, because \" turns into " and then "{ and }"
	 * lose their quotes. Null or empty values are skipped. isLoadMore and lastUpdatedTimeStamp are
	 * reset only when the list is non-empty.
	 */
	public JSONArray createJson()
	{
		JSONArray array=new  JSONArray();	
		if(notificationEntities!=null&&!notificationEntities.isEmpty()) {
		for (int i = 0; i < notificationEntities.size(); i++) 
		{
			if(notificationEntities.get(i).getActivityValue() != null && !notificationEntities.get(i).getActivityValue().equals(""))
			{
				array.put(notificationEntities.get(i).getActivityValue().replace("\\\"", "\"").replace("\"{", "{").replace("}\"", "}"));
			}
		}
		isLoadMore = false;
		lastUpdatedTimeStamp = null;
		}
		return array;
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// Removes the web view from its container before destroying it; any failure is only
		// logged.
		if(linearWebView != null && webViewActivityWall != null)
		{
			try
			{
				linearWebView.removeAllViews();
				webViewActivityWall.destroy();
				webViewActivityWall = null;
			}
			catch (Exception e) 
			{
				ApplicationUtil.loggerInfo(e);
			}
		}
	}
	
	
	
}
