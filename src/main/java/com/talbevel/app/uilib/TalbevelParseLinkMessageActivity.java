/*
 * Turns tagged markup of the form [entity:...##entityid:...##name:...##extraparams:...] into short
 * "[module:name]" labels, optionally wrapped in clickable spans, and opens the matching screen
 * when a label is tapped. ParseReferenceLinkMessage returns the rewritten text, while
 * ParseReferenceLinkDTO returns the ReferenceLinkDTO of the last tag it rewrote. When clicks are
 * enabled, both hand each label to addClickablePart. The click handler picks an
 * open...RefrenceModule method by module name, and each of these builds a Bundle and passes it to
 * the ApplicationUtil navigation helpers. Notes and assignments first load data on a background
 * thread and finish on a Handler; the assignment path shares assignmentDetailDTO and
 * openAssignmentHandler between the two threads.
 */
package com.talbevel.app.uilib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.talbevel.app.bean.AssignmentDetailDTO;
import com.talbevel.app.bean.ReferenceLinkDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.AlertListEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Not an Android Activity subclass; it needs a Context for database access, navigation and
 * starting activities, which either constructor supplies.
 */
public class TalbevelParseLinkMessageActivity {
	/**
	 * Collects the full text of every tag matched by either parse method, growing across calls;
	 * nothing in this class clears it.
	 */
	private List<String> listMatches = new ArrayList<String>();
	/**
	 * Becomes true once a tag is matched. ParseReferenceLinkMessage resets it to false on entry
	 * and ParseReferenceLinkDTO does not; when it is still false after the loop, the plain message
	 * becomes the result.
	 */
	private boolean interlinkFlag=false;
	Handler progressHandler;
	Context context;
	private int averageMarks;
	private int highestMarks;

	private int userMarks;
	/**
	 * Written by the assignment worker thread and read in openAssignmentHandler's callback; a null
	 * result from getAssignmentAlertList leads to the dialog instead of a screen.
	 */
	private AssignmentDetailDTO assignmentDetailDTO;
	/**
	 * Recreated on each openAssignmentRefrenceModule call; the Handler(Callback) constructor binds
	 * it to the calling thread's Looper, so that call must come from a Looper thread such as the
	 * UI thread.
	 */
	private Handler openAssignmentHandler;
	private boolean lockFlag;
	private static final int REQUEST_CODE = 1003;
	private boolean isUserFlagLock;

	/**
	 * Set only by the two-argument constructor, so it stays null when the one-argument constructor
	 * is used.
	 */
	private ModuleActivity moduleActivity;

	public TalbevelParseLinkMessageActivity(Context context, ModuleActivity moduleActivity){

		this.context = context;
		this.moduleActivity = moduleActivity;

	}

	public TalbevelParseLinkMessageActivity(Context context){
		this.context = context;

	}

	/**
	 * Does the same tag rewrite as ParseReferenceLinkMessage, but returns the ReferenceLinkDTO
	 * built for the last tag matched, or null when no tag matches; retrievalFlag decides whether
	 * the rewritten text is an HTML anchor or the plain label.
	 */
	public ReferenceLinkDTO ParseReferenceLinkDTO(final String markMessage, final boolean clickEnabled, final boolean retrievalFlag){
		String mMarkupMessage=markMessage;
		SpannableStringBuilder returnString =new SpannableStringBuilder();
		SpannableStringBuilder ssbr = new SpannableStringBuilder();
		SpannableStringBuilder spanStringbulder = new SpannableStringBuilder();
		// ssbr starts as a copy of the raw message and receives each styled label in place of its
		// tag.
		ssbr.append(markMessage);
		ReferenceLinkDTO copiedinterDTO = null;
		// Running difference between positions in ssbr and positions in mMarkupMessage, needed
		// because the text written into mMarkupMessage can differ in length from the label written
		// into ssbr.
		int offset = 0;
		if(markMessage.trim()!= ""){

			// Matches one tag per find, and each group stops at the tag's closing bracket, so
			// "[entity:Quiz##entityid:12##name:Test##extraparams:]" yields Quiz, 12, Test and an
			// empty extra-params group.
			final String patternStr = "\\[entity:([^]]*.?)\\#\\#entityid:([^]]*.?)\\#\\#name:([^]]*.?)\\#\\#extraparams:([^]]*.?)\\]";  
			final Pattern pattern = Pattern.compile(patternStr);
			Matcher matcher = pattern.matcher(markMessage);
			while (matcher.find()) {
				// A fresh DTO per match, so copiedinterDTO ends up holding only the last tag's
				// values.
				copiedinterDTO=new ReferenceLinkDTO();
				interlinkFlag=true;
				copiedinterDTO.setCopiedInterLinkingFlag(interlinkFlag);
				final List<String> gpstr = new ArrayList<String>();
				final List<List<String>> grpallstr = new ArrayList<List<String>>();
				System.out.println(" matched is === "+ matcher.group());
				final String copiedModuleName = matcher.group(1);
				final String copiedEntityId = matcher.group(2);

				final String copiedEntityName = matcher.group(3);
				final String copiedExtraparam = matcher.group(4);
				gpstr.add(0, copiedModuleName);
				gpstr.add(1, copiedEntityId);
				gpstr.add(2, copiedEntityName);
				gpstr.add(3, copiedExtraparam);
				grpallstr.add(gpstr);

				listMatches.add(matcher.group());
				copiedinterDTO.setCopiedEntityId(copiedEntityId);
				copiedinterDTO.setCopiedModuleName(copiedModuleName);
				copiedinterDTO.setCopiedExtraParams(copiedExtraparam);
				copiedinterDTO.setCopiedEntityName(copiedEntityName);
				String copiedhtmlcode="["+copiedModuleName+":"+copiedEntityName+"]";
				final String tempspannedContent="["+copiedModuleName+":"+copiedEntityName+"]"; 
				// These positions refer to mMarkupMessage as rewritten so far, because the matcher
				// is reset onto it after each replacement.
				final int strt=matcher.start();
				final int fnsh=matcher.end();
				String copiedReplacedTest=null;
				if(retrievalFlag){
					// The href joins entity id, module name and extra params with "|#|"; entity id
					// 12, module Quiz, name Test and empty extra params give <a
					// href="12|#|Quiz|#|">[Quiz:Test]</a>, 38 characters.
					copiedReplacedTest="<a href=\""+copiedEntityId+"|#|"+copiedModuleName+"|#|"+copiedExtraparam+"\">";
					copiedReplacedTest=copiedReplacedTest+"["+copiedModuleName+":"+copiedEntityName+"]"+"</a>";
				}else{
					copiedReplacedTest=""+"["+copiedModuleName+":"+copiedEntityName+"]"+"";
				}

				copiedinterDTO.setStartPos(matcher.start());
				SpannableStringBuilder ssb;
				// When clickable, the label keeps the full replacement text (anchor included with
				// retrievalFlag) with a span over its bracketed part; otherwise only the plain
				// "[module:name]" label is used.
				if(clickEnabled){
					ssb = addClickablePart(copiedReplacedTest,copiedinterDTO);
				}else{
					ssb = new SpannableStringBuilder();
					ssb.append(tempspannedContent);
				}
				if(interlinkFlag){
					copiedinterDTO.setCopiedTextstyleValue(ssb);
					copiedinterDTO.setCopiedInterLinkingFlag(true);
				}


				// Replaces the first remaining tag, which is the one just found because each scan
				// starts from the beginning; quoteReplacement stops a '$' or '\' in a name from
				// being read as a group reference.
				mMarkupMessage=mMarkupMessage.replaceFirst("\\[entity:([^]]*.?)\\#\\#entityid:([^]]*.?)\\#\\#name:([^]]*.?)\\#\\#extraparams:([^]]*.?)\\]", Matcher.quoteReplacement(copiedReplacedTest));

				// Adding offset maps the match position in mMarkupMessage onto ssbr, whose earlier
				// labels may have a different length.
				returnString=ssbr.replace(strt+offset, fnsh+offset, ssb);
				// With retrievalFlag on and clicks off, the 38-character anchor goes into
				// mMarkupMessage but the 11-character "[Quiz:Test]" goes into ssbr, so offset
				// drops by 27 for that tag.
				offset += ssb.length() - copiedReplacedTest.length();

				// rescan the updated message from the start
				matcher.reset(mMarkupMessage);
			}
			if(!(interlinkFlag)){
				returnString = new SpannableStringBuilder(mMarkupMessage);

			}

		}

		return copiedinterDTO;

	}

	/**
	 * Rewrites every tag in markMessage into "[module:name]" and returns the result, with a
	 * ClickableSpan on each label when clickEnabled is true. For example, "Hi
	 * [entity:Quiz##entityid:12##name:Test##extraparams:]" becomes "Hi [Quiz:Test]". Without any
	 * tag, the returned builder holds the message text unchanged.
	 */
	public SpannableStringBuilder ParseReferenceLinkMessage(final String markMessage, final boolean clickEnabled, final boolean retrievalFlag){
		String mMarkupMessage=markMessage;
		SpannableStringBuilder spanStringbulder = new SpannableStringBuilder();
		interlinkFlag=false;
		SpannableStringBuilder returnString =new SpannableStringBuilder();
		SpannableStringBuilder ssbr = new SpannableStringBuilder();
		ssbr.append(markMessage);
		if(markMessage.trim()!= ""){

			final String patternStr = "\\[entity:([^]]*.?)\\#\\#entityid:([^]]*.?)\\#\\#name:([^]]*.?)\\#\\#extraparams:([^]]*.?)\\]";  
			final Pattern pattern = Pattern.compile(patternStr);
			Matcher matcher = pattern.matcher(markMessage);
			while (matcher.find()) {
				// Each tag gets its own DTO, so each clickable label opens the entity named in its
				// own tag.
				final ReferenceLinkDTO copiedinterDTO=new ReferenceLinkDTO();
				interlinkFlag=true;
				copiedinterDTO.setCopiedInterLinkingFlag(interlinkFlag);
				final List<String> gpstr = new ArrayList<String>();
				final List<List<String>> grpallstr = new ArrayList<List<String>>();
				System.out.println(" matched is === "+ matcher.group());
				final String copiedModuleName = matcher.group(1);
				final String copiedEntityId = matcher.group(2);

				final String copiedEntityName = matcher.group(3);
				final String copiedExtraparam = matcher.group(4);
				gpstr.add(0, copiedModuleName);
				gpstr.add(1, copiedEntityId);
				gpstr.add(2, copiedEntityName);
				gpstr.add(3, copiedExtraparam);
				grpallstr.add(gpstr);

				listMatches.add(matcher.group());
				copiedinterDTO.setCopiedEntityId(copiedEntityId);
				copiedinterDTO.setCopiedModuleName(copiedModuleName);
				copiedinterDTO.setCopiedExtraParams(copiedExtraparam);
				copiedinterDTO.setCopiedEntityName(copiedEntityName);
				String copiedhtmlcode="["+copiedModuleName+":"+copiedEntityName+"]";
				final String tempspannedContent="["+copiedModuleName+":"+copiedEntityName+"]"; 
				// The label written into mMarkupMessage and the one written into ssbr have the
				// same text and length, so both strings stay aligned and these positions index
				// ssbr directly.
				final int strt=matcher.start();
				final int fnsh=matcher.end();
				String copiedReplacedTest="["+copiedModuleName+":"+copiedEntityName+"]";

				copiedinterDTO.setStartPos(matcher.start());
				SpannableStringBuilder ssb;
				if(clickEnabled){
					ssb = addClickablePart(copiedReplacedTest,copiedinterDTO);
				}else{
					ssb = new SpannableStringBuilder();
					ssb.append(tempspannedContent);
				}
				if(interlinkFlag){
					copiedinterDTO.setCopiedTextstyleValue(ssb);
					copiedinterDTO.setCopiedInterLinkingFlag(true);
				}


				// Keeps mMarkupMessage in step with ssbr, so the reset matcher below sees only the
				// tags not yet rewritten.
				mMarkupMessage=mMarkupMessage.replaceFirst("\\[entity:([^]]*.?)\\#\\#entityid:([^]]*.?)\\#\\#name:([^]]*.?)\\#\\#extraparams:([^]]*.?)\\]", Matcher.quoteReplacement(copiedReplacedTest));

				// replace edits ssbr in place and returns it, so returnString and ssbr are the
				// same builder.
				returnString=ssbr.replace(strt, fnsh, ssb);

				// rescan the updated message from the start
				matcher.reset(mMarkupMessage);
			}
			// With no match, the result is built from the untouched message rather than from ssbr.
			if(!(interlinkFlag)){
				returnString = new SpannableStringBuilder(mMarkupMessage);

			}

		}
		return returnString;
	}


	/**
	 * Builds a builder from mtext and puts one ClickableSpan with flags 0 over each "[...]" pair,
	 * found left to right, all sharing interDTO. For "<a href=...>[Quiz:Test]</a>" only the
	 * "[Quiz:Test]" part becomes clickable.
	 */
	public SpannableStringBuilder addClickablePart(String mtext, final ReferenceLinkDTO interDTO){
		SpannableStringBuilder spanStringbulder = new SpannableStringBuilder(mtext);
		int start = mtext.indexOf("[");
		while(start != -1) {
			// Adding 1 makes end exclusive, so the closing bracket falls inside the span.
			final int end = mtext.indexOf("]", start)+1;
			ClickableSpan cls = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					// Taps are ignored while ApplicationUtil.isRowSelected is true.
					if (ApplicationUtil.isRowSelected==false){
						TextView tv = (TextView) widget;
						int start = ((Spanned) tv.getText()).getSpanStart(this);

						String mdlentityId=interDTO.getCopiedEntityId();
						String mdlentityName=interDTO.getCopiedEntityName();
						String md1moduleName = interDTO.getCopiedModuleName();
						// Module names compare case-insensitively; "Assignment" and "assign" share
						// one handler, and a name that matches no branch does nothing.
						if (md1moduleName != null && md1moduleName.equalsIgnoreCase("Quiz")) {
							openQuizRefrenceModule(mdlentityId,mdlentityName);
						}else if(md1moduleName != null && (md1moduleName.equalsIgnoreCase("Assignment") || md1moduleName.equalsIgnoreCase("assign"))){
							openAssignmentRefrenceModule(mdlentityId,mdlentityName,md1moduleName);
						}else if(md1moduleName != null && (md1moduleName.equalsIgnoreCase("Course"))){
							openCourseRefrenceModule(mdlentityId,mdlentityName);
						}else if(md1moduleName != null && (md1moduleName.equalsIgnoreCase("Topic"))){
							openTopicRefrenceModule(mdlentityId,mdlentityName);
						}else if(md1moduleName != null && (md1moduleName.equalsIgnoreCase("Bookmark"))){
							openBookmarkRefrenceModule(mdlentityId,mdlentityName);
						}else if(md1moduleName != null && (md1moduleName.equalsIgnoreCase("TeacherNotes"))){
							openNotesRefrenceModule(mdlentityId,mdlentityName);
						}else if(md1moduleName != null && (md1moduleName.equalsIgnoreCase("ForumDiscussion"))){
							openForumRefrenceModule(mdlentityId, mdlentityName);
						}else if(md1moduleName != null && (md1moduleName.equalsIgnoreCase("TopicBlock"))){
							String blockName = "";
							// The entity name is read as "topic:block", so "Algebra:Exercises"
							// passes "Exercises" as the block name while the whole name still goes
							// as the topic name.
							blockName = mdlentityName.split("\\:")[1];
							openBlockRefrenceModule(mdlentityId, mdlentityName, blockName);
						}
						else if(md1moduleName != null && (md1moduleName.equalsIgnoreCase("AndroidApp"))) {
							// For app links, the extra params hold the package name to launch.
							launchAndroidApp(interDTO.getCopiedExtraParams());
						}

					}}
			};  
			spanStringbulder.setSpan(cls, start, end, 0);
			// Searching from end moves past the current pair, so each bracket pair gets exactly
			// one span.
			start = mtext.indexOf("[", end);
		}

		return spanStringbulder;
	}

	/**
	 * Opens the quiz start screen for the entity id through ApplicationUtil.openClass, with
	 * isRecentActivity set to false.
	 */
	protected void openQuizRefrenceModule(String mdlentityId, String mdlentityName) {
		Bundle bundle = new Bundle();
		String activityType = "quizStart";
		bundle.putString("activityType",activityType);
		bundle.putBoolean("isRecentActivity", false);
		bundle.putString("quizid", mdlentityId);
		ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance(TalbevelQuizStartActivity.class.getName(), bundle),null);

	}


	/**
	 * Passes the entity id as discussionforum_id to the forum discussion fragment through the
	 * teacher/student navigation helper.
	 */
	protected void openForumRefrenceModule(String entityId,String entityName) {
		Bundle b = new Bundle();
		b.putString("activityType","forumPostList");
		b.putString("discussionforum_id",entityId);
		b.putString("screenUIFor","forumPost");
		ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelForumDiscussionWindowFragment", b);
	}


	/**
	 * Looks up the note's topic, server id, course and block on a worker thread, then, from the
	 * Handler, either opens the notes fragment or shows ApplicationUtil's dialog when no topic was
	 * found.
	 */
	protected void openNotesRefrenceModule(String entityId, String entityName) {
		final String noteIdString = entityId;
		// Created on the calling thread, so handleMessage runs there, where the fragment
		// navigation happens.
		final Handler handler = new Handler(new Handler.Callback() {
			@Override
			public boolean  handleMessage(Message msg) {
				Bundle bundl = msg.getData();
				// An empty cursor leaves topicId unset, so a missing note lands in the dialog
				// branch; the query's bundle is reused and extended with the screen keys.
				if(bundl.getString("topicId")!=null && !bundl.getString("topicId").equalsIgnoreCase("")){
					String activityType = "TeacherNoteAddedActivity";
					bundl.putString("activityType", activityType);
					bundl.putString("screenUIFor", "notes");
					ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelNotesDiscussionFragment", bundl);
				}else{
					ApplicationUtil.getInstance().showDialog(context);
				}
				return false;
			}
		});

		new Thread(new Runnable() {

			@Override
			public void run() {
				// The getString indexes 0 to 3 below follow the column order of this select.
				String noteselectquery="select topic_id,server_id,course_id,block_unique_id from notes where id = ?";
				Log.d("TALBEVEL_LOADER","Inlaod background");
				DBAdapter.getDBAdapterInstance(context);

				// The note id is bound as a query argument rather than joined into the SQL text.
				Cursor crs=DBAdapter.openReadableDB().rawQuery(noteselectquery, new String[]{noteIdString});
				Bundle bundle = new Bundle();
				if(crs.moveToFirst()){
					// Each row overwrites the same keys, so if several rows share the id, the last
					// row's values win.
					do{
						bundle.putString("topicId", crs.getString(0));
						bundle.putString("noteIdString", crs.getString(1));
						bundle.putString("courseId", crs.getString(2));
						bundle.putString("blockId", crs.getString(3));
					}while(crs.moveToNext());
				}
				// Closed before the message is sent, because the values are already copied into
				// the bundle.
				crs.close();
				Message msg = new Message();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}).start();
	}


	/**
	 * Opens topic content for the given topic with the same bundle that openTopicRefrenceModule
	 * builds.
	 */
	protected void openBookmarkRefrenceModule(String topicId,String topicName) {
		boolean fromTopicList=true;

		Bundle bundle=new Bundle();
		bundle.putBoolean("fromTopicList", fromTopicList);
		bundle.putString("topicIdString", topicId);
		String activityType = "TopicContentList";
		bundle.putString("activityType",activityType);
		bundle.putString("brdStrTopicName",topicName);
		bundle.putBoolean("isRecentActivity", false);
		ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicContentActivity", bundle);


	}

	/**
	 * Opens topic content from a topic list, passing the topic id and name under the keys the
	 * content screen is opened with.
	 */
	protected void openTopicRefrenceModule(String topicId,String topicName) {
		boolean fromTopicList=true;
		Bundle bundle=new Bundle();
		bundle.putBoolean("fromTopicList", fromTopicList);
		bundle.putString("topicIdString", topicId);
		String activityType = "TopicContentList";
		bundle.putString("activityType",activityType);
		bundle.putString("brdStrTopicName",topicName);
		bundle.putBoolean("isRecentActivity", false);
		ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicContentActivity", bundle);
	}


	/**
	 * Course links go to the topic list, recording TalbevelDiscussionWindow as the previous
	 * fragment both in the bundle and in the navigation call.
	 */
	protected void openCourseRefrenceModule(String courseId,String courseName) {
		Bundle bundle=new Bundle();
		bundle.putString("courserIdString", courseId);
		String activityType = "topicList";
		bundle.putString("activityType",activityType);
		bundle.putString("fromActivty", "course");
		bundle.putString("courseName", courseName);
		bundle.putString("url_overriding", "yes");
		bundle.putString(ApplicationUtil.PREVIOUS_FRAGMENT, "TalbevelDiscussionWindow");
		ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelTopicListActivity", "TalbevelDiscussionWindow", bundle);
	}

	/**
	 * Builds the same bundle as openTopicRefrenceModule, and adds scrollBlock and blockName for
	 * the block taken from the entity name.
	 */
	protected void openBlockRefrenceModule(String topicId,String topicName, String blkName) {

		boolean fromTopicList=true;
		Bundle bundle=new Bundle();
		bundle.putBoolean("fromTopicList", fromTopicList);
		bundle.putString("topicIdString", topicId);
		String activityType = "TopicContentList";
		bundle.putString("activityType",activityType);
		bundle.putString("scrollBlock","blockScroll");
		bundle.putString("blockName", blkName);
		bundle.putString("brdStrTopicName",topicName);
		bundle.putBoolean("isRecentActivity", false);
		ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicContentActivity", bundle);
	}

	/**
	 * Launches the installed app with the given package name; otherwise it opens the app's store
	 * page through the market: scheme, and if no app handles that, through the Play Store web
	 * page.
	 */
	protected void launchAndroidApp(String extraParams) {
		String packageName = extraParams;
		if(ApplicationUtil.checkApplicationAvailable(packageName,context))
		{
			Intent LaunchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			context.startActivity(LaunchIntent);
		}else
		{
			try
			{
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
			}catch (ActivityNotFoundException anfe)
			{
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
			}  
		}
	}

	/**
	 * Loads assignment details on a worker thread and opens the matching screen from the Handler;
	 * the worker writes assignmentDetailDTO before sending the message, and the handler reads that
	 * field.
	 */
	protected void openAssignmentRefrenceModule(String entityId, String entityName, String modName) {
		openAssignmentHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean  handleMessage(Message msg) {
				if(assignmentDetailDTO != null){
					openAssignmentFragment(assignmentDetailDTO);
				}else{
					ApplicationUtil.getInstance().showDialog(context);
				}
				return false;
			}
		});
		
		new Thread(new Runnable() {			
			@Override			
			public void run() {  			
				assignmentDetailDTO = new AssignmentDetailDTO();
				AlertListEntity alertObj = new AlertListEntity();
				// entityId and modName are used inside the Runnable, so they must stay effectively
				// final.
				assignmentDetailDTO = alertObj.getAssignmentAlertList(entityId, modName,context);
				// The message is sent only after the field is assigned, so handleMessage sees this
				// call's result.
				openAssignmentHandler.sendEmptyMessage(0);			
			}		
		}).start();				
	}
	/**
	 * Chooses the screen from the loaded details: the teacher app gets the grade list, a student's
	 * resubmittable and already submitted assignment gets the submit detail screen, and other
	 * student cases get the grade list with status, lock and date extras. Null details open
	 * nothing.
	 */
	private void openAssignmentFragment(AssignmentDetailDTO assignDetails) {		
		if(assignDetails != null){			
			// The teacher branch passes only the ids, the local id and the module type.
			if(ApplicationConstant.APP_NAME.equalsIgnoreCase("teacher")){				
				Bundle bundle = new Bundle();				
				if(assignDetails.getAssignmentTopicServerID()!= null){					
					bundle.putString("topicId",String.valueOf(assignDetails.getAssignmentTopicServerID()));				
				}				
				if(assignDetails.getAssignmentServerID() != null){					
					bundle.putString("assignmentId",String.valueOf(assignDetails.getAssignmentServerID()));				
				}				
				if(assignDetails.getAssignmentCourseServerID() != null)
				{					
					bundle.putString("courseId",String.valueOf(assignDetails.getAssignmentCourseServerID()));				
				}				
				if(assignDetails.getAssignmentLocalId() != null){					
					bundle.putString("assignmentLocalId",assignDetails.getAssignmentLocalId());				
				}				
				if(assignDetails.getAssignmentModName() != null){					
					bundle.putString("moduleType",assignDetails.getAssignmentModName());				
				}				
				bundle.putString("previousFragment","ModuleActivity");								
				ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelAssignmentDetailGradeList","ModuleActivity", bundle);			
			}else{				
				// Requires a status and a module name of "assignment" or "assign"; anything else
				// falls through to the last branch.
				if(assignDetails.getAssignmentStatus() != null && assignDetails.getAssignmentModuleName() != null &&(assignDetails.getAssignmentModuleName().equalsIgnoreCase("assignment") || assignDetails.getAssignmentModuleName().equalsIgnoreCase("assign"))){		
					if(assignDetails.getAssignmentReSubmitFlag()==1  && assignDetails.getAssignmentIsSubmited()==1){					
						Bundle bundle = new Bundle();					
						if(assignDetails.getAssignmentGradedBy() != null){												
							bundle.putString("sendername",assignDetails.getAssignmentGradedBy());										
						}										
						if(assignDetails.getAssignmentSubmitedID() != null){												
							bundle.putString("submitId",String.valueOf(assignDetails.getAssignmentSubmitedID()));										
						}										
						if(assignDetails.getAssignmentServerID() != null){												
							bundle.putString("assignId",String.valueOf(assignDetails.getAssignmentServerID()));										
						}										
						// Progress is computed only when user, highest and average marks are all
						// non-empty; each is parsed with Integer.parseInt before being passed to
						// ApplicationUtil.getGradeMarksValue.
						if(assignDetails.getAssignmentUserMarks() != null && !assignDetails.getAssignmentUserMarks().equalsIgnoreCase("") && assignDetails.getAssignmentHightestMarks() != null && !assignDetails.getAssignmentHightestMarks().equalsIgnoreCase("") && assignDetails.getAssignmentAvgMarks() != null && !assignDetails.getAssignmentAvgMarks().equalsIgnoreCase("")){												
							bundle.putString("ProgressValue",""+ApplicationUtil.getGradeMarksValue(Integer.parseInt(assignDetails.getAssignmentUserMarks()),Integer.parseInt(assignDetails.getAssignmentHightestMarks()),Integer.parseInt(assignDetails.getAssignmentAvgMarks())));										
						}
						if(assignDetails.getAssignmentCourseFullName() != null){												
							bundle.putString("courseName",assignDetails.getAssignmentCourseFullName());										
						}
						if(assignDetails.getAssignmentStatus() != null){						    			   
							bundle.putString("assignmentSubmitted", assignDetails.getAssignmentStatus());									
						}									
						// This moduleType is replaced further down when getAssignmentModName is
						// non-null, because putString overwrites the key.
						bundle.putString("moduleType", ApplicationUtil.getAssignmentType(assignDetails.isAssignmentIsFileType(), assignDetails.isAssignmentIsOnlineType(), context));									
						if(assignDetails.getAssignmentTopicServerID()!=null){										
							bundle.putString("topicId", String.valueOf(assignDetails.getAssignmentTopicServerID()));										
						}										
						bundle.putBoolean("flagOnlineText", assignDetails.isAssignmentIsOnlineType());										
						bundle.putBoolean("flagUploadFile", assignDetails.isAssignmentIsFileType());										
						if(assignDetails.getAssignmentCourseServerID()!=null){										
							bundle.putString("courseId", String.valueOf(assignDetails.getAssignmentCourseServerID()));										
						}				
						if(assignDetails.getAssignmentStatus()!=null){										
							bundle.putString("submitStatus", assignDetails.getAssignmentStatus());										
						}				
						if(assignDetails.getAssignmentGradingStatus()!=null){										
							bundle.putString("gradeStatus", assignDetails.getAssignmentGradingStatus());										
						}				
						bundle.putBoolean("lockStatus", assignDetails.isAssignmentIsAccess());										
						if(assignDetails.getAssignmentLockMessage()!=null){										
							bundle.putString("lockMessage", assignDetails.getAssignmentLockMessage());										
						}						
						// Within this branch the resubmit flag is already 1, so userFlagLock is
						// false here.
						if(assignDetails.getAssignmentReSubmitFlag()==1){										
							bundle.putBoolean("userFlagLock", false);										
						}else{										
							bundle.putBoolean("userFlagLock", true);										
						}				
						// Start and end times are passed only when set and positive, as decimal
						// strings.
						if(assignDetails.getAssignmentStartTime()!= null && assignDetails.getAssignmentStartTime() > 0){										
							bundle.putString("startDate", String.valueOf(assignDetails.getAssignmentStartTime()));										
						}										
						if(assignDetails.getAssignmentEndTime() != null && assignDetails.getAssignmentEndTime() > 0){										
							bundle.putString("endDate", String.valueOf(assignDetails.getAssignmentEndTime()));										
						}										
						if(assignDetails.getAssignmentModName() != null){										
							bundle.putString("moduleType",assignDetails.getAssignmentModName());										
						}										
						bundle.putString("previousFragment","ModuleActivity");	
						ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelSubmitAssignmentDetailActivity","ModuleActivity", bundle);				
					}else{					
						// This grade-list bundle names the assignment id serverId and the grader
						// teacherName, where the submit screen above used assignId and sendername.
						Bundle bundle = new Bundle();					
						bundle.putBoolean("flagOnlineText", assignDetails.isAssignmentIsOnlineType());				
						bundle.putBoolean("flagUploadFile", assignDetails.isAssignmentIsFileType());				
						if(assignDetails.getAssignmentTopicServerID() != null){									
							bundle.putString("topicId",String.valueOf(assignDetails.getAssignmentTopicServerID()));								}								
						if(assignDetails.getAssignmentServerID() != null){									
							bundle.putString("serverId",String.valueOf(assignDetails.getAssignmentServerID()));								}								
						if(assignDetails.getAssignmentCourseServerID() != null){									
							bundle.putString("courseId",String.valueOf(assignDetails.getAssignmentCourseServerID()));								}								
						if(assignDetails.getAssignmentCourseFullName() != null){									
							bundle.putString("courseName",assignDetails.getAssignmentCourseFullName());								}										
						if(assignDetails.getAssignmentStatus() != null){									
							bundle.putString("submitStatus", assignDetails.getAssignmentStatus());								}								
						if(assignDetails.getAssignmentGradingStatus() != null){									
							bundle.putString("gradeStatus", assignDetails.getAssignmentGradingStatus());								}								
						bundle.putBoolean("lockStatus", assignDetails.isAssignmentIsAccess());								
						if(assignDetails.getAssignmentLockMessage() != null){									
							bundle.putString("lockMessage", assignDetails.getAssignmentLockMessage());								}								
						if(assignDetails.getAssignmentSubmitedID() != null){									
							bundle.putString("submitId", String.valueOf(assignDetails.getAssignmentSubmitedID()));								}								
						if(assignDetails.getAssignmentGradedBy() != null){									
							bundle.putString("teacherName", assignDetails.getAssignmentGradedBy());								}								
						// userFlagLock is the inverse of the resubmit flag: false when the flag is
						// 1, and true for any other value.
						if(assignDetails.getAssignmentReSubmitFlag() == 1){									
							bundle.putBoolean("userFlagLock", false);								}else{									
								bundle.putBoolean("userFlagLock", true);								}								
						if(assignDetails.getAssignmentStartTime() != null && assignDetails.getAssignmentStartTime() > 0){									
							bundle.putString("startDate",String.valueOf(assignDetails.getAssignmentStartTime()));								}								
						if(assignDetails.getAssignmentEndTime() != null && assignDetails.getAssignmentEndTime() > 0){									
							bundle.putString("endDate",String.valueOf(assignDetails.getAssignmentEndTime()));								}								
						if(assignDetails.getAssignmentModName() != null){									
							bundle.putString("moduleType",assignDetails.getAssignmentModName());								}								
						bundle.putString("previousFragment","ModuleActivity");	
						ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelAssignmentDetailGradeList", "ModuleActivity",bundle);				}			}else{								
				// Carries the same extras as the grade-list bundle above; it is used when the
				// status is missing or the module name is not an assignment name.
				Bundle bundle = new Bundle();								
				bundle.putBoolean("flagOnlineText", assignDetails.isAssignmentIsOnlineType());			
				bundle.putBoolean("flagUploadFile", assignDetails.isAssignmentIsFileType());			
				if(assignDetails.getAssignmentTopicServerID()!=null){						
					bundle.putString("topicId", String.valueOf(assignDetails.getAssignmentTopicServerID()));						
				}						
				if(assignDetails.getAssignmentServerID()!=null){						
					bundle.putString("serverId", String.valueOf(assignDetails.getAssignmentServerID()));						
				}						
				if(assignDetails.getAssignmentCourseServerID()!=null){						
					bundle.putString("courseId", String.valueOf(assignDetails.getAssignmentCourseServerID()));						
				}						
				if(assignDetails.getAssignmentCourseFullName()!=null){						
					bundle.putString("courseName", assignDetails.getAssignmentCourseFullName());						
				}						
				if(assignDetails.getAssignmentStatus()!=null){						
					bundle.putString("submitStatus", assignDetails.getAssignmentStatus());						
				}						
				if(assignDetails.getAssignmentGradingStatus()!=null){						
					bundle.putString("gradeStatus", assignDetails.getAssignmentGradingStatus());						
				}						
				bundle.putBoolean("lockStatus", assignDetails.isAssignmentIsAccess());						
				if(assignDetails.getAssignmentLockMessage()!=null){						
					bundle.putString("lockMessage", assignDetails.getAssignmentLockMessage());						
				}						
				if(assignDetails.getAssignmentSubmitedID()!=null){						
					bundle.putString("submitId", String.valueOf(assignDetails.getAssignmentSubmitedID()));						
				}						
				if(assignDetails.getAssignmentGradedBy()!=null){						
					bundle.putString("teacherName", assignDetails.getAssignmentGradedBy());						
				}						
				if(assignDetails.getAssignmentReSubmitFlag()==1){						
					bundle.putBoolean("userFlagLock", false);						
				}else{						
					bundle.putBoolean("userFlagLock", true);						
				}						
				if(assignDetails.getAssignmentStartTime()!= null && assignDetails.getAssignmentStartTime() > 0){						
					bundle.putString("startDate", String.valueOf(assignDetails.getAssignmentStartTime()));						
				}						
				if(assignDetails.getAssignmentEndTime()!=null && assignDetails.getAssignmentEndTime() > 0){						
					bundle.putString("endDate", String.valueOf(assignDetails.getAssignmentEndTime()));						
				}						
				if(assignDetails.getAssignmentModName() != null){						
					bundle.putString("moduleType",assignDetails.getAssignmentModName());						
				}	
				bundle.putString("previousFragment","ModuleActivity");	
				ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelAssignmentDetailGradeList","ModuleActivity", bundle);				
			}		
		}	
	}
	}

}
