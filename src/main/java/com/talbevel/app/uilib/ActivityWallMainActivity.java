/*
 * Shows the activity wall as a local HTML page inside a WebView, and exchanges data with that page
 * in both directions. onCreateView builds the WebView and loads the page. The first onPageFinished
 * calls loadMoreData("0"), which reads rows through ActivityWallEntity, turns them into a JSON
 * array with createJson, and passes the array to the page's loadMore script. The page calls back
 * through the object registered as "ActivityWall": one call asks for the next batch and another
 * runs a named action class. createJson sets the paging state, isLoadMore and
 * lastUpdatedTimeStamp, and loadMoreData reads it right after.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.entities.ActivityWallEntity;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * This fragment shows the activity wall in a web view.
 */
public class ActivityWallMainActivity extends TalbevelModuleSearchImplActivity
{

	private Context context;

	private CommonWebView webViewActivityWall;

	private CustomAnimatedLinearLayout linearWebView;

	TalbevelDirectionHelpImplActivity.GetSelected getSelected;

	private String lastUpdatedTimeStamp = null;

	private boolean isLoadMore = false;

	private JSONArray finalJsonString;

	private ArrayList<ArrayList<String>> listActivityWall = null;

	private boolean isPageFinished = false;

	/**
	 * Stores the name under "fragmentname" and the caller's bundle under "parameters"; onCreate
	 * reads back only the name.
	 */
	public static ActivityWallMainActivity newInstance(final String fragmnetName, final Bundle args)
	{
		final ActivityWallMainActivity fragment = new ActivityWallMainActivity();
		final Bundle bundle = new Bundle();
		bundle.putString("fragmentname", fragmnetName);
		bundle.putBundle("parameters", args);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
		{
			fragmnetName = getArguments().getString("fragmentname");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		this.setRetainInstance(true); // to save instance of fragment

	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onAttach(final Context context)
	{
		super.onAttach(context);
		this.context = context;
		// The hosting context must implement GetSelected, or this cast throws ClassCastException
		// when the fragment attaches.
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{

		View view = inflater.inflate(R.layout.activitywall_main, container, false);
		context = getActivity();

		((CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain))
				.setVisibility(View.VISIBLE);
		((SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText))
				.setText(R.string.activitywallTitle);

		linearWebView = (CustomAnimatedLinearLayout) view.findViewById(R.id.linearWebView);

		// This call must come after linearWebView is found, because initializeWebView adds the new
		// WebView to it, and before loadUrl, because it creates webViewActivityWall.
		initializeWebView();
		webViewActivityWall.loadUrl("file:///android_asset/activitywall.html");

		return view;
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroyView()
	{
		// Tears the WebView down before the base class destroys the view, while linearWebView can
		// still be emptied.
		destroyWebViewMemory();
		super.onDestroyView();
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
		checkToolbarSearchViewSwitcher();
		hideSoftKeyBoard();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Reports this screen to the host through the GetSelected callback on every resume.
		getSelected.getSelectedFragmentName(29, false);

	}

	/**
	 * Rebuilds listActivityWall and finalJsonString, then calls the page only if the array has at
	 * least one entry. isLoadMore and lastUpdatedTimeStamp are passed as quoted strings, so a null
	 * timestamp arrives as "null", while isFrench is passed as a bare boolean. For example, 25
	 * stored rows give 20 entries, "true", and the timestamp of the 21st row.
	 */
	public void loadMoreData(final String lastUpdateTime)
	{
		getJsonString(lastUpdateTime);
		if (finalJsonString != null && finalJsonString.length() > 0)
		{
			// Treats the content as French when the asset URL contains "french".
			boolean isFrench = ApplicationConstantBase.assetsurl.contains("french");
			webViewActivityWall.loadUrl("javascript:loadMore(" + finalJsonString + "," + "\"" + isLoadMore + "\"" + "," + "\"" + lastUpdatedTimeStamp + "\"" + ","
					+ isFrench + ")");
		}
	}

	/**
	 * Replaces listActivityWall on every call, so createJson always works on the latest query for
	 * lastUpdateTime.
	 */
	public void getJsonString(String lastUpdateTime)
	{

		ActivityWallEntity activityWall = new ActivityWallEntity(context);
		listActivityWall = activityWall.getActivityWallData(lastUpdateTime);

		finalJsonString = createJson();

	}

	public void initializeWebView()
	{
		// Resetting the flag lets the first onPageFinished of the new page trigger exactly one
		// initial data load.
		isPageFinished = false;
		webViewActivityWall = new CommonWebView(context);
		linearWebView.addView(webViewActivityWall);
		ApplicationUtil.disableViewINWebView(webViewActivityWall);
		webViewActivityWall.getSettings().setJavaScriptEnabled(true);
		webViewActivityWall.setWebChromeClient(new MyWebChromeClient());
		// Page scripts reach JavaScriptInterface under the name "ActivityWall".
		webViewActivityWall.addJavascriptInterface(new JavaScriptInterface(getActivity()), "ActivityWall");
		webViewActivityWall.setWebViewClient(new TalbevelWebViewClient());
		webViewActivityWall.getSettings().setBuiltInZoomControls(false);
		webViewActivityWall.getSettings().setDisplayZoomControls(false);

		// Consuming the long click by returning true keeps the WebView from acting on it.
		webViewActivityWall.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(final View view)
			{
				return true;
			}
		});

		webViewActivityWall.setLongClickable(false);
	}

	/**
	 * Clears history and cache, loads about:debug, frees memory and destroys the WebView, then
	 * nulls the field. Because of the null check, a second call, such as from onDestroy, skips the
	 * WebView part.
	 */
	public void destroyWebViewMemory()
	{
		if (webViewActivityWall != null)
		{
			webViewActivityWall.clearHistory();
			webViewActivityWall.clearCache(true);
			webViewActivityWall.loadUrl("about:debug");
			webViewActivityWall.freeMemory();
			webViewActivityWall.destroy();
			webViewActivityWall = null;
		}
		if (linearWebView != null)
			linearWebView.removeAllViews();
	}

	class TalbevelWebViewClient extends WebViewClient
	{

		@Override
		public void onPageFinished(final WebView view, final String url)
		{
			super.onPageFinished(view, url);

			MLog.info("activity wall onPageFinished called isPageFinished is == " + isPageFinished + " url == " + url);

			// Only the first finished page after initializeWebView loads data. Later callbacks,
			// such as the one for about:debug during teardown, are ignored.
			if (!isPageFinished)
			{
				MLog.info("activity wall onPageFinished called isPageFinished inside if == " + isPageFinished + " url == " + url);
				isPageFinished = true;
				// "0" is the start time for the first batch; later batches use the timestamp the
				// page sends back.
				loadMoreData("0");
				MLog.info("activity wall onPageFinished called isPageFinished inside if after isPageFinished == " + isPageFinished + " url == " + url);
			}

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			super.onReceivedError(view, errorCode, description, failingUrl);

			MLog.info("activity wall onReceivedError called failingUrl == " + failingUrl + " description ==  errorCode == " + errorCode);
		}

	}

	/**
	 * @Description to generate browser ui alerts e.g. popup-windows and prompts. By default, WebView doesn't implement
	 *              these. A WebChromeClient instance can be attached using setWebChromeClient().
	 * 
	 */
	class MyWebChromeClient extends WebChromeClient
	{

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result)
		{

			// Shows the script's alert as a native dialog and confirms the result at once, so the
			// script does not wait for the dialog to close.
			new AlertDialog.Builder(context)
					.setMessage(message).setCancelable(true).show();
			result.confirm();

			return true;
		}

		@Override
		public void onProgressChanged(final WebView view, final int progress)
		{
			super.onProgressChanged(view, progress);
			if (view != null)
				view.invalidate();
		}
	}

	public class JavaScriptInterface
	{

		Context mContext;

		JavaScriptInterface(Context c)
		{
			mContext = c;
		}

		@JavascriptInterface
		public void loadMoreButtonListener(final long strLoadTime)
		{
			if (strLoadTime != 0)
			{
				getActivity().runOnUiThread(new Runnable()
				{

					public void run()
					{
						loadMoreData(String.valueOf(strLoadTime));
					}
				});
			}
		}

		@JavascriptInterface
		public void actionButtonListener(final String instanceObjectAsString, String parmObj, String buttonLabel, String eventdata, String oriClassName)
		{

			// An empty instance string drops the action. Otherwise the class is resolved by name,
			// its instance is taken from ActivityWallManager, given the activity through
			// inputData, and then handed the event together with the WebView.
			if (instanceObjectAsString != null && !instanceObjectAsString.isEmpty())
			{
				Class myclass;
				try {
					// oriClassName is resolved inside com.talbevel.app.activitywallactivity; an
					// unknown name is logged and the action is dropped.
					myclass = Class.forName("com.talbevel.app.activitywallactivity." + oriClassName);
					IActivity item = ActivityWallManager.getActivityManagerInstance().getActivityInstance(myclass);
					item.inputData(null, getActivity());
					item.actionListener(instanceObjectAsString, parmObj, buttonLabel, eventdata, webViewActivityWall, (Activity) context);
				} catch (ClassNotFoundException e) {
					ApplicationUtil.loggerInfo(e);
				}
			}
		}

	}

	/**
	 * create json for fetched data
	 */
	public JSONArray createJson()
	{
		String jsonString = "";
		JSONArray array = new JSONArray();

		if (listActivityWall != null && !listActivityWall.isEmpty())
		{
			if (listActivityWall.size() > 20)
			{

				for (int i = 0; i < 20; i++)
				{

					final ArrayList<String> activityWall = listActivityWall.get(i);

					if (activityWall != null && !listActivityWall.isEmpty())
					{

						if (activityWall.get(3)!=null){

							jsonString = activityWall.get(3);

							// Unescapes quotes and strips the quotes around nested objects.
							// "{\"x\":1}" with its outer quotes becomes {"x":1}. The result is
							// added as a string element, so the page receives an array of strings.
							jsonString = jsonString.replace("\\\"", "\"").replace("\"{", "{").replace("}\"", "}");

							array.put(jsonString);
						}
					}

				}
				// Row 20 is not sent; it only supplies the start time for the next request.
				final ArrayList<String> activityWall = listActivityWall.get(20);
				isLoadMore = true;
				lastUpdatedTimeStamp = activityWall.get(5);
			}
			else
			{

				for (int i = 0; i < listActivityWall.size(); i++)
				{

					final ArrayList<String> activityWall = listActivityWall.get(i);

					if (activityWall != null && !listActivityWall.isEmpty())
					{

						if (activityWall.get(3)!=null){
							jsonString = activityWall.get(3);

							jsonString = jsonString.replace("\\\"", "\"").replace("\"{", "{").replace("}\"", "}");

							array.put(jsonString);
						}
					}

				}
				isLoadMore = false;
				lastUpdatedTimeStamp = null;
			}
		}

		return array;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Runs only if onDestroyView has not already destroyed and nulled the WebView.
		if (linearWebView != null && webViewActivityWall != null)
		{
			try {
				linearWebView.removeAllViews();

				webViewActivityWall.destroy();
				webViewActivityWall = null;
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}

	}

}
