/*
 * Shows help or FAQ pages in a web view inside a host activity and links those pages to native
 * dialogs, an email chooser and an external browser. newInstance stores the screen name and a
 * parameter bundle as arguments, and onCreate reads them back. onAttach captures the host, toolbar
 * and drawer toggle, and onCreateView picks which page to load from fromScreenName and several
 * global flags. Pages call back through the "AndroidJS" object to open the earnings FAQ dialog.
 * ClientWebView sends mailto links to a mail chooser, keeps two service FAQ URLs inside the view,
 * and passes any other URL through the openBrowser handler to a confirm dialog.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.adapter.MyCustomToggleListener;
import com.talbevel.app.adapter.TeacherEarningRecAdapter;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.animation.SimpleWebView;
import com.talbevel.app.bean.CourseTypeDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;

public class HelpDescription extends TalbevelModuleSearchImplActivity {

	Bundle bundle;
	private Toolbar toolbar;
	private MyCustomToggleListener myCustomToggleListener;
	SimpleAlphaAnimatedTextView topHeaderText;
	/**
	 * "FROM_HELP", compared case-insensitively, selects the help home page and home header; any
	 * other value selects the FAQ page and FAQ header.
	 */
	String fromScreenName;
	private Context context;
	/**
	 * Created in onCreateView on the thread that runs it; thirdPartyUrl posts to it, so it must
	 * exist before the page can follow a link.
	 */
	Handler openBrowser;
	/**
	 * Set in onAttach by casting the host activity, so a host that does not implement GetSelected
	 * makes attach throw ClassCastException.
	 */
	TalbevelDirectionHelpImplActivity.GetSelected getSelected;
	/**
	 * Shared by onPageStarted and onPageFinished. Null means no spinner is showing, which stops
	 * nested page loads from stacking a second one.
	 */
	private ProgressDialog progressDialog;

	/**
	 * The "fragmentname" and "parameters" keys written here are the ones onCreate reads back.
	 */
	public static HelpDescription newInstance(String fragmentname, Bundle bundle) {
		HelpDescription directionFragment = new HelpDescription();
		Bundle args = new Bundle();
		args.putString("fragmentname", fragmentname);
		args.putBundle("parameters", bundle);
		directionFragment.setArguments(args);
		return directionFragment;
	}

	@Override public void onStart() {
		super.onStart();
	}

	@Override public void onPause() {

		super.onPause();
	}

	@Override public void onStop() {
		super.onStop();
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override public void onResume() {
		super.onResume();
		getSelected.getSelectedFragmentName(46, false);
		// Swaps the toolbar from the login header to the full header each time the screen resumes.
		ApplicationUtil.getInstance()
				.getToolBar()
				.findViewById(R.id.login_header)
				.setVisibility(View.GONE);
		ApplicationUtil.getInstance()
				.getToolBar()
				.findViewById(R.id.all_header)
				.setVisibility(View.VISIBLE);
		// userId "" or "1", compared case-insensitively, removes the navigation icon. Any other
		// value, and also a null userId, enables the drawer indicator instead.
		if(ApplicationUtil.userId != null
				&& (ApplicationUtil.userId.equalsIgnoreCase("")
				|| ApplicationUtil.userId.equalsIgnoreCase("1"))) {
			toolbar.setNavigationIcon(null);
		} else {
			myCustomToggleListener.setDrawerIndicatorEnabled(true);
			myCustomToggleListener.syncState();
		}
		((CustomAnimatedImageButton) ApplicationUtil.getInstance()
				.getToolBar()
				.findViewById(R.id.searchbtnmain)).setVisibility(View.GONE);
		topHeaderText =
				(SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance()
						.getToolBar()
						.findViewById(R.id.topHeaderText);

		// Only the FAQ branch forces the header visible; the FROM_HELP branch changes its text and
		// leaves its visibility as it was.
		if(fromScreenName.equalsIgnoreCase("FROM_HELP")) {
			if(topHeaderText != null) {
				topHeaderText.setText(getResources().getString(R.string.home_header));
			}
		} else {
			if(topHeaderText != null) {
				topHeaderText.setVisibility(View.VISIBLE);
				topHeaderText.setText(getResources().getString(R.string.nav_item_faq));
			}
		}
		// Sends the "view_screen" event for "Help" on every resume, not only on first display.
		sendAnalyticEventDataFireBase("Help", "", "", "",
				"view_screen");
	}

	@Override public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for the page-load spinner, the dialogs and the string lookups in onCreateView.
		context = activity;
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
		toolbar = ApplicationUtil.getInstance().getToolBar();
		myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getArguments() != null) {
			bundle = this.getArguments().getBundle("parameters");
			fromScreenName = this.getArguments().getString("fragmentname");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.talbevel_helpdescription, container, false);
		// Get the id of web_view
		final SimpleWebView mWebView = (SimpleWebView) v.findViewById(R.id.webView_help);
		// JavaScript must be on for the page to reach the AndroidJS object registered on the next
		// line.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.addJavascriptInterface(new JavaSCriptForFaq(), "AndroidJS");
		mWebView.setWebViewClient(new ClientWebView());

		// Help pages are chosen by the first test that matches: teacher package, then difference
		// key 4, then EMAIL_LOGIN equal to 0, then the rest. Each branch appends a string resource
		// to assetsurl.
		if(fromScreenName.equalsIgnoreCase("FROM_HELP")) {
			if(ApplicationUtil.checkApplicationPackage(context) ) {
				// Course creator true loads home_notcoursecreator; false loads
				// homeTeacher_HelpUrl.
				if(ApplicationConstantBase.IS_COURSE_CREATOR) {
					mWebView.loadUrl(ApplicationConstantBase.assetsurl
							+ context.getString(R.string.home_notcoursecreator));
				} else {
					mWebView.loadUrl(ApplicationConstantBase.assetsurl
							+ context.getString(R.string.homeTeacher_HelpUrl));
				}
			} else if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
				// With difference key 4, LIVE_CLASS_CONFIG false loads home_help_withoutMlive_kid
				// and true loads home_help_kid.
				if(!ApplicationConstantBase.LIVE_CLASS_CONFIG) {
					mWebView.loadUrl(ApplicationConstantBase.assetsurl
							+ context.getString(R.string.home_help_withoutMlive_kid));
				} else {
					mWebView.loadUrl(ApplicationConstantBase.assetsurl
							+ context.getString(R.string.home_help_kid));
				}

			} else if(ApplicationConstant.EMAIL_LOGIN == 0) {
				mWebView.loadUrl(ApplicationConstantBase.assetsurl
						+ context.getString(R.string.home_help_withoutEnrollment));
			} else {
				// On either side of this service URL test, LIVE_CLASS_CONFIG false loads
				// home_help_withoutMlive and true loads home_help.
				if(ApplicationConstantBase.SERVICE_URL.contains("campus-one.example") || ApplicationConstantBase.SERVICE_URL.contains("campus-two.example")){
					if(!ApplicationConstantBase.LIVE_CLASS_CONFIG) {
						mWebView.loadUrl(ApplicationConstantBase.assetsurl
								+ context.getString(R.string.home_help_withoutMlive));
					} else {
						mWebView.loadUrl(ApplicationConstantBase.assetsurl
								+ context.getString(R.string.home_help));
					}
				}else {
					if(!ApplicationConstantBase.LIVE_CLASS_CONFIG) {
						mWebView.loadUrl(ApplicationConstantBase.assetsurl
								+ context.getString(R.string.home_help_withoutMlive));
					} else {
						mWebView.loadUrl(ApplicationConstantBase.assetsurl
								+ context.getString(R.string.home_help));
					}
				}
			}
		} else {
			// Builds internal storage path, then FOLDER_NAME, then content/faq.php, each joined by
			// the platform separator.
			String faqFileMergedPath =
					ApplicationUtil.getInternalStoragePath()
							+ java.io.File.separator
							+ ApplicationConstant.FOLDER_NAME
							+ java.io.File.separator
							+ "content"
							+ java.io.File.separator
							+ "faq.php";
			File faqFile = new File(faqFileMergedPath);
			// Fall back to the bundled FAQ page when no downloaded one exists
			if(!faqFile.exists()) {
				String url = "file:///android_asset/";

				String faqPath = "";
				// Without a downloaded copy, the bundled asset is chosen by package: the teacher
				// package loads faq_html_teacher, and any other loads faq_html_student.
				if(ApplicationUtil.checkApplicationPackage(getActivity())) {
					faqPath =
							ApplicationUtil.getApplicatioContext().getResources().getString(
									R.string.faq_html_teacher);
				} else {
					faqPath =
							ApplicationUtil.getApplicatioContext().getResources().getString(
									R.string.faq_html_student);
				}
				mWebView.loadUrl(url + faqPath);
			} else {
				mWebView.loadUrl("file:///"+faqFileMergedPath);
			}
		}

		// Built with a callback on the current thread's looper, so the confirm dialog is created
		// on the thread that built the view. Returning false lets the Handler's own handleMessage
		// also run after the callback.
		openBrowser = new Handler(new Handler.Callback() {
			@Override public boolean handleMessage(Message msg) {
				// The URL arrives under the "THIRD_URL" key that thirdPartyUrl writes.
				final String url = msg.getData().getString("THIRD_URL");
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setPositiveButton(getString(R.string.yes_btn_heading),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								// Three global flags are set before the browser starts. Any
								// exception, such as no app to handle the URL, is logged and the
								// screen stays as it is.
								try {
									ApplicationConstant.WEB_BROSER_OPENED = true;
									ApplicationConstant.setHomeButtonPressed(true);
									ApplicationConstant.THIRD_PART_INVOKE = true;
									dialog.dismiss();
									Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
									// The browser is started as a new task.
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									getActivity().startActivity(i);
								} catch(Exception e) {
									ApplicationUtil.loggerInfo(e);
								}
							}
						});
				builder.setNegativeButton(R.string.cancel_string,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
							}
						});

				// The message text is set on the created dialog rather than on the builder.
				final AlertDialog dialog = builder.create();
				dialog.setMessage(ApplicationUtil.getApplicatioContext()
						.getResources()
						.getString(R.string.signup_browser_exit_dialog));
				dialog.show();
				return false;
			}
		});
		return v;
	}

	/**
	 * to show dialogFor Earning
	 *
	 */
	public void showDialogForEarning() {

		// Reached from the page's JavaScript through JavaSCriptForFaq.showDialog, which runs it on
		// the UI thread.
		MLog.info("=========== Inside showDialogForEarning   ==========");
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View mView = inflater.inflate(R.layout.layout_for_faq_info, null);
		final RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.earning_details_faq);
		CustomAnimatedTextView tv_heading_dialog =
				(CustomAnimatedTextView) mView.findViewById(R.id.title_dialog);
		// Only the non-teacher package changes the title; the teacher package keeps the layout's
		// own heading.
		if(!ApplicationUtil.checkApplicationPackage(context)) {
			tv_heading_dialog.setText(context.getString(R.string.heading_faq_dialog_student));
		}
		CustomAnimatedImageButton imageButton =
				(CustomAnimatedImageButton) mView.findViewById(R.id.close_button_ok);
		CustomAnimatedButton okButton = (CustomAnimatedButton) mView.findViewById(R.id.okButton_faq);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		linearLayoutManager.generateLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.addItemDecoration(new ListDivider(context.getResources().getDrawable(R.drawable.devider_faq_list)));

		// FAQ rows are read from the database off the main thread, and the adapter is set back on
		// the UI thread. The dialog therefore opens at once with an empty list. If the read fails,
		// the error is logged and the list stays empty.
		Thread thread = new Thread() {
			@Override public void run() {
				super.run();
				try {
					ArrayList<CourseTypeDto> list =
							DBAdapter.getDBAdapterInstance(getActivity()).getFaqDetailsForUser();
					final TeacherEarningRecAdapter teacherEarningAdapter =
							new TeacherEarningRecAdapter(getActivity(), list,
									ApplicationUtil.checkApplicationPackage(getActivity()));
					getActivity().runOnUiThread(new Runnable() {
						@Override public void run() {
							recyclerView.setAdapter(teacherEarningAdapter);
						}
					});
				} catch(Exception e) {
					ApplicationUtil.loggerInfo(e);
				}
			}
		};
		thread.start();
		try {
			// The dialog is shown before its listeners are set. This runs in the same main-thread
			// pass, so no click can arrive in between. The close button and the OK button both
			// just dismiss it.
			final Dialog dialog = new Dialog(context, R.style.DialogFaqTheme);
			dialog.setContentView(mView);
			dialog.show();
			imageButton.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					dialog.dismiss();
				}
			});
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					dialog.dismiss();
				}
			});
		} catch(Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	/**
	 * This method is used for implicit event and it will open the available mail box
	 */
	private void openMailBox() {
		// Opens a chooser for ACTION_SEND with one fixed recipient and an empty subject.
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("plain/text");
		i.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@helpdesk.example" });
		i.putExtra(Intent.EXTRA_SUBJECT, "");
		startActivity(Intent.createChooser(i, ""));
	}

	/**
	 * Both paths call the superclass, so the result is the same for every userId.
	 */
	@Override public boolean onBackPressedFragment() {
		if(ApplicationUtil.userId != null
				&& (!ApplicationUtil.userId.equalsIgnoreCase(""))
				&& (!ApplicationUtil.userId.equalsIgnoreCase("1"))) {
			return super.onBackPressedFragment();
		}
		return super.onBackPressedFragment();
	}

	private class JavaSCriptForFaq {

		JavaSCriptForFaq() {
		}

		/**
		 * JavaScript interface methods are called on a WebView background thread, so the dialog is
		 * moved to the UI thread.
		 */
		@JavascriptInterface public void showDialog() {
			getActivity().runOnUiThread(new Runnable() {
				@Override public void run() {
					showDialogForEarning();
				}
			});
		}
	}

	/**
	 * This class is used to Override Method of WebviewClient
	 */
	private class ClientWebView extends WebViewClient {

		@Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// A non-cancelable spinner is created only when none exists.
			if(progressDialog == null) {
				progressDialog =
						ProgressDialog.show(context, "",
								context.getString(R.string.PROGRESS_MSG), false, false);
			}
		}

		@Override public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Cleared after dismissing so that the next page load creates a fresh spinner.
			if(progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Checks run in this order: a "mailto" prefix opens the mail chooser and consumes the
			// load. An exact match with either service FAQ URL returns false, so the view loads it
			// itself. Any other URL is consumed and routed to the browser confirm dialog.
			if(url.startsWith("mailto")) {
				openMailBox();
				return true;
			} else if((ApplicationConstantBase.SERVICE_URL
					+ "/faqs_student.php?referrer=melimutab").equals(url)
					|| (ApplicationConstantBase.SERVICE_URL
					+ "/faqs_teacher.php?referrer=melimutab").equals(url)) {
				return false;
			}

			return thirdPartyUrl(url);
		}

		/**
		 * Asks the handler to offer opening the given URL in an external browser
		 */
		public boolean thirdPartyUrl(String url) {
			// Returns true so the web view does not navigate; the handler decides later, through
			// the dialog, whether the URL opens outside the app.
			Message message = new Message();
			Bundle messageBundle = new Bundle();
			messageBundle.putString("THIRD_URL", url);
			message.setData(messageBundle);
			openBrowser.sendMessage(message);
			return true;
		}
	}
}
