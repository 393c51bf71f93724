/*
 * A dialog that offers QR-code attendance or Wi-Fi attendance, with teacher or student wording
 * chosen by the flag passed to the constructor. onCreate inflates the layout, registers this
 * dialog as the click listener of both option cards, and then fills in the three labels. onClick
 * routes the choice through ApplicationUtil to the matching screen and then dismisses the dialog.
 */
package com.talbevel.app.customui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.uilib.CommonAttendanceSystem;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

public class CustomDialogClass extends Dialog implements
		android.view.View.OnClickListener {

	public Context context;
	public Dialog dialog;
	public CustomAnimatedTextView wifiText, qrText, headerText;
	public CardView qr_attendance, wifi_attendance;
	/**
	 * Read as a primitive in both onCreate and onClick, so a null value fails when it is unboxed.
	 */
	private Boolean isTeacher;

	public CustomDialogClass(Context context, Boolean isTeacher) {
		super(context);
		this.context = context;
		this.isTeacher = isTeacher;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.talbevel_custom_dialog);

		qr_attendance = (CardView) findViewById(R.id.qr_attendance);
		wifi_attendance = (CardView) findViewById(R.id.wifi_attendance);

		// Both cards share this listener, and onClick tells them apart by view id.
		qr_attendance.setOnClickListener(this);
		wifi_attendance.setOnClickListener(this);

		wifiText = (CustomAnimatedTextView) findViewById(R.id.attend_wifi);
		qrText = (CustomAnimatedTextView) findViewById(R.id.attend_qr);
		headerText = (CustomAnimatedTextView) findViewById(R.id.dialogHeaderText);

		// Only the label text depends on the role; both roles get the same two cards.
		if (!isTeacher) {
			wifiText.setText(context.getString(R.string.take_wifi_stu));
			qrText.setText(context.getString(R.string.take_qr_code_stu));
			headerText.setText(context
					.getString(R.string.choose_the_attendance_stu));
		} else {
			wifiText.setText(context.getString(R.string.take_wifi));
			qrText.setText(context.getString(R.string.take_qr_code));
			headerText.setText(context.getString(R.string.choose_the_attendance));
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.qr_attendance) {
			// The context given to the constructor must be an AppCompatActivity here, or the cast
			// throws ClassCastException.
			if (isTeacher)
				ApplicationUtil.openClass(CommonAttendanceSystem.newInstance(CommonAttendanceSystem.class.getName(), null), (AppCompatActivity) context);
			else
				ApplicationUtil.openClass(CommonAttendanceSystem.newInstance(CommonAttendanceSystem.class.getName(), null), (AppCompatActivity) context);

		} else if (id == R.id.wifi_attendance) {
			// Teachers and students are sent to different fragments, named by string.
			if (isTeacher)
				ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelAttendanceFragment", null);
			else
				ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelMarkAttendance", null);
			dismiss();
		}
		// Reached for every click, so the dialog closes whichever card was tapped.
		dismiss();
	}
}
