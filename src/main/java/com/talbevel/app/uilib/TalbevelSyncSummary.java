package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.bean.SyncStatusDto;
import com.talbevel.app.bean.SyncStatusListDto;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.logger.TalbevelLogger;
import com.talbevel.app.sync.interfaces.IFileDownloadNetworkService;
import com.talbevel.app.sync.interfaces.IImageDownloadNetworkService;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;
import com.talbevel.app.util.SyncManagerUtil;
import com.talbevel.app.util.SyncStripHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * Implements four subscriber interfaces so that one instance can be handed to each
 * SyncEventManager subscribe call; only the callbacks that change the display have bodies, and the
 * rest return at once.
 */
public class TalbevelSyncSummary extends TalbevelModuleSearchImplActivity implements ISyncSubscriber,
			ISyncWorkerSubscriber, ISyncNetworkSubscriber, ISyncInternalNetworkSubscriber {

	/**
	 * Name passed to newInstance under "fragmentname"; onCreate reads it back.
	 */
	private String fragmnetName;
	/**
	 * Caller's parameter bundle. When it is present, onCreateView reads the "isInterruptedValue"
	 * flag from it and resets the banner text to the default sync-summary wording.
	 */
	private Bundle bundle;
	/**
	 * Root of the inflated layout. loadPage and both refresh methods look up their widgets through
	 * it, so none of them may run before onCreateView has assigned it.
	 */
	private View view;
	/**
	 * Host activity stored in onAttach. It is used for strings, database queries, starting and
	 * stopping services, and toasts, so it must be set before onCreateView runs.
	 */
	private Context context;
	private CustomAnimatedTextView chatLabel;
	private CustomAnimatedTextView courseLabel;
	private CustomAnimatedTextView parLabel;   
	/**
	 * Host activity cast in onAttach; onResume reports the screen through it. The cast throws if
	 * the host does not implement GetSelected.
	 */
	TalbevelDirectionHelpImplActivity.GetSelected getSelected;
	/**
	 * Per-module status images, shown once that module's services report success and hidden again
	 * on start or failure; each one pairs with the spinner of the same module below.
	 */
	private ImageView progressBarChatImage;
	private ImageView progressBarCourseImage;
	private ImageView progressBarParticipantImage;
	private ImageView progressBarSurveyImage;
	private ImageView progressBarTopicImage;
	private ImageView progressBarTopicResourceImage;
	private ImageView progressBarAssignmentImage;
	private ImageView progressBarForumImage;
	private ImageView progressBarQuizImage;
	private ImageView progressBarNotesImage;
	private ImageView progressBarEventImage;
	private ImageView progressBarBroadcastImage;
	/**
	 * Per-module spinners, shown while any of the module's services is in the "start" state;
	 * loadPage never shows a spinner and its image together.
	 */
	private ProgressBar progressBarChat;
	private ProgressBar progressBarCourse;
	private ProgressBar progressBarParticipant;
	private ProgressBar progressBarSurvey;
	private ProgressBar progressBarTopic;
	private ProgressBar progressBarTopicResource;
	private ProgressBar progressBarAssignment;
	private ProgressBar progressBarForum;
	private ProgressBar progressBarQuiz;
	private ProgressBar progressBarNotes;
	private ProgressBar progressBarEvent;
	private ProgressBar progressBarBroadcast;
	/**
	 * Shown or hidden by loadPage and retryButton; retryButton also installs the click handler
	 * that restarts the background sync service.
	 */
	private CustomAnimatedButton retryBtn;
	/**
	 * Row containers that are invalidated after the chat and assignment states change.
	 */
	private RelativeLayout relativeChat;
	private RelativeLayout relativeAssignment;
	protected String version = "";
	private CustomAnimatedLinearLayout changingLayout;   
	private CustomAnimatedLinearLayout secondChangeLayout;
	/**
	 * Rows returned by the sync_log query in loadPage, each an inner list of column values.
	 */
	private ArrayList<ArrayList<String>> syncInformationList = new ArrayList<ArrayList<String>>();
	/**
	 * Latest snapshot of SyncStatusListDto's status map, keyed by sync service name, with status
	 * strings compared case-insensitively to "start", "success" and "fail". The 5-second loop and
	 * the sync, worker and network callbacks re-read it. A null or empty map sends loadPage into
	 * its reset branch.
	 */
	private ConcurrentHashMap<String, SyncStatusDto> mapSyncSummery = null;
	/**
	 * Redraws the file and image download areas; the query thread and the download callbacks post
	 * to it instead of touching views directly.
	 */
	private Handler progressRenderHandler;
	/**
	 * Switches to interrupted mode: it shows the retry button and opens a new instance of this
	 * screen.
	 */
	private Handler retryRenderHandler;
	/**
	 * Reruns loadPage for every module; any message triggers it, and the message data is never
	 * read.
	 */
	private Handler progressHandler;
	private ProgressDialog progressDialog;
	
	/**
	 * log4j logger set up by initializeLogger; it records interruptions and each download progress
	 * update.
	 */
	private Logger MLog;  
	/**
	 * Drives m_Runnable: first after one second, then every three seconds.
	 */
	private Handler mHandler;
	/**
	 * Set to true when the view is built and to false once a network hit or worker result arrives.
	 */
	boolean pageLoadFirst=true;
	protected File versionFile;
	
	/**
	 * Gate for both periodic loops: each tick reschedules itself only while this is true. It is
	 * set in onCreateView and cleared in onPause, so the loops start again only when the view is
	 * rebuilt.
	 */
	private boolean onScreen = false;
	
	/**
	 * Percent value pushed into the file progress bar; set by startInternalNetworkHit and
	 * updateFileProgress.
	 */
	int progress=0;
	/**
	 * Text of the current file download line, such as "Downloading 2 out of 7", followed by the
	 * display name when the callback supplies one.
	 */
	private String DOWNLOADING_FILE="";
	/**
	 * Number of files downloaded so far, shown next to the file progress bar.
	 */
	private int downloadedFilecount=0;
	/**
	 * Image counterparts of the three file fields above, shown in the image download area.
	 */
	int progressImage=0;
	private String DOWNLOADING_IMAGE="";
	private int downloadedImagecount=0;
	
	/**
	 * Pending and failed counts. The query thread in loadSyncData fills them and the refresh
	 * methods read them on the handler's thread; they drive the idle summary text.
	 */
	private int remaningFileDownload=0;
	private int remaningImageDownload=0;
	private int failedFileDownload=0;
	private int failedImageDownload=0;
	/**
	 * Files or images downloading right now, as last reported by the download service. Only a
	 * value above zero, together with the matching global sync flag, switches a refresh method to
	 * its live progress view.
	 */
	private int runningFileDownload = 0;
	private int runningImageDownload = 0;
	
	/**
	 * True while the screen is in interrupted mode: loadPage then shows the retry button and hides
	 * every module row instead of drawing statuses. It is set from the bundle or by
	 * syncInteruppted, and cleared by syncStarted.
	 */
	private boolean isSyncInterrupted=false;
	
	/**
	 * Packs the name and the optional parameter bundle under "fragmentname" and "parameters", the
	 * two keys onCreate reads back. The retry path calls it with a bundle whose
	 * "isInterruptedValue" is true.
	 */
	public static TalbevelSyncSummary newInstance(String fragmentName,Bundle bundle) {
		TalbevelSyncSummary f = new TalbevelSyncSummary();
		Bundle b = new Bundle();
		b.putString("fragmentname", fragmentName);
		b.putBundle("parameters", bundle);
		f.setArguments(b);
		return f;
	}
	
	/**
	 * Keeps this instance across configuration changes, so counters, flags and handlers hold their
	 * values while the host activity is recreated.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setRetainInstance(true);
	}
	
	/**
	 * getArguments must be non-null here, which newInstance guarantees; an instance created any
	 * other way fails with a NullPointerException on the first read.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		fragmnetName = getArguments().getString("fragmentname");
		bundle = getArguments().getBundle("parameters");
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	/**
	 * Runs before onCreateView, so the context and the GetSelected host are ready for everything
	 * onCreateView and onResume do.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
		getSelected=(TalbevelDirectionHelpImplActivity.GetSelected)activity;
	}
	
	/**
	 * Builds the view, sets up the toolbar, subscribes to sync events, creates the three handlers
	 * and starts both polling loops. The order matters because the handlers and loops read the
	 * view and the widgets assigned earlier in the method.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initContext(context);
		view = inflater.inflate(R.layout.talbevel_sync_summary, container, false);
		pageLoadFirst = true;
		// Clears the global GCM registration flag each time this view is built.
		ApplicationConstantBase.GCM_DEVICE_REGISTERED_FLAG = false;
		setHelpURL();
		// Hides the login header and the search button, and shows the general header with this
		// screen's heading.
		ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
		ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);
		((CustomAnimatedImageButton)ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain)).setVisibility(View.GONE);
		SimpleAlphaAnimatedTextView headerText = (SimpleAlphaAnimatedTextView)  ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
		headerText.setVisibility(View.VISIBLE);
		headerText.setText(R.string.syncsummaryheading);
		// Must be set before the loops below are posted, because each tick checks it before doing
		// any work.
		onScreen = true;
		initializeLogger();
		
		// With parameters, the interrupted flag comes from the caller and the banner is reset to
		// its default wording. Without them the flag keeps its current value, which is false on a
		// new instance.
		if(bundle!=null){
			isSyncInterrupted = bundle.getBoolean("isInterruptedValue");
			ApplicationUtil.DOWNLOADING_DIRECTORY = ApplicationUtil.getInstance().getActivityContext().getString(R.string.DownDir_syncSummary);
			SyncEventManager.getSyncEventManagerInstance().subscribeToSyncEvent(this);
			SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
			SyncEventManager.getSyncEventManagerInstance().subscribeToSyncNetworkEvent(this);
			SyncEventManager.getSyncEventManagerInstance().subscribeToSyncInternalNetworkEvent(this);
		}
		
		// Shows whatever banner text the global DOWNLOADING_DIRECTORY holds now; without a
		// parameter bundle, that is the text left by whichever code last set it.
		TextView downloadingtxt = (TextView) view.findViewById(R.id.downloadingtext);
		downloadingtxt.setText(ApplicationUtil.DOWNLOADING_DIRECTORY);
		
		DisplayMetrics metrics =context.getApplicationContext(). getResources().getDisplayMetrics();
		int screenWidthInPixels = metrics.widthPixels;

		float scaleFactor = metrics.density;
			
		changingLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.changingLayout);
		secondChangeLayout = (CustomAnimatedLinearLayout)view.findViewById(R.id.secondChangeLayout);
		
		// Each module row has a spinner and a status image, and loadPage toggles the two of a row
		// together, so both members of every pair must exist in the layout.
		progressBarChat = (ProgressBar) view.findViewById(R.id.progressBarChat);
		
		progressBarCourse = (ProgressBar) view.findViewById(R.id.progressBarCourse);
		
		progressBarParticipant  = (ProgressBar) view.findViewById(R.id.progressBarParticipant);
		
		progressBarSurvey  = (ProgressBar) view.findViewById(R.id.progressBarSurvey);
		
		progressBarTopic  = (ProgressBar) view.findViewById(R.id.progressBarTopic);
		
		progressBarTopicResource = (ProgressBar) view.findViewById(R.id.progressBarTopicResource);
		
		progressBarAssignment  = (ProgressBar) view.findViewById(R.id.progressBarAssignment);
		
		progressBarForum  = (ProgressBar) view.findViewById(R.id.progressBarForum);
		
		progressBarQuiz  = (ProgressBar) view.findViewById(R.id.progressBarQuiz);
		
		progressBarNotes = (ProgressBar) view.findViewById(R.id.progressBarNotes);
		
		progressBarEvent = (ProgressBar) view.findViewById(R.id.progressBarEvent);
		
		progressBarBroadcast = (ProgressBar) view.findViewById(R.id.progressBarBroadcast);
		
		progressBarChatImage = (ImageView) view.findViewById(R.id.progressBarChatImage);
		
		progressBarAssignmentImage = (ImageView) view.findViewById(R.id.progressBarAssignmentImage);
		
		progressBarCourseImage = (ImageView) view.findViewById(R.id.progressBarCourseImage);
		
		progressBarForumImage = (ImageView) view.findViewById(R.id.progressBarForumImage);
		
		progressBarParticipantImage = (ImageView) view.findViewById(R.id.progressBarParticipantImage);
				
		progressBarQuizImage = (ImageView) view.findViewById(R.id.progressBarQuizImage);
		
		progressBarSurveyImage = (ImageView) view.findViewById(R.id.progressBarSurveyImage);
		
		progressBarNotesImage = (ImageView) view.findViewById(R.id.progressBarNotesImage);
		
		progressBarTopicImage = (ImageView) view.findViewById(R.id.progressBarTopicImage);
		
		progressBarEventImage = (ImageView) view.findViewById(R.id.progressBarEventImage);
		
		progressBarTopicResourceImage = (ImageView) view.findViewById(R.id.progressBarTopicResourceImage);
		
		progressBarBroadcastImage = (ImageView) view.findViewById(R.id.progressBarBroadcastImage);
		courseLabel = (CustomAnimatedTextView) view.findViewById(R.id.courselabeltext);
		// Labels come from the shared module-label map by key. Any exception is logged and stops
		// the remaining lookups: those labels stay as inflated, and the views found inside this
		// block, relativeChat included, stay unassigned.
		try {
			courseLabel.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("courses"));
			relativeChat = (RelativeLayout) view.findViewById(R.id.relativeChat);
			chatLabel = (CustomAnimatedTextView) view.findViewById(R.id.chattext);
			chatLabel.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("chatroom"));
			parLabel = (CustomAnimatedTextView) view.findViewById(R.id.participanttext);
			parLabel.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("conferenceparticipant"));
			CustomAnimatedTextView surveyLabel = (CustomAnimatedTextView) view.findViewById(R.id.surveytext);
			// The survey label key depends on checkApplicationDifferenceKey: a result of 2 selects
			// "conferencesurvey", and any other value selects "survey".
			if (ApplicationUtil.checkApplicationDifferenceKey(context)==2) {
				
				surveyLabel.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("conferencesurvey"));
			}else {
				
				surveyLabel.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("survey"));
			}
			CustomAnimatedTextView topicLabel = (CustomAnimatedTextView) view.findViewById(R.id.topictext);
			topicLabel.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("topic"));
			CustomAnimatedTextView topicresourceLabel = (CustomAnimatedTextView) view.findViewById(R.id.resourcestext);
			topicresourceLabel.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("topicresource"));
			CustomAnimatedTextView assignmentLabel = (CustomAnimatedTextView) view.findViewById(R.id.assignmenttext);
			assignmentLabel.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("assignment"));
			CustomAnimatedTextView forumLabel = (CustomAnimatedTextView) view.findViewById(R.id.forumttext);
			forumLabel.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("forum"));
			CustomAnimatedTextView quizLabel = (CustomAnimatedTextView) view.findViewById(R.id.quiztext);
			quizLabel.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("quiz"));
			CustomAnimatedTextView noteLabel = (CustomAnimatedTextView) view.findViewById(R.id.notestext);
			noteLabel.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("notes"));
			CustomAnimatedTextView eventLabel = (CustomAnimatedTextView) view.findViewById(R.id.eventtext);
			eventLabel.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("communityevent"));
			CustomAnimatedTextView broadcastLabel = (CustomAnimatedTextView) view.findViewById(R.id.broadcasttext);
			broadcastLabel.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("broadcast"));
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		
		// Assigned outside the try block, so the assignment row and the retry button are found
		// even if a label lookup fails.
		relativeAssignment = (RelativeLayout) view.findViewById(R.id.relativeAssignment);
		retryBtn = (CustomAnimatedButton) view.findViewById(R.id.retry_btn); 
		
		// Subscribes to all four event kinds whether or not a parameter bundle was passed, so
		// callbacks reach this screen in both cases; onDestroy removes all four.
		SyncEventManager.getSyncEventManagerInstance().subscribeToSyncEvent(TalbevelSyncSummary.this); 
		SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(TalbevelSyncSummary.this);
		SyncEventManager.getSyncEventManagerInstance().subscribeToSyncNetworkEvent(TalbevelSyncSummary.this);
		SyncEventManager.getSyncEventManagerInstance().subscribeToSyncInternalNetworkEvent(TalbevelSyncSummary.this);
		
		// Redraws both download areas from the current field values. Returning false also passes
		// the message to the Handler's own handleMessage, which adds nothing here.
		progressRenderHandler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				printLog.d("sync screen","sync is in handler waiting for render");
				refreshFileLayout();
				refreshImageLayout();
				return false;
			}
		});
		
		// Switches to interrupted mode: it shows the retry button, then opens a new instance of
		// this screen with "isInterruptedValue" set to true, so the replacement starts with hidden
		// rows and the retry button. getActivity must return an AppCompatActivity for the cast.
		retryRenderHandler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				retryButton();
				
				Bundle bundle = new Bundle();
				bundle.putBoolean("isInterruptedValue",true);
				ApplicationUtil.openClass(TalbevelSyncSummary.newInstance(
						TalbevelSyncSummary.class.getName(),bundle),
						((AppCompatActivity)getActivity()));
				return false;
			}
		});
		
		// Marks this screen as current in the shared currentClassName; onPause sets it back to
		// Home, and the broadcast receiver logs it.
		currentClassName = TalbevelSyncSummary.class.getName();
		
		// Starts the download-count loop: the first run comes after one second, then m_Runnable
		// reschedules itself every three seconds while onScreen holds.
		mHandler = new Handler();
		mHandler.postDelayed(m_Runnable, 1000);
		// First snapshot of module states, read before the initial render below.
		mapSyncSummery = SyncStatusListDto.getSyncListStatusDtoInstance().getSyncStatusList();
		// Every message, from any source, ends in loadPage("all"). In interrupted mode retryButton
		// runs first, so the button is visible and has a fresh click handler.
		progressHandler = new Handler(new Handler.Callback() {
				
			@Override
			public boolean handleMessage(Message msg) {
				if(isSyncInterrupted){
					retryButton();
				}
				 loadPage("all");
				return false;
			}
		});
		// Queues the first render at once instead of waiting five seconds for the loop.
		progressHandler.sendEmptyMessage(0);
		// The module-state loop: every five seconds it re-reads the shared status map and queues a
		// render, and it stops rescheduling once onScreen is false.
		final Handler h = new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
				if (onScreen) {
					SyncStatusListDto dto = SyncStatusListDto.getSyncListStatusDtoInstance();
					mapSyncSummery = dto.getSyncStatusList();
					progressHandler.sendEmptyMessage(0);
					h.postDelayed(this, 5000);
				}
			}
		}, 5000);	
		return view;
	}
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
	}
	
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	/**
	 * Dismisses any dialog, stops listening for the summary broadcast and clears onScreen, which
	 * ends both loops at their next tick. A failure inside the try is logged, and the screen
	 * marker and onScreen are still reset afterwards.
	 */
	@Override
	public void onPause() {
		super.onPause();
		
		printLog.d("sync summary", "sync summury onpause called");
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (broadcastReceiver != null) 
			 LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).unregisterReceiver(broadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}		
		// Hands the current-screen marker back to Home.
		currentClassName = Home.class.getName();
		onScreen = false;
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * Sends an analytics event, reports the screen to the host through getSelected and registers
	 * for the "com.display.summary" broadcast that onPause unregisters. It does not set onScreen
	 * or restart either loop.
	 */
	@Override
	public void onResume() {
		super.onResume(); 
		super.onResume();
		sendAnalyticsData("Sync Summary");
		getSelected.getSelectedFragmentName(38, false);
		printLog.d("sync summary", "sync summury onresume called");
		currentClassName = TalbevelSyncSummary.class.getName();
		LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).registerReceiver(
				broadcastReceiver, new IntentFilter("com.display.summary"));
	}
	
	
	/**
	 * Scales rootView uniformly to fit inside container, using the smaller of the two size ratios.
	 * Example: a 1080x1200 root in a 540x800 container gives 0.5 and 0.667, so every size is
	 * halved. A root with zero width or height makes the ratio infinite or NaN.
	 */
	private void scaleContents(View rootView, View container) {
		 // Compute the scaling ratio
		 float xScale = (float)container.getWidth() / rootView.getWidth();
		 float yScale = (float)container.getHeight() / rootView.getHeight();
		 float scale = Math.min(xScale, yScale);

		// Scale our contents
		 scaleViewAndChildren(rootView, scale);
	}
	// Scale the given view, its contents, and all of its children by the given factor.
	public static void scaleViewAndChildren(View root, float scale) {
		// Retrieve the view's layout information	
		ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
		// Scale the view itself
		if (layoutParams.width != ViewGroup.LayoutParams.FILL_PARENT&& layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
			// Width is an int, so the compound assignment truncates: 75 px at scale 0.5 becomes
			// 37. FILL_PARENT and WRAP_CONTENT are skipped because they are negative sentinel
			// values, not sizes.
			layoutParams.width *= scale;
		}

		// Height follows the same rule and the same truncation as width.
		if (layoutParams.height != ViewGroup.LayoutParams.FILL_PARENT&& layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
			layoutParams.height *= scale;
		}
		// If this view has margins, scale those too
		if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
			// Margins are scaled only when the params carry them, and each is truncated to a whole
			// pixel.
			marginParams.leftMargin *= scale;
			marginParams.rightMargin *= scale;
			marginParams.topMargin *= scale;
			marginParams.bottomMargin *= scale;
		}
		// Set the layout information back into the view
		root.setLayoutParams(layoutParams);
		// Scale the view's padding
		root.setPadding((int) (root.getPaddingLeft() * scale), (int) (root.getPaddingTop() * scale),(int) (root.getPaddingRight() * scale), (int) (root.getPaddingBottom() * scale)); 
		// If the root view is a TextView, scale the size of its text
		if (root instanceof TextView) {
			TextView textView = (TextView) root;
			 // getTextSize returns pixels, so the new size is set in pixels to keep the unit
			 // consistent.
			 textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);

		}
		// If the root view is a ViewGroup, scale all of its children recursivley
		if (root instanceof ViewGroup) {
			ViewGroup groupView = (ViewGroup) root;
			 // Recurses depth-first into every child, so the whole subtree gets the same factor.
			 for (int cnt = 0; cnt < groupView.getChildCount(); ++cnt)
				 scaleViewAndChildren(groupView.getChildAt(cnt), scale);
		}
	}

	/**
	 * Points TalbevelLogger at the log file under the app's internal storage folder and configures
	 * it. It then takes the log4j logger registered under ModuleActivity, so this screen's entries
	 * appear under that category.
	 */
	private void initializeLogger() {
		TalbevelLogger talbevelLogger = new TalbevelLogger();
		talbevelLogger
				.setFileNameContext(ApplicationUtil.getInternalStoragePath() + File.separator
						+ ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.LOG_FILE_NAME, context);
		talbevelLogger.getMaxFileSize();
		talbevelLogger.configure();
		MLog = Logger.getLogger(ModuleActivity.class);
	}
	 
	/**
	 * Renders module rows from mapSyncSummery in three stages. First, when the map is empty, it
	 * sets up the banner and the retry button. Second, when no course sync is running, it resets
	 * the banner and clears the shared status list. Last, it either draws each module or resets
	 * all rows. Every call in this class passes "all", so the module filter never narrows the
	 * blocks below.
	 */
	public void loadPage(String module) {
		// An empty map means no service has reported yet. The retry button follows the interrupted
		// flag, and if the user's course_structure sync is recorded while no course sync runs, the
		// banner switches to its second wording.
		if(this.mapSyncSummery != null && this.mapSyncSummery.isEmpty()){
			if(isSyncInterrupted){
				retryBtn.setVisibility(View.VISIBLE);
			}else if (!isSyncInterrupted) {
				retryBtn.setVisibility(View.GONE);
			}
			UserEntity userEntity = new UserEntity();
			if (userEntity.fetchUserSyncStatus("course_structure") && !ApplicationConstantBase.COURSE_SYNC_FLAG) {
								
				TextView downloadingtxt = (TextView) view.findViewById(R.id.downloadingtext);
				ApplicationUtil.DOWNLOADING_DIRECTORY = ApplicationUtil.getInstance().getActivityContext().getString(R.string.DownDirtwo_syncSummary);
				downloadingtxt.setText(ApplicationUtil.DOWNLOADING_DIRECTORY);
			}
		}
		// Once no course sync is running and the screen is not interrupted, the banner takes its
		// third wording and the shared status list is cleared. If mapSyncSummery refers to that
		// same map, it is empty from here on and the all-images branch below runs.
		if(!ApplicationConstantBase.COURSE_SYNC_FLAG && !isSyncInterrupted){
			ApplicationUtil.DOWNLOADING_DIRECTORY = ApplicationUtil.getInstance().getActivityContext().getString(R.string.DownDirthird_syncSummary);
			TextView downloadingtxt = (TextView) view.findViewById(R.id.downloadingtext);
			downloadingtxt.setText(ApplicationUtil.DOWNLOADING_DIRECTORY);
			retryBtn.setVisibility(View.GONE);
			SyncStatusListDto dto = SyncStatusListDto.getSyncListStatusDtoInstance();
			if(dto!=null){
				Map<String,SyncStatusDto> dtoMap = dto.getSyncStatusList();
				if(dtoMap!=null)
					dtoMap.clear();
			}
		}
		// Per-module drawing needs a non-empty map and no interruption; otherwise the else branch
		// resets every row at once.
		if(this.mapSyncSummery != null && !this.mapSyncSummery.isEmpty() && !isSyncInterrupted){
			if(!ApplicationConstantBase.COURSE_SYNC_FLAG){
				retryBtn.setVisibility(View.GONE);
				TextView downloadingtxt = (TextView) view.findViewById(R.id.downloadingtext);
				// Fetches service_name values from sync_log rows with success_status 0 and
				// sync_failure_due_to_token 1 for the user in ApplicationUtil.userId.
				syncInformationList = ApplicationUtil.getInstance().uploadListFromDB("sync_log", new String[]{"service_name"},
						new StringBuilder().append("success_status = 0")
						.append(" and ").append("sync_failure_due_to_token=1").append(" and ")
						.append("user_id='"+ApplicationUtil.userId).append("'").toString(), TalbevelSyncSummary.this.context);
				
				if (syncInformationList != null && !syncInformationList.isEmpty()) {
					ApplicationUtil.DOWNLOADING_DIRECTORY = ApplicationUtil.getInstance().getActivityContext().getString(R.string.DownDirthird_syncSummary);
					downloadingtxt.setText(ApplicationUtil.DOWNLOADING_DIRECTORY);
					downloadingtxt.setVisibility(View.VISIBLE);
				} else {
					ApplicationUtil.DOWNLOADING_DIRECTORY = ApplicationUtil.getInstance().getActivityContext().getString(R.string.DownDirthird_syncSummary);
					downloadingtxt.setText(ApplicationUtil.DOWNLOADING_DIRECTORY);
					downloadingtxt.setVisibility(View.VISIBLE);
				}
			}else{
				// A course sync is still running: the banner keeps its current text and the retry
				// button stays hidden.
				retryBtn.setVisibility(View.GONE);
				printLog.d("sync summary", "file summury user sync is running course flag is still true");
				TextView downloadingtxt = (TextView) view.findViewById(R.id.downloadingtext);
				downloadingtxt.setText(ApplicationUtil.DOWNLOADING_DIRECTORY);
			} 
	        for (int i=0; i < mapSyncSummery.size(); i++) {
	        	// Single-service rows (chat, assignment, notes, event and broadcast) map the
	        	// status directly. "start" shows the spinner, "success" shows the image, "fail"
	        	// hides both, and any other value leaves them as they are.
	        	if(mapSyncSummery.containsKey("local_melimucourse_get_chat_rooms") && (module.equals("all") || module.equals("chatroom")) ){ 
            		SyncStatusDto statusDto = mapSyncSummery.get("local_melimucourse_get_chat_rooms");  
            		if((statusDto != null)&&(statusDto.getStatus() != null)){
                		if(statusDto.getStatus().equalsIgnoreCase("start")){
                			progressBarChat.setVisibility(View.VISIBLE);
                			progressBarChatImage.setVisibility(View.INVISIBLE);
                		} else if(statusDto.getStatus().equalsIgnoreCase("success")){
                			progressBarChat.setVisibility(View.INVISIBLE);
                			progressBarChatImage.setVisibility(View.VISIBLE);
                		} else if(statusDto.getStatus().equalsIgnoreCase("fail")){
                			progressBarChat.setVisibility(View.INVISIBLE);
                			progressBarChatImage.setVisibility(View.INVISIBLE);
                		}  
                		 relativeChat.invalidate();
                	}
            	}
//        	 For Course Module
	        	if(mapSyncSummery.containsKey("talbevel_enrol_get_users_courses_List")&& (module.equals("all") || module.equals("course"))){
					// The course row combines two services. The spinner turns on when the list
					// service is "start". The image shows only when both list and completion are
					// "success", and both are hidden when either is "fail". The last two checks
					// need the completion key as well.
					SyncStatusDto colorCourseStatus = mapSyncSummery.get("talbevel_enrol_get_users_courses_List");
					if(colorCourseStatus != null && colorCourseStatus.getStatus().equalsIgnoreCase("start")){
						progressBarCourse.setVisibility(View.VISIBLE);
						progressBarCourseImage.setVisibility(View.INVISIBLE);
					} 
					if(this.mapSyncSummery != null && this.mapSyncSummery.containsKey("talbevel_enrol_get_users_courses_List")
							&& this.mapSyncSummery.containsKey("talbevel_enrol_get_users_courses_completion")){
						SyncStatusDto courseCompleteStatus = this.mapSyncSummery.get("talbevel_enrol_get_users_courses_completion");
						if( courseCompleteStatus != null && courseCompleteStatus.getStatus().equalsIgnoreCase("success")
								&& colorCourseStatus.getStatus().equalsIgnoreCase("success")){
							progressBarCourse.setVisibility(View.INVISIBLE);
							progressBarCourseImage.setVisibility(View.VISIBLE);
						} else if((courseCompleteStatus != null && courseCompleteStatus.getStatus().equalsIgnoreCase("fail") )
								|| colorCourseStatus.getStatus().equalsIgnoreCase("fail")) {
							progressBarCourse.setVisibility(View.INVISIBLE);
							progressBarCourseImage.setVisibility(View.INVISIBLE);
						} 
					}
				}
	        	
	        //	For Participant
	        	if(mapSyncSummery.containsKey(ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM) 
	        			&& mapSyncSummery.containsKey(ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL)
	        			&& (module.equals("all") || module.equals("participantlist")
	        			|| module.equals("deleteparticipant") || module.equals("adminparticipant"))){
	        		// The participant row needs both the deleted-checksum and detail keys. The
	        		// spinner shows if any of the three participant services is "start", but the
	        		// image and fail states are decided only when the admin key is also present.
	        		// Example: detail "success", admin "start" and deleted "success" turn the
	        		// spinner on and match neither later case, so it stays on.
	        		SyncStatusDto colorParticipantStatus = mapSyncSummery.get(ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL);
	        		SyncStatusDto colorDeletedParticipantStatus = mapSyncSummery.get(ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM);	        		
	    			SyncStatusDto colorAdminStatus = mapSyncSummery.get(ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST);	    			
					if((colorParticipantStatus != null && colorParticipantStatus.getStatus().equalsIgnoreCase("start")) || (colorAdminStatus != null 
							&& colorAdminStatus.getStatus().equalsIgnoreCase("start")) || (colorDeletedParticipantStatus != null 
							&& colorDeletedParticipantStatus.getStatus().equalsIgnoreCase("start"))){
						progressBarParticipant.setVisibility(View.VISIBLE);
						progressBarParticipantImage.setVisibility(View.INVISIBLE);
					}  
					if(this.mapSyncSummery != null && this.mapSyncSummery.containsKey(ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM)
							&& this.mapSyncSummery.containsKey(ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL)
							&& this.mapSyncSummery.containsKey(ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST)){
						if( (colorParticipantStatus != null && colorParticipantStatus.getStatus().equalsIgnoreCase("success")) 
								&& (colorAdminStatus != null && colorAdminStatus.getStatus().equalsIgnoreCase("success"))
								&& (colorDeletedParticipantStatus != null && colorDeletedParticipantStatus.getStatus().equalsIgnoreCase("success"))){
							progressBarParticipant.setVisibility(View.INVISIBLE);
							progressBarParticipantImage.setVisibility(View.VISIBLE);
						} else if((colorParticipantStatus != null && colorParticipantStatus.getStatus().equalsIgnoreCase("fail") )
								|| (colorAdminStatus != null && colorAdminStatus.getStatus().equalsIgnoreCase("fail"))
								|| (colorDeletedParticipantStatus != null && colorDeletedParticipantStatus.getStatus().equalsIgnoreCase("fail"))) {
							progressBarParticipant.setVisibility(View.INVISIBLE);
							progressBarParticipantImage.setVisibility(View.INVISIBLE);
						} 
					}
	        	}
	        	// For Survey
	        	if(mapSyncSummery.containsKey("local_melimucourse_get_survey_List") && (module.equals("all") 
	        			|| module.equals("survey") || module.equals("surveyquestion") || module.equals("surveyresponse"))){
					// The survey block is entered on the list key alone. Its three services
					// combine as for participants: any "start" shows the spinner, three "success"
					// values show the image, and any "fail" hides both.
					SyncStatusDto colorSurveyStatus = mapSyncSummery.get("local_melimucourse_get_survey_List");
					SyncStatusDto colorSurveyQuestionStatus = mapSyncSummery.get("local_melimucourse_get_survey_questions_List");					
	    			SyncStatusDto colorSurveyResponseStatus = mapSyncSummery.get("local_melimucourse_qsurvey_view_response_checksum");	    			
					if( (colorSurveyStatus != null && colorSurveyStatus.getStatus().equalsIgnoreCase("start")) 
							|| (colorSurveyQuestionStatus != null && colorSurveyQuestionStatus.getStatus().equalsIgnoreCase("start"))  
							|| (colorSurveyResponseStatus != null && colorSurveyResponseStatus.getStatus().equalsIgnoreCase("start"))){
						progressBarSurvey.setVisibility(View.VISIBLE);
						progressBarSurveyImage.setVisibility(View.INVISIBLE);
					} 
					if(this.mapSyncSummery != null && this.mapSyncSummery.containsKey("local_melimucourse_get_survey_List")
							&& this.mapSyncSummery.containsKey("local_melimucourse_get_survey_questions_List")
							&& this.mapSyncSummery.containsKey("local_melimucourse_qsurvey_view_response_checksum")){
						if( (colorSurveyStatus != null && colorSurveyStatus.getStatus().equalsIgnoreCase("success")) 
								&& (colorSurveyQuestionStatus != null && colorSurveyQuestionStatus.getStatus().equalsIgnoreCase("success"))
								&& (colorSurveyResponseStatus != null && colorSurveyResponseStatus.getStatus().equalsIgnoreCase("success"))){
							progressBarSurvey.setVisibility(View.INVISIBLE);
							progressBarSurveyImage.setVisibility(View.VISIBLE);
						} else if( (colorSurveyStatus != null && colorSurveyStatus.getStatus().equalsIgnoreCase("fail")) 
								|| (colorSurveyQuestionStatus != null && colorSurveyQuestionStatus.getStatus().equalsIgnoreCase("fail"))
								|| (colorSurveyResponseStatus != null && colorSurveyResponseStatus.getStatus().equalsIgnoreCase("fail"))){
							progressBarSurvey.setVisibility(View.INVISIBLE);
							progressBarSurveyImage.setVisibility(View.INVISIBLE);
						}
					}
	        	}
	        
	    // For topic	
	        	if(mapSyncSummery.containsKey("local_melimucourse_course_topics_List") 
	        			&& (module.equals("all") || module.equals("topic") || module.equals("topiccompletion") || module.equals("topicblock"))){	          	
					// Topic list, topic completion and blocks combine the same way; "success" and
					// "fail" are checked only when all three keys exist.
					SyncStatusDto colorTopicStatus = mapSyncSummery.get("local_melimucourse_course_topics_List");
					SyncStatusDto colorTopicCompletionStatus = mapSyncSummery.get("local_melimucourse_course_topic_completion");					
	    			SyncStatusDto colorBlockStatus = mapSyncSummery.get("local_melimucourse_blocks_list");	    			
					if( (colorTopicStatus != null && colorTopicStatus.getStatus().equalsIgnoreCase("start")) 
							|| (colorTopicCompletionStatus != null && colorTopicCompletionStatus.getStatus().equalsIgnoreCase("start"))  
							|| (colorBlockStatus != null && colorBlockStatus.getStatus().equalsIgnoreCase("start"))){
						progressBarTopic.setVisibility(View.VISIBLE);
						progressBarTopicImage.setVisibility(View.INVISIBLE);
					} 
					if(this.mapSyncSummery != null && this.mapSyncSummery.containsKey("local_melimucourse_course_topics_List")
							&& this.mapSyncSummery.containsKey("local_melimucourse_course_topic_completion")
							&& this.mapSyncSummery.containsKey("local_melimucourse_blocks_list")){
						if( (colorTopicStatus != null && colorTopicStatus.getStatus().equalsIgnoreCase("success")) 
								&& (colorTopicCompletionStatus != null && colorTopicCompletionStatus.getStatus().equalsIgnoreCase("success"))
								&& (colorBlockStatus != null && colorBlockStatus.getStatus().equalsIgnoreCase("success"))){
							progressBarTopic.setVisibility(View.INVISIBLE);
							progressBarTopicImage.setVisibility(View.VISIBLE);
						} else if( (colorTopicStatus != null && colorTopicStatus.getStatus().equalsIgnoreCase("fail")) 
								|| (colorTopicCompletionStatus != null && colorTopicCompletionStatus.getStatus().equalsIgnoreCase("fail"))
								|| (colorBlockStatus != null && colorBlockStatus.getStatus().equalsIgnoreCase("fail"))){
							progressBarTopic.setVisibility(View.INVISIBLE);
							progressBarTopicImage.setVisibility(View.INVISIBLE);
						}
					}
	        	}
	        		        	
	    // For topic resources	
	        	if(mapSyncSummery.containsKey("local_melimucourse_get_topic_resources_List") && (module.equals("all") || module.equals("topicresource"))){	          	
					// Two services drive this row. Example: resources "success" with pages "start"
					// keeps the spinner on, and pages "fail" then hides both.
					SyncStatusDto colorTopicResourceStatus = mapSyncSummery.get("local_melimucourse_get_topic_resources_List");
					SyncStatusDto colorPageStatus = mapSyncSummery.get("local_melimucourse_get_pages_List");	    			
					if( (colorTopicResourceStatus != null && colorTopicResourceStatus.getStatus().equalsIgnoreCase("start")) 
							|| (colorPageStatus != null && colorPageStatus.getStatus().equalsIgnoreCase("start"))){
						progressBarTopicResource.setVisibility(View.VISIBLE);
						progressBarTopicResourceImage.setVisibility(View.INVISIBLE);
					} 
					if(this.mapSyncSummery != null && this.mapSyncSummery.containsKey("local_melimucourse_get_topic_resources_List")
							&& this.mapSyncSummery.containsKey("local_melimucourse_get_pages_List")){
						if( (colorTopicResourceStatus != null && colorTopicResourceStatus.getStatus().equalsIgnoreCase("success")) 
								&& (colorPageStatus != null && colorPageStatus.getStatus().equalsIgnoreCase("success"))){
							progressBarTopicResource.setVisibility(View.INVISIBLE);
							progressBarTopicResourceImage.setVisibility(View.VISIBLE);
						} else if( (colorTopicResourceStatus != null && colorTopicResourceStatus.getStatus().equalsIgnoreCase("fail")) 
								|| (colorPageStatus != null && colorPageStatus.getStatus().equalsIgnoreCase("fail"))){
							progressBarTopicResource.setVisibility(View.INVISIBLE);
							progressBarTopicResourceImage.setVisibility(View.INVISIBLE);
						}
					}
	        	}
	       
	        	if(mapSyncSummery.containsKey("local_melimucourse_get_assignment_List") && (module.equals("all") || module.equals("assignment"))){
            		// Same single-service mapping as the chat row, followed by an invalidate of
            		// the assignment row.
            		SyncStatusDto statusDto = mapSyncSummery.get("local_melimucourse_get_assignment_List");  
            		if((statusDto != null)&&(statusDto.getStatus() != null)){
                		if(statusDto.getStatus().equalsIgnoreCase("start")){
                			progressBarAssignment.setVisibility(View.VISIBLE);
                			progressBarAssignmentImage.setVisibility(View.INVISIBLE);
                		} else if(statusDto.getStatus().equalsIgnoreCase("success")){
                			progressBarAssignment.setVisibility(View.INVISIBLE);
                			progressBarAssignmentImage.setVisibility(View.VISIBLE);
                		} else if(statusDto.getStatus().equalsIgnoreCase("fail")){
                			progressBarAssignment.setVisibility(View.INVISIBLE);
                			progressBarAssignmentImage.setVisibility(View.INVISIBLE);
                		}  
                		 relativeAssignment.invalidate();
                	}
            	}
	        	
	        // For forum	
	        	if(mapSyncSummery.containsKey("local_melimucourse_get_forums_List") 
	        			&& (module.equals("all") || module.equals("forum") || module.equals("forumdiscussion") || module.equals("forumpost"))){	          	
					// The forum row combines the forums list with the discussion and post
					// checksums; all three keys must be present before the image or fail state is
					// decided.
					SyncStatusDto colorForumStatus = mapSyncSummery.get("local_melimucourse_get_forums_List");
					SyncStatusDto colorForumDiscussionStatus = mapSyncSummery.get("local_melimucourse_get_forum_discussions_checksum");					
	    			SyncStatusDto colorForumPostStatus = mapSyncSummery.get("local_melimucourse_get_discussions_post_checksum");	    			
					if( (colorForumStatus != null && colorForumStatus.getStatus().equalsIgnoreCase("start")) 
							|| (colorForumDiscussionStatus != null && colorForumDiscussionStatus.getStatus().equalsIgnoreCase("start"))  
							|| (colorForumPostStatus != null && colorForumPostStatus.getStatus().equalsIgnoreCase("start"))){
						progressBarForum.setVisibility(View.VISIBLE);
						progressBarForumImage.setVisibility(View.INVISIBLE);
					} 
					if(this.mapSyncSummery != null && this.mapSyncSummery.containsKey("local_melimucourse_get_forums_List")
							&& this.mapSyncSummery.containsKey("local_melimucourse_get_forum_discussions_checksum")
							&& this.mapSyncSummery.containsKey("local_melimucourse_get_discussions_post_checksum")){
						if( (colorForumDiscussionStatus != null && colorForumDiscussionStatus.getStatus().equalsIgnoreCase("success")) 
								&& (colorForumPostStatus != null && colorForumPostStatus.getStatus().equalsIgnoreCase("success"))
								&& (colorForumStatus != null && colorForumStatus.getStatus().equalsIgnoreCase("success"))){
							progressBarForum.setVisibility(View.INVISIBLE);
							progressBarForumImage.setVisibility(View.VISIBLE);
						} else if( (colorForumDiscussionStatus != null && colorForumDiscussionStatus.getStatus().equalsIgnoreCase("fail")) 
								|| (colorForumPostStatus != null && colorForumPostStatus.getStatus().equalsIgnoreCase("fail"))
								|| (colorForumStatus != null && colorForumStatus.getStatus().equalsIgnoreCase("fail"))){
							progressBarForum.setVisibility(View.INVISIBLE);
							progressBarForumImage.setVisibility(View.INVISIBLE);
						}
					}
	        	}
		        	
	        	// For Quiz	
	        	if(mapSyncSummery.containsKey("local_melimucourse_get_quizzes_List") 
	        			&& (module.equals("all") || module.equals("quiz") || module.equals("quizattempt") || module.equals("quizquestion")|| module.equals("quizquestionbank"))){	          	
					// The quiz row combines four services. Example: three "success" values with
					// the category questions "fail" hides both the spinner and the image.
					SyncStatusDto colorQuizStatus = mapSyncSummery.get("local_melimucourse_get_quizzes_List");
					SyncStatusDto colorQuizAttemptStatus = mapSyncSummery.get("local_melimucourse_get_quiz_last_attempt");					
	    			SyncStatusDto colorQuizQuestionStatus = mapSyncSummery.get("local_melimucourse_get_quiz_questions_List");
	    			SyncStatusDto colorCategoryQuestionStatus = mapSyncSummery.get("local_melimucourse_get_category_questions_List");	    			
					if( (colorQuizStatus != null && colorQuizStatus.getStatus().equalsIgnoreCase("start")) 
							|| (colorQuizAttemptStatus != null && colorQuizAttemptStatus.getStatus().equalsIgnoreCase("start"))  
							|| (colorQuizQuestionStatus != null && colorQuizQuestionStatus.getStatus().equalsIgnoreCase("start"))
							|| (colorCategoryQuestionStatus != null && colorCategoryQuestionStatus.getStatus().equalsIgnoreCase("start"))){
						progressBarQuiz.setVisibility(View.VISIBLE);
						progressBarQuizImage.setVisibility(View.INVISIBLE);
					} 
					if(this.mapSyncSummery != null && this.mapSyncSummery.containsKey("local_melimucourse_get_quizzes_List")
							&& this.mapSyncSummery.containsKey("local_melimucourse_get_quiz_last_attempt")
							&& this.mapSyncSummery.containsKey("local_melimucourse_get_quiz_questions_List")
							&& this.mapSyncSummery.containsKey("local_melimucourse_get_category_questions_List")){
						if( (colorQuizStatus != null && colorQuizStatus.getStatus().equalsIgnoreCase("success")) 
								&& (colorQuizAttemptStatus != null && colorQuizAttemptStatus.getStatus().equalsIgnoreCase("success"))
								&& (colorQuizQuestionStatus != null && colorQuizQuestionStatus.getStatus().equalsIgnoreCase("success"))
								&& (colorCategoryQuestionStatus != null && colorCategoryQuestionStatus.getStatus().equalsIgnoreCase("success"))){
							progressBarQuiz.setVisibility(View.INVISIBLE);
							progressBarQuizImage.setVisibility(View.VISIBLE);
						} else if( (colorQuizStatus != null && colorQuizStatus.getStatus().equalsIgnoreCase("fail")) 
								|| (colorQuizAttemptStatus != null && colorQuizAttemptStatus.getStatus().equalsIgnoreCase("fail"))
								|| (colorQuizQuestionStatus != null && colorQuizQuestionStatus.getStatus().equalsIgnoreCase("fail"))
								|| (colorCategoryQuestionStatus != null && colorCategoryQuestionStatus.getStatus().equalsIgnoreCase("fail"))){
							progressBarQuiz.setVisibility(View.INVISIBLE);
							progressBarQuizImage.setVisibility(View.INVISIBLE);
						}
					}
	        	}
	        	
	        	// For notes
	        	if(mapSyncSummery.containsKey(ApplicationConstantBase.GET_NOTES_DETAIL) && (module.equals("all") || module.equals("notes"))){
            		SyncStatusDto statusDto = mapSyncSummery.get(ApplicationConstantBase.GET_NOTES_DETAIL);
            		if((statusDto != null) && (statusDto.getStatus() != null)){
                		// Checks "success" before "start"; the three cases exclude each other, so
                		// the result matches the other single-service rows.
                		if(statusDto.getStatus().equalsIgnoreCase("success")){
                			progressBarNotes.setVisibility(View.INVISIBLE);
                			progressBarNotesImage.setVisibility(View.VISIBLE);
                		} else if(statusDto.getStatus().equalsIgnoreCase("start")){
                			progressBarNotes.setVisibility(View.VISIBLE);
                			progressBarNotesImage.setVisibility(View.INVISIBLE);
                		} else if(statusDto.getStatus().equalsIgnoreCase("fail")){
                			progressBarNotes.setVisibility(View.INVISIBLE);
                			progressBarNotesImage.setVisibility(View.INVISIBLE);
                		}
                	}
            	}
	        	
//	        	 For Event 
	        	if(mapSyncSummery.containsKey(ApplicationConstantBase.GET_EVENT_DETAIL) && (module.equals("all") || module.equals("event"))){
            		SyncStatusDto statusDto = mapSyncSummery.get(ApplicationConstantBase.GET_EVENT_DETAIL);  
            		if((statusDto != null) && (statusDto.getStatus() != null)){
                		if(statusDto.getStatus().equalsIgnoreCase("start")){
                			progressBarEvent.setVisibility(View.VISIBLE);
                			progressBarEventImage.setVisibility(View.INVISIBLE);
                		} else if(statusDto.getStatus().equalsIgnoreCase("success")){
                			progressBarEvent.setVisibility(View.INVISIBLE);
                			progressBarEventImage.setVisibility(View.VISIBLE);
                		} else if(statusDto.getStatus().equalsIgnoreCase("fail")){
                			progressBarEvent.setVisibility(View.INVISIBLE);
                			progressBarEventImage.setVisibility(View.INVISIBLE);
                		}
                	}
            	}
	        	
//	        	For Broadcast	        	
	        	if(mapSyncSummery.containsKey(ApplicationConstantBase.GET_USER_BROADCAST_DETAIL) && (module.equals("all") || module.equals("broadcast"))){
            		SyncStatusDto statusDto = mapSyncSummery.get(ApplicationConstantBase.GET_USER_BROADCAST_DETAIL);
            		if((statusDto != null)&&(statusDto.getStatus() != null)){
                		if(statusDto.getStatus().equalsIgnoreCase("start")){
                			progressBarBroadcast.setVisibility(View.VISIBLE);
                			progressBarBroadcastImage.setVisibility(View.INVISIBLE);
                		} else if(statusDto.getStatus().equalsIgnoreCase("success")){
                			progressBarBroadcast.setVisibility(View.INVISIBLE);
                			progressBarBroadcastImage.setVisibility(View.VISIBLE);
                		} else if(statusDto.getStatus().equalsIgnoreCase("fail")){
                			progressBarBroadcast.setVisibility(View.INVISIBLE);
                			progressBarBroadcastImage.setVisibility(View.INVISIBLE);
                		}  
                	}
	        	}
	         }
		}else{
			// Interrupted with nothing to draw: every spinner and image is hidden and the banner
			// goes back to its default wording, so the retry button is the only feedback left.
			if(isSyncInterrupted){
				progressBarChat.setVisibility(View.INVISIBLE);
    			progressBarChatImage.setVisibility(View.INVISIBLE);
    			progressBarCourse.setVisibility(View.INVISIBLE);
 				progressBarCourseImage.setVisibility(View.INVISIBLE);
    			progressBarParticipant.setVisibility(View.INVISIBLE);
    			progressBarParticipantImage.setVisibility(View.INVISIBLE);
    			progressBarSurvey.setVisibility(View.INVISIBLE);
    			progressBarSurveyImage.setVisibility(View.INVISIBLE);
    			progressBarTopic.setVisibility(View.INVISIBLE);
    			progressBarTopicImage.setVisibility(View.INVISIBLE);
    			progressBarTopicResource.setVisibility(View.INVISIBLE);
    			progressBarTopicResourceImage.setVisibility(View.INVISIBLE);
    			progressBarAssignment.setVisibility(View.INVISIBLE);
    			progressBarAssignmentImage.setVisibility(View.INVISIBLE);
    			progressBarForum.setVisibility(View.INVISIBLE);
    			progressBarForumImage.setVisibility(View.INVISIBLE);
    			progressBarQuiz.setVisibility(View.INVISIBLE);
    			progressBarQuizImage.setVisibility(View.INVISIBLE);
    			progressBarNotes.setVisibility(View.INVISIBLE);
    			progressBarNotesImage.setVisibility(View.INVISIBLE);
    			progressBarEvent.setVisibility(View.INVISIBLE);
    			progressBarEventImage.setVisibility(View.INVISIBLE);
    			progressBarBroadcast.setVisibility(View.INVISIBLE);
    			progressBarBroadcastImage.setVisibility(View.INVISIBLE);
    			ApplicationUtil.DOWNLOADING_DIRECTORY = ApplicationUtil.getInstance().getActivityContext().getString(R.string.DownDir_syncSummary);
    			TextView downloadingtxt = (TextView) view.findViewById(R.id.downloadingtext);
    			downloadingtxt.setText(ApplicationUtil.DOWNLOADING_DIRECTORY);

			}else {

				// Not interrupted and nothing to draw, for instance after the shared list was
				// cleared: every row shows its status image, as if all modules had finished.
				progressBarChat.setVisibility(View.INVISIBLE);
				progressBarChatImage.setVisibility(View.VISIBLE);
				progressBarCourse.setVisibility(View.INVISIBLE);
				progressBarCourseImage.setVisibility(View.VISIBLE);
				progressBarParticipant.setVisibility(View.INVISIBLE);
				progressBarParticipantImage.setVisibility(View.VISIBLE);
				progressBarSurvey.setVisibility(View.INVISIBLE);
				progressBarSurveyImage.setVisibility(View.VISIBLE);
				progressBarTopic.setVisibility(View.INVISIBLE);
				progressBarTopicImage.setVisibility(View.VISIBLE);
				progressBarTopicResource.setVisibility(View.INVISIBLE);
				progressBarTopicResourceImage.setVisibility(View.VISIBLE);
				progressBarAssignment.setVisibility(View.INVISIBLE);
				progressBarAssignmentImage.setVisibility(View.VISIBLE);
				progressBarForum.setVisibility(View.INVISIBLE);
				progressBarForumImage.setVisibility(View.VISIBLE);
				progressBarQuiz.setVisibility(View.INVISIBLE);
				progressBarQuizImage.setVisibility(View.VISIBLE);
				progressBarNotes.setVisibility(View.INVISIBLE);
				progressBarNotesImage.setVisibility(View.VISIBLE);
				progressBarEvent.setVisibility(View.INVISIBLE);
				progressBarEventImage.setVisibility(View.VISIBLE);
				progressBarBroadcast.setVisibility(View.INVISIBLE);
				progressBarBroadcastImage.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	protected void setHelpURL() {
		// The help link for this screen comes from the syncHelpUrl string resource.
		helpWebURL=context.getString(R.string.syncHelpUrl);
	}
	
	private boolean isMyServiceRunning(String serviceName) {
		// Matches by fully qualified class name against the running-services list; passing
		// Integer.MAX_VALUE asks for the whole list.
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceName.equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
	
	private Runnable m_Runnable = new Runnable() {
		public void run() {
			// Logs the banner text on each tick, then refreshes the download counts. Once onScreen
			// is false the tick does nothing and the loop ends.
			printLog.d("sync summary", "file summury download summary page done ApplicationUtil.DOWNLOADING_DIRECTORYis--> "+ApplicationUtil.DOWNLOADING_DIRECTORY);
			if (onScreen) {
				loadSyncData();
				mHandler.postDelayed(this, 3000);
			}
		}
	};
	/**
	 * Handles "com.display.summary" only by logging the current screen marker and changes no
	 * views. A null action throws inside the try and is logged.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (intent.getAction().equals("com.display.summary")) {

					printLog.d("sync summary", "sync summury broadcast called "+currentClassName +" TalbevelSyncSummary.class.getName()is-> "+TalbevelSyncSummary.class.getName());
					if(currentClassName != TalbevelSyncSummary.class.getName()){
						printLog.d("sync summary else", "sync summury broadcast called "+currentClassName +" TalbevelSyncSummary.class.getName()is-> "+TalbevelSyncSummary.class.getName());
					}
				}
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
				e.printStackTrace();
			}
		}
	};
	  
	private void loadSyncData() {
		
		// Starts a new thread on each call, so the database queries stay off the thread that owns
		// the views. It takes four counts, each the number of rows returned: pending files and
		// images have status 0 and failed_count 0, failed ones have status 0 and failed_count
		// above 0. Example: three file rows with status 0, one with failed_count 2, give a
		// remaining count of 2 and a failed count of 1.
		Thread t = new Thread("Thread1"){

	 			public void run() {
	 				try{
	 					String fileListQuery = "SELECT s.status FROM sync_table s where s.status='0' and s.failed_count='0'";
	 					printLog.d("sync summary", "content query is--> "+fileListQuery);
	 					ArrayList<ArrayList<String>> pendingFileListFromAR = ApplicationUtil.getInstance().selectListFromQuery(
	 							fileListQuery,context); 
	 					// A null or empty result sets the count to zero.
	 					if (pendingFileListFromAR != null && !pendingFileListFromAR.isEmpty()) {
	 						remaningFileDownload = pendingFileListFromAR.size();
	 					}else {
	 						remaningFileDownload = 0;
	 					}
	 					

	 					printLog.d("sync summary", "content query is--> "+fileListQuery);
	 					fileListQuery = "SELECT s.status FROM sync_table s where s.failed_count > 0 and s.status='0'";
	 					ArrayList<ArrayList<String>> pfailerFileListFromAR = ApplicationUtil.getInstance().selectListFromQuery(
	 							fileListQuery,context);
	 					if (pfailerFileListFromAR != null && !pfailerFileListFromAR.isEmpty()) {
	 						failedFileDownload = pfailerFileListFromAR.size();
	 					}else {
	 						failedFileDownload = 0;
	 					}
	 					fileListQuery = "Select  s.status from sync_image s where s.failed_count = 0 and s.status=0";
	 					
	 					ArrayList<ArrayList<String>> pendingImageListFromAR = ApplicationUtil.getInstance().selectListFromQuery(
	 							fileListQuery,context);
	 					if (pendingImageListFromAR != null && !pendingImageListFromAR.isEmpty()) {
	 						remaningImageDownload = pendingImageListFromAR.size();
	 					}else {
	 						remaningImageDownload = 0;
	 					}
	 					
	 					fileListQuery = "Select  s.status from sync_image s where s.failed_count > 0 and s.status= 0";
	 					ArrayList<ArrayList<String>> pfailerImageListFromAR = ApplicationUtil.getInstance().selectListFromQuery(
								fileListQuery,context);
	 					
								if (pfailerImageListFromAR != null && !pfailerImageListFromAR.isEmpty() && pfailerImageListFromAR.size() > 0)
	 						failedImageDownload = pfailerImageListFromAR.size();
	 					else {
	 						failedImageDownload = 0;
	 					}
	 				}catch(Exception e){
	 					// An exception leaves the counts of queries not yet run at their previous
	 					// values; counts already updated keep their new values.
	 					ApplicationUtil.loggerInfo(e);
	 					e.printStackTrace();
	 				}
	 				// Posted outside the try, so the download areas are redrawn even when a query
	 				// failed.
	 				progressRenderHandler.sendEmptyMessage(0);
	 			}
	 		};
	 		t.start();
	}
	
	/**
	 * Shows the retry button and replaces its click handler. A click acts only with a network
	 * connection and a non-empty access token; otherwise it shows the connection toast. If
	 * internetOnFlagDoAction is false, the click only logs and the button stays visible.
	 */
	private void retryButton(){
		
		retryBtn.setVisibility(View.VISIBLE);
		retryBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				printLog.d("sync summary", "file summury retry button is clicked");
				if(ApplicationUtil.checkInternetConn(context) && ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("")){
					if(!ApplicationUtil.internetOnFlagDoAction){
						printLog.d("sync summary", "file summury sync is resuming internet connectivity changed");
					}else {
						retryBtn.setVisibility(View.GONE);
						// A running service is stopped and started again so that it receives the
						// new Messenger. The Messenger wraps the shared SyncStripHandler of the
						// home screen, which lets the service send it messages.
						if(isMyServiceRunning(BGNotificationService.class.getName())){
							Intent intent = new Intent(context, BGNotificationService.class);
							context.stopService(intent);
							SyncStripHandler stripHandler = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance());
							intent.putExtra("SYNC_STRIP_MESSANGER",
									new Messenger(stripHandler));
							context.startService(intent);
						}else{
				 			Intent intent = new Intent(context, BGNotificationService.class);
							//create a handler and send it to service to communicate the Strip  
							SyncStripHandler stripHandler = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance());
							intent.putExtra("SYNC_STRIP_MESSANGER",
									new Messenger(stripHandler));
							context.startService(intent);
						}	
					}
				}else{
					printLog.d("sync summary", "file summury no network");
					Toast.makeText(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING, Toast.LENGTH_LONG).show();						
				}
			}
		});
	}
	
	@Override
	public void syncStarted(boolean syncStarted, Context context) {
		// Leaves interrupted mode without redrawing; the next render message or five-second tick
		// shows the change.
		isSyncInterrupted = false;
	}

	@Override
	public void syncInteruppted(boolean interruppted, Context context,
			String SyncInteruppted_ID) {
		// The warning is logged every time. Interrupted mode starts only when the passed flag is
		// false and the app is in the foreground. The retry handler then opens a new interrupted
		// instance while the progress handler redraws this one.
		MLog.warn("sync is interrrupted === "+interruppted+" syncID == "+SyncInteruppted_ID);
		if(!interruppted && ApplicationUtil.isAppOnForeground()){
			isSyncInterrupted = true;
			retryRenderHandler.sendEmptyMessage(0);
			progressHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void syncSucceed(boolean syncSucceeded, Context context,
			String SyncSucceeded_ID) {
		// Takes a snapshot and queues a render, then clears the shared status list and subscribes
		// to all four event kinds again. The render is queued, so it can run after the clear; if
		// the snapshot is the same map, it then draws the all-images state.
		SyncStatusListDto dto = SyncStatusListDto.getSyncListStatusDtoInstance();
		mapSyncSummery = dto.getSyncStatusList();
		progressHandler.sendEmptyMessage(0);
		Map<String,SyncStatusDto> dtoMap = dto.getSyncStatusList();
		if(dtoMap!=null)
			dtoMap.clear();
		SyncEventManager.getSyncEventManagerInstance().subscribeToSyncEvent(TalbevelSyncSummary.this); 
		SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(TalbevelSyncSummary.this);
		SyncEventManager.getSyncEventManagerInstance().subscribeToSyncNetworkEvent(TalbevelSyncSummary.this);
		SyncEventManager.getSyncEventManagerInstance().subscribeToSyncInternalNetworkEvent(TalbevelSyncSummary.this);
	}

	/**
	 * No schedule is kept here: the getter returns 0 and both setters ignore their input.
	 */
	@Override
	public long getSyncScheduleTime() {return 0;}

	@Override
	public void setSyncScheduleTime(long syncTimer) {}

	@Override
	public void setSyncHighScheduleTime(Context context) {}

	/**
	 * Worker starts are not shown on this screen.
	 */
	@Override
	public void startWorker(ISyncWorkerService workerService,
			boolean isHighPriorityService) {
		
	}

	/**
	 * Registers the network service with SyncManagerUtil, obtained for the service's own context,
	 * and queues a render; both happen only when the shared status list exists.
	 */
	@Override
	public void startNetworkHit(INetworkService networkhitService) {
		pageLoadFirst=false;
		SyncStatusListDto dto = SyncStatusListDto.getSyncListStatusDtoInstance();
		if(dto.getSyncStatusList() != null){
			SyncManagerUtil syncManagerUtil = SyncManagerUtil.getSyncSyncManagerUtilInstance(networkhitService.getContext());
			syncManagerUtil.registerToNetworkService(networkhitService);
		    progressHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void startInternalNetworkHit(
			INetworkService internalNetworkhitService) {
		// Reads progress from the file or the image download service, chosen by service name; the
		// cast relies on that name matching the service type. Running counts are not updated here,
		// so the live view appears only after another callback has set them. Example: running 2 of
		// 7 files gives "Downloading 2 out of 7".
		if(internalNetworkhitService.getServiceName()!=null
				&& internalNetworkhitService.getServiceName().equals(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL)){
											
			IFileDownloadNetworkService	service=	(IFileDownloadNetworkService) internalNetworkhitService;
			progress =	service.getFileDownloadProgress();
			downloadedFilecount=service.getFileDownloadedTotalCount();
			DOWNLOADING_FILE = "Downloading "+service.getFileRunningCount()+" out of "+service.getFileTotalCount();
			MLog.info("file download Progress is === "+service.getFileDownloadProgress()+" downloading file name is === "+DOWNLOADING_FILE);
		} 
		if(internalNetworkhitService.getServiceName()!=null
				&& internalNetworkhitService.getServiceName().equals(ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY_DETAIL)){
											
			IImageDownloadNetworkService	service=	(IImageDownloadNetworkService) internalNetworkhitService;
			progressImage =	service.getImageFileDownloadProgress();
			downloadedImagecount=service.getImageFileDownloadedTotalCount();
			DOWNLOADING_IMAGE = "Downloading "+service.getImageFileRunningCount()+" out of "+service.getImageFileTotalCount();
			MLog.info("image download Progress is === "+service.getImageFileDownloadProgress()+" downloading file name is === "+DOWNLOADING_IMAGE);
		}

		// The redraw is queued even when the name matched neither service.
		progressRenderHandler.sendEmptyMessage(0);
	}

	@Override
	public void networkSucceed(ISyncWorkerService service) {}

	/**
	 * Records the worker as succeeded for the current sync ID and queues a render. progressHandler
	 * does not read the moduleType bundle attached to the message, so all rows are redrawn either
	 * way.
	 */
	@Override
	public void workerSucceed(ISyncWorkerService service) {
		pageLoadFirst=false;
		String wrkrServiceName = service.getWorkerServiceName();

		SyncStatusListDto dto = SyncStatusListDto.getSyncListStatusDtoInstance();
		mapSyncSummery = dto.getSyncStatusList();
		if(mapSyncSummery != null){

			SyncManagerUtil syncManagerUtil = SyncManagerUtil.getSyncSyncManagerUtilInstance(service.getWorkerContext());

			syncManagerUtil.setWorkerServicesSyncStatus(wrkrServiceName, service.getWorkerContext(), service,
					true, SyncManager.getSyncManagerInstance().getSyncID());

			if(service.getWorkerModuleType()!=null && !service.getWorkerModuleType().equals("")){
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("moduleType", service.getWorkerModuleType());
				msg.setData(bundle);
				
				progressHandler.sendMessage(msg);	
			}else {
				progressHandler.sendEmptyMessage(0);
			}
			
		}
	}

	/**
	 * Same steps as workerSucceed, but records the worker as failed.
	 */
	@Override
	public void workerFailed(ISyncWorkerService service) {
		pageLoadFirst=false;
		String wrkrServiceName = service.getWorkerServiceName();

		SyncStatusListDto dto = SyncStatusListDto.getSyncListStatusDtoInstance();
		mapSyncSummery = dto.getSyncStatusList();
		if (mapSyncSummery != null) {

			SyncManagerUtil syncManagerUtil = SyncManagerUtil
					.getSyncSyncManagerUtilInstance(service.getWorkerContext());

			syncManagerUtil.setWorkerServicesSyncStatus(wrkrServiceName, service.getWorkerContext(), service,
					false, SyncManager.getSyncManagerInstance().getSyncID());

			if(service.getWorkerModuleType()!=null && !service.getWorkerModuleType().equals("")){
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("moduleType", service.getWorkerModuleType());
				msg.setData(bundle);
				
				progressHandler.sendMessage(msg);	
			}else {
				progressHandler.sendEmptyMessage(0);
			}
			
		}
	}

	@Override
	public void networkFailed(INetworkService service) {}

	/**
	 * Handles only the file download service. Unlike startInternalNetworkHit, it calls
	 * getServiceName without a null check, so the name must be non-null. The text adds the
	 * user-facing file name after a space.
	 */
	@Override
	public synchronized void internalNetworkSucceed(INetworkService internalNetworkService){

		if (internalNetworkService.getServiceName().equalsIgnoreCase(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL)) {
			IFileDownloadNetworkService	internalService =(IFileDownloadNetworkService) internalNetworkService;
			downloadedFilecount = internalService.getFileDownloadedTotalCount();
			runningFileDownload = internalService.getFileRunningCount();
			DOWNLOADING_FILE = "Downloading "+internalService.getFileRunningCount()+" out of "+internalService.getFileTotalCount()+" "+internalService.getFileNameToUser();
			progressRenderHandler.sendEmptyMessage(0);	
			DOWNLOADING_FILE = "Downloading "+internalService.getFileRunningCount()+" out of "+
					internalService.getFileTotalCount()+" "+internalService.getFileNameToUser();
		} 

	}

	@Override
	public void internalNetworkFailed(INetworkService internalNetworkService) {}

	/**
	 * isFileDownload picks the download interface the service is cast to. This is the only
	 * callback that sets the image running count, so it is what switches the image area into live
	 * mode. Any exception, such as a cast to the wrong interface, is printed and the redraw is
	 * skipped.
	 */
	@Override
	public void updateFileProgress(INetworkService internalNetworkService, boolean isFileDownload) {

		try {
			if(isFileDownload){
				IFileDownloadNetworkService	internalService =(IFileDownloadNetworkService) internalNetworkService;
				progress = internalService.getFileDownloadProgress();
				downloadedFilecount = internalService.getFileDownloadedTotalCount();
				runningFileDownload = internalService.getFileRunningCount();
				String fileExtension = "";
				String fileName = "";
				// Splits on a literal dot and keeps the last piece as the extension. With no dot
				// the name stays empty and the text ends in ": ". Example: file "notes.pdf" shown
				// to the user as "Lecture", 2 of 5 running, gives "Downloading 2 out of 5:
				// Lecture.pdf".
				String[] split = internalService.getFileName().split("\\.");
				if (split.length > 1) {
					fileExtension = split[split.length - 1];
					fileName = internalService.getFileNameToUser()+"."+fileExtension;
				}
				DOWNLOADING_FILE = "Downloading "+internalService.getFileRunningCount()+" out of "+internalService.getFileTotalCount()+": "+fileName;
				MLog.info("file download Progress is === "+internalService.getFileDownloadProgress()+" downloading file name is === "+DOWNLOADING_FILE);
				
			}else{
				IImageDownloadNetworkService	internalService =(IImageDownloadNetworkService) internalNetworkService;
				progressImage = internalService.getImageFileDownloadProgress();
				downloadedImagecount = internalService.getImageFileDownloadedTotalCount();
				runningImageDownload = internalService.getImageFileRunningCount();
				// The image text carries only the counts, without a file name.
				DOWNLOADING_IMAGE = "Downloading "+internalService.getImageFileRunningCount()+" out of "+internalService.getImageFileTotalCount();
				MLog.info("image download Progress is === "+internalService.getImageFileDownloadProgress()+" downloading file name is === "+DOWNLOADING_IMAGE);
			}
			
			progressRenderHandler.sendEmptyMessage(0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Two layouts share one area. Live progress shows when FILE_SYNC_FLAG is set and at least one
	 * file is running; otherwise a summary uses the last query counts. In the summary, pending
	 * files show the formatted total; with none pending but some failed, the total line is hidden;
	 * with neither, a centered no-files message appears. Example: 0 pending and 1 failed show only
	 * the singular failed line with "1".
	 */
	private void refreshFileLayout(){
		ProgressBar filepgrsbar =(ProgressBar) view.findViewById(R.id.downloadingfilestatus); 
		TextView filecounttxt =(TextView) view.findViewById(R.id.totalcountfiletext); 
		TextView filedownloadingtext =(TextView) view.findViewById(R.id.downloadingfiletext); 
		TextView filetotaltext =(TextView) view.findViewById(R.id.totalfiletext);    
		TextView filecount =(TextView) view.findViewById(R.id.totaltxt); 
		TextView filefailed =(TextView) view.findViewById(R.id.filefailedtxt);
		if(ApplicationConstantBase.FILE_SYNC_FLAG  && runningFileDownload > 0){
			filecount.setVisibility(View.GONE);
			filefailed.setVisibility(View.GONE);
			filetotaltext.setVisibility(View.VISIBLE);
			filedownloadingtext.setText(DOWNLOADING_FILE);
			filecounttxt.setVisibility(View.VISIBLE);
			filepgrsbar.setVisibility(View.VISIBLE);
			filepgrsbar.setProgress(progress);
			filecounttxt.setVisibility(View.VISIBLE);
			filecounttxt.setText(downloadedFilecount+"");
		}else{
			filecount.setVisibility(View.VISIBLE);
			String remaning = remaningFileDownload+"";
			String[] objectFileArray = { remaning };
			
			if(remaningFileDownload!=0){
				filecount.setText(ApplicationUtil.getStringFormat(context, R.string.totlfiletxt_syncSummary, objectFileArray));
			}else if(failedFileDownload != 0){
				filecount.setVisibility(View.GONE);
			}else{
				filecount.setGravity(Gravity.CENTER);
				filecount.setText(ApplicationUtil.getInstance().getActivityContext().getResources().getString(R.string.nofiletxt));
			}
			
			if(failedFileDownload != 0){
				filefailed.setVisibility(View.VISIBLE);
				String failed = failedFileDownload+"";
				String[] objectFailedFileArray = { failed };
				// Plural wording from two failures up, singular wording for exactly one.
				if(failedFileDownload > 1)
					filefailed.setText(ApplicationUtil.getStringFormat(context, R.string.filefailedtxt_syncSummary, objectFailedFileArray));
				else
					filefailed.setText(ApplicationUtil.getStringFormat(context, R.string.filefailedtxt_syncSummarySingle, objectFailedFileArray));
			}else{
				filefailed.setVisibility(View.GONE);
			}
			// Live-mode widgets are hidden and the downloading text emptied, so stale progress
			// does not linger in the summary.
			filetotaltext.setVisibility(View.GONE);
			filecounttxt.setVisibility(View.GONE);
			filedownloadingtext.setText("");
			filepgrsbar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Same two-mode logic as refreshFileLayout, driven by IMAGE_SYNC_FLAG, the image running count
	 * and the image query counts. Example: 4 pending and 0 failed show the formatted total with
	 * "4" and hide the failed line.
	 */
	private void refreshImageLayout(){
		ProgressBar imagepgrsbar =(ProgressBar) view.findViewById(R.id.downloadingimagestatus); 
		TextView imagecounttxt =(TextView) view.findViewById(R.id.totalcountimagetext); 
		TextView imagedownloadingtext =(TextView) view.findViewById(R.id.downloadingimagetext); 
		TextView imagetotaltext =(TextView) view.findViewById(R.id.totalimagetext); 
		TextView imagecount =(TextView) view.findViewById(R.id.totalimagetxt);
		TextView imagefailed =(TextView) view.findViewById(R.id.imagefailedtxt);
		
		if(ApplicationConstantBase.IMAGE_SYNC_FLAG  && runningImageDownload > 0){
			imagecount.setVisibility(View.GONE);
			imagefailed.setVisibility(View.GONE);
			imagetotaltext.setVisibility(View.VISIBLE);
			imagedownloadingtext.setText(DOWNLOADING_IMAGE);
			imagepgrsbar.setVisibility(View.VISIBLE);
			imagepgrsbar.setProgress(progressImage);
			imagecounttxt.setVisibility(View.VISIBLE);
			imagecounttxt.setText(downloadedImagecount+"");
		}else{
			imagecount.setVisibility(View.VISIBLE);
			String remaningImage = remaningImageDownload+"";
			String[] objectImageArray = { remaningImage };
			
			if(remaningImageDownload!=0){
				imagecount.setText(ApplicationUtil.getStringFormat(context, R.string.totalimagetxt_syncSummary, objectImageArray));
			}else if(failedImageDownload != 0){
				imagecount.setVisibility(View.GONE);
			}else{
				imagecount.setGravity(Gravity.CENTER);
				imagecount.setText(ApplicationUtil.getInstance().getActivityContext().getString(R.string.noImagetxt));
			}
			
			if(failedImageDownload != 0){
				String failedImage = failedImageDownload+"";
				String[] objectFailedImageArray = { failedImage };
				imagefailed.setVisibility(View.VISIBLE);
				if(failedImageDownload > 1){
					imagefailed.setText(ApplicationUtil.getStringFormat(context, R.string.imagefailedtxt_syncSummary, objectFailedImageArray));
				}else{
					imagefailed.setText(ApplicationUtil.getStringFormat(context, R.string.imagefailedtxt_syncSummarySingle, objectFailedImageArray));
				}
			}else{
				imagefailed.setVisibility(View.GONE);
			}
			imagetotaltext.setVisibility(View.GONE);
			imagecounttxt.setVisibility(View.GONE);
			imagedownloadingtext.setText("");
			imagepgrsbar.setVisibility(View.GONE);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes all four subscriptions made in onCreateView and syncSucceed; the loops end on
		// their first tick after onPause clears onScreen.
		SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncEvent(TalbevelSyncSummary.this); 
		SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(TalbevelSyncSummary.this);
		SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncNetworkEvent(TalbevelSyncSummary.this);
		SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(TalbevelSyncSummary.this);
	}
}
