/*
 * Builds and shows, as soon as it is constructed, a dialog for entering a discussion name and
 * subject in a forum. Each constructor is tied to one of two list screens and sets only that
 * screen's field. Valid input dismisses the dialog, records a discussion_created log, and starts
 * addIntoDatabase. That method saves through ForumEntity on a background thread and then reloads
 * the owning list on the UI thread. Cancelling keeps the dismiss listener, so the list is reloaded
 * then too.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talbevel.app.animation.CustomAlphaAnimatedButton;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

public class AddDiscussionActivity
{

	private EditText DiscussionNameView = null;

	private EditText DiscussionSubjectView = null;

	private Dialog dialog = null;

	private TalbevelForumDiscussionListActivity saved_instance_FDA;

	private TalbevelLauncherForumDiscussionListActivity launcher_saved_instance_FDA;

	private Context savedContext;

	private String courseId;

	private String forumId;

	protected TalbevelPrintLog printLog;

	/**
	 * context must be an Activity, because the click handlers and addIntoDatabase cast it. The
	 * bundle supplies "courseIdString" and "forum_id".
	 */
	public AddDiscussionActivity (final Context context, final Bundle bundle, final TalbevelForumDiscussionListActivity saved_instance)
						{

		saved_instance_FDA = saved_instance;
		savedContext = context;
		printLog = new TalbevelPrintLog().getPrintLogInstance();
		if (bundle != null)
		{
			 courseId = bundle.getString("courseIdString");

			 printLog.d("course id is--> ", courseId);

			forumId = bundle.getString("forum_id");

		}



		dialog = ApplicationUtil.getDialogWithHideKeyboard(context);

		dialog.setContentView(R.layout.add_discussion_layout);

		dialog.setTitle(R.string.adddis_addDis);
		dialog.setCancelable(true);

		DiscussionNameView = (EditText) dialog.findViewById(R.id.Name);
		DiscussionSubjectView = (EditText) dialog.findViewById(R.id.Subject);

		final CustomAlphaAnimatedButton deleteBtn = (CustomAlphaAnimatedButton) dialog.findViewById(R.id.doneBtn);
		deleteBtn.setText(R.string.addbtnheading);
		final CustomAlphaAnimatedTextView cancelText = (CustomAlphaAnimatedTextView) dialog.findViewById(R.id.CancelButtonlinear);

		deleteBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				ApplicationUtil.hideSoftKeyboard((Activity)context);
				// Both fields need text that is not only whitespace; otherwise a toast is shown
				// and the dialog stays open.
				if (DiscussionNameView.getText().toString().trim().length() > 0 && DiscussionSubjectView.getText().toString().trim().length() > 0)
				{
					// addIntoDatabase only starts a thread and reloads the list once the insert is
					// done, so the reload in onDismiss, which would not wait for it, is removed.
					addIntoDatabase();
					dialog.setOnDismissListener(null);
					dialog.dismiss();
					final long logTime = ApplicationUtil.getCurrentUnixTime();
					String currentuser = ApplicationUtil.userId;
					String resourceId = forumId;
					ApplicationUtil.getDevicesavedAllLogsinDB(context, logTime, currentuser, "0", "\\mod_forum\\event\\discussion_created", "submit", resourceId);
				}
				else
				{
					Toast.makeText(context, R.string.toasttwo_postReply, Toast.LENGTH_SHORT).show();
				}
			}
		});
		cancelText.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				ApplicationUtil.hideSoftKeyboard((Activity)context);
				dialog.cancel();
			}
		});

		// Runs when the dialog is cancelled, because cancel also dismisses. The add path clears
		// this listener before dismissing.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{

			@Override
			public void onDismiss(DialogInterface arg0)
			{
				saved_instance_FDA.loadForumDiscussionList();
			}
		});

		dialog.show();

	}

	/**
	 * Same dialog for the launcher list screen, with the add button coloured from the theme and
	 * the reload taking courseId and forumId.
	 */
	public AddDiscussionActivity (final Context context, final Bundle bundle, final TalbevelLauncherForumDiscussionListActivity
						saved_instance_FDA)
	{

		launcher_saved_instance_FDA = saved_instance_FDA;
		savedContext = context;
		printLog = new TalbevelPrintLog().getPrintLogInstance();
		if (bundle != null)
		{
			courseId = bundle.getString("courseIdString");

			printLog.d("course id is--> ", courseId);

			forumId = bundle.getString("forum_id");

		}

		dialog = new Dialog(context,R.style.DialogCustomTheme);

		dialog = ApplicationUtil.getDialogWithHideKeyboard(context);
		dialog.setContentView(R.layout.add_discussion_layout);
		 dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		DiscussionNameView = (EditText) dialog.findViewById(R.id.Name);
		DiscussionSubjectView = (EditText) dialog.findViewById(R.id.Subject);
		final CustomAlphaAnimatedButton okBtn = (CustomAlphaAnimatedButton) dialog.findViewById(R.id.doneBtn);
		okBtn.setText(R.string.addbtnheading);
		try
		{
			// APPLICATION_COLOR_THEME is parsed as a colour string. If parsing fails, the error is
			// logged and the button keeps its default background.
			if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty())
			{
				okBtn.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
			} else
			{
				okBtn.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));

			}
		} catch (Exception e)
		{
			ApplicationUtil.loggerInfo(e);
		}

		final CustomAlphaAnimatedTextView cancelText = (CustomAlphaAnimatedTextView) dialog.findViewById(R.id.CancelButtonlinear);
		cancelText.setText(R.string.cancelbtntxt);

		okBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				ApplicationUtil.hideSoftKeyboardByView(context, okBtn);

				// Here the log is written before the insert starts; the first constructor does it
				// the other way round.
				if (DiscussionNameView.getText().toString().trim().length() > 0 && DiscussionSubjectView.getText().toString().trim().length() > 0)
				{
					dialog.setOnDismissListener(null);
					dialog.dismiss();
					final long logTime = ApplicationUtil.getCurrentUnixTime();
					String currentuser = ApplicationUtil.userId;
					String resourceId = forumId;
					ApplicationUtil.getDevicesavedAllLogsinDB(context, logTime, currentuser, "0", "\\mod_forum\\event\\discussion_created", "submit", resourceId);
					addIntoDatabase();
			}
				else
				{
					Toast.makeText(context, R.string.toastThird_ChatModule, Toast.LENGTH_SHORT).show();

				}

			}
		});
		cancelText.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				ApplicationUtil.hideSoftKeyboard((Activity)context);
				dialog.cancel();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{

			@Override
			public void onDismiss(DialogInterface arg0)
			{
				launcher_saved_instance_FDA.loadForumDiscussionList(courseId,forumId);
			}
		});

		dialog.show();

	}

	/**
	 * Reads the two EditTexts from the background thread after the dialog is dismissed. On
	 * success, it reloads whichever owner field is set, checking saved_instance_FDA first. Any
	 * exception is logged and no reload happens. savedContext must be an Activity for
	 * runOnUiThread.
	 */
	public void addIntoDatabase()
	{

		Thread thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{

				try
				{
					ForumEntity forum = new ForumEntity(courseId,forumId,savedContext);
					forum.addForumDiscussion(DiscussionSubjectView.getText().toString(), DiscussionNameView.getText().toString(), forumId);
					((Activity) savedContext).runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							if (saved_instance_FDA != null)
							{
								saved_instance_FDA.loadForumDiscussionList();
							}
							else if (launcher_saved_instance_FDA != null)
							{
								launcher_saved_instance_FDA.loadForumDiscussionList(courseId, forumId);
							}
						}
					});
				} catch (Exception e)
				{
					printLog.exception(e);
				}

			}
		});

		thread.start();

	}

}
