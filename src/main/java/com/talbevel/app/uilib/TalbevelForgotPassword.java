/*
 * Runs a forgot-password screen as a fragment: the user picks email or a country code plus number,
 * and the input is checked before anything else happens. The value is then looked up in the local
 * "user" table on a worker thread and sent as a password-change request through the sync server.
 * Worker threads report back through Handler callbacks, which dismiss the progress dialog and show
 * alerts. The license handler is built in onCreate and the result handlers in onResume, before any
 * thread posts to them. A separate thread, started on create, compares the stored password with a
 * fixed marker. Full screen is entered on resume and left on stop.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.bean.PasswordArrayDTO;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CountryDataUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Forget password screen. This screen use for that person who forget his
 * password.
 */
public class TalbevelForgotPassword extends
		TalbevelModuleSearchImplActivity {
	/**
	 * Linear layout to be used set background.
	 */
	private CustomAnimatedRelativeLayout linearForget;
	/**
	 * Done button
	 */
	private Button doneBtnLinear;
	
	/**
	 * Cancel button layout
	 */
	private CustomAnimatedRelativeLayout cancelBtnLinear;
	/**
	 * Text view of the cancel button.
	 */
	private CustomAlphaAnimatedTextView CancelBtnTxt;
	/**
	 * Text Declaration
	 */

	private EditText emailOrUsername;
	/**
	 * Radio options for the two lookup modes; the checked one's label text, not its id, decides
	 * the mode in the listener and in forgetPasswordFunction.
	 */
	RadioButton email, userName;
	private EditText numberTv;
	private RadioGroup selectValue;
	private Spinner zipCodeSpinDialog;
	/**
	 * Parallel lists from CountryDataUtil: list feeds the spinner labels, and list2 holds the code
	 * at the same position, so a spinner index can be used in both.
	 */
	List<String> list = new ArrayList<>();
	List<String> list2 = new ArrayList<>();
	private View viewId;
	CustomAnimatedTextView topInstruction;
	/**
	 * Handlers that carry worker-thread results back to the UI; each one dismisses progressDialog
	 * when it runs.
	 */
	private Handler forgetPasswordHandler, forgetuserNameHandler,
			progressHandler, progressLicenseForgetPwdHandler;
	private TalbevelProgressDialog progressDialog;
	// Context to be used for internet check.
	private Context context;
	/**
	 * Written by the worker thread in changeUserPassword just before progressHandler is sent a
	 * message, and read by progressHandler to pick the success or error dialog.
	 */
	private boolean passwordChangeStatus = false;
	private View countryCodeNumberDivider;
	private View numberDivider;
	private CustomAnimatedTextView selectCountryTextViewForgotPassword;

	/**
	 * Initialize dependency
	 */
	TalbevelDirectionHelpImplActivity.GetSelected getSelected;

	/**
	 * @return new instance of the fragment with its name and parameters as arguments
	 */
	public static TalbevelForgotPassword newInstance(String title, Bundle bundle) {
		// Arguments are stored under "fragmentname" and "parameters"; onCreate reads them back by
		// these same keys.
		TalbevelForgotPassword fragment = new TalbevelForgotPassword();
		Bundle args = new Bundle();
		args.putString("fragmentname", title);
		args.putBundle("parameters", bundle);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Navigating to activity all the callback are implicit fetch to used at
	 * other function.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Stored for later use as the Context for dialogs, string lookups and internet checks in
		// the rest of the class.
		this.context = context;
		// The cast fails with ClassCastException unless the host activity implements GetSelected;
		// onResume depends on this reference.
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
	}

	/**
	 * Reads the arguments and starts the license check.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getArguments() != null){
			// Without arguments the fragment name is left unchanged, but the next line still reads
			// the "parameters" bundle.
			fragmnetName=getArguments().getString("fragmentname");
		}
		// The bundle may carry "countryValue", which onCreateView uses to preselect the spinner; a
		// null bundle falls back to a fixed code.
		bundle = getArguments().getBundle("parameters");
		// Created before checkAuthentication starts its thread, because that thread posts its
		// result straight to this handler.
		progressLicenseForgetPwdHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message arg0) {
				if (progressDialog != null)
					progressDialog.dismiss();
				if (arg0 != null) {
					// The worker sets this flag only when the stored password equals the
					// license-fail marker; a missing key reads as false, so no dialog appears.
					boolean isAuthenticaionFail = arg0.getData().getBoolean(
							"isAuthenticationFail");
					if (isAuthenticaionFail) {
						// show alert box for license
						showLicenseFaildialog();
					}
				}

				return false;
			}
		});

		// Starts the background license check; its result arrives through
		// progressLicenseForgetPwdHandler.
		checkAuthentication();
	}

	/**
	 * On resume method of forget password.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Reports this screen's fixed identifier to the host activity so it can reflect the
		// current screen.
		getSelected.getSelectedFragmentName(
				47, false);
		// Shown when no user matches the entered email
		forgetPasswordHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// show alert message
				ApplicationUtil
						.showAlertDialog(context,
								getString(R.string.WRONG_EMAILID_MESSAGE))
						.show();
				// and dismiss the dialog
				if (progressDialog != null)
					progressDialog.dismiss();
				return false;
			}
		});
		// Shown when no user matches the entered user name
		forgetuserNameHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				printLog.d("",
						"forgetPasswordHandler handler called");
				// show alert message
				ApplicationUtil
						.showAlertDialog(
								context,
								getString(R.string.WRONG_USERNAME_MESSAGE))
						.show();
				// and dismiss the dialog
				if (progressDialog != null)
					progressDialog.dismiss();
				return false;

			}
		});

		progressHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				// passwordChangeStatus is set on the worker thread right before this message is
				// sent, so it reflects the latest request.
				if (passwordChangeStatus) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage(getString(R.string.PASSWORD_CHANGE_MESSAGE));
					builder.setCancelable(false);
					builder.setPositiveButton(context.getResources().getString(R.string.oktext),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// A difference key of 2 sends the user to the conference login
									// fragment; any other value goes to the regular login screen.
									if(ApplicationUtil.checkApplicationDifferenceKey(context)==2){
										ApplicationUtil
										.openTeacherStudentNavigationFragment(
												context,
												"TalbevelConfernenceLoginFragment",
												null);	
									}else{
									ApplicationUtil
											.openTeacherStudentNavigationFragment(
													context,
													"TalbevelLoginScreenFragment",
													null);
									}
								}
							});
					AlertDialog alertDialog = builder.create();
					alertDialog.show();

				} else {
					// Chooses the failure text by login mode: EMAIL_LOGIN equal to 1 shows the
					// general error, and any other value shows the email-specific one.
					if(ApplicationConstant.EMAIL_LOGIN==1){
					ApplicationUtil.showAlertDialog(
							context,
							getString(R.string.PASSWORD_CHANGE_MESSAGE_ERROR))
							.show();
					
					}else{
						ApplicationUtil.showAlertDialog(
								context,
								getString(R.string.PASSWORD_ERROR_EMAIL))
								.show();
						
					}
				}
				if (progressDialog != null)
					progressDialog.dismiss();
				return false;
			}
		});
		// Matched by exitFullscreen in onStop, so the toolbar and system bars return when the
		// screen is left.
		setFullscreen(getActivity());
	}

	/**
	 * Generating view when activity start.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.talbevel_forgot_password,container,false);
		// Index 0 holds the spinner labels and index 1 the matching codes; when no data comes
		// back, both lists stay empty.
		ArrayList<ArrayList<String>> countryDataList = CountryDataUtil
				.getCountryDataFromDb(context);
		if (countryDataList != null && countryDataList.size() > 0) {
			list = countryDataList.get(0);
			list2 = countryDataList.get(1);
		}
		// DoneBtnLinear linear layout
		doneBtnLinear = (Button) rootView
				.findViewById(R.id.DoneBtnLinear);
		// forget password linear layout
		linearForget = (CustomAnimatedRelativeLayout) rootView
				.findViewById(R.id.linear_forget);
		// user name input layout
		CustomAnimatedLinearLayout userNameLinear = (CustomAnimatedLinearLayout) rootView
				.findViewById(R.id.usernamelinear);
		emailOrUsername = (EditText) rootView.findViewById(R.id.userValue);
		viewId = rootView.findViewById(R.id.viewId);

		// cancel button layout
		cancelBtnLinear = (CustomAnimatedRelativeLayout) rootView
				.findViewById(R.id.CancelBtnLinear);
		// Cancel button text view
		CancelBtnTxt = (CustomAlphaAnimatedTextView) rootView
				.findViewById(R.id.greybtntxt);

		userName = (RadioButton)rootView.findViewById(R.id.username);
		email = (RadioButton)rootView.findViewById(R.id.email);
		/*
		 * Setting String to Text view.
		 */
		CancelBtnTxt.setText(R.string.cancelbtntxt);
		selectValue = (RadioGroup)rootView.findViewById(R.id.valueselect);


			// An empty theme string falls back to the default resource color; a theme string
			// Color.parseColor rejects throws, which is logged and leaves the layout background as
			// it was.
			try {
				if (!ApplicationConstantBase.APPLICATION_COLOR_THEME
						.isEmpty())
					linearForget.setBackgroundColor(Color
							.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
				else
					linearForget.setBackgroundColor(ApplicationUtil
							.getApplicatioContext().getResources()
							.getColor(R.color.color_talbevel));
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		countryCodeNumberDivider = rootView
				.findViewById(R.id.countryCode_number_divider);
		numberDivider = rootView.findViewById(R.id.number_divider);
		selectCountryTextViewForgotPassword = (CustomAnimatedTextView) rootView
				.findViewById(R.id.select_country_textView_forgot_password);

		zipCodeSpinDialog = (Spinner) rootView.findViewById(R.id.zipcodespinner);
		topInstruction = (CustomAnimatedTextView) rootView
				.findViewById(R.id.topinstruction);

		/**
		 * Adapter to be used for Spinner field which is used for loading drop
		 * down items.
		 */
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				R.layout.talbevel_spinnertext, list) {
			// Delegates to the default row view, so spinner rows look exactly like the plain
			// ArrayAdapter ones.
			public View getView(int position, View convertView, ViewGroup parent) {

				View v = super.getView(position, convertView, parent);
				return v;
			}
		};
		// Drawable for spinner text
		adapter.setDropDownViewResource(R.layout.dropdown);

		zipCodeSpinDialog.setAdapter(adapter);
		EditText zipCodeTex = (EditText) rootView.findViewById(R.id.zipcodeTxt);
		numberTv = (EditText) rootView.findViewById(R.id.numberTxt);
		// Pressing Enter in the number field hides the keyboard and submits, the same as tapping
		// Done.
		numberTv.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down event triggers a submit; otherwise a single Enter press would
				// submit twice, once on down and once on up.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_ENTER:
						InputMethodManager imm = (InputMethodManager) context
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm != null)
							imm.hideSoftInputFromWindow(
									numberTv.getWindowToken(), 0);
						forgetPasswordFunction();
						break;
					default:
						break;
					}
				}
				// Returning false lets the key event continue to the EditText's default handling.
				return false;
			}
		});
		if (ApplicationConstantBase.BUILD_CONFIG == 0) {
			ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("http://portal.example/learning");
		}
		zipCodeTex.setOnClickListener(new View.OnClickListener() {
			// Spinner Dialog
			public void onClick(View arg0) {
				// Tapping the code text field opens the spinner's dropdown, so the field acts as
				// the visible trigger for the spinner.
				zipCodeSpinDialog.performClick();
			}
		});
		int indexValue = 0;
		if (bundle != null) {
			String countryCode = bundle.getString("countryValue");
			// indexOf looks up the passed country code in list2; for example, if "countryValue" is
			// at position 5 in list2, the spinner opens on entry 5.
			indexValue = list2.indexOf(countryCode);
		} else {
			if (list2 != null) {
				// With no arguments bundle, the spinner starts on the entry whose code is "254".
				indexValue = list2.indexOf("254");
			}
		}
		zipCodeSpinDialog.setSelection(indexValue);

		zipCodeSpinDialog.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				printLog.d("login screen ",
						"zipCodeSpinDialog onItemSelected");

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		
		selectValue.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			// Switches the visible input: the username mode shows the row with the country spinner
			// and number field, and the email mode shows the email field and its divider.
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				

				printLog.d("login screen ",
						"forget password radio selected value----"+checkedId);
				int selectedId = selectValue.getCheckedRadioButtonId();
				RadioButton	selectVal = (RadioButton) selectValue.findViewById(selectedId);
				printLog.d("login screen ",
						"forget password radio selected value----"+selectVal.getText());
				// The mode is matched by comparing the button label with string resources, so a
				// label must equal its resource text exactly for either branch to run.
				if(selectVal.getText().toString().equals(context.getResources().getString(R.string.username))){
					printLog.d("login screen ",
							"forget password radio selected value----Username:");
					userNameLinear.setVisibility(View.VISIBLE);
					emailOrUsername.setVisibility(View.GONE);
					viewId.setVisibility(View.GONE);
					// The two if blocks are separate checks; because the labels differ, at most
					// one of them runs for a given selection.
					numberTv.setFocusable(true);
					numberTv.requestFocus();
				}if(selectVal.getText().toString().equals(context.getResources().getString(R.string.email))){

					printLog.d("login screen ",
							"forget password radio selected value----Email:");
					emailOrUsername.setVisibility(View.VISIBLE);
					viewId.setVisibility(View.VISIBLE);
					userNameLinear.setVisibility(View.GONE);
					emailOrUsername.setFocusable(true);
					emailOrUsername.requestFocus();
				}
				
			}
		});
		doneBtnLinear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				forgetPasswordFunction();
			}
		});
		cancelBtnLinear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The same routing as the success dialog: a difference key of 2 goes to conference
				// login, anything else goes to the login screen.
				if(ApplicationUtil.checkApplicationDifferenceKey(context)==2){
					ApplicationUtil
					.openTeacherStudentNavigationFragment(
							context,
							"TalbevelConfernenceLoginFragment",
							null);	
				}else{
				ApplicationUtil
						.openTeacherStudentNavigationFragment(
								context,
								"TalbevelLoginScreenFragment",
								null);
				}
				printLog.d("login screen ",
						"forget password cancel btn is clecked-->");
			}
		});
		
			// With EMAIL_LOGIN at 0 the username option is hidden and performClick checks the
			// email button, which fires the radio listener and shows the email field.
			if (ApplicationConstant.EMAIL_LOGIN == 0) {
				userName.setVisibility(View.GONE);
				userNameLinear.setVisibility(View.GONE);
				email.performClick();
				email.setSelected(true);
				topInstruction.setText(getString(R.string.forgotpasswordmessageemail));
			} else {
				// In any other login mode both options stay visible, and the instruction text
				// mentions both.
				userName.setVisibility(View.VISIBLE);
				topInstruction.setText(getString(R.string.forgotpasswordmessage));
			}
		
		return rootView;
	}

	/**
	 * Forget funcitno of forget password screen.
	 */
	public void forgetPasswordFunction() {
		// Reads the checked radio button, which decides both the validation rule below and the
		// lookup type sent to changePasswordFromServer.
		int selectedId = selectValue.getCheckedRadioButtonId(); 
		RadioButton selectVal = (RadioButton) selectValue.findViewById(selectedId);
		printLog.d("login screen ",
				"forget password enterd value is--->" + emailOrUsername.getText().toString()+"number length is-->"+numberTv.getText().toString().trim().length()+"entered value is-->"+numberTv.getText().toString().trim());
		// The empty-input error appears when both fields are blank, or when email is chosen and
		// the email field is blank.
		if ((emailOrUsername.getText().toString().trim().length() <= 0 && numberTv.getText().toString().trim().length() <= 0)
				|| (selectVal.getText().toString().equals(context.getResources().getString(R.string.email))
						&& emailOrUsername.getText().toString().trim().length() <= 0)) {
			printLog.d("login screen ",
					"forget password enterd value is blank--->" + emailOrUsername);
			// The empty-field message follows the login mode, in the same way as the failure text
			// in progressHandler.
			if(ApplicationConstant.EMAIL_LOGIN==1){
				ApplicationUtil
				.showAlertDialog(context,
						getString(R.string.FORGET_PWD_EMPTY_ERROR))
				.show();
			}else{
				ApplicationUtil
				.showAlertDialog(context,
						getString(R.string.FORGET_PWD_EMPTY_ERROR_email))
				.show();
			}
			
		} else {
			// Internet is checked before any lookup starts; without a connection only the alert
			// shows and no thread is started.
			if (ApplicationUtil.checkInternetConn(context)) {
				
				String uservalue = null;
				// The position bounds check protects the list2.get call below from an index
				// outside the code list.
				if(selectVal.getText().toString().equals(ApplicationUtil.getInstance().getActivityContext().getString(R.string.username))
						&& zipCodeSpinDialog.getSelectedItemPosition() >= 0
						&& zipCodeSpinDialog.getSelectedItemPosition() < list2.size()){
					// Joins the code and the number with a hyphen: code "44" and number "12345"
					// give the user name "44-12345".
					uservalue =	list2.get(zipCodeSpinDialog
							.getSelectedItemPosition())+"-"+numberTv.getText().toString();;
					printLog.d("login screen ",
							"forget password enterd value is username--->" + uservalue);
						changePasswordFromServer("u",uservalue,cancelBtnLinear);
				}
				// Type "e" sends the trimmed email, while the username path above sends the number
				// exactly as typed.
				if(selectVal.getText().toString().equals(ApplicationUtil.getInstance().getActivityContext().getString(R.string.email))){
					uservalue = emailOrUsername.getText().toString().trim(); 
					printLog.d("login screen ",
							"forget password enterd value is email--->" + uservalue);
					changePasswordFromServer("e",uservalue,cancelBtnLinear);
				}
			
				
			} else {
				ApplicationUtil.showAlertDialog(context,
						ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
			}
		}
	}
	
	/**
	 * change design for ESP
	 */
	private void changeDesigForESP() {
		// Recolors the screen for one layout style: a modified background, a white Done button
		// with green text, and white text, dividers and cancel link.
		linearForget.setBackgroundColor(ApplicationUtil.getApplicatioContext()
				.getResources().getColor(R.color.modified_background_color));
		doneBtnLinear.setBackground(ApplicationUtil
				.getApplicatioContext()
				.getResources()
				.getDrawable(
						R.drawable.white_background));
		doneBtnLinear.setTextColor(ApplicationUtil
				.getApplicatioContext().getResources()
				.getColor(R.color.color_green));

		CancelBtnTxt.setTextColor(ApplicationUtil
				.getApplicatioContext().getResources()
				.getColor(R.color.white));

		emailOrUsername.setTextColor(ApplicationUtil
				.getApplicatioContext().getResources()
				.getColor(R.color.white));

		numberTv.setTextColor(ApplicationUtil
				.getApplicatioContext().getResources()
				.getColor(R.color.white));
		zipCodeSpinDialog
				.setBackground(ApplicationUtil
						.getApplicatioContext()
						.getResources()
						.getDrawable(
								R.drawable.login_spinner_ku));
		CancelBtnTxt
				.setBackground(ApplicationUtil
						.getApplicatioContext()
						.getResources()
						.getDrawable(
								R.drawable.hyperlink_text_white));
		selectCountryTextViewForgotPassword
				.setTextColor(ApplicationUtil
						.getApplicatioContext()
						.getResources()
						.getColor(
								R.color.login_green_border));
		countryCodeNumberDivider.setBackgroundColor(ApplicationUtil
				.getApplicatioContext().getResources()
				.getColor(R.color.white));
		userName.setTextColor(context.getResources().getColor(R.color.white));
		email.setTextColor(context.getResources().getColor(R.color.white));
		viewId.setBackgroundColor(ApplicationUtil
				.getApplicatioContext().getResources()
				.getColor(R.color.white));

		numberDivider
				.setBackgroundColor(ApplicationUtil
						.getApplicatioContext()
						.getResources()
						.getColor(R.color.white));
	}

	/**
	 * change design accordingly
	 */
	private void changeDesignAccordingly() {
		// Switches the text, radio labels and dividers to black, and the cancel link to the plain
		// hyperlink drawable, for a light background.
		CancelBtnTxt
				.setBackground(ApplicationUtil
						.getApplicatioContext()
						.getResources()
						.getDrawable(
								R.drawable.hyperlink_text));
		CancelBtnTxt.setTextColor(ApplicationUtil
				.getApplicatioContext().getResources()
				.getColor(R.color.black));

		
		numberTv.setTextColor(ApplicationUtil
				.getApplicatioContext().getResources()
				.getColor(R.color.black));
		
		emailOrUsername.setTextColor(ApplicationUtil
				.getApplicatioContext().getResources()
				.getColor(R.color.black));
		userName.setTextColor(ApplicationUtil
				.getApplicatioContext().getResources()
				.getColor(R.color.black));
		email.setTextColor(ApplicationUtil
				.getApplicatioContext().getResources()
				.getColor(R.color.black));
		countryCodeNumberDivider.setBackgroundColor(ApplicationUtil
				.getApplicatioContext().getResources()
				.getColor(R.color.black_alpha));

		numberDivider
				.setBackgroundColor(ApplicationUtil
						.getApplicatioContext()
						.getResources()
						.getColor(R.color.black_alpha));
	}

	/**
	 * change design for KU
	 */
	private void changeDesignForKU() {
		// Applies the KU style: a university-colored background and Done text, white input text
		// and cancel link, and KU-colored borders and hint.
		linearForget.setBackgroundColor(ApplicationUtil.getApplicatioContext()
				.getResources().getColor(R.color.univerColor_ku));
		doneBtnLinear.setBackground(ApplicationUtil
				.getApplicatioContext()
				.getResources()
				.getDrawable(
						R.drawable.white_background));
		countryCodeNumberDivider.setBackgroundColor(ApplicationUtil
				.getApplicatioContext().getResources()
				.getColor(R.color.input_border_ku));
		viewId.setBackgroundColor(ApplicationUtil
				.getApplicatioContext().getResources()
				.getColor(R.color.input_border_ku));
		numberDivider
				.setBackgroundColor(ApplicationUtil
						.getApplicatioContext()
						.getResources()
						.getColor(R.color.input_border_ku));
		selectCountryTextViewForgotPassword
				.setTextColor(ApplicationUtil
						.getApplicatioContext()
						.getResources()
						.getColor(R.color.hintcolor_ku));
		doneBtnLinear.setTextColor(ApplicationUtil
				.getApplicatioContext().getResources()
				.getColor(R.color.univerColor_ku));

		userName.setTextColor(ApplicationUtil
				.getApplicatioContext().getResources()
				.getColor(R.color.univerColor_ku));
		email.setTextColor(ApplicationUtil
				.getApplicatioContext().getResources()
				.getColor(R.color.univerColor_ku));

		CancelBtnTxt.setTextColor(ApplicationUtil
				.getApplicatioContext().getResources()
				.getColor(R.color.white));

		emailOrUsername.setTextColor(ApplicationUtil
				.getApplicatioContext().getResources()
				.getColor(R.color.white));

		CancelBtnTxt
				.setBackground(ApplicationUtil
						.getApplicatioContext()
						.getResources()
						.getDrawable(
								R.drawable.hyperlink_text_white));
		numberTv.setTextColor(ApplicationUtil
				.getApplicatioContext().getResources()
				.getColor(R.color.white));
		zipCodeSpinDialog
				.setBackground(ApplicationUtil
						.getApplicatioContext()
						.getResources()
						.getDrawable(
								R.drawable.login_spinner_ku));
	}

	/**
	 * fetch record from database like as password and show alert dialog
	 */
	private void checkAuthentication() {

		// Logs an analytics event each time the screen is created, before the license check
		// starts.
		sendAnalyticEventDataFireBase("Forgot Password", "", "Forgot Password", "Add", "action_performed");

		Thread thread = new Thread("Thread1") {
			@Override
			public void run() {
				// An empty value is the default, so no rows or an empty password give
				// isAuthenticationFail false.
				String validPassword = "";
				Message message = Message.obtain();
				Bundle bundle = new Bundle();
				try {
					ArrayList<ArrayList<String>> passwordArray = ApplicationUtil
							.getInstance().uploadListFromDB("user",
									new String[] { "password" }, null,
									context);
					// validate password
					if (passwordArray != null && passwordArray.size() > 0) {
						// Each pass overwrites validPassword, so only the last row's password is
						// kept and compared.
						for (int i = 0; i < passwordArray.size(); i++)
							validPassword = passwordArray.get(i).get(0);
					}

					// The license check fails only when the stored password equals this exact
					// fixed marker string; any other value counts as licensed.
					if (validPassword != null && !validPassword.equals("")
							&& validPassword.equals("#talbeVel@LicenseFail!6t3u")) {
						bundle.putBoolean("isAuthenticationFail", true);
					} else {
						bundle.putBoolean("isAuthenticationFail", false);
					}
					message.setData(bundle);

				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
					e.printStackTrace();
					bundle.putBoolean("isAuthenticationFail", false);
				}
				// The message is sent whether or not the query succeeded, so the progress dialog
				// is always dismissed by the handler.
				progressLicenseForgetPwdHandler.sendMessage(message);
			}

		};
		thread.start();
	}

	/**
	 * if check authentication fail at System time
	 */
	private void showLicenseFaildialog() {
		// Declare Alert Dialog first time
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// A non-cancelable dialog with an OK button that does nothing besides closing it.
		builder.setMessage(getString(R.string.licensemodulefail));
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.oktext,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
		builder.show();
	}
	
	
	/**
	 * This method is used to get new password from server if variable type is
	 * 'e' the email is used to find the user and if its 'u' then the user name
	 * is used
	 * 
	 * 
	 * @param type
	 *            - 'e' later getting new password by email and 'u' later getting
	 *            new password by username
	 * @param emailorpassword
	 *            - email/user name
	 */
	public void changePasswordFromServer(final String type,
			final String emailorpassword, final CustomAnimatedRelativeLayout cancelBtnLinear) {

		// The dialog stays open until one of the result handlers dismisses it.
		progressDialog = new TalbevelProgressDialog(context).show(context,
				"", getString(R.string.PROGRESS_MSG));

		if (ApplicationUtil.checkInternetConn(context)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {

						// Passed down to changeUserPassword, which replaces it with the server's
						// response.
						PasswordArrayDTO passwordResponse = new PasswordArrayDTO();
						LoginDTO lDto = new LoginDTO();
						// The user id and current Unix time go into the request DTO; the same time
						// value is also used to build the device token.
						lDto.setUserid(ApplicationUtil.userId);
						long unixTime = ApplicationUtil.getCurrentUnixTime();
						lDto.setTimeStamp(unixTime);
						boolean isEmail;
						// Any type other than "e" sets isEmail false, but the username branch
						// below only runs for exactly "u".
						if (type.equals("e")) {
							isEmail = true;
						} else {
							isEmail = false;
						}
						// Quotes are doubled so the entered value stays a literal
						String escapedValue = emailorpassword.replace("'", "''");
						if (isEmail) {
							/**
							 * Query to get user name on bases of email Here
							 * user email used to get username
							 */

							String selectquery = "Select user_name from user WHERE  email = '"
									+ escapedValue + "' COLLATE NOCASE";
							printLog.d("login screen ",
									"forget password selected query for email is--->"
											+ selectquery);
							ArrayList<ArrayList<String>> listDetails = ApplicationUtil
									.getInstance().selectListFromQuery(
											selectquery, context);
							// The first matching row's user_name is used; with no match,
							// forgetPasswordHandler shows the wrong-email alert.
							if (listDetails != null && !listDetails.isEmpty()) {

								String arrayusername = listDetails.get(0).get(0);
								String deviceToken = getDeviceLocalToken(
										unixTime, arrayusername);
								lDto.setLocalDeviceToken(deviceToken);

								// The original entered value, not the escaped one, is passed on
								// for the server request.
								changeUserPassword(type, emailorpassword,
										passwordResponse, deviceToken,
										unixTime, lDto, arrayusername);
							} else {
								forgetPasswordHandler.sendEmptyMessage(0);
							}
						} else if (type
								.equals("u")) {
							/**
							 * Qeury to get username on base of username Here
							 * user name used to get password
							 */

							String selectquery = "Select user_name from user WHERE  user_name = '"
									+ escapedValue + "'";
							printLog.d("login screen ",
									"forget password selected query for email is--->"
											+ selectquery);
							ArrayList<ArrayList<String>> listDetails = ApplicationUtil
									.getInstance().selectListFromQuery(
											selectquery, context);
							// With no match, forgetuserNameHandler shows the wrong-username alert
							// instead of contacting the server.
							if (listDetails != null && !listDetails.isEmpty()) {
								String arrayusername = listDetails.get(0).get(0);
								String deviceToken = getDeviceLocalToken(unixTime,
										arrayusername);
								lDto.setLocalDeviceToken(deviceToken);
								changeUserPassword(type, emailorpassword,
										passwordResponse, deviceToken,
										unixTime, lDto, arrayusername);
							} else {
								forgetuserNameHandler.sendEmptyMessage(0);
							}
						}
						
						// Re-attaches the same login routing to the cancel button after the lookup
						// finishes.
						cancelBtnLinear.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if(ApplicationUtil.checkApplicationDifferenceKey(context)==2){
									ApplicationUtil
									.openTeacherStudentNavigationFragment(
											context,
											"TalbevelConfernenceLoginFragment",
											null);	
								}else{
								ApplicationUtil
										.openTeacherStudentNavigationFragment(
												context,
												"TalbevelLoginScreenFragment",
												null);
								}

							}
						});

					} catch (Exception e) {
						// Any failure in the lookup is only logged here; no handler is sent a
						// message from this path.
						e.printStackTrace();
						ApplicationUtil.loggerInfo(e);

					}
				}
			}).start();
		} else {
			// Without internet only a log line is written, and no thread is started.
			printLog.d(
					"login screen ",
					"no network to fetch inbox list");
		}
	}

	/**
	 * This method is used to get device local token
	 * 
	 * @param timeStamp
	 *            - time stamp
	 * @param email
	 *            - user name
	 * @return - get local token
	 */
	private String getDeviceLocalToken(long timeStamp, String email) {
		// Local token string generated from user name, device id,
		// a fixed salt and current time stamp
		String prefIneredToken = email + ApplicationUtil.fetchDeviceIMEI(context)
				+ "<DEVICE_TOKEN_SALT>" + timeStamp;
		printLog.d("login screen ",
				"prefeidned string is generated");
		return ApplicationUtil.getActualString(prefIneredToken);
	}

	/**
	 * Used to change user password by passing email or user name to the
	 * server and show the result
	 * 
	 * @param type
	 *            - 'e' for email or 'u' for user name
	 * @param emailOrUserName
	 *            - email or user name
	 * @param passwordResponse
	 * @param deviceToken
	 * @param unixTime
	 * @param loginDto
	 * @param arrayUserName
	 */
	protected void changeUserPassword(String type, String emailOrUserName,
			PasswordArrayDTO passwordResponse, String deviceToken, long unixTime,
			LoginDTO loginDto, String arrayUserName) {

		try {

			// The lookup value is lowercased before sending, whatever case the user typed.
			passwordResponse = ApplicationUtil
					.getInstance()
					.getSyncServer()
					.getPasswordChange(type,
							emailOrUserName.toLowerCase(), loginDto, context);
			// Only status "1" counts as success; a null response or any other status sets the
			// failure flag and shows the error dialog.
			if (passwordResponse == null
					|| !passwordResponse.getStatus().equals("1")) {
				passwordChangeStatus = false;
				progressHandler.sendEmptyMessage(0);

			} else {
				// The flag must be set before the message is sent, because progressHandler reads
				// it when the message is handled.
				passwordChangeStatus = true;
				printLog.d(
						"login screen ",
						"message response  "
								+ passwordResponse.getStatus());
				printLog.d(
						"login screen ",
						"message response  "
								+ passwordResponse.getMessage());
				String updatequery = "UPDATE "
						+ "user"
						+ " SET password='' where user_name = '"
						+ emailOrUserName + "' OR email = '"
						+ emailOrUserName + "'";

				// On success this message makes progressHandler show the success dialog, whose OK
				// button goes back to login.
				progressHandler.sendEmptyMessage(0);

			}

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			e.printStackTrace();
			// A server or parsing failure ends the same way as a rejected response: the flag is
			// false and the error dialog shows.
			passwordChangeStatus = false;
			progressHandler.sendEmptyMessage(0);
		}
	}
	/**
	 * setFullscreen window setter
	 * 
	 * @param activity
	 */
	public void setFullscreen(Activity activity) {
		// Hides the app toolbar; exitFullscreen shows it again.
		ApplicationUtil.getInstance().getToolBar()
				.setVisibility(View.GONE);

		// Picks between two fixed system UI flag sets, depending on whether isImmersiveAvailable
		// is true.
		int uiOptions = isImmersiveAvailable() ? 5894 : 1028;
		// Newer APIs use decor view system UI flags, while GINGERBREAD_MR1 and older fall back to
		// the window's FLAG_FULLSCREEN.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
		} else {
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * exitFullscreen window setter
	 * 
	 * @param activity
	 */
	public void exitFullscreen(Activity activity) {
		// Reverses setFullscreen: it shows the toolbar and clears the system UI flags, or forces
		// not-fullscreen on old APIs.
		ApplicationUtil.getInstance().getToolBar()
				.setVisibility(View.VISIBLE);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {

			if (isImmersiveAvailable()) {

				View view = activity.getWindow().getDecorView();

				view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

			}
			activity.getWindow().getDecorView()
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

		} else {
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		}

	}
	
	/**
	 * Leaves full screen mode when the fragment stops.
	 */
	@Override
	public void onStop() {
		super.onStop();
		// Leaves full screen on stop, paired with setFullscreen in onResume.
		exitFullscreen(getActivity());
	
	}
	
	/**
	 * Used to check if the device has contains Immersive mode
	 * 
	 * @return - if device have Immersive mode or not
	 */
	public static boolean isImmersiveAvailable() {
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// True on KITKAT and later; setFullscreen and exitFullscreen use this to choose their
		// flags.
		if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
			return true;
		} else {
			return false;
		}
	}

}
