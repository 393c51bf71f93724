/*
 * Runs one timed attempt at a quiz as a screen fragment: it loads the quiz's question rows from
 * local storage, shows one question at a time, stores each answer for the next attempt number, and
 * submits when the last question is passed, the timer ends, or the user leaves. Creating the view
 * reads the quiz details from the arguments bundle, fetches the question list, and starts the
 * countdown. A background task then decrypts question images and renders the first question. The
 * shared index counter drives rendering, saving and submission. When the teacher app package is
 * detected, the timer and submission are skipped and the quiz is only viewed.
 */
package com.talbevel.app.uilib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.activitywallactivity.QuizActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.animation.CustomAlphaAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.background.DeviceInfo;
import com.talbevel.app.bean.QuizAnswersListDTO;
import com.talbevel.app.bean.QuizListDTO;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.dragdropquestion.LayoutWhichAddViewToNewLine;
import com.talbevel.app.dragdropquestion.OrderingView;
import com.talbevel.app.dragdropquestion.QuestionViewDD;
import com.talbevel.app.dragdropquestion.SourceDragListener;
import com.talbevel.app.encryptionserver.CryptoException;
import com.talbevel.app.encryptionserver.CryptoUtils;
import com.talbevel.app.encryptionserver.SimpleCrypto;
import com.talbevel.app.entities.QuizEntity;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.sendingservices.UploadQuizAnswerSynService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CountDownTimerPausable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Fragment screen for taking a quiz. The field counter is the index into RandomQuestionList of the
 * question on screen; loadPreviousQustion renders that index, and the next, skip and previous
 * handlers move it. When counter reaches totalQuestionCount, the completion panel is shown instead
 * of a question.
 */
@SuppressLint("SetJavaScriptEnabled")
public class TalbevelQuizActivity extends TalbevelModuleSearchImplActivity {

	private EditText answerTxt;
	private EditText essayTxt;
	/**
	 * Checkbox currently ticked for a truefalse or singlechoice question; the click handlers use
	 * it to untick the earlier choice so only one stays selected.
	 */
	private CheckBox checkBoxview;
	private CustomAlphaAnimatedButton nextBTN;
	private CustomAlphaAnimatedButton previousBTN;
	TextView questionCount;
	private TextView quizType;
	/**
	 * Zero-based index of the question on screen; also saved in onDestroy so the position can be
	 * restored later.
	 */
	private int counter = 0;
	/**
	 * Text, id and type of the question on screen, copied from the current RandomQuestionList row
	 * (columns 1, 0 and 2). The type string selects how the answer is rendered and read back.
	 */
	private String questionStr = "", questionId = "0", questionType = "";
	private LinearLayout quizAnswer;
	private LinearLayout quizQuestion;
	QuestionViewDD questionViewDD;
	LinearLayout answerView;
	/**
	 * Answer option rows for the current choice question: column 2 is the choice id that is stored
	 * as the answer, and column 4 is the option HTML.
	 */
	ArrayList<ArrayList<String>> answerlistDBElemnt2;
	private QuizEntity quizObj;
	private CustomAnimatedLinearLayout quizComplete;
	private TextView quizNameTxt;
	// Quiz count down timer
	private long countDownTimer = 0;
	/**
	 * Number of attempts allowed; when it equals myAttempt + 1, this run is the last attempt, and
	 * the review button becomes available.
	 */
	private int attemptAllow;
	private String displayFeedback;
	private String quizTopicname;
	private String quizCourseiD;
	private String quizcmID;
	private String topicId;
	private String duration;
    private String grademarks;
	TalbevelDirectionHelpImplActivity.GetSelected getSelected;

	private ImageView imageViewLogo;
	private View view;
	private String quizId, myAttempt;
	private int totalTimeAllow;
	private String quizName;
	private ProgressDialog progressDialog;
	HorizontalScrollView answerHoriontalScroll;
	/**
	 * Seconds remaining at the last timer tick, despite the name; the submission dialog subtracts
	 * it from totalTimeAllow to get the time used.
	 */
	long spenttime;
	private long timetaken;
	/**
	 * Quiz duration in seconds, used only to place the colour bands in countDown.
	 */
	private int quizTime = 0;
	CustomAnimatedTextView quizCompleteTimeTaken;
	private int selectedAnswer = 0;
	private CustomAnimatedButton topiclistBtn;
	CommonWebView questionTxtView;
	private CustomAnimatedButton seeReviewBTN;
	/**
	 * Static flag read by other screens; it is set true by setHelpURL while a question is showing,
	 * and false when the completion panel appears.
	 */
	static boolean fromQuiz;
	private String quizDesc, is_practice = "", startTimeStr, endTimeStr;
	private String quizStartTime, quizEndTime;
	Handler openBrowser;
	/**
	 * Set when the user agrees to open a link from a question, so the next key-down event coming
	 * back from the browser clears this flag instead of submitting the quiz.
	 */
	private boolean isUrlClick = false;
	/**
	 * Static flag that mirrors quizRunning so other classes can tell whether a quiz question is on
	 * screen.
	 */
	public static boolean quiz_flag_on;
	// Countdown text color, changed as the remaining time runs low
	private int textColor = Color.parseColor("#262626");
	private TextView dateFormat;
	CustomAnimatedTextView countDownTxt;
	/**
	 * Pausable countdown, created only outside the teacher app; every use of it is guarded by the
	 * same package check or runs only on the student path.
	 */
	CountDownTimerPausable countDownTime;
	private int tempCounter;
	/**
	 * Number of question rows fetched; reaching it with counter ends the quiz.
	 */
	private int totalQuestionCount;
	CustomAnimatedRelativeLayout countrelative;
	/**
	 * Cleared by the screen-off receiver; onFragmentKeyDown uses it to forgive one key event
	 * caused by the screen turning off instead of submitting the quiz.
	 */
	public boolean SCREEN_ON_OFF = true;
	/**
	 * Once onFragmentKeyDown has forgiven one screen-off event, this is set false, and later
	 * screen-off broadcasts are no longer recorded.
	 */
	public boolean SCREEN_ON_OFF_CONTROL = true;
	/**
	 * Answer for a single-answer question (the choice id, or the typed text), restored from the
	 * saved attempt and updated by the checkbox handlers.
	 */
	private String myAnswer = "";
	/**
	 * True when ApplicationUtil.checkApplicationPackage reports the teacher app; that mode shows
	 * questions without a timer, review or submission.
	 */
	private boolean isTeacherApp;
	/**
	 * Quiz end time parsed from the end_time_str argument, passed on to the review screen for a
	 * live quiz.
	 */
	private long savedQuizEndTime;
	private CustomAnimatedLinearLayout questionViewTopLL;
	/**
	 * Attempt number that answers are saved under: myAttempt plus one, with a null myAttempt
	 * treated as "0".
	 */
	private int nextAttempt2;
	/**
	 * True while a question row is on screen, and false once the completion panel is shown;
	 * onUserLeaveHint and setHelpURL read it.
	 */
	private boolean quizRunning = false;
	private String fragmnetName;
	private Bundle bundle;
	private CustomAnimatedLinearLayout typelinear;
	private CustomAnimatedTextView typetext;
	/**
	 * Choice ids ticked for a multichoice question; joined with "!$" when saved, and split on the
	 * same separator when restored.
	 */
	private ArrayList<String> multipleAnswerArrayList;
	/**
	 * One row per question in the order they are shown; each row holds the question id, HTML and
	 * type at indexes 0, 1 and 2.
	 */
	private ArrayList<ArrayList<String>> RandomQuestionList = new ArrayList<>();
	private Context context;
	private Toolbar toolbar;
	/**
	 * MathJax setup script that is placed in front of each answer option's HTML; it is filled by
	 * setHtmlForEquation from onResume.
	 */
	private String html_common = "";

	/**
	 * Builds the fragment with its screen name and the quiz parameter bundle under the keys that
	 * onCreate reads back.
	 */
	public static TalbevelQuizActivity newInstance(String fragmnetName, Bundle param) {
		TalbevelQuizActivity fragment = new TalbevelQuizActivity();
		Bundle args = new Bundle();
		args.putString("fragmentname", fragmnetName);
		args.putBundle("parameters", param);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keep this fragment across configuration changes so its UI is not rebuilt.
        setRetainInstance(true);
	}

	/**
	 * Reads back the name and parameter bundle stored by newInstance; a fragment created without
	 * those arguments fails here on the null getArguments().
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
	 * Keeps the host activity as the context used throughout. The host must implement GetSelected,
	 * otherwise the cast throws ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
        toolbar = ApplicationUtil.getInstance().getToolBar();

	}

	/**
	 * Handles a key event while the quiz is running. If the screen had just turned off, the event
	 * is forgiven once, and screen-off tracking stops. If the user is not coming back from a link
	 * opened in the browser, counter jumps to the end and the quiz is submitted. Otherwise only
	 * the link flag is cleared. It always returns true.
	 */
	@Override
	public boolean onFragmentKeyDown() {
		ApplicationConstant.THIRD_PART_INVOKE = true;
		ApplicationConstant.setHomeButtonPressed(true);
		if (!SCREEN_ON_OFF) {
			SCREEN_ON_OFF = true;
			SCREEN_ON_OFF_CONTROL = false;
		} else if (!isUrlClick) {
			counter = totalQuestionCount;
			submitQuiz();
            ApplicationUtil.checkApplicationPackage(context);
		} else {
			isUrlClick = false;
		}
		return true;
	}

	/**
	 * Posts a notification that reopens Home on the START_QUIZ_ACTIVITY screen, with every quiz
	 * detail copied from the given bundle into the intent extras, so the quiz can be started again
	 * from there.
	 */
	private void generateNotification(Context context, Bundle quiz_info_bundle) {
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notificationIntent = new Intent(context, Home.class);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		notificationIntent.putExtra("fragmentname", "START_QUIZ_ACTIVITY");
		notificationIntent.putExtra("is_practice", quiz_info_bundle.getString("is_practice"));
		notificationIntent.putExtra("quizid", quiz_info_bundle.getString("quizid"));
		notificationIntent.putExtra("quiz_name", quiz_info_bundle.getString("quiz_name"));
		notificationIntent.putExtra("quiz_desc", quiz_info_bundle.getString("quiz_desc"));
		notificationIntent.putExtra("quiz_start_time", quiz_info_bundle.getString("quiz_start_time"));
		notificationIntent.putExtra("quiz_end_time", quiz_info_bundle.getString("quiz_end_time"));
		notificationIntent.putExtra("allow_attempt", quiz_info_bundle.getString("allow_attempt"));
		notificationIntent.putExtra("myattempt", quiz_info_bundle.getString("myattempt"));
		notificationIntent.putExtra("quizduration", quiz_info_bundle.getString("quizduration"));
		notificationIntent.putExtra("duration", quiz_info_bundle.getString("duration"));
        notificationIntent.putExtra("start_time_str", quiz_info_bundle.getString("start_time_str"));
		notificationIntent.putExtra("end_time_str", quiz_info_bundle.getString("end_time_str"));
		notificationIntent.putExtra("displayfeedback", quiz_info_bundle.getString("displayfeedback"));
		notificationIntent.putExtra("quiztopicname", quiz_info_bundle.getString("quiztopicname"));
		notificationIntent.putExtra("courseId", quiz_info_bundle.getString("courseId"));
		notificationIntent.putExtra("quizcmIdValue", quiz_info_bundle.getString("quizcmIdValue"));

		// Request code 0 and no flags, so a later call reuses the matching PendingIntent that is
		// already registered.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setContentTitle(ApplicationConstant.APP_NAME).setContentText(ApplicationUtil.getLabelString(R.string.quiz_notification_message_string, new String[]{"quiz"}, 1, true)).setAutoCancel(true).setOngoing(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Bitmap icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
					R.drawable.talbevel_teacher_notification);
			mBuilder.setSmallIcon(R.drawable.talbevel_teacher_notification).setLargeIcon(icon).setColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
		} else {
			mBuilder.setSmallIcon(R.drawable.talbevel_teacher_notification_white);
		}
		mBuilder.setContentIntent(contentIntent);
		Notification notification = mBuilder.build();
		// Fixed id, so posting again replaces this notification instead of adding another one.
		int NOTIFICATION_ID = 121234562;
		notificationManager.notify(NOTIFICATION_ID, notification);
	}

	/**
	 * Builds the quiz screen. The order matters: the arguments are parsed first, then the question
	 * list is fetched, because the timer length, the header text and the background image task all
	 * depend on those values. The first question is rendered only later, by
	 * LongOperation.onPostExecute.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initContext(context);
		view = inflater.inflate(R.layout.talbevel_quiz, container, false);
		// Listens for screen on and off broadcasts; the receiver is unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		getActivity().registerReceiver(mScreenStateReceiver, filter);

		// Keeps the display awake during the quiz; onDestroy clears this flag again.
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		nextBTN = (CustomAlphaAnimatedButton) view.findViewById(R.id.nextrelative);
		previousBTN = (CustomAlphaAnimatedButton) view.findViewById(R.id.previousrelative);
		questionCount = (TextView) view.findViewById(R.id.questioncount);
		quizType = (TextView) view.findViewById(R.id.greyHeader);
		answerTxt = (EditText) view.findViewById(R.id.quizansTxt);
		essayTxt = (EditText) view.findViewById(R.id.essayanstxt);
		quizNameTxt = (TextView) view.findViewById(R.id.greyHeaderTextTwo);
		quizComplete = (CustomAnimatedLinearLayout) view.findViewById(R.id.quizcompletelinear);
		quizAnswer = (CustomAnimatedLinearLayout) view.findViewById(R.id.quizanswerlinear);
		quizQuestion = (CustomAnimatedLinearLayout) view.findViewById(R.id.quizquestionlinear);
		typelinear = (CustomAnimatedLinearLayout) view.findViewById(R.id.question_typelinear);
		typetext = (CustomAnimatedTextView) view.findViewById(R.id.question_type);
		countrelative = (CustomAnimatedRelativeLayout) view.findViewById(R.id.countheader);
		countDownTxt = (CustomAnimatedTextView) view.findViewById(R.id.countDownTxt);
		dateFormat = (TextView) view.findViewById(R.id.date_format);
		ApplicationUtil.getInstance().getFab().setVisibility(View.GONE);
		quizCompleteTimeTaken = (CustomAnimatedTextView) view.findViewById(R.id.quiztimetaken);

        // A theme colour string that cannot be parsed throws inside the try, which leaves the
        // buttons at their layout colours.
        try {
            if(!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()){
                nextBTN.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
				previousBTN.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            }else{
                nextBTN.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
				previousBTN.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

		questionTxtView = new CommonWebView(getActivity());
		// All fields are parsed in one try block, so the first value that fails (for example, a
		// non-numeric quizduration) stops the remaining assignments, and the fields after it keep
		// their defaults.
		if (bundle != null) {
			try {
				countDownTimer = Long.parseLong(bundle.getString("quizduration"));
				totalTimeAllow = Integer.parseInt(bundle.getString("quizduration"));
				quizId = bundle.getString("quizid");
				myAttempt = bundle.getString("myattempt");
				is_practice = bundle.getString("is_practice");
				quizTime = Integer.parseInt(bundle.getString("quizduration"));
				quizName = bundle.getString("quiz_name");
				attemptAllow = Integer.parseInt(bundle.getString("allow_attempt"));
				displayFeedback = bundle.getString("displayfeedback");
				quizTopicname = bundle.getString("quiztopicname");
				quizDesc = bundle.getString("quiz_desc");
				quizStartTime = bundle.getString("quiz_start_time");
				quizEndTime = bundle.getString("quiz_end_time");
				startTimeStr = bundle.getString("start_time_str");
				endTimeStr = bundle.getString("end_time_str");
				quizCourseiD = bundle.getString("courseId");
				quizcmID = bundle.getString("quizcmIdValue");
				topicId = bundle.getString("topicId");
				duration = bundle.getString("duration");
				grademarks=bundle.getString("grade");
				savedQuizEndTime = Long.parseLong(endTimeStr);
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
			printLog.d("quiz screen", "start quiz cont down time is here--> " + countDownTimer + " name " + quizName
					+ "quiz type is--->" + is_practice + "savedQuizEndTime is here-->" + savedQuizEndTime);
		}

		// Runs on the main thread and receives the link URLs sent by WebQuestionView. It asks for
		// confirmation before opening a link outside the app.
		openBrowser = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				final String url = msg.getData().getString("THIRD_URL");
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setPositiveButton(getString(R.string.yes_btn_heading), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								ApplicationConstant.QUIZ_BROWSER_OPEN = true;
								ApplicationConstant.THIRD_PART_INVOKE = true;
								isUrlClick = true;
								// The timer is paused while the browser is open; onActivityResult
								// starts it again when request code 123 comes back.
								if (!isTeacherApp) {
									countDownTime.pause();
								}
								Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
								browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivityForResult(browserIntent, 123);
							}
						});
				builder.setNegativeButton(R.string.cancel_string, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
							}
					});
				AlertDialog dialog = builder.create();
				dialog.setMessage(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.signup_browser_exit_dialog));
				
				dialog.show();
			}
		};

		printLog.d("quiz screen", "android thread is called for device quiz info---->");
		// Collects device information on a separate thread, with the tag "second"; nothing here
		// waits for it.
		new Thread(new DeviceInfo(context, "second")).start();
		quiz_flag_on = true;

		// The question list must be loaded before LongOperation runs, because that task reads
		// RandomQuestionList to find the images to decrypt.
		fetchRandomQuestionList();
		loadQuizData();
		isTeacherApp = ApplicationUtil.checkApplicationPackage(context);

		// The teacher app shows the fixed duration text instead of running a countdown.
		if (isTeacherApp) {
			countDownTxt.setText("Total time:");
			dateFormat.setText(duration);
		} else {

			// The duration from the arguments is in seconds; it is converted to milliseconds, with
			// one tick per second.
			countDownTime = new CountDownTimerPausable(1000L * countDownTimer, 1000L) {
					@Override
					public void onTick(long millisUntilFinished) {
						countDown(millisUntilFinished / 1000);
						// Stores the remaining seconds, for example 420 of a 600-second quiz; the
						// submission dialog later reports 600 - 420 = 180 seconds used.
						spenttime = millisUntilFinished / 1000;
					}

					@Override
					public void onFinish() {
						printLog.d("quiz screen", "TIME UP");
						displayAlertMsg(ApplicationUtil.getLabelString(R.string.TIME_OVER, new String[]{"quiz"}, 1, true));
						countDownTxt.setText("00:00:00:00");
					}
				};
			countDownTime.start();
		}

		// Shows a progress dialog while question images are decrypted, then renders the question
		// at counter.
		new LongOperation().execute("");

		currentClassName = TalbevelQuizActivity.class.getName();

		topiclistBtn = (CustomAnimatedButton) view.findViewById(R.id.topiclistbtn);

        try {
            if(!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()){
				topiclistBtn.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            }else{
				topiclistBtn.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

		// Resets the timer length and the position, then leaves the quiz screen.
		topiclistBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						countDownTimer = 0;
						counter = 0;
						ApplicationUtil.getFragmentManager().popBackStack();
					}
				});

		seeReviewBTN = (CustomAnimatedButton) view.findViewById(R.id.reviewbtn);

        try {
            if(!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()){
				seeReviewBTN.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            }else{
				seeReviewBTN.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

		if (ApplicationUtil.checkApplicationPackage(context)) {
			seeReviewBTN.setVisibility(View.GONE);
		} else {
			seeReviewBTN.setVisibility(View.VISIBLE);
		}

		seeReviewBTN.setText(R.string.mylastattemptsbtntxt);

		// Opens the review screen. A practice quiz can always be reviewed. A live quiz opens only
		// when this run uses the last allowed attempt (attemptAllow == myAttempt + 1); otherwise
		// the click only resets the fields.
		seeReviewBTN.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (myAttempt == null) {
							myAttempt = "0";
						}
						nextAttempt2 = Integer.parseInt(myAttempt) + 1;
						printLog.d("quiz screen", "REVIEW BUTTON CALLED ---->" + nextAttempt2);

						if (is_practice.equals("practice")) {
							Bundle quiz_info_bundle = new Bundle();
							quiz_info_bundle.putString("quizid", quizId);
							quiz_info_bundle.putString("is_practice", is_practice);
							quiz_info_bundle.putString("attempt", nextAttempt2 + "");
							quiz_info_bundle.putString("quiz_name", quizName);
							quiz_info_bundle.putString("displayfeedback", displayFeedback);
							quiz_info_bundle.putString("courseID", quizCourseiD);
							quiz_info_bundle.putString("cmid", quizcmID);
							quiz_info_bundle.putString("attempt_allowed", attemptAllow + "");
							quiz_info_bundle.putString("duration", duration);
							quiz_info_bundle.putString("grade", grademarks);
							quiz_info_bundle.putString("previousScreen", "TalbevelQuizActivity");
							printLog.d("quiz screen", "start quiz btn is clicked for practice quiz");
							ApplicationUtil.openClass(TalbevelQuizPracticeReviewActivity.newInstance(TalbevelQuizPracticeReviewActivity.class.getName(), quiz_info_bundle), (AppCompatActivity) getActivity());
						} else {
							if (attemptAllow == nextAttempt2) {
								Bundle quiz_info_bundle = new Bundle();
								quiz_info_bundle.putString("quizid", quizId);
								quiz_info_bundle.putString("is_practice", is_practice);
								quiz_info_bundle.putString("attempt", nextAttempt2 + "");
								quiz_info_bundle.putString("quiz_name", quizName);
								quiz_info_bundle.putString("attempt_allowed", attemptAllow + "");
								quiz_info_bundle.putString("displayfeedback", displayFeedback);
								quiz_info_bundle.putString("courseID", quizCourseiD);
								quiz_info_bundle.putString("cmid", quizcmID);
								quiz_info_bundle.putLong("quiz_endDate", savedQuizEndTime);
								quiz_info_bundle.putString("duration", duration);
								quiz_info_bundle.putString("grade", grademarks);
								quiz_info_bundle.putString("previousScreen", "TalbevelQuizActivity");
								printLog.d("quiz screen", "start quiz btn is clicked for live quiz");
								ApplicationUtil.openClass(TalbevelQuizPracticeReviewActivity.newInstance(TalbevelQuizPracticeReviewActivity.class.getName(), quiz_info_bundle), (AppCompatActivity) getActivity());
							}
						}
						countDownTimer = 0;
						counter = 0;
					}
				});

		// The index is lowered first, because loadPreviousQustion renders whatever question
		// counter points at.
		previousBTN.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						counter--;
						loadPreviousQustion();
					}
				});

		// Reads the answer from the widgets that match the question type, saves or updates it for
		// the next attempt number, then moves forward. An empty answer or "0" goes through the
		// skip path instead.
		nextBTN.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String answer = "";
						QuizEntity attemptNumber = new QuizEntity();
						// Ticked choice ids are joined with "!$"; for example, ids 3 and 5 give
						// "3!$5".
						if (questionType.equals("multichoice")) {
							if (multipleAnswerArrayList != null && multipleAnswerArrayList.size() > 0) {
								for (int i = 0; i < multipleAnswerArrayList.size(); i++) {
									if (answer.equals("")) {
										answer = multipleAnswerArrayList.get(i);
									} else if (!answer.equals("")) {
										answer = answer + "!$" + multipleAnswerArrayList.get(i);
									}
								}
							}
						} else if (questionType.equals("truefalse")) {
							answer = myAnswer;
							printLog.d("quiz screen", "load question check button id " + answer);
						} else if (questionType.equalsIgnoreCase("singlechoice")) {
							answer = myAnswer;
							printLog.d("quiz screen", "load question check button id " + answer);
						} else if (questionType.equals("shortanswer")) {
							answer = answerTxt.getText().toString();
							printLog.d("quiz screen", "load question answer is " + answer);
						} else if (questionType.equals("essay")) {
							answer = essayTxt.getText().toString();
							printLog.d("quiz screen", "load question answer is " + answer);
						} else if (questionType.equals("ordering")) {
							int count = ((LinearLayout) ((OrderingView) quizQuestion.getChildAt(0)).getChildAt(0)).getChildCount();
							String answerTemp = "";
							String ansTemLable = "";

							for (int i = 0; i < count; i++) {
								answerTemp = answerTemp + ((QuizAnswersListDTO) ((LinearLayout) ((LinearLayout) ((OrderingView) quizQuestion.getChildAt(0)).getChildAt(0)).getChildAt(i)).getChildAt(0).getTag()).getChoiceid() + "|||";
								ansTemLable = ansTemLable + ((QuizAnswersListDTO) ((LinearLayout) ((LinearLayout) ((OrderingView) quizQuestion.getChildAt(0)).getChildAt(0)).getChildAt(i)).getChildAt(0).getTag()).getChoiceanswer() + ",";
							}
							answer = answerTemp.substring(0, answerTemp.length() - 3) + "#||&&|#|" + ansTemLable.substring(0, ansTemLable.length() - 1);
							printLog.d("quiz screen", "load question answer is " + answer);
						} else if (questionType.equals("ddmatch")) {
							int count = ((LayoutWhichAddViewToNewLine) ((ScrollView) ((RelativeLayout) ((QuestionViewDD) quizQuestion.getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildCount();
							String answerTemp = "";
							for (int i = 0; i < count; i++) {
								if (((LayoutWhichAddViewToNewLine) ((ScrollView) ((RelativeLayout) ((QuestionViewDD) quizQuestion.getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(i).getTag() != null) {
									answerTemp = answerTemp + ((LinearLayout) ((LayoutWhichAddViewToNewLine) ((ScrollView) ((RelativeLayout) ((QuestionViewDD) quizQuestion.getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(i)).getChildAt(0).getTag() + "|||";
								}
							}
							answer = answerTemp.substring(0, answerTemp.length() - 3);
							printLog.d("quiz screen", "load question answer is " + answer);
						} else if (questionType.equals("ddwtos")) {
							int count = ((LayoutWhichAddViewToNewLine) ((ScrollView) ((RelativeLayout) ((QuestionViewDD) quizQuestion.getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildCount();
							String answerTemp = "";
							for (int i = 0; i < count; i++) {
								if (((LayoutWhichAddViewToNewLine) ((ScrollView) ((RelativeLayout) ((QuestionViewDD) quizQuestion.getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(i).getTag() != null) {
									answerTemp = answerTemp + ((LinearLayout) ((LayoutWhichAddViewToNewLine) ((ScrollView) ((RelativeLayout) ((QuestionViewDD) quizQuestion.getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(i)).getChildAt(0).getTag() + "|||";
								}
							}
							answer = answerTemp.substring(0, answerTemp.length() - 3);
							printLog.d("quiz screen", "load question answer is " + answer);
						}
						// "0" counts as no answer, as well as an empty string; the student app
						// asks for confirmation, while the teacher app skips at once.
						if (answer.equals("") || answer.equals("0")) {

							if(!isTeacherApp) {
								displaySkipQuestionDialog(answer);
							} else {
								skipQuestionAndMoveToNext(answer);
							}


						} else {
							// A null attempt count is treated as "0", so answers are stored under
							// attempt 1.
							if (myAttempt == null) {
								myAttempt = "0";
							}
							nextAttempt2 = Integer.parseInt(myAttempt) + 1;

							ArrayList<ArrayList<String>> attemptNumber2 = null;
							try {
								// Looks up any row already saved for this question and attempt, so
								// that going back and answering again updates that row instead of
								// adding another one.
								attemptNumber2 = attemptNumber.getAttemptAnswer(questionId, nextAttempt2, is_practice, quizId);
							} catch (Exception e) {
								e.printStackTrace();
								ApplicationUtil.loggerInfo(e);
							}
							// Practice answers and live answers are stored under different keys
							// ("practice_answer" and "my_answer"); column 0 of an existing row is
							// its id, which is used for the update.
							if (is_practice.equals("practice")) {
								if (attemptNumber2 != null && attemptNumber2.size() > 0) {
									printLog.d("quiz screen", "check practice answer  question list size--->  " + attemptNumber2.size());
									String oldAttempId = attemptNumber2.get(0).get(0);
									try {
										attemptNumber.updateAttemptAnswer("practice_answer", questionId, quizId, answer, oldAttempId, myAttempt, context);
									} catch (Exception e) {
										e.printStackTrace();
										ApplicationUtil.loggerInfo(e);
									}
								} else {
									try {
										attemptNumber.saveAttemptAnswer("practice_answer", questionId, quizId, answer, myAttempt, context);
									} catch (Exception e) {
										e.printStackTrace();
										ApplicationUtil.loggerInfo(e);
									}
								}
							} else {
								if (attemptNumber2 != null && attemptNumber2.size() > 0) {
									printLog.d("quiz screen", "check my answer  question list size--->  " + attemptNumber2.size());
									String oldAttempId = attemptNumber2.get(0).get(0);
									try {
										attemptNumber.updateAttemptAnswer("my_answer", questionId, quizId, answer, oldAttempId, myAttempt, context);
									} catch (Exception e) {
										e.printStackTrace();
										ApplicationUtil.loggerInfo(e);
									}
								} else {
									try {
										attemptNumber.saveAttemptAnswer("my_answer", questionId, quizId, answer, myAttempt, context);
									} catch (Exception e) {
										e.printStackTrace();
										ApplicationUtil.loggerInfo(e);
									}
								}
							}
							// After a saved answer, the previous button is shown; the skip path
							// hides it instead.
							previousBTN.setVisibility(View.VISIBLE);
							counter++;
							printLog.d("quiz screen", "htp counter value is--->" + counter);
							// Passing the last question submits the quiz; otherwise the next row
							// is rendered.
							if (totalQuestionCount == counter) {
								submitQuiz();
							} else {
								loadPreviousQustion();
							}
						}
					}
				});

        sendAnalyticEventDataFireBase("Quiz Attempt", "", "quiz", quizName, "view_screen");
		return view;
	}

	/**
	 * Builds the MathJax configuration script, which loads MathJax from the app assets, disables
	 * the preview and the web fonts, and turns MathJax off for browsers that are unknown or older
	 * than the listed versions. It is stored in html_common for the answer option pages.
	 */
	private void setHtmlForEquation(){
		html_common = " <script type=\"text/x-mathjax-config\">\n" +
				" MathJax.HTML.Cookie.Set(\"menu\",{});\n" +
				"\tMathJax.Hub.Config({\n" +
				"  messageStyle: \"none\",\n" +
				"  tex2jax: {preview: \"none\"}," +
				"    extensions: [\"tex2jax.js\"],\n" +
				"    jax: [\"input/TeX\",\"output/HTML-CSS\"],\n" +
				"    \"HTML-CSS\": {\n" +
				"      availableFonts:[],\n" +
				"      styles: {\".MathJax_Preview\": {visibility: \"hidden\"}}\n" +
				"    }\n" +
				"  });\n  \n" +
				"  MathJax.Hub.Register.StartupHook(\"HTML-CSS Jax Ready\",function () {\n" +
				"    var FONT = MathJax.OutputJax[\"HTML-CSS\"].Font;\n" +
				"    FONT.loadError = function (font) {\n" +
				"      MathJax.Message.Set(\"Can't load web font TeX/\"+font.directory,null,2000);\n" +
				"      document.getElementById(\"noWebFont\").style.display = \"\";\n" +
				"    };\n" +
				"    FONT.firefoxFontError = function (font) {\n" +
				"      MathJax.Message.Set(\"Firefox can't load web fonts from a remote host\",null,3000);\n" +
				"      document.getElementById(\"ffWebFont\").style.display = \"\";\n" +
				"    };\n" +
				"  });\n" +
				"(function (HUB) {\n" +
				"  \n" +
				"  var MINVERSION = {\n" +
				"    Firefox: 3.0,\n" +
				"    Opera: 9.52,\n" +
				"    MSIE: 6.0,\n" +
				"    Chrome: 0.3,\n" +
				"    Safari: 2.0,\n" +
				"    Konqueror: 4.0,\n" +
				"    Unknown: 10000.0 // always disable unknown browsers\n" +
				"  };\n" +
				"  \n" +
				"  if (!HUB.Browser.versionAtLeast(MINVERSION[HUB.Browser]||0.0)) {\n" +
				"    HUB.Config({\n" +
				"      jax: [],                   // don't load any Jax\n" +
				"      extensions: [],            // don't load any extensions\n" +
				"      \"v1.0-compatible\": false   // skip warning message due to no jax\n" +
				"    });\n" +
				"    setTimeout('document.getElementById(\"badBrowser\").style.display = \"\"',0);\n" +
				"  }\n" +
				"  \n" +
				"})(MathJax.Hub);\n" +
				"MathJax.Hub.Register.StartupHook(\"End\",function () {\n" +
				"  var HTMLCSS = MathJax.OutputJax[\"HTML-CSS\"];\n" +
				"  if (HTMLCSS && HTMLCSS.imgFonts) {document.getElementById(\"imageFonts\").style.display = \"\"}\n" +
				"});\n" +
				"    </script>\n" +
				"    <script type=\"text/javascript\" src='file:///android_asset/MathJax/MathJax.js'></script>";

	}

	/**
	 * Loads the ordered question rows for quizId and sets the header: the "1/N" counter, the quiz
	 * name, and the practice or live label. If the query throws, the list stays empty and
	 * totalQuestionCount is 0.
	 */
	private void fetchRandomQuestionList() {
		quizObj = new QuizEntity();
		try {
			RandomQuestionList = quizObj.getNextPreviousQuestion(quizId);
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
		// Counted outside the check below, so an empty result still gives 0, and
		// loadPreviousQustion will then ask the database for the count.
		totalQuestionCount = RandomQuestionList.size();
		if (RandomQuestionList.size() > 0 && RandomQuestionList.get(0).size() > 0) {
			if (totalQuestionCount > 0) {
                String questionCountStr = (counter + 1) + "/" + totalQuestionCount;
				questionCount.setVisibility(View.VISIBLE);
				questionCount.setText(questionCountStr);
			}
			quizNameTxt.setText(quizName);
			if (is_practice.equals("practice")) {
				quizType.setText(R.string.headingpractice);
			} else {
				quizType.setText(R.string.quiztype_quizActivity);
			}
			printLog.d("quiz screen", "load random question query " + RandomQuestionList);
		}
	}

	/**
	 * Restarts the countdown that was paused when a question link opened the browser with request
	 * code 123.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((requestCode == 123) || (resultCode == 123)) {
			if (!isTeacherApp) {
				countDownTime.start();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Rebuilds the MathJax header before any answer options are drawn, hides the search button,
	 * and shows the quiz name in the toolbar.
	 */
	@SuppressLint("Override")
	@Override
	public void onResume() {
		super.onResume();
        sendAnalyticsData("Talbevel Quiz Activity");

        setHtmlForEquation();

		if (ApplicationUtil.getInstance().getToolBar() != null) {
			ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
			ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);

				SimpleAlphaAnimatedTextView changeableText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
			if (changeableText != null) {
				changeableText.setVisibility(View.VISIBLE);
				if (bundle != null) {
					changeableText.setText(quizName);
				}
			}

			CustomAnimatedImageButton searchButton = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
			searchButton.setVisibility(View.GONE);
		}
		// Reports this screen to the host as screen 44, both as a number and as the current
		// fragment.
		if (getSelected != null) {
			getSelected.getSelectedFragmentName(44, false);
			getSelected.getSelectedFragmentName(44, this);
		}
        // Clears the home-pressed flag that onUserLeaveHint may have set when the user left the
        // app.
        ApplicationConstantBase.quizHomePressedEvent = false;

        // Warn the user when the device time is set manually
        if(!ApplicationUtil.checkNetworkTimeStatus(context)){
            ApplicationUtil.showAlertManualTimeSet(context, ApplicationUtil.getApplicatioContext().getString(R.string.restrict_module_manualtime));
        }
	}

	/**
	 * Records that an attempt numbered myAttempt + 1 has started. The worker thread only posts the
	 * write to the UI thread, so the database update itself runs on the main thread.
	 */
	private void loadQuizData() {
		new Thread("Thread1") {
			@Override
			public void run() {
				getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									int attemptNumber;

									if (myAttempt == null) {
										myAttempt = "0";
									}
									attemptNumber = Integer.parseInt(myAttempt) + 1;
									quizObj = new QuizEntity();
									quizObj.updateMyAttempt(quizId, attemptNumber, context);
								} catch (Exception e) {
									e.printStackTrace();
									ApplicationUtil.loggerInfo(e);
								}
							}
						});
			}
		}.start();
	}

	/**
	 * Confirms skipping an unanswered question. The positive button is labelled cancel and keeps
	 * the question; the negative button, labelled yes, skips it.
	 */
	protected void displaySkipQuestionDialog(final String ans) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		builder.setMessage(getString(R.string.SKIP_QUESTION_ALERT));
		builder.setPositiveButton(R.string.cancel_string,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		builder.setNegativeButton(R.string.yes_btn_heading,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Clears the drag-and-drop answer bank before moving on, so its pieces do
						// not appear on the next question.
						if (answerView != null && answerHoriontalScroll != null) {
							answerView.removeAllViews();
							answerHoriontalScroll.setVisibility(View.GONE);
						}
						skipQuestionAndMoveToNext(ans);
					}
				});
		builder.show();
	}

	/**
	 * Shows the remaining time and warns with colour. Just below half and just below a quarter of
	 * quizTime, the text blinks on even and odd seconds and then keeps the band's colour through
	 * textColor. For example, with quizTime 600, it blinks for remaining times of 291 to 299
	 * seconds and 141 to 149 seconds.
	 */
	public void countDown(long countDownTime) {
		String onCountDownTime = "";
		printLog.d("quiz screen", "timer countdowntime " + countDownTime);
		if (countDownTime > 0) {
			onCountDownTime = FormatQuizTime(countDownTime);
			printLog.d("quiz screen", "quiz time----: " + ((quizTime / 2) - 10) + "count downtimer-----> " + countDownTime);
			// The first band covers values strictly between (quizTime / 2) - 10 and quizTime / 2;
			// the integer division means that odd durations round down.
			if (countDownTime > (quizTime / 2) - 10 && (quizTime / 2) > countDownTime) {
				printLog.d("quiz screen", "quiz count is before---->limit " + countDownTime);
				if (countDownTime % 2 == 0) {
					countDownTxt.setTextColor(ContextCompat.getColor(context, (R.color.color_orange)));
				} else {
					countDownTxt.setTextColor(ContextCompat.getColor(context, (R.color.color_grey)));
				}
				textColor = Color.parseColor("#ffc015");
			} else if (countDownTime > ((quizTime / 4)) - 10 && ((quizTime / 4)) > countDownTime) {
				if (countDownTime % 2 == 0) {
					countDownTxt.setTextColor(getResources().getColor(R.color.red));
				} else {
					countDownTxt.setTextColor(getResources().getColor(R.color.orange));
				}
				textColor = Color.parseColor("#ff2400");
			} else {
				printLog.d("quiz screen", "quiz is now in normal mode---> " + countDownTime);
				// Outside both bands, the last band colour is kept, or the initial dark grey if no
				// band has been reached yet.
				countDownTxt.setTextColor(textColor);
			}
			countDownTxt.setText(onCountDownTime);
		}
	}

	/**
	 * Formats seconds as days:hours:minutes:seconds with two digits each, removing the larger
	 * units at every step. For example, 90061 seconds gives 1 day, 25 - 24 = 1 hour, 1501 - 1500 =
	 * 1 minute, and 90061 - 90060 = 1 second, shown as "01:01:01:01".
	 */
	public String FormatQuizTime(long time) {
		int day = (int) TimeUnit.SECONDS.toDays(time);
		long hours = TimeUnit.SECONDS.toHours(time) - (day * 24);
		long minute = TimeUnit.SECONDS.toMinutes(time) - (TimeUnit.SECONDS.toHours(time) * 60);
		long second = TimeUnit.SECONDS.toSeconds(time) - (TimeUnit.SECONDS.toMinutes(time) * 60);
		return String.format("%02d:%02d:%02d:%02d", day, hours, minute, second);
	}

	/**
	 * Splits a number of seconds into whole hours and the whole minutes past the hour, each padded
	 * to two digits, and fills the attempt_time string. For example, 3725 seconds gives 62 whole
	 * minutes, which become "01" and "02".
	 */
	public String formatTimeNew(long seconds) {
		long minute = (seconds / 60);
		long second = (minute % 60);
		long hours = (minute / 60);
		String secondStr = String.valueOf(second);
		String houreStr = String.valueOf(hours);

		if (second < 10)
			secondStr = "0" + second;
		if (hours < 10)
			houreStr = "0" + hours;
		return ApplicationUtil.getStringFormat(context,R.string.attempt_time, new String[]{houreStr, secondStr});
	}

	/**
	 * Time-over alert that cannot be cancelled. On OK, the student app sends the quiz submission;
	 * both apps then close the quiz screen.
	 */
	public void displayAlertMsg(String Message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.dialogAlert);
		builder.setCancelable(false);
		builder.setMessage(Message);
		builder.setPositiveButton(getString(R.string.oktext),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (!isTeacherApp) {
							Bundle testBundle = new Bundle();
							testBundle.putString("quizpracticetype", is_practice);
							testBundle.putString("quizid", quizId);
							testBundle.putString("quizname", quizName);
							testBundle.putString("quizdesc", quizDesc);
							testBundle.putString("quizstarttime", quizStartTime);
							testBundle.putString("quizendtime", quizEndTime);
							testBundle.putString("quizattemptallowed", Integer.toString(attemptAllow));
							// Uses myAttempt directly; loadPreviousQustion has already replaced a
							// null value with "0" by the time the timer can finish.
							int attemptNumber = (Integer.parseInt(myAttempt)+1);
							testBundle.putString("quizmyattempt", Integer.toString(attemptNumber));
							testBundle.putString("quizduration", Integer.toString(totalTimeAllow));
							testBundle.putString("starttimestring", startTimeStr);
							testBundle.putString("endtimestring", endTimeStr);
							// Whether the quiz feedback is displayed
							testBundle.putString("displayfeedback", displayFeedback);
							testBundle.putString("quiztopicname", quizTopicname);
							testBundle.putString("topicId", topicId);
							testBundle.putString("duration", duration);
							testBundle.putString("grade", grademarks);

							printLog.d("quiz screen", "quiz in quiz start from quiz activity quizmyattempt is-->" + Integer.toString(attemptNumber));

							fireEventQuizSubmission();
						}
						ApplicationUtil.getFragmentManager().popBackStack();
					}
				});
		// The dialog is shown only when an attached context is available; otherwise the time-over
		// event is only logged.
		if (context != null) {
			AlertDialog dialog = builder.create();
			builder.show();
		} else {
			printLog.d("quiz screen", "countdown context is null");
		}
	}

	/**
	 * Renders the question at counter, whatever the direction of travel. It resets the
	 * per-question answer state, builds the view for the question type, restores any answer
	 * already saved for the next attempt number, and sets the navigation buttons. When counter is
	 * outside the list, it shows the completion panel instead.
	 */
	public void loadPreviousQustion() {
		view.invalidate();
		if (answerView != null && answerHoriontalScroll != null) {
			answerView.removeAllViews();
			answerHoriontalScroll.setVisibility(View.GONE);
		}
		ArrayList<String> dataSet;
		ArrayList<ArrayList<String>> attemptAnswers = null;
		ApplicationUtil.setUpUIForHideKeyboard(view.findViewById(R.id.linearQuizParent), getActivity());
		// A new selection list and an empty answer for each question, filled only from the saved
		// attempt below.
		multipleAnswerArrayList = new ArrayList<>();
		myAnswer = "";
		quizObj = new QuizEntity();
		printLog.d("quiz screen", "random quiz counter value is---->" + counter);

		// If the list came back empty, the count is asked for once more, but the rows are not
		// fetched again, so dataSet stays null, and the completion branch runs.
		if (totalQuestionCount == 0) {
			try {
				totalQuestionCount = quizObj.getTotalQuestion(quizId);
				printLog.d("quiz screen", "quiz counter updated question count is----->" + totalQuestionCount);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		dataSet = null;
		try {
			// Reaching the end (counter == totalQuestionCount) leaves dataSet null, which selects
			// the completion branch.
			if (counter < totalQuestionCount) {
				dataSet = RandomQuestionList.get(counter);
			}
			printLog.d("quiz screen", "random quiz counter value is in try block---->" + counter + "questionliast is---->" + dataSet);
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}

		if (myAttempt == null) {
			myAttempt = "0";
		}
		nextAttempt2 = Integer.parseInt(myAttempt) + 1;

		// A question is on screen from here on; this flag is what onUserLeaveHint and setHelpURL
		// report.
		if (dataSet != null && dataSet.size() > 0) {
			quizRunning = true;
			quiz_flag_on = quizRunning;
			printLog.d("quiz screen", "quiz load question function called " + counter);
			questionCount.setVisibility(View.VISIBLE);
            String questionCountStr = (counter + 1) + "/" + totalQuestionCount;
			questionCount.setText(questionCountStr);
			questionStr = dataSet.get(1);
			questionId = dataSet.get(0);
			questionType = dataSet.get(2);
			// Removes the previous question's views before the view for this type is added.
			quizQuestion.removeAllViews();
			// Choice and text types are shown as HTML in the shared web view; drag-and-drop and
			// ordering types use their own custom views.
			if (questionType.equals("multichoice") || questionType.equals("truefalse") || questionType.equalsIgnoreCase("singlechoice") || questionType.equalsIgnoreCase("shortanswer") || questionType.equalsIgnoreCase("essay")) {
				quizQuestion.addView(questionTxtView);
				// In the teacher app, a label with the question type is placed under the question,
				// at child index 1.
				if (isTeacherApp) {
					typelinear.setVisibility(View.VISIBLE);
					quizQuestion.addView(typelinear, 1);
					if (questionType.equals("multichoice") || questionType.equals("truefalse") || questionType.equalsIgnoreCase("singlechoice") || questionType.equalsIgnoreCase("shortanswer") || questionType.equalsIgnoreCase("essay")) {
						if (questionType.equals("multichoice")) {
							typetext.setText(getResources().getString(R.string.multichoice));
						} else if (questionType.equals("truefalse")) {
							typetext.setText(getResources().getString(R.string.truefale));
						} else if (questionType.equalsIgnoreCase("singlechoice")) {
							typetext.setText(getResources().getString(R.string.singlechoice));
						} else if (questionType.equalsIgnoreCase("shortanswer")) {
							typetext.setText(getResources().getString(R.string.shortans));
						} else if (questionType.equalsIgnoreCase("essay")) {
							typetext.setText(getResources().getString(R.string.essay));
						}
					} else {
						typetext.setText(R.string.notype);
					}
				}
				questionTxtView.invalidate();
				ApplicationUtil.disableViewINWebView(questionTxtView);
				questionTxtView.reload();
				questionTxtView.refreshDrawableState();

                // A complete page: the MathJax setup, the asset stylesheet, and the question HTML
                // as the body.
                String htmlStr = "<html> <head> <script type=\"text/x-mathjax-config\">\n" +
				"\n" +
				"   MathJax.HTML.Cookie.Set(\"menu\",{});\n" +
				"\tMathJax.Hub.Config({\n" +
				"   messageStyle: \"none\",\n" +
				"   tex2jax: {preview: \"none\"}," +
				"    extensions: [\"tex2jax.js\"],\n" +
				"    jax: [\"input/TeX\",\"output/HTML-CSS\"],\n" +
				"    \"HTML-CSS\": {\n" +
				"      availableFonts:[],\n" +
				"      styles: {\".MathJax_Preview\": {visibility: \"hidden\"}}\n" +
				"    }\n" +
				"  });\n  \n" +
				"  MathJax.Hub.Register.StartupHook(\"HTML-CSS Jax Ready\",function () {\n" +
				"    var FONT = MathJax.OutputJax[\"HTML-CSS\"].Font;\n" +
				"    FONT.loadError = function (font) {\n" +
				"      MathJax.Message.Set(\"Can't load web font TeX/\"+font.directory,null,2000);\n" +
				"      document.getElementById(\"noWebFont\").style.display = \"\";\n" +
				"    };\n" +
				"    FONT.firefoxFontError = function (font) {\n" +
				"      MathJax.Message.Set(\"Firefox can't load web fonts from a remote host\",null,3000);\n" +
				"      document.getElementById(\"ffWebFont\").style.display = \"\";\n" +
				"    };\n" +
				"  });\n" +
				"(function (HUB) {\n" +
				"  \n" +
				"  var MINVERSION = {\n" +
				"    Firefox: 3.0,\n" +
				"    Opera: 9.52,\n" +
				"    MSIE: 6.0,\n" +
				"    Chrome: 0.3,\n" +
				"    Safari: 2.0,\n" +
				"    Konqueror: 4.0,\n" +
				"    Unknown: 10000.0 // always disable unknown browsers\n" +
				"  };\n" +
				"  \n" +
				"  if (!HUB.Browser.versionAtLeast(MINVERSION[HUB.Browser]||0.0)) {\n" +
				"    HUB.Config({\n" +
				"      jax: [],                   // don't load any Jax\n" +
				"      extensions: [],            // don't load any extensions\n" +
				"      \"v1.0-compatible\": false   // skip warning message due to no jax\n" +
				"    });\n" +
				"    setTimeout('document.getElementById(\"badBrowser\").style.display = \"\"',0);\n" +
				"  }\n" +
				"  \n" +
				"})(MathJax.Hub);\n" +
				"MathJax.Hub.Register.StartupHook(\"End\",function () {\n" +
				"  var HTMLCSS = MathJax.OutputJax[\"HTML-CSS\"];\n" +
				"  if (HTMLCSS && HTMLCSS.imgFonts) {document.getElementById(\"imageFonts\").style.display = \"\"}\n" +
				"});\n" +
				"</script><script src='file:///android_asset/MathJax/MathJax.js'></script>" +
				"<LINK href=\"file:///android_asset/style.css\" rel=\"stylesheet\" type=\"text/css\"></head>" +
				"   <body>" + questionStr + "</body></html>";
				printLog.d("quiz screen", "html---> " + htmlStr);
				printLog.d("quiz screen", "mime---> " + "text/html");
				// JavaScript must be enabled for MathJax to render; links are caught by
				// WebQuestionView and sent to the confirmation dialog.
				questionTxtView.getSettings().setSupportZoom(true);
				questionTxtView.getSettings().setBuiltInZoomControls(true);
				questionTxtView.getSettings().setDisplayZoomControls(false);
				questionTxtView.getSettings().setJavaScriptEnabled(true);
				questionTxtView.getSettings().setLoadWithOverviewMode(true);
				questionTxtView.setWebViewClient(new WebQuestionView());
				questionTxtView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

				// Clears what the previous question left in the web view before the new page is
				// loaded.
				questionTxtView.clearHistory();
				questionTxtView.clearCache(true);
				questionTxtView.clearView();
				// The question page is written to a temp file and loaded from there
				String fileName = "qu"+questionId+".html";
				// Temporary pages go in a ".temp" folder under the app's content folder, which is
				// created on first use; each question writes its own file named after its id.
				String path = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME+ File.separator + "content" + File.separator+".temp";
				File storageDir = new File(path);
				if (!storageDir.exists()) {
					storageDir.mkdirs();
				}
				String htmlURL = "file:///"+storageDir+File.separator+fileName;
				File myFile;
				FileOutputStream fOut = null;
				try {
					myFile = new File(storageDir, fileName);
					fOut = new FileOutputStream(myFile);
					fOut.write(htmlStr.getBytes());
					fOut.close();
					// The page is loaded only after the write succeeds; if the write throws, the
					// web view keeps whatever it showed before.
					questionTxtView.loadUrl(htmlURL);
				} catch (IOException e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				} finally {
					if (fOut != null) {
						try {
							fOut.close();
						} catch (IOException e) {
							ApplicationUtil.loggerInfo(e);
						}
					}
				}

			} else if (questionType.equalsIgnoreCase("ddwtos")) {
				// The ddwtos type uses the horizontal answer bank as a drag source, and that bank
				// is passed to QuestionViewDD along with the question's answers.
				answerView = (LinearLayout) view.findViewById(R.id.main_view_answer);
				answerHoriontalScroll = (HorizontalScrollView) view.findViewById(R.id.scrollViewAnswer);
				answerHoriontalScroll.setOnDragListener(new SourceDragListener(answerView.getContext()));
				answerHoriontalScroll.setVisibility(View.VISIBLE);
				quizObj.getAllAnswers(questionId);
				questionViewDD = new QuestionViewDD(context, questionStr, questionType, quizObj.getAllAnswers(questionId), answerView);
				quizQuestion.addView(questionViewDD);
			} else if (questionType.equalsIgnoreCase("ordering")) {
				// Ordering questions render the answers as a list that can be rearranged; the next
				// handler reads the final order back from this view.
				OrderingView orderingView = new OrderingView(context, "", questionType, quizObj.getAllAnswers(questionId));
				quizQuestion.addView(orderingView);
			} else if (questionType.equalsIgnoreCase("ddmatch")) {

				// The ddmatch type uses no separate answer bank, so null is passed for it.
				questionViewDD = new QuestionViewDD(context, questionStr, questionType, quizObj.getAllAnswers(questionId), null);
				quizQuestion.addView(questionViewDD);
			} else if (questionType.equalsIgnoreCase("gapselect")) {

			}

			try {
				// Loads the answer saved earlier for this question under the next attempt number,
				// which is filled in when the user comes back to it.
				attemptAnswers = quizObj.getAttemptAnswer(questionId, nextAttempt2, is_practice, quizId);
			} catch (Exception e2) {
				e2.printStackTrace();
				ApplicationUtil.loggerInfo(e2);
			}

			// Restore the answer saved earlier for this question
			if (attemptAnswers != null && attemptAnswers.size() > 0) {
				ArrayList<String> savedAnswer = attemptAnswers.get(0);
				myAnswer = savedAnswer.get(2);
				// Multichoice answers are split on the same "!$" separator used when saving; for
				// example, "3!$5" restores choices 3 and 5.
				if (questionType.equals("multichoice")) {
					String array[] = savedAnswer.get(2).split(Pattern.quote("!$"));
					for (int j = 0; j < array.length; j++) {
						multipleAnswerArrayList.add(array[j]);
					}
				} else if (questionType.equals("truefalse") || questionType.equalsIgnoreCase("singlechoice")) {
					myAnswer = savedAnswer.get(2);
				} else if (questionType.equals("essay") || questionType.equals("shortanswer")) {
					myAnswer = savedAnswer.get(2);
				}
			}
			LinearLayout multilinear = (LinearLayout) view.findViewById(R.id.multilinear);
			LinearLayout essaylinear = (LinearLayout) view.findViewById(R.id.essaylinear);
			LinearLayout textanslinear = (LinearLayout) view.findViewById(R.id.textanslinear);

			// Choice questions show the option list. The options are drawn only if the query
			// returned rows; if it throws, the list from the previous question is kept.
			if (questionType.equals("multichoice") || questionType.equals("truefalse") || questionType.equalsIgnoreCase("singlechoice")) {
				if (isTeacherApp) {
					quizAnswer.setVisibility(View.VISIBLE);
				} else {
					quizAnswer.setVisibility(View.VISIBLE);
				}
				quizQuestion.setVisibility(View.VISIBLE);
				quizComplete.setVisibility(View.GONE);
				multilinear.setVisibility(View.VISIBLE);
				essaylinear.setVisibility(View.GONE);
				textanslinear.setVisibility(View.GONE);

				try {
					answerlistDBElemnt2 = quizObj.getAnswerOption(questionId);
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
				if (answerlistDBElemnt2 != null && answerlistDBElemnt2.size() > 0) {
					createQuizAnswerList();
				}

			} else if (questionType.equals("shortanswer")) {
				// Text questions restore the saved text into the matching field; in the teacher
				// app, the option area is hidden.
				if (isTeacherApp) {
					quizAnswer.setVisibility(View.GONE);
				}
				printLog.d("quiz screen", "load question inside text");
				multilinear.setVisibility(View.GONE);
				essaylinear.setVisibility(View.GONE);
				textanslinear.setVisibility(View.VISIBLE);
				EditText shortTxt = ((EditText) view.findViewById(R.id.quizansTxt));
				shortTxt.setText(myAnswer);
			} else if (questionType.equals("essay")) {
				if (isTeacherApp) {
					quizAnswer.setVisibility(View.GONE);
				}
				printLog.d("quiz screen", "load question inside essay");
				multilinear.setVisibility(View.GONE);
				essaylinear.setVisibility(View.VISIBLE);
				textanslinear.setVisibility(View.GONE);
				EditText essayTxt = ((EditText) view.findViewById(R.id.essayanstxt));
				essayTxt.setText(myAnswer);
			}

			// No previous button on the first question.
			if (counter < 1) {
				previousBTN.setVisibility(View.GONE);
				printLog.d("quiz screen", "project cccccccccccccc--->" + counter);
			} else {
				previousBTN.setVisibility(View.VISIBLE);
				printLog.d("quiz screen", "project ccccccccccccccdddd--->" + counter);
			}

			// The last question shows "done"; passing it submits the quiz.
			if (totalQuestionCount == counter + 1) {
				nextBTN.setText(R.string.donebtntxt);
				printLog.d("quiz screen", "quiz counter total no of question is----->" + totalQuestionCount);
				printLog.d("quiz screen", "quiz counter attempted question is now same--->" + counter);
			} else {
				nextBTN.setText(R.string.next);
				printLog.d("quiz screen", "quiz counter total no of question is different----->" + totalQuestionCount);
				printLog.d("quiz screen", "quiz counter attempted question is now different--->" + counter);
			}

		} else {
			// Completion branch: it marks the quiz as no longer running and hides the question,
			// answer and navigation views.
			quizRunning = false;
			quiz_flag_on = quizRunning;

			fromQuiz = quizRunning;
			printLog.d("quiz screen", "quiz load questions inside else---====> " + quizRunning);
			quizAnswer.setVisibility(View.GONE);
			quizQuestion.setVisibility(View.GONE);
			quizComplete.setVisibility(View.VISIBLE);
			nextBTN.setVisibility(View.GONE);
			questionId = "0";
			previousBTN.setVisibility(View.GONE);
			questionCount.setVisibility(View.GONE);

			TextView completQuiz = (TextView) view.findViewById(R.id.quizcompletetext);
			// Practice quizzes show the review button with review text (except in the teacher
			// app), and a different message depending on the internet connection; when online, the
			// review button is hidden again.
			if (is_practice != null && is_practice.equals("practice")) {
				final CustomAnimatedButton reviewPracticeBTN = (CustomAnimatedButton) view.findViewById(R.id.reviewbtn);
				reviewPracticeBTN.setText(R.string.reviewbtntxt);
				printLog.d("quiz screen", "review button inside  condition 11111--->");
				if (ApplicationUtil.checkApplicationPackage(context)) {
					seeReviewBTN.setVisibility(View.GONE);
				} else {
					seeReviewBTN.setVisibility(View.VISIBLE);
				}
				quizType.setText(R.string.quizTypePrac_TopicContent);
				if (!ApplicationUtil.checkInternetConn(context)) {
					completQuiz.setText(ApplicationUtil.getLabelString(R.string.PRACTICE_QUIZ_COMPLETE_INFO, new String[]{"quiz"}, 1, true));
				} else {
					 completQuiz.setText(ApplicationUtil.getLabelString(R.string.teacher_PRACTICE_QUIZ_COMPLETE_INFO, new String[]{"quiz"}, 1, true));
					seeReviewBTN.setVisibility(View.GONE);
				}
			} else {
				// For a live quiz in the student app, the message depends on connectivity; when
				// online, the timer display is also hidden. The review button is hidden in both
				// cases, until the check below.
				if (isTeacherApp) {
					completQuiz.setText(ApplicationUtil.getLabelString(R.string.teacher_PRACTICE_QUIZ_COMPLETE_INFO, new String[]{"quiz"}, 1, true));
					quizNameTxt.setText(quizName);
					seeReviewBTN.setVisibility(View.GONE);
				} else {
					printLog.d("quiz screen", "review button inside the else condition 11111--->");
					if (!ApplicationUtil.checkInternetConn(context)) {
						  completQuiz.setText(ApplicationUtil.getLabelString(R.string.LIVE_QUIZ_COMPLETE_INFO, new String[]{"quiz"}, 1, true));
					} else {
						countDownTxt.setVisibility(View.INVISIBLE);
						dateFormat.setVisibility(View.INVISIBLE);
						completQuiz.setText(ApplicationUtil.getLabelString(R.string.quizsuccess, new String[]{"quiz"}, 1, true));
					}
					quizType.setText(R.string.quizTypeLive_TopicContent);
					seeReviewBTN.setVisibility(View.GONE);
				}
			}
			int attemptNumber2;
			if (myAttempt == null) {
				myAttempt = "0";
			}
			attemptNumber2 = Integer.parseInt(myAttempt) + 1;
			// On the last allowed attempt, the review button is shown again, except in the teacher
			// app.
			if (attemptAllow == attemptNumber2) {
				seeReviewBTN.setText(R.string.reviewbtntxt);
				if (ApplicationUtil.checkApplicationPackage(context)) {
					seeReviewBTN.setVisibility(View.GONE);
				} else {
					seeReviewBTN.setVisibility(View.VISIBLE);
				}
				printLog.d("quiz screen", "review button inside  condition 2222--->");
			}
		}

	}

	/**
	 * Shown when the quiz is submitted. On OK, it computes the time used as totalTimeAllow minus
	 * the remaining seconds, shows it, hides the timer, and renders again; counter is already at
	 * the end, so the completion panel appears.
	 */
	protected void displayQuizSubmissionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(ApplicationUtil.getLabelString(R.string.Quiz_SUBMISSION_MSG, new String[]{"quiz"}, 1, true));
		builder.setCancelable(false);
		builder.setNegativeButton(R.string.oktext,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
										int which) {

						timetaken = totalTimeAllow - spenttime;
						String quizTimeTaken = ApplicationUtil.getStringFormat(context, R.string.timetkn_quizActivity, new String[]{formatTimeNew(timetaken)});
						quizCompleteTimeTaken.setText(quizTimeTaken);
						countrelative.setVisibility(View.GONE);
						countDownTxt.setVisibility(View.INVISIBLE);
						loadPreviousQustion();
					}
				});
		builder.show();
	}

	/**
	 * Builds one row per answer option: a checkbox in the left 15 parts and the option HTML in the
	 * right 85 parts. Boxes are ticked from the restored answer state, and clicks keep
	 * multipleAnswerArrayList or myAnswer up to date.
	 */
	private void createQuizAnswerList() {
		@SuppressWarnings("unused")
		SharedPreferences prefes = PreferenceManager.getDefaultSharedPreferences(context);
		LinearLayout answerList = (LinearLayout) view.findViewById(R.id.answerlistlinear);
		answerList.removeAllViews();
		printLog.d("quiz screen", "answerlistDBElemnt2 sixze-----------> " + answerlistDBElemnt2);
		for (int i = 0; i < answerlistDBElemnt2.size(); i++) {
			LinearLayout outerLayout = new LinearLayout(context);
			outerLayout.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout checkboxLinear = new LinearLayout(context);
			LinearLayout answerListWebOuterLinear = new LinearLayout(context);
			CheckBox quizListCheckbox = new CheckBox(context);
			final CommonWebView answerTxtView = new CommonWebView(context);
			printLog.d("quiz screen", "mime---> " + "text/html");

			// The checkbox id is the option's row index; the click handler uses v.getId() to find
			// the option's choice id again.
			quizListCheckbox.setId(i);
			quizListCheckbox.setButtonDrawable(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.customdrawablecheckbox));
			checkboxLinear.setId(i);
			answerTxtView.setScrollContainer(true);
			answerTxtView.setScrollbarFadingEnabled(true);

			answerTxtView.getSettings().setJavaScriptEnabled(true);
			answerTxtView.reload();
			answerTxtView.invalidate();

			// The option body is appended after the shared MathJax header and the option
			// stylesheet; each option is written to its own file, named after its choice id.
			String htmlStr = html_common+"<LINK href=\"file:///android_asset/style_answer.css\" rel=\"stylesheet\" type=\"text/css\"></head><body>" + answerlistDBElemnt2.get(i).get(4) + "</body></html>";
			printLog.d("quiz screen", "answer option " + answerlistDBElemnt2.get(i).get(4));
			answerTxtView.setBackgroundColor(Color.TRANSPARENT);

			String fileName = "qopt"+answerlistDBElemnt2.get(i).get(2)+".html";
			String path = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME+ File.separator + "content" + File.separator+".temp";
			File storageDir = new File(path);
			if (!storageDir.exists()) {
				storageDir.mkdirs();
			}
			String htmlURL = "file:///"+storageDir+File.separator+fileName;

			File myFile;
			FileOutputStream fOut = null;
			try {
				myFile = new File(storageDir, fileName);
				fOut = new FileOutputStream(myFile);
				fOut.write(htmlStr.getBytes());
				fOut.close();
				answerTxtView.loadUrl(htmlURL);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				ApplicationUtil.loggerInfo(e);
			} catch (IOException e) {
				e.printStackTrace();
				ApplicationUtil.loggerInfo(e);
			} finally {
				if (fOut != null) {
					try {
						fOut.close();
					} catch (IOException e) {
						ApplicationUtil.loggerInfo(e);
					}
				}
			}

			if (questionType.equalsIgnoreCase("multichoice")) {
				// Saved choices are ticked only when there are no more of them than options; each
				// option is ticked if its choice id matches a saved id, ignoring case.
				if (multipleAnswerArrayList != null && multipleAnswerArrayList.size() > 0 && (multipleAnswerArrayList.size() <= answerlistDBElemnt2.size())) {
					for (int j = 0; j < multipleAnswerArrayList.size(); j++) {
						if ((multipleAnswerArrayList.get(j).equalsIgnoreCase(answerlistDBElemnt2.get(i).get(2)))) {
							quizListCheckbox.setChecked(true);
						}
					}
				}
			} else if (questionType.equalsIgnoreCase("truefalse")) {

				// Ticks the option whose choice id equals the restored answer and remembers it as
				// the single selection.
				if (myAnswer != null && !myAnswer.equals("") && answerlistDBElemnt2.get(i).get(2).equals(myAnswer)) {
					quizListCheckbox.setChecked(true);
					checkBoxview = quizListCheckbox;
				}
			} else if (questionType.equalsIgnoreCase("singlechoice")) {

				if (myAnswer != null && !myAnswer.equals("") && answerlistDBElemnt2.get(i).get(2).equals(myAnswer)) {
					quizListCheckbox.setChecked(true);
					checkBoxview = quizListCheckbox;
				}
			}

			// For multichoice, a click adds or removes the choice id. For truefalse and
			// singlechoice, the boxes act like radio buttons: ticking B while A is ticked unticks
			// A and records B's id, and unticking the current box clears the answer.
			quizListCheckbox.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (questionType.equalsIgnoreCase("multichoice")) {
								if (((CheckBox) v).isChecked()) {

									multipleAnswerArrayList.add(answerlistDBElemnt2.get(v.getId()).get(2));

								} else {

									multipleAnswerArrayList.remove(answerlistDBElemnt2.get(v.getId()).get(2));

								}
							} else if (questionType.equalsIgnoreCase("truefalse")) {
								CheckBox cb = (CheckBox) v;
								if (cb.isChecked() && checkBoxview == null) {
									checkBoxview = cb;
									myAnswer = answerlistDBElemnt2.get(v.getId()).get(2);
								} else if (checkBoxview != null && cb.isChecked() && cb != checkBoxview) {

									checkBoxview.setChecked(false);
									checkBoxview = cb;
									myAnswer = answerlistDBElemnt2.get(v.getId()).get(2);
								} else {

									myAnswer = "";
									checkBoxview = null;
								}

							} else if (questionType.equalsIgnoreCase("singlechoice")) {
								CheckBox cb = (CheckBox) v;
								if (cb.isChecked() && checkBoxview == null) {
									checkBoxview = cb;
									myAnswer = answerlistDBElemnt2.get(v.getId()).get(2);
								} else if (checkBoxview != null && cb.isChecked() && cb != checkBoxview) {

									checkBoxview.setChecked(false);
									checkBoxview = cb;
									myAnswer = answerlistDBElemnt2.get(v.getId()).get(2);
								} else {

									myAnswer = "";
									checkBoxview = null;
								}
							}
						}
					});

			checkboxLinear.addView(quizListCheckbox, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			answerListWebOuterLinear.addView(answerTxtView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			outerLayout.addView(checkboxLinear, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 15.0f));
			outerLayout.addView(answerListWebOuterLinear, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 85.0f));
			answerList.addView(outerLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Always reports false, so this fragment does not declare a back-navigation state of its own.
	 */
	@Override
	public boolean isBackTrue() {
		return false;
	}

	/**
	 * Back leaves at once when the quiz is finished or in the teacher app; otherwise it asks the
	 * user to confirm before leaving a running quiz.
	 */
	@Override
	public boolean onBackPressedFragment() {
		printLog.d("quiz screen", "back key pressed--->");

		if (quizComplete != null && quizComplete.getVisibility() == View.VISIBLE) {
			ApplicationUtil.getFragmentManager().popBackStack();
		} else if (isTeacherApp) {
			ApplicationUtil.getFragmentManager().popBackStack();
		} else {
			displayQuizBackalertDialog(ApplicationUtil.getLabelString(R.string.QUIZ_SKIP_MESSAGE, new String[]{"quiz"}, 1, true));
		}
		return false;
	}

	/**
	 * Undoes what onCreateView set up: it unregisters the screen receiver and releases the
	 * keep-screen-on flag. In the student app, it also stops the timer, stores counter so the quiz
	 * can be resumed, and clears the static timer. Temporary quiz data is deleted in both apps.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		hideSoftKeyBoard();
		getActivity().unregisterReceiver(mScreenStateReceiver);
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (!isTeacherApp) {
			countDownTime.cancel();
			QuizEntity saveQuestionId = new QuizEntity();
			try {
				saveQuestionId.saveQuestionCntrOnHold(quizId, counter, context);
			} catch (Exception e) {
				e.printStackTrace();
				ApplicationUtil.loggerInfo(e);
			}
			SharedPreferences sharedPref = getActivity().getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO,Context.MODE_PRIVATE);
			// The floating button is made visible again only when there are unread notifications.
			int visiblenotiCount = sharedPref.getInt("notification_counter", 0);
			if (visiblenotiCount == 0) {
				ApplicationUtil.getInstance().getFab().setVisibility(View.INVISIBLE);
			} else {
				ApplicationUtil.getInstance().getFab().setVisibility(View.VISIBLE);
			}
			CountDownTimerPausable.countDownTimer = null;
		}
		QuizEntity tempQuiz = new QuizEntity();
		try {
			tempQuiz.deleteTempQuiz();
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}

	}
	
	/**
	 * Decrypts question images off the main thread. The progress dialog shown in onPreExecute also
	 * acts as the signal to render the first question when the task finishes.
	 */
	private class LongOperation extends AsyncTask<String, Void, String> {
		private ArrayList<String> dataSet = new ArrayList<>();
		@Override
		protected String doInBackground(String... params) {
			printLog.d("quiz screen", "backgroundassignment Long operation doinbackground called----> ");
			try 
            { 
				QuizEntity questionlistObj = new QuizEntity();
                // Gets the image paths used by the fetched question rows, then decrypts each one
                // before any question is rendered.
                dataSet = questionlistObj.getTopicQuizQuestionImagePath(context,RandomQuestionList);
                descryptQuizImages(dataSet);
            }
            catch (Exception e) {
            	e.printStackTrace();
				ApplicationUtil.loggerInfo(e);
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			printLog.d("quiz screen", "backgroundassignment Long operation post execute called----> ");
			// The first question is rendered only if the progress dialog still exists; no other
			// code in this class sets it to null.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog.cancel();
				progressDialog = null;
				loadPreviousQustion();
			}
		}

		@Override
		protected void onPreExecute() {
			printLog.d("quiz screen", "backgroundassignment Long operation pre execute called----> ");
			progressDialog = ProgressDialog.show(context, "", ApplicationUtil.getApplicatioContext().getResources().getString(R.string.PROGRESS_MSG));
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}

	/**
	 * List adapter over answerlistDBElemnt2 that builds an option row for each position, with the
	 * option HTML loaded straight into the row's web view.
	 */
	public class LazyAdapter extends BaseAdapter {

		public LazyAdapter(TalbevelQuizActivity quizActivity) {
		}

		public int getCount() {
			return answerlistDBElemnt2.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			LinearLayout radioBtnLinear;
			WebView webView;
			ImageView radioBtn;
			LinearLayout mainAnswerlayout;
		}

		/**
		 * Inflates a new row on every call and loads the option HTML (column 4) after the shared
		 * MathJax header, with the answer stylesheet.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view = null;
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.talbevel_quiz_answer_row, null);
			holder = new ViewHolder();
			holder.mainAnswerlayout = (LinearLayout) view.findViewById(R.id.answerListRow);
			printLog.d("quiz screen", "mime---> " + "text/html");
			holder.webView = (WebView) view.findViewById(R.id.webView1);
			holder.webView.setScrollContainer(true);
			holder.webView.setScrollbarFadingEnabled(true);

			holder.webView.getSettings().setJavaScriptEnabled(true);
			printLog.d("quiz screen", "answer option " + answerlistDBElemnt2.get(position).get(4));
			holder.webView.loadDataWithBaseURL(null, html_common+"<LINK href=\"file:///android_asset/style_answer.css\" rel=\"stylesheet\" type=\"text/css\"></head><body>" + answerlistDBElemnt2.get(position).get(4) + "</body></html>","text/html", "utf-8", null);
			view.setTag(holder);

			return view;
		}
	}

	/**
	 * Web view client for the question page. It stops links from loading in place and sends them
	 * to the openBrowser handler for confirmation.
	 */
	private class WebQuestionView extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, final String url) {
			// Ask before opening links from the question in the browser
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("THIRD_URL", url);
			msg.setData(data);
			openBrowser.sendMessage(msg);
			// Returning true keeps the question page in place; the link opens only if the user
			// confirms in the dialog.
			return true;
		}
	}

	/**
	 * Sends a local broadcast that asks the quiz list to refresh, but only for "quizAttemptList";
	 * any other value sends nothing.
	 */
	private void refreshQuizList(String value) {
		Intent intent = null;
		if (value.equals("quizAttemptList")) {
			printLog.d("quiz screen", "quiz activty is refresh fun is called-->");
			intent = new Intent("com.refresh.broadcasttest.quizlist");
		}
		if (intent == null) {
			return;
		}
		intent.setAction("com.refresh.broadcasttest.quizlist");
		LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).sendBroadcast(intent);
	}

	@Override
	protected void onUserLeaveHint() {
		printLog.d("quiz screen", "quiz activity key onuserLeavelint called-- quizRunning IS----> "+ quizRunning);
		// Records whether the user left the app while a question was on screen; onResume clears
		// it, and the time-over dialog is the one that submits.
		ApplicationConstantBase.quizHomePressedEvent = quizRunning;
		super.onUserLeaveHint();
	}

	/**
	 * Confirms leaving a running quiz. If the quiz was opened from a notification, the whole
	 * activity finishes. Otherwise the student app stops the timer and sends the submission before
	 * the screen is popped.
	 */
	public void displayQuizBackalertDialog(String Message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(Message);
		builder.setCancelable(false);
		builder.setNegativeButton(R.string.negativebtn_surveyActi, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.setPositiveButton(R.string.positivebtn_surveyActi, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if(ApplicationUtil.QUIZ_FROM_NOTIFICATION) {
							ApplicationUtil.QUIZ_FROM_NOTIFICATION = false;
							getActivity().finish();
						}else {
							if (!isTeacherApp) {
								countDownTime.cancel();
								fireEventQuizSubmission();
							}
							ApplicationUtil.getFragmentManager().popBackStack();
						}
					}
				});
		builder.show();
	}
	
	/**
	 * Sends the finished attempt in the student app only. With no access token or no connection,
	 * an offline quiz-submission activity is queued with the topic, course and modification time.
	 * Otherwise the upload sync service is given the quiz id and the attempt number.
	 */
	protected void fireEventQuizSubmission() {
		if(!ApplicationUtil.checkApplicationPackage(context)) {
			QuizListDTO quizValues = new QuizListDTO();
			quizValues.setQuizServerID(quizId);
			quizValues.setAttempts(nextAttempt2 + "");
			
			if ((ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("")) || !ApplicationUtil.checkInternetConn(context) ){
				QuizListDTO offlineValues = new QuizListDTO();
				offlineValues.setTopicID(topicId);
				offlineValues.setQuizServerID(quizId);
				offlineValues.setName(quizName);
				long modifiedTime = ApplicationUtil.getCurrentUnixTime();
				offlineValues.setModifiedTime(modifiedTime + "");
				offlineValues.setTopicName(quizTopicname);
				offlineValues.setCourseID(quizCourseiD);
				// The event is fired even if no activity instance was returned, in which case null
				// is passed on.
				IActivity quizOfflineSubmission = ActivityWallManager.getActivityManagerInstance().getActivityInstance(QuizActivity.class);
				if (quizOfflineSubmission!=null) {
					quizOfflineSubmission.setType("QuizOfflineSubmitActivity");
					quizOfflineSubmission.inputData(offlineValues, context);
				}
				ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(quizOfflineSubmission);
			} else {
				INetworkService quizOnlineSubmission = SyncManager.getSyncManagerInstance().getSyncInstance(UploadQuizAnswerSynService.class);
				if (quizOnlineSubmission!=null) {
					quizOnlineSubmission.setEntityID(quizId);
					quizOnlineSubmission.setEntityDTO(quizValues);
					quizOnlineSubmission.setContext(context);
					quizOnlineSubmission.setInput();
				}
				SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(quizOnlineSubmission);
			}
		}
	}

	/**
	 * Before opening help, it records whether a quiz was running, so the quiz screen can tell
	 * where the user came from, and sets the help page URL.
	 */
	@Override
	protected void setHelpURL() {
		if (quizRunning) {
			fromQuiz = true;
		}else {
			ApplicationConstantBase.quizHomePressedEvent = quizRunning;
		}
		helpWebURL = context.getString(R.string.quizListHelpUrl);
		fromHelpActivity = this.getClass().getSimpleName();
	}

	/*
	 * Decrypts the quiz question images.
	 */
	@SuppressWarnings("deprecation")
	public void descryptQuizImages(ArrayList<String> imagesetvaulFile) {

		String imageFileName1 = "";
		File fileDecrypted2 = null;
		// Decrypts each image path in the list to a local file; a failure on one path is logged,
		// and the loop goes on to the next.
		if (imagesetvaulFile != null && !imagesetvaulFile.isEmpty()) {
			for (int i = 0; i < imagesetvaulFile.size(); i++) {

				try {
					if (imagesetvaulFile.get(i) != null && !imagesetvaulFile.get(i).equals("")) {
						String ROOT = "";
						// Paths that contain "sdcard" are used as they are, and the output name is
						// taken from index 32 on; other paths are prefixed with DBAdapter.SD_CARD,
						// and the output name is taken from index 15 on.
						if (imagesetvaulFile.get(i).indexOf("sdcard") != -1) {
							imageFileName1 = imagesetvaulFile.get(i).substring(32, imagesetvaulFile.get(i).length());
							ROOT = imagesetvaulFile.get(i);
						} else {
							imageFileName1 = imagesetvaulFile.get(i).substring(15, imagesetvaulFile.get(i).length());
							ROOT = DBAdapter.SD_CARD + imagesetvaulFile.get(i);
						}

						File sourceFile2 = new File(ROOT);
						fileDecrypted2 = new File(imageFileName1);

						// Newer releases (O_MR1 and up) decrypt with CryptoUtils into the target
						// file; older releases use SimpleCrypto with a raw key and only the output
						// file name.
						if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
							try {

								CryptoUtils.decrypt(CryptoUtils.getKeyPassword(), sourceFile2, fileDecrypted2);
							} catch (CryptoException ex) {
								System.out.println(ex.getMessage());
								ex.printStackTrace();
							}
						} else {
							byte[] rawKey = SimpleCrypto.getRawKey("ENCRYPTION_KEY_PLACEHOLDER".getBytes());

							String fileName2 = fileDecrypted2.getName();

							SimpleCrypto.new_decrypt(sourceFile2, context, rawKey, fileName2);

						}

					}

				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}

			}

		}
	}


	/**
	 * In the student app, submission stops the timer, shows the time-taken dialog, and sends the
	 * attempt at once, without waiting for the dialog. The teacher app only shows an information
	 * dialog before the completion panel.
	 */
	public void submitQuiz() {
		if (!ApplicationUtil.checkApplicationPackage(context)) {
			countDownTime.cancel();
			displayQuizSubmissionDialog();
			fireEventQuizSubmission();
		} else {
			displayTeacherQuizViewDialog();
		}
	}


	/**
	 * Records a screen-off event while tracking is enabled, so that onFragmentKeyDown does not
	 * treat the key event that follows as leaving the quiz.
	 */
	BroadcastReceiver mScreenStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equalsIgnoreCase(Intent.ACTION_SCREEN_OFF)) {
				if (SCREEN_ON_OFF_CONTROL)
					SCREEN_ON_OFF = false;

			}

		}
	};

	/**
	 * Information dialog for the teacher app. OK renders counter, which is at the end by then, so
	 * the completion panel is shown.
	 */
	@SuppressWarnings("unused")
	protected void displayTeacherQuizViewDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(ApplicationUtil.getLabelString(R.string.Quiz_View_MSG, new String[]{"quiz"}, 1, true));
		builder.setCancelable(false);
		builder.setNegativeButton(R.string.oktext, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						loadPreviousQustion();
					}
				});
		builder.show();
	}

	/**
	 * Stores the empty answer for the current question under the next attempt number, updating the
	 * saved row if one exists, as the next handler does. It then hides the previous button and
	 * moves to the next question, or submits the quiz after the last one.
	 */
	public void skipQuestionAndMoveToNext(String ans) {
		if (myAttempt == null) {
			myAttempt = "0";
		}
		nextAttempt2 = Integer.parseInt(myAttempt) + 1;
		ArrayList<ArrayList<String>> attemptNumber2 = null;
		QuizEntity attemptNumber = new QuizEntity();
		try {
			attemptNumber2 = attemptNumber.getAttemptAnswer(questionId,
              nextAttempt2, is_practice, quizId);
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
		if (is_practice.equals("practice")) {
			if (attemptNumber2 != null && attemptNumber2.size() > 0) {
				printLog.d("quiz screen",
						"check practice answer  question list size--->  "
								+ attemptNumber2.size());
				String oldAttempId = attemptNumber2.get(0).get(0);
				try {
					attemptNumber.updateAttemptAnswer("practice_answer",
							questionId, quizId, ans, oldAttempId, myAttempt,
							context);
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
			} else {
				try {
					attemptNumber.saveAttemptAnswer("practice_answer",
							questionId, quizId, ans, myAttempt, context);
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
			}
		} else {
			if (attemptNumber2 != null && attemptNumber2.size() > 0) {
				printLog.d("quiz screen",
						"check my answer  question list size--->  "
								+ attemptNumber2.size());
				String oldAttempId = attemptNumber2.get(0).get(0);
				try {
					attemptNumber.updateAttemptAnswer("my_answer", questionId,
							quizId, ans, oldAttempId, myAttempt, context);
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
			} else {
				try {
					attemptNumber.saveAttemptAnswer("my_answer", questionId,
							quizId, ans, myAttempt, context);
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
			}
		}
		previousBTN.setVisibility(View.GONE);
		counter++;
		// Skipping the last question submits the quiz, in the same way as answering it.
		if (totalQuestionCount == counter) {
			submitQuiz();
		} else {
			loadPreviousQustion();
		}
	}


}
